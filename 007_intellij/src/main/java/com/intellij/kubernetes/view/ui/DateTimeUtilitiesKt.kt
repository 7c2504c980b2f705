/*
 * Turns the time between an OffsetDateTime and now into short, localized "age" text, and formats
 * times as ISO strings with their offset. formatAge builds a MomentJSLikeDuration. It then tests
 * the thresholds from seconds up to years in order, and the first one that matches picks the
 * message.
 */
@file:JvmName("DateTimeUtilitiesKt")

package com.intellij.kubernetes.view.ui

import com.intellij.kubernetes.i18n.KubernetesBundle
import org.jetbrains.annotations.Nls
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

fun OffsetDateTime.formatAge(now: OffsetDateTime = OffsetDateTime.now()): @Nls String {
  val ago = MomentJSLikeDuration(this@formatAge, now)
  // A negative gap, meaning a time later than now, shows as a dash.
  if (ago.negative) return "-"//NON-NLS
  if (ago.seconds < 45) return KubernetesBundle.message("DateTimeUtilities.formatAge.fewSeconds")
  // Checks run in order: with seconds 50 and minutes 0, this line returns the single-minute text.
  // With minutes 30, the next line returns the plural message filled with 30.
  if (ago.minutes <= 1) return KubernetesBundle.message("DateTimeUtilities.formatAge.minute")
  if (ago.minutes < 45) return KubernetesBundle.message("DateTimeUtilities.formatAge.minutes", ago.minutes)
  if (ago.hours <= 1) return KubernetesBundle.message("DateTimeUtilities.formatAge.hour")
  if (ago.hours < 22) return KubernetesBundle.message("DateTimeUtilities.formatAge.hours", ago.hours)
  if (ago.days <= 1) return KubernetesBundle.message("DateTimeUtilities.formatAge.day")
  if (ago.days < 26) return KubernetesBundle.message("DateTimeUtilities.formatAge.days", ago.days)
  if (ago.months <= 1) return KubernetesBundle.message("DateTimeUtilities.formatAge.month")
  if (ago.months < 11) return KubernetesBundle.message("DateTimeUtilities.formatAge.months", ago.months)
  if (ago.years <= 1) return KubernetesBundle.message("DateTimeUtilities.formatAge.year")
  // Only gaps past the year threshold reach this line, and it shows the count of years.
  return KubernetesBundle.message("DateTimeUtilities.formatAge.years", ago.years)
}

/**
 * The output keeps the value's own offset instead of converting it to another zone.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun OffsetDateTime.formatISO(): String = format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
