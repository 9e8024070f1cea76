package barcode

import com.bakmiandroid.app.R

/**
 * The layout ScanFragment inflates: a camera preview under a moving scan line.
 */
object ScanLayoutRes {
    val fragmentScan: Int get() = R.layout.fragment_scan
}
