/*
 * Round-trip tests for RSA: signing with keys[1] and verifying with keys[0] from generateKey, MD5
 * signatures, encryption with a KeyPair, and refusal of a 512-bit key size.
 */
package cn.jalrivia.crypt;

import static org.junit.jupiter.api.Assertions.*;

import cn.jalrivia.exception.CustomException;

import java.security.KeyPair;

import org.junit.jupiter.api.Test;

class RSATest {

    @Test
    void roundTrips() throws Exception {
        String[] keys = RSA.generateKey();
        // keys[1] signs and keys[0] verifies, so generateKey here lists the public key first.
        String sign = RSA.sign("msg", keys[1]);
        assertTrue(RSA.verify("msg", sign, keys[0]));
        assertFalse(RSA.verify("msg2", sign, keys[0]));
        assertTrue(RSA.verifyWithMD5("msg", RSA.signWithMD5("msg", keys[1]), keys[0]));
        // A signature made by the default sign call must not pass the MD5 verifier.
        assertFalse(RSA.verifyWithMD5("msg", sign, keys[0]));

        KeyPair pair = RSA.generateKeyPair(1024);
        assertEquals("hi", RSA.decrypt(RSA.encrypt("hi", pair.getPublic()), pair.getPrivate()));
        assertTrue(RSA.verify("msg", RSA.sign("msg", pair.getPrivate()), pair.getPublic()));
    }

    @Test
    void shortKeyThrows() {
        assertThrows(CustomException.class, () -> RSA.generateKeyPair(512));
    }
}
