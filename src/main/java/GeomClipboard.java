/**
 * Holds a back-and-forward history of up to MAX_ITEMS strings, each paired with a source string.
 * Adding drops the oldest entry when the history is full and discards the entries ahead of index.
 */
class GeomClipboard{
	public static final int MAX_ITEMS=1000;
	String[] data;
	String[] source;
	int index=-1;
	int nb=0;
	GeomClipboard(){
		data=new String[MAX_ITEMS];
		source=new String[MAX_ITEMS];
	}
	public void add(String s,String sc){
		if (nb==MAX_ITEMS){
			for (int i=0;i<MAX_ITEMS-1;i++){data[i]=data[i+1];source[i]=source[i+1];}
			index--;nb--;
			}
		index++;
		nb=index+1;
		data[index]=s;
		source[index]=sc;
	}
	public void add(String s){
		add(s,"");
	}
	public String getSourceBack(){
		if (index>=0) return source[index];
		else return null;
	}
	public String getSourceForward(){
		if (isForwardEnabled()) return source[index+1];
		else return null;
	}
	/**
	 * After adding a, b and c, index is 2; back then returns c and leaves index at 1.
	 */
	public String back(){
		if (isBackEnabled()) {
			index--;
			return data[index+1];
		}
		else return null;
	}
	public String forward(){
		if (isForwardEnabled()) {
			index++;
			return data[index+1];
		}
		else return null;
	}
	public boolean isBackEnabled(){
		return (index>=0);
	}
	public boolean isForwardEnabled(){
		return (index+2<nb);
	}
}
