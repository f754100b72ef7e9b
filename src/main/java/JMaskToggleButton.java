/*
 * A toggle button drawn from four images, which uses its enabled state as the hover state. The
 * constructor loads ActiveOver from the second URL, loads Active or derives it by darkening, and
 * always derives both Desactive images from ActiveOver. It then builds an alpha mask from
 * ActiveOver. mouseMoved enables the button while the pointer is over an opaque pixel and disables
 * it otherwise, and mouseExited disables it. paint picks the image from isSelected and isEnabled.
 * doClick enables the button before clicking, so a programmatic toggle works whatever the pointer
 * position.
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
import javax.swing.JToggleButton;

// 4 images :
// - ActiveOver (chargée)
// - Active : chargée ou ActiveOver atténuée (0,9)
// - Désactive : ActiveOver assombrie (0,8) et grisée (2/3)
// - DésactiveOver : ActiveOver grisée (2/3)

public class JMaskToggleButton extends JToggleButton implements MouseMotionListener, MouseListener {

  BufferedImage imageActiveOver, imageActive, imageDesactive, imageDesactiveOver;
   
  /**
   * Indexed [x][y]; true where the ActiveOver pixel at that point has nonzero alpha.
   */
  boolean[][]matrix;
  
  boolean down=false;

  JMaskToggleButton(URL u1) {
	  this(null,u1);
  }

  JMaskToggleButton(URL u1, URL u2) {
	  this(u1,u2,null);
  }

  /**
   * The first URL gives Active and the second gives ActiveOver. If the first is null, Active is
   * derived at 0.9, replacing anything read from the third.
   */
  JMaskToggleButton(URL u1, URL u2, URL u3) {

    try {
      imageActiveOver=ImageIO.read(u2);
    } catch (IOException e) {e.printStackTrace();}

    if (u3!=null) {
      try {
    	  imageActive=ImageIO.read(u3);
      } catch (IOException e) {e.printStackTrace();}
    }

    if (u1==null) {
      // crée une version atténuée
      int h=imageActiveOver.getWidth(this);
      int l=imageActiveOver.getHeight(this);
      
      imageActive=new BufferedImage(h, l, BufferedImage.TYPE_INT_ARGB);
      
      for (int i=0;i<l;i++)
        for (int j=0;j<h;j++) {
          int c=imageActiveOver.getRGB(j,i);
          int alpha=(c>>24)&0xff;
          int rouge=(c>>16)&0xff;
          int vert =(c>>8) &0xff;
          int bleu =c&0xff;
          
          // For example, a channel of 200 becomes 180, and 15 becomes 13 after truncation.
          rouge=(int)(0.9*rouge );
          vert =(int)(0.9*vert );
          bleu =(int)(0.9*bleu );
          
          int buff[]={rouge, vert, bleu, alpha};
          imageActive.getRaster().setPixel(j,i,buff);          
        }
    } else {
      // charge la version atténuée
      try {
    	  imageActive=ImageIO.read(u1);
      } catch (IOException e) {e.printStackTrace();}
    }
    
    // Désactive, à partir d'ActiveOver
    
    int h=imageActiveOver.getWidth(this);
    int l=imageActiveOver.getHeight(this);
    
    imageDesactive=new BufferedImage(h, l, BufferedImage.TYPE_INT_ARGB);
    
    for (int i=0;i<l;i++)
      for (int j=0;j<h;j++) {
        int c=imageActiveOver.getRGB(j,i);
        int alpha=(c>>24)&0xff;
        int rouge=(c>>16)&0xff;
        int vert =(c>>8) &0xff;
        int bleu =c&0xff;
        
        // The grey average is scaled by 0.8 and each channel moves two thirds toward it:
        // (200,100,0) gives grey 80, then (120,86,53).
        int gris=(int)(((rouge+bleu+vert)*0.8)/3);
        
        rouge=(2*gris+rouge)/3;
        vert =(2*gris+vert )/3;
        bleu =(2*gris+bleu )/3;
        
        int buff[]={rouge, vert, bleu, alpha};
        imageDesactive.getRaster().setPixel(j,i,buff);          
      }

    // DésactiveOver, à partir d'ActiveOver
    
    imageDesactiveOver=new BufferedImage(h, l, BufferedImage.TYPE_INT_ARGB);
    
    for (int i=0;i<l;i++)
      for (int j=0;j<h;j++) {
        int c=imageActiveOver.getRGB(j,i);
        int alpha=(c>>24)&0xff;
        int rouge=(c>>16)&0xff;
        int vert =(c>>8) &0xff;
        int bleu =c&0xff;
        
        // This is the same two-thirds greying without darkening: (200,100,0) gives grey 100, then
        // (133,100,66).
        int gris=(rouge+bleu+vert)/3;      
        rouge=(2*gris+rouge)/3;
        vert =(2*gris+vert )/3;
        bleu =(2*gris+bleu )/3;
        
        int buff[]={rouge, vert, bleu, alpha};
        imageDesactiveOver.getRaster().setPixel(j,i,buff);          
      }
    
    // The mask must exist before the listeners are attached, since mouseMoved indexes it.
    creeMasque(imageActiveOver);
    
    setIcon(new ImageIcon(imageActiveOver));
    setDisabledIcon(new ImageIcon(imageDesactiveOver));

    setBorderPainted(false);
    setFocusPainted(false);
    setContentAreaFilled(false);
    setMargin(new Insets(0,0,0,0));
    // The button starts disabled, so the unhovered images show until the pointer reaches an opaque
    // pixel.
    setEnabled(false);

    addMouseMotionListener(this);
    addMouseListener(this);

  }
  
  private void creeMasque(Image im) {

    BufferedImage i=(BufferedImage)im;

    int h=i.getWidth(this);
    int l=i.getHeight(this);

    matrix=new boolean[h][l];

    for (int x=0;x<l;x++)
      for (int y=0;y<h;y++) {
        matrix[y][x]=((i.getRGB(y,x)>>24)&0xff)!=0;
      }
  }

  public void mouseDragged(MouseEvent e) {}

  public void mouseMoved(MouseEvent e) {
    imageActiveOver.getWidth(null);
    // Outside the image rectangle nothing changes, so the enabled state from the last in-image
    // move stays until the pointer exits.
    if ((e.getX()<imageActiveOver.getWidth(null)) && (e.getY()<imageActiveOver.getHeight(null))) {
      // Enabled stands for hover here: each move over a transparent pixel disables the button, so
      // presses on transparent areas are ignored.
      if (matrix[e.getX()][e.getY()])
        setEnabled(true);
      else
        setEnabled(false);
    }
  }

  public void mouseEntered(MouseEvent e) { down=false; }

  public void mouseExited(MouseEvent e) { down=false;   setEnabled(false); }

  public void mouseReleased(MouseEvent m) { down=false; repaint(); }

  public void mousePressed(MouseEvent e) { down=true; repaint(); }

  public void mouseClicked(MouseEvent e) {}

  /**
   * Both branches set the same icon; only the cursor differs, a hand while hovered.
   */
  public void setEnabled(boolean b) {

    super.setEnabled(b);
    if (b) {
      setCursor(new Cursor(Cursor.HAND_CURSOR));
      setIcon(new ImageIcon(imageActiveOver));
    } else {
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      setIcon(new ImageIcon(imageActiveOver));
    }
  }

  public void doClick() {
    // A disabled button model ignores the press that doClick simulates, so the button is enabled
    // first.
    setEnabled(true);
    super.doClick();
  }

  public void paint(Graphics g) {
    
    Graphics2D g2d=(Graphics2D)g;

    // Selected and hovered shows ActiveOver, and selected alone shows Active. Unselected and
    // hovered shows DesactiveOver, and unselected alone shows Desactive.
    if (isSelected()) {
      if (isEnabled()) {
        g2d.drawImage(imageActiveOver, 0, 0, null);
      } else {
        g2d.drawImage(imageActive, 0, 0, null);
      }
    } else {
      if (isEnabled()) {
        g2d.drawImage(imageDesactiveOver, 0, 0, null);
      } else {
        g2d.drawImage(imageDesactive, 0, 0, null);
      }
    }
  }
}
