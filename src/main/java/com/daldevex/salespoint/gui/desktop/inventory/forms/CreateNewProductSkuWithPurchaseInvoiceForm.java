/*
 * Lays out a side-by-side panel with a product entry form on the left and a purchase invoice table
 * on the right, and keeps the table in step with what the form records. Callers run init(parent,
 * group, listener) after construction. That call stores the listener, creates a composition model
 * and wires the entry form back to this panel. When the entry form reports a new item through
 * onNewItemAdded, the panel rebuilds the invoice table from the form's current store supply and
 * then forwards the event to the stored listener. As a dialog component it reports its result
 * through inputAfterSubmit and cancelAction.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportNoOptionsPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateUpdateSupplierFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.DirectMiniNewStockReportTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The panel serves as its own dialog form, so formPanel returns this. The listener callbacks other
 * than onNewItemAdded have empty bodies.
 */
public class CreateNewProductSkuWithPurchaseInvoiceForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, InventoryDataEntryActionListener, CashInputFieldProcessor.CashInputFieldProcessingListener, TableModelListener {

    /**
     * This is a single listener slot. Both addDataEventListener and init overwrite it rather than
     * add to it, and while it is null, new-item events stop at this panel.
     */
    private InventoryDataEntryActionListener dataInputListener;
    private boolean closeOnAdd;
    private RawMaterialComposeModel rawCompose;

    public CreateNewProductSkuWithPurchaseInvoiceForm() {
        this("", false);
    }

    public CreateNewProductSkuWithPurchaseInvoiceForm(boolean close) {
        this("", close);
    }

    /**
     * Both shorter constructors delegate here, so the child panels are built and laid out once,
     * before init wires any listeners.
     */
    public CreateNewProductSkuWithPurchaseInvoiceForm(String code, boolean close) {

        closeOnAdd = close;
        initComponents();
    }

    public void addDataEventListener(InventoryDataEntryActionListener listener) {
        dataInputListener = listener;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
    }

    /**
     * This must run after construction and before the form is used, because the entry form's
     * listener and the first invoice table are set up only here. The parent and group arguments
     * are not read. Each call creates a fresh RawMaterialComposeModel with this panel registered
     * as its table listener.
     */
    public final void init(final ShopItemView parent, List<ShopItemView> group, InventoryDataEntryActionListener listener) {
        dataInputListener = listener;
        rawCompose = new RawMaterialComposeModel();
        rawCompose.addTableModelListener(this);
        init();
    }
    /**
     * resetPanel clears this list, and nothing in this class adds to it.
     */
    private List<String> pathIdList = new ArrayList<String>();
    private boolean autoAdjustprice;
    private boolean vatIncluded;
    private boolean delegatedStock;

    /**
     * The invoice table starts with an empty StoreSupply and an order listing built with 0L, since
     * no supply exists yet. The panel is then registered as the entry form's listener so that its
     * item events reach onNewItemAdded.
     */
    private void init() {

        DirectMiniNewStockReportTableModel dstocks = new DirectMiniNewStockReportTableModel(new StoreSupply(), new ListAllItemsUnderPurchaseOrderOperation(0L));
        inputDataInvoiceTableView.configureModel("Purchase Invoice", dstocks);
        itemEntryFormPanel.addDataEventListener(this);
        itemEntryFormPanel.init(null, this);
    }

    @Override
    public void onItemTypeRecorded(String data) {
    }

