// Stand-in for the host platform's DiffRequest: what a diff window shows.
package com.intellij.diff.requests;

public abstract class DiffRequest {
  public abstract String getTitle();
}
