/*
 * Opens a store fixture once and sets the data-binder keys that allow the device "TAB-9" and give
 * the embedded container's address and port. It also registers the service actions a running
 * server registers. Each test reads a JSON call into a StockerBTRequest with the same Gson date
 * format the server uses and looks its action up by moduleCallId. It then checks authorization and
 * the response, turned back into JSON where field names matter. The logged-in user in the shared
 * UIContext is swapped during tests and put back in closeStore.
 */
package com.daldevex.harmony.devices.bluetooth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.plugin.web.activities.json.StockerResponse;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.UserKeys;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Path;
import java.util.Calendar;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What the Bluetooth stocker server does with a phone's JSON call, without a radio: the call read
 * as the server reads it, the service action it registers for the call, its authorization and
 * answer; and the contact card it sends to a phone.
 */
class BluetoothStockerCallsTest {

    @TempDir
    static Path folder;

    private static UserKeys cashier;
    /**
     * The "USER" value held before the tests, kept so closeStore can restore it for what runs
     * later in the same JVM.
     */
    private static Object userBefore;

    @BeforeAll
    static void openStore() {
        StoreFixture.open(folder);
        cashier = StoreFixture.staff("ST-1");
        userBefore = UIContext.get().openKey("USER");
        // Only "TAB-9" gets this key, so the "TAB-0" call below counts as coming from a phone that
        // is not allowed.
        HADataBinder.set("devices_TAB-9", "allowed");
        // The ping answer returns this address and the port below.
        HADataBinder.set("engine.enable.embedded.container.ip", "127.0.0.1");
        HADataBinder.set("engine.enable.embedded.container.port", 8090);
        // the actions the server registers when it starts
        BluetoothServerRegistry registry = BluetoothServerRegistry.get();
        registry.register(new BTServiceAction_CartPay());
        registry.register(new BTServiceAction_PayFinish());
        registry.register(new BTServiceAction_SellRemote());
        registry.register(new BTServiceAction_Register());
        registry.register(new BTServiceAction_Ping());
        registry.register(new BTServiceAction_CartPreview());
        registry.register(new BTServiceAction_EOD());
    }

    @AfterAll
    static void closeStore() {
        UIContext.get().putKey("USER", userBefore);
        StoreFixture.close();
    }

    /**
     * The call as the server parses what it reads from the phone.
     */
    private static StockerBTRequest read(String json) {
        // The format must match the call's timestamp text, for example "Nov 25, 2022 17:08:53", or
        // Gson cannot read the date.
        return new GsonBuilder().setDateFormat("MMM dd, yyyy HH:mm:ss").create().fromJson(json, StockerBTRequest.class);
    }

    private static JsonObject written(StockerResponse response) {
        // Serializes the response and parses it back, so tests check the JSON field names a phone
        // receives rather than getters.
        return JsonParser.parseString(new GsonBuilder().setPrettyPrinting().create().toJson(response)).getAsJsonObject();
    }

    @Test
    void aPingIsAnsweredWithTheCashierAndTheStoresServiceAddress() throws Exception {
        UIContext.get().putKey("USER", cashier);
        StockerBTRequest ping = read("{\"moduleCallId\":\"PING\",\"deviceId\":\"NEW-PHONE\"}");
        BluetoothServiceAction action = BluetoothServerRegistry.get(ping.getModuleCallId());

        // A ping from a phone that has no binder key is still authorized. With the cashier logged
        // in it answers "Staff", the binder's address and port, and a cart amount of 0.
        assertTrue(action.authorizeActivity(ping));
        JsonObject answer = written(action.performAction(ping));
        assertTrue(answer.get("successful").getAsBoolean());
        assertEquals("Staff", answer.get("message").getAsString());
        assertEquals("127.0.0.1", answer.get("serverIp").getAsString());
        assertEquals(8090, answer.get("serverPort").getAsInt());
        assertEquals(0L, answer.get("cartAmount").getAsLong());
    }

    @Test
    void aPaymentResultIsTakenOnlyFromAnAllowedPhoneWhileSomeoneIsLoggedIn() throws Exception {
        String paid = "{\"cartSessionId\":\"00591-1400153-01748\",\"deviceId\":\"%s\",\"moduleCallId\":\"CART_PAY_SUCCESS\","
                + "\"paymentResults\":{\"amount\":10.0,\"invoiceId\":\"00591-1400153-01748\",\"results\":\"201\","
                + "\"timestamp\":\"Nov 25, 2022 17:08:53\"}}";
        StockerBTRequest fromAllowed = read(String.format(paid, "TAB-9"));
        StockerBTRequest fromOther = read(String.format(paid, "TAB-0"));
        Calendar stamp = Calendar.getInstance();
        stamp.setTime(fromAllowed.getPaymentResults().getTimestamp());
        // Year 2022 and second 53 show the timestamp text was really parsed through the date
        // format.
        assertEquals(2022, stamp.get(Calendar.YEAR));
        assertEquals(53, stamp.get(Calendar.SECOND));
        BluetoothServiceAction action = BluetoothServerRegistry.get(fromAllowed.getModuleCallId());

        // Authorization needs both a logged-in user and an allowed device: with no user the
        // allowed phone is refused, and with a user the other phone is refused.
        UIContext.get().putKey("USER", null);
        assertFalse(action.authorizeActivity(fromAllowed));
        UIContext.get().putKey("USER", cashier);
        assertFalse(action.authorizeActivity(fromOther));
        assertTrue(action.authorizeActivity(fromAllowed));
        assertTrue(action.performAction(fromAllowed).isSuccessful());
        assertEquals(UIPropagationMode.POS_TERMINAL_RESPONSE, action.getResponseEvent());

        StockerBTRequest unknown = read("{\"moduleCallId\":\"TABLES\",\"deviceId\":\"TAB-9\"}");
        // An unregistered moduleCallId still yields an action here, not null, and that action
        // answers unsuccessfully.
        assertFalse(BluetoothServerRegistry.get(unknown.getModuleCallId()).performAction(unknown).isSuccessful());
    }

    @Test
    void aContactGoesToThePhoneAsAVCardAndWithoutARadioTheSendEndsWithANotice() throws Exception {
        Customer customer = StoreFixture.customer("C-7");
        customer.setFirstname("Ada");
        customer.setLastname("Obi");
        customer.setCustomerName("Ada Obi");
        customer.setOccupation("Trader");
        customer.setGender("FEMALE");
        customer.setMaritalStatus("MARRIED");
        // The two numbers split at the comma: the first becomes TEL;WORK and the second
        // TEL;CELL;HOME. FEMALE with MARRIED gives the title "Mrs.".
        customer.setMobilePhone("08031234567, 08097654321");
        String card = customer.asVCardFormat();
        assertTrue(card.startsWith("BEGIN:VCARD\nVERSION:2.1\nN:Obi;Ada\nFN:Ada Obi\nORG:Trader\nTITLE:Mrs.\n"), card);
        assertTrue(card.contains("TEL;WORK:08031234567\nTEL;CELL;HOME:08097654321\n"), card);
        assertTrue(card.trim().endsWith("END:VCARD"), card);

        VCardSendingToPhoneViaBluetoothPlug send = new VCardSendingToPhoneViaBluetoothPlug(List.of(customer), "001122334455");
        // With no radio the send cannot connect. computeUpdate still marks the job complete and
        // leaves a notice as its message instead of throwing.
        send.computeUpdate(null, 0, 0);
        assertTrue(send.isComplete());
        assertTrue(send.getMessage().startsWith("Unable To Connect To The Selected Device"), send.getMessage());
    }
}
