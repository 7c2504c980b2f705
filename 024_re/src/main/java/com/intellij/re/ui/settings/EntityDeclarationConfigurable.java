/*
 * Shows and edits the project's entity generation settings: field access modifier, name templates,
 * JPA and Lombok generation flags, and where entity name constants are generated. createComponent
 * builds the Swing form and wires the listeners. loadFromState copies the shared ProjectState into
 * the widgets, and saveToState copies them back. Persistence unit constant classes are not stored
 * in ProjectState; they go to PersistenceUnitLoader. Several widgets, including the editor fields
 * and the unit table, are only created in createComponent, so loadFromState, validation and the
 * enable/visibility helpers depend on createComponent having run first.
 */
package com.intellij.re.ui.settings;

import com.intellij.ide.highlighter.JavaFileType;
import com.intellij.jpa.jpb.model.StateConfigurable;
import com.intellij.jpa.jpb.model.backend.persistenceunit.PersistenceUnitLoader;
import com.intellij.jpa.jpb.model.config.FieldAccessModifier;
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig;
import com.intellij.jpa.jpb.model.config.PersistenceUnit;
import com.intellij.jpa.jpb.model.config.ProjectState;
import com.intellij.jpa.jpb.model.help.JpaHelpConstants;
import com.intellij.jpa.jpb.model.ui.VerticalLayoutPanel;
import com.intellij.jpa.jpb.model.ui.swing.StudioTable;
import com.intellij.jpa.jpb.model.util.JpaUtils;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.SearchableConfigurable;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ComboBox;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaCodeFragment;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.re.msg.ReBundle;
import com.intellij.ui.EditorTextField;
import com.intellij.ui.EnumComboBoxModel;
import com.intellij.ui.JavaReferenceEditorUtil;
import com.intellij.ui.TitledSeparator;
import com.intellij.ui.ToolbarDecorator;
import com.intellij.ui.components.JBCheckBox;
import com.intellij.ui.components.JBLabel;
import com.intellij.ui.components.JBRadioButton;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.components.panels.HorizontalBox;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.FormBuilder;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Optional;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * All widgets are instance fields because the load, save, validate and visibility methods read and
 * write them directly.
 */
public final class EntityDeclarationConfigurable extends StateConfigurable<ProjectState> implements SearchableConfigurable {
  public static final @NlsContexts.ConfigurableName String DISPLAY_NAME = ReBundle.message("DisplayName.entityDeclaration");
  public static final String ID = "com.intellij.re.entityDeclaration";

  /**
   * The project used to look up the shared state, to resolve classes for validation, to check dumb
   * mode and to load persistence units.
   */
  private Project project;
  /**
   * The two access modifier radio buttons share a ButtonGroup created in createComponent, so
   * choosing one clears the other.
   */
  private JBRadioButton protectedAccessModifier = new JBRadioButton(ReBundle.message("SettingsPage.accessModifierProtected"));
  private JBRadioButton privateAccessModifier = new JBRadioButton(ReBundle.message("SettingsPage.accessModifierPrivate"));
  /**
   * The name templates table tracks its own modified flag, so isModified checks it separately and
   * apply reloads it.
   */
  private NameTemplatesTable nameTemplatesTable = new NameTemplatesTable();
  private JBCheckBox generateJpaOnGetter = new JBCheckBox();
  private JBCheckBox generateSerialVersionUID = new JBCheckBox();
  private JBCheckBox generateTypeOnEntity = new JBCheckBox();
  private JBCheckBox useConstantsForEntities = new JBCheckBox();
  private JBCheckBox useBuilderSetters = new JBCheckBox();
  private JBCheckBox useConstantsOnColumnName = new JBCheckBox();
  private JBCheckBox useConstantsOnEntityName = new JBCheckBox();
  private JBCheckBox useConstantsOnTableName = new JBCheckBox();

