/*
 * Line through M perpendicular to line D. H, the foot of M on D, is recomputed in each method. D's
 * two points turned a quarter turn about H give two points on the perpendicular, which also passes
 * through M because MH is perpendicular to D. paint adds a right-angle mark at H on top of the
 * base drawing.
 */
import java.awt.Graphics2D;
import java.util.Vector;

/** droite perpendiculaire a une autre*/
public class GDroitePerpendiculaire extends GDroiteAbstract{
	/**point par lequel doit passer la perpendiculaire*/
	GPoint M;
	/**droite a laquelle doit etre perpendiculaire cette droite*/
	GDroiteAbstract D;
	
	public GDroitePerpendiculaire(final GDroiteAbstract D,final GPoint M){
		this.D=D;
		this.M=M;
		prioriteFocus=5;
	}
	
	@Override
	public GPoint getA(){
		
		final CPoint H = (new CPoint(M.getX(),M.getY())).projection(
		new CPoint(D.getA().getX(),D.getA().getY()),new CPoint(D.getB().getX(),D.getB().getY()));
		  
		// D's first point lies on D, so turning it about H by π/2 moves it onto the line through H
		// perpendicular to D.
		final CPoint OA = (new CPoint(D.getA().getX(),D.getA().getY())).
		rotation(H,Math.PI/2.);
		
		 
		return new GPointLibre(OA.x,OA.y);
	}
	       

	@Override
	public GPoint getB(){
		
		final CPoint H = (new CPoint(M.getX(),M.getY())).projection(
		new CPoint(D.getA().getX(),D.getA().getY()),new CPoint(D.getB().getX(),D.getB().getY()));
		  
		final CPoint OB = (new CPoint(D.getB().getX(),D.getB().getY())).
		rotation(H,Math.PI/2.);
		
		 
		return new GPointLibre(OB.x,OB.y);
	}
	
	      	
	
	@Override
	public Vector<Obj> getDefinitionObjet() {
		final Vector<Obj> ret = new Vector<Obj>();
		ret.add(M);
		ret.add(D);		
		return ret;
	}

	@Override
	public void  paint(final Graphics2D g,final int x,final int y,final int largeurf,final int hauteurf){
		// The base class draws the line, then a right-angle mark is added at H.
		super.paint(g,x,y,largeurf,hauteurf);
		// The base paint returns silently for hidden or undefined lines, so the same guard is
		// repeated before the mark is drawn.
		if(!getVisible() || getIndefini())return;
		
		final CPoint H = (new CPoint(M.getX(),M.getY())).projection(
		    new CPoint(D.getA().getX(),D.getA().getY()),new CPoint(D.getB().getX(),D.getB().getY()));
		
		final double hpg = 15.; //hauteur du marqueur
		CPoint ptg;
		// ptg is H shifted along D by the vector from D's point nearer to H toward the farther
		// one, giving a direction along D for the mark's first side.
		if(H.distance(new CPoint(D.getA().getX(),D.getA().getY())) < 
		       H.distance(new CPoint(D.getB().getX(),D.getB().getY())))
			ptg = H.translation(new CPoint(D.getA().getX(),D.getA().getY()),
					                                 new CPoint(D.getB().getX(),D.getB().getY()));
		else ptg = H.translation(new CPoint(D.getB().getX(),D.getB().getY()),
                new CPoint(D.getA().getX(),D.getA().getY()));
		// Scaling about H puts ptg0 exactly hpg = 15 pixels from H along D.
		final CPoint ptg0 = ptg.homothetie(H,hpg/H.distance(ptg));
		
		// ptg1 is the matching point on the perpendicular, and ptg2 (ptg1 shifted by the vector H
		// to ptg0) is the fourth corner of a 15 pixel square at H. The two lines draw its outer
		// sides.
		final CPoint ptg1 = ptg0.rotation(H,Math.PI/2.);
		
		final CPoint ptg2 = ptg1.translation(H,ptg0);
		g.setPaint(getCouleur());
		g.drawLine((int)ptg0.x,(int)ptg0.y,(int)ptg2.x,(int)ptg2.y);
		g.drawLine((int)ptg2.x,(int)ptg2.y,(int)ptg1.x,(int)ptg1.y);
		
	}
	
  
	@Override
	public boolean isOver(final double x,final double y) {return isOver(x,y,2.);}
	  
	@Override
	public boolean isOver(final double x,final double y,final double TOS) {
		
		if(getIndefini()) return false;
		
		
		// GA and GB are the same points as getA and getB, with the foot of M written inline. The
		// click is tested against the line through them, with a default tolerance of 2.
		final CPoint GA = (new CPoint(D.getA().getX(),D.getA().getY())).
		rotation((new CPoint(M.getX(),M.getY())).projection(
		new CPoint(D.getA().getX(),D.getA().getY()),new CPoint(D.getB().getX(),D.getB().getY())),Math.PI/2.);
		
		final CPoint GB = (new CPoint(D.getB().getX(),D.getB().getY())).
		rotation((new CPoint(M.getX(),M.getY())).projection(
		new CPoint(D.getA().getX(),D.getA().getY()),new CPoint(D.getB().getX(),D.getB().getY())),Math.PI/2.);
		
		
		if((new CPoint(x,y)).projection(GA,GB).
		         distance(new CPoint(x,y))<TOS){return true;}   
		return false;
		
	}

	@Override
	public boolean getIndefini() {
		return D.getIndefini() || M.getIndefini();
		}
	@Override
	public boolean estDefiniPar(final ObjGeom A) {
		return (A==D || A==M);
		}
	
	@Override
	public String getDefinition(){
		return getLabel() + "= droite perpendiculaire a "+D.getLabel()+" passant par "+M.getLabel();
	}
}
