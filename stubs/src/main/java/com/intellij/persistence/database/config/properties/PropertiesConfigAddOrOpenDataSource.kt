// Stand-in for the database plug-in's PropertiesConfigAddOrOpenDataSource: the action on a data source property of a
// properties config file; it is shown where the property declares a data source.
package com.intellij.persistence.database.config.properties

import com.intellij.lang.properties.psi.Property
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.persistence.database.ConfigDataSourceSinglePropertyProcessor
import com.intellij.persistence.database.config.properties.processor.PropertiesConfigDataSourceSinglePropertyProcessor
import com.intellij.psi.util.PsiTreeUtil

abstract class PropertiesConfigAddOrOpenDataSource : AnAction() {
  abstract val singlePropertyProcessor: ConfigDataSourceSinglePropertyProcessor<*, *>

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabledAndVisible = findDataSource(e) != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    findDataSource(e)
  }

  /** The data source that the property at the caret declares; the stand-in host has no data source view to open it in. */
  private fun findDataSource(e: AnActionEvent): Any? {
    val property = PsiTreeUtil.getNonStrictParentOfType(e.getData(CommonDataKeys.PSI_ELEMENT), Property::class.java) ?: return null
    val module = ModuleUtilCore.findModuleForPsiElement(property) ?: return null
    return (singlePropertyProcessor as? PropertiesConfigDataSourceSinglePropertyProcessor<*, *>)?.process(module, property)
  }
}
