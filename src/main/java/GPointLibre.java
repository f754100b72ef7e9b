/**
 * The coordinates are stored directly, so calculePos does nothing and no object defines this
 * point.
 */
public class GPointLibre  extends GPoint{
    public GPointLibre(double x,double y){
	this.x=x;
	this.y=y;
        type=LIBRE;
	setDeplacable(true);

	prioriteFocus = 1;
    }

    /**
     * utilisé par les classes dérivés pour calculer la position du point.
     */
    public void calculePos() {
    }

    /**
     * Detremine si l'objet geom participe à la définition de cet objet.
     *
     * @param geom un objet quelconque.
     */
    public boolean estDefiniPar(ObjGeom geom) {
	return false;
    }

    /**
     * Retourne la définition de l'objet.
     *
     * @return Une chaîne représentant la définition de cet objet.
     */
    public String getDefinition() {
        return "Point "+getLabel()+"("+getX()+","+getY()+")";
    }


}
