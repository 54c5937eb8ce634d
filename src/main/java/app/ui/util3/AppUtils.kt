/*
 * Collects static helpers on the companion of an abstract byte-writing class: clamping and range
 * builders, coroutine continuation wrappers, Compose layouts and screens, text selection anchor
 * logic, Parcel and DataSource I/O, HTML script injection, and diagnostics printed to System.err.
 * Most helpers keep no state; the favorites outline vector is the exception, built on its first
 * request and then reused from a companion field. The selection helpers work together:
 * adjustToBoundaries asks anchorOnBoundary for both handles, and updateSelectionBoundary chooses
 * between a raw anchor and one snapped to a word. The file-level suppression lets the code
 * reference declarations that would otherwise be invisible to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.util3

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.text.selection.BoundaryFunction
import androidx.compose.foundation.text.selection.CrossStatus
import androidx.compose.foundation.text.selection.SelectableInfo
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionLayout
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.AndroidFontLoader
import androidx.compose.ui.text.font.AndroidFontResolveInterceptor
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.media3.datasource.DataSource
import app.auth.AuthEvent
import app.auth.AuthFlowContent
import session.AuthState
import app.auth.AuthStateEvent
import app.details.AllChaptersState
import app.details.ChapterBottomSheet
import app.details.ChapterInfo
import app.details.ChapterInfoDialog
import app.details.ChaptersContent
import app.details.ChaptersEvent
import app.details.ChaptersFilter
import app.details.ChaptersFilterBar
import app.details.ChaptersState
import app.details.ChaptersUiState
import app.details.chapterItems
import app.details.toChaptersEvent
import app.lifecycle.rememberIsResumed
import app.ui.components.ScreenScaffold
import app.ui.events.CollectEvents
import app.ui.layout.measureContainer
import app.ui.theme.LocalDimensions
import java.io.IOException
import java.util.Arrays
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlinx.coroutines.flow.Flow
import org.koin.core.parameter.ParametersHolder

/**
 * Its only instance member is the abstract write; every helper lives on the companion and is
 * exposed as a JVM static, so none of them need an instance.
 */
abstract class AppUtils {

    constructor()

    constructor(@Suppress("UNUSED_PARAMETER") kind: Int)

    /**
     * Subclasses write length bytes from buffer starting at offset, and callers must be ready for
     * an IOException.
     */
    @Throws(IOException::class)
    abstract fun write(buffer: ByteArray, offset: Int, length: Int)

