/*
 * Swing panel that pages through account chart entries in a table, filtered by account type, trace
 * reference, transaction id, search text and a date range. Filters live in three maps: OR clauses
 * keyed "#" plus an account id for chosen account types, AND clauses keyed "x" for drill-downs,
 * and query-parameter binders stored under the same keys. The configure overloads, refreshView,
 * the date buttons and the search handler rebuild the query in the same way. Each resets flowOps,
 * sets the where string, adds the binders, hands flowOps to flowModel and registers paging, which
 * calls back into onPageSelected. startMonth and endMonth are shared state, and some binders read
 * them only when the query binds.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DefaultTableConversionToExcelAction;
import com.daldevex.harmony.actions.basic.HADataTableToMobileAction;
import com.daldevex.harmony.actions.basic.PrintReportAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.LightGrayThemeLabel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
import com.daldevex.harmony.spike.mobileweb.SendEmailActionPlug;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListEmbedComponent;
import com.daldevex.salespoint.gui.desktop.components.paging.PageParams;
import com.daldevex.salespoint.gui.desktop.components.paging.PageSelectionListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKey;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;

import ha.lang.L;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TemporalType;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

/**
 * Listens to three sources: the account-type list (labels, multi-select, clicks), the table pager
 * (onPageSelected) and table row selection (onItemSelected). flowOps and flowModel start null, so
 * a configure overload has to run before paging, list clicks or any button handler touch them.
 */
public class TrialBalanceEmbedAccountPanel extends Theme_FFFFFF_HarmonyPanel implements SimpleJListEmbedComponent.SimpleEmbedListListener, PageSelectionListener,TableItemSelectionListener<ShopAccountChart> {

	/**
	 * Table model shown by plainWhiteEditableTablePanel1 and passed to the email, Excel, print,
	 * phone and HTML-copy actions. Every configure overload replaces it with a fresh instance,
	 * some with an anonymous subclass that adds footer rows.
	 */
	private ShopAccountMiniTableModel flowModel;

	/**
	 * Summary operation attached to flowOps with addSummaryOperation; its operate() result feeds
	 * the "Account Balance" footer in the overloads that add one.
	 */
	private AccountsManager.SumNetOfAccountEntriesOperation stockValueOps;

	/**
	 * List operation behind the table. Every filter change calls reset(defaultPageSize) on it,
	 * sets a new where string and adds parameter binders again; onPageSelected only moves its
	 * start index and count.
	 */
	private AccountsManager.ListAllEntriesForAllTodayAccount flowOps;

	/**
	 * Rows per page, read from the per-user setting "data.paging.size" with 50 passed as the
	 * fallback.
	 */
	private Integer defaultPageSize;

	/**
	 * OR clauses for account-type filters, keyed "#" plus the account id, so each type appears at
	 * most once. Values are joined with OR, so choosing two types shows entries of either.
	 */
	private Map<String, String> queryORWhereMap;

	/**
	 * AND clauses, used under the single key "x" by drill-downs; a new put replaces the previous
	 * "x" clause instead of stacking.
	 */
	private Map<String, String> queryANDWhereMap;

	/**
	 * Binders that set named JPQL parameters, stored under the same keys as their clauses so
	 * adding or removing a key keeps clause and binding in step. The "#" prefix keeps account keys
	 * apart from "x".
	 */
	private Map<String, AbstractReadDataOperation.Parameter> queryParameters;

	/**
	 * Start of the range bound to :start1. It stays null until configure(), configure(ISKey, Date,
	 * Date), the this-month button, the inception dialog or setStartMonth assigns it; refreshView
	 * calls equals on it, so it must be set before putQueryKeys or removeQueryKeys run.
	 */
	private Date startMonth;

	/**
	 * End of the range bound to :end1, assigned by the same methods as startMonth.
	 */
	private Date endMonth;

	public TrialBalanceEmbedAccountPanel() {
		// The list component used just below is created in initComponents, so this call has to
		// come first.
		initComponents();
		queryORWhereMap = new HashMap<String, String>();
		queryANDWhereMap = new HashMap<String, String>();
		queryParameters = new HashMap<String, AbstractReadDataOperation.Parameter>();
		simpleJListEmbedComponent1.setListFont(UIFonts.get("TAHOMA_0_11"));
		// Arrays.asList wraps the values array at a fixed size; Collections.sort only rearranges
		// elements in place, so sorting it works.
		ShopAccountType[] types = ShopAccountType.values();
		defaultPageSize = HADataBinder.getIntByUser("data.paging.size", 50);
		List<ShopAccountType> typeslit = Arrays.asList(types);
		// Orders the side list by getCardinalIndex rather than by enum declaration order; for
		// example indices 3, 1, 2 are listed as 1, 2, 3, and because Collections.sort is stable,
		// equal indices keep their declaration order.
		Collections.sort(typeslit, new Comparator<ShopAccountType>() {

			public int compare(ShopAccountType o1, ShopAccountType o2) {

				return Integer.valueOf(o1.getCardinalIndex()).compareTo(Integer.valueOf(o2.getCardinalIndex()));
			}

		});

		// Registers this panel as the list listener, so getRenderingInfo labels the rows and the
		// click callbacks below receive the chosen ShopAccountType objects.
		simpleJListEmbedComponent1.setModels(typeslit, this);

	}

	/**
	 * Row label is the description followed by the account id in parentheses: description D and id
	 * N give "D (N)". The cast relies on the list holding the ShopAccountType values set in the
	 * constructor.
	 */
	public String getRenderingInfo(Object value, int index) {
		ShopAccountType df = (ShopAccountType) value;
		return df.getDescribeInfo() + " (" + df.getAccountId() + ")";
	}

	/**
	 * Sort requests from the list are ignored.
	 */
	public void onInventorySortOption(InventorySortKey itemplate) {

	}

	/**
	 * Returning true lets the list select several types at once; onSingleClickSelections then
	 * receives all of them.
	 */
	public boolean isAllowMultiple() {
		return true;
	}

	/**
	 * Double clicks only log the selection and leave the filters unchanged.
	 */
	public void onDoubleClickSelections(List selections) {
		Global.log(this, selections);

	}

	/**
	 * Replaces the account-type OR filter with the current selection. putQueryKeys reloads the
	 * table on every call, so selecting three types runs three queries, and the last one has all
	 * three ORed. An empty selection clears the keys but runs no query, so the table keeps its
	 * previous rows.
	 */
	public void onSingleClickSelections(List selections) {
		Global.log(this, selections);
		// Removes only keys recorded in eMap; "x" drill-down clauses and OR keys put by
		// configure(ISKey...) remain.
		removeAllQueryKeys();
		for (Object object : selections) {
			ShopAccountType df = (ShopAccountType) object;
			putQueryKeys(df);
		}

	}

	public void loadPanelResources() {
		super.loadPanelResources();

	}

	/**
	 * Shows the clicked entry's remarks in the read-only area below the table. It is reached only
	 * after an overload has called setSelectionListener(this).
	 */
	@Override
	public void onItemSelected(ShopAccountChart paramT, int paramInt1, int paramInt2) {

		remarksArea.setText(paramT.getEntryRemarks());
	}

