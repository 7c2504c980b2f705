/*
 * Project-level service that reads JPA, Hibernate and Lombok annotations, fields and methods from
 * a PsiClass and turns them into model values such as attributes, indexes, discriminator settings,
 * sequence generators and entity listeners. Most public getters compute their answer inside a
 * lambda handed to raPsiCached together with the class, while a few go through ra or
 * raPsiCachedWithDependencies instead. JPA annotation names are looked up through
 * JpaEntityAnnotation getFqn with the project and the class's module, so every lookup resolves
 * against that module. Inheritance-aware getters climb superclasses through getParentEntityClass,
 * and method extraction shares processMethod, which fills a Method or MethodPsi in place.
 */
package com.intellij.jpa.jpb.model.model;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationHelper;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.indexing.HibernateCustomTypeModel;
import com.intellij.jpa.jpb.model.util.EntityUtil;
import com.intellij.jpa.jpb.model.util.EntityUtil.ResultWithDependenciesWrapper;
import com.intellij.jpa.jpb.model.util.PsiUtilsKt;
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypes;
import com.intellij.util.ArrayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import one.util.streamex.StreamEx;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.intellij.codeInsight.AnnotationUtil.findAnnotation;
import static com.intellij.codeInsight.AnnotationUtil.getLongAttributeValue;
import static com.intellij.jpa.jpb.model.util.EntityUtil.getHibernateDefaultIncrementSize;
import static com.intellij.jpa.jpb.model.util.EntityUtil.isEntity;
import static com.intellij.jpa.jpb.model.util.EntityUtil.isMemberHaveAttributeAnnotations;
import static com.intellij.jpa.jpb.model.util.EntityUtil.ra;
import static com.intellij.jpa.jpb.model.util.EntityUtil.raPsiCached;
import static com.intellij.jpa.jpb.model.util.EntityUtil.raPsiCachedWithDependencies;
import static com.intellij.openapi.module.ModuleUtil.findModuleForPsiElement;
import static com.intellij.psi.SmartPointersKt.createSmartPointer;

/**
 * Registered as a project service, so callers obtain it through getInstance and share one instance
 * per project rather than calling the constructor.
 */
@Service(Service.Level.PROJECT)
public final class EntityCacheProvider {

  private final Project project;
  private final AnnotationHelper annotationHelper;

  public EntityCacheProvider(Project project) {
    this.project = project;
    this.annotationHelper = AnnotationHelper.getInstance(project);
  }

  public static EntityCacheProvider getInstance(@NotNull Project project) {
    return project.getService(EntityCacheProvider.class);
  }

