/*
 * Shared drawing code for every straight line. Subclasses supply two points A and B on the line,
 * plus hit testing and an undefined test. This class clips the infinite line to the drawing area
 * and paints it in one of three renderings. getPaintLimits turns the two points into the two ends
 * of the visible segment, and paint uses those ends for a plain stroke, a wobbly hand-drawn
 * polyline or a textured wooden bar.
 */
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.GradientPaint;
import java.awt.Graphics2D;

/**  une droite */
public abstract class GDroiteAbstract extends ObjGeom {
	
	
	/**a tracer entre ces points*/
	public abstract GPoint getA();
	public abstract GPoint getB();


	/**
	 * Clips against a default 1000 by 1000 area.
	 */
	public Bipoint getPaintLimits(){
		return getPaintLimits(0.,0.,1000.,1000.);
	}
	
	Bipoint getPaintLimits(final double x,final double y,final double largeurf,final double hauteurf){
		

		final double ax = getA().getX();
		final double ay = getA().getY();
		final double bx = getB().getX();
		final double by = getB().getY();

		// u is the end on the left edge and v the end on the right edge. Each is slid along the
		// line to the top or bottom edge when the line leaves the area there. Example: A(0,500),
		// B(10,510), width 1000 and height 700 give u(0,500); v starts at (999,1499), below the
		// bottom, so it becomes (199,699).
		double ux=0,uy=0,vx=0,vy=0;
		if(ax!=bx){
			ux = 0;
			uy = ay-(ax-ux)*(by-ay)/(bx-ax);
			if(uy<0) {
				uy = 0;
				ux = ax-(ay-uy)*(bx-ax)/(by-ay);
			}
			if(uy>hauteurf-1) {
				uy = hauteurf-1;
				ux = ax-(ay-uy)*(bx-ax)/(by-ay);
			}
			vx = largeurf-1;
			vy = ay+(vx-ax)*(by-ay)/(bx-ax);
			if(vy<0) {
				vy = 0;
				vx = ax-(ay-vy)*(bx-ax)/(by-ay);
			}
			if(vy>hauteurf-1) {
				vy = hauteurf-1;
				vx = ax-(ay-vy)*(bx-ax)/(by-ay);
				}
		}
		else{ux=(int)ax;uy=0;vx=(int)ax;vy=(int)hauteurf-1;}
			
		return new Bipoint((int)ux,(int)uy,(int)vx,(int)vy);
	}
	@Override
	public void paint(final Graphics2D g){ paint(g,0,0,1000,700); }

