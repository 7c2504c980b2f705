/*
 * Signals a SESSION_NOT_FOUND connection abort whose message is the caller's detail or a
 * bundle-localized default.
 */
package com.jetbrains.thinclient.session

import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionErrorCode

class SessionNotFoundException(detailArg: String? = null) : ConnectAbortException(ConnectionErrorCode.SESSION_NOT_FOUND, null) {
    private val defaultDetail: String = PlatformFrontendSplitBundle.message(DEFAULT_DETAIL_KEY)
    /**
     * Null detailArg selects the bundle default; any non-null string is kept as given.
     */
    private val detail: String = detailArg ?: defaultDetail

    override fun getDetail(): String {
        return detail
    }

    override val message: String
        get() = getDetail()

    companion object {
        private val DEFAULT_DETAIL_KEY: String = decodeKey("", 26, intArrayOf(97, 50, 111, 83, 95, 70, 98))

        // XOR-decodes an obfuscated literal using a seed and a repeating key
        private fun decodeKey(encoded: String, seed: Int, key: IntArray): String {
            val chars = encoded.toCharArray()
            var index = 0
            do {
                // Each char is XORed with seed xor the key entry at index mod key size, so with
                // seven entries index 8 reuses key[1].
                chars[index] = (chars[index].code xor (seed xor key[index % key.size])).toChar()
                index++
            } while (index < chars.size)
            return String(chars).intern()
        }
    }
}
