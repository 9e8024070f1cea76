/*
 * Card-detail screen whose one wired control is a close button that calls close on the parent
 * fragment; its view model adds nothing to the base one and is created lazily through
 * obtainViewModel.
 */
package valdalin

import android.os.Bundle
import android.view.View
import app.util.obtainViewModel
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.databinding.FragmentValdaLinInfoBinding
import app.util.viewBinding

class ValdaLinInfoFragment : BaseCardDetailFragment<ValdaLinInfoFragment.ValdaLinInfoVm>(R.layout.fragment_card_archived_info) {
    override val vm: ValdaLinInfoVm by lazy { obtainViewModel(ValdaLinInfoVm()) }
    private val binding: FragmentValdaLinInfoBinding by viewBinding(FragmentValdaLinInfoBinding::bind)

    private fun onCloseClick(view: View) {
        parentFragment.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached after super.onViewCreated, once the base class has handled the view.
        binding.btnClose.setOnClickListener(::onCloseClick)
    }

    class ValdaLinInfoVm : BaseCardDetailFragment.BaseViewModel()
}
