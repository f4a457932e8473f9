// Stand-in for the GSYVideoPlayer library (not served here): chooses the video cache (kept only).
package com.shuyu.gsyvideoplayer.cache;

public final class CacheFactory {

    private static Class<?> cacheManager;

    private CacheFactory() {
    }

    public static void setCacheManager(Class<?> manager) {
        cacheManager = manager;
    }
}
