// Stand-in for the host's database plug-in: BasicSourceAware, an object with source text (a view's definition).
package com.intellij.database.model.basic;

public interface BasicSourceAware {
  CharSequence getSourceText();
}
