/*
 * Robolectric tests of the terms screen shown by DemoActivity. One checks that the agree button
 * stores k76 as true, finishes the screen and relaunches the app through the package's launch
 * intent. The other follows the terms link into ShowTermsAndCondition and checks that the
 * for_policy extra swaps the terms text for the privacy policy text in the same TextView.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsScreenTest {

    @Test
    public void agreeStoresConsentAndRestartsTheApp() {
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        // Before any click k76 reads false, so the later true can only come from the agree click.
        assertFalse(PreferenceStore.getBoolean(activity, "k76", false));

        activity.findViewById(R.id.agree_id).performClick();

        assertTrue(PreferenceStore.getBoolean(activity, "k76", false));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // Only the components are compared, so this holds whatever flags or extras the restart
        // intent carries.
        assertEquals(launch.getComponent(), next.getComponent());
    }

    @Test
    public void termsLinkOpensTermsAndPolicyExtraOpensPolicy() {
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        activity.findViewById(R.id.terms_and_condition1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowTermsAndCondition.class.getName(), next.getComponent().getClassName());

        ShowTermsAndCondition terms = Robolectric.buildActivity(ShowTermsAndCondition.class, next).setup().get();
        assertEquals(terms.getString(R.string.terms_text), ((TextView) terms.findViewById(R.id.terms_text)).getText().toString());

        // A copy of the started intent with for_policy set to true, so the same screen class is
        // checked in its second mode.
        ShowTermsAndCondition policy = Robolectric.buildActivity(ShowTermsAndCondition.class,
                new Intent(next).putExtra("for_policy", true)).setup().get();
        assertEquals(policy.getString(R.string.privacy_policy_text), ((TextView) policy.findViewById(R.id.terms_text)).getText().toString());
    }
}
