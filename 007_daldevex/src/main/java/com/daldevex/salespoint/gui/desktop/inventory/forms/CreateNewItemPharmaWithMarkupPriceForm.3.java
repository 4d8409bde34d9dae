package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.michaelbaranov.microba.common.CommitEvent;
import com.michaelbaranov.microba.common.CommitListener;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelListener;

/**
 * Form for adding a pharmaceutical product to stock, with markup-based pricing.
 */
public class CreateNewItemPharmaWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel implements
        DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>,
        IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener,
        PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener,
        TableModelListener {

    /**
     * None of these fields has an initializer. Each stays null until initComponents assigns it, so
     * nothing may touch them before that method has run.
     */
    private javax.swing.JButton addNewCategoryButton;
    private javax.swing.JButton addNewSupplierAction;
    private javax.swing.JButton addRawItemsButton;
    private javax.swing.JButton addRelatedItemsButton;
    private TGrayThemeSimplePanel advancedTabBoxPanel;
    private javax.swing.JComboBox ageGroupCombo;
    private com.michaelbaranov.microba.calendar.DatePicker arrivalDateField;
    private javax.swing.JCheckBox autoDepreciateCheck;
    private javax.swing.JCheckBox autoUpdateRawCheck;
    private javax.swing.JMenuItem backToBasicOptionsCheck;
    private javax.swing.ButtonGroup barcodeTypeButtonGroup;
    private javax.swing.JLabel barcodelabel;
    private javax.swing.JLabel barcodelabel1;
    private javax.swing.JLabel barcodelabel2;
    private TGrayThemeSimplePanel basicFaceInputPanel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField batchGroupNoField;
    private javax.swing.JButton bluetoothButton;
    private javax.swing.JButton bluetoothButton1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField bulkCostPriceField;
    private javax.swing.JComboBox bulkCurrChoiceCombo;
    private javax.swing.JCheckBox bulkPricingEnableCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField cartonQuantityField;
    private javax.swing.JLabel catFiveLabel;
    private javax.swing.JLabel catFourLabel;
    private javax.swing.JLabel catFourLabel1;
    private javax.swing.JLabel catOneLabel;
    private javax.swing.JLabel catThreeLabel;
    private javax.swing.JLabel catThreeLabel1;
    private javax.swing.JLabel catTwoLabel;
    private javax.swing.JLabel catTwoLabel3;
    private javax.swing.JLabel catTwoLabel4;
    private javax.swing.JLabel catTwoLabel5;
    private javax.swing.JLabel catTwoLabel6;
    private javax.swing.JLabel catTwoLabel7;
    private javax.swing.JButton choosePictureFileButton;
    private javax.swing.JButton clearAllButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField costPriceField;
    private javax.swing.JLabel costPriceLabel;
    private javax.swing.JLabel costPriceLabel1;
    private javax.swing.JLabel costPriceLabel2;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField costVATRateField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField couponCodeField;
    private javax.swing.JComboBox currChoiceCombo;
    private javax.swing.JLabel dateArrivalLabel;
    private javax.swing.JLabel dateArrivalLabel1;
    private javax.swing.JLabel dateExpireLabel;
    private javax.swing.JLabel dateExpireLabel1;
    private javax.swing.JLabel descLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField descriptionField;
    private javax.swing.JCheckBox doNothingCheck;
    private javax.swing.JCheckBox dontRoundUpCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField drugAgencyCodeFeld;
    private javax.swing.JCheckBox enableExactVolumeDiscountMatchCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField exchangeRateBulkField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField exchangeRateField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField expireAlertDateRangeField;
    private com.michaelbaranov.microba.calendar.DatePicker expireDateField;
    private javax.swing.JLabel fileUploadInfoLabel;
    private javax.swing.JLabel fileUploadInfoLabel1;
    private javax.swing.JCheckBox fragileItemCheck;
    private javax.swing.JCheckBox freeShippingCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField groupBarcodeField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox groupCodeBox;
    private javax.swing.JLabel headerLabel;
    private javax.swing.JComboBox humanTypeField;
    private javax.swing.JCheckBox includeVATCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemBulkpromoPriceField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemColorField;
    private javax.swing.JLabel itemDescLabel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemHeightField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemLabelField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemLengthField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemLocationField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemManufacturerBarcodeField;
    private javax.swing.JCheckBox itemNotForSaleCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemSizeField;
    private javax.swing.JCheckBox itemTaxableCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemTypeField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemWidthField;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JToolBar jToolBar4;
    private javax.swing.JToolBar jToolBar7;
    private javax.swing.JToolBar jToolBar8;
    private javax.swing.JToolBar jToolBar9;
    private javax.swing.JLabel labelMessage;
    private javax.swing.JLabel labelMessage1;
    private javax.swing.JLabel labelMessage2;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField loyaltyBulkPriceField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField loyaltyPriceField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField markupRateField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField maxQtyPerDeliveryPeriod;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox measureUnitsCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField minimumOrderFreeShippingField;
    private javax.swing.JCheckBox negotiableCheck;
    private javax.swing.JCheckBox neverExpireCheck;
    private javax.swing.JCheckBox neverSellIfExpireCheck;
    private javax.swing.JCheckBox notifyOnExpiryCheck;
    private javax.swing.JLabel qtyLabel;

    /**
     * Builds the whole form in three stages: it creates every component, then configures each one,
     * then lays out the six tabs and the toolbar. All creation happens before any configuration.
     * That lets later calls such as setLabelFor, ButtonGroup.add and the GroupLayout groups refer
     * to any component without depending on the order of the configuration blocks. Any new
     * component must be created in the first stage, or those calls will receive null.
     */
    private void initComponents() {
        // Creation comes first, and only creation. Several configuration blocks below point at
        // components set up further down: costPriceLabel at costPriceField, barcodelabel2 at
        // itemManufacturerBarcodeField, qtyLabel2 at quantityField. Those links only work because
        // every instance already exists.
        barcodeTypeButtonGroup = new javax.swing.ButtonGroup();
        vatButtonGroup = new javax.swing.ButtonGroup();
        optionsMenu = new javax.swing.JPopupMenu();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        openAdditionalOptionsItem = new javax.swing.JMenuItem();
        backToBasicOptionsCheck = new javax.swing.JMenuItem();
        resetCheck = new javax.swing.JMenuItem();
        notifyOnExpiryCheck = new javax.swing.JCheckBox();
        sellsInCartonCheck = new javax.swing.JCheckBox();
        slashPricesCheck = new javax.swing.JCheckBox();
        autoDepreciateCheck = new javax.swing.JCheckBox();
        vatExcludeCheck = new javax.swing.JCheckBox();
        ageGroupCombo = new javax.swing.JComboBox();
        dateExpireLabel1 = new javax.swing.JLabel();
        arrivalDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        dateArrivalLabel1 = new javax.swing.JLabel();
        roundedUpButtonGroup = new javax.swing.ButtonGroup();
        itemNotForSaleCheck = new javax.swing.JCheckBox();
        procurementNoticeGroup = new javax.swing.ButtonGroup();
        sellsInCartonsCheck = new javax.swing.JCheckBox();
        bluetoothButton = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        picturePanel1 = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        pictureUploadProgressbar = new javax.swing.JProgressBar();
        fileUploadInfoLabel = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        sellingPriceLabel5 = new javax.swing.JLabel();
        supplierDiscountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellingPriceLabel6 = new javax.swing.JLabel();
        unitPermittedDiscountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        volumePricingModelTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        sellingPriceLabel4 = new javax.swing.JLabel();
        catTwoLabel5 = new javax.swing.JLabel();
        shopItemAttributesTablePanel1 = new com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel();
        currChoiceCombo = new javax.swing.JComboBox();
        exchangeRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        costPriceLabel = new javax.swing.JLabel();
        sellingPriceLabel3 = new javax.swing.JLabel();
        priceAdjustGroup = new javax.swing.ButtonGroup();
        bulkPricingEnableCheck = new javax.swing.JCheckBox();
        totalBulkSellPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellingPriceLabel10 = new javax.swing.JLabel();
        couponCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        barcodelabel2 = new javax.swing.JLabel();
        maxQtyPerDeliveryPeriod = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        shelfLabel9 = new javax.swing.JLabel();
        productionPeriodPerOrderField = new com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField();
        shelfLabel8 = new javax.swing.JLabel();
        bluetoothButton1 = new javax.swing.JButton();
        neverExpireCheck = new javax.swing.JCheckBox();
        itemColorField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        catFourLabel = new javax.swing.JLabel();
        shelfLabel1 = new javax.swing.JLabel();
        useSimpleBarcodeStyleCheck = new javax.swing.JCheckBox();
        groupCodeBox = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox();
        uniqueCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        dateArrivalLabel = new javax.swing.JLabel();
        shelfLocationField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
        catFiveLabel = new javax.swing.JLabel();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        headerLabel = new javax.swing.JLabel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        basicFaceInputPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jToolBar7 = new javax.swing.JToolBar();
        searchItemDetailsButton = new javax.swing.JButton();
        catOneLabel = new javax.swing.JLabel();
        itemTypeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        catTwoLabel = new javax.swing.JLabel();
        catThreeLabel = new javax.swing.JLabel();
        itemLabelField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        barcodelabel = new javax.swing.JLabel();
        humanTypeField = new javax.swing.JComboBox();
        itemManufacturerBarcodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        jToolBar8 = new javax.swing.JToolBar();
        addNewCategoryButton = new javax.swing.JButton();
        sellingPriceLabel = new javax.swing.JLabel();
        sellingPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        useInternalCode = new javax.swing.JCheckBox();
        useManuBarcodeCheck = new javax.swing.JCheckBox();
        expireDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        dateExpireLabel = new javax.swing.JLabel();
        bulkCostPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        costPriceLabel1 = new javax.swing.JLabel();
        bulkCurrChoiceCombo = new javax.swing.JComboBox();
        shelfLabel13 = new javax.swing.JLabel();
        exchangeRateBulkField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        costPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        costPriceLabel2 = new javax.swing.JLabel();
        qtyPerCartonField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        qtyLabel2 = new javax.swing.JLabel();
        unitBulkPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellingPriceLabel1 = new javax.swing.JLabel();
        catTwoLabel4 = new javax.swing.JLabel();
        supplierOptionCombo = new javax.swing.JComboBox();
        jToolBar9 = new javax.swing.JToolBar();
        addNewSupplierAction = new javax.swing.JButton();
        cartonQuantityField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        qtyLabel3 = new javax.swing.JLabel();
        quantityField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        qtyLabel = new javax.swing.JLabel();
        batchGroupNoField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
        shelfLabel = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        descLabel = new javax.swing.JLabel();
        descriptionField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
        printLabelNow = new javax.swing.JCheckBox();
        catThreeLabel1 = new javax.swing.JLabel();
        drugAgencyCodeFeld = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        itemSizeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        catFourLabel1 = new javax.swing.JLabel();
        priceDetailsForm = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        itemTaxableCheck = new javax.swing.JCheckBox();
        costVATRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellVatRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        vatRateLabel = new javax.swing.JLabel();
        vatRateLabel2 = new javax.swing.JLabel();
        loyaltyPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        loyaltyBulkPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellingPriceLabel8 = new javax.swing.JLabel();
        sellingPriceLabel9 = new javax.swing.JLabel();
        sellingPriceLabel7 = new javax.swing.JLabel();
        itemBulkpromoPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        promoPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellingPriceLabel2 = new javax.swing.JLabel();
        enableExactVolumeDiscountMatchCheck = new javax.swing.JCheckBox();
        negotiableCheck = new javax.swing.JCheckBox();
        markupRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        shelfLabel12 = new javax.swing.JLabel();
        includeVATCheck = new javax.swing.JCheckBox();
        price100RoundCheck = new javax.swing.JCheckBox();
        dontRoundUpCheck = new javax.swing.JCheckBox();
        price10RoundCheck = new javax.swing.JCheckBox();
        price1000RoundCheck = new javax.swing.JCheckBox();
        groupBarcodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        barcodelabel1 = new javax.swing.JLabel();
        measureUnitsCombo = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox();
        qtyLabel4 = new javax.swing.JLabel();
        relatedProductsPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jToolBar3 = new javax.swing.JToolBar();
        resetRelatedItemsTableButton = new javax.swing.JButton();
        addRelatedItemsButton = new javax.swing.JButton();
        labelMessage1 = new javax.swing.JLabel();
        relatedProductsTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        rawMaterialMixPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        rawMaterialTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        autoUpdateRawCheck = new javax.swing.JCheckBox();
        labelMessage = new javax.swing.JLabel();
        jToolBar2 = new javax.swing.JToolBar();
        addRawItemsButton = new javax.swing.JButton();
        resetButton = new javax.swing.JButton();
        clearAllButton = new javax.swing.JButton();
        rawDeductTypeCombo = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox();
        qtyLabel5 = new javax.swing.JLabel();
        shippingDetailsPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        sellOnlineCheck = new javax.swing.JCheckBox();
        labelMessage2 = new javax.swing.JLabel();
        picturePanel2 = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        pictureUploadProgressbar1 = new javax.swing.JProgressBar();
        fileUploadInfoLabel1 = new javax.swing.JLabel();
        jToolBar4 = new javax.swing.JToolBar();
        choosePictureFileButton = new javax.swing.JButton();
        advancedTabBoxPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        expireAlertDateRangeField = new com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField();
        neverSellIfExpireCheck = new javax.swing.JCheckBox();
        vatRateLabel1 = new javax.swing.JLabel();
        supplierNoticeEachOrderCheck = new javax.swing.JCheckBox();
        supplierNoticeAtReOrderLevelCheck = new javax.swing.JCheckBox();
        catTwoLabel3 = new javax.swing.JLabel();
        doNothingCheck = new javax.swing.JCheckBox();
        storePointCombo = new javax.swing.JComboBox();
        catTwoLabel6 = new javax.swing.JLabel();
        itemLocationField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        shelfLabel14 = new javax.swing.JLabel();
        reOrderLevelField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        shelfLabel10 = new javax.swing.JLabel();
        takePreOrderCheck1 = new javax.swing.JCheckBox();
        shelfLabel4 = new javax.swing.JLabel();
        shippingMethodCombo = new javax.swing.JComboBox();
        itemWidthField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        shelfLabel5 = new javax.swing.JLabel();
        itemHeightField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        quantityPerBatchField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        freeShippingCheck = new javax.swing.JCheckBox();
        shelfLabel11 = new javax.swing.JLabel();
        itemLengthField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        shelfLabel7 = new javax.swing.JLabel();
        fragileItemCheck = new javax.swing.JCheckBox();
        minimumOrderFreeShippingField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        itemDescLabel1 = new javax.swing.JLabel();
        shelfLabel6 = new javax.swing.JLabel();
        shelfLabel3 = new javax.swing.JLabel();
        transitTimeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        weightInGramsField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        suppliesInfoPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        productRemarksArea = new javax.swing.JTextArea();
        catTwoLabel7 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        saveToStockNowButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        resetFieldsButton1 = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        resetFieldsButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        resetFieldsButton2 = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();

        // Added before the items, so the separator sits at the top of the popup, above the three
        // entries.
        optionsMenu.add(jSeparator1);

        openAdditionalOptionsItem.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // The bundle is looked up once and shared by the three menu items below. getBundle throws
        // MissingResourceException if "ha/lang/UIAlerts" cannot be found, and getString throws the
        // same exception for a missing key. Either failure stops initComponents at this point.
        final ResourceBundle bundle = ResourceBundle.getBundle("ha/lang/UIAlerts");
        // The menu texts come from the bundle, but most of the visible form text below is written
        // into the code. Changing the locale changes only these entries.
        openAdditionalOptionsItem.setText(bundle.getString("inventory.newform.openadditionaloption"));
        openAdditionalOptionsItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openAdditionalOptionsItemActionPerformed(evt);
            }
        });
        // The menu order is separator, "open additional options", "back to basic", then reset.
        optionsMenu.add(openAdditionalOptionsItem);

        backToBasicOptionsCheck.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        backToBasicOptionsCheck.setText(bundle.getString("inventory.newform.backtobasic"));
        backToBasicOptionsCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backToBasicOptionsCheckActionPerformed(evt);
            }
        });
        optionsMenu.add(backToBasicOptionsCheck);

        resetCheck.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        resetCheck.setText(bundle.getString("inventory.newform.resetbutton"));
        // No action listener is attached to resetCheck in this method. Choosing it from the popup
        // just closes the menu unless a listener is added elsewhere.
        optionsMenu.add(resetCheck);

        // White text only reads on a dark background. These five check boxes rely on whatever
        // surface they are shown on being dark.
        notifyOnExpiryCheck.setForeground(new java.awt.Color(255, 255, 255));
        // Starts ticked, so expiry notification is on by default.
        notifyOnExpiryCheck.setSelected(true);
        notifyOnExpiryCheck.setText("Notify Me");

        sellsInCartonCheck.setForeground(new java.awt.Color(255, 255, 255));
        sellsInCartonCheck.setText("Sells Only Cartons");
        sellsInCartonCheck.setToolTipText("Will Auto Apply Bulk Price At POS");
        sellsInCartonCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                sellsInCartonCheckItemStateChanged(evt);
            }
        });

        slashPricesCheck.setForeground(new java.awt.Color(255, 255, 255));
        slashPricesCheck.setText("Slash Sales Prices After Each Depreciation");
        slashPricesCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                slashPricesCheckItemStateChanged(evt);
            }
        });

        autoDepreciateCheck.setForeground(new java.awt.Color(255, 255, 255));
        // Starts ticked, so automatic depreciation is on by default. slashPricesCheck, which is
        // tied to it in meaning, starts clear.
        autoDepreciateCheck.setSelected(true);
        autoDepreciateCheck.setText("Depreciate Value Of Item Automatically");
        autoDepreciateCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                autoDepreciateCheckItemStateChanged(evt);
            }
        });

        vatExcludeCheck.setForeground(new java.awt.Color(255, 255, 255));
        vatExcludeCheck.setText("VAT Excluded");

        ageGroupCombo.setFont(new java.awt.Font("Segoe UI", 1, 15)); // NOI18N
        // The age groups are literal strings. "All" comes first and is the default selection. Code
        // matching on these values must use the exact text, such as "0-9m" or "1+ yrs".
        ageGroupCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "All", "New Born", "0-9m", "1+ yrs", "5+ yrs", "12+ yrs", "18+ yrs", "21+ yrs", "40+ yrs" }));
        ageGroupCombo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        ageGroupCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                ageGroupComboFocusGained(evt);
            }
        });

        // There is no setLabelFor, so the 'h' mnemonic on this label only decorates the text.
        dateExpireLabel1.setDisplayedMnemonic('h');
        dateExpireLabel1.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        dateExpireLabel1.setForeground(new java.awt.Color(51, 51, 51));
        dateExpireLabel1.setText("Applicable Age Group");

        arrivalDateField.setBackground(new java.awt.Color(255, 255, 255));
        arrivalDateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                arrivalDateFieldActionPerformed(evt);
            }
        });

        dateArrivalLabel1.setDisplayedMnemonic('h');
        dateArrivalLabel1.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        dateArrivalLabel1.setText("Supply Date");

        itemNotForSaleCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Starts ticked. A new batch is held back from sale until earlier batches sell out, unless
        // the user clears the box.
        itemNotForSaleCheck.setSelected(true);
        itemNotForSaleCheck.setText("<html>Item Not For Sale Till Other Batches Sell Out (FIFO)</html>");
        itemNotForSaleCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                itemNotForSaleCheckItemStateChanged(evt);
            }
        });

        sellsInCartonsCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellsInCartonsCheck.setText("Wholesale Units");
        sellsInCartonsCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                sellsInCartonsCheckItemStateChanged(evt);
            }
        });

        bluetoothButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // getResource returns null when the image is not on the classpath. new ImageIcon with a
        // null URL then throws NullPointerException, which aborts initComponents and leaves the
        // form half built. Every icon loaded below in this way depends on its file being packaged
        // under that path.
        bluetoothButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png"))); // NOI18N
        bluetoothButton.setText("Send By Bluetooth From Another Device...");
        // Not focusable, so pressing it leaves keyboard focus in the current field.
        bluetoothButton.setFocusable(false);
        bluetoothButton.setOpaque(false);
        bluetoothButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bluetoothButtonActionPerformed(evt);
            }
        });

        jButton2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        jButton2.setText("Add Another...");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setOpaque(false);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        picturePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(247, 247, 247), 3));
        // Both picture panels set this flag the same way. Change them together if the flag
        // changes.
        picturePanel1.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel.setFont(new java.awt.Font("Segoe UI", 2, 11)); // NOI18N
        fileUploadInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel.setText("Double-Click or Drag Picture to Surface to Upload Now...");

        // Inside the picture surface, the progress bar and the hint text stretch across the width
        // with a container gap at each side.
        final GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(
            picturePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(picturePanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(picturePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(pictureUploadProgressbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(fileUploadInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // The top gap has a preferred size of 286 and grows without limit. That pushes the
        // progress bar and the 26-pixel-high hint to the bottom edge, 7 pixels above it, whatever
        // height the panel gets.
        picturePanel1Layout.setVerticalGroup(
            picturePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(picturePanel1Layout.createSequentialGroup()
                    .addContainerGap(286, Short.MAX_VALUE)
                    .addComponent(pictureUploadProgressbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(fileUploadInfoLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addGap(7, 7, 7))
        );

        jLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        jLabel1.setText("<html>Write Briefly About This Product (Tips for Shoppers)</html>");

        // There is no setLabelFor here, so the 'p' mnemonic is only underlined. Pressing it moves
        // focus nowhere.
        sellingPriceLabel5.setDisplayedMnemonic('p');
        sellingPriceLabel5.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel5.setText("Permitted Staff Discount (max permitted at sale)");

        supplierDiscountField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        supplierDiscountField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                supplierDiscountFieldFocusGained(evt);
            }
        });

        sellingPriceLabel6.setDisplayedMnemonic('p');
        sellingPriceLabel6.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel6.setText("Unit Purchase Discount (from supplier)");

        unitPermittedDiscountField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        unitPermittedDiscountField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                unitPermittedDiscountFieldFocusGained(evt);
            }
        });

        volumePricingModelTable.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        sellingPriceLabel4.setDisplayedMnemonic('p');
        sellingPriceLabel4.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel4.setText("Advanced Volume Pricing Plans");

        catTwoLabel5.setDisplayedMnemonic('t');
        catTwoLabel5.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catTwoLabel5.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel5.setText("<html><p style=\"padding:3px;\">Choose store department to reserve for</p></html>");

        currChoiceCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        // The currency entries are plain strings, and the same list is repeated for
        // bulkCurrChoiceCombo. Both lists have to be changed together, or the unit and bulk cost
        // fields will offer different currencies. "NGN" is first and so is selected by default.
        currChoiceCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "NGN", "USD", "EUR", "AED", "GBP", "CNY", "RSA" }));
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // A JComboBox sends two item events for each new pick: DESELECTED for the old entry, then
        // SELECTED for the new one. currChoiceComboItemStateChanged therefore runs twice per
        // change unless it filters on evt.getStateChange().
        currChoiceCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                currChoiceComboItemStateChanged(evt);
            }
        });
        currChoiceCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                currChoiceComboFocusGained(evt);
            }
        });

        // Unlike exchangeRateBulkField, this field starts with no text and is enabled. Code
        // reading it must handle an empty value.
        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        exchangeRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                exchangeRateFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                exchangeRateFieldFocusLost(evt);
            }
        });
        exchangeRateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exchangeRateFieldActionPerformed(evt);
            }
        });

        costPriceLabel.setDisplayedMnemonic('p');
        costPriceLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        costPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // A displayed mnemonic moves focus only when setLabelFor names a target. Here Alt+P goes
        // to costPriceField. Several labels in this form also use 'p', so Alt+P does not single
        // out this one field.
        costPriceLabel.setLabelFor(costPriceField);
        costPriceLabel.setText("<html>Unit cost price</html>");

        sellingPriceLabel3.setDisplayedMnemonic('p');
        sellingPriceLabel3.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel3.setText("Internet Price");

        bulkPricingEnableCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        bulkPricingEnableCheck.setText("<html>Enable bulk price</html>");
        bulkPricingEnableCheck.setOpaque(false);
        bulkPricingEnableCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                bulkPricingEnableCheckItemStateChanged(evt);
            }
        });

        totalBulkSellPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        totalBulkSellPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                totalBulkSellPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel10.setDisplayedMnemonic('p');
        sellingPriceLabel10.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel10.setText("Total Bulk Price");

        // This tooltip repeats the group-code text set on groupBarcodeField further down.
        couponCodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        couponCodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        couponCodeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        couponCodeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                couponCodeFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                couponCodeFieldFocusLost(evt);
            }
        });
        couponCodeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                couponCodeFieldActionPerformed(evt);
            }
        });

        barcodelabel2.setDisplayedMnemonic('h');
        barcodelabel2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Alt+H from this label goes to itemManufacturerBarcodeField, not to couponCodeField,
        // which this label names.
        barcodelabel2.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel2.setText("Discount Coupon");

        maxQtyPerDeliveryPeriod.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        maxQtyPerDeliveryPeriod.setHorizontalAlignment(SwingConstants.TRAILING);
        // Starts at 1 rather than empty, so the field always holds a number.
        maxQtyPerDeliveryPeriod.setText("1");
        maxQtyPerDeliveryPeriod.setToolTipText("Maximum that can be carried by shipping method");
        maxQtyPerDeliveryPeriod.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        shelfLabel9.setDisplayedMnemonic('z');
        shelfLabel9.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel9.setText("Max. supply volume per period specified");

        shelfLabel8.setDisplayedMnemonic('z');
        shelfLabel8.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel8.setText("supply duration period per order");

        bluetoothButton1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        bluetoothButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png"))); // NOI18N
        bluetoothButton1.setText("Send By Bluetooth...");
        bluetoothButton1.setFocusable(false);
        bluetoothButton1.setOpaque(false);
        bluetoothButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bluetoothButton1ActionPerformed(evt);
            }
        });

        neverExpireCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        neverExpireCheck.setText("Never Expires");
        neverExpireCheck.setOpaque(false);

        itemColorField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemColorField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        catFourLabel.setDisplayedMnemonic('c');
        catFourLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catFourLabel.setForeground(new java.awt.Color(51, 51, 51));
        catFourLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFourLabel.setLabelFor(itemColorField);
        catFourLabel.setText("Product Spec./Unique Info:");

        shelfLabel1.setDisplayedMnemonic('z');
        shelfLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel1.setText("Shelf Name");

        useSimpleBarcodeStyleCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        useSimpleBarcodeStyleCheck.setText("<html>Use Simple Style Barcode Below</html>");
        useSimpleBarcodeStyleCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                useSimpleBarcodeStyleCheckItemStateChanged(evt);
            }
        });

        groupCodeBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The column names are copied into a new Vector, and that Vector becomes the model's list.
        // Later changes to the collection returned by getExcelSheetColumnNames do not show up in
        // this combo box. The first name in it is selected at start.
        groupCodeBox.setModel(new javax.swing.DefaultComboBoxModel(new Vector(CommonDataUtils.getExcelSheetColumnNames())));
        groupCodeBox.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        // groupCodeBox fires DESELECTED and SELECTED on each change, so
        // groupCodeBoxItemStateChanged sees two events per pick.
        groupCodeBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                groupCodeBoxItemStateChanged(evt);
            }
        });
        groupCodeBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                groupCodeBoxFocusGained(evt);
            }
        });

        uniqueCodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        // Setting an Action on a JTextField makes that action fire when Enter is pressed in the
        // field. It also copies the action's enabled state and tooltip onto the field. The border
        // and font are set around it and are not affected by it.
        uniqueCodeField.setAction(new CreateUniqueCodeAction());
        uniqueCodeField.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        // The return values are discarded. These two calls only make the field create its focused
        // input map and its action map now instead of on first use.
        uniqueCodeField.getInputMap();
        uniqueCodeField.getActionMap();
        uniqueCodeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                uniqueCodeFieldFocusGained(evt);
            }
        });

        dateArrivalLabel.setDisplayedMnemonic('h');
        dateArrivalLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        dateArrivalLabel.setText("Product Tagging & General Info");

        shelfLocationField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        shelfLocationField.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        shelfLocationField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shelfLocationFieldActionPerformed(evt);
            }
        });

        catFiveLabel.setDisplayedMnemonic('z');
        catFiveLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catFiveLabel.setForeground(new java.awt.Color(51, 51, 51));
        catFiveLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFiveLabel.setLabelFor(itemSizeField);
        catFiveLabel.setText("Size/Volume/Weight");

        setApplyTranspenrencyPanel(false);
        // The bottom inset of 15 against 5 on the other sides leaves extra room under the toolbar
        // of buttons.
        setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 15, 5));
        setIgnoreAutoComponentSettings(true);
        setIgnoreEdges(true);
        // Clicks only reach this listener where no child component lies under the pointer. In
        // practice that means the form's border and the gaps between the header, the tabs and the
        // toolbar.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        headerLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        headerLabel.setText("Create a Pharmaceutical Product");

        final GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // The header label fills the width between two container gaps.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(headerLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        // The header prefers a height of 22 but may stretch. The top-level layout holds it at its
        // preferred height.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(headerLabel, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE)
        );

        jTabbedPane1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N

        // Mouse clicks reach this listener only where the click lands on the panel itself. Text
        // fields, combo boxes and buttons on the panel have their own mouse handling and take
        // clicks made over them.
        basicFaceInputPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                basicFaceInputPanelMouseClicked(evt);
            }
        });
        // JTabbedPane hides the panels of unselected tabs. componentHidden therefore fires when
        // the user moves from the Basic tab to any other tab, not only when the whole form is
        // hidden.
        basicFaceInputPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                basicFaceInputPanelComponentHidden(evt);
            }
        });

        // Floatable is turned off so the search button's toolbar cannot be dragged out of the
        // form.
        jToolBar7.setFloatable(false);
        jToolBar7.setOpaque(false);

        searchItemDetailsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search16.png"))); // NOI18N
        searchItemDetailsButton.setToolTipText("Lookup Item Info Online");
        searchItemDetailsButton.setFocusable(false);
        searchItemDetailsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        searchItemDetailsButton.setOpaque(false);
        searchItemDetailsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchItemDetailsButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(searchItemDetailsButton);

        catOneLabel.setDisplayedMnemonic('h');
        catOneLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        catOneLabel.setForeground(new java.awt.Color(51, 51, 51));
        catOneLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catOneLabel.setLabelFor(humanTypeField);
        catOneLabel.setText("Product Category");

        itemTypeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemTypeField.setToolTipText("Sub Group #1");
        itemTypeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        catTwoLabel.setDisplayedMnemonic('t');
        catTwoLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        catTwoLabel.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel.setLabelFor(itemTypeField);
        catTwoLabel.setText("Product Name/Sub Category");

        catThreeLabel.setDisplayedMnemonic('l');
        catThreeLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catThreeLabel.setForeground(new java.awt.Color(51, 51, 51));
        catThreeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catThreeLabel.setLabelFor(itemLabelField);
        catThreeLabel.setText("Brand/Manfacturer.");

        itemLabelField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemLabelField.setToolTipText("Sub Group #2");
        itemLabelField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        itemLabelField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                itemLabelFieldFocusGained(evt);
            }
        });

        barcodelabel.setDisplayedMnemonic('h');
        barcodelabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        barcodelabel.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel.setText("<html>Product Barcode/SKU</html>");

        humanTypeField.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        humanTypeField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        humanTypeField.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                humanTypeFieldItemStateChanged(evt);
            }
        });
        humanTypeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                humanTypeFieldFocusGained(evt);
            }
        });
        humanTypeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                humanTypeFieldActionPerformed(evt);
            }
        });

        itemManufacturerBarcodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemManufacturerBarcodeField.setToolTipText("Ignore to autocreate one");
        itemManufacturerBarcodeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        itemManufacturerBarcodeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                itemManufacturerBarcodeFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                itemManufacturerBarcodeFieldFocusLost(evt);
            }
        });
        itemManufacturerBarcodeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemManufacturerBarcodeFieldActionPerformed(evt);
            }
        });

        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);

        addNewCategoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        addNewCategoryButton.setToolTipText("Create a new category");
        addNewCategoryButton.setFocusable(false);
        addNewCategoryButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addNewCategoryButton.setOpaque(false);
        addNewCategoryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addNewCategoryButtonActionPerformed(evt);
            }
        });
        jToolBar8.add(addNewCategoryButton);

        sellingPriceLabel.setDisplayedMnemonic('p');
        sellingPriceLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        sellingPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel.setLabelFor(sellingPriceField);
        sellingPriceLabel.setText("<html>Unit Selling Price</html>");

        sellingPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        sellingPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                sellingPriceFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                sellingPriceFieldFocusLost(evt);
            }
        });

        // useInternalCode and useManuBarcodeCheck are check boxes, but the shared ButtonGroup
        // makes them behave like radio buttons. Neither is selected at start, so both report false
        // until the user picks one. After that one is always selected unless the group is cleared.
        barcodeTypeButtonGroup.add(useInternalCode);
        useInternalCode.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        useInternalCode.setText("Generate Barcode");
        useInternalCode.setOpaque(false);

        barcodeTypeButtonGroup.add(useManuBarcodeCheck);
        useManuBarcodeCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        useManuBarcodeCheck.setText("Use Provided Barcode");
        useManuBarcodeCheck.setOpaque(false);

        expireDateField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 2));
        // The Microba DatePicker reports a committed date through CommitListener. The action and
        // focus listeners below are separate hooks, so one date change can reach more than one of
        // these handlers.
        expireDateField.addCommitListener(new CommitListener() {
            public void commit(CommitEvent evt) {
                expireDateFieldCommit(evt);
            }
        });
        expireDateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                expireDateFieldFocusGained(evt);
            }
        });
        expireDateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expireDateFieldActionPerformed(evt);
            }
        });

        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        dateExpireLabel.setForeground(new java.awt.Color(51, 51, 51));
        dateExpireLabel.setText("Expire Date");

        bulkCostPriceField.setToolTipText("Cost Price Per Retail Units");
        bulkCostPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        bulkCostPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                bulkCostPriceFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                bulkCostPriceFieldFocusLost(evt);
            }
        });

        costPriceLabel1.setDisplayedMnemonic('p');
        costPriceLabel1.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        costPriceLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        // This label's mnemonic also targets costPriceField, the unit cost field, not
        // bulkCostPriceField, which sits under this label in the layout.
        costPriceLabel1.setLabelFor(costPriceField);
        costPriceLabel1.setText("<html>Total cost price (from invoice)</html>");

        bulkCurrChoiceCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        // Must stay identical to the currChoiceCombo list above, entry for entry and in the same
        // order.
        bulkCurrChoiceCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "NGN", "USD", "EUR", "AED", "GBP", "CNY", "RSA" }));
        bulkCurrChoiceCombo.setToolTipText("Exchange Rate Currency");
        bulkCurrChoiceCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Same double firing as currChoiceCombo: one DESELECTED and one SELECTED event per change
        // of bulk currency.
        bulkCurrChoiceCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                bulkCurrChoiceComboItemStateChanged(evt);
            }
        });
        bulkCurrChoiceCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                bulkCurrChoiceComboFocusGained(evt);
            }
        });

        shelfLabel13.setDisplayedMnemonic('z');
        shelfLabel13.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel13.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel13.setText("Exchange rate");

        // A rate of 1 is neutral whether it is applied as a multiplier or a divisor. The bulk cost
        // is therefore left unscaled while this field stays at its start value.
        exchangeRateBulkField.setText("1");
        exchangeRateBulkField.setToolTipText("Exchange Rate at Purchase");
        // The field starts disabled. The user cannot change the bulk exchange rate until something
        // enables it, so the value stays at 1.
        exchangeRateBulkField.setEnabled(false);
        exchangeRateBulkField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        exchangeRateBulkField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                exchangeRateBulkFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                exchangeRateBulkFieldFocusLost(evt);
            }
        });
        exchangeRateBulkField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exchangeRateBulkFieldActionPerformed(evt);
            }
        });

        costPriceField.setToolTipText("Cost Price Per Retail Units");
        costPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        costPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                costPriceFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                costPriceFieldFocusLost(evt);
            }
        });

        costPriceLabel2.setDisplayedMnemonic('p');
        costPriceLabel2.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        costPriceLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        // A third label tied to costPriceField. All three cost labels send their mnemonic to the
        // same field.
        costPriceLabel2.setLabelFor(costPriceField);
        costPriceLabel2.setText("<html>Unit cost price</html>");

        qtyPerCartonField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        qtyPerCartonField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Starts at "1" so the per-carton count is never blank on a new form. cartonQuantityField
        // and quantityField start empty.
        qtyPerCartonField.setText("1");
        qtyPerCartonField.setToolTipText("Quantity Of Item Units Inside Carton");
        qtyPerCartonField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        qtyPerCartonField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                qtyPerCartonFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                qtyPerCartonFieldFocusLost(evt);
            }
        });
        qtyPerCartonField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                qtyPerCartonFieldActionPerformed(evt);
            }
        });

        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        qtyLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        // qtyLabel2, qtyLabel3 and qtyLabel all point at quantityField with mnemonic 'q'. None of
        // them sends focus to qtyPerCartonField or cartonQuantityField.
        qtyLabel2.setLabelFor(quantityField);
        qtyLabel2.setText("Carton qty");

        unitBulkPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        unitBulkPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                unitBulkPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel1.setDisplayedMnemonic('p');
        sellingPriceLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel1.setText("Carton/bulk unit price");

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catTwoLabel4.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose vendor</p></html>");

        supplierOptionCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // supplierOptionCombo has no model set here. Until entries are loaded into it, it is
        // empty, getSelectedItem returns null, and no item events fire.
        supplierOptionCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                supplierOptionComboItemStateChanged(evt);
            }
        });
        supplierOptionCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                supplierOptionComboFocusGained(evt);
            }
        });

        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        addNewSupplierAction.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        addNewSupplierAction.setToolTipText("Create a new category");
        addNewSupplierAction.setFocusable(false);
        addNewSupplierAction.setHorizontalTextPosition(SwingConstants.CENTER);
        addNewSupplierAction.setOpaque(false);
        addNewSupplierAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addNewSupplierActionActionPerformed(evt);
            }
        });
        jToolBar9.add(addNewSupplierAction);

        cartonQuantityField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        cartonQuantityField.setHorizontalAlignment(SwingConstants.RIGHT);
        cartonQuantityField.setToolTipText("Quantity Of Item Units Inside Carton");
        cartonQuantityField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        cartonQuantityField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                cartonQuantityFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                cartonQuantityFieldFocusLost(evt);
            }
        });
        cartonQuantityField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cartonQuantityFieldActionPerformed(evt);
            }
        });

        qtyLabel3.setDisplayedMnemonic('q');
        qtyLabel3.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        qtyLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        // Points at quantityField, not at cartonQuantityField, which sits under this label.
        qtyLabel3.setLabelFor(quantityField);
        qtyLabel3.setText("Cartons qty");

        quantityField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        quantityField.setHorizontalAlignment(SwingConstants.RIGHT);
        quantityField.setToolTipText("Quantity Of Item Units Inside Carton");
        quantityField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        quantityField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                quantityFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                quantityFieldFocusLost(evt);
            }
        });
        quantityField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                quantityFieldActionPerformed(evt);
            }
        });

        qtyLabel.setDisplayedMnemonic('q');
        qtyLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        qtyLabel.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel.setLabelFor(quantityField);
        qtyLabel.setText("Total qty (in retail units)");

        batchGroupNoField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        batchGroupNoField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        batchGroupNoField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                batchGroupNoFieldActionPerformed(evt);
            }
        });

        shelfLabel.setDisplayedMnemonic('z');
        shelfLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel.setText("Supply Invoice Id");

        descLabel.setDisplayedMnemonic('h');
        descLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        descLabel.setForeground(new java.awt.Color(51, 51, 51));
        descLabel.setText("Product Label");

        descriptionField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        descriptionField.setToolTipText("As you want it to appear on receipt printers, labels printers or Internet shopping store");
        descriptionField.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        descriptionField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                descriptionFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                descriptionFieldFocusLost(evt);
            }
        });
        descriptionField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                descriptionFieldActionPerformed(evt);
            }
        });
        // keyPressed sees physical keys such as Enter or arrows, and keyTyped sees the characters
        // produced. Both are hooked, so one keystroke can reach both handlers in that order.
        descriptionField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                descriptionFieldKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                descriptionFieldKeyTyped(evt);
            }
        });

        printLabelNow.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        printLabelNow.setText("Print After Add");
        printLabelNow.setOpaque(false);

        catThreeLabel1.setDisplayedMnemonic('l');
        catThreeLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catThreeLabel1.setForeground(new java.awt.Color(51, 51, 51));
        catThreeLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        // Targets itemLabelField. drugAgencyCodeFeld, which sits directly under this label,
        // receives no mnemonic.
        catThreeLabel1.setLabelFor(itemLabelField);
        catThreeLabel1.setText("NAFDAC No");

        drugAgencyCodeFeld.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        drugAgencyCodeFeld.setToolTipText("Sub Group #2");
        drugAgencyCodeFeld.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        drugAgencyCodeFeld.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                drugAgencyCodeFeldFocusGained(evt);
            }
        });

        itemSizeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemSizeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        catFourLabel1.setDisplayedMnemonic('c');
        catFourLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catFourLabel1.setForeground(new java.awt.Color(51, 51, 51));
        catFourLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        catFourLabel1.setLabelFor(itemColorField);
        catFourLabel1.setText("Item Weight/Size");

        // The Basic tab runs top to bottom as follows: vendor, then invoice id and expiry, then
        // barcode and category, then product name and brand, then the agency number and size, then
        // the carton quantities. A separator follows, and below it the bulk cost, the unit cost
        // and prices, the barcode choice and finally the product label.
        final GroupLayout basicFaceInputPanelLayout = new GroupLayout(basicFaceInputPanel);
        basicFaceInputPanel.setLayout(basicFaceInputPanelLayout);
        // descriptionField stretches across the full width. The bulk cost row keeps
        // bulkCostPriceField at 117 and exchangeRateBulkField at 66, with a fixed 160-pixel gap on
        // the right.
        basicFaceInputPanelLayout.setHorizontalGroup(
            basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addComponent(descriptionField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addContainerGap())
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                    .addComponent(bulkCurrChoiceCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(bulkCostPriceField, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE))
                                .addComponent(costPriceLabel1))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(shelfLabel13, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE)
                                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                    .addComponent(exchangeRateBulkField, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                                    .addGap(0, 0, Short.MAX_VALUE)))
                            .addGap(160, 160, 160))
                        .addGroup(Alignment.TRAILING, basicFaceInputPanelLayout.createSequentialGroup()
                            .addComponent(catTwoLabel4)
                            .addGap(18, 18, 18))
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addComponent(descLabel)
                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jSeparator2)
                                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                        .addComponent(itemManufacturerBarcodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(barcodelabel, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                            .addComponent(humanTypeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addPreferredGap(ComponentPlacement.RELATED)
                                            .addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(catOneLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                    .addComponent(supplierOptionCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(jToolBar9, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(shelfLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(batchGroupNoField, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(dateExpireLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                            .addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addGap(0, 0, Short.MAX_VALUE))))
                                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(costPriceField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(costPriceLabel2))
                                    .addGap(4, 4, 4)
                                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(sellingPriceLabel)
                                        .addComponent(sellingPriceField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(unitBulkPriceField, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(sellingPriceLabel1, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                        .addComponent(catTwoLabel, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(itemTypeField, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
                                        .addComponent(catFourLabel1)
                                        .addComponent(itemSizeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                                .addComponent(drugAgencyCodeFeld, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(catThreeLabel1, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE))
                                            .addGap(0, 0, Short.MAX_VALUE))
                                        .addComponent(itemLabelField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(catThreeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                                .addComponent(qtyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(qtyPerCartonField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                            .addPreferredGap(ComponentPlacement.RELATED)
                                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                                .addComponent(cartonQuantityField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(qtyLabel3, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE))
                                            .addPreferredGap(ComponentPlacement.RELATED)
                                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                                .addComponent(qtyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(quantityField, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                            .addComponent(useInternalCode)
                                            .addPreferredGap(ComponentPlacement.UNRELATED)
                                            .addComponent(useManuBarcodeCheck, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(ComponentPlacement.UNRELATED)
                                            .addComponent(printLabelNow)))
                                    .addGap(0, 0, Short.MAX_VALUE)))
                            .addContainerGap())))
        );
        // The expiry and invoice row aligns on centres, not baselines. Most other field rows align
        // on baselines so that labels and text line up.
        basicFaceInputPanelLayout.setVerticalGroup(
            basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                    .addComponent(catTwoLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(supplierOptionCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jToolBar9, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(shelfLabel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                        .addComponent(dateExpireLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.CENTER)
                        .addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(batchGroupNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(catOneLabel)
                                .addComponent(barcodelabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGap(3, 3, 3)
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(humanTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(itemManufacturerBarcodeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(catTwoLabel)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(itemTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addComponent(catThreeLabel)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(itemLabelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(catThreeLabel1)
                        .addComponent(catFourLabel1))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(drugAgencyCodeFeld, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(itemSizeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(qtyLabel2)
                                .addComponent(qtyLabel3, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(qtyPerCartonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(cartonQuantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addComponent(qtyLabel)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(quantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(costPriceLabel1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(shelfLabel13))
                    .addGap(7, 7, 7)
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(bulkCostPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(bulkCurrChoiceCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addComponent(exchangeRateBulkField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(sellingPriceLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(costPriceLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(costPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addComponent(sellingPriceLabel1, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(unitBulkPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(useInternalCode)
                        .addComponent(useManuBarcodeCheck)
                        .addComponent(printLabelNow))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(descLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(39, Short.MAX_VALUE))
        );

        // The tabs are added in this order: Basic, Prices Info, Variants, Composition, Picture,
        // Advanced, Other. Their indexes are 0 to 6. Any call that selects a tab by index depends
        // on this order, so inserting or moving a tab shifts every index after it.
        jTabbedPane1.addTab("Basic", basicFaceInputPanel);

        priceDetailsForm.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 1, 1));

        itemTaxableCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Starts ticked, so a new item is VAT-able unless the user clears it. This goes together
        // with the 5.0 rate in sellVatRateField.
        itemTaxableCheck.setSelected(true);
        itemTaxableCheck.setText("VAT-able Product");
        itemTaxableCheck.setOpaque(false);
        itemTaxableCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                itemTaxableCheckItemStateChanged(evt);
            }
        });

        costVATRateField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Starts at 0.0, so no input VAT is assumed. vatRateLabel2 shows the value as a
        // percentage: 7.5 means seven and a half percent, not 0.075.
        costVATRateField.setText("0.0");
        costVATRateField.setToolTipText("Deducted From VAT from Sales");
        costVATRateField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        costVATRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                costVATRateFieldFocusGained(evt);
            }
        });

        sellVatRateField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Starts at 5.0 and, like the input rate, is a percentage, per vatRateLabel. The 5.0 is
        // used because itemTaxableCheck starts ticked.
        sellVatRateField.setText("5.0");
        sellVatRateField.setToolTipText("Included VAT Rate in Prices");
        sellVatRateField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        sellVatRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                sellVatRateFieldFocusGained(evt);
            }
        });

        vatRateLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        vatRateLabel.setText("VAT Rate (%)");

        vatRateLabel2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        vatRateLabel2.setText("Input VAT(%)");

        loyaltyPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        loyaltyPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                loyaltyPriceFieldFocusGained(evt);
            }
        });

        loyaltyBulkPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        loyaltyBulkPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                loyaltyBulkPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel8.setDisplayedMnemonic('p');
        sellingPriceLabel8.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel8.setText("Discounted Bulk price");

        sellingPriceLabel9.setDisplayedMnemonic('p');
        sellingPriceLabel9.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel9.setText("Discounted Price per Unit");

        sellingPriceLabel7.setDisplayedMnemonic('p');
        sellingPriceLabel7.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel7.setText("Bulk/Carton Promo Price");

        itemBulkpromoPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        itemBulkpromoPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                itemBulkpromoPriceFieldFocusGained(evt);
            }
        });

        promoPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        promoPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                promoPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel2.setDisplayedMnemonic('p');
        sellingPriceLabel2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel2.setText("Promo Price per Unit");

        enableExactVolumeDiscountMatchCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Starts ticked, so bulk pricing matches exact bulk multiples by default.
        enableExactVolumeDiscountMatchCheck.setSelected(true);
        enableExactVolumeDiscountMatchCheck.setText("<html>Match exact bulk multiples in bulk price</html>");
        enableExactVolumeDiscountMatchCheck.setOpaque(false);
        enableExactVolumeDiscountMatchCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                enableExactVolumeDiscountMatchCheckItemStateChanged(evt);
            }
        });

        negotiableCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Starts ticked, so discounts are permitted on new items unless cleared.
        negotiableCheck.setSelected(true);
        negotiableCheck.setText("Permit Discounts on item");
        negotiableCheck.setOpaque(false);
        negotiableCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                negotiableCheckItemStateChanged(evt);
            }
        });

        // shelfLabel12 marks this value as a percentage, so 25 means twenty-five percent. The
        // field starts empty, so code reading it must handle a blank value. Focus-lost and Enter
        // both route to handlers, but a click on the save button does neither.
        markupRateField.setToolTipText("Exchange Rate at Purchase");
        markupRateField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        markupRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                markupRateFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                markupRateFieldFocusLost(evt);
            }
        });
        markupRateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                markupRateFieldActionPerformed(evt);
            }
        });

        shelfLabel12.setDisplayedMnemonic('z');
        shelfLabel12.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel12.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel12.setText("Pricing markup rate (%)");

        includeVATCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        includeVATCheck.setText("Adjust for VAT in pricing");
        includeVATCheck.setOpaque(false);
        includeVATCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                includeVATCheckItemStateChanged(evt);
            }
        });

        // These four check boxes share one ButtonGroup, so exactly one rounding choice can be
        // selected at a time. Clicking a selected box does not clear it; only clearSelection on
        // the group can return it to none. Rounding to 10, 100 and 1000 and "Dont Round Up"
        // exclude each other.
        priceAdjustGroup.add(price100RoundCheck);
        price100RoundCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        price100RoundCheck.setText("Round Up Prices to nearest 100");
        price100RoundCheck.setOpaque(false);
        // Switching from one rounding box to another fires two item events. The old box sends
        // DESELECTED and the new box sends SELECTED. A handler that acts without checking
        // evt.getStateChange() will run for the box being turned off as well.
        price100RoundCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                price100RoundCheckItemStateChanged(evt);
            }
        });

        priceAdjustGroup.add(dontRoundUpCheck);
        dontRoundUpCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Because "Dont Round Up" starts selected, the group holds a choice from the first frame.
        // Code reading the rounding mode never finds all four boxes cleared unless the group is
        // cleared by code.
        dontRoundUpCheck.setSelected(true);
        dontRoundUpCheck.setText("Dont Round Up");
        dontRoundUpCheck.setOpaque(false);
        dontRoundUpCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                dontRoundUpCheckItemStateChanged(evt);
            }
        });

        priceAdjustGroup.add(price10RoundCheck);
        price10RoundCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        price10RoundCheck.setText("Round Up Prices to nearest 10");
        price10RoundCheck.setOpaque(false);
        price10RoundCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                price10RoundCheckItemStateChanged(evt);
            }
        });

        priceAdjustGroup.add(price1000RoundCheck);
        price1000RoundCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        price1000RoundCheck.setText("Round Up Prices to nearest 1000");
        price1000RoundCheck.setOpaque(false);
        price1000RoundCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                price1000RoundCheckItemStateChanged(evt);
            }
        });

        groupBarcodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        groupBarcodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        groupBarcodeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        groupBarcodeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                groupBarcodeFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                groupBarcodeFieldFocusLost(evt);
            }
        });
        groupBarcodeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                groupBarcodeFieldActionPerformed(evt);
            }
        });

        barcodelabel1.setDisplayedMnemonic('h');
        barcodelabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // This label also targets itemManufacturerBarcodeField, not groupBarcodeField, which it
        // sits above on the Prices Info tab.
        barcodelabel1.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel1.setText("Group/Style Code");

        measureUnitsCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Units of sale as literal strings. "unit" comes first and is the default. Code mapping
        // these to conversions must match the text exactly, including "sq/m".
        measureUnitsCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "unit", "kg", "meter", "yard", "sq/m", "cm", "mm", "km", "piece", "grams", "litre", "mg", "basket", "bucket", "packet", "bowl" }));
        measureUnitsCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                measureUnitsComboItemStateChanged(evt);
            }
        });
        measureUnitsCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                measureUnitsComboFocusGained(evt);
            }
        });

        qtyLabel4.setDisplayedMnemonic('q');
        qtyLabel4.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        qtyLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel4.setText("Unit of sale. Per");

        final GroupLayout priceDetailsFormLayout = new GroupLayout(priceDetailsForm);
        priceDetailsForm.setLayout(priceDetailsFormLayout);
        // Every Prices Info row shares one leading column. Fixed widths of 131 to 134 keep the
        // promo and loyalty pairs under their labels. The trailing container gap prefers 108.
        priceDetailsFormLayout.setHorizontalGroup(
            priceDetailsFormLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(priceDetailsFormLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(dontRoundUpCheck)
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                            .addComponent(price1000RoundCheck)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(includeVATCheck))
                        .addComponent(negotiableCheck)
                        .addComponent(itemTaxableCheck)
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                            .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.TRAILING, false)
                                .addComponent(vatRateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(sellVatRateField, GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(costVATRateField, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                                .addComponent(vatRateLabel2, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                            .addComponent(sellingPriceLabel9, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(sellingPriceLabel8, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                            .addComponent(loyaltyPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(loyaltyBulkPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                            .addComponent(promoPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(itemBulkpromoPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                            .addComponent(sellingPriceLabel2, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(sellingPriceLabel7, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                            .addComponent(price100RoundCheck)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(price10RoundCheck))
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                            .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(shelfLabel12)
                                .addComponent(markupRateField, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE))
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(qtyLabel4, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                                .addComponent(measureUnitsCombo, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)))
                        .addComponent(enableExactVolumeDiscountMatchCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(groupBarcodeField, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                        .addComponent(barcodelabel1, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(108, Short.MAX_VALUE))
        );
        // The measure-unit column is aligned trailing with the long price column, so
        // measureUnitsCombo lines up with the bottom of that column, level with markupRateField.
        priceDetailsFormLayout.setVerticalGroup(
            priceDetailsFormLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(priceDetailsFormLayout.createSequentialGroup()
                    .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                            .addComponent(enableExactVolumeDiscountMatchCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(9, 9, 9)
                            .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(sellingPriceLabel2, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                                .addComponent(sellingPriceLabel7, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(promoPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(itemBulkpromoPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(sellingPriceLabel9, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                                .addComponent(sellingPriceLabel8, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(loyaltyPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(loyaltyBulkPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(shelfLabel12)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(markupRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                            .addComponent(qtyLabel4)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(measureUnitsCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(dontRoundUpCheck)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(price100RoundCheck)
                        .addComponent(price10RoundCheck))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(price1000RoundCheck)
                        .addComponent(includeVATCheck))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(barcodelabel1)
                    .addGap(8, 8, 8)
                    .addComponent(groupBarcodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED, 95, Short.MAX_VALUE)
                    .addComponent(negotiableCheck)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(itemTaxableCheck)
                    .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(vatRateLabel)
                        .addComponent(vatRateLabel2))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(sellVatRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(costVATRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(18, 18, 18))
        );

        // Tab index 1. It holds the markup rate, the rounding choice, the VAT rates and the
        // promotional and loyalty prices.
        jTabbedPane1.addTab("Prices Info", priceDetailsForm);

        relatedProductsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 1, 1));

        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        resetRelatedItemsTableButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        resetRelatedItemsTableButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetRelatedItemsTableButton.setText("Reset");
        resetRelatedItemsTableButton.setFocusable(false);
        resetRelatedItemsTableButton.setOpaque(false);
        resetRelatedItemsTableButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetRelatedItemsTableButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(resetRelatedItemsTableButton);

        addRelatedItemsButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        addRelatedItemsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        addRelatedItemsButton.setText("Add variants");
        addRelatedItemsButton.setFocusable(false);
        addRelatedItemsButton.setOpaque(false);
        addRelatedItemsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addRelatedItemsButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(addRelatedItemsButton);

        labelMessage1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        labelMessage1.setText("<html>Enlist product variants under item</html>");

        final GroupLayout relatedProductsPanelLayout = new GroupLayout(relatedProductsPanel);
        relatedProductsPanel.setLayout(relatedProductsPanelLayout);
        // labelMessage1 has a preferred width of 0 and no upper limit. It absorbs all spare width,
        // while jToolBar3 stays at its own preferred size at the right.
        relatedProductsPanelLayout.setHorizontalGroup(
            relatedProductsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(relatedProductsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(relatedProductsTable, GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
                        .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                            .addComponent(labelMessage1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGap(8, 8, 8))
        );
        // The table prefers a height of 493 and grows with the tab. The header row takes the
        // height of the taller of the label and the toolbar.
        relatedProductsPanelLayout.setVerticalGroup(
            relatedProductsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                    .addGroup(relatedProductsPanelLayout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(labelMessage1))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(relatedProductsTable, GroupLayout.DEFAULT_SIZE, 493, Short.MAX_VALUE)
                    .addContainerGap())
        );

        // Tab index 2: the variants table, relatedProductsTable.
        jTabbedPane1.addTab("Variants", relatedProductsPanel);

        autoUpdateRawCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Starts ticked, so composition deduction is automatic by default and uses the mode chosen
        // in rawDeductTypeCombo.
        autoUpdateRawCheck.setSelected(true);
        autoUpdateRawCheck.setText("Manage item composition deduction automatically");
        autoUpdateRawCheck.setOpaque(false);
        autoUpdateRawCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                autoUpdateRawCheckItemStateChanged(evt);
            }
        });

        labelMessage.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        labelMessage.setText("<html>Compose product from raw</html>");

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        addRawItemsButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        addRawItemsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        addRawItemsButton.setText("Add Items");
        addRawItemsButton.setFocusable(false);
        addRawItemsButton.setOpaque(false);
        addRawItemsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addRawItemsButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(addRawItemsButton);

        resetButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        resetButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetButton.setText("Reset");
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        resetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(resetButton);

        clearAllButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        clearAllButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        clearAllButton.setText("Clear All");
        clearAllButton.setFocusable(false);
        clearAllButton.setOpaque(false);
        clearAllButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        clearAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearAllButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(clearAllButton);

        rawDeductTypeCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The deduction modes are plain strings, with "ON SOLD" first and therefore the default.
        // Code matching on them must use the exact spacing and capitals.
        rawDeductTypeCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "ON SOLD", "ON STOCK" }));
        rawDeductTypeCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                rawDeductTypeComboItemStateChanged(evt);
            }
        });
        rawDeductTypeCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                rawDeductTypeComboFocusGained(evt);
            }
        });

        qtyLabel5.setDisplayedMnemonic('q');
        qtyLabel5.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        qtyLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel5.setText("Auto deduction method");

        final GroupLayout rawMaterialMixPanelLayout = new GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        // The same pattern as the variants tab: labelMessage takes the spare width so the toolbar
        // keeps its size. rawDeductTypeCombo is fixed at 125 wide.
        rawMaterialMixPanelLayout.setHorizontalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(rawMaterialMixPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)
                        .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                            .addComponent(labelMessage, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                            .addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, Short.MAX_VALUE))
                        .addComponent(qtyLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(autoUpdateRawCheck, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // The table prefers 401 in height and absorbs any extra. The check box, the label and the
        // combo stay packed at the bottom.
        rawMaterialMixPanelLayout.setVerticalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(rawMaterialMixPanelLayout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(labelMessage, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(autoUpdateRawCheck)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(qtyLabel5)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );

        // Tab index 3: the composition table and the automatic deduction settings.
        jTabbedPane1.addTab("Composition", rawMaterialMixPanel);

        sellOnlineCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Starts ticked, so a new item is marked for upload to the web store unless cleared.
        sellOnlineCheck.setSelected(true);
        sellOnlineCheck.setText("Upload product to webstore");
        sellOnlineCheck.setOpaque(false);

        labelMessage2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // The stated 640 x 480 dimensions and 1MB limit are only text. Nothing in this method
        // checks the picture against them.
        labelMessage2.setText("<html>Add a picture to the item to help quickly identify it. <br/>Preferred Dimensions: 640 x 480 (width), Size Max: 1MB</html>");

        picturePanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(247, 247, 247), 3));
        picturePanel2.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel1.setFont(new java.awt.Font("Segoe UI", 2, 11)); // NOI18N
        fileUploadInfoLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel1.setText("Double-Click or Drag Picture to Surface to Upload Now...");

        // The same arrangement as picturePanel1: the bar and the hint span the width between
        // container gaps.
        final GroupLayout picturePanel2Layout = new GroupLayout(picturePanel2);
        picturePanel2.setLayout(picturePanel2Layout);
        picturePanel2Layout.setHorizontalGroup(
            picturePanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(picturePanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(picturePanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(pictureUploadProgressbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(fileUploadInfoLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // The top gap prefers 261 and grows, keeping the bar and the hint at the bottom.
        picturePanel2Layout.setVerticalGroup(
            picturePanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(picturePanel2Layout.createSequentialGroup()
                    .addContainerGap(261, Short.MAX_VALUE)
                    .addComponent(pictureUploadProgressbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(fileUploadInfoLabel1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addGap(7, 7, 7))
        );

        jToolBar4.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        choosePictureFileButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        choosePictureFileButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/folder16.png"))); // NOI18N
        choosePictureFileButton.setText("Choose File...");
        choosePictureFileButton.setFocusable(false);
        choosePictureFileButton.setOpaque(false);
        choosePictureFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                choosePictureFileButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(choosePictureFileButton);

        final GroupLayout shippingDetailsPanelLayout = new GroupLayout(shippingDetailsPanel);
        shippingDetailsPanel.setLayout(shippingDetailsPanelLayout);
        // The picture panel, the hint, the toolbar and the web store box all share one column that
        // fills the tab's width.
        shippingDetailsPanelLayout.setHorizontalGroup(
            shippingDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(shippingDetailsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(shippingDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(picturePanel2, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(sellOnlineCheck, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)
                        .addComponent(labelMessage2, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)
                        .addComponent(jToolBar4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // The 109 gap between the picture and the toolbar can grow. Extra height goes there, and
        // the chooser and check box stay near the bottom.
        shippingDetailsPanelLayout.setVerticalGroup(
            shippingDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(shippingDetailsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(labelMessage2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(picturePanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED, 109, Short.MAX_VALUE)
                    .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(sellOnlineCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addGap(15, 15, 15))
        );

        // Tab index 4. The panel is named shippingDetailsPanel but carries the picture upload and
        // the web store check box. The shipping inputs are on the Advanced tab.
        jTabbedPane1.addTab("Picture", shippingDetailsPanel);

        // The expiry alert window defaults to 3 months. setMetric comes first so the value of 3 is
        // set after the unit is in place.
        expireAlertDateRangeField.setMetric("Months");
        expireAlertDateRangeField.setValue(new Integer(3));

        neverSellIfExpireCheck.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        neverSellIfExpireCheck.setText("Dont Permit Checkout if Expired");
        neverSellIfExpireCheck.setToolTipText("Item will be removed from store automatically");
        neverSellIfExpireCheck.setOpaque(false);

        vatRateLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        vatRateLabel1.setText("Expire Alert");

        supplierNoticeEachOrderCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Selected by default and not tied to any ButtonGroup. A new item is added to the supplier
        // purchase order whatever the reorder choice is, unless this box is unticked.
        supplierNoticeEachOrderCheck.setSelected(true);
        supplierNoticeEachOrderCheck.setText("Generate and Add to supplier purchase order");
        supplierNoticeEachOrderCheck.setToolTipText("");
        supplierNoticeEachOrderCheck.setOpaque(false);

        // procurementNoticeGroup holds only the reorder-notice box and doNothingCheck, so those
        // two exclude each other. supplierNoticeEachOrderCheck is outside the group and can be
        // ticked alongside either of them.
        procurementNoticeGroup.add(supplierNoticeAtReOrderLevelCheck);
        supplierNoticeAtReOrderLevelCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        supplierNoticeAtReOrderLevelCheck.setText("Send procurement notice at reorder");
        supplierNoticeAtReOrderLevelCheck.setToolTipText("");
        supplierNoticeAtReOrderLevelCheck.setOpaque(false);

        catTwoLabel3.setDisplayedMnemonic('t');
        catTwoLabel3.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        catTwoLabel3.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel3.setText("<html><p style=\"padding:3px;\">Vendor/Supplier</p></html>");

        // doNothingCheck starts selected, so the procurement group already has a choice when the
        // form opens. Picking the reorder notice clears it automatically.
        procurementNoticeGroup.add(doNothingCheck);
        doNothingCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        doNothingCheck.setSelected(true);
        doNothingCheck.setText("Do Nothing");
        doNothingCheck.setToolTipText("");
        doNothingCheck.setOpaque(false);

        storePointCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        storePointCombo.setToolTipText("Exchange Rate Currency");
        storePointCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // storePointCombo also starts with no entries. getSelectedItem returns null until a model
        // with entries is set.
        storePointCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                storePointComboItemStateChanged(evt);
            }
        });
        storePointCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                storePointComboFocusGained(evt);
            }
        });

        catTwoLabel6.setDisplayedMnemonic('t');
        catTwoLabel6.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        catTwoLabel6.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel6.setText("<html><p style=\"padding:3px;\">Virtual Store Address</p></html>");

        itemLocationField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemLocationField.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N

        shelfLabel14.setDisplayedMnemonic('z');
        shelfLabel14.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel14.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel14.setText("Storage Shelf Address");

        // The reorder level starts empty, unlike the other integer fields on this tab, so code
        // reading it must handle a blank value.
        reOrderLevelField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        reOrderLevelField.setHorizontalAlignment(SwingConstants.TRAILING);
        reOrderLevelField.setToolTipText("Maximum that can be carried by shipping method");
        reOrderLevelField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        shelfLabel10.setDisplayedMnemonic('z');
        shelfLabel10.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel10.setText("Re-Order Level");

        takePreOrderCheck1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Starts clear, so stock cannot go below zero unless the user opts in.
        takePreOrderCheck1.setText("Allow selling below zero");
        takePreOrderCheck1.setToolTipText("");
        takePreOrderCheck1.setOpaque(false);

        shelfLabel4.setDisplayedMnemonic('z');
        shelfLabel4.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel4.setText("Package Dimensions (W,H,L in cm)");

        shippingMethodCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        // The shipping methods are plain strings. BIKE is the default. quantityPerBatchField sits
        // next to this combo as the maximum quantity per method.
        shippingMethodCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "BIKE", "CAR", "TRUCK" }));
        shippingMethodCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        shippingMethodCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                shippingMethodComboFocusGained(evt);
            }
        });
        shippingMethodCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shippingMethodComboActionPerformed(evt);
            }
        });

        // The three dimensions start at 0.0 and are in centimetres, per shelfLabel4. A value of
        // 0.0 means no dimension has been entered.
        itemWidthField.setText("0.0");
        itemWidthField.setToolTipText("Width");
        itemWidthField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        itemWidthField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                itemWidthFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                itemWidthFieldFocusLost(evt);
            }
        });

        shelfLabel5.setDisplayedMnemonic('z');
        shelfLabel5.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel5.setText("Shipping Method");

        itemHeightField.setText("0.0");
        itemHeightField.setToolTipText("Height");
        itemHeightField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        itemHeightField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                itemHeightFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                itemHeightFieldFocusLost(evt);
            }
        });

        quantityPerBatchField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        quantityPerBatchField.setHorizontalAlignment(SwingConstants.TRAILING);
        // quantityPerBatchField, minimumOrderFreeShippingField, transitTimeField and
        // maxQtyPerDeliveryPeriod all start at "1". None of them is ever blank on a new form.
        quantityPerBatchField.setText("1");
        quantityPerBatchField.setToolTipText("Maximum that can be carried by shipping method");
        quantityPerBatchField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        freeShippingCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        freeShippingCheck.setText("Enable FREE Shipping");
        freeShippingCheck.setOpaque(false);

        shelfLabel11.setDisplayedMnemonic('z');
        shelfLabel11.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel11.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel11.setText("Shiping Method (Max. Qty)");

        itemLengthField.setText("0.0");
        itemLengthField.setToolTipText("Lenght");
        itemLengthField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        itemLengthField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                itemLengthFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                itemLengthFieldFocusLost(evt);
            }
        });

        shelfLabel7.setDisplayedMnemonic('z');
        shelfLabel7.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel7.setText("FREE Shipping (Min. Qty)");

        fragileItemCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        fragileItemCheck.setText("Fragile Item");
        fragileItemCheck.setOpaque(false);

        minimumOrderFreeShippingField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        minimumOrderFreeShippingField.setHorizontalAlignment(SwingConstants.TRAILING);
        minimumOrderFreeShippingField.setText("1");
        minimumOrderFreeShippingField.setToolTipText("Maximum that can be carried by shipping method");
        minimumOrderFreeShippingField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        itemDescLabel1.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        itemDescLabel1.setText("Shipping Parameters");
        itemDescLabel1.setVerticalAlignment(SwingConstants.TOP);
        itemDescLabel1.setVerticalTextPosition(SwingConstants.TOP);

        shelfLabel6.setDisplayedMnemonic('z');
        shelfLabel6.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel6.setText("Transit Expiration in Hours");

        shelfLabel3.setDisplayedMnemonic('z');
        shelfLabel3.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel3.setText("Weight in Grams (g)");

        transitTimeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        transitTimeField.setHorizontalAlignment(SwingConstants.TRAILING);
        // The transit expiration is in hours, per shelfLabel6, so the default is one hour.
        transitTimeField.setText("1");
        transitTimeField.setToolTipText("Maximum that can be carried by shipping method");
        transitTimeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        weightInGramsField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        weightInGramsField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                weightInGramsFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                weightInGramsFieldFocusLost(evt);
            }
        });

        // The Advanced tab stacks these sections: supplier notices, reorder and shelf address, the
        // stock rule, the expiry alert, the store point, and then the shipping parameters.
        final GroupLayout advancedTabBoxPanelLayout = new GroupLayout(advancedTabBoxPanel);
        advancedTabBoxPanel.setLayout(advancedTabBoxPanelLayout);
        // transitTimeField is fixed at 160 wide so it lines up with expireAlertDateRangeField,
        // which has the same width above it.
        advancedTabBoxPanelLayout.setHorizontalGroup(
            advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                            .addComponent(storePointCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addContainerGap())
                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                            .addComponent(catTwoLabel3)
                            .addGap(4, 4, 4))
                        .addGroup(Alignment.TRAILING, advancedTabBoxPanelLayout.createSequentialGroup()
                            .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(supplierNoticeEachOrderCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                    .addComponent(supplierNoticeAtReOrderLevelCheck)
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addComponent(doNothingCheck)
                                    .addGap(0, 168, Short.MAX_VALUE)))
                            .addContainerGap())
                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                            .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                        .addComponent(expireAlertDateRangeField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(vatRateLabel1, GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE))
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addComponent(neverSellIfExpireCheck, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE))
                                .addComponent(takePreOrderCheck1))
                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                            .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(shelfLabel10)
                                        .addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(shelfLabel14)
                                        .addComponent(itemLocationField, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)))
                                .addComponent(catTwoLabel6, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)
                                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                    .addComponent(transitTimeField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addComponent(fragileItemCheck))
                                .addComponent(shelfLabel6)
                                .addComponent(itemDescLabel1, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE)
                                .addComponent(shelfLabel7)
                                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(shelfLabel5, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(shippingMethodCombo, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(shelfLabel11)
                                        .addComponent(quantityPerBatchField, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)))
                                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(weightInGramsField, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(shelfLabel3))
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                            .addComponent(itemWidthField, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(ComponentPlacement.RELATED)
                                            .addComponent(itemHeightField, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(ComponentPlacement.RELATED)
                                            .addComponent(itemLengthField, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(shelfLabel4)))
                                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                    .addComponent(minimumOrderFreeShippingField, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addComponent(freeShippingCheck)))
                            .addGap(0, 0, Short.MAX_VALUE))))
        );
        // In the shipping block, the weight row and the dimension row share one band. The
        // dimension fields sit on baselines next to weightInGramsField.
        advancedTabBoxPanelLayout.setVerticalGroup(
            advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(catTwoLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(supplierNoticeEachOrderCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(supplierNoticeAtReOrderLevelCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                        .addComponent(doNothingCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                            .addComponent(shelfLabel10)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                            .addComponent(shelfLabel14)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(itemLocationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(takePreOrderCheck1)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(vatRateLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(expireAlertDateRangeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(neverSellIfExpireCheck, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(catTwoLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(storePointCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(11, 11, 11)
                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                            .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.TRAILING)
                                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                    .addComponent(itemDescLabel1)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(shelfLabel5)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(shippingMethodCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                    .addComponent(shelfLabel11)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(quantityPerBatchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(shelfLabel3)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(weightInGramsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                            .addGap(0, 0, Short.MAX_VALUE)
                            .addComponent(shelfLabel4)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(itemWidthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(itemHeightField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(itemLengthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(shelfLabel6)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(transitTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(fragileItemCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(shelfLabel7)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(minimumOrderFreeShippingField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(freeShippingCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );

        // Tab index 5: procurement notices, reorder level, shelf address, expiry alert, store
        // point and shipping parameters.
        jTabbedPane1.addTab("Advanced", advancedTabBoxPanel);

        suppliesInfoPanel.setIgnoreAutoComponentSettings(true);
        suppliesInfoPanel.setIgnoreEdges(true);

        // The scroll pane has no border of its own. The 5-pixel light grey line on the viewport
        // gives the only frame around the remarks area.
        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(236, 236, 236), 5));

        // The 20 columns and 5 rows set only the area's preferred size. The layout pins the scroll
        // pane to 58 pixels high. Line wrap at word boundaries means long remarks scroll down, not
        // sideways.
        productRemarksArea.setColumns(20);
        productRemarksArea.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        productRemarksArea.setLineWrap(true);
        productRemarksArea.setRows(5);
        productRemarksArea.setWrapStyleWord(true);
        productRemarksArea.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setViewportView(productRemarksArea);

        catTwoLabel7.setDisplayedMnemonic('t');
        catTwoLabel7.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        catTwoLabel7.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel7.setText("<html><p style=\"padding:3px;\">Prescription Remarks</p></html>");

        final GroupLayout suppliesInfoPanelLayout = new GroupLayout(suppliesInfoPanel);
        suppliesInfoPanel.setLayout(suppliesInfoPanelLayout);
        // The label and the remarks scroll pane share the tab's width between container gaps.
        suppliesInfoPanelLayout.setHorizontalGroup(
            suppliesInfoPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(suppliesInfoPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(catTwoLabel7, GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
                        .addComponent(jScrollPane1))
                    .addContainerGap())
        );
        // The 445 container gap below the remarks grows with the tab, so the remarks stay at the
        // top.
        suppliesInfoPanelLayout.setVerticalGroup(
            suppliesInfoPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(catTwoLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(445, Short.MAX_VALUE))
        );

        // Tab index 6: only the prescription remarks area.
        jTabbedPane1.addTab("Other", suppliesInfoPanel);

        // Not floatable, so the toolbar with the save, reset and close buttons stays docked at the
        // foot of the form.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        saveToStockNowButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        // Alt+A triggers the add. No label in this form uses 'a' as a mnemonic, so this key
        // reaches only this button.
        saveToStockNowButton.setMnemonic('a');
        saveToStockNowButton.setText("Add Item To Inventory Now");
        // The button cannot take focus, so clicking it leaves focus in whatever field was being
        // edited. That field's focusLost handler therefore does not run before
        // saveToStockNowButtonActionPerformed. A value typed into costPriceField,
        // sellingPriceField or markupRateField is read as it stands, with no focus-lost step run
        // on it first.
        saveToStockNowButton.setFocusable(false);
        saveToStockNowButton.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        saveToStockNowButton.setOpaque(false);
        saveToStockNowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveToStockNowButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveToStockNowButton);
        // The separator sets the add button apart from the reset and close buttons that follow.
        jToolBar1.add(jSeparator4);

        // The four toolbar buttons are all non-focusable. None of them takes focus from the field
        // being edited, and none triggers that field's focus-lost handler.
        resetFieldsButton1.setText("Reset All");
        resetFieldsButton1.setFocusable(false);
        resetFieldsButton1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        resetFieldsButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        resetFieldsButton1.setOpaque(false);
        resetFieldsButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetFieldsButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetFieldsButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton1);

        resetFieldsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetFieldsButton.setText("Reset");
        resetFieldsButton.setFocusable(false);
        resetFieldsButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        resetFieldsButton.setOpaque(false);
        resetFieldsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetFieldsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton);

        resetFieldsButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        resetFieldsButton2.setText("Close");
        resetFieldsButton2.setFocusable(false);
        resetFieldsButton2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        resetFieldsButton2.setOpaque(false);
        resetFieldsButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetFieldsButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton2);

        // The form itself holds three parts: the header, the tabbed pane and the toolbar of
        // buttons.
        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // All three parts span the full width of the form.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jTabbedPane1)
                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The header and the toolbar keep their preferred heights. The tabbed pane sits between
        // them and takes any height that is left.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(tGrayThemeSimplePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jTabbedPane1)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
