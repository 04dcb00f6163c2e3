package cn.jalrivia.io.json;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * {@link MaskDataConfig} masked json config
 *
 * @param <T> the type of data
 */
public class MaskDataConfig<T> {
    /**
     * Default names for the pretty constructor. Keys are matched exactly, and the repeated entry
     * collapses in the set.
     */
    private final static Set<String> MASK_FIELDS = new HashSet<>(Arrays.asList(
            "password",
            "loginPassword",
            "pwd",
            "loginPwd",
            "loginPwdArr",
            "loginPwdOld",
            "loginPassword",
            "secret",
            "token",
            "tokens",
            "tokenArr",
            "accessToken",
            "pkgToken",
            "appKey",
            "lastAppKey",
            "rsa2PriKey",
            "rsa2PubKey"));
    // data object which need be masked
    private final T data;
    // fields which need be masked
    private final Set<String> maskFields;
    // mask to what
    private final byte type;
    // pretty print or not
    private final boolean pretty;

    /**
     * @param data       data object which need be masked
     * @param fields     fields which need be masked
     * @param maskOption mask to what
     */
    public MaskDataConfig(T data, Set<String> fields, byte maskOption) {
        this.data = data;
        // The caller's set is kept as given, so later changes to it alter which fields this config
        // masks.
        this.maskFields = fields;
        this.type = maskOption;
        this.pretty = false;
    }

    /**
     * @param data       data object which need be masked
     * @param fields     fields which need be masked
     * @param maskOption mask to what
     */
    public MaskDataConfig(T data, List<String> fields, byte maskOption) {
        this.data = data;
        // The list is copied into a new set, so duplicates collapse and later list changes have no
        // effect.
        this.maskFields = new HashSet<>(fields);
        this.type = maskOption;
        this.pretty = false;
    }

    /**
     * @param data       data object which need be masked
     * @param fields     fields which need be masked
     */
    public MaskDataConfig(T data, List<String> fields) {
        this.data = data;
        this.maskFields = new HashSet<>(fields);
        // Type 0 makes MaskJacksonSerializer replace each matched value with six stars.
        this.type = 0;
        this.pretty = false;
    }

    public MaskDataConfig(T data, boolean isPretty) {
        this.data = data;
        this.pretty = isPretty;
        // Every instance from this constructor shares the one static set, so mutating it through
        // getMaskFields changes the defaults for all of them.
        this.maskFields = MASK_FIELDS;
        this.type = 0;
    }

    public T getData() {
        return data;
    }

    public Set<String> getMaskFields() {
        return maskFields;
    }

    public byte getType() {
        return type;
    }

    public boolean isPretty() {
        return pretty;
    }
}
