/*
 * Writes an in-memory JPA entity model (Entity and its EntityAttributes) back into the Java source
 * of its PsiClass: annotations, fields, accessors, equals/hashCode, the extends clause and the
 * class comment. A full commit runs inside one write command in a fixed order: class annotations,
 * removal of fields the model lacks, getter-only attributes, field update and creation,
 * equals/hashCode, parent, comment, a subclass hook, then import optimization. Attribute
 * annotations come from the registry in getAttrAnnotations, whose entries decide by isInsert and
 * isModify whether to add, regenerate or delete. Generated text uses qualified names that are
 * shortened after insertion, and one modifiedConstants list per pass stops a String constant from
 * being rewritten twice.
 */
package com.intellij.jpa.jpb.model.backend.ed;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.codeInsight.actions.OptimizeImportsProcessor;
import com.intellij.codeInsight.generation.GenerateMembersUtil;
import com.intellij.codeInsight.generation.PsiGenerationInfo;
import com.intellij.diff.comparison.ComparisonPolicy;
import com.intellij.diff.comparison.ComparisonUtil;
import com.intellij.jpa.jpb.model.backend.ed.annotation.Annotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationAppender;
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationHelper;
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationWithConstants;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AbstractConstraintAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AssociationOverridesAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AttributeOverridesAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JoinColumnsAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEnum;
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch;
import com.intellij.jpa.jpb.model.backend.ed.indexing.HibernateCustomTypeModel;
import com.intellij.jpa.jpb.model.backend.ed.indexing.LombokService;
import com.intellij.jpa.jpb.model.config.FieldAccessModifier;
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig;
import com.intellij.jpa.jpb.model.config.ProjectState;
import com.intellij.jpa.jpb.model.core.backend.PsiClassModificationHelper;
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel;
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationParameter;
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationRenderer;
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.ArrayParameter;
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.JavaAnnotationRenderer;
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.RenderOptions;
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.StringParameter;
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle;
import com.intellij.jpa.jpb.model.liquibase.ns.ImplicitNamingStrategy;
import com.intellij.jpa.jpb.model.liquibase.ns.SpringImplicitNamingStrategy;
import com.intellij.jpa.jpb.model.model.AttributeOverride;
import com.intellij.jpa.jpb.model.model.Datatype;
import com.intellij.jpa.jpb.model.model.Datatypes;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.EntityAttributeModel;
import com.intellij.jpa.jpb.model.model.EntityModel;
import com.intellij.jpa.jpb.model.model.EntityPsi;
import com.intellij.jpa.jpb.model.model.EnumType;
import com.intellij.jpa.jpb.model.model.Method;
import com.intellij.jpa.jpb.model.model.NamedQuery;
import com.intellij.jpa.jpb.model.model.SequenceGenerator;
import com.intellij.jpa.jpb.model.reference.TemplateHelper;
import com.intellij.jpa.jpb.model.util.AttributeUtil;
import com.intellij.jpa.jpb.model.util.EntityUtil;
import com.intellij.jpa.jpb.model.util.HProjectUtils;
import com.intellij.jpa.jpb.model.util.JpaUtils;
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil;
import com.intellij.jpa.jpb.model.util.StudioPropertyUtil;
import com.intellij.jpa.jpb.model.util.annotation.JoinColumn;
import com.intellij.jpa.jpb.model.util.annotation.JoinTable;
import com.intellij.lang.java.beans.PropertyKind;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiArrayInitializerMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementFactory;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaCodeReferenceElement;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiNameValuePair;
import com.intellij.psi.PsiParserFacade;
import com.intellij.psi.PsiReferenceExpression;
import com.intellij.psi.PsiReferenceList;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeElement;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.psi.codeStyle.CodeStyleManager;
import com.intellij.psi.codeStyle.JavaCodeStyleManager;
import com.intellij.psi.impl.light.LightElement;
import com.intellij.psi.impl.source.PsiMethodImpl;
import com.intellij.psi.impl.source.tree.java.PsiLiteralExpressionImpl;
import com.intellij.psi.util.ClassUtil;
import com.intellij.psi.util.PropertyUtilBase;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.containers.ContainerUtil;
import com.siyeh.ig.fixes.SerialVersionUIDBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import one.util.streamex.StreamEx;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base writer for Java entity sources; subclasses must choose the field access modifier and may
 * override the hooks that decide whether getters and setters are generated and whether JPA
 * annotations go on the getter instead of the field.
 */
public abstract class JavaEntityWriter implements EntityWriter {
    /**
     * Renders annotations with fully qualified names; callers insert the text and then shorten
     * class references, so imports are added as needed.
     */
    protected final AnnotationRenderer annotationRenderer = new JavaAnnotationRenderer();
    /**
     * Renders with short names; used only to build the parameter map that is compared against the
     * parameter text already in source, which is usually written with short names.
     */
    protected final AnnotationRenderer shortNamesAnnotationRenderer = new JavaAnnotationRenderer(new RenderOptions(true));

    /**
     * Positional arguments shared by the accessor templates: %1$s capitalized property, %2$s field
     * name, %3$s type, %4$s the declaring class (fluent setter return type). Example: ("Age",
     * "age", "java.lang.Integer") gives "public java.lang.Integer getAge() { return age; }".
     */
    public static final String GETTER_TEMPLATE = "public %3$s get%1$s() { return %2$s; }";
    public static final String SETTER_TEMPLATE = "public void set%1$s(%3$s %2$s) { this.%2$s = %2$s; }";
    /**
     * The fluent variant returns this, so a setter for "age" in class Pet becomes "public Pet
     * setAge(java.lang.Integer age) { this.age = age; return this; }".
     */
    public static final String FLUENT_SETTER_TEMPLATE = "public %4$s set%1$s(%3$s %2$s) { this.%2$s = %2$s; return this; }";
    /**
     * Arguments: %1$s class name, %2$s local variable for the cast argument, %3$s the chained
     * Objects.equals expression ending in a semicolon, %4$s the class-mismatch test built by
     * completeEqualsCheckParameterExpr.
     */
    protected static final String EQUALS_TEMPLATE ="@Override\n" +
            "    public boolean equals(Object o) {\n" +
            "        if (this == o) return true;\n" +
            "        if (o == null || %4$s) return false;\n" +
            "        %1$s %2$s = (%1$s) o;\n" +
            "        return %3$s\n" +
            "    }";
    /**
     * %1$s is the comma-separated list of attribute names passed to Objects.hash.
     */
    public static final String HASH_CODE_TEMPLATE ="@Override\n" +
            "    public int hashCode() {\n" +
            "        return java.util.Objects.hash(%1$s);\n" +
            "    }";

    public static final Logger log = Logger.getInstance(JavaEntityWriter.class);
    protected final Project project;
    protected final PsiElementFactory elementFactory;
    protected final JavaCodeStyleManager javaCodeStyleManager;
    protected final EntitySearch entitySearch;
    protected final PsiClassModificationHelper psiClassModificationHelper;

    /**
     * Picks the setter form from the project setting useBuilderSetters. Example: ("name",
     * "java.lang.String", "Pet") gives "public void setName(java.lang.String name) { this.name =
     * name; }", or with builder setters "public Pet setName(...) { ...; return this; }".
     */
    public static String getSetterImpl(Project project, String propertyName, String propertyType, String currentClassName) {
        ProjectState state = JpaPluginProjectConfig.getInstance(project).getState();
        String upped = StringUtil.capitalize(propertyName);
        boolean useBuilderSetters = state.useBuilderSetters;
        if (useBuilderSetters) {
            return String.format(FLUENT_SETTER_TEMPLATE, upped, propertyName, propertyType, currentClassName);
        } else return String.format(SETTER_TEMPLATE, upped, propertyName, propertyType);
    }

    /**
     * Resolves the per-project services once; every later PSI edit in this writer goes through
     * these instances.
     */
    public JavaEntityWriter(Project project) {
        this.project = project;
        this.elementFactory = PsiElementFactory.getInstance(project);
        this.javaCodeStyleManager = JavaCodeStyleManager.getInstance(project);
        this.entitySearch = EntitySearch.getInstance(project);
        this.psiClassModificationHelper = PsiClassModificationHelper.getInstance(project);
    }

    /**
     * The registry is looked up by the simple class name of a source annotation in
     * processingModifyExistingAnnotations, and its values order is the order in which new
     * attribute annotations are generated.
     */
    protected Map<String, Annotation> getAttrAnnotations() {
        return AnnotationHelper.getAttrAnnotations(project);
    }

    @Override
    public void commitEntityToPsi(Entity entity, PsiClass entityClass) {
        // The two-argument form always optimizes imports afterwards.
        commitEntityToPsi(entity, entityClass, true);
    }

    @Override
    public void commitEntityToPsiWithoutAttribute(@NotNull Entity entity, @NotNull PsiClass entityClass) {
        // Class-level subset of the full commit: only entity annotations, the extends clause and
        // the subclass hook run, so fields, accessors and equals/hashCode are left as they are.
        WriteCommandAction.writeCommandAction(project,
                        EntityUtil.ra(entityClass::getContainingFile))
                .withGroupId("Studio entity properties editor's write action")
                .run(() -> {
                    PsiModifierList modifierList = entityClass.getModifierList();
                    // A class without a modifier list cannot carry annotations, so the whole write
                    // is skipped.
                    if (modifierList == null) return;

                    entityAnnotationsToPsi(entity, entityClass, modifierList);

                    parentToSource(entity, entityClass);
                    afterCommitEntityToPsi(entity, entityClass);
                });
    }

    @Override
    public void commitEntityToPsi(Entity entity, PsiClass entityClass, boolean toOptimizeImports) {
        // All steps run in one write command with the group id shared by the editor's other write
        // actions in this class.
        WriteCommandAction.writeCommandAction(project,
                        EntityUtil.ra(entityClass::getContainingFile))
                .withGroupId("Studio entity properties editor's write action")
                .run(() -> {
                    PsiModifierList modifierList = entityClass.getModifierList();
                    if (modifierList == null) return;

                    // Class annotations go first; table and entity name constants they rewrite are
                    // recorded in a list local to entityAnnotationsToPsi.
                    entityAnnotationsToPsi(entity, entityClass, modifierList);

                    // Deletion runs before fieldsToPsi, so a field whose attribute was renamed in
                    // the model is removed here together with its accessors and then recreated
                    // under the new name.
                    deleteUnusedFields(entity, entityClass);

                    methodBasedAttributesToSource(entity, entityClass);

                    // Creates, updates and reorders fields; equals/hashCode below reads the
                    // attribute list only after this, and is inserted after the methods added
                    // here.
                    fieldsToPsi(entity, entityClass);

                    methodsToSource(entity, entityClass);

                    parentToSource(entity, entityClass);

                    addCommentJavaDoc(entityClass, entity.getComment());

                    afterCommitEntityToPsi(entity, entityClass);
                    // Import optimization runs last so it sees every reference shortened by the
                    // earlier steps.
                    if (toOptimizeImports) {
                        new OptimizeImportsProcessor(project, entityClass.getContainingFile()).run();
                    }
                });
    }

    /**
     * Extension point invoked at the end of both commit variants, still inside the write command;
     * the default does nothing.
     */
    protected void afterCommitEntityToPsi(Entity entity, PsiClass entityClass) {}

    @Override
    public void addSerialVersionUID(PsiClass entityClass) {
        // The default serialVersionUID is derived from the class as it currently stands, so
        // calling this before other edits yields a different value than calling it after them.
        long serialVersionUID = SerialVersionUIDBuilder.computeDefaultSUID(entityClass);
        PsiField field = elementFactory.createFieldFromText("private static final long serialVersionUID = " + serialVersionUID + "L;",
                entityClass);

        // add places the field at the end of the class body.
        entityClass.add(field);
    }

    @Override
    public void addSerializableParentIfNeeded(@NotNull PsiClass entityClass) {
        // A null result means no interface element was added, so there is nothing to shorten.
        PsiElement psiElement = psiClassModificationHelper.addInterface(entityClass, Serializable.class.getName());
        if (psiElement == null) return;
        TemplateHelper templateHelper = TemplateHelper.Companion.getInstance(psiElement);
        if (templateHelper == null) return;
        // The interface reference is inserted fully qualified; shortening turns it into a simple
        // name plus an import when a TemplateHelper exists for the element.
        templateHelper.shortenReferences(psiElement);
    }

    /**
     * Inserts the given field sources (keyed by field name) that the class does not yet declare,
     * counting inherited fields as declared because findFieldByName searches supers. Only for
     * newly inserted names is the matching attribute from fields appended to the model, and the
     * model order is then applied to the source fields.
     */
    public void insertFields(Entity entity, PsiClass entityClass, Map<String, String> fieldsImpl, Map<String, EntityAttribute> fields) {
        List<String> toInsert = new LinkedList<>();
        for (Map.Entry<String, String> entry : fieldsImpl.entrySet()) {
            if (entityClass.findFieldByName(entry.getKey(), true) == null) {
                toInsert.add(entry.getValue());

                EntityAttribute addingAtt = fields.get(entry.getKey());
                if (addingAtt != null) {
                    entity.getAttributes().add(addingAtt);
                }
            }
        }

        for (String fieldSource : toInsert) {
            // Each source is trimmed and parsed in the class context; the element actually added
            // to the class is the one returned by add, and only that copy is shortened.
            PsiField createdField = elementFactory.createFieldFromText(fieldSource.trim(), entityClass.getContext());
            javaCodeStyleManager.shortenClassReferences(entityClass.add(createdField));
        }

        sortAttributes(entity, entityClass);
    }


    /**
     * Mirrors the model parent into the extends clause: no parent removes the whole clause, one
     * existing reference is replaced only when its qualified name differs, and an empty clause
     * gets the parent reference added.
     */
    protected void parentToSource(Entity entity, PsiClass entityClass) {
        PsiReferenceList classExtendsList = entityClass.getExtendsList();

        //Entity parent
        if(entity.getParent() == null) {
            if(classExtendsList != null) {
                classExtendsList.delete();
            }
            return;
        }

        Entity parent = entity.getParent();
        //Entity comp key parent
        entity.getCompKeyType();

        PsiClass newParentClass = entitySearch.findEntityPsiClass(parent);
        // A parent that cannot be resolved to a PsiClass, or a class without an extends list,
        // leaves the source unchanged apart from this warning.
        if (newParentClass == null || classExtendsList == null) {
            log.warn("PsiClass not found for: " + parent.getFqn());
            return;
        }

        PsiJavaCodeReferenceElement[] referenceElements = classExtendsList.getReferenceElements();
        if (referenceElements.length == 1) {
            PsiJavaCodeReferenceElement referenceElement = referenceElements[0];

            // Comparing qualified names keeps a reference already pointing at the right class
            // untouched, so its short form and import survive.
            if (!Objects.equals(referenceElement.getQualifiedName(), newParentClass.getQualifiedName())) {
                PsiJavaCodeReferenceElement newRef = elementFactory.createClassReferenceElement(newParentClass);
                referenceElement.replace(newRef);
            }
        } else if (referenceElements.length == 0) {
            classExtendsList.add(elementFactory.createClassReferenceElement(newParentClass));
        }
    }

    /**
     * Generates equals/hashCode only when the model asks for them, only from non-transient
     * attributes that have fields, and only if the class declares neither method itself; an
     * existing equals or hashCode blocks both.
     */
    protected void methodsToSource(Entity entity, PsiClass entityClass) {
        if (!entity.hasEqualsAndHashCode()) return;
        // Collectors.toSet gives no ordering guarantee, so the order of comparisons in equals and
        // of arguments to hash follows the set's iteration order rather than the model order.
        Set<String> attrNames = entity.getAttributes().stream()
                .filter(attribute -> !attribute.isTransient() && attribute.isCreateField())
                .map(EntityAttribute::getName)
                .collect(Collectors.toSet());
        if (attrNames.isEmpty()) return;
        PsiMethod[] equalsMethods = entityClass.findMethodsByName("equals", false);
        PsiMethod[] hashCodeMethods = entityClass.findMethodsByName("hashCode", false);

        if (equalsMethods.length == 0 && hashCodeMethods.length == 0) {
            List<String> methodsToInsert = generateEqualsAndHashCodeMethods(
                    ClassEqualsType.getInstance(project),
                    entity.getClassName(),
                    attrNames);
            if (methodsToInsert.isEmpty()) return;

            // AFTER_METHODS puts the pair after the last real method, falling back to after the
            // last field when there are none.
            insertMethods(entityClass, methodsToInsert, MethodInsertPosition.AFTER_METHODS);
        }
    }

    /**
     * Selects how equals rejects objects of another class; the checks run in this order, so a
     * project that is both Hibernate and Spring Boot gets HIBERNATE.
     */
    public enum ClassEqualsType {
        HIBERNATE,
        SPRING_BOOT,
        SIMPLE;

