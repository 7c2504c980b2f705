/*
 * Turns a derived repository method, already parsed into a part tree, into the text of a JPQL
 * query. extractJPQL joins three pieces in order: a head chosen by the method type (select, count,
 * exists, delete or update with its set clause), an optional where clause with join clauses placed
 * in front of it for paths that cross a collection, and an optional order-by tail. Query
 * parameters are numbered positionally after any update-value parameters, or named after the
 * method's own parameters when asked. The class keeps no fields, and callers get the project-level
 * instance through getInstance. It also decides whether an explicit readOnly=false transactional
 * annotation is needed.
 */
package com.intellij.jpa.jpb.model.repository

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.Part
import com.intellij.jpa.jpb.model.model.Sort
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import java.util.Locale
import org.apache.commons.text.StringEscapeUtils

@Service(Service.Level.PROJECT)
class RepositoryMethodConverter {

    /**
     * Resolves the repository's domain type first and throws when it cannot be resolved, so the
     * overload below always receives a real entity class.
     */
    @Throws(ExtractJpqlQueryException::class)
    fun extractJPQL(method: RepositoryMethodPsi, useNamedParameters: Boolean): String {
        val entityClass = method.repositoryDomainType.resolve()
            ?: throw ExtractJpqlQueryException("Domain type not resolved")

        return extractJPQL(method, entityClass, useNamedParameters)
    }

    /**
     * Builds the whole query from the entity name and the method's part tree, and throws
     * ExtractJpqlQueryException for cases that have no JPQL form.
     */
    @Throws(ExtractJpqlQueryException::class)
    fun extractJPQL(method: RepositoryMethod, entityClass: PsiClass, useNamedParameters: Boolean): String {
        var entityName = EntityUtil.getInstance(entityClass.project).getEntityName(entityClass)

        // A find method with a limit prefix is rejected instead of producing a query that silently
        // drops the limit.
        if (method.limitPrefix != null && method.type == RepositoryMethod.MethodType.Find) {
            throw ExtractJpqlQueryException(JpaModelBundle.message("extracting.jpql.using.limit.query"))
        }

        // The alias is the lowercased first character of the entity name, so entity "Owner" gives
        // alias 'o' and the head "select o from Owner o".
        val entityAlias = entityName.toCharArray().get(0).lowercaseChar()

        // The body and order-by pieces each start with a space or are empty, so plain
        // concatenation gives valid spacing, for example "select o from Owner o where o.name = ?1
        // order by o.age DESC".
        return queryDefinition(method, entityName, entityAlias) +
                queryMainBody(method, entityClass, entityAlias, useNamedParameters) +
                queryOrderBy(method, entityClass, entityAlias)
    }

    /**
     * Returns true only when the method is not read-only and the class hierarchy either has no
     * Transactional annotation or has one with readOnly=true, which is the case where the
     * inherited setting would otherwise make the write read-only.
     */
    fun isNeedInsertTransactionalReadOnlyFalse(
        isTransactionalReadOnly: Boolean,
        repoClass: PsiClass
    ): Boolean {
        if (isTransactionalReadOnly) {
            //readOnly="true" is happy, do nothing
            return false;
        }
        //readOnly="false" not specified, but maybe specified parent class ?
        val transactionalAnn = AnnotationUtil.findAnnotationInHierarchy(
            repoClass,
            setOf("org.springframework.transaction.annotation.Transactional")
        )
        // With no annotation found the result is true, and with an annotation whose readOnly
        // attribute is false or absent the result is false.
        return transactionalAnn == null || AnnotationUtil.getBooleanAttributeValue(transactionalAnn, "readOnly") == true
    }

    /**
     * Each sort order becomes "alias.path" with " DESC" added for any direction other than ASC, so
     * orders lastName ascending and age descending with alias 'o' give " order by o.lastName,
     * o.age DESC".
     */
    private fun queryOrderBy(method: RepositoryMethod, entityClass: PsiClass, entityAlias: Char): String {
        val partTree = method.partTree
        val orders = partTree.orderBySource.orders

        if (orders.isEmpty()) {
            return ""
        }

        return " order by " +
                orders.joinToString(", ") { order ->
                    val pp = PropertyPath.fromSafely(order.property, entityClass)
                    val directionValue = if (order.direction == Sort.Direction.ASC) "" else " DESC"
                    "${entityAlias}.${pp.toDotPath()}${directionValue}"
                }
    }

