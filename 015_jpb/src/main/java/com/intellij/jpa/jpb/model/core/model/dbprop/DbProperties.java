/*
 * Holds a JDBC-style connection description (database type, URL, user and password) and edits the
 * URL in place by cutting it at slashes and separators. Static factories pick a DbType by driver
 * class or URL prefix and let it create the concrete subclass, falling back to
 * UnknownDbProperties. The host is the segment between the last two slashes, and the database name
 * is the text after the last slash up to the first ?, ;, comma or backslash. Connection params run
 * from the first ?, :, ;, comma or backslash in that segment. Setters return this for chaining,
 * and the password may be fixed or fetched lazily from a supplier.
 */
package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.google.common.base.Strings;
import com.google.common.base.Supplier;
import com.intellij.jpa.jpb.model.core.model.dbtype.Db2Type;
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.core.model.dbtype.OracleType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import one.util.streamex.StreamEx;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class DbProperties {
    public static final String DEFAULT_HOST = "localhost";
    /**
     * Group 1 captures from the first ?, :, ;, comma or backslash to the end, so "mydb?ssl=true"
     * yields "?ssl=true".
     */
    private static final Pattern CONN_PARAMS_PATTERN = Pattern.compile("[^?:;,\\\\]*([?:;,\\\\].*)");
    /**
     * Splits a parameter list such as "a=1&b=2" or "a=1;b=2" into single assignments.
     */
    private static final Pattern CONN_PARAMS_DELIMITER = Pattern.compile("[&,;]");
    private static final Pattern QUOTE_PATTERN = Pattern.compile("\"");
    /**
     * Ends the database name; unlike CONN_PARAMS_PATTERN it leaves out ':', so a colon stays part
     * of the name.
     */
    public static final Pattern DB_NAMES_DELIMITER = Pattern.compile("[?;,\\\\]");
    public static final String CURRENT_SCHEMA_PARAM_NAME = "currentSchema";
    /**
     * DB2 names that already begin with "localhost" are appended straight after the URL prefix.
     * Oracle gets no URL, leaving url null. Every other type gets prefix + "localhost" + its host
     * separator + dbName.
     */
    @NotNull
    @Contract("_, _ -> new")
    public static DbProperties create(@NotNull DbType dbType, @NotNull String dbName) {
        DbProperties dbProperties = dbType.createDbProperties();
        if (dbType instanceof Db2Type && dbName.startsWith(DEFAULT_HOST)) {
            dbProperties.setUrl(dbProperties.getUrlPrefix() + dbName);
        } else if (dbType instanceof OracleType) {
            //do nothing
        } else {
            dbProperties.setUrl(DEFAULT_HOST, dbName);
        }
        return dbProperties;
    }

    /**
     * Create db properties from driver class
     *
     * @param driverClass driver class name, may be null
     */
    @NotNull
    @Contract("_ -> new")
    public static DbProperties createFromDriverClass(@Nullable String driverClass) {
        // Takes the first type from allTypes(true) whose driver class equals the argument, so a
        // null argument matches only a type with a null driver class. With no match the result is
        // UnknownDbProperties with no URL.
        return StreamEx.of(DbType.allTypes(true))
                .findFirst(it -> {
                    return Objects.equals(it.getDriverClass(), driverClass);
                }).map(DbType::createDbProperties)
                .orElse(new UnknownDbProperties());
    }

    @NotNull
    @Contract("_ -> new")
    public static DbProperties create(@NotNull String url) {
        // The first type whose prefix starts the url wins, so list order decides when one prefix
        // begins another; every type's prefix must be non-null here. The url is stored on the
        // result in either case.
        return StreamEx.of(DbType.allTypes(true))
                .findFirst(it -> {
                    @NlsSafe String urlPrefix = Objects.requireNonNull(it.getUrlPrefix());
                    return url.startsWith(urlPrefix);
                }).map(DbType::createDbProperties)
                .orElse(new UnknownDbProperties()).setUrl(url);
    }

    public static @NotNull DbProperties create(@NotNull String url, @Nullable String driverClass) {
        // Unlike create(url), this collects every type whose prefix starts the url and sorts them
        // longest prefix first, so a prefix "jdbc:a:b:" beats "jdbc:a:".
        List<DbType> suitableTypes = StreamEx.of(DbType.allTypes(true)).filter(it -> {
            @NlsSafe String urlPrefix = Objects.requireNonNull(it.getUrlPrefix());
            return url.startsWith(urlPrefix);
        }).sortedBy(dbType -> dbType.getUrlPrefix() == null ? 0 : -1 * dbType.getUrlPrefix().length()).toList();
        DbType dbType;
        // No match leaves dbType null, which create(url, dbType) turns into UnknownDbProperties.
        // Without a driver class the longest-prefix type is used; with one, the first candidate
        // with exactly that driver class is used, falling back to the longest-prefix type.
        if (suitableTypes.isEmpty()) {
            dbType = null;
        } else if (StringUtil.isEmpty(driverClass)) {
            dbType = suitableTypes.get(0);
        } else {
            dbType = StreamEx.of(suitableTypes).findFirst(d -> driverClass.equals(d.getDriverClass())).orElse(suitableTypes.get(0));
        }

        return create(url, dbType);
    }

    @NotNull
    @Contract("_, _ -> new")
    public static DbProperties create(@NotNull String url, @Nullable DbType dbType) {
        // A null type yields UnknownDbProperties; the url is stored as given, without parsing.
        return Optional.ofNullable(dbType)
                .map(DbType::createDbProperties)
                .orElse(new UnknownDbProperties()).setUrl(url);
    }

    /**
     * Read without a null check by getDriver, getUrlPrefix, addParameter and addConnectionParam,
     * so it must be set before those are called.
     */
    protected DbType dbType;
    protected String url;
    protected String user = "";
    /**
     * Starts empty; setPasswordProvider sets it to null so that getPassword fetches it once from
     * passwordProvider and caches the value here.
     */
    protected String password = "";
    protected Supplier<String> passwordProvider;

    public final String getDriver() {
        return this.dbType.getDriverClass();
    }

    public @Nullable
    @NlsSafe String getUrlPrefix() {
        return this.dbType.getUrlPrefix();
    }

    public DbType getType() {
        return this.dbType;
    }

    public @Nullable
    @NlsSafe String getUrl() {
        return this.url;
    }

    /** The URL after the type's prefix, or null when the URL is unset or does not start with the prefix. */
    protected @Nullable String getUrlAfterPrefix() {
        String prefix = getUrlPrefix();
        return url == null || prefix == null || !url.startsWith(prefix) ? null : url.substring(prefix.length());
    }

    @Contract("_, _ -> this")
    private DbProperties setUrl(@NotNull String address, @NotNull String dbName) {
        this.setUrl(address, dbName, Objects.requireNonNull(getConnectionParams())); //save old connection params
        return this;
    }

    @Contract("_, _, _ -> this")
    public DbProperties setUrl(@NotNull String address, @NotNull String dbName, @NotNull String connectionParams) {
        // Example: prefix P, address "localhost", separator "/", name "db" and params "?ssl=true"
        // give P + "localhost/db?ssl=true".
        this.url = getUrlPrefix() + address + this.getHostSeparator() + dbName + connectionParams;
        return this;
    }

    @Contract("_ -> this")
    public DbProperties setUrl(@Nullable String url) {
        this.url = url;
        return this;
    }

    /**
     * Url without params (the part after the last '?' sign)
     *
     * @return url without params, or null if the url is not set
     */
    public @Nullable String getUrlWithoutParams() {
        if (this.url == null) return null;
        // A '?' at index 0 counts as no parameters, and the whole url is returned.
        int questionMark = this.url.lastIndexOf('?');
        if (questionMark <= 0) return this.url;
        return this.url.substring(0, questionMark);
    }

    public String getHost() {
        if (url == null) return null;
        int slash = this.url.lastIndexOf('/');
        if (slash <= 0) return "";
        String beforeName = this.url.substring(0, slash);
        slash = beforeName.lastIndexOf('/');
        if (slash <= 0) return "";
        return beforeName.substring(slash + 1);
    }

    @Contract("_ -> this")
    public DbProperties setHost(@Nullable String host) {
        host = Strings.nullToEmpty(host);

        int slash = this.url.lastIndexOf('/');
        if (slash <= 0) return this;

        String beforeName = this.url.substring(0, slash);
        String afterHost = this.url.substring(slash);

        slash = beforeName.lastIndexOf('/');
        String beforeHost = beforeName.substring(0, slash + 1);

        this.url = beforeHost + host + afterHost;

        return this;
    }

    /**
     * Example: ".../db?ssl=true" gives "db?ssl=true" with params and "db" without. Returns null
     * when the url is null or has no slash past index 0.
     */
    public @Nullable String substringWithLastSlash(boolean includeParams) {
        String url = this.url;
        if (!includeParams) url = getUrlWithoutParams();

        if (url == null) return null;

        int slash = url.lastIndexOf('/');
        if (slash <= 0) return null;

        return url.substring(slash + 1);
    }

    public void addParameter(@NotNull String name, @NotNull String value) {
        String assignedExpr = name + "=" + value;
        addParameter(assignedExpr);
    }

    /**
     * Types with no start separator take no parameters, so for them the call does nothing. The
     * first parameter is joined with the start separator and later ones with the param separator,
     * with no trailing separator, unlike addConnectionParam.
     */
    public void addParameter(@NotNull String assignedExpr) {
        if (this.dbType.getStartSeparator() == null) {
            return;
        }

        String connectionParams = getConnectionParams();
        if (StringUtil.isNotEmpty(connectionParams)) {
            this.url += this.dbType.getParamSeparator() + assignedExpr;
        } else {
            this.url += this.dbType.getStartSeparator() + assignedExpr;
        }
    }

    public @Nullable String getConnectionParams() {
        if (url == null) return null;

        // Params are looked for only in the last path segment, so ".../db;a=1" gives ";a=1" with
        // its leading separator kept. A blank segment, or one without a separator, gives "".
        String subsLastSlash = substringWithLastSlash(true);

        if (StringUtils.isBlank(subsLastSlash)) return "";

        Matcher m = CONN_PARAMS_PATTERN.matcher(subsLastSlash);
        if (m.find()) return m.group(1);
        return "";
    }

    public @Nullable String getCurrentSchema() {
        return getConnectionParam(CURRENT_SCHEMA_PARAM_NAME);
    }

    @Contract("null -> null")
    public @Nullable String getConnectionParam(@Nullable String paramName) {
        String connectionParams = getConnectionParams();
        if (StringUtils.isBlank(connectionParams)) return null;

        // The leading '?' is stripped, and for DB2 also the ':' that opens its list, before
        // splitting on &, ; or comma.
        connectionParams = connectionParams.trim();

        connectionParams = StringUtil.trimStart(connectionParams, "?");

        if (this.dbType == DbType.DB2) {
            connectionParams = StringUtil.trimStart(connectionParams, ":");
        }

        @NlsSafe String[] params = CONN_PARAMS_DELIMITER.split(connectionParams);

        for (String param : params) {
            // Only exact name=value pieces count: a piece without '=', or with a second '=' in its
            // value, is skipped. Quotes are removed from non-blank values, so currentSchema="S"
            // gives S.
            @NlsSafe String[] assignExpr = param.split("=");
            if (assignExpr.length == 2 && Objects.equals(paramName, assignExpr[0])) {
                String result = assignExpr[1];
                if (StringUtils.isNotBlank(result)) {
                    return QUOTE_PATTERN.matcher(result).replaceAll("");
                }
                return result;
            }
        }
        return null;
    }

    @NotNull
    public @NlsSafe String getDatabaseName() {
        // Example: ".../mydb;create=true?x=1" has its params after '?' cut first, and the name
        // then ends at ';', giving "mydb". Returns "" when there is no slash past index 0.
        String subsLastSlash = substringWithLastSlash(false);
        if (StringUtils.isBlank(subsLastSlash)) return "";

        @NlsSafe String[] splitDbName = DB_NAMES_DELIMITER.split(subsLastSlash);

        @NlsSafe String s = splitDbName.length == 0 ? "" : splitDbName[0];
        return s;
    }

    @Contract("_ -> this")
    public DbProperties setDatabaseName(@Nullable String databaseName) {
        databaseName = Strings.nullToEmpty(databaseName);

        // Only a missing slash aborts here, and url must be non-null. When the split finds a
        // single piece, the whole last segment is replaced, so a url ending in '/' simply gets the
        // name appended. Otherwise only the old name is swapped, so "/old;a=1" with "new" becomes
        // "/new;a=1".
        int slash = this.url.lastIndexOf('/');
        if (slash < 0) return this;
        String subBeforeLastSlash = this.url.substring(0, slash + 1);

        String subAfterLastSlash = substringWithLastSlash(true);
        @NlsSafe String[] splitDbName = DB_NAMES_DELIMITER.split(subAfterLastSlash);

        if (splitDbName.length == 1) {
            this.url = subBeforeLastSlash + databaseName;
        } else {
            @NlsSafe String oldDatabaseName = splitDbName[0];
            // replace only the name after the last slash, keeping host and params intact
            this.url = subBeforeLastSlash + databaseName + subAfterLastSlash.substring(oldDatabaseName.length());
        }
        return this;
    }

    @NotNull
    public String getUser() {
        return this.user;
    }

    @Contract("_ -> this")
    public DbProperties setUser(@Nullable String user) {
        this.user = Strings.nullToEmpty(user);
        return this;
    }

    @NotNull
    public String getPassword() {
        // A non-null password wins. After setPasswordProvider nulls it, the first call asks the
        // provider, turns a null answer into "", and caches the result so the provider is not
        // asked again.
        if (this.password != null) return this.password;

        if (this.passwordProvider != null) {
            this.password = this.passwordProvider.get();
            if (this.password == null) this.password = "";
            return this.password;
        }

        return "";
    }

    public Supplier<String> getPasswordProvider() {
        // Without a provider this returns a supplier that reads the field at call time, so later
        // setPassword calls show through it.
        if (this.passwordProvider == null) return () -> this.password;
        return this.passwordProvider;
    }

    @Contract("_ -> this")
    public DbProperties setPassword(@Nullable String password) {
        this.password = Strings.nullToEmpty(password);
        return this;
    }

    @Contract("_ -> this")
    public DbProperties setPasswordProvider(@Nullable Supplier<@NotNull String> passwordProvider) {
        this.passwordProvider = passwordProvider;
        // Passing null keeps the current password, while a provider clears it so that the next
        // getPassword asks the provider.
        if (passwordProvider != null) {
            this.password = null;
        }
        return this;
    }

    @NotNull
    public String getTimeStampType() {
        return "";
    }

    public @NotNull
    @NlsSafe String getHostSeparator() {
        return "/";
    }

    @Override
    @Contract(value = "null -> false", pure = true)
    public boolean equals(@Nullable Object o) {
        // Compares the raw password field, so an unfetched provider password (null) differs from a
        // fetched one. The provider itself is not compared, and the classes must match exactly.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DbProperties that = (DbProperties) o;
        return Objects.equals(password, that.password) &&
                Objects.equals(dbType, that.dbType) &&
                Objects.equals(url, that.url) &&
                Objects.equals(user, that.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dbType, url, user, password);
    }

    @Override
    public String toString() {
        // The password is left out of this text.
        return "DbProperties{" +
                "dbType=" + dbType +
                ", url='" + url + '\'' +
                ", user='" + user + '\'' +
                '}';
    }

    public void addConnectionParam(String key, String value) {
        // An empty key or value is skipped. Types without a start separator open the list with the
        // param separator. With start "?" and separator "&", ".../db" becomes ".../db?key=value&".
        // Params equal to just the start separator, such as "?", get no extra separator.
        if (StringUtil.isEmpty(key) || StringUtil.isEmpty(value)) return;
        String connectionParams = getConnectionParams();
        String paramSeparator = this.dbType.getParamSeparator();
        String startSeparator = this.dbType.getStartSeparator() == null ? paramSeparator : this.dbType.getStartSeparator();
        // Params not ending with the separator get one, so "a=1" becomes "a=1;key=value;".
        if (StringUtils.isNotEmpty(connectionParams) && !connectionParams.endsWith(paramSeparator) && !connectionParams.equals(startSeparator)) {
            this.url += paramSeparator;
        } else if (StringUtils.isEmpty(connectionParams) && !this.url.endsWith(startSeparator)) {
            this.url += startSeparator;
        }
        this.url += key + "=" + value + paramSeparator;
    }

    public static @NotNull DbProperties prepareDbProperties(@NotNull Project project, @NotNull DbProperties dbProperties) {
        // Only H2 properties are changed, by delegating to prepareForPluginUse; any other instance
        // is returned as is.
        if (!(dbProperties instanceof H2DbProperties)) return dbProperties;
        return ((H2DbProperties) dbProperties).prepareForPluginUse(project);
    }
}
