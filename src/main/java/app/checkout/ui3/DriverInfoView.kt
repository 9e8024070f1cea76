/*
 * Displays delivery details: driver, shipment method, phone, shipper ID, tracking and vehicle
 * data, each in its own row. A row is visible only when its value is non-blank. Taps on the three
 * contact buttons, and on the phone, shipper ID and tracking texts, are relayed to an optional
 * DriverListener that is read at tap time. The setters are independent and can be called in any
 * order. setPhoneNo also hides the call and WhatsApp buttons when there is no number.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import app.binding.DriverInfoBinding

import app.util.TransactionMapper
import app.util.hide

class DriverInfoView(context: Context) : LinearLayout(context) {
    private val binding = DriverInfoBinding.inflate(LayoutInflater.from(context), this, true)

    var listener: DriverListener? = null

    init {
        // Button listeners are attached once, at construction, and delegate to the private click
        // handlers at the end of the class.
        initClickListeners()
    }

    private fun initClickListeners() {
        binding.btnCallDriver.setOnClickListener { onCallClick(it) }
        binding.btnWhatsappDriver.setOnClickListener { onWhatsappClick(it) }
        binding.btnChatDriver.setOnClickListener { onMessageClick(it) }
    }

    fun setDriver(driver: String?) {
        binding.layoutDriver.visibility = if (driver != null && driver.isNotBlank()) View.VISIBLE else View.GONE
        binding.tvDriver.text = driver
    }

    fun setMethod(method: String?) {
        // Null or blank hides the row. A null method clears the label and skips the lookup.
        binding.layoutMethod.visibility = if (method.isNullOrBlank()) View.GONE else View.VISIBLE
        // The label shows what getShipmentLabel returns for the context and the non-null method,
        // not the raw method string.
        binding.tvMethod.text = method?.let { TransactionMapper.TransactionMappings.getShipmentLabel(context, it) }
    }

    fun setPhoneNo(phoneNo: String?) {
        binding.layoutPhoneNo.visibility = if (phoneNo != null && phoneNo.isNotBlank()) View.VISIBLE else View.GONE
        binding.tvPhoneNo.text = phoneNo
        binding.tvPhoneNo.setOnClickListener { onPhoneClick(phoneNo, it) }
        // The call and WhatsApp buttons are only hidden here, never shown, so nothing in this
        // class makes them visible again once they are hidden.
        if (phoneNo.isNullOrBlank()) {
            binding.btnWhatsappDriver.hide()
            binding.btnCallDriver.hide()
        }
    }

    fun setShipperId(shipperId: String?) {
        binding.layoutShipperId.visibility = if (shipperId != null && shipperId.isNotBlank()) View.VISIBLE else View.GONE
        binding.tvShipperId.text = shipperId
        binding.tvShipperId.setOnClickListener { onShipperIdClick(shipperId, it) }
    }

    fun setTrackingNo(trackingNo: String?) {
        binding.layoutTrackingNo.visibility = if (trackingNo != null && trackingNo.isNotBlank()) View.VISIBLE else View.GONE
        binding.tvTrackingNo.text = trackingNo
        binding.tvTrackingNo.setOnClickListener { onTrackingClick(trackingNo, it) }
    }

    fun setVehicleNo(vehicleNo: String?) {
        binding.layoutVehicleNo.visibility = if (vehicleNo != null && vehicleNo.isNotBlank()) View.VISIBLE else View.GONE
        binding.tvVehicleNo.text = vehicleNo
    }

    fun setVehicleType(vehicleType: String?) {
        binding.layoutVehicleType.visibility = if (vehicleType != null && vehicleType.isNotBlank()) View.VISIBLE else View.GONE
        binding.tvVehicleType.text = vehicleType
    }

    /**
     * Callbacks for the three contact buttons, and for taps on the phone, shipper ID and tracking
     * texts, which pass the tapped value.
     */
    interface DriverListener {
        fun onCall()
        fun onWhatsapp()
        fun onChat()
        fun onTextSelected(text: String)
    }

    private fun onCallClick(view: View) {
        listener?.onCall()
    }

    private fun onWhatsappClick(view: View) {
        listener?.onWhatsapp()
    }

    private fun onMessageClick(view: View) {
        listener?.onChat()
    }

    /**
     * Passes on the phone number captured when setPhoneNo ran, not the current text of the view.
     */
    private fun onPhoneClick(phoneNo: String?, view: View) {
        listener?.onTextSelected(phoneNo!!)
    }

    private fun onShipperIdClick(shipperId: String?, view: View) {
        listener?.onTextSelected(shipperId!!)
    }

    private fun onTrackingClick(trackingNo: String?, view: View) {
        listener?.onTextSelected(trackingNo!!)
    }
}
