/*
 * Base for the drawn points: it holds the current coordinates and a construction-kind code, and
 * each subclass recomputes the position in calculePos. Painting calls calculePos first, so every
 * repaint refreshes the point from its parents before drawing. Hidden or undefined points are then
 * skipped. Hit testing accepts either the point itself or its label.
 */
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.util.Vector;

public abstract class GPoint extends ObjGeom
{ public static final int FIXE=0;
  public static final int LIBRE=1;
  public static final int SURDROITE=2;
  public static final int SURSEGMENT=3;
  public static final int SURCERCLE=4;
  public static final int MILIEU=5;
  public static final int SYMETRIE_CENTRALE=6;
  public static final int SYMETRIE_AXIALE=7;
  public static final int PROJECTIONORTHOGONALE=8;
  public static final int INTERSECTIONDROITES=9;
  public static final int INTERSECTIONDROITECERCLE=10;
  public static final int INTERSECTIONDEMIDROITECERCLE=11;
  public static final int ROTATION = 12;
  public static final int TRANSLATION = 13;
  public static final int HOMOTHETIE = 14;
  
  
  double x;
  double y;
  
  /**
   * Stays FIXE unless a subclass constructor overwrites it.
   */
  public int type = FIXE;
  
  public double getX() { return x;}
  public double getY() { return y;}
  public void setCoord(double a,double b) {x=a;y=b;}
  @Override
	public Vector<Obj> getDefinitionObjet() { return new Vector<Obj>();}
  public abstract void calculePos();
  
  @Override
  public void paint(Graphics2D g2d)
  { calculePos();
    
		  if (getVisible() && !getIndefini())
      {
		  if (getRendu()==RENDU_NORMAL || getRendu()==RENDU_MAINLEVEE)
		    {
		    	// When hovered, two wider discs of diameter 8 and then 6 are laid under the normal
		    	// 4-pixel dot; black points get fixed grey halos instead of brighter() shades.
		    	if (getSourisSur())
			     { g2d.setColor(( couleur==Color.black?Color.lightGray:couleur.brighter().brighter()));
			       g2d.fillArc((int)(x-4),(int)(y-4),8,8,0,360);
			       g2d.setColor(( couleur==Color.black?Color.gray:couleur.brighter()));
			       g2d.fillArc((int)(x-3),(int)(y-3),6,6,0,360);
			     }
		    	g2d.setColor(couleur);
		       g2d.fillArc((int)(x-2),(int)(y-2),4,4,0,360); 		    
		    }
       else
  	    {
    	   if (getRendu()==RENDU_BOIS)
           { g2d.translate(getX()-4,getY()-4);
             AlphaComposite newac=AlphaComposite.getInstance(AlphaComposite.SRC_OVER,.5f);
             Composite compositeAvant=g2d.getComposite();
             g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC));
             g2d.setPaint(getCouleur()==Color.black?Color.gray:getCouleur().brighter());

             // A half-transparent tinted disc is drawn underneath, 2 pixels larger on each side
             // when hovered.
             g2d.setComposite(newac);
             if (!getSourisSur())
			       g2d.fillArc(0,0,8,8,0,360);
              else
               g2d.fillArc(-2,-2,8+4,8+4,0,360);
               // The textured disc is always drawn at normal size with the same half-transparent
               // composite, and then the saved composite is put back.
               g2d.setPaint(getTexture());
               g2d.fillArc(0,0,8,8,0,360);
               g2d.setComposite(compositeAvant);
               g2d.translate(4-getX(),4-getY());
           }
	    }
	  }
}


  @Override
public boolean isOver(double mx,double my) { return isOver(mx, my, 4); }

  @Override
public boolean isOver(double mx,double my, double eps)
  { if (new CPoint(x,y).distance(new CPoint(mx,my))<eps) return true;
	// A position strictly within 8 pixels of the label also counts as over the point.
	if ((new CPoint(getLabelPos().getX(),getLabelPos().getY())).distance(new CPoint(mx,my))<8) return true;
	 return false;
   }
  
	 @Override
	  public String getClasse() { return "GPoint"; }
}