    companion object {

        @JvmField
        var config: UtilsConfig? = null

        @JvmField
        var enabled: Boolean = false

        // Holds the vector that getFavoritesOutline builds; it stays null until that method's
        // first call and is reused afterwards.
        @JvmField
        var favoritesOutlineIcon: ImageVector? = null

        @JvmField
        var secondaryIcon: ImageVector? = null

        @JvmField
        var tertiaryIcon: ImageVector? = null

        @JvmStatic
        fun getFavoritesOutline(): ImageVector {
            // A cached vector is returned at once, so the path below is built at most once while
            // the field keeps its value.
            if (favoritesOutlineIcon != null) return favoritesOutlineIcon!!
            // The 41 by 40 dp size matches the 41 by 40 viewport, so one path unit maps to one dp.
            favoritesOutlineIcon = ImageVector.Builder(
                name = "FavoritesOutline",
                defaultWidth = 41.dp, defaultHeight = 40.dp, viewportWidth = 41f, viewportHeight = 40f
            ).apply {

                // The fill colour is fully transparent, so only the white stroke of about 3 units
                // is visible and the shape reads as an outline.
                addPath(
                    pathData = PathBuilder().apply {
                        moveTo(33.875f, 20.0137f)
                        lineTo(33.889f, 20.0004f)
                        lineTo(33.9026f, 19.9868f)
                        curveTo(38.187f, 15.7058f, 35.1633f, 7.9961f, 28.9332f, 7.9961f)
                        curveTo(26.6048f, 7.9961f, 24.7479f, 9.2279f, 23.3034f, 10.5346f)
                        curveTo(22.5718f, 11.1962f, 21.8972f, 11.9224f, 21.287f, 12.5959f)
                        curveTo(21.1592f, 12.7368f, 21.0351f, 12.8746f, 20.9139f, 13.0089f)
                        curveTo(20.8237f, 13.1091f, 20.7351f, 13.2073f, 20.6479f, 13.3038f)
                        curveTo(20.5606f, 13.2072f, 20.472f, 13.1089f, 20.3816f, 13.0087f)
                        curveTo(20.2605f, 12.8743f, 20.1364f, 12.7366f, 20.0086f, 12.5957f)
                        curveTo(19.3982f, 11.9223f, 18.7236f, 11.1961f, 17.9919f, 10.5344f)
                        curveTo(16.5471f, 9.2278f, 14.6901f, 7.9961f, 12.3616f, 7.9961f)
                        curveTo(6.0214f, 7.9961f, 3.1813f, 15.7742f, 7.4324f, 20.0254f)
                        lineTo(7.4463f, 20.0392f)
                        lineTo(7.4606f, 20.0528f)
                        lineTo(18.2394f, 30.2817f)
                        curveTo(19.5901f, 31.5635f, 21.7078f, 31.5633f, 23.0583f, 30.2814f)
                        lineTo(33.875f, 20.0137f)
                        close()
                    }.nodes,
                    pathFillType = PathFillType.NonZero,
                    fill = SolidColor(Color(0x00000000)),
                    fillAlpha = 1f,
                    stroke = SolidColor(Color(0xFFFFFFFF)),
                    strokeAlpha = 1f,
                    strokeLineWidth = 3.00002f,
                    strokeLineCap = StrokeCap.Butt,
                    strokeLineJoin = StrokeJoin.Miter,
                    strokeLineMiter = 4f,
                )

            }.build()
            return favoritesOutlineIcon!!
        }

        /**
         * Запускает [block] без перехвата, оборачивая [completion] в продолжение,
         * подходящее для контекста корутины.
         */
        @JvmStatic
        fun startCoroutineUnintercepted(
            block: Function2<Any?, Continuation<Any?>, Any?>,
            receiver: Any?,
            completion: Continuation<Any?>,
        ): Any? {
            val context = completion.context
            // RestrictedContinuationImpl accepts only EmptyCoroutineContext, so a completion with
            // any other context needs the unrestricted ContinuationImpl wrapper.
            val continuation: Continuation<Any?> = if (context === EmptyCoroutineContext) {
                object : RestrictedContinuationImpl(completion) {
                    /**
                     * When the block suspends and is later resumed, this passes the value on to
                     * completion, or rethrows the failure, without further work.
                     */
                    override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
                }
            } else {
                object : ContinuationImpl(completion, context) {
                    override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
                }
            }
            // The block runs at once on the caller's thread with the wrapper as its continuation;
            // its return value is either the direct result or the suspension marker.
            return block.invoke(receiver, continuation)
        }

        @JvmStatic
        fun createRange(start: Int, endExclusive: Int): IntRange {
            // Subtracting one from Int.MIN_VALUE would wrap to Int.MAX_VALUE, so that bound
            // returns an empty range instead; for example createRange(2, 5) gives 2..4.
            if (endExclusive <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(start, endExclusive - 1)
        }

        @JvmStatic
        fun parametersOf(vararg parameters: Any?): ParametersHolder {
            // The varargs become a mutable list in call order, null entries included, which the
            // Koin holder then hands out by position.
            return ParametersHolder(parameters.toMutableList())
        }

        @JvmStatic
        fun clampDoubleChecked(value: Double, minimum: Double, maximum: Double): Double {
            // An inverted range throws IllegalArgumentException before the value is examined; for
            // example clampDoubleChecked(7.5, 0.0, 5.0) returns 5.0.
            require(minimum <= maximum) {
                "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum."
            }
            if (value < minimum) return minimum
            if (value > maximum) return maximum
            return value
        }

        @JvmStatic
        fun printSlf4jMessage(s: String?) {
            // Every message gets the "SLF4J: " prefix and goes to standard error, not to a logger.
            System.err.println("SLF4J: $s")
        }

        @Composable
        @JvmStatic
        fun ThemedContainer(
            modifier: Modifier,
            insets: WindowInsets,
            withExtraSpacing: Boolean,
            topContent: @Composable () -> Unit,
            content: @Composable () -> Unit,
        ) {
            // The total gap is the base spacing plus the extra spacing only when withExtraSpacing
            // is true; otherwise it adds 0.dp.
            val baseSpacing = LocalDimensions.current.baseSpacing
            val extraSpacing = if (withExtraSpacing) LocalDimensions.current.extraSpacing else 0.dp
            val spacing = baseSpacing + extraSpacing
            // SubcomposeLayout hands the incoming constraints, the insets, the combined spacing
            // and both content slots to measureContainer, which does all the measuring and
            // placing.
            SubcomposeLayout(modifier) { constraints ->
                measureContainer(constraints, insets, spacing, topContent, content)
            }
        }

        @Composable
        @JvmStatic
        fun ContentSection(
            withExtraSpacing: Boolean,
            topContent: @Composable () -> Unit,
            content: @Composable () -> Unit,
        ) {
            // Fills the available size and uses the system bar insets, so callers choose only the
            // spacing and the two slots.
            ThemedContainer(Modifier.fillMaxSize(), WindowInsets.systemBars, withExtraSpacing, topContent) {
                content()
            }
        }

        @JvmStatic
        fun createParagraph(
            text: String,
            style: TextStyle,
            constraints: Constraints,
            density: Density,
            fontFamilyResolver: FontFamily.Resolver,
            maxLines: Int,
            @Suppress("UNUSED_PARAMETER") flags: Int,
        ): AndroidParagraph {
            // The paragraph gets no span styles and no placeholders, cuts overflowing text with
            // Clip, and flags is not read.
            return AndroidParagraph(
                AndroidParagraphIntrinsics(text, style, emptyList(), emptyList(), fontFamilyResolver, density),
                maxLines,
                TextOverflow.Clip,
                constraints,
            )
        }

        @JvmStatic
        fun reportException(s: String?, e: Throwable) {
            // The caller's message comes first, then a fixed header line, then the stack trace
            // that printStackTrace writes to standard error.
            System.err.println(s)
            System.err.println("Reported exception:")
            e.printStackTrace()

        }

        @JvmStatic
        fun clampFloat(a: Float, b: Float, c: Float): Float {
            // The order of bounds is not checked and the lower bound is tested first:
            // clampFloat(5f, 10f, 0f) returns 10f, and a NaN value passes both tests and comes
            // back unchanged.
            if (a < b) return b
            if (a > c) return c
            return a
        }

        @JvmStatic
        fun clampInt(a: Int, b: Int, c: Int): Int {
            // The order of bounds is not checked and the lower bound wins when b is above c:
            // clampInt(5, 10, 0) returns 10.
            if (a < b) return b
            if (a > c) return c
            return a
        }

        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        @JvmStatic
        fun HomeContentState(
            state: ChaptersState,
            isAuthorized: Boolean,
            pinCodeRequired: Boolean,
            chaptersDynamicState: Map<*, *>,
            allChaptersState: AllChaptersState,
            eventHandler: (ChaptersEvent) -> Unit,
            stateEventFlow: Flow<*>,
            navigateToPlayer: () -> Unit,
            navigateToLogin: () -> Unit,
            onBackPressed: () -> Unit,
        ) {
            // These remembered states are shared by the filter bar, the chapter list, the bottom
            // sheet and the info dialog, so a change made in one is seen by the others on
            // recomposition.
            val chaptersFilter = remember { mutableStateOf(ChaptersFilter.All) }
            val selectedChapter = remember { mutableStateOf<ChapterInfo?>(null) }
            val scope = rememberCoroutineScope()
            // skipPartiallyExpanded makes the sheet go straight from hidden to fully expanded.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val showSheet = remember { mutableStateOf(false) }
            val showDialog = remember { mutableStateOf(false) }
            // Maps the loading state onto the UI state; only the Content branch also carries
            // isAuthorized, and Error keeps only whether a retry is possible.
            val uiState: ChaptersUiState = when (state) {
                is ChaptersState.Content -> ChaptersUiState.Content(
                    state.author,
                    state.title,
                    state.coverUrl,
                    state.isFavorite,
                    state.isDownloaded,
                    isAuthorized,
                )
                ChaptersState.Loading -> ChaptersUiState.Loading
                is ChaptersState.Error -> ChaptersUiState.Error(state.canRetry)
            }
            // Reading the filter value here subscribes this composable, so a filter change
            // recomposes ChaptersContent with the new value.
            val filter = chaptersFilter.value
            ChaptersContent(
                uiState,
                filter,
                isLoadingMore = false,
                onEvent = { event -> eventHandler(event.toChaptersEvent(allChaptersState)) },
                stateEventFlow = stateEventFlow,
                navigateToPlayer = navigateToPlayer,
                navigateToLogin = navigateToLogin,
                onBackPressed = onBackPressed,
                topBar = { ChaptersFilterBar(chaptersFilter, pinCodeRequired) },
                chapters = {
                    chapterItems(allChaptersState, chaptersDynamicState, eventHandler, chaptersFilter, showSheet, selectedChapter)
                },
                bottomSheet = {
                    ChapterBottomSheet(
                        selectedChapter,
                        state,
                        chaptersDynamicState,
                        sheetState,
                        showSheet,
                        eventHandler,
                        scope,
                        showDialog,
                    )
                },
            )
            // The dialog is composed only while a chapter is selected; its dismiss callback only
            // lowers showDialog and leaves the selection in place.
            val selected = selectedChapter.value
            if (selected != null) {
                ChapterInfoDialog(selected.title, selected.description, selected.duration, showDialog) {
                    showDialog.value = false
                }
            }
            val isResumedState = rememberIsResumed(LocalLifecycleOwner.current)
            val isResumed = isResumedState.value
            // Keying the effect on isResumed restarts it on each lifecycle change; checking the
            // current value inside means only a change to resumed sends ScreenResumed.
            LaunchedEffect(isResumed) {
                if (isResumedState.value) {
                    eventHandler(ChaptersEvent.ScreenResumed)
                }
            }
        }

        @JvmStatic
        fun createFontFamilyResolver(context: Context): FontFamilyResolverImpl {
            val fontLoader = AndroidFontLoader(context)
            // Configuration.fontWeightAdjustment exists only from API level 31 (S), so older
            // devices use an adjustment of 0.
            val fontWeightAdjustment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                context.resources.configuration.fontWeightAdjustment
            } else {
                0
            }
            val interceptor = AndroidFontResolveInterceptor(fontWeightAdjustment)
            // The loader and the weight interceptor are combined into the resolver that
            // createParagraph accepts as its fontFamilyResolver.
            return FontFamilyResolverImpl(fontLoader, interceptor)
        }

        @JvmStatic
        fun withAlpha(modifier: Modifier, alpha: Float): Modifier {
            // Full opacity returns the same modifier, so no graphics layer is added; any other
            // alpha adds a layer that also clips its content.
            if (alpha == 1f) {
                return modifier
            }
            return modifier.graphicsLayer(alpha = alpha, clip = true)
        }

        @JvmStatic
        fun toByteExact(value: Long): Byte {
            // Only values from 0 to 255 pass the check; 200 becomes the byte -56, while -1 or 256
            // throw IllegalArgumentException.
            require(value shr 8 == 0L) { "out of range: $value" }
            return value.toInt().toByte()
        }

        @JvmStatic
        fun clampFloatChecked(a: Float, b: Float, c: Float): Float {
            // Same as clampFloat except that b greater than c throws; clampFloatChecked(2f, 0f,
            // 1f) returns 1f.
            require(b <= c) { "Cannot coerce value to an empty range: maximum $c is less than minimum $b." }
            if (a < b) return b
            if (a > c) return c
            return a
        }

        @JvmStatic
        fun clampIntChecked(a: Int, b: Int, c: Int): Int {
            // Same as clampInt except that b greater than c throws; clampIntChecked(15, 0, 10)
            // returns 10.
            require(b <= c) { "Cannot coerce value to an empty range: maximum $c is less than minimum $b." }
            if (a < b) return b
            if (a > c) return c
            return a
        }

        @JvmStatic
        fun clampLongChecked(value: Long, minimum: Long, maximum: Long): Long {
            // An inverted range throws; clampLongChecked(-3L, 0L, 100L) returns 0L.
            require(minimum <= maximum) {
                "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum."
            }
            if (value < minimum) return minimum
            if (value > maximum) return maximum
            return value
        }

        @JvmStatic
        fun getCallerMethodLocation(): String {
            // The fresh Throwable records this method as frame 0, so frame 1 is whoever called it.
            val stack = Throwable().stackTrace
            val caller = stack[1]
            return ".(${caller.fileName}:${caller.lineNumber}) ${caller.methodName}()"
        }

        @JvmStatic
        fun getCallerLocation(): String {
            val stack = Throwable().stackTrace
            val caller = stack[1]
            // Same frame choice as getCallerMethodLocation but without the method name, for
            // example ".(Foo.kt:10)".
            return ".(${caller.fileName}:${caller.lineNumber})"
        }

        @JvmStatic
        fun hasInputType(editText: EditText): Boolean {
            val inputType = editText.inputType
            // TYPE_NULL is zero, so any input class or flag set on the field counts as having an
            // input type.
            return inputType != InputType.TYPE_NULL
        }

        @JvmStatic
        fun getResourceNameOrUnknown(resId: Int, context: Context): String {
            return try {
                // NO_ID returns "UNKNOWN" without asking resources; an id that resources cannot
                // resolve falls into the catch and yields "?" followed by the number, such as
                // "?123".
                if (resId != View.NO_ID) {
                    context.resources.getResourceEntryName(resId)
                } else {
                    "UNKNOWN"
                }
            } catch (e: Exception) {
                "?$resId"
            }
        }

        /**
         * Возвращает имя ресурса id для View или "UNKNOWN", если ресурс не найден
         *
         * @return Имя ресурса или "UNKNOWN"
         */
        @JvmStatic
        fun getViewResourceName(view: View): String {
            return try {
                // Unlike getResourceNameOrUnknown there is no NO_ID check, so a view without an id
                // and an unresolved id both end in the catch.
                view.context.resources.getResourceEntryName(view.id)
            } catch (e: Exception) {
                "UNKNOWN"
            }
        }

        @JvmStatic
        fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> {
            // Only a ContinuationImpl is asked for its intercepted form; any other continuation
            // comes back as it was passed.
            return (continuation as? ContinuationImpl)?.intercepted() ?: continuation
        }

        /**
         * Читает [dataSource] до конца, увеличивая буфер вдвое по мере заполнения.
         */
        @JvmStatic
        fun readAllBytes(dataSource: DataSource): ByteArray {
            // For 3000 bytes the buffer grows from 1024 to 2048 to 4096 and is trimmed to 3000 at
            // the end; the loop stops only when read returns -1.
            var buf = ByteArray(1024)
            var pos = 0
            var read = 0

            while (read != -1) {
                // Growing before each read that would find the buffer full means read is never
                // asked for zero bytes.
                if (pos == buf.size) {
                    buf = Arrays.copyOf(buf, buf.size * 2)
                }
                read = dataSource.read(buf, pos, buf.size - pos)
                if (read != -1) pos += read
            }

            // The copy trims the unused tail, so the returned array is exactly as long as the data
            // read.
            buf = Arrays.copyOf(buf, pos)
            return buf
        }

        @JvmStatic
        fun closeQuietly(dataSource: DataSource?) {
            // A null source is ignored; an IOException from close is swallowed, while any other
            // exception still propagates.
            if (dataSource != null) {
                try {
                    dataSource.close()
                } catch (e: IOException) {
                    // Ошибка закрытия игнорируется
                }
            }
        }

        @JvmStatic
        fun syncScriptLoader(context: Context?, syncScriptPath: String?): String {
            // A missing context or a null or empty path returns an empty string without touching
            // the assets.
            if (context == null || syncScriptPath.isNullOrEmpty()) {
                return ""
            }

            // Only the exact path "sync" loads anything, always the synccore.js asset; any other
            // path returns an empty string, as does any failure while reading.
            if (syncScriptPath == "sync") {
                return try {
                    val inputStream = context.resources.assets.open("synccore.js")
                    // The array size comes from available() and a single read call fills it before
                    // the bytes are decoded as UTF-8.
                    val buffer = ByteArray(inputStream.available())
                    inputStream.read(buffer)
                    inputStream.close()
                    String(buffer, charset("UTF-8"))
                } catch (e: Exception) {
                    ""
                }
            }

            return ""
        }

        @JvmStatic
        fun scriptInjector(text: String, scriptContent: String): String {
            // An empty script leaves the text as it is, so an empty result from syncScriptLoader
            // adds nothing to the page.
            if (scriptContent.isEmpty()) {
                return text
            }

            // The match is case sensitive and finds the first "</body>";
            // "<html><body>x</body></html>" gets the script tag just before "</body>", while text
            // without that exact tag has it appended at the end.
            return if (text.contains("</body>")) {
                val bodyEndIndex = text.indexOf("</body>")
                val stringBuilder = StringBuilder(text)
                stringBuilder.insert(bodyEndIndex, "<script type=\"text/JavaScript\">$scriptContent</script>")
                stringBuilder.toString()
            } else {
                text + "<script type=\"text/JavaScript\">$scriptContent</script>"
            }
        }

        /**
         * Helper для безопасной записи nullable Parcelable объекта
         *
         * @param dest Parcel для записи
         * @param value Parcelable объект или null
         */
        @JvmStatic
        fun writeNullableParcelable(dest: Parcel, value: Parcelable?) {
            // Writes an int marker before the object so the reader knows whether a body follows;
            // the two helpers must be called in the same order on both sides.
            if (value != null) {
                dest.writeInt(1) // Маркер, что объект не null
                // Passes 0 as the write flags.
                value.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0) // Маркер, что объект null
            }
        }

