/*
 * Builds the settings editor for the Quarkus application run configuration by adding fragments to
 * the list that the Java base editor supplies. The main-class fragment is created before the JRE
 * fragment because the JRE selector reads its field. The JRE fragment is in turn passed to the
 * shorten-classpath fragment, so the order of creation in customizeFragments matters. The class
 * field marks only classes with a main method as visible, and its browser uses a module selector
 * that accepts only modules with the Quarkus library. Each fragment pairs a reset lambda that
 * copies configuration values into its component with an apply lambda that writes them back.
 */
package com.intellij.quarkus.run.application

import com.intellij.application.options.ModulesCombo
import com.intellij.execution.ExecutionBundle
import com.intellij.execution.application.ClassEditorField
import com.intellij.execution.application.JavaSettingsEditorBase
import com.intellij.execution.configurations.JavaRunConfigurationModule
import com.intellij.execution.configurations.RuntimeConfigurationException
import com.intellij.execution.ui.ClassBrowser
import com.intellij.execution.ui.CommandLinePanel
import com.intellij.execution.ui.CommonJavaFragments
import com.intellij.execution.ui.CommonParameterFragments
import com.intellij.execution.ui.ConfigurationModuleSelector
import com.intellij.execution.ui.DefaultJreSelector
import com.intellij.execution.ui.JrePathEditor
import com.intellij.execution.ui.ModuleClasspathCombo
import com.intellij.execution.ui.SettingsEditorFragment
import com.intellij.execution.ui.TagButton
import com.intellij.execution.ui.TargetPathFragment
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.DumbService
import com.intellij.psi.JavaCodeFragment
import com.intellij.psi.PsiClass
import com.intellij.psi.util.PsiMethodUtil
import com.intellij.quarkus.QuarkusBundle
import com.intellij.quarkus.QuarkusUtils
import com.intellij.util.ui.UIUtil

