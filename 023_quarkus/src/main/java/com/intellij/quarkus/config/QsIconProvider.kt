/*
 * Supplies Quarkus icons for properties files and their entries, choosing a path by whether the
 * IDE is in dumb mode. In smart mode, a property in a config file shows the icon of its resolved
 * meta config key, and a properties file gets the config file icon, both only when the project has
 * the Quarkus library. In dumb mode, where index-based resolution is unavailable, only properties
 * files named starting with "application" are checked, and they get the generic Quarkus icon.
 * Returning null leaves the icon to other providers.
 */
package com.intellij.quarkus.config

import com.intellij.ide.IconProvider
import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.lang.properties.psi.impl.PropertiesFileImpl
import com.intellij.lang.properties.psi.impl.PropertyImpl
import com.intellij.microservices.jvm.gutter.findModuleForFileWhenDumb
import com.intellij.openapi.project.DumbService
import com.intellij.psi.PsiElement
import com.intellij.quarkus.QuarkusIcons
import com.intellij.quarkus.QuarkusUtils
import com.intellij.quarkus.config.properties.QsPropertiesUtils

import javax.swing.Icon

class QsIconProvider : IconProvider() {
  override fun getIcon(element: PsiElement, flags: Int): Icon? {
    val project = element.project
    return if (DumbService.isDumb(project)) getIconInDumbMode(element) else getIconInSmartMode(element)
  }

  private fun getIconInSmartMode(psiElement: PsiElement): Icon? {
    val project = psiElement.project
    if (psiElement is PropertyImpl) {
      if (!QuarkusUtils.hasQuarkusLibrary(project)) {
        return null
      }
      if (QsConfigUtils.isConfigFile(psiElement.containingFile)) {
        val keyNode = psiElement.keyNode ?: return null
        // If no meta key resolves for the key node, the property falls through to null and gets no
        // icon from here.
        val configKey = QsPropertiesUtils.getLastResolvedMetaConfigKey(keyNode.psi)
        if (configKey != null) {
          return configKey.presentation.icon
        }
      }
      return null
    }
    else if (psiElement is PropertiesFile) {
      if (!QuarkusUtils.hasQuarkusLibrary(project)) {
        return null
      }
      return QsConfigUtils.getConfigFileIcon(psiElement.containingFile)
    }
    return null
  }

  private fun getIconInDumbMode(psiElement: PsiElement): Icon? {
    if (psiElement is PropertiesFileImpl) {
      val fileName = psiElement.name
      if (fileName.startsWith("application")) {
        // Uses a module lookup that works in dumb mode, then checks disposal before asking whether
        // the module has the Quarkus library.
        val module = findModuleForFileWhenDumb(psiElement)
        if (module != null && !module.isDisposed && QuarkusUtils.hasQuarkusLibrary(module)) {
          return QuarkusIcons.Quarkus
        }
      }
      return null
    }
    return null
  }
}