        /**
         * Helper для безопасного чтения nullable Parcelable объекта
         *
         * @param parcel Parcel для чтения
         * @param creator CREATOR для создания объекта
         * @return Parcelable объект или null
         */
        @JvmStatic
        fun <T> readNullableParcelable(
            parcel: Parcel,
            creator: Parcelable.Creator<T>
        ): T? {
            // Any non-zero marker counts as present, so the creator then reads the object body
            // that writeNullableParcelable wrote after its marker.
            return if (parcel.readInt() != 0) {
                // Объект не null - создаем его
                creator.createFromParcel(parcel)
            } else {
                // Объект null - возвращаем null
                null
            }
        }

        /**
         * Returns true when all four corners of [roundRect] share one radius whose X and Y parts are equal.
         */
        @JvmStatic
        fun isSimple(roundRect: RoundRect): Boolean {
            // The packed value keeps the X radius in the high 32 bits and the Y radius in the low
            // 32 bits, so the test compares raw float bits; 0f and -0f therefore count as
            // different.
            val topLeft = roundRect.topLeftCornerRadius.packedValue
            return topLeft ushr 32 == (topLeft and 0xffffffffL) &&
                topLeft == roundRect.topRightCornerRadius.packedValue &&
                topLeft == roundRect.bottomRightCornerRadius.packedValue &&
                topLeft == roundRect.bottomLeftCornerRadius.packedValue
        }

