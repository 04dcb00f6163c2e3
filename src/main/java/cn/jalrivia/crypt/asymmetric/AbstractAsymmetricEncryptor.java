/*
 * Template for string-based asymmetric encryption and signing: subclasses name the key, cipher and
 * signature algorithms and the block sizes, and this class does the rest. The public methods catch
 * every exception, print it and return null or false, calling protected *It methods that throw.
 * Keys come in as Base64 text in the given charset, are decoded into X.509 public or PKCS#8
 * private specs, and are built through KeyFactory. Encryption cuts the input into
 * getMaxEncryptBlockSize pieces, concatenates each piece's ciphertext and Base64-encodes the
 * result. Decryption cuts the decoded bytes at getMaxDecryptBlockSize.
 */
package cn.jalrivia.crypt.asymmetric;

import cn.jalrivia.exception.CustomException;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

public abstract class AbstractAsymmetricEncryptor implements IAsymmetricEncryptor {

    // 签名算法
    protected abstract String getSignType();

    // key的算法 RSA
    protected abstract String getAsymmetricKeyType();

    // 密码算法 RSA
    protected abstract String getAsymmetricCipherAlgorithm();

    // 私钥解密的最大分块长度(RSA：128, SHA256: 256; SHA512: 512)
    protected int getMaxDecryptBlockSize() {
        // The -1 default gives no usable size; any subclass that encrypts or decrypts overrides
        // both block sizes, since the chunk loops step by these values.
        return -1;
    }

    // 公钥加密的最大分块长度(RSA：117, SHA256: 244; SHA512: 501)
    protected int getMaxEncryptBlockSize() {
        return -1;
    }

    // Cipher和Signature的提供者，null时使用默认提供者
    protected String getCipherProvider() {
        // A null provider name means Cipher and Signature come from the default JCA provider
        // lookup.
        return null;
    }


