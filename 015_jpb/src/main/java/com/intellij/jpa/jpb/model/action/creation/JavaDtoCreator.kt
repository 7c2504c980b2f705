/*
 * Generates the body of a Java DTO class inside the IDE's PSI tree from a DTOModel, writing either
 * a record header or fields plus the matching members. initDTOClass is the entry point: inside one
 * write command it adds serialization support, then builds a record header, or fields followed by
 * Lombok annotations or hand-written constructors, accessors, equals/hashCode and toString. Nested
 * DTOs are parsed from a text template, attached to the owner class and passed back through
 * initDTOClass with a derived model. generateFields also extends an existing class, fitting new
 * fields into its constructor and accessors. Two project properties choose records over classes
 * and turn on the Jackson ignore-unknown annotation.
 */
package com.intellij.jpa.jpb.model.action.creation

import com.intellij.codeInsight.generation.GenerateConstructorHandler
import com.intellij.codeInsight.generation.GenerateMembersUtil
import com.intellij.ide.highlighter.JavaFileType
import com.intellij.ide.util.PropertiesComponent
import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.backend.ed.JavaEntityWriter
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationAppender
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.jpa.jpb.model.config.ProjectState
import com.intellij.jpa.jpb.model.core.multilanguage.LanguageServiceManager
import com.intellij.jpa.jpb.model.core.util.createRecordComponent
import com.intellij.jpa.jpb.model.generator.JpabObjectMethodsTemplatesManager
import com.intellij.jpa.jpb.model.model.EntityAttributePsi
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.jpa.jpb.model.util.JpaCommentUtils
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.jpa.jpb.model.util.toPsiClass
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiAnnotationMemberValue
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementFactory
import com.intellij.psi.PsiExpression
import com.intellij.psi.PsiField
import com.intellij.psi.PsiFileFactory
import com.intellij.psi.PsiJavaFile
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifier
import com.intellij.psi.PsiModifierList
import com.intellij.psi.PsiRecordHeader
import com.intellij.psi.PsiSubstitutor
import com.intellij.psi.codeStyle.JavaCodeStyleManager
import com.intellij.psi.util.PropertyUtil
import com.intellij.psi.util.endOffset
import com.intellij.psi.util.TypeConversionUtil
import org.jetbrains.java.generate.GenerationUtil

/**
 * Java flavour of DtoCreator; every PSI edit goes through the project-scoped factories and code
 * style manager held below.
 */
class JavaDtoCreator(val project: Project) : DtoCreator() {

    /**
     * Used after each insertion to turn fully qualified names in generated text into imports plus
     * short names.
     */
    private val javaCodeStyleManager: JavaCodeStyleManager = JavaCodeStyleManager.getInstance(project)
    private val elementFactory: PsiElementFactory = PsiElementFactory.getInstance(project)
    private val psiFileFactory: PsiFileFactory = PsiFileFactory.getInstance(project)
    /**
     * The order matters: fields must exist before the constructor, equals/hashCode and toString
     * are generated, because those steps receive the list returned by generateFields. The JSON
     * annotation is added last, so it follows any Lombok annotations on the class.
     */
    override fun initDTOClass(dtoClass: PsiClass, model: DTOModel) {
        run {
            WriteCommandAction.runWriteCommandAction(project) {
                createExternalObjects(dtoClass, model)
                addSerializableImpl(dtoClass)
                if (isJavaRecord()) {
                    generateRecordHeader(dtoClass, model)
                } else {
                    // No anchor is passed, so each field is appended at the end of the class.
                    val generatedFields = generateFields(dtoClass, model, null)
                    if (isLombokEnabledAndAvailable(dtoClass)) {
                        generateLombokAnnotations(model, dtoClass)
                    } else {
                        if (model.isAllArgsConstructor) {
                            generateAllArgsConstructor(model, dtoClass, generatedFields)
                        }
                        generateGettersAndSetters(dtoClass, model)
                        if (model.isEqualsHashCode) {
                            generateEqualsAndHasCodeMethods(dtoClass, generatedFields)
                        }
                        if (model.isToString) {
                            generateToStringMethod(dtoClass, generatedFields)
                        }
                    }
                }
                if (isJsonIgnoreUnknownPropertiesAnnotation()) {
                    val modifierList = dtoClass.modifierList
                    // The modifier list is asserted non-null here. ignoreUnknown = true is set
                    // through the language-specific appender, and only when the annotation was
                    // actually created.
                    val annotation = addAnnotation(modifierList!!, "com.fasterxml.jackson.annotation.JsonIgnoreProperties")
                    if (annotation != null) {
                        AnnotationAppender.getInstance(dtoClass)
                            ?.addAnnotationParameterValue(annotation, "ignoreUnknown", "true")
                    }
                }
            }
        }
    }

