package com.intellij.jpa.jpb.model.model

/** A join table of the model, given by the association attribute that owns it; isOneToMany tells a one-to-many join table. */
class JoinTableAttribute(val entity: Entity, val attribute: EntityAttribute, val isOneToMany: Boolean)
