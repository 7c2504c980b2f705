// Stand-in for the host platform's pin-to-top values: debugger values and groups that can be pinned to the top of
// their parent, and what a pinned member and its parent are known by.
package com.intellij.xdebugger.impl.pinned.items

interface PinToTopValue {
  val tag: String? get() = null

  fun canBePinned(): Boolean = false
}

interface PinToTopMemberValue : PinToTopValue {
  val customMemberName: String? get() = null

  /** Whether the value is pinned; null when the value does not say. */
  val isPinned: Boolean? get() = null
}

interface PinToTopParentValue : PinToTopValue {
  val customParentTag: String? get() = null
}
