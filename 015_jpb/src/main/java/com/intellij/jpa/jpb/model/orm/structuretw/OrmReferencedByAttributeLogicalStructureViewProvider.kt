/*
 * Shows a referencing attribute in the structure view with the name of its entity as the label and
 * the attribute's name as the type text. The icon is chosen by the attribute's association
 * cardinality.
 */
package com.intellij.jpa.jpb.model.orm.structuretw

import com.intellij.ide.structureView.logical.model.LogicalModelPresentationProvider
import com.intellij.jpa.jpb.model.JpaIcons
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import javax.swing.Icon

class OrmReferencedByAttributeLogicalStructureViewProvider : LogicalModelPresentationProvider<OrmReferencedByAttribute>() {
  override fun getName(t: OrmReferencedByAttribute) = t.entity.name
  override fun getTypeName(t: OrmReferencedByAttribute) = t.attribute.name
  override fun getIcon(t: OrmReferencedByAttribute): Icon {
    // Attributes with neither to-one nor to-many cardinality, including null, get the generic
    // relationship icon.
    return when (t.attribute.associationCardinality) {
      OrmEntityAttribute.AssociationCardinality.TO_ONE -> JpaIcons.Relations.ToOne
      OrmEntityAttribute.AssociationCardinality.TO_MANY -> JpaIcons.Relations.ToMany
      else -> JpaIcons.Relationship
    }
  }
}
