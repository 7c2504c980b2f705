// Stand-in for the host's database plug-in: MultiRef, references to several objects by name (a key's columns).
package com.intellij.database.model;

import com.intellij.util.containers.JBIterable;

public interface MultiRef<T extends DasObject> {
  JBIterable<String> names();
}
