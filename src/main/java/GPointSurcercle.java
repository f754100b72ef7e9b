import java.util.Vector;

public class GPointSurcercle extends GPoint{
    GCercleAbstract C;
    public GPointSurcercle(GCercleAbstract C){
        this.C=C;
        type=SURCERCLE;
	setDeplacable(true);

	prioriteFocus = 1;
	calculePos();
    }

    /** Retourne la liste des objets nécessaires à la création de cet objet.
     * @return Une liste d'objets nécessaires à la création de cet objet.
     */
    public Vector<Obj> getDefinitionObjet() {
	Vector resultat = new Vector();
	resultat.add(C);
	return resultat;
    }

    /**
     * getX and getY return 0 instead of the stored value while the circle's O or A is undefined.
     */
    public double getX(){
	if (!C.getA().getIndefini() &&
	    !C.getO().getIndefini())
	    return x;
	else return 0;
    }

    public double getY(){
	if (!C.getA().getIndefini() &&
	    !C.getO().getIndefini())
	    return y;
	else return 0;
    }

    /** utilisé par les classes dérivés pour calculer la position du point.
     */
    public void calculePos() {
	if (!C.getA().getIndefini() &&
	    !C.getO().getIndefini()){
	    indefini = false;

	    double x=this.x;
	    double y=this.y;
	    double ox=C.getO().getX();
	    double oy=C.getO().getY();
	    double ax=C.getA().getX();
	    double ay=C.getA().getY();
	    double delta;

	    // rayon is the squared radius. A square root is taken only where a point is placed.
	    double rayon=(ax-ox)*(ax-ox)+(ay-oy)*(ay-oy);//on evite un sqrt
	    // A vertical line through O has no slope, so the point goes straight above or below O on
	    // the same side as before.
	    if (this.x==ox){//si on est sur l'axe des ordonnées
        x=ox;
        if (this.y>oy) y=oy+java.lang.Math.sqrt(rayon);
        else y=oy-java.lang.Math.sqrt(rayon);
        }else{
        // The line from O through the old position, y = a x + b, is intersected with the circle,
        // and the root on the old side of O is kept. O(0,0), A(5,0), old (1,1): a=1, b=0,
        // delta=50, giving about (3.54,3.54).
        double a=(this.y-oy)/(this.x-ox);
        double b=-a*ox+oy;
    	//equation de la forme mx²+2nx+p=0
        //avec
        double m=1+a*a;
        double n=a*(b-oy)-ox;
        double p=ox*ox+(b-oy)*(b-oy)-rayon;

        delta=n*n-m*p;
        // With negative delta, x and y keep their previous values.
        if (delta>=0){
        if (this.x>ox){
            x=(-n+java.lang.Math.sqrt(delta))/m;
            y=a*x+b;
        }else{
            x=(-n-java.lang.Math.sqrt(delta))/m;
            y=a*x+b;
        }
        }
	}
        this.x=x; this.y=y;
        }else indefini = true;
    }

    /**
     * Detremine si l'objet geom participe à la définition de cet objet.
     *
     * @param geom un objet quelconque.
     */
    public boolean estDefiniPar(ObjGeom geom) {
	if (geom == C) return true;
	return false;
    }

    /**
     * Retourne la définition de l'objet.
     * @return Une chaîne représentant la définition de cet objet.
     */
    public String getDefinition() {
	return "Point "+getLabel()+"("+getX()+","+getY()+") sur cercle "+C.getLabel();
    }


}
