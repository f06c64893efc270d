/*
 * Shows a native ad in a layout chosen by an XML attribute. The constructor inflates that layout
 * into this frame, onFinishInflate then looks up its child views, and populateNativeAd fills them
 * from a NativeAd and registers them with the NativeAdView, so populating must come after
 * inflation has finished. The secondary line depends on the ad: a positive star rating replaces it
 * with a rating bar, and otherwise it shows the advertiser or the store.
 */
package com.solrivo.android.main.ads.admob;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mobtop.android.azerbaijani.R;

public class TemplateView extends FrameLayout {
    private NativeAdStyle styles;
    private int layoutId;
    private NativeAdView adView;
    private TextView primaryView;
    private TextView secondaryView;
    private TextView bodyView;
    private RatingBar ratingBar;
    private Button ctaButton;
    private ImageView iconView;
    private MediaView mediaView;

    public TemplateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public TemplateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TemplateView, 0, 0);
        try {
            // Index 0 is the first attribute of the TemplateView styleable; without it the small
            // template layout is used. The recycle in finally frees the TypedArray even if the
            // lookup throws.
            layoutId = attributes.getResourceId(0,
                    R.layout.gnt_small_template_view);
        } finally {
            attributes.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the views to this makes them children of the frame, which the findViewById
        // lookups in onFinishInflate rely on.
        inflater.inflate(layoutId, this);
    }

    public void populateNativeAd(NativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();
        String secondaryText = store;

        adView.setCallToActionView(ctaButton);
        adView.setHeadlineView(primaryView);
        adView.setMediaView(mediaView);

        secondaryView.setVisibility(View.VISIBLE);

        // The store view is used only when the ad names a store and no advertiser; any advertiser
        // wins, and with neither the line gets empty text. For example, a store name with an empty
        // advertiser registers the store view and shows the store name.
        if (!TextUtils.isEmpty(nativeAd.getStore()) && TextUtils.isEmpty(nativeAd.getAdvertiser())) {
            adView.setStoreView(secondaryView);
        } else if (!TextUtils.isEmpty(nativeAd.getAdvertiser())) {
            adView.setAdvertiserView(secondaryView);
            secondaryText = advertiser;
        } else {
            secondaryText = "";
        }

        primaryView.setText(headline);
        ctaButton.setText(cta);

        //  set the rating view only if star rating exists
        if ((starRating != null) && (starRating > 0.0)) {
            // For example, a rating of 4.5 hides the secondary line and shows 4.5 of 5 stars,
            // while a null or 0 rating keeps the text line and hides the bar.
            secondaryView.setVisibility(View.GONE);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setMax(5);
            ratingBar.setRating(starRating.floatValue());
            adView.setStarRatingView(ratingBar);
        } else {
            secondaryView.setText(secondaryText);
            secondaryView.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.GONE);
        }

        if (icon != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(icon.getDrawable());
        } else {
            iconView.setVisibility(View.GONE);
        }

        // The body view is found by id and is null when the chosen layout has none; in that case
        // the body text is dropped.
        if (bodyView != null) {
            bodyView.setText(body);
            adView.setBodyView(bodyView);
        }

        // Called after every asset view has been assigned, so the ad view registers all of them
        // with this ad.
        adView.setNativeAd(nativeAd);
    }

    public void setStyles(NativeAdStyle styles) {
        this.styles = styles;

        invalidate();
        requestLayout();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        adView = findViewById(R.id.native_ad_view);
        primaryView = findViewById(R.id.primary);
        secondaryView = findViewById(R.id.secondary);
        bodyView = findViewById(R.id.body);
        ratingBar = findViewById(R.id.rating_bar);
        // Disabled so that the bar only displays the rating and the user cannot change it.
        ratingBar.setEnabled(false);
        ctaButton = findViewById(R.id.cta);
        iconView = findViewById(R.id.icon);
        mediaView = findViewById(R.id.media_view);
        ConstraintLayout background = findViewById(R.id.background);
    }
}
