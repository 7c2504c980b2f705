package com.intellij.liquibase.common.gui

import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.ui.ComboBox
import com.intellij.psi.XmlElementFactory
import com.intellij.psi.xml.XmlTag
import com.intellij.util.ui.components.BorderLayoutPanel
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel

/**
 * Offers to merge a change with an antagonist one of the preview, a create and a drop of the same
 * kind, into one rename: the drop of the old name and the create of the new one become a rename
 * from the old name to the new one.
 */
abstract class MergeChangePanel(
  protected val dialog: ChangeLogPreviewDialog,
  protected val changeNode: DefaultMutableTreeNode,
) : BorderLayoutPanel() {

  /** The antagonist change nodes this one may be merged with. */
  protected abstract fun antagonists(cache: AntagonistChangesCache): List<DefaultMutableTreeNode>

  /** Whether this node's change is the create side of the pair. */
  protected abstract val isCreate: Boolean

  /** The rename change's text for a create and a drop change. */
  protected abstract fun renameText(createTag: XmlTag, dropTag: XmlTag): String?

  init {
    // The cache may list this node itself, so it is filtered out and never offered as its own
    // antagonist.
    val antagonists = antagonists(dialog.tree.antagonistChanges).filter { it !== changeNode }
    val combo = ComboBox(antagonists.toTypedArray()).apply {
      // A node without a ChangeModel is shown as a blank line.
      renderer = javax.swing.ListCellRenderer<DefaultMutableTreeNode> { _, value, _, _, _ ->
        JLabel(((value?.userObject as? ChangeModel)?.xmlTag)?.let { describe(it) } ?: "")
      }
    }
    val button = JButton(LiquibaseResourceBundle.message("merge.changes")).apply {
      // Pressing the button with nothing selected does nothing.
      addActionListener { (combo.selectedItem as? DefaultMutableTreeNode)?.let { merge(it) } }
    }
    addToLeft(JLabel(LiquibaseResourceBundle.messageWithColon("merge.with")))
    addToCenter(combo)
    addToRight(button)
  }

  /**
   * Absent attributes are skipped, so a dropColumn on table person with columnName age reads
   * "dropColumn person age".
   */
  private fun describe(tag: XmlTag): String =
    listOfNotNull(tag.localName, tag.getAttributeValue("tableName"), tag.getAttributeValue("columnName"),
                  tag.getAttributeValue("sequenceName"), tag.findFirstSubTag("column")?.getAttributeValue("name")).joinToString(" ")

  /** Replaces this change by the rename and removes the antagonist from the preview. */
  private fun merge(antagonist: DefaultMutableTreeNode) {
    val own = (changeNode.userObject as? ChangeModel)?.xmlTag ?: return
    val other = (antagonist.userObject as? ChangeModel)?.xmlTag ?: return
    // renameText always takes the create tag first, so the order is swapped when this node is the
    // drop side.
    val text = if (isCreate) renameText(own, other) else renameText(other, own)
    // If a name is missing, no rename is built and both changes stay as they were.
    if (text == null) return
    val project = dialog.project
    WriteCommandAction.runWriteCommandAction(project) {
      val renameTag = XmlElementFactory.getInstance(project).createTagFromText(text)
      // The rename takes this node's place and keeps its danger level; only the antagonist node
      // goes away.
      changeNode.userObject = ChangeModel(renameTag, (changeNode.userObject as ChangeModel).dangerLevel)
    }
    val treeModel = dialog.tree.model as DefaultTreeModel
    // The tree is changed after the write action; it is a Swing model, not PSI.
    treeModel.removeNodeFromParent(antagonist)
    treeModel.nodeChanged(changeNode)
    // The cache is rebuilt so the merged node and the removed one are no longer offered as
    // antagonists.
    dialog.tree.refreshAntagonistChanges()
  }
}

class MergeCreateTablePanel(dialog: ChangeLogPreviewDialog, changeNode: DefaultMutableTreeNode) : MergeChangePanel(dialog, changeNode) {
  override val isCreate = true
  override fun antagonists(cache: AntagonistChangesCache) = cache.tables.dropChanges
  override fun renameText(createTag: XmlTag, dropTag: XmlTag) = renameTable(createTag, dropTag)
}

