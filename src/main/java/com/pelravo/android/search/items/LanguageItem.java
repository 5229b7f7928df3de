/*
 * Immutable language entry with a code, a display name and a color string that LanguageAdapter
 * parses for the badge background.
 */
package com.pelravo.android.search.items;

public class LanguageItem {
    private String code;
    private String name;
    private String color;

    public LanguageItem(String code, String name, String color) {
        this.code = code;
        this.name = name;
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
