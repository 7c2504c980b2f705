// Stand-in for the host platform's project ids: a project's id that crosses the RPC, and the project it names.
@file:JvmName("ProjectIdsKt")

package com.intellij.platform.project

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager

data class ProjectId(val value: String)

fun Project.projectId(): ProjectId = ProjectId(locationHash)

/** The open project of this id, or null. */
fun ProjectId.findProjectOrNull(): Project? = ProjectManager.getInstance().openProjects.firstOrNull { it.projectId() == this }