  private JBCheckBox lombokGetterAndSetter = new JBCheckBox();
  private JBCheckBox useLazy = new JBCheckBox();
  private JBCheckBox lombokToString = new JBCheckBox();
  private JBCheckBox lombokBuilderField = new JBCheckBox();
  private JBCheckBox lombokAllArgsConstructorField = new JBCheckBox();
  private JBCheckBox lombokNoArgsConstructorField = new JBCheckBox();
  /**
   * This checkbox is enabled only while the toString checkbox is selected, both on load and
   * through the toString listener.
   */
  private JBCheckBox lombokOnlyExplicitlyIncluded = new JBCheckBox();

  private JBTextField innerClassField = new JBTextField();
  /**
   * These labels get a 15-pixel left border so they look indented under the constants checkbox,
   * and they are shown and hidden together with their fields.
   */
  private JBLabel interfaceLabel = createLeftInsetsLabel(ReBundle.message("SettingsPage.interfaceName"));
  private JBLabel classLabel = createLeftInsetsLabel(ReBundle.message("SettingsPage.className"));
  private JBLabel innerClassLabel = createLeftInsetsLabel(ReBundle.message("SettingsPage.innerClassName"));
  /**
   * The constructor fills this combo with every strategy in enum order, and its selection decides
   * which constant target widgets are visible.
   */
  private ComboBox<ProjectState.ConstantGenerationStrategy> generationStrategy = new ComboBox<>();
  private ComboBox<ProjectState.ScaffoldingLanguage> scaffoldingLanguageCombo = new ComboBox<>();
  private ComboBox<ProjectState.NameCase> indexCaseCombo = new ComboBox<>();
  /**
   * These two editors are created in createComponent, so they are null before it runs.
   */
  private EditorTextField interfaceField;
  private EditorTextField classField;
  /**
   * The unit table is created in initTable, and decoratedTable is its toolbar-wrapped panel, which
   * validateConstantElements shows or hides.
   */
  private PersistenceUnitToPathTable persistenceUnitToPathTable;
  private JPanel decoratedTable;

  public EntityDeclarationConfigurable(Project project) {
    this.project = project;
    // On a DefaultComboBoxModel-backed combo, adding the first item also selects it, so a strategy
    // is selected before any state is loaded.
    StreamEx.of(ProjectState.ConstantGenerationStrategy.values())
      .forEach(generationStrategy::addItem);
  }

  @Override
  protected @NotNull ProjectState getState() {
    // Reads the project-level ProjectState, which is both the source for loadFromState and the
    // target for saveToState.
    return JpaPluginProjectConfig.getInstance(project).getState();
  }

  @Override
  protected void saveToState(@NotNull ProjectState state) {
    // Any state other than protected being selected, including neither button selected, is saved
    // as PRIVATE.
    state.accessModifier = protectedAccessModifier.isSelected() ? FieldAccessModifier.PROTECTED : FieldAccessModifier.PRIVATE;
    nameTemplatesTable.saveState(state);
    state.generateJpaOnGetter = generateJpaOnGetter.isSelected();
    state.generateSerialVersionUID = generateSerialVersionUID.isSelected();
    state.generateTypeOnEntity = generateTypeOnEntity.isSelected();
    state.useConstantsForEntities = useConstantsForEntities.isSelected();
    state.useBuilderSetters = useBuilderSetters.isSelected();
    state.generationStrategy = (ProjectState.ConstantGenerationStrategy)generationStrategy.getSelectedItem();
    state.constantsOnColumnName = useConstantsOnColumnName.isSelected();
    state.useLazyOnToOneAssociations = useLazy.isSelected();
    state.constantsOnEntityName = useConstantsOnEntityName.isSelected();
    state.constantsOnTableName = useConstantsOnTableName.isSelected();
    state.isLombokGetterAndSetter = lombokGetterAndSetter.isSelected();
    state.isLombokToString = lombokToString.isSelected();
    state.isLombokOnlyExplicitlyIncluded = lombokOnlyExplicitlyIncluded.isSelected();
    state.isLombokBuilder = lombokBuilderField.isSelected();
    state.isLombokAllArgsConstructor = lombokAllArgsConstructorField.isSelected();
    state.isLombokNoArgsConstructor = lombokNoArgsConstructorField.isSelected();
    // This combo only gets its enum model in createComponent when Kotlin support is detected;
    // otherwise it is not on the form.
    state.scaffoldingLanguage = (ProjectState.ScaffoldingLanguage)scaffoldingLanguageCombo.getSelectedItem();
    state.indexCase = indexCaseCombo.getItem();


    // Constant target names are written only for the chosen strategy, and unit constant classes
    // are written through the loader, not into this state.
    saveFieldsToState(state);
    saveUnits();
  }