	/**
	 * Drill-down to entries traced to one stored object: entryDomainName must equal the class's
	 * simple name and entryTraceDbId the given id. Dates are not applied, and the side list panel
	 * is hidden.
	 */
	public void configure(final String title, final Class accountClazz, final Long clazzId) {

		accountNavBarPanel.setVisible(false);
		// Stored under "x" in the AND map, so it replaces any earlier drill-down but is still
		// ANDed with account-type OR clauses left in the other map.
		queryANDWhereMap.put("x", "f.entryDomainName=:traceRef AND f.entryTraceDbId=:traceId");
		queryParameters.put("x", new AbstractReadDataOperation.Parameter() {

			public void updateQuery(Query q) {
				// getSimpleName drops the package, so two classes with the same simple name match
				// the same entries.
				q.setParameter("traceRef", accountClazz.getSimpleName());
				q.setParameter("traceId", clazzId);
			}
		});
		Global.log(this, "Loaded Trial Balance");

		flowOps = new AccountsManager.ListAllEntriesForAllTodayAccount();

		stockValueOps = new AccountsManager.SumNetOfAccountEntriesOperation();

		flowModel = new ShopAccountMiniTableModel();

		// The table is bound to the new model before the operation is handed to that model further
		// down.
		plainWhiteEditableTablePanel1.configureTable(true, false, flowModel);

		// The configure overloads share this order: attach the summary operation, reset to the
		// page size, set the where string, add every binder, then hand flowOps to the model.
		flowOps.addSummaryOperation(stockValueOps);
		flowOps.reset(defaultPageSize);
		// Passing true leaves out the entryTime range, so no start1/end1 binder is added. JPA's
		// setParameter rejects a name that has no placeholder in the query, so the two must match.
		flowOps.setWhereCondition(getMapAsWhereString(true));
		// Adds every stored binder, including ones for "#" keys left from earlier choices; their
		// clauses are in the where string too, so names and placeholders match.
		Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
		for (AbstractReadDataOperation.Parameter parameter : paramMap) {
			flowOps.addParameter(parameter);
		}
		flowModel.setOperation(flowOps);
		tableTitle.setText(L.say("Account Drill Down:  #1", title));

		// Registers this panel with the pager; page changes arrive in onPageSelected.
		plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);

	}

	/**
	 * Entries of one account type whose entryTraceRef equals storeRefNo, over all dates; clicked
	 * rows show their remarks.
	 */
	public void configure(final String title, final ShopAccountType accountType, final String storeRefNo) {

		accountNavBarPanel.setVisible(false);
		queryANDWhereMap.put("x", "f.entryTraceRef=:traceRef AND f.accountId=:type");
		queryParameters.put("x", new AbstractReadDataOperation.Parameter() {

			public void updateQuery(Query q) {
				q.setParameter("type", accountType.getAccountId());
				q.setParameter("traceRef", storeRefNo);
			}
		});
		Global.log(this, "Loaded Trial Balance");

		flowOps = new AccountsManager.ListAllEntriesForAllTodayAccount();

		stockValueOps = new AccountsManager.SumNetOfAccountEntriesOperation();

		flowModel = new ShopAccountMiniTableModel();

		// Wires row selection to onItemSelected so the remarks area follows the selected row.
		plainWhiteEditableTablePanel1.setSelectionListener(this);
		plainWhiteEditableTablePanel1.configureTable(true, false, flowModel);

		flowOps.addSummaryOperation(stockValueOps);
		flowOps.reset(defaultPageSize);
		flowOps.setWhereCondition(getMapAsWhereString(true));
		Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
		for (AbstractReadDataOperation.Parameter parameter : paramMap) {
			flowOps.addParameter(parameter);
		}
		flowModel.setOperation(flowOps);
		tableTitle.setText(L.say("Account Drill Down:  #1", title));

		Long bal = stockValueOps.operate();

		plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
	}

	/**
	 * Same filter as the previous overload, limited to entryTime from startDate to endDate
	 * inclusive. The range sits in the "x" clause under its own start1/end1 binder, and startMonth
	 * and endMonth are left unchanged.
	 */
	public void configure(final String title, final ShopAccountType accountType, final String storeRefNo, final Date startDate, final Date endDate) {

		accountNavBarPanel.setVisible(false);
		queryANDWhereMap.put("x", "f.entryTraceRef=:traceRef AND f.accountId=:type  AND f.entryTime >= :start1 AND f.entryTime <= :end1");
		queryParameters.put("x", new AbstractReadDataOperation.Parameter() {

			public void updateQuery(Query q) {
				q.setParameter("type", accountType.getAccountId());
				q.setParameter("traceRef", storeRefNo);
				// Prints the range to standard output each time this binder runs, which is on
				// every query execution.
				System.out.println("Querying frm " + startDate + ", to " + endDate);
				// TIMESTAMP binds the date with its time of day, so an end date at midnight
				// excludes later entries that day: an end of day X at 00:00 leaves out an entry at
				// 10:00 on day X.
				q.setParameter("start1", startDate, TemporalType.TIMESTAMP);
				q.setParameter("end1", endDate, TemporalType.TIMESTAMP);
			}
		});
		Global.log(this, "Loaded Trial Balance");

		flowOps = new AccountsManager.ListAllEntriesForAllTodayAccount();

		stockValueOps = new AccountsManager.SumNetOfAccountEntriesOperation();

		flowModel = new ShopAccountMiniTableModel();

		plainWhiteEditableTablePanel1.configureTable(true, false, flowModel);

		flowOps.addSummaryOperation(stockValueOps);
		flowOps.reset(defaultPageSize);
		flowOps.setWhereCondition(getMapAsWhereString(true));
		Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
		for (AbstractReadDataOperation.Parameter parameter : paramMap) {
			flowOps.addParameter(parameter);
		}
		flowModel.setOperation(flowOps);
		tableTitle.setText(L.say("Account Drill Down:  #1", title));

		Long bal = stockValueOps.operate();

		plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);

	}

	/**
	 * Statement for one transaction id. The header shows the id; the title argument does not
	 * appear in it.
	 */
	public void configure(final String title, final String transactionId) {

		accountNavBarPanel.setVisible(false);

		// Parenthesised so it stays one unit when joined with other clauses.
		queryANDWhereMap.put("x", " (f.transactionId = :bcode1) ");
		queryParameters.put("x", new AbstractReadDataOperation.Parameter() {

			public void updateQuery(Query q) {
				q.setParameter("bcode1", transactionId);
			}
		});
		Global.log(this, "Loaded Trial Balance");

		flowOps = new AccountsManager.ListAllEntriesForAllTodayAccount();

		stockValueOps = new AccountsManager.SumNetOfAccountEntriesOperation();

		flowModel = new ShopAccountMiniTableModel();

		plainWhiteEditableTablePanel1.configureTable(true, false, flowModel);

		flowOps.addSummaryOperation(stockValueOps);
		flowOps.reset(defaultPageSize);
		flowOps.setWhereCondition(getMapAsWhereString(true));
		Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
		for (AbstractReadDataOperation.Parameter parameter : paramMap) {
			flowOps.addParameter(parameter);
		}
		flowModel.setOperation(flowOps);
		tableTitle.setText(L.say("Account Statement Based On Transaction ID #1", transactionId));

		Long bal = stockValueOps.operate();

		plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
	}

	/**
	 * All entries of one account type over all dates, filtered through the "x" AND clause; clicked
	 * rows show their remarks.
	 */
	public void configure(final String title, final ShopAccountType accountType) {

		accountNavBarPanel.setVisible(false);
		queryANDWhereMap.put("x", "f.accountId=:type");
		queryParameters.put("x", new AbstractReadDataOperation.Parameter() {

			public void updateQuery(Query q) {
				q.setParameter("type", accountType.getAccountId());
			}
		});
		Global.log(this, "Loaded Trial Balance");

		flowOps = new AccountsManager.ListAllEntriesForAllTodayAccount();

		stockValueOps = new AccountsManager.SumNetOfAccountEntriesOperation();

		flowModel = new ShopAccountMiniTableModel();

		plainWhiteEditableTablePanel1.setSelectionListener(this);
		plainWhiteEditableTablePanel1.configureTable(true, false, flowModel);

		flowOps.addSummaryOperation(stockValueOps);
		flowOps.reset(defaultPageSize);
		flowOps.setWhereCondition(getMapAsWhereString(true));
		Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
		for (AbstractReadDataOperation.Parameter parameter : paramMap) {
			flowOps.addParameter(parameter);
		}
		flowModel.setOperation(flowOps);
		tableTitle.setText(L.say("Account Drill Down:  #1", title));

		Long bal = stockValueOps.operate();

		plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
	}

	/**
	 * One account type from startDate to endDate inclusive, bound as plain Date values instead of
	 * with TemporalType as in the five-argument overload.
	 */
	public void configure(final String title, final ShopAccountType accountType, final Date startDate, final Date endDate) {

		accountNavBarPanel.setVisible(false);
		queryANDWhereMap.put("x", "f.accountId=:type AND f.entryTime >= :start1 AND f.entryTime <= :end1");
		queryParameters.put("x", new AbstractReadDataOperation.Parameter() {

			public void updateQuery(Query q) {
				q.setParameter("type", accountType.getAccountId());
				q.setParameter("start1", startDate);
				q.setParameter("end1", endDate);
			}
		});
		Global.log(this, "Loaded Trial Balance");

		flowOps = new AccountsManager.ListAllEntriesForAllTodayAccount();

		stockValueOps = new AccountsManager.SumNetOfAccountEntriesOperation();

		flowModel = new ShopAccountMiniTableModel();

		plainWhiteEditableTablePanel1.setSelectionListener(this);
		plainWhiteEditableTablePanel1.configureTable(true, false, flowModel);

		flowOps.addSummaryOperation(stockValueOps);
		flowOps.reset(defaultPageSize);
		flowOps.setWhereCondition(getMapAsWhereString(true));
		Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
		for (AbstractReadDataOperation.Parameter parameter : paramMap) {
			flowOps.addParameter(parameter);
		}
		flowModel.setOperation(flowOps);
		tableTitle.setText(L.say("Account Drill Down:  #1", title));

		Long bal = stockValueOps.operate();

		plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
	}

	/**
	 * Shows entries for the account type of an ISKey heading over all dates. The clause goes into
	 * the OR map under "#" plus the account id, like a chosen type, but is not recorded in eMap,
	 * so removeAllQueryKeys leaves it in place.
	 */
	public void configure(final ISKey key) {

		accountNavBarPanel.setVisible(false);
		final ShopAccountType type = key.getType();
		final String index = type.getAccountId();
		selectedAccount = type;
		// The parameter name carries the account id so several OR clauses can coexist: id N gives
		// key "#N", clause "f.accountId = :typeN" and parameter "typeN".
		queryORWhereMap.put("#" + index, "f.accountId = :type" + index + "");
		queryParameters.put("#" + index, new AbstractReadDataOperation.Parameter() {

			public void updateQuery(Query q) {
				q.setParameter("type" + index, type.getAccountId());
			}
		});
		Global.log(this, "Loaded Trial Balance");

		flowOps = new AccountsManager.ListAllEntriesForAllTodayAccount();

		stockValueOps = new AccountsManager.SumNetOfAccountEntriesOperation();

		// Model subclass that adds a "Query Info" and an "Account Balance" footer row.
		// initializeParams reads the stockValueOps field when it runs, so it reports whichever
		// summary operation the panel holds at that moment.
		flowModel = new ShopAccountMiniTableModel() {

			public void initializeParams(Map<String, Object> params) {
				super.initializeParams(params);

				putFooterParameters("Query Info", L.say("Accounts #1", new String[] { type.getDescribeInfo() }));
				Long bal = stockValueOps.operate();
				// Positive balances print plain; zero and negative ones are wrapped in
				// parentheses, so a balance of 0 shows as "(" + formatted 0 + ")". The comparison
				// unboxes the Long, so a null result throws here.
				if (bal > 0L) {
					putFooterParameters("Account Balance", "" + CommonMathsUtil.formatToOrdinaryViewable(bal));
				} else

				{
					putFooterParameters("Account Balance", "(" + CommonMathsUtil.formatToOrdinaryViewable(bal) + ")");
				}

			}

		};

		plainWhiteEditableTablePanel1.configureTable(true, false, flowModel);

		flowOps.addSummaryOperation(stockValueOps);
		flowOps.reset(defaultPageSize);
		// Passing true means this overload shows all dates, and its footer names only the account
		// description.
		flowOps.setWhereCondition(getMapAsWhereString(true));
		Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
		for (AbstractReadDataOperation.Parameter parameter : paramMap) {
			flowOps.addParameter(parameter);
		}
		flowModel.setOperation(flowOps);
		tableTitle.setText(L.say("Account Drill Down For Account Type #1", new String[] { key.getType().getDescribeInfo() }));

		Long bal = stockValueOps.operate();

		plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);

	}

	/**
	 * Like configure(ISKey) but limited to startDate through endDate, which are stored in
	 * startMonth and endMonth. It is narrowed further by the heading's data object: no object
	 * matches by account id alone, a ShopCapital also matches domain name and database id, and any
	 * other object matches entryTraceRef against its toString().
	 */
	public void configure(final ISKey key, Date startDate, Date endDate) {

		accountNavBarPanel.setVisible(false);
		// The fields are set first because the footer and the start1/end1 binder read them later
		// through the fields and getters.
		endMonth = endDate;
		startMonth = startDate;
		final ShopAccountType type = key.getType();
		Object keyObject = key.getHeadingAsDataObject();
		final String index = type.getAccountId();
		selectedAccount = type;
		if (keyObject == null) {
			Global.log(this, "Data Object: " + keyObject);
			queryORWhereMap.put("#" + index, "f.accountId = :type" + index + "");
			queryParameters.put("#" + index, new AbstractReadDataOperation.Parameter() {

				public void updateQuery(Query q) {
					q.setParameter("type" + index, type.getAccountId());
				}
			});

		} else {
			Global.log(this, "Data Object: " + keyObject + ", Class: " + keyObject.getClass());
			// An exact class comparison, so a subclass of ShopCapital takes the toString branch
			// below.
			if (keyObject.getClass() == ShopCapital.class) {

				final ShopCapital cap = (ShopCapital) keyObject;
				// Three parameter names per account id, for id N: typeN, type2N and type3N. This
				// lets the ShopCapital clause sit beside other OR clauses without a name clash.
				queryORWhereMap.put("#" + index, "f.accountId = :type" + index + " AND f.entryDomainName = :type2" + index + " AND f.entryTraceDbId = :type3" + index + "");
				queryParameters.put("#" + index, new AbstractReadDataOperation.Parameter() {

					public void updateQuery(Query q) {
						q.setParameter("type" + index, type.getAccountId());
						// The runtime class's simple name, which is "ShopCapital" on this branch.
						q.setParameter("type2" + index, keyObject.getClass().getSimpleName());
						q.setParameter("type3" + index, cap.getId());
					}
				});
			} else {
				queryORWhereMap.put("#" + index, "f.accountId = :type" + index + " AND f.entryTraceRef = :type2" + index + "");
				queryParameters.put("#" + index, new AbstractReadDataOperation.Parameter() {

					public void updateQuery(Query q) {
						q.setParameter("type" + index, type.getAccountId());
						// toString() is evaluated at bind time, on every query execution.
						q.setParameter("type2" + index, keyObject.toString());
					}
				});
			}
		}

		Global.log(this, "Loaded Trial Balance");

		flowOps = new AccountsManager.ListAllEntriesForAllTodayAccount();

		stockValueOps = new AccountsManager.SumNetOfAccountEntriesOperation();

		// Footer shows the range from startMonth and endMonth as they are when initializeParams
		// runs, and it signs the balance by the same rule as configure(ISKey).
		flowModel = new ShopAccountMiniTableModel() {

			public void initializeParams(Map<String, Object> params) {
				super.initializeParams(params);

				putFooterParameters("Query Info", L.say("Accounts Query Btw #1 and #2", new String[] { CommonDateUtils.formatDate3(startMonth), CommonDateUtils.formatDate3(endMonth) }));
				Long bal = stockValueOps.operate();
				if (bal > 0L) {
					putFooterParameters("Account Balance", "" + CommonMathsUtil.formatToOrdinaryViewable(bal));
				} else

				{
					putFooterParameters("Account Balance", "(" + CommonMathsUtil.formatToOrdinaryViewable(bal) + ")");
				}

			}

		};

		flowOps.addSummaryOperation(stockValueOps);
		flowOps.reset(defaultPageSize);
		// The default form appends the entryTime range, so param1 below must supply start1 and
		// end1.
		flowOps.setWhereCondition(getMapAsWhereString());
		// Reads the getters at bind time, so a later setStartMonth or setEndMonth changes the
		// range on the next query run without rebuilding the condition.
		AbstractReadDataOperation.Parameter param1 = new AbstractReadDataOperation.Parameter() {

			public void updateQuery(Query q) {
				q.setParameter("start1", getStartMonth());
				q.setParameter("end1", getEndMonth());
			}
		};
		flowOps.addParameter(param1);
		Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
		for (AbstractReadDataOperation.Parameter parameter : paramMap) {
			flowOps.addParameter(parameter);
		}

		flowModel.setOperation(flowOps);
		tableTitle.setText(L.say("Account Drill Down For Account Type #1 From #2 to #3", new String[] { key.getType().getDescribeInfo(), CommonDateUtils.formatDate3(startDate),
			CommonDateUtils.formatDate3(endDate) }));

		Long bal = stockValueOps.operate();

		plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
	}

	/**
	 * Moves the query window to the chosen page. It needs flowOps and flowModel from an earlier
	 * configure. Start and count are copied from PageParams unchanged; allItems is not read.
	 */
	public void onPageSelected(PageParams pp, Boolean allItems, int viewSize) {

		Global.log(this, "PageParams: " + pp);
		int start = 0;
		int count = 0;

		start = pp.getStart();
		count = pp.getCount();
		flowOps.setStartIndex(start);
		flowOps.setTotalCount(count);
		flowModel.setPage(pp, viewSize);
		// The operation is set on the model again after setPage so the model works from the moved
		// window and the new view size.
		flowModel.setOperation(flowOps);
	}

	/**
	 * Default statement for the current calendar month, using whatever filters are already in the
	 * maps. Its footer shows the raw operate() value without formatting or parentheses.
	 */
	public void configure() {

		// The subclass reads stockValueOps, startMonth and endMonth when initializeParams runs,
		// not when the model is created, so the assignments below are what it sees.
		flowModel = new ShopAccountMiniTableModel() {

			public void initializeParams(Map<String, Object> params) {
				super.initializeParams(params);

				putFooterParameters("Query Info", L.say("Accounts Query Btw #1 and #2", new String[] { CommonDateUtils.formatDate3(startMonth), CommonDateUtils.formatDate3(endMonth) }));
				putFooterParameters("Account Balance", "" + stockValueOps.operate());

			}

		};

		flowOps = new AccountsManager.ListAllEntriesForAllTodayAccount();

		stockValueOps = new AccountsManager.SumNetOfAccountEntriesOperation();

		flowOps.addSummaryOperation(stockValueOps);
		// Month bounds come from the present month's name through CommonDateUtils, and are set
		// before getMapAsWhereString and the title use them.
		startMonth = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.getMonthNameForPresentDate());
		endMonth = CommonDateUtils.getLastDateForMonth(CommonDateUtils.getMonthNameForPresentDate());

		flowOps.reset(defaultPageSize);
		flowOps.setWhereCondition(getMapAsWhereString());
		AbstractReadDataOperation.Parameter param1 = new AbstractReadDataOperation.Parameter() {

			public void updateQuery(Query q) {
				q.setParameter("start1", getStartMonth());
				q.setParameter("end1", getEndMonth());
			}
		};
		flowOps.addParameter(param1);
		Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
		for (AbstractReadDataOperation.Parameter parameter : paramMap) {
			flowOps.addParameter(parameter);
		}
		flowModel.setOperation(flowOps);
		tableTitle.setText(L.say("Account Statement Btw #1 and #2", new String[] { CommonDateUtils.formatDate3(startMonth), CommonDateUtils.formatDate3(endMonth) }));

		Long bal = stockValueOps.operate();

		plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
	}

	/**
	 * Default form, which appends the entryTime range.
	 */
	private String getMapAsWhereString() {
		return getMapAsWhereString(false);
	}

	/**
	 * Joins the OR conditions and the AND conditions into one where clause,
	 * optionally followed by the start1/end1 entry time range.
	 */
	private String getMapAsWhereString(boolean ignoreDateTime) {
		// With no filters the result is either "" or the date clause alone, with no leading AND.
		if (queryORWhereMap.isEmpty() && queryANDWhereMap.isEmpty()) {
			if (ignoreDateTime)
				return "";
			else
				return "f.entryTime >= :start1 AND f.entryTime <= :end1";
		}
		StringBuilder builder = new StringBuilder();
		// Example: an OR map holding "f.accountId = :type1" and "f.accountId = :type2", an empty
		// AND map and dates kept gives " (f.accountId = :type1 OR f.accountId = :type2) AND
		// f.entryTime >= :start1 AND f.entryTime <= :end1". HashMap order is unspecified, which
		// does not matter because OR and AND are order-free.
		if (!queryORWhereMap.isEmpty()) {
			builder.append(" (");
			Collection<String> wheres = queryORWhereMap.values();
			for (String string : wheres) {
				builder.append(string).append(" OR ");
			}
			Global.log(this, builder);
			// Removes the trailing " OR ", which is 4 characters.
			builder.delete(builder.length() - 4, builder.length());
			builder.append(")");
		}
		// The joiner is needed only when both groups were written.
		if (!queryORWhereMap.isEmpty() && !queryANDWhereMap.isEmpty()) {
			builder.append(" AND ");
		}
		if (!queryANDWhereMap.isEmpty()) {
			Collection<String> wheresand = queryANDWhereMap.values();
			builder.append(" (");
			for (String string : wheresand) {
				builder.append(string).append(" AND ");
			}
			Global.log(this, builder);
			// Removes the trailing " AND ", which is 5 characters.
			builder.delete(builder.length() - 5, builder.length());
			builder.append(")");

		}
		// This point is reached only after at least one group has been written, so the leading AND
		// follows a clause.
		if (!ignoreDateTime) {
			builder.append(" AND f.entryTime >= :start1 AND f.entryTime <= :end1");
		}

		Global.log(this, "Output Query: " + builder);
		return builder.toString();
	}

	/**
	 * Row action: reloads the current date range, showing only the selected row's account type.
	 */
	private class CheckItemFlowAction extends HAExtendedUIPluginAction {

		public CheckItemFlowAction() {
			super(L.say("Show Account Statements To This Type Of Account", ""));
			setRunInAwtThread(true);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			TrialBalanceEmbedAccountPanel.this.narrowDownToItem(this);
		}

	}

	/**
	 * Row action: opens a journal entry form seeded with the selected entry, which is null without
	 * a context manager. It saves the returned entry for the current user, then lists all entries
	 * sharing its transaction id in the current range.
	 */
	private class BalanceAccountAction extends HAExtendedUIPluginAction {

		public BalanceAccountAction() {
			super(L.say("Balance Transaction Entries", ""));
			setRunInAwtThread(true);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {

			ShopAccountChart flow = null;
			if (getContextManager() != null)
				flow = (ShopAccountChart) getContextManager().getPresentObject();
			JournalEntryFormPanel postJournalFormPanel = new JournalEntryFormPanel(flow);
			// The form opens in a 450x520 dialog; a null result skips saving and leaves the view
			// as it was.
			final ShopAccountChart cht = (ShopAccountChart) ops.takeInputBeforeContinue(postJournalFormPanel, 450, 520);
			if (cht != null) {
				AccountsManager.SaveAccountDirectInfo saveIn = new AccountsManager.SaveAccountDirectInfo(cht, UIContext.get().loadCurrentUser());
				// When saving reports false, the filters and table stay as they were.
				if (!saveIn.operate().booleanValue())
					return;
				// Clearing all three maps drops chosen types and any ISKey clause, so only the
				// transaction filter applies.
				queryANDWhereMap.clear();
				queryParameters.clear();
				queryORWhereMap.clear();
				queryANDWhereMap.put("x", " (f.transactionId = :bcode1) ");
				queryParameters.put("x", new AbstractReadDataOperation.Parameter() {

					public void updateQuery(Query q) {
						q.setParameter("bcode1", cht.getTransactionId());
					}
				});
				// Goes through refreshView, so the transaction's entries outside startMonth
				// through endMonth are not listed.
				refreshView(getStartMonth(), getEndMonth());
				tableTitle.setText(L.say("Account Statement Based On Transaction ID #1", new String[] { cht.getTransactionId() }));

				// The where string and binder are already inside flowOps, so the table keeps this
				// filter; removing "x" only keeps it out of the next rebuild. The OR map stays
				// cleared.
				queryANDWhereMap.remove("x");
				queryParameters.remove("x");
			}

		}

	}

	/**
	 * Runs PostVATRebatesIntoInventoryOperation as the user who triggered the action; success
	 * prints to standard output, and a false result is not reported.
	 */
	private class RemoveVATRebatesAction extends HAExtendedUIPluginAction {

		public RemoveVATRebatesAction() {
			super("Remove VAT Rebates", "");

		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {

			AccountsManager.PostVATRebatesIntoInventoryOperation remove = new AccountsManager.PostVATRebatesIntoInventoryOperation(getActionExecutedBy());

			boolean ok = remove.operate();
			if (ok)
				System.out.println("Operation Completed");
		}

	}

	/**
	 * Row action: lists entries sharing the selected row's transaction id.
	 */
	private class CheckItemFlowByBatchAction extends HAExtendedUIPluginAction {

		public CheckItemFlowByBatchAction() {
			super(L.say("Show Account Statements Related To This Posting", ""));
			setRunInAwtThread(true);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			TrialBalanceEmbedAccountPanel.this.narrowDownToItemBarcode(this);
		}

	}

	/**
	 * Row action: lists entries traced to the same domain object as the selected row.
	 */
	private class CheckItemFlowBySubAcctionAction extends HAExtendedUIPluginAction {

		public CheckItemFlowBySubAcctionAction() {
			super(L.say("Show Account Statements Related This Account Heading", ""));
			setRunInAwtThread(true);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			TrialBalanceEmbedAccountPanel.this.narrowAccountSubHeadDownToItem(this);
		}

	}

	/**
	 * Row action that moves the selected entry to another account heading, then redraws the model
	 * given to its constructor.
	 */
	private class ChangeAccountTypeForAccountAction extends HAExtendedUIPluginAction {

		private ShopAccountTableModel model;

		public ChangeAccountTypeForAccountAction(ShopAccountTableModel model) {
			super(L.say("Change The Account Heading For This Posting...", ""));
			this.model = model;
			setRunInAwtThread(true);

		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			SimpleJListChoiceInputPanel<ShopAccountType> choose = new SimpleJListChoiceInputPanel<ShopAccountType>();
			// Offers values() in declaration order, not the cardinal order used by the side list.
			List<ShopAccountType> chooList = Arrays.asList(ShopAccountType.values());
			choose.setModels(chooList);
			choose.setQuestion(L.say("Choose Account Heading To Use To Replace The Existing One", ""));

			// The choice opens in a 400x600 dialog; a null result ends the action.
			ShopAccountType t = (ShopAccountType) ops.takeInputBeforeContinue(choose, 400, 600);
			if (t != null) {
				ShopAccountChart entry = (ShopAccountChart) getContextManager().getPresentObject();
				SimpleInputField in = new SimpleInputField();
				in.setQuestion(L.say("Entry Remarks..", ""));
				in.setInitial(entry.getEntryRemarks());
				String value = (String) ops.takeInputBeforeContinue(in, 400, 300);
				// Giving no remarks keeps the existing remarks, and the change still goes ahead.
				if (value == null)
					value = entry.getEntryRemarks();
				boolean ok = changeAccountTypeTo(this, t, value);
				if (ok) {
					// Redraws the model passed in at construction, which need not be flowModel.
					model.fireTableDataChanged();
					ops.notifyAndContinue(L.say("Account Heading Changed To #1", t.getDescribeInfo()));
				}

			}

		}

	}

	/**
	 * Changes the account type of the action's current entry by its id, with the given remarks,
	 * and returns the operation's own result.
	 */
	private boolean changeAccountTypeTo(HAExtendedUIPluginAction action, ShopAccountType nType, String rem) {
		ShopAccountChart flow = (ShopAccountChart) action.getContextManager().getPresentObject();

		AccountsManager.ChangeAccountTypeOperation change = new AccountsManager.ChangeAccountTypeOperation(flow.getId(), nType, rem);
		return change.operate();

	}

	/**
	 * Clears all filters and lists entries whose entryDomainName and entryTraceDbId match the
	 * selected row's, within the current range. The title set after refreshView replaces the one
	 * refreshView wrote.
	 */
	private void narrowAccountSubHeadDownToItem(HAExtendedUIPluginAction action) {
		ShopAccountChart flow = (ShopAccountChart) action.getContextManager().getPresentObject();
		queryANDWhereMap.clear();
		queryParameters.clear();
		queryORWhereMap.clear();
		queryANDWhereMap.put("x", "f.entryDomainName=:traceRef AND f.entryTraceDbId=:traceId");
		queryParameters.put("x", new AbstractReadDataOperation.Parameter() {

			public void updateQuery(Query q) {
				q.setParameter("traceRef", flow.getEntryDomainName());
				q.setParameter("traceId", flow.getEntryTraceDbId());
			}
		});
		refreshView(getStartMonth(), getEndMonth());
		tableTitle.setText(L.say("Account Statement Of Type #1", flow.getAccountType().getDescribeInfo()));
		// flowOps already holds the clause and binder; dropping "x" keeps them out of later
		// rebuilds.
		queryANDWhereMap.remove("x");
		queryParameters.remove("x");

	}

	/**
	 * Clears all filters and lists the selected row's account type within the current range; the
	 * title is then replaced as in the method above.
	 */
	private void narrowDownToItem(HAExtendedUIPluginAction action) {
		final ShopAccountChart flow = (ShopAccountChart) action.getContextManager().getPresentObject();
		queryANDWhereMap.clear();
		queryParameters.clear();
		queryORWhereMap.clear();
		queryANDWhereMap.put("x", "f.accountId=:iid");
		queryParameters.put("x", new AbstractReadDataOperation.Parameter() {

			public void updateQuery(Query q) {
				q.setParameter("iid", flow.getAccountType().getAccountId());
			}
		});
		refreshView(getStartMonth(), getEndMonth());
		tableTitle.setText(L.say("Account Statement Of Type #1", flow.getAccountType().getDescribeInfo()));
		queryANDWhereMap.remove("x");
		queryParameters.remove("x");
	}

	private void balanceAccount(HAExtendedUIPluginAction action) {

	}

	/**
	 * Clears all filters and lists entries with the selected row's transaction id within the
	 * current range.
	 */
	private void narrowDownToItemBarcode(HAExtendedUIPluginAction action) {
		final ShopAccountChart flow = (ShopAccountChart) action.getContextManager().getPresentObject();
		queryANDWhereMap.clear();
		queryParameters.clear();
		queryORWhereMap.clear();
		queryANDWhereMap.put("x", " (f.transactionId = :bcode1) ");
		queryParameters.put("x", new AbstractReadDataOperation.Parameter() {

			public void updateQuery(Query q) {
				q.setParameter("bcode1", flow.getTransactionId());
			}
		});
		refreshView(getStartMonth(), getEndMonth());
		tableTitle.setText(L.say("Account Statement Based On Transaction ID #1", flow.getTransactionId()));
		queryANDWhereMap.remove("x");
		queryParameters.remove("x");
	}

	/**
	 * @param endMonth
	 *            the endMonth to set
	 */
	public void setEndMonth(Date endMonth) {
		// Changes the end read at bind time by binders that call getEndMonth; refreshView binds
		// the values passed to it instead.
		this.endMonth = endMonth;
	}

	/**
	 * @return the startMonth
	 */
	public Date getStartMonth() {
		return startMonth;
	}

	/**
	 * @param startMonth
	 *            the startMonth to set
	 */
	public void setStartMonth(Date startMonth) {
		// Changes the start read at bind time by binders that call getStartMonth.
		this.startMonth = startMonth;
	}

	/**
	 * @return the endMonth
	 */
	public Date getEndMonth() {
		return endMonth;
	}

	/**
	 * This method is called from within the constructor to initialize the
	 * form.
	 */
	private void initComponents() {

		// Each toggle in jToolBar3 calls a handler that adds or removes one ShopAccountType OR
		// clause.
		flowTablePopupMenu = new JPopupMenu();
		flowItemHeadingItem = new JMenuItem();
		buttonGroup1 = new ButtonGroup();
		buttonGroup2 = new ButtonGroup();
		jToolBar3 = new JToolBar();
		entry1Button = new JToggleButton();
		jSeparator17 = new JToolBar.Separator();
		entry7Button = new JToggleButton();
		jSeparator18 = new JToolBar.Separator();
		entry12Button = new JToggleButton();
		jSeparator26 = new JToolBar.Separator();
		entry3Button = new JToggleButton();
		jSeparator22 = new JToolBar.Separator();
		entry11Button = new JToggleButton();
		jSeparator39 = new JToolBar.Separator();
		entry8Button1 = new JToggleButton();
		jSeparator40 = new JToolBar.Separator();
		interestEntryButton1 = new JToggleButton();
		jSeparator45 = new JToolBar.Separator();
		vatRebatesButton = new JToggleButton();
		jSeparator27 = new JToolBar.Separator();
		entryReturnButton = new JToggleButton();
		jSeparator19 = new JToolBar.Separator();
		recoveredStockButton = new JToggleButton();
		jSeparator20 = new JToolBar.Separator();
		entry12Button1 = new JToggleButton();
		jSeparator37 = new JToolBar.Separator();
		entry9Button = new JToggleButton();
		jSeparator24 = new JToolBar.Separator();
		entry2Button = new JToggleButton();
		jSeparator36 = new JToolBar.Separator();
		ppeEntrry13Button = new JToggleButton();
		jSeparator42 = new JToolBar.Separator();
		invoiceDepoButton = new JToggleButton();
		jSeparator44 = new JToolBar.Separator();
		entry8Button = new JToggleButton();
		jSeparator25 = new JToolBar.Separator();
		entry10Button = new JToggleButton();
		jSeparator28 = new JToolBar.Separator();
		loanEntryButton = new JToggleButton();
		jSeparator38 = new JToolBar.Separator();
		interestEntryButton = new JToggleButton();
		jSeparator23 = new JToolBar.Separator();
		entry6Button = new JToggleButton();
		jSeparator41 = new JToolBar.Separator();
		entry6Button1 = new JToggleButton();
		accountNavBarPanel = new PlainThemePanel();
		simpleJListEmbedComponent1 = new SimpleJListEmbedComponent();
		thisMonthButton = new JToggleButton();
		fromInceptionButton = new JButton();
		tableTitle = new LightGrayThemeLabel();
		searchField = new FadeTextField();
		jToolBar2 = new JToolBar();
		sendAsEmailButton = new JButton();
		convertToExcelButton = new JButton();
		printResultsButton = new JButton();
		sendToPhoneButton = new JButton();
		copyTableButton = new JButton();
		plainWhiteEditableTablePanel1 = new PlainWhiteEditableTablePanel();
		jScrollPane1 = new JScrollPane();
		remarksArea = new JTextArea();

		flowItemHeadingItem.setText("jMenuItem1");
		flowTablePopupMenu.add(flowItemHeadingItem);

		jToolBar3.setFloatable(false);
		// The value 1 is SwingConstants.VERTICAL, so the buttons stack downwards.
		jToolBar3.setOrientation(1);
		jToolBar3.setRollover(true);
		jToolBar3.setOpaque(false);
		entry1Button.setText("Revenue Account Entries");
		entry1Button.setFocusable(false);
		// The values 0 and 3 are SwingConstants.CENTER and BOTTOM: the text is centred
		// horizontally and placed below the icon position.
		entry1Button.setHorizontalTextPosition(0);
		entry1Button.setVerticalTextPosition(3);
		entry1Button.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				entry1ButtonActionPerformed(evt);
			}

		});

		jToolBar3.add(entry1Button);
		jToolBar3.add(jSeparator17);
		entry7Button.setText("Cost of Goods Accounts Entries");
		entry7Button.setFocusable(false);
		entry7Button.setHorizontalTextPosition(0);
		entry7Button.setVerticalTextPosition(3);
		entry7Button.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				entry7ButtonActionPerformed(evt);
			}

		});

		jToolBar3.add(entry7Button);
		jToolBar3.add(jSeparator18);
		entry12Button.setText("Damaged Goods Expense Entries");
		entry12Button.setFocusable(false);
		entry12Button.setHorizontalTextPosition(0);
		entry12Button.setVerticalTextPosition(3);
		entry12Button.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				entry12ButtonActionPerformed(evt);
			}

		});

		jToolBar3.add(entry12Button);
		jToolBar3.add(jSeparator26);
		entry3Button.setText("Expense Account Entries");
		entry3Button.setFocusable(false);
		entry3Button.setHorizontalTextPosition(0);
		entry3Button.setVerticalTextPosition(3);
		entry3Button.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				entry3ButtonActionPerformed(evt);
			}

		});

		jToolBar3.add(entry3Button);
		jToolBar3.add(jSeparator22);
		entry11Button.setText("Depreciation Entries");
		entry11Button.setFocusable(false);
		entry11Button.setHorizontalTextPosition(0);
		entry11Button.setVerticalTextPosition(3);
		entry11Button.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				entry11ButtonActionPerformed(evt);
			}

		});

		jToolBar3.add(entry11Button);
		jToolBar3.add(jSeparator39);
		entry8Button1.setText("VAT Expense Entries");
		entry8Button1.setFocusable(false);
		entry8Button1.setHorizontalTextPosition(0);
		entry8Button1.setVerticalTextPosition(3);
		entry8Button1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				entry8Button1ActionPerformed(evt);
			}

		});

		jToolBar3.add(entry8Button1);
		jToolBar3.add(jSeparator40);
		interestEntryButton1.setText("Interest Expense Entries");
		interestEntryButton1.setFocusable(false);
		interestEntryButton1.setHorizontalTextPosition(0);
		interestEntryButton1.setVerticalTextPosition(3);
		interestEntryButton1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				interestEntryButton1ActionPerformed(evt);
			}

		});

		jToolBar3.add(interestEntryButton1);
		jToolBar3.add(jSeparator45);
		vatRebatesButton.setText("VAT Rebates Entries");
		vatRebatesButton.setFocusable(false);
		vatRebatesButton.setHorizontalTextPosition(0);
		vatRebatesButton.setVerticalTextPosition(3);
		vatRebatesButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				vatRebatesButtonActionPerformed(evt);
			}

		});

		jToolBar3.add(vatRebatesButton);
		jToolBar3.add(jSeparator27);
		// Its handler filters CASH_ACCOUNT, and recoveredStockButton's handler filters
		// BANK_ACCOUNT.
		entryReturnButton.setText("Cash Account Entries");
		entryReturnButton.setFocusable(false);
		entryReturnButton.setHorizontalTextPosition(0);
		entryReturnButton.setVerticalTextPosition(3);
		entryReturnButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				entryReturnButtonActionPerformed(evt);
			}

		});

		jToolBar3.add(entryReturnButton);
		jToolBar3.add(jSeparator19);
		recoveredStockButton.setText("Bank Account Entries");
		recoveredStockButton.setFocusable(false);
		recoveredStockButton.setHorizontalTextPosition(0);
		recoveredStockButton.setVerticalTextPosition(3);
		recoveredStockButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				recoveredStockButtonActionPerformed(evt);
			}

		});

		jToolBar3.add(recoveredStockButton);
		jToolBar3.add(jSeparator20);
		// Its handler filters DOLLAR_ACCOUNT.
		entry12Button1.setText("Forex Account Entries");
		entry12Button1.setFocusable(false);
		entry12Button1.setHorizontalTextPosition(0);
		entry12Button1.setVerticalTextPosition(3);
		entry12Button1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				entry12Button1ActionPerformed(evt);
			}

		});

		jToolBar3.add(entry12Button1);
		jToolBar3.add(jSeparator37);
		entry9Button.setText("Account Receivables Entries");
		entry9Button.setFocusable(false);
		entry9Button.setHorizontalTextPosition(0);
		entry9Button.setVerticalTextPosition(3);
		entry9Button.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				entry9ButtonActionPerformed(evt);
			}

		});

		jToolBar3.add(entry9Button);
		jToolBar3.add(jSeparator24);
		entry2Button.setText("Inventory Account Entries");
		entry2Button.setFocusable(false);
		entry2Button.setHorizontalTextPosition(0);
		entry2Button.setVerticalTextPosition(3);
		entry2Button.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				entry2ButtonActionPerformed(evt);
			}

		});

		jToolBar3.add(entry2Button);
		jToolBar3.add(jSeparator36);
		ppeEntrry13Button.setText("Properties and Office Equipments");
		ppeEntrry13Button.setFocusable(false);
		ppeEntrry13Button.setHorizontalTextPosition(0);
		ppeEntrry13Button.setVerticalTextPosition(3);
		ppeEntrry13Button.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				ppeEntrry13ButtonActionPerformed(evt);
			}

		});

		jToolBar3.add(ppeEntrry13Button);
		jToolBar3.add(jSeparator42);
		invoiceDepoButton.setText("Invoice Deposits Account Entries");
		invoiceDepoButton.setFocusable(false);
		invoiceDepoButton.setHorizontalTextPosition(0);
		invoiceDepoButton.setVerticalTextPosition(3);
		invoiceDepoButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				invoiceDepoButtonActionPerformed(evt);
			}

		});

		jToolBar3.add(invoiceDepoButton);
		jToolBar3.add(jSeparator44);
		entry8Button.setText("VAT Payable Entries");
		entry8Button.setFocusable(false);
		entry8Button.setHorizontalTextPosition(0);
		entry8Button.setVerticalTextPosition(3);
		entry8Button.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				entry8ButtonActionPerformed(evt);
			}

		});

		jToolBar3.add(entry8Button);
		jToolBar3.add(jSeparator25);
		entry10Button.setText("Supply Account Payable Entries");
		entry10Button.setFocusable(false);
		entry10Button.setHorizontalTextPosition(0);
		entry10Button.setVerticalTextPosition(3);
		entry10Button.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				entry10ButtonActionPerformed(evt);
			}

		});

		jToolBar3.add(entry10Button);
		jToolBar3.add(jSeparator28);
		loanEntryButton.setText("Long Term Debt Account Entries");
		loanEntryButton.setFocusable(false);
		loanEntryButton.setHorizontalTextPosition(0);
		loanEntryButton.setVerticalTextPosition(3);
		loanEntryButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				loanEntryButtonActionPerformed(evt);
			}

		});

		jToolBar3.add(loanEntryButton);
		jToolBar3.add(jSeparator38);
		interestEntryButton.setText("Interest Payable Entries");
		interestEntryButton.setFocusable(false);
		interestEntryButton.setHorizontalTextPosition(0);
		interestEntryButton.setVerticalTextPosition(3);
		interestEntryButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				interestEntryButtonActionPerformed(evt);
			}

		});

		jToolBar3.add(interestEntryButton);
		jToolBar3.add(jSeparator23);
		entry6Button.setText("Customer Account Entries");
		entry6Button.setFocusable(false);
		entry6Button.setHorizontalTextPosition(0);
		entry6Button.setVerticalTextPosition(3);
		entry6Button.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				entry6ButtonActionPerformed(evt);
			}

		});

		jToolBar3.add(entry6Button);
		jToolBar3.add(jSeparator41);
		entry6Button1.setText("Owner Equity Entries");
		entry6Button1.setFocusable(false);
		entry6Button1.setHorizontalTextPosition(0);
		entry6Button1.setVerticalTextPosition(3);
		entry6Button1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				entry6Button1ActionPerformed(evt);
			}

		});

		jToolBar3.add(entry6Button1);

		GroupLayout accountNavBarPanelLayout = new GroupLayout(accountNavBarPanel);
		accountNavBarPanel.setLayout(accountNavBarPanelLayout);
		// -1 is GroupLayout.DEFAULT_SIZE and 32767 is Short.MAX_VALUE, so the list fills and grows
		// with the nav panel; 212 and 655 are its preferred sizes.
		accountNavBarPanelLayout.setHorizontalGroup(accountNavBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(simpleJListEmbedComponent1, -1, 212, 32767));
		accountNavBarPanelLayout.setVerticalGroup(accountNavBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(simpleJListEmbedComponent1, GroupLayout.Alignment.TRAILING, -1, 655,
				32767));

		// A toggle in a ButtonGroup stays selected when clicked again, so after the first click
		// every click runs the this-month query again.
		buttonGroup1.add(thisMonthButton);

		thisMonthButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		thisMonthButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png")));
		thisMonthButton.setText("This Month");
		thisMonthButton.setFocusable(false);
		thisMonthButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				thisMonthButtonActionPerformed(evt);
			}

		});

		fromInceptionButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		fromInceptionButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png")));
		fromInceptionButton.setText("From Inception Till...");
		fromInceptionButton.setFocusable(false);
		fromInceptionButton.setOpaque(false);
		fromInceptionButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				fromInceptionButtonActionPerformed(evt);
			}

		});

		tableTitle.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		tableTitle.setText("--");
		tableTitle.setFont(UIFonts.get("SEGOE_UI_0_11"));

		searchField.setText("Search...");
		searchField.setFont(UIFonts.get("SEGOE_UI_1_13"));
		searchField.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				searchFieldActionPerformed(evt);
			}

		});

		jToolBar2.setFloatable(false);
		jToolBar2.setOpaque(false);
		sendAsEmailButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		sendAsEmailButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/email16.png")));
		sendAsEmailButton.setText("Send As Email");
		sendAsEmailButton.setFocusable(false);
		sendAsEmailButton.setOpaque(false);
		sendAsEmailButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				sendAsEmailButtonActionPerformed(evt);
			}

		});

		jToolBar2.add(sendAsEmailButton);
		convertToExcelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		convertToExcelButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png")));
		convertToExcelButton.setText("Convert To Excel");
		convertToExcelButton.setFocusable(false);
		convertToExcelButton.setOpaque(false);
		convertToExcelButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				convertToExcelButtonActionPerformed(evt);
			}

		});

		jToolBar2.add(convertToExcelButton);
		printResultsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		printResultsButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png")));
		printResultsButton.setText("Print Results");
		printResultsButton.setFocusable(false);
		printResultsButton.setOpaque(false);
		printResultsButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				printResultsButtonActionPerformed(evt);
			}

		});

		jToolBar2.add(printResultsButton);
		sendToPhoneButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		sendToPhoneButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png")));
		sendToPhoneButton.setText("Send To Phone");
		sendToPhoneButton.setFocusable(false);
		sendToPhoneButton.setOpaque(false);
		sendToPhoneButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				sendToPhoneButtonActionPerformed(evt);
			}

		});

		jToolBar2.add(sendToPhoneButton);
		copyTableButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		copyTableButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/copy16.png")));
		copyTableButton.setText("Copy Table As HTML");
		copyTableButton.setFocusable(false);
		copyTableButton.setOpaque(false);
		copyTableButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				copyTableButtonActionPerformed(evt);
			}

		});

		jToolBar2.add(copyTableButton);

		setApplyTranspenrencyPanel(false);
		setIgnoreAutoComponentSettings(true);

		jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// 31 is HORIZONTAL_SCROLLBAR_NEVER and 21 is VERTICAL_SCROLLBAR_NEVER; the area wraps
		// words instead of scrolling.
		jScrollPane1.setHorizontalScrollBarPolicy(31);
		jScrollPane1.setVerticalScrollBarPolicy(21);

		// Read-only; its text comes from onItemSelected.
		remarksArea.setEditable(false);
		remarksArea.setColumns(20);
		remarksArea.setLineWrap(true);
		remarksArea.setRows(5);
		remarksArea.setWrapStyleWord(true);
		remarksArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jScrollPane1.setViewportView(remarksArea);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(plainWhiteEditableTablePanel1, -1, -1, 32767).addComponent(jScrollPane1));
		// -2 is PREFERRED_SIZE, which fixes the table at 425 and the remarks at 34 pixels high;
		// the trailing gap from 0 to 32767 takes any extra height.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addComponent(plainWhiteEditableTablePanel1, -2, 425, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, -2, 34, -2).addGap(0,
						0, 32767)));
	}

	/**
	 * Rebuilds flowOps from the current maps with the range passed in. The parameters shadow the
	 * fields and the binder keeps these values, so later changes to startMonth and endMonth do not
	 * reach it.
	 */
	private void refreshView(final Date startMonth, final Date endMonth) {
		flowOps.reset(defaultPageSize);
		Global.log(this, "Start Date: " + startMonth);
		Global.log(this, "End Date: " + endMonth);
		flowOps.setWhereCondition(getMapAsWhereString());
		// The where string is built a second time only for the log; it matches the one set above
		// while the maps are unchanged.
		Global.log(this, getMapAsWhereString());

		AbstractReadDataOperation.Parameter param1 = new AbstractReadDataOperation.Parameter() {

			public void updateQuery(Query q) {
				// Equal start and end widen to that whole day: start = end = day X at 14:30 binds
				// start1 and end1 to the day bounds the CommonDateUtils helpers return for X.
				// Different dates are bound as given.
				if (startMonth.equals(endMonth)) {
					Date startMonth1 = CommonDateUtils.beginningOfTheDayFromMidnight(startMonth);
					Date endMonth1 = CommonDateUtils.endOfTheDayFromMidnight(endMonth);
					q.setParameter("start1", startMonth1);
					q.setParameter("end1", endMonth1);
				} else {
					q.setParameter("start1", startMonth);
					q.setParameter("end1", endMonth);
				}

			}
		};
		flowOps.addParameter(param1);
		Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
		for (AbstractReadDataOperation.Parameter parameter : paramMap) {
			flowOps.addParameter(parameter);
		}
		flowModel.setOperation(flowOps);
		// Equal dates give the "Today" title; otherwise both dates appear in it.
		if (startMonth.equals(endMonth))
			tableTitle.setText(L.say("Account Statement Today", ""));
		else
			tableTitle.setText(L.say("Account Statement Btw #1 and #2", CommonDateUtils.formatDate3(startMonth), CommonDateUtils.formatDate3(endMonth)));

		Long bal = stockValueOps.operate();

		plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
	}

	private void fromInceptionButtonActionPerformed(ActionEvent evt) {

		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

		// The dialog starts from the shop's activation date. If it is cancelled, startMonth,
		// endMonth and the current query are left untouched.
		Date activationDate = UIContext.get().loadShopInfo().getActivationDate();

		DateRangeInputSelectionForm selector = new DateRangeInputSelectionForm();
		selector.setStartDate(activationDate);
		DateDimension dateDim = (DateDimension) ops.takeInputBeforeContinue(selector, 350, 350);
		if (dateDim != null) {
			startMonth = dateDim.getStartDate();
			endMonth = dateDim.getEndDate();

			flowOps.reset(defaultPageSize);
			flowOps.setWhereCondition(getMapAsWhereString());
			// Reads the getters at bind time and widens equal dates to a whole day, the same way
			// refreshView does.
			AbstractReadDataOperation.Parameter param1 = new AbstractReadDataOperation.Parameter() {

				public void updateQuery(Query q) {
					if (getStartMonth().equals(getEndMonth())) {
						Date startMonth1 = CommonDateUtils.beginningOfTheDayFromMidnight(getStartMonth());
						Date endMonth1 = CommonDateUtils.endOfTheDayFromMidnight(getEndMonth());
						q.setParameter("start1", startMonth1);
						q.setParameter("end1", endMonth1);
					} else {
						q.setParameter("start1", getStartMonth());
						q.setParameter("end1", getEndMonth());
					}

				}
			};
			flowOps.addParameter(param1);
			Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
			for (AbstractReadDataOperation.Parameter parameter : paramMap) {
				flowOps.addParameter(parameter);
			}
			flowModel.setOperation(flowOps);
			// The title uses the range form even when both dates are equal.
			tableTitle.setText(L.say("Account Statement Btw #1 and #2", CommonDateUtils.formatDate3(startMonth), CommonDateUtils.formatDate3(endMonth)));

			Long bal = stockValueOps.operate();

			plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
		}

	}

	/**
	 * Types added through putQueryKeys, keyed like the OR map; removeAllQueryKeys walks it to find
	 * which OR keys to drop.
	 */
	private Map<String, ShopAccountType> eMap = new HashMap<String, ShopAccountType>();

	private ShopAccountType selectedAccount;

	private PlainThemePanel accountNavBarPanel;

	private ButtonGroup buttonGroup1;

	private ButtonGroup buttonGroup2;

	private JButton convertToExcelButton;

	private JButton copyTableButton;

	private JToggleButton entry10Button;

	private JToggleButton entry11Button;

	private JToggleButton entry12Button;

	private JToggleButton entry12Button1;

	private JToggleButton entry1Button;

	private JToggleButton entry2Button;

	private JToggleButton entry3Button;

	private JToggleButton entry6Button;

	private JToggleButton entry6Button1;

	private JToggleButton entry7Button;

	private JToggleButton entry8Button;

	private JToggleButton entry8Button1;

	private JToggleButton entry9Button;

	private JToggleButton entryReturnButton;

	private JMenuItem flowItemHeadingItem;

	private JPopupMenu flowTablePopupMenu;

	private JButton fromInceptionButton;

	private JToggleButton interestEntryButton;

	private JToggleButton interestEntryButton1;

	private JToggleButton invoiceDepoButton;

	private JScrollPane jScrollPane1;

	private JToolBar.Separator jSeparator17;

	private JToolBar.Separator jSeparator18;

	private JToolBar.Separator jSeparator19;

	private JToolBar.Separator jSeparator20;

	private JToolBar.Separator jSeparator22;

	private JToolBar.Separator jSeparator23;

	private JToolBar.Separator jSeparator24;

	private JToolBar.Separator jSeparator25;

	private JToolBar.Separator jSeparator26;

	private JToolBar.Separator jSeparator27;

	private JToolBar.Separator jSeparator28;

	private JToolBar.Separator jSeparator36;

	private JToolBar.Separator jSeparator37;

	private JToolBar.Separator jSeparator38;

	private JToolBar.Separator jSeparator39;

	private JToolBar.Separator jSeparator40;

	private JToolBar.Separator jSeparator41;

	private JToolBar.Separator jSeparator42;

	private JToolBar.Separator jSeparator44;

	private JToolBar.Separator jSeparator45;

	private JToolBar jToolBar2;

	private JToolBar jToolBar3;

	private JToggleButton loanEntryButton;

	private PlainWhiteEditableTablePanel plainWhiteEditableTablePanel1;

	private JToggleButton ppeEntrry13Button;

	private JButton printResultsButton;

	private JToggleButton recoveredStockButton;

	private JTextArea remarksArea;

	private FadeTextField searchField;

	private JButton sendAsEmailButton;

	private JButton sendToPhoneButton;

	private SimpleJListEmbedComponent simpleJListEmbedComponent1;

	private LightGrayThemeLabel tableTitle;

	private JToggleButton thisMonthButton;

	private JToggleButton vatRebatesButton;

	/**
	 * Adds the type's OR clause and binder, records it in eMap and reloads with the current range.
	 * Adding the same type twice overwrites the same keys, so no duplicate clause appears.
	 */
	private void putQueryKeys(final ShopAccountType type) {
		final String index = type.getAccountId();
		selectedAccount = type;
		queryORWhereMap.put("#" + index, "f.accountId = :type" + index + "");
		eMap.put("#" + index, type);
		queryParameters.put("#" + index, new AbstractReadDataOperation.Parameter() {

			public void updateQuery(Query q) {
				q.setParameter("type" + index, type.getAccountId());
			}
		});

		refreshView(startMonth, endMonth);

	}

	/**
	 * Drops the OR clause and binder of every type in eMap, then empties eMap. It runs no query,
	 * so callers reload afterwards when needed.
	 */
	private void removeAllQueryKeys() {
		// Iterates a copy of eMap's values.
		ArrayList<ShopAccountType> oldKeys = new ArrayList<ShopAccountType>(eMap.values());
		for (ShopAccountType shopAccountType : oldKeys) {
			final String index = shopAccountType.getAccountId();
			queryORWhereMap.remove("#" + index);
			oldKeys.remove("#" + index);
			queryParameters.remove("#" + index);

		}
		oldKeys.clear();
		eMap.clear();

	}

	/**
	 * Drops one type's clause, binder and eMap entry and reloads. Removing a type that is not
	 * present changes no map but still reloads.
	 */
	private void removeQueryKeys(final ShopAccountType type) {
		final String index = type.getAccountId();
		queryORWhereMap.remove("#" + index);
		eMap.remove("#" + index);
		queryParameters.remove("#" + index);

		refreshView(startMonth, endMonth);

	}

	/**
	 * The toggle handlers below share this shape: selecting adds the type's OR clause, deselecting
	 * removes it, and both reload the table.
	 */
	private void entry1ButtonActionPerformed(ActionEvent evt) {

		if (entry1Button.isSelected()) {
			putQueryKeys(ShopAccountType.SALES_ACCOUNT);
		} else {
			removeQueryKeys(ShopAccountType.SALES_ACCOUNT);
		}

	}

	private void entry2ButtonActionPerformed(ActionEvent evt) {

		if (entry2Button.isSelected()) {
			putQueryKeys(ShopAccountType.INVENTORY_ACCOUNT);
		} else {
			removeQueryKeys(ShopAccountType.INVENTORY_ACCOUNT);
		}

	}

	private void entry3ButtonActionPerformed(ActionEvent evt) {

		if (entry3Button.isSelected()) {
			putQueryKeys(ShopAccountType.RUNNING_EXPENSE);
		} else {
			removeQueryKeys(ShopAccountType.RUNNING_EXPENSE);
		}

	}

	/**
	 * Wired to the "Cash Account Entries" toggle.
	 */
	private void entryReturnButtonActionPerformed(ActionEvent evt) {

		if (entryReturnButton.isSelected()) {
			putQueryKeys(ShopAccountType.CASH_ACCOUNT);
		} else {
			removeQueryKeys(ShopAccountType.CASH_ACCOUNT);
		}

	}

	/**
	 * Wired to the "Bank Account Entries" toggle.
	 */
	private void recoveredStockButtonActionPerformed(ActionEvent evt) {

		if (recoveredStockButton.isSelected()) {
			putQueryKeys(ShopAccountType.BANK_ACCOUNT);
		} else {
			removeQueryKeys(ShopAccountType.BANK_ACCOUNT);
		}

	}

	private void entry6ButtonActionPerformed(ActionEvent evt) {

		if (entry6Button.isSelected()) {
			putQueryKeys(ShopAccountType.CUSTOMER_CASH_ACCOUNT);
		} else {
			removeQueryKeys(ShopAccountType.CUSTOMER_CASH_ACCOUNT);
		}

	}

	private void entry7ButtonActionPerformed(ActionEvent evt) {

		if (entry7Button.isSelected()) {
			putQueryKeys(ShopAccountType.COST_OF_GOODS_ACCOUNT);
		} else {
			removeQueryKeys(ShopAccountType.COST_OF_GOODS_ACCOUNT);
		}

	}

	private void entry8ButtonActionPerformed(ActionEvent evt) {

		if (entry8Button.isSelected()) {
			putQueryKeys(ShopAccountType.VAT_PAYABLE);
		} else {
			removeQueryKeys(ShopAccountType.VAT_PAYABLE);
		}

	}

	private void entry9ButtonActionPerformed(ActionEvent evt) {

		if (entry9Button.isSelected()) {
			putQueryKeys(ShopAccountType.ACCOUNT_RECEIVABLE);
		} else {
			removeQueryKeys(ShopAccountType.ACCOUNT_RECEIVABLE);
		}

	}

	private void entry10ButtonActionPerformed(ActionEvent evt) {
		if (entry10Button.isSelected()) {
			putQueryKeys(ShopAccountType.ACCOUNT_PAYABLE);
		} else {
			removeQueryKeys(ShopAccountType.ACCOUNT_PAYABLE);
		}

	}

	private void entry11ButtonActionPerformed(ActionEvent evt) {

		if (entry11Button.isSelected()) {
			putQueryKeys(ShopAccountType.DEPRECIATION_ACCOUNT);
		} else {
			removeQueryKeys(ShopAccountType.DEPRECIATION_ACCOUNT);
		}

	}

	private void entry12ButtonActionPerformed(ActionEvent evt) {

		if (entry12Button.isSelected()) {
			putQueryKeys(ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT);
		} else {
			removeQueryKeys(ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT);
		}

	}

	/**
	 * Search sets the where string directly instead of going through the maps, with no date range
	 * and only the code1 binder. Chosen types and drill-downs are not applied to this query, but
	 * they stay in the maps for the next rebuild.
	 */
	private void searchFieldActionPerformed(ActionEvent evt) {

		flowOps.reset(defaultPageSize);
		// quotes are doubled so the search text stays inside the JPQL string literals
		String term = searchField.getText().replace("'", "''");
		// Example: the text O'Brien becomes O''Brien inside the LIKE literals, while code1 binds
		// the raw text for an exact accountName match.
		flowOps.setWhereCondition("f.entryTraceDbId LIKE '%" + term + "%' OR f.entryRemarks LIKE '%" + term + "%' OR f.transactionId LIKE '%" + term
			+ "%' OR f.shopId LIKE '%" + term + "%' OR f.accountName =:code1");
		AbstractReadDataOperation.Parameter param1 = new AbstractReadDataOperation.Parameter() {

			public void updateQuery(Query q) {
				q.setParameter("code1", searchField.getText());
			}
		};
		flowOps.addParameter(param1);
		flowModel.setOperation(flowOps);
		tableTitle.setText(L.say("Account Statement Based On Search on Item Properties: #1", searchField.getText()));

		Long bal = stockValueOps.operate();

		plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);

	}

	/**
	 * Passes flowModel to an email plug titled "Account Statements Report", run through
	 * runProcessAndClose on a new dialog manager.
	 */
	private void sendAsEmailButtonActionPerformed(ActionEvent evt) {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		SendEmailActionPlug sendEmail = new SendEmailActionPlug(flowModel, "Account Statements Report");
		ops.runProcessAndClose(sendEmail);
	}

	/**
	 * The Excel, print and phone exports each wrap flowModel in an action run by a new
	 * HarmonyActionExecutor.
	 */
	private void convertToExcelButtonActionPerformed(ActionEvent evt) {
		HAExtendedUIPluginAction excelOption = new DefaultTableConversionToExcelAction(flowModel, "Convert To Excel");

		HarmonyActionExecutor exec = new HarmonyActionExecutor();
		exec.executeAction(excelOption);

	}

	private void printResultsButtonActionPerformed(ActionEvent evt) {
		HAExtendedUIPluginAction printOption = new PrintReportAction(flowModel);
		HarmonyActionExecutor exec = new HarmonyActionExecutor();
		exec.executeAction(printOption);

	}

	private void sendToPhoneButtonActionPerformed(ActionEvent evt) {
		HAExtendedUIPluginAction mobileOption = new HADataTableToMobileAction(flowModel);
		HarmonyActionExecutor exec = new HarmonyActionExecutor();
		exec.executeAction(mobileOption);

	}

	/**
	 * Reloads the current calendar month after clearing chosen account types; "x" clauses and keys
	 * not in eMap stay. Deselection returns early.
	 */
	private void thisMonthButtonActionPerformed(ActionEvent evt) {

		if (!thisMonthButton.isSelected())
			return;
		removeAllQueryKeys();
		flowOps.reset(defaultPageSize);
		startMonth = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.getMonthNameForPresentDate());
		endMonth = CommonDateUtils.getLastDateForMonth(CommonDateUtils.getMonthNameForPresentDate());
		flowOps.setWhereCondition(getMapAsWhereString());
		// Reads the getters at bind time, so later range changes through the setters apply on the
		// next run.
		AbstractReadDataOperation.Parameter param1 = new AbstractReadDataOperation.Parameter() {

			public void updateQuery(Query q) {
				q.setParameter("start1", getStartMonth());
				q.setParameter("end1", getEndMonth());
			}
		};
		flowOps.addParameter(param1);
		Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
		for (AbstractReadDataOperation.Parameter parameter : paramMap) {
			flowOps.addParameter(parameter);
		}
		flowModel.setOperation(flowOps);
		tableTitle.setText(L.say("Account Statement Btw #1 and #2", CommonDateUtils.formatDate3(startMonth), CommonDateUtils.formatDate3(endMonth)));

		Long bal = stockValueOps.operate();

		plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);

	}

	/**
	 * Wired to the "Forex Account Entries" toggle.
	 */
	private void entry12Button1ActionPerformed(ActionEvent evt) {

		if (entry12Button1.isSelected()) {
			putQueryKeys(ShopAccountType.DOLLAR_ACCOUNT);
		} else {
			removeQueryKeys(ShopAccountType.DOLLAR_ACCOUNT);
		}

	}

	private void ppeEntrry13ButtonActionPerformed(ActionEvent evt) {

		if (ppeEntrry13Button.isSelected()) {
			putQueryKeys(ShopAccountType.PPE_ACCOUNT);
		} else {
			removeQueryKeys(ShopAccountType.PPE_ACCOUNT);
		}

	}

	private void loanEntryButtonActionPerformed(ActionEvent evt) {

		if (loanEntryButton.isSelected()) {
			putQueryKeys(ShopAccountType.LOAN_ACCOUNT);
		} else {
			removeQueryKeys(ShopAccountType.LOAN_ACCOUNT);
		}

	}

	private void interestEntryButtonActionPerformed(ActionEvent evt) {

		if (interestEntryButton.isSelected()) {
			putQueryKeys(ShopAccountType.INTEREST_PAYABLE);
		} else {
			removeQueryKeys(ShopAccountType.INTEREST_PAYABLE);
		}

	}

	/**
	 * Combo model listing every ShopAccountType in declaration order, computed once per instance.
	 * An index outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException.
	 */
	public static class AccountTypeComboModel extends DefaultComboBoxModel {

		private final ShopAccountType[] types = ShopAccountType.values();

		public Object getElementAt(int index) {
			return types[index];
		}

		public int getSize() {
			return types.length;
		}
	}

	private void entry8Button1ActionPerformed(ActionEvent evt) {

		if (entry8Button1.isSelected()) {
			putQueryKeys(ShopAccountType.VAT_EXPENSE);
		} else {
			removeQueryKeys(ShopAccountType.VAT_EXPENSE);
		}

	}

	private void interestEntryButton1ActionPerformed(ActionEvent evt) {

		if (interestEntryButton1.isSelected()) {
			putQueryKeys(ShopAccountType.INTEREST_EXPENSE);
		} else {
			removeQueryKeys(ShopAccountType.INTEREST_EXPENSE);
		}

	}

	private void entry6Button1ActionPerformed(ActionEvent evt) {

		if (entry6Button1.isSelected()) {
			putQueryKeys(ShopAccountType.OWNER_EQUITY);
		} else {
			removeQueryKeys(ShopAccountType.OWNER_EQUITY);
		}

	}

	/**
	 * Wired to the "Invoice Deposits Account Entries" toggle.
	 */
	private void invoiceDepoButtonActionPerformed(ActionEvent evt) {

		if (invoiceDepoButton.isSelected()) {
			putQueryKeys(ShopAccountType.INVOICE_PAID_UNDELIVERED);
		} else {
			removeQueryKeys(ShopAccountType.INVOICE_PAID_UNDELIVERED);
		}

	}

	private void vatRebatesButtonActionPerformed(ActionEvent evt) {

		if (vatRebatesButton.isSelected()) {
			putQueryKeys(ShopAccountType.VAT_REBATE);
		} else {
			removeQueryKeys(ShopAccountType.VAT_REBATE);
		}

	}

	/**
	 * Copies the model's rows to the system clipboard as an HTML table, through an action run by
	 * HarmonyActionExecutor.
	 */
	private void copyTableButtonActionPerformed(ActionEvent evt) {

		HarmonyActionExecutor exec = new HarmonyActionExecutor();
		HAExtendedUIPluginAction copyLineItemHtmlAction = new HAExtendedUIPluginAction("Copy Table Content in HTML Format", "html32.png") {

			public void performAction(NiceDialogInteractionManager ops) {
				StringSelection selection = null;
				StringBuilder buf = new StringBuilder();
				buf.append("<table border=\"0\">");

				buf.append("<tr>");
				// Header row from the column names, escaped with commons-lang
				// StringEscapeUtils.escapeHtml.
				for (int j = 0; j < flowModel.getColumnCount(); j++) {
					String title = flowModel.getColumnName(j);
					buf.append("<th>");
					buf.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(title));
					buf.append("</th>");
				}
				buf.append("</tr>");
				buf.append("\n");
				// Rows come from flowModel.getRowCount at copy time. Even indices get a grey
				// background, so 3 rows shade rows 0 and 2.
				for (int i = 0; i < flowModel.getRowCount(); i++) {
					buf.append("<tr>");

					for (int j = 0; j < flowModel.getColumnCount(); j++) {
						// Concatenation turns a null cell into the text "null".
						String value = "" + flowModel.getValueAt(i, j);
						if (i % 2 == 0) {

							buf.append("<td style=\"background-color:#EEEEEE;\">");
						} else {
							buf.append("<td>");
						}
						buf.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(value));
						buf.append("</td>");
					}
					buf.append("</tr>");
					buf.append("\n");
				}
				buf.append("</table>");
				buf.append("\n");
				selection = new StringSelection(buf.toString());
				Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
				// StringSelection is also a ClipboardOwner, so it serves as both the contents and
				// the owner.
				clipboad.setContents(selection, selection);
				ops.notifyBeforeClosing("Details Copied AS HTML, Open A Text Editor, Paste It and Save It As .html File");

			}

		};

		exec.executeAction(copyLineItemHtmlAction);

	}
}
