package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.ui.component.TextFieldWithAutoCompletionWithPopupButton
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.openapi.Disposable
import com.intellij.jpa.jpb.model.ui.editor.PreviewTextEditor
import com.intellij.jpa.jpb.model.ui.propertyform.FormValueModel
import com.intellij.liquibase.common.ChangeLogWriterEP
import com.intellij.liquibase.common.LiquibaseCoroutineScopeHolder
import com.intellij.liquibase.common.LiquibaseCreator
import com.intellij.liquibase.common.LiquibaseFileType
import com.intellij.liquibase.common.action.ChangeLogContainer
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.psi.PsiDirectory
import com.intellij.psi.xml.XmlTag
import com.intellij.ui.JBSplitter
import com.intellij.ui.ScrollPaneFactory
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreeCellRenderer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import liquibase.database.Database

/**
 * The preview of generated changelogs: a tree of changelogs, change sets and changes, where each
 * node's details (where to save a changelog, a change set's id and author, a change's source) are
 * shown and edited; OK writes the changelogs with the [ChangeLogWriterEP] of their file type.
 */
open class ChangeLogPreviewDialog(
  project: Project,
  val changeLogs: Map<out ChangeLogContainer?, XmlTag?>,
  val persistenceUnitName: String?,
  settings: PreviewDialogSettings?,
  val treeRenderer: TreeCellRenderer?,
  val changeLogTreeBuilder: AbstractChangeLogTreeBuilder,
  val toolbarActionsGroup: String,
  val isGenerateToSelectedEditor: Boolean,
  val database: Database? = null,
  val dbProperties: DbProperties? = null,
  val assignedDbProperties: DbProperties? = null,
) : HDialogWrapper(project), Disposable {

  /**
   * A null settings argument falls back to default settings, so the rest of the dialog never
   * handles null settings.
   */
  val settings: PreviewDialogSettings = settings ?: PreviewDialogSettings()

  /**
   * A child scope of the project's scope; dispose cancels it, which stops tree building and
   * details loading still in progress.
   */
  val coroutineScope: CoroutineScope = LiquibaseCoroutineScopeHolder.childScope(project, "ChangeLogPreviewDialog")

  /**
   * Created on first use, which is createCenterPanel during init().
   */
  val tree: ChangeLogTree by lazy { createTree() }

  private val detailsPanel = BorderLayoutPanel()
  /**
   * The job loading the panel of the current selection; replaced on each new selection.
   */
  private var detailsJob: Job? = null

  /** The file type of the changelogs: the first changelog's, else the one the settings give. */
  val fileType: LiquibaseFileType?
    get() = changeLogModels().firstNotNullOfOrNull { it.fileType } ?: DatabaseMigrationConfig.getInstance(project).state.liquibaseFileType

  init {
    title = LiquibaseResourceBundle.message("diff.liquibase.changelog")
    // init() builds the center panel and so creates the tree before the coroutine below fills it.
    init()
    // The tree is built off the EDT; expanding and selecting must wait until it is built, and run
    // on the EDT.
    coroutineScope.launch {
      tree.init()
      withContext(Dispatchers.EDT) {
        tree.expandAll()
        // Selecting row 0 fires the selection listener, which shows that node's details.
        tree.setSelectionRow(0)
      }
    }
  }

  open fun createTree(): ChangeLogTree {
    val tree = ChangeLogTree(project, changeLogs, settings, toolbarActionsGroup, changeLogTreeBuilder, disposable)
    tree.cellRenderer = treeRenderer ?: DefaultChangeLogTreeCellRender()
    return tree
  }

  override fun createCenterPanel(): JComponent {
    tree.addTreeSelectionListener { showDetails(tree.selectedNode) }
    val treePanel = JPanel(BorderLayout())
    (ActionManager.getInstance().getAction(toolbarActionsGroup) as? DefaultActionGroup)?.let { group ->
      val toolbar = ActionManager.getInstance().createActionToolbar(ActionPlaces.TOOLBAR, group, true)
      toolbar.targetComponent = tree
      treePanel.add(toolbar.component, BorderLayout.NORTH)
    }
    treePanel.add(ScrollPaneFactory.createScrollPane(tree), BorderLayout.CENTER)
    return JBSplitter(false, 0.3f).apply {
      firstComponent = treePanel
      secondComponent = detailsPanel
    }
  }

  private fun showDetails(node: DefaultMutableTreeNode?) {
    // Cancel the previous load first so an earlier, slower panel cannot replace the details of the
    // new selection.
    detailsJob?.cancel()
    detailsPanel.removeAll()
    if (node == null) return
    detailsJob = coroutineScope.launch {
      // A node without a details panel leaves the details area empty.
      val panel = createNodeDetailsPanel(node) ?: return@launch
      withContext(Dispatchers.EDT) {
        // Cleared again on the EDT, because the first clear ran before this panel was built.
        detailsPanel.removeAll()
        detailsPanel.addToCenter(panel)
        detailsPanel.revalidate()
        detailsPanel.repaint()
      }
      // Content is loaded only after the panel is in place, so its loading state shows in the
      // dialog.
      panel.initWithLoading()
    }
  }

  /** The details of the node: of a changelog, a change set or a change; null for others. */
  open suspend fun createNodeDetailsPanel(selectedNode: DefaultMutableTreeNode): InitLoadingPanel? =
    when (selectedNode.userObject) {
      is ChangeLogModel -> ChangeLogPanel(this, selectedNode, changeLogs.values.firstOrNull())
      is ChangeSetModel -> ChangeSetPanel(this, selectedNode)
      is ChangeModel -> LiquibaseChangePanel(this, selectedNode)
      else -> null
    }

  /** A read-only editor of changelog text. */
  fun getTextEditor(text: String?): PreviewTextEditor = PreviewTextEditor(project, text.orEmpty(), getFileExt(), disposable)

  /**
   * Blank text is stored as null; every edit writes and commits the value.
   */
  fun createAutoCompletionField(names: List<String>, valueModel: FormValueModel, triggerCommit: Runnable): JComponent =
    TextFieldWithAutoCompletionWithPopupButton(project).apply {
      setAutoCompletionItems(names)
      text = valueModel.getValue() as? String ?: ""
      addDocumentListener { valueModel.setValue(text.takeIf { it.isNotBlank() }); triggerCommit.run() }
    }

  /** The source of the change set, in the preview's file type. */
  fun collectChangeSetSource(changeSetNode: DefaultMutableTreeNode): String? = collectChangeSetSource(changeSetNode, fileType)

  /**
   * A null file type is written as XML.
   */
  fun collectChangeSetSource(changeSetNode: DefaultMutableTreeNode, fileType: LiquibaseFileType?): String? =
    writer(fileType).collectChangeSetSource(changeSetNode, database)

  fun collectChangeSource(model: ChangeModel): String? = writer(fileType).collectChangeSource(model, database)

  /**
   * With no file type the XML writer is used.
   */
  private fun writer(fileType: LiquibaseFileType?): ChangeLogWriterEP =
    ChangeLogWriterEP.getInstance(project, fileType ?: LiquibaseFileType.XML)

  private fun changeLogNodes(): List<DefaultMutableTreeNode> = getChildrenNodeByUserObjectType(tree.rootNode, ChangeLogModel::class.java)

  private fun changeLogModels(): List<ChangeLogModel> = changeLogNodes().map { it.userObject as ChangeLogModel }

  /**
   * Only changelogs saved to a file are checked, and the first failure is reported. When a message
   * method returns null, that check is skipped.
   */
  override fun doValidate(): ValidationInfo? {
    for (node in changeLogNodes()) {
      val model = node.userObject as ChangeLogModel
      if (model.saveType != ChangeLogModel.SaveType.File) continue
      if (model.directory.isBlank()) changeLogDirRequiredMsg(model)?.let { return ValidationInfo(it) }
      if (model.fileName.isBlank()) changeLogNameRequiredMsg(model.directory)?.let { return ValidationInfo(it) }
      if (!specificValidateChangeLogNode(node)) return ValidationInfo(LiquibaseResourceBundle.message("invalid.update.change.log.file"))
    }
    return null
  }

  open fun changeLogOutsideMsg(changeLogModel: ChangeLogModel, changeLogDir: String): String? =
    LiquibaseResourceBundle.message("change.log.outside.source.root", changeLogDir)

  open fun changeLogDirRequiredMsg(changeLogModel: ChangeLogModel): String? =
    LiquibaseResourceBundle.message("change.log.field.is.required", LiquibaseResourceBundle.message("directory"), changeLogModel.fileName)

  open fun changeLogNameRequiredMsg(changeLogDir: String): String? =
    LiquibaseResourceBundle.message("change.log.field.is.required", LiquibaseResourceBundle.message("file.name"), changeLogDir)

  /** A check of a changelog node that a preview of its own adds; true when it has none. */
  open fun specificValidateChangeLogNode(changeLogNode: DefaultMutableTreeNode): Boolean = true

  /** Remembers the choices of the preview; the directory of the first changelog, for one. */
  open fun saveSettings() {
    // Only the first changelog's directory is remembered; nothing is stored when there are no
    // changelogs.
    changeLogModels().firstOrNull()?.directory?.let { DatabaseMigrationConfig.getInstance(project).state.lastSelectedDirectory = it }
  }

  open fun getFileExt(): String = fileType?.fileExtensions?.first() ?: "xml"

  override fun getConfigurableName(): String = LiquibaseResourceBundle.message("database.versioning")

  /** Writes every changelog with its change sets, then adds the includes to their main changelogs. */
  fun saveToChangeLogs() {
    // Settings are saved before writing, so they are kept even if a write fails.
    saveSettings()
    // One map for the whole loop, so each addIncludeChangeLog call sees what earlier calls
    // recorded.
    val mainChangeLogToDirMap = mutableMapOf<String, MutableSet<PsiDirectory>>()
    for (node in changeLogNodes()) {
      val model = node.userObject as ChangeLogModel
      // A changelog's own file type takes precedence over the preview's.
      val writer = writer(model.fileType ?: fileType)
      val source = writer.getSourceFromTree(node, database)
      // A changelog whose tree yields blank source is not written at all.
      if (source.isBlank()) continue
      // Identifiers are quoted only when they are reserved words.
      val result = writer.writeChangeLogIntoFile(model, source, LiquibaseCreator.ObjectQuotingStrategy.QUOTE_ONLY_RESERVED_WORDS, propertyTags(), database)
      // Without include info there is nothing to add to a main changelog.
      val includeInfo = result.includeInfo ?: continue
      // The include is added inside a write command, which allows the PSI change and makes it
      // undoable.
      WriteCommandAction.writeCommandAction(project).run<RuntimeException> { writer.addIncludeChangeLog(includeInfo, mainChangeLogToDirMap) }
    }
  }

  /**
   * The property tags of every generated changelog, passed to each file that is written.
   */
  private fun propertyTags(): List<XmlTag> =
    changeLogs.values.filterNotNull().flatMap { tag -> tag.findSubTags("property").toList() }

  public override fun dispose() {
    // Cancel running tree and details jobs before the dialog's resources are released.
    coroutineScope.cancel()
    super.dispose()
  }
}