  @Override
  protected void loadFromState(@NotNull ProjectState state) {
    protectedAccessModifier.setSelected(state.accessModifier == FieldAccessModifier.PROTECTED);
    privateAccessModifier.setSelected(state.accessModifier == FieldAccessModifier.PRIVATE);
    nameTemplatesTable.loadFromState(state);
    generateJpaOnGetter.setSelected(state.generateJpaOnGetter);
    generateSerialVersionUID.setSelected(state.generateSerialVersionUID);
    generateTypeOnEntity.setSelected(state.generateTypeOnEntity);
    // Persistence unit discovery needs indexes, so during dumb mode the table keeps whatever items
    // it already had.
    if (!DumbService.getInstance(project).isDumb()) {
      persistenceUnitToPathTable.setItems(PersistenceUnitLoader.getInstance(project).getPersistenceUnitsWithConstantsClass());
    }
    useConstantsForEntities.setSelected(state.useConstantsForEntities);
    useBuilderSetters.setSelected(state.useBuilderSetters);
    // All three constant target names are loaded whatever the strategy is, so switching strategy
    // in the form shows the value saved earlier for it.
    innerClassField.setText(state.innerClass);
    interfaceField.setText(state.singlePerProjectInterface);
    classField.setText(state.singlePerProjectClass);
    generationStrategy.setSelectedItem(state.generationStrategy);
    scaffoldingLanguageCombo.setSelectedItem(state.scaffoldingLanguage);
    useConstantsOnColumnName.setSelected(state.constantsOnColumnName);
    useConstantsOnEntityName.setSelected(state.constantsOnEntityName);
    useConstantsOnTableName.setSelected(state.constantsOnTableName);
    lombokGetterAndSetter.setSelected(state.isLombokGetterAndSetter);
    useLazy.setSelected(state.useLazyOnToOneAssociations);
    lombokToString.setSelected(state.isLombokToString);
    final boolean isLombokBuilder = state.isLombokBuilder;
    lombokBuilderField.setSelected(isLombokBuilder);
    final boolean isLombokAllArgsConstructor = state.isLombokAllArgsConstructor;
    lombokAllArgsConstructorField.setSelected(isLombokAllArgsConstructor);
    // Matches LombokConstructorListener: a selected builder forces all-args, so all-args is locked
    // when both are set.
    if (isLombokBuilder && isLombokAllArgsConstructor) {
      lombokAllArgsConstructorField.setEnabled(false);
    }
    final boolean isLombokNoArgsConstructor = state.isLombokNoArgsConstructor;
    lombokNoArgsConstructorField.setSelected(isLombokNoArgsConstructor);
    // Likewise, a selected all-args forces no-args, so no-args is locked when both are set.
    if (isLombokAllArgsConstructor && isLombokNoArgsConstructor) {
      lombokNoArgsConstructorField.setEnabled(false);
    }
    lombokOnlyExplicitlyIncluded.setSelected(state.isLombokOnlyExplicitlyIncluded);
    lombokOnlyExplicitlyIncluded.setEnabled(lombokToString.isSelected());
    indexCaseCombo.setSelectedItem(state.indexCase);
    // Runs last so the enable and visibility state of the constants section follows the values
    // just loaded.
    constantsCheckBoxChanged();
  }

