/*
 * Serializable request base that adds nothing to RpcRequest beyond its own serialVersionUID.
 */
package cn.jalrivia.core.rpc;

import java.io.Serializable;

/**
 * Dubbo调用的入参对象
 */
public class DubboRequest extends RpcRequest implements Serializable {
    private static final long serialVersionUID = 4775391683814955667L;


}
