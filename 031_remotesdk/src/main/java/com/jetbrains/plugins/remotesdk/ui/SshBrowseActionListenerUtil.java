/*
 * Opens the remote browse dialog with RemoteBrowseActionListener, supplying a callback that asks
 * the given supplier for SDK data and hands its remote credentials to the dialog's consumer.
 */
package com.jetbrains.plugins.remotesdk.ui;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.intellij.util.Consumer;

import java.util.function.Supplier;

import javax.swing.JTextField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SshBrowseActionListenerUtil {

  private SshBrowseActionListenerUtil() {
  }

  public static void showBrowseDialog(@Nullable Project project,
                                      @NotNull JTextField textField,
                                      @NotNull @NlsContexts.DialogTitle String title,
                                      boolean foldersOnly,
                                      @NotNull Supplier<? extends RemoteSdkAdditionalData> supplier) {
    RemoteBrowseActionListener.showBrowseDialog(textField,
                                                title,
                                                foldersOnly,
                                                (Consumer<RemoteCredentials> consumer) -> {
                                                  RemoteCredentials credentials;
                                                  try {
                                                    credentials = supplier.get().getRemoteCredentials(project, true);
                                                  }
                                                  catch (InterruptedException | ExecutionException ignored) {
                                                    // If fetching credentials is interrupted or fails,
                                                    // the consumer is not called at all.
                                                    return;
                                                  }
                                                  consumer.consume(credentials);
                                                });
  }
}
