// Reads library-internal declarations (Result.Failure, text style defaults, lazy layout and shadow elements).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import android.database.Cursor
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.DefaultBackgroundColor
import androidx.compose.ui.text.DefaultColor
import androidx.compose.ui.text.DefaultFontSize
import androidx.compose.ui.text.DefaultLetterSpacing
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.intersect
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextForegroundStyle
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isUnspecified
import androidx.core.view.ViewCompat
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.norrelor.android.resources.R
import io.ktor.client.HttpClient
import kotlin.math.max
import kotlin.math.min

const val DEFAULT_FLAGS = 0

/**
 * Shows a login form with a title, an email field, a password field and a submit button, and moves
 * focus to the email field when it first appears. The email text is owned by the caller and comes
 * back through onUsernameInputChanged, while the password stays inside this composable. Both the
 * keyboard's Go action and the button call onSubmit with the current email and password, so the
 * two paths always send the same pair.
 */
@Composable
internal fun showEmailLoginForm(
    modifier: Modifier,
    title: String,
    submitLabel: String,
    usernameInput: String,
    placeholder: String?,
    helper: String?,
    showError: Boolean,
    onUsernameInputChanged: (String) -> Unit,
    onSubmit: (String, String) -> Unit
) {
    // The password is remembered here and never handed to the caller until submit, so it survives
    // recomposition but is lost if this composable leaves the composition.
    var passwordInput by remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.headlineLarge
        )
        // Every keystroke is forwarded to the caller, and the field shows whatever usernameInput
        // the caller passes back; if the caller ignores the change, the typed text does not
        // appear.
        ConstraintLinker.textField(
            value = usernameInput,
            onValueChange = { onUsernameInputChanged(it) },
            modifier = Modifier
                .padding(top = Dimens.sectionSpacing)
                .fillMaxWidth()
                .focusRequester(focusRequester),
            label = stringResource(R.string.auth_label_email),
            placeholder = placeholder,
            keyboardType = KeyboardType.Email
        )
        // Only this field sets ImeAction.Go, so pressing the keyboard action submits from the
        // password field, while the email field keeps the default action.
        ConstraintLinker.textField(
            value = passwordInput,
            onValueChange = { passwordInput = it },
            modifier = Modifier
                .padding(top = Dimens.fieldSpacing)
                .fillMaxWidth(),
            label = stringResource(R.string.auth_label_password),
            placeholder = helper,
            imeAction = ImeAction.Go,
            keyboardType = KeyboardType.Password,
            visualTransformation = PasswordVisualTransformation(),
            onImeAction = { onSubmit(usernameInput, passwordInput) }
        )
        PrimaryButton(
            modifier = Modifier
                .padding(top = Dimens.sectionSpacing)
                .fillMaxWidth(),
            isLoading = showError,
            onClick = { onSubmit(usernameInput, passwordInput) }
        ) {
            Text(text = submitLabel)
        }
    }
    // The Unit key makes this effect run once per entry into the composition. It starts after the
    // first composition is applied, when the focusRequester modifier on the email field is already
    // attached.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

// Visible bounds of this layout, expressed in its own local coordinates.
internal fun LayoutCoordinates.mapRectToScreen(): Rect {
    // The window bounds are already clipped by the window and by ancestor layouts, so mapping both
    // corners back through windowToLocal gives the visible part, not the full size.
    val boundsInWindow = boundsInWindow()
    return Rect(windowToLocal(boundsInWindow.topLeft), windowToLocal(boundsInWindow.bottomRight))
}

/**
 * Draws an icon that is turned 180 degrees under a right-to-left layout direction, so arrow-like
 * icons point the reading way.
 */
@Composable
internal fun showDirectionalIcon(
    tint: Color,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    icon: ImageVector
) {
    val layoutDirection = LocalLayoutDirection.current
    // Only Rtl takes the rotated modifier. For Ltr the caller's modifier is passed on unchanged.
    val rotated = if (layoutDirection == LayoutDirection.Rtl) {
        SharedUtils.rotate(modifier, 180f)
    } else {
        modifier
    }
    Icon(
        imageVector = icon,
        contentDescription = contentDescription,
        modifier = rotated,
        tint = tint
    )
}

