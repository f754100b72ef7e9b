import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/* Classe abstraite servant de base à une figure export.
   Les objets constructeurs de figure export doivent étendre cette classe.
*/
public abstract class ExportFigure{
	BasicStroke stroke;
	Rectangle cadre;
	double unit;
	Color color;
	Point2D origin;
	String file_ext;	
	
	public ExportFigure(Rectangle c, double u, Point2D o){
		cadre = c;
		unit = u;
		origin = o;
		file_ext = "";
	}
	
	/* Fonction devant être re-définie dans une classe d'export. Ajoute une ligne de (x1,y1) vers (x2,y2).
	   Le label permet de donner une indication quant à l'objet géométrique ajouté (utiles pour
	   les commentaires de code dans les fichiers exportés).	   
	 */
	public abstract void addLine(double x1, double y1, double x2, double y2, String label);
	public abstract void addCircle(double x1, double y1, double r, String label);
	public abstract void addArc(double x1, double y1, double r, double a1, double a2);
	public abstract void addPoint(double x1, double y1, String label);
	public abstract void addString(String s, double x1, double y1);
	public abstract String getContent();
	
	public void addLine(double x1, double y1, double x2, double y2){
		addLine(x1,y1,x2,y2,"");
	}
	
	public void addCircle(double x, double y, double r){
		addCircle(x,y,r,"");
	}
	
	public void addPolyLine(double x[], double y[], int n){
		addPolyLine(x,y,n,"");
	}
	
	public void addCurve(double x[], double y[], int n){
		addCurve(x,y,n,"");
	}
	
	public void addPolyLine(double x[], double y[], int n, String label){
		// n points give n-1 lines and only the first carries the label; fewer than 2 points draw
		// nothing.
		for(int i = 0; i<n-1; i++) addLine(x[i],y[i],x[i+1],y[i+1], (i==0 ? label : ""));
	}
	
	public void addCurve(double x[], double y[], int n, String label){
		// A subclass with no smooth curve of its own gets the points joined by straight lines.
		addPolyLine(x,y,n,label);
	}
	
	/* Pour choisir le BasicStroke utilisé.
	 */
	public void setStroke(BasicStroke s){ stroke = s; }
	
	public BasicStroke getStroke(){ return stroke; }
	
	
	/* Fonctions à n'utiliser que si nécessaire i.e.
	   uniquement pour une majorité d'objets Java2D.
	   
	   Contient une unité spécifiant l'échelle choisie pour tracer la figure.
	   Souvent ces valeurs sont données en pixels.
	 */
	public double getUnit(){ return unit; }
	
	/* Contient le cadre de la figure.
	   Souvent inutile, mais peut être utile à connaître dans les formats svg par exemple.
	 */
	public Rectangle getCadre(){ return cadre; }
	
	public void setColor(Color c){ color = c; }
	public Color getColor(){ return color; }
	
