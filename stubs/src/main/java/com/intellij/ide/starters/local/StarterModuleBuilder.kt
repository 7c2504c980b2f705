// Stand-in for the host platform's StarterModuleBuilder: a new-project wizard that generates a project from
// starter libraries and templates. The generation itself is the host's and is not rebuilt here.
package com.intellij.ide.starters.local

import com.intellij.ide.starters.local.wizard.StarterInitialStep
import com.intellij.ide.starters.shared.StarterLanguage
import com.intellij.ide.starters.shared.StarterProjectType
import com.intellij.ide.starters.shared.StarterTestRunner
import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk
import javax.swing.Icon

abstract class StarterModuleBuilder {
  val starterContext: StarterContext = StarterContext()
  var moduleJdk: Sdk? = null

  abstract val builderId: String
  abstract val name: String
  abstract val presentableName: String
  abstract val description: String
  abstract val nodeIcon: Icon
  open val weight: Int get() = 1000
  abstract val projectTypes: List<StarterProjectType>
  abstract val languages: List<StarterLanguage>
  abstract val testFrameworks: List<StarterTestRunner>
  abstract val starterPack: StarterPack
  open val collapsedDependencyCategories: List<String> get() = emptyList()
  open val filePathsToOpen: List<String> get() = emptyList()

  abstract fun createOptionsStep(contextProvider: StarterContextProvider): StarterInitialStep

  abstract fun getAssets(starter: Starter): List<GeneratorAsset>

  open fun getGeneratorContextProperties(sdk: Sdk?, dependencyConfig: DependencyConfig): Map<String, String> =
    dependencyConfig.properties + ("version" to dependencyConfig.version)

  open fun validateConfiguration() {}

  open fun applyAdditionalChanges(module: Module) {}

  /** The versions of a starter's dependencies, read from the properties of the pom resource at this path. */
  protected fun getDependencyConfig(resourcePath: String): DependencyConfig {
    val text = javaClass.getResource(resourcePath)?.readText() ?: ""
    val properties = Regex("<([\\w.-]+)>([^<]*)</\\1>").findAll(text.substringAfter("<properties>", "").substringBefore("</properties>"))
      .associate { it.groupValues[1] to it.groupValues[2] }
    return DependencyConfig(Regex("<version>([^<]*)</version>").find(text)?.groupValues?.get(1) ?: "", properties)
  }

  /** The package folder of the generated samples: "org.example" and "my-app" give "org/example/myapp". */
  protected fun getPackagePath(group: String, artifact: String): String =
    (group.split('.') + artifact.replace("-", "").replace("_", "")).filter { it.isNotEmpty() }.joinToString("/")

  protected fun getSamplesExt(language: StarterLanguage): String = when (language.id) {
    "kotlin" -> "kt"
    "groovy" -> "groovy"
    else -> "java"
  }
}
