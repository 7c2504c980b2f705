// Stand-in for the host platform's RootType.
package com.intellij.ide.scratch;

public class RootType {
  private final String myId;
  private final String myDisplayName;

  public RootType() { this("", null); }

  protected RootType(String id, String displayName) {
    myId = id;
    myDisplayName = displayName;
  }

  public final String getId() { return myId; }

  public final String getDisplayName() { return myDisplayName; }

  /** The registered root type of the class. */
  public static <T extends RootType> T findByClass(Class<T> aClass) {
    for (Object type : standin.host.Extensions.get("com.intellij.scratch.rootType")) {
      if (aClass.isInstance(type)) return aClass.cast(type);
    }
    throw new AssertionError(aClass);
  }
}
