// Stand-in for the frontend client library's code vision conversions.
package com.jetbrains.rdclient.codeVision

import com.intellij.codeInsight.codeVision.CodeVisionAnchorKind

/** The platform's anchor of the protocol's anchor kind. */
fun com.jetbrains.rd.ide.model.CodeVisionAnchorKind.toIdeaModel(): CodeVisionAnchorKind = CodeVisionAnchorKind.valueOf(name)
