/*
 * Builds the accounts module's landing surface: a banner that holds a search field above a grid of
 * quick actions, together with the list of accounting actions that the grid shows. configure,
 * reached through loadPanelResources, fills the user's ACCOUNTS action group. Classic accounts get
 * a fuller set and other accounts a VAT-only set, and the group key is then handed to the grid.
 * The panel registers itself as the listener for the grid's resize events and for the search
 * field's focus, action and key events, and each handler forwards only events whose source is the
 * matching component.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.ActionPermissionCheckLinkedList;
import com.daldevex.harmony.actions.HAQuickActionSurfacePanel;
import com.daldevex.harmony.plugin.BusinessDataReportPlugin;
import com.daldevex.harmony.plugin.BusinessDataReportPluginAbstract;
import com.daldevex.harmony.plugin.BusinessDataReportPluginLoadAction;
import com.daldevex.harmony.plugin.accounts.ShopAccountTablePlugin;
import com.daldevex.harmony.plugin.accounts.ShopCapitalHAPlugin;
import com.daldevex.harmony.plugin.accounts.ShopExpenseHAPlugin;
import com.daldevex.harmony.plugin.accounts.ShopExpenseTimelineHAPlugin;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.plugin.accounts.actions.ComputeBusinessRatosAction;
import com.daldevex.harmony.plugin.accounts.actions.CreateOfficeExpensesAction;
import com.daldevex.harmony.plugin.accounts.statements.action.OpenJournalEntriesAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.BannerSurface;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.VendorsManagementHAPlugin;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class AccountsModuleMenuSurfacePanel extends Theme_000000_HarmonyPanel
		implements
			ComponentListener,
			ActionListener,
			FocusListener,
			KeyListener {

	private BannerSurface bannerSurface1;
	private SmallFadeTextField iSearchField1;
	/**
	 * Grid of quick actions; configure passes it the ACCOUNTS key, and its resize events drive
	 * autoUpdateColumnCount.
	 */
	private HAQuickActionSurfacePanel inTable;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel2;

	/**
	 * Creates new form AccountsModuleMenuSurfacePanel
	 */
	public AccountsModuleMenuSurfacePanel() {
		initComponents();
		// Both constructors build the form and then request the ACCOUNTS group; the returned group
		// is not kept, and configure asks for it again.
		UIContext.get().createActionGroupForUser("ACCOUNTS");

	}

	public AccountsModuleMenuSurfacePanel(String titleLabel, String iconRes) {
		initComponents();
		UIContext.get().createActionGroupForUser("ACCOUNTS");
	}

	public void configure() {
		// The group is filled only while it is empty. A group that already holds entries is left
		// alone and inTable is not reconfigured, so a later call, such as another
		// loadPanelResources, adds nothing twice as long as the same group object comes back.
		ActionPermissionCheckLinkedList actionLinks = UIContext.get().createActionGroupForUser("ACCOUNTS");
		if (actionLinks.isEmpty()) {
			// Classic accounts get the office-expenses action, the five plugins from
			// getVitalPlugins and the journal entries action; other accounts get only the VAT
			// report plugin. With the two actions added below, that makes nine entries for classic
			// accounts and three otherwise.
			if (UIContext.get().isClassicAccount()) {
				actionLinks.add(new CreateOfficeExpensesAction());
				actionLinks.addAll(getVitalPlugins());
				actionLinks.add(new OpenJournalEntriesAction());

			} else {
				actionLinks.addAll(getVitalBasicPlugins());
			}
			actionLinks.add(new AddNewBankAction());
			actionLinks.add(new ComputeBusinessRatosAction());
			// The grid is configured only after every addition, and only on the call that filled
			// the group.
			inTable.configure("ACCOUNTS");
		}

	}

	@Override
	public void loadPanelResources() {
		configure();

	}

	/**
	 * Returns a one-entry list holding the VAT payable report. getVitalPlugins builds the same
	 * entry separately, so a change to its title, icon or text must be made in both places.
	 */
	private List<BusinessDataReportPluginLoadAction> getVitalBasicPlugins() {
		List<BusinessDataReportPluginLoadAction> vitalsList = new ArrayList<BusinessDataReportPluginLoadAction>();

		vitalsList.add(BusinessDataReportPluginLoadAction
				.createNew(new BusinessDataReportPluginAbstract<>(L.say("View VAT Reports", ""),
						new ShopAccountTablePlugin(ShopAccountType.VAT_PAYABLE), "tax32.png",
						L.say("VAT reports on every sales transaction can be traced here to assist you in processing your tax payables",
								""),
						"")));
		return vitalsList;
	}

	/**
	 * Builds five report entries in this order: expense records, expense timeline, asset records,
	 * VAT reports and inventory suppliers. Each one wraps a new plugin instance in
	 * BusinessDataReportPluginAbstract with a title, an icon resource and a description, then
	 * turns it into a load action.
	 */
	private List<BusinessDataReportPluginLoadAction> getVitalPlugins() {
		List<BusinessDataReportPluginLoadAction> vitalsList = new ArrayList<BusinessDataReportPluginLoadAction>();

		ShopExpenseHAPlugin expenses = new ShopExpenseHAPlugin();
		BusinessDataReportPlugin expensesReports = new BusinessDataReportPluginAbstract<>(
				L.say("Expense Records", ""), expenses, "expense32.png",
				L.say("Create expense accounts, add expenses and see expense reports", ""), "");
		vitalsList.add(BusinessDataReportPluginLoadAction.createNew(expensesReports));

		// The timeline entry reuses the expense records icon and description, so only its title
		// tells the two apart in the grid.
		ShopExpenseTimelineHAPlugin expenseTimeline = new ShopExpenseTimelineHAPlugin();
		BusinessDataReportPlugin expenseTimelineReports = new BusinessDataReportPluginAbstract<>(
				L.say("Expenses & Budgets 2", ""), expenseTimeline, "expense32.png",
				L.say("Create expense accounts, add expenses and see expense reports", ""), "");
		vitalsList.add(BusinessDataReportPluginLoadAction.createNew(expenseTimelineReports));

		ShopCapitalHAPlugin assets = new ShopCapitalHAPlugin();
		BusinessDataReportPlugin assetReports = new BusinessDataReportPluginAbstract<>(
				L.say("Asset Records", ""), assets, "asset32.png",
				L.say("Vital investments in your business can be recorded here to help your improve your financial intelligence",
						""),
				"");
		vitalsList.add(BusinessDataReportPluginLoadAction.createNew(assetReports));

		vitalsList.add(BusinessDataReportPluginLoadAction
				.createNew(new BusinessDataReportPluginAbstract<>(L.say("View VAT Reports", ""),
						new ShopAccountTablePlugin(ShopAccountType.VAT_PAYABLE), "tax32.png",
						L.say("VAT reports on every sales transaction can be traced here to assist you in processing your tax payables",
								""),
						"")));

		VendorsManagementHAPlugin suppliers = new VendorsManagementHAPlugin();
		BusinessDataReportPlugin suppliersReports = new BusinessDataReportPluginAbstract<>(
				L.say("Inventory Suppliers", ""), suppliers, "supplier32.png",
				L.say("Keep a record of your inventory suppliers and how you pay them", ""), "");
		vitalsList.add(BusinessDataReportPluginLoadAction.createNew(suppliersReports));

		return vitalsList;
	}

	@Override
	protected void processComponentEvent(ComponentEvent e) {

		// Adds no handling of its own; component events go straight to the superclass.
		super.processComponentEvent(e);

	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		// All four children are created first, because the layout code below refers to each of
		// them.
		bannerSurface1 = new BannerSurface();
		tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
		inTable = new HAQuickActionSurfacePanel();
		iSearchField1 = new SmallFadeTextField();

		setApplyTranspenrencyPanel(false);
		setIgnoreAutoComponentSettings(true);
		setThemeKey("F9F9F9");

		// Resize events of the grid come back to componentResized in this panel.
		inTable.addComponentListener(this);

		// The grid fills the gray panel in both directions, preferring 860 by 562 but able to grow
		// without limit.
		GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
		tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
		tGrayThemeSimplePanel2Layout
				.setHorizontalGroup(tGrayThemeSimplePanel2Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(inTable, GroupLayout.DEFAULT_SIZE, 860,
								Short.MAX_VALUE));
		tGrayThemeSimplePanel2Layout.setVerticalGroup(
				tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(inTable, GroupLayout.Alignment.TRAILING,
								GroupLayout.DEFAULT_SIZE, 562, Short.MAX_VALUE));

		iSearchField1.setFocusTraversalKeysEnabled(true);

		iSearchField1
				.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		iSearchField1.setFont(UIFonts.get("SEGOE_UI_1_15"));
		iSearchField1.addFocusListener(this);
		iSearchField1.addActionListener(this);
		iSearchField1.addKeyListener(this);

		GroupLayout bannerSurface1Layout = new GroupLayout(bannerSurface1);
		bannerSurface1.setLayout(bannerSurface1Layout);
		// Horizontally, the gray panel stretches across the banner, while the search field keeps a
		// fixed 381-pixel width with a stretchable gap after it; both sit inside container gaps.
		bannerSurface1Layout.setHorizontalGroup(bannerSurface1Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(bannerSurface1Layout.createSequentialGroup().addContainerGap()
						.addGroup(bannerSurface1Layout
								.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(tGrayThemeSimplePanel2,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addGroup(bannerSurface1Layout.createSequentialGroup()
										.addComponent(iSearchField1,
												GroupLayout.PREFERRED_SIZE, 381,
												GroupLayout.PREFERRED_SIZE)
								.addGap(0, 0, Short.MAX_VALUE)))
						.addContainerGap()));
		// Vertically, the 33-pixel search field sits above the gray panel with a related gap
		// between them, and the gray panel takes the remaining height.
		bannerSurface1Layout.setVerticalGroup(bannerSurface1Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, bannerSurface1Layout
						.createSequentialGroup()
						.addComponent(iSearchField1,
								GroupLayout.PREFERRED_SIZE, 33,
								GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap()));

		// The banner fills this panel, with container gaps on every side.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup().addContainerGap().addComponent(bannerSurface1,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout
						.createSequentialGroup().addContainerGap()
						.addComponent(bannerSurface1, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap()));

	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// One panel serves as the listener for several sources, so each handler checks the event
		// source before forwarding the event.
		if (evt.getSource() == iSearchField1)
			iSearchField1ActionPerformed(evt);

	}

	@Override
	public void componentHidden(ComponentEvent evt) {
	}

	@Override
	public void componentMoved(ComponentEvent evt) {
	}

	@Override
	public void componentResized(ComponentEvent evt) {
		// Only resizes of the grid are handled here.
		if (evt.getSource() == inTable)
			inTableComponentResized(evt);

	}

	@Override
	public void componentShown(ComponentEvent evt) {
	}

	@Override
	public void focusGained(FocusEvent evt) {
		if (evt.getSource() == iSearchField1)
			iSearchField1FocusGained(evt);

	}

	@Override
	public void focusLost(FocusEvent evt) {
		if (evt.getSource() == iSearchField1)
			iSearchField1FocusLost(evt);

	}

	@Override
	public void keyPressed(KeyEvent evt) {
	}

	@Override
	public void keyReleased(KeyEvent evt) {
		if (evt.getSource() == iSearchField1)
			iSearchField1KeyReleased(evt);

	}

	@Override
	public void keyTyped(KeyEvent evt) {
		if (evt.getSource() == iSearchField1)
			iSearchField1KeyTyped(evt);
	}

	private void inTableComponentResized(ComponentEvent evt) {

		// Runs on every resize of the grid.
		inTable.autoUpdateColumnCount();
	}

	private void iSearchField1FocusGained(FocusEvent evt) {

		// Selecting the whole text on focus lets the next keystrokes replace the previous search.
		iSearchField1.selectAll();
	}

	private void iSearchField1FocusLost(FocusEvent evt) {
	}

	private void iSearchField1ActionPerformed(ActionEvent evt) {
	}

	private void iSearchField1KeyReleased(KeyEvent evt) {
	}

	private void iSearchField1KeyTyped(KeyEvent evt) {
	}

}
