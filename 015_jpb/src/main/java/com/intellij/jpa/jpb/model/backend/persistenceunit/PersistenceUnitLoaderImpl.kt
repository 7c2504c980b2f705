/*
 * Resolves, stores and edits JPA persistence units for a project, backed by the state held in
 * PersistenceUnitConfig. Reads return the stored units plus a unit named "Default", which is
 * either taken from the state or computed from Spring annotations found in the code. Computing a
 * module's default writes it into the shared state and drops a module-less default, so some reads
 * also change the config. Entity lookups match each class against a unit's package prefixes
 * through PersistenceUnitLoader.isSuitableEntityPack, or against its explicit entity list. Saves,
 * deletes and moves publish a structure-view update on the project message bus.
 */
package com.intellij.jpa.jpb.model.backend.persistenceunit

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch
import com.intellij.jpa.jpb.model.config.PersistenceUnit
import com.intellij.jpa.jpb.model.config.PersistenceUnitConfig
import com.intellij.jpa.jpb.model.ed.JpaAnnotationHelper
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.ui.structure.StructureViewUpdateTrigger
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.psi.JavaDirectoryService
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiAnnotationMemberValue
import com.intellij.psi.PsiArrayInitializerMemberValue
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiLiteralExpression
import com.intellij.psi.PsiManager
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.ClassUtil

open class PersistenceUnitLoaderImpl(val project: Project) : PersistenceUnitLoader {
    val config = PersistenceUnitConfig.getInstance(project)
    val javaDirectoryService = JavaDirectoryService.getInstance()
    val psiManager = PsiManager.getInstance(project)
    val javaPsiFacade = JavaPsiFacade.getInstance(project)

    override fun getPersistenceUnits(): Set<PersistenceUnit> {
        // toMutableSet builds a new set, so adding the default below leaves the stored list as it
        // was; a missing config or state yields an empty set and no default.
        val set = config?.state?.persistenceUnits?.toMutableSet()
        if (set != null) {
            getDefaultPersistenceUnit()?.let(set::add)
            return set
        } else return emptySet()
    }

    override fun getPersistenceUnits(module: Module): Set<PersistenceUnit> {
        // Only units whose moduleName equals the module's name are kept; the module's default is
        // added after them.
        val set = config?.state?.persistenceUnits?.filter { it.moduleName == module.name }?.toMutableSet()
        if (set != null) {
            getDefaultPersistenceUnit(module)?.let(set::add)
            return set
        } else return emptySet()
    }

    override fun getDefaultPersistenceUnit(): PersistenceUnit? {
        val state = config?.state
        // The first stored unit named "Default" wins whatever its module; otherwise a unit is
        // computed without a module and is not stored.
        if (state?.persistenceUnits?.firstOrNull { it.name == "Default" } != null) {
            return state.persistenceUnits?.firstOrNull { it.name == "Default" }!!
        }
        return calculateDefaultPersistenceUnit()
    }

    override fun getDefaultPersistenceUnit(module: Module): PersistenceUnit? {
        // A disposed module returns null before the state is read or changed.
        if (module.isDisposed) return null
        val defaultUnits = config?.state?.persistenceUnits
            ?.filter { it.name == "Default" }
        // Among the stored "Default" units, one tied to this module's name is returned as is.
        val defaultPU = defaultUnits
            ?.firstOrNull {
                it.moduleName == module.name
            }

        if (defaultPU != null) {
            return defaultPU
        }

        val defaultPersistenceUnit = calculateDefaultPersistenceUnit(module)
        // The computed default is stored, so the next call finds it at the lookup above.
        config?.state?.persistenceUnits?.add(defaultPersistenceUnit)

        // defaultUnits was filtered before the add, so only a default that already existed with no
        // module is removed here; the new unit is never taken.
        val filter = defaultUnits
            ?.firstOrNull {
                it.moduleName == null
            }

        if (filter != null) {
            config?.state?.persistenceUnits?.remove(filter)
        }
        return defaultPersistenceUnit
    }

