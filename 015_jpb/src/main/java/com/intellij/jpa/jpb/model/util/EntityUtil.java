/*
 * Reads JPA and Hibernate mapping facts from PSI: whether a class is an entity, its name, table,
 * schema and catalog, its properties and their types, generators, indexes, unique constraints,
 * overrides, named queries and entity graphs. It can also edit persistence XML and fill relation
 * models with join tables and join columns. Most reads run inside a read action through ra, and
 * many are memoized per PSI element by raPsiCached, whose keys come from the lambda's class
 * through one static key map and whose entries are dropped when the element, or for Kotlin light
 * elements its source, changes. Several checks go through the project service returned by
 * getInstance, so static callers reach instance methods such as isEntity_ and getActualProperty_.
 * Table resolution combines the Table annotation with inheritance data from EntityDesignHelper and
 * caches the result with explicit dependencies under keys from CacheKeyStore.
 */
package com.intellij.jpa.jpb.model.util;

import com.intellij.application.options.CodeStyle;
import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.ide.highlighter.JavaFileType;
import com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper;
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationHelper;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.indexing.CustomTypeModel;
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch;
import com.intellij.jpa.jpb.model.backend.ed.indexing.HibernateCustomTypeModel;
import com.intellij.jpa.jpb.model.backend.ed.indexing.HibernateCustomTypeService;
import com.intellij.jpa.jpb.model.backend.props.SpringPropertiesConfiguration;
import com.intellij.jpa.jpb.model.config.JpaBuddyIdeaProjectConfig;
import com.intellij.jpa.jpb.model.config.SequenceNamingStrategyEnum;
import com.intellij.jpa.jpb.model.core.CacheKeyStore;
import com.intellij.jpa.jpb.model.core.multilanguage.SupportedLanguagesManager;
import com.intellij.jpa.jpb.model.ed.AttrColumnInfo;
import com.intellij.jpa.jpb.model.ed.JpaAnnotationHelper;
import com.intellij.jpa.jpb.model.model.AttributeOverride;
import com.intellij.jpa.jpb.model.model.Datatypes;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.EntityAttributeCacheProvider;
import com.intellij.jpa.jpb.model.model.EntityAttributeModel;
import com.intellij.jpa.jpb.model.model.EntityAttributePsi;
import com.intellij.jpa.jpb.model.model.EntityPsi;
import com.intellij.jpa.jpb.model.model.GenericGenerator;
import com.intellij.jpa.jpb.model.model.Index;
import com.intellij.jpa.jpb.model.model.LockModeType;
import com.intellij.jpa.jpb.model.model.NamedQuery;
import com.intellij.jpa.jpb.model.model.SequenceGenerator;
import com.intellij.jpa.jpb.model.properties.PropertySource;
import com.intellij.jpa.jpb.model.properties.SpringProperty;
import com.intellij.jpa.jpb.model.reference.TemplateHelper;
import com.intellij.jpa.jpb.model.util.annotation.JoinColumn;
import com.intellij.jpa.jpb.model.util.annotation.JoinTable;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.lang.java.beans.PropertyKind;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.RecursionManager;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiArrayInitializerMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.PsiLiteral;
import com.intellij.psi.PsiLiteralExpression;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiReferenceExpression;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.codeStyle.CodeStyleManager;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.ClassUtil;
import com.intellij.psi.util.PropertyUtil;
import com.intellij.psi.util.PropertyUtilBase;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.psi.util.PsiUtil;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.ConcurrencyUtil;
import com.intellij.util.Query;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.FactoryMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import one.util.streamex.StreamEx;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.text.StringEscapeUtils;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Registered once per project; the static helpers call getInstance(project) to reach the
 * underscore-suffixed instance methods, which hold the per-class checks.
 */
@Service(Service.Level.PROJECT)
public final class EntityUtil {
  public static final String MAP_FQN  = "java.util.Map";

  /**
   * Root tag name of a persistence.xml; registerEntity compares the config file's root to it to
   * choose between the two container tags below.
   */
  private static final String PERSISTENCE_ROOT_TAG = "persistence";
  private static final String PERSISTENCE_UNIT     = "persistence-unit";
  private static final String METADATA_MODEL        = "metadata-model";

  /**
   * getPropertyNameByGetter strips these prefixes by fixed lengths 3 and 2, so it relies on them
   * being "get" and "is".
   */
  private static final String GET_PREFIX = PropertyKind.GETTER.prefix;
  private static final String IS_PREFIX = PropertyKind.BOOLEAN_GETTER.prefix;
  private static Logger log = Logger.getInstance(EntityUtil.class);
  /**
   * Static, so shared by every project: maps a key name to a single Key instance, so a given
   * lambda always reaches the same cached slot on each element.
   */
  private static final ConcurrentMap<String, Key<CachedValue>> globalKeyForProvider = new ConcurrentHashMap<>();

  public static EntityUtil getInstance(@NotNull Project project) {
    return project.getService(EntityUtil.class);
  }

  /**
   * Cached per member. The canonical type text is split on angle brackets and the outer name is
   * kept only when exactly two parts remain: java.util.List<com.shop.Order> gives java.util.List,
   * and Map<String, Long> gives java.util.Map, because the comma stays inside the second part. A
   * plain java.lang.String (one part) or a nested List<Set<X>> (three parts) gives null.
   */
  public static String getCollectionTypeFqn(PsiMember member) {
    return raPsiCached(member, () -> {
      PsiType type = AttributeUtil.getMemberType(member);
      if (type != null) {
        String typeFqn = type.getCanonicalText();
        String[] splitted = typeFqn.split("[<>]");
        if (splitted.length == 2) {
          return splitted[0];
        }
      }
      return null;
    });
  }

  /**
   * The container FQN from getCollectionTypeFqn is cut to its simple name, e.g. java.util.Set
   * becomes Set, before lookup in CollectionDatatype; null when the member has no single-level
   * generic type.
   */
  @Nullable
  public static Datatypes.CollectionDatatype getCollectionType(@NotNull PsiMember member) {
    return raPsiCached(member, "getCollectionType",() -> {
      String typeFqn = getCollectionTypeFqn(member);
      if (typeFqn != null) {
        return Datatypes.CollectionDatatype.getByClassname(ClassUtil.extractClassName(typeFqn));
      }
      return null;
    });
  }

  /**
   * Copies the attribute's name, mapping type, cardinality, type, ownership and generic flag into
   * an AttrColumnInfo and lets EntityDesignHelper apply the project's column naming; the identity
   * converter leaves the name unchanged.
   */
  @Nullable
  public static String generateDefaultColumnName(@NotNull Project project, @NotNull EntityAttribute attr) {
    return EntityDesignHelper.getInstance(project).generateAttributeColumnName(new AttrColumnInfo(attr.getName(),
      attr.getMappingType(), attr.getCardinality(), attr.getType(), attr.isOwner())
            .withConverter(s -> s).withGenericType(attr.isGenericType()));
  }

  /**
   * Only class types are considered, so arrays and primitives give false, as do unresolvable
   * types. The class must be java.util.Collection itself or a subtype, so List or Set count but
   * Map does not. The Collection class is looked up in the all-scope of the resolved class's
   * project on each call.
   */
  public static boolean isCollectionType(PsiType field) {
    if (!(field instanceof PsiClassType)) {
      return false;
    }
    PsiClass aClass = ((PsiClassType)field).resolve();
    if (aClass == null) {
      return false;
    }
    PsiClass collectionClass = JavaPsiFacade.getInstance(aClass.getProject())
      .findClass("java.util.Collection", GlobalSearchScope.allScope(aClass.getProject()));
    return collectionClass != null && (aClass.isInheritor(collectionClass, true) || aClass.isEquivalentTo(collectionClass));
  }

  /**
   * Methods are named through getPropertyName(PsiMethod), so only simple getters give a name;
   * fields keep their own name; any other member gives null.
   */
  @Nullable
  public static String getPropertyName(PsiMember member) {
    if (member instanceof PsiMethod) {
      return getPropertyName((PsiMethod) member);
    } else if (member instanceof PsiField) {
      return member.getName();
    }
    return null;
  }

  /**
   * Non-getter methods, including setters and getters with parameters, give null.
   */
  @Nullable
  public static String getPropertyName(@NotNull PsiMethod method) {
    if (PropertyUtilBase.isSimplePropertyGetter(method)) {
      return getPropertyNameByGetter(method);
    }
    return null;
  }

  /**
   * Drops a leading get or is and lowers the first remaining letter: getFirstName gives firstName,
   * isActive gives active. Only the first character is lowered, so getURL gives uRL. A name with
   * neither prefix is returned unchanged.
   */
  @NotNull
  public static String getPropertyNameByGetter(PsiMethod getterMethod) {
    @NonNls String methodName = getterMethod.getName();
    if (methodName.startsWith(GET_PREFIX)) {
      return decapitalize(methodName.substring(3));
    } else if (methodName.startsWith(IS_PREFIX)) {
      return decapitalize(methodName.substring(2));
    } else {
      return methodName;
    }
  }

  /**
   * Null and empty strings are returned as they are.
   */
  private static String decapitalize(String name){
    if (name == null || name.length() == 0) {
      return name;
    }
    char chars[] = name.toCharArray();
    chars[0] = Character.toLowerCase(chars[0]);
    return new String(chars);
  }

  /**
   * Unlike getPropertyName, a field is named only when a readable getter exposes it; see
   * getGetterPropertyByField.
   */
  public static String getGetterPropertyName(PsiMember member) {
    if (member instanceof PsiMethod) {
      return getPropertyName((PsiMethod)member);
    } else if (member instanceof PsiField) {
      return getGetterPropertyByField((PsiField)member);
    }
    return null;
  }

  /**
   * Fields of non-Java classes are named after themselves without looking for getters, and a field
   * with no containing class gives null.
   */
  private static String getGetterPropertyByField(PsiField member) {
    PsiClass containingClass = member.getContainingClass();
    if (containingClass == null) return null;

    if (!containingClass.getLanguage().equals(JavaLanguage.INSTANCE)) {
      return member.getName();
    }

    String suggestedGetterName = PropertyUtil.suggestGetterName(member);

    // Candidates come from getAllMethods, so inherited getters count; only simple getters whose
    // return type equals the field's type are kept.
    List<PsiMethod> getterCandidates = StreamEx.of(containingClass.getAllMethods())
      .filter(method -> Objects.equals(method.getReturnType(), member.getType()) &&
                        PropertyUtil.isSimplePropertyGetter(method))
      .collect(Collectors.toList());

    PsiMethod getterByName = StreamEx
      .of(getterCandidates)
      .findFirst(method -> Objects.equals(method.getName(), suggestedGetterName))
      .orElse(null);

    // A getter with the conventional name, e.g. getTotal for total or isActive for a boolean
    // active, means the property takes the field's own name.
    if (getterByName != null) return member.getName();

    // Otherwise any simple getter whose backing field resolves to this field names the property,
    // e.g. getName returning field mName gives name.
    PsiMethod getterByField = StreamEx
      .of(getterCandidates)
      .findFirst(method -> member.isEquivalentTo(PropertyUtilBase.findPropertyFieldByMember(method)))
      .orElse(null);

    if (getterByField != null) {
      return EntityUtil.getPropertyName(getterByField);
    }

    // No getter exposes the field, so it is not a readable property.
    return null;
  }

  /**
   * Only the class's own fields, in declaration order; inherited ones are not visited. The list is
   * filled from inside the read action.
   */
  public static List<PsiField> getAnnotatedSingleFields(PsiClass _class) {
    List<PsiField> result = new ArrayList<>();
    ra(() -> {
      PsiField[] psiFields = _class.getFields();
      for (PsiField psiField : psiFields) {
        boolean isPrimitive = hasSingleAnnotation(psiField);
        if(isPrimitive){
          result.add(psiField);
        }
      }
    });
    return result;
  }

