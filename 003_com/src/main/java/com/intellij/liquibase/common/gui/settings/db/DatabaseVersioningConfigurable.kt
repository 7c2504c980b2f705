/*
 * Builds the settings page for how database migrations are generated: physical and sequence naming
 * strategies, maximum identifier length, whether foreign keys get an index, and how primary key
 * constraints are named. Values go to two stores: DatabaseMigrationState holds most fields, and
 * the project's CustomStrategyConfig state holds the naming strategies. loadFromState first
 * gathers the Hibernate version and the project's PhysicalNamingStrategy implementations in a
 * background read action, then fills the widgets on the UI thread. saveToState copies the widgets
 * back, and validate rejects bad input. Child configurables from DatabaseConfigurableProvider are
 * returned as composite children and also shown as links under the form.
 */
package com.intellij.liquibase.common.gui.settings.db

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.jpa.jpb.model.StateConfigurable
import com.intellij.jpa.jpb.model.config.CustomStrategyConfig
import com.intellij.jpa.jpb.model.config.CustomStrategyState
import com.intellij.jpa.jpb.model.help.JpaHelpConstants
import com.intellij.jpa.jpb.model.liquibase.ns.CustomPhysicalNamingStrategy
import com.intellij.jpa.jpb.model.ui.HorizontalLayoutPanel
import com.intellij.jpa.jpb.model.ui.entity.SGroupCombo
import com.intellij.jpa.jpb.model.ui.getSelectedItemTyped
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.jpa.jpb.model.util.findLibraryClass
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.config.DatabaseMigrationState
import com.intellij.liquibase.common.config.PkConstraintName
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.impl.ActionButton
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.panel.ComponentPanelBuilder
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.ClassInheritorsSearch
import com.intellij.ui.Gray
import com.intellij.ui.JBColor
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBRadioButton
import com.intellij.ui.components.JBTextField
import com.intellij.util.concurrency.AppExecutorUtil
import com.intellij.util.text.nullize
import com.intellij.util.ui.FormBuilder
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel

import java.awt.event.ActionListener

import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.JComponent
import javax.swing.JPanel

/**
 * Composite, so the provider's configurables appear as children of this page; searchable through
 * ID.
 */
