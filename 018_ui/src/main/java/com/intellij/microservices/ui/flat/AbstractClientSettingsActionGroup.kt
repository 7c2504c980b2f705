/*
 * Action group that shows one toggle for each string option a subclass draws from the client
 * generator's available settings. Opening the group copies the current choice from the actual
 * client settings into selected, which every child toggle compares against its own state. Picking
 * a toggle stores its state, passes it to updateSettings and then calls updateClient.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.client.generator.AvailableClientSettings
import com.intellij.microservices.client.generator.ClientGeneratorSetting
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.openapi.util.NlsSafe

abstract class AbstractClientSettingsActionGroup : ActionGroup() {

  /**
   * Shared by all MyAction children and overwritten on each getChildren call, so the group
   * reflects the generator's current setting each time it is built.
   */
  var selected: String? = null

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    val settings = e.availableClientSettings()?.let { getSettings(it) }
    // Hidden when no generator is found or when getSettings returns an empty set.
    e.presentation.isEnabledAndVisible = !settings.isNullOrEmpty()
  }

  override fun getChildren(e: AnActionEvent?): Array<out AnAction> {
    return e?.availableClientSettings()?.let { availableClientSettings ->
      selected = getBaseSetting(availableClientSettings.actualClientSettings)

      getSettings(availableClientSettings)
        .map { MyAction(it) }
        .toTypedArray()
    } ?: AnAction.EMPTY_ARRAY
  }

  private fun AnActionEvent.availableClientSettings(): AvailableClientSettings? {
    return getClientGenerator(this)?.availableClientSettings
  }

  abstract fun getSettings(availableClientSettings: AvailableClientSettings): Set<String>

  abstract fun getBaseSetting(baseClientGeneratorSetting: ClientGeneratorSetting): String?

  abstract fun updateSettings(availableClientSettings: AvailableClientSettings, state: String)

  inner class MyAction(@NlsSafe val state: String) : ToggleAction(state) {
    override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
    override fun isSelected(e: AnActionEvent): Boolean {
      return selected == state
    }

    override fun setSelected(e: AnActionEvent, state: Boolean) {
      // Turning a toggle off is ignored. Only choosing an option changes selected.
      if (!state) {
        return
      }
      val availableClientSettings = e.availableClientSettings() ?: return
      selected = this.state
      updateSettings(availableClientSettings, this.state)
      updateClient(e)
    }
  }
}
