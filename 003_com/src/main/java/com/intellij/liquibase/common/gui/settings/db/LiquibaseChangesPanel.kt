/*
 * Shows the project's configured Liquibase changes in a tree grouped by category, with an editable
 * property form beside the selected change. init() copies each configured change into a
 * ChangeWrapper, builds one category node per distinct category, expands the tree and selects the
 * first change. Each selection change clears the right panel and, when a path is selected,
 * launches a coroutine on the panel's scope that receives the path and the panel. Editing location
 * or danger level in the form repaints the selected tree node. dispose() cancels that scope.
 */
package com.intellij.liquibase.common.gui.settings.db

import com.intellij.jpa.jpb.model.ui.component.TextFieldWithAutoCompletionWithPopupButton
import com.intellij.jpa.jpb.model.ui.propertyform.FormFieldFactory
import com.intellij.jpa.jpb.model.ui.propertyform.FormPresentationModel
import com.intellij.jpa.jpb.model.ui.propertyform.FormValueModel
import com.intellij.jpa.jpb.model.ui.propertyform.JComponentWrapper
import com.intellij.jpa.jpb.model.ui.propertyform.JFormHelper
import com.intellij.jpa.jpb.model.ui.propertyform.SimplePropertyForm
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.liquibase.common.LiquibaseCoroutineScopeHolder
import com.intellij.liquibase.common.LiquibaseSearcher
import com.intellij.liquibase.common.config.LiquibaseChange
import com.intellij.liquibase.common.config.LiquibaseChangesConfig
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.application.smartReadAction
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Splitter
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.ui.ColoredTreeCellRenderer
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.SimpleListCellRenderer
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.TitledSeparator
import com.intellij.ui.TreeSpeedSearch
import com.intellij.ui.treeStructure.Tree
import com.intellij.util.ui.NamedColorUtil
import com.intellij.util.ui.tree.TreeUtil
import com.jgoodies.binding.beans.Model

import java.awt.BorderLayout
import java.awt.Dimension
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener

import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.TreeSelectionModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

import net.miginfocom.layout.CC

/**
 * Construction only wires the UI; the tree stays empty until init() is called.
 */
