/*
 * Builds an SVG document by appending one element per shape to content, and getContent wraps them
 * in an svg root sized to the frame. The coord overloads shift points by the frame's top-left
 * corner and keep the screen y direction, so the viewBox starts at 0 0. Stroke colour, width and
 * dashes come from getStyle, and shape names become XML comments or ids.
 */
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

public class ExportFigureSvg extends ExportFigure{
	String content;
	public ExportFigureSvg(Rectangle cadre,double unit,Point2D origin){
		super(cadre,unit,origin);
		content="";
		setFileExtension("svg");
	}
	@Override
	public void addLine(double x1,double y1,double x2,double y2,String nom){
		if(!nom.equals(""))content+="<!-- "+nom+" -->\n";
		addWithParams("line",coord(x1,y1,"x1","y1")+" "+coord(x2,y2,"x2","y2"));
	}
	@Override
	public void addCircle(double x1,double y1,double r,String nom){
		if(!nom.equals(""))content+="<!-- "+nom+" -->\n";
		String s=getStyle()+"fill:none;";
		if(!s.equals(""))s=" style=\""+s+"\"";
		content+="<circle "+coord(x1,y1,"cx","cy")+" r=\""+DoubletoString(r,2)+"\""+s+"/>\n";
	}
	@Override
	public void addArc(double x1,double y1,double r,double a1,double a2){
		// Angles are negated because SVG y points down; the centre is shifted by the frame here
		// because the endpoints are written without coord.
		a1=360-a1;
		a2=360-a2;
		x1=x1-this.getCadre().getX();
		y1=y1-this.getCadre().getY();
		double x_d,y_d,x_a,y_a;
		int angle;
		x_d=x1+r*Math.cos((a2 *Math.PI)/180);
		y_d=y1+r*Math.sin((a2*Math.PI)/180);
		x_a=x1+r*Math.cos((a1*Math.PI)/180);
		y_a=y1+r*Math.sin((a1*Math.PI)/180);
		// The path runs from the a2 point to the a1 point with sweep flag 1, and the large-arc
		// flag is 1 only when the negated a1 minus the negated a2, wrapped into 0..360, exceeds
		// 180.
		angle=0;
		double amplitude=a1-a2;
		if(amplitude<0)amplitude+=360;
		if(amplitude>180){
			angle=1;

		}
		String s=getStyle()+"fill:none;";
		if(!s.equals(""))s=" style=\""+s+"\"";
		content+="<path d=\"M "+x_d+","+y_d+
			" A "+DoubletoString(r)+
			" "+DoubletoString(r)+" 0 "+
			angle+" 1 "+" "+x_a+","+y_a+"\""+
			s+"/>\n";
	}
	@Override
	public void addPolyLine(double [] tx,double [] ty,int nb,String nom){
		if(!nom.equals(""))content+="<!-- "+nom+" -->\n";
		String tmp="";
		for(int i=0;i<nb;i++){
			tmp+=coord(tx[i],ty[i])+" ";
			if(i<nb-1)tmp+=" ";
		}
		addWithParams("polyline","points=\""+tmp+"\"");
	}
	@Override
	public void addCurve(double [] tx,double [] ty,int nb,String nom){
		// Needs at least three points because it reads tx[2] and tx[nb-3]; with exactly three the
		// loop is skipped and only the first and last segments are written.
		double coef_curve=0.2;
		if(!nom.equals(""))content+="<!-- "+nom+" -->\n";
		String s=getStyle()+"fill:none;";
		String tmp="";
		if(!s.equals(""))s=" style=\""+s+"\"";
		CPoint A=new CPoint(tx[1],ty[1]);
		CPoint	B=new CPoint(tx[2],ty[2]);
		CPoint	C=B.symetrie(A);
		// The first segment uses the start point as its own first control point, and its second
		// control point is derived from points 1 and 2 with ratio 6 over its distance from point
		// 1.
		C=C.homothetie(A,6/C.distance(A));

		tmp+="M"+coord(tx[0],ty[0]," ")+" ";
		tmp+="C"+coord(tx[0],ty[0]," ")+" "+coord(C.x,C.y," ")+" "+coord(tx[1],ty[1]," ")+" ";
		for(int i=1;i<nb-2;i++){
			CPoint D=new CPoint(tx[i-1],ty[i-1]);
			CPoint E=new CPoint(tx[i],ty[i]);
			CPoint F=new CPoint(tx[i+1],ty[i+1]);
			CPoint G=new CPoint(tx[i+2],ty[i+2]);
			// Segments of length 10 or less become straight L commands; longer ones get control
			// points from their neighbours, scaled with value = coef_curve times the segment
			// length, e.g. 10 for a segment of 50.
			if(E.distance(F)>10){
				C=D.symetrie(E);
				B=G.symetrie(F);
				double value=coef_curve*E.distance(F);
				C=C.homothetie(E,value/C.distance(E));
				B=B.homothetie(F,value/B.distance(F));

			tmp+="C"+coord(C.x,C.y," ")+" "+coord(B.x,B.y," ")+" ";

			tmp+=coord(tx[i+1],ty[i+1]," ")+" ";
		}
			else{
				tmp+="L"+coord(F.x,F.y," ")+" ";
			}
		}
		CPoint D=new CPoint(tx[nb-3],ty[nb-3]);
		CPoint E=new CPoint(tx[nb-2],ty[nb-2]);
		CPoint F=new CPoint(tx[nb-1],ty[nb-1]);
		CPoint G=new CPoint(tx[nb-2],ty[nb-2]);
		C=D.symetrie(E);
		double value=coef_curve*E.distance(F);
		C=C.homothetie(E,value/C.distance(E));
		B=G.homothetie(F,value/G.distance(F));
		// The last segment restarts with M at the second-to-last point, so it is drawn as a
		// separate subpath.
		tmp+="M"+coord(tx[nb-2],ty[nb-2]," ")+" ";
		tmp+="C"+coord(C.x,C.y," ")+" "+coord(B.x,B.y," ")+" "+coord(tx[nb-1],ty[nb-1]," ")+" ";
		content+="<path"+s+" d=\""+tmp+"\"/>\n";
	}
	@Override
	public void addPoint(double x,double y,String nom){
		// A non-empty name becomes an id of the form Point_name on a circle of radius 2.
		if(!nom.equals(""))nom="id=\""+"Point_"+nom+"\" ";
		addWithParams("circle",nom+coord(x,y,"cx","cy")+" r=\"2\"");
	}
	@Override
	public void addString(String s,double x,double y){
		String st=getStyle();
		if(!st.equals(""))st=" style=\""+st+"\"";
		//le texte est echappe pour rester du XML valide
		String texte=s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
		content+="<text"+st+" font-size=\"12\" "+coord(x-7,y+7,"x","y")+">"+texte+"</text>\n";
	}
	String coord(double x,double y,String nomx,String nomy){
		return nomx+"=\""+DoubletoString(x-getCadre().getX())+"\" "+nomy+"=\""+DoubletoString(y-getCadre().getY())+"\"";
	}
	String coord(double x,double y){
		// Writes x,y for point lists; the overload with sep formats path coordinates the same way
		// with another separator.
		return DoubletoString(x-getCadre().getX(),2)+","+DoubletoString(y-getCadre().getY(),2);
	}
	String coord(double x,double y,String sep){
		return DoubletoString(x-getCadre().getX(),2)+sep+DoubletoString(y-getCadre().getY(),2);
	}
	void addWithParams(String s,String a){
		String st=getStyle();
		if(!st.equals(""))st=" style=\""+st+"\"";
		content+="<"+s+" "+a+st+"/>\n";
	}
	String getStyle(){
		String s="";
		// The stroke colour is always written, the width only when it is not 1, and the dash array
		// only when it is non-empty.
		s+="stroke:"+paramsColor()+";";
		if(getStroke().getLineWidth()!=1)
			s+="stroke-width:"+DoubletoString(getStroke().getLineWidth())+";";
		float [] tabf=getStroke().getDashArray();
		if(tabf!=null && tabf.length!=0){
			String tirets="";
			tirets+="stroke-dasharray:";
			for(int i=0;i<tabf.length;i++){
				tirets+=" "+DoubletoString(tabf[i]);
				if(i<tabf.length-1)tirets+=",";
			}
			s+=tirets+";";
		}
		return s;
	}


