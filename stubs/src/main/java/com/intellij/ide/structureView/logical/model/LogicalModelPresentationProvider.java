// Stand-in for the host platform's LogicalModelPresentationProvider.
package com.intellij.ide.structureView.logical.model;

public abstract class LogicalModelPresentationProvider<T> extends com.intellij.ide.presentation.PresentationProvider<T> {
}
