/*
 * Swing form panel that captures an account ID and an eCommerce weblink, and hands back the items
 * of an externally supplied table model. The hosting dialog must call setParentUI before either
 * button is pressed, since both hide that window. It must also call setModels before
 * inputAfterSubmit reads the list. OK clears the cancelled flag and Cancel sets it; the flag
 * starts true, so a window closed without a button press reports cancellation through
 * cancelAction. The no-argument constructor also pre-fills the account ID from the license's shop
 * ID.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class OnlineStorePublishOutTablePanel<T> extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<T>>, ActionListener, CellUpdatingListener {

    /**
     * Source of the list returned by inputAfterSubmit. It stays null until setModels is called.
     */
    private ContextTableModel<T> tModel;
    private FadeTextField accountIdField;
    private FadeButton cancelButton;
    private FadeTextField destStoreAddressField;
    private FadeButton okButton;
    private JLabel questionLabel;
    private JLabel questionLabel1;
    private JLabel questionLabel2;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JCheckBox viaDiskCheck;
    private JCheckBox viaDiskHarmonyCheck;
    private JCheckBox viaEmailCheck;
    private JCheckBox viaPushCheck;

    /**
     * Builds the panel in normal mode first, so the fields exist before the shop ID is written
     * into the account field.
     */
    public OnlineStorePublishOutTablePanel() {
        this(false);
        LINT li = UIContext.get().getLicense();
        String shopid = li.getShopId();
        this.accountIdField.setText(shopid);
    }

    public OnlineStorePublishOutTablePanel(boolean displayMode) {
        initComponents();
        // Display mode only swaps the OK button's caption; the layout and the button handling stay
        // the same.
        if (displayMode) {
            okButton.setText(L.say("OK", new String[]{""}));
        }
    }

    /**
     * Must be called before inputAfterSubmit, which reads this model.
     */
    public void setModels(ContextTableModel<T> tModel, ComboBoxModel comboModel) {
        this.tModel = tModel;
    }

    public String getDestinationAddress() {
        return destStoreAddressField.getText();
    }

    public String getStorePublishId() {
        return accountIdField.getText();
    }

    private String getDomainName(String url) throws URISyntaxException {
        URI uri = new URI(url);
        String domain = uri.getHost();
        return domain.startsWith("www.") ? domain.substring(4) : domain;
    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {

    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
    }

    /**
     * Creates every child component, sets its text, fonts and icons, and lays them out with
     * GroupLayout. Both constructors reach this before touching any field.
     */
    private void initComponents() {
        viaEmailCheck = new JCheckBox();
        viaDiskHarmonyCheck = new JCheckBox();
        viaDiskCheck = new JCheckBox();
        viaPushCheck = new JCheckBox();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        questionLabel = new JLabel();
        okButton = new FadeButton();
        cancelButton = new FadeButton();
        questionLabel1 = new JLabel();
        destStoreAddressField = new FadeTextField();
        questionLabel2 = new JLabel();
        accountIdField = new FadeTextField();
        viaEmailCheck.setText("Via Email (Requires Internet)");
        viaEmailCheck.setName("3");
        viaEmailCheck.setOpaque(false);
        viaDiskHarmonyCheck.setText("Via Disk (Harmony Data Exchange Format)");
        viaDiskHarmonyCheck.setName("2");
        viaDiskHarmonyCheck.setOpaque(false);
        viaDiskCheck.setText("Via Disk (Excel Format)");
        viaDiskCheck.setName("1");
        viaDiskCheck.setOpaque(false);
        viaPushCheck.setText("Via End-to-End PUSH (Requires Internet)");
        viaPushCheck.setName("4");
        viaPushCheck.setOpaque(false);
        this.setApplyTranspenrencyPanel(false);
        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/web32.png")));
        questionLabel.setText("Checkout Products for Local Use");
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png")));
        okButton.setText("Upload Items Now");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_14"));
        // Both buttons share this panel as their listener, and actionPerformed tells them apart by
        // event source.
        okButton.addActionListener(this);
        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_0_14"));
        cancelButton.addActionListener(this);
        questionLabel1.setFont(UIFonts.get("SEGOE_UI_0_14"));
        questionLabel1.setText("eCommerce Site Publish Weblink");
        destStoreAddressField.setText("http://");
        destStoreAddressField.setFont(UIFonts.get("TAHOMA_1_14"));
        questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_14"));
        questionLabel2.setText("Account ID");
        accountIdField.setFont(UIFonts.get("TAHOMA_1_14"));
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // In the size triples, -1 is GroupLayout.DEFAULT_SIZE and -2 is PREFERRED_SIZE. So (-2,
        // 239, -2) fixes a component at 239 pixels, while (-1, -1, Short.MAX_VALUE) stretches it
        // to fill the space. The weblink field shares its row with the OK and Cancel buttons, and
        // the account field sits alone on the row above.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(questionLabel1, -2, 239, -2)
                .addGap(0, 172, Short.MAX_VALUE))
                .addComponent(destStoreAddressField, -1, -1, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(okButton, -2, 251, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton, -2, 87, -2))
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(accountIdField, -2, 226, -2)
                .addComponent(questionLabel2, -2, 239, -2))
                .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(questionLabel, -1, -1, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The heading sits at the top. A related gap that prefers 266 pixels and can grow pushes
        // the account and weblink rows toward the bottom, which ends 27 pixels above the edge. The
        // final parallel group is not resizable, so the buttons take the weblink field's height.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 266, Short.MAX_VALUE)
                .addComponent(questionLabel2)
                .addGap(7, 7, 7)
                .addComponent(accountIdField, -2, 30, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel1)
                .addGap(7, 7, 7)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(destStoreAddressField, -1, -1, Short.MAX_VALUE)
                .addComponent(okButton, -2, 0, Short.MAX_VALUE)
                .addComponent(cancelButton, -1, -1, Short.MAX_VALUE))
                .addGap(27, 27, 27))
        );
        // The outer layout makes the themed inner panel fill this panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, -1, -1, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, -1, -1, Short.MAX_VALUE));
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Events from any other source are ignored.
        if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }

    /**
     * Hiding leaves the window and this panel intact, so the caller can still read
     * inputAfterSubmit and cancelAction afterwards.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        cancelled = false;
        parentUI.setVisible(false);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    @Override
    public List<T> inputAfterSubmit() {
        // Returns the model's current list whatever the cancelled state, so the caller must
        // consult cancelAction to tell a submit from a cancel.
        return tModel.getCurrentItemList();
    }
    /**
     * Starts true, so dismissing the window any way other than OK reads as cancelled.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        return this.cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(List<T> initModel) {
    }
    /**
     * Set by the dialog host and null until then. Both button handlers call setVisible on it.
     */
    private Window parentUI;

    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Wrapping the text in an HTML paragraph lets the labels wrap across lines. The first text
     * replaces the heading and the second replaces the weblink caption.
     */
    public void setQuestion(String tableQuestion, String comboQuestion) {
        questionLabel.setText("<html><p>" + tableQuestion + "</p></html>");
        questionLabel1.setText("<html><p>" + comboQuestion + "</p></html>");
    }
}
