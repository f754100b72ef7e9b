/*
 * Perpendicular bisector of segment AB, computed afresh from A and B on every call. Its two
 * drawing points are A and B, each turned a quarter turn about the midpoint M, which puts both
 * points on the bisector.
 */
import java.util.Vector;

/** droite mediatrice a un segment */
public class GDroiteMediatrice extends GDroiteAbstract{
	
	GPoint A,B;
	
	
	public GDroiteMediatrice(final GPoint A,final GPoint B){
		super();
		this.A=A;
		this.B=B;
		prioriteFocus=5;
	}
	@Override
	public GPoint getA(){
		
		// Example: A(0,0) and B(2,0) give M(1,0). Turning A about M by π/2 lands on x = 1 one unit
		// from M, and turning B lands on x = 1 on the other side.
		final CPoint M = CPoint.milieu(new CPoint(A.getX(),A.getY()),new CPoint(B.getX(),B.getY()));
		final CPoint C = (new CPoint(A.getX(),A.getY())).rotation(M,Math.PI/2.);
		return new GPointLibre(C.x,C.y);
	}                                                    
	@Override
	public GPoint getB(){
		final CPoint M = CPoint.milieu(new CPoint(A.getX(),A.getY()),new CPoint(B.getX(),B.getY()));
		final CPoint C = (new CPoint(B.getX(),B.getY())).rotation(M,Math.PI/2.);
		return new GPointLibre(C.x,C.y);
	}
	
	      	
	
	@Override
	public Vector<Obj> getDefinitionObjet() {
		final Vector<Obj> ret = new Vector<Obj>();
		ret.add(A);
		ret.add(B);		
		return ret;
	}  
	
	  
	@Override
	public boolean isOver(final double x,final double y) {return isOver(x,y,2.);}
	  
	@Override
	public boolean isOver(final double x,final double y,final double TOS) {
		
		if(getIndefini()) return false;
		
		// Uses the same two points as getA and getB. The click is projected onto the line through
		// them and accepted within TOS, default 2.
		final CPoint M = CPoint.milieu(new CPoint(A.getX(),A.getY()),new CPoint(B.getX(),B.getY()));
		final CPoint GA = (new CPoint(A.getX(),A.getY())).rotation(M,Math.PI/2.);
		final CPoint GB = (new CPoint(B.getX(),B.getY())).rotation(M,Math.PI/2.);
		if((new CPoint(x,y)).projection(GA,GB).
		         distance(new CPoint(x,y))<TOS) {return true;}   
		return false;
		
	}	
	
	@Override
	public boolean getIndefini() {
		// Undefined when a point is undefined or A and B coincide, since M alone gives no
		// direction.
		return A.getIndefini() || B.getIndefini() || (A.getX()==B.getX() && A.getY()==B.getY());
	}	
	
	
	@Override
	public boolean estDefiniPar(final ObjGeom A) {
		return (A==this.A || A==this.B);
	}
	@Override
	public String getDefinition() {
		return getLabel() + "= mediatrice de [" + this.A.getLabel()+this.B.getLabel()+"]";
		}

}
