package com.intellij.ide.coroutine

/** The guard token of the reflective coroutines: a flag that nothing sets. */
internal object CoroutineGuard {
  /**
   * Always null: a val with no other assignment, so checks always see null.
   */
  val guardMarker: Any? = null
}
