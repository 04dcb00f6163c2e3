/*
 * Serializable base for RPC requests that holds a serial number, the caller's appId and a
 * signature, plus one shared list of field names to exclude.
 */
package cn.jalrivia.core.rpc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RpcRequest implements Serializable {
    private static final long serialVersionUID = -1306374135470794583L;

    // 排除的字段
    public static List<String> EXCEPT_FIELDS = new ArrayList<String>() {
        // The anonymous ArrayList subclass is itself Serializable, so it gets its own
        // serialVersionUID.
        private static final long serialVersionUID = -7279483466922026379L;

        {
            // Lists this class's three RPC metadata fields along with bigger and exceptFields; the
            // list is public, static and mutable, so an add or remove by any caller is seen by
            // every user.
            add("rpcSerial");
            add("rpcAppId");
            add("rpcSignature");
            add("bigger");
            add("exceptFields");
        }
    };

    // rpc序列号
    private String rpcSerial;
    // 调用方的appId
    private String rpcAppId;
    /**
     * Only stored here; this class neither computes nor checks the signature.
     */
    private String rpcSignature;

    public String getRpcSerial() {
        return rpcSerial;
    }

    public void setRpcSerial(String rpcSerial) {
        this.rpcSerial = rpcSerial;
    }

    public String getRpcAppId() {
        return rpcAppId;
    }

    public void setRpcAppId(String rpcAppId) {
        this.rpcAppId = rpcAppId;
    }

    public String getRpcSignature() {
        return rpcSignature;
    }

    public void setRpcSignature(String rpcSignature) {
        this.rpcSignature = rpcSignature;
    }
}
