// Stand-in for the host platform's CommonModelManager: maps a model element to the DOM element behind it.
package com.intellij.jam.model.common;

import com.intellij.util.xml.DomElement;

public class CommonModelManager {
  private static final CommonModelManager INSTANCE = new CommonModelManager();

  public static CommonModelManager getInstance() { return INSTANCE; }

  /** A model element that is itself a DOM element is its own DOM element; merged model elements are not rebuilt here. */
  @SuppressWarnings("unchecked")
  public <T extends DomElement> T getDomElement(Object element) {
    return element instanceof DomElement ? (T)element : null;
  }
}
