// Stand-in for the host platform's ComponentPredicate operators.
@file:JvmName("ComponentPredicatesKt")

package com.intellij.ui.layout

operator fun ComponentPredicate.not(): ComponentPredicate {
  val that = this
  return object : ComponentPredicate() {
    override fun invoke(): Boolean = !that.invoke()
    override fun addListener(listener: (Boolean) -> Unit) = that.addListener { listener(!it) }
  }
}

infix fun ComponentPredicate.and(other: ComponentPredicate): ComponentPredicate {
  val that = this
  return object : ComponentPredicate() {
    override fun invoke(): Boolean = that.invoke() && other.invoke()
    override fun addListener(listener: (Boolean) -> Unit) {
      that.addListener { listener(invoke()) }
      other.addListener { listener(invoke()) }
    }
  }
}
