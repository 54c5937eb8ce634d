/*
 * Shows a reset-password screen that sends the typed login to its own view model and, when that
 * view model's state is SUCCESS, swaps the reset form for a check panel. A view model shared with
 * the login flow controls the up button and back navigation. Events from the fragment's view model
 * either set an error on the login field or hide the keyboard.
 */
package com.norrelor.android.norrelor.phone.ui.loginflow.reset_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrelor.android.norrelor.common.api.model.TokenRequest
import com.norrelor.android.norrelor.common.utils.hideKeyboard
import com.norrelor.android.norrelor.databinding.FragmentResetPasswordBinding
import com.norrelor.android.norrelor.phone.ui.base.BaseFragment
import com.norrelor.android.norrelor.phone.ui.loginflow.host.LoginFlowViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResetPasswordFragment : BaseFragment() {

    /**
     * Shared with the host activity through Koin, so up-button and back-stack calls act on the
     * whole login flow.
     */
    private val loginFlowViewModel by sharedViewModel<LoginFlowViewModel>()
    private val viewModel by viewModel<ResetPasswordFragmentViewModel>()
    lateinit var binding : FragmentResetPasswordBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentResetPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner) {
            // Every state other than SUCCESS restores the form and shows the up button again.
            if(it == ResetPasswordViewModelState.SUCCESS){
                loginFlowViewModel.setUpButtonVisible(false)
                binding.presentReset.visibility = View.GONE
                binding.presentCheck.visibility = View.VISIBLE
            }else{
                loginFlowViewModel.setUpButtonVisible(true)
                binding.presentReset.visibility = View.VISIBLE
                binding.presentCheck.visibility = View.GONE
            }
        }
        binding.buttonGoBack.setOnClickListener {
            loginFlowViewModel.popBackStack()
        }
        // Events of any other type are ignored.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            if(event is ResetPasswordFragmentEvents.EmailError){
                binding.layoutLoginField.error = event.error
            }else if(event is ResetPasswordFragmentEvents.HideKeyboard){
                view.hideKeyboard()
            }
        }
        binding.buttonSubmit.setOnClickListener {
            // Each tap builds a new TokenRequest from the current context and passes the field
            // text as it stands.
            viewModel.onSubmit(TokenRequest(requireContext()), binding.editTextLogin.text.toString())
        }
    }
}
