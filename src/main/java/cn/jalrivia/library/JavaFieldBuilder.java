/*
 * Generates Java field declarations from a MySQL CREATE TABLE file. parseFile reads the lines as
 * UTF-8. columns matches each line against the column pattern and turns it into {type, camelCase
 * name, comment}. build prints one private field per column, with a Javadoc line when a comment
 * exists. Lines that do not match, such as keys or the CREATE line itself, are skipped, and
 * subclasses override the protected steps.
 */
package cn.jalrivia.library;

import com.google.common.base.CaseFormat;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 由MySQL建表语句生成Java字段：每列一个字段，有COMMENT时带注释
 */
public class JavaFieldBuilder {

    /**
     * 列定义行：`col_name` type ... [COMMENT 'text']
     */
    private static final Pattern COLUMN = Pattern.compile("^\\s*`(\\w+)`\\s+(\\w+).*?(?:\\bCOMMENT\\s+'([^']*)')?\\s*,?\\s*$", Pattern.CASE_INSENSITIVE);

    public String parseFile(File file) {
        return build(columns(readLines(file)));
    }

    /**
     * @param columns 每列 {Java类型, 字段名, 注释}
     */
    protected String build(List<String[]> columns) {
        StringBuilder sb = new StringBuilder();
        for (String[] c : columns) {
            // c[2] is null when no COMMENT clause matched. An empty COMMENT '' gives "" and still
            // produces an empty Javadoc line.
            if (c[2] != null) {
                sb.append("    /** ").append(c[2]).append(" */\n");
            }
            // A column `user_name` varchar(32) COMMENT 'name' produces a name Javadoc line
            // followed by private String userName;.
            sb.append("    private ").append(c[0]).append(' ').append(c[1]).append(";\n");
        }
        return sb.toString();
    }

    protected List<String> readLines(File file) {
        try {
            return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Read failures are rethrown unchecked, so parseFile needs no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    protected List<String[]> columns(List<String> lines) {
        List<String[]> columns = new ArrayList<>();
        for (String line : lines) {
            Matcher m = COLUMN.matcher(line);
            // matches needs the whole line to fit the pattern: a backquoted name, a type word,
            // anything after that, and an optional trailing comma.
            if (m.matches()) {
                // The name is lower-cased before the underscore-to-camel step, so USER_ID and
                // user_id both become userId. Group 2 is only the leading word of the type, so
                // decimal(10,2) arrives here as decimal.
                columns.add(new String[]{javaType(m.group(2)), CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, m.group(1).toLowerCase()), m.group(3)});
            }
        }
        return columns;
    }

    protected String javaType(String sqlType) {
        // toLowerCase makes the match case-insensitive. Any type not listed, such as varchar, text
        // or char, falls through to String. BigDecimal and Date need imports in the generated
        // source.
        switch (sqlType.toLowerCase()) {
            case "tinyint":
            case "smallint":
            case "mediumint":
            case "int":
            case "integer":
                return "Integer";
            case "bigint":
                return "Long";
            case "decimal":
            case "numeric":
                return "BigDecimal";
            case "float":
                return "Float";
            case "double":
                return "Double";
            case "date":
            case "datetime":
            case "timestamp":
            case "time":
                return "Date";
            case "bit":
            case "boolean":
                return "Boolean";
            default:
                return "String";
        }
    }
}
