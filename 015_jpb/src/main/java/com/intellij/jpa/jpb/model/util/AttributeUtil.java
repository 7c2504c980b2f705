/*
 * Works out JPA mapping facts for entity attributes from IntelliJ PSI: mapping type, referenced
 * class, element-collection and map datatypes, generic attribute types, cardinality, ownership,
 * column names and lengths, and join and collection table models. Most methods start from a
 * PsiMember, read its type through getMemberType and its annotations through StudioAnnotationUtil
 * or AnnotationUtil, and turn them into model objects such as Datatype, JoinColumn, JoinTable and
 * CollectionTable. Where annotations leave a name out, the Spring implicit naming strategy
 * supplies it, and createJoinColumns merges declared join columns with those implicit ones. Apart
 * from a logger the class holds no state, and every method is static except
 * getAssociationMappingType, which is reached through the project service.
 */
package com.intellij.jpa.jpb.model.util;

import com.google.common.base.Strings;
import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.SpringAnnotation;
import com.intellij.jpa.jpb.model.core.util.Fqn;
import com.intellij.jpa.jpb.model.liquibase.ns.ImplicitNamingStrategy;
import com.intellij.jpa.jpb.model.liquibase.ns.SpringImplicitNamingStrategy;
import com.intellij.jpa.jpb.model.model.CollectionTable;
import com.intellij.jpa.jpb.model.model.CompositeTypeEntity;
import com.intellij.jpa.jpb.model.model.Datatype;
import com.intellij.jpa.jpb.model.model.Datatypes;
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.EntityAttributePsi;
import com.intellij.jpa.jpb.model.model.EntityPsi;
import com.intellij.jpa.jpb.model.model.ForeignKeyModel;
import com.intellij.jpa.jpb.model.model.MapDatatype;
import com.intellij.jpa.jpb.model.model.SimpleEnumPsiType;
import com.intellij.jpa.jpb.model.util.annotation.JoinColumn;
import com.intellij.jpa.jpb.model.util.annotation.JoinTable;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiArrayInitializerMemberValue;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassObjectAccessExpression;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElementFactory;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiPrimitiveType;
import com.intellij.psi.PsiSubstitutor;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeParameter;
import com.intellij.psi.PsiWildcardType;
import com.intellij.psi.impl.source.PsiClassReferenceType;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.PsiUtil;
import com.intellij.psi.util.TypeConversionUtil;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import one.util.streamex.StreamEx;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Registered as a project-level service so that getInstance returns the instance for a given
 * project; getMappingType uses that instance only to call getAssociationMappingType.
 */
@Service(Service.Level.PROJECT)
public final class AttributeUtil {
    /**
     * Used only by createJoinTable to report a join-table attribute whose type is not an entity.
     */
    private static final Logger log = Logger.getInstance(AttributeUtil.class);

    public static AttributeUtil getInstance(Project project) {
        return project.getService(AttributeUtil.class);
    }

    public static @Nullable Datatype getElementCollectionType(PsiMember member) {
        PsiAnnotation elementCollAnn = StudioAnnotationUtil.findJpbAnnotation(member, JpaAttributeAnnotation.ElementCollection);
        if (elementCollAnn == null) return null;
        PsiType type = getMemberType(member);
        PsiClass resolvedType = null;

        if (type instanceof PsiArrayType) {
            PsiType arrayType = ((PsiArrayType) type).getComponentType();
            if (arrayType instanceof PsiPrimitiveType)
                return Datatypes.BasicDatatype.getInstanceStrict(arrayType.getCanonicalText());

            resolvedType = resolveTypeParameter(arrayType);
        } else if (type instanceof PsiClassType refType) {
            if (refType.getParameters().length == 1) {
                PsiType targetType = refType.getParameters()[0];
                // For List<? extends Address> the bound Address is used instead of the wildcard.
                if (targetType instanceof PsiWildcardType wildcardType) targetType = wildcardType.getBound();
                PsiClass compositeTypeEmbeddable = getCompositeTypeEmbeddable(member, targetType);

                // A Hibernate composite user type registered for this element type takes
                // precedence over plain class resolution.
                if (compositeTypeEmbeddable != null)
                    return CompositeTypeEntity.Companion.getInstance(compositeTypeEmbeddable);

                resolvedType = PsiUtil.resolveClassInClassTypeOnly(targetType);
            } else if (refType.getParameters().length == 2) {
                MapDatatype mapFqn = getMapDatatype(refType);
                // A null result for a two-argument generic falls through to the final return,
                // where resolvedType is still null, so the method returns null.
                if (mapFqn != null)
                    return mapFqn;
            }
        }
        // Only the object-array and single-argument paths set resolvedType; every other type
        // shape, including raw types and members that are neither fields nor methods, ends here
        // with null.
        return resolvedType == null ? null : resolveDatatype(resolvedType);
    }

    public static PsiClass getCompositeTypeEmbeddable(PsiMember attributeMember, PsiType memberType) {
        return Optional.ofNullable(attributeMember.getAnnotation("org.hibernate.annotations.CompositeType")).map(ann -> StudioAnnotationUtil.getDeclaredReferenceTypeValue(ann, "value"))
                .or(() -> Optional.ofNullable(attributeMember.getContainingClass()).flatMap(clazz ->
                        Arrays.stream(clazz.getAnnotations()).filter(ann -> ann.hasQualifiedName("org.hibernate.annotations.CompositeTypeRegistration"))
                                .filter(ann -> Objects.equals(memberType, StudioAnnotationUtil.getDeclaredReferenceTypeValue(ann, "embeddableClass")))
                                .map(ann -> StudioAnnotationUtil.getDeclaredReferenceTypeValue(ann, "userType")).filter(Objects::nonNull).findAny()))
                .filter(type -> type instanceof PsiClassType).map(type -> ((PsiClassType) type).resolve())
                .flatMap(clazz -> Arrays.stream(clazz.findMethodsByName("embeddable", false)).findFirst()).map(PsiMethod::getBody)
                .map(body -> PsiTreeUtil.findChildOfType(body, PsiClassObjectAccessExpression.class)).map(expr -> expr.getOperand().getType())
                .filter(type -> type instanceof PsiClassType).map(type -> ((PsiClassType)type).resolve()).orElse(null);
    }

