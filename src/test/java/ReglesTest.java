/*
 * Loads every construction form and checks it round-trips, computed positions and undefined
 * intersections. Also exercises the Verification script branches and their error messages. Covers
 * deletion with renumbering, multi-step undo and redo, and the image-export encoder. Most tests
 * load a figure with Fenetre.lire and then inspect the static FGeom.obj array.
 */
import static org.junit.jupiter.api.Assertions.*;
import java.awt.Color;
import org.junit.jupiter.api.Test;

class ReglesTest {
	@Test
	void constructeurLitChaqueFormeEtSesOptions() throws Exception {
		Fenetre.demarre();
		// Each line is written exactly as options, a space, then the definition, so the loop below
		// can compare it with the text read back.
		String[] lignes = { "{noir} Point A(100.0,100.0)", "{rouge} Point fixe B(300.0,100.0)", "{noir}{invisible} Point C(100.0,300.0)",
				"{noir} d= droite (AB)", "{noir} Point D(200.0,100.0) sur d", "{noir}{tiretlong} s= segment [AC]",
				"{noir} Point E(100.0,200.0) sur [AC]", "{rgb -8355712}{plein} c= cercle de centre A passant par B",
				"{noir} Point F(300.0,100.0) sur cercle c", "{noir}{pointille} k= cercle de diametre [BC]",
				"{noir}{tiretpointille} p= droite perpendiculaire a d passant par C", "{noir}{tiretcourt} q= droite parallele a s passant par B",
				"{noir}{epais} r= demi-droite [AB)", "{noir} I=milieu de [AB]", "{noir} S=symetrie (A) de B", "{noir} T=symetrie (d) de C",
				"{noir} H=projection de C sur q", "{noir} J= intersection(1) de d et de c", "{noir} K= intersection de p et d",
				"{noir} a= angle BAC", "{noir} b= anglesaillant BAC", "{noir} v= vecteur [AB]", "{noir} m= mediatrice de [AB]",
				"{noir} n= bissectrice de BAC", "{noir} @24= mesure de s", "{noir} R= rotation de B de centre A d'angle 1.5",
				"{noir} L= homothetie de B de centre A de facteur 0.5", "{noir} M= translation de C de vecteur AB",
				"{noir} P= polygone ABC", "{noir}{marqueur 3} u= segment [BC]", "{noir} t=trace de A",
				"{noir} N= intersection(0) de d et du cercle c", "{noir} O= intersection(1) du cercle c et du cercle k" };
		Fenetre.lire(lignes);
		// One more than the number of lines, because of slot 0.
		assertEquals(lignes.length + 1, FGeom.nbObj);
		for (int i = 0; i < lignes.length; i++)
			assertEquals(lignes[i], FGeom.obj[i + 1].getOptions() + " " + FGeom.obj[i + 1].getDefinition());
		assertFalse(Fenetre.point("B").getDeplacable());
		// The rgb option is read back as the colour (128,128,128).
		assertEquals(new Color(128, 128, 128), Fenetre.objet("c").getCouleur());
		// d is y = 100, and c has centre A with radius 200, so they meet at x = −100 and x = 300;
		// index 1 gives 300.
		assertEquals(300, Fenetre.point("J").getX(), 1e-9);
		// p, perpendicular to d through C, is x = 100, so it meets d at (100,100).
		assertEquals(100, Fenetre.point("K").getX(), 1e-9);
		assertEquals(100, Fenetre.point("K").getY(), 1e-9);
		// L = A + 0.5·(B − A), so x = 100 + 100 = 200.
		assertEquals(200, Fenetre.point("L").getX(), 1e-9);
	}

	/**
	 * Runs a script against the current figure and returns the text the script produces.
	 */
	static String script(String s) {
		return new Verification(s).estVerif(FGeom.obj, FGeom.nbObj);
	}

	@Test
	void verificationBranchesEtErreurs() throws Exception {
		Fenetre.demarre();
		Fenetre.lire("Point A(100.0,100.0)", "Point B(300.0,100.0)", "Point C(100.0,300.0)", "s= segment [AB]", "d= droite (AB)");
		// Segment BA matches the existing [AB], so endpoint order is ignored.
		assertEquals("oui", script("ifexists Segment BA;return oui;endif;return non"));
		assertEquals("non", script("ifexists Droite AC;return oui;endif;return non"));
		assertEquals("oui", script("ifexists (Point A | Point Z) & !Point Y;return oui;endif;return non"));
		assertEquals("oui", script("D= droite (BA);iflike D;return oui;endif;return non"));
		assertEquals("non", script("E= droite (AC);iflike E;return oui;endif;return non"));
		// Reflecting A through the midpoint of [AB] gives B.
		assertEquals("oui", script("I=milieu de [AB];J=symetrie (I) de A;iflikepoint J=B;return oui;endif;return non"));
		assertEquals("non", script("I=milieu de [AC];iflikepoint I=B;return oui;endif;return non"));
		// #1 is replaced by the imported C.
		assertEquals("ACB", script("import C;return A#1B"));
		assertEquals("", script("return"));
		assertEquals("export {noir} Point A(100.0,100.0);export {noir} s= segment [AB]", script("export A,s"));
		// A space after the comma gives the same export.
		assertEquals("export {noir} Point A(100.0,100.0);export {noir} s= segment [AB]", script("export A, s"));
		assertEquals("oui", script("ifexists Droite (AB) & (Point A | Point Z);return oui;endif;return non"));
		Verification v = new Verification("export Z");
		// An unknown name makes the script return "false" and write the name to the console.
		assertEquals("false", v.estVerif(FGeom.obj, FGeom.nbObj));
		assertTrue(v.getConsole().contains("objet inconnu : Z"));
		v = new Verification("Z= bidule;return fini");
		// The bad line is reported with its number, and the script still goes on to its return.
		assertEquals("fini", v.estVerif(FGeom.obj, FGeom.nbObj));
		assertTrue(v.getConsole().startsWith("Erreur dans la ligne 1 : Z= bidule"));
		v = new Verification("ifexists");
		assertEquals("false", v.estVerif(FGeom.obj, FGeom.nbObj));
		v = new Verification("I=milieu de [AB]");
		// A script with no return gives "false" and says a return was expected.
		assertEquals("false", v.estVerif(FGeom.obj, FGeom.nbObj));
		assertTrue(v.getConsole().contains("'return' attendu"));
		// les points ne bougent pas
		assertEquals(300, Fenetre.point("B").getX(), 1e-9);
	}

