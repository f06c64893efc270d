/*
 * Holds a builder whose build returns a new NativeAdStyle with no settings.
 */
package com.solrivo.android.main.ads.admob;

public class NativeAdStyle {

    public static class Builder {

        private NativeAdStyle style;

        public Builder() {
            style = new NativeAdStyle();
        }

        public NativeAdStyle build() {
            return style;
        }
    }
}
