import java.util.Vector;

public class GPointSymetriecentrale extends GPoint {
    GPoint A,O;
    /**
     * The centre O comes first and A second, which is the reverse of the field order and of
     * getDefinitionObjet.
     */
    GPointSymetriecentrale(GPoint O, GPoint A){
        this.O=O; this.A=A;
        type=SYMETRIE_CENTRALE;

	prioriteFocus = 1;
	calculePos();
    }

    /**
     * Retourne la liste des objets nécessaires à la création de cet objet.
     *
     * @return Une liste d'objets nécessaires à la création de cet objet.
     */
    public Vector<Obj> getDefinitionObjet() {
	Vector resultat = new Vector();
	resultat.add(A);
	resultat.add(O);
	return resultat;
    }

    /**
     * utilisé par les classes dérivés pour calculer la position du point.
     */
    public void calculePos() {
        if (O.getIndefini() || A.getIndefini()) this.indefini=true;
        else{
         indefini = false;
         // A is reflected through O. O(1,1) and A(3,2) give (-1,0).
         x = 2*O.getX()-A.getX();
         y = 2*O.getY()-A.getY();
        }
    }

    /**
     * Retourne la définition de l'objet.
     *
     * @return Une chaîne représentant la définition de cet objet.
     */
    public String getDefinition() {
	return getLabel()+"=symetrie ("+O.getLabel()+") de "+A.getLabel();
    }

    /**
     * Detremine si l'objet geom participe à la définition de cet objet.
     *
     * @param geom un objet quelconque.
     */
    public boolean estDefiniPar(ObjGeom geom) {
	if (geom== A || geom == O) return true;
	return false;
    }

    /**
     * Force l'objet à être les coordonnés px, py sans prendre en compte sa définition.
     * Les objets qui définissent cet object se déplace de manière cohérente, si il peuvent.
     * Dans le cas contraire, une classe dérivé peut prendre comme choix de se déplacé de manière incohèrente.
     * @param px Coordonné x.
     * @param py Coordonné y.
     */
    public void force(double px,double py,Vector<Obj> deplace){
            // 0 moves A and keeps the centre. 1 moves the centre O and keeps A.
            int num=getForcableIndex(deplace);
            if (num==0){
            if (A.getDeplacable()){
                // The point symmetry is its own inverse: A is set to 2O minus the target, so
                // target (-1,0) with O(1,1) puts A at (3,2).
                A.setCoord(2*O.getX()-px,2*O.getY()-py);
            }else{
               // When A cannot be moved directly, O and its dependents are recorded in deplace
               // before A is forced with that list.
               if (!deplace.contains(O)) deplace.add(O);
               Vector foo=O.getDependObjet();
               for (int i=0;i<foo.size();i++)
		   if (!deplace.contains(foo.get(i)))
		       ((Vector) deplace).add(foo.get(i));

               A.force(2*O.getX()-px,2*O.getY()-py,deplace);
            }
            }
            if (num==1){
            if (O.getDeplacable()){
                // O becomes the midpoint of A and the target. With A(3,2) and target (-1,0), O
                // goes to (1,1).
                O.setCoord((px+A.getX())/2,(py+A.getY())/2);
            }else{
               // A and its dependents are added to deplace, without duplicates, before O is
               // forced.
               if (!deplace.contains(A)) deplace.add(A);
               Vector foo=A.getDependObjet();
               for (int i=0;i<foo.size();i++) if (!deplace.contains(foo.get(i))) ((Vector) deplace).add(foo.get(i));
               O.force((px+A.getX())/2,(py+A.getY())/2,deplace);
            }}

    }

}
