/*
 * Base row model for the search lists: an integer type that picks styling and behavior, display
 * text, a secondary value and flags for expanded and selected state.
 */
package com.pelravo.android.search.items;

public class ResultItem {
    /**
     * The adapters style 0 as a heading, 3 as a section title, 1 as detail text and other values
     * as clickable entries.
     */
    private int type;
    private String text;
    /**
     * Used as the term to search or speak for a row. The constructors that take no secondary value
     * set it to "" instead of null.
     */
    private String secondary;
    private boolean expanded;
    private String subtitle;
    private boolean selected;

    public ResultItem(int type, String text, String secondary) {
        this.type = type;
        this.text = text;
        this.secondary = secondary;
    }

    public String getText() {
        return text;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSecondary() {
        return secondary;
    }

    public int getType() {
        return type;
    }


    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Marks the row in the history and favorites selection mode.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The only constructor that sets a subtitle; it stays null in the others.
     */
    public ResultItem(int type, String text, String secondary, String subtitle, boolean expanded) {
        this.type = type;
        this.text = text;
        this.secondary = secondary;
        this.expanded = expanded;
        this.subtitle = subtitle;
    }

    public ResultItem(int type, String text, boolean expanded) {
        this.type = type;
        this.text = text;
        this.expanded = expanded;
        this.secondary = "";
    }

    /**
     * Plain row with an empty secondary value and both flags false.
     */
    public ResultItem(int type, String text) {
        this.type = type;
        this.text = text;
        this.secondary = "";
    }
}
