// Stand-in for the host platform's RemoteSdkEditorForm: the SDK editor that hosts credential forms.
package com.intellij.remote.ui;

import com.intellij.openapi.Disposable;
import com.intellij.remote.CredentialsType;
import com.intellij.ui.StatusPanel;

public interface RemoteSdkEditorForm {
  Disposable getDisposable();

  BundleAccessor getBundleAccessor();

  SdkScopeController getSdkScopeController();

  boolean isSdkInConsistentState(CredentialsType<?> connectionType);

  StatusPanel getStatusPanel();

  Runnable getValidator();
}
