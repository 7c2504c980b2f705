// Stand-in for the host platform's ComponentPredicate: a condition that UI state follows.
package com.intellij.ui.layout

abstract class ComponentPredicate : () -> Boolean {
  abstract override fun invoke(): Boolean

  abstract fun addListener(listener: (Boolean) -> Unit)
}
