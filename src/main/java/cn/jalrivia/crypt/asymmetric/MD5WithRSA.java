/*
 * Same as SHA1WithRSA, including the 117 and 128 block sizes, except that it signs and verifies
 * with MD5WithRSA.
 */
package cn.jalrivia.crypt.asymmetric;

@SuppressWarnings(value = "unused")
public class MD5WithRSA extends SHA1WithRSA implements IAsymmetricEncryptor {

    @Override
    protected String getSignType() {
        return "MD5WithRSA";
    }

}
