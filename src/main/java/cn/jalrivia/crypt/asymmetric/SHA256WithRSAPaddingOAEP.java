/*
 * Keeps SHA256WithRSA signing and 256-byte decrypt blocks but encrypts with OAEP padding in
 * 214-byte plaintext blocks.
 */
package cn.jalrivia.crypt.asymmetric;

@SuppressWarnings(value = "unused")
public class SHA256WithRSAPaddingOAEP extends SHA256WithRSA {

    @Override
    protected String getAsymmetricCipherAlgorithm() {
        return "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";
    }

    // OAEP(SHA-1)填充时公钥加密的最大分块长度: 256 - 2 * 20 - 2 = 214
    @Override
    protected int getMaxEncryptBlockSize() {
        return 214;
    }

}
