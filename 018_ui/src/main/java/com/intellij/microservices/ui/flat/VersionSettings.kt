/*
 * Client settings group for the framework version: choices come from frameworkVersions, the chosen
 * one is written to the actual client settings, and the base setting's frameworkVersion, which may
 * be null, is the base value.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.client.generator.AvailableClientSettings
import com.intellij.microservices.client.generator.ClientGeneratorSetting

class VersionSettings: AbstractClientSettingsActionGroup() {
  override fun updateSettings(availableClientSettings: AvailableClientSettings, state: String) {
    availableClientSettings.actualClientSettings.frameworkVersion = state
  }

  override fun getSettings(availableClientSettings: AvailableClientSettings): Set<String> {
    return availableClientSettings.frameworkVersions
  }

  override fun getBaseSetting(baseClientGeneratorSetting: ClientGeneratorSetting): String? {
    return baseClientGeneratorSetting.frameworkVersion
  }
}
