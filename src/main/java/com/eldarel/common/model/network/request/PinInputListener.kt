package com.eldarel.common.model.network.request

import android.os.Parcelable

/**
 * Parcelable so a listener can be passed inside a Bundle.
 */
interface PinInputListener : Parcelable {
  fun setPin(pin: String)

  // By default the confirmation is handled the same way as the pin itself
  fun setConfirmPin(pin: String) {
    setPin(pin = pin)
  }
}
