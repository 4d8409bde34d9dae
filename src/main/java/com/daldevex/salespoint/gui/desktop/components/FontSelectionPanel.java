/*
 * Font-chooser form on a themed panel, with combo boxes for installed font family, size (9 to 26)
 * and style, plus Ok and Cancel buttons. A host passes its window through setParentUI. Either
 * button records the outcome in the cancelled flag and hides that window. The host can then read
 * cancelAction and the Font built by inputAfterSubmit. The reset and initialisation hooks leave
 * the current selections untouched.
 */
package com.daldevex.salespoint.gui.desktop.components;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class FontSelectionPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Font> {

    /**
     * initComponents must run first because it creates fontComboBox; its placeholder items are
     * then replaced by every font family name reported by the local graphics environment.
     */
    public FontSelectionPanel() {
        initComponents();
        fontComboBox.setModel(new DefaultComboBoxModel<>(GraphicsEnvironment.
                getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
    }

    /**
     * Builds a fresh Font from the current selections on each call and does not consult the
     * cancelled flag, so cancelAction alone tells whether this result was accepted.
     */
    @Override
    public Font inputAfterSubmit() {
        return getSelectedFont();
    }

    /**
     * Empty body, so the combo boxes keep their current selections between uses.
     */
    @Override
    public void resetPanel() {

    }

    /**
     * The given model is ignored; the form shows whatever the combo boxes already hold.
     */
    @Override
    public void initResources(Font initModel) {

    }

    public Font getSelectedFont() {
        // The cast holds because the model installed by the constructor contains only String
        // family names.
        String fontName = (String) fontComboBox.getSelectedItem();
        // style entries are NORMAL, ITALICS, BOLD in that order
        int styleIndex = fontStyleComboBox.getSelectedIndex();
        // Example: index 1 gives ITALIC and 2 gives BOLD; index 0, or -1 when nothing is selected,
        // falls through to PLAIN.
        int fontStyle = styleIndex == 1 ? Font.ITALIC : styleIndex == 2 ? Font.BOLD : Font.PLAIN;
        // Size items are strings from a raw combo box, so the item is turned into text and parsed;
        // the default selection at index 3 gives 12.
        int fontSize = Integer.parseInt("" + fontSizeCombo.getSelectedItem());
        return new Font(fontName, fontStyle, fontSize);
    }

    /**
     * Creates every child component, sets its font and text, and builds the GroupLayout; the
     * font-name model set here is replaced by the constructor afterwards.
     */
    private void initComponents() {

        cancelButton = new FadeButton();
        okButton = new FadeButton();
        fontStyleComboBox = new JComboBox<>();
        questionLabel = new JLabel();
        questionLabel1 = new JLabel();
        questionLabel2 = new JLabel();
        questionLabel3 = new JLabel();
        fontComboBox = new JComboBox<>();
        fontSizeCombo = new JComboBox<>();

        cancelButton.setText("Cancel");
        cancelButton.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        okButton.setText("Ok");
        okButton.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        okButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        fontStyleComboBox.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        // getSelectedFont maps these entries by position, so reordering or inserting entries
        // changes which style is returned.
        fontStyleComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"NORMAL", "ITALICS", "BOLD"}));
        fontStyleComboBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        questionLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        questionLabel.setText("Select Font Name");
        questionLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        questionLabel1.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        questionLabel1.setText("Font Chooser Form");
        questionLabel1.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        questionLabel2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        questionLabel2.setText("Choose Size");
        questionLabel2.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        questionLabel3.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        questionLabel3.setText("Select Font Style");
        questionLabel3.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        fontComboBox.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        // Placeholder items only; the constructor swaps in the installed font family names.
        fontComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        fontComboBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fontSizeCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        fontSizeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26"}));
        // Index 3 preselects size 12.
        fontSizeCombo.setSelectedIndex(3);
        fontSizeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, every row shares one column between container gaps, with combo boxes
        // preferring 331 pixels and able to grow. Ok and Cancel sit side by side at a fixed 91
        // pixels, followed by a gap that absorbs the spare width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().
                addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(questionLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addComponent(fontStyleComboBox, GroupLayout.Alignment.TRAILING, 0, 331, Short.MAX_VALUE).
                addComponent(questionLabel, GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 331, Short.MAX_VALUE).
                addComponent(questionLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, 331, Short.MAX_VALUE).addComponent(fontComboBox, 0, 331, Short.MAX_VALUE).
                addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(layout.createSequentialGroup().addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 91, javax.swing.GroupLayout.PREFERRED_SIZE).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 91, javax.swing.GroupLayout.PREFERRED_SIZE)).
                addComponent(questionLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 151, javax.swing.GroupLayout.PREFERRED_SIZE)).
                addGap(0, 0, Short.MAX_VALUE)).addComponent(fontSizeCombo, GroupLayout.Alignment.TRAILING, 0, 331, Short.MAX_VALUE)).
                addContainerGap()));
        // Vertically, the rows stack as title, font name, size and style, with a fixed 10-pixel
        // gap before the style label. A stretchable gap (preferred 78) then pushes the
        // 28-pixel-high buttons to the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().
                addContainerGap().addComponent(questionLabel1).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(questionLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(fontComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(questionLabel2).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(fontSizeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addComponent(questionLabel3).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(fontStyleComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 78, Short.MAX_VALUE).
                addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE).
                addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)).addContainerGap()));

    }
    /**
     * Marks the result as cancelled and hides the host window; setParentUI must have been called
     * first, otherwise parentUI is null and this throws a NullPointerException.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    /**
     * Clears the flag so cancelAction reports acceptance, then hides the host window.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        cancelled = false;
        parentUI.setVisible(false);
    }
    /**
     * Starts true, so closing the window without pressing either button still reads as cancelled;
     * resetPanel is empty, so the flag carries over between uses.
     */
    private boolean cancelled = true;
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void setParentUI(Window parent) {
        this.parentUI = parent;
    }

    /**
     * Returns the panel itself; this compiles because the themed superclass hierarchy is Fadable.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }
    private FadeButton cancelButton;
    /**
     * Raw JComboBox types, which is why getSelectedFont casts or stringifies their selected items.
     */
    private JComboBox fontComboBox;
    private JComboBox fontSizeCombo;
    private JComboBox fontStyleComboBox;
    private FadeButton okButton;
    private JLabel questionLabel;
    private JLabel questionLabel1;
    private JLabel questionLabel2;
    private JLabel questionLabel3;

}
