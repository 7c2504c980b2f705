package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.model.EntityAttribute

/**
 * EAGER is the default here. mappedBy and orphanRemoval are never written.
 */
class ManyToOneAnnotation : AbstractCardinalityAnnotation(JpaAttributeAnnotation.ManyToOne, EntityAttribute.Cardinality.MANY_TO_ONE)
