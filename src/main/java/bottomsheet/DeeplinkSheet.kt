/*
 * Lets the user type a deep link path after a prefilled scheme and host, then opens it. On submit
 * the two fields are joined into one URL. If DeepLinkHelper cannot resolve the URL, a toast is
 * shown and the sheet stays as it is. Otherwise AuthenticationActivity is started with the URL as
 * its intent data, and the hosting activity is finished.
 */
package bottomsheet

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bakmiandroid.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldarel.wallet.ui.activities.AuthenticationActivity
import databinding.ActivityHelper
import app.util.DeepLinkHelper
import app.util.showFragmentToast

class DeeplinkSheet : BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ActivityHelper.inflate(inflater)

        // The scheme field holds the whole prefix up to the trailing slash, so the path is
        // appended without adding a separator.
        binding.etSchema.setText(getString(R.string.deeplink_schema) + "://app.wallet.example/")
        binding.btnSubmit.setOnClickListener {
            // A null text becomes an empty path, and the URL is then just the scheme field.
            val path = binding.etPath.text?.toString() ?: ""
            val url = binding.etSchema.text.toString() + path
            if (DeepLinkHelper.resolveDeepLink(
                    context = binding.root.context,
                    deepLink = url
                ) == null
            ) {
                showFragmentToast(
                    message = "invalid deeplink or undefined",
                )
                return@setOnClickListener
            }

            startActivity(
                Intent(
                    binding.root.context,
                    AuthenticationActivity::class.java
                ).apply {
                    data = Uri.parse(url)
                }
            )

            // The host activity is finished only after the new activity has been started.
            activity?.finish()
        }

        return binding.root
    }
}
