// Stand-in for the host platform's ProjectTaskContext: the context a build runs in, with user data.
package com.intellij.task;

import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;

public class ProjectTaskContext extends UserDataHolderBase {
  public <T> ProjectTaskContext withUserData(Key<T> key, T value) {
    putUserData(key, value);
    return this;
  }
}
