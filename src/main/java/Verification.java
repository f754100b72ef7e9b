import java.util.Random;

public class Verification {
	public static final boolean DEBUG_VERIF=false;

	String[] com; // tableau des commandes du script de vérification
	String message_console; // Message d'erreur affiché dans la console de vérification
	String[] in; // Tableau des chaines d'import de fichier
	int nbImport; // nombre d'import de fichier
	
	/**
	 * The script is split on ";" with each command trimmed. Java drops trailing empty pieces, so a
	 * final ";" adds no command. Up to 100 import strings can be stored.
	 */
	Verification(String comverif) {
		// Récupération du script de vérification associé à cette figure
		com=comverif.split(";");
		// Suppression des espaces au début et à la fin de chaque instruction
		for(int ic=0;ic<com.length;ic++) {
			com[ic]=com[ic].trim();
		}
		message_console="";
		in=new String[100];
		nbImport=0;
	}



	// Exécution des instructions du programme de vérification de la validité d'une figure
	// La méthode renvoie la chaine de caractères résultant du traitement :
	// - "export ..." si l'export est réussi (les objets à exporter sont dans la chaine de retour)
	// - "false" si l'import-export se termine sur erreur 
	// - "" si c'est bon
	public String estVerif(ObjGeom[] Og,int nbog) {
		// RAZ de la console
		message_console="";
		// Les objets du script vont dans une copie du tableau : celui de l'appelant reste vide après ses nbog objets
		Og=Og.clone();

		// Definitions are fed in array order. Script lines are parsed by the same constructor, and
		// addObject resolves cst.param indices against Og, so both must share this order.
		Constructeur cst=new Constructeur();
		for (int i=0;i<nbog;i++) {
			cst.next(Og[i].getDefinition());
		}
		int ic;
		int j;

		for(ic=0;ic<com.length;ic++) {
			// remplacement de chaque chaine de type "#i" par la nième chaine d'importation
			for(int i=99;i>0;i--) if(com[ic].indexOf("#"+i)>=0) com[ic]=com[ic].replace("#"+i, in[i-1]);
			if(com[ic].startsWith("return")) {
				if(com[ic].trim().equals("return")) return("");
				// substring(7) skips "return" and the character after it. The rest is both logged
				// and returned.
				addConsole(com[ic].substring(7).trim()); // suppression de la commande en début de ligne
				return(com[ic].substring(7).trim());
			}
			else if(com[ic].startsWith("import")) { // commande d'import d'un fichier externe
				if(com[ic].trim().equals("import")) return("");
				// Imports fill in[] in order, so the n-th import line answers to "#n" in later
				// lines.
				in[nbImport++]=com[ic].substring(6).trim(); // chaine d'import pour traitement de #i
			}
			else if(com[ic].startsWith("export")) { // commande d'exportation d'objets
				if(com[ic].trim().equals("export")) return("");
				// Labels are separated by spaces or commas. Each must exactly match an object
				// label, or the result is "false". The entries are joined with ";" as "export
				// <options> <definition>".
				String[] sexp=com[ic].substring(6).trim().split("[ ,;]+");
				String resultat="";
				for(j=0;j<sexp.length;j++) {
					int i=-1;
					for(int l=0;l<nbog;l++) {
						if(Og[l].getLabel().equals(sexp[j])) {
							i=l;
							break;
						}
					}
					if(i<0) {
						addConsole("Erreur ligne "+(ic+1)+" "+com[ic]+" : objet inconnu : "+sexp[j]);
						return("false");
					}
					else {
						if(!resultat.equals("")) resultat+=";";
						resultat+="export "+Og[i].getOptions()+" "+Og[i].getDefinition();
					}
				}
				return(resultat);
			}
			else if(com[ic].startsWith("ifexists")) { // s'il existe l'objet sexp (point,segment,droite,cercle)
				if(com[ic].trim().equals("ifexists")) { // seul la commande a été saisi
					addConsole("Erreur ligne "+(ic+1)+" "+com[ic]+" : objet attendu après ifexists");
					return("false");
				}
				String sexp=com[ic].substring(9).trim();
				if(!exists(Og, nbog, sexp)) { // cherche l'objet sexp et si non trouvé
					int ifmax;
					// on recherche le prochain endif, même plus profond
					for (ifmax=1;ifmax>0 && ic<com.length-1;) {
						ic++;
						if(com[ic].trim().equals("endif")) ifmax--;
						if(com[ic].startsWith("if")) ifmax++;
					}
					if(ifmax>0) {
						System.out.println("Erreur dans la vérification : 'endif' atendu");
						addConsole("Erreur ligne "+(ic+1)+" "+com[ic]+" : endif attendu");
						return("false");
					}
				}
			}
			else if(com[ic].startsWith("iflikepoint")) { // si l'équation ... est vraie
				if(com[ic].trim().equals("iflikepoint")) { // seul la commande a été saisi
					addConsole("Erreur ligne "+(ic+1)+" "+com[ic]+" : objet attendu après iflikepoint");
					return("false");
				}
				String sexp=com[ic].substring(12).trim();
				if(!likepoint(Og, nbog, sexp)) { // si l'équation est fausse
					int ifmax;
					// on recherche le prochain endif, même plus profond
					for (ifmax=1;ifmax>0 && ic<com.length-1;) {
						ic++;
						if(com[ic].trim().equals("endif")) ifmax--;
						if(com[ic].startsWith("if")) ifmax++;
					}
					if(ifmax>0) {
						System.out.println("Erreur dans la vérification : 'endif' atendu");
						addConsole("Erreur ligne "+(ic+1)+" "+com[ic]+" : endif attendu");
						return("false");
					}
				}
			}
			else if(com[ic].startsWith("iflike")) { // si l'objet sexp est confondu avec un autre objet de même classe
				if(com[ic].trim().equals("iflike")) { // seul la commande a été saisi
					addConsole("Erreur ligne "+(ic+1)+" "+com[ic]+" : objet attendu après iflike");
					return("false");
				}
				String sexp=com[ic].substring(7).trim();
				if(!like(Og, nbog, sexp)) { // si l'expression est fausse
					int ifmax;
					// on recherche le prochain endif, même plus profond
					for (ifmax=1;ifmax>0 && ic<com.length-1;) {
						ic++;
						if(com[ic].trim().equals("endif")) ifmax--;
						if(com[ic].startsWith("if")) ifmax++;
					}
					if(ifmax>0) {
						System.out.println("Erreur dans la vérification : 'endif' atendu");
						addConsole("Erreur ligne "+(ic+1)+" "+com[ic]+" : endif attendu");
						return("false");
					}
				}
			}
			else if (com[ic].startsWith("endif")) { // se poursuit après le endif
				
			}
			else if (com[ic].trim().equals("")) { // fin de texte
				
			}
			else if (com[ic].trim().startsWith("#")) { // texte après # ignoré
				
			}
			else if (com[ic].trim().startsWith("//")) { // texte après // ignoré
				
			}
			else { // pour tout le reste => create common object
				try {
					// nbog and Og are local copies. Objects built by the script are written into Og
					// after the existing ones, and the caller's array and count are unchanged. A
					// line that throws is reported and the script continues with the next line.
					nbog=addObject(cst.next(com[ic]),cst,Og,nbog);
				}
				catch(Exception ex) {
					System.out.println("Erreur dans la ligne "+(ic+1)+" : "+com[ic]);					
					addConsole("Erreur dans la ligne "+(ic+1)+" : "+com[ic]);
				}
			}
		}			
		// La fin du programme de vérification doit se terminer par return
		System.out.println("Erreur dans la vérification : 'return' atendu");
		// Reached only when no return ran. split never returns an empty array, so com[ic-1] is the
		// last command.
		addConsole("Erreur ligne "+(ic)+" "+com[ic-1]+" : 'return' attendu");
		return("false");
	}

	
	
	
	
	
	
	
	
	
	
