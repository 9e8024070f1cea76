/*
 * Shows a card's perks as a two-column grid and sends taps to a perk detail screen. Perk and level
 * data arrive from PerkViewModel as one LiveData pair, and a second LiveData shows or hides the
 * see-all button. A tapped perk starts JalleTroActivity for a result under REQ_PERK. A RESULT_OK
 * reply makes the view model request the card detail again.
 */
package perk2

import perks.PerkAdapter
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.datasource.db.cache.entity.Perk
import com.eldarel.wallet.datasource.model.Loyalty
import com.eldarel.wallet.ui.home.detail.perk.detail.JalleTroActivity
import databinding.LayoutPerkBinding
import decoration.GridItemDecoration
import app.util.dp
import app.util.hide
import app.util.obtainViewModel
import app.util.show
import app.util.viewBinding

class PerkFragment : BaseCardDetailFragment<PerkViewModel>(R.layout.layout_perk) {

    private val binding by viewBinding(LayoutPerkBinding::bind)

    override val vm: PerkViewModel by lazy { obtainViewModel(PerkViewModel()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)

        // The click lambda reads the card detail at tap time, so cardId is null if that detail has
        // not loaded yet; levelInfo is whatever the adapter passes back with the item.
        val adapter = PerkAdapter { perkItem, levelInfo ->
            navigateToJalleTro(
                perkId = perkItem.id,
                cardId = vm.cardDetail.value?.card?.maskedId,
                levelInfo = levelInfo,
            )
        }

        // Two columns; the decoration below also receives 2, plus a 6 dp spacing.
        binding.perksRecycler.layoutManager = GridLayoutManager(context, 2)
        binding.perksRecycler.addItemDecoration(
            GridItemDecoration(
                2,
                6.dp(),
                false,
                false,
                false,
            )
        )
        binding.perksRecycler.adapter = adapter

        binding.bSeeAll.setOnClickListener(::onSeeAllClick)

        // Both observers are bound to viewLifecycleOwner, so they stop with the view and are
        // registered again on each onViewCreated.
        vm.getPerksWithLevel().observe(viewLifecycleOwner) {
            bindPerks(adapter, binding, it)
        }

        vm.hasMorePerks.observe(viewLifecycleOwner, { showSeeAll ->
            if (showSeeAll) binding.bSeeAll.show() else binding.bSeeAll.hide()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == REQ_PERK) {
            vm.requestCardDetail()
        }
    }

    private fun onSeeAllClick(view: View) {
        navigate(R.id.action_cardDetailFragment_to_privilegeCategoryFragment)
    }

    private fun bindPerks(
        adapter: PerkAdapter,
        binding: LayoutPerkBinding,
        data: Pair<List<Perk>, Loyalty.LevelInfo?>?,
    ) {
        // A null pair leaves the grid and its section as they were.
        if (data == null) return
        val perks = data.first
        // An empty list hides the whole perks section instead of showing an empty grid; for a
        // non-empty list, levelInfo is assigned before the list is submitted.
        if (perks.isNotEmpty()) {
            adapter.levelInfo = data.second
            adapter.submitList(perks)
            binding.llPerks.show()
        } else {
            binding.llPerks.hide()
        }
    }

    private fun navigateToJalleTro(
        perkId: String,
        cardId: String?,
        levelInfo: Loyalty.LevelInfo?,
    ) {
        val bundle = JalleTroActivity.createBundle(
            perkId = perkId,
            cardId = cardId,
            level = levelInfo,
        )
        val intent = Intent(activity, JalleTroActivity::class.java).apply {
            putExtras(bundle)
        }
        // This is the fragment's own startActivityForResult, so the reply reaches this fragment's
        // onActivityResult.
        startActivityForResult(intent, REQ_PERK)
    }

    companion object {
        const val REQ_PERK = 1
    }
}
