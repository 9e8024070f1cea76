package barcode

import com.bakmiandroid.app.R

/**
 * View ids inside ScanLayoutRes.fragmentScan.
 */
object ScanViewIds {
    val previewView: Int get() = R.id.previewView
    val scanLine: Int get() = R.id.scanLine
}
