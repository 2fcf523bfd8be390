/*
 * Kept at runtime for reflection. isParams defaults to true, so a bare @RequestParamsField marks a
 * field as sent.
 */
package com.base.gsc_data.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记作为请求参数发送的字段（CommonTools.catRequestParams / params2BodyMap）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RequestParamsField {
    boolean isParams() default true;
}
