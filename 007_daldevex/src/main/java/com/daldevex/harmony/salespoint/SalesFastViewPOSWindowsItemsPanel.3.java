package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.SimpleBackgroundDataReady;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.bluetooth.StockerBTRequest;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.plugin.web.activities.json.PayResults;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.DetailSalesAction;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.BasicNumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedSimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * Access is declared for the admin, sales and manager key types, with the SALES_can_sell_items
 * permission key.
 */
@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY },
roleKeys = "SALES_can_sell_items"
)
public final class SalesFastViewPOSWindowsItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer,
SalesInteractionListener, TableContextTriggerListener<ShopItemView>,
TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener, InputFeedbackListener<Double>,
CartonOpeningListener,
	CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener,
        TopApplicationModule,
	InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener,
PostSalesListener{

    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private JFrame fatherFrame;
    private SalesSettings generalSalesSettings;
    private boolean bluetoothPayEnabled;
    private JButton bankPaymentButton;
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private TGrayThemeLabel cartInfoLabel;
    private FadeTextField customerIDField;
    private JButton detailedSaleButton;
    private JToggleButton enableInstantPromoCheck;
    private JButton exitAppButton;
    private JButton fastSaleButton;
    private JLabel loggedInUserLabel;
    private JLabel messageLabel;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private JButton resetButton;
    private JButton saveSalesButton;
    
    
    // The action runs on the AWT thread because it opens a modal selection dialog and moves
    // keyboard focus.
    private class ChooseCustomerAtSalesAction extends HAExtendedUIPluginAction {

        public ChooseCustomerAtSalesAction() {
            super("", "customer_dark32.png");
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            
            ops.setFatherFrame(fatherFrame);
            CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
            qt.setFatherFrame(fatherFrame);
        // The dialog is sized 740 by 700. A null result means no customer was chosen, and the
        // current customer is kept.
        Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 740, 700);
        if (cc != null) {
            processCustomer(cc);
     
        }
            // Focus returns to the search field whether or not a customer was picked.
            iSearchField.requestFocus();
            
        }

    }

    @Override
    public JToolBar getModuleMenuPanel() {
        return null;
    }

    @Override
    public void showCategories() {
        showCategoriesButtonActionPerformed(null);
    }

    @Override
    public void showServices() {
        CustomerLoader loader = new CustomerLoader();
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        // The detail sale works on the same cart model and open invoice as this panel, so its
        // changes show up in the outgoing table.
        DetailSalesAction dSell = new DetailSalesAction(salesShoppingCartModel, loader, this, generalSalesSettings);
        dSell.setFatherFrame(fatherFrame);
        dSell.setInvoice(currentInvoice);
        exec.executeAction(dSell);
    }

    @Override
    public void showInvoices() {
        invoicesOpenButtonActionPerformed(null);
    }

    @Override
    public void openCustomers() {

        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(new ChooseCustomerAtSalesAction());
    }
    


    @Override
    public void openStock() {
        salesHomeViewActionPerformed(null);
    }

    @Override
    public void openQuickStock() {
        inventoryLookupButtonActionPerformed(null);
    }

    @Override
    public void hideOutgoing() {
        customerIDField.requestFocus();
    }
    // A null invoice means a plain sale. A non-null invoice tightens the permission needed to
    // remove items.
    private CustomerInvoice currentInvoice;
    // This is the item that pad and quantity-field input applies to. When it is null, pad input
    // only shows a prompt.
    private ShopItemView holdingItem;
    private BasicNumberInputPad cashPad;
    
    @Override
    public boolean searchOtherComponents(boolean realtime, String search) {

        if (cInvoice != null && cInvoice.isVisible()) {
        }
        return false;

    }

    // These six buttons are disabled together while a terminal payment is pending, so the cart
    // cannot be paid or reset a second time.
    public void disablePaymentButtons() {
        fastSaleButton.setEnabled(false);
        detailedSaleButton.setEnabled(false);
        resetButton.setEnabled(false);
        saveSalesButton.setEnabled(false);
        bankPaymentButton.setEnabled(false);
        exitAppButton.setEnabled(false);
    }

    // This re-enables the same six buttons that disablePaymentButtons turns off.
    public void enablePaymentButtons() {
        fastSaleButton.setEnabled(true);
        detailedSaleButton.setEnabled(true);
        resetButton.setEnabled(true);
        saveSalesButton.setEnabled(true);
        exitAppButton.setEnabled(true);
        bankPaymentButton.setEnabled(true);
    }

    @Override
    public String getPropagationId() {

        return "sales-module";

    }

    // The type of elementId depends on the mode. It is a PaymentTrack for KOBOBIT_PAYMENT_STREAM
    // and a StockerBTRequest for the terminal modes, and any other type throws ClassCastException
    // at the cast.
    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {

        switch (mode) {

            case DATABASE_DOWN:
                messageLabel.setForeground(Color.black);
                break;
            
            // The current cart model is registered again with the UI context for the newly
            // logged-in user, and the invoice list is reloaded for that user.
            case LOGIN:
                loggedInUserLabel.setText("Lock Your Screen");
                UserKeys salesPerson = UIContext.get().loadCurrentUser();
                setSalesPersonInCharge(salesPerson);
                
                System.out.println("Log in....session");
                if(salesShoppingCartModel != null){
                    UIContext.get().reInsertSalesSession(salesShoppingCartModel);
                }
                if(cInvoice != null){
                    cInvoice.resetAndLoad(getSalesPersonInCharge());
                }
                break;
            case DISCOUNT_UPDATE:
                System.out.println("DISCOUNT UPDATE"+elementId);
                cInvoice.resetAndLoad(getSalesPersonInCharge());
                cInvoice.setVisible(true);
                break;
            
            case BLUETOOTH_ENABLED:
                bluetoothPayEnabled = true;
                cartInfoLabel.setIcon(ImageResources.get().findImageIcon("bluetooth_wide32.png"));
                break;
                
            case INVOICE_ALERT:
                if(cInvoice != null){
                    cInvoice.resetAndLoad(getSalesPersonInCharge());
                    cInvoice.setVisible(true);
                }
                break;
            case ONLINE_ORDERS_ALERT:
              // Concatenating with "" first lets either an Integer or a numeric String be parsed.
              // A value that is not a number is only logged, and the invoice list is still
              // reloaded below.
              try{
              showNotifiedMessageToSalesPersonWithIcon(Integer.parseInt(""+elementId)+" Orders From Customers Was Just Received. Open Orders To Track Them", "kobobit_blue24.png");
              }catch(NumberFormatException numberFormatException){
                  Global.log(this, numberFormatException, "could not convert value: "+elementId);
              }
              if(cInvoice != null){
                  System.out.println("reseting view for orders");
                  cInvoice.resetAndLoad(getSalesPersonInCharge());
              }else{
                  System.out.println("unable reseting view for orders");
              }
                break;
            case KOBOBIT_PAYMENT_STREAM:
                PaymentTrack kpay = (PaymentTrack) elementId;
                showNotifiedMessageToSalesPersonWithIcon("Customer with Mobile No: "+kpay.getCustomerId()+  " just sent in "+ CommonMathsUtil.formatToOrdinaryViewable(kpay.getAmountValid()), "kobobit24.png");

                break;
            // The payment buttons stay disabled until a POS_TERMINAL_RESPONSE event re-enables
            // them.
            case POS_TERMINAL_REQUEST:
                StockerBTRequest btreq = (StockerBTRequest) elementId;
                System.out.println("Event: "+btreq);
                String message = L.say("Payment in Progress for : #1", salesShoppingCartModel.getCurrentSalesSessionId());
                cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message + "</p></html>");
                disablePaymentButtons();
                break;
                
            case POS_TERMINAL_RESPONSE:
                btreq = (StockerBTRequest) elementId;
                
                  // A null request or null payment results is treated as a cancelled payment. The
                  // label and buttons are restored. Returning here has the same effect as break,
                  // because nothing follows the switch.
                  if (btreq == null || btreq.getPaymentResults() == null) {
                    String message2 = L.say("Sales ID : #1", salesShoppingCartModel.getCurrentSalesSessionId());
                    cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message2 + "</p></html>");
                        enablePaymentButtons();
                        NiceDialogInteractionManager.alertInfo("POS Terminal Payment cancelled...");
                      return;
                }
                  else {
                    // Only the cart whose session started the terminal request completes the sale
                    String mineId = salesShoppingCartModel.getCurrentSalesSessionId();
                    if (mineId.equals(btreq.getCartSessionId())) {
                        PayResults payresults = btreq.getPaymentResults();
                        
                        System.out.println("Pay Info: "+payresults);
                         // Payment results are known to be non-null here, so this only catches an
                         // unsuccessful payment. The cart is left untouched.
                         if (payresults != null && payresults.isSuccessful() != true) {
                             NiceDialogInteractionManager.alertInfo("POS Terminal Payment failed...");
                                String message2 = L.say("Sales ID : #1", salesShoppingCartModel.getCurrentSalesSessionId());
                                cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message2 + "</p></html>");
                                enablePaymentButtons();
                                   return;
                          }
                         BluetoothTerminalTxCompletionManager btsales = new BluetoothTerminalTxCompletionManager(this, payresults, salesShoppingCartModel);
                         // The buttons are re-enabled only when the cart sold out. A false result
                         // leaves them disabled.
                         boolean ok = btsales.sellOutCart(cartInfoLabel, this);
                         if (ok) {
                                        enablePaymentButtons();
                             }
                        
                    } else {
                        // A response for another cart's session still restores this panel's label
                        // and re-enables its buttons.
                        String message2 = L.say("Sales ID : #1", salesShoppingCartModel.getCurrentSalesSessionId());
                        cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message2 + "</p></html>");
                        enablePaymentButtons();
                        System.out.println("Received a session ID but not for us");
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    public final void showMessageToSalesPerson(String message, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
    }

    public final void showMessageToSalesPerson(String message, String icon, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(icon));
    }

    /**
     * @return the fatherFrame
     */
    @Override
    public JFrame getFatherFrame() {
        return fatherFrame;
    }

    /**
     * @param fatherFrame the fatherFrame to set
     */
    public void setFatherFrame(JFrame fatherFrame) {
        System.out.println("Settings.. Father..."+fatherFrame);
        this.fatherFrame = fatherFrame;
    }

    @Override
    public final void showMessageToSalesPerson(String message) {
        // With two String arguments, Java picks the icon overload with no format parameters. The
        // notification icon overload is not called.
        showMessageToSalesPerson(message, "");

    }

    @Override
    public final void showNotifiedMessageToSalesPerson(String message, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
        messageLabel.setForeground(Color.black);
    }

    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(iconset));
        messageLabel.setForeground(Color.black);
    }

    @Override
    public final void showNotifiedMessageToSalesPerson(String message) {
        // The empty string is passed as the single format parameter, and the notification icon is
        // used.
        showNotifiedMessageToSalesPerson(message, "");

    }

     
    // A positive pad value adds to what is already in the cart. For example, 2 in the cart and 3
    // entered gives a bean with quantity 5, while 3 is passed as the amount added. A zero or
    // negative value takes the removal path.
    @Override
    public void onQuantityValue(Double number) {
        
        System.out.println("Touched No: "+number);
        
        CustomerInvoice invoice = currentInvoice;
        
            ShopItemView item = holdingItem;
             if (item != null) {
                    
                    Double inCart = salesShoppingCartModel.getVolumeInCart(item);
                    if (number > 0 ) {

                        SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
                        sbean.setQuantity(number + inCart);
                        sbean.setUnitDiscount(0L);
                        addItemsToSalesCart(sbean, item.getComesInCarton().booleanValue(), number);

                    } else {
                        // While an invoice is open, removal needs the invoice-delete role, or
                        // admin, or a successful authentication prompt. Either way this call
                        // returns after the prompt, whether or not authentication passed.
                        if ((invoice != null && !UIContext.get().hasRole("SALES_can_delete_invoices") && !UIContext.get().isAdmin())) {
                             boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), new String[]{"SALES_can_delete_invoices"});
                             if (!allowrem) {
                                 NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to modify this invoice", ""));
                             }
                            return ;
                        }
                         // Without an open invoice, removal needs the remove-from-outgoing role or
                         // admin. As above, the call returns after the prompt.
                         if (!UIContext.get().hasRole("SALES_can_remove_from_outgoing") && !UIContext.get().isAdmin()) {
                             boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), new String[]{"SALES_can_remove_from_outgoing"});
                             if (!allowrem) {
                                 NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to remove this item", ""));

                             }
                             return;

                           }
                         // Check if to delete then delete
                         if (!(inCart > 0)) {
                             removeCartSaleItem(item);
                         }
                    }
                
            } else {
                showMessageToSalesPerson("Please pick a product or menu item");
            }
        
    }
    
    // This uses the same permission checks as the pad removal path. Once they pass, the held item
    // is removed whatever its quantity.
    @Override
    public void onClearPadQuantity() {
        
        CustomerInvoice invoice = currentInvoice;
        
            ShopItemView item = holdingItem;
             if (item != null) {
                 
                if ((invoice != null && !UIContext.get().hasRole("SALES_can_delete_invoices") && !UIContext.get().isAdmin())) {
                    boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), new String[]{"SALES_can_delete_invoices"});
                    if (!allowrem) {
                        NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to modify this invoice", ""));
                    }
                   return ;
               }
                   if (!UIContext.get().hasRole("SALES_can_remove_from_outgoing") && !UIContext.get().isAdmin()) {
                    boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), new String[]{"SALES_can_remove_from_outgoing"});
                    if (!allowrem) {
                        NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to remove this item", ""));
                    }
                            return;

                        }
              
                             removeCartSaleItem(item);
            
        }
        
    }
     // Only a cleared quantity field triggers removal. Non-empty text is ignored here.
     @Override
    public void onQuantityFieldUpdate(String number) {
        if(number.isEmpty()){
            CustomerInvoice invoice = currentInvoice;
        
            ShopItemView item = holdingItem;
             if (item != null) {
                 
                Double inCart = salesShoppingCartModel.getVolumeInCart(item);
                 
                if ((invoice != null && !UIContext.get().hasRole("SALES_can_delete_invoices") && !UIContext.get().isAdmin())) {
                    boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), new String[]{"SALES_can_delete_invoices"});
                    if (!allowrem) {
                        NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to modify this invoice", ""));
                    }
                   return ;
               }
                   if (!UIContext.get().hasRole("SALES_can_remove_from_outgoing") && !UIContext.get().isAdmin()) {
                    boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), new String[]{"SALES_can_remove_from_outgoing"});
                    if (!allowrem) {
                        NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to remove this item", ""));
                    }
                            return;

                        }
                         // Check if to delete then delete
                         if (!(inCart > 0)) {
                             removeCartSaleItem(item);
                         }
                
            }
        }
        
    }

    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset) {
        // The empty string is passed as the single format parameter to the varargs overload.
        showNotifiedMessageToSalesPersonWithIcon(message, iconset, "");
    }
    

        
    // The callbacks must be set before configure() runs.
    private void configureStockPoolTableContextControl(ItemViewSalesCellDisplayTableContextManager control) {

            control.setSalesUIInteraction(this);
            control.setSelectorCallBack(this);
            control.setTriggerListener(this);
            control.setDisableMouseOverSelectionEffect(true);
            control.setSelectionListener(this);
            control.configure();
        }


    @Override
    public void onCustomerChanged(Customer c) {
        setCurrentCustomer(c);
    }

    @Override
    public void onMobileAdded(String mobile) {

    }

    @Override
    public void onNameAdded(String name) {

    }

    // Registering this panel as a model listener is what keeps the cart totals label in step with
    // the table.
    private void configureOutgoingSalesTable(SalesShoppingCartPackTableModel salesModel) {
        outgoingSalesCartTable.getTable().setModel(salesModel);
        salesModel.addTableModelListener(this);
        outgoingSalesCartTable.setIgnoreRenderer(false);
    }
  // The totals are shown at once. If instant promotions are on, they are shown again when the
  // asynchronous promotion computation finishes.
  @Override
    public void tableChanged(TableModelEvent e) {
        updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
        if (enableInstantPromoCheck.isSelected()) {

            salesShoppingCartModel.computeAsyncPromoProducts(generalSalesSettings, new SimpleBackgroundDataReady() {
                @Override
                public void onListAvailable(List data) {
                    updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
                            salesShoppingCartModel.getTotalItemsCountInCart());

                }
            });
        }
    }

    // Only the integer part of the input decides the branch. For example, 3.0 updates the item to
    // 3, while 0.5 or -2 go to removal. Removal passes the negated input, so -2 removes 2 and 0.5
    // removes -0.5.
    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Double input) {
        
         if (provider instanceof EmbeddedSimpleNumberInputField) {
            
            if (input != null && input.longValue() > 0) {
                
                // Update the quantity of the item in the shopping cart
                    ShopItemView item = (ShopItemView) holdingobject;
                    if (item != null) {
                        updateCartSale(item, input);
                    }
               
            } else {
                
                 ShopItemView item = (ShopItemView) holdingobject;
                    if (item != null) {
                        removeCartSale(item, -input);
                    }
            }
        }
        
        // The positive cash pad value replaces the quantity of the item in view. One unit is
        // removed first, then the quantity is set to the input.
        if (provider == cashPad && cashPad != null) {
           
            if (input != null && input.longValue() > 0) {
                ShopItemView item = (ShopItemView) cashPad.getObjectInView();
                if (item != null) {
                            SalesFastViewPOSWindowsItemsPanel.this.removeCartSale(item, 1.0);
                         SalesFastViewPOSWindowsItemsPanel.this.setCartSale(item, input);
                }
            }
        }
        
    }
    

}
