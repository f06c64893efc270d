// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry):
// com.google.ads.mediation.admob.AdMobAdapter, the key under which an AdRequest
// carries AdMob's own extras (such as max_ad_content_rating).
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
