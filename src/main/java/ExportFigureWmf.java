import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ExportFigureWmf extends ExportFigure {

	/** Un fichier format wmf est un ensemble d'objets graphiques */
	/** dont on donne le type et les paramètres par des records */
	public static final short VERSION = (short) 0x0300;

	public static final short META_EOF = (short) 0x0000;

	public static final short META_LINETO = (short) 0x0213;

	public static final short META_MOVETO = (short) 0x0214;

	public static final short META_POLYLINE = (short) 0x0325;

	public static final short META_ELLIPSE = (short) 0x0418;

	public static final short META_TEXTOUT = (short) 0x0521;

	public static final short META_ARC = (short) 0x0817;

	public static final short META_CREATEPENINDIRECT = (short) 0x02FA;

	public static final short META_CREATEBRUSHINDIRECT = (short) 0x02FC;

	public static final short META_SELECTCLIPREGION = (short) 0x012C;

	public static final short META_CREATEREGION = (short) 0x06FF;

	public static final short META_SELECTOBJECT = (short) 0x012D;

	String content = "";
	WmfFile wmf;
	short objectIndex;

	public ExportFigureWmf(Rectangle cadre, double unit, Point2D origin) {
		super(cadre, unit, origin);
		setFileExtension("wmf");
		wmf = new WmfFile();
	}

	public void addLine(double x1, double y1, double x2, double y2, String label) {
		setStyle();
		wmf.addDrawing(META_MOVETO);
		// WMF takes y before x. Coordinates are made relative to the frame origin and truncated to
		// 16 bits.
		wmf.getLastRecord().putWord((short) (y1 - getCadre().getY()));  
		wmf.getLastRecord().putWord((short) (x1 - getCadre().getX()));
		wmf.addDrawing(META_LINETO);
		wmf.getLastRecord().putWord((short) (y2 - getCadre().getY()));  
		wmf.getLastRecord().putWord((short) (x2 - getCadre().getX()));
	}

	public void addCircle(double xm, double ym, double rayon, String label) {
		setStyle();
		// ARC parameters go in reverse order: end point, start point, then bottom, right, top,
		// left. Start and end are both the rightmost point, so a full circle is drawn.
		wmf.addDrawing(META_ARC);
		wmf.getLastRecord().putWord((short) (ym - getCadre().getY()));
		wmf.getLastRecord().putWord((short) (xm + rayon - getCadre().getX())); 
		wmf.getLastRecord().putWord((short) (ym - getCadre().getY()));
		wmf.getLastRecord().putWord((short) (xm + rayon - getCadre().getX())); 
		wmf.getLastRecord().putWord((short) (ym + rayon - getCadre().getY())); 
		wmf.getLastRecord().putWord((short) (xm + rayon - getCadre().getX())); 
		wmf.getLastRecord().putWord((short) (ym - rayon - getCadre().getY())); 
		wmf.getLastRecord().putWord((short) (xm - rayon - getCadre().getX())); 
	}

	public void addArc(double xm, double ym, double rayon, double angle1, double angle2) {
		// Angles are mirrored because device y grows downward, so 90 becomes 270.
		angle1 = 360 - angle1;
		angle2 = 360 - angle2;

		double xd = xm - getCadre().getX() + rayon * Math.cos(angle1 * Math.PI / 180);
		double yd = ym - getCadre().getY() + rayon * Math.sin(angle1 * Math.PI / 180);

		double xf = xm - getCadre().getX() + rayon * Math.cos(angle2 * Math.PI / 180);
		double yf = ym - getCadre().getY() + rayon * Math.sin(angle2 * Math.PI / 180);

		double d = angle1 - angle2;
		if (d < 0)
			d += 360;

		setStyle();

		wmf.addDrawing(META_ARC);
		wmf.getLastRecord().putWord((short) yf);
		wmf.getLastRecord().putWord((short) xf); 
		wmf.getLastRecord().putWord((short) yd);
		wmf.getLastRecord().putWord((short) xd); 

		wmf.getLastRecord().putWord((short) (ym + rayon - getCadre().getY()));
		wmf.getLastRecord().putWord((short) (xm + rayon - getCadre().getX())); 
		
		wmf.getLastRecord().putWord((short) ((short)(ym - rayon) - (short) getCadre().getY()));	
		wmf.getLastRecord().putWord((short) ((short)(xm - rayon) - (short) getCadre().getX())); 

	}

	public void addPolyLine(double[] x, double[] y, int n, String label) {
		setStyle();
		wmf.addDrawing(META_POLYLINE);
		// The point count comes first, then x before y for each point, unlike MOVETO and LINETO.
		wmf.getLastRecord().putWord((short) n);
		for (int i = 0; i < n; i++) {
			wmf.getLastRecord().putWord((short) (x[i] - getCadre().getX()));
			wmf.getLastRecord().putWord((short) (y[i] - getCadre().getY()));
		}
	}

	public void addPoint(double x, double y, String label) {
		addCircle(x, y, 1);
	}

	public void addString(String text, double x, double y) {
		setStyle();
		wmf.addDrawing(META_TEXTOUT);
		// The byte count comes first. The characters follow two to a word, the first in the low
		// byte, the last word padded with 0, so "abc" gives 3, then 0x6261 and 0x0063. The anchor
		// is shifted 4 left and 8 up.
		wmf.getLastRecord().putWord((short) text.length());
		for (int i = 0; i < text.length(); i += 2)
			wmf.getLastRecord().putWord((short) (text.charAt(i) + (i + 1 < text.length() ? 256 * text.charAt(i + 1) : 0)));
		wmf.getLastRecord().putWord((short) (y - 8 - getCadre().getY()));
		wmf.getLastRecord().putWord((short) (x - 4 - getCadre().getX()));
	}

	/**
	 * Every drawing call first emits a new pen record: style 0, width as a point, then the colour.
	 * The pen is then selected; pens are never deleted, so the n-th one sits at index n-1 of the
	 * object table.
	 */
	public void setStyle() {
		wmf.addDrawing(META_CREATEPENINDIRECT);
		wmf.getLastRecord().putWord((short) 0);
		
		//le trait le 1 -en principe- pixel dans les logiciels graphiques
		if (getStroke().getLineWidth() == 1)
			wmf.getLastRecord().putWord((short) 0);
		else
			wmf.getLastRecord().putWord((short) getStroke().getLineWidth());
		
		//Epaisseur verticale
		wmf.getLastRecord().putWord((short) 0);
		if (getColor().equals(Color.black)) {
			wmf.getLastRecord().putWord((short) (0x0101));
			wmf.getLastRecord().putWord((short) (0x0001));
		} else {

			// Red goes in the low byte, green in the high byte and blue in the next word, so
			// (10,20,30) gives 5130 then 30. A green above 127 makes the short negative, but the
			// bits are kept.
			wmf.getLastRecord().putWord((short) (getColor().getRed() + 256 * getColor().getGreen()));
			wmf.getLastRecord().putWord((short) getColor().getBlue());
		}
		wmf.addDrawing(META_SELECTOBJECT);
		wmf.getLastRecord().putWord(objectIndex);
		objectIndex++;
	}

	public String getContent() {
		return "Description texte non disponible pour le format WMF";
	}

	class WmfRecord {
		int size = 0;
		short[] content;

		WmfRecord() {
			// Capacity is fixed at 1000 words and putWord throws beyond it. A polyline therefore
			// holds at most 498 points (4 + 2n words).
			content = new short[1000];
		}

		void putWord(short w) {
			content[size++] = w;
		}

		/**
		 * The low word is written first, then the high word.
		 */
		void putDWord(int dw) {
			for (int i = 0; i < 2; i++) {
				content[size++] = (short) (dw % 65536);
				//la ligne suivante est curieuse, au lieu de /65536 ...
				dw = Math.round(dw >> 16);
			}
		}

		short[] getContent() {
			short[] c = new short[size];
			for (int i = 0; i < size; i++)
				c[i] = content[i];
			return c;
		}

		int getSize() {
			return size;
		}

		/**
		 * Words are written low byte first. The % and >> keep the low 8 bits even for negative
		 * words, so -255 (0xFF01) gives bytes 0x01 then 0xFF. A write error goes to the caller.
		 */
		void toFileWriter(FileOutputStream fw) throws IOException {
			short[] b = getContent();

			for (int i = 0; i < b.length; i++) {

				byte[] byts = new byte[2];
				byts[0] = (byte) (b[i] % 256);
				byts[1] = (byte) (b[i] >> 8);

				fw.write(byts);
			}
		}
	}

	/**
	 * The nine-word header holds type, header size, version, total size in words as a double word,
	 * object count, largest record as a double word, and a final zero.
	 */
	class WmfHeader extends WmfRecord {
		WmfHeader(short tailleDesRecordsEnMots, short nbDesObjetsGraphiques, int tailleDuRecordLePlusLongEnMots) {
			super();
			putWord((short) 0x0001); //Type fichier = 01 == mémoire
			putWord((short) 9); //=9
			putWord(VERSION); // = 0300
			putWord(tailleDesRecordsEnMots);
			putWord((short) 0);
			putWord(nbDesObjetsGraphiques);
			putDWord(tailleDuRecordLePlusLongEnMots);
			putWord((short) 0);
		}
		WmfHeader(int tailleDesRecordsEnMots, int nbDesObjetsGraphiques, int tailleDuRecordLePlusLongEnMots) {
			this((short) tailleDesRecordsEnMots, (short) nbDesObjetsGraphiques, tailleDuRecordLePlusLongEnMots);
		}
		WmfHeader() {
			this(0, 0, 0);
		}
		/**
		 * Only the low word of the total size is rewritten; word 4 stays zero.
		 */
		void setRecordsSize(short t) {
			content[3] = t;
		}

		/**
		 * Only word 6 is rewritten. Word 7 keeps the zero put by the constructor, so the largest
		 * record must fit in 16 bits.
		 */
		void setMaxRecord(int t) {
			for (int i = 6; i < 7; i++) {
				content[i] = (short) (t % 65536);
				t = Math.round(t / 65536);
			}
		}

		void setNumberOfObjects(short t) {
			content[5] = t;
		}
	}

	/**
	 * This is a fixed three-word record: size 3, then function 0.
	 */
	class WmfEof extends WmfRecord {
		WmfEof() {
			super();
			putDWord(3);
			putWord(META_EOF);
		}
	}

	/**
	 * Each record starts with a two-word size placeholder and its function code. Parameters are
	 * appended after construction, and getContent fills in the size at write time. A MOVETO with
	 * two parameters gives 2+1+2 = 5 words.
	 */
	class WmfDrawing extends WmfRecord {
		WmfDrawing(short functionCode) {
			super();
			putDWord(0);
			putWord(functionCode);
		}

		short[] getContent() {
			int recordSize = getSize();
			for (int i = 0; i < 2; i++) {
				content[i] = (short) (recordSize % 65536);
				recordSize = Math.round(recordSize / 65536);
			}
			return super.getContent();
		}
	}

	class WmfFile {
		WmfRecord[] records;
		int nbRecords = 0;
		boolean eof = false;

		WmfFile() {
			// At most 2000 records fit, including header and EOF, and each addLine uses four. The
			// header must stay at index 0 because addEof casts it.
			records = new WmfRecord[2000];
			addRecord(new WmfHeader());
		}

		int getRecordsSize() {
			int n = 0;
			for (int i = 0; i < nbRecords; i++)
				n = n + records[i].getSize();
			return n;
		}

		int getMaxRecord() {
			int n = 0;
			// The loop starts at 1 so the header is left out.
			for (int i = 1; i < nbRecords; i++)
				if (records[i].getSize() > n)
					n = records[i].getSize();
			return n;
		}

		void addRecord(WmfRecord r) {
			records[nbRecords++] = r;
		}

		void addDrawing(short functionCode) {
			addRecord(new WmfDrawing(functionCode));
		}

		/**
		 * Totals are computed after the EOF is added, so its 3 words count in the size. The object
		 * count leaves out the header and the EOF.
		 */
		void addEof() {
			addRecord(new WmfEof());
			((WmfHeader) records[0]).setRecordsSize((short) getRecordsSize());
			((WmfHeader) records[0]).setNumberOfObjects((short) (nbRecords - 2));
			((WmfHeader) records[0]).setMaxRecord(getMaxRecord());
		}

		WmfRecord getLastRecord() {
			return records[nbRecords - 1];
		}

		int getLastRecordIndex() {
			return nbRecords - 1;
		}

		void toFileWriter(FileOutputStream fw) throws IOException {
			// The EOF and header totals are produced on the first save only, so a later save does
			// not append another EOF.
			if (!eof) {
				addEof();
				eof = true;
			}
			for (int i = 0; i < nbRecords; i++)
				records[i].toFileWriter(fw);
		}
	}

	/**
	 * Errors go to the caller, which tells the user.
	 */
	public void enregistrer(File f) throws IOException {
		FileOutputStream fileWriter = new FileOutputStream(f);
		try {
			wmf.toFileWriter(fileWriter);
		} finally {
			fileWriter.close();
		}
	}
}
