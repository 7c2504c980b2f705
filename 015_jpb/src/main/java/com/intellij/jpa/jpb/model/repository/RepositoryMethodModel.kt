/*
 * Models a repository query method being designed: its entity, return type, optional wrapper,
 * filter attributes and prefix. From the prefix it derives the method type. Parameter count and
 * parameter names come from the update values, which are read only for the Update prefix, followed
 * by the attributes. Nested enums list the prefixes and the async and wrapper return types by
 * fully qualified name, with companion helpers that group them or look them up. generatedPartTree
 * must be assigned before partTree is read.
 */
package com.intellij.jpa.jpb.model.repository

import com.intellij.jpa.jpb.model.model.PartTree
import com.intellij.jpa.jpb.model.repository.BasicRepositoryAttribute.Nullability

class RepositoryMethodModel(val entityFqn: String,
                            var returnTypeFqn: String,
                            var wrapType: WrapType?,
                            val attributes: List<RepositoryAttribute>,
                            val isAllIgnoreCase: Boolean,
                            val methodPrefix: MethodPrefix) : RepositoryMethod() {

  var returnNullability: Nullability = Nullability.NotSet
  var isDistinct = false
  var isSortable = false
  var isPageable = false
  var orderByAttributes: List<OrderBy> = listOf()
  var isQuery = false
  var methodName: String? = null
  var useNamedParameters: Boolean = false
  var asyncType: AsyncType? = null
  var isFindFirst: Boolean = false
  var isOverride: Boolean = false
  var updateValues: List<UpdateValue> = listOf()
  var isTransactionalReadOnly: Boolean = false
  var additionalNamePart = ""
  /**
   * Reading partTree before this is assigned throws UninitializedPropertyAccessException.
   */
  lateinit var generatedPartTree: PartTree

  override val isQueryDistinct: Boolean
    get() = isDistinct
  override val type: MethodType
    get() = when (methodPrefix) {
      MethodPrefix.Count -> MethodType.Count
      MethodPrefix.Exists -> MethodType.Exists
      MethodPrefix.Delete,
      MethodPrefix.Remove -> MethodType.Delete
      MethodPrefix.Update -> MethodType.Update
      else -> MethodType.Find
    }
  override val name: String
    get() = methodName ?: "<not set method name>"
  override val parametersCount: Int
    get() {
      // Update values count only for an Update prefix, and only the Parameter ones; Literal values
      // add no parameter. Example: Update with two Parameter values, one Literal and three
      // attributes gives 2 + 3 = 5.
      val updateValuesCount = if (methodPrefix == MethodPrefix.Update) updateValues.filter { it.valueType == ValueType.Parameter }.size else 0
      return updateValuesCount + attributes.size
    }

  // Names that occur more than once get the 1-based parameter position appended
  override fun getParameterName(parameterIdx: Int): String {
    // The list order matches parametersCount: update parameters first, then attributes, each
    // reduced to the part after the last dot. Example: names [status, id, id] give "status" for
    // index 0 and "id3" for index 2. An index outside the list throws IndexOutOfBoundsException.
    val attrNames = mutableListOf<String>()
    if (methodPrefix == MethodPrefix.Update) {
      attrNames.addAll(updateValues.filter { it.valueType == ValueType.Parameter }
                         .map { it.attributeName.substringAfterLast('.') })
    }
    attrNames.addAll(attributes.map { it.attributeName.substringAfterLast('.') })
    val attributeName = attrNames[parameterIdx]
    val count = attrNames.count { it == attributeName }
    return if (count > 1) {
      return "$attributeName${parameterIdx + 1}"
    }
    else {
      attributeName
    }
  }

  override val partTree: PartTree get() = generatedPartTree

  enum class ValueType {
    Parameter,
    Literal
  }

  enum class MethodPrefix(val caption: String) {
    Find("find"),
    Read("read"),
    Get("get"),
    Query("query"),
    Stream("stream"),
    Count("count"),
    Exists("exists"),
    Delete("delete"),
    Remove("remove"),
    Update("update");

    override fun toString() = caption

    companion object {
      /**
       * Lists the prefixes that fall to MethodType.Find, in an order that differs from the
       * declaration order.
       */
      fun findValues() = arrayOf(Find, Get, Read, Query, Stream)
    }
  }

  enum class AsyncType(val fqn: String) {
    Future("java.util.concurrent.Future"),
    CompletableFuture("java.util.concurrent.CompletableFuture"),
    ListenableFuture("org.springframework.util.concurrent.ListenableFuture");

    companion object {
      /**
       * Returns null when no constant has exactly this name.
       */
      fun findByFqn(fqn: String) = values().find { it.fqn == fqn }
    }
  }

  /**
   * isCheckAvailability is false only for List, Set, Collection, Iterable, Iterator, Slice and
   * Page; kotlinFqn is set only for List, Set and Collection.
   */
  enum class WrapType(val fqn: String, val isCheckAvailability: Boolean = true, val kotlinFqn: String? = null) {
    JavaOptional("java.util.Optional"),
    GuavaOptional("com.google.common.base.Optional"),
    Option("io.vavr.control.Option"),
    GeoResult("org.springframework.data.geo.GeoResult"),
    Mono("reactor.core.publisher.Mono"),
    Flux("reactor.core.publisher.Flux"),
    Single("io.reactivex.Single"),
    Maybe("io.reactivex.Maybe"),
    Flowable("io.reactivex.Flowable"),
    List("java.util.List", false, kotlinFqn = "kotlin.collections.List"),
    Set("java.util.Set", false, kotlinFqn = "kotlin.collections.Set"),
    Collection("java.util.Collection", false, kotlinFqn = "kotlin.collections.Collection"),
    Iterable("java.lang.Iterable", false),
    Iterator("java.util.Iterator", false),
    Stream("java.util.stream.Stream"),
    Streamable("org.springframework.data.util.Streamable"),
    Seq("io.vavr.collection.Seq"),
    VavrList("io.vavr.collection.List"),
    Map("io.vavr.collection.Map"),
    VavrSet("io.vavr.collection.Set"),
    Slice("org.springframework.data.domain.Slice", false),
    Page("org.springframework.data.domain.Page", false),
    GeoResults("org.springframework.data.geo.GeoResults"),
    GeoPage("org.springframework.data.geo.GeoPage");

    companion object {
      fun instanceValues() = arrayOf(JavaOptional, GeoResult, GuavaOptional, Single, Maybe, Flowable, Mono, Flux, Option)
      /**
       * Flux and Flowable appear both here and in instanceValues, so they count as both
       * single-instance and collection wrappers.
       */
      fun collectionValues() = arrayOf(List, Set, Collection, Iterator, Iterable, Stream, Streamable, Slice, Page, GeoResults, GeoPage, Flux, Flowable, Seq, VavrList, Map, VavrSet)
      /**
       * Delete methods accept exactly the collection wrappers, as a fresh array each call.
       */
      fun deleteValues() = collectionValues()
      fun pageableTypes() = arrayOf(List, Page, Slice)
      /**
       * Matches fqn only, so a Kotlin name such as kotlin.collections.List finds nothing and
       * returns null.
       */
      fun findByFqn(fqn: String) = values().find { it.fqn == fqn }
    }
  }

  class OrderBy(var attributeName: String = "", var order: OrderBy.OrderType? = OrderType.Asc) {
    enum class OrderType {
      Asc,
      Desc
    }

    /**
     * Equality uses attributeName and order only; hashCode combines the same two fields, with a
     * null order hashing to 0, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as OrderBy

      if (attributeName != other.attributeName) return false
      if (order != other.order) return false

      return true
    }

    override fun hashCode(): Int {
      var result = attributeName.hashCode()
      result = 31 * result + (order?.hashCode() ?: 0)
      return result
    }
  }

  /**
   * A Parameter value becomes a method parameter; a Literal one presumably carries its text in
   * value.
   */
  class UpdateValue(attributeName: String = "", var valueType: ValueType = ValueType.Parameter, var value: String? = null, nullability: Nullability = Nullability.NotSet)
    : BasicRepositoryAttribute(attributeName, nullability)
}
