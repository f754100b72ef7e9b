import java.util.Vector;

public class GPointIntersectiondroites extends GPoint{
    GDroiteAbstract D1, D2;
    /**
     * The position is computed as soon as both lines are set, so the point has coordinates from
     * creation.
     */
    public GPointIntersectiondroites(GDroiteAbstract D1,GDroiteAbstract D2){
    this.D1=D1; this.D2=D2;
    calculePos();

	prioriteFocus = 1;
    }

    /**
     * Retourne la liste des objets nécessaires à la création de cet objet.
     *
     * @return Une liste d'objets nécessaires à la création de cet objet.
     */
    public Vector<Obj> getDefinitionObjet() {
	Vector resultat = new Vector();
	resultat.add(D1);
	resultat.add(D2);
	return resultat;
    }

    /**
     * utilisé par les classes dérivés pour calculer la position du point.
     */
    public void calculePos() {
        // If either line is undefined, the point is marked undefined and x and y keep their last
        // values.
        if (D1.getIndefini() || D2.getIndefini()) this.indefini=true;
        else{
         indefini = false;

	 CPoint res = CPoint.intersection(new CPoint(D1.getA().getX(),D1.getA().getY()),new CPoint(D1.getB().getX(),D1.getB().getY()),new CPoint(D2.getA().getX(),D2.getA().getY()),new CPoint(D2.getB().getX(),D2.getB().getY()));
	 // A null result from CPoint.intersection also marks the point undefined and leaves x and y
	 // unchanged.
	 if (res==null) indefini=true;
	 else{
	  x = res.x;
	  y = res.y;
	 }
        }
    }

    /**
     * Detremine si l'objet geom participe à la définition de cet objet.
     *
     * @param geom un objet quelconque.
     */
    public boolean estDefiniPar(ObjGeom geom) {
	if (geom == D1 || geom == D2) return true;
	return false;
    }

    /**
     * Retourne la définition de l'objet.
     *
     * @return Une chaîne représentant la définition de cet objet.
     */
    public String getDefinition() {
	return getLabel() + "= intersection de " + D1.getLabel() + " et " + D2.getLabel();
    }

    /**
     * Détermine si cet objet est déplaçable.
     *
     * @return Le booléen true si cet objet est forçable.
     */
    public boolean getForcable() {
        // Each line's forcability is tested against the other line's dependents: D1 against D2's
        // list, D2 against D1's.
        Vector v1=D1.getDependObjet();
        Vector v2=D2.getDependObjet();
        return (D1.getForcable(v2)&&D2.getForcable(v1));
    }

    /**
     * Force l'objet à être les coordonnés x, y sans prendre en compte sa définition.
     * Ce qui entraine alors la déformation du réceau.
     *
     * @param x Coordonné x.
     * @param y Coordonné y.
     */
    public void force(double x, double y,Vector<Obj> deplace) {
        // Both lines get the same target and the same deplace list, D1 first, so whatever D1 adds
        // is visible when D2 is forced.
        D1.force(x,y,deplace);
        D2.force(x,y,deplace);
    }



}
