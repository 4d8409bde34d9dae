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
 * Form panel for entering a new stock item priced by markup. It implements the listener and
 * provider interfaces itself, so it can be registered directly with its own inputs, picture panels
 * and tables.
 */
public class CreateNewItemProductionWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>,
        IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener,
        PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener,
        TableModelListener {
    /**
     * initComponents assigns every field below; until it has run, all of them are null.
     */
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
    private ButtonGroup barcodeTypeButtonGroup;
    private JLabel barcodelabel;
    private JLabel barcodelabel1;
    private JLabel barcodelabel2;
    private JLabel barcodelabel3;
    private TGrayThemeSimplePanel basicFaceInputPanel;
    private JButton bluetoothButton;
    private JButton bluetoothButton1;
    private FadeDecimalTextField bulkCostPriceField;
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
    private JCheckBox dontRoundUpCheck;
    private JCheckBox enableExactVolumeDiscountMatchCheck;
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
    private JTabbedPane jTabbedPane1;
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
    private JCheckBox neverSellIfExpireCheck;
    private JCheckBox notifyOnExpiryCheck;

    // Creates, configures and lays out every component of the form and wires them to their handlers.
    private void initComponents() {
        // Every component is constructed in this first block before any of them is configured,
        // because the statements after it pass fields to each other through setLabelFor,
        // ButtonGroup.add and the GroupLayout builders. If a constructor moves below its first
        // use, the failure depends on the call. ButtonGroup.add returns silently on null, so the
        // box simply drops out of its exclusive group. GroupLayout.addComponent throws
        // IllegalArgumentException on null, so the form fails to build.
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
        priceDetailsForm = new TGrayThemeSimplePanel();
        itemTaxableCheck = new JCheckBox();
        costVATRateField = new FadeDecimalTextField();
        sellVatRateField = new FadeDecimalTextField();
        vatRateLabel = new JLabel();
        vatRateLabel2 = new JLabel();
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
        // The separator is added before any item, so it appears at the top of optionsMenu, and the
        // menu items follow in the order they are added below.
        optionsMenu.add(jSeparator1);
        // Font styles in this method use the java.awt.Font constants: 0 is PLAIN, 1 is BOLD and 2
        // is ITALIC. A family such as Tahoma or Segoe UI that is not installed falls back to a
        // default font rather than failing.
        openAdditionalOptionsItem.setFont(new Font("Tahoma", 0, 12));
        // getBundle throws MissingResourceException when no bundle with this base name can be
        // found, and getString throws the same for a missing key. Either one aborts
        // initComponents. Only the three popup menu items below take their text from this bundle;
        // every other caption in this method is a literal string.
        ResourceBundle bundle = ResourceBundle.getBundle("ha/lang/UIAlerts");
        openAdditionalOptionsItem.setText(bundle.getString("inventory.newform.openadditionaloption"));
        // Each anonymous listener in this method only forwards the event to a named handler on
        // this form. Behaviour changes belong in those handlers; the listener bodies here stay
        // single calls.
        openAdditionalOptionsItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.openAdditionalOptionsItemActionPerformed(evt);
            }
        });
        optionsMenu.add(openAdditionalOptionsItem);
        backToBasicOptionsCheck.setFont(new Font("Tahoma", 0, 12));
        backToBasicOptionsCheck.setText(bundle.getString("inventory.newform.backtobasic"));
        backToBasicOptionsCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.backToBasicOptionsCheckActionPerformed(evt);
            }
        });
        optionsMenu.add(backToBasicOptionsCheck);
        resetCheck.setFont(new Font("Tahoma", 0, 12));
        resetCheck.setText(bundle.getString("inventory.newform.resetbutton"));
        optionsMenu.add(resetCheck);
        notifyOnExpiryCheck.setForeground(new Color(255, 255, 255));
        // This box starts ticked and has no listener, so its state is only available through
        // isSelected().
        notifyOnExpiryCheck.setSelected(true);
        notifyOnExpiryCheck.setText("Notify Me");
        sellsInCartonCheck.setForeground(new Color(255, 255, 255));
        sellsInCartonCheck.setText("Sells Only Cartons");
        sellsInCartonCheck.setToolTipText("Will Auto Apply Bulk Price At POS");
        sellsInCartonCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.sellsInCartonCheckItemStateChanged(evt);
            }
        });
        slashPricesCheck.setForeground(new Color(255, 255, 255));
        slashPricesCheck.setText("Slash Sales Prices After Each Depreciation");
        slashPricesCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.slashPricesCheckItemStateChanged(evt);
            }
        });
        autoDepreciateCheck.setForeground(new Color(255, 255, 255));
        // This box is selected before its ItemListener is attached, so
        // autoDepreciateCheckItemStateChanged is not called for this starting state. Code that
        // depends on it must read isSelected() rather than wait for an event. The same pattern
        // applies to itemNotForSaleCheck, vatIncludedInCostCheck, itemTaxableCheck,
        // enableExactVolumeDiscountMatchCheck, negotiableCheck and autoUpdateRawCheck below.
        autoDepreciateCheck.setSelected(true);
        autoDepreciateCheck.setText("Depreciate Value Of Item Automatically");
        autoDepreciateCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.autoDepreciateCheckItemStateChanged(evt);
            }
        });
        vatExcludeCheck.setForeground(new Color(255, 255, 255));
        vatExcludeCheck.setText("VAT Excluded");
        ageGroupCombo.setFont(new Font("Segoe UI", 1, 15));
        // The age group starts at "All", the first entry. The ranges are display strings only;
        // nothing in this method turns them into numbers.
        ageGroupCombo.setModel(new DefaultComboBoxModel<>(new String[]{"All", "New Born", "0-9m", "1+ yrs", "5+ yrs",
                "12+ yrs", "18+ yrs", "21+ yrs", "40+ yrs"}));
        ageGroupCombo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        ageGroupCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.ageGroupComboFocusGained(evt);
            }
        });
        dateExpireLabel1.setDisplayedMnemonic('h');
        dateExpireLabel1.setFont(new Font("Segoe UI", 0, 14));
        dateExpireLabel1.setForeground(new Color(51, 51, 51));
        dateExpireLabel1.setText("Applicable Age Group");
        arrivalDateField.setBackground(new Color(255, 255, 255));
        arrivalDateField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.arrivalDateFieldActionPerformed(evt);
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
        // setAction registers CreateUniqueCodeAction as the listener fired when Enter is pressed
        // in this field. It also copies the action's enabled state and short description into the
        // field, replacing any tooltip set before this call. Tooltip or enabled changes for this
        // field must therefore come after this line, or they are overwritten.
        uniqueCodeField.setAction(new CreateUniqueCodeAction());
        uniqueCodeField.setFont(new Font("Segoe UI", 1, 14));
        uniqueCodeField.getInputMap();
        uniqueCodeField.getActionMap();
        uniqueCodeField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.uniqueCodeFieldFocusGained(evt);
            }
        });
        groupCodeBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The entries come from CommonDataUtils.getExcelSheetColumnNames(). The model is set
        // before the ItemListener is attached, so filling it does not call
        // groupCodeBoxItemStateChanged.
        groupCodeBox.setModel(new DefaultComboBoxModel<>(new Vector(CommonDataUtils.getExcelSheetColumnNames())));
        groupCodeBox.setFont(new Font("Tahoma", 1, 15));
        groupCodeBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.groupCodeBoxItemStateChanged(evt);
            }
        });
        groupCodeBox.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.groupCodeBoxFocusGained(evt);
            }
        });
        useSimpleBarcodeStyleCheck.setFont(new Font("Segoe UI", 0, 11));
        // The <html> wrapper makes Swing render the caption as HTML. A long caption then wraps to
        // the width the layout allows, where plain text would be cut short with an ellipsis.
        useSimpleBarcodeStyleCheck.setText("<html>Use Simple Style Barcode Below</html>");
        useSimpleBarcodeStyleCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.useSimpleBarcodeStyleCheckItemStateChanged(evt);
            }
        });
        shelfLabel1.setDisplayedMnemonic('z');
        shelfLabel1.setFont(new Font("Segoe UI", 0, 11));
        // Horizontal alignment 2 is SwingConstants.LEFT, used for the form's captions. Elsewhere 0
        // is CENTER, 4 is RIGHT and 11 is TRAILING.
        shelfLabel1.setHorizontalAlignment(2);
        shelfLabel1.setText("Shelf Name");
        shelfLocationField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        shelfLocationField.setFont(new Font("Tahoma", 1, 14));
        shelfLocationField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.shelfLocationFieldActionPerformed(evt);
            }
        });
        GroupLayout suppliesInfoPanelLayout = new GroupLayout(suppliesInfoPanel);
        suppliesInfoPanel.setLayout(suppliesInfoPanelLayout);
        // GroupLayout sizes in this method are given as minimum, preferred and maximum, where -1
        // means DEFAULT_SIZE, -2 means PREFERRED_SIZE and 32767 is Short.MAX_VALUE.
        // addComponent(groupCodeBox, -2, 67, -2) pins the box at 67 pixels, because its minimum
        // and maximum both follow the preferred 67. (-1, -1, 32767) lets a component stretch
        // without limit. addGap(0, 0, 32767) is a spring that takes whatever width is left over,
        // which keeps the fixed-width fields beside it at their set sizes.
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
        // The rows have fixed heights of 22, 20, 27 and 27 pixels, with a 7-pixel gap before the
        // shelf label and a 22-pixel gap at the bottom. This panel therefore has a fixed preferred
        // height rather than a stretching one.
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
        // Starts ticked before its listener is attached, so itemNotForSaleCheckItemStateChanged
        // does not run for the default.
        itemNotForSaleCheck.setSelected(true);
        itemNotForSaleCheck.setText("<html>Item Not For Sale Till Other Batches Sell Out (FIFO)</html>");
        itemNotForSaleCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemNotForSaleCheckItemStateChanged(evt);
            }
        });
        sellsInCartonsCheck.setFont(new Font("Segoe UI", 0, 11));
        sellsInCartonsCheck.setText("Wholesale Units");
        sellsInCartonsCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.sellsInCartonsCheckItemStateChanged(evt);
            }
        });
        bluetoothButton.setFont(new Font("Segoe UI", 0, 11));
        // getResource returns null when the image is missing from the classpath, and new ImageIcon
        // then throws NullPointerException on the null URL. A missing or renamed icon file stops
        // the whole form from being built, here and at every other icon below. The leading slash
        // makes the path absolute from the classpath root, not relative to this class's package.
        bluetoothButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png")));
        bluetoothButton.setText("Send By Bluetooth From Another Device...");
        bluetoothButton.setFocusable(false);
        bluetoothButton.setOpaque(false);
        bluetoothButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.bluetoothButtonActionPerformed(evt);
            }
        });
        jButton2.setFont(new Font("Segoe UI", 0, 11));
        jButton2.setText("Add Another...");
        jButton2.setFocusable(false);
        // Horizontal text position 0 (CENTER) with vertical text position 3 (BOTTOM) places the
        // caption centred below the icon whenever an icon is set on the button.
        jButton2.setHorizontalTextPosition(0);
        jButton2.setOpaque(false);
        jButton2.setVerticalTextPosition(3);
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.jButton2ActionPerformed(evt);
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
        // The top container gap prefers 286 pixels and can grow without limit. This pushes the
        // progress bar and the 26-pixel hint label to the bottom edge of picturePanel1 and leaves
        // the upper part of the panel clear. picturePanel2 below uses the same arrangement with
        // 261 pixels.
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
        supplierDiscountField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.supplierDiscountFieldFocusGained(evt);
            }
        });
        sellingPriceLabel6.setDisplayedMnemonic('p');
        sellingPriceLabel6.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel6.setHorizontalAlignment(2);
        sellingPriceLabel6.setText("Unit Purchase Discount (from supplier)");
        unitPermittedDiscountField.setFont(new Font("Segoe UI", 1, 13));
        unitPermittedDiscountField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.unitPermittedDiscountFieldFocusGained(evt);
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
        // A DefaultComboBoxModel built from a non-empty array selects its first element, so the
        // unit currency starts as "NGN". This is a separate model instance from the one given to
        // bulkCurrChoiceCombo, so the unit and bulk currencies change independently even though
        // they list the same codes.
        currChoiceCombo.setModel(new DefaultComboBoxModel<>(new String[]{"NGN", "USD", "EUR", "AED", "GBP", "CNY",
                "RSA"}));
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // JComboBox fires one ItemEvent for the currency being deselected and another for the one
        // being selected. It does this for setSelectedItem calls in code as well as for user
        // picks. currChoiceComboItemStateChanged therefore runs twice per change unless it checks
        // getStateChange().
        currChoiceCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.currChoiceComboItemStateChanged(evt);
            }
        });
        currChoiceCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.currChoiceComboFocusGained(evt);
            }
        });
        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateField.setFont(new Font("Segoe UI", 1, 13));
        exchangeRateField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.exchangeRateFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.exchangeRateFieldFocusLost(evt);
            }
        });
        exchangeRateField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.exchangeRateFieldActionPerformed(evt);
            }
        });
        costPriceLabel.setDisplayedMnemonic('p');
        costPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel.setHorizontalAlignment(2);
        // A label's displayed mnemonic moves focus to the component given to setLabelFor, so
        // pressing Alt with the letter jumps straight to that input. Labels without setLabelFor
        // only underline the letter.
        costPriceLabel.setLabelFor(costPriceField);
        costPriceLabel.setText("<html>Unit cost price</html>");
        sellingPriceLabel3.setDisplayedMnemonic('p');
        sellingPriceLabel3.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel3.setHorizontalAlignment(2);
        sellingPriceLabel3.setText("Internet Price");
        bulkPricingEnableCheck.setFont(new Font("Segoe UI", 0, 11));
        bulkPricingEnableCheck.setText("<html>Enable bulk price</html>");
        bulkPricingEnableCheck.setOpaque(false);
        bulkPricingEnableCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.bulkPricingEnableCheckItemStateChanged(evt);
            }
        });
        totalBulkSellPriceField.setFont(new Font("Segoe UI", 1, 13));
        totalBulkSellPriceField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.totalBulkSellPriceFieldFocusGained(evt);
            }
        });
        sellingPriceLabel10.setDisplayedMnemonic('p');
        sellingPriceLabel10.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel10.setHorizontalAlignment(2);
        sellingPriceLabel10.setText("Total Bulk Price");
        couponCodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        couponCodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        couponCodeField.setFont(new Font("Segoe UI", 1, 13));
        couponCodeField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.couponCodeFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.couponCodeFieldFocusLost(evt);
            }
        });
        couponCodeField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.couponCodeFieldActionPerformed(evt);
            }
        });
        barcodelabel2.setDisplayedMnemonic('h');
        barcodelabel2.setFont(new Font("Segoe UI", 0, 11));
        barcodelabel2.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel2.setText("Discount Coupon");
        maxQtyPerDeliveryPeriod.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        // 11 is SwingConstants.TRAILING. It right-aligns the number in left-to-right locales and
        // flips for right-to-left ones, unlike the fixed RIGHT (4) used on qtyPerCartonField and
        // the other quantity fields.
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
        bluetoothButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.bluetoothButton1ActionPerformed(evt);
            }
        });
        itemBulkpromoPriceField.setFont(new Font("Segoe UI", 1, 13));
        itemBulkpromoPriceField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemBulkpromoPriceFieldFocusGained(evt);
            }
        });
        sellingPriceLabel7.setDisplayedMnemonic('p');
        sellingPriceLabel7.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel7.setHorizontalAlignment(2);
        sellingPriceLabel7.setText("Bulk/Carton Promo Price");
        setApplyTranspenrencyPanel(false);
        // Empty border widths are in the order top, left, bottom, right: 8 pixels on three sides
        // and 15 at the bottom, below the toolbar.
        setBorder(BorderFactory.createEmptyBorder(8, 8, 15, 8));
        setIgnoreAutoComponentSettings(true);
        setIgnoreEdges(true);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.formMouseClicked(evt);
            }
        });
        tGrayThemeSimplePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        headerLabel.setFont(new Font("Segoe UI", 1, 11));
        headerLabel.setText("Create a Product");
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap()
                .addComponent(headerLabel, -1, -1, 32767).addContainerGap()));
        // headerLabel prefers 22 pixels of height, which sets the height of the header strip,
        // since the strip has no other content.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(headerLabel, -1, 22, 32767));
        jTabbedPane1.setFont(new Font("Segoe UI", 0, 11));
        basicFaceInputPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));
        basicFaceInputPanel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.basicFaceInputPanelMouseClicked(evt);
            }
        });
        basicFaceInputPanel.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.basicFaceInputPanelComponentHidden(evt);
            }
        });
        // Toolbars here are not floatable, so they cannot be dragged out of the form. They serve
        // only as borderless holders for small icon buttons beside the fields.
        jToolBar7.setFloatable(false);
        jToolBar7.setOpaque(false);
        searchItemDetailsButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/search16.png")));
        searchItemDetailsButton.setToolTipText("Lookup Item Info Online");
        // The search button is not focusable, so clicking it leaves focus in the field being
        // edited and that field's focusLost handler does not run because of the click. The same
        // holds for the other small toolbar buttons beside the inputs.
        searchItemDetailsButton.setFocusable(false);
        searchItemDetailsButton.setHorizontalTextPosition(0);
        searchItemDetailsButton.setOpaque(false);
        searchItemDetailsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.searchItemDetailsButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(searchItemDetailsButton);
        catOneLabel.setDisplayedMnemonic('h');
        catOneLabel.setFont(new Font("Segoe UI", 1, 11));
        catOneLabel.setForeground(new Color(51, 51, 51));
        catOneLabel.setHorizontalAlignment(2);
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
        itemLabelField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemLabelFieldFocusGained(evt);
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
        barcodelabel.setFont(new Font("Segoe UI", 0, 11));
        barcodelabel.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel.setText("<html>Product Barcode/SKU</html>");
        humanTypeField.setFont(new Font("Segoe UI", 1, 11));
        humanTypeField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        humanTypeField.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.humanTypeFieldItemStateChanged(evt);
            }
        });
        humanTypeField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.humanTypeFieldFocusGained(evt);
            }
        });
        // humanTypeField has both an ItemListener and an ActionListener, so one selection change
        // calls both handlers: the item events first, then the action event. Only the action event
        // also fires when the user re-picks the item that is already selected. The combo starts
        // with the empty model that new JComboBox<>() creates, so it has no selection until items
        // are added.
        humanTypeField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.humanTypeFieldActionPerformed(evt);
            }
        });
        itemManufacturerBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemManufacturerBarcodeField.setToolTipText("Ignore to autocreate one");
        itemManufacturerBarcodeField.setFont(new Font("Segoe UI", 1, 13));
        itemManufacturerBarcodeField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemManufacturerBarcodeFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemManufacturerBarcodeFieldFocusLost(evt);
            }
        });
        itemManufacturerBarcodeField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemManufacturerBarcodeFieldActionPerformed(evt);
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
        addNewCategoryButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.addNewCategoryButtonActionPerformed(evt);
            }
        });
        jToolBar8.add(addNewCategoryButton);
        sellingPriceLabel.setDisplayedMnemonic('p');
        sellingPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        sellingPriceLabel.setHorizontalAlignment(2);
        sellingPriceLabel.setLabelFor(sellingPriceField);
        sellingPriceLabel.setText("<html>Unit Selling Price</html>");
        sellingPriceField.setFont(new Font("Segoe UI", 1, 13));
        sellingPriceField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.sellingPriceFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.sellingPriceFieldFocusLost(evt);
            }
        });
        neverExpireCheck.setFont(new Font("Segoe UI", 0, 11));
        // This box starts ticked and has no listener. Nothing in this method links it to
        // expireDateField, so the box and the picker keep independent states whatever the user
        // does with either.
        neverExpireCheck.setSelected(true);
        neverExpireCheck.setText("Never Expires");
        neverExpireCheck.setOpaque(false);
        expireDateField.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
        // The picker reports through a CommitListener as well as through the ActionListener below.
        // A single date change can therefore reach both expireDateFieldCommit and
        // expireDateFieldActionPerformed, and expiry logic run from both must give the same result
        // if repeated.
        expireDateField.addCommitListener(new CommitListener() {
            public void commit(CommitEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.expireDateFieldCommit(evt);
            }
        });
        expireDateField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.expireDateFieldFocusGained(evt);
            }
        });
        expireDateField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.expireDateFieldActionPerformed(evt);
            }
        });
        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(new Font("Segoe UI", 0, 11));
        dateExpireLabel.setForeground(new Color(51, 51, 51));
        dateExpireLabel.setText("Item Shelf Life/Expire Date");
        bulkCostPriceField.setToolTipText("Cost Price Per Retail Units");
        bulkCostPriceField.setFont(new Font("Segoe UI", 1, 13));
        bulkCostPriceField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.bulkCostPriceFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.bulkCostPriceFieldFocusLost(evt);
            }
        });
        costPriceLabel1.setDisplayedMnemonic('p');
        costPriceLabel1.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel1.setHorizontalAlignment(2);
        costPriceLabel1.setLabelFor(costPriceField);
        costPriceLabel1.setText("<html>Total Invoice Cost Price</html>");
        bulkCurrChoiceCombo.setFont(new Font("Segoe UI", 1, 11));
        // The bulk currency list is built from its own array and model, so changing the unit
        // currency above never moves this selection, and the reverse holds too. Like the unit
        // list, it starts at its first entry, "NGN".
        bulkCurrChoiceCombo.setModel(new DefaultComboBoxModel<>(new String[]{"NGN", "USD", "EUR", "AED", "GBP", "CNY",
                "RSA"}));
        bulkCurrChoiceCombo.setToolTipText("Exchange Rate Currency");
        bulkCurrChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bulkCurrChoiceCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.bulkCurrChoiceComboItemStateChanged(evt);
            }
        });
        bulkCurrChoiceCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.bulkCurrChoiceComboFocusGained(evt);
            }
        });
        shelfLabel13.setDisplayedMnemonic('z');
        shelfLabel13.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel13.setHorizontalAlignment(2);
        shelfLabel13.setText("EXCH. Rate");
        // The bulk exchange rate starts at 1 and is disabled on the next lines. A disabled field
        // cannot take focus or react to Enter, so its focus and action handlers stay silent and
        // the value stays 1 until code enables the field.
        exchangeRateBulkField.setText("1");
        exchangeRateBulkField.setToolTipText("Exchange Rate at Purchase");
        // Disabled here, so the bulk exchange rate keeps its starting value of 1 until code
        // enables the field.
        exchangeRateBulkField.setEnabled(false);
        exchangeRateBulkField.setFont(new Font("Segoe UI", 1, 13));
        exchangeRateBulkField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.exchangeRateBulkFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.exchangeRateBulkFieldFocusLost(evt);
            }
        });
        // This ActionListener fires on Enter only. It can therefore run only while the field is
        // enabled and focused, which the construction state above rules out.
        exchangeRateBulkField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.exchangeRateBulkFieldActionPerformed(evt);
            }
        });
        costPriceField.setToolTipText("Cost Price Per Retail Units");
        costPriceField.setFont(new Font("Segoe UI", 1, 13));
        // focusLost also fires for temporary focus losses, for example when the window is
        // deactivated or a popup opens. evt.isTemporary() tells these apart from the user tabbing
        // to another field. The same applies to every focusLost handler wired in this method.
        costPriceField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.costPriceFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.costPriceFieldFocusLost(evt);
            }
        });
        costPriceLabel2.setDisplayedMnemonic('p');
        costPriceLabel2.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel2.setHorizontalAlignment(2);
        costPriceLabel2.setLabelFor(costPriceField);
        costPriceLabel2.setText("<html>Unit Invoice Cost price</html>");
        qtyPerCartonField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        qtyPerCartonField.setHorizontalAlignment(4);
        // The carton size starts at 1, so a carton counts as one retail unit until the user enters
        // a larger pack. cartonQuantityField and quantityField get no starting text in this
        // method.
        qtyPerCartonField.setText("1");
        qtyPerCartonField.setToolTipText("Quantity Of Item Units Inside Carton");
        qtyPerCartonField.setFont(new Font("Segoe UI", 1, 13));
        qtyPerCartonField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.qtyPerCartonFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.qtyPerCartonFieldFocusLost(evt);
            }
        });
        // Enter fires this ActionListener, while tabbing away fires only the focusLost handler
        // above. The same edit can therefore travel through different handlers depending on how
        // the user leaves the field, and both paths need the same result.
        qtyPerCartonField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.qtyPerCartonFieldActionPerformed(evt);
            }
        });
        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel2.setHorizontalAlignment(2);
        qtyLabel2.setLabelFor(quantityField);
        qtyLabel2.setText("Qty per Carton");
        unitBulkPriceField.setFont(new Font("Segoe UI", 1, 13));
        unitBulkPriceField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.unitBulkPriceFieldFocusGained(evt);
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
        supplierOptionCombo.setFont(new Font("Segoe UI", 1, 11));
        // supplierOptionCombo, storePointCombo and invoiceRecordCombo start with the empty models
        // that new JComboBox<>() gives them. Their item handlers therefore see nothing until
        // entries are added, and the first item added to an empty DefaultComboBoxModel becomes
        // selected and fires an ItemEvent.
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        supplierOptionCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.supplierOptionComboItemStateChanged(evt);
            }
        });
        supplierOptionCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.supplierOptionComboFocusGained(evt);
            }
        });
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);
        addNewSupplierAction.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/add16.png")));
        addNewSupplierAction.setToolTipText("Create a new Supplier Account");
        addNewSupplierAction.setFocusable(false);
        addNewSupplierAction.setHorizontalTextPosition(0);
        addNewSupplierAction.setOpaque(false);
        addNewSupplierAction.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.addNewSupplierActionActionPerformed(evt);
            }
        });
        jToolBar9.add(addNewSupplierAction);
        cartonQuantityField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        cartonQuantityField.setHorizontalAlignment(4);
        cartonQuantityField.setToolTipText("Quantity Of Item Units Inside Carton");
        cartonQuantityField.setFont(new Font("Segoe UI", 1, 13));
        cartonQuantityField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.cartonQuantityFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.cartonQuantityFieldFocusLost(evt);
            }
        });
        cartonQuantityField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.cartonQuantityFieldActionPerformed(evt);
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
        quantityField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.quantityFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.quantityFieldFocusLost(evt);
            }
        });
        quantityField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.quantityFieldActionPerformed(evt);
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
        descriptionField.setFont(new Font("Tahoma", 1, 14));
        descriptionField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.descriptionFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.descriptionFieldFocusLost(evt);
            }
        });
        descriptionField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.descriptionFieldActionPerformed(evt);
            }
        });
        // Key listeners run before the text component applies the key. Inside
        // descriptionFieldKeyPressed and descriptionFieldKeyTyped, getText() still returns the
        // text without the current keystroke, and consuming the event there stops the character
        // from being inserted. keyPressed fires for every key, including Enter and the arrows.
        // keyTyped fires only for keys that produce a character, and always after keyPressed. An
        // Enter press reaches descriptionFieldKeyPressed before descriptionFieldActionPerformed.
        descriptionField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.descriptionFieldKeyPressed(evt);
            }

            @Override
            public void keyTyped(KeyEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.descriptionFieldKeyTyped(evt);
            }
        });
        // This is the left-hand reorder input, laid out before the "% OR" label and
        // reorderLevelQtyField. Its starting value of 20 therefore sits in the percentage
        // position, while the quantity alternative beside it gets no starting text here.
        reOrderLevelField.setText("20");
        reOrderLevelField.setToolTipText("Lenght");
        reOrderLevelField.setFont(new Font("Segoe UI", 1, 13));
        reOrderLevelField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.reOrderLevelFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.reOrderLevelFieldFocusLost(evt);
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
        // useInternalCode and useManuBarcodeCheck are check boxes that share one ButtonGroup, so
        // ticking one unticks the other. Neither is selected here, so the form opens with both
        // cleared. Once the user ticks one, clicking it again does not clear it, because a grouped
        // button will not deselect itself. From then on the pair can only switch to the other box,
        // never back to neither.
        barcodeTypeButtonGroup.add(useInternalCode);
        useInternalCode.setFont(new Font("Segoe UI", 0, 11));
        useInternalCode.setText("Generate Barcode");
        useInternalCode.setOpaque(false);
        barcodeTypeButtonGroup.add(useManuBarcodeCheck);
        useManuBarcodeCheck.setFont(new Font("Segoe UI", 0, 11));
        useManuBarcodeCheck.setText("Use Provided Barcode");
        useManuBarcodeCheck.setOpaque(false);
        printLabelNow.setFont(new Font("Segoe UI", 0, 11));
        printLabelNow.setText("Print After Add");
        printLabelNow.setOpaque(false);
        reorderLevelQtyField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        reorderLevelQtyField.setHorizontalAlignment(4);
        reorderLevelQtyField.setToolTipText("Quantity Of Item Units Inside Carton");
        reorderLevelQtyField.setFont(new Font("Segoe UI", 1, 13));
        reorderLevelQtyField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.reorderLevelQtyFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.reorderLevelQtyFieldFocusLost(evt);
            }
        });
        reorderLevelQtyField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.reorderLevelQtyFieldActionPerformed(evt);
            }
        });
        shelfLabel15.setDisplayedMnemonic('z');
        shelfLabel15.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel15.setHorizontalAlignment(2);
        shelfLabel15.setText("% OR");
        markupRateField.setToolTipText("Exchange Rate at Purchase");
        markupRateField.setFont(new Font("Segoe UI", 1, 13));
        markupRateField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.markupRateFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.markupRateFieldFocusLost(evt);
            }
        });
        markupRateField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.markupRateFieldActionPerformed(evt);
            }
        });
        shelfLabel12.setDisplayedMnemonic('z');
        shelfLabel12.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel12.setHorizontalAlignment(2);
        shelfLabel12.setText("Markup rate (%)");
        shelfLocationCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        shelfLocationCombo.setModel(new ShelfNumberingListModel());
        shelfLocationCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.shelfLocationComboItemStateChanged(evt);
            }
        });
        shelfLocationCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.shelfLocationComboFocusGained(evt);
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
        storePointCombo.setFont(new Font("Segoe UI", 1, 11));
        storePointCombo.setToolTipText("Virtual Store where items are stored");
        storePointCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        storePointCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.storePointComboItemStateChanged(evt);
            }
        });
        storePointCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.storePointComboFocusGained(evt);
            }
        });
        invoiceRecordCombo.setFont(new Font("Segoe UI", 1, 11));
        invoiceRecordCombo.setToolTipText("Exchange Rate Currency");
        invoiceRecordCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        invoiceRecordCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.invoiceRecordComboItemStateChanged(evt);
            }
        });
        invoiceRecordCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.invoiceRecordComboFocusGained(evt);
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
        createInvoiceButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.createInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar10.add(createInvoiceButton);
        listItemsForInvoiceButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/invoicefile16.png")));
        listItemsForInvoiceButton.setToolTipText("Create a new Supplier Account");
        listItemsForInvoiceButton.setFocusable(false);
        listItemsForInvoiceButton.setHorizontalTextPosition(0);
        listItemsForInvoiceButton.setOpaque(false);
        listItemsForInvoiceButton.setVerticalTextPosition(3);
        listItemsForInvoiceButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.listItemsForInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar10.add(listItemsForInvoiceButton);
        // Ticked by default and selected before its listener is attached, so
        // vatIncludedInCostCheckItemStateChanged does not run for the starting state.
        vatIncludedInCostCheck.setFont(new Font("Segoe UI", 0, 11));
        vatIncludedInCostCheck.setSelected(true);
        vatIncludedInCostCheck.setText("VAT in Cost");
        vatIncludedInCostCheck.setToolTipText("The supplier did not charge you extra for VAT");
        vatIncludedInCostCheck.setOpaque(false);
        vatIncludedInCostCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.vatIncludedInCostCheckItemStateChanged(evt);
            }
        });
        GroupLayout basicFaceInputPanelLayout = new GroupLayout(basicFaceInputPanel);
        basicFaceInputPanel.setLayout(basicFaceInputPanelLayout);
        // A parallel group created with false is fixed at its preferred width, which is the widest
        // child's. Members with a maximum of 32767 are stretched to that width, which is how the
        // label and field in a column, such as qtyLabel2 and qtyPerCartonField, come out the same
        // width. GroupLayout throws IllegalStateException at layout time for a component placed on
        // only one axis. A new component therefore needs a place both in this horizontal group and
        // in the vertical group below.
        basicFaceInputPanelLayout.setHorizontalGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(useInternalCode)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(useManuBarcodeCheck, -2, 149, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(printLabelNow)
                .addGap(0, 0, 32767))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addComponent(actualPriceLabel, -1, -1, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatPriceLabel, -1, -1, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatPayableLabel, -1, -1, 32767))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(catTwoLabel4).addComponent(descriptionField, -1, -1, 32767).addComponent(jSeparator2)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(itemManufacturerBarcodeField, -1, -1, 32767).addComponent(barcodelabel, -1, 161, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar7, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(humanTypeField, 0, -1, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar8, -2, -1, -2))
                .addComponent(catOneLabel, -1, -1, 32767)))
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
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(descLabel).addGap(0, 0, 32767))
                .addGroup(GroupLayout.Alignment.TRAILING,
                basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addComponent(invoiceRecordCombo, -2, 203, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar10, -2, -1, -2)).addComponent(shelfLabel, -2, 193, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(dateExpireLabel, -1, -1, 32767)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(expireDateField, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(neverExpireCheck))))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(costPriceLabel1, -2, 176, -2)
                .addGap(109, 109, 109))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addComponent(bulkCurrChoiceCombo, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bulkCostPriceField, -1, -1, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatIncludedInCostCheck, -2, 104, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)))
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(exchangeRateBulkField, -1, -1, 32767).addComponent(shelfLabel13, -2, 66, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(shelfLabel12, -1, -1, 32767)
                .addGap(5, 5, 5)).addComponent(markupRateField, -1, -1, 32767)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(costPriceField, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                .addComponent(costPriceLabel2, GroupLayout.Alignment.LEADING)).addGap(4, 4, 4)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(sellingPriceLabel).addComponent(sellingPriceField, -1, -1, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(unitBulkPriceField, -2, 149, -2).addComponent(sellingPriceLabel1, -2, 150, -2))))
                .addContainerGap()))));
        // The vertical groups fix the row order from top to bottom: supplier; invoice and expiry;
        // category and barcode; name and brand; spec and size; carton, quantity and reorder
        // inputs; the separator; total cost, exchange rate and markup; unit cost, selling and bulk
        // prices; the VAT summary labels; barcode options; title; store and shelf.
        // addContainerGap(17, 32767) at the end puts all spare height below the last row, so the
        // rows stay top-aligned when the tab is taller than they need.
        basicFaceInputPanelLayout.setVerticalGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(catTwoLabel4, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(supplierOptionCombo, -2, 22, -2).addComponent(jToolBar9, -2, 22, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(shelfLabel, -2, 18, -2).addComponent(dateExpireLabel, -2, 20, -2)).addGap(0, 0, 0)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar10, -2, 22, -2).addComponent(invoiceRecordCombo, -2, 22, -2))
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(expireDateField, -2, -1, -2).addComponent(neverExpireCheck))).addGap(9, 9, 9)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(catOneLabel).addComponent(barcodelabel, -2, -1, -2)).addGap(3, 3, 3)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(humanTypeField, -2, -1, -2).addComponent(itemManufacturerBarcodeField, -2, 23, -2)
                .addComponent(jToolBar8, -2, 22, -2).addComponent(jToolBar7, -2, 22, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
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
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(exchangeRateBulkField, -2, -1, -2).addComponent(vatIncludedInCostCheck)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(shelfLabel12)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(markupRateField, -2, -1, -2)))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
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
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(catTwoLabel6, -2, -1, -2).addComponent(qtyLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(storePointCombo, -2, -1, -2).addComponent(shelfLocationCombo, -2, -1, -2))
                .addContainerGap(17, 32767)));
        // Tab indexes follow the order of the addTab calls: Basic is 0, Special Pricing 1,
        // Variants 2, Composition 3, Picture 4 and Advanced 5. Reordering these calls changes the
        // index of every later tab, so anything that selects a tab by index must change with it.
        jTabbedPane1.addTab("Basic", basicFaceInputPanel);
        priceDetailsForm.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));
        itemTaxableCheck.setFont(new Font("Segoe UI", 0, 11));
        // VAT-able starts ticked without an event, since itemTaxableCheckItemStateChanged is
        // attached on a later line.
        itemTaxableCheck.setSelected(true);
        itemTaxableCheck.setText("VAT-able Product");
        itemTaxableCheck.setOpaque(false);
        itemTaxableCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemTaxableCheckItemStateChanged(evt);
            }
        });
        costVATRateField.setHorizontalAlignment(4);
        // Both VAT inputs are percentages, as their labels "VAT in Cost (%)" and "VAT at Sales
        // (%)" state. Cost VAT starts at 0.0 and sales VAT, set next, at 5.0.
        costVATRateField.setText("0.0");
        costVATRateField.setToolTipText("Deducted From VAT from Sales");
        costVATRateField.setFont(new Font("Segoe UI", 1, 13));
        costVATRateField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.costVATRateFieldFocusGained(evt);
            }
        });
        sellVatRateField.setHorizontalAlignment(4);
        sellVatRateField.setText("5.0");
        sellVatRateField.setToolTipText("Included VAT Rate in Prices");
        sellVatRateField.setFont(new Font("Segoe UI", 1, 13));
        sellVatRateField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.sellVatRateFieldFocusGained(evt);
            }
        });
        vatRateLabel.setFont(new Font("Segoe UI", 0, 11));
        vatRateLabel.setText("VAT at Sales (%)");
        vatRateLabel2.setFont(new Font("Segoe UI", 0, 11));
        vatRateLabel2.setText("VAT in Cost (%)");
        loyaltyPriceField.setFont(new Font("Segoe UI", 1, 13));
        loyaltyPriceField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.loyaltyPriceFieldFocusGained(evt);
            }
        });
        loyaltyBulkPriceField.setFont(new Font("Segoe UI", 1, 13));
        loyaltyBulkPriceField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.loyaltyBulkPriceFieldFocusGained(evt);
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
        promoPriceField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.promoPriceFieldFocusGained(evt);
            }
        });
        sellingPriceLabel2.setDisplayedMnemonic('p');
        sellingPriceLabel2.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel2.setHorizontalAlignment(2);
        sellingPriceLabel2.setText("Promo Price per Unit");
        enableExactVolumeDiscountMatchCheck.setFont(new Font("Segoe UI", 0, 11));
        // Starts ticked before its listener is attached, so
        // enableExactVolumeDiscountMatchCheckItemStateChanged does not run for the default.
        enableExactVolumeDiscountMatchCheck.setSelected(true);
        enableExactVolumeDiscountMatchCheck.setText("<html>Volume must match multiples</html>");
        enableExactVolumeDiscountMatchCheck.setOpaque(false);
        enableExactVolumeDiscountMatchCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.enableExactVolumeDiscountMatchCheckItemStateChanged(evt);
            }
        });
        negotiableCheck.setFont(new Font("Segoe UI", 0, 11));
        negotiableCheck.setSelected(true);
        negotiableCheck.setText("Permit Discounts on item");
        negotiableCheck.setOpaque(false);
        negotiableCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.negotiableCheckItemStateChanged(evt);
            }
        });
        includeVATCheck.setFont(new Font("Segoe UI", 0, 11));
        includeVATCheck.setText("Adjust for VAT in pricing");
        includeVATCheck.setOpaque(false);
        includeVATCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.includeVATCheckItemStateChanged(evt);
            }
        });
        // The four rounding boxes share priceAdjustGroup, so at most one rounding rule is active.
        // Switching boxes first fires an ItemEvent with DESELECTED on the old box, then SELECTED
        // on the new one. A handler that reacts to both states therefore runs twice per switch. A
        // handler that acts only on SELECTED finds the old rule already cleared when it runs.
        priceAdjustGroup.add(price100RoundCheck);
        price100RoundCheck.setFont(new Font("Segoe UI", 0, 11));
        price100RoundCheck.setText("Round Up Prices to nearest 100");
        price100RoundCheck.setOpaque(false);
        price100RoundCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.price100RoundCheckItemStateChanged(evt);
            }
        });
        priceAdjustGroup.add(dontRoundUpCheck);
        dontRoundUpCheck.setFont(new Font("Segoe UI", 0, 11));
        // This box is selected after it joins the group but before its ItemListener is attached,
        // so dontRoundUpCheckItemStateChanged does not run during construction. No group member
        // was selected before, so the other three boxes, which already have listeners, receive no
        // DESELECTED event either. The form starts with no rounding and with no rounding handler
        // having run.
        dontRoundUpCheck.setSelected(true);
        dontRoundUpCheck.setText("Dont Round Up");
        dontRoundUpCheck.setOpaque(false);
        dontRoundUpCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.dontRoundUpCheckItemStateChanged(evt);
            }
        });
        priceAdjustGroup.add(price10RoundCheck);
        price10RoundCheck.setFont(new Font("Segoe UI", 0, 11));
        price10RoundCheck.setText("Round Up Prices to nearest 10");
        price10RoundCheck.setOpaque(false);
        price10RoundCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.price10RoundCheckItemStateChanged(evt);
            }
        });
        priceAdjustGroup.add(price1000RoundCheck);
        price1000RoundCheck.setFont(new Font("Segoe UI", 0, 11));
        price1000RoundCheck.setText("Round Up Prices to nearest 1000");
        price1000RoundCheck.setOpaque(false);
        price1000RoundCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.price1000RoundCheckItemStateChanged(evt);
            }
        });
        groupBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        groupBarcodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        groupBarcodeField.setFont(new Font("Segoe UI", 1, 13));
        groupBarcodeField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.groupBarcodeFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.groupBarcodeFieldFocusLost(evt);
            }
        });
        groupBarcodeField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.groupBarcodeFieldActionPerformed(evt);
            }
        });
        barcodelabel1.setDisplayedMnemonic('h');
        barcodelabel1.setFont(new Font("Segoe UI", 0, 11));
        barcodelabel1.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel1.setText("Carton Barcode/Style Code");
        measureUnitsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The unit of sale starts at "unit", the first entry. The entries are plain strings shown
        // and returned exactly as written, so code comparing against them must match the lowercase
        // spellings such as "sq/m" and "litre".
        measureUnitsCombo.setModel(new DefaultComboBoxModel<>(new String[]{"unit", "kg", "meter", "yard", "sq/m", "cm",
                "mm", "km", "piece", "grams", "litre", "mg", "basket", "bucket", "packet", "bowl"}));
        measureUnitsCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.measureUnitsComboItemStateChanged(evt);
            }
        });
        measureUnitsCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.measureUnitsComboFocusGained(evt);
            }
        });
        qtyLabel4.setDisplayedMnemonic('q');
        qtyLabel4.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel4.setHorizontalAlignment(2);
        qtyLabel4.setText("Unit of sale. Per");
        internetSellingPriceField.setFont(new Font("Segoe UI", 1, 13));
        internetSellingPriceField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.internetSellingPriceFieldFocusGained(evt);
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
        // Most controls here have fixed widths: 134 pixels for the price fields and 131 for their
        // labels. costVATRateField, vatRateLabel and sellVatRateField sit in a non-resizable
        // group, so they share the width of the widest of them, at least 112 pixels.
        // addContainerGap(95, 32767) on the right takes the spare width, keeping the fixed columns
        // left-aligned.
        priceDetailsFormLayout.setHorizontalGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(priceDetailsFormLayout.createSequentialGroup().addContainerGap()
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(sellingPriceLabel9, -2, 131, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(sellingPriceLabel8, -2, 130, -2))
                .addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(loyaltyPriceField, -2, 134, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(loyaltyBulkPriceField, -2, 134, -2))
                .addGroup(priceDetailsFormLayout.createSequentialGroup()
                .addComponent(enableExactVolumeDiscountMatchCheck, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(itemTaxableCheck))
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
                .addComponent(negotiableCheck).addComponent(vatRateLabel2)
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(costVATRateField, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                .addComponent(vatRateLabel, -1, -1, 32767).addComponent(sellVatRateField, -1, 112, 32767)))
                .addContainerGap(95, 32767)));
        // The gap before negotiableCheck prefers 115 pixels and stretches, so extra height
        // collects there and the discount permission box stays at the bottom of the Special
        // Pricing tab.
        priceDetailsFormLayout.setVerticalGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(priceDetailsFormLayout.createSequentialGroup()
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(enableExactVolumeDiscountMatchCheck, -2, -1, -2).addComponent(itemTaxableCheck))
                .addGap(9, 9, 9)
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
                .addComponent(groupBarcodeField, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatRateLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sellVatRateField, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatRateLabel2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(costVATRateField, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 115, 32767).addComponent(negotiableCheck)
                .addContainerGap()));
        jTabbedPane1.addTab("Special Pricing", priceDetailsForm);
        relatedProductsPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);
        resetRelatedItemsTableButton.setFont(new Font("Segoe UI", 0, 11));
        resetRelatedItemsTableButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
        resetRelatedItemsTableButton.setText("Reset");
        resetRelatedItemsTableButton.setFocusable(false);
        resetRelatedItemsTableButton.setOpaque(false);
        resetRelatedItemsTableButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.resetRelatedItemsTableButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(resetRelatedItemsTableButton);
        addRelatedItemsButton.setFont(new Font("Segoe UI", 0, 11));
        addRelatedItemsButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/inventory16.png")));
        addRelatedItemsButton.setText("Add variants");
        addRelatedItemsButton.setFocusable(false);
        addRelatedItemsButton.setOpaque(false);
        addRelatedItemsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.addRelatedItemsButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(addRelatedItemsButton);
        labelMessage1.setFont(new Font("Segoe UI", 0, 11));
        labelMessage1.setText("<html>(<b><i>this feature is being replaced</i></b>) Enlist product variants under item</html>");
        GroupLayout relatedProductsPanelLayout = new GroupLayout(relatedProductsPanel);
        relatedProductsPanel.setLayout(relatedProductsPanelLayout);
        // relatedProductsTable prefers 455 pixels of width and can grow. labelMessage1 has a
        // preferred width of 0 with an unbounded maximum, so it takes whatever width jToolBar3
        // leaves rather than pushing the toolbar out of view, and its HTML text wraps within that
        // space.
        relatedProductsPanelLayout.setHorizontalGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(relatedProductsPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(relatedProductsTable, -1, 455, 32767)
                .addGroup(relatedProductsPanelLayout.createSequentialGroup().addComponent(labelMessage1, -2, 0, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar3, -2, -1, -2)))
                .addGap(8, 8, 8)));
        // The table is the only element here that stretches vertically (preferred 531, maximum
        // 32767), so it takes all extra height while the message and toolbar row above it keeps
        // its size.
        relatedProductsPanelLayout.setVerticalGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(jToolBar3, -1, -1, 32767).addComponent(labelMessage1, -2, 0, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(relatedProductsTable, -1, 531, 32767).addContainerGap()));
        jTabbedPane1.addTab("Variants", relatedProductsPanel);
        autoUpdateRawCheck.setFont(new Font("Segoe UI", 0, 11));
        // Starts ticked before its listener is attached; autoUpdateRawCheckItemStateChanged runs
        // only for later user or code changes.
        autoUpdateRawCheck.setSelected(true);
        autoUpdateRawCheck.setText("Manage item composition deduction automatically");
        autoUpdateRawCheck.setOpaque(false);
        autoUpdateRawCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.autoUpdateRawCheckItemStateChanged(evt);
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
        addRawItemsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.addRawItemsButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(addRawItemsButton);
        resetButton.setFont(new Font("Segoe UI", 0, 11));
        resetButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
        resetButton.setText("Reset");
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        resetButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.resetButtonActionPerformed(evt);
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
        clearAllButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.clearAllButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(clearAllButton);
        rawDeductTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The model selects its first entry, so raw-material deduction starts as "ON SOLD". The
        // ItemListener is attached afterwards, so no event fires for this default.
        rawDeductTypeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"ON SOLD", "ON STOCK"}));
        rawDeductTypeCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.rawDeductTypeComboItemStateChanged(evt);
            }
        });
        rawDeductTypeCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.rawDeductTypeComboFocusGained(evt);
            }
        });
        qtyLabel5.setDisplayedMnemonic('q');
        qtyLabel5.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel5.setHorizontalAlignment(2);
        qtyLabel5.setText("Auto deduction method");
        GroupLayout rawMaterialMixPanelLayout = new GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        // The Composition tab uses the same arrangement as the Variants tab: labelMessage shrinks
        // to the room jToolBar2 leaves, and rawMaterialTableView prefers 455 pixels of width.
        // rawDeductTypeCombo is pinned at 125 pixels, with a spring taking the rest of its row.
        rawMaterialMixPanelLayout.setHorizontalGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(rawMaterialMixPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(rawMaterialTableView, -1, 455, 32767)
                .addGroup(rawMaterialMixPanelLayout.createSequentialGroup().addComponent(labelMessage, -2, 0, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar2, -2, -1, -2))
                .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addComponent(rawDeductTypeCombo, -2, 125, -2).addGap(0, 0, 32767))
                .addComponent(qtyLabel5, -1, -1, 32767)
                .addComponent(autoUpdateRawCheck, GroupLayout.Alignment.TRAILING, -1, -1, 32767)).addContainerGap()));
        // rawMaterialTableView is the only element that stretches vertically (preferred 448,
        // maximum 32767). Extra height goes to it, and the check box, label and deduction combo
        // stay stacked directly beneath it at their own sizes.
        rawMaterialMixPanelLayout.setVerticalGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(rawMaterialMixPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(labelMessage, -2, 25, -2).addComponent(jToolBar2, -2, 25, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rawMaterialTableView, -1, 448, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(autoUpdateRawCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(qtyLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(rawDeductTypeCombo, -2, 20, -2)
                .addContainerGap()));
        jTabbedPane1.addTab("Composition", rawMaterialMixPanel);
        sellOnlineCheck.setFont(new Font("Segoe UI", 0, 11));
        // Uploading to the webstore starts enabled. With no listener attached, toggling this box
        // has no effect until its state is read.
        sellOnlineCheck.setSelected(true);
        sellOnlineCheck.setText("Upload product to webstore");
        sellOnlineCheck.setOpaque(false);
        labelMessage2.setFont(new Font("Segoe UI", 0, 11));
        labelMessage2.setText("<html>Add a picture to the item to help quickly identify it. <br/>Preferred Dimensions: 640 x 480 (width), Size Max: 1MB</html>");
        picturePanel2.setBorder(BorderFactory.createLineBorder(new Color(247, 247, 247), 3));
        picturePanel2.setIgnoreAutoComponentSettings(true);
        pictureUploadProgressbar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        fileUploadInfoLabel1.setFont(new Font("Segoe UI", 2, 11));
        fileUploadInfoLabel1.setHorizontalAlignment(0);
        fileUploadInfoLabel1.setText("Double-Click or Drag Picture to Surface to Upload Now...");
        GroupLayout picturePanel2Layout = new GroupLayout(picturePanel2);
        picturePanel2.setLayout(picturePanel2Layout);
        picturePanel2Layout.setHorizontalGroup(picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(picturePanel2Layout.createSequentialGroup().addContainerGap()
                .addGroup(picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pictureUploadProgressbar1, -1, -1, 32767)
                .addComponent(fileUploadInfoLabel1, -1, -1, 32767)).addContainerGap()));
        // As in picturePanel1, the stretchable top gap here, preferring 261 pixels, keeps the
        // progress bar and the 26-pixel hint pinned to the bottom of the panel whatever its
        // height.
        picturePanel2Layout.setVerticalGroup(picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(picturePanel2Layout.createSequentialGroup().addContainerGap(261, 32767)
                .addComponent(pictureUploadProgressbar1, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(fileUploadInfoLabel1, -2, 26, -2)
                .addGap(7, 7, 7)));
        jToolBar4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);
        choosePictureFileButton.setFont(new Font("Segoe UI", 0, 11));
        choosePictureFileButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/folder16.png")));
        choosePictureFileButton.setText("Choose File...");
        choosePictureFileButton.setFocusable(false);
        choosePictureFileButton.setOpaque(false);
        choosePictureFileButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.choosePictureFileButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(choosePictureFileButton);
        // Despite its name, this panel is shown as the "Picture" tab, as the addTab call below
        // confirms. The shipping inputs are laid out in advancedTabBoxPanel, which is shown as the
        // "Advanced" tab.
        GroupLayout shippingDetailsPanelLayout = new GroupLayout(shippingDetailsPanel);
        shippingDetailsPanel.setLayout(shippingDetailsPanelLayout);
        shippingDetailsPanelLayout.setHorizontalGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(shippingDetailsPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(picturePanel2, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
                .addComponent(sellOnlineCheck, -1, 455, 32767).addComponent(labelMessage2, -1, 455, 32767)
                .addComponent(jToolBar4, -1, -1, 32767)).addContainerGap()));
        shippingDetailsPanelLayout.setVerticalGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(shippingDetailsPanelLayout.createSequentialGroup().addContainerGap()
                .addComponent(labelMessage2, -2, 25, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(picturePanel2, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 150, 32767).addComponent(jToolBar4, -2, 25, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(sellOnlineCheck, -2, 18, -2)
                .addGap(15, 15, 15)));
        jTabbedPane1.addTab("Picture", shippingDetailsPanel);
        neverSellIfExpireCheck.setFont(new Font("Segoe UI", 1, 11));
        neverSellIfExpireCheck.setText("Dont Permit Checkout if Expired");
        neverSellIfExpireCheck.setToolTipText("Item will be removed from store automatically");
        neverSellIfExpireCheck.setOpaque(false);
        // The three notice options share procurementNoticeGroup, so only one procurement behaviour
        // can be ticked at a time. supplierNoticeAtReOrderLevelCheck is preselected below, and a
        // grouped box cannot be cleared by clicking it, so the form never shows none of the three.
        // None of them has a listener here, so their state only matters where it is read with
        // isSelected().
        procurementNoticeGroup.add(supplierNoticeEachOrderCheck);
        supplierNoticeEachOrderCheck.setFont(new Font("Segoe UI", 0, 11));
        supplierNoticeEachOrderCheck.setText("Send order my email to supplier when we sell the product");
        supplierNoticeEachOrderCheck.setToolTipText("");
        supplierNoticeEachOrderCheck.setOpaque(false);
        procurementNoticeGroup.add(supplierNoticeAtReOrderLevelCheck);
        supplierNoticeAtReOrderLevelCheck.setFont(new Font("Segoe UI", 0, 11));
        // Preselected so the procurement group starts with one choice made; because this happens
        // before any listener could exist, nothing reacts to the default.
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
        takePreOrderCheck1.setText("This item is pre-ordered and can deplete below zero");
        takePreOrderCheck1.setToolTipText("");
        takePreOrderCheck1.setOpaque(false);
        shelfLabel4.setDisplayedMnemonic('z');
        shelfLabel4.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel4.setHorizontalAlignment(2);
        shelfLabel4.setText("Package Dimensions (W,H,L in cm)");
        shippingMethodCombo.setFont(new Font("Segoe UI", 1, 11));
        // Shipping starts at "BIKE". This combo has only an ActionListener, which JComboBox fires
        // on every pick, including re-picking the current method, and no ItemListener, which would
        // fire only on an actual change.
        shippingMethodCombo.setModel(new DefaultComboBoxModel<>(new String[]{"BIKE", "CAR", "TRUCK"}));
        shippingMethodCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        shippingMethodCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.shippingMethodComboFocusGained(evt);
            }
        });
        shippingMethodCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.shippingMethodComboActionPerformed(evt);
            }
        });
        // Width, height and length are centimetres per shelfLabel4 ("Package Dimensions (W,H,L in
        // cm)"), and all three start at 0.0.
        itemWidthField.setText("0.0");
        itemWidthField.setToolTipText("Width");
        itemWidthField.setFont(new Font("Segoe UI", 1, 13));
        itemWidthField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemWidthFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemWidthFieldFocusLost(evt);
            }
        });
        shelfLabel5.setDisplayedMnemonic('z');
        shelfLabel5.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel5.setHorizontalAlignment(2);
        shelfLabel5.setText("Shipping Method");
        itemHeightField.setText("0.0");
        itemHeightField.setToolTipText("Height");
        itemHeightField.setFont(new Font("Segoe UI", 1, 13));
        itemHeightField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemHeightFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemHeightFieldFocusLost(evt);
            }
        });
        quantityPerBatchField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        quantityPerBatchField.setHorizontalAlignment(11);
        quantityPerBatchField.setText("1");
        quantityPerBatchField.setToolTipText("Maximum that can be carried by shipping method");
        quantityPerBatchField.setFont(new Font("Segoe UI", 1, 13));
        freeShippingCheck.setFont(new Font("Segoe UI", 0, 11));
        freeShippingCheck.setText("Enable FREE Shipping");
        freeShippingCheck.setOpaque(false);
        shelfLabel11.setDisplayedMnemonic('z');
        shelfLabel11.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel11.setHorizontalAlignment(2);
        shelfLabel11.setText("Shiping Method (Max. Qty)");
        itemLengthField.setText("0.0");
        itemLengthField.setToolTipText("Lenght");
        itemLengthField.setFont(new Font("Segoe UI", 1, 13));
        itemLengthField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemLengthFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemLengthFieldFocusLost(evt);
            }
        });
        shelfLabel7.setDisplayedMnemonic('z');
        shelfLabel7.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel7.setHorizontalAlignment(2);
        shelfLabel7.setText("FREE Shipping (Min. Qty)");
        fragileItemCheck.setFont(new Font("Segoe UI", 0, 11));
        fragileItemCheck.setText("Fragile Item");
        fragileItemCheck.setOpaque(false);
        minimumOrderFreeShippingField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        minimumOrderFreeShippingField.setHorizontalAlignment(11);
        minimumOrderFreeShippingField.setText("1");
        minimumOrderFreeShippingField.setToolTipText("Maximum that can be carried by shipping method");
        minimumOrderFreeShippingField.setFont(new Font("Segoe UI", 1, 13));
        itemDescLabel1.setFont(new Font("Segoe UI", 1, 11));
        itemDescLabel1.setText("Shipping Parameters");
        // 1 is SwingConstants.TOP, which keeps the heading at the top of its area if the row is
        // given more height than the text needs.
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
        // Transit time is in hours, per shelfLabel6, and starts at 1. maxQtyPerDeliveryPeriod,
        // quantityPerBatchField and minimumOrderFreeShippingField also start at 1.
        transitTimeField.setText("1");
        transitTimeField.setToolTipText("Maximum that can be carried by shipping method");
        transitTimeField.setFont(new Font("Segoe UI", 1, 13));
        weightInGramsField.setFont(new Font("Segoe UI", 1, 13));
        weightInGramsField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.weightInGramsFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.weightInGramsFieldFocusLost(evt);
            }
        });
        // setBorder(null) removes the scroll pane's own border, leaving the 5-pixel light grey
        // viewport border as the only frame around the remarks text.
        jScrollPane2.setBorder(null);
        jScrollPane2.setViewportBorder(BorderFactory.createLineBorder(new Color(236, 236, 236), 5));
        // Columns and rows set only the preferred size of the area; the layout fixes the scroll
        // pane at 58 pixels high, so the text scrolls vertically once it exceeds that. With line
        // wrap on and wrapping at word boundaries, the area tracks the viewport width and never
        // needs to scroll sideways.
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
        // The label beside this field, vatRateLabel1, reads it as a number of days before expiry
        // for the alert, whatever the field's name suggests. It starts at 60.
        expireAlertRatioField.setText("60");
        expireAlertRatioField.setToolTipText("Exchange Rate at Purchase");
        expireAlertRatioField.setFont(new Font("Segoe UI", 1, 13));
        expireAlertRatioField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.expireAlertRatioFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.expireAlertRatioFieldFocusLost(evt);
            }
        });
        expireAlertRatioField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.expireAlertRatioFieldActionPerformed(evt);
            }
        });
        vatRateLabel1.setFont(new Font("Segoe UI", 1, 11));
        vatRateLabel1.setText("Number of Days To Expiring Alert Notfication");
        GroupLayout advancedTabBoxPanelLayout = new GroupLayout(advancedTabBoxPanel);
        advancedTabBoxPanel.setLayout(advancedTabBoxPanelLayout);
        // addGap(0, 100, 32767) to the right of the shipping block prefers 100 pixels but can
        // shrink to zero, so that block never forces the tab wider than the remaining rows need.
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
                .addGap(0, 100, 32767))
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
                .addComponent(neverSellIfExpireCheck, -1, 344, 32767))).addContainerGap()))));
        // Two stretchable gaps share the spare height: one before itemDescLabel1 and one,
        // preferring 102 pixels, before shelfLabel6. Extra height therefore opens space above the
        // shipping block and above the transit and free-shipping rows instead of enlarging any
        // field. jScrollPane2 is fixed at 58 pixels high, so long remarks scroll inside it rather
        // than making the tab taller.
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
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 102, 32767).addComponent(shelfLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(transitTimeField, -2, -1, -2).addComponent(fragileItemCheck, -2, 18, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(shelfLabel7)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(minimumOrderFreeShippingField, -2, -1, -2).addComponent(freeShippingCheck, -2, 18, -2))
                .addContainerGap()));
        jTabbedPane1.addTab("Advanced", advancedTabBoxPanel);
        jToolBar1.setFloatable(false);
        // With rollover on, toolbar buttons show their border only while the pointer is over them.
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);
        saveToStockNowButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
        // The Alt+A mnemonic still triggers the button even though it is not focusable. Because it
        // can never be reached by tabbing, this mnemonic is its only keyboard route in this
        // method.
        saveToStockNowButton.setMnemonic('a');
        saveToStockNowButton.setText("Add Item To Inventory Now");
        // This button never takes the keyboard focus, so clicking it leaves focus in the field
        // being edited. That field's focusLost handler therefore does not run before
        // saveToStockNowButtonActionPerformed. Any value the save reads from a field has to be
        // parsed at save time; it cannot rely on a recalculation that a focusLost handler would
        // have done.
        saveToStockNowButton.setFocusable(false);
        saveToStockNowButton.setFont(new Font("Segoe UI", 1, 11));
        saveToStockNowButton.setOpaque(false);
        saveToStockNowButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.saveToStockNowButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveToStockNowButton);
        // Toolbar items appear left to right in the order they are added: save, this separator,
        // Reset All, Reset, Close. The separator keeps the save action visually apart from the
        // reset and close actions.
        jToolBar1.add(jSeparator4);
        resetFieldsButton1.setText("Reset All");
        // Like the save button, the Reset All, Reset and Close buttons are not focusable. Clicking
        // any of them leaves the edited field focused and does not trigger that field's focusLost
        // handler first.
        resetFieldsButton1.setFocusable(false);
        resetFieldsButton1.setFont(new Font("Segoe UI", 0, 11));
        resetFieldsButton1.setHorizontalTextPosition(0);
        resetFieldsButton1.setOpaque(false);
        resetFieldsButton1.setVerticalTextPosition(3);
        resetFieldsButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.resetFieldsButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton1);
        resetFieldsButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
        resetFieldsButton.setText("Reset");
        resetFieldsButton.setFocusable(false);
        resetFieldsButton.setFont(new Font("Segoe UI", 0, 11));
        resetFieldsButton.setOpaque(false);
        resetFieldsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.resetFieldsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton);
        resetFieldsButton2.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
        resetFieldsButton2.setText("Close");
        resetFieldsButton2.setFocusable(false);
        resetFieldsButton2.setFont(new Font("Segoe UI", 0, 11));
        resetFieldsButton2.setOpaque(false);
        resetFieldsButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.resetFieldsButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton2);
        // The header panel and jToolBar1 are fixed at their preferred heights, so any change in
        // the form's height falls on jTabbedPane1 between them. All three share the full width on
        // the horizontal axis.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, -1, -1, 32767).addComponent(jTabbedPane1)
                .addComponent(jToolBar1, -1, -1, 32767));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addComponent(tGrayThemeSimplePanel1, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTabbedPane1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar1, -2, -1, -2)));
    }
}
