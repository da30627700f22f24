package com.lzy.okgo.cache;

/**
 * Stand-in for OkGo (not served by any registry): only the cache mode this app passes.
 */
public enum CacheMode {
    DEFAULT
}
