/*
 * Shows a table of staff users (UserKeys) for a date range that starts as today, and adds actions
 * for working on each user's petty cash records. lazyLoadDataTableModel creates the table model
 * once and keeps it in btmodel. The event handler, the context menu refresh action and the global
 * date query action all use btmodel afterwards without a null check, so the shell must request the
 * model before any of them run. From a selected user, the context menu opens that user's petty
 * cash book in the main panel, and a double click opens the user's petty cash records in a dialog.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.search.DefaultSearchIntelligence;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PettyCashAccountsManagementPlugin extends AbstractHarmonyApplicationPlugin<UserKeys> {

	/**
	 * Opening date is the start of today and closing date is the end of today, so the default
	 * range covers today's postings.
	 */
	private Date openingBalDate = CommonDateUtils
			.beginningOfTheDayFromMidnight();
	private Date closingBalDate = CommonDateUtils
			.endOfThisDateAtMidnight(new Date());

	/**
	 * Stays null until lazyLoadDataTableModel first runs. onUIEventPropagated and the menu actions
	 * dereference it directly, so calling any of them before the model is loaded throws a
	 * NullPointerException.
	 */
	private PettyCashAccountsBalanceTableModel btmodel;

	/**
	 * Field initializers run in declaration order, so the two dates above are already set when
	 * this panel is built. The panel gets the dates as they were at construction; later changes
	 * made through btmodel.configureDate are not passed to it here.
	 */
	private final PettyCashuserBookDrillDownPanel binfo = new PettyCashuserBookDrillDownPanel(
			openingBalDate, closingBalDate);

	@Override
	public AbstractDataManagementTableModel<UserKeys> lazyLoadDataTableModel() {
		// Builds the model once and returns the same instance on every later call, so date changes
		// and reloads made through btmodel affect the table the shell already shows.
		if (btmodel == null) {
			btmodel = new PettyCashAccountsBalanceTableModel(openingBalDate,
					closingBalDate);
		}
		return btmodel;
	}

	@Override
	public HAContextDataViewingComponent<UserKeys> getHAContextDataViewingComponent() {
		return binfo;
	}

	@Override
	public void onUIEventPropagated(UserKeys elementId, UIPropagationMode mode) {
		// Only OBJECT_UPDATE reloads the whole model; every other mode is ignored, and elementId
		// is not used to limit the reload.
		switch (mode) {

		case OBJECT_UPDATE:
			btmodel.reloadModel();
			break;
		default:
			break;
		}
	}

	@Override
	public List<HAContextMenuInfo<UserKeys>> loadContextMenuInfo(
			final UserKeys selected,
			HAContextDataViewingComponent<UserKeys> dataViewer,
			TableContextManager<UserKeys> contextManager,
			AbstractDataManagementTableModel<UserKeys> model,
			HAGenericViewControl viewControl,
			HABackgroundProcessPanel backProcessViewer) {
		// Starts from the menu items the base class supplies and appends two actions, so inherited
		// entries come first.
		List<HAContextMenuInfo<UserKeys>> litems = super.loadContextMenuInfo(
				selected, dataViewer, contextManager, model, viewControl,
				backProcessViewer);

		HAExtendedUIPluginAction transferMoney = new HAExtendedUIPluginAction(
				L.say("Reload account Balance...", new String[] { "" }),
				"date16.png") {

			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// Recomputes only the selected user's data, then fires a full table change so that
				// every row is redrawn.
				btmodel.refreshAccount(selected);
				btmodel.fireTableDataChanged();

			}

		};

		litems.add(transferMoney.asContextMenuInfo());

		HAExtendedUIPluginAction openJournal = new HAExtendedUIPluginAction(
				L.say("Open staff account...", new String[] { "" }),
				"date16.png") {

			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// The UserKeys constructor makes the report plugin list only this user's petty
				// cash accounts and enables its Postings menu.
				PettyCashReportTablePlugin pettyCashPlugin = new PettyCashReportTablePlugin(
						selected);

				HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp = new HAGenericApplicationViewComponent<ShopAccountChart>();
				shopIncApp.configurePlugin(pettyCashPlugin);
				// The tab title is built from the localized pattern with the user's full name
				// filled in.
				ops.openInMainPanel(L.say("Petty Cash Book #1",
						new String[] { selected.getFullname() }), this,
						shopIncApp);

			}

		};

		litems.add(openJournal.asContextMenuInfo());
		return litems;
	}

	@Override
	public List<SearchIntelligence<UserKeys>> fillSearchIntels(
			List<SearchIntelligence<UserKeys>> intels) {
		// Appends one UserKeys search to the caller's list and returns that same list.
		intels.add(new DefaultSearchIntelligence<UserKeys>(UserKeys.class, ""));
		return intels;
	}

	@Override
	public HAExtendedUIPluginAction<UserKeys> loadDoubleClickedOperation(
			final UserKeys selected,
			HAContextDataViewingComponent<UserKeys> dataViewer,
			TableContextManager<UserKeys> contextManager,
			AbstractDataManagementTableModel<UserKeys> model,
			HAGenericViewControl viewControl,
			HABackgroundProcessPanel backProcessViewer) {

		HAExtendedUIPluginAction openJournal = new HAExtendedUIPluginAction(
				L.say("Open journal entries...", new String[] { "" }),
				"date16.png") {

			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// configureByUser ties the panel to the petty cash account type and the selected
				// user before it is shown.
				TrialBalanceAccountPanel tBalance = new TrialBalanceAccountPanel();

				tBalance.configureByUser(
						L.say("#1 Petty Cash Book Records",
								new String[] { selected.getFullname() }),
						ShopAccountType.PETTY_CASH_ACCOUNT, selected);
				PlainTableReportPlainPanel bankReports = new PlainTableReportPlainPanel();
				bankReports.addQueryFlags(selected.getStaffId());
				bankReports.setTitle("Report of Petty Cash Book For "
						+ selected.getFullname());

				// Opens the configured panel in a 900 by 600 dialog.
				ops.viewDataBeforeContinue(tBalance, 900, 600, false);
			}

		};

		return openJournal;
	}

	@Override
	public String getApplicationPluginTableTitle() {
		return "Petty Cash Book Accounts";
	}

	/**
	 * No gesture handling: gestures on this table have no effect here.
	 */
	@Override
	public void onUserInteractionGesture(HAGesture gesture,
			HADataTablePanel<UserKeys> dataTable,
			TableContextManager<UserKeys> contextManager,
			ContextTableModel<UserKeys> model) {

	}

	@Override
	public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(
			Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal,
			HABackgroundProcessPanel backProcessViewer,
			HAGenericViewControl viewControl,
			TableContextManager<UserKeys> contextManager,
			AbstractDataManagementTableModel<UserKeys> model,
			HADataTablePanel<UserKeys> dataTable) {
		// Fills the caller's map in place and returns it. Each call adds a Query group holding one
		// action and a Posting group with an empty list.
		List<HAExtendedUIPluginAction> menus = new ArrayList<HAExtendedUIPluginAction>();

		loadGlobal.put(new HAGroupActionMenuKey("Query...", "add16.png"), menus);
		HAExtendedUIPluginAction openJournal = new HAExtendedUIPluginAction(
				L.say("Query Account Status Btw...", new String[] { "" }),
				"date16.png") {

			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// When getDateDimension returns null, the current date range and table are left
				// unchanged.
				DateDimension dd = getDateDimension(ops);
				if (dd != null) {

					// Moves btmodel's range to the chosen start and end dates.
					btmodel.configureDate(dd.getStartDate(), dd.getEndDate());
				}

			}

		};
		menus.add(openJournal);

		List<HAExtendedUIPluginAction> dateupdate = new ArrayList<HAExtendedUIPluginAction>();
		loadGlobal.put(new HAGroupActionMenuKey("Posting...", "cash16.png"),
				dateupdate);

		return loadGlobal;
	}

	@Override
	public String getApplicationBinder() {

		return "fin-tech-module";
	}

	@Override
	public String getApplicationModuleTitle() {

		return "Cash and Bank Accounts";
	}

}
