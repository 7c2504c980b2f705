package com.intellij.jpa.jpb.model.psibuilder.pojobean

import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationInfo

/** An annotation to put on a generated bean or field, with its attributes in order. */
data class PojoBeanAnnotationModel(val fqn: String) {
    /**
     * Declared outside the constructor, so it takes no part in equals or hashCode.
     */
    val attributes: MutableList<AnnotationInfo.AnnotationAttribute> = mutableListOf()
}
