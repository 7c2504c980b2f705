/*
 * Attaches a resource context to a virtual file as user data. It also finds or creates the
 * directory where a context's file belongs.
 */
@file:JvmName("ResourceContextKt")

package com.intellij.kubernetes.view.vfs

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import io.kubernetes.client.common.KubernetesObject

private val ResourceContextKey = Key.create<ResourceContext<KubernetesObject, *>>("Kubernetes.ResourceContext")

fun ResourceContext<*, *>.getRootDirectory(project: Project): KubernetesVirtualDirectory {
  val rootDirectory = KubernetesVfsRoot.getInstance(project).rootDirectory
  // A null rootDirectoryName is skipped. With names a and b the result is root/a/b; with null and
  // b it is root/b.
  return rootDirectory.mkdirs(rootDirectoryName, directoryName)
}

/**
 * Setting the value to null removes the context from the file.
 */
var VirtualFile.resourceContext: ResourceContext<KubernetesObject, *>?
  get() {
    return getUserData(ResourceContextKey)
  }
  set(value) {
    putUserData(ResourceContextKey, value)
  }
