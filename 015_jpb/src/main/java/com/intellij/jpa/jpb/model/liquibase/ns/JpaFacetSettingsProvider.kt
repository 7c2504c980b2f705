package com.intellij.jpa.jpb.model.liquibase.ns

import com.intellij.jpa.jpb.model.config.CustomStrategyState
import com.intellij.openapi.project.Project

/** The physical naming strategy that the project's JPA facet (its persistence unit) declares. */
interface JpaFacetSettingsProvider {
    /**
     * Null when the persistence unit declares no strategy; getInstance then falls back to the
     * project default.
     */
    fun getPhysicalNamingStrategy(): CustomStrategyState.PhysicalNamingStrategyEnum?

    companion object {
        /** Null where no plug-in provides the facet's settings. */
        @JvmStatic
        fun getInstance(project: Project): JpaFacetSettingsProvider? = project.getService(JpaFacetSettingsProvider::class.java)
    }
}
