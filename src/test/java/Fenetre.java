import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Démarre le programme une fois par JVM et le pilote comme le ferait la souris. */
class Fenetre {
	static FGeom f;

	interface Action { void faire() throws Exception; }

	static void edt(Action a) throws Exception {
		Exception[] e = new Exception[1];
		SwingUtilities.invokeAndWait(() -> { try { a.faire(); } catch (Exception x) { e[0] = x; } });
		if (e[0] != null) throw e[0];
	}

	/** la fenêtre principale, ouverte par FGeom.main, la figure ramenée à l'origine seule */
	static FGeom demarre() throws Exception {
		if (f == null) {
			edt(() -> FGeom.main(new String[0]));
			f = (FGeom) FGeom.content.getComponent(0);
		}
		edt(() -> {
			f.fireFieldNom();
			while (FGeom.nbObj > 1) FGeom.killObject(FGeom.nbObj - 1);
			((GPoint) FGeom.obj[0]).setCoord(150, 200);
			f.options_unite = 40;
			f.options_aimant = 0;
			f.options_rectangleexport = null;
			f.menu_options_repere_sans.doClick();
			f.menu_options_rendu_normal.doClick();
			FGeom.couleurCourante = java.awt.Color.black;
			FGeom.menuTrait.setSelected(0);
			FGeom.menuEpaisseur.setSelected(0);
		});
		outil("pointauto");
		return f;
	}

	/** ajoute les objets décrits, une ligne par objet, comme la lecture d'un fichier */
	static void lire(String... lignes) throws Exception {
		edt(() -> {
			Constructeur c = new Constructeur();
			for (int i = 0; i < FGeom.nbObj; i++) c.next(FGeom.obj[i].getDefinition());
			for (String l : lignes) FGeom.addObject(c.next(l), c);
			FGeom.icmenu.refreshAction();
		});
	}

	/** choisit un outil de la palette par l'entrée de son menu */
	static void outil(String id) throws Exception {
		edt(() -> {
			JPopupIconMenu p = FGeom.icmenu.getConteneur(id);
			for (int i = 0; ; i++) if (p.getId(i).equals(id)) { p.get(i).doClick(); return; }
		});
	}

	static MouseEvent evt(int type, int x, int y, int bouton) {
		return new MouseEvent(f, type, System.currentTimeMillis(), 0, x, y, 1, false, bouton);
	}

	/** survol, appui, relâche et clic du bouton gauche en (x,y) */
	static void clic(int x, int y) throws Exception { clic(x, y, MouseEvent.BUTTON1); }

	static void clic(int x, int y, int bouton) throws Exception {
		edt(() -> {
			f.mouseMoved(evt(MouseEvent.MOUSE_MOVED, x, y, MouseEvent.NOBUTTON));
			f.mousePressed(evt(MouseEvent.MOUSE_PRESSED, x, y, bouton));
			f.mouseReleased(evt(MouseEvent.MOUSE_RELEASED, x, y, bouton));
			f.mouseClicked(evt(MouseEvent.MOUSE_CLICKED, x, y, bouton));
		});
	}

	/** glisse de (x1,y1) à (x2,y2) en quatre pas */
	static void glisse(int x1, int y1, int x2, int y2, int bouton) throws Exception {
		edt(() -> {
			f.mouseMoved(evt(MouseEvent.MOUSE_MOVED, x1, y1, MouseEvent.NOBUTTON));
			f.mousePressed(evt(MouseEvent.MOUSE_PRESSED, x1, y1, bouton));
			for (int k = 1; k <= 4; k++)
				f.mouseDragged(evt(MouseEvent.MOUSE_DRAGGED, x1 + (x2 - x1) * k / 4, y1 + (y2 - y1) * k / 4, bouton));
			f.mouseReleased(evt(MouseEvent.MOUSE_RELEASED, x2, y2, bouton));
		});
	}

	static void molette(int x, int y, int crans) throws Exception {
		edt(() -> f.mouseWheelMoved(new MouseWheelEvent(f, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, x, y, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, crans)));
	}

	/** valide le nom en cours de saisie */
	static void valide() throws Exception { edt(() -> f.fireFieldNom()); }

	/** répond à la prochaine boîte de dialogue : texte dans son champ, puis le bouton nommé */
	static void repondre(String texte, String bouton) {
		dansLaBoite(w -> {
			JTextField champ = chercher(w, JTextField.class, null);
			if (champ != null && texte != null) champ.setText(texte);
			chercher(w, AbstractButton.class, bouton).doClick();
		});
	}

	/** choisit la couleur dans le prochain sélecteur de couleur et valide */
	static void repondreCouleur(java.awt.Color c) {
		dansLaBoite(w -> {
			chercher(w, javax.swing.JColorChooser.class, null).setColor(c);
			chercher(w, AbstractButton.class, "OK").doClick();
		});
	}

	static void dansLaBoite(java.util.function.Consumer<Window> reponse) {
		Thread t = new Thread(() -> {
			for (int essai = 0; essai < 200; essai++) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()) {
						try {
							SwingUtilities.invokeAndWait(() -> reponse.accept(w));
						} catch (Exception e) { throw new RuntimeException(e); }
						return;
					}
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		});
		t.setDaemon(true);
		t.start();
	}

	@SuppressWarnings("unchecked")
	static <T extends Component> T chercher(Container c, Class<T> type, String texte) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (texte == null || texte.equals(((AbstractButton) k).getText()))) return (T) k;
			if (k instanceof Container) {
				T t = chercher((Container) k, type, texte);
				if (t != null) return t;
			}
		}
		return null;
	}

	static ObjGeom objet(String nom) {
		for (int i = 0; i < FGeom.nbObj; i++) if (FGeom.obj[i].getLabel().equals(nom)) return FGeom.obj[i];
		return null;
	}

	static GPoint point(String nom) { return (GPoint) objet(nom); }

	static ObjGeom dernier() { return FGeom.obj[FGeom.nbObj - 1]; }

	/** la figure telle que la fenêtre la dessine */
	static java.awt.image.BufferedImage dessin() throws Exception {
		java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(700, 400, java.awt.image.BufferedImage.TYPE_INT_ARGB);
		edt(() -> {
			java.awt.Graphics2D g = im.createGraphics();
			g.setClip(0, 0, 700, 400);
			f.paint(g);
		});
		return im;
	}

	/** texte du panneau des mesures, après un dessin */
	static String mesures() throws Exception {
		dessin();
		String[] s = new String[1];
		edt(() -> s[0] = FGeom.docMesure.getText(0, FGeom.docMesure.getLength()));
		return s[0];
	}
}
