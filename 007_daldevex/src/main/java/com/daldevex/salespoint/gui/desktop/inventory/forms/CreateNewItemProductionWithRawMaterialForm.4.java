package com.daldevex.salespoint.gui.desktop.inventory.forms;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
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
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelListener;

/**
 * A Swing panel for creating an inventory item produced from raw materials. It has a header, a tab
 * of product basics, a raw-material table area and a bottom toolbar. It implements the
 * data-capturing, data-viewing, autocomplete, stock provider and reducer, cash-input,
 * picture-upload-feedback, input-feedback and table-model listener interfaces, so sources of those
 * callbacks call back into the form itself.
 */
public class CreateNewItemProductionWithRawMaterialForm extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>,
        IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener,
        PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener,
        TableModelListener {
    /**
     * None of these fields has an initializer, so each stays null until initComponents runs. Code
     * that touches them before that call fails with a NullPointerException.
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
    private TGrayThemeSimplePanel basicFaceInputPanel;

    private UpperCaseSizeFadeTextField batchGroupNoField;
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
    private JLabel catTwoLabel7;
    private JButton choosePictureFileButton;
    private JButton clearAllButton;
    private FadeButton closeButton;
    private FadeDecimalTextField costPriceField;
    private JLabel costPriceLabel;
    private JLabel costPriceLabel1;
    private JLabel costPriceLabel2;
    private JLabel costPriceLabel3;
    private FadeDecimalTextField costVATRateField;
    private UpperCaseFadeTextField couponCodeField;
    private JComboBox currChoiceCombo;
    private JLabel dateArrivalLabel;
    private JLabel dateArrivalLabel1;
    private JLabel dateExpireLabel;
    private JLabel dateExpireLabel1;
    private JLabel dateExpireLabel2;
    private JLabel descLabel;
    private UpperCaseSizeFadeTextField descriptionField;
    private JCheckBox doNothingCheck;
    private JCheckBox dontRoundUpCheck;
    private JCheckBox enableExactVolumeDiscountMatchCheck;
    private FadeDecimalTextField exchangeRateBulkField;
    private FadeDecimalTextField exchangeRateField;
    private EmbeddedDateRangeInputField expireAlertDateRangeField;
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


    private FadeDecimalTextField itemBulkpromoPriceField;
    private UpperCaseFadeTextField itemColorField;
    private JLabel itemDescLabel1;
    private FadeDecimalTextField itemHeightField;


    private UpperCaseFadeTextField itemLabelField;
    private FadeDecimalTextField itemLengthField;
    private UpperCaseFadeTextField itemLocationField;

    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private JCheckBox itemNotForSaleCheck;
    private UpperCaseFadeTextField itemSizeField;
    private JCheckBox itemTaxableCheck;
    private UpperCaseFadeTextField itemTypeField;
    private FadeDecimalTextField itemWidthField;
    private JButton jButton2;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JPopupMenu.Separator jSeparator1;
    private JToolBar.Separator jSeparator4;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JToolBar jToolBar7;
    private JToolBar jToolBar8;
    private JToolBar jToolBar9;
    private JLabel labelMessage;
    private JLabel labelMessage1;
    private JLabel labelMessage2;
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
    private JMenuItem openAdditionalOptionsItem;
    private JPopupMenu optionsMenu;

    /**
     * Builds and wires every component, in three phases that must keep this order. First every
     * component is constructed in the opening block of new calls. Then each one is configured and
     * given listeners. Last, the GroupLayouts are built from the innermost panels out to the form
     * itself. Configuration lines refer to other fields through setLabelFor, ButtonGroup.add and
     * the layout groups, and that only works because every constructor has already run. Moving a
     * constructor below its first use would hand a null to a label target, a button group or a
     * layout group. Like all Swing construction, this belongs on the event dispatch thread.
     */
    private void initComponents() {

        // The button groups are created first so that the add calls further down can put boxes
        // into them. A box added to a group that is still null would throw a NullPointerException.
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
        jScrollPane1 = new JScrollPane();
        productRemarksArea = new JTextArea();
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
        jToolBar9 = new JToolBar();
        addNewSupplierAction = new JButton();
        supplierOptionCombo = new JComboBox<>();
        catTwoLabel4 = new JLabel();
        batchGroupNoField = new UpperCaseSizeFadeTextField();
        shelfLabel = new JLabel();
        relatedProductsPanel = new TGrayThemeSimplePanel();
        jToolBar3 = new JToolBar();
        resetRelatedItemsTableButton = new JButton();
        addRelatedItemsButton = new JButton();
        labelMessage1 = new JLabel();
        relatedProductsTable = new PlainWhiteEditableTablePanel<>();
        exchangeRateBulkField = new FadeDecimalTextField();
        shelfLabel13 = new JLabel();
        bulkCostPriceField = new FadeDecimalTextField();
        costPriceLabel1 = new JLabel();
        bulkCurrChoiceCombo = new JComboBox<>();
        actualPriceLabel = new JLabel();
        vatPriceLabel = new JLabel();
        vatPayableLabel = new JLabel();
        sellOnlineCheck = new JCheckBox();
        itemLabelField = new UpperCaseFadeTextField();
        catThreeLabel = new JLabel();
        itemColorField = new UpperCaseFadeTextField();
        catFourLabel = new JLabel();
        itemSizeField = new UpperCaseFadeTextField();
        catFiveLabel = new JLabel();
        descriptionField = new UpperCaseSizeFadeTextField();
        descLabel = new JLabel();
        printLabelNow = new JCheckBox();
        shippingDetailsPanel = new TGrayThemeSimplePanel();
        labelMessage2 = new JLabel();
        picturePanel2 = new PicturePanel();
        pictureUploadProgressbar1 = new JProgressBar();
        fileUploadInfoLabel1 = new JLabel();
        jToolBar4 = new JToolBar();
        choosePictureFileButton = new JButton();
        advancedTabBoxPanel = new TGrayThemeSimplePanel();
        expireAlertDateRangeField = new EmbeddedDateRangeInputField();
        neverSellIfExpireCheck = new JCheckBox();
        vatRateLabel1 = new JLabel();
        supplierNoticeEachOrderCheck = new JCheckBox();
        supplierNoticeAtReOrderLevelCheck = new JCheckBox();
        catTwoLabel3 = new JLabel();
        doNothingCheck = new JCheckBox();
        itemLocationField = new UpperCaseFadeTextField();
        shelfLabel14 = new JLabel();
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
        sellingPriceLabel7 = new JLabel();
        itemBulkpromoPriceField = new FadeDecimalTextField();
        promoPriceField = new FadeDecimalTextField();
        sellingPriceLabel2 = new JLabel();
        enableExactVolumeDiscountMatchCheck = new JCheckBox();
        negotiableCheck = new JCheckBox();
        markupRateField = new FadeDecimalTextField();
        shelfLabel12 = new JLabel();
        includeVATCheck = new JCheckBox();
        price100RoundCheck = new JCheckBox();
        dontRoundUpCheck = new JCheckBox();
        price10RoundCheck = new JCheckBox();
        price1000RoundCheck = new JCheckBox();
        groupBarcodeField = new UpperCaseFadeTextField();
        barcodelabel1 = new JLabel();
        measureUnitsCombo = new FadeComboBox();
        qtyLabel4 = new JLabel();
        autoUpdateRawCheck = new JCheckBox();
        qtyPerCartonField = new FadeIntTextField();
        cartonQuantityField = new FadeIntTextField();
        qtyLabel3 = new JLabel();
        qtyLabel2 = new JLabel();
        reOrderLevelField = new FadeDecimalTextField();
        shelfLabel10 = new JLabel();
        unitBulkPriceField = new FadeDecimalTextField();
        sellingPriceLabel1 = new JLabel();
        costPriceLabel2 = new JLabel();
        costPriceField = new FadeDecimalTextField();
        unitProcessingCostField = new FadeDecimalTextField();
        costPriceLabel3 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        headerLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        basicFaceInputPanel = new TGrayThemeSimplePanel();
        jToolBar7 = new JToolBar();
        searchItemDetailsButton = new JButton();
        catOneLabel = new JLabel();
        itemTypeField = new UpperCaseFadeTextField();
        catTwoLabel = new JLabel();
        barcodelabel = new JLabel();
        humanTypeField = new JComboBox<>();
        itemManufacturerBarcodeField = new UpperCaseFadeTextField();
        jToolBar8 = new JToolBar();
        addNewCategoryButton = new JButton();
        quantityField = new FadeIntTextField();
        qtyLabel = new JLabel();
        useInternalCode = new JCheckBox();
        neverExpireCheck = new JCheckBox();
        expireDateField = new DatePicker();
        dateExpireLabel = new JLabel();
        rawProcessStaffCombo = new JComboBox<>();
        dateExpireLabel2 = new JLabel();
        salesPriceLabel = new JLabel();
        sellingPriceField = new FadeDecimalTextField();
        useManuBarcodeCheck = new JCheckBox();
        storePointCombo1 = new JComboBox<>();
        catTwoLabel7 = new JLabel();
        jToolBar1 = new JToolBar();
        saveToStockNowButton = new FadeButton();
        jSeparator4 = new JToolBar.Separator();
        resetFieldsButton1 = new FadeButton();
        resetFieldsButton = new FadeButton();
        closeButton = new FadeButton();
        theme_FFFFFF_HarmonyPanel1 = new Theme_FFFFFF_HarmonyPanel();
        rawMaterialMixPanel = new TGrayThemeSimplePanel();
        rawMaterialTableView = new PlainWhiteEditableTablePanel<>();
        labelMessage = new JLabel();
        jToolBar2 = new JToolBar();
        addRawItemsButton = new JButton();
        resetButton = new JButton();
        clearAllButton = new JButton();
        rawDeductTypeCombo = new FadeComboBox();
        qtyLabel5 = new JLabel();

        // The separator is added before any item, so it appears at the top of the popup. The three
        // entries follow in the order they are added.
        optionsMenu.add(jSeparator1);

        // Font style 0 is Font.PLAIN, 1 is Font.BOLD and 2 is Font.ITALIC, the numeric forms used
        // throughout this method. If a named face such as Tahoma or Segoe UI is not installed,
        // Java substitutes its logical Dialog font instead of failing. Size and style still apply,
        // but text widths may differ from those the fixed layout sizes were chosen for.
        openAdditionalOptionsItem.setFont(new Font("Tahoma", 0, 12));

        // The bundle is looked up for the default Locale. If no bundle with this base name is
        // found, getBundle throws MissingResourceException, and getString throws the same
        // exception for an absent key. A missing entry stops the whole form from being built,
        // rather than leaving a blank menu label.
        ResourceBundle bundle = ResourceBundle.getBundle("ha/lang/UIAlerts");
        openAdditionalOptionsItem.setText(bundle.getString("inventory.newform.openadditionaloption"));
        // Each anonymous listener only forwards to a named handler on this form, qualified with
        // the outer class's this. Behaviour lives in those handler methods, and renaming a
        // component does not rename its handler.
        openAdditionalOptionsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.openAdditionalOptionsItemActionPerformed(evt);
            }
        });
        optionsMenu.add(openAdditionalOptionsItem);

        backToBasicOptionsCheck.setFont(new Font("Tahoma", 0, 12));
        backToBasicOptionsCheck.setText(bundle.getString("inventory.newform.backtobasic"));
        // Despite its name this is a plain JMenuItem, not a check box item. It holds no selected
        // state; each click just fires the action listener.
        backToBasicOptionsCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.backToBasicOptionsCheckActionPerformed(evt);
            }
        });
        optionsMenu.add(backToBasicOptionsCheck);

        resetCheck.setFont(new Font("Tahoma", 0, 12));
        resetCheck.setText(bundle.getString("inventory.newform.resetbutton"));
        optionsMenu.add(resetCheck);

        notifyOnExpiryCheck.setForeground(new Color(255, 255, 255));
        // Opens checked. No listener is attached to it, so its state only matters where it is
        // read.
        notifyOnExpiryCheck.setSelected(true);
        notifyOnExpiryCheck.setText("Notify Me");

        sellsInCartonCheck.setForeground(new Color(255, 255, 255));
        sellsInCartonCheck.setText("Sells Only Cartons");
        sellsInCartonCheck.setToolTipText("Will Auto Apply Bulk Price At POS");
        // An ItemListener on a check box runs on every change in either direction, and also when
        // code calls setSelected with a different value. The handler therefore receives both
        // SELECTED and DESELECTED events and has to tell them apart with getStateChange.
        sellsInCartonCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.sellsInCartonCheckItemStateChanged(evt);
            }
        });

        slashPricesCheck.setForeground(new Color(255, 255, 255));
        slashPricesCheck.setText("Slash Sales Prices After Each Depreciation");
        slashPricesCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.slashPricesCheckItemStateChanged(evt);
            }
        });

        autoDepreciateCheck.setForeground(new Color(255, 255, 255));
        // setSelected is called before addItemListener, so the box opens checked without its
        // handler running during construction. Every pre-selected box with a listener in this
        // method keeps that order. If the two lines are swapped, the handler fires at construction
        // time, while components further down the method may not yet be configured.
        autoDepreciateCheck.setSelected(true);
        autoDepreciateCheck.setText("Depreciate Value Of Item Automatically");
        autoDepreciateCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.autoDepreciateCheckItemStateChanged(evt);
            }
        });

        vatExcludeCheck.setForeground(new Color(255, 255, 255));
        vatExcludeCheck.setText("VAT Excluded");

        ageGroupCombo.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        // A DefaultComboBoxModel built from an array selects its first element, so "All" is the
        // opening choice. Inserting an entry ahead of it changes the default.
        ageGroupCombo.setModel(new DefaultComboBoxModel<>(new String[]{"All", "New Born", "0-9m", "1+ yrs", "5+ yrs", "12+ yrs", "18+ yrs", "21+ yrs", "40+ yrs"}));
        ageGroupCombo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        ageGroupCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.ageGroupComboFocusGained(evt);
            }
        });

        dateExpireLabel1.setDisplayedMnemonic('h');
        dateExpireLabel1.setFont(new Font("Segoe UI", 0, 14));
        dateExpireLabel1.setForeground(new Color(51, 51, 51));
        dateExpireLabel1.setText("Applicable Age Group");

        arrivalDateField.setBackground(new Color(255, 255, 255));
        arrivalDateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.arrivalDateFieldActionPerformed(evt);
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
        // setAction makes the Action run when Enter is pressed in this field. The field also takes
        // its enabled state and tooltip from the Action's properties and follows later changes to
        // them, so disabling the Action also disables the field.
        uniqueCodeField.setAction(new CreateUniqueCodeAction());
        uniqueCodeField.setFont(new Font("Segoe UI", 1, 14));
        uniqueCodeField.getInputMap();
        uniqueCodeField.getActionMap();
        uniqueCodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.uniqueCodeFieldFocusGained(evt);
            }
        });

        groupCodeBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The combo model is filled once, here, from the returned column names, copied into a new
        // Vector. Later changes to that source do not reach the combo unless a new model is set.
        groupCodeBox.setModel(new DefaultComboBoxModel<>(new Vector(CommonDataUtils.getExcelSheetColumnNames()
        )));
        groupCodeBox.setFont(new Font("Tahoma", 1, 15));
        groupCodeBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.groupCodeBoxItemStateChanged(evt);
            }
        });
        groupCodeBox.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.groupCodeBoxFocusGained(evt);
            }
        });

        useSimpleBarcodeStyleCheck.setFont(new Font("Segoe UI", 0, 11));
        useSimpleBarcodeStyleCheck.setText("<html>Use Simple Style Barcode Below</html>");
        useSimpleBarcodeStyleCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.useSimpleBarcodeStyleCheckItemStateChanged(evt);
            }
        });

        shelfLabel1.setDisplayedMnemonic('z');
        shelfLabel1.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel1.setText("Shelf Name");

        shelfLocationField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        shelfLocationField.setFont(new Font("Tahoma", 1, 14));
        shelfLocationField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.shelfLocationFieldActionPerformed(evt);
            }
        });

        // A GroupLayout serves only the container passed to its constructor and must be installed
        // on that same container. Every component placed in the horizontal group must also appear
        // in the vertical group, and the reverse. A component added to only one of them makes
        // GroupLayout throw an IllegalStateException when the panel is first laid out.
        GroupLayout suppliesInfoPanelLayout = new GroupLayout(suppliesInfoPanel);
        suppliesInfoPanel.setLayout(suppliesInfoPanelLayout);
        // addComponent(c, min, pref, max) with PREFERRED_SIZE at both ends fixes the size, so
        // shelfLabel1 stays 105 px wide. groupCodeBox (67) and uniqueCodeField (138) share a row
        // with a related gap, about 205 px plus the gap, close to the 223 px of shelfLocationField
        // beneath them. The trailing addGap(0, 0, Short.MAX_VALUE) absorbs extra width, so these
        // fields keep their sizes when the panel grows.
        suppliesInfoPanelLayout.setHorizontalGroup(
                suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(dateArrivalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(useSimpleBarcodeStyleCheck)
                                        .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                                                .addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(shelfLabel1, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                                                                .addComponent(groupCodeBox, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(uniqueCodeField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(shelfLocationField, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE))
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        // Top to bottom: the section label at 22 px, the barcode-style box at 20 px, the code row
        // with the field at 27 px, a fixed 7 px gap, the shelf label, the 27 px shelf field, and a
        // fixed 22 px bottom margin.
        suppliesInfoPanelLayout.setVerticalGroup(
                suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(dateArrivalLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(useSimpleBarcodeStyleCheck, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(uniqueCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(groupCodeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(7, 7, 7)
                                .addComponent(shelfLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(shelfLocationField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                .addGap(22, 22, 22))
        );

        itemNotForSaleCheck.setFont(new Font("Segoe UI", 0, 11));
        // Opens checked, set before the listener is attached, so the handler does not run for this
        // opening state. Only a later change, by the user or by code, reaches it.
        itemNotForSaleCheck.setSelected(true);
        itemNotForSaleCheck.setText("<html>Item Not For Sale Till Other Batches Sell Out (FIFO)</html>");
        itemNotForSaleCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemNotForSaleCheckItemStateChanged(evt);
            }
        });

        // Differs from sellsInCartonCheck, the white-text box above, by one letter. They are
        // separate components with separate handlers, and nothing in this method links their
        // states.
        sellsInCartonsCheck.setFont(new Font("Segoe UI", 0, 11));
        sellsInCartonsCheck.setText("Wholesale Units");
        sellsInCartonsCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.sellsInCartonsCheckItemStateChanged(evt);
            }
        });

        jScrollPane1.setBorder(null);
        // The scroll pane's own border is removed and a 5 px light grey border is drawn around the
        // viewport. The frame therefore hugs the text area, inside any vertical scroll bar.
        jScrollPane1.setViewportBorder(BorderFactory.createLineBorder(new Color(236, 236, 236), 5));

        // With line wrap on, the text area tracks the viewport's width, so the scroll pane shows
        // no horizontal bar. Word-style wrap breaks lines at spaces; a single word wider than the
        // area is broken between characters. Five rows by 20 columns is only the preferred size,
        // and the surrounding layout may stretch it.
        productRemarksArea.setColumns(20);
        productRemarksArea.setFont(new Font("Segoe UI", 0, 14));
        productRemarksArea.setLineWrap(true);
        productRemarksArea.setRows(5);
        productRemarksArea.setWrapStyleWord(true);
        productRemarksArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setViewportView(productRemarksArea);

        bluetoothButton.setFont(new Font("Segoe UI", 0, 11));
        // getResource returns null when the image is not on the classpath, and the ImageIcon URL
        // constructor then throws a NullPointerException. An icon path that does not resolve stops
        // the form from being built. The same holds for every icon path in this method.
        bluetoothButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png"))); // NOI18N
        bluetoothButton.setText("Send By Bluetooth From Another Device...");
        bluetoothButton.setFocusable(false);
        bluetoothButton.setOpaque(false);
        bluetoothButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.bluetoothButtonActionPerformed(evt);
            }
        });

        jButton2.setFont(new Font("Segoe UI", 0, 11));
        jButton2.setText("Add Another...");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setOpaque(false);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.jButton2ActionPerformed(evt);
            }
        });

        picturePanel1.setBorder(BorderFactory.createLineBorder(new Color(247, 247, 247), 3));
        picturePanel1.setIgnoreAutoComponentSettings(true);

        // Left at JProgressBar's defaults: a range of 0 to 100 starting at 0. Progress values set
        // on it are read against that scale unless the range is changed.
        pictureUploadProgressbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel.setFont(new Font("Segoe UI", 2, 11));
        fileUploadInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel.setText("Double-Click or Drag Picture to Surface to Upload Now...");

        GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(
                picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(picturePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(pictureUploadProgressbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(fileUploadInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // addContainerGap(286, Short.MAX_VALUE) puts a gap above the progress bar that prefers 286
        // px and can grow without limit. The bar and its 26 px caption therefore stay at the
        // bottom of the picture surface, 7 px above its edge, however tall the panel becomes.
        picturePanel1Layout.setVerticalGroup(
                picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(picturePanel1Layout.createSequentialGroup()
                                .addContainerGap(286, Short.MAX_VALUE)
                                .addComponent(pictureUploadProgressbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(fileUploadInfoLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                                .addGap(7, 7, 7))
        );

        jLabel1.setFont(new Font("Segoe UI", 0, 11));
        jLabel1.setText("<html>Write Briefly About This Product (Tips for Shoppers)</html>");

        sellingPriceLabel5.setDisplayedMnemonic('p');
        sellingPriceLabel5.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel5.setText("Permitted Staff Discount (max permitted at sale)");

        supplierDiscountField.setFont(new Font("Segoe UI", 1, 13));
        supplierDiscountField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.supplierDiscountFieldFocusGained(evt);
            }
        });

        sellingPriceLabel6.setDisplayedMnemonic('p');
        sellingPriceLabel6.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel6.setText("Unit Purchase Discount (from supplier)");

        unitPermittedDiscountField.setFont(new Font("Segoe UI", 1, 13));
        unitPermittedDiscountField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.unitPermittedDiscountFieldFocusGained(evt);
            }
        });

        volumePricingModelTable.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        sellingPriceLabel4.setDisplayedMnemonic('p');
        sellingPriceLabel4.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel4.setText("Advanced Volume Pricing Plans");

        catTwoLabel5.setDisplayedMnemonic('t');
        catTwoLabel5.setFont(new Font("Segoe UI", 0, 11));
        catTwoLabel5.setForeground(new Color(51, 51, 51));
        catTwoLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        // Text starting with <html> is rendered as HTML, so the inline padding style applies.
        // Swing's HTML renderer supports only a subset of CSS.
        catTwoLabel5.setText("<html><p style=\"padding:3px;\">Choose store department to reserve for</p></html>");

        currChoiceCombo.setFont(new Font("Segoe UI", 1, 11));
        // This combo and bulkCurrChoiceCombo list the same seven codes in the same order, and both
        // open on the first one, NGN, because an array-built model selects its first element.
        currChoiceCombo.setModel(new DefaultComboBoxModel<>(new String[]{"NGN", "USD", "EUR", "AED", "GBP", "CNY", "RSA"}));
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        currChoiceCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.currChoiceComboItemStateChanged(evt);
            }
        });
        currChoiceCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.currChoiceComboFocusGained(evt);
            }
        });

        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateField.setFont(new Font("Segoe UI", 1, 13));
        exchangeRateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.exchangeRateFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.exchangeRateFieldFocusLost(evt);
            }
        });
        // Enter fires actionPerformed while focus stays in the field, and moving away later fires
        // focusLost as well. A single entered value can therefore reach both handlers, one after
        // the other. Whatever they compute must give the same result when run twice on the same
        // text.
        exchangeRateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.exchangeRateFieldActionPerformed(evt);
            }
        });

        costPriceLabel.setDisplayedMnemonic('p');
        costPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // setLabelFor is what lets this label's mnemonic move focus to costPriceField, and what
        // lets accessibility tools announce the label for that field. It works even though
        // costPriceField is only configured much further down, because the field was created in
        // the opening construction block. A label pointed at a field that has not yet been
        // constructed would get null and have no target.
        costPriceLabel.setLabelFor(costPriceField);
        costPriceLabel.setText("<html>Unit cost price</html>");

        sellingPriceLabel3.setDisplayedMnemonic('p');
        sellingPriceLabel3.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel3.setText("Internet Price");

        bulkPricingEnableCheck.setFont(new Font("Segoe UI", 0, 11));
        bulkPricingEnableCheck.setText("<html>Enable bulk price</html>");
        bulkPricingEnableCheck.setOpaque(false);
        bulkPricingEnableCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.bulkPricingEnableCheckItemStateChanged(evt);
            }
        });

        totalBulkSellPriceField.setFont(new Font("Segoe UI", 1, 13));
        totalBulkSellPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.totalBulkSellPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel10.setDisplayedMnemonic('p');
        sellingPriceLabel10.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel10.setText("Total Bulk Price");

        couponCodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        couponCodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        couponCodeField.setFont(new Font("Segoe UI", 1, 13));
        couponCodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.couponCodeFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.couponCodeFieldFocusLost(evt);
            }
        });
        // Enter and a later focus loss can both deliver the same coupon code, so both handlers may
        // run for one entry.
        couponCodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.couponCodeFieldActionPerformed(evt);
            }
        });


        barcodelabel2.setDisplayedMnemonic('h');
        barcodelabel2.setFont(new Font("Segoe UI", 0, 11));
        barcodelabel2.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel2.setText("Discount Coupon");

        maxQtyPerDeliveryPeriod.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        maxQtyPerDeliveryPeriod.setHorizontalAlignment(SwingConstants.TRAILING);
        // Opens showing 1 rather than blank.
        maxQtyPerDeliveryPeriod.setText("1");
        maxQtyPerDeliveryPeriod.setToolTipText("Maximum that can be carried by shipping method");
        maxQtyPerDeliveryPeriod.setFont(new Font("Segoe UI", 1, 13));

        shelfLabel9.setDisplayedMnemonic('z');
        shelfLabel9.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel9.setText("Max. supply volume per period specified");

        shelfLabel8.setDisplayedMnemonic('z');
        shelfLabel8.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel8.setText("supply duration period per order");

        bluetoothButton1.setFont(new Font("Segoe UI", 0, 11));
        bluetoothButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png"))); // NOI18N
        bluetoothButton1.setText("Send By Bluetooth...");
        bluetoothButton1.setFocusable(false);
        bluetoothButton1.setOpaque(false);
        bluetoothButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.bluetoothButton1ActionPerformed(evt);
            }
        });

        // Not floatable, so the toolbar cannot be dragged out of the form. Not opaque, so the
        // themed background shows through behind the add-supplier button.
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        addNewSupplierAction.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        addNewSupplierAction.setToolTipText("Create a new Supplier Account");
        addNewSupplierAction.setFocusable(false);
        addNewSupplierAction.setHorizontalTextPosition(SwingConstants.CENTER);
        addNewSupplierAction.setOpaque(false);
        addNewSupplierAction.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.addNewSupplierActionActionPerformed(evt);
            }
        });
        jToolBar9.add(addNewSupplierAction);

        supplierOptionCombo.setFont(new Font("Segoe UI", 1, 11));
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Like the store combo, this one starts with an empty default model. Adding the first
        // supplier selects it and runs the item handler during population.
        supplierOptionCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.supplierOptionComboItemStateChanged(evt);
            }
        });
        supplierOptionCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.supplierOptionComboFocusGained(evt);
            }
        });

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(new Font("Segoe UI", 0, 11));
        catTwoLabel4.setForeground(new Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose vendor</p></html>");

        batchGroupNoField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        batchGroupNoField.setFont(new Font("Segoe UI", 1, 13));
        batchGroupNoField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.batchGroupNoFieldActionPerformed(evt);
            }
        });

        shelfLabel.setDisplayedMnemonic('z');
        shelfLabel.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel.setText("Supply Invoice Id");

        // Border order is top, left, bottom, right: 5 px above the variants area and 1 px on the
        // other sides.
        relatedProductsPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));

        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        resetRelatedItemsTableButton.setFont(new Font("Segoe UI", 0, 11));
        resetRelatedItemsTableButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetRelatedItemsTableButton.setText("Reset");
        resetRelatedItemsTableButton.setFocusable(false);
        resetRelatedItemsTableButton.setOpaque(false);
        resetRelatedItemsTableButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.resetRelatedItemsTableButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(resetRelatedItemsTableButton);

        addRelatedItemsButton.setFont(new Font("Segoe UI", 0, 11));
        addRelatedItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        addRelatedItemsButton.setText("Add variants");
        addRelatedItemsButton.setFocusable(false);
        addRelatedItemsButton.setOpaque(false);
        addRelatedItemsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.addRelatedItemsButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(addRelatedItemsButton);

        labelMessage1.setFont(new Font("Segoe UI", 0, 11));
        labelMessage1.setText("<html>Enlist product variants under item</html>");

        GroupLayout relatedProductsPanelLayout = new GroupLayout(relatedProductsPanel);
        relatedProductsPanel.setLayout(relatedProductsPanelLayout);
        // The variants table prefers 442 px wide and may grow without limit. The message label
        // prefers 0 px and may grow, so the toolbar keeps its preferred width and the label takes
        // whatever is left. A fixed 8 px gap closes the right edge.
        relatedProductsPanelLayout.setHorizontalGroup(
                relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(relatedProductsTable, GroupLayout.DEFAULT_SIZE, 442, Short.MAX_VALUE)
                                        .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                                                .addComponent(labelMessage1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addGap(8, 8, 8))
        );
        // The top group is non-resizable, so the toolbar and message label share one row height.
        // The table below prefers 554 px and takes all extra height.
        relatedProductsPanelLayout.setVerticalGroup(
                relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                                .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(labelMessage1))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(relatedProductsTable, GroupLayout.DEFAULT_SIZE, 554, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // Opens showing 1 and disabled. A disabled component cannot take focus or receive Enter,
        // so this field's focus and action handlers cannot run until something calls
        // setEnabled(true) on it.
        exchangeRateBulkField.setText("1");
        exchangeRateBulkField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateBulkField.setEnabled(false);
        exchangeRateBulkField.setFont(new Font("Segoe UI", 1, 13));
        exchangeRateBulkField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.exchangeRateBulkFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.exchangeRateBulkFieldFocusLost(evt);
            }
        });
        exchangeRateBulkField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.exchangeRateBulkFieldActionPerformed(evt);
            }
        });

        shelfLabel13.setDisplayedMnemonic('z');
        shelfLabel13.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel13.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel13.setText("EXCH. Rate");

        bulkCostPriceField.setToolTipText("Cost Price Per Retail Units");
        bulkCostPriceField.setFont(new Font("Segoe UI", 1, 13));
        bulkCostPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.bulkCostPriceFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.bulkCostPriceFieldFocusLost(evt);
            }
        });

        costPriceLabel1.setDisplayedMnemonic('p');
        costPriceLabel1.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel1.setLabelFor(costPriceField);
        costPriceLabel1.setText("<html>Total cost price (from invoice)</html>");

        bulkCurrChoiceCombo.setFont(new Font("Segoe UI", 1, 11));
        bulkCurrChoiceCombo.setModel(new DefaultComboBoxModel<>(new String[]{"NGN", "USD", "EUR", "AED", "GBP", "CNY", "RSA"}));
        bulkCurrChoiceCombo.setToolTipText("Exchange Rate Currency");
        bulkCurrChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bulkCurrChoiceCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.bulkCurrChoiceComboItemStateChanged(evt);
            }
        });
        bulkCurrChoiceCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.bulkCurrChoiceComboFocusGained(evt);
            }
        });

        actualPriceLabel.setDisplayedMnemonic('p');
        actualPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        actualPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        actualPriceLabel.setText("Actual Price:");

        vatPriceLabel.setDisplayedMnemonic('p');
        vatPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        vatPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        vatPriceLabel.setText("VAT In:");

        vatPayableLabel.setDisplayedMnemonic('p');
        vatPayableLabel.setFont(new Font("Segoe UI", 1, 11));
        vatPayableLabel.setHorizontalAlignment(SwingConstants.LEFT);
        vatPayableLabel.setText("VAT Payable:");

        sellOnlineCheck.setFont(new Font("Segoe UI", 0, 11));
        // Opens checked. No listener is attached to it here, unlike the print box below, which
        // also has none and opens unchecked.
        sellOnlineCheck.setSelected(true);
        sellOnlineCheck.setText("Upload product to webstore");
        sellOnlineCheck.setOpaque(false);

        itemLabelField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemLabelField.setToolTipText("Sub Group #2");
        itemLabelField.setFont(new Font("Segoe UI", 1, 13));
        itemLabelField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemLabelFieldFocusGained(evt);
            }
        });

        catThreeLabel.setDisplayedMnemonic('l');
        catThreeLabel.setFont(new Font("Segoe UI", 0, 11));
        catThreeLabel.setForeground(new Color(51, 51, 51));
        catThreeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catThreeLabel.setLabelFor(itemLabelField);
        catThreeLabel.setText("Product Brand");

        itemColorField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemColorField.setFont(new Font("Segoe UI", 1, 13));

        catFourLabel.setDisplayedMnemonic('c');
        catFourLabel.setFont(new Font("Segoe UI", 0, 11));
        catFourLabel.setForeground(new Color(51, 51, 51));
        catFourLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFourLabel.setLabelFor(itemColorField);
        catFourLabel.setText("Product Specs./Color");

        itemSizeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemSizeField.setFont(new Font("Segoe UI", 1, 13));

        catFiveLabel.setDisplayedMnemonic('z');
        catFiveLabel.setFont(new Font("Segoe UI", 0, 11));
        catFiveLabel.setForeground(new Color(51, 51, 51));
        catFiveLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFiveLabel.setLabelFor(itemSizeField);
        catFiveLabel.setText("Size/Volume/Weight");

        descriptionField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        descriptionField.setToolTipText("As you want it to appear on receipt printers, labels printers or Internet shopping store");
        descriptionField.setFont(new Font("Tahoma", 1, 14));
        descriptionField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.descriptionFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.descriptionFieldFocusLost(evt);
            }
        });
        descriptionField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.descriptionFieldActionPerformed(evt);
            }
        });
        // Key listeners run before the field's key bindings. keyPressed therefore sees Enter
        // before the Enter binding fires actionPerformed, and consuming that event in the
        // keyPressed handler stops the action listener from running. keyTyped receives the
        // separate typed-character events afterwards, including the one for Enter, whether or not
        // the pressed event was consumed.
        descriptionField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.descriptionFieldKeyPressed(evt);
            }

            public void keyTyped(KeyEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.descriptionFieldKeyTyped(evt);
            }
        });

        descLabel.setDisplayedMnemonic('h');
        descLabel.setFont(new Font("Segoe UI", 0, 11));
        descLabel.setForeground(new Color(51, 51, 51));
        descLabel.setText("Product Title/Label");

        // Opens unchecked with no listener attached, so changing it triggers nothing by itself.
        printLabelNow.setFont(new Font("Segoe UI", 0, 11));
        printLabelNow.setText("Print After Add");
        printLabelNow.setOpaque(false);

        labelMessage2.setFont(new Font("Segoe UI", 0, 11));
        labelMessage2.setText("<html>Add a picture to the item to help quickly identify it. <br/>Preferred Dimensions: 640 x 480 (width), Size Max: 1MB</html>");

        picturePanel2.setBorder(BorderFactory.createLineBorder(new Color(247, 247, 247), 3));
        picturePanel2.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel1.setFont(new Font("Segoe UI", 2, 11));
        fileUploadInfoLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel1.setText("Double-Click or Drag Picture to Surface to Upload Now...");

        GroupLayout picturePanel2Layout = new GroupLayout(picturePanel2);
        picturePanel2.setLayout(picturePanel2Layout);
        picturePanel2Layout.setHorizontalGroup(
                picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(picturePanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(pictureUploadProgressbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(fileUploadInfoLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Same arrangement as the first picture panel, but with a preferred top gap of 261 px: the
        // bar and caption stay at the bottom, 7 px above the edge.
        picturePanel2Layout.setVerticalGroup(
                picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(picturePanel2Layout.createSequentialGroup()
                                .addContainerGap(261, Short.MAX_VALUE)
                                .addComponent(pictureUploadProgressbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(fileUploadInfoLabel1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                                .addGap(7, 7, 7))
        );

        jToolBar4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        choosePictureFileButton.setFont(new Font("Segoe UI", 0, 11));
        choosePictureFileButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/folder16.png"))); // NOI18N
        choosePictureFileButton.setText("Choose File...");
        choosePictureFileButton.setFocusable(false);
        choosePictureFileButton.setOpaque(false);
        choosePictureFileButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.choosePictureFileButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(choosePictureFileButton);

        GroupLayout shippingDetailsPanelLayout = new GroupLayout(shippingDetailsPanel);
        shippingDetailsPanel.setLayout(shippingDetailsPanelLayout);
        // labelMessage2's preferred width of 1127 px sets this panel's preferred width. The
        // picture surface and toolbar stretch to the same width.
        shippingDetailsPanelLayout.setHorizontalGroup(
                shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(shippingDetailsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(picturePanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(labelMessage2, GroupLayout.DEFAULT_SIZE, 1127, Short.MAX_VALUE)
                                        .addComponent(jToolBar4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // The one growable gap sits between the picture surface and the toolbar. Extra height
        // opens there, and the toolbar stays 25 px high at the bottom.
        shippingDetailsPanelLayout.setVerticalGroup(
                shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(shippingDetailsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(labelMessage2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(picturePanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        // The expiry alert opens at 3 in the "Months" metric. The value and the metric are set
        // separately, so changing one does not change the other.
        expireAlertDateRangeField.setMetric("Months");
        expireAlertDateRangeField.setValue(new Integer(3));

        neverSellIfExpireCheck.setFont(new Font("Segoe UI", 1, 11));
        neverSellIfExpireCheck.setText("Dont Permit Checkout if Expired");
        neverSellIfExpireCheck.setToolTipText("Item will be removed from store automatically");
        neverSellIfExpireCheck.setOpaque(false);

        vatRateLabel1.setFont(new Font("Segoe UI", 0, 11));
        vatRateLabel1.setText("Expire Alert");

        // The three supplier-notice boxes share procurementNoticeGroup, so selecting one clears
        // the other two. A user's click cannot clear the selected member of a ButtonGroup. Once
        // one is chosen, exactly one of the three stays selected.
        // supplierNoticeAtReOrderLevelCheck is preselected below, so that holds from the moment
        // the form opens.
        procurementNoticeGroup.add(supplierNoticeEachOrderCheck);
        supplierNoticeEachOrderCheck.setFont(new Font("Segoe UI", 0, 11));
        supplierNoticeEachOrderCheck.setText("Send order my email to supplier when we sell the product");
        supplierNoticeEachOrderCheck.setToolTipText("");
        supplierNoticeEachOrderCheck.setOpaque(false);

        procurementNoticeGroup.add(supplierNoticeAtReOrderLevelCheck);
        supplierNoticeAtReOrderLevelCheck.setFont(new Font("Segoe UI", 0, 11));
        supplierNoticeAtReOrderLevelCheck.setSelected(true);
        supplierNoticeAtReOrderLevelCheck.setText("Send order by email to supplier at reorder level");
        supplierNoticeAtReOrderLevelCheck.setToolTipText("");
        supplierNoticeAtReOrderLevelCheck.setOpaque(false);

        catTwoLabel3.setDisplayedMnemonic('t');
        catTwoLabel3.setFont(new Font("Segoe UI", 1, 11));
        catTwoLabel3.setForeground(new Color(51, 51, 51));
        catTwoLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel3.setText("<html><p style=\"padding:3px;\">Vendor/Supplier</p></html>");

        procurementNoticeGroup.add(doNothingCheck);
        doNothingCheck.setFont(new Font("Segoe UI", 0, 11));
        doNothingCheck.setText("Only Notify the Admin");
        doNothingCheck.setToolTipText("");
        doNothingCheck.setOpaque(false);

        itemLocationField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemLocationField.setFont(new Font("Tahoma", 1, 15));

        shelfLabel14.setDisplayedMnemonic('z');
        shelfLabel14.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel14.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel14.setText("Storage Shelf Address");

        takePreOrderCheck1.setFont(new Font("Segoe UI", 0, 11));
        takePreOrderCheck1.setText("This item is pre-ordered and can deplete below zero");
        takePreOrderCheck1.setToolTipText("");
        takePreOrderCheck1.setOpaque(false);

        shelfLabel4.setDisplayedMnemonic('z');
        shelfLabel4.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel4.setText("Package Dimensions (W,H,L in cm)");

        shippingMethodCombo.setFont(new Font("Segoe UI", 1, 11));
        // BIKE is first and therefore the default. An action listener on a combo also runs when
        // code calls setSelectedItem, even with the item that is already selected, so this handler
        // can run without any change.
        shippingMethodCombo.setModel(new DefaultComboBoxModel<>(new String[]{"BIKE", "CAR", "TRUCK"}));
        shippingMethodCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        shippingMethodCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.shippingMethodComboFocusGained(evt);
            }
        });
        shippingMethodCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.shippingMethodComboActionPerformed(evt);
            }
        });

        // The three dimension fields open at 0.0, labelled in centimetres (W, H, L), so an
        // untouched package has zero size.
        itemWidthField.setText("0.0");
        itemWidthField.setToolTipText("Width");
        itemWidthField.setFont(new Font("Segoe UI", 1, 13));
        itemWidthField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemWidthFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemWidthFieldFocusLost(evt);
            }
        });

        shelfLabel5.setDisplayedMnemonic('z');
        shelfLabel5.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel5.setText("Shipping Method");

        itemHeightField.setText("0.0");
        itemHeightField.setToolTipText("Height");
        itemHeightField.setFont(new Font("Segoe UI", 1, 13));
        itemHeightField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemHeightFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemHeightFieldFocusLost(evt);
            }
        });

        quantityPerBatchField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        quantityPerBatchField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Opens at 1, labelled as the maximum quantity for the shipping method.
        quantityPerBatchField.setText("1");
        quantityPerBatchField.setToolTipText("Maximum that can be carried by shipping method");
        quantityPerBatchField.setFont(new Font("Segoe UI", 1, 13));

        freeShippingCheck.setFont(new Font("Segoe UI", 0, 11));
        freeShippingCheck.setText("Enable FREE Shipping");
        freeShippingCheck.setOpaque(false);

        shelfLabel11.setDisplayedMnemonic('z');
        shelfLabel11.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel11.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel11.setText("Shiping Method (Max. Qty)");

        itemLengthField.setText("0.0");
        itemLengthField.setToolTipText("Lenght");
        itemLengthField.setFont(new Font("Segoe UI", 1, 13));
        itemLengthField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemLengthFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemLengthFieldFocusLost(evt);
            }
        });

        shelfLabel7.setDisplayedMnemonic('z');
        shelfLabel7.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel7.setText("FREE Shipping (Min. Qty)");

        fragileItemCheck.setFont(new Font("Segoe UI", 0, 11));
        fragileItemCheck.setText("Fragile Item");
        fragileItemCheck.setOpaque(false);

        minimumOrderFreeShippingField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        minimumOrderFreeShippingField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Opens at 1, labelled as the minimum quantity for free shipping.
        minimumOrderFreeShippingField.setText("1");
        minimumOrderFreeShippingField.setToolTipText("Maximum that can be carried by shipping method");
        minimumOrderFreeShippingField.setFont(new Font("Segoe UI", 1, 13));

        itemDescLabel1.setFont(new Font("Segoe UI", 1, 11));
        itemDescLabel1.setText("Shipping Parameters");
        itemDescLabel1.setVerticalAlignment(SwingConstants.TOP);
        // Top alignment of text and icon keeps the heading at the top if the layout makes the
        // label taller than its text.
        itemDescLabel1.setVerticalTextPosition(SwingConstants.TOP);

        shelfLabel6.setDisplayedMnemonic('z');
        shelfLabel6.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel6.setText("Transit Expiration in Hours");

        shelfLabel3.setDisplayedMnemonic('z');
        shelfLabel3.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel3.setText("Weight in Grams (g)");

        transitTimeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        transitTimeField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Opens at 1, labelled in hours.
        transitTimeField.setText("1");
        transitTimeField.setToolTipText("Maximum that can be carried by shipping method");
        transitTimeField.setFont(new Font("Segoe UI", 1, 13));

        weightInGramsField.setFont(new Font("Segoe UI", 1, 13));
        weightInGramsField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.weightInGramsFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.weightInGramsFieldFocusLost(evt);
            }
        });

        GroupLayout advancedTabBoxPanelLayout = new GroupLayout(advancedTabBoxPanel);
        advancedTabBoxPanel.setLayout(advancedTabBoxPanelLayout);
        // Supplier options run across the top. Next come the expiry alert (160 px) beside the
        // no-checkout-if-expired box (210 px), then a shipping block with fixed column widths:
        // method 117, location 172, weight 124, and the three dimension fields 71, 79 and 73 px.
        advancedTabBoxPanelLayout.setHorizontalGroup(
                advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                                .addComponent(catTwoLabel3)
                                                .addGap(4, 4, 4))
                                        .addGroup(GroupLayout.Alignment.TRAILING, advancedTabBoxPanelLayout.createSequentialGroup()
                                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(supplierNoticeEachOrderCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                                                .addComponent(supplierNoticeAtReOrderLevelCheck)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(doNothingCheck)
                                                                .addGap(0, 0, Short.MAX_VALUE)))
                                                .addContainerGap())
                                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                        .addComponent(expireAlertDateRangeField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(vatRateLabel1, GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(neverSellIfExpireCheck, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(takePreOrderCheck1))
                                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                                                .addComponent(transitTimeField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(fragileItemCheck))
                                                        .addComponent(shelfLabel6)
                                                        .addComponent(itemDescLabel1, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(shelfLabel7)
                                                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(shelfLabel5, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(shippingMethodCombo, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                        .addComponent(shelfLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(quantityPerBatchField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(shelfLabel14)
                                                                        .addComponent(itemLocationField, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)))
                                                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(weightInGramsField, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(shelfLabel3))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                                                                .addComponent(itemWidthField, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                .addComponent(itemHeightField, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                .addComponent(itemLengthField, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE))
                                                                        .addComponent(shelfLabel4)))
                                                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                                                .addComponent(minimumOrderFreeShippingField, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(freeShippingCheck)))
                                                .addGap(0, 0, Short.MAX_VALUE))))
        );
        // A fixed 65 px gap separates the expiry row from the shipping block. Rows that pair a
        // check box with a field use BASELINE alignment, so their text lines up rather than their
        // top edges.
        advancedTabBoxPanelLayout.setVerticalGroup(
                advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(catTwoLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(supplierNoticeEachOrderCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(supplierNoticeAtReOrderLevelCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(doNothingCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(takePreOrderCheck1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(vatRateLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(expireAlertDateRangeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(neverSellIfExpireCheck, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                                .addGap(65, 65, 65)
                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                                        .addComponent(itemDescLabel1)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(shelfLabel5)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(shippingMethodCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                                        .addComponent(shelfLabel11)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(quantityPerBatchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                                .addGap(20, 20, 20)
                                                .addComponent(shelfLabel14)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(itemLocationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                                .addComponent(shelfLabel3)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(weightInGramsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                                .addComponent(shelfLabel4)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(itemWidthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(itemHeightField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(itemLengthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(shelfLabel6)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(transitTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(fragileItemCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(shelfLabel7)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(minimumOrderFreeShippingField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(freeShippingCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Same 5 px top and 1 px side border as the variants panel, in top, left, bottom, right
        // order.
        priceDetailsForm.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));

        itemTaxableCheck.setFont(new Font("Segoe UI", 0, 11));
        // Opens checked, alongside the 5.0 sell rate and 0.0 input rate set below. The check is
        // set before its listener is attached, so the handler does not run for this opening state.
        itemTaxableCheck.setSelected(true);
        itemTaxableCheck.setText("VAT-able Product");
        itemTaxableCheck.setOpaque(false);
        itemTaxableCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemTaxableCheckItemStateChanged(evt);
            }
        });

        costVATRateField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Opens at 0.0, so no input VAT is entered unless the user types one.
        costVATRateField.setText("0.0");
        costVATRateField.setToolTipText("Deducted From VAT from Sales");
        costVATRateField.setFont(new Font("Segoe UI", 1, 13));
        costVATRateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.costVATRateFieldFocusGained(evt);
            }
        });

        sellVatRateField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Opens at 5.0 in a field labelled "VAT Rate (%)", so the value is a percentage figure,
        // not a fraction. Read as labelled, 5.0 on a price of 1000 is 50.
        sellVatRateField.setText("5.0");
        sellVatRateField.setToolTipText("Included VAT Rate in Prices");
        sellVatRateField.setFont(new Font("Segoe UI", 1, 13));
        sellVatRateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.sellVatRateFieldFocusGained(evt);
            }
        });

        vatRateLabel.setFont(new Font("Segoe UI", 0, 11));
        vatRateLabel.setText("VAT Rate (%)");

        vatRateLabel2.setFont(new Font("Segoe UI", 0, 11));
        vatRateLabel2.setText("Input VAT(%)");

        loyaltyPriceField.setFont(new Font("Segoe UI", 1, 13));
        loyaltyPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.loyaltyPriceFieldFocusGained(evt);
            }
        });

        loyaltyBulkPriceField.setFont(new Font("Segoe UI", 1, 13));
        loyaltyBulkPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.loyaltyBulkPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel8.setDisplayedMnemonic('p');
        sellingPriceLabel8.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel8.setText("Discounted Bulk price");

        sellingPriceLabel9.setDisplayedMnemonic('p');
        sellingPriceLabel9.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel9.setText("Discounted Price per Unit");

        sellingPriceLabel7.setDisplayedMnemonic('p');
        sellingPriceLabel7.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel7.setText("Bulk/Carton Promo Price");

        itemBulkpromoPriceField.setFont(new Font("Segoe UI", 1, 13));
        itemBulkpromoPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemBulkpromoPriceFieldFocusGained(evt);
            }
        });

        promoPriceField.setFont(new Font("Segoe UI", 1, 13));
        promoPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.promoPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel2.setDisplayedMnemonic('p');
        sellingPriceLabel2.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel2.setText("Promo Price per Unit");

        enableExactVolumeDiscountMatchCheck.setFont(new Font("Segoe UI", 0, 11));
        // Opens checked, set before its listener is attached, so the handler runs only on later
        // changes.
        enableExactVolumeDiscountMatchCheck.setSelected(true);
        enableExactVolumeDiscountMatchCheck.setText("<html>Volume must match multiples</html>");
        enableExactVolumeDiscountMatchCheck.setOpaque(false);
        enableExactVolumeDiscountMatchCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.enableExactVolumeDiscountMatchCheckItemStateChanged(evt);
            }
        });

        negotiableCheck.setFont(new Font("Segoe UI", 0, 11));
        // Opens checked, set before its listener is attached, so the handler runs only on later
        // changes.
        negotiableCheck.setSelected(true);
        negotiableCheck.setText("Permit Discounts on item");
        negotiableCheck.setOpaque(false);
        negotiableCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.negotiableCheckItemStateChanged(evt);
            }
        });

        markupRateField.setToolTipText("Exchange Rate at Purchase");
        markupRateField.setFont(new Font("Segoe UI", 1, 13));
        markupRateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.markupRateFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.markupRateFieldFocusLost(evt);
            }
        });
        // As with the exchange rate field, Enter and a later focus loss can both deliver the same
        // markup value, so the action and focusLost handlers may each run once for one entry.
        markupRateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.markupRateFieldActionPerformed(evt);
            }
        });

        shelfLabel12.setDisplayedMnemonic('z');
        shelfLabel12.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel12.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel12.setText("Pricing markup rate (%)");

        includeVATCheck.setFont(new Font("Segoe UI", 0, 11));
        includeVATCheck.setText("Adjust for VAT in pricing");
        includeVATCheck.setOpaque(false);
        includeVATCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.includeVATCheckItemStateChanged(evt);
            }
        });

        // The four rounding boxes (nearest 100, no rounding, nearest 10, nearest 1000) share
        // priceAdjustGroup, so at most one rounding choice is active. dontRoundUpCheck is
        // preselected below, and a click cannot clear the selected member of a group, so exactly
        // one of the four is always selected. Switching choices sends DESELECTED to the old box's
        // handler and SELECTED to the new box's handler, so two handlers run for one click.
        priceAdjustGroup.add(price100RoundCheck);
        price100RoundCheck.setFont(new Font("Segoe UI", 0, 11));
        price100RoundCheck.setText("Round Up Prices to nearest 100");
        price100RoundCheck.setOpaque(false);
        price100RoundCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.price100RoundCheckItemStateChanged(evt);
            }
        });

        priceAdjustGroup.add(dontRoundUpCheck);
        dontRoundUpCheck.setFont(new Font("Segoe UI", 0, 11));
        dontRoundUpCheck.setSelected(true);
        dontRoundUpCheck.setText("Dont Round Up");
        dontRoundUpCheck.setOpaque(false);
        dontRoundUpCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.dontRoundUpCheckItemStateChanged(evt);
            }
        });

        priceAdjustGroup.add(price10RoundCheck);
        price10RoundCheck.setFont(new Font("Segoe UI", 0, 11));
        price10RoundCheck.setText("Round Up Prices to nearest 10");
        price10RoundCheck.setOpaque(false);
        price10RoundCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.price10RoundCheckItemStateChanged(evt);
            }
        });

        priceAdjustGroup.add(price1000RoundCheck);
        price1000RoundCheck.setFont(new Font("Segoe UI", 0, 11));
        price1000RoundCheck.setText("Round Up Prices to nearest 1000");
        price1000RoundCheck.setOpaque(false);
        price1000RoundCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.price1000RoundCheckItemStateChanged(evt);
            }
        });

        groupBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        groupBarcodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        groupBarcodeField.setFont(new Font("Segoe UI", 1, 13));
        groupBarcodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.groupBarcodeFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.groupBarcodeFieldFocusLost(evt);
            }
        });
        // Enter and a later focus loss can both deliver the same group code, so both handlers may
        // run for one entry.
        groupBarcodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.groupBarcodeFieldActionPerformed(evt);
            }
        });

        barcodelabel1.setDisplayedMnemonic('h');
        barcodelabel1.setFont(new Font("Segoe UI", 0, 11));
        barcodelabel1.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel1.setText("Group/Style Code");

        measureUnitsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // "unit" is first in the array and so is the opening unit of sale. The list is fixed here
        // and not loaded from elsewhere.
        measureUnitsCombo.setModel(new DefaultComboBoxModel<>(new String[]{"unit", "kg", "meter", "yard", "sq/m", "cm", "mm", "km", "piece", "grams", "litre", "mg", "basket", "bucket", "packet", "bowl"}));
        measureUnitsCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.measureUnitsComboItemStateChanged(evt);
            }
        });
        measureUnitsCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.measureUnitsComboFocusGained(evt);
            }
        });

        qtyLabel4.setDisplayedMnemonic('q');
        qtyLabel4.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel4.setText("Unit of sale. Per");

        GroupLayout priceDetailsFormLayout = new GroupLayout(priceDetailsForm);
        priceDetailsForm.setLayout(priceDetailsFormLayout);
        // The trailing container gap prefers 767 px, so the price controls hug the left edge, and
        // the panel's preferred width is their width plus 767. Unit and bulk price fields come in
        // pairs of 134 px: unit on the left, bulk on the right.
        priceDetailsFormLayout.setHorizontalGroup(
                priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(dontRoundUpCheck)
                                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                                                .addComponent(price1000RoundCheck)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(includeVATCheck))
                                        .addComponent(negotiableCheck)
                                        .addComponent(itemTaxableCheck)
                                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                                                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                        .addComponent(vatRateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(sellVatRateField, GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(costVATRateField, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(vatRateLabel2, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                                                .addComponent(sellingPriceLabel9, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(sellingPriceLabel8, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                                                .addComponent(loyaltyPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(loyaltyBulkPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                                                .addComponent(promoPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(itemBulkpromoPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                                                .addComponent(sellingPriceLabel2, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(sellingPriceLabel7, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                                                .addComponent(price100RoundCheck)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(price10RoundCheck))
                                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                                                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(shelfLabel12)
                                                        .addComponent(markupRateField, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(qtyLabel4, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(measureUnitsCombo, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)))
                                        .addComponent(enableExactVolumeDiscountMatchCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(groupBarcodeField, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(barcodelabel1, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(767, Short.MAX_VALUE))
        );
        // The only growable gap sits between the discounted prices and the markup row, so extra
        // height opens there rather than between a label and its field. The bottom margin is a
        // fixed 18 px.
        priceDetailsFormLayout.setVerticalGroup(
                priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                                .addComponent(enableExactVolumeDiscountMatchCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(9, 9, 9)
                                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(sellingPriceLabel2, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(sellingPriceLabel7, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(promoPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(itemBulkpromoPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(sellingPriceLabel9, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(sellingPriceLabel8, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(loyaltyPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(loyaltyBulkPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                                                .addComponent(shelfLabel12)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(markupRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                                                .addComponent(qtyLabel4)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(measureUnitsCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(dontRoundUpCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(price100RoundCheck)
                                        .addComponent(price10RoundCheck))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(price1000RoundCheck)
                                        .addComponent(includeVATCheck))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(barcodelabel1)
                                .addGap(8, 8, 8)
                                .addComponent(groupBarcodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(negotiableCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(itemTaxableCheck)
                                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(vatRateLabel)
                                        .addComponent(vatRateLabel2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(sellVatRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(costVATRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(18, 18, 18))
        );

        autoUpdateRawCheck.setFont(new Font("Segoe UI", 0, 11));
        // Opens checked, set before its listener is attached, so the raw-material deduction
        // handler runs only on later changes.
        autoUpdateRawCheck.setSelected(true);
        autoUpdateRawCheck.setText("Manage item composition deduction automatically");
        autoUpdateRawCheck.setOpaque(false);
        autoUpdateRawCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.autoUpdateRawCheckItemStateChanged(evt);
            }
        });

        qtyPerCartonField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        qtyPerCartonField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Opens at 1 unit per carton.
        qtyPerCartonField.setText("1");
        qtyPerCartonField.setToolTipText("Quantity Of Item Units Inside Carton");
        qtyPerCartonField.setFont(new Font("Segoe UI", 1, 13));
        qtyPerCartonField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.qtyPerCartonFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.qtyPerCartonFieldFocusLost(evt);
            }
        });
        // Enter and a later focus loss can both deliver the same per-carton count, so both
        // handlers may run for one entry.
        qtyPerCartonField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.qtyPerCartonFieldActionPerformed(evt);
            }
        });

        cartonQuantityField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        cartonQuantityField.setHorizontalAlignment(SwingConstants.RIGHT);
        cartonQuantityField.setToolTipText("Quantity Of Item Units Inside Carton");
        cartonQuantityField.setFont(new Font("Segoe UI", 1, 13));
        cartonQuantityField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.cartonQuantityFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.cartonQuantityFieldFocusLost(evt);
            }
        });
        // Enter and a later focus loss can both deliver the same carton count, so both handlers
        // may run for one entry.
        cartonQuantityField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.cartonQuantityFieldActionPerformed(evt);
            }
        });

        qtyLabel3.setDisplayedMnemonic('q');
        qtyLabel3.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel3.setLabelFor(quantityField);
        qtyLabel3.setText("Cartons Produced");

        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel2.setLabelFor(quantityField);
        qtyLabel2.setText("Carton Qty");

        // Opens at 20, labelled as a percentage of the total. Read that way, a total of 500 units
        // reaches the reorder level at 100 units.
        reOrderLevelField.setText("20");
        reOrderLevelField.setToolTipText("Lenght");
        reOrderLevelField.setFont(new Font("Segoe UI", 1, 13));
        reOrderLevelField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.reOrderLevelFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.reOrderLevelFieldFocusLost(evt);
            }
        });

        shelfLabel10.setDisplayedMnemonic('z');
        shelfLabel10.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel10.setText("Re-Order Level in % of total");

        unitBulkPriceField.setFont(new Font("Segoe UI", 1, 13));
        unitBulkPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.unitBulkPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel1.setDisplayedMnemonic('p');
        sellingPriceLabel1.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel1.setText("Carton/bulk unit price");

        costPriceLabel2.setDisplayedMnemonic('p');
        costPriceLabel2.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel2.setLabelFor(costPriceField);
        costPriceLabel2.setText("<html>Other processing cost per unit</html>");

        costPriceField.setToolTipText("Cost Price Per Retail Units");
        costPriceField.setFont(new Font("Segoe UI", 1, 13));
        costPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.costPriceFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.costPriceFieldFocusLost(evt);
            }
        });

        // Not editable, so the user cannot type in it. It still stays enabled and focusable,
        // though: its focusGained and focusLost handlers run when the user tabs through it. That
        // differs from exchangeRateBulkField, which is disabled and so cannot take focus at all.
        unitProcessingCostField.setEditable(false);
        unitProcessingCostField.setToolTipText("Cost Price Per Retail Units");
        unitProcessingCostField.setFont(new Font("Segoe UI", 1, 13));
        unitProcessingCostField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.unitProcessingCostFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.unitProcessingCostFieldFocusLost(evt);
            }
        });

        costPriceLabel3.setDisplayedMnemonic('p');
        costPriceLabel3.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel3.setLabelFor(costPriceField);
        costPriceLabel3.setText("<html>cost price for unit</html>");

        setApplyTranspenrencyPanel(false);
        // createEmptyBorder takes top, left, bottom, right: 5 px on three sides and 15 px at the
        // bottom, below the toolbar.
        setBorder(BorderFactory.createEmptyBorder(5, 5, 15, 5));
        setIgnoreAutoComponentSettings(true);
        setIgnoreEdges(true);
        // Clicks reach this listener only where no child that handles mouse events is under the
        // pointer. Clicks on text fields, buttons, combos and tables go to those components
        // instead, so this handler sees clicks on bare panel areas only.
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.formMouseClicked(evt);
            }
        });

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        headerLabel.setFont(new Font("Segoe UI", 1, 11));
        headerLabel.setText("Produce An Inventory Item");

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(headerLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
        // The header label prefers 22 px high but may grow to fill the header panel.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(headerLabel, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE)
        );

        jTabbedPane1.setFont(new Font("Segoe UI", 0, 11));

        // As with the form's own mouse listener, only clicks on empty areas of this panel reach
        // the handler. Clicks on its fields, combos and buttons stay with those components.
        basicFaceInputPanel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.basicFaceInputPanelMouseClicked(evt);
            }
        });
        // componentHidden fires only when this panel itself becomes invisible. A JTabbedPane does
        // that to a tab's component when another tab is selected. Hiding the whole form, or the
        // window that holds it, does not fire this event for the panel.
        basicFaceInputPanel.addComponentListener(new ComponentAdapter() {
            public void componentHidden(ComponentEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.basicFaceInputPanelComponentHidden(evt);
            }
        });

        jToolBar7.setFloatable(false);
        jToolBar7.setOpaque(false);

        searchItemDetailsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search16.png"))); // NOI18N
        searchItemDetailsButton.setToolTipText("Lookup Item Info Online");
        searchItemDetailsButton.setFocusable(false);
        searchItemDetailsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        searchItemDetailsButton.setOpaque(false);
        searchItemDetailsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.searchItemDetailsButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(searchItemDetailsButton);

        catOneLabel.setDisplayedMnemonic('h');
        catOneLabel.setFont(new Font("Segoe UI", 1, 11));
        catOneLabel.setForeground(new Color(51, 51, 51));
        catOneLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catOneLabel.setLabelFor(humanTypeField);
        catOneLabel.setText("Product Category");

        itemTypeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemTypeField.setToolTipText("Sub Group #1");
        itemTypeField.setFont(new Font("Segoe UI", 1, 13));

        catTwoLabel.setDisplayedMnemonic('t');
        catTwoLabel.setFont(new Font("Segoe UI", 1, 11));
        catTwoLabel.setForeground(new Color(51, 51, 51));
        catTwoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel.setLabelFor(itemTypeField);
        catTwoLabel.setText("Processed Name");

        barcodelabel.setDisplayedMnemonic('h');
        barcodelabel.setFont(new Font("Segoe UI", 0, 11));
        barcodelabel.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel.setText("<html>Product Barcode/SKU</html>");

        humanTypeField.setFont(new Font("Segoe UI", 1, 11));
        humanTypeField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // No model is set here, so the combo starts with an empty default model. Every time the
        // selection changes from one item to another, the item listener gets a DESELECTED event
        // for the old item and a SELECTED event for the new one, and the action listener gets one
        // event. The first selection out of an empty state sends only the SELECTED item event.
        // JComboBox also fires the action event when setSelectedItem re-selects the item that is
        // already current, so the action handler can run with no real change.
        humanTypeField.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.humanTypeFieldItemStateChanged(evt);
            }
        });
        humanTypeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.humanTypeFieldFocusGained(evt);
            }
        });
        humanTypeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.humanTypeFieldActionPerformed(evt);
            }
        });

        itemManufacturerBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemManufacturerBarcodeField.setToolTipText("Ignore to autocreate one");
        itemManufacturerBarcodeField.setFont(new Font("Segoe UI", 1, 13));
        itemManufacturerBarcodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemManufacturerBarcodeFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemManufacturerBarcodeFieldFocusLost(evt);
            }
        });
        // Enter and a later focus loss can both deliver the same barcode, so both handlers may run
        // for one entry. A scanner that ends its input with Enter triggers the action path first.
        itemManufacturerBarcodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemManufacturerBarcodeFieldActionPerformed(evt);
            }
        });

        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);

        addNewCategoryButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        addNewCategoryButton.setToolTipText("Create a new category");
        addNewCategoryButton.setFocusable(false);
        addNewCategoryButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addNewCategoryButton.setOpaque(false);
        addNewCategoryButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.addNewCategoryButtonActionPerformed(evt);
            }
        });
        jToolBar8.add(addNewCategoryButton);

        quantityField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        quantityField.setHorizontalAlignment(SwingConstants.RIGHT);
        quantityField.setToolTipText("Quantity Of Item Units Inside Carton");
        quantityField.setFont(new Font("Segoe UI", 1, 13));
        quantityField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.quantityFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.quantityFieldFocusLost(evt);
            }
        });
        // Enter and a later focus loss can both deliver the same processed quantity, so both
        // handlers may run for one entry.
        quantityField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.quantityFieldActionPerformed(evt);
            }
        });

        qtyLabel.setDisplayedMnemonic('q');
        qtyLabel.setFont(new Font("Segoe UI", 1, 11));
        qtyLabel.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel.setLabelFor(quantityField);
        qtyLabel.setText("Total Processed Units");

        // The two barcode-source boxes share barcodeTypeButtonGroup. Neither is preselected, so
        // the form opens with no barcode source chosen, and code reading the group must allow for
        // that. Once the user picks one, a click can switch the choice but cannot clear it.
        barcodeTypeButtonGroup.add(useInternalCode);
        useInternalCode.setFont(new Font("Segoe UI", 0, 11));
        useInternalCode.setText("Generate Barcode");
        useInternalCode.setOpaque(false);

        neverExpireCheck.setFont(new Font("Segoe UI", 0, 11));
        // Opens checked, beside the expiry date picker. No listener is attached to it in this
        // method, so checking or clearing it triggers nothing here.
        neverExpireCheck.setSelected(true);
        neverExpireCheck.setText("Never Expires");
        neverExpireCheck.setOpaque(false);

        expireDateField.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
        expireDateField.addCommitListener(new CommitListener() {
            public void commit(CommitEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.expireDateFieldCommit(evt);
            }
        });
        expireDateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.expireDateFieldFocusGained(evt);
            }
        });
        expireDateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.expireDateFieldActionPerformed(evt);
            }
        });

        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(new Font("Segoe UI", 0, 11));
        dateExpireLabel.setForeground(new Color(51, 51, 51));
        dateExpireLabel.setText("Item Shelf Life/Expire Date");

        rawProcessStaffCombo.setModel(new UserKeyComboModel());
        rawProcessStaffCombo.setFont(new Font("Segoe UI", 1, 11));
        rawProcessStaffCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // For a non-editable JComboBox, setSelectedItem changes the selection only when the
        // argument equals an element already in the model. Otherwise the previous selection stays
        // as it was. The current user is therefore preselected only if the model set on the line
        // above holds an equal entry. No listener is attached to this combo here, so the call
        // triggers no handler.
        rawProcessStaffCombo.setSelectedItem(UIContext.get().loadCurrentUser());
        rawProcessStaffCombo.setSelectedItem(UIContext.get().loadCurrentUser());

        dateExpireLabel2.setDisplayedMnemonic('h');
        dateExpireLabel2.setFont(new Font("Segoe UI", 0, 11));
        dateExpireLabel2.setForeground(new Color(51, 51, 51));
        dateExpireLabel2.setText("Processing Officer");

        salesPriceLabel.setDisplayedMnemonic('p');
        salesPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        salesPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        salesPriceLabel.setLabelFor(sellingPriceField);
        salesPriceLabel.setText("<html>Unit Selling Price</html>");

        sellingPriceField.setFont(new Font("Segoe UI", 1, 13));
        sellingPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.sellingPriceFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.sellingPriceFieldFocusLost(evt);
            }
        });

        barcodeTypeButtonGroup.add(useManuBarcodeCheck);
        useManuBarcodeCheck.setFont(new Font("Segoe UI", 0, 11));
        useManuBarcodeCheck.setText("Use Provided");
        useManuBarcodeCheck.setOpaque(false);

        storePointCombo1.setFont(new Font("Segoe UI", 1, 11));
        storePointCombo1.setToolTipText("Virtual Store where items are stored");
        storePointCombo1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Starts with an empty default model. When the first element is added to a
        // DefaultComboBoxModel with nothing selected, that element becomes selected, so the item
        // handler runs with a SELECTED event while the list is being filled, not just when the
        // user picks a store.
        storePointCombo1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.storePointCombo1ItemStateChanged(evt);
            }
        });
        storePointCombo1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.storePointCombo1FocusGained(evt);
            }
        });

        catTwoLabel7.setDisplayedMnemonic('t');
        catTwoLabel7.setFont(new Font("Segoe UI", 0, 11));
        catTwoLabel7.setForeground(new Color(51, 51, 51));
        catTwoLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel7.setText("<html><p style=\"padding:3px;\">Virtual Store Address</p></html>");

        GroupLayout basicFaceInputPanelLayout = new GroupLayout(basicFaceInputPanel);
        basicFaceInputPanel.setLayout(basicFaceInputPanelLayout);
        // A fixed 118 px gap separates the quantity and price column from the barcode column. The
        // category combo is 242 px with a 57 px toolbar beside it, and the processing-officer
        // combo is 228 px.
        basicFaceInputPanelLayout.setHorizontalGroup(
                basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                                                .addComponent(humanTypeField, GroupLayout.PREFERRED_SIZE, 242, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(catOneLabel, GroupLayout.PREFERRED_SIZE, 305, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                                                .addComponent(catTwoLabel, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                                                                .addGap(0, 13, Short.MAX_VALUE))
                                                        .addComponent(itemTypeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                                                .addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(neverExpireCheck, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(dateExpireLabel))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(storePointCombo1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(catTwoLabel7)))
                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                .addComponent(qtyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(quantityField, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(salesPriceLabel, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                                                .addGap(118, 118, 118)
                                                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                                                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                                        .addComponent(itemManufacturerBarcodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                        .addComponent(barcodelabel, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE))
                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                .addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE))
                                                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                                                                .addComponent(useManuBarcodeCheck)
                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                                .addComponent(useInternalCode)))
                                                                .addGap(0, 0, Short.MAX_VALUE))
                                                        .addGroup(GroupLayout.Alignment.TRAILING, basicFaceInputPanelLayout.createSequentialGroup()
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(dateExpireLabel2)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(rawProcessStaffCombo, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)))))
                                .addContainerGap())
        );
        // The two rows of category and name, then barcode and quantity, line up across columns.
        // Below them the left column (price, expiry) and the right column (barcode source,
        // officer, store) stack independently, so their rows do not align with each other.
        basicFaceInputPanelLayout.setVerticalGroup(
                basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                                .addComponent(catOneLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(humanTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                                .addComponent(catTwoLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(itemTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                                .addComponent(barcodelabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(itemManufacturerBarcodeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                                .addComponent(qtyLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(quantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                                .addComponent(salesPriceLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addGap(6, 6, 6)
                                                .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addGap(4, 4, 4)
                                                .addComponent(dateExpireLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                                        .addComponent(neverExpireCheck)
                                                        .addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(useManuBarcodeCheck)
                                                        .addComponent(useInternalCode))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(dateExpireLabel2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(rawProcessStaffCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(catTwoLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(storePointCombo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Product Basics", basicFaceInputPanel);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        saveToStockNowButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        // Alt+A clicks this button. Like a mouse click on a non-focusable button, it leaves focus
        // in the current field.
        saveToStockNowButton.setMnemonic('a');
        saveToStockNowButton.setText("Create Product Item");
        // Not focusable, so clicking this button leaves keyboard focus in the field being edited.
        // That field's focusLost handler therefore does not run before the save handler. Any value
        // a focusLost handler derives from the last entry, such as a cost or rate typed just
        // before the click, is not recomputed by the click itself. The other toolbar buttons below
        // are set up the same way, so Reset and Close do not move focus either.
        saveToStockNowButton.setFocusable(false);
        saveToStockNowButton.setFont(new Font("Segoe UI", 1, 11));
        saveToStockNowButton.setOpaque(false);
        saveToStockNowButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.saveToStockNowButtonActionPerformed(evt);
            }
        });
        // Toolbar order follows add order, left to right: create, separator, reset all, reset,
        // close.
        jToolBar1.add(saveToStockNowButton);
        jToolBar1.add(jSeparator4);

        resetFieldsButton1.setText("Reset All");
        resetFieldsButton1.setFocusable(false);
        resetFieldsButton1.setFont(new Font("Segoe UI", 0, 11));
        resetFieldsButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        resetFieldsButton1.setOpaque(false);
        resetFieldsButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetFieldsButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.resetFieldsButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton1);

        resetFieldsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetFieldsButton.setText("Reset");
        resetFieldsButton.setFocusable(false);
        resetFieldsButton.setFont(new Font("Segoe UI", 0, 11));
        resetFieldsButton.setOpaque(false);
        resetFieldsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.resetFieldsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton);

        closeButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        closeButton.setText("Close");
        closeButton.setFocusable(false);
        closeButton.setFont(new Font("Segoe UI", 0, 11));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.closeButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(closeButton);

        labelMessage.setFont(new Font("Segoe UI", 0, 11));
        labelMessage.setText("<html>Create processed units from material below</html>");

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        addRawItemsButton.setFont(new Font("Segoe UI", 0, 11));
        addRawItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        addRawItemsButton.setText("Add Composition Items");
        addRawItemsButton.setFocusable(false);
        addRawItemsButton.setOpaque(false);
        addRawItemsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.addRawItemsButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(addRawItemsButton);

        resetButton.setFont(new Font("Segoe UI", 0, 11));
        resetButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetButton.setText("Reset");
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.resetButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(resetButton);

        clearAllButton.setFont(new Font("Segoe UI", 0, 11));
        clearAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        clearAllButton.setText("Clear All");
        clearAllButton.setFocusable(false);
        clearAllButton.setOpaque(false);
        clearAllButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        clearAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.clearAllButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(clearAllButton);

        rawDeductTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        rawDeductTypeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"INTERNAL", "ON SOLD", "ON STOCK"}));
        // Index 1 is "ON SOLD": the array above has INTERNAL at 0, ON SOLD at 1 and ON STOCK at 2.
        // Reordering or inserting entries in the array changes which option is the default. The
        // index is set before the item listener is attached, so the deduction handler is not run
        // for this opening value, only for changes made afterwards.
        rawDeductTypeCombo.setSelectedIndex(1);
        rawDeductTypeCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.rawDeductTypeComboItemStateChanged(evt);
            }
        });
        rawDeductTypeCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.rawDeductTypeComboFocusGained(evt);
            }
        });

        qtyLabel5.setDisplayedMnemonic('q');
        qtyLabel5.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel5.setText("Auto deduction method");

        GroupLayout rawMaterialMixPanelLayout = new GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        // The header row and deduction row are inset by container gaps, but rawMaterialTableView
        // is added straight to the outer group, so the table runs from edge to edge of the panel.
        // The deduction label and combo are fixed at 133 and 203 px.
        rawMaterialMixPanelLayout.setHorizontalGroup(
                rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, rawMaterialMixPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                                                .addComponent(labelMessage)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(GroupLayout.Alignment.TRAILING, rawMaterialMixPanelLayout.createSequentialGroup()
                                                .addComponent(qtyLabel5, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE)
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
                        .addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The table prefers 283 px and is the only part allowed to grow vertically. The header and
        // the deduction row keep their sizes.
        rawMaterialMixPanelLayout.setVerticalGroup(
                rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(labelMessage, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(qtyLabel5))
                                .addContainerGap())
        );

        GroupLayout theme_FFFFFF_HarmonyPanel1Layout = new GroupLayout(theme_FFFFFF_HarmonyPanel1);
        theme_FFFFFF_HarmonyPanel1.setLayout(theme_FFFFFF_HarmonyPanel1Layout);
        theme_FFFFFF_HarmonyPanel1Layout.setHorizontalGroup(
                theme_FFFFFF_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(theme_FFFFFF_HarmonyPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(rawMaterialMixPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
        theme_FFFFFF_HarmonyPanel1Layout.setVerticalGroup(
                theme_FFFFFF_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(theme_FFFFFF_HarmonyPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(rawMaterialMixPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // All four sections sit in one parallel group, so they share the form's full width, and
        // the header, raw-material section and toolbar stretch with it.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jTabbedPane1)
                        .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(theme_FFFFFF_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // jTabbedPane1 is pinned at 249 px high (PREFERRED_SIZE, 249, PREFERRED_SIZE). The header
        // and toolbar keep their preferred heights. All extra height on a resize therefore goes to
        // the raw-material section, the only part with an unlimited maximum.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(tGrayThemeSimplePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 249, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(theme_FFFFFF_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
