package cn.jalrivia.core.data.req;

import cn.jalrivia.helper.ClazzHelper;
import cn.jalrivia.helper.CryptHelper;
import cn.jalrivia.helper.SignHelper;
import cn.jalrivia.library.Log;
import cn.jalrivia.util.DateUtil;
import cn.jalrivia.util.StringUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签名请求
 */
public interface ISignRequest {

    List<Object> EXCEPTS = new ArrayList<Object>() {
		private static final long serialVersionUID = -8364936642243658505L;

		{
            add("sign");
            add("signType");
        }
    };

    /**
     * nonce  随机数
     *
     * @return nonce
     */
    String getNonce();

    /**
     * 时间戳
     * @return 时间戳
     */
    String getTimestamp();

    /**
     * 签名类型 MD5 SHA256 RSA2 等
     * @return 签名类型
     */
    String getSignType();

    /**
     * 签名字段
     * @return 签名字段
     */
    String getSign();

    /**
     * 不参与签名校验的字段列表
     * @return 不参与签名校验的字段列表
     */
    default List<Object> excludeFields() {
        return EXCEPTS;
    }

    /**
     * 解包对象中的Map
     * @return Map
     */
    default Map<Object, Object> replaceFieldsMap() {
        return new HashMap<>();
    }

    /**
     * 不为空签名方式
     * @return 签名
     */
    default String notNullSignType() {
        return StringUtil.isEmpty(getSignType()) ? "MD5" : getSignType();
    }

