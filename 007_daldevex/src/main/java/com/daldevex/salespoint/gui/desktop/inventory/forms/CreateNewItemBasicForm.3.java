package com.daldevex.salespoint.gui.desktop.inventory.forms;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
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

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * Form for entering a new stock item across the Basic, Special Pricing, Advanced and Picture tabs.
 * It implements the data capturing, data viewing, auto-complete, stock data provider and reducer,
 * cash input, decimal field and picture upload feedback interfaces itself.
 */
public class CreateNewItemBasicForm extends Theme_F9F9F9_HarmonyPanel 
        implements DataCapturingComponent<Boolean>, DataViewingComponent, 
        AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, 
        CashInputFieldProcessor.CashInputFieldProcessingListener, 
        PicturePanel.PictureCloudUploadFeeback, 
        FadeDecimalTextField.CashInputFieldListener {
  
 
    private JButton addNewCategoryButton;
    private TGrayThemeSimplePanel advancedTabBoxPanel;
    private JComboBox ageGroupCombo;
    private DatePicker arrivalDateField;
    private JLabel arrivalLabel;
    private JCheckBox autoDepreciateCheck;
    private JMenuItem backToBasicOptionsCheck;
    /**
     * Holds useInternalCode and useManuBarcodeCheck, making the two barcode choices exclusive.
     */
    private ButtonGroup barcodeTypeButtonGroup;
    private JLabel barcodelabel;
    private JLabel barcodelabel1;
    private UpperCaseSizeFadeTextField batchGroupNoField;
    private JButton bluetoothButton;
    private JButton bluetoothButton1;
    private JCheckBox bulkPricingEnableCheck;
    private FadeDecimalTextField cartonSellingPriceField;
    private JLabel catFiveLabel;
    private JLabel catFourLabel;
    private JLabel catOneLabel;
    private JLabel catThreeLabel;
    private JLabel catTwoLabel;
    private JLabel catTwoLabel3;
    private JLabel catTwoLabel4;
    private JLabel catTwoLabel5;
    private JButton choosePictureFileButton;
    private FadeDecimalTextField costPriceField;
    private JLabel costPriceLabel;
    private FadeDecimalTextField costVATRateField;
    private JComboBox currChoiceCombo;
    private JLabel dateArrivalLabel;
    private JLabel dateArrivalLabel1;
    private JLabel dateExpireLabel;
    private JLabel dateExpireLabel1;
    private UpperCaseSizeFadeTextField descriptionField;
    private JCheckBox doNothingCheck;
    private JCheckBox enableExactVolumeDiscountMatchCheck;
    private FadeDecimalTextField exchangeRateField;
    private EmbeddedDateRangeInputField expireAlertDateRangeField;
    private DatePicker expireDateField;
    private JLabel fileUploadInfoLabel;
    private UpperCaseFadeTextField groupBarcodeField;
    private FadeComboBox groupCodeBox;
    private JLabel headerLabel;
    private JComboBox humanTypeField;
    private FadeDecimalTextField internetPriceField;
    private FadeDecimalTextField itemBulkpromoPriceField;
    private UpperCaseFadeTextField itemColorField;
    private UpperCaseFadeTextField itemLabelField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private JCheckBox itemNotForSaleCheck;
    private UpperCaseFadeTextField itemSizeField;
    private JCheckBox itemTaxableCheck;
    private UpperCaseFadeTextField itemTypeField;
    private JButton jButton2;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JPopupMenu.Separator jSeparator1;
    private JToolBar.Separator jSeparator4;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar4;
    private JToolBar jToolBar7;
    private JToolBar jToolBar8;
    private JLabel labelMessage2;
    private FadeDecimalTextField loyaltyBulkPriceField;
    private FadeDecimalTextField loyaltyPriceField;
    private FadeComboBox measureUnitsCombo;
    private JCheckBox negotiableCheck;
    private JCheckBox neverExpireCheck;
    private JCheckBox neverSellIfExpireCheck;
    private JCheckBox notifyOnExpiryCheck;
    private JMenuItem openAdditionalOptionsItem;
    private JPopupMenu optionsMenu;
    private PicturePanel picturePanel1;
    private Theme_282828_HarmonyPanel pictureUploadPanel;
    private JProgressBar pictureUploadProgressbar;
    private TGrayThemeSimplePanel priceDetailsForm;
    private JCheckBox printLabelNow;
    /**
     * Holds supplierNoticeEachOrderCheck, supplierNoticeAtReOrderLevelCheck and doNothingCheck; at
     * most one is selected.
     */
    private ButtonGroup procurementNoticeGroup;
    private JTextArea productRemarksArea;
    private FadeDecimalTextField promoPriceField;
    private JLabel qtyLabel;
    private JLabel qtyLabel2;
    private JLabel qtyLabel4;
    private FadeIntTextField qtyPerCartonField;
    private FadeIntTextField quantityField;
    private FadeIntTextField reOrderLevelField;
    private JMenuItem resetCheck;
    private FadeButton resetFieldsButton;
    private FadeButton resetFieldsButton1;
    private FadeButton resetFieldsButton2;
    private ButtonGroup roundedUpButtonGroup;
    private FadeButton saveToStockNowButton;
    private JButton searchItemDetailsButton;
    private FadeDecimalTextField sellVatRateField;
    private FadeDecimalTextField sellingPriceField;
    private JLabel sellingPriceLabel;
    private JLabel sellingPriceLabel1;
    private JLabel sellingPriceLabel2;
    private JLabel sellingPriceLabel3;
    private JLabel sellingPriceLabel4;
    private JLabel sellingPriceLabel5;
    private JLabel sellingPriceLabel6;
    private JLabel sellingPriceLabel7;
    private JLabel sellingPriceLabel8;
    private JLabel sellingPriceLabel9;
    private JCheckBox sellsInCartonCheck;

    // Creates and styles the form's components, wires their listeners and lays out
    // the basic, special pricing, advanced and picture tabs and the toolbar.
    private void initComponents() {

        // Every component is constructed before any of them is configured. Later steps refer
        // across components: setLabelFor, ButtonGroup.add and the GroupLayout blocks all take
        // other fields. Configuring one before its target exists would link to null, or fail
        // inside GroupLayout, which rejects null components.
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
        ageGroupCombo = new JComboBox();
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
        jLabel1 = new JLabel();
        sellingPriceLabel5 = new JLabel();
        supplierDiscountField = new FadeDecimalTextField();
        sellingPriceLabel6 = new JLabel();
        unitPermittedDiscountField = new FadeDecimalTextField();
        volumePricingModelTable = new PlainWhiteEditableTablePanel();
        sellingPriceLabel4 = new JLabel();
        catTwoLabel5 = new JLabel();
        shopItemAttributesTablePanel1 = new ShopItemAttributesTablePanel();
        descriptionField = new UpperCaseSizeFadeTextField();
        arrivalLabel = new JLabel();
        enableExactVolumeDiscountMatchCheck = new JCheckBox();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        headerLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        tGrayThemeSimplePanel3 = new TGrayThemeSimplePanel();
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
        humanTypeField = new JComboBox();
        itemManufacturerBarcodeField = new UpperCaseFadeTextField();
        jToolBar8 = new JToolBar();
        addNewCategoryButton = new JButton();
        sellingPriceLabel = new JLabel();
        quantityField = new FadeIntTextField();
        sellingPriceField = new FadeDecimalTextField();
        qtyLabel = new JLabel();
        costPriceLabel = new JLabel();
        useInternalCode = new JCheckBox();
        costPriceField = new FadeDecimalTextField();
        useManuBarcodeCheck = new JCheckBox();
        currChoiceCombo = new JComboBox();
        exchangeRateField = new FadeDecimalTextField();
        measureUnitsCombo = new FadeComboBox();
        qtyLabel4 = new JLabel();
        vatIncludedInCostCheck = new JCheckBox();
        priceDetailsForm = new TGrayThemeSimplePanel();
        itemTaxableCheck = new JCheckBox();
        costVATRateField = new FadeDecimalTextField();
        sellVatRateField = new FadeDecimalTextField();
        vatRateLabel = new JLabel();
        vatRateLabel2 = new JLabel();
        cartonSellingPriceField = new FadeDecimalTextField();
        qtyPerCartonField = new FadeIntTextField();
        sellingPriceLabel1 = new JLabel();
        qtyLabel2 = new JLabel();
        sellingPriceLabel3 = new JLabel();
        internetPriceField = new FadeDecimalTextField();
        loyaltyPriceField = new FadeDecimalTextField();
        loyaltyBulkPriceField = new FadeDecimalTextField();
        sellingPriceLabel8 = new JLabel();
        sellingPriceLabel9 = new JLabel();
        sellingPriceLabel7 = new JLabel();
        itemBulkpromoPriceField = new FadeDecimalTextField();
        promoPriceField = new FadeDecimalTextField();
        sellingPriceLabel2 = new JLabel();
        bulkPricingEnableCheck = new JCheckBox();
        negotiableCheck = new JCheckBox();
        advancedTabBoxPanel = new TGrayThemeSimplePanel();
        expireAlertDateRangeField = new EmbeddedDateRangeInputField();
        neverSellIfExpireCheck = new JCheckBox();
        vatRateLabel1 = new JLabel();
        supplierNoticeEachOrderCheck = new JCheckBox();
        supplierNoticeAtReOrderLevelCheck = new JCheckBox();
        catTwoLabel3 = new JLabel();
        catTwoLabel4 = new JLabel();
        supplierOptionCombo = new JComboBox();
        doNothingCheck = new JCheckBox();
        printLabelNow = new JCheckBox();
        reOrderLevelField = new FadeIntTextField();
        shelfLabel10 = new JLabel();
        neverExpireCheck = new JCheckBox();
        expireDateField = new DatePicker();
        dateExpireLabel = new JLabel();
        barcodelabel1 = new JLabel();
        groupBarcodeField = new UpperCaseFadeTextField();
        batchGroupNoField = new UpperCaseSizeFadeTextField();
        shelfLabel = new JLabel();
        pictureUploadPanel = new Theme_282828_HarmonyPanel();
        picturePanel1 = new PicturePanel();
        pictureUploadProgressbar = new JProgressBar();
        fileUploadInfoLabel = new JLabel();
        labelMessage2 = new JLabel();
        jToolBar4 = new JToolBar();
        choosePictureFileButton = new JButton();
        bluetoothButton1 = new JButton();
        jToolBar1 = new JToolBar();
        saveToStockNowButton = new FadeButton();
        jSeparator4 = new JToolBar.Separator();
        resetFieldsButton1 = new FadeButton();
        resetFieldsButton = new FadeButton();
        resetFieldsButton2 = new FadeButton();

        // Popup items appear in the order they are added, so the separator sits above the three
        // option items.
        optionsMenu.add(jSeparator1);

        // Font style 0 is Font.PLAIN; 1 (BOLD) and 2 (ITALIC) appear elsewhere in this method. If
        // a named family such as Tahoma or Segoe UI is not installed, AWT substitutes the Dialog
        // font, so text widths and the fixed pixel sizes in the layouts can fit differently on
        // other machines.
        openAdditionalOptionsItem.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // getBundle and getString throw MissingResourceException when the bundle or a key is
        // missing, which stops the form from being built. Only the three popup menu captions come
        // from this bundle; every other caption is fixed text.
        ResourceBundle bundle = ResourceBundle.getBundle("ha/lang/UIAlerts");
        openAdditionalOptionsItem.setText(bundle.getString("inventory.newform.openadditionaloption")); // NOI18N

        // Each anonymous listener only forwards the event to a named handler method of this form,
        // so event logic belongs in those handler methods.
        openAdditionalOptionsItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openAdditionalOptionsItemActionPerformed(evt);
            }
        });
        optionsMenu.add(openAdditionalOptionsItem);

        backToBasicOptionsCheck.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        backToBasicOptionsCheck.setText(bundle.getString("inventory.newform.backtobasic")); // NOI18N
        
        backToBasicOptionsCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backToBasicOptionsCheckActionPerformed(evt);
            }
        });
        optionsMenu.add(backToBasicOptionsCheck);

        resetCheck.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        resetCheck.setText(bundle.getString("inventory.newform.resetbutton")); // NOI18N
        optionsMenu.add(resetCheck);

        // White text is legible only on a dark background. notifyOnExpiryCheck also starts
        // selected.
        notifyOnExpiryCheck.setForeground(new java.awt.Color(255, 255, 255));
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
        // "All" is the first entry and therefore the initial selection.
        ageGroupCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "All", "New Born", "0-9m", "1+ yrs", "5+ yrs", "12+ yrs", "18+ yrs", "21+ yrs", "40+ yrs" }));
        ageGroupCombo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        ageGroupCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                ageGroupComboFocusGained(evt);
            }
        });

        dateExpireLabel1.setDisplayedMnemonic('h');
        dateExpireLabel1.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        dateExpireLabel1.setForeground(new java.awt.Color(51, 51, 51));
        dateExpireLabel1.setText("Applicable Age Group");

        arrivalDateField.setBackground(new java.awt.Color(255, 255, 255));
        arrivalDateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                arrivalDateFieldActionPerformed(evt);
            }
        }
        );

        dateArrivalLabel1.setDisplayedMnemonic('h');
        dateArrivalLabel1.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        dateArrivalLabel1.setText("Supply Date");

        suppliesInfoPanel.setIgnoreAutoComponentSettings(true);
        suppliesInfoPanel.setIgnoreEdges(true);

        dateArrivalLabel.setDisplayedMnemonic('h');
        dateArrivalLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        dateArrivalLabel.setText("Product Tagging & General Info");

        uniqueCodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        // setAction makes CreateUniqueCodeAction fire when Enter is pressed in this field. It also
        // copies the action's enabled state, tool tip and action command onto the field, so those
        // belong on the action or must be set after this line.
        uniqueCodeField.setAction(new CreateUniqueCodeAction());
         uniqueCodeField.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        uniqueCodeField.getInputMap();
        uniqueCodeField.getActionMap();
        uniqueCodeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                uniqueCodeFieldFocusGained(evt);
            }
        });

        groupCodeBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The model is set before the item listener is added, so the first name from
        // CommonDataUtils.getExcelSheetColumnNames() becomes the starting selection without
        // calling groupCodeBoxItemStateChanged. If no names come back, the combo starts with
        // nothing selected.
        groupCodeBox.setModel(new DefaultComboBoxModel(new Vector(CommonDataUtils.getExcelSheetColumnNames())));
        groupCodeBox.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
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

        useSimpleBarcodeStyleCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Captions wrapped in <html> are rendered with Swing's HTML support. This is what lets
        // long captions break over lines and lets the <p style> labels take padding.
        useSimpleBarcodeStyleCheck.setText("<html>Use Simple Style Barcode Below</html>");
        useSimpleBarcodeStyleCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                useSimpleBarcodeStyleCheckItemStateChanged(evt);
            }
        });

        shelfLabel1.setDisplayedMnemonic('z');
        shelfLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel1.setText("Shelf Name");

        shelfLocationField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        shelfLocationField.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        shelfLocationField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shelfLocationFieldActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout suppliesInfoPanelLayout = new javax.swing.GroupLayout(suppliesInfoPanel);
        suppliesInfoPanel.setLayout(suppliesInfoPanelLayout);
        // GroupLayout requires every component to appear in both the horizontal and the vertical
        // group. A component added to only one of them makes layout fail with an
        // IllegalStateException. The addGap(0, 0, Short.MAX_VALUE) closing the inner row soaks up
        // extra width, so the code box, unique code field and shelf field keep their fixed widths
        // of 67, 138 and 223 pixels.
        suppliesInfoPanelLayout.setHorizontalGroup(suppliesInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(suppliesInfoPanelLayout.createSequentialGroup().addContainerGap().addGroup(suppliesInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(dateArrivalLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(useSimpleBarcodeStyleCheck).addGroup(suppliesInfoPanelLayout.createSequentialGroup().addGroup(suppliesInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(shelfLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE).addGroup(suppliesInfoPanelLayout.createSequentialGroup().addComponent(groupCodeBox, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(uniqueCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 138, javax.swing.GroupLayout.PREFERRED_SIZE)).addComponent(shelfLocationField, javax.swing.GroupLayout.PREFERRED_SIZE, 223, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
        // The groupCodeBox entry passes -1, which is GroupLayout.DEFAULT_SIZE, so the combo's
        // height comes from the combo itself. The unique code field beside it is pinned at 27
        // pixels.
        suppliesInfoPanelLayout.setVerticalGroup(suppliesInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(suppliesInfoPanelLayout.createSequentialGroup().addContainerGap().addComponent(dateArrivalLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(useSimpleBarcodeStyleCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(suppliesInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(uniqueCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(groupCodeBox, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(7, 7, 7).addComponent(shelfLabel1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(shelfLocationField, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(22, 22, 22)));

        itemNotForSaleCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        itemNotForSaleCheck.setSelected(true);
        // Preselected, so a new item starts in the held-back state the caption describes.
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

        // Without the scroll pane's own border, the 5-pixel light grey viewport border is the only
        // visible frame around the remarks.
        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(236, 236, 236), 5));

        // 20 columns and 5 rows set the area's preferred size inside the scroll pane. Line wrap
        // with word wrapping breaks at word boundaries, so remarks do not need horizontal
        // scrolling.
        productRemarksArea.setColumns(20);
        productRemarksArea.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        productRemarksArea.setLineWrap(true);
        productRemarksArea.setRows(5);
        productRemarksArea.setWrapStyleWord(true);
        productRemarksArea.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setViewportView(productRemarksArea);

        bluetoothButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // getResource returns null when the image is not on the classpath, and new ImageIcon with
        // a null URL then throws a NullPointerException. A single missing icon therefore aborts
        // construction of the whole form. The leading slash makes the path absolute instead of
        // relative to this class's package.
        bluetoothButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png"))); // NOI18N
        bluetoothButton.setText("Send By Bluetooth From Another Device...");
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
        // 0 is SwingConstants.CENTER and 3 is SwingConstants.BOTTOM, so the caption is centred
        // horizontally and placed below the icon position.
        jButton2.setHorizontalTextPosition(0);
        jButton2.setOpaque(false);
        jButton2.setVerticalTextPosition(3);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        jLabel1.setText("<html>Write Briefly About This Product (Tips for Shoppers)</html>");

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

        volumePricingModelTable.setBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        sellingPriceLabel4.setDisplayedMnemonic('p');
        sellingPriceLabel4.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel4.setText("Advanced Volume Pricing Plans");

        catTwoLabel5.setDisplayedMnemonic('t');
        catTwoLabel5.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catTwoLabel5.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel5.setText("<html><p style=\"padding:3px;\">Choose store department to reserve for</p></html>");

        descriptionField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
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
        descriptionField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                descriptionFieldKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                descriptionFieldKeyTyped(evt);
            }
        });

        arrivalLabel.setDisplayedMnemonic('h');
        arrivalLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        arrivalLabel.setForeground(new java.awt.Color(51, 51, 51));
        arrivalLabel.setText("Product Print Label");

        enableExactVolumeDiscountMatchCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Preselected, so volume pricing starts in the "must match multiples" mode.
        enableExactVolumeDiscountMatchCheck.setSelected(true);
        enableExactVolumeDiscountMatchCheck.setText("<html>Volume must match multiples</html>");
        enableExactVolumeDiscountMatchCheck.setOpaque(false);
        enableExactVolumeDiscountMatchCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                enableExactVolumeDiscountMatchCheckItemStateChanged(evt);
            }
        });

        setApplyTranspenrencyPanel(false);
        // Border insets are top, left, bottom, right: 5 pixels on three sides and 15 below the
        // toolbar.
        setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 15, 5));
        setIgnoreAutoComponentSettings(true);
        setIgnoreEdges(true);
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        headerLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        headerLabel.setText("Create a Product");

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap().addComponent(headerLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        // The header row prefers 22 pixels and can grow, while the horizontal group lets the label
        // span the full width between container gaps.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(headerLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE));

        jTabbedPane1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N

        tGrayThemeSimplePanel3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tGrayThemeSimplePanel3MouseClicked(evt);
            }
        });
        tGrayThemeSimplePanel3.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                tGrayThemeSimplePanel3ComponentHidden(evt);
            }
        }
        );

        jToolBar7.setFloatable(false);
        jToolBar7.setOpaque(false);

        searchItemDetailsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search16.png"))); // NOI18N
        searchItemDetailsButton.setToolTipText("Lookup Item Info Online");
        searchItemDetailsButton.setFocusable(false);
        // 0 is SwingConstants.CENTER for the text position relative to the icon.
        searchItemDetailsButton.setHorizontalTextPosition(0);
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
        // With setLabelFor, the label's mnemonic (Alt+H on most look and feels) moves focus to
        // humanTypeField. A label with a mnemonic but no setLabelFor target shows the underline
        // but has nothing to focus.
        catOneLabel.setLabelFor(humanTypeField);
        catOneLabel.setText("<html><p style=\"padding:3px;\">Product Category</p></html>");

        itemTypeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemTypeField.setToolTipText("Sub Group #1");
        itemTypeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        catTwoLabel.setDisplayedMnemonic('t');
        catTwoLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        catTwoLabel.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel.setLabelFor(itemTypeField);
        catTwoLabel.setText("<html><p style=\"padding:3px;\">Product Name/Sub Group</p></html>");

        catThreeLabel.setDisplayedMnemonic('l');
        catThreeLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catThreeLabel.setForeground(new java.awt.Color(51, 51, 51));
        catThreeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catThreeLabel.setLabelFor(itemLabelField);
        catThreeLabel.setText("<html><p style=\"padding:3px;\">Brand/Manfacturer.:</p></html>");

        itemLabelField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemLabelField.setToolTipText("Sub Group #2");
        itemLabelField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        itemLabelField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                itemLabelFieldFocusGained(evt);
            }
        });

        catFiveLabel.setDisplayedMnemonic('z');
        catFiveLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catFiveLabel.setForeground(new java.awt.Color(51, 51, 51));
        catFiveLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFiveLabel.setLabelFor(itemSizeField);
        catFiveLabel.setText("<html><p style=\"padding:3px;\">Size/Volume/Weight</p></html> ");

        itemSizeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemSizeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        itemColorField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemColorField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        catFourLabel.setDisplayedMnemonic('c');
        catFourLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catFourLabel.setForeground(new java.awt.Color(51, 51, 51));
        catFourLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFourLabel.setLabelFor(itemColorField);
        catFourLabel.setText("<html><p style=\"padding:3px;\">Product Spec./Unique Info:</p></html>");

        barcodelabel.setDisplayedMnemonic('h');
        barcodelabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        barcodelabel.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel.setText("<html>Product Barcode/SKU</html>");

        humanTypeField.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        humanTypeField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        humanTypeField.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                humanTypeFieldItemStateChanged(evt);
            }
        });
        humanTypeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                humanTypeFieldActionPerformed(evt);
            }
        });

        itemManufacturerBarcodeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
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
        addNewCategoryButton.setHorizontalTextPosition(0);
        addNewCategoryButton.setOpaque(false);
        addNewCategoryButton.addActionListener(
            new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    addNewCategoryButtonActionPerformed(evt);
                }
            }
        );
        jToolBar8.add(addNewCategoryButton);

        sellingPriceLabel.setDisplayedMnemonic('p');
        sellingPriceLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        sellingPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel.setLabelFor(sellingPriceField);
        sellingPriceLabel.setText("<html>Standard Store Price Per Unit</html>");

        quantityField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        // Numbers are right-aligned so digits line up by their last place.
        quantityField.setHorizontalAlignment(JFormattedTextField.RIGHT);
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

        sellingPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        sellingPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                sellingPriceFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                sellingPriceFieldFocusLost(evt);
            }
        });

        qtyLabel.setDisplayedMnemonic('q');
        qtyLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        qtyLabel.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel.setLabelFor(quantityField);
        qtyLabel.setText("Opening Quantity");

        costPriceLabel.setDisplayedMnemonic('p');
        costPriceLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        costPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel.setLabelFor(costPriceField);
        costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");

        // Adding both check boxes to barcodeTypeButtonGroup makes them mutually exclusive. Neither
        // starts selected. Once the user picks one, clicking alone cannot return the group to none
        // selected.
        barcodeTypeButtonGroup.add(useInternalCode);
        useInternalCode.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        useInternalCode.setText("Generate Barcode");
        useInternalCode.setOpaque(false);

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

        barcodeTypeButtonGroup.add(useManuBarcodeCheck);
        useManuBarcodeCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        useManuBarcodeCheck.setText("Use Provided Barcode");
        useManuBarcodeCheck.setOpaque(false);

        currChoiceCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        // The first entry, NGN, becomes selected as soon as the model is set. The item listener is
        // attached only after setModel, so that initial selection never reaches
        // currChoiceComboItemStateChanged. Moving the listener above setModel could make the
        // handler run during construction.
        currChoiceCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "NGN", "USD", "EUR", "AED", "GBP", "CNY", "RSA" }));
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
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

        measureUnitsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // "unit" is the first entry and therefore the default selection. The item listener is
        // added afterwards, so that default does not fire measureUnitsComboItemStateChanged.
        // Inserting a unit before "unit" changes the default.
        measureUnitsCombo.setModel(new DefaultComboBoxModel(new String[] { "unit", "kg", "meter", "yard", "sq/m", "cm", "mm", "km", "piece", "grams", "litre", "mg", "basket", "bucket", "packet", "bowl" }));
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

        vatIncludedInCostCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        vatIncludedInCostCheck.setSelected(true);
        vatIncludedInCostCheck.setText("VAT in Cost");
        vatIncludedInCostCheck.setOpaque(false);

        javax.swing.GroupLayout tGrayThemeSimplePanel3Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel3);
        tGrayThemeSimplePanel3.setLayout(tGrayThemeSimplePanel3Layout);
        // Fixed widths in pixels are 148 for cost price, 68 for exchange rate and 157 for selling
        // price. The VAT-in-cost check stretches to fill the rest of its row. The item text fields
        // and the category combo use DEFAULT_SIZE up to Short.MAX_VALUE, so they share any extra
        // width.
        tGrayThemeSimplePanel3Layout.setHorizontalGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addContainerGap().addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addGap(2, 2, 2).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(sellingPriceLabel).addComponent(sellingPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 157, javax.swing.GroupLayout.PREFERRED_SIZE))).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel3Layout.createSequentialGroup().addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(catThreeLabel).addComponent(itemLabelField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(itemTypeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(catTwoLabel).addComponent(itemColorField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(catFourLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE).addComponent(barcodelabel).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addComponent(itemManufacturerBarcodeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))).addGap(8, 8, 8).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(catFiveLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE).addComponent(itemSizeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(catOneLabel, javax.swing.GroupLayout.Alignment.TRAILING).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addComponent(humanTypeField, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addComponent(useInternalCode).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(useManuBarcodeCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap()).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addComponent(costPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 148, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(currChoiceCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(exchangeRateField, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(vatIncludedInCostCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addComponent(costPriceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 281, javax.swing.GroupLayout.PREFERRED_SIZE).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(qtyLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 109, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(measureUnitsCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(14, 14, 14).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(quantityField, javax.swing.GroupLayout.PREFERRED_SIZE, 136, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(qtyLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)))).addGap(17, 17, 17)))));
        // The RELATED gap with a preferred size of 53 that may grow to Short.MAX_VALUE takes up
        // extra height. This pushes the cost and selling price rows down instead of enlarging the
        // fields above them.
        tGrayThemeSimplePanel3Layout.setVerticalGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addContainerGap().addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(catOneLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(barcodelabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(3, 3, 3).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(humanTypeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(itemManufacturerBarcodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jToolBar8, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jToolBar7, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(catTwoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(itemTypeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(catThreeLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(itemLabelField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(catFiveLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(catFourLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(itemSizeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(itemColorField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 53, Short.MAX_VALUE).addComponent(costPriceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(7, 7, 7).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER).addComponent(currChoiceCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(costPriceField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addGroup(javax.swing.GroupLayout.Alignment.LEADING, tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(exchangeRateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(vatIncludedInCostCheck))).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(sellingPriceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(sellingPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(quantityField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addComponent(qtyLabel4).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(measureUnitsCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addComponent(qtyLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(28, 28, 28))).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(useInternalCode).addComponent(useManuBarcodeCheck)).addContainerGap()));

        // Tabs take indices in the order they are added: Basic 0, Special Pricing 1, Advanced 2,
        // Picture 3. Code that selects a tab by index depends on this order.
        jTabbedPane1.addTab("Basic", tGrayThemeSimplePanel3);

        priceDetailsForm.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 1, 1));

        itemTaxableCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        itemTaxableCheck.setSelected(true);
        itemTaxableCheck.setText("VAT-able Product");
        itemTaxableCheck.setOpaque(false);
        itemTaxableCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                itemTaxableCheckItemStateChanged(evt);
            }
        });

        costVATRateField.setHorizontalAlignment(JFormattedTextField.RIGHT);
        costVATRateField.setText("0.0");
        costVATRateField.setToolTipText("Deducted From VAT from Sales");
        costVATRateField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        costVATRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                costVATRateFieldFocusGained(evt);
            }
        });

        sellVatRateField.setHorizontalAlignment(JFormattedTextField.RIGHT);
        // The sell VAT rate starts at 5.0 and the cost VAT rate at 0.0. itemTaxableCheck is
        // preselected, so a new item starts as VAT-able at these rates.
        sellVatRateField.setText("5.0");
        sellVatRateField.setToolTipText("Included VAT Rate in Prices");
        sellVatRateField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        sellVatRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                sellVatRateFieldFocusGained(evt);
            }
        });

        vatRateLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        vatRateLabel.setText("VAT Included (%)");

        vatRateLabel2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        vatRateLabel2.setText("VAT Receivable %");

        cartonSellingPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        cartonSellingPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                cartonSellingPriceFieldFocusGained(evt);
            }
        });

        qtyPerCartonField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        qtyPerCartonField.setHorizontalAlignment(JFormattedTextField.RIGHT);
        // Carton volume starts at 1 rather than empty.
        qtyPerCartonField.setText("1");
        qtyPerCartonField.setToolTipText("Quantity Of Item Units Inside Carton");
        qtyPerCartonField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        qtyPerCartonField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                qtyPerCartonFieldFocusLost(evt);
            }
        });
        qtyPerCartonField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                qtyPerCartonFieldActionPerformed(evt);
            }
        });

        sellingPriceLabel1.setDisplayedMnemonic('p');
        sellingPriceLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel1.setText("Bulk/Carton Price");

        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        qtyLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel2.setLabelFor(quantityField);
        qtyLabel2.setText("Bulk/Carton Volume");

        sellingPriceLabel3.setDisplayedMnemonic('p');
        sellingPriceLabel3.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel3.setText("Internet Price");

        internetPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        internetPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                internetPriceFieldFocusGained(evt);
            }
        });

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
        sellingPriceLabel8.setText("Loyalty Bulk price");

        sellingPriceLabel9.setDisplayedMnemonic('p');
        sellingPriceLabel9.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel9.setText("Loyalty Price per Unit");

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

        bulkPricingEnableCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        bulkPricingEnableCheck.setText("<html>Enable bulk price plans</html>");
        bulkPricingEnableCheck.setOpaque(false);
        bulkPricingEnableCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                bulkPricingEnableCheckItemStateChanged(evt);
            }
        });

        negotiableCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        negotiableCheck.setText("Permit Discounts on item");
        negotiableCheck.setOpaque(false);
        negotiableCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                negotiableCheckItemStateChanged(evt);
            }
        });

        javax.swing.GroupLayout priceDetailsFormLayout = new javax.swing.GroupLayout(priceDetailsForm);
        priceDetailsForm.setLayout(priceDetailsFormLayout);
        // The trailing addContainerGap(133, Short.MAX_VALUE) keeps a growable right margin that
        // prefers 133 pixels. The price fields therefore stay left-aligned at their fixed widths
        // of 97 to 134 pixels.
        priceDetailsFormLayout.setHorizontalGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(priceDetailsFormLayout.createSequentialGroup().addContainerGap().addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(negotiableCheck).addComponent(bulkPricingEnableCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(itemTaxableCheck).addGroup(priceDetailsFormLayout.createSequentialGroup().addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false).addComponent(vatRateLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(sellVatRateField, javax.swing.GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(costVATRateField, javax.swing.GroupLayout.PREFERRED_SIZE, 86, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(vatRateLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE))).addGroup(priceDetailsFormLayout.createSequentialGroup().addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(qtyPerCartonField, javax.swing.GroupLayout.PREFERRED_SIZE, 114, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(qtyLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 114, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(cartonSellingPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(sellingPriceLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE))).addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(sellingPriceLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(sellingPriceLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(loyaltyPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(loyaltyBulkPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE)).addComponent(internetPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(sellingPriceLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE).addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(promoPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(itemBulkpromoPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(sellingPriceLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(sellingPriceLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE))).addContainerGap(133, Short.MAX_VALUE)));
        // The gap preferring 133 pixels and able to grow sits between the internet price and the
        // discount and VAT options. Extra height goes there, which keeps those options at the
        // bottom of the tab.
        priceDetailsFormLayout.setVerticalGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(priceDetailsFormLayout.createSequentialGroup().addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(qtyLabel2).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(qtyPerCartonField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(sellingPriceLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(cartonSellingPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))).addGap(7, 7, 7).addComponent(bulkPricingEnableCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(sellingPriceLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(sellingPriceLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(promoPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(itemBulkpromoPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(sellingPriceLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(sellingPriceLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(loyaltyPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(loyaltyBulkPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(sellingPriceLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(internetPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 133, Short.MAX_VALUE).addComponent(negotiableCheck).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(itemTaxableCheck).addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(vatRateLabel).addComponent(vatRateLabel2)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(sellVatRateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(costVATRateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18)));

        jTabbedPane1.addTab("Special Pricing", priceDetailsForm);

        // The expiry alert starts at a value of 3 with the metric "Months".
        expireAlertDateRangeField.setMetric("Months");
        expireAlertDateRangeField.setValue(new Integer(3));

        neverSellIfExpireCheck.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        neverSellIfExpireCheck.setText("Dont Permit Checkout if Expired");
        neverSellIfExpireCheck.setToolTipText("Item will be removed from store automatically");
        neverSellIfExpireCheck.setOpaque(false);

        vatRateLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        vatRateLabel1.setText("Expire Alert");

        // The three procurement options share procurementNoticeGroup, so at most one is selected
        // at a time. doNothingCheck is preselected below, which makes "Do Nothing" the starting
        // choice.
        procurementNoticeGroup.add(supplierNoticeEachOrderCheck);
        supplierNoticeEachOrderCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        supplierNoticeEachOrderCheck.setText("Generate and Add to supplier purchase order");
        supplierNoticeEachOrderCheck.setToolTipText("");
        supplierNoticeEachOrderCheck.setOpaque(false);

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

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catTwoLabel4.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose vendor</p></html>");

        supplierOptionCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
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

        procurementNoticeGroup.add(doNothingCheck);
        doNothingCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        doNothingCheck.setSelected(true);
        doNothingCheck.setText("Do Nothing");
        doNothingCheck.setToolTipText("");
        doNothingCheck.setOpaque(false);

        printLabelNow.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        printLabelNow.setText("Print New Labels Now");
        printLabelNow.setOpaque(false);

        reOrderLevelField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        // TRAILING follows component orientation. It right-aligns in left-to-right locales and
        // left-aligns in right-to-left ones, unlike the fixed RIGHT used on the other numeric
        // fields.
        reOrderLevelField.setHorizontalAlignment(JFormattedTextField.TRAILING);
        reOrderLevelField.setToolTipText("Maximum that can be carried by shipping method");
        reOrderLevelField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        shelfLabel10.setDisplayedMnemonic('z');
        shelfLabel10.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel10.setText("Re-Order Level");

        neverExpireCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Preselected, so the item starts as never expiring even though the date picker sits
        // beside it.
        neverExpireCheck.setSelected(true);
        neverExpireCheck.setText("Never Expire");
        neverExpireCheck.setOpaque(false);

        expireDateField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 2));
        // The date picker reports a chosen date through its CommitListener and also through action
        // events. Each route calls its own handler.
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
        dateExpireLabel.setText("Item Shelf Life/Expire Date");

        barcodelabel1.setDisplayedMnemonic('h');
        barcodelabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        barcodelabel1.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel1.setText("Group/Style Code");

        groupBarcodeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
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

        batchGroupNoField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        batchGroupNoField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        batchGroupNoField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                batchGroupNoFieldActionPerformed(evt);
            }
        });

        shelfLabel.setDisplayedMnemonic('z');
        shelfLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel.setText("Batch No");

        javax.swing.GroupLayout advancedTabBoxPanelLayout = new javax.swing.GroupLayout(advancedTabBoxPanel);
        advancedTabBoxPanel.setLayout(advancedTabBoxPanelLayout);
        // Both addContainerGap(-1, Short.MAX_VALUE) calls use -1, GroupLayout.DEFAULT_SIZE, as the
        // preferred gap. The supplier combo has a minimum width of 0, so it can shrink below its
        // preferred width when the tab is narrow.
        advancedTabBoxPanelLayout.setHorizontalGroup(advancedTabBoxPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addContainerGap().addGroup(advancedTabBoxPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(dateExpireLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addGroup(advancedTabBoxPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(shelfLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(batchGroupNoField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 94, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(advancedTabBoxPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false).addComponent(barcodelabel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(groupBarcodeField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE)).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(supplierOptionCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, advancedTabBoxPanelLayout.createSequentialGroup().addComponent(catTwoLabel4).addGap(18, 18, 18)).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addGroup(advancedTabBoxPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(catTwoLabel3).addComponent(supplierNoticeEachOrderCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(supplierNoticeAtReOrderLevelCheck).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(doNothingCheck).addGap(0, 107, Short.MAX_VALUE))).addGap(4, 4, 4)).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addGroup(advancedTabBoxPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(expireAlertDateRangeField, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(vatRateLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 164, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(neverSellIfExpireCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 210, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(printLabelNow).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(expireDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(neverExpireCheck)).addComponent(shelfLabel10).addComponent(reOrderLevelField, javax.swing.GroupLayout.PREFERRED_SIZE, 103, javax.swing.GroupLayout.PREFERRED_SIZE)).addContainerGap(-1, Short.MAX_VALUE)))));
        // The batch number and group code columns are aligned on their trailing edge, so their
        // fields line up at the bottom even when the two labels differ in height. The expiry date
        // picker is fixed at 26 pixels high.
        advancedTabBoxPanelLayout.setVerticalGroup(advancedTabBoxPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addContainerGap().addComponent(catTwoLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(catTwoLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(supplierOptionCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(supplierNoticeEachOrderCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(advancedTabBoxPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(supplierNoticeAtReOrderLevelCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(doNothingCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(shelfLabel10).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(reOrderLevelField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(vatRateLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(expireAlertDateRangeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(neverSellIfExpireCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(printLabelNow).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(dateExpireLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(advancedTabBoxPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(expireDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(neverExpireCheck)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(advancedTabBoxPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(shelfLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(batchGroupNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(barcodelabel1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(groupBarcodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))).addContainerGap(-1, Short.MAX_VALUE)));

        jTabbedPane1.addTab("Advanced", advancedTabBoxPanel);

        pictureUploadPanel.setApplyTranspenrencyPanel(false);
        pictureUploadPanel.setIgnoreAutoComponentSettings(true);
        pictureUploadPanel.setIgnoreEdges(true);
        pictureUploadPanel.setThemeKey("F9F9F9");
        pictureUploadPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                pictureUploadPanelMouseClicked(evt);
            }
        });

        picturePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(247, 247, 247), 3));
        picturePanel1.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel.setFont(new java.awt.Font("Segoe UI", 2, 11)); // NOI18N
        fileUploadInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel.setText("Double-Click or Drag Picture to Surface to Upload Now...");

        javax.swing.GroupLayout picturePanel1Layout = new javax.swing.GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(picturePanel1Layout.createSequentialGroup().addContainerGap().addGroup(picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(pictureUploadProgressbar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(fileUploadInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        // A gap that prefers 280 pixels and may grow sits above the progress bar. It pushes the
        // bar and the hint label to the bottom of the picture surface and leaves the area above
        // for the picture.
        picturePanel1Layout.setVerticalGroup(picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(picturePanel1Layout.createSequentialGroup().addContainerGap(280, Short.MAX_VALUE).addComponent(pictureUploadProgressbar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(fileUploadInfoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(7, 7, 7)));

        labelMessage2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        labelMessage2.setText("<html>Add a picture to the item to help quickly identify it. <br/>Preferred Dimensions: 640 x 480 (width), Size Max: 1MB</html>");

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
        jToolBar4.add(bluetoothButton1);

        javax.swing.GroupLayout pictureUploadPanelLayout = new javax.swing.GroupLayout(pictureUploadPanel);
        pictureUploadPanel.setLayout(pictureUploadPanelLayout);
        pictureUploadPanelLayout.setHorizontalGroup(pictureUploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(pictureUploadPanelLayout.createSequentialGroup().addContainerGap().addGroup(pictureUploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(picturePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(labelMessage2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE).addComponent(jToolBar4, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        // The picture surface keeps its preferred height. The gap preferring 60 pixels and able to
        // grow takes any extra height, which keeps the Choose File toolbar at the bottom at 25
        // pixels.
        pictureUploadPanelLayout.setVerticalGroup(pictureUploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(pictureUploadPanelLayout.createSequentialGroup().addComponent(labelMessage2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(picturePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 60, Short.MAX_VALUE).addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap()));

        jTabbedPane1.addTab("Picture", pictureUploadPanel);

        jToolBar1.setFloatable(false);
        // With rollover on, toolbar button borders appear only while the mouse is over a button.
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        saveToStockNowButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        // The mnemonic binds A with the look and feel's modifier (Alt on most) to this button, so
        // the save can be triggered from the keyboard even though the button never takes focus.
        saveToStockNowButton.setMnemonic('a');
        saveToStockNowButton.setText("Add Item To Inventory Now");
        // Because this button is not focusable, clicking it leaves focus in the field being
        // edited. That field's focusLost handler (for example quantityFieldFocusLost or
        // costPriceFieldFocusLost) has therefore not run when saveToStockNowButtonActionPerformed
        // is called.
        saveToStockNowButton.setFocusable(false);
        saveToStockNowButton.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        saveToStockNowButton.setOpaque(false);
        saveToStockNowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveToStockNowButtonActionPerformed(evt);
            }
        });
        // Toolbar buttons appear left to right in the order added: save, separator, Reset All,
        // Reset, Close.
        jToolBar1.add(saveToStockNowButton);
        jToolBar1.add(jSeparator4);

        resetFieldsButton1.setText("Reset All");
        resetFieldsButton1.setFocusable(false);
        resetFieldsButton1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        resetFieldsButton1.setHorizontalTextPosition(0);
        resetFieldsButton1.setOpaque(false);
        // 0 centres the caption horizontally and 3 (SwingConstants.BOTTOM) places it below the
        // icon position.
        resetFieldsButton1.setVerticalTextPosition(3);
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

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        // The header and toolbar are held at their preferred heights in the vertical group. The
        // tabbed pane, added with default sizes, is the only part that grows when the form is made
        // taller.
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jTabbedPane1).addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jTabbedPane1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)));
    }
}
