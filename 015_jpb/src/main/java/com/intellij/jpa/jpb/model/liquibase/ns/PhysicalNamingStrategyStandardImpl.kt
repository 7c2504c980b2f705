package com.intellij.jpa.jpb.model.liquibase.ns

/** Hibernate's standard strategy: the physical names are the logical names. */
class PhysicalNamingStrategyStandardImpl private constructor() : PhysicalNamingStrategy(false) {
    companion object {
        @JvmField
        val INSTANCE = PhysicalNamingStrategyStandardImpl()
    }
}
