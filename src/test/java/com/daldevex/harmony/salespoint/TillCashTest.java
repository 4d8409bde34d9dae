/*
 * Tests cash leaving the drawer through cash back, a fixed customer list, a category grid shown
 * for another store, the closing-time policy, and saving the sales settings form. One store is
 * opened in a temporary folder before all tests with the cashier signed in, and it is closed after
 * them. Screens are built and driven on the event thread through Till.onEdt, and their private
 * controls are reached with field. Dialog texts that Till's timer collected in Till.DIALOGS show
 * what a screen reported.
 */
package com.daldevex.harmony.salespoint;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.accounts.CashBackPostingPanel;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.harmony.settings.UISettings;
import com.daldevex.harmony.settings.forms.SalesSettingsConfigFormPanel;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.operations.customer.SimpleCustomer;
import com.daldevex.salespoint.operations.sales.ListSalesForUserRangeOperation.SumPaymentsForAllForDateOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Cash leaving the drawer at the till, and the till's lists and sales settings.
 */
class TillCashTest {

    @TempDir
    static Path folder;

    /**
     * The cashier Till.open signs in. The closing-time test puts this cashier back as the session
     * user after swapping in a clerk.
     */
    private static UserKeys cashier;

    @BeforeAll
    static void openStore() {
        cashier = Till.open(folder, "CA1");
    }

    @AfterAll
    static void closeStore() {
        Till.close();
    }

    @Test
    void cashBackIsPostedAgainstTheTerminalsBank() throws Exception {
        // An active account with a POS point, so the cash-back form can offer it as the terminal's
        // bank.
        BankAccount terminalBank = new BankAccount();
        terminalBank.setBankName("First Bank");
        terminalBank.setAccountName("Corner Shop POS");
        terminalBank.setAccountNo("3012345678");
        terminalBank.setActive(Boolean.TRUE);
        terminalBank.setHasPOSPoint(Boolean.TRUE);
        terminalBank.setPaymentTerminalType("POS");
        terminalBank.setOpeningBalance(0L);
        terminalBank.setCreationDate(new Date());
        assertTrue(new DefaultSaveDataOperation<BankAccount>(terminalBank).operate());

        // "Cash Back..." opens this form for the cashier, posting it itself
        final CashBackPostingPanel form = Till.onEdt(() -> new CashBackPostingPanel(cashier));
        // Taken before init, so the same label can be read both before and after the posting.
        final JLabel cashAtHand = field(form, "cashBalanceLabel");
        Till.onEdt(() -> {
            form.setProcessInternal(true);
            form.init(cashier);
            return null;
        });
        String before = cashAtHand.getText();

        Till.onEdt(() -> {
            ((JComboBox<?>) field(form, "posBankCombo")).setSelectedIndex(0);
            ((FadeDecimalTextField) field(form, "amountField")).setCashValue(500000L);
            ((JButton) field(form, "postButton")).doClick();
            return null;
        });

        // Till's dialog timer records each dialog's text. On failure, the message lists every
        // dialog text collected.
        assertTrue(Till.DIALOGS.stream().anyMatch(d -> d.contains("Cash Back Posted Successfully")), Till.DIALOGS.toString());
        Date today = new Date();
        // Sums today's CASH_BACK payments from the start of the day to its end. These must equal
        // the 500000 just posted.
        assertEquals(500000L, new SumPaymentsForAllForDateOperation(CommonDateUtils.beginningOfTheDayFromMidnight(today),
                CommonDateUtils.endOfTheDayFromMidnight(today), PaymentMethod.CASH_BACK).operate());
        // The drawer showed 0.00 before the posting, and the label must read differently once the
        // cash back is done.
        assertEquals("Cash At Hand: 0.00", before);
        assertNotEquals(before, cashAtHand.getText(), "the form shows the drawer after the cash back");
    }

    @Test
    void aFixedCustomerListKeepsItsRowsWhenRefreshed() {
        // A model given one fixed customer. After fireTableDataChanged it must still show that row
        // as phone, a bar, then name.
        QuickCustomerListModel list = new QuickCustomerListModel(List.of(new SimpleCustomer(1L, "Ada Obi", "0803")));
        list.fireTableDataChanged();
        assertEquals("0803 | Ada Obi", list.getValueAt(0, 0));
    }

