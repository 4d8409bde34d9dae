/*
 * Defines an abstract Swing action that plugin subclasses fill in through performAction or
 * performBackgroundAction, and that can be attached to menus, popups and key strokes.
 * actionPerformed first asks isUserPermitted, which may prompt for credentials and store a
 * ROLE_OVERRIDE key in UIContext. It then runs the work inline, on a new single-thread executor,
 * or through a long-running dialog, depending on the background, runInAwtThread,
 * longRunningProcess and currentlyInThread flags. Every completion path clears executedBye and
 * ROLE_OVERRIDE. Foreground runs then refresh the related table model and notify the plugin
 * through updateUIResources.
 */
package com.daldevex.harmony.actions;

import com.daldevex.activity.plug.SpikeActivityPlug;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonProcessUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.DebugPlug;
import com.daldevex.harmony.HarmonySecurityManager;
import com.daldevex.harmony.HarmonySecurityManager.PermitIssue;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.HAMAction;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.HAGlobalOptionMenuInfo;
import com.daldevex.harmony.plugin.HarmonyApplicationPlugin;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.QuickAuthUserLoginPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUserLoginPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.login.OpenShopOperation;
import com.daldevex.salespoint.operations.users.AddWorkLogToUserOperation;
import com.daldevex.salespoint.operations.users.RequestRemoteAuthOperation;

import ha.lang.L;

import java.awt.event.ActionEvent;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Generic class that allows the UI to easily describe a plugin that can be
 * plugged into different parts of the system: Right click, modal dialog,
 * background
 */
public abstract class HAExtendedUIPluginAction<T> extends AbstractAction implements Runnable, UIPropagationListener<Object> {

	/**
	 * Marker entry with an empty performAction whose only distinguishing trait is the SEPERATOR
	 * gesture; it carries the default "Take Action..." name.
	 */
	public static final HAExtendedUIPluginAction MENU_SEPERATOR = new HAExtendedUIPluginAction() {

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
		}

