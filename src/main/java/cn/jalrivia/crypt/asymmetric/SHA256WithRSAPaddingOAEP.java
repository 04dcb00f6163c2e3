package cn.jalrivia.crypt.asymmetric;

@SuppressWarnings(value = "unused")
public class SHA256WithRSAPaddingOAEP extends SHA256WithRSA {

    @Override
    protected String getAsymmetricCipherAlgorithm() {
        return "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";
    }

}
