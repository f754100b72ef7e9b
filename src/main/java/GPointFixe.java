/**
 * A point whose coordinates are given at construction; it has no parents, cannot be moved or
 * forced, and calculePos leaves it unchanged.
 */
public class GPointFixe extends GPoint
  { public GPointFixe(double a,double b)
    { x=a;y=b;
      type=FIXE;
      setDeplacable(false);
      prioriteFocus=2;
    }

    @Override
	public void calculePos() {}

    @Override
	public boolean estDefiniPar(ObjGeom o) { return false;}

    @Override
	public boolean getForcable() { return false;}

    @Override
	public String getDefinition()
	{ return "Point fixe "+getLabel()+"("+getX()+","+getY()+")";
    }
  }