        /**
         * Creates a rounded rectangle with the same [cornerRadius] for all four corners.
         */
        @JvmStatic
        fun createRoundRect(
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            cornerRadius: CornerRadius,
        ): RoundRect {
            // The same radius object is used for all four corners, so isSimple then returns true
            // whenever its X and Y parts match.
            val radius = CornerRadius(cornerRadius.x, cornerRadius.y)
            return RoundRect(left, top, right, bottom, radius, radius, radius, radius)
        }

        @Composable
        @JvmStatic
        fun defaultCreationExtras(viewModelStoreOwner: ViewModelStoreOwner): CreationExtras {
            // Owners with a default factory provide their own extras; any other owner gets
            // CreationExtras.Empty.
            return if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                viewModelStoreOwner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }

        @Composable
        @JvmStatic
        fun AuthFlowScreen(
            state: AuthState,
            stateEvents: Flow<AuthStateEvent>,
            eventHandler: (AuthEvent) -> Unit,
            onCloseAuthFlow: () -> Unit,
            onBackPressed: () -> Unit,
        ) {
            // The scaffold only handles back presses; the screen content depends only on the given
            // auth state and event handler.
            ScreenScaffold(onBackPressed = onBackPressed) {
                AuthFlowContent(state = state, eventHandler = eventHandler)
            }
            // Only CloseAuthFlow triggers a callback; every other state event is collected and
            // ignored.
            CollectEvents(stateEvents) { event ->
                if (event is AuthStateEvent.CloseAuthFlow) {
                    onCloseAuthFlow()
                }
            }
        }

