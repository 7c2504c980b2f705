/*
 * Matches Micronaut injection points against bean definitions within a module in both directions:
 * from a point to the beans that can fill it, and from a bean to the points it can fill. Beans and
 * injection points are gathered per module through JAM lookups over a search scope and cached
 * under the two SourceLibSearchProvider keys. Stale entries are dropped on every read. A pairing
 * passes when the bean type is assignable to the injected type and the point's qualifiers, @Named
 * included, agree with the bean's annotations. The injected type is first unwrapped from arrays
 * and single-argument containers such as Optional or Provider. Dependency lookups first consult a
 * fixed map of framework beans and finally narrow the result by @Primary and @Secondary.
 */
package com.intellij.micronaut.jam.beans;

import com.intellij.codeInsight.MetaAnnotationUtil;
import com.intellij.jam.JamService;
import com.intellij.java.library.JavaLibraryModificationTracker;
import com.intellij.microservices.jvm.cache.SourceLibSearchProvider;
import com.intellij.microservices.jvm.cache.UastCachedSearchUtils;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiAnonymousClass;
import com.intellij.psi.PsiArrayInitializerMemberValue;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassObjectAccessExpression;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UAnnotated;
import org.jetbrains.uast.UAnnotation;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UDeclaration;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.UField;
import org.jetbrains.uast.UMethod;
import org.jetbrains.uast.UReferenceExpression;

import static com.intellij.codeInsight.AnnotationUtil.findAnnotation;
import static com.intellij.codeInsight.AnnotationUtil.getStringAttributeValue;
import static com.intellij.codeInsight.AnnotationUtil.isAnnotated;
import static com.intellij.micronaut.MicronautUtils.hasJakartaInject;
import static com.intellij.micronaut.MicronautUtils.hasJavaxInject;
import static com.intellij.micronaut.jam.beans.MnBean.getBeanAnnotations;
import static com.intellij.micronaut.jam.beans.MnSingleton.getSingletonAnnotations;
import static com.intellij.microservices.jvm.cache.ScopedCacheValueHolders.asCacheValueHolder;
import static com.intellij.openapi.util.text.StringUtil.isEmpty;
import static com.intellij.util.containers.ContainerUtil.exists;
import static com.intellij.util.containers.ContainerUtil.filter;
import static org.jetbrains.uast.UastContextKt.toUElement;
import static org.jetbrains.uast.UastUtils.evaluateString;

/**
 * Holds only static methods; its only state is the static final tables and cache keys below, so no
 * instance or call order is needed.
 */
@SuppressWarnings("UastIncorrectHandlingInspection")
public final class MnBeansModel {
  // Known beans that could be implicitly injected but are not presented in the project (or in dependencies) sources
  public static final Map<String, String> KNOWN_INJECTION_CANDIDATES = Map.of(
    "io.micronaut.context.ApplicationContext", "io.micronaut.context.DefaultApplicationContext"
  );

  /**
   * Raw container types that getInjectedInstanceType unwraps: a point type assignable to one of
   * these with exactly one type argument is matched on that argument. Names not found in the
   * module's scope are skipped when getInjectedContainerClasses builds the types.
   */
  private static final String[] INJECTION_CONTAINER_CLASSES =
    new String[] { "java.util.Optional", "java.lang.Iterable", "java.util.stream.Stream", "javax.inject.Provider",
      "jakarta.inject.Provider" };

  /**
   * Cache key for the module's injection points; the lambda ignores the project argument and
   * passes the module and the scope supplied by the cache to findInjectionPoints.
   */
  private static final SourceLibSearchProvider<List<MnInjectionPoint>, Module> INJECTION_CACHE_KEY =
    new SourceLibSearchProvider<>(
      "MN_INJECTION",
      (project, module, scope) -> findInjectionPoints(module, scope));

  /**
   * Cache key for the module's bean definitions, computed by findBeans with the scope supplied by
   * the cache.
   */
  private static final SourceLibSearchProvider<List<MnBeanDefinition>, Module> BEANS_CACHE_KEY =
    new SourceLibSearchProvider<>(
      "MN_BEANS",
      (project, module, scope) -> findBeans(module, scope));

