/*
 * Event that carries topics and a success flag. TopicAdapter appends them, and a successful result
 * with a null or empty list stops further paging.
 */
package com.pelravo.android.forum.event;

import com.pelravo.android.forum.model.ForumTopic;

import java.util.ArrayList;

public class TopicsResult {
    private boolean success;
    private ArrayList<ForumTopic> topics;

    public TopicsResult(boolean success, ArrayList<ForumTopic> topics, String message) {
        this.success = success;
        this.topics = topics;
    }

    public ArrayList<ForumTopic> getTopics() {
        return topics;
    }

    public boolean isSuccess() {
        return success;
    }
}
