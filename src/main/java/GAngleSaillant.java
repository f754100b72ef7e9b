/*
 * Draws and hit-tests the angle at vertex O between rays OA and OB, always taking the opening of
 * at most 180 degrees. paint, getAngles, isOver and mesure each recompute the two ray directions
 * in degrees from the current point positions, and most of them shift negatives by 360 and order
 * the pair so that the smaller sweep can be found. When the angle is within 0.1 degree of 90 and a
 * verification over the object list confirms it, paint draws a small square mark instead of an
 * arc. getIndefini guards painting and hit testing, since a ray whose point lies on O has no
 * direction.
 */
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.util.Random;
import java.util.Vector;

public class GAngleSaillant extends GAngleAbstract {

	public GAngleSaillant(GPoint A, GPoint O, GPoint B) {
		this.A = A;
		this.O = O;
		this.B = B;
		this.prioriteFocus = 3;

	}

	/**
	 * The three defining points, in A, O, B order.
	 */
	public Vector<Obj> getDefinitionObjet() {
		Vector<Obj> o = new Vector<Obj>();
		o.add(A);
		o.add(O);
		o.add(B);
		return o;
	}


	public void paint(Graphics2D g) {

		// Stroke and color are set before the visibility test; hovering doubles the width before
		// the int cast, so a thickness of 1.5 gives 3 when hovered and 1 otherwise.
		if (getSourisSur())
			g.setStroke(new BasicStroke((int) (2. * getEpaisseur())));

		else
			g.setStroke(new BasicStroke((int) (getEpaisseur())));
		g.setColor(getCouleur());
		if (getVisible() == true && getIndefini() == false) {

			double angleOA, angleOB;
			double a;
			double b;
			double aux1;
			double angle;
			angleOA = new CPoint(O.getX(), O.getY()).angle(new CPoint(A.getX(), A.getY())) * 180
					/ Math.PI;
			angleOB = new CPoint(O.getX(), O.getY()).angle(new CPoint(B.getX(), B.getY())) * 180
					/ Math.PI;

			if (angleOA < 0)
				angleOA += 360;
			if (angleOB < 0)
				angleOB += 360;

			a = angleOA;
			b = angleOB;

			if (a < b) {
				aux1 = b;
				b = a;
				a = aux1;
			}
			// angle is the sweep between the two directions folded into [0, 180]; for directions
			// 350 and 10, a=350, b=10, a-b=340 and angle=20.
			angle = (a - b);
			if (angle > 180)
				angle = 360 - angle;

			if (getObj() != null) {
				Verification verif;
				// The 0.1-degree tolerance still marks nearly perpendicular rays; points without
				// labels receive a prefixed random label so the verification script can name them,
				// and those labels stay set after painting.
				if (Math.abs(angle - 90) < 0.1) {
					if (getO().getLabel().equals("")) {
						Random rand = new Random();
						getO().setLabel("@1" + rand.nextInt(100000));
					}
					if (getA().getLabel().equals("")) {
						Random rand = new Random();
						getA().setLabel("@2" + rand.nextInt(100000));
					}
					if (getB().getLabel().equals("")) {
						Random rand = new Random();
						getB().setLabel("@3" + rand.nextInt(100000));
					}
					verif = new Verification(
							"@10000= droite ("
									+ getO().getLabel()
									+ getA().getLabel()
									+ ");@10001=projection de "
									+ getB().getLabel()
									+ " sur @10000;"
									
									+"iflikepoint "+getO().getLabel()+"=@10001 | "+
									getO().getLabel()+"=@10001 | " +
									getO().getLabel()+"=@10001 | " +
									getO().getLabel()+"=@10001 | " +
									getO().getLabel()+"=@10001 | " +
									getO().getLabel()+"=@10001 | " +
									getO().getLabel()+"=@10001 | " +
									getO().getLabel()+"=@10001 | " +
									getO().getLabel()+"=@10001 | " +
									getO().getLabel()+"=@10001 | " +
									getO().getLabel()+"=@10001 | " +
									getO().getLabel()+"=@10001 | " +
									getO().getLabel()+"=@10001 | " +
									getO().getLabel()+"=@10001;" +
									"return true;endif;return false");

					// Only a result string equal to "true" draws the mark; otherwise execution
					// falls through to the ordinary arc.
					if (verif.estVerif(this.getObj(), this.getNbobj()).equals(
							"true")) {
						CPoint Oc = new CPoint(getO().getX(), getO().getY());
						CPoint Ac = new CPoint(getA().getX(), getA().getY());
						CPoint Bc = new CPoint(getB().getX(), getB().getY());
						// Dividing by the distance from O is defined because getIndefini rejects A
						// or B lying on O; the scaled points sit 15 units from O along each ray,
						// and Cc comes from Bc and the vector from Oc to Ac, so the two segments
						// draw the corner of the mark.
						Ac = Ac.homothetie(Oc, 15 / Oc.distance(Ac));
						Bc = Bc.homothetie(Oc, 15 / Oc.distance(Bc));
						CPoint Cc = Bc.translation(Oc, Ac);
						g.drawLine((int) (Ac.x), (int) Ac.y, (int) (Cc.x),
								(int) Cc.y);
						g.drawLine((int) (Bc.x), (int) Bc.y, (int) (Cc.x),
								(int) Cc.y);
						// Returning here skips the arc, so a confirmed right angle is drawn only
						// as the square mark.
						return;
					}
				}
			}

			// Start and extent are negated to match Java arcs, which count positive degrees
			// counterclockwise; when the gap exceeds 180 the sweep starts from the larger
			// direction, so with 350 and 10 it starts at -350 and spans -20.
			if (a - b <= 180) {

				g.drawArc((int) (O.getX()) - dist, (int) (O.getY()) - dist, 2 * dist, 2 * dist,
						(int) -(b), (int) -angle);
			} else {
				g.drawArc((int) (O.getX()) - dist, (int) (O.getY()) - dist, 2 * dist, 2 * dist,
						(int) -(a), (int) -angle);
			}
		}
	}

