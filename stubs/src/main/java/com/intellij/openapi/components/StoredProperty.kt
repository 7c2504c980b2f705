// Stand-in for the host platform's StoredProperty: one property of a BaseState.
package com.intellij.openapi.components

interface StoredProperty<T> {
  val name: String?

  fun isEqualToDefault(): Boolean
}
