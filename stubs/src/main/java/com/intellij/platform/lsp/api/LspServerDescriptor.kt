// Stand-in for the host platform's LspServerDescriptor: what a language server supports and how it is started.
package com.intellij.platform.lsp.api

import com.intellij.execution.ExecutionException
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.process.OSProcessHandler
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.api.customization.LspCodeActionsSupport
import com.intellij.platform.lsp.api.customization.LspCompletionSupport
import com.intellij.platform.lsp.api.customization.LspFindReferencesSupport
import com.intellij.platform.lsp.api.customization.LspFormattingSupport
import com.intellij.platform.lsp.api.customization.LspSemanticTokensSupport
import org.eclipse.lsp4j.ConfigurationItem

abstract class LspServerDescriptor(val project: Project, val presentableName: String, vararg val roots: VirtualFile) {
  companion object {
    @JvmField
    val LOG: Logger = Logger.getInstance(LspServerDescriptor::class.java)

    /** The language id sent to the server for a file: its extension in lower case, or "" without one. */
    fun getLanguageId(file: VirtualFile): String = file.extension?.lowercase() ?: ""
  }

  open fun isSupportedFile(file: VirtualFile): Boolean = false

  abstract fun createCommandLine(): GeneralCommandLine

  @Throws(ExecutionException::class)
  open fun startServerProcess(): OSProcessHandler {
    // Only the command list is used, so the command line's working directory and environment are
    // not applied, unlike the platform.
    val commandLine = createCommandLine().getCommandLineList(null)
    val process = try {
      ProcessBuilder(commandLine).start()
    }
    catch (e: java.io.IOException) {
      throw ExecutionException(e)
    }
    return OSProcessHandler(process, commandLine.joinToString(" "))
  }

  /** The path of a file as the server sees it. */
  open fun getFilePath(file: VirtualFile): String = file.path

  /** The file at a path that the server sent. */
  protected open fun findLocalFileByPath(path: String): VirtualFile? = LocalFileSystem.getInstance().findFileByPath(path)

  /** The file of a URI that the server sent; null for one that names no local file. */
  fun findFileByUri(uri: String): VirtualFile? = if (uri.startsWith("file:")) findLocalFileByPath(java.net.URI(uri).path) else null

  /** The value of a workspace configuration section that the server asks for; null when there is none. */
  open fun getWorkspaceConfiguration(item: ConfigurationItem): Any? = null

  open val lspSemanticTokensSupport: LspSemanticTokensSupport? = LspSemanticTokensSupport()
  open val lspCodeActionsSupport: LspCodeActionsSupport? = LspCodeActionsSupport()
  open val lspGoToDefinitionSupport: Boolean = true
  open val lspGoToTypeDefinitionSupport: Boolean = true
  open val lspFormattingSupport: LspFormattingSupport? = LspFormattingSupport()
  open val lspFindReferencesSupport: LspFindReferencesSupport? = LspFindReferencesSupport()
  open val lspCompletionSupport: LspCompletionSupport? = LspCompletionSupport()
}
