package com.intellij.platform.execution.frontend.split

import com.intellij.openapi.externalSystem.model.settings.ExternalSystemExecutionSettings
import com.intellij.openapi.externalSystem.settings.AbstractExternalSystemLocalSettings
import com.intellij.openapi.externalSystem.settings.AbstractExternalSystemSettings
import com.intellij.openapi.externalSystem.settings.ExternalProjectSettings
import com.intellij.openapi.externalSystem.settings.ExternalSystemSettingsListener
import com.intellij.openapi.project.Project

// The settings of the pseudo external system whose tasks run on the host: the host keeps the real ones, so these hold
// nothing of their own.

class ThinClientExternalProjectSettings : ExternalProjectSettings() {
  /**
   * The clone copies only the external project path. Other settings of the base class start at
   * their defaults.
   */
  override fun clone(): ThinClientExternalProjectSettings = ThinClientExternalProjectSettings().also { it.externalProjectPath = externalProjectPath }
}

/**
 * A typed listener lets the generic settings base notify about these project settings.
 */
interface ThinClientExternalSystemSettingsListener : ExternalSystemSettingsListener<ThinClientExternalProjectSettings>

class ThinClientExternalSystemSettings(project: Project) :
  AbstractExternalSystemSettings<ThinClientExternalSystemSettings, ThinClientExternalProjectSettings, ThinClientExternalSystemSettingsListener>(project)

/**
 * Local settings are kept under the pseudo system's id, apart from those of other external
 * systems.
 */
class ThinClientExternalSystemLocalSettings(project: Project) :
  AbstractExternalSystemLocalSettings<Any>(ThinClientExternalSystemManager.SYSTEM_ID, project)

/** The settings of one run of the host's tasks: their user data holds the host's id of the task. */
class ThinClientExternalSystemExecutionSettings : ExternalSystemExecutionSettings()
