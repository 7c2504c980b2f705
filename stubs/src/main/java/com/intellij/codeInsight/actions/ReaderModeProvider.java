// Stand-in for the host platform's ReaderModeProvider: which files the editor's reader mode applies to.
package com.intellij.codeInsight.actions;

public interface ReaderModeProvider {
  enum ReaderMode { LIBRARIES, READ_ONLY, LIBRARIES_AND_READ_ONLY }
}
