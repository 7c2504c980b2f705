/*
 * Shows a read-only preview of client code generated from an OpenAPI specification, with a combo
 * box to pick the generator and an action toolbar. A new specification passed to update, a combo
 * box change, or a signal on the shared flow each lead to updateTab. updateTab runs
 * showClientPreviewEditor in a coroutine. That method generates or reuses the cached example, puts
 * it in an in-memory file, and reformats it. It then swaps a fresh preview editor into the root
 * panel on the EDT. The editor carries the specification, flow and generator as user data so
 * toolbar actions can reach them.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.MicroservicesBundle
import com.intellij.microservices.client.generator.ClientExample
import com.intellij.microservices.client.generator.ClientGenerator
import com.intellij.microservices.endpoints.EndpointsChangeTracker
import com.intellij.microservices.oas.OpenApiSpecification
import com.intellij.microservices.utils.MicroservicesUsageCollector
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiManager
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.codeStyle.CodeStyleManager
import com.intellij.testFramework.LightVirtualFile
import com.intellij.ui.SimpleListCellRenderer
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBPanelWithEmptyText
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.BorderLayout
import java.awt.FlowLayout
import javax.swing.JComponent
import javax.swing.JPanel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ClientGeneratorManager(
  private val project: Project,
  private val coroutineScope: CoroutineScope,
  clientGenerators: List<ClientGenerator>,
) : Disposable {
  /**
   * Null when the generator list is empty, in which case showClientPreviewEditor stops right after
   * releasing the old editor.
   */
  private var selectedGenerator: ClientGenerator? = clientGenerators.firstOrNull()

  /**
   * With no replay and one buffer slot that drops the oldest signal, a burst of emissions
   * collapses to one pending refresh, and a collector started later never sees earlier signals.
   */
  private val mutableSharedFlow =
    MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  /**
   * A failed cast throws if the registered action is not a DefaultActionGroup.
   */
  internal val toolbar: ActionToolbar =
    ActionManager.getInstance().let { actionManager ->
      val actionGroup = actionManager.getAction("MicroservicesExamplesToolbar") as DefaultActionGroup
      actionManager.createActionToolbar("MicroservicesClientGenerator", actionGroup, true)
    }

  internal val top: BorderLayoutPanel = BorderLayoutPanel().apply {
    val box = ComboBox(clientGenerators.toTypedArray()).apply {
      renderer = SimpleListCellRenderer.create("") { it.comboBoxItemName }
      selectedItem = selectedGenerator
      // Each selection change regenerates, but a generator already in alreadyUpdate reuses its
      // cached example.
      addActionListener {
        val s = selectedItem as ClientGenerator
        selectedGenerator = s
        updateTab()
      }
    }

    val comboBoxPanel = JPanel(FlowLayout(FlowLayout.LEFT, 5, 1)).apply {
      add(JBLabel(MicroservicesBundle.message("client.generator.combobox.label")))
      add(box)
    }

    // The toolbar's actions take their data context from this panel until a preview editor is installed.
    toolbar.targetComponent = this

    addToLeft(comboBoxPanel)
    addToRight(toolbar.component)
  }

  /**
   * Root panel holding the top bar in NORTH and the preview editor in CENTER.
   */
  private val component: JComponent = JBPanelWithEmptyText().apply {
    withEmptyText(MicroservicesBundle.message("client.generator.unavailable"))

    layout = BorderLayout()
    add(top, BorderLayout.NORTH)
  }

  internal var editor: Editor? = null
  /**
   * Generated examples per generator, cleared whenever a new specification arrives or the shared
   * flow signals.
   */
  internal val alreadyUpdate: MutableMap<ClientGenerator, ClientExample> = mutableMapOf()

  private var oas: OpenApiSpecification? = null

  private suspend fun showClientPreviewEditor(project: Project, openApiSpecification: OpenApiSpecification) {
    // Clears the old preview, and with it every child of the root panel, before the slower
    // generation starts.
    withContext(Dispatchers.EDT) { releaseEditor() }

    val generator = selectedGenerator ?: return

    val example = readAction {
      alreadyUpdate.getOrPut(generator) {
        generator.generate(project, openApiSpecification)
      }
    } ?: return

    val (text, fileType) = example
    val file = LightVirtualFile("client-generator", fileType, text)
    // A smart pointer keeps the file's PSI reachable across the separate read and write actions,
    // even though reformatting rewrites the tree.
    val pointer = readAction {
      PsiManager.getInstance(project).findFile(file)?.let {
        SmartPointerManager.getInstance(project).createSmartPsiElementPointer(it)
      }
    } ?: return

    // Reformatting needs a write command. The finally block turns endpoint tracking back on even
    // if reformat throws.
    WriteCommandAction.runWriteCommandAction(project, MicroservicesBundle.message("command.export.client.example"), null, Runnable {
      // suppress endpoint change tracking while the generated file is reformatted
      val publisher = project.messageBus.syncPublisher(EndpointsChangeTracker.TOPIC)
      publisher.setTrackingChanges(false)
      try {
        pointer.element?.let { CodeStyleManager.getInstance(project).reformat(it) }
      }
      finally {
        publisher.setTrackingChanges(true)
      }
    })

    // The document is taken after reformatting, so the editor shows the formatted text.
    val document = readAction {
      pointer.element?.let {
        PsiDocumentManager.getInstance(project).getDocument(it)
      }
    }

    if (document != null) {
      withContext(Dispatchers.EDT) {
        // Another updateTab coroutine may have installed an editor since the first release, so
        // release again right before installing this one.
        releaseEditor()
        val previewEditor = createPreviewEditor(project, document, file)
        editor = previewEditor
        // Redirects the toolbar's data context to the editor, whose user data holds the
        // specification, flow and generator.
        toolbar.targetComponent = previewEditor.contentComponent
        // Re-adds the top bar because releaseEditor's removeAll dropped it.
        component.add(top, BorderLayout.NORTH)
        component.add(previewEditor.component, BorderLayout.CENTER)
        component.revalidate()
        component.repaint()
      }
    }
  }

  internal fun createPreviewEditor(project: Project, document: Document, virtualFile: VirtualFile): EditorEx {
    val factory = EditorFactory.getInstance()

    // The true argument makes the editor a viewer over the document. The editor must later go back
    // through EditorFactory.releaseEditor, which releaseEditor does.
    return (factory.createEditor(document, project, virtualFile, true, EditorKind.PREVIEW) as EditorEx).also {
      it.setFile(virtualFile)
      it.settings.apply {
        isLineNumbersShown = true
        isFoldingOutlineShown = false
        isAutoCodeFoldingEnabled = true
        isLineMarkerAreaShown = true
        additionalLinesCount = 0
        additionalColumnsCount = 0
        isLeadingWhitespaceShown = true
        isGutterIconsShown = false
      }

      it.scrollPane.border = JBUI.Borders.empty()
      it.component.border = JBUI.Borders.empty()
      // The values stored are those current at creation time. Emitting on the stored flow clears
      // the cache and rebuilds the tab.
      it.putUserData(OAS_SPECIFICATION_FOR_CLIENT_GENERATOR, oas)
      it.putUserData(CLIENT_GENERATOR_SHARED_FLOW, mutableSharedFlow)
      it.putUserData(CLIENT_GENERATOR, selectedGenerator)
    }
  }

  /**
   * The coroutine scope comes from outside and is not cancelled here.
   */
  override fun dispose() {
    releaseEditor()
  }

  /**
   * No-op when no editor is installed. The coroutine callers switch to the EDT before calling it.
   */
  private fun releaseEditor() {
    editor?.let {
      EditorFactory.getInstance().releaseEditor(it)
      component.removeAll()
      editor = null
    }
  }

  fun update(openApiSpecification: OpenApiSpecification?) {
    when (openApiSpecification) {
      // A null specification only removes the preview. The stored specification and cache stay as
      // they were.
      null -> {
        coroutineScope.launch(Dispatchers.EDT) { releaseEditor() }
      }
      else -> {
        registerCollector()
        // The cache is cleared before the new specification is stored, so examples built from the
        // previous one are not reused.
        alreadyUpdate.clear()

        oas = openApiSpecification
        updateTab()
      }
    }
  }

  private fun registerCollector() {
    coroutineScope.launch {
      // Each signal drops all cached examples and regenerates for the selected generator.
      mutableSharedFlow.collect {
        alreadyUpdate.clear()
        updateTab()
      }
    }
  }

  internal fun updateTab() {
    coroutineScope.launch {
      // The specification is read inside the coroutine, so the latest value is used. Before the
      // first non-null update, this returns without logging.
      val specification = oas ?: return@launch

      MicroservicesUsageCollector.ENDPOINTS_EXAMPLES_ACTIVATED_EVENT.log(project)

      showClientPreviewEditor(project, specification)
    }
  }

  /**
   * Accessors for the constructor-supplied project, scope and the root panel.
   */
  fun getProject(): Project = project

  fun getCoroutineScope(): CoroutineScope = coroutineScope

  fun getComponent(): JComponent = component

}
