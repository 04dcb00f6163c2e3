/*
 * Exercises CryptHelper end to end: known digests of "abc" from strings, char arrays and files;
 * bcrypt verification; RSA and OAEP encryption round trips, including text longer than one block;
 * ECDH key agreement and key formats; and Base64, base-62/63/64 and MurmurHash encodings.
 */
package cn.jalrivia.helper;

import static org.junit.jupiter.api.Assertions.*;

import cn.jalrivia.crypt.asymmetric.AbstractAsymmetricEncryptor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CryptHelperTest {

    @Test
    void digestsOfAbc(@TempDir Path dir) throws Exception {
        // Digests of "abc", shared by the String, char[] and file variants so that every path must
        // agree.
        String md5 = "900150983cd24fb0d6963f7d28e17f72";
        String sha256 = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";
        String sha512 = "ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f";
        assertEquals(md5, CryptHelper.md5("abc"));
        assertEquals(md5, CryptHelper.md5("abc".toCharArray()));
        // sha128 returns the 40-hex-digit SHA-1 digest.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", CryptHelper.sha128("abc"));
        assertEquals(sha256, CryptHelper.sha256("abc".toCharArray()));
        assertEquals("cb00753f45a35e8bb5a03d699ac65007272c32ab0eded1631a8b605a43ff5bed8086072ba1e7cc2358baeca134c825a7", CryptHelper.sha384("abc"));
        assertEquals(sha512, CryptHelper.sha512("abc"));
        assertEquals(sha512, CryptHelper.sha512("abc".toCharArray()));
        // getBytes uses the platform charset, which gives the same bytes as UTF-8 for ASCII "abc".
        File file = Files.write(dir.resolve("abc.txt"), "abc".getBytes()).toFile();
        assertEquals(md5, CryptHelper.md5File(file));
        assertEquals(md5, CryptHelper.md5File(file.getPath()));
        assertEquals(sha256, CryptHelper.sha256File(file));
    }

    @Test
    void bcryptVerifiesOnlyTheRightPassword() {
        // bcrypt salts each hash, so checking goes through bcryptVerify rather than string
        // equality, and letter case matters.
        String hash = CryptHelper.bcrypt("secret".toCharArray());
        assertTrue(CryptHelper.bcryptVerify("secret", hash));
        assertFalse(CryptHelper.bcryptVerify("Secret".toCharArray(), hash));
    }

    @Test
    void rsaRoundTrips() {
        String[] keys = CryptHelper.genRsa2PriAndPubKey();
        // 300 ASCII characters make 300 bytes, more than the 245 bytes one PKCS#1 block of a
        // 2048-bit key holds, so rsa2 must split the text into blocks.
        char[] chars = new char[300];
        Arrays.fill(chars, 'x');
        String text = new String(chars);
        // keys[1], the public key, encrypts, and keys[0], the private key, decrypts.
        assertEquals(text, CryptHelper.rsa2Decrypt(CryptHelper.rsa2(text, keys[1].toCharArray()), keys[0].toCharArray()));
        assertEquals("hi", CryptHelper.sha256WithRsaDecrypt(CryptHelper.sha256WithRsa("hi", keys[1]), keys[0]));
        assertEquals("hi", CryptHelper.sha256WithRsaOAEPDecrypt(CryptHelper.sha256WithRsaOAEP("hi", keys[1]), keys[0]));
        assertEquals("hi", CryptHelper.sha512WithRsaDecrypt(CryptHelper.sha512WithRsa("hi", keys[1]), keys[0]));
        assertEquals("hi", CryptHelper.sha512WithRsaOAEPDecrypt(CryptHelper.sha512WithRsaOAEP("hi", keys[1]), keys[0]));
        // OAEP blocks hold 42 bytes less than PKCS#1 ones: 214 for 2048-bit keys, 470 for 4096-bit ones
        assertEquals(text, CryptHelper.sha256WithRsaOAEPDecrypt(CryptHelper.sha256WithRsaOAEP(text, keys[1]), keys[0]));
        String[] keys4096 = AbstractAsymmetricEncryptor.genRsaPriAndPubKey(4096);
        // twoBlocks is 600 bytes, so even the 4096-bit key needs two OAEP blocks.
        String twoBlocks = text + text;
        assertEquals(twoBlocks, CryptHelper.sha512WithRsaOAEPDecrypt(CryptHelper.sha512WithRsaOAEP(twoBlocks, keys4096[1]), keys4096[0]));
    }

    @Test
    void keyAgreementGivesBothPartiesTheSameSecret() throws Exception {
        String[] a = CryptHelper.genEcPriAndPubKey("secp256r1");
        String[] b = CryptHelper.genEcPriAndPubKey("secp256r1");
        // Each side combines its own private key with the other side's public key. Both must
        // derive the same 32-byte secret, which prints as 64 lowercase hex digits.
        String secret = CryptHelper.ecdhe(a[0], b[1]);
        assertTrue(secret.matches("[0-9a-f]{64}"), secret);
        assertEquals(secret, CryptHelper.ecdhe(b[0], a[1]));
        // The true flag switches key output to hex.
        assertTrue(CryptHelper.genEcPriAndPubKey("secp256r1", true)[1].matches("[0-9a-f]+"));
        // Malformed keys give null rather than an exception.
        assertNull(CryptHelper.ecdhe("bad", "key"));
        assertEquals(2, CryptHelper.genX25519PriAndPubKey().length);
        assertTrue(CryptHelper.genEd25519PriAndPubKey(true)[0].matches("[0-9a-f]+"));
    }

    @Test
    void hashesAndEncodings() {
        assertEquals("aGk=", CryptHelper.base64("hi".toCharArray()));
        assertEquals("hi", CryptHelper.base64Decode("aGk="));
        assertEquals("0", CryptHelper.encode62(0));
        // 61 is the last base-62 digit, Z; 62 rolls over to "10".
        assertEquals("Z", CryptHelper.encode62(61));
        assertEquals("10", CryptHelper.encode62(62));
        // 62 and 63 are the extra digits _ and -, available only in the larger bases.
        assertEquals("_", CryptHelper.encode63(62));
        assertEquals("-", CryptHelper.encode64(63));
        assertEquals("1Z", CryptHelper.base62("a"));
        // The 128-bit hash prints as 32 hex digits.
        assertEquals(32, CryptHelper.murmurhash128Str("a").length());
        // Over 50 inputs, at least one signed hash must come out negative, while the Unsigned
        // variants never may; this shows the two differ in sign handling.
        boolean sawNegative = false;
        for (int i = 0; i < 50; i++) {
            String s = "s" + i;
            sawNegative |= CryptHelper.murmurhash32(s) < 0 || CryptHelper.murmurhash128(s) < 0;
            assertTrue(CryptHelper.murmurhash32Unsigned(s) >= 0 && CryptHelper.murmurhash128Unsigned(s) >= 0);
            assertTrue(CryptHelper.murmurhash32Encode62(s).matches("[0-9a-zA-Z]+"));
            // murmurhash128Encode62 must equal encode62 applied to the unsigned 128-bit hash.
            assertEquals(CryptHelper.encode62(CryptHelper.murmurhash128Unsigned(s)), CryptHelper.murmurhash128Encode62(s));
        }
        assertTrue(sawNegative);
    }
}
