package com.intellij.jpa.jpb.model.model.audit

/** The Envers naming and tracking settings in force; the defaults are those of Hibernate Envers. */
data class EnversProperties(
    val auditTablePrefix: String = "",
    val auditTableSuffix: String = "_AUD",
    val revisionFieldName: String = "REV",
    val revisionTypeFieldName: String = "REVTYPE",
    val defaultSchema: String? = null,
    val defaultCatalog: String? = null,
    val isAuditVersion: Boolean = true,
    val trackEntitiesChanged: Boolean = false,
    val globalWithModifiedFlag: Boolean = false,
    val modifiedFlagSuffix: String = "_MOD",
)
