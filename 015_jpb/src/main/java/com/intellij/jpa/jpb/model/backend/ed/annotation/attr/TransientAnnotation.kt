package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

/**
 * Transient is written or not by the attribute's isTransient flag alone.
 */
class TransientAnnotation : FlagAnnotation(JpaAttributeAnnotation.Transient, { it.isTransient })
