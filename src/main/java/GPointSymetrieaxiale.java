import java.util.Vector;

public class GPointSymetrieaxiale extends GPoint {
  GPoint M;
  GDroiteAbstract D;
  public GPointSymetrieaxiale(GDroiteAbstract D, GPoint M){
    this.D=D; this.M=M;
    type=SYMETRIE_AXIALE;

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
	  resultat.add(M);
	  resultat.add(D);
	  return resultat;
  }

/**
 * utilisé par les classes dérivés pour calculer la position du point.
 */
public void calculePos() {
  if (D.getIndefini() || M.getIndefini()) this.indefini=true;
  else{
    indefini = false;
    CPoint P = new CPoint(M.getX(),M.getY());
    CPoint A = new CPoint(D.getA().getX(),D.getA().getY());
    CPoint B = new CPoint(D.getB().getX(),D.getB().getY());
    // P becomes the projection of M onto D, then M is mirrored through P with CPoint.symetrie.
    // With D on the x axis and M(1,3), P is (1,0) and the image is (1,-3).
    P = P.projection(A,B);
    CPoint C = new CPoint(M.getX(),M.getY());
    C = C.symetrie(P);
    x = C.x;
    y = C.y;

  }
}

/**
 * Retourne la définition de l'objet.
 *
 * @return Une chaîne représentant la définition de cet objet.
 */
public String getDefinition() {
  return getLabel()+"=symetrie ("+D.getLabel()+") de "+M.getLabel();
}

/**
 * Detremine si l'objet geom participe à la définition de cet objet.
 *
 * @param geom un objet quelconque.
 */
public boolean estDefiniPar(ObjGeom geom) {
	if (geom== M || geom == D) return true;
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
	// Only index 0 moves anything: M is placed at the reflection of the target. Index 1 only fills
	// deplace.
	int num=getForcableIndex(deplace);
	if (num==0){
			//construction
			GPointFixe P=new GPointFixe(px,py);
		    CPoint I = new CPoint(P.getX(),P.getY());
		    CPoint A = new CPoint(D.getA().getX(),D.getA().getY());
		    CPoint B = new CPoint(D.getB().getX(),D.getB().getY());
		    // Reflecting is its own inverse, so M's target is the target's reflection across D.
		    // Target (1,-3) across the x axis puts M at (1,3).
		    I = I.projection(A,B);
		    CPoint J = new CPoint(P.getX(),P.getY());
		    J = J.symetrie(I);
			if (M.getDeplacable()){
			    M.setCoord(J.x,J.y);
			}else{
			// When M cannot be moved directly, D and its dependents are added to deplace, without
			// duplicates, before M is forced.
			if(!deplace.contains(D)) deplace.add(D);
			Vector foo=D.getDependObjet();
			for (int i=0;i<foo.size();i++) if (!deplace.contains(foo.get(i))) ((Vector) deplace).add(foo.get(i));
			M.force(J.x,J.y,deplace);
			}
	}
	if (num==1){
			if(!deplace.contains(M)) deplace.add(M);
			Vector foo=M.getDependObjet();
			for (int i=0;i<foo.size();i++) if (!deplace.contains(foo.get(i))) ((Vector) deplace).add(foo.get(i));
	}
}

}
