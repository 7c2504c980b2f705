package com.intellij.reactivestreams.implementations.info

import com.intellij.codeInspection.LocalQuickFix
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement

/**
 * An operator call whose function throws, and that function, which an implementation knows how to rewrite so that the
 * error is signalled instead: [quickFix] does that rewrite.
 */
class ThrowReplacementInfo(val methodCall: UCallExpression, val functionalObject: UElement, val quickFix: LocalQuickFix)
