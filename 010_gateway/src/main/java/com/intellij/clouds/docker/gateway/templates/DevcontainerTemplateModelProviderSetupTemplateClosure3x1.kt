/*
 * Wraps one call to the provider's copyFilesAndSubstituteOptions as a suspend function object
 * taking a CoroutineScope, capturing every argument at construction so the copy can be handed off
 * and run later as a coroutine body.
 */
package com.intellij.clouds.docker.gateway.templates

import com.intellij.docker.agent.devcontainers.feautures.TemplateData
import kotlinx.coroutines.CoroutineScope
import java.nio.file.Path

// Copies the template files into the working directory, substituting the template options
internal class DevcontainerTemplateModelProviderSetupTemplateClosure3x1(
  private val provider: DevcontainerTemplateModelProvider,
  private val templateDir: Path,
  private val workingDir: Path,
  private val options: Map<String, String>,
  private val template: TemplateData,
  private val generateCustomizations: Boolean,
) : suspend (CoroutineScope) -> Unit {
  /**
   * Each invocation repeats the copy with the same captured arguments.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    provider.copyFilesAndSubstituteOptions(
      templateDir,
      workingDir,
      options,
      template,
      generateCustomizations
    )
  }
}
