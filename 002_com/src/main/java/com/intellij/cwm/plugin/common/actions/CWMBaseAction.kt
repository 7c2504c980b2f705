package com.intellij.cwm.plugin.common.actions

/** Marks the actions of collaborative editing, whatever class they extend. */
interface CWMBaseAction
