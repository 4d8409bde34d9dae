/*
 * Builds invoice lines in a table, attaches a customer and options, and lets the user save, print,
 * preview, mail, sync or post the invoice to sales. Lines live in tmodel, which setInventoryModel
 * rebuilds as a report-aware model whose listener keeps the total labels current. Both save paths
 * copy the form into the shared invoice field, post it with the lines, and keep the returned packs
 * for the print and preview actions. newInvoiceUpdate clears that state at construction, on the
 * new-invoice button and after a sale. The save button's enabled state doubles as the success flag
 * the post-to-sales handlers read.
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
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesAutoDiscountUtil;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.mobilepayment.QRCodeGraphics;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.plugin.accounts.statements.ReportDataBundle;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.actions.LoadInvoiceForSalesAction;
import com.daldevex.harmony.salespoint.actions.SendReportsModuleToGenericMailPlug;
import com.daldevex.harmony.salespoint.models.GroupSalesManager;
import com.daldevex.harmony.salespoint.services.ShopServicesCreationPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedTimeInputField1;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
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
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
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

public class CreateInvoiceForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<ShopItemView>>, TableContextTriggerListener<ShopItemView>, CellUpdatingListener, FormUpdateOperator, FadeDecimalTextField.CashInputFieldListener, PostSalesListener {

    /**
     * Context manager bound to the item table, its popup menu and menu item.
     * deleteSelectButtonActionPerformed reads the selected line from it through getPresentObject;
     * its selection callbacks leave the form unchanged.
     */
    private ItemTableController control;
    /**
     * Model behind the Saved Invoices tab. newInvoiceUpdate creates it on its first run and
     * configures existingInvoicesTable with it; later runs and successful saves only swap its list
     * operation. The setter replaces the reference without configuring the table.
     */
    private AbstractDataManagementTableModel<CustomerInvoice> invoicemodel;
    /**
     * VAT-included flag for new lines and the saved invoice. It is read from UIContext in
     * newInvoiceUpdate and again in setInventoryModel, and the price-options dialog overwrites it,
     * so a dialog choice lasts only until the next model rebuild.
     */
    private Boolean includeVat;
    /**
     * VAT-exempt flag, reset to false by newInvoiceUpdate and set by the price-options dialog.
     * Lines receive its negation through setEnableTaxDeducts, and the save handler stores it on
     * the invoice with setVatExempt.
     */
    private Boolean exmptVat;
    /**
     * Live line model. setInventoryModel replaces it with a new object each time, so code must
     * read this field again rather than keep an earlier reference; the listeners, save paths and
     * actions all read the field at call time.
     */
    private GenericInventoryTableModel tmodel;

    //auto engine label update engine
    private InvoiceUpdatingModelEngine engine;
    /**
     * Invoice being edited; null until the first save or setInvoice. The save paths build a new
     * CustomerInvoice with a fresh reference only while it is null, so later saves on the same
     * form reuse this object and its reference until newInvoiceUpdate or a cancel clears it.
     */
    private CustomerInvoice invoice;
    /**
     * Packs returned by the last PostInvoiceOperation; null before a post. The print and preview
     * actions capture the list when they are built, so replacing this field later does not change
     * an action already attached to a button.
     */
    private List<SalesPackBean> invoicePacks;
    /**
     * Customer attached through setCustomer. Whether it is null decides the save handler's branch:
     * without a customer only a compound template can be saved, and with one a template is
     * refused.
     */
    private Customer customer;

    /**
     * Order matters: initComponents creates the table, popup and menu item the controller wraps,
     * and newInvoiceUpdate runs last because it fills labels, rebuilds the line model and
     * configures the Saved Invoices table.
     */
    public CreateInvoiceForm() {
        initComponents();
        control = new ItemTableController(itemTable.getCurrentTable(), jPopupMenu1, jMenuItem1);
        control.setTriggerListener(this);
        control.configure();

        // Overrides the Days default that initComponents gave renewalField, so a new form starts
        // with a renewal of one year. newInvoiceUpdate leaves this field alone, so a value changed
        // by the user survives a reset.
        renewalField.setMetric("Years");
        renewalField.setValue(1);

        newInvoiceUpdate();

    }

    public AbstractDataManagementTableModel<CustomerInvoice> getInvoicemodel() {
        return invoicemodel;
    }

    public void setInvoicemodel(AbstractDataManagementTableModel<CustomerInvoice> invoicemodel) {
        this.invoicemodel = invoicemodel;
    }

    /**
     * Returns the form to an empty invoice: delivery cost, discount label, invoice number,
     * customer, invoice and packs are cleared, the print, mail, approval, preview, sync and
     * online-pay buttons are disabled, and the line model is rebuilt empty. It does not re-enable
     * saveInvoiceButton; newInvoiceButtonActionPerformed does that after calling it.
     */
    private void newInvoiceUpdate() {
        // A zero delivery cost makes the report footer print only a Grand Total, without the Sub
        // Total and Delivery Cost lines.
        deliveryCostField.setCashValue(0L);
        this.invoicePacks = null;
        this.invoice = null;
        totalDiscountLabel.setText("0.00");
        tmodel = new GenericInventoryTableModel();
        tmodel.setDisableEdit(false);
        // Price-change permission: true when the user holds the ADMIN_can_alter_sellingprice_pos
        // role or is an admin. The flag goes to the line engine, and setInventoryModel computes it
        // again the same way for the model it builds.
        boolean auth = (UIContext.get().hasRole("ADMIN_can_alter_sellingprice_pos") || UIContext.get().isAdmin());
        System.out.println("Auth: " + auth);
        includeVat = UIContext.get().getVatIncluded();
        engine = new InvoiceUpdatingModelEngine(auth);
        
        engine.setVatIncluded(includeVat);
        tmodel.setInventoryModelEngine(engine);
        invoiceNoLabel.setText(L.say("Invoice No: #1", new String[]{""}));

        // setInventoryModel copies the lines of the empty model made above into a fresh model,
        // replaces tmodel, engine and includeVat again, and reattaches the item table, so the
        // table starts with no lines.
        this.setInventoryModel(tmodel);
        customerInfoLabel.setText("---");
        customer = null;
        // These buttons act on a saved invoice and its packs, both cleared above, so they stay off
        // until a save enables them again.
        printInvoiceButton.setEnabled(false);
        onlinePayButton.setEnabled(false);
        sendInvoiceByMailButton.setEnabled(false);
        requestApprovalButton.setEnabled(false);
        printPreviewButton.setEnabled(false);
        publishToWebButton.setEnabled(false);  
        printInvoiceAfterSaveButton.setEnabled(false);  
        
        exmptVat = false;
        // The tax ID field is refilled from the merchant tax ID in the sales settings on every
        // reset, so an edit to it does not outlive a reset.
        taxNumField.setText(HASettingsRegistry.loadSalesSettings().getMerchantTaxId());
        // The Saved Invoices list covers the first date of the present month up to the moment of
        // the reset.
        InvoiceOperations.ListInvoiceByDateOperation  listOrders= new InvoiceOperations.ListInvoiceByDateOperation(CommonDateUtils.getFirstDateForPresentMonth(), new Date());
        // On the first run the model is created and the table configured with it; after that only
        // the list operation changes and the table keeps the same model.
        if(invoicemodel!=null){
            invoicemodel.setOperation(listOrders);
        }else{
                        invoicemodel = new InvoiceMiniManagementModel(listOrders);

            existingInvoicesTable.configureTable(true,true, invoicemodel);
        }
        
        
    }

    /**
     * Current form flag; it can differ from the value stored on an invoice loaded through
     * setInvoice, since that method leaves this field alone.
     */
    public Boolean getVatIncluded() {
        return includeVat;
    }

    /**
     * Wraps the single view in a one-element list because the model takes lines only as a list.
     */
    public void addItem(ShopItemView view) {
        List<ShopItemView> iList = new ArrayList<>();
        iList.add(view);
        tmodel.addItemsToList(iList);
    }

    /**
     * Copies the caller's list first, so the model never holds the very list the caller passed.
     */
    public void addItems(List<ShopItemView> iListview) {
        List<ShopItemView> iList = new ArrayList<>(iListview);
        tmodel.addItemsToList(iList);

    }

    /**
     * Each cart bean's item view gets the bean's quantity as its invoice volume before being
     * added; the view object is changed in place, so the bean's own item carries the new volume as
     * well.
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
     * Typed delivery cost needs no action here; the footer and email builders read
     * deliveryCostField when they run, and the save paths store it then.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        
    }

    /**
     * Context manager for the item table. Only a right click does anything, and that only writes a
     * log line; selection changes leave the form untouched, and the selected line is pulled on
     * demand with getPresentObject.
     */
    final private class ItemTableController extends DefaultHATableContextManager<ShopItemView> {

        public ItemTableController(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
            super(refTable, nodeContext, nodePointer);
        }

        @Override
        protected void onRightClicked(ShopItemView obj, int row, int col) {

            Global.log(this, "Right Clicked");
        }

        @Override
        protected void onSelectionMade(ShopItemView obj) {

        }

        @Override
        protected void onSelectionMade(ShopItemView obj, int row, int col) {

        }

        public void onSelectionCleared() {

        }

    }

    @Override
    public void onItemDoubleClicked(ShopItemView item, int row, int col) {
        

    }

    @Override
    public void onEnterPressed(ShopItemView item, int row, int col) {
        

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
     * Takes a fresh reference from the sales settings. The save paths call it only while invoice
     * is null, so a form that already holds an invoice keeps its reference across saves.
     */
    public String getInvoiceNoPadded() {
      
        String padded = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
        return padded;
    }

    /**
     * Stores the customer and updates the labels. A null argument clears the field but leaves both
     * labels as they were. The title is filled only when the title field is empty, so a typed
     * title survives; when isStaff for the current user is true, the title leaves out the name.
     * With no invoice yet, the reference slot shows "---".
     */
    public void setCustomer(Customer c) {
        customer = c;
        if (customer != null) {
            if (invoiceTitleLabelField.getText().isEmpty()) {
                if (!c.isStaff(UIContext.get().loadCurrentUser())) {
                    invoiceTitleLabelField.setText(L.say("Invoice #1 #2", new String[]{c.getCustomerName(), invoice != null ? invoice.getInvoiceReference() : "---"}));

                } else {
                    invoiceTitleLabelField.setText(L.say("Invoice #1", new String[]{invoice != null ? invoice.getInvoiceReference() : "---"}));

                }
            }
            // The info label is always refreshed with name, mobile and email, even when the title
            // was kept.
            customerInfoLabel.setText(L.say("#1 Mobile: #2 Email: #3", new String[]{c.getCustomerName(), c.getMobilePhone(), c.getEmailAddress()}));
        }

    }

    /**
     * Loads a stored invoice into the form. inv must not be null, since its reference is read at
     * once. Each stored pack becomes a line again, the dates, bank and customer are restored, and
     * the save button is relabelled Edit Invoice; its enabled state is not touched.
     */
    public void setInvoice(CustomerInvoice inv) {
        invoice = inv;
        invoiceNoLabel.setText(L.say("Invoice No: #1", new String[]{inv.getInvoiceReference()}));
        List<ShopItemView> items = new ArrayList<>();
        // Raw cast: the operation result is treated as a list of SalesPack for the loop below.
        List<SalesPack> ppalist = (List) new ListItemsUnderInvoiceOperation(invoice).operate();
        for (SalesPack ipack : ppalist) {
            // One load per pack gives a fresh item view, which then receives the quantity, price,
            // discount and VAT settings stored on the pack rather than the current catalogue
            // values.
            ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackValuesOperation(ipack.getId()).operate();
            item.setInvoiceVolume(ipack.getQuantity());
            item.setUnitPrice(ipack.getUnitItemPrice());
            // The stored exact unit discount keeps its fractional part, so 12.75 stays 12.75.
            item.setItemUnitDiscount(ipack.getUnitItemDiscountExact() != null ? ipack.getUnitItemDiscountExact() : BigDecimal.valueOf(ipack.getUnitItemDiscount()));
            // The VAT-included flag comes from the stored invoice, not from the form's includeVat
            // field.
            item.setIncludeVat(inv.getVatIncluded());
            item.setEnableTaxDeducts(ipack.getTaxable());
            item.setVatRate(ipack.getVatPercent());
            items.add(item);
        }
        System.out.println("Invoice total: " + inv.getTotalCostofItems());
        // Both dates sit in one try, so a veto on the due date also skips the expiry date; either
        // way loading carries on with the lines.
        try {
            invoiceDueDateField.setDate(inv.getInvoiceDueDate());
            subscriptionEndDateField.setDate(inv.getSubscribeEndDate());

        } catch (PropertyVetoException e) {
        }
        // The model receives all rebuilt lines in one call, after every pack has been loaded.
        tmodel.addItemsToList(items);

        // The bank picker changes only when a bank is found; otherwise it keeps its current
        // selection.
        BankAccount acc = new InvoiceOperations.LoadBankForInvoiceOperation(invoice).operate();
        if (acc != null) {
            bankListCombo.setSelectedItem(acc);
        }
        // setCustomer fills the title only when the field is empty, and the line after it
        // overwrites the title with the stored tag anyway.
        Customer cc = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
        setCustomer(cc);

        // The stored tag wins over any title setCustomer may have written just before.
        invoiceTitleLabelField.setText(inv.getInvoiceTag());
        saveInvoiceButton.setText("Edit Invoice");
    }

    /**
     * Customer first, so the title and info labels are set before the model is rebuilt.
     */
    public void setInventoryModel(Customer c, GenericInventoryTableModel imodel) {

        setCustomer(c);
        setInventoryModel(imodel);

    }

    /**
     * Null before the first save or load; the payment image and the about block read the invoice
     * through this getter.
     */
    public CustomerInvoice getInvoice() {
        return invoice;
    }

    /**
     * Recomputes the total label as the sum of unit price times invoice volume over all lines,
     * without discounts. Lines priced 500 and 200 with volumes 3 and 1 give 1700 before
     * formatting. The model listener built in setInventoryModel writes the same label with the
     * same sum.
     */
    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
       
        List<ShopItemView> viewList = tmodel.getCurrentItemList();
        long totalCost = 0;
        for (ShopItemView shopItemView : viewList) {
            Long totalItemGross = CommonMathsUtil.multiply(shopItemView.getUnitPrice(), shopItemView.getInvoiceVolume());

            totalCost += totalItemGross;

        }

        totalCostLabel.setText(CommonMathsUtil.formatToViewable(totalCost));

    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
       
    }

    /**
     * Rebuilds the line model from imodel's lines and makes it the form's tmodel. The new model is
     * an anonymous subclass that supplies report headings, footer totals, a payment image URL and
     * the about block. The method is final, so the call on the constructor path cannot reach a
     * subclass override.
     */
    public final void setInventoryModel(GenericInventoryTableModel imodel) {

        tmodel = new GenericInventoryTableModel(imodel.getCurrentItemList()) {
            // Last uploaded payment image URL; null until createCloudImageURL succeeds, and left
            // as it was when a later attempt fails.
            private String cloudBarCode;

            // Report heading is the licensed account name; the sub heading further down is its
            // head-office address.
            public String getReportMajorHeading() {
                return UIContext.get().getLicense().getAccountName();
            }
            
            // Builds the payment image and writes it as a JPEG under the relative images directory
            // with a random UUID name. Any failure, such as that directory being absent, prints
            // the stack trace and returns null.
            private File createBarcodeImage(){
                try {
                    
                    // Bank fields stay null when no bank is selected; Gson leaves out null fields
                    // by default, so the JSON then holds only merchantId and invoiceNo.
                    BankTransferInfo binfo = new BankTransferInfo();
                    BankAccount bank = (BankAccount) bankListCombo.getSelectedItem();
                    if(bank!=null){
                        binfo.accountNo = bank.getAccountNo();
                        binfo.accountBank = bank.getBankName();
                        binfo.accountTitle = bank.getAccountName();
                        
                    }
                    binfo.merchantId = UIContext.get().getLicense().getShopId();
                     // An unsaved invoice gives an empty invoice number in both the payload and
                     // the text passed to the image.
                     binfo.invoiceNo = CreateInvoiceForm.this.getInvoice() != null ? CreateInvoiceForm.this.getInvoice().getInvoiceReference() : "";
                 
                  String data = new Gson().toJson(binfo);
                // The JSON text is the image content at size 256; the two strings passed to
                // createBitmapImage are a fixed prompt and the invoice number.
                QRCodeGraphics qr = new QRCodeGraphics(data, 256);
                BufferedImage imageBuf = qr.createBitmapImage("Capture to pay", binfo.invoiceNo);
                File ff = new File("images/"+CommonRandomNoUtils.getRandomUUID()+".jpg");

                // try-with-resources closes the stream before the catch runs, so delete can remove
                // the partial file; the rethrow then reaches the outer catch, which returns null.
                try (FileOutputStream out = new FileOutputStream(ff)) {
                    ImageIO.write(imageBuf, "jpeg", out);
                } catch (Exception writeException) {
                    ff.delete();
                    throw writeException;
                }

                return ff;

            } catch (Exception barcodeException) {
                barcodeException.printStackTrace();
                return null;
            } 
            }

            public String getReportSubHeading() {
              return UIContext.get().getLicense().getAccountHqAddress();
            }

            // Adds footer lines in order: sales officer, total without VAT, discount, then either
            // Sub Total, Delivery Cost and Grand Total or Grand Total alone, then an optional
            // payable bank, the due date, optional discount terms and a signature line. Each entry
            // is a filled-in label with an empty second part.
            @Override
            public void initializeParams(Map<String, Object> params) {
                super.initializeParams(params);
                UIContext.get().loadCurrentUser();
                List<ShopItemView> items = getCurrentItemList();
                Long totalCost = 0L;
                Long totalVat = 0L;
                Long totalSellPrice = 0L;
                Long totalDiscount = 0L;
                // Each line is wrapped in a SalesPackBean priced at its unit price and volume, and
                // the bean supplies the net, VAT, gross and discount figures summed here.
                for (ShopItemView object : items) {
                    SalesPackBean spb = new SalesPackBean(object);
                    spb.setItem(object, object.getInvoiceVolume(), object.getUnitPrice());
                    totalCost += spb.getTotalBalancePriceWithoutVAT();
                    totalVat += spb.getVatAmount();
                    totalSellPrice += spb.getTotalBalance();
                    totalDiscount += spb.getTotalDiscount();

                }
                putFooterParameters(L.say("Sales Officer: #1", new String[]{UIContext.get().loadCurrentUser().getFullname()}),"");
                  putFooterParameters(L.say("Total Amount: #1", new String[]{CommonMathsUtil.formatToViewable(totalCost)}), "");
           
                // Net is gross sell total minus discounts. With gross 10000, discount 500 and
                // delivery 300, the footer shows Sub Total 9500, Delivery Cost 300 and Grand Total
                // 9800.
                Long netValue = totalSellPrice - totalDiscount;

               
                
                putFooterParameters(L.say("Discount: #1", new String[]{CommonMathsUtil.formatToViewable(totalDiscount)}), "");
                Long deliveryCost = deliveryCostField.getCashValue();
                // A cost of zero or less takes the else branch, which still adds the cost into
                // Grand Total, so a negative value lowers it; with 0 the Grand Total equals net.
                if (deliveryCost > 0) {
                    putFooterParameters(L.say("Sub Total: #1", new String[]{CommonMathsUtil.formatToViewable(netValue)}), "");

                    putFooterParameters(L.say("Delivery Cost: #1", new String[]{CommonMathsUtil.formatToViewable(deliveryCost)}), "");
                    putFooterParameters(L.say("Grand Total: #1", new String[]{CommonMathsUtil.formatToViewable(netValue + deliveryCost)}), "");

                } else {
                    putFooterParameters(L.say("Grand Total: #1", new String[]{CommonMathsUtil.formatToViewable(netValue + deliveryCost)}), "");

                }
                  // The bank line appears only when a default account number is stored under
                  // def.pos.check.bankid and the lookup by that number finds an account.
                  String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
                if(!bankLodgementId.isEmpty()){
                    BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId).operate();
                    if(acc!=null){
                        putFooterParameters(L.sayInWrapHTML("Cash/eMoney Payable To: <br/>#1",new Object[]{L.say("#1, Acc. Name: #2, Acc No: #3",new String[]{acc.getBankName(),acc.getAccountName(),acc.getAccountNo()})}), "");
                    }
                }
                  putFooterParameters(L.say("Invoice Due Date: #1", new String[]{CommonDateUtils.formatDateNTime(invoiceDueDateField.getDate())}),"");
                  // The discount-terms line follows alertInvoiceByEmailCheck, the same check the
                  // save paths store with setAlertInvoiceByEmail.
                  if(alertInvoiceByEmailCheck.isSelected()){
                    putFooterParameters(L.sayInWrapHTML("Discount Terms: <br/>#1", new Object[]{L.say("Discount is only applicable if payment is made on or before Due Date", new String[]{""})}), "");
             
                  }
                 putFooterParameters("Signature","");
                  
            }
            
             // Returns whatever createCloudImageURL last stored, which is null if no upload has
             // succeeded.
             @Override
            public String getEmbedImageCloudURL() {
                System.out.println("Embedding...."+cloudBarCode);
                return cloudBarCode;
            }

            // Uploads the payment image and stores the full URL as the cloud get route followed by
            // the returned file ID. When the image cannot be built, no upload happens and the
            // previous URL stays.
            @Override
            public void createCloudImageURL() {
                //Upload to a cloud and get draw path
                File ff = createBarcodeImage();
                if(ff!=null) {
                    HarmonyWebService service = UIContext.get().getHarmonyService();
                 SpikeResponseMap resp = service.storeFileInCloud(ff);
                 Global.log(this, "File Path: " + resp.getFileCloudId());
                 cloudBarCode = service.requestCloudGetRoute() + resp.getFileCloudId();
                 Global.log(this,cloudBarCode);
                }
            }
            

           
            @Override
            public String getReportTitle() {
                return "Invoice Document";
            }

            // Builds the HTML about block with <br/> breaks: recipient, address and contact, a
            // blank line, then invoice date and number. The date is the current time, not
            // invoiceDateField. Customer values are appended as they are, so a null address
            // appears as the text null. Without a customer the three labels appear with empty
            // values.
            @Override
            public String getReportAbout() {
                String invoiceNo = CreateInvoiceForm.this.getInvoice() != null ? CreateInvoiceForm.this.getInvoice().getInvoiceReference() : "";
                if (CreateInvoiceForm.this.customer != null) {
                    
                    StringBuilder buf = new StringBuilder();
                    buf.append("Invoice To:").append(" ").append(CreateInvoiceForm.this.customer.getCustomerName());
                    buf.append("<br/>");
                    buf.append("Address:").append(" ").append(CreateInvoiceForm.this.customer.getDeliveryAddress());
                    buf.append("<br/>");
                    buf.append("Contact No:").append(" ").append(CreateInvoiceForm.this.customer.getMobilePhone());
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
        // Keeps both total labels current on every model change: cost sums unit price times
        // volume, discount sums unit discount times volume. A line at 1000 with unit discount 100
        // and volume 3 adds 3000 to cost and 300 to discount. It reads the tmodel field when it
        // runs.
        TableModelListener tableModelListener = new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                List<ShopItemView> viewList = tmodel.getCurrentItemList();
                long totalCost = 0;
                long totalDiscount = 0;
                for (ShopItemView shopItemView : viewList) {
                    Long totalItemGross = CommonMathsUtil.multiply(shopItemView.getUnitPrice(), shopItemView.getInvoiceVolume());
                    totalCost += totalItemGross;

                    Long totalItemDiscount = CommonMathsUtil.multiply(shopItemView.getItemUnitDiscount(), shopItemView.getInvoiceVolume());
                    totalDiscount += totalItemDiscount;
                }
                totalCostLabel.setText(CommonMathsUtil.formatToViewable(totalCost));
                totalDiscountLabel.setText(CommonMathsUtil.formatToViewable(totalDiscount));
            }
        };
        tmodel.addTableModelListener(tableModelListener);
        // Update mode stays on while the form edits lines; inputAfterSubmit turns it off before
        // handing the lines out.
        tmodel.setInvoiceUpdateMode(true);
        tmodel.setDisableEdit(false);
        
        // Permission, VAT flag and engine are rebuilt for every new model, so a VAT choice made in
        // the price-options dialog is replaced here by the UIContext value.
        boolean auth = (UIContext.get().hasRole("ADMIN_can_alter_sellingprice_pos") || UIContext.get().isAdmin());
       
        includeVat = UIContext.get().getVatIncluded();
        engine = new InvoiceUpdatingModelEngine(auth);
        engine.setVatIncluded(includeVat);
        tmodel.setInventoryModelEngine(engine);
        // The form itself is passed to the table along with the new model.
        itemTable.configureTable(true, true, tmodel,this);
        itemTable.getCurrentTable().setShowGrid(true);

    }
    /**
     * Payload for the payment image. Gson serializes the fields by name, so renaming one changes
     * the JSON keys in every image made afterwards. The fields are written only in
     * createBarcodeImage.
     */
    private static final class BankTransferInfo{
        private String accountBank;
        private String accountNo;
        private String accountTitle;
        private String merchantId;
        private String invoiceNo;
        
        
    }
    
     /**
      * Creates every component, sets fonts, icons and texts, binds each button to its handler and
      * arranges the panels with GroupLayout. Several buttons start disabled here and only the save
      * paths enable them.
      */
     @SuppressWarnings("unchecked")
    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jScrollPane1 = new JScrollPane();
        otherMobileArea = new JTextArea();
        jCheckBox1 = new JCheckBox();
        jLabel7 = new JLabel();
        jSeparator5 = new JToolBar.Separator();
        totalCostLabel1 = new JLabel();
        deliveryCostField = new FadeDecimalTextField();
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
        saveInvoiceButton = new JButton();
        postSellInvoiceButton = new JButton();
        fastPayButtonPanel2 = new RoundedBlackPanel();
        jToolBar14 = new JToolBar();
        saveInvoiceBankPayButton = new JButton();
        onlinePayButton = new JButton();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        jToolBar2 = new JToolBar();
        chooseCustomerButton = new JButton();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jToolBar3 = new JToolBar();
        addFromInventoryButton = new JButton();
        addInvoiceButton = new JButton();
        addServiceItem = new JButton();
        deleteSelectButton = new JButton();
        removeAllButton = new JButton();
        updatePriceSettingsButton = new JButton();
        resetDiscountsButton = new JButton();
        requestApprovalButton = new JButton();
        jTabbedPane1 = new JTabbedPane();
        // Text cells of the item table are edited with an UpperCaseFadeTextField; the Saved
        // Invoices table is built the same way.
        itemTable = new PlainWhiteEditableTablePanel() {
            @Override
            public FadeTextField getStringEditorField() {
                return new UpperCaseFadeTextField();
            }
        };
        jPanel1 = new JPanel();
        bankListCombo = new JComboBox<>();
        bankLabel1 = new JLabel();
        addBankButton = new JButton();
        bankLabel2 = new JLabel();
        taxNumField = new FadeTextField();
        jLabel5 = new JLabel();
        invoiceDueDateField = new DatePicker();
        periodicServiceCheck = new JCheckBox();
        renewalField = new EmbeddedDateRangeInputField();
        jLabel12 = new JLabel();
        invoiceTitleLabelField = new UpperCaseFadeTextField();
        subscriptionEndDateField = new DatePicker();
        jLabel10 = new JLabel();
        alertHourDueField = new EmbeddedDateRangeInputField();
        jLabel1 = new JLabel();
        noExpireCheck = new JCheckBox();
        alertInvoiceByEmailCheck = new JCheckBox();
        existingInvoicesTable = new PlainWhiteEditableTablePanel() {
            @Override
            public FadeTextField getStringEditorField() {
                return new UpperCaseFadeTextField();
            }
        };
        jLabel11 = new JLabel();
        jSeparator10 = new JSeparator();
        customerInfoLabel = new JLabel();
        jToolBar1 = new JToolBar();
        cancelInvoiceButton = new JButton();
        sendInvoiceByMailButton = new JButton();
        printPreviewButton = new JButton();
        printInvoiceAfterSaveButton = new JButton();
        jToolBar4 = new JToolBar();
        newInvoiceButton = new JButton();
        invoiceNoLabel = new JLabel();
        fastPayButtonPanel1 = new RoundedBlackPanel();
        jToolBar19 = new JToolBar();
        saveInvoiceBlueButton = new JButton();
        fastSaleButtonPanel = new RoundedBlackPanel();
        jToolBar5 = new JToolBar();
        fastSaleButton = new JButton();
        invoiceDateField = new DatePicker();
        invoiceTimeField = new EmbeddedTimeInputField1();
        jLabel6 = new JLabel();

        // This popup and item are what ItemTableController receives in the constructor.
        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        otherMobileArea.setColumns(20);
        otherMobileArea.setFont(UIFonts.get("SEGOE_UI_0_15")); // NOI18N
        otherMobileArea.setLineWrap(true);
        otherMobileArea.setRows(5);
        otherMobileArea.setWrapStyleWord(true);
        jScrollPane1.setViewportView(otherMobileArea);

        jCheckBox1.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        jCheckBox1.setText("I Have Delivered, Deduct From Inventory");
        jCheckBox1.setOpaque(false);

        jLabel7.setText("Invoice Title Label:");

        totalCostLabel1.setFont(UIFonts.get("TAHOMA_1_13")); // NOI18N
        totalCostLabel1.setText("Total Cost of Delivery");

        deliveryCostField.setFont(UIFonts.get("TAHOMA_1_18")); // NOI18N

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

        saveInvoiceButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        saveInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        saveInvoiceButton.setText("Save Invoice");
        saveInvoiceButton.setFocusable(false);
        saveInvoiceButton.setOpaque(false);
        saveInvoiceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveInvoiceButtonActionPerformed(evt);
            }
        });

        postSellInvoiceButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        postSellInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn32.png"))); // NOI18N
        postSellInvoiceButton.setText("Post To Sales");
        postSellInvoiceButton.setFocusable(false);
        postSellInvoiceButton.setOpaque(false);
        postSellInvoiceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                postSellInvoiceButtonActionPerformed(evt);
            }
        });

        fastPayButtonPanel2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        fastPayButtonPanel2.setThemeKey("CC0000");
        fastPayButtonPanel2.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                fastPayButtonPanel2MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                fastPayButtonPanel2MouseExited(evt);
            }
        });

        jToolBar14.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar14.setFloatable(false);
        jToolBar14.setOpaque(false);

        // The action stays the button's handler, while the text and icon set after it replace what
        // the action would show; the extra listener runs an empty method.
        saveInvoiceBankPayButton.setAction(new BankTransferInvoiceDirectAction()

        );
        saveInvoiceBankPayButton.setBackground(new Color(249, 249, 249));
        saveInvoiceBankPayButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        saveInvoiceBankPayButton.setForeground(new Color(255, 255, 255));
        saveInvoiceBankPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile24.png"))); // NOI18N
        saveInvoiceBankPayButton.setText("<html>Save &amp; Enable Remote Pay</html>");
        saveInvoiceBankPayButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        saveInvoiceBankPayButton.setFocusable(false);
        saveInvoiceBankPayButton.setOpaque(false);
        saveInvoiceBankPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveInvoiceBankPayButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(saveInvoiceBankPayButton);

        GroupLayout fastPayButtonPanel2Layout = new GroupLayout(fastPayButtonPanel2);
        fastPayButtonPanel2.setLayout(fastPayButtonPanel2Layout);
        fastPayButtonPanel2Layout.setHorizontalGroup(fastPayButtonPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar14, GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE)
        );
        fastPayButtonPanel2Layout.setVerticalGroup(fastPayButtonPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar14, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        onlinePayButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        onlinePayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        onlinePayButton.setText("Accept Payment Onlne");
        onlinePayButton.setEnabled(false);
        onlinePayButton.setFocusable(false);
        onlinePayButton.setOpaque(false);
        onlinePayButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        onlinePayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onlinePayButtonActionPerformed(evt);
            }
        });

        this.setApplyTranspenrencyPanel(false);
        this.setIgnoreAutoComponentSettings(true);
        this.setThemeKey("FFFFFF");
        tGrayThemeSimplePanel2.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        tGrayThemeSimplePanel2.setOpaque(true);

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        jToolBar2.setOpaque(false);

        chooseCustomerButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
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

        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        addFromInventoryButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        addFromInventoryButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        addFromInventoryButton.setText("Add From Inventory..");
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
        addInvoiceButton.setText("Create Entry...");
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
        addServiceItem.setText("Add Service Item...");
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

        updatePriceSettingsButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        updatePriceSettingsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        updatePriceSettingsButton.setText("Update Price Options");
        updatePriceSettingsButton.setFocusable(false);
        updatePriceSettingsButton.setOpaque(false);
        updatePriceSettingsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updatePriceSettingsButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(updatePriceSettingsButton);

        resetDiscountsButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        resetDiscountsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        resetDiscountsButton.setText("Reset Discounts");
        resetDiscountsButton.setFocusable(false);
        resetDiscountsButton.setOpaque(false);
        resetDiscountsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetDiscountsButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(resetDiscountsButton);

        requestApprovalButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        requestApprovalButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/checked24.png"))); // NOI18N
        requestApprovalButton.setText("Request Approval");
        requestApprovalButton.setEnabled(false);
        requestApprovalButton.setFocusable(false);
        requestApprovalButton.setOpaque(false);
        requestApprovalButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                requestApprovalButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(requestApprovalButton);

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jTabbedPane1.addTab("Invoice Document", itemTable);

        jPanel1.setOpaque(false);

        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
        // BankAccountListModel fills the picker; its selection is cast to BankAccount by the
        // payment image and both save paths, and setInvoice selects an invoice's stored bank.
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankListCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bankListComboActionPerformed(evt);
            }
        });

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        bankLabel1.setText("<html>Payable To Account (<i>For Manual Bank Transfer</i>)</html>");

        // AddNewBankAction receives the picker; the text set next replaces any name the action
        // puts on the button.
        addBankButton.setAction(new AddNewBankAction(bankListCombo)
        );
        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        addBankButton.setText("Add Bank");

        bankLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        bankLabel2.setText("<html>Tax ID</html>");

        taxNumField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel5.setText("Invoice Due Date");

        invoiceDueDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        periodicServiceCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        periodicServiceCheck.setText("Repeat Invoice every ");
        periodicServiceCheck.setOpaque(false);

        // Days is the default unit here; the constructor then sets Years with value 1.
        renewalField.setDefaultMetric("Days");

        jLabel12.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel12.setText("Save As Template");

        subscriptionEndDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel10.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel10.setText("Invoice Expire Date");

        // Lead time before the due date; its day count is stored with setNextInvoiceAlertDueDays,
        // and the save handler also stores its unit and value.
        alertHourDueField.setDefaultMetric("Days");

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel1.setText("before due date");

        noExpireCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Selected by default, so saves store a null expiry date unless the user clears this
        // check.
        noExpireCheck.setSelected(true);
        noExpireCheck.setText("Dont expire invoice");
        noExpireCheck.setOpaque(false);

        alertInvoiceByEmailCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Besides being stored on the invoice, this check decides whether the report footer and
        // the email include the discount-terms line.
        alertInvoiceByEmailCheck.setText("Send Invoice Email at");
        alertInvoiceByEmailCheck.setOpaque(false);

        

        // Invoice Options tab: bank picker with Add Bank and the tax ID on top, then due date,
        // repeat settings beside the email lead time, expiry date with the no-expire check, and
        // the template title field.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(bankLabel1)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(bankListCombo, GroupLayout.PREFERRED_SIZE, 304, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addBankButton)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(bankLabel2, GroupLayout.PREFERRED_SIZE, 176, GroupLayout.PREFERRED_SIZE)
                            .addComponent(taxNumField, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jLabel5)
                    .addComponent(invoiceDueDateField, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
                    .addComponent(periodicServiceCheck)
                    .addComponent(jLabel10)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(subscriptionEndDateField, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(noExpireCheck, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(renewalField, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(alertInvoiceByEmailCheck)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(alertHourDueField, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel1))
                    .addComponent(invoiceTitleLabelField, GroupLayout.PREFERRED_SIZE, 212, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(291, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(bankLabel1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(bankListCombo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(addBankButton)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(bankLabel2, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(taxNumField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(invoiceDueDateField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(periodicServiceCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(renewalField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(alertHourDueField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(alertInvoiceByEmailCheck))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel10)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(subscriptionEndDateField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(noExpireCheck))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel12)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(invoiceTitleLabelField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(128, Short.MAX_VALUE))
        );

        // Tab order is Invoice Document, Invoice Options, Saved Invoices.
        jTabbedPane1.addTab("Invoice Options", jPanel1);
        jTabbedPane1.addTab("Saved Invoices", existingInvoicesTable);

        // Line toolbar above the tabbed pane, both stretched to the panel width.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jTabbedPane1)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1))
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

        cancelInvoiceButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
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

        sendInvoiceByMailButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // As with the bank-pay button, the mail action stays the handler while the text and icon
        // set next are what the button shows; the extra listener method is empty.
        sendInvoiceByMailButton.setAction(new SendSavedInvoiceEmailAction()

        );
        sendInvoiceByMailButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email16.png"))); // NOI18N
        sendInvoiceByMailButton.setText("Send Invoice By Email");
        sendInvoiceByMailButton.setEnabled(false);
        sendInvoiceByMailButton.setFocusable(false);
        sendInvoiceByMailButton.setOpaque(false);
        sendInvoiceByMailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendInvoiceByMailButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(sendInvoiceByMailButton);

        printPreviewButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        printPreviewButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print24.png"))); // NOI18N
        printPreviewButton.setText("Print Preview");
        printPreviewButton.setEnabled(false);
        printPreviewButton.setFocusable(false);
        printPreviewButton.setOpaque(false);
        printPreviewButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printPreviewButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(printPreviewButton);

        printInvoiceAfterSaveButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        printInvoiceAfterSaveButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/printer32.png"))); // NOI18N
        printInvoiceAfterSaveButton.setText("Print Invoice");
        printInvoiceAfterSaveButton.setEnabled(false);
        printInvoiceAfterSaveButton.setFocusable(false);
        printInvoiceAfterSaveButton.setOpaque(false);
        // No listener is attached here; the button does nothing until a save gives it a
        // PrintSavedInvoiceAction.
        jToolBar1.add(printInvoiceAfterSaveButton);

        jToolBar4.setBorder(null);
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        newInvoiceButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        newInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        newInvoiceButton.setText("New Order/Invoice");
        newInvoiceButton.setFocusable(false);
        newInvoiceButton.setOpaque(false);
        newInvoiceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(newInvoiceButton);

        invoiceNoLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        invoiceNoLabel.setText("Invoice No:");

        fastPayButtonPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        fastPayButtonPanel1.setThemeKey("3399FF");
        fastPayButtonPanel1.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                fastPayButtonPanel1MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                fastPayButtonPanel1MouseExited(evt);
            }
        });

        jToolBar19.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar19.setFloatable(false);
        jToolBar19.setOpaque(false);

        saveInvoiceBlueButton.setBackground(new Color(249, 249, 249));
        saveInvoiceBlueButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        saveInvoiceBlueButton.setForeground(new Color(255, 255, 255));
        saveInvoiceBlueButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png"))); // NOI18N
        saveInvoiceBlueButton.setText("<html>Save Invoice</html>");
        saveInvoiceBlueButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        saveInvoiceBlueButton.setFocusable(false);
        saveInvoiceBlueButton.setOpaque(false);
        saveInvoiceBlueButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveInvoiceBlueButtonActionPerformed(evt);
            }
        });
        jToolBar19.add(saveInvoiceBlueButton);

        GroupLayout fastPayButtonPanel1Layout = new GroupLayout(fastPayButtonPanel1);
        fastPayButtonPanel1.setLayout(fastPayButtonPanel1Layout);
        fastPayButtonPanel1Layout.setHorizontalGroup(fastPayButtonPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar19, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
        );
        fastPayButtonPanel1Layout.setVerticalGroup(fastPayButtonPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar19, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        fastSaleButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 5));
        fastSaleButtonPanel.setThemeKey("99CC00");
        fastSaleButtonPanel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                fastSaleButtonPanelMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                fastSaleButtonPanelMouseExited(evt);
            }
        });

        jToolBar5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        fastSaleButton.setBackground(new Color(249, 249, 249));
        fastSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        fastSaleButton.setForeground(new Color(255, 255, 255));
        fastSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn32.png"))); // NOI18N
        fastSaleButton.setText("Post To Sales Now...");
        fastSaleButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        fastSaleButton.setFocusable(false);
        fastSaleButton.setOpaque(false);
        fastSaleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fastSaleButtonActionPerformed(evt);
            }
        });
        jToolBar5.add(fastSaleButton);

        GroupLayout fastSaleButtonPanelLayout = new GroupLayout(fastSaleButtonPanel);
        fastSaleButtonPanel.setLayout(fastSaleButtonPanelLayout);
        fastSaleButtonPanelLayout.setHorizontalGroup(fastSaleButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar5, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        fastSaleButtonPanelLayout.setVerticalGroup(fastSaleButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar5, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel6.setText("Invoice Date/Time");

        // Main panel: title row with invoice number and New Order button, customer row with date
        // and time pickers, the line tools and tabs, then the blue save, post-to-sales and the
        // close, mail, preview and print buttons.
        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(invoiceDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(invoiceTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator10, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(invoiceNoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addComponent(fastPayButtonPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fastSaleButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jSeparator10)
                        .addComponent(jToolBar4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(invoiceNoLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addGap(14, 14, 14)
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(invoiceTimeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(invoiceDateField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jToolBar1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fastPayButtonPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(fastSaleButtonPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The form's own layout stretches the main panel to fill it both ways.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }                                      

    private void sendInvoiceByMailButtonActionPerformed(ActionEvent evt) {                                                        

    }                                                       

    /**
     * Drops the invoice, clears all lines, marks the panel cancelled and closes it; the customer
     * and buttons are left as they are.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {                                             
        invoice = null;
        tmodel.cleanUp();
        setCancelled(true);
        close();

    }                                            

    /**
     * Mails the current invoice. It is an inner class because it reads the form's invoice,
     * customer, lines and dates when it runs. invoice must be set, and with approval required an
     * unapproved invoice stops with a notice.
     */
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY}, roleKeys = {"SALES_can_send_invoices"})
    private  class SendSavedInvoiceEmailAction extends HAExtendedUIPluginAction{
          
            
           public SendSavedInvoiceEmailAction() {
             
        }
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
        
        // The policy key defaults to true, so without a stored setting every unapproved invoice is
        // blocked.
        Boolean requireInvoiceApproval = HADataBinder.getBool("admin.policy.invoice.require.approval", true);
               
        if (!invoice.getApproved()&&requireInvoiceApproval) {
            ops.notifyBeforeClosing(L.say("Invoice requires approval before printing", new String[]{""}));
            return;
        }
         // The bundle takes the model and uses the invoice date as both start and end of its
         // range; the model is stamped with customer, reference and date before its title data is
         // copied into the bundle.
         ReportDataBundle rebundle = new ReportDataBundle(tmodel,invoiceDateField.getDate(), invoiceDateField.getDate());
                        tmodel.setCustomer(customer);
                        tmodel.setInvoiceNo(invoice.getInvoiceReference());
                         tmodel.setInvoiceDate(invoiceDateField.getDate());
                        tmodel.addTitleDataForBundle(rebundle);
                              
               UserKeys uk = UIContext.get().loadCurrentUser();
              List<ShopItemView> items = tmodel.getCurrentItemList();
                Long totalCost = 0L;
                Long totalVat = 0L;
                Long totalSellPrice = 0L;
                Long totalDiscount = 0L;
                // Same per-line SalesPackBean totals as the report footer built in
                // setInventoryModel.
                for (ShopItemView object : items) {
                    SalesPackBean spb = new SalesPackBean(object);
                    spb.setItem(object, object.getInvoiceVolume(), object.getUnitPrice());
                    totalCost += spb.getTotalBalancePriceWithoutVAT();
                    totalVat += spb.getVatAmount();
                    totalSellPrice += spb.getTotalBalance();
                    totalDiscount += spb.getTotalDiscount();

                }
                 // Each entry here is a label with a separate value. Unlike the printed footer,
                 // discount appears only above zero and VAT appears only when there is no delivery
                 // cost. With net 9500, VAT 1200 and no delivery, the lines read VAT 1200 and
                 // Grand Total 9500.
                 rebundle.putFooterParameters(L.say("Total Price:", new String[]{""}), CommonMathsUtil.formatToViewable(totalCost));
                Long netValue = totalSellPrice - totalDiscount;

               
                
                
                if(totalDiscount>0){
                rebundle.putFooterParameters(L.say("Discount: #1", new String[]{""}), CommonMathsUtil.formatToViewable(totalDiscount));
                }
                Long deliveryCost = deliveryCostField.getCashValue();
                if (deliveryCost > 0) {
                    rebundle.putFooterParameters(L.say("Sub Total: #1", new String[]{""}), CommonMathsUtil.formatToViewable(netValue));

                    rebundle.putFooterParameters(L.say("Delivery Cost: #1", new String[]{""}), CommonMathsUtil.formatToViewable(deliveryCost));
                    rebundle.putFooterParameters(L.say("Grand Total: #1", new String[]{""}), CommonMathsUtil.formatToViewable(netValue + deliveryCost));

                } else {
                    rebundle.putFooterParameters(L.say("VAT: #1", new String[]{""}), CommonMathsUtil.formatToViewable(totalVat));
            
                    rebundle.putFooterParameters(L.say("Grand Total: #1", new String[]{""}), CommonMathsUtil.formatToViewable(netValue + deliveryCost));

                }
                 // Unlike the print actions, the email uses only the configured default bank,
                 // never the invoice's own account number.
                 String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
                if(!bankLodgementId.isEmpty()){
                    BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId).operate();
                    if(acc!=null){
                        rebundle.putFooterParameters(L.sayInWrapHTML("Payable to #1",new Object[]{""}),L.say("#1, Acc. Name: #2, Acc No: #3",new String[]{acc.getBankName(),acc.getAccountName(),acc.getAccountNo()}));
                    }
                }
                rebundle.putFooterParameters(L.say("Invoice Due Date: #1", new String[]{""}), CommonDateUtils.formatDateNTime(invoiceDueDateField.getDate()));
                 if(alertInvoiceByEmailCheck.isSelected()){
                    rebundle.putFooterParameters(L.sayInWrapHTML("Discount Terms: ", new Object[]{""}), L.say("Discount is only applicable if payment is made on or before Due Date", new String[]{""}));
             
                  } 
                 // The sales rep shown is whoever is logged in when the mail is sent.
                 rebundle.putFooterParameters(L.say("Sales Rep: ", new String[]{""}), uk.getFullname());
                 rebundle.putFooterParameters("Remarks", "");
                 // The mail plug gets the bundle and customer; false is passed as the second
                 // argument of runProcessAndClose, as in the online-pay handler, while the
                 // approval request passes true.
                 ops.runProcessAndClose(new SendReportsModuleToGenericMailPlug(rebundle,customer), false);

    }
            

    }
    
     /**
      * Prints a saved invoice from the packs, invoice and customer captured at construction. Being
      * static, it holds its own references, so a later swap of the form's fields does not reach
      * it, though edits to the shared invoice object do. Approval is checked when it runs, not
      * when built.
      */
     @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY}, roleKeys = {"SALES_can_send_invoices"})
    private static class PrintSavedInvoiceAction extends HAExtendedUIPluginAction{

        private final List<SalesPackBean> invoicePacks;
        private final CustomerInvoice invoice;
        private final Customer customer;

        public PrintSavedInvoiceAction(List<SalesPackBean> invoicePacks,CustomerInvoice invoice, Customer customer) {
            super(L.say("Print Invoice", new String[]{""}), "print32.png");
            this.invoicePacks = invoicePacks;
            this.invoice = invoice;
            this.customer = customer;
        }


        @Override
        public void performAction(NiceDialogInteractionManager ops) {
              Boolean requireInvoiceApproval = HADataBinder.getBool("admin.policy.invoice.require.approval", true);
               
        if (!invoice.getApproved()&&requireInvoiceApproval) {
            ops.notifyBeforeClosing(L.say("Invoice requires approval before printing", new String[]{""}));
            return;
        }
            // Builds a sales summary from the packs with 0 as the second argument, then a receipt
            // job of type INVOICE whose two dates are the current time.
            FinalSalesBean salesInfo = new FinalSalesBean(invoicePacks, 0L);
            PostSalesOuput pos = new PostSalesOuput(salesInfo);
            ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(invoice.getInvoiceReference(), invoicePacks, pos, new Date(), new Date(), customer, "INVOICE", new ArrayList());
              // The printed subscription window runs from the invoice date to the stored end date,
              // which is null for invoices saved with the no-expire check.
              receiptJob.setSubscribeStartDate(invoice.getInvoiceDate());
                    receiptJob.setSubscribeEndDate(invoice.getSubscribeEndDate());
          // The invoice's own bank account number wins; the configured default is used only when
          // that is null or empty, and no account is attached when both are empty or the lookup
          // finds nothing.
          String bankLodgementId = invoice.getBankAccountNo();
                    if(bankLodgementId==null||bankLodgementId.isEmpty()){
             bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
            }
                if(!bankLodgementId.isEmpty()){
                    BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId).operate();
                    if(acc!=null){
                      receiptJob.setPayableAccount(acc);

                    }
                }
           
                    
                // printReceiptShowOptions is used here, whereas the preview action calls
                // printImagePreview.
                receiptJob.printReceiptShowOptions();
        }
    }
    /**
     * Same receipt job as PrintSavedInvoiceAction, but it runs without the approval check and
     * shows an image preview. The save handler enables its button only when the approval policy is
     * off.
     */
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY}, roleKeys = {"SALES_can_send_invoices"})
    private static class PreviewSavedInvoiceAction extends HAExtendedUIPluginAction{

        private final List<SalesPackBean> invoicePacks;
        private final CustomerInvoice invoice;
        private final Customer customer;

        public PreviewSavedInvoiceAction(List<SalesPackBean> invoicePacks,CustomerInvoice invoice, Customer customer) {
            super(L.say("Print Preview", new String[]{""}), "print32.png");
            this.invoicePacks = invoicePacks;
            this.invoice = invoice;
            this.customer = customer;
        }


        @Override
        public void performAction(NiceDialogInteractionManager ops) {
           
            FinalSalesBean salesInfo = new FinalSalesBean(invoicePacks, 0L);
            PostSalesOuput pos = new PostSalesOuput(salesInfo);
            ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(invoice.getInvoiceReference(), invoicePacks, pos, new Date(), new Date(), customer, "INVOICE", new ArrayList());
                    receiptJob.setSubscribeStartDate(invoice.getInvoiceDate());
                    receiptJob.setSubscribeEndDate(invoice.getSubscribeEndDate());
                    String bankLodgementId = invoice.getBankAccountNo();
                     if(bankLodgementId==null||bankLodgementId.isEmpty()){
             bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
            }
                if(!bankLodgementId.isEmpty()){
                    BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId).operate();
                    if(acc!=null){
                     receiptJob.setPayableAccount(acc);

                    }
                }
            receiptJob.printImagePreview();
        }
    }
    
    
       /**
        * Saves and posts the invoice like the save handler's customer branch, with differences: it
        * makes no customer or template check, stores approval as the opposite of the policy, and
        * leaves the quick-invoice, notify and VAT fields unset. It is an inner class because it
        * reads the form's fields.
        */
       @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY}, roleKeys = {"SALES_can_send_invoices"})
   public class BankTransferInvoiceDirectAction extends HAExtendedUIPluginAction{
           
    @Override
        public void performAction(NiceDialogInteractionManager ops) {
           
                    // setTime on the time field returns the date-time used both as the invoice
                    // time and for the post.
                    Date invoiceDateTime = invoiceTimeField.setTime(invoiceDateField.getDate());
                    // The save button goes off here too; a null or empty post result turns it back
                    // on.
                    saveInvoiceButton.setEnabled(false);
                    if (invoice == null) {
                      
                        // A reference is taken only for a new invoice; a second run keeps the
                        // first reference.
                        String tid = getInvoiceNoPadded();

                        invoice = new CustomerInvoice();
                        invoice.setInvoiceReference(tid);

                        invoiceNoLabel.setText(L.say("Invoice No: #1", new String[]{tid}));
                    }
                    // Every run copies the form fields onto the invoice again, so a second run
                    // updates the same object.
                    invoice.setDurationMetric(renewalField.getMetric());
                    invoice.setDurationValue(renewalField.getValue());
                    invoice.setInvoiceTag(invoiceTitleLabelField.getText());
                    invoice.setInvoiceDate(invoiceDateField.getDate());
                    invoice.setPeriodicService(periodicServiceCheck.isSelected());
                    invoice.setInvoiceTime(invoiceDateTime);
                    invoice.setDiscountPercent(0f);
                    invoice.setEstimatedDeliveryDate(invoiceDateField.getDate());
                    invoice.setAlertInvoiceByEmail(alertInvoiceByEmailCheck.isSelected());
                    invoice.setInvoiceDueDate(invoiceDueDateField.getDate());
                    invoice.setDeliveryCost(deliveryCostField.getCashValue());
                    invoice.setNextInvoiceAlertDueDays(alertHourDueField.getNumberOfDaysBtw());
                    invoice.setNextInvoiceDueDays(renewalField.getNumberOfDaysBtw());

                    // With the no-expire check on, any date in the expiry picker is ignored and a
                    // null end date is stored.
                    if (noExpireCheck.isSelected()) {
                        invoice.setSubscribeEndDate(null);

                    } else {
                        invoice.setSubscribeEndDate(subscriptionEndDateField.getDate());

                    }
                    List<ShopItemView> viewList = tmodel.getCurrentItemList();
                   
                  new DefaultUpdateDataOperation(customer).operate();
                    BankAccount bank = (BankAccount) bankListCombo.getSelectedItem();
                    Double totalItems = 0d;
                    for (ShopItemView shopItemView : viewList) {
                        totalItems += shopItemView.getInvoiceVolume();
                    }
                     Boolean requireInvoiceApproval = HADataBinder.getBool("admin.policy.invoice.require.approval", true);
               
                    // With the policy off, the invoice is saved already approved; with it on, it
                    // is saved unapproved and the print and mail actions refuse it.
                    invoice.setApproved(!requireInvoiceApproval);
                    PostInvoiceOperation postInvoice = new PostInvoiceOperation(viewList, customer, UIContext.get().loadCurrentUser(), invoice, invoiceDateTime, bank);
                    invoicePacks = postInvoice.operate();
                    // A null result means the posting transaction failed. An empty list means
                    // nothing was saved. Both enable only the save button again.
                    if(invoicePacks==null){
                         saveInvoiceButton.setEnabled(true);
                         ops.notifyAndContinue("Unable to save invoice due to a database transaction error. Please consult your support officer!");
                         return;
                    }
                    // A non-empty result enables print, sync and mail; print-after-save and online
                    // pay follow only when approval is not required.
                    if (!invoicePacks.isEmpty()) {
                        saveInvoiceButton.setEnabled(false);
                      printInvoiceButton.setEnabled(true);
                      printInvoiceButton.setAction(new PrintSavedInvoiceAction(invoicePacks,invoice,customer));
                      printInvoiceButton.setIcon(ImageResources.get().findImageIcon("print16.png"));
                      publishToWebButton.setEnabled(true);
                      sendInvoiceByMailButton.setEnabled(true);
                      if(!requireInvoiceApproval){
                     printInvoiceAfterSaveButton.setEnabled(true); 
                     onlinePayButton.setEnabled(true);  
                    printInvoiceAfterSaveButton.setAction(new PrintSavedInvoiceAction(invoicePacks,invoice,customer));
                    printInvoiceAfterSaveButton.setIcon(ImageResources.get().findImageIcon("printout32.png"));
                      }
                      // The Saved Invoices list is set to a range whose start and end are both the
                      // new invoice's date-time; an existing model gets fireTableDataChanged,
                      // while the save handler calls reloadModel.
                      if(invoicemodel!=null){
                      InvoiceOperations.ListInvoiceByDateOperation listOrders = new InvoiceOperations.ListInvoiceByDateOperation(invoiceDateTime, invoiceDateTime);
                      invoicemodel.setOperation(listOrders);
                      invoicemodel.fireTableDataChanged();                      }else{  
                          InvoiceOperations.ListInvoiceByDateOperation listOrders = new InvoiceOperations.ListInvoiceByDateOperation(invoiceDateTime, invoiceDateTime);
                          invoicemodel = new InvoiceMiniManagementModel(listOrders);
                       existingInvoicesTable.configureTable(true, true,invoicemodel);
                       existingInvoicesTable.autoAdjustCol();
                      
                      }
                    } else {
                        saveInvoiceButton.setEnabled(true);
                        ops.notifyAndContinue("Unable to save invoice!");
                    }
        }
    }
    
     /**
      * Main save. Copies the form onto the invoice, creating it with a fresh reference when
      * needed, then picks one of four outcomes from whether a customer is set and whether
      * compoundProductsCheck is on. The post-to-sales, fast-sale and blue save handlers call it,
      * and the first two read saveInvoiceButton afterwards.
      */
     private void saveInvoiceButtonActionPerformed(ActionEvent evt) {                                                  
                Date invoiceDateTime = invoiceTimeField.setTime(invoiceDateField.getDate());
                    // The button is disabled before any work starts, so a second click cannot post
                    // the same invoice twice. The two validation returns in the switch and a
                    // failed post turn it back on. After any other return it stays off until
                    // newInvoiceButton re-enables it.
                    saveInvoiceButton.setEnabled(false);
                    if (invoice == null) {
                       
                        String tid = getInvoiceNoPadded();

                        invoice = new CustomerInvoice();
                        invoice.setInvoiceReference(tid);

                        invoiceNoLabel.setText(L.say("Invoice No: #1", new String[]{tid}));
                    }
                    // Unlike the direct bank action, this save also stores the notify unit and
                    // value, the quick-invoice flag and both VAT flags.
                    invoice.setNextInvoiceDueDays(renewalField.getNumberOfDaysBtw());
                      invoice.setDurationMetric(renewalField.getMetric());
                    invoice.setDurationValue(renewalField.getValue());
                    invoice.setInvoiceTag(invoiceTitleLabelField.getText());
                    invoice.setInvoiceDate(invoiceDateField.getDate());
                    invoice.setPeriodicService(periodicServiceCheck.isSelected());
                    invoice.setInvoiceTime(invoiceDateTime);
                    invoice.setDiscountPercent(0f);
                    invoice.setEstimatedDeliveryDate(invoiceDateField.getDate());
                    invoice.setAlertInvoiceByEmail(alertInvoiceByEmailCheck.isSelected());
                    invoice.setInvoiceDueDate(invoiceDueDateField.getDate());
                    invoice.setDeliveryCost(deliveryCostField.getCashValue());
                    invoice.setQuickInvoice(Boolean.FALSE);
                    invoice.setNextInvoiceAlertDueDays(alertHourDueField.getNumberOfDaysBtw());
                    invoice.setNotifyMetric(alertHourDueField.getMetric());
                    invoice.setNotifyValue(alertHourDueField.getValue());
                    invoice.setVatExempt(exmptVat);
                    invoice.setVatIncluded(includeVat);
                    // The invoice is always stored as not approved here; the policy read next only
                    // decides which buttons a save enables.
                    invoice.setApproved(false);
                       Boolean requireInvoiceApproval = HADataBinder.getBool("admin.policy.invoice.require.approval", true);
                    if (noExpireCheck.isSelected()) {
                        invoice.setSubscribeEndDate(null);

                    } else {
                        invoice.setSubscribeEndDate(subscriptionEndDateField.getDate());

                    }
                    List<ShopItemView> viewList = tmodel.getCurrentItemList();
                    // Passed as the discount offer to the template operation; it stays 0.
                    float totalDiscountOffer = 0;
                    
                    // The four tests cover every pairing of customer set and template checked, so
                    // option always ends as one of the four constants and -1 never reaches the
                    // switch. A customer with the check off gives NO_TEMPLATE_CUSTOMER_CHOSEN.
                    int option = -1;
                    final int TEMPLATE_CUSTOMER_CHOSEN = 0, TEMPLATE_NOCUSTOMER_CHOSEN = 1, NO_TEMPLATE_CUSTOMER_CHOSEN = 2, NO_TEMPLATE_NOCUSTOMER_CHOSEN = 3;
                    if (customer == null && !compoundProductsCheck.isSelected()) {
                        option = NO_TEMPLATE_NOCUSTOMER_CHOSEN;
                    }
                    if ((customer == null) && compoundProductsCheck.isSelected()) {
                        option = TEMPLATE_NOCUSTOMER_CHOSEN;
                    }
                    if ((customer != null) && compoundProductsCheck.isSelected()) {
                        option = TEMPLATE_CUSTOMER_CHOSEN;
                    }
                    if ((customer != null) && !compoundProductsCheck.isSelected()) {
                        option = NO_TEMPLATE_CUSTOMER_CHOSEN;
                    }

                    switch (option) {

                        // Refused pairing: this and the no-customer case restore the save button
                        // so the user can correct the form and try again.
                        case TEMPLATE_CUSTOMER_CHOSEN:
                            saveInvoiceButton.setEnabled(true);
                            NiceDialogInteractionManager.alertInfo(L.say("You cannot select compound product template and attach a customer. Please uncheck", new String[]{""}));
                            return;

                        case NO_TEMPLATE_NOCUSTOMER_CHOSEN:
                            NiceDialogInteractionManager.alertInfo("Please Choose A Customer Before You Save An Invoice");
                            saveInvoiceButton.setEnabled(true);
                            return;
                        // Template without a customer: the lines become a compound product, and
                        // the print actions use the current staff user turned into a customer. The
                        // returned packs stay local, so invoicePacks keeps its earlier value, and
                        // the save button remains disabled.
                        case TEMPLATE_NOCUSTOMER_CHOSEN:
                            CreateCompoundProductFromInvoiceOperation saveTemplateOps = new CreateCompoundProductFromInvoiceOperation(viewList, totalDiscountOffer, UIContext.get().loadCurrentUser(), invoice, invoiceDateTime);
                            List<SalesPackBean> invoiceTemplatePacks = saveTemplateOps.operate();
                         Customer staffAsCustomer = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
                            printInvoiceButton.setAction(new PrintSavedInvoiceAction(invoiceTemplatePacks,invoice,staffAsCustomer));
                            printInvoiceButton.setIcon(ImageResources.get().findImageIcon("print16.png"));
                            printInvoiceAfterSaveButton.setAction(new PrintSavedInvoiceAction(invoiceTemplatePacks,invoice,staffAsCustomer));
                            printInvoiceAfterSaveButton.setIcon(ImageResources.get().findImageIcon("printout32.png"));
                            // Print and sync are enabled only when approval is not required;
                            // otherwise the actions are attached but their buttons stay off.
                            if(!requireInvoiceApproval){
                             printInvoiceButton.setEnabled(true);
                             printInvoiceAfterSaveButton.setEnabled(true);
                             publishToWebButton.setEnabled(true);
                            }
                            NiceDialogInteractionManager.alertInfo("Compound Product Template Saved!");
                            break;

                        // Normal invoice: the customer record is updated, the invoice posted with
                        // the lines and the selected bank, and the result drives the buttons.
                        case NO_TEMPLATE_CUSTOMER_CHOSEN:
                            new DefaultUpdateDataOperation(customer).operate();
                            BankAccount bank = (BankAccount) bankListCombo.getSelectedItem();
                            Double totalItems = 0d;
                            for (ShopItemView shopItemView : viewList) {
                                totalItems += shopItemView.getInvoiceVolume();
                            }
                            PostInvoiceOperation postInvoice = new PostInvoiceOperation(viewList, customer, UIContext.get().loadCurrentUser(), invoice, invoiceDateTime, bank);
                            invoicePacks = postInvoice.operate();
                            if(invoicePacks==null){
                            saveInvoiceButton.setEnabled(true);
                            NiceDialogInteractionManager.alertInfo("Unable to save invoice due to a database transaction error. Please consult your support officer!");
                            return ;
                            }
                            if (!invoicePacks.isEmpty()) {
                                saveInvoiceButton.setEnabled(false);
                                 // Print, sync, mail and approval request are enabled even when
                                 // approval is required; the print and mail actions check approval
                                 // themselves when run.
                                 printInvoiceButton.setEnabled(true);
                               publishToWebButton.setEnabled(true);
                               sendInvoiceByMailButton.setEnabled(true);
                                requestApprovalButton.setEnabled(true);
                              
                               
                             printInvoiceButton.setAction(new PrintSavedInvoiceAction(invoicePacks,invoice,customer));
                             printInvoiceButton.setIcon(ImageResources.get().findImageIcon("print16.png"));
                             printInvoiceAfterSaveButton.setAction(new PrintSavedInvoiceAction(invoicePacks,invoice,customer));
                            printInvoiceAfterSaveButton.setIcon(ImageResources.get().findImageIcon("printout32.png"));
                              // Preview runs without an approval check, so its button is enabled
                              // only when the policy is off.
                              printPreviewButton.setAction(new PreviewSavedInvoiceAction(invoicePacks,invoice,customer));
                              printPreviewButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print24.png"))); // NOI18N
                             
                             if(!requireInvoiceApproval){
                              printInvoiceAfterSaveButton.setEnabled(true); 
                              onlinePayButton.setEnabled(true);
                              printPreviewButton.setEnabled(true);
                              printPreviewButton.setText("Print Preview");
                             }
                                // The list range becomes the new invoice's date-time for both
                                // bounds; an existing model is reloaded, otherwise one is created,
                                // the Saved Invoices table configured with it and its columns
                                // sized.
                                if(invoicemodel!=null){
                                InvoiceOperations.ListInvoiceByDateOperation listOrders = new InvoiceOperations.ListInvoiceByDateOperation(invoiceDateTime, invoiceDateTime);
                                invoicemodel.setOperation(listOrders);
                                invoicemodel.reloadModel();                                  }else {
                                InvoiceOperations.ListInvoiceByDateOperation listOrders = new InvoiceOperations.ListInvoiceByDateOperation(invoiceDateTime, invoiceDateTime);
                                 invoicemodel = new InvoiceMiniManagementModel(listOrders);
                                 existingInvoicesTable.configureTable(true, true, invoicemodel);
                                 existingInvoicesTable.autoAdjustCol();

                                      
                                      }
                                NiceDialogInteractionManager.alertInfo("Invoice saved!");
                            } else {
                                saveInvoiceButton.setEnabled(true);
                                NiceDialogInteractionManager.alertInfo("Unable to save invoice!");
                            }
                            break;
                    }
    }                                                 

    private void saveInvoiceButton1ActionPerformed(ActionEvent evt) {                                                   

    }                                                  

    /**
     * Opens the customer picker in a 700 by 700 dialog. When the dialog yields null, the current
     * customer and labels stay as they were.
     */
    private void chooseCustomerButtonActionPerformed(ActionEvent evt) {                                                     
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
         CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
                Customer cc = (Customer)ops.takeInputBeforeContinue(qt, 700, 700);
                if(cc!=null){
            setCustomer(cc);
                }
        
    }                                                    

    private void tGrayThemeSimplePanel1MouseClicked(MouseEvent evt) {                                                    

    }                                                   

    /**
     * Lines picked in a 900 by 450 dialog receive the form's VAT-included and tax-deduct settings
     * before being added, so they match the lines already priced. The cell at row 0, column 3 is
     * then put into edit whether or not anything was picked.
     */
    private void addFromInventoryButtonActionPerformed(ActionEvent evt) {                                                       
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel(); 
            List<ShopItemView> viewList =(List<ShopItemView>)ops.takeInputBeforeContinue(ipick, 900, 450);
            Global.log(this, viewList);
            if (viewList != null) {
                for (ShopItemView shopItemView : viewList) {
                    shopItemView.setIncludeVat(includeVat);
            shopItemView.setEnableTaxDeducts(!exmptVat);
                }
            
                tmodel.addItemsToList(viewList);
              
            }
               itemTable.editCellAt(0, 3);
    }                                                      

    /**
     * Removes the line the controller reports as selected; nothing happens when none is selected.
     */
    private void deleteSelectButtonActionPerformed(ActionEvent evt) {                                                   
        ShopItemView view = control.getPresentObject();
        if (view != null) {
            tmodel.deleteEntry(view);
        }
    }                                                  

    /**
     * Clears every line; the invoice, customer and buttons stay as they are.
     */
    private void removeAllButtonActionPerformed(ActionEvent evt) {                                                
        tmodel.cleanUp();
    }                                               

    private void addPicturesButtonActionPerformed(ActionEvent evt) {                                                  
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
      
    }                                                 

    /**
     * Resets the form and then allows saving again; this is the path that re-enables the save
     * button after a successful save.
     */
    private void newInvoiceButtonActionPerformed(ActionEvent evt) {                                                 
        newInvoiceUpdate();
        saveInvoiceButton.setEnabled(true);
    }                                                

    /**
     * Same as cancelButton: the invoice is dropped, the lines cleared and the panel closed.
     */
    private void cancelInvoiceButtonActionPerformed(ActionEvent evt) {                                                    
        cancelButtonActionPerformed(evt);
        L.say("", new String[]{""});
    }                                                   

    /**
     * Picks service items through the same picker built with true; unlike addFromInventory, the
     * picked lines keep their own VAT settings and no cell is put into edit.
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
     * The creation panel works in choosing mode on the live line model, so entries made there go
     * straight into tmodel; the dialog is 740 by 540.
     */
    private void addInvoiceButtonActionPerformed(ActionEvent evt) {                                                 
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
             ShopServicesCreationPanel cpanel = new ShopServicesCreationPanel();
            cpanel.setChoosingMode(true);
            cpanel.setItemsTableModel(tmodel);
                    ops.viewDataBeforeContinue(cpanel, 740, 540,false);
        
    }                                                

    /**
     * Sends the invoice to the online sync with approval, email and order pushes all off, started
     * as a UIContext event rather than inside a dialog. Its button is enabled only by a save, so
     * invoice is set by then.
     */
    private void publishToWebButtonActionPerformed(ActionEvent evt) {                                                   
        RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions options = new RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions();
                    options.setApproval(false);
                    options.setPushEmail(false);
                    options.setPushOrder(false);
        UIContext.get().startEvent(new RequestInvoiceOnlineSyncCallPlug(invoice,options));
    }                                                  

    private void printInvoiceButtonActionPerformed(ActionEvent evt) {                                                   
       
    }                                                  

    private void bankListComboActionPerformed(ActionEvent evt) {                                              
        
    }                                             

    /**
     * Marks the in-memory invoice for web payment, then runs the same sync with all pushes off
     * inside a dialog. Its button is enabled only after a save with the approval policy off.
     */
    private void onlinePayButtonActionPerformed(ActionEvent evt) {                                                
        invoice.setEpayMethod(PaymentMethod.WEB_PAY);
        RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions options = new RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions();
                    options.setApproval(false);
                    options.setPushEmail(false);
                    options.setPushOrder(false);
                    NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                    ops.runProcessAndClose(new RequestInvoiceOnlineSyncCallPlug(invoice,options), false);
    }                                               

    private void postSellInvoiceButtonActionPerformed(ActionEvent evt) {                                                      
     // This save returns nothing. A stop at a validation alert or a failed post leaves the save
     // button enabled, and the sales action below is then skipped.
     saveInvoiceButtonActionPerformed(evt);
     if (saveInvoiceButton.isEnabled()) {
         return;
     }

// LoadInvoiceForSalesAction receives the invoice, this form, the Saved Invoices model and the
// general sales settings; the form is a PostSalesListener whose onSalesSuccessful resets it. A
// saved compound template also leaves the save button off, so it reaches this action too.
LoadInvoiceForSalesAction createRec = new LoadInvoiceForSalesAction(invoice,this,invoicemodel,UIContext.get().getGeneralSalesSettings());
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(createRec);
    }                                                     

    private void saveInvoiceBankPayButtonActionPerformed(ActionEvent evt) {                                                        
    
    }                                                       

    private void fastPayButtonPanel2MouseEntered(MouseEvent evt) {                                                 

    }                                                

    private void fastPayButtonPanel2MouseExited(MouseEvent evt) {                                                
 
    }                                               

    /**
     * Same save as the main button, with no follow-up step.
     */
    private void saveInvoiceBlueButtonActionPerformed(ActionEvent evt) {                                                      
saveInvoiceButtonActionPerformed(evt);
    }                                                     

    private void fastPayButtonPanel1MouseEntered(MouseEvent evt) {                                                 

    }                                                

    private void fastPayButtonPanel1MouseExited(MouseEvent evt) {                                                
  
    }                                               

    /**
     * As post-to-sales, but online payment is switched off right after the save, whether or not
     * the save succeeded, before the success check.
     */
    private void fastSaleButtonActionPerformed(ActionEvent evt) {                                               
            saveInvoiceButtonActionPerformed(evt);
            onlinePayButton.setEnabled(false);
            if (saveInvoiceButton.isEnabled()) {
                return;
            }
   LoadInvoiceForSalesAction createRec = new LoadInvoiceForSalesAction(invoice,this,invoicemodel,UIContext.get().getGeneralSalesSettings());
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(createRec);
    }                                              

    private void fastSaleButtonPanelMouseEntered(MouseEvent evt) {                                                 

    }                                                

    private void fastSaleButtonPanelMouseExited(MouseEvent evt) {                                                
 
    }                                               

    /**
     * Applies the price-options dialog (350 by 390) to every line. Missing Boolean keys read as
     * false, since Boolean.valueOf of the text null is false. A rate above zero sets each line's
     * unit discount unless the discount is set on the invoice as a whole, which goes through
     * SalesAutoDiscountUtil. The list is handed back to the model even when the dialog is
     * cancelled.
     */
    private void updatePriceSettingsButtonActionPerformed(ActionEvent evt) {                                                          
          NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                        List<ShopItemView> viewList = tmodel.getCurrentItemList();
                        if(viewList!=null){
                              InvoiceItemsSettingsPanel choosesettings = new InvoiceItemsSettingsPanel();
                              
                    Map<String,Object> params = (Map<String,Object>)ops.takeInputBeforeContinue(choosesettings,350,390);
                    if(params!=null){
                    // Keys read from the dialog result: vatincluded, exemptVat, discountrate,
                    // promos and discountOnInvoice.
                    this.includeVat = Boolean.valueOf(""+params.get("vatincluded"));
                    this.exmptVat= Boolean.valueOf(""+params.get("exemptVat"));
                    Double bulkDiscount = (Double)params.get("discountrate");
                     Boolean promos =Boolean.valueOf(""+params.get("promos"));
                    Boolean discountOnInvoice = Boolean.valueOf(""+params.get("discountOnInvoice"));
                    System.out.println("Discount On Invoice: "+discountOnInvoice);
                    for (ShopItemView shopItemView : viewList) {
                     shopItemView.setIncludeVat(this.includeVat);
                     shopItemView.setEnableTaxDeducts(!this.exmptVat);
                     // The per-line value replaces any earlier unit discount; it is computed from
                     // the rate and each line's unit price.
                     if(!discountOnInvoice&&bulkDiscount>0){
                      BigDecimal discountvalues = CommonMathsUtil.calculateXPercentageOfValueYDecimal(bulkDiscount, shopItemView.getUnitPrice());
                      System.out.println("Discount value: "+discountvalues);
                      shopItemView.setItemUnitDiscount(discountvalues);
                     }
                    
                        }
                    // The same engine object is updated and set on the model again; a later
                    // setInventoryModel builds a new engine from UIContext and drops this choice.
                    this.engine.setVatIncluded(includeVat);
                    this.tmodel.setInventoryModelEngine(engine);
                      if(discountOnInvoice){SalesAutoDiscountUtil.computeAutoDiscountMapByList(viewList, bulkDiscount);}
                     
                       // Promotions run after the discounts, on the same list.
                       if(promos){
                        computePromoProducts(viewList);
                        
                    }
                    }
                   
                        tmodel.addItemsToList(viewList);
                    
                        }
                 
    }                                                         

    /**
     * Sets every unit discount to zero and hands the same list back to the model, so the model
     * receives the changed lines.
     */
    private void resetDiscountsButtonActionPerformed(ActionEvent evt) {                                                     
        List<ShopItemView> viewList = tmodel.getCurrentItemList();
        for (ShopItemView shopItemView : viewList) {
        shopItemView.setItemUnitDiscount(BigDecimal.ZERO);
        }
          tmodel.addItemsToList( viewList);
    }                                                    

    private void printPreviewButtonActionPerformed(ActionEvent evt) {                                                   

    }                                                  

    /**
     * Same sync as publishing but with approval requested, run in a dialog with true as the second
     * argument of runProcessAndClose. Its button is enabled only after a successful normal save.
     */
    private void requestApprovalButtonActionPerformed(ActionEvent evt) {                                                      
        RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions options = new RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions();
                    options.setApproval(true);
                    options.setPushEmail(false);
                    options.setPushOrder(false);
                    NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                    ops.runProcessAndClose(new RequestInvoiceOnlineSyncCallPlug(invoice,options), true);
    }                                                     


      /**
       * Applies promotion rules through a GroupSalesManager built with the general sales settings
       * to the given lines; the price-options handler calls it after discounts are set.
       */
      public void computePromoProducts(List<ShopItemView> viewList) {
                
               GroupSalesManager groupDiscounter = new GroupSalesManager(UIContext.get().getGeneralSalesSettings());
                 groupDiscounter.computePromoProductsFromItems(viewList);   
    }
       
       

    /**
     * Called when the form's input is collected: update mode is turned off first, then the model's
     * current lines are returned.
     */
    @Override
    public List<ShopItemView> inputAfterSubmit() {
        tmodel.setInvoiceUpdateMode(false);
        return tmodel.getCurrentItemList();
    }

    @Override
    public void resetPanel() {
         
    }

    @Override
    public void initResources(List<ShopItemView> initModel) {
     
    }

    /**
     * After a successful sale the form resets to a new, empty invoice; the sale details passed in
     * are not used.
     */
    @Override
    public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {
        newInvoiceUpdate();
    }

             // Variables declaration - do not modify                     
    private JToolBar actionToolbar;
    private JButton addBankButton;
    private JButton addFromInventoryButton;
    private JButton addInvoiceButton;
    private JButton addPicturesButton;
    private JButton addServiceItem;
    private EmbeddedDateRangeInputField alertHourDueField;
    private JCheckBox alertInvoiceByEmailCheck;
    private JLabel bankLabel1;
    private JLabel bankLabel2;
    /**
     * Raw combo whose selection is cast to BankAccount wherever it is read; null when nothing is
     * selected.
     */
    private JComboBox bankListCombo;
    private JButton cancelButton;
    private JButton cancelInvoiceButton;
    private JButton chooseCustomerButton;
    /**
     * Template switch; only the save handler reads it, to choose between a compound product and a
     * normal invoice.
     */
    private JCheckBox compoundProductsCheck;
    private JLabel customerInfoLabel;
    private JButton deleteSelectButton;
    /**
     * Delivery cost as a long cash value; read by the footer and email builders and stored on the
     * invoice by both save paths.
     */
    private FadeDecimalTextField deliveryCostField;
    private PlainWhiteEditableTablePanel existingInvoicesTable;
    private RoundedBlackPanel fastPayButtonPanel1;
    private RoundedBlackPanel fastPayButtonPanel2;
    private JButton fastSaleButton;
    private RoundedBlackPanel fastSaleButtonPanel;
    /**
     * Its date feeds the invoice date, the delivery date and the email range, and through
     * invoiceTimeField the invoice time.
     */
    private DatePicker invoiceDateField;
    private DatePicker invoiceDueDateField;
    private JLabel invoiceNoLabel;
    private EmbeddedTimeInputField1 invoiceTimeField;
    private UpperCaseFadeTextField invoiceTitleLabelField;
    private PlainWhiteEditableTablePanel itemTable;
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel17;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JMenuItem jMenuItem1;
    private JPanel jPanel1;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator10;
    private JToolBar.Separator jSeparator5;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar14;
    private JToolBar jToolBar19;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JToolBar jToolBar5;
    private JButton newInvoiceButton;
    private JCheckBox noExpireCheck;
    private JButton onlinePayButton;
    private JTextArea otherMobileArea;
    private JCheckBox periodicServiceCheck;
    private JButton postSellInvoiceButton;
    private JButton printInvoiceAfterSaveButton;
    private JButton printInvoiceButton;
    private JButton printPreviewButton;
    private JButton publishToWebButton;
    private JButton removeAllButton;
    private EmbeddedDateRangeInputField renewalField;
    private JButton requestApprovalButton;
    private JButton resetDiscountsButton;
    private JButton saveInvoiceBankPayButton;
    private JButton saveInvoiceBlueButton;
    /**
     * Its enabled state is the save result: off after a successful save, on after a refused or
     * failed one.
     */
    private JButton saveInvoiceButton;
    private JButton saveInvoiceButton1;
    private JButton sendInvoiceByMailButton;
    private DatePicker subscriptionEndDateField;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private FadeTextField taxNumField;
    private JLabel totalCostLabel;
    private JLabel totalCostLabel1;
    private JLabel totalDiscountLabel;
    private JButton updatePriceSettingsButton;
    // End of variables declaration                   




    
}
