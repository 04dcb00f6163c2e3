/*
 * Static RSA helpers for key pair generation, single-block public-key encryption and private-key
 * decryption, and SHA256withRSA or MD5WithRSA signing and verification. Keys and signatures are
 * passed either as java.security objects or as Base64 strings, X.509 for public keys and PKCS#8
 * for private keys. The string overloads parse keys through KeyFactory and then call the same
 * private signIt/verifyIt core. Overloads without a charset use UTF-8. String-key methods and
 * generateKey catch exceptions, print them and return null or false, while object-key methods
 * throw them.
 */
package cn.jalrivia.crypt;

import cn.jalrivia.exception.CustomException;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

@SuppressWarnings({"ResultOfMethodCallIgnored", "DuplicatedCode"})
public class RSA {

    // 密钥对的类型
    private static final String KEY_PAIR_RSA = "RSA";
    // 签名方式
    private static final String SIGNATURE_MD5 = "MD5WithRSA";
    private static final String SIGNATURE_SHA2 = "SHA256withRSA";

    // Default modulus size in bits, used by generateKeyPair() and recommended in the error
    // message.
    private static final int KEY_LENGTH = 2048;
    // Smallest modulus generateKeyPair(int) accepts: 1024 passes, 1023 throws.
    private static final int KEY_LENGTH_MIN = 1024;
    // Kept as a charset name because String.getBytes(String) and new String(byte[], String) take
    // names.
    private static final String CHARSET = StandardCharsets.UTF_8.name();

    /**
     * 使用默认的2048长度生成密钥
     *
     * @return 密钥
     */
    public static KeyPair generateKeyPair() throws Exception {
        return generateKeyPair(KEY_LENGTH);
    }

