// Stand-in for the host platform's InlayPresentation: what an inlay hint shows.
package com.intellij.codeInsight.hints.presentation;

public interface InlayPresentation {
}
