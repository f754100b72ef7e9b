/*
 * Half-line starting at A and passing through B. Painting trims the inherited line limits so that
 * they start at A, and hit testing accepts points near the supporting line that do not lie behind
 * A.
 */
import java.util.Vector;

public class GDemidroite extends GDroiteAbstract {
	GPoint A;
	GPoint B;

	public GDemidroite(GPoint A, GPoint B) {
		this.A = A;
		this.B = B;
		prioriteFocus = 4;
	}

	public GPoint getA() {
		return (A);
	}

	public GPoint getB() {
		return (B);
	}

	public Vector<Obj> getDefinitionObjet() {
		Vector<Obj> v = new Vector<Obj>();
		v.add(A);
		v.add(B);
		return (v);
	}

	/**
	 * If A lies inside the window, whichever end of the inherited limits lies on the half-line
	 * (tested with tolerance 1) is kept and the other end is replaced by A; otherwise both ends
	 * are returned unchanged.
	 */
	public Bipoint getPaintLimits(double x1, double y1, double x2, double y2) {
		Bipoint bi = super.getPaintLimits(x1, y1, x2, y2);
		if (A.getX() < x1 || A.getX() > x2 || A.getY() < y1 || A.getY() > y2)
			return bi;
		if (isOver(bi.getX2(), bi.getY2(), 1))
			return new Bipoint(A.getX(), A.getY(), bi.getX2(), bi.getY2());
		return new Bipoint(bi.getX1(), bi.getY1(), A.getX(), A.getY());

	}

	/**
	 * Also undefined when A and B coincide exactly, since the direction from A to B is then
	 * missing.
	 */
	public boolean getIndefini() {
		if (A.getIndefini() || B.getIndefini())
			return true;
		else if (A.getX() == B.getX() && A.getY() == B.getY())
			return true;
		else
			return false;
	}

	public boolean isOver(double x, double y) {
		return isOver(x, y, 3);
	}

	public boolean isOver(double x, double y, double err) {
		if (getIndefini() == true)
			return false;
		else if (x < Math.min(A.getX(), B.getX())
				|| x > Math.max(A.getX(), B.getX())
				|| y < Math.min(A.getY(), B.getY())
				|| y > Math.max(A.getY(), B.getY())) {
			// With A at (0,0) and B at (10,0), the point (-5, 0.5) is 0.5 from the line but gives
			// a product of -50, so it misses, while (20, 1) gives 200 and hits.
			if (new CPoint(x, y).projection(new CPoint(A.getX(), A.getY()),
					new CPoint(B.getX(), B.getY())).distance(
					new CPoint(x, y)) < err) {
				// Outside the box of [AB], the point must lie on B's side of A.
				if ((x - A.getX()) * (B.getX() - A.getX()) + (y - A.getY()) * (B.getY() - A.getY()) > 0)
					return true;
			}
			return false;
		} else {
			// Inside the bounding box of A and B each coordinate difference from A has the same
			// sign as that of B, so the point cannot be behind A and only the distance to the line
			// is checked.
			if (new CPoint(x, y).projection(new CPoint(A.getX(), A.getY()),
					new CPoint(B.getX(), B.getY())).distance(
					new CPoint(x, y)) < err) {
				return true;
			} else {
				return false;
			}
		}
	}

	public boolean estDefiniPar(ObjGeom ptr) {
		if (ptr == A || ptr == B)
			return true;
		else
			return false;
	}

	public String getClasse() {
		return "GDemidroite";
	}

	public String getDefinition() {
		return (getLabel() + "= demi-droite [" + A.getLabel() + B.getLabel() + ")");
	}

}
