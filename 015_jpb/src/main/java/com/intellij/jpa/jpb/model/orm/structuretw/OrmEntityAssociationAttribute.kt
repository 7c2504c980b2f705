package com.intellij.jpa.jpb.model.orm.structuretw

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute

/** An association row: the attribute and the entity it refers to. */
class OrmEntityAssociationAttribute(
    attribute: OrmEntityAttribute,
    val targetEntity: OrmEntity,
    parent: OrmEntity?,
    parentCompoundName: String?,
) : OrmEntityAttributeLogicalModel(targetEntity, attribute, parent, parentCompoundName)
