/*
 * Builds H2 connection settings. The constructor sets defaults for an in-memory database with user
 * "sa". setUrl keeps only the database name after the prefix. prepareForPluginUse turns a
 * project-relative file URL into an absolute one in a fresh instance.
 */
package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.jetbrains.annotations.NotNull;

public class H2DbProperties extends DbProperties {
	public H2DbProperties() {
		dbType = DbType.H2;
		user = "sa";
		url = getUrlPrefix() + "mem:testdb;DB_CLOSE_DELAY=-1;DB_CLOSE_ON_EXIT=FALSE";
	}

	@Override
	public DbProperties setUrl(@NotNull String address, @NotNull String dbName, @NotNull String connectionParams) {
		// The URL becomes the prefix followed directly by dbName, so address and connectionParams
		// do not end up in it.
		url = getUrlPrefix() + dbName;
		return this;
	}

	/*Меняем относительные пути к файлу базы данной на абсолютные, чтобы работал плагин*/
	@NotNull
	public DbProperties prepareForPluginUse(@NotNull Project project) {
		VirtualFile rootProjectPath = ProjectUtil.guessProjectDir(project);
		if (rootProjectPath == null) {
			return this;
		}

		String urlPrefix = getUrlPrefix();
		if (url == null || urlPrefix == null) {
			return this;
		}

		String relativeUrlPrefix = urlPrefix + "file:./";
		// substringAfter yields null when "file:./" after the prefix is absent, so in-memory or
		// absolute URLs come back unchanged.
		String afterPrefixUrl = StringUtil.substringAfter(url, relativeUrlPrefix);
		if (afterPrefixUrl == null) {
			return this;
		} else {
			String relativePath = StringUtil.substringBefore(afterPrefixUrl, ";");
			String urlProps = null;
			if (relativePath == null) {
				relativePath = afterPrefixUrl;
			} else {
				// строка свойств jdbc драйвера для h2
				urlProps = StringUtil.substringAfter(afterPrefixUrl, ";");
			}
			String rootPath = rootProjectPath.getPath();
			// Example: with root /home/proj, prefix + "file:./data/db;MODE=MySQL" becomes prefix +
			// "file:/home/proj/data/db;MODE=MySQL".
			Path absoluteFile = Paths.get(rootPath, relativePath);
			String newUrl = urlPrefix + "file:" + absoluteFile;
			if (urlProps != null) {
				newUrl += (";" + urlProps);
			}
			// A new object is returned, so the caller's instance keeps its relative URL, and only
			// URL, user and password are carried over.
			DbProperties absolutePathProperties = new H2DbProperties();
			absolutePathProperties.setUrl(newUrl);
			absolutePathProperties.setUser(getUser());
			absolutePathProperties.setPassword(getPassword());
			return absolutePathProperties;
		}
	}
}