    /**
     * 方法类似generateKeyPair，但是返回值是String[2]，分别是 pub和pri
     *
     * @return String[]
     */
    public static String[] generateKey() {
        // Returns {public, private}, each the Base64 of the key's standard encoding (X.509 and
        // PKCS#8), which is the form the String-key sign and verify overloads parse back.
        try {
            KeyPair pair = generateKeyPair();
            String pub = base64Encode(pair.getPublic().getEncoded());
            String pri = base64Encode(pair.getPrivate().getEncoded());
            return new String[]{pub, pri};
        } catch (Exception e) {
            // On failure the stack trace is printed and null is returned, so callers must check
            // the result before indexing it.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 随机生成密钥对
     *
     * @param keyLength 长度
     * @return KeyPair
     * @throws Exception 可能的异常
     */
    public static KeyPair generateKeyPair(int keyLength) throws Exception {
        // Rejects small sizes before the provider is asked; for example 512 raises a
        // CustomException naming the minimum and the recommended 2048.
        if (keyLength < KEY_LENGTH_MIN) throw CustomException.create("RSA模值的长度需大于" + KEY_LENGTH_MIN + "位，建议" + KEY_LENGTH);
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_PAIR_RSA);
        // A new SecureRandom on each call supplies the randomness for key generation.
        generator.initialize(keyLength, new SecureRandom());
        return generator.generateKeyPair();
    }

    /**
     * 公钥加密（默认UTF-8）
     *
     * @param plainText 明文
     * @param publicKey 公钥
     * @return cipherText 密文，经过base64编码后
     * @throws Exception 可能的异常
     */
    public static String encrypt(String plainText, PublicKey publicKey) throws Exception {
        return encrypt(plainText, publicKey, CHARSET);
    }

    public static String encrypt(String plainText, PublicKey publicKey, String charset) throws Exception {
        // The bare "RSA" transformation leaves mode and padding to the provider, and there is no
        // chunking here, so the encoded plaintext must fit in one RSA block.
        Cipher encryptCipher = Cipher.getInstance(KEY_PAIR_RSA);
        encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // Text is encoded with the given charset before encryption, and the ciphertext is returned
        // Base64-encoded.
        byte[] cipherText = encryptCipher.doFinal(plainText.getBytes(charset));
        return base64Encode(cipherText);
    }


    /**
     * 私钥解密（默认UTF-8）
     *
     * @param cipherText 密文，经过base64编码后
     * @param privateKey 私钥
     * @return 明文
     * @throws Exception 可能的异常
     */
    public static String decrypt(String cipherText, PrivateKey privateKey) throws Exception {
        return decrypt(cipherText, privateKey, CHARSET);
    }

    public static String decrypt(String cipherText, PrivateKey privateKey, String charset) throws Exception {
        // Reverses encrypt by Base64-decoding, decrypting with the same transformation, then
        // decoding with charset; the charset must match the one used to encrypt or the characters
        // come out garbled.
        byte[] bytes = base64Decode(cipherText);
        Cipher decriptCipher = Cipher.getInstance(KEY_PAIR_RSA);
        decriptCipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(decriptCipher.doFinal(bytes), charset);
    }

    // Parses the Base64 PKCS#8 key string and signs the UTF-8 bytes with SHA256withRSA; any parse
    // or signing failure gives null.
    public static String sign(String plainText, String privateKey) {
        return signStr(plainText, privateKey, SIGNATURE_SHA2);
    }

    public static String sign(String plainText, String privateKey, String charset) {
        return signStr(plainText, privateKey, SIGNATURE_SHA2, charset);
    }

    public static String sign(String plainText, PrivateKey privateKey) throws Exception {
        return signIt(plainText, privateKey, SIGNATURE_SHA2);
    }

    // MD5WithRSA variant of sign, with the same key format and the same null on failure.
    public static String signWithMD5(String plainText, String privateKey) {
        return signStr(plainText, privateKey, SIGNATURE_MD5);
    }

    public static String signWithMD5(String plainText, PrivateKey privateKey) throws Exception {
        return signIt(plainText, privateKey, SIGNATURE_MD5);
    }

    // Returns false both when the signature does not match and when the key or signature cannot be
    // parsed, so callers cannot tell these cases apart.
    public static boolean verify(String plainText, String signature, String publicKey) {
        return verifyStr(plainText, signature, publicKey, SIGNATURE_SHA2);
    }

    public static boolean verify(String plainText, String signature, String publicKey, String charset) {
        return verifyStr(plainText, signature, publicKey, SIGNATURE_SHA2, charset);
    }

    public static boolean verify(String plainText, String signature, PublicKey publicKey) throws Exception {
        return verifyIt(plainText, signature, publicKey, SIGNATURE_SHA2);
    }

    public static boolean verifyWithMD5(String plainText, String signature, PublicKey publicKey) throws Exception {
        return verifyIt(plainText, signature, publicKey, SIGNATURE_MD5);
    }

    public static boolean verifyWithMD5(String plainText, String signature, String publicKey) {
        return verifyStr(plainText, signature, publicKey, SIGNATURE_MD5);
    }

    // signatureTp is a JCA Signature algorithm name such as SHA256withRSA; an unknown name ends in
    // a caught exception and null.
    public static String signStr(String plainText, String privateKey, String signatureTp) {
        return signStr(plainText, privateKey, signatureTp, CHARSET);
    }

    public static String signStr(String plainText, String privateKey, String signatureTp, String charset) {
        try {
            // The key string is Base64-decoded and read as PKCS#8 inside the try, so a blank or
            // malformed key yields null.
            return signIt(plainText, KeyFactory.getInstance(KEY_PAIR_RSA).generatePrivate(new PKCS8EncodedKeySpec(base64Decode(privateKey))), signatureTp, charset);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean verifyStr(String plainText, String signature, String publicKey, String signatureTp) {
        return verifyStr(plainText, signature, publicKey, signatureTp, CHARSET);
    }

    public static boolean verifyStr(String plainText, String signature, String publicKey, String signatureTp, String charset) {
        try {
            // The public key string is Base64-decoded and read as an X.509 encoding.
            return verifyIt(plainText, signature, KeyFactory.getInstance(KEY_PAIR_RSA).generatePublic(new X509EncodedKeySpec(base64Decode(publicKey))), signatureTp, charset);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String signIt(String plainText, PrivateKey privateKey, String signatureTp) throws Exception {
        return signIt(plainText, privateKey, signatureTp, CHARSET);
    }

    // Signs the plaintext's bytes in the given charset, so signer and verifier must agree on both
    // charset and algorithm; the raw signature is returned Base64-encoded.
    private static String signIt(String plainText, PrivateKey privateKey, String signatureTp, String charset) throws Exception {
        Signature privateSignature = Signature.getInstance(signatureTp);
        privateSignature.initSign(privateKey);
        privateSignature.update(plainText.getBytes(charset));
        byte[] signature = privateSignature.sign();
        return base64Encode(signature);
    }

    private static boolean verifyIt(String plainText, String signature, PublicKey publicKey, String signatureTp) throws Exception {
        return verifyIt(plainText, signature, publicKey, signatureTp, CHARSET);
    }

    private static boolean verifyIt(String plainText, String signature, PublicKey publicKey, String signatureTp, String charset) throws Exception {
        Signature publicSignature = Signature.getInstance(signatureTp);
        publicSignature.initVerify(publicKey);
        publicSignature.update(plainText.getBytes(charset));
        // The signature text is Base64-decoded only after the message has been fed in; the
        // string-key overloads turn any exception here into false.
        byte[] signatureBytes = base64Decode(signature);
        return publicSignature.verify(signatureBytes);
    }


    // The same commons-codec Base64 class is used in both directions, so base64Decode reads back
    // what this method produces.
    private static String base64Encode(byte[] data) {
        return Base64.encodeBase64String(data);
    }

    private static byte[] base64Decode(String src) {
        return Base64.decodeBase64(src);
    }

}