	// Evalue à vrai ou faux l'équation Logique expression
	boolean like(ObjGeom[] Og,int nbog,String expression) {
		expression=expression.trim();
		if(expression.equals("true")) return(true);
		if(expression.equals("false")) return(false);
		if(expression.indexOf("(")>=0) { // décomposition (...)op(...)
			int ip1=expression.indexOf("(");
			int ip2=expression.length();
			int l=1;
			for(int i=ip1+1;i<expression.length();i++) {
				if(expression.charAt(i)=='(') l++;
				if(expression.charAt(i)==')') {
					if((l--)==1) {
						ip2=i;
						break;
					}
				}
			}
			// The first "(" is matched with its closing ")" by depth counting. The inner text is
			// evaluated and replaced by "true" or "false", then the whole expression is evaluated
			// again. For example, "(A|B)&C" becomes "true & C".
			return(like(Og, nbog,(ip1==0?"":expression.substring(0,ip1).trim()+" ")+(like(Og, nbog,expression.substring(ip1+1,ip2).trim())?"true":"false")+" "+(ip2<expression.length()-1?expression.substring(ip2+1).trim():"")));

		}
		// "|" is split before "&", so "|" binds looser: "A&B|C" reads as "(A&B)|C". "!" applies
		// only to a leaf left after both splits.
		if(expression.indexOf("|")>=0) {
			return(like(Og, nbog, expression.substring(0, expression.indexOf("|")).trim())||like(Og, nbog,expression.substring(expression.indexOf("|")+1).trim()));
		}
		if(expression.indexOf("&")>=0) {
			return(like(Og, nbog, expression.substring(0, expression.indexOf("&")).trim())&&like(Og, nbog,expression.substring(expression.indexOf("&")+1).trim()));
		}
		if(expression.startsWith("!")) {
			return(!like(Og, nbog,expression.substring(1).trim()));
		}
		// chercher l'indice de l'objet
		int l=chercheObj(expression, Og, nbog);
		// Si l'objet n'existe pas
		if(l<0) {
			System.out.println("Erreur dans la vérification : objet inconnu : "+expression);
			addConsole("Erreur like : objet inconnu : "+expression);
			return(false);
		}
		// D'abord, chaque point non fixe est déplacé
		Random r = new Random();
		double[] xx=new double[nbog];
		double[] yy=new double[nbog];
		for(int i=0;i<nbog;i++) {
			if(Og[i].getClasse().equals("GPoint")) {
				xx[i]=((GPoint)Og[i]).getX();
				yy[i]=((GPoint)Og[i]).getY();
			}
		}
		for(int i=0;i<nbog;i++) {
			if(Og[i].getClasse().equals("GPoint")) {
				if(Og[i].getDeplacable()) {
					// Shift scale: (x+y)/50, at least 1. nextInt(200000)/10000 gives 0 to just
					// under 20, so the offset is 0 to 20*dd on each axis. For example, x=100 and
					// y=150 give dd=5 and a shift of up to about 100. Offsets are never negative.
					double dd=(((GPoint)Og[i]).getX()+((GPoint)Og[i]).getY())/50;
					if(dd<1.) dd=1.;
					((GPoint)Og[i]).setCoord(((GPoint)Og[i]).getX()+dd*(r.nextInt(200000))/10000, ((GPoint)Og[i]).getY()+dd*(r.nextInt(200000))/10000);
				}
				((GPoint)Og[i]).calculePos();
			}
		}
		int coupure=0;
		// On recherche si cet objet a un objet de même classe (identique à un certain epsilon)
		for(int i=0;i<nbog;i++) if(i!=l && Og[l].getClasse().equals(Og[i].getClasse())) {
			if(Og[l].getClasse().equals("GPoint")) {
				if(Math.abs(((GPoint)Og[l]).getX()-((GPoint)Og[i]).getX())<1e-6
					&& Math.abs(((GPoint)Og[l]).getY()-((GPoint)Og[i]).getY())<1e-6) {
					// Un point confondu a été trouvé, on replace les points mobiles
					for(int j=0;j<nbog;j++) {
						if(Og[j].getClasse().equals("GPoint")) {
							((GPoint) Og[j]).setCoord(xx[j], yy[j]);			
							((GPoint) Og[j]).calculePos();			
						}
					}
					coupure=1;
				}
			}
			else if(Og[l].getClasse().equals("GDroite")) {
				CPoint A=new CPoint(((GDroiteAbstract)Og[l]).getA().getX(),((GDroiteAbstract)Og[l]).getA().getY());
				CPoint B=new CPoint(((GDroiteAbstract)Og[l]).getB().getX(),((GDroiteAbstract)Og[l]).getB().getY());
				CPoint C=new CPoint(((GDroiteAbstract)Og[i]).getA().getX(),((GDroiteAbstract)Og[i]).getA().getY());
				CPoint D=new CPoint(((GDroiteAbstract)Og[i]).getB().getX(),((GDroiteAbstract)Og[i]).getB().getY());
				double angle1=A.angle(B);
				// Angles are folded into [0, pi], so a line and the same line drawn in the
				// opposite direction compare equal.
				if(angle1<0) angle1+=Math.PI;
				double angle2=C.angle(D);
				if(angle2<0) angle2+=Math.PI;
				CPoint P=A.projection(C, D);
				CPoint Q=C.projection(C, D);
				// Les droites sont confondues si les angles polaires sont égaux et si les copies A et A' sont confondues
				// (et bien-sûr si C et D sont sur (AB))
				if(P.distance(A)<1e-6 && Q.distance(C)<1e-6 && Math.abs(angle1-angle2)<1e-3) {
					// Un droite confondue a été trouvée, on replace les points mobiles
					for(int j=0;j<nbog;j++) {
						if(Og[j].getClasse().equals("GPoint")) {
							((GPoint) Og[j]).setCoord(xx[j], yy[j]);			
							((GPoint) Og[j]).calculePos();			
						}
					}
					coupure=1;
				}
			}
			else if(Og[l].getClasse().equals("GSegment")) {
				CPoint A=new CPoint(((GSegment)Og[l]).getA().getX(),((GSegment)Og[l]).getA().getY());
				CPoint B=new CPoint(((GSegment)Og[l]).getB().getX(),((GSegment)Og[l]).getB().getY());
				CPoint C=new CPoint(((GSegment)Og[i]).getA().getX(),((GSegment)Og[i]).getA().getY());
				CPoint D=new CPoint(((GSegment)Og[i]).getB().getX(),((GSegment)Og[i]).getB().getY());
				// Les segments sont confondus si les points extrémités sont confondues (sens direct ou croisé)
				if((A.distance(C)<1e-6 && B.distance(D)<1e-6) || (A.distance(D)<1e-6 && B.distance(C)<1e-6)) {
					// Un segment confondu a été trouvé, on replace les points mobiles
					for(int j=0;j<nbog;j++) {
						if(Og[j].getClasse().equals("GPoint")) {
							((GPoint) Og[j]).setCoord(xx[j], yy[j]);			
							((GPoint) Og[j]).calculePos();			
						}
					}
					coupure=1;
				}
			}
			else if(Og[l].getClasse().equals("GCercle")) {
				CPoint A=new CPoint(((GCercleAbstract)Og[l]).getA().getX(),((GCercleAbstract)Og[l]).getA().getY());
				CPoint O=new CPoint(((GCercleAbstract)Og[l]).getO().getX(),((GCercleAbstract)Og[l]).getO().getY());
				CPoint C=new CPoint(((GCercleAbstract)Og[i]).getA().getX(),((GCercleAbstract)Og[i]).getA().getY());
				CPoint P=new CPoint(((GCercleAbstract)Og[i]).getO().getX(),((GCercleAbstract)Og[i]).getO().getY());
				double dOA=O.distance(A); // rayon de Og[l]
				double dPC=P.distance(C); // rayon de Og[i]
				double dOP=O.distance(P); // distance entre le centre de Og[l] et de Og[i]
				// Les cercles sont confondus si leurs rayons sont égaux et leurs centres confondus
				if(Math.abs(dPC-dOA)<1e-6 && dOP<1e-6) {
					// Un cercle confondu a été trouvé, on replace les points mobiles
					for(int j=0;j<nbog;j++) {
						if(Og[j].getClasse().equals("GPoint")) {
							((GPoint) Og[j]).setCoord(xx[j], yy[j]);			
							((GPoint) Og[j]).calculePos();			
						}
					}
					coupure=1;
				}
			}
		}
		// on replace les points mobiles si pas fait et c'est fini
		for(int j=0;j<nbog;j++) {
			if(Og[j].getClasse().equals("GPoint")) {
				((GPoint) Og[j]).setCoord(xx[j], yy[j]);			
				((GPoint) Og[j]).calculePos();			
			}
		}
		// The result is true if at least one same-class object matched.
		if(coupure==0) return(false);
		return(true);
	}
	
	
	
	
	
	
	
	
	// Evalue à vrai ou faux la proposition : point1 = point2 (points confondus)
	boolean likepoint(ObjGeom[] Og,int nbog,String expression) {
		expression=expression.trim();
		if(expression.equals("true")) return(true);
		if(expression.equals("false")) return(false);
		if(expression.indexOf("(")>=0) { // décomposition (...)op(...)
			int ip1=expression.indexOf("(");
			int ip2=expression.length();
			int l=1;
			for(int i=ip1+1;i<expression.length();i++) {
				if(expression.charAt(i)=='(') l++;
				if(expression.charAt(i)==')') {
					if((l--)==1) {
						ip2=i;
						break;
					}
				}
			}
			if(ip2<expression.length()-1)
				System.out.println(expression.substring(ip2+1).trim());
			return(likepoint(Og, nbog,(ip1==0?"":expression.substring(0,ip1).trim()+" ")+(likepoint(Og, nbog,expression.substring(ip1+1,ip2).trim())?"true":"false")+" "+(ip2<expression.length()-1?expression.substring(ip2+1).trim():"")));
		}
		if(expression.indexOf("|")>=0) {
			return(likepoint(Og, nbog, expression.substring(0, expression.indexOf("|")).trim())||likepoint(Og, nbog,expression.substring(expression.indexOf("|")+1).trim()));
		}
		if(expression.indexOf("&")>=0) {
			return(likepoint(Og, nbog, expression.substring(0, expression.indexOf("&")).trim())&&likepoint(Og, nbog,expression.substring(expression.indexOf("&")+1).trim()));
		}
		if(expression.startsWith("!")) {
			return(!likepoint(Og, nbog,expression.substring(1).trim()));
		}
		// Each leaf must contain "=" with a label on each side. Both objects are then treated as
		// GPoint.
		String param1=expression.substring(0,expression.indexOf("=")).trim();
		String param2=expression.substring(expression.indexOf("=")+1).trim();
		
		// chercher l'indice du premier objet
		int indObj1=chercheObj(param1, Og, nbog);
		int indObj2=chercheObj(param2, Og, nbog);
		// vérifier les objets
		if(indObj1<0 || indObj2<0) {
			System.out.println("Erreur dans la vérification : objets inconnus dans "+expression);
			addConsole("Erreur likepoint : objets inconnus dans "+expression);
			return(false);
		}
		// D'abord, chaque point non fixe est déplacé
		Random r = new Random();
		double[] xx=new double[nbog];
		double[] yy=new double[nbog];
		for(int i=0;i<nbog;i++) {
			if(Og[i].getClasse().equals("GPoint")) {
				xx[i]=((GPoint)Og[i]).getX();
				yy[i]=((GPoint)Og[i]).getY();
			}
		}
		for(int i=0;i<nbog;i++) {
			if(Og[i].getClasse().equals("GPoint")) {
				if(Og[i].getDeplacable()) {
					double dd=(((GPoint)Og[i]).getX()+((GPoint)Og[i]).getY())/50;
					if(dd<1.) dd=1.;
					((GPoint)Og[i]).setCoord(((GPoint)Og[i]).getX()+dd*(r.nextInt(200000))/10000, ((GPoint)Og[i]).getY()+dd*(r.nextInt(200000))/10000);
				}
				((GPoint)Og[i]).calculePos();
			}
		}
		// Points coincide when both coordinates differ by less than 1e-6 after the random shift.
		if(Math.abs(((GPoint)Og[indObj1]).getX()-((GPoint)Og[indObj2]).getX())<1e-6
				&& Math.abs(((GPoint)Og[indObj1]).getY()-((GPoint)Og[indObj2]).getY())<1e-6) {
			// Un point confondu a été trouvé, on replace les points mobiles et c'est fini
			for(int j=0;j<nbog;j++) {
				if(Og[j].getClasse().equals("GPoint")) {
					((GPoint) Og[j]).setCoord(xx[j], yy[j]);			
					((GPoint) Og[j]).calculePos();			
				}
			}
			return(true);
		}
		// on replace les points mobiles si pas fait et c'est fini
		for(int j=0;j<nbog;j++) {
			if(Og[j].getClasse().equals("GPoint")) {
				((GPoint) Og[j]).setCoord(xx[j], yy[j]);			
				((GPoint) Og[j]).calculePos();			
			}
		}
		return(false);
	}
	
	
	
	
	
	
	
	
	
