/*
 * Extends the radio row with name suggestions. It keeps a list of the object names already in use,
 * and whenever a menu's toggle fires it writes the first free name for the newly selected tool
 * into a shared text field. setTextField must be called before any toggle fires or refreshAction
 * runs, since actionIcon writes to that field. Callers register each created name with addNom and
 * withdraw it with removeNom, so later suggestions skip it.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

public class JRadioIconMenuText extends JRadioIconMenu {

    String nomObj[] = new String[300];
    int nbObj = 0;
    /**
     * Static: calling setTextField on any instance changes the field that every instance writes
     * to.
     */
    public static JTextField texteNom;
    boolean textNomEnabled = true;

    public JRadioIconMenuText() {
        nbObj = 0;
        nb = 0;
        setLayout(new GridBagLayout());
        contraint = new GridBagConstraints();
        contraint.anchor = GridBagConstraints.NORTH;
    }

    /**
     * Works like the parent's add, except that the listener also calls actionIcon after recording
     * the new selection, so the suggestion follows the chosen tool.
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
                actionIcon();
            }
        });
        boutonPopup[nb].addActionListener(al);
        boutonPopup[nb].setSelected(0);
        contraint.gridx = nb;
        contraint.gridy = 0;
        add(boutonPopup[nb], contraint);
        nb++;
    }

    /**
     * Ids not matched below leave nom empty, which clears the field; the field is also cleared
     * when every candidate name is taken.
     */
    public void actionIcon() {
        String nom = "";

        if ("point".equals( getClick() )) {
            texteNom.setEnabled(false);
        } else {
            texteNom.setEnabled(true);
        }

        if ("pointauto".equals( getClick() )) {
            String lettre = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
            for (int i = 0; i < 26; i++) {
                if (!nomExists(lettre.substring(i, i + 1))) {
                    nom = lettre.substring(i, i + 1);
                    break;
                }
            }
        } else if ("milieu".equals( getClick() )) {
            String lettre = "IJKLMNOPQRSTUVWXYZ";
            for (int i = 0; i < 18; i++) {
                if (!nomExists(lettre.substring(i, i + 1))) {
                    nom = lettre.substring(i, i + 1);
                    break;
                }
            }
            texteNom.setText(nom);
            return;
        } else if ("projection".equals( getClick() )) {
            String lettre = "HMNOPQRSTUVWXYZ";
            for (int i = 0; i < lettre.length(); i++) {
                if (!nomExists(lettre.substring(i, i + 1))) {
                    nom = lettre.substring(i, i + 1);
                    break;
                }
            }
            texteNom.setText(nom);
            return;
        } else if ("droite".equals( getClick() ) || "parallele".equals( getClick() ) || "perpendiculaire".equals( getClick() )) {
            nom = "d";
            if (nomExists(nom)) {
                nom = "d'";
            }
            if (nomExists(nom)) {
                nom = "d''";
            }
            if (nomExists(nom)) {
                nom = "d'''";
            }

            if (nomExists(nom)) {
                nom = "";
                for (int i = 1; i < 50; i++) {
                    if (!nomExists("d" + i)) {
                        nom = "d" + i;
                        break;
                    }
                }
            }
        }
        texteNom.setText(nom);
    }

    public void setTextEnabled(boolean enabled) {
        textNomEnabled = enabled;
    }

    public void setTextField(JTextField a) {
        texteNom = a;
    }

    public void addNom(String nom) {
        if (!("".equals(nom))) {
            nomObj[nbObj++] = nom;
        }
    }

    /**
     * Stores the field's text even when it is empty, then suggests the next name only if
     * setTextEnabled has left suggestions on.
     */
    public void addNom() {
        nomObj[nbObj++] = texteNom.getText();
        if (textNomEnabled) {
            actionIcon();
        }
    }

    /**
     * The loop keeps the last match, so with a duplicate name only its final copy is removed; the
     * names after it shift down one slot.
     */
    public void removeNom(String nom) {
        int index = -1;
        for (int i = 0; i < nbObj; i++) {
            if (nomObj[i].equals(nom)) {
                index = i;
            }
        }
        if (index >= 0) {
            for (int i = index; i < nbObj - 1; i++) {
                nomObj[i] = nomObj[i + 1];
            }
            nbObj--;
        }
    }

    public boolean nomExists(String nom) {
        for (int i = 0; i < nbObj; i++) {
            if (nomObj[i].equals(nom)) {
                return true;

            }
        }
        return false;
    }

    public void refreshAction() {
        actionIcon();
    }
}
