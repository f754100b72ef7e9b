/*
 * A panel that pairs a main button showing the current entry's icon with an arrow button that
 * opens a popup menu of all entries. add stores each entry's icon, label, id and menu item in
 * parallel arrays at slot nb, then increments nb. The arrow stays hidden until a second entry
 * exists. Clicking the main button cycles the selection, and choosing a menu item selects that
 * entry and shows its status message. The popup is positioned against a static panel shared by
 * every instance, so the last constructor or setPanel call decides it for all of them.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class JPopupIconChange extends JPanel {

  JButton bouton;
  /**
   * This is static, so each new instance replaces it for all of them. Arrow buttons already built
   * keep the icon they were given.
   */
  static ImageIcon flbas;
  JButton boutonFleche;
  JPopupMenu popup;
  /**
   * The index of the current entry into the parallel arrays; it is 0 even before any add.
   */
  int selected=0;
  /**
   * The number of entries, which is also the next free slot; an eleventh add overruns the ten-slot
   * arrays and throws.
   */
  int nb=0;
  ImageIcon[]icon=new ImageIcon[10];
  String[]label=new String[10];
  String[]id=new String[10];
  String[]messageStatus=new String[40];
  JLabel status;
  JMenuItem[]item=new JMenuItem[10];
  static JComponent panel;
  boolean reprefresh=true;
  int direction=0;
  
  /**
   * Only SUD has its own layout; every other value uses the side layout with the arrow on the
   * left.
   */
  public static final int SUD=0;
  public static final int OUEST=1;
  public static final int NORD=2;
  public static final int EST=3;

  public JPopupIconChange(JComponent panel, URL flecheGraphic, int dir) {
  
    direction=dir;
    
    // Default arrow images are resolved through getURLFile; any direction other than SUD uses the
    // left arrow.
    if (flecheGraphic==null) {
      if (dir==SUD) {
        flbas=new ImageIcon(getURLFile("icons/fleche_bas.png"));
      } else if (dir==OUEST) {
        flbas=new ImageIcon(getURLFile("icons/fleche_gauche.png"));
      } else {
        flbas=new ImageIcon(getURLFile("icons/fleche_gauche.png"));
      }
    } else {
      flbas=new ImageIcon(flecheGraphic);
    }
    
    boutonFleche=new JButton(flbas);

    JPopupIconChange.panel=panel;
    
    bouton=new JButton();

    bouton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // This wraps around: with three entries, 2 goes to 0. With no entries, the modulo by zero
        // throws. The status message is not updated here.
        setSelected((selected+1)%nb);
      }
    });

    popup=new JPopupMenu();

    setLayout(new GridBagLayout());
    GridBagConstraints c=new GridBagConstraints();
    if (dir==SUD) {
      boutonFleche.setPreferredSize(new Dimension(38, 12));	
      c.gridx=0;
      c.gridy=0;
	  add(bouton, c);
	  c.gridx=0;
	  c.gridy=1;
	  add(boutonFleche, c);
	  boutonFleche.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	      JButton b=(JButton)e.getSource();
	      // This places the popup just below the arrow. With this panel at (100,50) and the arrow
	      // at (0,30), 12 high, the popup opens at (100,92). The coordinates match only if this
	      // component sits directly in the shared panel.
	      popup.show(JPopupIconChange.panel, (int)(b.getLocation().getX()+getLocation().x), (int)(b.getLocation().getY()+b.getPreferredSize().getHeight()+getLocation().y));
	    }
	  });
	} else {
	  // The arrow is sized to its icon plus 2 pixels, and the main button takes the same height so
	  // the two line up.
	  boutonFleche.setPreferredSize(new Dimension(flbas.getIconWidth()+2, flbas.getIconHeight()+2));
	  bouton.setPreferredSize(new Dimension(bouton.getPreferredSize().width, boutonFleche.getPreferredSize().height));
      c.gridx=1;
      c.gridy=0;
      add(bouton, c);
	  c.gridx=0;
	  c.gridy=0;
	  add(boutonFleche, c);
	  boutonFleche.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	    JButton b=(JButton)e.getSource();
	      // The popup's preferred width is subtracted so it opens to the left, its right edge at
	      // the arrow's left edge.
	      popup.show(JPopupIconChange.panel, (int)(b.getLocation().getX()+getLocation().x-popup.getPreferredSize().getWidth()), (int)(b.getLocation().getY()+getLocation().y));
	    }
	  });
	}
    boutonFleche.setVisible(false);
  }


  public JPopupIconChange(JComponent panel, URL flecheGraphic) {
    this(panel, flecheGraphic, SUD);
  }

  public JPopupIconChange(JComponent panel) {
    this(panel, null, SUD);
  }

  public JPopupIconChange(JComponent panel, int dir) {
    this(panel, null, dir);
  }
  public void add(ImageIcon ic, String txt) {
    add(ic, txt, "");
  }

  public void add(ImageIcon ic, String txt, String id) {
    icon[nb]=ic;
    label[nb]=txt;
    this.id[nb]=id;
    item[nb]=new JMenuItem(txt,ic);
    // The index is captured as a final local so each menu item keeps its own slot while nb keeps
    // growing.
    final int index=nb;
    item[nb].addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        selected=index;
        bouton.setIcon(icon[index]);
        // An empty label clears the tooltip; a null label would make equals throw.
        if (!label[index].equals(""))
          bouton.setToolTipText(label[index]);
        else
          bouton.setToolTipText(null);
        afficheMessageStatus(index);
      }
    });
    popup.add(item[nb]);

    // The first entry sets only the tooltip; the main button shows no icon until setSelected or a
    // menu choice.
    if (nb==0) {
      if (!label[0].equals(""))
        bouton.setToolTipText(label[0]);
      else
        bouton.setToolTipText(null);
    }
    nb++;
    if (nb>1)
      boutonFleche.setVisible(true);
  }
  
  public void add(ImageIcon ic, String txt, String id, String statusMessage) {
    add(ic, txt, id);
    // add has already incremented nb, so nb-1 is the slot of the entry just added.
    messageStatus[nb-1]=statusMessage;
  }


  /**
   * i must be below nb. Unfilled slots have a null label, so equals throws on them.
   */
  public void setSelected(int i) {
    selected=i;
    bouton.setIcon(icon[i]);
    if (!label[i].equals(""))
      bouton.setToolTipText(label[i]);
    else
      bouton.setToolTipText(null);
  }
  
  /**
   * This sets the main button's selected state, which is separate from the selected index.
   */
  public void setSelected(boolean b) {
    bouton.setSelected(b);
  }

  public boolean isSelected() {
    return bouton.isSelected();
  }
  
  /**
   * The first matching id wins, and a miss returns false with the state unchanged. A null id
   * throws.
   */
  public boolean setSelected(String id) {
    for (int i=0;i<nb;i++) {
      if (id.equals(this.id[i])) {
        this.setSelected(i);
        this.setSelected(true);
        return true;
      }
    }
    return false;
  }

  public int getSelected() {
    return selected;
  }

  public JButton getButton() {
    return bouton;
  }

  public void addActionListener(ActionListener a) {
    bouton.addActionListener(a);
  }

  public void setPanel(JComponent panel) { JPopupIconChange.panel=panel; }  

  public String getId(int i) { return id[i]; }
  
  /**
   * Before any add this returns null, since slot 0 is still empty.
   */
  public String getId() { return id[selected]; }

  public void setStatus(JLabel status) {
    this.status=status;
  }

  public JLabel getStatus() {
    return status;
  }

  /**
   * The parameter hides the field nb. Nothing happens without a status label or a message for that
   * slot.
   */
  public void afficheMessageStatus (int nb) {
    if (status!=null) {
      if (messageStatus[nb]!=null)
        status.setText(messageStatus[nb]);  
    }
  }
  
  // Chemin relatif à la propriété ProgramPath, ou au répertoire courant à défaut
  static String getURLFile(String s) {
    String filePath;
    // The absolute path of an empty File is the current working directory.
    File f=new File("");
    String property=System.getProperty("ProgramPath");
    if (property==null)
      filePath=f.getAbsolutePath();
    else
      filePath=property;
    // The separator is added between base and s, but the slashes inside s are kept as written.
    filePath+=File.separator+s;
    return filePath;
  }
}
