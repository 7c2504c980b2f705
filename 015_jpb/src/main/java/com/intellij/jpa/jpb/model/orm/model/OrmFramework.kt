/*
 * Describes an ORM framework by its name, its supported languages and database types, the mapping
 * features it supports, and the labels the UI uses for its concepts.
 */
package com.intellij.jpa.jpb.model.orm.model

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import javax.swing.Icon
import org.jetbrains.annotations.Nls

abstract class OrmFramework(
    val name: String,
    val supportedLanguages: Set<String>,
    val supportedDbTypes: Set<DbType>,
    val mappingFeatures: MappingFeatures,
    val icon: Icon? = null,
    val naming: Naming = Naming()
) {

    /**
     * views and compositeId default to false, so a framework enables them only by passing them
     * explicitly.
     */
    data class MappingFeatures(
        val schema: Boolean,
        val indexesAndConstraints: Boolean,
        val defaultValues: Boolean,
        val views: Boolean = false,
        val compositeId: Boolean = false,
    )

    /**
     * Defaults are English labels, and only table is not marked for title capitalization.
     */
    data class Naming(
        @Nls(capitalization = Nls.Capitalization.Title)
        val entities: String = "Entities",
        @Nls(capitalization = Nls.Capitalization.Title)
        val attributes: String = "Entity Attributes",

        @Nls(capitalization = Nls.Capitalization.NotSpecified)
        val table: String = "table",

        @Nls(capitalization = Nls.Capitalization.Title)
        val tables: String = "Tables"
    )

}
