/*
 * Adds no behavior: both constructors pass straight to TemplateAdManager, whose constructor starts
 * the first load, so creating a helper already requests an ad.
 */
package ads;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The TemplateAdManager under the name some screens use.
 */
public class TemplateAdHelper extends TemplateAdManager {

    public TemplateAdHelper(Context context, String placementId, ViewGroup container) {
        super(context, placementId, container);
    }

    public TemplateAdHelper(Context context, String placementId, String adUnitId, ViewGroup container) {
        super(context, placementId, adUnitId, container);
    }
}
