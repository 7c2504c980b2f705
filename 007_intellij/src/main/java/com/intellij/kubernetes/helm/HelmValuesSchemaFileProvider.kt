/*
 * Supplies a chart's values JSON schema file to the JSON schema support. It applies the schema
 * only to values files that belong to the chart whose directory holds the schema.
 */
package com.intellij.kubernetes.helm

import com.intellij.kubernetes.helm.chart.ChartManager
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.jsonSchema.extension.JsonSchemaFileProvider
import com.jetbrains.jsonSchema.extension.SchemaType

internal class HelmValuesSchemaFileProvider(
  private val chartManager: ChartManager,
  private val schemaFile: VirtualFile) : JsonSchemaFileProvider {

  /**
   * This is read once at construction. isAvailable compares it with the chart baseDir, so a values
   * file with no chart found, or one from another chart, gets no schema.
   */
  private val chartDir = schemaFile.parent

  override fun isAvailable(file: VirtualFile): Boolean {
    return chartManager.findChartByValuesFile(file)?.baseDir == chartDir
  }

  override fun getName(): String = KubernetesBundle.message("HelmJsonSchemaService.schema.file.provider.name")

  override fun getSchemaFile(): VirtualFile = schemaFile

  override fun getSchemaType(): SchemaType = SchemaType.schema
}
