/*
 * Shared helpers for the logs view: timestamp formatting, plus two limits that are read again from
 * the global Kubernetes settings on each access.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Uses the system time zone, with two spaces between the date and the time.
 */
fun prettyFormatInstant(time: Instant): String =
  DateTimeFormatter.ofPattern("yyyy-MM-dd  HH:mm:ss").withZone(ZoneId.systemDefault()).format(time)

/**
 * The setting is in megabytes, so a value of 10 gives 10 * 1024 * 1024 = 10485760 bytes.
 */
internal val MAX_LOGS_SIZE_WHICH_CAN_BE_SHOWN_IN_EDITOR_IN_BYTES
  get() = KubernetesApiGlobalSettings.getInstance().maxPresentableInEditorLogSize * 1024 * 1024

internal val UI_UPDATE_DEBOUNCE
  get() = KubernetesApiGlobalSettings.getInstance().logEditorUpdateDebounce.toDuration(DurationUnit.MILLISECONDS)