@Composable
internal fun showNoConnectionPlaceholder(
    wifiOnly: Boolean,
    modifier: Modifier,
    contentAlignment: Alignment = Alignment.Center,
    onRetry: (() -> Unit)? = null
) {
    // wifiOnly picks the title and message together, so both strings always describe the same
    // case. The retry button label is the same in both cases.
    val titleRes = if (wifiOnly) R.string.placeholder_wifiOnly_title else R.string.netword_title_connectionRetry
    val messageRes = if (wifiOnly) R.string.placeholder_wifiOnly_message else R.string.network_message_connectionNotFound
    // The vector is built only when ComponentsCache.noConnectionIcon is null and is stored right
    // after build. Later calls, in any composition, reuse the same ImageVector instance.
    val icon = ComponentsCache.noConnectionIcon ?: ImageVector.Builder(
        name = "NoConnection",
        defaultWidth = 140.dp,
        defaultHeight = 141.dp,
        viewportWidth = 140f,
        viewportHeight = 141f
    ).apply {
        // EvenOdd fill means overlapping areas of the subpaths below cancel out, so the closed
        // outlines can cut gaps into one another.
        path(
            fill = SolidColor(Color(0xFFFFFFFF)),
            stroke = null,
            strokeLineWidth = 0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.EvenOdd
        ) {
            moveTo(125.674f, 55.506f)
            curveTo(110.799f, 40.631f, 91.024f, 32.435f, 69.995f, 32.435f)
            curveTo(60.632f, 32.435f, 51.561f, 34.068f, 43.015f, 37.189f)
            lineTo(57.132f, 51.306f)
            curveTo(61.303f, 50.401f, 65.62f, 49.935f, 69.995f, 49.935f)
            curveTo(86.357f, 49.935f, 101.728f, 56.293f, 113.307f, 67.872f)
            lineTo(107.124f, 74.056f)
            curveTo(97.207f, 64.139f, 84.024f, 58.685f, 69.995f, 58.685f)
            curveTo(68.245f, 58.685f, 66.495f, 58.772f, 64.774f, 58.947f)
            lineTo(121.211f, 115.385f)
            lineTo(115.028f, 121.568f)
            lineTo(18.778f, 25.318f)
            lineTo(24.961f, 19.135f)
            lineTo(36.249f, 30.422f)
            curveTo(46.807f, 26.018f, 58.211f, 23.685f, 69.995f, 23.685f)
            curveTo(93.357f, 23.685f, 115.32f, 32.785f, 131.857f, 49.322f)
            lineTo(125.674f, 55.506f)
            close()
            // Each moveTo starts a new closed subpath inside the same filled path, so all parts
            // share the one white fill.
            moveTo(8.137f, 49.326f)
            lineTo(14.32f, 55.509f)
            curveTo(18.112f, 51.717f, 22.195f, 48.392f, 26.57f, 45.475f)
            lineTo(20.27f, 39.175f)
            curveTo(15.983f, 42.151f, 11.899f, 45.534f, 8.137f, 49.296f)
            verticalLineTo(49.326f)
            close()
            moveTo(39.296f, 58.224f)
            lineTo(39.314f, 58.214f)
            horizontalLineTo(39.285f)
            lineTo(39.296f, 58.224f)
            close()
            moveTo(39.296f, 58.224f)
            curveTo(34.753f, 60.876f, 30.501f, 64.052f, 26.685f, 67.868f)
            lineTo(32.868f, 74.051f)
            curveTo(36.718f, 70.201f, 41.035f, 67.08f, 45.702f, 64.63f)
            lineTo(39.296f, 58.224f)
            close()
            moveTo(59.029f, 77.969f)
            curveTo(53.896f, 79.661f, 49.171f, 82.519f, 45.233f, 86.457f)
            lineTo(51.416f, 92.64f)
            curveTo(55.5f, 88.557f, 60.691f, 86.019f, 66.291f, 85.232f)
            lineTo(59.029f, 77.969f)
            close()
            // Four curveTo calls around the point at x 70.002, y 111.181 close a round shape at
            // the bottom of the viewport.
            moveTo(70.002f, 119.931f)
            curveTo(74.834f, 119.931f, 78.752f, 116.013f, 78.752f, 111.181f)
            curveTo(78.752f, 106.348f, 74.834f, 102.431f, 70.002f, 102.431f)
            curveTo(65.17f, 102.431f, 61.252f, 106.348f, 61.252f, 111.181f)
            curveTo(61.252f, 116.013f, 65.17f, 119.931f, 70.002f, 119.931f)
            close()
        }
    }.build().also {
        ComponentsCache.noConnectionIcon = it
    }
    // The cached or newly built icon and the resolved strings are handed to
    // SharedUtils.showLargeTitle, together with the alignment and the optional retry callback.
    SharedUtils.showLargeTitle(
        modifier = modifier,
        icon = icon,
        title = stringResource(titleRes),
        message = stringResource(messageRes),
        contentAlignment = contentAlignment,
        buttonText = stringResource(R.string.netword_button_connectionRetry),
        onButtonClick = onRetry
    )
}

