/*
 * Paging response that adds the total row count and a reference back to the PageRequest it answers
 * to DubboResponse; both are plain mutable fields.
 */
package cn.jalrivia.core.rpc;

/**
 * 自定义Dubbo分页返回结果对象
 */
public class PageResponse extends DubboResponse {
    private static final long serialVersionUID = 6709969580853137809L;

    /**
     * No constructor sets this, so it stays null until setReq is called.
     */
    private PageRequest req;
    // 总条数
    private long totalCount;

    public PageResponse() {
    }

    /**
     * Code and description stay at whatever DubboResponse's no-arg constructor leaves them.
     */
    public PageResponse(long totalCount) {
        this.totalCount = totalCount;
    }

    public PageRequest getReq() {
        return req;
    }

    public void setReq(PageRequest req) {
        this.req = req;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

}
