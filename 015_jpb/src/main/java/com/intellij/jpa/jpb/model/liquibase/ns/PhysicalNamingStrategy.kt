package com.intellij.jpa.jpb.model.liquibase.ns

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

    fun toColumnName(name: String?): String? = name?.let { convert(it) }

    fun compareColumn(logicalName: String?, physicalName: String?): Boolean =
        DbIdentifierHelper.compareIdentifier(toColumnName(logicalName), physicalName)

    fun compareLogicalWithPhysicalTableNames(logicalName: String?, physicalName: String?): Boolean =
        DbIdentifierHelper.compareIdentifier(logicalName?.let { toTableName(it) }, physicalName)

    fun compareLogicalWithPhysicalColumnNames(logicalName: String?, physicalName: String?): Boolean = compareColumn(logicalName, physicalName)

    /** Whether two logical table names give the same physical table. */
    fun compareTable(logicalName: String?, otherLogicalName: String?): Boolean =
        DbIdentifierHelper.compareIdentifier(logicalName?.let { toTableName(it) }, otherLogicalName?.let { toTableName(it) })

    /** A quoted name is kept as it is. */
    private fun convert(name: String): String {
        if (!camelCaseToUnderscores || name.startsWith("\"") || name.startsWith("`")) return name
        val result = StringBuilder(name.replace('.', '_'))
        var i = 1
        while (i < result.length - 1) {
            if (result[i - 1].isLowerCase() && result[i].isUpperCase() && result[i + 1].isLowerCase()) {
                result.insert(i++, '_')
            }
            i++
        }
        return result.toString().lowercase()
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): PhysicalNamingStrategy = PhysicalNamingStrategy(JpaUtils.isSpringBootProject(project))
    }
}
