/*
 * Finds Hibernate custom type classes in the project and works out which Java type each one maps.
 * It also creates new custom types or JPA converters for an entity attribute through a dialog.
 * getAllCustomTypes collects concrete inheritors of the basic-type base class and adds a fixed
 * list of library types looked up by name. getCustomTypeByClass picks the base class to read the
 * mapped type from, and buildModel resolves that base class's first type parameter as seen from
 * the subclass. createForAttribute runs the dialog, generates a class, opens it in an editor and
 * returns a model, which createAndSet then writes into the attribute's source.
 */
package com.intellij.jpa.jpb.model.backend.ed.indexing

import com.intellij.jpa.jpb.model.action.creation.converter.JpaConverterCreationInfo
import com.intellij.jpa.jpb.model.action.creation.converter.JpaConverterGenerator
import com.intellij.jpa.jpb.model.action.creation.customType.CustomTypeCreationInfo
import com.intellij.jpa.jpb.model.action.creation.customType.HibernateCustomTypeEditorDialog
import com.intellij.jpa.jpb.model.action.creation.customType.HibernateCustomTypeGenerator
import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityAttributePsi
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.CommonClassNames.JAVA_LANG_OBJECT
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementFactory
import com.intellij.psi.PsiModifier
import com.intellij.psi.PsiSubstitutor
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.ClassInheritorsSearch
import com.intellij.psi.util.InheritanceUtil
import com.intellij.psi.util.PsiUtil
import com.intellij.psi.util.TypeConversionUtil

/**
 * Project-level service; obtain it through getInstance.
 */
@Service(Service.Level.PROJECT)
class HibernateCustomTypeService(val project: Project) {

    fun getAllCustomTypes(ignoreHibernateDefaultTypes: Boolean): List<HibernateCustomTypeModel> {
        // The all-scope search covers libraries as well as project sources.
        val scope = GlobalSearchScope.allScope(project)
        return getAllCustomTypes(scope, ignoreHibernateDefaultTypes)
    }

    fun getAllCustomTypes(scope: GlobalSearchScope, ignoreHibernateDefaultTypes: Boolean = true): List<HibernateCustomTypeModel> {

        // The base class is always looked up in all scope, while the given scope only limits which
        // inheritors are found. If the base class cannot be resolved, the result is empty and
        // USER_TYPES are not consulted.
        val pc = javaPsiFacade.findClass(BASIC_TYPE_FQN, GlobalSearchScope.allScope(project)) ?: return emptyList()

        // The deep search (true) also returns indirect inheritors.
        val models = ClassInheritorsSearch.search(pc, scope, true)
            .filter { psiClass ->
                if (psiClass.isInterface || psiClass.hasModifierProperty(PsiModifier.ABSTRACT)) {
                    // Interfaces and abstract classes cannot serve as a concrete type mapping, so
                    // they are dropped.
                    return@filter false
                }

                // Hibernate's own types are skipped, except for TextType
                if (ignoreHibernateDefaultTypes) {
                    val packageName = PsiUtil.getPackageName(psiClass)
                    // The package is compared exactly, so subpackages are kept. For example,
                    // org.hibernate.type.TextType is kept and org.hibernate.type.StringType is
                    // dropped, but a class in org.hibernate.type.descriptor stays.
                    packageName != HIBERNATE_TYPE_PACKAGE || psiClass.name == TEXT_TYPE
                }
                else {
                    true
                }
            }.mapNotNull { buildModel(it) }

        // These are appended whatever the scope and flag are. Names that do not resolve, or that
        // match no known base class, are skipped.
        return models + USER_TYPES.mapNotNull { getCustomTypeByFqn(it) }
    }

    fun getCustomTypeByFqn(typeFqn: String): HibernateCustomTypeModel? {
        val pc = javaPsiFacade.findClass(typeFqn, GlobalSearchScope.allScope(project)) ?: return null
        return getCustomTypeByClass(pc)
    }