    /**
     * Both the project setting and Lombok on the class's classpath are needed; either one alone
     * falls back to hand-written members.
     */
    private fun isLombokEnabledAndAvailable(dtoClass: PsiClass) =
        JpaPluginProjectConfig.getState(project).useLombokDto && JpaUtils.isLombokAvailable(
            dtoClass
        )

    private fun generateLombokAnnotations(model: DTOModel, dtoClass: PsiClass) {
        val modifierList = dtoClass.modifierList ?: return
        if (isLombokValueApplicable(model, dtoClass)) {
            addAnnotation(modifierList, "lombok.Value")
        } else if (model.isEqualsHashCode && model.isToString) {
            addAnnotation(modifierList, "lombok.Data")
            if (model.isAllArgsConstructor && model.isMutable) {
                addAnnotation(modifierList, "lombok.AllArgsConstructor")
                addAnnotation(modifierList, "lombok.NoArgsConstructor")
            }
        } else {
            if (model.isAllArgsConstructor) {
                addAnnotation(modifierList, "lombok.AllArgsConstructor")
                if (model.isMutable) {
                    addAnnotation(modifierList, "lombok.NoArgsConstructor")
                }
            }

            addAnnotation(modifierList, "lombok.Getter")
            if (model.isMutable) {
                addAnnotation(modifierList, "lombok.Setter")
            }
            if (model.isEqualsHashCode) {
                addAnnotation(modifierList, "lombok.EqualsAndHashCode")
            }
            if (model.isToString) {
                addAnnotation(modifierList, "lombok.ToString")
            }
        }

        // Checked after every branch, so chained setters are configured even when @Data supplied
        // the setters.
        if (model.isMutable && model.isFluentSetters) {
            val annotation = addAnnotation(modifierList, "lombok.experimental.Accessors") ?: return
            annotation.setDeclaredAttributeValue(
                "chain",
                elementFactory.createExpressionFromText("true", null) as PsiAnnotationMemberValue?
            )
        }
    }

    private fun isLombokValueApplicable(model: DTOModel, dtoClass: PsiClass) =
        isLombokEnabledAndAvailable(dtoClass) &&
                (model.isEqualsHashCode && model.isAllArgsConstructor && model.isToString && !model.isMutable)

    /**
     * Each new annotation goes after the current last one, so repeated calls keep the order in
     * which they were made. Returns null if the inserted element is not an annotation.
     */
    private fun addAnnotation(modifierList: PsiModifierList, annFqn: String): PsiAnnotation? {
        val annotation = elementFactory.createAnnotationFromText("@$annFqn", modifierList)
        val lastAnnotation = modifierList.annotations.lastOrNull()
        val initializedAnn = modifierList.addAfter(annotation, lastAnnotation)
        javaCodeStyleManager.shortenClassReferences(initializedAnn)
        return initializedAnn as? PsiAnnotation
    }

    /**
     * The serialization choice is stored as an order index in the project config. No interface is
     * added when it resolves to NoSerializable, or when no EntityWriter service exists for the
     * file's language. A serialVersionUID is added only for SerializableWithVersionUID.
     */
    private fun addSerializableImpl(dtoClass: PsiClass) {
        val serializableType =
            ProjectState.SerializableType.findItemByOrder(JpaPluginProjectConfig.getState(project).dtoSerializableType)
        if (serializableType == ProjectState.SerializableType.NoSerializable) return
        val writerService = LanguageServiceManager.getInstance(project)
            .getService(dtoClass.containingFile, EntityWriter::class.java) ?: return
        writerService.addSerializableParentIfNeeded(dtoClass)
        if (serializableType == ProjectState.SerializableType.SerializableWithVersionUID) {
            writerService.addSerialVersionUID(dtoClass)
        }
    }

