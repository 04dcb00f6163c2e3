package cn.jalrivia.helper;

import cn.jalrivia.crypt.Base64;
import cn.jalrivia.crypt.Encode10;
import cn.jalrivia.crypt.Md5;
import cn.jalrivia.crypt.SHA;
import cn.jalrivia.crypt.asymmetric.AbstractAsymmetricEncryptor;
import cn.jalrivia.crypt.asymmetric.AsymmetricFactory;
import cn.jalrivia.util.StringUtil;

import com.google.common.hash.Hashing;
import com.google.common.io.ByteSource;
import com.google.common.io.Files;

import io.seruco.encoding.base62.Base62;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;

import javax.crypto.KeyAgreement;

import org.apache.commons.codec.digest.DigestUtils;
import org.mindrot.jbcrypt.BCrypt;

/**
 * Static helpers for hashing, encoding and key generation; no state is kept between calls.
 */
public class CryptHelper {
	
	
	/**
	 * bcrypt加密数据
	 * 
	 * @param plainText
	 * @return
	 */
	public static String bcrypt(String plainText) {
		// A new salt is drawn on every call, so equal inputs give different hashes; compare them
		// with bcryptVerify, not string equality.
		return BCrypt.hashpw(plainText, BCrypt.gensalt());
	}
	
	/**
	 * bcrypt加密数据
	 * 
	 * @param plainText
	 * @return
	 */
	public static String bcrypt(char[] plainText) {
		return BCrypt.hashpw(String.valueOf(plainText), BCrypt.gensalt());
	}
	
	/**
	 * bcrypt校验明文与密文是否匹配
	 * 
	 * @param plainText
	 * @param cipherText
	 * @return
	 */
	public static boolean bcryptVerify(String plainText, String cipherText) {
		return BCrypt.checkpw(plainText, cipherText);
	}
	
	/**
	 * bcrypt校验明文与密文是否匹配
	 * 
	 * @param plainText
	 * @param cipherText
	 * @return
	 */
	public static boolean bcryptVerify(char[] plainText, String cipherText) {
		return BCrypt.checkpw(String.valueOf(plainText), cipherText);
	}
	
	/**
	 * md5加密，32位
	 * 
	 * @param plainText 明文
	 * @return String 加密密文
	 */
	public static String md5(String plainText) {
		return Md5.MD5Encode(plainText);
	}
	
	/**
	 * md5加密，32位
	 * 
	 * @param plainText 明文
	 * @return String 加密密文
	 */
	public static String md5(char[] plainText) {
		return Md5.MD5Encode(plainText);
	}
	
