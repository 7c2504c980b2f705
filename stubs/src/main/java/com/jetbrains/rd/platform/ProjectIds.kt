// Stand-in for the rd platform's project ids: a project's id in the protocol, made from its location.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId

fun getRdProjectId(project: Project): RdProjectId = RdProjectId(project.locationHash)
