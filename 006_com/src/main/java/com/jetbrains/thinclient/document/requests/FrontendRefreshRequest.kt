/*
 * Builds the protocol request for a refresh. Each createModel call returns a new RdRefreshRequest,
 * and debugDescription returns a label decoded once in the companion object.
 */
package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

class FrontendRefreshRequest : FrontendSimpleRequest() {
  override fun debugDescription(): String {
    return description
  }
  override fun createModel(): RdRequest {
    return RdRefreshRequest()
  }

  companion object {
    // The description text is kept encoded and decoded once when the class loads.
    private val description: String = decode("")

    private fun decode(encoded: String): String {
      val keys = intArrayOf(80, 3, 25, 37, 66, 68, 76)
      val chars = encoded.toCharArray()
      for (index in chars.indices) {
        // Each char is XORed with a fixed constant and with the key at index % 7, so the keys
        // repeat every seven chars. XOR undoes itself, so the same routine both encodes and
        // decodes.
        chars[index] = (chars[index].code xor 98 xor keys[index % 7]).toChar()
      }
      return String(chars).intern()
    }
  }
}
