// Stand-in for the rd platform's project id as an extension.
@file:JvmName("ProjectIdExtensionsKt")

package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId

fun Project.getRdProjectId(): RdProjectId = getRdProjectId(this)
