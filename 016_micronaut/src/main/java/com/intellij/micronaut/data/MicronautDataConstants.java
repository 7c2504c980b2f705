/*
 * Holds fully qualified names of Micronaut Data annotations, repository interfaces, paging types
 * and reactive wrapper types, plus one Maven coordinate, for matching code elements by name. As
 * interface fields they are implicitly public, static and final, so implementors and callers share
 * one set of values. The repository-method inspection uses PAGE and PAGEABLE to decide whether a
 * paging parameter belongs in the signature.
 */
package com.intellij.micronaut.data;

import java.util.List;

public interface MicronautDataConstants {
  /**
   * A groupId:artifactId coordinate, not a class name, so it identifies a library dependency
   * rather than a type.
   */
  String MICRONAUT_DATA_MAVEN = "io.micronaut.data:micronaut-data-model";

  String MAPPED_ENTITY = "io.micronaut.data.annotation.MappedEntity";
  String MAPPED_PROPERTY = "io.micronaut.data.annotation.MappedProperty";
  String ID_PROPERTY = "io.micronaut.data.annotation.Id";
  String REPOSITORY = "io.micronaut.data.repository.GenericRepository";

  String CRUD_REPOSITORY = "io.micronaut.data.repository.CrudRepository";

  String REPOSITORY_ANNOTATION = "io.micronaut.data.annotation.Repository";

  String REACTIVE_STREAMS_CRUD_REPOSITORY = "io.micronaut.data.repository.reactive.ReactiveStreamsCrudRepository";
  String JDBC_REPOSITORY_ANNOTATION = "io.micronaut.data.jdbc.annotation.JdbcRepository";
  String R2DBC_REPOSITORY_ANNOTATION = "io.micronaut.data.r2dbc.annotation.R2dbcRepository";

  String QUERY_ANNOTATION = "io.micronaut.data.annotation.Query";

  /**
   * Parameters inheriting this type are not matched against name-derived query parts, and a
   * parameter of this type is proposed when a method returns a PAGE subtype.
   */
  String PAGEABLE = "io.micronaut.data.model.Pageable";

  String PAGE = "io.micronaut.data.model.Page";

  String SLICE = "io.micronaut.data.model.Slice";

  /**
   * The rx names and the io.reactivex names are distinct packages, so each library version has its
   * own constants.
   */
  String RX_OBSERVABLE = "rx.Observable";
  String RX_SINGLE = "rx.Single";
  String REACTOR_FLUX = "reactor.core.publisher.Flux";
  String REACTOR_MONO = "reactor.core.publisher.Mono";
  String RX2_OBSERVABLE = "io.reactivex.Observable";
  String RX2_SINGLE = "io.reactivex.Single";
  String RX2_FLOWABLE = "io.reactivex.Flowable";
  String RX2_MAYBE = "io.reactivex.Maybe";
  String REACTIVE_STREAMS_PUBLISHER = "org.reactivestreams.Publisher";

  String MONGO_AGGREGATE_QUERY = "io.micronaut.data.mongodb.annotation.MongoAggregateQuery";
  String MONGO_DELETE_QUERY = "io.micronaut.data.mongodb.annotation.MongoDeleteQuery";
  String MONGO_FIND_QUERY = "io.micronaut.data.mongodb.annotation.MongoFindQuery";
  String MONGO_UPDATE_QUERY = "io.micronaut.data.mongodb.annotation.MongoUpdateQuery";
  /**
   * List.of makes this list immutable and keeps the four annotations in the order given.
   */
  List<String> MONGO_QUERY_ANNOTATIONS = List.of(
      MONGO_AGGREGATE_QUERY, MONGO_DELETE_QUERY, MONGO_FIND_QUERY, MONGO_UPDATE_QUERY);

  String MONGO_COLLATION = "io.micronaut.data.mongodb.annotation.MongoCollation";
  String MONGO_FILTER = "io.micronaut.data.mongodb.annotation.MongoFilter";
  String MONGO_PROJECTION = "io.micronaut.data.mongodb.annotation.MongoProjection";
  String MONGO_SORT = "io.micronaut.data.mongodb.annotation.MongoSort";
}