		@Override
		public HAGesture getGesture() {
			return HAGesture.SEPERATOR;
		}
	};

	/**
	 * Requires a non-null action name, since it is lowercased directly; for example "Open Shop"
	 * yields "open shop".
	 */
	@Override
	public String getPropagationId() {
		return getActionName().toLowerCase();
	}

	public String getGroupingId() {
		return "GENERAL";
	}
	/**
	 * Shared by every instance; formatValue resets the rounding mode on each call before
	 * formatting.
	 */
	private static DecimalFormat df2 = new DecimalFormat("#.###");

	/**
	 * Whole values print as integers and others are truncated toward zero to three decimals: 5.0
	 * gives "5", and 2.34567 gives "2.345". The argument must be non-null because of the unboxing
	 * in the modulo test.
	 */
	public String formatValue(Double d) {
		df2.setRoundingMode(RoundingMode.DOWN);
		return d % 1 == 0 ? "" + d.intValue() : df2.format(d);
	}

	@Override
	public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {

		if (getLiveDashboardRef() != null) {
			getLiveDashboardRef().refreshBoard();
		}

	}
	/**
	 * Used as the parent of the dialog manager in actionPerformed; when null, dialogs are created
	 * without a parent frame.
	 */
	private JFrame fatherFrame;
	private ModalWindowDialogUI activeWindow;
	/**
	 * Null means the notice text has not been loaded yet; getNoticeLabelCache uses that to decide
	 * whether to start a load.
	 */
	private String noticeLabelCache;

	public JFrame getFatherFrame() {
		return fatherFrame;
	}

	/**
	 * Creates a new top-level menu holding a single item bound to this action. setAction runs
	 * before the text and icon setters because it copies the action's own name and icon onto the
	 * item, so the later calls make the item show appName rather than the action name.
	 */
	public void addToMainMenu(JMenuBar jMenuBar1, String iconRes, String appName, char altKey) {

		JMenu jMenu1 = new JMenu();
		jMenu1.setIcon(ImageResources.get().findIcon(iconRes));
		jMenu1.setText(CommonDataUtils.capitalize2(appName.toLowerCase()));
		jMenuBar1.add(jMenu1);

		final JMenuItem appButton = new JMenuItem();
		appButton.setAction(this);

		jMenu1.add(appButton);
		appButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		appButton.setIcon(ImageResources.get().findIcon(iconRes));
		appButton.setMnemonic(altKey);
		appButton.setText(appName);
		appButton.setFocusable(false);
		appButton.setOpaque(false);
		appButton.setHorizontalAlignment(SwingConstants.LEFT);

		// The component name comes from the action name, not from appName, so lookups by component
		// name stay stable when the displayed label differs.
		appButton.setName(CommonDataUtils.capitalize2(getActionName().toLowerCase()));
	}

	/**
	 * Same construction as addToMainMenu, but into a popup menu and without a mnemonic.
	 */
	public void addToContextMenu(JPopupMenu jMenuBar1, String iconRes, String appName) {

		JMenu jMenu1 = new JMenu();
		jMenu1.setIcon(ImageResources.get().findIcon(iconRes));
		jMenu1.setText(CommonDataUtils.capitalize2(appName.toLowerCase()));
		jMenuBar1.add(jMenu1);

		final JMenuItem appButton = new JMenuItem();
		appButton.setAction(this);

		jMenu1.add(appButton);
		appButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		appButton.setIcon(ImageResources.get().findIcon(iconRes));
		appButton.setText(appName);

		appButton.setFocusable(false);
		appButton.setOpaque(false);
		appButton.setHorizontalAlignment(SwingConstants.LEFT);
		appButton.setName(CommonDataUtils.capitalize2(getActionName().toLowerCase()));
	}

	public void setFatherFrame(JFrame fatherFrame) {
		Global.log(this, "Setting Father Frame for: " + getActionName());
		this.fatherFrame = fatherFrame;
	}

	@Override
	public String toString() {
		return getActionName() != null ? getActionName() : "";
	}

	/**
	 * Default notice text; subclasses override it, and it is evaluated on a background thread by
	 * getNoticeLabelCache.
	 */
	public String getNoticeDataInfo() {
		return "";
	}

	public ModalWindowDialogUI getActiveWindow() {
		return activeWindow;
	}

	public void setActiveWindow(ModalWindowDialogUI activeWindow) {
		this.activeWindow = activeWindow;
	}

	/**
	 * Returns the cached notice text; on first access the text is loaded in a
	 * background thread and an empty string is returned meanwhile.
	 */
	public String getNoticeLabelCache() {
		// Until the first load stores a value, every call sees null and starts another loading
		// thread. If getNoticeDataInfo returns null, the cache stays unset and later calls keep
		// returning "".
		if (noticeLabelCache == null) {
			new Thread(new Runnable() {

				public void run() {
					setNoticeLabelCache(getNoticeDataInfo());
				}
			}).start();
			return "";
		} else {
			return noticeLabelCache;
		}
	}

	public synchronized void setNoticeLabelCache(String noticeLabelCache) {
		this.noticeLabelCache = noticeLabelCache;
	}

	public boolean shouldDisplayToDashboard() {
		return true;
	}

	/**
	 * Builds a stable storage key from the class name; for example, class
	 * com.daldevex.harmony.actions.OpenShop gives "com_daldevex_harmony_actions_openshop".
	 */
	public final String getActionStoreKey() {
		return getClass().getName().toLowerCase().replace(".", "_");
	}

	public Class getRoleAuthorizationClass() {
		return getClass();
	}

	public void openURL(String url) {
		CommonProcessUtils.launchBrowser(url);
	}

	/**
	 * A plugin's lazily loaded model takes precedence, and the stored relatedModel is used only
	 * when no plugin is set.
	 */
	public ContextTableModel<T> getRelatedModel() {
		if (plugin != null) {
			return plugin.lazyLoadDataTableModel();
		} else {
			return this.relatedModel;
		}
	}

	public void setRelatedModel(ContextTableModel<T> relatedModel) {
		this.relatedModel = relatedModel;
	}

	/**
	 * The type test looks at the stored field, while the value returned is whatever
	 * getRelatedModel picks, which is the plugin's model when a plugin is set.
	 */
	public AbstractDataManagementTableModel<T> getAsDataModel() {
		if (relatedModel != null && relatedModel instanceof AbstractDataManagementTableModel) {
			return (AbstractDataManagementTableModel<T>) getRelatedModel();
		} else {
			return null;
		}
	}

	public int getSelectedRow() {
		return this.selectedRow;
	}
	/**
	 * -1 means no row is targeted; updateUIResources then refreshes the whole model instead of
	 * notifying a single row.
	 */
	private int selectedRow = -1;
	private HAGesture gesture;
	private AbstractButton controllingButton;
	private ContextTableModel<T> relatedModel;
	/**
	 * When set, the plugin supplies the table model and receives the gesture callback after
	 * foreground actions.
	 */
	private HarmonyApplicationPlugin<T> plugin;
	private HADataTablePanel<T> dataTable;
	private HAContextDataViewingComponent<T> contextViewPanel;
	private TableContextManager<T> contextManager;
	private HABackgroundProcessPanel backProcessViewer;
	private HAGenericViewControl pluginViewControl;
	/**
	 * Refreshed whenever a propagated UI event reaches onUIEventPropagated.
	 */
	private HAQuickActionSurfacePanel liveDashboardRef;
	private HAExtendedActionResultsListener resultsListener;
	private String actionName;
	private T actionData;

	public HAContextMenuInfo<T> asContextMenuInfo() {
		return new HAContextMenuInfo(this);
	}

	public HAContextMenuInfo<T> asContextMenuInfo(boolean skipRenderWithHTML) {
		HAContextMenuInfo ha = new HAContextMenuInfo(this);
		ha.setSkipHTMLMarkup(skipRenderWithHTML);
		return ha;
	}

	public HAQuickActionSurfacePanel getLiveDashboardRef() {
		return liveDashboardRef;
	}

	public void setLiveDashboardRef(HAQuickActionSurfacePanel liveDashboardRef) {
		this.liveDashboardRef = liveDashboardRef;
	}

	public TableContextManager<T> getContextManager() {
		return contextManager;
	}

	public HAGenericViewControl getPluginViewControl() {
		return pluginViewControl;
	}

	public AbstractButton getControllingButton() {
		return controllingButton;
	}

	public void setControllingButton(AbstractButton controllingButton) {
		this.controllingButton = controllingButton;
	}

	public void setPluginViewControl(HAGenericViewControl pluginViewControl) {
		this.pluginViewControl = pluginViewControl;
	}

	public final void setIconRes(String iconRes) {
		this.iconRes = iconRes;
	}

	/**
	 * -1 means no key-code binding; setUpStrokes checks the string form first and falls back to
	 * this code only when the string is empty.
	 */
	public int getKeyStrokesCode() {
		return -1;
	}

	public String getKeyStrokesCodeStr() {
		return "";
	}

	public int getKeyStrokesModifier() {
		return 1;
	}

	/**
	 * Binds this action to the configured key stroke; the string form takes
	 * precedence over the key code.
	 */
	public void setUpStrokes(JComponent attachedComponent) {
		// WHEN_IN_FOCUSED_WINDOW lets the stroke fire from anywhere in the component's window. The
		// class name is the map key, so two instances of the same class bound on one component
		// replace each other's binding.
		InputMap im = attachedComponent.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap am = attachedComponent.getActionMap();
		if (!(getKeyStrokesCodeStr() == null || getKeyStrokesCodeStr().isEmpty())) {
			im.put(KeyStroke.getKeyStroke(getKeyStrokesCodeStr()), getClass().getName());
			am.put(getClass().getName(), this);
		} else if (getKeyStrokesCode() != -1) {
			im.put(KeyStroke.getKeyStroke(getKeyStrokesCode(), getKeyStrokesModifier()), getClass().getName());
			am.put(getClass().getName(), this);
		}
	}

	public LINType.LINTAccount getPermittedLicenseType() {
		return LINType.LINTAccount.TRIAL;
	}

	public void setContextManager(TableContextManager<T> contextManager) {
		this.contextManager = contextManager;
	}

	public void setPlugin(HarmonyApplicationPlugin<T> plugin) {
		this.plugin = plugin;
	}

	public HAContextDataViewingComponent<T> getContextViewPanel() {
		return contextViewPanel;
	}

	public HarmonyApplicationPlugin<T> getPlugin() {
		return plugin;
	}

	public void setBackProcessManager(HABackgroundProcessPanel backProcessViewer) {
		this.backProcessViewer = backProcessViewer;
	}

	public HABackgroundProcessPanel getBackProcessViewer() {
		return backProcessViewer;
	}

	/**
	 * Silently does nothing when no background process viewer has been attached.
	 */
	public void addProcess(SpikeActivityPlug processPlug) {
		if (backProcessViewer != null) {
			backProcessViewer.addProcessPlug(processPlug);
		}
	}

	public void setContextViewPanel(HAContextDataViewingComponent<T> contextViewPanel) {
		this.contextViewPanel = contextViewPanel;
	}

	public HAGlobalOptionMenuInfo<T> asGlobalOption() {
		return new HAGlobalOptionMenuInfo(this);
	}

	public void setDataTable(HADataTablePanel<T> dataTable) {
		this.dataTable = dataTable;
	}

	/**
	 * A null gesture falls back to DEFAULT, and subclasses such as the separator override the
	 * getter instead.
	 */
	public HAGesture getGesture() {
		if (this.gesture == null) {
			return HAGesture.DEFAULT;
		} else {
			return this.gesture;
		}
	}

	/**
	 * Uses the same default label as the no-argument constructor.
	 */
	public HAExtendedUIPluginAction(T actionData) {
		this("Take Action...", actionData);
	}

	public HAExtendedUIPluginAction(String name, T actionData) {
		super(name);
		this.actionData = actionData;
	}

	/**
	 * Field initializers run after super(name) returns and before the rest of the constructor
	 * body, so the icon set here replaces the "spacer32.png" default.
	 */
	public HAExtendedUIPluginAction(String name, T actionData,
			String iconRes) {
		super(name);
		this.actionData = actionData;
		setIconRes(iconRes);
	}

	public HAExtendedUIPluginAction(HAExtendedActionResultsListener resultsListener, String name
	) {
		super(name);
		this.resultsListener = resultsListener;
	}

	public HAExtendedUIPluginAction(HAExtendedActionResultsListener resultsListener, String name,
			String iconRes) {
		super(name);
		this.resultsListener = resultsListener;
		setIconRes(iconRes);
	}

	public HAExtendedUIPluginAction(String name, ContextTableModel<T> relatedModel
	) {
		super(name);
		this.relatedModel = relatedModel;
	}

	public HAExtendedUIPluginAction(String name, ContextTableModel<T> relatedModel,
			String iconRes) {
		super(name);
		this.relatedModel = relatedModel;
		setIconRes(iconRes);
	}

	public HAExtendedUIPluginAction(String name, ContextTableModel<T> relatedModel,
			int selectedRow) {
		super(name);
		this.relatedModel = relatedModel;
		this.selectedRow = selectedRow;
	}

	/**
	 * No name is passed to the superclass, so getActionName returns null until setActionName is
	 * called; toString covers that case by returning "".
	 */
	public HAExtendedUIPluginAction(ContextTableModel<T> relatedModel
	) {
		this.relatedModel = relatedModel;
	}

	public HAExtendedUIPluginAction() {
		this("Take Action...");
	}

	public T getActionData() {
		return actionData;
	}

	/**
	 * Reads the Swing NAME property rather than the actionName field, so only names set through
	 * the constructors or setActionName are seen here.
	 */
	public String getActionName() {
		return (String) getValue(AbstractAction.NAME);
	}

	public void setActionName(String name) {
		this.actionName = name;
		putValue(AbstractAction.NAME, name);
	}

	/**
	 * Default icon for constructors that take no icon resource.
	 */
	private String iconRes = "spacer32.png";
	private String tooltip;
	private List<T> blockedItems;
	private boolean runInAwtThread;
	private boolean runAsPlug;
	private boolean background;

	public String getIconRes() {
		return iconRes;
	}

	public String getTooltip() {
		return tooltip;
	}

	public HAExtendedActionResultsListener getResultsListener() {
		return resultsListener;
	}

	public void setResultsListener(HAExtendedActionResultsListener resultsListener) {
		this.resultsListener = resultsListener;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public void setActionData(T actionData) {
		this.actionData = actionData;
	}

	/**
	 * Returns a copy, so callers cannot change the stored list through it. setBlockedItems must
	 * have been given a non-null list, because ArrayList's copy constructor rejects null.
	 */
	public List<T> getBlockedItems() {
		return new ArrayList(blockedItems);
	}

	public void setBlockedItems(List<T> blockedItems) {
		this.blockedItems = blockedItems;
	}

	public HAExtendedUIPluginAction(String name) {
		super(name);
	}

	/**
	 * Registers under REMOTE_OBJECT mode; the overload registers under a caller-chosen mode.
	 */
	public final void registerForPropagation() {
		UIContext.get().registerPropagationEvent(UIPropagationMode.REMOTE_OBJECT, this);
	}

	public final void registerForPropagation(UIPropagationMode mode) {
		UIContext.get().registerPropagationEvent(mode, this);
	}

	public HAExtendedUIPluginAction(String name,
			String iconRes) {
		super(name);
		setIconRes(iconRes);
	}

	public HAExtendedUIPluginAction(String name, String iconRes, boolean runInAwtThread) {
		super(name);
		setRunInAwtThread(runInAwtThread);
		setIconRes(iconRes);
	}

	public final boolean isRunInAwtThread() {
		return runInAwtThread;
	}

	public boolean isRunAsPlug() {
		return runAsPlug;
	}

	public boolean isValueNotification() {
		return false;
	}

	public Integer getNotificationNumber() {
		return 0;
	}

	public void setRunAsPlug(boolean runAsPlug) {
		this.runAsPlug = runAsPlug;
	}

	public final void setRunInAwtThread(boolean runInAwtThread) {
		this.runInAwtThread = runInAwtThread;
	}

	public boolean isBackground() {
		return background;
	}

	/**
	 * Records the action synchronously as a WorkLog entry for the executing user, with start and
	 * end both set to now. For example, an action named "Refund" logged with "Granted Lesser
	 * Privilege Access" gets the comments "Refund; Granted Lesser Privilege Access". When no
	 * executing user is available, nothing is logged.
	 */
	public final void logUserAction(String comments) {
		UserKeys ukey = getActionExecutedBy();
		if (ukey == null) {
			return;
		}
		WorkLog userAction = new WorkLog();
		String actionNamess = HAExtendedUIPluginAction.this.getClass().getName();
		userAction.setWorkComments("" + HAExtendedUIPluginAction.this.getActionName() + "; " + comments);
		userAction.setWorkStartTime(new Date());
		userAction.setWorkEndTime(new Date());
		userAction.setWorkLogType("ACTION_EVENT");
		userAction.setWorkId(ukey.getStaffId());
		userAction.setWorkTrackingId(actionNamess.toLowerCase());
		AddWorkLogToUserOperation addLog = new AddWorkLogToUserOperation(userAction, ukey.getId());
		addLog.operate();

	}

	public HADataTablePanel<T> getDataTable() {
		return dataTable;
	}

	public void setBackground(boolean background) {
		this.background = background;
	}

	public UIContext getGlobalContext() {
		return UIContext.get();
	}

	public ShopInfo getShopInfo() {
		return getGlobalContext().loadShopInfo();
	}

	public LINT getLicense() {
		return getGlobalContext().getLicense();
	}

	/**
	 * Marks the instance as already off the caller's thread so that actionPerformed runs the work
	 * inline instead of dispatching it again; the event passed is null. Nothing in this class sets
	 * the flag back to false.
	 */
	public final void run() {
		this.currentlyInThread = true;
		this.actionPerformed(null);
	}

	public final void setExecutedBy(UserKeys executedBy) {
		this.executedBye = executedBy;
	}

	public boolean verifyAdditional(UserKeys user, LINT license) {
		return true;
	}

	public String getActionDisplayInfo() {
		return getActionName();
	}

	public final boolean shouldDisplayBasedOnLicense() {
		return true;
	}

	public boolean canDisplayOnActionBoard() {
		return canDisplayOnActionBoard(getClass());
	}

	/**
	 * Checks permission without prompts, without the ROLE_OVERRIDE key and without
	 * verifyAdditional; only a USER_OK result passes. Both the public check and the permission
	 * query use this action's own class and name.
	 */
	public boolean canDisplayOnActionBoard(Class<?> subject) {
		UserKeys user = UIContext.get().loadCurrentUser();
		LINT license = UIContext.get().getLicense();
		HarmonySecurityManager hsec = new HarmonySecurityManager();
		UIRole uiRole = subject.getAnnotation(UIRole.class);
		if (hsec.isPublic(getClass())) {
			return true;
		} else {
			if (license == null || user == null) {
				return false;
			}
			PermitIssue allowedIssue = hsec.isUserPermitted(getActionName(), getClass(), user, license);
			boolean allowed = allowedIssue == PermitIssue.USER_OK;
			return allowed;
		}
	}

	public final boolean isUserPermitted(UserKeys user, LINT license) {
		return isUserPermitted(user, license, false);
	}

	/**
	 * Decides in this order: public class, missing user or license, license result, HAMAction
	 * bypass, skipDialog shortcut, stored override, then credential prompt; verifyAdditional
	 * applies last to whatever was allowed.
	 */
	public final boolean isUserPermitted(UserKeys user, LINT license, boolean skipDialog) {

		HarmonySecurityManager hsec = new HarmonySecurityManager();
		if (hsec.isPublic(getClass())) {
			return true;
		} else {
			if (license == null || user == null) {
				return false;
			}
			NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
			PermitIssue allowedIssue = hsec.isUserPermitted(getActionName(), getClass(), user, license);
			boolean allowed;
			// NO_LICENSE fails silently, while LICENSE_RESTRICT shows a notice first; every other
			// result is allowed only when it is USER_OK.
			switch (allowedIssue) {
				case NO_LICENSE:
					return false;
				case LICENSE_RESTRICT:
					ops.notifyAndContinue("License Restriction. Please Upgrade");
					return false;
				default:
					allowed = allowedIssue == PermitIssue.USER_OK;
			}

			// HAMAction subclasses pass once the license checks are done, even when the user
			// result was not USER_OK.
			if (this instanceof HAMAction) {
				System.out.println("Allowed due to HAACtion");
				return true;
			}

			// With skipDialog set, no prompt is shown and the override key is not consulted; a
			// USER_OK user still has to pass verifyAdditional.
			if (skipDialog) {
				if (allowed) {
					allowed = verifyAdditional(user, license);
				}
				Global.logStatic(DebugPlug.class, "Allowed by default based on USER_OK");
				return allowed;
			}

			if (!allowed) {
				// An earlier grant stores this class name under ROLE_OVERRIDE; a case-insensitive
				// match lets the action through without prompting again.
				String roleOveride = (String) UIContext.get().openKey("ROLE_OVERRIDE");
				if (roleOveride != null && this.getClass().getName().equalsIgnoreCase(roleOveride)) {
					System.out.println("Allowed due to user override...");
					return true;
				}

				UIRole uiRole = getClass().getAnnotation(UIRole.class);
				Map<String, String> creds = null;

				// A UIRole with role keys selects the quick-authorization panel restricted to the
				// first key. Otherwise the simple login panel is shown, enlarged to 450x400
				// instead of 410x400 when fewer than 7 subscription days remain.
				if (uiRole != null && uiRole.roleKeys().length > 0) {
					String[] roles = uiRole.roleKeys();
					String role1 = roles[0];
					QuickAuthUserLoginPanel quickin = QuickAuthUserLoginPanel.get();
					quickin.setRoles(role1);
					quickin.setMessageAboutAction(getActionName() + ", " + getActionDisplayInfo());
					quickin.updateQuestion(L.say("Please Authorize to access: #1", new String[]{getActionName() + ", " + getActionDisplayInfo()}), null);
					creds = (Map<String, String>) ops.takeInputBeforeContinue(quickin, 400, 350);
				} else {
					SimpleUserLoginPanel loginWin = SimpleUserLoginPanel.get();
					loginWin.setMessageAboutAction(getActionName() + ", " + getActionDisplayInfo());
					loginWin.updateQuestion(L.say("Please Authorize to access: #1", new String[]{getActionName() + ", " + getActionDisplayInfo()}), null);
					if (UIContext.get().getDaysRemainToSubscription() < 7) {
						creds = (Map<String, String>) ops.takeInputBeforeContinue(loginWin, 450, 400);
					} else {
						creds = (Map<String, String>) ops.takeInputBeforeContinue(loginWin, 410, 400);
					}
				}

				// The returned map carries "username", "password" and "remote"; a null map leaves
				// allowed unchanged.
				if (creds != null) {
					String username = creds.get("username");
					System.out.println("User " + username + " detected");
					String password = creds.get("password");
					String remote = creds.get("remote");
					// A remote admin key is granted outright; another remote user is granted only
					// if it is USER_OK for this action. If the remote attempt grants nothing, the
					// same credentials are tried locally below.
					if (Boolean.parseBoolean(remote)) {
						System.out.println("Using remote");
						RequestRemoteAuthOperation.Auth auu = new RequestRemoteAuthOperation.Auth(username, password);
						UserKeys nuser = auu.operate();
						if (nuser != null) {
							Global.log(this, "Override Role Key: " + nuser.getRoleName());
							if (nuser.getRoleName() == KeyType.ADMIN_KEY) {
								UIContext.get().putKey("ROLE_OVERRIDE", getClass().getName());
								setActionExecutedBy(nuser);
								logUserAction("Granted Lesser Privilege Access");
								System.out.println("Allowed because admin remote");
								return true;
							} else {
								allowedIssue = hsec.isUserPermitted(getActionName(), getClass(), nuser, license);
								allowed = allowedIssue == PermitIssue.USER_OK;
								if (allowed) {
									UIContext.get().putKey("ROLE_OVERRIDE", getClass().getName());
									setActionExecutedBy(nuser);
									logUserAction("Granted Lesser Privilege Access");
									System.out.println("Allowed because admin remote");

									return true;
								}
							}
						}
					}
					if (username != null && password != null) {
						// Two empty strings deny immediately without a local login attempt.
						if (username.equalsIgnoreCase("") && password.equalsIgnoreCase("")) {
							return false;
						}
						// A successful grant stores the override key, records the approving user
						// as executor and writes a work log before returning.
						UserKeys key = new OpenShopOperation(username, password).operate();
						if (key != null) {
							Global.log(this, "Override Role Key: " + key.getRoleName());
							if (key.getRoleName() == KeyType.ADMIN_KEY) {
								UIContext.get().putKey("ROLE_OVERRIDE", getClass().getName());
								setActionExecutedBy(key);
								logUserAction("Granted Lesser Privilege Access");
								System.out.println("Allowed because admin");
								return true;
							} else {
								allowedIssue = hsec.isUserPermitted(getActionName(), getClass(), key, license);
								allowed = allowedIssue == PermitIssue.USER_OK;
								// Unlike the admin branch, a local non-admin grant does not return
								// here. It continues to verifyAdditional, which receives the
								// originally supplied user rather than the approving one.
								if (allowed) {
									UIContext.get().putKey("ROLE_OVERRIDE", getClass().getName());
									setActionExecutedBy(key);
									logUserAction("Granted Lesser Privilege Access");
									System.out.println("Allowed because default allows USER_OK");

								}
							}

						}
					}
				}

			}

			if (allowed) {
				allowed = verifyAdditional(user, license);
			}

			if (allowed) {
				System.out.println("Allowed due to fulfilling all credentials...");
			}
			return allowed;
		}
	}

	/**
	 * Falls back lazily to the logged-in user, and the result is kept until actionPerformed resets
	 * the field after the run.
	 */
	public UserKeys getActionExecutedBy() {
		if (executedBye == null) {
			executedBye = UIContext.get().loadCurrentUser();
		}
		return executedBye;
	}

	/**
	 * Prints the previous executor before it is replaced.
	 */
	public void setActionExecutedBy(UserKeys u) {
		System.out.println("Setting approval: " + executedBye);
		executedBye = u;
	}

	public UserKeys getLoggedInUser() {
		return UIContext.get().loadCurrentUser();
	}

	/**
	 * Executed by the action
	 */
	private UserKeys executedBye;
	private Boolean actionSucceeded = Boolean.FALSE;
	private String actionButtonName;
	private boolean longRunningProcess;
	private boolean ignoreAutoRefresh;
	private boolean currentlyInThread;
	private boolean ignoreFullRefresh;

	public Boolean getActionSucceeded() {
		return actionSucceeded;
	}

	/**
	 * Defaults to "Open" when no button name was set.
	 */
	public String getActionButtonName() {
		if (actionButtonName == null) {
			return "Open";
		}
		return actionButtonName;
	}

	public void setActionButtonName(String actionButtonName) {
		this.actionButtonName = actionButtonName;
	}

	public DateDimension getDateDimension(NiceDialogInteractionManager ops) {
		return (DateDimension) ops.takeInputBeforeContinue(new DateRangeInputSelectionForm(), 400, 350);
	}

	public void setActionSucceeded(Boolean actionSucceeded) {
		this.actionSucceeded = actionSucceeded;
	}

	public boolean isLongRunningProcess() {
		return longRunningProcess;
	}

	public void setLongRunningProcess(boolean longRunningProcess) {
		this.longRunningProcess = longRunningProcess;
	}

	public boolean isIgnoreAutoRefresh() {
		return ignoreAutoRefresh;
	}

	public void setIgnoreAutoRefresh(boolean ignoreAutoRefresh) {
		this.ignoreAutoRefresh = ignoreAutoRefresh;
	}

	/**
	 * The permission check always runs first with the current user and license; a refusal shows an
	 * alert and clears any executor set during the prompt.
	 */
	public void actionPerformed(final ActionEvent e) {

		try {
			final UserKeys ukey = UIContext.get().loadCurrentUser();
			final LINT license = UIContext.get().getLicense();

			System.out.println("Action checking for permissions...");
			if (!isUserPermitted(ukey, license)) {
				NiceDialogInteractionManager.alertInfo("You are not authorized to perform this action. Access denied. Please see your Admin!");
				this.executedBye = null;
				return;
			}

			// Background runs go to performBackgroundAction and skip updateUIResources entirely.
			// They run inline when already in a thread or when runInAwtThread is set, and
			// otherwise on a new single-thread executor.
			if (background) {
				if (currentlyInThread) {
					performBackgroundAction();
					this.executedBye = null;
					UIContext.get().removeKey("ROLE_OVERRIDE");
					return;
				} else {
					Runnable work = new Runnable() {
						public void run() {
							performBackgroundAction();
							HAExtendedUIPluginAction.this.executedBye = null;
							UIContext.get().removeKey("ROLE_OVERRIDE");
						}
					};

					if (runInAwtThread) {
						performBackgroundAction();
						this.executedBye = null;
						UIContext.get().removeKey("ROLE_OVERRIDE");
						return;
					} else {
						// Each dispatch creates its own executor, so repeated invocations can run
						// concurrently.
						ExecutorService ex = Executors.newSingleThreadExecutor();
						ex.submit(work);
						return;
					}
				}
			} else {

				Global.log(this, "Parent: " + fatherFrame);

				// The dialog manager is parented to fatherFrame when one was set, so prompts shown
				// by performAction attach to that frame.
				NiceDialogInteractionManager<T> opsUI;
				if (fatherFrame != null) {
					Global.log(this, "Parent #2: " + fatherFrame);
					opsUI = new NiceDialogInteractionManager(fatherFrame);
					Global.log(this, "Parent #3: " + opsUI);
				} else {
					opsUI = new NiceDialogInteractionManager();
				}

				System.out.println("Currently in thread: " + currentlyInThread);

				if (!currentlyInThread) {
					// This task runs off the Swing thread, so the table refresh is posted back
					// with invokeLater. The long-running dialog is completed only after the action
					// and cleanup have finished.
					Runnable work = new Runnable() {
						public void run() {
							HAExtendedUIPluginAction.this.performAction(opsUI);
							HAExtendedUIPluginAction.this.executedBye = null;
							UIContext.get().removeKey("ROLE_OVERRIDE");

							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									updateUIResources();
								}
							});

							if (longRunningProcess) {
								opsUI.complete();
							}
						}
					};

					// Runs entirely on the caller's thread, so updateUIResources is called
					// directly rather than posted.
					if (runInAwtThread) {
						performAction(opsUI);
						this.executedBye = null;
						UIContext.get().removeKey("ROLE_OVERRIDE");
						updateUIResources();
						return;
					} else {
						// A long-running action hands the task to the dialog manager instead of an
						// executor.
						if (longRunningProcess) {
							opsUI.putLongRunningMessage(work);
							return;
						} else {
							ExecutorService ex = Executors.newSingleThreadExecutor();
							ex.submit(work);
							return;
						}
					}
				} else {
					// Already in a thread, as set by run(): the action runs inline, and the
					// refresh is still posted to the Swing thread.
					performAction(opsUI);
					this.executedBye = null;
					UIContext.get().removeKey("ROLE_OVERRIDE");

					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							updateUIResources();
						}
					});

					if (longRunningProcess) {
						opsUI.complete();
					}
				}
			}
		} catch (Exception exx) {
			exx.printStackTrace();
			Global.log(this, exx);
			Global.log(this, "" + exx);
		} finally {
			Global.log(this, "Null user...");
		}
	}

	public boolean isIgnoreFullRefresh() {
		return ignoreFullRefresh;
	}

	public void setIgnoreFullRefresh(boolean ignoreFullRefresh) {
		this.ignoreFullRefresh = ignoreFullRefresh;
	}

	/**
	 * Skipped entirely, plugin callback included, when ignoreAutoRefresh is set. With no selected
	 * row the whole model is refreshed unless ignoreFullRefresh is set; with selectedRow 3, only
	 * an insertion at row 3 is announced.
	 */
	private void updateUIResources() {

		if (ignoreAutoRefresh) {
			return;
		}

		if (this.selectedRow == -1) {
			if (this.relatedModel != null && !ignoreFullRefresh) {
				this.relatedModel.fireTableDataChanged();
			}
		} else {
			if (this.relatedModel != null) {
				this.relatedModel.fireTableRowsInserted(selectedRow, selectedRow);

			}
		}

		// The plugin hears about the gesture only when the stored relatedModel field is non-null;
		// a model obtained only from the plugin does not trigger it.
		if (plugin != null) {
			if (this.relatedModel != null && plugin != null) {
				plugin.onUserInteractionGesture(this.getGesture(), dataTable, contextManager, this.relatedModel);
				return;
			}

		}

	}

	/**
	 * Receives the dialog manager built in actionPerformed and may run off the Swing thread,
	 * depending on the dispatch flags.
	 */
	public abstract void performAction(final NiceDialogInteractionManager<T> ops);

	public void performActionByRest(Object map) {
	}

	/**
	 * Default is a no-op; it is called instead of performAction when the background flag is set.
	 */
	public void performBackgroundAction() {
	}
}