  @Override
  public @NotNull JComponent createComponent() {
    // The editors are created here rather than in field initializers because they need the
    // project-bound Java reference document.
    interfaceField = initEditorField();
    classField = initEditorField();
    FormBuilder builder = FormBuilder.createFormBuilder();
    builder.addLabeledComponent(ReBundle.messageWithColon("SettingsPage.generateJpaOnGetter"), generateJpaOnGetter);
    builder.addLabeledComponent(ReBundle.messageWithColon("SettingsPage.generateSerialVersionUID"), generateSerialVersionUID);
    builder.addLabeledComponent(ReBundle.messageWithColon("SettingsPage.registerTypesOnEntity"), generateTypeOnEntity);
    builder.addLabeledComponent(ReBundle.messageWithColon("SettingsPage.useLazy"), useLazy);
    builder.addLabeledComponent(ReBundle.messageWithColon("SettingsPage.useBuilderSetters"), useBuilderSetters);
    // Changing the strategy re-runs the visibility rules at once, before the settings are saved.
    generationStrategy.addItemListener(e -> validateConstantElements());
    ButtonGroup group = new ButtonGroup();
    group.add(privateAccessModifier);
    group.add(protectedAccessModifier);
    // The radio buttons sit side by side with an 8-pixel gap, which JBDimension scales.
    HorizontalBox radioButtonBox = new HorizontalBox();
    radioButtonBox.add(privateAccessModifier);
    radioButtonBox.add(Box.createRigidArea(new JBDimension(8, 0)));
    radioButtonBox.add(protectedAccessModifier);
    // The language combo is only added, and only given its enum model, when the project has Kotlin
    // support.
    if (JpaUtils.isKotlinSupport(project)) {
      scaffoldingLanguageCombo.setModel(new EnumComboBoxModel<>(ProjectState.ScaffoldingLanguage.class));
      builder.addLabeledComponent(ReBundle.messageWithColon("SettingsPage.generationLanguage"), scaffoldingLanguageCombo);
    }
    indexCaseCombo.setModel(new EnumComboBoxModel<>(ProjectState.NameCase.class));
    builder.addLabeledComponent(ReBundle.messageWithColon("SettingsPage.accessModifier"), radioButtonBox);
    initNameTemplatesForm(builder);
    initLombokForm(builder);
    initConstantsForm(builder);
    // decoratedTable must be assigned before validateConstantElements runs, and the unit table
    // must exist before initModifyListeners registers on it.
    decoratedTable = initTable();
    builder.addComponent(decoratedTable);
    initModifyListeners();
    validateConstantElements();
    // Placing the form in the NORTH slot keeps it at its preferred height at the top, instead of
    // stretching it over the page.
    JPanel wrapPanel = new JPanel(new BorderLayout());
    wrapPanel.add(builder.getPanel(), BorderLayout.NORTH);
    return wrapPanel;
  }

  private void initNameTemplatesForm(FormBuilder builder) {
    builder.addComponent(new TitledSeparator(ReBundle.message("SettingsPage.templatesSeparator")));
    VerticalLayoutPanel nameTemplatePanel = new VerticalLayoutPanel();
    // The templates table is wrapped in a scroll pane so its header and rows scroll independently
    // of the page.
    nameTemplatePanel.add(new JBScrollPane(nameTemplatesTable));
    nameTemplatePanel.addLabeledComponent(ReBundle.messageWithColon("SettingsPage.indexConstraintNameCase"), indexCaseCombo);
    builder.addComponent(nameTemplatePanel);
  }

