package com.daldevex.harmony.salespoint;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.plugin.accounts.CashBackPostingPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.operations.sales.ListSalesForUserRangeOperation.SumPaymentsForAllForDateOperation;

import java.nio.file.Path;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Cash leaving the drawer at the till.
 */
class TillCashTest {

    @TempDir
    static Path folder;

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

        assertTrue(Till.DIALOGS.stream().anyMatch(d -> d.contains("Cash Back Posted Successfully")), Till.DIALOGS.toString());
        Date today = new Date();
        assertEquals(500000L, new SumPaymentsForAllForDateOperation(CommonDateUtils.beginningOfTheDayFromMidnight(today),
                CommonDateUtils.endOfTheDayFromMidnight(today), PaymentMethod.CASH_BACK).operate());
        assertEquals("Cash At Hand: 0.00", before);
        assertNotEquals(before, cashAtHand.getText(), "the form shows the drawer after the cash back");
    }
}