// Horizontal lazy layout driven by the given list state.
@Composable
internal fun showPagedLazyList(
    modifier: Modifier,
    state: L.e_2,
    contentPadding: G.k0_2,
    flingBehavior: D.h_2,
    userScrollEnabled: Boolean,
    overscrollEffect: A.p_2,
    spacing: Float,
    arrangement: L.k_2,
    nestedScrollConnection: L.a_2,
    verticalAlignment: Alignment.Vertical,
    snapPosition: D.m,
    content: h0.c_2
) {
    // The orientation is fixed, so this layout only scrolls horizontally, whatever the caller
    // passes.
    val orientation = C.t0_2.Horizontal
    val nearestRangeProvider = remember(state) { L.g_2(state, 1) }
    // rememberUpdatedState returns the same State object on every recomposition and only updates
    // its value. Keys that use it therefore stay equal, and the providers below read the newest
    // content without being rebuilt.
    val latestContent = rememberUpdatedState(content)
    val latestExtra = rememberUpdatedState(null)
    // The item provider is rebuilt only when the state or one of these stable holders changes.
    val itemProvider = remember(state, latestContent, latestExtra, nearestRangeProvider) {
        // referentialEqualityPolicy makes the derived value count as changed only when a different
        // instance is produced. Readers are not notified when an equal but new object is produced.
        val intervalContent = derivedStateOf(
            referentialEqualityPolicy(),
            C.i_2(latestContent, latestExtra, nearestRangeProvider, 2)
        )
        val providerState = derivedStateOf(referentialEqualityPolicy(), A.u_2(13, intervalContent, state))
        // The returned function reference reads providerState.value on each call, so callers
        // always get the current derived provider rather than a snapshot taken when this block
        // ran.
        providerState::value
    }
    val coroutineScope = rememberCoroutineScope()
    val firstVisibleProvider = remember(state) { L.g_2(state, 0) }
    // Every value the measure policy depends on is listed as a key, so changing padding, spacing,
    // arrangement, alignment or snap position builds a new policy. Unchanged inputs reuse the old
    // one.
    val measurePolicy = remember(
        state, contentPadding, false, orientation, Alignment.CenterHorizontally, verticalAlignment,
        spacing, arrangement, snapPosition, firstVisibleProvider, 0, coroutineScope
    ) {
        L.w_2(
            state, contentPadding, spacing, arrangement, itemProvider, firstVisibleProvider,
            verticalAlignment, snapPosition, coroutineScope
        )
    }
    val semanticState = remember(state, false) { I.d_2(state, false, 1) }
    val scrollConfig = remember(flingBehavior, state) { L.O_2(flingBehavior, state) }
    val localSpec = C.f_2.a.current
    val scrollSupport = remember(state, localSpec) { L.m(state, localSpec) }
    // Scroll actions are only added to semantics when user scrolling is enabled. Otherwise a bare
    // Modifier adds nothing.
    val scrollSemantics = if (userScrollEnabled) {
        val scrollAction = remember(state, 0) { L.l_2(state) }
        androidx.compose.foundation.lazy.layout.b_2.d(scrollAction, state.v, orientation)
    } else {
        Modifier
    }
    // The caller's modifier is chained with the state's own modifiers before the layout semantics
    // are applied, so the caller's modifiers come first in the chain.
    val layoutModifier = androidx.compose.foundation.lazy.layout.b_2.e(
        modifier.then(state.y).then(state.w),
        itemProvider,
        semanticState,
        orientation,
        userScrollEnabled
    )
    // The final chain adds the scroll handling, then a further modifier tied to the state, then
    // the given nested scroll connection with no dispatcher, and passes it with the item provider
    // and measure policy to the layout call.
    K.F_2.a(
        itemProvider,
        androidx.compose.foundation.a_2.k(
            layoutModifier
                .then(
                    if (userScrollEnabled) {
                        Modifier.semantics(
                            mergeDescendants = false,
                            properties = L.q_2(0, state, coroutineScope, false)
                        )
                    } else {
                        Modifier
                    }
                )
                .then(scrollSemantics),
            state,
            orientation,
            userScrollEnabled,
            scrollConfig,
            state.r,
            false,
            overscrollEffect,
            scrollSupport
        )
            .then(E0.E_2.a(Modifier, state, A.l_2(state, 3)))
            .nestedScroll(nestedScrollConnection, null),
        state.u,
        measurePolicy
    )
}

