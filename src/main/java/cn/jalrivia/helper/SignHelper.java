/*
 * Produces and checks string signatures over either a prepared plain text or an object flattened
 * by ClazzHelper into one sorted string. The sign overloads all funnel into sign(signType, str,
 * appKey), which dispatches on the upper-cased type name. Digest and HMAC types hash the text with
 * "&key=" plus the key appended and return upper-case hex. RSA types pass the bare text and the
 * key to an AsymmetricFactory signer. The verify methods use the same dispatch: digest types are
 * re-signed and compared as hex, and RSA types are checked with the public key.
 */
package cn.jalrivia.helper;

import cn.jalrivia.crypt.Md5;
import cn.jalrivia.crypt.asymmetric.AsymmetricFactory;
import cn.jalrivia.exception.CustomException;
import cn.jalrivia.util.TemplateUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 签名工具：支持摘要、HMAC 及 RSA 类签名与验签
 *
 */
public class SignHelper {
	private static final Logger LOGGER = LoggerFactory.getLogger(SignHelper.class);
	/**
	 * Charset name used to turn both the HMAC secret and the message into bytes.
	 */
	public static final String CHARSET = "utf-8";
	public static final String SIGN_MD5 = "MD5";
	@Deprecated
	public static final String SIGN_SHA = "SHA";
	@Deprecated
	public static final String SIGN_SHA128 = "SHA128";
	public static final String SIGN_SHA256 = "SHA256";
	public static final String SIGN_SHA384 = "SHA384";
	public static final String SIGN_SHA512 = "SHA512";
	public static final String SIGN_RSA2 = "RSA2";
	public static final String SIGN_RSA = "RSA";
	public static final String SIGN_SHA256_RSA = "SHA256RSA";
	public static final String SIGN_SHA1_RSA = "SHA1RSA";
	public static final String SIGN_HMAC_SHA256 = "HMAC-SHA256";
	/**
	 * Algorithm name given to Mac.getInstance, which is separate from the SIGN_HMAC_SHA256 label
	 * that callers pass in.
	 */
	private static final String HMAC_SHA256 = "HmacSHA256";

	/**
	 *
	 * @param signType SHA256 SHA256RSA
	 * @param appKey
	 * @param obj
	 * @return
	 */
	public static String sign(String signType, String appKey, Object obj) {
		return sign(signType, appKey, obj, null);
	}

	/**
	 * @param signType SHA256 SHA256RSA
	 * @param appKey
	 * @param obj
	 * @param excepts
	 * @return
	 */
	public static String sign(String signType, String appKey, Object obj, List<String> excepts) {
		return sign(signType, appKey, obj, excepts, null);
	}

	/**
	 * @param signType  SHA256 SHA256RSA
	 * @param appKey
	 * @param obj
	 * @param excepts
	 * @param replaceMap 对应的key替换成新的
	 * @return
	 */
	public static String sign(String signType, String appKey, Object obj, List<String> excepts, Map<String, String> replaceMap) {
		// Flattens obj into one string through ClazzHelper, forwarding excepts and replaceMap, so
		// that sign and verify build the same text from the same object.
		String str = ClazzHelper.getSortedFieldsVal(obj, excepts, replaceMap, true);
		return sign(signType, str, appKey);
	}

	public static String sign(String signType, String str) {
		return sign(signType, str, null);
	}

	public static String sign(String signType, String str, String appKey) {
		LOGGER.trace(str);
		// For digest types the key is joined as a trailing parameter: text "a=1&b=2" with key "k"
		// is hashed as "a=1&b=2&key=k", and a null key leaves the text unchanged.
		String strWithKey = appKey == null ? str : str + "&key=" + appKey;
		// The type is upper-cased before matching, so "sha256rsa" or "hmac-sha256" reach the same
		// branches as the constants.
		switch (signType.toUpperCase()) {
			case SIGN_MD5:
				return CryptHelper.md5(strWithKey).toUpperCase();
			case SIGN_SHA256:
				return CryptHelper.sha256(strWithKey).toUpperCase();
			case SIGN_SHA512:
				return CryptHelper.sha512(strWithKey).toUpperCase();
			case SIGN_SHA384:
				return CryptHelper.sha384(strWithKey).toUpperCase();
			// RSA branches take the bare str rather than strWithKey, because here appKey is the
			// private key itself.
			case SIGN_SHA256_RSA:
			case SIGN_RSA2:
				return signSHA256WithRSA(str, appKey);
			case SIGN_RSA:
			case SIGN_SHA1_RSA:
				return signSHA1WithRSA(str, appKey);
			case SIGN_HMAC_SHA256:
				//appKey 是字符配置的密码
				return doHMacSHA256(strWithKey, appKey).toUpperCase();
			// Both deprecated labels map to the same sha128 digest.
			case SIGN_SHA:
			case SIGN_SHA128:
				return CryptHelper.sha128(strWithKey).toUpperCase();
			default:
				throw CustomException.create("不支持的签名类型：" + signType);
		}
	}

