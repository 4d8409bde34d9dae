/*
 * Shows a table of items from a ContextTableModel for the user to choose from, above OK and Cancel
 * buttons. The caller sets the window with setParentUI and the data with setModels before showing
 * the panel. OK or Cancel record the outcome in the cancelled flag and hide that window.
 * Afterwards cancelAction reports whether the user cancelled, and inputAfterSubmit returns the
 * chosen rows as a list. One actionPerformed method routes clicks from all three toolbar buttons
 * by their source.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class SimpleTableChoiceInputPanel<T> extends com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<T>>, ActionListener, CellUpdatingListener, TableItemSelectionListener {

    /**
     * Creates new form SimpleTableChoiceInputPanel
     */
    public SimpleTableChoiceInputPanel(boolean displayMode) {
        initComponents();

        // In display mode the OK button shows what L.say returns for "OK" instead of "Choose
        // Selections".
        if (displayMode) {
            okButton.setText(L.say("OK", new String[]{""}));
        }
    }

    /**
     * Defaults to choice mode, keeping the Choose Selections label.
     */
    public SimpleTableChoiceInputPanel() {
        this(false);

    }

    private ContextTableModel<T> tModel;

    /**
     * Registers this panel as the table's selection listener before configureTable runs, and
     * passes it again as configureTable's last argument. The model must be set before the panel is
     * shown or read.
     */
    public void setModels(ContextTableModel<T> tModel) {
        this.tModel = tModel;

        this.inputTableView.setSelectionListener(this);
        this.inputTableView.configureTable(true, false, tModel, this);
    }

    /**
     * The selection and cell-update callbacks are empty, so choices are only collected when
     * inputAfterSubmit runs.
     */
    @Override
    public void onItemSelected(Object item, int row, int column) {

    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds a heading label, a toolbar holding Reset beside an instruction line, the editable
        // table, and a bottom toolbar with OK and Cancel after a filler.
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        questionLabel = new javax.swing.JLabel();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        inputTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        labelMessage = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        resetButton = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        jToolBar2 = new javax.swing.JToolBar();
        // Fixed 20-pixel-wide filler that indents the OK and Cancel buttons from the left edge of
        // the bottom toolbar.
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(20, 0), new java.awt.Dimension(20, 0), new java.awt.Dimension(20, 32767));
        okButton = new FadeButton();
        cancelButton = new FadeButton();

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");
        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));

        questionLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Default heading until setQuestionHeading replaces it.
        questionLabel.setText("Choose an Item");

        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(inputTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 585, Short.MAX_VALUE)
                .addContainerGap())
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(inputTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                .addContainerGap())
        );

        labelMessage.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        // Default instruction text until setQuestion replaces it.
        labelMessage.setText("Click On the Columns With A Pencil Icon To Input Values");

        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        resetButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        resetButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetButton.setText("Reset");
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        // All three buttons share this panel as their ActionListener; actionPerformed tells them
        // apart by source.
        resetButton.addActionListener(this);
        jToolBar1.add(resetButton);
        jToolBar1.add(jSeparator4);

        jToolBar2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);
        jToolBar2.add(filler1);

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        okButton.setText("Choose Selections");
        okButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        okButton.addActionListener(this);
        jToolBar2.add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar2.add(cancelButton);

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(labelMessage, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(questionLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(jToolBar2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(questionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Compares the event source by identity with each button field; events from any other source
     * are ignored.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == resetButton) {
            resetButtonActionPerformed(evt);
        } else if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }

    /**
     * Clears the cancelled flag before hiding the window, so code that checks cancelAction after
     * the window closes sees an accepted result. parentUI must already be set through setParentUI.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        cancelled = false;
        parentUI.setVisible(false);
    }

    /**
     * Sets the flag back to true, which also undoes an earlier OK if the panel is shown again.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    private void resetButtonActionPerformed(ActionEvent evt) {

    }

    /**
     * Asks the table for the selected rows' objects (argument true). When that list is empty, it
     * adds the single value from getSelectedObjects, so the result has at least one element; the
     * returned list must accept add for that fallback. The cast to List<T> is unchecked, so
     * element types are only checked where elements are later used as T.
     */
    @Override
    public List<T> inputAfterSubmit() {
        List<Object> selectedItems = inputTableView.getSelectedObjectsList(true);
        if (selectedItems.isEmpty()) {
            Object object = inputTableView.getSelectedObjects();
            selectedItems.add(object);
        }

        return (List<T>) selectedItems;
    }

    /**
     * Replaces the OK label with what L.say returns for the given text, overriding any label set
     * by the constructor.
     */
    public void setButtonText(String button) {
        okButton.setText(L.say(button, new String[]{""}));
    }

    /**
     * Starts true, so closing the window by any route other than OK is reported as cancelled.
     */
    private boolean cancelled = true;
    /**
     * Window hidden by OK and Cancel; null until setParentUI is called.
     */
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(List<T> initModel) {
    }

    /**
     * Must be called before OK or Cancel is pressed, since both hide this window.
     */
    @Override
    public void setParentUI(Window parentWindow) {
        this.parentUI = parentWindow;
    }

    /**
     * The panel itself is returned as the Fadable form.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Sets the instruction line below the heading, not the heading label. Wrapping in an HTML
     * paragraph lets long text wrap, and the text is inserted unescaped, so any HTML in it is
     * rendered.
     */
    public void setQuestion(String question) {
        labelMessage.setText("<html><p>" + question + "</p></html>");
    }

    /**
     * Sets the heading label in bold; as with setQuestion, the text is embedded as HTML without
     * escaping.
     */
    public void setQuestionHeading(String heading) {
        questionLabel.setText("<html><b>" + heading + "</b></html>");
    }

    // <editor-fold defaultstate="collapsed" desc="Variables declaration">//GEN-BEGIN:variables
    private FadeButton cancelButton;
    private javax.swing.Box.Filler filler1;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel inputTableView;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JLabel labelMessage;
    private FadeButton okButton;
    private javax.swing.JLabel questionLabel;
    private javax.swing.JButton resetButton;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    // End of variables declaration//GEN-END:variables
}
