/*
 * Builds a job node labelled with the job's name, and draws it with the jobs icon. Its children
 * are pod nodes for the pods that getPodsForJob picks from allPods, and they all share one logs
 * manager.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.kubernetes.logs.getPodsForJob
import com.intellij.ui.ColoredTreeCellRenderer
import io.kubernetes.client.openapi.models.V1Job
import io.kubernetes.client.openapi.models.V1Pod

/**
 * The job must have metadata with a name, or construction throws NullPointerException.
 */
class LogJobNodeDescriptor(
    job: V1Job,
    allPods: List<V1Pod>,
    logManager: KubernetesContextLogsManager
) : LogGroupNodeDescriptor(
    job.metadata!!.name!!,
    getPodsForJob(allPods, job).map { pod -> LogPodNodeDescriptor(pod, logManager) },
    logManager
) {

    override fun setTextPresentationForTextRenderer(textRenderer: ColoredTreeCellRenderer) {
        super.setTextPresentationForTextRenderer(textRenderer)
        textRenderer.icon = KubernetesIcons.Jobs
    }

}
