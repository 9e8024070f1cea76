/*
 * Shows a forced-update dialog whose title and body name the app, with a button that hands the
 * host activity to openPlayStore. Cancelling runs the caller's onExit, or, when there is none,
 * asks a BaseActivity host to exit.
 */
package app.update

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import databinding.FragmentUpdateAppsBinding
import app.util.openAppInPlayStore as openPlayStore
import com.bakmiandroid.app.R
import app.util.viewBinding
import com.eldarel.wallet.base.BaseActivity

class ForceUpdateDialog(private val onExit: (() -> Unit)? = null) : DialogFragment() {
    /**
     * Bound to the view inflated in onCreateView, so it can be used only from onViewCreated on.
     */
    private val binding by viewBinding(FragmentUpdateAppsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_update_apps, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = binding.run {
        super.onViewCreated(view, savedInstanceState)

        textTitle.text = getString(R.string.label_force_update_title).format(getString(R.string.app_name))
        textContent.text = getString(R.string.label_force_update_content).format(getString(R.string.app_name))
        buttonUpdate.setOnClickListener(::closeApp)
    }

    /**
     * invoke returns Unit, so the elvis fallback runs only when onExit is null.
     */
    override fun onCancel(dialog: DialogInterface) {
        // A dialog the system recreated has lost onExit, and exits the app all the same.
        onExit?.invoke() ?: (activity as? BaseActivity)?.exitApp()
        super.onCancel(dialog)
    }

    /**
     * Nothing here dismisses the dialog, and with no attached activity the click does nothing.
     */
    private fun closeApp(v: View) {
        activity?.apply(::openPlayStore)
    }
}
