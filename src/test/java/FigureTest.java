/*
 * Checks figure-wide behaviour through simulated mouse use: toggling a point's trace and drawing
 * more than a hundred objects. It also covers measures in axis units, dragging and wheel-zooming,
 * and deleting an object together with the objects built on it.
 */
import static org.junit.jupiter.api.Assertions.*;
import org.junit.jupiter.api.Test;

class FigureTest {
	@Test
	void traceAjouteePuisRetiree() throws Exception {
		Fenetre.demarre();
		Fenetre.lire("Point A(100.0,100.0)");
		Fenetre.outil("trace");
		Fenetre.clic(100, 100);
		// The first trace click adds a GTracePoint as the third object, and a second click on the
		// same point removes it.
		assertEquals("GTracePoint", Fenetre.dernier().getClasse());
		assertEquals(3, FGeom.nbObj);
		Fenetre.outil("trace");
		Fenetre.clic(100, 100);
		assertEquals(2, FGeom.nbObj);
	}

	@Test
	void plusDeCentObjetsEtUnPointNomme() throws Exception {
		Fenetre.demarre();
		String[] lignes = new String[101];
		// Labels @1 to @100 take indices 1 to 100, so Z is object 101. The test passes if drawing
		// does not throw.
		for (int i = 0; i < 100; i++) lignes[i] = "Point @" + (i + 1) + "(" + (200 + i) + ".0,50.0)";
		lignes[100] = "Point Z(300.0,300.0)";
		Fenetre.lire(lignes);
		Fenetre.dessin();
	}

	@Test
	void mesuresEnUnitesDesAxes() throws Exception {
		Fenetre.demarre();
		// origine en (150,200), 40 pixels par unité
		Fenetre.lire("Point A(150.0,200.0)", "Point B(230.0,120.0)", "Point C(150.0,120.0)",
				"s= segment [AB]", "d= droite (AB)", "v= vecteur [CB]", "p= polygone ABC", "@8= anglesaillant BAC");
		int[][] clics = { { 150, 200 }, { 190, 160 }, { 250, 100 }, { 190, 120 }, { 170, 130 }, { 161, 172 } };
		Fenetre.outil("mesure");
		for (int[] c : clics) Fenetre.clic(c[0], c[1]);
		String m = Fenetre.mesures();
		// AB spans (80,80) pixels, or (2,2) units, giving 2√2≈2.828427. The area of ABC is
		// 2*2/2=2.
		assertEquals("A(0.0;0.0)\nAB=2.828427\nd:y=1.0x\nCB(2.0;0.0)\naire(ABC)=2.0\nBAC=45.0°\n", m);
	}

	@Test
	void deplacerUnPointLibreEntraineLaFigure() throws Exception {
		Fenetre.demarre();
		Fenetre.lire("Point A(100.0,100.0)", "Point B(300.0,100.0)", "I=milieu de [AB]", "s= segment [AB]", "@5= mesure de s");
		Fenetre.outil("main");
		Fenetre.glisse(300, 100, 300, 300, java.awt.event.MouseEvent.BUTTON1);
		assertEquals(300, Fenetre.point("B").getY(), 1e-9);
		assertEquals(200, Fenetre.point("I").getX(), 1e-9);
		assertEquals(200, Fenetre.point("I").getY(), 1e-9);
		String avant = Fenetre.mesures();
		Fenetre.molette(200, 200, -1);
		// One wheel notch at -1 scales about (200,200) by 0.95, so B at (300,300) goes to 295. The
		// measures text must not change.
		assertEquals(200 + 100 * 0.95, Fenetre.point("B").getX(), 1e-9);
		assertEquals(200 + 100 * 0.95, Fenetre.point("B").getY(), 1e-9);
		assertEquals(avant, Fenetre.mesures());
	}

	@Test
	void supprimerUnObjetEtSesDependants() throws Exception {
		Fenetre.demarre();
		Fenetre.lire("Point A(100.0,100.0)", "Point B(300.0,100.0)", "Point C(100.0,300.0)", "@4= segment [AB]",
				"I=milieu de [AB]", "@6= segment [AC]");
		Fenetre.outil("kill");
		Fenetre.clic(300, 100);
		assertEquals(4, FGeom.nbObj);
		assertEquals("@3= segment [AC]", FGeom.obj[3].getDefinition());
		// A click on the hidden origin at (150,200) deletes nothing.
		Fenetre.clic(150, 200);
		assertEquals(4, FGeom.nbObj);
		assertEquals("@0", FGeom.obj[0].getLabel());
	}
}
