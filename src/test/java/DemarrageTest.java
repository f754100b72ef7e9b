/*
 * Checks the state right after Fenetre.demarre: the first two menus, the icon and right panels
 * shown, and only the hidden origin @0. It then checks that read definition lines yield H, the
 * projection of M on (AB), at (180,100).
 */
import static org.junit.jupiter.api.Assertions.*;
import org.junit.jupiter.api.Test;

class DemarrageTest {
	@Test
	void fenetreEtOrigine() throws Exception {
		Fenetre.demarre();
		assertEquals("Fichier", FGeom.menuBar.getMenu(0).getText());
		assertEquals("Options", FGeom.menuBar.getMenu(1).getText());
		assertTrue(FGeom.panelIcon.isShowing());
		assertTrue(FGeom.panneaudroit.isShowing());
		assertEquals(1, FGeom.nbObj);
		assertEquals("@0", FGeom.obj[0].getLabel());
		assertFalse(FGeom.obj[0].getVisible());
	}

	@Test
	void figureLueEtProjection() throws Exception {
		Fenetre.demarre();
		Fenetre.lire("Point A(100.0,100.0)", "Point B(300.0,100.0)", "Point M(180.0,40.0)",
				"d= droite (AB)", "H=projection de M sur d");
		GPoint h = Fenetre.point("H");
		assertEquals(180, h.getX(), 1e-9);
		assertEquals(100, h.getY(), 1e-9);
	}
}
