package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

/** Id on an id attribute that is not an embedded id. */
class IdAnnotation : FlagAnnotation(JpaAttributeAnnotation.Id, { it.isId && !it.isEmbedded })
