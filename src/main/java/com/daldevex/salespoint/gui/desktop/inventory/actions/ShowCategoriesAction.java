/*
 * Groups actions that each switch the inventory table to another view by giving the
 * GenericInventoryTableModel a new InventoryTableModelEngine. The outer action selects the
 * category engine. Nested actions select the basic, cost, consistency and pricing engines, an
 * engine supplied by the caller, that engine after a date range prompt, and a session audit
 * engine. Actions annotated with UIRole are limited to the inventory, admin and manager keys
 * holding INVENTORY_can_view_costs. The fixed views build a new engine on every run; the generic
 * ones reuse the engine given at construction.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.AuditDetailForSessionInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.BasicInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.CategoryViewInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.ConsistentInventoryInfoItemTrackModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.DisplayItemCostModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.InventoryTableModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.ProductPricingModelEngine;

import ha.lang.L;

/**
 * Switches the inventory model to the category view; the nested actions
 * switch it to other views.
 *
 */
public class ShowCategoriesAction extends HAExtendedUIPluginAction {

    private final InventoryTablePanel ipanel;
    private final GenericInventoryTableModel model;

    public ShowCategoriesAction(InventoryTablePanel ipanel, GenericInventoryTableModel model) {
        super(L.say("View By Category Headings", ""), "category24.png");
        this.ipanel = ipanel;
        this.model = model;

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // A new engine each time, so nothing carries over from an earlier category view.
        model.setInventoryModelEngine(new CategoryViewInventoryModelEngine());
    }

    /**
     * Returns the table to the basic engine.
     */
    public static class ListByNormal extends HAExtendedUIPluginAction {

        private final InventoryTablePanel ipanel;
        private final GenericInventoryTableModel model;

        public ListByNormal(InventoryTablePanel ipanel, GenericInventoryTableModel model) {
            super(L.say("Display Default View", ""), "list24.png");
            this.ipanel = ipanel;
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            model.setInventoryModelEngine(new BasicInventoryModelEngine());
        }
    }

    @UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
            roleKeys = "INVENTORY_can_view_costs")
    public static class ViewByCostDetails extends HAExtendedUIPluginAction {

        private final InventoryTablePanel ipanel;
        private final GenericInventoryTableModel model;

        public ViewByCostDetails(InventoryTablePanel ipanel, GenericInventoryTableModel model) {
            super(L.say("Display Cost/Prices View ", ""), "cash24.png");
            this.ipanel = ipanel;
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            model.setInventoryModelEngine(new DisplayItemCostModelEngine());
        }
    }

    /**
     * Uses the same role key as the cost views, but installs the consistency engine.
     */
    @UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
            roleKeys = "INVENTORY_can_view_costs")
    public static class ViewByAuditRecordDetails extends HAExtendedUIPluginAction {

        private final InventoryTablePanel ipanel;
        private final GenericInventoryTableModel model;

        public ViewByAuditRecordDetails(InventoryTablePanel ipanel, GenericInventoryTableModel model) {
            super(L.say("Display Inventory Consistency View ", ""), "cash24.png");
            this.ipanel = ipanel;
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            model.setInventoryModelEngine(new ConsistentInventoryInfoItemTrackModelEngine());
        }
    }
    @UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
            roleKeys = "INVENTORY_can_view_costs")
    public static class ViewByPricesDetails extends HAExtendedUIPluginAction {

        private final InventoryTablePanel ipanel;
        private final GenericInventoryTableModel model;

        public ViewByPricesDetails(InventoryTablePanel ipanel, GenericInventoryTableModel model) {
            super(L.say("Display Sales Prices View", ""), "cash24.png");
            this.ipanel = ipanel;
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            model.setInventoryModelEngine(new ProductPricingModelEngine());
        }
    }

    /**
     * Wraps a caller-supplied engine; the label is the engine's title read at construction.
     */
    public static class ViewByGenericModel extends HAExtendedUIPluginAction {

        private final InventoryTableModelEngine engine;
        private final GenericInventoryTableModel model;


        public ViewByGenericModel(InventoryTableModelEngine engine, GenericInventoryTableModel model) {
            super(L.say(engine.getModelTitle(), ""), "cash24.png");
            this.engine = engine;
            this.model = model;
            // The only action here flagged with setRunInAwtThread(true).
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The same engine instance is installed on every run.
            model.setInventoryModelEngine(engine);
        }
    }

    /**
     * Like ViewByGenericModel but asks for a date range first and shows it in the panel heading.
     */
    public static class ViewByGenericModelFromDate extends HAExtendedUIPluginAction {

        private final InventoryTableModelEngine engine;
        private final GenericInventoryTableModel model;
        private InventoryTablePanel ipanel;

        public ViewByGenericModelFromDate(InventoryTablePanel ipanel, InventoryTableModelEngine engine, GenericInventoryTableModel model) {
            super(L.say(engine.getModelTitle(), ""), "cash24.png");
            this.engine = engine;
            this.model = model;
            this.ipanel = ipanel;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            DateDimension dd = ops.askForDateRange();
            // The dates are added to the same engine each run; the effect of repeated calls
            // depends on that engine.
            engine.addDateParameters(dd.getStartDate(), dd.getEndDate());
            // #1 is the engine title, #2 the start date and #3 the end date.
            ipanel.setPanelHeading(L.say("#1 Btw #2 and #3", engine.getModelTitle(), dd.getStartDate(), dd.getEndDate()));
            // Installed after the dates are set, so the model gets the dated engine.
            model.setInventoryModelEngine(engine);
        }
    }

    /**
     * Shows the audit detail for the session id bound under "inventory.session.audit".
     */
    @UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
            roleKeys = "INVENTORY_can_view_costs")
    public static class ViewAuditMode extends HAExtendedUIPluginAction {

        private final InventoryTablePanel ipanel;
        private final GenericInventoryTableModel model;

        public ViewAuditMode(InventoryTablePanel ipanel, GenericInventoryTableModel model) {
            super(L.say("Display Audit Report View", ""), "cash24.png");
            this.ipanel = ipanel;
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Defaults to "" when nothing is bound, and then the current engine is left in place.
            String sessionid = HADataBinder.get("inventory.session.audit", "");
            if (!sessionid.isEmpty()) {
                model.setInventoryModelEngine(new AuditDetailForSessionInventoryModelEngine(sessionid));
            }
        }
    }

}
