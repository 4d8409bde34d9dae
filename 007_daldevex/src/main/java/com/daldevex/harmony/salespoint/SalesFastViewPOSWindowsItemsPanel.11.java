package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.outgoing.ItemPermissionManager;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;
import java.util.ArrayList;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * Only sessions holding one of these key types and the listed role key are meant to open this
 * panel, which handles item selection, cart updates and cart totals for a sale.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_sell_items"})
public final class SalesFastViewPOSWindowsItemsPanel extends Theme_99CC00_HarmonyPanel
    
        implements
        TableCellRenderer,
        SalesInteractionListener,
 
        TableContextTriggerListener< ShopItemView >,
        TableItemSelectionListener<ShopItemView>,
        ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>, 
        CartonOpeningListener,
        CustomerSelectionListener,
        TableModelListener,
        CustomerDataListener,
        UIPropagationListener,
        TopApplicationModule,
        InvoiceProcessingObject,
        InventoryDataSelectionCallback,
        EmbeddedNumPad.NumberPadListener,
        PostSalesListener {

    
    
    
    
    // Scan or pick with a preset volume: the volume is set on the navigator model's own instance,
    // so the single-argument path reads it from that instance as the sale amount.
    @Override
    public void onApprove(ShopItemView data, Double directInvoiceVol) {
        final ShopItemView selected = inventoryNavigatorModel.findItemOnly(data);

        selected.setInvoiceVolume(directInvoiceVol);
        onApprove(selected);
    }
    // Returns true when the sale may go on. qty is the amount being added and incart is what the
    // cart already holds; the manager's constructor takes them in the opposite order to this
    // method's parameters.
    private boolean itemPermittedToSell(ShopItemView selected, Double incart, Double qty) {
        ItemPermissionManager itemManager = new ItemPermissionManager(selected, qty, incart, UIContext.get().loadCurrentUser(), generalSalesSettings);


        ItemPermissionManager.PermitIssues issues = itemManager.getIssue();
        System.out.println("Issues: " + issues);

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
        // For most issues an admin gets a Yes/No prompt only when the manager allows an override.
        // Everyone else sees the warning and the sale is refused.
        switch (issues) {
            case OK:
                return true;
            // A warning only: it is shown, and the sale still goes ahead.
            case OK_WARN:
                ops.notifyBeforeContinue(itemManager.getWarning());
                return true;
            case AUDIT_LOCK:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {

                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                } else {
                    ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                    return false;
                }
             case EXPIRED_PRODUCT:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {

                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                } else {
                    ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                    return false;
                }
            // Unlike the other locks, an item lock can be overridden by any admin, whatever
            // getOverridePermitted returns.
            case ITEM_LOCK:
                if (UIContext.get().isAdmin()) {

                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                } else {
                    ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                    return false;
                }
            case VOLUME_LIMIT:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {

                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                } else {
                    ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                    return false;
                }
            case NO_PRICE:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {

                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                } else {
                    ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                    return false;
                }
            // Any issue value not listed above lets the sale continue without a prompt.
            default:
                return true;

        }


    }
    
    
    // A null item only shows a message. An item already in the cart is either added straight on
    // (direct scan on, edit-before-sale off) or reopened in the editor. A new item goes through
    // the click path at the navigator's located cell.
    @Override
    public void onApprove(ShopItemView selected) {
        System.out.println("Settings Item: >>> " + selected);
        if (selected != null) {
            this.holdingItem = selected;
            if (salesShoppingCartModel.containsItem(selected)) {
                System.out.println("Settings Item 1: >>> YES contains");
                salesShoppingCartModel.findByCode(selected.getItemId());
                if (directScanToOutCheck.isSelected() && !editBeforeSaleButton.isSelected()) {
                    System.out.println("Settings Item 2: >>> YES contains");
                    // Row and column -1 mark a call that did not come from a grid cell.
                    moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, selected, -1, -1);

                } else {
                    System.out.println("Settings Item 3: >>> YES contains");

                    if (empadViewButton.isSelected()) {
                        // The pad is cleared before the editor opens, so earlier pad input is not
                        // carried into the edit.
                        embeddedNumPad1.resetNumberPadNoNtify();
                    }
                    moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, -1, -1);

                }
            } else {
                System.out.println("Settings Item 4: >>> YES contains");

                if (empadViewButton.isSelected()) {
                    embeddedNumPad1.resetNumberPadNoNtify();
                }

                moveItemOnClickToOutgoing(selected, inventoryNavigatorModel.getLocatedRow(), inventoryNavigatorModel.getLocatedColumn());
            }
        } else {
            showMessageToSalesPerson("This Item Does Not Exist in the database");
        }
    }

    // Every branch forwards the item's invoice volume as the amount. The direct flag and the
    // raw-form check do not change which overload is called or with what.
    @Override
    public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct,ShopItemView selected, int r, int c) {
         if(direct){
             System.out.println("Item  direct: "+direct);
            if (selected.getVolume() < 1 && selected.isRawMaterialForm()) {

                this.moveItemToOutgoing(salesDiscountPolicy, direct, selected.getInvoiceVolume(), selected, r, c);

            } else {

                 moveItemToOutgoing(salesDiscountPolicy,direct,selected.getInvoiceVolume(), selected, r, c);

            }
         
         }else{
        if (selected.getVolume() < 1 && selected.isRawMaterialForm()) {

            moveItemToOutgoing(salesDiscountPolicy, direct, selected.getInvoiceVolume(), selected, r, c);

        } else {

            moveItemToOutgoing(salesDiscountPolicy,direct,selected.getInvoiceVolume(), selected, r, c);

        }
         }
    }
    
    
	private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
        private SalesShoppingCartPackTableModel salesShoppingCartModel;
        
	private JFrame fatherFrame;
	private SalesSettings generalSalesSettings;
	private Boolean sellInRawMode;
        
        private SalesViewStockSearchManipulator mani;
        
