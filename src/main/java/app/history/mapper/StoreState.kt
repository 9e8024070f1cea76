package app.history.mapper

import com.eldarel.wallet.model.StoreV2

/**
 * Where a membership can be used: the stores of its single distributor, or its distributors.
 */
sealed class StoreState {
    class Stores(val distributor: Distributor, val stores: List<StoreV2>) : StoreState()
    class Distributors(val distributors: List<Distributor>) : StoreState()
}