    fun getCustomTypeByClass(psiClass: PsiClass): HibernateCustomTypeModel? {

        // Checks the ImmutableType base of each root package in turn and keeps the first one the
        // class extends.
        val immutableTypeFqn = IMMUTABLE_TYPES_FQN.firstOrNull { InheritanceUtil.isInheritor(psiClass, it) }

        // The branches are tested in order, so a class that inherits from several bases is read
        // through the first match. For example, a basic-type subclass is never treated as a
        // UserType.
        return when {
            InheritanceUtil.isInheritor(psiClass, BASIC_TYPE_FQN) -> buildModel(psiClass)
            immutableTypeFqn != null -> buildModel(psiClass, immutableTypeFqn)
            // Enum types are not generic here, so their Java type is reported as java.lang.Object.
            InheritanceUtil.isInheritor(psiClass, ENUM_TYPE_FQN) -> HibernateCustomTypeModel(JAVA_LANG_OBJECT, psiClass)
            InheritanceUtil.isInheritor(psiClass, USER_TYPE_FQN) -> buildModel(psiClass, USER_TYPE_FQN)
            InheritanceUtil.isInheritor(psiClass, BASIC_JAVA_TYPE_FQN) -> buildModel(psiClass, BASIC_JAVA_TYPE_FQN)
            else -> null
        }
    }

    fun createCustomType(psiDirectory: PsiDirectory): List<PsiElement> {
        // Opens the dialog with no preset attribute type or target class.
        val result = HibernateCustomTypeEditorDialog(project, psiDirectory, null, null, false).showAndGetResult()
        if (result is CustomTypeCreationInfo) {
            return HibernateCustomTypeGenerator.getInstance(project).generateType(result) as List<PsiElement>
        }
        else {
            return emptyList()
        }
    }

    fun createForAttribute(psiDirectory: PsiDirectory, entityAttribute: EntityAttributePsi): CustomTypeModel? {
        val targetClass = entityAttribute.getMember().containingClass ?: return null
        val type = entityAttribute.getType()

        // Prefills the dialog with the attribute's type and owning class; updateAttribute asks it
        // to work for an existing attribute.
        val result = HibernateCustomTypeEditorDialog(project, psiDirectory, type.getFqn(), targetClass, false, updateAttribute = true).showAndGetResult()
        // A null result means the dialog produced nothing, so nothing is generated.
        if (result == null) return null

        if (result is CustomTypeCreationInfo) {
            val generatedClass = HibernateCustomTypeGenerator.getInstance(project).generateType(result).firstOrNull()
            if (generatedClass == null) return null
            // Opening the editor is deferred to the application's event queue, so it runs after
            // the current call returns.
            ApplicationManager.getApplication().invokeLater {
                val fileDescriptor = OpenFileDescriptor(project, generatedClass.containingFile.virtualFile)
                FileEditorManager.getInstance(project).openEditor(fileDescriptor, true)
            }

            // buildModel can return null, hence the safe call. The name is the attribute type's
            // simple class name decapitalized, for example Money becomes money.
            return buildModel(generatedClass).apply {
                this?.name = StringUtil.decapitalize(type.getClassName())
            }

        }
        else {
            // Any other dialog result is cast to converter info, and that cast throws if the
            // result is of another kind.
            val converter = JpaConverterGenerator.getInstance(project).generate(result as JpaConverterCreationInfo) ?: return null
            ApplicationManager.getApplication().invokeLater {
                val fileDescriptor = OpenFileDescriptor(project, converter.containingFile.virtualFile)
                FileEditorManager.getInstance(project).openEditor(fileDescriptor, true)
            }

            // JpaConverterModel.getInstance is called with the converter service as receiver.
            return JpaConverterService.getInstance(project).run { JpaConverterModel.getInstance(converter) }
        }
    }

    fun createAndSet(psiDirectory: PsiDirectory, entityAttribute: EntityAttributePsi): CustomTypeModel? {
        // Wraps the current attribute state before the dialog runs, so only the converter field
        // changes.
        val model = EntityAttributeModel(entityAttribute)

        val converter = createForAttribute(psiDirectory, entityAttribute) ?: return null
        // A null result leaves the model and the attribute as they were.
        model.converter = converter

        // Picks the writer for the attribute's member and writes the updated model back into that
        // member's source.
        EntityWriter.getInstance(entityAttribute.getMember()).commitAttributeToPsi(entityAttribute.getEntity(), model, entityAttribute.getMember())
        return converter
    }

    fun getCustomTypesForEntityType(fqn: String): List<HibernateCustomTypeModel> {
        // Drops generic arguments, for example java.util.List<String> becomes java.util.List.
        val clearType = fqn.substringBefore("<")
        val psiElementFactory = PsiElementFactory.getInstance(project)
        val type = psiElementFactory.createTypeByFQClassName(clearType)
        // The search and the type checks run inside a read action.
        return runReadAction {
            getAllCustomTypes(true).filter {
                // A custom type matches on the exact name, or when its Java type can hold the
                // entity type. For example, a type mapped to java.lang.Number matches
                // java.lang.Integer.
                it.javaTypeFqn == clearType || psiElementFactory.createTypeByFQClassName(it.javaTypeFqn).isAssignableFrom(type)
            }
        }
    }

