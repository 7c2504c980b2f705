/*
 * Draws each row of the relation tree. A relation row shows the relation name with the current
 * filter's matches highlighted, plus a style and tooltip chosen by getRelationNodePresentation.
 * The filter is read from filterSupplier on every paint. Any other tree node is a section header,
 * shown in bold with a tables or views icon when the tree is an EntityRelationTree. Unchecked
 * relations never show a warning. A checked view with no ID columns shows an error, and otherwise
 * the first unmapped-column note among new columns shows in yellow.
 */
package com.intellij.re.ui.bulk

import com.intellij.icons.AllIcons
import com.intellij.ide.ui.search.SearchUtil
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.ui.util.HColor
import com.intellij.re.ui.AttrMappingType
import com.intellij.re.ui.DbColumnTreeNode
import com.intellij.ui.CheckboxTree
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.ui.UIUtil
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode
import liquibase.structure.core.View
import org.jetbrains.annotations.Nls

class EntityRelationTreeCellRender(private val filterSupplier: () -> String?) : CheckboxTree.CheckboxTreeCellRenderer() {
    override fun customizeRenderer(
        tree: JTree?,
        node: Any?,
        selected: Boolean,
        expanded: Boolean,
        leaf: Boolean,
        row: Int,
        hasFocus: Boolean
    ) {
        if (node is RelationNode) {
            val text = node.relation.name
            // The background follows the selection state, with the tree treated as focused.
            val background = UIUtil.getTreeBackground(selected, true)
            UIUtil.changeBackGround(this, background)
            val nodePresentation = getRelationNodePresentation(node)
            val simpleTextAttributes = nodePresentation.simpleTextAttributes
            val filter = filterSupplier()
            SearchUtil.appendFragments(
                filter,
                text,
                simpleTextAttributes.style,
                simpleTextAttributes.fgColor,
                background,
                textRenderer
            )
            toolTipText = nodePresentation.toolTipText
        } else if (node is DefaultMutableTreeNode) {
            textRenderer.append(
                node.userObject?.toString() ?: "", SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES
            )
            if (tree is EntityRelationTree) {
                textRenderer.setIcon(
                    when(node) {
                        tree.tablesNode -> AllIcons.Nodes.DataTables
                        tree.viewsNode -> AllIcons.Nodes.DataSchema
                        else -> null
                    }
                )
            }
        }
    }

    private fun getRelationNodePresentation(node: RelationNode): NodePresentation {
        if (!node.isChecked) {
            return NodePresentation()
        }
        // This error is checked before the column warnings, so a view without ID columns never
        // gets the yellow warning.
        if (node.relation is View && node.idColumns.isEmpty()) {
            return NodePresentation(
                SimpleTextAttributes.ERROR_ATTRIBUTES,
                JpaModelBundle.message("db.view.without.id.columns")
            )
        }
        // The first unmapped-column warning among the new columns is shown as the tooltip
        (node.columnNodesStore)?.newColumnNodes
            ?.map { (it as DbColumnTreeNode) }
            ?.mapNotNull {
                if (it.attrMappingType === AttrMappingType.Todo) {
                    it.attribute.additionalProperties["unmappedColumn"]?.toString()
                } else null
            }
            ?.firstOrNull()
            ?.let {
                // This return leaves getRelationNodePresentation itself, because let is inlined.
                return NodePresentation(SimpleTextAttributes(SimpleTextAttributes.STYLE_PLAIN, HColor.YELLOW), it)
            }
        return NodePresentation()
    }

    /**
     * The defaults give regular text and no tooltip.
     */
    private class NodePresentation(
        val simpleTextAttributes: SimpleTextAttributes = SimpleTextAttributes.REGULAR_ATTRIBUTES,
        val toolTipText: @Nls String? = null
    )
}
