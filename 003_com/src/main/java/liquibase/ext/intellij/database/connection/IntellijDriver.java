package liquibase.ext.intellij.database.connection;

import com.intellij.liquibase.common.LiquibaseGenerationContext;
import com.intellij.liquibase.common.LiquibaseGenerationContextRegistry;
import liquibase.ext.intellij.database.IntellijDatabase;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.UUID;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The JDBC driver of the JPA model database: a URL such as "jpab?generationContext=&lt;id&gt;" connects to
 * the registered generation context of that id.
 */
public class IntellijDriver implements Driver {
  private static final Pattern CONTEXT_PARAM = Pattern.compile("[?&]generationContext=([0-9a-fA-F-]+)");

  @Override
  public Connection connect(String url, Properties info) throws SQLException {
    // DriverManager offers every URL to each registered driver. Returning null for a URL that is
    // not ours lets it try the next driver instead of failing.
    if (!acceptsURL(url)) return null;
    // find(), not matches(): the parameter may follow "?" or "&" anywhere in the query, e.g.
    // "jpab?x=1&generationContext=<id>". Only hex digits and dashes are captured.
    Matcher matcher = CONTEXT_PARAM.matcher(url);
    if (!matcher.find()) {
      throw new SQLException("No generationContext in URL: " + url);
    }
    LiquibaseGenerationContext context;
    try {
      // A malformed id makes UUID.fromString throw. That, and any runtime exception from the
      // registry, reaches the caller as an SQLException.
      context = LiquibaseGenerationContextRegistry.getInstance().get(UUID.fromString(matcher.group(1)));
    }
    catch (RuntimeException e) {
      throw new SQLException("Generation context not registered: " + matcher.group(1), e);
    }
    return new IntellijConnection(url, context);
  }

  @Override
  public boolean acceptsURL(String url) {
    // The "?" must follow the prefix directly, so the bare prefix is not accepted.
    return url != null && url.startsWith(IntellijDatabase.URL_PREFIX + "?");
  }

  @Override
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    return new DriverPropertyInfo[0];
  }

  @Override
  public int getMajorVersion() {
    return 1;
  }

  @Override
  public int getMinorVersion() {
    return 0;
  }

  @Override
  public boolean jdbcCompliant() {
    return false;
  }

  @Override
  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }
}
