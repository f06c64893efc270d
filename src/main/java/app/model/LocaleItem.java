/*
 * Wraps a locale code, orders items by the code's display name and treats items with the same code
 * as equal.
 */
package app.model;

import androidx.annotation.NonNull;

import java.util.Locale;

public class LocaleItem implements Comparable {
    private String code;

    public LocaleItem(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    private String displayName;
    public String getDisplayName2() {
        // Computed once from the code in the default locale's language, then cached, so a later
        // change of default locale does not change the name.
        if (displayName == null) {
            displayName =  new Locale(code).getDisplayName();
        }
        return displayName;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // An argument that is not a LocaleItem fails this cast with ClassCastException.
        LocaleItem other = (LocaleItem) o;
        return getDisplayName2().compareTo(other.getDisplayName2());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;


        if (!(obj instanceof LocaleItem)) {
            return false;
        }

        // Equality uses the code while compareTo uses the display name, so two codes with the same
        // display name compare as 0 yet are not equal.
        return  ((LocaleItem)obj).code.equals(this.code);
    }

    @Override
    public int hashCode() {
        return  this.code.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return code + " - " + getDisplayName2();
    }
}
