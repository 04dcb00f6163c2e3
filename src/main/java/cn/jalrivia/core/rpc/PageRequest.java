/*
 * Paging request that adds an offset window, a flag asking for a total count, a slot to hold that
 * count and a field-selection string to the caller fields inherited from RpcRequest. Every field
 * is plain mutable state, and the setters store values as given with no range checks.
 */
package cn.jalrivia.core.rpc;

/**
 * 自定义Dubbo分页请求的入参对象
 */
public class PageRequest extends DubboRequest {
    private static final long serialVersionUID = -3074871854374694311L;

    // 需要返回总条数
    private boolean needCount;
    // 返回需要的总条数
    private long totalCount;
    // 分页的start
    private long offsetStart;
    // 分页的end
    private long offsetEnd;
    // 需要输出的字段
    private String selectFields = " * ";


    public long getOffsetStart() {
        return offsetStart;
    }

    public void setOffsetStart(long offsetStart) {
        this.offsetStart = offsetStart;
    }

    public long getOffsetEnd() {
        return offsetEnd;
    }

    public void setOffsetEnd(long offsetEnd) {
        this.offsetEnd = offsetEnd;
    }

    /**
     * Sets both window bounds in one call, the same as calling setOffsetStart and then
     * setOffsetEnd.
     */
    public void setOffset(long offsetStart, long offsetEnd) {
        this.offsetStart = offsetStart;
        this.offsetEnd = offsetEnd;
    }

    public boolean isNeedCount() {
        return needCount;
    }

    public void setNeedCount(boolean needCount) {
        this.needCount = needCount;
    }

    /**
     * Shorthand for setNeedCount(true); the flag can only be cleared again through
     * setNeedCount(false).
     */
    public void needCount() {
        this.needCount = true;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Defaults to the literal " * ", with its surrounding spaces, until a caller replaces it.
     */
    public String getSelectFields() {
        return selectFields;
    }

    public void setSelectFields(String selectFields) {
        this.selectFields = selectFields;
    }
}
