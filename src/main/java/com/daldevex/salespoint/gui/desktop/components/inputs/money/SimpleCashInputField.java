/*
 * Builds a panel that captures a single cash amount and repeats it below the field as a formatted
 * amount line, for a host window that shows it as a DataCapturingComponent<Long>. The constructor
 * lays out the widgets and hides parts according to CashFieldType. It then preloads a positive
 * starting amount and registers the panel on the cash field, so each later input event refreshes
 * the amount label through onCashInput(FadeDecimalTextField, long). The host hands over its Window
 * through setParentUI, and OK and Cancel hide that window and record in the cancelled flag which
 * one closed it. The host reads that flag through cancelAction before taking inputAfterSubmit, and
 * events of the other onCashInput overload are relayed to a listener set with setCashInprocessor.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs.money;

import static javax.swing.GroupLayout.DEFAULT_SIZE;
import static javax.swing.GroupLayout.PREFERRED_SIZE;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField.CashInputFieldListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor.CashInputFieldProcessingListener;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.JToolBar.Separator;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Implements two listener interfaces: one receives the cash field's own input events and updates
 * the label, the other carries events that are relayed outward.
 */
public class SimpleCashInputField extends RoundedGreyPanel implements DataCapturingComponent<Long>, ActionListener,
        CashInputFieldListener, CashInputFieldProcessingListener {

    private CashInputFieldProcessingListener cashInListener;

    /**
     * Starts with no preset amount and with both OK and Cancel shown.
     */
    public SimpleCashInputField() {
        this(0L, CashFieldType.OK_CANCEL);
    }

    public SimpleCashInputField(Long cash) {
        this(cash, CashFieldType.OK_CANCEL);
    }

    /**
     * EMBED hides the header and both buttons, NO_OK_CANCEL hides both buttons, OK_ONLY hides
     * Cancel, and OK_CANCEL shows everything.
     */
    public enum CashFieldType {
        NO_OK_CANCEL,
        OK_CANCEL,
        OK_ONLY,
        EMBED
    };

    public SimpleCashInputField(CashFieldType ctype) {
        this(0L, ctype);
    }

    public SimpleCashInputField(Long cash, CashFieldType ctype) {
        // Must run first, because all widget fields are null until initComponents creates them.
        initComponents();
        switch (ctype) {
            case EMBED:
                this.cancelButton.setVisible(false);
                this.okButton.setVisible(false);
                this.headerLabel.setVisible(false);
                break;
            // With both buttons hidden, nothing here sets cancelled to false, so cancelAction
            // returns true.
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
        // cash must not be null, since it is unboxed here. The label is updated by hand because
        // the panel registers on the field only below; for example, 2500L is written into the
        // field and then shown, formatted, in amountLabel.
        if (cash > 0L) {
            this.blockField.setCashValue(cash);
            onCashInput(this.blockField, cash);
        }
        // Registered last, after the preset, so from here on the field's input events reach
        // onCashInput(FadeDecimalTextField, long).
        blockField.setCashInputListener(this);
    }
    // <editor-fold defaultstate="collapsed" desc="Cash input processor">

    public void setCashInprocessor(CashInputFieldProcessingListener cashInListener) {
        // Replaces any earlier listener; null turns forwarding off.
        this.cashInListener = cashInListener;
    }

    /**
     * Called by the cash field for each input and once by the constructor; rebuilds the label text
     * from the Amount: #1 template passed to L.say, with the value formatted by
     * CommonMathsUtil.formatToOrdinaryViewable.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        this.amountLabel.setText(L.say("Amount: #1", new String[]{CommonMathsUtil.formatToOrdinaryViewable(value)}));
    }

    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long value) {
        // The field's own events arrive at the other overload; this one only relays to the
        // registered listener and drops the event when none is set.
        if (this.cashInListener != null) {
            this.cashInListener.onCashInput(caller, value);
        }
    }

    // </editor-fold>
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Create custom design">
    private void initComponents() {

        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        headerLabel = new JLabel();
        questionLabel = new JLabel();
        blockField = new FadeDecimalTextField();
        // OK and Cancel sit in a borderless, non-floatable, transparent toolbar with a separator
        // between them, and the layout places the toolbar as a single unit.
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        jSeparator2 = new JToolBar.Separator();
        cancelButton = new FadeButton();
        amountLabel = new JLabel();

        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        headerLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        headerLabel.setText("Cash Input Box...");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel.setText("How Much Value");
        questionLabel.setVerticalAlignment(JLabel.TOP);

        blockField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        // The constructor fails when the icon cannot be found on the classpath.
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        okButton.setText("Ok");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator2);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        amountLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Shown until the first input event, or a positive preset amount, replaces it.
        amountLabel.setText("Amount: 0.00");

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Every control stretches to the full width between container gaps, and the header and
        // amount label prefer a width of 309.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(questionLabel, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(headerLabel, DEFAULT_SIZE, 309, Short.MAX_VALUE)
                                        .addComponent(blockField, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jToolBar1, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(amountLabel, Alignment.TRAILING, DEFAULT_SIZE, 309, Short.MAX_VALUE))
                                .addContainerGap()));
        // Vertically, only the question label (preferred 29) and the gap above the toolbar
        // stretch; the header and amount label are fixed at 26 and the toolbar at 25.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(headerLabel, PREFERRED_SIZE, 26, PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(questionLabel, DEFAULT_SIZE, 29, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(blockField, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(amountLabel, PREFERRED_SIZE, 26, PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED, DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jToolBar1, PREFERRED_SIZE, 25, PREFERRED_SIZE)
                                .addContainerGap()));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE));
    }
    // </editor-fold>

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Compares by identity against the two buttons; events from any other source do nothing.
        if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }

    /**
     * Marks the input as accepted and hides the host window; setParentUI must have been called
     * first, or parentUI is null.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        cancelled = false;
        parentUI.setVisible(false);
    }

    /**
     * Marks the input as cancelled and hides the host window, with the same setParentUI
     * precondition.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    @Override
    public Long inputAfterSubmit() {
        // Returns the field's current value even after Cancel, so callers check cancelAction
        // first.
        return blockField.getCashValue();
    }

    /**
     * Unlike the constructor, this never calls onCashInput itself, so the label changes only if
     * the field raises an input event for it.
     */
    public void setCashValue(Long cashValue) {
        blockField.setCashValue(cashValue);
    }
    // <editor-fold defaultstate="collapsed" desc="Variables used in this class only">
    private JLabel amountLabel;
    private FadeDecimalTextField blockField;
    private FadeButton cancelButton;
    private JLabel headerLabel;
    private Separator jSeparator2;
    private JToolBar jToolBar1;
    private FadeButton okButton;
    private JLabel questionLabel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    // </editor-fold>
    private boolean cancelled = true;

    /**
     * cancelled starts true and only the button handlers change it, so closing the window any
     * other way reports a cancel.
     */
    @Override
    public boolean cancelAction() {
        return this.cancelled;
    }

    /**
     * Does nothing; the field and label keep their current contents.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * Ignores the model; a starting amount comes from the constructor, setCashValue or setInitial.
     */
    @Override
    public void initResources(Long initModel) {
    }
    /**
     * The window that the button handlers hide; null until setParentUI stores it.
     */
    private Window parentUI;

    @Override
    public void setParentUI(Window window) {
        parentUI = window;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    public void setQuestion(String question) {
        // Wrapping in html tags makes the label render the question as HTML, so long text can
        // wrap.
        questionLabel.setText("<html>" + question + "</html>");
    }

    /**
     * Input that is not a valid long, such as null, 12.50 or abc, throws NumberFormatException,
     * which is swallowed, so the field stays unchanged.
     */
    public void setInitial(String code) {
        try {
            blockField.setCashValue(Long.parseLong(code));

        } catch (NumberFormatException ne) {
        }
    }
}
