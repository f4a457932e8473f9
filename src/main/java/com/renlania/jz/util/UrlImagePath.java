/*
 * Caches the two image base URLs that ApiAddress returns for the flags false and true. Both are
 * resolved once, when the class is first loaded, and exposed through getters.
 */
package com.renlania.jz.util;

import com.renlania.jz.httpUtils.url.ApiAddress;

public class UrlImagePath {

    public static  final String url_image = ApiAddress.getImageUrl(false);
    private static final  String url_image_water = ApiAddress.getImageUrl(true);

    public static String getUrl_image() {
        return url_image;
    }

    public static String getUrl_image_water() {
        return url_image_water;
    }
}
