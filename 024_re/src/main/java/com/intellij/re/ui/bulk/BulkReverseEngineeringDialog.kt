/*
 * Collects a database connection, source root, entity package, language and migration options in a
 * modal dialog, and turns the relations checked in the master-details tree into entity models.
 * createCenterPanel builds the form and the lateinit fields, and the tables panel fills the
 * relation tree once relations load. doOKAction commits the details panel, validates every
 * relation node, asks about id-less views, saves settings and only then closes. createModels and
 * getExistEntityModels read the same tree and checkboxes, and lazily build each node's column
 * store. Coroutines run in a child scope that is cancelled when the dialog is disposed.
 */
package com.intellij.re.ui.bulk

import com.intellij.jpa.jpb.model.action.creation.entity.EntityCreator
import com.intellij.jpa.jpb.model.config.JpaBuddyIdeaProjectConfig
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.core.util.DirectoryUtil
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.help.JpaHelpConstants
import com.intellij.jpa.jpb.model.model.AttributeOverride
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.model.IdGeneratedStrategy
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.ui.HorizontalLayoutPanel
import com.intellij.jpa.jpb.model.ui.SourceLanguageRadioButtonPanel
import com.intellij.jpa.jpb.model.ui.StudioMigPanel
import com.intellij.jpa.jpb.model.ui.component.SPackageNameReferenceEditorCombo
import com.intellij.jpa.jpb.model.ui.component.SourceRootField
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.jpa.jpb.model.util.classNameIsAvailable
import com.intellij.liquibase.common.config.ReMappingType
import com.intellij.liquibase.common.gui.SaveMappingTypeDialog
import com.intellij.liquibase.common.mapping.ReMappingSettings
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.ui.MessageDialogBuilder
import com.intellij.openapi.ui.MessageUtil
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiNameHelper
import com.intellij.psi.impl.file.PsiDirectoryFactory
import com.intellij.psi.util.ClassUtil
import com.intellij.re.JpaReverseEngineeringHelper
import com.intellij.re.ReverseEngineeringGenerator
import com.intellij.re.msg.ReBundle
import com.intellij.re.ui.AttrMappingType
import com.intellij.re.ui.DbColumnNodesStore
import com.intellij.re.ui.DbColumnTreeNode
import com.intellij.re.ui.DbTablesLoaderPanel
import com.intellij.re.ui.ReColumnsTreeHelper
import com.intellij.ui.CheckedTreeNode
import com.intellij.ui.components.DropDownLink
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBLabel
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.Dimension
import javax.swing.BorderFactory
import javax.swing.JComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import liquibase.structure.core.Relation
import liquibase.structure.core.View
import net.miginfocom.layout.AC
import net.miginfocom.layout.CC
import net.miginfocom.layout.LC

/**
 * Its constructor values are kept as public properties: directory is the fallback whenever no
 * source root directory is selected, and dataStore seeds the connection field.
 */