class MergeDropTablePanel(dialog: ChangeLogPreviewDialog, changeNode: DefaultMutableTreeNode) : MergeChangePanel(dialog, changeNode) {
  override val isCreate = false
  override fun antagonists(cache: AntagonistChangesCache) = cache.tables.createChanges
  override fun renameText(createTag: XmlTag, dropTag: XmlTag) = renameTable(createTag, dropTag)
}

class MergeAddColumnPanel(dialog: ChangeLogPreviewDialog, changeNode: DefaultMutableTreeNode) : MergeChangePanel(dialog, changeNode) {
  override val isCreate = true
  /**
   * Only drops of the same column item are offered; if no item is found, the list is empty.
   */
  override fun antagonists(cache: AntagonistChangesCache) =
    cache.findColumnChangeItem((changeNode.userObject as? ChangeModel)?.xmlTag)?.dropChanges.orEmpty()
  override fun renameText(createTag: XmlTag, dropTag: XmlTag) = renameColumn(createTag, dropTag)
}

class MergeDropColumnPanel(dialog: ChangeLogPreviewDialog, changeNode: DefaultMutableTreeNode) : MergeChangePanel(dialog, changeNode) {
  override val isCreate = false
  override fun antagonists(cache: AntagonistChangesCache) =
    cache.findColumnChangeItem((changeNode.userObject as? ChangeModel)?.xmlTag)?.createChanges.orEmpty()
  override fun renameText(createTag: XmlTag, dropTag: XmlTag) = renameColumn(createTag, dropTag)
}

class MergeCreateSequencePanel(dialog: ChangeLogPreviewDialog, changeNode: DefaultMutableTreeNode) : MergeChangePanel(dialog, changeNode) {
  override val isCreate = true
  override fun antagonists(cache: AntagonistChangesCache) = cache.sequences.dropChanges
  override fun renameText(createTag: XmlTag, dropTag: XmlTag) = renameSequence(createTag, dropTag)
}

class MergeDropSequencePanel(dialog: ChangeLogPreviewDialog, changeNode: DefaultMutableTreeNode) : MergeChangePanel(dialog, changeNode) {
  override val isCreate = false
  override fun antagonists(cache: AntagonistChangesCache) = cache.sequences.createChanges
  override fun renameText(createTag: XmlTag, dropTag: XmlTag) = renameSequence(createTag, dropTag)
}

/**
 * A null value gives no attribute at all; a value is XML-escaped, so attr("tableName", "a&b")
 * gives ` tableName="a&amp;b"`.
 */
private fun attr(name: String, value: String?) = value?.let { " $name=\"" + com.intellij.openapi.util.text.StringUtil.escapeXmlEntities(it) + "\"" } ?: ""

private fun renameTable(createTag: XmlTag, dropTag: XmlTag): String? {
  val oldName = dropTag.getAttributeValue("tableName") ?: return null
  val newName = createTag.getAttributeValue("tableName") ?: return null
  // A drop of old_t with a create of new_t gives <renameTable oldTableName="old_t"
  // newTableName="new_t"/>.
  return "<renameTable" + attr("oldTableName", oldName) + attr("newTableName", newName) + "/>"
}

private fun renameColumn(createTag: XmlTag, dropTag: XmlTag): String? {
  // The new name and the data type come from the create's first column subtag; a column without a
  // type gets no columnDataType.
  val column = createTag.findFirstSubTag("column") ?: return null
  val newName = column.getAttributeValue("name") ?: return null
  // The old name comes from the drop's columnName, else from its first column subtag.
  val oldName = dropTag.getAttributeValue("columnName") ?: dropTag.findFirstSubTag("column")?.getAttributeValue("name") ?: return null
  return "<renameColumn" + attr("tableName", createTag.getAttributeValue("tableName")) + attr("oldColumnName", oldName) +
         attr("newColumnName", newName) + attr("columnDataType", column.getAttributeValue("type")) + "/>"
}

private fun renameSequence(createTag: XmlTag, dropTag: XmlTag): String? {
  val oldName = dropTag.getAttributeValue("sequenceName") ?: return null
  val newName = createTag.getAttributeValue("sequenceName") ?: return null
  return "<renameSequence" + attr("oldSequenceName", oldName) + attr("newSequenceName", newName) + "/>"
}
