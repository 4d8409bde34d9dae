/*
 * Swing panel used as the form inside a dialog window for buying Spike credits. It shows the
 * licence id from UIContext, an integer field preset to 2500, and buttons to confirm, cancel or
 * open an online order page. The panel is its own ActionListener and routes each click by
 * comparing the event source with its button fields. Confirm and Cancel record the outcome in the
 * cancelled flag and hide the parent window given through setParentUI, after which the host can
 * read cancelAction and inputAfterSubmit. Buy Online opens a browser order link without closing
 * the window or touching the flag.
 */
package com.daldevex.harmony.spike;

import com.daldevex.data.utils.CommonProcessUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Serves both as the form view returned by formPanel and as the single listener for all three
 * buttons.
 */
public class SpikeCreditLoadInputForm extends RoundedGreyPanel implements DataCapturingComponent<String>, ActionListener {

    private JLabel additionalInfoLabel;
    private FadeButton buyButton;
    private FadeButton cancelButton;
    private PlainWhiteEditableTablePanel creditUsageReportTable;
    private FadeIntTextField fieldValue;
    private JLabel jLabel1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private FadeButton okButton;
    private JLabel questionLabel;
    private JLabel spikeCodeLabel;
    private JLabel spikeCodeLabel1;
    private JLabel spikeCodeLabel2;
    private JLabel spikeCodeValue;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;

    /**
     * Builds the components first, then replaces the "XXX-XXX" placeholder with the licence id
     * from the shared UIContext; the reverse order would leave the placeholder showing, because
     * initComponents sets it.
     */
    public SpikeCreditLoadInputForm() {
        initComponents();

        this.spikeCodeValue.setText(UIContext.get().getSpikeLicenseId());
    }

