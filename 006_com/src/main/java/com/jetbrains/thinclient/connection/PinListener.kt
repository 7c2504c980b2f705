/*
 * Callback contract for receiving a PIN delivered as raw bytes.
 */
package com.jetbrains.thinclient.connection

interface PinListener {
  fun onPinReceived(pin: ByteArray)
}
