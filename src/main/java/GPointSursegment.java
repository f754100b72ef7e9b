import java.util.Vector;

public class GPointSursegment extends GPoint{
    GPoint A, B;
    public GPointSursegment(GPoint A,GPoint B){
    this.A=A; this.B=B;
    type=SURSEGMENT;

	prioriteFocus = 1;
    setDeplacable(true);
    }

    /**
     * Retourne la liste des objets nécessaires à la création de cet objet.
     *
     * @return Une liste d'objets nécessaires à la création de cet objet.
     */
    public Vector<Obj> getDefinitionObjet() {
	Vector resultat = new Vector();
	resultat.add(A);
	resultat.add(B);
	return resultat;
    }

    /**
     * coordonnée X du point.
     */
    public double getX(){
        // Once calculePos has clamped x and y onto the segment, this projection returns them
        // unchanged. It returns 0 when A or B is undefined or when they coincide.
        if (!(A.getIndefini()||B.getIndefini())){
            double x2=A.getX(), y2=A.getY();
            double bx=B.getX(), by=B.getY();
            double ax=this.x, ay=this.y;
            double dx=bx-x2, dy=by-y2;
            double n=dx*dx+dy*dy;

	    if (n!=0) return (dx*(ay*dy+ax*dx)-dy*(-x2*dy+y2*dx))/n; else return 0;
        }else return 0;
    }

    /**
     * coordonnée Y du point.
     */
    public double getY(){
        if (!(A.getIndefini()||B.getIndefini())){
            double x2=A.getX(), y2=A.getY();
            // coordonuees des points A et B
            double bx=B.getX(), by=B.getY();
            double ax=this.x, ay=this.y;
            double dx=bx-x2, dy=by-y2;
            double n=dx*dx+dy*dy;
	    if (n!=0) return (dy*(ay*dy+ax*dx)+dx*(-x2*dy+y2*dx))/n; else return 0;
        }else return 0;
    }

    /**
     * utilisé par les classes dérivés pour calculer la position du point.
     */
    public void calculePos() {
        // If A or B is undefined, the point is marked undefined and the last x and y are kept.
        if (A.getIndefini() || B.getIndefini()) this.indefini=true;
        else{
            indefini = false;
            double x2=A.getX(), y2=A.getY();
            // coordonuees des points A et B
            double bx=B.getX(), by=B.getY();
            double ax=this.x, ay=this.y;
            double dx=bx-x2, dy=by-y2;
            double n=dx*dx+dy*dy;
        // A zero squared length (A equal to B) marks the point undefined instead of dividing by
        // zero.
        if (n!=0){
	    	this.x = (dx*(ay*dy+ax*dx)-dy*(-x2*dy+y2*dx))/n;
	    	this.y = (dy*(ay*dy+ax*dx)+dx*(-x2*dy+y2*dx))/n;
	    	// The projection is clamped to the bounding box of A and B, which keeps a point
	    	// already on the line within the segment. A(0,0), B(2,0), point (5,1) projects to
	    	// (5,0) and is clamped to (2,0).
	    	if (this.x > java.lang.Math.max(x2,bx))
	        	this.x = java.lang.Math.max(x2,bx);
	    	if (this.x < java.lang.Math.min(x2,bx))
	        	this.x = java.lang.Math.min(x2,bx);
	    	if (this.y > java.lang.Math.max(y2,by))
	        	this.y = java.lang.Math.max(y2,by);
	    	if (this.y < java.lang.Math.min(y2,by))
	        	this.y = java.lang.Math.min(y2,by);
        }else indefini=true;
        }
    }

    /**
     * Detremine si l'objet geom participe à la définition de cet objet.
     *
     * @param geom un objet quelconque.
     */
    public boolean estDefiniPar(ObjGeom geom) {
	if (geom == A || geom == B) return true;
	return false;
    }

    /**
     * Retourne la définition de l'objet.
     *
     * @return Une chaîne représentant la définition de cet objet.
     */
    public String getDefinition() {
	return "Point "+getLabel()+"("+getX()+","+getY()+") sur ["+
	    		A.getLabel()+B.getLabel()+"]";
    }


}
