/*
 * Runs the sign-up screen. It binds SignUpFragmentViewModel into the layout, shows that model's
 * email and password errors on the input fields, and opens the terms and privacy pages in an
 * external viewer. Facebook sign-up starts when the button calls LoginManager.logIn. The activity
 * result then passes through onActivityResult into callbackManager, which fires the callback
 * registered in onCreateView, and onDestroyView unregisters it. When the view model reports a
 * submit through onSubmitAction, the fragment either hands a result back to the previous back
 * stack entry or finishes the whole login flow, depending on the navigation argument.
 */
package com.norrelor.android.norrelor.phone.ui.loginflow.signup

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.databinding.FragmentSignUpBinding
import com.norrelor.android.norrelor.phone.ui.loginflow.host.LoginFlowViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignUpFragment : Fragment() {
    lateinit var binding: FragmentSignUpBinding

    /**
     * Koin's sharedViewModel scopes this model to the host activity, so the up button, navigation
     * and finishing are shared with the other fragments in the flow.
     */
    private val loginFlowViewModel: LoginFlowViewModel by sharedViewModel()
    private val viewModel: SignUpFragmentViewModel by viewModel()

    private val termsUrl = Uri.parse("https://www.streamapp.example/terms-of-use")
    private val privacyPolicyUrl = Uri.parse("https://www.streamapp.example/privacy-policy")

    /**
     * Only fires the Facebook callback if activity results are forwarded to it, which
     * onActivityResult does.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSignUpBinding.inflate(inflater, container, false)

        // OR keeps the existing paint flags and adds underlining, so the text reads as a link.
        binding.termsOfService.paintFlags = binding.termsOfService.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.termsOfService.setOnClickListener {
            // If the fragment is detached, activity is null and the tap does nothing.
            activity?.startActivity(Intent(Intent.ACTION_VIEW, termsUrl))
        }

        binding.privacyPolicy.paintFlags = binding.privacyPolicy.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.privacyPolicy.setOnClickListener {
            activity?.startActivity(Intent(Intent.ACTION_VIEW, privacyPolicyUrl))
        }

        loginFlowViewModel.setUpButtonVisible(true)

        LoginManager.getInstance()
            .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    viewModel.signUpWithFacebook(result)
                }

                override fun onCancel() {
                    Toast.makeText(context, "onCancel", Toast.LENGTH_SHORT).show()
                }

                override fun onError(error: FacebookException) {
                    Toast.makeText(context, "onError: " + error.message, Toast.LENGTH_SHORT)
                        .show()
                }
            })

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = this

        binding.buttonFacebook.setOnClickListener {
            LoginManager.getInstance()
                .logIn(this, arrayListOf("public_profile", "email"))
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, and each new
        // value replaces the field's error text.
        viewModel.passwordErrors.observe(viewLifecycleOwner) {
            binding.layoutPasswordField.error = it
        }
        viewModel.emailErrors.observe(viewLifecycleOwner) {
            binding.layoutLoginField.error = it
        }
        binding.buttonLogIn.setOnClickListener {
            loginFlowViewModel.handleNav(R.id.action_signUpFragment_to_loginFragment)
        }

        viewModel.onSubmitAction = {
            val controller = findNavController()
            if (SignUpFragmentArgs.fromBundle(arguments ?: Bundle()).setResultOnCompletion) {
                // If there is no previous entry, no result is stored, but the pop still happens.
                controller.previousBackStackEntry?.savedStateHandle?.set(
                    "signUpResult",
                    "success"
                )
                controller.popBackStack()
            } else {
                loginFlowViewModel.finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets the Facebook SDK match the login activity's result and call the registered
        // callback.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LoginManager.getInstance().unregisterCallback(callbackManager)
    }
}
