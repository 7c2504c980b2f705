/*
 * Builds and runs the settings form for a Micronaut run configuration, with a main class field,
 * program parameters, module and JRE choices laid out in one panel. resetEditorFrom copies a
 * configuration into the widgets and remembers it, and applyEditorTo writes the widget state back.
 * The module selector is the shared hub: it scopes class lookups, feeds the parameter panel's
 * module context and the default JRE choice. A listener on the main class field can change that
 * module selection as the user types. targetChanged reloads the remembered configuration when the
 * JRE model changes for a new target.
 */
package com.intellij.micronaut.run

import com.intellij.application.options.ModuleDescriptionsComboBox
import com.intellij.execution.ExecutionBundle
import com.intellij.execution.JavaExecutionUtil
import com.intellij.execution.configurations.JavaRunConfigurationModule
import com.intellij.execution.ui.ClassBrowser
import com.intellij.execution.ui.CommonJavaParametersPanel
import com.intellij.execution.ui.ConfigurationModuleSelector
import com.intellij.execution.ui.DefaultJreSelector
import com.intellij.execution.ui.JrePathEditor
import com.intellij.execution.ui.ShortenCommandLineModeCombo
import com.intellij.execution.ui.TargetAwareRunConfigurationEditor
import com.intellij.micronaut.MicronautUtils
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.LabeledComponent
import com.intellij.openapi.ui.VerticalFlowLayout
import com.intellij.psi.JavaCodeFragment
import com.intellij.psi.PsiClass
import com.intellij.psi.util.PsiMethodUtil
import com.intellij.ui.EditorTextFieldWithBrowseButton
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.UIUtil
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

class MnRunConfigurationEditor(private val project: Project) : SettingsEditor<MnRunConfiguration>(), TargetAwareRunConfigurationEditor {
    private val mainClassComponent: LabeledComponent<EditorTextFieldWithBrowseButton> = LabeledComponent<EditorTextFieldWithBrowseButton>()
    private val commonProgramParameters = CommonJavaParametersPanel()
    private val moduleComponent = LabeledComponent.create(ModuleDescriptionsComboBox(), ExecutionBundle.message("application.configuration.use.classpath.and.jdk.of.module.label"), BorderLayout.WEST)
    /**
     * Only modules for which MicronautUtils.hasMicronautLibrary returns true are offered. The same
     * selector resolves class names in applyEditorTo and in the main class listener.
     */
    private val moduleSelector = object : ConfigurationModuleSelector(project, moduleComponent.component) {
        override fun isModuleAccepted(module: Module): Boolean {
            return MicronautUtils.hasMicronautLibrary(module)
        }
    }
    private val includeProvidedCheckboxComponent: LabeledComponent<JBCheckBox> =
        LabeledComponent.create(JBCheckBox(ExecutionBundle.message("application.configuration.include.provided.scope")), "", BorderLayout.WEST)
    private val jrePathEditor = JrePathEditor()
    private val shortenCommandLineModeComboComponent: LabeledComponent<ShortenCommandLineModeCombo> =
        LabeledComponent<ShortenCommandLineModeCombo>()
    private val mainPanel: JComponent

    /**
     * Set only by resetEditorFrom, so it stays null until the first reset, and until then
     * targetChanged reloads nothing.
     */
    private var runConfiguration: MnRunConfiguration? = null

    init {
        // Fills in the child editors and their listeners before the panel below places them and
        // merges their anchors.
        initComponents()
        // Stacks the four module and JRE components top to bottom with a 5-pixel vertical gap,
        // each stretched to the panel width.
        val jrePanel = JPanel(VerticalFlowLayout(0, 0, 5, true, false))
        jrePanel.add(moduleComponent)
        jrePanel.add(includeProvidedCheckboxComponent)
        jrePanel.add(jrePathEditor)
        jrePanel.add(shortenCommandLineModeComboComponent)

        mainPanel = panel {
            row {
                cell(mainClassComponent)
                    .align(AlignX.FILL)
            }.bottomGap(BottomGap.SMALL)
            row {
                cell(commonProgramParameters)
                    .align(AlignX.FILL)
            }.bottomGap(BottomGap.SMALL)
            row {
                cell(jrePanel)
                    .align(AlignX.FILL)
            }
        }

        // Gives all six labeled components one shared anchor so their labels take the same width
        // and their fields line up.
        UIUtil.mergeComponentsWithAnchor(
            mainClassComponent,
            commonProgramParameters,
            moduleComponent,
            includeProvidedCheckboxComponent,
            jrePathEditor,
            shortenCommandLineModeComboComponent,
        )
    }

