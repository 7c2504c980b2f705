/*
 * Declares a nullable client id that is kept in each virtual file's user data.
 */
@file:JvmName("BackendActiveChangeListTrackerKt")

package com.intellij.platform.vcs.backend.split

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.platform.util.userData

internal var VirtualFile.vcsClientId: ClientId? by userData()