  /**
   * Find beans that could be used as initializers for injection point <code>injectionPoint</code>.
   */
  public static @NotNull Collection<MnBeanDefinition> findAutowiredDependencies(MnInjectionPoint injectionPoint) {
    // An element outside any module has no scope to search, so it gets no candidates.
    Module module = ModuleUtilCore.findModuleForPsiElement(injectionPoint.getOwner());
    if (module == null) return Collections.emptyList();

    // Framework types listed in KNOWN_INJECTION_CANDIDATES short-circuit the search, and the
    // result is returned without type, qualifier or priority checks.
    Collection<MnBeanDefinition> knownCandidates = getKnownInjectionCandidates(injectionPoint, module);
    if (!knownCandidates.isEmpty()) return knownCandidates;

    // Reads the cached module-wide bean list and keeps each bean that passes both the type check
    // and the qualifier check for this point.
    List<MnBeanDefinition> beanDefinitions = getAllBeans(module)
      .filter(beanDefinition -> isAppropriateCandidate(injectionPoint, beanDefinition, module))
      .toList();

    // Narrows ties, e.g. two matching beans where one is @Primary yield just that one.
    return filterBeansByPriority(beanDefinitions);
  }

  /**
   * Find injection points that is could be initialized with bean <code>beanDefinition</code>.
   */
  public static @NotNull Collection<MnInjectionPoint> findAutowiredCandidates(MnBeanDefinition beanDefinition) {
    // The reverse lookup uses the same isAppropriateCandidate test but applies no @Primary or
    // @Secondary narrowing, so every matching injection point is returned.
    Module module = ModuleUtilCore.findModuleForPsiElement(beanDefinition.getDefiningPsiElement());
    if (module == null) return Collections.emptyList();
    return getAllInjectionPoints(module)
      .filter(injectionPoint -> isAppropriateCandidate(injectionPoint, beanDefinition, module))
      .collect(Collectors.toList());
  }

  /**
   * Checks whether provided <code>beanDefinition</code> is appropriate for injecting to the <code>injectionPoint</code>.
   */
  private static boolean isAppropriateCandidate(MnInjectionPoint injectionPoint,
                                                MnBeanDefinition beanDefinition,
                                                Module module) {
    // The injected type is unwrapped once and shared by both checks, e.g. a point of type
    // Optional<Foo> is matched as Foo.
    PsiType injectedInstanceType = getInjectedInstanceType(injectionPoint.getType(), module);
    // Qualifiers are only examined for beans whose type already fits.
    return hasMatchingType(injectionPoint, injectedInstanceType, beanDefinition, module) &&
           hasMatchingQualifiers(beanDefinition, injectionPoint, injectedInstanceType);
  }

  /**
   * Checks whether provided <code>beanDefinition</code> has supertype to the <code>injectedInstanceType</code>.
   *
   * @param injectedInstanceType type of injected object in the injection point,
   *                             details: {@link #getInjectedInstanceType(PsiType, Module)}
   */
  private static boolean hasMatchingType(MnInjectionPoint injectionPoint,
                                         @Nullable PsiType injectedInstanceType,
                                         MnBeanDefinition beanDefinition,
                                         Module module) {
    PsiType beanType = beanDefinition.getBeanType();
    // A bean with no type, or a point whose type can't be determined, never matches; otherwise the
    // bean type must be assignable to the injected type, e.g. a FooImpl bean fits a Foo point.
    if (beanType == null || injectedInstanceType == null || !injectedInstanceType.isAssignableFrom(beanType)) {
      return false;
    }
    // With no qualifier on the point and a concrete requested class that is itself a JAM bean, a
    // subclass bean is rejected: only a bean of exactly that type matches.
    if (!ipHasQualifiers(injectionPoint) && injectedInstanceType instanceof PsiClassType ipPsiClass) {
      PsiClass ipClass = ipPsiClass.resolve();
      if (ipClass != null && isConcreteClass(ipClass)) {
        JamService service = JamService.getJamService(module.getProject());
        MnBeanDefinition mnBeanDefinition = service.getJamElement(JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY, ipClass);
        // If injection point type is concrete class bean type should match declared type
        if (mnBeanDefinition != null && !injectedInstanceType.equals(beanType)) return false;
      }
    }

    // @Bean(typed = ...) limits the types a bean is exposed as: a single class literal must equal
    // the injected type, and in an array any one equal class literal is enough. With no typed
    // attribute, or a value of another form, the assignability result above stands.
    if (beanDefinition.getDefiningPsiElement() instanceof PsiModifierListOwner modifierListOwner) {
      PsiAnnotation beanAnnotation = findAnnotation(modifierListOwner, "io.micronaut.context.annotation.Bean");
      if (beanAnnotation != null) {
        PsiAnnotationMemberValue typedValue = beanAnnotation.findDeclaredAttributeValue("typed");
        if (typedValue instanceof PsiClassObjectAccessExpression) {
          return injectedInstanceType.equals(((PsiClassObjectAccessExpression)typedValue).getOperand().getType());
        }
        if (typedValue instanceof PsiArrayInitializerMemberValue) {
          return exists(((PsiArrayInitializerMemberValue)typedValue).getInitializers(),
                        item -> item instanceof PsiClassObjectAccessExpression &&
                                injectedInstanceType.equals(((PsiClassObjectAccessExpression)item).getOperand().getType()));
        }
      }
    }

    return true;
  }

