/*
 * Drives the loyalty scheme through its settings form and checks the reward it yields, on one
 * store opened in a temporary folder for the whole class. Each case first switches the scheme on
 * with the shared helper, then sells two units of its own item to its own customer and reads the
 * reward due. One case turns that reward into wallet credit through the conversion action. The
 * other switches the scheme off again in the same form before selling. Each case switches the
 * scheme on itself and uses its own barcode and customer, so the cases do not depend on the order
 * they run in.
 */
package com.daldevex.harmony.plugin.customer.actions;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.plugin.accounts.actions.ManageLoyaltySchemeAction;
import com.daldevex.harmony.plugin.customer.promos.AdvancedLoyaltySettingsForm;
import com.daldevex.harmony.plugin.customer.various.CustomerLoyaltyRewardTableModel;
import com.daldevex.harmony.settings.forms.CustomerLoyaltySettingsForm;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The loyalty scheme: set up in its form, earned on purchases, and converted to wallet credit.
 */
class LoyaltyJobsTest {

    /**
     * JUnit creates this folder once before the class setup and removes it after the last case, so
     * every case works on the same store files.
     */
    @TempDir
    static Path folder;

    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        // The signed-in staff key is kept for the stock increases and sales the cases post.
        staff = StoreFixture.openSignedIn(folder, "LY1");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    @Test
    void pointsEarnedUnderTheSchemeAreConvertedToWalletCredit() throws Exception {
        switchSchemeOn();

        Customer customer = StoreFixture.customer("1234567");
        ShopItemView item = StoreFixture.item("9401", 200000L, 100000L);
        // Five units are put in stock so the sale of two that follows can go through.
        assertTrue(StoreFixture.increaseStock(item, 5.0, staff, new Date()));
        assertTrue(StoreFixture.sell("C-LY1", staff, customer, StoreFixture.view("9401"), 2.0, new Date(),
                pay(PaymentMethod.CASH, 400000L, new Date())).getSuccess());
        // Two units paid with 400000 at 5% give 400000 × 5 / 100 = 20000 of reward due, and the
        // sale clears the 100000 minimum the scheme was given.
        assertEquals(20000L, new SumPointsForCustomer.SumTotalCreditDueForCustomer(customer.getId()).operate());

        // The dialog is answered true, confirming the conversion without a person at the screen.
        new ConvertLoyaltyToCreditAction(customer, new CustomerLoyaltyRewardTableModel(customer.getId()))
                .performAction(new AnsweringDialogs<>().reply(true));

        // The whole 20000 due ends up as wallet balance, and the points still owed fall back to
        // zero.
        assertEquals(20000L, new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate());
        assertEquals(0L, new SumPointsForCustomer.SumTotalCreditDueForCustomer(customer.getId()).operate());
    }

    @Test
    void schemeSwitchedOffInItsFormEarnsNoMorePoints() throws Exception {
        switchSchemeOn();

        // opened again, the box unticked and the form confirmed
        AnsweringDialogs<Object> off = new AnsweringDialogs<>();
        // The same management action opens the form again, and the answering dialogs hold on to it
        // so its fields can be changed from the test.
        new ManageLoyaltySchemeAction().performAction(off);
        AdvancedLoyaltySettingsForm again = off.view(AdvancedLoyaltySettingsForm.class);
        // The tick box is changed on the Swing event thread, and invokeAndWait returns only once
        // that is done, so the OK click that follows sees the box unticked.
        SwingUtilities.invokeAndWait(() -> ((JCheckBox) field(again, CustomerLoyaltySettingsForm.class, "customerRewardCheck")).setSelected(false));
        ((JButton) field(again, CustomerLoyaltySettingsForm.class, "okButton")).doClick();

        Customer customer = StoreFixture.customer("7654321");
        ShopItemView item = StoreFixture.item("9402", 200000L, 100000L);
        assertTrue(StoreFixture.increaseStock(item, 5.0, staff, new Date()));
        assertTrue(StoreFixture.sell("C-LY2", staff, customer, StoreFixture.view("9402"), 2.0, new Date(),
                pay(PaymentMethod.CASH, 400000L, new Date())).getSuccess());
        // With the scheme off, the same 400000 sale, above the former minimum, leaves no reward
        // due.
        assertEquals(0L, new SumPointsForCustomer.SumTotalCreditDueForCustomer(customer.getId()).operate());
    }

    /** 5% of every purchase of at least 1,000.00 is earned as reward value, set in the scheme's form. */
    private static void switchSchemeOn() throws Exception {
        // The action shows the form through these dialogs, which keep it for the lookup below.
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        new ManageLoyaltySchemeAction().performAction(ops);
        AdvancedLoyaltySettingsForm scheme = ops.view(AdvancedLoyaltySettingsForm.class);
        // The closer from closeOthers is open only while the form is filled and confirmed, and the
        // try block closes it before the caller goes on to sell.
        try (AnsweringDialogs.DialogCloser sure = AnsweringDialogs.closeOthers(folder.toFile())) {
            // All three fields are set in one event-thread task that invokeAndWait waits for, so
            // none of them is still pending when OK is clicked.
            SwingUtilities.invokeAndWait(() -> {
                ((JCheckBox) field(scheme, CustomerLoyaltySettingsForm.class, "customerRewardCheck")).setSelected(true);
                ((FadeDecimalTextField) field(scheme, CustomerLoyaltySettingsForm.class, "percentageOfSalesField")).setDoubleValue(5d);
                ((FadeDecimalTextField) field(scheme, CustomerLoyaltySettingsForm.class, "minimumSumForPointField")).setCashValue(100000L);
            });
            ((JButton) field(scheme, CustomerLoyaltySettingsForm.class, "okButton")).doClick();
        }
    }
}