    /**
     * Builds an empty nested type as text and fills it through the full initDTOClass pipeline, so
     * nested DTOs get the same serialization, accessors and annotations as top-level ones. Nothing
     * happens when the attribute has no DTO class name.
     */
    override fun createInnerClass(ownerDtoClass: PsiClass, model: DTOModel, modelAttr: DtoAttributeModel) {
        val dtoClassName = modelAttr.dtoClassName ?: return
        val recordClassTemplate = """public record $dtoClassName() { }"""
        val staticClassTemplate = """public static class $dtoClassName { }"""
        var classTemplate = if (isJavaRecord()) recordClassTemplate else staticClassTemplate
        val classCommentText =
            JpaCommentUtils.completeClassCommentText(
                project,
                modelAttr.entityFqn,
                JpaPluginProjectConfig.getState(project).dtoClassComment
            )
        // A blank configured comment yields no Javadoc at all, not an empty one.
        if (classCommentText.isNotBlank()) {
            classTemplate = "/**\n * $classCommentText\n */\n ".trimIndent() + classTemplate
        }
        // The text is parsed in a throwaway Java file only to obtain a PsiClass; the dummy file
        // itself is never added to the project.
        val subDtoFile =
            psiFileFactory.createFileFromText(
                "_Dummy_." + JavaFileType.INSTANCE.defaultExtension,
                JavaFileType.INSTANCE,
                classTemplate
            ) as PsiJavaFile
        val innerDtoClass = subDtoFile.classes[0]
        // Initialization runs on the element returned by add, the copy now inside the owner, not
        // on the parsed template.
        val addedInnerClass = ownerDtoClass.add(innerDtoClass) as PsiClass
        initDTOClass(addedInnerClass, createModelByAttribute(model, modelAttr))
    }

    /**
     * Renders the language-specific toString velocity template over the generated fields, with the
     * class name available to the template as entityName. An unnamed class or a null render result
     * adds nothing.
     */
    private fun generateToStringMethod(dtoClass: PsiClass, generatedFields: List<PsiField>) {
        val contextMap = HashMap<String, String>()
        contextMap["entityName"] = dtoClass.name ?: return
        val toStringMethodText = GenerationUtil.velocityGenerateCode(
            dtoClass,
            generatedFields,
            emptySet(),
            mutableMapOf(),
            contextMap,
            JpabObjectMethodsTemplatesManager.getToStringTemplate(SourceLanguage.from(dtoClass)).template,
            0,
            false,
            false
        ) ?: return
        addMethodsToClass(dtoClass, listOf(toStringMethodText))
    }

    /**
     * Equality is generated from field names only, using the SIMPLE strategy; duplicate names
     * collapse in the set.
     */
    private fun generateEqualsAndHasCodeMethods(dtoClass: PsiClass, generatedFields: List<PsiField>) {
        val equalsAndHashCodeMethods = JavaEntityWriter.generateEqualsAndHashCodeMethods(
            JavaEntityWriter.ClassEqualsType.SIMPLE,
            dtoClass.name,
            generatedFields.map { it.name }.toSet()
        )
        addMethodsToClass(dtoClass, equalsAndHashCodeMethods)
    }

    /**
     * Builds accessor text from positional format arguments: 1 is the capitalized name, 2 the
     * name, 3 the type and 4 the class name. Example: attribute email of type java.lang.String on
     * class UserDto gives getEmail, and with fluent setters "public UserDto
     * setEmail(java.lang.String email) { this.email = email; return this; }". Types are written
     * fully qualified and shortened on insertion.
     */
    private fun generateGettersAndSetters(dtoClass: PsiClass, model: DTOModel) {
        val newMethods = ArrayList<String>()
        model.attributes.forEach {
            val name = it.name
            val upped = StringUtil.capitalize(name)
            val type = getTypeFqnWithCollection(dtoClass, it)
            var template = "public %3\$s get%1\$s() { return %2\$s; }"
            newMethods.add(java.lang.String.format(template, upped, name, type))
            // Immutable models get getters only.
            if (model.isMutable) {
                if (model.isFluentSetters) {
                    template = "public %4\$s set%1\$s(%3\$s %2\$s) { this.%2\$s = %2\$s; return this; }"
                    newMethods.add(java.lang.String.format(template, upped, name, type, dtoClass.name))
                } else {
                    template = "public void set%1\$s(%3\$s %2\$s) { this.%2\$s = %2\$s; }"
                    newMethods.add(java.lang.String.format(template, upped, name, type))
                }
            }
        }
        addMethodsToClass(dtoClass, newMethods)
    }

