/*
 * Shows a read-only path-mappings summary in a text field with a browse button, trimming it with
 * an ellipsis to the field's pixel width. Both updatePresentation and field resizes queue one
 * shared recalculation on a 300 ms ZipperUpdater that runs on the Swing thread, so bursts of
 * updates collapse into a single redraw. The button opens editPathMappings from the base class. An
 * application message-bus subscription, ended with the given disposable, re-runs updateServerId
 * whenever mappings for the shown server change.
 */
package com.jetbrains.plugins.remotesdk.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.openapi.util.ZipperUpdater;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.RemoteMappingsListener;
import com.intellij.util.Alarm;
import com.intellij.util.Consumer;
import com.intellij.util.messages.MessageBusConnection;
import com.intellij.util.ui.SwingHelper;
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle;

import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingConstants;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteMappingsField extends RemoteMappingsHolder {
  @NotNull
  private final TextFieldWithBrowseButton myField;
  @NotNull
  @Nls
  private String myText = "";
  private final ZipperUpdater myUpdater;
  private final Runnable myTextUpdater;
  /**
   * The value -1 is never a real width, so the next recalculation cannot be skipped as unchanged.
   */
  private int myPreviousWidth = -1;

  public RemoteMappingsField(@NotNull Project project,
                             String interpreterKindPrefix,
                             @NotNull Consumer<String> errorConsumer,
                             @NotNull Disposable disposable) {
    super(project, interpreterKindPrefix, errorConsumer);
    myTextUpdater = () -> {
      recalculateVisibleText();
    };
    myUpdater = new ZipperUpdater(300, Alarm.ThreadToUse.SWING_THREAD, disposable);
    myField = createField();
    // Connecting with the disposable ends the subscription when that disposable is disposed.
    final MessageBusConnection connection = ApplicationManager.getApplication().getMessageBus().connect(disposable);
    connection.subscribe(RemoteMappingsListener.REMOTE_MAPPINGS_CHANGED, new RemoteMappingsListener() {
      @Override
      public void mappingsChanged(@NotNull String prefix, @NotNull String serverId) {
        // Only events for this server and interpreter kind refresh the field, including the event
        // published by this field's own editPathMappings.
        if (serverId.equals(myServerId) && prefix.equals(myInterpreterKindPrefix)) {
          if (mySdkAdditionalData != null) {
            updateServerId(myServerId, mySdkAdditionalData);
          }
        }
      }

      @Override
      public void mappingsChanged() {
        // The no-argument variant refreshes whenever a server and SDK data are currently shown.
        if (myServerId != null && mySdkAdditionalData != null) {
          updateServerId(myServerId, mySdkAdditionalData);
        }
      }
    });
  }

  public TextFieldWithBrowseButton getField() {
    return myField;
  }

  public void clearAndHide() {
    // clearAndShowDisabled makes the field visible, so it is hidden only afterwards.
    clearAndShowDisabled(null, null);
    myField.setVisible(false);
  }

  @Override
  protected void setToolTipText(@Nls String toolTipText) {
    myField.getChildComponent().setToolTipText(toolTipText);
  }

  @Override
  protected void setVisible(boolean visible) {
    myField.setVisible(visible);
  }

  @Override
  protected void setEnabled(boolean enabled) {
    myField.setEnabled(enabled);
  }

  @Override
  protected void updatePresentation(@Nullable @Nls String text) {
    // A null text shows the placeholder. The empty string passed by clearAndShowDisabled is kept
    // as it is.
    myText = StringUtil.notNullize(text, RemoteSdkBundle.message("remote.mappings.field.placeholder"));
    // This forces recalculateVisibleText to redraw even if the width has not changed since the
    // last text.
    myPreviousWidth = -1;
    myUpdater.queue(myTextUpdater, false, true);
  }

  private void recalculateVisibleText() {
    final int width = myField.getChildComponent().getWidth();
    // This skips repeated resize events. For example, two events at width 200 redraw only once,
    // unless updatePresentation has reset the cached width in between.
    if (myPreviousWidth == width) return;
    myPreviousWidth = width;
    if (width == 0) {
      // not laid out yet: show the full text
      myField.setText(myText);
      return;
    }
    final FontMetrics metrics = myField.getFontMetrics(myField.getFont());
    // The text is trimmed to fit the child text field's current pixel width, measured with the
    // field's font.
    final String truncated = SwingHelper.truncateStringWithEllipsis(myText, width, metrics);
    myField.setText(truncated);
  }

  private TextFieldWithBrowseButton createField() {
    final TextFieldWithBrowseButton field = new TextFieldWithBrowseButton();
    // The text cannot be typed in. It changes only through the mappings dialog opened by the
    // button.
    field.setEditable(false);
    field.getButton().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        editPathMappings();
      }
    });
    field.getChildComponent().setHorizontalAlignment(SwingConstants.LEADING);
    field.getChildComponent().addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        myUpdater.queue(myTextUpdater, false, true);
      }
    });
    return field;
  }

  @Override
  protected String getPresentation() {
    // Returns the full current text, not the truncated displayed copy.
    return myText;
  }
}
