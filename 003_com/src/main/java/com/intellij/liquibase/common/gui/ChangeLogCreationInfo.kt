/*
 * Read-only description of what a changelog should be built from: the source and target databases,
 * the diff type, the persistence unit and the scope.
 */
package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.liquibase.common.config.ChangelogDiffType

interface ChangeLogCreationInfo {

    val sourceDbProperties: DbProperties?

    val sourceDiffType: ChangelogDiffType

    val targetDbProperties: DbProperties?

    val persistenceUnitName: String?

    val diffScope: DiffScope

    /**
     * False unless an implementation overrides it.
     */
    val isInit: Boolean get() = false
}
