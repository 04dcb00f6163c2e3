/*
 * Exercises ISignRequest's default methods on a sample request: MD5 signing over sorted fields
 * plus a key, validation against one key or either of two, RSA2 signing with a private key checked
 * by the public key, and a timestamp window check. Each test alters a field or key after signing
 * and expects validation to fail.
 */
package cn.jalrivia.core.data.req;

import static org.junit.jupiter.api.Assertions.*;

import cn.jalrivia.helper.CryptHelper;

import org.junit.jupiter.api.Test;

class ISignRequestTest {

    static class PayRequest implements ISignRequest {
        String nonce = "n1";
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signType;
        String sign;
        String amount = "100";

        public String getNonce() {
            return nonce;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSignType() {
            return signType;
        }

        public String getSign() {
            return sign;
        }
    }

    @Test
    void md5DefaultSignsAndValidates() {
        PayRequest req = new PayRequest();
        req.sign = req.sign("k");
        // The expected input lists the fields that hold values at signing time in sorted order,
        // with the still-null sign and signType absent, and then appends &key=k.
        assertEquals(CryptHelper.md5("amount=100&nonce=n1&timestamp=" + req.timestamp + "&key=k"), req.sign);
        assertTrue(req.validSign("k"));
        assertFalse(req.validSign("k2"));
        // validSign2 passes when either key matches, so an empty first key still lets the second
        // key succeed.
        assertTrue(req.validSign2("k2", "k"));
        assertTrue(req.validSign2("", "k"));
        req.amount = "101";
        assertFalse(req.validSign("k"));
    }

    @Test
    void rsa2SignsWithPrivateKeyAndValidatesWithPublicKey() {
        String[] keys = CryptHelper.genRsa2PriAndPubKey();
        PayRequest req = new PayRequest();
        req.signType = "RSA2";
        req.sign = req.sign(keys[0]);
        assertTrue(req.validSign(keys[1]));
        req.nonce = "n2";
        assertFalse(req.validSign(keys[1]));
    }

    @Test
    void oldTimestampFailsTheTimeWindow() {
        PayRequest req = new PayRequest();
        // The timestamp is in seconds and 600 seconds old, so a window of 15 accepts it and a
        // window of 5 rejects it; the window is therefore in minutes.
        req.timestamp = String.valueOf(System.currentTimeMillis() / 1000 - 600);
        req.sign = req.sign("k", "SHA256");
        assertTrue(req.validSignWithTime("SHA256", "k", 15));
        assertFalse(req.validSignWithTime("SHA256", "k", 5));
        // The time is within the window, so this fails only because neither k2 nor k3 is the
        // signing key.
        assertFalse(req.validSignWithTime2("SHA256", "k2", "k3", 15));
    }
}