        @Composable
        @JvmStatic
        fun AnimatedPressButton(
            modifier: Modifier,
            onClick: () -> Unit,
            content: @Composable () -> Unit,
        ) {
            // The same remembered interaction source feeds both the pressed state read below and
            // the clickable, so pressing the box drives its own scaling.
            val interactionSource = remember { MutableInteractionSource() }
            // A pressed box aims for 0.8 scale and a released one for 1.0, and animateFloatAsState
            // moves smoothly between them instead of jumping.
            val scale = animateFloatAsState(
                targetValue = if (interactionSource.collectIsPressedAsState().value) 0.8f else 1.0f,
                label = "ButtonAnimation",
            )
            BoxWithConstraints(modifier) {
                Box(
                    modifier = Modifier
                        .scale(scale.value)
                        .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
                ) {
                    content()
                }
            }
        }

        @JvmStatic
        fun adjustToBoundaries(layout: SelectionLayout, boundaryFunction: BoundaryFunction): Selection {
            // Both anchors come from currentInfo, and the crossed flag decides which end of each
            // boundary range is used.
            val crossed = layout.crossStatus == CrossStatus.CROSSED
            val info = layout.currentInfo
            // The start anchor, the end anchor and the crossed flag go into the Selection in that
            // order.
            return Selection(
                anchorOnBoundary(info, crossed, true, boundaryFunction),
                anchorOnBoundary(info, crossed, false, boundaryFunction),
                crossed,
            )
        }