	/**
	 * 求文件的md5 hex
	 * 
	 * @param file
	 * @return
	 */
	public static String md5File(File file) {
		//基于guava
		ByteSource byteSource = Files.asByteSource(file);
		try {
			return byteSource.hash(Hashing.md5()).toString();
		} catch (IOException e) {
			// IOException, including a missing file, is rethrown unchecked.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 求文件的md5 hex
	 * 
	 * @param filePath
	 * @return
	 */
	public static String md5File(String filePath) {
		//基于apache-commons
		try (FileInputStream fis = new FileInputStream(filePath)) {
			// try-with-resources closes the stream even when hashing fails.
			return DigestUtils.md5Hex(fis);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 求文件的sha256 hex
	 * 
	 * @param file
	 * @return
	 */
	public static String sha256File(File file) {
		// A null file gives null; a null path passed straight to the String overload throws
		// instead.
		return file == null ? null : sha256File(file.getAbsolutePath());
	}
	
	/**
	 * 求文件的sha256 hex
	 * 
	 * @param filePath
	 * @return
	 */
	public static String sha256File(String filePath) {
		//基于apache-commons
		try (FileInputStream fis = new FileInputStream(filePath)) {
			return DigestUtils.sha256Hex(fis);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * sha128加密
	 * 
	 * @param plainText
	 * @return
	 */
	@Deprecated
	public static String sha128(String plainText) {
		return SHA.shaEncrypt(plainText);
	}
	
	/**
	 * sha256加密
	 * 
	 * @param plainText
	 * @return
	 */
	public static String sha256(String plainText) {
		return SHA.sha256Encrypt(plainText);
	}
	
	/**
	 * sha256加密
	 * 
	 * @param plainText
	 * @return
	 */
	public static String sha256(char[] plainText) {
		return SHA.sha256Encrypt(String.valueOf(plainText));
	}
	
	/**
	 * sha384加密
	 * 
	 * @param plainText
	 * @return
	 */
	public static String sha384(String plainText) {
		return SHA.sha384Encrypt(plainText);
	}
	
	/**
	 * sha512加密
	 * 
	 * @param plainText
	 * @return
	 */
	public static String sha512(String plainText) {
		return SHA.sha512Encrypt(plainText);
	}
	
	/**
	 * sha512加密
	 * 
	 * @param plainText
	 * @return
	 */
	public static String sha512(char[] plainText) {
		return SHA.sha512Encrypt(String.valueOf(plainText));
	}
	
	/**
	 * rsa2加密
	 * 
	 * @param plainText
	 * @param publicKey
	 * @return
	 */
	public static String rsa2(String plainText, String publicKey) {
		// The name selects the encryptor in AsymmetricFactory; decrypt must use the same name as
		// encrypt.
		return AsymmetricFactory.getByName("RSA2").encrypt(plainText, publicKey);
	}
	
	/**
	 * rsa2加密
	 * 
	 * @param plainText
	 * @param publicKey
	 * @return
	 */
	public static String rsa2(String plainText, char[] publicKey) {
		return AsymmetricFactory.getByName("RSA2").encrypt(plainText, String.valueOf(publicKey));
	}
	
	/**
	 * rsa2解密
	 * 
	 * @param cipherText
	 * @param privateKey
	 * @return
	 */
	public static String rsa2Decrypt(String cipherText, String privateKey) {
		return AsymmetricFactory.getByName("RSA2").decrypt(cipherText, privateKey);
	}
	
	/**
	 * rsa2解密
	 * 
	 * @param cipherText
	 * @param privateKey
	 * @return
	 */
	public static String rsa2Decrypt(String cipherText, char[] privateKey) {
		return AsymmetricFactory.getByName("RSA2").decrypt(cipherText, String.valueOf(privateKey));
	}
	
	/**
	 * SHA256WithRSA_OAEP加密
	 * 
	 * @param plainText
	 * @param publicKey
	 * @return
	 */
	public static String sha256WithRsaOAEP(String plainText, String publicKey) {
		return AsymmetricFactory.getByName("SHA256WithRSA_OAEP").encrypt(plainText, publicKey);
	}
	
	/**
	 * SHA256WithRSA_OAEP解密
	 * 
	 * @param cipherText
	 * @param privateKey
	 * @return
	 */
	public static String sha256WithRsaOAEPDecrypt(String cipherText, String privateKey) {
		return AsymmetricFactory.getByName("SHA256WithRSA_OAEP").decrypt(cipherText, privateKey);
	}
	
	/**
	 * RSA2/SHA256WithRSA加密
	 * 
	 * @param plainText
	 * @param publicKey
	 * @return
	 */
	public static String sha256WithRsa(String plainText, String publicKey) {
		return AsymmetricFactory.getByName("SHA256WithRSA").encrypt(plainText, publicKey);
	}
	
	/**
	 * RSA2/SHA256WithRSA解密
	 * 
	 * @param cipherText
	 * @param privateKey
	 * @return
	 */
	public static String sha256WithRsaDecrypt(String cipherText, String privateKey) {
		return AsymmetricFactory.getByName("SHA256WithRSA").decrypt(cipherText, privateKey);
	}
	
	/**
	 * RSA2/SHA512WithRSA加密
	 * 
	 * @param plainText
	 * @param publicKey
	 * @return
	 */
	public static String sha512WithRsa(String plainText, String publicKey) {
		return AsymmetricFactory.getByName("SHA512WithRSA").encrypt(plainText, publicKey);
	}
	
	/**
	 * RSA2/SHA512WithRSA解密
	 * 
	 * @param cipherText
	 * @param privateKey
	 * @return
	 */
	public static String sha512WithRsaDecrypt(String cipherText, String privateKey) {
		return AsymmetricFactory.getByName("SHA512WithRSA").decrypt(cipherText, privateKey);
	}
	
	/**
	 * RSA2/SHA512WithRSA_OAEP加密
	 * 
	 * @param plainText
	 * @param publicKey
	 * @return
	 */
	public static String sha512WithRsaOAEP(String plainText, String publicKey) {
		return AsymmetricFactory.getByName("SHA512WithRSA_OAEP").encrypt(plainText, publicKey);
	}
	
	/**
	 * RSA2/SHA512WithRSA_OAEP解密
	 * 
	 * @param cipherText
	 * @param privateKey
	 * @return
	 */
	public static String sha512WithRsaOAEPDecrypt(String cipherText, String privateKey) {
		return AsymmetricFactory.getByName("SHA512WithRSA_OAEP").decrypt(cipherText, privateKey);
	}
	
	/**
	 * 求rsa2的公私钥匙
	 * 
	 * @return
	 */
	public static String[] genRsa2PriAndPubKey() {
		// Key size is 2048 bits.
		return AbstractAsymmetricEncryptor.genRsaPriAndPubKey(2048);
	}
	
	/**
	 * 求ec(secp256k1)的公私钥匙
	 * 
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidAlgorithmParameterException
	 */
	public static String[] genEcPriAndPubKey() throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
		return genEcPriAndPubKey(null);
	}
	
	/**
	 * 求ec的公私钥匙
	 * 
	 * @param curve 不传默认为secp256k1
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidAlgorithmParameterException
	 */
	public static String[] genEcPriAndPubKey(String curve) throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
		return genEcPriAndPubKey(curve, false);
	}
	
	/**
	 * 求ec的公私钥匙
	 * 
	 * @param curve 不传默认为secp256k1
	 * @param isHex 返回的是否是十六进制，默认是base64
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidAlgorithmParameterException
	 */
	public static String[] genEcPriAndPubKey(String curve, boolean isHex) throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
		// Falls back to secp256k1 when the curve name is empty; the no-argument overloads pass
		// null and depend on this.
		if (StringUtil.isEmpty(curve)) {
			curve = "secp256k1";
		}
		final KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC");
		final ECGenParameterSpec ecsp = new ECGenParameterSpec(curve);
		// An unknown curve name, or one the installed providers lack, throws
		// InvalidAlgorithmParameterException here.
		kpg.initialize(ecsp);
		return getPriAndPubKey(kpg.generateKeyPair(), isHex);
	}
	
	/**
	 * 生成x25519公私钥匙
	 * 
	 * @param isHex 返回的是否是十六进制，默认是base64
	 * @return
	 * @throws NoSuchAlgorithmException 
	 */
	public static String[] genX25519PriAndPubKey(boolean isHex) throws NoSuchAlgorithmException {
		// Needs a provider that supports this algorithm, otherwise NoSuchAlgorithmException.
		final KeyPairGenerator kpg = KeyPairGenerator.getInstance("x25519");
		return getPriAndPubKey(kpg.generateKeyPair(), isHex);
	}
	
	/**
	 * 生成ed25519公私钥匙
	 * 
	 * @param isHex 返回的是否是十六进制，默认是base64
	 * @return
	 * @throws NoSuchAlgorithmException 
	 */
	public static String[] genEd25519PriAndPubKey(boolean isHex) throws NoSuchAlgorithmException {
		final KeyPairGenerator kpg = KeyPairGenerator.getInstance("ed25519");
		return getPriAndPubKey(kpg.generateKeyPair(), isHex);
	}
	
	/**
	 * 生成x25519公私钥匙
	 * 
	 * @return 默认是base64格式
	 * @throws NoSuchAlgorithmException 
	 */
	public static String[] genX25519PriAndPubKey() throws NoSuchAlgorithmException {
		return genX25519PriAndPubKey(false);
	}
	
	/**
	 * 生成ed25519公私钥匙
	 * 
	 * @return
	 * @throws NoSuchAlgorithmException 
	 */
	public static String[] genEd25519PriAndPubKey() throws NoSuchAlgorithmException {
		return genEd25519PriAndPubKey(false);
	}
	
	/**
	 * 提取公私钥匙
	 * 
	 * @param kp
	 * @return
	 */
	public static String[] getPriAndPubKey(KeyPair kp, boolean isHex) {
		final byte[] pub = kp.getPublic().getEncoded();
		final byte[] pri = kp.getPrivate().getEncoded();
		// Index 0 holds the private key (PKCS#8 encoding) and index 1 the public key (X.509), the
		// same formats ecdhe reads back.
		final String[] arr = new String[2];
		if (isHex) {
			arr[0] = StringUtil.byteToHex(pri);
			arr[1] = StringUtil.byteToHex(pub);
		} else {
			// Base64 output is ASCII, so building the String with the default charset does not
			// change it.
			arr[0] = new String(AbstractAsymmetricEncryptor.base64Encode(pri));
			arr[1] = new String(AbstractAsymmetricEncryptor.base64Encode(pub));
		}
		return arr;
	}
	
	/**
	 * 生成ec共享密钥
	 * 
	 * @param ourPriBase64
	 * @param peerPubBase64
	 * @return
	 */
	public static String ecdhe(String ourPriBase64, String peerPubBase64) {
		return ecdhe(ourPriBase64.getBytes(), peerPubBase64.getBytes());
	}
	
	/**
	 * 生成ec共享密钥
	 * 
	 * @param ourPri
	 * @param peerPub
	 * @return
	 */
	public static String ecdhe(byte[] ourPri, byte[] peerPub) {
		try {
			final PublicKey otherPublicKey = AbstractAsymmetricEncryptor.getPublicKeyFromX509("EC", peerPub);
			final PrivateKey ourPriK = AbstractAsymmetricEncryptor.getPrivateKeyFromPKCS8("EC", ourPri);
			final KeyAgreement ka = KeyAgreement.getInstance("ECDH");
			// Two-party agreement: init with our private key, then one final phase with the peer's
			// public key.
			ka.init(ourPriK);
			ka.doPhase(otherPublicKey, true);
			// Read shared secret
			return StringUtil.byteToHex(ka.generateSecret()); 
		} catch (Exception e) {
			// Any failure is printed and null is returned, so callers must check for null.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * murmurhash32-32计算（有符号）
	 * 
	 * @param plainText
	 * @return
	 */
	public static int murmurhash32(String plainText) {
		// The fixed variant is used; for strings with supplementary characters it gives hashes
		// that differ from the older murmur3_32.
		return Hashing.murmur3_32_fixed().hashString(plainText, StandardCharsets.UTF_8).asInt();
	}
	
	/**
	 * murmurhash32计算（无符号）
	 * 
	 * @param plainText
	 * @return
	 */
	public static int murmurhash32Unsigned(String plainText) {
		int value = Hashing.murmur3_32_fixed().hashString(plainText, StandardCharsets.UTF_8).asInt();
		// Clears the sign bit, so the result lies in 0..Integer.MAX_VALUE; e.g. -1 becomes
		// 2147483647, the same as the hash 2147483647.
		return value >= 0 ? value : value & Integer.MAX_VALUE; 
	}
	
	/**
	 * murmurhash128加密（有符号）
	 * 
	 * @param plainText
	 * @return
	 */
	public static long murmurhash128(String plainText) {
		// asLong keeps only the first 64 bits of the 128-bit hash.
		return Hashing.murmur3_128().hashString(plainText, StandardCharsets.UTF_8).asLong();
	}
	
	/**
	 * murmurhash128加密（无符号）
	 *
	 * @param plainText
	 * @return
	 */
	public static long murmurhash128Unsigned(String plainText) {
		long value = Hashing.murmur3_128().hashString(plainText, StandardCharsets.UTF_8).asLong();
		// Same sign-bit clearing as the 32-bit version; -1L becomes Long.MAX_VALUE.
		return value >= 0 ? value : value & Long.MAX_VALUE;
	}
	
	/**
	 * murmurhash128加密（字符串）
	 * 
	 * @param plainText
	 * @return
	 */
	public static String murmurhash128Str(String plainText) {
		// Returns all 128 bits as 32 lowercase hex characters.
		return Hashing.murmur3_128().hashString(plainText, StandardCharsets.UTF_8).toString();
	}
	
	/**
	 * Base62加密
	 * 
	 * @param plainText
	 * @return
	 */
	public static String base62(String plainText) {
		// UTF-8 is used on both sides, so the result does not depend on the platform charset.
		return new String(Base62.createInstance().encode(plainText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	}
	
	/**
	 * base64加密
	 * 
	 * @param plainText
	 * @return
	 */
	public static String base64(char[] plainText) {
		return Base64.encode(String.valueOf(plainText));
	}
	
	/**
	 * base64解密
	 * 
	 * @param plainText
	 * @return
	 */
	public static String base64Decode(String plainText) {
		return Base64.decodeStr(plainText);
	}
	
	/**
	 * 将字符串hash为数字，然后用62进制方式表现
	 * 
	 * @param plainText
	 * @return
	 */
	public static String murmurhash128Encode62(String plainText) {
		// Passes the unsigned value, so encode62 never sees a negative number.
		return encode62(murmurhash128Unsigned(plainText));
	}
	
	/**
	 * 将字符串hash为数字，然后用62进制方式表现
	 * 
	 * @param plainText
	 * @return
	 */
	public static String murmurhash32Encode62(String plainText) {
		return encode62(murmurhash32Unsigned(plainText));
	}
	
	/**
	 * 62进制方式
	 * 
	 * @param n 数字
	 * @return 62进制，只返回有效的
	 */
	public static String encode62(long n) {
		return Encode10.encode62(n);
	}
	
	/**
	 * 63进制方式
	 * 
	 * @param n 数字
	 * @return 63进制，只返回有效的
	 */
	public static String encode63(long n) {
		return Encode10.encode63(n);
	}
	
	/**
	 * 64进制方式
	 * 
	 * @param n 数字
	 * @return 64进制，只返回有效的
	 */
	public static String encode64(long n) {
		return Encode10.encode64(n);
	}
	
}
