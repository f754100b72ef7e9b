/*
 * Exercises the File menu by clicking its items with FGeom.chooser replaced by Choix, so no file
 * dialog appears. A figure is saved and read back, a selected frame is exported to PSTricks, and
 * the whole figure is exported to SVG and WMF. The tests also cover the image-php text and the
 * clipboard. sortie captures what an action prints so it can be compared with the written file.
 */
import static org.junit.jupiter.api.Assertions.*;
import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import javax.swing.JFileChooser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FichiersTest {
	@TempDir
	File dossier;

	/** un sélecteur de fichiers qui répond OK avec le fichier donné */
	static class Choix extends JFileChooser {
		File fichier;
		Choix(File f) { fichier = f; }
		/**
		 * Selects the given file and returns APPROVE_OPTION at once, so the menu action proceeds
		 * as if confirmed.
		 */
		public int showSaveDialog(Component c) { setSelectedFile(fichier); return APPROVE_OPTION; }
		public int showOpenDialog(Component c) { setSelectedFile(fichier); return APPROVE_OPTION; }
	}

	/**
	 * Swaps System.out for a UTF-8 buffer while the action runs on the event thread. The finally
	 * block restores it even when the action throws.
	 */
	static String sortie(Fenetre.Action a) throws Exception {
		PrintStream avant = System.out;
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		System.setOut(new PrintStream(o, true, "UTF-8"));
		try { Fenetre.edt(a); } finally { System.setOut(avant); }
		return o.toString("UTF-8");
	}

	static void triangle() throws Exception {
		Fenetre.demarre();
		// The brace options set colour, dash, thickness, marker and fill. The round-trip test
		// checks that B's red, s's marker 2 and c's fill come back after reading.
		Fenetre.lire("Point A(100.0,100.0)", "{rouge} Point B(300.0,100.0)", "Point C(100.0,300.0)",
				"{bleu}{tiretlong}{epais}{marqueur 2} s= segment [AB]", "{vert}{plein} c= cercle de centre A passant par C",
				"{noir} @6= angle BAC", "k= cercle de centre B passant par A");
	}

	@Test
	void enregistrerPuisRelire() throws Exception {
		triangle();
		String[] avant = new String[FGeom.nbObj];
		// Records options plus definition for every object so the reread figure can be compared
		// entry by entry.
		for (int i = 0; i < FGeom.nbObj; i++) avant[i] = FGeom.obj[i].getOptions() + " " + FGeom.obj[i].getDefinition();
		File f = new File(dossier, "triangle");
		FGeom.chooser = new Choix(f);
		Fenetre.edt(() -> Fenetre.f.menu_fichier_enregistrer.doClick());
		// The chosen name triangle is saved with .figure added.
		File enregistre = new File(dossier, "triangle.figure");
		assertTrue(enregistre.exists());
		Fenetre.edt(() -> Fenetre.f.menu_fichier_nouveau.doClick());
		FGeom.chooser = new Choix(enregistre);
		Fenetre.edt(() -> Fenetre.f.menu_fichier_lire.doClick());
		assertEquals(avant.length, FGeom.nbObj);
		for (int i = 0; i < FGeom.nbObj; i++) assertEquals(avant[i], FGeom.obj[i].getOptions() + " " + FGeom.obj[i].getDefinition());
		assertEquals(Color.red, Fenetre.point("B").getCouleur());
		assertEquals(2, Fenetre.objet("s").getMarqueur());
		assertTrue(Fenetre.objet("c").getPlein());
		assertFalse(Fenetre.objet("k").getPlein());
		// relu par-dessus une figure plus grande : rien ne reste après la figure lue
		Fenetre.lire("Point Z(10.0,10.0)");
		Fenetre.edt(() -> Fenetre.f.menu_fichier_lire.doClick());
		assertNull(FGeom.obj[FGeom.nbObj]);
		// un dossier absent : l'utilisateur est prévenu
		FGeom.chooser = new Choix(new File(dossier, "absent/triangle"));
		String[] titre = new String[1];
		Fenetre.dansLaBoite(w -> {
			titre[0] = ((javax.swing.JDialog) w).getTitle();
			Fenetre.chercher(w, javax.swing.AbstractButton.class, "OK").doClick();
		});
		Fenetre.edt(() -> Fenetre.f.menu_fichier_enregistrer.doClick());
		assertEquals("Erreur", titre[0]);
	}

	@Test
	void cadreExportEtPstricks() throws Exception {
		Fenetre.demarre();
		Fenetre.lire("Point A(100.0,100.0)", "Point B(300.0,100.0)", "d= droite (AB)", "p= droite perpendiculaire a d passant par A",
				"Point C(100.0,300.0) sur p", "{vert} c= cercle de centre A passant par C", "{noir} Point D(300.0,300.0)", "@8= anglesaillant BAC");
		Fenetre.edt(() -> Fenetre.f.menu_fichier_exportercadre.doClick());
		// Dragging from (80,320) to (320,80) stores the frame normalised as x=80, y=80, 240 by
		// 240.
		Fenetre.glisse(80, 320, 320, 80, java.awt.event.MouseEvent.BUTTON1);
		assertEquals(new java.awt.Rectangle(80, 80, 240, 240), Fenetre.f.options_rectangleexport);
		File f = new File(dossier, "figure.tex");
		FGeom.chooser = new Choix(f);
		String tex = sortie(() -> Fenetre.f.menu_fichier_exporterpstricks.doClick());
		String fichier = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		// The PSTricks text is both printed and written to the file.
		assertTrue(tex.contains(fichier.trim()));
		// cadre (80,80)-(320,320), origine (150,200), 40 pixels par unité
		assertTrue(fichier.contains("\\begin{pspicture*}(-1.75,-3)(4.25,3)"), fichier);
		// The y axis is flipped: D(300,300) becomes (300-150)/40=3.75 and (200-300)/40=-2.5.
		assertTrue(fichier.contains("\\psdots(3.75,-2.5)%Point D"), fichier);
		// The centre A gives (-1.25,2.5), and the radius AC of 200 pixels is 5 units.
		assertTrue(fichier.contains("\\pscircle[linecolor=green](-1.25,2.5){5}"), fichier);
		// l'angle droit saillant donne son carré : deux segments de 15 pixels
		assertTrue(fichier.contains("\\psline(-0.875,2.5)(-0.875,2.125)"), fichier);
		assertTrue(fichier.contains("\\psline(-1.25,2.125)(-0.875,2.125)"), fichier);
	}

	@Test
	void svgEtWmf() throws Exception {
		triangle();
		File f = new File(dossier, "figure.svg");
		FGeom.chooser = new Choix(f);
		Fenetre.mesures();
		sortie(() -> Fenetre.f.menu_fichier_exportersvg.doClick());
		String svg = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		assertTrue(svg.startsWith("<?xml"));
		// Point A is written as a circle of radius 2 at its pixel position. Segment s turns its
		// blue, thick, long-dash options into stroke width 2 and dasharray 10, 5.
		assertTrue(svg.contains("<circle id=\"Point_A\" cx=\"100\" cy=\"100\" r=\"2\" style=\"stroke:black;\"/>"), svg);
		assertTrue(svg.contains("<line x1=\"100\" y1=\"100\" x2=\"300\" y2=\"100\" style=\"stroke:blue;stroke-width:2;stroke-dasharray: 10, 5;\"/>"), svg);
		assertTrue(svg.endsWith("</svg>"));
		File w = new File(dossier, "figure.wmf");
		FGeom.chooser = new Choix(w);
		sortie(() -> Fenetre.f.menu_fichier_exporterwmf.doClick());
		byte[] wmf = Files.readAllBytes(w.toPath());
		// en-tête : métafichier en mémoire, 9 mots, version 0x0300, puis la taille totale en mots
		assertArrayEquals(new byte[] { 1, 0, 9, 0, 0, 3 }, java.util.Arrays.copyOf(wmf, 6));
		// The size is the low byte plus 256 times the high byte, and it must equal the byte count
		// halved.
		assertEquals(wmf.length / 2, (wmf[6] & 0xff) + 256 * (wmf[7] & 0xff));
		// ISO-8859-1 maps each byte to one char, so byte sequences can be searched with contains.
		String octets = new String(wmf, "ISO-8859-1");
		// le premier stylo créé (index 0) est choisi pour le tracé
		assertTrue(octets.contains(new String(new byte[] { 4, 0, 0, 0, 0x2d, 1, 0, 0 }, "ISO-8859-1")));
		// le nom du point A : 1 caractère, sans espace ajouté
		assertTrue(octets.contains(new String(new byte[] { 7, 0, 0, 0, 0x21, 5, 1, 0, 'A', 0 }, "ISO-8859-1")));
	}

	@Test
	void presseImagePhp() throws Exception {
		triangle();
		Fenetre.mesures();
		// The export text is read from standard output.
		String php = sortie(() -> Fenetre.f.menu_fichier_exporterimagephp.doClick());
		// A(100,100) = 1c1c, B(300,100) = 4q1c ; rouge = *470000
		assertTrue(php.startsWith("p1c1c;s"), php);
		assertTrue(php.contains("*470000;p4q1c;s"), php);
		assertTrue(php.contains(";l1c1c4q1c;"), php);
		assertTrue(php.contains(";C1c1c3E"), php);
	}

	@Test
	void copierDansLePressePapier() throws Exception {
		triangle();
		// The clipboard is first filled with vide so the test can tell whether the export replaced
		// it.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection("vide"), null);
		Fenetre.edt(() -> Fenetre.f.menu_fichier_exporterclipboard.doClick());
		// Passes unless the clipboard still holds vide as a string.
		assertFalse(Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.stringFlavor)
				&& "vide".equals(Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor)));
	}
}
