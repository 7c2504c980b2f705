/*
 * Lets the user review and edit how local paths map to remote paths for one server, and saves the
 * result. Builder collects the stored user-defined mappings and the typed mappings a caller adds,
 * and turns them into MappingWrapper rows, with an optional header row before each type's group.
 * configureAndSelect shows these rows in a table inside a dialog and, on OK, writes the
 * user-defined rows and the disabled flags back through RemoteMappingsManager. A repeating timer
 * runs validateTable, which records empty and duplicate paths in fields that the cell renderer
 * reads to draw red borders. Builder also builds a one-line summary and a multi-line tooltip of
 * the mappings.
 */
package com.jetbrains.plugins.remotesdk.ui;

import com.intellij.execution.ExecutionException;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogBuilder;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.wm.IdeFocusManager;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteMappingsManager;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.intellij.remote.ext.PathMappingType;
import com.intellij.ui.BooleanTableCellEditor;
import com.intellij.ui.BooleanTableCellRenderer;
import com.intellij.ui.ColoredTableCellRenderer;
import com.intellij.ui.JBColor;
import com.intellij.ui.SimpleColoredRenderer;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.ui.ToolbarDecorator;
import com.intellij.util.Alarm;
import com.intellij.util.PathMappingSettings.PathMapping;
import com.intellij.util.ui.ChangesTrackingTableView;
import com.intellij.util.ui.ColumnInfo;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.ListTableModel;
import com.intellij.util.ui.LocalPathCellEditor;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle;
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil;
import com.jetbrains.plugins.remotesdk.SshCredentialsUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteMappingsConfiguration {
  /**
   * Row types are matched with equals. Only rows of this type can be edited, removed or saved as
   * settings, and they can never be disabled.
   */
  private static final PathMappingType USER_DEFINED = new PathMappingType(AllIcons.Ide.Readwrite,
                                                                          RemoteSdkBundle.messagePointer("tooltip.user.defined"));
  /**
   * Marks a group title row: its local root holds a type's tooltip, its remote root is empty, and
   * it is left out of summaries and saved data.
   */
  private static final PathMappingType HEADER = new PathMappingType(null, RemoteSdkBundle.messagePointer("tooltip.header"));
  private static final int LOCAL_INDEX = 0;
  private static final int VALIDATION_INTERVAL = 300;
  /**
   * Ignores letter case when the file system is case-insensitive, so "/A" and "/a" compare equal
   * there.
   */
  private static final Comparator<MappingWrapper> LOCAL_PATH_COMPARATOR =
    (o1, o2) -> StringUtil.compare(o1.getMapping().getLocalRoot(), o2.getMapping().getLocalRoot(), !SystemInfo.isFileSystemCaseSensitive);

  public static final String HELP_ID = "remote.mappings";

  private ChangesTrackingTableView<MappingWrapper> myTable;
  private final Project myProject;
  @Nullable private final RemoteCredentials myCredentials;
  private final boolean myWithDisabling;
  private final boolean myWithType;
  private JPanel myPanel;
  /**
   * Set to false as soon as any cell value changes and set again by each validateTable run, so it
   * can lag behind the table for up to one validation interval.
   */
  private boolean myValidatedOk = true;
  private Consumer<Boolean> myValidationCallback;
  /**
   * Local roots that occur more than once among user-defined rows. validateTable refills it and
   * MyTableCellRenderer reads it to outline those cells in red.
   */
  private final Set<String> myDuplicateUserLocalPaths;
  /**
   * Holds the message for the first problem found in the last validation, or null when every row
   * passed.
   */
  private @NlsContexts.DialogMessage String myErrorText;

  private RemoteMappingsConfiguration(@NotNull Project project,
                                      @NotNull List<MappingWrapper> data,
                                      @Nullable RemoteCredentials credentials,
                                      boolean withDisabling,
                                      boolean withType,
                                      @NotNull Disposable parent) {
    myProject = project;
    myCredentials = credentials;
    myWithDisabling = withDisabling;
    myWithType = withType;
    myDuplicateUserLocalPaths = new HashSet<>();
    // createUI starts the validation timer, so any callback set after construction is only called
    // from the next timer run onward.
    createUI(data, parent);
  }

  public void setValidationCallback(Consumer<Boolean> validationCallback) {
    myValidationCallback = validationCallback;
  }

  /**
   * Walks a snapshot of the rows and checks only user-defined ones. For the row being edited, the
   * editor's uncommitted text is used in place of the stored root, so errors show before the edit
   * is committed. The first error found decides the message. For example, if row 0 has an empty
   * remote root and rows 1 and 2 share local root "/a", the message stays the empty-path one, but
   * "/a" is still recorded as a duplicate.
   */
  private void validateTable() {
    ListTableModel<MappingWrapper> model = myTable.getListTableModel();
    List<MappingWrapper> items = new ArrayList<>(model.getItems());
    final boolean isEditingLocal;
    final int editingRow;
    final String editingValue;
    if (myTable.isEditing()) {
      // A column index of 0 counts as editing the local path. For any other column of the editing
      // row, the editor value takes the place of the remote root.
      isEditingLocal = myTable.getEditingColumn() == 0;
      editingRow = myTable.getEditingRow();
      final Object cellEditorValue = myTable.getCellEditor() == null ? null : myTable.getCellEditor().getCellEditorValue();
      // Editor values that are not strings, such as a checkbox's Boolean, count as null and
      // therefore as an empty path.
      editingValue = cellEditorValue instanceof String ? (String)cellEditorValue : null;
    }
    else {
      isEditingLocal = false;
      editingRow = -1;
      editingValue = null;
    }
    Set<String> seenLocalRoots = new HashSet<>();
    // Cleared before the loop so that duplicates which have since been fixed stop being outlined
    // on the next repaint.
    myDuplicateUserLocalPaths.clear();
    myErrorText = null;
    boolean validatedOk = true;
    for (int i = 0; i < items.size(); i++) {
      final MappingWrapper wrapper = items.get(i);
      if (USER_DEFINED.equals(wrapper.getType())) {
        String localRoot = isEditingLocal && editingRow == i ? editingValue : wrapper.getMapping().getLocalRoot();
        String remoteRoot = !isEditingLocal && editingRow == i ? editingValue : wrapper.getMapping().getRemoteRoot();
        if (StringUtil.isEmptyOrSpaces(localRoot) ||
            StringUtil.isEmptyOrSpaces(remoteRoot)) {
          validatedOk = false;
          myErrorText = RemoteSdkBundle.message("dialog.message.some.paths.are.empty");
        }
        // The first occurrence of a root is never flagged. Only the second and later ones are
        // added to the duplicate set.
        if (seenLocalRoots.contains(localRoot)) {
          myDuplicateUserLocalPaths.add(localRoot);
          if (validatedOk) {
            myErrorText = RemoteSdkBundle.message("dialog.message.there.are.duplicate.local.user.defined.paths");
          }
          validatedOk = false;
        }
        seenLocalRoots.add(localRoot);
      }
    }
    // Forces a repaint so the renderer picks up the rebuilt duplicate set even when no cell has
    // changed.
    myTable.revalidate();
    myTable.repaint();
    myValidatedOk = validatedOk;
    // The callback runs on every validation pass, not only when the result changes.
    if (myValidationCallback != null) {
      myValidationCallback.accept(myValidatedOk);
    }
  }

  @NlsContexts.DialogMessage
  public String getErrorText() {
    return myErrorText;
  }

  private void createUI(@NotNull List<MappingWrapper> data, @NotNull Disposable parent) {
    // Any edit marks the table as not validated. Checking is left to the periodic validateTable
    // run, and the empty onEditingStopped means stopping an edit does not trigger anything.
    myTable = new ChangesTrackingTableView<>() {
      @Override
      protected void onCellValueChanged(int row, int column, Object value) {
        myValidatedOk = false;
      }

      @Override
      protected void onEditingStopped() {
      }
    };

    myTable.setShowGrid(false);
    myTable.setIntercellSpacing(JBUI.emptySize());
    // Rows are made tall enough for both the warning icon and a text field editor, plus 2 pixels.
    myTable.setRowHeight(Math.max(UIUtil.getBalloonWarningIcon().getIconHeight() + 2, new JTextField().getPreferredSize().height + 2));

    ListTableModel<MappingWrapper> model = new ListTableModel<>(createColumns(), new ArrayList<>(data));
    model.setSortable(false);
    myTable.setModelAndUpdateColumns(model);

    final ToolbarDecorator toolbarDecorator = ToolbarDecorator.createDecorator(myTable)
      .setAddAction(button -> {
        ListTableModel<MappingWrapper> localModel = myTable.getListTableModel();
        // new user-defined rows go before the first header row
        int newRow = localModel.getRowCount() == 0 ? 0 : localModel.getRowCount() - 1;
        for (int i = 0; i < localModel.getRowCount(); i++) {
          if (HEADER.equals(localModel.getRowValue(i).getType())) {
            newRow = i;
            break;
          }
        }
        localModel.insertRow(newRow, new MappingWrapper(USER_DEFINED, new PathMapping(null, null)));
        myTable.getSelectionModel().setSelectionInterval(newRow, newRow);
        // Editing starts in the local path cell at view column 0, and focus is moved to that
        // editor so the user can type at once.
        myTable.editCellAt(newRow, 0);
        final Component component = myTable.getCellEditor(newRow, 0).getTableCellEditorComponent(myTable, "", true, newRow, 0);
        IdeFocusManager.getInstance(myProject).requestFocus(component, true);
        // Validates right away instead of waiting for the timer, so the new row's empty paths are
        // reported immediately.
        validateTable();
      })
      .setRemoveActionUpdater(e -> {
            List<MappingWrapper> selectedMappings = myTable.getSelectedObjects();
            if (selectedMappings.isEmpty()) {
              return false;
            }
            for (MappingWrapper mapping : selectedMappings) {
              if (!USER_DEFINED.equals(mapping.getType())) {
                return false;
              }
            }
            return true;
          }
      )
      .disableUpDownActions();
    myPanel = toolbarDecorator.createPanel();
    final Alarm alarm = new Alarm(Alarm.ThreadToUse.SWING_THREAD, parent);
    // ModalityState.any() lets the request run while the modal dialog is open. The timer belongs
    // to parent, so the repeating checks end when parent is disposed.
    alarm.addRequest(createValidateRequest(alarm), VALIDATION_INTERVAL, ModalityState.any());
  }

  /**
   * Each run validates and then schedules a fresh request for VALIDATION_INTERVAL milliseconds
   * later, which makes validation repeat every 300 ms.
   */
  private Runnable createValidateRequest(final Alarm alarm) {
    return () -> {
      validateTable();
      alarm.addRequest(createValidateRequest(alarm), VALIDATION_INTERVAL, ModalityState.any());
    };
  }

  public JPanel getPanel() {
    return myPanel;
  }

  /**
   * The icon column comes first when types are shown, and the disabled column comes last when
   * disabling is allowed. The local path column is therefore at index 0 only when there is no type
   * column.
   */
  private ColumnInfo<?, ?>[] createColumns() {
    if (!myWithDisabling && !myWithType) {
      return new ColumnInfo<?, ?>[]{createLocalPathColumn(), createRemotePathColumn()};
    }
    else if (!myWithDisabling) {
      return new ColumnInfo<?, ?>[]{createIconColumn(), createLocalPathColumn(), createRemotePathColumn()};
    }
    else if (!myWithType) {
      return new ColumnInfo<?, ?>[]{createLocalPathColumn(), createRemotePathColumn(), createDisabledColumn()};
    }
    else {
      return new ColumnInfo<?, ?>[]{createIconColumn(), createLocalPathColumn(), createRemotePathColumn(), createDisabledColumn()};
    }
  }

  @NotNull
  private static ColumnInfo<MappingWrapper, Boolean> createDisabledColumn() {
    return new ColumnInfo<>(RemoteSdkBundle.message("column.name.disabled")) {
      @NotNull
      @Override
      public Boolean valueOf(MappingWrapper item) {
        // A user-defined row always shows as not disabled, even if its flag is set, which matches
        // these rows never being allowed to be disabled.
        boolean isDisabled = !USER_DEFINED.equals(item.getType()) && item.isDisabled();
        return Boolean.valueOf(isDisabled);
      }

      @Override
      public boolean isCellEditable(MappingWrapper item) {
        return !USER_DEFINED.equals(item.getType());
      }

      @Override
      public void setValue(MappingWrapper item, Boolean value) {
        // Ignores values for user-defined rows, so their disabled flag cannot be set from the
        // table.
        if (!USER_DEFINED.equals(item.getType())) {
          item.setDisabled(value.booleanValue());
        }
      }

      @NotNull
      @Override
      public TableCellEditor getEditor(MappingWrapper item) {
        return new BooleanTableCellEditor();
      }

      @NotNull
      @Override
      public TableCellRenderer getRenderer(MappingWrapper mappingWrapper) {
        return new BooleanTableCellRenderer();
      }
    };
  }

  @NotNull
  private static ColumnInfo<MappingWrapper, ?> createIconColumn() {
    // A header row's type has a null icon, so its cell stays blank.
    return new ColumnInfo<>(" ") {
      private final TableCellRenderer myRenderer = new ColoredTableCellRenderer() {
        @Override
        protected void customizeCellRenderer(@NotNull JTable table,
                                             @Nullable Object value,
                                             boolean selected,
                                             boolean hasFocus,
                                             int row,
                                             int column) {
          // Values that are not icons, including null, leave the cell without an icon.
          if (value instanceof Icon) {
            setIcon((Icon)value);
          }
        }
      };
      @Override
      public @Nullable Object valueOf(MappingWrapper item) {
        return item.getType().getIcon();
      }

      @Override
      public int getWidth(JTable table) {
        // Sized to the warning icon plus 2 pixels, the same measure used for row height.
        return UIUtil.getBalloonWarningIcon().getIconWidth() + 2;
      }

      @NotNull
      @Override
      public TableCellRenderer getRenderer(MappingWrapper mappingWrapper) {
        return myRenderer;
      }
    };
  }

  @NotNull
  private ColumnInfo<MappingWrapper, String> createRemotePathColumn() {
    return new ColumnInfo<>(RemoteSdkBundle.message("column.name.remote.path")) {
      private final Comparator<MappingWrapper> myComparator =
        (o1, o2) -> StringUtil.compare(o1.getMapping().getRemoteRoot(), o2.getMapping().getRemoteRoot(), false);
      @Override
      @Nullable
      public String valueOf(MappingWrapper mapping) {
        return mapping.getMapping().getRemoteRoot();
      }

      @Override
      public boolean isCellEditable(MappingWrapper mapping) {
        return USER_DEFINED.equals(mapping.myType);
      }

      @Override
      public void setValue(MappingWrapper mapping, String value) {
        mapping.getMapping().setRemoteRoot(value);
      }

      @Override
      @Nullable
      public TableCellEditor getEditor(MappingWrapper mapping) {
        // Without credentials there is no remote browser. Returning null leaves the choice of
        // editor to the table.
        if (myCredentials == null) {
          return null;
        }
        else {
          return new LocalPathCellEditor() {
            protected ActionListener createActionListener(final JTable table) {
              return e -> {
                // The browse button opens a remote file chooser over the given credentials. A
                // blank result leaves the text already typed unchanged.
                String newPath = RemoteSdkUtil.chooseRemoteFile(myProject, myCredentials, false);
                if (!StringUtil.isEmptyOrSpaces(newPath)) {
                  myComponent.getChildComponent().setText(newPath);
                }
              };
            }
          };
        }
      }

      @NotNull
      @Override
      public TableCellRenderer getRenderer(MappingWrapper mappingWrapper) {
        return new MyTableCellRenderer();
      }

      @NotNull
      @Override
      public Comparator<MappingWrapper> getComparator() {
        return myComparator;
      }
    };
  }

  @NotNull
  private ColumnInfo<MappingWrapper, String> createLocalPathColumn() {
    return new ColumnInfo<>(RemoteSdkBundle.message("column.name.local.path")) {
      private final Comparator<MappingWrapper> myComparator = LOCAL_PATH_COMPARATOR;
      @Override
      @Nullable
      public String valueOf(MappingWrapper mapping) {
        return mapping.getMapping().getLocalRoot();
      }

      @Override
      public boolean isCellEditable(MappingWrapper mapping) {
        return USER_DEFINED.equals(mapping.myType);
      }

      @Override
      public void setValue(MappingWrapper mapping, String value) {
        mapping.getMapping().setLocalRoot(value);
      }

      @NotNull
      @Override
      public TableCellEditor getEditor(MappingWrapper mapping) {
        return new LocalPathCellEditor(RemoteSdkBundle.message("dialog.title.choose.local.path"), myProject);
      }

      @Nullable
      @Override
      public Comparator<MappingWrapper> getComparator() {
        return myComparator;
      }

      @NotNull
      @Override
      public TableCellRenderer getRenderer(MappingWrapper mappingWrapper) {
        return new MyTableCellRenderer();
      }
    };
  }

  /**
   * Collects mapping sources and settings, then either summarizes them or opens the editing
   * dialog. The comparator and the stored mappings are taken once when the builder is created.
   */
  public static class Builder {
    @NotNull private final Project myProject;
    @NotNull private final String myPrefix;
    @NotNull private final String myServerId;
    @NotNull private final RemoteSdkAdditionalData mySdkAdditionalData;
    @Nullable private final RemoteMappingsManager.Mappings myMappings;
    private final Map<PathMappingType, List<PathMapping>> myMap;
    private boolean myWithDisabling;
    private boolean myWithType;
    private final Comparator<MappingWrapper> myMappingsComparator;
    private String myTooltipText;
    private JComponent myDescriptionComponent;

    public Builder(@NotNull Project project,
                   @NotNull String prefix,
                   @NotNull String serverId,
                   @NotNull RemoteSdkAdditionalData sdkAdditionalData) {
      myProject = project;
      myPrefix = prefix;
      myServerId = serverId;
      mySdkAdditionalData = sdkAdditionalData;
      // May be null when nothing has been saved for this prefix and server. The other methods then
      // treat it as no user-defined settings and no disabled entries.
      myMappings = RemoteMappingsManager.getInstance(project).getForServer(prefix, serverId);
      myMap = new HashMap<>();
      myMappingsComparator = createMappingsComparator();
    }

    public Builder withMappings(@NotNull PathMappingType type, @NotNull List<PathMapping> mappings) {
      if (USER_DEFINED.equals(type)) {
        return null;
      }
      // Adding another list for a type that is already present replaces the earlier list.
      myMap.put(type, mappings);
      return this;
    }

    public Builder withDescriptionComponent(@NotNull JComponent component) {
      myDescriptionComponent = component;
      return this;
    }

    public Builder setWithDisabling(boolean withDisabling) {
      myWithDisabling = withDisabling;
      return this;
    }

    public Builder setWithType(boolean withType) {
      myWithType = withType;
      return this;
    }

    @Nullable
    @NlsSafe
    public String getPresentation() {
      // Headers are not needed here because the summary skips them anyway.
      return getPresentation(convertToWrappers(false));
    }

    @Nullable
    @NlsSafe
    private String getPresentation(@NotNull Collection<MappingWrapper> usualMappings) {
      if (!usualMappings.isEmpty()) {
        final ArrayList<MappingWrapper> list = new ArrayList<>(usualMappings);
        list.sort(myMappingsComparator);
        final StringBuilder sb = new StringBuilder();
        for (MappingWrapper wrapper : list) {
          if (!wrapper.isDisabled() && !HEADER.equals(wrapper.getType())) {
            if (!sb.isEmpty()) {
              sb.append("; ");
            }
            sb.append(present(wrapper.getMapping(), RemoteSdkBundle.message("project.root.placeholder")));
          }
        }
        if (!sb.isEmpty()) {
          return sb.toString();
        }
        else {
          return RemoteSdkBundle.message("everything.disabled.placeholder");
        }
      }
      return null;
    }

    // user-defined mappings first, then the project root, then by local path
    private Comparator<MappingWrapper> createMappingsComparator() {
      // Compares local roots after converting them to system-independent form, so separator style
      // does not change the order.
      final Comparator<MappingWrapper> baseComparator =
        Comparator.comparing(o -> FileUtil.toSystemIndependentName(o.getMapping().getLocalRoot()));
      final String basePath = myProject.getBasePath();
      // Without a project base path there is no root to put first, so rows are ordered only by
      // local path, ignoring their type.
      if (basePath == null) {
        return baseComparator;
      }
      final File projectFile = new File(basePath);
      return (o1, o2) -> {
        // A user-defined mapping sorts before any mapping that is not user-defined.
        final boolean user1 = USER_DEFINED.equals(o1.getType());
        if (user1 != USER_DEFINED.equals(o2.getType())) {
          return user1 ? -1 : 1;
        }
        // The project root sorts before any other mapping of the same group.
        final boolean root1 = FileUtil.filesEqual(projectFile, new File(o1.getMapping().getLocalRoot()));
        final boolean root2 = FileUtil.filesEqual(projectFile, new File(o2.getMapping().getLocalRoot()));
        if (root1 != root2) {
          return root1 ? -1 : 1;
        }
        else {
          return baseComparator.compare(o1, o2);
        }
      };
    }

    /**
     * Computed on the first call and then cached for the rest of the builder's life. Later changes
     * to the mappings do not update it.
     */
    public String getTooltipText() {
      if (myTooltipText == null) {
        ArrayList<MappingWrapper> list = new ArrayList<>(convertToWrappers(true));
        StringBuilder sb = new StringBuilder();
        for (MappingWrapper wrapper : list) {
          // Disabled rows are skipped before anything is appended, so they add no line breaks.
          if (!wrapper.isDisabled()) {
            if (!sb.isEmpty()) {
              sb.append("\n");
            }
          }
          else {
            continue;
          }
          if (HEADER.equals(wrapper.getType())) {
            // Together with the break added above, this puts a blank line before each header after
            // the first line. For example, after one mapping a header adds "\n\n<b>title</b>".
            if (!sb.isEmpty()) {
              sb.append("\n");
            }
            sb.append("<b>").append(wrapper.getMapping().getLocalRoot()).append("</b>");
          }
          else {
            sb.append(present(wrapper.getMapping(), RemoteSdkBundle.message("wrapped.project.root")));
          }
        }
        myTooltipText = sb.toString();
      }
      return myTooltipText;
    }

    private String present(@NotNull PathMapping mapping, @NotNull String projectPathPlaceholder) {
      return RemoteMappingsUIUtil.present(myProject, mapping, projectPathPlaceholder);
    }

    /**
     * Returns null when the dialog is cancelled. Otherwise it saves the edited mappings for this
     * prefix and server and returns the new one-line summary.
     */
    public String configureAndSelect() throws ExecutionException {
      List<MappingWrapper> data = convertToWrappers(true);
      final Disposable parent = Disposer.newDisposable();
      RemoteCredentials credentials = null;
      // Credentials are requested only for SDK data that produces SSH credentials. An interruption
      // while getting them is rethrown as ExecutionException.
      if (SshCredentialsUtil.producesSshSdkCredentials(mySdkAdditionalData)) {
        try {
          credentials = mySdkAdditionalData.getRemoteCredentials(myProject, true);
        }
        catch (InterruptedException e) {
          throw new ExecutionException(e);
        }
      }
      final RemoteMappingsConfiguration configuration =
        new RemoteMappingsConfiguration(myProject, data, credentials, myWithDisabling, myWithType, parent);
      final DialogBuilder builder = new DialogBuilder();
      builder.setTitle(RemoteSdkBundle.message("remote.edit.project.path.mappings"));
      final JPanel main = new JPanel(new BorderLayout());
      main.add(configuration.getPanel(), BorderLayout.CENTER);
      final JPanel descriptionPanel = new JPanel(new BorderLayout());
      main.add(descriptionPanel, BorderLayout.SOUTH);
      if (myDescriptionComponent != null) {
        descriptionPanel.add(myDescriptionComponent, BorderLayout.EAST);
        myDescriptionComponent.setAlignmentX(Component.RIGHT_ALIGNMENT);
      }
      builder.setCenterPanel(main);
      builder.setDimensionServiceKey(RemoteMappingsConfiguration.class.getName());
      builder.setPreferredFocusComponent(configuration.myTable);
      builder.addDisposable(parent);
      builder.setHelpId(HELP_ID);
      // Keeps the OK button and the dialog's error text in step with each validation pass, so OK
      // stays disabled while paths are empty or duplicated.
      configuration.setValidationCallback(isValid -> {
        builder.setOkActionEnabled(isValid);
        builder.setErrorText(configuration.getErrorText(), configuration.getPanel());
      });

      if (!builder.showAndGet()) return null;

      final ListTableModel<MappingWrapper> tableModel = configuration.myTable.getListTableModel();
      final List<PathMapping> settings = new ArrayList<>();
      final Map<String, String> disabled = new HashMap<>();
      // User-defined rows become the new settings list. Any other row only adds a disabled entry
      // when its flag is set, and header rows are never disabled.
      for (MappingWrapper wrapper : tableModel.getItems()) {
        if (USER_DEFINED.equals(wrapper.getType())) {
          settings.add(wrapper.getMapping());
        }
        else if (wrapper.isDisabled()) {
          // Entries are keyed by local root, so two disabled rows with the same local root keep
          // only the later remote root.
          disabled.put(wrapper.getMapping().getLocalRoot(), wrapper.getMapping().getRemoteRoot());
        }
      }

      RemoteMappingsManager.Mappings mappings =
        RemoteMappingsManager.getInstance(myProject).create(myPrefix, myServerId, settings.isEmpty() ? List.of() : settings);
      if (!disabled.isEmpty()) {
        mappings.setDisabled(disabled);
      }
      RemoteMappingsManager.getInstance(myProject).setForServer(mappings);
      // Summarizes the edited table rows rather than rereading from storage. Header rows in the
      // table are skipped by getPresentation.
      return getPresentation(tableModel.getItems());
    }

    /**
     * Stored user-defined settings come first, then each typed group, in the order the map
     * iterates. A type with an empty list adds neither a header nor rows.
     */
    private List<MappingWrapper> convertToWrappers(boolean withHeaders) {
      Map<String, String> disabled = myMappings == null ? Map.of() : myMappings.getDisabled();
      final List<MappingWrapper> result = new ArrayList<>();

      BiConsumer<PathMappingType, PathMapping> adder =
        (type, mapping) -> {
          MappingWrapper wrapper = new MappingWrapper(type, mapping);
          // A row is disabled when the stored disabled map sends its local root to exactly its
          // remote root. For example, with {"/p" -> "/r"}, mapping /p→/r is disabled but /p→/s is
          // not.
          wrapper.setDisabled(Objects.equals(disabled.get(mapping.getLocalRoot()), mapping.getRemoteRoot()));
          result.add(wrapper);
        };
      if (myMappings != null) {
        for (PathMapping mapping : myMappings.getSettings()) {
          adder.accept(USER_DEFINED, mapping);
        }
      }
      for (Map.Entry<PathMappingType, List<PathMapping>> entry : myMap.entrySet()) {
        final PathMappingType type = entry.getKey();
        final List<PathMapping> mappings = entry.getValue();
        if (!mappings.isEmpty()) {
          if (withHeaders) {
            // The header stores the type's tooltip as its local root, which is the text the path
            // columns and the tooltip show for it.
            result.add(new MappingWrapper(HEADER, new PathMapping(type.getTooltip(), "")));
          }
          for (PathMapping mapping : mappings) {
            adder.accept(type, mapping);
          }
        }
      }
      return result;
    }
  }

  /**
   * Pairs one path mapping with its row type and a disabled flag that the table can change.
   */
  private static class MappingWrapper {
    private final PathMappingType myType;
    private final PathMapping myMapping;
    private boolean myIsDisabled;

    MappingWrapper(PathMappingType type, PathMapping mapping) {
      myType = type;
      myMapping = mapping;
      myIsDisabled = false;
    }

    public boolean isDisabled() {
      return myIsDisabled;
    }

    public void setDisabled(boolean disabled) {
      myIsDisabled = disabled;
    }

    public PathMappingType getType() {
      return myType;
    }

    public PathMapping getMapping() {
      return myMapping;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      MappingWrapper wrapper = (MappingWrapper)o;

      // Types are compared by identity and mappings by equals. The disabled flag plays no part in
      // equality or the hash code.
      if (myType != wrapper.myType) return false;
      if (!Objects.equals(myMapping, wrapper.myMapping)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      int result = myType != null ? myType.hashCode() : 0;
      result = 31 * result + (myMapping != null ? myMapping.hashCode() : 0);
      return result;
    }
  }

  /**
   * Paints the two path columns. User-defined rows use the table background, while header and
   * typed rows use the label background and no focus border.
   */
  private class MyTableCellRenderer extends SimpleColoredRenderer implements TableCellRenderer {
    @Override
    protected SimpleTextAttributes modifyAttributes(SimpleTextAttributes attributes) {
      return attributes;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      // The same renderer paints many cells, so the border from a duplicate cell is cleared each
      // time before deciding again.
      setBorder(null);
      // A null path is drawn as an empty cell with none of the row styling applied.
      if (value == null) {
        return this;
      }
      MappingWrapper mappingWrapper = myTable.getListTableModel().getRowValue(row);
      if (mappingWrapper == null || USER_DEFINED.equals(mappingWrapper.getType())) {
        setBackground(UIUtil.getTableBackground());
        // Only the cell at view column LOCAL_INDEX gets the red border, and a null local root is
        // looked up as an empty string.
        if (column == LOCAL_INDEX && mappingWrapper != null &&
            myDuplicateUserLocalPaths.contains(StringUtil.notNullize(mappingWrapper.getMapping().getLocalRoot()))) {
          setBorder(BorderFactory.createLineBorder(JBColor.RED));
        }
      }
      else {
        setBackground(UIUtil.getLabelBackground());
        setPaintFocusBorder(false);
      }

      if (mappingWrapper != null && HEADER.equals(mappingWrapper.getType())) {
        // Header titles are drawn in bold to set them apart from the mapping rows below them.
        append(value.toString(), SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES);
      }
      else {
        append(value.toString(), SimpleTextAttributes.REGULAR_ATTRIBUTES);
      }
      return this;
    }
  }
}
