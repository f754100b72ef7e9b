import java.util.Vector;

public class GPointRotationfixe extends GPoint{
    GPoint M,O;
    double angle;
    public GPointRotationfixe(GPoint M,GPoint O,double angle){
	this.M=M; this.O=O;
	this.angle=angle;
        type=ROTATION;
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
	resultat.add(O);
	return resultat;
    }

    /**
     * utilisé par les classes dérivés pour calculer la position du point.
     */
    public void calculePos() {
        if (M.getIndefini() || O.getIndefini()) this.indefini=true;
        else{
         indefini = false;

	 // M is rotated about O by minus angle. With O(0,0), M(1,0) and angle pi/2, the result is
	 // (0,-1).
	 x = O.getX()+(M.getX()-O.getX())*Math.cos(-angle)
	     -(M.getY()-O.getY())*Math.sin(-angle);
	 y = O.getY()+(M.getY()-O.getY())*Math.cos(-angle)
	     +(M.getX()-O.getX())*Math.sin(-angle);
        }
    }

    /**
     * Detremine si l'objet geom participe à la définition de cet objet.
     *
     * @param geom un objet quelconque.
     */
    public boolean estDefiniPar(ObjGeom geom) {
	if (geom == M || geom== O) return true;
	return false;
    }

    /**
     * Retourne la définition de l'objet.
     *
     * @return Une chaîne représentant la définition de cet objet.
     */
    public String getDefinition() {
        return getLabel()+"= rotation de "+M.getLabel()+" de centre "+O.getLabel()+" d'angle "+angle;
    }

    public void force(double px, double py,Vector<Obj> deplace) {
	   // 0 moves M and keeps O. 1 moves the centre O and keeps M.
	   int num=getForcableIndex(deplace);

	   if (num==0){
		if (M.getDeplacable()){
		    // This inverts calculePos by rotating the target by plus angle about O. Target (0,-1)
		    // with angle pi/2 puts M back at (1,0).
		    M.setCoord(O.getX()+(px-O.getX())*Math.cos(angle)
		    		-(py-O.getY())*Math.sin(angle),
		    		O.getY()+(py-O.getY())*Math.cos(angle)
		    		+(px-O.getX())*Math.sin(angle));
		}else{
		if(!deplace.contains(O)) deplace.add(O);
		Vector foo=O.getDependObjet();
		for (int i=0;i<foo.size();i++) if (!deplace.contains(foo.get(i))) ((Vector) deplace).add(foo.get(i));
		M.force(O.getX()+(px-O.getX())*Math.cos(angle) -(py-O.getY())*Math.sin(angle),
				O.getY()+(py-O.getY())*Math.cos(angle)
				+(px-O.getX())*Math.sin(angle),
				deplace);
		// The position is recomputed from wherever M and O ended up after the recursive force.
		this.calculePos();
		}
        }
        if (num==1){
        // The centre is solved only when sin(angle) is nonzero; at angle 0, tan(-angle/2) is 0 and
        // the divisions below would be by zero.
        if (Math.sin(angle)!=0){
        	if (O.getDeplacable()){
        		// O lies on the perpendicular bisector of M and the target. With M(1,0), target
        		// (0,-1) and angle pi/2, tan(-pi/4) is -1 and O comes out at (0,0).
        		O.setCoord((px+M.getX())/2.-((py-M.getY())/(2*Math.tan(-angle/2))),
        				(py+M.getY())/2.+((px-M.getX())/(2*Math.tan(-angle/2)))
        				);
	        }else{
           	if (!deplace.contains(M)) deplace.add(M);
           	Vector foo=M.getDependObjet();
            for (int i=0;i<foo.size();i++) if (!deplace.contains(foo.get(i))) ((Vector) deplace).add(foo.get(i));
            O.force((px+M.getX())/2.-((py-M.getY())/(2*Math.tan(-angle/2))),
       				(py+M.getY())/2.+((px-M.getX())/(2*Math.tan(-angle/2)))
       				,deplace);
            this.calculePos();
           }
        }}
    }
}