        public static ClassEqualsType getInstance(Project project) {
            if (JpaUtils.isHibernateProject(project)) {
                return HIBERNATE;
            }
            if (JpaUtils.isSpringBootProject(project)) {
                return SPRING_BOOT;
            }
            return SIMPLE;
        }
    }

    /**
     * Builds the equals and hashCode sources from the templates. Example with className "Pet" and
     * attributes {id, name}: the cast line is "Pet entity = (Pet) o;" and the return reads
     * "java.util.Objects.equals(this.id, entity.id) &&" then, on an indented line,
     * "java.util.Objects.equals(this.name, entity.name);"; hashCode returns
     * "java.util.Objects.hash(id, name)". methodsToSource never calls it with an empty set.
     */
    @NotNull
    public static List<String> generateEqualsAndHashCodeMethods(ClassEqualsType equalsType, String className, Set<String> attrNames) {
        List<String> methodsToInsert = new LinkedList<>();
        String varName = "entity";

        StringBuilder returnImpl = new StringBuilder();

        Iterator<String> iterator = attrNames.iterator();
        while (iterator.hasNext()) {
            // Every comparison after the first starts on a new line indented to line up under the
            // return expression.
            if (!returnImpl.isEmpty()) {
                returnImpl.append("                ");
            }

            String attrName = iterator.next();
            returnImpl.append("java.util.Objects.equals(")
                    .append("this.").append(attrName)
                    .append(", ").append(varName).append(".").append(attrName).append(")");

            // Only the last comparison ends with the semicolon that closes the return statement in
            // the template.
            if (iterator.hasNext()) {
                returnImpl.append(" &&\n");
            } else {
                returnImpl.append(";");
            }
        }

        // Joins in the same set iteration order as the equals chain, so both methods list
        // attributes identically.
        String hashImpl = Joiner.on(", ").join(attrNames);
        methodsToInsert.add(String.format(EQUALS_TEMPLATE, className, varName, returnImpl, completeEqualsCheckParameterExpr(equalsType)));
        methodsToInsert.add(String.format(HASH_CODE_TEMPLATE, hashImpl));
        return methodsToInsert;
    }

    /**
     * The returned expression fills the "o == null || ..." test. Hibernate.getClass and
     * ProxyUtils.getUserClass resolve a proxy to the underlying entity class, so a proxied
     * instance and a plain one of the same entity are not rejected; SIMPLE compares getClass()
     * directly.
     */
    public static String completeEqualsCheckParameterExpr(ClassEqualsType equalsType) {
        if (equalsType == ClassEqualsType.HIBERNATE) {
            return "org.hibernate.Hibernate.getClass(this) != org.hibernate.Hibernate.getClass(o)";
        }

        if (equalsType == ClassEqualsType.SPRING_BOOT) {
            return "org.springframework.data.util.ProxyUtils.getUserClass(this) != org.springframework.data.util.ProxyUtils.getUserClass(o)";
        }
        return "getClass() != o.getClass()";
    }

    protected void methodBasedAttributesToSource(Entity entity, PsiClass entityClass) {

        List<PsiMethod> getterMethods = new ArrayList<>();
        for (PsiMethod psiMethod : entityClass.getMethods()) {
            if (isEntityAttributeMethod(psiMethod)) {
                // Derives the property from the getter name, e.g. "getTotal" gives "total", and
                // then looks for a field of that name in this class only.
                String propertyName = PropertyUtilBase.getPropertyNameByGetter(psiMethod);
                PsiField propertyField = PropertyUtilBase.findPropertyField(entityClass, propertyName, false);
                if (propertyField == null || AttributeUtil.isPersistent(propertyField)) {
                    getterMethods.add(psiMethod);
                }
            }
        }
        List<EntityAttribute> methodBasedAttributes = ContainerUtil.filter(entity.getAttributes(),
                attribute -> attribute.isTransient() && !attribute.isCreateField());

        // Nothing to match or generate, so the class is left untouched.
        if (getterMethods.isEmpty() && methodBasedAttributes.isEmpty()) return;

        Map<String, PsiMethod> nameToNodeMap = new LinkedHashMap<>();
        getterMethods.forEach(getterMethod -> nameToNodeMap.put(PropertyUtilBase.getPropertyName(getterMethod), getterMethod));
        // Collectors.toMap throws IllegalStateException if two such attributes share a name.
        Map<String, EntityAttribute> nameToAttributeMap = methodBasedAttributes.stream().collect(Collectors.toMap(EntityAttribute::getName, attribute -> attribute));

        Map<EntityAttribute, PsiMethod> toModify = new LinkedHashMap<>();
        nameToNodeMap.forEach((propertyName, getterMethod) -> {
            if (nameToAttributeMap.containsKey(propertyName)) {
                toModify.put(nameToAttributeMap.get(propertyName), getterMethod);
            }
        });

        toModify.forEach((modifiedAttribute, modifiedMethod) -> {
            modifyMethodBasedAttribute(entity, modifiedAttribute, modifiedMethod);
        });

        // Getters are generated only for model attributes whose name has no matching getter; each
        // new Method is also added to the model unless an equal one is already listed.
        List<String> methodsToInsert = new LinkedList<>();
        for (String attrName : nameToAttributeMap.keySet()) {
            if (!nameToNodeMap.containsKey(attrName)) {
                EntityAttribute entityAttribute = nameToAttributeMap.get(attrName);
                MethodImpl getter = generateGetter(entityAttribute, ModuleUtilCore.findModuleForPsiElement(entityClass));
                Method method = getter.getMethod();
                if (!entity.getMethods().contains(method)) {
                    entity.getMethods().add(method);
                }
                methodsToInsert.add(getter.getImplementation());
            }
        }
        // Inserted after the last field, in list order.
        insertMethods(entityClass, methodsToInsert);
    }

    /**
     * Only "get"-prefixed names qualify, so "is" getters for booleans are not treated as attribute
     * methods here.
     */
    protected boolean isEntityAttributeMethod(PsiMethod psiMethod) {
        return StringUtils.startsWith(psiMethod.getName(), "get") &&
                !psiMethod.hasModifierProperty(PsiModifier.STATIC) &&
                !psiMethod.hasModifierProperty(PsiModifier.PRIVATE);
    }

    /**
     * Model-side counterpart: any non-static, non-private method with no parameters, regardless of
     * name.
     */
    protected boolean isEntityAttributeMethod(Method method) {
        return (method.getParamNames() == null || method.getParamNames().length == 0) &&
                !method.getModifiers().contains(PsiModifier.STATIC) &&
                !method.getModifiers().contains(PsiModifier.PRIVATE);
    }

    /**
     * Updates an existing getter for a getter-only attribute; attributes of unknown type and
     * methods without a return type (constructors) are skipped.
     */
    protected void modifyMethodBasedAttribute(Entity entity, EntityAttribute attribute, PsiMethod method) {
        PsiType returnType = method.getReturnType();
        if (attribute.isUnknownType() || returnType == null) return;

        String oldType = returnType.getPresentableText();
        String oldName = method.getName();
        // The new name is "get" plus the sanitized attribute name capitalized by JavaBean rules,
        // e.g. attribute "total" gives "getTotal".
        String newName = PropertyKind.GETTER.prefix + StringUtil.capitalizeWithJavaBeanConvention(StringUtil.sanitizeJavaIdentifier(attribute.getName()));
        if (!oldName.equals(newName)) {
            method.setName(newName);
        }

        // The return type is compared as text against the generated qualified type; any textual
        // difference replaces the return type element with one parsed from that type.
        String newType = generateAttributeType(attribute, false);
        if (!oldType.equals(newType)) {
            PsiTypeElement typeElement = method.getReturnTypeElement();
            // Logs an error carrying the method's class when there is no type element; the replace
            // below then runs on that null.
            log.assertTrue(typeElement != null, method.getClass());
            PsiTypeElement newTypeElement = elementFactory.createTypeElementFromText(newType, method.getContext());
            typeElement.replace(newTypeElement);
        }

        // Existing annotations are adjusted or removed first, then missing ones added, so an
        // annotation is not added and then immediately rewritten.
        modifyExistingAnnotations(entity, attribute, method);
        addNewAnnotations(entity, attribute, method);

    }

    /**
     * Returns the element type wrapped in the collection type when one is known, e.g.
     * "java.util.Set" and "x.Pet" give "java.util.Set<x.Pet>"; otherwise just the element type's
     * qualified name.
     */
    protected static String generateAttributeType(EntityAttribute attribute, boolean isField) {
        String attrTypeFqn = EntityWriterUtils.getTypeFqn(attribute);
        String collectionTypeFqn = getCollectionTypeFqn(attribute);
        if (collectionTypeFqn != null) {
            return collectionTypeFqn + "<" + attrTypeFqn + ">";
        }
        return attrTypeFqn;
    }

    /**
     * The collection datatype takes precedence over the raw collection FQN string; null when the
     * attribute has neither.
     */
    private static String getCollectionTypeFqn(EntityAttribute attribute) {
        Datatypes.CollectionDatatype collectionType = attribute.getCollectionType();
        if (collectionType != null) {
            return collectionType.getFqn();
        }
        return attribute.getCollectionTypeFqn();
    }

    /**
     * Prepares, without touching the class, a new field plus its annotation texts and accessor
     * sources. Returns null for attributes that should not have a field, in which case callers
     * generate only a getter. The annotations are kept as text keyed by field name because the
     * caller decides whether they go on the field or on its getter.
     */
    @Nullable
    protected EntityFieldGenerationInfo generateField(PsiClass entityClass, Entity entity, EntityAttribute fieldToInsert, boolean isShortenClassReferences) {
        if (!fieldToInsert.isCreateField()) return null;

        EntityFieldGenerationInfo generationInfo = new EntityFieldGenerationInfo();

        // Lazily fetched model attributes are excluded from Lombok's toString.
        if (fieldToInsert.getFetchType() == EntityAttribute.FetchType.LAZY &&
                fieldToInsert instanceof EntityAttributeModel) {
            ((EntityAttributeModel) fieldToInsert).setLombokToStringInclude(false);
        }

        String field = generateNewAttribute(fieldToInsert);
        // Parsed in the class context, so names in the text can be resolved against it when
        // shortening.
        PsiField generatedField = elementFactory.createFieldFromText(field, entityClass.getContext());
        if (isShortenClassReferences) {
            javaCodeStyleManager.shortenClassReferences(generatedField);
        }
        generationInfo.setField(generatedField);

        // Annotation generation may write String constants into the source through
        // createConstants, before the field itself is inserted.
        List<String> newAttributeAnnotations = generateNewAttributeAnnotations(fieldToInsert, entity, entityClass);
        generationInfo.getGeneratedAnnotations().put(generatedField.getName(), newAttributeAnnotations);

        // A getter is generated unless the attribute uses Lombok's getter or a subclass switches
        // getters off; its Method is recorded in the model unless an equal one is already listed.
        if (isGenerateGetters(entity) && !fieldToInsert.isLombokGetter()) {
            MethodImpl getter = generateGetter(fieldToInsert, ModuleUtilCore.findModuleForPsiElement(entityClass));
            Method method = getter.getMethod();
            if (!entity.getMethods().contains(method)) {
                entity.getMethods().add(method);
            }
            generationInfo.getMethodsToInsert().add(getter.getImplementation());
        }

        // Read-only attributes never get a setter, nor do Lombok-setter attributes or subclasses
        // that switch setters off.
        if (!fieldToInsert.isReadOnly() && isGenerateSetters(entity) && !fieldToInsert.isLombokSetter()) {
            MethodImpl setter = generateSetter(entity, fieldToInsert, project);
            Method method = setter.getMethod();
            if (!entity.getMethods().contains(method)) {
                entity.getMethods().add(method);
            }
            generationInfo.getMethodsToInsert().add(setter.getImplementation());
        }

        return generationInfo;
    }

    @Override
    public void commitAttributeToPsi(@NotNull EntityPsi entity, @NotNull EntityAttribute attribute, @NotNull PsiMember member, boolean isCommitUnknownType) {
        PsiClass entityClass = entity.getPsiClass();
        PsiFile containingFile = entityClass.getContainingFile();
        WriteCommandAction.writeCommandAction(project, containingFile)
                .withName(JpaModelBundle.message("command.name.update.entity.attribute", attribute.getName()))
                .withGroupId("Studio entity properties editor's write action")
                .run(() -> {
                    // This entry point passes isCommitUnknownType through, whereas the full commit
                    // in fieldsToPsi always passes false and so leaves attributes of unknown type
                    // untouched.
                    if (member instanceof PsiField) {
                        modifyAttribute(entity, entityClass, attribute, (PsiField) member, isCommitUnknownType);
                    }
                });
    }

    @Override
    public void commitAttributeToPsi(@NotNull EntityPsi entity, @NotNull EntityAttribute attribute, @NotNull PsiMember member) {
        commitAttributeToPsi(entity, attribute, member, true);
    }


    /**
     * Updates fields that already exist for model attributes, then builds the missing ones.
     * Annotations go on each new field before it is added, unless the subclass wants them on the
     * getter, which is handled only after accessors are inserted because the getter must exist
     * first. Attributes marked as to-do comments become a comment instead of a field and get no
     * accessors. Fields are finally reordered to the model order.
     */
    private void fieldsToPsi(Entity entity, PsiClass entityClass) {
        LinkedHashMap<EntityAttribute, PsiField> existingFields = getExistingFields(entity.getAttributes(), entityClass);

        long start = System.currentTimeMillis();
        for (Map.Entry<EntityAttribute, PsiField> entry : existingFields.entrySet()) {
            modifyAttribute(entity, entityClass, entry.getKey(), entry.getValue(), false);
        }
        log.debug("[perf] EntitySourceParser.modifyAttribute(all attributes). Size: " + existingFields.size() + ". Time: " + (System.currentTimeMillis() - start) + " ms");

        // Everything in the model without an existing field is a candidate; generateField drops
        // those that should not have a field.
        List<EntityAttribute> fieldsToInsert = getFieldsToInsert(entity, existingFields);
        List<String> methodsToInsert = new LinkedList<>();
        List<PsiField> generatedFields = new LinkedList<>();
        List<EntityAttribute> commentAttributes = new ArrayList<>();
        Map<String, List<String>> generatedAnnotations = new HashMap<>();

        for (EntityAttribute fieldToInsert : fieldsToInsert) {
            EntityFieldGenerationInfo generationInfo = generateField(entityClass, entity, fieldToInsert, true);
            if (generationInfo == null) continue;
            PsiField attrField = generationInfo.getField();
            generatedFields.add(attrField);
            generatedAnnotations.putAll(generationInfo.getGeneratedAnnotations());

            if (fieldToInsert.isTodoComment()) {
                commentAttributes.add(fieldToInsert);
            } else {
                methodsToInsert.addAll(generationInfo.getMethodsToInsert());
            }

            addCommentJavaDoc(attrField, fieldToInsert.getComment());
        }

        for (PsiField generatedField : generatedFields) {
            if (!isGenerateJpaOnGetter(generatedField, entityClass)) {
                String fieldName = generatedField.getName();
                List<String> newAnnotations = generatedAnnotations.get(fieldName);
                // Every generated field has an entry here, since generateField records one under
                // the field's name.
                for (String newAnnotation : newAnnotations) {
                    PsiAnnotation createdAnnotation = elementFactory.createAnnotationFromText(newAnnotation, generatedField.getContext());
                    PsiModifierList modifierList = generatedField.getModifierList();
                    if (modifierList != null) {
                        addAnnotation(modifierList, createdAnnotation, true);
                    }
                }
            }

            // A to-do attribute is matched to its generated field by name and written as a comment
            // before the closing brace instead of being added.
            EntityAttribute commentAttr = StreamEx.of(commentAttributes).findFirst(entityAttribute -> Objects.equals(entityAttribute.getName(), generatedField.getName())).orElse(null);
            if (commentAttr == null) {
                // add inserts a copy, so the returned element, not generatedField, is the one in
                // the class and the one blank lines are adjusted around.
                PsiField processedEntityField = (PsiField) javaCodeStyleManager.shortenClassReferences(entityClass.add(generatedField));
                addNewLinesIfNeed(processedEntityField);
            } else {
                addCommentAttribute(entityClass, commentAttr, generatedField);
            }
        }

        // All accessors collected above are inserted after the last field, in collection order.
        insertMethods(entityClass, methodsToInsert);

        for (PsiField newField : generatedFields) {
            if (isGenerateJpaOnGetter(newField, entityClass)) {
                String fieldName = newField.getName();
                // Only source-backed PsiMethodImpl getters are chosen, so light getters such as
                // those synthesized for Lombok are not annotated; the first one found receives the
                // annotations.
                PsiMethod getterMethod = StreamEx.of(PropertyUtilBase.getGetters(entityClass, fieldName)).select(PsiMethodImpl.class).findFirst().orElse(null);
                if (getterMethod != null) {
                    List<String> newAnnotations = generatedAnnotations.get(fieldName);
                    addAnnotationsToTargetMember(newAnnotations, getterMethod, true);
                }
            }
        }

        // Sorting runs after insertion because new fields are appended at the end of the class.
        start = System.currentTimeMillis();
        sortAttributes(entity, entityClass);
        log.debug("[perf] EntitySourceParser.sortAttributes " + (System.currentTimeMillis() - start) + " ms");
    }

