/*
 * Turns one textual geometry description at a time into an object type string plus integer
 * parameters that point to earlier objects by their creation index. next strips the brace options
 * into the style fields and splits off an optional "name=" prefix. It then dispatches on the first
 * keyword to fill par, and sometimes coordX and coordY, and records the name in nomObj so that
 * cherchePoint can resolve it in later calls. The fields are shared and overwritten by each next
 * call, so callers must read them through the getters before parsing the next description.
 */
import java.awt.Color;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

// Classe chargée de traduire la description d'un objet et de determiner son type
// et ses parametres
class Constructeur {
	//Parametres des objets
	int par[] = new int[31];
	/**
	 * Names in parse order, so a name's position here is the index cherchePoint returns and that
	 * par stores.
	 */
	String nomObj[] = new String[300];
	/**
	 * Count of recorded names, which is also the next free slot in nomObj.
	 */
	int nbObj = 0;

	String nomp;
	Color couleur = Color.black;
	/**
	 * These hold point coordinates, but some branches reuse coordX: the rotation angle, the
	 * homothety factor and the polygon vertex count.
	 */
	double coordX, coordY;
	boolean visible = true;
	/**
	 * 0 is a plain line; the options tiretlong, pointille, tiretpointille and tiretcourt set 1 to
	 * 4.
	 */
	int modeTrait = 0;
	double epaisseur = 1.0;
	int marqueur = 0;
	boolean plein = false;

