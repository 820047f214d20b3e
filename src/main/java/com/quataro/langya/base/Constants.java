package com.quataro.langya.base;

/**
 * Keys shared by the socket commands, the cached counters and the saved filters.
 */
public class Constants {
    /** Socket commands, also the keys of their unread counters. */
    public static final String FANS = "fans";
    public static final String COMMENT = "comment";
    public static final String PRAISE = "praise";
    public static final String SYSTEM_NOTIFI = "system_notifi";
    public static final String RED_PHOTO = "red_photo";

    /** Ids of the customer service accounts. */
    public static final String Customer_Service_Id = "1";
    public static final String Customer_Service_withdrawId = "2";

    /** Preference keys. */
    public static final String CITY = "city";
    public static final String LOCATION_CITY = "location_city";
    public static final String FLITER_GENDER = "fliter_gender";
    public static final String FLITER_LINE = "fliter_line";
    public static final String FLITER_CITY = "fliter_city";
}