    @Override
    public void doAddAttributes(@NotNull Entity entity, @NotNull PsiClass entityClass, List<EntityAttribute> attributes) {
        if (attributes.isEmpty()) return;

        StringBuilder tempEntitySource = new StringBuilder();

        List<String> methodsToInsert = new ArrayList<>();
        for (EntityAttribute attribute : attributes) {
            // To-do attributes are not shortened, so their commented-out declaration keeps
            // qualified names that no import would cover inside a comment.
            EntityFieldGenerationInfo generationInfo = generateField(entityClass, entity, attribute, !attribute.isTodoComment());
            if (generationInfo == null) {
                MethodImpl getter = generateGetter(attribute, ModuleUtilCore.findModuleForPsiElement(entityClass));
                methodsToInsert.add(getter.getImplementation());
                continue;
            }

            PsiField newField = generationInfo.getField();

            // Annotations always go on the field here, even when a subclass would place them on
            // the getter.
            addAnnotationsToTargetMember(generationInfo, newField, newField, false);

            if (attribute.isTodoComment()) {
                // Reformatting first makes the commented declaration read like normally formatted
                // code.
                PsiElement reformattedField = CodeStyleManager.getInstance(project).reformat(newField);
                String commentText = calculateCommentText(attribute, reformattedField.getText());
                tempEntitySource.append(commentText).append("\n");
            } else {
                tempEntitySource.append(newField.getText()).append("\n\n");
                methodsToInsert.addAll(generationInfo.getMethodsToInsert());
            }
        }

        // Methods are appended after all fields and comments in the temporary body, so the copied
        // range ends with them.
        insertMethods(tempEntitySource, methodsToInsert);

        // The accumulated text is a member list; createClassFromText wraps it in a synthetic class
        // so it can be parsed.
        PsiClass tempEntityClass = elementFactory.createClassFromText(tempEntitySource.toString(), entityClass.getContext());
        List<PsiMember> allMembers = new ArrayList<>();
        Collections.addAll(allMembers, tempEntityClass.getFields());
        Collections.addAll(allMembers, tempEntityClass.getMethods());

        // Nothing parsed, e.g. when every attribute was a to-do comment, so nothing is inserted.
        if (allMembers.isEmpty()) return;

        PsiField[] fields = entityClass.getFields();
        PsiElement anchorElement = null;
        if (fields.length != 0) {
            anchorElement = fields[fields.length - 1];
        }
        // The range from the first field to the last method also carries the comments and blank
        // lines between them into the entity class.
        if (allMembers.size() > 1) {
            entityClass.addRangeAfter(allMembers.get(0), allMembers.get(allMembers.size() - 1), anchorElement);
        } else {
            entityClass.addAfter(allMembers.get(0), anchorElement);
        }
        // One shortening pass over the whole class resolves the qualified names in all copied
        // members at once.
        javaCodeStyleManager.shortenClassReferences(entityClass);
    }

    /**
     * Appends each method source trimmed and followed by a newline, in list order.
     */
    private static void insertMethods(StringBuilder entitySource, List<String> methods) {
        for (String method : methods) {
            entitySource.append(method.trim());
            entitySource.append("\n");
        }
    }

    @Override
    public PsiElement doAddAttribute(Entity entity, PsiClass entityClass, EntityAttribute attribute, int offsetPosition) {
        PsiElement elementAt = entityClass.getContainingFile().findElementAt(offsetPosition);
        // A smart pointer to the element at the offset survives earlier edits, such as constants
        // written while generating annotations, so the insertion point can be re-read below.
        SmartPsiElementPointer<PsiElement> pointer = null;
        if (elementAt != null) {
            pointer = SmartPointerManager.createPointer(elementAt);
        }

        boolean isShortenClassReferences = !attribute.isTodoComment();
        EntityFieldGenerationInfo generationInfo = generateField(entityClass, entity, attribute, isShortenClassReferences);
        if (generationInfo == null) {
            MethodImpl getter = generateGetter(attribute, ModuleUtilCore.findModuleForPsiElement(entityClass));
            insertMethods(entityClass, Collections.singletonList(getter.getImplementation()));
            return null;
        }

        PsiField newField = generationInfo.getField();

        // When annotations belong on the getter they are applied after the getter has been
        // inserted.
        if (!isGenerateJpaOnGetter(newField, entityClass)) {
            addAnnotationsToTargetMember(generationInfo, newField, newField, isShortenClassReferences);
        }


        if (attribute.isTodoComment()) {
            return addCommentAttribute(entityClass, attribute, newField);
        }

        if (offsetPosition >= 0) {
            PsiGenerationInfo<PsiField> prototype = new PsiGenerationInfo<>(newField);
            // Uses the tracked element's current offset when it is still valid, else the original
            // offset.
            offsetPosition = pointer != null && pointer.getElement() != null ? pointer.getElement().getTextOffset() : offsetPosition;
            List<PsiGenerationInfo<PsiField>> generationResult = GenerateMembersUtil.insertMembersAtOffset(entityClass, offsetPosition, Collections.singletonList(prototype));
            if (!generationResult.isEmpty()) {
                // insertMembersAtOffset inserts a copy; the field to shorten and annotate is the
                // one it reports back.
                newField = generationResult.get(0).getPsiMember();
            }
        } else {
            newField = (PsiField) entityClass.add(newField);
        }

        if (newField != null) {
            newField = (PsiField) javaCodeStyleManager.shortenClassReferences(newField);

            // Accessors are added only after the field is in place, so the getter lookup below can
            // find them.
            insertMethods(entityClass, generationInfo.getMethodsToInsert());

            if (isGenerateJpaOnGetter(newField, entityClass)) {
                PsiMethod getter = StreamEx.of(PropertyUtilBase.getGetters(entityClass, newField.getName())).select(PsiMethodImpl.class).findFirst().orElse(null);
                if (getter != null) {
                    addAnnotationsToTargetMember(generationInfo, newField, getter, true);
                }
            }
            addNewLinesIfNeed(newField);
        }
        return newField;
    }

    /**
     * Writes the attribute as a comment made from its reformatted declaration, placed on a new
     * line just before the class's closing brace, and returns the comment element.
     */
    private PsiElement addCommentAttribute(PsiClass entityClass, EntityAttribute attribute, PsiField newField) {
        PsiElement reformattedField = CodeStyleManager.getInstance(project).reformat(newField);
        String commentText = calculateCommentText(attribute, reformattedField.getText());
        PsiComment commentElement = elementFactory.createCommentFromText(commentText, entityClass);
        PsiElement rBrace = entityClass.getRBrace();
        PsiElement whiteSpaceFromText = PsiParserFacade.getInstance(project).createWhiteSpaceFromText("\n");
        entityClass.addBefore(whiteSpaceFromText, rBrace);
        return entityClass.addBefore(commentElement, rBrace);
    }


    /**
     * Hook: false means JPA annotations are placed on the field.
     */
    protected boolean isGenerateJpaOnGetter(PsiField psiField, PsiClass psiClass) {
        return false;
    }

    /**
     * Hook for subclasses that do not want generated getters.
     */
    protected boolean isGenerateGetters(Entity entity) {
        return true;
    }

    /**
     * Hook for subclasses that do not want generated setters.
     */
    protected boolean isGenerateSetters(Entity entity) {
        return true;
    }


    @Override
    public void addNewLinesIfNeed(@NotNull PsiField createdField) {
        addNewLineIfNeed(createdField, createdField.getPrevSibling(), true);
        addNewLineIfNeed(createdField, createdField.getNextSibling(), false);
    }

    /**
     * A non-whitespace neighbour gets a new "\n\n" element between it and the field. An existing
     * whitespace neighbour is padded to two newlines: "\n    " (one newline) becomes "\n    \n",
     * and a space with no newline gets "\n\n" appended. A preceding whitespace is touched only
     * when the element before it is a field, so the gap after the opening brace or a method stays
     * as it is.
     */
    private void addNewLineIfNeed(@NotNull PsiField createdField, @Nullable PsiElement sibling, boolean isPrev) {
        if (null == sibling) {
            return;
        }

        PsiParserFacade parserFacade = PsiParserFacade.getInstance(project);
        if (!(sibling instanceof PsiWhiteSpace)) {
            PsiElement newWhiteSpaceElem = parserFacade.createWhiteSpaceFromText("\n\n");
            if (isPrev) {
                sibling.getParent().addBefore(newWhiteSpaceElem, createdField);
            } else {
                sibling.getParent().addAfter(newWhiteSpaceElem, createdField);
            }
        } else {
            // Returning here keeps a field that follows something other than a field free of an
            // extra blank line above it.
            if (isPrev && !(sibling.getPrevSibling() instanceof PsiField)) {
                return;
            }
            String whiteSpaceText = sibling.getText();
            int countNewLine = StringUtil.countNewLines(whiteSpaceText);

            String additionalWhiteSpaceText = null;
            if (countNewLine == 0) {
                additionalWhiteSpaceText = "\n\n";
            } else if (countNewLine == 1) {
                additionalWhiteSpaceText = "\n";
            }
            if (null != additionalWhiteSpaceText) {
                PsiElement newWhiteSpaceElem = parserFacade.createWhiteSpaceFromText(whiteSpaceText + additionalWhiteSpaceText);
                sibling.replace(newWhiteSpaceElem);
            }
        }
    }

    /**
     * Looks up the annotation texts recorded for newField's name and applies them to the target,
     * which may be the field itself or its getter.
     */
    private void addAnnotationsToTargetMember(EntityFieldGenerationInfo generationInfo, PsiField newField, PsiModifierListOwner targetMember, boolean isShortenClassReferences) {
        Map<String, List<String>> generatedAnnotations = generationInfo.generatedAnnotations;
        addAnnotationsToTargetMember(generatedAnnotations.get(newField.getName()), targetMember, isShortenClassReferences);
    }

    /**
     * Each text is parsed in the target's context and appended after the target's last annotation;
     * a target without a modifier list gets nothing.
     */
    private void addAnnotationsToTargetMember(Collection<String> annotations, PsiModifierListOwner targetMember, boolean isShortenClassReferences) {
        for (String newAnnotation : annotations) {
            PsiAnnotation createdAnnotation = elementFactory.createAnnotationFromText(newAnnotation, targetMember.getContext());
            PsiModifierList modifierList = targetMember.getModifierList();
            if (modifierList != null) {
                addAnnotation(modifierList, createdAnnotation, true, isShortenClassReferences);
            }
        }
    }

    @Override
    public void openEntityClass(PsiClass entityClass) {
        // Clears the final modifier so the entity class can be subclassed.
        PsiModifierList modifierList = entityClass.getModifierList();
        if (modifierList != null) {
            modifierList.setModifierProperty(PsiModifier.FINAL, false);
        }
    }


    @Override
    public void setTableName(EntityPsi entityPsi, String name) {
        PsiClass psiClass = entityPsi.getPsiClass();
        // Updates the model name of the table and regenerates only the @Table annotation; a fresh
        // empty list means no constant is treated as already rewritten.
        WriteCommandAction.writeCommandAction(project, EntityUtil.ra((Computable<PsiFile>) psiClass::getContainingFile))
                .withGroupId("Studio entity properties editor's write action")
                .run(() -> {
                    EntityModel entityModel = entityPsi.getModel();
                    entityModel.setTable(name);
                    checkTableAnnotation(entityModel, psiClass, Collections.emptyList());
                });
    }

    @Override
    public void setEntityName(EntityPsi entityPsi, String name) {
        PsiClass psiClass = entityPsi.getPsiClass();
        // Updates the model entity name and rewrites @Entity's name, through a referenced constant
        // if the name is one.
        WriteCommandAction.writeCommandAction(project, EntityUtil.ra((Computable<PsiFile>) psiClass::getContainingFile))
                .withGroupId("Studio entity properties editor's write action")
                .run(() -> {
                    EntityModel entityModel = entityPsi.getModel();
                    entityModel.setName(name);
                    checkEntityAnnotation(entityModel, entityPsi.getPsiClass(), Collections.emptyList());
                });
    }

    @Override
    public boolean isCommentedAttr(@NotNull PsiClass entityClass, @NotNull EntityAttributeModel attribute) {
        // Only comments that are direct children of the class body count, which is where
        // addCommentAttribute places them.
        StreamEx<PsiComment> comments = StreamEx.of(entityClass.getChildren()).select(PsiComment.class);
        return comments.anyMatch(psiComment -> isCommentedAttr(psiComment.getText(), attribute));
    }

    /**
     * Reorders instance fields so their order matches the model's field-backed attributes.
     * Example: model [a, b], source fields [b, a]; at i = 0, a is found at index 1 and moved
     * before b, giving [a, b]; at i = 1, b is already in place. Attributes without a field, and
     * positions past the last field, are skipped.
     */
    private static void sortAttributes(Entity entity, PsiClass entityClass) {
        List<EntityAttribute> entityAttrs = entity.getAttributesWithField();
        List<PsiField> classAttrs = getAttributeFields(entityClass);
        for (int i = 0; i < entityAttrs.size(); i++) {
            EntityAttribute entityAttr = entityAttrs.get(i);
            int sourceAttrIndex = attributeFieldIndex(classAttrs, entityAttr.getName());
            if (sourceAttrIndex == i || sourceAttrIndex < 0 || i >= classAttrs.size()) continue;
            PsiField classAttr = classAttrs.get(sourceAttrIndex);
            PsiField fieldToInsertBefore = classAttrs.get(i);

            moveFieldOfClass(entityClass, classAttr, fieldToInsertBefore);
            // The field list is refetched after each move because the moved field is a new element
            // and the old list holds the deleted one.
            classAttrs = getAttributeFields(entityClass);
        }
    }

    /**
     * A PSI element cannot simply be relocated, so a copy is inserted and the original deleted;
     * any reference to movingField is invalid afterwards.
     */
    private static void moveFieldOfClass(PsiClass entityClass, PsiField movingField, PsiField fieldToInsertBefore) {
        PsiElement copyField = movingField.copy();
        movingField.delete();
        entityClass.addBefore(copyField, fieldToInsertBefore);
    }

    /**
     * Static and final fields are not attribute fields, so they never take part in ordering.
     */
    private static List<PsiField> getAttributeFields(PsiClass entityClass) {
        return Arrays.stream(entityClass.getFields()).filter(field -> !field.hasModifierProperty(PsiModifier.STATIC) && !field.hasModifierProperty(PsiModifier.FINAL)).collect(Collectors.toList());
    }

    /**
     * Returns the position of the field with that name, or -1 when none.
     */
    private static int attributeFieldIndex(List<PsiField> attributes, String attributeName) {
        int i = 0;
        for (PsiField field : attributes) {
            if (attributeName.equals(field.getName())) return i;
            i++;
        }
        return -1;
    }

    protected MethodImpl generateGetter(EntityAttribute attribute, Module module) {
        String name = attribute.getName();
        String upped = StringUtil.capitalize(name);
        String className = EntityWriterUtils.getTypeFqn(attribute);
        String collectionTypeFqn = getCollectionTypeFqn(attribute);
        String type = collectionTypeFqn != null ? collectionTypeFqn + "<" + className + ">" : className;

        String impl = "";
        if (attribute.isTransient() && !attribute.isCreateField()) {
            String transientFqn = JpaAttributeAnnotation.Transient.getFqn(project, module);
            impl += "    @" + transientFqn + "\n";
            // Formatting a null argument with %s inserts the text "null", producing "return
            // null;".
            impl += String.format(GETTER_TEMPLATE, upped, null, type);
        } else {
            impl += String.format(GETTER_TEMPLATE, upped, name, type);
        }

        Method method = new Method();
        method.setType(type);
        method.setModifiers(PsiModifier.PUBLIC);
        method.setName("get" + upped);
        if (attribute.isTransient() && !attribute.isCreateField()) {
            // The model records the annotation by the enum constant name, not by qualified name.
            method.getAnnotations().add(JpaAttributeAnnotation.Transient.name());
        }
        return new MethodImpl(method, impl);
    }

