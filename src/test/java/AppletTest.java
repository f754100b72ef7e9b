/*
 * Checks that AppletGeom, built from page-style parameters, reads the figure lines arg[0] to
 * arg[5] and the rendering, grid, smoothing and magnet options. It then checks that dragging a
 * point turns antialiasing off during the move and back on at release, and that the dropped point
 * snaps.
 */
import static org.junit.jupiter.api.Assertions.*;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JFrame;
import org.junit.jupiter.api.Test;

@SuppressWarnings("removal")
class AppletTest {
	/**
	 * Creates the applet and gives it a stub whose getParameter reads from p. It then runs init
	 * inside a shown frame on the event thread; start is never called.
	 */
	static AppletGeom applet(Map<String, String> p) throws Exception {
		AppletGeom a = new AppletGeom();
		Fenetre.edt(() -> {
			a.setStub(new java.applet.AppletStub() {
				public boolean isActive() { return true; }
				public java.net.URL getDocumentBase() { return null; }
				public java.net.URL getCodeBase() { return null; }
				public String getParameter(String nom) { return p.get(nom); }
				public java.applet.AppletContext getAppletContext() { return null; }
				public void appletResize(int l, int h) {}
			});
			JFrame fenetre = new JFrame();
			fenetre.getContentPane().add(a);
			fenetre.setSize(500, 400);
			a.init();
			fenetre.setVisible(true);
		});
		return a;
	}

	/**
	 * Builds a left-button event with one click and no modifiers, aimed at the applet itself.
	 */
	static MouseEvent evt(AppletGeom a, int type, int x, int y) {
		return new MouseEvent(a, type, 0, 0, x, y, 1, false, MouseEvent.BUTTON1);
	}

	@Test
	void figureDonneeEnParametres() throws Exception {
		Map<String, String> p = new HashMap<>();
		String[] lignes = { "Point @0(150.0,200.0)", "Point A(100.0,300.0)", "Point B(300.0,300.0)", "@3= segment [AB]",
				"I=milieu de [AB]", "@5= mesure de @3" };
		for (int i = 0; i < lignes.length; i++) p.put("arg[" + i + "]", lignes[i]);
		p.put("rendu", "mainlevee");
		p.put("repere", "grille");
		p.put("lissage", "sifixe");
		p.put("aimantation", "parquart");
		AppletGeom a = applet(p);
		assertEquals(6, a.nbObj);
		assertEquals(1, a.obj[3].getRendu());
		assertEquals(2, a.options_repere);
		// avec le repère, l'origine se voit et se déplace
		assertTrue(a.obj[0].getVisible());
		assertTrue(a.options_qualite_sifixe);
		assertEquals(2, a.options_aimant);
		String[] mesures = new String[1];
		Fenetre.edt(() -> {
			a.paint(a.getGraphics());
			mesures[0] = a.docMesure.getText(0, a.docMesure.getLength());
		});
		// A(100,300) to B(300,300) is 200 pixels, which reads 5.0 at 40 pixels per unit.
		assertEquals("AB=5.0\n", mesures[0]);
		Fenetre.edt(() -> {
			// Presses on B at (300,300) and drags it to (302,253).
			a.mousePressed(evt(a, MouseEvent.MOUSE_PRESSED, 300, 300));
			a.mouseDragged(evt(a, MouseEvent.MOUSE_DRAGGED, 302, 253));
			assertEquals(RenderingHints.VALUE_ANTIALIAS_OFF, a.options_qualite);
			a.mouseReleased(evt(a, MouseEvent.MOUSE_RELEASED, 302, 253));
		});
		assertEquals(RenderingHints.VALUE_ANTIALIAS_ON, a.options_qualite);
		// aimantation par quarts d'unité (10 pixels) depuis l'origine
		assertEquals(300, ((GPoint) a.obj[2]).getX(), 1e-9);
		// The drop point (302,253) snaps to (300,250): from the origin (150,200) that is 150 and
		// 50 pixels, both multiples of 10.
		assertEquals(250, ((GPoint) a.obj[2]).getY(), 1e-9);
		// I, the midpoint of [AB], follows B: ((100+300)/2, (300+250)/2) gives (200,275).
		assertEquals(200, ((GPoint) a.obj[4]).getX(), 1e-9);
		assertEquals(275, ((GPoint) a.obj[4]).getY(), 1e-9);
	}
}
