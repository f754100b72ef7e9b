/*
 * Checks how clicks create points: automatic labels, attachment to a nearby line, circle or
 * segment, and snapping to the grid. Each test starts with Fenetre.demarre and calls valide after
 * the clicks, before it reads back the new point.
 */
import static org.junit.jupiter.api.Assertions.*;
import org.junit.jupiter.api.Test;

class PointsTest {
	@Test
	void pointNommeAuClic() throws Exception {
		Fenetre.demarre();
		Fenetre.clic(300, 250);
		Fenetre.clic(400, 120);
		Fenetre.valide();
		// nbObj also counts slot 0, so two clicked points give 3.
		assertEquals(3, FGeom.nbObj);
		assertEquals(300, Fenetre.point("A").getX());
		assertEquals(250, Fenetre.point("A").getY());
		assertEquals(400, Fenetre.point("B").getX());
	}

	@Test
	void pointSansNom() throws Exception {
		Fenetre.demarre();
		Fenetre.outil("point");
		Fenetre.clic(300, 250);
		assertEquals("@1", FGeom.obj[1].getLabel());
	}

	@Test
	void pointsSurUnObjetYRestent() throws Exception {
		Fenetre.demarre();
		Fenetre.lire("Point A(100.0,100.0)", "Point B(300.0,100.0)", "Point O(200.0,300.0)", "Point R(250.0,300.0)",
				"d= droite (AB)", "s= segment [AO]", "c= cercle de centre O passant par R");
		// The click is 1 pixel below d, which lies on y = 100, so the new point is attached to d
		// at exactly y = 100.
		Fenetre.clic(500, 101);
		Fenetre.valide();
		GPoint p = (GPoint) Fenetre.dernier();
		assertEquals("Point C(500.0,100.0) sur d", p.getDefinition());
		// This is 51 pixels above O, and circle c has radius 50 (from O to R), so the point is
		// pulled onto c.
		Fenetre.clic(200, 300 - 51);
		Fenetre.valide();
		p = (GPoint) Fenetre.dernier();
		assertTrue(p.getDefinition().endsWith("sur cercle c"));
		assertEquals(50, Math.hypot(p.getX() - 200, p.getY() - 300), 1e-9);
		// (150,200) is the midpoint of A(100,100) and O(200,300), so the point stays exactly there
		// on [AO].
		Fenetre.clic(150, 200);
		Fenetre.valide();
		p = (GPoint) Fenetre.dernier();
		assertTrue(p.getDefinition().endsWith("sur [AO]"));
		assertEquals(150, p.getX(), 1e-9);
		assertEquals(200, p.getY(), 1e-9);
	}

	@Test
	void aimantSurLaGrille() throws Exception {
		FGeom f = Fenetre.demarre();
		Fenetre.edt(() -> f.menu_options_aimant_avec.doClick());
		// The origin is (150,200) with 40 pixels per unit, so 173 and 219 are 23 and 19 pixels off
		// it and the nearest node is (190,200). With the second setting the step is 10 pixels,
		// which gives (170,220).
		Fenetre.clic(173, 219);
		Fenetre.valide();
		assertEquals(190, Fenetre.point("A").getX(), 1e-9);
		assertEquals(200, Fenetre.point("A").getY(), 1e-9);
		Fenetre.edt(() -> f.menu_options_aimant_quart.doClick());
		Fenetre.clic(173, 219);
		Fenetre.valide();
		assertEquals(170, Fenetre.point("B").getX(), 1e-9);
		assertEquals(220, Fenetre.point("B").getY(), 1e-9);
		// Turns the magnet off again.
		Fenetre.edt(() -> f.menu_options_aimant_sans.doClick());
	}
}
