/*
 * Converts objects to XML and XML back to objects with XStream. A lazily built singleton holds two
 * writers and a per-class lookup of readers: one writer emits text as is, the other wraps text in
 * CDATA sections. Both writers render dates in GMT+8 and read annotations on demand. Reading uses
 * a DomDriver XStream that permits only the target class and its declared member classes. A call
 * with a getter converter or alias builds a new, unshared instance so the shared writers stay
 * unchanged.
 */
package cn.jalrivia.util;

import cn.jalrivia.library.Log;
import cn.jalrivia.pbase.core.CacheComputable;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.DateConverter;
import com.thoughtworks.xstream.converters.javabean.JavaBeanConverter;
import com.thoughtworks.xstream.core.util.QuickWriter;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.io.naming.NoNameCoder;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.PrettyPrintWriter;
import com.thoughtworks.xstream.io.xml.XppDriver;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@Deprecated
public class XstreamUtil {

	private transient XStream xstream;

	private transient XStream xstreamCDATA;

	private transient XStreamUnMarshal xStreamUnMarshalCache;

	private XstreamUtil() {
		Log.debug("--XStreamUtil singleton init...");
		initXStream();
		xStreamUnMarshalCache = new XStreamUnMarshal();
	}

	@SuppressWarnings("rawtypes")
	private void initXStream() {
		this.xstream = new XStream(new XppDriver(new NoNameCoder()));
		after(xstream);
		
		this.xstreamCDATA = new XStream(new XppDriver(new NoNameCoder()) {
			@Override
			public HierarchicalStreamWriter createWriter(Writer out) {
				return new PrettyPrintWriter(out) {
					@Override
					public void startNode(String name, @SuppressWarnings("rawtypes") Class clazz) {
						super.startNode(name, clazz);
					}

					@Override
					public String encodeNode(String name) {
						// Returns element names unchanged, so no name coding is applied when
						// writing.
						return name;
					}

					@Override
					protected void writeText(QuickWriter writer, String text) {
						writer.write("<![CDATA[");
						// "]]>" in the text is split over two CDATA sections, which would end early.
						writer.write(text.replace("]]>", "]]]]><![CDATA[>"));
						writer.write("]]>");
					}
				};
			}
		});
		after(xstreamCDATA);
	}
	
	private void after(XStream xstream) {
		// Dates are written and read in the GMT+8 zone, whatever the JVM default is.
		xstream.registerConverter(new DateConverter(TimeZone.getTimeZone("GMT+8")),
				XStream.PRIORITY_NORMAL);
		xstream.autodetectAnnotations(true);
		// Aliasing the class system attribute to null keeps it out of the output.
		xstream.aliasSystemAttribute(null, "class");
	}
	
	private XStream initXStreamUnmarshal() {
		XStream xstreamUnmarshal = new XStream(new DomDriver());
		// Default security denies types, so only the types allowed later in compute can be read.
		XStream.setupDefaultSecurity(xstreamUnmarshal);
		// Elements with no matching field are skipped instead of failing the read.
		xstreamUnmarshal.ignoreUnknownElements();
		return xstreamUnmarshal;
	}

	private static class LazyHolder {
		/**
		 * Built on the first getInstance call, through class initialisation of the holder.
		 */
		private static XstreamUtil INSTANCE = new XstreamUtil();
	}
	
	public static XstreamUtil getInstance() {
		return LazyHolder.INSTANCE;
	}
	
	public static <T extends Object> T fromXML(String xml, Class<T> clazz) {
		// The XStream for clazz comes from XStreamUnMarshal.compute, keyed by the class.
		return (T) getInstance().xStreamUnMarshalCache.run(clazz).fromXML(xml);
	}

	private class XStreamUnMarshal extends CacheComputable<Class<?>, XStream> {

		@Override
		public XStream compute(Class<?> clazz) {
			Log.getLogger().debug("--XStreamUtil unMarshal cache init <{}>...", clazz.getName());
			XStream xstream = getInstance().initXStreamUnmarshal();
			// Only clazz and its direct member classes are allowed, so other types it refers to
			// are denied.
			xstream.allowTypes(withDeclaredClasses(clazz));
			xstream.processAnnotations(clazz);
			return xstream;
		}
	}

	public static String toXml(Object o) {
		// Defaults to no CDATA, pretty output and no alias.
		return toXml(o, false);
	}

	public static String toXml(Object o, boolean needCDATA) {
		return toXml(o, needCDATA, true, null, false);
	}
	
	public static String toXml(Object o, String clazzAlias) {
		// With an alias the output is compacted, not pretty.
		return toXml(o, false, false, clazzAlias, false);
	}
	
	public static String toXml(Object o, boolean needCDATA, boolean pretty, String clazzAlias) {
		return toXml(o, needCDATA, pretty, clazzAlias, false);
	}

	public static String toXml(Object o, boolean needCDATA, String clazzAlias) {
		return toXml(o, needCDATA, false, clazzAlias, false);
	}
	
	public static String toXml(Object o, boolean needCDATA, boolean pretty, String clazzAlias, boolean getter) {
		// A getter converter or an alias goes on new XStream instances, which stay unshared.
		XstreamUtil util = getter || StringUtil.isNotEmpty(clazzAlias) ? new XstreamUtil() : getInstance();
		return toXml(needCDATA ? util.xstreamCDATA : util.xstream, o, pretty, clazzAlias, getter);
	}
	
	private static String toXml(XStream xstream, Object o, boolean pretty, String clazzAlias, boolean getter) {
		if (getter) {
			// At very low priority, the getter converter only takes types no other converter
			// handles.
			xstream.registerConverter(new JavaBeanConverter(xstream.getMapper()),
					XStream.PRIORITY_VERY_LOW);
		}
		if (StringUtil.isNotEmpty(clazzAlias)) {
			xstream.alias(clazzAlias, o.getClass());
		}
		// Compact output removes whitespace between tags, so "<a>\n  <b>" becomes "<a><b>".
		return pretty ? xstream.toXML(o) : xstream.toXML(o).replaceAll(">\\s+<", "><");
	}

	private static Class[] withDeclaredClasses(Class<?> clazz) {
		List<Class<?>> list = new ArrayList<Class<?>>() {
			{
				add(clazz);
				// Only directly declared classes are added, not classes nested inside them.
				for (Class<?> s : clazz.getDeclaredClasses()) {
					add(s);
				}
			}

			private static final long serialVersionUID = 6042388860779880244L;
		};
		return list.toArray(new Class[list.size()]);
	}

}
