package com.intellij.jpa.jpb.model.util

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.search.GlobalSearchScope
import java.util.regex.Pattern

/** What the project uses (JPA, Hibernate, Spring Boot...), told by the library classes it can see, and naming helpers. */
object JpaUtils {
    /** Splits a camel-case name before each capital: "OrderItem" gives Order, Item. */
    @JvmField
    val CAMEL_CASE_PATTERN: Pattern = Pattern.compile("(?<=[a-z0-9])(?=[A-Z])")

    /** The class as the module (with its dependencies and libraries) sees it, or the whole project without a module. */
    private fun findClass(project: Project, module: Module?, fqn: String): PsiClass? {
        // The module scope includes the modules it depends on, so a class in a dependency module
        // counts. Without a module, every module and library of the project is searched.
        val scope = module?.let { GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(it) } ?: GlobalSearchScope.allScope(project)
        // Null when the class does not resolve in that scope; every check below reads null as "not
        // used".
        return JavaPsiFacade.getInstance(project).findClass(fqn, scope)
    }

    /**
     * All project checks go through here, so they share one scope rule and one meaning of
     * "present".
     */
    private fun hasClass(project: Project, module: Module?, fqn: String): Boolean = findClass(project, module, fqn) != null

    /**
     * Either namespace counts: jakarta for Jakarta Persistence, javax for the older Java
     * Persistence API.
     */
    @JvmStatic
    @JvmOverloads
    fun isJpaProject(project: Project, module: Module? = null): Boolean =
        hasClass(project, module, "jakarta.persistence.Entity") || hasClass(project, module, "javax.persistence.Entity")

    /**
     * This is true for any Hibernate on the class path. The version checks below narrow it down.
     */
    @JvmStatic
    @JvmOverloads
    fun isHibernateProject(project: Project, module: Module? = null): Boolean = hasClass(project, module, "org.hibernate.Session")

    /** Hibernate 6 or later: JdbcTypeCode came with it. */
    @JvmStatic
    @JvmOverloads
    fun isHibernate6Project(project: Project, module: Module? = null): Boolean =
        hasClass(project, module, "org.hibernate.annotations.JdbcTypeCode")

    /**
     * This is true only when the Envers auditing library can be seen, not for plain Hibernate.
     */
    @JvmStatic
    @JvmOverloads
    fun isHibernateEnversProject(project: Project, module: Module? = null): Boolean = hasClass(project, module, "org.hibernate.envers.Audited")

    /**
     * The check is independent of the Hibernate one, so a project may pass both.
     */
    @JvmStatic
    @JvmOverloads
    fun isEclipseLinkProject(project: Project, module: Module? = null): Boolean =
        hasClass(project, module, "org.eclipse.persistence.jpa.PersistenceProvider")

    /**
     * With a module given, only a module that sees Spring Boot through itself or its dependencies
     * passes.
     */
    @JvmStatic
    @JvmOverloads
    fun isSpringBootProject(project: Project, module: Module? = null): Boolean =
        hasClass(project, module, "org.springframework.boot.SpringApplication")

    /** Hibernate 6.2 or later: its OnDelete takes RESTRICT, SET_NULL and SET_DEFAULT besides CASCADE. */
    @JvmStatic
    @JvmOverloads
    fun isHibernate_6_2_Project(project: Project, module: Module? = null): Boolean =
        findClass(project, module, "org.hibernate.annotations.OnDeleteAction")?.findFieldByName("SET_NULL", false) != null

    /** Hibernate 6.1 or later: it maps array columns to basic collections. */
    @JvmStatic
    @JvmOverloads
    fun isHibernate_6_1_Project(project: Project, module: Module? = null): Boolean =
        hasClass(project, module, "org.hibernate.type.descriptor.java.spi.BasicCollectionJavaType")

    /** Hibernate 5.6 or later: Hibernate together with the Jakarta Persistence API, which Hibernate supports from 5.6 on. */
    @JvmStatic
    @JvmOverloads
    fun isHibernate_5_6_Plus(project: Project, module: Module? = null): Boolean =
        isHibernateProject(project, module) && hasClass(project, module, "jakarta.persistence.Entity")

    /** The project uses Vlad Mihalcea's hibernate-types, under either of its package names. */
    @JvmStatic
    fun hasVladMihalceaHibernateTypes(project: Project): Boolean =
        hasClass(project, null, "io.hypersistence.utils.hibernate.type.json.JsonBinaryType") ||
            hasClass(project, null, "com.vladmihalcea.hibernate.type.json.JsonBinaryType")

    /** Whether one of the values equals the text, ignoring case. */
    @JvmStatic
    fun containsIgnoreCase(values: Collection<String>, s: String): Boolean = values.any { it.equals(s, ignoreCase = true) }

    /** Kotlin sources can be generated: the project sees the Kotlin standard library. */
    @JvmStatic
    fun isKotlinSupport(project: Project): Boolean = hasClass(project, null, "kotlin.Unit")

    /** The database model comes from the IDE's Database plug-in (its data sources) rather than from a JDBC connection of our own. */
    @JvmStatic
    fun useDasDatabaseModel(): Boolean = PluginManagerCore.findPlugin(PluginId.getId("com.intellij.database")) != null

    /** Lombok can be used where the element is. */
    @JvmStatic
    fun isLombokAvailable(element: PsiElement): Boolean = hasClass(element.project, module(element), "lombok.Data")

    /** A class of the project or its libraries. */
    @JvmStatic
    fun getLibraryClassInAllScope(project: Project, fqn: String): PsiClass? = findClass(project, null, fqn)

    /** The first key that maps to the value, null when none does. */
    @JvmStatic
    fun <K, V> getKeyFromValue(map: Map<K, V>, value: V): K? = map.entries.firstOrNull { it.value == value }?.key

    /** "firstName" gives "first_name". */
    @JvmStatic
    fun toUnderscore(name: String): String = CAMEL_CASE_PATTERN.split(name).joinToString("_") { it.lowercase() }

    /** "addForeignKeyConstraint" gives "Add foreign key constraint". */
    @JvmStatic
    fun separateByCamelCase(name: String): String =
        CAMEL_CASE_PATTERN.split(name).joinToString(" ") { it.lowercase() }.replaceFirstChar { it.uppercase() }

    /** Whether the IDE is the edition that has the Database plug-in's full tools; the host's edition tells. */
    @JvmStatic
    fun isUltimate(): Boolean = com.intellij.util.PlatformUtils.isIdeaUltimate()
}
