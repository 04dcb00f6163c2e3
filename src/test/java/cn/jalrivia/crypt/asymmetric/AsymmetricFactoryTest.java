/*
 * Checks factory-made encryptors. Five RSA names sign, verify and reject an altered message. SM2
 * signs, verifies and round-trips encryption of mixed Chinese and ASCII text. A name that differs
 * only in letter case is refused. sm2Keys is public and static so other tests can reuse it.
 */
package cn.jalrivia.crypt.asymmetric;

import static org.junit.jupiter.api.Assertions.*;

import cn.jalrivia.exception.CustomException;
import cn.jalrivia.helper.CryptHelper;

import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.jupiter.api.Test;

public class AsymmetricFactoryTest {

    /** An SM2 key pair made with BouncyCastle: {private, public}, Base64. */
    public static String[] sm2Keys() throws Exception {
        // BouncyCastle is passed as the provider for this call only, and it supplies the sm2p256v1
        // curve.
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC", new BouncyCastleProvider());
        kpg.initialize(new ECGenParameterSpec("sm2p256v1"));
        return CryptHelper.getPriAndPubKey(kpg.generateKeyPair(), false);
    }

    @Test
    void rsaSignaturesVerifyAndRejectTamperedMessages() {
        String[] keys = CryptHelper.genRsa2PriAndPubKey();
        // One RSA key pair serves every name, and the OAEP variant is exercised only for signing
        // here.
        for (String name : new String[]{"RSA2", "SHA256WithRSA_OAEP", "SHA512WithRSA", "SHA1WithRSA", "MD5WithRSA"}) {
            IAsymmetricEncryptor encryptor = AsymmetricFactory.getByName(name);
            String sign = encryptor.sign("msg", keys[0]);
            assertTrue(encryptor.verify("msg", keys[1], sign), name);
            assertFalse(encryptor.verify("msg!", keys[1], sign), name);
        }
    }

    @Test
    void sm2SignsAndEncrypts() throws Exception {
        String[] keys = sm2Keys();
        IAsymmetricEncryptor sm2 = AsymmetricFactory.getByName("SM3withSM2");
        String sign = sm2.sign("msg", keys[0]);
        assertTrue(sm2.verify("msg", keys[1], sign));
        assertFalse(sm2.verify("msg!", keys[1], sign));
        assertEquals("国密 text", sm2.decrypt(sm2.encrypt("国密 text", keys[1]), keys[0]));
    }

    @Test
    void unknownNameThrows() {
        // Lookup is case-sensitive: the registered name is SHA256WithRSA.
        assertThrows(CustomException.class, () -> AsymmetricFactory.getByName("SHA256withRSA"));
    }
}
