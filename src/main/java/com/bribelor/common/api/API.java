package com.bribelor.common.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记请求接口
 */

@Retention(RetentionPolicy.SOURCE) // @Retention 注解的生命周期
@Target({ElementType.METHOD}) //@Target 可以看出自定义注解的使用范围，METHOD 表示可用于方法上
public @interface API {
}
