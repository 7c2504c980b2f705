package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.model.EntityAttribute

/**
 * Ties the OneToOne annotation to the ONE_TO_ONE cardinality; the base class does the rest.
 */
class OneToOneAnnotation : AbstractCardinalityAnnotation(JpaAttributeAnnotation.OneToOne, EntityAttribute.Cardinality.ONE_TO_ONE)
