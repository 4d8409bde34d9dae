/*
 * Tests the branch sales query action in one signed-in store. A sale is made at the fixture's
 * store, and the action is then run twice, each time with its branch-and-dates form answered by a
 * helper that ticks the form's today box through reflection and returns the chosen branch. The
 * branch whose store id matches the sale's store should list that one sale and the other branch
 * none. The query fills its sales model later, so each check waits first.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import static com.daldevex.harmony.plugin.ScreenReading.await;
import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.plugin.accounts.SalesAccountTableModel;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputWithDatePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * "Query Sales By Branch Store By Date...": the sales list shows the chosen branch's sales of the
 * chosen days.
 */
class BranchSalesQueryJobTest {

    @TempDir
    static Path folder;

    /**
     * The staff key used to stock and sell the item.
     */
    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "BR1");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    /**
     * The branch-and-dates form answered with the branch and "today".
     */
    private static Object todayAt(Object form, ShopConnection branch) {
        // The form passed in must be a SimpleJListChoiceInputWithDatePanel; todayRecordsCheck is
        // private, so it is read by reflection and ticked, and any reflection failure fails the
        // test.
        try {
            Field today = SimpleJListChoiceInputWithDatePanel.class.getDeclaredField("todayRecordsCheck");
            today.setAccessible(true);
            ((JCheckBox) today.get(form)).setSelected(true);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
        // The branch is the value handed back as the form's answer.
        return branch;
    }

    @Test
    void salesOfTheChosenBranchAreListed() {
        // the fixture's sales are made at store "STORE-1"
        ShopConnection lekki = StoreFixture.branch("Lekki Branch", "STORE-1");
        // A second branch on another store id, where no sale is made.
        ShopConnection ikeja = StoreFixture.branch("Ikeja Branch", "STORE-2");
        Customer customer = StoreFixture.customer("4000001");
        ShopItemView item = StoreFixture.item("9601", 1000L, 500L);
        // Stock of 5 is entered first so that the sale of 2 can go through.
        assertTrue(StoreFixture.increaseStock(item, 5.0, staff, new Date()));
        // Two units at 1000 each, paid 2000 in cash, so the sale is settled in full.
        assertTrue(StoreFixture.sell("C-BR1", staff, customer, StoreFixture.view("9601"), 2.0, new Date(),
                pay(PaymentMethod.CASH, 2000L, new Date())).getSuccess());

        SalesAccountTableModel sales = new SalesAccountTableModel(new ArrayList<>());
        new QuerySalesByBranchDateAction(sales).performAction(new AnsweringDialogs<>().answerWith(form -> todayAt(form, lekki)));
        // The query fills the model later, so the test waits for the one sale before checking its
        // cart.
        await(() -> sales.getCurrentItemList().size() == 1, "the branch's sales");
        assertEquals("C-BR1", sales.getCurrentItemList().get(0).getCartNumber());

        SalesAccountTableModel none = new SalesAccountTableModel(new ArrayList<>());
        new QuerySalesByBranchDateAction(none).performAction(new AnsweringDialogs<>().answerWith(form -> todayAt(form, ikeja)));
        // With no sale to wait for, the test waits until the query has set its list operation,
        // then runs it itself and expects no sales.
        await(() -> none.getListOps() != null, "the other branch's query");
        assertEquals(0, none.getListOps().operate().size());
    }
}