    /**
     * Builds a setter through getSetterImpl; the Method model's return type is the class name with
     * builder setters and "void" otherwise, with one parameter named after the attribute and typed
     * with the possibly generic type.
     */
    protected static MethodImpl generateSetter(Entity entity, EntityAttribute attribute, Project project) {
        String name = attribute.getName();
        String upped = StringUtil.capitalize(name);
        String impl = "";

        String className = EntityWriterUtils.getTypeFqn(attribute);
        String collectionTypeFqn = getCollectionTypeFqn(attribute);
        ProjectState state = JpaPluginProjectConfig.getInstance(project).getState();
        String returnType = state.useBuilderSetters ? entity.getClassName() : "void";
        String type = collectionTypeFqn != null ? collectionTypeFqn + "<" + className + ">" : className;

        impl += getSetterImpl(project, name, type, entity.getClassName());

        Method method = new Method();
        method.setType(returnType);
        method.setName("set" + upped);
        method.setModifiers(PsiModifier.PUBLIC);
        method.setParamNames(new String[]{name});
        method.setSignature(new String[]{type});

        return new MethodImpl(method, impl);
    }

    /**
     * Produces the field declaration. Collection attributes get an initializer, e.g. "private
     * java.util.Set<x.Pet> pets = new java.util.LinkedHashSet<>();"; a mandatory Boolean is
     * initialized to false; anything else is declared without a value. The modifier is protected
     * only when getAccessModifier says PROTECTED.
     */
    private String generateNewAttribute(EntityAttribute attribute) {
        StringBuilder result = new StringBuilder();
        String accessModifier = getAccessModifier() == FieldAccessModifier.PROTECTED ? PsiModifier.PROTECTED : PsiModifier.PRIVATE;

        Datatypes.CollectionDatatype collectionType = attribute.getCollectionType();
        if (attribute.isClass() && collectionType != null || attribute.isElementCollection()) {
            if (collectionType != null) {
                result.insert(0, String.format("%s %s<%s> %s = %s;", accessModifier, collectionType.getFqn(),
                        EntityWriterUtils.getTypeFqn(attribute),
                        attribute.getName(), getCollectionInitializer(collectionType)));
            }
        } else {
            // Enum attributes use the enum's own qualified name and fail if the datatype is not an
            // EnumType.
            String type = !attribute.isEnum() ? EntityWriterUtils.getTypeFqn(attribute) : getTypeForEnumAttribute(attribute);
            if (attribute.getType() == Datatypes.BasicDatatype.Boolean && attribute.isMandatory()) {
                result.insert(0, String.format("%s %s %s = %s;", accessModifier, type, attribute.getName(), "false"));
            } else result.insert(0, String.format("%s %s %s;", accessModifier, type, attribute.getName()));
        }
        return result.toString();
    }

    protected String getTypeForEnumAttribute(EntityAttribute attribute) {
        if (attribute.getType() instanceof EnumType) {
            return attribute.getType().getFqn();
        }
        throw new IllegalStateException("Entity attribute of the Enum type should have enum datatype");
    }

    /**
     * Decides whether generated fields are protected or private.
     */
    protected abstract FieldAccessModifier getAccessModifier();

    /**
     * Renders every registry annotation that applies to the attribute, in registry order, creating
     * any constants they request first so parameters can refer to them. Annotations kept from
     * source that the model does not understand are appended after them, in reverse of their map
     * order.
     */
    protected List<String> generateNewAttributeAnnotations(EntityAttribute attr, Entity entity, PsiClass entityClass) {
        List<String> annotations = new LinkedList<>();
        for (Annotation attrAnnotation : getAttrAnnotations().values()) {
            if (attrAnnotation.isInsert(attr, entity)) {
                AnnotationModel annotationModel = attrAnnotation.generateModel(attr, entity, project);
                createConstants(attr, entity, annotationModel, entityClass);

                annotations.add(annotationRenderer.render(annotationModel));
            }
        }
        if (!attr.getUnknownAnnotations().isEmpty()) {
            List<String> unknownAnnotations = new ArrayList<>(attr.getUnknownAnnotations().values());
            Collections.reverse(unknownAnnotations);
            annotations.addAll(unknownAnnotations);
        }
        return annotations;
    }

    /**
     * Keeps model order; attributes already mapped to a source field are excluded.
     */
    private static List<EntityAttribute> getFieldsToInsert(Entity entity, LinkedHashMap<EntityAttribute, PsiField> fieldsToModify) {
        List<EntityAttribute> fields = new ArrayList<>();
        for (EntityAttribute attribute : entity.getAttributes()) {
            if (!fieldsToModify.containsKey(attribute)) {
                fields.add(attribute);
            }
        }
        return fields;
    }

    /**
     * Updates one existing field. Unknown-type attributes are written only when
     * isCommitUnknownType is set, and only valid attributes are touched. The initializer, name and
     * type are adjusted first; then annotations; then accessors, which are regenerated when the
     * field's signature changed and otherwise only added when missing and not provided by Lombok.
     */
    protected void modifyAttribute(Entity entity, PsiClass entityClass, EntityAttribute attribute, PsiField attrField, boolean isCommitUnknownType) {
        String oldName = attrField.getName();
        if ((isCommitUnknownType || !attribute.isUnknownType()) && EntityDesignHelper.isValidAttribute(attribute)) {
            PsiType attrType = attrField.getType();
            // The canonical text of the old type is read before any edit, since modifyValue and
            // the type comparison both need the pre-change value.
            String oldType = attrType.getCanonicalText();

            modifyValue(attribute, oldType, attrField);

            String newName = attribute.getName();
            boolean methodsSignatureChanged = false;
            if (!oldName.equals(newName)) {
                methodsSignatureChanged = true;
                attrField.setName(newName);
            }

            String newType = generateAttributeType(attribute, true);
            if (!oldType.equals(newType)) {
                methodsSignatureChanged = true;
                PsiTypeElement typeElement = attrField.getTypeElement();
                log.assertTrue(typeElement != null, attrField.getClass());
                PsiTypeElement newTypeElement = elementFactory.createTypeElementFromText(newType, attrField.getContext());
                // The replacement type is fully qualified, so the new element is shortened
                // immediately.
                PsiElement replacedElement = typeElement.replace(newTypeElement);
                javaCodeStyleManager.shortenClassReferences(replacedElement);
            }

            // Even with an unchanged name and type, a getter recorded in the model with another
            // return type than the attribute's type counts as a signature change, so accessors are
            // regenerated.
            if (!methodsSignatureChanged && (attribute.isEnum() || attribute.isDatatype())) {
                String getterName = "get" + StringUtil.capitalize(oldName);
                Method getterMethod = null;
                for (Method method : entity.getMethods()) {
                    if (getterName.equals(method.getName())) {
                        getterMethod = method;
                        break;
                    }
                }
                if (getterMethod != null && !EntityWriterUtils.getTypeFqn(attribute).equals(getterMethod.getType())) {
                    methodsSignatureChanged = true;
                }
            }

            modifyExistingAnnotations(entity, attribute, attrField);
            addNewAnnotations(entity, attribute, attrField);

            // Once the signature has changed, the old accessors are removed by the old name and
            // regenerated. Otherwise only accessors that are missing are added, unless Lombok
            // provides them.
            if (methodsSignatureChanged) {
                StudioPropertyUtil.removeGetterMethods(entityClass, oldName);
                StudioPropertyUtil.removeSetterMethods(entityClass, oldName);
                generateGetterAndSetter(entity, entityClass, attribute, !attribute.isLombokGetter() && !entity.isLombokGetter(), !attribute.isLombokSetter() && !entity.isLombokSetter());
            } else {

                List<PsiMethod> getters = StudioPropertyUtil.getGetters(entityClass, newName);
                List<PsiMethod> setters = StudioPropertyUtil.getSetters(entityClass, newName);

                generateGetterAndSetter(entity, entityClass, attribute, getters.isEmpty() && !attribute.isLombokGetter() && !entity.isLombokGetter(),
                        setters.isEmpty() && !attribute.isLombokSetter() && !entity.isLombokSetter());
            }

            // A read-only attribute loses its setter; after a signature change no setter was
            // generated for it in the first place.
            if (attribute.isReadOnly() && !methodsSignatureChanged) {
                StudioPropertyUtil.removeSetterMethods(entityClass, attribute.getName());
            }

            // Final pass for writable attributes: if no setter exists yet, one is generated unless
            // Lombok supplies it or setters are switched off; insertMethods skips any name already
            // present.
            if (!attribute.isReadOnly() && !methodsSignatureChanged &&
                    StudioPropertyUtil.getSetters(entityClass, attribute.getName()).isEmpty()) {
                List<MethodImpl> methods = new ArrayList<>();
                if (!attribute.isLombokSetter() && isGenerateSetters(entity)) {
                    methods.add(generateSetter(entity, attribute, project));
                }
                insertMethods(entityClass, methods);
            }
        }
    }

    /**
     * Generates the requested accessors and inserts them after the last field; only an EntityModel
     * also has the new Methods appended to its method list. A read-only attribute never gets a
     * setter here.
     */
    private void generateGetterAndSetter(Entity entity, PsiClass entityClass, EntityAttribute attribute, boolean generateGetter, boolean generateSetter) {
        List<String> newMethods = new LinkedList<>();
        if (generateGetter) {
            MethodImpl getter = generateGetter(attribute, ModuleUtilCore.findModuleForPsiElement(entityClass));
            newMethods.add(getter.getImplementation());
            if (entity instanceof EntityModel) {
                entity.getMethods().add(getter.getMethod());
            }
        }
        if (generateSetter && !attribute.isReadOnly()) {
            MethodImpl setter = generateSetter(entity, attribute, project);
            newMethods.add(setter.getImplementation());
            if (entity instanceof EntityModel) {
                entity.getMethods().add(setter.getMethod());
            }
        }
        if (!newMethods.isEmpty()) {
            insertMethods(entityClass, newMethods);
        }
    }

    /**
     * Inserts each method whose name the class does not yet declare, directly after the last
     * field. Because every method is added at the same anchor, later ones end up above earlier
     * ones: [A, B] after field F gives F, B, A. A class with no fields receives nothing, and
     * identical sources are inserted once.
     */
    protected void insertMethods(PsiClass entityClass, Collection<MethodImpl> methods) {
        PsiField[] fields = entityClass.getFields();
        if (fields.length == 0) return;

        Set<String> toInsert = new LinkedHashSet<>();
        for (MethodImpl method : methods) {
            if (entityClass.findMethodsByName(method.getMethod().getName(), false).length == 0) {
                toInsert.add(method.getImplementation());
            }
        }
        for (String method : toInsert) {
            PsiMethod createdMethod = elementFactory.createMethodFromText(method.trim(), entityClass.getContext());
            entityClass.addAfter(createdMethod, fields[fields.length - 1]);
        }
    }

    /**
     * Inserts sources after the last real field or method; light elements are skipped because they
     * are not part of the file. Each inserted method becomes the next anchor, so the list keeps
     * its order in the source. AFTER_METHODS with no real method falls back to AFTER_FIELDS.
     */
    protected void insertMethods(PsiClass entityClass, List<String> newMethods, MethodInsertPosition position) {
        Object anchor = null;
        PsiMember[] members = position == MethodInsertPosition.AFTER_FIELDS ? entityClass.getFields() : entityClass.getMethods();
        for (int i = members.length - 1; i >= 0; i--) {
            PsiMember member = members[i];
            if (member instanceof LightElement) continue;
            anchor = member;
            break;
        }

        if (anchor == null) {
            if (position == MethodInsertPosition.AFTER_METHODS) {
                insertMethods(entityClass, newMethods, MethodInsertPosition.AFTER_FIELDS);
                return;
            }
        }

        for (String newMethod : newMethods) {
            PsiMethod createdMethod = elementFactory.createMethodFromText(newMethod.trim(), entityClass.getContext());
            PsiElement insertedMethod = entityClass.addAfter(createdMethod, ((PsiElement) anchor));
            // The shortened element returned here is the one still in the tree, so it is the valid
            // anchor for the next insertion.
            anchor = javaCodeStyleManager.shortenClassReferences(insertedMethod);
        }
    }

    public enum MethodInsertPosition {
        AFTER_FIELDS,
        AFTER_METHODS
    }

    /**
     * Default placement is after the last field.
     */
    public void insertMethods(PsiClass entityClass, List<String> newMethods) {
        insertMethods(entityClass, newMethods, MethodInsertPosition.AFTER_FIELDS);
    }

    @Override
    public List<String> getValidationAnnotationsText(Entity entity, EntityAttribute attr) {
        List<String> annotations = new ArrayList<>();
        for (Annotation attrAnnotation : getAttrAnnotations().values()) {
            if (attrAnnotation instanceof AbstractConstraintAnnotation &&
                    attrAnnotation.isInsert(attr, entity)) {
                AnnotationModel annotationModel = attrAnnotation.generateModel(attr, entity, project);
                createConstants(attr, entity, annotationModel, entity.getPsiClass());
                annotations.add(annotationRenderer.render(annotationModel));
            }
        }
        return annotations;
    }

    /**
     * Adds each registry annotation that applies to the attribute and is not already on the
     * member. Presence is checked by simple name, so an annotation with the same simple name from
     * another package counts as present.
     */
    private void addNewAnnotations(Entity entity, EntityAttribute attr, PsiModifierListOwner modifierListOwner) {
        PsiModifierList modifierList = modifierListOwner.getModifierList();
        if (modifierList == null) return;

        List<String> annotations = new ArrayList<>();
        for (Annotation attrAnnotation : getAttrAnnotations().values()) {
            String annotationName = attrAnnotation.getName();
            PsiAnnotation fieldAnn = StudioAnnotationUtil.findAnnotationBySimpleName(modifierListOwner, annotationName);
            if (fieldAnn == null && attrAnnotation.isInsert(attr, entity)) {
                AnnotationModel annotationModel = attrAnnotation.generateModel(attr, entity, project);
                createConstants(attr, entity, annotationModel, entity.getPsiClass());

                annotations.add(annotationRenderer.render(annotationModel));
            }
        }

        for (String annotation : annotations) {
            PsiAnnotation createdAnnotation = elementFactory.createAnnotationFromText(annotation, modifierListOwner.getContext());
            PsiElement psiElement = addAnnotation(modifierList, createdAnnotation, true);
            javaCodeStyleManager.shortenClassReferences(psiElement);
        }
    }

    /**
     * Visits each annotation on the member and lets both the registry-driven pass and the special
     * cases for overrides, join columns and join tables act on it. modifiedConstants is shared
     * across all annotations of this member.
     */
    private void modifyExistingAnnotations(Entity entity, EntityAttribute attribute, PsiModifierListOwner modifierListOwner) {
        List<PsiField> modifiedConstants = new ArrayList<>();

        for (PsiAnnotation annotation : modifierListOwner.getAnnotations()) {
            String qualifiedName = annotation.getQualifiedName();
            // Annotations without a qualified name cannot be matched by simple name and are
            // skipped.
            if (qualifiedName == null) continue;

            String identifier = ClassUtil.extractClassName(qualifiedName);
            processingModifyExistingAnnotations(entity, attribute, annotation, identifier, modifiedConstants);
            additionalProcessingModifyExistingAnnotations(entity, attribute, annotation, identifier, modifiedConstants);
        }
    }

    private void additionalProcessingModifyExistingAnnotations(Entity entity, EntityAttribute attribute, PsiAnnotation annotation, String identifier, List<PsiField> modifiedConstants) {
        // Special cases keyed by simple annotation name; other names fall through unchanged.
        switch (identifier) {
            case "ReadOnly":
                if (!attribute.isReadOnly()) {
                    annotation.delete();
                }
                break;
            case "AttributeOverrides":
                modifyAttributeOverrides(attribute, annotation);
                break;

            case "AssociationOverrides":
                modifyAssociationOverride(attribute, annotation);
                break;

            case "JoinColumns":
                modifyJoinColumns(attribute, annotation);
                break;

            case "JoinTable":
                // A join table survives only on one-to-many or many-to-many attributes whose join
                // table is not the NULL_ANNOTATION marker, and only the owning side of a
                // many-to-many has its content adjusted.
                if (attribute.getCardinality() != EntityAttribute.Cardinality.MANY_TO_MANY && attribute.getCardinality() != EntityAttribute.Cardinality.ONE_TO_MANY
                        || attribute.getJoinTable() == JoinTable.NULL_ANNOTATION) {
                    annotation.delete();
                } else {
                    if (attribute.getCardinality() == EntityAttribute.Cardinality.MANY_TO_MANY && attribute.isOwner()) {
                        modifyJoinTableAnnotation(entity, attribute, annotation, modifiedConstants);
                    }
                }
                break;
        }
    }