    /**
     * The table is rebuilt only when the entry form currently holds a store supply. Its title
     * comes from L.say with a template holding #1, #2 and #3 markers plus the batch number, supply
     * number and supplier business name. The outer listener is notified afterwards whether or not
     * the table was rebuilt.
     */
    @Override
    public void onNewItemAdded(Long itemCode, IStockDataProvider provider) {
        ShopItemView shopItemView = new LoadShopItemViewByItemIdOperation(itemCode).operate();
        StoreSupply supply = itemEntryFormPanel.getStoreSupply();
        if (supply != null) {
            ListAllItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation(supply);
            DirectMiniNewStockReportTableModel dstock = new DirectMiniNewStockReportTableModel(supply, itemsrec);
            Supplier sup = itemEntryFormPanel.getSupplierAccount();
            inputDataInvoiceTableView.configureModel(L.say("Invoice: #1/#2 - Supplier: #3 ", supply.getSupplyBatchNo(), supply.getSupplyNo(), sup.getBusinessName()), dstock);
        }
        if (dataInputListener != null) {
            dataInputListener.onNewItemAdded(itemCode, provider);
        }
    }

    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long value) {
    }

    @Override
    public void cleanUpResources() {
    }

    /**
     * This is fixed to ADD_CODE_APPENDED, whatever the form's state.
     */
    public StockImportConflictOption getStockImportConflictAction() {
        return StockImportConflictOption.ADD_CODE_APPENDED;
    }

    public boolean isDelegatedStock() {
        return delegatedStock;
    }

    public void setDelegatedStock(boolean delegatedStock) {
        this.delegatedStock = delegatedStock;
    }

    public void setDiscountField(String discount) {
    }

    /**
     * The value starts as FALSE and is what inputAfterSubmit reports.
     */
    private Boolean ok = Boolean.FALSE;
    private Long lastOperationTag;
    private String barCodeAppend;
    private ModalWindowDialogUI winUi;

    /**
     * Creates the two child panels before laying them out, since the GroupLayout groups below
     * refer to both fields.
     */
    private void initComponents() {

        inputDataInvoiceTableView = new PlainTableReportNoOptionsPlainPanel();
        itemEntryFormPanel = new CreateInventoryProductSkuBySupplierForm();

        // The empty border pads 8 pixels at the top, left and right and 15 at the bottom.
        setBorder(BorderFactory.createEmptyBorder(8, 8, 15, 8));
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setIgnoreEdges(true);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The entry form is held at a fixed preferred width of 536. The invoice table starts at
        // 767 and absorbs all extra width, up to Short.MAX_VALUE.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(itemEntryFormPanel, GroupLayout.PREFERRED_SIZE, 536, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(inputDataInvoiceTableView, GroupLayout.DEFAULT_SIZE, 767, Short.MAX_VALUE)));
        // Both panels stretch to the full height side by side, with a container gap added below
        // them.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(itemEntryFormPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(inputDataInvoiceTableView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()));

    }

    public Long getLastOperationTag() {
        return lastOperationTag;
    }

    public String getBarcodeSuffix() {
        return barCodeAppend;
    }

    private String tempCostVat = "0.00";
    private String tempSellVat = "0.00";
    private java.io.File saveFile = null;
    private PlainTableReportNoOptionsPlainPanel inputDataInvoiceTableView;
    private CreateInventoryProductSkuBySupplierForm itemEntryFormPanel;

    private void updateInvoiceTable() {
        StoreSupply supply = null;
        if (supply != null) {
            ListAllItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation(supply);
            DirectMiniNewStockReportTableModel dstock = new DirectMiniNewStockReportTableModel(supply, itemsrec);
            Supplier sup = null;
            inputDataInvoiceTableView.configureModel(L.say("Invoice: #1/#2 - Supplier: #3 ", supply.getSupplyBatchNo(), supply.getSupplyNo(), sup.getBusinessName()), dstock);
        }
    }

    /**
     * Opens a modal supplier form, sized 432 by 620, seeded with a blank Supplier whose register
     * date is now. Only a returned supplier that has no id is saved. A failed save shows a notice
     * and returns, while a null result or an existing id leaves storage untouched.
     */
    public void performAction(NiceDialogInteractionManager ops) {
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier s = new Supplier();
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);
        Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 432, 620);
        if (made != null && made.getId() == null) {
            boolean saved = new DefaultSaveDataOperation(made).operate();
            if (!saved) {
                ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
                return;
            }
        }
    }    

    @Override
    public void updateVariantsItems(String barcode, List<InternalGroupItems> variantItems, IStockDataProvider provider) {
    }

    /**
     * Only pathIdList is cleared here; the entry form and invoice table keep their contents.
     */
    @Override
    public final void resetPanel() {
        pathIdList.clear();
    }
    private Window parentUI;

    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    @Override
    public Window getParentUI() {
        return parentUI;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    @Override
    public Boolean inputAfterSubmit() {
        return ok;
    }
    /**
     * The flag starts true, so cancelAction reports a cancel until this value changes.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void initResources(Boolean initModel) {
    }
}
