/*
 * Draws a segment between two GPoints with an optional marker at its midpoint, detects mouse hits
 * near it and lets a drag translate it. The segment is undefined when either endpoint is undefined
 * or when the two coincide. A drag moves A to the requested position and moves B by the same
 * offset. An endpoint that cannot be moved directly gets the request through its own force method,
 * with the other endpoint and its dependents listed as already treated.
 */
import java.awt.Graphics2D;
import java.util.Vector;

public class GSegment extends GDroiteAbstract{
	GPoint A,B;
	public GSegment(GPoint a,GPoint b){
		A=a;
		B=b;	
		prioriteFocus=3;
	}
	public Vector<Obj> getDefinitionObjet(){
		Vector<Obj> v = new Vector<Obj>();
		v.add(A); v.add(B);
		return v;
	}
	public GPoint getA(){return A;}
	public GPoint getB(){return B;}	
	public Bipoint getPaintLimits(double xmin,double ymin,double xmax,double ymax){
		return new Bipoint(getA().getX(),getA().getY(),getB().getX(),getB().getY());
	}
	public void paint(Graphics2D g){
		// Uses a default frame of 0,0,1000,700 when no frame is given.
		paint(g,0,0,1000,700);
	}
	public void paint(Graphics2D g,int xmin,int ymin,int widthFrame,int heightFrame){
		g.setColor(getCouleur());
		if (!getVisible()) return;	
		if (A.getIndefini()||B.getIndefini()) return;
		super.paint(g,xmin,ymin,widthFrame,heightFrame);
		// A segment of zero length has no direction, so it carries no marker.
		if (getMarqueur()>0 && !getIndefini()){
			g.setColor(getCouleur());
			double ax=getA().getX();
			double ay=getA().getY();
			double bx=getB().getX();
			double by=getB().getY();
			// (vx,vy) is a perpendicular of length 3 and (ux,uy) the segment direction scaled to
			// length 4; both come from the unit vector obtained by dividing by ab.
			double ab=Math.sqrt( (bx-ax)*(bx-ax) + (by-ay)*(by-ay));
			double vx = 3*(by-ay)/ab;
			double vy = 3*(ax-bx)/ab;
			double ux = 4*(bx-ax)/ab;
			double uy = 4*(by-ay)/ab;
			// Marker 7 draws a square centred on the midpoint and turned with the segment, whose
			// corners lie 5 units along and 5 units across from the midpoint.
			if (getMarqueur()==7){
				g.drawLine((int)((ax+bx)/2+5*(by-ay)/ab+5*(bx-ax)/ab),(int)((ay+by)/2+5*(ax-bx)/ab+5*(by-ay)/ab),(int)((ax+bx)/2-5*(by-ay)/ab+5*(bx-ax)/ab),(int)((ay+by)/2-5*(ax-bx)/ab+5*(by-ay)/ab));
				g.drawLine((int)((ax+bx)/2-5*(by-ay)/ab+5*(bx-ax)/ab),(int)((ay+by)/2-5*(ax-bx)/ab+5*(by-ay)/ab),(int)((ax+bx)/2-5*(by-ay)/ab-5*(bx-ax)/ab),(int)((ay+by)/2-5*(ax-bx)/ab-5*(by-ay)/ab));	
				g.drawLine((int)((ax+bx)/2-5*(by-ay)/ab-5*(bx-ax)/ab),(int)((ay+by)/2-5*(ax-bx)/ab-5*(by-ay)/ab),(int)((ax+bx)/2+5*(by-ay)/ab-5*(bx-ax)/ab),(int)((ay+by)/2+5*(ax-bx)/ab-5*(by-ay)/ab));
				g.drawLine((int)((ax+bx)/2+5*(by-ay)/ab-5*(bx-ax)/ab),(int)((ay+by)/2+5*(ax-bx)/ab-5*(by-ay)/ab),(int)((ax+bx)/2+5*(by-ay)/ab+5*(bx-ax)/ab),(int)((ay+by)/2+5*(ax-bx)/ab+5*(by-ay)/ab));
			} 
			else
			if (getMarqueur()==8){
				// Marker 8 is a circle of diameter 10 centred on the midpoint.
				g.drawArc((int)((ax+bx)/2-5),(int)((ay+by)/2-5),10,10,0,360);
			}
			else
			if (getMarqueur()==9){
				// Marker 9 is a triangle with its apex 5 units to one side of the midpoint and its
				// 10-unit base, parallel to the segment, 5 units to the other side.
				g.drawLine((int)((ax+bx)/2+5*(by-ay)/ab+5*(bx-ax)/ab),(int)((ay+by)/2+5*(ax-bx)/ab+5*(by-ay)/ab),(int)((ax+bx)/2-5*(by-ay)/ab),(int)((ay+by)/2-5*(ax-bx)/ab));
				g.drawLine((int)((ax+bx)/2-5*(by-ay)/ab),(int)((ay+by)/2-5*(ax-bx)/ab),(int)((ax+bx)/2+5*(by-ay)/ab-5*(bx-ax)/ab),(int)((ay+by)/2+5*(ax-bx)/ab-5*(by-ay)/ab));
				g.drawLine((int)((ax+bx)/2+5*(by-ay)/ab-5*(bx-ax)/ab),(int)((ay+by)/2+5*(ax-bx)/ab-5*(by-ay)/ab),(int)((ax+bx)/2+5*(by-ay)/ab+5*(bx-ax)/ab),(int)((ay+by)/2+5*(ax-bx)/ab+5*(by-ay)/ab));
			}
			else {for (int k=0;k<getMarqueur();k++){
				// Any other value draws that many ticks of length 6 across the segment, 4 units
				// apart and centred on the midpoint; for 3 the offsets along the segment are −4, 0
				// and 4.
				g.drawLine((int)((ax+bx)/2+ux*k-ux*(getMarqueur()-1)/2.0+vx),(int)((ay+by)/2+uy*k-uy*(getMarqueur()-1)/2.0+vy),(int)((ax+bx)/2+ux*k-ux*(getMarqueur()-1)/2.0-vx),(int)((ay+by)/2+uy*k-uy*(getMarqueur()-1)/2.0-vy));
			}}
		}
	}
	public boolean isOver(double x,double y){
		return isOver(x,y,3);
	}
	public boolean isOver(double x, double y, double precision){
		// A point whose projection on (AB) falls past an endpoint is rejected; only then is the
		// distance to the line compared with precision.
		double t=(x-A.getX())*(B.getX()-A.getX())+(y-A.getY())*(B.getY()-A.getY());
		// Example: A=(0,0), B=(10,0) and point (12,1) give t=120, which is above |AB|²=100, so the
		// point is not over the segment.
		if (t<0 || t>(B.getX()-A.getX())*(B.getX()-A.getX())+(B.getY()-A.getY())*(B.getY()-A.getY())) 	return false;
		if (new CPoint(x,y).projection(new CPoint(A.getX(),A.getY()),new CPoint(B.getX(),B.getY())).distance(new CPoint(x,y))<precision)return true;
		return false;
	}
	public boolean getIndefini(){
		boolean indefini = (A.getIndefini()||B.getIndefini());
		if (!indefini){
			indefini=((A.getX()==B.getX()) && (A.getY()==B.getY()));
		}
		return indefini;
	}
	public boolean estDefiniPar(ObjGeom a){
		return (a==A || a==B);
	}
	public String getClasse(){return "GSegment";}
	public String getDefinition(){
		String sA=A.getLabel();
		String sB=B.getLabel();
		String s=getLabel()+"= segment ["+sA+sB+"]";
		return s;
	}
	public boolean getForcable(){
		Vector<Obj> v1=new  Vector<Obj>();
		Vector<Obj> v2=new  Vector<Obj>();
		v1.add(A); v2.add(B);
		// Each endpoint must be movable, or forcible while the other endpoint is held; the held
		// endpoint is passed in a one-element vector.
		return ((A.getDeplacable()||A.getForcable(v2))&&(B.getDeplacable()||B.getForcable(v1)));
	}
	public void force(double newx, double newy, Vector<Obj> treated) {
		// B must move first: it is placed at newx plus the current offset B − A, and that would
		// leave B where it is if A had already been moved to newx.
		if (B.getDeplacable()) B.setCoord(newx+B.getX()-A.getX(),newy+B.getY()-A.getY());
		else {
				// A and its dependents are added to the caller's treated objects so that B's force
				// leaves A alone.
				Vector<Obj> treatedA=A.getDependObjet();
				treatedA.add(A);
				for (int i=0;i<treated.size();i++) if (!treatedA.contains(treated.get(i))) treatedA.add(treated.get(i));
				B.force(newx+B.getX()-A.getX(),newy+B.getY()-A.getY(),treatedA);
		}
		if (A.getDeplacable()) A.setCoord(newx,newy);
		else {
			Vector<Obj> treatedB=B.getDependObjet();
			treatedB.add(B);
			for (int i=0;i<treated.size();i++) if (!treatedB.contains(treated.get(i))) treatedB.add(treated.get(i));
			A.force(newx,newy,treatedB);
		}
	}
}
