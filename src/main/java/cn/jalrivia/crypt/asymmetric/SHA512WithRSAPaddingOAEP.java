package cn.jalrivia.crypt.asymmetric;

@SuppressWarnings(value = "unused")
public class SHA512WithRSAPaddingOAEP extends SHA512WithRSA {

    @Override
    protected String getAsymmetricCipherAlgorithm() {
        return "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";
    }

}
