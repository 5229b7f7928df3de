/*
 * Event that carries a loaded Forum and a success flag; isSuccess tells subscribers whether the
 * forum should be used.
 */
package com.pelravo.android.forum.event;

import com.pelravo.android.forum.model.Forum;

public class ForumResult {
    private boolean success;
    private Forum forum;

    public ForumResult(boolean success, Forum forum, String message) {
        this.success = success;
        this.forum = forum;
    }

    public Forum getForum() {
        return forum;
    }

    public boolean isSuccess() {
        return success;
    }
}