    private void modifyJoinTableAnnotation(Entity entityModel, EntityAttribute attribute, PsiAnnotation joinTableAnnotation, List<PsiField> modifiedConstants) {
        PsiClass entityClass = PsiTreeUtil.getParentOfType(joinTableAnnotation, PsiClass.class);
        // The entity is re-read from the class that contains the annotation when there is one, so
        // naming defaults are computed from the source class.
        Entity entity = entityClass == null ? entityModel : EntityPsi.getInstance(entityClass);

        JoinTable jt = attribute.getJoinTable();
        if (attribute.getCardinality() != EntityAttribute.Cardinality.MANY_TO_MANY || jt == JoinTable.NULL_ANNOTATION) {
            joinTableAnnotation.delete();
            return;
        }

        ImplicitNamingStrategy implicitNameStrategy = SpringImplicitNamingStrategy.getInstance(project);
        String defaultJoinTableName = implicitNameStrategy.determineJoinTableName(entity, attribute);
        // && binds tighter than ||: the name is written when the model name is set and differs
        // from the default, or whenever a name is already declared.
        if (jt.getName() != null && !jt.getName().equals(defaultJoinTableName) || joinTableAnnotation.findDeclaredAttributeValue("name") != null) {
            setAnnotationParameterValue(joinTableAnnotation, "name", jt.getName(), modifiedConstants);
        }

        Collection<PsiAnnotation> joinColumns;
        Module module = ModuleUtilCore.findModuleForPsiElement(joinTableAnnotation);
        joinColumns = StudioAnnotationUtil.getArrayValueAnnotations(joinTableAnnotation, "inverseJoinColumns",
                JpaAttributeAnnotation.JoinColumn.getFqn(project, module));
        // With several inverse join columns the method stops here, so the joinColumns part below
        // is not processed either.
        if (joinColumns.size() > 1) {
            log.debug("Using several JoinColumn annotations is not supported yet");
            return;
        }
        if (joinColumns.size() == 1) {
            PsiAnnotation joinColumnAnn = joinColumns.iterator().next();
            JoinColumn joinColumn = jt.getFirstInverseJoinColumn();
            JoinColumn defaultJoinColumn = implicitNameStrategy.determineInverseJoinColumn(entity, attribute).get(0);
            modifyJoinColumn(joinColumnAnn, joinColumn, defaultJoinColumn, modifiedConstants);
        } else {
            JoinColumn defaultJoinColumn = implicitNameStrategy.determineInverseJoinColumn(entity, attribute).get(0);
            JoinColumn joinColumn = jt.getFirstInverseJoinColumn();
            // A missing inverse join column is added only for a non-empty name that is neither the
            // NULL_ANNOTATION marker's name nor the implicit default.
            if (!joinColumn.getName().isEmpty()
                    && !Objects.equals(joinColumn.getName(), JoinColumn.NULL_ANNOTATION.getName())
                    && !Objects.equals(joinColumn.getName(), defaultJoinColumn.getName())) {
                addJoinColumnParameter("inverseJoinColumns", joinColumn.getName(), joinTableAnnotation);
            }
        }

        joinColumns = StudioAnnotationUtil.getArrayValueAnnotations(joinTableAnnotation, "joinColumns",
                JpaAttributeAnnotation.JoinColumn.getFqn(project, module));
        // Several join columns are only logged and left unchanged; unlike the inverse side,
        // processing simply ends.
        if (joinColumns.size() > 1) {
            log.debug("Using several JoinColumn annotations is not supported yet");
        } else if (joinColumns.size() == 1) {
            PsiAnnotation joinColumnAnn = joinColumns.iterator().next();
            JoinColumn joinColumn = jt.getFirstJoinColumn();
            JoinColumn defaultJoinColumn = implicitNameStrategy.determineJoinColumnName(entity, attribute).get(0);
            modifyJoinColumn(joinColumnAnn, joinColumn, defaultJoinColumn, modifiedConstants);
        } else {
            JoinColumn defaultJoinColumn = implicitNameStrategy.determineJoinColumnName(entity, attribute).get(0);
            JoinColumn joinColumn = jt.getFirstJoinColumn();
            if (!joinColumn.getName().isEmpty()
                    && !Objects.equals(joinColumn.getName(), JoinColumn.NULL_ANNOTATION.getName())
                    && !Objects.equals(joinColumn.getName(), defaultJoinColumn.getName())) {
                addJoinColumnParameter("joinColumns", joinColumn.getName(), joinTableAnnotation);
            }
        }
    }

    private void addJoinColumnParameter(String paramName, String joinColumnName, PsiElement mainAnnotation) {
        Module module = ModuleUtilCore.findModuleForPsiElement(mainAnnotation);
        AnnotationModel annotationModel = AnnotationModel.builder(FqnResolverManagerKt.getJpaFqn(project, module, JpaAttributeAnnotation.JoinColumn))
                .add("name", joinColumnName)
                .build();
        AnnotationAppender annotationAppender = AnnotationAppender.Companion.getInstance(mainAnnotation);
        if (annotationAppender != null) {
            annotationAppender.addAnnotationParameterValue(mainAnnotation, paramName, annotationModel.toString());
        }
    }

    /**
     * referencedColumnName is kept only when it is already declared and the model has a value;
     * otherwise it is removed. name is written when the model has one and it is either already
     * declared or differs from the default; otherwise removed. Example: default "owner_id", model
     * "pet_owner" gives name = "pet_owner"; model "owner_id" with nothing declared leaves no name.
     */
    private void modifyJoinColumn(PsiAnnotation joinColumnAnn, JoinColumn joinColumn, JoinColumn defaultJoinColumn,
                                  List<PsiField> modifiedConstants) {
        final String referencedColumnAttributeName = "referencedColumnName";
        String nameAttributeName = "name";
        if (joinColumnAnn.findDeclaredAttributeValue(referencedColumnAttributeName) != null && !Strings.isNullOrEmpty(joinColumn.getReferencedColumnName())) {
            setAnnotationParameterValue(joinColumnAnn, referencedColumnAttributeName, joinColumn.getReferencedColumnName(), modifiedConstants);
        } else
            joinColumnAnn.setDeclaredAttributeValue(referencedColumnAttributeName, null);

        if (!Strings.isNullOrEmpty(joinColumn.getName()) &&
                (joinColumnAnn.findDeclaredAttributeValue(nameAttributeName) != null ||
                        !StringUtils.equals(defaultJoinColumn.getName(), joinColumn.getName()))) {
            setAnnotationParameterValue(joinColumnAnn, nameAttributeName, joinColumn.getName(), modifiedConstants);
        } else
            joinColumnAnn.setDeclaredAttributeValue(nameAttributeName, null);
    }

    private void modifyJoinColumns(EntityAttribute attribute, PsiAnnotation annotation) {
        if (!(attribute.getType() instanceof Entity) ||
                !(EntityDesignHelper.getIdDataType((Entity) attribute.getType()) instanceof Entity) ||
                attribute.getJoinColumns().isEmpty()) {
            annotation.delete();
            return ;
        }

        List<JoinColumn> sourceJoinColumns = AttributeUtil.getJoinColumnModels(annotation, "value");

        Map<String, String> actualJoinColumns = attribute.getJoinColumns();
        Map<String, String> toCreate = new LinkedHashMap<>();
        Map<String, String> toModify = new LinkedHashMap<>();
        Map<String, String> toRemove = new LinkedHashMap<>();
        Map<String, String> checked = new LinkedHashMap<>();

        // Additional check on change of joinColumn optionality
        boolean isModifyNullable = attribute.isMandatory() != sourceJoinColumns.stream().anyMatch(sourceJoinColumn -> !sourceJoinColumn.isNullable());

        for (JoinColumn joinColumn : sourceJoinColumns) {
            String referencedName = joinColumn.getReferencedColumnName();
            String name = joinColumn.getName();
            if (!actualJoinColumns.containsValue(referencedName)) {
                toRemove.put(name, referencedName);
            } else if (Strings.nullToEmpty(JpaUtils.getKeyFromValue(actualJoinColumns, referencedName)).equals(name) && !isModifyNullable) {
                checked.put(name, referencedName);
            } else{
                toModify.put(name, referencedName);
            }

        }

        // Model columns whose referenced column appears in no source column are new.
        for (String referencedColumnName : actualJoinColumns.values()) {
            if (!checked.containsValue(referencedColumnName) &&
                     !toModify.containsValue(referencedColumnName) &&
                     !toRemove.containsValue(referencedColumnName)) {
                toCreate.put(JpaUtils.getKeyFromValue(actualJoinColumns, referencedColumnName), referencedColumnName);
            }
        }

        if (!toRemove.isEmpty()) {
            List<PsiAnnotation> joinColumnAnnotations = getJoinColumnNodes(annotation, toRemove.values());
            for (PsiAnnotation joinColumnAnn : joinColumnAnnotations) {
                joinColumnAnn.delete();
            }
        }

        // New columns are added only when the value is an array initializer; each goes after the
        // last existing element, or after the initializer's second child when the array is empty.
        if (!toCreate.isEmpty()) {
            PsiArrayInitializerMemberValue arrayInitializer = null;
            PsiAnnotationMemberValue annValue = annotation.findAttributeValue("value");
            if (annValue instanceof PsiArrayInitializerMemberValue) {
                arrayInitializer = (PsiArrayInitializerMemberValue) annValue;
            }

            if (arrayInitializer != null) {
                PsiElement[] children = arrayInitializer.getChildren();
                for (Map.Entry<String, String> e : toCreate.entrySet()) {
                    String joinColumnSource = annotationRenderer.render(
                            JoinColumnsAnnotation.generateJoinColumnAnnotationModel(
                                    e.getKey(), e.getValue(), attribute.isMandatory(), project,
                                    ModuleUtilCore.findModuleForPsiElement(annotation)));
                    PsiAnnotation createdAnn = elementFactory.createAnnotationFromText(joinColumnSource, annotation.getContext());
                    PsiAnnotationMemberValue[] initializers = arrayInitializer.getInitializers();
                    PsiElement anchor = children.length > 1 ? children[1] : null;
                    arrayInitializer.addAfter(createdAnn, initializers.length > 0 ? initializers[initializers.length - 1] : anchor);
                }
            }
        }

        // Each modified column gets the model name for its referenced column, and nullable = false
        // when the attribute is mandatory; otherwise nullable is removed.
        if (!toModify.isEmpty()) {
            List<PsiAnnotation> joinColumnAnnotations = getJoinColumnNodes(annotation, toModify.values());
            for (PsiAnnotation joinColumn : joinColumnAnnotations) {
                String referencedColumnName = AnnotationUtil.getStringAttributeValue(joinColumn, "referencedColumnName");
                String newName = AnnotationHelper.wrap(JpaUtils.getKeyFromValue(actualJoinColumns, referencedColumnName));
                joinColumn.setDeclaredAttributeValue("name", elementFactory.createExpressionFromText(newName, joinColumn.getContext()));
                // Keep "nullable" in line with the attribute optionality
                joinColumn.setDeclaredAttributeValue("nullable", attribute.isMandatory() ? elementFactory.createExpressionFromText("false", joinColumn.getContext()) : null);
            }
        }
    }

    private List<PsiAnnotation> getJoinColumnNodes(PsiAnnotation annotation, Collection<String> referencedColumnNames) {
        LinkedList<PsiAnnotation> joinColumnNodes = new LinkedList<>();
        Collection<PsiAnnotation> joinColumns = StudioAnnotationUtil.getArrayValueAnnotations(annotation, "value", JpaAttributeAnnotation.JoinColumn.getFqn(project, ModuleUtilCore.findModuleForPsiElement(annotation)));

        for (PsiAnnotation joinColumnAnn : joinColumns) {
            String name = AnnotationUtil.getStringAttributeValue(joinColumnAnn, "referencedColumnName");
            if (referencedColumnNames.contains(name)) {
                joinColumnNodes.add(joinColumnAnn);
            }
        }
        return joinColumnNodes;
    }

    /**
     * Association overrides stay only on embedded attributes that have some; otherwise the
     * annotation is deleted.
     */
    private void modifyAssociationOverride(EntityAttribute attribute, PsiAnnotation annotation) {
        if (attribute.getMappingType() == EntityAttribute.MappingType.EMBEDDED && !attribute.getAttributeOverrides(true).isEmpty()) {
            modifyAttributeOrAssociationOverrides(attribute, annotation, true);
        } else annotation.delete();
    }

    /**
     * Same rule for attribute overrides.
     */
    private void modifyAttributeOverrides(EntityAttribute attribute, PsiAnnotation annotation) {
        if (attribute.getMappingType() == EntityAttribute.MappingType.EMBEDDED && !attribute.getAttributeOverrides(false).isEmpty()) {
            modifyAttributeOrAssociationOverrides(attribute, annotation, false);
        } else annotation.delete();
    }

    /**
     * Reconciles overrides by attribute name: names gone from the model are deleted, names whose
     * column differs are updated, and names only in the model are appended to the array. For
     * association overrides the nested value is read from joinColumns, for attribute overrides
     * from column.
     */
    private void modifyAttributeOrAssociationOverrides(EntityAttribute attribute, PsiAnnotation annotation, boolean isAssociation) {
        Map<String, String> sourceOverrides = EntityUtil.getAttributeOverrides(annotation, isAssociation);
        // toMap throws if the model lists the same override name twice.
        Map<String, String> actualOverrides = attribute.getAttributeOverrides(isAssociation).stream()
                .collect(Collectors.toMap(a -> a.getName() , a -> a.getColumn()));

        Map<String, String> toCreate = new LinkedHashMap<>();
        Map<String, String> toRemove = new LinkedHashMap<>();
        Map<String, String> toModify = new LinkedHashMap<>();
        Map<String, String> checked = new LinkedHashMap<>();

        for (Map.Entry<String, String> e : sourceOverrides.entrySet()) {
            if (!actualOverrides.containsKey(e.getKey())) {
                toRemove.put(e.getKey(), e.getValue());
            } else if (!Strings.nullToEmpty(actualOverrides.get(e.getKey())).equals(e.getValue())) {
                toModify.put(e.getKey(), e.getValue());
            } else {
                checked.put(e.getKey(), e.getValue());
            }
        }

        for (String attrName : actualOverrides.keySet()) {
            if (!checked.containsKey(attrName) &&
                    !toModify.containsKey(attrName) &&
                    !toRemove.containsKey(attrName)) {
                toCreate.put(attrName, actualOverrides.get(attrName));
            }
        }

        if (!toRemove.isEmpty()) {
            List<PsiAnnotation> attributeOverrideAnnotations = getAttributeOverrideNodes(annotation, toRemove.keySet(), isAssociation);
            for (PsiAnnotation attributeOverrideAnn : attributeOverrideAnnotations) {
                attributeOverrideAnn.delete();
            }
        }

        if (!toCreate.isEmpty()) {
            PsiArrayInitializerMemberValue arrayInitializer = null;
            PsiAnnotationMemberValue annValue = annotation.findAttributeValue("value");
            if (annValue instanceof PsiArrayInitializerMemberValue) {
                arrayInitializer = (PsiArrayInitializerMemberValue) annValue;
            }

            if (arrayInitializer != null) {
                Module module = ModuleUtilCore.findModuleForPsiElement(annotation);
                for (Map.Entry<String, String> e : toCreate.entrySet()) {
                    AnnotationModel model = isAssociation
                            ? AssociationOverridesAnnotation.generateAssociationOverrideModel(e.getKey(), e.getValue(), project, module)
                            : AttributeOverridesAnnotation.generateAttributeOverrideModel(e.getKey(), e.getValue(), project, module);
                    PsiAnnotation createdAnn = elementFactory.createAnnotationFromText(annotationRenderer.render(model), annotation.getContext());
                    PsiAnnotationMemberValue[] initializers = arrayInitializer.getInitializers();
                    // An empty array uses its first child as the anchor, so the new entry follows
                    // it.
                    PsiElement anchor = initializers.length > 0 ? initializers[initializers.length - 1] : arrayInitializer.getFirstChild();
                    arrayInitializer.addAfter(createdAnn, anchor);
                }
            }
        }

        if (!toModify.isEmpty()) {
            List<PsiAnnotation> attributeOverrideAnnotations = getAttributeOverrideNodes(annotation, toModify.keySet(), isAssociation);
            for (PsiAnnotation attributeOverrideAnn : attributeOverrideAnnotations) {
                String columnIdent = isAssociation ? "joinColumns" : "column";
                PsiAnnotationMemberValue columnAnn = attributeOverrideAnn.findAttributeValue(columnIdent);
                // Only a nested single annotation is updated; an array or missing column value
                // leaves that override unchanged.
                if (!(columnAnn instanceof PsiAnnotation)) continue;

                String name = AnnotationUtil.getStringAttributeValue(attributeOverrideAnn, "name");
                String columnName = actualOverrides.get(name);
                ((PsiAnnotation) columnAnn).setDeclaredAttributeValue("name", elementFactory.createExpressionFromText(AnnotationHelper.wrap(columnName), attributeOverrideAnn.getContext()));
            }
        }

    }

