/*
 * Event that carries a list of forum posts, a success flag and a message. PostAdapter replaces its
 * list only on success and treats a null post list as empty.
 */
package com.pelravo.android.forum.event;

import com.pelravo.android.forum.model.ForumPost;

import java.util.ArrayList;

public class PostsResult {
    private boolean success;
    private String message;
    private ArrayList<ForumPost> posts;

    public PostsResult(boolean success, ArrayList<ForumPost> posts, String message) {
        this.success = success;
        this.message = message;
        this.posts = posts;
    }

    public ArrayList<ForumPost> getPosts() {
        return posts;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
