/*
 * Serves a fixed list of LayoutScreen pages to a ViewPager2 and gives an uppercase tab label for
 * each position. createFragment and getItemCount both read the same list, so page order and tab
 * order always match. getTabTitle resolves its string through the activity captured when the
 * adapter is built.
 */
package app.card.ui2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.card.ui.CardListViewModel
import app.card.ui2.WalletCardListFragment
import app.home.LayoutScreen
import com.bakmiandroid.app.R
import java.util.Locale
import voucherlist.ArchiveListFragment

class CardPagerAdapter(host: Fragment, private var fragments: List<LayoutScreen>): FragmentStateAdapter(host) {

    /**
     * requireActivity runs in the constructor, so the host fragment must already be attached when
     * the adapter is created, or construction throws.
     */
    private val activity: FragmentActivity = host.requireActivity()

    /**
     * Returns the instance already held in the list rather than building a new fragment; position
     * must lie in 0 until getItemCount.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Only the card pages (WalletCardListFragment, CardListViewModel) and ArchiveListFragment have
     * titles. Any other fragment throws IllegalStateException. The title is uppercased using the
     * default locale.
     */
    fun getTabTitle(position: Int): String {
        val itemData = fragments[position]
        val title = when (itemData) {
            is WalletCardListFragment, is CardListViewModel -> R.string.card
            is ArchiveListFragment -> R.string.label_dranoto
            else -> throw IllegalStateException("undefined")
        }
        return activity.getString(title).uppercase(Locale.getDefault())
    }
}
