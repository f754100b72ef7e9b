/*
 * Paints a ring-shaped gradient. createContext inverts the device transform, and getRaster maps
 * each pixel centre back to user space. There, the pixel's distance from the circle picks a linear
 * blend between c2 on the circle and c1 at width or more from it. The constructor fixes the
 * centre, radius and width that every raster reuses.
 */
import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/** dégradé circulaire : c2 sur le cercle de centre (cx,cy) et de rayon |rayon|, c1 à width pixels de part et d'autre */
public class CircleGradientPaint implements Paint {
	double cx,cy,r,width;
	Color c1,c2;

	public CircleGradientPaint(double cx,double cy,Color c1,Point2D rayon,Color c2,double width){
		this.cx=cx;this.cy=cy;this.c1=c1;this.c2=c2;
		// The radius is the length of the vector rayon, so (3,4) gives 5.
		this.r=rayon.distance(0,0);
		// Width is at least 1, so the division in getRaster never divides by zero.
		this.width=Math.max(width,1);
	}

	public int getTransparency(){
		return (c1.getAlpha()==255 && c2.getAlpha()==255)?Transparency.OPAQUE:Transparency.TRANSLUCENT;
	}

	public PaintContext createContext(ColorModel cm,Rectangle deviceBounds,Rectangle2D userBounds,AffineTransform xform,RenderingHints hints){
		AffineTransform inverse;
		try{inverse=xform.createInverse();}
		catch(NoninvertibleTransformException e){inverse=new AffineTransform();}
		final AffineTransform inv=inverse;
		return new PaintContext(){
			public void dispose(){}
			public ColorModel getColorModel(){return ColorModel.getRGBdefault();}
			public Raster getRaster(int x,int y,int w,int h){
				WritableRaster raster=getColorModel().createCompatibleWritableRaster(w,h);
				int[] pixel=new int[4];
				Point2D p=new Point2D.Double();
				for(int j=0;j<h;j++) for(int i=0;i<w;i++){
					inv.transform(new Point2D.Double(x+i+.5,y+j+.5),p);
					// t grows linearly with the distance from the circle and is capped at 1. For
					// example, r=50 and width=10 with a distance of 55 gives t=0.5.
					double t=Math.min(1,Math.abs(p.distance(cx,cy)-r)/width);
					pixel[0]=(int)(c2.getRed()+t*(c1.getRed()-c2.getRed()));
					pixel[1]=(int)(c2.getGreen()+t*(c1.getGreen()-c2.getGreen()));
					pixel[2]=(int)(c2.getBlue()+t*(c1.getBlue()-c2.getBlue()));
					pixel[3]=(int)(c2.getAlpha()+t*(c1.getAlpha()-c2.getAlpha()));
					raster.setPixel(i,j,pixel);
				}
				return raster;
			}
		};
	}
}
