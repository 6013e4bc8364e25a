package com.bribelor.common.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 网络模块标记
 */

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface NetModule {
}
