/*
 * Builds, saves and prints a customer invoice in a Swing panel. Line items sit in tmodel, a
 * GenericInventoryTableModel subclass whose table listener totals the rows into the cost and
 * discount labels and which also serves as the printable report, with footer totals and an
 * uploaded payment QR code. Items come from the add methods, the picker dialogs or setInvoice, and
 * the customer from setCustomer or the chooser dialog. Saving copies the fields into a
 * CustomerInvoice, then either posts it for the customer or stores a compound product template,
 * and installs print actions. initComponents must run first, and newInvoiceUpdate resets the
 * shared number, model, customer and invoice.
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
import com.daldevex.harmony.plugin.basicmodels.DataSummingLayoutModel;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.processplugs.hamarketplace.WebCommerceItemPublishPanel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.harmony.salespoint.paymentmethods.CashPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.CheckPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.ECardPaymentTrackAction;
import com.daldevex.harmony.salespoint.services.ShopServicesCreationPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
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
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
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
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Form for creating, saving and printing customer invoices.
 */
public class CreateInvoicePostDirectForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<ShopItemView>>,
        TableContextTriggerListener<ShopItemView>, CellUpdatingListener,
        FormUpdateOperator,
        FadeDecimalTextField.CashInputFieldListener, //When a decimal field is typed in, this receives the call-back
        PaymentInformationListener
{

    private ItemTableController control; //Responds to Item Select of Product for update
    private AbstractDataManagementTableModel<CustomerInvoice> invoicemodel; // Receives the main Reference of the Model where the Invoices are manipulated, accessor method is below
    private DataSummingLayoutModel summModel; // The data layout table model for laying summation data of the payment types
    private List<PaymentTrack> checkPayTracks; // A list of saved Bank Track actions saved by the user
    private List<PaymentTrack> eCardPayTracks; // A list of saved E-card payment actions saved by the user
    private List<PaymentTrack> cashPayTracks; // A list of saved Cash pay tracks
    private List<PaymentTrack> creditPayTracks; // A list of saved Customer credit pay tracks
    private List<PaymentTrack> salesPaymentTrackList; // A main list for showing the summation of sales payments
    private PaymentTrack cashPayTrack; // A cash pay track for assembling from the operations of the cash pay action and assembling into a pay track
    private PaymentTrack customerCreditTrack; // A customer credit pay track for assembling from the operations of the customer credit payaction and assembling into a pay track
    /**
     * The live item model behind itemTable. setInventoryModel replaces it with a report-aware
     * subclass built from another model's item list. The table listener and the button handlers
     * read this field when they run, so they see whichever model was installed last, not the one
     * that existed when they were created.
     */
    private GenericInventoryTableModel tmodel;
    /**
     * Drawn by newInvoiceUpdate for each new invoice. It is reused in the number label, the
     * default title, the received-deposit label, the QR payload, the report header and as the
     * saved invoice reference. setInvoice does not change it, so a loaded invoice is saved with
     * the number that was drawn for this form.
     */
    private String invoiceNo;
    /**
     * Received amount. onCashInput sets it to the sum of the three deposit fields, and
     * computeTracks sets it to the sum of the confirmed tracks, so whichever of the two ran last
     * decides its value.
     */
    private Long newlyReceivedAmount;

    /**
     * Order matters here. initComponents creates every Swing field, the controller and listeners
     * then attach to those fields, and newInvoiceUpdate runs last because it writes to labels and
     * buttons and builds the first item model. The three payment actions are field initializers,
     * which Java runs before this body, so they already exist when initComponents hands them to
     * the pad buttons.
     */
    public CreateInvoicePostDirectForm() {
        initComponents();

        // The controller watches the item table's selection and right clicks, using the popup menu
        // and its single item that initComponents created. This form is registered as its trigger
        // listener before configure is called.
        this.control = new ItemTableController(this.itemTable.getCurrentTable(), jPopupMenu1, jMenuItem1);
        control.setTriggerListener(this);
        control.configure();
        // The item detail panel stays disabled until the controller reports a selection, and the
        // controller disables it again when the selection clears.
        this.itemWebInfoEditPanel1.setEnabled(false);
        // These defaults overwrite the Days metric that initComponents set on renewalField, so a
        // new form starts at one year. The save handler copies the metric and the value into the
        // invoice's duration fields.
        renewalField.setMetric("Years");
        renewalField.setValue(1);
        // All three deposit fields report typed amounts back to onCashInput, which is how the
        // received label and the summary rows follow what the user types.
        amountPaidField.setCashInputListener(this);
        checkDepositField.setCashInputListener(this);
        cardPaymentField.setCashInputListener(this);

        // One list per payment method plus one combined list. Each onPaymentTrackInfo call
        // replaces one method's share of the combined list, and computeTracks totals the combined
        // list.
        this.salesPaymentTrackList = new ArrayList<PaymentTrack>();
        this.cashPayTracks = new ArrayList<PaymentTrack>();
        this.checkPayTracks = new ArrayList<PaymentTrack>();
        this.eCardPayTracks = new ArrayList<PaymentTrack>();
        this.creditPayTracks = new ArrayList<PaymentTrack>();

        // The model starts with one zero row each for cash, bank check and e-card. onCashInput
        // later calls addLabelInfo again with the same three labels and the current field values.
        this.summModel = new DataSummingLayoutModel();
        summModel.addLabelInfo(PaymentMethod.CASH.getTypeName(), 0L);
        summModel.addLabelInfo(PaymentMethod.BANK_CHECK.getTypeName(), 0L);
        summModel.addLabelInfo(PaymentMethod.ECARD.getTypeName(), 0L);

        newInvoiceUpdate();
    }

    /**
     * invoicemodel is the caller's invoice list, or null. After a successful post, the save
     * handler gives it a due-date list operation and fires a data change on it. While it is null,
     * no list is refreshed.
     */
    public AbstractDataManagementTableModel<CustomerInvoice> getInvoicemodel() {
        return invoicemodel;
    }

    public void setInvoicemodel(AbstractDataManagementTableModel<CustomerInvoice> invoicemodel) {
        this.invoicemodel = invoicemodel;
    }

    /**
     * Resets the form to a blank invoice. It clears the saved-invoice references, draws a new
     * invoice number, builds a fresh empty model and disables the print and publish buttons. The
     * contact fields, the deposit fields, the payment tracks and the email and SMS buttons are
     * left as they are. The save button is switched back on by the New Invoice handler, not here.
     */
    private void newInvoiceUpdate(){

        this.deliveryCostField.setCashValue(Long.valueOf(0L));
        // Clearing invoice makes the next save create a new CustomerInvoice instead of writing
        // over the one last saved or loaded.
        this.invoicePacks = null;
        this.invoice = null;

        this.totalDiscountLabel.setText("0.00");

        // A fresh number is drawn from the sales settings on every reset, including resets where
        // nothing was saved.
        invoiceNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
        // This model is configured here but only supplies an empty item list. setInventoryModel
        // below copies that list into a new subclass and configures the new model in the same way.
        tmodel = new GenericInventoryTableModel();
        tmodel.setDisableEdit(false);
        // Holders of the selling-price role, and admins, get an engine built with true.
        // setInventoryModel repeats the same check for the model it builds.
        boolean auth = (UIContext.get().hasRole("ADMIN_can_alter_sellingprice_pos") ||
                UIContext.get().isAdmin());
        tmodel.setInventoryModelEngine(new InvoiceUpdatingModelEngine(auth));

        invoiceNoLabel.setText(L.say("Invoice No: #1", new String[]{invoiceNo}));
        setInventoryModel(tmodel);

        customerInfoLabel.setText("---");
        // Dropping the customer sends the next save to the no-customer branches, which refuse a
        // plain invoice and allow only a template.
        customer = null;
        printInvoiceButton.setEnabled(false);
        publishToWebButton.setEnabled(false);
        printInvoiceAfterSaveButton.setEnabled(false);
    }

    public void addItem(ShopItemView view){
        List<ShopItemView> iList = new ArrayList<>();
        iList.add(view);
        tmodel.addItemsToList(iList);
    }

    /**
     * The model receives a copy of the caller's list, so later additions or removals on the
     * caller's own list object do not reach it through this call.
     */
    public void addItems(List<ShopItemView> iListview){
        //Clone the list
        List<ShopItemView> iList = new ArrayList<>(iListview);
        tmodel.addItemsToList(iList);
    }

    /**
     * Turns cart lines into views. Each bean's item gets the bean's quantity as its invoice
     * volume, so a bean with quantity 3 yields a view whose invoice volume is 3. setInvoiceVolume
     * is called on the object the bean returns.
     */
    public void addItemsFromCart(List<SalesPackBean> beansItems){
        List<ShopItemView> iList = new ArrayList<>();
        for (SalesPackBean lineItem : beansItems) {
            ShopItemView view = lineItem.getItem();
            view.setInvoiceVolume(lineItem.getQuantity());
            iList.add(view);
        }

        tmodel.addItemsToList(iList);
    }

    /**
     * From the Cash input listener
     * @param caller
     * @param value
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        Global.log(this, "Cash Input: "+value);
        // Only the three deposit fields recompute the received amount, as their plain sum. For
        // example, cash 1,000, check 2,500 and card 0 give 3,500. The label reads
        // customer.getCustomerName(), or shows an empty name while no customer is set.
        if (caller == amountPaidField || caller == checkDepositField
                || caller == cardPaymentField ){
            newlyReceivedAmount = amountPaidField.getCashValue() + checkDepositField.getCashValue()
                    + cardPaymentField.getCashValue();
            amountPaidLabel.setText(L.sayInHTML("Received #1 From #2 on #3, Transaction Ref: #4", new Object[]{CommonMathsUtil.formatToOrdinaryViewable(newlyReceivedAmount), customer != null ? customer.getCustomerName() : "",
                    CommonDateUtils.formatDateTo(new Date(), "yyyy/MM/dd HH:mm"), invoiceNo}));
        }
        // The three summary rows are rewritten from the three field values on every call, whatever
        // field triggered it. fireTableDataChanged then notifies any table that shows summModel.
        // computeTracks builds its own local summing model for the payment track table instead of
        // using this field.
        summModel.addLabelInfo(PaymentMethod.CASH.getTypeName(), amountPaidField.getCashValue());
        summModel.addLabelInfo(PaymentMethod.BANK_CHECK.getTypeName(), checkDepositField.getCashValue());
        summModel.addLabelInfo(PaymentMethod.ECARD.getTypeName(), cardPaymentField.getCashValue());
        summModel.fireTableDataChanged();
    }

    /**
     * Context manager for the item table. Only the single-argument selection callback and the
     * selection-cleared callback change the form: the first enables the detail panel and loads the
     * selected view into it, and the second disables the panel. The right-click callback only
     * logs, and the three-argument selection callback does nothing.
     */
    private final class ItemTableController extends DefaultHATableContextManager<ShopItemView>{

        public ItemTableController(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
            super(refTable, nodeContext, nodePointer);
        }

        @Override
        protected void onRightClicked(ShopItemView obj, int row, int col) {
            Global.log(this, "Right Clicked");
        }

        @Override
        protected void onSelectionMade(ShopItemView obj) {
            itemWebInfoEditPanel1.setEnabled(true);
            itemWebInfoEditPanel1.setItemView(obj);

        }

        public void onSelectionCleared(){
            itemWebInfoEditPanel1.setEnabled(false);
        }

        @Override
        protected void onSelectionMade(ShopItemView obj, int row, int col) {
        }
    }

    /**
     * The double-click and Enter callbacks and the three UI-update callbacks are required by the
     * interfaces this form implements. None of them changes the form.
     */
    @Override
    public void onItemDoubleClicked(ShopItemView paramT, int paramInt1, int paramInt2) {
        //Action does nothing
    }

    @Override
    public void onEnterPressed(ShopItemView obj, int rowIndex, int columnIndex) {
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
     * Setting the customer separately
     * @param c
     */
    public void setCustomer(Customer c){
        this.customer = c;
        // A null argument still replaces the stored customer. The contact fields, the title and
        // the info label then keep whatever text they showed before.
        if (customer != null){
            mobileField.setText(customer.getMobilePhone());
            emailField.setText(customer.getEmailAddress());
            addressToField.setText(customer.getCustomerName());
            officeAddField.setText(customer.getContactAddress());

            // The title is filled only while it is empty, so a title that was typed or loaded
            // survives a later change of customer. For a non-staff customer named A on invoice N,
            // the title is built from A and N. For a customer that matches the logged-in staff
            // user, only N is used.
            if (invoiceTitleLabelField.getText().isEmpty()){
                if (!c.isStaff(UIContext.get().loadCurrentUser())){
                    invoiceTitleLabelField.setText(L.say("Invoice #1 #2", new String[]{c.getCustomerName(), invoiceNo}));
                } else {
                    invoiceTitleLabelField.setText(L.say("Invoice #1", new String[]{invoiceNo}));
                }
            }
            customerInfoLabel.setText(L.say("#1 Mobile: #2 Email: #3",
                    new String[]{c.getCustomerName(), c.getMobilePhone(), c.getEmailAddress()}));
        }

    }

    /**
     * Loads an existing invoice, its items, bank and customer into the form
     * @param inv
     */
    public void setInvoice(CustomerInvoice inv){
        invoice = inv;
        invoice.getInvoiceData();//Loads lazy data
        //Load items one by one
        List<ShopItemView> items = new ArrayList<>();
        // Each sales pack is turned back into a shop item view by its pack id. The pack's quantity
        // and unit price then overwrite the view's, so the table shows what was invoiced rather
        // than what the loaded view carries. A pack of 4 at 2,500 gives a row with volume 4 and
        // unit price 2,500.
        List<SalesPack> ppalist =
                (new ListItemsUnderInvoiceOperation(invoice)).operate();
        for (SalesPack ipack : ppalist) {
            ShopItemView item = (new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(ipack.getId())).operate();
            item.setInvoiceVolume(ipack.getQuantity());
            item.setUnitPrice(ipack.getUnitItemPrice());
            items.add(item);
        }
        System.out.println("Invoice total: " + inv.getTotalCostofItems());
        // A vetoed date is swallowed. The picker keeps its previous date while the rest of the
        // invoice still loads.
        try {
            invoiceDueDateField.setDate(inv.getInvoiceDueDate());
        } catch (PropertyVetoException ex) {
        }
        // The items are appended to the current model, so any rows already in the table stay
        // alongside the loaded ones.
        tmodel.addItemsToList(items);

        //Fill in the bank Name
        BankAccount acc  =
                (new InvoiceOperations.LoadBankForInvoiceOperation(invoice)).operate();
        // When no bank is linked to the invoice, the combo keeps its current selection, and the
        // next save stores that selection.
        if (acc != null) {
            bankListCombo.setSelectedItem(acc);
        }

        // setCustomer runs before the tag is copied. The title therefore ends as the saved tag,
        // even if setCustomer had just filled an empty title.
        Customer cc = (new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice)).operate();
        setCustomer(cc);
        invoiceTitleLabelField.setText(inv.getInvoiceTag());

        // Only the button text changes. The save handler updates this same invoice object, because
        // invoice is now non-null.
        saveInvoiceButton.setText("Edit Invoice");
    }

    /**
     * When you're setting it up, from the customer
     * @param c
     * @param imodel
     */
    public void setInventoryModel(Customer c, GenericInventoryTableModel imodel){
        // The customer is set first, so any default title uses the current invoice number. The
        // model is then rebuilt from imodel's item list.
        setCustomer(c);
        setInventoryModel(imodel);
    }
    /**
     * Null before any customer is chosen, after newInvoiceUpdate, or after setCustomer(null). The
     * save handler picks its branch from this field, the report header prints its name, delivery
     * address and mobile, and onCashInput shows its name.
     */
    private Customer customer;
    //The customer reference for this entry

    /**
     * When you're setting it up, from the customer
     * @param imodel
     */
    public final void setInventoryModel(GenericInventoryTableModel imodel){
        // imodel itself is not kept. A new anonymous subclass is built from its current item list
        // and stored in tmodel, so settings made on imodel do not carry over, and they are set
        // again below. The subclass supplies the report parts: headings from the licence, the
        // header block, the footer totals, and a QR image uploaded to the cloud for embedding.
        this.tmodel = new GenericInventoryTableModel(imodel.getCurrentItemList()){

            // Cloud URL of this model's QR image. It is null until createCloudImageURL uploads an
            // image, and getEmbedImageCloudURL returns whatever it holds at the time.
            private String cloudBarCode; //For this invoice

            // The major heading is the licence account name, and the sub heading is the licence
            // head-office address. Both are read from UIContext each time they are requested.
            public String getReportMajorHeading() {
                return UIContext.get().getLicense().getAccountName();

            }
            // Builds a 256-pixel QR code from a JSON payload holding the selected bank account,
            // the shop id and the invoice number. It writes the code as a JPEG under images/,
            // relative to the working directory, named by a random UUID. Gson leaves out null
            // fields by default, so with no bank selected the JSON carries only the two remaining
            // keys. Any exception, including a missing images directory, is printed and returns
            // null.
            private File createBarcodeImage() {
                try {
                    BankTransferInfo binfo = new BankTransferInfo();
                    BankAccount bank = (BankAccount) bankListCombo.getSelectedItem();
                    if (bank != null) {
                        binfo.accountNo = bank.getAccountNo();
                        binfo.accountBank = bank.getBankName();
                        binfo.accountTitle = bank.getAccountName();
                    }

                    binfo.merchantId = UIContext.get().getLicense().getShopId();
                    binfo.invoiceNo = invoiceNo;

                    String data = new Gson().toJson(binfo);
                    QRCodeGraphics qr = new QRCodeGraphics(data, 256);
                    BufferedImage imageBuf = qr.createBitmapImage("Capture to pay", invoiceNo);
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

            // Adds the footer lines in a fixed order after the superclass has set up the params.
            // The totals are rebuilt from the current rows through SalesPackBean, so they follow
            // the bean's pricing rather than the on-screen labels, which use unit price times
            // volume.
            @Override
            public void initializeParams(Map<String, Object> params){
                super.initializeParams(params);

                UIContext.get().loadCurrentUser();
                //Get the summation information
                List<ShopItemView> items = getCurrentItemList();
                Long totalCost = 0L;
                Long totalVat = 0L;
                Long totalSellPrice = 0L;
                Long totalDiscount = 0L;
                // Example: two rows whose beans report total balances of 8,000 and 4,000 and
                // discounts of 600 and 400 give totalSellPrice 12,000 and totalDiscount 1,000.
                // netValue below is then 11,000.
                for (ShopItemView object : items) {
                    SalesPackBean spb = new SalesPackBean(object);
                    spb.setItem(object, object.getInvoiceVolume(), object.getUnitPrice());
                    totalCost += spb.getTotalBalancePriceWithoutVAT();
                    totalVat += spb.getVatAmount();
                    totalSellPrice += spb.getTotalBalance();
                    totalDiscount += spb.getTotalDiscount();
                }

                putFooterParameters(L.say("Sales Officer: #1", new String[]{UIContext.get().loadCurrentUser().getFullname()}), "");
                putFooterParameters(L.say("Total Amount: #1", new String[]{
                        CommonMathsUtil.formatToViewable(totalCost)}), "");

                Long netValue = totalSellPrice - totalDiscount;
                putFooterParameters(L.say("Discount: #1", new String[]{
                        CommonMathsUtil.formatToViewable(totalDiscount)}), "");

                // A positive delivery cost adds Sub Total and Delivery Cost lines before the Grand
                // Total; with 11,000 net and 500 delivery, the three lines read 11,000, 500 and
                // 11,500. A zero or negative value takes the else branch, which prints only the
                // Grand Total but still adds the value in, so with 0 it reads 11,000.
                Long deliveryCost = deliveryCostField.getCashValue();
                if (deliveryCost > 0){
                    putFooterParameters(L.say("Sub Total: #1", new String[]{
                            CommonMathsUtil.formatToViewable(netValue)}), "");
                    putFooterParameters(L.say("Delivery Cost: #1", new String[]{
                            CommonMathsUtil.formatToViewable(deliveryCost)}), "");
                    putFooterParameters(L.say("Grand Total: #1", new String[]{
                            CommonMathsUtil.formatToViewable(Long.valueOf(netValue + deliveryCost))}), "");
                } else {
                    putFooterParameters(L.say("Grand Total: #1", new String[]{
                            CommonMathsUtil.formatToViewable(Long.valueOf(netValue + deliveryCost))}), "");
                }

                // The payable account comes from the def.pos.check.bankid setting, not from the
                // bank combo that feeds the QR code. An empty setting, or an account number that
                // does not load, leaves this line out.
                String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
                if (!bankLodgementId.isEmpty()) {
                    //A bank is defined
                    BankAccount acc = (new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId)).operate();
                    if (acc != null) {
                        putFooterParameters(L.sayInWrapHTML("Cash/eMoney Payable To: <br/>#1", new Object[]
                                {L.say("#1, Acc. Name: #2, Acc No: #3",
                                        new String[]{acc.getBankName(),
                                                acc.getAccountName(),
                                                acc.getAccountNo()}),
                                }), "");
                    }
                }

                // The due date line is always added. When the early-pay box is ticked, a
                // discount-terms line follows it, and the signature line comes last.
                putFooterParameters(L.say("Invoice Due Date: #1",
                        new String[]{CommonDateUtils.formatDateNTime(invoiceDueDateField.getDate())}), "");
                if (discountIfEarlyPayCheck.isSelected()) {
                    putFooterParameters(L.sayInWrapHTML("Discount Terms: <br/>#1", new Object[]
                            {L.say("Discount is only applicable if payment is made on or before Due Date",
                                    new String[]{""}),}), "");
                }

                putFooterParameters("Signature", "");
            }

            @Override
            public String getEmbedImageCloudURL() {
                System.out.println("Embedding...." + cloudBarCode);
                return cloudBarCode;
            }

            // Creates the QR file and uploads it. The URL is the service's cloud GET route
            // followed by the returned file id. If no image could be made, cloudBarCode keeps its
            // earlier value, which is null on a fresh model.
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

            // Builds an HTML header block separated by <br/> tags. Without a customer, the three
            // customer lines keep their labels but show empty values. The printed invoice date is
            // the moment the report is built, not the saved invoice date.
            @Override
            public String getReportAbout() {
                if (customer != null) {

                    StringBuilder buf = new StringBuilder();
                    buf.append("Invoice To:").append(" ").append(customer.getCustomerName());
                    buf.append("<br/>");
                    buf.append("Address:").append(" ").append(customer.getDeliveryAddress());
                    buf.append("<br/>");
                    buf.append("Contact No:").append(" ").append(customer.getMobilePhone());
                    buf.append("<br/>");
                    buf.append("<br/>");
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

        // Recomputes both total labels on every table change. Each row adds unit price times
        // invoice volume to the cost, and unit discount times volume to the discount. For example,
        // a row at 1,500 with volume 3 and a unit discount of 100 adds 4,500 and 300. The cost
        // label shows the gross figure, with the discount not subtracted.
        TableModelListener tableModelListener = new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {

                List<ShopItemView> viewList = tmodel.getCurrentItemList();
                long totalCost = 0L;
                long totalDiscount = 0L;
                for (ShopItemView shopItemView : viewList) {
                    Long totalItemGross4 = (CommonMathsUtil.multiply(shopItemView.getUnitPrice(), shopItemView.getInvoiceVolume()));
                    totalCost += totalItemGross4;

                    Long totalItemDiscount4 = (CommonMathsUtil.multiply(shopItemView.getItemUnitDiscount(), shopItemView.getInvoiceVolume()));
                    totalDiscount += totalItemDiscount4;
                }
                totalCostLabel.setText(CommonMathsUtil.formatToViewable(Long.valueOf(totalCost)));
                totalDiscountLabel.setText(CommonMathsUtil.formatToViewable(Long.valueOf(totalDiscount)));

            }
        };

        // The listener is attached before the mode, edit and engine settings below, so any table
        // events those setters fire already update the labels.
        tmodel.addTableModelListener(tableModelListener);

        // Invoice update mode stays on while the form edits items. inputAfterSubmit switches it
        // off.
        tmodel.setInvoiceUpdateMode(true);
        tmodel.setDisableEdit(false);
        boolean auth = (UIContext.get().hasRole("ADMIN_can_alter_sellingprice_pos") ||
                UIContext.get().isAdmin());
        tmodel.setInventoryModelEngine(new InvoiceUpdatingModelEngine(auth));

        // The table panel receives the new model together with this form, which implements
        // CellUpdatingListener, whose callbacks appear further down.
        itemTable.configureTable(true, false, tmodel, this);
        this.itemTable.getCurrentTable().setShowGrid(true);

    }

    /**
     * Payload of the payment QR code. No Java code here reads its fields; Gson serializes them by
     * reflection, so the field names become the JSON keys.
     */
    private static final class BankTransferInfo {

        private String accountBank;
        private String accountNo;
        private String accountTitle;
        private String merchantId;
        private String invoiceNo;
    }
    /**
     * The shared payment actions that initComponents binds to the cash, check and card pad buttons
     * through setAction.
     */
    private final CashPaymentAction cashPayAction = new CashPaymentAction();
    private final CheckPaymentAction checkPayAction = new CheckPaymentAction();
    private final ECardPaymentTrackAction ecardPayAction = new ECardPaymentTrackAction();
    /**
     * Also set by setInvoice and cleared by cancel and New Invoice. Publish and SMS send whatever this holds.
     */
    private CustomerInvoice invoice; // A reference to the Invoice model that has just been saved
    /**
     * Result of the last invoice post in this form. It is null after newInvoiceUpdate or when the
     * post itself returned null. On success the same list is also handed to both print actions.
     */
    private List<SalesPackBean> invoicePacks;


    /**
     * Refreshes only the cost label, using the same unit price times volume sum as the table
     * listener. The discount label is left to that listener.
     */
    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {

        List<ShopItemView> viewList = tmodel.getCurrentItemList();
        long totalCost = 0L;
        for (ShopItemView shopItemView : viewList) {
            Long totalItemGross4 = (CommonMathsUtil.multiply(shopItemView.getUnitPrice(), shopItemView.getInvoiceVolume()));
            totalCost += totalItemGross4;
        }
        totalCostLabel.setText(CommonMathsUtil.formatToViewable(Long.valueOf(totalCost)));
    }

    /**
     * Replaces the tracks recorded for the given payment method and recomputes the totals
     * @param method
     * @param tracks
     */
    @Override
    public void onPaymentTrackInfo(PaymentMethod method, List<PaymentTrack> tracks) {
        amountPaidField.setCashValue(Long.valueOf(0L)); // Reset the balance, total sales.
        // Old tracks of this method are removed from the combined list by payment type. If any
        // were removed, computeTracks runs at once so the track table and the amount paid drop
        // them. The final computeTracks below then shows the new state.
        List<PaymentTrack> toRemove = new ArrayList<PaymentTrack>();
        for (PaymentTrack pTrack : salesPaymentTrackList) {
            if (pTrack.getPaymentType() == method) {
                toRemove.add(pTrack);
            }
        }
        if (!toRemove.isEmpty()) {
            salesPaymentTrackList.removeAll(toRemove);
            computeTracks();
        }
        // Each case replaces that method's list with the new tracks and appends them to the
        // combined list. The CASH and CREDIT cases also remember the first track as the single
        // track for that method, so both expect at least one track. A method outside these four
        // cases only loses its old tracks.
        switch (method) {
            case BANK_CHECK:
                checkPayTracks.clear();
                checkPayTracks.addAll(tracks);
                salesPaymentTrackList.addAll(checkPayTracks);
                break;
            case ECARD:
                eCardPayTracks.clear();
                eCardPayTracks.addAll(tracks);
                salesPaymentTrackList.addAll(eCardPayTracks);
                break;
            case CASH:
                cashPayTracks.clear();
                cashPayTracks.addAll(tracks);
                this.cashPayTrack = tracks.get(0); // This is straight, there can only be one track of cash!
                salesPaymentTrackList.addAll(cashPayTracks);
                break;
            case CREDIT:
                creditPayTracks.clear();
                creditPayTracks.addAll(tracks);
                this.customerCreditTrack = tracks.get(0); // This is straight, there can only be one track of customer credit
                salesPaymentTrackList.addAll(creditPayTracks);
                break;
        }
        // Example: a confirmed 1,000 cash track and a confirmed 2,500 check are on file. A new
        // CASH report holding one confirmed 1,500 track removes the 1,000 track and keeps the
        // check. computeTracks then ends with a received amount of 4,000.
        computeTracks();
    }

    /**
     * The functional call back on request of a particular payment method
     *
     * @param method
     * @return
     */
    @Override
    public List<PaymentTrack> getPreviousTracksForMethod(PaymentMethod method) {
        // Returns the live per-method list, not a copy, so a caller that changes it changes this
        // form's record until the next onPaymentTrackInfo call. CASH and CREDIT first put the
        // remembered single track back into the list if it is missing. Any other method gets a new
        // empty list on each call.
        switch (method) {
            case BANK_CHECK:
                if (checkPayTracks == null) {
                    checkPayTracks = new ArrayList<PaymentTrack>();
                }
                return checkPayTracks;
            case ECARD:
                if (eCardPayTracks == null) {
                    eCardPayTracks = new ArrayList<PaymentTrack>();
                }
                return eCardPayTracks;
            case CASH:
                if (cashPayTracks == null) {
                    cashPayTracks = new ArrayList<PaymentTrack>();
                }
                if (this.cashPayTrack != null && !cashPayTracks.contains(this.cashPayTrack)) {
                    cashPayTracks.add(this.cashPayTrack); // Add the last cash pay track. There can only be one cash track.
                }
                return cashPayTracks;
            case CREDIT:
                if (creditPayTracks == null) {
                    creditPayTracks = new ArrayList<PaymentTrack>();
                }
                if (this.customerCreditTrack != null && !creditPayTracks.contains(this.customerCreditTrack)) {
                    creditPayTracks.add(this.customerCreditTrack); // Add the last customer credit track. There can only be one credit track.
                }
                return creditPayTracks;
        }
        return new ArrayList<PaymentTrack>();
    }

    /**
     * Compute the balance in the tracks
     */
    private void computeTracks() {
        // Rebuilds the payment track table from the combined list. Confirmed tracks add their
        // valid amount to the received total and show that amount; unconfirmed tracks show 0 and
        // add nothing. Rows are numbered from 1 in list order, with ': ' before confirmed labels
        // and '! ' before unconfirmed ones. A confirmed 1,000 cash track followed by an
        // unconfirmed 2,500 check gives a total of 1,000 and rows numbered 1 and 2.
        newlyReceivedAmount = 0L;
        DataSummingLayoutModel summModel = new DataSummingLayoutModel();
        int i = 1;
        for (PaymentTrack track : salesPaymentTrackList) {
            if (track.isConfirmed()) {
                newlyReceivedAmount += track.getAmountValid();
                summModel.addLabelInfo(i++ + ": " + track.getPaymentType().getTypeName() + ", Confirmed", track.getAmountValid());
            } else {
                summModel.addLabelInfo(i++ + "! " + track.getPaymentType().getTypeName() + ", Unconfirmed", 0l);
            }

        }
        paymentTrackTable.configureTable(true, summModel);
        amountPaidField.setCashValue(newlyReceivedAmount); // Replace the amount paid field, this is now the most important figure to save.
    }

    /**
     * getCustomer, getUnpaidBalance and getTransactionNo expose the form's current state through
     * the implemented interfaces. Each one reads the field or the model at the time of the call.
     */
    @Override
    public Customer getCustomer() {
        return this.customer;
    }

    /**
     * Returns the model's total cost price less its item unit discounts. Received deposits are not
     * subtracted, so items costing 10,000 with 500 of discounts return 9,500 whatever has been
     * paid.
     */
    @Override
    public Long getUnpaidBalance() {
        return tmodel.getTotalCostPrice() - tmodel.calculateTotalItemUnitDiscounts();
    }

    @Override
    public String getTransactionNo() {
        return invoiceNo;
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
    }

    /**
     * The mode stays off until setInventoryModel builds a new model, so any edits made on this
     * form afterwards run without it. The list returned comes straight from the model.
     */
    @Override
    public List<ShopItemView> inputAfterSubmit() {
        tmodel.setInvoiceUpdateMode(false); //Turn off invoice update mode before handing the items back
        return tmodel.getCurrentItemList();
    }

    /**
     * resetPanel and initResources leave the form unchanged. Resetting is done by
     * newInvoiceUpdate.
     */
    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(List<ShopItemView> initModel) {
    }

    /**
     * Builds every Swing component and lays them out with GroupLayout; all component fields are
     * null until this method runs. The items table sits in the Invoice tab and the deposit fields
     * and track table in the Payments tab, while the Inventory tab holds an empty panel. Each
     * button is wired here to its handler method further down.
     */
    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jScrollPane1 = new JScrollPane();
        otherMobileArea = new JTextArea();
        webPicturePanel = new Theme_F9F9F9_HarmonyPanel();
        jLabel9 = new JLabel();
        jSeparator12 = new JSeparator();
        itemWebInfoEditPanel1 = new WebCommerceItemPublishPanel();
        jCheckBox1 = new JCheckBox();
        jLabel7 = new JLabel();
        discountIfEarlyPayCheck = new JCheckBox();
        customerInfoSectionPanel = new TGrayThemeSimplePanel();
        jLabel3 = new JLabel();
        addressToField = new FadeTextField();
        emailField = new FadeTextField();
        jLabel2 = new JLabel();
        officeAddyScroll = new JScrollPane();
        officeAddField = new JTextArea();
        jLabel15 = new JLabel();
        jSeparator4 = new JSeparator();
        mobileField = new FadeTextField();
        jLabel4 = new JLabel();
        jSeparator5 = new JToolBar.Separator();
        totalCostLabel1 = new JLabel();
        deliveryCostField = new FadeDecimalTextField();
        jLabel6 = new JLabel();
        invoiceDueDateField1 = new DatePicker();
        jLabel17 = new JLabel();
        totalCostLabel = new JLabel();
        jLabel8 = new JLabel();
        totalDiscountLabel = new JLabel();
        compoundProductsCheck = new JCheckBox();
        addPicturesButton = new JButton();
        cancelButton = new JButton();
        printInvoiceButton = new JButton();
        actionToolbar = new JToolBar();
        publishToWebButton = new JButton();
        saveInvoiceButton1 = new JButton();
        jCheckBox2 = new JCheckBox();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        jToolBar2 = new JToolBar();
        chooseCustomerButton = new JButton();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jSeparator8 = new JSeparator();
        jSeparator9 = new JSeparator();
        jToolBar3 = new JToolBar();
        addFromInventoryButton = new JButton();
        addInvoiceButton = new JButton();
        addServiceItem = new JButton();
        deleteSelectButton = new JButton();
        removeAllButton = new JButton();
        invoiceTitleLabelField = new UpperCaseFadeTextField();
        jLabel12 = new JLabel();
        bankListCombo = new JComboBox<>();
        addBankButton = new JButton();
        bankLabel1 = new JLabel();
        jLabel5 = new JLabel();
        invoiceDueDateField = new DatePicker();
        periodicServiceCheck = new JCheckBox();
        renewalField = new EmbeddedDateRangeInputField();
        jTabbedPane1 = new JTabbedPane();
        theme_F9F9F9_HarmonyPanel1 = new Theme_F9F9F9_HarmonyPanel();
        // The anonymous table panel overrides getStringEditorField, so text cells are edited in an
        // UpperCaseFadeTextField. The payment track table below uses the plain panel.
        itemTable = new PlainWhiteEditableTablePanel(){
            @Override
            public FadeTextField getStringEditorField() {
                return new UpperCaseFadeTextField();
            }
        };
        theme_F9F9F9_HarmonyPanel2 = new Theme_F9F9F9_HarmonyPanel();
        cardPaymentField = new FadeDecimalTextField();
        paymentTrackTable = new PlainWhiteEditableTablePanel();
        amountPaidLabel = new JLabel();
        bankCheckLodgeCombo = new JComboBox<>();
        amountPaidField = new FadeDecimalTextField();
        posBankCombo = new JComboBox<>();
        dateInputField = new DatePicker();
        questionLabel2 = new JLabel();
        curencyLabel = new JLabel();
        cashPadButton = new JButton();
        checkPadButton = new JButton();
        checkDepositField = new FadeDecimalTextField();
        eCardPayButton = new JButton();
        theme_F9F9F9_HarmonyPanel3 = new Theme_F9F9F9_HarmonyPanel();
        jLabel11 = new JLabel();
        jSeparator10 = new JSeparator();
        customerInfoLabel = new JLabel();
        jToolBar1 = new JToolBar();
        saveInvoiceButton = new JButton();
        cancelInvoiceButton = new JButton();
        printInvoiceAfterSaveButton = new JButton();
        sendInvoiceByMailButton = new JButton();
        mobileMessageButton = new JButton();
        jToolBar4 = new JToolBar();
        newInvoiceButton = new JButton();
        invoiceNoLabel = new JLabel();

        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        otherMobileArea.setColumns(20);
        otherMobileArea.setFont(UIFonts.get("SEGOE_UI_0_15")); // NOI18N
        otherMobileArea.setLineWrap(true);
        otherMobileArea.setRows(5);
        otherMobileArea.setWrapStyleWord(true);
        jScrollPane1.setViewportView(otherMobileArea);

        webPicturePanel.setApplyTranspenrencyPanel(false);
        webPicturePanel.setIgnoreAutoComponentSettings(true);

        jLabel9.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        jLabel9.setText("Product Details For Mobile and Web Publishing");

        // webPicturePanel is not added to the form's own layout. addPicturesButtonActionPerformed
        // shows it in a dialog, where the item detail panel it contains can be edited.
        GroupLayout webPicturePanelLayout = new GroupLayout(webPicturePanel);
        webPicturePanel.setLayout(webPicturePanelLayout);
        webPicturePanelLayout.setHorizontalGroup(webPicturePanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, webPicturePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                .addComponent(itemWebInfoEditPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(webPicturePanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(webPicturePanelLayout.createSequentialGroup()
                                .addGap(11, 11, 11)
                                .addComponent(jSeparator12, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
                                .addContainerGap()))
        );
        webPicturePanelLayout.setVerticalGroup(webPicturePanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(webPicturePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(itemWebInfoEditPanel1, GroupLayout.DEFAULT_SIZE, 584, Short.MAX_VALUE))
                .addGroup(webPicturePanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(webPicturePanelLayout.createSequentialGroup()
                                .addGap(42, 42, 42)
                                .addComponent(jSeparator12, GroupLayout.PREFERRED_SIZE, 1, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(589, Short.MAX_VALUE)))
        );

        jCheckBox1.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        jCheckBox1.setText("I Have Delivered, Deduct From Inventory");
        jCheckBox1.setOpaque(false);

        jLabel7.setText("Invoice Title Label:");

        discountIfEarlyPayCheck.setText("Only If Paid Before Due Date");
        discountIfEarlyPayCheck.setOpaque(false);

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        jLabel3.setText("Email Address:");

        addressToField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        emailField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        jLabel2.setText("Bill To:");

        officeAddyScroll.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        officeAddField.setColumns(20);
        officeAddField.setLineWrap(true);
        officeAddField.setRows(5);
        officeAddField.setWrapStyleWord(true);
        officeAddyScroll.setViewportView(officeAddField);

        jLabel15.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        jLabel15.setText("Office Address:");

        jSeparator4.setOrientation(SwingConstants.VERTICAL);

        mobileField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        jLabel4.setText("Mobile No:");

        GroupLayout customerInfoSectionPanelLayout = new GroupLayout(customerInfoSectionPanel);
        customerInfoSectionPanel.setLayout(customerInfoSectionPanelLayout);
        customerInfoSectionPanelLayout.setHorizontalGroup(customerInfoSectionPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(customerInfoSectionPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(customerInfoSectionPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(addressToField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(emailField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(officeAddyScroll, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
                                .addGroup(customerInfoSectionPanelLayout.createSequentialGroup()
                                        .addGroup(customerInfoSectionPanelLayout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(jLabel4)
                                                .addComponent(jLabel15)
                                                .addComponent(jLabel2)
                                                .addComponent(jLabel3))
                                        .addGap(0, 0, Short.MAX_VALUE))
                                .addComponent(mobileField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        customerInfoSectionPanelLayout.setVerticalGroup(customerInfoSectionPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(customerInfoSectionPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel2)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(addressToField, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel3)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(emailField, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel4)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(mobileField, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel15)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(officeAddyScroll, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(73, Short.MAX_VALUE))
                .addComponent(jSeparator4)
        );

        totalCostLabel1.setFont(UIFonts.get("TAHOMA_1_13")); // NOI18N
        totalCostLabel1.setText("Total Cost of Delivery");

        deliveryCostField.setFont(UIFonts.get("TAHOMA_1_18")); // NOI18N

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        jLabel6.setText("Est. Delivery Date/Job Completion Date");

        invoiceDueDateField1.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));

        jLabel17.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        jLabel17.setText("Total Discount");

        totalCostLabel.setFont(UIFonts.get("TAHOMA_1_13")); // NOI18N
        totalCostLabel.setText("0.00");

        jLabel8.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        jLabel8.setText("Total Amount Due");

        totalDiscountLabel.setFont(UIFonts.get("TAHOMA_1_13")); // NOI18N
        totalDiscountLabel.setText("0.00");

        compoundProductsCheck.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        compoundProductsCheck.setText("Compound Product Template");
        compoundProductsCheck.setOpaque(false);

        addPicturesButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        addPicturesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/picture16.png"))); // NOI18N
        addPicturesButton.setText("Attach Picture To Item");
        addPicturesButton.setFocusable(false);
        addPicturesButton.setOpaque(false);
        addPicturesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addPicturesButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelButton.setText("Cancel and Close");
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        printInvoiceButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        printInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        printInvoiceButton.setText("Print Invoice");
        // The listener on this button calls an empty handler. The button does real work only after
        // a save installs a PrintSavedInvoiceAction on it through setAction.
        printInvoiceButton.setEnabled(false);
        printInvoiceButton.setFocusable(false);
        printInvoiceButton.setOpaque(false);
        printInvoiceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printInvoiceButtonActionPerformed(evt);
            }
        });

        actionToolbar.setFloatable(false);
        actionToolbar.setRollover(true);
        actionToolbar.setOpaque(false);

        publishToWebButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        publishToWebButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png"))); // NOI18N
        publishToWebButton.setText("Sync To Cloud");
        publishToWebButton.setFocusable(false);
        publishToWebButton.setOpaque(false);
        publishToWebButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                publishToWebButtonActionPerformed(evt);
            }
        });
        actionToolbar.add(publishToWebButton);

        saveInvoiceButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        saveInvoiceButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png"))); // NOI18N
        saveInvoiceButton1.setText("To Excel");
        saveInvoiceButton1.setFocusable(false);
        saveInvoiceButton1.setOpaque(false);
        saveInvoiceButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveInvoiceButton1ActionPerformed(evt);
            }
        });

        jCheckBox2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jCheckBox2.setText("Order Now");
        jCheckBox2.setOpaque(false);

        setApplyTranspenrencyPanel(false);

        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel2.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        jToolBar2.setOpaque(false);

        chooseCustomerButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        chooseCustomerButton.setText("To Customer (Click To Choose From Database)");
        chooseCustomerButton.setFocusable(false);
        chooseCustomerButton.setHorizontalTextPosition(SwingConstants.CENTER);
        chooseCustomerButton.setOpaque(false);
        chooseCustomerButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        chooseCustomerButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chooseCustomerButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(chooseCustomerButton);

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tGrayThemeSimplePanel1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tGrayThemeSimplePanel1MouseClicked(evt);
            }
        });

        jSeparator8.setOrientation(SwingConstants.VERTICAL);

        jSeparator9.setOrientation(SwingConstants.VERTICAL);

        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        addFromInventoryButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        addFromInventoryButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        addFromInventoryButton.setText("Add Stock..");
        addFromInventoryButton.setFocusable(false);
        addFromInventoryButton.setOpaque(false);
        addFromInventoryButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addFromInventoryButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(addFromInventoryButton);

        addInvoiceButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        addInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/basket16.png"))); // NOI18N
        addInvoiceButton.setText("Create Service...");
        addInvoiceButton.setFocusable(false);
        addInvoiceButton.setOpaque(false);
        addInvoiceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(addInvoiceButton);

        addServiceItem.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        addServiceItem.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        addServiceItem.setText("Choose From Services...");
        addServiceItem.setFocusable(false);
        addServiceItem.setOpaque(false);
        addServiceItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addServiceItemActionPerformed(evt);
            }
        });
        jToolBar3.add(addServiceItem);

        deleteSelectButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        deleteSelectButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        deleteSelectButton.setText("Remove Selected");
        deleteSelectButton.setFocusable(false);
        deleteSelectButton.setOpaque(false);
        deleteSelectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteSelectButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(deleteSelectButton);

        removeAllButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        removeAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
        removeAllButton.setText("Remove All");
        removeAllButton.setFocusable(false);
        removeAllButton.setOpaque(false);
        removeAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeAllButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(removeAllButton);

        jLabel12.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel12.setText("Save As Template");

        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
        // The QR payload and the posted invoice both take their bank from this combo. Its selected
        // item is cast to BankAccount wherever it is read.
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankListCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bankListComboActionPerformed(evt);
            }
        });

        // setAction takes the button's text from the action's name when the action has one, so the
        // setText call afterwards decides the label.
        addBankButton.setAction(new AddNewBankAction(bankListCombo)
        );
        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        addBankButton.setText("Add Bank");

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        bankLabel1.setText("Bank Payment Option");

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel5.setText("Due Date");

        invoiceDueDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        periodicServiceCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        periodicServiceCheck.setText("Periodic Invoice every ");
        periodicServiceCheck.setOpaque(false);

        // The constructor later replaces this default with Years and a value of 1.
        renewalField.setDefaultMetric("Days");

        theme_F9F9F9_HarmonyPanel1.setApplyTranspenrencyPanel(false);

        theme_F9F9F9_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

        GroupLayout theme_F9F9F9_HarmonyPanel1Layout = new GroupLayout(theme_F9F9F9_HarmonyPanel1);
        theme_F9F9F9_HarmonyPanel1.setLayout(theme_F9F9F9_HarmonyPanel1Layout);
        theme_F9F9F9_HarmonyPanel1Layout.setHorizontalGroup(theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(itemTable, GroupLayout.DEFAULT_SIZE, 749, Short.MAX_VALUE)
        );
        theme_F9F9F9_HarmonyPanel1Layout.setVerticalGroup(theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(itemTable, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
        );

        // The tabs are, in order, Invoice, Payments and Inventory. The third tab is an empty panel
        // with only a preferred size.
        jTabbedPane1.addTab("Invoice", theme_F9F9F9_HarmonyPanel1);

        theme_F9F9F9_HarmonyPanel2.setApplyTranspenrencyPanel(false);

        theme_F9F9F9_HarmonyPanel2.setIgnoreAutoComponentSettings(true);

        // All three deposit fields start disabled. Each pad button's handler enables its own
        // field, so a value can be typed only after that button has been clicked.
        cardPaymentField.setEnabled(false);
        cardPaymentField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        amountPaidLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        amountPaidLabel.setHorizontalAlignment(SwingConstants.LEFT);
        amountPaidLabel.setText("Deposit Received From Customer");

        bankCheckLodgeCombo.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
        bankCheckLodgeCombo.setModel(new BankAccountListModel());
        bankCheckLodgeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankCheckLodgeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bankCheckLodgeComboActionPerformed(evt);
            }
        });

        amountPaidField.setEnabled(false);
        amountPaidField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        posBankCombo.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
        posBankCombo.setModel(new BankAccountListModel());
        posBankCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        posBankCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posBankComboActionPerformed(evt);
            }
        });

        dateInputField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        questionLabel2.setText("Date of Deposit");
        questionLabel2.setVerticalAlignment(SwingConstants.TOP);

        curencyLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        curencyLabel.setHorizontalAlignment(SwingConstants.LEFT);
        curencyLabel.setText("N");

        // Each click on this button runs cashPayAction and the extra listener added below, because
        // setAction and addActionListener each register a listener. The font, icon and text are
        // set after setAction so they override anything the action supplies.
        cashPadButton.setAction(cashPayAction
        );
        cashPadButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cashPadButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cash16.png"))); // NOI18N
        cashPadButton.setText("Cash Deposit");
        cashPadButton.setToolTipText("Cash deposit");
        cashPadButton.setFocusable(false);
        cashPadButton.setOpaque(false);
        cashPadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cashPadButtonActionPerformed(evt);
            }
        });

        // Follows the same pattern as the cash button: the check action runs, and a listener
        // enables checkDepositField.
        checkPadButton.setAction(checkPayAction
        );
        checkPadButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        checkPadButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check16.png"))); // NOI18N
        checkPadButton.setText("Check Deposit");
        checkPadButton.setToolTipText("Check or Bank transfer");
        checkPadButton.setFocusable(false);
        checkPadButton.setOpaque(false);
        checkPadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkPadButtonActionPerformed(evt);
            }
        });

        checkDepositField.setEnabled(false);
        checkDepositField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        // Follows the same pattern. This button's handler also makes cardPaymentField editable,
        // which the cash and check handlers do not do.
        eCardPayButton.setAction(ecardPayAction
        );
        eCardPayButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        eCardPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos16.png"))); // NOI18N
        eCardPayButton.setText("Card Deposit");
        eCardPayButton.setToolTipText("Debit/Credit card deposit");
        eCardPayButton.setFocusable(false);
        eCardPayButton.setOpaque(false);
        eCardPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                eCardPayButtonActionPerformed(evt);
            }
        });

        GroupLayout theme_F9F9F9_HarmonyPanel2Layout = new GroupLayout(theme_F9F9F9_HarmonyPanel2);
        theme_F9F9F9_HarmonyPanel2.setLayout(theme_F9F9F9_HarmonyPanel2Layout);
        theme_F9F9F9_HarmonyPanel2Layout.setHorizontalGroup(theme_F9F9F9_HarmonyPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createSequentialGroup()
                                        .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(paymentTrackTable, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                                .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createSequentialGroup()
                                                        .addGap(11, 11, 11)
                                                        .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                                                                .addComponent(eCardPayButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(checkPadButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(cashPadButton, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                                                                .addComponent(cardPaymentField, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                                                                .addComponent(checkDepositField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(amountPaidField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createParallelGroup(Alignment.LEADING)
                                                                .addComponent(posBankCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createSequentialGroup()
                                                                        .addComponent(bankCheckLodgeCombo, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                                                                        .addGap(0, 0, Short.MAX_VALUE))))
                                                .addComponent(amountPaidLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(questionLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createSequentialGroup()
                                                        .addComponent(dateInputField, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(0, 0, Short.MAX_VALUE)))
                                        .addGap(342, 342, 342))
                                .addGroup(Alignment.TRAILING, theme_F9F9F9_HarmonyPanel2Layout.createSequentialGroup()
                                        .addComponent(curencyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addContainerGap())))
        );
        theme_F9F9F9_HarmonyPanel2Layout.setVerticalGroup(theme_F9F9F9_HarmonyPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, theme_F9F9F9_HarmonyPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(amountPaidLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(curencyLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(cashPadButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addComponent(amountPaidField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(checkPadButton)
                                .addComponent(checkDepositField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                .addComponent(bankCheckLodgeCombo, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(theme_F9F9F9_HarmonyPanel2Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(eCardPayButton)
                                .addComponent(cardPaymentField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                .addComponent(posBankCombo, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(paymentTrackTable, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(questionLabel2)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(dateInputField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        jTabbedPane1.addTab("Payments", theme_F9F9F9_HarmonyPanel2);

        theme_F9F9F9_HarmonyPanel3.setApplyTranspenrencyPanel(false);

        theme_F9F9F9_HarmonyPanel3.setIgnoreAutoComponentSettings(true);

        GroupLayout theme_F9F9F9_HarmonyPanel3Layout = new GroupLayout(theme_F9F9F9_HarmonyPanel3);
        theme_F9F9F9_HarmonyPanel3.setLayout(theme_F9F9F9_HarmonyPanel3Layout);
        theme_F9F9F9_HarmonyPanel3Layout.setHorizontalGroup(theme_F9F9F9_HarmonyPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 749, Short.MAX_VALUE)
        );
        theme_F9F9F9_HarmonyPanel3Layout.setVerticalGroup(theme_F9F9F9_HarmonyPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 256, Short.MAX_VALUE)
        );

        jTabbedPane1.addTab("Inventory", theme_F9F9F9_HarmonyPanel3);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addComponent(bankListCombo, GroupLayout.PREFERRED_SIZE, 304, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(addBankButton)
                                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(invoiceTitleLabelField, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE))
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addComponent(jLabel5)
                                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(jSeparator9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jSeparator8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                        .addComponent(invoiceDueDateField, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(periodicServiceCheck)
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(renewalField, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE))
                                                .addComponent(bankLabel1, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE))
                                        .addGap(0, 0, Short.MAX_VALUE))
                                .addComponent(jTabbedPane1))
                        .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jTabbedPane1)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(bankLabel1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.CENTER)
                                .addComponent(invoiceTitleLabelField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(bankListCombo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(addBankButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabel12)))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jSeparator9, GroupLayout.PREFERRED_SIZE, 1, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jSeparator8, GroupLayout.PREFERRED_SIZE, 1, GroupLayout.PREFERRED_SIZE)
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addComponent(jLabel5)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.CENTER)
                                                .addComponent(invoiceDueDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(periodicServiceCheck)
                                                .addComponent(renewalField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                        .addGap(25, 25, 25))
        );

        jLabel11.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel11.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat32.png"))); // NOI18N
        jLabel11.setText("Create a Pro Forma Invoice");

        jSeparator10.setOrientation(SwingConstants.VERTICAL);

        customerInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        customerInfoLabel.setText("---");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        saveInvoiceButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        saveInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        saveInvoiceButton.setText("Save Invoice");
        saveInvoiceButton.setFocusable(false);
        saveInvoiceButton.setOpaque(false);
        saveInvoiceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveInvoiceButton);

        cancelInvoiceButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelInvoiceButton.setText("Close");
        cancelInvoiceButton.setFocusable(false);
        cancelInvoiceButton.setOpaque(false);
        cancelInvoiceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelInvoiceButton);

        printInvoiceAfterSaveButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        printInvoiceAfterSaveButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/printout32.png"))); // NOI18N
        printInvoiceAfterSaveButton.setText("Print Invoice");
        // No listener is added to this button. It gets its behaviour only from the
        // PrintSavedInvoiceAction set after a save, and newInvoiceUpdate disables it again.
        printInvoiceAfterSaveButton.setEnabled(false);
        printInvoiceAfterSaveButton.setFocusable(false);
        printInvoiceAfterSaveButton.setOpaque(false);
        jToolBar1.add(printInvoiceAfterSaveButton);

        sendInvoiceByMailButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sendInvoiceByMailButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email16.png"))); // NOI18N
        sendInvoiceByMailButton.setText("Send By Email");
        // The email and SMS buttons start disabled and are enabled only after a customer invoice
        // is posted; the template branch leaves them off.
        sendInvoiceByMailButton.setEnabled(false);
        sendInvoiceByMailButton.setFocusable(false);
        sendInvoiceByMailButton.setOpaque(false);
        sendInvoiceByMailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendInvoiceByMailButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(sendInvoiceByMailButton);

        mobileMessageButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        mobileMessageButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        mobileMessageButton.setText("Send Invoice SMS");
        mobileMessageButton.setEnabled(false);
        mobileMessageButton.setFocusable(false);
        mobileMessageButton.setOpaque(false);
        mobileMessageButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mobileMessageButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mobileMessageButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(mobileMessageButton);

        jToolBar4.setBorder(null);
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        newInvoiceButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        newInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        newInvoiceButton.setText("New Invoice");
        newInvoiceButton.setFocusable(false);
        newInvoiceButton.setOpaque(false);
        newInvoiceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(newInvoiceButton);

        invoiceNoLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        invoiceNoLabel.setText("Invoice No:");

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                                        .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(customerInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                                        .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(jSeparator10, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(invoiceNoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addComponent(jToolBar1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.TRAILING)
                                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING, false)
                                        .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jSeparator10)
                                        .addComponent(jToolBar4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addComponent(invoiceNoLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                        .addGap(14, 14, 14)
                        .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(customerInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        // The whole form is a single panel stretched to fill this component in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel2, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * The report title and summary are set on the item model first, so they stay on it even when
     * no email goes out. An empty email field sends nothing and shows no message. Otherwise the
     * table model is mailed through SendTableReportAsEmailAction, run by a new executor.
     */
    private void sendInvoiceByMailButtonActionPerformed(ActionEvent evt) {

        tmodel.setReportTitle("To: "+addressToField.getText());
        tmodel.setTableSummary("Address: "+emailField.getText()+", Mobile: " + mobileField.getText() + ". Pricing Of Items Requested Listed In This Document");
        if (!emailField.getText().isEmpty()) {
            SendTableReportAsEmailAction emailAction
                    = new SendTableReportAsEmailAction(emailField.getText(), tmodel);
            HarmonyActionExecutor exec = new HarmonyActionExecutor();
            exec.executeAction(emailAction);
        }


    }

    /**
     * Clears the invoice reference and every item, marks the form cancelled and closes it. The
     * Close button in the toolbar runs the same steps.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        invoice = null;
        tmodel.cleanUp();
        setCancelled(true);
        this.close();
    }

    /**
     * Prints the receipt of a saved invoice, with the lodgement bank account if one is configured
     */
    private static class PrintSavedInvoiceAction extends HAExtendedUIPluginAction {

        /**
         * These values are captured when the action is created. A later New Invoice, with its new
         * number and cleared customer, therefore does not change what an already installed button
         * prints.
         */
        private final List<SalesPackBean> invoicePacks;
        private final String invoiceNo;
        private final Customer customer;

        public PrintSavedInvoiceAction(List<SalesPackBean> invoicePacks, String invoiceNo, Customer customer) {
            super(L.say("Print Invoice", new String[]{""}), "print32.png");
            this.invoicePacks = invoicePacks;
            this.invoiceNo = invoiceNo;
            this.customer = customer;
        }

        /**
         * Builds the sales output from the packs, passing 0 as the second argument to
         * FinalSalesBean, then creates a receipt job of type INVOICE with both dates set to now
         * and an empty extra list, and shows the print options. The payable account uses the same
         * def.pos.check.bankid setting as the report footer, and is skipped when that setting is
         * empty or the account is not found.
         */
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            FinalSalesBean salesInfo = new FinalSalesBean(invoicePacks, Long.valueOf(0L));
            PostSalesOuput pos = new PostSalesOuput(salesInfo);
            ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(invoiceNo, invoicePacks, pos, new Date(),
                    new Date(), customer, "INVOICE", new ArrayList<>());
            String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
            if (!bankLodgementId.isEmpty()) {
                BankAccount acc = (new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId)).operate();
                if (acc != null) {
                    receiptJob.setPayableAccount(acc);
                }
            }
            receiptJob.printReceiptShowOptions();
        }
    }

    /**
     * Copies the form into invoice, then picks one of four paths from two facts: whether a
     * customer is set and whether the template box is ticked. A customer with the template box is
     * refused, the template box without a customer saves a compound product, a customer without
     * the template box posts the invoice, and neither is refused. The fields are written before
     * this choice, so a refused save still leaves them on the invoice object.
     */
    private void saveInvoiceButtonActionPerformed(ActionEvent evt) {
        // Disabled at once so a second click cannot post twice. The two rejecting branches and a
        // failed post turn it back on. After a post or template save that worked, it stays off
        // until New Invoice.
        saveInvoiceButton.setEnabled(false);
        // An invoice loaded by setInvoice is reused, so the fields below
        // overwrite it. That includes invoice date and time, which become now.
        if (invoice == null) {
            invoice = new CustomerInvoice();
        }
        invoice.setDurationMetric(renewalField.getMetric());
        invoice.setDurationValue(renewalField.getValue());
        invoice.setInvoiceTag(invoiceTitleLabelField.getText());
        invoice.setInvoiceDate(new Date());
        invoice.setPeriodicService(periodicServiceCheck.isSelected());
        invoice.setInvoiceTime(new Date());
        // The discount percent is fixed at 0, and the delivery cost is the raw cash value of the
        // delivery field.
        invoice.setDiscountPercent(0.0F);
        invoice.setEstimatedDeliveryDate(invoiceDueDateField1.getDate());
        invoice.setAlertInvoiceByEmail(discountIfEarlyPayCheck.isSelected());
        invoice.setInvoiceDueDate(invoiceDueDateField.getDate());
        invoice.setDeliveryCost(deliveryCostField.getCashValue());
        invoice.setInvoiceReference(invoiceNo);
        List<ShopItemView> viewList = tmodel.getCurrentItemList();
        // The four checks cover every combination of customer set or not and box ticked or not.
        // option therefore always ends as one of the constants, and the default case is not
        // reached.
        int option = -1;
        float totalDiscountOffer = 0.0F;
        final int TEMPLATE_CUSTOMER_CHOSEN = 0;
        final int TEMPLATE_NOCUSTOMER_CHOSEN = 1;
        final int NO_TEMPLATE_CUSTOMER_CHOSEN = 2;
        final int NO_TEMPLATE_NOCUSTOMER_CHOSEN = 3;
        if (customer == null && !compoundProductsCheck.isSelected()) {
            option = NO_TEMPLATE_NOCUSTOMER_CHOSEN;
        }
        if (customer == null && compoundProductsCheck.isSelected()) {
            option = TEMPLATE_NOCUSTOMER_CHOSEN;
        }
        if (customer != null && compoundProductsCheck.isSelected()) {
            option = TEMPLATE_CUSTOMER_CHOSEN;
        }
        if (customer != null && !compoundProductsCheck.isSelected()) {
            option = NO_TEMPLATE_CUSTOMER_CHOSEN;
        }
        switch (option) {
            case TEMPLATE_CUSTOMER_CHOSEN:
                saveInvoiceButton.setEnabled(true);
                NiceDialogInteractionManager.alertInfo(L.say("You cannot select compound product template and attach a customer. Please uncheck",
                        new String[]{""}));
                return;
            // No discount is offered to the template. The receipt uses the logged-in staff user
            // converted into a customer, since no customer is attached. Print and publish are
            // enabled, while email and SMS stay disabled.
            case TEMPLATE_NOCUSTOMER_CHOSEN: {
                //Save the items as a compound product template
                CreateCompoundProductFromInvoiceOperation saveTemplateOps = new CreateCompoundProductFromInvoiceOperation(viewList,
                        totalDiscountOffer, UIContext.get().loadCurrentUser(), invoice, new Date());
                List<SalesPackBean> invoiceTemplatePacks = saveTemplateOps.operate();
                Customer staffAsCustomer = (new StaffAsCustomerOperation(UIContext.get().loadCurrentUser())).operate();
                printInvoiceButton.setEnabled(true);
                printInvoiceAfterSaveButton.setEnabled(true);
                publishToWebButton.setEnabled(true);
                printInvoiceButton.setAction(new PrintSavedInvoiceAction(invoiceTemplatePacks, invoiceNo,
                        staffAsCustomer));
                printInvoiceButton.setIcon(ImageResources.get().findImageIcon("print16.png"));
                printInvoiceAfterSaveButton.setAction(new PrintSavedInvoiceAction(invoiceTemplatePacks, invoiceNo,
                        staffAsCustomer));
                printInvoiceAfterSaveButton.setIcon(ImageResources.get().findImageIcon("printout32.png"));
                NiceDialogInteractionManager.alertInfo("Compound Product Template Saved!");
                break;
            }
            case NO_TEMPLATE_CUSTOMER_CHOSEN: {
                //Update the customer contact details, then post the invoice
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
                PostInvoiceOperation postInvoice = new PostInvoiceOperation(viewList, customer,
                        UIContext.get().loadCurrentUser(), invoice, new Date(), bank);
                invoicePacks = postInvoice.operate();
                // A null result is reported as a database transaction error and an empty list as a
                // plain failure. In both cases the save button is enabled again.
                if (invoicePacks == null) {
                    saveInvoiceButton.setEnabled(true);
                    NiceDialogInteractionManager.alertInfo("Unable to save invoice due to a database transaction error. Please consult your support officer!");
                    return;
                }
                // On success every post-save button is enabled, and both print buttons get a new
                // PrintSavedInvoiceAction carrying the packs, the number and the customer.
                // setAction reconfigures the button's text and icon from the action, so each icon
                // is set again right after it.
                if (!invoicePacks.isEmpty()) {
                    saveInvoiceButton.setEnabled(false);
                    printInvoiceButton.setEnabled(true);
                    publishToWebButton.setEnabled(true);
                    sendInvoiceByMailButton.setEnabled(true);
                    printInvoiceAfterSaveButton.setEnabled(true);
                    mobileMessageButton.setEnabled(true);
                    printInvoiceButton.setAction(new PrintSavedInvoiceAction(invoicePacks, invoiceNo, customer));
                    printInvoiceButton.setIcon(ImageResources.get().findImageIcon("print16.png"));
                    printInvoiceAfterSaveButton.setAction(new PrintSavedInvoiceAction(invoicePacks, invoiceNo,
                            customer));
                    printInvoiceAfterSaveButton.setIcon(ImageResources.get().findImageIcon("printout32.png"));
                    NiceDialogInteractionManager.alertInfo("Invoice Saved!");
                    // The list model is switched to a due-date list operation and a data change is
                    // fired on it. When no list model was set, this step is skipped.
                    if (invoicemodel != null) {
                        //Refresh the invoice list
                        InvoiceOperations.ListInvoiceOrderDueDateOperation listOrders = new InvoiceOperations.ListInvoiceOrderDueDateOperation();
                        invoicemodel.setOperation((AbstractReadListOperation) listOrders);
                        invoicemodel.fireTableDataChanged();
                    }
                    break;
                }
                saveInvoiceButton.setEnabled(true);
                NiceDialogInteractionManager.alertInfo("Unable to save invoice!");
                break;
            }
            case NO_TEMPLATE_NOCUSTOMER_CHOSEN:
                NiceDialogInteractionManager.alertInfo("Please Choose A Customer Before You Save An Invoice");
                saveInvoiceButton.setEnabled(true);
                return;
            default:
                break;
        }
        UIContext.get().getLicense().getAccountName();
    }

    private void saveInvoiceButton1ActionPerformed(ActionEvent evt) {

    }


    /**
     * Opens the customer table in a 700 by 700 dialog. A null result leaves the current customer
     * and fields unchanged.
     */
    private void chooseCustomerButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
        Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
        if (cc != null) {
            setCustomer(cc);
        }
    }

    private void tGrayThemeSimplePanel1MouseClicked(MouseEvent evt) {
    }

    /**
     * Items picked in the 900 by 450 dialog are appended to the model; a null result adds nothing.
     */
    private void addFromInventoryButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
        Global.log(this, viewList);
        if (viewList != null) {
            tmodel.addItemsToList(viewList);
        }
    }

    /**
     * Removes only the object the controller currently holds. When that object is null, nothing
     * happens.
     */
    private void deleteSelectButtonActionPerformed(ActionEvent evt) {
        //Get the selected object
        ShopItemView view = control.getPresentObject();
        if (view != null) {
            tmodel.deleteEntry(view);
        }
    }

    private void removeAllButtonActionPerformed(ActionEvent evt) {
        tmodel.cleanUp();
    }

    /**
     * Shows webPicturePanel, which holds the item detail panel that the controller fills on
     * selection. Changes made there apply to the view that was last selected in the table.
     */
    private void addPicturesButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.viewDataBeforeContinue(webPicturePanel, 313, 632, false, true);
    }

    private void newInvoiceButtonActionPerformed(ActionEvent evt) {
        this.newInvoiceUpdate();
        // The only place, outside the two rejecting save branches and a failed post, that turns
        // saving back on.
        this.saveInvoiceButton.setEnabled(true);
    }

    private void cancelInvoiceButtonActionPerformed(ActionEvent evt) {
        this.cancelButtonActionPerformed(evt);
    }

    /**
     * Uses the same flow as Add Stock, but the picker is constructed with true.
     */
    private void addServiceItemActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel(true);
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
        Global.log(this, viewList);
        if (viewList != null) {
            tmodel.addItemsToList(viewList);
        }

    }

    /**
     * The service panel is given this form's model instead of returning a result, so anything it
     * adds lands directly in the item table.
     */
    private void addInvoiceButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ShopServicesCreationPanel cpanel = new ShopServicesCreationPanel();
        cpanel.setChoosingMode(true);
        cpanel.setItemsTableModel(tmodel);
        ops.viewDataBeforeContinue(cpanel, 740, 540, false);
    }

    /**
     * Calls online sync with the approval, email push and order push flags all off. The button is
     * enabled by a successful save and disabled by newInvoiceUpdate.
     */
    private void publishToWebButtonActionPerformed(ActionEvent evt) {
        RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions options = new RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions();
        options.setApproval(Boolean.FALSE);
        options.setPushEmail(Boolean.FALSE);
        options.setPushOrder(Boolean.FALSE);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(new RequestInvoiceOnlineSyncCallPlug(this.invoice, options), true);
    }

    private void printInvoiceButtonActionPerformed(ActionEvent evt) {
    }

    private void bankListComboActionPerformed(ActionEvent evt) {
    }

    /**
     * Makes the same sync call as Sync To Cloud, except that the email push flag is true. This
     * button is enabled only after a customer invoice is posted.
     */
    private void mobileMessageButtonActionPerformed(ActionEvent evt) {
        RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions options = new RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions();
        options.setApproval(Boolean.FALSE);
        options.setPushEmail(Boolean.TRUE);
        options.setPushOrder(Boolean.FALSE);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(new RequestInvoiceOnlineSyncCallPlug(this.invoice, options), true);
    }

    private void bankCheckLodgeComboActionPerformed(ActionEvent evt) {
    }

    private void posBankComboActionPerformed(ActionEvent evt) {
    }

    private void cashPadButtonActionPerformed(ActionEvent evt) {
        this.amountPaidField.setEnabled(true);
    }

    private void checkPadButtonActionPerformed(ActionEvent evt) {
        this.checkDepositField.setEnabled(true);
    }

    private void eCardPayButtonActionPerformed(ActionEvent evt) {
        this.cardPaymentField.setEditable(true);
        this.cardPaymentField.setEnabled(true);
    }
    private JToolBar actionToolbar;
    private JButton addBankButton;
    private JButton addFromInventoryButton;
    private JButton addInvoiceButton;
    private JButton addPicturesButton;
    private JButton addServiceItem;
    private FadeTextField addressToField;
    private FadeDecimalTextField amountPaidField;
    private JLabel amountPaidLabel;
    private JComboBox bankCheckLodgeCombo;
    private JLabel bankLabel1;
    /**
     * A raw JComboBox. Its selection is cast to BankAccount both in the save handler and in the QR
     * builder.
     */
    private JComboBox bankListCombo;
    private JButton cancelButton;
    private JButton cancelInvoiceButton;
    private FadeDecimalTextField cardPaymentField;
    private JButton cashPadButton;
    private FadeDecimalTextField checkDepositField;
    private JButton checkPadButton;
    private JButton chooseCustomerButton;
    private JCheckBox compoundProductsCheck;
    private JLabel curencyLabel;
    private JLabel customerInfoLabel;
    private TGrayThemeSimplePanel customerInfoSectionPanel;
    private DatePicker dateInputField;
    private JButton deleteSelectButton;
    private FadeDecimalTextField deliveryCostField;
    private JCheckBox discountIfEarlyPayCheck;
    private JButton eCardPayButton;
    private FadeTextField emailField;
    private DatePicker invoiceDueDateField;
    private DatePicker invoiceDueDateField1;
    private JLabel invoiceNoLabel;
    private UpperCaseFadeTextField invoiceTitleLabelField;
    private PlainWhiteEditableTablePanel itemTable;
    private WebCommerceItemPublishPanel itemWebInfoEditPanel1;
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel15;
    private JLabel jLabel17;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JMenuItem jMenuItem1;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator10;
    private JSeparator jSeparator12;
    private JSeparator jSeparator4;
    private JToolBar.Separator jSeparator5;
    private JSeparator jSeparator8;
    private JSeparator jSeparator9;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private FadeTextField mobileField;
    private JButton mobileMessageButton;
    private JButton newInvoiceButton;
    private JTextArea officeAddField;
    private JScrollPane officeAddyScroll;
    private JTextArea otherMobileArea;
    private PlainWhiteEditableTablePanel paymentTrackTable;
    private JCheckBox periodicServiceCheck;
    private JComboBox posBankCombo;
    private JButton printInvoiceAfterSaveButton;
    private JButton printInvoiceButton;
    private JButton publishToWebButton;
    private JLabel questionLabel2;
    private JButton removeAllButton;
    private EmbeddedDateRangeInputField renewalField;
    private JButton saveInvoiceButton;
    private JButton saveInvoiceButton1;
    private JButton sendInvoiceByMailButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private Theme_F9F9F9_HarmonyPanel theme_F9F9F9_HarmonyPanel1;
    private Theme_F9F9F9_HarmonyPanel theme_F9F9F9_HarmonyPanel2;
    private Theme_F9F9F9_HarmonyPanel theme_F9F9F9_HarmonyPanel3;
    private JLabel totalCostLabel;
    private JLabel totalCostLabel1;
    private JLabel totalDiscountLabel;
    private Theme_F9F9F9_HarmonyPanel webPicturePanel;
}
