// Stand-in for the host platform's ArtifactRootElementImpl: the root of an exploded artifact's layout.
package com.intellij.packaging.impl.elements;

import com.intellij.packaging.elements.ArtifactRootElement;
import com.intellij.packaging.elements.PackagingElement;

public class ArtifactRootElementImpl extends ArtifactRootElement<Object> {
  public static final SimpleElementType<ArtifactRootElementImpl> TYPE = new SimpleElementType<>("root");

  public ArtifactRootElementImpl() { super(TYPE); }

  @Override
  public String getName() { return ""; }

  @Override
  public boolean isEqualTo(PackagingElement<?> element) { return element instanceof ArtifactRootElementImpl; }

  @Override
  public Object getState() { return null; }

  @Override
  public void loadState(Object state) { }
}