  /**
   * True for fields that map to one column or an embedded value: Column, ManyToOne, OneToOne,
   * Embedded or EmbeddedId, each FQN resolved for the field's module, or fields that
   * EntityAttributeCacheProvider reports as potentially having a column without such annotations.
   */
  public static boolean hasSingleAnnotation(PsiField psiField){
    Project project = psiField.getProject();

    Module module = ModuleUtil.findModuleForPsiElement(psiField);
    boolean hasPhysicalAnn = hasOneOfAnnotations(psiField, JpaAttributeAnnotation.Column.getFqn(project, module),
      JpaAttributeAnnotation.ManyToOne.getFqn(project, module), JpaAttributeAnnotation.OneToOne.getFqn(project, module),
      JpaAttributeAnnotation.Embedded.getFqn(project, module), JpaAttributeAnnotation.EmbeddedId.getFqn(project, module));
    return hasPhysicalAnn || EntityAttributeCacheProvider.isPotentiallyHaveColumn(psiField);
  }

  /**
   * Own fields carrying OneToMany or ManyToMany, in declaration order.
   */
  public static List<PsiField> getAnnotatedMultiFields(PsiClass _class) {
    List<PsiField> result = new ArrayList<>();
    ra(() -> {
      PsiField[] psiFields = _class.getFields();
      for (PsiField psiField : psiFields) {
        if(hasMultiAnnotation(psiField)){
          result.add(psiField);
        }
      }
    });
    return result;
  }

  /**
   * Both FQNs are resolved for the field's module, so the check follows whichever persistence
   * annotation package that module uses.
   */
  public static boolean hasMultiAnnotation(PsiField psiField){
    Project project = psiField.getProject();
    Module module = ModuleUtil.findModuleForPsiElement(psiField);
    return hasOneOfAnnotations(psiField, JpaAttributeAnnotation.OneToMany.getFqn(project, module),
      JpaAttributeAnnotation.ManyToMany.getFqn(project, module));
  }

  /**
   * Recurses up the superclass chain first, so inherited reference fields come before the class's
   * own. A field counts when it carries a relation annotation or Embedded and the class
   * AttributeUtil.getReferencedClass resolves for it passes isEntity, which also accepts mapped
   * superclasses and embeddables.
   */
  public static List<PsiField> collectAllReferenceFields(PsiClass _class) {
    List<PsiField> result = new ArrayList<>();
    Module module = ModuleUtil.findModuleForPsiElement(_class);
    ra(() -> {
      PsiClass parentClass = _class.getSuperClass();
      if (parentClass != null) {
        result.addAll(collectAllReferenceFields(parentClass));
      }
      PsiField[] ownFields = _class.getFields();
      Project project = _class.getProject();
      for (PsiField field : ownFields) {
        if(hasOneOfAnnotations(field, JpaAttributeAnnotation.OneToOne.getFqn(project, module),
            JpaAttributeAnnotation.ManyToOne.getFqn(project, module), JpaAttributeAnnotation.OneToMany.getFqn(project, module),
            JpaAttributeAnnotation.ManyToMany.getFqn(project, module), JpaAttributeAnnotation.Embedded.getFqn(project, module))){

          PsiClass referencedClass = AttributeUtil.getReferencedClass(field);
          if (referencedClass != null && EntityUtil.isEntity(referencedClass)) {
            result.add(field);
          }
        }
      }
    });
    return result;
  }

  /**
   * Never null: the Entity annotation's name when non-empty, else the simple class name, else ""
   * for classes whose getName is null.
   */
  @NotNull
  public String getEntityName(PsiClass entityClass) {
    return ra(() -> {
      String entityName = getEntityNameFromAnnotation(entityClass);
      if (StringUtils.isEmpty(entityName)) {
        entityName = entityClass.getName();
      }
      return entityName == null ? "" : entityName;
    });
  }

  /**
   * Cached per class; a missing annotation, a missing name attribute and an empty name all give
   * null so callers can fall back to the class name.
   */
  @Nullable
  public String getEntityNameFromAnnotation(PsiClass _class){
    return raPsiCached(_class, () -> {
      PsiAnnotation nameOwnerAnnotation = StudioAnnotationUtil.findJpbAnnotation(_class,
        JpaEntityAnnotation.Entity);
      String name = nameOwnerAnnotation != null ?
        AnnotationUtil.getStringAttributeValue(nameOwnerAnnotation, "name") : null;
      return StringUtils.isEmpty(name) ? null : name;
    });
  }

  /**
   * Groups entity simple names by the schema of their Table annotation, over the all-scope so
   * library entities count too; blank schemas are skipped. FactoryMap creates each set on first
   * get, e.g. Order and Item in schema sales give {sales=[Order, Item]}.
   */
  public static Map<String, Set<String>> getAllSchemas(Project project) {
    Map<String, Set<String>> result = FactoryMap.create(key -> new HashSet<>());
    Collection<PsiClass> entities = EntitySearch.getInstance(project).getEntities(GlobalSearchScope.allScope(project));
    entities.forEach(entity -> {
      String schema = EntityUtil.getEntitySchema(entity);
      if (!StringUtils.isBlank(schema)) {
        result.get(schema).add(entity.getName());
      }
    });
    return result;
  }

  /**
   * Same grouping as getAllSchemas, keyed by the Table catalog attribute.
   */
  public static Map<String, Set<String>> getAllCatalogs(Project project) {
    Map<String, Set<String>> result = FactoryMap.create(key -> new HashSet<>());
    Collection<PsiClass> entities = EntitySearch.getInstance(project).getEntities(GlobalSearchScope.allScope(project));
    entities.forEach(entity -> {
      String catalog = EntityUtil.getEntityCatalog(entity);
      if (!StringUtils.isBlank(catalog)) {
        result.get(catalog).add(entity.getName());
      }
    });
    return result;
  }

