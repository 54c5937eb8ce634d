package com.norrelor.android.norrelor.phone.ui.loginflow.host

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.phone.ui.discover.GO_SCREEN
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the login flow's screens, which drive it through the shared [LoginFlowViewModel]: the up
 * button, their actions, going back and closing the flow. A "go_premium" extra names the screen
 * to open on top of the flow's start.
 */
class LoginFlowActivity : AppCompatActivity() {
    private val viewModel: LoginFlowViewModel by viewModel()
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_flow)
        navController = (supportFragmentManager.findFragmentById(R.id.login_flow_host) as NavHostFragment).navController
        val goPremium = intent.getIntExtra(GO_SCREEN, 0)
        if (savedInstanceState == null && goPremium != 0) navController.navigate(goPremium)

        viewModel.upButtonVisible.observe(this) { supportActionBar?.setDisplayHomeAsUpEnabled(it) }
        var skipRetained = savedInstanceState != null && viewModel.navigation.value != null
        viewModel.navigation.observe(this) {
            if (skipRetained) {
                skipRetained = false
                return@observe
            }
            when (it) {
                is LoginFlowViewModel.Navigation.Action -> navController.navigate(it.actionId)
                LoginFlowViewModel.Navigation.Back -> if (!navController.popBackStack()) finish()
                LoginFlowViewModel.Navigation.Finish -> finish()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        if (!navController.navigateUp()) finish()
        return true
    }
}
