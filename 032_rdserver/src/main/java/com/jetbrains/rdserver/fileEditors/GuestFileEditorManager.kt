package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

/** The editors that a guest has open, apart from the host's own: one composite per file; the last one opened is selected. */
@Service(Service.Level.PROJECT)
class GuestFileEditorManager(private val session: ClientProjectSession) {
  private class Composite(private val editors: List<FileEditor>) : FileEditorComposite {
    override fun getAllEditors(): List<FileEditor> = editors
  }

  /**
   * One composite per file: opening a file again returns the composite made the first time, so its
   * editors are created once.
   */
  private val composites = ConcurrentHashMap<VirtualFile, FileEditorComposite>()

  /**
   * Volatile so readers on other threads see the last selection made on the event thread.
   */
  @Volatile
  var selectedEditor: FileEditor? = null
    private set

  /** Opens the file with the providers that accept it (reusing an open composite); must run on the event thread. */
  fun doOpenInEdt(manager: GuestFileEditorManager, file: VirtualFile, options: FileEditorOpenOptions, project: Project,
                  providers: List<FileEditorProvider>, sharedFileEditorManager: FileEditorManagerEx): FileEditorComposite {
    // Only the providers that accept the file get an editor; if none do, the composite is empty.
    val composite = composites.getOrPut(file) {
      Composite(providers.filter { it.accept(project, file) }.map { it.createEditor(project, file) })
    }
    // The first editor of the composite becomes the selection; an empty composite leaves nothing
    // selected (null).
    selectedEditor = composite.allEditors.firstOrNull()
    return composite
  }

  companion object {
    fun getInstance(session: ClientProjectSession): GuestFileEditorManager = session.service()
  }
}
