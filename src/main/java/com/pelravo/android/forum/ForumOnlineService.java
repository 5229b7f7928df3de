/*
 * Declares the Retrofit HTTP interface for the forum API. Paths are relative to the base URL that
 * ForumRepository gives its Retrofit builder, and the Gson converter serializes request bodies and
 * parses the list responses. Write calls and some reads take the Authorization header as a
 * parameter, which ForumRepository fills with a Bearer token or an empty string; the topic list,
 * search and forum lookup reads send none. Each method returns an unexecuted Call, and the caller
 * enqueues it.
 */
package com.pelravo.android.forum;

import com.pelravo.android.forum.model.EditPost;
import com.pelravo.android.forum.model.EditTopic;
import com.pelravo.android.forum.model.Forum;
import com.pelravo.android.forum.model.ForumPost;
import com.pelravo.android.forum.model.ForumTopic;
import com.pelravo.android.forum.model.MergeTopic;
import com.pelravo.android.forum.model.MoveTopic;
import com.pelravo.android.forum.model.NewTopic;
import com.pelravo.android.forum.model.SplitTopic;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for reading, creating, editing and deleting forum topics and posts.
 */
public interface ForumOnlineService {

    /**
     * Only this endpoint sets the JSON content type explicitly; the other bodies get the type the
     * Gson converter declares.
     */
    @Headers("Content-Type: application/json")
    @POST("forums/topics")
    Call<ResponseBody> postNewTopic(@Header("Authorization") String authorization, @Body NewTopic topic);

    @POST("forums/posts")
    Call<ResponseBody> sendNewPost(@Header("Authorization") String authorization, @Body ForumPost post);

    /**
     * Same POST endpoint as sendNewPost; any quoted content has to travel inside the ForumPost
     * body.
     */
    @POST("forums/posts")
    Call<ResponseBody> sendQuotedPost(@Header("Authorization") String authorization, @Body ForumPost post);

    /**
     * Retrofit omits a query parameter whose value is null, so a null body sends no body filter at
     * all.
     */
    @GET("forums/topics")
    Call<ArrayList<ForumTopic>> searchTopic(@Query("forum_id") int forumId, @Query("board_id") int boardId, @Query("body") String body, @Query("orderby") String orderBy);

    @GET("forums/posts")
    Call<ArrayList<ForumPost>> getAllPost(@Header("Authorization") String authorization, @Query("forum_id") String forumId, @Query("board_id") String boardId, @Query("author_id") long authorId);

    /**
     * Paged listing: pageNumber and pageSize go as query parameters, and ForumRepository asks for
     * pages of 15 ordered by topic_date.
     */
    @GET("forums/{id}/topics")
    Call<ArrayList<ForumTopic>> getAllTopics(@Path("id") int forumId, @Query("pagenumber") int pageNumber, @Query("pagesize") int pageSize, @Query("orderby") String orderBy);

    /**
     * Same path as searchTopic, but it filters by author_id instead of body text.
     */
    @GET("forums/topics")
    Call<ArrayList<ForumTopic>> searchMyTopic(@Query("forum_id") int forumId, @Query("board_id") int boardId, @Query("author_id") long authorId, @Query("orderby") String orderBy);

    @GET("forums/posts/{id}")
    Call<ArrayList<ForumPost>> getPostByPostId(@Header("Authorization") String authorization, @Path("id") int postId);

    @GET("forums/topics/{id}")
    Call<ArrayList<ForumTopic>> getTopicByTopicId(@Path("id") int topicId);

    /**
     * Unlike the other id paths, this topic id is a long.
     */
    @GET("forums/topics/{id}/posts")
    Call<ArrayList<ForumPost>> getPostByTopicId(@Path("id") long topicId);

    @GET("forums")
    Call<ArrayList<Forum>> getForums(@Query("forum_name") String forumName);
    /**
     * Deletes return okhttp3.Response rather than ResponseBody, unlike the create and edit calls.
     */
    @DELETE("forums/posts/{id}")
    Call<Response> deletePots(@Header("Authorization") String authorization, @Path("id") int postId);

    @DELETE("forums/topics/{id}")
    Call<Response> deleteTopic(@Header("Authorization") String authorization, @Path("id") int topicId);

    /**
     * Here the forum id is a path string, while the topic and post calls take int ids.
     */
    @GET("forums/{id}")
    Call<ArrayList<Forum>> getForumById(@Header("Authorization") String authorization, @Path("id") String forumId);

    /**
     * moveTopic and the EditTopic overload of splitTopic share this PUT path and differ only in
     * their body type.
     */
    @PUT("forums/topics/{id}")
    Call<ResponseBody> moveTopic(@Header("Authorization") String authorization, @Path("id") int topicId, @Body MoveTopic moveTopic);

    @PUT("forums/posts/{id}")
    Call<ResponseBody> editPost(@Header("Authorization") String authorization, @Path("id") int postId, @Body EditPost editPost);

    @PUT("forums/topics/{id}")
    Call<ResponseBody> splitTopic(@Header("Authorization") String authorization, @Path("id") int topicId, @Body EditTopic editTopic);

    /**
     * The splitTopic overloads are told apart by their body type (EditTopic, SplitTopic or
     * MergeTopic), which selects the path called.
     */
    @POST("forums/topics/split")
    Call<ResponseBody> splitTopic(@Header("Authorization") String authorization, @Body SplitTopic splitTopic);

    @POST("forums/topics/merge")
    Call<ResponseBody> splitTopic(@Header("Authorization") String authorization, @Body MergeTopic mergeTopic);
}
