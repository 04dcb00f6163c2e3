/*
 * Signs with SHA256WithRSA and switches the block sizes to 244 and 256, which fit the 256-byte
 * blocks of a 2048-bit key.
 */
package cn.jalrivia.crypt.asymmetric;

@SuppressWarnings(value = "unused")
public class SHA256WithRSA extends SHA1WithRSA implements IAsymmetricEncryptor {

    @Override
    protected String getSignType() {
        return "SHA256WithRSA";
    }

    // 公钥加密的最大分块长度(RSA：117, SHA256: 244; SHA512: 501)
    private static final int MAX_ENCRYPT_BLOCK_SIZE = 244;

    // 私钥解密的最大分块长度(RSA：128, SHA256: 256; SHA512: 512)
    private static final int MAX_DECRYPT_BLOCK_SIZE = 256;

    @Override
    protected int getMaxDecryptBlockSize() {
        // Declares its own constants because SHA1WithRSA's are private; the base class reads these
        // overridden getters, not the fields.
        return MAX_DECRYPT_BLOCK_SIZE;
    }

    @Override
    protected int getMaxEncryptBlockSize() {
        return MAX_ENCRYPT_BLOCK_SIZE;
    }

}
