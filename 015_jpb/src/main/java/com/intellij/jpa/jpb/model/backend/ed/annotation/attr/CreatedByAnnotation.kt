package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

/**
 * Spring Data CreatedBy, present exactly when the created-by audit flag is set.
 */
class CreatedByAnnotation : FlagAnnotation(SpringAnnotation.CreatedBy, { it.isCreatedByAudit })
