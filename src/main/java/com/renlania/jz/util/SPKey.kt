/*
 * Holds the key strings passed to SPUtils. The CURRENT_* keys hold the latest fix, while LAT, LON
 * and the CITY_* keys hold the city chosen when MyLocationUtil runs with save set.
 */
package com.renlania.jz.util

object SPKey {
    const val IS_GUIDE = "is_guide"
    const val CURRENT_LAT = "current_lat"
    const val CURRENT_LON = "current_lon"
    const val CURRENT_LOCATION = "current_location"
    const val LAT = "lat"
    /**
     * The stored key text is "lng", not "lon", so existing data lives under that name.
     */
    const val LON = "lng"
    const val CITY_CODE = "city_code"
    const val CITY_NAME = "city_name"
    const val IS_SHOW_DETAIL = "is_show_detail_message"
    const val CITY_HISTORY = "city_history"
    const val POLICY_FLAG = "policy_flag"
    const val SEARCH_HOME_HISTORY = "search_home_history"
    const val SEARCH_USER_HISTORY = "search_user_history"
    const val SEARCH_DYNAMIC_HISTORY = "search_dynamic_history"
    const val ADVERT_URL = "advert_url"
    const val SEARCH_HISTORY = "search_history"
    const val CACHE_USERS = "cache_users"

}
