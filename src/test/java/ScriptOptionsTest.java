/*
 * Covers scripts typed in the script dialog, the quality, rendering and axis options, and the
 * middle-button magnifier. A script is run by setting up the dialog answer first and then clicking
 * the menu item. dessin paints the window into an off-screen image, so that single pixels can be
 * checked.
 */
import static org.junit.jupiter.api.Assertions.*;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import org.junit.jupiter.api.Test;

class ScriptOptionsTest {
	static void ecrireScript(String texte) throws Exception {
		// Prepares the dialog answer before the menu click that opens the dialog: fill the text
		// area, then press OK.
		Fenetre.dansLaBoite(w -> {
			Fenetre.chercher(w, JTextArea.class, null).setText(texte);
			Fenetre.chercher(w, AbstractButton.class, "OK").doClick();
		});
		Fenetre.edt(() -> Fenetre.f.menu_fichier_script.doClick());
	}

	static void deuxPoints() throws Exception {
		Fenetre.demarre();
		Fenetre.lire("Point A(100.0,100.0)", "Point B(300.0,100.0)");
	}

	@Test
	void scriptQuiExporte() throws Exception {
		deuxPoints();
		ecrireScript("I=milieu de [AB]\nexport I");
		assertEquals(4, FGeom.nbObj);
		assertEquals("I=milieu de [AB]", FGeom.obj[3].getDefinition());
		assertEquals(200, Fenetre.point("I").getX(), 1e-9);
	}

	@Test
	void scriptQuiImporteAttendLesChoix() throws Exception {
		deuxPoints();
		ecrireScript("import GPoint\nimport GPoint\nM=milieu de [#1#2]\nexport M");
		assertEquals(3, FGeom.nbObj);
		Fenetre.clic(300, 100);
		// Each import waits for a clicked point, so nothing is added until the second click.
		assertEquals(3, FGeom.nbObj);
		Fenetre.clic(100, 100);
		assertEquals(4, FGeom.nbObj);
		// #1 takes the first point clicked (B) and #2 the second (A).
		assertEquals("M=milieu de [BA]", FGeom.obj[3].getDefinition());
	}

	static BufferedImage dessin() throws Exception {
		// Paints onto a white 700×400 image, then checks the antialias hint and the composite mode
		// that are left on the graphics.
		BufferedImage im = new BufferedImage(700, 400, BufferedImage.TYPE_INT_RGB);
		Fenetre.edt(() -> {
			Graphics2D g = im.createGraphics();
			g.setColor(Color.white);
			g.fillRect(0, 0, 700, 400);
			g.setClip(0, 0, 700, 400);
			Fenetre.f.paint(g);
			assertEquals(Fenetre.f.options_qualite, g.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
			// le rendu bois rend le mode de composition qu'il a trouvé
			assertEquals(java.awt.AlphaComposite.SrcOver, g.getComposite());
		});
		return im;
	}

	@Test
	void options() throws Exception {
		deuxPoints();
		Fenetre.lire("s= segment [AB]");
		FGeom f = Fenetre.f;
		Fenetre.edt(() -> f.menu_options_qualite_normal.doClick());
		assertEquals(RenderingHints.VALUE_ANTIALIAS_OFF, f.options_qualite);
		dessin();
		Fenetre.edt(() -> f.menu_options_qualite_haute.doClick());
		Fenetre.edt(() -> f.menu_options_rendu_mainlevee.doClick());
		assertEquals(1, Fenetre.objet("s").getRendu());
		dessin();
		Fenetre.edt(() -> f.menu_options_rendu_bois.doClick());
		assertEquals(2, Fenetre.objet("s").getRendu());
		// Wood rendering uses the shared texture FGeom.tp_bois itself.
		assertSame(FGeom.tp_bois, Fenetre.objet("s").getTexture());
		dessin();
		Fenetre.edt(() -> f.menu_options_rendu_normal.doClick());
		assertEquals(0, Fenetre.objet("s").getRendu());
		// origine (150,200), 40 pixels par unité : x = 190 porte une ligne de la grille
		Fenetre.edt(() -> f.menu_options_repere_repere.doClick());
		// With the axes on, the y-axis is the black line at x = 150. x = 190, one unit away, stays
		// white because no grid is drawn.
		assertEquals(Color.white.getRGB(), dessin().getRGB(190, 50));
		assertEquals(Color.black.getRGB(), dessin().getRGB(150, 50));
		Fenetre.edt(() -> f.menu_options_repere_grille.doClick());
		// The grid option draws a gray line one unit from the origin.
		assertEquals(Color.gray.getRGB(), dessin().getRGB(190, 50));
		Fenetre.edt(() -> f.menu_options_repere_sans.doClick());
		// Without axes, the column at the origin is blank again.
		assertEquals(Color.white.getRGB(), dessin().getRGB(150, 50));
	}

	@Test
	void loupeSansEffetSurLaFigure() throws Exception {
		deuxPoints();
		// Pressing the middle button turns zoom on, and releasing it turns zoom off.
		Fenetre.edt(() -> Fenetre.f.mousePressed(Fenetre.evt(MouseEvent.MOUSE_PRESSED, 200, 100, MouseEvent.BUTTON2)));
		assertTrue(Fenetre.f.options_zoom);
		dessin();
		Fenetre.edt(() -> Fenetre.f.mouseReleased(Fenetre.evt(MouseEvent.MOUSE_RELEASED, 200, 100, MouseEvent.BUTTON2)));
		assertFalse(Fenetre.f.options_zoom);
		// Zooming does not move the points or change the unit of 40 pixels.
		assertEquals(100, Fenetre.point("A").getX(), 1e-9);
		assertEquals(300, Fenetre.point("B").getX(), 1e-9);
		assertEquals(40, Fenetre.f.options_unite, 1e-9);
	}
}
