// Stand-in for OkGo (not served by any registry): only the cache mode this app passes.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT
}
