/*
 * Shows the details of one shop item: a table fed by a StoreItemDetailModel, with a bar code,
 * remarks text and picture filled beside it, and a toolbar to copy the table's text, send it to a
 * phone, or close. initComponents builds and lays out the widgets once. After that, setItemView
 * rebuilds the dataLay model from the chosen ShopItemView and table index and pushes it into the
 * bar code, remarks, picture and table. The dataLay field is the shared state: send-to-phone
 * publishes whatever model was stored last, while copy reads the table panel's own text.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.labeling.BarCodePanel;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.spike.mobileweb.MobileTableReportPublishPlug;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.StoreItemDetailModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class ShopItemDetailsViewPanel extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Current detail model; replaced whole on each setItemView call and read later by the
     * send-to-phone action, so it always reflects the most recently shown item.
     */
    private StoreItemDetailModel dataLay;
    private BarCodePanel barCodePanel6;
    private JButton copyAllButton;
    private JButton detachButton;
    private JLabel jLabel1;
    private JToolBar.Separator jSeparator3;
    private JToolBar jToolBar1;
    private PicturePanel picturePanel1;
    private PlainWhiteEditableTablePanel plainWhiteEditableTablePanel1;
    private JLabel remarksLabel;
    private JButton sendToPhoneButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;

    public ShopItemDetailsViewPanel() {
        initComponents();
        // Placeholder model with no item and index 0, so dataLay is never null even before an item
        // is shown; send-to-phone pressed at this point publishes this empty model.
        dataLay = new StoreItemDetailModel(null, 0);
    }

    public ShopItemDetailsViewPanel(ShopItemView selected, int tableIndex) {
        // Delegates first so all widgets exist before setItemView touches them.
        this();

        // Stored even when selected is null, so a null selection leaves a model built from null
        // and the given index instead of the no-argument placeholder; with a non-null selection,
        // setItemView builds it again from the same arguments.
        dataLay = new StoreItemDetailModel(selected, tableIndex);
        // The null guard matters because setItemView calls selected.loadItemObject() and would
        // throw on null.
        if (selected != null) {
            setItemView(selected, tableIndex);
        }
    }

    /**
     * Returns the table panel's own data model, which is not necessarily the same object as
     * dataLay; callers see what the table holds after configureTable.
     */
    public DataLayoutModel internalModel() {
        return plainWhiteEditableTablePanel1.getInternalDataModel();
    }

    /**
     * Precondition: selected must be non-null, since its loadItemObject() is dereferenced below;
     * showbarcode only toggles visibility and does not skip configuring the bar code.
     */
    public final void setItemView(final ShopItemView selected, boolean showbarcode, int tableIndex) {

        // Must come first: the picture link and the table configuration below read from this new
        // model, and doing them before it would show the previous item's data.
        dataLay = new StoreItemDetailModel(selected, tableIndex);

        barCodePanel6.setVisible(showbarcode);
        // The bar code is configured with the licensed account name from the global UI context
        // together with the selected item.
        barCodePanel6.configure(UIContext.get().getLicense().getAccountName(), selected);

        // Remarks come from the item object loaded through the view, whereas the picture below
        // comes from the model's item; a null remark is concatenated as the text "null".
        remarksLabel.setText("Remarks: " + (selected.loadItemObject().getRemarks()));
        picturePanel1.setFileLink(dataLay.getItem().getPictureFileLink());
        // Configured last so the table is filled from the fully replaced model.
        plainWhiteEditableTablePanel1.configureTable(true, dataLay);

    }

    /**
     * Convenience overload that always shows the bar code, e.g. setItemView(item, 2) behaves as
     * setItemView(item, true, 2).
     */
    public final void setItemView(final ShopItemView selected, int tableIndex) {

        setItemView(selected, true, tableIndex);

    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        picturePanel1 = new PicturePanel();
        barCodePanel6 = new BarCodePanel();
        remarksLabel = new JLabel();
        sendToPhoneButton = new JButton();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        plainWhiteEditableTablePanel1 = new PlainWhiteEditableTablePanel();
        jToolBar1 = new JToolBar();
        copyAllButton = new JButton();
        jSeparator3 = new JToolBar.Separator();
        detachButton = new JButton();
        jLabel1 = new JLabel();

        // Picture panel gets a 175-pixel preferred width that may grow, and a zero-height gap that
        // may grow, so its height comes from whatever contains it.
        GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(
            picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 175, Short.MAX_VALUE)
        );
        picturePanel1Layout.setVerticalGroup(
            picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // Scaling and vertical offset are handed to BarCodePanel unchanged before its layout is
        // set.
        barCodePanel6.setScaleDown(true);
        barCodePanel6.setScaleX(0.8);
        barCodePanel6.setScaleY(0.8);
        barCodePanel6.setTranslateY(-60.0);

        GroupLayout barCodePanel6Layout = new GroupLayout(barCodePanel6);
        barCodePanel6.setLayout(barCodePanel6Layout);
        barCodePanel6Layout.setHorizontalGroup(
            barCodePanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        barCodePanel6Layout.setVerticalGroup(
            barCodePanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 137, Short.MAX_VALUE)
        );

        remarksLabel.setFont(UIFonts.get("SEGOE_UI_0_14"));
        remarksLabel.setText("Remarks:");
        remarksLabel.setVerticalAlignment(SwingConstants.TOP);

        // The icon is loaded from the classpath; getResource returns null if the image is absent,
        // and ImageIcon's URL constructor fails on null.
        sendToPhoneButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png")));
        sendToPhoneButton.setText("Send To Phone");
        sendToPhoneButton.setFocusable(false);
        sendToPhoneButton.setOpaque(false);
        sendToPhoneButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                sendToPhoneButtonActionPerformed(evt);
            }
        });

        // These calls configure inherited appearance settings of this themed panel itself rather
        // than any child.
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");
        setThemeKey("FFFFFF");

        // A 4-pixel empty border on every side insets the toolbar, label and table from the gray
        // panel's edge.
        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        // A non-floatable toolbar stays fixed at the bottom of the gray panel and cannot be
        // dragged out.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        copyAllButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        copyAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/copy16.png")));
        copyAllButton.setText("Copy All");
        copyAllButton.setFocusable(false);
        copyAllButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        copyAllButton.setOpaque(false);
        copyAllButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                copyAllButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(copyAllButton);
        jToolBar1.add(jSeparator3);

        detachButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        detachButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
        detachButton.setText("Close");
        detachButton.setFocusable(false);
        detachButton.setOpaque(false);
        detachButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                detachButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(detachButton);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("Product Preview");

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally the toolbar spans the full width (preferred 427), while the label and table
        // are inset by container gaps and stretch to fill the remaining width.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(plainWhiteEditableTablePanel1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically the order is label, table and toolbar; only the table (preferred 476) grows,
        // and the toolbar is pinned at 28 pixels.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainWhiteEditableTablePanel1, GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
        );

        // The gray panel fills this panel in both directions and is the only component placed in
        // this layout.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

    }

    /**
     * Closing is delegated to the inherited close(); the button's text reads "Close".
     */
    private void detachButtonActionPerformed(ActionEvent evt) {

        close();

    }

    private void sendToPhoneButtonActionPerformed(ActionEvent evt) {

        // Publishes the current dataLay together with the active license, so it uses the model
        // from the latest setItemView or constructor, not anything read back from the table.
        MobileTableReportPublishPlug pubTable = new MobileTableReportPublishPlug(dataLay, UIContext.get().getLicense());

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        // The publish plug is handed to a fresh dialog manager each click; no reference is kept
        // after the call.
        ops.runProcessAndClose(pubTable);

    }

    private void copyAllButtonActionPerformed(ActionEvent evt) {

        // Copies the table panel's own string form of its data, so it reflects what the table
        // shows rather than dataLay directly.
        StringSelection selection = new StringSelection(plainWhiteEditableTablePanel1.dataToString());

        Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
        // StringSelection also implements ClipboardOwner, so the same object is passed as both the
        // contents and the owner to be told when it loses the clipboard.
        clipboad.setContents(selection, selection);

    }

}
