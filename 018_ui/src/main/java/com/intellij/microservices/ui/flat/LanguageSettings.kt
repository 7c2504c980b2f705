/*
 * Supplies the framework-language choice to the shared client-settings action group. Offered
 * values come from the available framework languages, and a chosen state is written into the
 * actual client settings.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.client.generator.AvailableClientSettings
import com.intellij.microservices.client.generator.ClientGeneratorSetting

class LanguageSettings : AbstractClientSettingsActionGroup() {
  override fun updateSettings(availableClientSettings: AvailableClientSettings, state: String) {
    availableClientSettings.actualClientSettings.frameworkLanguage = state
  }

  override fun getSettings(availableClientSettings: AvailableClientSettings): Set<String>
    = availableClientSettings.frameworkLanguages
  /**
   * The base generator setting may lack a language, hence the nullable result.
   */
  override fun getBaseSetting(baseClientGeneratorSetting: ClientGeneratorSetting): String?
    = baseClientGeneratorSetting.frameworkLanguage
}
