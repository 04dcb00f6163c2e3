/*
 * Fills ${name} placeholders from a map using Spring's PropertyPlaceholderHelper.
 */
package cn.jalrivia.util;

import java.util.Map;

import org.springframework.util.PropertyPlaceholderHelper;

/**
 * 模板工具类
 */
public class TemplateUtil {

    /**
     * The null value separator means ${a:b} looks up the key "a:b" with no default. true keeps
     * unresolved placeholders as written instead of throwing.
     */
    private static final PropertyPlaceholderHelper HELPER = new PropertyPlaceholderHelper("${", "}", null, true);

    /**
     * 把${name}替换为params中name的值，找不到的保持原样
     */
    public static String renderStr(String template, Map<Object, Object> params) {
        return HELPER.replacePlaceholders(template, name -> {
            // Lookup uses the placeholder name as a String key. A null return marks that
            // placeholder as unresolved.
            Object value = params.get(name);
            return value == null ? null : value.toString();
        });
    }
}
