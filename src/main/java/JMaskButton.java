/*
 * A Swing button drawn entirely from images, whose hover state follows the opaque pixels of the
 * hover image rather than its rectangle. The constructor loads the hover image from the second
 * URL, then loads or derives a greyed disabled image and a slightly darker normal image. It also
 * builds a boolean alpha mask from the hover image. mouseMoved tests the pointer against that
 * mask, flips the over flag and repaints, and paint picks one of the three images from isEnabled
 * and over. The button starts disabled, so the hover image appears only after setEnabled(true).
 */
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class JMaskButton extends JButton implements MouseMotionListener, MouseListener {

  BufferedImage imageDisable, imageOver, imageActive;
  
  /**
   * Indexed [x][y] over the hover image; true where that pixel's alpha is nonzero.
   */
  boolean[][]matrix; 

  /**
   * True while the pointer is on an opaque pixel of the hover image; paint reads it.
   */
  boolean over=false;
  

  /**
   * With one URL, that URL is the hover image and both other images are derived from it.
   */
  JMaskButton(URL u1) {
	  this (null, u1);
  }

  /**
   * The first URL is the disabled image and the second the hover image; the normal image is
   * derived.
   */
  JMaskButton(URL u1, URL u2) {
	  this (u1, u2, null);
  }

  JMaskButton(URL u1, URL u2, URL u3) {
	  
    try {
      imageOver=ImageIO.read(u2);
    } catch (IOException e) {e.printStackTrace();}
    
    if (u3!=null) {
      try {
        imageActive=ImageIO.read(u3);
      } catch (IOException e) {e.printStackTrace();}
    }
    
    if (u1==null) {
      // crée une version grisée
      int h=imageOver.getWidth(this);
      int l=imageOver.getHeight(this);
      
      imageDisable=new BufferedImage(h, l, BufferedImage.TYPE_INT_ARGB);
      
      for (int i=0;i<l;i++)
        for (int j=0;j<h;j++) {
          int c=imageOver.getRGB(j,i);
          int alpha=(c>>24)&0xff;
          int rouge=(c>>16)&0xff;
          int vert =(c>>8) &0xff;
          int bleu =c&0xff;
          
          // Each channel moves three quarters toward the grey average and alpha is kept:
          // (200,100,0) gives grey 100, then (125,100,75).
          int gris=(rouge+bleu+vert)/3;
          
          rouge=(3*gris+rouge)/4;
          vert =(3*gris+vert )/4;
          bleu =(3*gris+bleu )/4;
          
          int buff[]={rouge, vert, bleu, alpha};
          // The raster of a TYPE_INT_ARGB image takes samples in red, green, blue, alpha order,
          // which matches buff.
          imageDisable.getRaster().setPixel(j,i,buff);
        }
    } else {
      // charge la version grisée
      try {
        imageDisable=ImageIO.read(u1);
      } catch (IOException e) {e.printStackTrace();}
    }

    if (u3==null) {
      // crée une version atténuée
      int h=imageOver.getWidth(this);
      int l=imageOver.getHeight(this);
      
      imageActive=new BufferedImage(h, l, BufferedImage.TYPE_INT_ARGB);
      
      for (int i=0;i<l;i++)
        for (int j=0;j<h;j++) {
          int c=imageOver.getRGB(j,i);
          int alpha=(c>>24)&0xff;
          int rouge=(c>>16)&0xff;
          int vert =(c>>8) &0xff;
          int bleu =c&0xff;
          
          // This is a 5% darkening with truncation: 200 becomes 190 and 10 becomes 9.
          rouge=(int)(0.95*rouge);
          vert =(int)(0.95*vert );
          bleu =(int)(0.95*bleu );
          
          int buff[]={rouge, vert, bleu, alpha};
          imageActive.getRaster().setPixel(j,i,buff);
        }
    } else {
      // charge la version atténuée
      try {
        imageActive=ImageIO.read(u3);
      } catch (IOException e) {e.printStackTrace();}
    }
    
    // The mask must exist before the listeners are added, because mouseMoved reads it.
    creeMasque(imageOver);
    
    // The icons give the button its size, while paint draws the images itself.
    setIcon(new ImageIcon(imageActive));
    setDisabledIcon(new ImageIcon(imageDisable));

    setBorderPainted(false);
    setFocusPainted(false);
    setContentAreaFilled(false);
    setMargin(new Insets(0,0,0,0));
    setEnabled(false);

    addMouseMotionListener(this);
    addMouseListener(this);

  }
  
  private void creeMasque(Image im) {
    
    BufferedImage i=(BufferedImage)im;

    int h=im.getWidth(this);
    int l=im.getHeight(this);

    // An image 40 wide and 20 high gives matrix[40][20], and a pointer at (39,19) reads
    // matrix[39][19].
    matrix=new boolean[h][l];
    
    for (int x=0;x<l;x++)
    for (int y=0;y<h;y++) {
      matrix[y][x]=((i.getRGB(y,x)>>24)&0xff)!=0;
    }
    
   }

  public void mouseDragged(MouseEvent e) {}

  public void mouseMoved(MouseEvent e) {
    imageOver.getWidth(null);
    // Only the upper bounds are checked: points right of or below the image count as outside and
    // clear the hover.
    if ((e.getX()<imageOver.getWidth(null)) && (e.getY()<imageOver.getHeight(null))) {
      // A repaint happens only when the mask value differs from over, not on every move.
      if (matrix[e.getX()][e.getY()]!=over) {
        over = !over;
        repaint();
      }
    } else {
      if (over) {
        over=false;
        repaint();
      }
    }
    if (over)
      setCursor(new Cursor(Cursor.HAND_CURSOR));
    else
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * The flag is reset without a repaint; the next mouseMoved sets it from the mask.
   */
  public void mouseEntered(MouseEvent e) { over=false; }

  public void mouseExited(MouseEvent e) { over=false; repaint(); }

  public void mouseReleased(MouseEvent m) { repaint(); }

  public void mousePressed(MouseEvent e) { repaint(); }

  public void mouseClicked(MouseEvent e) {}

  public void setEnabled(boolean b) {
    super.setEnabled(b);
    if (b)
      setCursor(new Cursor(Cursor.HAND_CURSOR));
    else
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  public void doClick() {
    super.doClick();
  }

  /**
   * There is no super.paint, so no border or text is drawn. Pressing does not change the image.
   */
  public void paint(Graphics g) {

    Graphics2D g2d=(Graphics2D)g;

    if (isEnabled()) {
      if (over) 
        g2d.drawImage(imageOver, 0, 0, null);
      else
        g2d.drawImage(imageActive, 0, 0, null);
    } else
      g2d.drawImage(imageDisable, 0, 0, null);

  }
}
