/*
 * Shows a shop's ledger postings in a paged table beside a one-row balance summary, and lets the
 * user narrow them by account type, date range, transaction id, source record, salesperson or free
 * text. Filters are kept as where-clause fragments in queryORWhereMap and queryANDWhereMap, with
 * matching query binders in queryParameters under the same keys: "x" for a single fixed filter,
 * "#" plus an account id for account toggles. A rebuild resets flowOps, sets the clause built by
 * getMapAsWhereString and adds a date binder when that clause needs one. It then adds the binders
 * in queryParameters, hands flowOps to flowModel, reads the balance from stockValueOps and
 * reattaches paging. A configure method that creates flowOps, stockValueOps and flowModel has to
 * run before any button, list or menu handler, since those handlers only rebuild objects that
 * already exist.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DefaultTableConversionToExcelAction;
import com.daldevex.harmony.actions.basic.HADataTableToMobileAction;
import com.daldevex.harmony.actions.basic.PrintReportAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.models.AccountsReportsModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
import com.daldevex.harmony.spike.mobileweb.SendEmailActionPlug;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateTimeRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListEmbedComponent;
import com.daldevex.salespoint.gui.desktop.components.paging.PageParams;
import com.daldevex.salespoint.gui.desktop.components.paging.PageSelectionListener;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKey;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;

import ha.lang.L;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.persistence.Query;
import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;

/**
 * Acts as the listener for two components: the account-type list, which asks it for labels and the
 * multi-select flag and reports selections, and the table's pager, which reports page changes.
 * Both kinds of event lead back into the same flowOps and flowModel.
 */
public class TrialBalanceAccountPanel extends Theme_FFFFFF_HarmonyPanel implements SimpleJListEmbedComponent.SimpleEmbedListListener, PageSelectionListener {

    /**
     * Table model that displays the rows fetched by flowOps. Each configure method replaces it,
     * and several replace it with an anonymous subclass that adds footer lines. The export buttons
     * and the HTML copy read whatever rows this model currently holds.
     */
    private ShopAccountTableModel flowModel;
    /**
     * Summary operation registered on flowOps through addSummaryOperation. The result of its
     * operate() fills the Account Balance cell of the summary table and, in the subclassed models,
     * the footer balance line.
     */
    private AccountsManager.SumNetOfAccountEntriesOperation stockValueOps;
    /**
     * List operation behind the table. Each view change calls reset on it and then gives it a
     * where clause and query binders, so its state is rebuilt rather than patched.
     */
    private AccountsManager.ListAllEntriesForAllTodayAccount flowOps;
    /**
     * Page size read from the user setting "data.paging.size", or 50 when that setting is absent.
     * It is passed to flowOps.reset on each rebuild except in the four-argument configureByUser,
     * which uses 100.
     */
    private Integer defaultPageSize;
    /**
     * Account filters keyed "#" plus an account id, for example "#X" holding "f.accountId =
     * :typeX". getMapAsWhereString joins all of them with OR inside one pair of parentheses, so
     * selecting more types widens the result.
     */
    private Map<String, String> queryORWhereMap;
    /**
     * Fixed filters, in practice stored under the single key "x". Its fragments are joined with
     * AND into a second group, and that group is ANDed with the OR group, so an entry here narrows
     * the result.
     */
    private Map<String, String> queryANDWhereMap;
    /**
     * Query binders stored under the same keys as the fragments in the two where maps. Removing a
     * key here together with its fragment keeps the clause and its named parameters consistent; a
     * fragment whose binder is missing would leave a parameter unbound.
     */
    private Map<String, AbstractReadDataOperation.Parameter> queryParameters;
    /**
     * Lower bound for the :start1 parameter. It can hold any instant, not only the first day of a
     * month. Binders that call getStartMonth() read it when the query runs, not when they are
     * created.
     */
    private Date startMonth;
    /**
     * Upper bound for the :end1 parameter. It is read through getEndMonth() by the lazily
     * evaluated binders in the same way as startMonth.
     */
    private Date endMonth;

    /**
     * Builds the form first, because every component referenced below is created in
     * initComponents. The three maps are created before setModels registers this panel as the list
     * listener, since selection callbacks write into those maps.
     */
    public TrialBalanceAccountPanel() {
        initComponents();

        queryORWhereMap = new HashMap<String, String>();
        queryANDWhereMap = new HashMap<String, String>();
        queryParameters = new HashMap<String, AbstractReadDataOperation.Parameter>();
        simpleJListEmbedComponent1.setListFont(UIFonts.get("TAHOMA_0_11"));
        final ShopAccountType[] types = ShopAccountType.values();
        // Reads the per-user paging setting once, so a later change to the setting only affects
        // panels built after it.
        defaultPageSize = HADataBinder.getIntByUser("data.paging.size", 50);
        // Arrays.asList returns a fixed-size view over the values array. Collections.sort only
        // replaces elements through set, which such a view supports, so sorting it reorders the
        // array in place.
        List<ShopAccountType> typesList = Arrays.asList(types);
        // Orders the types by ascending getCardinalIndex. For example, types with cardinal indexes
        // 3, 1 and 2 are listed in the order 1, 2, 3.
        Collections.sort(typesList, new Comparator<ShopAccountType>() {

            public int compare(ShopAccountType o1, ShopAccountType o2) {
                return Integer.valueOf(o1.getCardinalIndex()).compareTo(Integer.valueOf(o2.getCardinalIndex()));
            }
        });
        // Fills the navigation list and passes this panel as its listener, which brings
        // getRenderingInfo, isAllowMultiple and the click callbacks into use.
        simpleJListEmbedComponent1.setModels(typesList, this);
    }

    /**
     * Builds each list label as the type's description followed by its account id in parentheses.
     * The cast holds because the constructor fills the list with ShopAccountType values only.
     */
    public String getRenderingInfo(Object object, int indx) {
        ShopAccountType bb = (ShopAccountType) object;
        return bb.getDescribeInfo() + " (" + bb.getAccountId() + ")";
    }

    /**
     * Sort requests from the list are ignored, so entries stay in the cardinal-index order set by
     * the constructor.
     */
    public void onInventorySortOption(InventorySortKey byOption) {

    }

    /**
     * Returning true allows several account types to be selected at once, so
     * onSingleClickSelections may receive a list of several items.
     */
    public boolean isAllowMultiple() {

        return true;
    }

    /**
     * Double clicks are only written to the log; the table is not changed.
     */
    public void onDoubleClickSelections(List selections) {
        Global.log(this, selections);
    }

