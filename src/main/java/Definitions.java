public class Definitions{

	/*
		Classe definitions :
		Sert à stocker les définitions d'objets géométriques.
	*/

	// Tableau des méthodes
	Methode methode[];

	// Indice de l'objet choisi à chaque étape.
	int choixObj[];

	// Objets proposés à chaque étape.
	String obj[];

	int nbMethodes = 0;

	// On avance dans la définition selon ce que l'on a fait, on notifie l'état d'avancement par cet entier.
	int etapeCourante;

	// Un seul nom par définition.
	String nom;
	
	public Definitions(String n){
		// Room for four methods and four steps; a fifth addMethode, or registering a fifth object,
		// throws ArrayIndexOutOfBoundsException.
		methode = new Methode[4];
		choixObj = new int[4];
		obj   = new String[4];
		nom = n;
		etapeCourante = 0;
	}
	public Definitions(){
		this(null);
	}
	
	public void addMethode(Methode m){
		methode[nbMethodes++] = m;
	}
	public int getNbMethodes(){
		return nbMethodes;
	}
	
	public Methode getMethode(int n){
		if(n<nbMethodes) return methode[n];
		System.out.println("Erreur : la méthode "+n+" n'existe pas.");
		return null;
	}
	
	public int getEtapeIndex(){
		return etapeCourante;
	}
	/**
	 * Returns the first method that has at least etapeCourante steps and accepts every object
	 * entered so far at its position, or -1. With nothing entered yet, this is method 0 whenever
	 * one exists.
	 */
	public int getMethodeChoisie(){
		int i = 0;
		int j = 0;
		boolean comp;
		while(i < nbMethodes){
			comp = true;
			j    = 0;
			while(j < etapeCourante){
				if(methode[i].getNbEtapes()<=j ||
						!methode[i].estCompatible(obj[j],j)){
					comp = false;
					break;
				}
				j++;
			}
			if(comp == true) return i;
			i++;
		}
		// On est jamais censé arriver ici.
		System.out.println("Erreur : pas de méthode choisie.");
		return -1;
	}
	
	boolean estMethodeCompatible(int meth){
		if(meth>=nbMethodes){
			System.out.println("Erreur : la méthode "+meth+" n'existe pas.");
			return false;
		}
		int j = 0;
		boolean comp = true;
		while(j < etapeCourante){
			if(methode[meth].getNbEtapes()<=j || 
					!methode[meth].estCompatible(obj[j],j)){
				comp = false;
				break;
			}
			j++;
		}
		if(comp == true) return true;
		return false;		
	}
	
	public int getObj(int n){
		if(getMethodeChoisie()==-1){
			System.out.println("Erreur Definitions : appel à getObj impossible.");
			return -1;
		}
		return choixObj[n];
	
	}
	
	public int getObj(String s){
		int nMethode = getMethodeChoisie();
		if(nMethode==-1){
			System.out.println("Erreur Definitions : appel à getObj impossible.");
			return -1;
		}
		// Returns the index stored at the first step of the chosen method that accepts s.
		for(int i = 0; i<methode[nMethode].getNbEtapes();i++){
			if(methode[nMethode].estCompatible(s,i)) return choixObj[i];
		}
		System.out.println("Erreur Definitions : getObj : "+s+" introuvable.");
		return -1;
		
	}
	
	/**
	 * Only the counter goes back to 0; old entries in obj and choixObj are overwritten by the next
	 * registrations.
	 */
	public void reset(){
		etapeCourante = 0;
	}
	
	// Si register est vrai, on ajoute l'objet de la définition, sinon, on ne fait que tester la compatibilité.	
	public boolean estCompatible(String s, int i, boolean register){
		if(etapeCourante==0){
			// On vérifie si le caractère proposé produit ou non quelque chose.
			boolean testOK = false;
			int j = 0;
			while(j < nbMethodes){
				if(methode[j].getNbEtapes()>etapeCourante && methode[j].estCompatible(s,etapeCourante)){
					testOK = true;
					if(register){
						obj[etapeCourante]     = s;
						choixObj[etapeCourante] = i;
						etapeCourante++;
					}
					break;
				}
				j++;
			}
			return testOK;
		}
		else{
			// S'il y a déjà des objets de rentrés, la méthode doit être compatible avec tous.
			int j          = 0;
			int k          = 0;
			boolean okNow  = true;
			while(j < nbMethodes){
				k = 0;
				okNow = true;		
				while(k < etapeCourante){
					if(methode[j].estCompatible(obj[k],k)==false){
						okNow = false;
						break;
					}
					k++;
				}
				if(okNow
						&& methode[j].estCompatible(s,etapeCourante)){
					if(register){
						obj[etapeCourante] = s;
						choixObj[etapeCourante] = i;
						etapeCourante++;
					}
					return true;
				}
				j++;
			} 
		}
		return false;
	}
	
	public boolean estCompatible(String s, int i){
		return estCompatible(s,i,true);
	}
	public boolean estCompatible(String s){
		return estCompatible(s,0,false);
	}
	
	public boolean estMethodeFinie(){
		int nMethode = getMethodeChoisie();
		if(nMethode>=0){
			if(methode[nMethode].getNbEtapes()<=etapeCourante) return true;
		}
		return false;
	}
	
	public int getNbObj(){
		int nMethode = getMethodeChoisie();
		if(nMethode>=0) 
			return methode[nMethode].getNbEtapes();
		else return -1;
	}
	
	public void annulleDernier(){
		if(etapeCourante > 0) etapeCourante--;
	}
	
	public String getAttendu(){
		String s = "";
		for(int i = 0; i<nbMethodes;i++){
			if(estMethodeCompatible(i)){
				// Duplicates are found by substring, so a label already contained in s is not
				// added again; with no compatible method the result is empty.
				if(s.indexOf(methode[i].getObjs(etapeCourante))<0){
					if(!s.equals("")) s += " ou ";
					s += methode[i].getObjs(etapeCourante);
				}
			}
		}
		return s;
	}
	
	public String getAttenduPremier(){
		String s = "";
		for(int i = 0; i<nbMethodes;i++){
			if(s.indexOf(methode[i].getObjs(0))<0){
				if(!s.equals("")) s += " ou ";
				s += methode[i].getObjs(0);
			}
		}
		return s;
	}
		
	public String getNom(){ return nom; }
}
