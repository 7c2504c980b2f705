package com.intellij.jpa.jpb.model.orm.jpa

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.orm.model.OrmFramework

/**
 * Shared descriptor for JPA; every AbstractJpaOrmEntityAttribute reports this object as its
 * framework.
 */
object JpaOrmFramework : OrmFramework(
    id = "JPA",
    supportedLanguages = setOf("JAVA", "kotlin"),
    supportedDbTypes = DbType.RELATIONAL_DB_TYPES,
    supportedFeatures = MappingFeatures(
        fkInColumnMapping = true,
        fkInTableMapping = true,
        columnMappingSeparateDeclaration = true,
        columnMappingInnerDeclaration = true,
        columnMappingApi = true
    ),
    canSetManyParent = null,
    Naming(
        entitiesNodeTitle = JpaModelBundle.message("jpa.entities"),
        entityAttributesNodeTitle = JpaModelBundle.message("jpa.entity.attributes"),
        table = JpaModelBundle.message("table"),
        tables = JpaModelBundle.message("tables")
    )
)
