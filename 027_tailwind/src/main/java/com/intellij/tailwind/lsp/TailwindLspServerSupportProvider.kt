/*
 * Decides when to start the Tailwind CSS language server for an opened file and what the
 * language-services widget shows for it. fileOpened checks, in order, that a Node.js interpreter
 * is set, that a local interpreter is not paired with a WSL file, that the file type is supported,
 * and that the file's base directory is a Tailwind root. Only then does it ask for a server
 * described by the project and that base directory. createLspWidgetItems repeats the same checks
 * when no server exists, so the widget can explain why none started.
 */
package com.intellij.tailwind.lsp

import com.intellij.execution.wsl.WslPath
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreterManager
import com.intellij.javascript.nodejs.interpreter.local.NodeJsLocalInterpreter
import com.intellij.javascript.nodejs.packageJson.PackageJsonFileManager
import com.intellij.javascript.nodejs.settings.NodeSettingsConfigurable
import com.intellij.openapi.project.BaseProjectDirectories
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lang.lsWidget.LanguageServicePopupSection
import com.intellij.platform.lang.lsWidget.LanguageServiceWidgetItem
import com.intellij.platform.lsp.api.LspServer
import com.intellij.platform.lsp.api.LspServerManager
import com.intellij.platform.lsp.api.LspServerSupportProvider
import com.intellij.platform.lsp.api.lsWidget.LspServerWidgetItem
import com.intellij.tailwind.TailwindCssBundle
import com.intellij.tailwind.settings.TailwindConfigurable
import com.intellij.tailwind.util.TailwindUtil
import icons.TailwindcssIcons

internal class TailwindLspServerSupportProvider : LspServerSupportProvider {
  override fun fileOpened(
    project: Project,
    file: VirtualFile,
    serverStarter: LspServerSupportProvider.LspServerStarter,
  ) {
    // Without a configured interpreter no server can run, so nothing is started.
    val nodeInterpreter = NodeJsInterpreterManager.getInstance(project).interpreter ?: return

    // A local (non-WSL) Node.js interpreter cannot serve files located in WSL
    if (WslPath.isWslUncPath(file.path) && nodeInterpreter is NodeJsLocalInterpreter) return
    if (!TailwindUtil.isSupportedFile(project, file)) return
    // The base directory is both the key passed to the server descriptor and the directory matched
    // against package.json locations below.
    val baseDir = BaseProjectDirectories.getInstance(project).getBaseDirectoryFor(file) ?: return
    if (isTailwindProjectRoot(project, baseDir)) {
      serverStarter.ensureServerStarted(TailwindLspServerDescriptor(project, baseDir))
    }
  }

  /**
   * Returns true only if some valid package.json has exactly this base directory and TailwindUtil
   * reports it as a Tailwind project; a Tailwind package.json under another base directory does
   * not count.
   */
  private fun isTailwindProjectRoot(project: Project, rootDir: VirtualFile): Boolean {
    for (eachPackageJson in PackageJsonFileManager.getInstance(project).validPackageJsonFiles) {
      if (rootDir == BaseProjectDirectories.getInstance(project).getBaseDirectoryFor(eachPackageJson) &&
          TailwindUtil.isTailwindProject(project, eachPackageJson)) {
        return true
      }
    }

    return false
  }

  override fun createLspWidgetItems(
    project: Project,
    currentFile: VirtualFile?,
  ): List<LanguageServiceWidgetItem> {
    // Once any server for this provider exists, the default items describe it, and the problem
    // checks below are skipped.
    if (LspServerManager.getInstance(project).getServersForProvider(javaClass).isNotEmpty()) {
      return super.createLspWidgetItems(project, currentFile)
    }
    if (currentFile == null) return emptyList()

    val interpreter = NodeJsInterpreterManager.getInstance(project).interpreter

    // These returns mirror fileOpened, so a problem item appears only for files that would
    // otherwise have started a server.
    if (!TailwindUtil.isSupportedFile(project, currentFile)) return emptyList()
    val baseDir = BaseProjectDirectories.getInstance(project).getBaseDirectoryFor(currentFile) ?: return emptyList()
    if (!isTailwindProjectRoot(project, baseDir)) return emptyList()

    val isWslFile = WslPath.Companion.isWslUncPath(currentFile.path)
    // The else branch returns from the whole function, so at most one item is produced, and only
    // for these two problems; with an interpreter set and a non-WSL file the result is an empty
    // list.
    val problemText = when {
      interpreter == null -> TailwindCssBundle.message("widget.item.problem.no.node")
      isWslFile && interpreter is NodeJsLocalInterpreter -> TailwindCssBundle.message("widget.item.problem.wsl.project.not.wsl.node", interpreter.presentableName)
      else -> return emptyList()
    }

    // The item links to the Node.js settings page, where the missing or mismatched interpreter can
    // be changed.
    return listOf(TailwindProblemWidgetItem(problemText, LanguageServicePopupSection.ForCurrentFile, NodeSettingsConfigurable::class.java))
  }

  override fun createLspServerWidgetItem(
    lspServer: LspServer,
    currentFile: VirtualFile?,
  ): LspServerWidgetItem {
    // A running server's item uses the Tailwind icon and opens the Tailwind settings page rather
    // than the Node.js one.
    return LspServerWidgetItem(
      lspServer,
      currentFile,
      TailwindcssIcons.Tailwind_16,
      TailwindConfigurable::class.java
    )
  }
}