    /**
     * Builds " where ..." from the predicate parts, numbering parameters as it goes, and prepends
     * any join clauses the collection paths needed.
     */
    private fun queryMainBody(
        method: RepositoryMethod,
        entityClass: PsiClass,
        entityAlias: Char,
        useNamedParameters: Boolean
    ): String {
        val partTree = method.partTree
        val parts: MutableList<PartWithOperator> = mutableListOf()
        // Each predicate node is an AND group and the nodes are OR-ed, so the first child of a
        // node is tagged "or" and the rest "and"; findByNameAndAgeOrEmail yields "name and age or
        // email". The very first part's operator is never written.
        for (node in partTree.predicateNodes) {
            for ((idx, p) in node.children.withIndex()) {
                // A leading findAll pseudo-property is dropped, so a method made only of it
                // produces no where clause.
                if (idx == 0 && (p.property == "findAll")) {
                    //special hack, because jpql still not have analog for findAll, but spring have it.
                    continue
                }
                parts += PartWithOperator(p, if (idx == 0) PartWithOperator.OR_OPERATOR else PartWithOperator.AND_OPERATOR)
            }
        }

        if (parts.isEmpty()) {
            return ""
        }

        val result = StringBuilder(" where")
        val joinProperties = LinkedHashSet<JoinProperty>()
        //if not use named params - parameterIdx will control index of `?` param in method definition queryString
        var parameterIdx = 1 + countUpdateQueryParams(method)
        // One join type is chosen for the whole query and applied to every join clause.
        val joinType = calculateJoinType(entityClass, parts)

        for ((i, p) in parts.withIndex()) {
            val part = p.part
            checkUnsupportedOperation(entityClass, part, method.name)
            val property = part.property
            result.append(" ")
            if (i != 0) {
                result.append("${p.operator} ")
            }
            val pp = PropertyPath.fromSafely(property, entityClass)
            var isIgnoreCase = false
            // ALWAYS forces upper() on both sides, WHEN_POSSIBLE applies it only when the final
            // property is a String, and NEVER leaves both sides untouched.
            when (part.shouldIgnoreCase()) {
                Part.IgnoreCaseType.ALWAYS -> isIgnoreCase = true
                Part.IgnoreCaseType.WHEN_POSSIBLE -> isIgnoreCase = canUppercase(pp)
                Part.IgnoreCaseType.NEVER -> {}
            }

            val type = part.type
            // When the path crosses a collection, the condition is written against the join alias
            // instead of the root alias, and the collection path is recorded for a join clause.
            val findParentCollectionResult = findParentCollectionProperty(pp, type)
            if (findParentCollectionResult == null) {
                result.append(upperIfIgnoreCase("${entityAlias}.${pp.toDotPath()}", isIgnoreCase))
            } else {
                val relativeProperty = relativePropertyPathToDoth(pp, findParentCollectionResult)
                joinProperties += JoinProperty(relativeProperty, joinType)
                val notCollectionProp = findParentCollectionResult.next
                val col =
                    if (notCollectionProp != null) "${findParentCollectionResult.name}.${notCollectionProp.toDotPath()}" else findParentCollectionResult.name
                result.append(upperIfIgnoreCase(col, isIgnoreCase))
            }
            result.append(" ")

            val partType = part.type
            val assignedExpr = createAssignedExpr(method, parameterIdx, partType, isIgnoreCase, useNamedParameters)
            result.append(assignedExpr)
            // Advancing by the part's argument count keeps indexes aligned with method parameters:
            // BETWEEN consumes two, IS_NULL consumes none.
            parameterIdx += partType.numberOfArguments
        }

        val leftJoinExpr = createJoinExpr(entityAlias, joinProperties)
        if (leftJoinExpr != null) {
            // Joins go before " where", giving for example "select o from Owner o inner join
            // o.pets pets where pets.name = ?1".
            result.insert(0, " $leftJoinExpr")
        }
        return result.toString()
    }