// Compared with equalsIgnoreCase before any stock deduction, so it must be non-null before a sale
// is made.
private String cellChoiceType;
           
         private SimpleOrderLineItemAsyncLoadingTable cInvoice;
        
private TGrayThemeLabel cartInfoLabel;
        private JToggleButton directScanToOutCheck;
     
        private JToggleButton editBeforeSaleButton;
                private EmbeddedNumPad embeddedNumPad1;

        private JToggleButton empadViewButton;
                private TGrayThemeLabel outgoingCartItemTotalPriceLabel;

                private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
        private JToggleButton useNumberPadToSellButton;
        

    // The last item passed to onApprove, set even when the move later fails or is cancelled.
    private ShopItemView holdingItem;
	 
        
	
	
	
	
	
	

	// Adds a bundle member without a permission check or dialog. It does nothing when the item has
	// no stock and is not a service. A new line deducts the bean's quantity; an existing line is
	// repriced at its current unit price and grows by defAmount.
	public final void moveItemBundleKidsToOutgoing(Double defAmount, ShopItemView selected, int r, int c) {
		selected = inventoryNavigatorModel.findItem(selected);
		SalesPackBean bean = null;
		if (selected.getVolume() > 0 || selected.isServices()) {
			if (!salesShoppingCartModel.containsItem(selected)) {

				bean = new SalesPackBean(selected);
				
				bean.setItem(selected, defAmount, 0l, 0l);

				// The inventory is deducted before the cart line exists, and the pack is persisted
				// only after both are updated.
				inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);

                                salesShoppingCartModel.createNewCartSale(selected, bean);


				UserKeys salesStaff = getSalesPersonInCharge();
				String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();

				SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
				spackhold.execute();	

			} else {
				System.out.println("Updating existing...3");
                            bean = salesShoppingCartModel.getRelatedBean(selected);
                            bean.autoManagePricing(getCurrentCustomer(), bean.getUnitPrice(), generalSalesSettings.isAutoLoyal(),generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
				
                            inventoryNavigatorModel.deductQuantity(selected, defAmount, r, c);

                            salesShoppingCartModel.updateCartSale(selected, bean, defAmount);


				UserKeys salesStaff = getSalesPersonInCharge();
				String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();

				SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
				spackhold.execute();	
			}
                        
		}

	}

	// =======================OUTGOING OPERATIONS=====================

    @Override
	public final void moveItemToOutgoing(SalesOption salesDiscountPolicy,boolean direct, Double defAmount, ShopItemView xselected, int r, int c) {

		// Main outgoing path. The permission check runs first, so a refused item leaves the
		// invoice view, the cart and the stock untouched.
		Double inCart = salesShoppingCartModel.getVolumeInCart(xselected);
		System.out.println("Item in Cart: " + inCart);
		if (!itemPermittedToSell(xselected, inCart, defAmount)) {

			// On refusal the navigator's ops list holds just the refused item.
			ArrayList lls = new ArrayList();
			lls.add(xselected);
			inventoryNavigatorModel.setOpsList(lls);
			return;
		}
		cInvoice.setVisible(false);

		// Work on the navigator's own instance but keep the caller's invoice volume, because later
		// steps read it from this instance.
		final ShopItemView selected = inventoryNavigatorModel.findItem(xselected);
		selected.setInvoiceVolume(xselected.getInvoiceVolume());
		SalesPackBean bean = null;

		if (!salesShoppingCartModel.containsItem(selected)) {
                    Global.log(this, "Sales Options: " + salesDiscountPolicy);
                    // A direct scan of a new item never opens a dialog, so bean is never null on
                    // this path.
                    if(direct){
                         bean = new SalesPackBean(selected);
                        bean.setItem(selected, defAmount);
                        bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(),generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),generalSalesSettings.isDiscount());
                    }else{
                     // Only BULK_DISCOUNT and ITEM_DISCOUNT build a bean. Any other policy leaves
                     // it null and ends at the check below.
                     switch (salesDiscountPolicy) {
			case BULK_DISCOUNT:
					bean = new SalesPackBean(selected);
					bean.setItem(selected, defAmount);
                                        bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(),generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),generalSalesSettings.isDiscount());
                                        break;

		case ITEM_DISCOUNT:
						NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
						// Editor choice: in non-raw mode for a non-raw item, non-services use the
						// number pad editor when its toggle is on. Raw-format services use the
						// raw-material editor, and everything else uses the standard editor. Raw
						// mode or a raw item always uses the raw-material editor.
						if (!sellInRawMode && !selected.isRaw()) {
                                                    if(!selected.isServices() && useNumberPadToSellButton.isSelected()){
                                                       OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor() ;
							detailsForm.setItemView(getCurrentCustomer(),
									selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
							bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                                                        // The realtime block for the item is released after
                                                        // every dialog, whether it was accepted or
                                                        // cancelled.
                                                        mani.resetRealtimeBlockMap(selected.getItemId());
                                                    }else{
                                                       if (selected.isServices() && selected.getServiceRecord() != null && selected.getServiceRecord().getInRawFormat()) {
								OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
								detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
								bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                                                mani.resetRealtimeBlockMap(selected.getItemId());
							} else {
								OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
								detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
								bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                                                mani.resetRealtimeBlockMap(selected.getItemId());
							}
                                                    }
							

						} else {
							OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
							detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
							bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                                        mani.resetRealtimeBlockMap(selected.getItemId());
						}

						break;

		default:
			break;
            
                     }
                    
                    }
			// A null bean means the dialog was cancelled or the policy had no handler. The method
			// returns before any stock, cart or database change.
			if (bean == null) {
                        mani.resetRealtimeBlockMap(selected.getItemId());
				return;
			}
			// With the "rest_hope" cell choice the stock is not deducted, but the cart line and
			// the database record are still written.
			if (!cellChoiceType.equalsIgnoreCase("rest_hope")) {
				// A new line deducts defAmount, even when the editor returned a different
				// quantity.
				inventoryNavigatorModel.deductQuantity(selected, defAmount, r, c);
			}
                        salesShoppingCartModel.createNewCartSale(selected, bean);


			UserKeys salesStaff = getSalesPersonInCharge();
			String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
			SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
			spackhold.execute();

		} else {
			System.out.println("Updating existing...2");
			bean = salesShoppingCartModel.getRelatedBean(selected);
			// Repeat direct scan: the line grows by defAmount only if one more unit fits the
			// stock. Otherwise nothing changes, yet the display refresh below still runs.
			if (!editBeforeSaleButton.isSelected() && direct  ) {
				System.out.println("Increasing outgoing....direct>>>>>>>>>>>>>>>>>");
				if(validateQuantityNotExceed(selected, bean)){
									
				if (!cellChoiceType.equalsIgnoreCase("rest_hope")) {
					inventoryNavigatorModel.deductQuantity(selected, defAmount, r, c);
				}
                              
                                        salesShoppingCartModel.updateCartSale(selected, bean, defAmount);


				UserKeys salesStaff = getSalesPersonInCharge();
				String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
				SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
				spackhold.execute();		
				}
                                
			} else {
				// Re-edit: the editor is prefilled from the current line, and its result replaces
				// the line instead of adding to it.
				NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
				if (!sellInRawMode && !selected.isRaw()) {
                                     if(!selected.isServices() && useNumberPadToSellButton.isSelected()){
                                    OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
					detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
					detailsForm.setCustomer(getCurrentCustomer());
					bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                                mani.resetRealtimeBlockMap(selected.getItemId()); 
                                }else{ if (selected.isServices() && selected.getServiceRecord() != null && selected.getServiceRecord().getInRawFormat()) {
						OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
						detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
						detailsForm.setCustomer(getCurrentCustomer());
						bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId()); 
					} else {
						OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
						detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
						detailsForm.setCustomer(getCurrentCustomer());
						bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId()); 
					}
                                }
					
				} else {
					OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
					detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
					detailsForm.setCustomer(getCurrentCustomer());
					bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                   mani.resetRealtimeBlockMap(selected.getItemId());
				}
				if (bean == null) {
					return;
				}
			

				if (!cellChoiceType.equalsIgnoreCase("rest_hope")) {
					// The edited bean holds the whole line quantity, so the display is reset
					// before that full quantity is deducted. The direct path above deducts only
					// the increment.
					inventoryNavigatorModel.resetItemDisplay(selected);
                                                        inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);

				}
				salesShoppingCartModel.updateCartSaleInfo(selected, bean);


				UserKeys salesStaff = getSalesPersonInCharge();
				String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
				SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
				spackhold.execute();

			}

		}
		 
		// Reached on every path that did not return early, including a failed quantity check, with
		// the cart's current totals.
		outgoingSalesCartTable.scrollToPoint(0);
		updateButtonActionEvents();
		sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());

	}
        
        
          // The check always tests the line's quantity plus one, whatever amount is being added.
          // With the strict policy (on by default), quantity 4 becomes 5 in the item's measure and
          // the item verifies it. Otherwise the stock is compared directly: volume 5 passes and
          // volume 4 fails.
          private boolean validateQuantityNotExceed(ShopItemView itemView, SalesPackBean bean) {
        Boolean strictcheck = HADataBinder.getBool("admin.policy.enable.strict.inventory", true);
        if (strictcheck) {
            // convert the next cart quantity into the item's measure before verifying stock
            Double n_quantity = itemView.getConvertedVolumeFromMeasure((bean.getQuantity() + 1.0));
            
            return itemView.verifyQuantityBeforeOutgoing(n_quantity);
        } else {
            return itemView.getVolume() >= ((bean.getQuantity() + 1.0));
        }
    }


    // Totals are shown in the display currency at its rate when one is set. Otherwise the sales
    // currency is used at rate 1.0, so m is never null when its symbol is read.
    @Override
	public final void updateCartInfoDisplay(Long costTotal, Double countTotal) {
		StringBuilder cartInfo = new StringBuilder();
                  Money m = UIContext.get().getDisplayCurrencySymbol();
                    
                    Double rate = 1.0;
                    if (m != null) {
                        rate = UIContext.get().getRate(m);

                    } else {
                        m = UIContext.get().getSalesCurrency();
                    }
		if (countTotal > 0) {
			cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryExchange(costTotal,rate)).append(" for ").append(countTotal).append(" Items");
		} else {
			cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryExchange(costTotal,rate));
		}
           	      // The placeholders are positional. The symbol is placed directly before the
           	      // converted amount, followed by the count in brackets.
           	      String message = L.say("#1#2 (#3 Qtys) ", m.getSymbol(), CommonMathsUtil.formatToOrdinaryExchange(costTotal,rate),
            CommonDataUtils.doubleForDisplay(countTotal)
        );
                       String message2 = L.say("Sales ID: #1",  salesShoppingCartModel.getCurrentSalesSessionId()
            );
		// Label text is wrapped in HTML so Swing renders the padding.
		outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">"+message+"</p></html>");
			cartInfoLabel.setText("<html><p style=\"padding:5px;\">"+message2+"</p></html>");

	}
    }
