package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

/**
 * Spring Data LastModifiedBy, present exactly when the last-modified-by audit flag is set.
 */
class LastModifiedByAnnotation : FlagAnnotation(SpringAnnotation.LastModifiedBy, { it.isLastModifiedByAudit })