    companion object {

        const val BASIC_TYPE_FQN = "org.hibernate.type.AbstractSingleColumnStandardBasicType"
        const val USER_TYPE_FQN = "org.hibernate.usertype.UserType"
        const val BASIC_JAVA_TYPE_FQN = "org.hibernate.type.descriptor.java.BasicJavaType"
        const val ENUM_TYPE_FQN = "org.hibernate.type.EnumType"
        const val HIBERNATE_TYPE_PACKAGE = "org.hibernate.type"
        const val TEXT_TYPE = "TextType"

        /**
         * Each listed type and the ImmutableType base are checked under both root packages.
         */
        val BASE_PACKAGES = listOf("com.vladmihalcea.hibernate", "io.hypersistence.utils.hibernate")
        val IMMUTABLE_TYPES_FQN = BASE_PACKAGES.map { "$it.type.ImmutableType" }

        /**
         * Nine names per root, eighteen candidates in all.
         */
        val USER_TYPES = BASE_PACKAGES
            .flatMap {
                listOf(
                    "$it.type.basic.NullableCharacterType",
                    "$it.type.basic.PostgreSQLCITextType",
                    "$it.type.basic.PostgreSQLHStoreType",
                    "$it.type.basic.PostgreSQLInetType",
                    "$it.type.interval.PostgreSQLIntervalType",
                    "$it.type.interval.PostgreSQLPeriodType",
                    "$it.type.range.PostgreSQLRangeType",
                    "$it.type.range.guava.PostgreSQLGuavaRangeType",
                    "$it.type.interval.OracleIntervalDayToSecondType"
                )
            }

        fun buildModel(psiClass: PsiClass, parentClassFqn: String = BASIC_TYPE_FQN): HibernateCustomTypeModel? {
            // The whole computation runs inside EntityUtil.raPsiCached for this class.
            return EntityUtil.raPsiCached(psiClass) {

                val project = psiClass.project
                // Returns null when the parent class is not available in any scope.
                val parentClass = JpaUtils.getLibraryClassInAllScope(project, parentClassFqn) ?: return@raPsiCached null
                val typeParameters = parentClass.typeParameters
                // A parent without type parameters has nothing to resolve, so it yields no model.
                if (typeParameters.isEmpty()) return@raPsiCached null

                val psiElementFactory = PsiElementFactory.getInstance(project)

                val derivedType = psiElementFactory.createType(psiClass)
                val superType = psiElementFactory.createType(parentClass)
                // Guards against classes that do not actually extend the given parent.
                if (!superType.isAssignableFrom(derivedType)) return@raPsiCached null

                val derivedSubstitutor = derivedType.resolveGenerics().substitutor!!
                // Maps the parent's type parameters to the arguments the subclass supplies. For
                // example, MoneyType extends AbstractSingleColumnStandardBasicType<Money> gives T
                // to Money.
                val superSubstitutor = getSuperClassSubstitutor(parentClass, psiClass, derivedSubstitutor)

                // the first type parameter of the parent class is the mapped Java type
                val typeParameterType = typeParameters[0]
                val entityType = superSubstitutor.substitute(typeParameterType)
                // If the parameter has no mapping, for example under raw inheritance, the
                // substituted type is null and so is the model.
                val javaTypeFqn = entityType?.canonicalText ?: return@raPsiCached null

                HibernateCustomTypeModel(javaTypeFqn, psiClass)
            }
        }

        private fun getSuperClassSubstitutor(superClass: PsiClass, derivedClass: PsiClass, derivedSubstitutor: PsiSubstitutor): PsiSubstitutor {
            // A non-generic top-level parent needs no substitution.
            if (!superClass.hasTypeParameters() && superClass.containingClass == null) return PsiSubstitutor.EMPTY

            // Falls back to an empty substitutor when no path from derivedClass to superClass is
            // found.
            return TypeConversionUtil.getMaybeSuperClassSubstitutor(superClass, derivedClass, derivedSubstitutor) ?: PsiSubstitutor.EMPTY
        }

        @JvmStatic
        fun getInstance(project: Project): HibernateCustomTypeService = project.service()
    }

    /**
     * Set once when the service is constructed and shared by the lookups above.
     */
    private val javaPsiFacade = JavaPsiFacade.getInstance(project)
}