  /**
   * A class counts as concrete unless it is an interface, enum, annotation type, anonymous class
   * or abstract.
   */
  private static boolean isConcreteClass(PsiClass aClass) {
    return !aClass.isInterface() &&
           !aClass.isEnum() &&
           !aClass.isAnnotationType() &&
           !(aClass instanceof PsiAnonymousClass) &&
           !aClass.hasModifierProperty(PsiModifier.ABSTRACT);
  }

  private static boolean hasMatchingQualifiers(MnBeanDefinition beanDefinition,
                                               MnInjectionPoint injectionPoint,
                                               @Nullable PsiType injectedInstanceType) {
    // Beans declared with @EachProperty or @EachBean match regardless of the point's qualifiers.
    if (ignoreQualifiers(beanDefinition)) return true;

    List<UAnnotation> qualifiers = getInjectionPointQualifiers(injectionPoint);
    // A point without qualifier annotations accepts any bean whose type matched.
    if (qualifiers.isEmpty()) return true;

    // Every qualifier must match and the first mismatch rejects the bean; @Named follows the
    // naming rules in isMatchingNamedBean, other qualifiers need the same annotation with equal
    // binding attributes.
    for (UAnnotation qualifier : qualifiers) {
      if (isNamedQualifier(qualifier)) {
        if (!isMatchingNamedBean(injectionPoint, qualifier, injectedInstanceType, beanDefinition)) return false;
      }
      else {
        if (!hasMatchingQualifier(qualifier, beanDefinition)) return false;
      }
    }

    return true;
  }

  /**
   * Checks whether qualifier matching should be skipped for the bean definition.
   */
  private static boolean ignoreQualifiers(MnBeanDefinition beanDefinition) {
    // Only a defining element with a modifier list can carry these annotations; any other element
    // keeps normal qualifier matching.
    if (beanDefinition.getDefiningPsiElement() instanceof PsiModifierListOwner modifierListOwner) {
      if (isAnnotated(modifierListOwner, "io.micronaut.context.annotation.EachProperty", 0) ||
          isAnnotated(modifierListOwner, "io.micronaut.context.annotation.EachBean", 0)) {
        return true;
      }
    }

    return false;
  }

  private static @NotNull List<UAnnotation> getInjectionPointQualifiers(MnInjectionPoint injectionPoint) {
    // Reads the owning field or parameter through UAST so annotations are read the same way in
    // each supported language; with no UAST form the point is treated as unqualified.
    UAnnotated uAnnotated = toUElement(injectionPoint.getOwner(), UAnnotated.class);
    if (uAnnotated == null) return Collections.emptyList();
    // Keeps only annotations whose own class is marked with the javax or jakarta @Qualifier;
    // annotations that don't resolve are dropped.
    return ContainerUtil.mapNotNull(uAnnotated.getUAnnotations(), annotation -> {
      PsiClass annotationClass = annotation.resolve();
      if (annotationClass == null) return null;
      return isAnnotated(annotationClass, "javax.inject.Qualifier", 0) ||
             isAnnotated(annotationClass, "jakarta.inject.Qualifier", 0) ? annotation : null;
    });
  }

  /**
   * Unlike getInjectionPointQualifiers this works on the PSI owner through meta-annotations, and
   * it only decides whether the exact-type rule for concrete classes in hasMatchingType applies.
   */
  private static boolean ipHasQualifiers(MnInjectionPoint injectionPoint) {
    return MetaAnnotationUtil.isMetaAnnotated(injectionPoint.getOwner(), List.of("jakarta.inject.Qualifier", "javax.inject.Qualifier"));
  }

  private static boolean isNamedQualifier(UAnnotation qualifier) {
    return "javax.inject.Named".equals(qualifier.getQualifiedName()) ||
           "jakarta.inject.Named".equals(qualifier.getQualifiedName());
  }

