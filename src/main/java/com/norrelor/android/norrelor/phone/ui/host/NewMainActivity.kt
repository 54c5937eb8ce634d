/*
 * Hosts the phone UI: it inflates the data-bound layout, wires the toolbar and bottom navigation
 * to a NavController, and publishes window insets and the current media controller as state flows
 * for other code to read. While the activity is at least started, helper collectors run in
 * lifecycleScope, each given the activity itself, so they share its view models, injected managers
 * and the _mediaController flow. A non-null controller is forwarded to the small-player view
 * model, and onStop clears it again. Redirect intents and activity results go to the music-service
 * integration manager, and payment results also go to the billing manager.
 */
package com.norrelor.android.norrelor.phone.ui.host

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.norrelor.android.ads.consent.ConsentManager
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.MetadataManager
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.common.integration.MusicServiceIntegrationManager
import com.norrelor.android.norrelor.common.media.EXTRA_CONTENT_TITLE
import com.norrelor.android.norrelor.common.media.NorrelorService
import com.norrelor.android.norrelor.common.media.client.MediaBrowserClient
import com.norrelor.android.norrelor.common.media.service.MediaServiceInstanceProvider
import com.norrelor.android.norrelor.common.watch.HuaweiWatchManager
import com.norrelor.android.norrelor.databinding.ActivityMainBinding
import com.norrelor.android.norrelor.phone.billing.BillingManager
import com.norrelor.android.norrelor.phone.ui.host.vm.ViewModelMainActivity
import com.norrelor.android.norrelor.phone.ui.smallplayer.vm.SmallPlayerViewModel
import com.norrelor.android.norrelor.phone.ui.utlis.Inset
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Holds the same value as REQUEST_CODE_PAYMENT in the companion object.
 */
const val IN_APP_PURCHASE = 2342

class NewMainActivity : AppCompatActivity() {

    lateinit var binding: ActivityMainBinding
    lateinit var mediaBrowserClient: MediaBrowserClient
    private lateinit var navController: NavController

    internal val viewModel by viewModel<ViewModelMainActivity>()
    internal val smallPlayerViewModel by viewModel<SmallPlayerViewModel>()
    internal val metadataManager : MetadataManager by inject()
    internal val mediaServiceInstanceProvider : MediaServiceInstanceProvider by inject()
    private val billingManager:BillingManager by inject()
    private val consentManager : ConsentManager by inject()
    internal val huaweiWatchManager: HuaweiWatchManager by inject()
    private val musicServiceIntegrationManager : MusicServiceIntegrationManager by inject()

    /**
     * Starts with no insets and zero toolbar bottom and height; setupInsets replaces it on every
     * inset dispatch, destination change and layout pass.
     */
    private val _insets = MutableStateFlow(Inset(Insets.NONE, 0, 0))
    /**
     * Read-only view of the same flow, so collectors see every value setupInsets writes.
     */
    val insets = _insets as StateFlow<Inset>

    /**
     * Internal so helper classes in this package can publish a connected controller; onStop resets
     * it to null.
     */
    internal val _mediaController = MutableStateFlow<MediaControllerCompat?>(null)
    val mediaController  = _mediaController as StateFlow<MediaControllerCompat?>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge drawing means the insets listener below must push the toolbar, bottom
        // navigation and player clear of the system bars through margins; night mode is set as the
        // app-wide default before super.onCreate.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.lifecycleOwner = this
        binding.smallPlayerViewModel = smallPlayerViewModel

        // setupNavController must run before any click can reach navController.navigate, because
        // navController is lateinit.
        setupToolbar()
        setupNavController()
        setupInsetsListener(binding.root)

        binding.searchButton.setOnClickListener { navController.navigate(R.id.navigation_search) }

