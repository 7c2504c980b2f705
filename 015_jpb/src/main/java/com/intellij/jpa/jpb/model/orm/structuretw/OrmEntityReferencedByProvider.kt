/*
 * Builds the "Referenced by" group: every attribute of another entity in the same ORM units whose
 * inner type name equals this entity's qualified class name. Units come from the class's module
 * when it has one and that lookup returns a result, otherwise from the whole project.
 */
package com.intellij.jpa.jpb.model.orm.structuretw

import com.intellij.ide.presentation.Presentation
import com.intellij.ide.structureView.logical.ExternalElementsProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.jpa.model.AbstractJpaOrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.util.module
import com.intellij.psi.PsiClass

@Presentation(provider = OrmReferencedByAttributeLogicalStructureViewProvider::class)
class OrmEntityReferencedByProvider : ExternalElementsProvider<OrmEntity, OrmReferencedByAttribute> {
  override val containerName: String = "Referenced by"

  /**
   * Mapped superclasses and embeddables get no such group, while entities that are not JPA
   * entities always qualify.
   */
  override fun isApplicable(parent: OrmEntity): Boolean =
    if (parent is AbstractJpaOrmEntity) (!parent.isMappedSuperclass && !parent.isEmbeddable) else true

  override fun getElements(parent: OrmEntity): List<OrmReferencedByAttribute> {
    // Without a live class there is no name to match, so the list is empty.
    val psiClass = parent.classPsiPointer?.element ?: return emptyList()
    val project = psiClass.project
    val entityFqn = psiClass.qualifiedName

    return buildList {
      val ormUnitsProvider = OrmUnitsProvider.getForFramework(parent.ormFramework)!!
      for (ormUnit in psiClass.module?.let {
        ormUnitsProvider.getUnits(it) ?: ormUnitsProvider.getUnits(project)
      }
                      ?: ormUnitsProvider.getUnits(project)
      ) {
        for (otherEntity in ormUnit.entities) {
          // Comparing against the entity itself leaves its self-references out.
          if (otherEntity != parent) {
            for (attr in otherEntity.attributes) {
              if (attr.typeFqn.inner.externalFullName == entityFqn) {
                add(OrmReferencedByAttribute(otherEntity, attr))
              }
            }
          }
        }
      }
    }
  }
}
