/*
 * Builds the perk preview for the card detail screen by combining the repository's perk list with
 * the loyalty level taken from the card detail. Separately, it reports whether the list is longer
 * than the preview.
 */
package perk2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.eldarel.common.model.network.response.PerkListResponse
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.datasource.db.cache.entity.Perk
import com.eldarel.wallet.datasource.model.Loyalty
import app.livedata.combineLiveData as combineLatest

class PerkViewModel : BaseCardDetailFragment.BaseViewModel() {

    private val perksCategoryList: MutableLiveData<List<PerkListResponse>> =
        repository.getPerks()
    private val levelInfo: LiveData<Loyalty.LevelInfo?> = cardDetail.map {
        it?.loyalty?.level
    }

    // Only the first ten perks are shown, highest priority first.
    private val perksWithLevel = combineLatest(perksCategoryList, levelInfo) { perks, level ->
        perks?.take(10)?.sortedByDescending {
            // take(10) runs before the sort, so the first ten in repository order are kept and
            // only those ten are reordered.
            it.priority
        }?.map {
            // A null perk list makes the whole pair null, and the fragment skips null pairs.
            Perk("-1", "-1", -1, it)
        }?.to(level)
    }

    /**
     * With 11 perks this is true and see-all shows; with exactly 10 it is false.
     */
    val hasMorePerks = perksCategoryList.map {
        it.size > 10
    }

    fun getPerksWithLevel(): LiveData<Pair<List<Perk>, Loyalty.LevelInfo?>?> {
        return perksWithLevel
    }
}
