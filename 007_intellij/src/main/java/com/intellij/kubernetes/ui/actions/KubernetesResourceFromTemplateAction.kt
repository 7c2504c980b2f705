/*
 * Builds the dialog for creating a new Kubernetes resource file from a template. `buildDialog`
 * sets a localized title and registers a fixed list of resource kinds. Each kind pairs a localized
 * label and an icon with the template name that the base `CreateFileFromTemplateAction` uses to
 * create the file once the user picks that kind. `getActionName` supplies the localized name of
 * the creation action, built from the file name the user entered. Implementing `DumbAware` lets
 * the action run while the IDE is indexing.
 */
package com.intellij.kubernetes.ui.actions

import com.intellij.icons.AllIcons
import com.intellij.ide.actions.CreateFileFromTemplateAction
import com.intellij.ide.actions.CreateFileFromTemplateDialog
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory

/**
 * A template-based creation action whose only customizations are the list of kinds in the dialog
 * and the action name.
 */
class KubernetesResourceFromTemplateAction : CreateFileFromTemplateAction(), DumbAware {
  /**
   * Kinds appear in the dialog in the order they are added here. The third argument of each
   * `addKind` must equal the name of a registered file template, or choosing that kind has no
   * template to create the file from.
   */
  override fun buildDialog(project: Project, directory: PsiDirectory, builder: CreateFileFromTemplateDialog.Builder) {
    builder.setTitle(KubernetesBundle.message("create.resource.popup.title"))

    builder.addKind(
      KubernetesBundle.message("create.resource.pod.title"),
      KubernetesIcons.Pod,
      "Kubernetes Pod"
    )

    builder.addKind(
      KubernetesBundle.message("create.resource.deployment.title"),
      KubernetesIcons.Deployment,
      "Kubernetes Deployment"
    )

    builder.addKind(
      KubernetesBundle.message("create.resource.configmap.title"),
      KubernetesIcons.ConfigMap,
      "Kubernetes ConfigMap"
    )

    // Service is shown with a generic platform icon from `AllIcons` instead of a Kubernetes icon.
    builder.addKind(
      KubernetesBundle.message("create.resource.service.title"),
      AllIcons.Graph.Layout,
      "Kubernetes Service"
    )

    builder.addKind(
      KubernetesBundle.message("create.resource.ingress.title"),
      KubernetesIcons.Ingress,
      "Kubernetes Ingress"
    )

    builder.addKind(
      KubernetesBundle.message("create.resource.cronjob.title"),
      KubernetesIcons.CronJobs,
      "Kubernetes CronJob"
    )

    // Secret is shown with the platform's read-only icon.
    builder.addKind(
      KubernetesBundle.message("create.resource.secret.title"),
      AllIcons.Ide.Readonly,
      "Kubernetes Secret"
    )

    builder.addKind(
      KubernetesBundle.message("create.resource.namespace.title"),
      KubernetesIcons.Namespace,
      "Kubernetes Namespace"
    )

    builder.addKind(
      KubernetesBundle.message("create.resource.job.title"),
      KubernetesIcons.Jobs,
      "Kubernetes Job"
    )

    builder.addKind(
      KubernetesBundle.message("create.resource.role.title"),
      KubernetesIcons.Role,
      "Kubernetes Role"
    )

    builder.addKind(
      KubernetesBundle.message("create.resource.rolebinding.title"),
      KubernetesIcons.RoleBinding,
      "Kubernetes RoleBinding"
    )

    builder.addKind(
      KubernetesBundle.message("create.resource.clusterrole.title"),
      KubernetesIcons.ClusterRole,
      "Kubernetes ClusterRole"
    )

    builder.addKind(
      KubernetesBundle.message("create.resource.clusterrolebinding.title"),
      KubernetesIcons.ClusterRoleBinding,
      "Kubernetes ClusterRoleBinding"
    )

    builder.addKind(
      KubernetesBundle.message("create.resource.certificatesigningrequest.title"),
      KubernetesIcons.Pods,
      "Kubernetes CertificateSigningRequest"
    )

      builder.addKind(
      KubernetesBundle.message("create.resource.daemonset.title"),
      KubernetesIcons.DaemonSet,
      "Kubernetes DaemonSet"
      )
  }

  /**
   * Both `directory` and `templateName` are ignored; only `newName` goes into the message, so
   * every resource kind gets the same action name pattern.
   */
  override fun getActionName(directory: PsiDirectory?, newName: String, templateName: String?): String {
    return KubernetesBundle.message("action.Kubernetes.CreateResource.name", newName)
  }
}
