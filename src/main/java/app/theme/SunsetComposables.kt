/*
 * Renders a modal notice that reports a provider's status, with a header of logos, a headline, a
 * multi-line body and an optional action button. SunsetDialog is the entry point. It reads
 * SunsetState's provider, phase, premium flag, action and URL to choose matching headline, body
 * and button strings, then delegates to SunsetHeader, SunsetBody and SunsetButton. Focus handling
 * supports key navigation: the host view takes focus first, then the single button does. Whether
 * the user can leave depends only on state.isDismissible, which gates back presses, the header
 * close icon and whether any button dismisses.
 */
package app.theme

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.sunset.SunsetAction
import app.sunset.SunsetPhase
import app.sunset.SunsetProvider
import app.sunset.SunsetState
import com.norrelor.android.resources.R
import java.util.Locale

/**
 * Shared palette: sunsetBackgroundColor is both the card fill and the end colour of the header's
 * bottom fade, so changing it in one place keeps the header blending into the card.
 */
val sunsetBackgroundColor = Color(0xFF03254B)
val sunsetTextColor = Color.White.copy(alpha = 0.7f)
val sunsetButtonContainerColor = Color(0xFFCBCCD2)
val sunsetSurfaceColor = Color(0xFF1C203C)
val sunsetGradientEdge = Color(0xFF162B9E)
val sunsetGradientCenter = Color(0xFF216090)

/**
 * Plain body line: it spans the full width and centres its text, so it appears centred even inside
 * a Start-aligned column; lineHeight 21sp gives 6sp of leading over the 15sp body font.
 */
@Composable
fun SunsetLine(text: String, fontSize: TextUnit) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        color = sunsetTextColor,
        fontSize = fontSize,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.Default,
        textAlign = TextAlign.Center,
        lineHeight = 21.sp
    )
}

/**
 * Body line whose label before the first colon is drawn bold and pure white while the rest keeps
 * the dimmer body colour; otherwise styled exactly like SunsetLine.
 */
@Composable
fun SunsetHighlightedLine(line: String, fontSize: TextUnit) {
    // The ASCII colon is listed first, so if a line has both kinds, the ASCII one wins even when a
    // full-width colon comes earlier; the full-width colon is used only when no ASCII colon
    // exists.
    val colonIndex = listOf(
        line.indexOf(':'),
        line.indexOf('\uff1a')
    )
        .filter { it >= 0 }
        .firstOrNull()

    // A colon at index 0 would leave an empty bold span, so it is treated like no colon at all.
    if (colonIndex == null || colonIndex == 0) {
        // No label before a colon: show the whole line without highlighting
        SunsetLine(text = line, fontSize = fontSize)
        return
    }

    // For "Plan: yearly", colonIndex is 4: "Plan" is bold white and ": yearly", colon included,
    // stays in sunsetTextColor.
    val annotated = buildAnnotatedString {
        withStyle(SpanStyle(color = Color.White, fontWeight = FontWeight.Bold)) {
            append(line.substring(0, colonIndex))
        }
        append(line.substring(colonIndex))
    }

    Text(
        text = annotated,
        modifier = Modifier.fillMaxWidth(),
        color = sunsetTextColor,
        fontSize = fontSize,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.Default,
        textAlign = TextAlign.Center,
        lineHeight = 21.sp
    )
}

/**
 * Builds the body text from a single string resource chosen by state, one Text per non-blank line
 * of that resource.
 */
