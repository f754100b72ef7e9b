/*
 * Runs an interactive geometry editor as a Swing component that keeps the whole figure in a static
 * array of objects. Slot 0 holds a free point, hidden at start, that serves as the origin of the
 * graduated axes. The constructor fills a table of construction definitions and builds the tool
 * palette, the menus, the property popup and the undo/redo buttons, and main lays them out around
 * the component. Mouse events drive the work: mouseMoved marks the objects under the pointer,
 * mouseClicked feeds them to the chosen definition and appends a new object once every step is
 * filled, and mouseDragged moves free or constrained points. paint draws the axes, the objects by
 * focus priority, the point labels, the measure list, the zoom lens and the export frame. Undo,
 * file reading and script export rebuild the figure by replaying text lines through addObject, and
 * killObject removes an object together with its dependents and renumbers the automatic labels.
 */
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SpringLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.qenherkhopeshef.graphics.vectorClipboard.SimpleClipGraphics;

/**
 * The component is both the drawing surface and its own mouse listener. Nearly all figure state is
 * static so that anonymous listeners and the static helpers killObject and addObject can share it.
 * As a result, constructing a second instance resets the figure for both instances.
 */
public class FGeom extends JComponent  
	implements MouseMotionListener, MouseListener, MouseWheelListener {
	
	public final static String VERSION = "1.1";
	
	/**
	 * Created when the class loads, so main can set it up before or after the component is built;
	 * the title carries VERSION.
	 */
	public static JFrame frame = new JFrame("Geolicia "+VERSION);
	/**
	 * main adds the FGeom component to this pane first, which is why listeners repaint the canvas
	 * through content.getComponent(0).
	 */
	public static Container content = frame.getContentPane();
	/**
	 * Built in main and used only to place the buttons of the right-hand panel relative to each
	 * other.
	 */
	public static SpringLayout layout;
	/**
	 * Created in main, not in the constructor. The open and save handlers read its last selected
	 * file to propose a new file name.
	 */
	static JFileChooser chooser;		// accès au gestionnaire de fichiers
	
	// LES COMPOSANTS -----------------------------------------------
	public static JMaskToggleButton boutonRadar;
	/**
	 * Top strip that holds the tool palette; each JPopupIconMenu receives it as its parent when it
	 * is constructed.
	 */
	public static JPanel panelIcon;
	/**
	 * Shared GridBag constraints; main sets them just before it adds the tool palette to
	 * panelIcon.
	 */
	public static GridBagConstraints contraint;
	/**
	 * Three-column field whose text is offered as the name of the next created object; it is
	 * handed to icmenu and read by mouseClicked.
	 */
	public static JTextField texteNom;
	/**
	 * Right-hand column holding undo, redo, the invisible-objects toggle, the colour button and
	 * the line style popups.
	 */
	public static JPanel panneaudroit;
	JColorChooser colorChooser;
	/**
	 * Overridden in the constructor so that the current drawing colour shows as a small disk on
	 * the icon.
	 */
	public static JMaskButton boutonCouleur;
	public static JMaskButton boutonArriere;
	public static JMaskButton boutonAvant;
	/**
	 * Tool palette; getClick() returns the name of the selected tool, and mouseClicked matches
	 * that name against the names in def.
	 */
	public static JRadioIconMenuText icmenu;
	/**
	 * Measure text pane; paint clears and refills docMesure on every repaint, so its content
	 * mirrors the GMesure objects.
	 */
	public static JTextPane fieldMesure;
	public static  Document docMesure; 
	public static JScrollPane scrollPaneFieldMesure;
	/**
	 * Status line at the bottom of the frame that tells the user what to select next.
	 */
	public static JLabel statusLabel;

	
	/**
	 * Also used as the write index into tabObjChoisis, and reset to 0 whenever the selected tool
	 * changes.
	 */
	static int progressIcon; // étape courante de la construction du polygone
	/**
	 * Slot indices of the polygon vertices picked so far, with 30 entries.
	 */
	int tabObjChoisis[];
	/**
	 * Number of used slots in obj; slots 0 to nbObj-1 hold objects, and new objects are written at
	 * obj[nbObj] before the count is incremented.
	 */
	static int nbObj;
	/**
	 * Fixed capacity of 500. Dependent objects sit after the objects they are built from, which
	 * killObject relies on when it looks only at later slots for dependents.
	 */
	static ObjGeom obj[];
	/**
	 * Gray preview of the construction in progress (line, circle, polygon or intersection point).
	 * It is drawn by paint but is not part of obj.
	 */
	static ObjGeom objTmp;
	/**
	 * Index in def of the definition that objTmp previews; mouseMoved uses it to know which end of
	 * the preview follows the pointer.
	 */
	static int defIndexTmp;
	
	/**
	 * Colour given to new objects and shown on boutonCouleur.
	 */
	static Color couleurCourante;
	static int modeIcon;
	/**
	 * Last tool name seen by mouseClicked; a different name means the tool changed and the polygon
	 * progress is reset.
	 */
	static String clickcourant;
	
	/**
	 * Small inline field shown next to a newly created point so the user can type its name;
	 * fieldNomIndex is the slot that receives the name.
	 */
	public static JTextField fieldNom;
	static int fieldNomIndex;
	
	public static JMenuBar menuBar;
	public JMenu menu_fichier;
	public JMenuItem menu_fichier_nouveau; 
	public JMenuItem menu_fichier_lire; 
	public JMenuItem menu_fichier_enregistrer; 
	public JMenu menu_fichier_exporter; 
	public JMenuItem menu_fichier_exportercadre; 
	public JMenuItem menu_fichier_exporterimage; 
	public JMenuItem menu_fichier_exporterclipboard; 
	public JMenuItem menu_fichier_exporterimagephp; 
	public JMenuItem menu_fichier_exporterpstricks;
	public JMenuItem menu_fichier_exportersvg;
	public JMenuItem menu_fichier_exporterwmf;
	public JMenuItem menu_fichier_script;
	public JMenuItem menu_fichier_quitter; 
	
	public JMenu menu_options;
	public JMenu menu_options_qualite; 
	public ButtonGroup group_qualite;
	public JRadioButtonMenuItem menu_options_qualite_haute;
	public JRadioButtonMenuItem menu_options_qualite_normal;
	
	public JMenu menu_options_rendu; 
	public ButtonGroup group_rendu;
	public JRadioButtonMenuItem menu_options_rendu_normal;
	public JRadioButtonMenuItem menu_options_rendu_mainlevee;
	public JRadioButtonMenuItem menu_options_rendu_bois;
	
	public JMenu menu_options_repere;
	public ButtonGroup group_repere;
	public JRadioButtonMenuItem menu_options_repere_sans;
	public JRadioButtonMenuItem menu_options_repere_repere;
	public JRadioButtonMenuItem menu_options_repere_grille;
	
	public JMenu menu_options_aimant;
	public ButtonGroup group_aimant;
	public JRadioButtonMenuItem menu_options_aimant_sans;
	public JRadioButtonMenuItem menu_options_aimant_avec;
	public JRadioButtonMenuItem menu_options_aimant_quart;
	
	/**
	 * Line style popup whose selected index (0 to 4) is applied as the line mode of new non-point
	 * objects.
	 */
	public static JPopupIconChange menuTrait;
	/**
	 * Thickness popup; mouseClicked gives new non-point objects a thickness of 1 plus the selected
	 * index, so index 0 gives 1 and index 1 gives 2.
	 */
	public static JPopupIconChange menuEpaisseur;
	
	/**
	 * Rebuilt on each right click; the item actions below apply to the slot stored in
	 * menuProprietesIndex.
	 */
	public static JPopupMenu menuProprietes; 
	public static JMenuItem menuProprietesEditernom;
	public static JMenuItem menuProprietesCouleurcourante;
	public static JMenuItem menuProprietesCouleur;
	public static JMenuItem menuProprietesKill;
	public static JMenu menuProprietesTrait;
	public static JMenuItem menuProprietesTraitPlein;
	public static JMenuItem menuProprietesTraitTiret;
	public static JMenuItem menuProprietesTraitPointille;
	public static JMenuItem menuProprietesTraitTiretpoint;
	public static JMenuItem menuProprietesTraitTiretcourt;
	public JMenuItem menuProprietesEpaisseur1; 
	public JMenuItem menuProprietesEpaisseur2; 
	public JMenuItem menuProprietesVisibilite;
	public JMenuItem menuProprietesPlein;
	/**
	 * Slot of the object the property popup was opened on.
	 */
	public static int menuProprietesIndex = 0;
	
	/**
	 * Undo/redo history of figure snapshots, each a text block with one line per object, recorded
	 * by addBackup.
	 */
	GeomClipboard clipboard;
	
	// COMPOSANTS ANGLE
	static ButtonGroup groupUnite = new ButtonGroup();
	/**
	 * Unit and direction choices shown in the fixed-angle rotation dialog; mouseClicked reads them
	 * to convert the typed angle.
	 */
	static JRadioButton uniteDegre = new JRadioButton("Degré",true);
	static JRadioButton uniteRadian = new JRadioButton("Radian");
	static JPanel panelUnite = new JPanel();
	static ButtonGroup groupSens = new ButtonGroup();
	static JRadioButton sensDirect = new JRadioButton("Sens direct",true);
	static JRadioButton sensIndirect = new JRadioButton("Sens Indirect");
	static JPanel panelSens = new JPanel();

	// OUTILS AFFICHAGE 
	static Graphics2D g2;
	/**
	 * Clip bounds of the previous Graphics2D, used as the drawing size whenever the current
	 * graphics has no clip and getClipBounds fails.
	 */
	Rectangle oldClipBounds;
	
	/**
	 * Wood texture for lines; the image is copied into buff_bois so that a TexturePaint can tile
	 * it at the icon's size.
	 */
	static ImageIcon texture_bois;
	static Rectangle2D tr_bois;
	static BufferedImage buff_bois;
	static Graphics2D g2_bois;
	static TexturePaint tp_bois;
	
	/**
	 * Second wood texture, given to new points when the wood rendering is active.
	 */
	static ImageIcon texture_bois_vis;
	static Rectangle2D tr_bois_vis;
	static BufferedImage buff_bois_vis;
	static Graphics2D g2_bois_vis;
	static TexturePaint tp_bois_vis;
	
	// OPTIONS DU PROGRAMME
	
	public Object options_qualite;
	public int options_rendu;
	/**
	 * Texture given to new non-point objects; null outside the wood rendering.
	 */
	public TexturePaint options_texture = null;
	/**
	 * Texture given to new points; null outside the wood rendering.
	 */
	public TexturePaint options_texture2 = null;
	/**
	 * Pixels per unit of the graduated axes. Snapping, the measure texts and the exports all
	 * divide or multiply by it, and the mouse wheel scales it.
	 */
	public double options_unite;
	public static int options_repere; // 0 : pas de repere // 1 : repere //2 : grille
	public int options_aimant = 0; // 0 : pas d'aimant / 1 : aimant sur graduation / 2 : aimant sur quarts
	/**
	 * Set by the radar toggle; when true, invisible objects are drawn faded and can be hovered.
	 */
	public boolean options_voirInvisible;
	/**
	 * True while the middle button is held; paint then draws a magnifying lens centred on
	 * options_zoom_x, options_zoom_y.
	 */
	public boolean options_zoom;
	public boolean options_zoom_flag;
	public int options_zoom_x, options_zoom_y;
	/**
	 * True between the frame menu command and the next mouse release; during that time press, drag
	 * and release define the export frame instead of editing.
	 */
	public boolean options_cadrelimite;
	/**
	 * Export frame in canvas pixels; width and height can be negative during a drag and are made
	 * positive on release.
	 */
	public Rectangle options_rectangleexport;
	
	/**
	 * Construction definitions; mouseClicked finds the one whose getNom equals the selected tool
	 * name. Each Methode lists its steps as arrays of accepted class names, some entries carrying
	 * a text after a bar.
	 */
	public Definitions def[];
	
	// OUTILS SCRIPT
	Definitions scriptDefinition;
	Methode scriptMethode;
	boolean scriptExec;
	/**
	 * Script with newlines replaced by semicolons, kept until the imported objects have been
	 * picked.
	 */
	String scriptText; 
	String[] scriptImport;
	/**
	 * Created on the first script dialog and then reused, so the typed script is still there the
	 * next time.
	 */
	JTextArea textAreaScript;
	//---------------------------------------------------------------------------------
	public FGeom() {
		// The component handles its own mouse events, so the listener methods below receive
		// coordinates in canvas pixels.
		addMouseMotionListener(this);
		addMouseListener(this);
		addMouseWheelListener(this);
		//---------------------------------------------------------------------------------
		// DEFINITIONS ------------------------------------------------------------------
		//---------------------------------------------------------------------------------
		// Initialise les définitions
		def = new Definitions[25];
		
		//---------------------------------------------------------------------------------
		def[0] = new Definitions("perpendiculaire");
		// Two methods with the same steps in opposite order let the user pick the point or the
		// line first; mouseClicked later fetches each object by class with getObj("GDroite") and
		// getObj("GPoint"), so both orders build the same object.
		def[0].addMethode(new Methode(new String[][]{
				{"GPoint"},
				{"GDroite","GSegment","GDemidroite","GVecteur"}
		}));
		def[0].addMethode(new Methode(new String[][]{
				{"GDroite","GSegment","GDemidroite","GVecteur"},
				{"GPoint"}
		}));
		//---------------------------------------------------------------------------------
		def[1] = new Definitions("parallele");
		def[1].addMethode(new Methode(new String[][]{
				{"GPoint"},
				{"GDroite","GSegment","GDemidroite","GVecteur"}
		}));
		def[1].addMethode(new Methode(new String[][]{
				{"GDroite","GSegment","GDemidroite","GVecteur"},
				{"GPoint"}
		}));
		//---------------------------------------------------------------------------------
		def[2] = new Definitions("droite");
		// Two points in order; mouseClicked passes getObj(0) and getObj(1) to the line constructor
		// in that order.
		def[2].addMethode(new Methode(new String[][]{
				{"GPoint|le premier point"},
				{"GPoint|le deuxième point"}
		}));
		//---------------------------------------------------------------------------------
		def[3] = new Definitions("segment");
		def[3].addMethode(new Methode(new String[][]{
				{"GPoint|une extrémité"},
				{"GPoint|la deuxième extrémité"}
		}));
		//---------------------------------------------------------------------------------
		def[4] = new Definitions("vecteur");
		def[4].addMethode(new Methode(new String[][]{
				{"GPoint|l'origine"},
				{"GPoint|l'extrémité"}
		}));
		//---------------------------------------------------------------------------------
		def[5] = new Definitions("cercle");
		def[5].addMethode(new Methode(new String[][]{
				{"GPoint|le centre du cercle"},
				{"GPoint|un point du cercle"}
		}));
		//---------------------------------------------------------------------------------
		def[6] = new Definitions("cerclediametre");
		// Method 0 takes a segment and method 1 two points; mouseClicked checks
		// getMethodeChoisie() and, for method 0, uses the segment's two ends.
		def[6].addMethode(new Methode(new String[][]{
				{"GSegment|un diamètre"}
		}));
		def[6].addMethode(new Methode(new String[][]{
				{"GPoint|une extrémité du diamètre"},
				{"GPoint|la deuxième extrémité du diamètre"}
		}));
		//---------------------------------------------------------------------------------
		def[7] = new Definitions("symetriecentrale");
		def[7].addMethode(new Methode(new String[][]{
				{"GPoint|le point d'origine"},
				{"GPoint|le centre de symétrie"}
		}));
		//---------------------------------------------------------------------------------
		def[8] = new Definitions("milieu");
		// The same split as for the circle on a diameter: method 0 takes the ends of a segment,
		// method 1 two separate points.
		def[8].addMethode(new Methode(new String[][]{
				{"GSegment|un segment"}
		}));
		def[8].addMethode(new Methode(new String[][]{
				{"GPoint|une extrémité du segment"},
				{"GPoint|la deuxième extrémité du segment"}
		}));
		//---------------------------------------------------------------------------------
		def[9] = new Definitions("mediatrice");
		def[9].addMethode(new Methode(new String[][]{
				{"GSegment|un segment"}
		}));
		def[9].addMethode(new Methode(new String[][]{
				{"GPoint|une extrémité du segment"},
				{"GPoint|la deuxième extrémité du segment"}
		}));
		//---------------------------------------------------------------------------------
		def[10] = new Definitions("bissectrice");
		// Method 0 takes three points in order (first side, vertex, second side); method 1 takes
		// an angle and mouseClicked reads its A, O and B points.
		def[10].addMethode(new Methode(new String[][]{
				{"GPoint|un point du premier côté"},
				{"GPoint|le sommet de l'angle"},
				{"GPoint|un point du deuxième côté"}
		}));
		def[10].addMethode(new Methode(new String[][]{
				{"GAngle"}
		}));
		//---------------------------------------------------------------------------------
		def[11] = new Definitions("symetrieaxiale");
		def[11].addMethode(new Methode(new String[][]{
				{"GPoint"},
				{"GDroite","GSegment","GDemidroite","GVecteur"}
		}));
		def[11].addMethode(new Methode(new String[][]{
				{"GDroite","GSegment","GDemidroite","GVecteur"},
				{"GPoint"}
		}));
		//---------------------------------------------------------------------------------
		def[12] = new Definitions("projection");
		def[12].addMethode(new Methode(new String[][]{
				{"GPoint"},
				{"GDroite","GSegment","GDemidroite","GVecteur"}
		}));
		def[12].addMethode(new Methode(new String[][]{
				{"GDroite","GSegment","GDemidroite","GVecteur"},
				{"GPoint"}
		}));
		//---------------------------------------------------------------------------------
		def[13] = new Definitions("intersection");
		// The first method starts with a straight object and the second with a circle, so any pair
		// of lines and circles can be picked in either order.
		def[13].addMethode(new Methode(new String[][]{
				{"GDroite","GDemidroite","GSegment"},
				{"GDroite","GDemidroite","GSegment","GCercle|un cercle"}
		}));
		def[13].addMethode(new Methode(new String[][]{
				{"GCercle"},
				{"GDroite|une droite","GDemidroite","GSegment","GCercle|un deuxième cercle"}
		}));
		//---------------------------------------------------------------------------------
		def[14] = new Definitions("mesure");
		// A single step that accepts any of six classes; paint formats the result differently for
		// each class.
		def[14].addMethode(new Methode(new String[][]{
				{"GPoint","GDroite","GSegment","GVecteur","GAngle","GPolygone"}
		}));
		//---------------------------------------------------------------------------------
		def[15] = new Definitions("angle");
		def[15].addMethode(new Methode(new String[][]{
				{"GPoint|un point du premier côté"},
				{"GPoint|le sommet de l'angle"},
				{"GPoint|un point du deuxième côté"}
		}));
		//---------------------------------------------------------------------------------
		def[16] = new Definitions("anglesaillant");
		def[16].addMethode(new Methode(new String[][]{
				{"GPoint|un point du premier côté"},
				{"GPoint|le sommet de l'angle"},
				{"GPoint|un point du deuxième côté"}
		}));
		//---------------------------------------------------------------------------------
		def[17] = new Definitions("trace");
		// Picking a point that already has a trace removes that trace instead of adding a second
		// one.
		def[17].addMethode(new Methode(new String[][]{
				{"GPoint|un point à suivre (ou à ne plus suivre)"}
		}));
		//---------------------------------------------------------------------------------
		def[18] = new Definitions("translation");
		def[18].addMethode(new Methode(new String[][]{
				{"GPoint|le point à translater"},
				{"GVecteur"}
		}));
		// Method 1 gives the vector as two points; method 0 takes a GVecteur and mouseClicked uses
		// its A and B.
		def[18].addMethode(new Methode(new String[][]{
				{"GPoint|le point à translater"},
				{"GPoint|l'origine du vecteur"},
				{"GPoint|l'extrémité du vecteur"}
		}));
		//---------------------------------------------------------------------------------
		def[19] = new Definitions("homothetie");
		// The ratio is not a step; mouseClicked asks for it in a dialog once both points are
		// picked.
		def[19].addMethode(new Methode(new String[][]{
				{"GPoint"},
				{"GPoint|le centre de l'homothétie"}
		}));
		//---------------------------------------------------------------------------------
		def[20] = new Definitions("rotationfixe");
		// The angle is asked for in a dialog after the two points, together with the unit and
		// direction radio buttons.
		def[20].addMethode(new Methode(new String[][]{
				{"GPoint"},
				{"GPoint|le centre de la rotation"}
		}));
		//---------------------------------------------------------------------------------
		def[21] = new Definitions("point");
		// The point tools are also handled by name in mouseClicked, where a click on empty canvas
		// creates a free point and a click on a support constrains the point to it.
		def[21].addMethode(new Methode(new String[][]{
				{"GDroite","GSegment","GCercle","null|placement libre ou intersection"}
		}));
		//---------------------------------------------------------------------------------
		def[22] = new Definitions("pointauto");
		def[22].addMethode(new Methode(new String[][]{
				{"GDroite","GSegment","GCercle","null|placement libre ou intersection"}
		}));
		//---------------------------------------------------------------------------------
		def[23] = new Definitions("pointmanuel");
		def[23].addMethode(new Methode(new String[][]{
				{"GDroite","GSegment","GCercle","null|placement libre ou intersection"}
		}));
		//---------------------------------------------------------------------------------
		def[24] = new Definitions("demidroite");
		def[24].addMethode(new Methode(new String[][]{
				{"GPoint|l'origine de la demi-droite"},
				{"GPoint|un point de la demi-droite"}
		}));
		//---------------------------------------------------------------------------------
		panelIcon = new JPanel();
		// Shared with main, which sets the grid position, anchor and insets before it adds icmenu.
		contraint = new GridBagConstraints();
		
		texteNom = new JTextField(3);
		
		panneaudroit = new JPanel();

		// Paints one of the three button images by state and then the current colour as a disk of
		// 8 pixels at (11,10).
		boutonCouleur = new JMaskButton( getURLFile("icons/couleurs32.png" )) {
			@Override
			public void paint(Graphics g){
				Graphics2D g2 = (Graphics2D) g;

				if(isEnabled()){
					if(over){
						g2.drawImage(imageOver, 0, 0, null);
					} else {
						g2.drawImage(imageActive, 0, 0, null);
					}
				} else {
					g2.drawImage(imageDisable,0,0,null);
				}
				g2.setColor( couleurCourante ) ;
				g2.fillOval( 11, 10, 8,8 );
			}
		};
		boutonCouleur.setEnabled( true );

		// Created but not read; the colour dialogs below use the static JColorChooser.showDialog.
		colorChooser = new JColorChooser();
		
		boutonArriere = new JMaskButton ( getURLFile("icons/arriere.png")) ;
		
		boutonAvant = new JMaskButton ( getURLFile("icons/avant.png")) ;
		
		icmenu = new JRadioIconMenuText();

		// paint removes the whole content of docMesure and inserts one line per measure on each
		// repaint.
		fieldMesure= new JTextPane() ;
		docMesure= fieldMesure.getDocument() ;
		scrollPaneFieldMesure = new JScrollPane( fieldMesure );
		
		
		statusLabel = new JLabel("");
		
		progressIcon = 0;
		
		// Thirty vertex slots for polygon construction.
		tabObjChoisis = new int[30];
		nbObj = 0;
		// All slots start null; the constructor fills slot 0 with the origin at its end.
		obj = new ObjGeom[500];
		
		couleurCourante = Color.black;
		
		modeIcon = 0;
		clickcourant = "";
		
		//----------------------------------------------------------------------------
		// Zone NOM ------------------------------------------------------------------
		//----------------------------------------------------------------------------
		fieldNom = new JTextField();
		// Slot that the inline name field will label when it is validated.
		fieldNomIndex = 0;
		//----------------------------------------------------------------------------
		// VERIFICATION --------------------------------------------------------------
		//----------------------------------------------------------------------------
		scriptExec = false;
		scriptImport = new String[100];
		//----------------------------------------------------------------------------
		// TEXTURES ------------------------------------------------------------------
		//----------------------------------------------------------------------------
		// création de l'image
		texture_bois = new ImageIcon(getURLFile("textures/rendubois.png"));
		// Loaded from the classpath through getURLFile, like every icon.
		texture_bois_vis = new ImageIcon(getURLFile("textures/renduboisvis.png"));
		
		// The texture rectangle has the image's size, so the pattern repeats every image width and
		// height from the canvas origin.
		tr_bois = new Rectangle2D.Double(0,0, texture_bois.getIconWidth(), texture_bois.getIconHeight());
		buff_bois = new BufferedImage(texture_bois.getIconWidth(), texture_bois.getIconHeight(), BufferedImage.TYPE_INT_RGB);
		g2_bois = buff_bois.createGraphics();
		g2_bois.drawImage(texture_bois.getImage(),0,0,null);
		tp_bois = new TexturePaint( buff_bois, tr_bois );
		
		tr_bois_vis = new Rectangle2D.Double(0,0, texture_bois_vis.getIconWidth(), texture_bois_vis.getIconHeight());
		buff_bois_vis = new BufferedImage(texture_bois_vis.getIconWidth(), texture_bois_vis.getIconHeight(), BufferedImage.TYPE_INT_RGB);
		g2_bois_vis = buff_bois_vis.createGraphics();
		g2_bois_vis.drawImage(texture_bois_vis.getImage(),0,0,null);
		tp_bois_vis = new TexturePaint( buff_bois_vis, tr_bois_vis );
		
		//----------------------------------------------------------------------------
		// OPTIONS DU PROGRAMME ------------------------------------------------------
		//----------------------------------------------------------------------------
		options_qualite = RenderingHints.VALUE_ANTIALIAS_ON;
		// Default options: smooth drawing, normal rendering, 40 pixels per unit, no axes, no
		// export frame.
		options_rendu = ObjGeom.RENDU_NORMAL;
		options_voirInvisible = false;
		options_zoom = false;
		options_zoom_flag = false;
		options_unite = 40 ;
		options_repere = 0;
		options_cadrelimite = false;
		options_rectangleexport = null;
		
		//----------------------------------------------------------------------------
		// COMPOSANTS ANGLE ----------------------------------------------------------
		//----------------------------------------------------------------------------
		
		groupUnite.add(uniteDegre);
		// Each pair of radio buttons shares a ButtonGroup so that only one unit and one direction
		// can be selected.
		groupUnite.add(uniteRadian);
		panelUnite.add(uniteDegre);
		panelUnite.add(uniteRadian);
		
		groupSens.add(sensDirect);
		groupSens.add(sensIndirect);
		panelSens.add(sensDirect);
		panelSens.add(sensIndirect);
		
		//----------------------------------------------------------------------------
		// MENUS ---------------------------------------------------------------------
		//----------------------------------------------------------------------------
		menuBar = new JMenuBar();
		
		// Menu items are created here and wired below; their placement in the bar happens after
		// all listeners are attached.
		menu_fichier = new JMenu("Fichier");
		menu_fichier_nouveau = new JMenuItem("Nouvelle figure");
		menu_fichier_lire = new JMenuItem("Lire un fichier");
		menu_fichier_enregistrer = new JMenuItem("Enregistrer la figure");
		menu_fichier_exporter = new JMenu("Exporter la figure");
		menu_fichier_exportercadre = new JMenuItem("Définir les limites du cadre");
		menu_fichier_exporterimage = new JMenuItem("Exporter l'image");
		menu_fichier_exporterclipboard = new JMenuItem("Copier dans le presse-papier");
		menu_fichier_exporterimagephp = new JMenuItem("Exporter au format imagePHP");
		menu_fichier_exporterpstricks = new JMenuItem("Exporter en LateX/PsTricks");
		menu_fichier_exportersvg = new JMenuItem("Exporter en SVG (recommandé)");
		menu_fichier_exporterwmf = new JMenuItem("Exporter en WMF");
		menu_fichier_script = new JMenuItem("Ecrire un script");
		menu_fichier_quitter = new JMenuItem("Quitter");
		
		menu_options = new JMenu("Options");
		menu_options_qualite = new JMenu("Qualité du rendu");
		group_qualite = new ButtonGroup();
		menu_options_qualite_haute = new JRadioButtonMenuItem("Lissage à l'écran", 
				new ImageIcon(getURLFile("icons/resolutionhaute.png")),true);
		menu_options_qualite_normal = new JRadioButtonMenuItem("Pas de lissage", 
				new ImageIcon(getURLFile("icons/resolutionbasse.png")));
		
		menu_options_rendu = new JMenu("Type de rendu");
		group_rendu = new ButtonGroup();
		menu_options_rendu_normal = new JRadioButtonMenuItem("Dessin normal", 
				new ImageIcon(getURLFile("icons/rendunormal.png")),true);
		menu_options_rendu_mainlevee = new JRadioButtonMenuItem("Dessin à main levée", 
				new ImageIcon(getURLFile("icons/rendumainlevee.png")));
		menu_options_rendu_bois = new JRadioButtonMenuItem("Bois", 
				new ImageIcon(getURLFile("icons/rendubois.png")));

		menu_options_repere = new JMenu("Repère gradué");
		group_repere = new ButtonGroup();
		menu_options_repere_sans = new JRadioButtonMenuItem("Pas de repère",true);
		menu_options_repere_repere = new JRadioButtonMenuItem("Repère gradué"
				, new ImageIcon(getURLFile("icons/repere.png")));
		menu_options_repere_grille = new JRadioButtonMenuItem("Grille"
				, new ImageIcon(getURLFile("icons/grille.png")));
		
		menu_options_aimant = new JMenu("Aimantation");
		group_aimant= new ButtonGroup();
		menu_options_aimant_sans = new JRadioButtonMenuItem("Pas d'aimantation"
				, new ImageIcon( getURLFile("icons/aimantbarre.png") ), true );
		menu_options_aimant_avec= new JRadioButtonMenuItem("Aimantation"
				, new ImageIcon( getURLFile("icons/aimant.png") ) );
		menu_options_aimant_quart= new JRadioButtonMenuItem("Aimantation par quarts"
				, new ImageIcon( getURLFile("icons/aimant.png") ) );
		
		//----------------------------------------------------------------------------
		// menuTrait
		//----------------------------------------------------------------------------
		menuTrait = new JPopupIconChange ( panneaudroit, getClass().getResource("/icons/fleche_gauche.png"), JPopupIconChange.OUEST );
	
		// The order of these five entries matches the line modes 0 to 4 that the property popup
		// items set, so a popup index can be used directly as a mode.
		menuTrait.add( new ImageIcon( getURLFile("icons/traitplein.png") ), "Trait plein", "plein");
		menuTrait.add( new ImageIcon( getURLFile("icons/traitdash.png") ), "Tirets", "dash");
		menuTrait.add( new ImageIcon( getURLFile("icons/traitpointille.png") ), "Pointillés", "pointille");
		menuTrait.add( new ImageIcon( getURLFile("icons/traitdashpoint.png") ), "Tirets/Points", "dashpoint");
		menuTrait.add( new ImageIcon( getURLFile("icons/traitdashinv.png") ), "Tirets courts", "dashinv");
			
		menuTrait.setSelected( 0 );
		
		//----------------------------------------------------------------------------
		// menuEpaisseur
		//----------------------------------------------------------------------------
		menuEpaisseur = new JPopupIconChange ( panneaudroit, getClass().getResource("/icons/fleche_gauche.png"), JPopupIconChange.OUEST );
	
		// Index 0 gives thickness 1 and index 1 gives thickness 2 through the 1 plus index rule in
		// mouseClicked.
		menuEpaisseur.add( new ImageIcon( getURLFile("icons/traitplein.png") ), "Trait fin", "1");
		menuEpaisseur.add( new ImageIcon( getURLFile("icons/traitepais.png") ), "Trait epais", "2");

		menuEpaisseur.setSelected( 0 );
		
		//----------------------------------------------------------------------------
		// menuPropriétés ------------------------------------------------------------
		//----------------------------------------------------------------------------
		menuProprietes = new JPopupMenu();
		
		// These items are shared by every property popup; mouseClicked adds a subset of them to
		// each new popup depending on the object's class.
		menuProprietesEditernom = new JMenuItem("Editer le nom",new ImageIcon(getURLFile("icons/editer16.png")));
		menuProprietesCouleurcourante = new JMenuItem("Appliquer la couleur courante",new ImageIcon(getURLFile("icons/couleurs16.png")));
		menuProprietesCouleur = new JMenuItem("Changer la couleur",new ImageIcon(getURLFile("icons/couleurs16.png")));
		menuProprietesKill = new JMenuItem("Supprimer",new ImageIcon(getURLFile("icons/kill16.png")));
		
		// Icon-only items for the five line modes, in the same order as menuTrait.
		menuProprietesTraitPlein = new JMenuItem(new ImageIcon(getURLFile("icons/traitplein.png")));
		menuProprietesTraitTiret = new JMenuItem(new ImageIcon(getURLFile("icons/traitdash.png")));
		menuProprietesTraitPointille = new JMenuItem(new ImageIcon(getURLFile("icons/traitpointille.png")));
		menuProprietesTraitTiretpoint = new JMenuItem(new ImageIcon(getURLFile("icons/traitdashpoint.png")));
		menuProprietesTraitTiretcourt = new JMenuItem(new ImageIcon(getURLFile("icons/traitdashinv.png")));
		menuProprietesTrait = new JMenu("Dessin du trait");
		menuProprietesTrait.add(menuProprietesTraitPlein); 
		menuProprietesTrait.add(menuProprietesTraitTiret);
		menuProprietesTrait.add(menuProprietesTraitPointille);
		menuProprietesTrait.add(menuProprietesTraitTiretpoint);
		menuProprietesTrait.add(menuProprietesTraitTiretcourt);

		menuProprietesEpaisseur1 = new JMenuItem("Trait fin",new ImageIcon(getURLFile("icons/traitplein.png")));
		menuProprietesEpaisseur2 = new JMenuItem("Trait epais",new ImageIcon(getURLFile("icons/traitepais.png")));
		
		menuProprietesVisibilite = new JMenuItem();
		menuProprietesPlein = new JMenuItem();
		

		//----------------------------------------------------------------------------
		// B O U T O N S   E T   M E N U S  --------------------------------------
		//----------------------------------------------------------------------------
		
		boutonCouleur.addActionListener( new ActionListener(){
			// The dialog returns null when cancelled, which leaves the current colour unchanged.
			public void actionPerformed(ActionEvent e){
				Color newColor = JColorChooser.showDialog(frame,
						"Couleur",
						couleurCourante );
				if ( newColor != null ) {
					couleurCourante = newColor ;
					boutonCouleur.setBackground( newColor );
				}
			}});
		boutonCouleur.setToolTipText("Changer la couleur") ;
		
		boutonRadar = new JMaskToggleButton ( getURLFile("icons/radar32.png"));
		// Flips the radar option and repaints the canvas; paint and mouseMoved read the option.
		boutonRadar.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				options_voirInvisible = boutonRadar.isSelected() ;
				content.getComponent(0).repaint();
			}});
		boutonRadar.setToolTipText("Afficher/Cacher objets invisibles") ;
		
		//----------------------------------------------------------------------------
		// Gestion des Undo/Redo
		//----------------------------------------------------------------------------
		clipboard= new GeomClipboard () ;
				
		// Undo: commits any name being typed, replaces the whole figure with an earlier snapshot,
		// then refreshes the buttons, tooltips and palette.
		boutonArriere.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if ( clipboard.isBackEnabled()) {
					// Writes the pending name into its object before the snapshot is taken, so the
					// name is not lost.
					fireFieldNom (); // Le nom en cours n'a pas été validé
					
					// Posting an action event on the palette name field runs its listeners, as
					// pressing Enter there would.
					if ( texteNom!=null )
						if ( texteNom.isVisible() )
							texteNom.postActionEvent();
					
					// Sauvegarde l'état courant pour pouvoir le refaire
					if ( ! clipboard.isForwardEnabled() ) {
						// When nothing can be redone, the live figure is first stored and one step
						// is taken back, so the state being left can be reached again with redo.
						addBackup() ;
						clipboard.back();
					}
						
					Constructeur c=new Constructeur() ;
					// The returned snapshot is the text to load: one line per object.
					String s=clipboard.back();
					
					// Each line describes one object and refers to objects on earlier lines, so
					// the lines must be replayed in order.
					StringTokenizer t= new StringTokenizer(s,"\n");
					
					while (nbObj>0) killObject(nbObj-1);
					// Removes every object, slot 0 included, from the last slot down, so each call
					// deletes exactly one object with no later dependents.
					while (t.hasMoreTokens()) {
						String line= t.nextToken(); //line est l'objet suivant
						addObject(c.next(line), c);
					}
					// Enabled states and tooltips come from the history, and a null source gives
					// no tooltip.
					boutonArriere.setEnabled( clipboard.isBackEnabled() );
					boutonAvant.setEnabled( clipboard.isForwardEnabled() );
					boutonArriere.setToolTipText( clipboard.getSourceBack()==null?null:"Annuler " + clipboard.getSourceBack() ) ;
					boutonAvant.setToolTipText( clipboard.getSourceForward()==null?null:"Refaire " + clipboard.getSourceForward() ) ;
					
					// The palette's list of names changed through killObject and addObject, so its
					// actions are refreshed.
					icmenu.refreshAction() ;
					frame.repaint();
				}
			}});		

		// Redo: the same rebuild as undo with the next snapshot, without storing the live figure
		// first.
		boutonAvant.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if ( clipboard.isForwardEnabled()) {
					fireFieldNom ();
					
					Constructeur c=new Constructeur() ;
					
					StringTokenizer t= new StringTokenizer(clipboard.forward(),"\n");
					while (nbObj>0) killObject(nbObj-1);
					while (t.hasMoreTokens()) {
						String line= t.nextToken(); //line est l'objet suivant
						addObject(c.next(line), c);
					}
					boutonArriere.setEnabled( clipboard.isBackEnabled() );
					boutonAvant.setEnabled( clipboard.isForwardEnabled() );
					boutonArriere.setToolTipText( clipboard.getSourceBack()==null?null:"Annuler " + clipboard.getSourceBack() ) ;
					boutonAvant.setToolTipText( clipboard.getSourceForward()==null?null:"Refaire " + clipboard.getSourceForward() ) ;
					
					icmenu.refreshAction() ;
					frame.repaint();
				}
			}});		

		// Initial state of the undo and redo buttons.
		boutonArriere.setEnabled( clipboard.isBackEnabled() );
		boutonAvant.setEnabled( clipboard.isForwardEnabled() );
		
		//----------------------------------------------------------------------------
		fieldNom.addActionListener( new ActionListener(){
			// Validation of the inline name field when Enter is pressed.
			public void actionPerformed(ActionEvent e){
				// A typed name is accepted only when it is not empty, not already used by another
				// object, and chercheNombrePoint gives 1 for it; otherwise the object gets the
				// automatic label "@" followed by its slot, for example "@7" for slot 7.
				if(!fieldNom.getText().equals("") && ! nomExists(fieldNom.getText())&&
						Constructeur.chercheNombrePoint(fieldNom.getText())==1 ){
					if ( ! nomExists(fieldNom.getText()) )
						obj[fieldNomIndex].setLabel( fieldNom.getText() );
					else obj[fieldNomIndex].setLabel( "@"+fieldNomIndex );
				} else {
					obj[fieldNomIndex].setLabel( "@"+fieldNomIndex );		
				}
				// The resulting label is registered with the palette, including automatic labels.
				icmenu.addNom(obj[fieldNomIndex].getLabel());
				icmenu.refreshAction();
				fieldNom.setVisible(false);
					
				content.getComponent(0).repaint();
			}
		});

		fieldNom.addKeyListener(new KeyListener(){
			public void keyPressed(KeyEvent e){}
			// Colours the field as the user types with the same rules as its action listener:
			// orange for a name already in use, red when chercheNombrePoint does not give 1, white
			// otherwise.
			public void keyReleased(KeyEvent e){
				if(!fieldNom.getText().equals("") && nomExists(fieldNom.getText()))
						fieldNom.setBackground(Color.orange);
				else if(!fieldNom.getText().equals("") && 
						Constructeur.chercheNombrePoint(fieldNom.getText())!=1)
						fieldNom.setBackground(Color.red);
				else fieldNom.setBackground(Color.white); 
				fieldNom.repaint();
			}
			public void keyTyped(KeyEvent e){}
		});
		//----------------------------------------------------------------------------
		menuProprietesEditernom.addActionListener( new ActionListener(){
			// Opens the inline field on the object of the popup to rename it.
			public void actionPerformed(ActionEvent e){
				// Automatic "@" labels show as an empty field, so the user types a fresh name.
				if ( obj[menuProprietesIndex].getLabel().startsWith("@") )
					fieldNom.setText( "" );
				else fieldNom.setText( obj[menuProprietesIndex].getLabel() );
				fieldNomIndex = menuProprietesIndex;
				// The current label is dropped from the palette and cleared on the object, so
				// nomExists does not reject the object's own name as a duplicate while the user
				// retypes it.
				icmenu.removeNom(obj[menuProprietesIndex].getLabel());
				obj[menuProprietesIndex].setLabel( "" );
				
				fieldNom.setVisible( true );
				add(fieldNom);
			}});

		// Every property action calls addBackup before it changes anything, so undo restores the
		// previous state and its tooltip names the action.
		menuProprietesCouleurcourante.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				addBackup( "couleur courante" ) ; 		
				obj[menuProprietesIndex].setCouleur(couleurCourante);
				content.getComponent(0).repaint();
			}
		});

		menuProprietesCouleur.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				Color newColor = JColorChooser.showDialog(frame,
                    "Couleur",
                    couleurCourante );
				// A snapshot is recorded only when a colour was chosen; cancelling changes nothing
				// but still repaints.
				if ( newColor != null ) {
					addBackup( "couleur" ) ; 		
					obj[menuProprietesIndex].setCouleur(newColor);
				}
				content.getComponent(0).repaint();
			}
		});

		menuProprietesKill.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// killObject also deletes every later object built from this one.
				addBackup( "supprimer" ) ;		
				killObject(menuProprietesIndex);
				icmenu.refreshAction();
				content.getComponent(0).repaint();
			}
		});
		
		menuProprietesTraitPlein.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				addBackup( "trait plein" ) ; 		
				// Mode 0 corresponds to the first entry of menuTrait; the following items use 1 to
				// 4 in the same order.
				obj[menuProprietesIndex].setModeTrait(0);
				content.getComponent(0).repaint();
			}
		});
		
		menuProprietesTraitTiret.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				addBackup( "tirets" ) ; 		
				obj[menuProprietesIndex].setModeTrait(1);
				content.getComponent(0).repaint();
			}
		});
		
		menuProprietesTraitPointille.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				addBackup( "pointillés" ) ; 		
				obj[menuProprietesIndex].setModeTrait(2);
				content.getComponent(0).repaint();
			}
		});
		
		menuProprietesTraitTiretpoint.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				addBackup( "trait point" ) ; 		
				obj[menuProprietesIndex].setModeTrait(3);
				content.getComponent(0).repaint();
			}
		});

		menuProprietesTraitTiretcourt.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				addBackup( "tiret court" ) ; 		
				obj[menuProprietesIndex].setModeTrait(4);
				content.getComponent(0).repaint();
			}
		});

		menuProprietesEpaisseur1.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				addBackup( "epaisseur" ) ; 		
				// Thickness 1 and 2 match the values produced by the thickness popup.
				obj[menuProprietesIndex].setEpaisseur(1);
				content.getComponent(0).repaint();
			}
		});

		menuProprietesEpaisseur2.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				addBackup( "epaisseur" ) ; 		
				obj[menuProprietesIndex].setEpaisseur(2);
				content.getComponent(0).repaint();
			}
		});

		menuProprietesVisibilite.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				addBackup( "visibilité" ) ; 		
				// Toggles visibility; invisible objects stay in the figure and appear faded when
				// the radar is on.
				obj[menuProprietesIndex].setVisible( !obj[menuProprietesIndex].getVisible() );
				content.getComponent(0).repaint();
			}
		});

		menuProprietesPlein.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				addBackup( "remplir/vider" ) ; 		
				// Toggles filling; mouseClicked offers this item only for circles.
				obj[menuProprietesIndex].setPlein( !obj[menuProprietesIndex].getPlein() );
				content.getComponent(0).repaint();
			}
		});

		//----------------------------------------------------------------------------
		// IC MENU -------------------------------------------------------------------
		//----------------------------------------------------------------------------
		JPopupIconMenu tp0 = new JPopupIconMenu( panelIcon, this.getClass().getResource("/icons/fleche_bas.png") );
		// Each palette entry gives an icon, a tooltip, the tool name returned by getClick(), and
		// either a status text or the Definitions that drives the tool. The tools "main", "kill"
		// and "polygone" have no definition and are handled directly in mouseClicked.
		tp0.add( new ImageIcon(getURLFile("icons/main.png")), "Déplacer les points libres", "main","" );
		tp0.add( new ImageIcon(getURLFile("icons/kill.png")), "Supprimer un objet", "kill","Supprimer un objet" );
		tp0.setStatus(statusLabel); 

		// -----------------------------------------------------------------------------
		JPopupIconMenu tp1 = new JPopupIconMenu( panelIcon, this.getClass().getResource("/icons/fleche_bas.png") );
		// The tool names repeat the def names so that mouseClicked can find the definition by
		// name.
		tp1.add( new ImageIcon(getURLFile("icons/pointauto.png")), "Nom automatique", "pointauto", def[22]);
		tp1.add( new ImageIcon(getURLFile("icons/pointmanuel.png")), "Nom manuel", "pointmanuel", def[23]);	
		tp1.add( new ImageIcon(getURLFile("icons/point.png")), "Pas de nom", "point", def[21]);
		tp1.setStatus(statusLabel);
		//----------------------------------------------------------------------------
		JPopupIconMenu tp2 = new JPopupIconMenu( panelIcon, this.getClass().getResource("/icons/fleche_bas.png") );
		tp2.add( new ImageIcon(getURLFile("icons/droite.png")), "Droite", "droite", def[2]);
		tp2.add( new ImageIcon(getURLFile("icons/demidroite.png")), "Demi-droite", "demidroite", def[24]);
		tp2.add( new ImageIcon(getURLFile("icons/segment.png")), "Segment", "segment", def[3]);
		tp2.add( new ImageIcon(getURLFile("icons/vecteur.png")), "Vecteur", "vecteur", def[4]);
		tp2.add( new ImageIcon(getURLFile("icons/polygone.png")), "Polygone", "polygone", "Polygône : sélectionner le premier sommet");
		tp2.setStatus(statusLabel);
		//----------------------------------------------------------------------------
		JPopupIconMenu tp3 = new JPopupIconMenu( panelIcon, this.getClass().getResource("/icons/fleche_bas.png") );
		tp3.add( new ImageIcon(getURLFile("icons/perpendiculaire.png")), "Droite perpendiculaire", "perpendiculaire", def[0]);
		tp3.add( new ImageIcon(getURLFile("icons/parallele.png")), "Droite parallèle", "parallele", def[1]);
		tp3.add( new ImageIcon(getURLFile("icons/mediatrice.png")), "Médiatrice d'un segment", "mediatrice", def[9]);
		tp3.add( new ImageIcon(getURLFile("icons/bissectrice.png")), "Bissectrice d'un angle", "bissectrice", def[10]);
		tp3.setStatus(statusLabel);
		//----------------------------------------------------------------------------
		JPopupIconMenu tp5 = new JPopupIconMenu( panelIcon, this.getClass().getResource("/icons/fleche_bas.png") );
		tp5.add( new ImageIcon(getURLFile("icons/cercle.png")), "Cercle défini par le centre et un point", "cercle", def[5]);
		tp5.add( new ImageIcon(getURLFile("icons/cerclediametre.png")), "Cercle défini par un diamètre", "cerclediametre", def[6]);
		tp5.setStatus(statusLabel);
		//----------------------------------------------------------------------------
		JPopupIconMenu tp6 = new JPopupIconMenu( panelIcon, this.getClass().getResource("/icons/fleche_bas.png") );
		tp6.add( new ImageIcon(getURLFile("icons/milieu.png")), "Milieu", "milieu", def[8]);
		tp6.add( new ImageIcon(getURLFile("icons/homothetie.png")), "Homothétie", "homothetie", def[19]);
		tp6.setStatus(statusLabel);
		//----------------------------------------------------------------------------
		JPopupIconMenu tp7 = new JPopupIconMenu( panelIcon, this.getClass().getResource("/icons/fleche_bas.png") );
		tp7.add( new ImageIcon(getURLFile("icons/symetriecentrale.png")), "Symétrie centrale", "symetriecentrale", def[7]);
		tp7.add( new ImageIcon(getURLFile("icons/rotation2.png")), "Rotation d'angle fixe", "rotationfixe", def[20]);
		tp7.setStatus(statusLabel);
		//----------------------------------------------------------------------------
		JPopupIconMenu tp8 = new JPopupIconMenu( panelIcon, this.getClass().getResource("/icons/fleche_bas.png") );
		tp8.add( new ImageIcon(getURLFile("icons/symetrieaxiale.png")), "Symétrie axiale", "symetrieaxiale", def[11]);
		tp8.setStatus(statusLabel);
		//----------------------------------------------------------------------------
		JPopupIconMenu tp9 = new JPopupIconMenu( panelIcon, this.getClass().getResource("/icons/fleche_bas.png") );
		tp9.add( new ImageIcon(getURLFile("icons/projection.png")), "Projection orthogonale", "projection", def[12]);
		tp9.setStatus(statusLabel);
		//----------------------------------------------------------------------------
		JPopupIconMenu tp10 = new JPopupIconMenu( panelIcon, this.getClass().getResource("/icons/fleche_bas.png") );
		tp10.add( new ImageIcon(getURLFile("icons/translation.png")), "Translation", "translation", def[18]);
		tp10.setStatus(statusLabel);
		//----------------------------------------------------------------------------
		JPopupIconMenu tp11 = new JPopupIconMenu( panelIcon, this.getClass().getResource("/icons/fleche_bas.png") );
		tp11.add( new ImageIcon(getURLFile("icons/intersection.png")), "Intersection", "intersection", def[13]);
		tp11.setStatus(statusLabel);
		//----------------------------------------------------------------------------
		JPopupIconMenu tp12 = new JPopupIconMenu( panelIcon, this.getClass().getResource("/icons/fleche_bas.png") );
		tp12.add( new ImageIcon(getURLFile("icons/angle.png")), "Angle saillant", "anglesaillant", def[16]);
		tp12.add( new ImageIcon(getURLFile("icons/angleoriente.png")), "Angle orienté", "angle", def[15]);
		tp12.setStatus(statusLabel);
		//----------------------------------------------------------------------------
		JPopupIconMenu tp13 = new JPopupIconMenu( panelIcon, this.getClass().getResource("/icons/fleche_bas.png") );
		tp13.add( new ImageIcon(getURLFile("icons/trace.png")), "Tracer un point", "trace", def[17]);
		tp13.setStatus(statusLabel);
		//----------------------------------------------------------------------------
		JPopupIconMenu tp14 = new JPopupIconMenu( panelIcon, this.getClass().getResource("/icons/fleche_bas.png") );
		tp14.add( new ImageIcon(getURLFile("icons/mesure.png")), "Mesurer un objet", "mesure", def[14]);
		tp14.setStatus(statusLabel);
		//----------------------------------------------------------------------------
		// -------------------------------------------------------------------------------
		icmenu.add(tp0);
		// Groups are added to the palette in display order.
		icmenu.add(tp1);
		icmenu.add(tp2);
		icmenu.add(tp3);
		icmenu.add(tp5);
		icmenu.add(tp6);
		icmenu.add(tp7);
		icmenu.add(tp8);
		icmenu.add(tp9);
		icmenu.add(tp10);
		icmenu.add(tp11);
		icmenu.add(tp12);
		icmenu.add(tp13);
		icmenu.add(tp14);
		
		// The palette reads texteNom to propose the next name.
		icmenu.setTextField(texteNom);
		// The automatically named point is the tool selected at start-up.
		icmenu.setSelected("pointauto") ;
	
		icmenu.refreshAction() ;

		// NOUVEAU
		menu_fichier_nouveau.addActionListener( new ActionListener(){
			// New figure: removes every object except slot 0, so the origin and its axes stay.
			public void actionPerformed(ActionEvent e) {
				fireFieldNom ();
				// A snapshot is recorded first, so the cleared figure can be undone.
				addBackup("nouvelle figure");
				// Deleting from the last slot down removes one object per call, since the last
				// object has no later dependents.
				while ( nbObj > 1 ) 
					killObject(nbObj-1);
				frame.repaint(); 
			}});
		//----------------------------------------------------------------------------
		// LIRE UNE FIGURE
		//----------------------------------------------------------------------------
		menu_fichier_lire.addActionListener( new ActionListener(){
			// Reading a figure: proposes a file name, lets the user choose a .figure file and
			// replaces the figure with its lines.
			public void actionPerformed(ActionEvent e) {
				String nomfichier = "./";
				// The proposed name reuses the last chosen file name, lower-cased, with its
				// extension replaced: "Figure.PNG" becomes "figure.figure". Names without a dot
				// after the first character keep the default "./".
				if ( chooser.getSelectedFile () != null ) {
					String nomS = chooser.getSelectedFile().getName().toLowerCase() ; 
					if ( nomS != null ) {
						if ( nomS.length() > 0 ) {
							if ( nomS.lastIndexOf(".") > 0 )
							nomfichier = nomS.substring( 0, nomS.lastIndexOf(".") ) + ".figure" ; 
						}
					 }					
				}

				
                // Earlier filters are removed so only .figure files are offered.
                chooser.resetChoosableFileFilters() ;
                ExtensionFileFilter filter = new ExtensionFileFilter ("Figures animées ( .figure )", new String [] {"figure"} );
				
				chooser.setFileFilter (filter);
				
				chooser.setSelectedFile ( new File ( nomfichier ) );
				// The figure in place is kept to be put back if the file cannot be read.
				ObjGeom[] objAvant = obj.clone();
				// Count of the figure kept in objAvant, restored together with it on failure.
				int nbObjAvant = nbObj;
				
				try {
					// Any result other than cancel goes on to read the selected file.
					if ( chooser.showOpenDialog (null ) != JFileChooser.CANCEL_OPTION ) {
						File f = chooser.getSelectedFile ();
						
						FileReader fichier = new FileReader (f) ;
						
						BufferedReader st = new BufferedReader (fichier);
						// Old slots are overwritten rather than killed. Each line becomes one
						// object, read in the saved order, so references point to earlier lines.
						// The slots past the new figure are emptied.
						nbObj=0;
						// A fresh Constructeur parses each line and resolves references to the
						// objects already read.
						Constructeur c=new Constructeur() ;
						String line;
						try {
							// One object per line, added in file order with addObject.
							while ((line=st.readLine())!= null ) {
								addObject(c.next(line), c);
							}
							java.util.Arrays.fill( obj, nbObj, obj.length, null );
						} finally {
							// The readers are closed whether reading succeeded or not.
							st.close();
						
							fichier.close() ;
						}
					}
				}
				
				catch ( Exception exc ){
					// Any failure, including a parse or class-cast error in addObject, puts back
					// the previous slots and count before the message is shown.
					System.arraycopy( objAvant, 0, obj, 0, obj.length );
					nbObj = nbObjAvant;
					System.out.println ("Erreur : "+exc);
					JOptionPane.showMessageDialog( frame, "Erreur à la lecture du fichier : "+exc, "Erreur", JOptionPane.ERROR_MESSAGE );
				}
				frame.repaint ();
			}
		});

		//----------------------------------------------------------------------------
		// ENREGISTRER UNE FIGURE
		//----------------------------------------------------------------------------
		menu_fichier_enregistrer.addActionListener( new ActionListener(){
			// Saving: writes one line per object in slot order, made of getOptions(), a space and
			// getDefinition().
			public void actionPerformed(ActionEvent e) {				
				// A pending name is committed first so it is saved.
				fireFieldNom ();
				String nomfichier = "./";
				
				if ( chooser.getSelectedFile () != null ) {
					String nomS = chooser.getSelectedFile().getName().toLowerCase() ; 
					if ( nomS != null ) {
						if ( nomS.length() > 0 ) {
							if ( nomS.lastIndexOf(".") > 0 )
							nomfichier = nomS.substring( 0, nomS.lastIndexOf(".") ) + ".figure" ; 
						}
					 }					
				}
				
	
					
				chooser.resetChoosableFileFilters() ;
                ExtensionFileFilter filter = new ExtensionFileFilter ("Figures animées ( .figure )", new String [] {"figure"} );
				
				chooser.setFileFilter (filter);
				chooser.setSelectedFile ( new File ( nomfichier ) );
				
				try {
					if ( chooser.showSaveDialog (null ) != JFileChooser.CANCEL_OPTION ) {
						File f = chooser.getSelectedFile ();
						
						// Adds the .figure extension when the chosen name lacks it, using the
						// canonical path of the chosen file.
						if ( ! f.getName().toLowerCase().endsWith(".figure") )
							f = new File( f.getCanonicalPath()  + ".figure" );
						
						FileWriter fichier = new FileWriter (f) ;
						
						BufferedWriter st = new BufferedWriter (fichier);
						try {
							// Slot order is kept because objects refer to earlier ones and the
							// reader rebuilds them line by line.
							for ( int int_i=0; int_i < nbObj ; int_i++ ){
								st.write( obj[int_i].getOptions() );
								st.write( " " + obj[int_i].getDefinition() + "\n" );
							}
							st.flush();
						} finally {
							st.close();
						
							fichier.close();
						}
					}
				}
				
				catch ( Exception exc ){
					System.out.println ("Erreur lors de l'enregistrement du fichier : "+exc);
					JOptionPane.showMessageDialog( frame, "Erreur lors de l'enregistrement du fichier : "+exc, "Erreur", JOptionPane.ERROR_MESSAGE );
				}
			}
		});		
		
		//----------------------------------------------------------------------------
		// LIMITES DU CADRE
		//----------------------------------------------------------------------------
		menu_fichier_exportercadre.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_L,ActionEvent.CTRL_MASK));
		// Ctrl+L arms frame selection; the next press, drag and release in the canvas define
		// options_rectangleexport.
		menu_fichier_exportercadre.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				fireFieldNom ();
				options_cadrelimite = true;
				setCursor( new Cursor( Cursor.CROSSHAIR_CURSOR )	);
			}
		});

		
		//----------------------------------------------------------------------------
		// EXPORTER VERS LE PRESSE PAPIER EN PNG
		//----------------------------------------------------------------------------
		menu_fichier_exporterclipboard.setAccelerator(KeyStroke.getKeyStroke( 
				KeyEvent.VK_C,ActionEvent.CTRL_MASK));
		// Copies a vector picture of the canvas, or of the export frame, to the system clipboard
		// through SimpleClipGraphics.
		menu_fichier_exporterclipboard.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				fireFieldNom ();
								
				// Hover highlights are cleared so the copy does not show them.
				for (int int_i = 0; int_i < nbObj; int_i++)
					obj[int_i].setSourisSur( false );

			    SimpleClipGraphics clip;
			    // The picture is 1/1.4 of the canvas or frame size, matching the scale applied
			    // below: a 280 by 140 frame gives a 200 by 100 picture.
			    if ( options_rectangleexport==null)clip = new SimpleClipGraphics(
			    		(int) (getWidth()/1.4)
			            ,(int) (getHeight()/1.4));
			    else clip = new SimpleClipGraphics(
			    		(int) (options_rectangleexport.getWidth()/1.4)
			            ,(int) (options_rectangleexport.getHeight()/1.4));
			    clip.setPictureFormat(2);
			    Graphics2D g2Copy = clip.getGraphics();
			    g2Copy.setRenderingHint(
						RenderingHints.KEY_ANTIALIASING, 
						RenderingHints.VALUE_ANTIALIAS_ON);

			    // The translation comes before the scale, so a point p maps to p/1.4 minus the
			    // frame corner divided by 1.4. With the frame at (140,70), that corner maps to
			    // (0,0).
			    if ( options_rectangleexport!=null)   
			    	g2Copy.translate(
			    			( - options_rectangleexport.getX() )/1.4 
			    			, ( - options_rectangleexport.getY())/1.4);
			    
			    g2Copy.scale (  1/1.4 ,  1/1.4 );
			    
			    // paint is called directly on the clip graphics; like any repaint it also stores
			    // that graphics in g2 and rewrites the measure text.
			    FGeom.this.paint( g2Copy );
			    g2Copy.dispose();
			    clip.copyToClipboard();
				
  			}
		});

		//----------------------------------------------------------------------------
		// EXPORTER EN FORMAT PHP
		//----------------------------------------------------------------------------
		menu_fichier_exporterimagephp.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_P,ActionEvent.CTRL_MASK));
		// Prints every visible object converted by exportImagePhp to standard output as one line,
		// separated by semicolons.
		menu_fichier_exporterimagephp.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				fireFieldNom ();
				
				// couleurVieux starts at black, so the colour is printed only before the first
				// object whose colour differs from the previous one.
				Color couleur,couleurVieux=Color.black ;
				String chaine;
				for (int int_i = 0; int_i < nbObj; int_i++)
					if (obj[int_i].getVisible()){
						chaine=exportImagePhp.convert(obj[int_i]);
						// Objects with no conversion produce no output, not even a separator.
						if (!chaine.equals("")){
							if ((couleur=obj[int_i].getCouleur()) != couleurVieux){
								couleurVieux=couleur;
								System.out.print(exportImagePhp.convertCouleur(obj[int_i].getCouleur())+";");
							}
 							System.out.print(chaine);	
							if ( int_i<nbObj-1 ) System.out.print(";");
						}
					}
					
				System.out.println("");
			}});

		//----------------------------------------------------------------------------
		// EXPORTER EN LATEX PSTRICKS
		//----------------------------------------------------------------------------
		menu_fichier_exporterpstricks.addActionListener( new ActionListener(){
			// Builds a PsTricks export of the visible objects and puts its text on the clipboard
			// before offering to save it.
			public void actionPerformed(ActionEvent arg0) {
				fireFieldNom ();
				
				ExportFigurePstricks figure ;
				// Without an export frame, the whole clip area from (0,0) is exported; the origin
				// point and the unit let the exporter convert pixels to axis units.
				if ( options_rectangleexport==null) figure = 
					new ExportFigurePstricks ( 
							new Rectangle ( 0,0, g2.getClipBounds().width,g2.getClipBounds().height ) 
							,options_unite
							,new Point2D.Double(((GPoint)obj[0]).getX(),((GPoint)obj[0]).getY())) ;
				else figure = 
					new ExportFigurePstricks (
							options_rectangleexport
							,options_unite
							,new Point2D.Double(((GPoint)obj[0]).getX(),((GPoint)obj[0]).getY()));
				
				// Priorities from 10 down to 1 give the same stacking as paint; measures are left
				// out.
				for (int int_j=10;int_j>0;int_j--)
				for (int int_i = 0; int_i < nbObj; int_i++ ) {
					if (obj[int_i].getPrioriteFocus()== int_j)
					if ( obj[int_i].getVisible() && !obj[int_i].getClasse().equals("GMesure")) {
						// Angles are not exported as such: only an angle within 0.1 of 90 degrees
						// that passes the check below adds a right-angle mark.
						if ( obj[int_i].getClasse().equals("GAngle") ) {
						if ( Math.abs ( ((GAngleAbstract) obj[int_i]).mesure() - 90 ) < 0.1 ) {
			// On recherche si l'on est dans un cas de droite perpendiculaire
							String nomO= ((GAngleAbstract)obj[int_i]).getO().getLabel();
							// The vertex and side points are identified by their labels inside the
							// script.
							String nomA= ((GAngleAbstract)obj[int_i]).getA().getLabel();
							String nomB= ((GAngleAbstract)obj[int_i]).getB().getLabel();
							
							// The script builds temporary objects named @10000 and @10001 from the
							// line through O and A and the projection of B; a result of "true"
							// leads to drawing the mark.
							Verification v = new Verification(
									"@10000= droite ("+nomO+nomA+");"+
									"@10001=projection de "+ nomB+" sur @10000;"+
									"iflikepoint "+
									nomO+"=@10001 | "+nomO+"=@10001 | "+
									nomO+"=@10001 | "+nomO+"=@10001 | "+
									nomO+"=@10001 | "+nomO+"=@10001 | "+
									nomO+"=@10001 | "+nomO+"=@10001 | "+
									nomO+"=@10001 | "+nomO+"=@10001 | "+
									nomO+"=@10001 | "+nomO+"=@10001 | "+
									nomO+"=@10001 | "+nomO+"=@10001 | "+
									nomO+"=@10001 | "+nomO+"=@10001 | "+
									nomO+"=@10001 | "+nomO+"=@10001;"+
									"return true;"+
									"endif;"+
									"return false");
							if ( v.estVerif(obj,nbObj).equals("true") ) {
								// On procéde à la fabrication d'un angle droit
								CPoint cO= new CPoint( ((GAngleAbstract)obj[int_i]).getO().getX()
										, ((GAngleAbstract)obj[int_i]).getO().getY() ) ;
								// Plain coordinate copies of A and B, so the mark can be computed
								// without touching the figure.
								CPoint cA= new CPoint( ((GAngleAbstract)obj[int_i]).getA().getX()
										, ((GAngleAbstract)obj[int_i]).getA().getY() ) ;
								CPoint cB= new CPoint( ((GAngleAbstract)obj[int_i]).getB().getX()
										, ((GAngleAbstract)obj[int_i]).getB().getY() ) ;
								
								// Scales A and B about O by 15 over their distance to O, which
								// puts each foot 15 pixels from O along its side; for OA = 60 the
								// ratio is 0.25.
								CPoint cDroit1 = cA.homothetie( cO , 15 / cO.distance( cA ) ) ;
								CPoint cDroit2 = cB.homothetie( cO , 15 / cO.distance( cB ) ) ;
								// Translates the second foot by the vector from O to the first
								// foot, giving the fourth corner of the small square.
								CPoint translation1= cDroit2.translation(cO,cDroit1) ;
								GPointLibre absD1= new GPointLibre( cDroit1.x, cDroit1.y ) ;
								GPointLibre absD2= new GPointLibre( cDroit2.x, cDroit2.y ) ;
								GPointLibre absT1= new GPointLibre( translation1.x, translation1.y ) ;
								// Two black segments from the feet to that corner draw the mark;
								// they use new free points and are not added to obj.
								GSegment s1 = new GSegment( absD1, absT1 ) ;
								GSegment s2 = new GSegment( absD2, absT1 ) ;
								
				    		    s1.setCouleur(Color.black) ; 
								s2.setCouleur(Color.black) ;

								figure.add(s1) ;
								figure.add(s2) ;									
							}
							
						}
						}
							else figure.add(obj[int_i]);
					}
				}
				// The text goes to the system clipboard and to standard output, then enregistrer
				// lets the user save it.
				StringSelection stringSelection = new StringSelection( figure.getContent() );
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents( stringSelection, null);
				System.out.println(figure.getContent());
				
				// Le choix de l'enregistrement suit l'exportation vers le presse-papier
				figure.enregistrer(chooser);
			}});

		//----------------------------------------------------------------------------
		// EXPORTER EN SVG
		//----------------------------------------------------------------------------
		menu_fichier_exportersvg.addActionListener( new ActionListener(){
			// SVG export of the visible objects, with the same frame, priority order and exclusion
			// of measures as the PsTricks export, and no special handling of angles.
			public void actionPerformed(ActionEvent arg0) {
				fireFieldNom ();
				
				ExportFigureSvg figuresvg ;
				if ( options_rectangleexport==null) figuresvg = 
					new ExportFigureSvg ( 
							new Rectangle ( 0,0, g2.getClipBounds().width,g2.getClipBounds().height ) 
							,options_unite
							,new Point2D.Double(((GPoint)obj[0]).getX(),((GPoint)obj[0]).getY())) ;
				else figuresvg = 
					new ExportFigureSvg	(
							options_rectangleexport
							,options_unite
							,new Point2D.Double(((GPoint)obj[0]).getX(),((GPoint)obj[0]).getY()));

				for (int int_j=10;int_j>0;int_j--)
					for (int int_i = 0; int_i < nbObj; int_i++ ) {
						if (obj[int_i].getPrioriteFocus()== int_j)
						if ( obj[int_i].getVisible() && !obj[int_i].getClasse().equals("GMesure")) {
							figuresvg.add(obj[int_i]);
						}
					}
				// The text is printed to standard output and saved through enregistrer; the
				// StringSelection is not placed on the clipboard here.
				StringSelection stringSelection = new StringSelection( figuresvg.getContent() );
				System.out.println(figuresvg.getContent());
				
				figuresvg.enregistrer(chooser);
			}});

		//----------------------------------------------------------------------------
		// EXPORTER EN WMF
		//----------------------------------------------------------------------------
		menu_fichier_exporterwmf.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				fireFieldNom ();
				
				// The WMF export uses the whole clip area even when an export frame is set.
				ExportFigureWmf figure =
					new ExportFigureWmf(
						new Rectangle ( 0,0, g2.getClipBounds().width,g2.getClipBounds().height )
						,options_unite
						,new Point2D.Double(((GPoint)obj[0]).getX(),((GPoint)obj[0]).getY()))  ;

				for (int int_j=10;int_j>0;int_j--)
				for (int int_i = 0; int_i < nbObj; int_i++ ) {
					if (obj[int_i].getPrioriteFocus()== int_j)
					if ( obj[int_i].getVisible() && !obj[int_i].getClasse().equals("GMesure")) {
						figure.add(obj[int_i]);
					}
				}
				StringSelection stringSelection = new StringSelection( figure.getContent() );
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents( stringSelection, null);
				System.out.println(figure.getContent());
				
				// Le choix de l'enregistrement suit l'exportation vers le presse-papier
				figure.enregistrer(chooser);
			}});

		//----------------------------------------------------------------------------
		// ECRIRE UN SCRIPT
		//----------------------------------------------------------------------------
		menu_fichier_script.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// An empty script argument makes executeScript open the editing dialog.
				executeScript( "" );
			}});
		//----------------------------------------------------------------------------
		// QUITTER LE PROGRAMME
		//----------------------------------------------------------------------------
		menu_fichier_quitter.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}});

		//----------------------------------------------------------------------------
		// QUALITE
		//----------------------------------------------------------------------------
		menu_options_qualite_normal.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The hint is applied at the next paint.
				options_qualite = RenderingHints.VALUE_ANTIALIAS_OFF;
				frame.repaint();
			}});
		
		menu_options_qualite_haute.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				options_qualite = RenderingHints.VALUE_ANTIALIAS_ON;
				frame.repaint();
			}});
		
		//----------------------------------------------------------------------------
		// TYPE DE RENDU
		//----------------------------------------------------------------------------
		menu_options_rendu_normal.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The rendering choice is applied to every existing object and stored for new
				// ones; the normal and hand-drawn modes remove the textures.
				for ( int int_i=0; int_i < nbObj ; int_i++ ) {
					obj[int_i].setRendu( ObjGeom.RENDU_NORMAL );
				}
				options_rendu = ObjGeom.RENDU_NORMAL;
				options_texture = null;
				options_texture2= null;
				frame.repaint();
			}});
		
		menu_options_rendu_mainlevee.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				for ( int int_i=0; int_i < nbObj ; int_i++ ) 
					obj[int_i].setRendu( ObjGeom.RENDU_MAINLEVEE );
				options_rendu = ObjGeom.RENDU_MAINLEVEE;
				options_texture = null;
				options_texture2= null;
				content.getComponent(0).repaint();
			}});
		

		// Boutons concernant la texture
		menu_options_rendu_bois.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Existing objects all receive the line texture, while objects created later
				// receive tp_bois or tp_bois_vis depending on their class.
				for ( int int_i=0; int_i < nbObj ; int_i++ ){
					obj[int_i].setRendu( ObjGeom.RENDU_BOIS );
					obj[int_i].setTexture( tp_bois );
				}
				options_rendu = ObjGeom.RENDU_BOIS;
				options_texture = tp_bois;
				options_texture2= tp_bois_vis;
				content.getComponent(0).repaint();
			}});
		
		//----------------------------------------------------------------------------
		// REPERE GRADUE
		//----------------------------------------------------------------------------
		menu_options_repere_sans.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				options_repere = 0 ;
				// The visibility of slot 0 follows the axes option, so the origin point is shown
				// only with axes or a grid; addObject applies the same rule when it rebuilds slot
				// 0.
				obj[0].setVisible( false );
				frame.repaint();
			}});
		
		menu_options_repere_repere.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				options_repere = 1 ;
				obj[0].setVisible( true );
				frame.repaint();
			}});
		
		menu_options_repere_grille.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				options_repere = 2 ;
				obj[0].setVisible( true );
				frame.repaint();
			}});
		
		//----------------------------------------------------------------------------
		// AIMANTATION
		//----------------------------------------------------------------------------
		menu_options_aimant_sans.addActionListener( new ActionListener(){
			// Snapping mode read by mouseClicked and mouseDragged: 0 is free placement, 1 whole
			// units, 2 quarter units.
			public void actionPerformed(ActionEvent e) {
				options_aimant =0;
			}
		});
		menu_options_aimant_avec.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				options_aimant =1;
			}
		});

		menu_options_aimant_quart.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				options_aimant =2;
			}
		});
		
		// PLACEMENT DES BOUTONS ---------------------------------------------------------
		
		// FICHIER
		
		menu_fichier.add(menu_fichier_nouveau);
		// Places the items in the File menu and its export submenu.
		menu_fichier.addSeparator();
		menu_fichier.add(menu_fichier_lire);
		menu_fichier.add(menu_fichier_enregistrer);
		menu_fichier.addSeparator();
		menu_fichier.add(menu_fichier_exporter);
		menu_fichier_exporter.add(menu_fichier_exportercadre);
		menu_fichier_exporter.addSeparator();
		menu_fichier_exporter.add(menu_fichier_exporterclipboard);
		menu_fichier_exporter.addSeparator();
		menu_fichier_exporter.add(menu_fichier_exporterpstricks);
		menu_fichier_exporter.add(menu_fichier_exportersvg);
		menu_fichier_exporter.add(menu_fichier_exporterwmf);
		menu_fichier_exporter.add(menu_fichier_exporterimagephp);
		menu_fichier.addSeparator();
		menu_fichier.add(menu_fichier_script);
		menu_fichier.addSeparator();
		menu_fichier.add(menu_fichier_quitter);
		
		// OPTIONS
		
		group_qualite.add(menu_options_qualite_haute);
		group_qualite.add(menu_options_qualite_normal);
		menu_options_qualite.add(menu_options_qualite_haute);
		menu_options_qualite.add(menu_options_qualite_normal);
		menu_options.add(menu_options_qualite);
		
		group_rendu.add(menu_options_rendu_normal);
		group_rendu.add(menu_options_rendu_mainlevee);
		group_rendu.add(menu_options_rendu_bois);
		menu_options_rendu.add(menu_options_rendu_normal);
		menu_options_rendu.add(menu_options_rendu_mainlevee);
		menu_options_rendu.add(menu_options_rendu_bois);
		menu_options.add(menu_options_rendu);
		
		group_repere.add(menu_options_repere_sans);
		group_repere.add(menu_options_repere_repere);
		group_repere.add(menu_options_repere_grille);
		menu_options.addSeparator();
		menu_options_repere.add(menu_options_repere_sans);
		menu_options_repere.add(menu_options_repere_repere);
		menu_options_repere.add(menu_options_repere_grille);
		menu_options.add(menu_options_repere);

		menu_options.addSeparator();
		
		group_aimant.add( menu_options_aimant_sans );
		group_aimant.add( menu_options_aimant_avec);
		group_aimant.add( menu_options_aimant_quart);
		menu_options_aimant.add( menu_options_aimant_sans );
		menu_options_aimant.add( menu_options_aimant_avec);
		menu_options_aimant.add( menu_options_aimant_quart);
		menu_options.add( menu_options_aimant );
		
		// BARRE DE MENU
		
		menuBar.add(menu_fichier);
		// main attaches this bar to the frame.
		menuBar.add(menu_options);
		
		// CREATION DE L'ORIGINE
		
		obj[0] = new GPointLibre(150,200);
		// Origin of the axes: a free point at (150,200) with automatic label "@0" and focus
		// priority 3, hidden until axes are turned on. The delete tool, the popup and the
		// new-figure command all skip slot 0.
		obj[0].setCouleur( Color.black );
		obj[0].setLabel( "@0" );
		obj[0].setPrioriteFocus(3);
		obj[0].setVisible( false ) ;
		// nbObj becomes 1, so the constructor ends with the origin as the only object.
		nbObj++;
		
	}
	
	/**
	 * Builds the frame: canvas in the centre, palette at the top, status line at the bottom,
	 * right-hand panel at the east, then the file chooser.
	 */
	public static void main(String argv[]) {

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(700,480);
		content.setLayout(new BorderLayout());
		// Added first, so the canvas is content.getComponent(0) for every listener that repaints
		// through it.
		content.add( new FGeom());
		frame.setJMenuBar (menuBar) ;

		contraint.gridx = 0;
		contraint.gridy = 0;
		contraint.anchor = GridBagConstraints.EAST;
		contraint.insets = new Insets( 0 ,0,0,10);
		
		contraint.gridx = 1;
		contraint.gridy = 0;
	
		contraint.gridx = 2;
		contraint.gridy = 0;

		// The status line is the south component of the frame.
		statusLabel.setVisible( true );
		content.add( statusLabel, BorderLayout.SOUTH );
		
		// The right-hand panel is 50 pixels wide; its children are placed with SpringLayout edges
		// relative to the undo button.
		panneaudroit.setPreferredSize( new Dimension ( 50, 200 ) );
		layout = new SpringLayout() ;
		panneaudroit.setLayout( layout );
		panneaudroit.add( boutonArriere );
		layout.putConstraint( SpringLayout.WEST, boutonArriere, 0, SpringLayout.WEST, panneaudroit ) ;
		layout.putConstraint( SpringLayout.NORTH, boutonArriere, 10, SpringLayout.NORTH, panneaudroit ) ;
		panneaudroit.add( boutonAvant );
		layout.putConstraint( SpringLayout.WEST, boutonAvant, 0, SpringLayout.EAST, boutonArriere ) ;
		layout.putConstraint( SpringLayout.NORTH, boutonAvant, 0, SpringLayout.NORTH, boutonArriere ) ;
		
		panneaudroit.add( boutonRadar );
		// The radar and colour buttons are shifted 9 pixels right of the undo button's left edge
		// and stacked under it.
		layout.putConstraint( SpringLayout.WEST, boutonRadar, 9, SpringLayout.WEST, boutonArriere ) ;
		layout.putConstraint( SpringLayout.NORTH, boutonRadar, 5, SpringLayout.SOUTH, boutonArriere ) ;
		
		panneaudroit.add( boutonCouleur );
		layout.putConstraint( SpringLayout.WEST, boutonCouleur, 9, SpringLayout.WEST, boutonArriere ) ;
		layout.putConstraint( SpringLayout.NORTH, boutonCouleur, 0, SpringLayout.SOUTH, boutonRadar ) ;
		
		panneaudroit.add( menuTrait );
		layout.putConstraint( SpringLayout.WEST, menuTrait, 0, SpringLayout.WEST, boutonArriere ) ;
		layout.putConstraint( SpringLayout.NORTH, menuTrait, 5, SpringLayout.SOUTH, boutonCouleur ) ;

		panneaudroit.add( menuEpaisseur );
		layout.putConstraint(SpringLayout.WEST, menuEpaisseur,0,SpringLayout.WEST,boutonArriere); 
		layout.putConstraint(SpringLayout.NORTH,menuEpaisseur,0,SpringLayout.SOUTH,menuTrait);

		// Final constraints for the palette: west anchor, cell (0,0), no insets.
		contraint.anchor = GridBagConstraints.WEST;
		contraint.gridx = 0;
		contraint.gridy = 0;
		contraint.insets = new Insets(0,0,0,0);
		panelIcon.setLayout( new GridBagLayout());
		panelIcon.add ( icmenu, contraint );
		
		content.add( panelIcon, BorderLayout.NORTH);
		
		content.add( panneaudroit, BorderLayout.EAST);
		
		// The chooser exists only after main has run, so the file commands depend on main.
		chooser = new JFileChooser();
		
		// The inline name field stays hidden until a point needs a name.
		fieldNom.setVisible(false);
		frame.setVisible(true);
	}
	
	/**
	 * Draws the figure in layers: axes or grid, objects by priority, preview, point labels,
	 * measure list, inline field position, zoom lens and export frame.
	 */
	public void paint( Graphics graphics ){
		// Récupération de la zone de dessin
		try{ oldClipBounds =  g2.getClipBounds(); } catch(Exception e){};
		// The graphics is kept in the static g2, which the export handlers read for their default
		// size.
		g2 = (Graphics2D) graphics;
		
		// Antialiasing follows the option chosen in the quality menu.
		g2.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING, options_qualite);
		// ---------------------------------------------------------------------------
		// Création du repère ---------------------------------------------------------
		// ---------------------------------------------------------------------------
		
		if ( nbObj > 0 && options_repere != 0 ) {
			// Axes are drawn only when there is at least the origin and the option is not 0.
			Font f;
			f = new Font ( "Dialog" , Font.PLAIN , 8) ;
			g2.setFont(f);
			// Graduation range in whole units from the left and top edges to the right and bottom
			// edges, relative to the origin.
			int int_xmin=0; int int_xmax=0; int int_ymin=0; int int_ymax=0;
			int w;
			int h;
			// getClipBounds returns null when no clip is set, and the width access then throws;
			// the previous bounds are used instead.
			try{ 	w = g2.getClipBounds().width;
					h = g2.getClipBounds().height;
			}catch( Exception e){
					w = oldClipBounds.width;
					h = oldClipBounds.height;
			}

			
			
			// With the origin at x = 150, 40 pixels per unit and a width of 700, the range is -3
			// to 13, the casts truncating 3.75 and 13.75.
			int_xmin=-(int) ( ((GPoint)obj[0]).getX()/options_unite );
			int_xmax=(int) ( (w-((GPoint)obj[0]).getX())/options_unite );

			int_ymin=-(int) ( ((GPoint)obj[0]).getY()/options_unite );
			int_ymax=(int) ( (h-((GPoint)obj[0]).getY())/options_unite );
			
			// Mode 2 adds gray grid lines every unit in both directions.
			if ( options_repere == 2 )
				{
				g2.setColor ( Color.gray );
				for (int int_i=int_xmin; int_i <= int_xmax; int_i++ )
					graphics.drawLine( 
						(int) ((GPoint)obj[0]).getX() + (int) (options_unite * int_i)
						, 0
						, (int) ((GPoint)obj[0]).getX() + (int) (options_unite * int_i)
						, h-1);
				for (int int_i=int_ymin; int_i <= int_ymax; int_i++ )
					graphics.drawLine( 
							0
						  , (int) ((GPoint)obj[0]).getY() + (int) (options_unite * int_i)
						  , w-1
						  , (int) ((GPoint)obj[0]).getY() + (int) (options_unite * int_i));
			}
			// The two axes pass through the origin point.
			g2.setColor( Color.black );
				
			g2.drawLine(0, (int) ((GPoint)obj[0]).getY() , w-1, (int) ((GPoint)obj[0]).getY());
			g2.drawLine((int) ((GPoint)obj[0]).getX(), 0, (int) ((GPoint)obj[0]).getX(), h-1);
			
			// Ticks 10 pixels long with their number above; positive values get an explicit "+",
			// and 0 is not labelled.
			for (int int_i=int_xmin; int_i <= int_xmax; int_i++ ) {
				graphics.drawLine( 
					(int) ((GPoint)obj[0]).getX() + (int) (options_unite * int_i)
					, (int) ((GPoint)obj[0]).getY()+5
					, (int) ((GPoint)obj[0]).getX() + (int) (options_unite * int_i)
					, (int) ((GPoint)obj[0]).getY()-5);
				if ( int_i != 0 )
					graphics.drawString( int_i < 0 ?
											""+int_i:
											"+"+int_i
										, (int) ((GPoint)obj[0]).getX() + (int) (options_unite * int_i)-4
										, (int) ((GPoint)obj[0]).getY()-7);
			}
			// Screen y grows downward, so the label is the negated index: a tick two units below
			// the origin reads "-2", and one three units above reads "+3".
			for (int int_i=int_ymin; int_i <= int_ymax; int_i++ ) {
				graphics.drawLine( 
					(int) ((GPoint)obj[0]).getX()-5
					, (int) ((GPoint)obj[0]).getY() + (int) (options_unite * int_i)
					, (int) ((GPoint)obj[0]).getX()+5
					, (int) ((GPoint)obj[0]).getY() + (int) (options_unite * int_i));
				if ( int_i != 0 )
					graphics.drawString( int_i > 0 ?
											""+(-int_i):
											"+"+(-int_i)
										, (int) ((GPoint)obj[0]).getX()+7
										, (int) ((GPoint)obj[0]).getY() + (int) (options_unite * int_i)+4);
			}
		} 
		
		// Objects and labels are drawn in a 12-point font.
		Font f;
		f = new Font ( "Dialog" , Font.PLAIN , 12) ;	
		g2.setFont(f);
		
		// ---------------------------------------------------------------------------
		// Tracé des objets -----------------------------------------------------------
		// ---------------------------------------------------------------------------
			
		for (int int_j=10;int_j>0;int_j--)
		for (int int_i = 0; int_i < nbObj; int_i++ ) {
			// Priorities are drawn from 10 down to 1, so objects with lower numbers end on top,
			// matching the hover rules that prefer the lowest number. Priorities outside 1 to 10
			// are not drawn.
			if (obj[int_i].getPrioriteFocus()== int_j)
			if ( ( obj[int_i].getVisible() || (options_voirInvisible && int_i>0) ) 
					&& ! obj[int_i].getClasse().equals("GMesure")) { 
				// With the radar on, invisible objects other than the origin are drawn too;
				// measures are not drawn on the canvas.
				boolean visible = obj[int_i].getVisible();

				Color couleur = obj[int_i].getCouleur() ;
				double epaisseur = obj[int_i].getEpaisseur();

				// An invisible object is drawn with alpha 180 and three quarters of its thickness;
				// its colour, thickness and visibility are put back after it is drawn.
				if ( visible==false ){
					obj[int_i].setCouleur(
							new Color( couleur.getRed() , couleur.getGreen(), couleur.getBlue(), 180)
					) ;
					obj[int_i].setEpaisseur(0.75*obj[int_i].getEpaisseur());
				}

					
				// The object's own paint draws only visible objects, so visibility is switched on
				// for the call and then restored.
				if ( options_voirInvisible ) obj[int_i].setVisible( true ) ;
			
				// An angle receives the current object list before it is drawn.
				if ( obj[int_i].getClasse().equals("GAngle") )
					((GAngleAbstract) obj[int_i]).setObj( obj , nbObj ) ;
				// The object is told the drawing size, taken from the clip or from the previous
				// clip when there is none.
				try{
					obj[int_i].paint( g2, 0 , 0 , g2.getClipBounds().width, g2.getClipBounds().height ) ;
				} catch( Exception e){
					obj[int_i].paint( g2, 0 , 0 , oldClipBounds.width, oldClipBounds.height ) ;
				}
				obj[int_i].setVisible( visible );
					
				obj[int_i].setCouleur(couleur);
				obj[int_i].setEpaisseur(epaisseur) ;
			}
		}
		
		// The construction preview is drawn over the objects.
		if ( objTmp != null )
			objTmp.paint(g2);
		
		// Label offsets per slot, reused by the zoom lens so labels keep their side when
		// magnified.
		int int_labelx[] = new int[obj.length];
		int int_labely[] = new int[obj.length];
		
		for (int int_i=0; int_i<nbObj;int_i++) {			

		// Labels are drawn only for points whose label is set, defined, visible or shown by the
		// radar, and not automatic (starting with "@").
		if (obj[int_i].getClasse().equals("GPoint") && 
			((GPoint)obj[int_i]).getLabel().equals("")==false && 
			((GPoint)obj[int_i]).getIndefini()==false && 
			(obj[int_i].getVisible() || options_voirInvisible ) && 
			!((GPoint)obj[int_i]).getLabel().startsWith("@")
			) {
			// Samples 16 directions at 10 pixels from the point, 22.5 degrees apart, and counts
			// the visible objects lying within 5 pixels of each sample.
			int [] int_anglePresenceObjet = new int[16];
			
			for (int int_j=0; int_j<nbObj;int_j++) {
				if (int_i!=int_j && obj[int_j].getVisible() ) {
					for (int int_k=0; int_k<=15;int_k++) {
						if (obj[int_j].isOver(
									((GPoint)obj[int_i]).getX()+10*Math.cos(int_k*Math.PI/8)
									, ((GPoint)obj[int_i]).getY()+10*Math.sin(int_k*Math.PI/8)
									, 5						
							)==true)
						int_anglePresenceObjet[int_k]++;
					}	// for int_k
				}
			} // for int_j
			
			// Cherche le trou max
			int int_trouMax=0;
			// Finds the longest run of empty directions. The scan goes round twice (0 to 31, read
			// modulo 16) so that a run crossing from direction 15 to 0 is measured whole.
			int int_trouDebut=-1;
			int int_trouFin=-1;
			int int_angleTrou=0;

			// Example: with only direction 0 occupied, the run starts at 1 and ends at 16, length
			// 15, centre 8, so the label goes to the left. With nothing nearby the run never ends,
			// and the angle stays 0, placing the label on the right.
			for (int int_j=0; int_j<=31;int_j++) {
				if (int_anglePresenceObjet[int_j%16]==0)
					{if (int_trouDebut<0) int_trouDebut=int_j;}
				else {
					if (int_trouDebut>=0 ) {
						int int_trouCourant=int_j;
						if (int_trouCourant-int_trouDebut>int_trouMax) {
							int_trouMax=int_trouCourant-int_trouDebut;
							int_angleTrou=(int_trouCourant+int_trouDebut)/2;
						}
						int_trouDebut=-1;
					}
				}
			}
			// The label anchor lies 10 pixels from the point in the chosen direction.
			int_labelx[int_i]=(int) (10*Math.cos(int_angleTrou*Math.PI/8));
			int_labely[int_i]=(int) (10*Math.sin(int_angleTrou*Math.PI/8));
			

				Font f2 = null;
				f2 = new Font ( "Dialog" , Font.PLAIN , 12) ;
				FontRenderContext context = g2.getFontRenderContext();
				
				// The text is centred on the anchor: half its width to the left and half its
				// height (minus 2) downward.
				int int_ecartement = (int) f2.getStringBounds(
						((GPoint)obj[int_i]).getLabel()
						, context).getWidth();					
				int int_hauteur = (int) f2.getStringBounds(
						((GPoint)obj[int_i]).getLabel()
						, context).getHeight() - 2;					
			
				g2.setColor (obj[int_i].getCouleur() ) ;
				g2.drawString(
					((GPoint)obj[int_i]).getLabel()
				, (int) (
						((GPoint)obj[int_i]).getX()
						+int_labelx[int_i] 
						-(int) ( int_ecartement/2.0)
					)
					, (int) (
							((GPoint)obj[int_i]).getY()
							+int_labely[int_i] 
							+(int) ( int_hauteur / 2.0)
					)
					
				);
				// The anchor is stored on the point.
				obj[int_i].setLabelPos(
						(int) ( ((GPoint)obj[int_i]).getX()+int_labelx[int_i]
						), (int) ( ((GPoint)obj[int_i]).getY()+int_labely[int_i]));
			
			} 
		} 
		
		// ---------------------------------------------------------------------------
		// Zone Mesure ----------------------------------------------------------------
		// ---------------------------------------------------------------------------
		
		// Titre -------------
		String string="";
		// Measure list: one entry per GMesure, written into docMesure and also drawn in the
		// top-left corner of the canvas.
		String s1 = "";
		String s2 = "";
		// Names are bold in the measured object's colour; values use a Serif font.
		SimpleAttributeSet defaultAttributes = new SimpleAttributeSet();
        StyleConstants.setBold(defaultAttributes,true);
		SimpleAttributeSet valeur = new SimpleAttributeSet();

		Font font1;
		font1 = new Font ( "Serif" , Font.PLAIN , 12) ;
		StyleConstants.setFontFamily(valeur, font1.getFamily());
		
		double dblX1, dblX2 ,dblY1, dblY2 , double_mesure;


		// Up to 100 coloured lines, one per measure.
		JTextCouleurs[] ts = new JTextCouleurs[100];
		int int_courant =0;

		try {
				// The document is emptied first, so it holds only the current measures.
				docMesure.remove( 0 , docMesure.getLength () ) ;				


				for (int int_i=0; int_i<nbObj;int_i++) {
					if (obj[int_i].getClasse().equals("GMesure")) {
						
						// Segment length in axis units rounded to 6 decimals: 100 pixels at 40
						// pixels per unit gives "AB=2.5".
						if ( ((GMesure)obj[int_i]).getObj().getClasse().equals("GSegment")){
							StyleConstants.setForeground(defaultAttributes,
							((GSegment)((GMesure)obj[int_i]).getObj()).getCouleur());
							string =  ((GSegment)((GMesure)obj[int_i]).getObj()).getA().getLabel()
									+((GSegment)((GMesure)obj[int_i]).getObj()).getB().getLabel();
							docMesure.insertString( docMesure.getLength (), string, defaultAttributes ) ;
							docMesure.insertString( docMesure.getLength (),"=",null);
							s2 = "" + Math.round( ((GMesure)obj[int_i]).mesure() / options_unite * 1000000) / 1000000.0;

							// Long entries, 15 characters or more for name and value together, get
							// a font at 80 percent of 12 points.
							if ( string.length() + s2.length() < 15 )StyleConstants.setFontSize(valeur,font1.getSize());
							else StyleConstants.setFontSize(valeur,(int)(0.8*font1.getSize()));
							docMesure.insertString( docMesure.getLength (),s2+"\n", valeur);

							ts[int_courant] = new JTextCouleurs();
							ts[int_courant].add(string,((GSegment)((GMesure)obj[int_i]).getObj()).getCouleur());
							ts[int_courant].add("=");
							ts[int_courant].add(s2);
							
							}
						else if ( ((GMesure)obj[int_i]).getObj().getClasse().equals("GVecteur")){
							StyleConstants.setForeground(defaultAttributes,
							((GVecteur)((GMesure)obj[int_i]).getObj()).getCouleur());
							string =  ((GVecteur)((GMesure)obj[int_i]).getObj()).getA().getLabel()
									+((GVecteur)((GMesure)obj[int_i]).getObj()).getB().getLabel();
							docMesure.insertString( docMesure.getLength (), string, defaultAttributes ) ;

							// Vector components in axis units, relative to the origin and with y
							// negated so that up is positive. With the origin at (150,200), A at
							// the origin, B at (230,120) and 40 pixels per unit, the result is
							// "(2.0;2.0)".
							dblX1=(((GVecteur)((GMesure)obj[int_i]).getObj()).getA().getX()-((GPoint)obj[0]).getX())/options_unite;
							dblY1=-(((GVecteur)((GMesure)obj[int_i]).getObj()).getA().getY()-((GPoint)obj[0]).getY())/options_unite;
							dblX2=(((GVecteur)((GMesure)obj[int_i]).getObj()).getB().getX()-((GPoint)obj[0]).getX())/options_unite;
							dblY2=-(((GVecteur)((GMesure)obj[int_i]).getObj()).getB().getY()-((GPoint)obj[0]).getY())/options_unite;
							s2 = "("
								+(Math.round((dblX2-dblX1)*100000)/(double)100000)+";"
								+(Math.round((dblY2-dblY1)*100000)/(double)100000)+")";
							
							if ( string.length() + s2.length() < 16 )StyleConstants.setFontSize(valeur,font1.getSize());
							else StyleConstants.setFontSize(valeur,(int)(0.8*font1.getSize()));
							docMesure.insertString( docMesure.getLength (),s2+"\n", valeur);

							ts[int_courant] = new JTextCouleurs();
							ts[int_courant].add(string,((GMesure)obj[int_i]).getObj().getCouleur());
							ts[int_courant].add(s2);

							}						
						else if ( ((GMesure)obj[int_i]).getObj().getClasse().equals("GPolygone")){
							// The polygon entry reads "aire(ABC)=" followed by the area divided by
							// the unit squared, so 3200 square pixels at 40 pixels per unit gives
							// 2.0.
							GPolygone poly = (GPolygone)((GMesure)obj[int_i]).getObj() ;
							
							StyleConstants.setForeground(defaultAttributes, poly.getCouleur());

							string = "aire";
							string +="(";
							for (int int_j=0; int_j<poly.getNbPoints();int_j++) {
								string+=poly.getPoint(int_j).getLabel();
							}
							string +=")";
							s1 = string + "=";
							docMesure.insertString( docMesure.getLength(), s1 , defaultAttributes ) ;

							double_mesure=((GMesure)obj[int_i]).mesure() / (options_unite * options_unite) ;
							s2 = "" + Math.round( double_mesure*1000000) / 1000000.0;

							if ( s1.length() + s2.length() < 16 )StyleConstants.setFontSize(valeur,font1.getSize());
							else StyleConstants.setFontSize(valeur,(int)(0.8*font1.getSize()));
							docMesure.insertString( docMesure.getLength (),s2+"\n", valeur);

							ts[int_courant] = new JTextCouleurs();
							ts[int_courant].add(s1,((GMesure)obj[int_i]).getObj().getCouleur());
							ts[int_courant].add(s2);
						}
						else if ( ((GMesure)obj[int_i]).getObj().getClasse().equals("GAngle")){
							// la phrase a afficher
							String sA = ((GAngleAbstract)((GMesure)obj[int_i]).getObj()).getA().getLabel();
							String sO = ((GAngleAbstract)((GMesure)obj[int_i]).getObj()).getO().getLabel();
							String sB = ((GAngleAbstract)((GMesure)obj[int_i]).getObj()).getB().getLabel();
							s1 = sA + sO+ sB; 		
							// Angle value in degrees rounded to 7 decimals, followed by a degree
							// sign.
							s2 = Math.round( ((GMesure)obj[int_i]).mesure()*10000000) / 10000000.0 + "°";
							
							// Choix de la couleur
							StyleConstants.setForeground(defaultAttributes, ((GMesure)obj[int_i]).getObj().getCouleur());

							docMesure.insertString( docMesure.getLength (), s1 , defaultAttributes ) ;							
							docMesure.insertString( docMesure.getLength (),"=",null);
							
							if ( s1.length() + s2.length() < 15 )StyleConstants.setFontSize(valeur,font1.getSize());
							else StyleConstants.setFontSize(valeur,(int)(0.8*font1.getSize()));
							docMesure.insertString( docMesure.getLength (),s2+"\n", valeur);
							
							ts[int_courant] = new JTextCouleurs();
							ts[int_courant].add(s1,((GMesure)obj[int_i]).getObj().getCouleur());
							ts[int_courant].add("=");
							ts[int_courant].add(s2);
						}
						else if ( ((GMesure)obj[int_i]).getObj().getClasse().equals("GPoint")){
							string = ((GPoint)((GMesure)obj[int_i]).getObj()).getLabel();
							StyleConstants.setForeground(defaultAttributes, ((GMesure)obj[int_i]).getObj().getCouleur());
							docMesure.insertString( docMesure.getLength (), string , defaultAttributes ) ;
							

							// Point coordinates relative to the origin, with y negated as for
							// vectors and rounded to 6 decimals.
							s1 = "(" 
								  +(Math.round(( ((GPoint)((GMesure)obj[int_i]).getObj()).getX()-((GPoint)obj[0]).getX() )
										  /options_unite*1000000)/(double)1000000)+";"
								  +(Math.round(
											(
												- ((GPoint)((GMesure)obj[int_i]).getObj()).getY()
												+ ((GPoint)obj[0]).getY() 
										    )
										  /options_unite*1000000)/(double)1000000)+")";
							

							if ( string.length() + s1.length() < 17 )StyleConstants.setFontSize(valeur,font1.getSize());
							else StyleConstants.setFontSize(valeur,(int)(0.8*font1.getSize()));
							docMesure.insertString( docMesure.getLength (),s1+"\n", valeur);

							ts[int_courant] = new JTextCouleurs();
							ts[int_courant].add(string,((GMesure)obj[int_i]).getObj().getCouleur());
							ts[int_courant].add(s1);
						}
						else if ( ((GMesure)obj[int_i]).getObj().getClasse().equals("GDroite")){
							string = ((GDroiteAbstract)((GMesure)obj[int_i]).getObj()).getLabel();
														
							StyleConstants.setForeground(defaultAttributes, ((GMesure)obj[int_i]).getObj().getCouleur());
							docMesure.insertString( docMesure.getLength (), string , defaultAttributes ) ;

							// The two defining points of the line, in axis units with y pointing
							// up.
							dblX1=(((GDroiteAbstract)((GMesure)obj[int_i]).getObj()).getA().getX()-((GPoint)obj[0]).getX())/options_unite;
							dblY1=-(((GDroiteAbstract)((GMesure)obj[int_i]).getObj()).getA().getY()-((GPoint)obj[0]).getY())/options_unite;
							dblX2=(((GDroiteAbstract)((GMesure)obj[int_i]).getObj()).getB().getX()-((GPoint)obj[0]).getX())/options_unite;
							dblY2=-(((GDroiteAbstract)((GMesure)obj[int_i]).getObj()).getB().getY()-((GPoint)obj[0]).getY())/options_unite;
							docMesure.insertString( docMesure.getLength (),":",valeur);
							// Equal x values give "x=" followed by that value, or "(indéfinie)"
							// when both points coincide; otherwise the line is written as y=ax+b.
							if (dblX1==dblX2){
								if (dblY1==dblY2){
									s1 = "(indéfinie)";
								}
								else {
									s1 = "x="+ (Math.round(dblX1*1000000)/(double)1000000);
									
								}
							} else {
								// Example: points (0,1) and (2,5) give a = 2 and b = 1, written
								// "y=2.0x+1.0". A zero slope or intercept is left out, and "y=0"
								// appears when both are zero.
								double double_a=(dblY2-dblY1)/(dblX2-dblX1);
								double double_b=dblY1-double_a*dblX1;
								s1 = "y=";
								
								if (double_a!=0){
									s1 += Math.round(double_a*100000) /(double)100000+"x";
								}
								
								if (double_b>0) {
									s1 += "+"+Math.round(double_b*100000) /(double)100000;
								} else if (double_b<0)
									s1 +=Math.round(double_b*100000) /(double)100000;
								else if (double_a==0) s1+="0";
							}
							if ( string.length() + s1.length() < 16)StyleConstants.setFontSize(valeur,font1.getSize());
							else StyleConstants.setFontSize(valeur,(int)(0.8*font1.getSize()));
							docMesure.insertString( docMesure.getLength (),s1+"\n", valeur);

							ts[int_courant] = new JTextCouleurs();
							ts[int_courant].add(string,((GMesure)obj[int_i]).getObj().getCouleur());
							ts[int_courant].add(":");
							ts[int_courant].add(s1);
							
						}
						// Counts the entries written, so the drawing loop below knows how many
						// lines to stack.
						int_courant++;
					}
				}
			} catch (BadLocationException e){ System.out.println(e); }

			int int_hauteurMesure=0;
			int int_largeurMesure=0;
			
			// Entries are stacked down from the top-left corner, each one's height added before it
			// is drawn.
			for (int int_i=0; int_i<int_courant;int_i++) {			
				int_hauteurMesure +=ts[int_i].getHeight(g2);
				ts[int_i].paint(g2,int_largeurMesure,int_hauteurMesure);
			}									
				
			// Mise à jour du champ texte si présent
		if ( fieldNom.isVisible() ) {
			// The inline name field is moved on each repaint to 22 pixels left and 20 pixels above
			// its point, and given the focus.
			fieldNom.setSize( 20,18 );
			fieldNom.setBounds( (int) ((GPoint)obj[fieldNomIndex]).getX()-22, (int) ((GPoint)obj[fieldNomIndex]).getY()-20
					, 20, 18 );
			fieldNom.setBackground(Color.white);
			fieldNom.requestFocus();
			fieldNom.repaint();
		}
		
		// ---------------------------------------------------------------------
		// Gestion du zoom -----------------------------------------------------
		// ---------------------------------------------------------------------
		if ( options_zoom ) {
			// Zoom lens: point coordinates and the unit are multiplied by 20 about the lens
			// centre, the figure is drawn inside a 300-pixel disk, and everything is divided back.
			double double_x, double_y, double_nx, double_ny;
			for (int int_i = 0; int_i < nbObj; int_i++ ) {
				if ( obj[int_i].getClasse().equals("GPoint")  ) {
					double_x = ((GPoint)obj[int_i]).getX();
					double_y = ((GPoint)obj[int_i]).getY();
					// A point 10 pixels right of the lens centre is drawn 200 pixels right of it
					// while the lens is shown.
					double_nx= options_zoom_x + ( double_x - options_zoom_x ) * 20;
					double_ny= options_zoom_y + ( double_y - options_zoom_y ) * 20;
					((GPoint)obj[int_i]).setCoord( double_nx, double_ny);
					((GPoint)obj[int_i]).calculePos();
				}
			}
			// The unit is scaled too, so objects that depend on it are drawn at the same
			// magnification.
			options_unite *= 20;
			g2.setColor( Color.white);
			
			// White disk with a black border as the lens background.
			g2.fillOval(( options_zoom_x-150 ), ( options_zoom_y-150 ), 300,300);
			g2.setColor( Color.black );
			g2.drawOval(( options_zoom_x-150 ), ( options_zoom_y-150 ), 300,300);
			
			// From here on only the lens disk can be painted; the clip is not reset, and the
			// export frame is skipped while zooming.
			g2.setClip(new Ellipse2D.Double(
					( options_zoom_x-150 )
					, ( options_zoom_y-150 )
					, 300
					, 300)					
					);

		
			// Same priority order and fading of invisible objects as the main pass, using the
			// one-argument paint.
			for (int int_j=10;int_j>0;int_j--)
			for (int int_i = 0; int_i < nbObj; int_i++ ) {
				if (obj[int_i].getPrioriteFocus()== int_j)
				if ( ( obj[int_i].getVisible() || (options_voirInvisible && int_i>0) ) 
						&& ! obj[int_i].getClasse().equals("GMesure")) { 
					boolean visible = obj[int_i].getVisible();
	
					Color couleur = obj[int_i].getCouleur() ;
					double epaisseur = obj[int_i].getEpaisseur();
					
					if ( visible==false ){
						obj[int_i].setCouleur(
								new Color( couleur.getRed() , couleur.getGreen(), couleur.getBlue(), 180)
						) ;
						obj[int_i].setEpaisseur(0.75*obj[int_i].getEpaisseur());
					}
	
						
					if ( options_voirInvisible ) obj[int_i].setVisible( true ) ;
	
					obj[int_i].paint( g2);
						
					obj[int_i].setVisible( visible);
						
					obj[int_i].setCouleur(couleur);
					obj[int_i].setEpaisseur(epaisseur) ;
				}
			}			

			// Labels are drawn at 18 points using the offsets computed at normal scale.
			for (int int_i=0; int_i<nbObj;int_i++) {			
				if (obj[int_i].getClasse().equals("GPoint") && 
					((GPoint)obj[int_i]).getLabel().equals("")==false && 
					((GPoint)obj[int_i]).getIndefini()==false && 
					(obj[int_i].getVisible() || options_voirInvisible ) && 
					!((GPoint)obj[int_i]).getLabel().startsWith("@")
					) {
					
						Font f2;
						f2 = new Font ( "Dialog" , Font.PLAIN , 18) ;
						FontRenderContext context = g2.getFontRenderContext();
						
						int int_ecartement = (int) f2.getStringBounds(
								((GPoint)obj[int_i]).getLabel()
								, context).getWidth();					
						int int_hauteur = (int) f2.getStringBounds(
								((GPoint)obj[int_i]).getLabel()
								, context).getHeight() - 2;					
					
						g2.setColor (obj[int_i].getCouleur() ) ;
						g2.setFont(f2);
						g2.drawString(
							((GPoint)obj[int_i]).getLabel()
						, (int) (
								((GPoint)obj[int_i]).getX()
								+int_labelx[int_i] 
								-(int) ( int_ecartement/2.0)
							)
							, (int) (
									((GPoint)obj[int_i]).getY()
									+int_labely[int_i] 
									+(int) ( int_hauteur / 2.0)
							)
							
						);
					} 
				}
			// Remise en état de départ
			for (int int_i = 0; int_i < nbObj; int_i++ ) {
				// Undoes the magnification so the stored figure is back at normal scale after the
				// repaint.
				if ( obj[int_i].getClasse().equals("GPoint")  ) {
					double_x = ((GPoint)obj[int_i]).getX();
					double_y = ((GPoint)obj[int_i]).getY();
					double_nx = options_zoom_x + ( (double_x - options_zoom_x ) / 20 )	;
					double_ny = options_zoom_y + ( (double_y - options_zoom_y ) / 20 ) ;
					((GPoint)obj[int_i]).setCoord( double_nx, double_ny);
					((GPoint)obj[int_i]).calculePos();
				}
			}
			
			// The unit is divided back by 20.
			options_unite /= 20;
			
		}
		
		// ---------------------------------------------------------------------
		// Affichage de la zone d'export --------------------------------------
		// ---------------------------------------------------------------------
		if ( options_rectangleexport != null && !options_zoom ) {
			// Export frame overlay: the frame is normalised as in mouseReleased, bordered in
			// black, and everything outside it is covered with translucent white.
			int int_largeur = (int) options_rectangleexport.getWidth();			
			int int_hauteur = (int) options_rectangleexport.getHeight();
			int int_x = (int) options_rectangleexport.getX();
			int int_y = (int) options_rectangleexport.getY();
			
			// A frame dragged up or to the left has a negative size: a press at (300,200) dragged
			// to (100,150) gives x = 100, y = 150, 200 by 50.
			if ( int_largeur < 0 ) {
				int_x += int_largeur;
				int_largeur=-int_largeur;
			}

			if ( int_hauteur < 0 ) {
				int_y += int_hauteur;
				int_hauteur=-int_hauteur;
			}
			
			int int_i=0;
			int int_j=0;
			
			int w;
			int h;
			try{ 	w = g2.getClipBounds().width;
					h = g2.getClipBounds().height;
			}catch( Exception e){
					w = oldClipBounds.width;
					h = oldClipBounds.height;
			}
						
			// A 1-pixel border drawn just outside the frame.
			g2.setColor(Color.black);
			g2.setStroke( new BasicStroke(1));
			g2.drawRect(int_x-1, int_y-1, int_largeur+2, int_hauteur+2);
			
			g2.setColor(new Color (250,250,250,220));
			// Four rectangles cover the left, right, top and bottom areas around the frame.
			g2.fillRect(int_i, int_j, int_x-1-int_i , h );
			g2.fillRect(int_x+int_largeur+1, int_j, w , h );
			g2.fillRect(int_x-1, int_j, int_largeur+2, int_y-1-int_j );
			g2.fillRect(int_x-1, int_y+int_hauteur+1,  int_largeur+2, h-int_y-int_hauteur );
		}
	}
	
	/**
	 * Left clicks create or select objects for the current tool; right clicks open the property
	 * popup.
	 */
	public void mouseClicked( MouseEvent e ) {
		// Middle-button clicks are ignored here; the zoom lens uses press and release.
		if ( e.getButton() == MouseEvent.BUTTON2 ) return ;
		
		String str;
		if ( e.getButton() == MouseEvent.BUTTON3 ) {
			// The popup targets the hovered object with the lowest priority number; nothing opens
			// when no object is hovered.
			int int_i = getObjectSourisSur();	

			if ( int_i > -1 ) {
				// A new popup is built on each right click, headed by the object's definition
				// text.
				menuProprietes = new JPopupMenu();
				menuProprietesIndex = int_i;
				menuProprietes.add( 
						new JLabel(obj[int_i].getDefinition(),JLabel.CENTER) 
				) ;
			
				menuProprietes.addSeparator();

				// Name editing is offered only for points.
				if ( obj[int_i].getClasse().equals("GPoint") )
					menuProprietes.add( menuProprietesEditernom );
				menuProprietes.add( menuProprietesCouleurcourante );
				menuProprietes.add( menuProprietesCouleur );
				// Pour les lignes et les cercles
				if ( 	obj[int_i].getClasse().equals("GDroite") 
						|| obj[int_i].getClasse().equals("GDemidroite") 
						|| obj[int_i].getClasse().equals("GSegment")
						|| obj[int_i].getClasse().equals("GVecteur")
						|| obj[int_i].getClasse().equals("GCercle")
					){
					
					menuProprietes.addSeparator();
					
					menuProprietes.add( menuProprietesTraitPlein ); 
					menuProprietes.add( menuProprietesTraitTiret );
					menuProprietes.add( menuProprietesTraitPointille );
					menuProprietes.add( menuProprietesTraitTiretpoint );
					menuProprietes.add( menuProprietesTraitTiretcourt );

					menuProprietes.addSeparator();
					
					menuProprietes.add( menuProprietesEpaisseur1);
					menuProprietes.add( menuProprietesEpaisseur2);
					
				} 
				
				// Segments get a slider for their tick marker, from 0 to 9, labelled with the
				// names in inti.
				if ( obj[int_i].getClasse().equals("GSegment") ){
					final String[] inti = {
							"Rien",
							"1 trait",
							"2 traits",
							"3 traits",
							"4 traits",
							"5 traits",
							"6 traits",
							"Carré",
							"Rond",
							"Triangle"
									};
					
					

					// A final copy of the slot lets the slider listener reach the object.
					final int o = int_i;
					final JSlider slid = new JSlider( 0 , inti.length-1 , obj[o].getMarqueur());
					slid.setMajorTickSpacing( 1 );
					slid.setPaintTicks (true);
					slid.setSnapToTicks(true);
					
					final JLabel lab = new JLabel("Marque : "+ inti[ obj[o].getMarqueur() ] ); 

					slid.addChangeListener( new ChangeListener(){
						public void stateChanged(ChangeEvent arg0){
							// Moving the slider changes the marker immediately and repaints,
							// without an undo snapshot.
							obj[o].setMarqueur( slid.getValue() );
							lab.setText("Marque : "+ inti[ obj[o].getMarqueur() ] );
							content.getComponent(0).repaint(); 
						}
					});

					
					menuProprietes.addSeparator();
					
					menuProprietes.add( slid ); 
					menuProprietes.add( lab );
				}
				
				menuProprietes.addSeparator();
				
				// Filling is offered only for circles, with a text that matches the current state.
				if ( obj[int_i].getClasse().equals("GCercle") ){
					if ( obj[int_i].getPlein() )
						menuProprietesPlein.setText( "Ne pas remplir" );
					else menuProprietesPlein.setText( "Remplir" );
					menuProprietes.add( menuProprietesPlein );
				}

				if ( obj[int_i].getVisible() )
					menuProprietesVisibilite.setText( "Rendre invisible" );
				else menuProprietesVisibilite.setText( "Rendre visible" );
				menuProprietes.add( menuProprietesVisibilite );

				menuProprietes.addSeparator();
				
				// The origin in slot 0 cannot be deleted from the popup.
				if ( int_i != 0 ) {
					menuProprietes.add( menuProprietesKill );
					menuProprietes.addSeparator();
				}
				// A plain item whose click just closes the popup.
				menuProprietes.add("Quitter ce menu");
				menuProprietes.show(this,e.getX(),e.getY() );				

			}//if int_i
			
		return ;
		}

		// Left click: the clicked object is the first slot that mouseMoved marked as under the
		// pointer, or -1 when there is none.
		Color couleur = couleurCourante ;
		String defSelect = "" ;
		int int_i = -1 ;
		for (int a=0; a < nbObj; a++ ) {
			if ( obj[a].getSourisSur() ) {
				int_i = a;
				break;
			}
		}
		
		// Premier point défosable ? ----------------------------------------------- 
		// SOIT c'est un point auto ou 
		// SOIT c'est un script ou 
		// SOIT la définition doit avoir le premier point défosable
		boolean pointDefosable = false;
		// The three point tools accept an empty click directly; other tools accept one only when
		// their definition, or the script's, accepts a GPoint at the current step.
		if ( icmenu.getClick().equals( "pointauto" )
			|| icmenu.getClick().equals( "point" )
			|| icmenu.getClick().equals( "pointmanuel" )
			) pointDefosable = true;
		if ( !pointDefosable && scriptExec )
			if ( scriptDefinition.estCompatible("GPoint") ) pointDefosable = true;
		// The search stops at the first definition whose name matches the tool.
		if ( !pointDefosable )		
			for (int int_j = 0; int_j < def.length; int_j++ )
				if ( icmenu.getClick().equals( def[int_j].getNom() ) ) {
					if ( def[int_j].estCompatible("GPoint") ) pointDefosable = true;
					break;
				}
		//  ------------------------------------------------------------------------
		
		if ( int_i == -1 && 
				!icmenu.getClick().equals( "main" ) && 
				( pointDefosable ) ) {
			// An empty click with such a tool creates a free point at the click, after an undo
			// snapshot.
			addBackup( "point" ) ; 
			obj[nbObj] = new GPointLibre(e.getX(),e.getY());
			
			int int_x = e.getX(), int_y = e.getY();
			// Snapping rounds the offset from the origin to whole units: with the origin at x =
			// 150 and 40 pixels per unit, a click at x = 173 gives 0.575 units, rounded to 1, so x
			// = 190. Mode 2 rounds to quarters: 2.3 quarters rounds to 2, so x = 170.
			if ( options_aimant == 1 ) 	
				((GPoint)obj[nbObj]).setCoord(
						Math.round( (int_x - ((GPoint)obj[0]).getX()) 
									/ options_unite) * options_unite + ((GPoint)obj[0]).getX() 
						, Math.round(( int_y - ((GPoint)obj[0]).getY())
									/ options_unite) * options_unite + ((GPoint)obj[0]).getY()
				);
			else if ( options_aimant == 2 ) 	
				((GPoint)obj[nbObj]).setCoord(
						Math.round( (int_x - ((GPoint)obj[0]).getX()) * 4
								/ options_unite ) / (double) 4  * options_unite + ((GPoint)obj[0]).getX() 
						, Math.round( (int_y - ((GPoint)obj[0]).getY()) *4
								/ options_unite) / (double) 4 * options_unite + ((GPoint)obj[0]).getY()
				);


			// The new point takes the current colour, rendering and point texture.
			obj[nbObj].setCouleur( couleur ) ;
			obj[nbObj].setRendu( options_rendu );
			obj[nbObj].setTexture( options_texture2 );
			
			defSelect = icmenu.getClick();

			// The unnamed point tool gives an automatic label and stops there.
			if (defSelect.equals("point") ) {
				obj[nbObj].setLabel( "@"+nbObj );
				nbObj++;
				repaint();
				return;
			} else if (defSelect.equals("pointauto") || defSelect.equals("pointmanuel") ) {
				// The named point tools open the inline field with the proposed name and stop
				// there; the name is applied on Enter or on the next mouse press.
				fieldNom.setText( texteNom.getText() );
				fieldNomIndex = nbObj;
				fieldNom.setVisible(true);
				add(fieldNom);
				nbObj++;
				repaint();
				return;
			} else {
				// For other tools the click creates a point for the pending construction, and the
				// tool returned by getClick(1) decides its naming: "point" gives an automatic
				// label, any other value takes the name from texteNom under the usual rules.
				icmenu.setSelected( icmenu.getClick( 1 ) );
				icmenu.refreshAction() ;
				
				if ( icmenu.getClick( 1 ).equals("point") ) {
					obj[nbObj].setLabel( "@"+nbObj );
				} else {
					fieldNom.setText( texteNom.getText() );
					if(!fieldNom.getText().equals("") && ! nomExists(fieldNom.getText())&&
							Constructeur.chercheNombrePoint(fieldNom.getText())==1 ){
						if ( ! nomExists(fieldNom.getText()) )
							obj[nbObj].setLabel( fieldNom.getText() );
						else obj[nbObj].setLabel( "@"+nbObj );
					} else {
						obj[nbObj].setLabel( "@"+nbObj );		
					}
					icmenu.addNom(obj[nbObj].getLabel());
					
					icmenu.refreshAction(); 
				}

				// The palette selection is put back to the construction tool.
				icmenu.setSelected( defSelect ) ;
				icmenu.refreshAction() ;
				
				// The new point is marked as hovered and becomes the clicked object, so the
				// definition below receives it as its next step.
				obj[nbObj].setSourisSur( true );
				int_i = nbObj ;
				nbObj++;
			}
		} // if nb_i==-1
		
		if ( !scriptExec ) {
			// Tool mode: the clicked object is offered to the definition whose name matches the
			// tool.
			for (int int_j = 0; int_j < def.length; int_j++ ) {
				if ( icmenu.getClick().equals( def[int_j].getNom() ) ){
					// estCompatible receives the class and slot of the clicked object; a click on
					// empty canvas offers nothing.
					if ( int_i != -1 ) def[int_j].estCompatible( obj[int_i].getClasse() , int_i );
					
					// While steps remain, two-point tools start a gray preview whose second point
					// begins on the first and then follows the pointer in mouseMoved.
					if ( ! def[int_j].estMethodeFinie() ) {
						if ( def[int_j].getNom().equals( "droite" ) )
							objTmp = new GDroite((GPoint)obj[def[int_j].getObj(0)]
							                    , new GPointLibre( ((GPoint)obj[def[int_j].getObj(0)]).getX()
										   , ((GPoint)obj[def[int_j].getObj(0)]).getY()  ) );
						if ( def[int_j].getNom().equals( "demidroite" ) )
							objTmp = new GDemidroite((GPoint)obj[def[int_j].getObj(0)]
						                    , new GPointLibre( ((GPoint)obj[def[int_j].getObj(0)]).getX()
									   , ((GPoint)obj[def[int_j].getObj(0)]).getY()  ) );
						if ( def[int_j].getNom().equals( "segment" ) )
							objTmp = new GSegment((GPoint)obj[def[int_j].getObj(0)]
							                   , new GPointLibre( ((GPoint)obj[def[int_j].getObj(0)]).getX()
										   , ((GPoint)obj[def[int_j].getObj(0)]).getY()  ) );
						if ( def[int_j].getNom().equals( "vecteur" ) )
							objTmp = new GVecteur((GPoint)obj[def[int_j].getObj(0)]
							                   , new GPointLibre( ((GPoint)obj[def[int_j].getObj(0)]).getX()
										   , ((GPoint)obj[def[int_j].getObj(0)]).getY()  ) );
						if ( def[int_j].getNom().equals( "cercle" ) )
							objTmp = new GCercle((GPoint)obj[def[int_j].getObj(0)]
							                  , new GPointLibre( ((GPoint)obj[def[int_j].getObj(0)]).getX()
										  , ((GPoint)obj[def[int_j].getObj(0)]).getY()  ) );
						if ( def[int_j].getNom().equals( "cerclediametre" ) )
							objTmp = new GCercleDiametre((GPoint)obj[def[int_j].getObj(0)]
							                          , new GPointLibre( ((GPoint)obj[def[int_j].getObj(0)]).getX()
										          , ((GPoint)obj[def[int_j].getObj(0)]).getY()  ) );
						// The preview gets a fixed look: gray, plain thin line, no marker.
						if( objTmp!=null ){
							defIndexTmp=int_j;
							objTmp.setLabel("objTmp") ; 
							objTmp.setCouleur(Color.gray) ;
							objTmp.setVisible(true) ;
							objTmp.setModeTrait(0) ;
							objTmp.setEpaisseur(1) ;
							objTmp.setMarqueur(0);
						}
						
						// The status line asks for the next expected object, then the click ends.
						statusLabel.setText( "Selectionner " + def[int_j].getAttendu() );
						break;
					}

					// Contrôle que l'on ne prend pas deux fois le même objet
					for(int ii=0;ii<def[int_j].getNbObj();ii++)
						for(int ij=ii+1;ij<def[int_j].getNbObj();ij++)
							if(def[int_j].getObj(ii)==def[int_j].getObj(ij)){
								// When the same object was picked twice, the last pick is
								// discarded and the click ends.
								def[int_j].annulleDernier();
								return ;
							}
					// The construction is complete: the preview is dropped and a snapshot named
					// after the tool is stored.
					objTmp = null ;
					addBackup( def[int_j].getNom() ) ;

					// For intersections this keeps the slot of the first created point, so the
					// inline field names that one.
					int fieldNomX=-1;
                    
                    // Objects are fetched by class, so both pick orders of the method give the
                    // same arguments.
                    if ( def[int_j].getNom().equals( "perpendiculaire" ) ) 
                        obj[nbObj] = new GDroitePerpendiculaire((GDroiteAbstract) obj[def[int_j].getObj("GDroite")] 
                        						, (GPoint)obj[def[int_j].getObj("GPoint")]);      
					if ( def[int_j].getNom().equals( "parallele" ) ) 
						 obj[nbObj] = new GDroiteParallele((GDroiteAbstract) obj[def[int_j].getObj("GDroite")]
						                              , (GPoint)obj[def[int_j].getObj("GPoint")]);      
					if ( def[int_j].getNom().equals( "droite" ) ) 
						obj[nbObj] = new GDroite(
								(GPoint)obj[def[int_j].getObj(0)], (GPoint)obj[def[int_j].getObj(1)]);              
					if ( def[int_j].getNom().equals( "demidroite" ) ) 
						obj[nbObj] = new GDemidroite(
								(GPoint)obj[def[int_j].getObj(0)], (GPoint)obj[def[int_j].getObj(1)]);              
					if ( def[int_j].getNom().equals( "segment" ) ) 
						obj[nbObj] = new GSegment(
								(GPoint)obj[def[int_j].getObj(0)], (GPoint)obj[def[int_j].getObj(1)]);              
					if ( def[int_j].getNom().equals( "vecteur" ) ) 
						obj[nbObj] = new GVecteur(
								(GPoint)obj[def[int_j].getObj(0)], (GPoint)obj[def[int_j].getObj(1)]);              
					if ( def[int_j].getNom().equals( "cercle" ) ) 
						obj[nbObj] = new GCercle(
								(GPoint)obj[def[int_j].getObj(0)], (GPoint)obj[def[int_j].getObj(1)]);              
					// Method 0 uses the ends of the picked segment, method 1 the two picked
					// points.
					if ( def[int_j].getNom().equals( "cerclediametre" ) ) {
						if ( def[int_j].getMethodeChoisie()== 0 )								                
							 obj[nbObj] = new GCercleDiametre(
									((GSegment)obj[def[int_j].getObj(0)]).getA()
									, ((GSegment)obj[def[int_j].getObj(0)]).getB());
						else obj[nbObj] = new GCercleDiametre(
								(GPoint)obj[def[int_j].getObj(0)], (GPoint)obj[def[int_j].getObj(1)]);
					}              
					// The second pick, the centre, is passed first.
					if ( def[int_j].getNom().equals( "symetriecentrale" ) ) 
						obj[nbObj] = new GPointSymetriecentrale(
								(GPoint)obj[def[int_j].getObj(1)], (GPoint)obj[def[int_j].getObj(0)]);              
					if ( def[int_j].getNom().equals( "milieu" ) )  {
						if ( def[int_j].getMethodeChoisie()== 0 )								                
							 obj[nbObj] = new GPointMilieu(
								((GSegment)obj[def[int_j].getObj(0)]).getA()
								, ((GSegment)obj[def[int_j].getObj(0)]).getB());
						else obj[nbObj] = new GPointMilieu(
							(GPoint)obj[def[int_j].getObj(0)]
							, (GPoint)obj[def[int_j].getObj(1)]);
					}              
					if ( def[int_j].getNom().equals( "mediatrice" ) ) {
						if ( def[int_j].getMethodeChoisie()== 0 )								                
							obj[nbObj] = new GDroiteMediatrice(
								((GSegment)obj[def[int_j].getObj(0)]).getA()
								, ((GSegment)obj[def[int_j].getObj(0)]).getB());
						else obj[nbObj] = new GDroiteMediatrice(
							(GPoint)obj[def[int_j].getObj(0)]
							, (GPoint)obj[def[int_j].getObj(1)]);
					}              
					if ( def[int_j].getNom().equals( "bissectrice" ) ) {
						if ( def[int_j].getMethodeChoisie()== 0 )								                
							obj[nbObj] = new GDroiteBissectrice(
								(GPoint)obj[def[int_j].getObj(0)]
								, (GPoint)obj[def[int_j].getObj(1)]
								, (GPoint)obj[def[int_j].getObj(2)]);
						else obj[nbObj] = new GDroiteBissectrice(
							((GAngleAbstract)obj[def[int_j].getObj(0)]).getA()
							, ((GAngleAbstract)obj[def[int_j].getObj(0)]).getO()
							, ((GAngleAbstract)obj[def[int_j].getObj(0)]).getB());
					}              
					if ( def[int_j].getNom().equals( "symetrieaxiale" ) )
						obj[nbObj] = new GPointSymetrieaxiale(
								(GDroiteAbstract) obj[def[int_j].getObj("GDroite")]
								, (GPoint)obj[def[int_j].getObj("GPoint")]);              
					if ( def[int_j].getNom().equals( "projection" ) )                 
						obj[nbObj] = new GPointProjection(
								(GDroiteAbstract) obj[def[int_j].getObj("GDroite")]
								, (GPoint)obj[def[int_j].getObj("GPoint")]);
					if ( def[int_j].getNom().equals( "intersection" ) ) {
					
						// Creates one intersection point, then one more for each further solution
						// reported by more(), numbered 1, 2, and so on. Every point but the last
						// is finished here with an automatic label; the last one is finished by
						// the common code below.
						obj[nbObj] = new GPointIntersection( 
								obj[def[int_j].getObj(0)],obj[def[int_j].getObj(1)] ) ;
						fieldNomX=nbObj;
						int int_k=1;						
						while ( ((GPointIntersection)obj[nbObj]).more() ) {
							obj[nbObj].setCouleur(couleur) ; 
							obj[nbObj].setRendu( options_rendu );
							obj[nbObj].setTexture( options_texture2 );
							obj[nbObj].setLabel( "@"+nbObj );
							
							nbObj++ ;
							obj[nbObj] = new GPointIntersection( 
									obj[def[int_j].getObj(0)],obj[def[int_j].getObj(1)],int_k++ ) ;
							obj[nbObj].setLabel( "@"+nbObj );
						}
					 }
					if ( def[int_j].getNom().equals( "mesure" ) )                 
						obj[nbObj] = new GMesure(obj[def[int_j].getObj(0)]);
					if ( def[int_j].getNom().equals( "angle" ) ) 
						obj[nbObj] = new GAngle(
								(GPoint)obj[def[int_j].getObj(0)], (GPoint)obj[def[int_j].getObj(1)]
								, (GPoint)obj[def[int_j].getObj(2)]);              
					if ( def[int_j].getNom().equals( "anglesaillant" ) ) 
						obj[nbObj] = new GAngleSaillant(
								(GPoint)obj[def[int_j].getObj(0)], (GPoint)obj[def[int_j].getObj(1)]
								, (GPoint)obj[def[int_j].getObj(2)]);              
					// Tracing a point that already has a trace deletes that trace, resets the tool
					// and ends the click.
					if ( def[int_j].getNom().equals( "trace" ) ) {
						for ( int a=0 ; a<nbObj ; a++ ) 
							if ( obj[a].getClasse().equals( "GTracePoint" ) )
							if ( ((GTracePoint)obj[a]).estDefiniPar( obj[ def[int_j].getObj(0) ] ) ) {
								killObject( a ) ;
								def[int_j].reset() ;
								repaint() ;
								return ;
							}
						obj[nbObj] = new GTracePoint ( (GPoint) obj[def[int_j].getObj(0)] );
					}
					if ( def[int_j].getNom().equals( "translation" ) ) {
						if ( def[int_j].getMethodeChoisie()== 0 ) 
							obj[nbObj] = new GPointTranslation(
								(GPoint)obj[def[int_j].getObj(0)]
								, ((GVecteur)obj[def[int_j].getObj(1)]).getA()
								, ((GVecteur)obj[def[int_j].getObj(1)]).getB());
						else obj[nbObj] = new GPointTranslation(
							(GPoint)obj[def[int_j].getObj(0)]
							, (GPoint)obj[def[int_j].getObj(1)]
							, (GPoint)obj[def[int_j].getObj(2)]);
					}
					// Asks for the ratio; a comma is accepted as the decimal separator, so "1,5"
					// gives 1.5.
					if ( def[int_j].getNom().equals( "homothetie" ) ) {
						String s = "Entrer le facteur de l'homothétie";
                        JTextField field = new JTextField(5);
                        int n = JOptionPane.showOptionDialog( frame, 
                        							new Object[] { s , field } ,                         			
                                                    "Valider",
                                                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
                                                    new ImageIcon( getURLFile("icons/homothetie.png") ), new Object[] { "OK", "Annuler" }, field );
                     
                        if ( n == JOptionPane.OK_OPTION ) {
                            double double_rapport = 0;
                        	try {                 		 
                        		double_rapport = Double.parseDouble(
                        				field.getText().replace(',','.') );                            		                        	
                        		obj[nbObj] = new GPointHomothetie(
										(GPoint)obj[def[int_j].getObj(0)]
										, (GPoint)obj[def[int_j].getObj(1)]
										, double_rapport);
                        	}catch(NumberFormatException f){
                        		// An unreadable number resets the tool and ends the click without
                        		// creating anything.
                        		System.out.println("Entrée numérique incorrecte");
                        		def[int_j].reset();
        						statusLabel.setText( "Selectionner " + def[int_j].getAttenduPremier());
        						return;
                        	}                            
                        } else{            
            				// Cancelling resets the tool and leaves the slot empty, which ends the
            				// click at the null check below.
            				def[int_j].reset();
							statusLabel.setText( "Selectionner " + def[int_j].getAttenduPremier());
            			}
					}
					// Asks for the angle, together with the unit and direction choices.
					if ( def[int_j].getNom().equals( "rotationfixe" ) ) {
						String s2 = "Entrer l'angle de la rotation";
                        JTextField field = new JTextField(5);
                        int n = JOptionPane.showOptionDialog( frame, 
                        							new Object[] { s2 , field, panelUnite, panelSens } ,                      
                                                    "Valider",
                                                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
                                                    new ImageIcon( getURLFile("icons/rotation2.png") ), new Object[] { "OK", "Annuler" }, field );
                        if ( n == JOptionPane.OK_OPTION ) {
                            double a = 0;
                        	try {
                        		a = Double.parseDouble(field.getText().replace(',','.') );
                        		// Degrees are converted to radians and the indirect direction
                        		// negates the angle: 90 degrees gives pi/2, or -pi/2 in the
                        		// indirect direction.
                        		if ( uniteDegre.isSelected() ) a = a * Math.PI / 180 ;
                        		if ( sensIndirect.isSelected() ) a = -a;
                        		obj[nbObj] = new GPointRotationfixe((GPoint)obj[def[int_j].getObj(0)]
          						                          , (GPoint)obj[def[int_j].getObj(1)]
          						                          , a);                            		                        	
                        	}catch(NumberFormatException f){
                        		System.out.println("Entrée numérique incorrecte");
                        		def[int_j].reset();
        						statusLabel.setText( "Selectionner " + def[int_j].getAttenduPremier());
                        		return;
                        	}                            
                        } else{            
            				def[int_j].reset();
							statusLabel.setText( "Selectionner " + def[int_j].getAttenduPremier());
						}
					}
					
					// Point tools on a support: when a second object after the clicked one is also
					// under the pointer, the point is placed on their intersection; otherwise it
					// is constrained to the clicked line, circle or segment.
					if ( def[int_j].getNom().equals( "pointauto" ) ||
						 def[int_j].getNom().equals( "pointmanuel" ) ||
						 def[int_j].getNom().equals( "point" ) ) {
					 		int int_autre = -1 ;
					 		for ( int a=int_i+1 ; a<nbObj ; a++ ) {
					 			if ( obj[a].getSourisSur() ) {
					 				int_autre = a;
					 				break;
					 			}
					 		}
					 		// Among the possible intersection points, the one nearest the click is
					 		// kept: each further index k is compared with the current choice and
					 		// replaces it when it is closer.
					 		if ( int_autre>=0 ) {
					 			// Placement du point sur l'intersection
								obj[nbObj] = new GPointIntersection( 
										obj[int_i],obj[int_autre] ) ;
								GPointIntersection tp;
								tp = (GPointIntersection) obj[nbObj];
								int int_k=1;						
								while ( tp.more() ) {
									tp = new GPointIntersection( 
											obj[int_i],obj[int_autre],int_k++ ) ;
									// On détermine si la position du nouveau point est meilleure
									CPoint cptemp = new CPoint ( e.getX(), e.getY() ) ;
									CPoint cptemp1 = new CPoint ( tp.getX(), tp.getY() ) ;
									CPoint cptemp2 = new CPoint ( ((GPointIntersection)obj[nbObj]).getX()
																, ((GPointIntersection)obj[nbObj]).getY()) ;									
									if ( cptemp.distance ( cptemp1 ) < cptemp.distance ( cptemp2) )
										obj[nbObj] = new GPointIntersection( 
												obj[int_i],obj[int_autre],int_k-1) ;
								}		
					 		}
					 		else {
								// Création du point sur l'objet support
					 			if( obj[def[int_j].getObj(0)].getClasse().equals("GDroite") ) {
									// The point is created on its support and then moved to the
									// click, letting the support place it.
									obj[nbObj]=new GPointSurdroite((GDroiteAbstract)obj[def[int_j].getObj(0)]);
									((GPointSurdroite)obj[nbObj]).setCoord(e.getX(),e.getY());
					 			} 
					 			else if( obj[def[int_j].getObj(0)].getClasse().equals("GCercle") ) {
					 				obj[nbObj]=new GPointSurcercle((GCercleAbstract)obj[def[int_j].getObj(0)]);
					 				((GPointSurcercle)obj[nbObj]).setCoord(e.getX(),e.getY());
					 			} 
					 			else if( obj[def[int_j].getObj(0)].getClasse().equals("GSegment") ) {
					 				obj[nbObj] = new GPointSursegment (((GSegment)obj[def[int_j].getObj(0)]).getA()
					 										  ,((GSegment)obj[def[int_j].getObj(0)]).getB());
					 				((GPointSursegment)obj[nbObj]).setCoord(e.getX(),e.getY());
					 			} 
					 		} // if == -1
					} // if point
					// When no branch created an object, for example after a cancelled dialog, the
					// click ends here.
					if ( obj[nbObj]==null) 
						return; 
					// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
					// FIN ----------------- AJOUT AUX DIVERS CONTROLES 

										
					obj[nbObj].setCouleur( couleur );
					obj[nbObj].setRendu( options_rendu );
					// Points take the point texture; other objects take the line texture and the
					// line style and thickness selected in the right-hand panel.
					if ( obj[nbObj].getClasse().equals("GPoint") )
						obj[nbObj].setTexture( options_texture2 );
					else {
						obj[nbObj].setTexture( options_texture );
						obj[nbObj].setModeTrait( menuTrait.getSelected() );
						obj[nbObj].setEpaisseur( 1 + menuEpaisseur.getSelected()) ; 
					}
					
					// New points open the inline name field; for intersections the field names the
					// first created point.
					if ( obj[nbObj].getClasse().equals("GPoint") ) {
						fieldNom.setText( texteNom.getText() );
						if ( fieldNomX<0 )
							fieldNomIndex = nbObj;
						else fieldNomIndex = fieldNomX ;
						fieldNom.setVisible(true);
						add(fieldNom);
					} else {
						// Other objects are named from texteNom under the same rules as the name
						// field, otherwise with the automatic "@" label.
						obj[nbObj].setLabel( "@"+nbObj );
						if(!texteNom.getText().equals("") && ! nomExists(texteNom.getText())&&
								Constructeur.chercheNombrePoint(texteNom.getText())==1 ){
							if ( ! nomExists(texteNom.getText()) )
								obj[nbObj].setLabel( texteNom.getText() );
						} else {
							obj[nbObj].setLabel( "@"+nbObj );		
						}
						icmenu.addNom(obj[nbObj].getLabel());
						icmenu.refreshAction();
					}

					// The object is committed, the definition is cleared for the next
					// construction, and the status line asks for its first step.
					nbObj++ ;
					
					def[int_j].reset() ;

					statusLabel.setText( "Selectionner " + def[int_j].getAttenduPremier());
					repaint();
					return ;
				} // if click==def[j].getNom
			} // for
		} else { // Manipulation du script
			// Script mode: each click offers the hovered object to the script's definition.
			if ( int_i != -1 ) {
				scriptDefinition.estCompatible( obj[int_i].getClasse() , int_i );
				statusLabel.setText( "Selectionner " + scriptDefinition.getAttendu() );	
			}
			
			// Once all imports are picked, scripting ends and the script runs.
			if ( scriptDefinition.estMethodeFinie() ) {
				scriptExec = false  ;
				statusLabel.setText( "" ) ;	
				
				// Each non-empty import line is replaced by "import" followed by the label of the
				// object picked for it, in pick order.
				String strings[] = scriptText.split(";");
				String scriptTextFinal = "";
				int int_nbobj=0;
				for ( int int_i3=0 ; int_i3 < strings.length ; int_i3++ ) {
					if ( int_i3> 0 ) scriptTextFinal += ";" ;
					if (strings[int_i3].startsWith("import") && !strings[int_i3].trim().equals("import") ) {
						strings[int_i3] = "import "+ obj[ scriptDefinition.getObj(int_nbobj) ].getLabel();
						int_nbobj++;
					}
					scriptTextFinal += strings[int_i3] ;
					
				}
				System.out.println(scriptTextFinal);
				// The script is checked against the current figure and its result is printed.
				Verification verif = new Verification( scriptTextFinal );
				String return_value=verif.estVerif( obj, nbObj );
				System.out.println("return->"+return_value);
				System.out.println("console->"+verif.getConsole());
				
				String s_end = return_value;
				// The console output is shown in addition when it differs from the returned value.
				if (!return_value.trim().equals(verif.getConsole().trim())) s_end +=
					"\nMessage console :\n"+verif.getConsole();
				
				// A non-empty result without "export" is shown in a dialog.
				if ( !return_value.equals("") && return_value.indexOf("export")<0  ) {
					JOptionPane.showOptionDialog(frame, new Object[] { "Résultat du script" , s_end } ,                         			
		                    "Valider", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
		                    new ImageIcon( getURLFile("icons/script.png") ), new Object[] { "OK", "Annuler" }, null );
				}
				// Export results create objects: the palette switches to the move tool, and a
				// Constructeur is first fed the definition of every existing object so that their
				// names resolve.
				if ( return_value.indexOf("export")>=0 ) {
					icmenu.setSelected("main");
					Constructeur c=new Constructeur() ;
					for (int int_i3=0; int_i3<nbObj;int_i3++)
						c.next( obj[int_i3].getDefinition() );
					
					strings = return_value.split(";");
					for ( int int_i3=0 ; int_i3 < strings.length ; int_i3++ ) {	
						if (strings[ int_i3 ].startsWith("export")) {
							try{
								// Each "export" segment is parsed and added as an object in the
								// current colour; points get their position computed.
								addObject( c.next( strings[ int_i3 ].substring(6).trim()), c );
								obj[nbObj-1].setCouleur( couleurCourante );
								if ( obj[nbObj-1].getClasse().equals("GPoint") )
									((GPoint)obj[nbObj-1]).calculePos();
							} catch (Exception e2){
								// A failed creation is printed and the automatic labels are
								// renumbered.
								for (int int_i4=0; int_i4<nbObj;int_i4++)
									if (obj[int_i4].getLabel().startsWith("@"))
										obj[int_i4].setLabel("@"+int_i4);
								System.out.println("Erreur dans la création d'objet :\n"+strings[ int_i3 ]);
							}
						}
					}
					// Automatic labels are renumbered to their slot after all exports.
					for (int int_i4=0; int_i4<nbObj;int_i4++)
						if (obj[int_i4].getLabel().startsWith("@"))
							obj[int_i4].setLabel("@"+int_i4);
					repaint();
				}
			}
		}
		
		// A tool change restarts the polygon step count.
		if ( ! icmenu.getClick().equals( clickcourant ) ) {
			clickcourant = icmenu.getClick() ;
			progressIcon = 0 ;
		} 
			
		// SUPPRIMER --------------------------------------------
		if ( icmenu.getClick().equals("kill") ) {
			int_i = getObjectSourisSur();	

			// The delete tool removes the hovered object and its dependents, except the origin in
			// slot 0.
			if ( int_i != -1 && int_i != 0 ) {
				addBackup( "supprimer" ) ; 
				killObject(int_i);
				repaint();
			}
		} // if icmenu kill

		// POLYGONE ---------------------------------------------
		if ( icmenu.getClick().equals("polygone") ) {
			// Polygon tool: each clicked point is stored as the next vertex until the first vertex
			// is clicked again.
			int_i = getObjectSourisSur();
			
			if ( int_i != -1 && obj[int_i].getClasse().equals("GPoint") ) {
				tabObjChoisis[progressIcon] = int_i;

					// Returning to the first vertex closes the polygon. A, B, C, A reaches step 3
					// and creates a triangle; A, B, A closes at step 2 and creates nothing.
					if ( progressIcon > 1 && tabObjChoisis[progressIcon] == tabObjChoisis[0] ) {
						if ( progressIcon > 2 ) {
							addBackup( "polygone" ) ; 
							// The vertices are the points stored before the closing click.
							GPoint[] p=new GPoint[ progressIcon ];
							for ( int int_j=0; int_j < progressIcon ; int_j++ )
								p[int_j] = (GPoint) obj[tabObjChoisis[int_j]];
							obj[nbObj] = new GPolygone( p );
							obj[nbObj].setCouleur( couleurCourante );
							obj[nbObj].setRendu( options_rendu );
							obj[nbObj].setTexture( options_texture );
							if(!texteNom.getText().equals("") && ! nomExists(texteNom.getText())&&
									Constructeur.chercheNombrePoint(texteNom.getText())==1 ){
								if ( ! nomExists(texteNom.getText()) )
									obj[nbObj].setLabel( texteNom.getText() );
							} else {
								obj[nbObj].setLabel( "@"+nbObj );		
							}
							icmenu.addNom(obj[nbObj].getLabel());
							nbObj++ ;							
						}
						// The polygon tool restarts at its first vertex whether or not a polygon
						// was created.
						progressIcon=0 ;
						objTmp=null;
						repaint();
						icmenu.refreshAction() ;
						statusLabel.setText( "Polygône : sélectionner le premier sommet" );
						repaint();
					} else {
						// The preview polygon gets an extra free vertex on the last picked point,
						// which mouseMoved moves with the pointer.
						progressIcon++ ;
						GPoint[] p=new GPoint[ progressIcon+1 ];
						for ( int int_j=0; int_j < progressIcon ; int_j++ )
							p[int_j] = (GPoint) obj[tabObjChoisis[int_j]];
						p[progressIcon] =new GPointLibre(p[progressIcon-1].getX(),p[progressIcon-1].getY());				
						objTmp = new GPolygone( p );
						objTmp.setCouleur( couleurCourante );
						objTmp.setRendu( options_rendu );
						objTmp.setTexture( options_texture );
						objTmp.setLabel( "objTmp" );
						objTmp.setVisible(true);
						statusLabel.setText( "Polygone : sélectionner le " 
								+ (progressIcon+1) + "ième sommet ou revenir sur le premier sommet pour finir" );
					}
			} // if int_i != -1
		} // if icmenu polygone
		
	} // fin mouseClicked
	/**
	 * Press: sets the export frame corner, starts the zoom lens, or picks the object to drag.
	 */
	public void mousePressed( MouseEvent e ) {
		if ( options_cadrelimite ) { // Zone pour exportation
			// The left button, or a press reported without a button, starts a frame of zero size
			// at the pointer; any other button removes the frame.
			if ( e.getButton() <= MouseEvent.BUTTON1 ) {
				options_rectangleexport = new Rectangle( e.getX() , e.getY() , 0, 0) ;
				content.getComponent(0).repaint();
			} else {
				options_rectangleexport = null;
				content.getComponent(0).repaint();
			}
			return;
		}
		// The middle button opens the zoom lens at the pointer.
		if ( e.getButton() == MouseEvent.BUTTON2 ) {
			options_zoom = true ;
			options_zoom_x = e.getX();
			options_zoom_y = e.getY();
			setCursor( new Cursor( Cursor.DEFAULT_CURSOR )	);
			content.getComponent(0).repaint();
			return ;
		}
		// A press anywhere commits a pending name under the same rules as the name field.
		if ( ! fieldNom.isVisible() ); else {
			
			if(!fieldNom.getText().equals("") && ! nomExists(fieldNom.getText())&&
					Constructeur.chercheNombrePoint(fieldNom.getText())==1 ){
				if ( ! nomExists(fieldNom.getText()) )
					obj[fieldNomIndex].setLabel( fieldNom.getText() );
			} else {
				obj[fieldNomIndex].setLabel( "@"+fieldNomIndex );		
			}
			icmenu.addNom(obj[fieldNomIndex].getLabel());
			icmenu.refreshAction();
				
			fieldNom.setVisible(false);
			repaint();
		}
		
		int int_mousex = e.getX();
		int int_mousey = e.getY();
		double double_mousex = int_mousex; 
		double double_mousey = int_mousey;
		
		// The object to drag is the visible movable or constrained object under the pointer with
		// the lowest priority number; the limit starts at 1000 and ties keep the first slot.
		int int_i=-1;
		int int_j=1000;
		
		for (int int_k=0;int_k<nbObj;int_k++) {
			if ( 	(obj[int_k].getDeplacable()
					|| obj[int_k].getForcable() 
					) && obj[int_k].getVisible() 
					&& obj[int_k].isOver(int_mousex,int_mousey)
					&& obj[int_k].getPrioriteFocus()<int_j ) {
				int_i=int_k;
				int_j=obj[int_k].getPrioriteFocus();
			}
		}
		
		if(int_i!=-1) {
			// The offset between the object and the pointer is stored, so the object does not jump
			// to the cursor; for a segment the offset is taken from its first end.
			obj[int_i].setDebutMouv( int_mousex, int_mousey );
			if ( obj[int_i].getClasse().equals("GPoint") )		
				obj[int_i].setDecal(
					(int) (((GPoint)obj[int_i]).getX()-double_mousex)
					,(int) (((GPoint)obj[int_i]).getY()-double_mousey)
				);
			if ( obj[int_i].getClasse().equals("GSegment") )		
				obj[int_i].setDecal(
					(int) (((GSegment)obj[int_i]).getA().getX()-double_mousex)
					,(int) (((GSegment)obj[int_i]).getA().getY()-double_mousey)
				);
			// The mark set here is read by mouseDragged and cleared on release.
			obj[int_i].setDeplace(true);
		} // if int_i
		
		
	} // fin mousePressed
	public void mouseEntered(MouseEvent e) {} // mouseEntered	
	public void mouseExited(MouseEvent e) {} // mouseExited
	
	/**
	 * Drag: resizes the export frame, moves the zoom lens, or moves the object picked on press.
	 */
	public void mouseDragged(MouseEvent e) {
		
		// The frame's size follows the pointer and can go negative.
		if ( options_cadrelimite ) {
			if ( options_rectangleexport != null )
				options_rectangleexport.setSize( 
						(int) (e.getX() - options_rectangleexport.getX() )
						, (int) (e.getY() - options_rectangleexport.getY() )
					);
			content.getComponent(0).repaint();
			return ;
		}
		
		if ( options_zoom ) {
			options_zoom_x = e.getX() ;
			options_zoom_y = e.getY() ;
			content.getComponent(0).repaint();
			return ;
		}
		
		
		boolean bool_repainting=false;
		int int_mousex = e.getX();
		int int_mousey = e.getY();
		double double_mousex = int_mousex; 
		double double_mousey = int_mousey;
		
		// The pointer position is clamped to the component, so a point cannot be dragged off the
		// canvas.
		if (int_mousex<0) double_mousex=0;
		if (int_mousey<0) double_mousey=0;
		if (int_mousex>this.getBounds().width) double_mousex=this.getBounds().width;
		if (int_mousey>this.getBounds().height) double_mousey=this.getBounds().height;
		
		// Only the first slot marked on press moves.
		for (int int_k=0;int_k<nbObj;int_k++) {
			if( obj[int_k].getDeplace() ) {
				
				double double_x = double_mousex + obj[int_k].getDecalX();
				double double_y = double_mousey + obj[int_k].getDecalY();
				
				// Snapping uses the same rounding as point creation, applied to the pointer
				// position plus the stored offset.
				if ( options_aimant == 1 ) {
					double_x = Math.round((double_x - ((GPoint)obj[0]).getX()) 
								/ options_unite) * options_unite + ((GPoint)obj[0]).getX() ;
					double_y = Math.round(( double_y - ((GPoint)obj[0]).getY()) 
								/ options_unite) * options_unite + ((GPoint)obj[0]).getY();
				}
				if ( options_aimant == 2 ) {
					double_x = Math.round((double_x - ((GPoint)obj[0]).getX()) 
								* 4 / options_unite) / (double) 4 * options_unite + ((GPoint)obj[0]).getX() ;
					double_y = Math.round(( double_y - ((GPoint)obj[0]).getY()) 
								* 4 / options_unite) / (double) 4 * options_unite + ((GPoint)obj[0]).getY();
				}
				
				// Free points take the position directly; constrained objects are asked to force
				// themselves toward it.
				if (obj[int_k].getDeplacable())
					((GPoint)obj[int_k]).setCoord(double_x,double_y);
				else if (obj[int_k].getForcable()) {					
					obj[int_k].force(double_x,double_y);	
					if ( obj[int_k].getClasse().equals("GPoint") ) {
						((GPoint)obj[int_k]).getX();
						((GPoint)obj[int_k]).getY();
					}			
						
				}	
				bool_repainting=true;
				break;
			}
		}		
		
		// Every point recomputes its position after a move, so dependent points follow before the
		// repaint.
		if (bool_repainting) {
			for (int int_k=0;int_k<nbObj;int_k++) { 	
				if (obj[int_k].getClasse().equals("GPoint")) {
					((GPoint)obj[int_k]).calculePos(); }
			}
			content.getComponent(0).repaint();
		}
		
	} // fin mouseDragged

	/**
	 * Hover: sets the cursor, marks up to two objects under the pointer, and updates the
	 * construction preview.
	 */
	public void mouseMoved( MouseEvent e ) {
		// Ignored while the export frame is being defined.
		if ( options_cadrelimite ) return ;
		
		boolean bool_touch = false;
		boolean bool_invalidate = false ;
		// The hand cursor shows over a visible movable or constrained object.
		for ( int int_i= 0 ; int_i < nbObj ; int_i++ ) {
			if (obj[int_i].getVisible()
					&& obj[int_i].isOver(e.getX(), e.getY() )
					&& (obj[int_i].getDeplacable() 
					    || obj[int_i].getForcable() ) ) {
				setCursor( new Cursor( Cursor.HAND_CURSOR )	); 
				bool_touch=true;
				break;
			}

		}
		
		int int_i1temp = -1 ;
		int int_i2temp = -1 ;
		int int_ptemp = 1000 ;
		
		// RECHERCHE DU PREMIER OBJET CHOISI
		for ( int int_i=0; int_i<nbObj; int_i++ )	
		if ( options_voirInvisible || obj[int_i].getVisible() )  
			if ( obj[int_i].isOver(e.getX(), e.getY())) {
			  // The first object is the one with the lowest priority number; on a tie between two
			  // objects of the same class, the one with the smaller measure wins.
			  if ( obj[int_i].getPrioriteFocus() < int_ptemp ){
				  int_i1temp = int_i ;
				  int_ptemp = obj[int_i].getPrioriteFocus();  
			  } else if ( obj[int_i].getPrioriteFocus() == int_ptemp &&
					  	  obj[int_i].getClasse().equals( obj[int_i1temp].getClasse() ) )
						if ( new GMesure( obj[int_i] ).mesure() <
								new GMesure( obj[int_i1temp] ).mesure() )
							int_i1temp = int_i;
			}
									
		// RECHERCHE DU DEUXIEME OBJET
		int_ptemp = 1000;
		
		// A second object is searched only with a point tool and a line-like or circle first
		// object, to preview their intersection.
		if ( int_i1temp >= 0 ) // Seulement si le premier point est trouvé
		if (  ( icmenu.getClick().equals("point") 
				|| icmenu.getClick().equals("pointauto")
				|| icmenu.getClick().equals("pointmanuel") ) 
			&& ( obj[int_i1temp].getClasse().equals("GCercle") 
				|| obj[int_i1temp].getClasse().equals("GSegment") 
				|| obj[int_i1temp].getClasse().equals("GDroite") 
				|| obj[int_i1temp].getClasse().equals("GDemidroite") ) 
		        					)
			for ( int int_i=0; int_i<nbObj; int_i++ )	
				if ( int_i!=int_i1temp 
						&& ( options_voirInvisible || obj[int_i].getVisible() ) ) 
					if ( obj[int_i].getClasse().equals("GCercle") 
									|| obj[int_i].getClasse().equals("GSegment") 
									|| obj[int_i].getClasse().equals("GDroite") 
									|| obj[int_i].getClasse().equals("GDemidroite") ) 
						if ( obj[int_i].isOver(e.getX(), e.getY()))
							if ( 	obj[int_i].getPrioriteFocus() < int_ptemp )
							{
								int_i2temp = int_i;
								int_ptemp = obj[int_i].getPrioriteFocus();
							}
		
		// Only the chosen objects keep the hover mark, and any change triggers a repaint.
		for ( int int_i=0; int_i<nbObj; int_i++ ) {
			if ( int_i==int_i1temp || int_i==int_i2temp ) {
				if (!obj[int_i].getSourisSur()) bool_invalidate=true; 
				obj[int_i].setSourisSur( true  );
			} else {
				if (obj[int_i].getSourisSur()) 
					bool_invalidate=true;
				obj[int_i].setSourisSur( false );
			}
		}		
		
		// The moving end of the preview snaps to a hovered point.
		if ( objTmp != null ) {
			int x = e.getX(), y = e.getY();
			
			// Snapping applies only when the hovered object is a point.
			if ( int_i1temp >=0 && obj[int_i1temp].getClasse().equals("GPoint") ){
				x=(int) ((GPoint)obj[int_i1temp]).getX(); 
				y=(int) ((GPoint)obj[int_i1temp]).getY();
			}
			
			// For a polygon, the last preview vertex follows the pointer.
			if ( icmenu.getClick().equals("polygone")  ) {
				((GPolygone)objTmp).getPoint( ((GPolygone)objTmp).getNbPoints()-1 ).setCoord(x, y);
			} else if ( icmenu.getClick().equals( def[defIndexTmp].getNom() ) ) {
				// Two-point previews follow the pointer only at step 1; at any other step, or
				// after a tool change, the preview is dropped.
				if ( def[defIndexTmp].getNom().equals( "droite" ) ) {
					if ( def[defIndexTmp].getEtapeIndex()==1 )
						((GDroite)objTmp).getB().setCoord( x, y);
					else objTmp = null;
				}else if ( def[defIndexTmp].getNom().equals( "demidroite" ) ) {
					if ( def[defIndexTmp].getEtapeIndex()==1 )
						((GDemidroite)objTmp).getB().setCoord( x, y);
					else objTmp = null;
				}else if ( def[defIndexTmp].getNom().equals( "segment" ) ) {
					if ( def[defIndexTmp].getEtapeIndex()==1 )
						((GSegment)objTmp).getB().setCoord( x, y);
					else objTmp = null;
				}else if ( def[defIndexTmp].getNom().equals( "vecteur" ) ) {
					if ( def[defIndexTmp].getEtapeIndex()==1 )
						((GVecteur)objTmp).getB().setCoord( x, y);
					else objTmp = null;
				}else if ( def[defIndexTmp].getNom().equals( "cercle" ) ) {
					if ( def[defIndexTmp].getEtapeIndex()==1 )
						((GCercle)objTmp).getA().setCoord( x, y);
					else objTmp = null;
				}else if ( def[defIndexTmp].getNom().equals( "cerclediametre" ) ) {
					if ( def[defIndexTmp].getEtapeIndex()==1 )
						((GCercleDiametre)objTmp).getB().setCoord( x, y);
					else objTmp = null;
				}
			} else
				objTmp = null;
			bool_invalidate = true;
		}

		// Two hovered supports replace the preview with their intersection point nearest the
		// pointer, chosen the same way as in mouseClicked.
		if ( int_i2temp >= 0 ) {
			objTmp = new GPointIntersection( 
					obj[int_i1temp],obj[int_i2temp] ) ;
			GPointIntersection tp;
			tp = (GPointIntersection) objTmp;
			int int_k=1;						
			while ( tp.more() ) {
				tp = new GPointIntersection( 
						obj[int_i1temp],obj[int_i2temp],int_k++ ) ;
				// On détermine si la position du nouveau point est meilleure
				CPoint cptemp = new CPoint ( e.getX(), e.getY() ) ;
				CPoint cptemp1 = new CPoint ( tp.getX(), tp.getY() ) ;
				CPoint cptemp2 = new CPoint ( ((GPointIntersection)objTmp).getX()
											, ((GPointIntersection)objTmp).getY()) ;									
				if ( cptemp.distance ( cptemp1 ) < cptemp.distance ( cptemp2) )
					objTmp = new GPointIntersection( 
							obj[int_i1temp]
							,obj[int_i2temp]
							,int_k-1) ;
			}		
			objTmp.setSourisSur(true) ;
			objTmp.setCouleur( couleurCourante );
			objTmp.setRendu( options_rendu );
			bool_invalidate = true;
		}
		
		// Repaints only when a hover mark or the preview changed.
		if (bool_invalidate) content.getComponent(0).repaint();
		
		if (!bool_touch) setCursor( new Cursor( Cursor.DEFAULT_CURSOR )	);
	} // fin mouseMoved
	
	/**
	 * Release: finishes the export frame, closes the zoom lens, and ends any drag.
	 */
	public void mouseReleased( MouseEvent e ) {
		// The frame mode lasts for a single drag.
		if ( options_cadrelimite ) {
			options_cadrelimite = false ; // option ok
			setCursor( new Cursor( Cursor.DEFAULT_CURSOR )	);
			if ( options_rectangleexport == null ) return ;
			int int_largeur = (int) options_rectangleexport.getWidth();			
			int int_hauteur = (int) options_rectangleexport.getHeight();
			int int_x = (int) options_rectangleexport.getX();
			int int_y = (int) options_rectangleexport.getY();
			
			// The frame is normalised: a frame at (300,200) of size -200 by -50 becomes (100,150)
			// of size 200 by 50.
			if ( int_largeur < 0 ) {
				int_x += int_largeur;
				int_largeur=-int_largeur;
			}

			if ( int_hauteur < 0 ) {
				int_y += int_hauteur;
				int_hauteur=-int_hauteur;
			}
			
			options_rectangleexport.setBounds(int_x,int_y,int_largeur,int_hauteur);
			return;
		}
		// Releasing the middle button closes the zoom lens.
		if ( e.getButton() == MouseEvent.BUTTON2 ) {
			options_zoom = false ;
			content.getComponent(0).repaint();
		}
		// Every drag mark is cleared, whichever button is released.
		for (int int_k=0;int_k<nbObj;int_k++)
			obj[int_k].setDeplace(false);
	} // fin mouseReleased
	
	/**
	 * The wheel zooms about the pointer by moving every point and scaling the unit by 0.95 or
	 * 1/0.95.
	 */
	public void mouseWheelMoved(MouseWheelEvent e){
		int wheelrotation = e.getWheelRotation() ;
		int int_mousex = e.getX();
		int int_mousey = e.getY();

		// Zooming out stops once the unit is no longer above 0.01, and zooming in stops once it
		// reaches 100.
		if ((wheelrotation<0 && options_unite>0.01) ||
				(wheelrotation>0 && options_unite<100)){
			for ( int int_i=0 ; int_i<nbObj ; int_i++ ){
				if ( obj[int_i].getClasse().equals("GPoint")){
					double double_x = ((GPoint)obj[int_i]).getX();
					double double_y = ((GPoint)obj[int_i]).getY();
					// Scrolling up pulls points toward the pointer: a point 100 pixels right moves
					// to 95, and a unit of 40 becomes 38.
					if (wheelrotation<0){
						double_x = int_mousex+(double_x - int_mousex)*0.95;
						double_y = int_mousey+(double_y - int_mousey)*0.95;
					} else {
						double_x = int_mousex+(double_x - int_mousex)/0.95;
						double_y = int_mousey+(double_y - int_mousey)/0.95;
					}
					((GPoint)obj[int_i]).setCoord(double_x,double_y);
					((GPoint)obj[int_i]).calculePos();
				}
			}
			// Scaling the unit as well keeps the axis coordinates of the points unchanged.
			if (wheelrotation<0) options_unite *= 0.95 ;	
			else options_unite /= 0.95;
			
			content.getComponent(0).repaint();
		}
	}
	
	/**
	 * Returns the slot of the hovered object with the lowest priority number among visible
	 * objects, or among all objects with the radar on; ties keep the first slot, and -1 means
	 * none.
	 */
	public int getObjectSourisSur( ) {
		int int_i=-1;
		int int_j=1000;
		for (int int_k=0;int_k<nbObj;int_k++) {
			if ( options_voirInvisible || obj[int_k].getVisible() )
				if ( obj[int_k].getSourisSur()
						&& obj[int_k].getPrioriteFocus()<int_j ) {
					int_i=int_k;
					int_j = obj[int_k].getPrioriteFocus();
				}
		}
		
		return int_i;
	} // getObjectSourisSur
	
	/**
	 * Exact, case-sensitive match against the label of every object.
	 */
	public static boolean nomExists( String text ) {
		for (int int_i = 0; int_i < nbObj; int_i++ ) 
			if ( obj[int_i].getLabel().equals(text) )
				return true;
		
		return false;
	} // nomExists
	
	/**
	 * Resolves a resource path against the classpath relative to this class.
	 */
	public URL getURLFile ( String string ) {
		return getClass().getResource( string ) ;
	} // getURLFile

	/**
	 * Deletes the object in slot int_index, first deleting the later objects built from it, then
	 * shifts the following slots down by one.
	 */
	public static void killObject( int int_index ) {		
		// Supprime d'abord les objets qui dépendent de celui-ci
		for (int int_i1=nbObj-1; int_i1>=int_index+1;int_i1 -- )
			if ( obj[int_i1].estDefiniPar( obj[int_index] ) )
				killObject(int_i1);

		// The label is dropped from the palette's list of names.
		icmenu.removeNom(obj[int_index].getLabel());
		obj[int_index] = null ;

		// Décale les objets
		for (int int_i1=int_index; int_i1<nbObj-1 ;int_i1 ++ ) 
			obj[int_i1] = obj[int_i1 + 1] ;
		// After the shift, the old last slot is cleared and the count goes down.
		obj[nbObj-1] = null;
		// Automatic labels follow their slot: deleting slot 2 of 5 turns "@3" into "@2" and "@4"
		// into "@3".
		nbObj-- ;
		
		// MAJ des labels
		for (int int_i1=0; int_i1<nbObj;int_i1++)
			if (obj[int_i1].getLabel().startsWith("@"))
				obj[int_i1].setLabel("@"+int_i1);
		
	} // killObject
	
	/**
	 * Creates one object from a parsed line: the class name picks the constructor, param(k) gives
	 * the slots of the objects it is built from, and getX and getY give coordinates. For rotations
	 * and homotheties getX is the angle or ratio, and for polygons it is the vertex count.
	 */
	public static void addObject(String String_nomObjet, Constructeur c) {
		// Exactly one branch matches a known class name and writes the new object to obj[nbObj].
		if ( String_nomObjet.equals("GPointLibre") )obj[nbObj] = new GPointLibre(c.getX(),c.getY());
		if ( String_nomObjet.equals("GPointFixe") )obj[nbObj] = new GPointFixe(c.getX(),c.getY());
		if ( String_nomObjet.equals("GPointSurcercle") ) {
			obj[nbObj]=new GPointSurcercle((GCercleAbstract)obj[c.param(0)]);
			((GPoint)obj[nbObj]).setCoord( c.getX(),c.getY() );
		}
		if ( String_nomObjet.equals("GPointSurdroite") ) {
			obj[nbObj]=new GPointSurdroite((GDroiteAbstract)obj[c.param(0)]);
			((GPoint)obj[nbObj]).setCoord( c.getX(),c.getY() );
		}
		if ( String_nomObjet.equals("GPointSursegment") ) {
			obj[nbObj]=new GPointSursegment( (GPoint)obj[c.param(0)]
			        , (GPoint)obj[c.param(1)]);
			((GPoint)obj[nbObj]).setCoord( c.getX(),c.getY() );
		}
		if ( String_nomObjet.equals("GCercle") ) 
			obj[nbObj] = new GCercle((GPoint)obj[c.param(0)]
					,(GPoint)obj[c.param(1)] );
		if ( String_nomObjet.equals("GDroite") ) 
			obj[nbObj] = new GDroite(( (GPoint)obj[c.param(0)])
					,(GPoint)obj[c.param(1)] );
		if ( String_nomObjet.equals("GDemidroite") ) 
			obj[nbObj] = new GDemidroite(( (GPoint)obj[c.param(0)])
					,(GPoint)obj[c.param(1)] );
		if ( String_nomObjet.equals("GSegment") ) 
			obj[nbObj] = new GSegment( (GPoint)obj[c.param(0)]
			                         , (GPoint)obj[c.param(1)] );
		if (String_nomObjet.equals("GDroitePerpendiculaire") ) 
			obj[nbObj] = new GDroitePerpendiculaire( (GDroiteAbstract)obj[c.param(0)]
			                                       , (GPoint)obj[c.param(1)] );
		if ( String_nomObjet.equals("GDroiteParallele") ) 
			obj[nbObj] = new GDroiteParallele( (GDroiteAbstract)obj[c.param(0)]
			                                 , (GPoint)obj[c.param(1)] );
		if ( String_nomObjet.equals("GPointMilieu") ) 
			obj[nbObj] = new GPointMilieu((GPoint)obj[c.param(0)]
			                            , (GPoint)obj[c.param(1)]);
		if ( String_nomObjet.equals("GPointSymetrie") ) {
			// A symmetry whose first parameter is a point is central; any other first parameter is
			// read as the axis.
			if (obj[c.param(0)].getClasse()=="GPoint")			
				obj[nbObj] = new GPointSymetriecentrale((GPoint)obj[c.param(0)]
			                                          , (GPoint)obj[c.param(1)]);
			else
				obj[nbObj] = new GPointSymetrieaxiale((GDroiteAbstract)obj[c.param(0)]
			                                        , (GPoint)obj[c.param(1)]);
		}
		if ( String_nomObjet.equals("GPointProjection") )
			obj[nbObj] = new GPointProjection((GDroiteAbstract)obj[c.param(0)]
			                                , (GPoint)obj[c.param(1)]);
		// The third parameter picks which intersection solution the point is.
		if ( String_nomObjet.equals("GPointIntersection") ) 
			obj[nbObj] = new GPointIntersection(obj[c.param(0)]
			                                    , obj[c.param(1)] , c.param(2));
		if ( String_nomObjet.equals("GPointIntersectiondroites") ) 
			obj[nbObj] = new GPointIntersectiondroites((GDroiteAbstract)obj[c.param(0)]
			                                          , (GDroiteAbstract)obj[c.param(1)]);
		if ( String_nomObjet.equals("GPointIntersectiondroitecercle") ) 
			obj[nbObj] = new GPointIntersectiondroitecercle((GDroiteAbstract)obj[c.param(0)]
			                                              , (GCercleAbstract)obj[c.param(1)] , c.param(2));
		if ( String_nomObjet.equals("GPointIntersectioncercles") ) 
			obj[nbObj] = new GPointIntersectioncercles((GCercleAbstract)obj[c.param(0)]
			                                         , (GCercleAbstract)obj[c.param(1)] , c.param(2));
		if ( String_nomObjet.equals("GAngle") ) 
			obj[nbObj] = new GAngle((GPoint)obj[c.param(0)],(GPoint)obj[c.param(1)]
			                      ,(GPoint)obj[c.param(2)]);
		if ( String_nomObjet.equals("GAngleSaillant") ) 
			obj[nbObj] = new GAngleSaillant((GPoint)obj[c.param(0)],(GPoint)obj[c.param(1)]
			                              ,(GPoint)obj[c.param(2)]);
		if ( String_nomObjet.equals("GVecteur") ) 
			obj[nbObj] = new GVecteur( (GPoint)obj[c.param(0)]
			                         , (GPoint)obj[c.param(1)] );
		if ( String_nomObjet.equals("GDroiteMediatrice") ) 
			obj[nbObj] = new GDroiteMediatrice((GPoint)obj[c.param(0)]
			                                 ,(GPoint)obj[c.param(1)]);
		if ( String_nomObjet.equals("GDroiteBissectrice") ) 
			obj[nbObj] = new GDroiteBissectrice((GPoint)obj[c.param(0)]
			                                  ,(GPoint)obj[c.param(1)]
			                                  ,(GPoint)obj[c.param(2)]);
		if ( String_nomObjet.equals("GCercleDiametre") ) 
			obj[nbObj] = new GCercleDiametre((GPoint)obj[c.param(0)], (GPoint)obj[c.param(1)]);
		if ( String_nomObjet.equals("GMesure") ) 
			obj[nbObj] = new GMesure(obj[c.param(0)]);
		if ( String_nomObjet.equals("GPointRotationfixe") ) 
			obj[nbObj] = new GPointRotationfixe((GPoint)obj[c.param(0)], (GPoint)obj[c.param(1)]
			                                  , c.getX() );
		if ( String_nomObjet.equals("GPointHomothetie") ) 
			obj[nbObj] = new GPointHomothetie((GPoint)obj[c.param(0)], (GPoint)obj[c.param(1)]
			                                  , c.getX() );
		if ( String_nomObjet.equals("GPointTranslation") ) 
			obj[nbObj] = new GPointTranslation((GPoint)obj[c.param(0)], (GPoint)obj[c.param(1)],(GPoint)obj[c.param(2)]);
		if ( String_nomObjet.equals("GPolygone") ) {
			// The vertex count comes from getX, followed by that many vertex slots.
			GPoint[] p = new GPoint[ (int) c.getX() ];
			for (int int_i=0;int_i< (int) c.getX();int_i++)
				p[int_i] = (GPoint) obj[c.param(int_i)];
			obj[nbObj] = new GPolygone( p );
		}
		if ( String_nomObjet.equals("GTracePoint") ) 
			obj[nbObj] = new GTracePoint ( (GPoint) obj[c.param(0)] );
				
		// Name, colour, visibility and style come from the parsed line.
		obj[nbObj].setLabel(c.getNom());
		icmenu.addNom(c.getNom());
		obj[nbObj].setCouleur(c.getCouleur());
		// The origin's visibility follows the current axes option rather than the saved value.
		if (c.getNom().equals("@0") ){
			if (options_repere==0)obj[nbObj].setVisible(false);
			else obj[nbObj].setVisible(true); 
		}
		else obj[nbObj].setVisible(c.getVisible());
		obj[nbObj].setModeTrait(c.getModeTrait());
		obj[nbObj].setEpaisseur(c.getEpaisseur());
		obj[nbObj].setMarqueur(c.getMarqueur());
		obj[nbObj].setPlein(c.getPlein());
		
		// The object is committed only after all properties are set.
		nbObj++;
	} // addObject
	
	/**
	 * Stores a snapshot of the whole figure, one line per object built from getOptions() then
	 * getDefinition(), and names it with source for the undo tooltip.
	 */
	void addBackup( String source ){
		String str="";
		for (int int_i=0;int_i<nbObj;int_i++)
			str+=obj[int_i].getOptions()+obj[int_i].getDefinition()+"\n";
		clipboard.add(str, source);


		// Only the undo tooltip is updated here.
		boutonArriere.setEnabled( clipboard.isBackEnabled() );
		boutonAvant.setEnabled( clipboard.isForwardEnabled() );
		boutonArriere.setToolTipText( clipboard.getSourceBack()==null?null:"Annuler " + clipboard.getSourceBack() ) ;
	}

	/**
	 * Snapshot with an empty name, used by undo before it steps back.
	 */
	void addBackup() {
		addBackup( "" ) ;
	}
	
	/**
	 * Commits a name being typed in the inline field, with the same rules as its Enter handler,
	 * then hides the field.
	 */
	void fireFieldNom ( ) {
		if ( fieldNom.isVisible() ) {
			if(!fieldNom.getText().equals("") && ! nomExists(fieldNom.getText())&&
					Constructeur.chercheNombrePoint(fieldNom.getText())==1 ){
				if ( ! nomExists(fieldNom.getText()) )
					obj[fieldNomIndex].setLabel( fieldNom.getText() );
			} else {
				obj[fieldNomIndex].setLabel( "@"+fieldNomIndex );		
			}
			icmenu.addNom(obj[fieldNomIndex].getLabel());
			
			icmenu.refreshAction(); 
			
			fieldNom.setVisible(false);
			repaint();		
		}				
	}
	
	/**
	 * Runs a script: lines starting with "import" declare objects that the user must click first;
	 * without imports the script runs at once.
	 */
	void executeScript( String script ) {
		String s = "";
		
		// An empty argument opens the editor dialog, whose text area keeps the last script;
		// cancelling ends here.
		if (  script.equals("" ) ) {
			s = "Script" ;
			
			if ( textAreaScript==null ) textAreaScript = new JTextArea (40,40);
	        int return_value = 
				JOptionPane.showOptionDialog( frame, 
							new Object[] { s , new JScrollPane(textAreaScript) } ,  
		                    "Valider",
		                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
		                    new ImageIcon( getURLFile("icons/script.png") ), new Object[] { "OK", "Annuler" }, null );
	        if ( return_value != JOptionPane.OK_OPTION ) 
	        	return;
	        
			script=textAreaScript.getText();
		}
		
		// Newlines and semicolons both separate statements.
		String[] strings = script.replace( '\n' , ';' ).split( ";" );
		
		scriptDefinition = new Definitions( ) ;
		scriptMethode = new Methode( );
		scriptExec = false ;
		
		for ( int int_i=0 ; int_i < strings.length ; int_i++ ) {
			// Each non-empty import adds a step to the script's method with the text after
			// "import".
			if ( strings[int_i].startsWith("import")  && !strings[int_i].trim().equals("import") )
				scriptMethode.add( strings[int_i].substring(6).trim() ) ;
		}

		// With at least one import, clicks in mouseClicked fill the steps and run the script once
		// it is complete.
		scriptExec = scriptMethode.getNbEtapes() > 0 ;
		scriptText = script.trim().replace( '\n' , ';');
		
		if ( scriptExec ) {
			scriptDefinition.addMethode( scriptMethode );
			statusLabel.setText( "Selectionner " + scriptDefinition.getAttenduPremier() );
			return;
		}
		
		// A script without imports is checked against the figure right away.
		Verification verif = new Verification( scriptText );
		String return_value=verif.estVerif( obj, nbObj );
		System.out.println("return->"+return_value);
		System.out.println("console->"+verif.getConsole());
		
		String s_end = return_value;
		if (!return_value.trim().equals(verif.getConsole().trim())) s_end +=
			"\nMessage console :\n"+verif.getConsole();

		// The result is shown in a dialog unless it is empty or contains "export".
		if ( !return_value.equals("") && return_value.indexOf("export")<0 ) {
			JOptionPane.showOptionDialog(frame, new Object[] { "Résultat du script" , s_end } ,                         			
                    "Valider", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
                    new ImageIcon( getURLFile("icons/script.png") ), new Object[] { "OK", "Annuler" }, null );
		}

	
		// Exported objects are created as in mouseClicked: a Constructeur is fed the existing
		// definitions so names resolve, then each "export" segment is added.
		if ( return_value.indexOf("export")>=0 ) {
			icmenu.setSelected("main");
			Constructeur c=new Constructeur() ;
			for (int int_i3=0; int_i3<nbObj;int_i3++)
				c.next( obj[int_i3].getDefinition() );
			
			strings = return_value.split(";");
			for ( int int_i3=0 ; int_i3 < strings.length ; int_i3++ ) {	
				if (strings[ int_i3 ].startsWith("export")) {
					try{
						// Each exported object takes the current colour; points get their position
						// computed.
						addObject( c.next( strings[ int_i3 ].substring(6).trim()), c );							
						obj[nbObj-1].setCouleur( couleurCourante );
						if ( obj[nbObj-1].getClasse().equals("GPoint") )
							((GPoint)obj[nbObj-1]).calculePos();
					} catch (Exception e2) {
							System.out.println("Erreur dans la création d'objet :\n"+strings[ int_i3 ]);
							for (int int_i4=0; int_i4<nbObj;int_i4++)
								if (obj[int_i4].getLabel().startsWith("@"))
									obj[int_i4].setLabel("@"+int_i4);						
					}
				}
			}
			// Automatic labels are renumbered to their slot after all exports.
			for (int int_i4=0; int_i4<nbObj;int_i4++)
				if (obj[int_i4].getLabel().startsWith("@"))
					obj[int_i4].setLabel("@"+int_i4);						
			repaint();
		}		
	} // executeScript
} // class FGeom
