// Stand-in for the host platform's DomManager: the DOM model of XML files; the stand-in host keeps only the listeners of DOM changes.
package com.intellij.util.xml;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Key;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DomManager {
  private static final Key<DomManager> KEY = Key.create("DomManager");
  private final List<DomEventListener> listeners = new CopyOnWriteArrayList<>();

  public static synchronized DomManager getDomManager(Project project) {
    DomManager manager = project.getUserData(KEY);
    if (manager == null) project.putUserData(KEY, manager = new DomManager());
    return manager;
  }

  public void addDomEventListener(DomEventListener listener, Disposable parentDisposable) {
    listeners.add(listener);
    Disposer.register(parentDisposable, () -> listeners.remove(listener));
  }

  /** The DOM of the file; the stand-in host builds no DOM over XML files. */
  public <T extends DomElement> DomFileElement<T> getFileElement(com.intellij.psi.xml.XmlFile file, Class<T> aClass) { return null; }

  /** Tells the listeners that the element changed. */
  public void fireEvent(DomElement element) {
    for (DomEventListener listener : listeners) listener.eventOccured(element);
  }

  /** The DOM element of the tag; the stand-in host builds no DOM, so null. */
  public DomElement getDomElement(com.intellij.psi.xml.XmlTag tag) { return null; }

  /** The DOM description the file matches; the stand-in host registers none, so null. */
  public DomFileDescription<?> getDomFileDescription(com.intellij.psi.xml.XmlFile file) { return null; }
}
