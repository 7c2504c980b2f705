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
  private com.intellij.openapi.editor.ex.EditorEx editor;
  /** Set to keep the next appended text from scrolling the console to its end. */
  protected boolean myCancelStickToEnd;

  public ConsoleViewImpl() { this(null, true); }

  public ConsoleViewImpl(Project project, boolean viewer) {
    this.project = project;
    this.viewer = viewer;
  }

  /** A console over the files of [searchScope]; the stand-in keeps no state machine and no predefined filters. */
  public ConsoleViewImpl(Project project, com.intellij.psi.search.GlobalSearchScope searchScope, boolean viewer, ConsoleState initialState,
                         boolean usePredefinedMessageFilter) {
    this(project, viewer);
  }

  public Project getProject() { return project; }

  /** The editor that shows the text. */
  protected com.intellij.openapi.editor.ex.EditorEx doCreateConsoleEditor() {
    return new EditorImpl(document, project, null, viewer, EditorKind.CONSOLE);
  }

  /** Whether the editor's caret stands at the end of the text, so that new text scrolls it along. */
  protected static boolean isStickingToEnd(com.intellij.openapi.editor.ex.EditorEx editor) {
    com.intellij.openapi.editor.Document document = editor.getDocument();
    return document == null || editor.getCaretModel().getOffset() == document.getTextLength();
  }

  /** Moves the caret to the end of the text. */
  public void scrollToEnd() {
    if (editor == null || editor.getDocument() == null) return;
    editor.getCaretModel().moveToOffset(editor.getDocument().getTextLength());
  }

  /** Text the user typed in the console's editor: it is added at the end. */
  public void type(Editor editor, String text) {
    com.intellij.openapi.editor.Document target = editor.getDocument();
    target.insertString(target.getTextLength(), text);
  }

  /** Finds the links and folded regions of the whole text again; the stand-in keeps neither. */
  public void rehighlightHyperlinksAndFoldings() { }

  /** Shows a component above the console text, such as a notification bar. */
  public void addNotificationComponent(javax.swing.JComponent notificationComponent) { notificationComponents.add(notificationComponent); }

  public java.util.List<javax.swing.JComponent> getNotificationComponents() { return notificationComponents; }

  /**
   * The content type is ignored and the text goes straight into the document; the platform's
   * console buffers output and highlights it by type.
   */
  @Override
  public void print(String text, ConsoleViewContentType contentType) {
    document.insertString(document.getTextLength(), text);
  }

  @Override
  public void clear() { document.setText(""); }

  /** The printed text. */
  public String getText() { return document.getText(); }

  /**
   * Filters are only stored and never run on printed text, unlike the platform's console, which
   * makes links from them.
   */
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
    if (editor == null) editor = doCreateConsoleEditor();
    return editor.getComponent();
  }

  /** The modality in which printed text is shown. */
  protected ModalityState getStateForUpdate() { return ModalityState.defaultModalityState(); }

  @Override
  public void dispose() { }
}
