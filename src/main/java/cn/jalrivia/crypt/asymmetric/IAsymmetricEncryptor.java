package cn.jalrivia.crypt.asymmetric;

public interface IAsymmetricEncryptor {

    String CHARSET = "UTF-8";

    /**
     * 公钥加密
     *
     * @param plainText 明文
     * @param publicKey base64编码的公钥
     * @param charset   字符集UTF-8
     * @return 密文（base64编码）
     */
    String encrypt(String plainText, String publicKey, String charset);

    default String encrypt(String plainText, String publicKey) {
        return encrypt(plainText, publicKey, CHARSET);
    }

    /**
     * 私钥解密
     *
     * @param cipherText 密文（base64编码）
     * @param privateKey base64编码的私钥
     * @param charset    字符集
     * @return 明文
     */
    String decrypt(String cipherText, String privateKey, String charset);

    default String decrypt(String cipherText, String privateKey) {
        return decrypt(cipherText, privateKey, CHARSET);
    }

    /**
     * 私钥签名
     *
     * @param message         待签名的消息
     * @param privateKey      base64编码的私钥
     * @param charset         字符集
     * @param base64When76Enter 是否需要base64每76个字符回车换行
     * @return base64编码的签名
     * @see org.apache.commons.codec.binary.Base64#encodeBase64(byte[], boolean)
     */
    String sign(String message, String privateKey, String charset, boolean base64When76Enter);

    default String sign(String message, String privateKey) {
        return sign(message, privateKey, "UTF-8", false);
    }

    default String sign(String message, String privateKey, String charset) {
        return sign(message, privateKey, charset, false);
    }

    /**
     * 公钥验签
     *
     * @param message   待验签的消息
     * @param publicKey base64编码的公钥
     * @param sign      base64编码的签名
     * @param charset   字符集
     * @return 验签结果
     */
    boolean verify(final String message, final String publicKey, final String sign, final String charset);

    default boolean verify(final String message, final String publicKey, final String sign) {
        return verify(message, publicKey, sign, CHARSET);
    }

}
