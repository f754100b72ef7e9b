/*
 * Intersection n (0 or 1) of two circles, recomputed on each refresh from each circle's centre O
 * and its point A. The chord-line algebra is the same as in the circle-pair case of the general
 * intersection point, but the root is picked straight from n without counting defined candidates.
 * Coincident centres, circles too far apart or a negative discriminant make the point undefined.
 */
import java.util.Vector;

public class GPointIntersectioncercles extends GPoint
  { GCercleAbstract C1;
    GCercleAbstract C2;
    int n;
	public GPointIntersectioncercles(GCercleAbstract c1,GCercleAbstract c2,int i)
	  { C1=c1;
	    C2=c2;
	    n=i;
	    calculePos();
	    prioriteFocus=1;
	  }

   @Override
public Vector<Obj> getDefinitionObjet()
  {Vector<Obj> v=new Vector<Obj>();
   v.add(C1);
   v.add(C2);
   return v;
  }

  @Override
public void calculePos()
  { if (C1.getIndefini() || C2.getIndefini())
      {indefini=true; return;}
    if  (C1.getO().getX()==C2.getO().getX() && C1.getO().getY()==C2.getO().getY()) {indefini=true;return;}

    indefini=false;
	// Each radius is the distance from a circle's centre to its point A.
	double r=new CPoint(C1.getO().getX(),C1.getO().getY()).distance(new CPoint(C1.getA().getX(),C1.getA().getY()));
	double r1=new CPoint(C2.getO().getX(),C2.getO().getY()).distance(new CPoint(C2.getA().getX(),C2.getA().getY()));
	if (!(new CPoint(C1.getO().getX(),C1.getO().getY()).distance(new CPoint(C2.getO().getX(),C2.getO().getY()))<=r+r1))
    {indefini=true;return;}

	double u=2*(C2.getO().getX()-C1.getO().getX());// coeff du terme en x
	double v=2*(C2.getO().getY()-C1.getO().getY());// coeff du terme en y
    // Chord u·X + v·Y = Cte relative to C1's centre; for example, centres (0,0) and (0,4) with
    // radii 5 and 3 give u=0, v=8, Cte=16+25−9=32, delta=147456, X=±3 and Y=4.
    double Cte=u*u/4+v*v/4-r1*r1+r*r;// terme constant
	double delta=4*u*u*Cte*Cte-4*(u*u+v*v)*(Cte*Cte-v*v*r*r);
	if (delta>=0)
		{ double x1=C1.getO().getX()+(2*u*Cte-Math.sqrt(delta))/(2*(u*u+v*v));
	      double x2=C1.getO().getX()+(2*u*Cte+Math.sqrt(delta))/(2*(u*u+v*v));
	      double y1,y2;
	      // When the centres share a y value, v is 0 and Y is taken as ±√(r1² − (X − u/2)²) around
	      // that height.
	      if (v!=0) {y1=C1.getO().getY()+(Cte-u*(x1-C1.getO().getX()))/v;
	    	     	   y2=C1.getO().getY()+(Cte-u*(x2-C1.getO().getX()))/v;
	    	      }
	      else {y1=C1.getO().getY()+v/2-Math.sqrt(r1*r1-(2*Cte-u*u)/(2*u)*((2*Cte-u*u)/(2*u)));
	            y2=C1.getO().getY()+v/2+Math.sqrt(r1*r1-(2*Cte-u*u)/(2*u)*((2*Cte-u*u)/(2*u)));
	          }

		  // For n=0 the smaller-X root is kept when C1's centre has the smaller y; in the example
		  // that is (−3,4), and n=1 gets (3,4).
		  if (n==0) {if (C1.getO().getY()<C2.getO().getY()) {x=x1;y=y1;}//avd
		             else {x=x2;y=y2;}
                    }
		  else {if (C1.getO().getY()<C2.getO().getY()) {x=x2;y=y2;}
		        else {x=x1;y=y1;}
              }
		}
	else {indefini=true;return;}

	}

  @Override
public boolean estDefiniPar(ObjGeom o) { return o==C1 || o==C2; }


  @Override
public String getDefinition()
  { return getLabel()+"= intersection("+n+") du cercle "+C1.getLabel()+" et du cercle "+C2.getLabel();
  }


}
