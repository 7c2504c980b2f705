// Stand-in for the frontend client library's text attribute conversion: a protocol text chunk's style as the
// attributes of a coloured text.
@file:JvmName("TextAttributesKt")

package com.jetbrains.rdclient.util.idea.ui

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ide.model.RdTextChunk
import java.awt.Color

fun RdTextChunk.toSimpleTextAttributes(): SimpleTextAttributes =
  SimpleTextAttributes(attributes.style, attributes.foreground?.let { Color(it, true) })
