/*
 * Wraps one geometric object and reports a number for it: the distance between a segment's two
 * endpoints, or whatever an angle's or polygon's own mesure returns. It draws nothing, is never
 * under the pointer, and depends only on the wrapped object.
 */
import java.awt.Graphics2D;
import java.util.Vector;

public class GMesure extends ObjGeom
	{ ObjGeom obj;
	  public GMesure(ObjGeom o) {obj=o;}
	  public ObjGeom getObj() {return obj;}
	  @Override
	  public Vector<Obj> getDefinitionObjet()
		{Vector<Obj> v=new Vector<Obj>();
		 v.add(obj);
		 return v;}
//	 longueur d'un segment, ou mesure calculee par l'angle ou le polygone
      public double mesure()
		{if (obj.getClasse().equals("GSegment")) {
		    GSegment gs=(GSegment)obj;
		    // Both endpoints are copied into CPoint values so CPoint.distance can measure them.
		    CPoint A = new CPoint(gs.getA().getX(),gs.getA().getY());
	  	    CPoint B = new CPoint(gs.getB().getX(),gs.getB().getY());
		    return A.distance(B);
			 }
		 if (obj.getClasse().equals("GAngle")) {
			// A class name of GAngle is cast to GAngleAbstract, which supplies the measure.
			GAngleAbstract ga = (GAngleAbstract) obj;
			return ga.mesure();
			}
		 if (obj.getClasse().equals("GPolygone")) {
			    GPolygone ga = (GPolygone) obj;
			    return ga.mesure();
				}
	    // Any other class name, such as a circle, falls through to 0.
	    return 0;
     }

	 @Override
	public String getDefinition() { return getLabel()+"= mesure de "+obj.getLabel(); }

	 @Override
	public String getClasse() { return "GMesure"; }

	 @Override
	public boolean estDefiniPar(ObjGeom o) { return o==obj;}
	 @Override
	public void paint(Graphics2D g) {}
	 @Override
	public boolean isOver(double x, double y) {return false;}
	 @Override
	 public boolean isOver(double x, double y, double epsilon) { return false; }
	}
