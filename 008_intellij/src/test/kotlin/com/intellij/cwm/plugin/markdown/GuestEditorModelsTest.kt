package com.intellij.cwm.plugin.markdown

import com.intellij.codeWithMe.ClientId
import com.intellij.notebooks.ui.visualization.NotebookAboveCellDelimiterPanel
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.testFramework.LightVirtualFile
import com.jetbrains.rd.ide.model.BeAboveCellDelimiter
import com.jetbrains.rd.ide.model.TextFileEditorModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.fileEditors.BackendFileEditorModelCreator
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import org.intellij.plugins.markdown.ui.preview.MarkdownEditorWithPreview
import org.intellij.plugins.markdown.ui.preview.MarkdownSplitEditorProvider
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Test
import java.io.OutputStream
import java.io.PrintStream
import javax.swing.JLabel

class GuestEditorModelsTest {
  @Test
  fun `a guest's Markdown editor and notebook cell delimiter are models naming the editor by the guest's own id for it`() {
    // Starts the host first; its console output is discarded.
    standin.host.Main.run(arrayOf(), PrintStream(OutputStream.nullOutputStream()))
    val project = standin.host.StandIn.project()
    val lifetime = LifetimeDefinition()
    // Registering the session under lifetime means terminating lifetime at the end unregisters it.
    ClientSessionsManager.registerAppSession(lifetime, ClientAppSessionImpl(ClientId("guest-editors")))
    // The project session exists only after the app session above is registered.
    val session = ClientSessionsManager.getProjectSession(project, ClientId("guest-editors"))!!
    try {
      val factory = EditorFactory.getInstance()
      val markdownEditor = factory.createEditor(factory.createDocument("# title"), project)
      val cellEditor = factory.createEditor(factory.createDocument("x = 1"), project)
      val text = object : TextEditor {
        override fun getEditor() = markdownEditor
        override fun getComponent() = JLabel("title")
      }
      val provider = MarkdownSplitEditorProvider()
      // Exactly one creator must accept a Markdown file opened with the split provider.
      val creator = BackendFileEditorModelCreator.EP_NAME.extensionList.single { it.accept(session, LightVirtualFile("a.md", ""), provider) }
      val model = creator.createModel(session, lifetime, FileEditorWithProvider(object : MarkdownEditorWithPreview(text) {}, provider)) as TextFileEditorModel
      // The model names the editor type of the split provider it was made with.
      assertEquals(provider.editorTypeId, model.provider.editorTypeId)

      val delimiter = NotebookAboveCellDelimiterPanel(cellEditor, true).toBeModel(TrackOptions(session.appSession), lifetime) as BeAboveCellDelimiter
      // The cell editor and the Markdown editor are different editors and get different ids.
      assertNotEquals(model.editorId, delimiter.editorId)
      val again = NotebookAboveCellDelimiterPanel(cellEditor, false).toBeModel(TrackOptions(session.appSession), lifetime) as BeAboveCellDelimiter
      // The same cell editor gives the same id again, whatever the boolean passed to the panel.
      assertEquals(delimiter.editorId, again.editorId)
    }
    finally {
      // Ends the guest session and every model bound to this lifetime.
      lifetime.terminate()
    }
  }
}
