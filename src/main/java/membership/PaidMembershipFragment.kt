/*
 * Shows the paid membership card with its name, background colour and expiry date. These come from
 * the cardDetail LiveData of the view model that BaseCardDetailFragment works with. The observer
 * is tied to the view lifecycle, so updates stop once the view is destroyed.
 */
package membership

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseCardDetailFragment
import databinding.FragmentPaidMembershipBinding
import app.util.obtainViewModel
import app.util.toDateSimpleOrNull
import app.util.viewBinding

class PaidMembershipFragment :
    BaseCardDetailFragment<PaidMembershipFragment.PaidMembershipViewModel>(R.layout.fragment_paid_membership) {

    private val binding by viewBinding(FragmentPaidMembershipBinding::bind)
    override val vm: PaidMembershipViewModel by lazy {
        obtainViewModel(PaidMembershipViewModel())
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        vm.cardDetail.observe(viewLifecycleOwner) {
            it?.let {
                // When the detail or its paidMembershipInfo is null, nothing is updated and the
                // earlier values stay on screen.
                it.paidMembershipInfo?.let {
                    // Color.parseColor throws IllegalArgumentException for a colour string it
                    // cannot parse.
                    binding.root.setCardBackgroundColor(Color.parseColor(it.color))
                    // A null name is shown as "-".
                    binding.tvCardName.text = it.name ?: "-"
                    binding.tvExpiresOn.text = requireContext().getString(
                        R.string.label_expires_on,
                        it.expiredAt.toDateSimpleOrNull(),
                    )
                }
            }
        }
    }

    class PaidMembershipViewModel : BaseCardDetailFragment.BaseViewModel()
}
