package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.openapi.extensions.ExtensionPointName

/** Tells how one framework's entities map to the database: the table of an entity, the attribute of a column. */
interface OrmMappingProvider : OrmProvider {
    /**
     * Null when the provider cannot name a table; the JPA provider returns null for an entity that
     * is not JPA.
     */
    fun getTableName(ormEntity: OrmEntity): String?

    fun findOrmAttributeForColumn(ormEntity: OrmEntity, columnName: String): OrmEntityAttribute?

    companion object {
        val EP_NAME: ExtensionPointName<OrmMappingProvider> = ExtensionPointName("com.intellij.jpa.ormMappingProvider")
    }
}
