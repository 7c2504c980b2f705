/*
 * Describes JPA as an ORM framework: its display name, the languages and relational database types
 * it supports, the mapping features it offers, and the localized labels for entities, attributes
 * and tables.
 */
package com.intellij.jpa.jpb.model.orm.jpa

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.orm.model.OrmFramework

object JpaOrmFramework : OrmFramework(
    name = "JPA",
    supportedLanguages = setOf("JAVA", "kotlin"),
    supportedDbTypes = DbType.RELATIONAL_DB_TYPES,
    mappingFeatures = MappingFeatures(
        schema = true,
        indexesAndConstraints = true,
        defaultValues = true,
        compositeId = true
    ),
    naming = Naming(
        entities = JpaModelBundle.message("jpa.entities"),
        attributes = JpaModelBundle.message("jpa.entity.attributes"),
        table = JpaModelBundle.message("table"),
        tables = JpaModelBundle.message("tables")
    )
)
