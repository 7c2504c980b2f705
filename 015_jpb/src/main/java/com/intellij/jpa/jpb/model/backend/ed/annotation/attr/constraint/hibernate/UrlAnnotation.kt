package com.intellij.jpa.jpb.model.backend.ed.annotation.attr.constraint.hibernate

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AbstractConstraintAnnotation
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.HibernateConstraintAnnotation

/**
 * Hibernate's URL constraint, handled entirely by AbstractConstraintAnnotation.
 */
class UrlAnnotation : AbstractConstraintAnnotation(HibernateConstraintAnnotation.URL)