    /**
     * 排序签名前字符（生成签名前字符）
     * @see ISignRequest#sign(java.lang.String)
     * @see ISignRequest#validSign(java.lang.String)
     * @return 签名前字符
     */
    default String sortedBeforeSign() {
        Map<Object, Object> map = ClazzHelper.KV(this, excludeFields(), replaceFieldsMap(), true, true);
        StringBuilder sb = new StringBuilder();
        int i = 0;
        int len1 = map.size() - 1;
        for (Map.Entry<Object, Object> en : map.entrySet()) {
            sb.append(en.getKey()).append("=").append(en.getValue());
            if (i++ != len1) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    /**
     * 即签名
     * @param key 秘钥
     * @return  签名串
     */
    default String sign(String key) {
        return sign(sortedBeforeSign(), key, notNullSignType());
    }

    /**
     * 签名
     * @param key 秘钥
     * @param signType 签名方式
     * @return 签名
     */
    default String sign(String key, String signType) {
        return sign(sortedBeforeSign(), key, signType);
    }

    /**
     * 特定方式签名
     * @param beforeSignStr 签名前字符串
     * @param key key
     * @param signType 签名类型
     * @return 签名串
     */
    default String sign(String beforeSignStr, String key, String signType) {
        if ("RSA2".equals(signType.toUpperCase())) {
            return SignHelper.signSHA256WithRSA(beforeSignStr, key);
        }
        return signWithHash(beforeSignStr, key, signType);
    }

    /**
     *
     * @param key key
     * @return  boolean
     */
    default boolean validSign(String key) {
        return validSign(notNullSignType(), key);
    }

    /**
     *
     * @param signType 签名类型
     * @param key  秘钥
     * @return boolean
     */
    default boolean validSign(String signType, String key) {
        return validSign2(signType, key, null);
    }

    /**
     * 校验签名 同时尝试 key.key2
     * @param key 秘钥
     * @param key2 秘钥2
     * @return boolean
     */
    default boolean validSign2(String key, String key2) {
        return validSign2(notNullSignType(), key, key2);
    }

    /**
     * 校验签名 同时尝试 key.key2
     * @param signType signType
     * @param key key
     * @param key2 key2
     * @return boolean
     */
    default boolean validSign2(String signType, String key, String key2) {
        String signStr = getSign();
        if (StringUtil.isEmpty(signStr) || StringUtil.isEmpty(signType) || StringUtil.isEmpty(getNonce())) {
            return false;
        }
        if (StringUtil.isEmpty(key)) {
            return StringUtil.isNotEmpty(key2) && validSignWithHash(sortedBeforeSign(), key2, signType, signStr);
        }
        String beforeSignStr = sortedBeforeSign();
        return validSignWithHash(beforeSignStr, key, signType, signStr) || StringUtil.isNotEmpty(key2) && validSignWithHash(beforeSignStr, key2, signType, signStr);
    }

    /**
     * 校验签名且判断时间差异是否超出阈值
     * @param signType signType
     * @param key key
     * @param minutes 分钟
     * @return boolean
     */
    default boolean validSignWithTime(String signType, String key, int minutes) {
        return validSignWithTime2(signType, key, null, minutes);
    }

    /**
     * 校验时间戳
     *
     * @param signType signType
     * @param key key
     * @param key2 key2
     * @param minutes 分钟
     * @return boolean
     */
    default boolean validSignWithTime2(String signType, String key, String key2, int minutes) {
        if (!validSign2(signType, key, key2)) {
            return false;
        }
        long millis = minutes * 1000 * 60;
        //当前时间
        long curr = System.currentTimeMillis();
        //请求时间，秒级时间戳补齐为毫秒
        long time = Long.valueOf(getTimestamp().length() == 13 ? getTimestamp() : getTimestamp() + "000");
        boolean ok = (time + millis >= curr) && (curr + millis >= time);
        if (!ok) {
            Log.getSlf4jLogger().trace("{} minutes time valid failed. req time: {}", minutes, DateUtil.getLocalDateTimeByUnixLong(time / 1000));
        }
        return ok;
    }

    /**
     * 校验时间戳
     *
     * @param key key
     * @param minutes 分钟数
     * @return boolean
     */
    default boolean validSignWithTime(String key, int minutes) {
        return validSignWithTime(notNullSignType(), key, minutes);
    }

    /**
     * 校验时间戳
     *
     * @param key key
     * @param key2 秘钥2
     * @param minutes 分钟数
     * @return boolean
     */
    default boolean validSignWithTime2(String key, String key2, int minutes) {
        return validSignWithTime2(notNullSignType(), key, key2, minutes);
    }

    /**
     * 签名
     * @param beforeSignStr String
     * @param key String
     * @param signType String
     * @return String
     */
    static String signWithHash(String beforeSignStr, String key, String signType) {
        signType = signType.toUpperCase();
        String strWithKey = withHashKey(beforeSignStr, key);
        if ("SHA256".equals(signType)) {
            return CryptHelper.sha256(strWithKey);
        } else if ("MD5".equals(signType)) {
            return CryptHelper.md5(strWithKey);
        } else if ("SHA512".equals(signType)) {
            return CryptHelper.sha512(strWithKey);
        } else if ("SHA384".equals(signType)) {
            return CryptHelper.sha384(strWithKey);
        } else if ("SHA".equals(signType)) {
            return CryptHelper.sha128(strWithKey);
        }
        return null;
    }

    /**
     *
     * @param beforeSignStr String
     * @param key String
     * @param signType String
     * @param signStr String
     * @return boolean
     */
    static boolean validSignWithHash(String beforeSignStr, String key, String signType, String signStr) {
        if ("RSA2".equals(signType.toUpperCase())) {
            return SignHelper.verifySHA256WithRSA(beforeSignStr, key, signStr);
        }
        return validSignWithHash(signWithHash(beforeSignStr, key, signType), signStr);
    }

    /**
     *
     * @param validSign String
     * @param signStr String
     * @return boolean
     */
    static boolean validSignWithHash(String validSign, String signStr) {
        if (validSign == null) {
            return false;
        }
        byte[] expected = validSign.getBytes(StandardCharsets.UTF_8);
        return MessageDigest.isEqual(expected, signStr.getBytes(StandardCharsets.UTF_8))
                || MessageDigest.isEqual(expected, signStr.toLowerCase().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * hash method signature before sign
     * @param beforeSignStr String
     * @param key String
     * @return String
     */
    static String withHashKey(String beforeSignStr, String key) {
        Log.getSlf4jLogger().trace("{}&key={}", beforeSignStr, StringUtil.addMaskStarPre(key));
        return beforeSignStr + "&key=" + key;
    }

}
