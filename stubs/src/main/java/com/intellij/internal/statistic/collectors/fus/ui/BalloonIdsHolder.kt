// Stand-in for the host platform's BalloonIdsHolder: the display ids of a plug-in's notifications, for the statistics.
package com.intellij.internal.statistic.collectors.fus.ui

interface BalloonIdsHolder {
  fun getBalloonIds(): List<String>
}
