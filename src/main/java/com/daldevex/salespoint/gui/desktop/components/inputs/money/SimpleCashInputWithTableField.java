/*
 * Provides a cash-entry panel with an editable table above an amount field, for use either
 * embedded in another panel or inside a dialog window. The constructor builds every component
 * through initComponents and then hides controls according to the chosen CashFieldType. A table
 * model arrives later through setModels. The OK and Cancel buttons record whether the entry was
 * cancelled and hide the parent window, and the host then reads cancelAction and inputAfterSubmit.
 * Cash-input events received through onCashInput are passed on to a listener registered with
 * setCashInprocessor.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs.money;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * A basic cash field UI and functionality that can be either embedded in other panels or just
 * triggered as a dialog.
 */
public class SimpleCashInputWithTableField<T> extends RoundedGreyPanel
        implements DataCapturingComponent<Long>, ActionListener ,TableItemSelectionListener
        ,CellUpdatingListener
        ,CashInputFieldProcessor.CashInputFieldProcessingListener

{



    /**
     * The table's cell-edit and selection callbacks are accepted but do nothing, so editing or
     * selecting rows never changes the cash value.
     */
    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {

    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {

    }

    @Override
    public void onItemSelected(Object value, int rowIndex, int columnIndex) {

    }

    /**
     * Each constant decides which controls the constructor hides. EMBED hides both buttons and the
     * header, NO_OK_CANCEL hides both buttons, OK_ONLY hides Cancel, and OK_CANCEL keeps
     * everything visible.
     */
    public static enum CashFieldType {
        NO_OK_CANCEL,OK_CANCEL,OK_ONLY,EMBED
    }

    /**
     * Build an empty Cash field
     */
    public SimpleCashInputWithTableField() {
        // Starts at zero, which leaves the field as initComponents built it, because the main
        // constructor sets only positive values.
        this(0L,CashFieldType.OK_CANCEL);
    }

    /**
     * Build with an initial cash value
     */
    public SimpleCashInputWithTableField(Long value) {
        this(value,CashFieldType.OK_CANCEL);

    }


    /**
     * Holds the model most recently passed to setModels.
     */
    private ContextTableModel<T> tModel;

    /**
     * Call this before the table is expected to show data. It registers this panel as the table's
     * selection listener and hands the model to the table together with this panel, so the panel
     * also receives the table's callbacks, which the empty methods above ignore.
     */
    public void setModels(final ContextTableModel<T> tModel)
    {
        this.tModel=tModel;
        inputTableView.setSelectionListener(this);
        this.inputTableView.configureTable(true,true,tModel,this);

    }


    /**
     * Receives forwarded cash-input events. It stays null until setCashInprocessor is called.
     */
    private CashInputFieldProcessor.CashInputFieldProcessingListener cashInListener;

    public SimpleCashInputWithTableField(CashFieldType ctype) {
        this(0L,ctype);
    }


    /**
     * Build the block in all cases
     */
    public SimpleCashInputWithTableField(Long value, CashFieldType ctype) {

        // Has to run first, because the switch and the value assignment below use the components
        // it creates.
        initComponents();
        switch (ctype) {
            case EMBED:
                this.cancelButton.setVisible(false);
                this.okButton.setVisible(false);
                this.headerLabel.setVisible(false);
                break;
            case NO_OK_CANCEL:
                this.cancelButton.setVisible(false);
                this.okButton.setVisible(false);
                break;
            case OK_ONLY:
                this.cancelButton.setVisible(false);
                break;
            default:
                break;
        }
        // The value is unboxed here, so it must not be null. Zero or negative amounts are skipped,
        // so new SimpleCashInputWithTableField(0L) shows the field's own starting state.
        if (value>0)
        {
            this.blockField.setCashValue(value);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns forwarding off.
     */
    public void setCashInprocessor(CashInputFieldProcessor.CashInputFieldProcessingListener cashInListener)
    {
        this.cashInListener=cashInListener;

    }

    /**
     * Passes the caller and the amount through unchanged, and does nothing when no listener has
     * been set.
     */
    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long value) {

        if (this.cashInListener!=null)
        {
            this.cashInListener.onCashInput(caller,value);
        }

    }

    /**
     * Initializing the components as necessary. using internal themes and fonts
     */
    private void initComponents() {

        // Every field the constructor and the handlers use is created here, before any of them is
        // styled or laid out.
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        headerLabel = new JLabel();
        questionLabel = new JLabel();
        blockField = new FadeDecimalTextField();
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        jSeparator2 = new JToolBar.Separator();
        cancelButton = new FadeButton();
        inputTableView =new PlainWhiteEditableTablePanel();



        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        headerLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        headerLabel.setText("Cash Input Box...");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        questionLabel.setText("How Much Value");
        questionLabel.setVerticalAlignment(SwingConstants.TOP);

        blockField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        okButton.setText("Ok");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        okButton.setOpaque(false);
        // Both buttons report to this panel's actionPerformed, which tells them apart by the event
        // source.
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator2);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally, every row shares the panel width except the amount field, which is fixed
        // at 282 pixels and followed by a gap that absorbs the remaining width.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(headerLabel, GroupLayout.DEFAULT_SIZE, 710, Short.MAX_VALUE)
                                        .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(inputTableView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)


                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                .addComponent(blockField, GroupLayout.PREFERRED_SIZE, 282, GroupLayout.PREFERRED_SIZE)
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        // Vertically, the order from top to bottom is header, table, question, amount field and
        // toolbar. The table, with a preferred height of 278, is the row that grows when the
        // window is taller.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(headerLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)

                                .addComponent(inputTableView, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)

                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)

                                .addComponent(questionLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(blockField, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        // The themed inner panel fills the whole of this panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

    }


    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == okButton) {
            this.okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            this.cancelButtonActionPerformed(evt);
        }
    }

    /**
     * setParentUI must have been called before either button is pressed, because both handlers
     * hide that window.
     */
    private void okButtonActionPerformed(ActionEvent evt) {

        cancelled = false;
        this.parentUI.setVisible(false);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {

        cancelled = true;
        this.parentUI.setVisible(false);

    }

    /**
     * Returns the field's value whether or not the user cancelled, so callers should check
     * cancelAction first.
     */
    @Override
    public Long inputAfterSubmit() {
        return this.blockField.getCashValue();
    }

    public void setCashValue(Long cashValue) {
        this.blockField.setCashValue(cashValue);

    }

    /**
     * Starts as true, so closing the window without pressing either button is reported as a
     * cancel.
     */
    private boolean cancelled = true;
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Neither resetPanel nor initResources changes anything. The value is set only by the
     * constructor, setCashValue or setInitial.
     */
    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(Long initModel) {

    }

    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    /**
     * Returns this panel, so the dialog shows the panel itself.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * The text is wrapped in html tags so Swing renders it as HTML. Any markup inside the question
     * is interpreted rather than shown literally.
     */
    public void setQuestion(String question) {
        this.questionLabel.setText("<html>" + question + "</html>");
    }

    /**
     * Expects a whole number. For example, "250" sets 250, while "12.5" or "abc" throws
     * NumberFormatException, which is swallowed and leaves the current value unchanged.
     */
    public void setInitial(String code) {

        try {
            this.blockField.setCashValue(Long.parseLong(code));
        } catch (NumberFormatException e) {
        }

    }

    private JLabel headerLabel;
    private FadeDecimalTextField blockField;
    private FadeButton cancelButton;
    private JToolBar jToolBar1;
    private JToolBar.Separator jSeparator2;
    private FadeButton okButton;
    private JLabel questionLabel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;

    /**
     * The editable table laid out above the question. setModels supplies its model.
     */
    private PlainWhiteEditableTablePanel inputTableView;


}
