/*
 * Gives the statistics balloon tracker every host notification display id, taken from the enum's
 * values in declaration order.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder

internal class CwmHostBalloonIdsHolder : BalloonIdsHolder {
  override fun getBalloonIds(): List<String> = CWMHostNotifications.DisplayId.values().map { it.value }
}
