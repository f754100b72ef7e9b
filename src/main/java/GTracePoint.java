/*
 * Keeps the last 500 distinct integer positions of a point in a ring buffer and paints each one as
 * a small dot, so the point leaves a trail; it never reports a mouse hit.
 */
import java.awt.Graphics2D;
import java.util.Vector;

public class GTracePoint extends ObjGeom{
	GPoint A;
	int[] x=new int[500];
	int[] y=new int[500];
	int nb=0,index=0;
	public GTracePoint(GPoint a){
		A=a;nb=1;index=1;
		x[0]=(int)a.getX();
		y[0]=(int)a.getY();
		prioriteFocus=2;
	}
	public Vector<Obj> getDefinitionObjet(){
		Vector<Obj> v = new Vector<Obj>();
		v.add(A);
		return v;
	}
	public void paint(Graphics2D g){
		int prec=index-1;
		if (index==0) prec=499;
		// Recording happens before the visibility check, so the trail keeps growing while hidden;
		// prec wraps to slot 499 when index is 0.
		if (((int)A.getX()!=x[prec])||((int)A.getY()!=y[prec])){
			x[index]=(int)A.getX();
			y[index]=(int)A.getY();
			index=(index+1)%500;
			if (nb<500) nb+=1;
		}
		if (!getVisible()) return;	
		if (getIndefini()) return;
		g.setColor(couleur);
		for (int i=0;i<nb;i++){
			g.fillArc(x[i]-1,y[i]-1,2,2,0,360);
		}
	}
	
	public boolean isOver(double x,double y){
		return isOver(x,y,4);
	}
	public boolean isOver(double x, double y, double precision){
		return false;
	}

	public String getClasse(){return "GTracePoint";}
	public boolean estDefiniPar(ObjGeom a){
		return (a==A);
	}
	public String getDefinition(){
		String s=getLabel()+"=trace de "+A.getLabel();
		return s;
	}
}
