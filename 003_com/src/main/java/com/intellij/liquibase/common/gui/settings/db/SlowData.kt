package com.intellij.liquibase.common.gui.settings.db

/** What the versioning page looks up in the background: whether the project uses Hibernate 6, and the naming strategy classes it has. */
internal data class SlowData(val isHibernateProject: Boolean, val namingStrategies: List<String>)