@Composable
fun SunsetBody(state: SunsetState) {
    val fontSize = 15.sp

    // Map the state to the appropriate pre-defined template.
    val textTemplateRes = when {
        // Branch order matters: the Shutdown check comes before isPremium, so a premium user in
        // the Shutdown phase gets the post-all body; the isPremium branch applies to either
        // provider.
        state.provider == SunsetProvider.TuneIn && state.phase == SunsetPhase.Shutdown -> R.string.sunset_post_all_body
        state.isPremium -> R.string.sunset_pre_premium_body
        state.provider == SunsetProvider.TuneIn -> R.string.sunset_pre_free_body
        else -> R.string.sunset_stingray_manual_download_body
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(bottom = 30.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Splitting on '\n' and dropping blank lines means empty lines in the resource add no
        // extra gap; spacing comes only from spacedBy(10.dp).
        val lines = stringResource(id = textTemplateRes).split('\n').filter { it.isNotBlank() }

        // The highlight depends only on isPremium, not on which template was picked, so a premium
        // user in the Shutdown case also gets the last line of the post-all body highlighted.
        lines.forEachIndexed { index, line ->
            // Premium users get the last line highlighted up to its colon
            if (state.isPremium && index == lines.lastIndex) {
                SunsetHighlightedLine(line, fontSize)
            } else {
                SunsetLine(line, fontSize)
            }
        }
    }
}

/**
 * Fixed-size pill button for key and touch input; focus is shown by a white border instead of a
 * ripple.
 */
@Composable
fun SunsetButton(
    text: String,
    focusRequester: FocusRequester,
    onClick: () -> Unit,
    downFocusRequester: FocusRequester?,
    onFocusChanged: (FocusState) -> Unit,
    onBack: (() -> Unit)?
) {
    // Local mirror of focus, set from the same callback that notifies the caller, so the border is
    // recomposed whenever focus moves.
    val isFocused = remember { mutableStateOf(false) }
    val height = 42.dp
    val borderWidth = 2.dp
    // A corner radius of half the 42dp height (21dp) turns the rounded rectangle into a full pill.
    val shape = RoundedCornerShape(height / 2)

    Box(
        modifier = Modifier
            .width(270.dp)
            .height(height)
            .focusRequester(focusRequester)
            .onFocusChanged {
                onFocusChanged(it)
                isFocused.value = it.isFocused
            }
            .focusable()
            .onKeyEvent { false }
            .then(
                if (isFocused.value) Modifier.border(borderWidth, Color.White, shape) else Modifier
            )
            .clip(shape)
            .background(sunsetButtonContainerColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // Locale.ROOT keeps upper-casing independent of the device locale, for example so a
        // Turkish locale does not change how 'i' is capitalised.
        val sunsetButtonLabel = text.uppercase(Locale.ROOT)
        Text(
            text = sunsetButtonLabel,
            color = sunsetSurfaceColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Default,
            letterSpacing = 0.39.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Full-screen dialog; the caller supplies onDismiss to hide it and onOpenUrl to handle the
 * call-to-action URL.
 */
@Composable
fun SunsetDialog(
    state: SunsetState,
    onDismiss: () -> Unit,
    onOpenUrl: (String) -> Unit
) {
    // The handler is always enabled, so a back press is consumed even when the dialog cannot be
    // dismissed; it only closes the dialog when isDismissible is true.
    BackHandler {
        if (state.isDismissible) onDismiss()
    }

    val buttonFocusRequester = remember { FocusRequester() }
    val closeFocusRequester = remember { FocusRequester() }
    // isButtonFocused tracks the button's current focus; hasBeenFocused latches to true the first
    // time the button gains focus and is never reset.
    val isButtonFocused = remember { mutableStateOf(false) }
    val hasBeenFocused = remember { mutableStateOf(false) }

    val view = LocalView.current
    // A constant key runs this once when the dialog enters composition; it gives the host view
    // focus so key events reach the composables.
    LaunchedEffect(false) {
        view.requestFocus()
    }
    LaunchedEffect(isButtonFocused.value) {
        if (isButtonFocused.value) hasBeenFocused.value = true
    }
    // Also runs once, after the effect above is launched, and moves focus to the button.
    // runCatching absorbs the exception requestFocus throws when no button is attached to this
    // requester, which happens when there is no URL action and the dialog is not dismissible.
    LaunchedEffect(false) {
        if (!hasBeenFocused.value) {
            runCatching { buttonFocusRequester.requestFocus() }
        }
    }

    // Dimmed backdrop that swallows clicks
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            ),
        contentAlignment = Alignment.Center
    ) {
        // The card is at most 352dp wide: on a 400dp screen it gets 400 − 2×30 = 340dp, and on a
        // 600dp screen it stops at 352dp. It is inset from the system bars first.
        val cardShape = RoundedCornerShape(8.dp)
        Column(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(horizontal = 30.dp)
                .widthIn(max = 352.dp)
                .fillMaxWidth()
                .shadow(8.dp, cardShape)
                .clip(cardShape)
                .background(sunsetBackgroundColor)
                .padding(bottom = 40.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val isDismissible = state.isDismissible
            SunsetHeader(
                state,
                isDismissible,
                closeFocusRequester,
                buttonFocusRequester,
                hasBeenFocused.value,
                onDismiss
            )

            // The headline and button texts use the same branch order as SunsetBody, so headline,
            // body and button always come from the same template family.
            val isShutdown = state.provider == SunsetProvider.TuneIn && state.phase == SunsetPhase.Shutdown
            val headline = stringResource(
                when {
                    isShutdown -> R.string.sunset_post_all_subject
                    state.isPremium -> R.string.sunset_pre_premium_subject
                    state.provider == SunsetProvider.TuneIn -> R.string.sunset_pre_free_subject
                    else -> R.string.sunset_stingray_manual_download_headline
                }
            )
            Text(
                text = headline,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                color = Color.White,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Default,
                textAlign = TextAlign.Center
            )

            SunsetBody(state)

            val url = state.url
            // The call-to-action appears only for the OpenUrl action with a non-blank URL;
            // otherwise a close button appears if dismissible. If neither holds, no button is
            // shown, and with the close icon and back press also disabled, the user cannot leave
            // the dialog.
            if (state.action == SunsetAction.OpenUrl && url != null && url.isNotBlank()) {
                val cta = stringResource(
                    when {
                        isShutdown -> R.string.sunset_post_all_cta
                        state.isPremium -> R.string.sunset_pre_premium_cta
                        state.provider == SunsetProvider.TuneIn -> R.string.sunset_pre_free_cta
                        else -> R.string.sunset_stingray_manual_download_cta
                    }
                )
                // Clicking reads state.url again and passes it on only if non-null, then dismisses
                // only when the dialog is dismissible; a non-dismissible dialog stays open after
                // the URL is opened.
                SunsetButton(
                    text = cta,
                    focusRequester = buttonFocusRequester,
                    onClick = {
                        state.url?.let(onOpenUrl)
                        if (isDismissible) onDismiss()
                    },
                    downFocusRequester = null,
                    onFocusChanged = { isButtonFocused.value = it.isFocused },
                    onBack = if (isDismissible) onDismiss else null
                )
            } else if (isDismissible) {
                SunsetButton(
                    text = stringResource(R.string.sunset_content_description_close),
                    focusRequester = buttonFocusRequester,
                    onClick = onDismiss,
                    downFocusRequester = null,
                    onFocusChanged = { isButtonFocused.value = it.isFocused },
                    onBack = onDismiss
                )
            }
        }
    }
}

/**
 * 143dp header: a layered gradient background with a centred row of logos and, when dismissible, a
 * close icon in the top-end corner.
 */
@Composable
fun SunsetHeader(
    state: SunsetState,
    isDismissible: Boolean,
    closeFocusRequester: FocusRequester,
    buttonFocusRequester: FocusRequester,
    hasBeenFocused: Boolean,
    onClose: () -> Unit
) {
    // The children are stacked in order: the sky gradient, then a fade overlay, then the logos, so
    // the logos draw over both gradients.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(143.dp)
    ) {
        // Sky gradient
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(sunsetGradientEdge, sunsetGradientCenter, sunsetGradientEdge)
                    )
                )
        )
        // Fade into the card background at the bottom
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0f to Color.Transparent,
                        0.35f to Color.Transparent,
                        1f to sunsetBackgroundColor
                    )
                )
        )

        // The same 12dp is used between the logos and as the close icon's inset from the top and
        // end edges.
        val spacing = 12.dp
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.sunset_norrelor_mark),
                contentDescription = stringResource(R.string.sunset_content_description_norrelor),
                modifier = Modifier.size(72.dp),
                contentScale = ContentScale.Fit
            )
            Image(
                painter = painterResource(R.drawable.ic_sunset_arrow),
                contentDescription = null,
                modifier = Modifier.size(25.dp, 20.dp)
            )
            // The right-hand logo and its width depend on the provider; both variants are 42dp
            // tall so the row height does not change.
            when (state.provider) {
                SunsetProvider.TuneIn -> Image(
                    painter = painterResource(R.drawable.ic_sunset_tunein),
                    contentDescription = stringResource(R.string.sunset_content_description_tunein),
                    modifier = Modifier.size(97.dp, 42.dp)
                )
                SunsetProvider.Stingray -> Image(
                    painter = painterResource(R.drawable.ic_sunset_stingray),
                    contentDescription = stringResource(R.string.sunset_content_description_stingray),
                    modifier = Modifier.size(126.dp, 42.dp)
                )
            }
        }

        if (isDismissible) {
            // The 30dp clickable box gives the 15dp close icon a larger touch target; it has no
            // ripple, matching the buttons.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = spacing, end = spacing)
                    .size(30.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClose
                    ),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_sunset_close),
                    contentDescription = stringResource(R.string.sunset_content_description_close),
                    modifier = Modifier.size(15.dp)
                )
            }
        }
    }
}
