/*
 * Checks that CollectionKeys.signNoteWithPrivate returns, as hex, a SHA256withRSA signature of the
 * note's bytes, and that this signature verifies against the public key from getPubKeyArr read as
 * an X.509-encoded RSA key.
 */
package com.daldevex.harmony.devices.mobilepayment;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.utils.hex.ObjectHexUtils;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.junit.jupiter.api.Test;

/**
 * Notes signed with a terminal's collection keys.
 */
class CollectionKeysTest {

    @Test
    void aSignedNoteIsASha256RsaSignatureOfTheNote() throws Exception {
        CollectionKeys keys = new CollectionKeys();
        String note = "01NGNNGN00000042080312345670000000000000A1B2";
        Signature check = Signature.getInstance("SHA256withRSA");
        check.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keys.getPubKeyArr())));
        check.update(note.getBytes());

        // The hex signature is turned back into bytes before verifying; the note is ASCII, so
        // getBytes gives the same bytes under any default charset.
        assertTrue(check.verify(ObjectHexUtils.decodeHexToBin(keys.signNoteWithPrivate(note))));
    }
}
