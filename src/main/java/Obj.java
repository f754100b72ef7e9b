import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Vector;

/**
 * Classe générale des objets mathématiques (point, droite etc)
 */
public abstract class Obj {

         String label="";
         Color couleur;
         boolean visible=true;
         boolean indefini=false;
         boolean deplacable=false;
         int labelPosX=0,labelPosY=0;
	  boolean flagDeplace=false;
	boolean sourisSur=false; // indique si la souris est au-dessus de l'objet ou non
	/** indique la priorité de l'objet pour les manipulations */
	int prioriteFocus=0;
	/** entier remplit par getForcable(Vector)
	 * -1 si l'objet n'est pas forcable, l'index sinon
	 **/
	int forcableIndex=-1;
	/** résultat mémorisé de getForcable()
	 * -1 pas encore testé, 1 forcable, 0 non forcable
	 **/
	int testForcable=-1;
	
         public String getLabel(){return label;}
	
public void setLabel(String label) {this.label=label;}
  	public Color getCouleur(){return couleur;}

	public void setCouleur(Color couleur) {this.couleur=couleur;}

	public boolean getVisible(){return visible;}

	public void setVisible(boolean visible) {this.visible=visible;}

	public boolean getIndefini(){return indefini;}

	// permet d'intéragir avec la souris
	public boolean getDeplacable(){return deplacable;}

	public void setDeplacable(boolean deplacable) {this.deplacable=deplacable;}
	
	// permet de savoir si l'objet bouge (déplacé par la souris) ou non.
	boolean getDeplace(){return flagDeplace;}

	void setDeplace(boolean d) {flagDeplace=d;}
	
	public void setPrioriteFocus(int p){prioriteFocus=p;}
	
	public int getPrioriteFocus(){return prioriteFocus;}
	
	public void setLabelPos(int x,int y){labelPosX=x;labelPosY=y;}
	
	/**
	 * A new Point is built on each call, so changing it does not move the label.
	 */
	public Point getLabelPos(){return new Point(labelPosX,labelPosY);}
	
	/** affiche l'objet */
        abstract public void paint(Graphics2D g);

	/** affiche l'objet ; par défaut identique à paint(g) */
	public void paint(Graphics2D g,int r,int thickness,int width,int height){paint(g);}
	
	/** retourne sous forme de chaine le type d'objet
	 *  ie : GPoint, GDroite, GSegment ...
	 */
	abstract public String getClasse();
	/** retourne la définition sous forme de texte  */
        abstract public String getDefinition();
	
	/** retourne true si cet objet est définit par o */
        abstract public boolean estDefiniPar(ObjGeom o);
	/** retourne les objets qui définissent directement cet objet */
	abstract public Vector<Obj> getDefinitionObjet();
	
	/** retourne la liste de tous les objets dont dépend cet objet
	 * (y compris ceux dont dépendent les objets dont dépend cet
	 * l'objet et ....)
	 *
	 * cette methode renvoie un vecteur vide si "a" est un point
	 * indépendant (ie a.getDefinitionObjet().size()==0)
	 */
	public Vector<Obj> getDependObjet(){
		// The result may list one object several times when two definers share an ancestor. The
		// recursion only ends if no object depends on itself through its definers. An object with
		// no definers gives an empty vector.
		Vector<Obj> v=getDefinitionObjet();
		Vector<Obj> vect=getDefinitionObjet();
		for(int i=0;i<v.size();++i){
			Vector<Obj> z=v.get(i).getDependObjet();
			for(int j=0;j<z.size();++j){
			vect.add(z.get(j));
			}
		}
		return vect;
	}
	
	/** retourne true si l'objet dépend de v, c'est-à-dire si v fait partie des objets dont il dépend */
	public boolean dependDe(Obj v){
		// The whole dependency list is rebuilt on every call.
		return getDependObjet().contains(v);
	}
	
	/** renvoie les noms des points de v*/
	public String nomPoints(Vector<Obj> v){
		String s="";
		// Each label is followed by a space, so the result ends with one. An empty vector gives an
		// empty string.
		for(int i=0;i<v.size();++i) 
				s+=v.get(i).getLabel()+" ";
		return s;
	}
	
	/** renvoie true si l'objet est forcable c'est à dire qu'il existe un moyen de le bouger
	 * en ne déplaçant que des objets déplacables dont il dépend.
	 * Le résultat est mémorisé dans testForcable.
	 */
	public boolean getForcable(){
		// Only these four classes can be forced. Any other class returns false before the cached
		// result in testForcable is read or written.
		if(!getClasse().equals("GPoint") && !getClasse().equals("GSegment")&& !getClasse().equals("GDroite")  && !getClasse().equals("GCercle")) return false; // seul un point un segment une droite ou un cercle peut etre forcé
		// Once an answer is cached it is returned without running getForcable(Vector) again, so
		// forcableIndex keeps the value from the first run.
		if(testForcable!=-1) return testForcable==1; // si on a déjà testé ...
		boolean ret=getForcable(new Vector<Obj>());
		if(ret) testForcable=1;
		else testForcable=0;
		return ret;
	}
	
