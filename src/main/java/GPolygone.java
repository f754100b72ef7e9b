/*
 * Fills a polygon through shared GPoint vertices, tests whether a position lies inside it and
 * gives its area. It is painted semi-transparent, more transparent while the mouse is over it, and
 * nothing is drawn if any vertex is undefined; a two-vertex polygon is drawn as a line.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;

public class  GPolygone extends ObjGeom{
	/**
	 * Fixed capacity of 100 vertices, of which only the first nbPoints are used.
	 */
	GPoint[] A=new GPoint[100];
	int nbPoints=0;
	public GPolygone(GPoint[] AA){
		for (int i=0;i<AA.length;i++)A[i]=AA[i];
		nbPoints=AA.length;
		prioriteFocus=10;
	}
	public Vector<Obj> getDefinitionObjet(){
		Vector<Obj> v = new Vector<Obj>();
		for (int i=0;i<getNbPoints();i++) v.add(getPoint(i));
		return v;
	}
	public int getNbPoints(){return nbPoints;}
	public GPoint getPoint(int i){return A[i];}
	public void paint(Graphics2D g){
		if (!getVisible()) return;
		Color couleur = getCouleur();
		if (getSourisSur()){
			g.setColor(new Color(couleur.getRed(),couleur.getGreen(),couleur.getBlue(),80));
		} else {
			g.setColor(new Color(couleur.getRed(),couleur.getGreen(),couleur.getBlue(),125));
		}
		boolean indefini=false;
		for(int i=0;i<nbPoints;i++){
			if (A[i].getIndefini()) indefini=true;
		}
		if (!indefini){
			int[] a = new int[nbPoints];
			int[] b = new int[nbPoints];
			for (int i=0;i<nbPoints;i++){
				a[i]=(int)A[i].getX();
				b[i]=(int)A[i].getY();
			}
			if (nbPoints==2) g.drawLine(a[0],b[0],a[1],b[1]);
			else g.fillPolygon(a,b,nbPoints);
		}
	}
	public boolean isOver(double x,double y){
		return isOver(x,y,3);
	}
	public boolean isOver(double x, double y, double precision){
		// test de parite : nombre de cotes croises par une demi-droite horizontale
		boolean  oddNodes=false;		
		// Even-odd rule: each edge from vertex i to the next (the last wraps to vertex 0) that
		// straddles the horizontal through y toggles the result when it meets that line left of x.
		// The strict and non-strict bounds count a vertex lying on the line only once.
		for (int i=0;i<getNbPoints();i++){
			double xi=getPoint(i).getX();
			double yi=getPoint(i).getY();
			int j;
			if (i==getNbPoints()-1) j=0; else j=i+1;
			double xj=getPoint(j).getX();
			double yj=getPoint(j).getY();		 
			if (((yi<y)&&(yj>=y)) ||   ((yj<y)&&(yi>=y))) {
			     if (xi+(y-yi)/(yj-yi)*(xj-xi)<x) {
			        oddNodes=!oddNodes;
			     }
			}
		} 
		return oddNodes;
	}
	/**
	 * Shoelace formula: for the square (0,0),(10,0),(10,10),(0,10) the cross terms sum to 200, so
	 * the area is 100 whichever way the vertices turn.
	 */
	public double mesure(){
		double m=0;
		for (int i=0;i<getNbPoints();i++){
			int j;
			if (i==getNbPoints()-1) j=0; else j=i+1;
			m+=getPoint(i).getX()*getPoint(j).getY()-getPoint(j).getX()*getPoint(i).getY();
		}
		return Math.abs(m/2.0);
	}
	public String getClasse(){return "GPolygone";}
	public boolean estDefiniPar(ObjGeom a){
		for (int i=0;i<nbPoints;i++){
			if (A[i]==a) return true;
		}
		return false;
	}
	public String getDefinition(){
		String s=getLabel()+"= polygone ";
		for (int i=0;i<nbPoints;i++){
			s+=A[i].getLabel();
		}
		return s;
	}
}
