/*
 * Presents the sales, receipt printing and point-of-sale interface settings as three section
 * panels chosen from a vertical toolbar. It loads their current values when the form is built and
 * writes them back when Save Settings is pressed. The constructor builds the components, gives
 * this panel's GroupLayout to a UIPanelManager, and binds each panel and button group to
 * HADataBinder through the component names and action commands set in initComponents. Column
 * counts, the touch flag, the phone numbers and the receipt logo are loaded from other sources,
 * and saving uses several write paths. The class also receives picture-upload callbacks, copying
 * uploaded logos into images/ and recording the path under the per-license key that the
 * constructor reads.
 */
package com.daldevex.harmony.settings.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TWhiteThemeLabel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.harmony.settings.UISettings;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureSelectionBoard;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.apache.commons.io.FileUtils;

/**
 * Extends a themed panel and implements the PicturePanel upload feedback, so a PicturePanel can
 * report back here when a logo upload ends. onUploadEnded does the work: it stores the picture
 * locally and records it as the receipt logo. The started callback is an empty no-op.
 */
public class SalesSettingsConfigFormPanel extends Theme_F9F9F9_HarmonyPanel implements PicturePanel.PictureCloudUploadFeeback {

    /**
     * Created in the constructor under the key SALES_SETTINGS_VIEW from this panel's own
     * GroupLayout. Each of the three toolbar handlers passes its section panel to this manager's
     * fadeThruPanels, so the field must be set before any toolbar button can be pressed.
     */
    private UIPanelManager manager;
    private UserKeys userKey;

    /**
     * Order matters here. initComponents must run first, because every component field used below
     * stays null until it creates them. getLayout only returns a GroupLayout once initComponents
     * has installed one on this panel, and the cast needs that. The binding calls then run before
     * the explicit loads further down, so those explicit loads win for the combos, the touch box
     * and the phone field.
     */
    public SalesSettingsConfigFormPanel() {
        initComponents();
        this.manager = UIPanelManager.get("SALES_SETTINGS_VIEW", (GroupLayout) getLayout());
        // Registers discountSettingsPanel with the manager through initFadable. It is the only
        // section panel placed in this panel's own layout, and the toolbar button that starts
        // selected, receiptPrinterButton, is the one whose handler passes this same panel.
        this.manager.initFadable(discountSettingsPanel);

        // The component names set in initComponents act as binder keys. For example,
        // telNumbersField is named management.contact.phone, and that same key is read directly
        // further down. Renaming a component therefore changes which stored value it is tied to,
        // both when binding here and when saving by names later.
        HADataBinder.bindToComponentNames(receiptPrintingSettingsPanel);
        HADataBinder.bindToComponentNames(discountSettingsPanel);
        HADataBinder.bindToComponentNames(salesUISettingsPanel);
        // Button groups are bound apart from the panels. Inside each group the buttons share one
        // component name and differ only in action command. The group therefore stands for a
        // single setting whose value is the command of the selected button, for example
        // CARTON_PICK, RETAIL_PICK or CARTON_STAFF_CHOICE for cartonBehaveGroup. thankYouSMSGroup
        // and menuGroup are not bound here.
        HADataBinder.bindFromButtonGroup(discountOptionGroup);
        HADataBinder.bindFromButtonGroup(receiptOptionGroup);
        HADataBinder.bindFromButtonGroup(increaseStrategyGroup);
        HADataBinder.bindFromButtonGroup(uiSalesItemDisplayCheckGroup);
        HADataBinder.bindFromButtonGroup(cartonBehaveGroup);
        // smsMessageArea sits inside this scroll pane. The pane is bound here on its own, in
        // addition to its enclosing receiptPrintingSettingsPanel, and
        // saveSettingsButtonActionPerformed likewise saves it separately.
        HADataBinder.bindToComponentNames(thankYouNoteScroll);

        // The receipt logo path is stored per license. The key is the license id followed by
        // .sales.receipt.printing.logo, which is exactly the key onUploadEnded writes. The isEmpty
        // test sends both the supplied default and a stored empty path down the store-logo branch.
        String filePath = HADataBinder.get(UIContext.get().getLicenseId() + ".sales.receipt.printing.logo", "");
        if (!filePath.isEmpty()) {
            Global.log(this, "From Sales Settings: " + filePath);
            // A stored path is handed over as it is. Paths written by onUploadEnded are relative,
            // in the form images/ followed by the picture id, and resolve against the working
            // directory.
            logoPanel.setFileLink(filePath);
        } else {
            // no stored receipt logo: fall back to the local store logo
            String logoId = UIContext.get().getLocalLogoPath();
            // Builds a file URI for images/ plus the local logo path, resolved against the working
            // directory. For example, logoId shop.png run from /app gives
            // file:/app/images/shop.png. The two branches therefore pass setFileLink differently
            // shaped links: a relative path in one case, a file URI in the other.
            String cloudId = new File("images/" + logoId).toURI().toString();
            Global.log(this, "Image Logo: " + cloudId);
            logoPanel.setFileLink(cloudId);
        }

        // Column counts come from UI settings rather than the binder and are set after binding, so
        // they replace whatever binding put in the combos. The combo models hold strings, so the
        // Integer is turned into text first. A value of 4 selects "4". A value not in the list, or
        // null (which becomes "null"), matches nothing, and an uneditable JComboBox then keeps the
        // index from initComponents, here "3".
        Integer noOfItems = UIContext.get().loadUISettings().getNoOfItemsInCartView();
        noOfItemsCombo.setSelectedItem("" + noOfItems);

        // Same pattern for the product results combo. It lists 1 to 5, so a stored 6 matches
        // nothing and the combo stays on the preselected "2".
        Integer noOfItems1 = UIContext.get().loadUISettings().getNoOfItemsInStockListView();
        stockColumnsCombo.setSelectedItem("" + noOfItems1);

        // Services column combo: it lists 1 to 6 and stays on "4", index 3, when the stored count
        // is not one of those strings.
        Integer noOfServices1 = UIContext.get().loadUISettings().getNoOfItemsInServicesView();
        noOfItemsServices.setSelectedItem("" + noOfServices1);

        // The touch flag is read from the loadUISettings object, and saving writes it back through
        // the same accessor rather than through the UISettings object used for the column counts.
        touchFriendlyCheck.setSelected(UIContext.get().loadUISettings().getUseTouchStrategy());
        // The phone numbers prefer the binder entry management.contact.phone and use the shop
        // record's management contact only as the default when that entry is absent. Saving writes
        // the field text to both the binder and the shop record, so after a save both hold the
        // same text.
        ShopInfo info = UIContext.get().loadShopInfo();
        telNumbersField.setText(HADataBinder.get("management.contact.phone", info.getManagementContact()));
    }

