/*
 * Enumerates response codes with their descriptions, and get looks up an entry by code. Several
 * entries share a code: 400_01 is used for both null and empty, 403_10 for both sign errors, and
 * 400 and 429 each appear twice. Because lookups scan in declaration order, a shared code always
 * resolves to the entry declared first.
 */
package cn.jalrivia.core.constant;

/**
 * http连接响应码枚举类
 */
public enum ResponseCodeEnum implements IResponseCode {

    SUCCESS(200, "成功"),
    INVALID_PARAM(400, "参数不合法(int,string等)"),
    /**
     * 400_01 is the int 40001; the underscore is only a digit separator, as in 100_200, which is
     * 100200.
     */
    INVALID_PARAM_NULL(400_01, "参数为null"),
    INVALID_PARAM_EMPTY(400_01, "参数为空"),
    INVALID_PARAM_LEN(400_02, "长度不合适"),
    INVALID_PARAM_MOBILE(400_03, "手机号格式不正确"),
    INVALID_PARAM_MAIL(400_04, "邮箱地址格式不正确"),
    INVALID_PARAM_CHARSET(400_05, "编码不一致(UTF-8)"),
    INVALID_PARAM_CHINESE_MESS(400_06, "可能中文乱码"),
    INVALID_PARAM_MONEY(400_07, "金额格式不正确"),
    INVALID_PARAM_DIGITS(400_08, "数字格式不正确"),
    INVALID_PARAM_CHINESE(400_09, "中文字符不正确"),
    INVALID_PARAM_ID_CARD(400_10, "身份证格式不正确"),
    INVALID_PARAM_URL(400_11, "URL地址格式不正确"),

    INVALID_FUIOU_KMP_BUSI(400_105, "该密钥不存在"),
    INVALID_FUIOU_SMS_FREQUENCY_LIMIT(400_106, "发送过于频繁，请稍后再试"),
    INVALID_FUIOU_SMS_DAILY_LIMIT(400_107, "超过日均发送次数"),


    NO_LOGIN(401_01, "未登录或登录凭证(token/session)已过期，请重新登录，谢谢"),
    INVALID_LOGIN_PASS(401_02, "账号或密码错误，请重新登录，谢谢"),
    INVALID_LOGIN_PASS_LIMIT(401_03, "账号或密码错误次数超限，请联系管理员或明天再试，谢谢"),

    INVALID_CAPTCHA(403_01, "验证码(token)错误"),
    INVALID_CAPTCHA_EXPIRE(403_02, "验证码(token)不存在或已过期，请重新获取"),
    INVALID_CAPTCHA_LIMIT(403_03, "验证码(token)已发送，请稍后再试"),

    INVALID_SIGN(403_10, "签名校验错误"),
    INVALID_SIGN_EXPIRE(403_10, "签名校验错误，已过期或本地时间有误"),
    INVALID_SIGN_SHA1(403_11, "SHA1校验错误"),
    INVALID_SIGN_SHA2(403_12, "SHA256校验错误"),
    INVALID_SIGN_SHA3(403_13, "SHA384校验错误"),
    INVALID_SIGN_SHA5(403_15, "SHA512校验错误"),
    INVALID_SIGN_RSA(403_16, "RSA校验错误"),
    INVALID_SIGN_MD5(403_17, "MD5校验错误"),
    INVALID_SIGN_HASH(403_18, "HASH校验错误"),

    ASYNC_SUCCESS(100_200, "成功，异步处理中"),


    //===================接口网关常见的等信息
    ERROR_QOS(429, "QOS限流"),
    ERROR_400(400, "参数异常"),
    ERROR_401(401, "授权异常"),
    ERROR_403(403, "拒绝访问"),
    ERROR_429(429, "QOS限流"),
    ERROR_500(500, "系统异常"),
    ERROR_502(502, "系统繁忙"),
    ERROR_504(504, "系统繁忙"),
    ERROR_503(503, "系统服务不可用");

    private int code;

    private String desc;

    ResponseCodeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * 获取响应码
     *
     * @return 响应码
     */
    @Override
    public int getCode() {
        return code;
    }

    /**
     * Enum constants are JVM-wide singletons, so setCode or setDesc changes the value for every
     * caller, and later lookups through get match the new code.
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 获取响应码描述
     *
     * @return 响应码描述
     */
    @Override
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Delegates to get and returns null when no entry has the code; for example, getDesc(999)
     * yields null.
     */
    public static String getDesc(int code) {
        ResponseCodeEnum e = get(code);
        return e == null ? null : e.getDesc();
    }

    /**
     * 根据Integer类型的响应码查找对应的枚举类
     *
     * @param code 响应码
     * @return 对应的枚举，找不到时为null
     */
    public static ResponseCodeEnum get(int code) {
        // Linear scan over values() that returns on the first equal code. So get(400) returns
        // INVALID_PARAM rather than ERROR_400, and get(40001) returns INVALID_PARAM_NULL rather
        // than INVALID_PARAM_EMPTY.
        for (ResponseCodeEnum e : ResponseCodeEnum.values()) {
            if (code == (e.getCode())) {
                return e;
            }
        }
        return null;
    }
}