	/** idem que getForcable, sauf qu'on spécifie la liste des objets fixes*/
	public boolean getForcable(Vector<Obj> objetsFixes){
		Vector<Obj> objt=getDefinitionObjet();
		int i,j,k;
		
		/** s'il existe uun objet définissant Ce point qui est deplacable et qui n'est pas fixoé
		* qu'aucun autre objet définissant cet objet ne dépend d'un autre (ie paut etre déplacé tout seul)
		*/
		for(i=0;i<objt.size();++i){
			if(objt.get(i).getDeplacable()
				&& (objetsFixes.size()==0 || !objetsFixes.contains(objt.get(i)))){
				boolean pasIndep=false;
/*
	* on vérifie si __IL__ est dans le liste des objets dont dépend un autre objet qui définit récursivemment this
	*/	
				for(k=0;k<objt.size();++k){if(i!=k){
					if(objt.get(k).dependDe(objt.get(i))){ // si l'objet k dépend de l'objet i
						pasIndep=true;
						break;
					}
				}}
				if(!pasIndep){forcableIndex=i;return true;}
			}
		}
		
		// on test tous les objets de base (soit indépendant soit avec un objet forcable)
		for(i=0;i<objt.size();++i){	
			Vector<Obj> ok=new Vector<Obj>();
			for(j=0;j<objetsFixes.size();++j) ok.add(objetsFixes.get(j));
		
			for(j=0;j<objt.size();++j) if(i!=j){
				if(!ok.contains(objt.get(j))) ok.add(objt.get(j));
				Vector<Obj> objp=objt.get(j).getDependObjet();
				for(k=0;k<objp.size();++k){
					if(!ok.contains(objp.get(k))) ok.add(objp.get(k));
				}
			}
			// This calls the Vector overload directly, so it skips the class filter and the cache,
			// and it also sets forcableIndex on that definer.
			if(objt.get(i).getForcable(ok)){forcableIndex=i;return true;}
		}
		forcableIndex=-1;
		return false;
	}
	
	
	/** -1 s'il n'existe aucun objet qui force ce point,
	 * sinon donne l'index de l'objet qui force ce point dans le getDefinitionObjet() de cet objet
	 */
	public int getForcableIndex(){return getForcableIndex(new Vector<Obj>());}
	
	/** idem que getForcableIndex, sauf qu'on spécifie la liste des objets fixes
	 */
	public int getForcableIndex(Vector<Obj> objetsFixes){
		// This runs the same search as getForcable(Vector) but returns the index instead of
		// storing it, so the two must be changed together.
		Vector<Obj> objt=getDefinitionObjet();
		int i,j,k;
		
		/** s'il existe un objet définissant Ce point qui est deplacable et qui n'est pas fixoé
		* qu'aucun autre objet définissant cet objet ne dépend d'un autre (ie paut etre déplacé tout seul)
		*/
		for(i=0;i<objt.size();++i){
			if(objt.get(i).getDeplacable()
				&& (objetsFixes.size()==0 || !objetsFixes.contains(objt.get(i)))){
				boolean pasIndep=false;
				// on vérifie si il est dans le liste des objets dont dépend un autre objet qui définit récursivemment this
				for(k=0;k<objt.size();++k){if(i!=k){
					if(objt.get(k).dependDe(objt.get(i))){ // si l'objet k dépend de l'objet i
						pasIndep=true;
						break;
					}
				}}
				if(!pasIndep){return i;}
			}
		}
		
		// on test tous les objets de base (soit indépendant soit avec un objet forcable)
		for(i=0;i<objt.size();++i){	
			Vector<Obj> ok=new Vector<Obj>();
			for(j=0;j<objetsFixes.size();++j) ok.add(objetsFixes.get(j));
		
			for(j=0;j<objt.size();++j) if(i!=j){
				if(!ok.contains(objt.get(j))) ok.add(objt.get(j));
				Vector<Obj> objp=objt.get(j).getDependObjet();
				for(k=0;k<objp.size();++k){
					if(!ok.contains(objp.get(k))) ok.add(objp.get(k));
				}
			}
			if(objt.get(i).getForcable(ok)){return i;}
		}
		
		return -1;
	}
	
	/** force l'objet vers (x,y), sans objet fixe */
	public void force(double x,double y){
		force(x,y,new Vector<Obj>());
	}
	
	/** idem que force mais en excluant des objets qui ne doivent pas bouger ;
	 * ne fait rien par défaut
	**/
	public void force(double x,double y,Vector<Obj> objfixe){
	}
}
