/*
 * Provides a Swing panel where an auditor enters updated stock counts for an audit session,
 * follows the session's progress and can post the counted results to inventory. After
 * construction, setInventoryModel must be called: it stores the session id, user and count-table
 * model, builds the tabs, wires the toolbar, quick search and save/load buttons, and then computes
 * progress. The panel listens to the count-table model, so each change to that model recomputes
 * the progress labels and, when the store has items, reloads the per-user work-done table. Closing
 * an audit runs CloseAuditForSession through the dialog manager. That step asks for confirmation
 * twice, applies AutoAuditStockByValueOperation, takes the next session id from a counter and
 * shows a summary report.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.OperationProgressMessageNotifier;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.SaveHarmonyObjectAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.ToolBarMenuBuilder;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.AuditDetailForSessionInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.InventoryTableModelEngine;
import com.daldevex.salespoint.inventory.AutoAuditStockByValueOperation;
import com.daldevex.salespoint.operations.audit.CountCurrentAuditProgress;
import com.daldevex.salespoint.operations.audit.ListAuditItemsRecordByUserOperation;
import com.daldevex.salespoint.operations.audit.ListAuditItemsRecordOperation;
import com.daldevex.salespoint.operations.shopitems.CountShopItemsOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchTweakRegistry;

import ha.lang.L;

import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Acts as the data-capturing component that hands back the count table's current items, and as the
 * listener that keeps the progress figures in step with that table.
 */
