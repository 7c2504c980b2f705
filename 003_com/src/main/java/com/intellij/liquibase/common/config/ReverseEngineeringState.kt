/*
 * Persisted reverse-engineering settings: a mutable list of database infos, serialized as
 * "database-infos" elements.
 */
package com.intellij.liquibase.common.config

import com.intellij.jpa.jpb.model.core.pg.PgKeepClassMembers
import com.intellij.util.xmlb.annotations.XCollection

class ReverseEngineeringState : PgKeepClassMembers {

    @XCollection(propertyElementName = "database-infos")
    var databaseInfos: MutableList<ReDatabaseInfo> = mutableListOf()

}
