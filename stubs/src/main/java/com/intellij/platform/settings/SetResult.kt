// Stand-in for the host platform's SetResult: a controller's answer to a write, done or "not mine".
package com.intellij.platform.settings

class SetResult<out T> private constructor(val isApplied: Boolean) {
  companion object {
    fun done(): SetResult<Nothing> = SetResult(true)

    fun inapplicable(): SetResult<Nothing> = SetResult(false)
  }
}