	// Renvoie true si le nom de l'objet existe
	// sinon, false
	boolean exists(ObjGeom[] Og,int nbog,String expression) {
		expression=expression.trim();
		if(expression.equals("true")) return(true);
		if(expression.equals("false")) return(false);
		if(expression.indexOf("(")>=0) { // décomposition (...)op(...)
			int ip1=expression.indexOf("(");
			int ip2=expression.length();
			int l=1;
			for(int i=ip1+1;i<expression.length();i++) {
				if(expression.charAt(i)=='(') l++;
				if(expression.charAt(i)==')') {
					if((l--)==1) {
						// Only a parenthesised group containing a space is treated as a
						// sub-expression. A group without a space is taken as part of an object
						// description, and the scan looks for a later "(".
						if(expression.substring(ip1, i).indexOf(" ")>=0) {
							ip2=i;
							break;
						}
						else ip1=expression.indexOf("(", i+1);						
					}
				}
			}
			if(ip1>=0) {
				System.out.println("exists : décompositon (...): ");
				return(exists(Og, nbog,expression=(ip1==0?"":expression.substring(0,ip1).trim()+" ")+(exists(Og, nbog,expression.substring(ip1+1,ip2).trim())?"true":"false")+" "+(ip2<expression.length()-1?expression.substring(ip2+1).trim():"")));
			}
		}
		if(expression.indexOf("|")>=0) {
			return(exists(Og, nbog, expression.substring(0, expression.indexOf("|")).trim())||exists(Og, nbog,expression.substring(expression.indexOf("|")+1).trim()));
		}
		if(expression.indexOf("&")>=0) {
			return(exists(Og, nbog, expression.substring(0, expression.indexOf("&")).trim())&&exists(Og, nbog,expression.substring(expression.indexOf("&")+1).trim()));
		}
		if(expression.startsWith("!")) {
			return(!exists(Og, nbog,expression.substring(1).trim()));
		}
		for(int l=0;l<nbog;l++) {
			// "Point X" compares the text after the keyword with the label of each GPoint.
			if(expression.startsWith("Point")&&Og[l].getClasse().equals("GPoint")&&Og[l].getLabel().equals(expression.substring(6).trim()))
				return(true);
			// La chaine doit être "Segment AB" ou "Segment BA" mais on trouve le segment "AB"
			if(expression.startsWith("Segment")&&Og[l].getClasse().equals("GSegment")
					&&((((GSegment)Og[l]).getA().getLabel().equals(chercheNomPoint(expression.substring(8).trim(), 1))
							&&((GSegment)Og[l]).getB().getLabel().equals(chercheNomPoint(expression.substring(8).trim(), 2)))
							||(((GSegment)Og[l]).getA().getLabel().equals(chercheNomPoint(expression.substring(8).trim(), 2))
									&&((GSegment)Og[l]).getB().getLabel().equals(chercheNomPoint(expression.substring(8).trim(), 1)))))
				return(true);
			// La chaine doit être "Droite AB" ou "Droite BA" mais on trouve la droite "AB"
			if(expression.startsWith("Droite")&&Og[l].getClasse().equals("GDroite")
					&&((((GDroiteAbstract)Og[l]).getA().getLabel().equals(chercheNomPoint(expression.substring(7).trim(), 1))
							&&((GDroiteAbstract)Og[l]).getB().getLabel().equals(chercheNomPoint(expression.substring(7).trim(), 2)))
							||(((GDroiteAbstract)Og[l]).getA().getLabel().equals(chercheNomPoint(expression.substring(7).trim(), 2))
									&&((GDroiteAbstract)Og[l]).getB().getLabel().equals(chercheNomPoint(expression.substring(7).trim(), 1)))))
				return(true);
			// "Cercle ..." compares the text after the keyword with the circle's definition text
			// following "= cercle".
			if(expression.startsWith("Cercle")&&Og[l].getClasse().equals("GCercle")
					&&expression.substring(7).trim().equals(Og[l].getDefinition().substring(Og[l].getDefinition().indexOf("= cercle")+8).trim()))
				return(true);
		}
		return(false);
	}
	
	