    @Override
    public String encrypt(String plainText, String publicKey, String charset) {
        try {
            // Any failure, from a bad key to an oversized block, is printed and reported as null
            // instead of being thrown.
            return encryptIt(plainText, publicKey, charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String decrypt(String cipherText, String privateKey, String charset) {
        try {
            return decryptIt(cipherText, privateKey, charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String sign(String message, String privateKey, String charset, boolean base64When76Enter) {
        try {
            return signIt(message, privateKey, charset, base64When76Enter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean verify(String message, String publicKey, String sign, String charset) {
        try {
            return verifyIt(message, publicKey, sign, charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A false result means either that the check failed or that an exception was printed.
        return false;
    }


    protected String encryptIt(String plainText, String publicKey, String charset) throws Exception {
        // The key string is turned into bytes with charset, then Base64-decoded inside
        // getPublicKeyFromX509.
        PublicKey pubKey = getPublicKeyFromX509(getAsymmetricKeyType(), publicKey.getBytes(charset));
        byte[] encryptedData = encryptIt(plainText.getBytes(charset), pubKey);
        // encryptIt(byte[], PublicKey) already returns Base64 bytes, so decoding them with charset
        // gives the Base64 text.
        return new String(encryptedData, charset);
    }

    protected byte[] encryptIt(byte[] data, PublicKey pubKey) throws Exception {
        // Example with 117-byte blocks: 300 input bytes go out as pieces of 117, 117 and 66; with
        // a 1024-bit key each piece gives 128 bytes, so 384 bytes are Base64-encoded.
        int maxEncrypt = getMaxEncryptBlockSize();
        Cipher cipher = getPubEnCipher(pubKey);
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            int inputLen = data.length;
            byte[] cache;
            int i = 0;
            // 对数据分段加密
            for (int offSet = 0; inputLen - offSet > 0; offSet = i * maxEncrypt) {
                // A full block is taken while more than maxEncrypt bytes remain and the shorter
                // tail otherwise; empty input runs no iteration and yields an empty Base64 string.
                if (inputLen - offSet > maxEncrypt) {
                    // Each doFinal resets the cipher, so the same instance encrypts the next block
                    // on its own.
                    cache = cipher.doFinal(data, offSet, maxEncrypt);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                // offSet is recomputed as i times the block size, so blocks start at exact
                // multiples of maxEncrypt.
                i++;
            }
            return base64Encode(out.toByteArray());
        }
    }

    protected String decryptIt(String cipherText, String privateKey, String charset) throws Exception {
        // A null ciphertext is rejected with CustomException before any key parsing.
        if (cipherText == null) {
            throw CustomException.create("cipher密文不能为空");
        }
        PrivateKey priKey = getPrivateKeyFromPKCS8(getAsymmetricKeyType(), privateKey.getBytes(charset));
        // The ciphertext text is Base64-decoded before block splitting, undoing the last step of
        // encryption.
        byte[] decryptedData = decryptIt(base64Decode(cipherText.getBytes(charset)), priKey);
        return new String(decryptedData, charset);
    }

    protected byte[] decryptIt(byte[] encryptedData, PrivateKey priKey) throws Exception {
        // Each encrypted block is one modulus long, so this size must equal the key's byte length,
        // 128 for 1024-bit or 256 for 2048-bit keys; 384 ciphertext bytes at 128 split into three
        // blocks.
        int maxDecrypt = getMaxDecryptBlockSize();
        Cipher cipher = getPriDeCipher(priKey);
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            int inputLen = encryptedData.length;
            byte[] cache;
            int i = 0;
            // 对数据分段解密
            for (int offSet = 0; inputLen - offSet > 0; offSet = i * maxDecrypt) {
                if (inputLen - offSet > maxDecrypt) {
                    cache = cipher.doFinal(encryptedData, offSet, maxDecrypt);
                } else {
                    cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
            }
            // Unlike encryption, the plaintext bytes come back raw; decryptIt(String, String,
            // String) decodes them with charset.
            return out.toByteArray();
        }
    }

    protected Cipher getPubEnCipher(PublicKey pubKey) throws Exception {
        Cipher cipher = getCipher();
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        return cipher;
    }

    protected Cipher getPriDeCipher(PrivateKey priKey) throws Exception {
        Cipher cipher = getCipher();
        cipher.init(Cipher.DECRYPT_MODE, priKey);
        return cipher;
    }

    /**
     * A new Cipher is made on each call, so concurrent callers never share cipher state.
     */
    private Cipher getCipher() throws Exception{
        String provider = getCipherProvider();
        return provider == null
                ? Cipher.getInstance(getAsymmetricCipherAlgorithm())
                : Cipher.getInstance(getAsymmetricCipherAlgorithm(), provider);
    }

    /**
     * Takes the same provider choice as getCipher.
     */
    private Signature getSignature() throws Exception {
        String provider = getCipherProvider();
        return provider == null
                ? Signature.getInstance(getSignType())
                : Signature.getInstance(getSignType(), provider);
    }

    /**
     * Signs the charset-encoded message with getSignType and returns Base64; when
     * base64When76Enter is true, commons-codec breaks the output into 76-character lines ending in
     * CRLF.
     */
    protected String signIt(String message, String privateKey, String charset, boolean base64When76Enter) throws Exception {
        PrivateKey priKey = getPrivateKeyFromPKCS8(getAsymmetricKeyType(), privateKey.getBytes(charset));
        Signature signature = getSignature();
        signature.initSign(priKey);
        signature.update(message.getBytes(charset));
        return new String(base64Encode(signature.sign(), base64When76Enter));
    }

    protected boolean verifyIt(String message, String publicKey, String sign, String charset) throws Exception {
        PublicKey pubKey = getPublicKeyFromX509(getAsymmetricKeyType(), publicKey.getBytes(charset));
        Signature signature = getSignature();
        signature.initVerify(pubKey);
        signature.update(message.getBytes(charset));
        return signature.verify(base64Decode(sign.getBytes(charset)));
    }

    /**
     * Public and static so other code can parse a Base64 PKCS#8 key; algorithm is a KeyFactory
     * name such as RSA.
     */
    public static PrivateKey getPrivateKeyFromPKCS8(String algorithm, byte[] priKey) throws Exception {
        return KeyFactory.getInstance(algorithm).generatePrivate(getPKCS8PrivateKey(priKey));
    }

    protected static PKCS8EncodedKeySpec getPKCS8PrivateKey(byte[] priKey) {
        // The bytes passed in are Base64 text, not DER, and are decoded here.
        return new PKCS8EncodedKeySpec(base64Decode(priKey));
    }

    public static PublicKey getPublicKeyFromX509(String algorithm, byte[] pubKey) throws Exception {
        return KeyFactory.getInstance(algorithm).generatePublic(getX509PublicKey(pubKey));
    }

    protected static X509EncodedKeySpec getX509PublicKey(byte[] pubKey) {
        return new X509EncodedKeySpec(base64Decode(pubKey));
    }

    /**
     * Unchunked Base64, the same form sign produces when base64When76Enter is false.
     */
    public static byte[] base64Encode(byte[] data) {
        return base64Encode(data, false);
    }

    public static byte[] base64Encode(byte[] data, boolean base64When76Enter) {
        return Base64.encodeBase64(data, base64When76Enter);
    }

    public static byte[] base64Decode(byte[] src) {
        return Base64.decodeBase64(src);
    }


    // 随机生成一个 2048位 的私钥 和 公钥，可用于测试
    public static final String[] genRsaPriAndPubKey() {
        return genRsaPriAndPubKey(2048);
    }

    /**
     * Returns {private, public}, the reverse of RSA.generateKey's order, each as Base64 text for
     * decrypt/sign and for encrypt/verify.
     */
    public static final String[] genRsaPriAndPubKey(int keySize) {
        KeyPairGenerator keyPairGenerator = null;
        try {
            keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        keyPairGenerator.initialize(keySize, new SecureRandom());
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        return new String[]{
                new String(base64Encode(keyPair.getPrivate().getEncoded())),
                new String(base64Encode(keyPair.getPublic().getEncoded()))
        };
    }


}
