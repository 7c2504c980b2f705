// Stand-in for the host platform's Build and Sync tool window view managers: each keeps the events of every build it
// was told of, by build id (the stand-in host shows no tool windows).
package com.intellij.build

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project

/** The view of the project's builds (the Build tool window). */
@Service(Service.Level.PROJECT)
class BuildViewManager(val project: Project) : AbstractViewManager()

/** The view of the project's syncs with external build systems (the Sync tool window). */
@Service(Service.Level.PROJECT)
class SyncViewManager(val project: Project) : AbstractViewManager()
