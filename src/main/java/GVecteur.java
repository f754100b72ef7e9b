/*
 * Draws the vector from A to B as a line with a two-stroke arrowhead at B, and detects mouse hits
 * on it the same way a segment does. It is undefined when an endpoint is undefined or when A and B
 * coincide.
 */
import java.awt.Graphics2D;
import java.util.Vector;

public class GVecteur extends GDroiteAbstract{
	GPoint A,B;
	public GVecteur(GPoint a,GPoint b){
		A=a;
		B=b;	
		prioriteFocus=4;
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
	public void paint(Graphics2D g,int xmin,int ymin,int widthFrame,int heightFrame){
		if (!getVisible()) return;	
		if (getIndefini()) return;
		super.paint(g,xmin,ymin,widthFrame,heightFrame);
		CPoint a = new CPoint(A.getX(),A.getY());	
		CPoint b = new CPoint(B.getX(),B.getY());
		// A is brought to 10 units from B along the line and then turned by ±30° about B; with
		// A=(0,0) and B=(20,0) it becomes (10,0) before the rotation. The coincidence check in
		// getIndefini keeps the distance used here from being zero.
		a=a.homothetie(b.x,b.y,10.0/a.distance(b));
		CPoint c=a.rotation(b,Math.PI/6.0);
		CPoint d=a.rotation(b,-Math.PI/6.0);
		g.drawLine((int)B.getX(),(int)B.getY(),(int)c.x,(int)c.y);
		g.drawLine((int)B.getX(),(int)B.getY(),(int)d.x,(int)d.y);
	}
	public boolean isOver(double x,double y){
		return isOver(x,y,3);
	}
	public boolean isOver(double x, double y, double precision){
		double t=(x-A.getX())*(B.getX()-A.getX())+(y-A.getY())*(B.getY()-A.getY());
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
	public String getClasse(){return "GVecteur";}
	public String getDefinition(){
		String sA=A.getLabel();
		String sB=B.getLabel();
		String s=getLabel()+"= vecteur ["+sA+sB+"]";
		return s;
	}
}
