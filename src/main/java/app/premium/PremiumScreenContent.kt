/*
 * Draws the premium explore screen: a cropped background image behind a column, and inside it one
 * list item that animates between payment data values. The item shows a spinner, a retry button, a
 * QR code or a subscribe button, chosen from the loading, error and status fields of
 * PremiumExploreState. PremiumExploreScaffoldContent passes its callbacks unchanged into
 * PremiumScreenContent, which has to run inside an AnimatedContentScope. Neither function holds
 * state of its own, and user actions leave only through the callbacks.
 */
package app.premium

import G.Arrangement
import G.Box
import G.Column
import G.ScaffoldScope
import G.Spacer
import I0.ContentScale
import Pa.LocalDimens
import Pa.LocalWindowSizeClass
import V.MaterialTheme
import V.Text
import Y.WindowWidthSizeClass
import app.compose.Image
import app.compose.QrCode
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import ba.AlreadySubscribed
import ba.AvailablePaymentData
import ba.PaymentData
import ba.PaymentOptions
import ba.PremiumExploreState
import ba.SubscribeOffer
import com.bumptech.glide.painterResource
import com.norrelor.android.resources.R
import gh.stringRes
import l0.Alignment
import l0.Modifier
import app.browse.ContentList
import app.browse.endPadding
import app.browse.startPadding
import app.sunset.ProgressIndicator
import app.ui3.StandardButton
import y.AnimatedContent
import y.AnimatedContentScope

/**
 * Branches are checked in order. Loading wins only when the payment data is AvailablePaymentData,
 * so loading with any other payment data falls through to the error check and then to status.
 */
@Composable
internal fun AnimatedContentScope.PremiumScreenContent(
    paymentData: PaymentData,
    state: PremiumExploreState,
    onTryAgain: (Boolean) -> Unit,
    onSubscribe: () -> Unit,
    onSubscribeClick: (AvailablePaymentData) -> Unit,
    onDismiss: () -> Unit
) {
    if (state.isLoading && paymentData is AvailablePaymentData) {
        // Sized like the QR code, so switching between the spinner and the code keeps the same
        // footprint.
        Box(
            modifier = Modifier.size(LocalDimens.current.qrCodeSize),
            contentAlignment = Alignment.Center
        ) {
            ProgressIndicator()
        }
    } else if (state.hasError) {
        // Retry always passes true to onTryAgain.
        StandardButton(
            text = stringRes(R.string.common_action_tryAgain),
            modifier = Modifier.fillMaxWidth(),
            onAction = { onTryAgain(true) }
        )
    } else {
        when (state.status) {
            is PaymentOptions -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(LocalDimens.current.contentSpacing),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // With any other payment data, the column is emitted empty.
                    if (paymentData is AvailablePaymentData) {
                        // The QR flag takes precedence over the link check. When the flag is off
                        // and the link is null, no control appears.
                        if (state.showQrCode) {
                            QrCode(Modifier.size(LocalDimens.current.qrCodeSize), paymentData.link)
                            Text(
                                text = stringRes(R.string.common_message_scanQr),
                                style = MaterialTheme.typography.headlineMedium
                            )
                        } else if (paymentData.link != null) {
                            StandardButton(
                                text = stringRes(R.string.premium_explore_button_subscribeNow),
                                modifier = Modifier.fillMaxWidth(),
                                onAction = { onSubscribeClick(paymentData) }
                            )
                        }
                    }
                }
            }
            // Unlike the PaymentOptions button, this one needs no payment data and calls
            // onSubscribe.
            SubscribeOffer -> StandardButton(
                text = stringRes(R.string.premium_explore_button_subscribeNow),
                modifier = Modifier.fillMaxWidth(),
                onAction = onSubscribe
            )
            // Nothing to offer any more: leave the screen
            AlreadySubscribed -> LaunchedEffect(Unit) { onDismiss() }
        }
    }
}

/**
 * The top, start and end scaffold insets pad the list from outside. The bottom inset goes into
 * contentPadding plus contentSpacing, so the last item ends above it.
 */
@Composable
internal fun ScaffoldScope.PremiumExploreScaffoldContent(
    paddingValues: PaddingValues,
    state: PremiumExploreState,
    onTryAgain: (Boolean) -> Unit,
    onSubscribe: () -> Unit,
    onSubscribeClick: (AvailablePaymentData) -> Unit,
    onDismiss: () -> Unit
) {
    // Decorative, so it has no content description; Crop fills the screen without distortion by
    // trimming the overflow.
    Image(
        painter = painterResource(R.drawable.background_go_premium),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
    // Weights split the height: on Expanded width, 0.4, 1 and 0.4 give the list 1/1.8, about 56%,
    // and each spacer about 22%; otherwise the list takes it all.
    Column(modifier = Modifier.fillMaxSize()) {
        // On expanded windows the content is pushed towards the centre by weighted spacers
        if (LocalWindowSizeClass.current == WindowWidthSizeClass.Expanded) {
            Spacer(Modifier.weight(0.4f))
        }
        ContentList(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .padding(
                    start = paddingValues.startPadding(),
                    top = paddingValues.calculateTopPadding(),
                    end = paddingValues.endPadding()
                )
                .padding(horizontal = LocalDimens.current.horizontalPadding),
            contentPadding = PaddingValues(
                top = LocalDimens.current.contentSpacing,
                bottom = paddingValues.calculateBottomPadding() + LocalDimens.current.contentSpacing
            ),
            verticalArrangement = Arrangement.spacedBy(LocalDimens.current.itemSpacing)
        ) {
            item {
                // Keyed on state.paymentData, so only a change of payment data starts a
                // transition. The lambda's paymentData is the value for that content, while state
                // is the current one for both.
                AnimatedContent(targetState = state.paymentData) { paymentData ->
                    PremiumScreenContent(
                        paymentData = paymentData,
                        state = state,
                        onTryAgain = onTryAgain,
                        onSubscribe = onSubscribe,
                        onSubscribeClick = onSubscribeClick,
                        onDismiss = onDismiss
                    )
                }
            }
        }
        // Must match the top spacer's condition and weight to keep the list centred.
        if (LocalWindowSizeClass.current == WindowWidthSizeClass.Expanded) {
            Spacer(Modifier.weight(0.4f))
        }
    }
}
