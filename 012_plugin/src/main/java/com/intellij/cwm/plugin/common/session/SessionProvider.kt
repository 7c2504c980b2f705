package com.intellij.cwm.plugin.common.session

/** What gives the current session of a project: the host's project state. */
typealias SessionProvider = com.intellij.cwm.plugin.session.ProjectState
