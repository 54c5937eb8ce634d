/*
 * Collects shared constants for the automotive media code: action names, keys for bundle extras
 * and metadata, UI style values, favorite flags, date-time patterns and result codes. Code that
 * writes a bundle or metadata entry and code that reads it must use the same key from here. Value
 * types differ by group, so each style or favorite value must be read with the getter that matches
 * its type.
 */
package com.norrelor.android.norrelor.automotive.utils

object Constants {

    /**
     * The first four values are action names rather than bundle keys; their action prefix sets
     * them apart from the bundle keys below.
     */
    const val BUNDLE_UPDATE_QUEUE = "hicar.media.action.UPDATE_QUEUE"
    const val ACTION_LOAD_QUEUE = "hicar.media.action.LOAD_QUEUE"
    const val ACTION_PLAY_MODE_CHANGE = "hicar.media.action.PLAY_MODE_CHANGE"
    const val ACTION_FAVORITE_STATE_CHANGE = "hicar.media.action.FAVORITE_STATE_CHANGE"

    const val USER = "user"

    // bundle keys
    const val BUNDLE_MEDIA_ID = "hicar.media.bundle.MEDIA_ID"
    const val BUNDLE_MEDIA_TYPE = "hicar.media.bundle.MEDIA_TYPE"
    const val BUNDLE_QUEUE_TOTAL_SIZE = "hicar.media.bundle.QUEUE_TOTAL_SIZE"
    const val BUNDLE_QUEUE_PAGE_INDEX = "hicar.media.bundle.QUEUE_PAGE_INDEX"
    const val BUNDLE_QUEUE_PAGE_SIZE = "hicar.media.bundle.QUEUE_PAGE_SIZE"
    const val BUNDLE_QUEUE_ID = "hicar.media.bundle.QUEUE_ID"
    const val BUNDLE_QUEUE_RESULT = "hicar.media.bundle.QUEUE_RESULT"
    const val BUNDLE_FAVORITE_STATE = "hicar.media.bundle.FAVORITE_STATE"
    const val BUNDLE_PARENT_ID = "hicar.media.bundle.PARENT_ID"
    const val BUNDLE_IS_MUSIC = "hicar.media.bundle.IS_MUSIC"
    const val BUNDLE_RESULT = "hicar.media.bundle.RESULT"
    const val BUNDLE_HAS_CHILD = "hicar.media.bundle.HAS_CHILD"
    const val BUNDLE_PLAY_MODE = "hicar.media.bundle.PLAY_MODE"
    const val BUNDLE_TAGS = "hicar.media.bundle.TAGS"

    /**
     * These keys carry UI styling, and their values come from the style constants further down.
     */
    const val BUNDLE_UI_STYLE = "hicar.media.bundle.UI_STYLE"
    const val BUNDLE_PATTERN_STYLE = "hicar.media.bundle.PATTERN_STYLE"
    const val BUNDLE_LOGO_HIGH_LIGHT_COLOR = "hicar.media.bundle.LOGO_HIGH_LIGHT_COLOR"
    const val BUNDLE_DETAIL_PAGE_STYLE = "hicar.media.bundle.DETAIL_PAGE_STYLE"
    const val BUNDLE_TITLE_LINKABLE = "hicar.media.bundle.TITLE_LINKABLE"
    const val BUNDLE_SUB_TITLE_STYLE = "hicar.media.bundle.SUB_TITLE_STYLE"
    const val BUNDLE_THIRD_TITLE_STYLE = "hicar.media.bundle.THIRD_TITLE_STYLE"
    const val BUNDLE_INDEX_STYLE = "hicar.media.bundle.INDEX_STYLE"
    const val BUNDLE_TABS_STYLE = "hicar.media.bundle.TABS_STYLE"
    const val BUNDLE_GRID_LIST_STYLE = "hicar.media.bundle.GRIDLIST_STYLE"
    const val BUNDLE_LINE_STYLE = "hicar.media.bundle.LINE_STYLE"
    const val BUNDLE_ALBUM_IMAGE_STYLE = "hicar.media.bundle.ALBUM_IMAGE_STYLE"
    const val BUNDLE_DEFAULT_ICON_BITMAP = "hicar.media.bundle.DEFAULT_ICON_BITMAP"

    // metadata keys
    const val METADATA_IS_PLAYING = "hicar.media.metadata.IS_PLAYING"
    /**
     * IMAGE_URI uses the same metadata prefix as the keys around it.
     */
    const val METADATA_THIRD_TITLE = "hicar.media.metadata.THIRD_TITLE"
    const val METADATA_PARENT_ID = "hicar.media.metadata.PARENT_ID"
    const val METADATA_FAVORITE_STATE = "hicar.media.metadata.FAVORITE_STATE"
    const val METADATA_VIP = "hicar.media.metadata.VIP"
    const val METADATA_FAVORITE_NUMBER = "hicar.media.metadata.FAVORITE_NUMBER"
    const val IMAGE_URI = "hicar.media.metadata.IC_ON_URL"

    // uistyle
    const val SUB_TITLE_STYLE_ARTIST = 0
    /**
     * Each integer style pair is a two-way choice: 0 selects the first option and 1 the second.
     */
    const val SUB_TITLE_STYLE_ALBUM = 1

    const val THIRD_TITLE_STYLE_ALBUM = 0
    const val THIRD_TITLE_STYLE_LYRICS = 1

    /**
     * Detail page style values are strings, not integers, so they must be stored and compared as
     * strings.
     */
    const val DETAIL_PAGE_STYLE_ALBUM_VISIBLE = "0"
    const val DETAIL_PAGE_STYLE_ALBUM_GONE = "1"

    const val IMAGE_STYLE_SQUARE = 0
    const val IMAGE_STYLE_CIRCLE = 1

    const val TITLE_LINKABLE_STYLE_NOT_CLICKED = 0
    const val TITLE_LINKABLE_STYLE_CLICKED = 1

    const val PERMISSION_REQUEST_EVENT_ID = 301000
    /**
     * Favorite state is also a string flag, "1" for liked and "0" for none.
     */
    const val FAVORITE_LIKE = "1"
    const val FAVORITE_NONE = "0"

    // extra
    const val IS_FIRST_START = "isFirstStart"
    /**
     * PUBLISHED and TIME_PATTERN use the 24-hour HH field, while OUTPUT_FORMAT uses the 12-hour hh
     * field with an AM/PM marker; UTC is a time zone ID.
     */
    const val PUBLISHED: String = "dd.MM.yyyy HH:mm"
    const val UTC: String = "UTC"
    const val TIME_PATTERN: String = "yyyy-MM-dd HH:mm:ss"
    const val OUTPUT_FORMAT: String = "hh:mm a"

    // error codes
    const val SUCCESS = 0
    /**
     * Among the result codes, 0 is success and -1 marks an unknown reason, so any nonzero value is
     * a failure.
     */
    const val PERMISSION_NOT_AGREED = 100
    const val NETWORK_PROBLEM = 200
    const val OTHER_ERROR = 999
    const val UNKNOWN_REASON = -1
}
