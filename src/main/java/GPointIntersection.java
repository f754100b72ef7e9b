/*
 * Intersection of two objects, with the case chosen by class name: two circles, a circle with a
 * segment, half-line or line, or two of the straight kinds. calculePos(i) computes candidate i of
 * getMaxPoints candidates (2 when a circle is involved, 1 otherwise) and sets indefini when that
 * candidate does not exist. The public calculePos tries the candidates in order and stops at the
 * (n+1)-th defined one, so n counts only intersections that exist. Forcing the point is passed on
 * to both parents.
 */
import java.util.Vector;

public class GPointIntersection extends GPoint
  { ObjGeom obj1;
    ObjGeom obj2;
    int n;
	public GPointIntersection(ObjGeom o1,ObjGeom o2,int i)
	  { obj1=o1;
	    obj2=o2;
	    n=i;
	    prioriteFocus=1;
	    calculePos();
	  }
	public GPointIntersection(ObjGeom o1,ObjGeom o2)
	{ this(o1,o2,0);
	}
	@Override
	public Vector<Obj> getDefinitionObjet()
	{Vector<Obj> v=new Vector<Obj>();
	v.add(obj1);
	v.add(obj2);
	return v;}
	
	@Override
	public void calculePos()
	{int nbr=0;
	 // Example: with n=1 and a circle that a line crosses twice, candidate 0 brings the count to 1
	 // and candidate 1 brings it to 2 and returns; if only one candidate exists, the loop ends and
	 // the point is undefined.
	 for (int i=0;i<=getMaxPoints()-1;i++)
	{ calculePos(i);
	  if (!getIndefini()) nbr++;
	  if (nbr==n+1) return;
	}
	indefini=true;
	}


	
 void calculePos(int i)
	{ if (obj1.getIndefini() || obj2.getIndefini()) {indefini=true;return ;}

	  if (obj1.getClasse().equals("GCercle") && obj2.getClasse().equals("GCercle"))
	  { GCercleAbstract gcx1=(GCercleAbstract)obj1;
	    GCercleAbstract gcx2=(GCercleAbstract)obj2;
	    // Concentric circles leave the point undefined.
	    if (gcx1.getO().getX()==gcx2.getO().getX() && gcx1.getO().getY()==gcx2.getO().getY()) {indefini=true;return;}

	      indefini=false;
	      double r=new CPoint(gcx1.getO().getX(),gcx1.getO().getY()).distance(new CPoint(gcx1.getA().getX(),gcx1.getA().getY()));
	      double r1=new CPoint(gcx2.getO().getX(),gcx2.getO().getY()).distance(new CPoint(gcx2.getA().getX(),gcx2.getA().getY()));
	      // Centres farther apart than r + r1 cannot meet.
	      if (!(new CPoint(gcx1.getO().getX(),gcx1.getO().getY()).distance(new CPoint(gcx2.getO().getX(),gcx2.getO().getY()))<=r+r1))//cercle exterieur
	      {indefini=true;return;}

	      // Subtracting the two circle equations, with coordinates taken relative to the first
	      // centre, leaves the chord line u·X + v·Y = Cte; for example, centres (0,0) and (4,0)
	      // with radii 5 and 3 give u=8, v=0, Cte=16+25−9=32.
	      double u=2*(gcx2.getO().getX()-gcx1.getO().getX());// coeff du terme en x
	      double v=2*(gcx2.getO().getY()-gcx1.getO().getY());// coeff du terme en y
	      double Cte=u*u/4+v*v/4-r1*r1+r*r;// terme constant
   	      // Discriminant of the quadratic in X obtained by putting the chord line into the first
   	      // circle's equation; it is negative when the circles miss.
   	      double delta=4*u*u*Cte*Cte-4*(u*u+v*v)*(Cte*Cte-v*v*r*r);
	      if (delta>=0)
	      { double x1=gcx1.getO().getX()+(2*u*Cte-Math.sqrt(delta))/(2*(u*u+v*v));// X dpts d'intersec
	        double x2=gcx1.getO().getX()+(2*u*Cte+Math.sqrt(delta))/(2*(u*u+v*v));
	        double y1,y2;
	        // When v is 0 the centres share a y value, so the chord is vertical and Y cannot come
	        // from the line; the else branch takes Y = ±√(r1² − (X − u/2)²) around that shared
	        // height. In the example X=4 and Y=∓3.
	        if (v!=0) {y1=gcx1.getO().getY()+(Cte-u*(x1-gcx1.getO().getX()))/v;//Y dpts d'intersec
	    	     	   y2=gcx1.getO().getY()+(Cte-u*(x2-gcx1.getO().getX()))/v;
	    	      }
	        else {y1=gcx1.getO().getY()+v/2-Math.sqrt(r1*r1-(2*Cte-u*u)/(2*u)*((2*Cte-u*u)/(2*u)));
	              y2=gcx1.getO().getY()+v/2+Math.sqrt(r1*r1-(2*Cte-u*u)/(2*u)*((2*Cte-u*u)/(2*u)));
	            }

		    // Candidate 0 is the smaller-X root when the first centre has the smaller y, otherwise
		    // the larger-X root, and candidate 1 is the other one; in the example the y values are
		    // equal, so candidate 0 is (4,3).
		    if (i==0) {if (gcx1.getO().getY()<gcx2.getO().getY()) {x=x1;y=y1;}//avd
		               else {x=x2;y=y2;}
                      }
		    else {if (gcx1.getO().getY()<gcx2.getO().getY()) {x=x2;y=y2;}
		          else {x=x1;y=y1;}
              }
				}
	      else {indefini=true;return;}
        }


	  if  ((obj1.getClasse().equals("GCercle") && (obj2.getClasse().equals("GSegment") || obj2.getClasse().equals("GDemidroite") || obj2.getClasse().equals("GDroite")))
	        || (obj2.getClasse().equals("GCercle") && (obj1.getClasse().equals("GSegment") || obj1.getClasse().equals("GDemidroite") || obj1.getClasse().equals("GDroite"))))
	  { GCercleAbstract gc = null;
	    GDroiteAbstract gd = null;
	    if (obj1.getClasse().equals("GCercle")) {gc=(GCercleAbstract)obj1;gd=(GDroiteAbstract)obj2;}
	    else {gc=(GCercleAbstract)obj2;gd=(GDroiteAbstract)obj1;}

	    indefini=false;

	    double xx1=gd.getA().getX();
	    double yy1=gd.getA().getY();
	    double xx2=gd.getB().getX();
	    double yy2=gd.getB().getY();
	    double cx=gc.getO().getX();
	    double cy=gc.getO().getY();
	    double x3=gc.getA().getX();
	    double y3=gc.getA().getY();
	    // r holds the squared radius, which the circle equation uses directly.
	    double r=(x3-cx)*(x3-cx)+(y3-cy)*(y3-cy);
        double xa=0,ya=0,xb=0,yb=0,A,B,C,Delta,alpha,Beta;
	    if (xx2==xx1) //parallele a l'axe Oy
	      { Delta=r-(xx1-cx)*(xx1-cx);
	        if (Delta>=0) {xa=xx1;ya=cy+Math.sqrt(Delta);xb=xx1;yb=cy-Math.sqrt(Delta);}//ordonnées des 2 ptsd'intersec
	        else {indefini=true;return;}
	        // Candidate 0 is the lower-y point when the line runs from A towards larger y,
	        // otherwise the higher-y point, so the order follows the direction A→B.
	        if (yy2>yy1 && i==0 || yy2<yy1 && i==1)
	        {x=xb;y=yb;}
	        else
	        {x=xa;y=ya;}
	      }
	    else
	      { alpha=(yy2-yy1)/(xx2-xx1);
	        Beta=yy1-alpha*xx1;
            A=1+alpha*alpha;
            B=alpha*(Beta-cy)-cx;
            C=cx*cx+(Beta-cy)*(Beta-cy)-r;
            Delta=B*B-A*C;
            if (Delta>=0) {xa=(-B+Math.sqrt(Delta))/A;ya=(alpha*xa)+Beta;xb=(-B-Math.sqrt(Delta))/A;yb=(alpha*xb)+Beta;}
            else {indefini=true;return;}

	        // xa is the larger-x root. For A=(0,0), B=(1,0) and the unit circle at the origin,
	        // xa=1, xb=−1 and (xb−xa)·(xx2−xx1)=−2, so candidate 0 is (−1,0), the first point met
	        // going from A towards B.
	        if ((xb-xa)*(xx2-xx1)>=0 && i==0 || (xb-xa)*(xx2-xx1)<=0 && i==1)
	        {x=xa;y=ya;}
	        else
	        {x=xb;y=yb;}
          }
	  }

	  if ((obj1.getClasse().equals("GSegment") || obj1.getClasse().equals("GDemidroite") || obj1.getClasse().equals("GDroite"))
	       &&
	  	  (obj2.getClasse().equals("GSegment") || obj2.getClasse().equals("GDemidroite") || obj2.getClasse().equals("GDroite")))
	  { GDroiteAbstract d1=(GDroiteAbstract)obj1;
	  	GDroiteAbstract d2=(GDroiteAbstract)obj2;
        indefini=false;
        CPoint D1=new CPoint(d1.getA().getX(),d1.getA().getY());
        CPoint D2=new CPoint(d1.getB().getX(),d1.getB().getY());
        CPoint E1=new CPoint(d2.getA().getX(),d2.getA().getY());
        CPoint E2=new CPoint(d2.getB().getX(),d2.getB().getY());
        // The lines through each pair of defining points are passed in, and a null result leaves
        // the point undefined.
        CPoint inter=CPoint.intersection(D1,D2,E1,E2);
        if (inter==null) {indefini=true; return;}
		else
		{ x=inter.x;
          y=inter.y;
    	}
      }

      // After any case, a segment or half-line parent must pass its own isOver test at the
      // computed point, so a crossing beyond its extent is undefined; lines and circles pass
      // without a check.
      if ((obj1.getClasse().equals("GSegment") || obj1.getClasse().equals("GDemidroite")) && ((GDroiteAbstract)obj1).isOver(x,y)
    	|| !obj1.getClasse().equals("GSegment") &&  !obj1.getClasse().equals("GDemidroite"))
         {
		 if ((obj2.getClasse().equals("GSegment") || obj2.getClasse().equals("GDemidroite")) && ((GDroiteAbstract)obj2).isOver(x,y)
		  	|| !obj2.getClasse().equals("GSegment") &&  !obj2.getClasse().equals("GDemidroite"))
   	         {}
   	         else
               {indefini=true;return;}
            }
          else
               {indefini=true;return;}
	}

 /**
  * True only for index 0 when a circle is involved, the only case where index 1 exists.
  */
 public boolean more()
   {return ((obj1.getClasse().equals("GCercle") || obj2.getClasse().equals("GCercle")) && n==0);}

  public int getMaxPoints(){
        if (obj1.getClasse().equals("GCercle") || obj2.getClasse().equals("GCercle"))
        {return 2;}
        else {return 1;}
   }

  @Override
public boolean estDefiniPar(ObjGeom o) { return o==obj1 || o==obj2; }


  @Override
public String getDefinition()
  { return getLabel()+"= intersection("+n+") de "+obj1.getLabel()+" et de "+obj2.getLabel();
  }

  /**
   * The point is forcable only when each parent is forcable given the objects that depend on the
   * other parent.
   */
  @Override
public boolean getForcable()
{ Vector<Obj> obj_deobj1=obj1.getDependObjet();
  Vector<Obj> obj_deobj2=obj2.getDependObjet();
  return obj1.getForcable(obj_deobj2) && obj2.getForcable(obj_deobj1);
}

  @Override
public void force(double xf,double yf,Vector<Obj> v)
	{ obj1.force(xf,yf,v);
      obj2.force(xf,yf,v);
    }


}