    /**
     * Walks to the last element of the path and reports true only when its type is
     * java.lang.String; a path that loops back to its start returns false instead of looping
     * forever.
     */
    private fun canUppercase(propertyPath: PropertyPath): Boolean {
        var currProperty = propertyPath
        while (true) {
            val nextProperty = currProperty.next ?: break
            if (nextProperty == propertyPath) {
                // cyclic property path
                return false
            }
            currProperty = nextProperty
        }
        val propertyType = currProperty.propertyType
        return "java.lang.String" == propertyType.qualifiedName
    }

    /**
     * LEFT is chosen for a lone IN or NOT_IN part, and for OR-ed parts unless every property
     * contains '_' and all resolve to paths with the same first name; everything else, including
     * pure AND chains, uses INNER.
     */
    private fun calculateJoinType(entityClass: PsiClass, partAndOperators: List<PartWithOperator>): JoinProperty.Type {
        val partsSize = partAndOperators.size
        if (partsSize == 1) {
            if (partAndOperators.any { listOf(Part.Type.IN, Part.Type.NOT_IN).contains(it.part.type) }) {
                return JoinProperty.Type.LEFT
            }
        }
        if (partsSize > 1) {
            // check for `AND`
            val allAnd = partAndOperators.subList(1, partAndOperators.size).all { it.operator == PartWithOperator.AND_OPERATOR }
            if (!allAnd) {
                val propertyPaths = partAndOperators.mapNotNull {
                    val property = it.part.property
                    if (property != null && property.contains('_')) {
                        PropertyPath.fromSafely(property, entityClass)
                    } else null
                }
                // This size check only passes when every part's property contains '_', because the
                // mapping drops the others.
                if (propertyPaths.size == partAndOperators.size) {
                    // check if performing a join on the same property
                    val firstPropName = propertyPaths[0].name
                    for ((i, propertyPath) in propertyPaths.withIndex()) {
                        // skip first property
                        if (i == 0) continue
                        if (firstPropName != propertyPath.name) {
                            return JoinProperty.Type.LEFT
                        }
                    }
                    return JoinProperty.Type.INNER
                }
                return JoinProperty.Type.LEFT
            }
        }
        return JoinProperty.Type.INNER
    }

    /**
     * Collects names from the start of the path up to and including the given element, so root
     * path address.tags.name with element tags gives "address.tags".
     */
    private fun relativePropertyPathToDoth(ancestorProp: PropertyPath, childProp: PropertyPath): String {
        val result = mutableListOf<String>()
        var currPropertyPath: PropertyPath? = ancestorProp
        while (currPropertyPath != null) {
            result += currPropertyPath.name
            currPropertyPath = if (currPropertyPath == childProp) null else currPropertyPath.next
        }
        return result.joinToString(".")
    }

    /**
     * Repeated paths keep only their first entry in insertion order, and each clause is written as
     * the lowercased join type, "join", the aliased path and the path's last segment as its alias.
     */
    private fun createJoinExpr(entityAlias: Char, joinProperties: LinkedHashSet<JoinProperty>): String? {
        if (joinProperties.isEmpty()) {
            return null
        }
        return joinProperties
            .distinctBy { it.propertyName }
            .joinToString(" ") { joinProp ->
                val propertyName = joinProp.propertyName
                "${joinProp.type.toString().lowercase(Locale.ROOT)} join ${entityAlias}.${propertyName} ${propertyName.substringAfterLast('.')}"
            }
    }

    /**
     * Returns the last collection element on the path, or null when there is none or when that
     * collection is the final element and the operator is not IN or NOT_IN, so "pets" with
     * IS_EMPTY stays "o.pets is empty" with no join.
     */
    private fun findParentCollectionProperty(propertyPath: PropertyPath, operatorType: Part.Type): PropertyPath? {
        var lastCollectionProperty: PropertyPath? = null
        var currProperty: PropertyPath? = propertyPath
        while (currProperty != null) {
            if (currProperty.isCollection) {
                lastCollectionProperty = currProperty
            }
            currProperty = currProperty.next
        }
        if (lastCollectionProperty != null) {
            if (lastCollectionProperty.next == null && !listOf(Part.Type.IN, Part.Type.NOT_IN).contains(operatorType)) {
                return null
            } else {
                return lastCollectionProperty
            }
        }
        return null
    }