    /**
     * Every method is created in the class's context so its names resolve there, appended at the
     * end of the class, then shortened. Leading and trailing whitespace and control characters are
     * trimmed first.
     */
    private fun addMethodsToClass(dtoClass: PsiClass, newMethods: List<String>) {
        for (newMethod in newMethods) {
            val method = elementFactory.createMethodFromText(newMethod.trim { it <= ' ' }, dtoClass.context)
            val insertedMethod = dtoClass.add(method)
            javaCodeStyleManager.shortenClassReferences(insertedMethod)
        }
    }

    /**
     * Derives constructors from the first constructor found among the class's own and inherited
     * methods, with the superclass's type parameters substituted so the prototype compiles in the
     * DTO. Nothing is generated when there is no superclass or no constructor. Mutable models also
     * get a no-argument constructor, emitted before the all-args one.
     */
    private fun generateAllArgsConstructor(model: DTOModel, dtoClass: PsiClass, generatedFields: List<PsiField>) {
        val baseClass = dtoClass.superClass ?: return
        val psiSubstitutor =
            TypeConversionUtil.getSuperClassSubstitutor(baseClass, dtoClass, PsiSubstitutor.EMPTY)
        var baseConstructor = dtoClass.allMethods.firstOrNull { it.isConstructor } ?: return
        baseConstructor = GenerateMembersUtil.substituteGenericMethod(baseConstructor, psiSubstitutor, dtoClass)
        if (model.isMutable) {
            val noArgsConstructor =
                GenerateConstructorHandler.generateConstructorPrototype(dtoClass, baseConstructor, false)
            javaCodeStyleManager.shortenClassReferences(dtoClass.add(noArgsConstructor))
        }
        val allArgsConstructor = GenerateConstructorHandler.generateConstructorPrototype(
            dtoClass, baseConstructor, false,
            *generatedFields.toTypedArray()
        )
        javaCodeStyleManager.shortenClassReferences(dtoClass.add(allArgsConstructor))
    }

