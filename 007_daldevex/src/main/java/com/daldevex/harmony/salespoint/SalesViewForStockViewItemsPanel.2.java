package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.HarmonyHomeFrameable;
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
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.CheckOutSalesAction;
import com.daldevex.harmony.salespoint.actions.DetailSalesAction;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * Sales screen panel. It renders its own table cells and listens for cart, customer, inventory,
 * number-pad and UI propagation events. Access requires one of the listed key types together with
 * the SALES_can_sell_items role key.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY},
roleKeys = "SALES_can_sell_items")
public final class SalesViewForStockViewItemsPanel extends Theme_99CC00_HarmonyPanel
        implements TableCellRenderer, SalesInteractionListener,
        TableContextTriggerListener<ShopItemView>, 
        TableItemSelectionListener<ShopItemView>, 
        ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>, 
        CartonOpeningListener,
        CustomerSelectionListener, TableModelListener, CustomerDataListener, 
        UIPropagationListener, TopApplicationModule,
        InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener {
   
    // Toolbar action that lets the user pick a customer from a quick table and applies the choice
    // to the current sale.
    private class ChooseCustomerAtSalesAction extends HAExtendedUIPluginAction {
    public ChooseCustomerAtSalesAction(){
        super("", "customer_dark32.png");
        // The action body shows a Swing dialog, so it is set to run on the AWT thread.
        setRunInAwtThread(true);
    }
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.setFatherFrame(SalesViewForStockViewItemsPanel.this.fatherFrame);
        CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
        qt.setFatherFrame(SalesViewForStockViewItemsPanel.this.fatherFrame);
        // Blocks until the 740x700 table returns. A null result means nothing was chosen, and the
        // sale's customer is left unchanged.
        Customer cc = (Customer) ops.takeInputBeforeContinue(
                qt, 740, 700);
        if(cc != null){
            processCustomer(cc);
        }
        // Focus goes back to the main search field whether or not a customer was chosen.
        iSearchField.requestFocus();

    }
}
    
     private SalesSettings generalSalesSettings;
     private boolean loadedOnStart;
     private boolean bluetoothPayEnabled;
    private HarmonyHomeFrameable homeframe;
    private ShopItemView holdingItem;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
     private CustomerInvoice currentInvoice;
    
     private UserKeys salesPersonInCharge;

    private JButton bankPaymentButton;
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private TGrayThemeLabel cartInfoLabel;
    private FadeTextField customerIDField;
    private JButton detailedSaleButton;
    private JButton exitAppButton;
    private JButton fastSaleButton;
    private SmallFadeTextField iSearchField;
    private JLabel loggedInUserLabel;
    private JLabel loggedInUserLabel1;
    private JLabel messageLabel;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private JButton resetButton;
    private TGrayThemeSimplePanel salesInnerParentContainer;
    private JButton saveSalesButton;
    private JTable stockSearchResultsTable;
     
    @Override
    public void cleanUpResources() {
        resetSales();
    }

    @Override
    public void onCustomerInfo(Customer c) {
        processCustomer(c);
        // Automatic checkout after a customer is picked happens only when the per-user
        // "checkout.on.enterkey" setting is true (default false) and the cart is not empty.
        if(HADataBinder.getBoolByUser("checkout.on.enterkey", false) && 
                !salesShoppingCartModel.getListOfAllItemsInOutGoingCart().isEmpty()){
          HarmonyActionExecutor exec = new HarmonyActionExecutor();
          exec.executeAction(new CheckOutSalesAction(salesShoppingCartModel, 
                new CustomerLoader(), this, generalSalesSettings));
           
        }
    }

    
    
    public void setSalesPersonInCharge(UserKeys salesPersonIn) {
        this.salesPersonInCharge = salesPersonIn;
        setLoggedInUser(salesPersonIn);
    }
    
    @Override
    public UserKeys getSalesPersonInCharge() {
        // While no salesperson has been set, every call reloads the current user from UIContext
        // instead of caching it.
        if(salesPersonInCharge == null){
            return UIContext.get().loadCurrentUser();
        }
        return salesPersonInCharge;
    }

    @Override
    public void showOutgoing() {
       switchUserButtonActionPerformed(null);
    }

   
    
    public HarmonyHomeFrameable getHomeframe() {
        return homeframe;
    }

    
    public void setHomeframe(HarmonyHomeFrameable homeframe) {
        this.homeframe = homeframe;
        
    }

   
    
    /** Creates new form SalesViewForStockViewItemsPanel */
    public SalesViewForStockViewItemsPanel() {
        initComponents();
    }

    @Override
    public void setLoggedInUser(UserKeys user) {
        // The "about" bundle must exist and hold software.version with at least 3 characters, or
        // getBundle or substring throws.
        String version = ResourceBundle.getBundle("about").getString("software.version");
        // The first three characters are the version and the rest is the build. For example,
        // "1.2345" becomes "1.2, build 345".
        String versionname = version.substring(0, 3) + ", build " + version.substring(3);
        // user must not be null, since getFullname is called on it.
        loggedInUserLabel1.setText(L.say("Software Version: #1 - Logged In User: #2", 
                        new String[]{versionname,user.getFullname()}));
    }
    
   
    
    // Wires keyboard handling between the cart search box, results table, customer field and
    // search field. It requires the components from initComponents to be in place.
    public void addActionToReturnField(){
        final FadeTextField field = outgoingSalesCartTable.getSearchBoxField();
        field.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                "findFromOut");
        field.getActionMap().put("findFromOut",
                new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        // Enter in the cart search box treats its text as a barcode. Each matching
                        // item is looked up in the cart and the box is cleared, then focus returns
                        // to the main search field.
                        String barcode = field.getText();
                        List<ShopItemView> itemsMatch = 
                                (List) new LocateShopItemViewByBarCodeOperation(barcode).operate();
                        // With no match the loop does nothing and the text is kept in the box.
                        for(ShopItemView shopItemView: itemsMatch){
                        salesShoppingCartModel.findByCode(shopItemView.getItemId());
                        field.setText("");
                        }
                        iSearchField.requestFocus();
                    }
                });
        
        // Ctrl+F moves focus to the main search field from this box. The same binding is repeated
        // for the customer field and the results table.
        field.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, 
                InputEvent.CTRL_MASK), "focusSearch");
        field.getActionMap().put("focusSearch",
                new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        iSearchField.requestFocus();
                    }
                });
        KeyBindingFromSearchConfigurer dd = new KeyBindingFromSearchConfigurer();
        dd.addBindings(field, this);
        dd.addBindings(stockSearchResultsTable, this);
        dd.addBindings(customerIDField, this);
        customerIDField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, 
                InputEvent.CTRL_MASK), "focusSearch");
        customerIDField.getActionMap().put("focusSearch",
                new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        iSearchField.requestFocus();
                    }
                });
         stockSearchResultsTable.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, 
                InputEvent.CTRL_MASK), "focusSearch");
        stockSearchResultsTable.getActionMap().put("focusSearch",
                new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        iSearchField.requestFocus();
                    }
                });
            // Bound with WHEN_IN_FOCUSED_WINDOW, so these keys work wherever focus sits inside the
            // window, not only on the container.
            dd.addBindings(salesInnerParentContainer, this, 
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
        
    }

    
    private void generateNewSessionNo() {
        // A 24-character key is stored both in the UI context and in per-user settings under
        // "current.session", so both hold the same session number.
        String currentSessionNo = CommonRandomNoUtils.generateKey(24);
        UIContext.get().putKey("SALES_SESSION_NO", currentSessionNo);
        HADataBinder.setByUser("current.session", currentSessionNo);
    }
    
    
    
    
    @Override
    public void loadPanelResources(){
       super.loadPanelResources();
        UserKeys salesPerson = UIContext.get().loadCurrentUser();
        // This calls setLoggedInUser with whatever loadCurrentUser returned, before the null check
        // below.
        setSalesPersonInCharge(salesPerson);
        if(getSalesPersonInCharge()!= null)
        loggedInUserLabel.setText("Lock Your Screen");
       iSearchField.requestFocus();
       if(this.loadedOnStart){
           return;
       }
    }

    private void switchScreenToDefault() {
       // switchToStockOnly runs on a new thread, so the caller returns before the switch is done.
       Runnable run = new Runnable() {

            @Override
            public void run() {
               SalesViewForStockViewItemsPanel.this.switchToStockOnly();
            }
        };
        new Thread(run).start();
       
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
        DetailSalesAction dSell = new DetailSalesAction(salesShoppingCartModel, loader, this, 
                generalSalesSettings);
        dSell.setFatherFrame(SalesViewForStockViewItemsPanel.this.fatherFrame);
        // currentInvoice may be null, for a sale that is not tied to a loaded invoice.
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
    
    // The exit button is disabled along with the payment buttons, so exiting from here is blocked
    // while a terminal payment is pending.
    public void disablePaymentButtons(){
        fastSaleButton.setEnabled(false);
        detailedSaleButton.setEnabled(false);
        resetButton.setEnabled(false);
        saveSalesButton.setEnabled(false);
        bankPaymentButton.setEnabled(false);
        exitAppButton.setEnabled(false);
    }
    
    public void enablePaymentButtons(){
        fastSaleButton.setEnabled(true);
        detailedSaleButton.setEnabled(true);
        resetButton.setEnabled(true);
        saveSalesButton.setEnabled(true);
        exitAppButton.setEnabled(true);
       // Re-enables the same six buttons that disablePaymentButtons turns off. Keep both lists in
       // step.
       bankPaymentButton.setEnabled(true);
    }

    @Override
    public boolean searchOtherComponents(boolean realtime, String search) {
        if(cInvoice != null && cInvoice.isVisible()){
        }
       return false;
    }

    @Override
    public String getPropagationId() {
       // Id under which this panel receives propagated UI events.
       return "sales-module";
    }

    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
       switch(mode){
            case DATABASE_DOWN: 
                messageLabel.setForeground(Color.black);
                break;
            case LOGIN:
                loggedInUserLabel.setText("Lock Your Screen");
                UserKeys salesPerson = UIContext.get().loadCurrentUser();
                setSalesPersonInCharge(salesPerson);
                System.out.println("Log in....session");
                // On login the existing cart is handed back to the UI context so the sale in
                // progress survives the new session.
                if(salesShoppingCartModel != null){
                    UIContext.get().reInsertSalesSession(salesShoppingCartModel);
                    
                }
                if(cInvoice != null){
                   cInvoice.resetAndLoad(getSalesPersonInCharge());
                }
                
                break;
            case DISCOUNT_UPDATE:
                System.out.println("DISCOUNT UPDATE" + elementId);
                cInvoice.resetAndLoad(getSalesPersonInCharge());
                cInvoice.setVisible(true);
                break;
            case BLUETOOTH_ENABLED:
                bluetoothPayEnabled = true;
                cartInfoLabel.setIcon(ImageResources.get().findImageIcon("bluetooth_wide32.png"));
                break;
            case ONLINE_ORDERS_ALERT:
                try{
                    // elementId is converted through its string form, so a non-numeric value skips
                    // the message. The order view below is still reloaded.
                    showNotifiedMessageToSalesPersonWithIcon(Integer.parseInt(elementId + "") + 
                            " Orders From Customers Was Just Received. Open Orders To Track Them", 
                            "kobobit_blue24.png");
                }catch(NumberFormatException ne){
                    Global.log(this, ne, "could not convert value: " + elementId);
                }
                
                 if(cInvoice != null){
                     System.out.println("reseting view for orders");
                   cInvoice.resetAndLoad(getSalesPersonInCharge());
                }
                 else
                     System.out.println("unable reseting view for orders");
                 break;
            case KOBOBIT_PAYMENT_STREAM:
                // elementId must be a PaymentTrack for this mode, or the cast throws
                // ClassCastException.
                PaymentTrack kpay = (PaymentTrack) elementId;
                
                showNotifiedMessageToSalesPersonWithIcon("Customer with Mobile No: " + kpay.getCustomerId()
                + " just sent in " + CommonMathsUtil.formatToOrdinaryViewable(kpay.getAmountValid()), 
                        "kobobit24.png");
                break;
            // A terminal request locks the payment buttons. They stay locked until a
            // POS_TERMINAL_RESPONSE re-enables them.
            case POS_TERMINAL_REQUEST:
                
                // Only logged here. The label shows this panel's own cart session id.
                StockerBTRequest btreq = ((StockerBTRequest) elementId);
                System.out.println("Event: " + btreq);
                    String message2 = L.say("Payment in Progress for : #1", 
                         new String[]{salesShoppingCartModel.getCurrentSalesSessionId()});
                cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message2 + "</p></html>");
                disablePaymentButtons();
                break;
            case POS_TERMINAL_RESPONSE:
                StockerBTRequest resreq = ((StockerBTRequest) elementId);
                // A null response or null payment results counts as a cancelled payment and
                // unlocks the buttons in the else branch below.
                if(resreq != null && resreq.getPaymentResults() != null ){
                    String mineId = salesShoppingCartModel.getCurrentSalesSessionId();
                    // Responses carry the cart session id. A response for another session only
                    // restores the label and unlocks the buttons; it never completes this cart.
                    if(mineId.equals(resreq.getCartSessionId())){
                         PayResults payresults = resreq.getPaymentResults();
                         System.out.println("Pay Info: " + payresults);
                         if(payresults!= null && !payresults.isSuccessful()){
                               NiceDialogInteractionManager.alertInfo("POS Terminal Payment failed...");
                               String message3 = L.say("Sales ID : #1", 
                                        new String[]{salesShoppingCartModel.getCurrentSalesSessionId()});
                               cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message3 + "</p></html>");
                                enablePaymentButtons();
                            // Returns from the whole method, not just the switch, after unlocking
                            // the buttons for a failed payment.
                            return;
                         }
                         BluetoothTerminalTxCompletionManager btsales = 
                                 new BluetoothTerminalTxCompletionManager(this, payresults,
                                            salesShoppingCartModel);
                         boolean ok = btsales.sellOutCart(cartInfoLabel, this);
                      // Buttons are unlocked only when the cart was sold out. If sellOutCart
                      // returns false, they remain disabled.
                      if(ok){
                         enablePaymentButtons();
                      }
                    }
                    else{
                        message2 = L.say("Sales ID : #1", 
                         new String[]{salesShoppingCartModel.getCurrentSalesSessionId()});
                        cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message2 + "</p></html>");
                        enablePaymentButtons();
                        System.out.println("Received a session ID but not for us");
                    }        
                    }
                else{
                        message2 = L.say("Sales ID : #1", 
                         new String[]{salesShoppingCartModel.getCurrentSalesSessionId()});
                        cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message2 + "</p></html>");
                        enablePaymentButtons();
                    NiceDialogInteractionManager.alertInfo("POS Terminal Payment cancelled...");
                } 
                
                break;
            default:
                break;
        }
    }

    @Override
    public final void showMessageToSalesPerson(String message, Object ... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
    }
    
    public final void showMessageToSalesPerson(String message, String icon, Object ... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(icon));
    }

    private JFrame fatherFrame;
    @Override
    public JFrame getFatherFrame() {
        return fatherFrame;
    }

    public void setFatherFrame(JFrame fatherFrame) {
        System.out.println("Settings.. Father..." + fatherFrame);
        this.fatherFrame = fatherFrame;
    }
    
    @Override
    public final void showMessageToSalesPerson(String message) {
        showMessageToSalesPerson(message, "", new Object[0]);
    }

    @Override
    public final void showNotifiedMessageToSalesPerson(String message, Object ... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
        // Unlike showMessageToSalesPerson, this also resets the label colour to black.
        messageLabel.setForeground(Color.black);
    }
    
    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset, 
            Object ... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(iconset));
        messageLabel.setForeground(Color.black);
    }

    @Override
    public final void showNotifiedMessageToSalesPerson(String message) {
        showNotifiedMessageToSalesPerson(message, "");
    }

    // Applies a number-pad value to the held item. A value above zero adds that many units on top
    // of what is already in the cart. Zero, a negative value or NaN goes to the removal path. A
    // null number throws when it is unboxed for the comparison.
    @Override
    public void onQuantityValue(Double number) {
     System.out.println("Touched No: " + number);
     CustomerInvoice invoice = currentInvoice;
    ShopItemView item = holdingItem;
        if(item != null){
             Double inCart = salesShoppingCartModel.getVolumeInCart(item);
               if(number > 0){
                    
                    SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
                    // The new line quantity is the cart total, not the increment. For example, 2
                    // already in cart and 3 entered gives 5, while 3 is still passed separately as
                    // the amount added.
                    sbean.setQuantity(number + inCart);
                     sbean.setUnitDiscount(0L);
                   addItemsToSalesCart(sbean, item.getComesInCarton(), number);
               }
               else{
                    // Changing an item that belongs to a loaded invoice needs the invoice-delete
                    // role or admin. Without either, the user is asked to authenticate, and the
                    // method then returns.
                    if(invoice != null && !UIContext.get().hasRole("SALES_can_delete_invoices") && 
                            !UIContext.get().isAdmin()){
                         boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", new String[]{""}), 
                         new String[] {"SALES_can_delete_invoices"});
                        if(!allowrem) {
                            NiceDialogInteractionManager.alertInfo(
                                    L.say("You need authorization from a manager to modify this invoice", new String[]{""}));
                        }
                        return;
                    }
                   // Removing from the outgoing cart is checked separately, so a user may pass the
                   // invoice check above and still be stopped here.
                   if(!UIContext.get().hasRole("SALES_can_remove_from_outgoing") && 
                            !UIContext.get().isAdmin()){
                         boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", new String[]{""}), 
                         new String[] {"SALES_can_remove_from_outgoing"});
                        if(!allowrem) {
                            NiceDialogInteractionManager.alertInfo(
                                    L.say("You need authorization from a manager to remove this item", new String[]{""}));
                        }
                        return;
                    }
                   if(!(inCart > 0)){
                        removeCartSaleItem(item);
                   }
                    
                }
           }
        else showMessageToSalesPerson("Please pick a product or menu item");
    }
}
