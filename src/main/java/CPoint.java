/** point du plan, en pixels de l'écran (y vers le bas) */
public class CPoint {
	double x,y;

	public CPoint(double x,double y){this.x=x;this.y=y;}

	public double distance(CPoint p){return Math.sqrt((p.x-x)*(p.x-x)+(p.y-y)*(p.y-y));}

	/** direction du vecteur de ce point vers p, en radians */
	public double angle(CPoint p){return Math.atan2(p.y-y,p.x-x);}

	/** projeté orthogonal de ce point sur la droite (ab) */
	public CPoint projection(CPoint a,CPoint b){
		double ux=b.x-a.x,uy=b.y-a.y;
		double t=((x-a.x)*ux+(y-a.y)*uy)/(ux*ux+uy*uy);
		return new CPoint(a.x+t*ux,a.y+t*uy);
	}

	/** image par la rotation de centre c et d'angle a (radians) */
	public CPoint rotation(CPoint c,double a){
		return new CPoint(c.x+(x-c.x)*Math.cos(a)-(y-c.y)*Math.sin(a),c.y+(x-c.x)*Math.sin(a)+(y-c.y)*Math.cos(a));
	}

	/** image par la translation de vecteur ab */
	public CPoint translation(CPoint a,CPoint b){return new CPoint(x+b.x-a.x,y+b.y-a.y);}

	/** image par la symétrie de centre c */
	public CPoint symetrie(CPoint c){return homothetie(c,-1);}

	/** image par l'homothétie de centre c et de rapport k */
	public CPoint homothetie(CPoint c,double k){return homothetie(c.x,c.y,k);}

	public CPoint homothetie(double cx,double cy,double k){return new CPoint(cx+k*(x-cx),cy+k*(y-cy));}

	public static CPoint milieu(CPoint a,CPoint b){return new CPoint((a.x+b.x)/2,(a.y+b.y)/2);}

	/** intersection des droites (ab) et (cd), null si elles sont parallèles */
	public static CPoint intersection(CPoint a,CPoint b,CPoint c,CPoint d){
		double det=(b.x-a.x)*(d.y-c.y)-(b.y-a.y)*(d.x-c.x);
		// parallèles, aux erreurs d'arrondi près (droites construites par rotation)
		if(Math.abs(det)<=1e-12*a.distance(b)*c.distance(d)) return null;
		double t=((c.x-a.x)*(d.y-c.y)-(c.y-a.y)*(d.x-c.x))/det;
		return new CPoint(a.x+t*(b.x-a.x),a.y+t*(b.y-a.y));
	}
}
