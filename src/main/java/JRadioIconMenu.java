/*
 * Lays out JPopupIconMenu buttons in one row and makes them act like radio buttons. When any
 * menu's toggle fires, that menu is pressed, all the others are released, and its index becomes
 * selected. Each added menu takes this panel as its popup anchor and also receives the listener
 * set through setActionListener. That listener must therefore be set before the menus are added.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class JRadioIconMenu extends JPanel {

    JPopupIconMenu boutonPopup[] = new JPopupIconMenu[20];
    int nb = 0;
    int selected = 0;
    GridBagConstraints contraint;
    ActionListener al;

    public JRadioIconMenu() {
        nb = 0;
        selected = 0;
        setLayout(new GridBagLayout());
        contraint = new GridBagConstraints();
        contraint.anchor = GridBagConstraints.NORTH;
    }

    public JPopupIconMenu getConteneur(String name) {
        for (int i = 0; i < nb; i++) {
            if (boutonPopup[i].contient(name)) {
                return boutonPopup[i];
            }
        }
        return null;
    }

    /**
     * Stores the menu at index nb, with room for at most 20 menus; setSelected(0) makes the menu's
     * first entry visible without pressing it.
     */
    public void add(JPopupIconMenu b) {
        final int j = nb;
        boutonPopup[nb] = b;
        boutonPopup[nb].setPanel(this);

        boutonPopup[nb].addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                for (int i = 0; i < nb; i++) {
                    if (i == j) {
                        boutonPopup[i].setSelected(true);
                    } else {
                        boutonPopup[i].setSelected(false);
                    }
                }

                selected = j;
            }
        });
        boutonPopup[nb].addActionListener(al);
        boutonPopup[nb].setSelected(0);
        contraint.gridx = nb;
        contraint.gridy = 0;
        add(boutonPopup[nb], contraint);
        nb++;
    }

    public String getClick() {
        return boutonPopup[selected].getId();
    }

    public String getClick(int i) {
        return boutonPopup[i].getId();
    }

    public void setActionListener(ActionListener _al) {
        al = _al;
    }

    /**
     * Each menu tries to select its entry with id a. Matching menus stay pressed and the others
     * are released; if several match, selected ends on the last of them.
     */
    public void setSelected(String a) {
        for (int i = 0; i < nb; i++) {
            if (boutonPopup[i].setSelected(a)) {
                selected = i;
                boutonPopup[i].setSelected(true);
            } else {
                boutonPopup[i].setSelected(false);
            }
        }
    }

    /**
     * doClick flips the pressed toggle off and runs its listeners; the radio listener then presses
     * it again.
     */
    public void refreshAction() {
        for (int i = 0; i < nb; i++) {
            if (i == selected) {
                boutonPopup[i].getButton().doClick();
            }
        }
    }
}