    private List<PsiAnnotation> getAttributeOverrideNodes(PsiAnnotation annotation, Set<String> names, boolean isAssociation) {
        LinkedList<PsiAnnotation> attributeOverrideNodes = new LinkedList<>();
        Module module = ModuleUtilCore.findModuleForPsiElement(annotation);
        String annFqn = isAssociation ? JpaAttributeAnnotation.AssociationOverride.getFqn(project, module) : JpaAttributeAnnotation.AttributeOverride.getFqn(project, module);
        Collection<PsiAnnotation> overrides = StudioAnnotationUtil.getArrayValueAnnotations(annotation, "value", annFqn);
        for (PsiAnnotation overrideAnn : overrides) {
            String name = AnnotationUtil.getStringAttributeValue(overrideAnn, "name");
            if (names.contains(name)) {
                attributeOverrideNodes.add(overrideAnn);
            }
        }

        return attributeOverrideNodes;
    }

    /**
     * Regenerates an existing registry annotation when its parameters differ, deletes it when it
     * no longer applies, and leaves unregistered or non-modifiable annotations untouched. Constant
     * values referenced by the annotation are updated before new constants are created, and the
     * rendered parameters are compared through isChangeParams before any replace.
     */
    private void processingModifyExistingAnnotations(Entity entity, EntityAttribute attribute, PsiAnnotation annotation, String identifier, List<PsiField> modifiedConstants) {
        Annotation currAnnotation = getAttrAnnotations().get(identifier);
        if (currAnnotation == null || !currAnnotation.isModify()) return;

        if (currAnnotation.isInsert(attribute, entity)) {
            LinkedHashMap<String, String> existingParams = getExistingParams(annotation);
            Module module = ModuleUtilCore.findModuleForPsiElement(annotation);
            AnnotationModel model = currAnnotation.generateModel(attribute, entity, project);

            updateConstants(annotation, attribute, currAnnotation, modifiedConstants, model);

            createConstants(attribute, entity, model, PsiTreeUtil.getParentOfType(annotation, PsiClass.class));
            // Short-name rendering is used for the comparison because existing source text is
            // usually written with short names.
            LinkedHashMap<String, String> generateParams = getAnnotationParams(attribute, currAnnotation, shortNamesAnnotationRenderer, model);
            if (!currAnnotation.isChangeParams(attribute, existingParams, generateParams, module)) {
                return;
            }

            // The replacement is rendered with qualified names from the generated parameters
            // merged with the attribute's unknown parameters.
            String code = annotationRenderer.render(currAnnotation.generateModel(attribute, entity,
                    getAnnotationParams(attribute, currAnnotation, annotationRenderer, model), project));
            PsiAnnotation newAnnotation = elementFactory.createAnnotationFromText(code, annotation.getContext());
            annotation.replace(newAnnotation);
        } else {
            annotation.delete();
        }
    }

