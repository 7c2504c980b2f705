package com.intellij.liquibase.common.gui;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.liquibase.common.config.ChangelogDiffType;

public interface ChangeLogCreationInfo {

    DbProperties getSourceDbProperties();

    ChangelogDiffType getSourceDiffType();

    DbProperties getTargetDbProperties();

    String getPersistenceUnitName();

    DiffScope getDiffScope();

    /**
     * Defaults to false; implementations override it to mark an initial changelog.
     */
    default boolean isInit() { return false; }
}
