package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

/** Embedded on a plain attribute of an embeddable type. */
class EmbeddedAnnotation : FlagAnnotation(JpaAttributeAnnotation.Embedded, { it.isEmbedded && !it.isId })