  /**
   * Checks whether <code>candidate</code> bean could be used for injecting to the <code>injectionPoint</code> field
   * if named <code>qualifier</code> applied to the injection point.
   */
  private static boolean isMatchingNamedBean(MnInjectionPoint injectionPoint,
                                             UAnnotation qualifier,
                                             @Nullable PsiType injectedInstanceType,
                                             MnBeanDefinition candidate) {
    PsiType candidatePsiType = candidate.getBeanType();
    if (candidatePsiType == null) return false;

    // Lower-cased presentable name of the bean type, e.g. FooService becomes fooservice.
    String candidateTypeName = candidatePsiType.getPresentableText().toLowerCase(Locale.ENGLISH);

    UDeclaration candidateUDeclaration = toUElement(candidate.getDefiningPsiElement(), UDeclaration.class);
    if (candidateUDeclaration == null) return false;

    // The candidate's first @Named annotation, if any; its value decides the valued branch below.
    UAnnotation candidateNamedAnno = candidateUDeclaration.getUAnnotations().stream()
      .filter(MnBeansModel::isNamedQualifier)
      .findFirst()
      .orElse(null);

    // The value written on the point's @Named, or null when it is written without one.
    UExpression ipNamedValueExpression = qualifier.findDeclaredAttributeValue("value");
    // @Named annotation without value specified, search bean with same name as injection point name or containing type to inject
    if (ipNamedValueExpression == null) {
      // A candidate with an explicit @Named value can't match a qualifier without a value
      if (candidateNamedAnno != null && candidateNamedAnno.findDeclaredAttributeValue("value") != null) return false;

      // Name of the field or parameter that owns the point, or null when the owner is not a named
      // element.
      String ipDeclarationName = injectionPoint.getOwner() instanceof PsiNamedElement
                                 ? ((PsiNamedElement)injectionPoint.getOwner()).getName() : null;

      // Case is ignored, so a field named fooService matches a bean class FooService.
      if (candidateUDeclaration instanceof UClass) {
        // Compare the bean type name to the injection point name
        return StringUtil.equalsIgnoreCase(candidateTypeName, ipDeclarationName);
      }
      else if (candidateUDeclaration instanceof UMethod) {
        // For a point named dataSource, factory methods dataSource and getDataSource both match,
        // since case is ignored.
        String methodName = ((UMethod)candidateUDeclaration).getName();
        // In case of @Factory method def we should also remove `get` prefix from method name and compare with injection point name
        return StringUtil.equalsIgnoreCase(methodName, ipDeclarationName) ||
               StringUtil.equalsIgnoreCase(methodName, "get" + ipDeclarationName);
      }
      else if (candidateUDeclaration instanceof UField) {
        // A field bean matches when its name equals the point's name, ignoring case.
        return StringUtil.equalsIgnoreCase(((UField)candidateUDeclaration).getName(), ipDeclarationName);
      }
      // Other declaration kinds never match a @Named without value.
      return false;
    }

    // Evaluates the point's @Named value as a constant string; if it can't be evaluated the bean
    // is rejected.
    String qualifierNamedValue = evaluateString(ipNamedValueExpression);
    if (qualifierNamedValue == null) return false;

    // A candidate with its own @Named value is matched by that value; otherwise the bean type name is matched
    // by the qualifier value alone or by the qualifier value followed by the injected type name.

    if (candidateNamedAnno != null && candidateNamedAnno.findDeclaredAttributeValue("value") != null) {
      // The candidate's value is read through its Java PSI form and compared to the point's value
      // ignoring case, e.g. @Named("Main") matches @Named("main").
      PsiAnnotation psiAnnotation = candidateNamedAnno.getJavaPsi();
      if (psiAnnotation == null) return false;
      PsiAnnotationMemberValue candidateAttributeValue = psiAnnotation.findDeclaredAttributeValue("value");
      if (candidateAttributeValue == null) return false;
      String candidateNamedValue = getStringAttributeValue(candidateAttributeValue);
      return StringUtil.equalsIgnoreCase(qualifierNamedValue, candidateNamedValue);
    }

    // Without a candidate name, e.g. @Named("primary") on a DataSource point matches a bean type
    // PrimaryDataSource, since primary plus DataSource equals primarydatasource ignoring case, or
    // a bean type named Primary.
    String combinedNamedQualifier = qualifierNamedValue + injectedInstanceType.getPresentableText();
    return StringUtil.equalsIgnoreCase(combinedNamedQualifier, candidateTypeName) ||
           StringUtil.equalsIgnoreCase(qualifierNamedValue, candidateTypeName);
  }

  private static boolean hasMatchingQualifier(UAnnotation qualifier, MnBeanDefinition beanType) {
    PsiElement psiElement = beanType.getDefiningPsiElement();
    if (!(psiElement instanceof PsiModifierListOwner definingElement)) return false;
    UDeclaration uBeanDeclaration = toUElement(definingElement, UDeclaration.class);
    if (uBeanDeclaration == null) return false;
    String qualifierFqn = qualifier.getQualifiedName();
    if (qualifierFqn == null) return false;
    UAnnotation candidateQualifier = uBeanDeclaration.findAnnotation(qualifierFqn);
    if (candidateQualifier == null) return false;
    // An empty attribute list passes, so a qualifier with no binding attributes set matches on
    // presence of the annotation alone.
    return ContainerUtil.all(getDeclaredQualifierAttributes(qualifier),
                             attribute -> hasAttributeValue(candidateQualifier, attribute.first, attribute.second));
  }

