package com.intellij.clouds.docker.gateway.templates

import com.intellij.docker.agent.devcontainers.feautures.TemplateData
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct

/** The words of a template id that tell its language, with the IDE for that language. */
private val IDE_BY_LANGUAGE: List<Pair<Set<String>, IntelliJPlatformProduct>> = listOf(
  setOf("python", "anaconda", "miniconda", "jupyter") to IntelliJPlatformProduct.PYCHARM,
  setOf("go") to IntelliJPlatformProduct.GOLAND,
  setOf("javascript", "typescript", "node") to IntelliJPlatformProduct.WEBSTORM,
  setOf("php") to IntelliJPlatformProduct.PHPSTORM,
  setOf("ruby", "rails") to IntelliJPlatformProduct.RUBYMINE,
  setOf("cpp", "c") to IntelliJPlatformProduct.CLION,
  setOf("dotnet", "csharp") to IntelliJPlatformProduct.RIDER,
  setOf("rust") to IntelliJPlatformProduct.RUSTROVER,
)

/** The IDE for the template's language, by the last segment of its id; IntelliJ IDEA for any other. */
internal fun findPreferredIde(template: TemplateData): IntelliJPlatformProduct {
  // Id "templates/python:3" gives the words {python}, so PyCharm; "typescript-node" gives
  // {typescript, node}, so WebStorm.
  val words = template.id.substringAfterLast('/').substringBefore(':').lowercase().split('-', '_', '.').toSet()
  // The first matching entry in list order wins, so a template naming both "python" and "go" gets
  // PyCharm.
  return IDE_BY_LANGUAGE.firstOrNull { (languages, _) -> languages.any { it in words } }?.second ?: IntelliJPlatformProduct.IDEA
}