    /**
     * Builds a MapDatatype only when the raw class is java.util.Map or inherits it (the check is
     * not strict, so Map itself counts) and both the key and value types resolve to datatypes;
     * otherwise it returns null. The caller has already checked that there are exactly two type
     * arguments.
     */
    public static @Nullable MapDatatype getMapDatatype(PsiClassType refType) {
        PsiClass resolvedRefClass = refType.resolve();

        if (InheritanceUtil.isInheritor(resolvedRefClass, false, "java.util.Map")) {
            PsiClass keyTypeClass = resolveTypeParameter(refType.getParameters()[0]);
            PsiClass valueTypeClass = resolveTypeParameter(refType.getParameters()[1]);

            Datatype resolvedKeyDatatype = resolveDatatype(keyTypeClass);
            Datatype resolvedValueDatatype = resolveDatatype(valueTypeClass);
            // The map's own qualified name is kept so that HashMap<String, Integer> and
            // Map<String, Integer> give different MapDatatypes; anonymous or local map classes
            // have no qualified name and yield null.
            String mapFqn = resolvedRefClass.getQualifiedName();
            if (resolvedKeyDatatype != null && resolvedValueDatatype != null && mapFqn != null) {
                return new MapDatatype(mapFqn, resolvedKeyDatatype, resolvedValueDatatype);
            }
        }

        return null;
    }

    /**
     * Checks the entity test before the enum test and falls back to a basic datatype by qualified
     * name, so an entity class is never treated as a basic type.
     */
    private static @Nullable Datatype resolveDatatype(@Nullable PsiClass typeClass) {
        if (typeClass == null) return null;
        if (EntityUtil.isEntity(typeClass)) return EntityPsi.getInstance(typeClass);
        if (typeClass.isEnum()) return SimpleEnumPsiType.getInstance(typeClass);
        String qualifiedName = typeClass.getQualifiedName();
        return qualifiedName == null ? null : Datatypes.BasicDatatype.getInstance(qualifiedName);
    }

    /**
     * Unwraps a wildcard to its bound first, so ? extends Foo and Foo both resolve to Foo; an
     * unbounded ? or a non-class type gives null.
     */
    private static @Nullable PsiClass resolveTypeParameter(PsiType targetType) {
        if (targetType instanceof PsiWildcardType) {
            targetType = ((PsiWildcardType) targetType).getBound();
        }
        return PsiUtil.resolveClassInClassTypeOnly(targetType);
    }

    /**
     * Always answers ASSOCIATION and ignores the member; getMappingType calls it only after it has
     * established that the referenced class is an entity.
     */
    private EntityAttribute.MappingType getAssociationMappingType(PsiMember member) {
        return EntityAttribute.MappingType.ASSOCIATION;
    }

    public static @Nullable EntityAttribute.MappingType getMappingType(PsiMember member) {
        PsiType type = getMemberType(member);
        // Computed once and reused further down, because an array type never yields a referenced
        // class and would otherwise end up as null.
        boolean isPrimitiveArrayType = type instanceof PsiArrayType && ((PsiArrayType) type).getComponentType() instanceof PsiPrimitiveType;
        if (isPrimitiveArrayType) {
            PsiType primitiveType = ((PsiArrayType) type).getComponentType();
            if (primitiveType.equalsToText(byte.class.getSimpleName()))
                return EntityAttribute.MappingType.DATATYPE;
        }
        if (type instanceof PsiPrimitiveType) return EntityAttribute.MappingType.DATATYPE;

        Project project = member.getProject();
        com.intellij.openapi.module.Module module = ModuleUtilCore.findModuleForPsiElement(member);

        // Tested before the referenced class is looked at, so List<Customer> under
        // @ElementCollection stays ELEMENT_COLLECTION even when Customer is an entity.
        if (AnnotationUtil.findAnnotation(member, JpaAttributeAnnotation.ElementCollection.getFqn(project, module)) != null)
            return EntityAttribute.MappingType.ELEMENT_COLLECTION;

        PsiClass referencedClass = getReferencedClass(member);
        // An unresolvable type still counts as DATATYPE when it is a primitive array such as
        // int[], or when the member carries Hibernate @Type or JPA @Convert; without any of these
        // the result is null.
        if (referencedClass == null)
            return !isPrimitiveArrayType && AnnotationUtil.findAnnotation(member,
                    "org.hibernate.annotations.Type",
                    JpaAttributeAnnotation.Convert.getFqn(project, module)) == null ? null : EntityAttribute.MappingType.DATATYPE;

        // An embeddable class is reported as EMBEDDED even without @Embedded, and @Embedded on the
        // member is enough even when the class lacks the embeddable marker.
        if (EntityUtil.isEmbeddable(referencedClass) ||
                AnnotationUtil.findAnnotation(member, JpaAttributeAnnotation.Embedded.getFqn(project, module)) != null)
            return EntityAttribute.MappingType.EMBEDDED;

        if (EntityUtil.isEntity(referencedClass))
            return getInstance(project).getAssociationMappingType(member);

        if (referencedClass.isEnum())
            return EntityAttribute.MappingType.ENUM;

        return EntityAttribute.MappingType.DATATYPE;
    }