        /**
         * Updates the anchor of the dragged handle, snapping it to a word boundary
         * while the selection expands on the same line.
         */
        @JvmStatic
        fun updateSelectionBoundary(
            layout: SelectionLayout,
            info: SelectableInfo,
            previousAnchor: Selection.AnchorInfo,
        ): Selection.AnchorInfo {
            val isStartHandle = layout.isStartHandle
            val rawEndOffset = info.rawEndHandleOffset
            val rawStartOffset = info.rawStartHandleOffset
            // The dragged handle's raw offset drives every result below; the other handle's offset
            // is used only for word snapping.
            val currentRawOffset = if (isStartHandle) rawStartOffset else rawEndOffset
            // Both lazy values are computed at most once and only on the branches that need them,
            // so the line lookup and the word snap are skipped when the previous anchor is kept or
            // a raw offset is used.
            val currentRawLine = lazy(LazyThreadSafetyMode.NONE) {
                info.textLayoutResult.getLineForOffset(currentRawOffset)
            }
            val otherRawOffset = if (isStartHandle) rawEndOffset else rawStartOffset
            val anchorSnappedToWordBoundary = lazy(LazyThreadSafetyMode.NONE) {
                snapToWordBoundary(
                    info,
                    currentRawLine.value,
                    currentRawOffset,
                    otherRawOffset,
                    layout.isStartHandle,
                    layout.crossStatus == CrossStatus.CROSSED,
                )
            }
            // Only an anchor in the current selectable keeps the incremental logic below; an
            // anchor from another selectable goes straight to the word-snapped anchor.
            if (info.selectableId != previousAnchor.selectableId) {
                return anchorSnappedToWordBoundary.value
            }
            val previousRawOffset = info.rawPreviousHandleOffset
            // An unmoved handle keeps its previous anchor, including any earlier snap.
            if (currentRawOffset == previousRawOffset) {
                return previousAnchor
            }
            val textLayoutResult = info.textLayoutResult
            val previousRawLine = textLayoutResult.multiParagraph.getLineForOffset(previousRawOffset)
            // Moving the handle onto another line always snaps to a word, whether the selection
            // grows or shrinks.
            if (currentRawLine.value != previousRawLine) {
                return anchorSnappedToWordBoundary.value
            }
            val previousOffset = previousAnchor.offset
            val previousWordBoundary = textLayoutResult.getWordBoundary(previousOffset)
            // The crossing is worked out from the raw offsets, not from layout.crossStatus, and
            // equal offsets count as collapsed.
            val rawCrossStatus = when {
                rawStartOffset < rawEndOffset -> CrossStatus.NOT_CROSSED
                rawStartOffset > rawEndOffset -> CrossStatus.CROSSED
                else -> CrossStatus.COLLAPSED
            }
            // A previous offset of -1 always counts as expanding; otherwise moving away from the
            // other handle expands. For an uncrossed end handle, moving from 10 to 14 expands, and
            // the xor flips the direction for the start handle or a crossed selection.
            val isExpanding = previousRawOffset == -1 || currentRawOffset != previousRawOffset &&
                if (isStartHandle xor (rawCrossStatus == CrossStatus.CROSSED)) {
                    currentRawOffset < previousRawOffset
                } else {
                    currentRawOffset > previousRawOffset
                }
            if (isExpanding) {
                // If the previous anchor sat inside a word rather than on its start or end, the
                // selection was already being adjusted by character, so it keeps following the raw
                // offset.
                if (previousOffset != previousWordBoundary.start && previousOffset != previousWordBoundary.end) {
                    return info.anchorForOffset(currentRawOffset)
                }
                return anchorSnappedToWordBoundary.value
            }
            // Shrinking the selection always follows the raw offset, so the handle can move back
            // inside a word.
            return info.anchorForOffset(currentRawOffset)
        }

