package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.model.EntityAttribute

/**
 * LAZY is the default. This annotation is the one that takes mappedBy and orphanRemoval.
 */
class OneToManyAnnotation : AbstractCardinalityAnnotation(JpaAttributeAnnotation.OneToMany, EntityAttribute.Cardinality.ONE_TO_MANY)
