import java.util.Vector;

public class GPointProjection extends GPoint{
    GPoint M;
    GDroiteAbstract D;
    public GPointProjection(GDroiteAbstract D,GPoint M){
	this.D=D; this.M=M;
        type=PROJECTIONORTHOGONALE;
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
	resultat.add(M);
	resultat.add(D);
	return resultat;
    }

        /**
     * coordonnée X du point.
     */
    public double getX(){
        // getX and getY recompute the projection on every read, so they follow M and D without a
        // separate calculePos call.
        calculePos();
        return x;
    }

    /**
     * coordonnée Y du point.
     */
    public double getY(){
        calculePos();
        return y;
    }

    /**
     * utilisé par les classes dérivés pour calculer la position du point.
     */
    public void calculePos() {
        // With D or M undefined, the point is marked undefined and the last x and y are kept.
        if (D.getIndefini() || M.getIndefini()) this.indefini=true;
        else{
         indefini = false;
         // M is projected with CPoint.projection onto the two points of D.
         CPoint res =new CPoint(M.getX(),M.getY()).projection(new CPoint(D.getA().getX(),D.getA().getY()),new CPoint(D.getB().getX(),D.getB().getY()));
	 x=res.x;
	 y=res.y;

        }
    }

    /**
     * Retourne la définition de l'objet.
     *
     * @return Une chaîne représentant la définition de cet objet.
     */
    public String getDefinition() {
        return getLabel()+"=projection de "+M.getLabel()+" sur "+D.getLabel();
    }

    /**
     * Detremine si l'objet geom participe à la définition de cet objet.
     *
     * @param geom un objet quelconque.
     */
    public boolean estDefiniPar(ObjGeom geom) {
	if (geom == M || geom == D) return true;
	return false;
    }


}
