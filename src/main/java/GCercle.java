/*
 * Circle given by a center O and a point A on it, so the radius is always the distance OA. isOver
 * tests a ring around that radius. force drags the circle toward a target by moving either A or O,
 * chosen by getForcableIndex, and falls back to a recursive force on that point when it cannot be
 * set directly.
 */
import java.util.Vector;

public class GCercle extends GCercleAbstract {
	GPoint O;
	GPoint A;

	public GCercle(GPoint O, GPoint A) {
		this.A = A;
		this.O = O;
		prioriteFocus = 5;
	}

	public GPoint getA() {
		return (A);
	}

	public GPoint getO() {
		return (O);
	}

	public Vector<Obj> getDefinitionObjet() {
		Vector<Obj> o = new Vector<Obj>();
		o.add(A);
		o.add(O);
		return (o);
	}

	public boolean isOver(double x, double y) {
		return isOver(x, y, 3);
	}

	/**
	 * Hit when the point's distance from O differs from the radius OA by less than err, so the
	 * tolerance is a ring on both sides of the circle.
	 */
	public boolean isOver(double x, double y, double err) {
		if (Math.abs(new CPoint(O.getX(), O.getY()).distance(new CPoint(A
				.getX(), A.getY()))
				- new CPoint(O.getX(), O.getY()).distance(new CPoint(x, y))) < err)
			return true;
		else
			return false;
	}

	public boolean getIndefini() {
		return (A.getIndefini() || O.getIndefini());
	}

	public boolean estDefiniPar(ObjGeom ptr) {
		if (ptr == A || ptr == O)
			return true;
		else
			return false;
	}

	public String getDefinition() {
		return (getLabel() + "= cercle de centre " + O.getLabel()
				+ " passant par " + A.getLabel());
	}


	public void force(double x, double y, Vector<Obj> V) {
		System.out.println("forcage du cercle");
		int i = getForcableIndex(V);
		// Index 0 keeps O and the direction of A: intersecting line OA with the circle around O
		// through the target gives two candidates, and the one nearer A is kept, so A slides along
		// its ray to the new radius.
		if (i == 0) {
			GCercle cer = new GCercle(O, new GPointLibre(x, y));
			GDroite d = new GDroite(O, A);
			GPointIntersectiondroitecercle i1 = new GPointIntersectiondroitecercle(
					d, cer, 0);
			GPointIntersectiondroitecercle i2 = new GPointIntersectiondroitecercle(
					d, cer, 1);
			GPointLibre pp = new GPointLibre(0, 0);
			if ((A.getX() - i1.getX()) * (A.getX() - i1.getX())
					+ (A.getY() - i1.getY()) * (A.getY() - i1.getY()) < (A
					.getX() - i2.getX())
					* (A.getX() - i2.getX())
					+ (A.getY() - i2.getY()) * (A.getY() - i2.getY())) {
				pp.setCoord(i1.getX(), i1.getY());
			} else {
				pp.setCoord(i2.getX(), i2.getY());
			}
			if (A.getDeplacable()) {
				A.setCoord(pp.getX(), pp.getY());
			} else {
				// When A cannot be set directly, O and each object O depends on are added to V
				// without duplicates before the chosen position is passed to A.force.
				if (!V.contains(O))
					V.add(O);
				Vector<Obj> depend = O.getDependObjet();
				for (int j = 0; j < depend.size(); j++) {
					if (!V.contains(depend.get(j)))
						V.add(depend.get(j));
				}
				A.force(pp.getX(), pp.getY(), V);
			}
		}
		// Index 1 moves O so the circle passes through the target while keeping A on it: a point
		// on the perpendicular bisector of A and the target, at distance OA from A, keeps the old
		// radius, and the candidate nearer the current O is kept.
		if (i == 1) {

			GPointLibre pp = new GPointLibre(0, 0);
			// When the target is at least twice OA away from A, the bisector misses the circle of
			// radius OA around A, so the midpoint is used and the radius grows; with A at (0,0), O
			// at (3,0) and target (10,0), 10 >= 6 and O goes to (5,0).
			if (new CPoint(A.getX(), A.getY()).distance(new CPoint(x, y)) >= 2 * new CPoint(
					A.getX(), A.getY()).distance(new CPoint(O.getX(), O.getY()))) {
				GPointMilieu midle = new GPointMilieu(A, new GPointLibre(x, y));
				pp.setCoord(midle.getX(), midle.getY());
			} else {
				GDroiteMediatrice D = new GDroiteMediatrice(A, new GPointLibre(
						x, y));
				GCercle cer = new GCercle(A, O);
				GPointIntersectiondroitecercle i1 = new GPointIntersectiondroitecercle(
						D, cer, 0);
				GPointIntersectiondroitecercle i2 = new GPointIntersectiondroitecercle(
						D, cer, 1);
				if ((O.getX() - i1.getX()) * (O.getX() - i1.getX())
						+ (O.getY() - i1.getY()) * (O.getY() - i1.getY()) < (O
						.getX() - i2.getX())
						* (O.getX() - i2.getX())
						+ (O.getY() - i2.getY()) * (O.getY() - i2.getY())) {
					pp.setCoord(i1.getX(), i1.getY());
				} else {
					pp.setCoord(i2.getX(), i2.getY());
				}
			}
			// Same fallback as for index 0 with the roles swapped: A and its dependencies go into
			// V before O.force.
			if (O.getDeplacable()) {
				O.setCoord(pp.getX(), pp.getY());
			} else {
				if (!V.contains(A))
					V.add(A);
				Vector<Obj> depend = A.getDependObjet();
				for (int j = 0; j < depend.size(); j++) {
					if (!V.contains(depend.get(j)))
						V.add(depend.get(j));
				}
				O.force(pp.getX(), pp.getY(), V);
			}
		}
	}

}
