package cn.jalrivia.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 币种/货币 字段标识
 * @note 标识@CurrencyMethod，由子类实现，值结构如：CURRENCY^7^6,    CURRENCY^USD^888 或 CURRENCY^USD, 表示USD币种翻译使用7表示美金<br>
 *       方法使用时命名：getCurrency  <br>
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CurrencyMethod {
}
