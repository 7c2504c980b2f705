// Stand-in for the host platform's UI DSL MutableProperty: a getter and a setter of a bound value.
package com.intellij.ui.dsl.builder

interface MutableProperty<T> {
  fun get(): T

  fun set(value: T)
}
