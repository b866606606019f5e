/*
 * Stand-in for Google Play services' advertising id client (an ad service, not rebuilt): it
 * answers the zeroed id that a device gives when ad tracking is limited.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info();
    }

    public static class Info {
        public String getId() {
            return "00000000-0000-0000-0000-000000000000";
        }
    }
}