	/**
	 * Each message ends with a newline. estVerif clears the console at the start of every run.
	 */
	public void addConsole(String Astring) {
		message_console+=Astring+"\n";
	}
	
	public String getConsole() {
		return(message_console);
	}
	
	
	
	
	// --------------------------------------------------------------------------------------------
	// Outils de recherche d'objet
	// --------------------------------------------------------------------------------------------
	public String chercheNomPoint(String In,int Ipos) {
		String R="";
		String reste=supprimeParenthesesCrochets(In);
		for (int i = 1; i <= Ipos; i++) {
			R = reste.substring(0, 1);
			reste = reste.substring(1, reste.length());
			while ((reste.length() != 0)
					&& ((reste.substring(0, 1).toUpperCase().compareTo("A") < 0 || reste.substring(0, 1).toUpperCase().compareTo("Z") > 0))
					&& ((reste.substring(0, 1).toUpperCase().compareTo("a") < 0 || reste.substring(0, 1).toUpperCase().compareTo("z") > 0))
					&& !reste.substring(0, 1).equals("@")) {
				R += reste.substring(0, 1);
				if (reste.length() == 1)
					reste = "";
				else
					reste = reste.substring(1, reste.length());
			}
		}
		return R;
	  
	}
	
	
  
	/**
	 * Counts names with the same splitting rule. For example, "[A1B2C]" gives 3, and an empty
	 * string gives 0.
	 */
	public static int chercheNombrePoint(String aString) {
		String s = supprimeParenthesesCrochets(aString);
		int R = 0;
		
		while (s.length() != 0) {
			R++;
			s = s.substring(1, s.length());
			while ((s.length() != 0)
					&& ((s.substring(0, 1).compareTo("A") < 0 || s.substring(0, 1).compareTo("Z") > 0))
					&& ((s.substring(0, 1).compareTo("a") < 0 || s.substring(0, 1).compareTo("z") > 0))
					&& !s.substring(0, 1).equals("@")) {
				if (s.length() == 1)
					s = "";
				else
					s = s.substring(1, s.length());
			}
		}
		return R;
	}

  
	/**
	 * Removes every "(", ")", "[" and "]". For example, "[AB]" gives "AB".
	 */
	public static String supprimeParenthesesCrochets(String s) {
		String resultat = "";
		for (int i = 0; i <= s.length() - 1; i++) {
			if (!(s.substring(i, i + 1).equals("(")) && !(s.substring(i, i + 1).equals(")")) && !(s.substring(i, i + 1).equals("["))
					&& !(s.substring(i, i + 1).equals("]")))
				resultat = resultat + s.substring(i, i + 1);
		}
		return resultat;
	}

  