/**
 * Shows an optional section title followed by a Column on the section background with medium
 * rounded corners.
 */
@Composable
internal fun showTitledSection(
    modifier: Modifier,
    title: String?,
    content: @Composable ColumnScope.() -> Unit
) {
    // The title is emitted before the Column, not inside it. It sits in the caller's layout and is
    // not covered by the section background or padding.
    if (title != null) {
        SharedUtils.showSectionTitle(title, null)
    }
    // Vertical padding uses the full spacing from LocalDimensions, while the gap between children
    // is half of it. For example, a spacing of 16 dp gives 16 dp at the top and bottom and 8 dp
    // between items.
    Column(
        modifier = modifier
            .background(AppColors.sectionBackground, MaterialTheme.shapes.medium)
            .padding(vertical = LocalDimensions.current.spacing),
        verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.spacing / 2)
    ) {
        content()
    }
}

/**
 * Returns one scale factor that keeps the aspect ratio. Fit uses the smaller ratio so the whole
 * source fits inside the destination, and Fill uses the larger ratio so the destination is fully
 * covered.
 */
internal fun computeScale(
    srcWidth: Int,
    srcHeight: Int,
    dstWidth: Int,
    dstHeight: Int,
    mode: ScaleMode
): Double {
    // For a 200×100 source and a 100×100 destination, scaleW is 0.5 and scaleH is 1.0, so Fit
    // gives 0.5 and Fill gives 1.0. The division is done in Double, so a zero source size gives
    // Infinity, or NaN if the destination size is also zero, instead of throwing.
    val scaleW = dstWidth.toDouble() / srcWidth
    val scaleH = dstHeight.toDouble() / srcHeight
    return when (mode) {
        ScaleMode.Fit -> min(scaleW, scaleH)
        ScaleMode.Fill -> max(scaleW, scaleH)
    }
}

/**
 * Maps 1 to a cut corner treatment. Kind 0 and every other value give a rounded corner.
 */
internal fun createShadowDelegate(kind: Int): CornerTreatment {
    return when (kind) {
        0 -> RoundedCornerTreatment()
        1 -> CutCornerTreatment()
        else -> RoundedCornerTreatment()
    }
}

/**
 * Wraps the exception in kotlin.Result's internal failure holder, the same object a failed Result
 * carries as its value. throwIfFailure below recognises and rethrows it.
 */
