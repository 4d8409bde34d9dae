/*
 * Checks the services list plugin and the income form, on one store opened in a temporary folder.
 * The plugin's table model lists stored services, and its context menu offers actions for a chosen
 * service. One links the service to an inventory item, which turns that item into a service
 * record. Another opens the service for editing, showing the items it is built from. The income
 * form takes several entries for one service through its list and fields, then posts them together
 * to the sales account. Cases run in method-name order, so the listing case runs before the cases
 * that save further services.
 */
package com.daldevex.harmony.plugin.services;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static com.daldevex.harmony.plugin.ScreenReading.named;
import static com.daldevex.harmony.plugin.ScreenReading.reload;
import static com.daldevex.harmony.plugin.ScreenReading.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.salespoint.services.ComplexServicesCreationPanel;
import com.daldevex.harmony.salespoint.services.ShopServicesCreationPanel;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import javax.swing.AbstractButton;
import javax.swing.JList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The services list: stored services are listed, and one is linked to an inventory item, which
 * then becomes a service record; incomes entered for a service are posted to the sales account.
 * The cases run by name, so the listing counts its services before the income case adds one.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class BusinessServicesJobsTest {

    @TempDir
    static Path folder;

    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "SV1");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    @Test
    void listedServiceIsLinkedToAnInventoryItem() {
        // Because this case runs first by name, this service is the only one stored when the
        // listing is read.
        ShopServices wash = new ShopServices();
        wash.setServiceName("CAR WASH");
        wash.setServiceDescription("Car wash, full");
        wash.setPriceOfService(2000L);
        wash.setCreationDate(new Date());
        assertTrue(new DefaultSaveDataOperation<ShopServices>(wash).operate());
        ShopItemView item = StoreFixture.item("8801", 2000L, 0L);

        BusinessServicesHAPlugin plugin = new BusinessServicesHAPlugin();
        AbstractDataManagementTableModel<ShopServices> model = plugin.lazyLoadDataTableModel();
        // The lazily built model is loaded from the store here, before its list is read.
        reload(model);
        List<ShopServices> listed = model.getCurrentItemList();
        assertEquals(1, listed.size());
        assertEquals("CAR WASH", listed.get(0).getServiceName());

        HAExtendedUIPluginAction link = null;
        // Entries without an action are skipped, and the last entry with the matching name is the
        // one kept.
        for (HAContextMenuInfo<ShopServices> info : plugin.loadContextMenuInfo(listed.get(0), null, null, model, null, null)) {
            if (info.getAction() != null && "Link Service To Inventory Record...".equals(info.getAction().getActionName())) {
                link = info.getAction();
            }
        }
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // The action's picker is answered with the one item, and its confirmation with true.
        link.performAction(ops.answer(Collections.singletonList(item)).reply(true));

        assertTrue(ops.notices.contains("Linked successfully"), ops.notices.toString());
        ShopItem linked = (ShopItem) new DefaultLoadByIdentityOperation(item.getItemId(), ShopItem.class).operate();
        // Linking rewrites the item as a service: its class type becomes SERVICE, its services
        // flag is set and its description takes the service name. The service in turn stores the
        // item's id.
        assertEquals("SERVICE", linked.getClassType());
        assertTrue(linked.getServices());
        assertEquals("CAR WASH", linked.getItemDescription());
        ShopServices stored = (ShopServices) new DefaultLoadByIdentityOperation(wash.getId(), ShopServices.class).operate();
        assertEquals(item.getItemId(), stored.getInventoryEntryId());
    }

    @Test
    void serviceOpenedForEditingShowsTheItemsItIsComposedOf() {
        ShopItemView flour = StoreFixture.item("8901", 500L, 300L);
        ShopItemView record = StoreFixture.item("8902", 3000L, 0L);
        // The service's ingredients are kept on its inventory record as a serialized map from item
        // id to quantity, written here straight into the stored item.
        assertTrue(new AbstractWriteDataOperation() {
            @Override
            public void performBusiness(EntityManager em) throws Exception {
                // 2 of the flour go into the service, kept on its inventory record
                em.find(ShopItem.class, record.getItemId()).setDescriptionTagSet(
                        MadexParserUtils.hashTableToString(Collections.singletonMap(String.valueOf(flour.getItemId()), 2.0)));
            }
        }.operate());
        ShopServices baking = new ShopServices();
        baking.setServiceName("CAKE BAKING");
        baking.setCreationDate(new Date());
        // Tying the service to that record is what lets the edit view find the flour.
        baking.setInventoryEntryId(record.getItemId());
        assertTrue(new DefaultSaveDataOperation<ShopServices>(baking).operate());

        BusinessServicesHAPlugin plugin = new BusinessServicesHAPlugin();
        AbstractDataManagementTableModel<ShopServices> model = plugin.lazyLoadDataTableModel();
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // The edit action shows a creation panel whose ingredient table is a field declared in
        // ComplexServicesCreationPanel, hence the declaring class passed to the lookup.
        named(plugin.loadContextMenuInfo(baking, null, null, model, null, null), "Edit Service Menu Item...").performAction(ops);

        // the flour row, then the totals row
        assertEquals(2, table(field(ops.view(ShopServicesCreationPanel.class), ComplexServicesCreationPanel.class, "rawMaterialTableView")).getRowCount());
    }

    @Test
    void postedIncomeOfOneServiceEnteredTwiceIsTheSumOfBoth() {
        ShopServices repair = new ShopServices();
        repair.setServiceName("PHONE REPAIR");
        repair.setCreationDate(new Date());
        assertTrue(new DefaultSaveDataOperation<ShopServices>(repair).operate());
        StoreFixture.licensed("EXCH-SV", null);
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        new PostIncomeAction().performAction(ops);
        BasicIncomeSourcesPostPanel form = ops.view(BasicIncomeSourcesPostPanel.class);
        // The services appear in a JList under this field name, and each entry is a ShopServices.
        JList<?> services = field(form, "incomeSourcesAccountCombo");
        for (long amount : new long[]{1500L, 2500L}) {
            int row = 0;
            // Services saved by other cases share the list, so the row is searched by name each
            // time; the loop has no bound and relies on the service being listed.
            while (!"PHONE REPAIR".equals(((ShopServices) services.getModel().getElementAt(row)).getServiceName())) {
                row++;
            }
            Rectangle cell = services.getCellBounds(row, row);
            // A single click is dispatched at a point just inside the row's cell, so the list
            // reacts as it would to a user's click rather than to a selection made in code.
            services.dispatchEvent(new MouseEvent(services, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 1, cell.y + 1, 1, false));
            ((FadeDecimalTextField) field(form, "totalIncomeField")).setCashValue(amount);
            ((AbstractButton) field(form, "okButton")).doClick();
        }
        ((AbstractButton) field(form, "cashIssueBox")).setSelected(true);
        ((FadeDecimalTextField) field(form, "totalCashField")).setCashValue(4000L);
        // The cash entered, 4000, matches the two entries, 1500 + 2500, which postAllButton posts
        // together inside the closer's block.
        try (AnsweringDialogs.DialogCloser posted = AnsweringDialogs.closeOthers(folder.toFile())) {
            ((AbstractButton) field(form, "postAllButton")).doClick();
        }

        // The sales account's net balance for today is the sum of both entries.
        assertEquals(4000L, (long) new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.SALES_ACCOUNT, new Date()).operate());
    }
}
