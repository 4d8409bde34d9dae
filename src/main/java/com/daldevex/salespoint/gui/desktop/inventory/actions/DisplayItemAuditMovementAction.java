/*
 * Opens a tabbed report viewer for one item. The viewer holds a movement summary, a movement log,
 * and a warehouse queue, plus price-change, supply-history and return-order tabs that appear only
 * for users holding INVENTORY_can_view_costs. The log's query is assembled from where-fragment
 * maps and parameter binders kept in fields and rebuilt on each call, then filtered to the item
 * and ordered ascending. The log footer shows quantity and cost balances computed by summary
 * operations that are attached to the same flow operation.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.audit.PriceVariationsTableModel;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.inventory.TableDataReportViewerPanel;
import com.daldevex.salespoint.gui.desktop.inventory.audit.ItemAuditReportTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.StockFlowTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.DirectNanoNewStockReportTableModel;
import com.daldevex.salespoint.inventory.flows.LoadAuditFlowGroupReportForItemOperation;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.audit.ListNewStockPackByTagCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.ListPendingStockOperation;
import com.daldevex.salespoint.operations.store.ListReturnStockOperation;

import ha.lang.L;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Query;

public class DisplayItemAuditMovementAction extends HAExtendedUIPluginAction<SalesPack> {

  private ShopItemView iview;
  /**
   * Each map is keyed by name to a JPQL fragment; OR fragments are joined with OR, AND fragments
   * with AND.
   */
  private Map<String, String> queryORWhereMap;
  private Map<String, String> queryANDWhereMap;
  /**
   * Keyed like the fragments; each binder sets the named parameter its fragment uses on the Query.
   */
  private Map<String, AbstractReadDataOperation.Parameter> queryParameters;

  public DisplayItemAuditMovementAction(ShopItemView iview) {
    super("Open Movement Report...");
    this.iview = iview;
    setRunInAwtThread(true);
  }

  @Override
  public void performAction(NiceDialogInteractionManager<SalesPack> ops) {
    displayItemFlow(iview, ops);
  }

  private void displayItemFlow(final ShopItemView iview, NiceDialogInteractionManager ops) {
    // Rebuilt on every run so fragments and binders from a previous run are not reused.
    queryORWhereMap = new HashMap<String, String>();
    queryANDWhereMap = new HashMap<String, String>();
    queryParameters = new HashMap<String, AbstractReadDataOperation.Parameter>();

    final StockFlowOperation.ListAllStockFlowOperation flowOps = new StockFlowOperation.ListAllStockFlowOperation();

    StockFlowOperation.CountStockFlowByParametersOperation stockSummerOps = new StockFlowOperation.CountStockFlowByParametersOperation();
    StockFlowOperation.CountStockFlowValueByParametersOperation StockValueOps = new StockFlowOperation.CountStockFlowValueByParametersOperation();

    // The footer is recalculated whenever the model initialises its parameters, by running both
    // summary operations again.
    final StockFlowTableModel flowModel = new StockFlowTableModel() {
      @Override
      public void initializeParams(Map<String, Object> params) {
        super.initializeParams(params);
        // The quantity is truncated for display, so 12.7 shows as 12. operate()
        // returns it as a Double.
        putFooterParameters("Qty Balance", "" + stockSummerOps.operate().intValue());
        // The cost balance is shown as whatever operate() returns, converted to text by
        // concatenation.
        putFooterParameters("Cost Balance", "" + StockValueOps.operate());
      }
    };
    flowModel.setViewMode(StockFlowTableModel.FlowViewMode.SIMPLE);
    flowModel.setItemInView(iview);
    flowOps.addSummaryOperation(stockSummerOps);
    flowOps.addSummaryOperation(StockValueOps);
    flowOps.reset();
    // The single AND fragment ties the log to this item; its binder under the same key "x"
    // supplies :iid.
    queryANDWhereMap.put("x", "f.item.id = :iid");
    queryParameters.put("x", new AbstractReadDataOperation.Parameter() {

      @Override
      public void updateQuery(Query q) {
        q.setParameter("iid", iview.getItemId());
      }
    });

    flowOps.setOrder(AbstractReadDataOperation.Ordering.ASC);
    // Passing true leaves out the date bounds, so the whole history is listed; with only the item
    // fragment present the result is " (f.item.id = :iid)".
    flowOps.setWhereCondition(getMapAsWhereString(true));

    // Every binder is added so each named parameter in the where string gets a value.
    final Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
    for (AbstractReadDataOperation.Parameter parameter : paramMap) {
      flowOps.addParameter(parameter);
    }

    flowModel.setOperation(flowOps);

    TableDataReportViewerPanel isummary = new TableDataReportViewerPanel();
    isummary.addARReport("Movement Summary", L.say("Movement Summary for #1, SKU #2", iview.getItemDescription(), iview.getBarcode()), new ItemAuditReportTableModel(iview, new LoadAuditFlowGroupReportForItemOperation.LoadAuditFlowByDateByTypeForItemOperation(iview.getItemId())));
    isummary.addARReport("Movement Log", L.say("Movement Log for #1, SKU #2", iview.getItemDescription(), iview.getBarcode()), flowModel);

    // The cost-related tabs depend on the executing user holding INVENTORY_can_view_costs.
    if (UIContext.get().hasRole(getActionExecutedBy(), "INVENTORY_can_view_costs")) {
      PriceVariationsTableModel dsales = new PriceVariationsTableModel(iview);
      isummary.addARReport("Price Changes", L.say("Price Changes for #1, SKU #2", iview.getItemDescription(), iview.getBarcode()), dsales);
      DirectNanoNewStockReportTableModel dstock = new DirectNanoNewStockReportTableModel(new ListNewStockPackByTagCodeOperation.ListNewStockPackForItemIdOperation(iview.getItemId()));
      isummary.addARReport("Supply History", L.say("Supply History for #1, SKU #2", iview.getItemDescription(), iview.getBarcode()), dstock);

      DirectNanoNewStockReportTableModel returnreq = new DirectNanoNewStockReportTableModel(new ListReturnStockOperation(iview));
      isummary.addARReport("Return Orders", L.say("Return Orders for #1, SKU #2", iview.getItemDescription(), iview.getBarcode()), returnreq);
    }

    // The warehouse queue tab is added for every user.
    DirectNanoNewStockReportTableModel dstock = new DirectNanoNewStockReportTableModel(new ListPendingStockOperation(iview));
    isummary.addARReport("Warehouse Queue", L.say("Warehouse Queue for #1, SKU #2", iview.getItemDescription(), iview.getBarcode()), dstock);

    ops.viewDataBeforeContinue(isummary, 700, 646, false);

  }

  /**
   * Both maps empty returns only the date bounds, whatever ignoreDate says. Otherwise each group
   * is wrapped in parentheses and its trailing joiner is cut: " OR " is 4 characters and " AND "
   * is 5. For example, OR {a, b} and AND {c} give " (a OR b) AND  (c)", with the order inside a
   * group following HashMap iteration.
   */
  private String getMapAsWhereString(boolean ignoreDate) {
    if (queryORWhereMap.isEmpty() && queryANDWhereMap.isEmpty()) {
      return "f.flowDate >= :start1 AND f.flowDate <= :end1";
    }
    final StringBuilder builder = new StringBuilder();
    if (!queryORWhereMap.isEmpty()) {
      builder.append(" (");
      final Collection<String> wheres = queryORWhereMap.values();
      for (String string : wheres) {
        builder.append(string).append(" OR ");
      }
      Global.log(this, builder);
      builder.delete(builder.length() - 4, builder.length());
      builder.append(")");
    }

    if (!queryORWhereMap.isEmpty() && !queryANDWhereMap.isEmpty()) {
      builder.append(" AND ");
    }

    if (!queryANDWhereMap.isEmpty()) {
      final Collection<String> wheresand = queryANDWhereMap.values();
      builder.append(" (");
      for (String string : wheresand) {
        builder.append(string).append(" AND ");
      }
      Global.log(this, builder);
      builder.delete(builder.length() - 5, builder.length());
      builder.append(")");
    }
    // With the date bounds appended, the query also needs :start1 and :end1 bound.
    if (!ignoreDate) {
      Global.log(this, builder);
      builder.append(" AND f.flowDate >= :start1 AND f.flowDate <= :end1");
      Global.log(this, builder);
    }
    return builder.toString();
  }
}