    override fun calculateDefaultPersistenceUnit(module: Module?): PersistenceUnit {
        val persistenceUnit = PersistenceUnit()
        val packages = mutableListOf<String>()
        val scope = if (module == null) {
            GlobalSearchScope.projectScope(project)
        } else GlobalSearchScope.moduleScope(module)

        runReadAction {
            // packages from @EntityScan(basePackages = "com.foo") or @EntityScan("com.foo") should have priority
            val entityScanClass = JpaAnnotationHelper.findAnnotatedClasses(
                scope = scope,
                project = project,
                qualifiedName = "org.springframework.boot.autoconfigure.domain.EntityScan",
            )?.toList()?.firstOrNull()
            if (entityScanClass != null) {
                val entityScanAnnotation = entityScanClass.getAnnotation("org.springframework.boot.autoconfigure.domain.EntityScan")
                if (entityScanAnnotation != null) {
                    // Only the first @EntityScan class found is read. For example, basePackages =
                    // {"com.a", "com.b.*"} gives ["com.a", "com.b"]. If neither attribute yields a
                    // package, the search goes on to the next stage.
                    val packs = entityScanAnnotation.findAttributeValue("basePackages")?.let { getPackages(it) } ?: emptyList()
                    packages.addAll(packs)
                    if (packages.isEmpty()) {
                        val valuePackages = entityScanAnnotation.findAttributeValue("value")?.let { getPackages(it) } ?: emptyList()
                        packages.addAll(valuePackages)
                    }
                    if (packages.isNotEmpty()) return@runReadAction
                }
            }

            // we need package for a spring boot application if there is no class annotated with @EntityScan
            val springApplicationClass = JpaAnnotationHelper.findAnnotatedClasses(
                scope = scope,
                project = project,
                qualifiedName = "org.springframework.boot.autoconfigure.SpringBootApplication",
            )?.toList()?.firstOrNull()
            if (springApplicationClass != null) {
                // The package comes from the directory that holds the class's file, not from the
                // class name.
                springApplicationClass.containingFile?.containingDirectory?.let {
                    javaDirectoryService.getPackage(it)?.qualifiedName?.let {
                        packages.add(it)
                        return@runReadAction
                    }
                }
            }

            // otherwise take the outermost package among classes annotated with @Configuration
            JpaAnnotationHelper.findAnnotatedClasses(
                scope = scope,
                qualifiedName = "org.springframework.context.annotation.Configuration",
                project = project
            )?.let { classes ->
                classes
                    .toList()
                    .mapNotNull {
                        // Classes with no containing file or directory are dropped before the
                        // fold.
                        it.containingFile?.containingDirectory
                    }
                    .reduceRightOrNull { dir1, dir2 ->
                        // keep the enclosing directory when one lies inside the other
                        if (dir1.virtualFile.path.startsWith(dir2.virtualFile.path)) {
                            dir2
                        } else {
                            dir1
                        }
                    }?.let {
                        javaDirectoryService.getPackage(it)?.qualifiedName?.let {
                            packages.add(it)
                            return@runReadAction
                        }
                    }
            }

            // This stage is reached only when every earlier stage added nothing; the root
            // directory's package name is added only if one resolves.
            getRootDirectory()?.let {
                javaDirectoryService.getPackage(it)?.qualifiedName?.let { packages.add(it) }
            }
        }
        // The packages collected inside the read action are copied into the unit after it ends.
        persistenceUnit.apply {
            name = "Default"
            moduleName = module?.name
            this.packages.addAll(packages)
        }
        return persistenceUnit
    }

    /**
     * Classes come from EntitySearch for the given project and scope. A package match takes
     * precedence over the explicit entity list, so a class found both ways appears once, among the
     * scanned classes. The result lists explicitly added entities first, then scanned ones, each
     * wrapped by EntityPsi.getInstance.
     */
    override fun getEntitiesForPersistenceUnit(persistenceUnit: PersistenceUnit, project: Project, scope: GlobalSearchScope): List<Entity> {
        val service = EntitySearch.getInstance(project)
        val psiClasses = service.getEntities(scope)

        val scannedEntities = mutableListOf<PsiClass>()
        val addedEntities = mutableListOf<PsiClass>()

        psiClasses.forEach { cls ->
            val packPrefix = persistenceUnit.packages.firstOrNull { PersistenceUnitLoader.isSuitableEntityPack(cls.qualifiedName, it) }
            when {
                packPrefix != null -> scannedEntities.add(cls)
                persistenceUnit.entities.contains(cls.qualifiedName) -> addedEntities.add(cls)
            }
        }
        return (addedEntities + scannedEntities).map { EntityPsi.getInstance(it) }
    }


    /**
     * A class is unmapped when no unit from getPersistenceUnits, default included, covers its
     * package (taken with ClassUtil.extractPackageName) or names it explicitly. Because of this,
     * building the list may compute a default unit.
     */
    override fun getUnmappedEntities(scope: GlobalSearchScope): List<PsiClass> {
        val service = EntitySearch.getInstance(project)
        val psiClasses = service.getEntities(scope)
        val persistenceUnits = getPersistenceUnits()
        return psiClasses.filter { cls ->
            persistenceUnits.none {
                it.packages.any { pack ->
                    PersistenceUnitLoader.isSuitableEntityPack(ClassUtil.extractPackageName(cls.qualifiedName), pack)
                } || it.entities.contains(cls.qualifiedName)
            }
        }
    }