    /**
     * Members declared in the entity class itself are matched strictly against the basic
     * datatypes, so an entity or enum type gives null here. Members inherited from another class
     * go through generic resolution, so a type variable is replaced by what the entity binds it
     * to.
     */
    public static @Nullable Datatype getAttrType(@NotNull PsiClass entityClass, @NotNull PsiMember attrMember) {
        PsiClass memberClass = attrMember.getContainingClass();
        if (memberClass != null && memberClass != entityClass) {
            return getResolvedGenericAttrType(entityClass, attrMember);
        }
        PsiType memberType = getMemberType(attrMember);
        if (memberType != null) {
            return Datatypes.BasicDatatype.getInstanceStrict(memberType);
        }
        return null;
    }

    /**
     * Resolves an inherited member's type as seen from entityClass. Given class Base<T> { T owner;
     * } and class Order extends Base<Customer>, the substitutor maps T to Customer. The result is
     * a basic datatype when the substituted type is one, an EntityPsi when it is an entity class,
     * and null otherwise or when the member belongs to entityClass itself.
     */
    public static @Nullable Datatype getResolvedGenericAttrType(@NotNull PsiClass entityClass, @NotNull PsiMember attrMember) {
        PsiClass memberClass = attrMember.getContainingClass();
        if (memberClass != null && memberClass != entityClass) {
            PsiType memberType = getMemberType(attrMember);
            // For a single-argument generic such as List<T> or List<? extends T>, the argument is
            // used instead of the collection type, so the element type is resolved; a concrete
            // argument like List<String> keeps the whole List type.
            if (memberType instanceof PsiClassType && ((PsiClassType) memberType).getParameters().length == 1) {
                PsiType targetType = ((PsiClassType) memberType).getParameters()[0];
                if (targetType instanceof PsiWildcardType) {
                    memberType = ((PsiWildcardType) targetType).getBound();
                } else if (targetType instanceof PsiClassReferenceType psiClassReferenceType
                        && psiClassReferenceType.resolve() instanceof PsiTypeParameter) {
                    memberType = targetType;
                }
            }
            Project project = attrMember.getProject();
            // The substitutor is taken from memberClass's own generic type and then mapped to
            // entityClass's view of memberClass through its inheritance chain, which is how T
            // becomes Customer in the example above.
            PsiSubstitutor attributeConverterSubstitutor = PsiElementFactory.getInstance(project)
                    .createType(memberClass).resolveGenerics().getSubstitutor();
            PsiSubstitutor mySubstitutor = TypeConversionUtil.getSuperClassSubstitutor(memberClass, entityClass, attributeConverterSubstitutor);
            PsiType attrType = mySubstitutor.substitute(memberType);
            // A failed substitution gives null rather than falling back to the unsubstituted type.
            if (attrType == null) return null;
            Datatypes.BasicDatatype basicDatatype = Datatypes.BasicDatatype.getInstanceStrict(attrType);
            if (basicDatatype != null) return basicDatatype;
            PsiClass referencedClass = PsiUtil.resolveClassInClassTypeOnly(attrType);
            return EntityUtil.isEntity(referencedClass) ? EntityPsi.getInstance(referencedClass) : null;
        }
        return null;
    }

    /**
     * Same lookup without an owner class, which skips the Fqn-based resolution step for type
     * arguments.
     */
    public static @Nullable PsiClass getReferencedClass(PsiMember member) {
        return getReferencedClass(member, null);
    }

    /**
     * Finds the class an attribute points at, after unwrapping collections and maps. A raw entity
     * type is returned directly. For one type argument the owner-aware Fqn lookup, the wildcard
     * bound, a type-parameter bound and the plain resolved class are tried in that order. For two
     * arguments the value class of a map is used. For no arguments a single enum-typed getter or
     * else the raw class is returned. Non-class types give null.
     */
    public static @Nullable PsiClass getReferencedClass(PsiMember member, PsiClass owner) {
        PsiType type = getMemberType(member);
        if (type instanceof PsiClassType refType) {
            PsiClass resolvedRefType = refType.resolve();
            if (EntityUtil.isEntity(resolvedRefType))
                return resolvedRefType;

            if (refType.getParameters().length == 1) {
                PsiType targetType = refType.getParameters()[0];

                if (owner != null) {
                    // With an owner given, the argument is resolved in the owner's context first,
                    // which can bind a type variable that the declaring class leaves open.
                    PsiClass resolvedClass = Fqn.Companion.ofType(targetType, member, owner).toPsiClass(member.getProject());
                    if (resolvedClass != null) return resolvedClass;
                }

                if (targetType instanceof PsiWildcardType) {
                    targetType = ((PsiWildcardType) targetType).getBound();
                }
                if (targetType != null && targetType.isValid()) {
                    PsiClass resolvedClass = PsiUtil.resolveClassInClassTypeOnly(targetType);

                    // For a field like List<T> in class Holder<T extends Item>, T resolves to a
                    // type parameter; the first bound of the same-named parameter of the
                    // containing class, Item here, is returned instead.
                    if (resolvedClass instanceof PsiTypeParameter && member.getContainingClass() != null) {
                        for (PsiTypeParameter typeParameter : member.getContainingClass().getTypeParameters()) {
                            if (Objects.equals(resolvedClass.getName(), typeParameter.getName()) && typeParameter.getBounds().length > 0
                                    && typeParameter.getBounds()[0] instanceof PsiType boundType) {
                                PsiClass boundClass = PsiUtil.resolveClassInClassTypeOnly(boundType);
                                if (boundClass != null) return boundClass;
                            }
                        }
                    }

                    if (resolvedClass != null && resolvedClass.isValid()) return resolvedClass;
                } else if (resolvedRefType != null && Datatypes.BasicDatatype.Class.isSame(resolvedRefType.getQualifiedName())) {
                    return resolvedRefType;
                }
            } else if (refType.getParameters().length == 2) {
                PsiClass resolvedRefClass = refType.resolve();
                // Any two-argument type that is not a Map, such as a Pair<A, B>, falls through to
                // the final null.
                if (InheritanceUtil.isInheritor(resolvedRefClass, false, "java.util.Map")) {
                    PsiClass valueTypeClass = resolveTypeParameter(refType.getParameters()[1]);
                    if (valueTypeClass != null) {
                        return valueTypeClass;
                    }
                }
            } else {
                // A non-generic field may be exposed by its only getter under a different type.
                // When that getter returns an enum, the enum is the referenced class; with zero or
                // several getters the field's own class is used.
                if (member instanceof PsiField && member.getContainingClass() != null) {
                    List<PsiMethod> getters = StudioPropertyUtil.getGetters(member.getContainingClass(), member.getName());
                    if (getters.size() == 1) {
                        PsiMethod typeGetter = getters.get(0);
                        if (typeGetter.getReturnType() != null) {
                            PsiType returnType = typeGetter.getReturnType();
                            if (!returnType.equals(type)) {
                                if (returnType instanceof PsiClassType) {
                                    PsiClass returnedTypeResolved = ((PsiClassType) returnType).resolve();
                                    if (returnedTypeResolved != null && returnedTypeResolved.isEnum()) {
                                        return returnedTypeResolved;
                                    }
                                }
                            }
                        }
                    }
                }
                return resolvedRefType;
            }
        }
        return null;
    }