  public LinkedHashSet<AttributeOverride> getAttributeOverrides(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> EntityUtil.getAttributeOverrides(psiClass, false));
  }

  public Map<Index, PsiAnnotation> getIndexesMap(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      PsiAnnotation tableAnn = findAnnotation(psiClass, JpaEntityAnnotation.Table.getFqn(project, findModuleForPsiElement(psiClass)));
      if (tableAnn == null) return Collections.emptyMap();

      return EntityUtil.getIndexesMap(tableAnn);
    });
  }

  public List<Index> getIndexes(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      PsiAnnotation tableAnn = findAnnotation(psiClass, JpaEntityAnnotation.Table.getFqn(project, findModuleForPsiElement(psiClass)));
      if (tableAnn == null) return Collections.emptyList();

      return EntityUtil.getIndexes(tableAnn);
    });
  }

  /**
   * Unlike most getters here, the work is wrapped in ra rather than raPsiCached, and the entity
   * class is not passed alongside the lambda.
   */
  public List<NamedQuery> getNamedQueries(PsiClass entityClass) {
    return ra(() -> EntityUtil.getNamedQueries(entityClass));
  }

  public List<HibernateCustomTypeModel> getHibernateTypes(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      PsiAnnotation typeDefsAnn = AnnotationUtil.findAnnotation(psiClass, "org.hibernate.annotations.TypeDefs");
      if (typeDefsAnn == null) {
        List<PsiAnnotation> typeDefAnnotations = new ArrayList<>(
          AnnotationUtil.findAllAnnotations(psiClass, Collections.singletonList("org.hibernate.annotations.TypeDef"), false));
        if (typeDefAnnotations.isEmpty()) return Collections.emptyList();

        // Each @TypeDef is converted on its own, and any for which getHibernateType returns null
        // is dropped, so the list can be shorter than the number of annotations found.
        return StreamEx
          .of(typeDefAnnotations)
          .map(EntityUtil::getHibernateType)
          .nonNull()
          .toList();
      }

      return EntityUtil.getHibernateTypes(typeDefsAnn);
    });
  }

  public List<Index> getUniqueConstraints(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      PsiAnnotation tableAnn = findAnnotation(psiClass, JpaEntityAnnotation.Table.getFqn(project, findModuleForPsiElement(psiClass)));
      if (tableAnn == null) return Collections.emptyList();
      return EntityUtil.getUniqueConstraints(tableAnn);
    });
  }

  /**
   * Covers only methods declared in this class, not inherited ones, and passes true so static and
   * private methods are left out of the result.
   */
  public List<Method> getMethods(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      List<Method> result = new ArrayList<>();
      for (PsiMethod psiMethod : psiClass.getMethods()) {
        Method method = processMethod(psiMethod, true);
        if (method != null) {
          result.add(method);
        }
      }
      return result;
    });
  }

  /**
   * Passes false, so unlike getMethods every declared method is kept, including static and private
   * ones, each wrapped as a MethodPsi tied to its PsiMethod.
   */
  public List<MethodPsi> getAllMethodsPsi(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      List<MethodPsi> result = new ArrayList<>();
      for (PsiMethod psiMethod : psiClass.getMethods()) {
        MethodPsi method = processMethodPsi(psiMethod, false);
        if (method != null) {
          result.add(method);
        }
      }
      return result;
    });
  }

  /**
   * The cast holds because processMethod returns the very object it was given, or null; it never
   * creates a new Method.
   */
  private MethodPsi processMethodPsi(PsiMethod psiMethod, MethodPsi method, Boolean skipStaticOrPrivate) {
    return (MethodPsi) processMethod(psiMethod, method, skipStaticOrPrivate);
  }

  private MethodPsi processMethodPsi(PsiMethod psiMethod, Boolean skipStaticOrPrivate) {
    return processMethodPsi(psiMethod, new MethodPsi(psiMethod), skipStaticOrPrivate);
  }

  private Method processMethod(PsiMethod psiMethod, Boolean skipStaticOrPrivate) {
    return processMethod(psiMethod, new Method(), skipStaticOrPrivate);
  }

  /**
   * Fills the given Method in place and returns it, or returns null only when skipping is
   * requested and the method is static or private. Example: "public List<String> names(int max)"
   * gives name "names", type "java.util.List<java.lang.String>", modifiers "public", signature
   * ["int"] and paramNames ["max"].
   */
  @Nullable
  private Method processMethod(PsiMethod psiMethod, Method method, Boolean skipStaticOrPrivate) {
    if (skipStaticOrPrivate && (psiMethod.hasModifierProperty(PsiModifier.STATIC) || psiMethod.hasModifierProperty(PsiModifier.PRIVATE))) {
      return null;
    }

    method.setName(psiMethod.getName());
    PsiType returnType = psiMethod.getReturnType();
    // Constructors have no return type in PSI, so they get an empty type string instead of null.
    if (returnType != null) {
      method.setType(returnType.getCanonicalText());
    }
    else {
      method.setType("");
    }
    // The raw text of the modifier list is stored, and in Java PSI that text includes any
    // annotations written before the method, not only keywords.
    method.setModifiers(psiMethod.getModifierList().getText());

    final PsiParameter[] parameters = psiMethod.getParameterList().getParameters();
    if (parameters.length != 0) {
      String[] signature = new String[parameters.length];
      String[] paramsNames = new String[parameters.length];
      for (int i = 0; i < parameters.length; i++) {
        PsiParameter param = parameters[i];
        // Parameter types use the short presentable form (for example "String"), whereas the
        // return type above uses the fully qualified canonical form.
        signature[i] = param.getType().getPresentableText();
        paramsNames[i] = param.getName();
      }
      method.setSignature(signature);
      method.setParamNames(paramsNames);
    }
    else {
      // A method with no parameters gets shared empty arrays, so consumers never see a null
      // signature or name array.
      method.setSignature(ArrayUtil.EMPTY_STRING_ARRAY);
      method.setParamNames(ArrayUtil.EMPTY_STRING_ARRAY);
    }

    processMethodsAnnotation(method, psiMethod);
    return method;
  }

  /**
   * Stores simple annotation names in declaration order with duplicates dropped; for example
   * "org.example.Audited" becomes "Audited". An annotation whose qualified name cannot be
   * determined contributes a null entry.
   */
  private void processMethodsAnnotation(Method method, PsiMethod psiMethod) {
    LinkedHashSet<String> annotations = new LinkedHashSet<>();
    for (final PsiAnnotation psiAnnotation : psiMethod.getAnnotations()) {
      String fqn = psiAnnotation.getQualifiedName();
      if (fqn != null && fqn.contains(".")) {
        fqn = StringUtils.substringAfterLast(fqn, ".");
      }
      annotations.add(fqn);
    }
    method.setAnnotations(annotations);
  }

  /**
   * Builds the attribute list in two passes: persistent fields first, then annotated getters of
   * Java classes, where a getter replaces any field attribute with the same name. The returned
   * list cannot be modified.
   */
  public List<EntityAttribute> getAttributes(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      List<EntityAttribute> attributes = new ArrayList<>();
      for (PsiField psiField : psiClass.getFields()) {
        // This checks the Java transient keyword only; fields excluded by annotation are filtered
        // later through isPersistent.
        if (!psiField.hasModifierProperty(PsiModifier.STATIC) && !psiField.hasModifierProperty(PsiModifier.TRANSIENT)) {
          final String attrName = psiField.getName();
          // Do not create entities for attributes like these:
          // private int __$stickyState;
          // private transient int __$stickyStateOwner;
          if (StringUtils.startsWith(attrName, "__")) {
            continue;
          }
          EntityAttributePsi attribute = EntityAttributePsi.getInstance(psiField);
          // Attributes that fail validity or persistence checks are silently skipped rather than
          // reported.
          if (attribute.isValid() && attribute.isPersistent()) {
            attributes.add(attribute);
          }
        }
      }
      // Getter scanning runs only for Java classes, so in other JVM languages attributes come from
      // fields alone.
      if (psiClass.getLanguage() instanceof JavaLanguage) {
        for (PsiMethod method : psiClass.getMethods()) {
          // A candidate getter must return a non-void type, be named "get" plus at least one more
          // character, and carry at least one annotation recognized by
          // isMemberHaveAttributeAnnotations; "get()" itself and unannotated getters are ignored.
          if (method.getReturnType() == null ||
              PsiTypes.voidType().equals(method.getReturnType()) ||
              !method.getName().startsWith("get") ||
              method.getName().length() <= 3 ||
              method.getAnnotations().length == 0 ||
              !isMemberHaveAttributeAnnotations(method)) {
            continue;
          }
          EntityAttribute attribute = EntityAttributePsi.getInstance(method);
          // Removing before adding keeps one entry per name. Example: field "name" and an
          // annotated getName() whose attribute is also named "name" leave only the getter's
          // attribute, now at the end of the list.
          attributes.removeIf(it -> Objects.equals(it.getName(), attribute.getName()));
          attributes.add(attribute);
        }
      }

      return Collections.unmodifiableList(attributes);
    });
  }

  /**
   * Returns null when no inheritance strategy is declared on the class or when the declared text
   * is not a constant name of Entity.InheritanceType.
   */
  public Entity.InheritanceType getInheritanceType(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      final String strategyValue = StudioAnnotationUtil.getDeclaredEnumStringValue(psiClass,
                                                                         JpaEntityAnnotation.Inheritance.getFqn(project, findModuleForPsiElement(psiClass)),
                                                                         "strategy");
      if (strategyValue == null) {
        return null;
      }
      try {
        // valueOf throws IllegalArgumentException for unknown names, which the catch below turns
        // into null instead of propagating.
        return Entity.InheritanceType.valueOf(strategyValue);
      }
      catch (IllegalArgumentException exception) {
        return null;
      }
    });
  }

  @Nullable
  public String getCatalog(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      final PsiAnnotation annotation = findAnnotation(psiClass, JpaEntityAnnotation.Table.getFqn(project, findModuleForPsiElement(psiClass)));
      if (annotation == null) return null;

      return EntityUtil.getAttributeValue(annotation, "catalog");
    });
  }

  public String getSchema(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      final PsiAnnotation annotation = findAnnotation(psiClass, JpaEntityAnnotation.Table.getFqn(project, findModuleForPsiElement(psiClass)));
      if (annotation == null) return null;

      return EntityUtil.getAttributeValue(annotation, "schema");
    });
  }

  public String getTable(PsiClass psiClass) {
    return ra(() -> EntityUtil.getTable(psiClass));
  }

  /**
   * The direct superclass name, or an empty string when there is none, is read first and handed to
   * raPsiCached as an extra argument. The value returned is the nearest entity ancestor, so
   * non-entity superclasses in between are skipped; null if no ancestor is an entity.
   */
  public EntityPsi getParent(PsiClass psiClass) {
    PsiClass parent = ra(psiClass::getSuperClass);
    return EntityUtil.raPsiCached(psiClass, parent != null ? parent.getName() : "", () -> {
      PsiClass superClass = getParentEntityClass(psiClass);
      if (superClass == null) return null;
      return EntityPsi.getInstance(superClass);
    });
  }

  /**
   * Climbs superclasses until one passes isEntity. Example: C extends B extends A, with only A an
   * entity, returns A for C. When the chain ends, the null superclass reaches the next call, which
   * returns null.
   */
  private static PsiClass getParentEntityClass(@Nullable PsiClass entityClass) {
    if (entityClass == null) return null;
    PsiClass superClass = entityClass.getSuperClass();
    return isEntity(superClass) ? superClass : getParentEntityClass(superClass);
  }

  public boolean isPersistentEntity(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> EntityUtil.isPersistentEntity(psiClass));
  }

  public boolean isMappedSuperClass(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      PsiAnnotation tableAnno = findAnnotation(psiClass, JpaEntityAnnotation.MappedSuperclass.getFqn(project, findModuleForPsiElement(psiClass)));
      return tableAnno != null;
    });
  }

  public boolean isLombokGetter(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> findAnnotation(psiClass, "lombok.Getter") != null || findAnnotation(psiClass, "lombok.Data") != null);
  }

  public boolean isLombokSetter(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> findAnnotation(psiClass, "lombok.Setter") != null || findAnnotation(psiClass, "lombok.Data") != null);
  }

  public boolean isLombokAllArgsConstructor(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> findAnnotation(psiClass, "lombok.AllArgsConstructor") != null);
  }

  public boolean isLombokNoArgsConstructor(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> findAnnotation(psiClass, "lombok.NoArgsConstructor") != null);
  }

  public boolean isLombokBuilder(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> findAnnotation(psiClass, "lombok.Builder") != null);
  }

  public boolean isLombokSuperBuilder(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> findAnnotation(psiClass, "lombok.experimental.SuperBuilder") != null);
  }

  public boolean isLombokToString(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      final PsiAnnotation annotation = findAnnotation(psiClass, "lombok.ToString");
      return annotation != null;
    });
  }

  public boolean isLombokData(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> findAnnotation(psiClass, "lombok.Data") != null);
  }

  public boolean isLombokRequiredArgsConstructor(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> findAnnotation(psiClass, "lombok.RequiredArgsConstructor") != null);
  }

  public boolean isLombokEqualsAndHashCode(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> findAnnotation(psiClass, "lombok.EqualsAndHashCode") != null);
  }

  public boolean isLombokOnlyExplicitlyIncluded(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      final PsiAnnotation annotation = findAnnotation(psiClass, "lombok.ToString");
      if (annotation == null) {
        return false;
      }
      return Boolean.TRUE.equals(AnnotationUtil.getBooleanAttributeValue(annotation, "onlyExplicitlyIncluded"));
    });
  }

  /**
   * Returns the first type in the extends clause as written, with type arguments in canonical
   * form, whether or not it is an entity; null when the class extends nothing explicitly.
   */
  public String getParentFqn(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      final PsiClassType[] extendsListTypes = psiClass.getExtendsListTypes();
      return extendsListTypes.length == 0 ? null : extendsListTypes[0].getCanonicalText();
    });
  }

  public String getDiscriminatorLength(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      PsiAnnotation discrColumnAnn = findAnnotation(psiClass, JpaEntityAnnotation.DiscriminatorColumn.getFqn(project, findModuleForPsiElement(psiClass)));
      if (discrColumnAnn == null) return "31";

      Long length = getLongAttributeValue(discrColumnAnn, "length");
      return length == null ? "31" : length.toString();
    });
  }

  public String getDiscriminatorColumnName(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      PsiAnnotation discrColumnAnn = findAnnotation(psiClass, JpaEntityAnnotation.DiscriminatorColumn.getFqn(project, findModuleForPsiElement(psiClass)));
      if (discrColumnAnn == null) return null;

      String name = AnnotationUtil.getStringAttributeValue(discrColumnAnn, "name");
      return StringUtils.isBlank(name) ? "DTYPE" : name;
    });
  }

  public Entity.DiscriminatorType getDiscriminatorType(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      PsiAnnotation discrColumnAnn = findAnnotation(psiClass, JpaEntityAnnotation.DiscriminatorColumn.getFqn(project, findModuleForPsiElement(psiClass)));
      if (discrColumnAnn == null) return null;

      // The attribute's source text is parsed, so "DiscriminatorType.INTEGER" becomes "INTEGER"
      // after the last dot, and a statically imported "INTEGER" is used unchanged. A missing
      // attribute or a text that names no constant falls back to getDefault.
      PsiAnnotationMemberValue discriminatorType = discrColumnAnn.findAttributeValue("discriminatorType");
      if (discriminatorType == null) {
        return Entity.DiscriminatorType.getDefault();
      }
      String typeValue = discriminatorType.getText();
      try {
        return Entity.DiscriminatorType.valueOf(typeValue.contains(".") ? StringUtils.substringAfterLast(typeValue, ".") : typeValue);
      }
      catch (IllegalArgumentException exception) {
        return Entity.DiscriminatorType.getDefault();
      }
    });
  }

  /**
   * Names declared on this class win; only when none are declared does it recurse into the nearest
   * entity ancestor, so a chain C to B to A resolves top-down with each level computed through
   * this same method. The wrapper lists both this class and the ancestor alongside the inherited
   * value.
   */
  public List<String> getPrimaryKeyJoinColumnNames(PsiClass psiClass) {
    return raPsiCachedWithDependencies(psiClass, "com.intellij.jpa.jpb.model.model.EntityAttributeCacheProvider.getPrimaryKeyJoinColumnNames", () -> {
      List<String> currentClassValue = StudioAnnotationUtil.getDeclaredStringAttributeValues(psiClass, JpaEntityAnnotation.PrimaryKeyJoinColumn, "name");
      if (!currentClassValue.isEmpty()) {
        return new ResultWithDependenciesWrapper<>(currentClassValue, Collections.singletonList(psiClass));
      }

      PsiClass parentEntityClass = getParentEntityClass(psiClass);
      if (parentEntityClass != null) {
        List<String> parentValue = getPrimaryKeyJoinColumnNames(parentEntityClass);
        return new ResultWithDependenciesWrapper<>(parentValue, List.of(psiClass, parentEntityClass));
      }

      return new ResultWithDependenciesWrapper<>(List.of(), Collections.singletonList(psiClass));
    });
  }

  /**
   * Unlike getPrimaryKeyJoinColumnNames, this and getPrimaryKeyColumnDefinition read only the
   * annotation declared on this class and never consult ancestors.
   */
  public String getPrimaryKeyReferencedColumnName(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> StudioAnnotationUtil.getDeclaredStringAttributeValue(psiClass, JpaEntityAnnotation.PrimaryKeyJoinColumn, "referencedColumnName"));
  }

  public String getPrimaryKeyColumnDefinition(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> StudioAnnotationUtil.getDeclaredStringAttributeValue(psiClass, JpaEntityAnnotation.PrimaryKeyJoinColumn, "columnDefinition"));
  }

  public boolean isEmbeddable(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> findAnnotation(psiClass, JpaEntityAnnotation.Embeddable.getFqn(project, findModuleForPsiElement(psiClass))) != null);
  }

  public String getDiscriminator(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> StudioAnnotationUtil.getStringAttributeValue(psiClass, JpaEntityAnnotation.DiscriminatorValue.getFqn(project, findModuleForPsiElement(psiClass)), "value"));
  }

  public String getIdClassFqn(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      PsiAnnotation idClassAnn = findAnnotation(psiClass, JpaEntityAnnotation.IdClass.getFqn(project, findModuleForPsiElement(psiClass)));
      if (idClassAnn == null) return null;

      return StudioAnnotationUtil.getDeclaredReferenceFqnStringValue(idClassAnn, "value");
    });
  }

  public SequenceGenerator getSequenceGenerator(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      PsiAnnotation seqGeneratorAnn = findAnnotation(psiClass, JpaAttributeAnnotation.SequenceGenerator.getFqn(project, findModuleForPsiElement(psiClass)));
      if (seqGeneratorAnn == null) {
        GenericGenerator genericGenerator = EntityUtil.getGenericGenerator(psiClass);
        return genericGenerator == null ? null : getSequenceGeneratorFromGeneric(genericGenerator, psiClass);
      }

      String generatorName = StudioAnnotationUtil.getStringAttributeValue(seqGeneratorAnn, "name", null);
      if (StringUtil.isEmpty(generatorName)) {
        return null;
      }

      String sequenceName = StudioAnnotationUtil.getStringAttributeValue(seqGeneratorAnn, "sequenceName", null);
      Long initialValue = AnnotationUtil.getLongAttributeValue(seqGeneratorAnn, "initialValue");
      Long allocationSize = AnnotationUtil.getLongAttributeValue(seqGeneratorAnn, "allocationSize");

      return new SequenceGenerator(generatorName, sequenceName, initialValue, allocationSize);
    });
  }

  /**
   * Returns null for generic generators whose strategy is not in
   * GENERIC_GENERATOR_SEQUENCE_STRATEGIES. Missing or unparsable numbers fall back: initial_value
   * to 1, increment_size to the project's Hibernate default. Example: parameters {increment_size:
   * "50"} give initialValue 1 and allocationSize 50, while "abc" gives the default.
   */
  public SequenceGenerator getSequenceGeneratorFromGeneric(@NotNull GenericGenerator genericGenerator, @NotNull PsiClass psiClass) {
    if (!EntityAttribute.GENERIC_GENERATOR_SEQUENCE_STRATEGIES.contains(genericGenerator.getStrategy())) return null;

    Map<String, String> parameters = genericGenerator.getParameters();
    String generatorName = genericGenerator.getName();
    Long initialValue = NumberUtils.toLong(parameters.get("initial_value"), 1);
    Long allocationSize = NumberUtils.toLong(parameters.get("increment_size"), getHibernateDefaultIncrementSize(psiClass.getProject()));
    String sequenceName = EntityUtil.getSequenceNameFromGenericGenerator(psiClass, parameters);

    return new SequenceGenerator(generatorName, sequenceName, initialValue, allocationSize);
  }

  @Nullable
  public AuditTable getAuditTable(PsiClass psiClass) {
    return raPsiCached(psiClass, () -> {
      PsiAnnotation auditTableAnn = findAnnotation(psiClass, "org.hibernate.envers.AuditTable");
      if (auditTableAnn == null) return null;

      String tableName = EntityUtil.getAttributeValue(auditTableAnn, "value");
      if (StringUtil.isNotEmpty(tableName)) {
        String schemaName = EntityUtil.getAttributeValue(auditTableAnn, "schema");
        return new AuditTable(tableName, schemaName);
      }
      return null;
    });
  }

  /**
   * Gathers listeners from this class and then from each entity ancestor in turn, nearest first,
   * skipping non-entity superclasses. Only listeners found on the starting class are flagged as
   * current; inherited ones are flagged false.
   */
  @Nullable
  public List<EntityListener> getEntityListeners(PsiClass psiClass) {
    return ra(() -> {
      ArrayList<EntityListener> entityListeners = new ArrayList<>();
      PsiClass entityClass = psiClass;
      boolean isCurrentClass = true;
      do {
        // Copied into a fresh variable on each pass because isCurrentClass is reassigned, and the
        // lambda below can capture only effectively final locals.
        boolean isCurr = isCurrentClass;
        entityListeners.addAll(PsiUtilsKt.getEntityListenersClasses(entityClass).stream().map(listenerClass -> new EntityListener(createSmartPointer(listenerClass), isCurr)).toList());
        entityClass = getParentEntityClass(entityClass);
        isCurrentClass = false;
      }
      while (entityClass != null);
      return entityListeners;
    });
  }
}
