// Stand-in for androidx.tvprovider (not served): a channel row of the TV provider, the called members only.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract;

/**
 * Keeps a channel row as ContentValues, made by Builder or read by fromCursor, and answers only
 * from what that map holds.
 */
public final class Channel {
    private final ContentValues mValues;

    private Channel(ContentValues values) {
        mValues = values;
    }

    public long getId() {
        Long id = mValues.getAsLong(TvContract.Channels._ID);
        return id == null ? -1 : id;
    }

    public String getDisplayName() {
        return mValues.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME);
    }

    public boolean isBrowsable() {
        Integer browsable = mValues.getAsInteger(TvContract.Channels.COLUMN_BROWSABLE);
        return browsable != null && browsable == 1;
    }

    public ContentValues toContentValues() {
        return new ContentValues(mValues);
    }

    /**
     * Copies every column the cursor has, integers as longs and all other types as strings, where
     * the library reads its own fixed set of columns, each by its type.
     */
    public static Channel fromCursor(Cursor cursor) {
        ContentValues values = new ContentValues();
        for (String column : cursor.getColumnNames()) {
            int index = cursor.getColumnIndex(column);
            if (cursor.getType(index) == Cursor.FIELD_TYPE_INTEGER) values.put(column, cursor.getLong(index));
            else values.put(column, cursor.getString(index));
        }
        return new Channel(values);
    }

    public static final class Builder {
        private final ContentValues mValues = new ContentValues();

        public Builder setType(String type) {
            mValues.put(TvContract.Channels.COLUMN_TYPE, type);
            return this;
        }

        public Builder setDisplayName(String displayName) {
            mValues.put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName);
            return this;
        }

        public Builder setDescription(String description) {
            mValues.put(TvContract.Channels.COLUMN_DESCRIPTION, description);
            return this;
        }

        public Builder setAppLinkIntent(Intent intent) {
            mValues.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, intent.toUri(Intent.URI_INTENT_SCHEME));
            return this;
        }

        public Builder setAppLinkColor(int color) {
            mValues.put(TvContract.Channels.COLUMN_APP_LINK_COLOR, color);
            return this;
        }

        public Channel build() {
            return new Channel(mValues);
        }
    }
}
