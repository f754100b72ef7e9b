/*
 * Holds up to 20 text runs, each with a color and a size factor, and paints them one after another
 * on the same baseline. Each run is drawn in plain Dialog at the factor times the base font's
 * size, truncated to an integer, so only the size of the stored font is used. getWidth and
 * getHeight measure with the same fonts, so a caller can reserve space before painting.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;

public class JTextCouleurs {

    int nb = 0;
    String text[] = new String[20];
    Color coul[] = new Color[20];
    double taille[] = new double[20];
    Font font;

    public JTextCouleurs() {
        font = new Font("Dialog", Font.PLAIN, 12);
    }

    public JTextCouleurs(Font f) {
        font = f;
    }

    public void setFont(Font f) {
        font = f;
    }

    public void add(String t) {
        text[nb] = t;
        coul[nb] = Color.black;
        taille[nb++] = 1;
    }

    public void add(String t, Color c) {
        text[nb] = t;
        coul[nb] = c;
        taille[nb++] = 1;
    }

    /**
     * For example, a factor of 1.5 with a 12-point base font draws this run at 18 points.
     */
    public void add(String t, Color c, double tailleMultiply) {
        text[nb] = t;
        coul[nb] = c;
        taille[nb++] = tailleMultiply;
    }

    public int length() {
        return nb;
    }

    /**
     * x and y give the baseline start of the first run; the Graphics2D is left with the last run's
     * font and color.
     */
    public void paint(Graphics2D g2, int x, int y) {
        int xi = x;
        int yi = y;
        for (int i = 0; i < nb; i++) {
            g2.setFont(new Font("Dialog", Font.PLAIN, (int) (taille[i] * font.getSize())));
            g2.setColor(coul[i]);
            g2.drawString(text[i], xi, yi);
            FontRenderContext frc = g2.getFontRenderContext();
            // on ajoute la largeur du texte qu'on vient de mettre a la position
            // courante
            xi += (int) g2.getFont().getStringBounds(text[i], frc).getWidth();
        }
    }

    public int getHeight(Graphics2D g2) {
        FontRenderContext frc = g2.getFontRenderContext();
        int hi;
        int max = 0;
        for (int i = 0; i < nb; i++) {
            Font f = new Font("Dialog", Font.PLAIN, (int) (taille[i] * font.getSize()));
            hi = (int) f.getStringBounds(text[i], frc).getHeight();
            if (hi > max) {
                max = hi;
            }
        }
        return max;

    }

    public int getWidth(Graphics2D g2) {
        FontRenderContext frc = g2.getFontRenderContext();
        int wi = 0,  xi = 0;
        for (int i = 0; i < nb; i++) {
            Font f = new Font("Dialog", Font.PLAIN, (int) (taille[i] * font.getSize()));
            wi = (int) f.getStringBounds(text[i], frc).getWidth();
            xi += wi;
        }
        return xi;

    }
}
