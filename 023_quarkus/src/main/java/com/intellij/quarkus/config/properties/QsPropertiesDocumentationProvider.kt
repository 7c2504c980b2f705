/*
 * Supplies documentation for config keys in Quarkus properties config files, drawing key metadata
 * from the Quarkus meta config key manager.
 */
package com.intellij.quarkus.config.properties

import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.lang.properties.psi.impl.PropertyImpl
import com.intellij.microservices.jvm.config.ConfigKeyDocumentationProviderBase
import com.intellij.microservices.jvm.config.MetaConfigKeyManager
import com.intellij.psi.PsiElement
import com.intellij.quarkus.config.QsConfigUtils
import com.intellij.quarkus.config.QsMetaConfigKeyManager

class QsPropertiesDocumentationProvider : ConfigKeyDocumentationProviderBase() {
  override fun getConfigManager(): MetaConfigKeyManager {
    return QsMetaConfigKeyManager.getInstance()
  }

  override fun getConfigKey(configKeyElement: PsiElement): String? {
    // Non-property elements and properties outside a Quarkus config file return null, so no key is
    // looked up for them.
    if (configKeyElement !is PropertyImpl) return null
    val file = configKeyElement.containingFile as? PropertiesFile ?: return null
    return if (QsConfigUtils.isConfigFile(file)) {
      // The key is returned without its profile prefix, if any.
      configKeyElement.key?.let { QsConfigUtils.trimProfile(it) }
    }
    else null
  }
}
