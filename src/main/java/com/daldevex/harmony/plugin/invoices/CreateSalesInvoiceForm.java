/*
 * Builds a Swing panel where a user assembles an invoice from stock and service items, edits the
 * rows in a table, picks a customer and bank, and saves. The table is backed by tmodel, an
 * anonymous GenericInventoryTableModel subclass that also supplies report headings, footer totals,
 * about-text and a QR payment image when the table is rendered as a document. A table-model
 * listener keeps the total and discount labels in step with the rows. Saving either posts an
 * invoice for the chosen customer or, with the compound template box checked and no customer,
 * stores a compound product; it then arms the print buttons with a PrintSavedInvoiceAction over
 * the saved packs. The handlers share invoiceNo, invoice, customer and tmodel; newInvoiceUpdate
 * resets them and must run before any item is added, because every add goes through tmodel.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.SendTableReportAsEmailAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.mobilepayment.QRCodeGraphics;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.services.ShopServicesCreationPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.InvoiceUpdatingModelEngine;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.invoicing.CreateCompoundProductFromInvoiceOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.invoicing.PostInvoiceOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;

import ha.lang.L;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Besides being the form, this panel is the DataCapturingComponent that hands back the item rows,
 * the trigger listener the row controller forwards to, the cell listener given to the item table,
 * and a cash-input listener. Several of those callbacks do nothing here. The work is done by the
 * button handlers and by the model built in setInventoryModel.
 */
public class CreateSalesInvoiceForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<ShopItemView>>, TableContextTriggerListener<ShopItemView>, CellUpdatingListener, FormUpdateOperator, FadeDecimalTextField.CashInputFieldListener  {

    /**
     * Row-context manager for the item table. It is built in the constructor after initComponents,
     * because it wraps itemTable's JTable and the popup menu. deleteSelectButton reads the
     * selected row from it through getPresentObject.
     */
    private ItemTableController control;
    /**
     * Optional list model of invoices, set from outside. When it is non-null, a successful
     * customer save points it at the invoices for the save date and fires a data change. When it
     * is null, that refresh is skipped.
     */
    private AbstractDataManagementTableModel<CustomerInvoice> invoicemodel;
    /**
     * Each reset replaces this model rather than clearing it, because newInvoiceUpdate and
     * setInventoryModel both assign a new instance. Every handler and the totals listener reads
     * this field at call time, so they always act on the current model.
     */
    private GenericInventoryTableModel tmodel;

    /**
     * Generated anew by each newInvoiceUpdate. It is shown in the header, embedded in the QR
     * payload and the report about-text, passed to the print actions, and set as the reference of
     * a newly created CustomerInvoice. setInvoice leaves it unchanged.
     */
    private String invoiceNo;
    /**
     * Null while a new invoice is being built. The first save creates it, and setInvoice loads an
     * existing one. Cancel and New Invoice set it back to null. Publish and SMS pass whatever it
     * holds at that moment.
     */
    private CustomerInvoice invoice;
    /**
     * Packs returned by the last customer post, and the data the print actions are given. Reset to
     * null for each new invoice.
     */
    private List<SalesPackBean> invoicePacks;
    /**
     * Chosen customer. Null means none has been picked, and the save handler branches on this
     * together with the template checkbox.
     */
    private Customer customer;

    /**
     * The order matters here. The components must exist before the controller can wrap the table.
     * The trigger listener is set before configure. newInvoiceUpdate runs last, so an invoice
     * number and a live tmodel exist before any add method or button can use them.
     */
    public CreateSalesInvoiceForm() {
        initComponents();
        control = new ItemTableController(itemTable.getCurrentTable(), jPopupMenu1, jMenuItem1);
        control.setTriggerListener(this);
        control.configure();
        // The web publish panel stays disabled until a row is selected; ItemTableController
        // enables it and loads the selected item.
        itemWebInfoEditPanel1.setEnabled(false);
        newInvoiceUpdate();
    }

    public AbstractDataManagementTableModel<CustomerInvoice> getInvoicemodel() {
        return invoicemodel;
    }

    public void setInvoicemodel(AbstractDataManagementTableModel<CustomerInvoice> invoicemodel) {
        this.invoicemodel = invoicemodel;
    }

     /**
      * Puts the form back to a blank invoice: delivery cost 0, no packs, a zero discount label, a
      * fresh invoice number, a new empty model, and no customer. This does not clear the invoice
      * field or re-enable Save; the New Invoice handler does both around this call.
      */
     private void newInvoiceUpdate() {
        deliveryCostField.setCashValue(0l);
        invoicePacks = null;
        totalDiscountLabel.setText("0.00");
        // Every call draws a new number from the sales settings, so pressing New Invoice twice
        // gives two different references, and the previous number is no longer shown.
        invoiceNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
        // This model only carries an empty item list into setInventoryModel, which wraps that list
        // in its own subclass and assigns it to tmodel. After this method the field holds the
        // subclass, not the instance created here.
        tmodel = new GenericInventoryTableModel();
        tmodel.setDisableEdit(false);
        // The flag is true when the user has the named role or is an admin, and it is passed to
        // the model engine. setInventoryModel computes it again the same way for the model it
        // builds.
        boolean auth = UIContext.get().hasRole("ADMIN_can_alter_sellingprice_pos") || UIContext.get().isAdmin();
        tmodel.setInventoryModelEngine(new InvoiceUpdatingModelEngine(auth));
        // The generated number is passed as the #1 argument of the header text.
        invoiceNoLabel.setText(L.say("Invoice No: #1", new String[]{invoiceNo}));
        setInventoryModel(tmodel);
        customerInfoLabel.setText("---");
        customer = null;
        // The print and publish buttons stay off until a save succeeds, because before that there
        // are no saved packs for a PrintSavedInvoiceAction to print.
        printInvoiceButton.setEnabled(false);
        publishToWebButton.setEnabled(false);
        printInvoiceAfterSaveButton.setEnabled(false);
    }

    /**
     * The model only accepts lists, so a single view is wrapped in a one-element list before it is
     * appended.
     */
    public void addItem(ShopItemView view) {
        List<ShopItemView> iList = new ArrayList<>();
        iList.add(view);
        tmodel.addItemsToList(iList);
    }

    /**
     * Passes a new ArrayList built from the caller's list, so the model receives a list object
     * distinct from the argument.
     */
    public void addItems(List<ShopItemView> iListview) {
        List<ShopItemView> iList = new ArrayList<>(iListview);
        tmodel.addItemsToList(iList);
    }

    /**
     * Converts cart lines into table rows. Each line's quantity is written into its item view as
     * the invoice volume before the view is appended. For example, a line with quantity 3 gives a
     * row with volume 3. The views are the beans' own objects, so the beans see this change too.
     * An empty list appends nothing.
     */
    public void addItemsFromCart(List<SalesPackBean> beansItems) {
        List<ShopItemView> iList = new ArrayList<>();
        for (SalesPackBean lineItem : beansItems) {
            ShopItemView view = lineItem.getItem();
            view.setInvoiceVolume(lineItem.getQuantity());
            iList.add(view);
        }
        tmodel.addItemsToList(iList);
    }

    /**
     * Bridges row events to the web publish panel. Selecting a row enables the panel and loads
     * that item, and clearing the selection disables it again. A right-click is only logged, and
     * the row/column selection overload does nothing.
     */
    private final class ItemTableController extends DefaultHATableContextManager<ShopItemView> {

        public ItemTableController(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
            super(refTable, nodeContext, nodePointer);
        }

        @Override
        protected void onRightClicked(ShopItemView obj, int row, int col) {
            Global.log(this, "Right Clicked");
        }

        @Override
        protected void onSelectionMade(ShopItemView obj) {
            // The panel is enabled before the item is set, so the view lands in a panel that
            // already accepts input.
            itemWebInfoEditPanel1.setEnabled(true);
            itemWebInfoEditPanel1.setItemView(obj);
        }

