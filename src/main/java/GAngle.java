/*
 * Draws, hit-tests and measures an oriented angle given by a point A, its vertex O and a point B,
 * using the fixed arc radius dist from GAngleAbstract. paint and isOver both convert the
 * directions from O to A and from O to B into degrees and compare them, so they follow the same
 * arc. An arrowhead marks the B end of the arc. The angle counts as undefined, and is neither
 * painted nor hit, when any of its points is undefined or when A or B sits exactly on O.
 */
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.util.Vector;

/** Classe des angles orientés      */


	
	public class GAngle extends GAngleAbstract
	{
		/** points définissant l'angle, le premier est un point quelconque de l'angle,  */
		/** le second est le sommet, le troisième est un point quelconque de l'angle     */
		public GAngle(GPoint A, GPoint O, GPoint B)
		{
			this.A=A; this.O=O; this.B=B; prioriteFocus=3;
		}

		public Vector<Obj> getDefinitionObjet()
		{
			Vector<Obj> u=new Vector<Obj>();
			u.add(A); u.add(O); u.add(B);
			return u;
		}

		/** dessin */
		public void paint(Graphics2D g)
		{
			// A hovered angle is drawn with twice the stroke width.
			if (getSourisSur()) g.setStroke(new BasicStroke((int)(2*getEpaisseur())));
			else g.setStroke(new BasicStroke((int)getEpaisseur()));

			g.setColor(getCouleur());
			if (getVisible() && !getIndefini())
			{
				double a1=new CPoint(O.getX(),O.getY()).angle(new CPoint(A.getX(),A.getY()))*180/Math.PI;
				double a2=new CPoint(O.getX(),O.getY()).angle(new CPoint(B.getX(),B.getY()))*180/Math.PI;
				getAngles();

				// With a1=90 and a2=30, a single arc starts at -30 and sweeps -60 degrees, the
				// span between the two directions.
				if (a2<a1){
					g.drawArc((int)O.getX()-dist,(int)O.getY()-dist,2*dist,2*dist,-(int)a2,-(int)(a1-a2));
				}
				else
				{
					g.drawArc((int)O.getX()-dist,(int)O.getY()-dist,2*dist,2*dist,-(int)a2,(int)a2-180);
					g.drawArc((int)O.getX()-dist,(int)O.getY()-dist,2*dist,2*dist,-(int)a1,(int)a1+180);
				}

				// Flèche à l'extrémité de l'arc, côté B
				CPoint S=new CPoint(O.getX()+dist*Math.cos(a2*Math.PI/180),O.getY()+dist*Math.sin(a2*Math.PI/180));
				CPoint H=new CPoint(O.getX(),O.getY()).homothetie(S,10/S.distance(new CPoint(O.getX(),O.getY())));
				// The arrow's two strokes come from H turned about S by -45 and -112.5 degrees.
				CPoint H1=H.rotation(S,-Math.PI/4);
				CPoint H2=H.rotation(S,-5*Math.PI/8);
				g.drawLine((int)S.x,(int)S.y,(int)H1.x,(int)H1.y);
				g.drawLine((int)S.x,(int)S.y,(int)H2.x,(int)H2.y);
			}
		}


		/** Retourne les 2 angles de l'angle                                             */
		public double[] getAngles(){
			// Both directions are negated and shifted into 0 to 360, so -90 becomes 270; the
			// result holds A's value first, then B's.
			double a1=-new CPoint(O.getX(),O.getY()).angle(new CPoint(B.getX(),B.getY()))*180/Math.PI;
			double a2=-new CPoint(O.getX(),O.getY()).angle(new CPoint(A.getX(),A.getY()))*180/Math.PI;
			if (a1<0) a1=a1+360;
			if (a2<0) a2=a2+360;
			double[] db=new double[2]; db[0]=a2; db[1]=a1;
			return db;
		}

		/** Teste si le point est proche de l'angle                                    */
		public boolean isOver(double xp, double yp)
		{
			return isOver(xp,yp,2);
		}


		public boolean isOver(double xp, double yp,double epsilon)
		{
			if (getIndefini()) return false;
			if (Math.abs(new CPoint(O.getX(),O.getY()).distance(new CPoint(xp,yp))-dist)<epsilon)
			{
				double a1=new CPoint(O.getX(),O.getY()).angle(new CPoint(A.getX(),A.getY()))*180/Math.PI;
				double a2=new CPoint(O.getX(),O.getY()).angle(new CPoint(B.getX(),B.getY()))*180/Math.PI;
				double p1=new CPoint(O.getX(),O.getY()).angle(new CPoint(xp,yp))*180/Math.PI;

				if (a1<0) a1=a1+360;
				if (a2<0) a2=a2+360;
				if (p1<0) p1=p1+360;

				// With a1=10 and a2=350, a point at 5 degrees is on the arc, because this branch
				// fails and the other accepts anything past 350 or below 10.
				if (a2<a1)
				{
					if (p1>a2 && p1<a1)
						return true;
					else return false;
				}
				else
				{
					if (p1>a2 || p1<a1)
						return true;
					else return false;
				}
			}
			else return false;
		}


		public boolean getIndefini()
		{
			if (A.getIndefini() || B.getIndefini() || O.getIndefini())
				return true;
			else if ((O.getX()==A.getX() && O.getY()==A.getY()) || (O.getX()==B.getX() && O.getY()==B.getY()))
				return true;
			else return false;
		}

		/** @return la mesure d'un angle en degrés comprise entre -180 et 180   */
		public double mesure()
		{
			double a1=new CPoint(O.getX(),O.getY()).angle(new CPoint(A.getX(),A.getY()))*180/Math.PI;
			double a2=new CPoint(O.getX(),O.getY()).angle(new CPoint(B.getX(),B.getY()))*180/Math.PI;
			double m=a1-a2;
			// A difference of 340 becomes -20 and one of -180 becomes 180, which keeps the result
			// in (-180, 180].
			if (m<=-180) m=m+360;
			if (m>180) m=m-360;
			return m;
		}

		public String getDefinition()
		{
			return getLabel()+"= angle "+A.getLabel()+O.getLabel()+B.getLabel();
		}
	}
