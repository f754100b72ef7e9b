/*
 * Angle bisector of the angle AOB. The line passes through the vertex O and through A turned about
 * O by half the angle from OA to OB. getB, isOver and getIndefini each recompute from the current
 * positions of A, O and B, so the line follows them with no stored state.
 */
import java.util.Vector;

public class GDroiteBissectrice extends GDroiteAbstract {
	GPoint O,A,B;
	public GDroiteBissectrice(final GPoint A,final GPoint O,final GPoint B){
		this.A=A;
		this.O=O;
		this.B=B;
		prioriteFocus=5;
	}
	
	@Override
	public GPoint getA(){
		return O;
	}	                                                  
	@Override
	public GPoint getB(){
		// d is the angle of OB minus the angle of OA, so turning A about O by d/2 lands halfway
		// between the two directions. Example: directions at angles 0 and π/2 give a turn of π/4.
		final double d = (new CPoint(O.getX(),O.getY())).angle(new CPoint(B.getX(),B.getY()))
	 - (new CPoint(O.getX(),O.getY())).angle(new CPoint(A.getX(),A.getY()));
		final CPoint G = (new CPoint(A.getX(),A.getY())).rotation(new CPoint(O.getX(),O.getY()),d/2.);
		return new GPointLibre(G.x,G.y);
	}
	
	      	
	
	@Override
	public Vector<Obj> getDefinitionObjet() {
		final Vector<Obj> ret = new Vector<Obj>();
		ret.add(A);
		ret.add(O);	
		ret.add(B);		       
		return ret;
	}  
	
	@Override
	public boolean isOver(final double x,final double y) {return isOver(x,y,2.);}
	  
	@Override
	public boolean isOver(final double x,final double y,final double TOS) {
		
		if(getIndefini()) return false;
		
		
		final double d = (new CPoint(O.getX(),O.getY())).angle(new CPoint(B.getX(),B.getY()))
		- (new CPoint(O.getX(),O.getY())).angle(new CPoint(A.getX(),A.getY()));
		final CPoint GA = (new CPoint(A.getX(),A.getY())).rotation(new CPoint(O.getX(),O.getY()),d/2.);
		// Uses the same second point as getB, then projects the click onto line O–GA; the default
		// tolerance is 2.
		final CPoint GB = (new CPoint(x,y)).projection(new CPoint(O.getX(),O.getY()),GA);
		if((new CPoint(x,y)).distance(GB)<TOS){return true;}   
		return false;

	}
	
	@Override
	public boolean getIndefini() {
		if(A.getIndefini() || B.getIndefini() || O.getIndefini()) return true;
		// The angle has no meaning when A or B coincides with the vertex O.
		if((O.getX()==A.getX() && O.getY()==A.getY()) || (O.getX()==B.getX() && O.getY()==B.getY()))return true;
		return false;
		}	
	
	@Override
	public String getClasse(){
		return "GDroite";
	}
	@Override
	public boolean estDefiniPar(final ObjGeom A) {
		return (A==this.A || A==this.O || A==this.B);
	}
	
	@Override
	public String getDefinition() {
		return getLabel() + "= bissectrice de " + this.A.getLabel()+ this.O.getLabel()+this.B.getLabel();
		}

}
