// Stand-in for the host platform's LookupElement: one completion variant.
package com.intellij.codeInsight.lookup;

public abstract class LookupElement {
  /**
   * Abstract in the platform; this stub gives a default.
   */
  public String getLookupString() { return ""; }

  /** Fills in how the variant is shown. */
  public void renderElement(LookupElementPresentation presentation) { presentation.setItemText(getLookupString()); }

  /** The object that the variant stands for. */
  public Object getObject() { return this; }

  private final java.util.Map<com.intellij.openapi.util.Key<?>, Object> copyableUserData = new java.util.concurrent.ConcurrentHashMap<>();

  /** Data that copies of this element share. */
  @SuppressWarnings("unchecked")
  public <T> T getCopyableUserData(com.intellij.openapi.util.Key<T> key) { return (T)copyableUserData.get(key); }

  public <T> void putCopyableUserData(com.intellij.openapi.util.Key<T> key, T value) {
    if (value == null) copyableUserData.remove(key); else copyableUserData.put(key, value);
  }

  /** All strings that the variant matches; the lookup string first. */
  public java.util.Set<String> getAllLookupStrings() { return java.util.Set.of(getLookupString()); }

  /** Inserts what the variant needs beyond its lookup string. */
  public void handleInsert(com.intellij.codeInsight.completion.InsertionContext context) { }
}