	/* Origine de la figure (d'habitude à 0,0 mais ça peut varier)
	 */
	public Point2D getOrigin(){ return origin; }
	
	
	/* La grosse fonction de la classe.
	   On y ajoute un objet, puis la classe d'export se débrouille pour le
	   représenter à sa manière.
	 */
	public void add(Obj obj){
		// On commence par imiter les BasicStroke de l'affichage de la figure java2D

		
		if(((ObjGeom)obj).getModeTrait() == 0) setStroke(new BasicStroke((int)((ObjGeom) obj).getEpaisseur()));
		else if(((ObjGeom)obj).getModeTrait() == 1){
			// Mode 0 is a plain stroke and modes 1 to 4 are dash patterns; any other mode keeps
			// the previous object's stroke. The thickness is cut to an int, so 1.8 draws as 1.
			// Markers and arrowheads below reuse this stroke.
			setStroke(new BasicStroke((int)((ObjGeom)obj).getEpaisseur(), 
										BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 
										10.0f, new float[]{10.0f, 5.0f},0.0f)); 
		}
		else if(((ObjGeom)obj).getModeTrait() == 2){
			setStroke(new BasicStroke((int)((ObjGeom)obj).getEpaisseur(), 
										BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 
										10.0f, new float[]{1.0f, 3.0f},0.0f)); 
		}
		else if(((ObjGeom)obj).getModeTrait() == 3){
			setStroke(new BasicStroke((int)((ObjGeom)obj).getEpaisseur(), 
										BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 
										10.0f, new float[]{8.0f, 2.0f, 2.0f, 2.0f},0.0f)); 
		}
		else if(((ObjGeom)obj).getModeTrait() == 4){
			setStroke(new BasicStroke((int)((ObjGeom) obj).getEpaisseur(), 
										BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 
										10.0f, new float[]{5.0f, 10.0f},0.0f)); 
		}
		
	
		// Puis nous traçons l'objet selon sa classe.
		if(obj.getClasse().equals("GDroite") || obj.getClasse().equals("GSegment") ||
				obj.getClasse().equals("GVecteur") || obj.getClasse().equals("GDemidroite")){
			// Le bipoint des deux extrémités de l'objet.
			Bipoint line = ((GDroiteAbstract) obj).getPaintLimits(getCadre().getX(),getCadre().getY(),
			    getCadre().getX() + getCadre().getWidth(), getCadre().getY() + getCadre().getHeight());
			System.out.println("Export cadre="+getCadre().getX()+","+getCadre().getY()+" "+
				getCadre().getWidth()+","+getCadre().getHeight());
			
			// Trace :
			setColor(obj.getCouleur());
			if(((ObjGeom) obj).getRendu()==ObjGeom.RENDU_MAINLEVEE){
				// Générer une courbe brisée qui fait quelques rebondissements.
				double xl1 = line.getX1(), yl1 = line.getY1(), xl2 = line.getX2(), yl2 = line.getY2();
				double amp;
				// On va en faire au plus 20 points de découpe à peu près équidistants.
				int nSegments = 2+(int)(Math.sqrt((xl2-xl1)*(xl2-xl1)+(yl2-yl1)*(yl2-yl1))/25);
				double uxD = (xl2-xl1)/Math.sqrt((xl2-xl1)*(xl2-xl1)+(yl2-yl1)*(yl2-yl1));
				double uyD = (yl2-yl1)/Math.sqrt((xl2-xl1)*(xl2-xl1)+(yl2-yl1)*(yl2-yl1));
				nSegments = (nSegments<20 ? nSegments : 20);
				double xl[] = new double[20];
				double yl[] = new double[20];
				xl[0] = xl1;
				yl[0] = yl1;
				xl[nSegments-1] = xl2;
				yl[nSegments-1] = yl2;
				for(int i=1;i<nSegments;i++){
					// amp stays within ±2 and is applied along the normal (uyD, -uxD), truncated
					// to whole units, so each coordinate moves by at most 2.
					amp = 2.0*Math.sin(7*i*Math.PI/36.0+3*i*Math.PI/36.0+11*i*Math.PI/36.0);
					xl[i] = ((nSegments-1-i)*xl1+i*xl2)/(nSegments-1) + (int)(amp*uyD);
					yl[i] = ((nSegments-1-i)*yl1+i*yl2)/(nSegments-1) - (int)(amp*uxD);
				}
				addCurve(xl,yl,nSegments, obj.getDefinition());
			}
			else{
				addLine(line.getX1(),line.getY1(),line.getX2(),line.getY2(), obj.getDefinition());
			}
		}
		if(obj.getClasse().equals("GSegment") && ((ObjGeom) obj).getMarqueur()!=0){
			// Marqueur de segment.
			double xa,ya,xb,yb;
			double l,vx,vy,ux,uy;
			xa = ((GSegment) obj).getA().getX();
			ya = ((GSegment) obj).getA().getY();
			xb = ((GSegment) obj).getB().getX();
			yb = ((GSegment) obj).getB().getY();
			l = Math.sqrt((xb-xa)*(xb-xa)+(yb-ya)*(yb-ya));
			// Vecteur v = \frac{3}{l} \vec{l}.
			vx = 3.0*(yb-ya)/l;
			vy = 3.0*(xa-xb)/l;
			// Vecteur u = \frac{4}{l} \vec{AB}.
			ux = 4.0*(xb-xa)/l;
			uy = 4.0*(yb-ya)/l;
			
			// The corners are the midpoint ±5 along the normal ±5 along AB, a 10 by 10 square.
			if(((GSegment) obj).getMarqueur()==7){
				// On construit un carré centré au milieu de [AB].
				addLine((xa+xb)/2.0+5.0*(yb-ya)/l+5.0*(xb-xa)/l,(ya+yb)/2.0+5.0*(xa-xb)/l+5.0*(yb-ya)/l,
				        (xa+xb)/2.0-5.0*(yb-ya)/l+5.0*(xb-xa)/l,(ya+yb)/2.0-5.0*(xa-xb)/l+5.0*(yb-ya)/l, "Marqueur : carré");
				addLine((xa+xb)/2.0-5.0*(yb-ya)/l+5.0*(xb-xa)/l,(ya+yb)/2.0-5.0*(xa-xb)/l+5.0*(yb-ya)/l,
				        (xa+xb)/2.0-5.0*(yb-ya)/l-5.0*(xb-xa)/l,(ya+yb)/2.0-5.0*(xa-xb)/l-5.0*(yb-ya)/l, "Marqueur : carré");
				addLine((xa+xb)/2.0-5.0*(yb-ya)/l-5.0*(xb-xa)/l,(ya+yb)/2.0-5.0*(xa-xb)/l-5.0*(yb-ya)/l,
				        (xa+xb)/2.0+5.0*(yb-ya)/l-5.0*(xb-xa)/l,(ya+yb)/2.0+5.0*(xa-xb)/l-5.0*(yb-ya)/l, "Marqueur : carré");
				addLine((xa+xb)/2.0+5.0*(yb-ya)/l-5.0*(xb-xa)/l,(ya+yb)/2.0+5.0*(xa-xb)/l-5.0*(yb-ya)/l,
				        (xa+xb)/2.0+5.0*(yb-ya)/l+5.0*(xb-xa)/l,(ya+yb)/2.0+5.0*(xa-xb)/l+5.0*(yb-ya)/l, "Marqueur : carré");
			}
			else if(((GSegment) obj).getMarqueur()==8){
				// On construit un cercle de rayon 6.
				addCircle((xa+xb)/2.0, (ya+yb)/2.0, 6.0, "Marqueur : rond");
			}
			else if(((GSegment) obj).getMarqueur()==9){
				// On construit un triangle près du milieu de [AB].
				addLine((xa+xb)/2.0+5.0*(yb-ya)/l+5.0*(xb-xa)/l,(ya+yb)/2.0+5.0*(xa-xb)/l+5.0*(yb-ya)/l,
				        (xa+xb)/2.0-5.0*(yb-ya)/l,(ya+yb)/2.0-5.0*(xa-xb)/l, "Marqueur : triangle");
				addLine((xa+xb)/2.0-5.0*(yb-ya)/l, (ya+yb)/2.0-5.0*(xa-xb)/l,
				        (xa+xb)/2.0+5.0*(yb-ya)/l-5.0*(xb-xa)/l,(ya+yb)/2.0+5.0*(xa-xb)/l-5.0*(yb-ya)/l, "Marqueur : triangle");
				addLine((xa+xb)/2.0+5.0*(yb-ya)/l-5.0*(xb-xa)/l,(ya+yb)/2.0+5.0*(xa-xb)/l-5.0*(yb-ya)/l,
				        (xa+xb)/2.0+5.0*(yb-ya)/l+5.0*(xb-xa)/l,(ya+yb)/2.0+5.0*(xa-xb)/l+5.0*(yb-ya)/l, "Marqueur : triangle");
			} 
			else{
				// Autant de petits traits que la valeur du marqueur.
				for(int i = 0;i<((GSegment) obj).getMarqueur();i++){
					// Tick i sits (i - (marqueur-1)/2)·4 units from the midpoint along AB and spans 6
					// units across it; with 3 ticks the offsets are -4, 0 and 4.
					addLine((xa+xb)/2.0+ux*i-ux*(((GSegment) obj).getMarqueur()-1)/2.0+vx, (ya+yb)/2.0+uy*i-uy*(((GSegment) obj).getMarqueur()-1)/2.0+vy, 
							(xa+xb)/2.0+ux*i-ux*(((GSegment) obj).getMarqueur()-1)/2.0-vx, (ya+yb)/2.0+uy*i-uy*(((GSegment) obj).getMarqueur()-1)/2.0-vy,
							"Marqueur : "+((GSegment) obj).getMarqueur()+" trait"+(((GSegment) obj).getMarqueur()==1 ? "" : "s"));
				}
			}
				
		}
		if(obj.getClasse().equals("GVecteur")){
			// Both barbs are 10 units long and start at B; only the first carries a label.
			GPoint a = ((GVecteur) obj).getA();
			GPoint b = ((GVecteur) obj).getB();
			// On crée le point as, à distance 10 de B sur [BA]
			CPoint as = (new CPoint(a.getX(),a.getY())).homothetie(b.getX(),b.getY(),
			10.0/(new CPoint(a.getX(),a.getY()).distance(new CPoint(b.getX(),b.getY()))));
			// On calcule les rotations de as autour de B d'angles +Pi/6 and -Pi/6
			CPoint s1 = as.rotation(new CPoint(b.getX(),b.getY()),Math.PI/6.0);
			CPoint s2 = as.rotation(new CPoint(b.getX(),b.getY()),-Math.PI/6.0);
			// B, s1 et B, s2 : les segments qu'on dessine pour la demi-flèche.
			addLine(b.getX(),b.getY(),s1.x,s1.y,"Fleche vecteur");
			addLine(b.getX(),b.getY(),s2.x,s2.y);				
		}
		
		if(obj.getClasse().equals("GPoint")){
			setColor(obj.getCouleur());
			String pointLabel = ((GPoint) obj).getLabel();
			// A label starting with @ is treated as hidden: the point is exported without it and
			// no text is added.
			if(pointLabel.startsWith("@")) pointLabel = "";
			addPoint(((GPoint) obj).getX(),((GPoint) obj).getY(),pointLabel);
			if(obj.getLabel()!=null && !obj.getLabel().equals("") && !obj.getLabel().startsWith("@")) addString(obj.getLabel(), obj.getLabelPos().getX(), obj.getLabelPos().getY());
		}
		
		if(obj.getClasse().equals("GCercle")){
			setColor(obj.getCouleur());
			double radius = new CPoint(((GCercleAbstract) obj).getO().getX(),((GCercleAbstract) obj).getO().getY()).distance(new CPoint(((GCercleAbstract) obj).getA().getX(),((GCercleAbstract) obj).getA().getY()));
		
			if(((ObjGeom) obj).getRendu()==ObjGeom.RENDU_MAINLEVEE){
				// Générer une courbe assez irrégulière qui est aussi un genre d'approximation d'un cercle.
				double ampc = 0.0;
				// On va en faire 18 segments
				double xcs[] = new double[19];
				double ycs[] = new double[19];
				// Eighteen points 20° apart; the radius drifts by 3·ampc, a running sum of small
				// sine terms scaled to the radius. Point 18 repeats point 0 so the curve closes.
				for(int i=0;i<18;i++){
					if(i==0) ampc = radius*0.01*Math.sin(7*i*Math.PI/18.0+3*i*Math.PI/18.0+11*i*Math.PI/18.0);
					else ampc += radius*0.009*Math.sin(7*i*Math.PI/18.0+3*i*Math.PI/18.0+11*i*Math.PI/18.0);
					xcs[i] = ((GCercleAbstract) obj).getO().getX() + (radius+3.0*ampc)*Math.cos(i*Math.PI/9);
					ycs[i] = ((GCercleAbstract) obj).getO().getY() + (radius+3.0*ampc)*Math.sin(i*Math.PI/9);
				}
				xcs[18] = xcs[0];
				ycs[18] = ycs[0];
				addCurve(xcs,ycs,19, obj.getDefinition());
			}
			else{
				addCircle(((GCercleAbstract) obj).getO().getX(),((GCercleAbstract) obj).getO().getY(),radius, obj.getDefinition());
			}
		}
		
		if(obj.getClasse().equals("GAngle")){
			setColor(obj.getCouleur());
			// On trace juste la demi flèche et l'arc de cercle pour la lisibilité.
			// L'arc a un rayon de 30.
			GAngleAbstract a = (GAngleAbstract) obj;
			double keyAngles[] = a.getAngles();
			// getAngles gives degrees, as the conversions below show.
			addArc(a.getO().getX(), a.getO().getY(), GAngleAbstract.dist, keyAngles[0], keyAngles[1]);
			// Only definitions without the word saillant get the arrowhead. The sine below is
			// negated because the y axis points down.
			if(((GAngleAbstract) obj).getDefinition().indexOf("saillant") < 0){
				// Angle non saillant : on ajoute une demi-flèche à l'arc de cercle.
				// On ajoute une demi-flèche, mais il faut tenir compte du fait qu'on est dans un repère indirect.
				// Calcul de l'extrémité de la droite.
				CPoint pARC = new CPoint(a.getO().getX()+GAngleAbstract.dist*Math.cos(keyAngles[1]*Math.PI/180), 
											a.getO().getY()+GAngleAbstract.dist*Math.sin(-keyAngles[1]*Math.PI/180));
				// On construit le point as1, à distance 10 de pARC sur [pARC O].
				CPoint as1 = (new CPoint(a.getO().getX(),a.getO().getY()))
									.homothetie(pARC,
													10.0/(pARC.distance(new CPoint(a.getO().getX(),a.getO().getY()))));
				// On calcule les rotations de as1 autour de pARC d'angles -Pi/4 et -5Pi/8
				CPoint s1 = as1.rotation(pARC,-Math.PI/4.0);
				CPoint s2 = as1.rotation(pARC,-Math.PI*(1.0-0.375));
				// Les deux segments de la demi-flèche.
				addLine(pARC.x,pARC.y,s1.x,s1.y,"Fleche angle");
				addLine(pARC.x,pARC.y,s2.x,s2.y);	
			}
		}

	}
	