    /**
     * Returns only fields that exist in the class. Interface getters are not returned, and records
     * return the implicit fields backing their new components.
     */
    override fun generateFields(dtoClass: PsiClass, model: DTOModel, anchor: PsiElement?): List<PsiField> {
        val templateHelper = TemplateHelper.getInstance(dtoClass) ?: return emptyList()
        // Follow the existing class layout: extend an all-args constructor and add accessors if the class already has them
        val allArgsConstructorParamsCount = dtoClass.fields.size
        val allArgsConstructor = dtoClass.constructors.firstOrNull {
            it.parameterList.parametersCount == allArgsConstructorParamsCount
        }
        val firstField = dtoClass.fields.firstOrNull()
        // Only the first existing field is inspected: if it has a real (physical) getter or
        // setter, every new field gets one too. A setter returning the DTO class itself is treated
        // as fluent. Interfaces always get getters.
        val needGetter = if (dtoClass.isInterface) true
        else firstField != null && PropertyUtil.findGetterForField(firstField)?.isPhysical == true
        val setter = if (firstField != null) {
                    PropertyUtil.findSetterForField(firstField)
                } else null
        val needSetter = setter?.isPhysical ?: false
        val needFluentSetter = if (needSetter) setter?.returnType?.toPsiClass() == dtoClass else false
        val result = ArrayList<PsiField>()
        for (modelAttr in model.attributes) {
            // Adding a component to the record header creates an implicit field, which is then
            // looked up by name so the caller gets a PsiField like the other branches.
            val field = if (dtoClass.isRecord) {
                val parameter =
                    createRecordComponent(
                        project,
                        modelAttr.name,
                        getTypeFqnWithCollection(dtoClass, modelAttr),
                        dtoClass
                    )
                javaCodeStyleManager.shortenClassReferences(parameter)
                dtoClass.recordHeader?.add(parameter)
                dtoClass.fields.first { it.name == modelAttr.name }
            } else if (dtoClass.isInterface) {
                val getter = templateHelper.addGetterToInterface(
                    dtoClass,
                    modelAttr.name,
                    getTypeFqnWithCollection(dtoClass, modelAttr),
                    anchor
                )
                javaCodeStyleManager.shortenClassReferences(getter)
                // Interfaces have no fields, so nothing is added to the result.
                null
            } else {
                // Each validation annotation goes on its own line above the declaration.
                val annotationsText = getValidationAnnotationsText(dtoClass, modelAttr)
                val fieldText =
                    annotationsText.joinToString("\n") + (if (annotationsText.isNotEmpty()) "\n" else "") +
                            generateField(model, dtoClass, modelAttr)
                var generatedField = elementFactory.createFieldFromText(fieldText, dtoClass.context)
                // Constructors that are not physical, such as ones synthesized by tooling, are
                // left untouched.
                allArgsConstructor?.let { allArgsConstructor ->
                    if (!allArgsConstructor.isPhysical) return@let
                    val fieldName = modelAttr.name
                    templateHelper.addParameterToMethodSignature(
                        allArgsConstructor,
                        fieldName,
                        generatedField.type.canonicalText,
                        anchor?.run {
                            // With an anchor, the new parameter is placed relative to the
                            // parameter whose name equals the anchor member's name, or the
                            // anchor's text when the anchor is not a member.
                            allArgsConstructor.parameterList.parameters.firstOrNull { methodParam ->
                                (anchor as? PsiMember)?.name ?: anchor.text == methodParam.name
                            }
                        }
                    )
                    val assignExpression = templateHelper.createExpression("this.$fieldName = $fieldName", dtoClass)
                        ?: return emptyList()
                    templateHelper.addExpressionToMethodBody(assignExpression, allArgsConstructor)
                }
                if (needGetter) {
                    // The accessors are generated from the detached field prototype, before the
                    // field itself is inserted.
                    val prototype = GenerateMembersUtil.generateGetterPrototype(generatedField)
                    addMethodToTheEnd(dtoClass, prototype, templateHelper)
                }
                if (needFluentSetter) {
                    val name = modelAttr.name
                    val upped = StringUtil.capitalize(name)
                    val type = getTypeFqnWithCollection(dtoClass, modelAttr)
                    val template = "public %4\$s set%1\$s(%3\$s %2\$s) { this.%2\$s = %2\$s; return this; }"
                    val fluentSetter = java.lang.String.format(template, upped, name, type, dtoClass.name)
                    val setter = templateHelper.createMethodFromText(fluentSetter, dtoClass)
                    addMethodToTheEnd(dtoClass, setter as PsiMethod, templateHelper)
                } else if (needSetter) {
                    val setter = GenerateMembersUtil.generateSetterPrototype(generatedField)
                    addMethodToTheEnd(dtoClass, setter, templateHelper)
                }
                // Inserts the field before the anchor when one is given, otherwise at the end. The
                // returned copy replaces generatedField, so later edits apply to the field in the
                // class.
                anchor?.run {
                    generatedField = dtoClass.addBefore(generatedField, anchor) as PsiField
                } ?: run {
                    generatedField = dtoClass.add(generatedField) as PsiField
                }
                // For mutable DTOs the entity field's initializer is copied, except for collection
                // attributes flattened as FLAT sub-DTOs, whose element type differs from the
                // entity's.
                if (model.isMutable && (modelAttr.subDtoType != SubDtoType.FLAT || modelAttr.attribute.collectionType == null)) {
                    val entityFieldInitializerExpression = (modelAttr.attribute as? EntityAttributePsi)?.member
                        ?.let { (it as? PsiField)?.initializer?.copy() }
                    entityFieldInitializerExpression?.let {
                        generatedField.initializer = (entityFieldInitializerExpression as? PsiExpression)
                    }
                }
                javaCodeStyleManager.shortenClassReferences(generatedField)
                generatedField
            }
            field?.let(result::add)
        }
        return result
    }