    /**
     * Renders each model parameter separately into a name-to-text map, telling the renderer
     * whether it is the only parameter; the attribute's unknown parameters for this annotation are
     * added last and replace generated entries of the same name.
     */
    private static LinkedHashMap<String, String> getAnnotationParams(EntityAttribute attribute, Annotation currAnnotation, AnnotationRenderer annotationRenderer, AnnotationModel model) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        for (Map.Entry<String, AnnotationParameter> parameterEntry : model.getParameters().entrySet()) {
            StringBuilder builder = new StringBuilder();
            annotationRenderer.renderParameter(builder, parameterEntry.getValue(), model.getParameters().size() == 1);
            result.put(parameterEntry.getKey(), builder.toString());
        }
        Map<String, String> unknownParams = attribute.getAnnotationUnknownParams(currAnnotation.getName());
        result.putAll(unknownParams);
        return result;
    }

    /**
     * For annotations whose values live in String constants, rewrites the literal of each constant
     * whose value changed. Only annotations on fields qualify, and each field is processed once
     * per pass because it is recorded in modifiedConstants after its first update.
     */
    private static void updateConstants(PsiAnnotation annotation, EntityAttribute attribute, Annotation currAnnotation, List<PsiField> modifiedConstants, AnnotationModel model) {
        if (currAnnotation instanceof AnnotationWithConstants annotationWithConstants) {
            PsiField field = PsiTreeUtil.getParentOfType(annotation, PsiField.class);
            model.getConstantsToUpdate().forEach(ctu -> {
                if (field != null && !modifiedConstants.contains(field)) {
                    if (annotationWithConstants.isConstantValueChanged(ctu.getAttributeName(), attribute, field)) {
                        PsiLiteralExpressionImpl literalExpression = PsiTreeUtil.getChildOfType(ctu.getConstantElement(), PsiLiteralExpressionImpl.class);
                        if (literalExpression != null) {
                            String newValue = annotationWithConstants.getConstantValue(ctu.getAttributeName(), attribute);
                            if (newValue != null) {
                                literalExpression.updateText("\"" + newValue + "\"");
                                modifiedConstants.add(field);
                            }
                        }
                    }
                }
            });
        }
    }

    private void createConstants(EntityAttribute attribute, Entity entity, AnnotationModel annotationModel, PsiClass entityClass) {
        createConstants(attribute, entity, annotationModel, entityClass, null);
    }

    /**
     * For each requested constant, the String parameter's value is stored in a constant through
     * EntityConstantWriter and the parameter is replaced by a reference to it: the simple name
     * when the constant is in entityClass, the qualified name otherwise. Nested annotation
     * parameters are processed recursively; those inside an array get the array's parameter name
     * as prefix.
     */
    private void createConstants(EntityAttribute attribute, Entity entity, AnnotationModel annotationModel, PsiClass entityClass, String prefix) {
        if (!annotationModel.getConstantsToCreate().isEmpty()) {
            annotationModel.getConstantsToCreate().forEach(cta -> {
                String attributeName = cta.getAttributeName();
                AnnotationParameter annotationParameter = annotationModel.getParameters().get(attributeName);
                if (annotationParameter instanceof StringParameter) {
                    String newValue = ((StringParameter) annotationParameter).getValue();
                    // A value that does not need wrapping already carries its delimiters, so the
                    // first and last characters are stripped, e.g. "\"pet\"" becomes pet.
                    if (!((StringParameter) annotationParameter).getNeedWrap()) {
                        newValue = newValue.substring(1, newValue.length() - 1);
                    }
                    String annotationName = StringUtil.substringAfterLast(annotationModel.getFqn(), ".");
                    if (prefix != null) {
                        // Example: a JoinColumn nested in joinColumns is named
                        // "joinColumns_JoinColumn", keeping it apart from a top-level JoinColumn.
                        annotationName = prefix + "_" + annotationName;
                    }
                    PsiField psiField = EntityConstantWriter.getInstance(project).addAttributeConstant(annotationName, attributeName, attribute, newValue, entity);
                    if (psiField != null) {
                        PsiClass containingClass = psiField.getContainingClass();
                        if (containingClass != null) {
                            String name = containingClass.equals(entityClass) ? psiField.getName() : containingClass.getQualifiedName() + "." + psiField.getName();
                            annotationModel.getParameters().put(attributeName, new StringParameter(name, false));
                        }
                    }
                }
            });
        }

        for (Map.Entry<String, AnnotationParameter> entry : annotationModel.getParameters().entrySet()) {
            AnnotationParameter value = entry.getValue();
            if (value instanceof ArrayParameter) {
                StreamEx.of(((ArrayParameter<?>) value).getValue()).select(AnnotationModel.class).forEach(arrayParam -> createConstants(attribute, entity, arrayParam, entityClass, entry.getKey()));
            } else if (value instanceof AnnotationModel) {
                createConstants(attribute, entity, (AnnotationModel) value, entityClass);
            }
        }
    }

    /**
     * Collects the declared parameters as name to source text in declaration order; a shorthand
     * parameter has a null name and is stored under the null key, and pairs without a value are
     * skipped.
     */
    private static LinkedHashMap<String, String> getExistingParams(PsiAnnotation annotation) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        for (PsiNameValuePair valuePair : annotation.getParameterList().getAttributes()) {
            PsiAnnotationMemberValue value = valuePair.getValue();
            if(value != null) {
                params.put(valuePair.getName(), value.getText());
            }
        }
        return params;
    }

    /**
     * Adjusts the field initializer for a type change: a mandatory Boolean gets false if it has no
     * value yet; otherwise a generic initializer is dropped when the model has no raw collection
     * FQN, and a value is dropped when the field was Boolean and no longer is.
     */
    private void modifyValue(EntityAttribute attribute, String oldSimpleType, PsiField field) {
        Datatype type = attribute.getType();
        if (type == Datatypes.BasicDatatype.Boolean && attribute.isMandatory()) {
            insertAttributeValue("false", field);
        } else {
            if (attribute.getCollectionTypeFqn() == null) {
                checkOldCollectionType(field);
            }

            if (type != Datatypes.BasicDatatype.Boolean && Datatypes.BasicDatatype.Boolean.getFqn().equals(oldSimpleType)) {
                removeAttributeValue(field);
            }
        }
    }

    //If old type was declared as collection do not forget to delete value assignment
    private static void checkOldCollectionType(PsiField field) {
        // Example: an initializer "new java.util.ArrayList<>()" has a generic type, so it is
        // removed once the attribute is no longer a collection.
        PsiExpression initializer = field.getInitializer();
        if (initializer != null) {
            PsiType type = initializer.getType();
            if (type != null && type.getCanonicalText().contains("<")) {
                removeAttributeValue(field);
            }
        }
    }

    /**
     * Clears the initializer only when there is one.
     */
    private static void removeAttributeValue(PsiField field) {
        PsiExpression initializer = field.getInitializer();
        if (initializer != null) {
            field.setInitializer(null);
        }
    }

    private void insertCollectionValue(Datatypes.CollectionDatatype datatype, PsiField psiField) {
        insertAttributeValue(getCollectionInitializer(datatype), psiField, true);
    }

    /**
     * Maps the collection kind to a concrete implementation: Set and LinkedHashSet to
     * LinkedHashSet, List and Collection to ArrayList, Map to HashMap.
     */
    private static String getCollectionInitializer(Datatypes.CollectionDatatype datatype) {
        String value = "new ";
        switch (datatype) {
            case LinkedHashSet:
            case Set: {
                value += "java.util.LinkedHashSet<>()";
                break;
            }
            case List:
            case Collection: {
                value += "java.util.ArrayList<>()";
                break;
            }
            case Map: {
                value += "java.util.HashMap<>()";
                break;
            }
        }
        return value;
    }

    private void insertAttributeValue(String value, PsiField field) {
        insertAttributeValue(value, field, false);
    }

    /**
     * An empty value changes nothing; an existing initializer is replaced only when override is
     * set. The expression is parsed without context, so it should be fully qualified.
     */
    private void insertAttributeValue(String value, PsiField field, Boolean override) {
        if (!Strings.isNullOrEmpty(value)) {
            PsiExpression initializer = field.getInitializer();
            if (initializer == null || override) {
                PsiExpression expressionFromText = elementFactory.createExpressionFromText(value, null);
                field.setInitializer(expressionFromText);
            }
        }
    }

    /**
     * Pairs each model attribute with the source field of the same name. Fields are visited from
     * last to first, so the map lists pairs in reverse source order and fieldsToPsi updates them
     * in that order; fields with blank names are ignored.
     */
    private static LinkedHashMap<EntityAttribute, PsiField> getExistingFields(List<EntityAttribute> entityAttributes, PsiClass entityClass) {
        PsiField[] fields = entityClass.getFields();
        LinkedHashMap<EntityAttribute, PsiField> fieldMap = new LinkedHashMap<>(fields.length);
        for (int i = fields.length - 1; i >= 0; i--) {
            PsiField field = fields[i];
            String fieldName = field.getName();
            if (!StringUtils.isBlank(fieldName)) {
                StreamEx.of(entityAttributes).findFirst(attribute -> attribute.getName().equals(fieldName))
                        .ifPresent(attr -> fieldMap.put(attr, field));
            }
        }

        return fieldMap;
    }


    /**
     * Iterates over a snapshot array, so deleting a field inside the loop does not disturb it.
     */
    private void deleteUnusedFields(Entity entity, PsiClass entityClass) {
        for (PsiField field : entityClass.getFields()) {
            if (!shouldNotBeDeleted(field, entity)) {
                removeFieldAndRelatedMethods(entity, entityClass, field);
            }
        }
    }

    /**
     * Only fields with no model attribute of the same name are removed, together with their
     * getters and setters; blank names are skipped.
     */
    private static void removeFieldAndRelatedMethods(Entity entity, PsiClass entityClass, PsiField field) {
        String fieldName = field.getName();
        if (StringUtils.isBlank(fieldName)) {
            return;
        }
        if (!entity.hasAttribute(fieldName)) {
            StudioPropertyUtil.removeGetterMethods(entityClass, fieldName);
            StudioPropertyUtil.removeSetterMethods(entityClass, fieldName);
            field.delete();
        }
    }

    protected boolean shouldNotBeDeleted(PsiField field, Entity entity) {
        PsiAnnotation[] annotations = field.getAnnotations();
        return isStatic(field) ||
                isFinal(field) ||
                isTransient(field) ||
                annotations.length == 1 && EntityUtil.hasAnnotation(field, JpaAttributeAnnotation.Transient.getFqn(project, ModuleUtilCore.findModuleForPsiElement(field)));
    }

    private static boolean isStatic(PsiField field) {
        return field.hasModifierProperty(PsiModifier.STATIC);
    }

    private static boolean isFinal(PsiField field) {
        return field.hasModifierProperty(PsiModifier.FINAL);
    }

    private static boolean isTransient(PsiField field) {
        return field.hasModifierProperty(PsiModifier.TRANSIENT);
    }

    protected void entityAnnotationsToPsi(Entity entity, PsiClass psiClass, @NotNull PsiModifierList modifierList) {
        com.intellij.openapi.module.Module module = ModuleUtilCore.findModuleForPsiElement(psiClass);
        List<PsiField> modifiedConstants = new ArrayList<>();
        checkEntityAnnotation(entity, psiClass, modifiedConstants);
        checkMappedSuperclassAnnotation(entity, psiClass, module);
        checkImmutableAnnotation(entity, psiClass);
        checkTableAnnotation(entity, psiClass, modifiedConstants);
        checkTypeDefAnnotation(entity, psiClass);
        checkDiscriminatorAnnotation(entity, psiClass, modifierList, module);
        checkEmbeddableAnnotation(entity, psiClass, modifierList, module);
        checkInheritanceAnnotations(entity, psiClass);
        checkAttributeOverrideAnnotation(entity, psiClass, module);
        checkNamedQueriesAnnotation(entity, psiClass, module);
        updateSequenceGeneratorAnnotation(entity.getSequenceGenerator(), psiClass, module);
        checkHibernateEnversAuditedAnnotation(entity, psiClass);
        addCommentAnnotation(entity, psiClass);
        setIdClass(psiClass, entity.getIdClassFqn());
    }

    @Override
    public void setAttributeLength(@NotNull PsiMember member, @Nullable String length) {
        PsiModifierList modifierList = member.getModifierList();
        if (modifierList == null) return;
        Module module = ModuleUtilCore.findModuleForPsiElement(member);
        PsiAnnotation columnAnnotation = AnnotationUtil.findAnnotation(member, JpaAttributeAnnotation.Column.getFqn(project, module));
        PsiAnnotation lobAnnotation = AnnotationUtil.findAnnotation(member, JpaAttributeAnnotation.Lob.getFqn(project, module));
        if (StringUtil.isEmpty(length)) {
            if (columnAnnotation != null) {
                setAnnotationValue(columnAnnotation, "length", null);
            }

            if (lobAnnotation == null) {
                addAnnotation(modifierList, JpaAttributeAnnotation.Lob.getFqn(project, module));
            }
        } else {
            if (lobAnnotation != null) {
                lobAnnotation.delete();
            }

            if (columnAnnotation == null) {
                columnAnnotation = addAnnotation(modifierList, JpaAttributeAnnotation.Column.getFqn(project, module));
            }
            setAnnotationValue(columnAnnotation, "length", length);
        }
    }

    protected void checkAttributeOverrideAnnotation(Entity entity, PsiClass entityClass, Module module) {
        if (entity.getAttributeOverrides().isEmpty()) return;

        PsiAnnotation ann = AnnotationUtil.findAnnotation(entityClass, JpaAttributeAnnotation.AttributeOverrides.getFqn(project, module));
        if (ann == null) {
            List<PsiAnnotation> annotations = Arrays.asList(AnnotationUtil.findAnnotations(entityClass, Collections.singleton(JpaAttributeAnnotation.AttributeOverride.getFqn(project, module))));
            annotations.forEach(PsiElement::delete);

            ann = elementFactory.createAnnotationFromText(generateAttributeOverridesAnnotation(entity, module), entityClass.getContext());
            addAnnotation(entityClass, ann);
        }
    }
    
    private String generateAttributeOverridesAnnotation(Entity entity, Module module) {
        List<AnnotationModel> overrides = new ArrayList<>();
        for (AttributeOverride attributeOverride : entity.getAttributeOverrides()) {
            AnnotationModel annotationModel = AttributeOverridesAnnotation.generateAttributeOverrideModel(attributeOverride, project, module);
            overrides.add(annotationModel);
        }
        AnnotationModel model = AnnotationModel.builder(JpaAttributeAnnotation.AttributeOverrides.getFqn(project, module))
                .add("value", new ArrayParameter(overrides).multiline())
                .build();
        return annotationRenderer.render(model);
    }

    /**
     * The three checks edit existing annotations directly and collect texts for missing ones;
     * these are added afterwards, in HashSet order, each shortened.
     */
    protected void checkInheritanceAnnotations(Entity entity, PsiClass entityClass) {
        Set<String> annotations = new HashSet<>();
        checkInheritanceAnnotation(entity, entityClass, annotations);
        checkDiscriminatorColumnAnnotation(entity, entityClass, annotations);
        checkPrimaryKeyAnnotation(entity, entityClass, annotations);

        for (String annotation : annotations) {
            PsiAnnotation cratedAnn = elementFactory.createAnnotationFromText(annotation, entityClass.getContext());
            javaCodeStyleManager.shortenClassReferences(addAnnotation(entityClass, cratedAnn));
        }
    }

    private void checkPrimaryKeyAnnotation(Entity entity, PsiClass entityClass, Set<String> annotations) {
        Project project = entityClass.getProject();
        Module module = ModuleUtilCore.findModuleForPsiElement(entityClass);
        PsiAnnotation primaryKeyAnn = AnnotationUtil.findAnnotation(entityClass, JpaEntityAnnotation.PrimaryKeyJoinColumn.getFqn(project, module));
        if (primaryKeyAnn != null) {
            boolean unused = true;
            if (!Strings.isNullOrEmpty(entity.getPrimaryKeyJoinColumnName())) {
                unused = false;
                setAnnotationStringValue(primaryKeyAnn, "name", entity.getPrimaryKeyJoinColumnName());
            } else {
                primaryKeyAnn.setDeclaredAttributeValue("name", null);
            }
            if (!Strings.isNullOrEmpty(entity.getPrimaryKeyReferencedColumnName())) {
                unused = false;
                setAnnotationStringValue(primaryKeyAnn, "referencedColumnName", entity.getPrimaryKeyReferencedColumnName());
            } else
                primaryKeyAnn.setDeclaredAttributeValue("referencedColumnName", null);

            if (!Strings.isNullOrEmpty(entity.getPrimaryKeyColumnDefinition())) {
                unused = false;
                setAnnotationStringValue(primaryKeyAnn, "columnDefinition", entity.getPrimaryKeyColumnDefinition());
            } else
                primaryKeyAnn.setDeclaredAttributeValue("columnDefinition", null);

            if (unused) {
                primaryKeyAnn.delete();
            }
        } else {
            List<String> params = new LinkedList<>();
            if (!Strings.isNullOrEmpty(entity.getPrimaryKeyJoinColumnName())) {
                params.add("name");
                params.add("\"" + entity.getPrimaryKeyJoinColumnName() + "\"");
            }
            if (!Strings.isNullOrEmpty(entity.getPrimaryKeyReferencedColumnName())) {
                params.add("referencedColumnName");
                params.add("\"" + entity.getPrimaryKeyReferencedColumnName() + "\"");
            }
            if (!params.isEmpty())
                annotations.add(AnnotationHelper.formatAnnotation(JpaEntityAnnotation.PrimaryKeyJoinColumn.getFqn(project, module), params.toArray()));
        }
    }

    /**
     * JPA defaults the discriminator column name to "DTYPE" and its length to 31, so those values
     * are never written and an existing annotation left with only defaults is deleted. Example:
     * name "TYPE", STRING type, length "31" keeps the annotation with name = "TYPE", and length is
     * removed. getDiscriminatorLength must not return null.
     */
    protected void checkDiscriminatorColumnAnnotation(Entity entity, PsiClass entityClass, Set<String> annotations) {
        Module module = ModuleUtilCore.findModuleForPsiElement(entityClass);
        PsiAnnotation discColumnAnn = AnnotationUtil.findAnnotation(entityClass, JpaEntityAnnotation.DiscriminatorColumn.getFqn(project, module));

        String discriminatorColumnName = entity.getDiscriminatorColumnName();
        Entity.DiscriminatorType discriminatorType = entity.getDiscriminatorType();
        String discriminatorLength = entity.getDiscriminatorLength();
        if (discColumnAnn != null) {
            boolean unused = true;
            if (!Strings.isNullOrEmpty(discriminatorColumnName) && !discriminatorColumnName.equals("DTYPE")) {
                unused = false;
                setAnnotationStringValue(discColumnAnn, "name", discriminatorColumnName);
            } else {
                discColumnAnn.setDeclaredAttributeValue("name", null);
            }


            if (!discriminatorLength.equals("31")) {
                unused = false;
            }
            if (discriminatorType != null) {
                if (discriminatorType != Entity.DiscriminatorType.getDefault()) {
                    unused = false;
                    setAnnotationValue(discColumnAnn, "discriminatorType",
                            JpaEnum.DiscriminatorType.getEnumEntryFqn(project, module, discriminatorType.toString()), true);
                }
            } else if (!unused) {
                setAnnotationValue(discColumnAnn, "discriminatorType", null, true);
            }

            if (unused) {
                discColumnAnn.delete();
            } else {
                if (!"31".equals(discriminatorLength)) {
                    setAnnotationValue(discColumnAnn, "length", discriminatorLength);
                } else {
                    discColumnAnn.setDeclaredAttributeValue("length", null);
                }
            }
        } else {
            List<String> params = new LinkedList<>();
            if (!Strings.isNullOrEmpty(discriminatorColumnName) && !discriminatorColumnName.equals("DTYPE")) {
                params.add("name");
                params.add("\"" + discriminatorColumnName + "\"");
            }
            // A new annotation omits the type when it is STRING.
            if (discriminatorType != null && discriminatorType != Entity.DiscriminatorType.STRING) {
                params.add("discriminatorType");
                params.add(JpaEnum.DiscriminatorType.getEnumEntryFqn(project, module, entity.getDiscriminatorType().toString()));
            }
            if (!discriminatorLength.equals("31")) {
                params.add("length");
                params.add(discriminatorLength);
            }
            if (!params.isEmpty())
                annotations.add(AnnotationHelper.formatAnnotation(JpaEntityAnnotation.DiscriminatorColumn.getFqn(project, module), params.toArray()));
        }
    }

    private void checkInheritanceAnnotation(Entity entity, PsiClass entityClass, Set<String> annotations) {
        Module module = ModuleUtilCore.findModuleForPsiElement(entityClass);
        PsiAnnotation inheritanceAnn = AnnotationUtil.findAnnotation(entityClass, JpaEntityAnnotation.Inheritance.getFqn(project, module));
        if (inheritanceAnn != null) {
            if (entity.getInheritanceType() != null) {
                setAnnotationValue(inheritanceAnn, "strategy", JpaEnum.InheritanceType.getEnumEntryFqn(project, module, entity.getInheritanceType().name()));
            } else {
                inheritanceAnn.delete();
            }
        } else if (entity.getInheritanceType() != null) {
            annotations.add(AnnotationHelper.formatAnnotation(JpaEntityAnnotation.Inheritance.getFqn(project, module), "strategy",
                    JpaEnum.InheritanceType.getEnumEntryFqn(project, module, entity.getInheritanceType().name())));
        }
    }

    /**
     * True when the attribute value references a String field, meaning the value is stored in a
     * constant.
     */
    protected boolean checkAttributeConstant(PsiAnnotation annotation, String attributeName) {
        PsiAnnotationMemberValue attributeValue = annotation.findAttributeValue(attributeName);
        return checkAttributeConstant(attributeValue);
    }

    protected boolean checkAttributeConstant(PsiAnnotationMemberValue attributeValue) {
        if (attributeValue instanceof PsiReferenceExpression) {
            PsiElement psiElement = ((PsiReferenceExpression) attributeValue).resolve();
            return (psiElement instanceof PsiField && ((PsiField) psiElement).getType().equalsToText("java.lang.String"));
        }
        return false;
    }

    /**
     * Rewrites the literal of the referenced constant to text, once per pass and only in a
     * writable file; nothing happens for a null value or text, a non-reference value, or text
     * equal to the current string value.
     */
    protected void setAttributeConstantValue(PsiAnnotationMemberValue attributeValue, String text, List<PsiField> modifiedConstants) {
        if (attributeValue == null || text == null || !(attributeValue instanceof PsiReferenceExpression) || text.equals(AnnotationUtil.getStringAttributeValue(attributeValue)))
            return;

        PsiElement field = ((PsiReferenceExpression) attributeValue).resolve();
        if (field instanceof PsiField && !modifiedConstants.contains(field) && field.getContainingFile().isWritable()) {
            modifiedConstants.add((PsiField) field);
            PsiLiteralExpressionImpl literalExpression = PsiTreeUtil.getChildOfType(field, PsiLiteralExpressionImpl.class);
            if (literalExpression != null) {
                literalExpression.updateText("\"" + text + "\"");
            }
        }
    }

    /**
     * A value held in a constant is changed by rewriting the constant; otherwise the parameter is
     * set directly to the text passed through AnnotationHelper.wrap.
     */
    protected void setAnnotationParameterValue(PsiAnnotation annotation, String attributeName, String text, List<PsiField> modifiedConstants) {
        PsiAnnotationMemberValue attributeValue = annotation.findAttributeValue(attributeName);
        if (attributeValue instanceof PsiReferenceExpression) {
            setAttributeConstantValue(attributeValue, text, modifiedConstants);
        } else {
            annotation.setDeclaredAttributeValue(attributeName, elementFactory.createExpressionFromText(AnnotationHelper.wrap(text), annotation.getContext()));
        }
    }

    protected void checkEmbeddableAnnotation(Entity entity, PsiClass entityClass, PsiModifierList entityModifierList, Module module) {
        PsiAnnotation embeddAnn = AnnotationUtil.findAnnotation(entityClass, JpaEntityAnnotation.Embeddable.getFqn(project, module));
        if (embeddAnn == null) {
            if (!entity.isEmbeddable()) return;

            javaCodeStyleManager.shortenClassReferences(addAnnotation(entityModifierList, JpaEntityAnnotation.Embeddable.getFqn(project, module)));
        } else if (!entity.isEmbeddable()) {
            embeddAnn.delete();
        }
    }

    protected void checkDiscriminatorAnnotation(Entity entity, PsiClass entityClass, PsiModifierList modifierList, Module module) {
        PsiAnnotation discriminatorValueAnn = AnnotationUtil.findAnnotation(entityClass, JpaEntityAnnotation.DiscriminatorValue.getFqn(project, module));
        if (discriminatorValueAnn == null) {
            if (Strings.isNullOrEmpty(entity.getDiscriminator())) return;

            discriminatorValueAnn = elementFactory.createAnnotationFromText(
                    String.format("@%s(\"%s\")\n", JpaEntityAnnotation.DiscriminatorValue.getFqn(project, module), entity.getDiscriminator()),
                    entityClass.getContext());
            PsiElement addedAnnotation = addAnnotation(modifierList, discriminatorValueAnn, false);
            javaCodeStyleManager.shortenClassReferences(addedAnnotation);
        } else if (Strings.isNullOrEmpty(entity.getDiscriminator())) {
            discriminatorValueAnn.delete();
        } else {
            setAnnotationStringValue(discriminatorValueAnn, "value", entity.getDiscriminator());
        }
    }

    private void checkNamedQueriesAnnotation(Entity entity, PsiClass entityClass, Module module) {
        PsiModifierList modifierList = entityClass.getModifierList();
        if (modifierList == null) return;

        List<NamedQuery> prevQueries = EntityUtil.getNamedQueries(entityClass);
        List<NamedQuery> currQueries = entity.getNamedQueries();

        List<NamedQuery> newQueries = StreamEx.of(currQueries)
                .filter(currNq ->
                        !ContainerUtil.exists(prevQueries, prevNq ->
                                Objects.equals(prevNq.getName(), currNq.getName())))
                .toList();
        if (newQueries.isEmpty()) return;

        // delete single NamedQuery annotations
        AnnotationUtil.findAllAnnotations(entityClass, Collections.singletonList(JpaEntityAnnotation.NamedQuery.getFqn(project, module)), false)
                .forEach(PsiElement::delete);

        PsiAnnotation namedQueriesAnn = AnnotationUtil.findAnnotation(entityClass, JpaEntityAnnotation.NamedQueries.getFqn(project, module));
        if (namedQueriesAnn == null) {
            namedQueriesAnn = createNamedQueriesAnn(entityClass, newQueries, Collections.emptyList());
            PsiElement addedAnnotation = addAnnotation(entityClass, namedQueriesAnn);
            javaCodeStyleManager.shortenClassReferences(addedAnnotation);
        } else {
            Collection<PsiAnnotation> namedQueryAnnotations =
                    StudioAnnotationUtil.getArrayValueAnnotations(namedQueriesAnn, "value");
            PsiAnnotation generatedAnn = createNamedQueriesAnn(entityClass, newQueries, namedQueryAnnotations);
            // The container is replaced only when the rebuilt text differs ignoring whitespace, so
            // formatting-only differences do not rewrite it.
            if (!ComparisonUtil.isEquals(namedQueriesAnn.getText(), generatedAnn.getText(), ComparisonPolicy.IGNORE_WHITESPACES)) {
                PsiElement replacedAnnotation = namedQueriesAnn.replace(generatedAnn);
                javaCodeStyleManager.shortenClassReferences(replacedAnnotation);
            }
        }
    }

    /**
     * The existing entries are passed as source text, so they are carried into the rebuilt
     * container.
     */
    private PsiAnnotation createNamedQueriesAnn(PsiClass entityClass, List<NamedQuery> newQueries, Collection<PsiAnnotation> existNamedQueryAnnotations) {
        String queriesString = EntityWriterUtils.convertNamedQueries(
                entityClass.getProject(),
                ModuleUtilCore.findModuleForPsiElement(entityClass),
                newQueries, ContainerUtil.map(existNamedQueryAnnotations, PsiElement::getText), Annotation.GenerationStrategy.JAVA
        );
        return elementFactory.createAnnotationFromText(String.format("@%s(%s)\n",
                JpaEntityAnnotation.NamedQueries.getFqn(project, ModuleUtilCore.findModuleForPsiElement(entityClass)), queriesString), entityClass.getContext());
    }

    protected void checkTableAnnotation(Entity entity, PsiClass entityClass, List<PsiField> modifiedConstants) {
        PsiModifierList modifierList = entityClass.getModifierList();
        if (modifierList == null) return;

        boolean isNew = entity instanceof EntityModel && ((EntityModel) entity).isNew();

        PsiAnnotation tableAnn = AnnotationUtil.findAnnotation(entityClass, JpaEntityAnnotation.Table.getFqn(project, ModuleUtilCore.findModuleForPsiElement(entityClass)));
        String table = EntityPsi.getInstance(entityClass).getTable();

        // contains works with the null element, so a parent without an inheritance type counts
        // like SINGLE_TABLE.
        boolean delete = entity.isMappedSuperclass() || entity.isEmbeddable() ||
                entity.getParent() != null && entity.getParent().isPersistentEntity() &&
                        Arrays.asList(Entity.InheritanceType.SINGLE_TABLE, null).contains(entity.getParent().getInheritanceType()) ||
                !isNew &&
                        entity.getIndexes().isEmpty() &&
                        entity.getUniqueConstraints().isEmpty() &&
                        Strings.isNullOrEmpty(entity.getCatalog()) &&
                        Strings.isNullOrEmpty(entity.getSchema()) &&
                        (tableAnn == null && (Objects.equals(table, entity.getTable()) ||
                                Objects.equals(entity.getName(), entity.getTable())) ||
                                Strings.isNullOrEmpty(entity.getTable()));
        if (tableAnn == null) {
            if (delete) return;

            tableAnn = createTableAnnotation(entity, entityClass, null, modifiedConstants);
            PsiElement addedAnnotation = addAnnotation(modifierList, tableAnn, false);
            javaCodeStyleManager.shortenClassReferences(addedAnnotation);
        } else if (delete) {
            tableAnn.delete();
        } else {
            PsiAnnotation generated = createTableAnnotation(entity, entityClass, tableAnn, modifiedConstants);
            // An existing @Table is replaced only when the regenerated text differs ignoring
            // whitespace.
            if (!ComparisonUtil.isEquals(tableAnn.getText(), generated.getText(), ComparisonPolicy.IGNORE_WHITESPACES)) {
                PsiElement replacedAnnotation = tableAnn.replace(generated);
                javaCodeStyleManager.shortenClassReferences(replacedAnnotation);
            }
        }
    }

    protected void checkTypeDefAnnotation(Entity entity, PsiClass entityClass) {
        PsiModifierList modifierList = entityClass.getModifierList();
        if (modifierList == null) return;

        PsiAnnotation typeDefs = AnnotationUtil.findAnnotation(entityClass, "org.hibernate.annotations.TypeDefs");
        List<PsiAnnotation> typeDefAnnotations = Arrays.asList(
                AnnotationUtil.findAnnotations(entityClass,
                        Collections.singleton("org.hibernate.annotations.TypeDef")));
        List<HibernateCustomTypeModel> hibernateTypes = entity.getHibernateTypes();

        if (typeDefs == null && typeDefAnnotations.isEmpty()) {
            if (hibernateTypes.isEmpty()) return;

            typeDefs = createTypeDefAnnotation(entity, entityClass);
            if (typeDefs != null) {
                PsiElement addedAnnotation = addAnnotation(modifierList, typeDefs, false);
                javaCodeStyleManager.shortenClassReferences(addedAnnotation);
            }
        } else if (hibernateTypes.isEmpty()) {
            if (typeDefs != null) typeDefs.delete();
            typeDefAnnotations.forEach(PsiElement::delete);
        } else {
            PsiAnnotation generated = createTypeDefAnnotation(entity, entityClass);
            PsiAnnotation annotation = typeDefAnnotations.isEmpty() ? typeDefs : typeDefAnnotations.get(0);
            if (generated != null && !ComparisonUtil.isEquals(annotation.getText(), generated.getText(), ComparisonPolicy.IGNORE_WHITESPACES)) {
                typeDefAnnotations.forEach(PsiElement::delete);
                if (typeDefs != null) typeDefs.delete();
                javaCodeStyleManager.shortenClassReferences(addAnnotation(modifierList, generated, false));
            }
        }
    }

    protected PsiAnnotation createTableAnnotation(@NotNull Entity entity, @NotNull PsiClass entityClass, @Nullable PsiAnnotation tableAnn, List<PsiField> modifiedConstants) {
        String indexesString = "";
        String uniqueConstraintsString = "";
        String schemaString = "";
        String catalogString = "";
        String nameString = "";

        boolean needComma = false;
        String table = EntityPsi.getInstance(entityClass).getTable();
        if (entity.getTable() != null && (table == null || !table.equals(entity.getTable()) || !table.equals(entity.getName()))) {
            needComma = true;
            if (tableAnn != null && checkAttributeConstant(tableAnn, "name")) {
                PsiAnnotationMemberValue attributeValue = tableAnn.findAttributeValue("name");
                if (attributeValue != null) {
                    setAttributeConstantValue(attributeValue, entity.getTable(), modifiedConstants);
                    nameString = "name =  " + attributeValue.getText();
                }
            } else {
                nameString = "name = \"" + entity.getTable() + "\"";
            }
        }

        if (!StringUtils.isBlank(entity.getSchema())) {
            // needComma tracks whether a parameter has already been written, so each following one
            // starts with a comma.
            if (needComma) schemaString += ",";
            schemaString += " schema = \"" + entity.getSchema() + "\"";
            needComma = true;
        }

        if (!StringUtils.isBlank(entity.getCatalog())) {
            if (needComma) catalogString += ",";
            catalogString += " catalog = \"" + entity.getCatalog() + "\"";
            needComma = true;
        }
        if (!entity.getIndexes().isEmpty()) {
            if (needComma) indexesString += ",";
            indexesString += " indexes = " + EntityWriterUtils.convertIndex(entity.getIndexes(), Annotation.GenerationStrategy.JAVA, project);
            needComma = true;
        }
        if (!entity.getUniqueConstraints().isEmpty()) {
            if (needComma) uniqueConstraintsString += ",";
            uniqueConstraintsString += " uniqueConstraints = " + EntityWriterUtils.convertUniqueConstraint(entity.getUniqueConstraints(), Annotation.GenerationStrategy.JAVA, project);
        }

        return elementFactory.createAnnotationFromText(
                String.format("@%s(%s%s%s%s%s)\n",
                        JpaEntityAnnotation.Table.getFqn(project, ModuleUtilCore.findModuleForPsiElement(entityClass)),
                        nameString,
                        schemaString, catalogString, indexesString, uniqueConstraintsString),
                entityClass.getContext());
    }

    private PsiAnnotation createTypeDefAnnotation(@NotNull Entity entity, @NotNull PsiClass entityClass) {
        List<HibernateCustomTypeModel> hibernateTypes = entity.getHibernateTypes();
        if (hibernateTypes.isEmpty()) return null;
        String typesStr = StreamEx.of(hibernateTypes).map(HibernateCustomTypeModel::toAnnotation).joining(",\n");
        String annotationString;
        if (hibernateTypes.size() > 1) {
            annotationString = String.format("@org.hibernate.annotations.TypeDefs({\n%s\n})\n", typesStr);
        } else {
            annotationString = hibernateTypes.get(0).toAnnotation();
        }
        return elementFactory.createAnnotationFromText(annotationString, entityClass.getContext());
    }

    protected void checkMappedSuperclassAnnotation(Entity entity, PsiClass entityClass, Module module) {
        PsiAnnotation mappedSuperClassAnnotation = AnnotationUtil.findAnnotation(entityClass, JpaEntityAnnotation.MappedSuperclass.getFqn(project, module));
        if (mappedSuperClassAnnotation == null) {
            if (!entity.isMappedSuperclass()) return;

            PsiModifierList modifierList = entityClass.getModifierList();
            if (modifierList != null) {
                addAnnotation(modifierList, JpaEntityAnnotation.MappedSuperclass.getFqn(project, module));
            }
        } else if (!entity.isMappedSuperclass()) {
            mappedSuperClassAnnotation.delete();
        }
    }

    private void checkImmutableAnnotation(Entity entity, PsiClass entityClass) {
        PsiAnnotation immutableAnnotation = AnnotationUtil.findAnnotation(entityClass, "org.hibernate.annotations.Immutable");
        if (immutableAnnotation == null) {
            if (!entity.isImmutable()) return;

            PsiModifierList modifierList = entityClass.getModifierList();
            if (modifierList == null) return;

            if (HProjectUtils.isClassAvailableInLibraries(project, "org.hibernate.annotations.Immutable")) {
                addAnnotation(modifierList, "org.hibernate.annotations.Immutable");
                addProtectedEmptyConstructor(entity, entityClass);
            }
        } else if (!entity.isImmutable()) {
            immutableAnnotation.delete();
        }
    }

    private void addProtectedEmptyConstructor(Entity entity, PsiClass entityClass) {
        PsiMethod[] constructors = entityClass.getConstructors();
        if (ContainerUtil.exists(constructors, psiMethod -> !psiMethod.hasParameters())) return;

        PsiModifierList modifierList = entityClass.getModifierList();
        if (entity.isLombokGetter() && modifierList != null &&
                LombokService.Companion.getInstance(project).isLombokProject()) {
            PsiAnnotation noArgsConstructorAnn = elementFactory.createAnnotationFromText("@lombok.NoArgsConstructor(access = lombok.AccessLevel.PROTECTED)", modifierList);
            addAnnotation(modifierList, noArgsConstructorAnn, true);
        } else {
            PsiMethod emptyConstructor = elementFactory.createMethodFromText("protected " + entityClass.getName() + "() {}", entityClass);
            entityClass.add(emptyConstructor);
        }
    }

    protected PsiAnnotation checkEntityAnnotation(Entity entity, PsiClass entityClass, List<PsiField> modifiedConstants) {
        Module module = ModuleUtilCore.findModuleForPsiElement(entityClass);
        PsiAnnotation entityAnn = AnnotationUtil.findAnnotation(entityClass, JpaEntityAnnotation.Entity.getFqn(project, module));
        if (entityAnn == null) {
            if (!entity.isPersistentEntity()) return null;

            PsiModifierList modifierList = entityClass.getModifierList();
            if (modifierList == null) return null;
            entityAnn = addAnnotation(modifierList, JpaEntityAnnotation.Entity.getFqn(project, module));
            setAnnotationStringValue(entityAnn, "name", entity.getName());
        } else {
            if (!entity.isPersistentEntity()) {
                entityAnn.delete();
                return null;
            } else if (!checkAttributeConstant(entityAnn, "name")) {
                setAnnotationStringValue(entityAnn, "name", entity.getName());
            } else {
                PsiAnnotationMemberValue attributeValue = entityAnn.findAttributeValue("name");
                if (attributeValue != null) {
                    setAttributeConstantValue(attributeValue, entity.getName(), modifiedConstants);
                }
            }
        }
        return entityAnn;
    }

    /**
     * With a model generator and no annotation, one is added with name, sequenceName and
     * allocationSize, plus initialValue only when it is not 1, the JPA default. An existing
     * annotation is deleted when the model has none, or else has all four values written.
     */
    @Override
    public void updateSequenceGeneratorAnnotation(SequenceGenerator sequenceGenerator, PsiClass entityClass, Module module) {
        String sequenceGeneratorFqn = JpaAttributeAnnotation.SequenceGenerator.getFqn(project, module);
        PsiAnnotation generatorAnn = AnnotationUtil.findAnnotation(entityClass, sequenceGeneratorFqn);
        if (generatorAnn == null) {
            if (sequenceGenerator == null) return;

            PsiModifierList modifierList = entityClass.getModifierList();
            if (modifierList == null) return;

            generatorAnn = addAnnotation(modifierList, sequenceGeneratorFqn);
            setAnnotationStringValue(generatorAnn, "name", sequenceGenerator.getName());
            setAnnotationStringValue(generatorAnn, "sequenceName", sequenceGenerator.getSequenceName());
            setAnnotationValue(generatorAnn, "allocationSize", "" + sequenceGenerator.getAllocationSize());
            if (sequenceGenerator.getInitialValue() != 1) {
                setAnnotationValue(generatorAnn, "initialValue", "" + sequenceGenerator.getInitialValue());
            }
        } else if (sequenceGenerator == null) {
            generatorAnn.delete();
        } else {
            setAnnotationStringValue(generatorAnn, "name", sequenceGenerator.getName());
            setAnnotationStringValue(generatorAnn, "sequenceName", sequenceGenerator.getSequenceName());
            setAnnotationValue(generatorAnn, "allocationSize", "" + sequenceGenerator.getAllocationSize());
            setAnnotationValue(generatorAnn, "initialValue", "" + sequenceGenerator.getInitialValue());
        }
    }

    private PsiAnnotation checkHibernateEnversAuditedAnnotation(Entity entity, PsiClass psiClass) {
        PsiAnnotation auditedAnnotation = AnnotationUtil.findAnnotation(psiClass, "org.hibernate.envers.Audited");
        if (auditedAnnotation == null) {
            if (!entity.isAudited()) return null;
            PsiModifierList modifierList = psiClass.getModifierList();
            if (modifierList == null) return null;

            auditedAnnotation = addAnnotation(modifierList, "org.hibernate.envers.Audited");
            setAnnotationStringValue(auditedAnnotation, "name", entity.getName());
        } else if (!entity.isAudited()) {
            auditedAnnotation.delete();
        }
        return auditedAnnotation;
    }

    private void addCommentAnnotation(Entity entity, PsiClass psiClass) {
        PsiAnnotation annotation = AnnotationUtil.findAnnotation(psiClass, "org.hibernate.annotations.Comment");
        if (annotation == null && entity.getComment() != null &&
                JpaPluginProjectConfig.getInstance(project).getState().commentSavingStrategy ==
                        ProjectState.CommentSavingStrategy.ANNOTATION &&
                HProjectUtils.isClassAvailableInLibraries(project,
                        ModuleUtilCore.findModuleForPsiElement(psiClass), "org.hibernate.annotations.Comment")) {
            annotation = addAnnotation(psiClass.getModifierList(), "org.hibernate.annotations.Comment");
            setAnnotationStringValue(annotation, "value", entity.getComment());
        }
    }

    @Override
    public void setIdClass(PsiClass psiClass, String idClassFqn) {
        if (idClassFqn == null) return;
        final String annotationFqn = JpaEntityAnnotation.IdClass.getFqn(project, ModuleUtilCore.findModuleForPsiElement(psiClass));
        PsiAnnotation annotation = AnnotationUtil.findAnnotation(psiClass, annotationFqn);
        if (annotation == null) {
            annotation = elementFactory.createAnnotationFromText("@" + annotationFqn + "(" + idClassFqn + ".class)", psiClass);
            addAnnotation(psiClass, annotation);
        }
    }

    /**
     * Returns null when the annotation has no qualified name or the owner has no modifier list;
     * otherwise it is added after the owner's annotations and shortened.
     */
    protected PsiAnnotation addAnnotation(PsiModifierListOwner modifierListOwner, PsiAnnotation targetAnn) {
        final String annFqn = targetAnn.getQualifiedName();
        if (annFqn == null) return null;
        PsiModifierList modifierList = modifierListOwner.getModifierList();
        if (modifierList == null) return null;
        PsiAnnotation annotation = addAnnotation(modifierList, targetAnn, false);
        return (PsiAnnotation) javaCodeStyleManager.shortenClassReferences(annotation);
    }


    /**
     * Creates a parameterless annotation from its FQN, inserts it and shortens it; parameters are
     * set afterwards by the caller.
     */
    protected PsiAnnotation addAnnotation(PsiModifierList modifierList, String annFqn) {
        PsiAnnotation psiAnnotation = PsiElementFactory.getInstance(project).createAnnotationFromText("@" + annFqn, modifierList);
        PsiAnnotation createdAnn = (PsiAnnotation) modifierList.addAfter(psiAnnotation, null);
        javaCodeStyleManager.shortenClassReferences(createdAnn);
        return createdAnn;
    }

    protected PsiAnnotation addAnnotation(PsiModifierList modifierList, PsiAnnotation psiAnnotation, Boolean isAttribute) {
        return addAnnotation(modifierList, psiAnnotation, isAttribute, true);
    }

    /**
     * The anchor is the last annotation in the modifier list, so a new annotation follows the
     * existing ones; the inserted copy, shortened if requested, is returned.
     */
    protected PsiAnnotation addAnnotation(PsiModifierList modifierList, PsiAnnotation psiAnnotation, Boolean isAttribute, boolean isShortenClassReferences) {
        PsiAnnotation anchor = StreamEx.of(modifierList.getChildren()).select(PsiAnnotation.class).reduce((f, s) -> s).orElse(null);
        PsiElement createdAnn;
        if (anchor != null) {
            createdAnn = modifierList.addAfter(psiAnnotation, anchor);
        } else {
            createdAnn = modifierList.addAfter(psiAnnotation, null);
        }
        if (isShortenClassReferences) {
            createdAnn = javaCodeStyleManager.shortenClassReferences(createdAnn);
        }
        return (PsiAnnotation) createdAnn;
    }

    protected void setAnnotationValue(@NotNull PsiAnnotation annotation, @NotNull String attrName, @Nullable String attrValue) {
        setAnnotationValue(annotation, attrName, attrValue, false);
    }

    /**
     * Writes a raw expression value; an enum value is compared as the declared constant's
     * qualified name, others as a string value. Equal values are skipped, and null removes the
     * parameter. Example: "255" sets length = 255.
     */
    @Override
    public void setAnnotationValue(@NotNull PsiAnnotation annotation, @NotNull String attrName, @Nullable String attrValue, boolean isEnum) {
        if (!annotation.getContainingFile().isValid()) {
            // Skip modifications of an invalid file
            return;
        }

        String currAttrValue = isEnum ? StudioAnnotationUtil.getDeclaredEnumFqnValue(annotation, attrName) :
                AnnotationUtil.getStringAttributeValue(annotation, attrName);
        if (Objects.equals(currAttrValue, attrValue)) return;

        PsiExpression expression = attrValue == null ? null : elementFactory.createExpressionFromText(attrValue, null);
        annotation.setDeclaredAttributeValue(attrName, expression);
    }

    /**
     * Quotes the value through AnnotationHelper.wrap after escaping.
     */
    protected void setAnnotationStringValue(@NotNull PsiAnnotation annotation, @NotNull String attrName, @Nullable String attrValue) {
        setAnnotationStringValue(annotation, attrName, true, attrValue);
    }

    protected void setAnnotationStringValue(@NotNull PsiAnnotation annotation, @NotNull String attrName, @NotNull boolean needWrap, @Nullable String attrValue) {
        String currAttrValue = AnnotationUtil.getStringAttributeValue(annotation, attrName);
        if (Objects.equals(currAttrValue, attrValue)) return;

        String strValue = null;
        if (attrValue != null) {
            strValue = needWrap ? AnnotationHelper.wrap(StringUtil.escapeStringCharacters(attrValue)) : StringUtil.escapeStringCharacters(attrValue);
        }

        PsiExpression expression = attrValue == null || StringUtil.isEmptyOrSpaces(attrValue) ? null : elementFactory.createExpressionFromText(strValue, null);
        annotation.setDeclaredAttributeValue(attrName, expression);
        if (annotation.getParameterList().getAttributes().length == 0) {
            StreamEx.of(annotation.getParameterList().getChildren()).forEach(PsiElement::delete);
        }
    }
}
