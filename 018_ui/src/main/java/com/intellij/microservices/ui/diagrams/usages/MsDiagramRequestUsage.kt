/*
 * Adapts a diagram request into a usage anchored at the request's source PSI element, and keeps
 * the request so grouping can read its target.
 */
package com.intellij.microservices.ui.diagrams.usages

import com.intellij.microservices.ui.diagrams.model.MsDiagramRequest
import com.intellij.usageView.UsageInfo
import com.intellij.usages.UsageInfo2UsageAdapter

internal class MsDiagramRequestUsage private constructor(usageInfo: UsageInfo, val request: MsDiagramRequest) :
  UsageInfo2UsageAdapter(usageInfo) {
  companion object {
    fun create(request: MsDiagramRequest): MsDiagramRequestUsage? {
      // A request that resolves to no source element yields null instead of a usage.
      val anchor = request.resolveToSourcePsiElement() ?: return null
      return MsDiagramRequestUsage(UsageInfo(anchor), request)
    }
  }
}