    public static boolean isEmbedded(PsiMember field) {
        EntityAttribute.MappingType mappingType = getMappingType(field);
        return mappingType == EntityAttribute.MappingType.EMBEDDED;
    }

    /**
     * True when the field points at an entity whose id member is itself embedded, meaning the
     * target has a composite key. A non-entity target or a target without an id member gives
     * false.
     */
    public static boolean isCompKeyType(PsiField field) {
        PsiClass referencedClass = getReferencedClass(field);
        if (!EntityUtil.isEntity(referencedClass)) return false;
        PsiMember idField = EntityUtil.getIdMember(referencedClass);
        return idField != null && isEmbedded(idField);
    }

    public static String getColumnName(PsiField psiField) {
        return EntityUtil.ra(() -> {
            PsiClass containingClass = psiField.getContainingClass();

            Project project = psiField.getProject();
            com.intellij.openapi.module.Module module = ModuleUtilCore.findModuleForPsiElement(psiField);

            if (containingClass != null) {
                PsiAnnotation annotation = StudioAnnotationUtil.findJpbAnnotation(containingClass, JpaAttributeAnnotation.AttributeOverrides);
                Map<String, String> attributeOverrides = EntityUtil.getAttributeOverrides(annotation, false);
                String fieldName = psiField.getName();
                String overriddenColumnName = attributeOverrides.get(fieldName);
                if (StringUtils.isNotBlank(overriddenColumnName)) {
                    return overriddenColumnName;
                }
            }

            String columnName = EntityUtil.getAnnotationAttribute(psiField, JpaAttributeAnnotation.Column.getFqn(project, module), "name");
            // Only a missing @Column name falls through to the join column, so an explicit @Column
            // name always wins over @JoinColumn.
            if (columnName == null) {
                columnName = EntityUtil.getAnnotationAttribute(psiField, JpaAttributeAnnotation.JoinColumn.getFqn(project, module), "name");
            }
            return columnName;
        });
    }

    public static Map<String, String> getJoinColumns(PsiField field) {
        PsiAnnotation joinColumnAnn = StudioAnnotationUtil.findJpbAnnotation(field, JpaAttributeAnnotation.JoinColumns);
        return joinColumnAnn == null ? Collections.emptyMap() : getJoinColumns(joinColumnAnn, "value");
    }

    public static List<JoinColumn> getJoinColumnModels(PsiAnnotation annotation, @Nullable String attrName) {
        List<JoinColumn> joinColumns = new ArrayList<>();
        PsiAnnotationMemberValue joinColumnValue = annotation.findDeclaredAttributeValue(attrName);
        if (joinColumnValue == null) {
            return joinColumns;
        }

        if (joinColumnValue instanceof PsiArrayInitializerMemberValue) {
            PsiArrayInitializerMemberValue array = (PsiArrayInitializerMemberValue) joinColumnValue;
            PsiAnnotationMemberValue[] members = array.getInitializers();
            for (PsiAnnotationMemberValue member : members) {
                if (member instanceof PsiAnnotation) {
                    JoinColumn joinColumnModel = createJoinColumnModel((PsiAnnotation) member);
                    if (joinColumnModel != null) {
                        joinColumns.add(joinColumnModel);
                    }
                }
            }
        } else if (joinColumnValue instanceof PsiAnnotation) {
            JoinColumn joinColumnModel = createJoinColumnModel((PsiAnnotation) joinColumnValue);
            if (joinColumnModel != null) {
                joinColumns.add(joinColumnModel);
            }
        }
        return joinColumns;
    }

    /**
     * Flattens the join column models into a name-to-referencedColumnName map. LinkedHashMap keeps
     * declaration order, which createJoinColumns relies on for positional pairing; a repeated name
     * keeps its first position but takes the last referenced column.
     */
    public static Map<String, String> getJoinColumns(@NotNull PsiAnnotation annotation, @Nullable String attrName) {
        Map<String, String> result = new LinkedHashMap<>();
        for (JoinColumn joinColumnModel : getJoinColumnModels(annotation, attrName)) {
            result.put(joinColumnModel.getName(), joinColumnModel.getReferencedColumnName());
        }
        return result;
    }

    public static boolean isIdField(PsiMember psiMember) {
        return StudioAnnotationUtil.hasJpbAnnotation(psiMember, JpaAttributeAnnotation.Id, JpaAttributeAnnotation.EmbeddedId);
    }

    public static boolean isVersionField(PsiMember psiMember) {
        return StudioAnnotationUtil.hasJpbAnnotation(psiMember, JpaAttributeAnnotation.Version);
    }

    public static boolean isCreatedDateField(PsiMember psiMember) {
        return StudioAnnotationUtil.hasJpbAnnotation(psiMember, SpringAnnotation.CreatedDate);
    }

