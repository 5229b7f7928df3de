/*
 * Holds one keyboard key's label with its highlighted and enabled flags; the flags can change, but
 * the label has no setter and stays as constructed.
 */
package com.pelravo.android.wordguess.di;

public class KeyItem {
    private boolean highlighted;

    private String key;

    private boolean enabled;

    public KeyItem() {
    }

    public KeyItem(boolean highlighted, String key, boolean enabled) {
        this.highlighted = highlighted;
        this.key = key;
        this.enabled = enabled;
    }

    public String getKey() {
        return key;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // Compares against a plain key string, ignoring case.
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only a String argument can match, by case-insensitive label, so a key labelled "A"
        // equals "a". A key made with the no-arg constructor has a null label and throws
        // NullPointerException here.
        if (obj instanceof String) {
            String other = (String) obj;
            return this.key.equalsIgnoreCase(other);
        }
        return false;
    }
}