    /**
     * Called when a PicturePanel finishes an upload. contentPicture is the local picture file,
     * pathId its identifier, and internetUp the connectivity result passed in by the caller. The
     * picture is copied locally if needed, may be registered as the store logo depending on the
     * license, and is always recorded as the receipt logo.
     */
    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean internetUp) {

        // images/ is relative to the working directory, the same base the constructor uses. The
        // copy is skipped when a file named pathId already exists there.
        // FileUtils.copyFileToDirectory keeps contentPicture's own file name in the target
        // directory.
        File file = new File("images/");
        if (!new File(file, pathId).exists()) {
            try {
                FileUtils.copyFileToDirectory(contentPicture, file);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // The store-logo keys are written only when neither license check holds. In that case both
        // the online-sync flag, taken from internetUp, and the per-license store logo id are
        // updated. For licenses where either check is true, the store logo settings stay as they
        // were, and only the receipt logo path below changes.
        LINT license = UIContext.get().getLicense();
        if (!license.isT() && !license.isPlugOnePlan()) {
            HADataBinder.set("store.logo.sync.online", internetUp);
            HADataBinder.set(UIContext.get().getLicenseId() + ".store.logo", pathId);
        }
        Global.log(this, "Settings Logo To: " + pathId);
        // Written whatever the license. For a pathId of logo7.png the stored value is
        // images/logo7.png. The constructor reads this value and passes it to
        // logoPanel.setFileLink the next time this form is built.
        HADataBinder.set(UIContext.get().getLicenseId() + ".sales.receipt.printing.logo", "images/" + pathId);
    }

    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        receiptPrintingSettingsPanel = new Theme_282828_HarmonyPanel();
        doubleReceiptCheck = new JCheckBox();
        minimumAmountFields = new EmbeddedCashInputFields();
        useMinimumPrinting = new JCheckBox();
        footerMessageLabel = new JLabel();
        footerScrollPane = new JScrollPane();
        footerMessage = new JTextArea();
        thankYouNoteLabel = new JLabel();
        thankYouNoteScroll = new JScrollPane();
        smsMessageArea = new JTextArea();
        useThankSMSCheck = new JCheckBox();
        truncateLongReceiptCheck = new JCheckBox();
        maxTruncateValueField = new FadeIntTextField();
        receiptToPrintCountField = new FadeIntTextField();
        telNumbersLabel = new JLabel();
        telNumbersField = new UpperCaseFadeTextField();
        receiptHeaderPanel = new Theme_000000_HarmonyPanel();
        receiptHeaderLabel = new TWhiteThemeLabel();
        useBulkThankSMSCheck = new JCheckBox();
        categoryHintLabel = new JLabel();
        summaryInSmsCheck = new JCheckBox();
        smsDelayLabel = new JLabel();
        smsDelayinMinutesField = new FadeIntTextField();
        placeholdersLabel = new JLabel();
        // A ButtonGroup lets at most one member be selected at a time even though the members here
        // are JCheckBox rather than radio buttons. Once one is picked, clicking it again does not
        // clear the group. menuGroup applies the same rule to the toolbar toggle buttons.
        receiptOptionGroup = new ButtonGroup();
        discountOptionGroup = new ButtonGroup();
        menuGroup = new ButtonGroup();
        salesUISettingsPanel = new Theme_F9F9F9_HarmonyPanel();
        touchFriendlyCheck = new JCheckBox();
        categoryColumnsLabel = new JLabel();
        noOfItemsCombo = new JComboBox<>();
        doubleClickStrategyCheck = new JCheckBox();
        windowStrategyCheck = new JCheckBox();
        latestItemsDefaultCheck = new JCheckBox();
        topSellingDefaultCheck = new JCheckBox();
        topCategoriesDefaultCheck = new JCheckBox();
        detailSalesAutoCloseCheck = new JCheckBox();
        fastSalesConfirmCheck = new JCheckBox();
        salesEventsLabel = new JLabel();
        navigationLabel = new JLabel();
        defaultScreenLabel = new JLabel();
        cartonBehaviourLabel = new JLabel();
        pickCartonCheck = new JCheckBox();
        pickRetailCheck = new JCheckBox();
        staffChoiceCheck = new JCheckBox();
        servicesSectionDefaultCheck = new JCheckBox();
        salesUiHeaderPanel = new Theme_000000_HarmonyPanel();
        salesUiHeaderLabel = new TWhiteThemeLabel();
        stockColumnsLabel = new JLabel();
        stockColumnsCombo = new JComboBox<>();
        autoItemsColCheck = new JCheckBox();
        autoCategorySizeCheck = new JCheckBox();
        servicesColumnsLabel = new JLabel();
        noOfItemsServices = new JComboBox<>();
        autoServicesColCheck = new JCheckBox();
        useTableServicesCheck = new JCheckBox();
        useStyle2ForServicesCheck = new JCheckBox();
        increaseStrategyGroup = new ButtonGroup();
        uiSalesItemDisplayCheckGroup = new ButtonGroup();
        cartonBehaveGroup = new ButtonGroup();
        onPaperReceiptCheck = new JCheckBox();
        smsReceiptOnlyCheck = new JCheckBox();
        paperAndSMSBasedReceiptCheck = new JCheckBox();
        autoDiscountCheck = new JCheckBox();
        promotionsLabel = new JLabel();
        shopLogoLabel = new JLabel();
        logoPanel = new PicturePanel();
        thankYouSMSGroup = new ButtonGroup();
        tallyNumbersCheck = new JCheckBox();
        miniSalesWindowCheck = new JCheckBox();
        discountSettingsPanel = new Theme_282828_HarmonyPanel();
        discountPerItemCheck = new JCheckBox();
        bulkDiscountCheck = new JCheckBox();
        discountHeaderPanel = new Theme_000000_HarmonyPanel();
        discountHeaderLabel = new TWhiteThemeLabel();
        featureFinishedStockCheck = new JCheckBox();
        cashPadCheck = new JCheckBox();
        defaultCashPostingCheck = new JCheckBox();
        supportChangeCheck = new JCheckBox();
        similarItemsCheck = new JCheckBox();
        similarityIndexLabel = new JLabel();
        similarityIndexField = new FadeIntTextField();
        reportSyncCheck = new JCheckBox();
        ecartSyncCheck = new JCheckBox();
        toolBarPanel = new Theme_F9F9F9_HarmonyPanel();
        menuToolBar = new JToolBar();
        receiptPrinterButton = new JToggleButton();
        receiptPrinterSeparator = new JToolBar.Separator();
        barcodeReaderButton = new JToggleButton();
        barcodeReaderSeparator = new JToolBar.Separator();
        salesUiToggleButton = new JToggleButton();
        salesUiSeparator = new JToolBar.Separator();
        saveSettingsButton = new JButton();

        receiptPrintingSettingsPanel.setApplyTranspenrencyPanel(false);
        receiptPrintingSettingsPanel.setIgnoreAutoComponentSettings(true);
        receiptPrintingSettingsPanel.setMode("flat");
        receiptPrintingSettingsPanel.setThemeKey("F9F9F9");

        // doubleReceiptCheck shares a row with receiptToPrintCountField, whose default is 2 and
        // whose name is receipt.printing.print.quantity. On save the box's state is also copied to
        // SalesSettings as the double-receipt option.
        doubleReceiptCheck.setText("Print Multiple Receipt After Sales");
        doubleReceiptCheck.setName("sales.receipt.printing.printdouble"); // NOI18N
        doubleReceiptCheck.setOpaque(false);

        // Works together with useMinimumPrinting, which turns on skipping receipts below this
        // amount. Both are saved by name with their panel, and the box's state is also copied to
        // SalesSettings on save.
        minimumAmountFields.setName("sales.receipt.printing.amount.minimum"); // NOI18N

        useMinimumPrinting.setText("Do not print receipts for sales less than specified amount");
        useMinimumPrinting.setName("sales.receipt.printing.amount.useminimum"); // NOI18N
        useMinimumPrinting.setOpaque(false);

        footerMessageLabel.setText("What to Print At Receipt Footer");

        // A 4-pixel white outer border around a light grey viewport line frames the footer text
        // area. The thank-you message pane below uses the same pair of borders.
        footerScrollPane.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 4));
        footerScrollPane.setViewportBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        footerMessage.setColumns(20);
        footerMessage.setRows(5);
        footerMessage.setBorder(null);
        // The footer text is saved by name with receiptPrintingSettingsPanel and is also copied to
        // SalesSettings as the receipt footer message when saving.
        footerMessage.setName("sales.receipt.printing.footer"); // NOI18N
        footerScrollPane.setViewportView(footerMessage);

        thankYouNoteLabel.setText("<html><b>Thank You SMS Note</b> To Send To Customer After Purchase</html>");

        thankYouNoteScroll.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 4));
        thankYouNoteScroll.setViewportBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        smsMessageArea.setColumns(20);
        smsMessageArea.setLineWrap(true);
        smsMessageArea.setRows(5);
        // The default message uses the codes listed in placeholdersLabel: #1 salutation, #2 first
        // name and #5 store name. Nothing in this form replaces the codes; it only stores the
        // text, with word wrapping on, under sales.thankyou.sms.message.
        smsMessageArea.setText("Hello #1 #2, \nThank You For Shopping With Us.\nPlease Visit us again soon.\n#5");
        smsMessageArea.setWrapStyleWord(true);
        smsMessageArea.setBorder(null);
        smsMessageArea.setName("sales.thankyou.sms.message"); // NOI18N
        thankYouNoteScroll.setViewportView(smsMessageArea);

        // useThankSMSCheck and useBulkThankSMSCheck share thankYouSMSGroup, so per-purchase
        // sending and daily bulk sending exclude each other. The per-purchase box starts selected.
        // Saving writes each box's state as its own boolean under its component name.
        thankYouSMSGroup.add(useThankSMSCheck);
        useThankSMSCheck.setSelected(true);
        useThankSMSCheck.setText("<html>Send <b>Thank You SMS</b> Note To Each Customer After Each Purchase</html>");
        useThankSMSCheck.setName("use.sales.thankyou.sms"); // NOI18N
        useThankSMSCheck.setOpaque(false);

        // Truncation is set by this box together with maxTruncateValueField, which defaults to 1.
        // categoryHintLabel reads the number as a category position, 1 for the topmost and 5 for
        // the last. Saving writes both under receipt.printing.truncate and
        // receipt.printing.truncate.max.
        truncateLongReceiptCheck.setText("Truncate Item Descriptions In Receipt By Starting From Category No");
        truncateLongReceiptCheck.setName("receipt.printing.truncate"); // NOI18N
        truncateLongReceiptCheck.setOpaque(false);

        maxTruncateValueField.setText("1");
        maxTruncateValueField.setFont(UIFonts.get("SEGOE_UI_0_15")); // NOI18N
        maxTruncateValueField.setName("receipt.printing.truncate.max"); // NOI18N

        receiptToPrintCountField.setText("2");
        receiptToPrintCountField.setFont(UIFonts.get("SEGOE_UI_0_15")); // NOI18N
        receiptToPrintCountField.setName("receipt.printing.print.quantity"); // NOI18N

        telNumbersLabel.setText("Order/Enquiry Telephone Numbers (Printed On Receipt)");

        // The name is the binder key the constructor reads. Saving also copies the text into the
        // shop record's management contact and updates that record.
        telNumbersField.setName("management.contact.phone"); // NOI18N

        receiptHeaderPanel.setApplyTranspenrencyPanel(false);
        receiptHeaderPanel.setMode("flat");

        receiptHeaderLabel.setForeground(new Color(255, 255, 255));
        receiptHeaderLabel.setText("<html><p style=\"padding:5px;\">Receipt Printing and Other Receipt Related Options</p></html>");
        receiptHeaderLabel.setFont(UIFonts.get("TAHOMA_1_13")); // NOI18N

        // The header label is padded by container gaps on both sides. Vertically it has a default
        // minimum, a preferred height of 29 and a Short.MAX_VALUE maximum, so it can grow with its
        // panel.
        GroupLayout receiptHeaderLayout = new GroupLayout(receiptHeaderPanel);
        receiptHeaderPanel.setLayout(receiptHeaderLayout);
        receiptHeaderLayout.setHorizontalGroup(
            receiptHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(receiptHeaderLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(receiptHeaderLabel)
                .addContainerGap())
        );
        receiptHeaderLayout.setVerticalGroup(
            receiptHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(receiptHeaderLabel, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
        );

        // In the same group as useThankSMSCheck, so selecting it clears the per-purchase box. It
        // starts unselected.
        thankYouSMSGroup.add(useBulkThankSMSCheck);
        useBulkThankSMSCheck.setText("<html>Send in bulk a<b>Thank You SMS</b> To All Customers Who Bought Stuffs At Closing Hour Daily</html>");
        useBulkThankSMSCheck.setName("use.sales.thankyou.sms.daily"); // NOI18N
        useBulkThankSMSCheck.setOpaque(false);

        categoryHintLabel.setText("1 is the topmost category, 5 is the last category.");

        // Starts selected and has no explicit save call. It is written with the rest of
        // receiptPrintingSettingsPanel by name as use.sales.summary.sms.
        summaryInSmsCheck.setSelected(true);
        summaryInSmsCheck.setText("Include Transaction Summary in the SMS Message");
        summaryInSmsCheck.setName("use.sales.summary.sms"); // NOI18N
        summaryInSmsCheck.setOpaque(false);

        smsDelayLabel.setText("Thank You SMS Sending Delay in Minutes");

        // The delay defaults to 1 minute and is saved only by name, as sms.thankyou.delay.minutes,
        // through its panel.
        smsDelayinMinutesField.setText("1");
        smsDelayinMinutesField.setFont(UIFonts.get("SEGOE_UI_0_15")); // NOI18N
        smsDelayinMinutesField.setName("sms.thankyou.delay.minutes"); // NOI18N

        // Top vertical alignment keeps the legend level with the top of the message box beside it.
        // The vertical layout fixes the box at 128 pixels and the legend at 124.
        placeholdersLabel.setText("<html> <b>#1</b> - Salutation<br/> <b>#2</b> - Firstname<br/> <b>#3</b> - Lastname<br/> <b>#4</b> - Purchase Summary<br/> <b>#5</b> - Store Name </html>");
        placeholdersLabel.setVerticalAlignment(SwingConstants.TOP);

        // Horizontally the header spans the full width, and three blocks below it share one
        // leading edge. PREFERRED_SIZE, n, PREFERRED_SIZE pins minimum and maximum to n. That
        // keeps receiptToPrintCountField, smsDelayinMinutesField and maxTruncateValueField at 105
        // pixels, minimumAmountFields at 154 and thankYouNoteScroll at 346. Each addGap(0, 0,
        // Short.MAX_VALUE) takes the extra width, so those rows stay packed to the left.
        GroupLayout receiptPrintingSettingsPanelLayout = new GroupLayout(receiptPrintingSettingsPanel);
        receiptPrintingSettingsPanel.setLayout(receiptPrintingSettingsPanelLayout);
        receiptPrintingSettingsPanelLayout.setHorizontalGroup(
            receiptPrintingSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(receiptHeaderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(receiptPrintingSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(receiptPrintingSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(receiptPrintingSettingsPanelLayout.createSequentialGroup()
                        .addGroup(receiptPrintingSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(thankYouNoteLabel)
                            .addComponent(useBulkThankSMSCheck, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 527, Short.MAX_VALUE)
                            .addComponent(useThankSMSCheck)
                            .addComponent(summaryInSmsCheck, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(receiptPrintingSettingsPanelLayout.createSequentialGroup()
                                .addGroup(receiptPrintingSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(receiptPrintingSettingsPanelLayout.createSequentialGroup()
                                        .addComponent(doubleReceiptCheck)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(receiptToPrintCountField, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(minimumAmountFields, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(useMinimumPrinting)
                                    .addGroup(receiptPrintingSettingsPanelLayout.createSequentialGroup()
                                        .addComponent(smsDelayLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(smsDelayinMinutesField, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)))
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(receiptPrintingSettingsPanelLayout.createSequentialGroup()
                                .addComponent(thankYouNoteScroll, GroupLayout.PREFERRED_SIZE, 346, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(placeholdersLabel)))
                        .addContainerGap())
                    .addGroup(receiptPrintingSettingsPanelLayout.createSequentialGroup()
                        .addGroup(receiptPrintingSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(truncateLongReceiptCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(footerScrollPane)
                            .addGroup(receiptPrintingSettingsPanelLayout.createSequentialGroup()
                                .addGroup(receiptPrintingSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(footerMessageLabel)
                                    .addComponent(telNumbersLabel))
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(telNumbersField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(10, 10, 10))
                    .addGroup(receiptPrintingSettingsPanelLayout.createSequentialGroup()
                        .addComponent(maxTruncateValueField, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(categoryHintLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        // Vertically the controls run top to bottom in this order: header, copies row,
        // minimum-amount box and field, footer, phone numbers, message with legend, the two SMS
        // choices, summary, delay row, truncation row. Several heights are fixed, such as 33 for
        // the copies field and 44 for the footer pane. The closing gap prefers 38 and can grow, so
        // extra height collects at the bottom.
        receiptPrintingSettingsPanelLayout.setVerticalGroup(
            receiptPrintingSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(receiptPrintingSettingsPanelLayout.createSequentialGroup()
                .addComponent(receiptHeaderPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(21, 21, 21)
                .addGroup(receiptPrintingSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(doubleReceiptCheck)
                    .addComponent(receiptToPrintCountField, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(useMinimumPrinting, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(minimumAmountFields, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(footerMessageLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(footerScrollPane, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(telNumbersLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(telNumbersField, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(thankYouNoteLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(receiptPrintingSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(thankYouNoteScroll, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                    .addComponent(placeholdersLabel, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(useThankSMSCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(useBulkThankSMSCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(summaryInSmsCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(receiptPrintingSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(smsDelayLabel)
                    .addComponent(smsDelayinMinutesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(truncateLongReceiptCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(receiptPrintingSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(maxTruncateValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(categoryHintLabel))
                .addContainerGap(38, Short.MAX_VALUE))
        );

        salesUISettingsPanel.setApplyTranspenrencyPanel(false);
        salesUISettingsPanel.setMode("flat");

        // Not saved by name. Its state is read from and written back to the loadUISettings object.
        touchFriendlyCheck.setText("Make Store Harmony Touch Screen Friendly");
        touchFriendlyCheck.setName("ui.sales.cartview.touch"); // NOI18N
        touchFriendlyCheck.setOpaque(false);

        categoryColumnsLabel.setText("No of Columns For Product Categories");

        noOfItemsCombo.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        // Six string choices, with index 2 ("3") preselected. The constructor may switch this to
        // the stored cart-view count, and saving parses the selected string back to an Integer for
        // UISettings.
        noOfItemsCombo.setModel(new DefaultComboBoxModel<>(new String[]{"1", "2", "3", "4", "5", "6"}));
        noOfItemsCombo.setSelectedIndex(2);
        noOfItemsCombo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        noOfItemsCombo.setName("ui.sales.cartview.columns"); // NOI18N

        // The two increment strategies share the name ui.sales.cartincrease.strategy and differ by
        // action command, CART_INCREASE_DOUBLECLICK or CART_INCREASE_WINDOW. Neither starts
        // selected, so the group has no selection until binding or the user picks one.
        increaseStrategyGroup.add(doubleClickStrategyCheck);
        doubleClickStrategyCheck.setText("Use Double-Click Strategy To Increment Items In Outgoing Cart");
        doubleClickStrategyCheck.setActionCommand("CART_INCREASE_DOUBLECLICK");
        doubleClickStrategyCheck.setName("ui.sales.cartincrease.strategy"); // NOI18N
        doubleClickStrategyCheck.setOpaque(false);

        increaseStrategyGroup.add(windowStrategyCheck);
        windowStrategyCheck.setText("Use Input Window Strategy To Increment Items In Outgoing Cart");
        windowStrategyCheck.setActionCommand("CART_INCREASE_WINDOW");
        windowStrategyCheck.setName("ui.sales.cartincrease.strategy"); // NOI18N
        windowStrategyCheck.setOpaque(false);

        // The four default-screen choices share the name POS_DEFAULT_SCREEN, and their action
        // commands carry keys such as ui.pos.default.screen.latestitems.
        // servicesSectionDefaultCheck is the one preselected. Saving records the selected command.
        uiSalesItemDisplayCheckGroup.add(latestItemsDefaultCheck);
        latestItemsDefaultCheck.setText("Display Latest Items By Default When I Switch To POS");
        latestItemsDefaultCheck.setActionCommand("ui.pos.default.screen.latestitems");
        latestItemsDefaultCheck.setName("POS_DEFAULT_SCREEN"); // NOI18N
        latestItemsDefaultCheck.setOpaque(false);

        uiSalesItemDisplayCheckGroup.add(topSellingDefaultCheck);
        topSellingDefaultCheck.setText("Display Top Selling Items When I Switch To POS Screen");
        topSellingDefaultCheck.setActionCommand("ui.pos.default.screen.topsell");
        topSellingDefaultCheck.setName("POS_DEFAULT_SCREEN"); // NOI18N
        topSellingDefaultCheck.setOpaque(false);

        uiSalesItemDisplayCheckGroup.add(topCategoriesDefaultCheck);
        topCategoriesDefaultCheck.setText("(Default) Display Top Categories By Default In POS");
        topCategoriesDefaultCheck.setActionCommand("ui.pos.default.screen.topcat");
        topCategoriesDefaultCheck.setName("POS_DEFAULT_SCREEN"); // NOI18N
        topCategoriesDefaultCheck.setOpaque(false);

        detailSalesAutoCloseCheck.setForeground(new Color(51, 51, 51));
        detailSalesAutoCloseCheck.setText("During Detailed Sales, Automatically Close Sales Dialog After Posting Sales");
        detailSalesAutoCloseCheck.setName("sales.detailsales.autoclose"); // NOI18N
        detailSalesAutoCloseCheck.setOpaque(false);
        detailSalesAutoCloseCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                detailSalesAutoCloseCheckActionPerformed(evt);
            }
        });

        fastSalesConfirmCheck.setForeground(new Color(51, 51, 51));
        fastSalesConfirmCheck.setText("During Fast Line Sales, Popup A Verification Window Before Posting Sales");
        fastSalesConfirmCheck.setName("sales.fastsales.confirm"); // NOI18N
        fastSalesConfirmCheck.setOpaque(false);
        fastSalesConfirmCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                fastSalesConfirmCheckActionPerformed(evt);
            }
        });

        salesEventsLabel.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        salesEventsLabel.setText("On Sales Events");

        navigationLabel.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        navigationLabel.setText("Navigating Items From Store View To Outgoing View");

        defaultScreenLabel.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        defaultScreenLabel.setText("What To Dislay By Default When I Switch To POS Screen");

        cartonBehaviourLabel.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        cartonBehaviourLabel.setText("On Cartons and Retail, When An Item Exists Both As Cartons and in Retail Form, What Should Happen?");

        // The three carton choices share sales.carton.strategy and are told apart by CARTON_PICK,
        // RETAIL_PICK and CARTON_STAFF_CHOICE. None starts selected. saveActionCommandButtonGroup
        // records whichever command is selected at save time.
        cartonBehaveGroup.add(pickCartonCheck);
        pickCartonCheck.setForeground(new Color(51, 51, 51));
        pickCartonCheck.setText("Pick The Carton By Default");
        pickCartonCheck.setActionCommand("CARTON_PICK");
        pickCartonCheck.setName("sales.carton.strategy"); // NOI18N
        pickCartonCheck.setOpaque(false);
        pickCartonCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                pickCartonCheckActionPerformed(evt);
            }
        });

        cartonBehaveGroup.add(pickRetailCheck);
        pickRetailCheck.setForeground(new Color(51, 51, 51));
        pickRetailCheck.setText("Pick The Retails By Default");
        pickRetailCheck.setActionCommand("RETAIL_PICK");
        pickRetailCheck.setName("sales.carton.strategy"); // NOI18N
        pickRetailCheck.setOpaque(false);
        pickRetailCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                pickRetailCheckActionPerformed(evt);
            }
        });

        cartonBehaveGroup.add(staffChoiceCheck);
        staffChoiceCheck.setForeground(new Color(51, 51, 51));
        staffChoiceCheck.setText("Let User Decide What To Pick");
        staffChoiceCheck.setActionCommand("CARTON_STAFF_CHOICE");
        staffChoiceCheck.setName("sales.carton.strategy"); // NOI18N
        staffChoiceCheck.setOpaque(false);
        staffChoiceCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                staffChoiceCheckActionPerformed(evt);
            }
        });

        // Preselected member of the default-screen group, so selecting another default screen
        // clears it. Its command is ui.services.section.
        uiSalesItemDisplayCheckGroup.add(servicesSectionDefaultCheck);
        servicesSectionDefaultCheck.setSelected(true);
        servicesSectionDefaultCheck.setText("Quick and Fast Services Section");
        servicesSectionDefaultCheck.setActionCommand("ui.services.section");
        servicesSectionDefaultCheck.setName("POS_DEFAULT_SCREEN"); // NOI18N
        servicesSectionDefaultCheck.setOpaque(false);

        salesUiHeaderPanel.setApplyTranspenrencyPanel(false);
        salesUiHeaderPanel.setMode("flat");

        salesUiHeaderLabel.setForeground(new Color(255, 255, 255));
        salesUiHeaderLabel.setText("<html><p style=\"padding:5px;\">Change The Way Certain User Interface Elements Behave When You Switch To Point-of-Sale Interface</p></html>");
        salesUiHeaderLabel.setFont(UIFonts.get("TAHOMA_1_13")); // NOI18N

        GroupLayout salesUiHeaderLayout = new GroupLayout(salesUiHeaderPanel);
        salesUiHeaderPanel.setLayout(salesUiHeaderLayout);
        // The label prefers 883 pixels and may grow, with container gaps on either side. That
        // preferred width sets how wide the sales interface header asks to be.
        salesUiHeaderLayout.setHorizontalGroup(
            salesUiHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(salesUiHeaderLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(salesUiHeaderLabel, GroupLayout.DEFAULT_SIZE, 883, Short.MAX_VALUE)
                .addContainerGap())
        );
        salesUiHeaderLayout.setVerticalGroup(
            salesUiHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(salesUiHeaderLabel)
        );

        stockColumnsLabel.setText("No of Columns For Product Results");

        stockColumnsCombo.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        // Five string choices, with index 1 ("2") preselected. The constructor may replace this
        // with the stored stock-list count, and saving parses the choice into the stock-list
        // column setting.
        stockColumnsCombo.setModel(new DefaultComboBoxModel<>(new String[]{"1", "2", "3", "4", "5"}));
        stockColumnsCombo.setSelectedIndex(1);
        stockColumnsCombo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        stockColumnsCombo.setName("ui.sales.stockcartview.columns"); // NOI18N

        // The three auto-adjust boxes start selected and are saved through UISettings setters:
        // this one as the stock-list auto-column flag, autoCategorySizeCheck for categories and
        // autoServicesColCheck for services.
        autoItemsColCheck.setForeground(new Color(51, 51, 51));
        autoItemsColCheck.setSelected(true);
        autoItemsColCheck.setText("Auto Adjust Columns By Window Size");
        autoItemsColCheck.setActionCommand("CARTON_PICK");
        autoItemsColCheck.setName("columns.pos.items.auto"); // NOI18N
        autoItemsColCheck.setOpaque(false);
        autoItemsColCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                autoItemsColCheckActionPerformed(evt);
            }
        });

        autoCategorySizeCheck.setForeground(new Color(51, 51, 51));
        autoCategorySizeCheck.setSelected(true);
        autoCategorySizeCheck.setText("Auto Adjust Columns By Window Size");
        autoCategorySizeCheck.setActionCommand("CARTON_PICK");
        autoCategorySizeCheck.setName("columns.pos.categories.auto"); // NOI18N
        autoCategorySizeCheck.setOpaque(false);
        autoCategorySizeCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                autoCategorySizeCheckActionPerformed(evt);
            }
        });

        servicesColumnsLabel.setText("No of Columns For Services");

        noOfItemsServices.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        // Six string choices, with index 3 ("4") preselected. Saving parses the choice into the
        // services-view column count.
        noOfItemsServices.setModel(new DefaultComboBoxModel<>(new String[]{"1", "2", "3", "4", "5", "6"}));
        noOfItemsServices.setSelectedIndex(3);
        noOfItemsServices.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        noOfItemsServices.setName("ui.sales.services.columns"); // NOI18N

        autoServicesColCheck.setForeground(new Color(51, 51, 51));
        autoServicesColCheck.setSelected(true);
        autoServicesColCheck.setText("Auto Adjust Columns By Window Size");
        autoServicesColCheck.setActionCommand("CARTON_PICK");
        autoServicesColCheck.setName("columns.pos.services.auto"); // NOI18N
        autoServicesColCheck.setOpaque(false);
        autoServicesColCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                autoServicesColCheckActionPerformed(evt);
            }
        });

        // Not a member of increaseStrategyGroup, even though it sits on the same row as
        // doubleClickStrategyCheck. On save its state goes to SalesSettings as table-serve mode.
        useTableServicesCheck.setText("Under Services, Use Table Serving Management Menu");
        useTableServicesCheck.setActionCommand("CART_INCREASE_WINDOW");
        useTableServicesCheck.setName("ui.sales.tableservice.strategy"); // NOI18N
        useTableServicesCheck.setOpaque(false);

        // Saved as the style-2-for-services flag on the UISettings object, not by name.
        useStyle2ForServicesCheck.setText("Use Pictures Related View For Services Section");
        useStyle2ForServicesCheck.setName("services.extended.view"); // NOI18N
        useStyle2ForServicesCheck.setOpaque(false);

        GroupLayout salesUISettingsPanelLayout = new GroupLayout(salesUISettingsPanel);
        salesUISettingsPanel.setLayout(salesUISettingsPanelLayout);
        // Horizontally the header spans the full width. Next come a row with the stock combo,
        // fixed at 72 pixels, and its auto box, then a row holding the touch, category and
        // services groups, closed by a gap that prefers 281 and grows. Last is a column of labels
        // and choice boxes. The wide boxes detailSalesAutoCloseCheck and fastSalesConfirmCheck are
        // fixed at 605 pixels, and cartonBehaviourLabel at 601.
        salesUISettingsPanelLayout.setHorizontalGroup(
            salesUISettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(salesUiHeaderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(salesUISettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(salesUISettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(salesUISettingsPanelLayout.createSequentialGroup()
                        .addComponent(stockColumnsCombo, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(autoItemsColCheck))
                    .addComponent(stockColumnsLabel))
                .addGap(0, 0, Short.MAX_VALUE))
            .addGroup(salesUISettingsPanelLayout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(salesUISettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(touchFriendlyCheck)
                    .addGroup(salesUISettingsPanelLayout.createSequentialGroup()
                        .addGroup(salesUISettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(categoryColumnsLabel)
                            .addGroup(salesUISettingsPanelLayout.createSequentialGroup()
                                .addComponent(noOfItemsCombo, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(autoCategorySizeCheck)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(salesUISettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(servicesColumnsLabel)
                            .addGroup(salesUISettingsPanelLayout.createSequentialGroup()
                                .addComponent(noOfItemsServices, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(salesUISettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(useStyle2ForServicesCheck)
                                    .addComponent(autoServicesColCheck))))))
                .addContainerGap(281, Short.MAX_VALUE))
            .addGroup(salesUISettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(salesUISettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(salesEventsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(navigationLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(defaultScreenLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(salesUISettingsPanelLayout.createSequentialGroup()
                        .addGroup(salesUISettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(staffChoiceCheck)
                            .addComponent(pickRetailCheck)
                            .addComponent(pickCartonCheck)
                            .addComponent(cartonBehaviourLabel, GroupLayout.PREFERRED_SIZE, 601, GroupLayout.PREFERRED_SIZE)
                            .addComponent(detailSalesAutoCloseCheck, GroupLayout.PREFERRED_SIZE, 605, GroupLayout.PREFERRED_SIZE)
                            .addComponent(fastSalesConfirmCheck, GroupLayout.PREFERRED_SIZE, 605, GroupLayout.PREFERRED_SIZE)
                            .addComponent(topSellingDefaultCheck)
                            .addComponent(latestItemsDefaultCheck)
                            .addGroup(salesUISettingsPanelLayout.createSequentialGroup()
                                .addComponent(topCategoriesDefaultCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(servicesSectionDefaultCheck))
                            .addComponent(windowStrategyCheck)
                            .addGroup(salesUISettingsPanelLayout.createSequentialGroup()
                                .addComponent(doubleClickStrategyCheck)
                                .addGap(18, 18, 18)
                                .addComponent(useTableServicesCheck)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The category and services column blocks sit side by side in a TRAILING-aligned parallel
        // group, so their bottom rows line up. The sections then follow top to bottom: stock
        // columns, navigation strategy with table service beside it, default screen, sales events,
        // carton behaviour. A closing gap that prefers 31 and can grow ends the panel.
        salesUISettingsPanelLayout.setVerticalGroup(
            salesUISettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(salesUISettingsPanelLayout.createSequentialGroup()
                .addComponent(salesUiHeaderPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(salesUISettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(salesUISettingsPanelLayout.createSequentialGroup()
                        .addComponent(touchFriendlyCheck)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(categoryColumnsLabel, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addGroup(salesUISettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(noOfItemsCombo, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(autoCategorySizeCheck)))
                    .addGroup(salesUISettingsPanelLayout.createSequentialGroup()
                        .addComponent(servicesColumnsLabel, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addGroup(salesUISettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(noOfItemsServices, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(autoServicesColCheck))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(salesUISettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(stockColumnsLabel, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(useStyle2ForServicesCheck))
                .addGap(6, 6, 6)
                .addGroup(salesUISettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(stockColumnsCombo, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(autoItemsColCheck))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(navigationLabel)
                .addGap(6, 6, 6)
                .addGroup(salesUISettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(doubleClickStrategyCheck)
                    .addComponent(useTableServicesCheck))
                .addGap(5, 5, 5)
                .addComponent(windowStrategyCheck)
                .addGap(11, 11, 11)
                .addComponent(defaultScreenLabel)
                .addGap(9, 9, 9)
                .addGroup(salesUISettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(topCategoriesDefaultCheck)
                    .addComponent(servicesSectionDefaultCheck))
                .addGap(5, 5, 5)
                .addComponent(latestItemsDefaultCheck)
                .addGap(5, 5, 5)
                .addComponent(topSellingDefaultCheck)
                .addGap(9, 9, 9)
                .addComponent(salesEventsLabel)
                .addGap(12, 12, 12)
                .addComponent(fastSalesConfirmCheck)
                .addGap(5, 5, 5)
                .addComponent(detailSalesAutoCloseCheck)
                .addGap(9, 9, 9)
                .addComponent(cartonBehaviourLabel)
                .addGap(9, 9, 9)
                .addComponent(pickCartonCheck)
                .addGap(5, 5, 5)
                .addComponent(pickRetailCheck)
                .addGap(5, 5, 5)
                .addComponent(staffChoiceCheck)
                .addContainerGap(31, Short.MAX_VALUE))
        );

        // The three receipt modes share sales.receipt.printing.mode, with commands PAPER_ONLY,
        // SMS_ONLY and RECEIPT_MODE for paper plus SMS. None starts selected. Saving hands the
        // whole group to SalesSettings.setReceiptPrintingFromButtonGroup rather than recording the
        // command through the binder.
        receiptOptionGroup.add(onPaperReceiptCheck);
        onPaperReceiptCheck.setText("Use Only Paper Based Receipt During Sales");
        onPaperReceiptCheck.setActionCommand("PAPER_ONLY");
        onPaperReceiptCheck.setName("sales.receipt.printing.mode"); // NOI18N
        onPaperReceiptCheck.setOpaque(false);

        receiptOptionGroup.add(smsReceiptOnlyCheck);
        smsReceiptOnlyCheck.setText("Use Only Mobile Receipt During Sales (Send Receipt By SMS To Customer)");
        smsReceiptOnlyCheck.setActionCommand("SMS_ONLY");
        smsReceiptOnlyCheck.setName("sales.receipt.printing.mode"); // NOI18N
        smsReceiptOnlyCheck.setOpaque(false);

        receiptOptionGroup.add(paperAndSMSBasedReceiptCheck);
        paperAndSMSBasedReceiptCheck.setText("Use Paper Based Receipt and Also Send Mobile Receipt To Customer");
        paperAndSMSBasedReceiptCheck.setActionCommand("RECEIPT_MODE");
        paperAndSMSBasedReceiptCheck.setName("sales.receipt.printing.mode"); // NOI18N
        paperAndSMSBasedReceiptCheck.setOpaque(false);

        // On save, its state goes to SalesSettings as the flag for applying the preset discount
        // automatically.
        autoDiscountCheck.setForeground(new Color(51, 51, 51));
        autoDiscountCheck.setText("During Fast Selling Option, Apply Prescribed Discount Margin Automatically");
        autoDiscountCheck.setName("sales.discount.autoapply"); // NOI18N
        autoDiscountCheck.setOpaque(false);
        autoDiscountCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                autoDiscountCheckActionPerformed(evt);
            }
        });

        promotionsLabel.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        promotionsLabel.setText("On Promotions");

        shopLogoLabel.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        shopLogoLabel.setText("Shop Logo on Receipt");

        // A click opens the picture chooser through logoPanelMouseClicked. The link shown at first
        // is set by the constructor, from the stored receipt logo path or, failing that, from the
        // store logo.
        logoPanel.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        logoPanel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                logoPanelMouseClicked(evt);
            }
        });

        tallyNumbersCheck.setText("Generate and Print Tally Numbers on Orders");
        tallyNumbersCheck.setName("order.print.tallyno"); // NOI18N
        tallyNumbersCheck.setOpaque(false);

        miniSalesWindowCheck.setText("Enable Mini Sales Windows (Barcode Based Only)");
        miniSalesWindowCheck.setName("sales.mini.pos.activate"); // NOI18N
        miniSalesWindowCheck.setOpaque(false);

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("flat");

        discountSettingsPanel.setApplyTranspenrencyPanel(false);
        discountSettingsPanel.setIgnoreAutoComponentSettings(true);
        discountSettingsPanel.setMode("flat");
        discountSettingsPanel.setThemeKey("F9F9F9");

        // The two discount modes share sales.discount.mode: UNIT_DISCOUNT for prices adjusted per
        // item and BULK_DISCOUNT for fixed prices. BULK_DISCOUNT starts selected, so the group
        // always has a selection. Saving records the selected command.
        discountOptionGroup.add(discountPerItemCheck);
        discountPerItemCheck.setForeground(new Color(51, 51, 51));
        discountPerItemCheck.setText("My Prices Are Flexible and I Will Like To Adjust Them Before Selling Out");
        discountPerItemCheck.setActionCommand("UNIT_DISCOUNT");
        discountPerItemCheck.setName("sales.discount.mode"); // NOI18N
        discountPerItemCheck.setOpaque(false);

        discountOptionGroup.add(bulkDiscountCheck);
        bulkDiscountCheck.setForeground(new Color(51, 51, 51));
        bulkDiscountCheck.setSelected(true);
        bulkDiscountCheck.setText("My Prices Are Fixed And Non-Negotiable Except Through Special Store Discounts");
        bulkDiscountCheck.setActionCommand("BULK_DISCOUNT");
        bulkDiscountCheck.setName("sales.discount.mode"); // NOI18N
        bulkDiscountCheck.setOpaque(false);

        discountHeaderPanel.setApplyTranspenrencyPanel(false);
        discountHeaderPanel.setMode("flat");

        discountHeaderLabel.setForeground(new Color(255, 255, 255));
        discountHeaderLabel.setText("<html><p style=\"padding:5px;\">How To Interact With Outgoing Items Regarding Discount</p></html>");
        discountHeaderLabel.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N

        GroupLayout discountHeaderLayout = new GroupLayout(discountHeaderPanel);
        discountHeaderPanel.setLayout(discountHeaderLayout);
        discountHeaderLayout.setHorizontalGroup(
            discountHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(discountHeaderLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(discountHeaderLabel, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)
                .addContainerGap())
        );
        discountHeaderLayout.setVerticalGroup(
            discountHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(discountHeaderLabel)
        );

        // None of the boxes from here to ecartSyncCheck, nor similarityIndexField, has an explicit
        // save call. They are written under their component names when saveComponentsValuesByNames
        // runs on discountSettingsPanel.
        featureFinishedStockCheck.setText("Feature Finished Stock At POS Search");
        featureFinishedStockCheck.setName("display.finished.goods.at.possearch"); // NOI18N
        featureFinishedStockCheck.setOpaque(false);

        cashPadCheck.setText("When Selling With Cash-Only, Use CashPad Before Posting");
        cashPadCheck.setName("sales.usecashpad.module"); // NOI18N
        cashPadCheck.setOpaque(false);

        defaultCashPostingCheck.setText("Make Cash Postings at POS Default");
        defaultCashPostingCheck.setName("sales.posting.default.cash"); // NOI18N
        defaultCashPostingCheck.setOpaque(false);

        supportChangeCheck.setText("Support \"Giving of Change\" Recording");
        supportChangeCheck.setName("sales.posting.change.support"); // NOI18N
        supportChangeCheck.setOpaque(false);

        similarItemsCheck.setText("When Barcode is Scanned, Display Similar Items");
        similarItemsCheck.setName("display.similar.goods.at.possearch"); // NOI18N
        similarItemsCheck.setOpaque(false);

        similarityIndexLabel.setText("Similarity Analysis Index");

        // Defaults to 4, is held at 63 pixels wide by the layout, and is saved by name as
        // inventory.similaritems.index.
        similarityIndexField.setText("4");
        similarityIndexField.setFont(UIFonts.get("TAHOMA_1_13")); // NOI18N
        similarityIndexField.setName("inventory.similaritems.index"); // NOI18N
        similarityIndexField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                similarityIndexFieldActionPerformed(evt);
            }
        });

        reportSyncCheck.setText("Enable Aggressive Online Sales Report Sync (Can Slow Down App)");
        reportSyncCheck.setName("sales.report.sync.enabled"); // NOI18N
        reportSyncCheck.setOpaque(false);

        ecartSyncCheck.setText("Enable LIVE eCart/Mobile Order Sync");
        ecartSyncCheck.setName("sales.ecart.sync.enabled"); // NOI18N
        ecartSyncCheck.setOpaque(false);

        GroupLayout discountSettingsPanelLayout = new GroupLayout(discountSettingsPanel);
        discountSettingsPanel.setLayout(discountSettingsPanelLayout);
        // Two blocks share a leading edge. The first holds the header and the first four boxes,
        // with cashPadCheck fixed at 382 pixels. The second holds the posting, similarity and sync
        // options. Each block ends in a growing zero-minimum gap, so the controls stay packed to
        // the left.
        discountSettingsPanelLayout.setHorizontalGroup(
            discountSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(discountSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(discountSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(discountSettingsPanelLayout.createSequentialGroup()
                        .addGroup(discountSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(discountHeaderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(discountSettingsPanelLayout.createSequentialGroup()
                                .addGroup(discountSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(bulkDiscountCheck)
                                    .addComponent(discountPerItemCheck)
                                    .addComponent(featureFinishedStockCheck)
                                    .addComponent(cashPadCheck, GroupLayout.PREFERRED_SIZE, 382, GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
                    .addGroup(discountSettingsPanelLayout.createSequentialGroup()
                        .addGroup(discountSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(ecartSyncCheck)
                            .addComponent(similarItemsCheck)
                            .addComponent(supportChangeCheck)
                            .addComponent(defaultCashPostingCheck)
                            .addComponent(similarityIndexLabel)
                            .addComponent(similarityIndexField, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
                            .addComponent(reportSyncCheck))
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        // Vertically the layout starts 7 pixels down and leaves 18 under the header. It fixes the
        // similarity field at 24 pixels and the two sync boxes at 23. The bottom gap prefers 67
        // and grows, so extra height collects below the last option.
        discountSettingsPanelLayout.setVerticalGroup(
            discountSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(discountSettingsPanelLayout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addComponent(discountHeaderPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(discountPerItemCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bulkDiscountCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(featureFinishedStockCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cashPadCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(defaultCashPostingCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(supportChangeCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(similarItemsCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(similarityIndexLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(similarityIndexField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(reportSyncCheck, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(ecartSyncCheck, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(67, Short.MAX_VALUE))
        );

        toolBarPanel.setApplyTranspenrencyPanel(false);
        toolBarPanel.setCrestBottomEdge(false);
        toolBarPanel.setIgnoreAutoComponentSettings(true);
        toolBarPanel.setMode("flat");

        // Vertical and not floatable, so the section buttons stack as a side menu and cannot be
        // dragged out of the panel. No border and not opaque, so the toolbar panel's theme shows
        // through.
        menuToolBar.setBorder(null);
        menuToolBar.setFloatable(false);
        menuToolBar.setOrientation(SwingConstants.VERTICAL);
        menuToolBar.setRollover(true);
        menuToolBar.setOpaque(false);

        // The three toggle buttons share menuGroup, so one section shows as selected at a time.
        // This button starts selected because its handler passes discountSettingsPanel, the
        // section placed in the main layout. It is labelled Sales/Report Settings.
        menuGroup.add(receiptPrinterButton);
        receiptPrinterButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        receiptPrinterButton.setSelected(true);
        receiptPrinterButton.setText("<html>Sales/Report Settings</html>");
        receiptPrinterButton.setFocusable(false);
        receiptPrinterButton.setHorizontalAlignment(SwingConstants.LEFT);
        receiptPrinterButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                receiptPrinterButtonActionPerformed(evt);
            }
        });
        menuToolBar.add(receiptPrinterButton);
        menuToolBar.add(receiptPrinterSeparator);

        // Labelled Receipt Printing Settings. Its handler passes receiptPrintingSettingsPanel to
        // the manager's fadeThruPanels.
        menuGroup.add(barcodeReaderButton);
        barcodeReaderButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        barcodeReaderButton.setText("<html>Receipt Printing Settings</html>");
        barcodeReaderButton.setFocusable(false);
        barcodeReaderButton.setHorizontalAlignment(SwingConstants.LEFT);
        barcodeReaderButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                barcodeReaderButtonActionPerformed(evt);
            }
        });
        menuToolBar.add(barcodeReaderButton);
        menuToolBar.add(barcodeReaderSeparator);

        // Labelled GUI Interaction Settings. Its handler passes salesUISettingsPanel to the
        // manager's fadeThruPanels.
        menuGroup.add(salesUiToggleButton);
        salesUiToggleButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        salesUiToggleButton.setText("<html>GUI Interaction Settings</html>");
        salesUiToggleButton.setFocusable(false);
        salesUiToggleButton.setHorizontalAlignment(SwingConstants.LEFT);
        salesUiToggleButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                salesUiToggleButtonActionPerformed(evt);
            }
        });
        menuToolBar.add(salesUiToggleButton);
        menuToolBar.add(salesUiSeparator);

        // A plain JButton outside menuGroup, so pressing it leaves the selected section unchanged.
        // Its action listener runs the full save. The mouse-exit listener calls an empty handler.
        saveSettingsButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        saveSettingsButton.setText("<html>Save Settings</html>");
        saveSettingsButton.setFocusable(false);
        saveSettingsButton.setHorizontalAlignment(SwingConstants.LEFT);
        saveSettingsButton.setOpaque(false);
        saveSettingsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveSettingsButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseExited(MouseEvent evt) {
                saveSettingsButtonMouseExited(evt);
            }
        });
        saveSettingsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveSettingsButtonActionPerformed(evt);
            }
        });
        menuToolBar.add(saveSettingsButton);

        GroupLayout toolBarPanelLayout = new GroupLayout(toolBarPanel);
        toolBarPanel.setLayout(toolBarPanelLayout);
        // The toolbar fills its panel in both directions, with container gaps on every side. The
        // panel itself keeps its preferred width in the main layout.
        toolBarPanelLayout.setHorizontalGroup(
            toolBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, toolBarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(menuToolBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        toolBarPanelLayout.setVerticalGroup(
            toolBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(toolBarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(menuToolBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Only toolBarPanel and discountSettingsPanel are placed here. The toolbar keeps its
        // preferred width on the left, the section panel takes the remaining width, and both fill
        // the full height. The constructor casts getLayout to this GroupLayout and hands it to
        // UIPanelManager.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(toolBarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(discountSettingsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(discountSettingsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(toolBarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void autoDiscountCheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_autoDiscountCheckActionPerformed
    }//GEN-LAST:event_autoDiscountCheckActionPerformed

    /**
     * Handler for the Receipt Printing Settings button: it passes receiptPrintingSettingsPanel to
     * the manager.
     */
    private void barcodeReaderButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_barcodeReaderButtonActionPerformed
        this.manager.fadeThruPanels(receiptPrintingSettingsPanel);
    }//GEN-LAST:event_barcodeReaderButtonActionPerformed

    /**
     * Opens a PictureSelectionBoard, constructed with 2, in a 1000 by 800 dialog, and waits for
     * its result before going on. The result is cast to String and, when not null, becomes
     * logoPanel's link; a null result leaves the current logo in place. This method writes no
     * setting; the receipt logo key is written by onUploadEnded.
     */
    private void logoPanelMouseClicked(MouseEvent evt) {//GEN-FIRST:event_logoPanelMouseClicked
        NiceDialogInteractionManager dialogUI = new NiceDialogInteractionManager();

        PictureSelectionBoard pictureBoard = new PictureSelectionBoard(2);
        String link = (String) dialogUI.takeInputBeforeContinue(pictureBoard, 1000, 800);
        if (link != null) {
            logoPanel.setFileLink(link);
        }
    }//GEN-LAST:event_logoPanelMouseClicked

    /**
     * Handler for the Sales/Report Settings button: it passes discountSettingsPanel, the starting
     * section, back to the manager.
     */
    private void receiptPrinterButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_receiptPrinterButtonActionPerformed
        this.manager.fadeThruPanels(discountSettingsPanel);
    }//GEN-LAST:event_receiptPrinterButtonActionPerformed

    /**
     * Collects the values of every section and writes them through several paths. The name-based
     * save of receiptPrintingSettingsPanel runs first. The explicit HADataBinder.set calls below
     * then write the thank-you and truncation keys again, under the same names and with the same
     * values.
     */
    private void saveSettingsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveSettingsButtonActionPerformed
        HADataBinder.saveComponentsValuesByNames(receiptPrintingSettingsPanel);
        // Settings modelled by SalesSettings are copied onto the object returned by
        // loadSalesSettings. The receipt mode is passed as the whole button group, so how a group
        // with no selection is handled is up to that setter.
        SalesSettings salesSets = HASettingsRegistry.loadSalesSettings();
        salesSets.setReceiptPrintingFromButtonGroup(receiptOptionGroup);
        salesSets.setAutoApplyPresetDiscountDuringSales(autoDiscountCheck.isSelected());
        salesSets.setSalesReceiptFooterMessage(footerMessage.getText());
        salesSets.setUseMinimumAmountInReceiptPrint(useMinimumPrinting.isSelected());
        salesSets.setPrintDoubleReceiptOption(doubleReceiptCheck.isSelected());
        salesSets.setTableServeModeOn(useTableServicesCheck.isSelected());
        // Records the selected default POS screen command, for example ui.services.section when
        // the preselected services button is still chosen.
        HADataBinder.saveActionCommandButtonGroup(uiSalesItemDisplayCheckGroup);
        // These four keys are the components' own names, so they overwrite the values just saved
        // by name with the same state. The truncation maximum is stored as an int taken through
        // getIntValue.
        HADataBinder.set("use.sales.thankyou.sms", useThankSMSCheck.isSelected());
        HADataBinder.set("use.sales.thankyou.sms.daily", useBulkThankSMSCheck.isSelected());
        HADataBinder.set("receipt.printing.truncate", truncateLongReceiptCheck.isSelected());
        HADataBinder.set("receipt.printing.truncate.max", maxTruncateValueField.getIntValue());

        // The phone numbers are also stored on the shop record. It is reloaded, its management
        // contact is replaced by the field text, and the record is written through
        // DefaultUpdateDataOperation. The constructor still prefers the binder copy when reading.
        ShopInfo info = UIContext.get().loadShopInfo();
        String numbers = telNumbersField.getText();
        info.setManagementContact(numbers);
        new DefaultUpdateDataOperation(info).operate();

        // This form has no control for the banner flag. Its current value is read through
        // loadUISettings and copied unchanged onto the UISettings object from getUISetting,
        // together with the new values.
        boolean allowBackgroun = UIContext.get().loadUISettings().getAllowBannerInBackground();
        // The combo models hold only digit strings (1 to 6, or 1 to 5 for stock), and each combo
        // has a selection from initComponents onward, so parseInt always receives a digit string.
        // For example, a selection of "3" gives 3.
        Integer totalViewItems = Integer.parseInt("" + noOfItemsCombo.getSelectedItem());
        Integer totalViewItems1 = Integer.parseInt("" + stockColumnsCombo.getSelectedItem());
        Integer totalViewServices = Integer.parseInt("" + noOfItemsServices.getSelectedItem());

        // Column counts, the services style flag and the three auto-column flags go onto the
        // object returned by getUISetting.
        UISettings uiset = HASettingsRegistry.getUISetting();
        uiset.setAllowBannerInBackground(allowBackgroun);
        uiset.setNoOfItemsInCartView(totalViewItems);
        uiset.setNoOfItemsInStockListView(totalViewItems1);
        uiset.setNoOfItemsInServicesView(totalViewServices);
        uiset.setUseStyle2ForServices(useStyle2ForServicesCheck.isSelected());
        uiset.setAutoColumnInCategoryView(autoCategorySizeCheck.isSelected());
        uiset.setAutoColumnInServicesView(autoServicesColCheck.isSelected());
        uiset.setAutoColumnInStockListView(autoItemsColCheck.isSelected());
        // The touch flag is set on the loadUISettings object rather than on uiset, matching the
        // accessor the constructor reads it from.
        UIContext.get().loadUISettings().setUseTouchStrategy(touchFriendlyCheck.isSelected());

        // Saves the increment strategy as its selected command, CART_INCREASE_DOUBLECLICK or
        // CART_INCREASE_WINDOW.
        HADataBinder.saveActionCommandButtonGroup(increaseStrategyGroup);

        // The message area is saved through its scroll pane, and every name-keyed control of the
        // Sales/Report section through discountSettingsPanel. The discount mode and carton
        // strategy groups are then saved by selected command.
        HADataBinder.saveComponentsValuesByNames(thankYouNoteScroll);
        HADataBinder.saveComponentsValuesByNames(discountSettingsPanel);
        HADataBinder.saveActionCommandButtonGroup(discountOptionGroup);
        HADataBinder.saveActionCommandButtonGroup(cartonBehaveGroup);

        // When the base panel reports a parent UI, that UI is hidden once all writes are done.
        // Otherwise an info alert built with L.say is shown.
        if (getParentUI() != null) {
            getParentUI().setVisible(false);
        } else {
            NiceDialogInteractionManager.alertInfo(
                    L.say("Settings Created and Saved",
                            ""));
        }
    }//GEN-LAST:event_saveSettingsButtonActionPerformed

    /**
     * Handler for the GUI Interaction Settings button: it passes salesUISettingsPanel to the
     * manager.
     */
    private void salesUiToggleButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_salesUiToggleButtonActionPerformed
        this.manager.fadeThruPanels(salesUISettingsPanel);
    }//GEN-LAST:event_salesUiToggleButtonActionPerformed

    private void saveSettingsButtonMouseExited(MouseEvent evt) {//GEN-FIRST:event_saveSettingsButtonMouseExited
    }//GEN-LAST:event_saveSettingsButtonMouseExited

    private void fastSalesConfirmCheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fastSalesConfirmCheckActionPerformed
    }//GEN-LAST:event_fastSalesConfirmCheckActionPerformed

    private void detailSalesAutoCloseCheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_detailSalesAutoCloseCheckActionPerformed
    }//GEN-LAST:event_detailSalesAutoCloseCheckActionPerformed

    private void pickCartonCheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pickCartonCheckActionPerformed
    }//GEN-LAST:event_pickCartonCheckActionPerformed

    private void pickRetailCheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pickRetailCheckActionPerformed
    }//GEN-LAST:event_pickRetailCheckActionPerformed

    private void staffChoiceCheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_staffChoiceCheckActionPerformed
    }//GEN-LAST:event_staffChoiceCheckActionPerformed

    private void autoItemsColCheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_autoItemsColCheckActionPerformed
    }//GEN-LAST:event_autoItemsColCheckActionPerformed

    private void autoCategorySizeCheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_autoCategorySizeCheckActionPerformed
    }//GEN-LAST:event_autoCategorySizeCheckActionPerformed

    private void autoServicesColCheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_autoServicesColCheckActionPerformed
    }//GEN-LAST:event_autoServicesColCheckActionPerformed

    private void similarityIndexFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_similarityIndexFieldActionPerformed
    }//GEN-LAST:event_similarityIndexFieldActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox autoCategorySizeCheck;
    /**
     * Read on save and copied to SalesSettings as the automatic preset discount flag.
     */
    private JCheckBox autoDiscountCheck;
    private JCheckBox autoItemsColCheck;
    private JCheckBox autoServicesColCheck;
    /**
     * Toolbar toggle labelled Receipt Printing Settings; it leads to receiptPrintingSettingsPanel.
     */
    private JToggleButton barcodeReaderButton;
    private JCheckBox bulkDiscountCheck;
    /**
     * Carton strategy group, bound in the constructor and saved by selected action command.
     */
    private ButtonGroup cartonBehaveGroup;
    private JLabel cartonBehaviourLabel;
    private JLabel categoryColumnsLabel;
    private JLabel categoryHintLabel;
    private JCheckBox cashPadCheck;
    private JCheckBox defaultCashPostingCheck;
    private JLabel defaultScreenLabel;
    /**
     * Discount mode group. Its members sit in discountSettingsPanel, and BULK_DISCOUNT starts
     * selected.
     */
    private ButtonGroup discountOptionGroup;
    private JCheckBox discountPerItemCheck;
    /**
     * The Sales/Report section, placed in the main layout and registered with the manager as the
     * starting panel. Its controls are bound and saved by component name.
     */
    private Theme_282828_HarmonyPanel discountSettingsPanel;
    private TWhiteThemeLabel discountHeaderLabel;
    private Theme_000000_HarmonyPanel discountHeaderPanel;
    private JCheckBox doubleReceiptCheck;
    private JCheckBox ecartSyncCheck;
    /**
     * Minimum receipt amount, saved by name as sales.receipt.printing.amount.minimum with
     * receiptPrintingSettingsPanel.
     */
    private EmbeddedCashInputFields minimumAmountFields;
    private JLabel navigationLabel;
    private FadeIntTextField similarityIndexField;
    private JTextArea footerMessage;
    private JLabel footerMessageLabel;
    private JScrollPane footerScrollPane;
    /**
     * Cart increment strategy group, saved by selected action command.
     */
    private ButtonGroup increaseStrategyGroup;
    private JCheckBox featureFinishedStockCheck;
    private JCheckBox similarItemsCheck;
    private JLabel shopLogoLabel;
    private JLabel similarityIndexLabel;
    private JCheckBox miniSalesWindowCheck;
    private JLabel servicesColumnsLabel;
    private JCheckBox tallyNumbersCheck;
    private JCheckBox reportSyncCheck;
    private JLabel promotionsLabel;
    private JToolBar.Separator salesUiSeparator;
    private JLabel salesEventsLabel;
    private JLabel placeholdersLabel;
    private JToolBar.Separator barcodeReaderSeparator;
    private JToolBar.Separator receiptPrinterSeparator;
    private JToolBar menuToolBar;
    private FadeIntTextField maxTruncateValueField;
    /**
     * Makes the three section toggle buttons exclusive. It is not bound or saved.
     */
    private ButtonGroup menuGroup;
    /**
     * Declared as a raw JComboBox, which is why setModel with a String model in initComponents
     * needs the unchecked suppression. Holds the category column count, 1 to 6.
     */
    private JComboBox noOfItemsCombo;
    private JComboBox stockColumnsCombo;
    private JComboBox noOfItemsServices;
    private JCheckBox fastSalesConfirmCheck;
    private JCheckBox detailSalesAutoCloseCheck;
    private JCheckBox pickCartonCheck;
    private JCheckBox pickRetailCheck;
    private JCheckBox staffChoiceCheck;
    private JCheckBox onPaperReceiptCheck;
    private JCheckBox paperAndSMSBasedReceiptCheck;
    /**
     * Shows the receipt logo. It is loaded from the stored path in the constructor and changed
     * through the chooser in logoPanelMouseClicked.
     */
    private PicturePanel logoPanel;
    /**
     * Receipt mode group, passed as a whole to SalesSettings on save.
     */
    private ButtonGroup receiptOptionGroup;
    private JToggleButton receiptPrinterButton;
    /**
     * The receipt printing section, reached with the Receipt Printing Settings button. Its
     * controls are bound and saved by component name.
     */
    private Theme_282828_HarmonyPanel receiptPrintingSettingsPanel;
    private FadeIntTextField receiptToPrintCountField;
    private JCheckBox doubleClickStrategyCheck;
    private JCheckBox windowStrategyCheck;
    private JCheckBox latestItemsDefaultCheck;
    private JCheckBox topSellingDefaultCheck;
    private JCheckBox topCategoriesDefaultCheck;
    private JCheckBox servicesSectionDefaultCheck;
    /**
     * The POS interface section. Its controls are bound by name, but saving copies them explicitly
     * into UISettings, SalesSettings and the binder.
     */
    private Theme_F9F9F9_HarmonyPanel salesUISettingsPanel;
    private JToggleButton salesUiToggleButton;
    private JButton saveSettingsButton;
    private FadeIntTextField smsDelayinMinutesField;
    private JLabel smsDelayLabel;
    private JTextArea smsMessageArea;
    private JCheckBox smsReceiptOnlyCheck;
    private JCheckBox supportChangeCheck;
    private TWhiteThemeLabel salesUiHeaderLabel;
    private Theme_000000_HarmonyPanel salesUiHeaderPanel;
    private TWhiteThemeLabel receiptHeaderLabel;
    private Theme_000000_HarmonyPanel receiptHeaderPanel;
    private JLabel stockColumnsLabel;
    /**
     * Phone numbers, loaded from the binder with the shop record as fallback, and saved to both.
     */
    private UpperCaseFadeTextField telNumbersField;
    private JLabel telNumbersLabel;
    /**
     * Holds smsMessageArea. It is bound and saved on its own, besides its enclosing panel.
     */
    private JScrollPane thankYouNoteScroll;
    private JLabel thankYouNoteLabel;
    /**
     * Makes the per-purchase and daily thank-you SMS boxes exclusive. The two boxes are saved as
     * separate booleans.
     */
    private ButtonGroup thankYouSMSGroup;
    private Theme_F9F9F9_HarmonyPanel toolBarPanel;
    private JCheckBox touchFriendlyCheck;
    private JCheckBox truncateLongReceiptCheck;
    /**
     * Default POS screen group, with servicesSectionDefaultCheck preselected. Saved by selected
     * action command.
     */
    private ButtonGroup uiSalesItemDisplayCheckGroup;
    private JCheckBox useBulkThankSMSCheck;
    private JCheckBox useMinimumPrinting;
    private JCheckBox useStyle2ForServicesCheck;
    private JCheckBox useTableServicesCheck;
    private JCheckBox useThankSMSCheck;
    private JCheckBox summaryInSmsCheck;
    // End of variables declaration//GEN-END:variables
}
