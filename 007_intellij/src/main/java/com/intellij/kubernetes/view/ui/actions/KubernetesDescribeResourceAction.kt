/*
 * Action that shows any Kubernetes resource as a read-only plain-text describe view, built on the
 * virtual-file base action. getContext marks the context as a describe view.
 * getOrCreateVirtualFile places a file named after the resource in the root directory and attaches
 * that context. saveText lifts read-only only while the base class writes, and finally restores it
 * even if the write throws.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.vfs.ResourceContext
import com.intellij.kubernetes.view.vfs.getRootDirectory
import com.intellij.kubernetes.view.vfs.resourceContext
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.fileTypes.PlainTextFileType
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.concurrency.annotations.RequiresWriteLock
import io.kubernetes.client.common.KubernetesListObject
import io.kubernetes.client.common.KubernetesObject
import kotlin.reflect.KClass

/**
 * Passing KubernetesObject::class as KClass<T> is an unchecked cast, hence the suppression; the
 * base action is therefore given the broadest resource class.
 */
@Suppress("UNCHECKED_CAST")
class KubernetesDescribeResourceAction<T : KubernetesObject> : KubernetesResourceVirtualFileBasedActionBase<T>(KubernetesObject::class as KClass<T>) {

  override fun getContext(resource: T, mapper: KubernetesResourceMapper<T, *>): ResourceContext<T, out KubernetesListObject> {
    // The true flag marks this context as a describe view.
    return ResourceContext(resource, mapper, true)
  }

  override fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent) {
    val project = event.project!!
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(project, "describe-resources")
    super.actionPerformed(apiModel, event)
  }

  /**
   * Must be called under the write lock, as annotated.
   */
  @RequiresWriteLock
  override fun getOrCreateVirtualFile(project: Project, context: ResourceContext<T, *>): VirtualFile {
    val directory = context.getRootDirectory(project)
    return directory.touch(context.resourceName, PlainTextFileType.INSTANCE).apply {
      // Keeps the describe text read-only, so saveText has to lift this flag around its own
      // writes.
      isWritable = false
      resourceContext = context as ResourceContext<KubernetesObject, *>
    }
  }

  override fun saveText(file: VirtualFile, text: String) {
    try {
      file.isWritable = true
      super.saveText(file, text)
    } finally {
      file.isWritable = false
    }
  }
}
