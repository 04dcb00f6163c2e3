/*
 * Writes a MySQL CREATE TABLE statement to a temp file and checks three generators that build on
 * one another. The first gives field declarations, the second the same fields plus getters and
 * setters, and the third a whole class wrapping that output. Column types map to Java wrapper
 * types, snake_case names become camelCase, COMMENT text becomes a Javadoc line, and key lines
 * produce no fields.
 */
package cn.jalrivia.library;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JavaFieldBuilder3Test {

    @Test
    void buildsFieldsAccessorsAndClass(@TempDir Path dir) throws Exception {
        File sql = Files.write(dir.resolve("t.sql"), Arrays.asList(
            "CREATE TABLE `t_user` (",
            "  `id` bigint(20) NOT NULL AUTO_INCREMENT,",
            "  `user_name` varchar(64) NOT NULL DEFAULT '' COMMENT '用户名',",
            "  `balance` decimal(10,2) DEFAULT NULL COMMENT '余额',",
            "  `created_at` datetime DEFAULT NULL,",
            "  `age` int(11) DEFAULT NULL,",
            "  PRIMARY KEY (`id`),",
            "  KEY `idx_name` (`user_name`)",
            ") ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='用户';")).toFile();
        String fields = new JavaFieldBuilder().parseFile(sql);
        // bigint maps to Long, varchar to String, decimal to BigDecimal, datetime to Date and int
        // to Integer; columns without COMMENT get no doc line.
        assertEquals("    private Long id;\n"
            + "    /** 用户名 */\n    private String userName;\n"
            + "    /** 余额 */\n    private BigDecimal balance;\n"
            + "    private Date createdAt;\n"
            + "    private Integer age;\n", fields);
        String accessors = new JavaFieldBuilder2().parseFile(sql);
        // The accessor output must begin with exactly the field output above, with getters and
        // setters after it.
        assertTrue(accessors.startsWith(fields));
        assertTrue(accessors.contains("public String getUserName() {\n        return userName;\n    }"));
        assertTrue(accessors.contains("public void setAge(Integer age) {\n        this.age = age;\n    }"));
        String clazz = new JavaFieldBuilder3().parseFile2(sql);
        // The class name comes from the table name, so t_user becomes TUser.
        assertTrue(clazz.contains("public class TUser implements Serializable {\n\n" + accessors + "}\n"), clazz);
    }
}