	/**
	 *
	 * @param sign 验签字符串
	 * @param signType 签名类型
	 * @param appKey 摘要类签名为密钥，RSA类签名为公钥
	 * @param obj
	 * @param excepts 忽略需要验证的字段
	 * @param replaceMap
	 * @return
	 */
	public static boolean verify(String sign, String signType, String appKey, Object obj, List<String> excepts, Map<String, String> replaceMap) {
		// For digest and HMAC types appKey is the shared secret. For RSA types it is the public
		// key, and the object is flattened with the same arguments that signing uses.
		switch (signType.toUpperCase()) {
			case SIGN_MD5:
			case SIGN_SHA256:
			case SIGN_SHA512:
			case SIGN_SHA384:
			case SIGN_SHA:
			case SIGN_SHA128:
			case SIGN_HMAC_SHA256:
				//重新签名后比较
				return hexEquals(sign(signType, appKey, obj, excepts, replaceMap), sign);
			case SIGN_SHA256_RSA:
			case SIGN_RSA2:
				// RSA verification checks the flattened text without any "&key=" suffix, which
				// matches how the RSA sign branch produced it.
				return verifySHA256WithRSA(ClazzHelper.getSortedFieldsVal(obj, excepts, replaceMap, true), appKey, sign);
			case SIGN_RSA:
			case SIGN_SHA1_RSA:
				//SHA1withRSA 已废弃，仅兼容验签
				return verifySHA1WithRSA(ClazzHelper.getSortedFieldsVal(obj, excepts, replaceMap, true), appKey, sign);

			default:
				throw CustomException.create("不支持的签名类型：" + signType);
		}
	}
	/**
	 * Passing a null key means digest types re-hash the plain text without a "&key=" suffix.
	 */
	public static boolean verify(String sign, String signType, String plainText) {
		return verify(sign, signType, plainText, null);
	}

	/**
	 * 验签plainText 排序好的值
	 * @param sign
	 * @param signType
	 * @param plainText 排好序的plainText
	 * @param appKey 摘要类签名为密钥，RSA类签名为公钥
	 * @return
	 */
	public static boolean verify(String sign, String signType, String plainText, String appKey) {
		switch (signType.toUpperCase()) {
			case SIGN_MD5:
			case SIGN_SHA256:
			case SIGN_SHA512:
			case SIGN_SHA384:
			case SIGN_SHA:
			case SIGN_SHA128:
			case SIGN_HMAC_SHA256:
				//重新签名后比较
				return hexEquals(sign(signType, plainText, appKey), sign);
			case SIGN_SHA256_RSA:
			case SIGN_RSA2:
				return verifySHA256WithRSA(plainText, appKey, sign);
			case SIGN_RSA:
			case SIGN_SHA1_RSA:
				//SHA1withRSA 已废弃，仅兼容验签
				return verifySHA1WithRSA(plainText, appKey, sign);
			default:
				throw CustomException.create("不支持的签名类型：" + signType);
		}
	}

	/**
	 * A null received signature fails at once. Both sides are upper-cased with Locale.ROOT, so
	 * "ab12" equals "AB12" in any default locale, and MessageDigest.isEqual compares the bytes in
	 * time that does not depend on where they first differ.
	 */
	private static boolean hexEquals(String expected, String actual) {
		if (actual == null) {
			return false;
		}
		return MessageDigest.isEqual(expected.toUpperCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8),
				actual.toUpperCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
	}

	private static String byteArrayToHexString(byte[] b) {
		StringBuilder hs = new StringBuilder();
		String stmp;
		// A null array gives an empty string.
		for (int n = 0; b != null && n < b.length; n++) {
			// Masking with 0xFF stops sign extension: the byte -1 becomes 255, which is written
			// "ff" rather than "ffffffff".
			stmp = Integer.toHexString(b[n] & 0XFF);
			// Single-digit values are zero-padded, so the byte 10 becomes "0a" and every byte
			// takes exactly two characters.
			if (stmp.length() == 1) {
				hs.append('0');
			}
			hs.append(stmp);
		}
		return hs.toString().toLowerCase();
	}