	@Override
	public void paint(final Graphics2D g,final int x,final int y,final int largeurf,final int hauteurf){
  
		if(!getVisible() || getIndefini()) return;
	  	
  
		if(getSourisSur()){
			g.setStroke(new BasicStroke((int)(4.*getEpaisseur())));
			final double autrecomposante = getB().getX()-getA().getX(); 
			final double premiercomposante = getB().getY()-getA().getY();
			final double norme = Math.sqrt(premiercomposante*premiercomposante+autrecomposante*autrecomposante);
			// (xf,yf) is the direction from A to B scaled to 3 times the thickness. The cyclic
			// gradient runs from A to A offset by (yf,-xf), which is across the line, fading from
			// the line colour to transparent white.
			final double xf = 3*getEpaisseur()*autrecomposante/norme;
			final double yf = 3*getEpaisseur()*premiercomposante/norme;

			g.setPaint(new GradientPaint((float)getA().getX(),(float)getA().getY(),getCouleur(),(float)(getA().getX()+yf),(float)(getA().getY()-xf),new Color(255,255,255,0),true));  

		}
		else {
			g.setStroke(new BasicStroke((int)getEpaisseur()));
			g.setPaint(getCouleur());
		}
  
  
  
		final Bipoint tmp = getPaintLimits(x,y,x+largeurf,y+hauteurf);
		final int ux = (int)tmp.getX1();
		final int uy = (int)tmp.getY1();
		final int vx = (int)tmp.getX2();
		final int vy = (int)tmp.getY2();
  
		appModeTrait(g);
  
		if(getRendu()==RENDU_NORMAL) g.drawLine(ux,uy,vx,vy);    
		else if(getRendu()==RENDU_MAINLEVEE){
			double d=0;
			// Hand-drawn look: the polyline gets one vertex per 25 pixels of length plus two, at
			// most 20 to fit the arrays. Each vertex is placed by integer interpolation between u
			// and v and pushed sideways along the normal (yU,-xU) by d, which stays within 3
			// pixels either way. Example: a 100 pixel segment gives n = 6.
			final int n = 2+(int)(Math.sqrt((vx-ux)*(vx-ux)+(vy-uy)*(vy-uy))/25.);
			final double xU = (vx-ux)/Math.sqrt((vx-ux)*(vx-ux)+(vy-uy)*(vy-uy));
			final double yU = (vy-uy)/Math.sqrt((vx-ux)*(vx-ux)+(vy-uy)*(vy-uy));
			int xt[] = new int[20];
			int yt[] = new int[20];
	  
			final int max = Math.min(20,n);
	  
			for(int i=0;i<max;i++){
				d = 3*Math.sin(7*i*Math.PI/36. + 3*i*Math.PI/36. + 11*i*Math.PI/36.);      
				// max is at least 2, so the division by max-1 is never by zero.
				xt[i] = ((max-1-i)*ux+i*vx)/(max-1)+(int)(d*yU);
				yt[i] = ((max-1-i)*uy+i*vy)/(max-1)-(int)(d*xU);
				if(i>0)g.drawLine(xt[i-1],yt[i-1],xt[i],yt[i]);
			}
	  
	  
		}
	  
	  
		else if(getRendu()==RENDU_BOIS){
			// Wood look: the origin is moved to A and turned along u to v, so the bar is drawn on
			// the local x axis. Rotation and translation are undone in reverse order at the end,
			// so later drawing uses the caller's transform.
			g.translate(getA().getX(),getA().getY());
			g.rotate((new CPoint(ux,uy)).angle(new CPoint(vx,vy)));
  
			if(getSourisSur()){
				g.setStroke(new BasicStroke((int)(12*getEpaisseur())));
			} else g.setStroke(new BasicStroke((int)(10*getEpaisseur())));
  
      
			// A wide solid stroke in a lighter colour (grey for black) is laid first, then the
			// texture is drawn over it at 50 percent opacity.
			g.setPaint(getCouleur()==Color.black?Color.gray:getCouleur().brighter());
			appModeTrait(g);
			g.drawLine(-(int)Math.sqrt((getA().getX()-ux)*(getA().getX()-ux)+(getA().getY()-uy)*(getA().getY()-uy)),0,(int)Math.sqrt((vx-ux)*(vx-ux)+(vy-uy)*(vy-uy)),0);
			final AlphaComposite transparent = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,.5F);
			final Composite compositeAvant = g.getComposite();
			g.setStroke(new BasicStroke((int)(10*getEpaisseur())));
			g.setComposite(transparent);
			g.setPaint(getTexture());
			appModeTrait(g);
			g.drawLine(-(int)Math.sqrt((getA().getX()-ux)*(getA().getX()-ux)+(getA().getY()-uy)*(getA().getY()-uy)),0,(int)Math.sqrt((vx-ux)*(vx-ux)+(vy-uy)*(vy-uy)),0);
			// The composite from before this method is put back.
			g.setComposite(compositeAvant); 
			g.rotate(-(new CPoint(ux,uy)).angle(new CPoint(vx,vy)));
			g.translate(-getA().getX(),-getA().getY());
			
		}


	}


	/** si on clique dessus, on doit etre au plus pres de la droite*/
	@Override
	public abstract boolean isOver(double x,double y);
	@Override
	public abstract boolean getIndefini();


	/**
	 * Every line kind reports this same class name unless it overrides the method.
	 */
	@Override
	public String getClasse(){
		return "GDroite";
	}

}
