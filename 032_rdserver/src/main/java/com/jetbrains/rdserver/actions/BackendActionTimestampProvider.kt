/*
 * Defines an extension point whose implementations build an ActionTimestampSet, either from a
 * DataContext or from an ActionTimestampSetModel.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.ActionTimestampSetModel

interface BackendActionTimestampProvider {
    companion object {
        /**
         * The name is built once, when the companion initializes: each character is XORed with 71
         * XOR a key picked by index modulo 7, and the result is interned.
         */
        val EP: ExtensionPointName<BackendActionTimestampProvider> = ExtensionPointName(run {
            val chars = "".toCharArray()
            val keys = intArrayOf(118, 15, 40, 3, 98, 77, 10)
            var i = 0
            // Decodes the stored extension point name in place
            do {
                chars[i] = (chars[i].code xor (71 xor keys[i % 7])).toChar()
                i++
            } while (i < chars.size)
            String(chars).intern()
        })
    }

    /**
     * Implementations must supply both overloads, one per source of the set.
     */
    fun createSet(dataContext: DataContext): ActionTimestampSet

    fun createSet(setModel: ActionTimestampSetModel): ActionTimestampSet
}
