/**
 * Describes the objects a construction expects at each step: up to 6 steps, each with up to 6
 * accepted entries. Each entry is a type name, optionally followed by '|' and a description.
 * gauche returns the part before the first '|', and droite returns the part after it, or an empty
 * string when there is no '|'. estCompatible compares a type name with the left parts of a step's
 * entries. getObjs joins a step's entries with " ou ", using each description when present and
 * otherwise a fixed French phrase for the type; for example GPoint and GDroite|une droite support
 * give "un point ou une droite support".
 */
public class Methode {

    String obj[][] = new String[6][6];
    int nbObj;
    int nbCompat[];

    public Methode() {
        nbObj = 0;
        nbCompat = new int[6];
        for (int i = 0; i < 6; i++) {
            nbCompat[i] = 0;
        }
    }

    /**
     * Copies the array row by row, so it may have at most 6 rows of at most 6 strings; each row's
     * length becomes that step's entry count.
     */
    public Methode(String s[][]) {
        nbCompat = new int[6];
        for (int i = 0; i < s.length; i++) {
            for (int j = 0; j < s[i].length; j++) {
                obj[i][j] = s[i][j];
            }
            nbCompat[i] = s[i].length;
        }
        nbObj = s.length;
    }

    public void add(String s) {
        obj[nbObj][0] = s;
        nbCompat[nbObj++] = 1;
    }

    public void add(String s[]) {
        for (int i = 0; i < s.length; i++) {
            obj[nbObj][i] = s[i];
        }
        nbCompat[nbObj++] = s.length;
    }

    public String getObjs(int i) {
        String ret = "";
        if (i >= nbObj) {
            System.out.println("Erreur : l'étape " + i + " n'existe pas.");
            return "";
        }
        for (int j = 0; j < nbCompat[i]; j++) {
            String gauche = gauche(obj[i][j]);
            if (!droite(obj[i][j]).equals("")) {
                ret += droite(obj[i][j]);
            } else if (gauche.equals("GPoint")) {
                ret += "un point";
            } else if (gauche.equals("GDroite")) {
                ret += "une droite";
            } else if (gauche.equals("GDemidroite")) {
                ret += "une demi-droite";
            } else if (gauche.equals("GSegment")) {
                ret += "un segment";
            } else if (gauche.equals("GVecteur")) {
                ret += "un vecteur";
            } else if (gauche.equals("GAngle")) {
                ret += "un angle";
            } else if (gauche.equals("GCercle")) {
                ret += "un cercle";
            } else if (gauche.equals("GPolygone")) {
                ret += "un polygone";
            } else if (gauche.equals("null")) {
                ret += "(rien)";
            } else {
                ret += "objet inconnu";
            }
            if (j < nbCompat[i] - 1) {
                ret += " ou ";
            }
        }
        return ret;
    }

    /**
     * Returns false for a step index at or beyond the step count, without reading an empty row.
     */
    public boolean estCompatible(String s, int etape) {
        if (etape >= nbObj) {
            return false;
        }
        for (int j = 0; j < nbCompat[etape]; j++) {
            if (gauche(obj[etape][j]).equals(s)) {
                return true;
            }
        }
        return false;
    }

    public int getNbEtapes() {
        return nbObj;
    }

    String gauche(String s) {
        if (s.indexOf('|') < 0) {
            return s;
        } else {
            return s.substring(0, s.indexOf('|'));
        }

    }

    String droite(String s) {
        if (s.indexOf('|') < 0) {
            return "";
        } else {
            return s.substring(s.indexOf('|') + 1);
        }
    }
}