    @Test
    void aCategoryListedForAnotherStoreShowsThatStoresItemsOnly() throws Exception {
        StoreFixture.item("5201", 300L, 200L);
        StoreFixture.item("5202", 300L, 200L);
        new AbstractWriteDataOperation() {
            @Override
            public void performBusiness(EntityManager em) throws Exception {
                // Loads the group named GROUP 5201, which the query expects to exist after the
                // item for 5201 was made.
                Object drinks = em.createQuery("SELECT h FROM HumanType h WHERE h.humanType = 'GROUP 5201'").getSingleResult();
                // Moves item 5202 into store VS-2 and into the same group. The group then holds
                // 5201 in the home store and 5202 in VS-2.
                em.createQuery("UPDATE ShopItem s SET s.storeCode = 'VS-2', s.humanType = :h WHERE s.barCode = '5202'")
                        .setParameter("h", drinks).executeUpdate();
            }
        }.operate();
        final SimpleCategoryQuickTable grid = Till.onEdt(SimpleCategoryQuickTable::new);
        final SalesOfficerInventoryNavigatorModel items = SalesOfficerInventoryNavigatorModel.getInstance("ST0001-CAT", 5);
        grid.addTableModel(items);

        // Points the grid at store VS-2 before choosing the group, so the grid's listing should
        // hold only VS-2's items.
        grid.refreshForServices("VS-2");
        grid.onItemSelected("GROUP 5201", 0, 0);

        // Items load in the background, so Till.await polls the model on the event thread for up
        // to 15 seconds.
        Till.await(() -> !items.getCurrentItemList().isEmpty(), "the category's items");
        // Exactly one item, 5202, shows that 5201 from the home store was left out.
        assertEquals(1, Till.onEdt(() -> items.getCurrentItemList().size()));
        assertEquals("5202", Till.onEdt(() -> ((ShopItemView) items.getCurrentItemList().get(0)).getBarcode()));
    }

    @Test
    void withNoOpeningTimeSalesAfterClosingAreStillRefused() {
        UserKeys clerk = new UserKeys();
        clerk.setRoleName(KeyType.SALES_KEY);
        // Both the daily and the weekend closing times are set a minute ago, so whichever one
        // applies today has already passed, and no opening time is set.
        Date aMinuteAgo = new Date(System.currentTimeMillis() - 60000L);
        HADataBinder.set("admin.policy.sales.dailyclosing", aMinuteAgo);
        HADataBinder.set("admin.policy.sales.weekendclosing", aMinuteAgo);
        HADataBinder.set("admin.policy.refuse.sales.beforeopening", true);
        HADataBinder.set("admin.policy.refuse.sales.beyondclosing", true);
        try {
            assertFalse(new SalesSettings().isClosingTimeCompliant(clerk));
            // UIContext checks the session's USER, so the clerk is put there for this second
            // check.
            UIContext.get().putKey("USER", clerk);
            assertFalse(UIContext.get().isClosingTimeCompliant());
        } finally {
            // Restores the cashier as the session user and turns both refuse flags back off. The
            // closing times stay set.
            UIContext.get().putKey("USER", cashier);
            HADataBinder.set("admin.policy.refuse.sales.beforeopening", false);
            HADataBinder.set("admin.policy.refuse.sales.beyondclosing", false);
        }
    }

    @Test
    void savingTheSalesSettingsLeavesTheBannerSettingAlone() throws Exception {
        // The banner setting is set to false first, so a save that wrote it back to another value
        // would show in the final assertion.
        new UISettings().setAllowBannerInBackground(false);
        final SalesSettingsConfigFormPanel form = Till.onEdt(SalesSettingsConfigFormPanel::new);
        Till.onEdt(() -> {
            ((JCheckBox) field(form, "touchFriendlyCheck")).setSelected(true);
            ((JButton) field(form, "saveSettingsButton")).doClick();
            return null;
        });
        // After the form saves with Touch friendly ticked, the banner setting must still read
        // false.
        assertFalse(new UISettings().getAllowBannerInBackground());
    }
}
