/*
 * Hosts the main screen as a Compose scaffold. MainScreen reads the Activity from the composition
 * and passes scaffoldLambda as the top bar. It fills the content slot with ScaffoldContent,
 * forwarding the state, the event handler and the scaffold's inner padding.
 */
package app.ui2

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.blocks.ComposableBlocks
import app.compose.UiStateHolder
import app.functions.SharedFunctions
import app.norrelor.Scaffold

object NorrelorScreens {
    // Composable slot shown in the main screen's scaffold
    val scaffoldLambda = composableLambdaInstance(
        -818157406,
        false,
        SharedFunctions(15, 0.toByte())
    )
    /**
     * Held the same way as scaffoldLambda, with its own key and a ComposableBlocks block.
     */
    val dialogLambda = composableLambdaInstance(
        -793907040,
        false,
        ComposableBlocks(19)
    )

    @Composable
    fun MainScreen(
        state: UiStateHolder,
        eventHandler: (Any?) -> Unit,
        onBackPressed: () -> Unit
    ) {
        val context = LocalContext.current
        // The composition's context must be an Activity; the cast throws ClassCastException
        // otherwise.
        val activity = context as Activity
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            onBackPressed = onBackPressed,
            topBar = scaffoldLambda,
            content = { innerPadding ->
                ScaffoldContent(eventHandler, activity, state, innerPadding)
            }
        )
    }
}
