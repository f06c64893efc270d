package ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.ads.admob.TemplateView;
import com.solrivo.android.main.utility.Util;

/**
 * Loads a native ad into a screen's ad container (R.id.templateContainer) and shows it
 * in a TemplateView. The container stays hidden while there is no ad: when the load
 * ends without one (no fill) and when the ads-free purchase is stored.
 */
public class TemplateAdManager {

    static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    private final Context context;
    private final String adUnitId;
    private final ViewGroup container;
    private NativeAd nativeAd;
    private boolean loading;

    public TemplateAdManager(Context context, String placementId, ViewGroup container) {
        this(context, placementId, AD_UNIT_ID, container);
    }

    /**
     * @param placementId the Facebook placement of the mediation, not used here
     */
    public TemplateAdManager(Context context, String placementId, String adUnitId, ViewGroup container) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.container = container;
        load();
    }

    public void load() {
        if (container == null) {
            return;
        }
        if (Util.isAdFree(context)) {
            container.setVisibility(View.GONE);
            return;
        }
        if (loading || nativeAd != null) {
            return;
        }
        loading = true;
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        loading = false;
                        show(ad);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        loading = false;
                        container.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(Util.buildAdRequest(context));
    }

    private void show(NativeAd ad) {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = ad;
        TemplateView template = (TemplateView) LayoutInflater.from(context)
                .inflate(R.layout.native_template, container, false);
        template.populateNativeAd(ad);
        container.removeAllViews();
        container.addView(template);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Loads again when the screen comes back without an ad.
     */
    public void resume() {
        load();
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