    public static boolean isCreatedByField(PsiMember psiMember) {
        return StudioAnnotationUtil.hasJpbAnnotation(psiMember, SpringAnnotation.CreatedBy);
    }

    public static boolean isLastModifiedDateField(PsiMember psiMember) {
        return StudioAnnotationUtil.hasJpbAnnotation(psiMember, SpringAnnotation.LastModifiedDate);
    }

    public static boolean isLastModifiedByField(PsiMember psiMember) {
        return StudioAnnotationUtil.hasJpbAnnotation(psiMember, SpringAnnotation.LastModifiedBy);
    }

    public static boolean isPersistent(PsiField field) {
        return isPersistent_(field);
    }

    private static boolean isPersistent_(PsiField field) {
        if (StudioAnnotationUtil.hasJpbAnnotation(field, JpaAttributeAnnotation.Transient))
            return false;
        PsiClass entity = field.getContainingClass();
        return entity != null;
    }

    public static boolean isTransient(PsiField field) {
        return StudioAnnotationUtil.hasJpbAnnotation(field, JpaAttributeAnnotation.Transient);
    }

    /**
     * Gathers mapping type, cardinality, referenced class and ownership from the field and
     * delegates; the result is null when the mapping type cannot be determined.
     */
    public static @Nullable String generateAttributeColumnName(PsiField attr) {
        return generateAttributeColumnName(attr.getName(), getMappingType(attr), getCardinality(attr), getReferencedClass(attr), isOwner(attr));
    }

    public static @Nullable String generateAttributeColumnName(String attributeName, EntityAttribute.MappingType mappingType,
                                                               EntityAttribute.Cardinality cardinality, PsiClass attrType, boolean isOwner) {
        // Guards the private variant, whose parameters are treated as non-null; attrType is not
        // checked here.
        if (attributeName != null && mappingType != null) {
            return generateAttributeColumnName_(attributeName, mappingType, cardinality, attrType, isOwner);
        }
        return null;
    }

    /**
     * Derives a default column name. Plain and enum attributes use the upper-underscored name, for
     * example orderDate becomes ORDER_DATE. A single-valued association gets a suffix, for example
     * customer with ManyToOne becomes CUSTOMER_ID; a OneToOne gets one only on the owning side.
     * Collections, embedded values and inverse OneToOne sides give null.
     */
    private static String generateAttributeColumnName_(@NotNull String attributeName, @NotNull EntityAttribute.MappingType mappingType,
                                                       @Nullable EntityAttribute.Cardinality cardinality, @NotNull PsiClass attrType, boolean isOwner) {
        String column = null;
        String underscored = AttributeUtil.toUnderscore(attributeName);
        if (mappingType == EntityAttribute.MappingType.DATATYPE || mappingType == EntityAttribute.MappingType.ENUM) {
            column = underscored;
        } else if (mappingType == EntityAttribute.MappingType.ASSOCIATION && cardinality != null && !cardinality.isMany()
                && (cardinality != EntityAttribute.Cardinality.ONE_TO_ONE || isOwner)) {
            String postfix = "ID";
            // When attrType is also an Entity, a String id replaces the ID suffix with the id
            // attribute's name in upper case, for example customer with id attribute code becomes
            // CUSTOMER_CODE. An id whose type is itself an entity gives no single column name, so
            // null is returned.
            if (attrType instanceof Entity) {
                Entity typeEntity = (Entity) attrType;
                EntityAttribute idAttr = typeEntity.getIdAttributeOrNull();
                if (idAttr != null && idAttr.getType() == Datatypes.BasicDatatype.String) {
                    postfix = idAttr.getName().toUpperCase(Locale.ROOT);
                } else if (idAttr != null && idAttr.getType() instanceof Entity) {
                    return null;
                }
            }
            // An empty attribute name yields an empty string rather than a bare _ID.
            column = !Strings.isNullOrEmpty(underscored) ? underscored + "_" + postfix : "";
        }
        if (column != null) {
            return column;
        }
        return null;
    }

    public static boolean isOwner(PsiField field) {
        if (StudioAnnotationUtil.hasJpbAnnotation(field, JpaAttributeAnnotation.JoinTable)) return true;
        PsiAnnotation one2OneAnn = StudioAnnotationUtil.findJpbAnnotation(field, JpaAttributeAnnotation.OneToOne);

        if (one2OneAnn != null) {
            // Only a declared mappedBy is read, so the annotation's default does not make the
            // field look inverse.
            String mappedByValue = AnnotationUtil.getDeclaredStringAttributeValue(one2OneAnn, "mappedBy");
            return StringUtils.isBlank(mappedByValue);
        }

        return false;
    }

    /**
     * Maps the field's relationship annotation to a Cardinality by comparing its qualified name
     * with each constant's FQN for this module. Returns null when there is no such annotation or
     * no constant matches, for example when the FQN differs between javax and jakarta setups.
     */
    public static @Nullable EntityAttribute.Cardinality getCardinality(PsiField field) {
        PsiAnnotation cardinalityAnnotation = StudioAnnotationUtil.findJpbAnnotation(field, JpaAttributeAnnotation.OneToOne,
                JpaAttributeAnnotation.ManyToOne, JpaAttributeAnnotation.OneToMany, JpaAttributeAnnotation.ManyToMany);
        if (cardinalityAnnotation == null) return null;
        String className = cardinalityAnnotation.getQualifiedName();

        Project project = field.getProject();
        com.intellij.openapi.module.Module module = ModuleUtilCore.findModuleForPsiElement(field);

        for (EntityAttribute.Cardinality cardinality : EntityAttribute.Cardinality.values()) {
            if (Objects.equals(cardinality.getFqn(project, module), className)) {
                return cardinality;
            }
        }
        return null;
    }

