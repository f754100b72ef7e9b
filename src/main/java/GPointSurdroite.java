import java.util.Vector;

public class GPointSurdroite extends GPoint{
    GDroiteAbstract D;
    public GPointSurdroite(GDroiteAbstract D){
        type=SURDROITE;
	this.D=D;
	setDeplacable(true);

	prioriteFocus = 1;
    }

    /**
     * Retourne la liste des objets nécessaires à la création de cet objet.
     *
     * @return Une liste d'objets nécessaires à la création de cet objet.
     */
    public Vector<Obj> getDefinitionObjet() {
	Vector resultat = new Vector();
	resultat.add(D);
	return resultat;
    }

    /**
     * coordonnée X du point.
     */
    public double getX(){
        // The stored x, y is projected onto line AB on every read. A zero-length or undefined line
        // returns 0.
        if (!D.getIndefini()){
            double x2=D.getA().getX(), y2=D.getA().getY();
            double bx=D.getB().getX(), by=D.getB().getY();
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
        if (!D.getIndefini()){
            double x2=D.getA().getX(), y2=D.getA().getY();
            double bx=D.getB().getX(), by=D.getB().getY();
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
        // Unlike getX and getY, this writes the projected coordinates back into x and y.
        if (D.getIndefini()) this.indefini=true;
        else{
         indefini = false;
            double x2=D.getA().getX(), y2=D.getA().getY();
            // coordonuees des points de la droite et du point en question
            double bx=D.getB().getX(), by=D.getB().getY();
            // These formulas give the foot of the perpendicular from (ax,ay). A(0,0), B(2,0),
            // point (1,3): dx=2, dy=0, n=4, giving (1,0).
            double ax=this.x, ay=this.y;
            double dx=bx-x2, dy=by-y2;
            double n=dx*dx+dy*dy;

	// n is the squared length of AB. When A and B coincide it is 0, the projection is undefined,
	// and this division is skipped.
	if (n!=0){
         this.x = (dx*(ay*dy+ax*dx)-dy*(-x2*dy+y2*dx))/n;
	 this.y = (dy*(ay*dy+ax*dx)+dx*(-x2*dy+y2*dx))/n;
	 }else indefini=true;
        }
    }

    /**
     * Detremine si l'objet geom participe à la définition de cet objet.
     *
     * @param geom un objet quelconque.
     */
    public boolean estDefiniPar(ObjGeom geom) {
	if (geom == D) return true;
	return false;
    }

    /**
     * Retourne la définition de l'objet.
     *
     * @return Une chaîne représentant la définition de cet objet.
     */
    public String getDefinition() {
	return "Point "+getLabel()+"("+getX()+","+getY()+") sur "+D.getLabel();
    }


}
