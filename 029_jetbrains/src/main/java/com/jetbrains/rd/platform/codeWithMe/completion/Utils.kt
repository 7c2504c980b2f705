package com.jetbrains.rd.platform.codeWithMe.completion

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementDecorator
import com.jetbrains.rd.ide.completion.IProtocolLookupItem

/**
 * Returns the item itself or the first delegate in its decorator chain that is a protocol lookup item.
 */
fun tryGetProtocolItem(item: LookupElement?): IProtocolLookupItem? {
  run {
    var currentItem: LookupElement? = item

    if (currentItem is IProtocolLookupItem) return currentItem

    while (currentItem is LookupElementDecorator<*>) {
      val delegate = currentItem.delegate
      if (delegate is IProtocolLookupItem) return delegate
      currentItem = delegate
    }
  }
  return null
}
