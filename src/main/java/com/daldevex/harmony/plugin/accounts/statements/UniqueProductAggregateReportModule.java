/*
 * Reports sales aggregated by unique SKU over a date range. buildReportModel creates an anonymous
 * GenericInventoryTableModel whose row actions open a property view for the clicked item. It gives
 * the model the SalesAggregateUniqueViewInventoryModelEngine and a sold-items grouping operation,
 * then returns it; getReportTable and updateReportModel both delegate to it. The combined flag
 * chooses between the all-users operation and the one scoped to user.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplaySimplePropertiesAction1;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.SalesAggregateUniqueViewInventoryModelEngine;
import com.daldevex.salespoint.operations.sales.ListAllItemsSoldTodayBroupByItemsOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class UniqueProductAggregateReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "aggregate-unique";
    }

    @Override
    public String getReportTitle() {
        return "Sales Aggregate (Unique SKU Items)";
    }

    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }   

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        
        
        // The anonymous subclass overrides only how per-row actions are produced.
        final GenericInventoryTableModel stmodel = new GenericInventoryTableModel() {

            @Override
            public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {
                
                final List<AbstractAction> actions = new ArrayList();
                final ShopItemView items= (ShopItemView)object;
                
                System.out.println("Action item: " + items);
                final AbstractAction action = new DisplaySimplePropertiesAction1(items);
                actions.add(action);
                
                return actions;
            }
        };
        // The title is set on the model rather than on the table panel, unlike the transfers and
        // supplier reports.
        stmodel.setReportTitle("Sales Aggregate Report Grouped By SKUs");
        
        
        // Both branches install the same engine and differ only in the operation. Both restrict to
        // AuditTypes.SOLD between start and end, and the non-combined branch also passes user.
        if(combined){
            stmodel.setInventoryModelEngine(new SalesAggregateUniqueViewInventoryModelEngine());
            // The cast to the raw AbstractReadListOperation type is an unchecked conversion, so
            // the compiler does not check the element type.
            stmodel.setOperation((AbstractReadListOperation) new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByGroupForAllBySKUOperations(start, end, AuditTypes.SOLD));
        } else {
            stmodel.setInventoryModelEngine(new SalesAggregateUniqueViewInventoryModelEngine());
            stmodel.setOperation((AbstractReadListOperation) new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByGroupForUserBySKUOperations(start, end, AuditTypes.SOLD, user));
        }
        
        return stmodel;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {

        final ContextTableModel stmodel = buildReportModel(activeUser, user, start, end, combined, param);
 
        final TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(stmodel, true, false);
   
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // Rebuilds the whole model, engine and operation included, on each update, so no state
        // carries over from the previous range.
        final ContextTableModel stmodel = buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.updateModel(stmodel, true, false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {

    }
   
}
