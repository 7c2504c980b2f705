// Stand-in for the host platform's ProgressWindow: the modal progress window, and the listener told when one is made.
package com.intellij.openapi.progress.util

open class ProgressWindow {
  fun interface Listener {
    fun progressWindowCreated(pw: ProgressWindow)
  }
}
