/*
 * Decides whether a path or URL names a video by looking up its extension in a fixed set of
 * lowercase video extensions.
 */
package com.renlania.jz.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 按文件扩展名判断媒体类型
 */
public class MediaFile {

    private static final Set<String> VIDEO_TYPES = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "3gp", "3gpp", "3g2", "avi", "mkv", "mov", "wmv", "flv", "webm",
            "ts", "mpg", "mpeg", "rm", "rmvb", "asf"));

    /**
     * 路径（可带 ?query 或 #fragment）的扩展名是视频时为 true，不区分大小写；null 或无扩展名为 false
     */
    public static boolean isVideoFileType(String path) {
        if (path == null) {
            return false;
        }
        int cut = path.length();
        int q = path.indexOf('?');
        if (q >= 0) cut = q;
        int h = path.indexOf('#');
        if (h >= 0 && h < cut) cut = h;
        // Cutting at the first '?' or '#' drops the query and fragment, so "a/b.MP4?x=1.jpg" is
        // checked as "a/b.MP4" and matches mp4.
        String p = path.substring(0, cut);
        int dot = p.lastIndexOf('.');
        // A dot before the last slash belongs to a directory name, as in "dir.v/file", so such
        // paths count as having no extension.
        if (dot < 0 || dot < p.lastIndexOf('/')) {
            return false;
        }
        // Locale.ROOT keeps lowercasing independent of the device language. A trailing dot gives
        // an empty extension, which is not in the set.
        return VIDEO_TYPES.contains(p.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