	/**
	 * Each call parses one description and appends its name to nomObj, so later descriptions can
	 * refer to it by that name. couleur is not reset here and carries over from earlier calls; the
	 * other options return to their defaults.
	 */
	String next(String texte) {
		coordX = 0;
		coordY = 0;

		nomp = "";
		String objet = "";
		visible = true;
		modeTrait = 0;
		epaisseur = 1;
		marqueur = 0;
		plein = false;
		// Interpreter les Options
		while (texte.indexOf("{") >= 0) {
			String option = texte.substring(texte.indexOf("{") + 1,
					texte.indexOf("}"));
			texte = Pattern.compile("\\{.*?\\}").matcher(texte).replaceFirst(
					"").trim();

			if (option.equalsIgnoreCase("noir"))
				couleur = Color.black;
			if (option.equalsIgnoreCase("bleu"))
				couleur = Color.blue;
			if (option.equalsIgnoreCase("rouge"))
				couleur = Color.red;
			if (option.equalsIgnoreCase("jaune"))
				couleur = Color.yellow;
			if (option.equalsIgnoreCase("orange"))
				couleur = Color.orange;
			if (option.equalsIgnoreCase("vert"))
				couleur = Color.green;
			// Unlike the colour words, this is case-sensitive. The number is a packed 0xRRGGBB
			// value, so "{rgb 255}" gives pure blue.
			if (option.startsWith("rgb"))
				couleur = new Color(Integer.parseInt(option.substring(3,
						option.length()).trim()));
			if (option.equalsIgnoreCase("invisible"))
				visible = false;
			if (option.equalsIgnoreCase("tiretlong"))
				modeTrait = 1;
			if (option.equalsIgnoreCase("pointille"))
				modeTrait = 2;
			if (option.equalsIgnoreCase("tiretpointille"))
				modeTrait = 3;
			if (option.equalsIgnoreCase("tiretcourt"))
				modeTrait = 4;
			if (option.equalsIgnoreCase("epais"))
				epaisseur = 2;
			if (option.equalsIgnoreCase("plein"))
				plein = true;
			// Case-sensitive; "{marqueur3}" sets marqueur to 3.
			if (option.startsWith("marqueur"))
				marqueur = Integer.parseInt(option.substring(8,
						option.length()).trim());
		}

		// The name is everything before the first '=' and is not trimmed, so "A =point" gives "A
		// ".
		if (texte.indexOf("=") >= 0) {
			nomp = texte.substring(0, texte.indexOf("="));
			texte = texte.substring(texte.indexOf("=") + 1, texte.length())
					.trim();
		}
		String arg, cible;
		StringTokenizer Tok = new StringTokenizer(texte);
		// The first remaining token is the keyword that selects the branch below.
		arg = Tok.nextToken();

		//****************************Objets Graphiques***********************************************
		if (arg.toLowerCase().equals("point")) { // point
			arg = Tok.nextToken();
			int nbarg = 0;
			// The "fixe" keyword sets nbarg to 1, which later picks GPointFixe instead of
			// GPointLibre.
			if (arg.equalsIgnoreCase("fixe")) {
				arg = Tok.nextToken();
				nbarg = 1;
			}
			// A token starting with '(' becomes the whole name, with coordinates 0. Otherwise
			// "A(1.5,2)" gives the name "A", coordX 1.5 and coordY 2, because the last character
			// is dropped as the closing parenthesis.
			if (arg.indexOf('(') == 0) { // point fixe sans nom
				coordX = 0;
				coordY = 0;
				nomp = arg; //le nom de l'objet
			} else {// point fixe avec nom
				nomp = arg.substring(0, arg.indexOf('('));
				cible = arg.substring(arg.indexOf('(') + 1,
						arg.length() - 1);
				StringTokenizer Tok2 = new StringTokenizer(cible, ",");
				coordX = Double.parseDouble(Tok2.nextToken());
				coordY = Double.parseDouble(Tok2.nextToken());
			}
			//le cas point sur droite ou fixe
			if (Tok.hasMoreTokens()) {
				arg = Tok.nextToken();
				if (arg.equalsIgnoreCase("sur")) {
					cible = Tok.nextToken();
					// The first and last characters together equal "[]" for a segment label such
					// as "[AB]".
					if ((cible.substring(0, 1) + cible.substring(cible
							.length() - 1, cible.length()))
							.equals("[]")) {
						// La cible est un segment, c'est un point sur un segment
						arg = cible;
						// The type is set only when the label holds exactly two point names;
						// otherwise objet stays empty.
						if (chercheNombrePoint(arg) == 2) {//verif cible bonne
							objet = "GPointSursegment";

							par[0] = cherchePoint(chercheNomPoint(arg,
									1));
							par[1] = cherchePoint(chercheNomPoint(arg,
									2));
						}

					} else {
						// C'est un point sur droite ou sur cercle
						if (cible.equalsIgnoreCase("Cercle")) {
							// The last token of the description is taken as the name of the circle
							// or line the point lies on.
							while (Tok.hasMoreTokens())
								cible = Tok.nextToken();
							objet = "GPointSurcercle";
							par[0] = cherchePoint(cible);
						} else {
							while (Tok.hasMoreTokens())
								cible = Tok.nextToken();
							objet = "GPointSurdroite";
							par[0] = cherchePoint(cible);

						}
					}
				} //Point sur
			}
			else {
				// pas de sur point libre (ou fixe)
				if (nbarg == 0) {
					objet = "GPointLibre";
				} else {
					objet = "GPointFixe";
				}
			}

		} // point
		else if (arg.equalsIgnoreCase("Cercle")) { // Cercle
			arg = Tok.nextToken();
			// This skips words until "centre" or "diametre". If neither appears, StringTokenizer
			// throws NoSuchElementException.
			while (!arg.equalsIgnoreCase("centre")
					&& !arg.equalsIgnoreCase("diametre")) {
				arg = Tok.nextToken();
			}
			if (arg.equalsIgnoreCase("centre")) {//Cercle de centre
				// The token after "centre" is the centre and the last token is a point on the
				// circle. For "centre O passant par A", par[0] is O's index and par[1] is A's
				// index.
				String centre = Tok.nextToken();
				while (Tok.hasMoreTokens())
					arg = Tok.nextToken();
				objet = "GCercle";
				par[0] = cherchePoint(centre);
				par[1] = cherchePoint(arg);
			} else {//Cercle de diametre
				cible = Tok.nextToken();
				objet = "GCercleDiametre";
				par[0] = cherchePoint(chercheNomPoint(cible, 1));
				par[1] = cherchePoint(chercheNomPoint(cible, 2));
			}
		} // cercle
		else if (arg.equalsIgnoreCase("Droite")) { // Droite
			arg = Tok.nextToken();
			if (arg.equalsIgnoreCase("perpendiculaire")) {
				cible = "";
				// This skips to "a" and takes the next token as the line. The search for "par"
				// then resumes after it, and the token after "par" is the point.
				while (!arg.equalsIgnoreCase("a"))
					arg = Tok.nextToken();
				String droite = Tok.nextToken();
				while (!arg.equalsIgnoreCase("par"))
					arg = Tok.nextToken();
				String point = Tok.nextToken();
				objet = "GDroitePerpendiculaire";
				par[0] = cherchePoint(droite);
				par[1] = cherchePoint(point);
			} else if (arg.equalsIgnoreCase("parallele")) {
				cible = "";
				while (!arg.equalsIgnoreCase("a"))
					arg = Tok.nextToken();
				String droite = Tok.nextToken();
				while (!arg.equalsIgnoreCase("par"))
					arg = Tok.nextToken();
				String point = Tok.nextToken();
				objet = "GDroiteParallele";
				par[0] = cherchePoint(droite);
				par[1] = cherchePoint(point);
			}

			else {//Droite non spécifiée
				// A line with no qualifier is given by a two-point label such as "(AB)".
				objet = "GDroite";
				par[0] = cherchePoint(chercheNomPoint(arg, 1));
				par[1] = cherchePoint(chercheNomPoint(arg, 2));
			}
		} // droite
		else if (arg.equalsIgnoreCase("Demi-droite")) { // Demi-Droite
			cible = Tok.nextToken();
			objet = "GDemidroite";
			par[0] = cherchePoint(chercheNomPoint(cible, 1));
			par[1] = cherchePoint(chercheNomPoint(cible, 2));
		} // Demi-droite
		else if (arg.equalsIgnoreCase("Segment")) {// Segment
			cible = Tok.nextToken();
			objet = "GSegment";
			par[0] = cherchePoint(chercheNomPoint(cible, 1));
			par[1] = cherchePoint(chercheNomPoint(cible, 2));
		} // Segment
		else if (arg.equalsIgnoreCase("Milieu")) { // pointMilieu
			// The midpoint label is the last token, whatever words come before it.
			cible = Tok.nextToken();
			while (Tok.hasMoreTokens()) {
				cible = Tok.nextToken();
			}
			objet = "GPointMilieu";
			par[0] = cherchePoint(chercheNomPoint(cible, 1));
			par[1] = cherchePoint(chercheNomPoint(cible, 2));
		} //pointMilieu
		else if (arg.equalsIgnoreCase("Symetrie")) { //Symetrie Centrale
			// The token after the keyword, with brackets removed, is the point to reflect; the
			// last token is the centre.
			cible = supprimeParenthesesCrochets(Tok.nextToken());
			arg = Tok.nextToken();
			while (Tok.hasMoreTokens())
				arg = Tok.nextToken();
			objet = "GPointSymetrie";
			par[0] = cherchePoint(cible);
			par[1] = cherchePoint(arg);
		} else if (arg.equalsIgnoreCase("Projection")) {
			while (!arg.equalsIgnoreCase("de")) {
				arg = Tok.nextToken();
			}
			String nompoint = Tok.nextToken();
			while (!arg.equalsIgnoreCase("sur")) {
				arg = Tok.nextToken();
			}
			String droite = Tok.nextToken();
			objet = "GPointProjection";
			// par holds the line first and the point second, the reverse of their order in the
			// text.
			par[0] = cherchePoint(droite);
			par[1] = cherchePoint(nompoint);


		} else if (arg.toLowerCase().startsWith("intersection(") && texte.toLowerCase().indexOf(" cercle ") < 0) {
			// 13 is the length of "intersection(", so "Intersection(2)" gives "2". A description
			// naming a "cercle" goes to the circle intersections below.
			String nombre = arg.substring(13, arg.indexOf(")"));
			// The object after "de" is the first line and the last token is the second; par[2]
			// stores the branch number read from the parentheses.
			arg = Tok.nextToken();
			while (!arg.equalsIgnoreCase("de")) {
				arg = Tok.nextToken();
			}
			String droite = Tok.nextToken();
			while (Tok.hasMoreTokens()) {
				arg = Tok.nextToken();
			}
			String droitebis = arg;
			objet = "GPointIntersection";
			par[0] = cherchePoint(droite);
			par[1] = cherchePoint(droitebis);
			par[2] = Integer.parseInt(nombre);
			System.out.println("Intersection(" + nombre + "):"
					+ droite + ":" + par[0] + " et " + droitebis + ":"
					+ par[1]);

		}
		//*** Intersection
		else if (arg.equalsIgnoreCase("Intersection")) {
			//GPointIntersectiondroites
			arg = Tok.nextToken();
			// This form names two lines, as in "de d1 et d2", and takes the token after "et" as
			// the second.
			while (!arg.equalsIgnoreCase("de")) {
				arg = Tok.nextToken();
			}
			cible = Tok.nextToken();
			arg = Tok.nextToken();
			while (!arg.equalsIgnoreCase("et")) {
				arg = Tok.nextToken();
			}
			String cible2 = Tok.nextToken();
			objet = "GPointIntersectiondroites";
			par[0] = cherchePoint(cible);
			par[1] = cherchePoint(cible2);
		}
		// Intersection de cercles à gauche ou droite
		// GPointIntersectiondroitecercle
		else if (arg.equalsIgnoreCase("Intersection(0)")
				|| arg.equalsIgnoreCase("Intersection(1)")) {
			// This is reached only for descriptions containing " cercle ", because the earlier
			// "intersection(" branch takes all the others.
			if (arg.equalsIgnoreCase("Intersection(0)")) {
				par[2] = 0;
			} else {
				par[2] = 1;
			}
			arg = Tok.nextToken();
			// The match with "de" is case-sensitive. With "de", the token after it is the line and
			// the token after "cercle" is the circle; otherwise each of the two circles is the
			// token following a "cercle" word.
			if (arg.equals("de")) {
				cible = arg = Tok.nextToken();
				while (!arg.equalsIgnoreCase("cercle")) {
					arg = Tok.nextToken();
				}
				String cible2 = Tok.nextToken();
				objet = "GPointIntersectiondroitecercle";
				par[0] = cherchePoint(cible);
				par[1] = cherchePoint(cible2);
			} else {
				while (!arg.equalsIgnoreCase("cercle"))
					arg = Tok.nextToken();
				String cercle1 = Tok.nextToken();
				arg = Tok.nextToken();
				while (!arg.equalsIgnoreCase("cercle"))
					arg = Tok.nextToken();
				//cercle2
				String cercle2 = Tok.nextToken();
				objet = "GPointIntersectioncercles";
				System.out.println("Intersection cercles " + cercle1
						+ " et " + cercle2);
				par[0] = cherchePoint(cercle1);
				par[1] = cherchePoint(cercle2);
			}
		}

		//******** Objets Numeriques*******************************
		else if (arg.equalsIgnoreCase("Angle")) {
			cible = Tok.nextToken();
			objet = "GAngle";
			// A three-point label such as "ABC" fills par[0], par[1] and par[2] with the indices
			// of A, B and C.
			par[0] = cherchePoint(chercheNomPoint(cible, 1));
			par[1] = cherchePoint(chercheNomPoint(cible, 2));
			par[2] = cherchePoint(chercheNomPoint(cible, 3));
		} else if (arg.equalsIgnoreCase("AngleSaillant")) {
			cible = Tok.nextToken();
			objet = "GAngleSaillant";
			par[0] = cherchePoint(chercheNomPoint(cible, 1));
			par[1] = cherchePoint(chercheNomPoint(cible, 2));
			par[2] = cherchePoint(chercheNomPoint(cible, 3));
		} else if (arg.equalsIgnoreCase("Vecteur")) {
			cible = Tok.nextToken();
			objet = "GVecteur";
			par[0] = cherchePoint(chercheNomPoint(cible, 1));
			par[1] = cherchePoint(chercheNomPoint(cible, 2));
		} else if (arg.equalsIgnoreCase("Mediatrice")) {
			while (!arg.equalsIgnoreCase("de"))
				arg = Tok.nextToken();
			cible = Tok.nextToken();
			objet = "GDroiteMediatrice";
			par[0] = cherchePoint(chercheNomPoint(cible, 1));
			par[1] = cherchePoint(chercheNomPoint(cible, 2));
		} else if (arg.equalsIgnoreCase("Bissectrice")) {
			while (!arg.equalsIgnoreCase("de"))
				arg = Tok.nextToken();
			cible = Tok.nextToken();
			objet = "GDroiteBissectrice";
			par[0] = cherchePoint(chercheNomPoint(cible, 1));
			par[1] = cherchePoint(chercheNomPoint(cible, 2));
			par[2] = cherchePoint(chercheNomPoint(cible, 3));
		} else if (arg.equalsIgnoreCase("Mesure")) {
			while (!arg.equalsIgnoreCase("de"))
				arg = Tok.nextToken();
			cible = Tok.nextToken();
			objet = "GMesure";
			par[0] = cherchePoint(cible);
		} else if (arg.equalsIgnoreCase("Rotation")) {
			//Rotation de point centre angle
			while (!arg.equalsIgnoreCase("de"))
				arg = Tok.nextToken();
			String point = Tok.nextToken();
			while (!arg.equalsIgnoreCase("centre"))
				arg = Tok.nextToken();
			String centre = Tok.nextToken();
			while (!arg.equalsIgnoreCase("d'angle"))
				arg = Tok.nextToken();
			String angle = Tok.nextToken();
			objet = "GPointRotationfixe";
			par[0] = cherchePoint(point);
			par[1] = cherchePoint(centre);
			// The angle is parsed as a double into coordX rather than resolved as an object.
			coordX = Double.parseDouble(angle);
		} else if (arg.equalsIgnoreCase("Homothetie")) {
			//Homothetie de point centre rapport
			while (!arg.equalsIgnoreCase("de"))
				arg = Tok.nextToken();
			String point = Tok.nextToken();
			while (!arg.equalsIgnoreCase("centre"))
				arg = Tok.nextToken();
			String centre = Tok.nextToken();
			while (!arg.equalsIgnoreCase("facteur"))
				arg = Tok.nextToken();
			String facteur = Tok.nextToken();
			objet = "GPointHomothetie";
			par[0] = cherchePoint(point);
			par[1] = cherchePoint(centre);
			coordX = Double.parseDouble(facteur);
		} else if (arg.equalsIgnoreCase("Translation")) {
			//Translation de Point vecteur
			while (!arg.equalsIgnoreCase("de"))
				arg = Tok.nextToken();
			String point = Tok.nextToken();
			while (!arg.equalsIgnoreCase("vecteur"))
				arg = Tok.nextToken();
			String vecteur = Tok.nextToken();
			objet = "GPointTranslation";
			par[0] = cherchePoint(point);
			// The vector is a two-point label whose endpoints go into par[1] and par[2].
			par[1] = cherchePoint(chercheNomPoint(vecteur, 1));
			par[2] = cherchePoint(chercheNomPoint(vecteur, 2));
		}
		//Cas des polygones
		else if (arg.equalsIgnoreCase("Polygone")) {
			cible = Tok.nextToken();
			objet = "GPolygone";
			// "[ABCD]" gives 4 here, and the loop fills par[0] to par[3].
			coordX = chercheNombrePoint(cible);
			for (int i = 0; i < coordX; i++)
				par[i] = cherchePoint(chercheNomPoint(cible, i + 1));

		}

		else if (arg.equalsIgnoreCase("Trace")) {
			while (!arg.equalsIgnoreCase("de"))
				arg = Tok.nextToken();
			cible = Tok.nextToken();
			objet = "GTracePoint";
			par[0] = cherchePoint(cible);
		}
		// The name is recorded even when no branch matched, so that nomObj indices keep counting
		// every call. An unnamed point such as "(1,2)" is recorded under that token.
		nomObj[nbObj] = nomp;
		nbObj++;
		return objet;
	}

