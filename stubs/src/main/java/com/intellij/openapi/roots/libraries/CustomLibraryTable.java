// Stand-in for the host platform's CustomLibraryTable: a library table that a plug-in stores itself.
package com.intellij.openapi.roots.libraries;

import com.intellij.openapi.util.InvalidDataException;
import org.jdom.Element;

public interface CustomLibraryTable extends LibraryTable {
  void readExternal(Element element) throws InvalidDataException;

  void writeExternal(Element element);
}
