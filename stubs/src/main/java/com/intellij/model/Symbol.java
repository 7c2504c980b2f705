// Stand-in for the host platform's Symbol: what a reference resolves to, beyond PSI.
package com.intellij.model;

public interface Symbol {
  Pointer<? extends Symbol> createPointer();
}
