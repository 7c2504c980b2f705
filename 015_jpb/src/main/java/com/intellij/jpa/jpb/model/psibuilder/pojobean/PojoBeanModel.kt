package com.intellij.jpa.jpb.model.psibuilder.pojobean

import com.intellij.jpa.jpb.model.core.util.Fqn

/** A plain bean class to generate: package and name, supertypes, class annotations and fields. */
data class PojoBeanModel(val pack: String, val name: String) {
    /**
     * Only pack and name count in equals and hashCode; the parent and these lists do not.
     */
    var parentFqn: Fqn? = null
    val interfaces: MutableList<String> = mutableListOf()
    val annotations: MutableList<PojoBeanAnnotationModel> = mutableListOf()
    val attributes: MutableList<PojoBeanAttributeModel> = mutableListOf()
}
