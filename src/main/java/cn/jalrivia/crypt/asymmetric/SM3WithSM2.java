/*
 * Supplies the SM2 settings used by the shared asymmetric encryptor base: the Bouncy Castle
 * provider name, SM3withSM2 signatures, EC keys and the SM2 cipher. The static block registers the
 * provider once, when the class loads. encryptIt returns the cipher output Base64 encoded, while
 * decryptIt hands its input bytes to the cipher unchanged.
 */
package cn.jalrivia.crypt.asymmetric;

import cn.jalrivia.library.Log;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 
 * SM3WithSM2<br>
 * 
 */
public class SM3WithSM2 extends AbstractAsymmetricEncryptor implements IAsymmetricEncryptor {

	public static final String					BC_PROVIDER_NAME	= "BC";

	private static BouncyCastleProvider			provider			= null;

	static {

		try {
			provider = new BouncyCastleProvider();
			// Registering the same provider again does not throw; Security.addProvider just
			// returns -1.
			Security.addProvider(provider);
		} catch (Exception e) {
			// A failure here is only logged, so class loading still succeeds.
			Log.warn(e.getMessage());
		}

	}

	@Override
	protected String getCipherProvider() {
		return BC_PROVIDER_NAME;
	}

	@Override
	protected String getSignType() {
		return "SM3withSM2";
	}

	@Override
	protected String getAsymmetricKeyType() {
		return "EC";
	}
	
	@Override
	protected String getAsymmetricCipherAlgorithm() {
		return "SM2";
	}
	
	@Override
	protected byte[] encryptIt(byte[] plain, PublicKey pubKey) throws Exception {
		return base64Encode(getPubEnCipher(pubKey).doFinal(plain));
	}

	@Override
	protected byte[] decryptIt(byte[] encryptedData, PrivateKey priKey) throws Exception {
		return getPriDeCipher(priKey).doFinal(encryptedData);
	}

}