        // repeatOnLifecycle cancels this block on stop and restarts it on start, so the first
        // non-null controller after each start is forwarded again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mediaController.filterNotNull().collectLatest { mediaControllerCompat ->
                    smallPlayerViewModel.setMediaController(mediaControllerCompat)
                }
            }
        }
        // Each helper is created anew on every start, so none of its own state survives a stop.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { MediaServiceConnector(this@NewMainActivity).run() }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { CurrentContentCollector(this@NewMainActivity).run() }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { PlayerActionCollector(this@NewMainActivity).run() }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { SmallPlayerActionCollector(this@NewMainActivity).run() }
        }
        // Unlike the blocks around it, this one is not wrapped in repeatOnLifecycle, so it keeps
        // collecting from creation until lifecycleScope is cancelled on destroy, including while
        // the activity is stopped.
        lifecycleScope.launch {
            // combine fires whenever either source emits; the resolver lets a setup through only
            // while nothing is loaded and a controller exists.
            AutoplayFilterFlow(viewModel.awaitAutoplay().combine(mediaController) { setup, mediaControllerCompat ->
                AutoplaySetupResolver(this@NewMainActivity).resolve(setup, mediaControllerCompat)
            }.filterNotNull()).collect { AutoplaySetupHandler(this@NewMainActivity).handle(it) }
        }

        huaweiWatchManager.initialize()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { LoginRequestObserver(this@NewMainActivity).observe() }
        }

        // Called last, once views, navigation and collectors are set up.
        consentManager.requestConsentIfNeeded(this)
    }

    private fun setupToolbar() {
        binding.profileButton.setOnClickListener {
            // The view model receives both navigators; the activity does not choose between them
            // itself.
            viewModel.startProfileCheck(SettingsNavigator(this), LoginFlowNavigator(this))
        }
    }

    private fun setupNavController() {
        navController = findNavController(R.id.nav_host_fragment)
        binding.navView.setupWithNavController(navController)

        // Runs on every destination change: it toggles the small player, the navigation bar colour
        // and toolbar visibility, then recomputes insets, because hiding the toolbar or bottom
        // navigation moves the player.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            displayPlayerIfApplicable(destination.id)

            // The navigation bar is transparent only on the full player; every other destination
            // uses the gradient colour.
            window.navigationBarColor = if (destination.id == R.id.navigation_fullplayer) {
                resources.getColor(android.R.color.transparent, null)
            } else {
                resources.getColor(R.color.navBar_gradient_bot, null)
            }

            // Only these four top-level destinations show the main toolbar and bottom navigation;
            // any other destination hides both with GONE.
            val mainScreenToolbar = arrayOf(
                R.id.navigation_home,
                R.id.navigation_favorites,
                R.id.navigation_discover,
                R.id.navigation_offline
            )

            if (destination.id in mainScreenToolbar) {
                binding.mainToolbar.visibility = View.VISIBLE
                binding.navView.visibility = View.VISIBLE
            } else {
                binding.mainToolbar.visibility = View.GONE
                binding.navView.visibility = View.GONE
            }
            // Recomputed immediately with the last stored window insets; the global layout
            // listener recomputes again once the changed visibility has been laid out.
            setupInsets()
        }
    }

    private fun setupInsetsListener(view: View) {
        // Returning CONSUMED stops the insets from being dispatched to child views, so system-bar
        // spacing comes only from the margins set in setupInsets.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            setupInsets(windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()))
            WindowInsetsCompat.CONSUMED
        }

        // Fires after every layout pass and keeps the published toolbar bottom and height in step
        // with the current view positions.
        binding.container.viewTreeObserver.addOnGlobalLayoutListener {
            setupInsets()
        }
    }

    /**
     * With non-null insets, the toolbar's top margin becomes the status-bar inset, and the bottom
     * navigation's bottom margin becomes the navigation-bar inset. The player's goneBottomMargin,
     * used while the bottom navigation is GONE, becomes that bottom inset plus small_margin. For
     * example, top 63, bottom 126 and small_margin 8 px give margins of 63, 126 and 134. With
     * null, margins are left untouched.
     */
    private fun setupInsets(insets: Insets? = null) {
        insets?.let {
            (binding.mainToolbar.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, it.top, 0, 0)
            (binding.navView.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, 0, 0, it.bottom)
            (binding.player.layoutParams as ConstraintLayout.LayoutParams).goneBottomMargin = it.bottom + resources.getDimension(R.dimen.small_margin).toInt()
        }

        // Without new insets, the last published window insets are reused, so calls from the
        // layout listeners keep the system-bar values.
        val windowInsets = insets ?: _insets.value.windowInsets
        val bottomToolbar = binding.mainToolbar.bottom
        // Height is measured from the player's top to the bottom of the decor view, falling back
        // to the bottom navigation's y when the player top is 0 or less. For example, decor height
        // 2000 and player top 1700 give 300, and player top 0 with navigation y 1850 gives 150.
        val height = window.decorView.height - (binding.player.top.takeIf { it > 0 } ?: binding.navView.y.toInt())

        _insets.value = Inset(windowInsets, bottomToolbar, height)
    }

    /**
     * Each listed dialog and full-screen destination hides the small player; every other
     * destination shows it only if media is active.
     */
    internal fun displayPlayerIfApplicable(destinationId: Int) {
        when (destinationId) {
            R.id.navigation_alarm_dialog,
            R.id.navigation_export_to_playlist,
            R.id.navigation_fullplayer,
            R.id.navigation_log_out_dialog,
            R.id.navigation_more_fullplayer,
            R.id.navigation_pair_dialog,
            R.id.navigation_search,
            R.id.navigation_settings,
            R.id.navigation_timer_dialog -> smallPlayerViewModel.hidePlayer()
            else -> smallPlayerViewModel.showPlayerIfMediaActive()
        }
    }

    override fun onStop() {
        // The view model's controller and the flow are both cleared, so after the next start a
        // newly connected controller is forwarded again.
        smallPlayerViewModel.setMediaController(null)
        _mediaController.value = null
        mediaBrowserClient.disconnect()
        super.onStop()
    }

    /**
     * Only http or https links whose host ends with the expected domain and whose first path
     * segment matches are forwarded, as an authorization response with RESULT_OK under the
     * authorization request code. Any other intent is only logged.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Timber.tag("Deezer redirect").d("intent arrived: ${intent?.data?.toString()}")

        when {
            intent?.data?.scheme == "http" || intent?.data?.scheme == "https" -> {
                intent.data?.let {
                    when {
                        it.host?.endsWith("audiostream.example") == true ->
                            when {
                                it.pathSegments.firstOrNull() == "deezer" ->
                                    musicServiceIntegrationManager.onAuthorizationResponse(REQUEST_CODE_DEEZER_AUTHORIZATION, Activity.RESULT_OK, intent)
                            }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.playerLayout.radioProgram.isSelected = true
    }

    override fun onStart() {
        super.onStart()
        // Matches displayPlayerIfApplicable for the full player: on start the small player is
        // shown if media is active, unless the full player is the current destination.
        if (findNavController(R.id.nav_host_fragment).currentDestination?.id != R.id.navigation_fullplayer) {
            smallPlayerViewModel.showPlayerIfMediaActive()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result reaches the integration manager first, whatever its request code.
        musicServiceIntegrationManager.onAuthorizationResponse(requestCode, resultCode, data)

        // The billing path runs when the request code is the payment code or when any result
        // carries data, so results of other requests that include data also reach handlePayment.
        if (requestCode == REQUEST_CODE_PAYMENT || data != null) {
            Timber.tag("BillingDebug").d("Payment intent arrived")

            // Payment handling runs on the IO scheduler, and results arrive on the main thread.
            // doOnTerminate hides the progress indicator after both success and error; on error,
            // the message is also shown as a toast.
            billingManager.handlePayment(data, this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate { billingManager.displayProgress(this, false) }
                .subscribe(
                    { Timber.tag("BillingDebug").d("Handling payment success") },
                    { it ->
                        Timber.tag("BillingDebug").e(it, "Handling payment failed")
                        Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                    }
                )
        }
    }

    /**
     * Starts the playback service in the foreground with the title extra, then hands the playable
     * to the small-player view model and shows the player; autoplay defaults to true.
     */
    fun startPlayRadio(
        playable: Playable,
        autoplay: Boolean = true
    ) {
        ContextCompat.startForegroundService(this, Intent(this, NorrelorService::class.java).apply {
            putExtra(EXTRA_CONTENT_TITLE, playable.name)
        })

        Timber.tag("PlaybackRequestFlow").d("startPlayRadio")

        smallPlayerViewModel.setPlayableToPlay(playable, autoplay)
        smallPlayerViewModel.showPlayer()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home or up item acts as a back press; any other item falls through to the
        // default handling.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Request code sent with redirect intents to the integration manager.
         */
        const val REQUEST_CODE_DEEZER_AUTHORIZATION = 7002
        const val REQUEST_CODE_PAYMENT = 2342
    }
}
