/*
 * Turns a geometric object into a compact command string: a one-letter shape tag followed by
 * integer coordinates, each written as two base-62 digits by base62, with extra ';'-prefixed
 * commands for segment markers and point labels. convert picks the case from getClasse() and casts
 * to the matching subclass; any other class gives an empty string. convertCouleur encodes a colour
 * the same way after a '*'.
 */
import java.awt.Color;

class exportImagePhp
{
	/**
	 * Two digits from this 62-character alphabet cover values 0 to 3843.
	 */
	static String code="0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	
	// convertion d'un nombre en base 62 en une chaine de 2 caractere (précédée de - si négatif)
	private static String base62(int i){
		String ret="";
		if(i<0){i=-i; ret="-";}
		// For example 100 gives '1' (100/62=1) then 'c' (100%62=38), so "1c"; -100 gives "-1c".
		// From 3844 upward i/62 passes 61 and charAt throws.
		return ret+code.charAt(i/62)+code.charAt(i%62);	
	}
	public static String convert(ObjGeom o){
		if(o.getClasse().equals("GSegment")){
			String ret="l";
			// Coordinates are truncated toward zero by the int cast before encoding.
			ret+=base62((int)((GSegment)o).getA().getX());
			ret+=base62((int)((GSegment)o).getA().getY());
			ret+=base62((int)((GSegment)o).getB().getX());
			ret+=base62((int)((GSegment)o).getB().getY());
			if(((GSegment)o).getMarqueur()>0){ // marqueur de segment, gere un nombre quelconque de marqueur
				double x=((GSegment)o).getA().getX();
				double y=((GSegment)o).getA().getY();
				double x2=((GSegment)o).getB().getX();
				double y2=((GSegment)o).getB().getY();
				// DX,DY is the segment's unit normal scaled to 3 and EX,EY its unit direction
				// scaled to 4. With A equal to B, AB is zero, these become NaN, and the int casts
				// below turn NaN into 0.
				double AB=Math.sqrt((x2-x)*(x2-x)+(y2-y)*(y2-y));
				double DX=3*(y2-y)/AB; // le vecteur perpendiculaire donnant la demi-longueur d'une barre
				double DY=3*(x-x2)/AB;

				double EX=4*(x2-x)/AB; // le vecteur permettant de tracer succesivement toutes les barres
				double EY=4*(y2-y)/AB;

				// Marker 7 draws the four edges of a square centred on the midpoint, with corners
				// at plus or minus 5 along the normal and plus or minus 5 along the segment; each
				// edge starts where the previous one ends.
				if(((GSegment)o).getMarqueur()==7){
					// un carré
					ret+=";l";
					ret+=base62((int)(( (x+x2)/2+(5*(y2-y)/AB)+(5*(x2-x)/AB)  )));
					ret+=base62((int)(( (y+y2)/2+(5*(x-x2)/AB)+(5*(y2-y)/AB) )));
					ret+=base62((int)(( (x+x2)/2-(5*(y2-y)/AB)+(5*(x2-x)/AB)  )));
					ret+=base62((int)(( (y+y2)/2-(5*(x-x2)/AB)+(5*(y2-y)/AB) )));

					ret+=";l";
					ret+=base62((int)(( (x+x2)/2-(5*(y2-y)/AB)+(5*(x2-x)/AB)  )));
					ret+=base62((int)(( (y+y2)/2-(5*(x-x2)/AB)+(5*(y2-y)/AB) )));
					ret+=base62((int)(( (x+x2)/2-(5*(y2-y)/AB)-(5*(x2-x)/AB)  )));
					ret+=base62((int)(( (y+y2)/2-(5*(x-x2)/AB)-(5*(y2-y)/AB) )));

					ret+=";l";
					ret+=base62((int)(( (x+x2)/2-(5*(y2-y)/AB)-(5*(x2-x)/AB)  )));
					ret+=base62((int)(( (y+y2)/2-(5*(x-x2)/AB)-(5*(y2-y)/AB) )));
					ret+=base62((int)(( (x+x2)/2+(5*(y2-y)/AB)-(5*(x2-x)/AB)  )));
					ret+=base62((int)(( (y+y2)/2+(5*(x-x2)/AB)-(5*(y2-y)/AB) )));

					ret+=";l";
					ret+=base62((int)(( (x+x2)/2+(5*(y2-y)/AB)-(5*(x2-x)/AB)  )));
					ret+=base62((int)(( (y+y2)/2+(5*(x-x2)/AB)-(5*(y2-y)/AB) )));
					ret+=base62((int)(( (x+x2)/2+(5*(y2-y)/AB)+(5*(x2-x)/AB)  )));
					ret+=base62((int)(( (y+y2)/2+(5*(x-x2)/AB)+(5*(y2-y)/AB) )));
				}else{
					if(((GSegment)o).getMarqueur()==8){
						// un cercle
						ret+=";c";
						ret+=base62((int)((x+x2)/2));
						ret+=base62((int)((y+y2)/2));
						ret+=base62(5);
					}else{
					if(((GSegment)o).getMarqueur()==9){
						// un triangle
						ret+=";l";
						ret+=base62((int)(( (x+x2)/2+(5*(y2-y)/AB)+(5*(x2-x)/AB)  )));
						ret+=base62((int)(( (y+y2)/2+(5*(x-x2)/AB)+(5*(y2-y)/AB) )));
						ret+=base62((int)(( (x+x2)/2-(5*(y2-y)/AB)  )));
						ret+=base62((int)(( (y+y2)/2-(5*(x-x2)/AB)  )));

						ret+=";l";
						ret+=base62((int)(( (x+x2)/2-(5*(y2-y)/AB)  )));
						ret+=base62((int)(( (y+y2)/2-(5*(x-x2)/AB)  )));
						ret+=base62((int)(( (x+x2)/2+(5*(y2-y)/AB)-(5*(x2-x)/AB)  )));
						ret+=base62((int)(( (y+y2)/2+(5*(x-x2)/AB)-(5*(y2-y)/AB) )));

						ret+=";l";
						ret+=base62((int)(( (x+x2)/2+(5*(y2-y)/AB)-(5*(x2-x)/AB)  )));
						ret+=base62((int)(( (y+y2)/2+(5*(x-x2)/AB)-(5*(y2-y)/AB) )));
						ret+=base62((int)(( (x+x2)/2+(5*(y2-y)/AB)+(5*(x2-x)/AB)  )));
						ret+=base62((int)(( (y+y2)/2+(5*(x-x2)/AB)+(5*(y2-y)/AB) )));
					}else{

					// Any other marker count draws that many bars, 4 units apart and centred on the
					// midpoint. With 3 bars the offsets along the segment are -4, 0 and 4.
					for(int i=0;i<((GSegment)o).getMarqueur();++i){
						ret+=";l";
						// Bar i is centred at the midpoint plus (i-(n-1)/2) steps of E and runs
						// from +D to -D, so it is 6 units long across the segment.
						ret+=base62((int)(( (x+x2)/2+(i*EX)-((((GSegment)o).getMarqueur()-1)*EX/2)+DX  )));
						ret+=base62((int)(( (y+y2)/2+(i*EY)-((((GSegment)o).getMarqueur()-1)*EY/2)+DY )));
						ret+=base62((int)(( (x+x2)/2+(i*EX)-((((GSegment)o).getMarqueur()-1)*EX/2)-DX  )));
						ret+=base62((int)(( (y+y2)/2+(i*EY)-((((GSegment)o).getMarqueur()-1)*EY/2)-DY )));
					}
					}}}
				}
			return ret;
		}else
		if(o.getClasse().equals("GPoint")){
			String ret="p";
			ret+=base62((int)((GPoint)o).getX());
			ret+=base62((int)((GPoint)o).getY());
			// Labels starting with '@' are left out. Otherwise an 's' command carries the encoded
			// label position followed by the label text, appended as is.
			if(!((GPoint)o).getLabel().startsWith("@")){
				ret+=";s";
				ret+=base62(((GPoint)o).getLabelPos().x);
				ret+=base62(((GPoint)o).getLabelPos().y);
				ret+=((GPoint)o).getLabel();
			}
			return ret;
		}else
		if(o.getClasse().equals("GDroite")){
			// getPaintLimits with 0,0,1000,1000 supplies two end points, so the line is exported
			// as a plain 'l' segment.
			Bipoint bp=((GDroiteAbstract)o).getPaintLimits(0,0,1000,1000);
			String ret="l";
			ret+=base62((int)bp.getX1());
			ret+=base62((int)bp.getY1());
			ret+=base62((int)bp.getX2());
			ret+=base62((int)bp.getY2());
			return ret;
		}else
		if(o.getClasse().equals("GDemidroite")){
			Bipoint bp=((GDemidroite)o).getPaintLimits(0,0,1000,1000);
			String ret="l";
			ret+=base62((int)bp.getX1());
			ret+=base62((int)bp.getY1());
			ret+=base62((int)bp.getX2());
			ret+=base62((int)bp.getY2());
			return ret;
		}else
		if(o.getClasse().equals("GCercle")){
			int x=(int)((GCercleAbstract)o).getO().getX();
			int y=(int)((GCercleAbstract)o).getO().getY();
			int x2=(int)((GCercleAbstract)o).getA().getX();
			int y2=(int)((GCercleAbstract)o).getA().getY();
			// The radius is the distance from centre O to A, computed from the already truncated
			// coordinates. 'C' marks a filled circle, 'c' an outline.
			int rayon=(int)Math.sqrt((x-x2)*(x-x2)+(y-y2)*(y-y2));
			if( ((GCercleAbstract)o).getPlein() ){ // cercle plein
				String ret="C";
				ret+=base62(x);
				ret+=base62(y);
				ret+=base62(rayon);
				return ret;
		              }else{
				String ret="c";
				ret+=base62(x);
				ret+=base62(y);
				ret+=base62(rayon);
				return ret;
			}

		}else
		if(o.getClasse().equals("GPolygone")){
			// No vertex count is written, only the x,y pairs in order.
			String ret="P*";
			for(int i=0;i<((GPolygone)o).getNbPoints();++i){
				ret+=base62((int)(((GPolygone)o).getPoint(i).getX()));
				ret+=base62((int)(((GPolygone)o).getPoint(i).getY()));
			}
			return ret;
		}else
		return "";
	}
	
	public static String convertCouleur(Color c){
		// Each channel from 0 to 255 fits in two digits; red 255 gives "47" (255/62=4, 255%62=7).
		return "*"+base62(c.getRed())+base62(c.getGreen())+base62(c.getBlue());
	}
	
}
