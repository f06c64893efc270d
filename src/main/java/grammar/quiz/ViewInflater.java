package grammar.quiz;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {

    public static View inflate2(ViewGroup parent, int resId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(resId, root, attachToRoot);
    }

    /** Inflates a layout for a list row (the name the adapters call). */
    public static View inflate(ViewGroup parent, int resId, ViewGroup root, boolean attachToRoot) {
        return inflate2(parent, resId, root, attachToRoot);
    }
}
