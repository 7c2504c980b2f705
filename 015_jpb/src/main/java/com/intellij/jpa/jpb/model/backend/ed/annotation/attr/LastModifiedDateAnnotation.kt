package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

/**
 * Spring Data LastModifiedDate, present exactly when the last-modified-date audit flag is set.
 */
class LastModifiedDateAnnotation : FlagAnnotation(SpringAnnotation.LastModifiedDate, { it.isLastModifiedDateAudit })
