/*
 * Runs a settings screen that binds a shared view model to its layout, reacts to the model's user,
 * logout and action streams, and turns taps into navigation, dialogs, billing calls or outside
 * intents. onCreateView must run before onViewCreated, because every handler reads the lateinit
 * binding. Each user emission either hides the premium button or starts a price lookup through the
 * billing manager. The price lookup and the purchase flow share one disposable field, which
 * onDestroyView disposes. A chosen country comes back as a child fragment result, and insets from
 * the host activity pad the top and bottom edges.
 */
package com.norrelor.android.norrelor.phone.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.databinding.FragmentSettingsBinding
import com.norrelor.android.norrelor.phone.billing.BillingManager
import com.norrelor.android.norrelor.phone.billing.SubscriptionFlowResult
import com.norrelor.android.norrelor.phone.ui.base.BaseFragment
import com.norrelor.android.norrelor.phone.ui.buildAlertDialog
import com.norrelor.android.norrelor.phone.ui.discover.COUNTRY_SELECTED
import com.norrelor.android.norrelor.phone.ui.discover.CountryDialog
import com.norrelor.android.norrelor.phone.ui.discover.GO_SCREEN
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import com.norrelor.android.norrelor.phone.ui.settings.vm.Action
import com.norrelor.android.norrelor.phone.ui.settings.vm.SettingsFragmentViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class SettingsFragment : BaseFragment() {

    /**
     * sharedViewModel ties the instance to the hosting activity, so the user and autoplay state
     * are the same ones the activity's other fragments see.
     */
    private val viewModel: SettingsFragmentViewModel by sharedViewModel()

    /**
     * Resolved from the Koin scope on first use; synchronized lazy initialization yields a single
     * instance even if first accessed from two threads.
     */
    private val billingManager: BillingManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        // Bound LiveData expressions follow the view's lifecycle rather than the fragment's, so
        // they stop when the view is destroyed while the fragment is on the back stack.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only true pops this screen; false and null fall to the empty branch.
        viewModel.finishLogout.observe(viewLifecycleOwner) {
            when (it) {
                true -> findNavController().popBackStack()
                else -> {}
            }
        }

        // A null user counts as non-premium. Every non-premium emission, not just the first,
        // starts a new price lookup.
        viewModel.user.observe(viewLifecycleOwner) { user ->
            val isPremium = user?.premium ?: false
            binding.switchAds.isChecked = isPremium

            if (isPremium) {
                binding.premiumButton.visibility = View.GONE
            } else {
                checkBillingService()
            }
        }

        // Registered on the child fragment manager with the view lifecycle; the result bundle is
        // read back under the same COUNTRY_SELECTED key and cast to Locale.
        childFragmentManager.setFragmentResultListener(COUNTRY_SELECTED, viewLifecycleOwner) { _, result ->
            viewModel.onContentCountrySelected(result.getSerializable(COUNTRY_SELECTED) as Locale)
        }
        binding.run {
            homepageCountryTitle.setOnClickListener {
                CountryDialog()
                    .run {
                        // Shown on the child manager so that the result it posts reaches the
                        // listener registered just above.
                        show(this@SettingsFragment.childFragmentManager, null)
                    }
            }
            manageSubs.setOnClickListener {
                goEditSubscription()
            }
            rateTitle.setOnClickListener {
                goToRateApp()
            }
            contactTitle.setOnClickListener {
                sendMailToSupport()
            }
            privacyTitle.setOnClickListener {
                handlePrivacyPolicy()
            }
            termsTitle.setOnClickListener { handleTerms() }
            accountButton.setOnClickListener {
                findNavController().navigate(R.id.navigation_log_out_dialog, bundleOf())
            }
            // For a non-premium user the tap is undone and the user is sent to the premium explore
            // screen; for a premium user the switch returns to checked and nothing else happens.
            switchAds.setOnCheckedChangeListener { buttonView, isChecked ->
                // The switch always mirrors the premium state; toggling it never changes it
                binding.switchAds.isChecked = this@SettingsFragment.viewModel.user.value?.premium == true

                if (!binding.switchAds.isChecked) {
                    Timber.d("Redirecting to premium from switchAds")
                    (findNavController()
                        .navigate(
                            R.id.navigation_login_flow, bundleOf(
                                GO_SCREEN to R.id.explorePremiumFragment
                            )
                        ))
                }
            }
            switchAutoplay.apply {
                // Set before the listener is attached, so the initial value is not reported as a
                // change; the !! requires autoplayEnabled to hold a value by now.
                isChecked = this@SettingsFragment.viewModel.autoplayEnabled.value!!
                setOnCheckedChangeListener { buttonView, isChecked ->
                    val currentUser = this@SettingsFragment.viewModel.user.value
                    // Only an explicit false blocks the change; a null user falls through to
                    // autoplayCheckChanged.
                    if (currentUser?.premium == false) {
                        // Autoplay is premium-only: revert the switch and offer premium
                        binding.switchAutoplay.isChecked = this@SettingsFragment.viewModel.autoplayEnabled.value!!

                        Timber.d("Redirecting to premium from switchAutoplay")
                        (findNavController()
                            .navigate(
                                R.id.navigation_login_flow, bundleOf(
                                    GO_SCREEN to R.id.explorePremiumFragment
                                )
                            ))

                        return@setOnCheckedChangeListener
                    }

                    // Reached for premium users or when no user is loaded; the view model receives
                    // the switch's new state.
                    this@SettingsFragment.viewModel.autoplayCheckChanged(isChecked)
                }
            }
            paringTitle.setOnClickListener {
                findNavController().navigate(R.id.navigation_pair_dialog)
            }
            version.text = "3.5.6"
        }

        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            // Each action maps to one effect: the premium explore screen, the export destination,
            // or a confirmation dialog that receives it.action after the positive label.
            viewModel.action.collect {
                when (it) {
                    is Action.ExplorePremium -> {
                        Timber.d("Redirecting to premium from repeatOnLifecycleState")
                        (findNavController()
                            .navigate(
                                R.id.navigation_login_flow, bundleOf(
                                    GO_SCREEN to R.id.explorePremiumFragment
                                )
                            ))
                    }
                    is Action.ExportToPlaylist -> {
                        (findNavController()
                            .navigate(
                                R.id.action_navigation_settings_to_exportToPlaylistFragment
                            ))
                    }
                    is Action.RevokeExportToPlaylist -> {
                        buildAlertDialog(
                                requireContext(),
                                getString(R.string.unlink_my_account_confirmation_message),
                                getString(R.string.unlink_my_account_confirmation_positive),
                                it.action,
                                getString(R.string.unlink_my_account_confirmation_negative)
                            )
                            .show()
                    }
                }
            }
        }

        // The host must be NewMainActivity, or no padding is applied. collectLatest drops an
        // unfinished block when new insets arrive. Example: a top inset of 63 px and a
        // small_margin of 8.5 px give 63 + 8 = 71 px, since toInt truncates.
        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            (activity as? NewMainActivity)?.insets?.collectLatest { insets ->
                binding.container.updatePadding(
                    top = insets.windowInsets.top + resources.getDimension(R.dimen.small_margin)
                        .toInt()
                )
                binding.nestedScroll.updatePadding(
                    bottom = insets.windowInsets.bottom + resources.getDimension(R.dimen.small_margin)
                        .toInt()
                )
            }
        }
    }

    /**
     * Starts disposed so that onDestroyView can dispose it safely even if no billing call ever
     * ran; each new call replaces it.
     */
    private var disposable: Disposable = Disposable.disposed()
    private fun checkBillingService() {
        // INVISIBLE rather than GONE keeps the button's space in the layout while the spinner
        // shows.
        binding.progressPremium.visibility = View.VISIBLE
        binding.premiumButton.visibility = View.INVISIBLE

        // The price is fetched on the io scheduler and delivered on the main thread, because both
        // handlers modify views.
        disposable = billingManager.getPrice(activity)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only the first element of the price result fills the go_premium format argument.
                binding.premiumButton.text = getString(R.string.go_premium, it.first())
                binding.premiumButton.visibility = View.VISIBLE
                binding.progressPremium.visibility = View.GONE
                binding.premiumButton.setOnClickListener {
                    startBuyPremium()
                }
            }, {
                // On failure, the button turns into a retry that calls this method again,
                // restarting the spinner cycle.
                binding.progressPremium.visibility = View.GONE
                binding.premiumButton.visibility = View.VISIBLE
                binding.premiumButton.text = "Retry"
                binding.premiumButton.setOnClickListener {
                    checkBillingService()
                }

                Timber.e(it)
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show()
            })
    }

    private fun startBuyPremium() {
        // Progress is shown before the purchase flow starts. Unlike the price lookup, no
        // subscribeOn is set, so the subscription starts on the calling thread.
        billingManager.displayProgress(requireActivity(), true)
        disposable = billingManager.subscribe(
            activity,
            ""
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                Timber.i("result %s", result)

                // Progress stays on screen for WaitForResultIntent; every other result hides it,
                // as does an error.
                if (result != SubscriptionFlowResult.WaitForResultIntent) {
                    billingManager.displayProgress(requireActivity(), false)
                }
            }, {
                Timber.e(it)
                billingManager.displayProgress(requireActivity(), false)
            })
    }

    private fun goToRateApp() {
        billingManager.openAppRatingScreen(requireActivity())
    }

    private fun sendMailToSupport() {
        // A SENDTO intent with a mailto URI, addressed to SUPPORT_ADDRESS, opened through a
        // chooser titled with the app name.
        Intent(Intent.ACTION_SENDTO).apply {
            type = "message/rfc822"
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(SUPPORT_ADDRESS))
        }.run {
            // Any Throwable from launching, such as no activity handling the intent, becomes a
            // toast plus a log entry instead of a crash.
            try {
                startActivity(Intent.createChooser(this, getString(R.string.app_name)))
            } catch (e: Throwable) {
                Toast.makeText(context, getString(R.string.no_email_client), Toast.LENGTH_SHORT)
                    .show()
                Timber.e(e)
            }
        }
    }

    /**
     * Opens the policy page in whatever activity handles ACTION_VIEW for the URL.
     */
    private fun handlePrivacyPolicy() {
        val url = "https://www.company.example/privacy-policy"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * Same ACTION_VIEW pattern as handlePrivacyPolicy, for the terms page.
     */
    private fun handleTerms() {
        val url = "https://www.company.example/terms-of-use"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    private fun goEditSubscription() {
        billingManager.openSubscriptionManagementScreen(requireActivity())
    }

    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException, so every listener and callback relies on the view
     * having been created.
     */
    private lateinit var binding: FragmentSettingsBinding

    override fun onDestroyView() {
        // Disposed before super so that a late price or purchase callback cannot write to the
        // binding of a destroyed view.
        disposable.dispose()

        super.onDestroyView()
    }

    companion object {
        private const val SUPPORT_ADDRESS = "support@company.example"
    }
}