	public void setFileExtension(String s){
		file_ext = s;
	}
	public String getFileExtension(){ return file_ext; }
	
	public void enregistrer(){
		enregistrer(new JFileChooser());
	}
	
	public void enregistrer(File outFile) throws IOException{
		// Errors go to the caller, which tells the user. FileWriter writes with the platform
		// default charset.
		FileWriter fluxFichier = new FileWriter(outFile);
		BufferedWriter sortie  = new BufferedWriter(fluxFichier);
		try{
			sortie.write(getContent());
			sortie.flush();
		}finally{
			sortie.close();
			fluxFichier.close();
		}
	}
	
	public void enregistrer(JFileChooser jfc){
		String name = "./";
		
		if(jfc.getSelectedFile()!=null) {
			String temp = jfc.getSelectedFile().getName().toLowerCase();
				// Only the file name is kept, lowercased, with its last extension replaced:
				// Fig.PNG becomes fig.svg when the extension is svg. With no prior selection the
				// chooser is given ./.
				if(temp.indexOf(".")>=0) name =  (temp.substring(0,temp.lastIndexOf(".")) + "." + getFileExtension());
				else name =  (temp + "." + getFileExtension());
		}
		jfc.resetChoosableFileFilters();
		jfc.setFileFilter(new ExtensionFileFilter("Fichiers "+getFileExtension(), new String[]{getFileExtension()}));
		jfc.setSelectedFile(new File(name));
		
		File outFile;
		try{
	    	// Only CANCEL_OPTION stops the save; any other result writes to the selected file.
	    	if(jfc.showSaveDialog(null) != jfc.CANCEL_OPTION){
				// Si on entre ici, c'est que save a été utilisé.
	
				outFile = jfc.getSelectedFile();
	
				// The extension is appended when missing, compared without case: fig becomes
				// fig.svg, FIG.SVG is kept.
				if(!outFile.getName().toLowerCase().endsWith("."+getFileExtension())){
					outFile = new File(outFile.getCanonicalPath() + "."+getFileExtension());
					jfc.setSelectedFile(outFile);
				}
				enregistrer(outFile);
			}		
		} catch(Exception exc)  {
			System.out.println("Erreur lors de l'enregistrement du fichier : "+exc);
			JOptionPane.showMessageDialog(null, "Erreur lors de l'enregistrement du fichier : "+exc, "Erreur", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public String DoubletoString(double d){
		return DoubletoString(d,6);
	}
	
	public String DoubletoString(double d, int p){
		// Whole numbers print without a decimal point, 3.0 as 3.
		if((int)d==d)
			return Integer.toString((int) d);
		// Rounds to p decimals first: with p = 6, 0.1 + 0.2 gives 0.3 and 1/3 gives 0.333333.
		for(int i = 0; i<p; i++) d *= 10.0;
		d = Math.round(d);
		for(int i = 0; i<p; i++) d /= 10.0;
		// On met une borne de 1/1000000000 à d pour ne pas écrire des trucs dans le genre 13.000000000000000000001
		d = Math.round(1000000000 * d);
		d = d/1000000000;
		return Double.toString(d);
	}
}
