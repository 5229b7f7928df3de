/*
 * Describes a crossword type for display: whether it is enabled, its title, the CrosswordType
 * itself and whether it is locked. The three-argument constructor leaves locked at false, so only
 * the four-argument one can mark a type as locked.
 */
package com.pelravo.android.crosswordgame.result;

import com.pelravo.android.crosswordgame.model.CrosswordType;

public class CrosswordTypeInfo {
    private boolean enabled;
    private String title;
    private boolean locked;

    private CrosswordType type;
    public CrosswordTypeInfo(boolean enabled, String title, CrosswordType type) {
        this.enabled = enabled;
        this.title = title;
        this.type = type;
    }

    public CrosswordType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public CrosswordTypeInfo(boolean enabled, String title, CrosswordType type, boolean locked) {
        this.enabled = enabled;
        this.title = title;
        this.type = type;
        this.locked = locked;
    }
}
