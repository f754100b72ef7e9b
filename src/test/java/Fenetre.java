import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

/** Démarre le programme une fois par JVM et pilote la zone de dessin comme la souris. */
class Fenetre {
	static FGeom f;

	/** la fenêtre principale, ouverte par FGeom.main, la figure ramenée à l'origine seule */
	static FGeom demarre() throws Exception {
		if (f == null) {
			SwingUtilities.invokeAndWait(() -> FGeom.main(new String[0]));
			f = (FGeom) FGeom.content.getComponent(0);
		}
		SwingUtilities.invokeAndWait(() -> {
			f.fireFieldNom();
			while (FGeom.nbObj > 1) FGeom.killObject(FGeom.nbObj - 1);
			FGeom.icmenu.setSelected("pointauto");
			FGeom.icmenu.refreshAction();
		});
		return f;
	}

	/** ajoute les objets décrits, une ligne par objet, comme la lecture d'un fichier */
	static void lire(String... lignes) {
		Constructeur c = new Constructeur();
		for (int i = 0; i < FGeom.nbObj; i++) c.next(FGeom.obj[i].getDefinition());
		for (String l : lignes) FGeom.addObject(c.next(l), c);
	}

	static ObjGeom objet(String nom) {
		for (int i = 0; i < FGeom.nbObj; i++) if (FGeom.obj[i].getLabel().equals(nom)) return FGeom.obj[i];
		return null;
	}

	static GPoint point(String nom) { return (GPoint) objet(nom); }
}
