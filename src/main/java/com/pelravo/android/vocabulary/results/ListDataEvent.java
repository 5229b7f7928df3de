/*
 * Mutable holder for one list's display data (title, name, subtitle, count, owner UserData and
 * active flag), filled through setters because there is no constructor.
 */
package com.pelravo.android.vocabulary.results;

import com.pelravo.android.vocabulary.model.UserData;

public class ListDataEvent {

    /**
     * Every field starts at its Java default until its setter runs: null strings and user, count 0
     * and active false.
     */
    private String title;
    private String name;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * count is 0 until setCount is called, so a zero here may mean "not set" as well as "empty".
     */
    public int getCount() {
        return count;
    }

    public UserData getUser() {
        return user;
    }

    public boolean isActive() {
        return active;
    }

    private String subtitle;
    private int count;
    private UserData user;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void noop(String handle) {

    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUser(UserData user) {
        this.user = user;
    }

    private boolean active;
}
