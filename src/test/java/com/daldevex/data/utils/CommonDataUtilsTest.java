/*
 * Tests the text helpers that pick phone numbers, e-mail addresses and names out of free text, and
 * that read gender and marital status from a leading salutation.
 */
package com.daldevex.data.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CommonDataUtilsTest {

    @Test
    void phoneNumbersAndAddressesArePickedOutOfFreeText() {
        String dump = "Ada Obi 0803 123 4567, +234 802-123-4567; ref 12345678901 ada@shop.example";
        // Both numbers come back as eleven digits with spaces and dashes dropped and +234 replaced
        // by a leading 0, while the eleven-digit ref 12345678901 is not taken as a number.
        assertEquals(Arrays.asList("08031234567", "08021234567"), CommonDataUtils.filterGsmFromDump(dump));
        assertEquals(Arrays.asList("ada@shop.example"), CommonDataUtils.filterEmailsFromDump(dump));
        assertEquals("Ada Obi", CommonDataUtils.extractNotGSM("Ada Obi 08031234567"));
        assertFalse(CommonDataUtils.containsGSM("call 1234"));
        assertEquals("08031234567", MobileNumberCleaner.convertTo_0X0XXXXXXXX("+234 803 123 4567"));
    }

    @Test
    void aLeadingSalutationGivesGenderAndMaritalStatus() {
        String salute = CommonDataUtils.extractSalutation("Mrs. Ada Obi");
        assertEquals("Mrs.", salute);
        assertEquals("Female", CommonDataUtils.createGenderFromSalute(salute));
        assertEquals("Married", CommonDataUtils.createMaritalStatusFromSalute(salute));
        assertEquals("Male", CommonDataUtils.createGenderFromSalute(CommonDataUtils.extractSalutation("Mr Obi")));
        // A salutation must be a whole word: Mrsa matches none and gives the empty string.
        assertEquals("", CommonDataUtils.extractSalutation("Mrsa Obi"));
    }
}
