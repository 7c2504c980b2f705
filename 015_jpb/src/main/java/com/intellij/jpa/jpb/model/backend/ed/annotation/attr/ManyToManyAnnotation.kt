package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.model.EntityAttribute

/**
 * LAZY is the default here, so only EAGER fetch is written; orphanRemoval never is.
 */
class ManyToManyAnnotation : AbstractCardinalityAnnotation(JpaAttributeAnnotation.ManyToMany, EntityAttribute.Cardinality.MANY_TO_MANY)
