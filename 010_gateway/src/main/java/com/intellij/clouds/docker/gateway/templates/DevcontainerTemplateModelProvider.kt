/*
 * Turns a template chosen by the user into a devcontainer configuration on disk. A modal dialog on
 * the EDT collects the target directory, option values, template and a customizations flag.
 * setupTemplate then creates that directory, has the downloader fetch and extract the template,
 * and copies the files into the directory, patching each one, substituting options and optionally
 * adding IDE customizations. The result is the path of devcontainer.json in the working directory,
 * and FileNotFoundException is thrown if that file is absent at the end.
 */
package com.intellij.clouds.docker.gateway.templates

import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.docker.agent.devcontainers.feautures.DevcontainerDataExchangeProxy
import com.intellij.docker.agent.devcontainers.feautures.DevcontainerResource
import com.intellij.docker.agent.devcontainers.feautures.DevcontainerResourceDownloader
import com.intellij.docker.agent.devcontainers.feautures.TemplateData
import com.intellij.docker.agent.devcontainers.ideSettings.DevcontainerIdeConfigManipulator
import com.intellij.docker.agent.terminal.pipe.DockerMessagesPrinter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.util.RecursionManager

import java.io.FileNotFoundException
import java.nio.file.Files
import java.nio.file.Path

import kotlin.coroutines.coroutineContext
import kotlin.io.path.name

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.TestOnly

@ApiStatus.Internal
internal class DevcontainerTemplateModelProvider : DevcontainerBuildStrategy.TemplateProvider {
  private val templatePatcher = DevcontainerTemplatePatcher()

  override suspend fun createTemplateDirectories(workingDir: Path): Path? {
    // The destructuring shadows the parameter with the directory picked in the dialog, so the
    // incoming path only seeds the dialog's starting location.
    val (workingDir, options, template, generateCustomizations) = getTemplateSettings(workingDir)
    return setupTemplate(template, workingDir, options, getMessagePrinter(), generateCustomizations)
  }

  /**
   * Uses the printer carried by the current coroutine context when there is one, and otherwise
   * falls back to a printer that only logs.
   */
  internal suspend fun getMessagePrinter(): DockerMessagesPrinter {
    return DockerMessagesPrinter.getMessagesPrinter(coroutineContext)
           ?: DevcontainerDataExchangeProxy.LoggingPrinter()
  }

  internal data class TemplateSettings(val location: Path, val options: Map<String, String>, val template: TemplateData, val generateCustomizations: Boolean) {}

  internal suspend fun getTemplateSettings(initialLocation: Path): TemplateSettings {
    return withContext(Dispatchers.EDT) {
      val templateDialog = DevcontainerTemplateChooserDialog(initialLocation)
      if (templateDialog.showAndGet()) {
        TemplateSettings(
          templateDialog.getWorkingDir(),
          templateDialog.getOptions(),
          templateDialog.getSelectedTemplate(),
          templateDialog.isGenerateCustomizations
        )
      }
      else {
        // Cancelling the dialog aborts createTemplateDirectories with an exception instead of
        // returning null.
        throw IllegalStateException("Cancelled by user")
      }
    }
  }

  @TestOnly
  suspend fun setupTemplate(
    template: TemplateData,
    workingDir: Path,
    options: Map<String, String>,
    printer: DockerMessagesPrinter,
    generateCustomizations: Boolean,
  ): Path? {
    withContext(Dispatchers.IO) {
      Files.createDirectories(workingDir)
    }

    val buildProgressIndicatorReporter = DevcontainerDataExchangeProxy.RemoteProxy(printer);
    val templateDownloader = DevcontainerResourceDownloader.create(workingDir, DevcontainerResource.fromId(template.id),
                                                                   buildProgressIndicatorReporter)

    val config = workingDir.resolve("devcontainer.json")
    val downloadedTemplate = templateDownloader.downloadAndExtract()
    // When the downloader returns null nothing is copied, so the existence check below throws
    // unless devcontainer.json was already in workingDir.
    if (downloadedTemplate != null) {
      val templateDir = getTemplateDir(downloadedTemplate)
      withContext(Dispatchers.IO) {
        copyFilesAndSubstituteOptions(templateDir, workingDir, options, template, generateCustomizations)
      }
    }

    if (!Files.exists(config)) throw FileNotFoundException("$config was not created")
    return config
  }

  /**
   * Templates that keep their files under a .devcontainer folder are read from that folder, and
   * otherwise from the extracted root.
   */
  private fun getTemplateDir(templatePath: Path): Path {
    val devcontainerSubdir = templatePath.resolve(".devcontainer")
    return if (Files.exists(devcontainerSubdir)) devcontainerSubdir else templatePath
  }

  internal fun copyFilesAndSubstituteOptions(
    templateDir: Path, targetDir: Path,
    options: Map<String, String>, template: TemplateData, generateCustomizations: Boolean,
  ) {
    // Regular files other than devcontainer-template.json are patched and written to targetDir,
    // and subdirectories are mirrored recursively. Anything else is skipped.
    Files.list(templateDir).forEach { file: Path ->
      if (Files.isRegularFile(file) && file.name != "devcontainer-template.json") {
        val content = templatePatcher.loadAndPatch(file)
        var contentWithOptionsResolved = substituteOptions(content, options)
        // Customizations are added only to the main config file, and only after options are
        // substituted, so the manipulator parses resolved JSON.
        if ((file.name.equals("devcontainer.json") || file.name.equals(".devcontainer.json")) && generateCustomizations) {
          val configManipulator = DevcontainerIdeConfigManipulator(contentWithOptionsResolved)
          contentWithOptionsResolved = configManipulator.addCustomizations(findPreferredIde(template))
        }
        // .devcontainer.json is written as devcontainer.json, the name setupTemplate checks for.
        // If a template holds both files, whichever is listed later overwrites the other.
        val targetName = if (file.name.equals(".devcontainer.json")) file.name.removePrefix(".") else file.name
        Files.writeString(targetDir.resolve(targetName), contentWithOptionsResolved)
      }
      else {
        if (Files.isDirectory(file)) {
          val subdir = targetDir.resolve(file.name)
          Files.createDirectories(subdir)
          //Disallow recursion
          RecursionManager.doPreventingRecursion(file.toRealPath(), false) {
            // The guard is keyed by the directory's real path, so a symlink leading back into a
            // directory already being copied is skipped instead of recursing endlessly.
            copyFilesAndSubstituteOptions(file, subdir, options, template, generateCustomizations)
          }
        }
      }
    }
  }

  private fun substituteOptions(template: String, options: Map<String, String>): String {
    var template = template
    for (option in options.keys) {
      // For example, option imageVariant with value 3.11 replaces every
      // ${templateOption:imageVariant} with 3.11, matching case exactly. Placeholders for options
      // missing from the map are left as written.
      val name = "\${" + OPTION_PREFIX + option + "}"
      options.get(option)?.let { template = template.replace(name, it, false) }
    }
    return template
  }

  companion object {
    private const val OPTION_PREFIX = "templateOption:"
  }
}
