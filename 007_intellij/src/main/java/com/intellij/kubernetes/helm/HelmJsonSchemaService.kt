package com.intellij.kubernetes.helm

import com.intellij.kubernetes.helm.chart.ChartManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.search.FilenameIndex
import com.intellij.psi.search.GlobalSearchScope
import com.jetbrains.jsonSchema.extension.JsonSchemaFileProvider
import com.jetbrains.jsonSchema.extension.JsonSchemaProviderFactory

/** Gives each chart's `values.schema.json` to the values files of that chart. */
internal class HelmJsonSchemaService : JsonSchemaProviderFactory {
  override fun getProviders(project: Project): List<JsonSchemaFileProvider> {
    val chartManager = project.service<ChartManager>()
    // Only schemas in a known chart's base directory count; others in the project, or ones without
    // a parent, are ignored.
    return FilenameIndex.getVirtualFilesByName("values.schema.json", GlobalSearchScope.projectScope(project))
      .filter { it.parent != null && chartManager.findChartByBaseDir(it.parent) != null }
      .map { HelmValuesSchemaFileProvider(chartManager, it) }
  }
}
