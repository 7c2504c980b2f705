/*
 * Shared constants naming the Panache and JPA classes and method names that the injector uses to
 * recognize Panache query calls and entities, plus the library check that gates all injection.
 */
@file:JvmName("QsHqlLanguageInjectorContributorKt")

package com.intellij.quarkus.hibernate

import com.intellij.java.library.JavaLibraryUtil
import com.intellij.openapi.module.Module

internal const val PANACHE_ENTITY_BASE_FQN = "io.quarkus.hibernate.orm.panache.PanacheEntityBase"
internal const val PANACHE_COMPANION_BASE_FQN = "io.quarkus.hibernate.orm.panache.kotlin.PanacheCompanionBase"
/**
 * Also decides which repository methods count as query methods in isInsidePanacheRepositoryMethod.
 */
internal val PANACHE_QUERY_METHODS = listOf("count", "delete", "find", "list", "update", "stream")
internal const val PANACHE_SORT_FQN = "io.quarkus.panache.common.Sort"
internal val PANACHE_SORT_METHODS = listOf("by", "and")
internal const val PANACHE_REPOSITORY_FQN = "io.quarkus.hibernate.orm.panache.PanacheRepository"
internal val JPA_ENTITY_FQNS = listOf("javax.persistence.Entity", "jakarta.persistence.Entity")
/**
 * Prefixes matched case-sensitively by isPlainHqlQuery; a query starting with one of them is
 * injected with an empty prefix and suffix.
 */
internal val HQL_BUILT_IN_QUERIES = listOf("from", "delete", "select", "update")

internal fun hasQsHibernatePanache(module: Module?): Boolean {
    return JavaLibraryUtil.hasLibraryJar(module, "io.quarkus:quarkus-hibernate-orm-panache-common")
}