    /**
     * Case-insensitive IN cannot be expressed, because upper() cannot wrap a collection parameter,
     * so such a part aborts the conversion.
     */
    private fun checkUnsupportedOperation(entityClass: PsiClass, part: Part, methodName: String) {
        val partType = part.type
        if (part.shouldIgnoreCase() == Part.IgnoreCaseType.ALWAYS &&
            (partType == Part.Type.IN || partType == Part.Type.NOT_IN)) {
            val propertyPath = PropertyPath.fromSafely(part.property, entityClass)
            throw ExtractJpqlQueryException(
                "Unable to convert repository method to JPQL query.\n" +
                        "JPQL query does not have a valid representation for \"in\" case-insensitive operation.\n" +
                        "Method name - $methodName; Property path - '" + propertyPath.toDotPath() + "'."
            )
        }
    }

    /**
     * Positional mode gives "?n"; named mode uses the method parameter at zero-based index n-1, so
     * index 2 on a method whose second parameter is "age" gives ":age".
     */
    private fun getParamName(parameterIdx: Int, useNamedParameters: Boolean, repoMethod: RepositoryMethod): String {
        val orderParameterName = "?$parameterIdx"
        if (!useNamedParameters) {
            return orderParameterName
        }

        // A method with one parameter asked for index 2 gets "?2", which can happen for the second
        // bound of BETWEEN.
        if (repoMethod.parametersCount < parameterIdx) {
            //no method parameter at this index, fall back to the positional parameter
            return orderParameterName
        }

        return ":${repoMethod.getParameterName(parameterIdx - 1)}"
    }

    @Suppress("REDUNDANT_ELSE_IN_WHEN")
    private fun createAssignedExpr(
        method: RepositoryMethod,
        parameterIdx: Int,
        type: Part.Type,
        isIgnoreCase: Boolean,
        useNamedParameters: Boolean
    ): String {
        // The parameter name is computed once even for operators that ignore it, such as IS_NULL
        // or TRUE.
        val parameterName = getParamName(parameterIdx, useNamedParameters, method)
        return when (type) {
            Part.Type.IS_NOT_NULL -> "is not null"
            Part.Type.IS_NULL -> "is null"

            Part.Type.TRUE -> "= true"
            Part.Type.FALSE -> "= false"

            Part.Type.IS_EMPTY -> "is empty"
            Part.Type.IS_NOT_EMPTY -> "is not empty"

            Part.Type.LESS_THAN_EQUAL -> "<= $parameterName"

            Part.Type.GREATER_THAN, Part.Type.AFTER -> "> $parameterName"

            Part.Type.GREATER_THAN_EQUAL -> ">= $parameterName"

            Part.Type.BEFORE, Part.Type.LESS_THAN -> "< $parameterName"

            Part.Type.NEGATING_SIMPLE_PROPERTY -> "<> ${upperIfIgnoreCase(parameterName, isIgnoreCase)}"
            Part.Type.NOT_LIKE -> "not like ${upperIfIgnoreCase(parameterName, isIgnoreCase)}"
            Part.Type.LIKE -> "like ${upperIfIgnoreCase(parameterName, isIgnoreCase)}"

            Part.Type.STARTING_WITH -> "like ${upperAndConcatIfIgnoreCase("", parameterName, "%", isIgnoreCase)}"
            Part.Type.ENDING_WITH -> "like ${upperAndConcatIfIgnoreCase("%", parameterName, "", isIgnoreCase)}"
            Part.Type.CONTAINING -> "like ${upperAndConcatIfIgnoreCase("%", parameterName, "%", isIgnoreCase)}"
            Part.Type.NOT_CONTAINING -> "not like ${upperAndConcatIfIgnoreCase("%", parameterName, "%", isIgnoreCase)}"

            Part.Type.IN -> "in $parameterName"
            Part.Type.NOT_IN -> "not in $parameterName"

            Part.Type.BETWEEN -> {
                var twoParamName = getParamName(parameterIdx + 1, useNamedParameters, method)
                // When the first bound is named but the second fell back to a positional index,
                // the second becomes the first name plus "End", for example "between :from and
                // :fromEnd".
                if (useNamedParameters && !parameterName.startsWith("?") && twoParamName.startsWith("?")) {
                    twoParamName = "${parameterName}End"
                }
                "between $parameterName and $twoParamName"
            }
            //`Part.Type.SIMPLE_PROPERTY` and any other type
            else -> "= ${upperIfIgnoreCase(parameterName, isIgnoreCase)}"
        }
    }

