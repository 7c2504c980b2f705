/*
 * Background task that runs a callable only while no other such task of the same model is running.
 * The outcome goes to an AsyncPromise. The model's myLastStartedProgress holds the running task's
 * indicator. It is claimed with compareAndSet before the callable runs and released in finally.
 */
package com.intellij.microservices.ui.diagrams.model

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.PerformInBackgroundOption
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.Project
import org.jetbrains.annotations.Nls
import org.jetbrains.concurrency.AsyncPromise

internal class MutexTask(title: @Nls String,
                         private val model: MsDiagramDataModel,
                         private val result: AsyncPromise<Any?>,
                         private val callable: (ProgressIndicator) -> Any?,
                         project: Project, option: PerformInBackgroundOption) : Task.Backgroundable(project, title, true, option) {
  override fun run(indicator: ProgressIndicator) {
    // another task is already running
    if (!model.myLastStartedProgress.compareAndSet(null, indicator)) {
      return
    }
    try {
      result.setResult(callable(indicator))
    }
    catch (ce: ProcessCanceledException) {
      result.setError(ce)
    }
    catch (e: Exception) {
      result.setError(e)
      Logger.getInstance(MsDiagramDataModel::class.java).error(e)
    }
    finally {
      // The slot is cleared only if it still holds this task's indicator, so a slot held by
      // another task stays intact.
      model.myLastStartedProgress.compareAndSet(indicator, null)
    }
  }
}
