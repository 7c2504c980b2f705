package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

/**
 * Version is written or not by the attribute's isVersion flag alone.
 */
class VersionAnnotation : FlagAnnotation(JpaAttributeAnnotation.Version, { it.isVersion })