    /**
     * Wraps the parameter in concat() with the wildcard literals and optionally upper(), so
     * CONTAINING with ignore case on ":name" gives "upper(concat('%', :name, '%'))" and
     * STARTING_WITH without it gives "concat(:name, '%')".
     */
    private fun upperAndConcatIfIgnoreCase(
        prefix: String, parameterName: String, postfix: String,
        ignoreCase: Boolean
    ): String {
        var expr = if (ignoreCase) "upper(" else ""
        expr += "concat("
        if (prefix.isNotEmpty()) {
            expr += "'$prefix', "
        }
        expr += parameterName
        if (postfix.isNotEmpty()) {
            expr += ", '$postfix'"
        }
        expr += ")"
        if (ignoreCase) {
            expr += ")"
        }
        return expr
    }

    private fun upperIfIgnoreCase(parameterName: String, ignoreCase: Boolean): String {
        return if (ignoreCase) "upper($parameterName)" else parameterName
    }

    /**
     * Count includes the distinct keyword inside count(), exists ignores it and tests count
     * greater than zero, and every type not listed, including Find, gets a plain select of the
     * alias.
     */
    private fun queryDefinition(method: RepositoryMethod, entityName: String, entityAlias: Char): String {
        val distinctExpr = if (method.isQueryDistinct) "distinct " else ""

        return when (method.type) {
            RepositoryMethod.MethodType.Count -> {
                "select count(${distinctExpr}${entityAlias}) from ${entityName} ${entityAlias}"
            }
            RepositoryMethod.MethodType.Exists -> {
                "select (count(${entityAlias}) > 0) from ${entityName} ${entityAlias}"
            }
            RepositoryMethod.MethodType.Delete -> {
                "delete from ${entityName} ${entityAlias}"
            }
            RepositoryMethod.MethodType.Update -> {
                "update ${entityName} ${entityAlias} set " + generateUpdateValueAssignment(method, entityAlias)
            }
            else -> {
                "select ${distinctExpr}${entityAlias} from ${entityName} ${entityAlias}"
            }
        }
    }

    /**
     * Only RepositoryMethodModel carries update values, so other methods get an empty set clause.
     */
    private fun generateUpdateValueAssignment(method: RepositoryMethod, entityAlias: Char): String {
        if (method !is RepositoryMethodModel) {
            return ""
        }

        var parameterIdx = 1
        return method.updateValues.joinToString(", ") {
            // A literal value is used as written, while a null or blank literal becomes null;
            // escapeJava returns null for null input, which prints as "o.attr = null".
            val jpqlLiteralParamOrCode = if (it.valueType == RepositoryMethodModel.ValueType.Literal) {
                it.value.takeIf { !it.isNullOrBlank() }
            } else {
                //only parameter values consume a query parameter index
                val paramName = getParamName(parameterIdx++, method.useNamedParameters, method)
                paramName
            }

            "${entityAlias}.${it.attributeName} = ${StringEscapeUtils.escapeJava(jpqlLiteralParamOrCode)}"
        }
    }

    /**
     * Must count exactly the values that consume an index in generateUpdateValueAssignment,
     * otherwise where-clause parameter numbers would overlap or skip.
     */
    private fun countUpdateQueryParams(method: RepositoryMethod): Int{
        if (method !is RepositoryMethodModel) {
            return 0
        }
        return method.updateValues.count{ it.valueType == RepositoryMethodModel.ValueType.Parameter }
    }

    /**
     * Returns the single converter registered for the given project.
     */
    companion object {
        fun getInstance(project: Project): RepositoryMethodConverter =
            project.service<RepositoryMethodConverter>()
    }

    /**
     * Pairs a part with the keyword that joins it to the previous part; the default is "or".
     */
    private class PartWithOperator(val part: Part, val operator: String = OR_OPERATOR) {
        companion object {
            const val AND_OPERATOR = "and"
            const val OR_OPERATOR = "or"
        }
    }
}
