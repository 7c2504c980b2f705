// Stand-in for the host platform's DomChangeAdapter: hears of any change of DOM elements.
package com.intellij.util.xml;

public abstract class DomChangeAdapter implements DomEventListener {
  protected abstract void elementChanged(DomElement element);

  @Override
  public void eventOccured(DomElement element) { elementChanged(element); }
}
