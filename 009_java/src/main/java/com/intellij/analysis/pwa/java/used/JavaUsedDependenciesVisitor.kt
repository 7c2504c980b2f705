/*
 * Walks a Java file's PSI and reports to a JavaUsedSymbolsSink every name the file may depend on:
 * referenced types, their supertypes, method names qualified by those supertypes, and the file's
 * module, language-level and SDK dependencies. visitJavaFile stores the file's on-demand import
 * prefixes, and emitWithImports later combines each simple name with them, so it must run before
 * the file's other elements are visited. References are not resolved exactly; each is expanded
 * into several candidate qualified names. Supertype name sets are memoized per class in
 * superClassCache for this visitor's lifetime.
 */
package com.intellij.analysis.pwa.java.used

import com.intellij.codeInsight.daemon.impl.analysis.JavaModuleGraphUtil
import com.intellij.openapi.module.LanguageLevelUtil
import com.intellij.openapi.module.Module
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.psi.JavaElementVisitor
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiAssignmentExpression
import com.intellij.psi.PsiCallExpression
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiInstanceOfExpression
import com.intellij.psi.PsiJavaCodeReferenceElement
import com.intellij.psi.PsiJavaFile
import com.intellij.psi.PsiJavaModule
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiNewExpression
import com.intellij.psi.PsiPackageAccessibilityStatement
import com.intellij.psi.PsiProvidesStatement
import com.intellij.psi.PsiReferenceExpression
import com.intellij.psi.PsiReferenceList
import com.intellij.psi.PsiType
import com.intellij.psi.PsiTypeElement
import com.intellij.psi.PsiTypeTestPattern
import com.intellij.psi.PsiVariable
import com.intellij.psi.search.FilenameIndex
import com.intellij.psi.util.InheritanceUtil
import com.intellij.psi.util.PsiTypesUtil

class JavaUsedDependenciesVisitor(file: PsiJavaFile, private val sink: JavaUsedSymbolsSink) : JavaElementVisitor() {
  /**
   * Filled lazily by getSuperClasses, so collectSuperClasses runs at most once per class for this
   * visitor.
   */
  private val superClassCache: HashMap<PsiClass, Set<String>> = HashMap()
  /**
   * An unqualified name found here skips all import-expanded emits in handleReferenceElement.
   */
  private var directImports: Set<String> = emptySet()
  private val packageName = file.packageName
  /**
   * Qualified names of the on-demand imports, each used by emitWithImports as a prefix for every
   * emitted simple name.
   */
  private var onDemandImports: List<String> = emptyList()
  private var staticOnDemand: List<String> = emptyList()

  override fun visitJavaFile(file: PsiJavaFile) {
    super.visitJavaFile(file)
    val (usualImports, staticOnDemandImports) = handleImports(file.importList, sink)
    // Null names are dropped first, so requireNoNulls here only narrows the element type and
    // cannot throw.
    onDemandImports = usualImports.map { it.qualifiedName }.filterNot { it == null }.requireNoNulls()
    staticOnDemand = staticOnDemandImports.map { it.referenceName }.filterNot { it == null }.requireNoNulls()
    // A file outside any module, or a module without a custom language level, reports a null level
    // dependency instead of the module.
    ProjectFileIndex.getInstance(file.project).getModuleForFile(file.virtualFile)?.let { module ->
      addJavaModuleDependencies(module)

      LanguageLevelUtil.getCustomLanguageLevel(module)?.let {
        sink.emitLevelDependency(module)
      } ?: sink.emitLevelDependency(null)
    } ?: sink.emitLevelDependency(null)

    // The SDK dependency is emitted for every file, whatever its module.
    sink.emitSdkDependency()
  }

