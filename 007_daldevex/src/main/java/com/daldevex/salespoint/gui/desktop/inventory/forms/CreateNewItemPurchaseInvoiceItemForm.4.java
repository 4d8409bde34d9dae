package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportNoOptionsPlainPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.models.ShelfNumberingListModel;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.michaelbaranov.microba.calendar.DatePicker;
import com.michaelbaranov.microba.common.CommitEvent;
import com.michaelbaranov.microba.common.CommitListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.event.TableModelListener;

/**
 * Swing panel with six tabs on the left (Basic, Special Pricing, Variants, Composition, Picture,
 * Advanced), inputDataInvoiceTableView filling the rest of the width on the right, a header strip
 * above and jToolBar1 below. Every listener that initComponents attaches forwards to a handler
 * method on this class, so this one instance receives all of the form's events.
 */
public class CreateNewItemPurchaseInvoiceItemForm extends Theme_F9F9F9_HarmonyPanel implements
        DataCapturingComponent<Boolean>,
        DataViewingComponent,
        AutoCompleteItemListener<String>,
        IStockDataProvider,
        IStockDataReducer,
        CashInputFieldProcessor.CashInputFieldProcessingListener,
        PicturePanel.PictureCloudUploadFeeback,
        FadeDecimalTextField.CashInputFieldListener,
        InputFeedbackListener,
        TableModelListener
{

    private JLabel actualPriceLabel;
    private JButton addNewCategoryButton;
    private JButton addNewSupplierAction;
    private JButton addRawItemsButton;
    private JButton addRelatedItemsButton;
    private TGrayThemeSimplePanel advancedTabBoxPanel;
    private JComboBox ageGroupCombo;
    private DatePicker arrivalDateField;
    private JCheckBox autoDepreciateCheck;
    private JCheckBox autoUpdateRawCheck;
    private JMenuItem backToBasicOptionsCheck;
    /**
     * Holds useInternalCode and useManuBarcodeCheck. Neither is selected after construction.
     */
    private ButtonGroup barcodeTypeButtonGroup;
    private JLabel barcodelabel;
    private JLabel barcodelabel1;
    private JLabel barcodelabel2;
    private JLabel barcodelabel3;
    private TGrayThemeSimplePanel basicFaceInputPanel;
    private JButton bluetoothButton;
    private JButton bluetoothButton1;
    /**
     * Placed under "Total Invoice Cost Price" on the Basic tab, next to bulkCurrChoiceCombo. Its
     * focus handlers are the only hooks attached to it.
     */
    private FadeDecimalTextField bulkCostPriceField;
    /**
     * Same currency list and default ("NGN") as currChoiceCombo; sits to the left of
     * bulkCostPriceField.
     */
    private JComboBox bulkCurrChoiceCombo;
    private JCheckBox bulkPricingEnableCheck;
    private FadeIntTextField cartonQuantityField;
    private JLabel catFiveLabel;
    private JLabel catFourLabel;
    private JLabel catOneLabel;
    private JLabel catThreeLabel;
    private JLabel catTwoLabel;
    private JLabel catTwoLabel3;
    private JLabel catTwoLabel4;
    private JLabel catTwoLabel5;
    private JLabel catTwoLabel6;
    private JLabel catTwoLabel7;
    private JButton choosePictureFileButton;
    private JButton clearAllButton;
    /**
     * Placed under "Unit Invoice Cost price" on the Basic tab, beside sellingPriceField. Both
     * focus-gained and focus-lost handlers are attached.
     */
    private FadeDecimalTextField costPriceField;
    private JLabel costPriceLabel;
    private JLabel costPriceLabel1;
    private JLabel costPriceLabel2;
    private FadeDecimalTextField costVATRateField;
    private UpperCaseFadeTextField couponCodeField;
    private JButton createInvoiceButton;
    private JComboBox currChoiceCombo;
    private JLabel dateArrivalLabel;
    private JLabel dateArrivalLabel1;
    private JLabel dateExpireLabel;
    private JLabel dateExpireLabel1;
    private JLabel descLabel;
    private UpperCaseSizeFadeTextField descriptionField;
    private JCheckBox doNothingCheck;
    /**
     * The default member of priceAdjustGroup. The group never leaves all four rounding boxes
     * unselected.
     */
    private JCheckBox dontRoundUpCheck;
    private JCheckBox enableExactVolumeDiscountMatchCheck;
    /**
     * Starts at "1" and disabled, so it cannot take focus or fire actions until something enables
     * it.
     */
    private FadeDecimalTextField exchangeRateBulkField;
    private FadeDecimalTextField exchangeRateField;
    private FadeDecimalTextField expireAlertRatioField;
    private DatePicker expireDateField;
    private JLabel fileUploadInfoLabel;
    private JLabel fileUploadInfoLabel1;
    private JCheckBox fragileItemCheck;
    private JCheckBox freeShippingCheck;
    private UpperCaseFadeTextField groupBarcodeField;
    private FadeComboBox groupCodeBox;
    private JLabel headerLabel;
    private JComboBox humanTypeField;
    private JCheckBox includeVATCheck;
    /**
     * Fills all width to the right of the fixed 521 px tabbed pane and all height between the
     * header and the toolbar.
     */
    private PlainTableReportNoOptionsPlainPanel inputDataInvoiceTableView;
    private FadeDecimalTextField internetSellingPriceField;
    private JComboBox invoiceRecordCombo;
    private FadeDecimalTextField itemBulkpromoPriceField;
    private UpperCaseFadeTextField itemColorField;
    private JLabel itemDescLabel1;
    private FadeDecimalTextField itemHeightField;
    private UpperCaseFadeTextField itemLabelField;
    private FadeDecimalTextField itemLengthField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private JCheckBox itemNotForSaleCheck;
    private UpperCaseFadeTextField itemSizeField;
    private JCheckBox itemTaxableCheck;
    private UpperCaseFadeTextField itemTypeField;
    private FadeDecimalTextField itemWidthField;
    private JButton jButton2;
    private JLabel jLabel1;
    private JScrollPane jScrollPane2;
    private JPopupMenu.Separator jSeparator1;
    private JSeparator jSeparator2;
    private JToolBar.Separator jSeparator4;
    /**
     * Tabs are added in the order Basic, Special Pricing, Variants, Composition, Picture,
     * Advanced, giving indexes 0 to 5.
     */
    private JTabbedPane jTabbedPane1;
    /**
     * Bottom toolbar with save, reset all, reset and close. Its buttons are not focusable, so
     * clicking one leaves focus where it was.
     */
    private JToolBar jToolBar1;
    private JToolBar jToolBar10;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JToolBar jToolBar7;
    private JToolBar jToolBar8;
    private JToolBar jToolBar9;
    private JLabel labelMessage;
    private JLabel labelMessage1;
    private JLabel labelMessage2;
    private JButton listItemsForInvoiceButton;
    private FadeDecimalTextField loyaltyBulkPriceField;
    private FadeDecimalTextField loyaltyPriceField;
    private FadeDecimalTextField markupRateField;
    private FadeIntTextField maxQtyPerDeliveryPeriod;
    private FadeComboBox measureUnitsCombo;
    private FadeIntTextField minimumOrderFreeShippingField;
    private JCheckBox negotiableCheck;
    private JCheckBox neverExpireCheck;
    private JLabel qtyLabel;

    // builds every control of the form, wires each one to its handler and lays out the tabs
    private void initComponents()
    {
        // Every component is constructed before any of them is configured. Later steps refer to
        // components that are set up further down: barcodelabel2.setLabelFor targets
        // itemManufacturerBarcodeField long before that field's own settings, and the layouts add
        // components from all over the form. If a constructor call moved below the first statement
        // that uses the field, that statement would see null and either throw or quietly link
        // nothing.
        barcodeTypeButtonGroup = new ButtonGroup();
        vatButtonGroup = new ButtonGroup();
        optionsMenu = new JPopupMenu();
        jSeparator1 = new JPopupMenu.Separator();
        openAdditionalOptionsItem = new JMenuItem();
        backToBasicOptionsCheck = new JMenuItem();
        resetCheck = new JMenuItem();
        notifyOnExpiryCheck = new JCheckBox();
        sellsInCartonCheck = new JCheckBox();
        slashPricesCheck = new JCheckBox();
        autoDepreciateCheck = new JCheckBox();
        vatExcludeCheck = new JCheckBox();
        ageGroupCombo = new JComboBox<>();
        dateExpireLabel1 = new JLabel();
        arrivalDateField = new DatePicker();
        dateArrivalLabel1 = new JLabel();
        roundedUpButtonGroup = new ButtonGroup();
        suppliesInfoPanel = new PlainThemePanel();
        dateArrivalLabel = new JLabel();
        uniqueCodeField = new UpperCaseFadeTextField();
        groupCodeBox = new FadeComboBox();
        useSimpleBarcodeStyleCheck = new JCheckBox();
        shelfLabel1 = new JLabel();
        shelfLocationField = new UpperCaseSizeFadeTextField();
        itemNotForSaleCheck = new JCheckBox();
        procurementNoticeGroup = new ButtonGroup();
        sellsInCartonsCheck = new JCheckBox();
        bluetoothButton = new JButton();
        jButton2 = new JButton();
        picturePanel1 = new PicturePanel();
        pictureUploadProgressbar = new JProgressBar();
        fileUploadInfoLabel = new JLabel();
        jLabel1 = new JLabel();
        sellingPriceLabel5 = new JLabel();
        supplierDiscountField = new FadeDecimalTextField();
        sellingPriceLabel6 = new JLabel();
        unitPermittedDiscountField = new FadeDecimalTextField();
        volumePricingModelTable = new PlainWhiteEditableTablePanel<>();
        sellingPriceLabel4 = new JLabel();
        catTwoLabel5 = new JLabel();
        shopItemAttributesTablePanel1 = new ShopItemAttributesTablePanel();
        currChoiceCombo = new JComboBox<>();
        exchangeRateField = new FadeDecimalTextField();
        costPriceLabel = new JLabel();
        sellingPriceLabel3 = new JLabel();
        priceAdjustGroup = new ButtonGroup();
        bulkPricingEnableCheck = new JCheckBox();
        totalBulkSellPriceField = new FadeDecimalTextField();
        sellingPriceLabel10 = new JLabel();
        couponCodeField = new UpperCaseFadeTextField();
        barcodelabel2 = new JLabel();
        maxQtyPerDeliveryPeriod = new FadeIntTextField();
        shelfLabel9 = new JLabel();
        productionPeriodPerOrderField = new EmbeddedDateRangeInputField();
        shelfLabel8 = new JLabel();
        bluetoothButton1 = new JButton();
        itemBulkpromoPriceField = new FadeDecimalTextField();
        sellingPriceLabel7 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        headerLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        basicFaceInputPanel = new TGrayThemeSimplePanel();
        jToolBar7 = new JToolBar();
        searchItemDetailsButton = new JButton();
        catOneLabel = new JLabel();
        itemTypeField = new UpperCaseFadeTextField();
        catTwoLabel = new JLabel();
        catThreeLabel = new JLabel();
        itemLabelField = new UpperCaseFadeTextField();
        catFiveLabel = new JLabel();
        itemSizeField = new UpperCaseFadeTextField();
        itemColorField = new UpperCaseFadeTextField();
        catFourLabel = new JLabel();
        barcodelabel = new JLabel();
        humanTypeField = new JComboBox<>();
        itemManufacturerBarcodeField = new UpperCaseFadeTextField();
        jToolBar8 = new JToolBar();
        addNewCategoryButton = new JButton();
        sellingPriceLabel = new JLabel();
        sellingPriceField = new FadeDecimalTextField();
        neverExpireCheck = new JCheckBox();
        expireDateField = new DatePicker();
        dateExpireLabel = new JLabel();
        bulkCostPriceField = new FadeDecimalTextField();
        costPriceLabel1 = new JLabel();
        bulkCurrChoiceCombo = new JComboBox<>();
        shelfLabel13 = new JLabel();
        exchangeRateBulkField = new FadeDecimalTextField();
        costPriceField = new FadeDecimalTextField();
        costPriceLabel2 = new JLabel();
        qtyPerCartonField = new FadeIntTextField();
        qtyLabel2 = new JLabel();
        unitBulkPriceField = new FadeDecimalTextField();
        sellingPriceLabel1 = new JLabel();
        catTwoLabel4 = new JLabel();
        supplierOptionCombo = new JComboBox<>();
        jToolBar9 = new JToolBar();
        addNewSupplierAction = new JButton();
        cartonQuantityField = new FadeIntTextField();
        qtyLabel3 = new JLabel();
        quantityField = new FadeIntTextField();
        qtyLabel = new JLabel();
        shelfLabel = new JLabel();
        jSeparator2 = new JSeparator();
        descLabel = new JLabel();
        descriptionField = new UpperCaseSizeFadeTextField();
        reOrderLevelField = new FadeDecimalTextField();
        shelfLabel10 = new JLabel();
        vatPayableLabel = new JLabel();
        vatPriceLabel = new JLabel();
        actualPriceLabel = new JLabel();
        useInternalCode = new JCheckBox();
        useManuBarcodeCheck = new JCheckBox();
        printLabelNow = new JCheckBox();
        reorderLevelQtyField = new FadeIntTextField();
        shelfLabel15 = new JLabel();
        markupRateField = new FadeDecimalTextField();
        shelfLabel12 = new JLabel();
        shelfLocationCombo = new FadeComboBox();
        qtyLabel6 = new JLabel();
        catTwoLabel6 = new JLabel();
        storePointCombo = new JComboBox<>();
        invoiceRecordCombo = new JComboBox<>();
        jToolBar10 = new JToolBar();
        createInvoiceButton = new JButton();
        listItemsForInvoiceButton = new JButton();
        vatIncludedInCostCheck = new JCheckBox();
        vatRateLabel2 = new JLabel();
        costVATRateField = new FadeDecimalTextField();
        itemTaxableCheck = new JCheckBox();
        sellVatRateField = new FadeDecimalTextField();
        vatRateLabel = new JLabel();
        priceDetailsForm = new TGrayThemeSimplePanel();
        loyaltyPriceField = new FadeDecimalTextField();
        loyaltyBulkPriceField = new FadeDecimalTextField();
        sellingPriceLabel8 = new JLabel();
        sellingPriceLabel9 = new JLabel();
        promoPriceField = new FadeDecimalTextField();
        sellingPriceLabel2 = new JLabel();
        enableExactVolumeDiscountMatchCheck = new JCheckBox();
        negotiableCheck = new JCheckBox();
        includeVATCheck = new JCheckBox();
        price100RoundCheck = new JCheckBox();
        dontRoundUpCheck = new JCheckBox();
        price10RoundCheck = new JCheckBox();
        price1000RoundCheck = new JCheckBox();
        groupBarcodeField = new UpperCaseFadeTextField();
        barcodelabel1 = new JLabel();
        measureUnitsCombo = new FadeComboBox();
        qtyLabel4 = new JLabel();
        internetSellingPriceField = new FadeDecimalTextField();
        sellingPriceLabel11 = new JLabel();
        barcodelabel3 = new JLabel();
        relatedProductsPanel = new TGrayThemeSimplePanel();
        jToolBar3 = new JToolBar();
        resetRelatedItemsTableButton = new JButton();
        addRelatedItemsButton = new JButton();
        labelMessage1 = new JLabel();
        relatedProductsTable = new PlainWhiteEditableTablePanel<>();
        rawMaterialMixPanel = new TGrayThemeSimplePanel();
        rawMaterialTableView = new PlainWhiteEditableTablePanel<>();
        autoUpdateRawCheck = new JCheckBox();
        labelMessage = new JLabel();
        jToolBar2 = new JToolBar();
        addRawItemsButton = new JButton();
        resetButton = new JButton();
        clearAllButton = new JButton();
        rawDeductTypeCombo = new FadeComboBox();
        qtyLabel5 = new JLabel();
        shippingDetailsPanel = new TGrayThemeSimplePanel();
        sellOnlineCheck = new JCheckBox();
        labelMessage2 = new JLabel();
        picturePanel2 = new PicturePanel();
        pictureUploadProgressbar1 = new JProgressBar();
        fileUploadInfoLabel1 = new JLabel();
        jToolBar4 = new JToolBar();
        choosePictureFileButton = new JButton();
        advancedTabBoxPanel = new TGrayThemeSimplePanel();
        neverSellIfExpireCheck = new JCheckBox();
        supplierNoticeEachOrderCheck = new JCheckBox();
        supplierNoticeAtReOrderLevelCheck = new JCheckBox();
        catTwoLabel3 = new JLabel();
        doNothingCheck = new JCheckBox();
        takePreOrderCheck1 = new JCheckBox();
        shelfLabel4 = new JLabel();
        shippingMethodCombo = new JComboBox<>();
        itemWidthField = new FadeDecimalTextField();
        shelfLabel5 = new JLabel();
        itemHeightField = new FadeDecimalTextField();
        quantityPerBatchField = new FadeIntTextField();
        freeShippingCheck = new JCheckBox();
        shelfLabel11 = new JLabel();
        itemLengthField = new FadeDecimalTextField();
        shelfLabel7 = new JLabel();
        fragileItemCheck = new JCheckBox();
        minimumOrderFreeShippingField = new FadeIntTextField();
        itemDescLabel1 = new JLabel();
        shelfLabel6 = new JLabel();
        shelfLabel3 = new JLabel();
        transitTimeField = new FadeIntTextField();
        weightInGramsField = new FadeDecimalTextField();
        jScrollPane2 = new JScrollPane();
        productRemarksArea1 = new JTextArea();
        catTwoLabel7 = new JLabel();
        expireAlertRatioField = new FadeDecimalTextField();
        vatRateLabel1 = new JLabel();
        jToolBar1 = new JToolBar();
        saveToStockNowButton = new FadeButton();
        jSeparator4 = new JToolBar.Separator();
        resetFieldsButton1 = new FadeButton();
        resetFieldsButton = new FadeButton();
        resetFieldsButton2 = new FadeButton();
        inputDataInvoiceTableView = new PlainTableReportNoOptionsPlainPanel();
        // The separator is added before the items, so it sits at the top of optionsMenu, above
        // openAdditionalOptionsItem.
        optionsMenu.add(jSeparator1);
        // In Font(name, style, size) the style 0 is Font.PLAIN, 1 is Font.BOLD and 2 is
        // Font.ITALIC. A family not installed on the machine (Tahoma, Segoe UI) falls back to
        // Java's logical "Dialog" font, so text widths, and the fixed pixel sizes in the layouts,
        // can look different across systems.
        openAdditionalOptionsItem.setFont(new Font("Tahoma", 0, 12));
        // Only the three popup-menu texts come from this bundle; every other caption in the form
        // is a literal. The base name is resolved on the classpath. If the bundle or any of the
        // three keys is missing, ResourceBundle throws MissingResourceException and construction
        // of the form stops here.
        ResourceBundle bundle = ResourceBundle.getBundle("ha/lang/UIAlerts");
        openAdditionalOptionsItem.setText(bundle.getString("inventory.newform.openadditionaloption"));
        // Each anonymous listener in this method only forwards the event to a handler method on
        // the form. Behaviour belongs in those handlers; changing what an event does never needs
        // an edit here.
        openAdditionalOptionsItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.openAdditionalOptionsItemActionPerformed(evt);
            }
        });
        optionsMenu.add(openAdditionalOptionsItem);
        backToBasicOptionsCheck.setFont(new Font("Tahoma", 0, 12));
        backToBasicOptionsCheck.setText(bundle.getString("inventory.newform.backtobasic"));
        backToBasicOptionsCheck.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.backToBasicOptionsCheckActionPerformed(evt);
            }
        });
        optionsMenu.add(backToBasicOptionsCheck);
        resetCheck.setFont(new Font("Tahoma", 0, 12));
        resetCheck.setText(bundle.getString("inventory.newform.resetbutton"));
        // resetCheck is added to the menu with a caption but with no action listener in this
        // method.
        optionsMenu.add(resetCheck);
        notifyOnExpiryCheck.setForeground(new Color(255, 255, 255));
        notifyOnExpiryCheck.setSelected(true);
        notifyOnExpiryCheck.setText("Notify Me");
        sellsInCartonCheck.setForeground(new Color(255, 255, 255));
        sellsInCartonCheck.setText("Sells Only Cartons");
        sellsInCartonCheck.setToolTipText("Will Auto Apply Bulk Price At POS");
        sellsInCartonCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.sellsInCartonCheckItemStateChanged(evt);
            }
        });
        slashPricesCheck.setForeground(new Color(255, 255, 255));
        slashPricesCheck.setText("Slash Sales Prices After Each Depreciation");
        slashPricesCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.slashPricesCheckItemStateChanged(evt);
            }
        });
        autoDepreciateCheck.setForeground(new Color(255, 255, 255));
        autoDepreciateCheck.setSelected(true);
        autoDepreciateCheck.setText("Depreciate Value Of Item Automatically");
        autoDepreciateCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.autoDepreciateCheckItemStateChanged(evt);
            }
        });
        vatExcludeCheck.setForeground(new Color(255, 255, 255));
        vatExcludeCheck.setText("VAT Excluded");
        ageGroupCombo.setFont(new Font("Segoe UI", 1, 15));
        // The age groups are listed in a fixed order, and "All" is the first entry and the
        // default.
        ageGroupCombo.setModel(new DefaultComboBoxModel<>(new String[]{"All", "New Born", "0-9m", "1+ yrs", "5+ yrs",
                "12+ yrs", "18+ yrs", "21+ yrs", "40+ yrs"}));
        ageGroupCombo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        ageGroupCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.ageGroupComboFocusGained(evt);
            }
        });
        dateExpireLabel1.setDisplayedMnemonic('h');
        dateExpireLabel1.setFont(new Font("Segoe UI", 0, 14));
        dateExpireLabel1.setForeground(new Color(51, 51, 51));
        dateExpireLabel1.setText("Applicable Age Group");
        arrivalDateField.setBackground(new Color(255, 255, 255));
        arrivalDateField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.arrivalDateFieldActionPerformed(evt);
            }
        });
        dateArrivalLabel1.setDisplayedMnemonic('h');
        dateArrivalLabel1.setFont(new Font("Tahoma", 1, 11));
        dateArrivalLabel1.setText("Supply Date");
        suppliesInfoPanel.setIgnoreAutoComponentSettings(true);
        suppliesInfoPanel.setIgnoreEdges(true);
        dateArrivalLabel.setDisplayedMnemonic('h');
        dateArrivalLabel.setFont(new Font("Segoe UI", 0, 11));
        dateArrivalLabel.setText("Product Tagging & General Info");
        uniqueCodeField.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        uniqueCodeField.setAction(new CreateUniqueCodeAction());
        uniqueCodeField.setFont(new Font("Segoe UI", 1, 14));
        uniqueCodeField.getInputMap();
        uniqueCodeField.getActionMap();
        uniqueCodeField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.uniqueCodeFieldFocusGained(evt);
            }
        });
        groupCodeBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The Vector constructor copies the collection returned by
        // CommonDataUtils.getExcelSheetColumnNames(). Later changes to that collection do not
        // reach this combo unless a new model is installed. The first entry becomes the selection
        // without firing groupCodeBoxItemStateChanged, because the listener is added afterwards.
        groupCodeBox.setModel(new DefaultComboBoxModel<>(new Vector(CommonDataUtils.getExcelSheetColumnNames())));
        groupCodeBox.setFont(new Font("Tahoma", 1, 15));
        groupCodeBox.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.groupCodeBoxItemStateChanged(evt);
            }
        });
        groupCodeBox.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.groupCodeBoxFocusGained(evt);
            }
        });
        useSimpleBarcodeStyleCheck.setFont(new Font("Segoe UI", 0, 11));
        useSimpleBarcodeStyleCheck.setText("<html>Use Simple Style Barcode Below</html>");
        useSimpleBarcodeStyleCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.useSimpleBarcodeStyleCheckItemStateChanged(evt);
            }
        });
        shelfLabel1.setDisplayedMnemonic('z');
        shelfLabel1.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel1.setHorizontalAlignment(2);
        shelfLabel1.setText("Shelf Name");
        shelfLocationField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        shelfLocationField.setFont(new Font("Tahoma", 1, 14));
        shelfLocationField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.shelfLocationFieldActionPerformed(evt);
            }
        });
        GroupLayout suppliesInfoPanelLayout = new GroupLayout(suppliesInfoPanel);
        suppliesInfoPanel.setLayout(suppliesInfoPanelLayout);
        suppliesInfoPanelLayout.setHorizontalGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(suppliesInfoPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(dateArrivalLabel, -1, -1, 32767).addComponent(useSimpleBarcodeStyleCheck)
                .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                .addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(shelfLabel1, -2, 105, -2)
                .addGroup(suppliesInfoPanelLayout.createSequentialGroup().addComponent(groupCodeBox, -2, 67, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(uniqueCodeField, -2, 138, -2))
                .addComponent(shelfLocationField, -2, 223, -2)).addGap(0, 0, 32767))).addContainerGap()));
        suppliesInfoPanelLayout.setVerticalGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(suppliesInfoPanelLayout.createSequentialGroup().addContainerGap()
                .addComponent(dateArrivalLabel, -2, 22, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(useSimpleBarcodeStyleCheck, -2, 20, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(uniqueCodeField, -2, 27, -2).addComponent(groupCodeBox, -2, -1, -2)).addGap(7, 7, 7)
                .addComponent(shelfLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shelfLocationField, -2, 27, -2).addGap(22, 22, 22)));
        itemNotForSaleCheck.setFont(new Font("Segoe UI", 0, 11));
        itemNotForSaleCheck.setSelected(true);
        itemNotForSaleCheck.setText("<html>Item Not For Sale Till Other Batches Sell Out (FIFO)</html>");
        itemNotForSaleCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemNotForSaleCheckItemStateChanged(evt);
            }
        });
        sellsInCartonsCheck.setFont(new Font("Segoe UI", 0, 11));
        sellsInCartonsCheck.setText("Wholesale Units");
        sellsInCartonsCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.sellsInCartonsCheckItemStateChanged(evt);
            }
        });
        bluetoothButton.setFont(new Font("Segoe UI", 0, 11));
        bluetoothButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png")));
        bluetoothButton.setText("Send By Bluetooth From Another Device...");
        bluetoothButton.setFocusable(false);
        bluetoothButton.setOpaque(false);
        bluetoothButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.bluetoothButtonActionPerformed(evt);
            }
        });
        jButton2.setFont(new Font("Segoe UI", 0, 11));
        jButton2.setText("Add Another...");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(0);
        jButton2.setOpaque(false);
        jButton2.setVerticalTextPosition(3);
        jButton2.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.jButton2ActionPerformed(evt);
            }
        });
        picturePanel1.setBorder(BorderFactory.createLineBorder(new Color(247, 247, 247), 3));
        picturePanel1.setIgnoreAutoComponentSettings(true);
        pictureUploadProgressbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        fileUploadInfoLabel.setFont(new Font("Segoe UI", 2, 11));
        fileUploadInfoLabel.setHorizontalAlignment(0);
        fileUploadInfoLabel.setText("Double-Click or Drag Picture to Surface to Upload Now...");
        GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(picturePanel1Layout.createSequentialGroup().addContainerGap()
                .addGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pictureUploadProgressbar, -1, -1, 32767).addComponent(fileUploadInfoLabel, -1, -1, 32767))
                .addContainerGap()));
        picturePanel1Layout.setVerticalGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(picturePanel1Layout.createSequentialGroup().addContainerGap(286, 32767)
                .addComponent(pictureUploadProgressbar, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(fileUploadInfoLabel, -2, 26, -2)
                .addGap(7, 7, 7)));
        jLabel1.setFont(new Font("Segoe UI", 0, 11));
        jLabel1.setText("<html>Write Briefly About This Product (Tips for Shoppers)</html>");
        sellingPriceLabel5.setDisplayedMnemonic('p');
        sellingPriceLabel5.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel5.setHorizontalAlignment(2);
        sellingPriceLabel5.setText("Permitted Staff Discount (max permitted at sale)");
        supplierDiscountField.setFont(new Font("Segoe UI", 1, 13));
        supplierDiscountField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.supplierDiscountFieldFocusGained(evt);
            }
        });
        sellingPriceLabel6.setDisplayedMnemonic('p');
        sellingPriceLabel6.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel6.setHorizontalAlignment(2);
        sellingPriceLabel6.setText("Unit Purchase Discount (from supplier)");
        unitPermittedDiscountField.setFont(new Font("Segoe UI", 1, 13));
        unitPermittedDiscountField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.unitPermittedDiscountFieldFocusGained(evt);
            }
        });
        volumePricingModelTable.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        sellingPriceLabel4.setDisplayedMnemonic('p');
        sellingPriceLabel4.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel4.setHorizontalAlignment(2);
        sellingPriceLabel4.setText("Advanced Volume Pricing Plans");
        catTwoLabel5.setDisplayedMnemonic('t');
        catTwoLabel5.setFont(new Font("Segoe UI", 0, 11));
        catTwoLabel5.setForeground(new Color(51, 51, 51));
        catTwoLabel5.setHorizontalAlignment(2);
        catTwoLabel5.setText("<html><p style=\"padding:3px;\">Choose store department to reserve for</p></html>");
        currChoiceCombo.setFont(new Font("Segoe UI", 1, 11));
        // Same seven codes as bulkCurrChoiceCombo. The model picks "NGN" as the first entry, and
        // since the model is set before the item listener is added,
        // currChoiceComboItemStateChanged is not called for it.
        currChoiceCombo.setModel(new DefaultComboBoxModel<>(new String[]{"NGN", "USD", "EUR", "AED", "GBP", "CNY",
                "RSA"}));
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        currChoiceCombo.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.currChoiceComboItemStateChanged(evt);
            }
        });
        currChoiceCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.currChoiceComboFocusGained(evt);
            }
        });
        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateField.setFont(new Font("Segoe UI", 1, 13));
        exchangeRateField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.exchangeRateFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.exchangeRateFieldFocusLost(evt);
            }
        });
        exchangeRateField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.exchangeRateFieldActionPerformed(evt);
            }
        });
        costPriceLabel.setDisplayedMnemonic('p');
        costPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel.setHorizontalAlignment(2);
        costPriceLabel.setLabelFor(costPriceField);
        costPriceLabel.setText("<html>Unit cost price</html>");
        sellingPriceLabel3.setDisplayedMnemonic('p');
        sellingPriceLabel3.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel3.setHorizontalAlignment(2);
        sellingPriceLabel3.setText("Internet Price");
        bulkPricingEnableCheck.setFont(new Font("Segoe UI", 0, 11));
        bulkPricingEnableCheck.setText("<html>Enable bulk price</html>");
        bulkPricingEnableCheck.setOpaque(false);
        // An item listener on a check box also fires when code calls setSelected with a new value,
        // so a programmatic reset of bulk pricing runs bulkPricingEnableCheckItemStateChanged as
        // if the user had clicked.
        bulkPricingEnableCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.bulkPricingEnableCheckItemStateChanged(evt);
            }
        });
        totalBulkSellPriceField.setFont(new Font("Segoe UI", 1, 13));
        totalBulkSellPriceField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.totalBulkSellPriceFieldFocusGained(evt);
            }
        });
        sellingPriceLabel10.setDisplayedMnemonic('p');
        sellingPriceLabel10.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel10.setHorizontalAlignment(2);
        sellingPriceLabel10.setText("Total Bulk Price");
        couponCodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        couponCodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        couponCodeField.setFont(new Font("Segoe UI", 1, 13));
        couponCodeField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.couponCodeFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.couponCodeFieldFocusLost(evt);
            }
        });
        couponCodeField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.couponCodeFieldActionPerformed(evt);
            }
        });
        barcodelabel2.setDisplayedMnemonic('h');
        barcodelabel2.setFont(new Font("Segoe UI", 0, 11));
        barcodelabel2.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel2.setText("Discount Coupon");
        maxQtyPerDeliveryPeriod.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        maxQtyPerDeliveryPeriod.setHorizontalAlignment(11);
        maxQtyPerDeliveryPeriod.setText("1");
        maxQtyPerDeliveryPeriod.setToolTipText("Maximum that can be carried by shipping method");
        maxQtyPerDeliveryPeriod.setFont(new Font("Segoe UI", 1, 13));
        shelfLabel9.setDisplayedMnemonic('z');
        shelfLabel9.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel9.setHorizontalAlignment(2);
        shelfLabel9.setText("Max. supply volume per period specified");
        shelfLabel8.setDisplayedMnemonic('z');
        shelfLabel8.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel8.setHorizontalAlignment(2);
        shelfLabel8.setText("supply duration period per order");
        bluetoothButton1.setFont(new Font("Segoe UI", 0, 11));
        bluetoothButton1.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png")));
        bluetoothButton1.setText("Send By Bluetooth...");
        bluetoothButton1.setFocusable(false);
        bluetoothButton1.setOpaque(false);
        bluetoothButton1.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.bluetoothButton1ActionPerformed(evt);
            }
        });
        itemBulkpromoPriceField.setFont(new Font("Segoe UI", 1, 13));
        itemBulkpromoPriceField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemBulkpromoPriceFieldFocusGained(evt);
            }
        });
        sellingPriceLabel7.setDisplayedMnemonic('p');
        sellingPriceLabel7.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel7.setHorizontalAlignment(2);
        sellingPriceLabel7.setText("Bulk/Carton Promo Price");
        setApplyTranspenrencyPanel(false);
        // Empty border in top, left, bottom, right order, which gives 8 px of padding on three
        // sides and 15 px below the bottom toolbar.
        setBorder(BorderFactory.createEmptyBorder(8, 8, 15, 8));
        setIgnoreAutoComponentSettings(true);
        setIgnoreEdges(true);
        // Clicks that land on child components are delivered to the child, so formMouseClicked
        // sees only clicks on uncovered parts of the form itself.
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.formMouseClicked(evt);
            }
        });
        tGrayThemeSimplePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        headerLabel.setFont(new Font("Segoe UI", 1, 11));
        headerLabel.setText("Create a Product");
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // The header label stretches across the grey strip between the container gaps.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap()
                .addComponent(headerLabel, -1, -1, 32767).addContainerGap()));
        // Preferred height 22 px; the strip keeps that height because the outer layout holds it at
        // its preferred size.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(headerLabel, -1, 22, 32767));
        jTabbedPane1.setFont(new Font("Segoe UI", 0, 11));
        basicFaceInputPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));
        // mouseClicked arrives only when a press and release happen at the same spot. A drag
        // across the panel does not call basicFaceInputPanelMouseClicked.
        basicFaceInputPanel.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.basicFaceInputPanelMouseClicked(evt);
            }
        });
        // JTabbedPane hides the components of tabs that are not selected. Moving from the Basic
        // tab to any other tab therefore fires componentHidden on basicFaceInputPanel, and
        // basicFaceInputPanelComponentHidden runs on every such switch.
        basicFaceInputPanel.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentHidden(ComponentEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.basicFaceInputPanelComponentHidden(evt);
            }
        });
        jToolBar7.setFloatable(false);
        jToolBar7.setOpaque(false);
        // Icon paths start with "/", so they resolve from the classpath root whatever package
        // getClass() returns. If a resource is absent, getResource returns null and the
        // ImageIcon(URL) constructor throws, which aborts construction of the whole form.
        searchItemDetailsButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/search16.png")));
        searchItemDetailsButton.setToolTipText("Lookup Item Info Online");
        searchItemDetailsButton.setFocusable(false);
        // Horizontal text position 0 is SwingConstants.CENTER. The button has only an icon and a
        // tooltip, so this only matters if text is added later.
        searchItemDetailsButton.setHorizontalTextPosition(0);
        searchItemDetailsButton.setOpaque(false);
        searchItemDetailsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.searchItemDetailsButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(searchItemDetailsButton);
        catOneLabel.setDisplayedMnemonic('h');
        catOneLabel.setFont(new Font("Segoe UI", 1, 11));
        catOneLabel.setForeground(new Color(51, 51, 51));
        catOneLabel.setHorizontalAlignment(2);
        // setLabelFor ties this label to humanTypeField. The displayed mnemonic then targets that
        // combo, and assistive technology takes the label text as the combo's accessible name.
        catOneLabel.setLabelFor(humanTypeField);
        catOneLabel.setText("Product Category");
        itemTypeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemTypeField.setToolTipText("Sub Group #1");
        itemTypeField.setFont(new Font("Segoe UI", 1, 13));
        catTwoLabel.setDisplayedMnemonic('t');
        catTwoLabel.setFont(new Font("Segoe UI", 1, 11));
        catTwoLabel.setForeground(new Color(51, 51, 51));
        catTwoLabel.setHorizontalAlignment(2);
        catTwoLabel.setLabelFor(itemTypeField);
        catTwoLabel.setText("Product Name/Sub Category");
        catThreeLabel.setDisplayedMnemonic('l');
        catThreeLabel.setFont(new Font("Segoe UI", 0, 11));
        catThreeLabel.setForeground(new Color(51, 51, 51));
        catThreeLabel.setHorizontalAlignment(2);
        catThreeLabel.setLabelFor(itemLabelField);
        catThreeLabel.setText("Brand/Manfacturer.");
        itemLabelField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemLabelField.setToolTipText("Sub Group #2");
        itemLabelField.setFont(new Font("Segoe UI", 1, 13));
        itemLabelField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemLabelFieldFocusGained(evt);
            }
        });
        catFiveLabel.setDisplayedMnemonic('z');
        catFiveLabel.setFont(new Font("Segoe UI", 0, 11));
        catFiveLabel.setForeground(new Color(51, 51, 51));
        catFiveLabel.setHorizontalAlignment(2);
        catFiveLabel.setLabelFor(itemSizeField);
        catFiveLabel.setText("Size/Volume/Weight");
        itemSizeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemSizeField.setFont(new Font("Segoe UI", 1, 13));
        itemColorField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemColorField.setFont(new Font("Segoe UI", 1, 13));
        catFourLabel.setDisplayedMnemonic('c');
        catFourLabel.setFont(new Font("Segoe UI", 0, 11));
        catFourLabel.setForeground(new Color(51, 51, 51));
        catFourLabel.setHorizontalAlignment(2);
        catFourLabel.setLabelFor(itemColorField);
        catFourLabel.setText("Product Spec./Unique Info:");
        barcodelabel.setDisplayedMnemonic('h');
        barcodelabel.setFont(new Font("Segoe UI", 1, 11));
        barcodelabel.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel.setText("<html>Product Barcode/SKU</html>");
        humanTypeField.setFont(new Font("Segoe UI", 1, 11));
        humanTypeField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // No model is set on humanTypeField in this method, so it holds no entries after
        // construction, and its item, focus and action handlers see an empty combo until items are
        // added. One change of selection reaches both humanTypeFieldItemStateChanged (a DESELECTED
        // then a SELECTED event) and humanTypeFieldActionPerformed.
        humanTypeField.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.humanTypeFieldItemStateChanged(evt);
            }
        });
        humanTypeField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.humanTypeFieldFocusGained(evt);
            }
        });
        humanTypeField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.humanTypeFieldActionPerformed(evt);
            }
        });
        itemManufacturerBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemManufacturerBarcodeField.setToolTipText("Ignore to autocreate one");
        itemManufacturerBarcodeField.setFont(new Font("Segoe UI", 1, 13));
        // Leaving the barcode field runs itemManufacturerBarcodeFieldFocusLost, and Enter runs
        // itemManufacturerBarcodeFieldActionPerformed.
        itemManufacturerBarcodeField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemManufacturerBarcodeFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemManufacturerBarcodeFieldFocusLost(evt);
            }
        });
        itemManufacturerBarcodeField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemManufacturerBarcodeFieldActionPerformed(evt);
            }
        });
        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);
        addNewCategoryButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/add16.png")));
        addNewCategoryButton.setToolTipText("Create a new category");
        addNewCategoryButton.setFocusable(false);
        addNewCategoryButton.setHorizontalTextPosition(0);
        addNewCategoryButton.setOpaque(false);
        addNewCategoryButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.addNewCategoryButtonActionPerformed(evt);
            }
        });
        jToolBar8.add(addNewCategoryButton);
        sellingPriceLabel.setDisplayedMnemonic('p');
        sellingPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        sellingPriceLabel.setHorizontalAlignment(2);
        // Links the "Unit Selling Price" caption to sellingPriceField, which sits in the column
        // next to costPriceField.
        sellingPriceLabel.setLabelFor(sellingPriceField);
        // HTML text lets the caption wrap if the column becomes narrower than the words.
        sellingPriceLabel.setText("<html>Unit Selling Price</html>");
        // Both focus-gained and focus-lost are hooked. No action listener is attached, so Enter in
        // the selling price field fires nothing here.
        sellingPriceField.setFont(new Font("Segoe UI", 1, 13));
        sellingPriceField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.sellingPriceFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.sellingPriceFieldFocusLost(evt);
            }
        });
        // Starts selected and gets no listener in this method, so expireDateField stays editable
        // regardless of this box. Only code that reads neverExpireCheck sees the choice.
        neverExpireCheck.setFont(new Font("Segoe UI", 0, 11));
        neverExpireCheck.setSelected(true);
        neverExpireCheck.setText("Never Expires");
        neverExpireCheck.setOpaque(false);
        // A 2 px white border. The picker has no fixed size in the layout and takes its preferred
        // size, border included.
        expireDateField.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
        // The picker has three separate hooks (commit, focus gained and action), and each calls
        // its own handler. Code that must react once per chosen date has to sit in only one of
        // them.
        expireDateField.addCommitListener(new CommitListener()
        {
            public void commit(CommitEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.expireDateFieldCommit(evt);
            }
        });
        expireDateField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.expireDateFieldFocusGained(evt);
            }
        });
        expireDateField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.expireDateFieldActionPerformed(evt);
            }
        });
        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(new Font("Segoe UI", 0, 11));
        dateExpireLabel.setForeground(new Color(51, 51, 51));
        dateExpireLabel.setText("Item Shelf Life/Expire Date");
        // bulkCostPriceField and costPriceField each have their own focus-gained and focus-lost
        // handlers, and no action listener, so Enter in either field triggers nothing here.
        bulkCostPriceField.setToolTipText("Cost Price Per Retail Units");
        bulkCostPriceField.setFont(new Font("Segoe UI", 1, 13));
        bulkCostPriceField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.bulkCostPriceFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.bulkCostPriceFieldFocusLost(evt);
            }
        });
        costPriceLabel1.setDisplayedMnemonic('p');
        costPriceLabel1.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel1.setHorizontalAlignment(2);
        costPriceLabel1.setLabelFor(costPriceField);
        costPriceLabel1.setText("<html>Total Invoice Cost Price</html>");
        bulkCurrChoiceCombo.setFont(new Font("Segoe UI", 1, 11));
        // DefaultComboBoxModel built from an array selects its first entry, so "NGN" is the
        // starting choice. Because the model is installed before the item listener, that first
        // selection sends no event. Uses the same code list, in the same order, as
        // currChoiceCombo.
        bulkCurrChoiceCombo.setModel(new DefaultComboBoxModel<>(new String[]{"NGN", "USD", "EUR", "AED", "GBP", "CNY",
                "RSA"}));
        bulkCurrChoiceCombo.setToolTipText("Exchange Rate Currency");
        bulkCurrChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Changing the bulk currency does not touch currChoiceCombo in this method. Any link
        // between the two lists lives in the handlers.
        bulkCurrChoiceCombo.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.bulkCurrChoiceComboItemStateChanged(evt);
            }
        });
        bulkCurrChoiceCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.bulkCurrChoiceComboFocusGained(evt);
            }
        });
        shelfLabel13.setDisplayedMnemonic('z');
        shelfLabel13.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel13.setHorizontalAlignment(2);
        shelfLabel13.setText("EXCH. Rate");
        // Starts at "1" and is then disabled. A disabled field cannot gain focus or fire an action
        // on Enter, so the three handlers registered below stay silent until something enables the
        // field.
        exchangeRateBulkField.setText("1");
        exchangeRateBulkField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateBulkField.setEnabled(false);
        // Bold 13 pt, like the other numeric fields, so the row keeps a uniform height next to
        // bulkCostPriceField.
        exchangeRateBulkField.setFont(new Font("Segoe UI", 1, 13));
        exchangeRateBulkField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.exchangeRateBulkFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.exchangeRateBulkFieldFocusLost(evt);
            }
        });
        exchangeRateBulkField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.exchangeRateBulkFieldActionPerformed(evt);
            }
        });
        costPriceField.setToolTipText("Cost Price Per Retail Units");
        costPriceField.setFont(new Font("Segoe UI", 1, 13));
        costPriceField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.costPriceFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.costPriceFieldFocusLost(evt);
            }
        });
        costPriceLabel2.setDisplayedMnemonic('p');
        costPriceLabel2.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel2.setHorizontalAlignment(2);
        // Links the "Unit Invoice Cost price" caption to costPriceField, the field placed directly
        // beneath it in the Basic tab.
        costPriceLabel2.setLabelFor(costPriceField);
        costPriceLabel2.setText("<html>Unit Invoice Cost price</html>");
        qtyPerCartonField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        // Horizontal alignment 4 is SwingConstants.RIGHT, so quantities line up on their last
        // digit.
        qtyPerCartonField.setHorizontalAlignment(4);
        // Starts at "1", so an untouched field means one unit per carton.
        qtyPerCartonField.setText("1");
        qtyPerCartonField.setToolTipText("Quantity Of Item Units Inside Carton");
        qtyPerCartonField.setFont(new Font("Segoe UI", 1, 13));
        qtyPerCartonField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.qtyPerCartonFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.qtyPerCartonFieldFocusLost(evt);
            }
        });
        // Enter in qtyPerCartonField runs qtyPerCartonFieldActionPerformed; moving focus away runs
        // qtyPerCartonFieldFocusLost. Either path can be the last one to see an edit. The same
        // pairing holds for the other fields that register both hooks: cartonQuantityField,
        // quantityField, reorderLevelQtyField, markupRateField, expireAlertRatioField,
        // groupBarcodeField and itemManufacturerBarcodeField.
        qtyPerCartonField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.qtyPerCartonFieldActionPerformed(evt);
            }
        });
        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel2.setHorizontalAlignment(2);
        qtyLabel2.setLabelFor(quantityField);
        qtyLabel2.setText("Qty per Carton");
        // Only a focus-gained handler is attached, so leaving the field or pressing Enter runs no
        // code from this form.
        unitBulkPriceField.setFont(new Font("Segoe UI", 1, 13));
        unitBulkPriceField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.unitBulkPriceFieldFocusGained(evt);
            }
        });
        sellingPriceLabel1.setDisplayedMnemonic('p');
        sellingPriceLabel1.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel1.setHorizontalAlignment(2);
        sellingPriceLabel1.setText("Carton/bulk unit price");
        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(new Font("Segoe UI", 1, 11));
        catTwoLabel4.setForeground(new Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(2);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose supplier account</p></html>");
        // No model is set here, so the supplier list is empty after construction. Each change of
        // selection sends supplierOptionComboItemStateChanged two events, one DESELECTED and one
        // SELECTED.
        supplierOptionCombo.setFont(new Font("Segoe UI", 1, 11));
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The handler receives both halves of every change, DESELECTED for the previous supplier
        // and SELECTED for the new one.
        supplierOptionCombo.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.supplierOptionComboItemStateChanged(evt);
            }
        });
        supplierOptionCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.supplierOptionComboFocusGained(evt);
            }
        });
        // A non-floatable toolbar, so the add-supplier button cannot be dragged out of the form,
        // and a transparent one, so the panel's theme shows through.
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);
        addNewSupplierAction.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/add16.png")));
        addNewSupplierAction.setToolTipText("Create a new Supplier Account");
        addNewSupplierAction.setFocusable(false);
        addNewSupplierAction.setHorizontalTextPosition(0);
        addNewSupplierAction.setOpaque(false);
        addNewSupplierAction.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.addNewSupplierActionActionPerformed(evt);
            }
        });
        jToolBar9.add(addNewSupplierAction);
        cartonQuantityField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        cartonQuantityField.setHorizontalAlignment(4);
        cartonQuantityField.setToolTipText("Quantity Of Item Units Inside Carton");
        cartonQuantityField.setFont(new Font("Segoe UI", 1, 13));
        cartonQuantityField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.cartonQuantityFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.cartonQuantityFieldFocusLost(evt);
            }
        });
        cartonQuantityField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.cartonQuantityFieldActionPerformed(evt);
            }
        });
        qtyLabel3.setDisplayedMnemonic('q');
        qtyLabel3.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel3.setHorizontalAlignment(2);
        qtyLabel3.setLabelFor(quantityField);
        qtyLabel3.setText("Cartons Qty");
        quantityField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        quantityField.setHorizontalAlignment(4);
        quantityField.setToolTipText("Quantity Of Item Units Inside Carton");
        quantityField.setFont(new Font("Segoe UI", 1, 13));
        quantityField.addFocusListener(new FocusAdapter()
        {
            // quantityField has focus-gained, focus-lost and action handlers, the same three hooks
            // as the two quantity fields to its left.
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.quantityFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.quantityFieldFocusLost(evt);
            }
        });
        quantityField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.quantityFieldActionPerformed(evt);
            }
        });
        qtyLabel.setDisplayedMnemonic('q');
        qtyLabel.setFont(new Font("Segoe UI", 1, 11));
        qtyLabel.setHorizontalAlignment(2);
        qtyLabel.setLabelFor(quantityField);
        qtyLabel.setText("Total Retail Qty");
        shelfLabel.setDisplayedMnemonic('z');
        shelfLabel.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel.setHorizontalAlignment(2);
        shelfLabel.setText("Available Invoices for supplier");
        descLabel.setDisplayedMnemonic('h');
        descLabel.setFont(new Font("Segoe UI", 0, 11));
        descLabel.setForeground(new Color(51, 51, 51));
        descLabel.setText("Product Title/Label");
        descriptionField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        descriptionField.setToolTipText("As you want it to appear on receipt printers, labels printers or Internet shopping store");
        // Tahoma bold 14, a size larger than most fields. The layout gives it its preferred
        // height, so the row grows with the font.
        descriptionField.setFont(new Font("Tahoma", 1, 14));
        // Focus gained and lost have their own handlers, separate from the key and action hooks
        // added below.
        descriptionField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.descriptionFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.descriptionFieldFocusLost(evt);
            }
        });
        // Enter fires this action, while leaving the field by Tab or mouse fires
        // descriptionFieldFocusLost. Pressing Enter and then tabbing away runs both handlers,
        // action first.
        descriptionField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.descriptionFieldActionPerformed(evt);
            }
        });
        // Swing passes key events to KeyListeners before the field's key bindings. Consuming Enter
        // in descriptionFieldKeyPressed would therefore keep descriptionFieldActionPerformed from
        // running. keyTyped comes only for keys that produce a character, so arrows, function keys
        // and modifiers reach keyPressed alone.
        descriptionField.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.descriptionFieldKeyPressed(evt);
            }

            @Override
            public void keyTyped(KeyEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.descriptionFieldKeyTyped(evt);
            }
        });
        // Starts at "20" rather than empty, so code that reads this field without user input gets
        // 20. In the layout it sits left of the "% OR" label, with reorderLevelQtyField on the
        // same row.
        reOrderLevelField.setText("20");
        reOrderLevelField.setToolTipText("Lenght");
        reOrderLevelField.setFont(new Font("Segoe UI", 1, 13));
        // Only focus handlers are attached to reOrderLevelField, so Enter in it fires nothing
        // here.
        reOrderLevelField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.reOrderLevelFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.reOrderLevelFieldFocusLost(evt);
            }
        });
        shelfLabel10.setDisplayedMnemonic('z');
        shelfLabel10.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel10.setHorizontalAlignment(2);
        shelfLabel10.setText("Re-Order Level");
        vatPayableLabel.setDisplayedMnemonic('p');
        vatPayableLabel.setFont(new Font("Segoe UI", 1, 11));
        vatPayableLabel.setHorizontalAlignment(2);
        vatPayableLabel.setText("VAT Payable:");
        vatPriceLabel.setDisplayedMnemonic('p');
        vatPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        vatPriceLabel.setHorizontalAlignment(2);
        vatPriceLabel.setText("VAT In:");
        actualPriceLabel.setDisplayedMnemonic('p');
        actualPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        actualPriceLabel.setHorizontalAlignment(2);
        actualPriceLabel.setText("Actual Price:");
        // useInternalCode and useManuBarcodeCheck share barcodeTypeButtonGroup, and neither is
        // selected here, so the group starts with no choice made. Once the user picks one, clicks
        // can only switch between the two; only ButtonGroup.clearSelection() brings back the empty
        // state. Neither box has a listener in this method, so a change is only seen when its
        // state is read.
        barcodeTypeButtonGroup.add(useInternalCode);
        useInternalCode.setFont(new Font("Segoe UI", 0, 11));
        useInternalCode.setText("Generate Barcode");
        useInternalCode.setOpaque(false);
        barcodeTypeButtonGroup.add(useManuBarcodeCheck);
        useManuBarcodeCheck.setFont(new Font("Segoe UI", 0, 11));
        useManuBarcodeCheck.setText("Use Provided Barcode");
        useManuBarcodeCheck.setOpaque(false);
        printLabelNow.setFont(new Font("Segoe UI", 0, 11));
        // Print-after-add has no listener in this method and starts unselected.
        printLabelNow.setText("Print After Add");
        printLabelNow.setOpaque(false);
        reorderLevelQtyField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        reorderLevelQtyField.setHorizontalAlignment(4);
        reorderLevelQtyField.setToolTipText("Quantity Of Item Units Inside Carton");
        reorderLevelQtyField.setFont(new Font("Segoe UI", 1, 13));
        // reorderLevelQtyField has the same three hooks as the quantity fields, while
        // reOrderLevelField next to it has only focus handlers.
        reorderLevelQtyField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.reorderLevelQtyFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.reorderLevelQtyFieldFocusLost(evt);
            }
        });
        reorderLevelQtyField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.reorderLevelQtyFieldActionPerformed(evt);
            }
        });
        shelfLabel15.setDisplayedMnemonic('z');
        shelfLabel15.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel15.setHorizontalAlignment(2);
        shelfLabel15.setText("% OR");
        markupRateField.setToolTipText("Exchange Rate at Purchase");
        markupRateField.setFont(new Font("Segoe UI", 1, 13));
        // Markup rate has focus-gained, focus-lost and action handlers, so Enter and focus loss
        // each give the form a chance to react.
        markupRateField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.markupRateFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.markupRateFieldFocusLost(evt);
            }
        });
        markupRateField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.markupRateFieldActionPerformed(evt);
            }
        });
        shelfLabel12.setDisplayedMnemonic('z');
        shelfLabel12.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel12.setHorizontalAlignment(2);
        shelfLabel12.setText("Markup rate (%)");
        shelfLocationCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The model is installed before the item listener, so any selection the model carries at
        // this point reaches no handler.
        shelfLocationCombo.setModel(new ShelfNumberingListModel());
        shelfLocationCombo.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.shelfLocationComboItemStateChanged(evt);
            }
        });
        shelfLocationCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.shelfLocationComboFocusGained(evt);
            }
        });
        qtyLabel6.setDisplayedMnemonic('q');
        qtyLabel6.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel6.setHorizontalAlignment(2);
        qtyLabel6.setText("Shelf Label");
        catTwoLabel6.setDisplayedMnemonic('t');
        catTwoLabel6.setFont(new Font("Segoe UI", 0, 11));
        catTwoLabel6.setForeground(new Color(51, 51, 51));
        catTwoLabel6.setHorizontalAlignment(2);
        catTwoLabel6.setText("<html><p style=\"padding:3px;\">Virtual Store Address</p></html>");
        // No model is set here, so storePointCombo is empty after construction. Its item handler
        // gets a DESELECTED and a SELECTED event per change.
        storePointCombo.setFont(new Font("Segoe UI", 1, 11));
        storePointCombo.setToolTipText("Virtual Store where items are stored");
        storePointCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Each store change reaches storePointComboItemStateChanged twice, once for each state.
        storePointCombo.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.storePointComboItemStateChanged(evt);
            }
        });
        storePointCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.storePointComboFocusGained(evt);
            }
        });
        // No model is set here, so invoiceRecordCombo is empty after construction. Its item
        // handler gets a DESELECTED and a SELECTED event per change.
        invoiceRecordCombo.setFont(new Font("Segoe UI", 1, 11));
        invoiceRecordCombo.setToolTipText("Exchange Rate Currency");
        invoiceRecordCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Each switch of invoice sends invoiceRecordComboItemStateChanged a DESELECTED event for
        // the old entry and a SELECTED event for the new one.
        invoiceRecordCombo.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.invoiceRecordComboItemStateChanged(evt);
            }
        });
        invoiceRecordCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.invoiceRecordComboFocusGained(evt);
            }
        });
        jToolBar10.setFloatable(false);
        jToolBar10.setOpaque(false);
        createInvoiceButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/add16.png")));
        createInvoiceButton.setToolTipText("Create a new Supplier Account");
        createInvoiceButton.setFocusable(false);
        createInvoiceButton.setHorizontalTextPosition(0);
        createInvoiceButton.setOpaque(false);
        // Uses the add16 icon, as addNewSupplierAction and addNewCategoryButton do; this button is
        // identified only by its handler, createInvoiceButtonActionPerformed.
        createInvoiceButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.createInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar10.add(createInvoiceButton);
        // The invoicefile16 icon, with CENTER horizontal and BOTTOM vertical text positions for
        // any caption.
        listItemsForInvoiceButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/invoicefile16.png")));
        listItemsForInvoiceButton.setToolTipText("Create a new Supplier Account");
        listItemsForInvoiceButton.setFocusable(false);
        listItemsForInvoiceButton.setHorizontalTextPosition(0);
        listItemsForInvoiceButton.setOpaque(false);
        // Text positions 0 and 3 are SwingConstants.CENTER and BOTTOM, which place any caption
        // centred under the icon.
        listItemsForInvoiceButton.setVerticalTextPosition(3);
        listItemsForInvoiceButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.listItemsForInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar10.add(listItemsForInvoiceButton);
        vatIncludedInCostCheck.setFont(new Font("Segoe UI", 0, 11));
        // Set before the item listener is attached, so the default "VAT in Cost" state does not
        // call vatIncludedInCostCheckItemStateChanged at construction. A later programmatic
        // setSelected with a different value, such as one made by a reset, does call it.
        vatIncludedInCostCheck.setSelected(true);
        vatIncludedInCostCheck.setText("VAT in Cost");
        vatIncludedInCostCheck.setToolTipText("The supplier did not charge you extra for VAT");
        vatIncludedInCostCheck.setOpaque(false);
        vatIncludedInCostCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.vatIncludedInCostCheckItemStateChanged(evt);
            }
        });
        vatRateLabel2.setFont(new Font("Segoe UI", 0, 11));
        vatRateLabel2.setText("VAT in Cost (%)");
        costVATRateField.setHorizontalAlignment(4);
        // Starts at "0.0", so untouched input reads as a zero cost VAT rate and not as empty text.
        costVATRateField.setText("0.0");
        costVATRateField.setToolTipText("Deducted From VAT from Sales");
        // Only focus gained is hooked on the cost VAT rate, so leaving the field runs no handler
        // here.
        costVATRateField.setFont(new Font("Segoe UI", 1, 13));
        costVATRateField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.costVATRateFieldFocusGained(evt);
            }
        });
        itemTaxableCheck.setFont(new Font("Segoe UI", 0, 11));
        // Same ordering as vatIncludedInCostCheck: the default taxable state is in place before
        // itemTaxableCheckItemStateChanged is registered, so the handler first runs on a real
        // change.
        itemTaxableCheck.setSelected(true);
        itemTaxableCheck.setText("Taxable");
        itemTaxableCheck.setOpaque(false);
        itemTaxableCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemTaxableCheckItemStateChanged(evt);
            }
        });
        sellVatRateField.setHorizontalAlignment(4);
        // Starts at "5.0", so a handler reading this field before the user edits it gets 5.0 as
        // the sales VAT rate.
        sellVatRateField.setText("5.0");
        sellVatRateField.setToolTipText("Included VAT Rate in Prices");
        // Only focus gained is hooked on the sales VAT rate, so an edit is only seen when the
        // value is read.
        sellVatRateField.setFont(new Font("Segoe UI", 1, 13));
        sellVatRateField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.sellVatRateFieldFocusGained(evt);
            }
        });
        vatRateLabel.setFont(new Font("Segoe UI", 0, 11));
        vatRateLabel.setText("VAT at Sales (%)");
        // A GroupLayout is tied to the one container passed to its constructor, and setting it on
        // any other container throws IllegalArgumentException. Each panel in this method builds
        // its own layout for that reason.
        GroupLayout basicFaceInputPanelLayout = new GroupLayout(basicFaceInputPanel);
        basicFaceInputPanel.setLayout(basicFaceInputPanelLayout);
        // In these GroupLayout calls, -1 is GroupLayout.DEFAULT_SIZE, -2 is
        // GroupLayout.PREFERRED_SIZE and 32767 is Short.MAX_VALUE. For example, (costVATRateField,
        // -2, 122, -2) pins that field at 122 px, while (descriptionField, -1, -1, 32767) lets the
        // title field stretch across the column. A parallel group created with "false" is not
        // resizable, so its children all take the group's width. Every component placed here must
        // also appear in the vertical group, or GroupLayout throws IllegalStateException at the
        // first layout pass.
        basicFaceInputPanelLayout.setHorizontalGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(dateExpireLabel, -1, -1, 32767)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(expireDateField, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(neverExpireCheck)))
                .addGap(0, 0, 32767))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addComponent(actualPriceLabel, -1, -1, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatPriceLabel, -1, -1, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatPayableLabel, -1, -1, 32767))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(useInternalCode)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(useManuBarcodeCheck, -2, 149, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(printLabelNow))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(costVATRateField, -2, 122, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(vatIncludedInCostCheck, -2, 104, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(itemTaxableCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(sellVatRateField, -1, -1, 32767)))
                .addGap(10, 10, 10))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(catTwoLabel4).addComponent(descriptionField, -1, -1, 32767).addComponent(jSeparator2)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addComponent(supplierOptionCombo, 0, -1, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar9, -2, 36, -2))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(qtyLabel2, -1, -1, 32767).addComponent(qtyPerCartonField, -1, -1, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(qtyLabel3).addComponent(cartonQuantityField, -2, 64, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(qtyLabel, -1, 118, 32767).addComponent(quantityField, -1, -1, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(reOrderLevelField, -2, 52, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(shelfLabel15)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(reorderLevelQtyField, -2, 59, -2)
                .addGap(0, 0, 32767)).addComponent(shelfLabel10, -1, -1, 32767)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(itemTypeField, -2, 220, -2).addComponent(itemColorField, -2, 220, -2)
                .addComponent(catFourLabel, -2, 220, -2).addComponent(catTwoLabel, -2, 220, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(catThreeLabel, -1, -1, 32767).addComponent(catFiveLabel, -1, -1, 32767)
                .addComponent(itemSizeField, -1, -1, 32767).addComponent(itemLabelField, -1, -1, 32767)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(storePointCombo, 0, -1, 32767).addComponent(catTwoLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(qtyLabel6, -2, 86, -2).addComponent(shelfLocationCombo, -2, 115, -2)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(costPriceField, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                .addComponent(costPriceLabel2, GroupLayout.Alignment.LEADING)).addGap(4, 4, 4)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(sellingPriceLabel).addComponent(sellingPriceField, -1, -1, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(unitBulkPriceField, -2, 149, -2).addComponent(sellingPriceLabel1, -2, 150, -2)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(costPriceLabel1, -2, 176, -2)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addComponent(bulkCurrChoiceCombo, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bulkCostPriceField, -2, 165, -2)).addComponent(vatRateLabel2)).addGap(62, 62, 62)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(exchangeRateBulkField, -1, -1, 32767).addComponent(shelfLabel13, -2, 66, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(shelfLabel12, -1, 132, 32767)
                .addGap(5, 5, 5)).addComponent(markupRateField, -1, -1, 32767)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addGap(18, 18, 18)
                .addComponent(vatRateLabel, -1, -1, 32767))))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(descLabel)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addComponent(invoiceRecordCombo, -2, 203, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar10, -2, -1, -2)).addComponent(shelfLabel, -2, 193, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(itemManufacturerBarcodeField, -1, -1, 32767).addComponent(barcodelabel, -2, 161, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar7, -2, -1, -2)))
                .addGap(0, 0, 32767))).addContainerGap())
                .addGroup(GroupLayout.Alignment.TRAILING,
                basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(humanTypeField, 0, -1, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar8, -2, -1, -2))
                .addComponent(catOneLabel, -1, -1, 32767)).addContainerGap()))));
        // Rows from top to bottom: supplier, invoice plus barcode, category, name and brand, spec
        // and size, the quantity and re-order row, separator, total cost with exchange rate and
        // markup, the VAT row, unit prices, the price read-out labels, the barcode choice row,
        // title, expiry and finally store and shelf. The only stretchable gap (preferred 56 px,
        // maximum Short.MAX_VALUE) sits above the store row, so extra height pushes that row to
        // the bottom. BASELINE groups line up text in widgets of different font sizes; changing
        // one to LEADING lets those baselines drift apart.
        basicFaceInputPanelLayout.setVerticalGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(catTwoLabel4, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(supplierOptionCombo, -2, 22, -2).addComponent(jToolBar9, -2, 22, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(shelfLabel, -2, 18, -2)
                .addGap(5, 5, 5)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar10, -2, 22, -2).addComponent(invoiceRecordCombo, -2, 22, -2)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(barcodelabel, -2, -1, -2)
                .addGap(3, 3, 3)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(itemManufacturerBarcodeField, -2, 23, -2).addComponent(jToolBar7, -2, 22, -2))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(catOneLabel).addGap(3, 3, 3)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(humanTypeField, -2, -1, -2).addComponent(jToolBar8, -2, 22, -2)).addGap(11, 11, 11)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(catThreeLabel).addComponent(catTwoLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(itemLabelField, -2, -1, -2).addComponent(itemTypeField, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(catFiveLabel).addComponent(catFourLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(itemSizeField, -2, -1, -2).addComponent(itemColorField, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(qtyLabel2).addComponent(qtyLabel3, -2, 15, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(qtyPerCartonField, -2, -1, -2).addComponent(cartonQuantityField, -2, -1, -2)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(qtyLabel).addComponent(shelfLabel10))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(quantityField, -2, -1, -2).addComponent(shelfLabel15)
                .addComponent(reOrderLevelField, -2, -1, -2).addComponent(reorderLevelQtyField, -2, -1, -2))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jSeparator2, -2, 2, -2)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addGap(8, 8, 8)
                .addComponent(costPriceLabel1, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(bulkCostPriceField, -2, -1, -2).addComponent(bulkCurrChoiceCombo, -2, 22, -2)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addGap(6, 6, 6)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(shelfLabel13, -2, 17, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(exchangeRateBulkField, -2, -1, -2))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(shelfLabel12)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(markupRateField, -2, -1, -2)))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(vatRateLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(costVATRateField, -2, -1, -2).addComponent(vatIncludedInCostCheck)
                .addComponent(itemTaxableCheck)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(vatRateLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(sellVatRateField, -2, -1, -2)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(sellingPriceLabel, -2, -1, -2).addComponent(costPriceLabel2, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(sellingPriceField, -2, -1, -2).addComponent(costPriceField, -2, -1, -2)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(sellingPriceLabel1, -2, 17, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(unitBulkPriceField, -2, -1, -2)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(actualPriceLabel, -2, 20, -2).addComponent(vatPriceLabel, -2, 20, -2)
                .addComponent(vatPayableLabel, -2, 20, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(useInternalCode).addComponent(useManuBarcodeCheck).addComponent(printLabelNow))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(descLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(descriptionField, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(dateExpireLabel, -2, 20, -2)
                .addGap(0, 0, 0)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(expireDateField, -2, -1, -2).addComponent(neverExpireCheck))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 56, 32767)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(catTwoLabel6, -2, -1, -2).addComponent(qtyLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(storePointCombo, -2, -1, -2).addComponent(shelfLocationCombo, -2, -1, -2))
                .addContainerGap()));
        // Tab indexes follow the order of addTab calls: Basic 0, Special Pricing 1, Variants 2,
        // Composition 3, Picture 4, Advanced 5. Code that selects a tab by index depends on this
        // order.
        jTabbedPane1.addTab("Basic", basicFaceInputPanel);
        priceDetailsForm.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));
        loyaltyPriceField.setFont(new Font("Segoe UI", 1, 13));
        loyaltyPriceField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.loyaltyPriceFieldFocusGained(evt);
            }
        });
        loyaltyBulkPriceField.setFont(new Font("Segoe UI", 1, 13));
        loyaltyBulkPriceField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.loyaltyBulkPriceFieldFocusGained(evt);
            }
        });
        sellingPriceLabel8.setDisplayedMnemonic('p');
        sellingPriceLabel8.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel8.setHorizontalAlignment(2);
        sellingPriceLabel8.setText("Discounted Bulk price");
        sellingPriceLabel9.setDisplayedMnemonic('p');
        sellingPriceLabel9.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel9.setHorizontalAlignment(2);
        sellingPriceLabel9.setText("Discounted Price per Unit");
        promoPriceField.setFont(new Font("Segoe UI", 1, 13));
        promoPriceField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.promoPriceFieldFocusGained(evt);
            }
        });
        sellingPriceLabel2.setDisplayedMnemonic('p');
        sellingPriceLabel2.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel2.setHorizontalAlignment(2);
        sellingPriceLabel2.setText("Promo Price per Unit");
        enableExactVolumeDiscountMatchCheck.setFont(new Font("Segoe UI", 0, 11));
        // Default set ahead of the listener, so
        // enableExactVolumeDiscountMatchCheckItemStateChanged is not called for the starting
        // value.
        enableExactVolumeDiscountMatchCheck.setSelected(true);
        enableExactVolumeDiscountMatchCheck.setText("<html>Volume must match multiples</html>");
        enableExactVolumeDiscountMatchCheck.setOpaque(false);
        enableExactVolumeDiscountMatchCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.enableExactVolumeDiscountMatchCheckItemStateChanged(evt);
            }
        });
        negotiableCheck.setFont(new Font("Segoe UI", 0, 11));
        // Default set ahead of the listener, so negotiableCheckItemStateChanged is not called for
        // the starting value.
        negotiableCheck.setSelected(true);
        negotiableCheck.setText("Permit Discounts on item");
        negotiableCheck.setOpaque(false);
        negotiableCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.negotiableCheckItemStateChanged(evt);
            }
        });
        includeVATCheck.setFont(new Font("Segoe UI", 0, 11));
        includeVATCheck.setText("Adjust for VAT in pricing");
        includeVATCheck.setOpaque(false);
        // Fires for programmatic changes as well as clicks, so code that sets includeVATCheck also
        // runs includeVATCheckItemStateChanged.
        includeVATCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.includeVATCheckItemStateChanged(evt);
            }
        });
        // priceAdjustGroup makes the four rounding boxes mutually exclusive, and dontRoundUpCheck
        // is the one selected at start. Switching choice sends two item events: DESELECTED to the
        // box losing the selection, then SELECTED to the box gaining it. A handler that ignores
        // evt.getStateChange() therefore runs twice per switch. Clicking the box that is already
        // selected cannot clear it, because the group refuses deselection, so exactly one of the
        // four is always selected.
        priceAdjustGroup.add(price100RoundCheck);
        price100RoundCheck.setFont(new Font("Segoe UI", 0, 11));
        price100RoundCheck.setText("Round Up Prices to nearest 100");
        price100RoundCheck.setOpaque(false);
        price100RoundCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.price100RoundCheckItemStateChanged(evt);
            }
        });
        priceAdjustGroup.add(dontRoundUpCheck);
        dontRoundUpCheck.setFont(new Font("Segoe UI", 0, 11));
        // Selected before the item listener below is added, so this default reaches no handler
        // during construction. Swapping the two statements would make
        // dontRoundUpCheckItemStateChanged run once while the form is still being built.
        dontRoundUpCheck.setSelected(true);
        dontRoundUpCheck.setText("Dont Round Up");
        dontRoundUpCheck.setOpaque(false);
        dontRoundUpCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.dontRoundUpCheckItemStateChanged(evt);
            }
        });
        priceAdjustGroup.add(price10RoundCheck);
        price10RoundCheck.setFont(new Font("Segoe UI", 0, 11));
        price10RoundCheck.setText("Round Up Prices to nearest 10");
        price10RoundCheck.setOpaque(false);
        price10RoundCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.price10RoundCheckItemStateChanged(evt);
            }
        });
        priceAdjustGroup.add(price1000RoundCheck);
        price1000RoundCheck.setFont(new Font("Segoe UI", 0, 11));
        price1000RoundCheck.setText("Round Up Prices to nearest 1000");
        price1000RoundCheck.setOpaque(false);
        price1000RoundCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.price1000RoundCheckItemStateChanged(evt);
            }
        });
        groupBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        groupBarcodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        groupBarcodeField.setFont(new Font("Segoe UI", 1, 13));
        // Group barcode has focus-gained, focus-lost and action handlers; Enter and leaving the
        // field are handled separately.
        groupBarcodeField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.groupBarcodeFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.groupBarcodeFieldFocusLost(evt);
            }
        });
        groupBarcodeField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.groupBarcodeFieldActionPerformed(evt);
            }
        });
        barcodelabel1.setDisplayedMnemonic('h');
        barcodelabel1.setFont(new Font("Segoe UI", 0, 11));
        barcodelabel1.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel1.setText("Carton Barcode/Style Code");
        measureUnitsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // "unit" is the first entry and so the default selection. Model before listener, so
        // measureUnitsComboItemStateChanged is not called for it. The array order is the order
        // shown in the drop-down.
        measureUnitsCombo.setModel(new DefaultComboBoxModel<>(new String[]{"unit", "kg", "meter", "yard", "sq/m", "cm",
                "mm", "km", "piece", "grams", "litre", "mg", "basket", "bucket", "packet", "bowl"}));
        // Fires only when the unit actually changes. Installing a new model later with a different
        // first entry would fire it.
        measureUnitsCombo.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.measureUnitsComboItemStateChanged(evt);
            }
        });
        measureUnitsCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.measureUnitsComboFocusGained(evt);
            }
        });
        qtyLabel4.setDisplayedMnemonic('q');
        qtyLabel4.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel4.setHorizontalAlignment(2);
        qtyLabel4.setText("Unit of sale. Per");
        internetSellingPriceField.setFont(new Font("Segoe UI", 1, 13));
        internetSellingPriceField.addFocusListener(new FocusAdapter()
        {
            // The internet selling price has only a focus-gained hook; its value is seen only when
            // read.
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.internetSellingPriceFieldFocusGained(evt);
            }
        });
        sellingPriceLabel11.setDisplayedMnemonic('p');
        sellingPriceLabel11.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel11.setHorizontalAlignment(2);
        sellingPriceLabel11.setText("Internet Selling Price");
        barcodelabel3.setDisplayedMnemonic('h');
        barcodelabel3.setFont(new Font("Segoe UI", 1, 11));
        barcodelabel3.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel3.setText("Price Markup Settings");
        GroupLayout priceDetailsFormLayout = new GroupLayout(priceDetailsForm);
        priceDetailsForm.setLayout(priceDetailsFormLayout);
        // Price fields are pinned at 134 px and their labels at 130 or 131 px, so each pair lines
        // up in two fixed columns. A trailing container gap of preferred 136 px keeps the block
        // from stretching toward the right edge.
        priceDetailsFormLayout.setHorizontalGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(priceDetailsFormLayout.createSequentialGroup().addContainerGap()
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(sellingPriceLabel9, -2, 131, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(sellingPriceLabel8, -2, 130, -2))
                .addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(loyaltyPriceField, -2, 134, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(loyaltyBulkPriceField, -2, 134, -2))
                .addComponent(enableExactVolumeDiscountMatchCheck, -2, -1, -2)
                .addComponent(groupBarcodeField, -2, 115, -2).addComponent(barcodelabel1)
                .addGroup(priceDetailsFormLayout.createSequentialGroup()
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(promoPriceField, -2, 134, -2).addComponent(sellingPriceLabel2, -2, 131, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(internetSellingPriceField, -2, 134, -2).addComponent(sellingPriceLabel11, -2, 131, -2)))
                .addComponent(qtyLabel4, -2, 109, -2).addComponent(measureUnitsCombo, -2, 129, -2)
                .addComponent(barcodelabel3, -2, 116, -2).addComponent(dontRoundUpCheck)
                .addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(price1000RoundCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(includeVATCheck))
                .addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(price100RoundCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(price10RoundCheck))
                .addComponent(negotiableCheck)).addContainerGap(136, 32767)));
        // A stretchable gap of preferred 369 px before negotiableCheck pushes that box to the
        // bottom of the Special Pricing tab, whatever the tab's height.
        priceDetailsFormLayout.setVerticalGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(priceDetailsFormLayout.createSequentialGroup()
                .addComponent(enableExactVolumeDiscountMatchCheck, -2, -1, -2).addGap(9, 9, 9)
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(sellingPriceLabel2, -2, 17, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(promoPriceField, -2, -1, -2))
                .addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(sellingPriceLabel11, -2, 17, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(internetSellingPriceField, -2, -1, -2)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(sellingPriceLabel9, -2, 17, -2).addComponent(sellingPriceLabel8, -2, 17, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(loyaltyPriceField, -2, -1, -2).addComponent(loyaltyBulkPriceField, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(qtyLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(measureUnitsCombo, -2, 20, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(barcodelabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(dontRoundUpCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(price100RoundCheck).addComponent(price10RoundCheck))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(price1000RoundCheck).addComponent(includeVATCheck))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(barcodelabel1).addGap(8, 8, 8)
                .addComponent(groupBarcodeField, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 369, 32767).addComponent(negotiableCheck)
                .addContainerGap()));
        // Index 1. Tab titles are literals and are not taken from the resource bundle.
        jTabbedPane1.addTab("Special Pricing", priceDetailsForm);
        relatedProductsPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));
        // Non-floatable and transparent, like the other toolbars in the tabs.
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);
        resetRelatedItemsTableButton.setFont(new Font("Segoe UI", 0, 11));
        resetRelatedItemsTableButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
        resetRelatedItemsTableButton.setText("Reset");
        resetRelatedItemsTableButton.setFocusable(false);
        resetRelatedItemsTableButton.setOpaque(false);
        // Clears only through resetRelatedItemsTableButtonActionPerformed. It is separate from
        // resetButton and clearAllButton on the Composition tab.
        resetRelatedItemsTableButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.resetRelatedItemsTableButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(resetRelatedItemsTableButton);
        addRelatedItemsButton.setFont(new Font("Segoe UI", 0, 11));
        addRelatedItemsButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/inventory16.png")));
        addRelatedItemsButton.setText("Add variants");
        addRelatedItemsButton.setFocusable(false);
        addRelatedItemsButton.setOpaque(false);
        addRelatedItemsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.addRelatedItemsButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(addRelatedItemsButton);
        labelMessage1.setFont(new Font("Segoe UI", 0, 11));
        // HTML text lets the label wrap. With a preferred width of 0, its height follows the space
        // the layout gives it.
        labelMessage1.setText("<html>(<b><i>this feature is being replaced</i></b>) Enlist product variants under item</html>");
        GroupLayout relatedProductsPanelLayout = new GroupLayout(relatedProductsPanel);
        relatedProductsPanel.setLayout(relatedProductsPanelLayout);
        // The variants table prefers 496 px and grows with the tab. labelMessage1 has preferred
        // width 0 and may grow, so it only uses the width left beside jToolBar3 and its HTML text
        // wraps within that space.
        relatedProductsPanelLayout.setHorizontalGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(relatedProductsPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(relatedProductsTable, -1, 496, 32767)
                .addGroup(relatedProductsPanelLayout.createSequentialGroup().addComponent(labelMessage1, -2, 0, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar3, -2, -1, -2)))
                .addGap(8, 8, 8)));
        // The table prefers 687 px of height and takes all spare height. The toolbar and message
        // share the top row inside a non-resizable group.
        relatedProductsPanelLayout.setVerticalGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(jToolBar3, -1, -1, 32767).addComponent(labelMessage1, -2, 0, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(relatedProductsTable, -1, 687, 32767).addContainerGap()));
        // Index 2 among the tabs.
        jTabbedPane1.addTab("Variants", relatedProductsPanel);
        autoUpdateRawCheck.setFont(new Font("Segoe UI", 0, 11));
        // Default set ahead of the listener, so autoUpdateRawCheckItemStateChanged is not called
        // for the starting value.
        autoUpdateRawCheck.setSelected(true);
        autoUpdateRawCheck.setText("Manage item composition deduction automatically");
        autoUpdateRawCheck.setOpaque(false);
        autoUpdateRawCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.autoUpdateRawCheckItemStateChanged(evt);
            }
        });
        labelMessage.setFont(new Font("Segoe UI", 0, 11));
        labelMessage.setText("<html>Compose product from raw</html>");
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);
        addRawItemsButton.setFont(new Font("Segoe UI", 0, 11));
        addRawItemsButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/inventory16.png")));
        addRawItemsButton.setText("Add Items");
        addRawItemsButton.setFocusable(false);
        addRawItemsButton.setOpaque(false);
        addRawItemsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.addRawItemsButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(addRawItemsButton);
        resetButton.setFont(new Font("Segoe UI", 0, 11));
        resetButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
        resetButton.setText("Reset");
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        // resetButton and clearAllButton both use the reload icon but call different handlers,
        // resetButtonActionPerformed and clearAllButtonActionPerformed.
        resetButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.resetButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(resetButton);
        clearAllButton.setFont(new Font("Segoe UI", 0, 11));
        clearAllButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
        clearAllButton.setText("Clear All");
        clearAllButton.setFocusable(false);
        clearAllButton.setOpaque(false);
        clearAllButton.setVerticalTextPosition(3);
        // clearAllButton alone sets a BOTTOM vertical text position, so its caption would sit
        // under the icon if the button's size allowed.
        clearAllButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.clearAllButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(clearAllButton);
        rawDeductTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // These two strings are the whole choice set, and "ON SOLD" is selected at start. The
        // model is set before the item listener, so the default fires nothing.
        rawDeductTypeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"ON SOLD", "ON STOCK"}));
        // With only two entries, every change moves between "ON SOLD" and "ON STOCK" and produces
        // one DESELECTED event followed by one SELECTED event.
        rawDeductTypeCombo.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.rawDeductTypeComboItemStateChanged(evt);
            }
        });
        rawDeductTypeCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.rawDeductTypeComboFocusGained(evt);
            }
        });
        qtyLabel5.setDisplayedMnemonic('q');
        qtyLabel5.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel5.setHorizontalAlignment(2);
        qtyLabel5.setText("Auto deduction method");
        GroupLayout rawMaterialMixPanelLayout = new GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        // The composition table and the deduction-method label stretch across the tab.
        // rawDeductTypeCombo stays fixed at 125 px, with a flexible zero gap after it.
        rawMaterialMixPanelLayout.setHorizontalGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(rawMaterialMixPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(rawMaterialTableView, -1, 496, 32767)
                .addGroup(rawMaterialMixPanelLayout.createSequentialGroup().addComponent(labelMessage, -2, 0, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar2, -2, -1, -2))
                .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addComponent(rawDeductTypeCombo, -2, 125, -2).addGap(0, 0, 32767))
                .addComponent(qtyLabel5, -1, -1, 32767)
                .addComponent(autoUpdateRawCheck, GroupLayout.Alignment.TRAILING, -1, -1, 32767)).addContainerGap()));
        // The table prefers 604 px of height and absorbs any change in height, so the check box,
        // label and combo stay grouped at the bottom.
        rawMaterialMixPanelLayout.setVerticalGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(rawMaterialMixPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(labelMessage, -2, 25, -2).addComponent(jToolBar2, -2, 25, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rawMaterialTableView, -1, 604, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(autoUpdateRawCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(qtyLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(rawDeductTypeCombo, -2, 20, -2)
                .addContainerGap()));
        // Index 3 among the tabs.
        jTabbedPane1.addTab("Composition", rawMaterialMixPanel);
        sellOnlineCheck.setFont(new Font("Segoe UI", 0, 11));
        // Starts selected and has no listener in this method, so the webstore choice is only read,
        // never reacted to, from here.
        sellOnlineCheck.setSelected(true);
        sellOnlineCheck.setText("Upload product to webstore");
        sellOnlineCheck.setOpaque(false);
        labelMessage2.setFont(new Font("Segoe UI", 0, 11));
        // The <br/> forces the size hint onto a second line no matter how wide the tab is.
        labelMessage2.setText("<html>Add a picture to the item to help quickly identify it. <br/>Preferred Dimensions: 640 x 480 (width), Size Max: 1MB</html>");
        picturePanel2.setBorder(BorderFactory.createLineBorder(new Color(247, 247, 247), 3));
        picturePanel2.setIgnoreAutoComponentSettings(true);
        pictureUploadProgressbar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Style 2 is Font.ITALIC, used for the upload hint under the picture.
        fileUploadInfoLabel1.setFont(new Font("Segoe UI", 2, 11));
        fileUploadInfoLabel1.setHorizontalAlignment(0);
        fileUploadInfoLabel1.setText("Double-Click or Drag Picture to Surface to Upload Now...");
        GroupLayout picturePanel2Layout = new GroupLayout(picturePanel2);
        picturePanel2.setLayout(picturePanel2Layout);
        // The progress bar and hint label both stretch across the full width of the picture
        // surface, inside the container gaps.
        picturePanel2Layout.setHorizontalGroup(picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(picturePanel2Layout.createSequentialGroup().addContainerGap()
                .addGroup(picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pictureUploadProgressbar1, -1, -1, 32767)
                .addComponent(fileUploadInfoLabel1, -1, -1, 32767)).addContainerGap()));
        // A leading gap of preferred 261 px pushes the progress bar and the 26 px hint label to
        // the bottom of picturePanel2, which leaves the upper part free for the picture itself.
        picturePanel2Layout.setVerticalGroup(picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(picturePanel2Layout.createSequentialGroup().addContainerGap(261, 32767)
                .addComponent(pictureUploadProgressbar1, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(fileUploadInfoLabel1, -2, 26, -2)
                .addGap(7, 7, 7)));
        // The 1 px empty border keeps the file button off the edges of its strip. The toolbar
        // stretches the full width but keeps its 25 px height.
        jToolBar4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);
        choosePictureFileButton.setFont(new Font("Segoe UI", 0, 11));
        choosePictureFileButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/folder16.png")));
        choosePictureFileButton.setText("Choose File...");
        choosePictureFileButton.setFocusable(false);
        choosePictureFileButton.setOpaque(false);
        // The Choose File button and the picture surface are separate paths to a picture; this one
        // goes through choosePictureFileButtonActionPerformed.
        choosePictureFileButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.choosePictureFileButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(choosePictureFileButton);
        GroupLayout shippingDetailsPanelLayout = new GroupLayout(shippingDetailsPanel);
        shippingDetailsPanel.setLayout(shippingDetailsPanelLayout);
        // picturePanel2 is aligned TRAILING but still stretches to the full width. The check box
        // and message prefer 496 px, matching the table width on the Variants and Composition
        // tabs.
        shippingDetailsPanelLayout.setHorizontalGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(shippingDetailsPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(picturePanel2, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
                .addComponent(sellOnlineCheck, -1, 496, 32767).addComponent(labelMessage2, -1, 496, 32767)
                .addComponent(jToolBar4, -1, -1, 32767)).addContainerGap()));
        // A stretchable gap of preferred 306 px between the picture and the file-chooser toolbar
        // keeps the toolbar and the webstore check box at the bottom of the tab.
        shippingDetailsPanelLayout.setVerticalGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(shippingDetailsPanelLayout.createSequentialGroup().addContainerGap()
                .addComponent(labelMessage2, -2, 25, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(picturePanel2, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 306, 32767).addComponent(jToolBar4, -2, 25, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(sellOnlineCheck, -2, 18, -2)
                .addGap(15, 15, 15)));
        // Index 4, shown as "Picture" although the panel variable is shippingDetailsPanel.
        jTabbedPane1.addTab("Picture", shippingDetailsPanel);
        neverSellIfExpireCheck.setFont(new Font("Segoe UI", 1, 11));
        // No listener here either; the checkout rule takes effect only where
        // neverSellIfExpireCheck is read.
        neverSellIfExpireCheck.setText("Dont Permit Checkout if Expired");
        neverSellIfExpireCheck.setToolTipText("Item will be removed from store automatically");
        neverSellIfExpireCheck.setOpaque(false);
        // procurementNoticeGroup holds supplierNoticeEachOrderCheck,
        // supplierNoticeAtReOrderLevelCheck and doNothingCheck, so at most one can be selected.
        // None of the three gets a listener here, so a change has no effect until the selection is
        // read.
        procurementNoticeGroup.add(supplierNoticeEachOrderCheck);
        supplierNoticeEachOrderCheck.setFont(new Font("Segoe UI", 0, 11));
        supplierNoticeEachOrderCheck.setText("Send order my email to supplier when we sell the product");
        supplierNoticeEachOrderCheck.setToolTipText("");
        supplierNoticeEachOrderCheck.setOpaque(false);
        procurementNoticeGroup.add(supplierNoticeAtReOrderLevelCheck);
        supplierNoticeAtReOrderLevelCheck.setFont(new Font("Segoe UI", 0, 11));
        // This default makes supplierNoticeAtReOrderLevelCheck the group's starting choice. By the
        // group's rule, the other two boxes begin unselected.
        supplierNoticeAtReOrderLevelCheck.setSelected(true);
        supplierNoticeAtReOrderLevelCheck.setText("Auto generate reorder");
        supplierNoticeAtReOrderLevelCheck.setToolTipText("");
        supplierNoticeAtReOrderLevelCheck.setOpaque(false);
        catTwoLabel3.setDisplayedMnemonic('t');
        catTwoLabel3.setFont(new Font("Segoe UI", 1, 11));
        catTwoLabel3.setForeground(new Color(51, 51, 51));
        catTwoLabel3.setHorizontalAlignment(2);
        catTwoLabel3.setText("<html><p style=\"padding:3px;\">Vendor/Supplier</p></html>");
        procurementNoticeGroup.add(doNothingCheck);
        doNothingCheck.setFont(new Font("Segoe UI", 0, 11));
        doNothingCheck.setText("Only Notify the Admin");
        doNothingCheck.setToolTipText("");
        doNothingCheck.setOpaque(false);
        takePreOrderCheck1.setFont(new Font("Segoe UI", 0, 11));
        // No listener is attached to the pre-order box in this method; its state only matters when
        // it is read.
        takePreOrderCheck1.setText("This item is pre-ordered and can deplete below zero");
        takePreOrderCheck1.setToolTipText("");
        takePreOrderCheck1.setOpaque(false);
        shelfLabel4.setDisplayedMnemonic('z');
        shelfLabel4.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel4.setHorizontalAlignment(2);
        shelfLabel4.setText("Package Dimensions (W,H,L in cm)");
        shippingMethodCombo.setFont(new Font("Segoe UI", 1, 11));
        // "BIKE" is the first entry and the default.
        shippingMethodCombo.setModel(new DefaultComboBoxModel<>(new String[]{"BIKE", "CAR", "TRUCK"}));
        shippingMethodCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        shippingMethodCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.shippingMethodComboFocusGained(evt);
            }
        });
        // This combo gets an ActionListener instead of the ItemListener used on the other combos.
        // JComboBox fires actionPerformed even when the user picks the entry that is already
        // selected, whereas item events only come when the selection actually changes.
        shippingMethodCombo.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.shippingMethodComboActionPerformed(evt);
            }
        });
        // Width, height and length each start at "0.0", so an item with no dimensions entered
        // reads as zero in every direction.
        itemWidthField.setText("0.0");
        itemWidthField.setToolTipText("Width");
        itemWidthField.setFont(new Font("Segoe UI", 1, 13));
        // Width, height and length each register their own focus pair. Changing one dimension does
        // not notify the handlers of the other two.
        itemWidthField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemWidthFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemWidthFieldFocusLost(evt);
            }
        });
        shelfLabel5.setDisplayedMnemonic('z');
        shelfLabel5.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel5.setHorizontalAlignment(2);
        shelfLabel5.setText("Shipping Method");
        itemHeightField.setText("0.0");
        itemHeightField.setToolTipText("Height");
        itemHeightField.setFont(new Font("Segoe UI", 1, 13));
        itemHeightField.addFocusListener(new FocusAdapter()
        {
            // Height has its own focus handlers, separate from width and length.
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemHeightFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemHeightFieldFocusLost(evt);
            }
        });
        // Starts at "1" and has no listeners in this method, so its value only matters when it is
        // read.
        quantityPerBatchField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        // Alignment 11 is SwingConstants.TRAILING, which means right in left-to-right locales and
        // left in right-to-left ones, unlike the fixed RIGHT used on the quantity fields of the
        // Basic tab.
        quantityPerBatchField.setHorizontalAlignment(11);
        quantityPerBatchField.setText("1");
        quantityPerBatchField.setToolTipText("Maximum that can be carried by shipping method");
        quantityPerBatchField.setFont(new Font("Segoe UI", 1, 13));
        freeShippingCheck.setFont(new Font("Segoe UI", 0, 11));
        // No listener is attached to freeShippingCheck; the minimum quantity field beside it is
        // also listener-free.
        freeShippingCheck.setText("Enable FREE Shipping");
        freeShippingCheck.setOpaque(false);
        shelfLabel11.setDisplayedMnemonic('z');
        shelfLabel11.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel11.setHorizontalAlignment(2);
        shelfLabel11.setText("Shiping Method (Max. Qty)");
        itemLengthField.setText("0.0");
        itemLengthField.setToolTipText("Lenght");
        itemLengthField.setFont(new Font("Segoe UI", 1, 13));
        itemLengthField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemLengthFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemLengthFieldFocusLost(evt);
            }
        });
        shelfLabel7.setDisplayedMnemonic('z');
        shelfLabel7.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel7.setHorizontalAlignment(2);
        shelfLabel7.setText("FREE Shipping (Min. Qty)");
        fragileItemCheck.setFont(new Font("Segoe UI", 0, 11));
        // Fragile flag with no listener; it shares a row with transitTimeField.
        fragileItemCheck.setText("Fragile Item");
        fragileItemCheck.setOpaque(false);
        minimumOrderFreeShippingField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        minimumOrderFreeShippingField.setHorizontalAlignment(11);
        minimumOrderFreeShippingField.setText("1");
        minimumOrderFreeShippingField.setToolTipText("Maximum that can be carried by shipping method");
        minimumOrderFreeShippingField.setFont(new Font("Segoe UI", 1, 13));
        itemDescLabel1.setFont(new Font("Segoe UI", 1, 11));
        itemDescLabel1.setText("Shipping Parameters");
        // Vertical alignment and text position 1 are SwingConstants.TOP, which pins the "Shipping
        // Parameters" caption to the top of its cell when the row is taller than the text.
        itemDescLabel1.setVerticalAlignment(1);
        itemDescLabel1.setVerticalTextPosition(1);
        shelfLabel6.setDisplayedMnemonic('z');
        shelfLabel6.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel6.setHorizontalAlignment(2);
        shelfLabel6.setText("Transit Expiration in Hours");
        shelfLabel3.setDisplayedMnemonic('z');
        shelfLabel3.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel3.setHorizontalAlignment(2);
        shelfLabel3.setText("Weight in Grams (g)");
        transitTimeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        transitTimeField.setHorizontalAlignment(11);
        transitTimeField.setText("1");
        transitTimeField.setToolTipText("Maximum that can be carried by shipping method");
        transitTimeField.setFont(new Font("Segoe UI", 1, 13));
        weightInGramsField.setFont(new Font("Segoe UI", 1, 13));
        // Weight gets focus handlers but no action listener, so only leaving the field runs
        // weightInGramsFieldFocusLost.
        weightInGramsField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.weightInGramsFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.weightInGramsFieldFocusLost(evt);
            }
        });
        // Removing the scroll pane's own border leaves only the 5 px light grey viewport border
        // around the remarks text.
        jScrollPane2.setBorder(null);
        // The 5 px grey viewport border gives the remarks area an inset without adding a
        // component.
        jScrollPane2.setViewportBorder(BorderFactory.createLineBorder(new Color(236, 236, 236), 5));
        // The 20 columns and 5 rows only set a preferred size. The layout fixes the scroll pane at
        // 58 px high, so the area scrolls vertically well before five rows fill it. Line wrap with
        // word style breaks at spaces, which keeps a horizontal scrollbar from appearing for
        // normal text.
        productRemarksArea1.setColumns(20);
        productRemarksArea1.setFont(new Font("Segoe UI", 0, 14));
        productRemarksArea1.setLineWrap(true);
        productRemarksArea1.setRows(5);
        productRemarksArea1.setWrapStyleWord(true);
        productRemarksArea1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane2.setViewportView(productRemarksArea1);
        catTwoLabel7.setDisplayedMnemonic('t');
        catTwoLabel7.setFont(new Font("Segoe UI", 1, 11));
        catTwoLabel7.setForeground(new Color(51, 51, 51));
        catTwoLabel7.setHorizontalAlignment(2);
        catTwoLabel7.setText("<html><p style=\"padding:3px;\">How To Use/Remarks To Print On Receipts</p></html>");
        // Starts at "60" under the label asking for the number of days before the expiry alert.
        expireAlertRatioField.setText("60");
        expireAlertRatioField.setToolTipText("Exchange Rate at Purchase");
        expireAlertRatioField.setFont(new Font("Segoe UI", 1, 13));
        // Enter runs expireAlertRatioFieldActionPerformed and leaving the field runs
        // expireAlertRatioFieldFocusLost.
        expireAlertRatioField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.expireAlertRatioFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.expireAlertRatioFieldFocusLost(evt);
            }
        });
        expireAlertRatioField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.expireAlertRatioFieldActionPerformed(evt);
            }
        });
        vatRateLabel1.setFont(new Font("Segoe UI", 1, 11));
        vatRateLabel1.setText("Number of Days To Expiring Alert Notfication");
        GroupLayout advancedTabBoxPanelLayout = new GroupLayout(advancedTabBoxPanel);
        advancedTabBoxPanel.setLayout(advancedTabBoxPanelLayout);
        // The shipping block ends with a flexible gap of preferred 141 px, so the fixed-width
        // fields (transit 160, weight 124, width 71, height 79, length 73 px) stay at their sizes
        // and do not spread across the tab.
        advancedTabBoxPanelLayout.setHorizontalGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(catTwoLabel7)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(transitTimeField, -2, 160, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(fragileItemCheck))
                .addComponent(shelfLabel6).addComponent(shelfLabel7)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(weightInGramsField, -2, 124, -2).addComponent(shelfLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(itemWidthField, -2, 71, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(itemHeightField, -2, 79, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(itemLengthField, -2, 73, -2))
                .addComponent(shelfLabel4)))
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addComponent(minimumOrderFreeShippingField, -2, 87, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(freeShippingCheck))
                .addComponent(supplierNoticeEachOrderCheck, -2, 336, -2).addComponent(catTwoLabel3, -2, 120, -2))
                .addGap(0, 141, 32767))
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane2).addComponent(vatRateLabel1, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addComponent(supplierNoticeAtReOrderLevelCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(doNothingCheck))
                .addComponent(takePreOrderCheck1)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(itemDescLabel1, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                .addComponent(shelfLabel5, GroupLayout.Alignment.LEADING, -1, 117, 32767)
                .addComponent(shippingMethodCombo, GroupLayout.Alignment.LEADING, 0, 117, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(shelfLabel11, -1, -1, 32767).addComponent(quantityPerBatchField, -2, 137, -2))))
                .addGap(0, 0, 32767))
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addComponent(expireAlertRatioField, -2, 105, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(neverSellIfExpireCheck, -1, 385, 32767))).addContainerGap()))));
        // The remarks scroll pane is fixed at 58 px high. A stretchable gap of preferred 264 px
        // above the transit-time row sends the transit and free-shipping rows to the bottom of the
        // Advanced tab.
        advancedTabBoxPanelLayout.setVerticalGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addGap(8, 8, 8)
                .addComponent(catTwoLabel7, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane2, -2, 58, -2).addGap(1, 1, 1).addComponent(catTwoLabel3, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(supplierNoticeEachOrderCheck, -2, 18, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(supplierNoticeAtReOrderLevelCheck, -2, 18, -2).addComponent(doNothingCheck, -2, 18, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(takePreOrderCheck1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(vatRateLabel1, -2, 20, -2)
                .addGap(6, 6, 6)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(neverSellIfExpireCheck, -2, 20, -2).addComponent(expireAlertRatioField, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, -1, 32767).addComponent(itemDescLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(shelfLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(shippingMethodCombo, -2, -1, -2))
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(shelfLabel11)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(quantityPerBatchField, -2, -1, -2)))
                .addGap(12, 12, 12)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                advancedTabBoxPanelLayout.createSequentialGroup().addComponent(shelfLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(itemWidthField, -2, -1, -2).addComponent(itemHeightField, -2, -1, -2)
                .addComponent(itemLengthField, -2, -1, -2)))
                .addGroup(GroupLayout.Alignment.TRAILING,
                advancedTabBoxPanelLayout.createSequentialGroup().addComponent(shelfLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(weightInGramsField, -2, -1, -2)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 264, 32767).addComponent(shelfLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(transitTimeField, -2, -1, -2).addComponent(fragileItemCheck, -2, 18, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(shelfLabel7)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(minimumOrderFreeShippingField, -2, -1, -2).addComponent(freeShippingCheck, -2, 18, -2))
                .addContainerGap()));
        // Index 5, the last tab.
        jTabbedPane1.addTab("Advanced", advancedTabBoxPanel);
        jToolBar1.setFloatable(false);
        // Rollover makes toolbar buttons draw their border only while the mouse is over them.
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);
        saveToStockNowButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
        // The mnemonic lets Alt+A fire this button even though it cannot take focus. The key works
        // from anywhere in the focused window, including while a text field still holds
        // unprocessed input.
        saveToStockNowButton.setMnemonic('a');
        saveToStockNowButton.setText("Add Item To Inventory Now");
        // Toolbar and action buttons are made non-focusable throughout. A text field being edited
        // therefore keeps focus when one of them is clicked. Its focusLost handler does not run
        // before the button's actionPerformed, so a handler behind a button cannot count on
        // focusLost having already processed the last typed value.
        saveToStockNowButton.setFocusable(false);
        saveToStockNowButton.setFont(new Font("Segoe UI", 1, 11));
        saveToStockNowButton.setOpaque(false);
        // The only action of the save button. With the button not focusable, a value typed into a
        // field just before clicking has not passed through that field's focusLost handler when
        // this runs.
        saveToStockNowButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.saveToStockNowButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveToStockNowButton);
        // Separates the save button from the three reset and close buttons that follow.
        jToolBar1.add(jSeparator4);
        // resetFieldsButton1 shows "Reset All", resetFieldsButton shows "Reset" and
        // resetFieldsButton2 shows "Close". Each is wired to the handler named after its own
        // variable, not after its caption.
        resetFieldsButton1.setText("Reset All");
        resetFieldsButton1.setFocusable(false);
        resetFieldsButton1.setFont(new Font("Segoe UI", 0, 11));
        resetFieldsButton1.setHorizontalTextPosition(0);
        resetFieldsButton1.setOpaque(false);
        resetFieldsButton1.setVerticalTextPosition(3);
        // Like the save button, this does not take focus, so focus stays in the field being edited
        // after the click.
        resetFieldsButton1.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.resetFieldsButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton1);
        resetFieldsButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
        resetFieldsButton.setText("Reset");
        resetFieldsButton.setFocusable(false);
        resetFieldsButton.setFont(new Font("Segoe UI", 0, 11));
        resetFieldsButton.setOpaque(false);
        resetFieldsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.resetFieldsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton);
        // Captioned "Close" with the cancel icon, and routed to resetFieldsButton2ActionPerformed.
        resetFieldsButton2.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
        resetFieldsButton2.setText("Close");
        resetFieldsButton2.setFocusable(false);
        resetFieldsButton2.setFont(new Font("Segoe UI", 0, 11));
        resetFieldsButton2.setOpaque(false);
        resetFieldsButton2.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.resetFieldsButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton2);
        // The layout is bound to this panel itself, so it has to be created here, inside the panel
        // whose children it arranges.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The tabbed pane is fixed at 521 px wide (PREFERRED_SIZE on both ends), and
        // inputDataInvoiceTableView takes all remaining width. The header strip and jToolBar1 span
        // the full width; the toolbar's preferred width of 1539 px sets the form's preferred width
        // but can still shrink to its default minimum.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, -1, -1, 32767).addComponent(jToolBar1, -1, 1539, 32767)
                .addGroup(layout.createSequentialGroup().addComponent(jTabbedPane1, -2, 521, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(inputDataInvoiceTableView, -1, -1, 32767)));
        // Header and bottom toolbar keep their preferred heights. The tabs and the table view
        // share the middle row and absorb every change in window height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addComponent(tGrayThemeSimplePanel1, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jTabbedPane1)
                .addComponent(inputDataInvoiceTableView, -1, -1, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar1, -2, -1, -2)));
    }
}
