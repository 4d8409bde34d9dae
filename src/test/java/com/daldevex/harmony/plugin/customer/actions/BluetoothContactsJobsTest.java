/*
 * Opens a store and turns contact cards and Excel rows into customers. One test passes built cards
 * straight to the Bluetooth action's receiving method, and the other writes a one-row sheet and
 * drives the import panel's buttons and column combos. Both tests check the results by loading or
 * counting customers by mobile number.
 */
package com.daldevex.harmony.plugin.customer.actions;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.devices.bluetooth.VCard;
import com.daldevex.harmony.plugin.customer.various.CustomerExcelPanelUI;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.CountCustomerWithMobileNumberOperation;
import com.daldevex.salespoint.operations.customer.LoadFirstCustomerWithPhoneOperation;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Contacts received over Bluetooth, from the cards the receiver hands over on (the device itself
 * is not run), and contacts read from an Excel sheet through the customers' import panel.
 */
class BluetoothContactsJobsTest {

    @TempDir
    static Path folder;

    /**
     * Staff member recorded as the one who ran the imports.
     */
    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        StoreFixture.open(folder);
        UIContext.get().putKey("data-status", "OK");
        staff = StoreFixture.staff("BT1");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.close();
    }

    /**
     * Builds a card with only a full name and a mobile number.
     */
    private static VCard card(String name, String mobile) {
        VCard card = new VCard();
        card.setFullName(name);
        card.setCellPhone(mobile);
        return card;
    }

    /**
     * Counts stored customers with exactly this mobile number.
     */
    private static long withMobile(String mobile) {
        return new CountCustomerWithMobileNumberOperation(mobile).operate();
    }

    @Test
    void receivedCardsBecomeCustomersUnlessIncompleteOrAlreadyOnFile() {
        // The third card below reuses this customer's mobile, so its count staying at 1 shows no
        // duplicate was added.
        StoreFixture.customer("9000000001");
        BluetoothContactTransferAction receive = new BluetoothContactTransferAction(new JLabel());
        receive.setActionExecutedBy(staff);

        // The card with an empty number is skipped.
        receive.onVCardsReceived(List.of(card("Ada Obi", "08039876543"), card("No Number", ""), card("Again Known", "08039000000001")));

        assertEquals(1L, withMobile("08039876543"));
        Customer added = new LoadFirstCustomerWithPhoneOperation("08039876543").operate();
        // The full name is split into first name and last name.
        assertEquals(List.of("Ada", "Obi"), List.of(added.getFirstname(), added.getLastname()));
        assertEquals(1L, withMobile("08039000000001"));
    }

    @Test
    void contactsAreReadFromTheSheetColumnsChosenInTheExcelPanel() throws Exception {
        File xls = folder.resolve("contacts.xls").toFile();
        // One sheet with a single row: first name, surname, e-mail and mobile in columns A to D.
        WritableWorkbook book = Workbook.createWorkbook(xls);
        WritableSheet sheet = book.createSheet("Contacts", 0);
        String[] row = {"Ngozi", "Eze", "ngozi@mail.test", "08035550001"};
        for (int c = 0; c < row.length; c++) {
            sheet.addCell(new Label(c, 0, row[c]));
        }
        book.write();
        book.close();
        // Licence and signed-in user are set before the panel numbers its new records.
        StoreFixture.licensed("EXCH-1", null);
        UIContext.get().putKey("USER", staff);
        CustomerExcelPanelUI panel = new CustomerExcelPanelUI();
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // The sheet file is handed to the closer, so Browse loads the file that was just written.
        try (AnsweringDialogs.DialogCloser dialogs = AnsweringDialogs.closeOthers(xls)) {
            ((AbstractButton) field(panel, "browseButton")).doClick();
            // first name from column A, surname from B, e-mail from C; the row is scanned for the mobile
            ((JComboBox<?>) field(panel, "firstnameColumnCombo")).setSelectedIndex(0);
            ((JComboBox<?>) field(panel, "surnameCombo")).setSelectedIndex(1);
            ((JComboBox<?>) field(panel, "emailCombo")).setSelectedIndex(2);
            ((HAExtendedUIPluginAction) ((AbstractButton) field(panel, "scanButton")).getAction()).performAction(ops);
        }

        // Any error the scan hits is collected in plugErrors, and none is expected.
        assertEquals(List.of(), ops.plugErrors);
        Customer added = new LoadFirstCustomerWithPhoneOperation("08035550001").operate();
        assertEquals(List.of("Ngozi", "Eze", "ngozi@mail.test"), List.of(added.getFirstname(), added.getLastname(), added.getEmailAddress()));
    }
}
