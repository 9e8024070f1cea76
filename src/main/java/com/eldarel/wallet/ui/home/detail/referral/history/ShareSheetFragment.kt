/*
 * Bottom sheet that lists share targets for a referral link. newInstance stores the link in the
 * arguments, createShareTargets builds a fixed list of apps that each carry that link, and
 * ShareTargetAdapter renders a name and icon per row. Tapping a row sends an ACTION_SEND
 * plain-text intent. The intent goes to that app's package or, for the "more" entry, through the
 * system chooser. If no activity handles the targeted package, a dialog offering to download the
 * app is shown.
 */
package com.eldarel.wallet.ui.home.detail.referral.history

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import app.binding.BottomSheetBaseBinding
import app.binding.ItemShareBinding
import app.binding.ShareLayoutBinding
import app.util.DimensionUtils
import app.util.showDialogDownloadSocialMedia as showDownloadAppDialogFromFragment
import app.widget.BaseBottomSheetFragment
import com.bakmiandroid.app.R
import com.eldarel.common.model.app.Referral

class ShareSheetFragment : BaseBottomSheetFragment() {

    override val layoutResId: Int = R.layout.bottom_sheet_share
    override val titleRes: Int = R.string.label_refer_your_friend_via
    override val isExpandOnStart: Boolean = false

    /**
     * One share row: display name, target package or the marker "more", icon drawable, and the
     * text to send.
     */
    data class Model(
        val name: String,
        val packageName: String,
        val drawableId: Int,
        val content: String,
    )

    private fun createShareTargets(): List<Model> {
        /**
         * A missing link yields empty text to share.
         */
        val referralLink = arguments?.getString("extra_caption") ?: ""
        Intent().setType("text/plain")

        /**
         * List order is the display order and the position the click listener looks up; the last
         * entry uses "more" instead of a real package.
         */
        return listOf(
            Model(
                getString(R.string.label_whatsapp),
                "com.whatsapp",
                R.drawable.ic_sosmed_wa,
                referralLink,
            ),
            Model(
                getString(R.string.label_linkedin),
                "com.linkedin.android",
                R.drawable.ic_linkedin_sm,
                referralLink,
            ),
            Model(
                getString(R.string.label_facebook),
                "com.facebook.katana",
                R.drawable.ic_sosmed_fb,
                referralLink,
            ),
            Model(
                getString(R.string.label_messenger),
                "com.facebook.orca",
                R.drawable.ic_facebook_messenger_sm,
                referralLink,
            ),
            Model(
                getString(R.string.label_line),
                "jp.naver.line.android",
                R.drawable.ic_line,
                referralLink,
            ),
            Model(
                getString(R.string.label_more),
                "more",
                R.drawable.ic_more,
                referralLink,
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(view) {
        super.onViewCreated(view, savedInstanceState)
        val base = BottomSheetBaseBinding.bind(this)
        // The share layout is the first child of the base sheet's container, so it is bound from
        // that child.
        val shareBinding = ShareLayoutBinding.bind(base.layoutContainer.getChildAt(0))

        val tradedShareTargets = createShareTargets()
        shareBinding.list.apply {
            adapter = ShareTargetAdapter(requireContext(), tradedShareTargets)
            divider =
                ColorDrawable(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_color_dark_op_10
                    )
                )
            // A 1dp divider, converted to pixels.
            dividerHeight = DimensionUtils.dpToPx(1)
            // getOrNull guards positions outside the list, and such clicks do nothing.
            setOnItemClickListener { _, _, position, _ ->
                val selectTarget =
                    tradedShareTargets.getOrNull(position) ?: return@setOnItemClickListener

                Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, selectTarget.content)
                    // The "more" marker skips package targeting and lets the user pick any app
                    // through a chooser titled share_referral_link.
                    if (selectTarget.packageName == "more") {
                        startActivity(
                            Intent.createChooser(
                                this, getString(R.string.share_referral_link)
                            )
                        )
                    } else {
                        try {
                            // Setting the package limits the send to that app; if it is not
                            // installed, startActivity throws ActivityNotFoundException.
                            `package` = selectTarget.packageName
                            startActivity(this)
                        } catch (exception: ActivityNotFoundException) {
                            exception.printStackTrace()
                            // Offers to download the missing app, identified by its name and
                            // package.
                            showDownloadAppDialogFromFragment(
                                selectTarget.name,
                                selectTarget.packageName
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The -1 resource id is never inflated, because getView builds each row from ItemShareBinding
     * itself.
     */
    inner class ShareTargetAdapter(context: Context, private val data: List<Model>) :
        ArrayAdapter<Model>(context, -1, data) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val target = data[position]
            // A recycled row view is rebound instead of inflating a new one.
            val binding = convertView?.let {
                ItemShareBinding.bind(it)
            } ?: ItemShareBinding.inflate(LayoutInflater.from(context), parent, false)
            binding.title.text = target.name
            binding.icon.setImageResource(target.drawableId)
            return binding.root
        }
    }

    companion object {
        /**
         * Only the referral link is passed, and createShareTargets reads it back under
         * extra_caption.
         */
        fun newInstance(model: Referral) =
            ShareSheetFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_caption", model.referralLink)
                }
            }
    }
}