  private void initConstantsForm(FormBuilder builder) {
    builder.addComponent(new TitledSeparator(ReBundle.message("SettingsPage.constantsSeparator")));
    // A nested builder gathers the constants rows into one panel, which is added to the main form
    // as a single component.
    FormBuilder constantGenerationBuilder = FormBuilder.createFormBuilder();
    constantGenerationBuilder.addLabeledComponent(ReBundle.messageWithColon("SettingsPage.putValuesIntoConstants"),
                                                  useConstantsForEntities);
    constantGenerationBuilder.addLabeledComponent(
      createLeftInsetsLabel(ReBundle.messageWithColon("SettingsPage.constants.entityNames")),
      useConstantsOnEntityName);
    constantGenerationBuilder.addLabeledComponent(
      createLeftInsetsLabel(ReBundle.messageWithColon("SettingsPage.constants.tableNames")),
      useConstantsOnTableName);
    constantGenerationBuilder.addLabeledComponent(
      createLeftInsetsLabel(ReBundle.messageWithColon("SettingsPage.constants.columnNames")),
      useConstantsOnColumnName);
    constantGenerationBuilder.addLabeledComponent(
      createLeftInsetsLabel(ReBundle.messageWithColon("SettingsPage.placeToGenerate")),
      generationStrategy);
    constantGenerationBuilder.addLabeledComponent(interfaceLabel, interfaceField);
    constantGenerationBuilder.addLabeledComponent(classLabel, classField);
    constantGenerationBuilder.addLabeledComponent(innerClassLabel, innerClassField);
    builder.addComponent(constantGenerationBuilder.getPanel());
  }

  private void initLombokForm(FormBuilder builder) {
    builder.addComponent(new TitledSeparator(ReBundle.message("SettingsPage.lombok.separator")));
    FormBuilder lombokBuilder = FormBuilder.createFormBuilder();
    lombokBuilder.addLabeledComponent(ReBundle.messageWithColon("SettingsPage.lombok.getterAndSetter"), lombokGetterAndSetter);
    lombokBuilder.addLabeledComponent(ReBundle.messageWithColon("SettingsPage.lombok.builder"), lombokBuilderField);
    lombokBuilder.addLabeledComponent(ReBundle.messageWithColon("SettingsPage.lombok.allArgsConstructor"), lombokAllArgsConstructorField);
    lombokBuilder.addLabeledComponent(ReBundle.messageWithColon("SettingsPage.lombok.noArgsConstructor"), lombokNoArgsConstructorField);
    lombokBuilder.addLabeledComponent(ReBundle.messageWithColon("SettingsPage.lombok.toString"), lombokToString);
    lombokBuilder.addLabeledComponent(ReBundle.messageWithColon("SettingsPage.lombok.onlyExplicitlyIncluded"), lombokOnlyExplicitlyIncluded);
    builder.addComponent(lombokBuilder.getPanel());
  }

  @Override
  public void apply() throws ConfigurationException {
    // After the superclass apply, the templates table is reloaded from the stored state so its
    // contents match what was just saved.
    super.apply();
    nameTemplatesTable.loadFromState(getState());
  }

  /**
   * Creates a label with an empty 15-pixel left border (scaled by JBUI), used to indent rows that
   * depend on another control.
   */
  private static JBLabel createLeftInsetsLabel(@NlsContexts.Label String caption) {
    JBLabel label = new JBLabel(caption);
    label.setBorder(JBUI.Borders.emptyLeft(15));
    return label;
  }

