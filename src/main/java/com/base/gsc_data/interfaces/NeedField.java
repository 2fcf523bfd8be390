/*
 * Kept at runtime so reflection can read each field's isNeed level when checking required values.
 */
package com.base.gsc_data.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 必填字段（CommonTools.checkIntegrity）：1 不能为 null，2 不能为 null 或空
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NeedField {
    int isNeed();
}
