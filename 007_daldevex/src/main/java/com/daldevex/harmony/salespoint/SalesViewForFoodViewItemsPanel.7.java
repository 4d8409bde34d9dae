package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.LoadInvoiceForSalesAction;
import com.daldevex.harmony.salespoint.actions.LoadReceiptModelForSalesAction;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import org.apache.commons.lang.time.DateUtils;

/**
 * Only the admin, sales and manager keys that also hold "SALES_can_sell_items" can open this
 * panel.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesViewForFoodViewItemsPanel
extends Theme_99CC00_HarmonyPanel 
implements TableCellRenderer, SalesInteractionListener, TableContextTriggerListener<ShopItemView>,
         ShopCategoryItemsListEventListener, TableItemSelectionListener<ShopItemView>, InputFeedbackListener<Double>, CartonOpeningListener,
             CustomerSelectionListener, TableModelListener,
         CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback,
        EmbeddedNumPad.NumberPadListener, PostSalesListener 
{
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    /** Shopping cart Table Model */
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    /** Sales Table */
    private OutgoingItemWindowDeductor salesTableControl;
    /** Parent Frame of this panel if any. */
    private JFrame fatherFrame;
  private SalesSettings generalSalesSettings;
      private SimpleOrderLineItemAsyncLoadingTable cInvoice;
      private JButton deleteInvoiceButton;
      private JToolBar jToolBar5;
      private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
      private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
      private JButton saveSalesButton;
      private JLabel tableLabel;
      /** Active invoice being processed.*/
      private CustomerInvoice currentInvoice;

  // Receives an invoice whose cart contents were already gathered elsewhere. ASYNC_PROCESSING only
  // shows a waiting text. FAST_CHECKOUT applies the gathered maps. Every other type is ignored.
  @Override
  public void processAsyncInvoiceItem(Map<Long,SalesPackBean> allcartsMap, LinkedList<Long> barcodeTagList, CustomerInvoice invoice,Customer cuustomer, InvoiceProcessType iType) {

                  switch (iType) {
                      case ASYNC_PROCESSING:
                          outgoingCartItemTotalPriceLabel.setText("Loading...Wait");
                          break;
                      case FAST_CHECKOUT:
                          // The light reset runs before the treated check, so a refused order
                          // still clears the panel's light state.
                          lightReset();
                          
                          System.out.println("Invoice: " + invoice.getTreated() + "invoice.getTreated(): " + invoice.getInvoiceClosed());
                          if (invoice.getTreated()) {
                              NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Order already treated!", ""));
                              return;
                          }

                          this.currentInvoice = invoice;
                          this.saveSalesButton.setText("Update Order");
                          this.deleteInvoiceButton.setEnabled(true);
                          // setAction copies the action's own text, icon and tooltip onto the
                          // button, so the icon, text and tooltip are set after it to override
                          // them.
                          deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                          this.deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png", false));
                          this.deleteInvoiceButton.setText("Delete Order");
                          this.deleteInvoiceButton.setToolTipText("Removes Order and deletes it");
                          this.showNotifiedMessageToSalesPersonWithIcon("Order No: " + invoice.getInvoiceReference(), "");


                          // The existing cart model is filled in place rather than replaced, so
                          // the table and deductor are rebound to it only to keep them on the same
                          // instance.
                          this.salesShoppingCartModel.addStateItems(cuustomer, allcartsMap, barcodeTagList);
                          this.salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
                          this.outgoingSalesCartTable.getTable().setModel(salesShoppingCartModel);
                          //Load customer attached to Invoice
                          processCustomer(cuustomer);
                          
                          this.updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());

                          
                          Boolean enableSameDayInvoiceOnly = HADataBinder.getBool("policy.invoice.same.day.only",false);
                          if (enableSameDayInvoiceOnly) {
                            this.updateButtonActionEvents();
                          } else {
                              // An order raised on a different calendar day is refused and the
                              // sale fully reset. Admin and manager users pass regardless of date.
                              if (!DateUtils.isSameDay(invoice.getInvoiceTime(), new java.util.Date()) && !UIContext.get().isAdmin() && !UIContext.get().isManager()) {
                                   NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today",""));
                                  this.resetSales();
                                  return;
                                  
                          } else {
                                    this.updateButtonActionEvents();
                              }
                          }
                          break;
                      default:
                          break;

                        }
    }


  @Override
  public void processInvoiceItem(CustomerInvoice invoice, InvoiceProcessType iType) {
            HarmonyActionExecutor haex = new HarmonyActionExecutor();
			
			// These label and button changes happen before the switch, so every path changes them,
			// including RESET and RECEIPT.
			this.tableLabel.setText(CommonDataUtils.truncateLongWord(invoice.getCustomerInfo(), 20));
            this.saveSalesButton.setText("Update Order");
            System.out.println("Processing..." + invoice);
            System.out.println("invoice.isTemplate(): " + invoice.isTemplate());
            // A template invoice always takes the TEMPLATE path, whatever type the caller passed.
            if (invoice.isTemplate()) {
                iType = InvoiceProcessType.TEMPLATE;
            }

       switch (iType) {
        
            case FAST_CHECKOUT:
                lightReset();
                
                System.out.println("Invoice: " + invoice.getTreated() + "invoice.getTreated(): " + invoice.getInvoiceClosed());
                if (invoice.getTreated()) {
                    NiceDialogInteractionManager.errorAlertInfo(fatherFrame, L.say("Order already treated!", ""));
                    return;
                }
                
                final String storeIdinvoice = invoice.getShopId();
                // An invoice with no shop id skips the store check. When a shop id is present, it
                // must match the current store's virtual id, ignoring case.
                if (storeIdinvoice != null)   {
                   StoreCell scell = this.getCurrentStoreCell();
                   if (!storeIdinvoice.equalsIgnoreCase(scell.getStoreVirtualId())) {
                     NiceDialogInteractionManager.errorAlertInfo(fatherFrame, L.say("Order not raised from current store account!", ""));
                    return;
                   }
                }              

                // currentInvoice is set only after both guards pass, so a refused order never
                // becomes the active one.
                this.currentInvoice = invoice;
                this.saveSalesButton.setText("Update Order");
                this.deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                this.deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png", false));
                this.deleteInvoiceButton.setText("Delete Order");
                this.deleteInvoiceButton.setToolTipText("Removes Order and deletes it");

                // Replaces the cart model with the session kept under this invoice reference. The
                // panel listens to the new model, and the two calls below rebind the deductor and
                // the table. Without them, those would keep editing the old model.
                this.salesShoppingCartModel = UIContext.get().getSalesSession(invoice.getInvoiceReference(),generalSalesSettings);
                this.salesShoppingCartModel.addTableModelListener(this);
                
                this.showNotifiedMessageToSalesPersonWithIcon("Order No: " + this.currentInvoice.getInvoiceReference(), "");

                // Customer and items are read from the invoice operations here, unlike the async
                // path, which receives them ready-made.
                final Customer customer = (Customer) new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
                final List<SalesPack> salesPacksForInvoice = (List<SalesPack>) new ListItemsUnderInvoiceOperation(invoice).operate();

                
                 this.salesShoppingCartModel.putAllSalesPack(customer, salesPacksForInvoice, generalSalesSettings);
                this.salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
                this.outgoingSalesCartTable.getTable().setModel(salesShoppingCartModel);
                //Load customer attached to Invoice
                processCustomer(customer);
                
                this.updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());

                
                Boolean enableSameDayInvoiceOnly = HADataBinder.getBool("policy.invoice.same.day.only",false);
                if (enableSameDayInvoiceOnly) {
                  this.updateButtonActionEvents();
                } else {
                    if (!DateUtils.isSameDay(invoice.getInvoiceTime(), new java.util.Date()) && !UIContext.get().isAdmin() && !UIContext.get().isManager()) {
                         NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today",""));
                        this.resetSales();
                        return;
                        
                } else {
                          this.updateButtonActionEvents();
					}
                }
                break;
                
           case RECEIPT:
                    HAExtendedUIPluginAction action;
                    //Depending on whether the invoice is closed fetch either the receipt or sales load action
                    if (invoice.getInvoiceClosed()) {
                        // The receipt action's constructor throws when the invoice has no linked
                        // sales. In that case the user is told to recreate the invoice and nothing
                        // is executed.
                        try {
                            action = new LoadReceiptModelForSalesAction(invoice);
                        } catch (Exception e) {
                            Global.log(this, e);
                            NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Invoice Is No Longer Connected With Any Sales Event. Please Re-Create the Invoice", ""));
                            return;

                        }
                    } else {
                        action = new LoadInvoiceForSalesAction(invoice,this, generalSalesSettings);
                    }

                    // The chosen action is run on the AWT event thread because it drives Swing
                    // components of this panel.
                    haex.setRunInAwtThread(true);
                    haex.executeAction(action);
                    
              
            break;

         
            case OUTGOING:
                // OUTGOING uses the full reset rather than the light one, and it runs before the
                // treated check.
                this.resetSales();

                
                if (invoice.getTreated()) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Order already treated!", ""));
                    return;
                }

                this.currentInvoice = invoice;
                this.saveSalesButton.setText("Update Order");
                this.deleteInvoiceButton.setEnabled(true);
                this.deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                this.deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png", false));
                this.deleteInvoiceButton.setText("Delete Order");
                this.deleteInvoiceButton.setToolTipText("Removes invoice and deletes it");

                final Customer outgoingCustomer = (Customer) new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
                final List<SalesPack> salesPacks = (List<SalesPack>) new ListItemsUnderInvoiceOperation(invoice).operate();
                final List<ShopItemView> shopItems = new ArrayList<ShopItemView>();

                // Every item is listed in the navigator, but only items with stock above zero,
                // services, or items supporting pre-order are put in the cart. Other lines of the
                // invoice are left out of the cart without notice.
                for (SalesPack salesPack : salesPacks) {

                    ShopItemView item = (ShopItemView) new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
                    shopItems.add(item);
                    
                    if (item.getVolume() > 0 || item.isServices() || item.loadItemObject().getSupportPreOrder()) {
                        SalesPackBean salesPackBean = new SalesPackBean(item, item.getUnitPrice());
                        salesPackBean.setQuantity(salesPack.getQuantity());
                        salesPackBean.setUnitDiscount(salesPack.getUnitItemDiscount());
                        // The carton flag comes from the item, and the invoice line's quantity is
                        // passed again alongside the bean.
                        this.addItemsToSalesCart(salesPackBean, item.getComesInCarton().booleanValue(), salesPack.getQuantity());
                    }
                }
                this.inventoryNavigatorModel.setOpsList(shopItems);
                processCustomer(outgoingCustomer);
                updateButtonActionEvents();

               // In this path the cart and buttons are already filled before the date check, and a
               // failed check only alerts.
               Boolean sameDayInvoiceOnly = HADataBinder.getBool("policy.invoice.same.day.only",false);
                if (sameDayInvoiceOnly) {
                } else {
                    if (!DateUtils.isSameDay(invoice.getInvoiceTime(), new java.util.Date()) && !UIContext.get().isAdmin() && !UIContext.get().isManager()) {
                         NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today",""));
                            return;
                    }
                }
                
                break;
            case TEMPLATE:
                // Template lines are added on top of whatever the cart already holds. There is no
                // reset, and currentInvoice is left as it was.
                final List<SalesPack> is = (List<SalesPack>) new ListItemsUnderInvoiceOperation(invoice).operate();
                for (SalesPack salesPack : is) {
                    ShopItemView selected = (ShopItemView) new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
                    double qtyInPack = salesPack.getQuantity();
                    SalesPackBean bean = new SalesPackBean(selected);
                    bean.setItem(selected, qtyInPack);
                    this.addItemsToSalesCart(bean, selected.getComesInCarton(), qtyInPack);
                }
                break;
            case RESET:
                Global.log(this, "Reseting Sales after invoice");
                this.resetSales();
                // cInvoice may be null here, so it is reset only when present.
                if (cInvoice != null) {
                    this.cInvoice.reset();
                }
                break;
        }
    } 
  

  // Deletion is limited to admin users holding "SALES_can_delete_invoices".
  @UIRole(roleName = {KeyType.ADMIN_KEY}, roleKeys = "SALES_can_delete_invoices")
    private class DeleteInvoiceAction extends HAExtendedUIPluginAction {

        // Guards run in order: no active invoice does nothing silently, then a closed invoice and
        // then one linked to sales are refused with a message. Only open, unlinked invoices reach
        // the delete operation.
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            if (currentInvoice == null) {
                return;
            }
            if (currentInvoice.getInvoiceClosed()) {
                ops.notifyBeforeClosing(L.say("Invoice has been posted to sales account and closed and cannot be deleted",""));
                return;
            }
            if (currentInvoice.getConnectedSales() != null) {
                ops.notifyBeforeClosing(L.say("This invoice has been posted to sales account and may no longer be edited. Clone instead",""));
                return;
            }

            CreateInvoiceForCustomerOperation.DeleteInvoiceOperation del = new CreateInvoiceForCustomerOperation.DeleteInvoiceOperation(currentInvoice);

            boolean deleted = del.operate();
            if (deleted) {
                ops.notifyBeforeClosing(L.say("Invoice Deleted",""));
            } else {
                ops.notifyBeforeClosing(L.say("Could Not Delete Invoice Due To integrity issues",""));
            }
            // Logging and both resets run whether or not the delete succeeded, so a failed delete
            // still clears the screen. cInvoice is not null-checked here.
            logUserAction("Invoice " + currentInvoice.getInvoiceReference() + "deleted");
            cInvoice.reset();
            resetSales();
        }
    }  
 
// The local button shares the field's name and hides it, so the saveSalesButton field is not
// changed. The button only receives its look here before it is added to the toolbar.
public void addDeleteInvoice() {
        JButton saveSalesButton = new javax.swing.JButton();

        saveSalesButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        saveSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/save16.png"))); // NOI18N
        saveSalesButton.setMnemonic('u');
        saveSalesButton.setText("Delete Order");
        saveSalesButton.setToolTipText("Removes invoice and deletes it");
        saveSalesButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        saveSalesButton.setPreferredSize(new java.awt.Dimension(103, 27));
        jToolBar5.add(saveSalesButton);
    }    
}
