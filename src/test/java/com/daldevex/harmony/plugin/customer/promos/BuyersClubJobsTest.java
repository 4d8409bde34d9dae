/*
 * Checks the buyers-club path from rule creation to the checkout discount. A rule is created
 * through the create-club action, whose dialog is answered by filling the rule form in goldClub.
 * Two customers are then set up, only one of whom buys anything, and one posting run of the
 * customer bot is expected to enrol just that one. Finally the discount manager prices a one-line
 * cart for the member and must attach a club discount pack to it.
 */
package com.daldevex.harmony.plugin.customer.promos;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.processplugs.automanager.autobots.CustomerManagementAutoBot;
import com.daldevex.harmony.salespoint.DiscountManager;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerClub;
import com.daldevex.salespoint.entities.DiscountPack;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.operations.customer.ClubManagement;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JSpinner;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Buyers-club rules: a rule is added, the closing-hour customer bot enrols the customers who spent
 * enough, and the checkout gives members the club's discount.
 */
class BuyersClubJobsTest {

    @TempDir
    static Path folder;

    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "CL1");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    /**
     * The rule form as filled by a user: 10% off for those who spent 5,000.00 in the last three
     * months, applied at checkout without asking.
     */
    private static Object goldClub(Object form) {
        ((FadeTextField) field(form, "clubNameField")).setText("GOLD");
        ((FadeDecimalTextField) field(form, "spendingField")).setCashValue(500000L);
        ((JSpinner) field(form, "discountSpinner")).setValue(10);
        ((JCheckBox) field(form, "autoApplyCheck")).setSelected(true);
        // The form's submitted value is what the answering dialog hands back to the create action,
        // as pressing its OK button would.
        return ((BuyersClubConfigForm) form).inputAfterSubmit();
    }

    @Test
    void customerWhoSpentEnoughJoinsTheClubAndGetsItsDiscount() {
        // The table model starts empty, so one row afterwards means the action added exactly the
        // one rule.
        ClubRuleEntryTableModel rules = new ClubRuleEntryTableModel(new ArrayList<CustomerClub>());
        new CreateClubClassAction(rules).performAction(new AnsweringDialogs<>().answerWith(BuyersClubJobsTest::goldClub));
        assertEquals(1, rules.getRowCount());

        Customer quiet = StoreFixture.customer("3000001");
        Customer big = StoreFixture.customer("3000002");
        ShopItemView item = StoreFixture.item("9501", 300000L, 100000L);
        assertTrue(StoreFixture.increaseStock(item, 5.0, staff, new Date()));
        // Two units paid with 600000 put this customer over the rule's spending bar of 500000,
        // while the quiet customer buys nothing.
        assertTrue(StoreFixture.sell("C-CL1", staff, big, StoreFixture.view("9501"), 2.0, new Date(),
                pay(PaymentMethod.CASH, 600000L, new Date())).getSuccess());

        // One posting run, given the present time as both dates, is what assigns the club
        // memberships checked below.
        new CustomerManagementAutoBot(0).doAutomatedDataPostings(new StringBuilder(), new Date(), new Date());

        assertNull(new ClubManagement.LoadClubForCustomerOperation(quiet.getId()).operate());
        assertEquals("GOLD", new ClubManagement.LoadClubForCustomerOperation(big.getId()).operate().getClubName());

        // A cart of one line holding item 9501, whose unit price is 300000, is priced for the
        // member under the given cart tag.
        List<SalesPackBean> cart = new DiscountManager().applyClubDiscount(
                Arrays.asList(new SalesPackBean(StoreFixture.view("9501"))), big, "T-CL2");
        DiscountPack club = cart.get(0).getPromotions().get(0);
        assertEquals(DiscountPack.DiscountPackType.CLUB, club.getDpack());
        // The rule's 10% of 300000 is 30000, found as the first promotion on the only cart line.
        assertEquals(30000L, club.getDiscountValue());
    }
}
