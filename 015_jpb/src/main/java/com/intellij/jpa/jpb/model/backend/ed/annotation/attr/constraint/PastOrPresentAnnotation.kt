package com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AbstractConstraintAnnotation
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaConstraintAnnotation

/**
 * The PastOrPresent constraint; all its handling is inherited from AbstractConstraintAnnotation.
 */
class PastOrPresentAnnotation : AbstractConstraintAnnotation(JpaConstraintAnnotation.PastOrPresent)
