package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

/**
 * Spring Data CreatedDate, present exactly when the created-date audit flag is set.
 */
class CreatedDateAnnotation : FlagAnnotation(SpringAnnotation.CreatedDate, { it.isCreatedDateAudit })
