/*
 * Shows one relation of an ORM entity attribute as a leaf tree node with no children. Its rank is
 * fixed at construction from what the attribute's PSI pointer resolves to: 10 for a class and 20
 * otherwise. That rank also chooses the label and icon in update. Class-ranked nodes show the
 * attribute name with a gutter icon picked by reference direction. Other nodes show the target
 * type's class name or the owning entity's name, add the attribute name as the location, and use a
 * cardinality icon. The node claims no file and represents no element.
 */
package com.intellij.jpa.jpb.model.orm.toolwindow.node

import com.intellij.icons.AllIcons
import com.intellij.ide.projectView.PresentationData
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.jpa.jpb.model.JpaIcons
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.ui.structure.HSection
import com.intellij.jpa.jpb.model.ui.structure.OrderSection
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMember
import javax.swing.Icon

@Suppress("EqualsOrHashCode")
class ReferenceAttributeSection(myProject: Project, val ormAttribute: OrmEntityAttribute, private val ormEntity: OrmEntity, private val referenceType: ReferenceType) : HSection<PsiMember>(myProject, ormAttribute.psiMemberPointer?.element), OrderSection {

  /**
   * Resolved once when the node is built, so the rank and the display branch stay the same even if
   * the pointer later resolves to something else.
   */
  private val order = if (ormAttribute.psiMemberPointer?.element is PsiClass) CLASS_ORDER else ATTR_ORDER

  companion object {
    const val CLASS_ORDER = 10
    const val ATTR_ORDER = 20
  }

  override fun getChildrenImpl(): MutableCollection<AbstractTreeNode<*>> = mutableListOf()

  override fun update(presentation: PresentationData) {
    // For example, a REFERENCE_TO attribute that is not a class shows the inner class name of its
    // type, while a REFERENCE_BY one shows the name of the entity that holds it.
    presentation.presentableText = if (order == CLASS_ORDER) ormAttribute.name
    else if (referenceType == ReferenceType.REFERENCE_TO) ormAttribute.typeFqn.inner.className
    else ormEntity.name
    if (order != CLASS_ORDER) {
      presentation.locationString = ": " + ormAttribute.name
    }
    presentation.setIcon(memberIcon)
  }

  private val memberIcon: Icon
    get() = if (order == CLASS_ORDER) {
      if (referenceType == ReferenceType.REFERENCE_TO) AllIcons.Gutter.OverridingMethod else AllIcons.Gutter.OverridenMethod
    } else when (ormAttribute.associationCardinality) {
      OrmEntityAttribute.AssociationCardinality.TO_ONE -> JpaIcons.Relations.ToOne
      OrmEntityAttribute.AssociationCardinality.TO_MANY -> JpaIcons.Relations.ToMany
      else -> JpaIcons.Relationship
    }

  enum class ReferenceType {
    REFERENCE_TO, REFERENCE_BY
  }

  override fun getOrder(): Int {
    return order
  }

  /**
   * Always false, and canRepresent below is also always false, so this node is never matched to a
   * file or element.
   */
  override fun contains(file: VirtualFile): Boolean {
    return false
  }

  override fun canRepresent(element: Any?): Boolean {
    return false
  }
}
