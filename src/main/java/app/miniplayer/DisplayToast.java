/*
 * A PlayerState2 value carrying one resource id with value semantics: equality and hash code
 * depend only on resId. Two instances built from the same id compare equal, and toString wraps the
 * id in "DisplayToast(resId=" and ")".
 */
package app.miniplayer;

import app.util.StringFormatter;

public final class DisplayToast implements PlayerState2 {
    public final int resId;

    public DisplayToast(int resId) {
        this.resId = resId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayToast)) {
            return false;
        }
        return this.resId == ((DisplayToast) obj).resId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.resId);
    }

    @Override
    public final String toString() {
        return StringFormatter.appendAndToString(new StringBuilder("DisplayToast(resId="), this.resId, ")");
    }
}