	/**
	 * Returns lower-case hex, 64 characters for the 32-byte HMAC-SHA256 output. The sign method
	 * upper-cases this result.
	 */
	public static String doHMacSHA256(String message, String secret) {
		try {
			Mac hMacSha256 = Mac.getInstance(HMAC_SHA256);
			SecretKeySpec secretKey = new SecretKeySpec(secret.getBytes(CHARSET), HMAC_SHA256);
			hMacSha256.init(secretKey);
			return byteArrayToHexString(hMacSha256.doFinal(message.getBytes(CHARSET)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String signSHA256WithRSA(String message, String privateKey) {
		return AsymmetricFactory.getByName("SHA256WithRSA").sign(message, privateKey);
	}

	/**
	 * The char[] key is converted with String.valueOf before being passed to the signer.
	 */
	public static String signSHA256WithRSA(String message, char[] privateKey) {
		return AsymmetricFactory.getByName("SHA256WithRSA").sign(message, String.valueOf(privateKey));
	}



	/**
	 * Uses the SM3withSM2 signer from the factory, with the same key-as-string handling as the RSA
	 * overloads.
	 */
	public static String signSM3WithSM2(String message, char[] privateKey) {
		return AsymmetricFactory.getByName("SM3withSM2").sign(message, String.valueOf(privateKey));
	}

	@Deprecated
	public static String signSHA1WithRSA(String message, String privateKey) {
		return AsymmetricFactory.getByName("SHA1WithRSA").sign(message, privateKey);
	}

	@Deprecated
	public static String signMD5WithRSA(String message, char[] privateKey, String charset, boolean base64When76Enter) {
		return AsymmetricFactory.getByName("MD5WithRSA").sign(message, String.valueOf(privateKey), charset, base64When76Enter);
	}


	public static boolean verifySHA256WithRSA(String message, String publicKey, String sign) {
		return AsymmetricFactory.getByName("SHA256WithRSA").verify(message, publicKey, sign);
	}

	/**
	 * Converts the public key to a String and delegates to the same SHA256WithRSA verifier as the
	 * String overload.
	 */
	public static boolean verifySHA256WithRSA(String message, char[] publicKey, String sign) {
		return AsymmetricFactory.getByName("SHA256WithRSA").verify(message, String.valueOf(publicKey), sign);
	}

	public static boolean verifySM3WithSM2(String message, char[] publicKey, String sign) {
		return AsymmetricFactory.getByName("SM3withSM2").verify(message, String.valueOf(publicKey), sign);
	}

	@Deprecated
	public static boolean verifySHA1WithRSA(String message, String publicKey, String sign) {
		return AsymmetricFactory.getByName("SHA1WithRSA").verify(message, publicKey, sign);
	}

	@Deprecated
	public static boolean verifyMD5WithRSA(String message, char[] publicKey, String sign, String charset) {
		// The charset is passed to the verifier so that the message bytes match those used when
		// signing.
		return AsymmetricFactory.getByName("MD5WithRSA").verify(message, String.valueOf(publicKey), sign, charset);
	}


	public static String signSha256(String appKey, Object obj) {
		return signSha256(appKey, obj, "");
	}

	public static String signSha256(String appKey, Object obj, String excepts) {
		// Comma-separated field names become a list, so "a,b" excludes fields a and b, and null
		// means no exclusions.
		return signSha256(appKey, obj, excepts == null ? null : Arrays.asList(excepts.split(",")));
	}

	public static String signSha256(String appKey, Object obj, List<String> excepts) {
		return signSha256(appKey, obj, excepts, null);
	}

	public static String signSha256(String appKey, Object obj, List<String> excepts, Map<String, String> replaceMap) {
		return sign(SIGN_SHA256, appKey, obj, excepts, replaceMap);
	}

	public static String signMd5(String appKey, Object obj) {
		return signMd5(appKey, obj, "");
	}

	public static String signMd5(String appKey, Object obj, String excepts) {
		// Splits the comma-separated exclusions in the same way as signSha256.
		return signMd5(appKey, obj, excepts == null ? null : Arrays.asList(excepts.split(",")));
	}

	public static String signMd5(String appKey, Object obj, List<String> excepts) {
		return signMd5(appKey, obj, excepts, null);
	}

	public static String signMd5(String appKey, Object obj, List<String> excepts, Map<String, String> replaceMap) {
		return sign(SIGN_MD5, appKey, obj, excepts, replaceMap);
	}

	/**
	 * Renders the template with the object's key-value map instead of sorting its fields. The
	 * result is MD5-hashed with "&key=" plus appKey always appended and then upper-cased.
	 */
	public static String signMd5(String template, String appKey, Object obj) {
		Map<Object, Object> map = ClazzHelper.KV(obj);
		return Md5.MD5Encode(TemplateUtil.renderStr(template, map) + "&key=" + appKey).toUpperCase();
	}

}
