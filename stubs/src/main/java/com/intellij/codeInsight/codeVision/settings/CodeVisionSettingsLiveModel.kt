// Stand-in for the host platform's live code vision settings of a project.
package com.intellij.codeInsight.codeVision.settings

import com.intellij.codeInsight.codeVision.CodeVisionAnchorKind
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import java.util.concurrent.ConcurrentHashMap

class CodeVisionSettingsLiveModel(val lifetime: Lifetime) {
  val isEnabled: IProperty<Boolean> = Property(true)
  val defaultPosition: IProperty<CodeVisionAnchorKind> = Property(CodeVisionAnchorKind.Top)
  val visibleMetricsAboveDeclarationCount: IProperty<Int> = Property(5)
  val visibleMetricsNextToDeclarationCount: IProperty<Int> = Property(5)
  val disabledCodeVisionProviderIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
  val codeVisionGroupToPosition: MutableMap<String, CodeVisionAnchorKind> = ConcurrentHashMap()
}
