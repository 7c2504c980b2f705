// Stand-in for the host platform's BoundConfigurable: a named DSL configurable.
package com.intellij.openapi.options

abstract class BoundConfigurable(private val displayName: String, private val helpTopic: String? = null) : DslConfigurableBase(), Configurable {
  override fun getDisplayName(): String = displayName

  override fun getHelpTopic(): String? = helpTopic
}