class LiquibaseChangesPanel(
  val project: Project
) : JPanel(BorderLayout()), Disposable {

  private val tree = ChangesTree()
  /**
   * Refilled by ChangesTree.initModel; the same wrapper objects are the tree nodes' user objects,
   * so form edits are visible through this list.
   */
  val liquibaseWrapperChanges = mutableListOf<ChangeWrapper>()
  internal val rightPanel = JPanel(BorderLayout())

  /**
   * Resolved once at construction; the context and labels fields search every implementation and
   * merge the results.
   */
  private val searchers = LiquibaseSearcher.getAllImplementations(project)
  /**
   * Cancelled in dispose(), so any form loading launched from the selection listener stops with
   * the panel.
   */
  val coroutineScope: CoroutineScope = LiquibaseCoroutineScopeHolder.childScope(project, "LiquibaseChangesPanel")

  init {
    val splitter = Splitter(false, 0.5f)
    splitter.firstComponent = ScrollPaneFactory.createScrollPane(tree).apply {
      // Caps the tree scroll pane at 500 pixels high while leaving its width unbounded.
      maximumSize = Dimension(Int.MAX_VALUE, 500)
    }
    splitter.secondComponent = rightPanel

    add(splitter, BorderLayout.CENTER)

    tree.addTreeSelectionListener {
      val path = tree.selectionPath
      // The old form is removed before either branch, so an empty selection leaves a blank right
      // panel.
      rightPanel.removeAll()
      if (path == null) {
        // Nothing will be added in this branch, so layout and paint are refreshed here directly.
        rightPanel.revalidate()
        rightPanel.repaint()
      }
      else {
        // Captured on the calling thread so the launched block's EDT work runs under the current
        // modality, for example inside a modal settings dialog.
        val currentState = ModalityState.current()
        coroutineScope.launch(currentState.asContextElement(), block = LiquibaseChangesPanelClosure1x1(path, this@LiquibaseChangesPanel))
      }
    }
  }

  /**
   * Builds the form and suspends until its async field setup finishes; the form itself is the
   * returned component.
   */
  internal suspend fun createChangeWrapperPanel(
    project: Project,
    wrapper: ChangeWrapper
  ): JComponent {
    val form = ChangeWrapperPropertyForm(project, wrapper, ChangeWrapperFieldFactory())
    form.initAsync()

    return form
  }

  class ChangeWrapperPropertyForm(
    project: Project,
    val wrapper: ChangeWrapper,
    formFieldFactory: ChangeWrapperFieldFactory
  ) : SimplePropertyForm<ChangeWrapper>(project, formFieldFactory) {
    suspend fun initAsync() {
      // Keys are ChangeWrapper property names paired with colon-suffixed captions.
      val captions = mapOf(
        "location" to LiquibaseResourceBundle.messageWithColon("diff.changes.location"),
        "dangerLevel" to LiquibaseResourceBundle.messageWithColon("diff.danger.level"),
        "context" to LiquibaseResourceBundle.messageWithColon("diff.context"),
        "labels" to LiquibaseResourceBundle.messageWithColon("diff.labels")
      )
      setBeanDataSourceAndCaptionsAsync(wrapper, captions)
    }

    /**
     * When the context field is attached, a full-width "liquibase" separator is inserted first, so
     * it sits above the context field and any fields attached after it.
     */
    override fun attachField(propertyId: String?, field: JComponentWrapper<JComponent>?) {
      if ("context" == propertyId) {
        add(TitledSeparator(LiquibaseResourceBundle.message("liquibase")), CC().growX().spanX())
      }

      super.attachField(propertyId, field)
    }
  }

  /**
   * Inner so it can reach the panel's project, searchers and tree.
   */
  inner class ChangeWrapperFieldFactory : FormFieldFactory<ChangeWrapper> {

    override fun createComponent(presentationModel: FormPresentationModel<ChangeWrapper>, propertyId: String): JComponentWrapper<JComponent>? {
      val valueModel = presentationModel.getModel(propertyId)
      val triggerChannel = presentationModel.triggerChannel
      val triggerCommit = Runnable { presentationModel.triggerCommit() }
      val component: JComponent? = when (propertyId) {
        "location" -> {
          // The tree renderer draws location and danger level, so changing either value must
          // repaint the selected node.
          valueModel.addModelValueChangeListener(UpdateTreeNodeListener())
          val locationField = JFormHelper.createComboBox(valueModel, LiquibaseChange.Location.entries, triggerChannel, triggerCommit, true, false)
          locationField.renderer = SimpleListCellRenderer.create { label, location, _ -> label.text = LiquibaseResourceBundle.message(location.labelKey) }
          locationField
        }
        "dangerLevel" -> {
          valueModel.addModelValueChangeListener(UpdateTreeNodeListener())
          JFormHelper.createComboBox(valueModel, LiquibaseChange.DangerLevel.entries, triggerChannel, triggerCommit, true, false)
        }
        "context" -> {
          // In dumb mode index-based search is unavailable, so the field gets no suggestions
          // instead of blocking.
          val existingContexts = if (DumbService.isDumb(project)) {
            emptyList()
          }
          else {
            // distinct() removes contexts that more than one searcher reports.
            searchers.flatMap { it.findAllContexts(GlobalSearchScope.projectScope(project)) }.distinct()
          }
          createAutoCompletionField(existingContexts, valueModel, triggerCommit)
        }
        "labels" -> {
          val existingLabels = if (DumbService.isDumb(project)) {
            emptyList()
          }
          else {
            searchers.flatMap { it.findAllLabels(GlobalSearchScope.projectScope(project)) }.distinct()
          }
          createAutoCompletionField(existingLabels, valueModel, triggerCommit)
        }
        else -> null
      }
      // Unknown property ids produce a null component, wrapped as-is.
      return JComponentWrapper.of(component)
    }

    /**
     * Unlike createComponent, this waits for smart mode through smartReadAction instead of falling
     * back to empty suggestions, then builds the component on the EDT.
     */
    override suspend fun createComponentAsync(
      presentationModel: FormPresentationModel<ChangeWrapper>,
      propertyId: String
    ): JComponentWrapper<JComponent>? {
      val valueModel = presentationModel.getModel(propertyId)
      val triggerCommit = Runnable { presentationModel.triggerCommit() }
      val component: JComponent = when (propertyId) {
        "context" -> {
          val existingContexts = smartReadAction(project) {
            searchers.flatMap { it.findAllContexts(GlobalSearchScope.projectScope(project)) }.distinct()
          }
          withContext(Dispatchers.EDT, LiquibaseChangesPanelChangeWrapperFieldFactoryCreateComponentAsyncComponentClosure(this, existingContexts, valueModel, triggerCommit))
        }
        "labels" -> {
          val existingLabels = smartReadAction(project) {
            searchers.flatMap { it.findAllLabels(GlobalSearchScope.projectScope(project)) }.distinct()
          }
          withContext(Dispatchers.EDT, LiquibaseChangesPanelChangeWrapperFieldFactoryCreateComponentAsyncComponentClosure2(this, existingLabels, valueModel, triggerCommit))
        }
        else -> {
          // Every other property's component is built in a block run on the EDT and returned
          // directly.
          return withContext(Dispatchers.EDT, LiquibaseChangesPanelChangeWrapperFieldFactoryCreateComponentAsyncComponentClosure3(this, presentationModel, propertyId))
        }
      }
      return JComponentWrapper.of(component)
    }

    /**
     * Used for both contexts and labels; the parameter name does not limit it to labels.
     */
    internal fun createAutoCompletionField(existingLabels: Collection<String>, valueModel: FormValueModel, triggerCommit: Runnable): JComponent {
      val contextField = TextFieldWithAutoCompletionWithPopupButton(project)
      contextField.setAutoCompletionItems(existingLabels)
      // Binds the inner text field to the value model, with triggerCommit passed along for
      // committing edits.
      JFormHelper.bindAndInit(contextField.field, valueModel, triggerCommit)
      return contextField
    }
  }

  inner class UpdateTreeNodeListener : PropertyChangeListener {
    override fun propertyChange(evt: PropertyChangeEvent?) {
      // Repaints whichever node is selected, not a node looked up from the event.
      tree.updateSelectedNode()
    }
  }

  /**
   * Order matters: the model must exist before expanding, and the final selection fires the
   * listener that loads the first form.
   */
  fun init() {
    tree.initModel()
    // Expands down to depth 3, enough to show the change nodes under each category.
    TreeUtil.expand(tree, 3)
    selectFirstChange()
  }

  /**
   * With an empty config the root has no children and nothing is selected; otherwise the first
   * change of the first category is selected.
   */
  private fun selectFirstChange() {
    // Выберем первое изменение
    val root = tree.myTreeModel.root as? DefaultMutableTreeNode ?: return
    if (root.childCount == 0) return
    val categoryNode = root.getChildAt(0) as? DefaultMutableTreeNode ?: return
    if (categoryNode.childCount == 0) return
    val changeNode = categoryNode.getChildAt(0) as? DefaultMutableTreeNode ?: return
    if (changeNode.userObject !is LiquibaseChangesPanel.ChangeWrapper) return
    TreeUtil.selectInTree(changeNode, true, tree)
  }

  private inner class ChangesTree : Tree() {
    val myTreeModel: DefaultTreeModel = DefaultTreeModel(null)

    init {
      this.model = myTreeModel
      // Several nodes may be selected, but the listener and updateSelectedNode use only
      // selectionPath, the first selected path.
      selectionModel.selectionMode = TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION
      setCellRenderer(MyTreeCellRender())
      isRootVisible = false
      showsRootHandles = true
      TreeSpeedSearch.installOn(this);
    }

    /**
     * Groups changes under category nodes in first-seen order: changes A(X), B(Y), C(X) give root
     * → X[A, C], Y[B].
     */
    fun initModel() {
      val root = DefaultMutableTreeNode()
      val existingCategoryNodes = mutableMapOf<LiquibaseChange.Category, DefaultMutableTreeNode>()
      // Clearing first lets a repeat call rebuild from the current config without duplicating
      // wrappers.
      liquibaseWrapperChanges.clear()
      liquibaseWrapperChanges.addAll(LiquibaseChangesConfig.getInstance(project).liquibaseChanges.map { ChangeWrapper(it) })
      liquibaseWrapperChanges.forEach { change ->
        val category = change.category
        val categoryNode = existingCategoryNodes.getOrPut(category) {
          val newCategoryNode = DefaultMutableTreeNode(category, true)
          root.add(newCategoryNode)
          return@getOrPut newCategoryNode
        }
        categoryNode.add(DefaultMutableTreeNode(change, false))
      }

      // Replacing the root discards any previous nodes and their selection.
      myTreeModel.setRoot(root)
    }

    fun updateSelectedNode() {
      val selectedNode = this.selectionPath?.lastPathComponent as? DefaultMutableTreeNode
      selectedNode?.let {
        // nodeChanged re-renders only this node, so the row text follows edits without rebuilding
        // the tree.
        myTreeModel.nodeChanged(it)
      }
    }
  }

  class MyTreeCellRender : ColoredTreeCellRenderer() {
    override fun customizeCellRenderer(tree: JTree,
                                       value: Any?,
                                       selected: Boolean,
                                       expanded: Boolean,
                                       leaf: Boolean,
                                       row: Int,
                                       hasFocus: Boolean) {
      if (value !is DefaultMutableTreeNode) return

      when (val userObject = value.getUserObject()) {
        is ChangeWrapper -> {
          // IGNORE and HIDE changes are struck out; all other locations render plain.
          val attr = if (userObject.location == LiquibaseChange.Location.IGNORE || userObject.location == LiquibaseChange.Location.HIDE) SimpleTextAttributes.STYLE_STRIKEOUT else SimpleTextAttributes.STYLE_PLAIN
          // IGNORE keeps the default foreground, HIDE uses the inactive text colour, and any other
          // location uses the danger level's colour.
          val color = when (userObject.location) {
            LiquibaseChange.Location.IGNORE -> null
            LiquibaseChange.Location.HIDE -> NamedColorUtil.getInactiveTextColor()
            else -> userObject.dangerLevel.color
          }
          append(userObject.presentationName, SimpleTextAttributes(attr, color))
          // The localized location label follows the name in grey, for example "Add Column" then
          // its location label.
          append(" " + LiquibaseResourceBundle.message(userObject.location.labelKey), SimpleTextAttributes.GRAYED_ATTRIBUTES)
        }

        is LiquibaseChange.Category -> {
          append(LiquibaseResourceBundle.message(userObject.titleKey), SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES)
        }
      }
    }
  }

  /**
   * Editable copy of one configured change; category and name are fixed, while location, danger
   * level, context and labels are edited by the form.
   */
  class ChangeWrapper(val initChange: LiquibaseChange) : Model() {
    val category: LiquibaseChange.Category = initChange.category;
    val name: String = initChange.name
    /**
     * Name split at camel-case boundaries for display in the tree.
     */
    val presentationName: String = JpaUtils.separateByCamelCase(this.name)
    var location: LiquibaseChange.Location = initChange.location
    var dangerLevel: LiquibaseChange.DangerLevel = initChange.dangerLevel
    var context: String? = initChange.context
    var labels: String? = initChange.labels

    /**
     * Returns a new LiquibaseChange from the current values; initChange is left untouched.
     */
    fun buildLiquibaseChange(): LiquibaseChange {
      return LiquibaseChange(category, name, dangerLevel).also {
        it.location = this.location
        it.context = this.context
        it.labels = this.labels
      }
    }

    /**
     * Compares each editable field with the initial change; setting context from null to "dev"
     * counts, while editing a value and then restoring it does not.
     */
    fun hasChanged(): Boolean {
      return location != initChange.location || dangerLevel != initChange.dangerLevel || context != initChange.context || labels != initChange.labels
    }

    /**
     * DefaultMutableTreeNode.toString delegates to the user object, so text taken from a change
     * node is this raw name, not presentationName.
     */
    override fun toString(): String {
      return name
    }
  }

  override fun dispose() {
    // Cancels coroutines still running on this panel's scope, such as form loading started by a
    // selection.
    coroutineScope.cancel()
  }
}
