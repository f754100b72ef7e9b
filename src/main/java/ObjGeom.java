import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.TexturePaint;

/** type générale des objets géométrique */
public abstract class ObjGeom extends Obj{

	boolean plein=false;	
	double epaisseur=1; // épaisseur du trait
	int decalX=0,decalY=0; // utiliser pour calculer le déplacement du curseur depuis l'objet
	int debutMouvX=0,debutMouvY=0;
	TexturePaint texture;
	int modeTrait=0; // 0 normal, 1 tiretlong, 2 pointille, 3 tiretpointille, 4 tiretcourt
	int marqueur=0; // 0 aucun, > 0 nombre de barres (7, 8 et 9 : marqueurs particuliers)
	public static final int RENDU_NORMAL=0;
	public static final int RENDU_MAINLEVEE=1;
	public static final int RENDU_BOIS=2;
	int rendu=RENDU_NORMAL;
		
	public boolean getPlein(){return plein;}
	public void setPlein(boolean plein){this.plein=plein;}
	
	public void setDecal(int x,int y){decalX=x;decalY=y;}
	public int getDecalX(){return decalX;}
	public int getDecalY(){return decalY;}
	public void setDebutMouv(int x,int y){debutMouvX=x;debutMouvY=y;}
	public int getDebutMouvX(){return debutMouvX;}
	public int getDebutMouvY(){return debutMouvY;}
	
	public boolean getSourisSur(){return sourisSur;}
	public void setSourisSur(boolean b){sourisSur=b;}
	
	public void setEpaisseur(double epaisseur){this.epaisseur=epaisseur;}
	public double getEpaisseur(){return epaisseur;}
	
	public void setRendu(int rendu){this.rendu=rendu;}
	public int getRendu(){return rendu;}
	
	public void setTexture(TexturePaint texture){this.texture=texture;}
	public TexturePaint getTexture(){return texture;}
	
	public void setModeTrait(int modeTrait){this.modeTrait=modeTrait;}
	public int getModeTrait(){return modeTrait;}
	
	
	public void setMarqueur(int m){marqueur=m;}
	public int getMarqueur(){return marqueur;}
	
	
	// renvoie une chaine contenant les options
	public String getOptions(){
		String res="{";
		// couleur must be set before this call. Colours other than the six named ones are written
		// as getRGB(), the signed ARGB int, which is negative for any opaque colour.
		if(getCouleur().equals(Color.black)) res+="noir";
		else if(getCouleur().equals(Color.red)) res+="rouge";
		else if(getCouleur().equals(Color.blue)) res+="bleu";
		else if(getCouleur().equals(Color.yellow)) res+="jaune";
		else if(getCouleur().equals(Color.orange)) res+="orange";
		else if(getCouleur().equals(Color.green)) res+="vert";
		else res+="rgb "+getCouleur().getRGB();
		res+="}";
		
		if(!getVisible()) res+="{invisible}";
		if(getPlein()) res+="{plein}";
		
		// Mode 0 and values outside 1 to 4 write nothing.
		if(getModeTrait()==1) res+="{tiretlong}";
		if(getModeTrait()==2) res+="{pointille}";
		if(getModeTrait()==3) res+="{tiretpointille}";
		if(getModeTrait()==4) res+="{tiretcourt}";
		
		// Only a width of exactly 2 is written, so any other width is lost from the options
		// string.
		if(getEpaisseur()==2) res+="{epais}";
		
		if(getMarqueur()>0) res+="{marqueur "+getMarqueur()+"}";
		return res;
	}
	
	/** applique le mode trait : setStroke en fonction du stroke actuel et de modeTrait */
	public void appModeTrait(Graphics2D g){
		// The current stroke must be a BasicStroke. Its width is kept and only the dash pattern
		// changes; for example {10,5} draws 10 units and skips 5. Mode 0 or an unknown value
		// leaves the stroke unchanged.
		if(getModeTrait() == 1){
			g.setStroke(new BasicStroke(((BasicStroke) g.getStroke()).getLineWidth(),BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10,new float []{10,5},0));
		}else	if(getModeTrait() == 2){
			g.setStroke(new BasicStroke(((BasicStroke) g.getStroke()).getLineWidth(),BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10,new float []{1,3},0));
		}else	if(getModeTrait() == 3){
			g.setStroke(new BasicStroke(((BasicStroke) g.getStroke()).getLineWidth(),BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10,new float []{8,2,2,2},0));
		}else	if(getModeTrait() == 4){
			g.setStroke(new BasicStroke(((BasicStroke) g.getStroke()).getLineWidth(),BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10,new float []{5,10},0));
		}
	}
	
	/** renvoie true si le point (x,y) est sur l'objet (à un certaine précision près) */
	public abstract boolean isOver(double x,double y);
	
	/** idem que isOver mais en donnnant un thickness supplémentaire */
	public abstract boolean isOver(double x,double y,double thickness);
}