	int param(int no) {
		// This may return a value left over from an earlier description if the current branch did
		// not write that slot.
		return par[no];
	}

	double getX() {
		return coordX;
	}

	double getY() {
		return coordY;
	}

	String getNom() {
		return nomp;
	}

	Color getCouleur() {
		return couleur;
	}

	boolean getVisible() {
		return visible;
	}

	//Retournera un entier entre 0 et 4
	int getModeTrait() {
		return modeTrait;
	}

	double getEpaisseur() {
		return epaisseur;
	}

	int getMarqueur() {
		return marqueur;
	}

	boolean getPlein() {
		return plein;
	}

	/**
	 * Each name starts at one character and takes the following characters up to the next letter
	 * or '@'. For example, "[A1B]" with nombre 2 is stripped to "A1B"; the first pass gives "A1"
	 * and the second gives "B". If there are fewer names than nombre, it returns "".
	 */
	public String chercheNomPoint(String texte, int nombre) {
		String nomP = "";
		texte = supprimeParenthesesCrochets(texte);
		for (int i = 1; i <= nombre; i++) {
			if (texte.equals(""))
				return "";
			nomP = texte.substring(0, 1);
			texte = texte.substring(1, texte.length());
			while (texte.length() != 0
					&& (texte.substring(0, 1).toUpperCase().compareTo("A") < 0 || texte
							.substring(0, 1).toUpperCase().compareTo(
									"Z") > 0)
					&& (texte.substring(0, 1).toUpperCase().compareTo("a") < 0 || texte
							.substring(0, 1).toUpperCase().compareTo(
									"z") > 0) && !texte.substring(0, 1)
					.equals("@")) {
				nomP = nomP + texte.substring(0, 1);
				if (texte.length() == 1)
					texte = "";
				else
					texte = texte.substring(1, texte.length());
			}
		}
		return nomP;

	}

