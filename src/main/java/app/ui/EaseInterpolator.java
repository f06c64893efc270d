/*
 * Maps animation progress through a cubic curve fixed at 0 and 1, which starts fast; setting
 * reversed mirrors it to start slow.
 */
package app.ui;

import android.view.animation.Interpolator;

public class EaseInterpolator implements Interpolator {
	
	public boolean reversed = false;
	
	public EaseInterpolator() {
		this.reversed = false;
	}

	
	
	@Override
	public float getInterpolation(float t) {
		
		if (!reversed) {
			return (3.1f * t * t - 6.9f * t + 4.8f) * t;
		} else {
			t = 1 - t;
			return 1 - (3.1f * t * t - 6.9f * t + 4.8f) * t;
		}
	}

}