  /**
   * Cached per class; null when the class has no Table annotation for its module or the schema
   * attribute yields no string.
   */
  public static String getEntitySchema(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      PsiAnnotation annotation = psiClass.getAnnotation(JpaEntityAnnotation.Table.getFqn(psiClass.getProject(), ModuleUtil.findModuleForPsiElement(psiClass)));
      if (annotation != null) {
        String schema = AnnotationUtil.getStringAttributeValue(annotation, "schema");
        if (schema != null) {
          return schema;
        }
      }
      return null;
    });
  }

  /**
   * Cached per class; mirrors getEntitySchema for the catalog attribute.
   */
  public static String getEntityCatalog(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      PsiAnnotation annotation = psiClass.getAnnotation(JpaEntityAnnotation.Table.getFqn(psiClass.getProject(), ModuleUtil.findModuleForPsiElement(psiClass)));
      if (annotation != null) {
        String catalog = AnnotationUtil.getStringAttributeValue(annotation, "catalog");
        if (catalog != null) {
          return catalog;
        }
      }
      return null;
    });
  }

  /**
   * Cached on the project and dropped on any PSI modification; holds the sequence generator of
   * each project entity that declares one, in search order.
   */
  public static List<SequenceGenerator> getAllGenerators(Project project) {
    return CachedValuesManager.getManager(project).getCachedValue(project, () -> {
      List<SequenceGenerator> result = new ArrayList<>();
      for (PsiClass entity : EntitySearch.getInstance(project).getProjectEntities()) {
        SequenceGenerator sequenceGenerator = EntityPsi.getInstance(entity).getSequenceGenerator();
        if (sequenceGenerator != null) {
          result.add(sequenceGenerator);
        }
      }
      return CachedValueProvider.Result.create(result, PsiModificationTracker.MODIFICATION_COUNT);
    });
  }

  /**
   * Linear, uncached scan; the first project entity whose sequence generator has this name wins,
   * null if none. generatorName must not be null.
   */
  public static EntityPsi getEntityWithGenerator(Project project, String generatorName) {
    for (PsiClass entity : EntitySearch.getInstance(project).getProjectEntities()) {
      EntityPsi entityPsi = EntityPsi.getInstance(entity);
      SequenceGenerator sequenceGenerator = entityPsi.getSequenceGenerator();
      if (sequenceGenerator != null && generatorName.equals(sequenceGenerator.getName())) {
        return entityPsi;
      }
    }
    return null;
  }

  @Nullable
  public static String getAttributeValue(PsiAnnotation annotation, String attributeName) {
    return getAttributeValue(annotation, attributeName, null);
  }

  /**
   * Any null from AnnotationUtil, e.g. for an absent attribute or a non-string value, becomes
   * defaultValue.
   */
  public static String getAttributeValue(@NotNull PsiAnnotation annotation, String attributeName, String defaultValue) {
    return ra(() -> {
      String value = AnnotationUtil.getStringAttributeValue(annotation, attributeName);
      return value == null ? defaultValue : value;
    });
  }

  /**
   * Uses AnnotationUtil.findAnnotation; hasAnnotationLight instead asks the owner through
   * PsiModifierListOwner.hasAnnotation.
   */
  public static boolean hasAnnotation(PsiModifierListOwner owner, String annotationQualifiedName) {
    return ra(() -> {
      PsiAnnotation annotation = AnnotationUtil.findAnnotation(owner, annotationQualifiedName);
      return annotation != null;
    });
  }

  public static boolean hasAnnotationLight(PsiModifierListOwner owner, String annotationQualifiedName) {
    return ra(() -> {
      return owner.hasAnnotation(annotationQualifiedName);
    });
  }

  /**
   * A null owner short-circuits to false before any read action; otherwise true as soon as one FQN
   * matches.
   */
  @Contract("null, _ -> false")
  public static boolean hasOneOfAnnotationsLight(@Nullable PsiModifierListOwner owner, @NotNull String... annotationClasses) {
    return owner != null && ra(() -> Stream.of(annotationClasses).anyMatch(owner::hasAnnotation));
  }

  /**
   * Same contract as the light variant, but with one AnnotationUtil.findAnnotation call over all
   * the names.
   */
  @Contract("null, _ -> false")
  public static boolean hasOneOfAnnotations(@Nullable PsiModifierListOwner owner, @NotNull String... annotationClasses) {
    return owner != null && ra(() -> {
      PsiAnnotation annotation = AnnotationUtil.findAnnotation(owner, annotationClasses);
      return annotation != null;
    });
  }

  /**
   * findAttributeValue also returns the annotation's default for undeclared attributes, so an
   * attribute the source does not write can still produce text; no annotation gives null.
   */
  @Nullable
  public static String getAnnotationAttribute(PsiModifierListOwner _class, String annotationClass, String attributeName) {
    return ra(() -> {
      PsiAnnotation entityAnnotation = AnnotationUtil.findAnnotation(_class, annotationClass);
      if (entityAnnotation != null) {
        PsiAnnotationMemberValue memberValue = entityAnnotation.findAttributeValue(attributeName);
        return getValue(memberValue);
      }
      return null;
    });
  }

  /**
   * Turns an annotation value into a string: a literal by its value, e.g. 5 gives "5", a reference
   * to a constant by the constant's computed value, and anything else, such as arrays, class
   * literals or non-constant references, by its raw source text.
   */
  @Nullable
  public static String getValue(PsiAnnotationMemberValue memberValue){
    return ra(() -> {
      if(memberValue == null) {
        return null;
      }
      // attribute value is a constant
      if (memberValue instanceof PsiLiteral) {
        // String.valueOf renders a null literal value as the text "null" rather than returning
        // null.
        Object value = ((PsiLiteral)memberValue).getValue();
        return String.valueOf(value);
      }
      // attribute value is a reference to a variable
      if (memberValue instanceof PsiReferenceExpression) {
        PsiReferenceExpression expr = (PsiReferenceExpression)memberValue;
        PsiElement refElement = expr.resolve();
        if (refElement instanceof PsiVariable) {
          // computeConstantValue gives null for variables that are not compile-time constants;
          // those fall through to the source text.
          Object constValue = ((PsiVariable)refElement).computeConstantValue();
          if (constValue != null) {
            return String.valueOf(constValue);
          }
        }
      }
      return memberValue.getText();
    });
  }

  /**
   * Routes through the project service, whose isEnum_ asks the class directly.
   */
  public static boolean isEnum(@NotNull PsiClass enumClass){
    Project project = enumClass.getProject();
    return getInstance(project).isEnum_(enumClass);
  }

  /**
   * Null when typeClass is missing or HibernateCustomTypeService does not know its FQN.
   */
  @Nullable
  public static HibernateCustomTypeModel getHibernateType(PsiAnnotation typeDefAnn) {
    return collectTypes(typeDefAnn);
  }

  /**
   * Each nested annotation in the container's value array goes through collectTypes; unresolvable
   * entries are dropped and array order is kept.
   */
  public static List<HibernateCustomTypeModel> getHibernateTypes(PsiAnnotation typeDefsAnn) {
    Collection<PsiAnnotation> typeDefAnnotations = StudioAnnotationUtil.getArrayValueAnnotations(typeDefsAnn, "value");
    return StreamEx.of(typeDefAnnotations).map(EntityUtil::collectTypes)
      .nonNull().collect(Collectors.toList());
  }

  public boolean isEnum_(@NotNull PsiClass enumClass){
    return enumClass.isEnum();
  }

  /**
   * Null and classes in languages SupportedLanguagesManager rejects are never entities; otherwise
   * the cached isEntity_ decides.
   */
  @Contract("null -> false")
  public static boolean isEntity(@Nullable PsiClass _class) {
    return _class != null && SupportedLanguagesManager.isElementSupported(_class)
      && getInstance(_class.getProject()).isEntity_(_class);
  }

  /**
   * Cached per class: Entity, MappedSuperclass and Embeddable all count here, each FQN resolved
   * for the class's module, so this is wider than isPersistentEntity.
   */
  public boolean isEntity_(@NotNull PsiClass _class) {
    return raPsiCached(_class, () -> {
      Project project = _class.getProject();
      Module module = ModuleUtil.findModuleForPsiElement(_class);

      return hasOneOfAnnotationsLight(_class, JpaEntityAnnotation.Entity.getFqn(project, module),
        JpaEntityAnnotation.MappedSuperclass.getFqn(project, module), JpaEntityAnnotation.Embeddable.getFqn(project, module));
    });
  }

  /**
   * Resolves the member with getProperty, field first then getter, and names its element type
   * through getPropertyTypeName.
   */
  @Nullable
  public static String getPropertyTypeName(PsiClass psiClass, String name) {
    return ra(() -> {
      PsiMember member = getProperty(psiClass, name);
      return member != null ? getPropertyTypeName(member) : null;
    });
  }

  /**
   * Field type or method return type, with exactly one type argument unwrapped: List<Order> gives
   * Order and Optional<Long> gives Long, while Map<K, V>, raw types and non-generic types come
   * back unchanged. Constructors, whose return type is null, and other members give null.
   */
  @Nullable
  public static PsiType getPropertyType(@Nullable PsiMember member) {
    return ra(() -> {
      PsiType type;
      if (member instanceof PsiField) {
        type = ((PsiField)member).getType();
      } else if (member instanceof PsiMethod) {
        type = ((PsiMethod)member).getReturnType();
      } else {
        return null;
      }
      if (type == null) {
        return null;
      }
      if (type instanceof PsiClassType) {
        PsiClassType refType = (PsiClassType)type;
        if (refType.getParameters().length == 1) {
          return refType.getParameters()[0];
        }
      }
      return type;
    });
  }

  /**
   * Canonical text of getPropertyType, e.g. com.shop.Order for a List<com.shop.Order> field.
   */
  @Nullable
  public static String getPropertyTypeName(PsiMember member) {
    return ra(() -> {
      PsiType type = getPropertyType(member);
      if (type != null) {
        return type.getCanonicalText();
      }
      return null;
    });
  }

  /**
   * Follows a dotted path one segment at a time: for customer.address.city it finds field customer
   * on psiClass, resolves the class of its element type, finds address there, and so on. A segment
   * that does not resolve, or a type that is not a class type such as a primitive, ends with null.
   * Only fields are followed, because getActualProperty looks up fields.
   */
  public static PsiMember getActualPropertyByPath(PsiClass psiClass, String path) {
    return ra(() -> {
      String[] pathParts = path.split("\\.");
      PsiMember member = null;
      for (String pathPart : pathParts) {
        PsiClass aClass;
        if (member != null) {
          PsiType type = getPropertyType(member);
          aClass = PsiUtil.resolveClassInClassTypeOnly(type);
        } else {
          aClass = psiClass;
        }
        if (aClass == null) {
          return null;
        }
        member = getActualProperty(aClass, pathPart);
        if (member == null) {
          return null;
        }
      }
      return member;
    });
  }

  @Nullable
  public static PsiMember getActualProperty(@NotNull PsiClass psiClass, String name) {
    // Runs the project service's field lookup in a read action; superclasses are searched too.
    return ra(() -> getInstance(psiClass.getProject()).getActualProperty_(psiClass, name));
  }
  public PsiMember getActualProperty_(@NotNull PsiClass psiClass, String name) {
    return psiClass.findFieldByName(name, true);
  }

  /**
   * Field lookup first, including superclasses; when none exists, methods named by
   * suggestGetterName, e.g. total gives getTotal, are tried and the first that
   * isActualEntityMethod accepts is returned. Blank names give null.
   */
  @Nullable
  public static PsiMember getProperty(PsiClass psiClass, String name) {
    return ra(() -> {
      if (StringUtils.isBlank(name)) {
        return null;
      }
      PsiField field = psiClass.findFieldByName(name, true);
      if (field == null) {
        PsiMethod[] methods = psiClass.findMethodsByName(suggestGetterName(name), true);
        for (PsiMethod method : methods) {
          if (isActualEntityMethod(method)) {
            return method;
          }
        }
        return null;
      }
      return field;
    });
  }

  public static boolean isActualEntityField(@NotNull PsiField field){
    return getInstance(field.getProject()).isActualEntityField_(field);
  }

  /**
   * Static, final and transient-modifier fields are rejected first; the rest qualify when
   * AttributeUtil sees them as persistent or as transient.
   */
  private boolean isActualEntityField_(@NotNull PsiField field) {
    if (field.hasModifierProperty(PsiModifier.STATIC) || field.hasModifierProperty(PsiModifier.FINAL) ||
        field.hasModifierProperty(PsiModifier.TRANSIENT)) {
      return false;
    }
    return AttributeUtil.isPersistent(field) || AttributeUtil.isTransient(field);
  }

  public static boolean isActualEntityMethod(@NotNull PsiMethod method){
    return getInstance(method.getProject()).isActualEntityMethod_(method);
  }

  /**
   * Accepts only non-static public methods that carry the Transient annotation as
   * StudioAnnotationUtil resolves it.
   */
  private boolean isActualEntityMethod_(PsiMethod method) {
    return !method.getModifierList().hasModifierProperty(PsiModifier.STATIC) &&
      method.getModifierList().hasModifierProperty(PsiModifier.PUBLIC) && StudioAnnotationUtil.hasJpbAnnotation(method,
      JpaAttributeAnnotation.Transient);
  }

  /**
   * JavaBean capitalization plus the get prefix, e.g. total gives getTotal; is-prefixed names for
   * booleans are not produced here.
   */
  public static String suggestGetterName(@NotNull String propertyName) {
    StringBuilder name = new StringBuilder(StringUtil.capitalizeWithJavaBeanConvention(propertyName));
    name.insert(0, GET_PREFIX);
    return name.toString();
  }

  /**
   * True only for classes with the Entity annotation for their module; mapped superclasses and
   * embeddables give false, unlike isEntity.
   */
  public static boolean isPersistentEntity(@NotNull PsiClass psiClass){
    return getInstance(psiClass.getProject()).isPersistentEntity_(psiClass);
  }

  private boolean isPersistentEntity_(@NotNull PsiClass psiClass) {
    return hasAnnotationLight(psiClass, JpaEntityAnnotation.Entity.getFqn(psiClass.getProject(), ModuleUtil.findModuleForPsiElement(psiClass)));
  }

  /**
   * Embeddable check for the class's module, without the language filter that isEntity applies.
   */
  public static boolean isEmbeddable(PsiClass psiClass) {
    return hasAnnotationLight(psiClass, JpaEntityAnnotation.Embeddable.getFqn(psiClass.getProject(), ModuleUtil.findModuleForPsiElement(psiClass)));
  }

  @Deprecated
  public static boolean isDeepInheritor(PsiClass psiClass, String ancestorClassName, boolean strict) {
    return isDeepInheritor(psiClass, ancestorClassName, strict, true);
  }

  /**
   * An exact FQN match counts as inheritance without a lookup. When the ancestor cannot be
   * resolved in the all-scope the answer is !strict, so strict callers get false and lenient ones
   * true. Otherwise PsiClass.isInheritor decides, with checkDeep choosing whether indirect
   * ancestors count.
   */
  public static boolean isDeepInheritor(PsiClass psiClass, String ancestorClassName, boolean strict, boolean checkDeep) {
    return ra(() -> {
      if (ancestorClassName.equals(psiClass.getQualifiedName())) {
        return true;
      }
      Project project = psiClass.getProject();
      PsiClass ancestorClass = getPsiClass(ancestorClassName, project);
      if (ancestorClass == null) {
        return !strict;
      }
      return psiClass.isInheritor(ancestorClass, checkDeep);
    });
  }

  /**
   * Resolves the path with getActualPropertyByPath and maps the element type name of the property
   * to a MetadataDatatype. The DATE FQN is refined by the Temporal value, java.time types are
   * matched explicitly, then MetadataDatatype.findByFqn is tried, and last a class lookup gives
   * ENUM for enums and CLASS for classes passing isEntity. Anything else, or an unresolved path,
   * gives null.
   */
  @Nullable
  public static MetadataDatatype getDatatype(PsiClass psiClass, String propertyPath) {
    return ra(() -> {
      PsiMember property = getActualPropertyByPath(psiClass, propertyPath);
      if (property == null) {
        return null;
      }
      String propertyClass = getPropertyTypeName(property);
      if (propertyClass == null) {
        return null;
      }
      // Temporal is read on the property with its FQN resolved for psiClass's module; when it is
      // absent, null is passed to findByTemporalValue.
      if (propertyClass.equals(MetadataDatatype.DATE.getFqn())) {
        String temporalValue = EntityUtil.getAnnotationAttribute(property, JpaAttributeAnnotation.Temporal.getFqn(psiClass.getProject(),
                ModuleUtil.findModuleForPsiElement(psiClass)), "value");
        return MetadataDatatype.findByTemporalValue(temporalValue);
      }
      if (Arrays.asList(Datatypes.BasicDatatype.LocalDateTime.getFqn(), Datatypes.BasicDatatype.OffsetDateTime.getFqn()).contains(propertyClass)) {
        return MetadataDatatype.DATE_TIME;
      }
      if (Datatypes.BasicDatatype.LocalDate.getFqn().equals(propertyClass)) {
        return MetadataDatatype.DATE;
      }
      if (Arrays.asList(Datatypes.BasicDatatype.LocalTime.getFqn(), Datatypes.BasicDatatype.OffsetTime.getFqn()).contains(propertyClass)) {
        return MetadataDatatype.TIME;
      }
      MetadataDatatype simpleDatatype = MetadataDatatype.findByFqn(propertyClass);
      if (simpleDatatype != null) {
        return simpleDatatype;
      }
      // Only types not matched by the checks above reach this class search.
      SearchHelper searchHelper = SearchHelper.getInstance(psiClass.getProject());
      PsiClass typeClass = searchHelper.findClass(propertyClass);
      if (typeClass == null) {
        return null;
      }
      if (typeClass.isEnum()) {
        return MetadataDatatype.ENUM;
      } else if (EntityUtil.isEntity(typeClass)) {
        return MetadataDatatype.CLASS;
      }
      return null;
    });
  }

  /**
   * Uses the full AnnotationUtil lookup, while isEmbeddable and isPersistentEntity use the light
   * owner check.
   */
  public static boolean isMappedSuperclass(PsiClass psiClass) {
    return hasAnnotation(psiClass, JpaEntityAnnotation.MappedSuperclass.getFqn(psiClass.getProject(), ModuleUtil.findModuleForPsiElement(psiClass)));
  }

  /**
   * A root named persistence selects the persistence-unit container; any other root selects
   * metadata-model. A file without a root tag is only logged and left unchanged.
   */
  public static void registerEntity(@NotNull PsiClass entityClass, @NotNull XmlFile configFile) {
    XmlTag rootTag = configFile.getRootTag();
    if(rootTag == null){
      log.warn("Root tag for config file: '"+configFile+"' is null");
      return;
    }
    boolean isPersistent = PERSISTENCE_ROOT_TAG.equals(rootTag.getName());
    addClassTag(configFile, entityClass.getQualifiedName(), isPersistent);
  }

  /**
   * Adds <class>qualifiedName</class> after the last class tag inside the first container tag,
   * creating an empty container under the root when none exists. Existing entries for the same
   * class are not checked. The XML is changed in place, so callers must hold write access.
   */
  public static void addClassTag(XmlFile configFile, String qualifiedName, boolean isPersistenceConfig) {
    String configElementTagName = isPersistenceConfig ? PERSISTENCE_UNIT : METADATA_MODEL;
    XmlTag rootTag = configFile.getRootTag();
    if (rootTag == null) return;
    XmlTag configTag = rootTag.findFirstSubTag(configElementTagName);
    if (configTag == null) {
      configTag = rootTag.addSubTag(rootTag.createChildTag(configElementTagName, "", null, false), true);
    }
    XmlTag[] classTags = configTag.findSubTags("class");
    XmlTag lastClassTag = null;
    // With no class tags, addSubTag with first=true puts the new tag first; otherwise addAfter
    // places it right after the last one so existing order is kept.
    if (0 != classTags.length) {
      lastClassTag = classTags[classTags.length - 1];
    }
    XmlTag newClassTag = configTag.createChildTag("class", "", qualifiedName, false);
    if(lastClassTag == null) {
      configTag.addSubTag(newClassTag, true);
    }else{
      configTag.addAfter(newClassTag, lastClassTag);
    }
  }

  /**
   * Runs the computation under a read action and returns its value; code that already holds read
   * access may call it again.
   */
  public static <T> T ra(Computable<T> computation){
    return ApplicationManager.getApplication().runReadAction(computation);
  }

  /**
   * Memoizes a computation on psiElement. The key comes from the lambda's runtime class, so each
   * call site gets its own slot on each element. The result is wrapped in an AtomicReference so
   * the cached holder is never null even when the computation returns null, and the final get()
   * unwraps it. The entry depends on getCacheDependency(psiElement), so it is dropped when that
   * element changes.
   */
  public static <T> T raPsiCached(@NotNull PsiElement psiElement, @NotNull Computable<T> computation) {
    return ra(() -> CachedValuesManager.getCachedValue(psiElement,
      getKeyForClass(computation.getClass()),
      () -> {
        AtomicReference<T> result = new AtomicReference<>(computation.compute());
        return CachedValueProvider.Result.create(result, getCacheDependency(psiElement));
      })).get();
  }

  /**
   * Same as the two-argument form, but the key name is the lambda class name, an underscore and
   * id, e.g. class name X with id getCollectionType gives key X_getCollectionType.
   */
  public static <T> T raPsiCached(PsiElement psiElement, String id, Computable<T> computation) {
    return ra(() -> CachedValuesManager.getCachedValue(psiElement,
      getKeyForClassWithId(computation.getClass(), id),
      () -> {
        AtomicReference<T> result = new AtomicReference<>(computation.compute());
        return CachedValueProvider.Result.create(result, getCacheDependency(psiElement));
      })).get();
  }

  /**
   * The wrapper's extra dependencies are added after the element dependency, so the value is
   * dropped when any of them changes; its dependency list must not be null.
   */
  public static <T> T raPsiCachedWithDependencies(PsiElement psiElement, String id, Computable<ResultWithDependenciesWrapper<T>> computation) {
    return ra(() -> CachedValuesManager.getCachedValue(psiElement,
      getKeyForClassWithId(computation.getClass(), id),
      () -> {
        ResultWithDependenciesWrapper<T> wrapper = computation.compute();
        AtomicReference<T> result = new AtomicReference<>(wrapper.result);
        return CachedValueProvider.Result.create(result, getCacheDependency(psiElement), wrapper.dependencies.toArray());
      })).get();
  }

  /**
   * Kotlin light elements wrap Kotlin declarations; depending on their navigation element makes
   * cached values follow edits to the Kotlin source. The Kotlin class is looked up reflectively on
   * each call so the code runs when those classes are not on the classpath.
   */
  public static PsiElement getCacheDependency(PsiElement psiElement) {
    try {
      Class<?> ktLightElement = Class.forName("org.jetbrains.kotlin.asJava.elements.KtLightElement");
      if (!ktLightElement.isAssignableFrom(psiElement.getClass())) {
        return psiElement;
      }
      return psiElement.getNavigationElement();
    } catch (ClassNotFoundException ignore) {
      // kotlin не подключен
      return psiElement;
    }
  }

  /**
   * Key named after the provider class, so every computation of the same class shares one key.
   */
  @NotNull
  private static <T> Key<CachedValue<T>> getKeyForClass(@NotNull Class<?> providerClass) {
    String name = providerClass.getName();
    assert name != null : providerClass + " doesn't have a name; can't be used for cache value provider";
    return getKeyForName(name, globalKeyForProvider);
  }

  /**
   * Reads first without locking; on a miss ConcurrencyUtil.cacheOrGet keeps whichever Key was
   * stored first, so concurrent callers end up with the same instance.
   */
  @NotNull
  private static <T> Key<CachedValue<T>> getKeyForName(@NotNull String name, ConcurrentMap<String, Key<CachedValue>> keyForProvider) {
    Key<CachedValue> key = keyForProvider.get(name);
    if (key == null) {
      //noinspection unchecked
      key = ConcurrencyUtil.cacheOrGet(keyForProvider, name, Key.create(name));
    }
    //noinspection unchecked
    return (Key)key;
  }

  /**
   * Same lookup as getKeyForName, under the name className_id in the shared map.
   */
  @NotNull
  private static <T> Key<CachedValue<T>> getKeyForClassWithId(@NotNull Class<?> providerClass, String id) {
    String name = providerClass.getName() + '_' + id;
    Key<CachedValue> key = globalKeyForProvider.get(name);
    if (key == null) {
      //noinspection unchecked
      key = ConcurrencyUtil.cacheOrGet(globalKeyForProvider, name, Key.create(name));
    }
    //noinspection unchecked
    return (Key)key;
  }

  /**
   * Builds PREFIX+CLASSNAME in upper case, then appends columns while the text stays under 30
   * characters including the optional _UNQ suffix. Example: prefix IDX_, class Order, columns
   * customer_id and status, unique: IDX_ORDER is 9 characters; 9+11+1+4=25 keeps customer_id;
   * 21+6+1+4=32 stops at status; the result is IDX_ORDER_customer_id_UNQ. Column names keep their
   * case, and a null column ends the loop.
   */
  public static String calculateIndexName(String prefix, Entity entity, List<String> columns, boolean isUnique) {
    final StringBuilder text = new StringBuilder((prefix + entity.getClassName()).toUpperCase());

    final String UNQ_SUFFIX = "_UNQ";
    int suffixLength = isUnique ? UNQ_SUFFIX.length() : 0;

    for (int i = 0; i < columns.size(); i++) {
      if(columns.get(i) == null || (text.length() + columns.get(i).length() + 1 + suffixLength) >= 30) {
        break;
      }
      text.append("_").append(columns.get(i));
    }
    if(isUnique){
      text.append(UNQ_SUFFIX);
    }
    return text.toString();
  }

  /**
   * Pairs a computed value with extra objects the cache should depend on;
   * raPsiCachedWithDependencies reads both fields directly.
   */
  public static class ResultWithDependenciesWrapper<T> {
    private T result;
    private List<Object> dependencies;

    public ResultWithDependenciesWrapper(T result, List<Object>dependencies) {
      this.result = result;
      this.dependencies = dependencies;
    }

    public T getResult() {
      return result;
    }

    public void setResult(T result) {
      this.result = result;
    }

    public List<Object> getDependencies() {
      return dependencies;
    }

    public void setDependencies(List<Object> dependencies) {
      this.dependencies = dependencies;
    }
  }

  /**
   * Runnable form of ra for work with no result, such as filling a list in place.
   */
  public static void ra(Runnable action){
    ApplicationManager.getApplication().runReadAction(action);
  }

  /**
   * Maps the declared strategy constant name of the Inheritance annotation with valueOf, which
   * throws IllegalArgumentException for a name outside Entity.InheritanceType. No annotation or no
   * declared strategy gives null.
   */
  @Nullable
  public static Entity.InheritanceType getInheritanceType(PsiClass entityClass){
    PsiAnnotation annotation = StudioAnnotationUtil.findJpbAnnotation(entityClass, JpaEntityAnnotation.Inheritance);
    if (annotation == null) {
      return null;
    }
    String strategyValue = StudioAnnotationUtil.getDeclaredEnumStringValue(annotation, "strategy");
    return strategyValue != null ? Entity.InheritanceType.valueOf(strategyValue) : null;
  }

  /**
   * Instance entry for getTable that always asks for the hierarchy root's table when that applies.
   */
  public String getTable_(PsiClass entityClass){
    return getTable(entityClass, true);
  }

  @Nullable
  public static String getTable(PsiClass entityClass) {
    Project project = entityClass.getProject();
    return getInstance(project).getTable_(entityClass);
  }

  /**
   * Cached per class under a CacheKeyStore key built from the class FQN and the flag, e.g.
   * EntityUtil#getTable:com.shop.Order:true. RecursionManager returns null when this class's table
   * is already being computed higher on the stack, and that null is cached with the class as its
   * only dependency. Otherwise the value depends on the class plus whatever getTableWithDepends
   * reports, such as the hierarchy root class. Classes without a qualified name give null.
   */
  @Nullable
  public static String getTable(@NotNull PsiClass entityClass, boolean isTakeNameFromHierarchyRoot) {
    String entityFqn = entityClass.getQualifiedName();
    if (StringUtil.isEmpty(entityFqn)) {
      return null;
    }
    final String keyValue = EntityUtil.class.getSimpleName()
                            + "#" + "getTable" + ":" + entityFqn + ":" + isTakeNameFromHierarchyRoot;
    Project project = entityClass.getProject();
    Key<CachedValue<String>> key = CacheKeyStore.getInstance(project).getKey(keyValue);
    return CachedValuesManager.getManager(project).getCachedValue(entityClass, key, () -> {
      Pair<String, Collection<Object>> tableWithDepends = RecursionManager.doPreventingRecursion(entityClass, false,
          () -> getTableWithDepends(entityClass, isTakeNameFromHierarchyRoot, project));
      if (tableWithDepends == null) {
        return CachedValueProvider.Result.create(null, entityClass);
      }
      List<Object> depends = new ArrayList<>();
      depends.add(entityClass);
      if (tableWithDepends.second != null) {
        depends.addAll(tableWithDepends.second);
      }
      return CachedValueProvider.Result.create(tableWithDepends.first, depends);
    }, false);
  }

  /**
   * A non-blank Table name normally wins, but with the flag set, a subclass in a SINGLE_TABLE
   * hierarchy reports the root's table and adds the root class as dependency. Without a name,
   * classes lacking Entity and abstract TABLE_PER_CLASS classes with child entities have no table,
   * subclasses whose nearest persistent parent uses neither JOINED nor TABLE_PER_CLASS give null,
   * and everything else uses the entity name.
   */
  @Nullable
  private static Pair<String, Collection<Object>> getTableWithDepends(@NotNull PsiClass entityClass, boolean isTakeNameFromHierarchyRoot, Project project) {
    PsiAnnotation tableAnnotation = StudioAnnotationUtil.findJpbAnnotation(entityClass, JpaEntityAnnotation.Table);
    String table = tableAnnotation == null ? null : getAttributeValue(tableAnnotation, "name", "");
    if (StringUtils.isNotBlank(table)) {
      EntityPsi entityPsi = EntityPsi.getInstance(entityClass);
      if (isTakeNameFromHierarchyRoot) {
        Entity hierarchyRoot = EntityDesignHelper.getHierarchyRoot(entityPsi);
        if (hierarchyRoot != entityPsi && hierarchyRoot != null) {
          if (EntityDesignHelper.getInheritanceType(hierarchyRoot) == Entity.InheritanceType.SINGLE_TABLE) {
            // The cast relies on the hierarchy root of an EntityPsi also being an EntityPsi.
            return Pair.create(hierarchyRoot.getTable(), Collections.singletonList(((EntityPsi) hierarchyRoot).getPsiClass()));
          }
        }
      }
    }
    if (StringUtils.isBlank(table)) {
      if (!EntityUtil.isPersistentEntity(entityClass)) {
        return null;
      }
      if(entityClass.hasModifierProperty(PsiModifier.ABSTRACT) && EntityPsi.getInstance(entityClass).getInheritanceType() == Entity.InheritanceType.TABLE_PER_CLASS){
        List<PsiClass> childEntities = EntitySearch.getInstance(project)
          .getChildProjectEntities(entityClass.getQualifiedName(), true);
        //may exist at any position in hierarchy!
        if(childEntities.size() > 0){
          return null;
        }
      }
      // A class with no persistent parent gets null here and keeps the entity-name table.
      Entity.InheritanceType inheritanceType = getInheritanceTypeFromNearestPersistentParent(entityClass);
      if (inheritanceType != null) {
        if (inheritanceType != Entity.InheritanceType.JOINED && inheritanceType != Entity.InheritanceType.TABLE_PER_CLASS) {
          return null; // inherited used single table strategy
        }
      }
      String entityName = EntityUtil.getInstance(project).getEntityName(entityClass);
      return Pair.create(entityName, null);
    } else {
      // A name containing a double quote, single quote or backtick goes through escapeJava, so a
      // value written with double quotes around order comes back with each quote preceded by a
      // backslash.
      if (StringUtils.isNotBlank(table) && (table.contains("\"") || table.contains("'") || table.contains("`"))) {
        return Pair.create(StringEscapeUtils.escapeJava(table), null);
      }
      return Pair.create(table, null);
    }
  }

  /**
   * Strategy of the nearest persistent ancestor as EntityDesignHelper reports it, or null when
   * there is none.
   */
  private static Entity.InheritanceType getInheritanceTypeFromNearestPersistentParent(PsiClass entityClass){
    EntityPsi entity = EntityPsi.getInstance(entityClass);
    Entity persistentParent = EntityDesignHelper.getPersistentParent(entity);
    if (persistentParent == null) {
      return null;
    }
    return EntityDesignHelper.getInheritanceType(persistentParent);
  }

  /**
   * Cached per member: allocationSize from a linked generator annotation, else GenericGenerator's
   * increment_size parameter defaulting to getHibernateDefaultIncrementSize, else 50.
   */
  public static int getAllocationSize(@NotNull PsiMember member) {
    return raPsiCached(member,
        () -> getParameterValue(member, "allocationSize", 50,
            "increment_size", getHibernateDefaultIncrementSize(member.getProject())));
  }

  /**
   * 50 only for Hibernate 6 projects that use sequence-per-entity naming; 1 for every other
   * project.
   */
  public static int getHibernateDefaultIncrementSize(@NotNull Project project) {
    if(JpaUtils.isHibernate6Project(project) && isSequencePerEntityStrategy(project)) {
      return 50;
    }
    return 1;
  }

  /**
   * Non-Hibernate-6 projects give false. The plugin setting decides when it is SEQUENCE_PER_ENTITY
   * or SINGLE_SEQUENCE; otherwise the Spring property sources are read, and with no source
   * declaring the naming-strategy key the result is true.
   */
  public static boolean isSequencePerEntityStrategy(Project project) {
    if (!JpaUtils.isHibernate6Project(project)) {
      return false;
    }
    JpaBuddyIdeaProjectConfig instance = JpaBuddyIdeaProjectConfig.Companion.getInstance(project);
    SequenceNamingStrategyEnum strategy = instance.getSequenceNamingStrategy();
    if(strategy == SequenceNamingStrategyEnum.SEQUENCE_PER_ENTITY) {
      return true;
    }
    if(strategy == SequenceNamingStrategyEnum.SINGLE_SEQUENCE) {
      return false;
    }
    SpringPropertiesConfiguration springPropertiesConfiguration = SpringPropertiesConfiguration.getInstance(project);
    for (PropertySource propertySource : springPropertiesConfiguration.loadAllPropertySources()) {
      SpringProperty property = propertySource.findProperty("spring.jpa.properties.hibernate.id.db_structure_naming_strategy");
      if(property == null) {
        continue;
      }
      // Only the first property source that declares the key decides: single and legacy give
      // false, any other value gives true.
      return switch (property.getValue()) {
        case "single", "legacy" -> false;
        default -> true;
      };
    }

    return true;
  }

  /**
   * Delegates to the project's EntityAttributeCacheProvider.
   */
  public static CustomTypeModel getConverter(@NotNull PsiMember member) {
    Project project = member.getProject();
    EntityAttributeCacheProvider entityAttributeCacheProvider = EntityAttributeCacheProvider.getInstance(project);
    return entityAttributeCacheProvider.getConverter(member);
  }

  /**
   * Cached per member: initialValue of a linked generator annotation, else GenericGenerator's
   * initial_value parameter; both fallbacks default to 1.
   */
  public static int getInitialValue(@NotNull PsiMember member) {
    return raPsiCached(member, () -> EntityUtil.getParameterValue(member, "initialValue", 1,
        "initial_value", 1));
  }

  /**
   * Reads parameterName from a SequenceGenerator or TableGenerator on the member, else
   * genericGeneratorParameterName from the parameters of a Hibernate GenericGenerator, else
   * defaultValue. Example: allocationSize=10 on a SequenceGenerator named s with
   * GeneratedValue(generator = "s") gives 10; without the matching generator reference but with a
   * GenericGenerator lacking increment_size, the generic default is used.
   */
  public static int getParameterValue(@NotNull PsiMember member, @NotNull String parameterName,
      @NotNull Integer defaultValue, String genericGeneratorParameterName, int genericGeneratorParameterDefaultValue) {
    Module module = ModuleUtil.findModuleForPsiElement(member);
    PsiAnnotation annotation = StudioAnnotationUtil.findJpbAnnotation(member,
        JpaAttributeAnnotation.SequenceGenerator, JpaAttributeAnnotation.TableGenerator);
    // The JPA annotation's value is used only when isSuitableGenerator links the member's
    // GeneratedValue to its SequenceGenerator by name; the GenericGenerator path is tried when
    // this is not so or when the attribute is not declared.
    Long parameterValue = annotation != null && isSuitableGenerator(member)
        ? StudioAnnotationUtil.getDeclaredLongAttributeValue(annotation, parameterName) : null;
    if (parameterValue == null) { // no suitable generator annotation or it does not declare parameterName value
      PsiAnnotation genericGeneratorAnn = AnnotationUtil.findAnnotation(member, "org.hibernate.annotations.GenericGenerator");
      if (genericGeneratorAnn != null) {
        Collection<PsiAnnotation> parameterAnnotations = StudioAnnotationUtil.getArrayValueAnnotations(genericGeneratorAnn, "parameters");
        Map<String, String> parametersMap = getParametersMap(parameterAnnotations);
        // A missing or non-numeric parameter, e.g. "abc", falls back to
        // genericGeneratorParameterDefaultValue, so once a GenericGenerator exists parameterValue
        // is never null.
        parameterValue = NumberUtils.toLong(parametersMap.get(genericGeneratorParameterName),
            genericGeneratorParameterDefaultValue);
      }
    }
    // defaultValue applies only when no generator annotation supplied a value; intValue keeps only
    // the low 32 bits of a long outside int range.
    return parameterValue == null ? defaultValue : parameterValue.intValue();
  }

  /**
   * Tries in order: sequenceName of a SequenceGenerator linked by GeneratedValue, the table of a
   * TableGenerator, then a sequence name derived from a GenericGenerator whose strategy is in
   * GENERIC_GENERATOR_SEQUENCE_STRATEGIES. The GenericGenerator step gives null when there is no
   * such annotation or its name, strategy or parameters are missing.
   */
  public static String getSequenceOrTableGeneratorName(@NotNull PsiMember member) {
    return ra(() -> {
      Module module = ModuleUtil.findModuleForPsiElement(member);
      String name = "";
      if (isSuitableGenerator(member)) {
        name = StudioAnnotationUtil.getStringAttributeValue(member, JpaAttributeAnnotation.SequenceGenerator.getFqn(member.getProject(), module), "sequenceName");
      }
      if (StringUtils.isEmpty(name)) {
        name = StudioAnnotationUtil.getStringAttributeValue(member, JpaAttributeAnnotation.TableGenerator.getFqn(member.getProject(), module), "table");
      }
      if (StringUtils.isEmpty(name)) {
        PsiAnnotation genericGeneratorAnn = AnnotationUtil.findAnnotation(member, "org.hibernate.annotations.GenericGenerator");
        if (genericGeneratorAnn == null) {
          return null;
        }
        String generatorName = AnnotationUtil.getStringAttributeValue(genericGeneratorAnn, "name");
        String generationStrategy = AnnotationUtil.getStringAttributeValue(genericGeneratorAnn, "strategy");
        if (StringUtils.isEmpty(generatorName) || StringUtils.isEmpty(generationStrategy)) {
          return null;
        }
        Collection<PsiAnnotation> parameterAnnotations = StudioAnnotationUtil.getArrayValueAnnotations(genericGeneratorAnn, "parameters");
        if (parameterAnnotations.isEmpty()) {
          return null;
        }
        Map<String, String> parametersMap = getParametersMap(parameterAnnotations);
        name = EntityAttribute.GENERIC_GENERATOR_SEQUENCE_STRATEGIES.contains(generationStrategy) ?
            getSequenceNameFromGenericGenerator(member, parametersMap) : null;
      }
      return name;
    });
  }

  /**
   * True only when GeneratedValue's generator is non-empty and equals the SequenceGenerator's name
   * on the same member, e.g. generator = "order_seq" with name = "order_seq".
   */
  public static Boolean isSuitableGenerator(@NotNull PsiMember member) {
    Module module = ModuleUtil.findModuleForPsiElement(member);
    String generatorNameGenVal = StudioAnnotationUtil.getStringAttributeValue(member,
        JpaAttributeAnnotation.GeneratedValue.getFqn(member.getProject(), module), "generator");
    if (!StringUtils.isEmpty(generatorNameGenVal)) {
      String generatorNameSeqGen = StudioAnnotationUtil.getStringAttributeValue(member,
          JpaAttributeAnnotation.SequenceGenerator.getFqn(member.getProject(), module), "name");
      if (generatorNameGenVal.equals(generatorNameSeqGen)) {
        return Boolean.TRUE;
      }
    }
    return Boolean.FALSE;
  }

  @Nullable
  public static String getParamName(@NotNull PsiAnnotation annotation) {
    return StudioAnnotationUtil.getStringAttributeValue(annotation, "name", null);
  }

  @Nullable
  public static String getAnnotationValue(@NotNull PsiAnnotation annotation) {
    return StudioAnnotationUtil.getStringAttributeValue(annotation, "value", null);
  }

  /**
   * Builds name to value from parameter annotations; entries with an empty name or value are
   * skipped and a repeated name keeps its last value.
   */
  public static Map<String, String> getParametersMap(Collection<PsiAnnotation> parameterAnnotations) {
    Map<String, String> parametersMap = new HashMap<>();
    if (parameterAnnotations.isEmpty()) {
      return parametersMap;
    }
    for (PsiAnnotation parameterAnnotation : parameterAnnotations) {
      String paramName = getParamName(parameterAnnotation);
      String paramValue = getAnnotationValue(parameterAnnotation);
      if (!StringUtil.isEmpty(paramName) && !StringUtil.isEmpty(paramValue)) {
        parametersMap.put(paramName, paramValue);
      }
    }
    return parametersMap;
  }

  /**
   * An explicit sequence_name wins. Otherwise, with prefer_sequence_per_entity set to true, the
   * entity simple name gets sequence_per_entity_suffix or _SEQ, e.g. class Order gives Order_SEQ.
   * Members of classes without a name, or without the flag, give sequence_name's value, null or
   * empty.
   */
  @Nullable
  public static String getSequenceNameFromGenericGenerator(@NotNull PsiMember member, Map<String, String> parametersMap) {
    String name = parametersMap.get("sequence_name");
    if (StringUtils.isNotEmpty(name)) {
      return name;
    }
    if (Boolean.parseBoolean(parametersMap.get("prefer_sequence_per_entity"))) {
      PsiClass entityClass = member instanceof PsiClass ? (PsiClass)member : member.getContainingClass();
      if (entityClass == null || StringUtils.isEmpty(entityClass.getName())) {
        return name;
      }
      String suffix = parametersMap.get("sequence_per_entity_suffix");
      if (StringUtils.isEmpty(suffix)) {
        suffix = "_SEQ";
      }
      return entityClass.getName().concat(suffix);
    }
    return name;
  }

  /**
   * Name attribute of the member's SequenceGenerator, resolved for its module, under a read
   * action.
   */
  @Nullable
  public static String getSequenceGeneratorName(@NotNull PsiMember member) {
    return ra(() -> {
      return StudioAnnotationUtil.getStringAttributeValue(member, JpaAttributeAnnotation.SequenceGenerator.getFqn(member.getProject(),
          ModuleUtil.findModuleForPsiElement(member)), "name");
    });
  }

  /**
   * Cached per owner; null unless the GenericGenerator has both a non-empty name and strategy.
   * Parameters are gathered by getParametersMap.
   */
  @Nullable
  public static GenericGenerator getGenericGenerator(PsiModifierListOwner owner) {
    return raPsiCached(owner, () -> {
      PsiAnnotation genericGeneratorAnn = AnnotationUtil.findAnnotation(owner, "org.hibernate.annotations.GenericGenerator");
      if (genericGeneratorAnn == null) {
        return null;
      }
      String generatorName = StudioAnnotationUtil.getStringAttributeValue(genericGeneratorAnn, "name",
          null);
      String generationStrategy = StudioAnnotationUtil.getStringAttributeValue(genericGeneratorAnn, "strategy",
          null);
      if(StringUtils.isEmpty(generatorName) || StringUtils.isEmpty(generationStrategy)){
        return null;
      }
      Collection<PsiAnnotation> parameterAnnotations = StudioAnnotationUtil.getArrayValueAnnotations(genericGeneratorAnn, "parameters");
      Map<String, String> parametersMap = getParametersMap(parameterAnnotations);
      return new GenericGenerator(generatorName,generationStrategy, parametersMap);
    });
  }

  @Nullable
  public static PsiMember getIdMember(PsiClass entityClass) {
    return getEntityMemberByPredicate(entityClass, AttributeUtil::isIdField);
  }

  @Nullable
  public static PsiMember getVersionMember(PsiClass entityClass) {
    return getEntityMemberByPredicate(entityClass, AttributeUtil::isVersionField);
  }

  @Nullable
  public static PsiMember getCreatedDateMember(PsiClass entityClass) {
    return getEntityMemberByPredicate(entityClass, AttributeUtil::isCreatedDateField);
  }
  @Nullable
  public static PsiMember getCreatedByMember(PsiClass entityClass) {
    return getEntityMemberByPredicate(entityClass, AttributeUtil::isCreatedByField);
  }

  @Nullable
  public static PsiMember getLastModifiedDateMember(PsiClass entityClass) {
    return getEntityMemberByPredicate(entityClass, AttributeUtil::isLastModifiedDateField);
  }

  @Nullable
  public static PsiMember getLastModifiedByMember(PsiClass entityClass) {
    return getEntityMemberByPredicate(entityClass, AttributeUtil::isLastModifiedByField);
  }

  /**
   * Searches fields first, then methods, both including inherited ones, in the order getAllFields
   * and getAllMethods give them, and returns the first match or null. Not cached and not in a read
   * action, so callers need read access.
   */
  public static PsiMember getEntityMemberByPredicate(PsiClass entityClass, Predicate<PsiMember> predicate) {
    PsiField[] fields = entityClass.getAllFields();
    PsiMethod[] methods = entityClass.getAllMethods();

    List<PsiMember> members = new ArrayList<>(Arrays.asList(fields));
    members.addAll(Arrays.asList(methods));

    for (PsiMember member : members) {
      if (predicate.test(member)) {
        return member;
      }
    }
    return null;
  }

  /**
   * Members without annotations return before the lookup. Otherwise the FQN of each annotation
   * AnnotationHelper knows is resolved for the member's module, and any member annotation with one
   * of those FQNs gives true.
   */
  public static boolean isMemberHaveAttributeAnnotations(PsiMember psiMember) {
    PsiAnnotation[] memberAnnotations = psiMember.getAnnotations();
    if (memberAnnotations.length == 0) {
      return false;
    }
    AnnotationHelper annotationHelper = AnnotationHelper.getInstance(psiMember.getProject());
    List<String> fqns = StreamEx.of(annotationHelper.collectAnnotations().entrySet()).map(
        entry -> entry.getValue().getFqn(psiMember.getProject(), ModuleUtil.findModuleForPsiElement(psiMember))).toList();
    return StreamEx.of(memberAnnotations)
      .anyMatch(it -> fqns.contains(it.getQualifiedName()));
  }

  /**
   * Maps overridden attribute name to column name from the container's value array; a null
   * container gives an empty map and a repeated name keeps its last column.
   */
  public static Map<String, String> getAttributeOverrides(PsiAnnotation attrOverridesAnnotation, boolean isAssociation) {
    Map<String, String> columnOverrides = new HashMap<>();
    if (attrOverridesAnnotation != null) {
      Collection<PsiAnnotation> overrideAnnotations = StudioAnnotationUtil.getArrayValueAnnotations(attrOverridesAnnotation, "value");
      for (PsiAnnotation overrideAnn : overrideAnnotations) {
        AttributeOverride attributeOverride = extractAttributeOverride(overrideAnn, isAssociation);
        if (attributeOverride != null) {
          columnOverrides.put(attributeOverride.getName(), attributeOverride.getColumn());
        }
      }
    }
    return columnOverrides;
  }

  /**
   * Reads name and, by isAssociation, joinColumns or column, accepting only one nested annotation
   * there; an array value or a missing name gives null. A column without a name becomes "".
   * Unique, nullable, length, precision and scale are copied only when they resolve,
   * columnDefinition only when declared.
   */
  @Nullable
  private static AttributeOverride extractAttributeOverride(PsiAnnotation attrOver, boolean isAssociation) {
    String fieldName = AnnotationUtil.getStringAttributeValue(attrOver, "name");
    PsiAnnotationMemberValue columnValue = attrOver.findDeclaredAttributeValue((isAssociation ? "joinColumns" : "column"));
    if (fieldName != null && columnValue instanceof PsiAnnotation columnAnn) {
        String columnName = AnnotationUtil.getStringAttributeValue(columnAnn, "name");
        AttributeOverride attributeOverride = new AttributeOverride(fieldName, columnName == null ? "" : columnName);
        attributeOverride.setAssociation(isAssociation);
        Boolean unique = AnnotationUtil.getBooleanAttributeValue(columnAnn, "unique");
        if (unique != null) {
          attributeOverride.setUnique(unique);
        }
        Boolean nullable = AnnotationUtil.getBooleanAttributeValue(columnAnn, "nullable");
        if (nullable != null) {
          attributeOverride.setNullable(nullable);
        }

        attributeOverride.setColumnDefinition(AnnotationUtil.getDeclaredStringAttributeValue(columnAnn, "columnDefinition"));
        Long length = AnnotationUtil.getLongAttributeValue(columnAnn, "length");
        if (length != null) {
          attributeOverride.setLength(length.intValue());
        }
        Long precision = AnnotationUtil.getLongAttributeValue(columnAnn, "precision");
        if (precision != null) {
          attributeOverride.setPrecision(precision.intValue());
        }
        Long scale = AnnotationUtil.getLongAttributeValue(columnAnn, "scale");
        if (scale != null) {
          attributeOverride.setScale(scale.intValue());
        }
        return attributeOverride;
    }
    return null;
  }


  /**
   * Keeps, in order, the fields isActualEntityField accepts, under one read action.
   */
  public static List<PsiField> filterActualFields(PsiField[] fields) {
    List<PsiField> result = new ArrayList<>();
    EntityUtil.ra(() -> {
      for (PsiField field : fields) {
        if (isActualEntityField(field)) {
          result.add(field);
        }
      }
    });
    return result;
  }

  /**
   * One Index per UniqueConstraint in the uniqueConstraints array, in declaration order.
   */
  public static List<Index> getUniqueConstraints(PsiAnnotation annotation) {
    return new ArrayList<>(getUniqueConstraintsMap(annotation).keySet());
  }

  /**
   * Treats the annotation itself as one UniqueConstraint and returns its Index, or null when it
   * lists no column names.
   */
  public static Index getUniqueConstraint(PsiAnnotation annotation) {
    final Map<Index, PsiAnnotation> constraints = new LinkedHashMap<>();
    EntityUtil.collectUniqueIndexes(constraints, annotation);
    return constraints.isEmpty() ? null : constraints.keySet().stream().findFirst().orElse(null);
  }

  /**
   * The LinkedHashMap keeps declaration order and maps each Index back to the annotation it came
   * from.
   */
  public static Map<Index, PsiAnnotation> getUniqueConstraintsMap(PsiAnnotation annotation) {
    final Map<Index, PsiAnnotation> constraints = new LinkedHashMap<>();
    Collection<PsiAnnotation> constraintAnnotations = StudioAnnotationUtil.getArrayValueAnnotations(annotation, "uniqueConstraints");
    for (PsiAnnotation constraintAnn : constraintAnnotations) {
      EntityUtil.collectUniqueIndexes(constraints, constraintAnn);
    }
    return constraints;
  }

  /**
   * columnNames may be an array or a single value written without braces; both feed the ordered
   * set. Literals add their value and other expressions, such as constant references, add their
   * source text. Constraints with no column get no entry, and idxName may be null.
   */
  public static void collectUniqueIndexes(Map<Index, PsiAnnotation> constraints, PsiAnnotation anntMemberValue) {
    String idxName = AnnotationUtil.getStringAttributeValue(anntMemberValue, "name");
    LinkedHashSet<String> attrs = new LinkedHashSet<>();

    PsiAnnotationMemberValue columnNames = anntMemberValue.findAttributeValue("columnNames");
    if(columnNames instanceof PsiArrayInitializerMemberValue) {
      for (PsiAnnotationMemberValue columnListValue : ((PsiArrayInitializerMemberValue)columnNames).getInitializers()) {
        EntityUtil.collectUniqueColumnName(attrs, columnListValue);
      }
    }else if(columnNames != null) {
      EntityUtil.collectUniqueColumnName(attrs, columnNames);
    }
    if (!attrs.isEmpty()) {
      constraints.put(new Index(idxName, attrs, true, true), anntMemberValue);
    }
  }

  private static void collectUniqueColumnName(LinkedHashSet<String> attrs, PsiAnnotationMemberValue annotationMemberValue) {
    if (annotationMemberValue instanceof PsiLiteralExpression) {
      attrs.add(String.valueOf(((PsiLiteralExpression)annotationMemberValue).getValue()));
    } else {
      attrs.add(String.valueOf(annotationMemberValue.getText()));
    }
  }

  /**
   * Gathers the repeatable single annotations (AttributeOverride or AssociationOverride by
   * isAssociation) found by findAllAnnotations, then entries of the matching container annotation,
   * and converts each with extractAttributeOverride. Unconvertible ones are skipped; insertion
   * order is kept.
   */
  public static LinkedHashSet<AttributeOverride> getAttributeOverrides(PsiModifierListOwner listOwner, boolean isAssociation) {
    Project project = listOwner.getProject();
    Module module = ModuleUtil.findModuleForPsiElement(listOwner);
    String singleAnnFqn = isAssociation ? JpaAttributeAnnotation.AssociationOverride.getFqn(project, module) : JpaAttributeAnnotation.AttributeOverride.getFqn(project, module);
    String collectionAnnFqn = isAssociation ? JpaAttributeAnnotation.AssociationOverrides.getFqn(project, module) : JpaAttributeAnnotation.AttributeOverrides.getFqn(project, module);
    List<PsiAnnotation> attrOverrideAnnotations = new ArrayList<>(AnnotationUtil.findAllAnnotations(listOwner, Collections.singletonList(singleAnnFqn), false));
    PsiAnnotation attrOverridesAnn = AnnotationUtil.findAnnotation(listOwner, collectionAnnFqn);
    if (attrOverridesAnn != null) {
      attrOverrideAnnotations.addAll(StudioAnnotationUtil.getArrayValueAnnotations(attrOverridesAnn, "value"));
    }
    LinkedHashSet<AttributeOverride> columnOverrides = new LinkedHashSet<>();
    for (PsiAnnotation overrideAnn : attrOverrideAnnotations) {
      AttributeOverride attributeOverride = extractAttributeOverride(overrideAnn, isAssociation);
      if (attributeOverride != null) {
        columnOverrides.add(attributeOverride);
      }
    }
    return columnOverrides;
  }

  /**
   * Same single-plus-container gathering as getAttributeOverrides, for NamedQuery annotations;
   * entries that fail conversion are dropped.
   */
  public static List<NamedQuery> getNamedQueries(PsiClass entityClass) {
    Project project = entityClass.getProject();
    Module module = ModuleUtil.findModuleForPsiElement(entityClass);
    List<PsiAnnotation> namedQueryAnnotations = new ArrayList<>(AnnotationUtil.findAllAnnotations(entityClass, Collections.singletonList(JpaEntityAnnotation.NamedQuery.getFqn(project, module)), false));
    PsiAnnotation namedQueriesAnn = AnnotationUtil.findAnnotation(entityClass, JpaEntityAnnotation.NamedQueries.getFqn(project, module));
    if (namedQueriesAnn != null) {
      namedQueryAnnotations.addAll(StudioAnnotationUtil.getArrayValueAnnotations(namedQueriesAnn, "value"));
    }
    List<NamedQuery> result = new ArrayList<>();
    for (PsiAnnotation namedQueryAnn : namedQueryAnnotations) {
      NamedQuery namedQuery = EntityUtil.convertAnnotationToNamedQuery(namedQueryAnn);
      if (namedQuery != null) {
        result.add(namedQuery);
      }
    }
    return result;
  }

  /**
   * Needs a non-empty name and a query attribute. lockMode defaults to NONE when undeclared or
   * unparseable, and any exception while reading gives null instead of propagating.
   */
  @Nullable
  public static NamedQuery convertAnnotationToNamedQuery(PsiAnnotation namedQueryAnn) {
    try {
      String name = AnnotationUtil.getStringAttributeValue(namedQueryAnn, "name");
      PsiAnnotationMemberValue queryAnn = namedQueryAnn.findAttributeValue("query");
      if(!StringUtil.isNotEmpty(name) || queryAnn == null){
        return null;
      }
      String lockModeValue = StudioAnnotationUtil.getDeclaredEnumStringValue(namedQueryAnn, "lockMode");
      LockModeType lockModeType = lockModeValue == null ? LockModeType.NONE :
          StringUtil.parseEnum(lockModeValue, LockModeType.NONE, LockModeType.class);
      return new NamedQuery(name, StudioAnnotationUtil.extractStringFromAnnotationAttrValue(queryAnn), lockModeType);
    } catch (Exception e) {
      return null;
    }
  }

  public static List<Index> getIndexes(PsiAnnotation annotation) {
    return new ArrayList<>(getIndexesMap(annotation).keySet());
  }

  /**
   * Each entry of the indexes array becomes one Index via collectIndexes, in declaration order;
   * entries with a blank columnList are skipped.
   */
  public static Map<Index, PsiAnnotation> getIndexesMap(PsiAnnotation annotation) {
    Map<Index, PsiAnnotation> indexes = new LinkedHashMap<>();
    Collection<PsiAnnotation> indexAnnotations = StudioAnnotationUtil.getArrayValueAnnotations(annotation, "indexes");
    for (PsiAnnotation indexAnnotation : indexAnnotations) {
      EntityUtil.collectIndexes(indexes, indexAnnotation);
    }
    return indexes;
  }

  /**
   * Treats the annotation as one Index annotation; null when its columnList is blank.
   */
  @Nullable
  public static Index getIndex(PsiAnnotation indexAnnotation) {
    Map<Index, PsiAnnotation> indexes = new LinkedHashMap<>();
    EntityUtil.collectIndexes(indexes, indexAnnotation);
    if(indexes.isEmpty()){
      return null;
    }
    return indexes.keySet().iterator().next();
  }

  /**
   * Cached per element: the value of Hibernate's Comment annotation as StudioAnnotationUtil reads
   * it.
   */
  public static String getComment(PsiModifierListOwner psiElement) {
    return raPsiCached(psiElement,
        () -> StudioAnnotationUtil.getStringAttributeValue(psiElement, "org.hibernate.annotations.Comment", "value"));
  }

  /**
   * columnList is split on commas and trimmed, e.g. "id, name ,code" gives {id, name, code}; an
   * absent unique attribute counts as false.
   */
  private static void collectIndexes(Map<Index, PsiAnnotation> indexes, PsiAnnotation anntMemberValue) {
    String name = AnnotationUtil.getStringAttributeValue(anntMemberValue, "name");
    String columnList = AnnotationUtil.getStringAttributeValue(anntMemberValue, "columnList");
    if (StringUtils.isNotBlank(columnList)) {
      LinkedHashSet<String> attrs = Arrays.stream(StringUtils.split(columnList, ",")).map(StringUtils::trim).collect(
        Collectors.toCollection(LinkedHashSet::new));

      Boolean unique = AnnotationUtil.getBooleanAttributeValue(anntMemberValue, "unique");
      indexes.put(new Index(name, attrs, unique != null && unique, false), anntMemberValue);
    }
  }

  /**
   * Looks up typeClass's FQN in HibernateCustomTypeService and sets the annotation's name and
   * whether defaultForType was declared on the returned model; null when typeClass is blank or
   * unknown.
   */
  @Nullable
  private static HibernateCustomTypeModel collectTypes(PsiAnnotation anntMemberValue) {
    String fqn = StudioAnnotationUtil.getDeclaredReferenceFqnStringValue(anntMemberValue, "typeClass");
    String name = AnnotationUtil.getStringAttributeValue(anntMemberValue, "name");
    String defaultForType = StudioAnnotationUtil.getDeclaredReferenceFqnStringValue(anntMemberValue, "defaultForType");
    if (StringUtils.isNotBlank(fqn)) {
      HibernateCustomTypeService hibernateCustomTypeService = HibernateCustomTypeService.getInstance(anntMemberValue.getProject());
      HibernateCustomTypeModel customTypeModel = hibernateCustomTypeService.getCustomTypeByFqn(fqn);
      if (customTypeModel != null) {
        customTypeModel.setName(name);
        customTypeModel.setDefaultForType(defaultForType != null);
      }
      return customTypeModel;
    }
    return null;
  }

  /**
   * True when any top-level class of a class-owning file passes isEntity; other files give false.
   */
  public static boolean isContainEntity(@NotNull PsiFile psiFile) {
    return psiFile instanceof PsiClassOwner &&
      ContainerUtil.or(((PsiClassOwner)psiFile).getClasses(), EntityUtil::isEntity);
  }

  /**
   * First class of the file that passes isEntity, wrapped as EntityPsi; null when none does.
   */
  @Contract("null -> null")
  @Nullable
  public static EntityPsi getFirstEntity(@Nullable PsiFile psiFile) {
    if (!(psiFile instanceof PsiClassOwner)) return null;

    return StreamEx.of(((PsiClassOwner)psiFile).getClasses()).findFirst(EntityUtil::isEntity).map(EntityPsi::getInstance).orElse(null);
  }

  /**
   * "" for classes without a qualified name, such as anonymous or local classes.
   */
  public static String getPackageName(PsiClass psiClass) {
    String qualifiedName = psiClass.getQualifiedName();
    if (qualifiedName == null) {
      return "";
    }
    return ClassUtil.extractPackageName(qualifiedName);
  }

  @Contract("null -> null")
  @Nullable
  public static PsiClass getEntityClass(@Nullable final PsiFile file) {
    return getEntityClass(file, true);
  }
  
  /**
   * Only the first class counts. The emptiness check reads the file itself, but the classes are
   * then taken from its navigation element and checked again. With checkIsEntity false any first
   * class is returned.
   */
  @Contract("null, _ -> null")
  @Nullable
  public static PsiClass getEntityClass(@Nullable PsiFile file, Boolean checkIsEntity) {
    if(file instanceof PsiClassOwner && (((PsiClassOwner)file).getClasses().length != 0)){
      PsiClass[] classes = ((PsiClassOwner)file.getNavigationElement()).getClasses();
      if (classes.length == 0) {
        return null;
      }
      PsiClass psiClass = classes[0];
      return checkIsEntity ? (EntityUtil.isEntity(psiClass) ? psiClass : null) : psiClass;
    }
    return null;
  }

  /**
   * Searches the all-scope, libraries included; null when not found.
   */
  public static PsiClass getPsiClass(String classFqn, Project project) {
    JavaPsiFacade javaPsiFacade = JavaPsiFacade.getInstance(project);
    return javaPsiFacade.findClass(classFqn, GlobalSearchScope.allScope(project));
  }

  /**
   * EntityPsi already holds its class; any other Entity model is resolved by FQN.
   */
  public static PsiClass getPsiClass(Entity entity, Project project) {
    if(entity instanceof EntityPsi) {
      return ((EntityPsi)entity).getPsiClass();
    }
    return getPsiClass(entity.getFqn(), project);
  }

  /**
   * Lowers the first letter and pluralizes for to-many cardinalities: Order with ONE_TO_MANY gives
   * orders, with MANY_TO_ONE or null gives order.
   */
  public static String getPluralFormEntityName(String entityName, EntityAttribute.Cardinality cardinality) {
    String invName = StringUtil.decapitalize(entityName);
    if(cardinality != null && cardinality.isMany()){
      invName = StringUtil.pluralize(invName);
    }
    return invName;
  }

  /**
   * Marks the attribute as the owning side and clears mappedBy. An embedded id on the target
   * entity takes precedence and yields generated join columns; otherwise MANY_TO_MANY gets a join
   * table and ONE_TO_ONE a join column, and other cardinalities only change ownership. The
   * attribute's type must be an EntityPsi.
   */
  public static void makeAttributeOwner(EntityAttributeModel attributeModel, EntityAttribute relatedAttribute, Entity entity, Project project) {
    attributeModel.setOwner(true);

    EntityPsi type = (EntityPsi)attributeModel.getType();
    EntityAttribute idAttribute = type.getIdAttributeOrNull();
    EntityAttribute.Cardinality cardinality = attributeModel.getCardinality();
    if (idAttribute != null && idAttribute.isEmbedded()) {
      attributeModel.setJoinColumns(EntityUtil.generateJoinColumns(attributeModel, type));
    } else if (cardinality == EntityAttribute.Cardinality.MANY_TO_MANY) {
      attributeModel.setJoinTable(new JoinTable());
      fillJoinTable(attributeModel, relatedAttribute, entity, project);
    } else if (cardinality == EntityAttribute.Cardinality.ONE_TO_ONE) {
      fillJoinColumn(attributeModel, relatedAttribute, entity, project);
    }

    attributeModel.setMappedBy(null);
  }

  /**
   * Empty unless the target has a composite key. Each non-transient key attribute with a column
   * maps the underscored attribute name, an underscore and the column in upper case to that
   * column, e.g. key column order_id gives name_ORDER_ID to ORDER_ID.
   */
  public static LinkedHashMap<String, String> generateJoinColumns(EntityAttribute attr, Entity attrType) {
    LinkedHashMap<String, String> result = new LinkedHashMap<>();

    if (attrType.getCompKeyType() == null) {
      return result;
    }

    String attrName = JpaUtils.toUnderscore(attr.getName());

    attrType.getCompKeyType().getAttributes().stream()
      .filter(it -> !it.isTransient() && StringUtils.isNotBlank(it.getColumn()))
      .forEach(it -> {
        String embColumn = it.getColumn().toUpperCase();
        result.put(attrName + "_" + embColumn, embColumn);
      })
    ;

    return result;
  }

  /**
   * When the related side already owns a join table, it is mirrored with join and inverse columns
   * swapped. Otherwise a name is generated from this entity's table and the attribute name, with
   * one join column pair; a self reference adds _1 and _2 so the two columns differ.
   */
  public static void fillJoinTable(EntityAttributeModel attribute, EntityAttribute relatedAttribute, Entity entity, Project project) {
    if (relatedAttribute != null && relatedAttribute.isOwner() && relatedAttribute.getJoinTable() != JoinTable.NULL_ANNOTATION) {
      JoinTable relatedJoinTable = relatedAttribute.getJoinTable();
      JoinTable joinTable = new JoinTable(relatedJoinTable.getName(), relatedJoinTable.getInverseJoinColumns(), relatedJoinTable.getJoinColumns());
      attribute.setJoinTable(joinTable);
    } else {
      Entity relatedEntity = (Entity)attribute.getType();
      EntityDesignHelper entityDesignHelper = EntityDesignHelper.getInstance(project);
      String joinTableName = entityDesignHelper.generateJoinTableName(entity.getTable(), attribute.getName());

      boolean isItselfRef = Objects.equals(entity.getFqn(), relatedEntity.getFqn());

      JoinColumn joinColumn = new JoinColumn(
          entityDesignHelper.generateJoinColumnName(entity, isItselfRef ? "_1" : ""),
          entityDesignHelper.generateInverseJoinColumnName(attribute, isItselfRef ? "_2" : "")
      );

      JoinTable joinTable = new JoinTable(joinTableName);
      joinTable.getJoinColumns().add(joinColumn);

      attribute.setJoinTable(joinTable);
    }
  }

  /**
   * Copies the related owner's join columns unless this entity has an embedded id; otherwise a
   * physical join column name is generated, with _1 added for a self reference.
   */
  public static void fillJoinColumn(EntityAttributeModel attribute, EntityAttribute relatedAttribute, Entity entity, Project project) {

    EntityAttribute idAttribute = entity.getIdAttributeOrNull();
    boolean isEmbedded = idAttribute != null && idAttribute.isEmbedded();
    if (relatedAttribute != null && relatedAttribute.isOwner() && !relatedAttribute.getJoinColumns().isEmpty() && !isEmbedded) {
      LinkedHashMap<String, String> joinColumns = relatedAttribute.getJoinColumns();
      attribute.setJoinColumns(joinColumns);
    } else {
      Entity relatedEntity = (Entity)attribute.getType();
      boolean isItselfRef = Objects.equals(entity.getFqn(), relatedEntity.getFqn());

      attribute.setColumnPhysical(
          EntityDesignHelper.getInstance(project).generateJoinColumnName(entity, isItselfRef ? "_1" : "")
      );
    }
  }

  /**
   * && binds tighter than ||, so this is an id with SEQUENCE, or with AUTO in a Hibernate project.
   */
  public static Boolean isIdAttrWithSequenceOrAutoStrategy(EntityAttribute attribute, Project project) {
    return attribute.isId() && (attribute.getGeneratedStrategy() == EntityAttribute.GeneratedStrategy.SEQUENCE ||
      attribute.getGeneratedStrategy() == EntityAttribute.GeneratedStrategy.AUTO && JpaUtils.isHibernateProject(project));
  }

  /**
   * Collects single NamedEntityGraph annotations and the container's entries, keyed by name in
   * that order; unnamed graphs are skipped. Java annotations are copied into a scratch Java file,
   * reformatted with the project's code style and read back, while others keep their source text.
   */
  public static Map<String, String>  getNamedEntityGraphs(PsiClass entityClass) {
    Project project = entityClass.getProject();
    Module module = ModuleUtil.findModuleForPsiElement(entityClass);
    List<PsiAnnotation> namedEntityGraphAnnotations = new ArrayList<>(AnnotationUtil.findAllAnnotations(entityClass,
        Collections.singletonList(JpaEntityAnnotation.NamedEntityGraph.getFqn(project, module)), false));
    PsiAnnotation namedEntityGraphsAnn = AnnotationUtil.findAnnotation(entityClass, JpaEntityAnnotation.NamedEntityGraphs.getFqn(project, module));

    if (namedEntityGraphsAnn != null) {
      namedEntityGraphAnnotations.addAll(StudioAnnotationUtil.getArrayValueAnnotations(namedEntityGraphsAnn, "value"));
    }

    Map<String, String> result = new LinkedHashMap<>();
    CodeStyleSettings codeStyleSettings = CodeStyle.getSettings(project);
    CodeStyleManager codeStyleManager = CodeStyleManager.getInstance(project);
    PsiFile tempFile = PsiFileFactory.getInstance(project)
        .createFileFromText("temp.java", JavaFileType.INSTANCE, "");
    for (PsiAnnotation annotation : namedEntityGraphAnnotations) {
      String name = AnnotationUtil.getStringAttributeValue(annotation, "name");
      if (StringUtil.isNotEmpty(name)) {
        String annotationText = annotation.getText();
        if (annotation.getLanguage() == JavaLanguage.INSTANCE) {
          // The copy is deleted after reading, so each reformat sees only the current annotation.
          PsiElement tempAnn = tempFile.add(annotation);
          CodeStyle.doWithTemporarySettings(project, codeStyleSettings, () -> codeStyleManager.reformat(tempFile));
          result.put(name, tempAnn.getText());
          tempAnn.delete();
        } else {
          result.put(name, annotationText);
        }
      }
    }
    return result;
  }

  /**
   * Names already used by the entity seed the set, and each accepted name is added, so clashes
   * among the new attributes are caught too. Example: existing {id, name} with two new attributes
   * called name gives name1 and name2.
   */
  public static void makeUniqueAttrNames(Entity entity, List<EntityAttributeModel> attributes) {
    Set<String> allAttrNames = entity.getAllAttributes().stream().map(EntityAttribute::getName).collect(Collectors.toSet());
    for (EntityAttributeModel attribute : attributes) {
      String attrName = attribute.getName();
      if(!allAttrNames.add(attrName)){
        attribute.setName(makeUniqueAttrName(attrName, 1, allAttrNames));
      }
    }
  }

  /**
   * Tries name+idx and counts up until the set accepts it; Set.add both checks and reserves the
   * name.
   */
  private static String makeUniqueAttrName(String name, Integer idx, Set<String> allAttrNames){
    String newName = name + idx;
    if(allAttrNames.add(newName)){
      return newName;
    }
    return makeUniqueAttrName(name, idx + 1, allAttrNames);
  }

  /**
   * Starts from the Integer type and looks at the first RevisionEntity class in project scope.
   * When it has an attribute with RevisionNumber whose type is not a primitive basic datatype,
   * that type's FQN is used, so primitive int keeps the Integer default. The result goes through
   * templateHelper.convertType.
   */
  public static String getRevisionNumberType(Project project, TemplateHelper templateHelper) {
    String revisionNumberType = Datatypes.BasicDatatype.Integer.getFqn();
    Query<PsiClass> projectRevisionEntities = JpaAnnotationHelper.Companion.findAnnotatedClasses("org.hibernate.envers.RevisionEntity", GlobalSearchScope.projectScope(project), project);
    PsiClass projectRevisionEntity = projectRevisionEntities != null ? projectRevisionEntities.findFirst() : null;
    if (projectRevisionEntity != null) {
      Optional<EntityAttribute> revisionNumberAttribute = EntityPsi.getInstance(projectRevisionEntity).getAllAttributes().stream()
          .filter(it -> it instanceof EntityAttributePsi && ((EntityAttributePsi) it).getMember().hasAnnotation("org.hibernate.envers.RevisionNumber"))
          .findFirst();
      if (revisionNumberAttribute.isPresent()) {
        EntityAttribute entityAttribute = revisionNumberAttribute.get();
        if (!(entityAttribute.getType() instanceof Datatypes.BasicDatatype) || !((Datatypes.BasicDatatype)entityAttribute.getType()).isPrimitive()) {
          revisionNumberType = entityAttribute.getType().getFqn();
        }
      }
    }
    return templateHelper.convertType(revisionNumberType, project);
  }

}