    override fun createPersistenceUnit(persistenceUnit: PersistenceUnit) {
        // This writes straight to config.persistenceUnits and, unlike save and delete, sends no
        // change notification.
        config?.persistenceUnits?.add(persistenceUnit)
    }

    override fun savePersistenceUnit(oldConfigName: String, persistenceUnit: PersistenceUnit, moduleName: String?) {
        val state = config?.state ?: return
        // The old entry is matched by old name and module together, so a rename replaces it. For
        // example, saving "Core" with oldConfigName "Main" and module null removes the null-module
        // "Main" and adds "Core". If nothing matches, this is a plain add.
        state.persistenceUnits.removeIf { it.name == oldConfigName && it.moduleName == moduleName }
        state.persistenceUnits.add(persistenceUnit)
        notifyPersistenceUnitsChanged(listOf(persistenceUnit))
    }

    override fun deletePersistenceUnit(persistenceUnit: PersistenceUnit) {
        val state = config?.state ?: return
        // The notification is sent whether or not remove found the unit.
        state.persistenceUnits.remove(persistenceUnit)
        notifyPersistenceUnitsChanged(listOf(persistenceUnit))
    }

    /**
     * Units are matched by name only, and the first match is taken, so units with the same name in
     * different modules share the change. Only the non-null units are passed to the notification.
     */
    override fun moveEntity(entity: Entity, from: PersistenceUnit?, to: PersistenceUnit?) {
        config?.state?.let { state ->
            state.persistenceUnits
                .firstOrNull { it.name == from?.name }?.apply {
                    entities?.remove(entity.fqn)
                }
            state.persistenceUnits.
                firstOrNull { it.name == to?.name }?.apply {
                    entities?.add(entity.fqn)
                }
            notifyPersistenceUnitsChanged(listOf(from, to).mapNotNull { it })
        }
    }

    override fun getPersistenceUnitForEntity(entity: com.intellij.jpa.jpb.model.model.Entity): PersistenceUnit? {
        // Only stored units are searched, so a computed default is never returned; the first unit
        // that lists the entity or covers its package wins.
        val persistenceUnits = config?.state?.persistenceUnits ?: return null
        return persistenceUnits.firstOrNull { pu ->
            pu.entities.contains(entity.fqn) ||
                    pu.packages.any { PersistenceUnitLoader.isSuitableEntityPack(entity.fqn, it) }
        }
    }

  override fun getPersistenceUnitsForEntity(entity: PsiClass): List<PersistenceUnit> {
        // Runs in a read action because getPersistenceUnits may compute a default by searching
        // PSI; every matching unit is returned, not just the first.
        return runReadAction {
            val persistenceUnits = getPersistenceUnits()
            persistenceUnits.filter { pu ->
                pu.entities.contains(entity.qualifiedName) ||
                        pu.packages.any { PersistenceUnitLoader.isSuitableEntityPack(entity.qualifiedName, it) }
            }
        }
    }

  override fun notifyPersistenceUnitsChanged(persistenceUnits: List<PersistenceUnit>) {
        // The unit list is not used, so any change triggers one full structure-view update.
        project.messageBus.syncPublisher(StructureViewUpdateTrigger.TOPIC).update()
    }

  override fun getPersistenceUnitsWithConstantsClass(): List<PersistenceUnit> {
        return getPersistenceUnits().filter { it.constantClass.isNotEmpty() }
    }

  override fun getPersistenceUnit(name: String): PersistenceUnit? {
        // Searches the merged set, so "Default" resolves even when it is only computed.
        return getPersistenceUnits().find { it.name == name}
    }

    /**
     * A single literal adds exactly one entry and an array initializer adds all its elements; any
     * other kind of member value yields an empty list.
     */
    private fun getPackages(value: PsiAnnotationMemberValue): List<String> {
        val packages = mutableListOf<String>()
        when (value) {
            is PsiLiteralExpression -> {
                (AnnotationUtil.getStringAttributeValue(value) ?: "").let {
                    packages.add(it)
                }
            }

            is PsiArrayInitializerMemberValue -> {
                StudioAnnotationUtil.getArrayAttributeValue(value).let {
                    packages.addAll(it)
                }
            }
        }

        packages.replaceAll { p ->
            // strip a trailing ".*" wildcard
            if (p.endsWith(".*")) {
                // substringBeforeLast(".") drops the final ".*", so "com.foo.*" becomes "com.foo".
                return@replaceAll p.substringBeforeLast(".")
            }
            return@replaceAll p
        }

        return packages
    }

    private fun getRootDirectory(): PsiDirectory? {
        // Returns null for a disposed project, or when the guessed project directory is missing or
        // no longer valid.
        if (project.isDisposed) return null
        return ProjectUtil.guessProjectDir(project)?.let {
            if (it.isValid) {
                psiManager.findDirectory(it)
            } else null
        }
    }

}
