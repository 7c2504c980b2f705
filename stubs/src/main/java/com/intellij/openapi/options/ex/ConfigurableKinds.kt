// Stand-in for the host platform's settings-page kinds (called members only).
package com.intellij.openapi.options.ex

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable

/** A settings page placed in the tree by its parent's id. */
interface HierarchicalConfigurable : SearchableConfigurable {
  fun getParentId(): String?

  fun addChild(configurable: Configurable?): HierarchicalConfigurable
}

/** A settings page ordered by its weight. */
interface Weighted {
  fun getWeight(): Int
}
