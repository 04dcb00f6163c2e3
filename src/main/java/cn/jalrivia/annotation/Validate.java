/*
 * Declares a runtime-retained annotation for fields and methods whose elements pick the checks to
 * apply; notEmpty is on by default, every other flag is off, and length defaults to two zeros.
 */
package cn.jalrivia.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段校验
 */
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Validate {
    boolean notNull() default false;

    boolean notEmpty() default true;

    boolean mobile() default false;

    boolean email() default false;

    boolean digits() default false;

    boolean money() default false;

    boolean idCard() default false;

    boolean chinese() default false;

    boolean url() default false;

    int[] length() default {0, 0};
}
