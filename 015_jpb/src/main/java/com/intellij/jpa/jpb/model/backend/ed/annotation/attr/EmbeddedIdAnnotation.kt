package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

/** EmbeddedId on an id attribute of an embeddable type. */
class EmbeddedIdAnnotation : FlagAnnotation(JpaAttributeAnnotation.EmbeddedId, { it.isId && it.isEmbedded })