public class InventoryAuditGridPanel extends Theme_F9F9F9_HarmonyPanel implements
		DataCapturingComponent<List<ShopItemView>>, TableModelListener {

	/**
	 * Count-update model supplied by the caller; stays null until setInventoryModel runs, and
	 * inputAfterSubmit, the quick search and the save/load buttons all depend on it.
	 */
	private GenericInventoryTableModel tmodel;
	/**
	 * Wraps auditMenuBar; actions added through it become toolbar entries in the order they are
	 * added.
	 */
	private ToolBarMenuBuilder builder;
	private InventoryQuickSearchFieldAction quicksearchAction;
	/**
	 * Session shared with ReloadMyWork and computeProgressStats; set once in setInventoryModel and
	 * not updated when a close allocates a new session.
	 */
	private String sessionid;
	private UserKeys user;
	/**
	 * Work-done tab, replaced with a freshly loaded model by computeProgressStats, ReloadMyWork
	 * and the close action; null until setInventoryModel creates it.
	 */
	private TableReportPlainPanel workDoneTable;
	private TableReportPlainPanel auditTableArea;

	/** Creates new form InventoryAuditGridPanel */
	public InventoryAuditGridPanel() {
		// initComponents must run first because the toolbar builder below wraps auditMenuBar,
		// which initComponents creates.
		initComponents();
		builder = new ToolBarMenuBuilder(auditMenuBar);
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		// Runs for every event the count-table model fires, so each edit triggers the count
		// operations again on the thread that fired the event.
		computeProgressStats();
	}


	/**
	 * Call this once per panel: each call adds three more tabs, another listener on tmodel and
	 * three more toolbar actions. Fields are assigned first because the listener and the actions
	 * below read sessionid and user.
	 */
	public void setInventoryModel(String sessionid, UserKeys user,
			GenericInventoryTableModel tmodel, InventoryTableModelEngine imoddel) {
		this.tmodel = tmodel;
		this.user = user;
		this.sessionid = sessionid;
		// The engine goes onto the caller's model, which is then shared by the count tab, the
		// quick search and the save/load buttons.
		tmodel.setInventoryModelEngine(imoddel);
		
		auditTableArea = new TableReportPlainPanel(tmodel, true, false);
		// The title text carries a "#1" marker, and the user's full name is passed as the extra
		// argument; the work-done title below follows the same pattern.
		auditTableArea.setTableTitle(L.say(
				"Current Auditor #1. Use this window to provide updated count on these items", user.getFullname()));
		auditInfoTabPanel.addTab("Count Update Table", auditTableArea);

		// now the rest
		this.tmodel.addTableModelListener(this);

		// Second model listing this user's audit records for the session. The same three-step
		// construction (operation, model, session engine) appears again in computeProgressStats,
		// ReloadMyWork and ScanStockAndCloseAuditAction.
		ListAuditItemsRecordByUserOperation listwaste = new ListAuditItemsRecordByUserOperation(
				sessionid, user);
		GenericInventoryTableModel model = new GenericInventoryTableModel((AbstractReadListOperation) listwaste);
		model.setInventoryModelEngine(new AuditDetailForSessionInventoryModelEngine(sessionid));
		workDoneTable = new TableReportPlainPanel(model, true, false);

		workDoneTable.setTableTitle(L.say("Work done so far by user #1", user.getFullname()));

		auditInfoTabPanel.addTab("Items in Audit", workDoneTable);
		// The Summary tab reuses tGrayThemeSimplePanel2 from initComponents, which holds the
		// counters, the remarks field and the approval check box read by the close action.
		auditInfoTabPanel.addTab("Summary", tGrayThemeSimplePanel2);
		

		sessionIdLabel.setText(sessionid);
		builder.addAction(new SearchAndAddInventory(tmodel));
		// The close action copies the current sessionid. A new id allocated later by
		// CloseAuditForSession is written only to HADataBinder and that plug's own field, not here
		// or to this panel.
		builder.addAction(new ScanStockAndCloseAuditAction(user, sessionid));
		builder.addAction(new ReloadMyWork(tmodel));

		InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry
				.get();
		// The search tweak is picked by the "inventory.search.system" setting and falls back to
		// "default" when the setting is absent.
		String tweaksettings = HADataBinder.get("inventory.search.system",
				"default");
		InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);

		// Bound to the same tmodel, so search results land in the count-update table rather than
		// the work-done table.
		quicksearchAction = new InventoryQuickSearchFieldAction(tmodel,
				tweakops);
		quicksearchAction
				.setDisplayAllResults(true);
		quicksearchAction.setiSearchField(iSearchField);
		// Searches are scoped to the store's data exchange id taken from the licence.
		quicksearchAction.setStoreId(UIContext.get().getLicense()
				.getDataExId());
		iSearchField.setAction(quicksearchAction);
		
		// tmodel is passed in both argument positions. setAction copies the action's name and icon
		// onto the button, so the icon has to be set again afterwards or the button could be left
		// without one.
		saveTableButton.setAction(new SaveHarmonyObjectAction<>(
				tmodel, tmodel));
		saveTableButton.setIcon(ImageResources.get().findIcon("save16.png"));
		loadTableButton
				.setAction(new SaveHarmonyObjectAction.LoadSavedHarmonyDataAction<>(
						tmodel, tmodel));
		loadTableButton.setIcon(ImageResources.get().findIcon("load16.png"));
		
		// computeProgressStats runs last, once workDoneTable exists and the labels are wired, so
		// the first display matches the stored state.
		buildProgressReport();
		computeProgressStats();
		
	}
	
	/**
	 * compute progress stats
	 */
	private void computeProgressStats(){
		
		// Counts the store's available shop items. All later statistics run only when this count
		// is positive, so tCount is never zero when used as a divisor.
		String code = UIContext.get().getStoreDataExchangeId();
		CountShopItemsOperation.CountShopItemsAvaialableOperation count = new CountShopItemsOperation.
			CountShopItemsAvaialableOperation(code);
		Long tCount = count.operate();
		numberItemsAvailablerLabel.setText(CommonDataUtils.formatByGrouping(tCount));
		
		if (tCount > 0){
			// Session-wide count of treated items across all auditors, unlike the per-user count
			// below.
			CountCurrentAuditProgress progress = new CountCurrentAuditProgress(sessionid);
			Long tProg = progress.operate();
			numberTreatedByLabel.setText(CommonDataUtils.formatByGrouping(tProg));

			// compute progress
			Double rate = (tProg.doubleValue() / tCount.doubleValue());
			System.out.println("Rate: " + rate + ", tCount: " + tCount + " , progress: " + tProg);
			// Overall progress only. The text is replaced below when at least one item has been
			// treated, so this version is what remains visible when tProg is zero.
			jLabel5.setText("Overall Progress: " +
					CommonDataUtils.makeMorePrecise(
							CommonMathsUtil.multiplyAsDouble(100L, rate)) + "%");
			
			// Items this user has recorded in the session; used for the contribution share.
			ListAuditItemsRecordByUserOperation.CountDone mineprog = new 
					ListAuditItemsRecordByUserOperation.CountDone(sessionid, user);
			Long tUserProg = mineprog.operate();
			
			numberItemsAvailablerLabel.setText(CommonDataUtils.formatByGrouping(tCount));
			numberTreatedByUserLabel.setText(CommonDataUtils.formatByGrouping(tUserProg));
			
			// compute contribution
			if (tProg > 0){
				Double contribRate = (tUserProg.doubleValue() / tProg.doubleValue());
				// Formats overall progress with doubleForDisplay and the contribution with
				// makeMorePrecise, so the two percentages may show different precision.
				jLabel5.setText("Overall Progress: " + 
						CommonDataUtils.doubleForDisplay(
								CommonMathsUtil.multiplyAsDouble(100L, rate)) +
								"%. My Contribution: " 
						+ CommonDataUtils.makeMorePrecise(
								CommonMathsUtil.multiplyAsDouble(100L, contribRate)) + "%");
			}
			
			// A new model is built on every call, so the work-done tab is reloaded from its source
			// after each change to the count table.
			ListAuditItemsRecordByUserOperation listwaste = new ListAuditItemsRecordByUserOperation(
					sessionid, user);
			GenericInventoryTableModel model = new GenericInventoryTableModel(
					(AbstractReadListOperation) listwaste);
			model.setInventoryModelEngine(new AuditDetailForSessionInventoryModelEngine(sessionid));
			// Covers calls made before setInventoryModel has created the work-done table, such as
			// a table event fired between registering the listener and building that table.
			if (workDoneTable != null){
				workDoneTable.updateModel(model, true, false);
			}
		}//end of if
		
		
		// Runs whether or not the store has items, returning focus to the search field after every
		// recompute.
		iSearchField.requestFocus();
	}

	public void buildProgressReport() {

	}

	/**
	 * The builder exists from construction, so extra toolbar actions can be added before or after
	 * setInventoryModel.
	 */
	public void addActions(HAExtendedUIPluginAction actions) {
		builder.addAction(actions);
	}
	
	
	/**
	 * Toolbar action that opens an item picker, waits for the user's choice and appends the chosen
	 * items to the count-update table.
	 */
	public final class SearchAndAddInventory extends HAExtendedUIPluginAction {

		private GenericInventoryTableModel tmodel;

		public SearchAndAddInventory(GenericInventoryTableModel model) {
			super("Add More Items To List...", "search16.png");
			tmodel = model;
			// Marked as long running so the dialog manager treats the picker round trip as a
			// longer process.
			setLongRunningProcess(true);
			
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
			// The unchecked cast relies on the picker returning a list of ShopItemView; a null
			// result leaves the table unchanged.
			List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick,
					900, 450);
			Global.log(this, viewList);
			if (viewList != null){
				tmodel.addItemsToList(viewList);
			}
		}
	}

	/**
	 * Reloads this user's recorded audit rows into the work-done tab and points the count-update
	 * table at the same source.
	 */
	private final class ReloadMyWork extends HAExtendedUIPluginAction {

		private GenericInventoryTableModel tmodel;

		public ReloadMyWork(GenericInventoryTableModel tmodel) {
			super("Reload Stock in Audit...", "search16.png");
			this.tmodel = tmodel;
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {

			ListAuditItemsRecordByUserOperation listwaste = new ListAuditItemsRecordByUserOperation(
					sessionid, user);
			GenericInventoryTableModel model = new GenericInventoryTableModel(
					(AbstractReadListOperation) listwaste);
			model.setInventoryModelEngine(new AuditDetailForSessionInventoryModelEngine(sessionid));

			// No null check is needed because this action is only created in setInventoryModel,
			// after workDoneTable has been built.
			workDoneTable.updateModel(model, true, false);
			// The count table is switched to this user's stored records, replacing whatever
			// operation fed it before, for example search results.
			tmodel.setOperation((AbstractReadListOperation) listwaste);
		}
	}

	/** Supervised closing operation */
	public static final class CloseAuditForSession extends
			AbstractSpikeActivityPlug implements OperationProgressMessageNotifier{

		/**
		 * Starts as the session being closed and is reassigned to the newly allocated session id
		 * once the audit succeeds.
		 */
		private String sessionid;
		private NiceDialogInteractionManager ops;
		/**
		 * The user who closes the session, which may differ from the auditor who counted the
		 * items.
		 */
		private UserKeys user; // user closing (could be admin)

		/**
		 * The session id is also handed to the superclass, which receives it as the plug's
		 * identifying value.
		 */
		public CloseAuditForSession(String sessionid,
				NiceDialogInteractionManager ops, UserKeys user) {
			super(sessionid);
			this.sessionid = sessionid;
			this.ops = ops;
			this.user = user;
		}

		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col)
				throws Exception {
			// Marks the plug as started and sets its message before the first prompt, so the
			// executor shows activity while waiting for the user.
			setStarted(true);
			setMessage("Posting audit to inventory and adjusting stock...");
			// Lists every auditor's records for the session, not only this user's. The list is
			// read only after the first confirmation.
			ListAuditItemsRecordOperation listwaste = new ListAuditItemsRecordOperation(
					sessionid);
			// First confirmation. Declining skips all work and goes straight to setComplete.
			boolean flush = ops
					.askBeforeContinue(
							"Flush results for audit session "
									+ sessionid
									+ ". This will adjust your inventory levels. Sales should be stopped at this time",
							"Yes, Update All", "No Cancel");
			if (flush) {
				// All recorded items for the session are read once here and passed unchanged to
				// the audit operation and the item count in the report.
				List<ShopItemView> allItems = listwaste
						.operate();
				// confirm once more before running the main audit operation
				boolean ok = ops
						.askBeforeContinue(
								L.say("Are You Sure You Want To Proceed? This Will Alter The Current Stock Qty State, It Cannot Be Undone", ""),
										L.say("Proceed", ""), 
										L.say("Cancel", ""));
				// Second, explicit confirmation. Declining still ends with setComplete, leaving
				// stock and the session setting untouched.
				if (ok) {

					// The creation date of the current session setting is read before the setting
					// is overwritten below.
					Date sessionidDate = HADataBinder.getDateCreated("inventory.session.audit");
					AutoAuditStockByValueOperation auditall = new AutoAuditStockByValueOperation(
							allItems, user, sessionid, sessionidDate);
					// Progress from the audit operation arrives through putMessage and drives this
					// plug's progress indexes.
					auditall.setNotifier(this);
					// consume all work
					boolean audit = auditall.operate();
					if (audit) {
						//unset session
						HADataBinder.set("inventory.session.audit", "");
						// allocate the next session number
						AtomicDataCounterOperation counter = new AtomicDataCounterOperation(
								"AUDITSESSION");
						AtomicRecordCounter coun = counter
								.operate();
						Long sessId = coun.getCountSequence();
						// Left-pads the sequence to nine characters with zeros. Example: sequence
						// 42 becomes "000000042".
						sessionid = CommonDataUtils.padBefore("" + sessId, 9,
								'0');
						//set new session
						HADataBinder.set("inventory.session.audit", sessionid);
						

						// state result
						DataLayoutModel dataLay = new DataLayoutModel(true);
						dataLay.addNumberInfo("Total Items Audited Processed", allItems.size());
						// Total counted is shelf plus warehouse, added as doubles. Example: 120.0
						// on shelf and 30.0 in store give 150.0.
						dataLay.addNumberInfo("Total Counted", auditall.getTotalShelf().doubleValue() + auditall
								.getTotalStore().doubleValue());
						dataLay.addNumberInfo("Total Counted on Shelf", auditall.getTotalShelf());
						dataLay.addNumberInfo("Total Counted in Warehouse", auditall
								.getTotalStore());
						dataLay.addNumberInfo("Total Excess", auditall
								.getTotalExcess());
						dataLay.addNumberInfo("Total Shortages", auditall.getTotalShortage());
						dataLay.addNumberInfo("Total Unchanged", auditall.getTotalEven());				
						TableReportPlainPanel tableView = new TableReportPlainPanel(
								dataLay, true, true);
						// The title shows the newly allocated session id, because sessionid was
						// reassigned above.
						tableView.setTableTitle("Report of Audit Session: " + sessionid);
						// Shows the report and waits until the user dismisses it before completing
						// the plug.
						ops.viewDataBeforeContinue(tableView, 1200, 500, true);
					}

				}
			}
			// Reached on every path that does not throw. An exception from the operations
			// propagates out of computeUpdate and skips this call.
			setComplete(true);
		}

		@Override
		public void putMessage(String message, int maxWork, int presWork) {
			// Maps the operation's progress onto the plug, always starting at zero. Example:
			// maxWork 200 and presWork 50 show a quarter done.
			System.out.println("Max: " + maxWork + ", Present: " + presWork + " ---- " + message);
			setProcessCurrentIndex(presWork);
			setProcessTotalIndex(maxWork);
			setProcessStartIndex(0L);
			setMessage(message);
		}
		
		@Override
		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("knob_green16.png");
		}

	}

	/**
	 * The UIRole annotation names the admin, accounts and manager key types and the
	 * "ADMIN_can_audit_stock" role key for this action.
	 */
	@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY,
			KeyType.MANAGER_KEY }, roleKeys = { "ADMIN_can_audit_stock" })
	public final class ScanStockAndCloseAuditAction extends
			HAExtendedUIPluginAction {

		// Copies taken when the action is built in setInventoryModel; they are not refreshed
		// afterwards.
		private UserKeys user;
		private String sessionid;

		public ScanStockAndCloseAuditAction(UserKeys user, String sessionid) {
			super("Save Final and Adjust Inventory", "knob_green16.png");
			this.user = user;
			this.sessionid = sessionid;
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {

			// The remarks are logged before the approval check, so they are recorded even when the
			// close is refused.
			logUserAction(remarksField.getText());

			// The Summary tab's confirmation box must be ticked before the close process runs.
			if (approveCheck.isSelected()) {

				ops.runProcessAndClose(
						new CloseAuditForSession(sessionid, ops, user), true);

				// Rebuilds the work-done model from this action's session id and user, so the tab
				// reflects the records after the close process.
				final GenericInventoryTableModel model = new GenericInventoryTableModel(
						(AbstractReadListOperation) new ListAuditItemsRecordByUserOperation(sessionid, user));
				// update model for workDoneTable
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						model.setInventoryModelEngine(new AuditDetailForSessionInventoryModelEngine(sessionid));
						workDoneTable.updateModel(model, true, false);
					}
				});
			}// end of if
			else {
				// Without the tick, the user is only told to confirm; nothing is posted.
				ops.notifyAndContinue(L.say("Please confirm audit by checking the confirmation box", ""));
			}
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		// All widgets are created before any layout code, because the group layouts below refer to
		// every one of them.
		saveTableButton = new javax.swing.JButton();
		loadTableButton = new javax.swing.JButton();
		tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
		remarksField = new com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField();
		jLabel3 = new javax.swing.JLabel();
		jLabel4 = new javax.swing.JLabel();
		sessionIdLabel = new javax.swing.JLabel();
		numberTreatedByUserLabel = new javax.swing.JLabel();
		jLabel6 = new javax.swing.JLabel();
		numberTreatedByLabel = new javax.swing.JLabel();
		jLabel7 = new javax.swing.JLabel();
		numberItemsAvailablerLabel = new javax.swing.JLabel();
		jLabel8 = new javax.swing.JLabel();
		approveCheck = new javax.swing.JCheckBox();
		tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
		jLabel1 = new javax.swing.JLabel();
		auditMenuBar = new javax.swing.JToolBar();
		iSearchField = new com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField();
		jLabel2 = new javax.swing.JLabel();
		auditInfoTabPanel = new javax.swing.JTabbedPane();
		jLabel5 = new javax.swing.JLabel();

		saveTableButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		// This resource icon is later replaced by setInventoryModel, which sets the icon again
		// after installing the save action.
		saveTableButton.setIcon(new javax.swing.ImageIcon(getClass()
				.getResource(
						"/com/daldevex/harmony/resources/images/files/save16.png")));
		saveTableButton.setText("Save Table");
		saveTableButton.setFocusable(false);
		saveTableButton.setOpaque(false);
		// This listener stays registered when setInventoryModel later installs an action, so both
		// run on click.
		saveTableButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						saveTableButtonActionPerformed(evt);
					}
				});

		loadTableButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		loadTableButton.setIcon(new javax.swing.ImageIcon(getClass()
				.getResource(
						"/com/daldevex/harmony/resources/images/files/load16.png")));
		loadTableButton.setText("Load Data");
		loadTableButton.setFocusable(false);
		loadTableButton.setOpaque(false);
		loadTableButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						loadTableButtonActionPerformed(evt);
					}
				});

		// Disabling focus traversal keys delivers Tab presses to the field instead of moving
		// focus.
		iSearchField.setFocusTraversalKeysEnabled(false);

		remarksField.setBorder(javax.swing.BorderFactory
				.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		// Both this field and iSearchField register 's' as their focus accelerator.
		remarksField.setFocusAccelerator('s');
		remarksField.setFont(UIFonts.get("SEGOE_UI_1_13"));
		remarksField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				remarksFieldFocusLost(evt);
			}
		});
		remarksField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				remarksFieldActionPerformed(evt);
			}
		});

		jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
		jLabel3.setText("Remarks");

		jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
		jLabel4.setText("Session No");

		sessionIdLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
		sessionIdLabel.setText("Session No");

		numberTreatedByUserLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
		numberTreatedByUserLabel.setText("0");

		jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
		jLabel6.setText("Total Items Treated by User");

		numberTreatedByLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
		numberTreatedByLabel.setText("0");

		jLabel7.setFont(UIFonts.get("SEGOE_UI_0_11"));
		jLabel7.setText("Total Items Treated Globally");

		numberItemsAvailablerLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
		numberItemsAvailablerLabel.setText("0");

		jLabel8.setFont(UIFonts.get("SEGOE_UI_0_11"));
		jLabel8.setText("Total Available Product Items");

		approveCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
		approveCheck
				.setText("I confirm that I have counted and audited the above stock items and approve of the stated changes");
		approveCheck.setOpaque(false);

		// Summary tab layout: label and value pairs stacked vertically, with a stretchable gap
		// pushing the remarks field and approval box to the bottom.
		javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(
				tGrayThemeSimplePanel2);
		tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
		tGrayThemeSimplePanel2Layout
				.setHorizontalGroup(tGrayThemeSimplePanel2Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(tGrayThemeSimplePanel2Layout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(tGrayThemeSimplePanel2Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(approveCheck,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												688, Short.MAX_VALUE)
										.addGroup(tGrayThemeSimplePanel2Layout
												.createSequentialGroup()
												.addGroup(tGrayThemeSimplePanel2Layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(jLabel3,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																77,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(remarksField,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																282,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel4,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																77,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(sessionIdLabel,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																165,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(numberTreatedByUserLabel,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																165,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel6,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																197,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(numberTreatedByLabel,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																165,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel7,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																197,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(numberItemsAvailablerLabel,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																165,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel8,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																197,
																javax.swing.GroupLayout.PREFERRED_SIZE))
												.addGap(0, 0, Short.MAX_VALUE)))
								.addContainerGap()));
		tGrayThemeSimplePanel2Layout
				.setVerticalGroup(tGrayThemeSimplePanel2Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
								tGrayThemeSimplePanel2Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(jLabel4)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(sessionIdLabel)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel6)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(numberTreatedByUserLabel)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel7)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(numberTreatedByLabel)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel8)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(numberItemsAvailablerLabel)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED,
												105, Short.MAX_VALUE)
										.addComponent(jLabel3)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(remarksField,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												22,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(approveCheck).addContainerGap()));

		// Panel theme settings from the themed superclass, applied before the header panel is
		// built.
		setApplyTranspenrencyPanel(false);
		setIgnoreAutoComponentSettings(true);
		setThemeKey("FFFFFF");

		tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory
				.createEmptyBorder(10, 10, 11, 10));

		jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
		jLabel1.setIcon(new javax.swing.ImageIcon(getClass()
				.getResource(
						"/com/daldevex/harmony/resources/images/files/audit32.png")));
		// Header title; computeProgressStats writes the progress text to jLabel5 on the search
		// row, not to this label.
		jLabel1.setText("Inventory Audit Management");

		auditMenuBar.setFloatable(false);
		auditMenuBar.setOpaque(false);

		iSearchField.setFocusTraversalKeysEnabled(false);

		iSearchField.setBorder(javax.swing.BorderFactory
				.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		iSearchField.setFocusAccelerator('s');
		iSearchField.setFont(UIFonts.get("SEGOE_UI_1_13"));
		iSearchField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				iSearchFieldFocusLost(evt);
			}
		});
		iSearchField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				iSearchFieldActionPerformed(evt);
			}
		});

		jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
		jLabel2.setText("Search ");

		auditInfoTabPanel.setFont(UIFonts.get("SEGOE_UI_0_11"));

		jLabel5.setFont(UIFonts.get("SEGOE_UI_1_11"));
		jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel5.setText("Overall Progress: 0%");

		// Header panel layout: title, then toolbar, then the search row with the right-aligned
		// progress label, and the tab pane filling the rest.
		javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(
				tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout
				.setHorizontalGroup(tGrayThemeSimplePanel1Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
								tGrayThemeSimplePanel1Layout
										.createSequentialGroup()
										.addGroup(tGrayThemeSimplePanel1Layout
												.createParallelGroup(
														javax.swing.GroupLayout.Alignment.LEADING)
												.addGroup(tGrayThemeSimplePanel1Layout
														.createSequentialGroup()
														.addContainerGap()
														.addComponent(auditMenuBar,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
												.addGroup(tGrayThemeSimplePanel1Layout
														.createSequentialGroup()
														.addComponent(jLabel2,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																47,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(
																javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(iSearchField,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																299,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(
																javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(jLabel5,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
												.addComponent(jLabel1,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE))
										.addContainerGap())
						.addComponent(auditInfoTabPanel));
		tGrayThemeSimplePanel1Layout
				.setVerticalGroup(tGrayThemeSimplePanel1Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(tGrayThemeSimplePanel1Layout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(jLabel1)
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(auditMenuBar,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										24,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(tGrayThemeSimplePanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(jLabel2,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												24,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(jLabel5,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												20,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(iSearchField,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												23,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(auditInfoTabPanel)));

		// The outer layout stretches the header panel over the whole component in both directions.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(
				this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 729,
				Short.MAX_VALUE).addGroup(
				layout.createParallelGroup(
						javax.swing.GroupLayout.Alignment.LEADING).addComponent(
						tGrayThemeSimplePanel1,
						javax.swing.GroupLayout.Alignment.TRAILING,
						javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 508,
				Short.MAX_VALUE).addGroup(
				layout.createParallelGroup(
						javax.swing.GroupLayout.Alignment.LEADING).addComponent(
						tGrayThemeSimplePanel1,
						javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)));
	}

	/**
	 * Search behaviour comes from quicksearchAction, installed with setAction in
	 * setInventoryModel, not from this handler.
	 */
	private void iSearchFieldActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void iSearchFieldFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void saveTableButtonActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void loadTableButtonActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void remarksFieldActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void remarksFieldFocusLost(java.awt.event.FocusEvent evt) {
	}

	// Variables declaration
	private javax.swing.JCheckBox approveCheck;
	/**
	 * Holds the count, work-done and summary tabs added in setInventoryModel.
	 */
	private javax.swing.JTabbedPane auditInfoTabPanel;
	private javax.swing.JToolBar auditMenuBar;
	private com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField iSearchField;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	/**
	 * Progress label rewritten by computeProgressStats with overall progress and, when available,
	 * the user's contribution.
	 */
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JButton loadTableButton;
	/**
	 * Shows the grouped count of available store items.
	 */
	private javax.swing.JLabel numberItemsAvailablerLabel;
	private javax.swing.JLabel numberTreatedByLabel;
	/**
	 * Shows the grouped count of items this user has recorded in the session.
	 */
	private javax.swing.JLabel numberTreatedByUserLabel;
	private com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField remarksField;
	private javax.swing.JButton saveTableButton;
	/**
	 * Shows the session id passed to setInventoryModel; it is not updated when a close allocates a
	 * new session.
	 */
	private javax.swing.JLabel sessionIdLabel;
	private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
	// End of variables declaration

	@Override
	public List<ShopItemView> inputAfterSubmit() {
		// Requires setInventoryModel to have run, since tmodel is null before that.
		return tmodel.getCurrentItemList();
	}

	public String getRemarks() {
		// The same remarks text the close action logs before checking the approval box.
		return remarksField.getText();
	}

	@Override
	public void resetPanel() {

	}

	@Override
	public void initResources(List<ShopItemView> initModel) {

	}
}
