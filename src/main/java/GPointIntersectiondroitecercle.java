/*
 * Intersection n (0 or 1) of a straight object D, taken through its points A and B, with circle C,
 * which is given by its centre O and point A. Each refresh intersects the line through D's points
 * with the circle, using separate algebra for vertical lines, and orders the two roots along the
 * direction from D's A to B.
 */
import java.util.Vector;

public class GPointIntersectiondroitecercle extends GPoint
  { GCercleAbstract C;
    GDroiteAbstract D;
    int n;
	public GPointIntersectiondroitecercle(GDroiteAbstract d,GCercleAbstract c,int i)
	  { D=d;
	    C=c;
	    n=i;
	    calculePos();
	    prioriteFocus=1;
	  }

@Override
public Vector<Obj> getDefinitionObjet()
  {Vector<Obj> v=new Vector<Obj>();
   v.add(C);
   v.add(D);
   return v;
  }

@Override
public void calculePos()
  { if (D.getIndefini() || C.getIndefini()) {indefini=true; return;}

    indefini=false;
    double xx1=D.getA().getX();
    double yy1=D.getA().getY();
    double xx2=D.getB().getX();
    double yy2=D.getB().getY();
    double cx=C.getO().getX();
    double cy=C.getO().getY();
    double x3=C.getA().getX();
    double y3=C.getA().getY();

    // r is the squared radius.
    double r=(x3-cx)*(x3-cx)+(y3-cy)*(y3-cy);
    double xa=0,ya=0,xb=0,yb=0,A,B,Cte,Delta,alpha,Beta;
    // A vertical line cannot be written as y = alpha·x + Beta, so it is handled as x = xx1 with
    // the points at cy ± √Delta.
    if (xx2==xx1) //prallele ax Oy
      { Delta=r-(xx1-cx)*(xx1-cx);
        if (Delta>=0) {xa=xx1;ya=cy+Math.sqrt(Delta);xb=xx1;yb=cy-Math.sqrt(Delta);}
        else {indefini=true;return;}
        if (yy2>yy1 && n==0 || yy2<yy1 && n==1)
        {x=xb;y=yb;}
        else
        {x=xa;y=ya;}
      }
    else
      { alpha=(yy2-yy1)/(xx2-xx1);
        Beta=yy1-alpha*xx1;
        A=1+alpha*alpha;
        B=alpha*(Beta-cy)-cx;
        // Coefficients of A·x² + 2B·x + Cte = 0; for example, line y = x and a circle centred at
        // (0,0) with radius √2 give A=2, B=0, Cte=−2, Delta=4, xa=1 and xb=−1.
        Cte=cx*cx+(Beta-cy)*(Beta-cy)-r;
        Delta=B*B-A*Cte;
        if (Delta>=0) {xa=(-B+Math.sqrt(Delta))/A;ya=(alpha*xa)+Beta;xb=(-B-Math.sqrt(Delta))/A;yb=(alpha*xb)+Beta;}
        else {indefini=true;return;}

	    // With A→B heading towards larger x, (xb−xa)·(xx2−xx1) is negative, so n=0 takes (−1,−1)
	    // and n=1 takes (1,1), and the first point met from A comes first.
	    if ((xb-xa)*(xx2-xx1)>=0 && n==0 || (xb-xa)*(xx2-xx1)<=0 && n==1)
	    {x=xa;y=ya;}
	    else
	    {x=xb;y=yb;}
      }


  }

@Override
public boolean estDefiniPar(ObjGeom o) { return o==C || o==D; }


  @Override
public String getDefinition()
  { return getLabel()+"= intersection("+n+") de "+D.getLabel()+" et du cercle "+C.getLabel();
  }


}
