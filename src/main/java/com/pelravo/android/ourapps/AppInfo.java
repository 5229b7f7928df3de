package com.pelravo.android.ourapps;

/**
 * One of the maker's other dictionary apps: its display name, language code (which picks its icon
 * URL) and Play Store package name.
 */
public class AppInfo {

    private final String name;
    private final String languageCode;
    private final String packageName;

    public AppInfo(String name, String languageCode, String packageName) {
        this.name = name;
        this.languageCode = languageCode;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getPackageName() {
        return packageName;
    }
}
