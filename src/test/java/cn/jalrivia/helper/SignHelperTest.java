/*
 * Checks SignHelper's signing rules against digests computed separately with commons-codec. Bean
 * fields are joined in name order as key=value pairs, &key=<key> is appended, and the digest is
 * upper-case hex. verify accepts any hex case but rejects another key or message. RSA, RSA2 and
 * SM2 key pairs are made per test, signed with the private half (index 0) and checked with the
 * public half (index 1). An unknown type name makes sign and both verify forms throw
 * CustomException.
 */
package cn.jalrivia.helper;

import static org.junit.jupiter.api.Assertions.*;

import cn.jalrivia.annotation.ExceptField;
import cn.jalrivia.crypt.asymmetric.AsymmetricFactoryTest;
import cn.jalrivia.exception.CustomException;

import java.util.Collections;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;
import org.junit.jupiter.api.Test;

class SignHelperTest {

    static class Order {
        String b = "2";
        String a = "1";
        String empty = "";
        String none;
        String skip = "s";
        @ExceptField
        String sign = "x";
    }

    @Test
    void beanSignsToDigestOfSortedFields() {
        Order order = new Order();
        // Full field set a=1&b=2&skip=s, then &key=k, with the hex digest upper-cased.
        assertEquals(DigestUtils.md5Hex("a=1&b=2&skip=s&key=k").toUpperCase(), SignHelper.sign("MD5", "k", order));
        // The trailing name excludes skip from the pairs.
        assertEquals(DigestUtils.md5Hex("a=1&b=2&key=k").toUpperCase(), SignHelper.signMd5("k", order, "skip"));
        // The map renames a to z, and sorting happens after renaming, so z=1 moves to the end:
        // b=2&skip=s&z=1.
        assertEquals(DigestUtils.sha256Hex("b=2&skip=s&z=1&key=k").toUpperCase(),
            SignHelper.signSha256("k", order, Collections.emptyList(), Collections.singletonMap("a", "z")));
        // Template form: ${a} is filled from the field, ${c} has no field and stays literal, and
        // &key=k is still appended.
        assertEquals(DigestUtils.md5Hex("a=1;c=${c}&key=k").toUpperCase(), SignHelper.signMd5("a=${a};c=${c}", "k", order));
        for (String type : new String[]{"SHA256", "SHA384", "SHA512", "SHA", "HMAC-SHA256"}) {
            String sign = SignHelper.sign(type, "k", order);
            // A lower-cased signature still verifies, so the hex comparison ignores case.
            assertTrue(SignHelper.verify(sign.toLowerCase(), type, "k", order, null, null), type);
            assertFalse(SignHelper.verify(sign, type, "k2", order, null, null), type);
        }
    }

    @Test
    void plainStringSigns() {
        // Type names match case-insensitively; the HMAC is keyed with k and runs over the string
        // with &key=k appended.
        assertEquals(new HmacUtils(HmacAlgorithms.HMAC_SHA_256, "k").hmacHex("a=1&key=k").toUpperCase(),
            SignHelper.sign("hmac-sha256", "a=1", "k"));
        // Without a key nothing is appended, so the plain lower-case SHA-256 hex of a=1 verifies.
        assertTrue(SignHelper.verify(DigestUtils.sha256Hex("a=1"), "SHA256", "a=1"));
        // A null signature verifies false rather than throwing.
        assertFalse(SignHelper.verify(null, "MD5", "a=1"));
    }

    @Test
    void rsaAndSm2SignaturesVerify() throws Exception {
        // keys[0] is the private key used to sign, keys[1] the public key used to verify.
        String[] keys = CryptHelper.genRsa2PriAndPubKey();
        for (String type : new String[]{"RSA2", "RSA"}) {
            String sign = SignHelper.sign(type, "a=1", keys[0]);
            assertTrue(SignHelper.verify(sign, type, "a=1", keys[1]), type);
            // The same signature over a changed message must fail.
            assertFalse(SignHelper.verify(sign, type, "a=2", keys[1]), type);
            assertTrue(SignHelper.verify(SignHelper.sign(type, keys[0], new Order()), type, keys[1], new Order(), null, null), type);
        }
        assertTrue(SignHelper.verifySHA256WithRSA("m", keys[1].toCharArray(), SignHelper.signSHA256WithRSA("m", keys[0].toCharArray())));
        String md5Sign = SignHelper.signMD5WithRSA("m", keys[0].toCharArray(), "UTF-8", true);
        assertTrue(SignHelper.verifyMD5WithRSA("m", keys[1].toCharArray(), md5Sign, "UTF-8"));

        String[] sm2 = AsymmetricFactoryTest.sm2Keys();
        String sign = SignHelper.signSM3WithSM2("m", sm2[0].toCharArray());
        assertTrue(SignHelper.verifySM3WithSM2("m", sm2[1].toCharArray(), sign));
        assertFalse(SignHelper.verifySM3WithSM2("n", sm2[1].toCharArray(), sign));
    }

    @Test
    void unknownTypeThrows() {
        // SHA3 is not an accepted name, so the string form, the plain verify and the bean verify
        // all throw.
        assertThrows(CustomException.class, () -> SignHelper.sign("SHA3", "a=1"));
        assertThrows(CustomException.class, () -> SignHelper.verify("x", "SHA3", "a=1"));
        assertThrows(CustomException.class, () -> SignHelper.verify("x", "SHA3", "k", new Order(), null, null));
    }
}
