package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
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
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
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

/**
 * Declares the admin, sales and manager keys and the SALES_can_sell_items role key for this panel.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY,
KeyType.SALES_KEY,
KeyType.MANAGER_KEY
}, roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForStockTableViewItemsPanel extends Theme_99CC00_HarmonyPanel implements
        SalesInteractionListener, TableContextTriggerListener<ShopItemView>,
        TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener, TableModelListener,
        CustomerDataListener,
        UIPropagationListener, TopApplicationModule, InvoiceProcessingObject,
        InventoryDataSelectionCallback,
        EmbeddedNumPad.NumberPadListener, PostSalesListener
 {

    private SalesShoppingCartPackTableModel salesShoppingCartModel;

    private SalesSettings generalSalesSettings;

    private JFrame fatherFrame;

    private boolean loadedOnStart;

    private boolean bluetoothPayEnabled;

    private JButton bankPaymentButton;

    private SimpleOrderLineItemAsyncLoadingTable cInvoice;

    private TGrayThemeLabel cartInfoLabel;

    private FadeTextField customerIDField;

    private JButton detailedSaleButton;

    private JToggleButton enableInstantPromoCheck;

    private JButton exitAppButton;

    private JButton fastSaleButton;

    private SmallFadeTextField iSearchField;

    private JLabel loggedInUserLabel;

    private JLabel messageLabel;

    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;

    private JButton resetButton;

    private JButton saveSalesButton;

    private CustomerInvoice currentInvoice;

    private ShopItemView holdingItem;

    // The same generated key is written both to the UI context and to the data binder, so the two
    // stay equal.
    private void generateNewSessionNo() {
           String currentSessionNo = CommonRandomNoUtils.generateKey(24);
          UIContext.get().putKey("SALES_SESSION_NO", currentSessionNo);
          HADataBinder.setByUser("current.session", currentSessionNo);
      

    }

      // The action runs on the AWT thread. The dialog blocks until a customer is chosen or it is
      // closed. A null result is a cancel and leaves the current customer as it was. Focus goes
      // back to the search field either way.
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

            Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 740, 700);
            if (cc != null) {
                processCustomer(cc);
            }
            iSearchField.requestFocus();
        }

    }

   

    private BasicNumberInputPad cashPad;

    @Override
    public void loadPanelResources() {
        super.loadPanelResources();
        UserKeys salesPerson = UIContext.get().loadCurrentUser();
        setSalesPersonInCharge(salesPerson);
        // The lock label text is set only when a current user could be loaded.
        if (getSalesPersonInCharge() != null) {
            loggedInUserLabel.setText("Lock Your Screen");
        }
        iSearchField.requestFocus();

        if (loadedOnStart) {
            return;
        }
    }

       private void switchScreenToDefault() {
        // switchToStockOnly runs on a new background thread, not on the event dispatch thread.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                switchToStockOnly();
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
    
   
 

    /**
     * Opens the detailed sales action for the current cart and invoice.
     */
    @Override
    public void showServices() {
       CustomerLoader loader = new CustomerLoader();
     HarmonyActionExecutor exec = new HarmonyActionExecutor();
     // The current invoice is passed as it is and may be null when no invoice is open.
     DetailSalesAction dSell = new DetailSalesAction(salesShoppingCartModel, loader,this, generalSalesSettings);
       dSell.setFatherFrame(fatherFrame);
       dSell.setInvoice(this.currentInvoice);
      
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
    }
    
       @Override
    public void hideOutgoing() {
         customerIDField.requestFocus();
    }

    // The same six buttons as enablePaymentButtons. Keep both lists matching.
    public void disablePaymentButtons() {
        fastSaleButton.setEnabled(false);
        detailedSaleButton.setEnabled(false);
        resetButton.setEnabled(false);
        saveSalesButton.setEnabled(false);
        bankPaymentButton.setEnabled(false);
        exitAppButton.setEnabled(false);
    }

    // The same six buttons as disablePaymentButtons. Keep both lists matching.
    public void enablePaymentButtons() {
        fastSaleButton.setEnabled(true);
        detailedSaleButton.setEnabled(true);
        resetButton.setEnabled(true);
        saveSalesButton.setEnabled(true);
        exitAppButton.setEnabled(true);
        bankPaymentButton.setEnabled(true);
    }


    @Override
    public boolean searchOtherComponents(boolean realtime, String search) {
        if (cInvoice != null && cInvoice.isVisible()) {
        }
        return false;
    }

    // TOPIC: Propagation handling
    @Override
    public String getPropagationId() {
        return "sales-module";
    }
 

@Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
        switch (mode) {
            // When the database is down, only the message colour is changed. The buttons and the
            // cart are left alone.
            case DATABASE_DOWN:
                messageLabel.setForeground(Color.black);
                break;

            case LOGIN:
                loggedInUserLabel.setText("Lock Your Screen");
                UserKeys salesPerson = UIContext.get().loadCurrentUser();
                setSalesPersonInCharge(salesPerson);

                   System.out.println("Log in....session");
                // On login the existing cart model is handed back to the context, not replaced, so
                // the items already in the cart stay.
                if (salesShoppingCartModel != null) {
                    UIContext.get().reInsertSalesSession(salesShoppingCartModel);

                }
                if (cInvoice != null) {
                    cInvoice.resetAndLoad(getSalesPersonInCharge());
                }
                break;
                
                
            case BLUETOOTH_ENABLED:
                this.bluetoothPayEnabled = true;
              cartInfoLabel.setIcon(ImageResources.get().findImageIcon("bluetooth_wide32.png"));
            break;
                
                
                
                   case ONLINE_ORDERS_ALERT:
              
                // elementId is taken as an order count through its string form. A non-numeric
                // value is logged and the message is skipped, but the order list below is still
                // reloaded.
                try {
                    showNotifiedMessageToSalesPersonWithIcon("" +Integer.parseInt(""+elementId) +" Orders From Customers Was Just Received. Open Orders To Track Them", "kobobit_blue24.png");
                } catch(NumberFormatException e) {
                 Global.log(this, e, "could not convert value: " + elementId)   ;
                }
                if (cInvoice != null) {
                    System.out.println("reseting view for orders");
                   cInvoice.resetAndLoad(getSalesPersonInCharge());
               } else {
                    System.out.println("unable reseting view for orders");
                }
        
            break;
                
                
                 // For this mode elementId must be a PaymentTrack. Any other type throws
                 // ClassCastException.
                 case KOBOBIT_PAYMENT_STREAM:
                    PaymentTrack kpay = (PaymentTrack) elementId;
                    showNotifiedMessageToSalesPersonWithIcon("Customer with Mobile No: " + kpay.getCustomerId() + " just sent in " + CommonMathsUtil.formatToOrdinaryViewable(kpay.getAmountValid()), "kobobit24.png");
              
             break;
             
              // For this mode elementId must be a StockerBTRequest, and for POS_TERMINAL_RESPONSE
              // too. Any other type throws ClassCastException.
              case POS_TERMINAL_REQUEST:
                  StockerBTRequest btreq = (StockerBTRequest) elementId;
                  System.out.println("Event: " + btreq);
               String message = L.say("Payment in Progress for : #1", salesShoppingCartModel.getCurrentSalesSessionId());
                  cartInfoLabel.setText("<html><p style=\"padding:5px;\">"+message+"</p></html>");
                   // Every payment button, including reset and exit, stays disabled until a
                   // POS_TERMINAL_RESPONSE event arrives. This stops the cart being changed or
                   // paid again while the terminal is working.
                   disablePaymentButtons();
        
                  
            break;
        
            case POS_TERMINAL_RESPONSE:
                
                   btreq = (StockerBTRequest) elementId;
                  // A null request or a request with no payment results counts as a cancellation.
                  // The label goes back to the plain sales id, the buttons are re-enabled, and the
                  // cart is left as it was.
                  if (btreq ==null || btreq.getPaymentResults() ==null) {
                        message = L.say("Sales ID : #1", salesShoppingCartModel.getCurrentSalesSessionId());
               cartInfoLabel.setText("<html><p style=\"padding:5px;\">"+message+"</p></html>");
               enablePaymentButtons();
                      NiceDialogInteractionManager.alertInfo("POS Terminal Payment cancelled...");
                      break;
                  } else {
                    String mineId = salesShoppingCartModel.getCurrentSalesSessionId();
                    // The terminal result is applied only when its cart session id matches this
                    // panel's current cart. A response for another cart resets the label and
                    // re-enables the buttons, but it never sells out this cart.
                    if (mineId.equals(btreq.getCartSessionId())) {
                          PayResults payresults = btreq.getPaymentResults();
                            System.out.println("Pay Info: " + payresults);
                            // On a failed payment the cart is left untouched and the buttons are
                            // re-enabled, so the cashier can retry or pick another payment.
                            // Returning here has the same effect as break, because this is the
                            // last case.
                            if (payresults != null && payresults.isSuccessful() == false) { 
                                NiceDialogInteractionManager.alertInfo("POS Terminal Payment failed...");
                                        
                                         message = L.say("Sales ID : #1", salesShoppingCartModel.getCurrentSalesSessionId());
               cartInfoLabel.setText("<html><p style=\"padding:5px;\">"+message+"</p></html>");
               enablePaymentButtons();
               
               return ;                               
                            }
                            
                      BluetoothTerminalTxCompletionManager btsales = new BluetoothTerminalTxCompletionManager(this, payresults, salesShoppingCartModel);
                      boolean ok = btsales.sellOutCart(cartInfoLabel, this);
                      // Buttons come back only when sellOutCart reports success. On false they
                      // stay disabled, as they were set by the terminal request.
                      if (ok) {
                          enablePaymentButtons();
                      }} else {
                        message = L.say("Sales ID : #1", salesShoppingCartModel.getCurrentSalesSessionId());
               cartInfoLabel.setText("<html><p style=\"padding:5px;\">"+message+"</p></html>");
               enablePaymentButtons();
                        System.out.println("Received a session ID but not for us");
                    }
                  }
        
              
             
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
        showNotifiedMessageToSalesPerson(message, "");
    }


   


    @Override
    public void onQuantityValue(Double number) {
       System.out.println("Touched No: " + number);
       CustomerInvoice invoice = currentInvoice;
       ShopItemView item = holdingItem;
        if (item != null) {
            // A positive quantity adds a new pack at the item's unit price with zero unit
            // discount. Zero or a negative quantity is handled as a removal.
            if (number > 0) {
             SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
             sbean.setQuantity(number);
             sbean.setUnitDiscount(0L);
             addItemsToSalesCart(sbean, item.getComesInCarton(),  number);
       } else {
                // A removal needs the delete-invoices role when an invoice is loaded, and the
                // remove-from-outgoing role otherwise. Admins skip both checks. When a prompt is
                // shown, the method returns whatever the result, so the item is removed only on a
                // call that needs no prompt.
                if (invoice != null && !UIContext.get().hasRole("SALES_can_delete_invoices") && ! UIContext.get().isAdmin()) {
                     boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), "SALES_can_delete_invoices");
                        if (!allowrem) {
                           NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to modify this invoice", ""));
                        }
                        return;
              } else if (!UIContext.get().hasRole("SALES_can_remove_from_outgoing")  && ! UIContext.get().isAdmin()) {
                boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), "SALES_can_remove_from_outgoing");
                if (!allowrem) {
                    NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to remove this item", ""));
                }
                return;
            }
          
             removeCartSaleItem(item);
       }
        } else {
           showMessageToSalesPerson("Please pick a product or menu item");
        }
      
    }

    @Override
    public void onClearPadQuantity() {
         CustomerInvoice invoice = currentInvoice;
       ShopItemView item = holdingItem;
        if (item != null) {
            
             // Same role rules as onQuantityValue. Keep the two in step.
             if (invoice != null && !UIContext.get().hasRole("SALES_can_delete_invoices") && !UIContext.get().isAdmin()) {
                     boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), "SALES_can_delete_invoices");
                        if (!allowrem) {
                           NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to modify this invoice", ""));
                        }
                        return;
              } else if (!UIContext.get().hasRole("SALES_can_remove_from_outgoing") && !UIContext.get().isAdmin()) {
                boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), "SALES_can_remove_from_outgoing");
                if (!allowrem) {
                    NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to remove this item", ""));
                }
                return;
            }
          removeCartSaleItem(item);
       
        } 
    }

    @Override
    public void onQuantityFieldUpdate(String number) {
         System.out.println("Touched: " + number);
       // Only an emptied field leads to removal. Non-empty text is ignored here.
       if (number.isEmpty()) {
         CustomerInvoice invoice = currentInvoice;
       ShopItemView item = holdingItem;
        if (item != null) {
             
             // Same role rules as onQuantityValue. Keep the two in step.
             if (invoice != null && !UIContext.get().hasRole("SALES_can_delete_invoices") && !UIContext.get().isAdmin()) {
                     boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), "SALES_can_delete_invoices");
                        if (!allowrem) {
                           NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to modify this invoice", ""));
                        }
                        return;
              } else if (!UIContext.get().hasRole("SALES_can_remove_from_outgoing") && !UIContext.get().isAdmin()) {
                boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), "SALES_can_remove_from_outgoing");
                if (!allowrem) {
                    NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to remove this item", ""));
                }
                return;
            }
         removeCartSaleItem(item);
       }
       }
}


   

    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset) {
        showNotifiedMessageToSalesPersonWithIcon(message, iconset, "");
    }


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
   

    // The panel listens to the model so that every cart change refreshes the cart info display
    // through tableChanged.
    private void configureOutgoingSalesTable(SalesShoppingCartPackTableModel salesModel) {
        outgoingSalesCartTable.getTable().setModel(salesModel);
        salesModel.addTableModelListener(this);
          outgoingSalesCartTable.setIgnoreRenderer(false);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // With instant promo on, the total is shown twice. It is drawn at once from the current
        // cart, and again when the background promo computation delivers its list.
        if (enableInstantPromoCheck.isSelected()) {
            salesShoppingCartModel.computeAsyncPromoProducts(generalSalesSettings, new SimpleBackgroundDataReady() {

                @Override
                public void onListAvailable(List data) {
                    updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
                            salesShoppingCartModel.getTotalItemsCountInCart());
                }

            });
        }
        updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
                salesShoppingCartModel.getTotalItemsCountInCart());
    }

    @Override
    public void onMobileAdded(String mobile) {
    }

    @Override
    public void onNameAdded(String name) {
    }

    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Double input) {
        if (provider instanceof EmbeddedSimpleNumberInputField) {
            // The check uses longValue, which truncates. An input of 0.5 gives 0, so it is taken
            // as a removal of 0.5 (removeCartSale(item, -0.5)). An input of -2.0 removes 2.0.
            if (input==null || input.longValue() <= 0) {
                ShopItemView item = (ShopItemView) holdingobject;
                if (item != null) {
                    removeCartSale(item, -input);
                }
                return;
            }
            ShopItemView item = (ShopItemView) holdingobject;
            if (item != null) {
                updateCartSale(item, input);
            }
        }
        // On the cash pad, values whose truncated long is 0 or less are ignored, so 0.5 does
        // nothing. A valid value first removes 1.0 of the item and then sets the quantity to the
        // input.
        if (provider == this.cashPad && cashPad != null) {
            if (input ==null || input.longValue() <= 0) {
                return;
            }
            ShopItemView item = (ShopItemView) cashPad.getObjectInView();
            if (item != null) {
                removeCartSale(item, 1.0);
                setCartSale(item, input);
            }
        }

    }

  

   
}
