/*
 * Shows the premium offer screen: a slide pager with a linked tab indicator and a submit button
 * that first shows a loading spinner while the price loads. On success the button offers the
 * subscription at that price. A click checks login and either starts the purchase or opens
 * sign-up. A "success" sign-up result read back from this screen's saved state also starts the
 * purchase. One disposable field holds the latest billing call and is disposed when the view goes
 * away.
 */
package com.norrelor.android.norrelor.phone.ui.loginflow.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayoutMediator
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.databinding.FragmentExplorePremiumBinding
import com.norrelor.android.norrelor.phone.billing.BillingManager
import com.norrelor.android.norrelor.phone.billing.SubscriptionFlowResult
import com.norrelor.android.norrelor.phone.ui.base.BaseFragment
import com.norrelor.android.norrelor.phone.ui.loginflow.signup.SignUpFragmentArgs
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject
import timber.log.Timber

class ExplorePremiumFragment : BaseFragment() {

    lateinit var binding: FragmentExplorePremiumBinding

    private val viewModel: PremiumViewModel by inject()

    private val billing: BillingManager by inject()

    /**
     * Starts already disposed so onDestroyView can call dispose even when no billing call has been
     * made.
     */
    private var disposable: Disposable = Disposable.disposed()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentExplorePremiumBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.sladePager.adapter = PremiumViewPageAdapter(this)

        // The tab callback is empty; the mediator only ties the indicator to the pager's pages and
        // current position.
        TabLayoutMediator(binding.indicator, binding.sladePager) { tab, position ->

        }.attach()

        checkBillingService()

        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            // The sign-up screen reports back through this screen's own back stack entry. Removing
            // the key before buying stops the same result from starting a second purchase when the
            // LiveData is observed again.
            this@ExplorePremiumFragment.findNavController().currentBackStackEntry?.savedStateHandle?.run {
                getLiveData<String>("signUpResult").observe(viewLifecycleOwner) { result ->
                    if (result == "success") {
                        // sign up successfully now start in app subscription
                        remove<String>("signUpResult")
                        startBuyPremium()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Disposed before super so billing callbacks stop writing to the binding once the view is
        // gone.
        disposable.dispose()
        super.onDestroyView()
    }

    private fun checkBillingService() {
        // Initially show loading spinner
        binding.progress.isVisible = true
        // Invisible rather than gone, so the button keeps its layout space while the price loads.
        binding.buttonSubmit.isInvisible = true

        Timber.tag("BillingDebug").d("Checking price")
        // The price request runs on the io scheduler, and results return on the main thread
        // because both callbacks update views.
        disposable=billing.getPrice(activity)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({
            Timber.tag("BillingDebug").d("Result received")
                binding.buttonSubmit.text = getString(R.string.subscribe_now, it.first())
                binding.buttonSubmit.isVisible = true
                binding.progress.isGone = true

                // Each successful load sets a new listener, replacing the retry listener from an
                // earlier failure.
                binding.buttonSubmit.setOnClickListener {
                    viewModel.checkIfLoggedIn {
                        if (it) {
                            startBuyPremium()
                        } else {
                            // When the user is not logged in, the purchase continues later through
                            // the signUpResult observer in onViewCreated.
                            findNavController().navigate(R.id.signUpFragment, SignUpFragmentArgs(true).toBundle())
                        }
                    }
                }
            }, {
                binding.progress.isGone = true
                binding.buttonSubmit.isVisible = true
                binding.buttonSubmit.text = "Retry"
                // A retry runs the whole check again, showing the spinner and replacing the
                // disposable with the new request.
                binding.buttonSubmit.setOnClickListener {
                    checkBillingService()
                }
                Timber.tag("BillingDebug").d(it, "Failed to load price info")
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show()
        })

    }

    private fun startBuyPremium() {
        Timber.tag("BillingDebug").d("Starting subscription process")

        // WaitForResultIntent means the flow is still waiting, so the progress stays shown. Any
        // other result hides it, and Complete also closes the host activity.
        disposable = billing.subscribe(activity, "")
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe({

                Timber.tag("BillingDebug").d("Subscription result: $it")

                if (it != SubscriptionFlowResult.WaitForResultIntent) {
                    billing.displayProgress(requireActivity(), false)

                    if (it == SubscriptionFlowResult.Complete) {
                        activity?.finish()
                    }
                }

            }, {
                // On error the progress is hidden as well, so the screen does not stay blocked.
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show()

                Timber.tag("BillingDebug").e(it, "Failed to proceed with subscription")

                billing.displayProgress(requireActivity(), false)

            })
    }

}
