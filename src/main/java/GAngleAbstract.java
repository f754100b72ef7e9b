import java.awt.Graphics2D;

/** classe abstraite des angles orientés      */


	
	public abstract class GAngleAbstract extends ObjGeom
	{
		/** points définissant l'angle, le premier est un point quelconque de l'angle,  */
		/** le second est le sommet, le troisième est un point quelconque de l'angle     */
		GPoint O,A,B;
		ObjGeom[] obj;
		int nbobj;

		public static final int dist=30;         // Le rayon de l'arc dessiné autour du sommet de l'angle

		public GPoint getA(){return A;}
		public GPoint getB(){return B;}
		public GPoint getO(){return O;}

		//pour le dessiner
		public void setObj(ObjGeom[] obj, int nbobj){this.obj=obj; this.nbobj=nbobj;}
		public ObjGeom[] getObj(){return obj;}
		public int getNbobj(){return nbobj;}

		public abstract void paint(Graphics2D g);

		public abstract boolean isOver(double xp, double yp);
		/**
		 * epsilon is the distance tolerance, in the same units as the coordinates.
		 */
		public abstract boolean isOver(double xp, double yp,double epsilon);

		/** @return la mesure en degrés de l'angle comprise entre -180 et 180   */
		public abstract double mesure();

		public abstract boolean getIndefini();

		/** Retourne les 2 angles en degrés de l'angle                          */
		public abstract double[] getAngles();

		/**
		 * Every subclass reports this same class name.
		 */
		public String getClasse(){return "GAngle";}

		/**
		 * This is an identity comparison: only these exact point objects count.
		 */
		public boolean estDefiniPar(ObjGeom obj){return obj==A ||obj==B ||obj==O;}

		public abstract String getDefinition();
	}
