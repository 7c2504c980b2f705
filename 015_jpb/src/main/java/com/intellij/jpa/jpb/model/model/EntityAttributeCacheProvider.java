/*
 * Answers per-attribute questions about JPA entity fields and getters. From the member's JPA,
 * Hibernate, Lombok and Spring annotations and its declared type, it derives flags, column names
 * and lengths, cascade and fetch settings, converters and custom types, datatypes, association
 * types and join-column maps. Queries such as isMandatory hand their computation as a lambda to
 * EntityUtil helpers like raPsiCached. Datatype, mapping-type and collection-table values are
 * stored with CachedValuesManager and explicit dependencies. Several queries build on others:
 * getConverter tries an explicit converter, a JDBC type, then Hibernate custom types;
 * getAssociationType combines getDatatype, getCardinality and getMappedBy; getColumnNameValue
 * falls back from getColumnNamePhysical to a generated default name.
 */
package com.intellij.jpa.jpb.model.model;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper;
import com.intellij.jpa.jpb.model.backend.ed.annotation.Annotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationHelper;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEnum;
import com.intellij.jpa.jpb.model.backend.ed.indexing.CustomTypeModel;
import com.intellij.jpa.jpb.model.backend.ed.indexing.HibernateCustomTypeModel;
import com.intellij.jpa.jpb.model.backend.ed.indexing.HibernateCustomTypeService;
import com.intellij.jpa.jpb.model.backend.ed.indexing.JdbcCodeCustomTypeModel;
import com.intellij.jpa.jpb.model.backend.ed.indexing.JpaConverterModel;
import com.intellij.jpa.jpb.model.backend.ed.indexing.JpaConverterService;
import com.intellij.jpa.jpb.model.core.model.ConstantAttributeValue;
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy;
import com.intellij.jpa.jpb.model.liquibase.ns.SpringImplicitNamingStrategy;
import com.intellij.jpa.jpb.model.model.constraint.AnnotationConstraintProcessorEP;
import com.intellij.jpa.jpb.model.model.constraint.Constraint;
import com.intellij.jpa.jpb.model.util.AttributeUtil;
import com.intellij.jpa.jpb.model.util.EntityUtil;
import com.intellij.jpa.jpb.model.util.JpaUtils;
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil;
import com.intellij.jpa.jpb.model.util.annotation.JoinColumn;
import com.intellij.jpa.jpb.model.util.annotation.JoinTable;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaDirectoryService;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiArrayInitializerMemberValue;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiNameValuePair;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.PsiReferenceExpression;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeParameter;
import com.intellij.psi.PsiWildcardType;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.psi.impl.source.PsiClassReferenceType;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider.Result;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.ClassUtil;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import one.util.streamex.StreamEx;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.intellij.jpa.jpb.model.util.EntityUtil.hasAnnotation;
import static com.intellij.jpa.jpb.model.util.EntityUtil.hasOneOfAnnotations;
import static com.intellij.jpa.jpb.model.util.EntityUtil.isEmbeddable;
import static com.intellij.jpa.jpb.model.util.EntityUtil.isEntity;
import static com.intellij.jpa.jpb.model.util.StudioAnnotationUtil.findAllJpbAnnotations;
import static com.intellij.jpa.jpb.model.util.StudioAnnotationUtil.findAllJpbAnnotationsWithContainer;
import static com.intellij.jpa.jpb.model.util.StudioAnnotationUtil.findJpbAnnotation;
import static com.intellij.jpa.jpb.model.util.StudioAnnotationUtil.getArrayAttributeValue;
import static com.intellij.jpa.jpb.model.util.StudioAnnotationUtil.getArrayValueAnnotations;
import static com.intellij.jpa.jpb.model.util.StudioAnnotationUtil.getDeclaredBooleanAttributeValue;
import static com.intellij.jpa.jpb.model.util.StudioAnnotationUtil.getDeclaredEnumStringValue;
import static com.intellij.jpa.jpb.model.util.StudioAnnotationUtil.getDeclaredLongAttributeValue;
import static com.intellij.jpa.jpb.model.util.StudioAnnotationUtil.getDeclaredReferenceFqnStringValue;
import static com.intellij.jpa.jpb.model.util.StudioAnnotationUtil.getDeclaredReferenceTypeValue;
import static com.intellij.jpa.jpb.model.util.StudioAnnotationUtil.getDeclaredStringAttributeValue;
import static com.intellij.jpa.jpb.model.util.StudioAnnotationUtil.getEnumStringValue;
import static com.intellij.jpa.jpb.model.util.StudioAnnotationUtil.getStringAttributeValue;
import static com.intellij.jpa.jpb.model.util.StudioAnnotationUtil.hasJpbAnnotation;
import static com.intellij.jpa.jpb.model.util.StudioPropertyUtil.getSetters;
import static java.util.Collections.singletonList;
import static org.apache.commons.lang3.StringUtils.isBlank;
import static org.apache.commons.lang3.StringUtils.isNotBlank;

/**
 * Project-level service, reached through getInstance. Its only field is the static cache key
 * below, so the service itself keeps no per-member state. Each answer is either recomputed from
 * the member's PSI or taken from a value stored by the caching helpers.
 */
@Service(Service.Level.PROJECT)
public final class EntityAttributeCacheProvider {
    /**
     * Key under which getDatatype stores a member's Datatype through CachedValuesManager when
     * allowCached is true. getMappingType and the entity branch of getCollectionTable use the
     * provider-based getCachedValue overload instead, so they do not share this key.
     */
    private static final Key<CachedValue<Datatype>> DATATYPE_CACHE_KEY = Key.create("JPA_DATATYPE_CACHE");

    public static EntityAttributeCacheProvider getInstance(Project project) {
        return project.getService(EntityAttributeCacheProvider.class);
    }

    /**
     * Delegates to AnnotationHelper. Callers in this class look entries up by an annotation's
     * short class name, taken from its qualified name with ClassUtil.extractClassName, so matching
     * against this map ignores the package.
     */
    private static Map<String, Annotation> getAttrAnnotations(PsiElement e) {
        return AnnotationHelper.getAttrAnnotations(e);
    }