    private fun initComponents() {
        // Completion in the field offers only PsiClass declarations that have a main method. Every
        // other declaration is reported as NOT_VISIBLE.
        mainClassComponent.component = EditorTextFieldWithBrowseButton(project, true) { declaration, _ ->
            if (declaration is PsiClass && PsiMethodUtil.hasMainMethod(declaration)) {
                JavaCodeFragment.VisibilityChecker.Visibility.VISIBLE
            } else {
                JavaCodeFragment.VisibilityChecker.Visibility.NOT_VISIBLE
            }
        }
        mainClassComponent.text = ExecutionBundle.message("application.configuration.main.class.placeholder")
        mainClassComponent.setLabelLocation(BorderLayout.WEST)
        // The browse button opens a class chooser that works through moduleSelector.
        ClassBrowser.AppClassBrowser(project, moduleSelector)
            .setField(mainClassComponent.component)

        // The context is set once for the initial module, then again on every combo change, so the
        // parameter panel follows the current selection.
        commonProgramParameters.setModuleContext(moduleSelector.module)
        moduleComponent.component.addActionListener {
            commonProgramParameters.setModuleContext(moduleSelector.module)
        }
        // The default JRE is derived from the selected module together with the class named in the
        // main class field.
        jrePathEditor.setDefaultJreSelector(DefaultJreSelector.fromSourceRootsDependencies(moduleComponent.component, mainClassComponent.component))
        shortenCommandLineModeComboComponent.component = ShortenCommandLineModeCombo(project, jrePathEditor, moduleComponent.component)
        shortenCommandLineModeComboComponent.text = ExecutionBundle.message("application.configuration.shorten.command.line.label")
        shortenCommandLineModeComboComponent.setLabelLocation(BorderLayout.WEST)

        // When the typed main class is not found in the selected module, switch to a suitable module that contains it
        mainClassComponent.component.childComponent.addDocumentListener(object : DocumentListener {
            override fun documentChanged(event: DocumentEvent) {
                // Class lookups need indexes, which are unavailable in dumb mode, so typing during
                // indexing never changes the module.
                if (DumbService.getInstance(project).isDumb) return

                val mainClass = mainClassComponent.component.text
                // If the selected module already resolves the typed name, the user's choice is
                // kept. Otherwise the code falls through to search elsewhere.
                if (moduleSelector.module != null && moduleSelector.findClass(mainClass) != null) return

                // This lookup uses a fresh JavaRunConfigurationModule instead of the selected
                // module. When it finds nothing, the selection stays unchanged.
                val configurationModule = JavaRunConfigurationModule(project, false)
                val pc = configurationModule.findClass(mainClass) ?: return

                val psiClass = pc
                val module = ModuleUtilCore.findModuleForPsiElement(psiClass)
                // The found class's module is selected only if it passes the same Micronaut filter
                // as the combo. Otherwise the selection is left alone.
                if (module != null && moduleSelector.isModuleAccepted(module)) {
                    moduleComponent.component.setSelectedModule(module)
                }
            }
        })
    }

    override fun resetEditorFrom(s: MnRunConfiguration) {
        this.runConfiguration = s
        // '$' in the stored class name is shown as '.', so "a.Outer$Inner" appears as
        // "a.Outer.Inner", and a null runClass gives an empty field.
        mainClassComponent.component.text = s.runClass?.replace('$', '.') ?: ""
        commonProgramParameters.reset(s)
        moduleSelector.reset(s)
        jrePathEditor.setPathOrName(s.alternativeJrePath, s.isAlternativeJrePathEnabled)
        includeProvidedCheckboxComponent.component.isSelected = s.isProvidedScopeIncluded
        shortenCommandLineModeComboComponent.component.selectedItem = s.shortenCommandLine
    }

    override fun applyEditorTo(s: MnRunConfiguration) {
        val className = mainClassComponent.component.text
        val aClass = moduleSelector.findClass(className)
        // If the typed name resolves in the selected module, the name from
        // JavaExecutionUtil.getRuntimeQualifiedName is stored. An unresolved name is stored
        // exactly as typed.
        s.mainClassName = if (aClass != null) JavaExecutionUtil.getRuntimeQualifiedName(aClass) else className
        commonProgramParameters.applyTo(s)
        moduleSelector.applyTo(s)
        s.alternativeJrePath = jrePathEditor.getJrePathOrName()
        s.isAlternativeJrePathEnabled = jrePathEditor.isAlternativeJreSelected()
        s.setIncludeProvidedScope(includeProvidedCheckboxComponent.component.isSelected)
        s.setShortenCommandLine(shortenCommandLineModeComboComponent.component.selectedItem)
    }

    /**
     * Returns the one panel built in init, so every call gives the same component.
     */
    override fun createEditor() = mainPanel

    override fun targetChanged(targetName: String?) {
        // When updateModel reports a change, the whole form is reloaded from the last reset
        // configuration. Any edits not yet applied are overwritten.
        if (jrePathEditor.updateModel(moduleSelector.project, targetName)) {
            runConfiguration?.let { resetEditorFrom(it) }
        }
    }
}