  /**
   * Returns declared attributes of the <code>qualifier</code> that take part in bean matching;
   * attributes without a value specified on the qualifier annotation are skipped.
   */
  private static @NotNull Collection<Pair<String, UExpression>> getDeclaredQualifierAttributes(@NotNull UAnnotation qualifier) {
    // Attributes are listed from the annotation class's methods so those marked @NonBinding can be
    // left out; an unresolved qualifier yields no attributes.
    PsiClass psiClass = qualifier.resolve();
    if (psiClass == null || !psiClass.isAnnotationType()) return Collections.emptySet();

    List<Pair<String, UExpression>> qualifierAttributes = new SmartList<>();
    for (PsiMethod psiMethod : psiClass.getMethods()) {
      // qualifier attribute annotated by @NonBinding should be skipped
      if (psiMethod.hasAnnotation("io.micronaut.context.annotation.NonBinding")) continue;

      String attributeName = psiMethod.getName();
      // Only values written on the point's annotation are collected; unwritten attributes take no
      // part in matching.
      UExpression attributeValue = qualifier.findDeclaredAttributeValue(attributeName);
      if (attributeValue != null) qualifierAttributes.add(Pair.create(attributeName, attributeValue));
    }

    return qualifierAttributes;
  }

  /**
   * Checks whether <code>attributeName</code> attribute of <code>candidateAnnotation</code> equals
   * <code>qualifierAttributeValue</code>.
   */
  private static boolean hasAttributeValue(@NotNull UAnnotation candidateAnnotation,
                                           @NotNull String attributeName,
                                           @NotNull UExpression qualifierAttributeValue) {
    UExpression candidateValue = candidateAnnotation.findDeclaredAttributeValue(attributeName);
    // References such as enum constants are compared by what they resolve to, so two references to
    // the same constant match however they are written.
    if (qualifierAttributeValue instanceof UReferenceExpression && candidateValue instanceof UReferenceExpression) {
      PsiElement qualifierResolvedElement = ((UReferenceExpression)qualifierAttributeValue).resolve();
      PsiElement candidateResolvedElement = ((UReferenceExpression)candidateValue).resolve();
      return Objects.equals(qualifierResolvedElement, candidateResolvedElement);
    }

    // Other values are compared as evaluated constants; a missing candidate attribute counts as
    // null and matches only a point value that also evaluates to null.
    Object injectionPointQualifierAttributeValue = qualifierAttributeValue.evaluate();
    Object candidateAttributeValue = candidateValue != null ? candidateValue.evaluate() : null;
    return Objects.equals(injectionPointQualifierAttributeValue, candidateAttributeValue);
  }

  private static @NotNull Collection<MnBeanDefinition> filterBeansByPriority(@NotNull Collection<MnBeanDefinition> beanDefinitions) {
    Collection<MnBeanDefinition> primaryBeans = filterPrimaryBeans(beanDefinitions);
    if (!primaryBeans.isEmpty()) return primaryBeans;
    Collection<MnBeanDefinition> nonSecondaryBeans = filterNonSecondaryBeans(beanDefinitions);
    if (!nonSecondaryBeans.isEmpty()) return nonSecondaryBeans;
    return beanDefinitions;
  }

  private static @NotNull Collection<MnBeanDefinition> filterPrimaryBeans(@NotNull Collection<MnBeanDefinition> beanDefinitions) {
    return filter(beanDefinitions, beanDefinition -> {
      PsiElement psiElement = beanDefinition.getDefiningPsiElement();
      // Elements without a modifier list count as not primary.
      return psiElement instanceof PsiModifierListOwner
             ? isAnnotated((PsiModifierListOwner)psiElement, "io.micronaut.context.annotation.Primary", 0) : false;
    });
  }

  private static @NotNull Collection<MnBeanDefinition> filterNonSecondaryBeans(@NotNull Collection<MnBeanDefinition> beanDefinitions) {
    return filter(beanDefinitions, beanDefinition -> {
      PsiElement psiElement = beanDefinition.getDefiningPsiElement();
      // Elements without a modifier list are also left out here, so they survive only when every
      // candidate ends up in the fallback.
      return psiElement instanceof PsiModifierListOwner
             ? !isAnnotated((PsiModifierListOwner)psiElement, "io.micronaut.context.annotation.Secondary", 0) : false;
    });
  }