	/**
	 * Counts names with the same splitting rule as chercheNomPoint, so "[ABC]" gives 3 and "A1B2"
	 * gives 2.
	 */
	public static int chercheNombrePoint(String texte) {
		int nombre = 0;
		String temp = supprimeParenthesesCrochets(texte);
		while (temp.length() != 0) {
			nombre++;
			temp = temp.substring(1, temp.length());
			while (temp.length() != 0
					&& (temp.substring(0, 1).compareTo("A") < 0 || temp
					.substring(0, 1).compareTo("Z") > 0)
					&& (temp.substring(0, 1).compareTo("a") < 0 || temp
					.substring(0, 1).compareTo("z") > 0)
					&& !temp.substring(0, 1).equals("@")) {
				if (temp.length() == 1)
					temp = "";
				else
					temp = temp.substring(1, temp.length());
			}

		}
		return nombre;
	}

	public int cherchePoint(String textePoint) {
		// A linear search, so for a duplicate name the earliest index wins. When the name is not
		// found, the available names are printed and the result is -1.
		for (int i = 0; i < nbObj; i++)
			if (textePoint.equals(nomObj[i]))
				return i;
		System.out.println("Objet introuvable : " + textePoint);
		System.out.println("Les objets disponibles étaient :");
		for (int i = 0; i < nbObj; i++)
			System.out.println("#" + i + "=" + nomObj[i]);
		return -1;
	}

	public static String supprimeParenthesesCrochets(String texte) {
		String plusdeparentheses = "";
		// Removes every '(', ')', '[' and ']' character wherever it appears, keeping all other
		// characters in order.
		for (int i = 0; i <= texte.length() - 1; i++)
			if (!texte.substring(i, i + 1).equals("(")
					&& !texte.substring(i, i + 1).equals(")")
					&& !texte.substring(i, i + 1).equals("[")
					&& !texte.substring(i, i + 1).equals("]"))
				plusdeparentheses = plusdeparentheses
						+ texte.substring(i, i + 1);
		return plusdeparentheses;
	}
} //classe Constructeur
