/*
 * Collects the lines of a purchase invoice to a supplier in a Swing panel and saves them as
 * pending stock packs under an invoice record. The user picks a supplier in supplierOptionCombo,
 * which calls setSupplier and reloads that supplier's invoices, then creates or selects an invoice
 * record that becomes supplyPODoc. Rows reach the table model tmodel from the inventory picker,
 * online search, the supplier's product lists, a cart or an earlier invoice. saveRecord turns the
 * rows into NewStockPack objects and posts them with the invoice; newPInvoiceUpdate resets the
 * panel to a blank invoice with a fresh PO number, model and table wiring.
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
import com.daldevex.harmony.plugin.accounts.hr.UserKeyManagementModel;
import com.daldevex.harmony.plugin.invoices.FormUpdateOperator;
import com.daldevex.harmony.processplugs.datasync.SupplySingeDataSyncOnlinePlug;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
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
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.RemoteInventorySearchTableForm;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateMyShippingDetailsForm;
import com.daldevex.salespoint.gui.desktop.inventory.models.CloudStockItem;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.models.MoneyComboModel;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.suppliers.CreateBlankPurchaseInvoiceForSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllFinishingStockForSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsSuppliedBySupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForNewStockPackOperation;
import com.daldevex.salespoint.operations.store.PostNewInvoiceBulkEntryAndHoldOperation;

import ha.lang.L;

import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The panel is also the data-capturing component whose result is the edited row list, and it is
 * registered as trigger and selection listener on ItemTableController and itemTable inside
 * newPInvoiceUpdate. Because that method runs again for every new invoice, the registrations are
 * redone each time against the new model and a new controller rather than kept from construction.
 */
public class CreateStorePurchaseInvoiceForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<NewSupplyRequestItem>>, TableContextTriggerListener<NewSupplyRequestItem>, TableItemSelectionListener<NewSupplyRequestItem>, CellUpdatingListener, FormUpdateOperator, FadeDecimalTextField.CashInputFieldListener {

    /**
     * Context manager for the item table's JTable. It is rebuilt on every newPInvoiceUpdate call,
     * and its getPresentObject supplies the row that the duplicate and remove-selected buttons act
     * on, so those buttons follow whichever controller was built last.
     */
    private ItemTableController control;
    /**
     * Purchase order list owned by the caller, set through setPurchaseOrderModel. saveRecord calls
     * reloadModel on it after a successful post, so the caller's list shows the newly saved
     * invoice; it stays null, and no reload happens, when no caller has set it.
     */
    private AbstractDataManagementTableModel<StoreSupply> purchaseOrderModel;
    /**
     * Created once in the constructor and shown again by every click of the delivery-address
     * button, so values entered in it stay in the same form object for as long as this panel
     * lives.
     */
    private CreateMyShippingDetailsForm shippingInfoForm;
    /**
     * Average markup percent taken from settings in newPInvoiceUpdate, stored as a float. It is
     * assigned only when the settings lookup returns a value; when it returns null the field keeps
     * whatever it held before.
     */
    private float markupRate;

    /**
     * Row model behind itemTable. newPInvoiceUpdate replaces it with a new instance instead of
     * clearing it, and every add, delete, duplicate, save and email in this panel goes through
     * whichever instance is current at the time of the call.
     */
    private NewSupplyRequestManageFormModel tmodel;
    /**
     * Transaction id generated per fresh invoice. It appears in poNumberLabel, is set on tmodel,
     * and saveRecord writes it as the invoice's supply number and as every pack's supply
     * reference.
     */
    private String poNumber;
    /**
     * The document that saves post into. It is set by createInvoiceButtonActionPerformed or
     * editStoreSupply and cleared on cancel and on reset.
     */
    private StoreSupply supplyPODoc;
    /**
     * Supplier of the invoice being built. newPInvoiceUpdate sets it to null and setSupplier sets
     * it again; both save paths stop with a message while it is null, and saveRecord reads its id
     * and sales order email for every pack.
     */
    private Supplier supplier;
    /**
     * Inventory picker shown by the Add From Inventory button. A new instance is assigned on each
     * click, so the field refers to the most recently opened picker.
     */
    private InventoryTablePanel ipanel;

