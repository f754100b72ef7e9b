/*
 * Drives the construction tools with simulated clicks on the triangle A(100,100), B(300,100),
 * C(100,300) and checks the new objects' definitions or coordinates. Each test first resets the
 * figure through points(). Tools that create a point are followed by Fenetre.valide, which
 * validates the name being typed, before dernier() is read. Dialog answers are queued with
 * repondre before the click that opens the dialog.
 */
import static org.junit.jupiter.api.Assertions.*;
import org.junit.jupiter.api.Test;

class ConstructionsTest {
	static void points() throws Exception {
		Fenetre.demarre();
		Fenetre.lire("Point A(100.0,100.0)", "Point B(300.0,100.0)", "Point C(100.0,300.0)");
	}

	/**
	 * Compares both coordinates within 1e-9 and uses the object's definition as the failure
	 * message.
	 */
	static void assertPoint(double x, double y, ObjGeom o) {
		assertEquals(x, ((GPoint) o).getX(), 1e-9, o.getDefinition());
		assertEquals(y, ((GPoint) o).getY(), 1e-9, o.getDefinition());
	}

	@Test
	void cercles() throws Exception {
		points();
		Fenetre.outil("cercle");
		Fenetre.clic(100, 100);
		Fenetre.clic(300, 100);
		assertTrue(Fenetre.dernier().getDefinition().endsWith("= cercle de centre A passant par B"));
		// C(100,300) lies on the circle because AC equals AB, both 200.
		assertTrue(Fenetre.dernier().isOver(100, 300));
		Fenetre.outil("cerclediametre");
		// Clicking C then B gives the circle of diameter [CB], so its centre is their midpoint
		// (200,200).
		Fenetre.clic(100, 300);
		Fenetre.clic(300, 100);
		GCercleAbstract c = (GCercleAbstract) Fenetre.dernier();
		assertPoint(200, 200, c.getO());
		Fenetre.lire("s= segment [AC]");
		Fenetre.outil("cerclediametre");
		// A single click at (100,250) on segment s=[AC] is enough: the circle takes the segment as
		// its diameter, with centre (100,200).
		Fenetre.clic(100, 250);
		c = (GCercleAbstract) Fenetre.dernier();
		assertTrue(c.getDefinition().endsWith("= cercle de diametre [AC]"), c.getDefinition());
		assertPoint(100, 200, c.getO());
	}

	@Test
	void milieuSymetriesProjectionTranslation() throws Exception {
		points();
		Fenetre.outil("milieu");
		Fenetre.clic(100, 100);
		Fenetre.clic(300, 100);
		Fenetre.valide();
		assertPoint(200, 100, Fenetre.dernier());
		Fenetre.outil("symetriecentrale");
		// Symmetry of B about A: 2*100-300 = -100, so the image is (-100,100).
		Fenetre.clic(300, 100);
		Fenetre.clic(100, 100);
		Fenetre.valide();
		assertPoint(-100, 100, Fenetre.dernier());
		Fenetre.lire("d= droite (AB)", "v= vecteur [AB]");
		Fenetre.outil("symetrieaxiale");
		// Clicking C and then d at (500,100): reflecting C(100,300) across y=100 gives (100,-100).
		Fenetre.clic(100, 300);
		Fenetre.clic(500, 100);
		Fenetre.valide();
		assertPoint(100, -100, Fenetre.dernier());
		Fenetre.outil("projection");
		// The foot of the perpendicular from C onto d is A(100,100).
		Fenetre.clic(500, 100);
		Fenetre.clic(100, 300);
		Fenetre.valide();
		assertPoint(100, 100, Fenetre.dernier());
		Fenetre.outil("translation");
		// Clicking C and then vector v=[AB] at (150,100): C moved by (200,0) gives (300,300).
		Fenetre.clic(100, 300);
		Fenetre.clic(150, 100);
		Fenetre.valide();
		assertPoint(300, 300, Fenetre.dernier());
		Fenetre.outil("translation");
		// With three points instead of a vector object, B is moved by the vector from A to C:
		// (300,100)+(0,200) gives (300,300).
		Fenetre.clic(300, 100);
		Fenetre.clic(100, 100);
		Fenetre.clic(100, 300);
		Fenetre.valide();
		assertTrue(Fenetre.dernier().getDefinition().endsWith("= translation de B de vecteur AC"));
		assertPoint(300, 300, Fenetre.dernier());
	}

