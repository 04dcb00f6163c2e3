/*
 * Signs with SHA512WithRSA and uses 501-byte encrypt and 512-byte decrypt blocks, which fit a
 * 4096-bit key whose ciphertext blocks are 512 bytes.
 */
package cn.jalrivia.crypt.asymmetric;

@SuppressWarnings(value = "unused")
public class SHA512WithRSA extends SHA256WithRSA implements IAsymmetricEncryptor {

    @Override
    protected String getSignType() {
        return "SHA512WithRSA";
    }

    // 公钥加密的最大分块长度(RSA：117, SHA256: 244; SHA512: 501)
    private static final int MAX_ENCRYPT_BLOCK_SIZE = 501;

    // 私钥解密的最大分块长度(RSA：128, SHA256: 256; SHA512: 512)
    private static final int MAX_DECRYPT_BLOCK_SIZE = 512;

    @Override
    protected int getMaxDecryptBlockSize() {
        // 512-byte decrypt blocks need ciphertext made with a 4096-bit key; for example 1024
        // ciphertext bytes split into two blocks.
        return MAX_DECRYPT_BLOCK_SIZE;
    }

    @Override
    protected int getMaxEncryptBlockSize() {
        return MAX_ENCRYPT_BLOCK_SIZE;
    }

}
