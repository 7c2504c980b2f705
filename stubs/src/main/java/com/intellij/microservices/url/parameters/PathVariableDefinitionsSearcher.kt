// Stand-in for the host's microservices plug-in: PathVariableDefinitionsSearcher, which finds the path variables a
// request handler can read.
package com.intellij.microservices.url.parameters

import com.intellij.psi.PsiElement
import com.intellij.util.Processor

interface PathVariableDefinitionsSearcher {
  /** Gives each definition visible from the context to the processor; false when the processor stopped the search. */
  fun processDefinitions(context: PsiElement, processor: Processor<in PathVariablePsiElement>): Boolean
}
