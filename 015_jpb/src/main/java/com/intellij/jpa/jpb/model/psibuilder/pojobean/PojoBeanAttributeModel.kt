/*
 * Holds one bean field: its name, type and a mutable annotation list.
 */
package com.intellij.jpa.jpb.model.psibuilder.pojobean

import com.intellij.jpa.jpb.model.core.util.Fqn

data class PojoBeanAttributeModel(
    val name: String,
    val type: Fqn,
    val annotations: MutableList<PojoBeanAnnotationModel> = mutableListOf()
)
