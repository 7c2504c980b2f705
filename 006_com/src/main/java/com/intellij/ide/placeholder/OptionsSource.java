package com.intellij.ide.placeholder;

/** A remote model's source kind; the models hand out enum constants of it (see ProxyMode) and switch on their ordinal. */
public interface OptionsSource {
  int ordinal();
}
