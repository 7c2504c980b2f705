/*
 * Edits a column's Java type in a table cell through an AttributeTypeField built for the current
 * DbColumnTreeNode. Each getTableCellEditorComponent call builds a new field from the cell value,
 * and getCellEditorValue and stopCellEditing read that field's document, so they must follow such
 * a call. The inner builder derives the field's mapping type and the offered basic datatypes from
 * the node.
 */
package com.intellij.re.ui

import com.intellij.jpa.jpb.model.HCodeFragmentFactory
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.ui.entity.EntityAttributeContext
import com.intellij.jpa.jpb.model.ui.entity.attr.AttributeTypeField
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import java.awt.Component
import javax.swing.AbstractCellEditor
import javax.swing.JTable
import javax.swing.table.TableCellEditor

class JavaTypeCellEditor(
  val item: DbColumnTreeNode,
  val project: Project,
  val myContext: EntityAttributeContext,
  val contextElement: PsiElement,
) : AbstractCellEditor(), TableCellEditor {

  private var cellEditorComponent: AttributeTypeField? = null

  /**
   * Returns the canonical text of the type the document resolves to, or an empty string when none
   * resolves.
   */
  override fun getCellEditorValue(): Any = HCodeFragmentFactory.getInstance(project).getMigrationType(cellEditorComponent!!.document)?.canonicalText ?: ""

  override fun getTableCellEditorComponent(table: JTable?, value: Any?, isSelected: Boolean, row: Int, column: Int): Component {
    // Both branches run the same builder; any context other than a class or directory ends in an
    // IllegalStateException.
    cellEditorComponent =
      if (contextElement is PsiClass) {
        JavaTypeFieldBuilder(contextElement, value).create()
      } else if (contextElement is PsiDirectory) {
        JavaTypeFieldBuilder(contextElement, value).create()
      } else {
        error("Unsupported context element type: ${contextElement::class.java}")
      }

    return cellEditorComponent!! as Component
  }

  /**
   * The document is committed before the base call, which has the table read the value, so the PSI
   * of the type fragment matches the typed text. Editing always stops, whatever the base call returns.
   */
  override fun stopCellEditing(): Boolean {
    val instance = PsiDocumentManager.getInstance(project)
    instance.commitDocument(cellEditorComponent!!.document)
    super.stopCellEditing()
    return true
  }

  inner class JavaTypeFieldBuilder(
    contextElement: PsiElement,
    private val value: Any?,
  ) : AttributeTypeField.Builder(contextElement, myContext) {

    override fun getMappingType(): EntityAttribute.MappingType {
      return when (item.attrMappingType) {
        AttrMappingType.Basic -> EntityAttribute.MappingType.DATATYPE
        AttrMappingType.Collection -> EntityAttribute.MappingType.DATATYPE
        AttrMappingType.Enum -> EntityAttribute.MappingType.ENUM
        AttrMappingType.Todo -> if (item.attribute.mappingType == EntityAttribute.MappingType.DATATYPE) EntityAttribute.MappingType.DATATYPE else EntityAttribute.MappingType.ASSOCIATION
        else -> EntityAttribute.MappingType.ASSOCIATION
      }
    }

    override fun isId(): Boolean = item.attribute.isId
    /**
     * A null cell seeds the field with an empty type name.
     */
    override fun getDefaultTypeFqn() = value?.toString() ?: ""

    override fun getBasicDatatypes(): Collection<Datatypes.BasicDatatype> {
      val attribute = item.attribute
      // For an entity-typed attribute, the choices follow the datatype of the target's id
      // attribute.
      val basicDatatype = when (val attrType = attribute.type) {
        is Datatypes.BasicDatatype -> attrType
        is Entity -> attrType.idAttributeOrNull?.type as? Datatypes.BasicDatatype
        else -> null
      }

      // TIMESTAMP and TIME temporal types replace the attribute's own datatype with the groups
      // holding LocalDateTime and LocalTime.
      if (basicDatatype == null) {
        return super.getBasicDatatypes()
      } else if (attribute.temporalType == EntityAttribute.TemporalType.TIMESTAMP) {
        return findConvertibleDatatypes(Datatypes.BasicDatatype.LocalDateTime)
      } else if (attribute.temporalType == EntityAttribute.TemporalType.TIME) {
        return findConvertibleDatatypes(Datatypes.BasicDatatype.LocalTime)
      }

      // A datatype that is in no convertible group is offered alone.
      return findConvertibleDatatypes(basicDatatype).ifEmpty {
        listOf(basicDatatype)
      }
    }

    private fun findConvertibleDatatypes(datatype: Datatypes.BasicDatatype): Collection<Datatypes.BasicDatatype> {
      // Takes the first group in convertibleBasicDatatype that contains the datatype, or an empty
      // collection.
      return DbColumnsTable.convertibleBasicDatatype.find { it.contains(datatype) }.orEmpty()
    }
  }

}
