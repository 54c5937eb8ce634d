/*
 * Each class implements a function type, so an instance can stand wherever a Compose content
 * lambda or an SQLite cursor factory is expected; it keeps its inputs as fields and does its work
 * in invoke. The main flow is the linked-service row. A null ServiceHolder shows both service
 * logos sharing the width. A set one shows a label, that service's logo and, when
 * ExportState.canUnlink is true, an unlink icon pushed to the row's end. The icon's vector is
 * built on first use and cached in AdaptiveTheme, so later compositions reuse it.
 */
package app.linkedservice

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.support.v4.media.session.b
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram
import app.theme2.AdaptiveTheme
import com.norrelor.android.resources.R
import deezericon.DeezerLogo
import dimens.BottomNavHeight
import export.ExportState
import linking.ServiceHolder
import spotifyicon.SpotifyLogo
import theme.LocalDimensions

/**
 * Centres the text in a box that fills all available space.
 */
class ScaffoldTextContent(private val text: String) :
    @Composable ColumnScope.(PaddingValues) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope, padding: PaddingValues) {
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Modifier.align comes from the BoxWithConstraints scope and centres the text both
            // horizontally and vertically.
            Text(
                text = text,
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}

/**
 * Lets an SQLiteDatabase cursor-factory call run a SupportSQLiteQuery: the framework passes its
 * compiled SQLiteQuery, and the support query's bind arguments are applied to it through a
 * FrameworkSQLiteProgram wrapper.
 */
class QueryCursorFactory(private val supportQuery: SupportSQLiteQuery) :
    (SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?) -> SQLiteCursor {

    override fun invoke(
        database: SQLiteDatabase?,
        driver: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?,
    ): SQLiteCursor {
        // Binding happens before the cursor is built, so the query runs with these arguments.
        // query must be non-null, or the !! throws a NullPointerException.
        supportQuery.bindTo(FrameworkSQLiteProgram(query!!))
        return SQLiteCursor(driver, editTable, query)
    }
}

/**
 * Renders the linked-service row for the value that AnimatedContent passes in, reading canUnlink
 * from the ExportState given at construction.
 */
class LinkedServicesContent(private val data: ExportState) :
    @Composable AnimatedContentScope.(ServiceHolder?) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, started: ServiceHolder?) {
        // Null means no service is linked, so both logos appear. Each has weight 1f, so they split
        // what is left after serviceRowSpacing equally: 300dp of width with 20dp spacing gives
        // each 140dp.
        if (started == null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(LocalDimensions.current.serviceRowSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AdaptiveTheme.ServiceLogo(
                    DeezerLogo,
                    "Deezer",
                    Modifier.weight(1f),
                )
                AdaptiveTheme.ServiceLogo(
                    SpotifyLogo,
                    "Spotify",
                    Modifier.weight(1f),
                )
            }
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(LocalDimensions.current.linkedRowSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The format argument is an empty string, so the placeholder is filled with
                // nothing and the service appears only as the logo that follows.
                Text(
                    text = stringResource(R.string.settings_export_label_linkedTo, ""),
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = MaterialTheme.colorScheme.secondary.copy(alpha = 0.6f),
                    ),
                )
                // The logo has weight 1f, so it splits the spare width equally with the Spacer
                // below when that is present, and takes all of it otherwise.
                when (started) {
                    ServiceHolder.DEEZER -> AdaptiveTheme.ServiceLogo(
                        DeezerLogo,
                        "Deezer",
                        Modifier.weight(1f),
                    )

                    ServiceHolder.SPOTIFY -> AdaptiveTheme.ServiceLogo(
                        SpotifyLogo,
                        "Spotify",
                        Modifier.weight(1f),
                    )
                }
                // canUnlink decides whether the trailing Spacer and unlink icon are composed at
                // all; when it is false, the row ends with the logo.
                val configuring: Boolean = data.canUnlink
                if (configuring) {
                    // Weight 1f takes a share of the spare width, which pushes the icon to the end of the
                    // row.
                    Spacer(Modifier.weight(1f))
                    // Puts half of BottomNavHeight above and below the icon, so the row is at
                    // least one full BottomNavHeight taller than the icon itself.
                    val iconModifier = Modifier.padding(vertical = BottomNavHeight / 2)
                    // The unlink icon is built once and cached.
                    var image = AdaptiveTheme.unlinkIcon
                    // The check runs on every composition, but the builder below runs only while
                    // AdaptiveTheme.unlinkIcon is still null; the also call then stores the result
                    // for later passes.
                    if (image == null) {
                        // The default size matches the viewport, 344 by 186, so one path unit
                        // equals one dp when the vector is drawn at its default size.
                        image = ImageVector.Builder(
                            defaultWidth = 344.0.dp,
                            defaultHeight = 186.0.dp,
                            viewportWidth = 344.0f,
                            viewportHeight = 186.0f,
                            name = "Unlink",
                            autoMirror = false,
                        ).addPath(
                            pathData = PathBuilder().apply {
                                // The first path has three closed subpaths, each ended by close();
                                // the second path added below holds one more.
                                moveTo(111.999f, 64.0f)
                                horizontalLineTo(207.999f)
                                curveTo(216.799f, 64.0f, 223.999f, 71.2f, 223.999f, 80.0f)
                                curveTo(223.999f, 88.8f, 216.799f, 96.0f, 207.999f, 96.0f)
                                horizontalLineTo(111.999f)
                                curveTo(103.199f, 96.0f, 95.999f, 88.8f, 95.999f, 80.0f)
                                curveTo(95.999f, 71.2f, 103.199f, 64.0f, 111.999f, 64.0f)
                                close()
                                moveTo(302.879f, 80.0f)
                                curveTo(312.799f, 80.0f, 319.999f, 70.56f, 317.759f, 60.96f)
                                curveTo(309.119f, 25.92f, 277.599f, 0.0f, 239.999f, 0.0f)
                                horizontalLineTo(191.199f)
                                curveTo(182.879f, 0.0f, 175.999f, 6.88f, 175.999f, 15.2f)
                                curveTo(175.999f, 23.52f, 182.879f, 30.4f, 191.199f, 30.4f)
                                horizontalLineTo(239.999f)
                                curveTo(263.199f, 30.4f, 282.719f, 46.4f, 288.159f, 67.84f)
                                curveTo(289.919f, 74.88f, 295.679f, 80.0f, 302.879f, 80.0f)
                                close()
                                moveTo(31.359f, 70.08f)
                                curveTo(35.839f, 46.56f, 57.919f, 30.4f, 81.919f, 30.4f)
                                horizontalLineTo(128.799f)
                                curveTo(137.119f, 30.4f, 143.999f, 23.52f, 143.999f, 15.2f)
                                curveTo(143.999f, 6.88f, 137.119f, 0.0f, 128.799f, 0.0f)
                                horizontalLineTo(83.519f)
                                curveTo(41.759f, 0.0f, 4.479f, 30.56f, 0.479f, 72.16f)
                                curveTo(-4.161f, 119.84f, 33.279f, 160.0f, 79.999f, 160.0f)
                                horizontalLineTo(128.799f)
                                curveTo(137.119f, 160.0f, 143.999f, 153.12f, 143.999f, 144.8f)
                                curveTo(143.999f, 136.48f, 137.119f, 129.6f, 128.799f, 129.6f)
                                horizontalLineTo(79.999f)
                                curveTo(49.439f, 129.6f, 25.279f, 101.76f, 31.359f, 70.08f)
                                close()
                            }.nodes,
                            fill = SolidColor(Color.Companion.White),
                            fillAlpha = 1.0f,
                            stroke = null,
                            strokeAlpha = 1.0f,
                            strokeLineWidth = 0.0f,
                            strokeLineCap = StrokeCap.Companion.Butt,
                            strokeLineJoin = StrokeJoin.Companion.Miter,
                            strokeLineMiter = 4.0f,
                            pathFillType = PathFillType.Companion.NonZero,
                        ).addPath(
                            pathData = PathBuilder().apply {
                                // Second path: one closed subpath whose points span roughly x 255
                                // to 319 and y 97 to 161 of the viewport, to the right of the
                                // first path's shapes.
                                moveTo(315.381f, 101.127f)
                                curveTo(311.514f, 97.26f, 305.185f, 97.26f, 301.318f, 101.127f)
                                lineTo(287.254f, 115.191f)
                                lineTo(273.19f, 101.127f)
                                curveTo(269.323f, 97.26f, 262.994f, 97.26f, 259.127f, 101.127f)
                                curveTo(255.259f, 104.995f, 255.259f, 111.324f, 259.127f, 115.191f)
                                lineTo(273.19f, 129.255f)
                                lineTo(259.127f, 143.318f)
                                curveTo(255.259f, 147.186f, 255.259f, 153.515f, 259.127f, 157.382f)
                                curveTo(262.994f, 161.25f, 269.323f, 161.25f, 273.19f, 157.382f)
                                lineTo(287.254f, 143.318f)
                                lineTo(301.318f, 157.382f)
                                curveTo(305.185f, 161.25f, 311.514f, 161.25f, 315.381f, 157.382f)
                                curveTo(319.249f, 153.515f, 319.249f, 147.186f, 315.381f, 143.318f)
                                lineTo(301.318f, 129.255f)
                                lineTo(315.381f, 115.191f)
                                curveTo(319.249f, 111.324f, 319.249f, 104.995f, 315.381f, 101.127f)
                                close()
                            }.nodes,
                            fill = SolidColor(Color.Companion.White),
                            fillAlpha = 1.0f,
                            stroke = null,
                            strokeAlpha = 1.0f,
                            strokeLineWidth = 0.0f,
                            strokeLineCap = StrokeCap.Companion.Butt,
                            strokeLineJoin = StrokeJoin.Companion.Miter,
                            strokeLineMiter = 4.0f,
                            pathFillType = PathFillType.Companion.NonZero,
                        ).build().also { AdaptiveTheme.unlinkIcon = it }
                    }
                    // The tint draws the vector in the theme's secondary colour, replacing the
                    // white fill set on both paths.
                    Icon(
                        imageVector = image,
                        contentDescription = stringResource(R.string.settings_action_export_unlink),
                        modifier = iconModifier,
                        tint = MaterialTheme.colorScheme.secondary,
                    )
                }
            }
        }
    }
}

/**
 * Lazy-list item content that reads progress.value during composition, so every change to that
 * State recomposes this item.
 */
class ProgressItemContent(private val progress: State<Float>) :
    @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The height comes from LocalDimensions.progressItemHeight. remember keeps one empty
        // lambda instance across recompositions, so that argument stays equal from one call to the
        // next.
        b(
            Modifier.height(LocalDimensions.current.progressItemHeight),
            null,
            null,
            0.0f,
            0,
            progress.value,
            remember { {} },
        )
    }
}