        /**
         * Returns the panel to the disabled state the constructor starts with, so no item is left
         * editable after the selection is gone.
         */
        public void onSelectionCleared() {
            itemWebInfoEditPanel1.setEnabled(false);
        }

        @Override
        protected void onSelectionMade(ShopItemView obj, int row, int col) {
        }
    }

    /**
     * The controller forwards double-click and Enter through setTriggerListener(this); this form
     * ignores both, so only selection changes have an effect.
     */
    @Override
    public void onItemDoubleClicked(ShopItemView obj, int row, int col) {

    }

    @Override
    public void onEnterPressed(ShopItemView obj, int row, int col) {

    }

    /**
     * These three FormUpdateOperator hooks do nothing here; the save handler enables and disables
     * its own buttons directly.
     */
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
     * Stores the customer and, when it is non-null, copies its mobile, email, name and contact
     * address into the editable fields and the header label. A null argument clears the field but
     * leaves the fields and label as they were. On a customer save, the email, office address and
     * mobile are read back from these fields into the customer.
     */
    public void setCustomer(Customer c) {
        this.customer = c;
        if (customer != null) {
            mobileField.setText(customer.getMobilePhone());
            emailField.setText(customer.getEmailAddress());
            // The Bill To field receives the customer name.
            addressToField.setText(customer.getCustomerName());
            officeAddField.setText(customer.getContactAddress());
            // The header label receives the name, mobile and email as arguments #1, #2 and #3.
            customerInfoLabel.setText(L.say("#1 Mobile: #2 Email: #3", new String[]{c.getCustomerName(), c.getMobilePhone(), c.getEmailAddress()}));
        }
    }

    /**
     * Loads a stored invoice into the form. Each sales pack becomes a row with the pack's
     * quantity, unit price and discount; then the stored bank and customer are restored and Save
     * is relabelled. The rows are appended to the current model, so they add to any rows already
     * present. inv must be non-null, since it is dereferenced at once.
     */
    public void setInvoice(CustomerInvoice inv) {
        invoice = inv;
        invoice.getInvoiceData();
        List<ShopItemView> items = new ArrayList<>();
        // Reads the packs filed under the invoice; each pack id is then used to load a fresh item
        // view, so the loop makes one lookup per pack.
        List<SalesPack> ppalist = new ListItemsUnderInvoiceOperation(invoice).operate();
        for (SalesPack ipack : ppalist) {
            ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(ipack.getId()).operate();
            // Pack values override the loaded view's own volume and price, so the row shows what
            // was invoiced, not the item's current stock price.
            item.setInvoiceVolume(ipack.getQuantity());
            item.setUnitPrice(ipack.getUnitItemPrice());
            // The stored exact discount keeps any fractional part. For example, 12.75 stays
            // 12.75.
            item.setItemUnitDiscount(ipack.getUnitItemDiscountExact() != null ? ipack.getUnitItemDiscountExact() : BigDecimal.valueOf(ipack.getUnitItemDiscount()));
            items.add(item);
        }
        System.out.println("Invoice total: " + inv.getTotalCostofItems());
        // The whole list is appended in one call after the loop, so the totals listener recomputes
        // once, not once per pack.
        tmodel.addItemsToList(items);
        // The bank is selected only when one is found; otherwise the combo keeps its earlier
        // selection.
        BankAccount acc = new InvoiceOperations.LoadBankForInvoiceOperation(invoice).operate();
        if (acc != null) {
            bankListCombo.setSelectedItem(acc);
        }
        // A null result still clears the customer field through setCustomer, so a later save would
        // then stop and ask for a customer.
        Customer cc = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
        setCustomer(cc);
        // Only the text changes, and the same handler runs. Because invoice is now non-null,
        // saving reuses this invoice object instead of creating a new one.
        saveInvoiceButton.setText("Edit Invoice");
    }

    /**
     * Sets the customer before the model, so the fields are already filled when the new table
     * model is installed.
     */
    public void setInventoryModel(Customer c, GenericInventoryTableModel imodel) {
        setCustomer(c);
        setInventoryModel(imodel);
    }

    /**
     * Recomputes only the gross total after a cell edit: it sums CommonMathsUtil.multiply(unit
     * price, invoice volume) over every row and shows the formatted sum. An empty table gives 0.
     * The discount label is left to the table-model listener.
     */
    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
        List<ShopItemView> viewList = tmodel.getCurrentItemList();
        long totalCost = 0;
        for (ShopItemView shopItemView : viewList) {
            Long totalItemGross4 = CommonMathsUtil.multiply(shopItemView.getUnitPrice(), shopItemView.getInvoiceVolume());
            totalCost = totalCost + totalItemGross4;
        }
        totalCostLabel.setText(CommonMathsUtil.formatToViewable(totalCost));
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {

    }

