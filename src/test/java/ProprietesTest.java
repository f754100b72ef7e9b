/*
 * Drives the right-click property menu, the side-panel buttons, undo and redo on a loaded figure.
 * After each action it reads the result back from FGeom.obj and FGeom.nbObj. Menu items and
 * buttons are clicked through Fenetre.edt. A colour answer is passed to repondreCouleur before the
 * item that asks for a colour is chosen.
 */
import static org.junit.jupiter.api.Assertions.*;
import java.awt.Color;
import java.awt.event.MouseEvent;
import javax.swing.JSlider;
import org.junit.jupiter.api.Test;

class ProprietesTest {
	/**
	 * Uses the same simulated click as the left button, but with BUTTON3.
	 */
	static void clicDroit(int x, int y) throws Exception {
		Fenetre.clic(x, y, MouseEvent.BUTTON3);
	}

	static void choisir(javax.swing.JMenuItem item) throws Exception {
		Fenetre.edt(() -> item.doClick());
	}

	@Test
	void menuDuClicDroit() throws Exception {
		Fenetre.demarre();
		Fenetre.lire("Point A(100.0,100.0)", "Point B(300.0,100.0)", "Point O(200.0,300.0)", "s= segment [AB]",
				"c= cercle de centre O passant par A");
		clicDroit(100, 100);
		assertTrue(FGeom.menuProprietes.isVisible());
		choisir(FGeom.menuProprietesEditernom);
		Fenetre.edt(() -> { FGeom.fieldNom.setText("P"); FGeom.fieldNom.postActionEvent(); });
		assertEquals("P", FGeom.obj[1].getLabel());
		// Renaming A to P also rewrites the definition of segment s, which is built on it.
		assertEquals("s= segment [PB]", FGeom.obj[4].getDefinition());

		FGeom.couleurCourante = Color.red;
		// (200,100) is the midpoint of [AB], so the menu opens for s, which is obj[4].
		clicDroit(200, 100);
		choisir(FGeom.menuProprietesCouleurcourante);
		assertEquals(Color.red, FGeom.obj[4].getCouleur());
		// The colour is given before the item is chosen, and it ends up on s once the item runs.
		Fenetre.repondreCouleur(Color.blue);
		choisir(FGeom.menuProprietesCouleur);
		assertEquals(Color.blue, FGeom.obj[4].getCouleur());
		choisir(FGeom.menuProprietesTraitPointille);
		assertEquals(2, FGeom.obj[4].getModeTrait());
		choisir(Fenetre.f.menuProprietesEpaisseur2);
		assertEquals(2, FGeom.obj[4].getEpaisseur());
		JSlider marque = Fenetre.chercher(FGeom.menuProprietes, JSlider.class, null);
		Fenetre.edt(() -> marque.setValue(7));
		assertEquals(7, FGeom.obj[4].getMarqueur());
		// The options string collects all four settings in a fixed order.
		assertEquals("{bleu}{pointille}{epais}{marqueur 7}", FGeom.obj[4].getOptions());

		// Circle c has centre O(200,300) and radius √(100² + 200²) ≈ 223.6, so x = 424 falls on
		// it; c is obj[5].
		clicDroit(424, 300);
		choisir(Fenetre.f.menuProprietesPlein);
		assertTrue(FGeom.obj[5].getPlein());
		choisir(Fenetre.f.menuProprietesVisibilite);
		assertFalse(FGeom.obj[5].getVisible());
		clicDroit(100, 100);
		choisir(FGeom.menuProprietesKill);
		// Deleting P also removes s and c, which depend on it. Six slots drop to 3: slot 0, B and
		// O.
		assertEquals(3, FGeom.nbObj);

		// avec les axes, l'origine n'offre pas de suppression
		Fenetre.edt(() -> Fenetre.f.menu_options_repere_repere.doClick());
		clicDroit(150, 200);
		// With the axes shown, the point at (150,200) is the origin @0.
		assertEquals("Point @0(150.0,200.0)", ((javax.swing.JLabel) FGeom.menuProprietes.getComponent(0)).getText());
		// In this case the kill item is not part of the menu that opened.
		assertNotSame(FGeom.menuProprietes, FGeom.menuProprietesKill.getParent());
		Fenetre.edt(() -> FGeom.menuProprietes.setVisible(false));
	}

	@Test
	void annulerEtRefaire() throws Exception {
		Fenetre.demarre();
		Fenetre.lire("Point A(100.0,100.0)", "Point B(300.0,100.0)");
		Fenetre.outil("segment");
		Fenetre.clic(100, 100);
		Fenetre.clic(300, 100);
		assertEquals(4, FGeom.nbObj);
		Fenetre.edt(() -> FGeom.boutonArriere.doClick());
		assertEquals(3, FGeom.nbObj);
		assertEquals("Point B(300.0,100.0)", FGeom.obj[2].getDefinition());
		Fenetre.edt(() -> FGeom.boutonAvant.doClick());
		assertEquals(4, FGeom.nbObj);
		// Redo brings the segment back with its automatic label @3.
		assertEquals("@3= segment [AB]", FGeom.obj[3].getDefinition());
	}

	@Test
	void panneauLateral() throws Exception {
		Fenetre.demarre();
		Fenetre.lire("Point A(100.0,100.0)", "Point B(300.0,100.0)", "{invisible} Point C(200.0,200.0)");
		Fenetre.repondreCouleur(Color.green);
		Fenetre.edt(() -> FGeom.boutonCouleur.doClick());
		assertEquals(Color.green, FGeom.couleurCourante);
		Fenetre.edt(() -> {
			FGeom.menuTrait.getButton().doClick();
			// One click on each button sets line mode 1 and thickness 2, and the next segment
			// takes both.
			FGeom.menuEpaisseur.getButton().doClick();
		});
		Fenetre.outil("segment");
		Fenetre.clic(100, 100);
		Fenetre.clic(300, 100);
		ObjGeom s = Fenetre.dernier();
		assertEquals(Color.green, s.getCouleur());
		assertEquals(1, s.getModeTrait());
		assertEquals(2, s.getEpaisseur());
		Fenetre.outil("kill");
		Fenetre.clic(200, 200);
		// C is invisible, so the kill tool misses it and the count stays at 5.
		assertEquals(5, FGeom.nbObj);
		Fenetre.edt(() -> FGeom.boutonRadar.doClick());
		// With radar on, the same click deletes the invisible C.
		Fenetre.clic(200, 200);
		assertEquals(4, FGeom.nbObj);
		Fenetre.edt(() -> FGeom.boutonRadar.doClick());
	}

	@Test
	void nouvelleFigurePuisAnnuler() throws Exception {
		Fenetre.demarre();
		Fenetre.lire("Point A(100.0,100.0)", "Point B(300.0,100.0)");
		Fenetre.edt(() -> Fenetre.f.menu_fichier_nouveau.doClick());
		// A new figure leaves only slot 0, and undo brings both points back.
		assertEquals(1, FGeom.nbObj);
		Fenetre.edt(() -> FGeom.boutonArriere.doClick());
		assertEquals(3, FGeom.nbObj);
		assertEquals("Point B(300.0,100.0)", FGeom.obj[2].getDefinition());
	}
}