    /**
     * Keeps generated accessors after all existing methods. In a class with no methods, the offset
     * one before the class end is the position of the closing brace.
     */
    private fun addMethodToTheEnd(
        dtoClass: PsiClass,
        method: PsiMethod,
        templateHelper: TemplateHelper
    ): PsiMethod? {
        dtoClass.methods.lastOrNull()?.let { lastMethod ->
            return templateHelper.addElementToClass(dtoClass, method, lastMethod.endOffset) as? PsiMethod
        }
        return templateHelper.addElementToClass(dtoClass, method, dtoClass.endOffset - 1) as? PsiMethod
    }

    private fun generateRecordHeader(
        dtoClass: PsiClass,
        model: DTOModel
    ): PsiRecordHeader? {
        val fields = model.attributes.map {
            val textAnnotations = getValidationAnnotationsText(dtoClass, it)
            // A null model makes generateField omit modifiers and the semicolon, as record
            // components require.
            textAnnotations.joinToString(" ") + " " + generateField(null, dtoClass, it)
        }
        val newHeader = elementFactory.createRecordHeaderFromText(StringUtil.join(fields, ", "), dtoClass.context)
        dtoClass.recordHeader?.replace(newHeader)
        dtoClass.recordHeader?.let(javaCodeStyleManager::shortenClassReferences)
        return dtoClass.recordHeader
    }

    /**
     * Builds one declaration. Example: a mutable model without Lombok gives "private
     * java.lang.String name;", and an immutable one gives "private final java.lang.String name;".
     */
    private fun generateField(model: DTOModel?, dtoClass: PsiClass, modelAttr: DtoAttributeModel): String {
        val fieldName = modelAttr.name
        // Modifiers are left off when @Value will supply them, unless some field, inherited ones
        // included, already declares the modifier explicitly, in which case the new field matches.
        val accessModifier = if (model == null || model.isLombokValueInUse || (isLombokValueApplicable(model, dtoClass)
                                                                               && !isAnyFieldHasModifier(dtoClass, PsiModifier.PRIVATE))
        ) "" else "private "
        val finalModifier = if (model == null || model.isMutable || model.isLombokValueInUse || (isLombokValueApplicable(model, dtoClass)
                && !isAnyFieldHasModifier(dtoClass, PsiModifier.FINAL))) "" else "final "
        val modelAttrType = getTypeFqnWithCollection(dtoClass, modelAttr)
        val delimiter = if (model == null) "" else ";"
        return accessModifier + finalModifier + modelAttrType + " " + fieldName + delimiter
    }

    /**
     * Uses allFields, so superclass fields count as well.
     */
    private fun isAnyFieldHasModifier(dtoClass: PsiClass, modifier: String): Boolean =
        dtoClass.allFields.any { it.hasModifierProperty(modifier) }

    /**
     * The file template name follows the same record switch as initDTOClass.
     */
    override fun getTemplateName(): String =
        if (isJavaRecord()) "com.intellij.jpb.NewRecord.java" else "com.intellij.jpb.NewClass.java"

    /**
     * Wraps the element type in the attribute's collection type when there is one. Example:
     * element java.lang.Long with collection java.util.Set gives "java.util.Set<java.lang.Long>".
     */
    private fun getTypeFqnWithCollection(dtoClass: PsiClass, modelAttr: DtoAttributeModel): String {
        val innerFqn = getTypeFqn(dtoClass, modelAttr)
        val collectionType = modelAttr.attribute.collectionType ?: return innerFqn
        return collectionType.fqn + "<" + innerFqn + ">"
    }

    /**
     * Read from project properties on each call and false when unset. It controls record versus
     * class generation in initDTOClass, createInnerClass and getTemplateName.
     */
    private fun isJavaRecord(): Boolean {
        val projectProperties = PropertiesComponent.getInstance(project)
        return projectProperties.getBoolean(
            "DtoCreateDialog.USE_JAVA_RECORDS_INITIAL_PROP_KEY",
            false
        )
    }

    /**
     * Read from project properties on each call; false when unset, so the Jackson annotation is
     * opt-in.
     */
    private fun isJsonIgnoreUnknownPropertiesAnnotation(): Boolean {
        val projectProperties = PropertiesComponent.getInstance(project)
        return projectProperties.getBoolean(
            "DtoCreateDialog.IS_JSON_IGNORE_UNKNOWN_PROPERTIES",
            false
        )
    }
}
