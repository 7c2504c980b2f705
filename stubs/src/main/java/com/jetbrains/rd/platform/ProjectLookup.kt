// Stand-in for the rd platform's project lookup: the open project of a protocol project id.
@file:JvmName("ProjectLookupKt")

package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.RdProjectId

fun RdProjectId.toProject(): Project? = ProjectManager.getInstance().openProjects.firstOrNull { getRdProjectId(it) == this }
