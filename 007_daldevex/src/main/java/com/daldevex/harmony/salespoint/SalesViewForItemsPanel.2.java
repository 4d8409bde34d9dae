package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.entities.Customer;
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
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

/**
 * The panel is marked for the admin, sales and manager key types, together with the
 * "SALES_can_sell_items" role key.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer, SalesInteractionListener, TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, PostSalesListener {

    private UIPanelManager menuSwitcher;
    private UIPanelManager outgoingSalesCartWindowManager;
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    JFrame fatherFrame;
    private Boolean showCategories ;
    
    private boolean loadedOnStart ;
    private FadeTextField customerIDField;
    private JButton detailedSaleButton;
    private JButton fastSaleButton;
    private SmallFadeTextField iSearchField;
    private JLabel loggedInUserLabel;
    private JLabel messageLabel;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private PlainThemePanel outgoingparentContainerPanel;
    private TGrayThemeSimplePanel salesInnerParentContainer;
    private JToolBar salesOptionsBar;
    private JTable stockSearchResultsTable;
    
     private class ChooseCustomerAtSalesAction extends HAExtendedUIPluginAction {

        public ChooseCustomerAtSalesAction() {
            super("", "customer_dark32.png");
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.setFatherFrame(SalesViewForItemsPanel.this.fatherFrame);
            CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
            Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
            if(cc != null)
            processCustomer(cc);

             
                iSearchField.requestFocus();
        }

    }
    private BasicNumberInputPad cashPad;

    
    // Wires the keyboard for the cart search box, the stock results table and the customer id
    // field. The cart table, results table, customer field and inner container must already exist
    // when this runs.
    public void addActionToReturnField() {
        final FadeTextField field = outgoingSalesCartTable.getSearchBoxField();
        field.getInputMap(WHEN_FOCUSED).
                put(
                        KeyStroke.getKeyStroke(
                        KeyEvent.VK_ENTER, 0), "findFromOut");

        field.getActionMap().put("findFromOut", new AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                String barcode = field.getText();
                // Every item matching the barcode is looked up in the cart by its item id. If
                // nothing matches, the loop body never runs and the typed barcode stays in the
                // field.
                List<ShopItemView> itemsMatch = (List) new LocateShopItemViewByBarCodeOperation(barcode).operate();
                for (ShopItemView shopItemView : itemsMatch) {
                    salesShoppingCartModel.findByCode(shopItemView.getItemId());
                    field.setText("");
                }
                iSearchField.requestFocus();
            }
        });

        // Alt+S moves the focus back to the search field
         field.getInputMap(WHEN_FOCUSED).
                put(
                        KeyStroke.getKeyStroke(
                        KeyEvent.VK_S, InputEvent.ALT_MASK), "focusSearch");

        field.getActionMap().put("focusSearch", new AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                iSearchField.requestFocus();
            }
        });

        KeyBindingFromSearchConfigurer dd = new KeyBindingFromSearchConfigurer();
        dd.addBindings(field, this);
        dd.addBindings(stockSearchResultsTable, this);
        dd.addBindings(customerIDField, this);
        // Input maps bound WHEN_FOCUSED belong to a single component, so Alt+S has to be
        // registered again on each component that should jump back to the search field.
        customerIDField.getInputMap(WHEN_FOCUSED).
                put(
                        KeyStroke.getKeyStroke(
                        KeyEvent.VK_S, InputEvent.ALT_MASK), "focusSearch");

        customerIDField.getActionMap().put("focusSearch", new AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                iSearchField.requestFocus();
            }
        });
        
        stockSearchResultsTable.getInputMap(WHEN_FOCUSED).
                put(
                        KeyStroke.getKeyStroke(
                        KeyEvent.VK_S, InputEvent.ALT_MASK), "focusSearch");

        stockSearchResultsTable.getActionMap().put("focusSearch", new AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                iSearchField.requestFocus();
            }
        });

        // The inner container is bound through the same configurer with the extra argument 2,
        // unlike the three components above.
        dd.addBindings(salesInnerParentContainer, this, 2);
    }

    private void generateNewSessionNo() {
        // The 24-character session key is stored under two names, "SALES_SESSION_NO" in the UI
        // context and "current.session" in the binder. Both are written from the same value and
        // should be changed together.
        String currentSessionNo = CommonRandomNoUtils.generateKey(24);
        UIContext.get().putKey("SALES_SESSION_NO", currentSessionNo);
        HADataBinder.setByUser("current.session",currentSessionNo);
    }

    @Override
    public void loadPanelResources() {
        super.loadPanelResources();

        UserKeys salesPerson = UIContext.get().loadCurrentUser();
        setSalesPersonInCharge(salesPerson);
        if (getSalesPersonInCharge() != null) {
            loggedInUserLabel.setText("You Are " + getSalesPersonInCharge().getFullname());
        }
        
        iSearchField.requestFocus();

        if (loadedOnStart) {
            return;
        }
    }

    private void switchScreenToDefault() {
        // The screen choice runs on a new thread, so the caller returns before the list operation
        // is set on the model.
        Runnable run = new Runnable() {
            @Override
            public void run() {

       // "last.screen" defaults to "1" when nothing is stored.
       String prefScreen = HADataBinder.get("last.screen", "1");

        if (prefScreen.equalsIgnoreCase("1")) {
            AbstractReadListOperation<ShopItemView> topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
            inventoryNavigatorModel.setOps(topItems);
            stockSearchResultsTable.setModel(inventoryNavigatorModel);
        } else if(prefScreen.equalsIgnoreCase("3")){
            switchToServicesView();
        } else {
            AbstractReadListOperation<ShopItemView> topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
            inventoryNavigatorModel.setOps(topItems);
            stockSearchResultsTable.setModel(inventoryNavigatorModel);
        }
            }
        };
        
        new Thread(run).start();

       
    }
    
    
    @Override
    public JToolBar getModuleMenuPanel() {
        return salesOptionsBar;
    }

    @Override
    public void showCategories() {
        if(menuSwitcher != null)
        {
        }
    }

    @Override
    public void showServices() {
    }

    @Override
    public void showInvoices() {
        // These module entry points reuse the button handlers and pass a null event, so those
        // handlers must not read the ActionEvent.
        invoiceItemButtonActionPerformed(null);
    }

    @Override
    public void openCustomers() {
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction( new ChooseCustomerAtSalesAction());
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
    }

    @Override
    public void showOutgoing() {
         outgoingSalesCartWindowManager.fadeThruPanels(outgoingparentContainerPanel);
    }

    @Override
    public boolean searchOtherComponents(boolean realtime, String search) {
       // This panel never claims a search for other components.
       return false;
    }

    @Override
    public String getPropagationId() {
      return "sales-module";
    }

    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
         switch(mode)
        {
            case DATABASE_DOWN:
                // Losing the database disables both sale buttons, and DATABASE_UP turns them back
                // on. The label colour is set only in the down case.
                messageLabel.setForeground(Color.black);
                fastSaleButton.setEnabled(false);
                detailedSaleButton.setEnabled(false);
               break;
            case DATABASE_UP:
                fastSaleButton.setEnabled(true);
                detailedSaleButton.setEnabled(true);
                break;
             case INTERNET_DOWN:
                 UIContext.get().resetWebConnection();
                 break;
        
             case KOBOBIT_PAYMENT_STREAM:
                 // In this mode elementId must be a PaymentTrack; any other type throws
                 // ClassCastException here.
                 PaymentTrack kpay = (PaymentTrack)elementId;
                 showNotifiedMessageToSalesPersonWithIcon("Customer with Mobile No: " 
                         + kpay.getCustomerId() 
                         + " just sent in " + CommonDataUtils.formatToOrdinaryViewable(kpay.getAmountValid()),
                         "kobobit24.png");
                 break;
             case ONLINE_ORDERS_ALERT:
                 try {
                     // Concatenating with "" lets an Integer and a numeric String both parse. A
                     // null becomes "null", fails to parse, and is only logged.
                     Integer parsedInt = Integer.parseInt(elementId+"");
                     showNotifiedMessageToSalesPersonWithIcon(parsedInt + " Orders From Customers Was Just Received. Open Orders To Track Them", "kobobit_blue24.png");
                 }catch(NumberFormatException nfe) {
                     Global.log(this, nfe, "could not convert value: " + elementId);
                 }
                 break;
             default:
                 break;
        }
    }

    /**
     * show simple message.
     * @param message
     */
    @Override
    public final void showMessageToSalesPerson(String message, Object ... params) {
        // The message goes through L.sayInHTML with the given params, and the icon is always the
        // notification icon.
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
    }
    
    public final void showMessageToSalesPerson(String message, String icon, Object ... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(icon));
    }
     @Override
    public JFrame getFatherFrame() {
       return fatherFrame;
    }

     public void setFatherFrame(JFrame fatherFrame) {
        this.fatherFrame = fatherFrame;
      }

    
    /**
     * Show a simple message to sales Person.
     * @param message
     */
    @Override
    public final void showMessageToSalesPerson(String message) {
         showMessageToSalesPerson(message, "", new Object[0]);
    }

    /**
     * Shows notified message to sales Person.
     * @param message
     * @param params
     */
    @Override
    public final void showNotifiedMessageToSalesPerson(String message, Object ... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
        // Unlike showMessageToSalesPerson, the notified variants also reset the text colour to
        // black.
        messageLabel.setForeground(Color.black);
    }
    
     public final void showNotifiedMessageToSalesPersonWithIcon(String message,  String iconset, Object ... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(iconset));
        messageLabel.setForeground(Color.black);
    }
    
    /**
     * Shows notified message to sales Person.
     * @param message
     */
    @Override
    public final void showNotifiedMessageToSalesPerson(String message) {
       // The empty string is passed as the only format parameter.
       showNotifiedMessageToSalesPerson(message,"");
    }
    
     public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset) {
       showNotifiedMessageToSalesPersonWithIcon(message,iconset,"");
    }

    // configure() runs last, once the interaction, trigger and selection listeners have been set.
    private void configureStockPoolTableContextControl(ItemViewSalesCellDisplayTableContextManager control) {
        control.setSalesUIInteraction(this);
        control.setTriggerListener(this);
        control.setDisableMouseOverSelectionEffect(true);
        control.setSelectionListener(this);
        control.configure();
    }

    @Override
    public void onCustomerChanged(Customer c) {
       
    }

    @Override
    public void onMobileAdded(String mobile) {
        
    }

    @Override
    public void onNameAdded(String name) {
       
    }

    private void configureOutgoingSalesTable(SalesShoppingCartPackTableModel salesModel) {

        outgoingSalesCartTable.getTable().setModel(salesModel);
        // The renderer flag is switched on only after the cart model is in place.
        outgoingSalesCartTable.setIgnoreRenderer(false);
    }


    // Handles two providers: the per-row number field and the cash pad. longValue() truncates, so
    // any input below 1 counts as non-positive. For example, 0.7 truncates to 0.
    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Double input) {
        if (provider instanceof EmbeddedSimpleNumberInputField) {
            // A non-positive value removes its magnitude from the cart. For example, -2.0 calls
            // removeCartSale(item, 2.0).
            if (input == null || input.longValue() <= 0) {
                ShopItemView item = (ShopItemView) holdingobject;
               if((item) != null)
                removeCartSale(item, -input);
            } else {
                ShopItemView item = (ShopItemView) holdingobject;
                if (item != null)
                {
                    updateCartSale(item, input);
                }
                else 
                {
                    // A positive input with no item attached is only printed, and the cart is left
                    // unchanged.
                    System.out.println("Item is NULL: ");
                }
            }
        }
        
         // The cash pad takes its item from the pad itself, not from holdingobject. Inputs below 1
         // are ignored.
         if (provider == cashPad) {
            if ( cashPad != null && input != null && input.longValue() > 0)
            {
                ShopItemView item = (ShopItemView) cashPad.getObjectInView();
                if (item != null)
                {
                    // Removing one unit before setting the quantity means the pad's value replaces
                    // the current entry. For example, an input of 3.0 leaves the item set to 3.0.
                    removeCartSale(item, 1d);
                     setCartSale(item, input);
                }
        }
        }
    }

    
}