class BulkReverseEngineeringDialog(
    val project: Project,
    val directory: PsiDirectory,
    val packageName: String?,
    val contextElement: PsiElement?,
    val suitableDestinationSourceRoots: List<VirtualFile>,
    val dataStore: DataStore?,
    val toSelectTableNames: Array<String>,
    val ormFramework: OrmFramework
) : HDialogWrapper(project), Disposable {

    private val projectConfig = JpaBuddyIdeaProjectConfig.getInstance(project)
    private val columnsTreeHelper = ReColumnsTreeHelper.getInstance(project)
    private val reverseEngineeringHelper = JpaReverseEngineeringHelper.getInstance(project)
    /**
     * Cancelled through the Disposer registration in init, so any pending table refresh stops when
     * the dialog goes away.
     */
    private val coroutineScope = reverseEngineeringHelper.childScope("BulkReverseEngineeringDialog")

    /**
     * first throws if no registered provider has this ormFramework, so opening the dialog needs a
     * matching extension.
     */
    val ormUnitsProvider: OrmUnitsProvider =
        OrmUnitsProvider.EP_NAME.extensionList.first { it.framework == ormFramework }

    /**
     * Assigned only in createCenterPanel; the inner tables panel checks isInitialized before
     * touching it, because tables can load earlier.
     */
    internal lateinit var masterDetailsPanel: MasterDetailsRelationPanel
    /**
     * Created during property initialisation, before init(); being an inner class, it reads
     * masterDetailsPanel only when its callbacks fire.
     */
    val selectTablePanel: DbTablesLoaderPanelEx = DbTablesLoaderPanelEx(project)
    private lateinit var entityPackageField: SPackageNameReferenceEditorCombo
    private lateinit var sourceRootField: SourceRootField
    private val languageRadioButtonPanel = SourceLanguageRadioButtonPanel(project)
    private lateinit var migrateConstraintsField: JBCheckBox
    private lateinit var migrateDefaultValuesField: JBCheckBox
    private lateinit var useTableSchemaField: JBCheckBox

    val selectedDbProperties get() = selectTablePanel.selectedDbProperties
    val selectedDataSource get() = selectTablePanel.dbConnectionsField.selectedDataSource as? AbstractRdbmsStore
    /**
     * Falls back to JAVA when the radio panel has no selection, for example when it was never
     * added to the form.
     */
    val generationLanguage get() = languageRadioButtonPanel.getSelectedItem() ?: SourceLanguage.JAVA

    init {
        title = JpaModelBundle.message("entities.from.db", ormFramework.naming.entities)
        isCtrlEnterCommitShortcut = true
        // Registered before init() so the scope is cancelled on dispose even if building the
        // content fails later.
        Disposer.register(this) { coroutineScope.cancel() }
        init()
    }

    /**
     * entityPackageField is lateinit, so this may only be called after createCenterPanel has run.
     */
    override fun getPreferredFocusedComponent(): JComponent = entityPackageField.childComponent

    override fun getDimensionServiceKey(): String = "BulkReverseEngineeringDialog"

    override fun createCenterPanel(): JComponent {
        // Created first because the source root listener, loadSettings and the tables panel
        // callbacks all rely on it.
        masterDetailsPanel = MasterDetailsRelationPanel(this, coroutineScope, packageName)
        // DB Connection
        selectTablePanel.initFieldValues(dataStore, null)
        // packageName for entityPackage field
        entityPackageField = SPackageNameReferenceEditorCombo(
            packageName,
            project,
            "EntityCreationDialog.RecentsKey",
            JpaModelBundle.message("EntityPropertiesPanel.packageSelector.title"),
        )
        // Source Root
        sourceRootField = SourceRootField(project, suitableDestinationSourceRoots, directory)
        sourceRootField.addActionListener {
            // The modality of the dialog's root pane is passed into the coroutine so UI work it
            // schedules can run while this modal dialog is showing.
            val modalityState = ModalityState.stateForComponent(rootPane)
            coroutineScope.launch(modalityState.asContextElement()) {
                selectTablePanel.refreshTablesField()
            }
        }
        migrateConstraintsField = JBCheckBox(JpaModelBundle.message("migrate.indexes.and.constraints"))
        migrateDefaultValuesField = JBCheckBox(JpaModelBundle.message("migrate.default.values"))
        useTableSchemaField = JBCheckBox(JpaModelBundle.message("use.table.schema"))

        // Settings form
        val lc = LC().insets("0px").wrapAfter(4).hideMode(3)
        // With wrapAfter(4) the form has four columns; columns 1 and 3 grow and fill, and
        // hideMode(3) makes hidden components take no space.
        val ac = AC().index(1).grow().fill().index(3).grow().fill()
        val formPanel = StudioMigPanel(lc, ac)
        formPanel.add(JBLabel(JpaModelBundle.messageWithColon("db.connection")))
        formPanel.add(selectTablePanel.createDbConnectionComponent(), CC().growX().spanX().wrap())
        if (!selectTablePanel.isUltimateGenerator) {
            // skip() leaves the label column empty so the snapshot panel lines up under the
            // connection field.
            formPanel.add(selectTablePanel.snapshotPanel, CC().skip().growX().spanX().wrap())
        }
        formPanel.add(JBLabel(JpaModelBundle.messageWithColon("source.root")))
        formPanel.add(sourceRootField, CC().growX().spanX().wrap())
        val ormFrameworkFeatures = ormFramework.mappingFeatures
        // The options row appears only if the framework supports at least one of the three
        // features, and each checkbox only for its own feature.
        if (ormFrameworkFeatures.schema || ormFrameworkFeatures.defaultValues || ormFrameworkFeatures.indexesAndConstraints) {
            formPanel.add(JBLabel(ReBundle.messageWithColon("addition.options")))
            HorizontalLayoutPanel(0, 1, null).let { panel ->
                if (ormFrameworkFeatures.indexesAndConstraints) {
                    panel.add(migrateConstraintsField)
                }
                if (ormFrameworkFeatures.defaultValues) {
                    panel.add(migrateDefaultValuesField)
                }
                if (ormFrameworkFeatures.schema) {
                    panel.add(useTableSchemaField)
                }
                formPanel.add(panel, CC().growX().spanX().wrap())
            }
        }
        formPanel.add(JBLabel(JpaModelBundle.messageWithColon("entity.package")))
        formPanel.add(entityPackageField)
        formPanel.add(createOtherSettingsComponent(), CC().growX().spanX().wrap())
        // The language choice is shown only when the framework supports more than one language and
        // the panel itself agrees to be added.
        if (ormFramework.supportedLanguages.size > 1) {
            if (languageRadioButtonPanel.shouldBeAdded()) {
                formPanel.add(JBLabel(JpaModelBundle.message("elementCreationDialog.scaffoldingLanguage")))
                formPanel.add(languageRadioButtonPanel, CC().wrap())
            }
        }
        // load settings
        loadSettings()

        return BorderLayoutPanel().apply {
            addToTop(formPanel)
            addToCenter(masterDetailsPanel)
            // Only the preferred size is set here; getDimensionServiceKey lets the platform
            // remember the size the user last chose.
            preferredSize = Dimension(1100, 700)
        }
    }

    /**
     * Lists every settings provider by display name; associateBy keeps the last provider when two
     * share a name, so that one is opened for either entry.
     */
    private fun createOtherSettingsComponent(): JComponent {
        val configurables = ReverseEngineeringSettingsProvider.EP.extensionList.map { it.displayName() }
        val settingsProviders = ReverseEngineeringSettingsProvider.EP.extensionList.associateBy { it.displayName() }
        return DropDownLink(JpaModelBundle.message("other.settings"), configurables) { item ->
            val settingsProvider = settingsProviders[item] ?: return@DropDownLink
            val configurable = settingsProvider.configurableInstance(project) ?: return@DropDownLink
            // The table field is reloaded only if the user pressed OK in the settings and then
            // answered Yes, since changed mappings affect the loaded columns.
            val isOkClicked = ShowSettingsUtil.getInstance().editConfigurable(project, configurable)
            if (isOkClicked) {
                val title = JpaModelBundle.message("update.re.mappings")
                val message = JpaModelBundle.message("update.re.mappings.message")
                if (MessageUtil.showYesNoDialog(title, message, project)) {
                    selectTablePanel.updateTablesField()
                }
            }
        }.apply {
            border = BorderFactory.createEmptyBorder()
        }
    }

    /**
     * Checks run in order (connection, package, language) and the first failure is returned, so
     * only one error shows at a time.
     */
    override fun doValidate(): ValidationInfo? {
        val errorConnection = validateDbConnection()
        if (errorConnection != null) {
            return errorConnection
        }

        val errorPackage = validatePackage(entityPackageName, entityPackageField.childComponent)
        if (errorPackage != null) {
            return errorPackage
        }
        if (languageRadioButtonPanel.shouldBeAdded()) {
            if (languageRadioButtonPanel.getSelectedItem() == null) {
                return ValidationInfo(JpaModelBundle.message("Validation.language.null"), languageRadioButtonPanel)
            }
        }

        return null
    }

    private fun validatePackage(pack: String, component: JComponent): ValidationInfo? {
        if (pack.isBlank()) {
            return ValidationInfo(JpaModelBundle.message("Validation.package.empty"), component)
        }
        // A blank package is rejected before this check; a non-blank name with invalid segments is
        // rejected here.
        if (!PsiDirectoryFactory.getInstance(project).isValidPackageName(pack)) {
            return ValidationInfo(JpaModelBundle.message("invalid.package.name"), component)
        }
        return null
    }

    private fun validateDbConnection(): ValidationInfo? {
        if (selectedDbProperties == null) {
            return ValidationInfo(
                JpaModelBundle.message("empty.db.connection"),
                selectTablePanel.dbConnectionsField.childComponent
            )
        }

        return null
    }

    /**
     * Trims every character up to and including space, so control characters at either end are
     * removed too.
     */
    internal val entityPackageName get() = entityPackageField.text.trim { it <= ' ' }

    /**
     * A checkbox starts selected only when the framework supports the feature and the stored
     * project setting is on; unsupported features are always off.
     */
    private fun loadSettings() {
        val ormFrameworkFeatures = ormFramework.mappingFeatures
        migrateConstraintsField.isSelected =
            ormFrameworkFeatures.indexesAndConstraints && projectConfig.isMigrateIndexesAndConstraints
        migrateDefaultValuesField.isSelected = ormFrameworkFeatures.defaultValues && projectConfig.isMigrateDefaultValues
        useTableSchemaField.isSelected = ormFrameworkFeatures.schema && projectConfig.reUseTableSchema
    }

    /**
     * Reading entityDirectory goes through getSelectedDirectory, which may create the package
     * directory under the source root.
     */
    fun saveSettings() {
        selectTablePanel.saveSettings()
        // Stays null when no project directory is found; VfsUtil.getRelativePath also gives null
        // when the entity directory is not under it.
        projectConfig.reLastEntityCreationPackage =
            ProjectUtil.guessProjectDir(project)?.let {
                VfsUtil.getRelativePath(entityDirectory.virtualFile, it)
            }
        projectConfig.isMigrateIndexesAndConstraints = migrateConstraintsField.isSelected
        projectConfig.isMigrateDefaultValues = migrateDefaultValuesField.isSelected
        projectConfig.reUseTableSchema = useTableSchemaField.isSelected
    }

    /**
     * Builds attribute models only for mapped relation nodes bound to an existing EntityPsi; nodes
     * with any other entity are dropped. Fails when no connection is selected.
     */
    suspend fun getExistEntityModels(): List<ExistEntityModel> {
        val dbType = selectedDbProperties?.type ?: error("DB connection is null")
        val reGenerator = ReverseEngineeringGenerator(project, dbType, ormFramework)
        val mappedNodeRelations = masterDetailsPanel.relationTree.mappedRelationsNode.allChildren

        return mappedNodeRelations.mapNotNull { relationNode ->
            val entity = relationNode.entity as? EntityPsi ?: return@mapNotNull null
            if (relationNode.columnNodesStore == null) {
                // Column stores are built lazily, the first time a node is used here or in
                // createEntityAttributeModels.
                relationNode.columnNodesStore = createColumnNodesStore(relationNode)
            }
            val entityAttributes = createEntityAttributeModels(relationNode, reGenerator, entity)
            ExistEntityModel(entity, entityAttributes)
        }
    }

    /**
     * Produces one new EntityModel per checked table or view node; mapped relations are not
     * included. Fails when no connection is selected.
     */
    suspend fun createModels(): List<EntityModel> {
        val dbType = selectedDbProperties?.type ?: error("DB connection is null")
        val reGenerator = ReverseEngineeringGenerator(project, dbType, ormFramework)
        // Calculate new relation nodes
        val newRelationNodes = withContext(Dispatchers.EDT) {
            calculateNewRelationNodes()
        }
        // Module of the selected source root
        val module = withContext(Dispatchers.EDT) {
            ModuleUtilCore.findModuleForPsiElement(selectedSourceRootDir ?: directory)
        }

        // Collects the attributes of each finished entity and is passed to later conversions, so
        // each relation sees what earlier ones created.
        val createdAttributes = mutableListOf<EntityAttribute>()

        return newRelationNodes.map { relationNode ->
            val entityModel = EntityCreator.createEntityModel(
                project,
                createEntityInfo(relationNode.className, relationNode.parentEntity)
            )
            entityModel.module = module
            val relation = relationNode.relation

            val tableName = relation.name
            // When the name needs quoting it is wrapped on both sides with the mapping's quote
            // string; with quote q, table Order becomes qOrderq.
            entityModel.table = if (reGenerator.identifierNeedsQuotes(dbType, tableName)) {
                val mappingSettings = ReMappingSettings.getInstance(project, dbType)
                val wrapQuote = mappingSettings.getWrapQuote(true)
                "$wrapQuote$tableName$wrapQuote"
            } else {
                tableName
            }

            // Views are mapped as immutable, read-only entities.
            entityModel.isImmutable = (relation is View)
            entityModel.isDbView = relation is View

            reGenerator.initEntityConstraints(entityModel, relation, migrateConstraintsField.isSelected)

            // Schema choice: the relation's schema when the checkbox is on; otherwise with the DAS
            // model, its name unless it is the default schema; otherwise a custom data store's own
            // schema name.
            val relationSchema = relation.schema
            if (useTableSchemaField.isSelected) {
                entityModel.schema = relationSchema?.name
            } else if (JpaUtils.useDasDatabaseModel()) {
                // The default schema is not written to the entity
                entityModel.schema = if (relationSchema?.isDefault == true) null else relationSchema?.name
            } else {
                (selectedDataSource as? CustomDataStore)?.let { entityModel.schema = it.customSchemaName }
            }
            entityModel.comment = relation.remarks
            // create new attributes
            val attributesByOrmEntity = createEntityAttributeModels(relationNode, reGenerator, entityModel, createdAttributes)

            // createEntityAttributeModels stores the relation's attributes under
            // relationNode.ormEntity, so only the entries under the null key are attached to the
            // entity here.
            val entityAttributes = attributesByOrmEntity[null] ?: emptyList()
            createdAttributes += entityAttributes
            entityModel.attributes.addAll(entityAttributes)

            val columnNodesStore = relationNode.columnNodesStore
            // Only the first new column node marked IdClass counts.
            val idClassNode =
                columnNodesStore?.newColumnNodes?.firstOrNull { it.attrMappingType == AttrMappingType.IdClass }
            entityModel.idClassFqn = idClassNode?.javaType?.let { javaType ->
                if (ClassUtil.extractPackageName(javaType).isNullOrEmpty()) entityModel.packageName + "." + javaType
                else javaType
            }
            entityModel
        }
    }

    /**
     * Only checked nodes under the tables and views roots; mapped relations are handled by
     * getExistEntityModels.
     */
    private fun calculateNewRelationNodes(): List<RelationNode> {
        val relationTree = masterDetailsPanel.relationTree
        return (relationTree.tablesNode.allChildren + relationTree.viewsNode.allChildren).filter { it.isChecked }
    }

    override fun doOKAction() {
        // Guards against the Ctrl+Enter shortcut firing while OK is disabled.
        if (!okAction.isEnabled) return
        // Pushes pending edits from the details panel into the nodes before validation reads them.
        masterDetailsPanel.commitDetailsPanel()
        // validateRelations runs first; the id-less view warning is shown only once every node is
        // valid.
        if (!validateRelations() || !showDbViewWarningDialog()) return

        saveSettings()

        // Collected before close while the relation tree is still in use, then the mapping dialog
        // is shown after the main dialog has closed.
        val unsupportedMappingTypes = getUnsupportedMappingTypes()
        close(OK_EXIT_CODE)
        if (unsupportedMappingTypes.isNotEmpty()) {
            SaveMappingTypeDialog(
                project,
                unsupportedMappingTypes,
                selectedDataSource!!.dbProperties.type.id
            ).showAndGet()
        }
    }

    /**
     * toMap keeps the last Java type for a repeated SQL type, so two columns typed jsonb mapped to
     * String and Map give one entry, jsonb to Map.
     */
    private fun getUnsupportedMappingTypes(): List<ReMappingType> {
        val unsupportedMappingTypes = getUnsupportedTypeNodes()
            .mapNotNull {
                val sqlType = it.attribute.additionalProperties["sqlType"]?.toString()
                if (sqlType != null) {
                    sqlType to it.javaType
                } else {
                    null
                }
            }.toMap()

        return unsupportedMappingTypes.entries.map { ReMappingType().apply {
            setJavaClass(it.value)
            setSqlType(it.key)
        } }
    }

    /**
     * Checked basic columns from checked relations (mapped, tables and views) whose attribute
     * carries the unmappedColumn property.
     */
    private fun getUnsupportedTypeNodes(): List<DbColumnTreeNode> =
        getRelationNodes()
            .filter { it.isChecked }
            .asSequence()
            .flatMap { it.columnNodesStore?.newColumnNodes ?: emptyList() }
            .filter { it.isChecked && it.attrMappingType == AttrMappingType.Basic && it.attribute.additionalProperties["unmappedColumn"] != null }
            .toList()

    /**
     * all stops at the first failing node, so only that node's error is shown.
     */
    private fun validateRelations(): Boolean = getRelationNodes().all { validateRelationNode(it) }

    private fun getRelationNodes(): List<RelationNode> {
        val relationTree = masterDetailsPanel.relationTree
        val mappedRelations = relationTree.mappedRelationsNode.allChildren
        val rootRelations = relationTree.tablesNode.allChildren + relationTree.viewsNode.allChildren
        return mappedRelations + rootRelations
    }

    /**
     * Unchecked nodes always pass; the name checks apply only to enabled nodes, while column and
     * sequence checks apply to every checked node.
     */
    private fun validateRelationNode(relationNode: RelationNode): Boolean {
        if (!relationNode.isChecked) return true
        if (relationNode.isEnabled) {
            val className = relationNode.className
            if (!isValidParentEntity(relationNode.parentEntity)) {
                // Returns whatever the panel's error method returns, so the panel decides both the
                // message and the result.
                return masterDetailsPanel.errorParentEntity(relationNode, JpaModelBundle.message("invalid.parent.class"))
            }

            if (!isValidClassName(className)) {
                return masterDetailsPanel.errorClassName(relationNode, JpaModelBundle.message("invalid.class.name"))
            }

            val sourceRootDir = selectedSourceRootDir
            if (sourceRootDir != null) {
                // The class must not already exist in the panel's package under the selected
                // source root; without a source root this check is skipped.
                if (!classNameIsAvailable(sourceRootDir, masterDetailsPanel.pkgName, className)) {
                    return masterDetailsPanel.errorClassName(relationNode, JpaModelBundle.message("Validation.entityExists"))
                }
            }
        }
        val columnNodesStore = relationNode.columnNodesStore
        if (columnNodesStore != null) {
            val dbColumns = columnNodesStore.newColumnNodes + columnNodesStore.referenceColumns
            // Names of the attributes the entity already has
            val existAttrNames = relationNode.entity.allAttributes.map { it.name }.toMutableSet()

            val nodeValidation = dbColumns.firstNotNullOfOrNull { dbColumn ->
                reverseEngineeringHelper.validateDbColumnNode(dbColumn, existAttrNames).firstOrNull()
            }
            if (nodeValidation != null) return masterDetailsPanel.setErrorMessage(relationNode, nodeValidation.message)
        }

        val generatedValueStrategy = relationNode.generatedValueStrategy
        // The SEQUENCE strategy needs a chosen sequence, which processIdAttributes later reads for
        // the generator settings.
        if (generatedValueStrategy == IdGeneratedStrategy.SEQUENCE && relationNode.idSequence == null) {
            return masterDetailsPanel.errorSequenceField(relationNode, JpaModelBundle.message("sequence.field.required"))
        }
        return true
    }

    private fun isValidClassName(className: String): Boolean {
        return PsiNameHelper.getInstance(project).isIdentifier(className)
    }

    /**
     * Null (no parent) and PSI-backed entities are accepted as they stand; any other entity must
     * resolve to a class by its fqn.
     */
    private fun isValidParentEntity(entity: Entity?): Boolean {
        if (entity == null || entity is EntityPsi) return true

        return Fqn.ofFullName(entity.fqn).toPsiClass(project) != null
    }


    /**
     * Returns false, keeping the dialog open, only when some checked view or pk-less relation has
     * no id columns chosen and the user does not answer Yes.
     */
    private fun showDbViewWarningDialog(): Boolean {
        val newRelationNodes = calculateNewRelationNodes()
        val idLessRelationNodes = newRelationNodes.filter { ReColumnsTreeHelper.isViewOrNoPk(it.relation) && it.idColumns.isEmpty() }
        if (idLessRelationNodes.isNotEmpty()) {
            val relationsHtmlList = idLessRelationNodes.joinToString(" ", transform = { "<li>${it.relation.name}</li>" })
            if (Messages.showYesNoDialog(
                    project,
                    JpaModelBundle.message("db.views.without.id.columns.msg", relationsHtmlList),
                    JpaModelBundle.message("missing.primary.key.columns"),
                    Messages.getWarningIcon()
                ) != Messages.YES) {
                return false
            }
        }
        return true
    }

    /**
     * Ensures the column store, adds id attributes to new EntityModels, records attribute
     * overrides for columns inherited from a parent, then converts the remaining columns. Result
     * keys are ORM entities; the relation's own list sits under relationNode.ormEntity.
     */
    internal suspend fun createEntityAttributeModels(
        relationNode: RelationNode,
        reGenerator: ReverseEngineeringGenerator,
        entity: Entity,
        createdAttributes: List<EntityAttribute> = emptyList()
    ): Map<OrmEntity?, List<EntityAttributeModel>> {
        if (relationNode.columnNodesStore == null) {
            relationNode.columnNodesStore = createColumnNodesStore(relationNode)
        }
        val columnNodesStore = relationNode.columnNodesStore
        val dbColumnNodes = columnNodesStore?.newColumnNodes.orEmpty() + columnNodesStore?.referenceColumns.orEmpty()
        val relation = relationNode.relation
        val idColumns = relationNode.idColumns
        val isViewOrNoPk = ReColumnsTreeHelper.isViewOrNoPk(relation)

        // A column counts as an id when its attribute is an id and either the node or any child
        // node is checked, so a composite id with one checked part still counts.
        val idNodes = dbColumnNodes.filter {
            it.attribute.isId
                    && (it.isChecked || it.children().iterator().asSequence().any { ch -> (ch as CheckedTreeNode).isChecked })
        }

        if (entity is EntityModel) {
            // Views and pk-less relations take their ids from the user's idColumns; tables use the
            // checked id nodes; with neither, no id attribute is created.
            val idAttributes = if (isViewOrNoPk) {
                reGenerator.createIdAttributes(entity, idColumns, idNodes)
            } else if(idNodes.isNotEmpty()) {
                reGenerator.createIdAttributes(relation, entity, idNodes)
            } else listOf()
            idAttributes.forEach { idAttribute ->
                processIdAttributes(relationNode, entity, idAttribute)
            }
        }

        //Attribute Overrides
        val fromParentAttributes = dbColumnNodes.filter { it.suitableParentAttribute != null}
        for (attr in fromParentAttributes) {
            val dbAttribute = attr.attribute
            val parentAttribute = attr.suitableParentAttribute!!
            if (entity is EntityModel) {
                // An override is skipped when all column facets match; missing lengths count as
                // 255 on both sides, so null versus 255 matches while 100 versus null gives an
                // override of length 100.
                if ((dbAttribute.columnPhysical ?: "") == (parentAttribute.columnPhysical ?: "")
                    && dbAttribute.isMandatory == parentAttribute.isMandatory
                    && dbAttribute.isUnique == parentAttribute.isUnique
                    && (dbAttribute.length ?: "255") == (parentAttribute.length ?: "255")
                    && dbAttribute.precision == parentAttribute.precision
                    && dbAttribute.scale == parentAttribute.scale
                ) {
                    continue
                }
                val override = AttributeOverride(parentAttribute.name, dbAttribute.columnPhysical)
                override.length = dbAttribute.length?.toInt() ?: 255
                override.columnDefinition = dbAttribute.columnDefinition
                override.isNullable = !dbAttribute.isMandatory
                override.isUnique = dbAttribute.isUnique
                override.precision = dbAttribute.precision
                override.scale = dbAttribute.scale

                // Appends to a LinkedHashSet so overrides keep the order of the columns.
                entity.attributeOverrides = entity.attributeOverrides?.let { LinkedHashSet(it + override) } ?: linkedSetOf(override)
            }
        }

        val newAttrs = reverseEngineeringHelper.convertColumnNodesToAttributes(
            dbColumnNodes.filter {
                // Order matters: parent-covered columns are dropped first, then views drop their
                // chosen id columns, and tables drop id columns.
                when {
                    it.suitableParentAttribute != null -> false
                    isViewOrNoPk -> idColumns.none { column ->
                        DbIdentifierHelper.compareIdentifier(column.name, it.name)
                    }

                    else -> !it.attribute.isId || (idNodes.size > 1 && !ormFramework.mappingFeatures.compositeId)
                }
            },
            entity,
            selectTablePanel.selectedDbProperties?.type,
            migrateDefaultValuesField.isSelected,
            createdAttributes
        )
        return buildMap<OrmEntity?, List<EntityAttributeModel>> {
            put(relationNode.ormEntity, newAttrs)
            // Embedded attribute models are added only when the relation has an ORM entity; putAll
            // replaces an earlier list with the same key.
            relationNode.ormEntity?.let {
                relationNode.columnNodesStore?.newColumnNodes?.forEach { dbColumnTreeNode ->
                    putAll(reverseEngineeringHelper.createEmbeddedEntityAttributeModels(dbColumnTreeNode))
                }
            }
        }.also { map -> reverseEngineeringHelper.setDefaultPackage(map.values.flatten(), entityPackageName) }
    }

    /**
     * Resets generator fields first, so an id attribute never keeps generator names unless the
     * sequence branch below sets them.
     */
    private fun processIdAttributes(
        relationNode: RelationNode,
        entity: EntityModel,
        idAttribute: EntityAttributeModel
    ) {
        val generatedValueStrategy = relationNode.generatedValueStrategy
        val idSequence = relationNode.idSequence

        idAttribute.generatorName = null
        idAttribute.sequenceOrTableGeneratorName = null
        idAttribute.generatedStrategy = generatedValueStrategy?.toGeneratedStrategy()

        if (generatedValueStrategy == IdGeneratedStrategy.SEQUENCE && idSequence != null) {
            idAttribute.generatedStrategy = EntityAttribute.GeneratedStrategy.SEQUENCE
            // The generator name is the relation name made into a valid identifier plus _id_gen,
            // so a converted name N gives N_id_gen.
            val generatorName = DbIdentifierHelper.convertToClearValidIdentifier(relationNode.relation.name) + "_id_gen"
            idAttribute.generatorName = generatorName
            idAttribute.sequenceOrTableGeneratorName = idSequence.name
            // Both default to 1 when the sequence does not report a step or start value.
            idAttribute.allocationSize = idSequence.incrementBy?.toInt() ?: 1
            idAttribute.initialValue = idSequence.startValue?.toInt() ?: 1
        }
        // Id attributes are added to the entity here, before the other attributes that
        // createModels adds later.
        entity.attributes.add(idAttribute)
    }

    /**
     * getDirectory and getSourceLanguage read the dialog's current fields on every call, not
     * values captured when the object is made.
     */
    private fun createEntityInfo(className: String, parentEntity: Entity? = null) =
        object : EntityCreator.EntityInfo {
            override fun getClassName(): String = className
            override fun getDirectory(): PsiDirectory = entityDirectory
            override fun getParentEntity(): Entity? = parentEntity
            override fun getSourceLanguage(): SourceLanguage = generationLanguage
        }

    /**
     * Resolved on each read from the current package text and source root.
     */
    val entityDirectory: PsiDirectory
        get() = getSelectedDirectory(entityPackageName)

    suspend fun createColumnNodesStore(relationNode: RelationNode): DbColumnNodesStore {
        // Falls back to POSTGRES when the selected data source is not an RDBMS store.
        val dbType =
            (selectTablePanel.dbConnectionsField.selectedDataSource as? AbstractRdbmsStore)?.dbProperties?.type ?: DbType.POSTGRES
        // Only entities of table nodes are passed to the column builder; view and mapped nodes are
        // left out.
        val entities = masterDetailsPanel.relationTree.tablesNode.allChildren.map { it.entity }

        return columnsTreeHelper.createDbColumnNodes(
            relationNode.relation, relationNode.entity, relationNode.ormEntity, dbType,
            selectTablePanel.dbSnapshotModel.relations, entities, ormFramework
        )
    }

    /**
     * Keeps the first node for each key and skips nodes whose key is null. When a key repeats, the
     * kept node's javaType is set to null: keys a, b, a return the first a, with no javaType, and
     * b.
     */
    private fun distinctBy(
        nodes: Iterable<DbColumnTreeNode>,
        selector: (DbColumnTreeNode) -> String?
    ): Collection<DbColumnTreeNode> {
        val set = HashSet<String>()
        val resultList = mutableMapOf<String, DbColumnTreeNode>()
        for (e in nodes) {
            val key = selector(e) ?: continue
            if (set.add(key)) {
                resultList[key] = e
            } else {
                val node = resultList[key]
                node?.javaType = null
            }
        }
        return resultList.values
    }


    /**
     * Null until createCenterPanel has assigned sourceRootField, so early callers fall back to the
     * constructor directory.
     */
    val selectedSourceRootDir get() = if (!::sourceRootField.isInitialized) null else sourceRootField.getSelectedDirectory()

    /**
     * Uses the package directory under the selected source root, creating it if needed; otherwise,
     * or if that fails, returns the constructor directory.
     */
    fun getSelectedDirectory(packageName: String): PsiDirectory {
        val sourceRootDir = selectedSourceRootDir
        if (sourceRootDir != null) {
            val packageDirectory = DirectoryUtil.findOrCreatePackageDirectory(sourceRootDir, packageName)
            if (packageDirectory != null) {
                return packageDirectory
            }
        }
        return directory
    }

    override fun getHelpId(): String = JpaHelpConstants.PluginDoc.reverseEngineering

    /**
     * Coroutine cancellation is not done here; it runs through the Disposer registration made in
     * init.
     */
    override fun dispose() {
        super.dispose()
    }

    /**
     * An inner class so its callbacks can reach masterDetailsPanel and ormFramework of the dialog.
     */
    inner class DbTablesLoaderPanelEx(project: Project) : DbTablesLoaderPanel(project, ormFramework) {
        init {
            // Switching between snapshot and live tables loses the checked tables, so the user is
            // asked first when any are checked.
            useSnapshotField.addActionListener {
                val tablesNodes = masterDetailsPanel.relationTree.tablesNode.allChildren
                if (tablesNodes.any { it.isChecked }
                    && MessageDialogBuilder.yesNo(
                        JpaModelBundle.message("cancel.selection"),
                        JpaModelBundle.message("cancel.selection.description")
                    )
                        .ask(project)) {
                    updateTablesField()
                    updateDbSnapshotPanel(false)
                } else if (tablesNodes.any { it.isChecked }) {
                    // On No the checkbox is flipped back and the current tables stay as they are.
                    useSnapshotField.isSelected = !useSnapshotField.isSelected
                } else {
                    updateTablesField()
                    updateDbSnapshotPanel(false)
                }
            }
        }

        override fun afterLoadedTables(relations: List<Relation>) {
            // Tables may finish loading before the center panel exists, so initRelations and the
            // status text run only when the panel is there.
            if (!this@BulkReverseEngineeringDialog::masterDetailsPanel.isInitialized) {
                return
            }
            // Rebuilds the relation tree from the loaded relations; the text below then tells the
            // user whether any were found.
            masterDetailsPanel.initRelations(relations)

            if (relations.isEmpty()) {
                masterDetailsPanel.textPanel.text = ReBundle.message("zero.table.found")
            } else {
                masterDetailsPanel.textPanel.text = ReBundle.message("please.select.table", ormFramework.naming.table)
            }
        }

        /**
         * Rebuilds the tree from the relations already in dbSnapshotModel, sorted; it is a no-op
         * before the center panel exists.
         */
        fun refreshTablesField() {
            if (!this@BulkReverseEngineeringDialog::masterDetailsPanel.isInitialized) {
                return
            }
            masterDetailsPanel.initRelations(getSortedRelations(dbSnapshotModel))
        }
    }
}
