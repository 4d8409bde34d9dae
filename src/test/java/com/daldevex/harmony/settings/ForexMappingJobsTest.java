/*
 * Drives the forex screens of one signed-in store, opened once for the class. The first test opens
 * the Manage Forex Settings panel through UpdateForexMappingAction, picks USD in the combo whose
 * items are Money values, enters a rate and presses Update Rate. It then checks the stored rate
 * and currency list, and the first row when the panel is opened again. The second test runs the
 * till's ForexPaymentAction twice against a stub payment listener, choosing USD the first time and
 * no currency the second, and expects the second track to name USD.
 */
package com.daldevex.harmony.settings;

import static com.daldevex.harmony.plugin.ScreenReading.find;
import static com.daldevex.harmony.plugin.ScreenReading.findAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.harmony.salespoint.forms.FXSalesInputPanel;
import com.daldevex.harmony.salespoint.forms.FXSalesSettingsPanel;
import com.daldevex.harmony.salespoint.paymentmethods.CashPaymentAction;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Forex rate mapping (Manage Forex Settings): a rate given for a currency is kept as a supported
 * exchange rate and listed at the top when the panel is opened again.
 */
class ForexMappingJobsTest {

    @TempDir
    static Path folder;

    @BeforeAll
    static void openStore() {
        StoreFixture.openSignedIn(folder, "AD1");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    /**
     * A fresh dialog recorder each time, so view() returns the panel this very call showed;
     * calling it again reads the saved state anew.
     */
    private static FXSalesSettingsPanel open() {
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        new UpdateForexMappingAction().performAction(ops);
        return ops.view(FXSalesSettingsPanel.class);
    }

    /**
     * Reads the first two columns of each table row and joins them as "column 0 = column 1".
     */
    private static List<String> rows(FXSalesSettingsPanel panel) {
        ContextTableModel rates = find(panel, PlainWhiteEditableTablePanel.class).getCurrentModel();
        List<String> rows = new ArrayList<String>();
        for (int row = 0; row < rates.getRowCount(); row++) {
            rows.add(rates.getValueAt(row, 0) + " = " + rates.getValueAt(row, 1));
        }
        return rows;
    }

    @Test
    void aRateGivenForACurrencyIsKeptAndListedFirstWhenReopened() throws Exception {
        FXSalesSettingsPanel panel = open();
        JComboBox<?> currency = null;
        // Of the combos in the panel, the one whose first item is a Money value is the currency
        // choice; if several match, the last one found is used.
        for (JComboBox<?> choice : findAll(panel, JComboBox.class)) {
            if (choice.getItemCount() > 0 && choice.getItemAt(0) instanceof Money) {
                currency = choice;
            }
        }
        // Copied into an effectively final variable so the lambda below may use it.
        JComboBox<?> currencyChoice = currency;
        FadeDecimalTextField rate = find(panel, FadeDecimalTextField.class, "Rate at which you charge");
        AbstractButton update = find(panel, AbstractButton.class, "Update Rate");
        // invokeAndWait runs the clicks on the Swing event thread and blocks until they finish, so
        // the assertions after it see the update.
        SwingUtilities.invokeAndWait(() -> {
            currencyChoice.setSelectedItem(Money.USA);
            rate.setText("1450.5");
            update.doClick();
        });

        // The rate is read back from the settings store under "USD.exchange.rates", with a
        // tolerance of 0.0001.
        assertEquals(1450.5, HADataBinder.getDouble("USD.exchange.rates", 0.0d), 0.0001);
        assertTrue(HADataBinder.getAsCommaList("supported.exchange.currencies").contains("USD"));
        List<String> reopened = rows(open());
        // Opens the panel a second time and checks that the first listed row is the USD rate.
        assertTrue(reopened.get(0).startsWith("1 " + Money.USA.toString() + " (United States)"), reopened.toString());
    }

    /**
     * One forex payment at the till: the currency is chosen (unless null) and the cashier presses
     * "Pay in Foreign Currency". Returns the tracks the till is given.
     */
    private static List<PaymentTrack> payInForex(Money currency) throws Exception {
        List<PaymentTrack> reported = new ArrayList<PaymentTrack>();
        // Stub till: no customer, no earlier tracks and a fixed unpaid balance of 500000; only the
        // tracks handed to it are kept.
        PaymentInformationListener till = new PaymentInformationListener() {
            public void onPaymentTrackInfo(PaymentMethod pm, List<PaymentTrack> track) {
                reported.addAll(track);
            }

            public Customer getCustomer() {
                return null;
            }

            public List<PaymentTrack> getPreviousTracksForMethod(PaymentMethod pm) {
                return new ArrayList<PaymentTrack>();
            }

            public Long getUnpaidBalance() {
                return 500000L;
            }

            public String getTransactionNo() {
                return "FX-TILL";
            }
        };
        CashPaymentAction.ForexPaymentAction forex = new CashPaymentAction.ForexPaymentAction();
        forex.setTracker(till);
        // When the action shows its input form, this answer picks the currency, presses the pay
        // button and returns the form's submitted input as the dialog result.
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>().answerWith((FXSalesInputPanel form) -> {
            // With null the form keeps whatever currency it preselects, which is what the second
            // payment checks.
            if (currency != null) {
                for (JComboBox<?> choice : findAll(form, JComboBox.class)) {
                    if (choice.getItemCount() > 0 && choice.getItemAt(0) instanceof Money) {
                        choice.setSelectedItem(currency);
                    }
                }
            }
            find(form, AbstractButton.class, "Pay in Foreign Currency").doClick();
            return form.inputAfterSubmit();
        });
        // Runs the whole payment on the event thread and waits, so the reported list is filled
        // before it is returned.
        SwingUtilities.invokeAndWait(() -> forex.performAction(ops));
        return reported;
    }

    @Test
    void theCurrencyOfTheLastForexPaymentIsChosenAgainForTheNext() throws Exception {
        payInForex(Money.USA);

        // The second payment selects nothing, so any USD in its track must come from the form's
        // own preselection.
        List<PaymentTrack> next = payInForex(null);
        assertEquals(1, next.size());
        // The payment type info must start with the USD currency name followed by "@".
        assertTrue(next.get(0).getPaymentTypeInfo().startsWith(Money.USA.getName() + "@"), next.get(0).getPaymentTypeInfo());
    }
}
