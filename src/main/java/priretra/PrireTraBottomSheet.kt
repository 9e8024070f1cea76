package priretra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import app.util.loadUrl
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.PrireTraDetailResponse
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Shows an open membership's image; choosing it passes the subscription id to [listener] and
 * closes the sheet.
 */
class PrireTraBottomSheet(
    private val image: String? = null,
    private val subscription: PrireTraDetailResponse.Data.Subscription = PrireTraDetailResponse.Data.Subscription(),
    private val listener: Listener? = null
) : BottomSheetDialogFragment() {

    interface Listener {
        fun onSelected(id: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet that the system recreates has lost its membership and listener, and closes itself.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_prire_tra, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_prire_tra_image).loadUrl(image)
        view.findViewById<Button>(R.id.b_prire_tra_select).setOnClickListener {
            listener?.onSelected(subscription.id.orEmpty())
            dismiss()
        }
    }
}