	/**
	 * Returns the index of the first object whose label equals the expression exactly, or -1 if
	 * none does.
	 */
	public int chercheObj(String expression,ObjGeom[] o,int nbog) {
		for(int l=0;l<nbog;l++) {
			if(expression.equals(o[l].getLabel())) return(l);
		}
		return(-1);
	}

	
	// --------------------------------------------------------------------------------------------------
	//	Ajout d'un objet
	// --------------------------------------------------------------------------------------------------
	public int addObject(String classimp,Constructeur cst,ObjGeom[] o,int nbog) {
    	if(classimp.equals("GPointLibre")) o[nbog]=new GPointLibre(cst.getX(),cst.getY());
    	if(classimp.equals("GPointFixe")) o[nbog]=new GPointFixe(cst.getX(),cst.getY());
    	if(classimp.equals("GPointSurcercle")) {
    	    // Points on a curve are created on their parent first, then given the parsed
    	    // coordinates.
    	    o[nbog]=new GPointSurcercle((GCercleAbstract)o[cst.param(0)]);
    	    ((GPoint)o[nbog]).setCoord(cst.getX(),cst.getY()); 
    	}
    	if(classimp.equals("GPointSurdroite")) {
    	    o[nbog]=new GPointSurdroite((GDroiteAbstract)o[cst.param(0)]);
    	    ((GPoint)o[nbog]).setCoord(cst.getX(),cst.getY());      	    }
    	if(classimp.equals("GPointSursegment")) {
    	    o[nbog]=new GPointSursegment((GPoint)o[cst.param(0)],(GPoint)o[cst.param(1)]);
    	    ((GPoint)o[nbog]).setCoord(cst.getX(),cst.getY());      	    }
    	// lignes
    	if(classimp.equals("GCercle")) o[nbog]=new GCercle((GPoint)o[cst.param(0)],(GPoint)o[cst.param(1)]);      	    
    	if(classimp.equals("GDroite")) o[nbog]=new GDroite((GPoint)o[cst.param(0)],(GPoint)o[cst.param(1)]); 
    	if(classimp.equals("GDemidroite")) o[nbog]=new GDemidroite((GPoint)o[cst.param(0)],(GPoint)o[cst.param(1)]);
    	if(classimp.equals("GSegment")) o[nbog]=new GSegment((GPoint)o[cst.param(0)],(GPoint)o[cst.param(1)]);
    	if(classimp.equals("GDroitePerpendiculaire")) o[nbog]=new GDroitePerpendiculaire((GDroiteAbstract)o[cst.param(0)],(GPoint)o[cst.param(1)]);
    	if(classimp.equals("GDroiteParallele")) o[nbog]=new GDroiteParallele((GDroiteAbstract)o[cst.param(0)],(GPoint)o[cst.param(1)]);   
    	// constructions géométriques
    	if(classimp.equals("GPointMilieu")) o[nbog]=new GPointMilieu((GPoint)o[cst.param(0)],(GPoint)o[cst.param(1)]);
    	if(classimp.equals("GPointSymetrie")) {
    		if (o[cst.param(0)].getClasse()=="GPoint") {
    			o[nbog]=new GPointSymetriecentrale((GPoint)o[cst.param(0)],(GPoint)o[cst.param(1)]);
    		}
      		else {
      			o[nbog]=new GPointSymetrieaxiale((GDroiteAbstract)o[cst.param(0)],(GPoint)o[cst.param(1)]);
      		}
    	}
    	if(classimp.equals("GPointProjection")) o[nbog]=new GPointProjection((GDroiteAbstract)o[cst.param(0)],(GPoint)o[cst.param(1)]);
      	if(classimp.equals("GPointIntersection")) o[nbog]=new GPointIntersection(o[cst.param(0)],o[cst.param(1)],cst.param(2));
      	if(classimp.equals("GPointIntersectiondroites")) o[nbog]=new GPointIntersectiondroites((GDroiteAbstract)o[cst.param(0)],(GDroiteAbstract)o[cst.param(1)]);
      	if(classimp.equals("GPointIntersectiondroitecercle")) o[nbog]=new GPointIntersectiondroitecercle((GDroiteAbstract)o[cst.param(0)],(GCercleAbstract)o[cst.param(1)],cst.param(2));
      	if(classimp.equals("GPointIntersectioncercles")) o[nbog]=new GPointIntersectioncercles((GCercleAbstract)o[cst.param(0)],(GCercleAbstract)o[cst.param(1)],cst.param(2));
      	if(classimp.equals("GAngle")) o[nbog]=new GAngle((GPoint)o[cst.param(0)],(GPoint)o[cst.param(1)],(GPoint)o[cst.param(2)]);
      	if(classimp.equals("GAngleSaillant")) o[nbog]=new GAngleSaillant((GPoint)o[cst.param(0)],(GPoint)o[cst.param(1)],(GPoint)o[cst.param(2)]);
      	// constructions diverses
      	if(classimp.equals("GVecteur")) o[nbog]=new GVecteur((GPoint)o[cst.param(0)],(GPoint)o[cst.param(1)]);
      	if(classimp.equals("GDroiteMediatrice")) o[nbog]=new GDroiteMediatrice((GPoint)o[cst.param(0)],(GPoint)o[cst.param(1)]);
    	if(classimp.equals("GDroiteBissectrice")) o[nbog]=new GDroiteBissectrice((GPoint)o[cst.param(0)],(GPoint)o[cst.param(1)],(GPoint)o[cst.param(2)]);
      	if(classimp.equals("GCercleDiametre")) o[nbog]=new GCercleDiametre((GPoint)o[cst.param(0)],(GPoint)o[cst.param(1)]);
      	if(classimp.equals("GMesure")) o[nbog]=new GMesure(o[cst.param(0)]);
      	if(classimp.equals("GPointRotationfixe")) o[nbog]=new GPointRotationfixe((GPoint)o[cst.param(0)],(GPoint)o[cst.param(1)],cst.getX());
      	if(classimp.equals("GPointHomothetie")) o[nbog]=new GPointHomothetie((GPoint)o[cst.param(0)],(GPoint)o[cst.param(1)],cst.getX());
      	if(classimp.equals("GPointTranslation")) o[nbog]=new GPointTranslation((GPoint)o[cst.param(0)],(GPoint)o[cst.param(1)],(GPoint)o[cst.param(2)]);
      	if(classimp.equals("GPolygone")) {
      		// For a polygon, getX holds the number of vertices, read from params 0 to n-1.
      		GPoint[] a=new GPoint[(int)cst.getX()];
      		for(int i=0;i<(int)cst.getX();i++) a[i]=(GPoint)o[cst.param(i)];
      		o[nbog]=new GPolygone(a);
      	}
      	
      	if(classimp.equals("GTracePoint")) o[nbog]=new GTracePoint((GPoint)o[cst.param(0)]);
      	
      	// These attributes apply to the slot filled above, whichever branch filled it.
      	o[nbog].setLabel(cst.getNom());
      	o[nbog].setCouleur(cst.getCouleur());
      	o[nbog].setVisible(cst.getVisible());
      	o[nbog].setModeTrait(cst.getModeTrait());
      	o[nbog].setEpaisseur(cst.getEpaisseur());
      	o[nbog].setMarqueur(cst.getMarqueur());
      	
      	return(++nbog);
	}
}
