// Stand-in for the host platform's ArtifactEditorContext: what the artifact editor gives to presentations: the project.
package com.intellij.packaging.ui;

import com.intellij.packaging.elements.PackagingElementResolvingContext;

public interface ArtifactEditorContext extends PackagingElementResolvingContext {
}
