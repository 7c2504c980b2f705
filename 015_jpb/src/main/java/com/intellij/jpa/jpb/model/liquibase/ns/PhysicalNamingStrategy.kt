package com.intellij.jpa.jpb.model.liquibase.ns

import com.intellij.jpa.jpb.model.config.CustomStrategyConfig
import com.intellij.jpa.jpb.model.config.CustomStrategyState.PhysicalNamingStrategyEnum
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.openapi.project.Project

/**
 * Turns the logical names of the JPA model into the names the database has. In a Spring Boot project
 * camel case becomes lower case with underscores (orderItem gives order_item), as Spring Boot's
 * default strategy does; otherwise names stay as they are, as Hibernate's default does.
 */
open class PhysicalNamingStrategy(private val camelCaseToUnderscores: Boolean) {

    fun toTableName(name: String): String = convert(name)

    /**
     * Null gives null.
     */
    fun toColumnName(name: String?): String? = name?.let { convertColumn(it) }

    fun toSchemaName(name: String?): String? = name?.let { convert(it) }

    /** Whether the logical schema name gives the physical one. */
    fun compareSchema(logicalName: String?, physicalName: String?): Boolean =
        DbIdentifierHelper.compareIdentifier(toSchemaName(logicalName), physicalName)

    /** Whether the logical sequence name gives the physical one. */
    fun compareSequence(logicalName: String?, physicalName: String?): Boolean =
        DbIdentifierHelper.compareIdentifier(logicalName?.let { convert(it) }, physicalName)

    fun compareColumn(logicalName: String?, physicalName: String?): Boolean =
        DbIdentifierHelper.compareIdentifier(toColumnName(logicalName), physicalName)

    fun compareLogicalWithPhysicalTableNames(logicalName: String?, physicalName: String?): Boolean =
        DbIdentifierHelper.compareIdentifier(logicalName?.let { toTableName(it) }, physicalName)

    fun compareLogicalWithPhysicalColumnNames(logicalName: String?, physicalName: String?): Boolean = compareColumn(logicalName, physicalName)

    /** Whether two logical table names give the same physical table. */
    fun compareTable(logicalName: String?, otherLogicalName: String?): Boolean =
        DbIdentifierHelper.compareIdentifier(logicalName?.let { toTableName(it) }, otherLogicalName?.let { toTableName(it) })

    /** A column's physical name; as a table's unless a strategy names columns its own way. */
    protected open fun convertColumn(name: String): String = convert(name)

    /** A quoted name is kept as it is. */
    protected open fun convert(name: String): String {
        // Only the first character is checked for a quote.
        if (!camelCaseToUnderscores || name.startsWith("\"") || name.startsWith("`")) return name
        // Dots become underscores before anything else; e.g. a.b gives a_b.
        val result = StringBuilder(name.replace('.', '_'))
        var i = 1
        // Starts at 1 and stops before the last character, so each checked character has
        // neighbours on both sides. The length is reread after every insertion.
        while (i < result.length - 1) {
            // An underscore goes only before a capital between two lower-case letters. orderItem
            // gives order_item, but a capital run or a trailing capital gets none: HTTPServer
            // gives httpserver and orderI gives orderi.
            if (result[i - 1].isLowerCase() && result[i].isUpperCase() && result[i + 1].isLowerCase()) {
                // Moves onto the capital, so the i++ below steps past it.
                result.insert(i++, '_')
            }
            i++
        }
        // Kotlin's lowercase() is locale-independent.
        return result.toString().lowercase()
    }

    companion object {
        /**
         * The strategy the project names its tables and columns with: the one chosen in the settings, else the one of its
         * persistence unit, else the default (camel case to underscores in Spring Boot, names as they are otherwise).
         */
        @JvmStatic
        fun getInstance(project: Project): PhysicalNamingStrategy {
            val state = CustomStrategyConfig.getInstance(project).state
            val strategy = state.physicalNamingStrategy ?: JpaFacetSettingsProvider.getInstance(project)?.getPhysicalNamingStrategy()
                           ?: getDefaultNamingStrategy(project)
            return when (strategy) {
                // The project service is reused and recompiled only when the configured class
                // differs from the one last set. A failed compile therefore is not retried until
                // the setting changes.
                PhysicalNamingStrategyEnum.Custom -> CustomPhysicalNamingStrategy.getInstance(project).also {
                    if (it.strategyFqn != state.customNamingStrategyFqn) it.setStrategyFqn(state.customNamingStrategyFqn)
                }
                PhysicalNamingStrategyEnum.PhysicalNamingStrategyStandardImpl -> PhysicalNamingStrategyStandardImpl.INSTANCE
                // Spring's and Hibernate's camel-case strategies convert alike here.
                PhysicalNamingStrategyEnum.SpringPhysicalNamingStrategy,
                PhysicalNamingStrategyEnum.CamelCaseToUnderscoresNamingStrategy -> PhysicalNamingStrategy(true)
            }
        }

        /** The strategy that applies when none is chosen or declared: Spring Boot's, or Hibernate's standard one. */
        @JvmStatic
        fun getDefaultNamingStrategy(project: Project): PhysicalNamingStrategyEnum =
            if (JpaUtils.isSpringBootProject(project)) PhysicalNamingStrategyEnum.CamelCaseToUnderscoresNamingStrategy
            else PhysicalNamingStrategyEnum.PhysicalNamingStrategyStandardImpl
    }
}
