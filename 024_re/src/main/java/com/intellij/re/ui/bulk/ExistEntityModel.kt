/*
 * Holds an entity together with lists of attribute models keyed by a nullable ORM entity.
 */
package com.intellij.re.ui.bulk

import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.orm.model.OrmEntity

class ExistEntityModel(
    val entity: EntityPsi,
    val newAttrs: Map<OrmEntity?, List<EntityAttributeModel>>
)
