/*
 * Computes a point as the image of M under the translation by vector AB, so its position is M + B
 * − A, and it is undefined whenever any of the three is. When the point is dragged, force solves
 * that relation back for whichever defining point getForcableIndex selects. It moves that point
 * directly if it is movable; otherwise it forwards the request with the other two points and their
 * dependents listed in treated, so the recursive call leaves them in place.
 */
import java.util.Vector;

public class GPointTranslation extends GPoint{
	GPoint M,A,B;
	 GPointTranslation(GPoint G,GPoint a,GPoint b) {
		M=G;
		A=a;
		B=b;
		type=TRANSLATION;
		calculePos();
		prioriteFocus=1;
	}
	 public Vector<Obj> getDefinitionObjet(){
		 Vector<Obj> v = new Vector<Obj>();
		  v.add(M); v.add(B); v.add(A);
		 return v;
	 }
	/**
	 * Example: M=(1,1), A=(0,0), B=(3,2) gives the point (4,3).
	 */
	public void calculePos() {
		if (M.getIndefini()||A.getIndefini()||B.getIndefini()){indefini=true;return;}
		indefini=false;
		x=M.getX()+B.getX()-A.getX();
		y=M.getY()+B.getY()-A.getY();
	}
	public boolean estDefiniPar(ObjGeom a) {
		return (a==A||a==B||a==M);
	}
	public String getDefinition(){
		String sA=A.getLabel();
		String sB=B.getLabel();
		String sG=M.getLabel();
		String s=getLabel()+"= translation de "+sG+" de vecteur "+sA+sB;
		return s;
	}
	public void force(double newx, double newy,Vector<Obj> treated){
		int num=getForcableIndex(treated);// indice du point a deplacer s'il existe
		// M becomes the target minus vector AB; with A=(0,0), B=(2,1) and target (5,5), M becomes
		// (3,4).
		if (num==0){
			if (M.getDeplacable())
				M.setCoord(A.getX()-B.getX()+newx,A.getY()-B.getY()+newy);
			else {
					if (!treated.contains(A))treated.add(A);
					Vector<Obj> treatedA=A.getDependObjet();
					for (int i=0;i<treatedA.size();i++)if (!treated.contains(treatedA.get(i)))treated.add(treatedA.get(i));
					
					if (!treated.contains(B)) treated.add(B);
					Vector<Obj> treatedB = B.getDependObjet();
					for (int i=0;i<treatedB.size();i++)if (!treated.contains(treatedB.get(i)))treated.add(treatedB.get(i));
					
					M.force(A.getX()-B.getX()+newx,A.getY()-B.getY()+newy,treated);
			}
		}
		// B becomes the target minus M plus A, so that M + B − A lands exactly on the target.
		if (num==1){
			if (B.getDeplacable())
					B.setCoord(newx-M.getX()+A.getX(),newy-M.getY()+A.getY());
			else {
					if (!treated.contains(M))treated.add(M);
					Vector<Obj> treatedM=M.getDependObjet();
					for (int i=0;i<treatedM.size();i++)if (!treated.contains(treatedM.get(i)))treated.add(treatedM.get(i));
					
					if (!treated.contains(A)) treated.add(A);
					Vector<Obj> treatedA = A.getDependObjet();
					for (int i=0;i<treatedA.size();i++)if (!treated.contains(treatedA.get(i)))treated.add(treatedA.get(i));
					
					B.force(newx-M.getX()+A.getX(),newy-M.getY()+A.getY(),treated);
			}
		}
		// A becomes M plus B minus the target; with M=(3,4), B=(2,1) and target (6,6), A becomes
		// (−1,−1).
		if (num==2){
			if (A.getDeplacable())
					A.setCoord(M.getX()-newx+B.getX(),M.getY()-newy+B.getY());
			else {
				if (!treated.contains(M))treated.add(M);
				Vector<Obj> treatedM=M.getDependObjet();
				for (int i=0;i<treatedM.size();i++)if (!treated.contains(treatedM.get(i)))treated.add(treatedM.get(i));
				
				if (!treated.contains(B)) treated.add(B);
				Vector<Obj> treatedB = B.getDependObjet();
				for (int i=0;i<treatedB.size();i++)if (!treated.contains(treatedB.get(i)))treated.add(treatedB.get(i));
				
				A.force(M.getX()-newx+B.getX(),M.getY()-newy+B.getY(),treated);
			}
		}
	}
}
