// Stand-in for the host's database plug-in: DatabaseDriverImpl, a driver whose jars are the user's and the downloaded ones.
package com.intellij.database.dataSource;

import com.intellij.util.ui.classpath.SimpleClasspathElement;

import java.util.ArrayList;
import java.util.List;

public class DatabaseDriverImpl implements DatabaseDriver {
  private final String myId;
  private final String myDriverClass;
  private final List<SimpleClasspathElement> myAdditionalClasspathElements = new ArrayList<>();
  private final List<SimpleClasspathElement> myArtifactClasspathElements = new ArrayList<>();

  public DatabaseDriverImpl(String id, String driverClass) {
    myId = id;
    myDriverClass = driverClass;
  }

  @Override
  public String getId() { return myId; }

  @Override
  public String getDriverClass() { return myDriverClass; }

  public List<SimpleClasspathElement> getAdditionalClasspathElements() { return myAdditionalClasspathElements; }

  public List<SimpleClasspathElement> getArtifactClasspathElements() { return myArtifactClasspathElements; }

  @Override
  public List<SimpleClasspathElement> getClasspathElements() {
    List<SimpleClasspathElement> all = new ArrayList<>(myAdditionalClasspathElements);
    all.addAll(myArtifactClasspathElements);
    return all;
  }

  /** The driver of a data source with this URL: the same driver, with a parser that has read the URL. */
  private DatabaseDriver withUrl(String url) {
    DatabaseDriver driver = this;
    return new DatabaseDriver() {
      @Override
      public String getId() { return driver.getId(); }

      @Override
      public String getDriverClass() { return driver.getDriverClass(); }

      @Override
      public List<SimpleClasspathElement> getClasspathElements() { return driver.getClasspathElements(); }

      @Override
      public LocalDataSource createDataSource(String name) { return driver.createDataSource(name); }

      @Override
      public List<com.intellij.database.dataSource.url.JdbcUrlParser> getJdbcUrlParsers() {
        return List.of(new com.intellij.database.dataSource.url.JdbcUrlParser(url));
      }
    };
  }

  @Override
  public LocalDataSource createDataSource(String name) {
    String driverClass = myDriverClass;
    String[] fields = {name, null, null};
    java.util.Map<String, String> properties = new java.util.concurrent.ConcurrentHashMap<>();
    return new LocalDataSource() {
      // Each call gives a new wrapper rather than this driver, as the platform gives, so compare
      // drivers by getId, not ==.
      @Override
      public DatabaseDriver getDatabaseDriver() { return withUrl(fields[1]); }

      @Override
      public String getAdditionalProperty(String name) { return properties.get(name); }

      @Override
      public void setAdditionalProperty(String name, String value) {
        if (value == null) properties.remove(name);
        else properties.put(name, value);
      }

      @Override
      public String getName() { return fields[0]; }

      @Override
      public void setName(String value) { fields[0] = value; }

      @Override
      public String getUrl() { return fields[1]; }

      @Override
      public void setUrl(String value) { fields[1] = value; }

      @Override
      public String getUsername() { return fields[2]; }

      @Override
      public void setUsername(String value) { fields[2] = value; }

      @Override
      public String getDriverClass() { return driverClass; }
    };
  }
}
