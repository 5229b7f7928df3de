/*
 * Runs the forum network calls and reports outcomes on the EventBus instead of returning them:
 * each public request method builds a Retrofit service, enqueues one request, and posts a result
 * event from both its response and failure callbacks. Forum and board ids come from the forum
 * stored under "default" in PrefsManager, and the author id and JWT come from the same
 * preferences, so those must be saved before requests carry real ids. The showProgress flag is the
 * caching argument for the load calls; createTopic and sendPost clear it, and only setShowProgress
 * sets it again.
 */
package com.pelravo.android.forum;

import android.app.Application;
import com.pelravo.android.prefs.ApiUrlStore;
import android.content.Context;

import com.pelravo.android.forum.event.FlagResult;
import com.pelravo.android.forum.event.ForumResult;
import com.pelravo.android.forum.event.MessageResult;
import com.pelravo.android.forum.event.PostsResult;
import com.pelravo.android.forum.event.TopicsPageResult;
import com.pelravo.android.forum.event.TopicsResult;
import com.pelravo.android.forum.model.Forum;
import com.pelravo.android.forum.model.ForumPost;
import com.pelravo.android.forum.model.ForumTopic;
import com.pelravo.android.forum.model.NewTopic;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import okhttp3.ResponseBody;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ForumRepository {

  final private static String TAG = "l";
  private final EventBus eventBus;
  private final Context context;
  private final PrefsManager preferences;
  /**
   * Passed as isCaching to createService by loadTopics, loadForums, loadPosts and loadMyTopics; it
   * starts true.
   */
  private boolean showProgress = true;

  public ForumRepository(EventBus bus, Application application) {
    this.eventBus = bus;
    // Keeps the application context rather than a screen's, because this repository is a singleton
    // that outlives activities.
    context = application.getApplicationContext();
    preferences = PrefsManager.getInstance(context);
  }

  /**
   * Returns -1 if no "default" forum has been stored, like getDefaultForumId.
   */
  private int defaultBoardId() {
    Forum forum = preferences.getForum("default");
    return forum == null ? -1 : forum.getBoard_id();
  }

  /**
   * Builds a new Retrofit instance and HTTP client on every call; isCaching goes to
   * AppUtils.addCacheInterceptor, and the base URL is first passed through ApiUrlStore.route.
   */
  private ForumOnlineService createService(boolean isCaching) {
    final Retrofit retrofit =
            new Retrofit.Builder()
                    .baseUrl(ApiUrlStore.route(context, "https://www.wordsite.example/forumapi/v1/"))
                    .client(AppUtils.addCacheInterceptor(AppUtils.createHttpClient(), context, isCaching).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

    return retrofit.create(ForumOnlineService.class);
  }


  /**
   * Reads the server's JSON error body and returns its message field; a null body, non-JSON text
   * or a missing field all end in the catch and return the fixed fallback text. The body can be
   * read only once.
   */
  private String parseError(ResponseBody responseBodyError) {
    try {
      final JSONObject jObjError =
              new JSONObject(responseBodyError.string());
      String log = "ERROR " + jObjError.getString("message");
      return jObjError.getString("message");
    } catch (Exception e) {
      return "Something went wrong! Please try again later";
    }
  }

  public void createTopic(NewTopic newTopic, Forum forum) {
    // With no forum, nothing is sent and no MessageResult is posted, so listeners get no reply.
    if (forum == null) return;
    newTopic.setBoard_id(forum.getBoard_id());
    newTopic.setForum_id(forum.getForum_id());

    newTopic.setAuthor_id(getAuthorId());
    // The topic date is the client clock in epoch seconds, not a server time.
    newTopic.setTopic_date((System.currentTimeMillis() / 1000));

    // Cleared before the request and not restored here, so later load calls build services with
    // caching off.
    setShowProgress(false);

    createService(false)
        .postNewTopic(getAuthHeader(),newTopic)
        .enqueue(
            new Callback<ResponseBody>() {
              @Override
              public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // A success carries the body and the HTTP status message; a failure carries the
                // server's message through parseError.
                eventBus.post(
                    new MessageResult(
                        response.isSuccessful(),
                        response.body(),
                        response.isSuccessful()
                            ? response.message()
                            : parseError(response.errorBody())));
              }

              @Override
              public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Network or conversion failures carry only the generic string resource.
                eventBus.post(
                    new MessageResult(false, null, context.getString(R.string.something_went_wrong)));
              }
            });
  }

  public void loadTopics(final int pageNumber) {

    // Requests one page of 15 topics of the default forum, newest by topic_date; with no saved
    // forum the id sent is -1.
    createService(showProgress)
        .getAllTopics(getDefaultForumId(), pageNumber, 15, "topic_date")
        .enqueue(
            new Callback<ArrayList<ForumTopic>>() {
              @Override
              public void onResponse(
                  Call<ArrayList<ForumTopic>> call, Response<ArrayList<ForumTopic>> response) {
                eventBus.post(
                    new TopicsResult(
                        response.isSuccessful(),
                        response.body(),
                        response.isSuccessful() ? response.message() : parseError(response.errorBody())));
              }

              @Override
              public void onFailure(Call<ArrayList<ForumTopic>> call, Throwable t) {
                eventBus.post(
                    new TopicsResult(false, null, context.getString(R.string.something_went_wrong)));
              }
            });
  }

  public String getAuthHeader() {
    // Returns "Bearer " followed by the stored token, or an empty string when no token is stored;
    // callers send either value as the header.
    String authHeader = !preferences.getJwt().isEmpty()
            ? "Bearer " + preferences.getJwt()
            : "";
    return authHeader;
  }

  public void loadForums(String forumName) {

    createService(showProgress)
        .getForums(forumName)
        .enqueue(
            new Callback<ArrayList<Forum>>() {
              @Override
              public void onResponse(
                  Call<ArrayList<Forum>> call, Response<ArrayList<Forum>> response) {

                // Stays null when every returned entry is a category; the result then reports
                // failure with an empty message.
                Forum forum = null;
                boolean isSuccessFul = response.isSuccessful();
                // A successful response with an empty or missing list also counts as failure; its
                // error body is null, so parseError returns the fallback text.
                if (!isSuccessFul
                    || response.body() == null
                    || response.body().size() <= 0) {
                  eventBus.post(
                      new ForumResult(
                          false,
                          null,
                          parseError(response.errorBody())));
                  return;
                }

                // Pick the first forum that is not a category
                for (Forum f : response.body()) {
                  // The first entry whose category flag equals "n", ignoring case, is chosen, and
                  // the rest are skipped.
                  if (f.getForum_is_cat().equalsIgnoreCase("n")) {
                    forum = f;
                    String log = "Forum Id found "+f.getForum_id();
                    break;
                  }
                }
                eventBus.post(
                    new ForumResult(
                        forum != null, forum, ""));
              }

              @Override
              public void onFailure(Call<ArrayList<Forum>> call, Throwable t) {
                eventBus.post(
                    new ForumResult(false, null, context.getString(R.string.something_went_wrong)));
              }
            });
  }

  public int getDefaultForumId() {
    // -1 stands for no saved default forum and is sent to the API as is.
    return (preferences.getForum("default") == null ? -1 : preferences.getForum("default").getForum_id());
  }

  long getAuthorId() {
    return preferences.getMemberId();
  }

  /**
   * Sends no Authorization header; a success posts an empty message rather than the HTTP status
   * text.
   */
  public void loadPosts(long topicId) {
    createService(showProgress)
        .getPostByTopicId(topicId)
        .enqueue(
            new Callback<ArrayList<ForumPost>>() {
              @Override
              public void onResponse(
                  Call<ArrayList<ForumPost>> call, Response<ArrayList<ForumPost>> response) {

                eventBus.post(
                    new PostsResult(
                        response.isSuccessful(),
                        response.body(),
                        response.isSuccessful() ? "" : parseError(response.errorBody())));
              }

              @Override
              public void onFailure(Call<ArrayList<ForumPost>> call, Throwable t) {
                eventBus.post(
                    new PostsResult(
                        false, null, context.getString(R.string.something_went_wrong)));
              }
            });
  }

  public boolean isLoggedIn() {
    return preferences.isLoggedIn();
  }

  /**
   * Lists topics whose author_id is the stored member id within the default forum and board, and
   * posts TopicsPageResult like searchTopics, not TopicsResult like loadTopics.
   */
  public void loadMyTopics() {

    String log = "searchTopic: " + getAuthorId();
    createService(showProgress)
        .searchMyTopic(
            getDefaultForumId(), defaultBoardId(), getAuthorId(), "topic_date")
        .enqueue(
            new Callback<ArrayList<ForumTopic>>() {
              @Override
              public void onResponse(
                  Call<ArrayList<ForumTopic>> call, Response<ArrayList<ForumTopic>> response) {
                eventBus.post(
                    new TopicsPageResult(
                        response.isSuccessful(),
                        response.body(),
                        response.isSuccessful() ? response.message() : parseError(response.errorBody())));
              }

              @Override
              public void onFailure(Call<ArrayList<ForumTopic>> call, Throwable t) {
                eventBus.post(
                    new TopicsPageResult(false, null, context.getString(R.string.something_went_wrong)));
              }
            });
  }

  public void searchTopics(String query) {

    // Always builds a non-caching service, whatever showProgress holds.
    createService(false)
        .searchTopic(getDefaultForumId(), defaultBoardId(), query, "topic_date")
        .enqueue(
            new Callback<ArrayList<ForumTopic>>() {
              @Override
              public void onResponse(
                  Call<ArrayList<ForumTopic>> call, Response<ArrayList<ForumTopic>> response) {
                eventBus.post(
                    new TopicsPageResult(
                        response.isSuccessful(),
                        response.body(),
                        response.isSuccessful() ? response.message() : parseError(response.errorBody())));
              }

              @Override
              public void onFailure(Call<ArrayList<ForumTopic>> call, Throwable t) {
                eventBus.post(
                    new TopicsPageResult(false, null, context.getString(R.string.something_went_wrong)));
              }
            });
  }

  /**
   * Fills the board, forum and author ids from preferences and stamps the post with the client
   * clock; any failure posts a FlagResult with the generic string, never the server's own message.
   */
  public void sendPost(ForumPost newPost, boolean isQuote) {

    newPost.setBoard_id(defaultBoardId());
    newPost.setForum_id(getDefaultForumId());

    newPost.setAuthor_id(getAuthorId());
    // Integer division drops the milliseconds, e.g. 12,345 ms becomes 12 seconds.
    newPost.setPost_date((System.currentTimeMillis() / 1000));

    setShowProgress(false);

    createService(false)
        .sendNewPost(getAuthHeader(), newPost)
        .enqueue(
            new Callback<ResponseBody>() {
              @Override
              public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                eventBus.post(
                    new FlagResult(
                        response.isSuccessful(),
                        response.isSuccessful() ? "" : context.getString(R.string.something_went_wrong)));
              }

              @Override
              public void onFailure(Call<ResponseBody> call, Throwable t) {
                eventBus.post(
                    new FlagResult(
                        false,
                        context.getString(R.string.something_went_wrong)));
              }
            });
  }

  /**
   * The only way to turn showProgress back on after createTopic or sendPost has cleared it.
   */
  public void setShowProgress(boolean showProgress) {
    this.showProgress = showProgress;
  }
}
