/*
 * Event that carries a page of topics and a success flag. TopicAdapter puts these topics before
 * its existing rows and accepts a null list.
 */
package com.pelravo.android.forum.event;

import com.pelravo.android.forum.model.ForumTopic;

import java.util.ArrayList;

public class TopicsPageResult {
    private boolean success;
    private ArrayList<ForumTopic> topics;

    public TopicsPageResult(boolean success, ArrayList<ForumTopic> topics, String message) {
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
