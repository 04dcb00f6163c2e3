/*
 * Serializable response base whose two constructors pass straight through to RpcResponse, one of
 * them forwarding a status code and a description.
 */
package cn.jalrivia.core.rpc;

import java.io.Serializable;

/**
 * Dubbo调用的结果基类
 */
public class DubboResponse extends RpcResponse implements Serializable {
    private static final long serialVersionUID = 6028835192473752657L;

    public DubboResponse() {
    }

    public DubboResponse(int code, String desc) {
        super(code, desc);
    }

}