internal fun wrapFailure(exception: Throwable): Any {
    return Result.Failure(exception)
}

// An empty feed answers 404 without calling the server; request errors become failure results.
internal suspend fun <T> safeRequest(
    client: HttpClient,
    feedId: FeedId,
    block: suspend (HttpClient) -> T
): Any {
    // The empty-feed check comes before the block runs, so no request is made for such a feed.
    if (feedId.isEmpty) {
        return android.support.v4.media.session.b_2.o(ApiFailure(404, emptyList()))
    }
    // HttpErrorException is caught before the general Exception clause, so its status code and
    // body are kept. Swapping the clauses would send those errors down the generic path.
    return try {
        val response = block(client)
        ApiSuccess(response)
    } catch (e: HttpErrorException) {
        android.support.v4.media.session.b_2.o(ApiFailure(e.status.value, e.body))
    } catch (e: Exception) {
        A.t_2.q(e)
    }
}

/**
 * Looks a column up by its plain name first, then by the name wrapped in backticks. For example,
 * "id" tries "id" and then "`id`". It returns -1 when neither is present.
 */
internal fun findColumnIndex(c: Cursor, name: String): Int {
    val index = c.getColumnIndex(name)
    if (index >= 0) return index
    val backtickName = "`$name`"
    val backtickIndex = c.getColumnIndex(backtickName)
    if (backtickIndex >= 0) return backtickIndex
    return -1
}

/**
 * Works like findColumnIndex but throws IllegalArgumentException instead of returning -1, with the
 * cursor's available column names in the message.
 */
internal fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
    val index = findColumnIndex(c, name)
    if (index >= 0) return index
    // Collecting the names is itself guarded, so a failure there only logs at debug level and puts
    // "unknown" in the message. The IllegalArgumentException is still thrown.
    val columnNames = try {
        c.columnNames.joinToString(", ")
    } catch (e: Exception) {
        Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
        "unknown"
    }
    throw IllegalArgumentException("column '$name' does not exist. Available columns: $columnNames")
}

@JvmField
internal var infoResumePlaybackIcon: ImageVector? = null

/**
 * Returns the cached icon when present, otherwise builds it once and stores it before returning.
 * Later calls return the same instance.
 */
internal fun getInfoResumePlaybackIcon(): ImageVector {
    infoResumePlaybackIcon?.let { return it }
    return ImageVector.Builder(
        name = "InfoResumePlayback",
        defaultWidth = 71.dp,
        defaultHeight = 71.dp,
        viewportWidth = 71f,
        viewportHeight = 71f
    ).apply {
        path(
            fill = SolidColor(Color(0x00000000)),
            stroke = SolidColor(Color(0xFF4A6EFF)),
            strokeLineWidth = 3.50028f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero
        ) {
            // Moving left by the radius and drawing two half arcs of the full diameter, out and
            // back, draws a complete circle, stroked only because the fill is fully transparent.
            moveTo(35.5018f, 35.2948f)
            moveToRelative(-28.8767f, 0f)
            arcToRelative(28.8767f, 28.8767f, 0f, true, true, 57.7534f, 0f)
            arcToRelative(28.8767f, 28.8767f, 0f, true, true, -57.7534f, 0f)
        }
        path(
            fill = SolidColor(Color(0xFF4A6EFF)),
            stroke = null,
            strokeLineWidth = 0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero
        ) {
            // Each of the two filled paths draws a tall rectangle whose four corners are rounded
            // by arcTo with a 1.7501 radius, placed side by side.
            moveTo(40.1329f, 23.3125f)
            lineTo(43.6334f, 23.3125f)
            arcTo(1.7501f, 1.7501f, 0f, false, true, 45.3835f, 25.0626f)
            lineTo(45.3835f, 45.9955f)
            arcTo(1.7501f, 1.7501f, 0f, false, true, 43.6334f, 47.7456f)
            lineTo(40.1329f, 47.7456f)
            arcTo(1.7501f, 1.7501f, 0f, false, true, 38.3828f, 45.9955f)
            lineTo(38.3828f, 25.0626f)
            arcTo(1.7501f, 1.7501f, 0f, false, true, 40.1329f, 23.3125f)
            close()
        }
        path(
            fill = SolidColor(Color(0xFF4A6EFF)),
            stroke = null,
            strokeLineWidth = 0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero
        ) {
            moveTo(27.3712f, 23.3125f)
            lineTo(30.8717f, 23.3125f)
            arcTo(1.7501f, 1.7501f, 0f, false, true, 32.6218f, 25.0626f)
            lineTo(32.6218f, 45.9955f)
            arcTo(1.7501f, 1.7501f, 0f, false, true, 30.8717f, 47.7456f)
            lineTo(27.3712f, 47.7456f)
            arcTo(1.7501f, 1.7501f, 0f, false, true, 25.6211f, 45.9955f)
            lineTo(25.6211f, 25.0626f)
            arcTo(1.7501f, 1.7501f, 0f, false, true, 27.3712f, 23.3125f)
            close()
        }
    }.build().also {
        infoResumePlaybackIcon = it
    }
}

