/*
 * Builds and edits a store purchase order in a Swing panel. The user picks a supplier, fills an
 * editable item table and saves the rows as NewStockPack records through
 * SupplyOrderManagementFlow.CreateSupplyOrderOperation. Rows can come from an inventory picker, an
 * online search, an Excel import, cart lines, a supplier's past supplies or an existing order. The
 * constructor builds the widgets and then calls newPInvoiceUpdate, which resets the shared state
 * (a fresh PO number, a new table model tmodel and a new table controller), so every add method
 * depends on it having run. setSupplier fills the header, agreement text and due dates and hands
 * the supplier to tmodel. A save through saveRecord needs a supplier and at least one updated row,
 * and supplyPODoc holds the order being created or edited until the cancel path sets it back to
 * null.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.HADataInputAction;
import com.daldevex.harmony.actions.basic.SendTableReportAsEmailAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyManagementModel;
import com.daldevex.harmony.plugin.invoices.FormUpdateOperator;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.RemoteInventorySearchTableForm;
import com.daldevex.salespoint.gui.desktop.inventory.excel.DirectExcelImportInventoryInputTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateMyShippingDetailsForm;
import com.daldevex.salespoint.gui.desktop.inventory.forms.DirectPODocOnlineSyncPlug;
import com.daldevex.salespoint.gui.desktop.inventory.models.CloudStockItem;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.models.MoneyComboModel;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllFinishingStockForSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsSuppliedBySupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.SupplyOrderManagementFlow;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForNewStockPackOperation;
import com.michaelbaranov.microba.calendar.DatePicker;
import com.michaelbaranov.microba.common.CommitEvent;
import com.michaelbaranov.microba.common.CommitListener;

import ha.lang.L;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class CreateStorePurchaseOrderForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<NewSupplyRequestItem>>,
									  TableContextTriggerListener<NewSupplyRequestItem>,
									  TableItemSelectionListener<NewSupplyRequestItem>,
									  CellUpdatingListener,
									  FormUpdateOperator,
									  FadeDecimalTextField.CashInputFieldListener {

    
    /**
     * Context manager over the item table, rebuilt by each newPInvoiceUpdate. The duplicate and
     * remove buttons read the current row from it through getPresentObject, which gives null when
     * no row is selected.
     */
    private ItemTableController control = null;
    /**
     * List of orders supplied by the caller through setPurchaseOrderModel. saveRecord reloads it
     * after a successful save so the new order appears there, and it may stay null, in which case
     * that reload is skipped.
     */
    private AbstractDataManagementTableModel<StoreOrder> purchaseOrderModel;
    /**
     * Created once in the constructor and reused for the life of the form. Edits made through the
     * delivery address dialog therefore persist, and both save paths pass its billing address to
     * the create operation.
     */
    private CreateMyShippingDetailsForm shippingInfoForm;
    /**
     * Holds the average markup setting read in newPInvoiceUpdate. Both save paths read the markup
     * from markupRateField2 instead.
     */
    private float markupRate;


    /**
     * Table model behind itemTable and the single source of rows for saving, emailing and
     * inputAfterSubmit. newPInvoiceUpdate replaces it with a new instance, so rows and listeners
     * held by the old model are left behind with it.
     */
    private NewSupplyRequestManageFormModel tmodel;
    /**
     * Generated by newPInvoiceUpdate. It is shown in poNumberLabel, set on tmodel, written as the
     * order ref, passed to the create operation and stamped on every pack as its supply reference.
     */
    private String poNumber;
    /**
     * Order entity for this form; null means no order exists yet. editStoreOrder sets it, both
     * save paths create it when null, the cancel path clears it, and the online sync button passes
     * it on.
     */
    private StoreOrder supplyPODoc;
    /**
     * Supplier currently chosen; newPInvoiceUpdate resets it to null. saveRecord and the save
     * button refuse to save while it is null, and the pack mapping reads its sales order email for
     * every row.
     */
    private Supplier supplier;
    /**
     * Inventory picker panel, assigned anew on each click of the add-from-inventory button before
     * its configured check runs.
     */
    private InventoryTablePanel ipanel;



    
    /**
     * initComponents must run first because newPInvoiceUpdate reads the staff combo, the markup
     * field and itemTable. The shipping form exists before any save can ask for its billing
     * address. The store point combo gets its model last, from a list-shops operation.
     */
    public CreateStorePurchaseOrderForm() {
	initComponents ();
	shippingInfoForm = new CreateMyShippingDetailsForm();
	newPInvoiceUpdate();
	storePointCombo1.setModel(new StandardComboModel((AbstractReadListOperation) new ListShopConnectionOperation()));
    }


    public AbstractDataManagementTableModel<StoreOrder> getPOmodel () {

	return purchaseOrderModel;
    }


    /**
     * The returned action saves through saveWithoutIssues. Closing by this route persists the rows
     * with no dialogs, and skips the supplier and markup checks that the save button applies.
     */
    public HAExtendedUIPluginAction getCloseAction() {

	return new HAExtendedUIPluginAction () {
	    public void performAction(NiceDialogInteractionManager caller) {
		
		
		CreateStorePurchaseOrderForm.this.saveWithoutIssues();
		
	    }
	    
	};


    }


    /**
     * Call this before saving if an outside order list should refresh after a successful save;
     * without it saveRecord skips the reload.
     */
    public void setPurchaseOrderModel (AbstractDataManagementTableModel<StoreOrder> poModel) {

	this.purchaseOrderModel = poModel;
    }


 
    /**
     * Resets the form to a blank order and is called by the constructor and the new-order button.
     * It reads the markup setting, draws a new PO number, replaces tmodel, clears the supplier,
     * disables the print and publish buttons and rewires the table controller and table to the new
     * model. supplyPODoc is not touched here.
     */
    private void newPInvoiceUpdate () {


	Global.log(this, "Using Direct...");
	
	// The settings key gives the default markup percent, falling back to 0.0 when unset. The null
	// check further down also covers a null return, in which case the field shows 0 and markupRate
	// keeps its previous value.
	Double mk = HADataBinder.getDouble("accounting.markup.average.percent",
						 0.0D);

	Global.log(this, "Markup Value...".concat("" + mk));
	
	// Each call draws a new supply transaction id from the sales settings, so pressing the
	// new-order button gives the next order a different PO number.
	poNumber = HASettingsRegistry.loadSalesSettings().generateSupplyTransactID();
	
	// A fresh model starts empty and carries this PO number and the store address as shipping
	// address. Everything that was in the old table is dropped here, not merged.
	tmodel = new NewSupplyRequestManageFormModel ();
	tmodel.setPoNumber(poNumber);
	tmodel.setShippingAddress(UIContext.get().getStoreAddress());
	
	// The staff member selected in the bottom toolbar becomes the quotation recipient by email
	// address. With nothing selected the recipient is left unset on the new model.
	UserKeys admin = (UserKeys) sourceStaffChoiceCombo2.getSelectedItem();
	if (admin != null) {
	    
	    tmodel.setInvoiceQuotationTo(admin.getEmailAddress());
	    
	}

	Global.log(this, "Markup Value...".concat("" + mk));
	
	// Copies the setting into both markupRate and the visible field.
	// savePoDocButtonActionPerformed refuses to save while the field reads 0, so a missing setting
	// forces the user to enter a markup by hand.
	if (mk != null) {
	    markupRate = mk.floatValue();
	    markupRateField2.setDoubleValue(mk);
	} else {
	    markupRateField2.setDoubleValue(0.0D);
	}
	// The PO number is placed into a translated label template. The supplier line shows "---"
	// until setSupplier writes the chosen supplier into it.
	poNumberLabel.setText(L.say("PO/No: #1", new String[]{poNumber}));
	customerInfoLabel.setText("---");
	supplier = null;
	
	
	// These buttons stay disabled until saveRecord completes a successful save, so printing and
	// online sync only ever see an order that has been created.
	printPODocButton.setEnabled(false);
	publishToWebButton.setEnabled(false);
	printPoDocButton.setEnabled(false);
	
	TableModelListener tableModelListener = new TableModelListener () {					
	    public void tableChanged (TableModelEvent e) {
		
		List <NewSupplyRequestItem> viewList = tmodel.getCurrentItemList();
	    	long totalCost = 0, totalDiscount = 0;
		for (NewSupplyRequestItem shopItemView :viewList) {

		    totalCost += CommonMathsUtil.multiply (shopItemView.getUnitPrice(), shopItemView.getQuantity());
						
		}
	    }
	};
	

	tmodel.addTableModelListener(tableModelListener);  
	// The controller is built on the table's current JTable with the popup menu and its single
	// item. It receives this form as trigger and selection listener and runs in basket mode, and
	// configure must come after those setters.
	control = new ItemTableController (itemTable.getCurrentTable(), jPopupMenu1, jMenuItem1);
	control.setTriggerListener(this);
	control.setBasketMode(true);
	control.setSelectionListener(this);
	control.configure();
	Global.log(this, "Using Direct...");
	
	// Binds the new tmodel to the table panel with this form as the cell listener. Because this
	// runs on every reset, the table always shows the model that the save paths read.
	itemTable.setSelectionListener(this);
	itemTable.configureTable(true, false,tmodel,this);
	
	itemTable.getCurrentTable().setShowGrid(true);
	

    }

    @Override
    public void onItemSelected(NewSupplyRequestItem item, int row, int column) {

	System.out.println("Selected: " + item);
	
    }
    
    /**
     * Wraps the single view in a one-element list because tmodel only accepts lists of items.
     */
    public void addItem (ShopItemView view) {

	List <ShopItemView> iList = new ArrayList <ShopItemView>();
	iList.add(view);
	tmodel.addFromItems(iList);
    }

    public void addItems (List<ShopItemView> iListview) {

	// Passes tmodel a new list holding the same views, so later changes to the caller's list do
	// not reach the model.
	List <ShopItemView> iList = new ArrayList <ShopItemView>(iListview);
	tmodel.addFromItems(iList);
    }


    /**
     * Rebuilds rows from a stored supply. Each pack under the purchase order is turned back into a
     * shop item view, its quantity is carried over as the invoice volume, and then the supply's
     * supplier is applied. tmodel is not cleared first.
     */
    public void setFromExistingInvoice (StoreSupply ss) {


	List <NewStockPack> itemsrec  = (List)new ListAllItemsUnderPurchaseOrderOperation(ss).operate();
	List <ShopItemView> items = new ArrayList <ShopItemView> ();
	for (NewStockPack newStockPack : itemsrec) {


	    // One load operation runs per pack, keyed by the pack id, so a supply with 20 packs makes
	    // 20 separate lookups.
	    ShopItemView item = (new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(newStockPack.getId()).operate());
	    item.setInvoiceVolume(newStockPack.getQuantity());
	    items.add(item);

	}
	
	tmodel.addFromItems(items);

	// setSupplier dereferences its argument, so the supply must carry a supplier or this call
	// fails after the rows have already been added.
	Supplier suppli = ss.getSupplier();
	setSupplier(suppli);
	

    }

    /**
     * Adds every item that this supplier has supplied, then makes it the current supplier. The
     * supplier must be non-null because its id is read before anything else.
     */
    public void addByBySupplier (Supplier supplier) {
	
	ListAllItemsSuppliedBySupplierOperation ff = new ListAllItemsSuppliedBySupplierOperation(supplier.getId());

	tmodel.addFromItems((List)ff.operate());
	
	setSupplier(supplier);


    }
    
    
    /**
     * Turns sales cart lines into order rows. Each line's item view gets the line quantity as its
     * invoice volume; for example, a line of 4 units becomes a view with invoice volume 4.
     */
    public void addItemsFromCart (List<SalesPackBean> beansItems) {

	List <ShopItemView> iList = new ArrayList <ShopItemView>();
	for (SalesPackBean lineItem  : beansItems) {

	    ShopItemView view = lineItem.getItem();
	    view.setInvoiceVolume(lineItem.getQuantity());
	    iList.add(view);

	}
	
	tmodel.addFromItems(iList);
	
    }




    public void onCashInput(FadeDecimalTextField caller, long value) {
	    
	    

    }
    
    
    


    /**
     * Subclass of the table context manager for order rows. Right clicks only write a log entry.
     * The selection hooks have empty bodies, so the form reads the selection on demand through
     * getPresentObject instead of tracking it.
     */
    private final class ItemTableController extends DefaultHATableContextManager<NewSupplyRequestItem> {
	
	public ItemTableController (JTable refTable, JPopupMenu nodeContext,
				    JMenuItem nodePointer) {
	    
	    super(refTable, nodeContext,nodePointer);
		
	}
	
	@Override
	protected void onRightClicked (NewSupplyRequestItem obj, int row, int col) {
	    	
	    Global.log(this, "Right Clicked");
	
	}

	@Override
	protected void onSelectionMade(NewSupplyRequestItem obj) {
	    
	}
	
	
	public void onSelectionCleared() {
	    
	}
	
	

	@Override
	protected void onSelectionMade(NewSupplyRequestItem obj, int row, int col) {
	    
	}
    };
	
     
    
	
    @Override
    public void onItemDoubleClicked(NewSupplyRequestItem item, int row, int column) {
	
	
    }
	
	

    @Override
    public void onEnterPressed(NewSupplyRequestItem item, int row, int column) {
	    
	
    }
	

    public void onSaveUIUpdates() {
	    
	
    }
	
	
    public void onCancelUIUpdates() {
	
	
    }
	
	
    public void onErrorUIUpdates() {
	
	
    }
	
	
    /**
     * Applies c as the current supplier. The header shows its business name and sales order email,
     * tmodel gets the supplier, the agreement text fills the terms tab, and delivery and payment
     * dates are computed from today. c must not be null, since its name is read at once.
     */
    public void setSupplier (Supplier c) {

	this.supplier = c;
	customerInfoLabel.setText("TO: ".concat(supplier.getBusinessName()
					     +", "+supplier.getSalesOrderEmail()));

	tmodel.setSupplier(supplier);


	// Payment due is today moved forward by the supplier's payable period, given as a metric and a
	// value that CommonDateUtils.getDateFromToday interprets.
	Date paymentDue = CommonDateUtils.getDateFromToday(supplier.getPayablePeriodMetric(),
							   supplier.getPayablePeriodValue());
	
	supplierAgreementArea.setText(c.getAgreement());

	// DatePicker.setDate can throw PropertyVetoException. Both dates share one try, so a veto on
	// the delivery date also skips setting the payment date, and the exception is dropped without
	// a message.
	try {

	    Date deliveryDateDue = CommonDateUtils.getDateFromToday(supplier.getLeadTimePeriodMetric(),supplier.getLeadTimePeriodValue());
	    expectedDeliveryDate.setDate(deliveryDateDue);
	    paymentDueDate.setDate(paymentDue);

	    
	} catch (PropertyVetoException e) {
	}
    
   


    }


    /**
     * Loads a stored order for editing. Keeping inv in supplyPODoc makes the next save write to
     * this order, and each loaded pack is kept as a row's internal ref so saveRecord updates those
     * packs instead of creating new ones. poNumber is not taken from inv and keeps the value from
     * newPInvoiceUpdate.
     */
    public void editStoreOrder (StoreOrder inv) {


	
	this.supplyPODoc = inv;

	List <NewStockPack> itemsrec  = (List)new SupplyOrderManagementFlow.ListAllItemsUnderSupplyOrderOperation(inv).operate();
	
	List <NewSupplyRequestItem> items = new ArrayList <NewSupplyRequestItem> ();

	for (NewStockPack newStockPack : itemsrec) {

	    
	    NewSupplyRequestItem fr = new NewSupplyRequestItem ();
	    fr.setInternalRef(newStockPack);
	    items.add(fr);

	    
	    
	}
	
	// Uses the model's add path for ready-made request items, because these rows are built around
	// existing packs rather than shop item views.
	tmodel.addFromNewSupplyRequestItem(items);


	Supplier cc  = inv.getSupplier();
	setSupplier(cc);

	
	
    }


    /**
     * Only applies c through setSupplier, with the same rule that c must not be null.
     */
    public void setInventoryModel (Supplier c, GenericInventoryTableModel imodel) {
	
	setSupplier (c);
	
    }

    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
	
    }
    
    
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
	
    }






    /**
     * Creates every widget, wires each listener to a private handler in this class, and lays out
     * the header panel, the tabbed pane and the bottom toolbar. It must finish before
     * newPInvoiceUpdate, which reads several of these fields.
     */
    private void initComponents() {

	jPopupMenu1 = new JPopupMenu();
	jMenuItem1 = new JMenuItem();
	publishToWebButton = new JButton();
	cancelButton = new JButton();
	postToInventoryButton = new JButton();
	updateInfoDetailsButton = new JButton();
	printPoDocButton = new JButton();
	addSupplierButton = new JButton();
	saveInvoiceButton1 = new JButton();
	payableTotalLabel = new JLabel();
	savePostLaterButton = new JButton();
	addNewBatchCheck = new JCheckBox();
	dateExpireLabel = new JLabel();
	buttonGroup1 = new ButtonGroup();
	addFromInventoryButton1 = new JButton();
	exchangeRateField = new FadeDecimalTextField();
	currChoiceCombo = new JComboBox<Money>();
	worthLabel2 = new JLabel();
	worthLabel1 = new JLabel();
	bankListCombo = new JComboBox<String>();
	addBankButton = new JButton();
	bankLabel1 = new JLabel();
	checkIssueBox = new JCheckBox();
	cashIssueBox = new JCheckBox();
	jLabel7 = new JLabel();
	amountPaidForSupplyField = new FadeDecimalTextField();
	amtSpentLabel = new JLabel();
	storePointCombo1 = new JComboBox<String>();
	catTwoLabel6 = new JLabel();
	searchDistributorButton = new JButton();
	tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
	jLabel11 = new JLabel();
	jSeparator10 = new JSeparator();
	jToolBar4 = new JToolBar();
	newInvoiceButton = new JButton();
	poNumberLabel = new JLabel();
	customerInfoLabel = new JLabel();
	jToolBar14 = new JToolBar();
	exitAppButton1 = new JButton();
	exitAppButton2 = new JButton();
	addSingleItemRowButton = new JButton();
	addTenItemRowButton = new JButton();
	uploadFromExcelButton = new JButton();
	addFromInventoryButton = new JButton();
	duplicateItemButton = new JButton();
	deleteSelectButton = new JButton();
	removeAllButton = new JButton();
	jLabel9 = new JLabel();
	posSupplyDateField1 = new DatePicker();
	jTabbedPane1 = new JTabbedPane();
	// Anonymous subclass of the table panel that overrides the factory for string cell editors,
	// returning a new UpperCaseFadeTextField on every call.
	itemTable = new PlainWhiteEditableTablePanel () {
	    
	    public FadeTextField getStringEditorField() {



		return new UpperCaseFadeTextField();
		    
	    }


	};
	advancedSettingsPanel = new Theme_000000_HarmonyPanel();
	jLabel1 = new JLabel();
	jScrollPane1 = new JScrollPane();
	supplierAgreementArea = new JTextArea();
	paymentDueDate = new DatePicker();
	jLabel2 = new JLabel();
	payOnSalesCheck = new JCheckBox();
	jLabel3 = new JLabel();
	expectedDeliveryDate = new DatePicker();
	jLabel4 = new JLabel();
	storePointCombo = new JComboBox<String>();
	markupRateField2 = new FadeDecimalTextField();
	shelfLabel12 = new JLabel();
	supplierToolBar = new JToolBar();
	addSupplierFInishedButton = new JButton();
	addAllSuppliedItem = new JButton();
	addAllSuppliedItem1 = new JButton();
	jToolBar1 = new JToolBar();
	savePoDocButton = new JButton();
	sendPOByEmailButton = new JButton();
	sourceStaffChoiceCombo2 = new JComboBox<UserKeys>();
	sendPOEmailToSupplierButton = new JButton();
	// Box.Filler with minimum and preferred size 20 by 0 and maximum 20 by 32767 gives a fixed
	// 20-pixel horizontal gap in the toolbar that may stretch vertically.
	filler1 = new Box.Filler(new Dimension(20, 0), new Dimension(20, 0), new Dimension(20, 32767));
	printPODocButton = new JButton();
	cancelInvoiceButton = new JButton();
	filler3 = new Box.Filler(new Dimension(20, 0), new Dimension(20, 0), new Dimension(20, 32767));

	jMenuItem1.setText("Selected");
	jPopupMenu1.add(jMenuItem1);

	publishToWebButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
	publishToWebButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png")));
	publishToWebButton.setText("Sync Online");
	publishToWebButton.setFocusable(false);
	publishToWebButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		publishToWebButtonActionPerformed(evt);
	    }
	});

	cancelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
	cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
	cancelButton.setText("Cancel and Close");
	cancelButton.setFocusable(false);
	cancelButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		cancelButtonActionPerformed(evt);
	    }
	});

	postToInventoryButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
	postToInventoryButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/salesreport24.png")));
	postToInventoryButton.setText("Post To Inventory");
	postToInventoryButton.setFocusable(false);
	postToInventoryButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		postToInventoryButtonActionPerformed(evt);
	    }
	});

	updateInfoDetailsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
	updateInfoDetailsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/supplier16.png")));
	updateInfoDetailsButton.setText("Update My Delivery Address");
	updateInfoDetailsButton.setFocusable(false);
	updateInfoDetailsButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		updateInfoDetailsButtonActionPerformed(evt);
	    }
	});

	printPoDocButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
	printPoDocButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png")));
	printPoDocButton.setText("Print PO");
	// Starts disabled; saveRecord enables it and gives it a larger icon once an order has been
	// saved.
	printPoDocButton.setEnabled(false);
	printPoDocButton.setFocusable(false);

	addSupplierButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
	addSupplierButton.setText("Create Supplier...");
	addSupplierButton.setFocusable(false);
	// The integers are SwingConstants values: 0 is CENTER and 3 is BOTTOM, placing the text
	// centred below any icon.
	addSupplierButton.setHorizontalTextPosition(0);
	addSupplierButton.setVerticalTextPosition(3);
	addSupplierButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		addSupplierButtonActionPerformed(evt);
	    }
	});

	saveInvoiceButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
	saveInvoiceButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png")));
	saveInvoiceButton1.setText("Download To Excel");
	saveInvoiceButton1.setFocusable(false);
	saveInvoiceButton1.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		saveInvoiceButton1ActionPerformed(evt);
	    }
	});

	payableTotalLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
	payableTotalLabel.setText("Total Payable:");
	payableTotalLabel.setBorder(BorderFactory.createEmptyBorder(3, 3, 6, 3));

	savePostLaterButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
	savePostLaterButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
	savePostLaterButton.setText("Save and Post Later");
	savePostLaterButton.setFocusable(false);
	savePostLaterButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		savePostLaterButtonActionPerformed(evt);
	    }
	});

	addNewBatchCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
	addNewBatchCheck.setText("Add supply as seperate batch items");
	addNewBatchCheck.setToolTipText("Sell out existing items before these");

	dateExpireLabel.setDisplayedMnemonic('h');
	dateExpireLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
	dateExpireLabel.setForeground(new Color(51, 51, 51));
	dateExpireLabel.setText("Update Method");

	addFromInventoryButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
	addFromInventoryButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png")));
	addFromInventoryButton1.setText("Create Stock...");
	addFromInventoryButton1.setFocusable(false);
	addFromInventoryButton1.setOpaque(false);
	addFromInventoryButton1.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		addFromInventoryButton1ActionPerformed(evt);
	    }
	});

	// Starts at a rate of 1. The currency combo handler later rewrites it, locking it at 1 for the
	// sales currency or restoring a rate saved for the chosen currency.
	exchangeRateField.setText("1");
	exchangeRateField.setToolTipText("Exchange Rate at Purchase");
	exchangeRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));
	exchangeRateField.addFocusListener(new FocusAdapter() {
	    public void focusGained(FocusEvent evt) {
		exchangeRateFieldFocusGained(evt);
	    }
	    public void focusLost(FocusEvent evt) {
		exchangeRateFieldFocusLost(evt);
	    }
	});

	currChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
	currChoiceCombo.setModel(new MoneyComboModel());
	currChoiceCombo.setToolTipText("Exchange Rate Currency");
	currChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	// Selection changes go to currChoiceComboItemStateChanged, which records the chosen currency
	// and swaps the exchange rate text.
	currChoiceCombo.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent evt) {
		currChoiceComboItemStateChanged(evt);
	    }
	});
	currChoiceCombo.addFocusListener(new FocusAdapter() {
	    public void focusGained(FocusEvent evt) {
		currChoiceComboFocusGained(evt);
	    }
	});

	worthLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
	worthLabel2.setText("Curr.");

	worthLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
	worthLabel1.setText("Exch Rate");

	bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_12"));
	bankListCombo.setModel(new BankAccountListModel());
	bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	bankListCombo.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		bankListComboActionPerformed(evt);
	    }
	});

	// setAction copies the action's name onto the button, and the setText call that follows
	// replaces that name with "Add Bank". The action is given bankListCombo so it can work on that
	// list.
	addBankButton.setAction(new AddNewBankAction(bankListCombo));
	addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
	addBankButton.setText("Add Bank");

	bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
	bankLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
	bankLabel1.setText("Check Issuance Bank (If Check)");

	// Putting both boxes in one ButtonGroup makes bank payment and operating cash exclusive, with
	// cash preselected. The action commands "CHECK" and "CASH" identify the selected choice
	// through the group's selected model.
	buttonGroup1.add(checkIssueBox);
	checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
	checkIssueBox.setText("Bank Payment");
	checkIssueBox.setActionCommand("CHECK");
	checkIssueBox.setOpaque(false);

	buttonGroup1.add(cashIssueBox);
	cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
	cashIssueBox.setSelected(true);
	cashIssueBox.setText("Operating Cash");
	cashIssueBox.setActionCommand("CASH");
	cashIssueBox.setOpaque(false);

	jLabel7.setFont(UIFonts.get("SEGOE_UI_0_11"));
	jLabel7.setText("Paid for supply using");

	amountPaidForSupplyField.setFont(UIFonts.get("SEGOE_UI_1_13"));

	amtSpentLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
	amtSpentLabel.setText("Initial Payments Made");

	storePointCombo1.setFont(UIFonts.get("SEGOE_UI_1_11"));
	storePointCombo1.setToolTipText("Exchange Rate Currency");
	storePointCombo1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	storePointCombo1.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent evt) {
		storePointCombo1ItemStateChanged(evt);
	    }
	});
	storePointCombo1.addFocusListener(new FocusAdapter() {
	    public void focusGained(FocusEvent evt) {
		storePointCombo1FocusGained(evt);
	    }
	});

	catTwoLabel6.setDisplayedMnemonic('t');
	catTwoLabel6.setFont(UIFonts.get("SEGOE_UI_1_11"));
	catTwoLabel6.setForeground(new Color(51, 51, 51));
	// The value 2 is SwingConstants.LEFT, so the label text is left-aligned.
	catTwoLabel6.setHorizontalAlignment(2);
	catTwoLabel6.setText("<html><p style=\"padding:3px;\">Forward Order To Store Point</p></html>");

	// The button holds an Action and also a listener. Swing runs both on a click, so
	// FindItemFromGlobalStoreAction and searchDistributorButtonActionPerformed each execute, and
	// the text and icon set here replace the ones taken from the action.
	searchDistributorButton.setAction(new FindItemFromGlobalStoreAction());
	searchDistributorButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
	searchDistributorButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png")));
	searchDistributorButton.setText("Search Onlne...");
	searchDistributorButton.setFocusable(false);
	searchDistributorButton.setOpaque(false);
	searchDistributorButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		searchDistributorButtonActionPerformed(evt);
	    }
	});

	setBorder(BorderFactory.createEmptyBorder(8, 15, 16, 15));
	setApplyTranspenrencyPanel(false);
	setIgnoreAutoComponentSettings(true);
	setThemeKey("FFFFFF");

	tGrayThemeSimplePanel2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

	jLabel11.setFont(UIFonts.get("SEGOE_UI_1_11"));
	jLabel11.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat32.png")));
	jLabel11.setText("Create Purchase Order");

	// Orientation 1 is SwingConstants.VERTICAL, which makes the separator a vertical divider
	// between the title and the PO number.
	jSeparator10.setOrientation(1);

	jToolBar4.setBorder(null);
	jToolBar4.setFloatable(false);
	jToolBar4.setOpaque(false);

	newInvoiceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
	newInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png")));
	newInvoiceButton.setText("Create New Purchase Order");
	newInvoiceButton.setFocusable(false);
	newInvoiceButton.setOpaque(false);
	newInvoiceButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		newInvoiceButtonActionPerformed(evt);
	    }
	});
	jToolBar4.add(newInvoiceButton);

	poNumberLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
	poNumberLabel.setText("PO/No:");

	customerInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
	customerInfoLabel.setText("From: Supplier Name");
	customerInfoLabel.setBorder(BorderFactory.createEmptyBorder(3, 3, 6, 3));

	jToolBar14.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	jToolBar14.setFloatable(false);
	jToolBar14.setOpaque(false);

	exitAppButton1.setBackground(new Color(247, 247, 247));
	exitAppButton1.setFont(UIFonts.get("SEGOE_UI_1_11"));
	exitAppButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png")));
	exitAppButton1.setText("Add Supplier");
	exitAppButton1.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
	exitAppButton1.setFocusable(false);
	exitAppButton1.setOpaque(false);
	exitAppButton1.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		exitAppButton1ActionPerformed(evt);
	    }
	});
	jToolBar14.add(exitAppButton1);

	exitAppButton2.setBackground(new Color(247, 247, 247));
	exitAppButton2.setFont(UIFonts.get("SEGOE_UI_1_11"));
	exitAppButton2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/supplier16.png")));
	exitAppButton2.setText("Choose From Suppliers");
	exitAppButton2.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
	exitAppButton2.setFocusable(false);
	exitAppButton2.setOpaque(false);
	exitAppButton2.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		exitAppButton2ActionPerformed(evt);
	    }
	});
	jToolBar14.add(exitAppButton2);

	addSingleItemRowButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
	addSingleItemRowButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png")));
	addSingleItemRowButton.setText("Add Item...");
	addSingleItemRowButton.setFocusable(false);
	addSingleItemRowButton.setOpaque(false);
	addSingleItemRowButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		addSingleItemRowButtonActionPerformed(evt);
	    }
	});
	jToolBar14.add(addSingleItemRowButton);

	addTenItemRowButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
	addTenItemRowButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png")));
	addTenItemRowButton.setText("Add 10 Rows...");
	addTenItemRowButton.setFocusable(false);
	addTenItemRowButton.setOpaque(false);
	addTenItemRowButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		addTenItemRowButtonActionPerformed(evt);
	    }
	});
	jToolBar14.add(addTenItemRowButton);

	uploadFromExcelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
	uploadFromExcelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png")));
	uploadFromExcelButton.setText("Upload From Excel");
	uploadFromExcelButton.setFocusable(false);
	uploadFromExcelButton.setOpaque(false);
	uploadFromExcelButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		uploadFromExcelButtonActionPerformed(evt);
	    }
	});
	jToolBar14.add(uploadFromExcelButton);

	addFromInventoryButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
	addFromInventoryButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png")));
	addFromInventoryButton.setText("Add From Inventory");
	addFromInventoryButton.setFocusable(false);
	addFromInventoryButton.setOpaque(false);
	addFromInventoryButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		addFromInventoryButtonActionPerformed(evt);
	    }
	});
	jToolBar14.add(addFromInventoryButton);

	duplicateItemButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
	duplicateItemButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/copy16.png")));
	duplicateItemButton.setText("Duplicate Selected");
	duplicateItemButton.setFocusable(false);
	duplicateItemButton.setOpaque(false);
	duplicateItemButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		duplicateItemButtonActionPerformed(evt);
	    }
	});
	jToolBar14.add(duplicateItemButton);

	deleteSelectButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
	deleteSelectButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
	deleteSelectButton.setText("Remove Selected");
	deleteSelectButton.setFocusable(false);
	deleteSelectButton.setOpaque(false);
	deleteSelectButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		deleteSelectButtonActionPerformed(evt);
	    }
	});
	jToolBar14.add(deleteSelectButton);

	removeAllButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
	removeAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png")));
	removeAllButton.setText("Remove All");
	removeAllButton.setFocusable(false);
	removeAllButton.setOpaque(false);
	removeAllButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		removeAllButtonActionPerformed(evt);
	    }
	});
	jToolBar14.add(removeAllButton);

	jLabel9.setFont(UIFonts.get("SEGOE_UI_1_13"));
	jLabel9.setText("PO/date");

	posSupplyDateField1.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
	posSupplyDateField1.addCommitListener(new CommitListener() {
	    public void commit(CommitEvent evt) {
		posSupplyDateField1Commit(evt);
	    }
	});
	posSupplyDateField1.addFocusListener(new FocusAdapter() {
	    public void focusGained(FocusEvent evt) {
		posSupplyDateField1FocusGained(evt);
	    }
	});
	posSupplyDateField1.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		posSupplyDateField1ActionPerformed(evt);
	    }
	});

	jTabbedPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	// Placement 3 is JTabbedPane.BOTTOM, putting the "Supplies" and terms tabs under their
	// content.
	jTabbedPane1.setTabPlacement(3);
	jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));
	jTabbedPane1.addTab("Supplies", itemTable);

	advancedSettingsPanel.setApplyTranspenrencyPanel(false);
	advancedSettingsPanel.setThemeKey("F9F9F9");

	jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
	jLabel1.setText("Supplier Agreements");

	jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

	supplierAgreementArea.setColumns(20);
	supplierAgreementArea.setLineWrap(true);
	supplierAgreementArea.setRows(5);
	supplierAgreementArea.setWrapStyleWord(true);
	supplierAgreementArea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	jScrollPane1.setViewportView(supplierAgreementArea);

	paymentDueDate.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
	paymentDueDate.addCommitListener(new CommitListener() {
	    public void commit(CommitEvent evt) {
		paymentDueDateCommit(evt);
	    }
	});
	paymentDueDate.addFocusListener(new FocusAdapter() {
	    public void focusGained(FocusEvent evt) {
		paymentDueDateFocusGained(evt);
	    }
	});
	paymentDueDate.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		paymentDueDateActionPerformed(evt);
	    }
	});

	jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
	jLabel2.setText("Payment Due Date");

	payOnSalesCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
	payOnSalesCheck.setText("Payment On Sale");
	payOnSalesCheck.setOpaque(false);

	jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11"));
	jLabel3.setText("Expected Delivery Date");

	expectedDeliveryDate.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
	expectedDeliveryDate.addCommitListener(new CommitListener() {
	    public void commit(CommitEvent evt) {
		expectedDeliveryDateCommit(evt);
	    }
	});
	expectedDeliveryDate.addFocusListener(new FocusAdapter() {
	    public void focusGained(FocusEvent evt) {
		expectedDeliveryDateFocusGained(evt);
	    }
	});
	expectedDeliveryDate.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		expectedDeliveryDateActionPerformed(evt);
	    }
	});

	jLabel4.setFont(UIFonts.get("SEGOE_UI_1_11"));
	jLabel4.setText("Deliver To");

	storePointCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
	storePointCombo.setToolTipText("Exchange Rate Currency");
	storePointCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	storePointCombo.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent evt) {
		storePointComboItemStateChanged(evt);
	    }
	});
	storePointCombo.addFocusListener(new FocusAdapter() {
	    public void focusGained(FocusEvent evt) {
		storePointComboFocusGained(evt);
	    }
	});

	markupRateField2.setToolTipText("Exchange Rate at Purchase");
	markupRateField2.setFont(UIFonts.get("SEGOE_UI_1_13"));
	markupRateField2.addFocusListener(new FocusAdapter() {
	    public void focusGained(FocusEvent evt) {
		markupRateField2FocusGained(evt);
	    }
	    public void focusLost(FocusEvent evt) {
		markupRateField2FocusLost(evt);
	    }
	});
	markupRateField2.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		markupRateField2ActionPerformed(evt);
	    }
	});

	shelfLabel12.setDisplayedMnemonic('z');
	shelfLabel12.setFont(UIFonts.get("SEGOE_UI_0_11"));
	shelfLabel12.setHorizontalAlignment(2);
	shelfLabel12.setText("Markup rate (%)");

	// The terms tab is stacked top to bottom: the agreement label, then the growing agreement text
	// area, then the deliver-to combo beside the markup field, then the delivery and payment date
	// pickers with the payment-on-sale box.
	GroupLayout advancedSettingsPanelLayout = new GroupLayout(advancedSettingsPanel);
	advancedSettingsPanel.setLayout(advancedSettingsPanelLayout);
	advancedSettingsPanelLayout.setHorizontalGroup(
	    advancedSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(advancedSettingsPanelLayout.createSequentialGroup()
		      .addContainerGap()
		      .addGroup(advancedSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jScrollPane1)
				.addGroup(advancedSettingsPanelLayout.createSequentialGroup()
					  .addGroup(advancedSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE)
						    .addComponent(expectedDeliveryDate, GroupLayout.PREFERRED_SIZE, 221, GroupLayout.PREFERRED_SIZE))
					  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					  .addGroup(advancedSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE)
						    .addGroup(advancedSettingsPanelLayout.createSequentialGroup()
							      .addComponent(paymentDueDate, GroupLayout.PREFERRED_SIZE, 221, GroupLayout.PREFERRED_SIZE)
							      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							      .addComponent(payOnSalesCheck, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)))
					  .addGap(0, 538, Short.MAX_VALUE))
				.addGroup(advancedSettingsPanelLayout.createSequentialGroup()
					  .addGroup(advancedSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE)
						    .addComponent(storePointCombo, GroupLayout.PREFERRED_SIZE, 541, GroupLayout.PREFERRED_SIZE))
					  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					  .addGroup(advancedSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						    .addGroup(advancedSettingsPanelLayout.createSequentialGroup()
							      .addComponent(shelfLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							      .addGap(5, 5, 5))
						    .addComponent(markupRateField2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
		      .addContainerGap())
	);
	advancedSettingsPanelLayout.setVerticalGroup(
	    advancedSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(GroupLayout.Alignment.TRAILING, advancedSettingsPanelLayout.createSequentialGroup()
		      .addContainerGap()
		      .addComponent(jLabel1)
		      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		      .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 307, Short.MAX_VALUE)
		      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		      .addGroup(advancedSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addGroup(advancedSettingsPanelLayout.createSequentialGroup()
					  .addComponent(jLabel4)
					  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					  .addComponent(storePointCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGroup(advancedSettingsPanelLayout.createSequentialGroup()
					  .addComponent(shelfLabel12)
					  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					  .addComponent(markupRateField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
		      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		      .addGroup(advancedSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addGroup(advancedSettingsPanelLayout.createSequentialGroup()
					  .addComponent(jLabel3)
					  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					  .addComponent(expectedDeliveryDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGroup(advancedSettingsPanelLayout.createSequentialGroup()
					  .addComponent(jLabel2)
					  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					  .addComponent(paymentDueDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addComponent(payOnSalesCheck))
		      .addContainerGap())
	);

	jTabbedPane1.addTab("Other Settings & Terms", advancedSettingsPanel);

	supplierToolBar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	supplierToolBar.setFloatable(false);
	supplierToolBar.setOpaque(false);

	addSupplierFInishedButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
	addSupplierFInishedButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png")));
	addSupplierFInishedButton.setText("Add Finished Products");
	// The three supplier toolbar buttons start disabled. Choosing a supplier through
	// exitAppButton2ActionPerformed enables the first two, and the shown code never enables the
	// third.
	addSupplierFInishedButton.setEnabled(false);
	addSupplierFInishedButton.setFocusable(false);
	addSupplierFInishedButton.setOpaque(false);
	addSupplierFInishedButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		addSupplierFInishedButtonActionPerformed(evt);
	    }
	});
	supplierToolBar.add(addSupplierFInishedButton);

	addAllSuppliedItem.setFont(UIFonts.get("SEGOE_UI_0_11"));
	addAllSuppliedItem.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png")));
	addAllSuppliedItem.setText("Add All Supplied");
	addAllSuppliedItem.setEnabled(false);
	addAllSuppliedItem.setFocusable(false);
	addAllSuppliedItem.setOpaque(false);
	addAllSuppliedItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		addAllSuppliedItemActionPerformed(evt);
	    }
	});
	supplierToolBar.add(addAllSuppliedItem);

	addAllSuppliedItem1.setFont(UIFonts.get("SEGOE_UI_0_11"));
	addAllSuppliedItem1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png")));
	addAllSuppliedItem1.setText("Use Last Supplied Quantities");
	addAllSuppliedItem1.setEnabled(false);
	addAllSuppliedItem1.setFocusable(false);
	addAllSuppliedItem1.setOpaque(false);
	addAllSuppliedItem1.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		addAllSuppliedItem1ActionPerformed(evt);
	    }
	});
	supplierToolBar.add(addAllSuppliedItem1);

	// The header panel holds the title row with the PO number and new-order button, the item
	// toolbar, the supplier line with its toolbar and the PO date, and the tabbed pane, which
	// takes the remaining height.
	GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
	tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
	tGrayThemeSimplePanel2Layout.setHorizontalGroup(
	    tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
		      .addComponent(customerInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		      .addComponent(supplierToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		      .addComponent(jLabel9)
		      .addGap(0, 0, 0)
		      .addComponent(posSupplyDateField1, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
	    .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
		      .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addComponent(jToolBar14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
					  .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 281, GroupLayout.PREFERRED_SIZE)
					  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					  .addComponent(jSeparator10, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
					  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					  .addComponent(poNumberLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					  .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
		      .addContainerGap())
	    .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 1174, Short.MAX_VALUE)
	);
	tGrayThemeSimplePanel2Layout.setVerticalGroup(
	    tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
		      .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
					  .addGap(66, 66, 66)
					  .addComponent(customerInfoLabel))
				.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
					  .addGap(2, 2, 2)
					  .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
						    .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
							      .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							      .addComponent(jSeparator10)
							      .addComponent(jToolBar4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						    .addComponent(poNumberLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
					  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					  .addComponent(jToolBar14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					  .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
						    .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						    .addComponent(posSupplyDateField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						    .addComponent(supplierToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
		      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		      .addComponent(jTabbedPane1))
	);

	jToolBar1.setBorder(null);
	jToolBar1.setFloatable(false);
	jToolBar1.setOpaque(false);

	savePoDocButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
	savePoDocButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
	savePoDocButton.setText("Save Purchase Order");
	savePoDocButton.setFocusable(false);
	savePoDocButton.setOpaque(false);
	savePoDocButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		savePoDocButtonActionPerformed(evt);
	    }
	});
	jToolBar1.add(savePoDocButton);

	sendPOByEmailButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
	sendPOByEmailButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png")));
	sendPOByEmailButton.setText("Send Order By Email To");
	sendPOByEmailButton.setFocusable(false);
	sendPOByEmailButton.setOpaque(false);
	sendPOByEmailButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		sendPOByEmailButtonActionPerformed(evt);
	    }
	});
	jToolBar1.add(sendPOByEmailButton);

	sourceStaffChoiceCombo2.setFont(UIFonts.get("SEGOE_UI_1_11"));
	// The staff list model feeds this combo. Its selection sets the quotation recipient in
	// newPInvoiceUpdate and is the address used by the send-by-email button.
	sourceStaffChoiceCombo2.setModel(new UserKeyManagementModel());
	sourceStaffChoiceCombo2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	sourceStaffChoiceCombo2.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent evt) {
		sourceStaffChoiceCombo2ItemStateChanged(evt);
	    }
	});
	sourceStaffChoiceCombo2.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		sourceStaffChoiceCombo2ActionPerformed(evt);
	    }
	});
	jToolBar1.add(sourceStaffChoiceCombo2);

	sendPOEmailToSupplierButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
	sendPOEmailToSupplierButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png")));
	sendPOEmailToSupplierButton.setText("Send Order To Supplier");
	sendPOEmailToSupplierButton.setFocusable(false);
	sendPOEmailToSupplierButton.setOpaque(false);
	sendPOEmailToSupplierButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		sendPOEmailToSupplierButtonActionPerformed(evt);
	    }
	});
	jToolBar1.add(sendPOEmailToSupplierButton);
	jToolBar1.add(filler1);

	printPODocButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
	printPODocButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png")));
	printPODocButton.setText("Print");
	printPODocButton.setEnabled(false);
	printPODocButton.setFocusable(false);
	printPODocButton.setOpaque(false);
	printPODocButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		printPODocButtonActionPerformed(evt);
	    }
	});
	jToolBar1.add(printPODocButton);

	cancelInvoiceButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
	cancelInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
	cancelInvoiceButton.setText("Close");
	cancelInvoiceButton.setFocusable(false);
	cancelInvoiceButton.setOpaque(false);
	cancelInvoiceButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		cancelInvoiceButtonActionPerformed(evt);
	    }
	});
	jToolBar1.add(cancelInvoiceButton);
	jToolBar1.add(filler3);

	// The root layout lets the header panel grow in both directions and keeps the bottom toolbar
	// at its preferred height.
	GroupLayout layout = new GroupLayout(this);
	setLayout(layout);
	layout.setHorizontalGroup(
	    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	);
	layout.setVerticalGroup(
	    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(layout.createSequentialGroup()
		      .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		      .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
	);
    }


    /**
     * Ends the order without saving. supplyPODoc is dropped, all rows are cleared, the inherited
     * cancelled flag is set, and then the panel closes.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) { 
	this.supplyPODoc = null;
	tmodel.cleanUp();
	setCancelled(true);
	close();


    }

    /**
     * Opens the inventory picker. A logical-store user gets the picker configured for their store
     * id and anyone else gets the default configuration, and both add purchase menu groups. If the
     * panel reports itself configured, it returns to its table view instead.
     */
    private void addFromInventoryButtonActionPerformed(ActionEvent evt) {

	NiceDialogInteractionManager ops = new NiceDialogInteractionManager ();

	ipanel = new InventoryTablePanel();
	
	if (!ipanel.isConfigured()) {
	    
	    if (UIContext.get().isLogicalStoreUser()) {
		
		String logicStore = UIContext.get().getLogicalStoreId();
		System.out.println("Configuring 1");
		ipanel.configure(logicStore);

		ipanel.addSimpleMenuPurchaseGroups();
		
	    } else {
		System.out.println("Configuring 1");
		ipanel.configure();
		ipanel.addSimpleMenuPurchaseGroups();
		
	    }
	    
	} else {
	    
	    
	    ipanel.returnToTableView();
    	    
	}

	
	// The dialog blocks until it returns. A null result, such as from a dismissed dialog, leaves
	// the table unchanged.
	List <ShopItemView> viewList =(List) ops.takeInputBeforeContinue(ipanel,900,450);

	Global.log(this, viewList);
	
	if (viewList != null) {
	    tmodel.addFromItems(viewList);
	}
    }

    /**
     * Removes only the row under the controller's current selection; with no selection nothing
     * happens.
     */
    private void deleteSelectButtonActionPerformed (ActionEvent evt) { 

	NewSupplyRequestItem view = control.getPresentObject();
	if (view != null) {
	    tmodel.deleteEntry(view);
	}
    }


    private void removeAllButtonActionPerformed (ActionEvent evt) { 

	tmodel.cleanUp();
    }


    /**
     * Shows the shared shipping form in a dialog. Because the same instance is used at save time,
     * edits made here reach the billing address passed to the create operation.
     */
    private void updateInfoDetailsButtonActionPerformed (ActionEvent evt) { 

	NiceDialogInteractionManager ops = new NiceDialogInteractionManager ();
	ops.viewDataBeforeContinue(shippingInfoForm, 313, 500,false,true);
    }


    /**
     * Syncs supplyPODoc online through an event started on the UI context. The button is enabled
     * only after a successful save, so supplyPODoc has been created by then.
     */
    private void publishToWebButtonActionPerformed (ActionEvent evt) { 

	DirectPODocOnlineSyncPlug syncInv = new DirectPODocOnlineSyncPlug (supplyPODoc);
	UIContext.get().startEvent(syncInv);
    
    }

    /**
     * Opens the supplier form on a blank Supplier through a data input action of size 410 by 620.
     * The result is not applied to this order, unlike the add-supplier path in
     * exitAppButton1ActionPerformed.
     */
    private void addSupplierButtonActionPerformed(ActionEvent evt) { 

	CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel ();
	updateForm.setSupplier (new Supplier());
	
	HADataInputAction addExpense  =  new HADataInputAction (updateForm,
								null,
								false,
								new Dimension(410, 620));
	
	HarmonyActionExecutor exec = new HarmonyActionExecutor ();
	exec.executeAction(addExpense);

    }

    /**
     * Resets to a blank order and re-enables saving, which a successful saveRecord leaves
     * disabled.
     */
    private void newInvoiceButtonActionPerformed(ActionEvent evt) { 

	 newPInvoiceUpdate ();
	 savePoDocButton.setEnabled(true);

    }

    private void printPODocButtonActionPerformed(ActionEvent evt) { 


    }

    private void saveInvoiceButton1ActionPerformed(ActionEvent evt) { 


    }

    /**
     * Asks for confirmation only when tmodel reports updated rows. Answering no returns and leaves
     * the form open, while an empty list closes at once through the cancel path.
     */
    private void cancelInvoiceButtonActionPerformed(ActionEvent evt) { 

	List <NewSupplyRequestItem> viewList = tmodel.getUpdatedItems();
	if (!viewList.isEmpty()) {
	   
	    final boolean close = NiceDialogInteractionManager.askQuestion("You have some unsaved entries. Are you sure you want to close the window?");
	    if (close) {
		cancelButtonActionPerformed(evt);

	    }

	    return;
	} else {

	    cancelButtonActionPerformed(evt);
	}

    }




    /**
     * Save path used by the close action. It maps rows the same way as saveRecord but shows no
     * dialogs and makes no supplier check, and nothing here reads the operation's result. Rows are
     * only written when tmodel has updated items, and then supplier and the selected currency must
     * be non-null, since the mapping reads both.
     */
    private void saveWithoutIssues () {

	if (this.supplyPODoc == null) {

	    this.supplyPODoc = new StoreOrder ();
	}
	
	Money smoney  = (Money)currChoiceCombo.getSelectedItem();
	
	List <NewSupplyRequestItem> viewList =tmodel.getUpdatedItems();
	System.out.println("Found items: " + viewList);
	Date invoiceDate = posSupplyDateField1.getDate();
	
	if (!viewList.isEmpty()) {
	
	    
	    // This path builds the batch number from the default supplier's id, not from the chosen
	    // supplier as saveRecord does.
	    Supplier defs  = (new LoadDefaultSupplierOperation()).operate();
	    // The batch tag is today's date formatted by CommonDateUtils.formatDate2 followed by the
	    // supplier id; with id 7 it is that formatted date with "7" appended. The order and every
	    // pack share it.
	    String supbatno = CommonDateUtils.formatDate2(new Date())+defs.getId();

	    this.supplyPODoc.setOrderBatchNo(supbatno);
	    this.supplyPODoc.setOrderRef(poNumber);
	    this.supplyPODoc.setSource("MANUAL");
	    this.supplyPODoc.setDeliveryDueDate(expectedDeliveryDate.getDate());
	    this.supplyPODoc.setOrderDate(posSupplyDateField1.getDate());
	    this.supplyPODoc.setOrderStage("PREORDER");
	    this.supplyPODoc.setPostedToInventory(Boolean.FALSE);
	    this.supplyPODoc.setMarkupRate(markupRateField2.getFloatValue());


	    Double totalItems = 0.0D;
	    
	    List <NewStockPack> pitemspack = new ArrayList <NewStockPack> ();
	    for (NewSupplyRequestItem pitem : viewList) {
		
		System.out.println("Processing..."  + pitem);

		// A row loaded by editStoreOrder brings its existing pack, so that pack is updated; rows
		// added any other way get a new pack.
		NewStockPack pack = pitem.getInternalRef();
		if (pack == null) {
		    
		    pack = new NewStockPack ();
		}
		
		pack.setType(AuditTypes.STOCK_SUPPLY_ORDER);

		totalItems += pitem.getQuantity();
		pack.setOrderedQty(pitem.getQuantity());
		pack.setOrderBudgetPrice(pitem.getUnitPrice());
		pack.setOrderedQty(pitem.getQuantity());
		pack.setBarcode(pitem.getItemCode());
		pack.setCategory(pitem.getItemCategory());
		pack.setSupplierEmail(supplier.getSalesOrderEmail());
		pack.setUnitPurchasedPrice(0L);
		pack.setTotalPurchasedPrice(0L);
		pack.setQuantity(0D);
		pack.setUnitForexCostPrice(0L);
		pack.setExpireDate(CommonDateUtils.nextNYears(3));
		pack.setItemDescription(pitem.getItemTitle());
		pack.setCacheDesc(pitem.getItemTitle());
		pack.setCategoryTagId("");
		pack.setUnitSellingPrice(pitem.getUnitSalePrice());
		pack.setUnitCartonPrice(pitem.getUnitSalePrice());
		pack.setUnitRetailPrice(pitem.getUnitSalePrice());
		pack.setSupplyReference(poNumber);
		pack.setExchangeRate(1.0f);
		pack.setSupplierEmail(supplier.getSalesOrderEmail());
		pack.setExchangeRate(1.0f);
		pack.setCurrency(smoney.getCcCode());
		pack.setUsesManuCode(Boolean.FALSE);
		pack.setManuBarcode(pitem.getItemCode());
		pack.setComesInCarton(Boolean.FALSE);
		pack.setClassType("");
		pack.setRawMaterial(Boolean.FALSE);
		pack.setArrivalDate(new Date());
		pack.setNewStockDate(posSupplyDateField1.getDate());
		pack.setNewStockTime(posSupplyDateField1.getDate());
		pack.setBatchUniqueTag(supbatno);
		
		pitemspack.add(pack);
		
	    }

	    
	    // Same arguments as in saveRecord: packs, supplier, order, current user, PO date, PO
	    // number and billing address.
	    SupplyOrderManagementFlow.CreateSupplyOrderOperation createPo = new SupplyOrderManagementFlow.CreateSupplyOrderOperation (pitemspack, supplier, this.supplyPODoc, UIContext.get().loadCurrentUser(), invoiceDate, poNumber, shippingInfoForm.getBillingAddress());
	    boolean saved = createPo.operate();


	    
	    }
    }
    

    /**
     * Validates, maps each updated row to a NewStockPack and creates the order. The save button is
     * disabled first so a second click cannot submit twice. It is re-enabled on the
     * missing-supplier and empty-list exits, and it stays disabled after a successful save until a
     * new order is started.
     */
    private void saveRecord (boolean ignoreimmediatepost ) { 

	savePoDocButton.setEnabled(false);
	if (this.supplyPODoc == null) {

	    this.supplyPODoc = new StoreOrder ();
	}

	Money smoney  = (Money)currChoiceCombo.getSelectedItem();
	
	List <NewSupplyRequestItem> viewList =tmodel.getUpdatedItems();
	System.out.println("Found items: " + viewList);
	Date invoiceDate = posSupplyDateField1.getDate();
	
	if (!viewList.isEmpty()) {
		   
	    // The supplier is checked only once rows exist, so an empty table reports missing items
	    // even when no supplier is chosen.
	    if (supplier == null) {
		
		NiceDialogInteractionManager.alertInfo("Please choose a supplier account for this document...");
		savePoDocButton.setEnabled(true);
		return;
	    }



	    // The batch tag is the formatted current date followed by the chosen supplier's id. The
	    // order and every pack share it, tying the packs of one save together.
	    String supbatno = CommonDateUtils.formatDate2(new Date())+supplier.getId();
	    
	    // The order is stored as a manual PREORDER, not yet posted to inventory. It takes its
	    // delivery due date and order date from the pickers and its markup from the field.
	    this.supplyPODoc.setOrderBatchNo(supbatno);
	    this.supplyPODoc.setOrderRef(poNumber);
	    this.supplyPODoc.setSource("MANUAL");
	    this.supplyPODoc.setDeliveryDueDate(expectedDeliveryDate.getDate());
	    this.supplyPODoc.setOrderDate(posSupplyDateField1.getDate());
	    this.supplyPODoc.setOrderStage("PREORDER");
	    this.supplyPODoc.setPostedToInventory(Boolean.FALSE);
	    this.supplyPODoc.setMarkupRate(markupRateField2.getFloatValue());


	    Double totalItems = 0.0D;
	    
	    List <NewStockPack> pitemspack = new ArrayList <NewStockPack> ();
	    for (NewSupplyRequestItem pitem : viewList) {
		
		System.out.println("Processing..."  + pitem);

		// Rows loaded by editStoreOrder carry their pack as internal ref, so an edited order
		// updates those same packs; any other row gets a fresh NewStockPack.
		NewStockPack pack = pitem.getInternalRef();
		if (pack == null) {
		    
		    pack = new NewStockPack ();
		}
		
		pack.setType(AuditTypes.STOCK_SUPPLY_ORDER);

		totalItems += pitem.getQuantity();
		pack.setOrderedQty(pitem.getQuantity());
		pack.setOrderBudgetPrice(pitem.getUnitPrice());
		pack.setOrderedQty(pitem.getQuantity());
		pack.setBarcode(pitem.getItemCode());
		pack.setCategory(pitem.getItemCategory());
		pack.setSupplierEmail(supplier.getSalesOrderEmail());
		// Only the ordered quantity and budget price carry the row's numbers. Purchased prices,
		// received quantity and forex cost start at 0, and the expiry date is set three years
		// ahead.
		pack.setUnitPurchasedPrice(0L);
		pack.setTotalPurchasedPrice(0L);
		pack.setQuantity(0D);
		pack.setUnitForexCostPrice(0L);
		pack.setExpireDate(CommonDateUtils.nextNYears(3));
		pack.setItemDescription(pitem.getItemTitle());
		pack.setCacheDesc(pitem.getItemTitle());
		pack.setCategoryTagId("");
		// The row's sale price is copied into the selling, carton and retail price fields alike,
		// so a row with sale price 500 sets all three to 500.
		pack.setUnitSellingPrice(pitem.getUnitSalePrice());
		pack.setUnitCartonPrice(pitem.getUnitSalePrice());
		pack.setUnitRetailPrice(pitem.getUnitSalePrice());
		pack.setSupplyReference(poNumber);
		// The exchange rate is fixed at 1.0 whatever exchangeRateField shows. The currency code
		// comes from the combo selection, which must not be null.
		pack.setExchangeRate(1.0f);
		pack.setSupplierEmail(supplier.getSalesOrderEmail());
		pack.setExchangeRate(1.0f);
		pack.setCurrency(smoney.getCcCode());
		pack.setUsesManuCode(Boolean.FALSE);
		// The item code fills both the barcode and the manufacturer barcode, and usesManuCode is
		// false, so the pack is looked up by its own barcode.
		pack.setManuBarcode(pitem.getItemCode());
		pack.setComesInCarton(Boolean.FALSE);
		pack.setClassType("");
		pack.setRawMaterial(Boolean.FALSE);
		pack.setArrivalDate(new Date());
		// Arrival is stamped with the current time, while the new-stock date and time both take
		// the PO date picker value.
		pack.setNewStockDate(posSupplyDateField1.getDate());
		pack.setNewStockTime(posSupplyDateField1.getDate());
		pack.setBatchUniqueTag(supbatno);
		
		pitemspack.add(pack);
		
	}
	
	    
	    // Creates the order with the packs, supplier, order entity, logged-in user, PO date, PO
	    // number and the shipping form's billing address, and reports success as a boolean.
	    SupplyOrderManagementFlow.CreateSupplyOrderOperation createPo = new SupplyOrderManagementFlow.CreateSupplyOrderOperation (pitemspack, supplier, this.supplyPODoc, UIContext.get().loadCurrentUser(), invoiceDate, poNumber, shippingInfoForm.getBillingAddress());
	    boolean saved = createPo.operate();


	    
	    // After a successful save the user is told, the outside order list reloads if one was
	    // given, saving is locked, and the print and sync buttons are enabled with their print
	    // icons.
	    if (saved) {
		
		
		NiceDialogInteractionManager.alertInfo("Document Saved!");

		if (this.purchaseOrderModel != null) {

		    this.purchaseOrderModel.reloadModel();
		}
		
		savePoDocButton.setEnabled(false);
		printPODocButton.setEnabled(true);
		publishToWebButton.setEnabled(true);
		printPoDocButton.setEnabled(true);
		printPODocButton.setIcon(ImageResources.get().findImageIcon("print16.png"));
		printPoDocButton.setIcon(ImageResources.get().findImageIcon("printout32.png"));

	}

	
	}

	else {
	    // Reached when tmodel reports no updated rows. The save button is re-enabled so the user
	    // can add items and try again.
	    NiceDialogInteractionManager.alertInfo("No items were ordered. Add items and quantities to continue!");
	    savePoDocButton.setEnabled(true);
	}
	
	return;

    }

    /**
     * Save button entry point. It requires a supplier and a non-zero markup before calling
     * saveRecord, so a markup of 0 is refused while 25 passes.
     */
    private void savePoDocButtonActionPerformed(ActionEvent evt) { 

	if (supplier == null) {
	
	    NiceDialogInteractionManager.alertInfo("Please choose a supplier account first...");
	    savePoDocButton.setEnabled(true);
	    return;
	}

	if (markupRateField2.getFloatValue() == 0.0F) {
	    
	    NiceDialogInteractionManager.alertInfo("Please click on terms & conditions and include markup for applying to inventory");
	    savePoDocButton.setEnabled(true);
	    return;
	}

	
	saveRecord (false);

    }

    private void postToInventoryButtonActionPerformed(ActionEvent evt) { 

	
    }

    private void bankListComboActionPerformed(ActionEvent evt) { 

     
    }

    /**
     * Saves through saveRecord without the markup check done by the save button. saveRecord still
     * refuses when no supplier is set.
     */
    private void savePostLaterButtonActionPerformed(ActionEvent evt) { 


	saveRecord (true);
    }

    private void exchangeRateFieldFocusGained(FocusEvent evt) { 

     
    }

    private void exchangeRateFieldFocusLost(FocusEvent evt) { 

    }

    /**
     * Records the chosen currency code in the data binder. On the DESELECTED event it also stores
     * the current rate text under a key built from the deselected item, and on every event it sets
     * the rate field for the selected currency.
     */
    private void currChoiceComboItemStateChanged(ItemEvent evt) { 

	if (currChoiceCombo.getSelectedItem() != null) {

	    HADataBinder.set("inventory.currency", ((Money)currChoiceCombo.getSelectedItem()).getCcCode());
		// JComboBox fires DESELECTED for the old item before SELECTED for the new one. Switching
		// from currency A to B therefore saves A's rate first and then loads B's saved rate, or
		// "1" if none was stored.
		if (evt.getStateChange() == ItemEvent.DESELECTED) {
		    HADataBinder.set("inventory.currency."+evt.getItem(), ""+exchangeRateField.getText());
		}
	    
	}
	
	// Runs on both events and dereferences the selection without a null check, so the combo must
	// always have a selected Money here.
	String curr = ((Money) currChoiceCombo.getSelectedItem()).getCcCode();
	Money money = UIContext.get().getSalesCurrency();
	// When the chosen code matches the sales currency type, ignoring case, the rate is locked at 1
	// and disabled; any other currency enables the field with its saved rate.
	if (curr.equalsIgnoreCase(money.getType())) {
	    exchangeRateField.setEnabled(false);
	    exchangeRateField.setText("1");
	}else {
	exchangeRateField.setEnabled(true);
	exchangeRateField.setText(HADataBinder.get("inventory.currency."+curr, "1"));
	}
	
    }

    private void currChoiceComboFocusGained(FocusEvent evt) { 
     
    }

    private void addFromInventoryButton1ActionPerformed(ActionEvent evt) { 
     

    }

    private void posSupplyDateField1Commit(CommitEvent evt) { 


    }

    private void posSupplyDateField1FocusGained(FocusEvent evt) { 

     
    }

    private void posSupplyDateField1ActionPerformed(ActionEvent evt) { 


    }

    private void storePointCombo1ItemStateChanged(ItemEvent evt) { 
     
    }

    private void storePointCombo1FocusGained(FocusEvent evt) { 

     
    }

    private void addSingleItemRowButtonActionPerformed(ActionEvent evt) { 

	// Appends one blank row for manual entry.
	tmodel.addnewOne();
    
    }

    /**
     * Creates a supplier in a dialog. The new Supplier starts with today's register date, and only
     * a result with no id is treated as new and saved. On success it becomes this order's
     * supplier; a returned supplier that already has an id is ignored.
     */
    private void exitAppButton1ActionPerformed(ActionEvent evt) { 

	NiceDialogInteractionManager ops  = new NiceDialogInteractionManager ();
	
	CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel ();

	Supplier s = new Supplier ();
	s.setRegisterDate(new Date());
	updateForm.setSupplier(s);


	Supplier made  = (Supplier) ops.takeInputBeforeContinue(updateForm, 450, 620);

	if (made != null && made.getId() == null) {
	    ///this means it is new
	    boolean saved = new DefaultSaveDataOperation(made).operate();
	    if (saved) {
		
		ops.notifyAndContinue("Supplier added!");
		setSupplier (made);
	    } else {

		ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
	    }
	   
	    
	}

    }

    /**
     * Lets the user pick from all suppliers, then offers to load the items that supplier recently
     * supplied. The question is asked even when no supplier was picked, but items load only for a
     * picked one. The finished-products and all-supplied buttons are enabled in either case.
     */
    private void exitAppButton2ActionPerformed(ActionEvent evt) { 

	NiceDialogInteractionManager  ops = new NiceDialogInteractionManager ();	
	SimpleJListChoiceInputPanel<Supplier> qt = new SimpleJListChoiceInputPanel();


	ListSupplierOperation listSuppliers = new ListSupplierOperation ();
	qt.setModels(listSuppliers.operate());
	qt.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer <Supplier>() {
		
		public String renderItem(Supplier value) {
		    
		    // Each list entry shows the business name in bold, then the sales order email and
		    // mobile line.
		    return "<b>"+value.getBusinessName()+"</b><br/>"
			+ "Email: "+value.getSalesOrderEmail()+", "
			+ "Mobile: "+value.getSalesOrderMobileLine();
		    
		    
		}
	    });


	    Supplier cc = (Supplier) ops.takeInputBeforeContinue (qt, 400, 469);
	    if (cc != null) {
		    setSupplier(cc);

	    }

	    boolean ask = ops.askBeforeContinue(L.say("Include all products recently supplied by this supplier/vendor?", new String[]{""}), L.say("Yes, Add Them", new String[]{""}), L.say("No, Ignore", new String[]{""}));
		
	    
	    if (ask && cc != null) {
		
		// Accepting replaces the table: existing rows are cleared, then the supplier's items are
		// added. A null product list leaves the current rows in place.
		List <ShopItemView> products = new ListAllItemsSuppliedBySupplierOperation(cc.getId()).operate();
		if (products != null) {
		    
		    this.tmodel.cleanUp();
		    tmodel.addFromItems(products);
		}
		
	    }

	    addSupplierFInishedButton.setEnabled(true);
	    addAllSuppliedItem.setEnabled(true);
    }

    /**
     * Emails the table to the supplier's sales order address. The report summary with the
     * supplier's address and mobile is set on tmodel first, since the email action reads tmodel. A
     * supplier must be set, and an empty address skips sending with no message.
     */
    private void sendPOEmailToSupplierButtonActionPerformed(ActionEvent evt) { 

	String email = supplier.getSalesOrderEmail();
	tmodel.setTableReportSummary("Address: "+supplier.getOfficeAddress()+", "
				+"Mobile: "+supplier.getSalesOrderMobileLine()
				     +". "+"PO Document");
	
	if (!email.isEmpty()) {
	    SendTableReportAsEmailAction emailAction = new SendTableReportAsEmailAction (email, tmodel);
	    
	    HarmonyActionExecutor exec = new  HarmonyActionExecutor ();
	    exec.executeAction(emailAction);
	}
    }

    /**
     * Takes a list of online stock items from the remote search dialog and adds them through the
     * model's online-item path; a null result adds nothing.
     */
    private void searchDistributorButtonActionPerformed(ActionEvent evt) { 

	RemoteInventorySearchTableForm loadGlobal = new RemoteInventorySearchTableForm ();
	NiceDialogInteractionManager ops = new NiceDialogInteractionManager ();
	List <CloudStockItem> viewList =(List) ops.takeInputBeforeContinue(loadGlobal,900,450);

	Global.log(this, viewList);
	
	if (viewList != null) {

	    tmodel.addFromItemsFromOnline(viewList);
	}
    
    }

    private void addTenItemRowButtonActionPerformed(ActionEvent evt) { 

	// Appends ten blank rows in one step.
	tmodel.addnewTen();
    }

    /**
     * Runs the Excel import dialog over a fresh inventory table model and adds the returned
     * entries through the model's Excel path; a null result adds nothing.
     */
    private void uploadFromExcelButtonActionPerformed(ActionEvent evt) { 

	
	GenericInventoryTableModel model = new GenericInventoryTableModel ();
	DirectExcelImportInventoryInputTablePanel imporexcel = new DirectExcelImportInventoryInputTablePanel(model);
	
	NiceDialogInteractionManager ops = new NiceDialogInteractionManager ();
	

	List <InventoryEntry> viewList =(List) ops.takeInputBeforeContinue(imporexcel,900,790);

	Global.log(this, viewList);
	
	if (viewList != null) {
	    tmodel.addFromItemsFromExcel(viewList);
	}

    }

    /**
     * Emails the table to the selected staff member's address. With no staff selected, the email
     * action is built without an address.
     */
    private void sendPOByEmailButtonActionPerformed(ActionEvent evt) { 

	UserKeys staff =  (UserKeys)sourceStaffChoiceCombo2.getSelectedItem();
	if (staff != null) {

	    SendTableReportAsEmailAction emailAction = new SendTableReportAsEmailAction (staff.getEmailAddress(), tmodel);
	    
	    HarmonyActionExecutor exec = new  HarmonyActionExecutor ();
	    exec.executeAction(emailAction);
	} else {

	    SendTableReportAsEmailAction emailAction = new SendTableReportAsEmailAction (tmodel);
	    
	    HarmonyActionExecutor exec = new  HarmonyActionExecutor ();
	    exec.executeAction(emailAction);

	}
	
    }

    private void sourceStaffChoiceCombo2ItemStateChanged(ItemEvent evt) { 
      
    }

    private void sourceStaffChoiceCombo2ActionPerformed(ActionEvent evt) { 
      
    }

    private void paymentDueDateCommit(CommitEvent evt) { 

      
    }

    private void paymentDueDateFocusGained(FocusEvent evt) { 


    }

    private void paymentDueDateActionPerformed(ActionEvent evt) { 

    }

    private void expectedDeliveryDateCommit(CommitEvent evt) { 


    }

    private void expectedDeliveryDateFocusGained(FocusEvent evt) { 

    }

    private void expectedDeliveryDateActionPerformed(ActionEvent evt) { 

    }

    private void storePointComboItemStateChanged(ItemEvent evt) { 

    }

    private void storePointComboFocusGained(FocusEvent evt) { 

    }

    private void markupRateField2FocusGained(FocusEvent evt) { 

    }

    private void markupRateField2FocusLost(FocusEvent evt) { 

    }

    /**
     * Runs on the markup field's action event and pushes the rate into tmodel so rows can apply
     * it. The field's focus handlers do not pass the value on.
     */
    private void markupRateField2ActionPerformed(ActionEvent evt) { 

	Float ff = markupRateField2.getFloatValue();
	tmodel.updateMarkup(ff);
    }

    /**
     * Duplicates the selected row by handing it to the model's add-one path; with no selection
     * nothing is added.
     */
    private void duplicateItemButtonActionPerformed(ActionEvent evt) { 

	 NewSupplyRequestItem view = control.getPresentObject();
	 System.out.println("Duplicating..." + view);
	 if (view != null) {
	     tmodel.addnewOne(view);
	 }
    }

    /**
     * After confirmation, replaces the rows with the finishing products this supplier provides,
     * but only when a supplier is set and the operation returns a list. The two supplier buttons
     * are enabled whatever the answer.
     */
    private void addSupplierFInishedButtonActionPerformed(ActionEvent evt) { 

		NiceDialogInteractionManager  ops = new NiceDialogInteractionManager ();	
		boolean ask = ops.askBeforeContinue(L.say("This will clear existing items and include all finishing products supplied by this supplier/vendor?", new String[]{""}), L.say("Yes, Add Them", new String[]{""}), L.say("No, Ignore", new String[]{""}));
		if (ask && (supplier != null)) {
		    
		    List <ShopItemView> products = new ListAllFinishingStockForSupplierOperation(supplier).operate();
		    if (products != null) {
			
			this.tmodel.cleanUp();
			tmodel.addFromItems(products);
		    }
		    
	    }

	    addSupplierFInishedButton.setEnabled(true);
	    addAllSuppliedItem.setEnabled(true);
	
    }

    private void addAllSuppliedItemActionPerformed(ActionEvent evt) { 

	
	// Lets the model apply quantities from earlier supplies to the current rows.
	tmodel.reuseQuantities();
    }

    private void addAllSuppliedItem1ActionPerformed(ActionEvent evt) { 

    
    }


    
    private JMenuItem jMenuItem1;
    private JPopupMenu jPopupMenu1;
    private JButton publishToWebButton;
    private JButton cancelButton;
    private JButton postToInventoryButton;
    private JButton updateInfoDetailsButton;
    private JButton printPoDocButton;
    private JButton addSupplierButton;
    private JButton saveInvoiceButton1;
    private JLabel payableTotalLabel;
    private JButton savePostLaterButton;
    private JCheckBox addNewBatchCheck;
    private JLabel dateExpireLabel;
    private ButtonGroup buttonGroup1;
    private JButton addFromInventoryButton1;
    private FadeDecimalTextField exchangeRateField;
    private JComboBox currChoiceCombo;
    private JLabel worthLabel2;
    private JLabel worthLabel1;
    private JComboBox bankListCombo;
    private JButton addBankButton;
    private JLabel bankLabel1;
    private JCheckBox checkIssueBox;
    private JCheckBox cashIssueBox;
    private JLabel jLabel7;
    private FadeDecimalTextField amountPaidForSupplyField;
    private JLabel amtSpentLabel;
    private JComboBox storePointCombo1;
    private JLabel catTwoLabel6;
    private JButton searchDistributorButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private JLabel jLabel11;
    private JSeparator jSeparator10;
    private JToolBar jToolBar4;
    private JButton newInvoiceButton;
    private JLabel poNumberLabel;
    private JLabel customerInfoLabel;
    private JToolBar jToolBar14;
    private JButton exitAppButton1;
    private JButton exitAppButton2;
    private JButton addSingleItemRowButton;
    private JButton addTenItemRowButton;
    private JButton uploadFromExcelButton;
    private JButton addFromInventoryButton;
    private JButton duplicateItemButton;
    private JButton deleteSelectButton;
    private JButton removeAllButton;
    private JLabel jLabel9;
    private DatePicker posSupplyDateField1;
    private JTabbedPane jTabbedPane1;
    private PlainWhiteEditableTablePanel itemTable;
    private Theme_000000_HarmonyPanel advancedSettingsPanel;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JTextArea supplierAgreementArea;
    private DatePicker paymentDueDate;
    private JLabel jLabel2;
    private JCheckBox payOnSalesCheck;
    private JLabel jLabel3;
    private DatePicker expectedDeliveryDate;
    private JLabel jLabel4;
    private JComboBox storePointCombo;
    private FadeDecimalTextField markupRateField2;
    private JLabel shelfLabel12;
    private JToolBar supplierToolBar;
    private JButton addSupplierFInishedButton;
    private JButton addAllSuppliedItem;
    private JButton addAllSuppliedItem1;
    private JToolBar jToolBar1;
    private JButton savePoDocButton;
    private JButton sendPOByEmailButton;
    private JComboBox sourceStaffChoiceCombo2;
    private JButton sendPOEmailToSupplierButton;
    private Box.Filler filler1;
    private JButton printPODocButton;
    private JButton cancelInvoiceButton;
    private Box.Filler filler3;

    /**
     * Toolbar action that shows the remote inventory search as a view-only dialog sized 800 by
     * 600. Nothing picked there reaches the order table, unlike
     * searchDistributorButtonActionPerformed, which takes input from the same form.
     */
    private static class FindItemFromGlobalStoreAction extends HAExtendedUIPluginAction {
	
	
	public FindItemFromGlobalStoreAction () {

	    super(L.say("Search Distributors...", new String[]{""}), "picture24.png");
	}
	
	
	public void performAction(NiceDialogInteractionManager ops) {
	    
	    RemoteInventorySearchTableForm loadGlobal = new RemoteInventorySearchTableForm ();
	    ops.viewDataBeforeContinue(loadGlobal,800,600,false);
	    
	}
    }

    /**
     * The captured result for a surrounding dialog: the rows tmodel reports as updated, the same
     * list the save paths read.
     */
    @Override
    public List<NewSupplyRequestItem> inputAfterSubmit() {
	return tmodel.getUpdatedItems();
    }


    @Override
    public void resetPanel() {
	
    }


    @Override
    public void initResources(List<NewSupplyRequestItem> initModel) {
	
    }

}
