/*
 * Image of point M under the homothety with centre O and factor facteur. Each refresh sets it to O
 * + facteur·(M − O), or marks it undefined when either parent is undefined. Dragging the point
 * becomes a move of M or of O that puts the image at the drag position.
 */
import java.util.Vector;

public class GPointHomothetie extends GPoint
{
	GPoint O; // le centre
	GPoint M;
	double facteur;
  public GPointHomothetie(GPoint m,GPoint o,double f)
		{
		  M=m;O=o;
		  facteur=f;
		  type=HOMOTHETIE;
		  calculePos();
		  prioriteFocus=1;
		}

   @Override
public Vector<Obj> getDefinitionObjet()
  {Vector<Obj> v=new Vector<Obj>();
   v.add(M);
   v.add(O);
   return v;
  }

  @Override
public void calculePos()
  { if (M.getIndefini() || O.getIndefini()) {indefini=true; return;}
	indefini=false;
    // Example: O=(0,0), M=(2,3) and facteur=2 give (4,6); facteur 0 pins the point on O.
    x=O.getX()+(M.getX()-O.getX())*facteur;
	y=O.getY()+(M.getY()-O.getY())*facteur;
  }
  


  @Override
public boolean estDefiniPar(ObjGeom o) { return o==O||o==M; }


  @Override
public String getDefinition()
  { return getLabel()+"= homothetie de "+M.getLabel()+" de centre "+O.getLabel()+" de facteur "+facteur;
  }

  @Override
public void force(double xf,double yf,Vector<Obj> v)
	 {
	  // The branches below take index 0 to move M and index 1 to move O.
	  int fo=getForcableIndex(v);
	  // forcabilité sur le point
	  if (fo==0 && facteur!=0)
	  { if (M.getDeplacable())
		  M.setCoord(O.getX()+(xf-O.getX())/facteur,O.getY()+(yf-O.getY())/facteur);
		else
		{ if (!v.contains(O)) v.add(O);
	 	  // When M cannot be moved directly, O and every object depending on it go into v before M
	 	  // is forced through its own parents.
	 	  Vector<Obj> voisins =O.getDependObjet();
	 	  for (int i=0;i<voisins.size();i++)
	 	    if (!v.contains(voisins.get(i))) v.add(voisins.get(i));
		  // Solving O + f(M − O) = (xf,yf) gives M = O + (xf − O)/f, hence the f ≠ 0 guard; with
		  // O=(0,0), f=2 and a target of (4,6), M goes to (2,3).
		  M.force(O.getX()+(xf-O.getX())/facteur,O.getY()+(yf-O.getY())/facteur,v);
		}
	  }
	  // forcabilité sur le centre
	  if (fo==1 && facteur!=1)
	  { if (O.getDeplacable())
		  O.setCoord((xf-facteur*M.getX())/(1-facteur),(yf-facteur*M.getY())/(1-facteur));
		else
		{ if (!v.contains(M)) v.add(M);
	 	  Vector<Obj> voisins =M.getDependObjet();
	 	  for (int i=0;i<voisins.size();i++)
	 	    if (!v.contains(voisins.get(i))) v.add(voisins.get(i));
		  // Solving for O gives (xf − f·M)/(1 − f), which has no value at f = 1 and is excluded by
		  // the guard; for example M=(2,0), f=3 and a target of (0,0) give O=(3,0).
		  O.force((xf-facteur*M.getX())/(1-facteur),(yf-facteur*M.getY())/(1-facteur),v);
		}
	  }
     }


  }