  private JPanel initTable() {
    // The add action appends an empty PersistenceUnit row and selects it; with 3 rows, the new row
    // is index 3 and becomes the editing row. The remove action deletes the selected rows.
    persistenceUnitToPathTable = new PersistenceUnitToPathTable(project);
    return ToolbarDecorator
      .createDecorator(persistenceUnitToPathTable)
      .setAddAction(anActionButton -> {
        persistenceUnitToPathTable.getModel().addRow(new StudioTable.ValueWrapper<>(new PersistenceUnit()));
        persistenceUnitToPathTable.changeSelection(persistenceUnitToPathTable.getRowCount() - 1, 0, false, false);
        persistenceUnitToPathTable.requestFocus();
        // Any edit in progress is stopped before the new last row is marked as the editing row.
        persistenceUnitToPathTable.editingStopped(null);
        persistenceUnitToPathTable.setEditingRow(persistenceUnitToPathTable.getRowCount() - 1);
      })
      .setRemoveAction( anActionButton ->
                          persistenceUnitToPathTable.removeSelectedRows()
      )
      .createPanel();
  }

  /**
   * Builds an editor over an empty Java reference code fragment in project-scope visibility, so
   * the text is edited as a Java class reference in this project.
   */
  private EditorTextField initEditorField() {
    Document document = JavaReferenceEditorUtil
      .createDocument("", project, true, JavaCodeFragment.VisibilityChecker.PROJECT_SCOPE_VISIBLE);
    return new EditorTextField(document, project, JavaFileType.INSTANCE);
  }

  /**
   * Enables or disables everything under the master constants checkbox, then re-applies the
   * per-strategy rules, because those rules also depend on the master checkbox.
   */
  private void constantsCheckBoxChanged() {
    boolean selected = useConstantsForEntities.isSelected();
    generationStrategy.setEnabled(selected);
    persistenceUnitToPathTable.setEnabled(selected);
    useConstantsOnEntityName.setEnabled(selected);
    useConstantsOnTableName.setEnabled(selected);
    useConstantsOnColumnName.setEnabled(selected);
    validateConstantElements();
  }

  /**
   * Shows only the target widgets that belong to the chosen strategy. For example, INNER_CLASS
   * shows the inner class label and field and hides the interface, class and unit table.
   * SINGLE_PER_UNIT shows only the unit table.
   */
  private void validateConstantElements() {

    ProjectState.ConstantGenerationStrategy selectedItem = (ProjectState.ConstantGenerationStrategy)generationStrategy.getSelectedItem();
    setEnabledAndVisible(innerClassField, selectedItem == ProjectState.ConstantGenerationStrategy.INNER_CLASS);
    setEnabledAndVisible(innerClassLabel, selectedItem == ProjectState.ConstantGenerationStrategy.INNER_CLASS);
    setEnabledAndVisible(interfaceField, selectedItem == ProjectState.ConstantGenerationStrategy.INTERFACE_PER_PROJECT);
    setEnabledAndVisible(interfaceLabel, selectedItem == ProjectState.ConstantGenerationStrategy.INTERFACE_PER_PROJECT);
    setEnabledAndVisible(decoratedTable, selectedItem == ProjectState.ConstantGenerationStrategy.SINGLE_PER_UNIT);
    setEnabledAndVisible(classField, selectedItem == ProjectState.ConstantGenerationStrategy.CLASS_PER_PROJECT);
    setEnabledAndVisible(classLabel, selectedItem == ProjectState.ConstantGenerationStrategy.CLASS_PER_PROJECT);
  }

  /**
   * Visibility depends only on the strategy, but enabled also needs the master checkbox. With the
   * master checkbox off and CLASS_PER_PROJECT chosen, the class field is visible but disabled.
   */
  private void setEnabledAndVisible(JComponent component, boolean enabled) {
    component.setVisible(enabled);
    component.setEnabled(useConstantsForEntities.isSelected() && enabled);
  }