/**
 * Cache for the icon built in getPlayIcon, exposed as a plain static field.
 */
@JvmField
internal var playIcon: ImageVector? = null

/**
 * Same build-once pattern as getInfoResumePlaybackIcon: return the cached vector if set, otherwise
 * build, store and return it.
 */
internal fun getPlayIcon(): ImageVector {
    playIcon?.let { return it }
    return ImageVector.Builder(
        name = "Play",
        defaultWidth = 161.dp,
        defaultHeight = 161.dp,
        viewportWidth = 161f,
        viewportHeight = 161f
    ).apply {
        path(
            fill = SolidColor(Color(0xFFFFFFFF)),
            stroke = null,
            strokeLineWidth = 0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero
        ) {
            // One closed, filled outline made of straight edges joined by curveTo segments, which
            // round its corners.
            moveTo(59.895f, 121.529f)
            lineTo(118.022f, 89.546f)
            curveTo(119.623f, 88.663f, 120.969f, 87.306f, 121.91f, 85.628f)
            curveTo(122.851f, 83.949f, 123.349f, 82.016f, 123.349f, 80.043f)
            curveTo(123.349f, 78.071f, 122.851f, 76.137f, 121.91f, 74.459f)
            curveTo(120.969f, 72.78f, 119.623f, 71.424f, 118.022f, 70.54f)
            lineTo(59.904f, 38.507f)
            curveTo(58.434f, 37.698f, 56.8f, 37.316f, 55.158f, 37.397f)
            curveTo(53.516f, 37.479f, 51.92f, 38.021f, 50.521f, 38.972f)
            curveTo(49.122f, 39.923f, 47.967f, 41.251f, 47.165f, 42.832f)
            curveTo(46.363f, 44.412f, 45.94f, 46.192f, 45.938f, 48.002f)
            verticalLineTo(112.029f)
            curveTo(45.94f, 113.838f, 46.362f, 115.617f, 47.164f, 117.197f)
            curveTo(47.965f, 118.777f, 49.119f, 120.105f, 50.517f, 121.056f)
            curveTo(51.914f, 122.008f, 53.509f, 122.55f, 55.15f, 122.633f)
            curveTo(56.792f, 122.716f, 58.425f, 122.336f, 59.895f, 121.529f)
            close()
        }
    }.build().also {
        playIcon = it
    }
}

/**
 * Returns true when any annotation is a LinkAnnotation whose range overlaps the text from 0 to its
 * length. A null annotation list gives false.
 */
internal fun AnnotatedString.hasLinkAnnotation(): Boolean {
    val length = text.length
    return annotations?.any {
        it.item is LinkAnnotation && intersect(0, length, it.start, it.end)
    } ?: false
}

/**
 * Shifts right by shift and keeps the low five bits, so the result is always in 0..31. For
 * example, 200 shifted by 2 is 50, and 50 and 0x1F is 18.
 */
internal fun Int.extractBits(shift: Int): Int {
    return (this shr shift) and 0x1F
}

