package cn.jalrivia.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 币种/货币 字段标识
 * @note 标识@CurrencyField的String类型字段上，值结构如：CURRENCY^7^6,    CURRENCY^USD^888 或 CURRENCY^USD, 表示USD币种，7表示美金<br>
 *       字段使用时命名：字段名_curr <br>
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CurrencyField {
}
