/*
 * OAEP variant of SHA512WithRSA, with 470-byte plaintext blocks, 512-byte ciphertext blocks and
 * SHA512WithRSA signatures unchanged.
 */
package cn.jalrivia.crypt.asymmetric;

@SuppressWarnings(value = "unused")
public class SHA512WithRSAPaddingOAEP extends SHA512WithRSA {

    @Override
    protected String getAsymmetricCipherAlgorithm() {
        return "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";
    }

    // OAEP(SHA-1)填充时公钥加密的最大分块长度: 512 - 2 * 20 - 2 = 470
    @Override
    protected int getMaxEncryptBlockSize() {
        return 470;
    }

}
