/*
 * Registry that maps algorithm names to shared IAsymmetricEncryptor instances. The static block
 * fills it once, and getByName reads it, throwing CustomException for a name it does not hold.
 * Lookup is exact and case-sensitive, so "SHA256WithRSA" resolves and "SHA256withRSA" does not.
 */
package cn.jalrivia.crypt.asymmetric;

import cn.jalrivia.exception.CustomException;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名称取非对称加密/签名器；加密器无状态，每种一个实例
 */
public class AsymmetricFactory {

    /**
     * A plain HashMap: it is written only during class initialisation and only read after that.
     */
    private static final Map<String, IAsymmetricEncryptor> ENCRYPTORS = new HashMap<>();

    static {
        // "RSA2" and "SHA256WithRSA" map to this one object, so both names return the same
        // instance.
        IAsymmetricEncryptor sha256WithRSA = new SHA256WithRSA();
        ENCRYPTORS.put("RSA2", sha256WithRSA);
        ENCRYPTORS.put("SHA256WithRSA", sha256WithRSA);
        ENCRYPTORS.put("SHA256WithRSA_OAEP", new SHA256WithRSAPaddingOAEP());
        ENCRYPTORS.put("SHA512WithRSA", new SHA512WithRSA());
        ENCRYPTORS.put("SHA512WithRSA_OAEP", new SHA512WithRSAPaddingOAEP());
        ENCRYPTORS.put("SHA1WithRSA", new SHA1WithRSA());
        ENCRYPTORS.put("MD5WithRSA", new MD5WithRSA());
        ENCRYPTORS.put("SM3withSM2", new SM3WithSM2());
    }

    public static IAsymmetricEncryptor getByName(String name) {
        IAsymmetricEncryptor encryptor = ENCRYPTORS.get(name);
        if (encryptor == null) {
            throw CustomException.create("不支持的算法：" + name);
        }
        return encryptor;
    }

}
