/*
 * Models a line through two points A and B, with hit testing, an undefined state when the points
 * are missing or coincide, and a way to drag the line onto a given position. getForcable decides
 * which ends can be moved and caches that choice in testForcable. force then acts only on the
 * cached code 1, 2 or 3. When a point cannot be moved directly, the work goes to that point's own
 * force, with the other point and its dependents added to the list of objects to keep fixed.
 */
import java.util.Vector;

public class GDroite extends GDroiteAbstract {
	
	
	public GDroite(final GPoint A,final GPoint B){
		this.A = A;
		this.B = B;
		prioriteFocus=5;
	}
	
	GPoint A,B;
		
	@Override
	public GPoint getA(){return A;}
	@Override
	public GPoint getB(){return B;}

	@Override
	public Vector<Obj> getDefinitionObjet() {
		final Vector<Obj> ret = new Vector<Obj>();
		ret.add(A);
		ret.add(B);
		return ret;
	}

	@Override
	public boolean getIndefini() {
		// Undefined when either point is undefined or both have equal coordinates, since two equal
		// points fix no direction.
		if(A.getIndefini() || B.getIndefini())return true;
		if(A.getX()==B.getX() && A.getY()==B.getY())return true;
		else return false;
	}

	@Override
	public boolean isOver(final double x,final double y) {return isOver(x,y,3.);}
	  
	@Override
	public boolean isOver(final double x,final double y,final double TOS) {
		
		if(getIndefini()) return false;
		
		// Projects (x,y) orthogonally onto line AB and measures the distance back to (x,y), so a
		// click within TOS pixels of the infinite line counts; the default tolerance is 3.
		if((new CPoint(x,y)).projection(new CPoint(A.getX(),A.getY()),new CPoint(B.getX(),B.getY())).
   	         distance(new CPoint(x,y))<TOS) {return true;}   
		return false;
	}
	
	@Override
	public boolean estDefiniPar(final ObjGeom A) {
		return (A==this.A || A==this.B);
	}
	@Override
	public String getDefinition() {
		return getLabel() + "= droite (" + this.A.getLabel() + this.B.getLabel() + ")";
		}

	
	@Override
	public boolean getForcable(){
		final Vector<Obj> objetafixer;
		// Cached answer: 1 means both points can follow, 2 only A, 3 only B; -1 means not yet
		// computed.
		if(testForcable!=-1) return testForcable>0;
		
		// Each point is tested against the other point plus that point's dependents, so forcing
		// one end cannot pull the other end along.
		objetafixer = A.getDependObjet();
		objetafixer.add(A);
		final Vector<Obj> objetafixer2 = B.getDependObjet();
		objetafixer2.add(B);
		if((A.getDeplacable() || A.getForcable(objetafixer2)) 
			&& (B.getDeplacable() || B.getForcable(objetafixer))){testForcable = 1; return true;}
		if(A.getDeplacable() || A.getForcable(objetafixer2)){testForcable = 2; return true;}
		if(B.getDeplacable() || B.getForcable(objetafixer)){testForcable = 3; return true;}
		
		// Neither point can move or be forced. Nothing is cached in that case, so the test runs
		// again on the next call.
		return false;
			
	}
	
