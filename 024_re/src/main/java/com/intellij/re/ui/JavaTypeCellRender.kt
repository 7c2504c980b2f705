/*
 * Draws a column's Java type cell, looking up the row's DbColumnTreeNode through DbColumnsTable.
 * The row's mapping type and attribute pick an icon and a text style, names are shortened, and a
 * grayed package suffix is added in some cases. Whether a type counts as new, and so turns green,
 * is cached per name in newClassMap.
 */
package com.intellij.re.ui

import com.intellij.icons.AllIcons
import com.intellij.jpa.jpb.model.JpaIcons
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.ui.JpbColor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.psi.util.ClassUtil
import com.intellij.ui.ColoredTableCellRenderer
import com.intellij.ui.SimpleTextAttributes
import javax.swing.JTable

class JavaTypeCellRender(
  val project: Project,
  private val isAbilityToEditAssociation: Boolean,
) : ColoredTableCellRenderer() {

  /**
   * The first answer for a name is reused for later rows with the same name.
   */
  private val newClassMap = mutableMapOf<String, Boolean>()

  override fun customizeCellRenderer(
    table: JTable,
    value: Any?,
    selected: Boolean,
    hasFocus: Boolean,
    row: Int,
    column: Int,
  ) {
    // In any other table, or for a row without a column, nothing is appended.
    val selectedColumn = table.takeIf { it as? DbColumnsTable != null }
      ?.let { it as DbColumnsTable }?.getDbColumn(row) ?: return

    val attrMappingType = selectedColumn.attrMappingType
    if (attrMappingType == AttrMappingType.Todo) {
      append(JpaModelBundle.message("todo.java.type.render"), SimpleTextAttributes(SimpleTextAttributes.STYLE_PLAIN, JpbColor.YELLOW))
      return
    }

    val attribute = selectedColumn.attribute
    val converter = attribute.converter

    val isAssociation = attrMappingType?.isAssociation == true
    // The first matching case wins, so a Basic column with a converter gets the converter icon
    // even when it is an id.
    icon = when {
      attrMappingType == AttrMappingType.Basic && converter != null -> JpaIcons.Converter
      isAssociation -> JpaIcons.Relationship
      attribute.isEmbedded && !attribute.isId -> JpaIcons.Embeddable
      attrMappingType == AttrMappingType.Enum -> AllIcons.Nodes.Enum
      attribute.isId -> JpaIcons.AttributeId
      else -> JpaIcons.StandardBasic
    }

    val unmappedColumnsInfo = attribute.additionalProperties["unmappedColumn"]

    val javaTypeFqn = value?.toString()

    // With no type, the attribute's unmappedColumn property, if present, is shown in error style.
    if (javaTypeFqn.isNullOrBlank()) {
      append(
        unmappedColumnsInfo?.toString() ?: "",
        SimpleTextAttributes.ERROR_ATTRIBUTES
      )
    } else {
      val className = extractClassName(javaTypeFqn)
      if (converter != null) {
        append("$className -> ${attribute.type.className}", SimpleTextAttributes.REGULAR_ATTRIBUTES)
      } else {
        val textAttributes = if (isNewAttrModelType(javaTypeFqn, selectedColumn, attribute)) {
          SimpleTextAttributes(SimpleTextAttributes.STYLE_PLAIN, JpbColor.GREEN)
        } else {
          SimpleTextAttributes.REGULAR_ATTRIBUTES
        }
        append(className, textAttributes)

        // Generic names skip the package; an association shows it only when association editing is
        // allowed or its type is not an EntityModel, and a null mapping type falls under the same
        // rule.
        if (!className.contains('<')) {
          if (attrMappingType?.isAssociation == false
            || isAbilityToEditAssociation
            || attribute.type !is EntityModel
          ) {
            append(" " + ClassUtil.extractPackageName(javaTypeFqn), SimpleTextAttributes.GRAYED_ATTRIBUTES)
          }
        }
      }
    }
  }

  @NlsSafe
  private fun extractClassName(fqn: String): String {
    // Shortens the outer class and each argument inside the brackets, so
    // java.util.Map<java.lang.String,java.lang.Long> becomes Map<String, Long>.
    return if (fqn.contains('<') && fqn.contains('>')) {
      val classFqn = fqn.substringBefore('<')
      val genericValue = fqn.substringAfter('<').substringBefore('>')
      val shortenGenericValue = genericValue.split(',').joinToString(", ") {
        ClassUtil.extractClassName(it.trim())
      }

      ClassUtil.extractClassName(classFqn) + "<$shortenGenericValue>"
    } else {
      ClassUtil.extractClassName(fqn)
    }
  }

  private fun isNewAttrModelType(
    typeFqn: String,
    selectedColumn: DbColumnTreeNode,
    attribute: EntityAttributeModel,
  ): Boolean {
    val attrType = attribute.type
    // Blank names, PSI-backed types and Basic columns other than ids typed as an Entity are never
    // new; otherwise a type is new when the column reports no existing Java type.
    return if (typeFqn.isNullOrBlank()
      || selectedColumn.attrMappingType == AttrMappingType.Basic && (!attribute.isId || attrType !is Entity)
      || attrType is EntityPsi
    ) {
      false
    } else {
      newClassMap.getOrPut(typeFqn) {
        !selectedColumn.isJavaTypeExists
      }
    }
  }

}
