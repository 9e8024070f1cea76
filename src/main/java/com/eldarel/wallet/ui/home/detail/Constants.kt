package com.eldarel.wallet.ui.home.detail

object Constants {
    /**
     * Request code of the catalog screen (Feature.CatalogFeature.start); its result finishes the
     * card flow.
     */
    const val RESULT_FINISH = 60001
}