// Fills every unspecified attribute of the style with its default for the given layout direction.
internal fun resolveTextStyle(style: TextStyle, direction: LayoutDirection): TextStyle {
    // Each span attribute that is null or unspecified is replaced by a fixed default, and set
    // values are kept. The span's platformStyle is always dropped and set to null.
    val spanStyle = style.spanStyle
    val textForegroundStyle = spanStyle.textForegroundStyle
    val resolvedSpanStyle = SpanStyle(
        textForegroundStyle = if (textForegroundStyle == TextForegroundStyle.Unspecified) {
            TextForegroundStyle.from(DefaultColor)
        } else {
            textForegroundStyle
        },
        fontSize = if (spanStyle.fontSize.isUnspecified) DefaultFontSize else spanStyle.fontSize,
        fontWeight = spanStyle.fontWeight ?: FontWeight.Normal,
        fontStyle = spanStyle.fontStyle ?: FontStyle.Normal,
        fontSynthesis = spanStyle.fontSynthesis ?: FontSynthesis.All,
        fontFamily = spanStyle.fontFamily ?: FontFamily.Default,
        fontFeatureSettings = spanStyle.fontFeatureSettings ?: "",
        letterSpacing = if (spanStyle.letterSpacing.isUnspecified) DefaultLetterSpacing else spanStyle.letterSpacing,
        baselineShift = spanStyle.baselineShift ?: BaselineShift.None,
        textGeometricTransform = spanStyle.textGeometricTransform ?: TextGeometricTransform.None,
        localeList = spanStyle.localeList ?: LocaleList.current,
        background = spanStyle.background.takeOrElse { DefaultBackgroundColor },
        textDecoration = spanStyle.textDecoration ?: TextDecoration.None,
        shadow = spanStyle.shadow ?: Shadow.None,
        platformStyle = null,
        drawStyle = spanStyle.drawStyle ?: Fill
    )
    val paragraphStyle = style.paragraphStyle
    // Content becomes ContentOrLtr or ContentOrRtl from the layout direction, so text with no
    // strong direction still gets one. Unspecified becomes plain Ltr or Rtl. For example, Content
    // under Rtl resolves to ContentOrRtl, and every other explicit value is kept.
    val textDirection = when (paragraphStyle.textDirection) {
        TextDirection.Content -> when (direction) {
            LayoutDirection.Ltr -> TextDirection.ContentOrLtr
            LayoutDirection.Rtl -> TextDirection.ContentOrRtl
        }
        TextDirection.Unspecified -> when (direction) {
            LayoutDirection.Ltr -> TextDirection.Ltr
            LayoutDirection.Rtl -> TextDirection.Rtl
        }
        else -> paragraphStyle.textDirection
    }
    // Unset alignment becomes Start, line break becomes Simple, hyphens become None and motion
    // becomes Static. Platform style and line height style are passed through unchanged.
    val resolvedParagraphStyle = ParagraphStyle(
        textAlign = if (paragraphStyle.textAlign == TextAlign.Unspecified) TextAlign.Start else paragraphStyle.textAlign,
        textDirection = textDirection,
        lineHeight = if (paragraphStyle.lineHeight.isUnspecified) TextUnit.Unspecified else paragraphStyle.lineHeight,
        textIndent = paragraphStyle.textIndent ?: TextIndent.None,
        platformStyle = paragraphStyle.platformStyle,
        lineHeightStyle = paragraphStyle.lineHeightStyle,
        lineBreak = if (paragraphStyle.lineBreak == LineBreak.Unspecified) LineBreak.Simple else paragraphStyle.lineBreak,
        hyphens = if (paragraphStyle.hyphens == Hyphens.Unspecified) Hyphens.None else paragraphStyle.hyphens,
        textMotion = paragraphStyle.textMotion ?: TextMotion.Static
    )
    // The style's own platformStyle is kept as the third argument.
    return TextStyle(resolvedSpanStyle, resolvedParagraphStyle, style.platformStyle)
}

