/*
 * Defines an extension point whose implementations compare a requested timestamp set with the
 * actual one for a client session and action id, and produce a TimestampUpgradeResult.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.extensions.ExtensionPointName

interface BackendActionTimestampValidator {
    companion object {
        /**
         * Computed once like the provider's name, but with its own key array and 1 as the XOR
         * constant.
         */
        val EP: ExtensionPointName<BackendActionTimestampValidator> = ExtensionPointName(run {
            val chars = "".toCharArray()
            val keys = intArrayOf(10, 114, 30, 15, 13, 78, 52)
            var i = 0
            // Decodes the stored extension point name in place
            do {
                chars[i] = (chars[i].code xor (1 xor keys[i % 7])).toChar()
                i++
            } while (i < chars.size)
            String(chars).intern()
        })
    }

    /**
     * The return type is nullable, so an implementation may return no result.
     */
    fun validate(
        session: ClientAppSession, actionId: String,
        requestSet: ActionTimestampSet, actualSet: ActionTimestampSet,
    ): TimestampUpgradeResult?
}