class QsApplicationSettingsEditor(runConfiguration: QsApplicationRunConfiguration)
    :JavaSettingsEditorBase<QsApplicationRunConfiguration>(runConfiguration) {
    override fun customizeFragments(
        fragments: MutableList<SettingsEditorFragment<QsApplicationRunConfiguration, *>>,
        moduleClasspath: SettingsEditorFragment<QsApplicationRunConfiguration, ModuleClasspathCombo>,
        commonParameterFragments: CommonParameterFragments<QsApplicationRunConfiguration>
    ) {
        fragments.add(createIncludeProvidedDependenciesFragment())
        fragments.add(commonParameterFragments.programArguments())
        fragments.add(TargetPathFragment())
        fragments.add(commonParameterFragments.createRedirectFragment())
        // The main-class fragment shares the module combo with the classpath fragment, so module
        // changes made from the class field show up in the classpath selection.
        val mainClassFragment = createMainClassFragment(moduleClasspath.component())
        fragments.add(mainClassFragment)
        // The JRE fragment is kept in a variable because the shorten-classpath fragment below
        // needs it as an argument.
        val jreFragment: SettingsEditorFragment<QsApplicationRunConfiguration, *> =
            createJrePathFragment(moduleClasspath, mainClassFragment)
        fragments.add(jreFragment)
        fragments.add(createShortenClasspath(moduleClasspath.component(), jreFragment, true))
        fragments.add(createEmulateTerminalFragment())
    }

    private fun createJrePathFragment(
        moduleClasspath: SettingsEditorFragment<QsApplicationRunConfiguration, ModuleClasspathCombo>,
        mainClassFragment: SettingsEditorFragment<QsApplicationRunConfiguration, ClassEditorField>
    ): SettingsEditorFragment<QsApplicationRunConfiguration, JrePathEditor> {
        // The default JRE choice is derived from both the selected module and the class typed into
        // the main-class field, so neither component may be replaced after this call.
        val jreSelector: DefaultJreSelector = DefaultJreSelector.fromSourceRootsDependencies(
            moduleClasspath.component(),
            mainClassFragment.component()
        )
        return CommonJavaFragments.createJrePath(jreSelector)
    }

    private fun createIncludeProvidedDependenciesFragment(): SettingsEditorFragment<QsApplicationRunConfiguration, TagButton> {
        // Both lambdas assert non-null with !!, so a null configuration or a null tag value throws
        // instead of being ignored.
        return SettingsEditorFragment.createTag(
            "include.provided",
            ExecutionBundle.message("application.configuration.include.provided.scope"),
            ExecutionBundle.message("group.java.options"),
            { configuration: QsApplicationRunConfiguration? -> configuration!!.isProvidedScopeIncluded },
            { configuration: QsApplicationRunConfiguration?, value: Boolean? ->
                configuration!!.setIncludeProvidedScope(
                    value!!
                )
            }
        )
    }


    private fun createEmulateTerminalFragment():
            SettingsEditorFragment<QsApplicationRunConfiguration, TagButton> {
        // The tag is bound to the configuration through property references to the emulateTerminal
        // getter and the setEmulateTerminal setter.
        return SettingsEditorFragment.createTag("emulateTerminal",
            QuarkusBundle.message("application.run.configuration.emulate.terminal"),
            ExecutionBundle.message("group.operating.system"
            ), QsApplicationRunConfiguration::emulateTerminal,
            QsApplicationRunConfiguration::setEmulateTerminal
        )
    }

    private fun createMainClassFragment(modulesCombo: ModulesCombo): SettingsEditorFragment<QsApplicationRunConfiguration, ClassEditorField> {
        // The override makes QuarkusUtils.hasQuarkusLibrary the only test for a module. The same
        // selector serves both the class browser and the document listener below.
        val moduleSelector: ConfigurationModuleSelector =
            object : ConfigurationModuleSelector(getProject(), modulesCombo) {
                override fun isModuleAccepted(module: Module): Boolean {
                    return QuarkusUtils.hasQuarkusLibrary(module)
                }
            }
        // Any declaration that is not a PsiClass with a main method is NOT_VISIBLE to the class
        // field.
        val visibilityChecker = JavaCodeFragment.VisibilityChecker { declaration, place ->
            if (declaration is PsiClass && PsiMethodUtil.hasMainMethod(declaration)) JavaCodeFragment.VisibilityChecker.Visibility.VISIBLE
            else JavaCodeFragment.VisibilityChecker.Visibility.NOT_VISIBLE
        }
        val listener = ClassBrowser.AppClassBrowser(getProject(), moduleSelector)
        val mainClass: ClassEditorField = ClassEditorField.createClassField(
            getProject(), null, visibilityChecker,
            listener
        )
        mainClass.setBackground(UIUtil.getTextFieldBackground())
        mainClass.setShowPlaceholderWhenFocused(true)
        CommonParameterFragments.setMonospaced(mainClass)
        val placeholder = ExecutionBundle.message("application.configuration.main.class.placeholder")
        mainClass.setPlaceholder(placeholder)
        // The placeholder text doubles as the accessible name, so the field has a spoken label
        // even when it is empty.
        mainClass.getAccessibleContext().setAccessibleName(placeholder)
        CommandLinePanel.setMinimumWidth(mainClass, 300)

        // The fragment has no group. Reset fills the field from runClass, while apply stores the
        // field's text through setMainClassName. The trailing predicate returns true for every
        // configuration.
        val fragment = SettingsEditorFragment(
            "mainClass",
            ExecutionBundle.message("application.configuration.main.class"),
            null,
            mainClass,
            20, { configuration: QsApplicationRunConfiguration?, component: ClassEditorField? ->
                component!!.setClassName(
                    configuration!!.runClass
                )
            },

            { configuration: QsApplicationRunConfiguration?, component: ClassEditorField? ->
                configuration!!.setMainClassName(
                    component!!.getClassName()
                )
            },
            { true }
        )
        // The main-class fragment cannot be removed by the user, so a class name is always
        // editable.
        fragment.setRemovable(false)
        // When the field has already created its Editor, callers get the inner content component.
        // Otherwise they get the field itself.
        fragment.setEditorGetter { editorField: ClassEditorField ->
            val editor: Editor? = editorField.getEditor()
            if (editor != null) return@setEditorGetter editor.getContentComponent()
            editorField
        }
        // The check wraps config.checkClass() and ties any resulting error to the mainClass field,
        // producing a one-element list.
        fragment.setValidation { config: QsApplicationRunConfiguration ->
            listOf(
                RuntimeConfigurationException.validate(
                    mainClass
                ) { config.checkClass() })
        }
        // When the typed class is not found in the selected module, switch to an accepted module that contains it
        mainClass.addDocumentListener(object : DocumentListener {
            override fun documentChanged(event: DocumentEvent) {
                val dumbService: DumbService = DumbService.getInstance(getProject())
                // Class lookup needs indexes, which are unavailable in dumb mode, so edits made
                // while indexing leave the module unchanged.
                if (dumbService.isDumb()) return

                val className: String = mainClass.getText()
                // If a module is selected and already resolves the typed name, the selection is
                // kept. For example, with module A selected and com.example.App defined in A,
                // nothing changes.
                if (moduleSelector.getModule() != null &&
                    moduleSelector.findClass(className) != null
                ) return
                // A fresh JavaRunConfigurationModule with no module set is used for the lookup. If
                // it finds no class, the listener stops.
                val configurationModule: JavaRunConfigurationModule = JavaRunConfigurationModule(getProject(), false)
                val pc: PsiClass = configurationModule.findClass(className) ?: return
                val module: Module? = ModuleUtilCore.findModuleForPsiElement(pc)
                // The owning module must pass the same Quarkus check. For example, if
                // com.example.App lives only in module B and B has the Quarkus library, B becomes
                // selected; if B lacks it, the combo stays as it was.
                if (module != null && moduleSelector.isModuleAccepted(module)) {
                    modulesCombo.setSelectedModule(module)
                }
            }
        })
        return fragment
    }
}
