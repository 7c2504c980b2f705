// Stand-in for the host platform's TargetPlatform.
package com.intellij.execution.target

import com.intellij.execution.Platform

data class TargetPlatform(val platform: Platform = Platform.UNIX)
