/*
 * Describes Exposed as a Kotlin-only framework for relational databases, with schema, index and
 * constraint, and default-value mapping switched off.
 */
package com.intellij.re.exposed.orm.model

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.orm.model.OrmFramework

object ExposedOrmFramework : OrmFramework(
    name = "Exposed",
    supportedLanguages = setOf("kotlin"),
    supportedDbTypes = DbType.RELATIONAL_DB_TYPES,
    mappingFeatures = OrmFramework.MappingFeatures(
        schema = false,
        indexesAndConstraints = false,
        defaultValues = false,
    )
)
