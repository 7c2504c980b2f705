/*
 * Shows a list of rows in a table with an optional add/remove toolbar, and moves those rows
 * between a model object and the table through subclass hooks. The list myRows is what the table
 * shows: resetEditorFrom refills it from the model, the add and remove buttons change it, and
 * applyEditorTo hands it to the subclass to write into the model. After each change, updateTable
 * passes the list to the table wrapper. init must run before the add button is used, because the
 * item dialog needs the stored project and domain.
 */
package com.intellij.javaee.oss.cloud.server.config;

import com.intellij.javaee.oss.util.Column;
import com.intellij.javaee.oss.util.JTableWrapper;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.AnActionButton;
import com.intellij.ui.AnActionButtonRunnable;
import com.intellij.ui.ToolbarDecorator;
import com.intellij.ui.table.JBTable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class TableConfigEditor<T, D, R, C extends Column<R>, I, E extends TableItemEditor<I>> extends CloudConfigEditor<T, D> {
  private JBTable myTable;
  private final JTableWrapper<R, C> myTableWrapper;
  private Project myProject;
  private D myDomain;

  /**
   * Replaced rather than cleared on each reset; its indices are used directly as table row
   * indices.
   */
  private List<R> myRows; //nonnull

  public TableConfigEditor(final C[] columns) {

    // Calling getTable here creates myTable during construction, so later methods can read myTable
    // directly.
    myTableWrapper = new JTableWrapper<>(getTable(), columns);
    myRows = new ArrayList<>();
  }

  private JBTable getTable() {
    if (myTable == null) {
      myTable = new JBTable();
    }
    return myTable;
  }

  @Override
  public void init(final Project project, final D domain) {
    myProject = project;
    myDomain = domain;
  }

  protected void resetEditorFrom(@NotNull final T model) {
    // The subclass gets a fresh empty list, so no rows from earlier edits remain.
    myRows = new ArrayList<>();
    doResetEditorFrom(model, myRows);
    updateTable();
  }

  protected abstract void doResetEditorFrom(T model, List<R> output);

  protected void applyEditorTo(@NotNull final T model) throws ConfigurationException {
    doApplyEditorTo(model, myRows);
  }

  protected abstract void doApplyEditorTo(T model, List<R> input) throws ConfigurationException;

  protected final JPanel createTablePanel() {
    final ToolbarDecorator decorator = ToolbarDecorator.createDecorator(getTable());
    // A subclass that returns false from isAddRemoveAllowed gets a toolbar with no add or remove
    // button.
    if (isAddRemoveAllowed()) {
      decorator.setAddAction(new AnActionButtonRunnable() {
        public void run(final AnActionButton button) {
          addRow();
        }
      }).setRemoveAction(new AnActionButtonRunnable() {
        public void run(final AnActionButton button) {
          removeRow();
        }
      });
    }
    // Runs after the add and remove actions are set, so a subclass can extend the toolbar before
    // the panel is built.
    customizeTableToolbar(decorator);
    return decorator.createPanel();
  }

  protected void customizeTableToolbar(final ToolbarDecorator decorator) {
  }

  protected boolean isAddRemoveAllowed() {
    return true;
  }

  private void addRow() {
    final E itemEditor = createItemEditor(myDomain);
    // The initializer block sets the title and calls DialogWrapper's init, which builds the
    // content from createCenterPanel.
    final DialogWrapper itemDialog = new DialogWrapper(myProject) {
      {
        setTitle(itemEditor.getTitle());
        init();
      }

      protected JComponent createCenterPanel() {
        return itemEditor.getMainPanel();
      }

      @Override
      protected void doOKAction() {
        final I model;
        try {
          model = itemEditor.createNewItem();
        }
        catch (ConfigurationException e) {
          setErrorText(e.getMessageHtml().toString(), itemEditor.getMainPanel());
          return;
        }
        // The row is appended only after the dialog closes and is then selected; with three rows
        // before, lastRow is 3.
        super.doOKAction();
        myRows.add(wrapItem2Row(model));
        updateTable();
        final int lastRow = myRows.size() - 1;
        myTable.getSelectionModel().setSelectionInterval(lastRow, lastRow);
      }
    };
    itemDialog.show();
  }

  private void removeRow() {
    final int selectedIndex = myTable.getSelectedRow();
    // -1 means no row is selected, so nothing is removed.
    if (selectedIndex == -1) return;
    // Removes by the table's selected index, which relies on the table rows being in the same
    // order as myRows.
    myRows.remove(selectedIndex);
    updateTable();
  }

  private void updateTable() {
    myTableWrapper.setInputRows(myRows);
  } 

  @Nullable
  protected final R getSelectedRow() {
    final int selectedRow = myTable.getSelectedRow();
    // Returns null when no row is selected.
    if (selectedRow == -1) return null;
    return myRows.get(selectedRow);
  }

  protected abstract E createItemEditor(final D domain);

  protected abstract R wrapItem2Row(final I value);
}
