// Stand-in for the host's database plug-in: MongoDialect, the dialect of MongoDB data sources.
package com.intellij.database.dialects.mongo;

public class MongoDialect {
  public static final MongoDialect INSTANCE = new MongoDialect();
}