	 /**Defini comme un segment: comment forcer l'objet pour qu'il soit egal a (x,y)*/
	@Override
	public void force(final double x,final double y,final Vector<Obj> objetafixer){
		
	 	// If (x,y) is already one of the defining points, the line already passes through it.
	 	if(A.getX()==x && A.getY()==y) return;
	 	if(B.getX()==x && B.getY()==y) return;
	 	
	 	if(testForcable==1){
	 		
	 		// Both ends move. A parallel to AB through (x,y) is built, A is projected onto it as
	 		// GA, and B is shifted by the vector from A to GA, so the line is translated without
	 		// turning. Example: A(0,0), B(10,0) and target (5,3) give GA(0,3) and GB(10,3).
	 		final GDroiteParallele d = new GDroiteParallele(new GDroite(A,B),new GPointLibre(x,y));
	 		final GPointProjection GA = new GPointProjection(d,A);
	 		final GPointTranslation GB = new GPointTranslation(B,A,GA);
	 		if(A.getDeplacable()) A.setCoord(GA.getX(),GA.getY());
	 		else {
	 			// B and everything depending on it are added, without duplicates, so the recursive
	 			// force on A cannot move B.
	 			if(!objetafixer.contains( B))objetafixer.add(B);
	 			Vector<Obj> ret = B.getDependObjet();
	 			for(int i=0;i<ret.size();i++)
	 				if(!objetafixer.contains( ret.get(i))) objetafixer.add(ret.get(i));
	 			A.force(GA.getX(),GA.getY(),objetafixer);
	 		}
	 		if(B.getDeplacable()) B.setCoord(GB.getX(),GB.getY());
	 		else {
	 			if(!objetafixer.contains( A))objetafixer.add(A);
	 			Vector<Obj> ret = A.getDependObjet();
	 			for(int i=0;i<ret.size();i++)
	 				if(!objetafixer.contains( ret.get(i))) objetafixer.add(ret.get(i));
	 			B.force(GB.getX(),GB.getY(),objetafixer); 
	 		}
	 		
	 		return;
	 	}
	 	
	 	if(testForcable==2){
	 			 
	 		// Only A moves. The line from B through (x,y) is intersected with the circle built
	 		// from B and A, and A goes to the intersection nearer its current place. The new A
	 		// lies on that line, so the new line AB passes through (x,y).
	 		final GCercle c = new GCercle(B,A);
	 		final GDroite d = new GDroite(B,new GPointLibre(x,y));
	 		final GPointIntersectiondroitecercle GA1 = new GPointIntersectiondroitecercle(d,c,0);
	 		final GPointIntersectiondroitecercle GA2 = new GPointIntersectiondroitecercle(d,c,1);
	 		final GPointLibre l = new GPointLibre(0.,0.);
	 		
	 		// Squared distances are compared, because the square root is not needed to pick the
	 		// nearer point.
	 		if((A.getX()-GA1.getX())*(A.getX()-GA1.getX())+(A.getY()-GA1.getY())*(A.getY()-GA1.getY())
			 	<(A.getX()-GA2.getX())*(A.getX()-GA2.getX())+(A.getY()-GA2.getY())*(A.getY()-GA2.getY()))
		 		l.setCoord(GA1.getX(),GA1.getY());
	 		 else l.setCoord(GA2.getX(),GA2.getY());
	 		 
	 		if(A.getDeplacable()) {
	 			A.setCoord(l.getX(),l.getY());
	 			return;
	 		}
	 		else{
	 			// Same guard as in the first case: B and its dependents stay fixed while A is
	 			// forced.
	 			if(!objetafixer.contains( B))objetafixer.add(B);
	 			Vector<Obj> ret = B.getDependObjet();
	 			for(int i=0;i<ret.size();i++)
	 				if(!objetafixer.contains( ret.get(i))) objetafixer.add(ret.get(i));
	 			A.force(l.getX(),l.getY(),objetafixer);
	 		}
	 				 		 			 	 		
	 		 		
	 		return;
	 		
	 	}
	 	
	 	if(testForcable==3){
	 			 
	 		// Mirror of the previous case with A and B swapped: B is placed on the line from A
	 		// through (x,y).
	 		final GCercle c = new GCercle(A,B);
	 		final GDroite d = new GDroite(A,new GPointLibre(x,y));
	 		final GPointIntersectiondroitecercle GA1 = new GPointIntersectiondroitecercle(d,c,0);
	 		final GPointIntersectiondroitecercle GA2 = new GPointIntersectiondroitecercle(d,c,1);
	 		final GPointLibre l = new GPointLibre(0.,0.);
	 		
	 		// intersection la plus proche de B, le point deplace
	 		if((B.getX()-GA1.getX())*(B.getX()-GA1.getX())+(B.getY()-GA1.getY())*(B.getY()-GA1.getY())
			 	<(B.getX()-GA2.getX())*(B.getX()-GA2.getX())+(B.getY()-GA2.getY())*(B.getY()-GA2.getY()))
		 		l.setCoord(GA1.getX(),GA1.getY());
	 		 else l.setCoord(GA2.getX(),GA2.getY());
	 		 
	 		if(B.getDeplacable()) {
	 			B.setCoord(l.getX(),l.getY());
	 			return;
	 		}
	 		else{
	 		    if(!objetafixer.contains( A))objetafixer.add(A);
	 			Vector<Obj> ret = A.getDependObjet();
	 			for(int i=0;i<ret.size();i++)
	 				if(!objetafixer.contains( ret.get(i))) objetafixer.add(ret.get(i));
	 			B.force(l.getX(),l.getY(),objetafixer);
	 		}
	 				 		 			 	 		
	 		 		
	 		return;
	 		
	 	}
	 }

}
