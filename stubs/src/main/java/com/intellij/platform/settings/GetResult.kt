// Stand-in for the host platform's GetResult: a controller's answer to a read, a value or "not mine".
package com.intellij.platform.settings

class GetResult<out T> private constructor(val value: T?, val isResolved: Boolean) {
  companion object {
    fun <T> resolved(value: T?): GetResult<T> = GetResult(value, true)

    fun inapplicable(): GetResult<Nothing> = GetResult(null, false)
  }
}
