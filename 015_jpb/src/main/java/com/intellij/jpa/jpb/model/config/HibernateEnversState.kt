package com.intellij.jpa.jpb.model.config

/**
 * The Envers settings a project gives: a null value keeps Envers' default. With useSpringProperties
 * set, they are read from the Spring properties instead.
 */
class HibernateEnversState {
    /**
     * False by default: the values below apply.
     */
    var useSpringProperties: Boolean = false
    var auditTablePrefix: String? = null
    var auditTableSuffix: String? = null
    var revisionFieldName: String? = null
    var revisionTypeFieldName: String? = null
    var defaultSchema: String? = null
    /**
     * Boolean objects, so a flag left unset (null) is told apart from false.
     */
    var isAuditVersion: Boolean? = null
    var trackEntitiesChanged: Boolean? = null
    var globalWithModifiedFlag: Boolean? = null
    var modifiedFlagSuffix: String? = null
}