  /**
   * Emits the module's own name, then the IDE module of each Java module that its module-info
   * declaration depends on. Only the first module-info found in the module scope is read, and
   * dependencies whose files belong to no project module are skipped.
   */
  private fun addJavaModuleDependencies(module: Module) {
    val exportingModuleName = module.name
    sink.emitJavaModuleDependency(exportingModuleName)
    val searchScope = module.moduleScope

    val moduleInfos = FilenameIndex.getVirtualFilesByName(PsiJavaModule.MODULE_INFO_FILE, searchScope)

    if (moduleInfos.isNotEmpty()) {
      val moduleInfoVirtual = moduleInfos.first()
      // A module-info that is not a Java file, or that has no module declaration, adds nothing
      // beyond the module's own name.
      val psiFile = PsiManager.getInstance(module.project).findFile(moduleInfoVirtual) as PsiJavaFile? ?: return
      val javaModuleDeclaration = psiFile.moduleDeclaration ?: return
      val deps: Set<PsiJavaModule> = JavaModuleGraphUtil.getAllDependencies(javaModuleDeclaration)
      val fileIndexService = ProjectFileIndex.getInstance(module.project)
      deps.forEach { dependency ->
        val jpsModule = fileIndexService.getModuleForFile(dependency.containingFile.virtualFile)
        if (jpsModule != null) {
          val name = jpsModule.name
          sink.emitJavaModuleDependency(name)
        }
      }
    }
  }

  override fun visitPackageAccessibilityStatement(statement: PsiPackageAccessibilityStatement) {
    super.visitPackageAccessibilityStatement(statement)
    handleReferenceElement(statement.packageReference)
  }

  override fun visitProvidesStatement(statement: PsiProvidesStatement) {
    super.visitProvidesStatement(statement)
    handleReferenceElement(statement.interfaceReference)
  }

  override fun visitTypeElement(type: PsiTypeElement) {
    super.visitTypeElement(type)
    // For an array or generic type this reaches the innermost class reference; primitive types
    // have none and emit nothing.
    type.innermostComponentReferenceElement?.let { handleReferenceElement(it) } ?: return
  }

  override fun visitAnnotation(annotation: PsiAnnotation) {
    super.visitAnnotation(annotation)
    // Annotation names are the one place here where a referenced name is reported with onContent
    // set.
    annotation.nameReferenceElement?.let { handleReferenceElement(it, true) }
  }

  override fun visitAssignmentExpression(expression: PsiAssignmentExpression) {
    super.visitAssignmentExpression(expression)
    val type = expression.rExpression?.type ?: return
    emitParentTypesDependencies(type)
  }

  /**
   * Non-class types such as primitives and arrays, and unresolvable classes, are ignored;
   * java.lang.Object is never emitted.
   */
  private fun emitParentTypesDependencies(type: PsiType) {
    if (type !is PsiClassType) return
    val psiClass = type.resolve() ?: return
    val superClasses = InheritanceUtil.getSuperClasses(psiClass)
    superClasses.forEach {
      val superName = it.qualifiedName
      if (superName != null && superName != "java.lang.Object") emitQualifiedDependency(superName)
    }
  }

  override fun visitCallExpression(callExpression: PsiCallExpression) {
    super.visitCallExpression(callExpression)
    val args = callExpression.argumentList ?: return
    // Each argument's supertypes are recorded, so passing a subtype links the call to the types it
    // may be accepted as; untyped arguments are skipped.
    args.expressions.forEach {
      val type = it.type ?: return@forEach
      emitParentTypesDependencies(type)
    }
  }

  override fun visitVariable(variable: PsiVariable) {
    super.visitVariable(variable)
    val initializer = variable.initializer ?: return
    val type = initializer.type ?: return
    emitParentTypesDependencies(type)
  }

  override fun visitNewExpression(expression: PsiNewExpression) {
    super.visitNewExpression(expression)
    val classReference = expression.classReference ?: return
    handleReferenceElement(classReference)
    val referenceName = classReference.referenceName ?: return
    // Example: a reference with qualified name "p.Foo" and name "Foo" emits "p.Foo.Foo".
    emitQualifiedDependency(classReference.qualifiedName + "." + referenceName)
  }

  /**
   * An unqualified name is emitted bare and with each import prefix, and again under the file's
   * package unless the package is the default. A qualified name first recurses into its qualifier,
   * so for java.util.Map in package p the calls emit java, then util under java and p.java.util,
   * then Map under java.util and p.java.util.Map. A qualifier that is an expression rather than a
   * reference emits nothing.
   */
  private fun handleReferenceElement(referenceElement: PsiJavaCodeReferenceElement?, onContent: Boolean = false) {
    if (referenceElement == null) {
      return
    }
    val qualifierElement: PsiElement? = referenceElement.qualifier
    val name = referenceElement.referenceName ?: return
    if (qualifierElement == null) {
      if (!directImports.contains(name)) {
        emitWithImports(name, null, onContent)
        if (packageName.isNotEmpty()) {
          emitWithImports(name, packageName, onContent)
        }
      }
      return
    }
    else if (qualifierElement is PsiJavaCodeReferenceElement) {
      handleReferenceElement(qualifierElement, onContent) // drop-down into nested package/class
      val qualifier = qualifierElement.qualifiedName
      emitWithImports(name, qualifier, onContent)
      sink.emit("$packageName.$qualifier.$name", onContent)
    }
  }