    /**
     * initComponents must run first because newPInvoiceUpdate reads sourceStaffChoiceCombo2,
     * itemTable, jPopupMenu1 and the print and publish buttons that it creates. The store point
     * and supplier combos receive their data-backed models only after the blank invoice is set up.
     */
    public CreateStorePurchaseInvoiceForm() {
        initComponents();
        shippingInfoForm = new CreateMyShippingDetailsForm();
        newPInvoiceUpdate();        
        // The shop connection listing is cast to the raw AbstractReadListOperation type so the
        // generic StandardComboModel constructor accepts it; the combo then lists whatever that
        // operation reads.
        storePointCombo1.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListShopConnectionOperation()));
        supplierOptionCombo.setModel(new StandardComboModel<Supplier>(new ListSupplierOperation()));
    }

    /**
     * Returns whatever setPurchaseOrderModel stored, or null when nothing has been set.
     */
    public AbstractDataManagementTableModel<StoreSupply> getPOmodel() {
        return purchaseOrderModel;
    }

    /**
     * Gives saveRecord a caller-owned list to reload after a successful post; passing null turns
     * that reload off again.
     */
    public void setPurchaseOrderModel(AbstractDataManagementTableModel<StoreSupply> poModel) {
        this.purchaseOrderModel = poModel;

    }

    /**
     * Resets the panel to a blank invoice: new PO number, new table model with the store address
     * and quotation recipient, cleared supplier and invoice document, disabled print and publish
     * buttons, and a new table controller. It runs from the constructor and from the new-invoice
     * button. Rows in the previous model are not carried over, because a new model is built rather
     * than the old one being cleared.
     */
    private void newPInvoiceUpdate() {
        Global.log(this, "Using Direct...");
        // The settings key is read with 0.0 passed as the second argument; the null check below
        // covers a lookup that still yields no value.
        Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0.0d);

        Global.log(this, "Markup Value..." + mk);
        // A new id is generated on every call, so each press of the new-invoice button gives the
        // invoice a different PO number.
        this.poNumber = HASettingsRegistry.loadSalesSettings().generateSupplyTransactID();
        this.tmodel = new NewSupplyRequestManageFormModel();
        tmodel.setPoNumber(poNumber);
        // The shipping address always starts as the current store's address from UIContext; the
        // delivery-address form is a separate object this method does not read.
        tmodel.setShippingAddress(UIContext.get().getStoreAddress());
        // The staff member selected at reset time becomes the quotation recipient. With no
        // selection the recipient is left unset on the new model by this method.
        UserKeys admin = (UserKeys) sourceStaffChoiceCombo2.getSelectedItem();
        if (admin != null) {
            tmodel.setInvoiceQuotationTo(admin.getEmailAddress());
        }
        Global.log(this, "Markup Value..." + mk);
        // Only one side changes in each branch: with a value, markupRate is updated and
        // markupRateField2 keeps its text; without one, markupRateField2 is set to zero and
        // markupRate keeps its previous value.
        if (mk != null) {
            markupRate = mk.floatValue();

        } else {
            markupRateField2.setDoubleValue(0d);
        }
        // poNumber is passed as an argument to the localized label text, so the header shows the
        // number generated just above.
        poNumberLabel.setText(L.say("PO/No: #1", poNumber));
        customerInfoLabel.setText("---");

        // With supplier and supplyPODoc both null, a save straight after a reset stops at the
        // supplier check, and then at the invoice-record check until an invoice is created.
        supplier = null;
        supplyPODoc = null;
        // printPODocButton and printPoDocButton are two distinct buttons whose names differ only
        // in letter case; both are turned off here and both are turned back on together only after
        // a successful save.
        this.printPODocButton.setEnabled(false);

        publishToWebButton.setEnabled(false);
        printPoDocButton.setEnabled(false);

        TableModelListener tableModelListener = new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                List<NewSupplyRequestItem> viewList = tmodel.getCurrentItemList();

                long totalCost = 0;
                long totalDiscount = 0;
                for (NewSupplyRequestItem shopItemView : viewList) {
                    totalCost += CommonMathsUtil.multiply(shopItemView.getUnitPrice(), shopItemView.getQuantity());
                }

            }
        };
        // The listener is added to the model created a few lines above, so listeners registered on
        // earlier models stay with those discarded instances.
        tmodel.addTableModelListener(tableModelListener);
        // The controller wraps the item table's JTable with the panel's popup menu and its single
        // menu item. The trigger listener, basket mode and selection listener are all set before
        // configure() is called.
        control = new ItemTableController(itemTable.getCurrentTable(), jPopupMenu1, jMenuItem1);
        control.setTriggerListener(this);
        control.setBasketMode(true);
        control.setSelectionListener(this);
        control.configure();

        Global.log(this, "Using Direct...");
        // itemTable is pointed at the new tmodel here; configureTable also receives this panel as
        // its last argument, and the grid is switched on after configuration.
        itemTable.setSelectionListener(this);
        itemTable.configureTable(true, false, tmodel, this);
        itemTable.getCurrentTable().setShowGrid(true);
    }

    @Override
    public void onItemSelected(NewSupplyRequestItem item, int row, int col) {
        System.out.println("Selected: " + item);
    }

    /**
     * tmodel takes items only as lists, so a single view is wrapped in a one-element list before
     * being handed over.
     */
    public void addItem(ShopItemView view) {
        List<ShopItemView> iList = new ArrayList<ShopItemView>();
        iList.add(view);
        tmodel.addFromItems(iList);
    }

    /**
     * The caller's list is copied into a new ArrayList first, so later additions or removals on
     * the caller's own list do not change the list the model received; the element objects
     * themselves are shared.
     */
    public void addItems(List<ShopItemView> iListview) {
        List<ShopItemView> iList = new ArrayList<ShopItemView>(iListview);
        tmodel.addFromItems(iList);
    }

    /**
     * Builds rows from an earlier invoice: one listing query for its packs, then one item load per
     * pack using the pack id, with the pack quantity set as invoice volume. For example, an
     * invoice with three packs means one list query and three item loads. Existing rows are not
     * cleared first, and supplyPODoc is not changed, so a later save posts under the invoice
     * already held there.
     */
    public void setFromExistingInvoice(StoreSupply storeSupply) {
        List<NewStockPack> itemsrec = new ListAllItemsUnderPurchaseOrderOperation(storeSupply).operate();
        List<ShopItemView> items = new ArrayList<>();
        for (NewStockPack newStockPack : itemsrec) {
            ShopItemView item = new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(newStockPack.getId()).operate();
            item.setInvoiceVolume(newStockPack.getQuantity());
            items.add(item);
        }
        tmodel.addFromItems(items);
        Supplier suppli = storeSupply.getSupplier();
        // storeSupply must carry a supplier, since setSupplier dereferences its argument at once;
        // calling it last makes the header, agreement and due date show that invoice's supplier.
        this.setSupplier(suppli);
    }

    /**
     * Loads every item supplied by the given supplier, looked up by its id, then makes that
     * supplier current; supplier must not be null because its id is read before anything else.
     */
    public void addByBySupplier(Supplier supplier) {
        tmodel.addFromItems(new ListAllItemsSuppliedBySupplierOperation(supplier.getId()).operate());
        this.setSupplier(supplier);
    }

    /**
     * Each cart line becomes one row whose invoice volume equals the cart line's quantity; for
     * example lines with quantities 5 and 3 give two rows with volumes 5 and 3. All rows are
     * handed to tmodel in one call.
     */
    public void addItemsFromCart(List<SalesPackBean> beansItems) {
        List<ShopItemView> iList = new ArrayList<>();
        for (SalesPackBean lineItem : beansItems) {
            ShopItemView view = lineItem.getItem();
            view.setInvoiceVolume(lineItem.getQuantity());
            iList.add(view);
        }
        tmodel.addFromItems(iList);
    }

    @Override
    public void onCashInput(FadeDecimalTextField field, long value) {
       
    }   

    /**
     * Binds the item table, its popup menu and menu item to the base context manager. Right-clicks
     * are written to the log; the panel reads the current row through getPresentObject rather than
     * through these selection hooks.
     */
    private final class ItemTableController extends DefaultHATableContextManager<NewSupplyRequestItem> {

        public ItemTableController(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
            super(refTable, nodeContext, nodePointer);
        }

        @Override
        protected void onRightClicked(NewSupplyRequestItem obj, int row, int col) {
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
    }

    @Override
    public void onItemDoubleClicked(NewSupplyRequestItem item, int row, int col) {

    }

    @Override
    public void onEnterPressed(NewSupplyRequestItem item, int row, int col) {

    }

    @Override
    public void onSaveUIUpdates() {

    }

    @Override
    public void onCancelUIUpdates() {

    }

    @Override
    public void onErrorUIUpdates() {

    }

    /**
     * Makes newSupplier current everywhere the panel shows it: the field read by saveRecord, the
     * header label as "TO: name, email", the model's supplier, the agreement text area and the
     * payment due date. newSupplier must not be null, since its business name is read first. It is
     * called from the supplier combo, from both existing-invoice loaders, from addByBySupplier and
     * from setInventoryModel.
     */
    public void setSupplier(Supplier newSupplier) {
        this.supplier = newSupplier;
        this.customerInfoLabel.setText("TO: " + supplier.getBusinessName() + ", " + supplier.getSalesOrderEmail());
        this.tmodel.setSupplier(supplier);
        // The payment due date is counted forward from today using the supplier's payable period
        // metric and value, and is computed before the try block so only the picker update sits
        // inside it.
        Date paymentDue = CommonDateUtils.getDateFromToday(supplier.getPayablePeriodMetric(), supplier.getPayablePeriodValue());

        this.supplierAgreementArea.setText(newSupplier.getAgreement());
        // DatePicker.setDate declares PropertyVetoException; when a listener vetoes the new date
        // the exception is caught here and the picker keeps its earlier date, while the rest of
        // setSupplier has already run.
        try {
            Date procureDue = CommonDateUtils.getDateFromToday(supplier.getLeadTimePeriodMetric(), supplier.getLeadTimePeriodValue());
            paymentDueDate.setDate(paymentDue);
        } catch (PropertyVetoException ex) {
        }
    }

    /**
     * Opens an existing invoice for editing. supplyPODoc is set first, so a later save posts into
     * this invoice. Each stored pack is wrapped in a request item whose internal reference is the
     * pack itself, and saveRecord reuses that referenced pack instead of creating a new
     * NewStockPack, so saving updates the same pack objects.
     */
    public void editStoreSupply(StoreSupply inv) {
        this.supplyPODoc = inv;
        List<NewStockPack> itemsrec = new ListAllItemsUnderPurchaseOrderOperation(supplyPODoc).operate();
        List<NewSupplyRequestItem> items = new ArrayList<>();
        for (NewStockPack newStockPack : itemsrec) {
            NewSupplyRequestItem requestItem = new NewSupplyRequestItem();
            requestItem.setInternalRef(newStockPack);
            items.add(requestItem);
        }
        tmodel.addFromNewSupplyRequestItem(items);
        Supplier invoiceSupplier = inv.getSupplier();
        this.setSupplier(invoiceSupplier);
    }

    /**
     * Applies the supplier through setSupplier, which also updates the header label, the agreement
     * text and the payment due date.
     */
    public void setInventoryModel(Supplier newSupplier, GenericInventoryTableModel model) {

        setSupplier(newSupplier);
    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {

    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Every component is created before any of them is configured, because later listener,
        // action and layout code refers to fields across the whole form.
        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        publishToWebButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        postToInventoryButton = new javax.swing.JButton();
        updateInfoDetailsButton = new javax.swing.JButton();
        printPoDocButton = new javax.swing.JButton();
        addSupplierButton = new javax.swing.JButton();
        saveInvoiceButton1 = new javax.swing.JButton();
        payableTotalLabel = new javax.swing.JLabel();
        savePostLaterButton = new javax.swing.JButton();
        addNewBatchCheck = new javax.swing.JCheckBox();
        dateExpireLabel = new javax.swing.JLabel();
        buttonGroup1 = new javax.swing.ButtonGroup();
        addFromInventoryButton1 = new javax.swing.JButton();
        exchangeRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        currChoiceCombo = new javax.swing.JComboBox<Money>();
        worthLabel2 = new javax.swing.JLabel();
        worthLabel1 = new javax.swing.JLabel();
        bankListCombo = new javax.swing.JComboBox();
        addBankButton = new javax.swing.JButton();
        bankLabel1 = new javax.swing.JLabel();
        checkIssueBox = new javax.swing.JCheckBox();
        cashIssueBox = new javax.swing.JCheckBox();
        jLabel7 = new javax.swing.JLabel();
        amountPaidForSupplyField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        amtSpentLabel = new javax.swing.JLabel();
        storePointCombo1 = new javax.swing.JComboBox<>();
        catTwoLabel6 = new javax.swing.JLabel();
        searchDistributorButton = new javax.swing.JButton();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jLabel11 = new javax.swing.JLabel();
        jSeparator10 = new javax.swing.JSeparator();
        jToolBar4 = new javax.swing.JToolBar();
        newInvoiceButton = new javax.swing.JButton();
        poNumberLabel = new javax.swing.JLabel();
        customerInfoLabel = new javax.swing.JLabel();
        jToolBar14 = new javax.swing.JToolBar();
        addFromInventoryButton = new javax.swing.JButton();
        addAllSuppliedItem = new javax.swing.JButton();
        addSupplierFInishedButton = new javax.swing.JButton();
        addAllSuppliedItem1 = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        posSupplyDateField1 = new com.michaelbaranov.microba.calendar.DatePicker();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        // String cells in itemTable are edited through an UpperCaseFadeTextField, so text typed
        // into string columns goes through that field rather than the default editor.
        itemTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel(){
            @Override
            public FadeTextField getStringEditorField()
            {
                return new UpperCaseFadeTextField();
            }
        };
        advancedSettingsPanel = new com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        supplierAgreementArea = new javax.swing.JTextArea();
        paymentDueDate = new com.michaelbaranov.microba.calendar.DatePicker();
        jLabel2 = new javax.swing.JLabel();
        payOnSalesCheck = new javax.swing.JCheckBox();
        markupRateField2 = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        shelfLabel12 = new javax.swing.JLabel();
        supplierToolBar = new javax.swing.JToolBar();
        duplicateItemButton = new javax.swing.JButton();
        deleteSelectButton = new javax.swing.JButton();
        removeAllButton = new javax.swing.JButton();
        jToolBar10 = new javax.swing.JToolBar();
        createInvoiceButton = new javax.swing.JButton();
        listItemsForInvoiceButton = new javax.swing.JButton();
        invoiceRecordCombo = new javax.swing.JComboBox<StoreSupply>();
        jToolBar9 = new javax.swing.JToolBar();
        addNewSupplierAction = new javax.swing.JButton();
        supplierOptionCombo = new javax.swing.JComboBox<Supplier>();
        catTwoLabel4 = new javax.swing.JLabel();
        catTwoLabel5 = new javax.swing.JLabel();
        catTwoLabel7 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        savePoDocButton = new javax.swing.JButton();
        sendPOByEmailButton = new javax.swing.JButton();
        sourceStaffChoiceCombo2 = new javax.swing.JComboBox<UserKeys>();
        // Fixed 20-pixel-wide spacer that separates the staff combo from the print button in the
        // bottom toolbar; filler3 gives the same gap after the close button.
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(20, 0), new java.awt.Dimension(20, 0), new java.awt.Dimension(20, 32767));
        printPODocButton = new javax.swing.JButton();
        cancelInvoiceButton = new javax.swing.JButton();
        filler3 = new javax.swing.Box.Filler(new java.awt.Dimension(20, 0), new java.awt.Dimension(20, 0), new java.awt.Dimension(20, 32767));

        jMenuItem1.setText("Selected");
        jPopupMenu1.add(jMenuItem1);

        publishToWebButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        publishToWebButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png"))); // NOI18N
        publishToWebButton.setText("Sync Online");
        publishToWebButton.setFocusable(false);
        publishToWebButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                publishToWebButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelButton.setText("Cancel and Close");
        cancelButton.setFocusable(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        postToInventoryButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        postToInventoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/salesreport24.png"))); // NOI18N
        postToInventoryButton.setText("Post To Inventory");
        postToInventoryButton.setFocusable(false);
        postToInventoryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postToInventoryButtonActionPerformed(evt);
            }
        });

        updateInfoDetailsButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        updateInfoDetailsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/supplier16.png"))); // NOI18N
        updateInfoDetailsButton.setText("Update My Delivery Address");
        updateInfoDetailsButton.setFocusable(false);
        updateInfoDetailsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateInfoDetailsButtonActionPerformed(evt);
            }
        });

        printPoDocButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        printPoDocButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        printPoDocButton.setText("Print PO");
        printPoDocButton.setEnabled(false);
        printPoDocButton.setFocusable(false);

        addSupplierButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        addSupplierButton.setText("Create Supplier...");
        addSupplierButton.setFocusable(false);
        addSupplierButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addSupplierButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addSupplierButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addSupplierButtonActionPerformed(evt);
            }
        });

        saveInvoiceButton1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        saveInvoiceButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png"))); // NOI18N
        saveInvoiceButton1.setText("Download To Excel");
        saveInvoiceButton1.setFocusable(false);
        saveInvoiceButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveInvoiceButton1ActionPerformed(evt);
            }
        });

        payableTotalLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        payableTotalLabel.setText("Total Payable:");
        payableTotalLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 6, 3));

        savePostLaterButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        savePostLaterButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        savePostLaterButton.setText("Save and Post Later");
        savePostLaterButton.setFocusable(false);
        savePostLaterButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                savePostLaterButtonActionPerformed(evt);
            }
        });

        addNewBatchCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        addNewBatchCheck.setText("Add supply as seperate batch items");
        addNewBatchCheck.setToolTipText("Sell out existing items before these");

        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        dateExpireLabel.setForeground(new java.awt.Color(51, 51, 51));
        dateExpireLabel.setText("Update Method");

        addFromInventoryButton1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        addFromInventoryButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        addFromInventoryButton1.setText("Create Stock...");
        addFromInventoryButton1.setFocusable(false);
        addFromInventoryButton1.setOpaque(false);
        addFromInventoryButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addFromInventoryButton1ActionPerformed(evt);
            }
        });

        // The exchange rate field starts at "1". currChoiceComboItemStateChanged later rewrites it
        // and enables or disables it depending on whether the chosen currency is the sales
        // currency.
        exchangeRateField.setText("1");
        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        exchangeRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                exchangeRateFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                exchangeRateFieldFocusLost(evt);
            }
        });

        currChoiceCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        currChoiceCombo.setModel(new MoneyComboModel());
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

        worthLabel2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        worthLabel2.setText("Curr.");

        worthLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        worthLabel1.setText("Exch Rate");

        bankListCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_12"));
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankListCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankListComboActionPerformed(evt);
            }
        });

        // The add-bank action receives bankListCombo, so a bank created through it can be
        // reflected in that combo; the button's text is set after the action, and a later setText
        // overrides any name the action supplies.
        addBankButton.setAction(new com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction(bankListCombo));
        addBankButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        addBankButton.setText("Add Bank");

        bankLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        bankLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bankLabel1.setText("Check Issuance Bank (If Check)");

        // Both check boxes sit in buttonGroup1, so selecting one clears the other; cash starts
        // selected, and the CHECK and CASH action commands identify which one is chosen.
        buttonGroup1.add(checkIssueBox);
        checkIssueBox.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        checkIssueBox.setText("Bank Payment");
        checkIssueBox.setActionCommand("CHECK");
        checkIssueBox.setOpaque(false);

        buttonGroup1.add(cashIssueBox);
        cashIssueBox.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        cashIssueBox.setSelected(true);
        cashIssueBox.setText("Operating Cash");
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);

        jLabel7.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel7.setText("Paid for supply using");

        amountPaidForSupplyField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        amtSpentLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        amtSpentLabel.setText("Initial Payments Made");

        storePointCombo1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        storePointCombo1.setToolTipText("Exchange Rate Currency");
        storePointCombo1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        storePointCombo1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                storePointCombo1ItemStateChanged(evt);
            }
        });
        storePointCombo1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                storePointCombo1FocusGained(evt);
            }
        });

        catTwoLabel6.setDisplayedMnemonic('t');
        catTwoLabel6.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        catTwoLabel6.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel6.setText("<html><p style=\"padding:3px;\">Forward Order To Store Point</p></html>");

        // The button gets both an Action and a separate ActionListener, so one click runs both
        // FindItemFromGlobalStoreAction and searchDistributorButtonActionPerformed. Text and icon
        // set after setAction replace those taken from the action.
        searchDistributorButton.setAction(new FindItemFromGlobalStoreAction());
        searchDistributorButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        searchDistributorButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        searchDistributorButton.setText("Search Onlne...");
        searchDistributorButton.setFocusable(false);
        searchDistributorButton.setOpaque(false);
        searchDistributorButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchDistributorButtonActionPerformed(evt);
            }
        });

        // Outer padding and theme for the panel itself; the theme key set here differs from the
        // key given to advancedSettingsPanel further down.
        setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 15, 16, 15));
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel11.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat32.png"))); // NOI18N
        jLabel11.setText("Create Purchase Invoice from Supplier");

        jSeparator10.setOrientation(javax.swing.SwingConstants.VERTICAL);

        jToolBar4.setBorder(null);
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        newInvoiceButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        newInvoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        newInvoiceButton.setText("Create New Purchase Invoice");
        newInvoiceButton.setFocusable(false);
        newInvoiceButton.setOpaque(false);
        newInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(newInvoiceButton);

        poNumberLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        poNumberLabel.setText("Invoice/No:");

        customerInfoLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        customerInfoLabel.setText("From: Supplier Name");
        customerInfoLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 6, 3));

        jToolBar14.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar14.setFloatable(false);
        jToolBar14.setOpaque(false);

        addFromInventoryButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        addFromInventoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        addFromInventoryButton.setText("Add From Inventory");
        addFromInventoryButton.setFocusable(false);
        addFromInventoryButton.setOpaque(false);
        addFromInventoryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addFromInventoryButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(addFromInventoryButton);

        addAllSuppliedItem.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        addAllSuppliedItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        addAllSuppliedItem.setText("Add All Supplied");
        addAllSuppliedItem.setEnabled(false);
        addAllSuppliedItem.setFocusable(false);
        addAllSuppliedItem.setOpaque(false);
        addAllSuppliedItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addAllSuppliedItemActionPerformed(evt);
            }
        });
        jToolBar14.add(addAllSuppliedItem);

        addSupplierFInishedButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        addSupplierFInishedButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        addSupplierFInishedButton.setText("Add Finished Products");
        addSupplierFInishedButton.setEnabled(false);
        addSupplierFInishedButton.setFocusable(false);
        addSupplierFInishedButton.setOpaque(false);
        addSupplierFInishedButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addSupplierFInishedButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(addSupplierFInishedButton);

        addAllSuppliedItem1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        addAllSuppliedItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        addAllSuppliedItem1.setText("Use Last Supplied Quantity");
        addAllSuppliedItem1.setEnabled(false);
        addAllSuppliedItem1.setFocusable(false);
        addAllSuppliedItem1.setOpaque(false);
        addAllSuppliedItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addAllSuppliedItem1ActionPerformed(evt);
            }
        });
        jToolBar14.add(addAllSuppliedItem1);

        jLabel9.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        jLabel9.setText("Invoice/Date");

        posSupplyDateField1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 2));
        posSupplyDateField1.addCommitListener(new com.michaelbaranov.microba.common.CommitListener() {
            public void commit(com.michaelbaranov.microba.common.CommitEvent evt) {
                posSupplyDateField1Commit(evt);
            }
        });
        posSupplyDateField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                posSupplyDateField1FocusGained(evt);
            }
        });
        posSupplyDateField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                posSupplyDateField1ActionPerformed(evt);
            }
        });

        jTabbedPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));

        // The first tab holds the editable item table; the second tab, added after its layout is
        // built, holds the supplier agreement, markup rate and payment terms.
        jTabbedPane1.addTab("Supplies", itemTable);

        advancedSettingsPanel.setApplyTranspenrencyPanel(false);
        advancedSettingsPanel.setThemeKey("F9F9F9");

        jLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("Supplier Agreements");

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        supplierAgreementArea.setColumns(20);
        supplierAgreementArea.setLineWrap(true);
        supplierAgreementArea.setRows(5);
        supplierAgreementArea.setWrapStyleWord(true);
        supplierAgreementArea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jScrollPane1.setViewportView(supplierAgreementArea);

        paymentDueDate.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 2));
        paymentDueDate.addCommitListener(new com.michaelbaranov.microba.common.CommitListener() {
            public void commit(com.michaelbaranov.microba.common.CommitEvent evt) {
                paymentDueDateCommit(evt);
            }
        });
        paymentDueDate.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                paymentDueDateFocusGained(evt);
            }
        });
        paymentDueDate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                paymentDueDateActionPerformed(evt);
            }
        });

        jLabel2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel2.setText("Payment Due Date");

        payOnSalesCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        payOnSalesCheck.setText("Payment On Sale");
        payOnSalesCheck.setOpaque(false);

        markupRateField2.setToolTipText("Exchange Rate at Purchase");
        markupRateField2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        markupRateField2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                markupRateField2FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                markupRateField2FocusLost(evt);
            }
        });
        markupRateField2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                markupRateField2ActionPerformed(evt);
            }
        });

        shelfLabel12.setDisplayedMnemonic('z');
        shelfLabel12.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel12.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel12.setText("Markup rate (%)");

        // Vertical order in the settings tab is: heading, agreement text (the only part that
        // grows, from a 275-pixel default), markup label and field, then the payment due date
        // alongside the pay-on-sale box.
        javax.swing.GroupLayout advancedSettingsPanelLayout = new javax.swing.GroupLayout(advancedSettingsPanel);
        advancedSettingsPanel.setLayout(advancedSettingsPanelLayout);
        advancedSettingsPanelLayout.setHorizontalGroup(
            advancedSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(advancedSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(advancedSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 939, Short.MAX_VALUE)
                    .addGroup(advancedSettingsPanelLayout.createSequentialGroup()
                        .addGroup(advancedSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 159, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(advancedSettingsPanelLayout.createSequentialGroup()
                                .addComponent(paymentDueDate, javax.swing.GroupLayout.PREFERRED_SIZE, 221, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(payOnSalesCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 153, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(markupRateField2, javax.swing.GroupLayout.PREFERRED_SIZE, 114, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(shelfLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, 114, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        advancedSettingsPanelLayout.setVerticalGroup(
            advancedSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, advancedSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shelfLabel12)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(markupRateField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(advancedSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(advancedSettingsPanelLayout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(paymentDueDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(payOnSalesCheck))
                .addGap(8, 8, 8))
        );

        // The settings tab becomes the second tab, after the Supplies tab that holds itemTable.
        jTabbedPane1.addTab("Other Settings & Terms", advancedSettingsPanel);

        supplierToolBar.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        supplierToolBar.setFloatable(false);
        supplierToolBar.setOpaque(false);

        duplicateItemButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        duplicateItemButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/copy16.png"))); // NOI18N
        duplicateItemButton.setText("Duplicate Selected");
        duplicateItemButton.setFocusable(false);
        duplicateItemButton.setOpaque(false);
        duplicateItemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                duplicateItemButtonActionPerformed(evt);
            }
        });
        supplierToolBar.add(duplicateItemButton);

        deleteSelectButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        deleteSelectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        deleteSelectButton.setText("Remove Selected");
        deleteSelectButton.setFocusable(false);
        deleteSelectButton.setOpaque(false);
        deleteSelectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteSelectButtonActionPerformed(evt);
            }
        });
        supplierToolBar.add(deleteSelectButton);

        removeAllButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        removeAllButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
        removeAllButton.setText("Remove All");
        removeAllButton.setFocusable(false);
        removeAllButton.setOpaque(false);
        removeAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeAllButtonActionPerformed(evt);
            }
        });
        supplierToolBar.add(removeAllButton);

        jToolBar10.setFloatable(false);
        jToolBar10.setOpaque(false);

        createInvoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        createInvoiceButton.setToolTipText("Create a new Supplier Account");
        createInvoiceButton.setFocusable(false);
        createInvoiceButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        createInvoiceButton.setOpaque(false);
        createInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                createInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar10.add(createInvoiceButton);

        listItemsForInvoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoicefile16.png"))); // NOI18N
        listItemsForInvoiceButton.setToolTipText("Create a new Supplier Account");
        listItemsForInvoiceButton.setFocusable(false);
        listItemsForInvoiceButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        listItemsForInvoiceButton.setOpaque(false);
        listItemsForInvoiceButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        listItemsForInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                listItemsForInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar10.add(listItemsForInvoiceButton);

        invoiceRecordCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        invoiceRecordCombo.setToolTipText("Exchange Rate Currency");
        invoiceRecordCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        invoiceRecordCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                invoiceRecordComboItemStateChanged(evt);
            }
        });
        invoiceRecordCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                invoiceRecordComboFocusGained(evt);
            }
        });

        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        addNewSupplierAction.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        addNewSupplierAction.setToolTipText("Create a new category");
        addNewSupplierAction.setFocusable(false);
        addNewSupplierAction.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addNewSupplierAction.setOpaque(false);
        addNewSupplierAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addNewSupplierActionActionPerformed(evt);
            }
        });
        jToolBar9.add(addNewSupplierAction);

        supplierOptionCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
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

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        catTwoLabel4.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose Supplier Account</p></html>");

        catTwoLabel5.setDisplayedMnemonic('t');
        catTwoLabel5.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        catTwoLabel5.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel5.setText("Choose Supplier");

        catTwoLabel7.setDisplayedMnemonic('t');
        catTwoLabel7.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        catTwoLabel7.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel7.setText("Add Invoice No");

        // Header layout from top to bottom: title with separator, PO label and the new-invoice
        // toolbar; the supplier row with its add button and item-source toolbar; the invoice row
        // with its buttons, row toolbar and invoice date; the supplier info label; and finally the
        // tabs, which take the remaining height.
        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 970, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 281, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator10, javax.swing.GroupLayout.PREFERRED_SIZE, 9, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(poNumberLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(catTwoLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(catTwoLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                                .addComponent(invoiceRecordCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar10, javax.swing.GroupLayout.PREFERRED_SIZE, 69, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(supplierToolBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel9)
                                .addGap(0, 0, 0)
                                .addComponent(posSupplyDateField1, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                                .addComponent(supplierOptionCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar9, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar14, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
            .addComponent(customerInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                    .addGap(442, 442, 442)
                    .addComponent(catTwoLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 187, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(442, Short.MAX_VALUE)))
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(jLabel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jSeparator10)
                        .addComponent(jToolBar4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(poNumberLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar14, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(supplierOptionCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(catTwoLabel5)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar9, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(invoiceRecordCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(catTwoLabel7))
                    .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                        .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(posSupplyDateField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(supplierToolBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jToolBar10, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerInfoLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1))
            .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                    .addGap(286, 286, 286)
                    .addComponent(catTwoLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(287, Short.MAX_VALUE)))
        );

        // Bottom toolbar holding, in order: save, email, the recipient staff combo, a spacer,
        // print, close and a trailing spacer.
        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        savePoDocButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        savePoDocButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        savePoDocButton.setText("Create Purchase Invoice");
        savePoDocButton.setFocusable(false);
        savePoDocButton.setOpaque(false);
        savePoDocButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                savePoDocButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(savePoDocButton);

        sendPOByEmailButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        sendPOByEmailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png"))); // NOI18N
        sendPOByEmailButton.setText("Share Invoice By Email To");
        sendPOByEmailButton.setFocusable(false);
        sendPOByEmailButton.setOpaque(false);
        sendPOByEmailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendPOByEmailButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(sendPOByEmailButton);

        sourceStaffChoiceCombo2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The staff combo's selection serves two purposes: it becomes the quotation recipient in
        // newPInvoiceUpdate and the address the email button sends to.
        sourceStaffChoiceCombo2.setModel(new UserKeyManagementModel());
        sourceStaffChoiceCombo2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        sourceStaffChoiceCombo2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                sourceStaffChoiceCombo2ItemStateChanged(evt);
            }
        });
        sourceStaffChoiceCombo2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sourceStaffChoiceCombo2ActionPerformed(evt);
            }
        });
        jToolBar1.add(sourceStaffChoiceCombo2);
        jToolBar1.add(filler1);

        printPODocButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printPODocButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        printPODocButton.setText("Print");
        printPODocButton.setEnabled(false);
        printPODocButton.setFocusable(false);
        printPODocButton.setOpaque(false);
        printPODocButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printPODocButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(printPODocButton);

        cancelInvoiceButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelInvoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelInvoiceButton.setText("Close");
        cancelInvoiceButton.setFocusable(false);
        cancelInvoiceButton.setOpaque(false);
        cancelInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelInvoiceButton);
        jToolBar1.add(filler3);

        // The header panel stretches in both directions, and the bottom toolbar keeps its
        // preferred height beneath it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clears the invoice document and all rows before marking the panel cancelled and closing it.
     * The close button reaches this method as well, after its unsaved-entries check.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        supplyPODoc = null;
        this.tmodel.cleanUp();
        setCancelled(true);
        close();

    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Shows an inventory picker in a 900 by 450 dialog and adds whatever list it returns. A picker
     * that is not yet configured is configured for the user's logical store when UIContext reports
     * a logical-store user, and without a store otherwise; both branches add the purchase-group
     * menu. An already configured picker goes back to its table view. A null result adds nothing.
     */
    private void addFromInventoryButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addFromInventoryButtonActionPerformed

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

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
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipanel, 900, 450);

        Global.log(CreateStorePurchaseInvoiceForm.this, viewList);
        if (viewList != null) {
            tmodel.addFromItems(viewList);
        }
    }//GEN-LAST:event_addFromInventoryButtonActionPerformed

    /**
     * Removes only the controller's current row; when no row is current, nothing happens.
     */
    private void deleteSelectButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteSelectButtonActionPerformed
        NewSupplyRequestItem view = this.control.getPresentObject();
        if (view != null) {
            tmodel.deleteEntry(view);
        }
    }//GEN-LAST:event_deleteSelectButtonActionPerformed

    /**
     * Clears the rows but keeps the supplier, supplyPODoc and PO number, so rows added afterwards
     * still belong to the same invoice.
     */
    private void removeAllButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeAllButtonActionPerformed
        tmodel.cleanUp();
    }//GEN-LAST:event_removeAllButtonActionPerformed

    /**
     * Shows the single shippingInfoForm in a 313 by 500 dialog, so earlier edits to the delivery
     * address are still there on the next opening.
     */
    private void updateInfoDetailsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_updateInfoDetailsButtonActionPerformed

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.viewDataBeforeContinue(shippingInfoForm, 313, 500, false, true);

    }//GEN-LAST:event_updateInfoDetailsButtonActionPerformed

    /**
     * Starts an online sync event for supplyPODoc. The button is turned on only after saveRecord
     * succeeds, at which point supplyPODoc holds the invoice that was just posted.
     */
    private void publishToWebButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_publishToWebButtonActionPerformed
        UIContext.get().startEvent(new SupplySingeDataSyncOnlinePlug(supplyPODoc));

    }//GEN-LAST:event_publishToWebButtonActionPerformed

    /**
     * Opens the supplier form on a blank Supplier in a 410 by 620 input dialog run through the
     * action executor; this handler does not refresh supplierOptionCombo afterwards.
     */
    private void addSupplierButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addSupplierButtonActionPerformed

        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        updateForm.setSupplier(new Supplier());

        HADataInputAction addExpense = new HADataInputAction(updateForm, null, false, new Dimension(410, 620));

        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(addExpense);
    }//GEN-LAST:event_addSupplierButtonActionPerformed

    /**
     * Resets to a blank invoice and turns the save button back on; after a successful save this is
     * the place where that button is enabled again.
     */
    private void newInvoiceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newInvoiceButtonActionPerformed
        newPInvoiceUpdate();
        savePoDocButton.setEnabled(true);

    }//GEN-LAST:event_newInvoiceButtonActionPerformed

    private void printPODocButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printPODocButtonActionPerformed

    }//GEN-LAST:event_printPODocButtonActionPerformed

    private void saveInvoiceButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveInvoiceButton1ActionPerformed

    }//GEN-LAST:event_saveInvoiceButton1ActionPerformed

    /**
     * Asks for confirmation only when getUpdatedItems returns rows; declining leaves the panel
     * open with its rows intact, and an empty list closes without asking.
     */
    private void cancelInvoiceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelInvoiceButtonActionPerformed
        List<NewSupplyRequestItem> viewList = this.tmodel.getUpdatedItems();
        if (!viewList.isEmpty()) {
            boolean close = NiceDialogInteractionManager.askQuestion("You have some unsaved entries. Are you sure you want to close the window?");
            if (close) {
                this.cancelButtonActionPerformed(evt);
            }
        } else {
            this.cancelButtonActionPerformed(evt);
        }
    }//GEN-LAST:event_cancelInvoiceButtonActionPerformed

    /**
     * Saves the table rows as stock packs under supplyPODoc. The save button is disabled first so
     * a second click cannot post the same rows twice. Each early exit re-enables it. supplyPODoc
     * must already be set, by createInvoiceButtonActionPerformed or editStoreSupply, or the save
     * stops with a message. A currency must also be selected in currChoiceCombo,
     * since every pack reads its code. The ignoreimmediatepost flag is passed by both save
     * buttons.
     */
    private void saveRecord(boolean ignoreimmediatepost) {
        savePoDocButton.setEnabled(false);
        Money smoney = (Money) currChoiceCombo.getSelectedItem();

        // Only the rows getUpdatedItems returns are saved, which is the same list the close button
        // checks for unsaved entries.
        List<NewSupplyRequestItem> viewList = this.tmodel.getUpdatedItems();
        System.out.println("Found items: " + viewList);
        Date mfgdate = posSupplyDateField1.getDate();
        if (!viewList.isEmpty()) {
            if (supplier == null) {
                NiceDialogInteractionManager.alertInfo("Please choose a supplier account for this document...");
                savePoDocButton.setEnabled(true);
                return;
            }
            if (supplyPODoc == null) {
                NiceDialogInteractionManager.alertInfo("Please create an invoice record for this document...");
                savePoDocButton.setEnabled(true);
                return;
            }
            // The batch reference is the formatted current date followed directly by the supplier
            // id with no separator; for supplier id 42 it ends in "42". It becomes the invoice's
            // supply reference and the batch tag of every pack in this save.
            String supbatno = CommonDateUtils.formatDate2(new java.util.Date()) + supplier.getId();
            supplyPODoc.setSupplyReference(supbatno);
            // The invoice is stamped before any pack is built: PO number as supply number, order
            // date from the invoice date picker, stage PREORDER, and posted-to-inventory false.
            supplyPODoc.setSupplyNo(poNumber);
            supplyPODoc.setOrderDate(posSupplyDateField1.getDate());
            supplyPODoc.setOrderStage("PREORDER");
            supplyPODoc.setPostedToInventory(Boolean.FALSE);
            // Running sum of ordered quantities; rows of 5 and 2.5 give 7.5.
            Double totalItems = 0d;
            List<NewStockPack> pitemspack = new ArrayList<>();
            for (NewSupplyRequestItem pitem : viewList) {
                System.out.println("Processing..." + pitem);
                // Rows built by editStoreSupply carry their stored pack and are updated in place;
                // rows from every other source have no pack yet and get a new NewStockPack.
                NewStockPack pack = pitem.getInternalRef();
                if (pack == null) {
                    pack = new NewStockPack();
                }
                // Every pack is marked as pending new stock, matching the invoice's PREORDER stage
                // set above.
                pack.setType(AuditTypes.NEW_STOCK_PENDING);
                totalItems += pitem.getQuantity();
                // Ordered quantity and budget unit price come from the row, and the row's item
                // code serves as the barcode.
                pack.setOrderedQty(pitem.getQuantity());
                pack.setOrderBudgetPrice(pitem.getUnitPrice());
                pack.setOrderedQty(pitem.getQuantity());
                pack.setBarcode(pitem.getItemCode());
                pack.setCategory(pitem.getItemCategory());
                pack.setSupplierEmail(supplier.getSalesOrderEmail());

                // Purchased prices, held quantity and forex cost are set to zero while the ordered
                // fields carry the row's numbers; this also overwrites those values on packs
                // reused from editStoreSupply.
                pack.setUnitPurchasedPrice(0L);
                pack.setTotalPurchasedPrice(0L);
                pack.setQuantity(0d);
                pack.setUnitForexCostPrice(0L);

                // Expiry is set three years ahead of the current date for every pack, whatever the
                // item.
                pack.setExpireDate(CommonDateUtils.nextNYears(3));
                pack.setItemDescription(pitem.getItemTitle());
                pack.setCacheDesc(pitem.getItemTitle());
                pack.setCategoryTagId("");

                // Selling, carton and retail prices all receive the row's single unit sale price.
                pack.setUnitSellingPrice(pitem.getUnitSalePrice());
                pack.setUnitCartonPrice(pitem.getUnitSalePrice());
                pack.setUnitRetailPrice(pitem.getUnitSalePrice());
                // Packs use poNumber as their supply reference, while the invoice's supply
                // reference and each pack's batch tag use the date-plus-supplier-id value built
                // above.
                pack.setSupplyReference(poNumber);
                // The pack's exchange rate is the constant 1, and the currency is the code of the
                // Money selected in currChoiceCombo.
                pack.setExchangeRate(1f);
                pack.setSupplierEmail(supplier.getSalesOrderEmail());
                pack.setExchangeRate(1f);
                pack.setCurrency(smoney.getCcCode());
                // The manufacturer barcode is the row's item code, and the manufacturer-code,
                // carton and raw-material flags are all false.
                pack.setUsesManuCode(Boolean.FALSE);
                pack.setManuBarcode(pitem.getItemCode());
                pack.setComesInCarton(Boolean.FALSE);
                pack.setClassType("");
                pack.setRawMaterial(Boolean.FALSE);
                // Arrival is the moment of saving, while the new-stock date and time both come
                // from the invoice date picker.
                pack.setArrivalDate(new java.util.Date());
                pack.setNewStockDate(posSupplyDateField1.getDate());
                pack.setNewStockTime(posSupplyDateField1.getDate());
                pack.setBatchUniqueTag(supbatno);
                // The pack is added to the list before its item is set; the list holds the same
                // object, so the item is still present when the list is posted. The row must have
                // an item, because loadItemObject is called on it.
                pitemspack.add(pack);
                pack.setItem(pitem.getItem().loadItemObject());
            }

            // The current user is loaded twice and passed both as the poster and as the approver.
            UserKeys user = UIContext.get().loadCurrentUser();
            UserKeys approvals = UIContext.get().loadCurrentUser();

            // The invoice, supplier, packs and both users are handed to a single bulk operation
            // whose boolean result decides which message and button states follow.
            PostNewInvoiceBulkEntryAndHoldOperation postbulk = new PostNewInvoiceBulkEntryAndHoldOperation(supplyPODoc, supplier, pitemspack, user, approvals, false);

            boolean saved = postbulk.operate();
            // The print and publish buttons become usable only after a successful post. The save
            // button then stays off until newInvoiceButton starts a fresh invoice; a failed post
            // turns it back on. The purchase order list is reloaded only when a caller supplied
            // one through setPurchaseOrderModel.
            if (saved) {
                NiceDialogInteractionManager.alertInfo("Document Saved!");
                if (purchaseOrderModel != null) {
                    purchaseOrderModel.reloadModel();
                }
                savePoDocButton.setEnabled(false);
                printPODocButton.setEnabled(true);
                publishToWebButton.setEnabled(true);
                printPoDocButton.setEnabled(true);
                printPODocButton.setIcon(ImageResources.get().findImageIcon("print16.png"));
                printPoDocButton.setIcon(ImageResources.get().findImageIcon("printout32.png"));
            } else {
                NiceDialogInteractionManager.alertInfo("Unable to save document. Please try again.");
                savePoDocButton.setEnabled(true);
            }
        } else {
            NiceDialogInteractionManager.alertInfo("No items were ordered. Add items and quantities to continue!");
            savePoDocButton.setEnabled(true);

        }
    }

    /**
     * Checks for a supplier before saveRecord does, so the message asks for a supplier first and
     * the save button stays enabled.
     */
    private void savePoDocButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_savePoDocButtonActionPerformed
        if (supplier == null) {
            NiceDialogInteractionManager.alertInfo("Please choose a supplier account first...");
            savePoDocButton.setEnabled(true);
            return;
        }
        saveRecord(false);
    }//GEN-LAST:event_savePoDocButtonActionPerformed

    private void postToInventoryButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_postToInventoryButtonActionPerformed

    }//GEN-LAST:event_postToInventoryButtonActionPerformed

    private void bankListComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bankListComboActionPerformed

    }//GEN-LAST:event_bankListComboActionPerformed

    /**
     * Runs the same save as the main save button, passing true as the flag.
     */
    private void savePostLaterButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_savePostLaterButtonActionPerformed
        saveRecord(true);
    }//GEN-LAST:event_savePostLaterButtonActionPerformed

    private void exchangeRateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusGained

    }//GEN-LAST:event_exchangeRateFieldFocusGained

    private void exchangeRateFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusLost

    }//GEN-LAST:event_exchangeRateFieldFocusLost

    /**
     * Stores the chosen currency code, and on deselection the current rate text keyed by the
     * currency being left. For the sales currency the rate is forced to 1 and locked. Any other
     * currency gets its stored rate back, or "1" when none was stored.
     */
    private void currChoiceComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_currChoiceComboItemStateChanged
        // When the selection moves, the combo fires DESELECTED for the old currency before
        // SELECTED for the new one, so the old rate is stored before the new one is loaded. For
        // example, leaving a currency whose field shows "410" stores "410" under its code, and
        // choosing it again later restores "410".
        if (evt.getStateChange() == java.awt.event.ItemEvent.DESELECTED) {
            HADataBinder.set("inventory.currency." + ((Money) evt.getItem()).getCcCode(), "" + exchangeRateField.getText());
            return;
        }
        if (currChoiceCombo.getSelectedItem() != null) {
            HADataBinder.set("inventory.currency", ((Money) currChoiceCombo.getSelectedItem()).getCcCode());
        }
        // The chosen code is compared, ignoring case, with the type of the sales currency from
        // UIContext.
        String curr = ((Money) currChoiceCombo.getSelectedItem()).getCcCode();
        Money money = UIContext.get().getSalesCurrency();
        if (curr.equalsIgnoreCase(money.getType())) {
            exchangeRateField.setEnabled(false);
            exchangeRateField.setText("1");
        } else {
            exchangeRateField.setEnabled(true);
            exchangeRateField.setText(HADataBinder.get("inventory.currency." + curr, "1"));
        }
    }//GEN-LAST:event_currChoiceComboItemStateChanged

    private void currChoiceComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_currChoiceComboFocusGained

    }//GEN-LAST:event_currChoiceComboFocusGained

    private void addFromInventoryButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addFromInventoryButton1ActionPerformed
    }//GEN-LAST:event_addFromInventoryButton1ActionPerformed

    private void posSupplyDateField1Commit(com.michaelbaranov.microba.common.CommitEvent evt) {//GEN-FIRST:event_posSupplyDateField1Commit


    }//GEN-LAST:event_posSupplyDateField1Commit

    private void posSupplyDateField1FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_posSupplyDateField1FocusGained

    }//GEN-LAST:event_posSupplyDateField1FocusGained

    private void posSupplyDateField1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_posSupplyDateField1ActionPerformed

    }//GEN-LAST:event_posSupplyDateField1ActionPerformed

    private void storePointCombo1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_storePointCombo1ItemStateChanged

    }//GEN-LAST:event_storePointCombo1ItemStateChanged

    private void storePointCombo1FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_storePointCombo1FocusGained

    }//GEN-LAST:event_storePointCombo1FocusGained

    /**
     * Opens the remote search form in a 900 by 450 input dialog and adds the returned online items
     * through the model's online-item entry point; a null result adds nothing.
     */
    private void searchDistributorButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_searchDistributorButtonActionPerformed
        
        RemoteInventorySearchTableForm loadGlobal = new RemoteInventorySearchTableForm();
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        List<CloudStockItem> viewList = (List<CloudStockItem>) ops.takeInputBeforeContinue(loadGlobal, 900, 450);
        Global.log(this, viewList);

        if (viewList != null) {
            tmodel.addFromItemsFromOnline(viewList);
        }

    }//GEN-LAST:event_searchDistributorButtonActionPerformed

    /**
     * With a staff member selected, the table model is emailed to that member's address; otherwise
     * the action is built from the model alone. Both branches run through a new action executor.
     */
    private void sendPOByEmailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sendPOByEmailButtonActionPerformed
        UserKeys staff = (UserKeys) sourceStaffChoiceCombo2.getSelectedItem();
        if (staff != null) {
            SendTableReportAsEmailAction emailAction = new SendTableReportAsEmailAction(staff.getEmailAddress(), tmodel);
            HarmonyActionExecutor exec = new HarmonyActionExecutor();
            exec.executeAction(emailAction);
        } else {
            SendTableReportAsEmailAction emailAction = new SendTableReportAsEmailAction(tmodel);
            HarmonyActionExecutor exec = new HarmonyActionExecutor();
            exec.executeAction(emailAction);
        }
    }//GEN-LAST:event_sendPOByEmailButtonActionPerformed

    private void sourceStaffChoiceCombo2ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_sourceStaffChoiceCombo2ItemStateChanged

    }//GEN-LAST:event_sourceStaffChoiceCombo2ItemStateChanged

    private void sourceStaffChoiceCombo2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sourceStaffChoiceCombo2ActionPerformed

    }//GEN-LAST:event_sourceStaffChoiceCombo2ActionPerformed

    private void paymentDueDateCommit(com.michaelbaranov.microba.common.CommitEvent evt) {//GEN-FIRST:event_paymentDueDateCommit

    }//GEN-LAST:event_paymentDueDateCommit

    private void paymentDueDateFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_paymentDueDateFocusGained

    }//GEN-LAST:event_paymentDueDateFocusGained

    private void paymentDueDateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_paymentDueDateActionPerformed

    }//GEN-LAST:event_paymentDueDateActionPerformed

    /**
     * Adds another row based on the controller's current row; nothing happens when no row is
     * current.
     */
    private void duplicateItemButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_duplicateItemButtonActionPerformed
        NewSupplyRequestItem view = this.control.getPresentObject();
        System.out.println("Duplicating..." + view);
        if (view != null) {
            tmodel.addnewOne(view);
        }
    }//GEN-LAST:event_duplicateItemButtonActionPerformed

    /**
     * Replaces the rows only when the user confirms, a supplier is set and the product lookup
     * returns a list; the old rows are cleared just before the new ones are added. Whatever the
     * answer, this button and addAllSuppliedItem are enabled afterwards.
     */
    private void addSupplierFInishedButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addSupplierFInishedButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        boolean ask = ops.askBeforeContinue(L.say("This will clear existing items and include all finishing products supplied by this supplier/vendor?", ""), L.say("Yes, Add Them", ""), L.say("No, Ignore", ""));
        if (ask && supplier != null) {
            List<ShopItemView> products = new ListAllFinishingStockForSupplierOperation(supplier).operate();
            if (products != null) {
                tmodel.cleanUp();
                tmodel.addFromItems(products);
            }
        }
        addSupplierFInishedButton.setEnabled(true);
        addAllSuppliedItem.setEnabled(true);
    }//GEN-LAST:event_addSupplierFInishedButtonActionPerformed

    /**
     * Asks the model to reuse earlier quantities on its current rows.
     */
    private void addAllSuppliedItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addAllSuppliedItemActionPerformed
        tmodel.reuseQuantities();
    }//GEN-LAST:event_addAllSuppliedItemActionPerformed

    private void addAllSuppliedItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addAllSuppliedItem1ActionPerformed

    }//GEN-LAST:event_addAllSuppliedItem1ActionPerformed

    /**
     * Pressing Enter in the markup field passes its value to the model's updateMarkup, which
     * applies it to the current rows.
     */
    private void markupRateField2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_markupRateField2ActionPerformed
        Float markup = markupRateField2.getFloatValue();
        this.tmodel.updateMarkup(markup);

    }//GEN-LAST:event_markupRateField2ActionPerformed

    private void markupRateField2FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_markupRateField2FocusLost
    }//GEN-LAST:event_markupRateField2FocusLost

    private void markupRateField2FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_markupRateField2FocusGained

    }//GEN-LAST:event_markupRateField2FocusGained

    /**
     * Opens the invoice-record form for the supplier selected in supplierOptionCombo in a 450 by
     * 620 input dialog. A returned record is saved together with that supplier and the current
     * user. On success the invoice combo reloads that supplier's invoices, selects the saved one,
     * and supplyPODoc becomes the saved record, which saveRecord requires. A null save result
     * shows a reference-collision message and leaves supplyPODoc unchanged.
     */
    private void createInvoiceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_createInvoiceButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        CreateInvoiceRecordFormPanel updateForm = new CreateInvoiceRecordFormPanel();

        Supplier selectedSupplier = (Supplier) supplierOptionCombo.getSelectedItem();
        updateForm.setSupplier(selectedSupplier);

        StoreSupply made = (StoreSupply) ops.takeInputBeforeContinue(updateForm, 450, 620);
        System.out.println("Invoice: " + made);
        if (made != null) {
            StoreSupply saved = new CreateBlankPurchaseInvoiceForSupplierOperation(selectedSupplier, UIContext.get().loadCurrentUser(), made).operate();
            System.out.println("Invoice 2: " + made + ", saved: " + saved);
            if (saved != null) {
                invoiceRecordCombo.setModel(new StandardComboModel<StoreSupply>(new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(selectedSupplier)));
                invoiceRecordCombo.setSelectedItem(saved);
                supplyPODoc = saved;
            } else {
                ops.notifyAndContinue("Unable to create invoice due to reference collisions. Please check again");
            }
        }
    }//GEN-LAST:event_createInvoiceButtonActionPerformed

    /**
     * Shows the packs of the selected invoice in a 1000 by 600 report table; with no invoice
     * selected nothing opens.
     */
    private void listItemsForInvoiceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_listItemsForInvoiceButtonActionPerformed

        StoreSupply supply = (StoreSupply) invoiceRecordCombo.getSelectedItem();
        if (supply != null) {
            ListAllItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation(supply);
            DirectMiniNewStockReportTableModel dstock = new DirectMiniNewStockReportTableModel(supply, itemsrec);
            TableReportPlainPanel cashierReportTable = new TableReportPlainPanel(dstock);

            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            ops.viewDataBeforeContinue(cashierReportTable, 1000, 600, false);
        }
    }//GEN-LAST:event_listItemsForInvoiceButtonActionPerformed

    private void invoiceRecordComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_invoiceRecordComboItemStateChanged
    }//GEN-LAST:event_invoiceRecordComboItemStateChanged

    private void invoiceRecordComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_invoiceRecordComboFocusGained

    }//GEN-LAST:event_invoiceRecordComboFocusGained

    /**
     * Opens the supplier form on a blank Supplier whose register date is now, in a 432 by 620
     * input dialog. Only a returned supplier without an id is saved. After a successful save the
     * supplier combo reloads and selects the new supplier when the reloaded list holds an equal
     * entry; that selection change runs the combo's item listener, which calls setSupplier and
     * reloads the invoice list.
     */
    private void addNewSupplierActionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addNewSupplierActionActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier s = new Supplier();
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);

        Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 432, 620);
        if (made != null) {
            if (made.getId() == null) {
                boolean saved = new DefaultSaveDataOperation(made).operate();
                if (saved) {
                    this.supplierOptionCombo.setModel(new StandardComboModel<Supplier>(new ListSupplierOperation()));
                    supplierOptionCombo.setSelectedItem(made);

                } else {
                    
                    ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
                }
            }
        }
    }//GEN-LAST:event_addNewSupplierActionActionPerformed

    /**
     * Runs for every item event, both DESELECTED and SELECTED, so one change of supplier runs it
     * twice. Each run reads the combo's current selection, which is already the new supplier,
     * reloads that supplier's invoices into invoiceRecordCombo and makes it current through
     * setSupplier.
     */
    private void supplierOptionComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_supplierOptionComboItemStateChanged
        
        Supplier sup = (Supplier) supplierOptionCombo.getSelectedItem();
        invoiceRecordCombo.setModel(new StandardComboModel<StoreSupply>(new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(sup)));
        this.setSupplier(sup);

    }//GEN-LAST:event_supplierOptionComboItemStateChanged

    private void supplierOptionComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_supplierOptionComboFocusGained

    }//GEN-LAST:event_supplierOptionComboFocusGained
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addAllSuppliedItem;
    private javax.swing.JButton addAllSuppliedItem1;
    private javax.swing.JButton addBankButton;
    private javax.swing.JButton addFromInventoryButton;
    private javax.swing.JButton addFromInventoryButton1;
    private javax.swing.JCheckBox addNewBatchCheck;
    private javax.swing.JButton addNewSupplierAction;
    private javax.swing.JButton addSupplierButton;
    private javax.swing.JButton addSupplierFInishedButton;
    private com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel advancedSettingsPanel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField amountPaidForSupplyField;
    private javax.swing.JLabel amtSpentLabel;
    private javax.swing.JLabel bankLabel1;
    private javax.swing.JComboBox bankListCombo;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton cancelInvoiceButton;
    private javax.swing.JCheckBox cashIssueBox;
    private javax.swing.JLabel catTwoLabel4;
    private javax.swing.JLabel catTwoLabel5;
    private javax.swing.JLabel catTwoLabel6;
    private javax.swing.JLabel catTwoLabel7;
    private javax.swing.JCheckBox checkIssueBox;
    private javax.swing.JButton createInvoiceButton;
    /**
     * Holds Money entries from MoneyComboModel; saveRecord and the currency handler cast its
     * selection to Money.
     */
    private javax.swing.JComboBox currChoiceCombo;
    private javax.swing.JLabel customerInfoLabel;
    private javax.swing.JLabel dateExpireLabel;
    private javax.swing.JButton deleteSelectButton;
    private javax.swing.JButton duplicateItemButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField exchangeRateField;
    private javax.swing.Box.Filler filler1;
    private javax.swing.Box.Filler filler3;
    /**
     * Lists the current supplier's invoices; it is reloaded when the supplier changes and after
     * createInvoiceButton saves a record.
     */
    private javax.swing.JComboBox invoiceRecordCombo;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel itemTable;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator10;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar10;
    private javax.swing.JToolBar jToolBar14;
    private javax.swing.JToolBar jToolBar4;
    private javax.swing.JToolBar jToolBar9;
    private javax.swing.JButton listItemsForInvoiceButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField markupRateField2;
    private javax.swing.JButton newInvoiceButton;
    private javax.swing.JCheckBox payOnSalesCheck;
    private javax.swing.JLabel payableTotalLabel;
    private com.michaelbaranov.microba.calendar.DatePicker paymentDueDate;
    private javax.swing.JLabel poNumberLabel;
    private com.michaelbaranov.microba.calendar.DatePicker posSupplyDateField1;
    private javax.swing.JButton postToInventoryButton;
    /**
     * Bottom-toolbar print button, distinct from printPoDocButton; both are disabled on reset and
     * enabled after a successful save.
     */
    private javax.swing.JButton printPODocButton;
    private javax.swing.JButton printPoDocButton;
    private javax.swing.JButton publishToWebButton;
    private javax.swing.JButton removeAllButton;
    private javax.swing.JButton saveInvoiceButton1;
    private javax.swing.JButton savePoDocButton;
    private javax.swing.JButton savePostLaterButton;
    private javax.swing.JButton searchDistributorButton;
    private javax.swing.JButton sendPOByEmailButton;
    private javax.swing.JLabel shelfLabel12;
    private javax.swing.JComboBox sourceStaffChoiceCombo2;
    private javax.swing.JComboBox storePointCombo1;
    private javax.swing.JTextArea supplierAgreementArea;
    private javax.swing.JComboBox supplierOptionCombo;
    private javax.swing.JToolBar supplierToolBar;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private javax.swing.JButton updateInfoDetailsButton;
    private javax.swing.JLabel worthLabel1;
    private javax.swing.JLabel worthLabel2;
    // End of variables declaration//GEN-END:variables

    private static class FindItemFromGlobalStoreAction extends HAExtendedUIPluginAction {


        /**
         * Sets the action's label, which is passed through L.say, and the name of its icon.
         */
        public FindItemFromGlobalStoreAction() {
            super(L.say("Search Distributors...", ""), "picture24.png");

        }

        /**
         * Shows the remote search form in an 800 by 600 view dialog; unlike
         * searchDistributorButtonActionPerformed it does not take any result back or add rows.
         */
        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            RemoteInventorySearchTableForm loadGlobal = new RemoteInventorySearchTableForm();
            ops.viewDataBeforeContinue(loadGlobal, 800, 600, false);
        }

    }

    @Override
    public List<NewSupplyRequestItem> inputAfterSubmit() {
        return this.tmodel.getUpdatedItems();
    }

    @Override
    public void resetPanel() {

    }

    @Override
    public void initResources(List<NewSupplyRequestItem> initModel) {

    }

}
