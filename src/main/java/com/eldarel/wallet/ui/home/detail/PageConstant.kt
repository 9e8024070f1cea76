/*
 * Holds the Page enum, whose only value is HOME.
 */
package com.eldarel.wallet.ui.home.detail

object PageConstant {
    enum class Page {
        HOME
    }
}
