// Stand-in for the database plug-in's YamlConfigAddOrOpenDataSource: the action on a data source key of a YAML config
// file; it is shown where the key declares a data source.
package com.intellij.javaee.persistence.database.config.yaml

import com.intellij.javaee.persistence.database.config.yaml.processor.YamlConfigSinglePropertyProcessor
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.persistence.database.ConfigDataSourceSinglePropertyProcessor
import com.intellij.psi.util.PsiTreeUtil
import org.jetbrains.yaml.psi.YAMLKeyValue

abstract class YamlConfigAddOrOpenDataSource : AnAction() {
  abstract val singlePropertyProcessor: ConfigDataSourceSinglePropertyProcessor<*, *>

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabledAndVisible = findDataSource(e) != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    findDataSource(e)
  }

  /** The data source that the key at the caret declares; the stand-in host has no data source view to open it in. */
  private fun findDataSource(e: AnActionEvent): Any? {
    val keyValue = PsiTreeUtil.getNonStrictParentOfType(e.getData(CommonDataKeys.PSI_ELEMENT), YAMLKeyValue::class.java) ?: return null
    val module = ModuleUtilCore.findModuleForPsiElement(keyValue) ?: return null
    return (singlePropertyProcessor as? YamlConfigSinglePropertyProcessor<*, *>)?.process(module, keyValue)
  }
}