	@Test
	void supprimerRenumeroteLesEtiquettes() throws Exception {
		Fenetre.demarre();
		Fenetre.lire("Point A(100.0,100.0)", "Point @2(300.0,100.0)", "Point C(100.0,300.0)", "@4= segment [A@2]",
				"@5=milieu de [A@2]", "@6= segment [@5C]", "@7= segment [AC]");
		// Removing @2 also removes @4, @5 and @6, which @6 reaches through @5. This leaves A, C
		// and @7, and @7 is relabelled @3.
		Fenetre.edt(() -> FGeom.killObject(2));
		assertEquals(4, FGeom.nbObj);
		assertEquals("@3= segment [AC]", FGeom.obj[3].getDefinition());
		assertEquals("Point C(100.0,300.0)", FGeom.obj[2].getDefinition());
	}

	@Test
	void annulerPlusieursFoisPuisRefaire() throws Exception {
		Fenetre.demarre();
		Fenetre.outil("point");
		Fenetre.clic(100, 100);
		Fenetre.clic(200, 100);
		Fenetre.clic(300, 100);
		Fenetre.edt(() -> { FGeom.boutonArriere.doClick(); FGeom.boutonArriere.doClick(); });
		assertEquals(2, FGeom.nbObj);
		Fenetre.edt(() -> FGeom.boutonAvant.doClick());
		assertEquals(3, FGeom.nbObj);
		assertEquals(200, ((GPoint) FGeom.obj[2]).getX(), 1e-9);
		// After one redo there is still an undone point to redo.
		assertTrue(FGeom.boutonAvant.isEnabled());
		// A new click clears the redo history. The following undo removes this new point, so 3
		// slots remain.
		Fenetre.clic(400, 100);
		assertFalse(FGeom.boutonAvant.isEnabled());
		Fenetre.edt(() -> FGeom.boutonArriere.doClick());
		assertEquals(3, FGeom.nbObj);
	}

	@Test
	void memeObjetDeuxFoisAnnuleLeChoix() throws Exception {
		Fenetre.demarre();
		Fenetre.lire("Point A(100.0,100.0)", "Point B(300.0,100.0)");
		Fenetre.outil("segment");
		Fenetre.clic(100, 100);
		// The second click on A does not count as a second endpoint, so no segment is made. B then
		// completes [AB].
		Fenetre.clic(100, 100);
		assertEquals(3, FGeom.nbObj);
		Fenetre.clic(300, 100);
		assertEquals("@3= segment [AB]", Fenetre.dernier().getDefinition());
	}

	@Test
	void intersectionsSansPoint() throws Exception {
		Fenetre.demarre();
		Fenetre.lire("Point A(100.0,100.0)", "Point B(300.0,100.0)", "Point C(100.0,300.0)", "Point D(300.0,300.0)",
				"d= droite (AB)", "e= droite (CD)", "s= segment [AC]", "Point E(400.0,50.0)", "Point F(400.0,150.0)",
				"t= segment [EF]", "c= cercle de centre A passant par C",
				"p= droite perpendiculaire a d passant par A", "q= droite parallele a s passant par B",
				"V= intersection(0) de p et de q", "X= intersection(0) de d et de e", "Y= intersection(0) de s et de t", "Z= intersection(0) de d et de t",
				"W= intersection(1) de c et de t");
		// d and e are the parallel lines y = 100 and y = 300.
		assertTrue(Fenetre.point("X").getIndefini());
		// p is x = 100, and q, parallel to s through B, is x = 300.
		assertTrue(Fenetre.point("V").getIndefini());
		assertTrue(Fenetre.point("Y").getIndefini());
		assertFalse(Fenetre.point("Z").getIndefini());
		// t runs from y = 50 to y = 150 at x = 400, so it crosses d at (400,100).
		assertEquals(400, Fenetre.point("Z").getX(), 1e-9);
		// t is 300 away from A, but c has radius 200, so there is no intersection.
		assertTrue(Fenetre.point("W").getIndefini());
		// le segment [EF] glissé hors de la droite : plus d'intersection
		Fenetre.point("E").setCoord(400, 120);
		// t now spans y = 120 to y = 150 and no longer reaches y = 100. calculePos recomputes Z
		// from the moved E.
		Fenetre.point("Z").calculePos();
		assertTrue(Fenetre.point("Z").getIndefini());
	}

	@Test
	void imagePhpEnBase62() throws Exception {
		Fenetre.demarre();
		Fenetre.lire("Point @1(-100.0,3843.0)", "Point @2(61.0,62.0)");
		assertEquals("p-1czz", exportImagePhp.convert(FGeom.obj[1]));
		assertEquals("p0z10", exportImagePhp.convert(FGeom.obj[2]));
		assertEquals("*472400", exportImagePhp.convertCouleur(new Color(255, 128, 0)));
	}
}
