// Stand-in for the host platform's ConsoleViewImpl: a console whose text is kept in a document shown in an editor.
package com.intellij.execution.impl;

import com.intellij.execution.filters.Filter;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorKind;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.editor.impl.EditorImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import javax.swing.JComponent;
import java.util.ArrayList;
import java.util.List;

public class ConsoleViewImpl implements ConsoleView, com.intellij.openapi.Disposable {

  private final java.util.List<javax.swing.JComponent> notificationComponents = new java.util.ArrayList<>();
  private final Project project;
  private final boolean viewer;
  private final DocumentImpl document = new DocumentImpl("");
  private final List<Filter> filters = new ArrayList<>();
  private EditorImpl editor;

  public ConsoleViewImpl() { this(null, true); }

  public ConsoleViewImpl(Project project, boolean viewer) {
    this.project = project;
    this.viewer = viewer;
  }

  /** Shows a component above the console text, such as a notification bar. */
  public void addNotificationComponent(javax.swing.JComponent notificationComponent) { notificationComponents.add(notificationComponent); }

  public java.util.List<javax.swing.JComponent> getNotificationComponents() { return notificationComponents; }

  @Override
  public void print(String text, ConsoleViewContentType contentType) {
    document.insertString(document.getTextLength(), text);
  }

  @Override
  public void clear() { document.setText(""); }

  /** The printed text. */
  public String getText() { return document.getText(); }

  @Override
  public void addMessageFilter(Filter filter) { filters.add(filter); }

  public List<Filter> getFilters() { return filters; }

  @Override
  public void attachToProcess(ProcessHandler processHandler) {
    processHandler.addProcessListener(new ProcessListener() {
      @Override
      public void onTextAvailable(ProcessEvent event, Key outputType) {
        print(event.getText(), ConsoleViewContentType.getConsoleViewType(outputType));
      }
    });
  }

  /** The editor that shows the text; created with the component. */
  public Editor getEditor() { return editor; }

  @Override
  public synchronized JComponent getComponent() {
    if (editor == null) editor = new EditorImpl(document, project, null, viewer, EditorKind.CONSOLE);
    return editor.getComponent();
  }

  /** The modality in which printed text is shown. */
  protected ModalityState getStateForUpdate() { return ModalityState.defaultModalityState(); }

  @Override
  public void dispose() { }
}
