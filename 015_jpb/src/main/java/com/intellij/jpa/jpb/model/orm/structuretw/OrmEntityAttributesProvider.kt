/*
 * Lists an entity's attributes for the logical structure view. It walks up the parent chain so
 * that inherited attributes are included, with the most distant ancestor's attributes first.
 * Association attributes whose target type resolves to an entity become association nodes.
 * Embedded attributes are replaced, recursively, by their embeddable type's attributes under
 * dotted compound names.
 */
package com.intellij.jpa.jpb.model.orm.structuretw

import com.intellij.ide.structureView.logical.ContainerElementsProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmSearcher
import com.intellij.jpa.jpb.model.orm.jpa.model.AbstractJpaOrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.util.module

class OrmEntityAttributesProvider : ContainerElementsProvider<OrmEntity, OrmEntityAttributeLogicalModel> {
  override val containerName: String = "Attributes"

  /**
   * The group is shown when the entity or any ancestor has at least one attribute.
   */
  override fun isApplicable(parent: OrmEntity): Boolean {
    if (parent.attributes.isNotEmpty()) return true
    parent.parent?.let {
      return isApplicable(it)
    }
    return false
  }

  override fun getElements(parent: OrmEntity) = buildList {
    var entity: OrmEntity? = parent
    // counter guards against cyclic or overly deep parent chains
    var recursionCounter = 0
    // The post-increment compares before counting, so at most 20 entities are visited, the
    // starting entity included.
    while (entity != null && recursionCounter++ < 20) {
      buildList {
        for (attr in entity.attributes) {
          // Inherited attributes record their ancestor as parent, while the entity's own
          // attributes get null.
          addAll(convertAttr(parent, attr, if (entity == parent) null else entity, null))
        }
      }.also {
        // Each batch is prepended, so for a chain C→B→A the result lists A's, then B's, then C's
        // attributes.
        addAll(0, it)
      }
      entity = entity.parent
    }
  }

  private fun convertAttr(
    entity: OrmEntity,
    attribute: OrmEntityAttribute,
    parent: OrmEntity?,
    parentCompoundName: String?
  ): List<OrmEntityAttributeLogicalModel> {
    val basicAttr = OrmEntityAttributeLogicalModel(entity, attribute, parent, parentCompoundName)
    if (attribute.associationCardinality != null || (attribute as? AbstractJpaOrmEntityAttribute)?.isEmbedded() == true) {
      val typeFqn = attribute.typeFqn.inner
      // If the member cannot be resolved or its type is not a known entity, a plain attribute node
      // is returned instead.
      val type = attribute.psiMemberPointer?.element ?: return listOf(basicAttr)
      val typeEntity = OrmSearcher.getForFramework(attribute.ormFramework).findEntityForFqn(typeFqn, type.project, type.module) ?: return listOf(basicAttr)
      if (attribute.associationCardinality != null) {
        return listOf(OrmEntityAssociationAttribute(attribute, typeEntity, parent, parentCompoundName))
      } else {
        // Example: an embedded address inside an embedded contact reaches this step with "contact"
        // and produces the compound name "contact.address".
        val newParentCompoundName = parentCompoundName?.let { "$it." } ?: ""
        return buildList {
          for (embeddedAttr in typeEntity.attributes) {
            // Flattened attributes keep the owning entity but record the embeddable type as their
            // parent.
            addAll(convertAttr(entity, embeddedAttr, typeEntity, newParentCompoundName + attribute.name))
          }
        }
      }
    }
    return listOf(basicAttr)
  }
}