        @JvmStatic
        fun anchorOnBoundary(
            info: SelectableInfo,
            crossed: Boolean,
            isStart: Boolean,
            boundaryFunction: BoundaryFunction,
        ): Selection.AnchorInfo {
            // Takes the boundary range around the raw offset of the requested handle, for example
            // a word that spans 4 to 9.
            val range = with(boundaryFunction) {
                info.getBoundary(if (isStart) info.rawStartHandleOffset else info.rawEndHandleOffset)
            }
            // With the range 4 to 9, an uncrossed start handle gets 4 and an uncrossed end handle
            // gets 9; a crossed selection swaps these, so its start handle gets 9.
            val offset = if (crossed xor isStart) range.start else range.end
            return info.anchorForOffset(offset)
        }

        @JvmStatic
        fun changeOffset(
            anchor: Selection.AnchorInfo,
            info: SelectableInfo,
            newOffset: Int,
        ): Selection.AnchorInfo {
            // The bidi direction is read again at the new offset, since moving the anchor can put
            // it into a run of the other direction; the selectable id stays the same.
            val direction = info.textLayoutResult.getBidiRunDirection(newOffset)
            return Selection.AnchorInfo(direction, newOffset, anchor.selectableId)
        }

        /**
         * Creates a not yet started coroutine from [block]; a plain function gets wrapped
         * into a continuation that invokes it on the first resume.
         */
        @JvmStatic
        fun createCoroutineUnintercepted(
            block: Function2<Any?, Continuation<Any?>, Any?>,
            receiver: Any?,
            completion: Continuation<Any?>,
        ): Continuation<*> {
            // A suspend lambda that is already a BaseContinuationImpl makes its own fresh instance
            // bound to receiver and completion through create.
            if (block is BaseContinuationImpl) {
                return block.create(receiver, completion)
            }
            val context = completion.context
            // As in startCoroutineUnintercepted, an empty context needs the restricted wrapper,
            // which accepts only EmptyCoroutineContext.
            if (context === EmptyCoroutineContext) {
                return object : RestrictedContinuationImpl(completion) {
                    private var label = 0

                    override fun invokeSuspend(result: Result<Any?>): Any? =
                        when (label) {
                            // The first resume rethrows a failed start result, then runs the block
                            // with this object as its continuation; if the block returns a value
                            // directly, that value goes straight to completion.
                            0 -> {
                                label = 1
                                result.getOrThrow()
                                block.invoke(receiver, this)
                            }
                            // A second resume only happens after the block suspended; it passes
                            // the value or failure through, and any later resume hits the error
                            // branch.
                            1 -> {
                                label = 2
                                result.getOrThrow()
                            }
                            else -> error("This coroutine had already completed")
                        }
                }
            }
            // Same three-state machine as the restricted version above, with the completion's
            // context kept for this wrapper.
            return object : ContinuationImpl(completion, context) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            block.invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
        }
    }

}


