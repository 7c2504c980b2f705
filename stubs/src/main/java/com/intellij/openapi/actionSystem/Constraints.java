// Stand-in for the host platform's Constraints: where in a group a child action goes.
package com.intellij.openapi.actionSystem;

public class Constraints {
  public final Anchor myAnchor;
  public final String myRelativeToActionId;

  public Constraints(Anchor anchor, String relativeToActionId) {
    myAnchor = anchor;
    myRelativeToActionId = relativeToActionId;
  }
}
