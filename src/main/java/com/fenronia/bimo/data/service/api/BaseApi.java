package com.fenronia.bimo.data.service.api;

/**
 * 数据仓库: the common type of the repositories ActivityScopedRegistry holds per Activity.
 */
public interface BaseApi {
}
