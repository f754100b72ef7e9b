/*
 * Displays an interactive geometry figure built from applet parameters: init reads each scripted
 * object description and passes it to a Constructeur, and addObject turns the parsed type name and
 * parameters into an ObjGeom stored in the shared obj array. paint redraws everything off screen
 * on every call: optional axes or grid centred on obj[0], the objects by focus priority, point
 * labels placed in free directions, then a text list of measures in units of options_unite pixels.
 * The mouse handlers find the front-most movable point, drag it with optional snapping, recompute
 * dependent points and repaint. Array order matters, since obj[0] is the origin and each object is
 * built from entries already stored.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.util.StringTokenizer;

import javax.swing.JApplet;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class AppletGeom extends JApplet implements MouseMotionListener,MouseListener {
	/**
	 * Used only for its Document, which paint fills with one styled line per measure and then
	 * reads back to draw the same text into the figure.
	 */
	public JTextPane      fieldMesure=new JTextPane();
	public GridBagConstraints  contraint=new GridBagConstraints();
	public Document       docMesure=fieldMesure.getDocument();
	public JScrollPane    scrollPaneFieldMesure=new JScrollPane(fieldMesure);
	/**
	 * Count of filled slots in obj; entries from 0 to nbObj-1 are valid, and addObject writes at
	 * this index before incrementing it.
	 */
	public int            nbObj=0;                     // Nombre d'objets dans la feuille
	/**
	 * Shared by every method here; entry 0 is treated as the origin point by the axes, the
	 * measures and the snapping code, so it must be a GPoint whenever those features are used.
	 */
	public ObjGeom[]      obj;                         // Liste des objet de la feuille
	Image                 buffImage;
	// options :
	// options pour l'affichage
	public Object          options_qualite=RenderingHints.VALUE_ANTIALIAS_ON;
	/**
	 * Holds the user's antialiasing hint while a drag has switched it off in "sifixe" mode; null
	 * means no drag is in progress, so mouseDragged saves the hint only once and mouseReleased
	 * restores it only once.
	 */
	public Object          options_qualite_buffer=null;
	public boolean         options_qualite_sifixe=false;
	public int             options_rendu=ObjGeom.RENDU_NORMAL;
	public static TexturePaint   options_texture=null;
	public static TexturePaint   options_texture2=null;
	/**
	 * Pixels per coordinate unit: axis ticks, grid spacing, snapping and every displayed measure
	 * divide or multiply by it.
	 */
	public int             options_unite=40;
	public int             options_repere=0;
	/**
	 * 0 means free dragging, 1 snaps to whole units from the origin, 2 snaps to quarter units.
	 */
	public int             options_aimant=0;
	
	//----------------------------------------------------------
	// Construction de l'applet
	//----------------------------------------------------------
	public AppletGeom(){
		// The applet listens to its own mouse events, so the handlers below act directly on obj.
		addMouseMotionListener(this);	
		addMouseListener(this);
	}
	
	
	//----------------------------------------------------------
	// Initialisation de l'applet
	//----------------------------------------------------------
	public void init(){
		// BorderLayout replaces the default content layout; the constraint set below is stored but
		// not passed to any layout call here.
		this.setLayout(new BorderLayout());
		// Position de la zone de mesures dans la grille
		contraint.gridx=0;
		contraint.gridy=0;
		fieldMesure.setPreferredSize(new Dimension(115,200));
		fieldMesure.setEditable(false);
		scrollPaneFieldMesure.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// Resets the figure before parsing; the array has a fixed capacity of 300 objects and
		// addObject does not check that bound.
		nbObj=0;
		obj=new ObjGeom[300];
		// options de repère ou grille : lues avant la construction, qui en tire la visibilité de l'origine
		String    repere=getParameter("repere");
		if (repere!=null){
			if (repere.equals("avec")) options_repere=1;
			else if (repere.equals("grille")) options_repere=2;
			}
		// Construction des objets de la figure
		// ------------------------------------
		Constructeur constructeur=new Constructeur();
		// Parameters must be numbered consecutively from arg[0]; the loop stops at the first
		// missing index.
		String script=getParameter("arg[0]"); // Récupération du premier objet géométrique de la figure
		while(script!=null){
			System.out.println("Traitement de :"+script);
			// next parses the script, leaves its coordinates, parameters and style in the
			// constructeur, and returns the type name that addObject dispatches on.
			String s=constructeur.next(script);
			addObject(s,constructeur);
			// addObject has just incremented nbObj, so the next parameter read is the one with the
			// following index; this works only because each script adds exactly one object.
			script=getParameter("arg["+nbObj+"]");
			}
		
		// options supplémentaires
		// -----------------------
		// 1 : rendu mainlevée ?
		String    rendu=getParameter("rendu");
		// Applied after construction so that every object, including those built from others, gets
		// the hand-drawn rendering.
		if ((rendu!=null)&&(rendu.equals("mainlevee"))){
			for (int i=0;i<nbObj;i++) obj[i].setRendu(ObjGeom.RENDU_MAINLEVEE);
			}
		// 3 : lissage ?
		String    lissage=getParameter("lissage");
		if (lissage!=null){
			// "non" turns antialiasing off for good, while "sifixe" keeps it on but lets
			// mouseDragged switch it off for the length of a drag.
			if (lissage.equals("non")) options_qualite=RenderingHints.VALUE_ANTIALIAS_OFF;
			if (lissage.equals("sifixe")) {
				options_qualite=RenderingHints.VALUE_ANTIALIAS_ON; 
				options_qualite_sifixe=true;
				}
			}
		// 4 : aimantation ?
		String    aimantation=getParameter("aimantation");
		if (aimantation!=null){
			// Any other value leaves options_aimant at 0, so dragging stays free.
			if (aimantation.equals("oui")) options_aimant=1;
			else if (aimantation.equals("parquart")) options_aimant=2;
			}
		repaint();
		}
	
	//-----------------------------------------------------------
	// Réécriture de la méthode update
	//-----------------------------------------------------------    
	public void update(Graphics g) {
		// Calling paint directly skips the default background clear; paint already fills the whole
		// buffer, so clearing would only cause flicker.
		paint(g);
		}

	//----------------------------------------------------------
	// Réécriture de la méthode paint
	//----------------------------------------------------------    
	public void paint(Graphics g){
		Graphics2D g2d=(Graphics2D) g;
		// A new buffer the size of the applet is created on each paint, so a resize is picked up
		// automatically; everything is drawn into it and copied to the screen at the end.
		buffImage = createImage(getSize().width , getSize().height );
		Graphics2D ctxBuffer = (Graphics2D) buffImage.getGraphics();
		// Couleur fond d'applet
		ctxBuffer.setColor(new Color(245,245,245));
		ctxBuffer.fillRect(0,0,getSize().width,getSize().height);

		// Options qualité
		ctxBuffer.setRenderingHint(RenderingHints.KEY_ANTIALIASING,options_qualite);

		// Options repère
		if (options_repere!=0){
			ctxBuffer.setFont(new Font("Dialog",Font.PLAIN,8));
			int width=getSize().width;
			int height=getSize().height;
			// Integer tick range that covers the visible area around the origin; with origin
			// x=100, unit 40 and width 400, ibegin is -(int)2.5 = -2 and iend is (int)(300/40) =
			// 7, so ticks fall at x=20 up to x=380.
			int ibegin=-(int) (((GPoint) obj[0]).getX()/options_unite);
			int iend=(int)((width-((GPoint) obj[0]).getX())/options_unite);
			int jbegin=-(int) (((GPoint) obj[0]).getY()/options_unite);
			int jend=(int) ((height-((GPoint) obj[0]).getY())/options_unite);
			if (options_repere==2){// Afficher une grille
				ctxBuffer.setColor(Color.gray);
				for (int i=ibegin;i<=iend;i++)
					ctxBuffer.drawLine((int)(((GPoint)obj[0]).getX())+i*options_unite,0,(int)(((GPoint)obj[0]).getX())+i*options_unite,height-1);
				for (int i=jbegin;i<=jend;i++)
					ctxBuffer.drawLine(0,(int)(((GPoint)obj[0]).getY())+i*options_unite,width-1,(int)(((GPoint)obj[0]).getY())+i*options_unite);
				}
			ctxBuffer.setColor(Color.black);
			ctxBuffer.drawLine(0,(int)(((GPoint)obj[0]).getY()),width-1,(int)(((GPoint)obj[0]).getY()));
			ctxBuffer.drawLine((int)(((GPoint)obj[0]).getX()),0,(int)(((GPoint)obj[0]).getX()),height-1);
			// Graduation x
			for (int i=ibegin;i<=iend;i++)	{
				ctxBuffer.drawLine((int)(((GPoint)obj[0]).getX())+i*options_unite,(int)(((GPoint)obj[0]).getY())+5,(int)(((GPoint)obj[0]).getX())+i*options_unite,(int)(((GPoint)obj[0]).getY())-5);
				// The origin tick has no label, and positive x values get an explicit "+" sign.
				if (i!=0) ctxBuffer.drawString((i<0)?""+i:"+"+i,(int)(((GPoint)obj[0]).getX())+i*options_unite-4,(int)(((GPoint)obj[0]).getY())-7);
				}
			// Graduation y
			for (int i=jbegin;i<=jend;i++)	{
				ctxBuffer.drawLine((int)(((GPoint)obj[0]).getX())-5,(int)(((GPoint)obj[0]).getY())+i*options_unite,(int)(((GPoint)obj[0]).getX())+5,(int)(((GPoint)obj[0]).getY())+i*options_unite);
				// Screen y grows downward, so tick i is labelled -i; i=-2 (above the origin)
				// prints "+2" and i=3 prints "-3".
				if (i!=0) ctxBuffer.drawString((i>0)?""+(-i):"+"+(-i),(int)(((GPoint)obj[0]).getX())+7,(int)(((GPoint)obj[0]).getY())+i*options_unite+4);
				}
			}
		
		// Tracés des objets géométriques dans le buffer
		ctxBuffer.setFont(new Font("Dialog",Font.PLAIN,12));
		// Draws priorities 10 down to 1, so objects with a smaller priority value are painted last
		// and appear on top, matching the mouse code, which picks the smallest value; objects with
		// priorities outside 1..10 are never drawn, and GMesure objects appear only in the text
		// list.
		for (int priority=10;priority>0;priority--)
			for (int i=0;i<nbObj;i++)
				if ((obj[i].getPrioriteFocus()==priority)&&(obj[i].getVisible())&&(!obj[i].getClasse().equals("GMesure"))){
					// Cas d'un angle :il faut lui permettre de connaître les autres objets graphique de la feuille pour les
					// stratégies de trace
					if (obj[i].getClasse().equals("GAngle")) ((GAngleAbstract) obj[i]).setObj(obj,nbObj);
					// Angles receive the whole object list just before drawing, so they see the
					// current positions of the other objects.
					obj[i].paint(ctxBuffer);
					}
		// Tracés des labels des points
		// ----------------------------
		int [] labelPdx=new int [obj.length]; // Décalage en x du label du point
		// Offsets are kept per object index for the label placement below; only entries for
		// labelled points are filled.
		int [] labelPdy=new int [obj.length]; // Décalage en y du label du point
		// Labels are drawn only for visible, defined points whose label is not empty and does not
		// start with "@", which hides helper points such as the origin "@0".
		for (int i=0;i<nbObj;i++)
			if (((obj[i].getClasse().equals("GPoint"))&&(!obj[i].getLabel().equals(""))&&(!obj[i].getIndefini())
				   &&(obj[i].getVisible())&&(!obj[i].getLabel().startsWith("@")))){
				// Recherche d'une zone correcte pour situer le label.
				int[] tabZone=new int[16]; // Indique dans les 16 zones déterminées autour du point la présence d'un objet
				// Each of the 16 directions, 22.5 degrees apart, is probed at 10 pixels from the
				// point with a tolerance of 5; tabZone[j] counts how many other objects cover that
				// probe.
				for (int i2=0;i2<nbObj;i2++)
					if (i!=i2){
						for (int j=0;j<=15;j++)
							if (obj[i2].isOver(((GPoint)obj[i]).getX()+10*Math.cos(j*Math.PI/8),((GPoint)obj[i]).getY()+10*Math.sin(j*Math.PI/8),5)) tabZone[j]++;
						}
				// Déterminer la zone vide la plus grande
				// 16 zones sont déterminées autour de chaque point
				int recordZ=0;
				int debZ=-1;
				int finZ=-1;
				int pos=0;
				// A free run starts at the first empty zone and ends at the next occupied one; its
				// length is finZ-debZ and the label goes in its middle. Scanning 32 steps lets a
				// run that crosses zone 15 into zone 0 be measured whole. Example with only zone 4
				// occupied: the first run gives length 4, then zones 5 to 19 give length 15, so
				// pos=12, which is 270 degrees, above the point on screen.
				for (int j=0;j<=31;j++){// On considère 2 tours de tableau des 16 zones afin de traiter les zones libres aux extrémités
					if (tabZone[j%16]==0){
						if (debZ<0) debZ=j;	
						}
					else if (debZ>=0){
						finZ=j;
						if (finZ-debZ>recordZ){
							recordZ=finZ-debZ;
							pos=(finZ+debZ)/2;
							}
						debZ=-1;
						}
					}
				// If no zone is ever occupied, no run is closed and pos stays 0, so the label goes
				// 10 pixels to the right; a pos of 16 or more wraps naturally through cos and sin.
				labelPdx[i]=(int) (10*Math.cos(pos*Math.PI/8));
				labelPdy[i]=(int) (10*Math.sin(pos*Math.PI/8));
				Font f=new Font("Dialog",Font.PLAIN,12);
				FontRenderContext frc=ctxBuffer.getFontRenderContext();
				// The label is centred on the chosen spot: shifted left by half its width and down
				// by half of its height minus 2, because drawString positions the baseline.
				int xStr=(int) f.getStringBounds(((GPoint) obj[i]).getLabel(),frc).getWidth();
				int yStr=(int) f.getStringBounds(((GPoint) obj[i]).getLabel(),frc).getHeight()-2;
				ctxBuffer.setColor(obj[i].getCouleur());
				ctxBuffer.drawString(((GPoint) obj[i]).getLabel(),(int)(((GPoint)obj[i]).getX()+labelPdx[i]-xStr/2),
				                                             (int)(((GPoint)obj[i]).getY()+labelPdy[i]+yStr/2));
				// Enregistrer la nouvelle position du label (servira pour la gestion
				// des endroits où l'on peut agir à la souris)
				obj[i].setLabelPos((int)(((GPoint)obj[i]).getX()+labelPdx[i]),(int)(((GPoint)obj[i]).getY()+labelPdy[i]));
				}
		// Tracés des listes de mesures
		// -----------------------------
		String A="";
		String B="";
		String C="";
		SimpleAttributeSet style = new SimpleAttributeSet();
		StyleConstants.setBold(style, true);
		SimpleAttributeSet styleSimple = new SimpleAttributeSet();
		Font serifFont = new Font("Serif", Font.PLAIN, 12);
		StyleConstants.setFontFamily(styleSimple, serifFont.getFamily());
		try{
			// The measure document is rebuilt from scratch on each paint so it always reflects the
			// current positions.
			docMesure.remove(0,docMesure.getLength());
			for (int i=0;i<nbObj;i++){
				if (obj[i].getClasse().equals("GMesure")){
					// Mesure d'un segment
					if (((GMesure) obj[i]).getObj().getClasse().equals("GSegment")){
						StyleConstants.setForeground(style,((GSegment) ((GMesure) obj[i]).getObj()).getCouleur());
						A=((GSegment) ((GMesure) obj[i]).getObj()).getA().getLabel();
						B=((GSegment) ((GMesure) obj[i]).getObj()).getB().getLabel();
						String s=A+B;
						docMesure.insertString(docMesure.getLength(),s,style);
						docMesure.insertString(docMesure.getLength(),"=",null);
						// Length in units rounded to six decimals; a measure of 100 pixels with a
						// unit of 40 shows 2.5.
						s=""+Math.round((((GMesure) obj[i]).mesure()/options_unite)*1000000)/1000000.;
						// When the line text reaches 15 characters or more, the value is shown at
						// 0.8 times 12, which is 9 points, to fit the narrow measure area.
						if (A.length()+B.length()+s.length()<15) 
							StyleConstants.setFontSize(styleSimple,serifFont.getSize());
						else StyleConstants.setFontSize(styleSimple,(int) (0.8*serifFont.getSize()));
						docMesure.insertString(docMesure.getLength(),s+"\n",styleSimple);
						}
					// Mesure d'un vecteur
					else if (((GMesure) obj[i]).getObj().getClasse().equals("GVecteur")){
						StyleConstants.setForeground(style,((GVecteur) ((GMesure) obj[i]).getObj()).getCouleur());
						A=((GVecteur) ((GMesure) obj[i]).getObj()).getA().getLabel();
						B=((GVecteur) ((GMesure) obj[i]).getObj()).getB().getLabel();
						String s=A+B;
						docMesure.insertString(docMesure.getLength(),s,style);
						// Endpoints are converted to coordinates relative to obj[0], with y
						// negated because screen y points down; a point at screen (140,60) with
						// origin (100,100) and unit 40 becomes (1;1).
						double Ax=(((GVecteur) ((GMesure) obj[i]).getObj()).getA().getX()-((GPoint) obj[0]).getX())/options_unite;
						double Ay=-(((GVecteur) ((GMesure) obj[i]).getObj()).getA().getY()-((GPoint) obj[0]).getY())/options_unite;
						double Bx=(((GVecteur) ((GMesure) obj[i]).getObj()).getB().getX()-((GPoint) obj[0]).getX())/options_unite;
						double By=-(((GVecteur) ((GMesure) obj[i]).getObj()).getB().getY()-((GPoint) obj[0]).getY())/options_unite;
						s="("+(Math.round((Bx-Ax)*100000)/100000.)+";"+(Math.round((By-Ay)*100000)/100000.)+")";
						if (A.length()+B.length()+s.length()<16) 
							StyleConstants.setFontSize(styleSimple,serifFont.getSize());
						else StyleConstants.setFontSize(styleSimple,(int) (0.8*serifFont.getSize()));
						docMesure.insertString(docMesure.getLength(),s+"\n",styleSimple);
						}
					// Mesure d'un polygone
					else if (((GMesure) obj[i]).getObj().getClasse().equals("GPolygone")){
						StyleConstants.setForeground(style,((GPolygone) ((GMesure) obj[i]).getObj()).getCouleur());
						String s="aire(";
						for (int j=0;j<((GPolygone) ((GMesure) obj[i]).getObj()).getNbPoints();j++)
							s+=((GPolygone) ((GMesure) obj[i]).getObj()).getPoint(j).getLabel();
						s=s+")=";
						docMesure.insertString(docMesure.getLength(),s,style);
						// Area is in pixels squared, so it is divided by the unit squared; 3200
						// pixels squared with unit 40 gives 3200/1600 = 2.0.
						String mes=""+(double)Math.round(((GMesure) obj[i]).mesure()/(options_unite*options_unite)*1000000)/1000000.;
						if (s.length()+mes.length()<16) 
							StyleConstants.setFontSize(styleSimple,serifFont.getSize());
						else StyleConstants.setFontSize(styleSimple,(int) (0.8*serifFont.getSize()));
						docMesure.insertString(docMesure.getLength(),mes+"\n",styleSimple);
						}
					// Mesure d'un angle 
					else if (((GMesure) obj[i]).getObj().getClasse().equals("GAngle")){
						A=((GAngleAbstract)((GMesure) obj[i]).getObj()).getA().getLabel();
						B=((GAngleAbstract)((GMesure) obj[i]).getObj()).getO().getLabel();
						C=((GAngleAbstract)((GMesure) obj[i]).getObj()).getB().getLabel();
						String s=A+B+C;
						// The angle value is displayed as returned by mesure, rounded to seven
						// decimals and followed by a degree sign.
						String mes=""+(Math.round(((GMesure) obj[i]).mesure()*10000000)/10000000.)+"°";
						StyleConstants.setForeground(style,((GMesure) obj[i]).getObj().getCouleur());
						docMesure.insertString(docMesure.getLength(),s,style);
						docMesure.insertString(docMesure.getLength(),"=",null);
						if (A.length()+B.length()+C.length()+mes.length()<15) 
							StyleConstants.setFontSize(styleSimple,serifFont.getSize());
						else StyleConstants.setFontSize(styleSimple,(int) (0.8*serifFont.getSize()));
						docMesure.insertString(docMesure.getLength(),mes+"\n",styleSimple);
						}
					// Mesure d'un point
					else if (((GMesure) obj[i]).getObj().getClasse().equals("GPoint")){
						String label=((GPoint)((GMesure) obj[i]).getObj()).getLabel();
						StyleConstants.setForeground(style,((GMesure) obj[i]).getObj().getCouleur());
						docMesure.insertString(docMesure.getLength(),label,style);
						// Point coordinates relative to obj[0] in units, y flipped to point
						// upward, rounded to six decimals.
						String s="("+(Math.round((((GPoint)((GMesure) obj[i]).getObj()).getX()-((GPoint) obj[0]).getX())/options_unite*1000000)/1000000.)+";"+(Math.round((-((GPoint)((GMesure) obj[i]).getObj()).getY()+((GPoint) obj[0]).getY())/options_unite*1000000)/1000000.)+")";
						if (label.length()+s.length()<17) 
							StyleConstants.setFontSize(styleSimple,serifFont.getSize());
						else StyleConstants.setFontSize(styleSimple,(int) (0.8*serifFont.getSize()));
						docMesure.insertString(docMesure.getLength(),s+"\n",styleSimple);
						}
					// Mesure d'une droite
					else if (((GMesure) obj[i]).getObj().getClasse().equals("GDroite")){
						String label=((GDroiteAbstract)((GMesure) obj[i]).getObj()).getLabel();
						StyleConstants.setForeground(style,((GMesure) obj[i]).getObj().getCouleur());
						docMesure.insertString(docMesure.getLength(),label,style);
						double Ax=(((GDroiteAbstract)((GMesure) obj[i]).getObj()).getA().getX()-((GPoint) obj[0]).getX())/options_unite;
						double Ay=-(((GDroiteAbstract)((GMesure) obj[i]).getObj()).getA().getY()-((GPoint) obj[0]).getY())/options_unite;
						double Bx=(((GDroiteAbstract)((GMesure) obj[i]).getObj()).getB().getX()-((GPoint) obj[0]).getX())/options_unite;
						double By=-(((GDroiteAbstract)((GMesure) obj[i]).getObj()).getB().getY()-((GPoint) obj[0]).getY())/options_unite;
						docMesure.insertString(docMesure.getLength(),":",styleSimple);
						String s;
						// Equal x coordinates give a vertical line "x=..."; if both points
						// coincide, no line is determined and "(indéfinie)" is shown.
						if (Ax==Bx) {
							if (Ay==By) s="(indéfinie)";
							else s="x="+Math.round(Ax*1000000)/1000000.;
							}
						else{
							// Slope and intercept through A and B; with A(0;1) and B(2;2),
							// alpha=0.5 and beta=1, giving "y=0.5x+1.0". When both are zero the
							// text is "y=0", and with a zero slope and positive intercept it reads
							// "y=+" followed by the value.
							double alpha=(By-Ay)/(Bx-Ax);
							double beta=Ay-alpha*Ax;
							s="y=";
							if (alpha!=0) s+=(Math.round(100000*alpha)/100000.)+"x";
							if (beta>0) s+="+"+(Math.round(100000*beta)/100000.);
							else if (beta<0) s+=(Math.round(100000*beta)/100000.);
							else if (alpha==0) s+="0";
							}
						if (label.length()+s.length()<16) 
							StyleConstants.setFontSize(styleSimple,serifFont.getSize());
						else StyleConstants.setFontSize(styleSimple,(int) (0.8*serifFont.getSize()));
						docMesure.insertString(docMesure.getLength(),s+"\n",styleSimple);
						}
					}
				}
			}
		catch( BadLocationException ex ) {
			// A failed insert stops the rest of the list for this paint only; the next paint
			// rebuilds it from scratch.
			System.out.println(ex);
			}		
		// Ecriture du texte (points et mesures) dans le graphique
		String contenu=null;
		try
			{
			contenu=docMesure.getText(0,docMesure.getLength());
			// Each measure line is redrawn at the top-left of the figure, 12 pixels apart; empty
			// lines are skipped by the tokenizer.
			StringTokenizer st=new StringTokenizer(contenu,"\n");
			int h=12;
			while(st.hasMoreTokens()){
				ctxBuffer.drawString(st.nextToken(),0,h);
				h+=12;
				}
			}
		catch (BadLocationException ex) {
			System.out.println("Erreur document");
			}
		// Affichage du buffer cumulant les objets géométriques de la feuille
		g2d.drawImage(buffImage,0,0,this);

		}
		
		
	//-----------------------------------------------------------------
	// Action souris
	//-----------------------------------------------------------------
	// Souris cliquée
	public void mouseClicked(MouseEvent e){
		repaint();
		}
	// Souris appuyée
	public void mousePressed(MouseEvent e){
		int x=e.getX();           // Position en x de la souris
		int y=e.getY();           // Position en y de la souris
		double real_x=x;
		double real_y=y;
		// Determiner quel objet est touché par la souris
		int indice=-1;            // indice du point sur lequel le click est intervenu dans le tableau obj
		// Among the movable visible objects within 4 pixels, the one with the smallest focus
		// priority wins, matching the object painted on top. Every such object is cast to GPoint,
		// so only points may be movable.
		int min_priority=1000;
		for (int i=0;i<nbObj;i++){
			if ((obj[i].getDeplacable())&&(obj[i].getVisible())&&
			     (new CPoint(((GPoint) obj[i]).getX(),((GPoint) obj[i]).getY()).distance(new CPoint(x,y))<4))
				if (obj[i].getPrioriteFocus()<min_priority){
					indice=i;
					min_priority=obj[i].getPrioriteFocus();
					}
			}
		if (indice!=-1){// si l'on a cliqué sur un point
			obj[indice].setDebutMouv(x,y); 
			// Stores the offset from the cursor to the point; a point at (103,50) grabbed at
			// (100,50) gets an offset of (3,0), so dragging moves it without a jump.
			obj[indice].setDecal((int) (((GPoint) obj[indice]).getX()-real_x),(int) (((GPoint) obj[indice]).getY()-real_y));
			obj[indice].setDeplace(true);
			}
		repaint();
		}

	// La souris arrive sur l'applet
	public void mouseEntered(MouseEvent e){
		repaint();
		}

	// La souris quitte l'applet
	public void mouseExited(MouseEvent e){
		repaint();
		}
	//---------------------------------------------------------------
	// Techniques de déplacement des points mis en jeu par le click de la souris
	//---------------------------------------------------------------
	// La souris est déplacée en étant cliquée
	public void mouseDragged(MouseEvent e){
		boolean enDeplacement=false;
		// Point sur lequel la souris a cliqué
		int x=e.getX();           // Position en x de la souris
		int y=e.getY();           // Position en y de la souris
		double real_x=x;
		double real_y=y;
		// Déterminer les coordonnées à donner à la souris de l'écran
		// avec ecrêtage (à l'intérieur du frame)
		if (x<0) real_x=0;
		if (y<0) real_y=0;
		// Clamps the cursor to the applet bounds so a dragged point cannot leave the visible area.
		if (x>getBounds().width) real_x=getBounds().width;
		if (y>getBounds().height) real_y=getBounds().height;
		// Only the first object flagged by mousePressed is moved; the break stops the search
		// there.
		for (int i=0;i<nbObj;i++)
			if ((obj[i].getDeplace())){
				// La position du point tient compte du decalage entre le pointeur et l'objet
				// au moment du click.
				double x_deplace=real_x+obj[i].getDecalX();
				double y_deplace=real_y+obj[i].getDecalY();
				// With snapping, the position relative to the origin is rounded in units: x=157,
				// origin 100, unit 40 gives round(1.425)=1, so x=140. In quarter mode, 57*4/40=5.7
				// rounds to 6, so 6/4*40=60 and x=160.
				if (options_aimant==0) ((GPoint) obj[i]).setCoord(real_x+obj[i].getDecalX(),real_y+obj[i].getDecalY());
				else if (options_aimant==1) ((GPoint) obj[i]).setCoord(Math.round((x_deplace-((GPoint) obj[0]).getX())/options_unite)*options_unite+((GPoint) obj[0]).getX(),
				                                             Math.round((y_deplace-((GPoint) obj[0]).getY())/options_unite)*options_unite+((GPoint) obj[0]).getY());
				else  ((GPoint) obj[i]).setCoord(Math.round((x_deplace-((GPoint) obj[0]).getX())*4/options_unite)/4.*options_unite+((GPoint) obj[0]).getX(),
				                                             Math.round((y_deplace-((GPoint) obj[0]).getY())*4/options_unite)/4.*options_unite+((GPoint) obj[0]).getY());
				enDeplacement=true;
				break;
				}
		if (enDeplacement){
			// Rechalcul des positions des objets dépendant des points mobiles
			for (int i=0;i<nbObj;i++){
				// Every point recomputes its position in array order; since each object is built
				// from earlier entries, points it depends on are updated first.
				if (obj[i].getClasse().equals("GPoint")) ((GPoint) obj[i]).calculePos();
				}
			if (options_qualite_sifixe){
				// Saves the user's hint only on the first drag event, so later events do not
				// overwrite the saved value with the temporary "off" setting.
				if (options_qualite_buffer==null){
					// Lissage désactivé pendant le déplacement
					options_qualite_buffer=options_qualite;
					options_qualite=RenderingHints.VALUE_ANTIALIAS_OFF;
					}
				}
			repaint();
			}
		}

	// Survol de la souris
	public void mouseMoved(MouseEvent e){
		// Positionner le curseur de la souris en fonction du contexte
		boolean rep=false;
		boolean changement=false;
		int nbTouches=0;
		// The hand cursor appears when any movable visible object is under the mouse; otherwise
		// the default cursor is restored at the end.
		for (int i=0;i<nbObj;i++)
			if (obj[i].getDeplacable()&&obj[i].getVisible()&&obj[i].isOver(e.getX(),e.getY())) {
				setCursor(new Cursor(Cursor.HAND_CURSOR));
				rep=true;
				}
		// Positionner sourisSur
		int indice=-1;
		int min_priority=1000;
		// Only the hovered object with the smallest focus priority gets the hover flag, and all
		// others are cleared, so at most one object is flagged.
		for (int i=0;i<nbObj;i++)
			if ((obj[i].getVisible())&&obj[i].isOver(e.getX(),e.getY()))
				if (obj[i].getPrioriteFocus()<min_priority){
					indice=i;
					min_priority=obj[i].getPrioriteFocus();
					}
		for (int i=0;i<nbObj;i++)
			if (i==indice){
				if (!obj[i].getSourisSur()) changement=true;
				obj[i].setSourisSur(true);
				}
			else {
				if (obj[i].getSourisSur()) changement=true;
				obj[i].setSourisSur(false);
				}
		// Repaints only when a hover flag actually changed, which avoids redrawing on every mouse
		// move.
		if (changement) repaint();
		if (!rep) setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	// Souris relachée
	public void mouseReleased(MouseEvent e){
		// Clears the drag flag on every object, ending any drag started by mousePressed.
		for (int i=0;i<nbObj;i++) obj[i].setDeplace(false);
		// Vérifier que l'on se situe dans le cas de l'option lissage sifixe
		// et faire les modifications nécessaires des le relachement de la souris
		// une fois le déplacement terminé.
		if (options_qualite_sifixe){
			// Restores the antialiasing hint saved during the drag, and resetting the buffer to
			// null lets the next drag save it again.
			if (options_qualite_buffer!=null){
				options_qualite=options_qualite_buffer;
				options_qualite_buffer=null;
				}
			}
		repaint();
		}

	//----------------------------------------------------------
	// Retourne l'objet sur lequel se trouve la souris parmi tous ceux
	// de la liste graphique
	//---------------------------------------------------------- 	
	public int getObjectSourisSur(){
		// Returns -1 when no visible object carries the hover flag set by mouseMoved; on ties, the
		// smallest focus priority wins.
		int indice=-1;
		int min_priority=1000;
		for (int i=0;i<nbObj;i++)
			if ((obj[i].getVisible())&&obj[i].getSourisSur())
				if (obj[i].getPrioriteFocus()<min_priority){
					indice=i;
					min_priority=obj[i].getPrioriteFocus();
					}
		return(indice);
		}
		
	// ----------------------------------------------------------------
	// Teste l'existence d'un objet dans la liste des objets
	// ----------------------------------------------------------------
	public boolean nomExists(String s){
		// Linear search on labels over the filled part of the array, returning the first match.
		for (int i=0;i<nbObj;i++) 
			if (obj[i].getLabel().equals(s)) return(true);
		return(false);
		}
		//---------------------------------------------------------	
		//	Construction et Ajout d'un ObjGeom à la liste stockant les objets de la feuille
		//---------------------------------------------------------	
		public void addObject(String s, Constructeur constructeur){	
			// Dispatches on the type name returned by Constructeur.next; each param(k) is an index
			// into obj, so referenced objects must already be stored and of the cast type.
			if (s.equals("GPointLibre")) obj[nbObj]=new GPointLibre(constructeur.getX(),constructeur.getY());
	                if (s.equals("GPointFixe")) obj[nbObj]=new GPointFixe(constructeur.getX(),constructeur.getY());
	                if (s.equals("GPointSurcercle")) {
	                	obj[nbObj]=new GPointSurcercle((GCercleAbstract)obj[constructeur.param(0)]);
	                	((GPoint) obj[nbObj]).setCoord(constructeur.getX(),constructeur.getY());
				}
			if (s.equals("GPointSurdroite")) {
				obj[nbObj]=new GPointSurdroite((GDroiteAbstract)obj[constructeur.param(0)]);
				((GPoint) obj[nbObj]).setCoord(constructeur.getX(),constructeur.getY());
			}
			if (s.equals("GPointSursegment")) {
				obj[nbObj]=new GPointSursegment((GPoint) obj[constructeur.param(0)],(GPoint) obj[constructeur.param(1)]);
				((GPoint) obj[nbObj]).setCoord(constructeur.getX(),constructeur.getY());
			}
			
			if (s.equals("GCercle"))		obj[nbObj]=new GCercle((GPoint) obj[constructeur.param(0)],(GPoint) obj[constructeur.param(1)]);
			if (s.equals("GDroite"))		obj[nbObj]=new GDroite((GPoint) obj[constructeur.param(0)],(GPoint) obj[constructeur.param(1)]);
			if (s.equals("GDemidroite"))		obj[nbObj]=new GDemidroite((GPoint) obj[constructeur.param(0)],(GPoint) obj[constructeur.param(1)]);
			if (s.equals("GSegment"))	obj[nbObj]=new GSegment((GPoint) obj[constructeur.param(0)],(GPoint) obj[constructeur.param(1)]);
			if (s.equals("GDroitePerpendiculaire")) obj[nbObj]=new GDroitePerpendiculaire((GDroiteAbstract)obj[constructeur.param(0)],(GPoint) obj[constructeur.param(1)]);
			if (s.equals("GDroiteParallele")) 	obj[nbObj]=new GDroiteParallele((GDroiteAbstract)obj[constructeur.param(0)],(GPoint) obj[constructeur.param(1)]);
			if (s.equals("GPointMilieu"))		obj[nbObj]=new GPointMilieu((GPoint) obj[constructeur.param(0)],(GPoint) obj[constructeur.param(1)]);
			if (s.equals("GPointSymetrie")) { 	
				// The first parameter decides the kind of symmetry: a point gives a central
				// symmetry about it, anything else is used as a line for an axial symmetry.
				if (obj[constructeur.param(0)].getClasse()=="GPoint") obj[nbObj]=new GPointSymetriecentrale((GPoint) obj[constructeur.param(0)],(GPoint) obj[constructeur.param(1)]);
				else obj[nbObj]=new GPointSymetrieaxiale((GDroiteAbstract)obj[constructeur.param(0)],(GPoint) obj[constructeur.param(1)]);
				}			
			if (s.equals("GPointProjection"))	obj[nbObj]=new GPointProjection((GDroiteAbstract)obj[constructeur.param(0)],(GPoint) obj[constructeur.param(1)]);
			// The third parameter is passed as an integer, like the other intersection
			// constructors that take three parameters.
			if (s.equals("GPointIntersection"))	obj[nbObj]=new GPointIntersection(obj[constructeur.param(0)],obj[constructeur.param(1)],constructeur.param(2));	
			if (s.equals("GPointIntersectiondroites"))	obj[nbObj]=new GPointIntersectiondroites((GDroiteAbstract)obj[constructeur.param(0)],(GDroiteAbstract)obj[constructeur.param(1)]);
			if (s.equals("GPointIntersectiondroitecercle"))	
					obj[nbObj]=new GPointIntersectiondroitecercle((GDroiteAbstract)obj[constructeur.param(0)],(GCercleAbstract)obj[constructeur.param(1)],constructeur.param(2));
			if (s.equals("GPointIntersectioncercles"))	obj[nbObj]=new GPointIntersectioncercles((GCercleAbstract)obj[constructeur.param(0)],(GCercleAbstract)obj[constructeur.param(1)],constructeur.param(2));	
			if (s.equals("GAngle")) 		obj[nbObj]=new GAngle((GPoint) obj[constructeur.param(0)],(GPoint) obj[constructeur.param(1)],(GPoint) obj[constructeur.param(2)]);
			if (s.equals("GAngleSaillant")) 		obj[nbObj]=new GAngleSaillant((GPoint) obj[constructeur.param(0)],(GPoint) obj[constructeur.param(1)],(GPoint) obj[constructeur.param(2)]);
			if (s.equals("GVecteur"))		obj[nbObj]=new GVecteur((GPoint) obj[constructeur.param(0)],(GPoint) obj[constructeur.param(1)]);
			if (s.equals("GDroiteMediatrice")) 	obj[nbObj]=new GDroiteMediatrice((GPoint) obj[constructeur.param(0)],(GPoint) obj[constructeur.param(1)]);
			if (s.equals("GDroiteBissectrice")) 	obj[nbObj]=new GDroiteBissectrice((GPoint) obj[constructeur.param(0)],(GPoint) obj[constructeur.param(1)],(GPoint) obj[constructeur.param(2)]);
			if (s.equals("GCercleDiametre")) 	obj[nbObj]=new GCercleDiametre((GPoint) obj[constructeur.param(0)],(GPoint) obj[constructeur.param(1)]);
			if (s.equals("GMesure")) 	obj[nbObj]=new GMesure(obj[constructeur.param(0)]);
			if (s.equals("GPointRotationfixe")) {
				// For rotations and homotheties, getX holds the angle or the ratio rather than a
				// coordinate.
				obj[nbObj]=new GPointRotationfixe((GPoint) 	  obj[constructeur.param(0)],(GPoint) obj[constructeur.param(1)],
				constructeur.getX()); // Récupérer l'angle
			}
			if (s.equals("GPointHomothetie")) {
				obj[nbObj]=new GPointHomothetie((GPoint) 	  	  obj[constructeur.param(0)],(GPoint) obj[constructeur.param(1)],
				constructeur.getX()); // Récupérer le rapport
			}
			if (s.equals("GPointTranslation")) {
				obj[nbObj]=new GPointTranslation((GPoint) 	  obj[constructeur.param(0)],(GPoint) obj[constructeur.param(1)],
				(GPoint) obj[constructeur.param(2)]); // Récupérer le point B (vecteur AB)
			}
			if (s.equals("GPolygone"))   {
				// For polygons, getX holds the vertex count n, and param(0) to param(n-1) give the
				// vertex indices.
				GPoint[] liste=new GPoint[(int) constructeur.getX()];
				for (int i=0;i<(int) constructeur.getX();i++) liste[i]=(GPoint)obj[constructeur.param(i)];
				obj[nbObj]=new GPolygone(liste);
				}
			if (s.equals("GTracePoint"))  obj[nbObj]=new GTracePoint((GPoint) obj[constructeur.param(0)]);
				
			// Label, colour, visibility and line style are applied the same way to every type
			// after construction, and nbObj is incremented last so the new slot is counted only
			// once it is filled.
			obj[nbObj].setLabel(constructeur.getNom());
			obj[nbObj].setCouleur(constructeur.getCouleur());
			// Gérer le cas du repère et eventuellement la visibilité du label associé
			if (constructeur.getNom().equals("@0")){
				if (options_repere==0) obj[nbObj].setVisible(false);
				else obj[nbObj].setVisible(true);
				}
			else  obj[nbObj].setVisible(constructeur.getVisible());
			obj[nbObj].setModeTrait(constructeur.getModeTrait());	
			obj[nbObj].setEpaisseur(constructeur.getEpaisseur());	
			obj[nbObj].setMarqueur(constructeur.getMarqueur());	
			obj[nbObj].setPlein(constructeur.getPlein());
			nbObj++;
			}
}
