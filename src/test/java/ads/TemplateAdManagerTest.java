/*
 * Checks how the template ad helpers set their container's visibility: an ad that is not filled
 * hides the container only once the main looper runs, and a set "a40" flag hides it at once with
 * nothing queued to change it later.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.solrivo.android.main.utility.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemplateAdManagerTest {

    @Test
    public void noFillHidesTheContainer() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout container = new FrameLayout(context);
        // Right after construction the container is still visible, so the hiding comes from a
        // result delivered through the main looper.
        new TemplateAdManager(context, null, container);
        assertEquals(View.VISIBLE, container.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void adsFreePurchaseHidesTheContainerWithoutALoad() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.putBoolean(context, "a40", true);
        FrameLayout container = new FrameLayout(context);
        new TemplateAdHelper(context, null, container);
        assertEquals(View.GONE, container.getVisibility());
        // Making the container visible again and then idling shows that no later callback hides
        // it.
        container.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
