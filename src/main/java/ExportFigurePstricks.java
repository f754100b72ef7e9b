/*
 * Accumulates PSTricks commands in content, one line per shape, and getContent wraps them in a
 * pspicture* environment. Shapes pass their points through coord, which scales by the unit and
 * flips y, and most attach width, colour and dash options through addWithParams and psParams.
 * Custom colours are registered in tabcoul while drawing, and getContent defines them ahead of the
 * picture, so every shape must be added before the text is read.
 */
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

public class ExportFigurePstricks extends ExportFigure{
	String content;
	/**
	 * Holds up to 500 distinct custom colours, and nbcoul counts the filled slots; registering one
	 * more raises ArrayIndexOutOfBoundsException in addColor.
	 */
	Color [] tabcoul = new Color[500];
	int nbcoul=0;
	public ExportFigurePstricks(Rectangle cadre,double unit,Point2D origin){
		super(cadre,unit,origin);
		content="";
		setFileExtension("tex");
	}
	@Override
	public void addLine(double x1,double y1,double x2,double y2,String nom){
		addWithParams("\\psline",coord(x1,y1)+coord(x2,y2));
		// The shape name is written as a TeX comment at the end of the command line.
		if(!nom.equals(""))content+="%"+nom;
		content+="\n";
	}
	@Override
	public void addCircle(double x1,double y1,double r,String nom){
		addWithParams("\\pscircle",coord(x1,y1)+"{"+DoubletoString(r/getUnit())+"}");
		if(!nom.equals(""))content+="%"+nom;
		content+="\n";
	}
	@Override
	public void addArc(double x1,double y1,double r,double a1,double a2){
		addWithParams("\\psarc",coord(x1,y1)+"{"+DoubletoString(r/getUnit())+"}{"+DoubletoString(a1,2)+"}{"+DoubletoString(a2,2)+"}\n");
	}
	@Override
	public void addPolyLine(double [] tx,double [] ty,int nb,String nom){
		String tmp="";
		for(int i=0;i<nb;i++)tmp+=coord(tx[i],ty[i]);
		addWithParams("\\psline",tmp);
		if(!nom.equals(""))content+="%"+nom;
		content+="\n";
	}
	@Override
	public void addCurve(double [] tx,double [] ty,int nb,String nom){
		String tmp="";
		for(int i=0;i<nb;i++)tmp+=coord(tx[i],ty[i]);
		addWithParams("\\pscurve",tmp);
		if(!nom.equals(""))content+="%"+nom;
		content+="\n";
	}
	@Override
	public void addPoint(double x,double y,String nom){
		content+="\\psdots"+psParams()+coord(x,y);
		if(!nom.equals(""))content+="%Point "+nom;
		content+="\n";
	}
	@Override
	public void addString(String s,double x,double y){
		String coul=psParamsColor();
		content+="\\uput{-3pt}[u]"+coord(x,y)+"{"+(coul==null?"" :("\\color{"+coul+"}"))+s+"}\n";
	}
	/**
	 * Divides the offset from the origin by the unit and uses origin.y - y so screen y grows
	 * downward, e.g. origin (100,200), unit 50, point (150,100) gives (1,2).
	 */
	String coord(double x,double y){
		return "("+DoubletoString((x-getOrigin().getX())/getUnit())+","+DoubletoString((getOrigin().getY()-y)/getUnit())+")";
	}
	void addWithParams(String s,String a){
		float [] tabf=getStroke().getDashArray();
		if(tabf==null ||  tabf.length==0){//le trait est un trait plein
			content+=s+psParams()+a;
		}
		else{//le trait est en pointilles  $ linestyle=dashed,dash=3pt 5pt,yoffset=2pt $
			// The dash is the first array entry and the gap is the sum of all the other entries,
			// both divided by the unit and multiplied by 72/2.54, e.g. array {4,6} with unit 20
			// gives about 5.67pt dash and 8.50pt gap.
			int coef_pixel_per_cm=72;
			float totaldash=0;
			int nbdash=0;
			for(int i=0;i<tabf.length;i++)totaldash+=tabf[i];
			content+=s+psParams("linestyle=dashed,dash="+DoubletoString(tabf[0]/getUnit()*coef_pixel_per_cm/2.54,2)+"pt "+DoubletoString((totaldash-tabf[0])/getUnit()*coef_pixel_per_cm/2.54,2)+"pt,")+a;
		}
	}
	String psParams(){
		return psParams("");
	}
	String psParams(String apres){
		String s=apres;
		if(getStroke().getLineWidth()!=1)s+="linewidth="+DoubletoString(getStroke().getLineWidth()*0.8)+"pt,";
		String coulstring=psParamsColor();
		if(coulstring!=null)s+="linecolor="+coulstring+",";
		// Drops the trailing comma and wraps the options in brackets; with width 1 and black
		// colour the result is empty and the command gets no options.
		if(!s.equals(""))s="["+s.substring(0,s.length()-1)+"]";
		return s;
	}
	String psParamsColor(){
		// Black returns null, so no colour option is written; unnamed colours get a coulN name
		// from their index in tabcoul.
		if(!getColor().equals(Color.black)){
			if(getColor().equals(Color.red)) return "red";
			else if(getColor().equals(Color.green))return "green";
			else if(getColor().equals(Color.blue))return "blue";
			else if(getColor().equals(Color.gray))return "gray";
			else if(getColor().equals(Color.yellow))return "yellow";
			else if(getColor().equals(Color.lightGray))return "lightgray";
			else if(getColor().equals(Color.darkGray))return "darkgray";
			else return "coul"+addColor(getColor());
		}
		return null;
	}
	@Override
	public String getContent() {
		String s="";
		for(int i=0;i<nbcoul;i++)s+="\\newrgbcolor{coul"+i+"}"+"{"+
				 DoubletoString(tabcoul[i].getRed()/255.0)+" "+
				 DoubletoString(tabcoul[i].getGreen()/255.0)+" "
				 +DoubletoString(tabcoul[i].getBlue()/255.0)+"}\n";
		// The picture spans from the frame's bottom-left to its top-right corner once coord has
		// flipped y.
		return s+"\\psset{unit=1cm}\n"+"\\begin{pspicture*}"+coord(getCadre().getX() ,getCadre().getY() +getCadre().getHeight() )+
				coord(getCadre().getX() +getCadre().getWidth() ,getCadre().getY() )+"\n"+
				content+
				"\\end{pspicture*}\n";
	}
	int addColor(Color c){
		// A colour already in the table reuses its index, so each distinct colour is defined only
		// once.
		for(int i=0; i<nbcoul ;i++)if(tabcoul[i].equals(c)) return i;
		tabcoul[nbcoul]=c;
		nbcoul++;
		return nbcoul-1;
	}
}
