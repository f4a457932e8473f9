// Stand-in for the GSYVideoPlayer library (not served here): the proxy cache choice (no cache here).
package com.shuyu.gsyvideoplayer.cache;

public class ProxyCacheManager {
}
