package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.Collections
import java.util.WeakHashMap
import java.util.stream.Collectors
import javax.swing.JComponent

/** The files a client copied or cut in its project view, waiting to be pasted. */
private class ProjectViewClipboard {
  @Volatile
  var files: List<Path> = emptyList()

  @Volatile
  var cut: Boolean = false

  companion object {
    /**
     * Weak keys let a session's clipboard go with the session; the map's lock makes getOrPut give
     * two callers the same clipboard.
     */
    private val bySession = Collections.synchronizedMap(WeakHashMap<ClientProjectSession, ProjectViewClipboard>())

    fun of(session: ClientProjectSession): ProjectViewClipboard =
      synchronized(bySession) { bySession.getOrPut(session) { ProjectViewClipboard() } }
  }
}

/** The copy, cut and paste of a client's project view selection, on the files of the selected nodes. */
internal class BackendProjectViewDataProviderDelegator(
  private val selection: BackendProjectViewSelection,
  private val session: ClientProjectSession,
  private val provider: BackendProjectViewDataProvider,
  private val project: Project,
  private val placeholder: JComponent,
) {
  private fun selectedFiles(): List<Path> =
    selection.getNodes(session).mapNotNull { (it as? com.intellij.ide.projectView.ProjectViewNode<*>)?.virtualFile?.toNioPath() }

  private val clipboard: ProjectViewClipboard get() = ProjectViewClipboard.of(session)

  private fun copyTree(source: Path, destination: Path) {
    // The walk is collected first, so what the copy creates is not walked; use closes the stream.
    val paths = Files.walk(source).use { it.collect(Collectors.toList()) }
    for (path in paths) {
      // The walk lists a directory before its contents, so each target directory exists before
      // files are copied into it.
      val target = destination.resolve(source.relativize(path).toString())
      if (Files.isDirectory(path)) Files.createDirectories(target)
      else Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING)
    }
  }

  val copyProvider: CopyProvider = CopyProvider {
    clipboard.files = selectedFiles()
    clipboard.cut = false
  }

  val cutProvider: CutProvider = CutProvider {
    clipboard.files = selectedFiles()
    clipboard.cut = true
  }

  /** Pastes into the directory of the first selected node (a file's own directory). */
  val pasteProvider: PasteProvider = PasteProvider {
    // With nothing selected, nothing is pasted.
    val target = selectedFiles().firstOrNull()?.let { if (Files.isDirectory(it)) it else it.parent } ?: return@PasteProvider
    for (file in clipboard.files) {
      val destination = target.resolve(file.fileName)
      // A moved or copied file replaces one of the same name in the target.
      if (clipboard.cut) Files.move(file, destination, StandardCopyOption.REPLACE_EXISTING)
      else copyTree(file, destination)
    }
    // Cut files have moved, so they can't be pasted again; copied ones can.
    if (clipboard.cut) clipboard.files = emptyList()
  }
}

/** Deletes the files that the context names. */
internal object BackendProjectViewDeleteElementProvider : DeleteProvider {
  /**
   * False when the context names no files or an empty list.
   */
  override fun canDeleteElement(dataContext: DataContext): Boolean =
    CommonDataKeys.VIRTUAL_FILE_ARRAY.getData(dataContext)?.isNotEmpty() == true

  override fun deleteElement(dataContext: DataContext) {
    // Reverse order deletes a directory's contents before the directory itself.
    CommonDataKeys.VIRTUAL_FILE_ARRAY.getData(dataContext)?.forEach { file ->
      Files.walk(file.toNioPath()).sorted(Comparator.reverseOrder()).forEach(Files::delete)
    }
  }
}
