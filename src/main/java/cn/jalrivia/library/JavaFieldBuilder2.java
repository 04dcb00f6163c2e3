/*
 * Extends the field generator so that build also emits a getter and a setter for every column,
 * reusing the parent's line parsing unchanged.
 */
package cn.jalrivia.library;

import com.google.common.base.CaseFormat;

import java.util.List;

/**
 * 在JavaFieldBuilder的字段之后，为每个字段加上getter和setter
 */
public class JavaFieldBuilder2 extends JavaFieldBuilder {

    @Override
    protected String build(List<String[]> columns) {
        // The parent's field declarations come first, and the accessors follow in the same column
        // order.
        StringBuilder sb = new StringBuilder(super.build(columns));
        for (String[] c : columns) {
            String type = c[0];
            String name = c[1];
            // For example, userName becomes UserName, which yields getUserName and setUserName.
            String upper = CaseFormat.LOWER_CAMEL.to(CaseFormat.UPPER_CAMEL, name);
            sb.append("\n    public ").append(type).append(" get").append(upper).append("() {\n")
                .append("        return ").append(name).append(";\n    }\n")
                .append("\n    public void set").append(upper).append('(').append(type).append(' ').append(name).append(") {\n")
                .append("        this.").append(name).append(" = ").append(name).append(";\n    }\n");
        }
        return sb.toString();
    }
}
