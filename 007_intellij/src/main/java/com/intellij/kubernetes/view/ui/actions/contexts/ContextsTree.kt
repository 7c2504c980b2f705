/*
 * Shows Kubernetes contexts as a filterable checkbox tree grouped by kube config file. The public
 * constructor turns the contexts into a descriptor tree: a root group holding one child group per
 * config file, each listing its contexts as leaves. FilteringTree walks that tree through
 * getChildren and createNode to build the CheckedTreeNodes it displays. The renderer draws the
 * text for each node, and the init block hides the root when only one group exists.
 */
package com.intellij.kubernetes.view.ui.actions.contexts

import com.intellij.kubernetes.api.Context
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.ui.CheckboxTree
import com.intellij.ui.CheckboxTreeBase
import com.intellij.ui.CheckedTreeNode
import com.intellij.ui.FilteringTree
import com.intellij.ui.SearchTextField
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.components.TextComponentEmptyText
import com.intellij.util.ui.tree.TreeUtil
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreeNode

class ContextsTree private constructor(
  cellRenderer: CheckboxTree.CheckboxTreeCellRenderer = CheckboxTreeCellRenderer(),
  root: CheckedTreeNode
) : FilteringTree<CheckedTreeNode, ContextsTree.NodeDescriptor>(
  CheckboxTree(cellRenderer, root, CheckboxTreeBase.CheckPolicy(true, true, true, true)),
  root
) {

  constructor(contexts: Collection<Context>) : this(
    root = GroupNodeDescriptor(KubernetesBundle.message("ContextsTree.root.node.text"), contexts).createNode()
  )

  override fun getTree(): CheckboxTree {
    return super.getTree() as CheckboxTree
  }

  override fun installSearchField(): SearchTextField {
    return super.installSearchField().apply {
      textEditor.also { field ->
        field.emptyText.text = KubernetesBundle.message("ContextsTree.search.empty.text")
        // The placeholder text is reused as the accessible name, so screen readers announce the
        // field's purpose.
        field.accessibleContext.accessibleName = KubernetesBundle.message("ContextsTree.search.empty.text")
        TextComponentEmptyText.setupPlaceholderVisibility(field)
      }
    }
  }

  override fun getNodeClass(): Class<out CheckedTreeNode> {
    return CheckedTreeNode::class.java
  }

  override fun getText(descriptor: NodeDescriptor?): String? {
    return descriptor?.text
  }

  override fun getChildren(obj: NodeDescriptor): MutableIterable<NodeDescriptor> {
    // The cast succeeds at runtime because every Kotlin List is a java.lang.Iterable.
    return obj.children as MutableIterable<NodeDescriptor>
  }

  override fun createNode(obj: NodeDescriptor): CheckedTreeNode {
    return obj.createNode()
  }

  private class CheckboxTreeCellRenderer : CheckboxTree.CheckboxTreeCellRenderer() {
    override fun customizeRenderer(tree: JTree, value: Any, selected: Boolean, expanded: Boolean, leaf: Boolean, row: Int, hasFocus: Boolean) {
      when (value) {
        is CheckedTreeNode -> {
          when (value.userObject) {
            is LeafNodeDescriptor -> with(value.userObject as LeafNodeDescriptor) {
              textRenderer.append(this.text)
              // A disabled leaf gets a grayed note after its name; other leaves show only the
              // context name.
              if (value.isEnabled.not()) {
                textRenderer.append(" ")
                textRenderer.append(KubernetesBundle.message("ContextsTreeDialog.context.already.exists.text"), SimpleTextAttributes.GRAYED_SMALL_ATTRIBUTES)
              }
            }

            is GroupNodeDescriptor -> with(value.userObject as GroupNodeDescriptor) {
              textRenderer.append(this.text, SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES)

              // gray text with selected and all children
              textRenderer.append(" ")
              // The count includes leaves nested at any depth. For example, a group with three
              // contexts, two of them checked, passes 2 and 3 to the message.
              val leafs = value.leafs
              val checked = leafs.filter { it.isChecked }.size
              val appendix = KubernetesBundle.message("ContextsTreeDialog.selected.nodes.count.text", checked, leafs.size)
              textRenderer.append(appendix, SimpleTextAttributes.GRAYED_SMALL_ATTRIBUTES)
            }
            else -> LOG.error("Unknown value: $value")
          }
        }
      }
    }
  }

  class LeafNodeDescriptor(val context: Context) : NodeDescriptor {
    override val text: String
      get() = context.name

    override val children: List<NodeDescriptor>
      get() = emptyList()

    override fun createNode(): CheckedTreeNode {
      // A context never has children, so the node is marked as unable to take any.
      return super.createNode().also { node ->
        node.allowsChildren = false
      }
    }
  }

  class GroupNodeDescriptor(override val text: String, override val children: List<NodeDescriptor>) : NodeDescriptor {
    /**
     * Contexts are grouped by config file in the order each file first appears. For example,
     * contexts a and b from file X and c from Y give groups X(a, b) and Y(c). Contexts with no
     * file share one group labelled with the root text.
     */
    constructor(text: String, contexts: Collection<Context>) : this(
      text,
      contexts
        .groupBy { it.kubeConfigFile }
        .map { GroupNodeDescriptor(it.key?.presentableUrl ?: KubernetesBundle.message("ContextsTree.root.node.text"), it.value.map { context -> LeafNodeDescriptor(context) }) }
    )
  }

  sealed interface NodeDescriptor {
    val text: String
    val children: List<NodeDescriptor>
    fun createNode(): CheckedTreeNode = CheckedTreeNode(this)
  }

  companion object {
    /**
     * The traversal includes the node itself, so a childless checked node counts as its own leaf.
     */
    val DefaultMutableTreeNode.leafs get() = TreeUtil.treeNodeTraverser(this).filterIsInstance<CheckedTreeNode>().filter(TreeNode::isLeaf).toList()
  }

  init {
    // The root has one child per config file, so with a single file it is hidden and that file's
    // group appears at the top.
    tree.isRootVisible = ((root.userObject as GroupNodeDescriptor).children.size > 1)
  }

}
