package com.daldevex.harmony.plugin.customer.actions;

import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.accounts.actions.ManageLoyaltySchemeAction;
import com.daldevex.harmony.plugin.customer.promos.AdvancedLoyaltySettingsForm;
import com.daldevex.harmony.plugin.customer.various.CustomerLoyaltyRewardTableModel;
import com.daldevex.harmony.settings.forms.CustomerLoyaltySettingsForm;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.inventory.StoreJobDialogs;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.lang.reflect.Field;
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

    @TempDir
    static Path folder;

    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        StoreFixture.open(folder);
        staff = StoreFixture.staff("LY1");
        UIContext.get().putKey("USER", staff);
        UIContext.get().putKey("data-status", "OK");
    }

    @AfterAll
    static void closeStore() {
        UIContext.get().removeKey("USER");
        UIContext.get().removeKey("data-status");
        StoreFixture.close();
    }

    @SuppressWarnings("unchecked")
    private static <C> C field(Object form, String name) {
        try {
            Field f = CustomerLoyaltySettingsForm.class.getDeclaredField(name);
            f.setAccessible(true);
            return (C) f.get(form);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    @Test
    void pointsEarnedUnderTheSchemeAreConvertedToWalletCredit() throws Exception {
        StoreJobDialogs ops = new StoreJobDialogs();
        new ManageLoyaltySchemeAction().performAction(ops);
        AdvancedLoyaltySettingsForm scheme = ops.lastShown(AdvancedLoyaltySettingsForm.class);
        // 5% of every purchase of at least 1,000.00 is earned as reward value
        try (StoreJobDialogs.DialogCloser sure = StoreJobDialogs.closeOthers(folder.toFile())) {
            SwingUtilities.invokeAndWait(() -> {
                ((JCheckBox) field(scheme, "customerRewardCheck")).setSelected(true);
                ((FadeDecimalTextField) field(scheme, "percentageOfSalesField")).setDoubleValue(5d);
                ((FadeDecimalTextField) field(scheme, "minimumSumForPointField")).setCashValue(100000L);
            });
            ((JButton) field(scheme, "okButton")).doClick();
        }

        Customer customer = StoreFixture.customer("1234567");
        ShopItemView item = StoreFixture.item("9401", 200000L, 100000L);
        assertTrue(StoreFixture.increaseStock(item, 5.0, staff, new Date()));
        assertTrue(StoreFixture.sell("C-LY1", staff, customer, StoreFixture.view("9401"), 2.0, new Date(),
                pay(PaymentMethod.CASH, 400000L, new Date())).getSuccess());
        assertEquals(20000L, new SumPointsForCustomer.SumTotalCreditDueForCustomer(customer.getId()).operate());

        new ConvertLoyaltyToCreditAction(customer, new CustomerLoyaltyRewardTableModel(customer.getId()))
                .performAction(new StoreJobDialogs().answer(true));

        assertEquals(20000L, new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate());
        assertEquals(0L, new SumPointsForCustomer.SumTotalCreditDueForCustomer(customer.getId()).operate());
    }
}
