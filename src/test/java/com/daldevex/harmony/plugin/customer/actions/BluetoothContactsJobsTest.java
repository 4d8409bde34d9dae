package com.daldevex.harmony.plugin.customer.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.devices.bluetooth.VCard;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.CountCustomerWithMobileNumberOperation;
import com.daldevex.salespoint.operations.customer.LoadFirstCustomerWithPhoneOperation;

import java.nio.file.Path;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Contacts received over Bluetooth, from the cards the receiver hands over on: the device itself
 * is not run.
 */
class BluetoothContactsJobsTest {

    @TempDir
    static Path folder;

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

    private static VCard card(String name, String mobile) {
        VCard card = new VCard();
        card.setFullName(name);
        card.setCellPhone(mobile);
        return card;
    }

    private static long withMobile(String mobile) {
        return new CountCustomerWithMobileNumberOperation(mobile).operate();
    }

    @Test
    void receivedCardsBecomeCustomersUnlessIncompleteOrAlreadyOnFile() {
        StoreFixture.customer("9000000001");
        BluetoothContactTransferAction receive = new BluetoothContactTransferAction(new JLabel());
        receive.setActionExecutedBy(staff);

        receive.onVCardsReceived(List.of(card("Ada Obi", "08039876543"), card("No Number", ""), card("Again Known", "08039000000001")));

        assertEquals(1L, withMobile("08039876543"));
        Customer added = new LoadFirstCustomerWithPhoneOperation("08039876543").operate();
        assertEquals(List.of("Ada", "Obi"), List.of(added.getFirstname(), added.getLastname()));
        assertEquals(1L, withMobile("08039000000001"));
    }
}