  /**
   * Acts only when constants are on and the strategy is SINGLE_PER_UNIT. Each unit the loader
   * knows about gets the constant class of the table row with the same name, or an empty string
   * when no row matches. For example, with loader units A and B and a table row A mapped to
   * com.x.C, A is saved with com.x.C and B with an empty class. The table rows themselves are
   * saved afterwards as well.
   */
  private void saveUnits() {
    if (useConstantsForEntities.isSelected() &&
        generationStrategy.getSelectedItem() == ProjectState.ConstantGenerationStrategy.SINGLE_PER_UNIT) {
      PersistenceUnitLoader persistenceUnitLoader = PersistenceUnitLoader.getInstance(project);
      StreamEx.of(persistenceUnitLoader.getPersistenceUnits())
        .forEach(u -> {
          Optional<PersistenceUnit> first = StreamEx.of(persistenceUnitToPathTable.getItems())
            .findFirst(up -> up.getName().equals(u.getName()));
          if (first.isPresent()) {
            u.setConstantClass(first.get().getConstantClass());
          }
          else {
            u.setConstantClass("");
          }
          persistenceUnitLoader.savePersistenceUnit(u.getName(), u, null);
        });
      persistenceUnitToPathTable.getItems()
        .forEach(u -> persistenceUnitLoader.savePersistenceUnit(u.getName(), u, null));
    }
  }

  @Override
  public boolean isModified() {
    // The templates table is not part of the state comparison the superclass does, so its own
    // modified flag is ORed in.
    return super.isModified() || nameTemplatesTable.isModified();
  }

  private void initModifyListeners() {
    generateJpaOnGetter.addActionListener(modifyListener);
    protectedAccessModifier.addActionListener(modifyListener);
    privateAccessModifier.addActionListener(modifyListener);
    generateSerialVersionUID.addActionListener(modifyListener);
    generateTypeOnEntity.addActionListener(modifyListener);
    useLazy.addActionListener(modifyListener);
    // The master constants checkbox marks the page modified and also updates its dependent
    // controls.
    useConstantsForEntities.addActionListener(e -> {
      modifyListener.actionPerformed(e);
      constantsCheckBoxChanged();
    });
    persistenceUnitToPathTable.addModificationListener(modifyListener);
    // Plain Swing text fields and combos report changes through action listeners; the two editor
    // fields below need a document listener instead.
    innerClassField.addActionListener(modifyListener);
    generationStrategy.addActionListener(modifyListener);
    scaffoldingLanguageCombo.addActionListener(modifyListener);
    indexCaseCombo.addActionListener(modifyListener);
    // The document listener passes a null event to modifyListener, so that listener must not rely
    // on its event argument here.
    DocumentListener documentListener = new DocumentListener() {
      @Override
      public void documentChanged(@NotNull DocumentEvent event) {
        modifyListener.actionPerformed(null);
      }
    };
    interfaceField.addDocumentListener(documentListener);
    classField.addDocumentListener(documentListener);
    useConstantsOnEntityName.addActionListener(modifyListener);
    useConstantsOnTableName.addActionListener(modifyListener);
    useConstantsOnColumnName.addActionListener(modifyListener);
    useBuilderSetters.addActionListener(modifyListener);
    lombokGetterAndSetter.addActionListener(modifyListener);
    // Toggling toString marks the page modified and enables onlyExplicitlyIncluded only while
    // toString is selected.
    lombokToString.addActionListener(e -> {
      modifyListener.actionPerformed(e);
      lombokOnlyExplicitlyIncluded.setEnabled(lombokToString.isSelected());
    });
    lombokBuilderField.addActionListener(modifyListener);
    lombokAllArgsConstructorField.addActionListener(modifyListener);
    lombokNoArgsConstructorField.addActionListener(modifyListener);
    lombokOnlyExplicitlyIncluded.addActionListener(modifyListener);
    // One shared instance handles both the builder and the all-args checkbox, and uses the event
    // source to tell which one changed.
    LombokConstructorListener lombokConstructorListener = new LombokConstructorListener();
    lombokBuilderField.addActionListener(lombokConstructorListener);
    lombokAllArgsConstructorField.addActionListener(lombokConstructorListener);

  }

