// Stand-in for the host platform's code vision anchors: where code vision entries show.
package com.intellij.codeInsight.codeVision

enum class CodeVisionAnchorKind { Top, Right, NearScroll, Default }
