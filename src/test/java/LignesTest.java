/*
 * Drives the line tools with clicks on A(100,100), B(300,100), C(100,300) and checks definitions,
 * automatic labels, hit testing with isOver, and pixels of the drawn image. trace scans the 3 by 3
 * pixels around a point for opaque black.
 */
import static org.junit.jupiter.api.Assertions.*;
import org.junit.jupiter.api.Test;

class LignesTest {
	static void troisPoints() throws Exception {
		Fenetre.demarre();
		Fenetre.lire("Point A(100.0,100.0)", "Point B(300.0,100.0)", "Point C(100.0,300.0)");
	}

	@Test
	void lignesParDeuxClics() throws Exception {
		troisPoints();
		// Each pair gives a tool id and the end of the definition it must produce. Each line is
		// deleted again so the next tool starts from the same figure.
		String[][] outils = { { "droite", "= droite (AB)" }, { "demidroite", "= demi-droite [AB)" },
				{ "segment", "= segment [AB]" }, { "vecteur", "= vecteur [AB]" } };
		for (String[] o : outils) {
			Fenetre.outil(o[0]);
			Fenetre.clic(100, 100);
			Fenetre.clic(300, 100);
			assertTrue(Fenetre.dernier().getDefinition().endsWith(o[1]), Fenetre.dernier().getDefinition());
			Fenetre.edt(() -> FGeom.killObject(FGeom.nbObj - 1));
		}
	}

	@Test
	void lignesHorizontaleEtVerticaleSaisiesAPeuPres() throws Exception {
		troisPoints();
		Fenetre.lire("s= segment [AB]", "v= vecteur [AC]");
		Fenetre.outil("kill");
		// Clicks 2 pixels off the segment and off the vector still pick them for deletion.
		Fenetre.clic(200, 102);
		assertNull(Fenetre.objet("s"));
		Fenetre.clic(102, 200);
		assertNull(Fenetre.objet("v"));
	}

	@Test
	void deuxDroitesNommeesDEtDPrime() throws Exception {
		troisPoints();
		Fenetre.outil("droite");
		Fenetre.clic(100, 100);
		Fenetre.clic(300, 100);
		Fenetre.clic(100, 100);
		Fenetre.clic(100, 300);
		// Two lines made in a row are labelled d and then d'.
		assertEquals("d", FGeom.obj[FGeom.nbObj - 2].getLabel());
		assertEquals("d'", Fenetre.dernier().getLabel());
	}

	/** un pixel tracé en noir, au moins à demi opaque, près de (x,y) */
	static boolean trace(java.awt.image.BufferedImage im, int x, int y) {
		for (int i = x - 1; i <= x + 1; i++)
			for (int j = y - 1; j <= y + 1; j++)
				if ((im.getRGB(i, j) & 0xffffff) == 0 && im.getRGB(i, j) >>> 24 > 127) return true;
		return false;
	}

	@Test
	void flecheDuVecteurEtEquerreDeLaPerpendiculaire() throws Exception {
		troisPoints();
		Fenetre.lire("d= droite (AB)", "Point M(200.0,50.0)");
		Fenetre.outil("vecteur");
		Fenetre.clic(100, 300);
		Fenetre.clic(300, 100);
		Fenetre.outil("perpendiculaire");
		Fenetre.clic(200, 50);
		Fenetre.clic(250, 100);
		Fenetre.edt(() -> Fenetre.f.mouseMoved(Fenetre.evt(java.awt.event.MouseEvent.MOUSE_MOVED, 600, 350, 0)));
		java.awt.image.BufferedImage im = Fenetre.dessin();
		// barbe de 10 px en B, vers C, tournée de 30°
		double u = Math.sqrt(0.5), c = Math.cos(Math.PI / 6), s = Math.sin(Math.PI / 6);
		// The probed point is B plus 8 pixels along the B-to-C direction (-u,u), with u=√0.5,
		// turned by 30°.
		assertTrue(trace(im, (int) Math.round(300 - 8 * (u * c - u * s)), (int) Math.round(100 + 8 * (u * s + u * c))));
		// (185,92) lies near the right-angle mark where the perpendicular through M meets d at
		// (200,100).
		assertTrue(trace(im, 185, 92));
	}

	@Test
	void polygoneFermeSurSonPremierSommet() throws Exception {
		troisPoints();
		Fenetre.outil("polygone");
		Fenetre.clic(100, 100);
		Fenetre.clic(300, 100);
		Fenetre.clic(100, 300);
		Fenetre.clic(100, 100);
		assertEquals("GPolygone", Fenetre.dernier().getClasse());
		// The fourth click, on A, closes the polygon. Its area in pixels is 200*200/2=20000.
		assertEquals(20000, ((GPolygone) Fenetre.dernier()).mesure(), 1e-9);
	}

	@Test
	void perpendiculaireEtParallele() throws Exception {
		troisPoints();
		Fenetre.lire("d= droite (AB)", "Point M(200.0,50.0)");
		Fenetre.outil("perpendiculaire");
		Fenetre.clic(200, 50);
		Fenetre.clic(250, 100);
		GDroiteAbstract p = (GDroiteAbstract) Fenetre.dernier();
		// The perpendicular to d through M is x=200, so (210,400) is off it.
		assertTrue(p.isOver(200, 400));
		assertFalse(p.isOver(210, 400));
		Fenetre.outil("parallele");
		Fenetre.clic(250, 100);
		Fenetre.clic(200, 50);
		p = (GDroiteAbstract) Fenetre.dernier();
		// The parallel to d through M is y=50.
		assertTrue(p.isOver(600, 50));
		assertFalse(p.isOver(600, 60));
	}

	@Test
	void mediatriceEtBissectrices() throws Exception {
		troisPoints();
		Fenetre.outil("mediatrice");
		Fenetre.clic(100, 100);
		Fenetre.clic(300, 100);
		GDroiteAbstract m = (GDroiteAbstract) Fenetre.dernier();
		// The perpendicular bisector of [AB] is x=200.
		assertTrue(m.isOver(200, 500));
		assertFalse(m.isOver(205, 500));
		Fenetre.outil("bissectrice");
		Fenetre.clic(300, 100);
		Fenetre.clic(100, 100);
		Fenetre.clic(100, 300);
		GDroiteAbstract b = (GDroiteAbstract) Fenetre.dernier();
		// The bisector of angle BAC at A is y=x.
		assertTrue(b.isOver(250, 250));
		assertFalse(b.isOver(250, 260));
		// depuis un angle existant
		Fenetre.lire("@9= angle CAB");
		Fenetre.outil("bissectrice");
		// Clicking inside the existing angle CAB at A+(21,21) builds a plain GDroite through
		// (300,300).
		Fenetre.clic(100 + 21, 100 + 21);
		b = (GDroiteAbstract) Fenetre.dernier();
		assertEquals("GDroite", b.getClasse());
		assertTrue(b.getDefinition().endsWith("bissectrice de CAB"), b.getDefinition());
		assertTrue(b.isOver(300, 300));
	}
}
