/*
 * Adjusts Liquibase generation for JPA entities: enums stored as strings get a column length, and
 * constraint names are recased by the project's index-case setting.
 */
package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.project.Project

class JpaLiquibaseGenerator(project: Project, dbType: DbType, context: LiquibaseGenerationContext) :
    AbstractLiquibaseGenerator(project, dbType, context) {

    override fun getEnumAttributeLength(attribute: EntityAttribute): Int? =
        if (attribute.enumType == EntityAttribute.EnumType.STRING) {
            // For example, a STRING enum with no processed length gets 255; other enum types yield
            // null.
            attribute.processedLength ?: 255
        } else null

    override fun generateConstraintName(prefix: String?, tableName: String, suffix: String?, columnNames: MutableCollection<String>?): String {
        val case = JpaPluginProjectConfig.getState(project).indexCase
        // The base name is built first and then converted whole, so prefix, table and column parts
        // all take the configured case.
        return case.converter.apply(super.generateConstraintName(prefix, tableName, suffix, columnNames))
    }
}