    /**
     * Converts a Java name to upper snake case. Lower-case letters are upper-cased, and an
     * underscore goes before an upper-case letter that follows a lower-case letter or starts a new
     * word after an acronym. For example firstName becomes FIRST_NAME and URLValue becomes
     * URL_VALUE. Digits and other characters are copied unchanged, and an empty string gives an
     * empty result.
     */
    public static String toUnderscore(String str) {
        char[] chars = str.toCharArray();
        int length = chars.length;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char currChar = chars[i];
            if (Character.isUpperCase(currChar)) {
                appendUnderscore(chars, length, result, i);
                result.append(currChar);
            } else {
                result.append(Character.toUpperCase(currChar));
            }
        }
        return result.toString();
    }

    /**
     * Adds no underscore at index 0 or right after an existing underscore, so first_Name becomes
     * FIRST_NAME rather than FIRST__NAME. Checking i against length - 1 keeps the lookahead at
     * chars[i + 1] inside the array.
     */
    private static void appendUnderscore(char[] chars, int length, StringBuilder result, int i) {
        if (i == 0) return;

        char prevChar = chars[i - 1];
        if (prevChar == '_') return;
        if (Character.isLowerCase(prevChar) || (i != length - 1 && Character.isLowerCase(chars[i + 1]))) {
            result.append("_");
        }
    }

    public static boolean isUnique(PsiField field) {
        PsiAnnotation columnAnn = StudioAnnotationUtil.findJpbAnnotation(field, JpaAttributeAnnotation.Column, JpaAttributeAnnotation.JoinColumn);
        if (columnAnn == null) {
            return false;
        }
        Boolean uniqueValue = AnnotationUtil.getBooleanAttributeValue(columnAnn, "unique");
        return uniqueValue != null && uniqueValue.equals(Boolean.TRUE);
    }

    public static @Nullable String getLength(PsiField field) {
        PsiAnnotation columnAnn = StudioAnnotationUtil.findJpbAnnotation(field, JpaAttributeAnnotation.Column);
        if (columnAnn == null) {
            return null;
        }
        Long lengthValue = StudioAnnotationUtil.getDeclaredLongAttributeValue(columnAnn, "length");
        if (lengthValue != null) {
            return lengthValue.toString();
        }
        if (!StudioAnnotationUtil.hasJpbAnnotation(field, JpaAttributeAnnotation.Lob)) {
            return String.valueOf(255);
        }
        return null;
    }

    /**
     * Despite its name, this is true only for entity associations as decided by getMappingType.
     */
    public static boolean isClass(PsiField field) {
        EntityAttribute.MappingType mappingType = getMappingType(field);
        return mappingType == EntityAttribute.MappingType.ASSOCIATION;
    }

    public static @Nullable CollectionTable getCollectionTable(@Nullable Entity ownerEntity, PsiMember member) {
        PsiAnnotation collectionTableAnn = getCollectionTableAnnotation(member);

        if (collectionTableAnn != null)
            return createCollectionTable(ownerEntity, member, collectionTableAnn);

        if (!StudioAnnotationUtil.hasJpbAnnotation(member, JpaAttributeAnnotation.ElementCollection))
            return null;

        return createCollectionTable(ownerEntity, member, null);
    }

    public static @Nullable PsiAnnotation getCollectionTableAnnotation(@NotNull PsiMember member) {
        PsiAnnotation collectionTableAnn = StudioAnnotationUtil.findJpbAnnotation(member, JpaAttributeAnnotation.CollectionTable);

        if (collectionTableAnn != null)
            return collectionTableAnn;

        if (!StudioAnnotationUtil.hasJpbAnnotation(member, JpaAttributeAnnotation.ElementCollection))
            return null;

        return StudioAnnotationUtil.findJpbAnnotation(member, JpaAttributeAnnotation.JoinTable);
    }

    public static @NotNull JoinTable getJoinTable(@Nullable Entity ownerEntity, PsiMember member) {
        Project project = member.getProject();
        PsiAnnotation joinTableAnn = StudioAnnotationUtil.findJpbAnnotation(member, JpaAttributeAnnotation.JoinTable);

        if (joinTableAnn != null) {
            if (StudioAnnotationUtil.hasJpbAnnotation(member, JpaAttributeAnnotation.ElementCollection))
                return JoinTable.NULL_ANNOTATION; // @JoinTable is CollectionTable when used with @ElementCollection

            return createJoinTable(ownerEntity, member, joinTableAnn);
        }

        PsiAnnotation anyToManyAnn = StudioAnnotationUtil.findJpbAnnotation(member, JpaAttributeAnnotation.ManyToMany,
                JpaAttributeAnnotation.OneToMany);
        if (anyToManyAnn == null) return JoinTable.NULL_ANNOTATION;

        // A non-empty mappedBy marks the inverse side, which has no join table of its own.
        String mappedByValue = AnnotationUtil.getStringAttributeValue(anyToManyAnn, "mappedBy");
        if (StringUtil.isNotEmpty(mappedByValue)) return JoinTable.NULL_ANNOTATION;

        if (anyToManyAnn.hasQualifiedName(JpaAttributeAnnotation.OneToMany.getFqn(project, ModuleUtilCore.findModuleForPsiElement(member))) &&
                StudioAnnotationUtil.hasJpbAnnotation(member, JpaAttributeAnnotation.JoinColumn)) return JoinTable.NULL_ANNOTATION;

        return createJoinTable(ownerEntity, member);
    }

    /**
     * Same lookup with the owning entity taken from the attribute itself.
     */
    public static @NotNull JoinTable getJoinTable(PsiMember member) {
        return getJoinTable(null, member);
    }

    /**
     * Builds a join table whose name and columns all come from the Spring implicit naming
     * strategy. An empty list of inverse join columns means the target cannot be mapped, and the
     * partly filled table is then discarded in favour of NULL_ANNOTATION.
     */
    private static JoinTable createJoinTable(@Nullable Entity ownerEntity, PsiMember member) {
        ImplicitNamingStrategy implicitNameStrategy = SpringImplicitNamingStrategy.getInstance(member.getProject());
        EntityAttributePsi attribute = EntityAttributePsi.getInstance(member);
        // An explicit ownerEntity takes precedence over the attribute's declaring entity, so an
        // attribute inherited by a subclass can be named after that subclass; the same choice
        // recurs in the helpers below.
        Entity entity = ownerEntity != null ? ownerEntity : attribute.getEntity();
        JoinTable joinTable = new JoinTable();
        joinTable.setName(implicitNameStrategy.determineJoinTableName(entity, attribute));
        joinTable.setJoinColumns(implicitNameStrategy.determineJoinColumnName(entity, attribute));

        List<JoinColumn> inverseJoinColumn = implicitNameStrategy.determineInverseJoinColumn(entity, attribute);
        if (inverseJoinColumn.isEmpty()) return JoinTable.NULL_ANNOTATION;
        joinTable.setInverseJoinColumns(inverseJoinColumn);

        return joinTable;
    }

    /**
     * Combines the table name and join columns, each worked out separately from the annotation
     * when it is given and from the naming strategy otherwise.
     */
    private static CollectionTable createCollectionTable(@Nullable Entity ownerEntity, @NotNull PsiMember member, @Nullable PsiAnnotation collectionTableAnn) {
        ImplicitNamingStrategy implicitNameStrategy = SpringImplicitNamingStrategy.getInstance(member.getProject());

        String collectionTableName = getCollectionTableName(ownerEntity, member, collectionTableAnn, implicitNameStrategy);
        List<JoinColumn> joinColumns = getCollectionTableJoinColumns(ownerEntity, member, collectionTableAnn, implicitNameStrategy);

        return new CollectionTable(collectionTableName, joinColumns);
    }

    /**
     * With an annotation, declared joinColumns are merged with the implicit ones through
     * createJoinColumns; without one, the implicit join columns are returned as they are.
     */
    private static List<JoinColumn> getCollectionTableJoinColumns(@Nullable Entity ownerEntity, @NotNull PsiMember member,
                                                                  @Nullable PsiAnnotation collectionTableAnn, ImplicitNamingStrategy implicitNameStrategy) {
        if (collectionTableAnn != null) {
            Map<String, String> joinColumns = getJoinColumns(collectionTableAnn, "joinColumns");
            EntityAttributePsi attribute = EntityAttributePsi.getInstance(member);
            Entity entity = ownerEntity != null ? ownerEntity : attribute.getEntity();
            return createJoinColumns(entity, attribute, joinColumns, implicitNameStrategy, false);
        }

        EntityAttributePsi attribute = EntityAttributePsi.getInstance(member);
        Entity entity = ownerEntity != null ? ownerEntity : attribute.getEntity();
        return implicitNameStrategy.determineJoinColumnName(entity, attribute);
    }

    private static @NotNull String getCollectionTableName(@Nullable Entity ownerEntity, @NotNull PsiMember member,
                                                          @Nullable PsiAnnotation collectionTableAnn, ImplicitNamingStrategy implicitNameStrategy) {
        // The name attribute defaults to an empty string, so both a missing annotation and an
        // empty name fall through to the implicit collection table name.
        String collectionTableName = collectionTableAnn == null ? null : StudioAnnotationUtil.getStringAttributeValue(collectionTableAnn, "name", "");
        if (StringUtil.isNotEmpty(collectionTableName)) {
            return collectionTableName;
        } else {
            EntityAttributePsi attribute = EntityAttributePsi.getInstance(member);
            Entity entity = ownerEntity != null ? ownerEntity : attribute.getEntity();
            return implicitNameStrategy.determineCollectionTableName(entity, attribute);
        }
    }

    private static @NotNull JoinTable createJoinTable(@Nullable Entity ownerEntity, PsiMember member, PsiAnnotation annotation) {
        ImplicitNamingStrategy implicitNameStrategy = SpringImplicitNamingStrategy.getInstance(member.getProject());
        JoinTable joinTable = new JoinTable();
        String joinTableName = StudioAnnotationUtil.getStringAttributeValue(annotation, "name", "");
        EntityAttributePsi attribute = EntityAttributePsi.getInstance(member);
        Entity entity = ownerEntity != null ? ownerEntity : attribute.getEntity();
        if (StringUtil.isEmpty(joinTableName)) {
            joinTable.setName(implicitNameStrategy.determineJoinTableName(entity, attribute));
        } else {
            joinTable.setName(joinTableName);
        }

        Map<String, String> joinColumns = getJoinColumns(annotation, "joinColumns");
        joinTable.setJoinColumns(createJoinColumns(entity, attribute, joinColumns, implicitNameStrategy, false));

        // The map is reused for the inverse side; the forward join columns have already been
        // turned into JoinColumn objects, so nothing is lost.
        joinColumns = getJoinColumns(annotation, "inverseJoinColumns");
        Datatype attributeType = attribute.getType(ownerEntity, false);
        if (!(attributeType instanceof Entity)) {
            log.warn("Incorrect java type of attribute '" + entity.getFqn() + "#" + attribute.getName()
                    + "' for JoinTable! Expected: JPA Entity; Actual: " + attributeType.getFqn());
            return JoinTable.NULL_ANNOTATION;
        }
        // The target entity is passed as owner with inverseJoinColumn set, so its id or composite
        // key drives the inverse column names.
        joinTable.setInverseJoinColumns(createJoinColumns((Entity) attributeType, attribute, joinColumns, implicitNameStrategy, true));
        joinTable.setUniqueConstraints(EntityUtil.getUniqueConstraints(annotation));

        joinTable.setForeignKey(ForeignKeyModel.Companion.getInstance(member.getProject(), annotation, "foreignKey"));
        joinTable.setInverseForeignKey(ForeignKeyModel.Companion.getInstance(member.getProject(), annotation, "inverseForeignKey"));
        return joinTable;
    }

    /**
     * Merges declared join columns with the implicit ones from the naming strategy. For a simple
     * id only the first declared column is kept, and an empty referenced column is taken from the
     * first implicit one. For a composite key, the columns are paired by position or matched to
     * each key column. When nothing is declared or the owner has no id, the implicit list is
     * returned unchanged.
     */
    public static List<JoinColumn> createJoinColumns(Entity ownerEntity, EntityAttribute attribute,
                                                     Map<String, String> joinColumns, ImplicitNamingStrategy implicitNameStrategy, boolean inverseJoinColumn) {
        Entity compKeyTypeEntity = ownerEntity.getCompKeyType();
        List<JoinColumn> implicitJoinColumns;
        if (inverseJoinColumn) {
            implicitJoinColumns = implicitNameStrategy.determineInverseJoinColumn(ownerEntity, attribute);
        } else {
            implicitJoinColumns = implicitNameStrategy.determineJoinColumnName(ownerEntity, attribute);
        }
        EntityAttribute ownerIdAttr = ownerEntity.getIdAttributeOrNull();
        if (compKeyTypeEntity == null) {
            if (joinColumns.isEmpty() || ownerIdAttr == null) {
                return implicitJoinColumns;
            }

            // Only the first declared entry is used for a simple key; later entries in the map are
            // ignored.
            Map.Entry<String, String> joinColumnEntry = joinColumns.entrySet().iterator().next();
            String referencedColumnName = joinColumnEntry.getValue();
            if (StringUtil.isEmpty(referencedColumnName) && !implicitJoinColumns.isEmpty()) {
                referencedColumnName = implicitJoinColumns.get(0).getReferencedColumnName();
            }
            JoinColumn joinColumn = new JoinColumn(joinColumnEntry.getKey(), referencedColumnName);
            return Collections.singletonList(joinColumn);
        }

        List<JoinColumn> result = new ArrayList<>();
        // Positional pairing needs more than one implicit column, as many declared columns as
        // implicit ones, and no declared referenced column; with {A:"", B:""} and implicit columns
        // referencing X and Y, the result is A referencing X and B referencing Y.
        if (implicitJoinColumns.size() > 1 && joinColumns.size() == implicitJoinColumns.size()
                && ContainerUtil.and(joinColumns.values(), value -> StringUtil.isEmpty(value))) {
            List<String> joinColumnNames = new ArrayList<>(joinColumns.keySet());
            for (int i = 0; i < joinColumnNames.size(); i++) {
                result.add(new JoinColumn(joinColumnNames.get(i), implicitJoinColumns.get(i).getReferencedColumnName()));
            }
        } else {
            // Otherwise, every column of the composite key gets one join column. Given key columns
            // ORDER_ID and LINE_NO and a declaration O_ID referencing ORDER_ID, ORDER_ID gets
            // O_ID, and LINE_NO gets a matching implicit name or, failing that, LINE_NO itself.
            // Key attributes without a column name are skipped.
            for (EntityAttribute embAttr : compKeyTypeEntity.getAttributes()) {
                String embAttrColumnName = embAttr.getEmbeddedColumnName(ownerIdAttr);
                if (StringUtils.isBlank(embAttrColumnName)) continue;

                String columnName = getJoinColumnName(joinColumns, implicitJoinColumns, embAttrColumnName);
                result.add(new JoinColumn(StringUtils.isBlank(columnName) ? embAttrColumnName : columnName, embAttrColumnName));
            }
        }
        return result;
    }

    /**
     * Finds the join column name for one key column. A declared entry whose referenced column
     * matches is tried first, then an implicit join column with that referenced column. Matching
     * uses DbIdentifierHelper.compareIdentifier, and the result is null when neither matches.
     */
    private static String getJoinColumnName(Map<String, String> joinColumns, List<JoinColumn> implicitJoinColumns, String embAttrColumnName) {
        String columnName = StreamEx.of(joinColumns.entrySet())
                .findFirst(entry -> DbIdentifierHelper.compareIdentifier(entry.getValue(), embAttrColumnName))
                .map(Map.Entry::getKey).orElse(null);

        if (StringUtil.isEmpty(columnName)) {
            columnName = StreamEx.of(implicitJoinColumns)
                    .findFirst(joinColumn -> DbIdentifierHelper.compareIdentifier(joinColumn.getReferencedColumnName(), embAttrColumnName))
                    .map(JoinColumn::getName).orElse(null);
        }

        return columnName;
    }

    /**
     * Methods are read by return type, so a getter-mapped attribute has the same type as its
     * field. Any other member kind gives null, and so does a constructor, which has no return
     * type.
     */
    public static @Nullable PsiType getMemberType(@NotNull PsiMember member) {
        if (member instanceof PsiMethod) {
            return ((PsiMethod) member).getReturnType();
        } else if (member instanceof PsiField) {
            return ((PsiField) member).getType();
        }
        return null;
    }

    /**
     * Returns null when the annotation has no non-blank name, which callers treat as "skip this
     * entry". A missing referencedColumnName becomes an empty string that later code fills in.
     */
    public static @Nullable JoinColumn createJoinColumnModel(PsiAnnotation joinColumnAnnotation) {
        String name = AnnotationUtil.getStringAttributeValue(joinColumnAnnotation, "name");
        String referencedColumnName = AnnotationUtil.getStringAttributeValue(joinColumnAnnotation, "referencedColumnName");
        if (StringUtils.isBlank(name)) {
            return null;
        }
        if (referencedColumnName == null) {
            referencedColumnName = "";
        }
        JoinColumn joinColumn = new JoinColumn(name, referencedColumnName);
        Boolean isNullable = StudioAnnotationUtil.getDeclaredBooleanAttributeValue(joinColumnAnnotation, "nullable");
        // nullable is read only when declared; a missing value counts as true, matching the JPA
        // default.
        joinColumn.setNullable(isNullable == null || isNullable);
        return joinColumn;
    }
}
