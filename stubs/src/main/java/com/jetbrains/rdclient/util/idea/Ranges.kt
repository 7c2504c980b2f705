// Stand-in for the frontend client library's range conversion: a protocol text range as a platform text range.
@file:JvmName("RangesKt")

package com.jetbrains.rdclient.util.idea

import com.intellij.openapi.util.TextRange
import com.jetbrains.codeWithMe.model.RdTextRange

fun RdTextRange.toIdeaRange(): TextRange = TextRange(startOffset, endOffset)
