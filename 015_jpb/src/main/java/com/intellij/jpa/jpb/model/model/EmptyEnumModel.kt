package com.intellij.jpa.jpb.model.model

import com.intellij.psi.util.ClassUtil

/** An enum type that is still to be created: known by its name only, without constants yet. */
class EmptyEnumModel(private val fqn: String) : EnumType {
    override fun getFqn(): String = fqn

    override fun getPackageName(): String = ClassUtil.extractPackageName(fqn)

    override fun getClassName(): String = ClassUtil.extractClassName(fqn)

    override fun getLabel(): String = className

    /**
     * Always valid, although no class backs it yet, and it has no constants.
     */
    override fun isValid(): Boolean = true

    override fun getValues(): List<EnumType.Value> = emptyList()
}
