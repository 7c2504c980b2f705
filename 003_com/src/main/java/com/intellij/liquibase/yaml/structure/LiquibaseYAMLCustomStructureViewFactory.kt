/*
 * Supplies a Liquibase structure view builder for YAML files, but only for files that pass the
 * changelog check.
 */
package com.intellij.liquibase.yaml.structure

import com.intellij.ide.structureView.StructureViewBuilder
import com.intellij.liquibase.yaml.reference.isYamlLiquibaseChangeLog
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.structureView.YAMLCustomStructureViewFactory

class LiquibaseYAMLCustomStructureViewFactory : YAMLCustomStructureViewFactory {
  override fun getStructureViewBuilder(yamlFile: YAMLFile): StructureViewBuilder? {
    // Other YAML files get no builder from this factory.
    if (!isYamlLiquibaseChangeLog(yamlFile)) return null
    return LiquibaseYAMLStructureViewBuilder(yamlFile)
  }
}
