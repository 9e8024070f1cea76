/*
 * Default methods that write a policy sentence with terms and privacy links into a TextView. The
 * URLs come either from an API result delivered to the observer or from fixed addresses in
 * renderQrisPolicy. Both paths end in handleProcessPolicyUI, which fills the string template,
 * moves web links to the app's own scheme, parses the result as HTML and makes the links tappable.
 */
package app.policy

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.lifecycle.Observer
import app.history.mapper.ApiResult
import app.util.toHtmlLegacy
import app.util.show as visible
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.PolicyLinkResponse

interface PolicyTextRenderer {

    /**
     * Builds a success result locally instead of waiting for an API call; the flag only chooses
     * which terms link is used.
     */
    fun renderQrisPolicy(
        textView: TextView,
        policyText: Int? = null,
        useDokuTermsAndConditionLink: Boolean = false
    ) {
        handleProcessPolicyUI(
            state = ApiResult.ApiSuccess(
                PolicyLinkResponse(
                    privacyPolicyUrl = "https://www.policy.example/id/privacy-policy",
                    termsAndConditionUrl = if (useDokuTermsAndConditionLink) {
                        "https://doku.promo/syarat-dan-ketentuan"
                    } else {
                        "https://www.policy.example/id/scan-qris-terms-and-conditions-app"
                    }
                )
            ),
            previewText = textView,
            policyText = policyText
        )
    }

    fun buildPolicySpan(
        context: Context,
        policyText: Int?,
        terms: String,
        privacy: String
    ): Spanned {
        // A null policyText falls back to description_custom_terms_privacy; every {terms} and
        // {privacy} placeholder in it receives the matching URL before the scheme rewrite.
        val template = SpannableStringBuilder(context.getString(policyText ?: R.string.description_custom_terms_privacy))
        // Links are routed through the app's webtada:// scheme
        val htmlTemplate = template
            .replace("\\{terms\\}".toRegex(), terms)
            .replace("\\{privacy\\}".toRegex(), privacy)
            .replace("https://", "webtada://")
            .replace("http://", "webtada://")
        return htmlTemplate.toHtmlLegacy()
    }

    fun policyStateObserver(
        textView: TextView
    ): Observer<ApiResult<PolicyLinkResponse>> = Observer { state ->
        handleProcessPolicyUI(state, textView)
    }

    private fun handleProcessPolicyUI(
        state: ApiResult<PolicyLinkResponse>,
        previewText: TextView,
        policyText: Int? = null
    ) {
        val context = previewText.context
        // On success each missing URL falls back to a fixed page. A failure uses those same pages
        // but does not make the view visible, and any other state leaves the text unchanged.
        if (state is ApiResult.ApiSuccess) {
            previewText.visible()
            val terms = state.result.termsAndConditionUrl
                ?: "https://www.policy.example/page/terms-and-conditions-app"
            val privacy = state.result.privacyPolicyUrl
                ?: "https://www.policy.example/page/privacy-policy-app"
            previewText.text = buildPolicySpan(context, policyText, terms, privacy)
        } else if (state is ApiResult.ApiFailure) {
            previewText.text = buildPolicySpan(
                context,
                policyText,
                "https://www.policy.example/page/terms-and-conditions-app",
                "https://www.policy.example/page/privacy-policy-app"
            )
        }
        // This is set for every state so that the link spans react to taps.
        previewText.movementMethod = LinkMovementMethod.getInstance()
    }
}
