/*
 * Configures a customer table: it draws each customer row, builds the global and per-row menu
 * actions, and reacts to double clicks and customer update signals. Two flags pick the mode. With
 * dontOpenDetails off the table browses and opens profile panels. With it on and
 * multipleSelectionMode off, choosing a row stores selectedCustomer and closes enclosingParent.
 * With both on, rows pile up in selectionList, which the cell renderer also highlights.
 * selectedCustomer, selectionList and the single displayPanel are shared by the actions, the
 * double-click handler and the renderer. The flags should be set before getDefaultAppWindow first
 * runs, because the quick panel reads dontOpenDetails only once.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.panels.AbstractHarmonyThemePanel;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.HATableThemeSettings;
import com.daldevex.harmony.plugin.accounts.CustomerAccountTableHAPlugin;
import com.daldevex.harmony.plugin.accounts.SalesLedgerTablePanel;
import com.daldevex.harmony.plugin.customer.CustomerDisplayPanel;
import com.daldevex.harmony.plugin.customer.actions.CreditCustomerAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.spike.QuickBasicSMSPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDateInputField;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultTableDomainObjectHarmonyConfigurer;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerOwingOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerSpendingInfoOperation;
import com.daldevex.salespoint.operations.customer.ListCustomersBirthdayTodayOperation;
import com.daldevex.salespoint.operations.customer.RemoveCustomerOperation;

import ha.lang.L;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

public class CustomerAddressBookTableRenderingConfigurer extends
		DefaultTableDomainObjectHarmonyConfigurer<Customer> {

	/**
	 * Single renderer instances, reused for every cell; each render call loads the row's customer
	 * into them before returning them.
	 */
	private CustomerObjectRenderer renderer;
	private CustomerObjectSelectedRenderer selectedRenderer;
	/**
	 * Set only by the two-argument constructor; when it is null, the profile, sales and credit
	 * actions show their panels through ops instead of fading the main area.
	 */
	private UIPanelManager mainPanelSwitcher;

	/**
	 * Creates the panels and renderers and registers this instance for CUSTOMER_SIGNAL, so later
	 * customer changes redraw the table.
	 */
	public CustomerAddressBookTableRenderingConfigurer(UIPanelManager mainPanelSwitcher,AbstractReadListOperation<Customer> defaultOperation) { 
		super(Customer.class, defaultOperation);
		this.mainPanelSwitcher = mainPanelSwitcher;
		renderer = new CustomerObjectRenderer();
		nullPanel = new PlainThemePanel();
		selectedRenderer = new CustomerObjectSelectedRenderer();
		displayPanel = new CustomerDisplayPanel();
		dontOpenDetails = false;
		UIContext.get().registerPropagationEvent(UIPropagationMode.CUSTOMER_SIGNAL,this);
		contactHeaderInfo = "Customer Contact Database";
	}


	/**
	 * Same setup as the other constructor, except that mainPanelSwitcher stays null.
	 */
	public CustomerAddressBookTableRenderingConfigurer(AbstractReadListOperation<Customer> defaultOperation) {
		super(Customer.class, defaultOperation);
		renderer = new CustomerObjectRenderer();
		nullPanel = new PlainThemePanel();
		selectedRenderer = new CustomerObjectSelectedRenderer();
		displayPanel = new CustomerDisplayPanel();
		dontOpenDetails = false;
		UIContext.get().registerPropagationEvent(UIPropagationMode.CUSTOMER_SIGNAL,this);
		contactHeaderInfo = "Customer Contact Database";
	}

	@Override
	public void onUIEventPropagated(Customer elementId, UIPropagationMode mode) {
		// Only CUSTOMER_SIGNAL triggers a full table redraw; the customer passed in is not used.
		if(mode == UIPropagationMode.CUSTOMER_SIGNAL)
			getTableModel().fireTableDataChanged();
	}

	/**
	 * Field initializers run before the constructor body whatever their position in the file, so
	 * this list exists by the time the constructor finishes. It holds the customers picked in
	 * multi-selection mode.
	 */
	private List <Customer> selectionList = new ArrayList<Customer>();

	private CustomerDisplayPanel displayPanel;

	private CustomerDataListener customerDataSelectionListener;

	private boolean dontOpenDetails;

	/**
	 * The panel that hosts this table during a pick; closing it ends the pick, and the caller then
	 * reads getSelectedCustomer or getSelectionList.
	 */
	private AbstractHarmonyThemePanel enclosingParent;

	private CustomerDetailsQuickAddPanel quickPanel;

	/**
	 * Result of a single pick, written by the select actions, double clicks and touch propagation.
	 */
	private Customer selectedCustomer; 

	private boolean multipleSelectionMode;

	private String contactHeaderInfo;

	/**
	 * Returned for empty cells so the table never gets a null renderer component.
	 */
	private PlainThemePanel nullPanel;

	public CustomerDisplayPanel getDisplayPanel() {
		return displayPanel;
	}

	public CustomerDetailsQuickAddPanel getQuickPanel() { 
		return quickPanel;
	}

	public List <Customer> getSelectionList() {
		return selectionList;
	}

	@Override
	public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(
			Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> goptions, final UIPanelManager activityWinManager,
			TableContextManager<Customer> contextManager) {
		// Builds a fresh map on every call holding one group; the goptions map passed in is not
		// read or merged.
		Map<HAGroupActionMenuKey,List<HAExtendedUIPluginAction>> options = new HashMap<HAGroupActionMenuKey,List<HAExtendedUIPluginAction>>();
		List<HAExtendedUIPluginAction> actions = new ArrayList<HAExtendedUIPluginAction>();

		// Multi-pick controls are listed first and exist only while both flags are on.
		if(dontOpenDetails && multipleSelectionMode) { 

			HAExtendedUIPluginAction<Customer> action = new HAExtendedUIPluginAction<Customer>("Return And Accept Selections") {
				public void performAction(NiceDialogInteractionManager<Customer> ops) {
					if(enclosingParent!=null) { 
						enclosingParent.close();
					}
				}

			};
			actions.add(action);

			HAExtendedUIPluginAction<Customer> selectAll = new HAExtendedUIPluginAction<Customer>("Select All Customers") {
				public void performAction(NiceDialogInteractionManager<Customer> ops) {
					// Appends every row currently loaded in the model, not only the visible ones,
					// without checking what is already in the list.
					selectionList.addAll(getTableModel().getDataList());
				}

			};	
			actions.add(selectAll);


			HAExtendedUIPluginAction<Customer> clearSelections = new HAExtendedUIPluginAction<Customer>("Clear Selections") {
				public void performAction(NiceDialogInteractionManager<Customer> ops) {
					selectionList.clear();
				}

			};	
			actions.add(clearSelections);

			HAExtendedUIPluginAction<Customer> cancelAction = new HAExtendedUIPluginAction<Customer>("Cancel This Whole Action") {
				public void performAction(NiceDialogInteractionManager<Customer> ops) {
					// The list is cleared before closing, so a caller reading getSelectionList
					// after the close sees no selections.
					selectionList.clear();
					if(enclosingParent!=null) { 
						enclosingParent.close();
					}
				}

			};	
			actions.add(cancelAction);

		}

		HAExtendedUIPluginAction<Customer> seaction= new HAExtendedUIPluginAction<Customer>("Open Search Bar") {
			public void performAction(NiceDialogInteractionManager<Customer> ops) {
				// quickPanel is the panel built lazily by getDefaultAppWindow; this action only
				// fades back to it.
				activityWinManager.fadeThruPanels(quickPanel);
			}

		};
		actions.add(seaction);


		HAExtendedUIPluginAction<Customer> listAction= new HAExtendedUIPluginAction<Customer>("List All Customers") {
			public void performAction(NiceDialogInteractionManager<Customer> ops) {
				// Each list action replaces the table contents with its operation's result and
				// then returns the view to the quick panel.
				updateTableModel(new ListCustomerOperation().operate());
				activityWinManager.fadeThruPanels(quickPanel);
			}

		};
		actions.add(listAction);

		HAExtendedUIPluginAction<Customer> listOweMeAction= new HAExtendedUIPluginAction<Customer>("List All Debtors") {
			public void performAction(NiceDialogInteractionManager<Customer> ops) {
				updateTableModel(new ListCustomerOwingOperation().operate());
				activityWinManager.fadeThruPanels(quickPanel);
			}

		};
		actions.add(listOweMeAction);

		HAExtendedUIPluginAction<Customer> listCreditorsAction= new HAExtendedUIPluginAction<Customer>("List All Creditors") {
			public void performAction(NiceDialogInteractionManager<Customer> ops) {
				updateTableModel(new ListCustomerOwingOperation.ListAllCustomersIAmOwingOperation().operate());
				activityWinManager.fadeThruPanels(quickPanel);
			}

		};
		actions.add(listCreditorsAction);

		// Raw types, unlike its siblings, because ops here returns a plain Object from the date
		// prompt, which is cast to Date.
		HAExtendedUIPluginAction listNotVisitedCustomer= new HAExtendedUIPluginAction("List All Customers Not Visited Since...") {
			public void performAction(NiceDialogInteractionManager ops) {
				SimpleDateInputField selectDates = new SimpleDateInputField();
				selectDates.setQuestion("Choose Last Visited Date...");
				Date dd = (Date) ops.takeInputBeforeContinue(selectDates, 400, 340);
				// A cancelled prompt gives null; the table is then left unchanged, but the view
				// still fades back to the quick panel.
				if(dd!=null) { 
					List<Customer> longCusts = new ListCustomerSpendingInfoOperation.ListAllCustomersWithoutCreditEventForDateOperation(dd).operate();
					updateTableModel(longCusts);
				}
				activityWinManager.fadeThruPanels(quickPanel);
			}

		};
		actions.add(listNotVisitedCustomer);

		HAExtendedUIPluginAction<Customer> listBdayAction= new HAExtendedUIPluginAction<Customer>("List All Celebrating Customers") {
			public void performAction(NiceDialogInteractionManager<Customer> ops) {
				updateTableModel(new ListCustomersBirthdayTodayOperation().operate());
				activityWinManager.fadeThruPanels(quickPanel);
			}

		};
		actions.add(listBdayAction);


		HAExtendedUIPluginAction<Customer> smsAll= new HAExtendedUIPluginAction<Customer>("Send SMS To All Customers") {
			public void performAction(NiceDialogInteractionManager<Customer> ops) {
				QuickBasicSMSPanel cWin = new QuickBasicSMSPanel();
				// Sends to the rows currently loaded in the model, meaning whatever the last list
				// action produced, not to selectionList.
				List<Customer> customers = getTableModel().getDataList();
				cWin.setCustomers(customers);
				ops.viewDataBeforeContinue(cWin, 400, 600, false);
			}

		};
		actions.add(smsAll);


		options.put(new HAGroupActionMenuKey("Customer Management Actions","customer24.png"), actions);
		return options;
	}

	public CustomerDataListener getCustomerDataSelectionListener() {
		return customerDataSelectionListener;
	}

	public void setCustomerDataSelectionListener(
			CustomerDataListener customerDataSelectionListener) {
		this.customerDataSelectionListener = customerDataSelectionListener;
	}

	@Override
	public List<HAExtendedUIPluginAction<Customer>> loadContextMenuInfo(
			List<HAExtendedUIPluginAction<Customer>> options,final Customer selected,final UIPanelManager activityWinManager, TableContextManager<Customer> contextManager) {

		// Fires whenever a row's menu is built, before the user picks any action, so listeners
		// hear about every right-clicked customer.
		if(customerDataSelectionListener!=null) {
			customerDataSelectionListener.onCustomerInfo(selected);
		}

		// Single-pick mode returns early with just three actions, leaving out the profile, credit
		// and delete options below.
		if(dontOpenDetails && !multipleSelectionMode) {

			HAExtendedUIPluginAction<Customer> action = new HAExtendedUIPluginAction<Customer>("Select This Customer",selected,"ok32.png") {
				public void performAction(NiceDialogInteractionManager<Customer> ops) {
					selectedCustomer = selected;
					// dontOpenDetails is checked again at click time because its setter may have
					// changed it after the menu was built.
					if(dontOpenDetails && enclosingParent!=null) {
						Global.log(this, selected);
						enclosingParent.close();
					}
				}

			};
			options.add(action);

			HAExtendedUIPluginAction<Customer> updateInfo = new HAExtendedUIPluginAction<Customer>("Update Record",selected,"ok32.png") {
			public void performAction(NiceDialogInteractionManager<Customer> ops) {
				selectedCustomer = selected;
				if(customerDataSelectionListener!=null) {
					customerDataSelectionListener.onCustomerInfo(selected);
				}
			}

			};		
			options.add(updateInfo);

			HAExtendedUIPluginAction<Customer> salesHistory = new HAExtendedUIPluginAction<Customer>("Open Sales History",selected,"sales32.png") {
				public void performAction(NiceDialogInteractionManager<Customer> ops) {
					// With a switcher, building the ledger panel with it is the whole step;
					// without one, the panel is shown through ops at 1100 by 700.
					if(mainPanelSwitcher!=null) {
						new SalesLedgerTablePanel(mainPanelSwitcher, selected);
					}else
					{
						SalesLedgerTablePanel sales = new SalesLedgerTablePanel(null,selected);
						ops.viewDataBeforeContinue(sales, 1100, 700, true);
					}
				}

			};
			options.add(salesHistory);
			
			return options;

		}

		// Multi-pick mode adds one action and then falls through to the full browse set below,
		// unlike single-pick mode.
		if(dontOpenDetails && multipleSelectionMode) {

			HAExtendedUIPluginAction<Customer> addToList = new HAExtendedUIPluginAction<Customer>("Add To Selection",selected,"plusone32.png") {
				public void performAction(NiceDialogInteractionManager<Customer> ops) {
					selectedCustomer = selected;
					selectionList.add(selected);
				}

			};
			options.add(addToList);
		}

		// displayPanel is shared, so it is loaded here for the row whose menu was opened; a later
		// menu or double click loads it with another customer.
		displayPanel.setCustomer(selected); 
		HAExtendedUIPluginAction<Customer> action = new HAExtendedUIPluginAction<Customer>("Open Profile Info",selected,"customer32.png") {
			public void performAction(NiceDialogInteractionManager<Customer> ops) {
				if(mainPanelSwitcher!=null) {
					mainPanelSwitcher.fadeThruPanels(displayPanel);
				}else
				{
					ops.viewDataBeforeContinue(displayPanel, 1000, 700, false);
				}
			}

		};
		options.add(action); 

		HAExtendedUIPluginAction<Customer> salesHistory = new HAExtendedUIPluginAction<Customer>("Open Sales Transaction History",selected,"sales32.png") {
			public void performAction(NiceDialogInteractionManager<Customer> ops) {
				if(mainPanelSwitcher!=null) {
					new SalesLedgerTablePanel(mainPanelSwitcher, selected);
				}else
				{
					SalesLedgerTablePanel sales = new SalesLedgerTablePanel(null,selected);
					ops.viewDataBeforeContinue(sales, 1000, 700, false);
				}
			}

		};
		options.add(salesHistory);
 
		HAExtendedUIPluginAction<Customer> openAttributes = new HAExtendedUIPluginAction<Customer>("Add Attributes",selected,"portfolio32.png") {
			public void performAction(NiceDialogInteractionManager<Customer> ops) {
				CustomerAttributesTablePanel sales = new CustomerAttributesTablePanel();
				sales.setCustomer(selected);
				ops.viewByMouseBeforeContinue(sales, 590, 500, false, true);
			}

		};
		options.add(openAttributes);

		// Crediting is handled by a separate prebuilt action class bound to this customer.
		options.add(new CreditCustomerAction(selected, null));
		
		HAExtendedUIPluginAction<Customer> creditaction = new HAExtendedUIPluginAction<Customer>("Open Credit Report",selected,"cash32.png") {
			public void performAction(NiceDialogInteractionManager<Customer> ops) {
				CustomerCreditReportPanel creditReport = new CustomerCreditReportPanel();
				creditReport.updateCustomer(selected);
						if(mainPanelSwitcher!=null) {
					mainPanelSwitcher.fadeThruPanels(creditReport);
				}else
				{
					ops.viewDataBeforeContinue(creditReport, 1000, 700, false); 
				}
					}

		};
		options.add(creditaction);
 

		HAExtendedUIPluginAction<Customer> accountHistory = new HAExtendedUIPluginAction<Customer>("Open Accounting Logs",selected,"cash32.png") {
			public void performAction(NiceDialogInteractionManager<Customer> ops) {
				// Builds a generic application view on mainPanelSwitcher and hands it an account
				// plugin for the chosen customer; nothing is shown through ops here.
				HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp = new HAGenericApplicationViewComponent<ShopAccountChart>(mainPanelSwitcher);
				shopIncApp.configurePlugin(new CustomerAccountTableHAPlugin(selected));
			}

		};
		options.add(accountHistory);

		HAExtendedUIPluginAction<Customer> moreAction = new HAExtendedUIPluginAction<Customer>("More...",selected,"portfolio32.png") {
			public void performAction(NiceDialogInteractionManager<Customer> ops) {
				// Reloads displayPanel because another row may have replaced its customer since
				// this menu was built.
				displayPanel.setCustomer(selected);
				if(mainPanelSwitcher!=null) {
					mainPanelSwitcher.fadeThruPanels(displayPanel);
				}else
				{
					ops.viewDataBeforeContinue(displayPanel, 1000, 700, false);
				}
				// After the profile, a second view shows the customer's history table, built from
				// the customer's id.
				CustomerHistoryTableModel cmodel = new CustomerHistoryTableModel(selected.getId());
				TableReportPlainPanel ttable = new TableReportPlainPanel(cmodel);
				ops.viewDataBeforeContinue(ttable, 1000, 700, false);
			}

		};
		options.add(moreAction);


		HAExtendedUIPluginAction<Customer> delCust = new HAExtendedUIPluginAction<Customer>("Delete Customer (Only New Records)",selected,"portfolio32.png") {
			public void performAction(NiceDialogInteractionManager<Customer> ops) {
				
				// Nothing is removed unless the user confirms. The row leaves the model only if
				// the remove operation returns true, so a refused delete keeps the row visible.
				boolean delete = ops.askBeforeContinue(L.say("Are You Sure You Want To Delete This Record", ""),L.say("Yes, Delete", ""),L.say("No, Cancel", ""));
				if(delete) { 
					RemoveCustomerOperation removeCust = new RemoveCustomerOperation(selected);
					boolean deleted = removeCust.operate();
					if(deleted) { 
						getTableModel().deleteEntry(selected);
					}
				}
			
				
			}

		};
		options.add(delCust);

		return options;
	}


	public boolean isDontOpenDetails() {
		return dontOpenDetails;
	}

	public void setDontOpenDetails(boolean dontOpenDetails) {
		this.dontOpenDetails = dontOpenDetails;
	}


	public AbstractHarmonyThemePanel getEnclosingParent() {
		return enclosingParent;
	}


	public void setEnclosingParent(
			AbstractHarmonyThemePanel enclosingParent) {
		this.enclosingParent = enclosingParent;
	}

	@Override
	public Fadable getDefaultAppWindow() { 
		// Built on the first call only, with details enabled when dontOpenDetails is off; later
		// changes to that flag don't reach this panel.
		if(quickPanel==null) { 
			quickPanel = new CustomerDetailsQuickAddPanel(this,!dontOpenDetails);
		}
		return quickPanel;
	}


	public Customer getSelectedCustomer() {
		return selectedCustomer;
	}


	public boolean isMultipleSelectionMode() {
		return multipleSelectionMode;
	}


	public void setMultipleSelectionMode(boolean multipleSelectionMode) {
		this.multipleSelectionMode = multipleSelectionMode;
	}


	public void setSelectedCustomer(Customer selectedCustomer) {
		this.selectedCustomer = selectedCustomer;
	}


	@Override
	public void propogateTouchCompatible(Customer selected) { 
		// Per-user setting, false when unset. In touch mode one propagated selection picks the
		// customer and closes the parent, whatever the two mode flags say.
		boolean touch = HADataBinder.getBoolByUser("ui.sales.cartview.touch", Boolean.FALSE);
		if(touch) { 
			this.selectedCustomer = selected;
			if(enclosingParent!=null) {
				enclosingParent.close();
			}
		}
	}
	@Override
	public void onItemDoubleClicked(Customer selected,int r,int c) {
		// Traced cases: with dontOpenDetails on and multi off, the customer is stored, logged and
		// the parent closes. With both on, the customer is appended to selectionList. With
		// dontOpenDetails off, the profile opens in the manager registered as customer_layout,
		// regardless of mainPanelSwitcher.
		this.selectedCustomer = selected;
		if(dontOpenDetails && !multipleSelectionMode && enclosingParent!=null) {
			Global.log(this, selected);
			enclosingParent.close();
		}

		if(dontOpenDetails && multipleSelectionMode) {
			selectionList.add(selected);
		}

		if(!dontOpenDetails) { 
			displayPanel.setCustomer(selected); 
			UIPanelManager.get("customer_layout").fadeThruPanels(displayPanel);
		}

	}

	public String getContactHeaderInfo() {
		return contactHeaderInfo;
	}


	public void setContactHeaderInfo(String contactHeaderInfo) {
		this.contactHeaderInfo = contactHeaderInfo;
	}


	@Override
	public ContextTableModel<Customer> provideTableModel(JTable dataTable) {

		// Set before super builds the model so columns stretch to fill the table width.
		dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS); 

		return 	super.provideTableModel(dataTable);	
	}


	@Override
	public String getTitleInformation() {
		return contactHeaderInfo;
	}


	@Override
	public Component getTableCellRendererComponent(
			DefaultHarmonyRenderingConfigurableTable panel, JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// Null cells get the empty panel. A row is drawn highlighted when the table selects it or
		// when it is in selectionList, so picks stay marked after focus moves. For example, with
		// customer A picked and row B clicked, both A and B use selectedRenderer.
		if(value==null) { 
			return nullPanel;
		}
		if(isSelected || selectionList.contains((Customer)value)) { 
			selectedRenderer.setCustomerObject((Customer)value);

			return selectedRenderer;
		}else { 
			renderer.setCustomerObject((Customer)value,false);
			return renderer;
		}

	} 

	@Override
	public HATableThemeSettings configureThemeSettings(HATableThemeSettings themesetting) {
		HATableThemeSettings settings = super.configureThemeSettings(themesetting);
		// Rows are a fixed 79 pixels, the grid lines are turned off, and the panel colours are
		// given as hex strings without a leading hash.
		settings.setRowHeight(79);
		settings.setMenuTextColor(Color.black);
		settings.setMainPanelThemeColor("F9F9F9");
		settings.setInnerPanelThemeColor("F9F9F9");
		settings.setApplyTranspenrencyPanel(false);
		settings.setMode("flat"); 
		settings.setShowGrid(false);
		settings.setShowHorizontalLines(false);


		return settings;
	}

}
