/*
 * Exposes a singleton Rd marshallers provider that passes the resources base class a name
 * unscrambled by decodeString when the file initializes.
 */
package com.intellij.platform.split.protocol

import com.jetbrains.rd.framework.MarhallersProviderFromResourcesBase

private val resourceName = "".decodeString()

// XOR-decodes an embedded string with a rotating seven-value key
private fun String.decodeString(): String {
    val keys = intArrayOf(102, 66, 26, 51, 112, 56, 106)
    val chars = toCharArray()
    for (i in chars.indices) {
        // The key repeats every seven characters, so index 8 is mixed with 109 xor keys[1].
        chars[i] = (chars[i].code xor (109 xor keys[i % 7])).toChar()
    }
    return String(chars).intern()
}

object DefaultSplitMarshallersProvider : MarhallersProviderFromResourcesBase(resourceName) {}