    public boolean isMandatory(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            if (hasJpbAnnotation(member, JpaAttributeAnnotation.Id, JpaAttributeAnnotation.EmbeddedId)) return true;

            PsiAnnotation columnAnn = findJpbAnnotation(member, JpaAttributeAnnotation.Column, JpaAttributeAnnotation.JoinColumn);
            if (columnAnn != null && isColumnAnnMandatory(columnAnn)) return true;

            PsiAnnotation cardinalityAnn = findJpbAnnotation(member, JpaAttributeAnnotation.OneToOne, JpaAttributeAnnotation.ManyToOne);
            if (cardinalityAnn != null) {
                // Only a value written in the source counts. With optional omitted the check falls
                // through rather than assuming the JPA default of true.
                Boolean optionalValue = getDeclaredBooleanAttributeValue(cardinalityAnn, "optional");
                if (optionalValue != null) return !optionalValue;
            }

            PsiAnnotation joinColumnsAnn = findJpbAnnotation(member, JpaAttributeAnnotation.JoinColumns);
            if (joinColumnsAnn != null) {
                // The container's value may be an array of JoinColumn annotations or, in the
                // single-element shorthand, one annotation. Both forms are handled; any other
                // value leaves the member non-mandatory.
                PsiAnnotationMemberValue joinColumnValue = joinColumnsAnn.findAttributeValue("value");
                if (joinColumnValue instanceof PsiArrayInitializerMemberValue array) {
                    return StreamEx.of(array.getInitializers())
                            .select(PsiAnnotation.class).anyMatch(EntityAttributeCacheProvider::isColumnAnnMandatory);
                } else if (joinColumnValue instanceof PsiAnnotation) {
                    return isColumnAnnMandatory((PsiAnnotation) joinColumnValue);
                }
            }

            return false;
        });
    }

    /**
     * Decides persistence from the member's own annotations first, then from the kind of its
     * containing class. The body runs inside a non-blocking read action that executeSynchronously
     * runs on the calling thread.
     */
    public boolean isPersistent(PsiMember member) {
        return EntityUtil.raPsiCached(member, () ->
                ReadAction.nonBlocking(() -> {
                    final PsiClass containingClass = member.getContainingClass();
                    // A member with no containing class is never persistent.
                    if (containingClass == null) return false;

                    final EntityPsi entityPsi = EntityPsi.getInstance(containingClass);

                    // The annotation checks come before the class check. So a @Transient field in
                    // an entity is excluded, and a @JoinColumns member counts even in a class that
                    // is not an entity, embeddable or mapped superclass.
                    if (hasJpbAnnotation(member, JpaAttributeAnnotation.Transient)) return false;
                    if (hasJpbAnnotation(member, JpaAttributeAnnotation.JoinColumns)) return true;
                    return entityPsi.isPersistentEntity() || entityPsi.isEmbeddable() || entityPsi.isMappedSuperclass();

                }).executeSynchronously());
    }

    public static boolean isUnique(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            PsiAnnotation columnAnn = findJpbAnnotation(member, JpaAttributeAnnotation.Column, JpaAttributeAnnotation.JoinColumn);
            return columnAnn != null && (isUniquePhysicallySet(columnAnn) || isHibernateOneToOne(member));
        });
    }

    /**
     * Hibernate detection uses the module of the member. Outside Hibernate projects OneToOne never
     * implies uniqueness here.
     */
    private static boolean isHibernateOneToOne(PsiMember member) {
        if (JpaUtils.isHibernateProject(member.getProject(), ModuleUtilCore.findModuleForPsiElement(member))) {
            return findJpbAnnotation(member, JpaAttributeAnnotation.OneToOne) != null;
        } else {
            return false;
        }
    }

    /**
     * A missing or non-boolean unique value makes AnnotationUtil return null, and null counts as
     * not unique.
     */
    private static boolean isUniquePhysicallySet(PsiAnnotation columnAnn) {
        return Boolean.TRUE.equals(AnnotationUtil.getBooleanAttributeValue(columnAnn, "unique"));
    }

    /**
     * Insertable unless a Column or JoinColumn annotation says otherwise. See
     * getBooleanColumnAttributeValue for how an annotation's value is read.
     */
    public static boolean isInsertable(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> getBooleanColumnAttributeValue(member, "insertable"));
    }

    /**
     * Same rules as isInsertable, applied to the updatable attribute.
     */
    public static boolean isUpdatable(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> getBooleanColumnAttributeValue(member, "updatable"));
    }

    /**
     * Without a column annotation the flag defaults to true. With one, only a value that
     * AnnotationUtil resolves to Boolean.TRUE gives true; a null result gives false. The return
     * type is Boolean, but the value is never null.
     */
    private static Boolean getBooleanColumnAttributeValue(PsiMember member, String attrName) {
        PsiAnnotation columnAnn = findJpbAnnotation(member, JpaAttributeAnnotation.Column, JpaAttributeAnnotation.JoinColumn);
        if (columnAnn == null) return true;
        Boolean value = AnnotationUtil.getBooleanAttributeValue(columnAnn, attrName);
        return Boolean.TRUE.equals(value);
    }

    public boolean isVersion(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> hasJpbAnnotation(member, JpaAttributeAnnotation.Version));
    }

    public boolean isLombokGetter(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            PsiClass containingClass = member.getContainingClass();
            if (containingClass == null) return false;
            EntityPsi entityPsi = EntityPsi.getInstance(containingClass);

            PsiAnnotation annotation = AnnotationUtil.findAnnotation(member, "lombok.Getter");
            if (annotation == null) {
                return entityPsi.isLombokGetter();
            } else {
                String value = getDeclaredEnumStringValue(annotation, "value");
                return !"NONE".equals(value);
            }
        });
    }

    public boolean isLombokToStringInclude(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            PsiClass containingClass = member.getContainingClass();
            if (containingClass == null) return false;
            EntityPsi entityPsi = EntityPsi.getInstance(containingClass);

            PsiAnnotation annotation = AnnotationUtil.findAnnotation(member, "lombok.ToString.Include");
            if (annotation!=null) {
                return true;
            } else {
                if (entityPsi.isLombokToString() && entityPsi.isLombokOnlyExplicitlyIncluded()) {
                    return false;
                } else {
                    return !hasAnnotation(member, "lombok.ToString.Exclude");
                }
            }
        });
    }

    /**
     * Only OneToOne and OneToMany are consulted. An orphanRemoval that AnnotationUtil cannot
     * resolve to a boolean counts as false.
     */
    public boolean isOrphanRemoval(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            final PsiAnnotation cardinalityAnn = findJpbAnnotation(member, JpaAttributeAnnotation.OneToOne, JpaAttributeAnnotation.OneToMany);
            if (cardinalityAnn == null) return false;
            final Boolean value = AnnotationUtil.getBooleanAttributeValue(cardinalityAnn, "orphanRemoval");
            return value != null && value;
        });
    }

    /**
     * Mirrors isLombokGetter for lombok.Setter: the member annotation overrides the class-level
     * flag, and only a declared NONE value turns it off.
     */
    public boolean isLombokSetter(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            PsiClass containingClass = member.getContainingClass();
            if (containingClass == null) return false;
            EntityPsi entityPsi = EntityPsi.getInstance(containingClass);

            PsiAnnotation annotation = AnnotationUtil.findAnnotation(member, "lombok.Setter");
            if (annotation == null) {
                return entityPsi.isLombokSetter();
            } else {
                String value = getDeclaredEnumStringValue(annotation, "value");
                return !"NONE".equals(value);
            }
        });
    }

    /**
     * Reads cascade from whichever relationship annotation is found, and treats the entries from
     * getArrayAttributeValue as qualified names. When that collection is empty, a single declared
     * constant is turned into its qualified name through JpaEnum.CascadeType, using the project
     * and module. Each name is cut after its last dot and parsed into CascadeType, and names that
     * do not parse are dropped. With no relationship annotation or no cascade, the list is empty.
     */
    public List<EntityAttribute.CascadeType> getCascadeTypes(PsiMember member) {
        Project project = member.getProject();
        return EntityUtil.raPsiCached(member, () -> {
            PsiAnnotation cardinalityAnn = findJpbAnnotation(member, JpaAttributeAnnotation.OneToOne, JpaAttributeAnnotation.ManyToOne, JpaAttributeAnnotation.OneToMany,
                    JpaAttributeAnnotation.ManyToMany);
            if (cardinalityAnn == null) return Collections.emptyList();
            Collection<String> arrayAttributeValue = getArrayAttributeValue(cardinalityAnn, "cascade");
            if (arrayAttributeValue.isEmpty()) {
                String declaredEnumStringValue = getDeclaredEnumStringValue(cardinalityAnn, "cascade");
                if (declaredEnumStringValue != null) {
                    arrayAttributeValue = Collections.singletonList(JpaEnum.CascadeType.getEnumEntryFqn(project,
                            ModuleUtilCore.findModuleForPsiElement(member), declaredEnumStringValue));
                }
            }
            return StreamEx.of(arrayAttributeValue)
                    .map(fqn -> StringUtils.substringAfterLast(fqn, "."))
                    .map(s -> StringUtil.parseEnum(s, null, EntityAttribute.CascadeType.class))
                    .nonNull()
                    .toList();
        });
    }

    /**
     * True when the member type's canonical text maps to the SqlDate or SqlTime basic datatype;
     * getTemporalType uses the same test to force DATE or TIME. The type comes from
     * AttributeUtil.getMemberType, not from the method of this class.
     */
    public boolean isSqlType(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            PsiType type = AttributeUtil.getMemberType(member);

            String typeFqn = type.getCanonicalText();
            return Datatypes.BasicDatatype.SqlDate == Datatypes.BasicDatatype.getInstance(typeFqn)
                    || Datatypes.BasicDatatype.SqlTime == Datatypes.BasicDatatype.getInstance(typeFqn);
        });
    }

    public boolean isTransient(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> hasJpbAnnotation(member, JpaAttributeAnnotation.Transient));
    }

    public boolean isLob(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> hasJpbAnnotation(member, JpaAttributeAnnotation.Lob));
    }

    public boolean isNaturalId(PsiMember member) {
        // Checked by exact qualified name, so only Hibernate's NaturalId annotation counts.
        return EntityUtil.ra(() -> AnnotationUtil.findAnnotation(member, "org.hibernate.annotations.NaturalId") != null);
    }

    /**
     * Reads the declared value of Hibernate's JdbcTypeCode and narrows it from long to int. No
     * annotation or no declared value gives null.
     */
    public @Nullable Integer getJdbcTypeCode(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            PsiAnnotation jdbcTypeCodeAnnotation = AnnotationUtil.findAnnotation(member, "org.hibernate.annotations.JdbcTypeCode");
            Long jdbcCode = jdbcTypeCodeAnnotation == null ? null : getDeclaredLongAttributeValue(jdbcTypeCodeAnnotation, "value");
            return jdbcCode != null ? jdbcCode.intValue() : null;
        });
    }

    /**
     * Value attribute of Hibernate's ColumnDefault, returned as a string without parsing.
     */
    public @Nullable String getDefaultValue(PsiMember member) {
        return EntityUtil.raPsiCached(member,
                () -> getStringAttributeValue(member, "org.hibernate.annotations.ColumnDefault", "value"));
    }

    public Integer getProcessedLength(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            PsiAnnotation columnAnnotation = findJpbAnnotation(member, JpaAttributeAnnotation.Column);
            Long lengthValue = columnAnnotation == null ? null : getDeclaredLongAttributeValue(columnAnnotation, "length");
            if (lengthValue != null) return lengthValue.intValue();
            if (!hasJpbAnnotation(member, JpaAttributeAnnotation.Lob) && isPotentiallyHaveColumn(member)) {
                return 255;
            }
            return null;
        });
    }

    public String getLength(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            if (hasJpbAnnotation(member, JpaAttributeAnnotation.Lob)) {
                return null;
            }
            final PsiAnnotation columnAnnotation = findJpbAnnotation(member, JpaAttributeAnnotation.Column);
            if (columnAnnotation == null) return isPotentiallyHaveColumn(member) ? String.valueOf(255) : null;
            PsiAnnotationMemberValue lengthValue = columnAnnotation.findDeclaredAttributeValue("length");
            // Only an expression value is copied as text. Any other kind of member value, or an
            // absent one, falls back to the default length.
            if (lengthValue instanceof PsiExpression) {
                return lengthValue.getText();
            }
            return String.valueOf(255);
        });
    }

    public String getOrderBy(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            final PsiAnnotation orderByAnn = findJpbAnnotation(member, JpaAttributeAnnotation.OrderBy);
            if (orderByAnn != null) {
                final String orderByValue = AnnotationUtil.getStringAttributeValue(orderByAnn, "value");
                if (isNotBlank(orderByValue)) {
                    return orderByValue;
                } else {
                    return "id"; //defult JPA property name, where id attribute represent Id field, not column name
                }
            }
            return null;
        });
    }

    /**
     * Only an explicitly declared nullable = false makes a column mandatory; an omitted nullable
     * is treated as optional.
     */
    private static boolean isColumnAnnMandatory(@NotNull PsiAnnotation columnAnn) {
        final Boolean nullableValue = getDeclaredBooleanAttributeValue(columnAnn, "nullable");
        return nullableValue != null && !nullableValue;
    }

    public static Map<String, String> getUnknownAnnotations(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            final Project project = member.getProject();
            Module module = ModuleUtilCore.findModuleForPsiElement(member);

            final Map<String, String> result = new LinkedHashMap<>();
            for (PsiAnnotation psiAnnotation : member.getAnnotations()) {
                if (!psiAnnotation.isPhysical()) continue;
                String annFqn = psiAnnotation.getQualifiedName();
                if (isBlank(annFqn)) continue;

                // Lob is compared by the qualified name that JpaAttributeAnnotation gives for this
                // project and module.
                if (JpaAttributeAnnotation.Lob.getFqn(project, module).equals(annFqn)) continue;

                String annClassName = ClassUtil.extractClassName(annFqn);
                // getAttrAnnotations is called anew for each annotation, and the lookup uses the
                // short name only.
                final Annotation foundAnnotation = getAttrAnnotations(member).get(annClassName);
                if (foundAnnotation != null) continue;

                result.put(annFqn, psiAnnotation.getText());
            }
            return result;
        });
    }

    public static Map<String, Map<String, String>> getAnnotationUnknownParams(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            final EntityAttributePsi entityAttributePsi = EntityAttributePsi.getInstance(member);
            final Project project = member.getProject();
            Module module = ModuleUtilCore.findModuleForPsiElement(member);

            final Map<String, Map<String, String>> result = new HashMap<>();
            for (PsiAnnotation psiAnnotation : member.getAnnotations()) {
                String annFqn = psiAnnotation.getQualifiedName();
                if (isBlank(annFqn)) continue;

                if (JpaAttributeAnnotation.Lob.getFqn(project, module).equals(annFqn)) continue;

                String annClassName = ClassUtil.extractClassName(annFqn);
                final Annotation annotation = getAttrAnnotations(member).get(annClassName);
                if (annotation == null) continue;

                final LinkedHashMap<String, String> unknownParams = new LinkedHashMap<>();
                for (PsiNameValuePair annAttr : psiAnnotation.getParameterList().getAttributes()) {
                    String annAttrName = annAttr.getName();
                    // An unnamed attribute, as in @Ann(x), is the value attribute, so it is keyed
                    // as value.
                    if (annAttrName == null) {
                        annAttrName = "value";
                    }
                    if (annotation.knownAttributes(entityAttributePsi).contains(annAttrName)) continue;
                    // A missing value is stored as null rather than dropped, so the key still
                    // records that the attribute was written.
                    unknownParams.put(annAttrName, annAttr.getValue() == null? null : annAttr.getValue().getText());
                }
                if (!unknownParams.isEmpty()) {
                    result.put(annClassName, unknownParams);
                }
            }
            return result;
        });
    }

    /**
     * Scans the member's annotations in declaration order and returns the first foreign key model
     * that ForeignKeyModel builds from an annotation's foreignKey attribute. Returns null when no
     * annotation yields one.
     */
    public ForeignKeyModel getForeignKey(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            for (PsiAnnotation psiAnnotation: member.getAnnotations()) {
                ForeignKeyModel foreignKey = ForeignKeyModel.Companion.getInstance(member.getProject(), psiAnnotation, "foreignKey");
                if (foreignKey != null) {
                    return foreignKey;
                }
            }
            return null;
        });
    }

    public static List<ConstantAttributeValue> getConstantAttributeValues(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            final EntityAttributePsi entityAttributePsi = EntityAttributePsi.getInstance(member);
            final Project project = member.getProject();
            Module module = ModuleUtilCore.findModuleForPsiElement(member);

            final List<ConstantAttributeValue> result = new ArrayList<>();
            for (PsiAnnotation psiAnnotation : member.getAnnotations()) {
                String annFqn = psiAnnotation.getQualifiedName();
                if (isBlank(annFqn)) continue;

                if (JpaAttributeAnnotation.Lob.getFqn(project, module).equals(annFqn)) continue;

                String annClassName = ClassUtil.extractClassName(annFqn);
                final Annotation annotation = getAttrAnnotations(member).get(annClassName);
                if (annotation == null) continue;

                for (PsiNameValuePair annAttr : psiAnnotation.getParameterList().getAttributes()) {
                    String annAttrName = annAttr.getName();
                    if (annAttrName == null) {
                        annAttrName = "value";
                    }
                    if (!annotation.knownAttributes(entityAttributePsi).contains(annAttrName)) continue;
                    PsiAnnotationMemberValue memberValue = annAttr.getValue();
                    if (memberValue instanceof PsiReferenceExpression) {
                        PsiReferenceExpression referenceExpression = (PsiReferenceExpression) memberValue;
                        PsiElement psiElement = referenceExpression.resolve();
                        if (psiElement instanceof PsiField && ((PsiField) psiElement).getType().equalsToText("java.lang.String")) {
                            result.add(new ConstantAttributeValue(annFqn, annAttrName, psiElement, referenceExpression.getText()));
                        }
                    }
                }
            }
            return result;
        });
    }

    /**
     * Field type for fields, return type for methods; any other member kind gives null.
     */
    public PsiType getMemberType(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            if (member instanceof PsiField) {
                return ((PsiField) member).getType();
            } else if (member instanceof PsiMethod){
                return ((PsiMethod) member).getReturnType();
            }
            return null;
        });
    }

    public CustomTypeModel getConverter(@NotNull PsiMember member) {
        return EntityUtil.ra(() -> {
            final Project project = member.getProject();
            JpaConverterService jpaConverterService = JpaConverterService.getInstance(project);

            PsiClass entityPsiClass = member.getContainingClass();
            if (entityPsiClass == null) return null;

            // Read once and passed into getJpaConverter, so @Convert(disableConversion = true)
            // suppresses both the explicit converter and the auto-apply fallback.
            Boolean isDisableConversion = isDisableConversion(member);



            // Mapping through CustomTypeModel.class::cast widens the Optional's type, so orElseGet
            // can supply models of other kinds. Each supplier runs only when the previous step
            // gave null.
            CustomTypeModel model = EntityUtil.raPsiCached(member,
                    () -> Optional.ofNullable(Optional.ofNullable(getJpaConverter(member, isDisableConversion))
                                    .map(CustomTypeModel.class::cast)
                                    .orElseGet(() -> getJdbcTypeModel(member)))
                            .orElseGet(() -> getHibernateCustomType(member))
                    );

            // The auto-apply fallback is recomputed on each call and runs only when the lookup
            // above found nothing.
            if (model == null && isDisableConversion != null && !isDisableConversion) {
                // Auto-Apply Converting - weak mode
                PsiType type = getMemberType(member);
                if (type == null) return null;

                List<JpaConverterModel> converters = jpaConverterService
                        .getAutoApplyConvertersForEntityType(type.getCanonicalText(), entityPsiClass);

                return StreamEx.of(converters).findFirst().orElse(null);
            }
            return model;
        });
    }

    @Nullable
    private static JpaConverterModel getJpaConverter(@NotNull PsiMember member, Boolean isDisableConversion) {
        final Project project = member.getProject();
        JpaConverterService jpaConverterService = JpaConverterService.getInstance(project);
        final PsiAnnotation annotation = StudioAnnotationUtil.findJpbAnnotation(member, JpaAttributeAnnotation.Convert);
        if (annotation == null || Boolean.TRUE.equals(isDisableConversion)) return null;

        String converterFqn = getDeclaredReferenceFqnStringValue(annotation, "converter");
        return converterFqn != null
                ? jpaConverterService.getModelFromFqn(converterFqn)
                : null;
    }

    private static CustomTypeModel getJdbcTypeModel(@NotNull PsiMember member) {
        return Optional.ofNullable(AnnotationUtil.findAnnotation(member, "org.hibernate.annotations.JdbcType"))
                .map(it -> getDeclaredReferenceTypeValue(it, "value"))
                .map(it -> it instanceof PsiClassType ? ((PsiClassType) it).resolve() : null)
                .map(JdbcCodeCustomTypeModel::new)
                .orElse(null);
    }

    @Nullable
    private HibernateCustomTypeModel getHibernateCustomType(@NotNull PsiMember member) {
        final Project project = member.getProject();
        Module module = ModuleUtilCore.findModuleForPsiElement(member);


        if (!JpaUtils.isHibernateProject(project,module)) return null;

        HibernateCustomTypeService hibernateCustomTypeService = HibernateCustomTypeService.getInstance(project);

        PsiClass entityPsiClass = member.getContainingClass();
        if (entityPsiClass == null) return null;

        final EntityPsi entityPsi = EntityPsi.getInstance(member.getContainingClass());

        final PsiAnnotation annotation = AnnotationUtil.findAnnotation(member, "org.hibernate.annotations.Type");

        if (annotation != null) {
            String converterFqn;
            if (JpaUtils.isHibernate6Project(project,module)) {
                converterFqn = getDeclaredReferenceFqnStringValue(annotation, "value");
            } else {
                converterFqn = AnnotationUtil.getDeclaredStringAttributeValue(annotation, "type");
            }
            if (converterFqn != null) {
                if (!converterFqn.contains(".")) { // type is referenced by a short name, not by fqn
                        HibernateCustomTypeModel hibernateCustomType = StreamEx.of(entityPsi.getHibernateTypes()).findFirst(it -> converterFqn.equals(it.getName())).orElse(null);
                        if (hibernateCustomType == null) {
                            final PsiFile containingFile = entityPsiClass.getContainingFile();
                            final PsiDirectory classDir = containingFile == null ? null : containingFile.getContainingDirectory();
                            PsiPackage entityPackage = (classDir == null) ? null : JavaDirectoryService.getInstance().getPackage(classDir);

                            // Walks outward one package at a time and stops at the unnamed root
                            // package, whose qualified name is empty. For an entity in
                            // com.example.model with @Type(type = "json"), it checks
                            // com.example.model, then com.example, then com.
                            while (hibernateCustomType == null && entityPackage != null && !entityPackage.getQualifiedName().isEmpty()) {
                                hibernateCustomType = getHibernateCustomTypePackageLevel(entityPackage, converterFqn, hibernateCustomTypeService);
                                entityPackage = entityPackage.getParentPackage();
                            }
                        }
                        return hibernateCustomType;
                } else {
                    // first find by Fqn
                    HibernateCustomTypeModel hibernateCustomTypeModel = hibernateCustomTypeService.getCustomTypeByFqn(converterFqn);
                    if (hibernateCustomTypeModel != null) {
                        return hibernateCustomTypeModel;
                    }
                }
            }
        }

        HibernateCustomTypeModel javaTypeModel = getHibernateJavaType(member);
        if (javaTypeModel != null) {
            return javaTypeModel;
        }

        // second find by Fqn defaultForType
        PsiType type = getMemberType(member);

        // Last resort: the first of the entity's Hibernate types whose Java type FQN equals the
        // member type's canonical text and that is flagged defaultForType.
        return StreamEx.of(entityPsi.getHibernateTypes())
                .findFirst(it -> it.getJavaTypeFqn().equals(type.getCanonicalText()) && it.getDefaultForType())
                .orElse(null);
    }

    /**
     * Looks for a TypeDef with the given name on the package, declared either directly or inside a
     * TypeDefs container, and maps its typeClass to a model from the service. TypeDefs with no
     * name, a different name, or no declared typeClass value are skipped, and the first match
     * wins.
     */
    private static HibernateCustomTypeModel getHibernateCustomTypePackageLevel(PsiPackage entityPackage, String converterFqn, HibernateCustomTypeService hibernateCustomTypeService) {
        List<PsiAnnotation> annotationsTypeDef = new ArrayList<>(
                AnnotationUtil.findAllAnnotations(entityPackage,
                        singletonList("org.hibernate.annotations.TypeDef"), false));

        AnnotationUtil.findAllAnnotations(entityPackage,
                        singletonList("org.hibernate.annotations.TypeDefs"), false)
                .forEach(typeDefsAnnotation -> {
                    annotationsTypeDef.addAll(getArrayValueAnnotations(typeDefsAnnotation, "value"));
                });

        for (PsiAnnotation psiAnnotation : annotationsTypeDef) {
            String nameParameter = AnnotationUtil.getDeclaredStringAttributeValue(psiAnnotation, "name");
            if (nameParameter == null || !nameParameter.equals(converterFqn)) {
                continue;
            }

            PsiNameValuePair typeClassParameter = AnnotationUtil.findDeclaredAttribute(psiAnnotation, "typeClass");
            if (typeClassParameter == null) {
                continue;
            }

            PsiElement hibernateType = typeClassParameter.getValue();
            if (hibernateType == null) {
                continue;
            }
            // For a class literal such as JsonType.class, the first child is the type part,
            // JsonType. Its text is compared with the short name of each custom type's class.
            hibernateType = hibernateType.getFirstChild();
            String hibernateTypeName = hibernateType.getText();

            List<HibernateCustomTypeModel> allCustomTypes = hibernateCustomTypeService.getAllCustomTypes(false);
            Optional<HibernateCustomTypeModel> hibernateCustomTypeModel = allCustomTypes.stream()
                    .filter(h -> h.getTypeClass().getName().equals(hibernateTypeName))
                    .findFirst();

            if (hibernateCustomTypeModel.isPresent()) {
                return hibernateCustomTypeModel.get();
            }
        }
        return null;
    }

    private HibernateCustomTypeModel getHibernateJavaType(@NotNull PsiMember member) {
        Module module = ModuleUtilCore.findModuleForPsiElement(member);

        if (!JpaUtils.isHibernate6Project(member.getProject(),module)) {
            return null;
        }
        final PsiType memberType = getMemberType(member);

        if (memberType == null) {
            return null;
        }

        Optional<PsiType> descriptorClassType = Optional.ofNullable(AnnotationUtil.findAnnotation(member, "org.hibernate.annotations.JavaType"))
                .map(it -> getDeclaredReferenceTypeValue(it, "value"));

        if (descriptorClassType.isEmpty()) {
            // The match uses PsiType equality, so a registration for UUID applies only to a member
            // whose type is that same UUID type.
            descriptorClassType = Optional.ofNullable(AnnotationUtil.findAnnotation(member.getContainingClass(), "org.hibernate.annotations.JavaTypeRegistration"))
                    .filter(it -> memberType.equals(getDeclaredReferenceTypeValue(it, "javaType")))
                    .map(it -> getDeclaredReferenceTypeValue(it, "descriptorClass"));
        }
        if (descriptorClassType.isEmpty()) {
            descriptorClassType = Optional.ofNullable(AnnotationUtil.findAnnotation(member.getContainingClass(), "org.hibernate.annotations.JavaTypeRegistrations"))
                    .map(it -> getArrayValueAnnotations(it, "value", "org.hibernate.annotations.JavaTypeRegistration"))
                    .orElse(Collections.emptyList()).stream()
                    .filter(it -> memberType.equals(getDeclaredReferenceTypeValue(it, "javaType")))
                    .findFirst()
                    .map(it -> getDeclaredReferenceTypeValue(it, "descriptorClass"));
        }

        return descriptorClassType
                .filter(it -> it instanceof PsiClassType)
                .map(it -> ((PsiClassType) it).resolve())
                .map(it -> HibernateCustomTypeService.getInstance(member.getProject()).getCustomTypeByClass(it))
                .orElse(null);
    }

    public Boolean isDisableConversion(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            final PsiAnnotation annotation = StudioAnnotationUtil.findJpbAnnotation(member, JpaAttributeAnnotation.Convert);
            if (annotation != null) {
                Boolean disableConversion = getDeclaredBooleanAttributeValue(annotation, "disableConversion");
                return disableConversion != null ? disableConversion : false;
            }
            return false;
        });
    }

    public EntityAttribute.TemporalType getTemporalType(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            String typeFqn = AttributeUtil.getMemberType(member).getCanonicalText();
            if (Datatypes.BasicDatatype.getInstance(typeFqn) == Datatypes.BasicDatatype.SqlDate) {
                return EntityAttribute.TemporalType.DATE;
            } else if (Datatypes.BasicDatatype.SqlTime == Datatypes.BasicDatatype.getInstance(typeFqn)) {
                return EntityAttribute.TemporalType.TIME;
            } else {
                final PsiAnnotation temporalAnn = findJpbAnnotation(member, JpaAttributeAnnotation.Temporal);
                final String temporalValue = temporalAnn == null ? null : getDeclaredEnumStringValue(temporalAnn, "value");
                if (isNotBlank(temporalValue)) {
                    String correctPart = temporalValue.contains(".") ? StringUtils.substringAfterLast(temporalValue, ".") : temporalValue;
                    return StringUtil.parseEnum(correctPart, null, EntityAttribute.TemporalType.class);
                }
            }
            return null;
        });
    }

    /**
     * Applies only to types that getInstanceStrict maps to a zoned time basic datatype; any other
     * or unknown type gives null. For those types, the declared value of Hibernate's
     * TimeZoneStorage is parsed into TimeZoneStorageType, and a missing or unknown value gives
     * null.
     */
    public EntityAttribute.TimeZoneStorageType getTimeZoneStorageType(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            if (Optional.ofNullable(AttributeUtil.getMemberType(member))
                    .map(Datatypes.BasicDatatype::getInstanceStrict)
                    .filter(Datatypes.BasicDatatype::isZonedTime)
                    .isEmpty()) {
                return null;
            }

            String timeZoneStorageTypeString = getDeclaredEnumStringValue(member,
                    "org.hibernate.annotations.TimeZoneStorage",
                    "value");

            if (timeZoneStorageTypeString != null) {
                return StringUtil.parseEnum(timeZoneStorageTypeString, null, EntityAttribute.TimeZoneStorageType.class);
            }
            return null;
        });
    }

    /**
     * Name attribute of Hibernate's TimeZoneColumn annotation on the member.
     */
    public String getTimeZoneColumn(PsiMember member) {
        return EntityUtil.raPsiCached(member,
                () -> getStringAttributeValue(member, "org.hibernate.annotations.TimeZoneColumn", "name"));
    }

    /**
     * True when the member's type is a type variable, either directly or as its only type
     * argument. With no type arguments the type itself is resolved; with exactly one, that
     * argument is resolved; two or more give false. So T value and List<T> items give true, while
     * List<String> and Map<K, V> give false. Primitive and array types are not class reference
     * types, so they give false.
     */
    public boolean isGenericType(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            PsiType memberType = AttributeUtil.getMemberType(member);
            if (memberType instanceof PsiClassReferenceType psiClassReferenceType) {
                PsiClass resolvedType = null;//Try to resolve first generic

                if (!psiClassReferenceType.hasParameters()) {
                    resolvedType = psiClassReferenceType.resolve();
                }
                else if (psiClassReferenceType.getParameters().length == 1) {
                    PsiType innerType = psiClassReferenceType.getParameters()[0];
                    if (innerType instanceof PsiClassReferenceType) {
                        resolvedType = ((PsiClassReferenceType) innerType).resolve();
                    }
                } else {
                    return false;
                }

                return resolvedType instanceof PsiTypeParameter;
            }

            return false;
        });
    }

    public @NotNull Datatype getDatatype(PsiMember member, boolean allowCached) {
        // The nearest enclosing class of the member becomes the owner passed to the three-argument
        // overload.
        PsiClass parent = PsiTreeUtil.getParentOfType(member, PsiClass.class);
        Datatype datatype = this.getDatatype(member, parent, allowCached);

        return datatype;
    }

    /**
     * With allowCached false, the datatype is computed directly on each call. Otherwise it is
     * stored on the member under DATATYPE_CACHE_KEY. The owner, which may be null, is passed to
     * the provider through a smart pointer so it can still be recovered after the PSI is reparsed.
     */
    public Datatype getDatatype(PsiMember member, @Nullable PsiClass owner, boolean allowCached) {
        return EntityUtil.ra(() -> {
            if (!allowCached) {
                return getDatatypeNonCache(member, owner);
            } else {
                SmartPsiElementPointer<PsiClass> ownerPointer = owner != null ? SmartPointerManager.getInstance(member.getProject()).createSmartPsiElementPointer(owner) : null;
                return CachedValuesManager.getCachedValue(member, DATATYPE_CACHE_KEY, () -> {
                    return getDatatypeInternal(member, ownerPointer);
                });
            }
        });
    }

    /**
     * Computes the value stored for getDatatype. A null member yields a null datatype tied to
     * EVER_CHANGED, so it is never reused. Otherwise, an unknown datatype for a type that resolves
     * is rebuilt from the member type's canonical text, split at the last dot: com.example.Money
     * gives package com.example and name Money. Dependencies come from getExternalDependencies.
     */
    private static @NotNull Result<Datatype> getDatatypeInternal(PsiMember psiMember, SmartPsiElementPointer<PsiClass> ownerPointer) {
        PsiClass owner = ownerPointer != null ? ownerPointer.getElement() : null;
        if (psiMember == null) {
            return Result.create(null, new Object[]{ModificationTracker.EVER_CHANGED});
        } else {
            Datatype resultDatatype = getDatatypeNonCache(psiMember, owner);
            if (resultDatatype instanceof UnknownDatatype) {
                PsiType memberType = AttributeUtil.getMemberType(psiMember);
                if (memberType instanceof PsiClassType && ((PsiClassType)memberType).resolve() == null) {
                    // unresolved type: do not cache the result
                    return Result.create(resultDatatype, new Object[]{ModificationTracker.EVER_CHANGED});
                }

                if (memberType != null) {
                    String fqn = memberType.getCanonicalText();
                    resultDatatype = new UnknownDatatype(StringUtils.substringBeforeLast(fqn, "."), StringUtils.substringAfterLast(fqn, "."));
                }
            }

            return Result.create(resultDatatype, getExternalDependencies(psiMember, resultDatatype));
        }
    }

    public EntityAttribute.GeneratedStrategy getGeneratedStrategy(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            final PsiAnnotation generatedAnn = findJpbAnnotation(member, JpaAttributeAnnotation.GeneratedValue);
            if (generatedAnn == null) return null;
            final String strategyValue = getDeclaredEnumStringValue(generatedAnn, "strategy");
            if (strategyValue != null) {
                return StringUtil.parseEnum(strategyValue, null, EntityAttribute.GeneratedStrategy.class);
            }
            return EntityAttribute.GeneratedStrategy.AUTO;
        });
    }

    public String getGeneratorName(PsiMember member) {
        // Reads the generator attribute of @GeneratedValue, found by the FQN that
        // JpaAttributeAnnotation reports for the member's project and module.
        return EntityUtil.raPsiCached(member,
                () -> getStringAttributeValue(member,
                        JpaAttributeAnnotation.GeneratedValue.getFqn(member.getProject(), ModuleUtilCore.findModuleForPsiElement(member)), "generator")
        );
    }

    public String getSequenceOrTableGeneratorName(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> EntityUtil.getSequenceOrTableGeneratorName(member));
    }

    /**
     * True for a JPA SequenceGenerator on the member. Also true for Hibernate's GenericGenerator
     * whose strategy is one of GENERIC_GENERATOR_SEQUENCE_STRATEGIES; a GenericGenerator with
     * another strategy gives false.
     */
    public boolean isSequenceGeneratorOnAttribute(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            PsiAnnotation seqGeneratorAnn = findJpbAnnotation(member, JpaAttributeAnnotation.SequenceGenerator);
            if (seqGeneratorAnn != null) {
                return true;
            }
            PsiAnnotation genericGeneratorAnn = AnnotationUtil.findAnnotation(member, "org.hibernate.annotations.GenericGenerator");
            if (genericGeneratorAnn == null) {
                return false;
            }
            String generationStrategy = AnnotationUtil.getStringAttributeValue(genericGeneratorAnn, "strategy");
            return EntityAttribute.GENERIC_GENERATOR_SEQUENCE_STRATEGIES.contains(generationStrategy);
        });
    }

    /**
     * Qualified name of the class declared in targetEntity on ManyToOne or OneToOne. Null when
     * neither annotation is present or targetEntity is not written.
     */
    public String getTargetEntityFqn(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            PsiAnnotation annotation = findJpbAnnotation(member, JpaAttributeAnnotation.ManyToOne, JpaAttributeAnnotation.OneToOne);

            return annotation == null ? null : getDeclaredReferenceFqnStringValue(annotation, "targetEntity");
        });
    }

    /**
     * Builds the dependencies that invalidate cached values. The member's own dependency is always
     * added. The referenced class's dependency is added when the datatype is null, an
     * UnknownDatatype, or a BasicDatatype outside HARD_TYPES. Passing null, as getMappingType and
     * getColumnNameValue do, therefore adds the referenced class whenever AttributeUtil finds one.
     */
    private static Collection<Object> getExternalDependencies(@NotNull PsiMember member, @Nullable Datatype datatype) {
        List<Object> dependencies = new ArrayList<>();
        dependencies.add(EntityUtil.getCacheDependency(member));
        // && binds tighter than ||, so the HARD_TYPES test applies only to basic datatypes.
        if (datatype == null || datatype instanceof UnknownDatatype || datatype instanceof Datatypes.BasicDatatype && !Datatypes.BasicDatatype.HARD_TYPES.contains(datatype)) {
            PsiClass referencedClass = AttributeUtil.getReferencedClass(member);
            if (referencedClass != null) {
                dependencies.add(EntityUtil.getCacheDependency(referencedClass));
            }
        }

        return dependencies;
    }

    private static @NotNull Datatype getDatatypeNonCache(PsiMember member, PsiClass owner) {
        PsiType memberType = AttributeUtil.getMemberType(member);
        if (memberType != null) {
            Datatypes.BasicDatatype basicDatatype = Datatypes.BasicDatatype.getInstanceStrict(memberType);
            if (basicDatatype != null) {
                return basicDatatype;
            }
        }

        Datatype elementCollectionDatatype = AttributeUtil.getElementCollectionType(member);
        if (elementCollectionDatatype != null) {
            return elementCollectionDatatype;
        } else if (memberType instanceof PsiArrayType) {
            PsiType componentType = ((PsiArrayType)memberType).getComponentType();
            // For String[] tags, the result is an ArrayDatatype named java.lang.String[], whose
            // element comes from getInstanceWrapIfNull on the String component type.
            return new ArrayDatatype(memberType.getCanonicalText(), Datatypes.BasicDatatype.getInstanceWrapIfNull(componentType));
        } else {
            PsiClass referencedClass = AttributeUtil.getReferencedClass(member, owner);
            if (referencedClass == null) {
                // With no member type at all, the text <unknown> is split into package and class
                // name instead.
                String canonicalText = memberType != null ? memberType.getCanonicalText() : "<unknown>";
                return new UnknownDatatype(ClassUtil.extractPackageName(canonicalText), ClassUtil.extractClassName(canonicalText));
            } else {
                PsiClass compositeTypeEmbeddable = AttributeUtil.getCompositeTypeEmbeddable(member, memberType);
                if (compositeTypeEmbeddable != null) {
                    CompositeTypeEntity instance = CompositeTypeEntity.Companion.getInstance(compositeTypeEmbeddable);

                    return instance;
                } else if (!isEntity(referencedClass) && !isEmbeddable(referencedClass) && !hasJpbAnnotation(member, JpaAttributeAnnotation.Embedded)) {
                    if (referencedClass.isEnum()) {
                        SimpleEnumPsiType instance = SimpleEnumPsiType.getInstance(referencedClass);

                        return instance;
                    } else {
                        if (memberType == null) {
                            String qualifiedName = referencedClass.getQualifiedName();
                            return new UnknownDatatype(ClassUtil.extractPackageName(qualifiedName), referencedClass.getName());
                        } else {
                            if (memberType instanceof PsiClassType) {
                                PsiClassType refType = (PsiClassType)memberType;
                                // A single-argument class type is checked as a collection first.
                                // InheritanceUtil's strict flag is false, so the Collection
                                // interface itself matches as well as its subtypes.
                                if (refType.getParameters().length == 1) {
                                    PsiClass collectionClass = refType.resolve();
                                    if (InheritanceUtil.isInheritor(collectionClass, false, Datatypes.CollectionDatatype.Collection.getFqn())) {
                                        PsiType arrayType = refType.getParameters()[0];
                                        // A wildcard is replaced by its bound: Set<? extends Tag>
                                        // gives Tag. An unbounded ? has a null bound, so it falls
                                        // through to the unsafe datatype below.
                                        if (arrayType instanceof PsiWildcardType) {
                                            arrayType = ((PsiWildcardType)arrayType).getBound();
                                        }

                                        if (arrayType != null) {
                                            return new ArrayDatatype(memberType.getCanonicalText(), Datatypes.BasicDatatype.getInstanceWrapIfNull(arrayType));
                                        }
                                    } else if (collectionClass != null && Datatypes.BasicDatatype.Class.isSame(collectionClass.getQualifiedName())) {
                                        Datatypes.BasicDatatype classDatatype = Datatypes.BasicDatatype.Class;

                                        return classDatatype;
                                    }
                                }
                            }

                            // Any other non-entity class becomes a basic datatype built from the
                            // canonical type text, flagged by whether the class inherits from
                            // java.io.Serializable.
                            Datatypes.BasicDatatype unsafeDatatype = Datatypes.BasicDatatype.createUnsafe(memberType.getCanonicalText(), InheritanceUtil.isInheritor(referencedClass, "java.io.Serializable"));

                            return unsafeDatatype;
                        }
                    }
                } else {
                    EntityPsi instance = EntityPsi.getInstance(referencedClass);

                    return instance;
                }
            }
        }
    }

    /**
     * Caches AttributeUtil's mapping type on the member with the provider-based getCachedValue.
     * Because no datatype is passed, it depends on the member and, when there is one, on its
     * referenced class.
     */
    public EntityAttribute.MappingType getMappingType(PsiMember member) {
        return EntityUtil.ra(() -> CachedValuesManager.getCachedValue(member, () -> {
            EntityAttribute.MappingType mappingType = AttributeUtil.getMappingType(member);
            return Result.create(mappingType, getExternalDependencies(member, null));
        }));
    }

    public EntityAttribute.FetchType getFetchType(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            PsiAnnotation cardinalityAnn = findJpbAnnotation(member, JpaAttributeAnnotation.OneToOne, JpaAttributeAnnotation.ManyToOne, JpaAttributeAnnotation.OneToMany,
                    JpaAttributeAnnotation.ManyToMany, JpaAttributeAnnotation.Basic);
            EntityAttribute.FetchType defaultFetchType = EntityAttribute.FetchType.getDefault(getCardinality(member));
            if (cardinalityAnn == null) return defaultFetchType;
            String fetchValue = getDeclaredEnumStringValue(cardinalityAnn, "fetch");
            if (fetchValue != null) {
                return StringUtil.parseEnum(fetchValue, defaultFetchType, EntityAttribute.FetchType.class);
            }
            return defaultFetchType;
        });
    }

    public @Nullable EntityAttribute.FetchMode getFetchMode(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            PsiAnnotation fetchAnn = AnnotationUtil.findAnnotation(member, "org.hibernate.annotations.Fetch");
            if (fetchAnn == null) return null;
            String fetchModeValue = getDeclaredEnumStringValue(fetchAnn, "value");
            if (fetchModeValue != null) {
                return StringUtil.parseEnum(fetchModeValue, null, EntityAttribute.FetchMode.class);
            }
            return null;
        });
    }

    /**
     * Merges both results of EntityUtil.getAttributeOverrides, first with false and then with
     * true. The LinkedHashSet drops duplicates by equals and keeps first-insertion order.
     */
    public LinkedHashSet<AttributeOverride> getAttributeOverrides(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            final LinkedHashSet<AttributeOverride> attributeOverrides = new LinkedHashSet<>();
            attributeOverrides.addAll(EntityUtil.getAttributeOverrides(member, false));
            attributeOverrides.addAll(EntityUtil.getAttributeOverrides(member, true));
            return attributeOverrides;
        });
    }

    public @NotNull JoinTable getJoinTable(PsiMember member) {
        JoinTable table = EntityUtil.ra(() -> AttributeUtil.getJoinTable(member));

        return table;
    }

    public @NotNull JoinTable getJoinTable(@Nullable Entity ownerEntity, PsiMember member) {
        JoinTable table = EntityUtil.ra(() -> AttributeUtil.getJoinTable(ownerEntity, member));

        return table;
    }

    /**
     * For an EntityPsi owner, the result is cached on the member and depends on the member and the
     * entity class; the provider recreates the entity from its class. Any other owner, including
     * null, is computed on every call.
     */
    public @Nullable CollectionTable getCollectionTable(@Nullable Entity ownerEntity, PsiMember member) {
        if (ownerEntity instanceof EntityPsi) {
            EntityPsi entityPsi = (EntityPsi)ownerEntity;
            PsiClass entityPsiClass = entityPsi.getPsiClass();
            return CachedValuesManager.getCachedValue(member, () -> {
                CollectionTable result = AttributeUtil.getCollectionTable(EntityPsi.getInstance(entityPsiClass), member);
                return Result.create(result, new Object[]{entityPsiClass, member});
            });
        } else {
            return AttributeUtil.getCollectionTable(ownerEntity, member);
        }
    }

    /**
     * Passes each member annotation through the constraint extension point and keeps the non-null
     * constraints in annotation order, dropping duplicates by equals.
     */
    public static LinkedHashSet<Constraint> getConstraints(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            final LinkedHashSet<Constraint> constraints = new LinkedHashSet<>();

            for (PsiAnnotation annotation : member.getAnnotations()) {
                Constraint constraint = processConstraintAnnotations(annotation);
                if (constraint != null) {
                    constraints.add(constraint);
                }
            }

            return constraints;
        });
    }

    /**
     * A member is read-only when getSetters finds no setter for its property name and there is no
     * Lombok setter. A member without a containing class is treated as read-only.
     */
    public boolean isReadOnly(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            if (member.getContainingClass() != null) {
                List<PsiMethod> setters = getSetters(member.getContainingClass(), this.getName(member));
                return setters.isEmpty() && !isLombokSetter(member);
            }

            return true;
        });
    }

    public @NlsSafe String getName(PsiMember member) {
        // Property name from EntityUtil.getPropertyName. isReadOnly uses it to find setters, and
        // the order and map-key column fallbacks use it to build names.
        return EntityUtil.raPsiCached(member, () -> EntityUtil.getPropertyName(member));
    }

    public String getGetterPropertyName(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> EntityUtil.getGetterPropertyName(member));
    }

    /**
     * Asks each registered AnnotationConstraintProcessorEP extension in turn and returns the first
     * non-null constraint. With no extensions or no match, it returns null. The extension point
     * name is created on each computation.
     */
    private static @Nullable Constraint processConstraintAnnotations(PsiAnnotation annotation) {
        return EntityUtil.raPsiCached(annotation, () -> {
            ExtensionPointName<AnnotationConstraintProcessorEP> extensionName = ExtensionPointName.create("com.intellij.jpa.annotationConstraintProcessor");
            return StreamEx.of(extensionName.getExtensions())
                    .map(it -> it.getConstraint(annotation))
                    .findFirst(Objects::nonNull)
                    .orElse(null);
        });
    }

    public int getScale(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            Long scale = getDeclaredLongAttributeValue(member, JpaAttributeAnnotation.Column, "scale");
            return scale == null? 0 : scale.intValue();
        });
    }

    /**
     * Same rule as getScale: 0 when no precision is declared.
     */
    public int getPrecision(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            Long precision = getDeclaredLongAttributeValue(member, JpaAttributeAnnotation.Column, "precision");
            return precision == null? 0 : precision.intValue();
        });
    }

    public @Nullable String getColumnNameValue(PsiMember member) {
        return EntityUtil.raPsiCachedWithDependencies(member, EntityAttributeCacheProvider.class.getName() + ".columnNameValue", () -> {
            // The annotation serves only as a presence test; getColumnNamePhysical repeats the
            // lookup with its own rule for element collections.
            PsiAnnotation columnAnn = ReadAction.nonBlocking(
                    () -> StreamEx.of(findAllJpbAnnotationsWithContainer(member, JpaAttributeAnnotation.JoinColumns, JpaAttributeAnnotation.JoinColumn)).findFirst()
                            .orElseGet(() -> findJpbAnnotation(member, JpaAttributeAnnotation.Column))
            ).executeSynchronously();

            String result = null;

            if (columnAnn != null ||
                    isPotentiallyHaveColumn(member)) {
                String columnName = getColumnNamePhysical(member);
                result = isNotBlank(columnName) ?
                        columnName :
                        generateDefaultColumnName(member);
            }
            return new EntityUtil.ResultWithDependenciesWrapper<>(result, getExternalDependencies(member, null).stream().toList());
        });
    }

    public @Nullable OrderColumn getOrderColumn(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            PsiType memberType = getMemberType(member);
            if (!(memberType instanceof PsiArrayType)) {
                Datatypes.CollectionDatatype collectionType = EntityUtil.getCollectionType(member);
                if (collectionType != Datatypes.CollectionDatatype.List) {
                    return null;
                }
            }
            final Project project = member.getProject();

            PsiAnnotation columnAnn = ReadAction.nonBlocking(
                    () -> findJpbAnnotation(member, JpaAttributeAnnotation.OrderColumn)
            ).executeSynchronously();

            if (columnAnn == null) return null;

            String columnName = AnnotationUtil.getStringAttributeValue(columnAnn, "name");
            if (StringUtil.isEmpty(columnName)) {
                String defaultColumnName = generateDefaultColumnName(member);
                defaultColumnName = defaultColumnName == null || defaultColumnName.isEmpty() ?
                        PhysicalNamingStrategy.getInstance(project).toColumnName(getName(member)) :
                        defaultColumnName;
                columnName = defaultColumnName + "_order";
            }

            if (StringUtil.isEmpty(columnName)) {
                return null;
            }

            OrderColumn orderColumn = new OrderColumn(columnName);
            orderColumn.setColumnDefinition(AnnotationUtil.getDeclaredStringAttributeValue(columnAnn, "columnDefinition"));

            Boolean nullable = AnnotationUtil.getBooleanAttributeValue(columnAnn, "nullable");
            if (nullable!=null) {
                orderColumn.setNullable(nullable);
            }

            return orderColumn;
        });
    }

    public @Nullable MapKeyColumn getMapKeyColumn(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            final Project project = member.getProject();

            PsiAnnotation columnAnn = ReadAction.nonBlocking(
                    () -> findJpbAnnotation(member, JpaAttributeAnnotation.MapKeyColumn, JpaAttributeAnnotation.MapKeyJoinColumn)
            ).executeSynchronously();

            if (columnAnn == null && !isPotentiallyHaveMapKeyColumn(member)) {
                return null;
            }
            String columnName = columnAnn == null ? null : AnnotationUtil.getStringAttributeValue(columnAnn, "name");
            if (columnAnn == null || StringUtil.isEmpty(columnName)) {
                String defaultColumnName = generateDefaultColumnName(member);
                defaultColumnName = defaultColumnName == null || defaultColumnName.isEmpty() ?
                        PhysicalNamingStrategy.getInstance(project).toColumnName(getName(member)) :
                        defaultColumnName;
                columnName = defaultColumnName + "_key";
            }

            if (StringUtil.isEmpty(columnName)) {
                return null;
            }

            MapKeyColumn mapKeyColumn = new MapKeyColumn(columnName);

            PsiAnnotation enumeratedAnn = findJpbAnnotation(member, JpaAttributeAnnotation.MapKeyEnumerated);

            if (enumeratedAnn != null) {
                String enumTypeValue = getDeclaredEnumStringValue(enumeratedAnn, "value");
                if (enumTypeValue != null) {
                    EntityAttribute.EnumType enumType = StringUtil.parseEnum(enumTypeValue, null, EntityAttribute.EnumType.class);
                    if (enumType != null) {
                        mapKeyColumn.setEnumType(enumType);
                    }
                }
            }

            // Every remaining setting comes from the annotation, so a column with no annotation
            // keeps only its name and enum type.
            if (columnAnn == null) return mapKeyColumn;

            Boolean unique = AnnotationUtil.getBooleanAttributeValue(columnAnn, "unique");
            if (unique!=null) {
                mapKeyColumn.setUnique(unique);
            }

            Boolean nullable = AnnotationUtil.getBooleanAttributeValue(columnAnn, "nullable");
            if (nullable!=null) {
                mapKeyColumn.setNullable(nullable);
            }

            mapKeyColumn.setColumnDefinition(AnnotationUtil.getDeclaredStringAttributeValue(columnAnn, "columnDefinition"));

            Long length = AnnotationUtil.getLongAttributeValue(columnAnn, "length");
            if (length!=null) {
                mapKeyColumn.setLength(length.intValue());
            }

            Long precision = AnnotationUtil.getLongAttributeValue(columnAnn, "precision");
            if (precision!=null) {
                mapKeyColumn.setPrecision(precision.intValue());
            }

            Long scale = AnnotationUtil.getLongAttributeValue(columnAnn, "scale");
            if (scale!=null) {
                mapKeyColumn.setScale(scale.intValue());
            }

            return mapKeyColumn;
        });
    }

    /**
     * Key type of a map-typed member. The member needs a class type that AttributeUtil recognizes
     * as a map; otherwise the result is null.
     */
    public @Nullable Datatype getMapKeyType(PsiMember member) {
        return EntityUtil.raPsiCached(member, ()-> {
            PsiType memberType = getMemberType(member);
            if (!(memberType instanceof PsiClassType)) return null;
            MapDatatype mapDatatype = AttributeUtil.getMapDatatype((PsiClassType)memberType);
            return mapDatatype != null ? mapDatatype.getKeyType() : null;
        });
    }

    public @Nullable String getColumnNamePhysical(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            PsiAnnotation columnAnn = isElementCollection(member) ?
                    findJpbAnnotation(member, JpaAttributeAnnotation.Column) :
                    StreamEx.of(findAllJpbAnnotationsWithContainer(member, JpaAttributeAnnotation.JoinColumns, JpaAttributeAnnotation.JoinColumn)).findFirst()
                            .orElseGet(() -> findJpbAnnotation(member, JpaAttributeAnnotation.Column));
            String columnName = columnAnn == null ? null : EntityUtil.getAttributeValue(columnAnn, "name", "");

            if (isNotBlank(columnName) && (
                    columnName.contains("\"") ||
                            columnName.contains("'") ||
                            columnName.contains("`")
            )) {
                return StringEscapeUtils.escapeJava(columnName);
            } else return columnName;
        });
    }

    /**
     * columnDefinition from whichever of Column or JoinColumn findJpbAnnotation returns; null
     * without either.
     */
    public String getColumnDefinition(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            final PsiAnnotation columnAnn = findJpbAnnotation(member, JpaAttributeAnnotation.Column, JpaAttributeAnnotation.JoinColumn);
            return columnAnn == null ? null : AnnotationUtil.getStringAttributeValue(columnAnn, "columnDefinition");
        });
    }

    public EntityAttribute.EnumType getEnumType(PsiMember member) {
        Project project = member.getProject();

        return EntityUtil.raPsiCached(member, () -> {
            final PsiAnnotation enumeratedAnn = findJpbAnnotation(member, JpaAttributeAnnotation.Enumerated);
            if (enumeratedAnn == null) {
                final PsiAnnotation annotation = AnnotationUtil.findAnnotation(member,
                        JpaAttributeAnnotation.Convert.getFqn(project, ModuleUtilCore.findModuleForPsiElement(member)), "org.hibernate.annotations.Type");
                if (annotation != null) return null; // custom-type determines conversion

                PsiClass referencedClass = AttributeUtil.getReferencedClass(member);
                return referencedClass != null && referencedClass.isEnum() ? EntityAttribute.EnumType.ORDINAL : null;
            }

            String enumTypeValue = getEnumStringValue(enumeratedAnn, "value");
            if (enumTypeValue != null) {
                return StringUtil.parseEnum(enumTypeValue, null, EntityAttribute.EnumType.class);
            }
            return null;
        });
    }

    /**
     * Default column name from EntityUtil for this member's attribute model. It may be null or
     * empty, which the order and map-key column code checks for.
     */
    private static @Nullable String generateDefaultColumnName(@NotNull PsiMember member) {
        EntityAttributePsi attr = EntityAttributePsi.getInstance(member);
        return EntityUtil.generateDefaultColumnName(member.getProject(), attr);
    }

    private boolean isPotentiallyHaveMapKeyColumn(PsiMember member) {
        PsiAnnotation elementCollectionAnn = findJpbAnnotation(member, JpaAttributeAnnotation.ElementCollection, JpaAttributeAnnotation.OneToMany, JpaAttributeAnnotation.ManyToMany);
        if (elementCollectionAnn == null || hasJpbAnnotation(member, JpaAttributeAnnotation.MapKey)) return false;
        PsiType type = getMemberType(member);
        if (!(type instanceof PsiClassType)) return false;
        PsiClass resolvedRefClass = ((PsiClassType)type).resolve();
        return InheritanceUtil.isInheritor(resolvedRefClass, false, "java.util.Map");
    }

    public static boolean isPotentiallyHaveColumn(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            if (!member.hasModifierProperty("static") &&
                    (member.getLanguage() != JavaLanguage.INSTANCE || !member.hasModifierProperty("final")) &&
                    !member.hasModifierProperty("transient")) {

                PsiAnnotation oneToOneAnn = findJpbAnnotation(member, JpaAttributeAnnotation.OneToOne);
                if (oneToOneAnn != null && StringUtil.isNotEmpty(AnnotationUtil.getStringAttributeValue(oneToOneAnn, "mappedBy"))) return false;

                if (findJpbAnnotation(member, JpaAttributeAnnotation.OneToMany, JpaAttributeAnnotation.ManyToMany, JpaAttributeAnnotation.Transient, JpaAttributeAnnotation.EmbeddedId,
                        JpaAttributeAnnotation.Embedded, JpaAttributeAnnotation.AttributeOverrides, JpaAttributeAnnotation.AssociationOverrides) != null) {
                    return false;
                }

                PsiAnnotation elemColl = findJpbAnnotation(member, JpaAttributeAnnotation.ElementCollection);
                if (elemColl != null) {
                    Datatype elementCollectionType = AttributeUtil.getElementCollectionType(member);
                    // For a map element collection only the value type is tested; the key type
                    // plays no part.
                    if (elementCollectionType instanceof MapDatatype) {
                        elementCollectionType = ((MapDatatype) elementCollectionType).getValueType();
                    }
                    return (elementCollectionType instanceof Datatypes.BasicDatatype) || (elementCollectionType instanceof EnumType);
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Computed only when the member has a cardinality and its datatype is an EntityPsi, and the
     * result then depends on the target entity's class. Otherwise null is returned tied to
     * EVER_CHANGED, so it is recomputed on every call. getDatatype is called with caching allowed.
     */
    public AssociationType getAssociationType(PsiMember member) {
        return EntityUtil.raPsiCachedWithDependencies(member, EntityAttributeCacheProvider.class.getName() + ".getAssociationType", () -> {
            Datatype datatype = getDatatype(member, true);
            EntityAttribute.Cardinality cardinality = getCardinality(member);
            if (cardinality != null && datatype instanceof EntityPsi) {
                AssociationType result = getAssociationTypeNotCached(cardinality, member);
                return new EntityUtil.ResultWithDependenciesWrapper<>(result, singletonList(((EntityPsi) datatype).getPsiClass()));
            } else {
                return new EntityUtil.ResultWithDependenciesWrapper<>(null, singletonList(ModificationTracker.EVER_CHANGED));
            }
        });
    }

    /**
     * Chooses by cardinality, using mappedBy, a direct JoinColumn, and whether EntityDesignHelper
     * finds a related attribute on the other side. ONE_TO_MANY checks mappedBy, then JoinColumn,
     * and otherwise gives WithoutJoinColumnOtM. ONE_TO_ONE gives MappedByJoinTable for mappedBy;
     * with a JoinColumn it depends on the related attribute. MANY_TO_MANY checks mappedBy, then
     * the related attribute, and otherwise gives JoinTableMtM. A member without a containing class
     * gives null.
     */
    private @Nullable AssociationType getAssociationTypeNotCached(EntityAttribute.Cardinality cardinality, PsiMember member) {
        PsiClass containingClass = member.getContainingClass();
        if (containingClass != null) {
            PsiMember relatedAttributeMember = getRelatedAttributeMember(member, cardinality);
            PsiAnnotation joinColumnAnnotation = findJpbAnnotation(member, JpaAttributeAnnotation.JoinColumn);
            // getMappedBy is non-null whenever mappedBy is written, even as an empty string.
            String mappedBy = getMappedBy(member);

            switch (cardinality) {
                case ONE_TO_MANY:
                    if (mappedBy != null) {
                        return AssociationType.MappedByJoinColumn;
                    } else if (joinColumnAnnotation != null) {
                        return AssociationType.JoinColumnUnidirectional;
                    } else {
                        return AssociationType.WithoutJoinColumnOtM;
                    }
                case ONE_TO_ONE:
                    if (mappedBy != null) {
                        return AssociationType.MappedByJoinTable;
                    } else if (joinColumnAnnotation != null) {
                        if (relatedAttributeMember != null) {
                            return AssociationType.JoinColumnMappedBy;
                        } else {
                            return AssociationType.JoinColumnUnidirectional;
                        }
                    }
                // A ONE_TO_ONE with neither mappedBy nor a JoinColumn falls through to this case
                // and is classified like MANY_TO_ONE, by the related attribute alone.
                case MANY_TO_ONE:
                    if (relatedAttributeMember != null) {
                        return AssociationType.JoinColumnMappedBy;
                    } else {
                        return AssociationType.JoinColumnUnidirectional;
                    }
                case MANY_TO_MANY:
                    if (mappedBy != null) {
                        return AssociationType.MappedByJoinTable;
                    } else if (relatedAttributeMember != null) {
                        return AssociationType.JoinTableMappedBy;
                    } else {
                        return AssociationType.JoinTableMtM;
                    }
            }
        }

        return null;
    }

    /**
     * Asks EntityDesignHelper for the attribute on the other side of the relation and returns its
     * PSI element, cast to PsiMember. Null when there is no containing class, no related attribute
     * or no PSI element.
     */
    @Nullable
    private static PsiMember getRelatedAttributeMember(PsiMember member, EntityAttribute.Cardinality cardinality) {
        PsiClass containingClass = member.getContainingClass();
        if (containingClass != null) {
            EntityAttribute relatedAttr = EntityDesignHelper.getRelatedAttr(
                    EntityPsi.getInstance(containingClass), EntityAttributePsi.getInstance(member), cardinality);
            if (relatedAttr != null) {
                PsiElement relatedAttrPsiElement = relatedAttr.getPsiElement();
                if (relatedAttrPsiElement != null) {
                    return (PsiMember) relatedAttrPsiElement;
                }
            }
        }
        return null;
    }

    /**
     * Relationship annotations are checked in the order OneToOne, OneToMany, ManyToOne,
     * ManyToMany, so the first present wins. A JoinColumn without any of them is read as
     * MANY_TO_ONE, and no match gives null.
     */
    public EntityAttribute.Cardinality getCardinality(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            if (hasJpbAnnotation(member, JpaAttributeAnnotation.OneToOne)) return EntityAttribute.Cardinality.ONE_TO_ONE;
            if (hasJpbAnnotation(member, JpaAttributeAnnotation.OneToMany)) return EntityAttribute.Cardinality.ONE_TO_MANY;
            if (hasJpbAnnotation(member, JpaAttributeAnnotation.ManyToOne)) return EntityAttribute.Cardinality.MANY_TO_ONE;
            if (hasJpbAnnotation(member, JpaAttributeAnnotation.ManyToMany)) return EntityAttribute.Cardinality.MANY_TO_MANY;
            PsiAnnotation joinColumnAnnotation = findJpbAnnotation(member, JpaAttributeAnnotation.JoinColumn);
            if (joinColumnAnnotation != null) return EntityAttribute.Cardinality.MANY_TO_ONE;
            return null;
        });
    }

    public boolean isMapsId(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> hasJpbAnnotation(member, JpaAttributeAnnotation.MapsId));
    }

    public String getMapsIdValue(PsiMember member) {
        return EntityUtil.raPsiCached(member,
                () -> getDeclaredStringAttributeValue(member, JpaAttributeAnnotation.MapsId, "value"));
    }

    /**
     * Maps join column names to referenced column names. A JoinColumns container is read as a
     * whole; otherwise each direct JoinColumn is added in order, and a repeated name replaces the
     * earlier entry. When the target datatype is an entity with composite key attributes, and the
     * annotations are absent or match the key count, the map is rebuilt in key order. In every
     * other case the annotation map is returned unchanged.
     */
    public LinkedHashMap<String, String> getJoinColumns(PsiMember member) {
        return EntityUtil.ra(() -> {
            final Project project = member.getProject();

            final LinkedHashMap<String, String> annJoinColumns;
            PsiAnnotation joinColumnAnn = findJpbAnnotation(member, JpaAttributeAnnotation.JoinColumns);
            if (joinColumnAnn != null) {
                annJoinColumns = new LinkedHashMap<>(AttributeUtil.getJoinColumns(joinColumnAnn, "value"));
            } else {
                annJoinColumns = new LinkedHashMap<>();
                for (PsiAnnotation joinColumnAnnotation : findAllJpbAnnotations(member, JpaAttributeAnnotation.JoinColumn)) {
                    JoinColumn joinColumnModel = AttributeUtil.createJoinColumnModel(joinColumnAnnotation);
                    if (joinColumnModel != null) {
                        annJoinColumns.put(joinColumnModel.getName(), joinColumnModel.getReferencedColumnName());
                    }
                }
            }

            Datatype type = getDatatype(member, true);
            if (!(type instanceof Entity)) return annJoinColumns;

            List<EntityAttribute> compKeyIdAttrs = ((Entity) type).getCompKeyIdAttrs();

            // Rebuilding needs one entry per key attribute. With two key columns and three
            // annotated join columns, the annotation map is kept as it is.
            if (compKeyIdAttrs.isEmpty() || (!annJoinColumns.isEmpty() && compKeyIdAttrs.size() != annJoinColumns.size())) {
                return annJoinColumns;
            }

            final LinkedHashMap<String, String> result = new LinkedHashMap<>();

            SpringImplicitNamingStrategy implicitNamingStrategy = SpringImplicitNamingStrategy.getInstance(project);
            // For each key attribute, an annotated entry that already references its column is
            // kept, as found through JpaUtils.getKeyFromValue. Otherwise the annotated entry at
            // the same index is used, which stays in range because the sizes match. With no
            // annotations, the implicit naming strategy builds the name from the member name and
            // the key column. Keys without a column name are skipped without shifting the index.
            // With {a: order_id, b: x} and key columns order_id and line_no, the result is {a:
            // order_id, b: x}.
            for (int i = 0; i < compKeyIdAttrs.size(); i++) {
                EntityAttribute embAttr = compKeyIdAttrs.get(i);
                String embAttrColumnName = EntityDesignHelper.getEmbeddedAttrColumnName((Entity) type, embAttr);

                if (embAttrColumnName==null) continue;

                String columnName = JpaUtils.getKeyFromValue(annJoinColumns, embAttrColumnName);
                if (!isBlank(columnName)) {
                    result.put(columnName, embAttrColumnName);
                } else if (!annJoinColumns.isEmpty()) {
                    final Map.Entry<String, String> entry = new ArrayList<>(annJoinColumns.entrySet()).get(i);
                    result.put(entry.getKey(), entry.getValue());
                } else {
                    result.put(implicitNamingStrategy.determineJoinColumnName(member.getName(), embAttrColumnName), embAttrColumnName);
                }
            }

            return result;
        });
    }

    public boolean isOwner(PsiMember member) {
        Project project = member.getProject();
        return EntityUtil.raPsiCached(member, () -> {
            if (hasJpbAnnotation(member, JpaAttributeAnnotation.JoinTable)) return true;
            PsiAnnotation cardinalityAnn = findJpbAnnotation(member, JpaAttributeAnnotation.OneToOne, JpaAttributeAnnotation.ManyToOne, JpaAttributeAnnotation.OneToMany,
                    JpaAttributeAnnotation.ManyToMany);
            if (cardinalityAnn == null) return false;
            if (hasJpbAnnotation(member, JpaAttributeAnnotation.JoinColumn)) {
                return true;
            }

            String mappedByValue = AnnotationUtil.getStringAttributeValue(cardinalityAnn, "mappedBy");
            Module module = ModuleUtilCore.findModuleForPsiElement(member);
            // The annotation's qualified name is compared with the FQNs that
            // JpaAttributeAnnotation reports for this project and module.
            return isBlank(mappedByValue) && Arrays.asList(
                    JpaAttributeAnnotation.OneToOne.getFqn(project, module),
                    JpaAttributeAnnotation.ManyToMany.getFqn(project, module)
            ).contains(cardinalityAnn.getQualifiedName());

        });
    }

    @Nullable
    public EntityAttribute.NumberFormatStyle getNumberFormatStyle(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            PsiAnnotation numberFormatAnn = AnnotationUtil.findAnnotation(member, "org.springframework.format.annotation.NumberFormat");
            if (numberFormatAnn == null) return null;
            String styleValue = getDeclaredEnumStringValue(numberFormatAnn, "style");
            if (styleValue != null) {
                return StringUtil.parseEnum(styleValue, null, EntityAttribute.NumberFormatStyle.class);
            }
            return EntityAttribute.NumberFormatStyle.DEFAULT;
        });
    }

    /**
     * Only presence is tested; the annotation need not declare a name.
     */
    public boolean isColumnNameExists(PsiMember member) {
        return EntityUtil.raPsiCached(member,
                () -> hasJpbAnnotation(member, JpaAttributeAnnotation.Column, JpaAttributeAnnotation.JoinColumn)
        );
    }

    /**
     * Null unless mappedBy is declared on the annotation, which hasAttribute checks. An explicit
     * empty value comes back as an empty string, not null.
     */
    public String getMappedBy(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            PsiAnnotation cardinalityAnn = findJpbAnnotation(member, JpaAttributeAnnotation.OneToOne, JpaAttributeAnnotation.ManyToOne, JpaAttributeAnnotation.OneToMany,
                    JpaAttributeAnnotation.ManyToMany);
            return cardinalityAnn != null && cardinalityAnn.hasAttribute("mappedBy") ? AnnotationUtil.getStringAttributeValue(cardinalityAnn, "mappedBy") : null;
        });
    }

    public String getNumberFormat(PsiMember member) {
        return EntityUtil.raPsiCached(member,
                () -> getStringAttributeValue(member, "org.springframework.format.annotation.NumberFormat", "pattern"));
    }

    public boolean isId(PsiMember member) {
        // Id or EmbeddedId, evaluated inside a non-blocking read action run synchronously.
        return EntityUtil.raPsiCached(member, () -> ReadAction.nonBlocking(() -> hasJpbAnnotation(member, JpaAttributeAnnotation.Id, JpaAttributeAnnotation.EmbeddedId))
                .executeSynchronously());
    }

    public boolean isElementCollection(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> hasJpbAnnotation(member, JpaAttributeAnnotation.ElementCollection));
    }

    public boolean isNationalized(PsiMember member) {
        return EntityUtil.raPsiCached(member,
                () -> hasOneOfAnnotations(member, "org.hibernate.annotations.Nationalized"));
    }

    /**
     * First non-empty referencedColumnName among JoinColumn annotations, direct or inside a
     * JoinColumns container; null when none sets one.
     */
    public String getReferencedColumnName(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> StudioAnnotationUtil.findAllJpbAnnotationsWithContainer(member, JpaAttributeAnnotation.JoinColumns, JpaAttributeAnnotation.JoinColumn)
                .stream()
                .map(it -> AnnotationUtil.getStringAttributeValue(it, "referencedColumnName"))
                .filter(it -> it != null && !it.isEmpty())
                .findFirst()
                .orElse(null));
    }

    /**
     * Name value of the collection table annotation that AttributeUtil finds, or null. The
     * two-argument overload above returns a CollectionTable model instead of a string.
     */
    public String getCollectionTable(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            PsiAnnotation collectionTableAnnotation = AttributeUtil.getCollectionTableAnnotation(member);
            if (collectionTableAnnotation != null) {
                PsiAnnotationMemberValue memberValue = collectionTableAnnotation.findAttributeValue("name");
                if (memberValue != null) {
                    return AnnotationUtil.getStringAttributeValue(memberValue);
                }
            }
            return null;
        });
    }

    /**
     * Join column models from the collection table's joinColumns; an empty list when that
     * annotation is absent.
     */
    public List<JoinColumn> getCollectionTableJoinColumns(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            PsiAnnotation collectionTableAnnotation = AttributeUtil.getCollectionTableAnnotation(member);
            if (collectionTableAnnotation != null) {
                return AttributeUtil.getJoinColumnModels(collectionTableAnnotation, "joinColumns");
            }
            return Collections.emptyList();
        });
    }

    /**
     * Each audit and Envers check from here on tests for a single annotation by qualified name.
     * The Spring Data and Envers audit markers go through hasOneOfAnnotations, and the revision
     * markers go through hasAnnotation.
     */
    public boolean isCreatedDateAudit(PsiMember member) {
        return EntityUtil.raPsiCached(member,
                () -> hasOneOfAnnotations(member, "org.springframework.data.annotation.CreatedDate"));
    }

    public boolean isCreatedByAudit(PsiMember member) {
        return EntityUtil.raPsiCached(member,
                () -> hasOneOfAnnotations(member, "org.springframework.data.annotation.CreatedBy"));
    }

    public boolean isLastModifiedByAudit(PsiMember member) {
        return EntityUtil.raPsiCached(member,
                () -> hasOneOfAnnotations(member, "org.springframework.data.annotation.LastModifiedBy"));
    }

    public boolean isLastModifiedDateAudit(PsiMember member) {
        return EntityUtil.raPsiCached(member,
                () -> hasOneOfAnnotations(member, "org.springframework.data.annotation.LastModifiedDate"));
    }

    public boolean isHibernateEnversAudited(PsiMember member) {
        return EntityUtil.raPsiCached(member,
                () -> hasOneOfAnnotations(member, "org.hibernate.envers.Audited"));
    }

    public boolean isHibernateEnversNotAudited(PsiMember member) {
        return EntityUtil.raPsiCached(member,
                () -> hasOneOfAnnotations(member, "org.hibernate.envers.NotAudited"));
    }

    public boolean isRevisionNumber(PsiMember member) {
        return EntityUtil.raPsiCached(member,
                () -> hasAnnotation(member, "org.hibernate.envers.RevisionNumber"));
    }

    public boolean isRevisionTimestamp(PsiMember member) {
        return EntityUtil.raPsiCached(member,
                () -> hasAnnotation(member, "org.hibernate.envers.RevisionTimestamp"));
    }

    public EntityAttribute.OnDeleteAction getOnDeleteAction(PsiMember member) {
        return EntityUtil.raPsiCached(member, () -> {
            // Parses the declared action of Hibernate's @OnDelete. No annotation or no declared
            // action gives null.
            PsiAnnotation annotation = member.getAnnotation("org.hibernate.annotations.OnDelete");
            if (annotation != null) {
                String stringValue = getDeclaredEnumStringValue(annotation, "action");
                if (stringValue != null) {
                    // A name that is not a constant of OnDeleteAction gives null.
                    return StringUtil.parseEnum(stringValue, null, EntityAttribute.OnDeleteAction.class);
                }
            }
            return null;
        });
    }
}