/**
 * Sets the given radius as the elevation of the view's background, but only when that background
 * is a MaterialShapeDrawable. Any other background is left alone.
 */
internal fun ViewGroup.applyBlurRadius(radius: Float) {
    val background = background
    if (background is MaterialShapeDrawable) {
        background.setElevation(radius)
    }
}

/**
 * When the drawable's elevation overlay is enabled, adds up the elevation of every ancestor View
 * and gives the sum to the drawable as its parent absolute elevation. The walk stops at the first
 * parent that is not a View, such as the root of the hierarchy.
 */
internal fun View.updateBlurOffsets(drawable: MaterialShapeDrawable) {
    if (drawable.isElevationOverlayEnabled) {
        var parent = parent
        var offset = 0f
        while (parent is View) {
            offset += ViewCompat.getElevation(parent)
            parent = parent.parent
        }
        // For ancestors with elevations 2 and 4, the drawable receives 6.
        drawable.setParentAbsoluteElevation(offset)
    }
}

/**
 * Runs updateBlurOffsets on this view's own background, and only when it is a
 * MaterialShapeDrawable.
 */
internal fun ViewGroup.refreshBlurOffsets() {
    val background = background
    if (background is MaterialShapeDrawable) {
        updateBlurOffsets(background)
    }
}

/**
 * Adds a shadow graphics layer using the default shadow colour for both ambient and spot light. It
 * clips to the given shape whenever there is a shadow.
 */
internal fun Modifier.shadowModifier(elevation: Dp, shape: Shape): Modifier {
    val hasShadow = elevation > 0.dp
    // Because clipping follows the shadow flag, the early return happens exactly when elevation is
    // 0 dp or less. For example, 0.dp returns this unchanged, while 4.dp adds a clipping shadow
    // layer.
    val hasClip = hasShadow
    if (!hasShadow && !hasClip) {
        return this
    }
    return this then ShadowGraphicsLayerElement(
        elevation = elevation,
        shape = shape,
        clip = hasClip,
        ambientColor = DefaultShadowColor,
        spotColor = DefaultShadowColor
    )
}

/**
 * Rethrows the exception held in a kotlin.Result failure value. Any other value, including null,
 * returns without effect.
 */
internal fun throwIfFailure(result: Any?) {
    if (result is Result.Failure) throw result.exception
}

/**
 * Gives a name for the integer codes 1 to 5. Any other value, including 0 and negatives, gives
 * "Invalid".
 */
internal fun Int.getOverflowName(): String = when (this) {
    1 -> "Clip"
    2 -> "Ellipsis"
    3 -> "Visible"
    5 -> "MiddleEllipsis"
    4 -> "StartEllipsis"
    else -> "Invalid"
}

/**
 * With no else branch, this when must list every Provider constant to compile, so a new constant
 * needs its own lowercase name here.
 */
internal fun Provider.getProviderName(): String {
    return when (this) {
        Provider.Deezer -> "deezer"
        Provider.Spotify -> "spotify"
    }
}

/**
 * Returns the number of channels per pixel: four for ARGB_8888 and one for ALPHA_8. Every other
 * config, such as RGB_565, throws IllegalArgumentException.
 */
internal fun Bitmap.getBitmapChannels(): Int {
    return when (config) {
        Bitmap.Config.ARGB_8888 -> 4
        Bitmap.Config.ALPHA_8 -> 1
        else -> throw IllegalArgumentException(
            "RenderScript Toolkit. Only ARGB_8888 and ALPHA_8 Bitmap are supported."
        )
    }
}

/**
 * Abstract pair of UTF-8 operations over byte arrays. decodeUtf8 reads size bytes starting at
 * index and is declared to throw InvalidProtocolBufferException. encodeUtf8 writes input into out
 * within the offset and length bounds given and returns an Int.
 */
abstract class Utf8Processor {
    @Throws(InvalidProtocolBufferException::class)
    abstract fun decodeUtf8(bytes: ByteArray, index: Int, size: Int): String

    abstract fun encodeUtf8(input: String, out: ByteArray, offset: Int, length: Int): Int
}
