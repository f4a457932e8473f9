// Stand-in for the GSYVideoPlayer library (not served here): the system decoder choice (no decoder here).
package com.shuyu.gsyvideoplayer.player;

public class SystemPlayerManager {
}
