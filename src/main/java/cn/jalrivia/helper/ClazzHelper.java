/*
 * Turns an object into a key-value map, either by copying a Map's entries or by reading every
 * non-static, non-synthetic field through Spring reflection. A second pass filters, renames and
 * optionally sorts the entries. getSortedFieldsVal joins the resulting map into a k=v&k=v string
 * for signing.
 */
package cn.jalrivia.helper;

import cn.jalrivia.annotation.ExceptField;

import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.util.ReflectionUtils;

/**
 * 类反射工具：把对象的字段转为Map，用于签名和请求参数
 */
public class ClazzHelper {

	/**
	 * 对象的非静态字段（含父类）转为 字段名-值，保留null；Map则复制其内容
	 * 
	 * @param obj
	 * @return
	 */
	public static Map<Object, Object> KV(Object obj) {
		return KV(obj, null, null, false, false);
	}

	/**
	 * @param obj
	 * @param excepts 排除的字段，另外标注了@ExceptField的字段也排除
	 * @param replaceMap 对应的key替换成新的
	 * @param sort 是否按key排序
	 * @param ignoreEmpty 是否忽略null和空字符串
	 * @return
	 */
	public static Map<Object, Object> KV(Object obj, List<?> excepts, Map<?, ?> replaceMap, boolean sort, boolean ignoreEmpty) {
		// Raw entries are gathered first, in declaration or map order, so that filtering and
		// renaming can run as a separate pass.
		Map<Object, Object> src = new LinkedHashMap<>();
		if (obj instanceof Map) {
			src.putAll((Map<?, ?>) obj);
		} else if (obj != null) {
			// doWithFields visits the class and then its superclasses, so putIfAbsent keeps the
			// subclass value when a parent declares a field with the same name.
			ReflectionUtils.doWithFields(obj.getClass(), f -> {
				ReflectionUtils.makeAccessible(f);
				src.putIfAbsent(f.getName(), f.get(obj));
			}, f -> !Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && !f.isAnnotationPresent(ExceptField.class));
		}
		// TreeMap sorts by the keys' natural order, so with sort on, all keys must be mutually
		// comparable, for example all Strings.
		Map<Object, Object> map = sort ? new TreeMap<>() : new LinkedHashMap<>();
		for (Map.Entry<Object, Object> e : src.entrySet()) {
			Object key = e.getKey();
			Object value = e.getValue();
			// excepts is matched against the original key, before any renaming. ignoreEmpty drops
			// only null and the empty String, not blank strings.
			if ((excepts != null && excepts.contains(key)) || (ignoreEmpty && (value == null || "".equals(value)))) {
				continue;
			}
			// Renaming runs after filtering. If a new key equals another existing key, the entry
			// written later overwrites the earlier one.
			map.put(replaceMap != null && replaceMap.containsKey(key) ? replaceMap.get(key) : key, value);
		}
		return map;
	}

	/**
	 * 排序后的 k1=v1&k2=v2...
	 * 
	 * @param obj
	 * @param excepts
	 * @param replaceMap
	 * @param ignoreEmpty
	 * @return
	 */
	public static String getSortedFieldsVal(Object obj, List<String> excepts, Map<String, String> replaceMap, boolean ignoreEmpty) {
		// Null values print as "null". A Child with id "1", name null and empty "" gives
		// empty=&id=1&name=null when ignoreEmpty is false.
		return KV(obj, excepts, replaceMap, true, ignoreEmpty).entrySet().stream()
				.map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
	}

}
