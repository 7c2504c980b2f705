package com.intellij.re.ui

import com.intellij.jpa.jpb.model.ui.entity.EntityAttributeContext
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.re.msg.ReBundle
import com.intellij.util.ui.ColumnInfo
import javax.swing.table.TableCellEditor
import javax.swing.table.TableCellRenderer
import javax.swing.tree.DefaultMutableTreeNode

/** The Java type column of the columns table: the type a column's attribute gets, editable for enabled, mapped columns. */
class JavaTypeInfo(
    val project: Project,
    private val contextElement: PsiElement,
    private val context: EntityAttributeContext,
    private val isAbilityToEditAssociation: Boolean,
) : ColumnInfo<DefaultMutableTreeNode, String?>(ReBundle.message("java.type")) {

    /**
     * One renderer serves every row; it is built on first use.
     */
    private val renderer by lazy { JavaTypeCellRender(project, isAbilityToEditAssociation) }

    override fun valueOf(item: DefaultMutableTreeNode?): String? = (item as? DbColumnTreeNode)?.javaType

    /** Unmapped (TODO) columns have no type to edit, and associations only where editing them is allowed. */
    override fun isCellEditable(item: DefaultMutableTreeNode?): Boolean {
        val node = item as? DbColumnTreeNode ?: return false
        val mappingType = node.attrMappingType
        // A column with no mapping type counts as not an association, so it stays editable.
        return node.isEnabled && mappingType != AttrMappingType.Todo && (isAbilityToEditAssociation || mappingType?.isAssociation != true)
    }

    override fun setValue(item: DefaultMutableTreeNode?, value: String?) {
        (item as? DbColumnTreeNode)?.javaType = value
    }

    override fun getRenderer(item: DefaultMutableTreeNode?): TableCellRenderer = renderer

    /**
     * A new editor is bound to each edited node; rows that are not column nodes get none.
     */
    override fun getEditor(item: DefaultMutableTreeNode?): TableCellEditor? =
        (item as? DbColumnTreeNode)?.let { JavaTypeCellEditor(it, project, context, contextElement) }
}
