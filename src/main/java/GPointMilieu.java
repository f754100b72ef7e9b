import java.util.Vector;

public class GPointMilieu extends GPoint{
    GPoint A,B;
    boolean forceA;
    public GPointMilieu(GPoint A,GPoint B){
        this.A=A; this.B=B;
        type=MILIEU;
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
	resultat.add(B);
	resultat.add(A);
	return resultat;
    }
    /**
     * utilisé par les classes dérivés pour calculer la position du point.
     */
    public void calculePos() {
        if (A.getIndefini() || B.getIndefini()) indefini=true;
        else{
         indefini = false;
         // Midpoint of A and B: A(0,0) and B(4,2) give (2,1).
         x = (A.getX()+B.getX())/2;
         y = (A.getY()+B.getY())/2;
        }
    }
    /**
     * Détemine si l'objet geom participe à la définition de cet objet.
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
	return getLabel()+"=milieu de ["+A.getLabel()+B.getLabel()+"]";
    }
    /**
	 * Force l'objet à être les coordonnés px, py sans prendre en compte sa définition.
	 * Les objets qui définissent cet object se déplace de manière cohérente, si il peuvent.
	 * Dans le cas contraire, une classe dérivée peut prendre comme choix de se déplacer de manière incohérente.
	 * @param px Coordonné x.
	 * @param py Coordonné y.
	 */
	public void force(double px,double py,Vector<Obj> deplace){
        // getForcableIndex picks which defining point moves: 0 keeps A and moves B, 1 keeps B and
        // moves A, and any other value moves nothing.
        int num=getForcableIndex(deplace);

        if (num==0){
        if (B.getDeplacable()){
            // B is set to 2P minus A so that the midpoint lands on P. With A(0,0) and target
            // (2,1), B goes to (4,2).
            B.setCoord(2*px-A.getX(),2*py-A.getY());
        }else{
           // When B cannot be moved directly, A and its dependents are added to deplace, without
           // duplicates, before B is forced with that list.
           if (!deplace.contains(A)) deplace.add(A);
           Vector foo=A.getDependObjet();
           for (int i=0;i<foo.size();i++) if (!deplace.contains(foo.get(i))) ((Vector) deplace).add(foo.get(i));

           B.force(2*px-A.getX(),2*py-A.getY(),deplace);
        }
        }
        if (num==1){
        if (A.getDeplacable()){
            A.setCoord(2*px-B.getX(),2*py-B.getY());
        }else{
           // Same as the first branch with the roles swapped: B and its dependents are added
           // before A is forced.
           if (!deplace.contains(B)) deplace.add(B);
           Vector foo=B.getDependObjet();
           for (int i=0;i<foo.size();i++) if (!deplace.contains(foo.get(i))) ((Vector) deplace).add(foo.get(i));

           A.force(2*px-B.getX(),2*py-B.getY(),deplace);
        }}


    }


}
