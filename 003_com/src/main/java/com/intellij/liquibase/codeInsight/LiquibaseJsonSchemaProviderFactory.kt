/*
 * Attaches a JSON schema bundled with the plugin to YAML changelog files, so that the IDE's JSON
 * schema support can validate and complete them. getProviders returns a new single-element list
 * with a fresh provider on each call. For each file, isAvailable decides whether the schema
 * applies, and getSchemaFile loads the schema resource relative to the provider class.
 */
package com.intellij.liquibase.codeInsight

import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.liquibase.isUnderDbChangelogDir
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.jsonSchema.extension.JsonSchemaFileProvider
import com.jetbrains.jsonSchema.extension.JsonSchemaProviderFactory
import com.jetbrains.jsonSchema.extension.SchemaType

class LiquibaseJsonSchemaProviderFactory : JsonSchemaProviderFactory {
  override fun getProviders(project: Project): List<JsonSchemaFileProvider> {
    return listOf(LiquibaseJsonSchemaProvider())
  }

  private class LiquibaseJsonSchemaProvider : JsonSchemaFileProvider {
    override fun isAvailable(file: VirtualFile): Boolean {
      val fileName = file.name
      // Both checks must pass. A .yaml or .yml file outside the changelog directory gets no
      // schema, and neither does a non-YAML file inside it.
      if ((fileName.endsWith(".yaml") || fileName.endsWith(".yml")) && isUnderDbChangelogDir(file)) {
        return true
      }
      return false
    }

    override fun getName(): String = LiquibaseResourceBundle.message("liquibase.changelog")

    override fun getSchemaFile(): VirtualFile? = JsonSchemaProviderFactory.getResourceFile(LiquibaseJsonSchemaProvider::class.java, "liquibase-schema.json")

    override fun getSchemaType(): SchemaType = SchemaType.embeddedSchema
  }
}
