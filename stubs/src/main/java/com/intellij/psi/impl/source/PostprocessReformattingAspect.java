// Stand-in for the host platform's PostprocessReformattingAspect.
package com.intellij.psi.impl.source;

public class PostprocessReformattingAspect {
}
