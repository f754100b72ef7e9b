/*
 * Builds a split button: a toggle that shows the chosen entry's icon, and a small arrow button
 * that opens a popup menu listing every entry. Each entry keeps its icon, label, id, optional
 * Definitions object, status message and menu item at the same index across parallel arrays.
 * Picking a menu item makes it the current index, restyles the toggle and clicks it, so listeners
 * added through addActionListener fire as if the toggle were pressed. The popup is positioned in
 * the coordinates of the component held in panel, which a container can replace through setPanel.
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
import javax.swing.JToggleButton;

public class JPopupIconMenu extends JPanel {

    JToggleButton bouton;
    /**
     * Static, so each new instance replaces the shared icon; arrow buttons already built keep the
     * icon they were given.
     */
    static ImageIcon flbas;
    JButton boutonFleche;
    JPopupMenu popup;
    int selected = 0;
    /**
     * Number of entries added so far; the arrays below are filled from index 0 to nb - 1, and at
     * most 10 entries fit.
     */
    int nb = 0;
    ImageIcon icon[] = new ImageIcon[10];
    String label[] = new String[10];
    String id[] = new String[10];
    Definitions def[] = new Definitions[10];
    String messageStatus[] = new String[10 * 4];
    JLabel status;
    JMenuItem item[] = new JMenuItem[10];
    /**
     * The component this instance's popup is shown against.
     */
    JComponent panel;
    boolean reprefresh = true;
    int direction = 0;
    /**
     * SUD puts the arrow under the toggle and opens the popup below it; any other value puts the
     * arrow to the toggle's left and opens the popup leftward.
     */
    public static final int SUD = 0;
    public static final int OUEST = 1;
    public static final int NORD = 2;
    public static final int EST = 3;

    public JPopupIconMenu(JComponent panel, URL fleche, int _direction) {


        direction = _direction;
        // With no URL, the arrow image is read as a file from the icons folder under getURLFile's
        // base directory.
        if (fleche == null) {
            if (direction == SUD) {
                flbas = new ImageIcon(getURLFile("icons/fleche_bas.png"));
            } else if (direction == OUEST) {
                flbas = new ImageIcon(getURLFile("icons/fleche_gauche.png"));
            } else {
                flbas = new ImageIcon(getURLFile("icons/fleche_gauche.png"));
            }
        } else {
            flbas = new ImageIcon(fleche);
        }

        boutonFleche = new JButton(flbas);
        this.panel = panel;
        bouton = new JToggleButton();
        // Runs on every toggle action, from the user or from doClick: the current entry's
        // Definitions is reset and its status message shown.
        bouton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (def[selected] != null) {
                    def[selected].reset();
                }

                afficheMessageStatus(selected);
                if (reprefresh) {
                reprefresh = false;
                } else {
                reprefresh = true;
                }

            }
        });

        popup = new JPopupMenu();
        setLayout(new GridBagLayout());
        GridBagConstraints contraint = new GridBagConstraints();
        if (direction == SUD) {
            boutonFleche.setPreferredSize(new Dimension(38, 12));
            contraint.gridx = 0;
            contraint.gridy = 0;
            add(bouton, contraint);
            contraint.gridx = 0;
            contraint.gridy = 1;
            add(boutonFleche, contraint);
            boutonFleche.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JButton b = (JButton) e.getSource();
                    // Adds the arrow's position inside this panel to this panel's location. That
                    // gives the panel's coordinates only when this component sits directly
                    // in it. The y also adds the arrow height, so the popup opens just below the
                    // arrow.
                    popup.show(JPopupIconMenu.this.panel, (int) (b.getLocation().getX() + getLocation().x),
                            (int) (b.getLocation().getY() + b.getPreferredSize().getHeight() + getLocation().y));
                }
            });
        } else {
            // For any direction other than SUD, a tall thin arrow goes in column 0 and the toggle
            // in column 1 of the same row.
            boutonFleche.setPreferredSize(new Dimension(12, 38));
            contraint.gridx = 1;
            contraint.gridy = 0;
            add(bouton, contraint);
            contraint.gridx = 0;
            contraint.gridy = 0;
            add(boutonFleche, contraint);
            boutonFleche.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JButton b = (JButton) e.getSource();
                    // Opens to the left of the arrow, shifted by the popup's preferred width.
                    popup.show(JPopupIconMenu.this.panel, (int) (b.getLocation().getX() + getLocation().x - popup.getPreferredSize().getWidth()),
                            (int) (b.getLocation().getY() + getLocation().y));
                }
            });
        }
        // the arrow only shows once a second entry is added
        boutonFleche.setVisible(false);
    }

    public JPopupIconMenu(JComponent panel, URL fleche) {
        this(panel, fleche, SUD);
    }

    public JPopupIconMenu(JComponent panel) {
        this(panel, null, SUD);
    }

    public JPopupIconMenu(JComponent panel, int _direction) {
        this(panel, null, _direction);
    }

    /**
     * Linear search over the ids added so far; with no entries it returns false.
     */
    public boolean contient(String s) {
        for (int i = 0; i < nb; i++) {
            if (id[i].equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends one entry at index nb, so callers must keep to 10 entries. With a Definitions
     * object, the status message is built from its getAttenduPremier(); otherwise no message is
     * stored here.
     */
    public void add(ImageIcon i, String l, String name, Definitions _def) {
        icon[nb] = i;
        label[nb] = l;
        id[nb] = name;
        def[nb] = _def;

        if (_def != null) {
            messageStatus[nb] = "Selectionner " + _def.getAttenduPremier();
        }

        item[nb] = new JMenuItem(l, i);
        // Copies the current index so the listener keeps pointing at this entry after nb grows.
        final int j = nb;
        item[nb].addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                selected = j;
                bouton.setIcon(icon[j]);
                bouton.setPreferredSize(new Dimension(icon[j].getIconWidth() + 6,
                        icon[j].getIconHeight() + 6));

                if (!label[j].equals("")) {
                    bouton.setToolTipText(label[j]);
                } else {
                    bouton.setToolTipText(null);
                }
                // doClick fires the toggle's listeners, so reset and the status message run there
                // and then again just below. The toggle is cleared first so that the click leaves
                // it selected.
                bouton.setSelected(false);
                bouton.doClick();
                if (def[j] != null) {
                    def[j].reset();
                }
                afficheMessageStatus(j);
            }
        });

        popup.add(item[nb]);
        // Only the first entry sets the tooltip here. add never sets the toggle's icon, so
        // setSelected(int) or a menu pick must run before the toggle shows an image.
        if (nb == 0) {
            if (!label[0].equals("")) {
                bouton.setToolTipText(label[0]);
            } else {
                bouton.setToolTipText(null);
            }
        }
        nb++;
        // A single entry needs no popup, so the arrow stays hidden until a second entry exists.
        if (nb > 1) {
            boutonFleche.setVisible(true);
        }

    }

    /**
     * The delegate call stores no message because its Definitions is null; nb - 1 is then the slot
     * it just filled.
     */
    public void add(ImageIcon i, String l, String name, String m) {
        add(i, l, name, (Definitions) null);
        messageStatus[nb - 1] = m;
    }

    public JMenuItem get(int i) {
        return item[i];
    }

    /**
     * Enables or disables every entry whose id is name, then shows the first enabled entry. If
     * none are enabled, it shows entry 0 and disables the toggle until an entry is enabled again.
     */
    public void setAutorisation(String name, boolean a) {
        for (int i = 0; i < nb; i++) {
            if (name.equals(id[i])) {
                item[i].setEnabled(a);
            }
        }
        boolean premier = false;
        int choix = 0;
        for (int i = 0; i < nb; i++) {
            if (item[i].isEnabled()) {
                premier = true;
                choix = i;
                break;
            }
        }
        if (premier == false) {
            setSelected(0);
            bouton.setEnabled(false);
        } else {
            setSelected(choix);
            bouton.setEnabled(true);
        }
    }

    /**
     * Changes only what the toggle shows and which entry is current; the pressed state stays as it
     * is and no action listener fires. The size is the icon plus 6 pixels each way, so a 24x24
     * icon gives a 30x30 button.
     */
    public void setSelected(int i) {
        selected = i;
        bouton.setIcon(icon[i]);
        bouton.setPreferredSize(new Dimension(icon[i].getIconWidth() + 6,
                icon[i].getIconHeight() + 6));
        if (!label[i].equals("")) {
            bouton.setToolTipText(label[i]);
        } else {
            bouton.setToolTipText(null);

        }
    }

    public void setSelected(boolean b) {
        bouton.setSelected(b);
    }

    public boolean isSelected() {
        return bouton.isSelected();
    }

    /**
     * Selects the first entry whose id equals s and presses the toggle without firing its action
     * listeners; returns false and changes nothing if no id matches.
     */
    public boolean setSelected(String s) {
        for (int i = 0; i < nb; i++) {
            if (s.equals(id[i])) {
                setSelected(i);
                setSelected(true);
                return true;
            }
        }
        return false;
    }

    public int getSelected() {
        return selected;
    }

    public JToggleButton getButton() {
        return bouton;
    }

    public void addActionListener(ActionListener a) {
        bouton.addActionListener(a);
    }

    public void setPanel(JComponent panel) {
        this.panel = panel;
    }

    public String getId(int i) {
        return id[i];
    }

    public String getId() {
        return id[selected];
    }

    public void setStatus(JLabel s) {
        status = s;
    }

    public JLabel getStatus() {
        return status;
    }

    /**
     * If no label is attached, or entry i has no message, the label keeps its previous text.
     */
    public void afficheMessageStatus(int i) {
        if (status != null) {
            if (messageStatus[i] != null) {
                status.setText(messageStatus[i]);
            }
        }
    }

    /**
     * Resolves f against the ProgramPath system property when it is set, and otherwise against the
     * working directory's absolute path; with ProgramPath set to /opt/app and / as the separator,
     * icons/a.png becomes /opt/app/icons/a.png.
     */
    static String getURLFile(String f) {
        File path = new File("");
        String probe = System.getProperty("ProgramPath");
        if (probe != null) {
            f = probe + File.separator + f;
        } else {
            f = path.getAbsolutePath() + File.separator + f;
        }
        return f;
    }
}
