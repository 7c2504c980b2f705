/*
 * Adapts a CodeWithMeConfigurationTypeModel to the ConfigurationType interface. Every property is
 * read straight from the model, except the icon, which is converted once at construction. Identity
 * rests on the model's id alone.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.ConfigurationType
import com.intellij.util.ui.EmptyIcon
import com.jetbrains.codeWithMe.model.CodeWithMeConfigurationTypeModel
import com.jetbrains.rd.ui.icons.fromModel
import javax.swing.Icon

class ThinClientConfigurationType(private val model: CodeWithMeConfigurationTypeModel) : ConfigurationType {

  /**
   * Falls back to an empty 16-pixel icon when the model carries none.
   */
  private val ideaIcon: Icon = model.icon?.let { fromModel(it) } ?: EmptyIcon.ICON_16

  override fun getDisplayName(): String = model.displayName

  override fun getConfigurationTypeDescription(): String = model.configurationTypeDescription

  override fun getIcon(): Icon = ideaIcon

  override fun getId(): String = model.id

  override fun getTag(): String = model.tag

  override fun getHelpTopic(): String? = model.helpTopic

  override fun isManaged(): Boolean = model.isManaged

  /**
   * Always returns no factories, whatever the model holds.
   */
  override fun getConfigurationFactories(): Array<out ConfigurationFactory> = emptyArray()

  /**
   * Two instances are equal when their models share an id, even if names or icons differ. hashCode
   * hashes the same id so the two stay consistent.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || javaClass != other.javaClass) return false
    return model.id == (other as ThinClientConfigurationType).model.id
  }

  override fun hashCode(): Int = model.id.hashCode()
}