	String paramsColor(){
		if(getColor().equals(Color.black))return "black";
		else if(getColor().equals(Color.red))return "red";
		else if(getColor().equals(Color.green))return "green";
		else if(getColor().equals(Color.blue))return "blue";
		else if(getColor().equals(Color.gray))return "gray";
		else if(getColor().equals(Color.yellow))return "yellow";
		else if(getColor().equals(Color.lightGray))return "lightgray";
		else if(getColor().equals(Color.darkGray))return "darkgray";
		else return "rgb("+getColor().getRed()+","+getColor().getGreen()+","+getColor().getBlue()+")";
	}
	@Override
	public String getContent() {
		String s="";
		s+="<?xml version=\"1.0\" standalone=\"no\"?>\n<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 1.1//EN\" \"http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd\">\n";
		// Width, height and viewBox all use the frame size, so one coordinate unit maps to one
		// output unit.
		s+="<svg width=\""+ DoubletoString(getCadre().getWidth()) +"\" height=\""+
				DoubletoString(getCadre().getHeight())+"\" version=\"1.1\" "+
				"viewBox=\"0 0"+" "+DoubletoString(getCadre().getWidth())+" "+DoubletoString(getCadre().getHeight())+"\" xmlns=\"http://www.w3.org/2000/svg\">\n";
		return s+content+"</svg>";
	}
}