  /**
   * Retrieve list of beans in whole module context and dependent modules with code implicitly registered in DI such as factories.
   */
  public static Stream<MnBeanDefinition> getAllBeans(Module module) {
    // The cached list can hold elements that became invalid after it was built, so each read
    // filters them out.
    return UastCachedSearchUtils.computeWithCache(asCacheValueHolder(module), BEANS_CACHE_KEY)
      .stream()
      .filter(MnBeanDefinition::isValid);
  }

  /**
   * Find all beans in particular module and dependent modules with code implicitly registered in DI such as factories.
   */
  public static List<MnBeanDefinition> findBeans(Module m, GlobalSearchScope scope) {
    JamService jamService = JamService.getJamService(m.getProject());

    // The set drops definitions that compare equal as later sources are added; a @Factory class is
    // itself recorded as a bean below.
    final Set<MnBeanDefinition> definitions = new HashSet<>(findAnnotatedBeans(m, scope));

    List<MnFactory> factories = jamService.getJamClassElements(MnFactory.META, "io.micronaut.context.annotation.Factory", scope);

    for (MnFactory factory : factories) {
      definitions.add(factory);
      // getAllMethods includes inherited methods; methods JAM does not recognise as factory beans
      // yield null and are skipped.
      for (PsiMethod method : factory.getPsiElement().getAllMethods()) {
        ContainerUtil.addIfNotNull(definitions,
                                   jamService.getJamElement(MnFactoryMethodBean.FACTORY_BEAN_JAM_KEY, method));
      }
    }

    definitions.addAll(jamService.getJamFieldElements(MnFieldBean.META, "io.micronaut.context.annotation.Bean", scope));
    // The annotation used for named beans is chosen per module by MnNamedBean.getNamedAnnotation.
    definitions.addAll(jamService.getJamClassElements(MnNamedBean.JAM_KEY, MnNamedBean.getNamedAnnotation(m), scope));
    // @EachBean and @EachProperty classes share the same JAM key and are gathered by two separate
    // annotation lookups.
    definitions.addAll(jamService.getJamClassElements(MnEachBean.JAM_KEY, "io.micronaut.context.annotation.EachBean", scope));
    definitions.addAll(jamService.getJamClassElements(MnEachBean.JAM_KEY, "io.micronaut.context.annotation.EachProperty", scope));

    // The same PSI element can arrive wrapped in different definition objects, e.g. a class found
    // by two annotation lookups, so only one per element is kept.
    return filterUniqueBeans(definitions);
  }

  /**
   * Make sure bean descriptors point to distinct bean definitions.
   */
  private static @NotNull List<MnBeanDefinition> filterUniqueBeans(@NotNull Collection<MnBeanDefinition> beanDefinitions) {
    final Set<PsiElement> seen = new HashSet<>();
    // seen.add returns false for an element already recorded, so the predicate keeps only the
    // first definition met for each element.
    return filter(beanDefinitions, definition -> seen.add(definition.getDefiningPsiElement()));
  }

  /**
   * Retrieve all beans for {@code module} that declare a singleton, bean or repository annotation.
   */
  private static Collection<MnBeanDefinition> findAnnotatedBeans(Module module, GlobalSearchScope scope) {
    JamService jamService = JamService.getJamService(module.getProject());

    // The annotation names to search come from the module, so each kind is searched per listed
    // annotation.
    Collection<String> singletonAnnotations = getSingletonAnnotations(module);
    Stream<MnBeanDefinition> singletons = singletonAnnotations.stream()
      .flatMap(annotation -> jamService.getJamClassElements(MnSingleton.SINGLETON_JAM_KEY, annotation, scope).stream());

    Collection<String> beanAnnotations = getBeanAnnotations(module);
    Stream<MnBeanDefinition> beans = beanAnnotations.stream()
      .flatMap(annotation -> jamService.getJamClassElements(MnBean.BEAN_JAM_KEY, annotation, scope).stream());

    Collection<String> repositoryAnnotations = MnRepository.getRepositoryAnnotations(module);
    Stream<MnBeanDefinition> repositories = repositoryAnnotations.stream()
      .flatMap(annotation -> jamService.getJamClassElements(MnRepository.JAM_KEY, annotation, scope).stream());

    // The result can name the same class more than once when several annotations apply; findBeans
    // and findInjectedConstructors each remove such repeats.
    return Stream.of(singletons, beans, repositories).flatMap(s -> s).collect(Collectors.toList());
  }

