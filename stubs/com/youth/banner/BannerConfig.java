/* Stand-in for the youth banner 1.4 library (not served): the members that this app calls. */
package com.youth.banner;

public class BannerConfig {
    public static final int CENTER = 6;
}
