/*
 * Builds ERROR notifications in the "Kubernetes.General" group with a shared title. The
 * model-loading variant adds a subtitle and an action for configuring an external schema.
 */
package com.intellij.kubernetes.ui

import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.notification.Notification
import com.intellij.notification.NotificationGroup
import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.ActionManager
import org.jetbrains.annotations.Nls

/**
 * The group is looked up by its registered id on every access, not cached.
 */
val kubernetesNotificationGroup: NotificationGroup
    get() = NotificationGroupManager.getInstance().getNotificationGroup("Kubernetes.General")

/**
 * Built on createKubernetesNotification, so it keeps the shared title and ERROR type.
 */
internal fun createModelLoadingErrorNotification(
    @Nls(capitalization = Nls.Capitalization.Sentence) errorMessage: String
) : Notification =
    createKubernetesNotification(errorMessage)
        .setSubtitle(KubernetesBundle.message("KubernetesNotification.model.loading.subtitle"))
        .addAction(ActionManager.getInstance().getAction("Kubernetes.ConfigureExternalSchema"))

internal fun createKubernetesNotification(
    @Nls(capitalization = Nls.Capitalization.Sentence) errorMessage: String
) : Notification =
    kubernetesNotificationGroup.createNotification(KubernetesBundle.message("KubernetesNotification.title"), errorMessage, NotificationType.ERROR)
