// Stand-in for the database plug-in's YamlConfigDatasourceLineMarkerProvider: marks the keys of a YAML config file
// that declare data sources.
package com.intellij.javaee.persistence.database.config.yaml

import com.intellij.codeInsight.daemon.LineMarkerInfo
import com.intellij.codeInsight.daemon.LineMarkerProvider
import com.intellij.javaee.persistence.database.config.yaml.processor.YamlConfigFileProcessor
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.persistence.database.DataSourcePropertyWithPrefixDataInfo
import com.intellij.psi.PsiElement
import org.jetbrains.yaml.psi.YAMLFile
import javax.swing.Icon

abstract class YamlConfigDatasourceLineMarkerProvider<T, I : DataSourcePropertyWithPrefixDataInfo> : LineMarkerProvider {
  abstract val yamlFileProcessor: YamlConfigFileProcessor<T, I>

  abstract fun getIcon(): Icon

  abstract fun isSupported(module: Module): Boolean

  override fun getLineMarkerInfo(element: PsiElement): LineMarkerInfo<*>? {
    val file = element.containingFile as? YAMLFile ?: return null
    val module = ModuleUtilCore.findModuleForPsiElement(file) ?: return null
    if (!isSupported(module)) return null
    val candidate = yamlFileProcessor.process(module, file).firstOrNull { it.info.element == element } ?: return null
    return LineMarkerInfo(element, element.textRange, getIcon(), { candidate.info.keyPrefixInfo.prefix }, null)
  }
}
