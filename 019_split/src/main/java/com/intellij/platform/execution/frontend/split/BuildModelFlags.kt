package com.intellij.platform.execution.frontend.split

/**
 * The obfuscator's guard flag of the build-model listener and the run-action suppressor: defined nowhere and set by
 * nothing, so it is always null.
 */
internal fun isBuildModelEnabled(): Boolean? = null
