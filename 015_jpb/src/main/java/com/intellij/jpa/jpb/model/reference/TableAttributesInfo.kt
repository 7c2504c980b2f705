package com.intellij.jpa.jpb.model.reference

import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute

/** The columns of a table of the model, with the entity mapped to it (null for a join or collection table). */
class TableAttributesInfo(val entity: Entity?, val attributes: List<EntityAttribute>)
