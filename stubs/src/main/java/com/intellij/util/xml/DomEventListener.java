// Stand-in for the host platform's DomEventListener: hears of DOM events.
package com.intellij.util.xml;

import java.util.EventListener;

public interface DomEventListener extends EventListener {
  void eventOccured(DomElement element);
}