  /**
   * Only the field for the chosen strategy is copied, so the other strategies keep their
   * previously stored names. SINGLE_PER_UNIT has nothing here because saveUnits handles it.
   */
  private void saveFieldsToState(ProjectState state) {
    if (useConstantsForEntities.isSelected()) {
      switch ((ProjectState.ConstantGenerationStrategy)generationStrategy.getSelectedItem()) {
        case CLASS_PER_PROJECT:
          state.singlePerProjectClass = classField.getText();
          break;
        case INTERFACE_PER_PROJECT:
          state.singlePerProjectInterface = interfaceField.getText();
          break;
        case INNER_CLASS:
          state.innerClass = innerClassField.getText();
          break;
        case SINGLE_PER_UNIT:
        default:
          break;
      }
    }
  }

  @Override
  protected void validate() throws ConfigurationException {
    if (useConstantsForEntities.isSelected()) {
      switch ((ProjectState.ConstantGenerationStrategy)generationStrategy.getSelectedItem()) {
        case CLASS_PER_PROJECT:
          if (StringUtil.isEmpty(classField.getText())) {
            throw new ConfigurationException(ReBundle.message("SettingsPage.className.error"));
          }
          // The name is resolved as a fully qualified class in project scope only, so classes from
          // libraries are rejected.
          if (JavaPsiFacade.getInstance(project).findClass(classField.getText(), GlobalSearchScope.projectScope(project)) == null) {
            throw new ConfigurationException(ReBundle.message("SettingsPage.className.notFoundError"));
          }
          break;
        case INTERFACE_PER_PROJECT:
          if (StringUtil.isEmpty(interfaceField.getText())) {
            throw new ConfigurationException(ReBundle.message("SettingsPage.className.error"));
          }
          PsiClass psiClass = JavaPsiFacade.getInstance(project)
            .findClass(interfaceField.getText(), GlobalSearchScope.projectScope(project));
          if (psiClass == null) {
            throw new ConfigurationException(ReBundle.message("SettingsPage.className.notFoundError"));
          }
          // The interface strategy also requires that the resolved class is an interface; an
          // ordinary class fails here.
          if (!psiClass.isInterface()) {
            throw new ConfigurationException(ReBundle.message("SettingsPage.interfaceName.notInterface"));
          }
          break;
        case INNER_CLASS:
          if (StringUtil.isEmpty(innerClassField.getText())) {
            throw new ConfigurationException(ReBundle.message("SettingsPage.className.error"));
          }
          break;
        case SINGLE_PER_UNIT:
          // Fails if any table row has an empty constant class; an empty table passes.
          boolean invalid = ContainerUtil.or(persistenceUnitToPathTable.getItems(), persistenceUnit -> persistenceUnit.getConstantClass().isEmpty());
          if (invalid) {
            throw new ConfigurationException(ReBundle.message("SettingsPage.constants.error"));
          }
        default:
          break;
      }
    }
  }

  @Override
  public String getDisplayName() {
    return DISPLAY_NAME;
  }

  @Override
  public @NotNull @NonNls String getId() {
    return ID;
  }

  @Override
  public @NotNull String getHelpTopic() {
    return JpaHelpConstants.PluginDoc.EntityDesignerSettings;
  }

  /**
   * Ticking builder selects and locks all-args, and all-args in turn selects and locks no-args.
   * Unticking builder clears and unlocks both. A click on all-args itself skips the builder step
   * and only updates no-args.
   */
  private class LombokConstructorListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
      if (actionEvent.getSource() == lombokBuilderField) {
        boolean isBuilder = lombokBuilderField.isSelected();
        lombokAllArgsConstructorField.setSelected(isBuilder);
        lombokAllArgsConstructorField.setEnabled(!isBuilder);
      }
      boolean isAllArgs = lombokAllArgsConstructorField.isSelected();
      lombokNoArgsConstructorField.setSelected(isAllArgs);
      lombokNoArgsConstructorField.setEnabled(!isAllArgs);
    }
  }
}
