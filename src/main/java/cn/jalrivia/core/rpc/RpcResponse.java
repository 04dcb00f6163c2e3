/*
 * Serializable base result for RPC calls that carries a numeric code and its description through
 * the IResponseCode getters. The no-argument constructor fills both from ResponseCodeEnum.SUCCESS,
 * so a bare instance reads as success.
 */
package cn.jalrivia.core.rpc;

import cn.jalrivia.core.constant.IResponseCode;
import cn.jalrivia.core.constant.ResponseCodeEnum;

import java.io.Serializable;

/**
 * RPC调用的结果基类，默认为成功
 */
public class RpcResponse implements IResponseCode, Serializable {
    /**
     * A fixed serialVersionUID keeps serialized responses readable after recompiling, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = -2516271404866429358L;

    // 响应码
    private int code;
    // 响应码描述
    private String desc;

    public RpcResponse() {
        this(ResponseCodeEnum.SUCCESS.getCode(), ResponseCodeEnum.SUCCESS.getDesc());
    }

    public RpcResponse(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDesc() {
        return desc;
    }
}