	@Test
	void homothetieEtRotationParLeurDialogue() throws Exception {
		points();
		Fenetre.outil("homothetie");
		Fenetre.clic(300, 100);
		// The ratio is typed with a decimal comma. B is clicked first and A is the centre:
		// 100+1.5*(300-100) gives 400.
		Fenetre.repondre("1,5", "OK");
		Fenetre.clic(100, 100);
		Fenetre.valide();
		assertPoint(400, 100, Fenetre.dernier());
		int n = FGeom.nbObj;
		Fenetre.outil("homothetie");
		Fenetre.clic(300, 100);
		// A ratio that does not parse as a number adds no object.
		Fenetre.repondre("deux", "OK");
		Fenetre.clic(100, 100);
		assertEquals(n, FGeom.nbObj);
		Fenetre.outil("rotationfixe");
		Fenetre.clic(300, 100);
		Fenetre.repondre("90", "OK");
		Fenetre.clic(100, 100);
		Fenetre.valide();
		// sens direct, à l'écran : B à droite de A monte au-dessus de A
		assertPoint(100, -100, Fenetre.dernier());
		n = FGeom.nbObj;
		Fenetre.outil("rotationfixe");
		Fenetre.clic(300, 100);
		// An angle written in words likewise adds no object.
		Fenetre.repondre("quatre-vingt", "OK");
		Fenetre.clic(100, 100);
		assertEquals(n, FGeom.nbObj);
	}

	@Test
	void dialogueAnnuleApresUnAngleDroitAffiche() throws Exception {
		points();
		// Objects 0 to 7 are the origin, A, B, C, d, p, D and the right angle BAD, so cancelling
		// must keep the count at 8 and leave slot 8 null.
		Fenetre.lire("d= droite (AB)", "p= droite perpendiculaire a d passant par A", "Point D(100.0,200.0) sur p",
				"@7= anglesaillant BAD");
		Fenetre.mesures();
		Fenetre.outil("homothetie");
		Fenetre.clic(300, 100);
		Fenetre.repondre("2", "Annuler");
		Fenetre.clic(100, 100);
		assertEquals(8, FGeom.nbObj);
		assertNull(FGeom.obj[8]);
	}

	@Test
	void intersections() throws Exception {
		points();
		Fenetre.lire("d= droite (AB)", "e= droite (AC)", "Point O(200.0,200.0)", "c= cercle de centre O passant par A",
				"Point P(400.0,200.0)", "k= cercle de centre P passant par B");
		Fenetre.outil("intersection");
		// (400,100) is on d and (100,400) is on e, and these two lines cross at A.
		Fenetre.clic(400, 100);
		Fenetre.clic(100, 400);
		Fenetre.valide();
		assertPoint(100, 100, Fenetre.dernier());
		int n = FGeom.nbObj;
		Fenetre.outil("intersection");
		// (250,100) is on d, and (200,341) is on c, whose radius is OA of about 141.4. The line
		// y=100 meets c at x=200±100, giving A and B.
		Fenetre.clic(250, 100);
		Fenetre.clic(200, 341);
		Fenetre.valide();
		assertEquals(n + 2, FGeom.nbObj);
		assertPoint(100, 100, FGeom.obj[n]);
		assertPoint(300, 100, FGeom.obj[n + 1]);
		Fenetre.outil("intersection");
		// (200,59) is on c and (541,200) is on k, whose radius is PB of about 141.4. The two
		// circles meet at (300,300) and (300,100).
		Fenetre.clic(200, 59);
		Fenetre.clic(541, 200);
		Fenetre.valide();
		assertEquals(n + 4, FGeom.nbObj);
		assertPoint(300, 300, FGeom.obj[n + 2]);
		assertPoint(300, 100, FGeom.obj[n + 3]);
	}

	@Test
	void angles() throws Exception {
		points();
		Fenetre.outil("anglesaillant");
		Fenetre.clic(300, 100);
		Fenetre.clic(100, 100);
		Fenetre.clic(100, 300);
		// The salient angle BAC measures 90, while the oriented angle for the same clicks measures
		// -90.
		assertEquals(90, ((GAngleAbstract) Fenetre.dernier()).mesure(), 1e-9);
		Fenetre.outil("angle");
		Fenetre.clic(300, 100);
		Fenetre.clic(100, 100);
		Fenetre.clic(100, 300);
		assertEquals(-90, ((GAngleAbstract) Fenetre.dernier()).mesure(), 1e-9);
		// The oriented angle is object 5, after the salient angle at index 4, and its label is @5.
		assertEquals("@5= angle BAC", Fenetre.dernier().getDefinition());
	}
}