    /**
     * Drops the account keys of the previous selection and then adds each selected type through
     * putQueryKeys. putQueryKeys refreshes the view each time, so n selected types cause n
     * rebuilds and only the last one holds all n OR terms; three types give three queries. An
     * empty selection removes the old keys but runs no refresh, so the table keeps showing the old
     * rows.
     */
    public void onSingleClickSelections(List selections) {
        Global.log(this, selections);
        removeAllQueryKeys();
        Iterator iterator = selections.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            ShopAccountType ac = (ShopAccountType) object;
            putQueryKeys(ac);
        }
    }

    public void loadPanelResources() {
        super.loadPanelResources();

    }

    /**
     * Drills into the postings made from one source record: entryDomainName must equal the class's
     * simple name and entryTraceDbId the id. For example, ShopCapital.class and 7 bind
     * "ShopCapital" and 7. Both toolbars are hidden because the panel is embedded as a detail
     * view.
     */
    public void configure(final String title, final Class accountClazz, final Long clazzId) {
        quickActionMenuBar.setVisible(false);
        accountNavBarPanel.setVisible(false);
        // Writing under key "x" replaces any earlier fixed filter, so repeated configure calls
        // swap the filter instead of stacking conditions.
        queryANDWhereMap.put("x", "f.entryDomainName=:traceRef AND f.entryTraceDbId=:traceId");
        // The binder keeps references to the method arguments and sets the named parameters only
        // when the query executes, so the names here must match the fragment stored under "x".
        queryParameters.put("x", new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("traceRef", accountClazz.getSimpleName());
                q.setParameter("traceId", clazzId);
            }
        });
        Global.log(this, "Loaded Trial Balance");
        flowOps = new AccountsManager.ListAllEntriesForAllTodayAccount();
        stockValueOps = new AccountsManager.SumNetOfAccountEntriesOperation();
        flowModel = new ShopAccountTableModel();
        // Configures the table with the new model before the model receives its operation.
        plainWhiteEditableTablePanel1.configureTable(true, false, flowModel);
        // Registers the summary on the fresh flowOps before reset and the where clause are
        // applied, so the balance is computed against this configured operation.
        flowOps.addSummaryOperation(stockValueOps);
        flowOps.reset(defaultPageSize);
        // Passing true leaves out the date clause. This drill-down therefore covers all dates and
        // needs no :start1/:end1 binder.
        flowOps.setWhereCondition(getMapAsWhereString(true));
        // Adds the binders from queryParameters, which includes any "#" account entries left from
        // earlier use, since their fragments also appear in the clause.
        Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
        for (AbstractReadDataOperation.Parameter parameter : paramMap) {
            flowOps.addParameter(parameter);
        }
        // The operation is handed to the model only after its clause and binders are complete.
        flowModel.setOperation(flowOps);
        // The summary panel is cleared, switched to row-level mode and titled before its one
        // balance row is added, then configureTable applies the result.
        summaryTablePanel.clearDataModel();
        summaryTablePanel.makeInternalModelRowLevel();
        summaryTablePanel.setTableTitle("Account Summary");
        tableTitle.setText(L.say("Account Drill Down:  #1", new String[]{title}));
        // Only a strictly positive balance goes into a cash cell. Zero and negative values go to
        // the string branch, formatted by formatToFinanceStandard; for example, 1500 becomes a
        // cash cell while 0 or -200 become formatted text.
        Long bal = stockValueOps.operate();
        if (bal > 0) {
            summaryTablePanel.addCash("Account Balance", bal);
        } else {
            summaryTablePanel.addString("Account Balance", CommonMathsUtil.formatToFinanceStandard(bal));
        }
        summaryTablePanel.configureTable();
        // Paging is attached using the new operation's result counter, with this panel as
        // listener, so onPageSelected receives page changes for this query.
        plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
    }

    /**
     * Lists the postings of one account type whose entryTraceRef equals storeRefNo, over all
     * dates. The type's account id is bound to :type and the reference to :traceRef.
     */
    public void configure(final String title, final ShopAccountType accountType, final String storeRefNo) {
        quickActionMenuBar.setVisible(false);
        accountNavBarPanel.setVisible(false);
        queryANDWhereMap.put("x", "f.entryTraceRef=:traceRef AND f.accountId=:type");
        queryParameters.put("x", new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("type", accountType.getAccountId());
                q.setParameter("traceRef", storeRefNo);
            }
        });
        Global.log(this, "Loaded Trial Balance");
        flowOps = new AccountsManager.ListAllEntriesForAllTodayAccount();
        stockValueOps = new AccountsManager.SumNetOfAccountEntriesOperation();
        flowModel = new ShopAccountTableModel();
        plainWhiteEditableTablePanel1.configureTable(true, false, flowModel);
        flowOps.addSummaryOperation(stockValueOps);
        flowOps.reset(defaultPageSize);
        flowOps.setWhereCondition(getMapAsWhereString(true));
        Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
        for (AbstractReadDataOperation.Parameter parameter : paramMap) {
            flowOps.addParameter(parameter);
        }
        flowModel.setOperation(flowOps);
        summaryTablePanel.clearDataModel();
        summaryTablePanel.makeInternalModelRowLevel();
        summaryTablePanel.setTableTitle("Account Summary");
        tableTitle.setText(L.say("Account Drill Down:  #1", new String[]{title}));
        Long bal = stockValueOps.operate();
        if (bal > 0) {
            summaryTablePanel.addCash("Account Balance", bal);
        } else {
            summaryTablePanel.addString("Account Balance", CommonMathsUtil.formatToFinanceStandard(bal));
        }
        summaryTablePanel.configureTable();
        plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
    }

    /**
     * Lists one account type's postings made by a given salesperson, over all dates. The
     * salesperson's id is bound to :traceRef.
     */
    public void configureByUser(final String title, final ShopAccountType accountType, final UserKeys salesPerson) {
        quickActionMenuBar.setVisible(false);
        accountNavBarPanel.setVisible(false);
        queryANDWhereMap.put("x", "f.salesPerson.id=:traceRef AND f.accountId=:type");
        queryParameters.put("x", new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("type", accountType.getAccountId());
                q.setParameter("traceRef", salesPerson.getId());
            }
        });
        Global.log(this, "Loaded Trial Balance");
        flowOps = new AccountsManager.ListAllEntriesForAllTodayAccount();
        stockValueOps = new AccountsManager.SumNetOfAccountEntriesOperation();
        flowModel = new ShopAccountTableModel();
        plainWhiteEditableTablePanel1.configureTable(true, false, flowModel);
        flowOps.addSummaryOperation(stockValueOps);
        flowOps.reset(defaultPageSize);
        flowOps.setWhereCondition(getMapAsWhereString(true));
        Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
        for (AbstractReadDataOperation.Parameter parameter : paramMap) {
            flowOps.addParameter(parameter);
        }
        flowModel.setOperation(flowOps);
        summaryTablePanel.clearDataModel();
        summaryTablePanel.makeInternalModelRowLevel();
        summaryTablePanel.setTableTitle("Account Summary");
        tableTitle.setText(L.say("Account Drill Down:  #1", new String[]{title}));
        Long bal = stockValueOps.operate();
        if (bal > 0) {
            summaryTablePanel.addCash("Account Balance", bal);
        } else {
            summaryTablePanel.addString("Account Balance", CommonMathsUtil.formatToFinanceStandard(bal));
        }
        summaryTablePanel.configureTable();
        plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
    }

    /**
     * Prepares and returns a list operation for one salesperson's postings in either of two
     * account types, with page size 100. It hides no toolbar, creates no summary operation and
     * builds no summary row. Because it calls setOperation on the existing flowModel, an earlier
     * configure call must already have created that model.
     */
    public AbstractReadListOperation<ShopAccountChart> configureByUser(final String title, final ShopAccountType accountType, final ShopAccountType accountType2, final UserKeys salesPerson) {

        // The parentheses keep the two account alternatives inside one condition. Without them "A
        // AND B OR C" would be read as "(A AND B) OR C" and would return postings of the second
        // type from any salesperson.
        queryANDWhereMap.put("x", "f.salesPerson.id=:traceRef AND (f.accountId=:type OR f.accountId=:type2)");
        queryParameters.put("x", new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("type", accountType.getAccountId());
                q.setParameter("type2", accountType2.getAccountId());
                q.setParameter("traceRef", salesPerson.getId());
            }
        });
        Global.log(this, "Loaded Trial Balance");
        flowOps = new AccountsManager.ListAllEntriesForAllTodayAccount();
        flowOps.reset(100);
        flowOps.setWhereCondition(getMapAsWhereString(true));
        Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
        for (AbstractReadDataOperation.Parameter parameter : paramMap) {
            flowOps.addParameter(parameter);
        }
        flowModel.setOperation(flowOps);
        return flowOps;
    }

    /**
     * Lists all postings that share one transaction id, over all dates. The heading is built from
     * the transaction id, not from the title argument.
     */
    public void configure(final String title, final String transactionId) {
        quickActionMenuBar.setVisible(false);
        accountNavBarPanel.setVisible(false);
        queryANDWhereMap.put("x", " (f.transactionId = :bcode1) ");
        queryParameters.put("x", new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("bcode1", transactionId);
            }
        });
        Global.log(this, "Loaded Trial Balance");
        flowOps = new AccountsManager.ListAllEntriesForAllTodayAccount();
        stockValueOps = new AccountsManager.SumNetOfAccountEntriesOperation();
        flowModel = new ShopAccountTableModel();
        plainWhiteEditableTablePanel1.configureTable(true, false, flowModel);
        flowOps.addSummaryOperation(stockValueOps);
        flowOps.reset(defaultPageSize);
        flowOps.setWhereCondition(getMapAsWhereString(true));
        Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
        for (AbstractReadDataOperation.Parameter parameter : paramMap) {
            flowOps.addParameter(parameter);
        }
        flowModel.setOperation(flowOps);
        summaryTablePanel.clearDataModel();
        summaryTablePanel.makeInternalModelRowLevel();
        summaryTablePanel.setTableTitle("Account Summary");

        tableTitle.setText(L.say("Account Statement Based On Transaction ID #1", new String[]{transactionId}));

        Long bal = stockValueOps.operate();
        if (bal > 0) {
            summaryTablePanel.addCash("Account Balance", bal);
        } else {
            summaryTablePanel.addString("Account Balance", CommonMathsUtil.formatToFinanceStandard(bal));
        }
        summaryTablePanel.configureTable();
        plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
    }

    /**
     * Lists every posting of one account type over all dates, using only the account id as a
     * condition.
     */
    public void configure(final String title, final ShopAccountType accountType) {
        quickActionMenuBar.setVisible(false);
        accountNavBarPanel.setVisible(false);
        queryANDWhereMap.put("x", "f.accountId=:type");
        queryParameters.put("x", new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("type", accountType.getAccountId());
            }
        });
        Global.log(this, "Loaded Trial Balance");
        flowOps = new AccountsManager.ListAllEntriesForAllTodayAccount();
        stockValueOps = new AccountsManager.SumNetOfAccountEntriesOperation();
        flowModel = new ShopAccountTableModel();
        plainWhiteEditableTablePanel1.configureTable(true, false, flowModel);
        flowOps.addSummaryOperation(stockValueOps);
        flowOps.reset(defaultPageSize);
        flowOps.setWhereCondition(getMapAsWhereString(true));
        Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
        for (AbstractReadDataOperation.Parameter parameter : paramMap) {
            flowOps.addParameter(parameter);
        }
        flowModel.setOperation(flowOps);
        summaryTablePanel.clearDataModel();
        summaryTablePanel.makeInternalModelRowLevel();
        summaryTablePanel.setTableTitle("Account Summary");

        tableTitle.setText(L.say("Account Drill Down:  #1", new String[]{title}));

        Long bal = stockValueOps.operate();
        if (bal > 0) {
            summaryTablePanel.addCash("Account Balance", bal);
        } else {
            summaryTablePanel.addString("Account Balance", CommonMathsUtil.formatToFinanceStandard(bal));
        }
        summaryTablePanel.configureTable();
        plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
    }

    /**
     * Drills into one account heading with no date limit. Unlike the toggle buttons, the "#" key
     * is put into queryORWhereMap and queryParameters without an eMap entry, so removeAllQueryKeys
     * does not remove it later.
     */
    public void configure(final ISKey key) {
        quickActionMenuBar.setVisible(false);
        accountNavBarPanel.setVisible(false);

        final ShopAccountType type = key.getType();
        String index = type.getAccountId();
        selectedAccount = type;

        // The parameter name carries the account id as a suffix, for example ":typeX" for id X.
        // Distinct accounts therefore never share a parameter name when several OR terms are
        // combined.
        queryORWhereMap.put("#" + index, "f.accountId = :type" + index + "");
        queryParameters.put("#" + index, new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("type" + index, type.getAccountId());
            }
        });
        Global.log(this, "Loaded Trial Balance");
        flowOps = new AccountsManager.ListAllEntriesForAllTodayAccount();
        stockValueOps = new AccountsManager.SumNetOfAccountEntriesOperation();
        // The footer balance is shown plain only when strictly positive. Zero and negatives are
        // wrapped in parentheses, so 0 is shown as "(0)" in the footer's number format.
        flowModel = new ShopAccountTableModel() {
            public void initializeParams(Map<String, Object> params) {
                super.initializeParams(params);
                putFooterParameters("Query Info", L.say("Accounts #1", new String[]{type.getDescribeInfo()}));
                Long bal = stockValueOps.operate();
                if (bal > 0) {
                    putFooterParameters("Account Balance", "" + CommonMathsUtil.formatToOrdinaryViewable(bal));
                } else {
                    putFooterParameters("Account Balance", "(" + CommonMathsUtil.formatToOrdinaryViewable(bal) + ")");
                }
            }
        };
        plainWhiteEditableTablePanel1.configureTable(true, false, flowModel);
        flowOps.addSummaryOperation(stockValueOps);
        flowOps.reset(defaultPageSize);
        flowOps.setWhereCondition(getMapAsWhereString(true));
        Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
        for (AbstractReadDataOperation.Parameter parameter : paramMap) {
            flowOps.addParameter(parameter);
        }
        flowModel.setOperation(flowOps);
        summaryTablePanel.clearDataModel();
        summaryTablePanel.makeInternalModelRowLevel();
        summaryTablePanel.setTableTitle("Account Summary");

        tableTitle.setText(L.say("Account Drill Down For Account Type #1", new String[]{key.getType().getDescribeInfo()}));

        Long bal = stockValueOps.operate();
        if (bal > 0) {
            summaryTablePanel.addCash("Account Balance", bal);
        } else {
            summaryTablePanel.addString("Account Balance", CommonMathsUtil.formatToFinanceStandard(bal));
        }
        summaryTablePanel.configureTable();
        plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
    }

    /**
     * Drills into one account heading between two dates and adds the row context-menu actions. The
     * ISKey's heading object decides how narrow the filter is; the three branches below cover no
     * object, a ShopCapital and any other object.
     */
    public void configure(final ISKey key, final Date startDate, final Date endDate) {
        quickActionMenuBar.setVisible(false);
        accountNavBarPanel.setVisible(false);
        // The dates are stored in the fields before any binder is built, because the date binder
        // below reads them through the getters when the query runs.
        endMonth = endDate;
        startMonth = startDate;

        final ShopAccountType type = key.getType();
        final Object keyObject = key.getHeadingAsDataObject();
        String index = type.getAccountId();
        selectedAccount = type;
        // With no heading object, only the account id is matched, in the same way as
        // configure(ISKey).
        if (keyObject == null) {
            Global.log(this, "Data Object: " + keyObject);
            queryORWhereMap.put("#" + index, "f.accountId = :type" + index + "");
            queryParameters.put("#" + index, new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("type" + index, type.getAccountId());
                }
            });
        } else {
            Global.log(this, "Data Object: " + keyObject + ", Class: " + keyObject.getClass());
            // The exact class is compared, so a subclass of ShopCapital goes to the else branch
            // and is matched through toString().
            if (keyObject.getClass() == ShopCapital.class) {
                final ShopCapital cap = (ShopCapital) keyObject;
                // All three conditions share the id suffix, so the names typeX, type2X and type3X
                // stay unique for account X. The parameter bound as the domain name is the heading
                // object's simple class name, "ShopCapital".
                queryORWhereMap.put("#" + index, "f.accountId = :type" + index + " AND f.entryDomainName = :type2" + index + " AND f.entryTraceDbId = :type3" + index + "");
                queryParameters.put("#" + index, new AbstractReadDataOperation.Parameter() {
                    @Override
                    public void updateQuery(Query q) {
                        q.setParameter("type" + index, type.getAccountId());
                        q.setParameter("type2" + index, keyObject.getClass().getSimpleName());
                        q.setParameter("type3" + index, cap.getId());
                    }
                });
            } else {
                // Other heading objects are matched by their toString() value against
                // entryTraceRef.
                queryORWhereMap.put("#" + index, "f.accountId = :type" + index + " AND f.entryTraceRef = :type2" + index + "");
                queryParameters.put("#" + index, new AbstractReadDataOperation.Parameter() {
                    @Override
                    public void updateQuery(Query q) {
                        q.setParameter("type" + index, type.getAccountId());
                        q.setParameter("type2" + index, keyObject.toString());
                    }
                });
            }
        }
        Global.log(this, "Loaded Trial Balance");
        flowOps = new AccountsManager.ListAllEntriesForAllTodayAccount();
        stockValueOps = new AccountsManager.SumNetOfAccountEntriesOperation();
        flowModel = new ShopAccountTableModel() {
            public void initializeParams(Map<String, Object> params) {
                super.initializeParams(params);
                // Footer line showing the range, read from the fields when the model builds its
                // parameters, so it follows later date changes.
                putFooterParameters("Query Info", L.say("Accounts Query Btw #1 and #2", new String[]{CommonDateUtils.formatDate3(startMonth), CommonDateUtils.formatDate3(endMonth)}));
                Long bal = stockValueOps.operate();
                if (bal > 0) {
                    putFooterParameters("Account Balance", "" + CommonMathsUtil.formatToOrdinaryViewable(bal));
                } else {
                    putFooterParameters("Account Balance", "(" + CommonMathsUtil.formatToOrdinaryViewable(bal) + ")");
                }
            }
        };
        plainWhiteEditableTablePanel1.configureTable(true, false, flowModel);
        // Row actions are registered in this order. ChangeAccountTypeForAccountAction receives the
        // anonymous flowModel so it can repaint that model after a change.
        plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new CheckItemFlowAction());
        plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new CheckItemFlowByBatchAction());
        plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new BalanceAccountAction());
        plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new ChangeAccountTypeForAccountAction(flowModel));
        plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new CheckItemFlowBySubAcctionAction());
        plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new RemoveVATRebatesAction());
        flowOps.addSummaryOperation(stockValueOps);
        flowOps.reset(defaultPageSize);
        // The no-argument form appends the date clause, which is why the :start1/:end1 binder is
        // added just below.
        flowOps.setWhereCondition(getMapAsWhereString());
        // This binder calls getStartMonth() and getEndMonth() at execution time, so setStartMonth
        // or setEndMonth change later queries without a new binder. The binder made in refreshView
        // instead keeps the dates it was given.
        AbstractReadDataOperation.Parameter startEndParameter = new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("start1", getStartMonth());
                q.setParameter("end1", getEndMonth());
            }
        };
        flowOps.addParameter(startEndParameter);
        Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
        for (AbstractReadDataOperation.Parameter parameter : paramMap) {
            flowOps.addParameter(parameter);
        }
        flowModel.setOperation(flowOps);
        summaryTablePanel.clearDataModel();
        summaryTablePanel.makeInternalModelRowLevel();
        summaryTablePanel.setTableTitle("Account Summary");
        tableTitle.setText(L.say("Account Drill Down For Account Type #1 From #2 to #3", new String[]{key.getType().getDescribeInfo(), CommonDateUtils.formatDate3(startDate), CommonDateUtils.formatDate3(endDate)}));
        Long bal = stockValueOps.operate();
        if (bal > 0) {
            summaryTablePanel.addCash("Account Balance", bal);
        } else {
            summaryTablePanel.addString("Account Balance", CommonMathsUtil.formatToFinanceStandard(bal));
        }
        summaryTablePanel.configureTable();
        plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
    }

    /**
     * Applies the pager's start index and count to flowOps unchanged. It then updates the model's
     * page and sets the operation again so the model reloads with the new window. The where clause
     * and binders are kept, so paging stays inside the current filter.
     */
    public void onPageSelected(PageParams pageParams, Boolean allItems, int viewSize) {
        Global.log(this, "PageParams: " + pageParams);
        int start = 0;

        int count = 0;
        start = pageParams.getStart();
        count = pageParams.getCount();

        flowOps.setStartIndex(start);
        flowOps.setTotalCount(count);
        flowModel.setPage(pageParams, viewSize);
        flowModel.setOperation(flowOps);
    }

    /**
     * Sets up the full statement for the current month with the navigation list left visible and
     * the row actions installed. It is the setup that the toggle buttons and list selections then
     * filter.
     */
    public void configure() {
        // The footer override reads stockValueOps and the date fields when the model calls
        // initializeParams. Those fields are only assigned further down, so the override depends
        // on initializeParams running after this method has finished.
        flowModel = new ShopAccountTableModel() {
            public void initializeParams(Map<String, Object> params) {
                super.initializeParams(params);
                putFooterParameters("Query Info", L.say("Accounts Query Btw #1 and #2", new String[]{CommonDateUtils.formatDate3(startMonth), CommonDateUtils.formatDate3(endMonth)}));
                // The footer shows the raw Long text here, without the formatting used by the
                // other footers.
                putFooterParameters("Account Balance", "" + stockValueOps.operate());
            }
        };
        plainWhiteEditableTablePanel1.configureTable(true, false, flowModel);
        plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new CheckItemFlowAction());
        plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new CheckItemFlowByBatchAction());
        plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new ChangeAccountTypeForAccountAction(flowModel));
        plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new RemoveVATRebatesAction());
        plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new BalanceAccountAction());
        plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new CheckItemFlowBySubAcctionAction());
        flowOps = new AccountsManager.ListAllEntriesForAllTodayAccount();
        stockValueOps = new AccountsManager.SumNetOfAccountEntriesOperation();
        flowOps.addSummaryOperation(stockValueOps);
        // The range starts on the first date and ends on the last date of the present month, both
        // computed by CommonDateUtils from the present month's name.
        startMonth = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.getMonthNameForPresentDate());
        endMonth = CommonDateUtils.getLastDateForMonth(CommonDateUtils.getMonthNameForPresentDate());
        flowOps.reset(defaultPageSize);
        // With both maps empty this clause is just "f.entryTime >= :start1 AND f.entryTime <=
        // :end1", which lists the month's postings of every account.
        flowOps.setWhereCondition(getMapAsWhereString());
        AbstractReadDataOperation.Parameter startEndParameter = new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("start1", getStartMonth());
                q.setParameter("end1", getEndMonth());
            }
        };
        flowOps.addParameter(startEndParameter);

        Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
        for (AbstractReadDataOperation.Parameter parameter : paramMap) {
            flowOps.addParameter(parameter);
        }
        flowModel.setOperation(flowOps);
        summaryTablePanel.clearDataModel();
        summaryTablePanel.makeInternalModelRowLevel();
        summaryTablePanel.setTableTitle("Account Summary");
        tableTitle.setText(L.say("Account Statement Btw #1 and #2", new String[]{CommonDateUtils.formatDate3(startMonth), CommonDateUtils.formatDate3(endMonth)}));
        Long bal = stockValueOps.operate();
        // Here the balance goes in as formatted text in all cases, with no cash-cell branch for
        // positive values.
        summaryTablePanel.addString("Account Balance", CommonMathsUtil.formatToFinanceStandard(bal));
        summaryTablePanel.configureTable();
        plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
    }

    /**
     * Shorthand for the date-bounded clause. Its callers each add a binder for :start1 and :end1.
     */
    private String getMapAsWhereString() {
        return getMapAsWhereString(false);
    }

    /**
     * Builds the where clause from the two maps. With account ids A and B in queryORWhereMap and
     * ignoreDateTime false, the result is " (f.accountId = :typeA OR f.accountId = :typeB) AND
     * f.entryTime >= :start1 AND f.entryTime <= :end1". Fragment order follows HashMap iteration
     * and is unspecified, which has no effect on the result since each group uses a single
     * operator.
     */
    private String getMapAsWhereString(boolean ignoreDateTime) {

        // With nothing to filter, the result is either an empty clause or the date clause alone,
        // depending on ignoreDateTime.
        if (queryORWhereMap.isEmpty() && queryANDWhereMap.isEmpty()) {
            if (ignoreDateTime) {
                return "";
            } else {
                return "f.entryTime >= :start1 AND f.entryTime <= :end1";
            }
        }
        StringBuilder builder = new StringBuilder();
        if (!queryORWhereMap.isEmpty()) {
            builder.append(" (");
            Collection<String> wheres = queryORWhereMap.values();
            for (String string : wheres) {
                builder.append(string).append(" OR ");
            }
            Global.log(this, builder);
            // Removes the trailing " OR ", which is four characters long.
            builder.delete(builder.length() - 4, builder.length());
            builder.append(")");
        }
        // " AND " joins the two groups only when both are present, so the clause never starts or
        // ends with a bare operator.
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
            // Removes the trailing " AND ", which is five characters long.
            builder.delete(builder.length() - 5, builder.length());
            builder.append(")");
        }
        // The early return guarantees that at least one group was written before this point, so
        // the leading " AND " of the date clause always follows a condition.
        if (!ignoreDateTime) {
            builder.append(" AND f.entryTime >= :start1 AND f.entryTime <= :end1");
        }
        Global.log(this, builder);
        return builder.toString();
    }

    /**
     * Row action that shows the current range's postings of the clicked row's account type.
     */
    private class CheckItemFlowAction extends HAExtendedUIPluginAction {

        public CheckItemFlowAction() {
            super(L.say("Show Account Statements To This Type Of Account", new String[]{""}));
            setRunInAwtThread(true);
        }

        public void performAction(NiceDialogInteractionManager ops) {

            narrowDownToItem(this);

        }

    }

    /**
     * Posts a journal entry through JournalEntryFormPanel and then shows the postings of the saved
     * transaction. It serves both the table's context menu and the toolbar's postJournalButton.
     */
    private class BalanceAccountAction extends HAExtendedUIPluginAction {

        public BalanceAccountAction() {
            super(L.say("Balance Transaction Entries", new String[]{""}));
            setRunInAwtThread(true);
        }

        public void performAction(NiceDialogInteractionManager ops) {
            ShopAccountChart flow = null;

            // getContextManager() can be null, for example when the action runs from the toolbar
            // button rather than the table menu. flow then stays null and null is passed to
            // JournalEntryFormPanel.
            if (getContextManager() != null) {
                flow = (ShopAccountChart) getContextManager().getPresentObject();
            }

            JournalEntryFormPanel postJournalFormPanel = new JournalEntryFormPanel(flow);
            // Opens a 450 by 520 dialog. A null result means the user cancelled, and then nothing
            // is saved or changed.
            final ShopAccountChart accountChart = (ShopAccountChart) ops.takeInputBeforeContinue(postJournalFormPanel, 450, 520);
            if (accountChart != null) {
                // Saves the entry as the current user loaded from UIContext.
                AccountsManager.SaveAccountDirectInfo saveIn = new AccountsManager.SaveAccountDirectInfo(accountChart, UIContext.get().loadCurrentUser());
                // If the save reports false, the method returns and leaves the filters and the
                // view as they were.
                if (!saveIn.operate().booleanValue()) {
                    return;
                }
                // All three maps are cleared so that the view shows only the saved transaction,
                // within the current date range.
                queryANDWhereMap.clear();
                queryParameters.clear();
                queryORWhereMap.clear();

                queryANDWhereMap.put("x", " (f.transactionId = :bcode1) ");
                queryParameters.put("x", new AbstractReadDataOperation.Parameter() {
                    @Override
                    public void updateQuery(Query q) {
                        q.setParameter("bcode1", accountChart.getTransactionId());
                    }
                });
                refreshView(getStartMonth(), getEndMonth());

                tableTitle.setText(L.say("Account Statement Based On Transaction ID #1", new String[]{accountChart.getTransactionId()}));
                // flowOps already holds the clause and binders, so removing "x" here keeps the
                // current view but stops the transaction filter from reappearing in later rebuilds
                // made from the maps.
                queryANDWhereMap.remove("x");
                queryParameters.remove("x");
            }

        }

    }

    /**
     * Runs PostVATRebatesIntoInventoryOperation as the user who executed the action. Success is
     * only printed to standard output, and the table is not refreshed.
     */
    private class RemoveVATRebatesAction extends HAExtendedUIPluginAction {

        public RemoveVATRebatesAction() {
            super("Remove VAT Rebates", "");
        }

        public void performAction(NiceDialogInteractionManager ops) {
            AccountsManager.PostVATRebatesIntoInventoryOperation remove = new AccountsManager.PostVATRebatesIntoInventoryOperation(getActionExecutedBy());
            boolean ok = remove.operate();
            if (ok) {
                System.out.println("Operation Completed");
            }
        }

    }

    /**
     * Row action that shows the postings sharing the clicked row's transaction id.
     */
    private class CheckItemFlowByBatchAction extends HAExtendedUIPluginAction {

        public CheckItemFlowByBatchAction() {
            super(L.say("Show Account Statements Related To This Posting", new String[]{""}));
            setRunInAwtThread(true);
        }

        public void performAction(NiceDialogInteractionManager ops) {
            narrowDownToItemBarcode(this);
        }

    }

    /**
     * Row action that shows the postings made from the same source record as the clicked row,
     * matched by domain name and database id.
     */
    private class CheckItemFlowBySubAcctionAction extends HAExtendedUIPluginAction {

        public CheckItemFlowBySubAcctionAction() {
            super(L.say("Show Account Statements Related This Account Heading", new String[]{""}));
            setRunInAwtThread(true);
        }

        public void performAction(NiceDialogInteractionManager ops) {

            narrowAccountSubHeadDownToItem(this);

        }

    }

    /**
     * Moves the clicked posting to another account heading, asking first for the heading and then
     * for remarks. The model passed in is the one repainted after a successful change.
     */
    private class ChangeAccountTypeForAccountAction extends HAExtendedUIPluginAction {

        private ShopAccountTableModel model;

        public ChangeAccountTypeForAccountAction(ShopAccountTableModel model) {
            super(L.say("Change The Account Heading For This Posting...", new String[]{""}));
            this.model = model;
            setRunInAwtThread(true);
        }

        public void performAction(NiceDialogInteractionManager ops) {

            final SimpleJListChoiceInputPanel<ShopAccountType> choose = new SimpleJListChoiceInputPanel<ShopAccountType>();
            // Offers every account type in declaration order, not the cardinal-index order of the
            // navigation list.
            List<ShopAccountType> choiceList = Arrays.asList(ShopAccountType.values());
            choose.setModels(choiceList);
            choose.setQuestion(L.say("Choose Account Heading To Use To Replace The Existing One", new String[]{""}));
            // A null choice means the user cancelled, and nothing is changed.
            ShopAccountType newType = (ShopAccountType) ops.takeInputBeforeContinue(choose, 400, 600);
            if (newType != null) {
                ShopAccountChart entry = (ShopAccountChart) getContextManager().getPresentObject();
                final SimpleInputField remarksInput = new SimpleInputField();
                remarksInput.setQuestion(L.say("Entry Remarks..", new String[]{""}));
                remarksInput.setInitial(entry.getEntryRemarks());
                // Cancelling the remarks prompt keeps the posting's existing remarks instead of
                // clearing them.
                String value = (String) ops.takeInputBeforeContinue(remarksInput, 400, 300);
                if (value == null) {
                    value = entry.getEntryRemarks();
                }
                boolean ok = changeAccountTypeTo(this, newType, value);
                if (ok) {
                    // Only fires a data-changed event on the model. The query is not run again, so
                    // the rows shown are whatever the model holds after the change.
                    model.fireTableDataChanged();
                    ops.notifyAndContinue(L.say("Account Heading Changed To #1", new String[]{newType.getDescribeInfo()}));
                }
            }
        }

    }

    /**
     * Reads the clicked posting again from the action's context manager and runs
     * ChangeAccountTypeOperation with its id, the new type and the remarks. The operation's
     * boolean result is returned unchanged.
     */
    private boolean changeAccountTypeTo(HAExtendedUIPluginAction action, ShopAccountType nType, String remarks) {
        ShopAccountChart flow = (ShopAccountChart) action.getContextManager().getPresentObject();
        AccountsManager.ChangeAccountTypeOperation change = new AccountsManager.ChangeAccountTypeOperation(flow.getId(), nType, remarks);
        return change.operate();
    }

    /**
     * Shows the postings of the current date range that share the clicked row's source record,
     * meaning the same entryDomainName and entryTraceDbId. The heading names the row's account
     * type.
     */
    private void narrowAccountSubHeadDownToItem(HAExtendedUIPluginAction action) {
        final ShopAccountChart flow = (ShopAccountChart) action.getContextManager().getPresentObject();
        // Clearing all three maps drops the account toggles and any earlier "x" filter, so only
        // this filter and the date range apply.
        queryANDWhereMap.clear();
        queryParameters.clear();
        queryORWhereMap.clear();

        queryANDWhereMap.put("x", "f.entryDomainName=:traceRef AND f.entryTraceDbId=:traceId");
        queryParameters.put("x", new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("traceRef", flow.getEntryDomainName());
                q.setParameter("traceId", flow.getEntryTraceDbId());
            }
        });
        refreshView(getStartMonth(), getEndMonth());
        tableTitle.setText(L.say("Account Statement Of Type #1", new String[]{flow.getAccountType().getDescribeInfo()}));
        queryANDWhereMap.remove("x");
        queryParameters.remove("x");
    }

    /**
     * Shows the current range's postings of the clicked row's account type, with the same clear,
     * refresh and remove-"x" sequence as the other narrowing methods.
     */
    private void narrowDownToItem(HAExtendedUIPluginAction action) {
        final ShopAccountChart flow = (ShopAccountChart) action.getContextManager().getPresentObject();
        queryANDWhereMap.clear();
        queryParameters.clear();
        queryORWhereMap.clear();

        queryANDWhereMap.put("x", "f.accountId=:iid");
        queryParameters.put("x", new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("iid", flow.getAccountType().getAccountId());
            }
        });
        refreshView(getStartMonth(), getEndMonth());
        tableTitle.setText(L.say("Account Statement Of Type #1", new String[]{flow.getAccountType().getDescribeInfo()}));
        queryANDWhereMap.remove("x");
        queryParameters.remove("x");
    }

    private void balanceAccount(HAExtendedUIPluginAction action) {

    }

    /**
     * Shows the postings of the current range that share the clicked row's transaction id.
     */
    private void narrowDownToItemBarcode(HAExtendedUIPluginAction action) {
        final ShopAccountChart flow = (ShopAccountChart) action.getContextManager().getPresentObject();
        queryANDWhereMap.clear();
        queryParameters.clear();
        queryORWhereMap.clear();

        queryANDWhereMap.put("x", " (f.transactionId = :bcode1) ");
        queryParameters.put("x", new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("bcode1", flow.getTransactionId());
            }
        });
        refreshView(getStartMonth(), getEndMonth());
        tableTitle.setText(L.say("Account Statement Based On Transaction ID #1", new String[]{flow.getTransactionId()}));
        queryANDWhereMap.remove("x");
        queryParameters.remove("x");
    }

    /**
     * The static class to provide combo model...
     */
    public static class AccountTypeComboModel extends DefaultComboBoxModel {

        /**
         * A single snapshot of all account types per instance. getElementAt and getSize read only
         * this array, so an index outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
         */
        private final ShopAccountType[] types = ShopAccountType.values();

        @Override
        public Object getElementAt(int index) {
            return types[index];
        }

        @Override
        public int getSize() {
            return types.length;
        }

    }

    /**
     * @return the endMonth
     */
    public Date getEndMonth() {
        return endMonth;
    }

    /**
     * @param endMonth the endMonth to set
     */
    public void setEndMonth(Date endMonth) {
        // Only stores the value, without rebuilding the view. Binders that read through the
        // getters use the new value the next time the query runs, while the binder made in
        // refreshView keeps its own dates.
        this.endMonth = endMonth;
    }

    /**
     * @return the startMonth
     */
    public Date getStartMonth() {
        return startMonth;
    }

    /**
     * @param startMonth the startMonth to set
     */
    public void setStartMonth(Date startMonth) {
        // Stores the value in the same way as setEndMonth, with no refresh.
        this.startMonth = startMonth;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        flowTablePopupMenu = new javax.swing.JPopupMenu();
        flowItemHeadingItem = new javax.swing.JMenuItem();
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jToolBar3 = new javax.swing.JToolBar();
        entry1Button = new javax.swing.JToggleButton();
        jSeparator17 = new javax.swing.JToolBar.Separator();
        entry7Button = new javax.swing.JToggleButton();
        jSeparator18 = new javax.swing.JToolBar.Separator();
        entry12Button = new javax.swing.JToggleButton();
        jSeparator26 = new javax.swing.JToolBar.Separator();
        entry3Button = new javax.swing.JToggleButton();
        jSeparator22 = new javax.swing.JToolBar.Separator();
        entry11Button = new javax.swing.JToggleButton();
        jSeparator39 = new javax.swing.JToolBar.Separator();
        entry8Button1 = new javax.swing.JToggleButton();
        jSeparator40 = new javax.swing.JToolBar.Separator();
        interestEntryButton1 = new javax.swing.JToggleButton();
        jSeparator45 = new javax.swing.JToolBar.Separator();
        vatRebatesButton = new javax.swing.JToggleButton();
        jSeparator27 = new javax.swing.JToolBar.Separator();
        entryReturnButton = new javax.swing.JToggleButton();
        jSeparator19 = new javax.swing.JToolBar.Separator();
        recoveredStockButton = new javax.swing.JToggleButton();
        jSeparator20 = new javax.swing.JToolBar.Separator();
        entry12Button1 = new javax.swing.JToggleButton();
        jSeparator37 = new javax.swing.JToolBar.Separator();
        entry9Button = new javax.swing.JToggleButton();
        jSeparator24 = new javax.swing.JToolBar.Separator();
        entry2Button = new javax.swing.JToggleButton();
        jSeparator36 = new javax.swing.JToolBar.Separator();
        ppeEntrry13Button = new javax.swing.JToggleButton();
        jSeparator42 = new javax.swing.JToolBar.Separator();
        invoiceDepoButton = new javax.swing.JToggleButton();
        jSeparator44 = new javax.swing.JToolBar.Separator();
        entry8Button = new javax.swing.JToggleButton();
        jSeparator25 = new javax.swing.JToolBar.Separator();
        entry10Button = new javax.swing.JToggleButton();
        jSeparator28 = new javax.swing.JToolBar.Separator();
        loanEntryButton = new javax.swing.JToggleButton();
        jSeparator38 = new javax.swing.JToolBar.Separator();
        interestEntryButton = new javax.swing.JToggleButton();
        jSeparator23 = new javax.swing.JToolBar.Separator();
        entry6Button = new javax.swing.JToggleButton();
        jSeparator41 = new javax.swing.JToolBar.Separator();
        entry6Button1 = new javax.swing.JToggleButton();
        accountNavBarPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        simpleJListEmbedComponent1 = new com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListEmbedComponent();
        thisMonthButton = new javax.swing.JToggleButton();
        fromInceptionButton = new javax.swing.JButton();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        quickActionMenuBar = new javax.swing.JToolBar();
        showTrialBalanceButton = new javax.swing.JToggleButton();
        thisDayButton = new javax.swing.JToggleButton();
        choosePeriodButton = new javax.swing.JButton();
        todayButton1 = new javax.swing.JButton();
        toggleDatebutton = new javax.swing.JToggleButton();
        postJournalButton = new javax.swing.JButton();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        plainWhiteEditableTablePanel1 = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        jToolBar2 = new javax.swing.JToolBar();
        sendAsEmailButton = new javax.swing.JButton();
        convertToExcelButton = new javax.swing.JButton();
        printResultsButton = new javax.swing.JButton();
        sendToPhoneButton = new javax.swing.JButton();
        copyTableButton = new javax.swing.JButton();
        tableTitle = new com.daldevex.harmony.resources.themes.labels.LightGrayThemeLabel();
        summaryTablePanel = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        pluginTitleLabel = new javax.swing.JLabel();
        searchField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();

        flowItemHeadingItem.setText("jMenuItem1");
        flowTablePopupMenu.add(flowItemHeadingItem);

        // Vertical, non-floating toolbar holding one toggle button per account type. Each button's
        // handler adds or removes that type's account filter.
        jToolBar3.setFloatable(false);
        jToolBar3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar3.setRollover(true);
        jToolBar3.setOpaque(false);

        // The button label, not the field name, tells which account type a handler uses.
        // entry1Button, for instance, is handled with SALES_ACCOUNT.
        entry1Button.setText("Revenue Account Entries");
        entry1Button.setFocusable(false);
        entry1Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry1Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry1ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entry1Button);
        jToolBar3.add(jSeparator17);

        entry7Button.setText("Cost of Goods Accounts Entries");
        entry7Button.setFocusable(false);
        entry7Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry7Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry7Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry7ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entry7Button);
        jToolBar3.add(jSeparator18);

        entry12Button.setText("Damaged Goods Expense Entries");
        entry12Button.setFocusable(false);
        entry12Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry12Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry12Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry12ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entry12Button);
        jToolBar3.add(jSeparator26);

        entry3Button.setText("Expense Account Entries");
        entry3Button.setFocusable(false);
        entry3Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry3Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry3Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry3ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entry3Button);
        jToolBar3.add(jSeparator22);

        entry11Button.setText("Depreciation Entries");
        entry11Button.setFocusable(false);
        entry11Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry11Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry11Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry11ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entry11Button);
        jToolBar3.add(jSeparator39);

        entry8Button1.setText("VAT Expense Entries");
        entry8Button1.setFocusable(false);
        entry8Button1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry8Button1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry8Button1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry8Button1ActionPerformed(evt);
            }
        });
        jToolBar3.add(entry8Button1);
        jToolBar3.add(jSeparator40);

        interestEntryButton1.setText("Interest Expense Entries");
        interestEntryButton1.setFocusable(false);
        interestEntryButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        interestEntryButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        interestEntryButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                interestEntryButton1ActionPerformed(evt);
            }
        });
        jToolBar3.add(interestEntryButton1);
        jToolBar3.add(jSeparator45);

        vatRebatesButton.setText("VAT Rebates Entries");
        vatRebatesButton.setFocusable(false);
        vatRebatesButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        vatRebatesButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        vatRebatesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vatRebatesButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(vatRebatesButton);
        jToolBar3.add(jSeparator27);

        // Labelled for cash entries; its handler uses CASH_ACCOUNT.
        entryReturnButton.setText("Cash Account Entries");
        entryReturnButton.setFocusable(false);
        entryReturnButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entryReturnButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entryReturnButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entryReturnButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entryReturnButton);
        jToolBar3.add(jSeparator19);

        // Labelled for bank entries; its handler uses BANK_ACCOUNT.
        recoveredStockButton.setText("Bank Account Entries");
        recoveredStockButton.setFocusable(false);
        recoveredStockButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        recoveredStockButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        recoveredStockButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                recoveredStockButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(recoveredStockButton);
        jToolBar3.add(jSeparator20);

        // Labelled for forex entries; its handler uses DOLLAR_ACCOUNT.
        entry12Button1.setText("Forex Account Entries");
        entry12Button1.setFocusable(false);
        entry12Button1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry12Button1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry12Button1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry12Button1ActionPerformed(evt);
            }
        });
        jToolBar3.add(entry12Button1);
        jToolBar3.add(jSeparator37);

        entry9Button.setText("Account Receivables Entries");
        entry9Button.setFocusable(false);
        entry9Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry9Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry9Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry9ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entry9Button);
        jToolBar3.add(jSeparator24);

        entry2Button.setText("Inventory Account Entries");
        entry2Button.setFocusable(false);
        entry2Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry2Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry2ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entry2Button);
        jToolBar3.add(jSeparator36);

        ppeEntrry13Button.setText("Properties and Office Equipments");
        ppeEntrry13Button.setFocusable(false);
        ppeEntrry13Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        ppeEntrry13Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        ppeEntrry13Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ppeEntrry13ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(ppeEntrry13Button);
        jToolBar3.add(jSeparator42);

        invoiceDepoButton.setText("Invoice Deposits Account Entries");
        invoiceDepoButton.setFocusable(false);
        invoiceDepoButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        invoiceDepoButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        invoiceDepoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                invoiceDepoButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(invoiceDepoButton);
        jToolBar3.add(jSeparator44);

        entry8Button.setText("VAT Payable Entries");
        entry8Button.setFocusable(false);
        entry8Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry8Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry8Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry8ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entry8Button);
        jToolBar3.add(jSeparator25);

        entry10Button.setText("Supply Account Payable Entries");
        entry10Button.setFocusable(false);
        entry10Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry10Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry10Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry10ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entry10Button);
        jToolBar3.add(jSeparator28);

        loanEntryButton.setText("Long Term Debt Account Entries");
        loanEntryButton.setFocusable(false);
        loanEntryButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        loanEntryButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        loanEntryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loanEntryButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(loanEntryButton);
        jToolBar3.add(jSeparator38);

        interestEntryButton.setText("Interest Payable Entries");
        interestEntryButton.setFocusable(false);
        interestEntryButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        interestEntryButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        interestEntryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                interestEntryButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(interestEntryButton);
        jToolBar3.add(jSeparator23);

        entry6Button.setText("Customer Account Entries");
        entry6Button.setFocusable(false);
        entry6Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry6Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry6Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry6ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entry6Button);
        jToolBar3.add(jSeparator41);

        entry6Button1.setText("Owner Equity Entries");
        entry6Button1.setFocusable(false);
        entry6Button1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry6Button1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry6Button1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry6Button1ActionPerformed(evt);
            }
        });
        jToolBar3.add(entry6Button1);

        javax.swing.GroupLayout accountNavBarPanelLayout = new javax.swing.GroupLayout(accountNavBarPanel);
        accountNavBarPanel.setLayout(accountNavBarPanelLayout);
        accountNavBarPanelLayout.setHorizontalGroup(
            accountNavBarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(simpleJListEmbedComponent1, javax.swing.GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE)
        );
        accountNavBarPanelLayout.setVerticalGroup(
            accountNavBarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(simpleJListEmbedComponent1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 655, Short.MAX_VALUE)
        );

        // thisMonthButton and thisDayButton share buttonGroup1, so at most one of the two is
        // selected at a time.
        buttonGroup1.add(thisMonthButton);
        thisMonthButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        thisMonthButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
        thisMonthButton.setText("This Month");
        thisMonthButton.setFocusable(false);
        thisMonthButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                thisMonthButtonActionPerformed(evt);
            }
        });

        fromInceptionButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        fromInceptionButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
        fromInceptionButton.setText("From Inception Till...");
        fromInceptionButton.setFocusable(false);
        fromInceptionButton.setOpaque(false);
        fromInceptionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fromInceptionButtonActionPerformed(evt);
            }
        });

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        tGrayThemeSimplePanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(12, 12, 12, 12));

        quickActionMenuBar.setFloatable(false);
        quickActionMenuBar.setRollover(true);
        quickActionMenuBar.setOpaque(false);

        showTrialBalanceButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        showTrialBalanceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
        showTrialBalanceButton.setText("Charts of Account");
        showTrialBalanceButton.setFocusable(false);
        showTrialBalanceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showTrialBalanceButtonActionPerformed(evt);
            }
        });
        quickActionMenuBar.add(showTrialBalanceButton);

        buttonGroup1.add(thisDayButton);
        thisDayButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        thisDayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
        thisDayButton.setText("This Day");
        thisDayButton.setFocusable(false);
        thisDayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                thisDayButtonActionPerformed(evt);
            }
        });
        quickActionMenuBar.add(thisDayButton);

        choosePeriodButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        choosePeriodButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
        choosePeriodButton.setText("Choose Date Period...");
        choosePeriodButton.setFocusable(false);
        choosePeriodButton.setOpaque(false);
        choosePeriodButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                choosePeriodButtonActionPerformed(evt);
            }
        });
        quickActionMenuBar.add(choosePeriodButton);

        todayButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        todayButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
        todayButton1.setText("Refresh Query");
        todayButton1.setFocusable(false);
        todayButton1.setOpaque(false);
        todayButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                todayButton1ActionPerformed(evt);
            }
        });
        quickActionMenuBar.add(todayButton1);

        toggleDatebutton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        toggleDatebutton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
        toggleDatebutton.setText("Toggle Date Ordering");
        toggleDatebutton.setFocusable(false);
        toggleDatebutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleDatebuttonActionPerformed(evt);
            }
        });
        quickActionMenuBar.add(toggleDatebutton);

        // The button runs BalanceAccountAction, and the setText call that follows replaces the
        // action's name as the label. With no table row behind it, the journal form starts without
        // a preset entry.
        postJournalButton.setAction(new BalanceAccountAction());
        postJournalButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        postJournalButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
        postJournalButton.setText("Post A Journal Entry");
        postJournalButton.setFocusable(false);
        postJournalButton.setOpaque(false);
        quickActionMenuBar.add(postJournalButton);

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        sendAsEmailButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendAsEmailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email16.png"))); // NOI18N
        sendAsEmailButton.setText("Send As Email");
        sendAsEmailButton.setFocusable(false);
        sendAsEmailButton.setOpaque(false);
        sendAsEmailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendAsEmailButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(sendAsEmailButton);

        convertToExcelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        convertToExcelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png"))); // NOI18N
        convertToExcelButton.setText("Convert To Excel");
        convertToExcelButton.setFocusable(false);
        convertToExcelButton.setOpaque(false);
        convertToExcelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                convertToExcelButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(convertToExcelButton);

        printResultsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printResultsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        printResultsButton.setText("Print Results");
        printResultsButton.setFocusable(false);
        printResultsButton.setOpaque(false);
        printResultsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printResultsButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(printResultsButton);

        sendToPhoneButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendToPhoneButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        sendToPhoneButton.setText("Send To Phone");
        sendToPhoneButton.setFocusable(false);
        sendToPhoneButton.setOpaque(false);
        sendToPhoneButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendToPhoneButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(sendToPhoneButton);

        copyTableButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        copyTableButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/copy16.png"))); // NOI18N
        copyTableButton.setText("Copy Table As HTML");
        copyTableButton.setFocusable(false);
        copyTableButton.setOpaque(false);
        copyTableButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyTableButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(copyTableButton);

        tableTitle.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tableTitle.setText("--");
        tableTitle.setFont(UIFonts.get("SEGOE_UI_0_11"));

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // The entries table stretches horizontally, while the summary table keeps a fixed
        // preferred width of 169 pixels beside it.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(tableTitle)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(plainWhiteEditableTablePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 814, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(summaryTablePanel, javax.swing.GroupLayout.PREFERRED_SIZE, 169, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(tableTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(plainWhiteEditableTablePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 384, Short.MAX_VALUE)
                    .addComponent(summaryTablePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        pluginTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        pluginTitleLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        pluginTitleLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/journal32.png"))); // NOI18N
        pluginTitleLabel.setText("System Journals");

        searchField.setText("Search...");
        searchField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Pressing Enter in the field fires its action listener, which runs the free-text search.
        searchField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchFieldActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addComponent(quickActionMenuBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(searchField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pluginTitleLabel)
                .addContainerGap())
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(quickActionMenuBar, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(searchField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(pluginTitleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Lets the user pick an exact start and end time in a 402 by 260 dialog. Cancelling returns
     * before any state changes. Otherwise the account toggles recorded in eMap are dropped, while
     * a fixed "x" filter stays in force.
     */
    private void choosePeriodButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_choosePeriodButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        DateTimeRangeInputSelectionForm selector = new DateTimeRangeInputSelectionForm();
        DateDimension dateDim = (DateDimension) ops.takeInputBeforeContinue(selector, 402, 260);
        if (dateDim == null) {
            return;
        }
        removeAllQueryKeys();
        startMonth = dateDim.getExactStartTime();
        endMonth = dateDim.getExactEndTime();
        flowOps.reset(defaultPageSize);
        flowOps.setWhereCondition(getMapAsWhereString());
        AbstractReadDataOperation.Parameter startEndParameter = new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                // When the start and end are the same instant, the range is widened to the whole
                // of that day. For example, a start and end both at 10:15 become the day's
                // beginning and end as computed by CommonDateUtils.
                if (getStartMonth().equals(getEndMonth())) {
                    Date startOfDay = CommonDateUtils.beginningOfTheDayFromMidnight(getStartMonth());
                    Date endOfDay = CommonDateUtils.endOfTheDayFromMidnight(getEndMonth());
                    q.setParameter("start1", startOfDay);
                    q.setParameter("end1", endOfDay);
                } else {
                    q.setParameter("start1", getStartMonth());
                    q.setParameter("end1", getEndMonth());
                }

            }
        };
        flowOps.addParameter(startEndParameter);
        Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
        for (AbstractReadDataOperation.Parameter parameter : paramMap) {
            flowOps.addParameter(parameter);
        }
        flowModel.setOperation(flowOps);
        summaryTablePanel.clearDataModel();
        summaryTablePanel.makeInternalModelRowLevel();
        summaryTablePanel.setTableTitle("Account Summary");
        // formatDateNTime includes the time of day, since this range can start and end mid-day.
        tableTitle.setText(L.say("Account Statement Btw #1 and #2", new String[]{CommonDateUtils.formatDateNTime(startMonth), CommonDateUtils.formatDateNTime(endMonth)}));
        Long bal = stockValueOps.operate();
        summaryTablePanel.addString("Account Balance", CommonMathsUtil.formatToFinanceStandard(bal));
        summaryTablePanel.configureTable();
        plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);

    }//GEN-LAST:event_choosePeriodButtonActionPerformed

    /**
     * Rebuilds the query from the current maps for the given range. Both dates must be non-null
     * because startMonth.equals is called, and flowOps, flowModel and stockValueOps must already
     * exist. The binder keeps these two arguments, not the fields, so later field changes do not
     * affect it.
     */
    private void refreshView(final Date startMonth, final Date endMonth) {
        flowOps.reset(defaultPageSize);
        Global.log(this, "Start Date: " + startMonth);
        Global.log(this, "End Date: " + endMonth);
        flowOps.setWhereCondition(getMapAsWhereString());
        // Builds the clause a second time only for the log; the maps have not changed, so the text
        // is the same.
        Global.log(this, getMapAsWhereString());
        AbstractReadDataOperation.Parameter startEndParameter = new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                // The same-instant check mirrors choosePeriodButtonActionPerformed, turning one
                // instant into that whole day.
                if (startMonth.equals(endMonth)) {
                    Date startOfDay = CommonDateUtils.beginningOfTheDayFromMidnight(startMonth);
                    Date endOfDay = CommonDateUtils.endOfTheDayFromMidnight(endMonth);
                    q.setParameter("start1", startOfDay);
                    q.setParameter("end1", endOfDay);
                } else {
                    q.setParameter("start1", startMonth);
                    q.setParameter("end1", endMonth);
                }

            }
        };
        flowOps.addParameter(startEndParameter);
        Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
        for (AbstractReadDataOperation.Parameter parameter : paramMap) {
            flowOps.addParameter(parameter);
        }
        flowModel.setOperation(flowOps);
        summaryTablePanel.clearDataModel();
        summaryTablePanel.makeInternalModelRowLevel();

        // Equal dates select the single-day heading; any other pair is shown as a range.
        if (startMonth.equals(endMonth)) {
            tableTitle.setText(L.say("Account Statement Today", new String[]{""}));
        } else {
            tableTitle.setText(L.say("Account Statement Btw #1 and #2", new String[]{CommonDateUtils.formatDate3(startMonth), CommonDateUtils.formatDate3(endMonth)}));
        }
        summaryTablePanel.setTableTitle("Account Summary");
        Long bal = stockValueOps.operate();
        summaryTablePanel.addString("Account Balance", CommonMathsUtil.formatToFinanceStandard(bal));
        summaryTablePanel.configureTable();
        plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
    }

    /**
     * Starts the range at the shop's activation date and lets the user pick the period. Dismissing
     * the dialog leaves startMonth, endMonth and the current query untouched.
     */
    private void fromInceptionButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fromInceptionButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        DateRangeInputSelectionForm selector = new DateRangeInputSelectionForm();
        // The range picker starts at the shop's activation date loaded from UIContext.
        selector.setStartDate(UIContext.get().loadShopInfo().getActivationDate());
        DateDimension dateDim = (DateDimension) ops.takeInputBeforeContinue(selector, 350, 350);
        if (dateDim != null) {
            // Uses the picked start and end dates rather than exact times. Unlike the period and
            // day buttons, it keeps the current account toggles, so those accounts still filter
            // the result.
            startMonth = dateDim.getStartDate();
            endMonth = dateDim.getEndDate();
            flowOps.reset(defaultPageSize);
            flowOps.setWhereCondition(getMapAsWhereString());
            AbstractReadDataOperation.Parameter startEndParameter = new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    if (getStartMonth().equals(getEndMonth())) {
                        Date startOfDay = CommonDateUtils.beginningOfTheDayFromMidnight(getStartMonth());
                        Date endOfDay = CommonDateUtils.endOfTheDayFromMidnight(getEndMonth());
                        q.setParameter("start1", startOfDay);
                        q.setParameter("end1", endOfDay);
                    } else {
                        q.setParameter("start1", getStartMonth());
                        q.setParameter("end1", getEndMonth());
                    }

                }
            };
            flowOps.addParameter(startEndParameter);
            Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
            for (AbstractReadDataOperation.Parameter parameter : paramMap) {
                flowOps.addParameter(parameter);
            }
            flowModel.setOperation(flowOps);
            summaryTablePanel.clearDataModel();
            summaryTablePanel.makeInternalModelRowLevel();
            summaryTablePanel.setTableTitle("Account Summary");
            tableTitle.setText(L.say("Account Statement Btw #1 and #2", new String[]{CommonDateUtils.formatDate3(startMonth), CommonDateUtils.formatDate3(endMonth)}));
            Long bal = stockValueOps.operate();
            summaryTablePanel.addString("Account Balance", CommonMathsUtil.formatToFinanceStandard(bal));
            summaryTablePanel.configureTable();
            plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
        }
    }//GEN-LAST:event_fromInceptionButtonActionPerformed
    /**
     * Records which "#" keys came from putQueryKeys, mapped to their account types, so
     * removeAllQueryKeys knows which map entries to delete.
     */
    private Map<String, ShopAccountType> eMap = new HashMap<String, ShopAccountType>();
    /**
     * The account type most recently added by putQueryKeys or configure(ISKey).
     */
    private ShopAccountType selectedAccount;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel accountNavBarPanel;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JButton choosePeriodButton;
    private javax.swing.JButton convertToExcelButton;
    private javax.swing.JButton copyTableButton;
    private javax.swing.JToggleButton entry10Button;
    private javax.swing.JToggleButton entry11Button;
    private javax.swing.JToggleButton entry12Button;
    private javax.swing.JToggleButton entry12Button1;
    private javax.swing.JToggleButton entry1Button;
    private javax.swing.JToggleButton entry2Button;
    private javax.swing.JToggleButton entry3Button;
    private javax.swing.JToggleButton entry6Button;
    private javax.swing.JToggleButton entry6Button1;
    private javax.swing.JToggleButton entry7Button;
    private javax.swing.JToggleButton entry8Button;
    private javax.swing.JToggleButton entry8Button1;
    private javax.swing.JToggleButton entry9Button;
    private javax.swing.JToggleButton entryReturnButton;
    private javax.swing.JMenuItem flowItemHeadingItem;
    private javax.swing.JPopupMenu flowTablePopupMenu;
    private javax.swing.JButton fromInceptionButton;
    private javax.swing.JToggleButton interestEntryButton;
    private javax.swing.JToggleButton interestEntryButton1;
    private javax.swing.JToggleButton invoiceDepoButton;
    private javax.swing.JToolBar.Separator jSeparator17;
    private javax.swing.JToolBar.Separator jSeparator18;
    private javax.swing.JToolBar.Separator jSeparator19;
    private javax.swing.JToolBar.Separator jSeparator20;
    private javax.swing.JToolBar.Separator jSeparator22;
    private javax.swing.JToolBar.Separator jSeparator23;
    private javax.swing.JToolBar.Separator jSeparator24;
    private javax.swing.JToolBar.Separator jSeparator25;
    private javax.swing.JToolBar.Separator jSeparator26;
    private javax.swing.JToolBar.Separator jSeparator27;
    private javax.swing.JToolBar.Separator jSeparator28;
    private javax.swing.JToolBar.Separator jSeparator36;
    private javax.swing.JToolBar.Separator jSeparator37;
    private javax.swing.JToolBar.Separator jSeparator38;
    private javax.swing.JToolBar.Separator jSeparator39;
    private javax.swing.JToolBar.Separator jSeparator40;
    private javax.swing.JToolBar.Separator jSeparator41;
    private javax.swing.JToolBar.Separator jSeparator42;
    private javax.swing.JToolBar.Separator jSeparator44;
    private javax.swing.JToolBar.Separator jSeparator45;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JToggleButton loanEntryButton;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel plainWhiteEditableTablePanel1;
    private javax.swing.JLabel pluginTitleLabel;
    private javax.swing.JButton postJournalButton;
    private javax.swing.JToggleButton ppeEntrry13Button;
    private javax.swing.JButton printResultsButton;
    private javax.swing.JToolBar quickActionMenuBar;
    private javax.swing.JToggleButton recoveredStockButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField searchField;
    private javax.swing.JButton sendAsEmailButton;
    private javax.swing.JButton sendToPhoneButton;
    private javax.swing.JToggleButton showTrialBalanceButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListEmbedComponent simpleJListEmbedComponent1;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel summaryTablePanel;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private com.daldevex.harmony.resources.themes.labels.LightGrayThemeLabel tableTitle;
    private javax.swing.JToggleButton thisDayButton;
    private javax.swing.JToggleButton thisMonthButton;
    private javax.swing.JButton todayButton1;
    private javax.swing.JToggleButton toggleDatebutton;
    private javax.swing.JToggleButton vatRebatesButton;
    // End of variables declaration//GEN-END:variables

    private void putQueryKeys(ShopAccountType type) {
        // Adds one account type as an OR term and refreshes at once with the current range fields,
        // which must therefore be non-null. Adding a type that is already present overwrites the
        // same "#" key, so it never appears twice in the clause.
        String index = type.getAccountId();
        selectedAccount = type;
        queryORWhereMap.put("#" + index, "f.accountId = :type" + index + "");
        eMap.put("#" + index, type);
        queryParameters.put("#" + index, new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("type" + index, type.getAccountId());
            }
        });
        refreshView(startMonth, endMonth);
    }

    private void removeAllQueryKeys() {
        // Works on a copy of eMap's values and removes each recorded "#" key from the fragment and
        // binder maps. Keys that never passed through putQueryKeys stay in place. No refresh is
        // made here; callers rebuild afterwards.
        ArrayList<ShopAccountType> oldKeys = new ArrayList(eMap.values());
        for (ShopAccountType shopAccountType : oldKeys) {
            String index = shopAccountType.getAccountId();
            queryORWhereMap.remove("#" + index);
            oldKeys.remove("#" + index);
            queryParameters.remove("#" + index);
        }
        oldKeys.clear();
        eMap.clear();
    }

    /**
     * Removes one account type's fragment, eMap entry and binder, then refreshes. A type that was
     * never added leaves the maps unchanged but still causes a refresh.
     */
    private void removeQueryKeys(ShopAccountType type) {
        String index = type.getAccountId();
        queryORWhereMap.remove("#" + index);
        eMap.remove("#" + index);
        queryParameters.remove("#" + index);
        refreshView(startMonth, endMonth);
    }

    /**
     * Each toggle handler follows this pattern: selecting the button adds its account type and
     * refreshes, and deselecting removes the type and refreshes.
     */
    private void entry1ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry1ButtonActionPerformed
        if (entry1Button.isSelected()) {
            putQueryKeys(ShopAccountType.SALES_ACCOUNT);
        } else {
            removeQueryKeys(ShopAccountType.SALES_ACCOUNT);
        }
    }//GEN-LAST:event_entry1ButtonActionPerformed

    private void entry2ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry2ButtonActionPerformed
        if (entry2Button.isSelected()) {
            putQueryKeys(ShopAccountType.INVENTORY_ACCOUNT);
        } else {
            removeQueryKeys(ShopAccountType.INVENTORY_ACCOUNT);
        }
    }//GEN-LAST:event_entry2ButtonActionPerformed

    private void entry3ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry3ButtonActionPerformed
        if (entry3Button.isSelected()) {
            putQueryKeys(ShopAccountType.RUNNING_EXPENSE);
        } else {
            removeQueryKeys(ShopAccountType.RUNNING_EXPENSE);
        }
    }//GEN-LAST:event_entry3ButtonActionPerformed

    private void entryReturnButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entryReturnButtonActionPerformed
        if (entryReturnButton.isSelected()) {
            putQueryKeys(ShopAccountType.CASH_ACCOUNT);
        } else {
            removeQueryKeys(ShopAccountType.CASH_ACCOUNT);
        }
    }//GEN-LAST:event_entryReturnButtonActionPerformed

    private void recoveredStockButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_recoveredStockButtonActionPerformed
        if (recoveredStockButton.isSelected()) {
            putQueryKeys(ShopAccountType.BANK_ACCOUNT);
        } else {
            removeQueryKeys(ShopAccountType.BANK_ACCOUNT);
        }
    }//GEN-LAST:event_recoveredStockButtonActionPerformed

    /**
     * Labelled for customer account entries; its handler uses CUSTOMER_CASH_ACCOUNT.
     */
    private void entry6ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry6ButtonActionPerformed
        if (entry6Button.isSelected()) {
            putQueryKeys(ShopAccountType.CUSTOMER_CASH_ACCOUNT);
        } else {
            removeQueryKeys(ShopAccountType.CUSTOMER_CASH_ACCOUNT);
        }

    }//GEN-LAST:event_entry6ButtonActionPerformed

    private void entry7ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry7ButtonActionPerformed
        if (entry7Button.isSelected()) {
            putQueryKeys(ShopAccountType.COST_OF_GOODS_ACCOUNT);
        } else {
            removeQueryKeys(ShopAccountType.COST_OF_GOODS_ACCOUNT);
        }
    }//GEN-LAST:event_entry7ButtonActionPerformed

    private void entry8ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry8ButtonActionPerformed
        if (entry8Button.isSelected()) {
            putQueryKeys(ShopAccountType.VAT_PAYABLE);
        } else {
            removeQueryKeys(ShopAccountType.VAT_PAYABLE);
        }
    }//GEN-LAST:event_entry8ButtonActionPerformed

    private void entry9ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry9ButtonActionPerformed
        if (entry9Button.isSelected()) {
            putQueryKeys(ShopAccountType.ACCOUNT_RECEIVABLE);
        } else {
            removeQueryKeys(ShopAccountType.ACCOUNT_RECEIVABLE);
        }
    }//GEN-LAST:event_entry9ButtonActionPerformed

    private void entry10ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry10ButtonActionPerformed
        if (entry10Button.isSelected()) {
            putQueryKeys(ShopAccountType.ACCOUNT_PAYABLE);
        } else {
            removeQueryKeys(ShopAccountType.ACCOUNT_PAYABLE);
        }
    }//GEN-LAST:event_entry10ButtonActionPerformed

    private void entry11ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry11ButtonActionPerformed
        if (entry11Button.isSelected()) {
            putQueryKeys(ShopAccountType.DEPRECIATION_ACCOUNT);
        } else {
            removeQueryKeys(ShopAccountType.DEPRECIATION_ACCOUNT);
        }
    }//GEN-LAST:event_entry11ButtonActionPerformed

    private void entry12ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry12ButtonActionPerformed
        if (entry12Button.isSelected()) {
            putQueryKeys(ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT);
        } else {
            removeQueryKeys(ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT);
        }
    }//GEN-LAST:event_entry12ButtonActionPerformed

    /**
     * Runs a free-text search over several posting fields. The where clause is replaced outright,
     * so account toggles, any "x" filter and the date range do not apply to the result, and only
     * the search binder is added.
     */
    private void searchFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_searchFieldActionPerformed
        flowOps.reset(defaultPageSize);
        final String searchText = searchField.getText();
        flowOps.setWhereCondition("f.entryTraceDbId LIKE :search1 OR f.entryRemarks LIKE :search1 OR f.transactionId LIKE :search1 OR f.shopId LIKE :search1 OR f.accountName =:code1");
        AbstractReadDataOperation.Parameter searchParameter = new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                // For the input "INV", the LIKE fields are matched against "%INV%" while
                // accountName must equal "INV" exactly. Any % or _ the user types acts as a LIKE
                // wildcard.
                q.setParameter("search1", "%" + searchText + "%");
                q.setParameter("code1", searchText);
            }
        };
        flowOps.addParameter(searchParameter);
        flowModel.setOperation(flowOps);
        summaryTablePanel.clearDataModel();
        summaryTablePanel.makeInternalModelRowLevel();
        summaryTablePanel.setTableTitle("Account Summary");
        tableTitle.setText(L.say("Account Statement Based On Search on Item Properties: #1", new String[]{searchField.getText()}));
        Long bal = stockValueOps.operate();
        summaryTablePanel.addString("Account Balance", CommonMathsUtil.formatToFinanceStandard(bal));
        summaryTablePanel.configureTable();
        plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);

    }//GEN-LAST:event_searchFieldActionPerformed

    /**
     * Runs the current filters again over the current range without changing either.
     */
    private void todayButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_todayButton1ActionPerformed
        refreshView(getStartMonth(), getEndMonth());
    }//GEN-LAST:event_todayButton1ActionPerformed

    private void toggleDatebuttonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_toggleDatebuttonActionPerformed
        // A selected button gives oldest-first ordering and an unselected one newest-first. The
        // new order is set on flowOps before refreshView rebuilds the rest of the query.
        if (toggleDatebutton.isSelected()) {
            flowOps.setOrder(AbstractReadDataOperation.Ordering.ASC);
        } else {
            flowOps.setOrder(AbstractReadDataOperation.Ordering.DESC);
        }
        refreshView(startMonth, endMonth);
    }//GEN-LAST:event_toggleDatebuttonActionPerformed

    /**
     * Hands the current table model to SendEmailActionPlug and runs it through a dialog that
     * closes when the process ends.
     */
    private void sendAsEmailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sendAsEmailButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SendEmailActionPlug sendEmail = new SendEmailActionPlug(flowModel, "Account Statements Report");
        ops.runProcessAndClose(sendEmail);
    }//GEN-LAST:event_sendAsEmailButtonActionPerformed

    /**
     * The Excel, print and phone actions all receive flowModel, so each works on the rows the
     * model currently holds.
     */
    private void convertToExcelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_convertToExcelButtonActionPerformed
        HAExtendedUIPluginAction excelOption = new DefaultTableConversionToExcelAction(flowModel, "Convert To Excel");
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(excelOption);
    }//GEN-LAST:event_convertToExcelButtonActionPerformed

    private void printResultsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printResultsButtonActionPerformed
        HAExtendedUIPluginAction printOption = new PrintReportAction(flowModel);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(printOption);
    }//GEN-LAST:event_printResultsButtonActionPerformed

    private void sendToPhoneButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sendToPhoneButtonActionPerformed
        HAExtendedUIPluginAction mobileOption = new HADataTableToMobileAction(flowModel);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(mobileOption);
    }//GEN-LAST:event_sendToPhoneButtonActionPerformed

    /**
     * Acts only while the button is selected. It drops the recorded account toggles and bounds the
     * range by the start and end of today as computed by CommonDateUtils.
     */
    private void thisDayButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_thisDayButtonActionPerformed
        if (!thisDayButton.isSelected()) {
            return;
        }
        removeAllQueryKeys();
        flowOps.reset(defaultPageSize);
        startMonth = CommonDateUtils.beginningOfTheDayFromMidnight();
        endMonth = CommonDateUtils.endOfTheDayFromMidnight();
        flowOps.setWhereCondition(getMapAsWhereString());
        // This binder reads the fields lazily, so a later setStartMonth or setEndMonth changes the
        // range of the next query run.
        AbstractReadDataOperation.Parameter startEndParameter = new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("start1", getStartMonth());
                q.setParameter("end1", getEndMonth());
            }
        };
        flowOps.addParameter(startEndParameter);
        Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
        for (AbstractReadDataOperation.Parameter parameter : paramMap) {
            flowOps.addParameter(parameter);
        }
        flowModel.setOperation(flowOps);
        summaryTablePanel.clearDataModel();
        summaryTablePanel.makeInternalModelRowLevel();
        summaryTablePanel.setTableTitle("Account Summary");
        tableTitle.setText(L.say("Account Statement Btw #1 and #2", new String[]{CommonDateUtils.formatDate3(startMonth), CommonDateUtils.formatDate3(endMonth)}));
        Long bal = stockValueOps.operate();
        summaryTablePanel.addString("Account Balance", CommonMathsUtil.formatToFinanceStandard(bal));
        summaryTablePanel.configureTable();
        plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
    }//GEN-LAST:event_thisDayButtonActionPerformed

    /**
     * Same sequence as the day button, with the range set to the first and last dates of the
     * present month.
     */
    private void thisMonthButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_thisMonthButtonActionPerformed
        if (!thisMonthButton.isSelected()) {
            return;
        }
        removeAllQueryKeys();
        flowOps.reset(defaultPageSize);
        startMonth = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.getMonthNameForPresentDate());
        endMonth = CommonDateUtils.getLastDateForMonth(CommonDateUtils.getMonthNameForPresentDate());
        flowOps.setWhereCondition(getMapAsWhereString());
        AbstractReadDataOperation.Parameter startEndParameter = new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("start1", getStartMonth());
                q.setParameter("end1", getEndMonth());
            }
        };
        flowOps.addParameter(startEndParameter);
        Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
        for (AbstractReadDataOperation.Parameter parameter : paramMap) {
            flowOps.addParameter(parameter);
        }

        flowModel.setOperation(flowOps);
        summaryTablePanel.clearDataModel();
        summaryTablePanel.makeInternalModelRowLevel();
        summaryTablePanel.setTableTitle("Account Summary");
        tableTitle.setText(L.say("Account Statement Btw #1 and #2", new String[]{CommonDateUtils.formatDate3(startMonth), CommonDateUtils.formatDate3(endMonth)}));
        Long bal = stockValueOps.operate();
        summaryTablePanel.addString("Account Balance", CommonMathsUtil.formatToFinanceStandard(bal));
        summaryTablePanel.configureTable();
        plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);

    }//GEN-LAST:event_thisMonthButtonActionPerformed

    /**
     * On a new single-thread executor, either switches the model to trial-balance mode for the
     * current range and clears the row actions, or restores the row actions, returns the model to
     * normal mode and refreshes. The final structure-changed event is posted with invokeLater, so
     * the table rereads its columns after the mode change.
     */
    private void updateAccounts(final Date startDate, final Date endDate) {
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            public void run() {
                if (showTrialBalanceButton.isSelected()) {
                    tableTitle.setText(L.say("Trial Balance Statement Ending At #2", new String[]{CommonDateUtils.formatDate3(startDate), CommonDateUtils.formatDate3(endDate)}));
                    flowModel.generateTrialBalance(getStartMonth(), getEndMonth());
                    plainWhiteEditableTablePanel1.getContextManager().clearActionItems();
                } else {
                    plainWhiteEditableTablePanel1.getContextManager().clearActionItems();
                    plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new CheckItemFlowAction());
                    plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new CheckItemFlowByBatchAction());
                    plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new BalanceAccountAction());
                    plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new CheckItemFlowBySubAcctionAction());
                    flowModel.switchBackToNormalMode();
                    refreshView(startMonth, endMonth);
                }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        flowModel.fireTableStructureChanged();
                    }
                });
            }
        });
    }

    /**
     * Opens a 900 by 600 view of AccountsReportsModel through the action executor. This panel's
     * query and table are not touched.
     */
    private void showTrialBalanceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_showTrialBalanceButtonActionPerformed
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        HAExtendedUIPluginAction copyLineItemHtmlAction = new HAExtendedUIPluginAction("View Charts", "html32.png") {
            public void performAction(NiceDialogInteractionManager ops) {
                final TableReportPlainPanel reportPanel = new TableReportPlainPanel(new AccountsReportsModel(), true, true);
                ops.viewDataBeforeContinue(reportPanel, 900, 600);
            }
        };
        exec.executeAction(copyLineItemHtmlAction);
    }//GEN-LAST:event_showTrialBalanceButtonActionPerformed

    /**
     * Labelled for forex entries; DOLLAR_ACCOUNT is the type its handler adds or removes.
     */
    private void entry12Button1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry12Button1ActionPerformed
        if (entry12Button1.isSelected()) {
            putQueryKeys(ShopAccountType.DOLLAR_ACCOUNT);
        } else {
            removeQueryKeys(ShopAccountType.DOLLAR_ACCOUNT);
        }
    }//GEN-LAST:event_entry12Button1ActionPerformed

    private void ppeEntrry13ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ppeEntrry13ButtonActionPerformed
        if (ppeEntrry13Button.isSelected()) {
            putQueryKeys(ShopAccountType.PPE_ACCOUNT);
        } else {
            removeQueryKeys(ShopAccountType.PPE_ACCOUNT);
        }
    }//GEN-LAST:event_ppeEntrry13ButtonActionPerformed

    private void loanEntryButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_loanEntryButtonActionPerformed
        if (loanEntryButton.isSelected()) {
            putQueryKeys(ShopAccountType.LOAN_ACCOUNT);
        } else {
            removeQueryKeys(ShopAccountType.LOAN_ACCOUNT);
        }
    }//GEN-LAST:event_loanEntryButtonActionPerformed

    private void interestEntryButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_interestEntryButtonActionPerformed
        if (interestEntryButton.isSelected()) {
            putQueryKeys(ShopAccountType.INTEREST_PAYABLE);
        } else {
            removeQueryKeys(ShopAccountType.INTEREST_PAYABLE);
        }
    }//GEN-LAST:event_interestEntryButtonActionPerformed

    /**
     * entry8Button1 is labelled for VAT expense and uses VAT_EXPENSE, while entry8Button uses
     * VAT_PAYABLE.
     */
    private void entry8Button1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry8Button1ActionPerformed
        if (entry8Button1.isSelected()) {
            putQueryKeys(ShopAccountType.VAT_EXPENSE);
        } else {
            removeQueryKeys(ShopAccountType.VAT_EXPENSE);
        }
    }//GEN-LAST:event_entry8Button1ActionPerformed

    private void interestEntryButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_interestEntryButton1ActionPerformed
        if (interestEntryButton1.isSelected()) {
            putQueryKeys(ShopAccountType.INTEREST_EXPENSE);
        } else {
            removeQueryKeys(ShopAccountType.INTEREST_EXPENSE);
        }
    }//GEN-LAST:event_interestEntryButton1ActionPerformed

    /**
     * entry6Button1 is labelled for owner equity and uses OWNER_EQUITY.
     */
    private void entry6Button1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry6Button1ActionPerformed
        if (entry6Button1.isSelected()) {
            putQueryKeys(ShopAccountType.OWNER_EQUITY);
        } else {
            removeQueryKeys(ShopAccountType.OWNER_EQUITY);
        }
    }//GEN-LAST:event_entry6Button1ActionPerformed

    private void invoiceDepoButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_invoiceDepoButtonActionPerformed
        if (invoiceDepoButton.isSelected()) {
            putQueryKeys(ShopAccountType.INVOICE_PAID_UNDELIVERED);
        } else {
            removeQueryKeys(ShopAccountType.INVOICE_PAID_UNDELIVERED);
        }
    }//GEN-LAST:event_invoiceDepoButtonActionPerformed

    private void vatRebatesButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vatRebatesButtonActionPerformed
        if (vatRebatesButton.isSelected()) {
            putQueryKeys(ShopAccountType.VAT_REBATE);
        } else {
            removeQueryKeys(ShopAccountType.VAT_REBATE);
        }
    }//GEN-LAST:event_vatRebatesButtonActionPerformed

    /**
     * Copies the model's current rows to the system clipboard as an HTML table: one header row of
     * column names, then one row per model row.
     */
    private void copyTableButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_copyTableButtonActionPerformed
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        HAExtendedUIPluginAction copyLineItemHtmlAction = new HAExtendedUIPluginAction("Copy Table Content in HTML Format", "html32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                StringSelection selection = null;
                StringBuilder buffer = new StringBuilder();
                buffer.append("<table border=\"0\">");
                buffer.append("<tr>");
                for (int j = 0; j < flowModel.getColumnCount(); j++) {
                    String title = flowModel.getColumnName(j);
                    buffer.append("<th>");
                    // Column names and cell texts are escaped with StringEscapeUtils.escapeHtml,
                    // so characters such as < and & cannot break the markup.
                    buffer.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(title));
                    buffer.append("</th>");
                }
                buffer.append("</tr>");
                buffer.append("\n");
                for (int i = 0; i < flowModel.getRowCount(); i++) {
                    buffer.append("<tr>");
                    for (int j = 0; j < flowModel.getColumnCount(); j++) {
                        // A null cell becomes the text "null" through the string concatenation.
                        String value = flowModel.getValueAt(i, j) + "";
                        // Rows 0, 2, 4 and so on get a light grey background and odd rows none,
                        // which gives alternating bands when the HTML is viewed.
                        if (i % 2 == 0) {
                            buffer.append("<td style=\"background-color:#EEEEEE;\">");
                        } else {
                            buffer.append("<td>");
                        }
                        buffer.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(value));
                        buffer.append("</td>");
                    }
                    buffer.append("</tr>");
                    buffer.append("\n");
                }
                buffer.append("</table>");
                buffer.append("\n");
                selection = new StringSelection(buffer.toString());
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                // The StringSelection serves both as the clipboard contents and as its owner.
                clipboard.setContents(selection, selection);
                ops.notifyBeforeClosing("Details Copied AS HTML, Open A Text Editor, Paste It and Save It As .html File");
            }
        };
        exec.executeAction(copyLineItemHtmlAction);
    }//GEN-LAST:event_copyTableButtonActionPerformed

}
