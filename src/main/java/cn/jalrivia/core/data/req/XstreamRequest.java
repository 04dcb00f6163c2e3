package cn.jalrivia.core.data.req;

import cn.jalrivia.library.Log;
import cn.jalrivia.util.XstreamUtil;

/**
 * Xstream序列化基类
 */
public class XstreamRequest {

    public String toXml() {
        return toXml(false);
    }

    /**
     * 转换为XML
     *
     * @param needCDATA 是否添加CDATA
     * @return xml
     */
    public String toXml(boolean needCDATA) {
        return toXml(needCDATA, null);
    }

    /**
     * @param needCDATA   是否添加CDATA
     * @param clazzAlias 类名占位符 如 xml 格式  <xml>
     * @return xml
     */
    public String toXml(boolean needCDATA, String clazzAlias) {
        return XstreamUtil.toXml(this, needCDATA, false, clazzAlias, false);
    }

    /**
     * @param args args
     */
    public static void main(String[] args) {
        XstreamRequest t = new XstreamRequest();
        Log.info(t.toXml(false, ""));
    }

}
