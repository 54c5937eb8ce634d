/*
 * Fragment offering a choice between logging in and signing up within the login flow. When its
 * view is created it inflates its binding and asks the shared LoginFlowViewModel to show the up
 * button. Its two buttons then pass navigation action ids to that same view model rather than
 * navigating themselves.
 */
package com.norrelor.android.norrelor.phone.ui.loginflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.databinding.FragmentCreateAccountBinding
import com.norrelor.android.norrelor.phone.ui.base.BaseFragment
import com.norrelor.android.norrelor.phone.ui.loginflow.host.LoginFlowViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CreateAccountFragment : BaseFragment() {

    /**
     * Set in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: FragmentCreateAccountBinding

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the other login flow fragments
     * see the same instance.
     */
    private val loginFlowViewModel: LoginFlowViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCreateAccountBinding.inflate(inflater, container, false)
        // Runs on every view creation, including when the view is rebuilt after a back stack
        // return.
        loginFlowViewModel.setUpButtonVisible(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonLogIn.setOnClickListener {
            loginFlowViewModel.handleNav(R.id.action_createAccountFragment_to_loginFragment)
        }

        binding.buttonSignUp.setOnClickListener {
            loginFlowViewModel.handleNav(R.id.action_createAccountFragment_to_signUpFragment)
        }
    }

}
