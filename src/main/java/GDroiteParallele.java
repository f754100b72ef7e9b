/*
 * Line through M parallel to line D. The second point H is M shifted by the vector from D's first
 * point to its second, so M–H has D's direction. calculePos rebuilds H from the current positions
 * in the constructor, in getB and in isOver, and replaces the field with a new point each time.
 */
import java.util.Vector;

/** droite parallele a une droite donnee par un point*/
public class GDroiteParallele extends GDroiteAbstract {
	/**point par lequel doit passer la parallele*/
	GPoint M;
	/**droite parallele a cette droite*/
	GDroiteAbstract D;
	
	GPoint H = new GPointLibre(0.,0.);
	
	public GDroiteParallele(final GDroiteAbstract D,final GPoint M){
		this.D=D;
		this.M=M;
		prioriteFocus=5;
		calculePos();
	}
	@Override
	public GPoint getA(){return M;}
	@Override
	public GPoint getB(){
		calculePos();
		return H;
	}

	@Override
	public Vector<Obj> getDefinitionObjet() {
		final Vector<Obj> ret = new Vector<Obj>();
		ret.add(M);
		ret.add(D);
		return ret;
	}

	@Override
	public boolean isOver(final double x,final double y) {return isOver(x,y,2.);}
	  
	@Override
	public boolean isOver(final double x,final double y,final double TOS) {
		
		if(getIndefini()) return false;
		
		calculePos();
		if(new CPoint(x,y).projection(new CPoint(M.getX(),M.getY()),new CPoint(H.getX(),H.getY())).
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

	public void calculePos(){
		// Example: D through (0,0) and (3,4) with M(1,1) gives H(4,5).
		CPoint NO = (new CPoint(M.getX(),M.getY())).
	    translation(
	        new CPoint(D.getA().getX(),D.getA().getY()),new CPoint(D.getB().getX(),D.getB().getY()));
	    H=new GPointLibre(NO.x,NO.y);
	}
	@Override
	public String getDefinition(){
		return getLabel() + "= droite parallele a "+D.getLabel()+" passant par "+M.getLabel();
	}
	
}
