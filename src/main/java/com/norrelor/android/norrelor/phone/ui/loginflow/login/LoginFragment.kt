/*
 * Runs a login screen: it inflates a data-bound layout, passes Facebook login results to its own
 * view model, and routes navigation and completion through a view model shared with the hosting
 * flow. A Facebook callback is registered in onViewCreated, receives results that onActivityResult
 * forwards, and is unregistered in onDestroyView. Field errors from the screen's view model are
 * shown on the text input layouts, and the submit action calls finish on the shared flow model.
 */
package com.norrelor.android.norrelor.phone.ui.loginflow.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.databinding.FragmentLoginBinding
import com.norrelor.android.norrelor.phone.ui.loginflow.host.LoginFlowViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : Fragment() {

    /**
     * Obtained through sharedViewModel, so this is the instance the host activity and other
     * login-flow screens share, not one owned by this fragment.
     */
    private val loginFlowViewModel: LoginFlowViewModel by sharedViewModel()
    private val viewModel: LoginFragmentViewModel by viewModel()
    /**
     * The same manager must be passed to registerCallback and fed in onActivityResult, otherwise
     * Facebook results never reach the callback.
     */
    private val callbackManager = CallbackManager.Factory.create()

    lateinit var binding: FragmentLoginBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@LoginFragment
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginFlowViewModel.setUpButtonVisible(true)
        LoginManager.getInstance()
            .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    viewModel.onFacebookSubmit(loginResult)
                }

                override fun onCancel() {
                    Toast.makeText(context, "onCancel", Toast.LENGTH_SHORT).show()
                }

                override fun onError(exception: FacebookException) {
                    Toast.makeText(context, "onError: ${exception.message}", Toast.LENGTH_SHORT)
                        .show()
                }
            })

        binding.buttonForgotPassword.setOnClickListener {
            loginFlowViewModel.handleNav(R.id.action_loginFragment_to_resetPasswordFragment)
        }

        binding.buttonFacebook.setOnClickListener {
            // Asks for the public_profile and email permissions; the outcome returns through
            // onActivityResult to the callback registered above.
            LoginManager.getInstance().logIn(this, arrayListOf("public_profile","email"))
        }

        binding.viewModel = viewModel
        binding.lifecycleOwner = this


        viewModel.passwordErrors.observe(viewLifecycleOwner, Observer {
            binding.layoutPasswordField.error = it
        })
        viewModel.emailErrors.observe(viewLifecycleOwner, Observer {
            // A null value clears the error, because the safe call yields null instead of
            // resolving text against the context.
            binding.layoutLoginField.error = it?.get(requireContext())
        })
        viewModel.onSubmitAction = {
            loginFlowViewModel.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This forwarding is the only route from the Facebook login activity's result to the
        // registered callback.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so a recreated view does not add a second
        // callback to the shared LoginManager.
        LoginManager.getInstance().unregisterCallback(callbackManager)
    }
}
