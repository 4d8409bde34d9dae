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
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.models.MoneyComboModel;
import com.daldevex.salespoint.gui.desktop.models.ShelfNumberingListModel;
import com.daldevex.salespoint.gui.desktop.models.StoreInventoryUnitsListModel;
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
import javax.swing.SwingConstants;
import javax.swing.event.TableModelListener;

/**
 * Form for creating an inventory product from a supplier invoice, as its header says. Besides
 * being a panel, it captures data with a Boolean result, provides and reduces stock data, receives
 * autocomplete picks as strings, cash input processing callbacks, picture upload feedback and
 * table model change events.
 */
public class CreateInventoryProductSkuBySupplierForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer,
		CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, TableModelListener {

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
	private JLabel bulkCostDisplayLabel;
	private FadeDecimalTextField bulkCostPriceField;
	private JCheckBox bulkPricingEnableCheck;
	private JLabel bulkSellDisplayLabel;
	private FadeIntTextField cartonQuantityField;
	private JLabel catOneLabel;
	private JLabel catOneLabel1;
	private JLabel catOneLabel2;
	private JLabel catOneLabel3;
	private JLabel catOneLabel4;
	private JLabel catTwoLabel3;
	private JLabel catTwoLabel4;
	private JLabel catTwoLabel5;
	private JLabel catTwoLabel6;
	private JLabel catTwoLabel7;
	private JButton choosePictureFileButton;
	private JButton clearAllButton;
	private JLabel costPriceLabel;
	private JLabel costPriceLabel3;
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
	private FadeDecimalTextField exchangeRateField;
	private FadeDecimalTextField expireAlertRatioField;
	private DatePicker expireDateField;
	private JLabel fileUploadInfoLabel;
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
	private JComboBox itemColorField;
	private JLabel itemDescLabel1;
	private FadeDecimalTextField itemHeightField;
	private JComboBox itemLabelField;
	private FadeDecimalTextField itemLengthField;
	private UpperCaseFadeTextField itemManufacturerBarcodeField;
	private JCheckBox itemNotForSaleCheck;
	private JComboBox itemSizeField;
	private JCheckBox itemTaxableCheck;
	private JComboBox itemTypeField;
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
	private JMenuItem openAdditionalOptionsItem;
	private JPopupMenu optionsMenu;
	private TGrayThemeSimplePanel pictureDetailsFormPage;
	private PicturePanel picturePanel1;
	private JButton resetButton;

	/**
	 * Creates every control of the form, wires its listeners and lays out the
	 * Basic, Special Pricing, Variants, Composition, Picture and Advanced tabs
	 * together with the bottom toolbar.
	 */
	private void initComponents() {
		// Every component is constructed before any of them is configured. Later steps such as
		// setLabelFor, ButtonGroup.add and the layouts refer to other fields, and all of those
		// must already be non-null when that happens. New controls must be created in this block,
		// not next to their configuration, if anything earlier refers to them.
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
		itemNotForSaleCheck = new JCheckBox();
		procurementNoticeGroup = new ButtonGroup();
		sellsInCartonsCheck = new JCheckBox();
		bluetoothButton = new JButton();
		jButton2 = new JButton();
		jLabel1 = new JLabel();
		sellingPriceLabel5 = new JLabel();
		supplierDiscountField = new FadeDecimalTextField();
		sellingPriceLabel6 = new JLabel();
		unitPermittedDiscountField = new FadeDecimalTextField();
		volumePricingModelTable = new PlainWhiteEditableTablePanel<>();
		sellingPriceLabel4 = new JLabel();
		catTwoLabel5 = new JLabel();
		shopItemAttributesTablePanel1 = new ShopItemAttributesTablePanel();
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
		barcodelabel = new JLabel();
		humanTypeField = new JComboBox<>();
		itemManufacturerBarcodeField = new UpperCaseFadeTextField();
		jToolBar8 = new JToolBar();
		addNewCategoryButton = new JButton();
		sellingPriceLabel = new JLabel();
		unitSellingPriceField = new FadeDecimalTextField();
		neverExpireCheck = new JCheckBox();
		expireDateField = new DatePicker();
		dateExpireLabel = new JLabel();
		bulkCostPriceField = new FadeDecimalTextField();
		totalCostLineLabel = new JLabel();
		currChoiceCombo = new JComboBox<>();
		shelfLabel13 = new JLabel();
		exchangeRateField = new FadeDecimalTextField();
		unitCostPriceField = new FadeDecimalTextField();
		unitCostLineLabel = new JLabel();
		qtyPerCartonField = new FadeIntTextField();
		qtyLabel2 = new JLabel();
		unitBulkSellingPriceField = new FadeDecimalTextField();
		unitBulkSellingPriceLabel = new JLabel();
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
		invoiceRecordCombo = new JComboBox<>();
		jToolBar10 = new JToolBar();
		createInvoiceButton = new JButton();
		listItemsForInvoiceButton = new JButton();
		vatIncludedInCostCheck = new JCheckBox();
		itemTaxableCheck = new JCheckBox();
		itemTypeField = new JComboBox<>();
		catOneLabel1 = new JLabel();
		catOneLabel2 = new JLabel();
		itemLabelField = new JComboBox<>();
		catOneLabel3 = new JLabel();
		itemColorField = new JComboBox<>();
		itemSizeField = new JComboBox<>();
		catOneLabel4 = new JLabel();
		costPriceLabel3 = new JLabel();
		unitCostDisplayLabel = new JLabel();
		bulkCostDisplayLabel = new JLabel();
		bulkSellDisplayLabel = new JLabel();
		unitSellDisplayLabel = new JLabel();
		quoteInForexCheck = new JCheckBox();
		priceDetailsForm = new TGrayThemeSimplePanel();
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
		pictureDetailsFormPage = new TGrayThemeSimplePanel();
		sellOnlineCheck = new JCheckBox();
		labelMessage2 = new JLabel();
		jToolBar4 = new JToolBar();
		choosePictureFileButton = new JButton();
		picturePanel1 = new PicturePanel();
		pictureUploadProgressbar = new JProgressBar();
		fileUploadInfoLabel = new JLabel();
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
		storePointCombo = new JComboBox<>();
		catTwoLabel6 = new JLabel();
		jToolBar1 = new JToolBar();
		saveToStockNowButton = new FadeButton();
		jSeparator4 = new JToolBar.Separator();
		resetFieldsButton1 = new FadeButton();
		resetFieldsButton = new FadeButton();
		resetFieldsButton2 = new FadeButton();

		// The separator is added before the menu items, so it appears as the first entry of the
		// popup.
		optionsMenu.add(jSeparator1);

		openAdditionalOptionsItem.setFont(new Font("Tahoma", Font.PLAIN, 12));
		// The bundle is looked up on every construction of the form. A missing bundle or key
		// throws MissingResourceException and aborts building the form. Only the options menu
		// texts come from the bundle; all other texts in this method are literal.
		ResourceBundle bundle = ResourceBundle.getBundle("ha/lang/UIAlerts");
		openAdditionalOptionsItem.setText(bundle.getString("inventory.newform.openadditionaloption"));
		openAdditionalOptionsItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				openAdditionalOptionsItemActionPerformed(evt);
			}
		});
		optionsMenu.add(openAdditionalOptionsItem);

		backToBasicOptionsCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
		backToBasicOptionsCheck.setText(bundle.getString("inventory.newform.backtobasic"));
		backToBasicOptionsCheck.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				backToBasicOptionsCheckActionPerformed(evt);
			}
		});
		optionsMenu.add(backToBasicOptionsCheck);

		resetCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
		resetCheck.setText(bundle.getString("inventory.newform.resetbutton"));
		optionsMenu.add(resetCheck);

		notifyOnExpiryCheck.setForeground(new Color(255, 255, 255));
		// Selected by default, like autoDepreciateCheck below.
		notifyOnExpiryCheck.setSelected(true);
		notifyOnExpiryCheck.setText("Notify Me");

		sellsInCartonCheck.setForeground(new Color(255, 255, 255));
		sellsInCartonCheck.setText("Sells Only Cartons");
		// Per the tooltip, ticking this makes the point of sale apply the bulk price
		// automatically.
		sellsInCartonCheck.setToolTipText("Will Auto Apply Bulk Price At POS");
		sellsInCartonCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				sellsInCartonCheckItemStateChanged(evt);
			}
		});

		slashPricesCheck.setForeground(new Color(255, 255, 255));
		slashPricesCheck.setText("Slash Sales Prices After Each Depreciation");
		slashPricesCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				slashPricesCheckItemStateChanged(evt);
			}
		});

		autoDepreciateCheck.setForeground(new Color(255, 255, 255));
		autoDepreciateCheck.setSelected(true);
		autoDepreciateCheck.setText("Depreciate Value Of Item Automatically");
		autoDepreciateCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				autoDepreciateCheckItemStateChanged(evt);
			}
		});

		vatExcludeCheck.setForeground(new Color(255, 255, 255));
		vatExcludeCheck.setText("VAT Excluded");

		ageGroupCombo.setFont(new Font("Helvetica Neue", Font.BOLD, 15));
		// The default model preselects the first entry, All. Code reading the age group by index
		// depends on this order.
		ageGroupCombo.setModel(new DefaultComboBoxModel<>(new String[] { "All", "New Born", "0-9m", "1+ yrs", "5+ yrs",
				"12+ yrs", "18+ yrs", "21+ yrs", "40+ yrs" }));
		ageGroupCombo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		ageGroupCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				ageGroupComboFocusGained(evt);
			}
		});

		dateExpireLabel1.setDisplayedMnemonic('h');
		dateExpireLabel1.setFont(new Font("Helvetica Neue", Font.PLAIN, 14));
		dateExpireLabel1.setForeground(new Color(51, 51, 51));
		dateExpireLabel1.setText("Applicable Age Group");

		arrivalDateField.setBackground(new Color(255, 255, 255));
		arrivalDateField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				arrivalDateFieldActionPerformed(evt);
			}
		});

		dateArrivalLabel1.setDisplayedMnemonic('h');
		dateArrivalLabel1.setFont(new Font("Tahoma", Font.BOLD, 11));
		dateArrivalLabel1.setText("Supply Date");

		suppliesInfoPanel.setIgnoreAutoComponentSettings(true);
		suppliesInfoPanel.setIgnoreEdges(true);

		dateArrivalLabel.setDisplayedMnemonic('h');
		dateArrivalLabel.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		dateArrivalLabel.setText("Product Tagging & General Info");

		uniqueCodeField.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
		// setAction makes the action run when Enter is pressed in the field. It also copies the
		// action's enabled state and tooltip onto the field, which the line before it does not
		// set.
		uniqueCodeField.setAction(new CreateUniqueCodeAction());
		uniqueCodeField.setFont(new Font("Helvetica Neue", Font.BOLD, 14));
		uniqueCodeField.getInputMap();
		uniqueCodeField.getActionMap();
		uniqueCodeField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				uniqueCodeFieldFocusGained(evt);
			}
		});

		groupCodeBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// new Vector(...) copies the returned collection, so the combo does not share the
		// utility's list. A DefaultComboBoxModel built from a non-empty vector selects its first
		// element. The box therefore opens with the first column name chosen. An empty result
		// leaves it with no selection.
		groupCodeBox.setModel(new DefaultComboBoxModel<>(new Vector(CommonDataUtils.getExcelSheetColumnNames())));
		groupCodeBox.setFont(new Font("Tahoma", Font.BOLD, 15));
		groupCodeBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				groupCodeBoxItemStateChanged(evt);
			}
		});
		groupCodeBox.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				groupCodeBoxFocusGained(evt);
			}
		});

		useSimpleBarcodeStyleCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		useSimpleBarcodeStyleCheck.setText("<html>Use Simple Style Barcode Below</html>");
		useSimpleBarcodeStyleCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				useSimpleBarcodeStyleCheckItemStateChanged(evt);
			}
		});

		GroupLayout suppliesInfoPanelLayout = new GroupLayout(suppliesInfoPanel);
		suppliesInfoPanel.setLayout(suppliesInfoPanelLayout);
		// Fixed widths of 67 and 138 keep the group code box and the code field on one row. The
		// trailing gap, 0 to 12, stretches so the fields do not.
		suppliesInfoPanelLayout.setHorizontalGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(suppliesInfoPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(dateArrivalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(useSimpleBarcodeStyleCheck)
								.addGroup(suppliesInfoPanelLayout.createSequentialGroup()
										.addComponent(groupCodeBox, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(uniqueCodeField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
										.addGap(0, 12, Short.MAX_VALUE)))
						.addContainerGap()));
		// The trailing 77 pixel gap reserves space under the code pair.
		suppliesInfoPanelLayout.setVerticalGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(suppliesInfoPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(dateArrivalLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(useSimpleBarcodeStyleCheck, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(uniqueCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
								.addComponent(groupCodeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(77, 77, 77)));

		itemNotForSaleCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		// Selected by default, so a newly added batch is held back until earlier batches sell out,
		// as its text states.
		itemNotForSaleCheck.setSelected(true);
		itemNotForSaleCheck.setText("<html>Item Not For Sale Till Other Batches Sell Out (FIFO)</html>");
		itemNotForSaleCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				itemNotForSaleCheckItemStateChanged(evt);
			}
		});

		sellsInCartonsCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellsInCartonsCheck.setText("Wholesale Units");
		sellsInCartonsCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				sellsInCartonsCheckItemStateChanged(evt);
			}
		});

		bluetoothButton.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		// getResource returns null when the image is not on the classpath, and new ImageIcon((URL)
		// null) throws a NullPointerException. Every icon path in this method must therefore
		// resolve, or building the form fails.
		bluetoothButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png")));
		bluetoothButton.setText("Send By Bluetooth From Another Device...");
		// Non-focusable buttons leave keyboard focus in whichever input field the user was typing
		// in. This holds for every toolbar button in this form that calls setFocusable(false).
		bluetoothButton.setFocusable(false);
		bluetoothButton.setOpaque(false);
		bluetoothButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				bluetoothButtonActionPerformed(evt);
			}
		});

		jButton2.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		jButton2.setText("Add Another...");
		jButton2.setFocusable(false);
		jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton2.setOpaque(false);
		jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		jLabel1.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		jLabel1.setText("<html>Write Briefly About This Product (Tips for Shoppers)</html>");

		sellingPriceLabel5.setDisplayedMnemonic('p');
		sellingPriceLabel5.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellingPriceLabel5.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel5.setText("Permitted Staff Discount (max permitted at sale)");

		supplierDiscountField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		supplierDiscountField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				supplierDiscountFieldFocusGained(evt);
			}
		});

		sellingPriceLabel6.setDisplayedMnemonic('p');
		sellingPriceLabel6.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellingPriceLabel6.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel6.setText("Unit Purchase Discount (from supplier)");

		unitPermittedDiscountField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		unitPermittedDiscountField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				unitPermittedDiscountFieldFocusGained(evt);
			}
		});

		volumePricingModelTable.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

		sellingPriceLabel4.setDisplayedMnemonic('p');
		sellingPriceLabel4.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellingPriceLabel4.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel4.setText("Advanced Volume Pricing Plans");

		catTwoLabel5.setDisplayedMnemonic('t');
		catTwoLabel5.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		catTwoLabel5.setForeground(new Color(51, 51, 51));
		catTwoLabel5.setHorizontalAlignment(SwingConstants.LEFT);
		catTwoLabel5.setText("<html><p style=\"padding:3px;\">Choose store department to reserve for</p></html>");

		costPriceLabel.setDisplayedMnemonic('p');
		costPriceLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		costPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
		// setLabelFor moves focus to the named field when the label's mnemonic is used. Several
		// labels in this form name the same field.
		costPriceLabel.setLabelFor(unitCostPriceField);
		costPriceLabel.setText("<html>Unit cost price</html>");

		sellingPriceLabel3.setDisplayedMnemonic('p');
		sellingPriceLabel3.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellingPriceLabel3.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel3.setText("Internet Price");

		bulkPricingEnableCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		bulkPricingEnableCheck.setText("<html>Enable bulk price</html>");
		bulkPricingEnableCheck.setOpaque(false);
		bulkPricingEnableCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				bulkPricingEnableCheckItemStateChanged(evt);
			}
		});

		totalBulkSellPriceField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		totalBulkSellPriceField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				totalBulkSellPriceFieldFocusGained(evt);
			}
		});

		sellingPriceLabel10.setDisplayedMnemonic('p');
		sellingPriceLabel10.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellingPriceLabel10.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel10.setText("Total Bulk Price");

		couponCodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		couponCodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
		couponCodeField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		couponCodeField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				couponCodeFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				couponCodeFieldFocusLost(evt);
			}
		});
		couponCodeField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				couponCodeFieldActionPerformed(evt);
			}
		});

		barcodelabel2.setDisplayedMnemonic('h');
		barcodelabel2.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		barcodelabel2.setLabelFor(itemManufacturerBarcodeField);
		barcodelabel2.setText("Discount Coupon");

		maxQtyPerDeliveryPeriod.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		maxQtyPerDeliveryPeriod.setHorizontalAlignment(SwingConstants.TRAILING);
		// Defaults to 1 like the other supply and shipping quantity fields.
		maxQtyPerDeliveryPeriod.setText("1");
		maxQtyPerDeliveryPeriod.setToolTipText("Maximum that can be carried by shipping method");
		maxQtyPerDeliveryPeriod.setFont(new Font("Helvetica Neue", Font.BOLD, 13));

		shelfLabel9.setDisplayedMnemonic('z');
		shelfLabel9.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel9.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel9.setText("Max. supply volume per period specified");

		shelfLabel8.setDisplayedMnemonic('z');
		shelfLabel8.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel8.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel8.setText("supply duration period per order");

		bluetoothButton1.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		bluetoothButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png")));
		bluetoothButton1.setText("Send By Bluetooth...");
		bluetoothButton1.setFocusable(false);
		bluetoothButton1.setOpaque(false);
		bluetoothButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				bluetoothButton1ActionPerformed(evt);
			}
		});

		itemBulkpromoPriceField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		itemBulkpromoPriceField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				itemBulkpromoPriceFieldFocusGained(evt);
			}
		});

		sellingPriceLabel7.setDisplayedMnemonic('p');
		sellingPriceLabel7.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellingPriceLabel7.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel7.setText("Bulk/Carton Promo Price");

		// Outer padding is 8 on the top, left and right and 15 on the bottom, giving the bottom
		// toolbar more room.
		setBorder(BorderFactory.createEmptyBorder(8, 8, 15, 8));
		setApplyTranspenrencyPanel(false);
		setIgnoreAutoComponentSettings(true);
		setIgnoreEdges(true);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				formMouseClicked(evt);
			}
		});

		tGrayThemeSimplePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

		headerLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		headerLabel.setText("Create a Product From Supplier Invoice");

		GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(headerLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap()));
		tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(headerLabel, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE));

		// The tab titles use a smaller plain font to match the labels inside the tabs.
		jTabbedPane1.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));

		basicFaceInputPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));
		basicFaceInputPanel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				basicFaceInputPanelMouseClicked(evt);
			}
		});
		// JTabbedPane hides the component of a tab that is deselected, which fires componentHidden
		// here. This handler therefore runs each time the user switches away from the Basic tab,
		// not only when the form closes.
		basicFaceInputPanel.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentHidden(ComponentEvent evt) {
				basicFaceInputPanelComponentHidden(evt);
			}
		});

		jToolBar7.setFloatable(false);
		jToolBar7.setOpaque(false);

		searchItemDetailsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search16.png")));
		searchItemDetailsButton.setToolTipText("Lookup Item Info Online");
		searchItemDetailsButton.setFocusable(false);
		searchItemDetailsButton.setHorizontalTextPosition(SwingConstants.CENTER);
		searchItemDetailsButton.setOpaque(false);
		searchItemDetailsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				searchItemDetailsButtonActionPerformed(evt);
			}
		});
		jToolBar7.add(searchItemDetailsButton);

		catOneLabel.setDisplayedMnemonic('h');
		catOneLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		catOneLabel.setForeground(new Color(51, 51, 51));
		catOneLabel.setHorizontalAlignment(SwingConstants.LEFT);
		catOneLabel.setLabelFor(humanTypeField);
		catOneLabel.setText("Top Category");

		barcodelabel.setDisplayedMnemonic('h');
		barcodelabel.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		barcodelabel.setLabelFor(itemManufacturerBarcodeField);
		barcodelabel.setText("<html>Product Barcode/SKU</html>");

		humanTypeField.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		humanTypeField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// A JComboBox fires two item events for one change of selection, DESELECTED for the old
		// item and SELECTED for the new one, plus an action event. With item, focus and action
		// listeners all attached, one pick runs the item handler twice and the action handler
		// once. Selections made in code fire them the same way.
		humanTypeField.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				humanTypeFieldItemStateChanged(evt);
			}
		});
		humanTypeField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				humanTypeFieldFocusGained(evt);
			}
		});
		humanTypeField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				humanTypeFieldActionPerformed(evt);
			}
		});

		itemManufacturerBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		itemManufacturerBarcodeField.setToolTipText("Ignore to autocreate one");
		itemManufacturerBarcodeField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		itemManufacturerBarcodeField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				itemManufacturerBarcodeFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				itemManufacturerBarcodeFieldFocusLost(evt);
			}
		});
		itemManufacturerBarcodeField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				itemManufacturerBarcodeFieldActionPerformed(evt);
			}
		});

		jToolBar8.setFloatable(false);
		jToolBar8.setOpaque(false);

		addNewCategoryButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png")));
		addNewCategoryButton.setToolTipText("Choose categories");
		addNewCategoryButton.setFocusable(false);
		addNewCategoryButton.setHorizontalTextPosition(SwingConstants.CENTER);
		addNewCategoryButton.setOpaque(false);
		addNewCategoryButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addNewCategoryButtonActionPerformed(evt);
			}
		});
		jToolBar8.add(addNewCategoryButton);

		sellingPriceLabel.setDisplayedMnemonic('p');
		sellingPriceLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		sellingPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel.setLabelFor(unitSellingPriceField);
		sellingPriceLabel.setText("<html>Unit Selling Price</html>");

		unitSellingPriceField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		unitSellingPriceField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				unitSellingPriceFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				unitSellingPriceFieldFocusLost(evt);
			}
		});

		neverExpireCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		// Selected by default, so a product is created as never expiring unless the user unticks
		// this.
		neverExpireCheck.setSelected(true);
		neverExpireCheck.setText("Never Expires");
		neverExpireCheck.setOpaque(false);

		expireDateField.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
		// The date picker reports commits, focus and action events through three separate
		// listeners. A single date change may reach more than one of these handlers.
		expireDateField.addCommitListener(new CommitListener() {
			public void commit(CommitEvent evt) {
				expireDateFieldCommit(evt);
			}
		});
		expireDateField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				expireDateFieldFocusGained(evt);
			}
		});
		expireDateField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				expireDateFieldActionPerformed(evt);
			}
		});

		dateExpireLabel.setDisplayedMnemonic('h');
		dateExpireLabel.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		dateExpireLabel.setForeground(new Color(51, 51, 51));
		dateExpireLabel.setText("Item Shelf Life/Expire Date");

		bulkCostPriceField.setToolTipText("Cost Price Per Retail Units");
		bulkCostPriceField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		bulkCostPriceField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				bulkCostPriceFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				bulkCostPriceFieldFocusLost(evt);
			}
		});

		totalCostLineLabel.setDisplayedMnemonic('p');
		totalCostLineLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		totalCostLineLabel.setHorizontalAlignment(SwingConstants.LEFT);
		totalCostLineLabel.setLabelFor(unitCostPriceField);
		totalCostLineLabel.setText("<html>Total Invoice Cost Price</html>");

		currChoiceCombo.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		// Currency choices come from the money model, and the item handler below reacts to a
		// change of purchase currency.
		currChoiceCombo.setModel(new MoneyComboModel());
		currChoiceCombo.setToolTipText("Exchange Rate Currency");
		currChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		currChoiceCombo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				currChoiceComboItemStateChanged(evt);
			}
		});
		currChoiceCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				currChoiceComboFocusGained(evt);
			}
		});

		shelfLabel13.setDisplayedMnemonic('z');
		shelfLabel13.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel13.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel13.setText("EXCH. Rate");

		// Starts at 1 and disabled, so until something enables and changes it, a purchase amount
		// converts one to one. For example, a cost of 250 stays 250.
		exchangeRateField.setText("1");
		exchangeRateField.setToolTipText("Exchange Rate at Purchase");
		exchangeRateField.setEnabled(false);
		exchangeRateField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		exchangeRateField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				exchangeRateFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				exchangeRateFieldFocusLost(evt);
			}
		});
		exchangeRateField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				exchangeRateFieldActionPerformed(evt);
			}
		});

		unitCostPriceField.setToolTipText("Cost Price Per Retail Units");
		unitCostPriceField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		unitCostPriceField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				unitCostPriceFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				unitCostPriceFieldFocusLost(evt);
			}
		});

		unitCostLineLabel.setDisplayedMnemonic('p');
		unitCostLineLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		unitCostLineLabel.setHorizontalAlignment(SwingConstants.LEFT);
		unitCostLineLabel.setLabelFor(unitCostPriceField);
		unitCostLineLabel.setText("<html>Unit Invoice Cost price</html>");

		qtyPerCartonField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		qtyPerCartonField.setHorizontalAlignment(SwingConstants.RIGHT);
		// Defaults to 1, so until the user changes it a carton counts as a single retail unit.
		// cartonQuantityField and quantityField start empty instead.
		qtyPerCartonField.setText("1");
		qtyPerCartonField.setToolTipText("Quantity Of Item Units Inside Carton");
		qtyPerCartonField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		qtyPerCartonField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				qtyPerCartonFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				qtyPerCartonFieldFocusLost(evt);
			}
		});
		qtyPerCartonField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				qtyPerCartonFieldActionPerformed(evt);
			}
		});

		qtyLabel2.setDisplayedMnemonic('q');
		qtyLabel2.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		qtyLabel2.setHorizontalAlignment(SwingConstants.LEFT);
		// As with qtyLabel3 and qtyLabel, the mnemonic of this label moves focus to quantityField.
		qtyLabel2.setLabelFor(quantityField);
		qtyLabel2.setText("Qty per Carton");

		unitBulkSellingPriceField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		unitBulkSellingPriceField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				unitBulkSellingPriceFieldFocusGained(evt);
			}
		});

		unitBulkSellingPriceLabel.setDisplayedMnemonic('p');
		unitBulkSellingPriceLabel.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		unitBulkSellingPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
		unitBulkSellingPriceLabel.setText("Carton/bulk unit price");

		catTwoLabel4.setDisplayedMnemonic('t');
		catTwoLabel4.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		catTwoLabel4.setForeground(new Color(51, 51, 51));
		catTwoLabel4.setHorizontalAlignment(SwingConstants.LEFT);
		catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose supplier account</p></html>");

		supplierOptionCombo.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		supplierOptionCombo.setToolTipText("Exchange Rate Currency");
		supplierOptionCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// No model is set here, so the combo starts with an empty default model. When an empty
		// DefaultComboBoxModel gets its first element, that element becomes selected and this item
		// handler fires. Filling the combo therefore runs the handler before the user has chosen
		// anything.
		supplierOptionCombo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				supplierOptionComboItemStateChanged(evt);
			}
		});
		supplierOptionCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				supplierOptionComboFocusGained(evt);
			}
		});

		jToolBar9.setFloatable(false);
		jToolBar9.setOpaque(false);

		addNewSupplierAction.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png")));
		addNewSupplierAction.setToolTipText("Create a new Supplier Account");
		addNewSupplierAction.setFocusable(false);
		addNewSupplierAction.setHorizontalTextPosition(SwingConstants.CENTER);
		addNewSupplierAction.setOpaque(false);
		addNewSupplierAction.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addNewSupplierActionActionPerformed(evt);
			}
		});
		jToolBar9.add(addNewSupplierAction);

		cartonQuantityField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		cartonQuantityField.setHorizontalAlignment(SwingConstants.RIGHT);
		cartonQuantityField.setToolTipText("Quantity Of Item Units Inside Carton");
		cartonQuantityField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		cartonQuantityField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				cartonQuantityFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				cartonQuantityFieldFocusLost(evt);
			}
		});
		// A text field fires its action event when Enter is pressed. This gives the quantity
		// handler a second trigger besides losing focus.
		cartonQuantityField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				cartonQuantityFieldActionPerformed(evt);
			}
		});

		qtyLabel3.setDisplayedMnemonic('q');
		qtyLabel3.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		qtyLabel3.setHorizontalAlignment(SwingConstants.LEFT);
		qtyLabel3.setLabelFor(quantityField);
		qtyLabel3.setText("Cartons Qty");

		quantityField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		quantityField.setHorizontalAlignment(SwingConstants.RIGHT);
		quantityField.setToolTipText("Quantity Of Item Units Inside Carton");
		quantityField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		quantityField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				quantityFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				quantityFieldFocusLost(evt);
			}
		});
		quantityField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				quantityFieldActionPerformed(evt);
			}
		});

		qtyLabel.setDisplayedMnemonic('q');
		qtyLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		qtyLabel.setHorizontalAlignment(SwingConstants.LEFT);
		qtyLabel.setLabelFor(quantityField);
		qtyLabel.setText("Total Retail Qty");

		shelfLabel.setDisplayedMnemonic('z');
		shelfLabel.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel.setText("Available Invoices for supplier");

		descLabel.setDisplayedMnemonic('h');
		descLabel.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		descLabel.setForeground(new Color(51, 51, 51));
		descLabel.setText("Product Print Title/Description");

		descriptionField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		descriptionField.setToolTipText("As you want it to appear on receipt printers, labels printers or Internet shopping store");
		descriptionField.setFont(new Font("Tahoma", Font.BOLD, 14));
		descriptionField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				descriptionFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				descriptionFieldFocusLost(evt);
			}
		});
		descriptionField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				descriptionFieldActionPerformed(evt);
			}
		});
		// keyPressed runs for every key including navigation keys, while keyTyped runs only for
		// keys that produce a character. Both are wired so each handler sees its own kind of
		// event.
		descriptionField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				descriptionFieldKeyPressed(evt);
			}

			@Override
			public void keyTyped(KeyEvent evt) {
				descriptionFieldKeyTyped(evt);
			}
		});

		// This field sits before the "% OR" label and reorderLevelQtyField on the same row. The
		// re-order level can therefore be given as a percentage, default 20, or as a quantity.
		reOrderLevelField.setText("20");
		reOrderLevelField.setToolTipText("Lenght");
		reOrderLevelField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		reOrderLevelField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				reOrderLevelFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				reOrderLevelFieldFocusLost(evt);
			}
		});

		shelfLabel10.setDisplayedMnemonic('z');
		shelfLabel10.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel10.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel10.setText("Re-Order Level");

		vatPayableLabel.setDisplayedMnemonic('p');
		vatPayableLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		vatPayableLabel.setHorizontalAlignment(SwingConstants.LEFT);
		vatPayableLabel.setText("VAT Payable:");

		vatPriceLabel.setDisplayedMnemonic('p');
		vatPriceLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		vatPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
		vatPriceLabel.setText("VAT In:");

		actualPriceLabel.setDisplayedMnemonic('p');
		actualPriceLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		actualPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
		actualPriceLabel.setText("Actual Price:");

		// Create Barcode and Use Provided Barcode are exclusive through this group. Neither is
		// selected here, so the group starts with no choice. After the user picks one, clicking
		// cannot return it to having none; only clearSelection can.
		barcodeTypeButtonGroup.add(useInternalCode);
		useInternalCode.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		useInternalCode.setText("Create Barcode");
		useInternalCode.setOpaque(false);

		barcodeTypeButtonGroup.add(useManuBarcodeCheck);
		useManuBarcodeCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		useManuBarcodeCheck.setText("Use Provided Barcode");
		useManuBarcodeCheck.setOpaque(false);

		printLabelNow.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		printLabelNow.setText("Print Label After Add");
		printLabelNow.setOpaque(false);

		reorderLevelQtyField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		reorderLevelQtyField.setHorizontalAlignment(SwingConstants.RIGHT);
		reorderLevelQtyField.setToolTipText("Quantity Of Item Units Inside Carton");
		reorderLevelQtyField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		reorderLevelQtyField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				reorderLevelQtyFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				reorderLevelQtyFieldFocusLost(evt);
			}
		});
		reorderLevelQtyField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				reorderLevelQtyFieldActionPerformed(evt);
			}
		});

		shelfLabel15.setDisplayedMnemonic('z');
		shelfLabel15.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel15.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel15.setText("% OR");

		markupRateField.setToolTipText("Exchange Rate at Purchase");
		markupRateField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		markupRateField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				markupRateFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				markupRateFieldFocusLost(evt);
			}
		});
		markupRateField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				markupRateFieldActionPerformed(evt);
			}
		});

		shelfLabel12.setDisplayedMnemonic('z');
		shelfLabel12.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel12.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel12.setText("Markup rate (%)");

		shelfLocationCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Shelf label choices come from the shelf numbering model instead of a fixed list.
		shelfLocationCombo.setModel(new ShelfNumberingListModel());
		shelfLocationCombo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				shelfLocationComboItemStateChanged(evt);
			}
		});
		shelfLocationCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				shelfLocationComboFocusGained(evt);
			}
		});

		qtyLabel6.setDisplayedMnemonic('q');
		qtyLabel6.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		qtyLabel6.setHorizontalAlignment(SwingConstants.LEFT);
		qtyLabel6.setText("Shelf Label");

		invoiceRecordCombo.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		invoiceRecordCombo.setToolTipText("Exchange Rate Currency");
		invoiceRecordCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		invoiceRecordCombo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				invoiceRecordComboItemStateChanged(evt);
			}
		});
		invoiceRecordCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				invoiceRecordComboFocusGained(evt);
			}
		});

		jToolBar10.setFloatable(false);
		jToolBar10.setOpaque(false);

		createInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png")));
		createInvoiceButton.setToolTipText("Create a new Supplier Account");
		createInvoiceButton.setFocusable(false);
		createInvoiceButton.setHorizontalTextPosition(SwingConstants.CENTER);
		createInvoiceButton.setOpaque(false);
		createInvoiceButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				createInvoiceButtonActionPerformed(evt);
			}
		});
		jToolBar10.add(createInvoiceButton);

		listItemsForInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoicefile16.png")));
		listItemsForInvoiceButton.setToolTipText("Create a new Supplier Account");
		listItemsForInvoiceButton.setFocusable(false);
		listItemsForInvoiceButton.setHorizontalTextPosition(SwingConstants.CENTER);
		listItemsForInvoiceButton.setOpaque(false);
		listItemsForInvoiceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		listItemsForInvoiceButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				listItemsForInvoiceButtonActionPerformed(evt);
			}
		});
		jToolBar10.add(listItemsForInvoiceButton);

		vatIncludedInCostCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		// Selected by default, meaning the supplier's cost is taken as already containing VAT, as
		// the tooltip states.
		vatIncludedInCostCheck.setSelected(true);
		vatIncludedInCostCheck.setText("VAT in Cost");
		vatIncludedInCostCheck.setToolTipText("The supplier did not charge you extra for VAT");
		vatIncludedInCostCheck.setOpaque(false);
		vatIncludedInCostCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				vatIncludedInCostCheckItemStateChanged(evt);
			}
		});

		itemTaxableCheck.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		itemTaxableCheck.setSelected(true);
		itemTaxableCheck.setText("Taxable Item");
		itemTaxableCheck.setOpaque(false);
		itemTaxableCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				itemTaxableCheckItemStateChanged(evt);
			}
		});

		itemTypeField.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		itemTypeField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		itemTypeField.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				itemTypeFieldItemStateChanged(evt);
			}
		});
		itemTypeField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				itemTypeFieldFocusGained(evt);
			}
		});
		itemTypeField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				itemTypeFieldActionPerformed(evt);
			}
		});

		catOneLabel1.setDisplayedMnemonic('h');
		catOneLabel1.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		catOneLabel1.setForeground(new Color(51, 51, 51));
		catOneLabel1.setHorizontalAlignment(SwingConstants.LEFT);
		catOneLabel1.setLabelFor(humanTypeField);
		catOneLabel1.setText("Sub Category");

		catOneLabel2.setDisplayedMnemonic('h');
		catOneLabel2.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		catOneLabel2.setForeground(new Color(51, 51, 51));
		catOneLabel2.setHorizontalAlignment(SwingConstants.LEFT);
		catOneLabel2.setLabelFor(humanTypeField);
		catOneLabel2.setText("Variant Brand Category");

		itemLabelField.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		itemLabelField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		itemLabelField.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				itemLabelFieldItemStateChanged(evt);
			}
		});
		itemLabelField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				itemLabelFieldFocusGained(evt);
			}
		});
		itemLabelField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				itemLabelFieldActionPerformed(evt);
			}
		});

		catOneLabel3.setDisplayedMnemonic('h');
		catOneLabel3.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		catOneLabel3.setForeground(new Color(51, 51, 51));
		catOneLabel3.setHorizontalAlignment(SwingConstants.LEFT);
		catOneLabel3.setLabelFor(humanTypeField);
		catOneLabel3.setText("Variant Color Category");

		itemColorField.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		itemColorField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		itemColorField.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				itemColorFieldItemStateChanged(evt);
			}
		});
		itemColorField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				itemColorFieldFocusGained(evt);
			}
		});
		itemColorField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				itemColorFieldActionPerformed(evt);
			}
		});

		itemSizeField.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		itemSizeField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		itemSizeField.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				itemSizeFieldItemStateChanged(evt);
			}
		});
		itemSizeField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				itemSizeFieldFocusGained(evt);
			}
		});
		itemSizeField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				itemSizeFieldActionPerformed(evt);
			}
		});

		catOneLabel4.setDisplayedMnemonic('h');
		catOneLabel4.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		catOneLabel4.setForeground(new Color(51, 51, 51));
		catOneLabel4.setHorizontalAlignment(SwingConstants.LEFT);
		catOneLabel4.setLabelFor(humanTypeField);
		catOneLabel4.setText("Variant Size Category");

		costPriceLabel3.setDisplayedMnemonic('p');
		costPriceLabel3.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		costPriceLabel3.setHorizontalAlignment(SwingConstants.LEFT);
		costPriceLabel3.setText("<html>Product Purchase Currency</html>");

		unitCostDisplayLabel.setDisplayedMnemonic('p');
		unitCostDisplayLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		unitCostDisplayLabel.setHorizontalAlignment(SwingConstants.LEFT);
		// The four display labels start at 0.00 until prices are entered.
		unitCostDisplayLabel.setText("0.00");

		bulkCostDisplayLabel.setDisplayedMnemonic('p');
		bulkCostDisplayLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		bulkCostDisplayLabel.setHorizontalAlignment(SwingConstants.LEFT);
		bulkCostDisplayLabel.setText("0.00");

		bulkSellDisplayLabel.setDisplayedMnemonic('p');
		bulkSellDisplayLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		bulkSellDisplayLabel.setHorizontalAlignment(SwingConstants.LEFT);
		bulkSellDisplayLabel.setText("0.00");

		unitSellDisplayLabel.setDisplayedMnemonic('p');
		unitSellDisplayLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		unitSellDisplayLabel.setHorizontalAlignment(SwingConstants.LEFT);
		unitSellDisplayLabel.setText("0.00");

		quoteInForexCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		quoteInForexCheck.setText("Quote at purchase currency");
		// The tooltip states that when ticked the selected currency decides the price at the point
		// of sale.
		quoteInForexCheck.setToolTipText("Harmony will use the selected currency to determine the price at POS");
		quoteInForexCheck.setOpaque(false);

		GroupLayout basicFaceInputPanelLayout = new GroupLayout(basicFaceInputPanel);
		basicFaceInputPanel.setLayout(basicFaceInputPanelLayout);
		// Rows of the Basic tab, top to bottom: supplier with its add button, invoice and expiry,
		// barcode and its options, description, top and sub category, the three variant
		// categories, quantities and re-order level, purchase currency, costs and markup, cost
		// display labels, selling prices with shelf label, sell display labels with print option,
		// and the VAT summary. This horizontal group and the vertical group below must place each
		// component in the same row, or GroupLayout lays them out overlapping.
		basicFaceInputPanelLayout.setHorizontalGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(itemLabelField, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
												.addComponent(catOneLabel2, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
												.addComponent(itemColorField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(catOneLabel3, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
														.addComponent(catOneLabel4, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
														.addGap(0, 0, Short.MAX_VALUE))
												.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
														.addComponent(itemSizeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addContainerGap())))
								.addGroup(GroupLayout.Alignment.TRAILING, basicFaceInputPanelLayout.createSequentialGroup()
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
												.addComponent(bulkCostPriceField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(totalCostLineLabel, GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
														.addComponent(unitCostPriceField, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(vatIncludedInCostCheck, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE))
												.addComponent(unitCostLineLabel, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(markupRateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(shelfLabel12, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE))
										.addGap(5, 5, 5))
								.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
														.addComponent(currChoiceCombo, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(shelfLabel13, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(exchangeRateField, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(itemTaxableCheck))
												.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addComponent(descLabel)
																.addComponent(catOneLabel, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE))
														.addGap(0, 0, Short.MAX_VALUE)))
										.addContainerGap())
								.addGroup(GroupLayout.Alignment.TRAILING, basicFaceInputPanelLayout.createSequentialGroup()
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
														.addComponent(unitSellDisplayLabel, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
														.addGap(1, 1, 1)
														.addComponent(bulkSellDisplayLabel, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(printLabelNow, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE))
												.addComponent(descriptionField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(catTwoLabel4, GroupLayout.Alignment.LEADING)
												.addGroup(GroupLayout.Alignment.LEADING, basicFaceInputPanelLayout.createSequentialGroup()
														.addComponent(supplierOptionCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(jToolBar9, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
												.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
																		.addComponent(invoiceRecordCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(jToolBar10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																.addComponent(shelfLabel, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE))
														.addGap(22, 22, 22)
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																.addComponent(dateExpireLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
																		.addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(neverExpireCheck))))
												.addGroup(GroupLayout.Alignment.LEADING, basicFaceInputPanelLayout.createSequentialGroup()
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																.addComponent(itemManufacturerBarcodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(barcodelabel, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(useInternalCode)
														.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
														.addComponent(useManuBarcodeCheck, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE))
												.addComponent(jSeparator2, GroupLayout.Alignment.LEADING)
												.addGroup(GroupLayout.Alignment.LEADING, basicFaceInputPanelLayout.createSequentialGroup()
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																.addComponent(qtyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(qtyPerCartonField, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addComponent(qtyLabel3)
																.addComponent(cartonQuantityField, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																.addComponent(qtyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(quantityField, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
																		.addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(shelfLabel15)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(reorderLevelQtyField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
																		.addGap(0, 0, Short.MAX_VALUE))
																.addComponent(shelfLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
												.addGroup(GroupLayout.Alignment.LEADING, basicFaceInputPanelLayout.createSequentialGroup()
														.addComponent(humanTypeField, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
																		.addComponent(catOneLabel1, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE)
																		.addGap(0, 0, Short.MAX_VALUE))
																.addComponent(itemTypeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
												.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
														.addComponent(actualPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(vatPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(vatPayableLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
												.addGroup(GroupLayout.Alignment.LEADING, basicFaceInputPanelLayout.createSequentialGroup()
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addComponent(sellingPriceLabel, GroupLayout.PREFERRED_SIZE, 181, GroupLayout.PREFERRED_SIZE)
																.addComponent(unitSellingPriceField, GroupLayout.PREFERRED_SIZE, 181, GroupLayout.PREFERRED_SIZE))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
																		.addComponent(unitBulkSellingPriceField, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(shelfLocationCombo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
																.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
																		.addComponent(unitBulkSellingPriceLabel, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(qtyLabel6, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
																		.addGap(0, 36, Short.MAX_VALUE))))
												.addGroup(GroupLayout.Alignment.LEADING, basicFaceInputPanelLayout.createSequentialGroup()
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
																.addGroup(GroupLayout.Alignment.LEADING, basicFaceInputPanelLayout.createSequentialGroup()
																		.addComponent(bulkCostDisplayLabel, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
																		.addGap(6, 6, 6)
																		.addComponent(unitCostDisplayLabel, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE))
																.addGroup(GroupLayout.Alignment.LEADING, basicFaceInputPanelLayout.createSequentialGroup()
																		.addComponent(costPriceLabel3, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
																		.addComponent(quoteInForexCheck, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)))
														.addGap(0, 0, Short.MAX_VALUE)))
										.addContainerGap()))));
		// Vertical order matching the rows of the horizontal group. The final container gap can
		// stretch, so extra height stays below the VAT summary.
		basicFaceInputPanelLayout.setVerticalGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
						.addComponent(catTwoLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(supplierOptionCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
								.addComponent(jToolBar9, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(shelfLabel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
								.addComponent(dateExpireLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
						.addGap(0, 0, 0)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(jToolBar10, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
										.addComponent(invoiceRecordCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
								.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(neverExpireCheck)))
						.addGap(9, 9, 9)
						.addComponent(barcodelabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(3, 3, 3)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(itemManufacturerBarcodeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
								.addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
								.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(useInternalCode)
										.addComponent(useManuBarcodeCheck)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(descLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
										.addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
																.addComponent(catOneLabel)
																.addGap(3, 3, 3)
																.addComponent(humanTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
														.addGroup(GroupLayout.Alignment.TRAILING, basicFaceInputPanelLayout.createSequentialGroup()
																.addComponent(catOneLabel1)
																.addGap(3, 3, 3)
																.addComponent(itemTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
												.addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(catOneLabel2)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(itemLabelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
												.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
														.addGap(6, 6, 6)
														.addComponent(catOneLabel4)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(itemSizeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
								.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
										.addComponent(catOneLabel3)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(itemColorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(qtyLabel2)
												.addComponent(qtyLabel3, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(qtyPerCartonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(cartonQuantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
								.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(qtyLabel)
												.addComponent(shelfLabel10))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(quantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(shelfLabel15)
												.addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(reorderLevelQtyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(costPriceLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(quoteInForexCheck))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(currChoiceCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
								.addComponent(shelfLabel13, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
								.addComponent(exchangeRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(itemTaxableCheck))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(totalCostLineLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(unitCostLineLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(shelfLabel12))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(bulkCostPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(unitCostPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(vatIncludedInCostCheck)
								.addComponent(markupRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(bulkCostDisplayLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
								.addComponent(unitCostDisplayLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
						.addGap(1, 1, 1)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
										.addComponent(sellingPriceLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(unitSellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(unitBulkSellingPriceLabel, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
												.addComponent(qtyLabel6))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(unitBulkSellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(shelfLocationCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
						.addGap(1, 1, 1)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(printLabelNow)
								.addComponent(bulkSellDisplayLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
								.addComponent(unitSellDisplayLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(actualPriceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
								.addComponent(vatPriceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
								.addComponent(vatPayableLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// Tabs get their index in addTab order: Basic 0, Special Pricing 1, Variants 2,
		// Composition 3, Picture 4, Advanced 5. Code that selects or enables a tab by index
		// depends on this order.
		jTabbedPane1.addTab("Basic", basicFaceInputPanel);

		priceDetailsForm.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));

		costVATRateField.setHorizontalAlignment(SwingConstants.RIGHT);
		// Both rates are percentages per their labels. Cost VAT starts at 0.0 and sales VAT at
		// 5.0, meaning five percent.
		costVATRateField.setText("0.0");
		costVATRateField.setToolTipText("Deducted From VAT from Sales");
		costVATRateField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		costVATRateField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				costVATRateFieldFocusGained(evt);
			}
		});

		sellVatRateField.setHorizontalAlignment(SwingConstants.RIGHT);
		sellVatRateField.setText("5.0");
		sellVatRateField.setToolTipText("Included VAT Rate in Prices");
		sellVatRateField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		sellVatRateField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				sellVatRateFieldFocusGained(evt);
			}
		});

		vatRateLabel.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		vatRateLabel.setText("VAT at Sales (%)");

		vatRateLabel2.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		vatRateLabel2.setText("VAT in Cost (%)");

		loyaltyPriceField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		loyaltyPriceField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				loyaltyPriceFieldFocusGained(evt);
			}
		});

		loyaltyBulkPriceField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		loyaltyBulkPriceField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				loyaltyBulkPriceFieldFocusGained(evt);
			}
		});

		sellingPriceLabel8.setDisplayedMnemonic('p');
		sellingPriceLabel8.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellingPriceLabel8.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel8.setText("Discounted Bulk price");

		sellingPriceLabel9.setDisplayedMnemonic('p');
		sellingPriceLabel9.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellingPriceLabel9.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel9.setText("Discounted Price per Unit");

		promoPriceField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		promoPriceField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				promoPriceFieldFocusGained(evt);
			}
		});

		sellingPriceLabel2.setDisplayedMnemonic('p');
		sellingPriceLabel2.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellingPriceLabel2.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel2.setText("Promo Price per Unit");

		enableExactVolumeDiscountMatchCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		enableExactVolumeDiscountMatchCheck.setSelected(true);
		// Selected by default, so volume discounts apply only when the quantity matches the plan's
		// multiples, as its text states.
		enableExactVolumeDiscountMatchCheck.setText("<html>Volume must match multiples</html>");
		enableExactVolumeDiscountMatchCheck.setOpaque(false);
		enableExactVolumeDiscountMatchCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				enableExactVolumeDiscountMatchCheckItemStateChanged(evt);
			}
		});

		negotiableCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		// Selected by default, so discounts on the item are permitted unless unticked.
		negotiableCheck.setSelected(true);
		negotiableCheck.setText("Permit Discounts on item");
		negotiableCheck.setOpaque(false);
		negotiableCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				negotiableCheckItemStateChanged(evt);
			}
		});

		includeVATCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		includeVATCheck.setText("Adjust for VAT in pricing");
		includeVATCheck.setOpaque(false);
		includeVATCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				includeVATCheckItemStateChanged(evt);
			}
		});

		// Check boxes added to a ButtonGroup behave like radio buttons. Selecting one clears the
		// other three, and clicking the selected one does not clear it. dontRoundUpCheck starts
		// selected, so exactly one rounding option is always selected from the start.
		priceAdjustGroup.add(price100RoundCheck);
		price100RoundCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		price100RoundCheck.setText("Round Up Prices to nearest 100");
		price100RoundCheck.setOpaque(false);
		price100RoundCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				price100RoundCheckItemStateChanged(evt);
			}
		});

		priceAdjustGroup.add(dontRoundUpCheck);
		dontRoundUpCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		dontRoundUpCheck.setSelected(true);
		dontRoundUpCheck.setText("Dont Round Up");
		dontRoundUpCheck.setOpaque(false);
		dontRoundUpCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				dontRoundUpCheckItemStateChanged(evt);
			}
		});

		priceAdjustGroup.add(price10RoundCheck);
		price10RoundCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		price10RoundCheck.setText("Round Up Prices to nearest 10");
		price10RoundCheck.setOpaque(false);
		price10RoundCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				price10RoundCheckItemStateChanged(evt);
			}
		});

		priceAdjustGroup.add(price1000RoundCheck);
		price1000RoundCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		price1000RoundCheck.setText("Round Up Prices to nearest 1000");
		price1000RoundCheck.setOpaque(false);
		price1000RoundCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				price1000RoundCheckItemStateChanged(evt);
			}
		});

		groupBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		groupBarcodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
		groupBarcodeField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		groupBarcodeField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				groupBarcodeFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				groupBarcodeFieldFocusLost(evt);
			}
		});
		groupBarcodeField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				groupBarcodeFieldActionPerformed(evt);
			}
		});

		barcodelabel1.setDisplayedMnemonic('h');
		barcodelabel1.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		barcodelabel1.setLabelFor(itemManufacturerBarcodeField);
		barcodelabel1.setText("Carton Barcode/Style Code");

		measureUnitsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Unit of sale choices come from the store's inventory units model instead of a fixed
		// list.
		measureUnitsCombo.setModel(new StoreInventoryUnitsListModel());
		measureUnitsCombo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				measureUnitsComboItemStateChanged(evt);
			}
		});
		measureUnitsCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				measureUnitsComboFocusGained(evt);
			}
		});

		qtyLabel4.setDisplayedMnemonic('q');
		qtyLabel4.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		qtyLabel4.setHorizontalAlignment(SwingConstants.LEFT);
		qtyLabel4.setText("Unit of sale. Per");

		internetSellingPriceField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		internetSellingPriceField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				internetSellingPriceFieldFocusGained(evt);
			}
		});

		sellingPriceLabel11.setDisplayedMnemonic('p');
		sellingPriceLabel11.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellingPriceLabel11.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel11.setText("Internet Selling Price");

		barcodelabel3.setDisplayedMnemonic('h');
		barcodelabel3.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		barcodelabel3.setLabelFor(itemManufacturerBarcodeField);
		barcodelabel3.setText("Price Markup Settings");

		GroupLayout priceDetailsFormLayout = new GroupLayout(priceDetailsForm);
		priceDetailsForm.setLayout(priceDetailsFormLayout);
		// The trailing container gap of at least 125 keeps all fields on this tab left-aligned
		// with empty space to the right.
		priceDetailsFormLayout.setHorizontalGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(priceDetailsFormLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(priceDetailsFormLayout.createSequentialGroup()
										.addComponent(sellingPriceLabel9, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(sellingPriceLabel8, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
								.addGroup(priceDetailsFormLayout.createSequentialGroup()
										.addComponent(loyaltyPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(loyaltyBulkPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
								.addComponent(enableExactVolumeDiscountMatchCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(groupBarcodeField, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
								.addComponent(barcodelabel1)
								.addGroup(priceDetailsFormLayout.createSequentialGroup()
										.addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(promoPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
												.addComponent(sellingPriceLabel2, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(internetSellingPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
												.addComponent(sellingPriceLabel11, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)))
								.addComponent(qtyLabel4, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
								.addComponent(measureUnitsCombo, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
								.addComponent(barcodelabel3, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
								.addComponent(dontRoundUpCheck)
								.addGroup(priceDetailsFormLayout.createSequentialGroup()
										.addComponent(price1000RoundCheck)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(includeVATCheck))
								.addGroup(priceDetailsFormLayout.createSequentialGroup()
										.addComponent(price100RoundCheck)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(price10RoundCheck))
								.addComponent(negotiableCheck)
								.addComponent(vatRateLabel2)
								.addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
										.addComponent(costVATRateField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(vatRateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(sellVatRateField, GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)))
						.addContainerGap(125, Short.MAX_VALUE)));
		// The gap of 136 before negotiableCheck can stretch, which keeps the check box at the
		// bottom of the tab as it grows.
		priceDetailsFormLayout.setVerticalGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(priceDetailsFormLayout.createSequentialGroup()
						.addComponent(enableExactVolumeDiscountMatchCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(9, 9, 9)
						.addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addGroup(priceDetailsFormLayout.createSequentialGroup()
										.addComponent(sellingPriceLabel2, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(promoPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(priceDetailsFormLayout.createSequentialGroup()
										.addComponent(sellingPriceLabel11, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(internetSellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(sellingPriceLabel9, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
								.addComponent(sellingPriceLabel8, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(loyaltyPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(loyaltyBulkPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(qtyLabel4)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(measureUnitsCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(barcodelabel3)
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
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(barcodelabel1)
						.addGap(8, 8, 8)
						.addComponent(groupBarcodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(vatRateLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(sellVatRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(vatRateLabel2)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(costVATRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 136, Short.MAX_VALUE)
						.addComponent(negotiableCheck)
						.addContainerGap()));

		// Added second, so this tab has index 1.
		jTabbedPane1.addTab("Special Pricing", priceDetailsForm);

		relatedProductsPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));

		jToolBar3.setFloatable(false);
		jToolBar3.setOpaque(false);

		resetRelatedItemsTableButton.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		resetRelatedItemsTableButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
		resetRelatedItemsTableButton.setText("Reset");
		resetRelatedItemsTableButton.setFocusable(false);
		resetRelatedItemsTableButton.setOpaque(false);
		resetRelatedItemsTableButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				resetRelatedItemsTableButtonActionPerformed(evt);
			}
		});
		jToolBar3.add(resetRelatedItemsTableButton);

		addRelatedItemsButton.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		addRelatedItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png")));
		addRelatedItemsButton.setText("Add variants");
		addRelatedItemsButton.setFocusable(false);
		addRelatedItemsButton.setOpaque(false);
		addRelatedItemsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addRelatedItemsButtonActionPerformed(evt);
			}
		});
		jToolBar3.add(addRelatedItemsButton);

		labelMessage1.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		// The HTML text lets the label wrap and mixes bold and italic inside one label.
		labelMessage1.setText("<html>(<b><i>this feature is being replaced</i></b>) Enlist product variants under item</html>");

		GroupLayout relatedProductsPanelLayout = new GroupLayout(relatedProductsPanel);
		relatedProductsPanel.setLayout(relatedProductsPanelLayout);
		// The message label gets 0 as both minimum and preferred width and grows without limit.
		// The toolbar keeps its preferred width, and the label takes whatever is left, truncating
		// if the panel is narrow.
		relatedProductsPanelLayout.setHorizontalGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(relatedProductsPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(relatedProductsTable, GroupLayout.DEFAULT_SIZE, 457, Short.MAX_VALUE)
								.addGroup(relatedProductsPanelLayout.createSequentialGroup()
										.addComponent(labelMessage1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addGap(8, 8, 8)));
		relatedProductsPanelLayout.setVerticalGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(relatedProductsPanelLayout.createSequentialGroup()
						.addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(labelMessage1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(relatedProductsTable, GroupLayout.DEFAULT_SIZE, 569, Short.MAX_VALUE)
						.addContainerGap()));

		// Added third, so this tab has index 2.
		jTabbedPane1.addTab("Variants", relatedProductsPanel);

		autoUpdateRawCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		// Selected by default, so composition deductions are managed automatically unless
		// unticked.
		autoUpdateRawCheck.setSelected(true);
		autoUpdateRawCheck.setText("Manage item composition deduction automatically");
		autoUpdateRawCheck.setOpaque(false);
		autoUpdateRawCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				autoUpdateRawCheckItemStateChanged(evt);
			}
		});

		labelMessage.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		labelMessage.setText("<html>Compose product from raw</html>");

		jToolBar2.setFloatable(false);
		jToolBar2.setOpaque(false);

		addRawItemsButton.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		addRawItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png")));
		addRawItemsButton.setText("Add Items");
		addRawItemsButton.setFocusable(false);
		addRawItemsButton.setOpaque(false);
		addRawItemsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addRawItemsButtonActionPerformed(evt);
			}
		});
		jToolBar2.add(addRawItemsButton);

		resetButton.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		resetButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
		resetButton.setText("Reset");
		resetButton.setFocusable(false);
		resetButton.setOpaque(false);
		resetButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				resetButtonActionPerformed(evt);
			}
		});
		jToolBar2.add(resetButton);

		clearAllButton.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		clearAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
		clearAllButton.setText("Clear All");
		clearAllButton.setFocusable(false);
		clearAllButton.setOpaque(false);
		clearAllButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		clearAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				clearAllButtonActionPerformed(evt);
			}
		});
		jToolBar2.add(clearAllButton);

		rawDeductTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// The default model selects its first entry, so ON SOLD is the deduction method until the
		// user changes it. Code that reads the choice by index sees 0 for ON SOLD and 1 for ON
		// STOCK.
		rawDeductTypeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "ON SOLD", "ON STOCK" }));
		rawDeductTypeCombo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				rawDeductTypeComboItemStateChanged(evt);
			}
		});
		rawDeductTypeCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				rawDeductTypeComboFocusGained(evt);
			}
		});

		qtyLabel5.setDisplayedMnemonic('q');
		qtyLabel5.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		qtyLabel5.setHorizontalAlignment(SwingConstants.LEFT);
		qtyLabel5.setText("Auto deduction method");

		GroupLayout rawMaterialMixPanelLayout = new GroupLayout(rawMaterialMixPanel);
		rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
		// As on the Variants tab, the message label may shrink to zero width so the toolbar
		// buttons always keep their preferred width.
		rawMaterialMixPanelLayout.setHorizontalGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE)
								.addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
										.addComponent(labelMessage, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
										.addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, Short.MAX_VALUE))
								.addComponent(qtyLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(autoUpdateRawCheck, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));
		// Only the table has a stretchable height (479 preferred), so extra vertical space goes to
		// the table and the controls below it stay at the bottom.
		rawMaterialMixPanelLayout.setVerticalGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(labelMessage, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
								.addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 479, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(autoUpdateRawCheck)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(qtyLabel5)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));

		// Added fourth, so this tab has index 3.
		jTabbedPane1.addTab("Composition", rawMaterialMixPanel);

		sellOnlineCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		// Selected by default, so the product is marked for upload to the webstore unless
		// unticked.
		sellOnlineCheck.setSelected(true);
		sellOnlineCheck.setText("Upload product to webstore");
		sellOnlineCheck.setOpaque(false);

		labelMessage2.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		// The HTML line break keeps the size guidance on its own line: 640 by 480 and at most 1MB,
		// as stated to the user.
		labelMessage2.setText("<html>Add a picture to the item to help quickly identify it. <br/>Preferred Dimensions: 640 x 480 (width), Size Max: 1MB</html>");

		jToolBar4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar4.setFloatable(false);
		jToolBar4.setOpaque(false);

		choosePictureFileButton.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		choosePictureFileButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/folder16.png")));
		choosePictureFileButton.setText("Choose File...");
		choosePictureFileButton.setFocusable(false);
		choosePictureFileButton.setOpaque(false);
		choosePictureFileButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				choosePictureFileButtonActionPerformed(evt);
			}
		});
		jToolBar4.add(choosePictureFileButton);

		// PicturePanel is given its own GroupLayout, so the progress bar and the info label are
		// drawn on top of the picture surface.
		picturePanel1.setBorder(BorderFactory.createLineBorder(new Color(247, 247, 247), 3));
		picturePanel1.setIgnoreAutoComponentSettings(true);

		pictureUploadProgressbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		fileUploadInfoLabel.setFont(new Font("Helvetica Neue", Font.ITALIC, 11));
		fileUploadInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		fileUploadInfoLabel.setText("Double-Click or Drag Picture to Surface to Upload Now...");

		GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
		picturePanel1.setLayout(picturePanel1Layout);
		picturePanel1Layout.setHorizontalGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(picturePanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(pictureUploadProgressbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(fileUploadInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));
		picturePanel1Layout.setVerticalGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(picturePanel1Layout.createSequentialGroup()
						.addContainerGap(318, Short.MAX_VALUE)
						.addComponent(pictureUploadProgressbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(fileUploadInfoLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
						.addGap(7, 7, 7)));

		GroupLayout pictureDetailsFormPageLayout = new GroupLayout(pictureDetailsFormPage);
		pictureDetailsFormPage.setLayout(pictureDetailsFormPageLayout);
		pictureDetailsFormPageLayout.setHorizontalGroup(pictureDetailsFormPageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, pictureDetailsFormPageLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(pictureDetailsFormPageLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(picturePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(sellOnlineCheck, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE)
								.addComponent(labelMessage2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE)
								.addComponent(jToolBar4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));
		// The 129 pixel gap can stretch, so extra height lands between the picture and the Choose
		// File toolbar and not inside the picture panel.
		pictureDetailsFormPageLayout.setVerticalGroup(pictureDetailsFormPageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pictureDetailsFormPageLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(labelMessage2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(picturePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 129, Short.MAX_VALUE)
						.addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(sellOnlineCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
						.addGap(15, 15, 15)));

		// Added fifth, so this tab has index 4.
		jTabbedPane1.addTab("Picture", pictureDetailsFormPage);

		neverSellIfExpireCheck.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		neverSellIfExpireCheck.setText("Dont Permit Checkout if Expired");
		// Per its tooltip, ticking this removes the item from the store automatically once it
		// expires.
		neverSellIfExpireCheck.setToolTipText("Item will be removed from store automatically");
		neverSellIfExpireCheck.setOpaque(false);

		// The three procurement notice options are exclusive through this group, and
		// supplierNoticeAtReOrderLevelCheck is the one selected by default. takePreOrderCheck1 is
		// not in the group and is set independently.
		procurementNoticeGroup.add(supplierNoticeEachOrderCheck);
		supplierNoticeEachOrderCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		supplierNoticeEachOrderCheck.setText("Send order my email to supplier when we sell the product");
		// An empty tooltip string shows no tooltip, the same as having none set.
		supplierNoticeEachOrderCheck.setToolTipText("");
		supplierNoticeEachOrderCheck.setOpaque(false);

		procurementNoticeGroup.add(supplierNoticeAtReOrderLevelCheck);
		supplierNoticeAtReOrderLevelCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		supplierNoticeAtReOrderLevelCheck.setSelected(true);
		supplierNoticeAtReOrderLevelCheck.setText("Auto generate reorder");
		supplierNoticeAtReOrderLevelCheck.setToolTipText("");
		supplierNoticeAtReOrderLevelCheck.setOpaque(false);

		catTwoLabel3.setDisplayedMnemonic('t');
		catTwoLabel3.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		catTwoLabel3.setForeground(new Color(51, 51, 51));
		catTwoLabel3.setHorizontalAlignment(SwingConstants.LEFT);
		catTwoLabel3.setText("<html><p style=\"padding:3px;\">Vendor/Supplier</p></html>");

		procurementNoticeGroup.add(doNothingCheck);
		doNothingCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		doNothingCheck.setText("Only Notify the Admin");
		doNothingCheck.setToolTipText("");
		doNothingCheck.setOpaque(false);

		takePreOrderCheck1.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		// Per its text, ticking this lets stock of the item go below zero.
		takePreOrderCheck1.setText("This item is pre-ordered and can deplete below zero");
		takePreOrderCheck1.setToolTipText("");
		takePreOrderCheck1.setOpaque(false);

		shelfLabel4.setDisplayedMnemonic('z');
		shelfLabel4.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel4.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel4.setText("Package Dimensions (W,H,L in cm)");

		shippingMethodCombo.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		// The default model selects BIKE first, so a product saved without touching this combo
		// carries BIKE.
		shippingMethodCombo.setModel(new DefaultComboBoxModel<>(new String[] { "BIKE", "CAR", "TRUCK" }));
		shippingMethodCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		shippingMethodCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				shippingMethodComboFocusGained(evt);
			}
		});
		shippingMethodCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				shippingMethodComboActionPerformed(evt);
			}
		});

		// Package dimensions start at 0.0 in centimetres per the label, as the weight field has no
		// default text.
		itemWidthField.setText("0.0");
		itemWidthField.setToolTipText("Width");
		itemWidthField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		itemWidthField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				itemWidthFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				itemWidthFieldFocusLost(evt);
			}
		});

		shelfLabel5.setDisplayedMnemonic('z');
		shelfLabel5.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel5.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel5.setText("Shipping Method");

		itemHeightField.setText("0.0");
		itemHeightField.setToolTipText("Height");
		itemHeightField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		itemHeightField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				itemHeightFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				itemHeightFieldFocusLost(evt);
			}
		});

		quantityPerBatchField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		quantityPerBatchField.setHorizontalAlignment(SwingConstants.TRAILING);
		// Defaults to 1 like minimumOrderFreeShippingField and transitTimeField.
		quantityPerBatchField.setText("1");
		quantityPerBatchField.setToolTipText("Maximum that can be carried by shipping method");
		quantityPerBatchField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));

		freeShippingCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		freeShippingCheck.setText("Enable FREE Shipping");
		freeShippingCheck.setOpaque(false);

		shelfLabel11.setDisplayedMnemonic('z');
		shelfLabel11.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel11.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel11.setText("Shiping Method (Max. Qty)");

		itemLengthField.setText("0.0");
		itemLengthField.setToolTipText("Lenght");
		itemLengthField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		itemLengthField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				itemLengthFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				itemLengthFieldFocusLost(evt);
			}
		});

		shelfLabel7.setDisplayedMnemonic('z');
		shelfLabel7.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel7.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel7.setText("FREE Shipping (Min. Qty)");

		fragileItemCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		fragileItemCheck.setText("Fragile Item");
		fragileItemCheck.setOpaque(false);

		minimumOrderFreeShippingField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		minimumOrderFreeShippingField.setHorizontalAlignment(SwingConstants.TRAILING);
		minimumOrderFreeShippingField.setText("1");
		minimumOrderFreeShippingField.setToolTipText("Maximum that can be carried by shipping method");
		minimumOrderFreeShippingField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));

		itemDescLabel1.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		itemDescLabel1.setText("Shipping Parameters");
		itemDescLabel1.setVerticalAlignment(SwingConstants.TOP);
		itemDescLabel1.setVerticalTextPosition(SwingConstants.TOP);

		shelfLabel6.setDisplayedMnemonic('z');
		shelfLabel6.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel6.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel6.setText("Transit Expiration in Hours");

		shelfLabel3.setDisplayedMnemonic('z');
		shelfLabel3.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel3.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel3.setText("Weight in Grams (g)");

		transitTimeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		transitTimeField.setHorizontalAlignment(SwingConstants.TRAILING);
		// Defaults to 1, read as hours per the label above it.
		transitTimeField.setText("1");
		transitTimeField.setToolTipText("Maximum that can be carried by shipping method");
		transitTimeField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));

		weightInGramsField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		weightInGramsField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				weightInGramsFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				weightInGramsFieldFocusLost(evt);
			}
		});

		// Removing the scroll pane border and putting a 5 pixel light grey border on the viewport
		// frames only the text area, not the scroll bars.
		jScrollPane2.setBorder(null);
		jScrollPane2.setViewportBorder(BorderFactory.createLineBorder(new Color(236, 236, 236), 5));

		// Rows and columns only set the preferred size. The vertical layout pins the scroll pane
		// to 58 pixels high, so the 5 rows mainly affect width through the 20 columns. Word
		// wrapping keeps long remarks from scrolling sideways.
		productRemarksArea1.setColumns(20);
		productRemarksArea1.setFont(new Font("Helvetica Neue", Font.PLAIN, 14));
		productRemarksArea1.setLineWrap(true);
		productRemarksArea1.setRows(5);
		productRemarksArea1.setWrapStyleWord(true);
		productRemarksArea1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jScrollPane2.setViewportView(productRemarksArea1);

		catTwoLabel7.setDisplayedMnemonic('t');
		catTwoLabel7.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		catTwoLabel7.setForeground(new Color(51, 51, 51));
		catTwoLabel7.setHorizontalAlignment(SwingConstants.LEFT);
		catTwoLabel7.setText("<html><p style=\"padding:3px;\">How To Use/Remarks To Print On Receipts</p></html>");

		// Defaults to 60 and is placed under the label asking for the number of days before an
		// expiry alert.
		expireAlertRatioField.setText("60");
		expireAlertRatioField.setToolTipText("Exchange Rate at Purchase");
		expireAlertRatioField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		expireAlertRatioField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				expireAlertRatioFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				expireAlertRatioFieldFocusLost(evt);
			}
		});
		expireAlertRatioField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				expireAlertRatioFieldActionPerformed(evt);
			}
		});

		vatRateLabel1.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		vatRateLabel1.setText("Number of Days To Expiring Alert Notfication");

		// Starts with an empty default model like the supplier and invoice combos. Its item
		// handler also fires when the first entry is added and auto-selected.
		storePointCombo.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		storePointCombo.setToolTipText("Virtual Store where items are stored");
		storePointCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		storePointCombo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				storePointComboItemStateChanged(evt);
			}
		});
		storePointCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				storePointComboFocusGained(evt);
			}
		});

		catTwoLabel6.setDisplayedMnemonic('t');
		catTwoLabel6.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		catTwoLabel6.setForeground(new Color(51, 51, 51));
		catTwoLabel6.setHorizontalAlignment(SwingConstants.LEFT);
		catTwoLabel6.setText("<html><p style=\"padding:3px;\">Virtual Store Address</p></html>");

		GroupLayout advancedTabBoxPanelLayout = new GroupLayout(advancedTabBoxPanel);
		advancedTabBoxPanel.setLayout(advancedTabBoxPanelLayout);
		// storePointCombo and its label sit in the outermost parallel group, so the combo spans
		// the full tab width while the other rows keep their own widths.
		advancedTabBoxPanelLayout.setHorizontalGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(catTwoLabel7)
								.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
										.addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
														.addComponent(transitTimeField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
														.addComponent(fragileItemCheck))
												.addComponent(shelfLabel6)
												.addComponent(shelfLabel7)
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
														.addComponent(freeShippingCheck))
												.addComponent(supplierNoticeEachOrderCheck, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
												.addComponent(catTwoLabel3, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
										.addGap(0, 99, Short.MAX_VALUE))
								.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
										.addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(jScrollPane2)
												.addComponent(vatRateLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
														.addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
																		.addComponent(supplierNoticeAtReOrderLevelCheck)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
																		.addComponent(doNothingCheck))
																.addComponent(takePreOrderCheck1)
																.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
																		.addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
																				.addComponent(itemDescLabel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																				.addComponent(shelfLabel5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
																				.addComponent(shippingMethodCombo, GroupLayout.Alignment.LEADING, 0, 117, Short.MAX_VALUE))
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																				.addComponent(shelfLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																				.addComponent(quantityPerBatchField, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE))))
														.addGap(0, 0, Short.MAX_VALUE))
												.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
														.addComponent(expireAlertRatioField, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
														.addComponent(neverSellIfExpireCheck, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)))
										.addContainerGap())
								.addComponent(storePointCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(catTwoLabel6))));
		// Two gaps here can stretch: the one above the shipping header and the 74 pixel one above
		// the transit field. Extra height is split between them and not given to any field.
		advancedTabBoxPanelLayout.setVerticalGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
						.addGap(8, 8, 8)
						.addComponent(catTwoLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
						.addGap(1, 1, 1)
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
						.addGap(6, 6, 6)
						.addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(neverSellIfExpireCheck, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
								.addComponent(expireAlertRatioField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(itemDescLabel1)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
										.addComponent(shelfLabel5)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(shippingMethodCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
										.addComponent(shelfLabel11)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(quantityPerBatchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addGap(12, 12, 12)
						.addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(GroupLayout.Alignment.TRAILING, advancedTabBoxPanelLayout.createSequentialGroup()
										.addComponent(shelfLabel4)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(itemWidthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(itemHeightField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(itemLengthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
								.addGroup(GroupLayout.Alignment.TRAILING, advancedTabBoxPanelLayout.createSequentialGroup()
										.addComponent(shelfLabel3)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(weightInGramsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(catTwoLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(storePointCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 74, Short.MAX_VALUE)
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
						.addContainerGap()));

		// Added last, so this tab has index 5.
		jTabbedPane1.addTab("Advanced", advancedTabBoxPanel);

		jToolBar1.setFloatable(false);
		// Rollover makes the toolbar buttons show their border only while the pointer is over
		// them.
		jToolBar1.setRollover(true);
		jToolBar1.setOpaque(false);

		saveToStockNowButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
		// Alt+A still clicks this button even though it can't take focus, because mnemonic
		// bindings act anywhere in the focused window. Since the button never takes focus,
		// clicking it does not fire focusLost on the field being edited. Any value that field's
		// focus-lost handler would update is therefore not refreshed by the click alone.
		saveToStockNowButton.setMnemonic('a');
		saveToStockNowButton.setText("Add Item To Inventory Now");
		saveToStockNowButton.setFocusable(false);
		saveToStockNowButton.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		saveToStockNowButton.setOpaque(false);
		saveToStockNowButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				saveToStockNowButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(saveToStockNowButton);
		jToolBar1.add(jSeparator4);

		// resetFieldsButton1 is the Reset All button, resetFieldsButton is Reset and
		// resetFieldsButton2 is Close. Their handlers are named after the fields, not the labels.
		resetFieldsButton1.setText("Reset All");
		resetFieldsButton1.setFocusable(false);
		resetFieldsButton1.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		resetFieldsButton1.setHorizontalTextPosition(SwingConstants.CENTER);
		resetFieldsButton1.setOpaque(false);
		resetFieldsButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
		resetFieldsButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				resetFieldsButton1ActionPerformed(evt);
			}
		});
		jToolBar1.add(resetFieldsButton1);

		resetFieldsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
		resetFieldsButton.setText("Reset");
		resetFieldsButton.setFocusable(false);
		resetFieldsButton.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		resetFieldsButton.setOpaque(false);
		resetFieldsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				resetFieldsButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(resetFieldsButton);

		resetFieldsButton2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
		resetFieldsButton2.setText("Close");
		resetFieldsButton2.setFocusable(false);
		resetFieldsButton2.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		resetFieldsButton2.setOpaque(false);
		resetFieldsButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				resetFieldsButton2ActionPerformed(evt);
			}
		});
		jToolBar1.add(resetFieldsButton2);

		// Header, tabs and bottom toolbar are stacked. The header and the toolbar stay at their
		// preferred height, so all extra height goes to the tabbed pane.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jTabbedPane1)
				.addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addComponent(tGrayThemeSimplePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jTabbedPane1)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
	}
}