  override fun visitInstanceOfExpression(expression: PsiInstanceOfExpression) {
    super.visitInstanceOfExpression(expression)
    // Handles both the plain form and a type-test pattern such as x instanceof Foo f; other
    // pattern kinds return early.
    val psiTypeElement = (expression.checkType ?: ((expression.pattern as? PsiTypeTestPattern)?.checkType)) ?: return
    val psiClass = PsiTypesUtil.getPsiClass(psiTypeElement.type) ?: return
    emitDepsOnParentClasses(psiClass)
  }

  override fun visitMethod(method: PsiMethod) {
    super.visitMethod(method)
    val methodName = method.name
    val aClass = method.containingClass ?: return
    // Emitting the method name under each supertype of its class ties an overriding method to the
    // declarations it may override.
    getSuperClasses(aClass).forEach {
      sink.emit("$it.$methodName", false)
    }
    sink.emit(methodName, false)
  }

  override fun visitClass(aClass: PsiClass) {
    super.visitClass(aClass)
    // Only top-level classes report their own simple name; nested classes still report their
    // supertypes below.
    if (aClass.containingClass == null) {
      aClass.name?.let {
        emitWithImports(it, null)
      }
    }
    emitDepsOnParentClasses(aClass)
    aClass.extendsListTypes.forEach {
      emitWithImports(it.className, null)
    }
  }

  /**
   * Each supertype except java.lang.Object is emitted twice, once without and once with onContent.
   */
  private fun emitDepsOnParentClasses(aClass: PsiClass) {
    getSuperClasses(aClass).forEach {
      if (it != "java.lang.Object") {
        emitQualifiedDependency(it)
        emitQualifiedDependency(it, true)
      }
    }
  }

  private fun getSuperClasses(aClass: PsiClass): Set<String> {
    return superClassCache.computeIfAbsent(aClass) {
      collectSuperClasses(aClass)
    }
  }

  private fun emitQualifiedDependency(qualifiedName: String, onContent: Boolean = false) {
    sink.emit(qualifiedName, onContent)
  }

  override fun visitReferenceList(list: PsiReferenceList) {
    super.visitReferenceList(list)
    list.referenceElements.forEach { handleReferenceElement(it) }
  }

  /**
   * For a qualified expression a.foo where a has class type C, this emits foo under each supertype
   * of C except java.lang.Object, then C itself and foo under C; an unresolvable qualifier type
   * leaves only the reference-element emits.
   */
  override fun visitReferenceExpression(expression: PsiReferenceExpression) {
    super.visitReferenceExpression(expression)
    handleReferenceElement(expression)
    val referenceName = expression.referenceName
    val qualifierExpression = expression.qualifierExpression ?: return

    val type = qualifierExpression.type ?: return
    if (type !is PsiClassType) return
    val psiClass = type.resolve() ?: return

    if (referenceName != null) {
      InheritanceUtil.getSuperClasses(psiClass).forEach { superClass ->
        if (superClass.qualifiedName != "java.lang.Object") {
          emit(sink, superClass.qualifiedName, referenceName, false)
        }
      }
    }

    val qualifiedName = psiClass.qualifiedName
    if (qualifiedName != null) {
      emitQualifiedDependency(qualifiedName)
      if (referenceName != null) {
        emit(sink, qualifiedName, referenceName, false)
      }
    }
  }

  /**
   * Example: with imports ["java.util"], simpleName "List" and importSuffix "x", it emits "List"
   * under "java.util.x" and then under "x"; with a null suffix the last call passes null as the
   * prefix.
   */
  private fun emitWithImports(simpleName: String, importSuffix: String?, onContent: Boolean = false) {
    (onDemandImports).forEach { import ->
      val resultImport = if (importSuffix != null) "$import.$importSuffix" else import
      emit(sink, resultImport, simpleName, onContent)
    }
    emit(sink, importSuffix, simpleName, onContent)
  }
}
