/*
 * Wraps the fields and accessors in a complete class named after the table in UpperCamel. Imports
 * for Serializable, BigDecimal and Date come before it.
 */
package cn.jalrivia.library;

import com.google.common.base.CaseFormat;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 由建表语句生成完整的类：类名为表名的大驼峰，含字段、getter和setter
 */
public class JavaFieldBuilder3 extends JavaFieldBuilder2 {

    private static final Pattern TABLE = Pattern.compile("CREATE\\s+TABLE\\s+(?:IF\\s+NOT\\s+EXISTS\\s+)?`?(\\w+)`?", Pattern.CASE_INSENSITIVE);

    public String parseFile2(File file) {
        List<String> lines = readLines(file);
        // The lines are joined again so the table name is found even when the CREATE TABLE text
        // spans several lines; find takes the first match.
        Matcher m = TABLE.matcher(String.join("\n", lines));
        // For example, t_user_info becomes TUserInfo; with no match, the class is named Table.
        String table = m.find() ? CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL, m.group(1).toLowerCase()) : "Table";
        // build dispatches to the JavaFieldBuilder2 override, so getters and setters are included.
        return "import java.io.Serializable;\nimport java.math.BigDecimal;\nimport java.util.Date;\n\n"
            + "public class " + table + " implements Serializable {\n\n" + build(columns(lines)) + "}\n";
    }
}
