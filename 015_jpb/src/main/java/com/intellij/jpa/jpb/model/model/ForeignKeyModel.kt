package com.intellij.jpa.jpb.model.model

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiAnnotation

/**
 * The ForeignKey nested in a JoinColumn, JoinTable or CollectionTable: the constraint's name, the
 * constraint mode and an explicit definition.
 */
data class ForeignKeyModel(val name: String?, val constraintMode: String?, val foreignKeyDefinition: String?) {
  /** NO_CONSTRAINT asks the provider not to create the constraint at all. */
  val isNoConstraint: Boolean
    get() = constraintMode == "NO_CONSTRAINT"

  /** The same as isNoConstraint, under the name the DDL generators read (getNoConstraintMode()). */
  val noConstraintMode: Boolean
    get() = isNoConstraint

  companion object {
    /** The ForeignKey given in the attribute of the annotation, or null when the attribute is absent. */
    fun getInstance(project: Project, annotation: PsiAnnotation, attributeName: String): ForeignKeyModel? {
      // Only an annotation value counts; a missing attribute, or one holding anything else, gives
      // null.
      val foreignKey = annotation.findDeclaredAttributeValue(attributeName) as? PsiAnnotation ?: return null
      // Any of the three parts may be null when the ForeignKey leaves it out.
      return ForeignKeyModel(
        AnnotationUtil.getStringAttributeValue(foreignKey, "name"),
        StudioAnnotationUtil.getDeclaredEnumStringValue(foreignKey, "value"),
        AnnotationUtil.getStringAttributeValue(foreignKey, "foreignKeyDefinition"),
      )
    }
  }
}
