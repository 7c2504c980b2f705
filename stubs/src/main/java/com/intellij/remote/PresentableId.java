// Stand-in for the host platform's PresentableId: an id and the name shown for it.
package com.intellij.remote;

public final class PresentableId {
  private final String myId;
  private final String myName;

  private PresentableId(String id, String name) {
    myId = id;
    myName = name;
  }

  public static PresentableId createId(String id, String name) { return new PresentableId(id, name); }

  public boolean hasId() { return myId != null; }

  public String getId() { return myId; }

  public String getName() { return myName; }
}
