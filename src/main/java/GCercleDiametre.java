/*
 * Circle on segment AB as diameter: the center is the midpoint of A and B and the radius is half
 * of AB, both recomputed from the current positions on each call.
 */
import java.util.Vector;

public class GCercleDiametre extends GCercleAbstract {
	GPoint B;
	GPoint A;

	GCercleDiametre(GPoint A, GPoint B) {
		this.A = A;
		this.B = B;
		prioriteFocus = 5;
	}

	public GPoint getA() {
		return (A);
	}

	/**
	 * A new free point is built on each call, so callers get the midpoint as it is at that moment.
	 */
	public GPoint getO() {
		return (new GPointLibre((A.getX() + B.getX()) / 2,
				(A.getY() + B.getY()) / 2));
	}

	GPoint getB() {
		return (B);
	}

	public Vector<Obj> getDefinitionObjet() {
		Vector<Obj> o = new Vector<Obj>();
		o.add(A);
		o.add(B);
		return (o);
	}

	public boolean isOver(double x, double y) {
		return isOver(x, y, 3);
	}

	/**
	 * Same ring test as the center-and-point circle, with the radius measured from the midpoint to
	 * A.
	 */
	public boolean isOver(double x, double y, double err) {
		GPoint O = new GPointLibre((A.getX() + B.getX()) / 2, (A.getY() + B
				.getY()) / 2);
		if (Math.abs(new CPoint(O.getX(), O.getY()).distance(new CPoint(A
				.getX(), A.getY()))
				- new CPoint(O.getX(), O.getY()).distance(new CPoint(x, y))) < err)
			return true;
		else
			return false;
	}

	public boolean getIndefini() {
		return (A.getIndefini() || B.getIndefini());
	}

	public boolean estDefiniPar(ObjGeom ptr) {
		if (ptr == A || ptr == B)
			return true;
		else
			return false;
	}

	public String getDefinition() {
		return (getLabel() + "= cercle de diametre [" + A.getLabel()
				+ B.getLabel() + "]");
	}

}
