package cn.jalrivia.core.constant;

/**
 * http响应码 接口
 */
public interface IResponseCode {
    /**
     * http响应码
     * @return 响应码
     */
    int getCode();

    /**
     * http响应码描述
     * @return 响应码描述
     */
    String getDesc();

    /**
     * http响应码
     * @return 响应码
     */
    default String getCodeStr() {
        return getCode()+"";
    }
}
