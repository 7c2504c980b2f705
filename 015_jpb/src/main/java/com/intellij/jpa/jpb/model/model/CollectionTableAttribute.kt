package com.intellij.jpa.jpb.model.model

/** A collection table of the model: its name and the element collection attribute of the entity that owns it. */
class CollectionTableAttribute(val tableName: String, val entity: Entity, val attribute: EntityAttribute)
