/*
 * Holds one entity attribute in the reverse-engineering column tree, together with mutable mapping
 * state such as the chosen name, mapping kind and Java type. The checked and existing checks walk
 * the subtree recursively, visiting only children that are `DbColumnTreeNode`s.
 */
package com.intellij.re.ui

import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import java.util.Vector

class DbColumnTreeNode(val attribute: EntityAttributeModel) : ReverseEngineeringTreeNode() {

  var isExisting = false
  var attributeName: String? = null
  var attrMappingType: AttrMappingType? = AttrMappingType.Basic
  var isJavaTypeExists: Boolean = false
  var hasRelatedAttr: Boolean = false
  var suitableParentAttribute: EntityAttribute? = null
  var possibleParentAttributes: List<EntityAttribute> = emptyList()
  /**
   * The getter prefers, in order, the embedded entity's qualified class name, then the attribute's
   * type FQN for associations, then the stored plain value. The setter only writes the plain
   * value, so a value set while embedded or an association does not read back.
   */
  var javaType: String?
    set(value) {
      plainJavaType = value
    }
    get() {
      embeddedOrmEntity?.let { ormEntity ->
        return ormEntity.classPsiPointer?.element?.qualifiedName
      }
      return if (attrMappingType?.isAssociation == true) {
        attribute.type?.fqn
      } else {
        plainJavaType
      }
    }
  private var plainJavaType: String? = null
  var embeddedOrmEntity: OrmEntity? = null



  /**
   * Replaces the children with a copy of the list and makes this node the parent of each.
   */
  fun setChildren(children: List<DbColumnTreeNode>) {
    this.children = Vector(children)
    children.forEach { it.parent = this }
  }

  fun setCheckedWithChildren(checked: Boolean) {
    isChecked = checked
    for (child in this.children()) {
      if (child is DbColumnTreeNode) {
        child.setCheckedWithChildren(checked)
      }
    }
  }

  /**
   * True if this node or any descendant is checked; children of other node types count as
   * unchecked.
   */
  fun isCheckedWithChildren(): Boolean {
    if (isChecked) {
      return true
    }
    return children().iterator().asSequence().any { it is DbColumnTreeNode && it.isCheckedWithChildren() }
  }

  /**
   * True only if this node and every descendant are existing; a child of another node type makes
   * the result false.
   */
  fun isExistingWithChildren(): Boolean {
    if (!isExisting) {
      return false
    }

    if (childCount != 0) {
      val isExist = children().iterator().asSequence().all { it is DbColumnTreeNode && it.isExistingWithChildren() }
      if (!isExist) {
        return false
      }
    }

    return true
  }
}
