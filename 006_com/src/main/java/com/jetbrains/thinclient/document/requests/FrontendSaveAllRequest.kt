/*
 * Builds the protocol request for saving all documents. Each createModel call returns a new
 * RdSaveAllRequest, and debugDescription returns a label decoded once in the companion object.
 */
package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdSaveAllRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

class FrontendSaveAllRequest : FrontendSimpleRequest() {
  override fun debugDescription(): String {
    return description
  }

  override fun createModel(): RdSaveAllRequest {
    return RdSaveAllRequest()
  }

  companion object {
    // The description text is kept encoded and decoded once when the class loads.
    private val description: String = decode("")

    private fun decode(encoded: String): String {
      val keys = intArrayOf(110, 105, 28, 2, 68, 102, 64)
      val chars = encoded.toCharArray()
      for (index in chars.indices) {
        // This follows the same scheme as the refresh request's decoder, but with its own constant
        // and its own seven-key table. Here index % 7 cycles through the keys.
        chars[index] = (chars[index].code xor 11 xor keys[index % 7]).toChar()
      }
      return String(chars).intern()
    }
  }
}