    /**
     * Installs a new model built on imodel's current item list, then attaches the totals listener,
     * turns on invoice update mode, allows editing, sets the engine and binds the table. Each call
     * creates a new model and a new listener. The table is configured with this form as its cell
     * listener, which is how onCellUpdated gets called.
     */
    public final void setInventoryModel(GenericInventoryTableModel imodel) {
        tmodel = new GenericInventoryTableModel(imodel.getCurrentItemList()) {
            // URL of the uploaded QR image. It is null until createCloudImageURL succeeds, and it
            // keeps its last value if a later upload attempt produces no file.
            private String cloudBarCode;

            // Report heading comes from the license account name, and the subheading from the
            // account HQ address.
            public String getReportMajorHeading() {
                return UIContext.get().getLicense().getAccountName();
            }
            
 // Builds the QR payment image. It fills a BankTransferInfo, serialises it to JSON with Gson,
 // draws the code with its caption and the invoice number, and writes it as JPEG. Any exception is
 // printed and gives null, so callers must handle a missing file.
 private File createBarcodeImage() {
                try {
                    BankTransferInfo binfo = new BankTransferInfo();
                    BankAccount bank = (BankAccount) bankListCombo.getSelectedItem();
                    // With no bank selected, the three account fields stay null, and Gson leaves
                    // null fields out of the JSON by default, so the payload then carries only the
                    // merchant id and the invoice number.
                    if (bank != null) {
                        binfo.accountNo = bank.getAccountNo();
                        binfo.accountBank = bank.getBankName();
                        binfo.accountTitle = bank.getAccountName();
                    }
                    binfo.merchantId = UIContext.get().getLicense().getShopId();
                    binfo.invoiceNo = invoiceNo;
                    // Gson reads the private fields of BankTransferInfo by reflection, so the
                    // class needs no getters.
                    String data = new Gson().toJson(binfo);
                    QRCodeGraphics qr = new QRCodeGraphics(data, 256);
                    BufferedImage imageBuf = qr.createBitmapImage("Capture to pay",invoiceNo);
                    // The path is relative to the working directory, and a random UUID name gives
                    // each call a separate file. If the images folder does not exist, opening the
                    // stream throws, and the method returns null.
                    File ff = new File("images/" + CommonRandomNoUtils.getRandomUUID() + ".jpg");
                    FileOutputStream out = new FileOutputStream(ff);
                    ImageIO.write(imageBuf, "jpeg", out);
                    out.close();
                    return ff;
                } catch (Exception barcodeException) {
                    barcodeException.printStackTrace();
                    return null;
                }
            }
            

            public String getReportSubHeading() {
                return UIContext.get().getLicense().getAccountHqAddress();
            }

            // Builds the report footer from the rows. For each row, a SalesPackBean is set up from
            // the item, its volume and its unit price, and its balances and discount are summed.
            // The lines are added in a fixed order: officer, total, discount, then the delivery
            // block or the grand total alone, an optional bank line, optional discount terms, and
            // the signature.
            @Override
            public void initializeParams(Map<String, Object> params) {
                super.initializeParams(params);
                UIContext.get().loadCurrentUser();
                List<ShopItemView> items = getCurrentItemList();
                Long totalCost = 0l;
                Long totalVat = 0l;
                Long totalSellPrice = 0l;
                Long totalDiscount = 0l;
                for (ShopItemView object : items) {
                    // SalesPackBean does the per-row maths. This loop only sums its pre-VAT
                    // balance into the total, its balance into the sell price, and its discount
                    // into the discount.
                    SalesPackBean spb = new SalesPackBean(object);
                    spb.setItem(object, object.getInvoiceVolume(), object.getUnitPrice());
                    totalCost = totalCost + spb.getTotalBalancePriceWithoutVAT();
                    totalVat = totalVat + spb.getVatAmount();
                    totalSellPrice = totalSellPrice + spb.getTotalBalance();
                    totalDiscount = totalDiscount + spb.getTotalDiscount();
                }
                putFooterParameters(L.say("Sales Officer: #1", new String[]{UIContext.get().loadCurrentUser().getFullname()}), "");
                putFooterParameters(L.say("Total Amount: #1", new String[]{CommonMathsUtil.formatToViewable(totalCost)}), "");
                // Net value is sell price minus discount. For example, sell price 10000 and
                // discount 500 give 9500 before formatting.
                Long netValue = totalSellPrice - totalDiscount;
                putFooterParameters(L.say("Discount: #1", new String[]{CommonMathsUtil.formatToViewable(totalDiscount)}),"");
                
                Long deliveryCost = deliveryCostField.getCashValue();
                // A positive delivery cost adds a sub total and a delivery line, and the grand
                // total includes the delivery. Continuing the example, a delivery of 1500 shows
                // sub total 9500 and grand total 11000. With 0, only the grand total line appears,
                // and it equals the net value.
                if (deliveryCost > 0) {
                    putFooterParameters(L.say("Sub Total: #1", new String[]{CommonMathsUtil.formatToViewable(netValue)}),"");
                    putFooterParameters(L.say("Delivery Cost: #1", new String[]{CommonMathsUtil.formatToViewable(deliveryCost)}),"");
                    putFooterParameters(L.say("Grand Total: #1", new String[]{CommonMathsUtil.formatToViewable(netValue + deliveryCost)}),"");
                } else {
                    putFooterParameters(L.say("Grand Total: #1", new String[]{CommonMathsUtil.formatToViewable(netValue + deliveryCost)}),"");
                }
                // The bank line appears only when this setting is non-empty and an account is
                // found for it. PrintSavedInvoiceAction uses the same setting key for its payable
                // account.
                String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
                if (!bankLodgementId.isEmpty()) {
                    BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId).operate();
                    if (acc != null) {
                        putFooterParameters(L.sayInWrapHTML("Cash/eMoney Payable To: <br/>#1", new Object[]{L.say("#1, Acc. Name: #2, Acc No: #3", new String[]{acc.getBankName(), acc.getAccountName(), acc.getAccountNo()})}), "");
                    }
                }
                // The same checkbox is stored as the invoice's email alert flag on save, and here
                // it adds the discount terms line.
                if (discountIfEarlyPayCheck.isSelected()) {
                    putFooterParameters(L.sayInWrapHTML("Discount Terms: <br/>#1", new Object[]{L.say("Discount is only applicable if payment is made on or before Due Date", new String[]{""})}),"");
                }
                putFooterParameters("Signature","");
                
                
            }

               @Override
            public String getEmbedImageCloudURL() {
                System.out.println("Embedding...." + cloudBarCode);
                return cloudBarCode;
            }

            // Creates the QR file and uploads it. The stored URL is the service's GET route joined
            // with the returned cloud file id. When the image could not be made, nothing is
            // uploaded, and cloudBarCode keeps its earlier value.
            @Override
            public void createCloudImageURL() {
                File ff = createBarcodeImage();
                if (ff != null) {
                    HarmonyWebService service = UIContext.get().getHarmonyService();
                    SpikeResponseMap resp = service.storeFileInCloud(ff);
                    Global.log(this, "File Path: " + resp.getFileCloudId());
                    cloudBarCode = service.requestCloudGetRoute() + resp.getFileCloudId();
                    Global.log(this, cloudBarCode);
                }
            }

            @Override
            public String getReportTitle() {
                return "Invoice Document";
            }

            // Returns the "Invoice To" block as HTML joined with <br/>. With a customer, it fills
            // the name, delivery address and mobile; without one, the same labels are followed by
            // empty values. Both branches end with the date and the invoice number.
            @Override
            public String getReportAbout() {
                if (customer != null) {
                    StringBuilder buf = new StringBuilder();
                    buf.append("Invoice To:").append(" ").append(customer.getCustomerName());
                    buf.append("<br/>");
                    // This uses the customer's stored delivery address, not the office address
                    // typed into the form.
                    buf.append("Address:").append(" ").append(customer.getDeliveryAddress());
                    buf.append("<br/>");
                    buf.append("Contact No:").append(" ").append(customer.getMobilePhone());
                    buf.append("<br/>");
                    buf.append("<br/>");
                    // new Date() stamps the moment the report text is built, not the invoice date
                    // saved from the date picker.
                    buf.append("Invoice Date:").append(" ").append(CommonDateUtils.formatDateNTime(new Date()));
                    buf.append("<br/>");
                    buf.append("Invoice No:").append(" ").append(invoiceNo);
                    buf.append("<br/>");
                    return buf.toString();
                } else {
                    StringBuilder buf = new StringBuilder();
                    buf.append("Invoice To:").append(" ").append("");
                    buf.append("<br/>");
                    buf.append("Address:").append(" ").append("");
                    buf.append("<br/>");
                    buf.append("Contact No:").append(" ").append("");
                    buf.append("<br/>");
                    buf.append("<br/>");
                    buf.append("Invoice Date:").append(" ").append(CommonDateUtils.formatDateNTime(new Date()));
                    buf.append("<br/>");
                    buf.append("Invoice No:").append(" ").append(invoiceNo);
                    buf.append("<br/>");
                    return buf.toString();
                }
            }
        };
        // Fires on any model change, including adds, deletes and edits. It recomputes both labels:
        // the gross total as the sum of price times volume, and the discount as the sum of unit
        // discount times volume. The delivery cost is not added here; it only appears in the
        // report footer.
        TableModelListener tableModelListener = new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {
                // The listener reads the tmodel field rather than a captured reference, and the
                // field already holds the model it was added to.
                List<ShopItemView> viewList = tmodel.getCurrentItemList();
                long totalCost = 0;
                long totalDiscount = 0;
                for (ShopItemView shopItemView : viewList) {
                    Long totalItemGross4 = CommonMathsUtil.multiply(shopItemView.getUnitPrice(), shopItemView.getInvoiceVolume());
                    totalCost = totalCost + totalItemGross4;
                    Long totalItemDiscount4 = CommonMathsUtil.multiply(shopItemView.getItemUnitDiscount(), shopItemView.getInvoiceVolume());
                    totalDiscount = totalDiscount + totalItemDiscount4;
                }
                totalCostLabel.setText(CommonMathsUtil.formatToViewable(totalCost));
                totalDiscountLabel.setText(CommonMathsUtil.formatToViewable(totalDiscount));
            }
        };
        tmodel.addTableModelListener(tableModelListener);
        // Invoice update mode stays on while the form is in use; inputAfterSubmit turns it off
        // before it hands the rows out.
        tmodel.setInvoiceUpdateMode(true);
        tmodel.setDisableEdit(false);
        boolean auth = UIContext.get().hasRole("ADMIN_can_alter_sellingprice_pos") || UIContext.get().isAdmin();
        tmodel.setInventoryModelEngine(new InvoiceUpdatingModelEngine(auth));
        // The table is bound only after the model is fully set up, so its first render already
        // uses this engine and mode.
        itemTable.configureTable(true, false, tmodel, this);
        itemTable.getCurrentTable().setShowGrid(true);
    }

    /**
     * Switches the model out of invoice update mode, then returns its current row list to the
     * component's caller.
     */
    @Override
    public List<ShopItemView> inputAfterSubmit() {
        tmodel.setInvoiceUpdateMode(false);
        return tmodel.getCurrentItemList();
    }
    
    /**
     * Payload for the QR code, used only by createBarcodeImage. Gson uses the field names as JSON
     * keys by default, so renaming a field changes the encoded data.
     */
    private static final class BankTransferInfo {

        private String accountBank;
        private String accountNo;
        private String accountTitle;
        private String merchantId;
        private String invoiceNo;
        
    }   

    /**
     * These hooks do nothing here. The form is reset through newInvoiceUpdate, and the delivery
     * cost is read straight from deliveryCostField when a save or footer needs it.
     */
    @Override
    public void resetPanel() {

    }

    @Override
    public void initResources(List<ShopItemView> initModel) {

    }
    

    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every component first, then sets the properties of each one and builds the
        // nested GroupLayouts from the inside out. The form itself holds tGrayThemeSimplePanel2,
        // which stacks a header row, a customer row, the Invoice/Payments tabs and the bottom
        // action toolbar.
        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jScrollPane1 = new javax.swing.JScrollPane();
        otherMobileArea = new javax.swing.JTextArea();
        // webPicturePanel gets its own layout here and is opened as a dialog by
        // addPicturesButtonActionPerformed.
        webPicturePanel = new com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel();
        jLabel9 = new javax.swing.JLabel();
        jSeparator12 = new javax.swing.JSeparator();
        // The publish panel sits inside webPicturePanel; ItemTableController enables it and fills
        // it when a table row is selected.
        itemWebInfoEditPanel1 = new com.daldevex.harmony.processplugs.hamarketplace.WebCommerceItemPublishPanel();
        jCheckBox1 = new javax.swing.JCheckBox();
        jLabel7 = new javax.swing.JLabel();
        discountIfEarlyPayCheck = new javax.swing.JCheckBox();
        // Groups the Bill To, email, mobile and office address fields that setCustomer fills and
        // that a customer save reads back.
        customerInfoSectionPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jLabel3 = new javax.swing.JLabel();
        addressToField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        emailField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel2 = new javax.swing.JLabel();
        officeAddyScroll = new javax.swing.JScrollPane();
        officeAddField = new javax.swing.JTextArea();
        jLabel15 = new javax.swing.JLabel();
        jSeparator4 = new javax.swing.JSeparator();
        mobileField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel4 = new javax.swing.JLabel();
        jSeparator5 = new javax.swing.JToolBar.Separator();
        totalCostLabel1 = new javax.swing.JLabel();
        // Delivery cost input. Its cash value is a long, written into the invoice on save and
        // shown in the report footer when positive.
        deliveryCostField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        jLabel17 = new javax.swing.JLabel();
        // totalCostLabel and totalDiscountLabel start at "0.00" and are rewritten by the totals
        // listener and by newInvoiceUpdate.
        totalCostLabel = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        totalDiscountLabel = new javax.swing.JLabel();
        // When checked, Save stores a compound product template instead of a customer invoice, and
        // it is refused if a customer is also attached.
        compoundProductsCheck = new javax.swing.JCheckBox();
        addPicturesButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        printInvoiceButton = new javax.swing.JButton();
        actionToolbar = new javax.swing.JToolBar();
        publishToWebButton = new javax.swing.JButton();
        saveInvoiceButton1 = new javax.swing.JButton();
        jCheckBox2 = new javax.swing.JCheckBox();
        addInvoiceButton = new javax.swing.JButton();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jToolBar2 = new javax.swing.JToolBar();
        chooseCustomerButton = new javax.swing.JButton();
        jLabel11 = new javax.swing.JLabel();
        jSeparator10 = new javax.swing.JSeparator();
        customerInfoLabel = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        saveInvoiceButton = new javax.swing.JButton();
        cancelInvoiceButton = new javax.swing.JButton();
        printInvoiceAfterSaveButton = new javax.swing.JButton();
        sendInvoiceByMailButton = new javax.swing.JButton();
        mobileMessageButton = new javax.swing.JButton();
        jToolBar4 = new javax.swing.JToolBar();
        newInvoiceButton = new javax.swing.JButton();
        invoiceNoLabel = new javax.swing.JLabel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        theme_F9F9F9_HarmonyPanel1 = new com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel();
        // The item table overrides its string cell editor to return an UpperCaseFadeTextField, so
        // text cells are edited with that field.
        itemTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel() {
            public FadeTextField getStringEditorField() {
                return new UpperCaseFadeTextField();
            }
        };
        jToolBar3 = new javax.swing.JToolBar();
        addFromInventoryButton = new javax.swing.JButton();
        addServiceItem = new javax.swing.JButton();
        deleteSelectButton = new javax.swing.JButton();
        removeAllButton = new javax.swing.JButton();
        theme_F9F9F9_HarmonyPanel2 = new com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel();
        jSeparator8 = new javax.swing.JSeparator();
        jSeparator9 = new javax.swing.JSeparator();
        bankListCombo = new javax.swing.JComboBox<>();
        addBankButton = new javax.swing.JButton();
        bankLabel1 = new javax.swing.JLabel();
        invoiceDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        jLabel6 = new javax.swing.JLabel();
        invoiceTimeField = new com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedTimeInputField1();
        jLabel12 = new javax.swing.JLabel();
        customerMobileNoField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();

        // This popup and its single item are handed to ItemTableController in the constructor.
        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        otherMobileArea.setColumns(20);
        otherMobileArea.setFont(UIFonts.get("SEGOE_UI_0_15"));
        otherMobileArea.setLineWrap(true);
        otherMobileArea.setRows(5);
        otherMobileArea.setWrapStyleWord(true);
        jScrollPane1.setViewportView(otherMobileArea);

        webPicturePanel.setApplyTranspenrencyPanel(false);
        webPicturePanel.setIgnoreAutoComponentSettings(true);

        jLabel9.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel9.setText("Product Details For Mobile and Web Publishing");

        // Label at the top, publish panel filling the rest, and the separator placed in a parallel
        // group so it sits just under the label.
        javax.swing.GroupLayout webPicturePanelLayout = new javax.swing.GroupLayout(webPicturePanel);
        webPicturePanel.setLayout(webPicturePanelLayout);
        webPicturePanelLayout.setHorizontalGroup(
            webPicturePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, webPicturePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel9, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(itemWebInfoEditPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(webPicturePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(webPicturePanelLayout.createSequentialGroup()
                    .addGap(11, 11, 11)
                    .addComponent(jSeparator12, javax.swing.GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        webPicturePanelLayout.setVerticalGroup(
            webPicturePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(webPicturePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(itemWebInfoEditPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 584, Short.MAX_VALUE))
            .addGroup(webPicturePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(webPicturePanelLayout.createSequentialGroup()
                    .addGap(42, 42, 42)
                    .addComponent(jSeparator12, javax.swing.GroupLayout.PREFERRED_SIZE, 1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(589, Short.MAX_VALUE)))
        );

        jCheckBox1.setFont(UIFonts.get("TAHOMA_1_11"));
        jCheckBox1.setText("I Have Delivered, Deduct From Inventory");
        jCheckBox1.setOpaque(false);

        jLabel7.setText("Invoice Title Label:");

        discountIfEarlyPayCheck.setText("Only If Paid Before Due Date");
        discountIfEarlyPayCheck.setOpaque(false);

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel3.setText("Email Address:");

        addressToField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        emailField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel2.setText("Bill To:");

        officeAddyScroll.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        officeAddField.setColumns(20);
        officeAddField.setLineWrap(true);
        officeAddField.setRows(5);
        officeAddField.setWrapStyleWord(true);
        officeAddyScroll.setViewportView(officeAddField);

        jLabel15.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel15.setText("Office Address:");

        jSeparator4.setOrientation(javax.swing.SwingConstants.VERTICAL);

        mobileField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel4.setText("Mobile No:");

        // Fields stretch across the width, and labels and fields stack in the order Bill To,
        // email, mobile, office address, with a vertical separator on the right.
        javax.swing.GroupLayout customerInfoSectionPanelLayout = new javax.swing.GroupLayout(customerInfoSectionPanel);
        customerInfoSectionPanel.setLayout(customerInfoSectionPanelLayout);
        customerInfoSectionPanelLayout.setHorizontalGroup(
            customerInfoSectionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(customerInfoSectionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(customerInfoSectionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(addressToField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(emailField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(officeAddyScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
                    .addGroup(customerInfoSectionPanelLayout.createSequentialGroup()
                        .addGroup(customerInfoSectionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4)
                            .addComponent(jLabel15)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(mobileField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        customerInfoSectionPanelLayout.setVerticalGroup(
            customerInfoSectionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(customerInfoSectionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addressToField, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emailField, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mobileField, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel15)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(officeAddyScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(73, Short.MAX_VALUE))
            .addComponent(jSeparator4)
        );

        totalCostLabel1.setFont(UIFonts.get("TAHOMA_1_13"));
        totalCostLabel1.setText("Total Cost of Delivery");

        deliveryCostField.setFont(UIFonts.get("TAHOMA_1_18"));

        jLabel17.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel17.setText("Total Discount");

        totalCostLabel.setFont(UIFonts.get("TAHOMA_1_13"));
        totalCostLabel.setText("0.00");

        jLabel8.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel8.setText("Total Amount Due");

        totalDiscountLabel.setFont(UIFonts.get("TAHOMA_1_13"));
        totalDiscountLabel.setText("0.00");

        compoundProductsCheck.setFont(UIFonts.get("SEGOE_UI_0_14"));
        compoundProductsCheck.setText("Compound Product Template");
        compoundProductsCheck.setOpaque(false);

        addPicturesButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addPicturesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/picture16.png"))); // NOI18N
        addPicturesButton.setText("Attach Picture To Item");
        addPicturesButton.setFocusable(false);
        addPicturesButton.setOpaque(false);
        // Each button listener only delegates to a private handler named after the button, further
        // down.
        addPicturesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addPicturesButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelButton.setText("Cancel and Close");
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // printInvoiceButton starts disabled, and its own handler does nothing. The save handler
        // later calls setAction on it. setAction reconfigures the button from the Action, which is
        // why the icon is set again right after.
        printInvoiceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printInvoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        printInvoiceButton.setText("Print Invoice");
        printInvoiceButton.setEnabled(false);
        printInvoiceButton.setFocusable(false);
        printInvoiceButton.setOpaque(false);
        printInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printInvoiceButtonActionPerformed(evt);
            }
        });

        // Holds publishToWebButton. newInvoiceUpdate disables it, and a successful save enables
        // it.
        actionToolbar.setFloatable(false);
        actionToolbar.setRollover(true);
        actionToolbar.setOpaque(false);

        publishToWebButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        publishToWebButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png"))); // NOI18N
        publishToWebButton.setText("Sync To Cloud");
        publishToWebButton.setFocusable(false);
        publishToWebButton.setOpaque(false);
        publishToWebButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                publishToWebButtonActionPerformed(evt);
            }
        });
        actionToolbar.add(publishToWebButton);

        saveInvoiceButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        saveInvoiceButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png"))); // NOI18N
        saveInvoiceButton1.setText("To Excel");
        saveInvoiceButton1.setFocusable(false);
        saveInvoiceButton1.setOpaque(false);
        saveInvoiceButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveInvoiceButton1ActionPerformed(evt);
            }
        });

        jCheckBox2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jCheckBox2.setText("Order Now");
        jCheckBox2.setOpaque(false);

        addInvoiceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addInvoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/basket16.png"))); // NOI18N
        addInvoiceButton.setText("Create Service...");
        addInvoiceButton.setFocusable(false);
        addInvoiceButton.setOpaque(false);
        addInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addInvoiceButtonActionPerformed(evt);
            }
        });

        // Theme settings for the form panel itself, applied before the outer layout is built.
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        jToolBar2.setOpaque(false);

        // Opens the customer picker. Choosing someone fills the customer fields and the label next
        // to this toolbar.
        chooseCustomerButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        chooseCustomerButton.setText("To Customer (Click To Choose From Database)");
        chooseCustomerButton.setFocusable(false);
        chooseCustomerButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        chooseCustomerButton.setOpaque(false);
        chooseCustomerButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        chooseCustomerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseCustomerButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(chooseCustomerButton);

        jLabel11.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat32.png"))); // NOI18N
        jLabel11.setText("Create a Pro Forma Invoice");

        jSeparator10.setOrientation(javax.swing.SwingConstants.VERTICAL);

        customerInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerInfoLabel.setText("---");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // Save sits first in the bottom toolbar. Its enabled state is the guard against a double
        // post, as described on its handler.
        saveInvoiceButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveInvoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        saveInvoiceButton.setText("Save Invoice");
        saveInvoiceButton.setFocusable(false);
        saveInvoiceButton.setOpaque(false);
        saveInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveInvoiceButton);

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

        // No listener is attached here, so this button does nothing until the save handler gives
        // it a PrintSavedInvoiceAction.
        printInvoiceAfterSaveButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        printInvoiceAfterSaveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/printout32.png"))); // NOI18N
        printInvoiceAfterSaveButton.setText("Print Invoice");
        printInvoiceAfterSaveButton.setEnabled(false);
        printInvoiceAfterSaveButton.setFocusable(false);
        printInvoiceAfterSaveButton.setOpaque(false);
        jToolBar1.add(printInvoiceAfterSaveButton);

        // Email and SMS start disabled, and only the customer save path enables them.
        sendInvoiceByMailButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendInvoiceByMailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email16.png"))); // NOI18N
        sendInvoiceByMailButton.setText("Send By Email");
        sendInvoiceByMailButton.setEnabled(false);
        sendInvoiceByMailButton.setFocusable(false);
        sendInvoiceByMailButton.setOpaque(false);
        sendInvoiceByMailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendInvoiceByMailButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(sendInvoiceByMailButton);

        mobileMessageButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        mobileMessageButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        mobileMessageButton.setText("Send Invoice SMS");
        mobileMessageButton.setEnabled(false);
        mobileMessageButton.setFocusable(false);
        mobileMessageButton.setOpaque(false);
        mobileMessageButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        mobileMessageButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mobileMessageButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(mobileMessageButton);

        jToolBar4.setBorder(null);
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        // New Invoice is the only control that re-enables Save after a successful save.
        newInvoiceButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        newInvoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        newInvoiceButton.setText("New Invoice");
        newInvoiceButton.setFocusable(false);
        newInvoiceButton.setOpaque(false);
        newInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(newInvoiceButton);

        invoiceNoLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        invoiceNoLabel.setText("Invoice No:");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The Invoice tab panel forwards mouse clicks to a handler that does nothing.
        tGrayThemeSimplePanel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tGrayThemeSimplePanel1MouseClicked(evt);
            }
        });

        theme_F9F9F9_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_F9F9F9_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

        // The table's minimum and preferred widths are 0 with an unbounded maximum, so its width
        // follows the tab rather than its own column widths.
        javax.swing.GroupLayout theme_F9F9F9_HarmonyPanel1Layout = new javax.swing.GroupLayout(theme_F9F9F9_HarmonyPanel1);
        theme_F9F9F9_HarmonyPanel1.setLayout(theme_F9F9F9_HarmonyPanel1Layout);
        theme_F9F9F9_HarmonyPanel1Layout.setHorizontalGroup(
            theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(itemTable, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        theme_F9F9F9_HarmonyPanel1Layout.setVerticalGroup(
            theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(itemTable, javax.swing.GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE)
        );

        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        addFromInventoryButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addFromInventoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        addFromInventoryButton.setText("Search from  Stock..");
        addFromInventoryButton.setFocusable(false);
        addFromInventoryButton.setOpaque(false);
        addFromInventoryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addFromInventoryButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(addFromInventoryButton);

        addServiceItem.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addServiceItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        addServiceItem.setText("Choose From Services...");
        addServiceItem.setFocusable(false);
        addServiceItem.setOpaque(false);
        addServiceItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addServiceItemActionPerformed(evt);
            }
        });
        jToolBar3.add(addServiceItem);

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
        jToolBar3.add(deleteSelectButton);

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
        jToolBar3.add(removeAllButton);

        // Invoice tab: the add/remove toolbar above the table panel, both stretching with the tab.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(theme_F9F9F9_HarmonyPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(jToolBar3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(173, 173, 173))))
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(theme_F9F9F9_HarmonyPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Tab order is Invoice, then Payments, as the two addTab calls run.
        jTabbedPane1.addTab("Invoice", tGrayThemeSimplePanel1);

        theme_F9F9F9_HarmonyPanel2.setApplyTranspenrencyPanel(false);
        theme_F9F9F9_HarmonyPanel2.setIgnoreAutoComponentSettings(true);
        theme_F9F9F9_HarmonyPanel2.setOpaque(true);

        jSeparator8.setOrientation(javax.swing.SwingConstants.VERTICAL);

        jSeparator9.setOrientation(javax.swing.SwingConstants.VERTICAL);

        // Bank choices come from BankAccountListModel. The selected item is read on save, for the
        // QR payload and by the SMS handler, and setInvoice selects the invoice's stored bank.
        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_12"));
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankListCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankListComboActionPerformed(evt);
            }
        });

        // The action is set before the text because setAction copies the Action's name into the
        // button; the setText call after it then sets the visible label.
        addBankButton.setAction( new AddNewBankAction(bankListCombo));
        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addBankButton.setText("Add Bank");

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bankLabel1.setText("Bank Payment Option");

        // The date and time inputs are disabled, so the user cannot edit them, but the save
        // handler still reads both.
        invoiceDateField.setEnabled(false);

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel6.setText("Invoice Date/Time");

        invoiceTimeField.setEnabled(false);

        jLabel12.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel12.setText("Customer Loyalty No/Mobile No");

        // Payments tab: the date/time row and the loyalty field at the top, then a fixed gap of
        // 215 before the bank label, combo and Add Bank button.
        javax.swing.GroupLayout theme_F9F9F9_HarmonyPanel2Layout = new javax.swing.GroupLayout(theme_F9F9F9_HarmonyPanel2);
        theme_F9F9F9_HarmonyPanel2.setLayout(theme_F9F9F9_HarmonyPanel2Layout);
        theme_F9F9F9_HarmonyPanel2Layout.setHorizontalGroup(
            theme_F9F9F9_HarmonyPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createSequentialGroup()
                        .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(bankLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 158, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createSequentialGroup()
                                .addComponent(invoiceDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(invoiceTimeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 314, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, 188, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 263, Short.MAX_VALUE)
                        .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jSeparator9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jSeparator8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(175, 175, 175))
                    .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createSequentialGroup()
                        .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createSequentialGroup()
                                .addComponent(bankListCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 304, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addBankButton))
                            .addComponent(customerMobileNoField, javax.swing.GroupLayout.PREFERRED_SIZE, 221, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        theme_F9F9F9_HarmonyPanel2Layout.setVerticalGroup(
            theme_F9F9F9_HarmonyPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(invoiceTimeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(invoiceDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createSequentialGroup()
                        .addGap(13, 13, 13)
                        .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jSeparator9, javax.swing.GroupLayout.PREFERRED_SIZE, 1, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jSeparator8, javax.swing.GroupLayout.PREFERRED_SIZE, 1, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel12)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerMobileNoField, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(215, 215, 215)
                .addComponent(bankLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bankListCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(addBankButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jTabbedPane1.addTab("Payments", theme_F9F9F9_HarmonyPanel2);

        // Outer panel: header row (title, separator, invoice number, New Invoice), customer row,
        // tabs and bottom toolbar; only the header label, customer label and tabs take extra
        // space.
        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedPane1)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 271, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator10, javax.swing.GroupLayout.PREFERRED_SIZE, 9, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(invoiceNoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(jLabel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jSeparator10)
                        .addComponent(jToolBar4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(invoiceNoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(14, 14, 14)
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jToolBar2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The form holds just the outer panel, stretched in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Writes a title and summary into the model from the form fields, then emails the table report
     * through HarmonyActionExecutor. With an empty email field, nothing is sent, but the title and
     * summary have already been changed.
     */
    private void sendInvoiceByMailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sendInvoiceByMailButtonActionPerformed
        tmodel.setReportTitle("To: " + addressToField.getText());
        tmodel.setTableSummary("Address: " + emailField.getText() + ", Mobile: " + mobileField.getText() + ". Pricing Of Items Requested Listed In This Document");
        if (!emailField.getText().isEmpty()) {
            SendTableReportAsEmailAction emailAction = new SendTableReportAsEmailAction(emailField.getText(), tmodel);
            HarmonyActionExecutor exec = new HarmonyActionExecutor();
            exec.executeAction(emailAction);
        }
    }//GEN-LAST:event_sendInvoiceByMailButtonActionPerformed

    /**
     * Drops the invoice, empties the model, marks the panel as cancelled, then closes it; both
     * Cancel buttons end up here.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        invoice = null;
        tmodel.cleanUp();
        setCancelled(true);
        close();
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Static, so it holds no reference to the form. It keeps the packs, number and customer passed
     * at save time, so later edits to the form do not change what it prints.
     */
    private static class PrintSavedInvoiceAction extends HAExtendedUIPluginAction {

        private final List<SalesPackBean> invoicePacks;
        private final String invoiceNo;
        private final Customer customer;

        public PrintSavedInvoiceAction(List<SalesPackBean> invoicePacks, String invoiceNo, Customer customer) {
            super(L.say("Print Invoice", new String[]{""}), "print32.png");
            this.invoicePacks = invoicePacks;
            this.invoiceNo = invoiceNo;
            this.customer = customer;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            FinalSalesBean salesInfo = new FinalSalesBean(invoicePacks, 0l);
            PostSalesOuput pos = new PostSalesOuput(salesInfo);
            ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(invoiceNo, invoicePacks, pos, new Date(), new Date(), customer, "INVOICE",new ArrayList<>());
            String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
            if (!bankLodgementId.isEmpty()) {
                BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId).operate();
                if (acc != null) {
                    receiptJob.setPayableAccount(acc);
                }
            }
            receiptJob.printReceiptShowOptions();
        }

    }            

    /**
     * Disables Save first so a second click cannot post the same invoice twice while this runs.
     * The two validation branches and a failed post enable it again. Every other path leaves it
     * disabled until New Invoice is pressed.
     */
    private void saveInvoiceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveInvoiceButtonActionPerformed
        // The Date that setTime returns for the picker's date becomes the invoice time and is
        // passed to both post operations.
        Date invoiceDateTime = invoiceTimeField.setTime(invoiceDateField.getDate());
        saveInvoiceButton.setEnabled(false);
        // The first save creates the invoice and gives it the current number. A loaded invoice, or
        // one left after a failed post, is reused, so a retry updates the same object.
        if (invoice == null) {
            invoice = new CustomerInvoice();
            invoice.setInvoiceReference(invoiceNo);
        }
        invoice.setInvoiceDate(invoiceDateField.getDate());
        invoice.setInvoiceTime(invoiceDateTime);
        // Discount percent is always 0 here. The estimated delivery date is the same as the
        // invoice date, and the early-pay checkbox is stored as the email alert flag.
        invoice.setDiscountPercent(0f);
        invoice.setEstimatedDeliveryDate(invoiceDateField.getDate());
        invoice.setAlertInvoiceByEmail(discountIfEarlyPayCheck.isSelected());
        invoice.setDeliveryCost(deliveryCostField.getCashValue());

        List<ShopItemView> viewList = tmodel.getCurrentItemList();
        // The four checks below cover every mix of customer set or not and template box checked or
        // not, so exactly one matches and option is never -1 at the switch. For example, a
        // customer with the box unchecked gives NO_TEMPLATE_CUSTOMER_CHOSEN, which is 2.
        int option = -1;
        float totalDiscountOffer = 0.f;
        final int TEMPLATE_CUSTOMER_CHOSEN = 0;
        final int TEMPLATE_NOCUSTOMER_CHOSEN = 1;
        final int NO_TEMPLATE_CUSTOMER_CHOSEN = 2;
        final int NO_TEMPLATE_NOCUSTOMER_CHOSEN = 3;
        if (customer == null && !compoundProductsCheck.isSelected()) {
            option = NO_TEMPLATE_NOCUSTOMER_CHOSEN;
        }
        if (customer == null && (compoundProductsCheck.isSelected())) {
            // The literal 1 equals TEMPLATE_NOCUSTOMER_CHOSEN.
            option = 1;
        }
        if (customer != null && compoundProductsCheck.isSelected()) {
            option = TEMPLATE_CUSTOMER_CHOSEN;
        }

        if (customer != null && !compoundProductsCheck.isSelected()) {
            option = NO_TEMPLATE_CUSTOMER_CHOSEN;
        }

        switch (option) {
            // Template plus customer is refused. Save is re-enabled first, so the user can uncheck
            // the box and try again.
            case TEMPLATE_CUSTOMER_CHOSEN:
                saveInvoiceButton.setEnabled(true);
                NiceDialogInteractionManager.alertInfo(L.say("You cannot select compound product template and attach a customer. Please uncheck", new String[]{""}));
                return;
            // Stores the rows as a compound product and prints them under a customer record made
            // from the current staff user. Email and SMS stay disabled on this path, since only
            // the customer branch enables them.
            case TEMPLATE_NOCUSTOMER_CHOSEN:
                CreateCompoundProductFromInvoiceOperation saveTemplateOps = new CreateCompoundProductFromInvoiceOperation(viewList, totalDiscountOffer, UIContext.get().loadCurrentUser(), invoice, invoiceDateTime);
                List<SalesPackBean> invoiceTemplatePacks = saveTemplateOps.operate();
                Customer staffAsCustomer = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
                printInvoiceButton.setEnabled(true);
                printInvoiceAfterSaveButton.setEnabled(true);
                publishToWebButton.setEnabled(true);
                printInvoiceButton.setAction(new PrintSavedInvoiceAction(invoiceTemplatePacks, invoiceNo, staffAsCustomer));
                printInvoiceButton.setIcon(ImageResources.get().findImageIcon("print16.png"));
                printInvoiceAfterSaveButton.setAction(new PrintSavedInvoiceAction(invoiceTemplatePacks, invoiceNo, staffAsCustomer));
                printInvoiceAfterSaveButton.setIcon(ImageResources.get().findImageIcon("printout32.png"));
                NiceDialogInteractionManager.alertInfo("Compound Product Template Saved!");
                break;
            // Copies email and office address from the form into the customer, and copies the
            // mobile only when it differs ignoring case. The customer is then saved before the
            // invoice is posted, so these edits persist even if the post fails.
            case NO_TEMPLATE_CUSTOMER_CHOSEN: {
                //Save as Invoice Attached To a Customer
                customer.setEmailAddress(emailField.getText());
                customer.setOfficeAddress(officeAddField.getText());
                if (!mobileField.getText().equalsIgnoreCase(customer.getMobilePhone())) {
                    customer.setMobilePhone(mobileField.getText());
                }
                new DefaultUpdateDataOperation(customer).operate();
                BankAccount bank = (BankAccount) bankListCombo.getSelectedItem();
                Double totalItems = 0.0;
                for (ShopItemView shopItemView : viewList) {
                    totalItems = totalItems + shopItemView.getInvoiceVolume();
                }
                // Posts the rows against the customer, the current user, the invoice, the
                // date-time and the selected bank, which is null when none is chosen.
                PostInvoiceOperation postInvoice = new PostInvoiceOperation(viewList, customer, UIContext.get().loadCurrentUser(), invoice, invoiceDateTime, bank);
                invoicePacks = postInvoice.operate();
                // A null result means the post failed in the database, and an empty list is
                // treated as a separate failure; both re-enable Save. Only a non-empty list counts
                // as saved.
                if (invoicePacks == null) {
                    saveInvoiceButton.setEnabled(true);
                    NiceDialogInteractionManager.alertInfo("Unable to save invoice due to a database transaction error. Please consult your support officer!");
                    return;
                }
                if (!invoicePacks.isEmpty()) {
                    saveInvoiceButton.setEnabled(false);
                    printInvoiceButton.setEnabled(true);
                    publishToWebButton.setEnabled(true);
                    sendInvoiceByMailButton.setEnabled(true);
                    printInvoiceAfterSaveButton.setEnabled(true);
                    mobileMessageButton.setEnabled(true);
                    // Each button gets its own PrintSavedInvoiceAction over the same packs;
                    // setAction resets the icon, so it is set again right after.
                    printInvoiceButton.setAction(new PrintSavedInvoiceAction(invoicePacks, invoiceNo, customer));
                    printInvoiceButton.setIcon(ImageResources.get().findImageIcon("print16.png"));
                    printInvoiceAfterSaveButton.setAction(new PrintSavedInvoiceAction(invoicePacks, invoiceNo, customer));
                    printInvoiceAfterSaveButton.setIcon(ImageResources.get().findImageIcon("printout32.png"));
                    NiceDialogInteractionManager.alertInfo("Invoice Saved!");
                    if (invoicemodel != null) {
                        // Both ends of the date range are the save date-time, and the invoice list
                        // is reloaded by firing a data change.
                        InvoiceOperations.ListInvoiceByDateOperation listOrders = new InvoiceOperations.ListInvoiceByDateOperation(invoiceDateTime, invoiceDateTime);
                        invoicemodel.setOperation((AbstractReadListOperation) listOrders);
                        invoicemodel.fireTableDataChanged();
                    }
                } else {
                    saveInvoiceButton.setEnabled(true);
                    NiceDialogInteractionManager.alertInfo("Unable to save invoice!");
                }
            }
            break;
            // With no customer and no template, the user is asked to choose a customer, and Save
            // is enabled again.
            case NO_TEMPLATE_NOCUSTOMER_CHOSEN:
                NiceDialogInteractionManager.alertInfo("Please Choose A Customer Before You Save An Invoice");
                saveInvoiceButton.setEnabled(true);
                return;
        }
        UIContext.get().getLicense().getAccountName();
    }//GEN-LAST:event_saveInvoiceButtonActionPerformed

    private void saveInvoiceButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveInvoiceButton1ActionPerformed
    }//GEN-LAST:event_saveInvoiceButton1ActionPerformed

    /**
     * Opens the customer table in a 700 by 700 modal and casts the chosen value to Customer. A
     * null result, such as a closed dialog, keeps the current customer.
     */
    private void chooseCustomerButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chooseCustomerButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
        Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
        if (cc != null){
        setCustomer(cc);}
    }//GEN-LAST:event_chooseCustomerButtonActionPerformed

    private void tGrayThemeSimplePanel1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tGrayThemeSimplePanel1MouseClicked
       
    }//GEN-LAST:event_tGrayThemeSimplePanel1MouseClicked

    /**
     * Appends the items picked from stock, then starts editing row 0, column 3. The edit call runs
     * even when nothing was picked.
     */
    private void addFromInventoryButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addFromInventoryButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
        Global.log(this, viewList);
        if (viewList != null) {
            tmodel.addItemsToList(viewList);
        }
        itemTable.editCellAt(0, 3);
    }//GEN-LAST:event_addFromInventoryButtonActionPerformed

    /**
     * Removes the row held by the controller; with nothing selected, nothing changes.
     */
    private void deleteSelectButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteSelectButtonActionPerformed
        ShopItemView view = control.getPresentObject();
        if (view != null) {
            tmodel.deleteEntry(view);
        }
    }//GEN-LAST:event_deleteSelectButtonActionPerformed

    private void removeAllButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeAllButtonActionPerformed
        tmodel.cleanUp();

    }//GEN-LAST:event_removeAllButtonActionPerformed

    /**
     * Shows the picture/web panel, which holds the publish panel bound to the selected row, in a
     * 313 by 632 dialog.
     */
    private void addPicturesButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addPicturesButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.viewDataBeforeContinue(webPicturePanel, 313, 632, false, true);
    }//GEN-LAST:event_addPicturesButtonActionPerformed

    /**
     * Clears invoice first, so the next save creates a new CustomerInvoice under the newly
     * generated number, then resets the form. It re-enables Save, which stays off after a
     * successful save.
     */
    private void newInvoiceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newInvoiceButtonActionPerformed
        invoice = null;
        newInvoiceUpdate();
        saveInvoiceButton.setEnabled(true);
    }//GEN-LAST:event_newInvoiceButtonActionPerformed

    private void cancelInvoiceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelInvoiceButtonActionPerformed
        cancelButtonActionPerformed(evt);
    }//GEN-LAST:event_cancelInvoiceButtonActionPerformed

    /**
     * Same flow as the stock search, but the picker is constructed with true and no cell edit is
     * started afterwards.
     */
    private void addServiceItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addServiceItemActionPerformed
       NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel(true);
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
        Global.log(this, viewList);
        if (viewList != null) {
            tmodel.addItemsToList(viewList);
        }
    }//GEN-LAST:event_addServiceItemActionPerformed

    /**
     * Opens the service creation panel in choosing mode, with the current table model passed to
     * it.
     */
    private void addInvoiceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addInvoiceButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ShopServicesCreationPanel cpanel = new ShopServicesCreationPanel();
        cpanel.setChoosingMode(true);
        cpanel.setItemsTableModel(tmodel);
        ops.viewDataBeforeContinue(cpanel, 740, 540, false);
    }//GEN-LAST:event_addInvoiceButtonActionPerformed

    /**
     * Sends the current invoice for online sync, with approval, email push and order push all
     * false. The button is enabled only after a save, so invoice is set by then.
     */
    private void publishToWebButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_publishToWebButtonActionPerformed
        RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions options = new RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions();
        options.setApproval(Boolean.FALSE);
        options.setPushEmail(Boolean.FALSE);
        options.setPushOrder(Boolean.FALSE);
        RequestInvoiceOnlineSyncCallPlug srp = new RequestInvoiceOnlineSyncCallPlug(invoice, options);
        UIContext.get().startEvent(srp);
    }//GEN-LAST:event_publishToWebButtonActionPerformed

    /**
     * Does nothing on its own; after a save, the PrintSavedInvoiceAction set on this button does
     * the printing.
     */
    private void printInvoiceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printInvoiceButtonActionPerformed
        
        
    }//GEN-LAST:event_printInvoiceButtonActionPerformed

    private void bankListComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bankListComboActionPerformed
    }//GEN-LAST:event_bankListComboActionPerformed

    /**
     * Runs the same sync request as publish, with the same three options off, but through a dialog
     * process that closes when done. The button is enabled only after a customer save.
     */
    private void mobileMessageButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mobileMessageButtonActionPerformed
        BankAccount bank = (BankAccount) bankListCombo.getSelectedItem();
        RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions options = new RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions();
        options.setApproval(Boolean.FALSE);
        options.setPushEmail(Boolean.FALSE);
        options.setPushOrder(Boolean.FALSE);
        RequestInvoiceOnlineSyncCallPlug srp = new RequestInvoiceOnlineSyncCallPlug(invoice, options);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(srp, false);
    }//GEN-LAST:event_mobileMessageButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JToolBar actionToolbar;
    /**
     * Declared as a raw JComboBox, so getSelectedItem returns Object and every reader casts it to
     * BankAccount.
     */
    private javax.swing.JComboBox bankListCombo;
    private javax.swing.JButton addBankButton;
    private javax.swing.JButton addFromInventoryButton;
    private javax.swing.JButton addInvoiceButton;
    private javax.swing.JButton addPicturesButton;
    private javax.swing.JButton addServiceItem;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField addressToField;
    private javax.swing.JLabel bankLabel1;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton cancelInvoiceButton;
    private javax.swing.JButton chooseCustomerButton;
    private javax.swing.JCheckBox compoundProductsCheck;
    private javax.swing.JLabel customerInfoLabel;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel customerInfoSectionPanel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField customerMobileNoField;
    private javax.swing.JButton deleteSelectButton;
    /**
     * getCashValue returns a long; the save handler and the report footer read it directly, since
     * onCashInput does nothing.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField deliveryCostField;
    private javax.swing.JCheckBox discountIfEarlyPayCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField emailField;
    private com.michaelbaranov.microba.calendar.DatePicker invoiceDateField;
    private javax.swing.JLabel invoiceNoLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedTimeInputField1 invoiceTimeField;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel itemTable;
    private com.daldevex.harmony.processplugs.hamarketplace.WebCommerceItemPublishPanel itemWebInfoEditPanel1;
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JCheckBox jCheckBox2;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator10;
    private javax.swing.JSeparator jSeparator12;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JToolBar.Separator jSeparator5;
    private javax.swing.JSeparator jSeparator8;
    private javax.swing.JSeparator jSeparator9;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JToolBar jToolBar4;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField mobileField;
    private javax.swing.JButton mobileMessageButton;
    private javax.swing.JButton newInvoiceButton;
    private javax.swing.JTextArea officeAddField;
    private javax.swing.JScrollPane officeAddyScroll;
    private javax.swing.JTextArea otherMobileArea;
    private javax.swing.JButton printInvoiceAfterSaveButton;
    private javax.swing.JButton printInvoiceButton;
    private javax.swing.JButton publishToWebButton;
    private javax.swing.JButton removeAllButton;
    /**
     * Its enabled flag is the only guard against posting the same invoice twice.
     */
    private javax.swing.JButton saveInvoiceButton;
    private javax.swing.JButton saveInvoiceButton1;
    private javax.swing.JButton sendInvoiceByMailButton;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel theme_F9F9F9_HarmonyPanel1;
    private com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel theme_F9F9F9_HarmonyPanel2;
    private javax.swing.JLabel totalCostLabel;
    private javax.swing.JLabel totalCostLabel1;
    private javax.swing.JLabel totalDiscountLabel;
    private com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel webPicturePanel;
    // End of variables declaration//GEN-END:variables

}