    /**
     * Creates and styles each child, then sets up two GroupLayouts: an inner one on the etched
     * grey panel that stacks the content, and an outer one that stretches that grey panel over
     * this whole panel.
     */
    @SuppressWarnings("rawtypes")
	private void initComponents() {
        this.spikeCodeLabel1 = new JLabel();
        this.creditUsageReportTable = new PlainWhiteEditableTablePanel();
        this.jSeparator2 = new JSeparator();
        this.tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        this.jSeparator1 = new JSeparator();
        this.questionLabel = new JLabel();
        this.okButton = new FadeButton();
        this.cancelButton = new FadeButton();
        this.jLabel1 = new JLabel();
        this.jSeparator3 = new JSeparator();
        this.spikeCodeLabel = new JLabel();
        this.spikeCodeValue = new JLabel();
        this.spikeCodeLabel2 = new JLabel();
        this.buyButton = new FadeButton();
        this.fieldValue = new FadeIntTextField();
        this.additionalInfoLabel = new JLabel();

        this.spikeCodeLabel1.setFont(UIFonts.get("SEGOE_UI_1_17"));
        this.spikeCodeLabel1.setText("Credit Usage Report");

        this.jSeparator2.setOrientation(SwingConstants.VERTICAL);

        this.setThemeKey("FFFFFF");

        this.tGrayThemeSimplePanel1.setBorder(BorderFactory.createEtchedBorder());

        this.questionLabel.setFont(UIFonts.get("SEGOE_UI_0_14"));
        this.questionLabel.setText("How Many Credit Do You Need To Buy");

        // The icon is loaded from the classpath, so the image must be present there for
        // construction to succeed.
        this.okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
        this.okButton.setText("Buy Credit Now");
        this.okButton.setFont(UIFonts.get("TAHOMA_1_15"));
        // Registering this panel on okButton, cancelButton and buyButton is what feeds
        // actionPerformed; a new button needs both a listener and a matching branch there.
        this.okButton.addActionListener(this);

        this.cancelButton.setText("Cancel");
        this.cancelButton.addActionListener(this);

        this.jLabel1.setFont(UIFonts.get("SEGOE_UI_1_15"));
        this.jLabel1.setText("Load Credits");

        this.spikeCodeLabel.setFont(UIFonts.get("SEGOE_UI_1_17"));
        this.spikeCodeLabel.setText("Your Spike Code");

        this.spikeCodeValue.setFont(UIFonts.get("SEGOE_UI_0_17"));
        this.spikeCodeValue.setText("XXX-XXX");

        this.spikeCodeLabel2.setFont(UIFonts.get("SEGOE_UI_1_17"));
        this.spikeCodeLabel2.setText("Additional Info");

        this.buyButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/atm32.png")));
        this.buyButton.setText("Buy Online");
        this.buyButton.setFont(UIFonts.get("TAHOMA_1_15"));
        this.buyButton.addActionListener(this);

        // Default amount shown until initResources replaces it with the caller's initial text.
        this.fieldValue.setText("2500");
        this.fieldValue.setFont(UIFonts.get("TAHOMA_1_18"));

        this.additionalInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_17"));
        this.additionalInfoLabel.setText("-");
        // Top alignment keeps multi-line info text at the top of the stretchable area that the
        // vertical layout gives this label.
        this.additionalInfoLabel.setVerticalAlignment(SwingConstants.TOP);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(this.tGrayThemeSimplePanel1);
        this.tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally every row shares one leading column between container gaps; buy (184 px)
        // and cancel (89 px) sit side by side, the field is fixed at 197 px, and the trailing
        // 0-to-max gap keeps those controls at their set widths on the left while the labels
        // stretch to the full width.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(
                tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(jSeparator1).addComponent(jSeparator3)
                                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(questionLabel, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addGroup(tGrayThemeSimplePanel1Layout
                                        .createParallelGroup(Alignment.LEADING).addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                .addComponent(buyButton, GroupLayout.PREFERRED_SIZE, 184, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(fieldValue, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE).addComponent(okButton,
                                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGap(0, 0, Short.MAX_VALUE))
                                .addComponent(spikeCodeLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(spikeCodeValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(spikeCodeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(additionalInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap()));
        // Vertically the content runs title, separator, question, amount field, confirm button,
        // separator, licence code label and value, info heading and info text, then a bottom row
        // with cancel and buy aligned on their baseline. The info label is the only stretchable
        // item (preferred 63 px), so extra height goes there and pushes the bottom buttons down.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap()
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(questionLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fieldValue, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(okButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(spikeCodeLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(spikeCodeValue).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(spikeCodeLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(additionalInfoLabel, GroupLayout.DEFAULT_SIZE, 63, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(tGrayThemeSimplePanel1Layout
                                .createParallelGroup(Alignment.BASELINE).addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                                .addComponent(buyButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap()));

        // The outer layout holds only the grey panel, sized to fill this panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(this.tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.tGrayThemeSimplePanel1, javax.swing.GroupLayout.Alignment.TRAILING,
                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    /**
     * Routes by reference equality on the event source; events from any other component match no
     * branch and are ignored.
     */
    @Override
    public void actionPerformed(final ActionEvent evt) {
        if (evt.getSource() == this.okButton) {
            this.okButtonActionPerformed(evt);
        } else if (evt.getSource() == this.cancelButton) {
            this.cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == this.buyButton) {
            this.buyButtonActionPerformed(evt);
        }
    }

    /**
     * Marks the form as confirmed and hides the parent; parentUI must have been set through
     * setParentUI first, or this throws a NullPointerException.
     */
    private void okButtonActionPerformed(final ActionEvent evt) {
        this.cancelled = false;
        this.parentUI.setVisible(false);
    }

    /**
     * Same as confirm but records a cancel; hiding the parent lets the host continue and read
     * cancelAction.
     */
    private void cancelButtonActionPerformed(final ActionEvent evt) {
        this.cancelled = true;
        this.parentUI.setVisible(false);
    }

    /**
     * Reads the amount as an int and the licence id again from UIContext, then builds the order
     * link by plain string concatenation. For host H, id A and 2500 units, the browser gets
     * H?act=creditOrderInvoice&order_acc=A&order_amount=2500. The window stays open and the
     * cancelled flag does not change.
     */
    private void buyButtonActionPerformed(final ActionEvent evt) {
        int totalUnits = this.fieldValue.getIntValue();
        String spikeCode = UIContext.get().getSpikeLicenseId();

        CommonProcessUtils.launchBrowser(UIContext.get().getLicenseHostServer() + "?act=creditOrderInvoice" + "&order_acc=" + spikeCode + "&order_amount=" + totalUnits);
    }

    /**
     * Returns the field's text as typed rather than getIntValue, so callers receive a String they
     * must parse themselves.
     */
    @Override
    public String inputAfterSubmit() {
        return this.fieldValue.getText();
    }

    /**
     * Starts true, so any way of closing the window other than the confirm button reports a
     * cancel; only okButton sets it false, and resetPanel does not restore it.
     */
    private boolean cancelled = true;
    /**
     * Window hidden by both confirm and cancel; the host supplies it through setParentUI.
     */
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        return this.cancelled;
    }

    /**
     * Does nothing, so the amount text and the cancelled flag keep their values between uses.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * Overwrites the 2500 default with the caller's text, which is also what inputAfterSubmit
     * returns if the user changes nothing.
     */
    @Override
    public void initResources(final String initModel) {
        this.fieldValue.setText(initModel);
    }

    @Override
    public void setParentUI(final Window parentWindow) {
        this.parentUI = parentWindow;
    }

    /**
     * Returns this panel itself as the Fadable view that the host displays.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }
}