  /**
   * Returns non-empty collection of beans in case of known injection candidates for <code>injectionPoint</code> used, according to
   * {@link #KNOWN_INJECTION_CANDIDATES}
   */
  private static @NotNull Collection<MnBeanDefinition> getKnownInjectionCandidates(@NotNull MnInjectionPoint injectionPoint,
                                                                                   @NotNull Module module) {
    PsiType psiType = injectionPoint.getType();
    // Only class types can be listed; the canonical text of a parameterized type includes its
    // arguments and so won't equal a map key.
    if (!(psiType instanceof PsiClassType)) return Collections.emptyList();

    String typeFqn = psiType.getCanonicalText();
    if (isEmpty(typeFqn)) return Collections.emptyList();

    String beanTypeFqn = KNOWN_INJECTION_CANDIDATES.get(typeFqn);
    if (isEmpty(beanTypeFqn)) return Collections.emptyList();

    GlobalSearchScope scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module);
    // If the implementation class isn't in the module's scope, the empty result sends the caller
    // on to the normal bean search.
    PsiClass psiClass = JavaPsiFacade.getInstance(module.getProject()).findClass(beanTypeFqn, scope);
    return psiClass != null
           ? Collections.singleton(new MnPsiClassBeanDefinition(psiClass))
           : Collections.emptyList();
  }

  private static @NotNull Stream<MnInjectionPoint> getAllInjectionPoints(Module module) {
    // Stale injection points in the cached list are filtered out on each read, as for beans.
    return UastCachedSearchUtils.computeWithCache(asCacheValueHolder(module), INJECTION_CACHE_KEY)
      .stream()
      .filter(MnInjectionPoint::isValid);
  }

  private static List<MnInjectionPoint> findInjectionPoints(Module module, GlobalSearchScope scope) {
    // LinkedHashSet keeps discovery order while dropping points that MnInjectionPoint equality
    // treats as repeats from later sources.
    final Set<MnInjectionPoint> injects = new LinkedHashSet<>();

    findInjects(module, module.getProject(), scope).forEach(inject -> {
      // Inject elements come from field and method metadata only; a field is
      // one injection point, and each method parameter is its own point.
      PsiModifierListOwner element = inject.getPsiElement();
      if (element instanceof PsiField) {
        injects.add(new MnInjectionPoint(element));
      }
      else if (element instanceof PsiMethod) {
        PsiParameter[] parameters = ((PsiMethod)element).getParameterList().getParameters();
        for (PsiParameter parameter : parameters) {
          injects.add(new MnInjectionPoint(parameter));
        }
      }
    });

    // Parameters of factory bean methods are injection points unless bound to configuration
    // through @Value.
    findInjectedFactoryMethods(module.getProject(), scope).forEach(factoryMethod -> {
      PsiMethod psiMethod = factoryMethod.getPsiElement();
      PsiParameter[] parameters = psiMethod.getParameterList().getParameters();
      for (PsiParameter parameter : parameters) {
        if (!isAnnotated(parameter, "io.micronaut.context.annotation.Value", 0)) {
          injects.add(new MnInjectionPoint(parameter));
        }
      }
    });

    // Parameters of injection constructors of annotated beans follow the same @Value exclusion.
    findInjectedConstructors(module, scope).forEach(constructor -> {
      PsiParameter[] parameters = constructor.getParameterList().getParameters();
      for (PsiParameter parameter : parameters) {
        if (!isAnnotated(parameter, "io.micronaut.context.annotation.Value", 0)) {
          injects.add(new MnInjectionPoint(parameter));
        }
      }
    });

    // Copied into a list for the cache.
    return new ArrayList<>(injects);
  }

  private static Stream<MnInject> findInjects(Module module, Project project, GlobalSearchScope scope) {
    JamService jamService = JamService.getJamService(project);
    Stream<MnInject> javaxInjects = Stream.concat(
      jamService.getJamFieldElements(MnInject.FIELD_META, "javax.inject.Inject", scope).stream(),
      jamService.getJamMethodElements(MnInject.METHOD_META, "javax.inject.Inject", scope).stream()
    );
    Stream<MnInject> jakartaInjects = Stream.concat(
      jamService.getJamFieldElements(MnInject.FIELD_META, "jakarta.inject.Inject", scope).stream(),
      jamService.getJamMethodElements(MnInject.METHOD_META, "jakarta.inject.Inject", scope).stream()
    );
    // Searches the inject family the module has, both when both are present; with neither, the
    // jakarta results are returned.
    if (hasJakartaInject(module) && hasJavaxInject(module)) {
      return Stream.concat(jakartaInjects, javaxInjects);
    }
    if (hasJavaxInject(module)) {
      return javaxInjects;
    }
    return jakartaInjects;
  }

  private static Stream<JamPsiMethodMicronautBean> findInjectedFactoryMethods(Project project, GlobalSearchScope scope) {
    JamService jamService = JamService.getJamService(project);
    List<MnFactory> factories = jamService.getJamClassElements(MnFactory.META, "io.micronaut.context.annotation.Factory", scope);
    // Only factory bean methods with at least one parameter yield points.
    return factories.stream().flatMap(factory -> Arrays.stream(factory.getPsiElement().getAllMethods())
      .map(method -> jamService.<MnFactoryMethodBean>getJamElement(MnFactoryMethodBean.FACTORY_BEAN_JAM_KEY, method))
      .filter(Objects::nonNull)
      .filter(m -> m.getPsiElement().getParameterList().getParametersCount() > 0));
  }

  private static Stream<PsiMethod> findInjectedConstructors(Module module, GlobalSearchScope scope) {
    // Constructors are looked up only for classes of annotated beans; distinct drops a class
    // reached through several annotations.
    Collection<MnBeanDefinition> beans = findAnnotatedBeans(module, scope);
    return beans.stream()
      .map(MnBeanDefinition::getBeanType)
      .filter(t -> t instanceof PsiClassType)
      .map(ct -> ((PsiClassType)ct).resolve())
      .filter(c -> c != null)
      .distinct()
      .flatMap(b -> {
        PsiMethod[] constructors = b.getConstructors();
        // A parameterized constructor marked with javax or jakarta @Inject takes precedence, and
        // only the first such one is returned.
        for (PsiMethod c : constructors) {
          if (c.getParameterList().getParametersCount() > 0) {
            if (isAnnotated(c, "javax.inject.Inject", 0) || isAnnotated(c, "jakarta.inject.Inject", 0)) {
              return Stream.of(c);
            }
          }
        }
        // Otherwise every non-private constructor with parameters is treated as injecting;
        // parameterless constructors never contribute points.
        return Arrays.stream(constructors).filter(c -> c.getParameterList().getParametersCount() > 0 && !c.hasModifierProperty(
          PsiModifier.PRIVATE));
      });
  }

  /**
   * Evaluates type of injected object for the injection point with type {@code injectionPointType}.
   * <p>
   * Method supports the following specific types of injected objects:
   *  - resolves type of node item in collection or array for arrays, iterable, stream, optional, and javax.inject or jakarta.inject Provider interface;
   *  - if not specific type of injected instance can be detected then method returns {@code injectionPointType} parameter as is.
   */
  private static @Nullable PsiType getInjectedInstanceType(@Nullable PsiType injectionPointType, Module module) {
    // A null type stays null, which hasMatchingType rejects.
    if (injectionPointType == null) return null;
    // Arrays inject their component type, e.g. Foo[] is matched as Foo.
    if (injectionPointType instanceof PsiArrayType) return ((PsiArrayType)injectionPointType).getComponentType();
    if (injectionPointType instanceof PsiClassType) {
      PsiType[] parameters = ((PsiClassType)injectionPointType).getParameters();
      // Only single-argument types are unwrapped, e.g. Provider<Foo> gives Foo while Map<K, V> is
      // returned unchanged.
      if (parameters.length == 1) {
        // The raw container type must be a supertype of the point type, so List<Foo> unwraps to
        // Foo through Iterable.
        for (PsiType containerType : getInjectedContainerClasses(module)) {
          if (containerType.isValid() && containerType.isAssignableFrom(injectionPointType)) return parameters[0];
        }
      }
    }

    return injectionPointType;
  }

  private static Collection<PsiType> getInjectedContainerClasses(Module module) {
    // The resolved container types are cached per module and rebuilt when the library modification
    // tracker changes, since these classes come from libraries.
    CachedValuesManager cacheManager = CachedValuesManager.getManager(module.getProject());
    //noinspection unchecked
    return (Collection<PsiType>)cacheManager.getCachedValue(module, () -> {
      List<PsiType> psiClasses = new ArrayList<>(INJECTION_CONTAINER_CLASSES.length);
      GlobalSearchScope scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module);
      JavaPsiFacade javaPsiFacade = JavaPsiFacade.getInstance(module.getProject());
      for (String containerClassName : INJECTION_CONTAINER_CLASSES) {
        PsiClass containerClass = javaPsiFacade.findClass(containerClassName, scope);
        if (containerClass != null) psiClasses.add(javaPsiFacade.getElementFactory().createType(containerClass));
      }

      // Tying the value to the library tracker means ordinary source edits don't force the lookups
      // to run again.
      return CachedValueProvider.Result.create(psiClasses, JavaLibraryModificationTracker.getInstance(module.getProject()));
    });
  }
}
