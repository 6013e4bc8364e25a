package com.bribelor.ttqg.base;

import java.io.Serializable;

/**
 * 可序列化数据对象的标记接口。
 */
public interface Protectable extends Serializable {
}
