package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.SimpleBackgroundDataReady;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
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
import com.daldevex.harmony.plugin.customer.CustomerTouchChooseAddressQuickTable;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.plugin.web.activities.json.PayResults;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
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
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * Only admin, sales or manager keys holding SALES_can_sell_items may open this panel.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY,
    KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesViewForFoodViewItemsPanel extends Theme_99CC00_HarmonyPanel
    implements TableCellRenderer, SalesInteractionListener,
       TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>, 
       ShopCategoryItemsListEventListener,
       InputFeedbackListener<Double> , CartonOpeningListener,
       CustomerSelectionListener, TableModelListener, CustomerDataListener, 
       UIPropagationListener, TopApplicationModule, InvoiceProcessingObject,
        InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener
{
    
    
    private SalesShoppingCartPackTableModel salesShoppingCartModel;


    private JFrame fatherFrame;

    private SalesSettings generalSalesSettings;
        private Boolean showCategories;
        
      private StoreCell defaultStoreId;

   
    private boolean loadedOnStart;


    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private FadeTextField customerIDField;
    private JButton detailedSaleButton;
    private JToggleButton enableInstantPromoCheck;
    private JButton fastSaleButton;
    private SmallFadeTextField iSearchField;
    private JLabel loggedInUserLabel;
    private JLabel messageLabel;
    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private JButton resetButton;
    private TGrayThemeSimplePanel salesInnerParentContainer;
    private JTable stockSearchResultsTable;

    

    // Lets the cashier pick a customer from a touch table. It runs on the AWT thread because it
    // opens a dialog and moves focus.
    private class ChooseCustomerAtSalesAction extends HAExtendedUIPluginAction
    {

        public ChooseCustomerAtSalesAction()
        {
            super("","customer_dark32.png");
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops)
        {
            ops.setFatherFrame(fatherFrame);
            CustomerTouchChooseAddressQuickTable qt = new CustomerTouchChooseAddressQuickTable();
            // The dialog blocks until a choice is made. A null result, meaning nothing was chosen,
            // leaves the current customer unchanged.
            Customer cc = (Customer)ops.takeInputBeforeContinue(qt, 740, 700);
            if (cc != null)
            {
                processCustomer(cc);
            }
            // Focus returns to the search field whether or not a customer was chosen.
            iSearchField.requestFocus();
        }
    }
    private CustomerInvoice currentInvoice;
    // The item the number pad acts on. A null value means no product has been picked yet.
    private ShopItemView holdingItem;
    
 
    
 
 
 
    // A fresh 24-character session key is stored under both UIContext "SALES_SESSION_NO" and
    // binder "current.session". The two must always hold the same value.
    private void generateNewSessionNo() 
    {
                                                 
        String currentSessionNo = CommonRandomNoUtils.generateKey(24);
        UIContext.get().putKey("SALES_SESSION_NO", currentSessionNo);
        
        
        HADataBinder.setByUser("current.session", currentSessionNo);
        
    }
    
    
    @Override
    public void loadPanelResources()
    {
        super.loadPanelResources();
       
        
        
        UserKeys salesPerson = UIContext.get().loadCurrentUser();
        setSalesPersonInCharge(salesPerson);        
        // The lock label is set only when a salesperson is logged in.
        if (getSalesPersonInCharge() != null)
        {
            loggedInUserLabel.setText("Lock Your Screen");
            
        }
        
        iSearchField.requestFocus();
        // Once loaded on start, nothing further is done on later loads.
        if (loadedOnStart)
        {
            return;
        }
        
        
        
       
        

    }
    
    private void switchScreenToDefault()
    {
        // The store switch runs on a new thread, off the Swing event thread. The local
        // defaultStoreId hides the field of the same name, which is never updated here.
        Runnable run = new Runnable()
        {
            @Override
            public void run() 
            {
      
               StoreCell defaultStoreId =  getCurrentStoreCell();
                switchToServicesView(defaultStoreId);
            }
        };
        
        
        new Thread(run).start();
        
    }
    
    @Override
    public JToolBar getModuleMenuPanel()
    {
        return null;
    }        

    @Override
    public void showCategories() 
    {
       toggleCategoryDashboardButtonActionPerformed(null);
    }       

    @Override
    public void showServices() 
    {
        // Opens the detailed sale flow on the shared cart model, with the current invoice, which
        // may be null.
        final CustomerLoader loader = new CustomerLoader();
        
        HarmonyActionExecutor exec = 
                new HarmonyActionExecutor<DetailSalesAction>();
        DetailSalesAction dSell = 
              new DetailSalesAction(salesShoppingCartModel, loader, this, generalSalesSettings);
        dSell.setFatherFrame(fatherFrame);
        dSell.setInvoice(currentInvoice);
        exec.executeAction(dSell);
    }       

    @Override
    public void showInvoices() 
    {
        invoicesOpenButtonActionPerformed(null);
    }       

    @Override
    public void openCustomers() 
    {
        HarmonyActionExecutor exec = 
                new HarmonyActionExecutor<ChooseCustomerAtSalesAction>();
        exec.executeAction(new ChooseCustomerAtSalesAction());
       
    }       

    @Override
    public void openStock()
    {
        salesHomeViewActionPerformed(null);
    }

    @Override
    public void openQuickStock()
    {
        inventoryLookupButtonActionPerformed(null);
    }
    
    public void addActionToReturnField()
    {
        final FadeTextField field = outgoingSalesCartTable.getSearchBoxField();
       
         // ENTER in the outgoing search box looks up the barcode and calls findByCode for each
         // match. The box is cleared only when at least one item matched, so unmatched text stays
         // for correction. Focus always returns to the main search field.
         field.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "findFromOut");
         field.getActionMap().put("findFromOut", new AbstractAction()
         {
            @Override
             public void actionPerformed(ActionEvent ae)
             {
                 String barcode = field.getText();
                 List<ShopItemView> itemsMatch = 
                         (List<ShopItemView>) new LocateShopItemViewByBarCodeOperation(barcode).operate();
                 for (ShopItemView shopItemView : itemsMatch) 
                 {
                    salesShoppingCartModel.findByCode(shopItemView.getItemId());
                    field.setText("");
                 }
                    
                 iSearchField.requestFocus();
             }
         });
         
         
       // Ctrl+F in this box returns focus to the main search field. The customer field and stock
       // table get the same binding below.
       field.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("control F"), "focusSearch");
         field.getActionMap().put("focusSearch", new AbstractAction()
         {
            @Override
             public void actionPerformed(ActionEvent ae)
             {
                 iSearchField.requestFocus();
             }
         });
        
        // The same shared key bindings go on the outgoing search box, the stock results table and
        // the customer field.
        KeyBindingFromSearchConfigurer dd = new KeyBindingFromSearchConfigurer();
        dd.addBindings(field, this);
        dd.addBindings(stockSearchResultsTable, this);
        dd.addBindings(customerIDField, this);
        
        customerIDField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("control F"), "focusSearch");
         customerIDField.getActionMap().put("focusSearch", new AbstractAction()
         {
            @Override
             public void actionPerformed(ActionEvent ae)
             {
                 iSearchField.requestFocus();
             }
         });
         
         
         stockSearchResultsTable.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("control F"), "focusSearch");
         stockSearchResultsTable.getActionMap().put("focusSearch", new AbstractAction()
         {
            @Override
             public void actionPerformed(ActionEvent ae)
             {
                 iSearchField.requestFocus();
             }
         });
        // These bindings are registered with WHEN_IN_FOCUSED_WINDOW, so the shortcuts fire
        // whichever child of the panel has focus.
        dd.addBindings(salesInnerParentContainer, this, JComponent.WHEN_IN_FOCUSED_WINDOW); 
    }   
    
    
    @Override
    public void hideOutgoing()
    {
        customerIDField.requestFocus();
    }

    @Override
    public boolean searchOtherComponents(boolean realtime, String search)
    {
        // The result is always false, whether or not the invoice table is visible.
        if ((cInvoice != null ) && 
                (cInvoice.isVisible()))
        {
            
        }
        return false;
    }

    @Override
    public String getPropagationId() 
    {
        return "sales-module";
    }

    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) 
    {
        switch(mode)
        {
            // After a new login, the salesperson and the invoice list are reloaded for that user.
            // The list reloads only if it has been built.
            case LOGIN:
                loggedInUserLabel.setText("Lock Your Screen");
            
                UserKeys salesPerson = UIContext.get().loadCurrentUser();
                setSalesPersonInCharge(salesPerson);        
                if (cInvoice != null)
                {
                    cInvoice.resetAndLoad(salesPerson);
                }
            break;
                
            case DATABASE_DOWN:
                messageLabel.setForeground(Color.black);
                break;
                
            // elementId's string form must parse as an int. Otherwise the error is logged and no
            // message is shown.
            case ONLINE_ORDERS_ALERT:
                try {
                    showNotifiedMessageToSalesPersonWithIcon(Integer.parseInt(""+elementId) + " Orders From Customers Was Just Received. Open Orders To Track Them", "kobobit_blue24.png") ;
                } catch (NumberFormatException numberFormatException) {
                    Global.log(this, numberFormatException, "could not convert value: "+elementId);
                }
                
                break;
                
            case KOBOBIT_PAYMENT_STREAM:
                // elementId must be a PaymentTrack for this mode, or the cast throws.
                PaymentTrack kpay = (PaymentTrack)elementId;
                showNotifiedMessageToSalesPersonWithIcon("Customer with Mobile No: "+ kpay.getCustomerId()+
                        " just sent in " + CommonMathsUtil.formatToOrdinaryViewable(kpay.getAmountValid()), "kobobit24.png");
                          
                
                break;
                
            case POS_TERMINAL_REQUEST:
                String message2 = L.say
                    ("Payment in Progress for : #1", new String[]{salesShoppingCartModel.getCurrentSalesSessionId()});
                
                outgoingCartItemTotalPriceLabel.setText("<html>"
                        + "<p style=\"padding:5px;\">" +
                        message2 + "</p>" +
                    "</html>");
                // Fast sale, detailed sale and reset stay off while the terminal handles the
                // payment, so the cart cannot be sold twice or cleared mid-payment.
                disablePaymentButtons();
                
                break;
            case POS_TERMINAL_RESPONSE:
                
            
                // elementId must be a StockerBTRequest here. A null payment result is not treated
                // as a failure, so it still goes on to the completion manager.
                StockerBTRequest btreq = (StockerBTRequest)elementId;
                PayResults payresults = btreq.getPaymentResults();
                System.out.println("Pay Info: " + payresults);
                if ((payresults != null) && 
                        (!payresults.isSuccessful()))
                {
                   // On a failed terminal payment the sale is left open. The totals label is
                   // rebuilt and the buttons are re-enabled so the cashier can retry or pay
                   // another way.
                   NiceDialogInteractionManager.alertInfo ("POS Terminal Payment failed...");
                   Money m = UIContext.get().getSalesCurrency();
                    
                    // The currency name, formatted total and item count fill #1, #2 and #3. The
                    // name and total have no space between them, and the text keeps its trailing
                    // space.
                    String message = L.say("#1#2 (#3 Qtys) ", new String[]
                    {   m.getName(),
                        CommonMathsUtil.formatToOrdinaryViewable(salesShoppingCartModel.getTotalAmountReceivableInCart()), 
                        CommonDataUtils.doubleForDisplay(salesShoppingCartModel.getTotalItemsCountInCart())
                    });
                    
                    outgoingCartItemTotalPriceLabel.setText("<html>"
                    + "<p style=\"padding:5px;\">" +
                    message + "</p>" +
                    "</html>");
                    enablePaymentButtons();
                    return;
                }
                
                BluetoothTerminalTxCompletionManager btsales = 
                    new BluetoothTerminalTxCompletionManager(this, payresults, salesShoppingCartModel);
                
                boolean ok = btsales.sellOutCart(outgoingCartItemTotalPriceLabel, this);
                // The payment buttons come back only when the cart was sold out. If sellOutCart
                // returns false they stay disabled.
                if (ok)
                { 
                    enablePaymentButtons();
                }
                
                    break;
            
            default:
                break;
        }
    }

    // These three buttons are always switched together, off here and on in enablePaymentButtons.
    public void disablePaymentButtons() 
    {
        fastSaleButton.setEnabled(false);
        detailedSaleButton.setEnabled(false);
        resetButton.setEnabled(false);
    }
    
    public void enablePaymentButtons() 
    {
        fastSaleButton.setEnabled(true);
        detailedSaleButton.setEnabled(true);
        resetButton.setEnabled(true);
    }

    // Messages are rendered as HTML through L with the given params and the standard notification
    // icon.
    @Override
    public final void showMessageToSalesPerson(String message, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
    }

    public final void showMessageToSalesPerson(String message, String icon, Object... params) {
        
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(icon));
    }

    @Override
    public JFrame getFatherFrame() {
        return fatherFrame;
    }

    public void setFatherFrame(JFrame fatherFrame) 
    {
        System.out.println("Settings.. Father..." + fatherFrame);    
        this.fatherFrame = fatherFrame;
    }    

    @Override
    public final void showMessageToSalesPerson(String message) 
    {
        showMessageToSalesPerson(message, "", new Object[0]);
    }

    // The notified variants also reset the text colour to black, unlike showMessageToSalesPerson.
    @Override
    public final void showNotifiedMessageToSalesPerson(String message, Object... params) 
    {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
        messageLabel.setForeground(Color.black);
    }   
    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset, Object... params) 
    {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(iconset));
        messageLabel.setForeground(Color.black);
    }

    @Override
    public final void showNotifiedMessageToSalesPerson(String message) 
    {
        showNotifiedMessageToSalesPerson(message, "");
    }

    @Override
    public void onQuantityValue(Double number) 
    {
       System.out.println("Touched No: " + number);
       ShopItemView item = holdingItem;
       if (item !=null)
       {
           CustomerInvoice invoice = currentInvoice;
          
           // A positive value adds the held item at its unit price with zero discount. Zero or a
           // negative value removes it from the cart. number must not be null, because it is
           // unboxed.
           if (number > 0)
           {
               SalesPackBean sbean = new SalesPackBean((ShopItemView)item, ((ShopItemView)item).getUnitPrice());
               sbean.setQuantity(number);
               sbean.setUnitDiscount(0l);
               addItemsToSalesCart(sbean, item.getComesInCarton(), number);
           }
           else
           {    
               // Removal is gated first by the invoice rule: with an invoice open, a user without
               // the delete-invoices role who is not admin must authenticate for that role. The
               // remove-from-outgoing check runs only when this first branch is not taken.
               if ((invoice != null) && 
                       (!UIContext.get().hasRole("SALES_can_delete_invoices"))
                       && (!UIContext.get().isAdmin()))
                {
                     boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item",
                             new String[]{""}), "SALES_can_delete_invoices");
                      if (!allowrem)
                      {
                          NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to modify this invoice",
                                 new String[]{""}));
                      }
                      return;
                }
                else if 
                        ((!UIContext.get().hasRole("SALES_can_remove_from_outgoing")) && 
                         (!UIContext.get().isAdmin()))
                   {
                         boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item",
                             new String[]{""}), "SALES_can_remove_from_outgoing");
                         if (!allowrem)
                         {
                             NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to remove this item",
                                 new String[]{""}));
                         }
                         return;
                   }
                   removeCartSaleItem(item);
           }
       }
       else
       {
           showMessageToSalesPerson("Please pick a product or menu item");
       }
 
    }   

    // Clearing the pad applies the same gated removal as a non-positive quantity. With no held
    // item nothing happens, and no prompt is shown.
    @Override
    public void onClearPadQuantity() 
    {
        CustomerInvoice invoice = currentInvoice;
        ShopItemView item = holdingItem;
        if (item != null)
        {
             if ((invoice != null) && 
                         (!UIContext.get().hasRole("SALES_can_delete_invoices"))
                       && (!UIContext.get().isAdmin()))
                    {
                         boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item",
                             new String[]{""}), "SALES_can_delete_invoices");
                          if (!allowrem)
                          {
                              NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to modify this invoice",
                                     new String[]{""}));
                          }
                          return;
                    }
                    else if 
                        ((!UIContext.get().hasRole("SALES_can_remove_from_outgoing")) && 
                         (!UIContext.get().isAdmin()))
                   {
                         boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item",
                             new String[]{""}), "SALES_can_remove_from_outgoing");
                         if (!allowrem)
                         {
                             NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to remove this item",
                                 new String[]{""}));
                         }
                         return;
                   }
                   removeCartSaleItem(item);
        }
       
        
    }

    @Override
    public void onQuantityFieldUpdate(String number) 
    {
        System.out.println("Touched: "+number);
        // Only an emptied field removes the held item. Any other text is ignored here, and number
        // must not be null.
        if (number.isEmpty())
        {
            CustomerInvoice invoice = currentInvoice;
            ShopItemView item = holdingItem;
            if (item != null)
            {
                if ((invoice != null) && 
                         (!UIContext.get().hasRole("SALES_can_delete_invoices"))
                       && (!UIContext.get().isAdmin()))
                    {
                         boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item",
                             new String[]{""}), "SALES_can_delete_invoices");
                          if (!allowrem)
                          {
                              NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to modify this invoice",
                                     new String[]{""}));
                          }
                          return;
                    }
                    else if 
                        ((!UIContext.get().hasRole("SALES_can_remove_from_outgoing")) && 
                         (!UIContext.get().isAdmin()))
                   {
                         boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item",
                             new String[]{""}), "SALES_can_remove_from_outgoing");
                         if (!allowrem)
                         {
                             NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to remove this item",
                                 new String[]{""}));
                         }
                         return;
                   }
                   removeCartSaleItem(item);
            }
        }
    }

    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset) 
    {
        showNotifiedMessageToSalesPersonWithIcon(message, iconset, "");
    }

    // configure is called last, after every listener and callback is attached.
    private void configureStockPoolTableContextControl(ItemViewSalesCellDisplayTableContextManager control)
    {
        control.setSalesUIInteraction(this);
        control.setSelectorCallBack(this);
        control.setTriggerListener(this);
        control.setDisableMouseOverSelectionEffect(true);
        control.setSelectionListener(this);
        control.configure();
    }

    @Override
    public void onCustomerChanged(Customer c) 
    {
        setCurrentCustomer(c);
    }

    @Override
    public void onMobileAdded(String mobile) 
    {
    }

    @Override
    public void onNameAdded(String name) 
    {
    }

    // This panel is registered as the model's listener so that every cart change reaches
    // tableChanged and the totals.
    private void configureOutgoingSalesTable(SalesShoppingCartPackTableModel salesModel)
    {
        outgoingSalesCartTable.getTable().setModel(salesModel);
        salesModel.addTableModelListener(this);
        outgoingSalesCartTable.setIgnoreRenderer(false);
    }

    // The totals are refreshed at once with the current values. When instant promo is on, they are
    // refreshed again after the background promo computation finishes.
    @Override
    public void tableChanged(TableModelEvent e) 
    {
        if (enableInstantPromoCheck.isSelected())
        {
            // promotions are computed in the background; the totals are refreshed once they are ready
            salesShoppingCartModel.computeAsyncPromoProducts(generalSalesSettings, new SimpleBackgroundDataReady()
            {
                @Override
                public void onListAvailable(List data) 
                {
                    updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
                            salesShoppingCartModel.getTotalItemsCountInCart());
                }
            });
        }
        System.out.println("Checking table changed...." + salesShoppingCartModel.getTotalAmountReceivableInCart());
        System.out.println("Checking table changed...." + salesShoppingCartModel.getTotalItemsCountInCart());
        updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
                salesShoppingCartModel.getTotalItemsCountInCart());
    }

   
}