	/**
	 * Returns the sign-flipped ray directions in [0, 360), ordered so that the sweep from the
	 * first to the second is the smaller one; for directions 350 and 10 the gap 340 exceeds 180,
	 * so the result is {350, 10} rather than {10, 350}.
	 */
	public double[] getAngles() {
		double angleOA, angleOB;
		double a;
		double b;
		double aux1;
		angleOA = -new CPoint(O.getX(), O.getY()).angle(new CPoint(A.getX(), A.getY()))
				* 180 / Math.PI;
		angleOB = -new CPoint(O.getX(), O.getY()).angle(new CPoint(B.getX(), B.getY()))
				* 180 / Math.PI;

		if (angleOA < 0)
			angleOA += 360;
		if (angleOB < 0)
			angleOB += 360;

		a = angleOA;
		b = angleOB;

		if (a < b) {
			aux1 = b;
			b = a;
			a = aux1;
		}

		if (a - b > 180) {
			aux1 = b;
			b = a;
			a = aux1;
		}
		double[] angles = { b, a };
		return angles;
	}

	public boolean isOver(double x, double y) {
		return isOver(x, y, 2.);
	}

	public boolean isOver(double x, double y, double err) {
		if (getIndefini() == true)
			return false;
		// A hit requires the point to be within err of the arc radius dist around O, and its
		// direction to be strictly between the two ray directions, taken the short way round.
		if (Math.abs(new CPoint(O.getX(), O.getY()).distance(new CPoint(x, y))
				- dist) < err) {
			double angleOA, angleOB, ANGLE;
			double a;
			double b;
			double aux1;
			angleOA = new CPoint(O.getX(), O.getY()).angle(new CPoint(A.getX(), A.getY()))
					* 180 / Math.PI;
			angleOB = new CPoint(O.getX(), O.getY()).angle(new CPoint(B.getX(), B.getY()))
					* 180 / Math.PI;
			ANGLE = new CPoint(O.getX(), O.getY()).angle(new CPoint(x, y)) * 180 / Math.PI;

			if (angleOA < 0)
				angleOA += 360;
			if (angleOB < 0)
				angleOB += 360;
			if (ANGLE < 0)
				ANGLE += 360;

			a = angleOA;
			b = angleOB;

			if (a < b) {
				aux1 = b;
				b = a;
				a = aux1;
			}
			// With directions 10 and 350 the gap exceeds 180, so the covered sector is the
			// wrap-around part: directions 5 and 355 count, and 180 does not.
			if (a - b <= 180) {
				if (ANGLE > b && ANGLE < a)
					return true;
				else
					return false;
			}

			else {
				if (ANGLE < b || ANGLE > a)
					return true;
				else
					return false;

			}
		}
		return false;
	}

	public boolean getIndefini() {
		if (A.getIndefini() || B.getIndefini() || O.getIndefini())
			return true;
		// Exact coordinate equality is tested, so points that nearly coincide still count as
		// defined.
		if ((O.getX() == A.getX() && O.getY() == A.getY())
				|| (O.getX() == B.getX() && O.getY() == B.getY()))
			return true;
		return false;
	}

	/**
	 * Returns the absolute difference of the two directions, folded into [0, 180]; with directions
	 * 170 and -170 the raw difference 340 becomes 20, so no prior shift by 360 is needed.
	 */
	public double mesure() {
		double angleOA, angleOB;
		double angle = 0;
		angleOA = new CPoint(O.getX(), O.getY()).angle(new CPoint(A.getX(), A.getY())) * 180 / Math.PI;
		angleOB = new CPoint(O.getX(), O.getY()).angle(new CPoint(B.getX(), B.getY())) * 180 / Math.PI;

		if (Math.abs(angleOA - angleOB) > 180) {
			angle = 360 - Math.abs(angleOA - angleOB);
		} else
			angle = Math.abs(angleOA - angleOB);
		if (angle >= 360)
			angle -= 360;
		return angle;
	}

	public String getDefinition() {
		// Builds the definition text from this object's label followed by the point labels in A,
		// O, B order.
		return getLabel() + "= anglesaillant " + A.getLabel() + O.getLabel()
				+ B.getLabel();
	}

}