// ==================== Helper функции для создания Range ====================

fun withStep(source: IntRange, step: Int): IntProgression {
    // A zero or negative step throws; for 1..10 with step 3 the result is 1, 4, 7, 10.
    require(step > 0) { "Step must be positive, was: $step." }
    // fromClosedRange keeps the source's first and last and gives the step the source's sign, so a
    // positive step stays positive for a rising range.
    return IntProgression.fromClosedRange(
        source.first,
        source.last,
        if (source.step > 0) step else -step
    )
}


// ==================== Helper функции для nullable coerceIn ====================
/**
 * Helper для coerceIn с nullable параметрами (Int?)
 * Пропускает проверку диапазона, если любая из границ null
 */
fun coerceInNullableInt(
    value: Int,
    minimumValue: Int?,
    maximumValue: Int?
): Int {
    return when {
        // With both bounds present the range is checked and an inverted one throws; with one bound
        // only that side is applied, so (5, null, 3) returns 3 and (5, 7, null) returns 7.
        minimumValue != null && maximumValue != null -> {
            require(minimumValue <= maximumValue) {
                "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
            }
            when {
                value < minimumValue -> minimumValue
                value > maximumValue -> maximumValue
                else -> value
            }
        }
        minimumValue != null && value < minimumValue -> minimumValue
        // With both bounds null, or with a value that does not cross the one given bound, the
        // value comes back unchanged.
        maximumValue != null && value > maximumValue -> maximumValue
        else -> value
    }
}

/**
 * Returns this value if it is in the specified range [range], otherwise returns the range limit value closest to this value.
 *
 * @throws IllegalArgumentException if the range is empty.
 */
fun Float.coerceInFloat(range: ClosedFloatingPointRange<Float>): Float {
    val start = range.start
    val endInclusive = range.endInclusive
    // An inverted range throws before any comparison, and the message prints the range itself.
    require(start <= endInclusive) { "Cannot coerce value to an empty range: $range." }
    // The pair of lessThanOrEquals checks means strictly below the start, so with the range 0f to
    // 1f, -0.5f returns 0f; NaN fails every comparison and comes back as NaN.
    if (range.lessThanOrEquals(this, start) && !range.lessThanOrEquals(start, this)) {
        return start
    }
    // Strictly above the end returns the end, so 1.5f in the range 0f to 1f gives 1f, and values
    // inside the range are returned unchanged.
    return if (range.lessThanOrEquals(endInclusive, this) && !range.lessThanOrEquals(this, endInclusive)) {
        endInclusive
    } else {
        this
    }
}
