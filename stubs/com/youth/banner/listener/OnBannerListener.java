/* Stand-in for the youth banner 1.4 library (not served): the members that this app calls. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