class DatabaseVersioningConfigurable(val project: Project) :
    StateConfigurable<DatabaseMigrationState>(), Configurable.Composite, SearchableConfigurable {

    companion object {
        val DISPLAY_NAME = LiquibaseResourceBundle.message("database.versioning")
        val ID = "com.intellij.diffGeneration.databaseVersioning"
    }

    /**
     * Groups each entry by whether it contains a dot, so a fully qualified name such as
     * a.b.MyStrategy goes under Custom and a bare name such as SpringPhysicalNamingStrategy under
     * Default. The same dot test decides custom handling in validate, saveToState and the reload
     * row.
     */
    private val namingStrategyField = SGroupCombo<String>{
        if (it?.contains(".") == true) "Custom" else "Default"
    }
    private val refreshNamingStrategyField = JBLabel(LiquibaseResourceBundle.message("refresh.custom.naming.strategy")).apply {
        foreground = JBColor.GRAY
    }
    /**
     * Created in createComponent, so it must not be read before the component has been built.
     */
    private lateinit var refreshNamingStrategyBtn: ActionButton
    private val refreshNamingStrategyPanel = HorizontalLayoutPanel()
    private val sequenceNamingStrategyField = SequenceNamingStrategyRadioButtonGroup()
    private val oneToOneIndexField = JBCheckBox(LiquibaseResourceBundle.message("create.index.for.fk"))
    private val maxIdentifierField = JBTextField()

    private val namedRadioBtn = JBRadioButton(LiquibaseResourceBundle.message("named"))
    private val unnamedRadioBtn = JBRadioButton(LiquibaseResourceBundle.message("unnamed"))
    private val pkPostfixField = JBTextField()
    private val pkPrefixField = JBTextField()
    private val namedBox = HorizontalLayoutPanel(0).apply {
        border = JBUI.Borders.customLine(JBColor.namedColor("Group.separatorColor", JBColor(Gray.xCD, Gray.x51)), 1)
    }

    /**
     * Bound once at construction, and getState returns this same project-level instance.
     */
    private val myState: DatabaseMigrationState = DatabaseMigrationConfig.getInstance(project).state
    private val configurables: List<Configurable> = DatabaseConfigurableProvider.getConfigurables(project)

    override fun createComponent(): JComponent {
        // The reload button changes no field; it only flags the page as modified, so the page can
        // be applied again with the same custom strategy.
        val action = object : AnAction() {
            override fun actionPerformed(event: AnActionEvent) {
                isModified = true
            }
        }
        val presentation = Presentation()
        presentation.icon = AllIcons.Actions.Refresh
        presentation.text = LiquibaseResourceBundle.message("action.reload")
        presentation.description = LiquibaseResourceBundle.message("action.reload")
        refreshNamingStrategyBtn = ActionButton(action, presentation, "unknown", ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE)

        refreshNamingStrategyPanel.add(refreshNamingStrategyField)
        refreshNamingStrategyPanel.add(refreshNamingStrategyBtn)

        oneToOneIndexField.addActionListener(modifyListener)
        namingStrategyField.addActionListener {
            modifyListener.actionPerformed(it)
            val namingStrategyString = namingStrategyField.getSelectedItemTyped<SGroupCombo.ListItem<String>>()?.value
            // The reload row is shown only while a custom (dotted) strategy is selected.
            refreshNamingStrategyPanel.isVisible = namingStrategyString?.contains(".") ?: false
        }
        sequenceNamingStrategyField.itemSelectedListener = {
            isModified = true
        }
        maxIdentifierField.document.addDocumentListener(documentListener)
        namedRadioBtn.addActionListener(modifyListener)
        unnamedRadioBtn.addActionListener(modifyListener)
        pkPostfixField.document.addDocumentListener(documentListener)
        pkPrefixField.document.addDocumentListener(documentListener)

        // Grouping makes the two radio buttons mutually exclusive; each of them also fires
        // modifyListener and namedActionListener.
        val group = ButtonGroup()
        group.add(unnamedRadioBtn)
        group.add(namedRadioBtn)
        val pkConstraintPanel = HorizontalLayoutPanel()
        pkConstraintPanel.add(unnamedRadioBtn)
        pkConstraintPanel.add(namedRadioBtn)

        val namedActionListener = ActionListener {
            updateNamedBox()
        }
        namedRadioBtn.addActionListener(namedActionListener)
        unnamedRadioBtn.addActionListener(namedActionListener)

        namedBox.add(pkPrefixField)
        // Shows that the constraint name is the prefix, then the table name, then the postfix,
        // joined by underscores.
        namedBox.add(JBLabel("_\${TABLE_NAME}_"))
        namedBox.add(pkPostfixField)
        pkConstraintPanel.add(namedBox)

        val formBuilder = FormBuilder.createFormBuilder()
            .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("physical.naming.strategy"), namingStrategyField)
            .addComponent(refreshNamingStrategyPanel)
            .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("sequence.naming.strategy"), sequenceNamingStrategyField)
            .addLabeledComponent("", ComponentPanelBuilder.createNonWrappingCommentComponent(LiquibaseResourceBundle.message("sequence.naming.strategy.comment")))
            .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("max.db.identifier.length"), maxIdentifierField)
            .addComponent(oneToOneIndexField)
            .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("primary.key.constraint"), pkConstraintPanel)
        // The panel is taken here because the links need it as the component whose data context
        // finds the Settings dialog.
        val formPanel = formBuilder.panel

        formBuilder.addComponent(createConfigurableLinkPanel(formPanel))

        return BorderLayoutPanel().apply {
            addToTop(formPanel)
        }
    }

    override fun validate() {
        val maxIdentifierStrValue = maxIdentifierField.text
        // A blank field is allowed and means unlimited, because saveToState stores null for it.
        // Otherwise the text must be an integer above 10: "x" and "10" both throw, while "11"
        // passes.
        if (!maxIdentifierStrValue.isNullOrBlank()) {
            val maxIdentifierValue = maxIdentifierStrValue.toIntOrNull()
            if (maxIdentifierValue == null) {
                throw ConfigurationException(LiquibaseResourceBundle.message("Validation.maxIdentifier.incorrect.number", maxIdentifierStrValue))
            } else if (maxIdentifierValue <= 10) {
                throw ConfigurationException(LiquibaseResourceBundle.message("Validation.maxIdentifier.less.10", maxIdentifierStrValue))
            }
        }
        val namingStrategyString = namingStrategyField.getSelectedItemTyped<SGroupCombo.ListItem<String>>()?.value
        if (namingStrategyString != null && namingStrategyString.contains(".")) {
            // setStrategyFqn reports whether the custom class could be compiled, and a failure
            // blocks applying with an error.
            val compiled = CustomPhysicalNamingStrategy.getInstance(project).setStrategyFqn(namingStrategyString)
            if (!compiled) {
                throw ConfigurationException(LiquibaseResourceBundle.message("Validation.cannot.compile.custom.naming.strategy"))
            }
        }
    }

    /**
     * Stacks one link per child configurable below a 10 pixel gap.
     */
    private fun createConfigurableLinkPanel(mainPanel: JPanel): JComponent {
        return JPanel().let { panel ->
            panel.layout = BoxLayout(panel, BoxLayout.Y_AXIS)
            panel.add(Box.createVerticalStrut(10))
            configurables.forEach { configurable ->
                val displayName = configurable.displayName
                panel.add(ActionLink(displayName){openLink(mainPanel, configurable)}.apply {
                    border = JBUI.Borders.empty(1, 17, 3, 1)
                })
            }
            return@let panel
        }
    }

    private fun openLink(mainPanel: JPanel, configurable: Configurable) {
        // Looks up the Settings dialog from the panel's data context and selects the child there;
        // if the context has no Settings, the click does nothing.
        DataManager.getInstance()
            .getDataContext(mainPanel)
            .let { context ->
                Settings.KEY.getData(context)
            }
            ?.let {
                it.select(configurable)
            }

    }

    override fun getDisplayName() = DISPLAY_NAME

    override fun getId() = ID

    /**
     * Same list as the links, so the settings tree and the links show the same children.
     */
    override fun getConfigurables() = configurables.toTypedArray()

    override fun getState() = myState

    /**
     * The naming strategies are written to CustomStrategyConfig's state, not to the state passed
     * in.
     */
    override fun saveToState(state: DatabaseMigrationState) {

        val customStrategyState = CustomStrategyConfig.getInstance(project).state
        state.isCreateIndexForFk = oneToOneIndexField.isSelected
        // Assumes the sequence group always has a selection; the !! throws otherwise.
        customStrategyState.sequenceNamingStrategy = sequenceNamingStrategyField.selectedValue!!
        // Text that does not parse as an integer, such as a blank field, becomes null, which means
        // unlimited length.
        maxIdentifierField.text.toIntOrNull().let {
            state.maxIdentifierLength = it
        }
        val selectedStrategyString = namingStrategyField.getSelectedItemTyped<SGroupCombo.ListItem<String>>()?.value
        // Three cases: with no selection both fields are cleared; a dotted name is stored as
        // Custom together with its FQN; a bare name must match a PhysicalNamingStrategyEnum
        // constant, and the custom strategy is then reset through setStrategyFqn(null).
        if (selectedStrategyString == null) {
            customStrategyState.physicalNamingStrategy = null
            customStrategyState.customNamingStrategyFqn = null
        } else if (selectedStrategyString.contains(".")) {
            customStrategyState.physicalNamingStrategy = CustomStrategyState.PhysicalNamingStrategyEnum.Custom
            customStrategyState.customNamingStrategyFqn = selectedStrategyString
        } else {
            customStrategyState.physicalNamingStrategy = CustomStrategyState.PhysicalNamingStrategyEnum.valueOf(selectedStrategyString)
            customStrategyState.customNamingStrategyFqn = null
            CustomPhysicalNamingStrategy.getInstance(project).setStrategyFqn(null)
        }

        // If neither radio button is selected, the stored constraint name is left unchanged. A
        // blank prefix or postfix is stored as null.
        if (unnamedRadioBtn.isSelected) {
            state.pkConstraintName = null
        } else if (namedRadioBtn.isSelected) {
            val pkConstraintName = PkConstraintName().also {
                it.prefix = pkPrefixField.text.nullize(true)
                it.postfix = pkPostfixField.text.nullize(true)
            }
            state.pkConstraintName = pkConstraintName
        }
    }

    override fun loadFromState(state: DatabaseMigrationState) {
        // The class search is slow and needs indexes, so it runs as a non-blocking read action in
        // smart mode on the application pool. Only the widget update runs on the UI thread.
        ReadAction.nonBlocking<SlowData> {
            val isHibernateProject = JpaUtils.isHibernate6Project(project, null)
            var namingStrategies: List<String> = emptyList()
            findLibraryClass(project, "org.hibernate.boot.model.naming.PhysicalNamingStrategy")?.let {
                // Finds project-scope inheritors of Hibernate's PhysicalNamingStrategy, searching
                // deep and excluding anonymous classes. If that interface is not found, the list
                // stays empty.
                namingStrategies = ClassInheritorsSearch.search(it, GlobalSearchScope.projectScope(project), true, true, false)?.map {
                    it.qualifiedName?: ""
                } ?: emptyList()
            }
            SlowData(isHibernateProject, namingStrategies)
        }.inSmartMode(project).finishOnUiThread(ModalityState.any()) {
            doLoad(state, it)
            // doLoad's text setters fire the document listeners, so the modified flag is cleared
            // after it.
            isModified = false
        }.submit(AppExecutorUtil.getAppExecutorService())
    }

    private fun doLoad(state: DatabaseMigrationState, slowData: SlowData) {
        oneToOneIndexField.isSelected = state.isCreateIndexForFk
        val customStrategyState = CustomStrategyConfig.getInstance(project).state
        // Built-in choices come first: two fixed names, then CamelCaseToUnderscoresNamingStrategy
        // for Hibernate 6 projects only, then the FQNs found by the search, which fall in the
        // Custom group.
        val namingStrategyFieldItems = mutableListOf("PhysicalNamingStrategyStandardImpl", "SpringPhysicalNamingStrategy")
        if (slowData.isHibernateProject) {
            namingStrategyFieldItems.add("CamelCaseToUnderscoresNamingStrategy")
        }
        namingStrategyFieldItems.addAll(slowData.namingStrategies)
        namingStrategyField.addElements(namingStrategyFieldItems)
        // The combo holds FQNs for custom strategies and enum names otherwise, so the selection
        // key follows the same split. When no strategy is stored, null is passed.
        val customNamingStrategyFqn = if (customStrategyState.physicalNamingStrategy == CustomStrategyState.PhysicalNamingStrategyEnum.Custom)
        customStrategyState.customNamingStrategyFqn
        else customStrategyState.physicalNamingStrategy?.name
        namingStrategyField.selectItem(customNamingStrategyFqn)
        namingStrategyField.itemRenderer = LiquibaseCommonPanel.NameStrategyRender(project)
        sequenceNamingStrategyField.selectedValue = customStrategyState.sequenceNamingStrategy
        maxIdentifierField.emptyText.text = LiquibaseResourceBundle.message("unlimited.db.identifier.length")
        maxIdentifierField.text = state.maxIdentifierLength?.toString()
        // A null constraint name means unnamed; prefix and postfix are filled only for a named
        // constraint.
        if (state.pkConstraintName == null) {
            unnamedRadioBtn.isSelected = true
        } else {
            namedRadioBtn.isSelected = true
            pkPrefixField.text = state.pkConstraintName!!.prefix
            pkPostfixField.text = state.pkConstraintName!!.postfix
        }
        // Called explicitly because setting isSelected in code does not fire the action listeners
        // that normally update the box.
        updateNamedBox()
    }

    /**
     * The prefix and postfix box is visible only while named constraints are chosen.
     */
    private fun updateNamedBox() {
        namedBox.isVisible = namedRadioBtn.isSelected
    }

    override fun getHelpTopic(): String = JpaHelpConstants.PluginDoc.namingStrategyAndMaxIdentifierSettings

}
