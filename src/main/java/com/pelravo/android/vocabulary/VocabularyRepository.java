package com.pelravo.android.vocabulary;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.pelravo.android.api.OnlineService;
import com.pelravo.android.dao.AppDao;
import com.pelravo.android.prefs.ApiUrlStore;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.vocabulary.event.UniListEvent;
import com.pelravo.android.vocabulary.model.BaseResponse;
import com.pelravo.android.vocabulary.model.CollectionResponse;
import com.pelravo.android.vocabulary.model.DeleteWordListMulti;
import com.pelravo.android.vocabulary.model.DeleteWordListUni;
import com.pelravo.android.vocabulary.model.EditList;
import com.pelravo.android.vocabulary.model.ExportedBody;
import com.pelravo.android.vocabulary.model.ExportedResponse;
import com.pelravo.android.vocabulary.model.InsertListBody;
import com.pelravo.android.vocabulary.model.InsertWordBody;
import com.pelravo.android.vocabulary.model.PostMultiList;
import com.pelravo.android.vocabulary.model.PostUniList;
import com.pelravo.android.vocabulary.model.PostWordMulti;
import com.pelravo.android.vocabulary.model.PostWordUni;
import com.pelravo.android.vocabulary.model.SetResponse;
import com.pelravo.android.vocabulary.model.UserData;
import com.pelravo.android.vocabulary.model.VocabValue;
import com.pelravo.android.vocabulary.model.WordListMulti;
import com.pelravo.android.vocabulary.model.WordListUni;
import com.pelravo.android.vocabulary.results.CollectionEvent;
import com.pelravo.android.vocabulary.results.DeleteWordsEvent;
import com.pelravo.android.vocabulary.results.ExportedResult;
import com.pelravo.android.vocabulary.results.HomeAddWordEvent;
import com.pelravo.android.vocabulary.results.InsertListResult;
import com.pelravo.android.vocabulary.results.ListDataEvent;
import com.pelravo.android.vocabulary.results.MultiListEvent;
import com.pelravo.android.vocabulary.results.SetsEvent;
import com.pelravo.android.vocabulary.results.TokenUpdateEvent;
import com.pelravo.android.vocabulary.results.WordAddedEvent;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Talks to the lists server (the lists/* endpoints of OnlineService) for the vocabulary screens
 * and posts each outcome on the bus as the event its subscribers wait for. Every request posts
 * exactly one event, on success, on an HTTP error and on a network failure alike, except a search
 * cancelled by a newer one.
 */
public class VocabularyRepository {

    /**
     * Sent as Custom-Header: the language of this dictionary.
     */
    private static final String LANGUAGE_CODE = "kok";

    private static final String FAILED = "Something went wrong! Please try again.";

    /**
     * ListDataEvent count of answers that belong to no list grid (a search, a list by id), so
     * that the VocabListAdapters, which match the count against their list type, leave them alone.
     */
    private static final int NO_LIST_TYPE = -1;

    private final EventBus eventBus;
    private final Application application;
    private final PrefsManager prefs;
    private OnlineService service;
    private Call<UserData> searchCall;
    /**
     * While true, GET answers may come from the HTTP cache; while false, every request goes to the
     * network. Screens turn it off before a reload that must show their own changes.
     */
    private boolean useCache = true;
    /**
     * While true, answers are dropped instead of posted (the favourites screen sets it while it is
     * stopped).
     */
    private boolean stopped = false;

    /**
     * The DAO is handed in by the module, but no table holds lists, so it is not used.
     */
    public VocabularyRepository(EventBus eventBus, Application application, AppDao appDao) {
        this.eventBus = eventBus;
        this.application = application;
        this.prefs = PrefsManager.getInstance(application.getApplicationContext());
    }

    /**
     * Built once, on the ApiUrlStore base URL, with a small HTTP cache that setUseCache switches
     * off.
     */
    private OnlineService getService() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .cache(new Cache(new File(application.getCacheDir(), "vocabulary"), 2 * 1024 * 1024))
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        if (!useCache) {
                            request = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            String baseUrl = new ApiUrlStore(application.getSharedPreferences("pelravo_cfg", Context.MODE_PRIVATE)).getApiUrl();
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(OnlineService.class);
        }
        return service;
    }

    private void post(Object event) {
        if (!stopped) {
            eventBus.post(event);
        }
    }

    private String getAuthHeader() {
        return "Bearer " + prefs.getJwt();
    }

    /**
     * The tid the server handed out for the push token (see sendPushToken).
     */
    private String getSessionHeader() {
        return prefs.getQuizzSession();
    }

    private static boolean isOk(Response<?> response) {
        return response.code() == 200 && response.body() != null;
    }

    /**
     * The server's message from an error body when it has one, else a general one.
     */
    private static String errorMessage(Response<?> response) {
        try {
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                BaseResponse error = new Gson().fromJson(errorBody.string(), BaseResponse.class);
                if (error != null && error.getMessage() != null) {
                    return error.getMessage();
                }
            }
        } catch (Exception ignored) {
        }
        return FAILED;
    }

    private static String failureMessage(Throwable t) {
        t.printStackTrace();
        return FAILED;
    }

    public boolean isLoggedIn() {
        return prefs.isLoggedIn();
    }

    public long getUserId() {
        return prefs.getMemberId();
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * Remembers the language whose favourites are to be shown; the favourites screen opens on it.
     */
    public void saveFavoritesLanguage(String language) {
        prefs.setFavoriteCode(language);
    }

    /**
     * Posts a ListDataEvent: title the list name asked for, subtitle its language, name the
     * message, count the list type asked for, user the lists.
     */
    private void postListData(boolean success, String message, UserData data, int type, String listName, String listLang) {
        ListDataEvent event = new ListDataEvent();
        event.setActive(success);
        event.setName(message);
        event.setUser(data);
        event.setCount(type);
        event.setTitle(listName);
        event.setSubtitle(listLang);
        post(event);
    }

    private void requestLists(Call<UserData> call, final int type, final String listName, final String listLang) {
        call.enqueue(new Callback<UserData>() {
            @Override
            public void onResponse(Call<UserData> call, Response<UserData> response) {
                if (isOk(response)) {
                    postListData(true, response.body().getMessage(), response.body(), type, listName, listLang);
                } else {
                    postListData(false, errorMessage(response), null, type, listName, listLang);
                }
            }

            @Override
            public void onFailure(Call<UserData> call, Throwable t) {
                // A search replaced by a newer one is cancelled; only the newer one answers.
                if (call.isCanceled()) return;
                postListData(false, failureMessage(t), null, type, listName, listLang);
            }
        });
    }

    /**
     * The user's own lists (type 0) or the featured ones (type 1), sorted by sort.
     */
    public void fetchVocab(String sort, int type) {
        requestLists(getService().getPrivateVocab(LANGUAGE_CODE, getAuthHeader(), getSessionHeader(),
                sort, null, null, null, String.valueOf(type), null), type, null, null);
    }

    /**
     * The lists of the given type named name in language lang, such as the favourites list
     * "fave-en-kok" of type 2.
     */
    public void fetchVocabFiltered(String name, String lang, int type) {
        requestLists(getService().getPrivateVocab(LANGUAGE_CODE, getAuthHeader(), getSessionHeader(),
                null, null, lang, name, String.valueOf(type), null), type, name, lang);
    }

    /**
     * Same request as fetchVocabFiltered, under the name the favourites screen calls.
     */
    public void requestList(String name, String lang, int type) {
        fetchVocabFiltered(name, lang, type);
    }

    public void fetchVocabForList(String listId) {
        requestLists(getService().getPrivateVocab(LANGUAGE_CODE, getAuthHeader(), getSessionHeader(),
                null, listId, null, null, null, null), NO_LIST_TYPE, null, null);
    }

    /**
     * Lists whose name matches query. A search still running is cancelled first, so only the
     * latest query answers. lists/user pages nothing, so page is not sent; an empty sort sends
     * none.
     */
    public void cancelAndFetchPrivateVocab(String query, int page, String sort) {
        if (searchCall != null) {
            searchCall.cancel();
        }
        searchCall = getService().getPrivateVocab(LANGUAGE_CODE, getAuthHeader(), getSessionHeader(),
                sort == null || sort.isEmpty() ? null : sort, null, null, query, null, null);
        requestLists(searchCall, NO_LIST_TYPE, query, null);
    }

    public void fetchCollections(int type) {
        getService().getCollections(LANGUAGE_CODE, getAuthHeader(), getSessionHeader(), String.valueOf(type), null)
                .enqueue(new Callback<CollectionResponse>() {
                    @Override
                    public void onResponse(Call<CollectionResponse> call, Response<CollectionResponse> response) {
                        if (isOk(response) && response.body().getItems() != null) {
                            post(new CollectionEvent(true, response.body().getMessage(), response.body()));
                        } else {
                            post(new CollectionEvent(false, errorMessage(response), null));
                        }
                    }

                    @Override
                    public void onFailure(Call<CollectionResponse> call, Throwable t) {
                        post(new CollectionEvent(false, failureMessage(t), null));
                    }
                });
    }

    public void fetchSets(String collectionId) {
        getService().getSets(LANGUAGE_CODE, getAuthHeader(), getSessionHeader(), collectionId)
                .enqueue(new Callback<SetResponse>() {
                    @Override
                    public void onResponse(Call<SetResponse> call, Response<SetResponse> response) {
                        if (isOk(response) && response.body().getSets() != null) {
                            post(new SetsEvent(true, response.body().getMessage(), response.body()));
                        } else {
                            post(new SetsEvent(false, errorMessage(response), null));
                        }
                    }

                    @Override
                    public void onFailure(Call<SetResponse> call, Throwable t) {
                        post(new SetsEvent(false, failureMessage(t), null));
                    }
                });
    }

    /**
     * Answers with a HomeAddWordEvent whose key is the server's message.
     */
    private Callback<InsertListBody> homeAddWordCallback() {
        return new Callback<InsertListBody>() {
            @Override
            public void onResponse(Call<InsertListBody> call, Response<InsertListBody> response) {
                if (isOk(response)) {
                    post(new HomeAddWordEvent(true, response.body().getMessage(), response.body()));
                } else {
                    post(new HomeAddWordEvent(false, errorMessage(response), null));
                }
            }

            @Override
            public void onFailure(Call<InsertListBody> call, Throwable t) {
                post(new HomeAddWordEvent(false, failureMessage(t), null));
            }
        };
    }

    public void addListUni(PostUniList postUniList) {
        getService().insertList(LANGUAGE_CODE, getAuthHeader(), postUniList).enqueue(homeAddWordCallback());
    }

    public void addListMulti(PostMultiList postMultiList) {
        getService().insertList(LANGUAGE_CODE, getAuthHeader(), postMultiList).enqueue(homeAddWordCallback());
    }

    /**
     * Creates a list like addListUni, but answers with an InsertListResult keyed by the list name,
     * so the favourites screen can store the new list's id under that name.
     */
    public void createList(final PostUniList postUniList) {
        final String listName = postUniList.getListName();
        getService().insertList(LANGUAGE_CODE, getAuthHeader(), postUniList).enqueue(new Callback<InsertListBody>() {
            @Override
            public void onResponse(Call<InsertListBody> call, Response<InsertListBody> response) {
                if (isOk(response)) {
                    post(new InsertListResult(true, listName, response.body(), postUniList));
                } else {
                    post(new InsertListResult(false, listName, null, postUniList));
                }
            }

            @Override
            public void onFailure(Call<InsertListBody> call, Throwable t) {
                failureMessage(t);
                post(new InsertListResult(false, listName, null, postUniList));
            }
        });
    }

    /**
     * Answers with a WordAddedEvent: key the list id, value the message.
     */
    private Callback<InsertWordBody> wordAddedCallback(final String listId) {
        return new Callback<InsertWordBody>() {
            @Override
            public void onResponse(Call<InsertWordBody> call, Response<InsertWordBody> response) {
                if (isOk(response)) {
                    post(new WordAddedEvent(true, listId, response.body().getMessage(), response.body()));
                } else {
                    post(new WordAddedEvent(false, listId, errorMessage(response), null));
                }
            }

            @Override
            public void onFailure(Call<InsertWordBody> call, Throwable t) {
                post(new WordAddedEvent(false, listId, failureMessage(t), null));
            }
        };
    }

    /**
     * The list type does not change the request.
     */
    public void addWordUni(String listId, int listType, PostWordUni postWordUni) {
        // Gson sends the field, so the lower-cased words of the getter are stored into it first.
        postWordUni.setWords(postWordUni.getWords());
        getService().insertWord(LANGUAGE_CODE, getAuthHeader(), listId, postWordUni).enqueue(wordAddedCallback(listId));
    }

    public void addWordMulti(String listId, int listType, PostWordMulti postWordMulti) {
        postWordMulti.setWords(postWordMulti.getWords());
        getService().insertWord(LANGUAGE_CODE, getAuthHeader(), listId, postWordMulti).enqueue(wordAddedCallback(listId));
    }

    /**
     * One page of a single-language list; page and perPage -1 ask for the whole list.
     */
    public void fetchWordListUni(String listId, int listType, String sort, final int page, int perPage) {
        getService().getWordListUni(LANGUAGE_CODE, getAuthHeader(), listId, sort, String.valueOf(page), String.valueOf(perPage))
                .enqueue(new Callback<WordListUni>() {
                    @Override
                    public void onResponse(Call<WordListUni> call, Response<WordListUni> response) {
                        if (isOk(response) && response.body().getWords() != null) {
                            post(new UniListEvent(true, response.body().getMessage(), response.body(), page));
                        } else {
                            post(new UniListEvent(false, errorMessage(response), null, page));
                        }
                    }

                    @Override
                    public void onFailure(Call<WordListUni> call, Throwable t) {
                        post(new UniListEvent(false, failureMessage(t), null, page));
                    }
                });
    }

    /**
     * Same request as fetchWordListUni, under the name the favourites screen calls.
     */
    public void requestWords(String listId, int listType, String sort, int page, int perPage) {
        fetchWordListUni(listId, listType, sort, page, perPage);
    }

    public void fetchWordListMulti(String listId, String sort, final int page, int perPage) {
        getService().getWordListMulti(LANGUAGE_CODE, getAuthHeader(), listId, sort, String.valueOf(page), String.valueOf(perPage))
                .enqueue(new Callback<WordListMulti>() {
                    @Override
                    public void onResponse(Call<WordListMulti> call, Response<WordListMulti> response) {
                        if (isOk(response) && response.body().getWords() != null) {
                            post(new MultiListEvent(true, response.body().getMsg(), response.body(), page));
                        } else {
                            post(new MultiListEvent(false, errorMessage(response), null, page));
                        }
                    }

                    @Override
                    public void onFailure(Call<WordListMulti> call, Throwable t) {
                        post(new MultiListEvent(false, failureMessage(t), null, page));
                    }
                });
    }

    /**
     * Answers with a DeleteWordsEvent: title the list id, subtitle the message, numbers the
     * adapter positions handed in, which the adapter then removes.
     */
    private Callback<ResponseBody> deleteWordsCallback(final String listId, final ArrayList<Integer> positions) {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    post(new DeleteWordsEvent(true, listId, null, null, positions));
                } else {
                    post(new DeleteWordsEvent(false, listId, null, errorMessage(response), positions));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                post(new DeleteWordsEvent(false, listId, null, failureMessage(t), positions));
            }
        };
    }

    public void deleteWordsUni(String listId, DeleteWordListUni words, ArrayList<Integer> positions) {
        getService().deleteWords(LANGUAGE_CODE, getAuthHeader(), listId, words).enqueue(deleteWordsCallback(listId, positions));
    }

    public void deleteWordsMulti(String listId, DeleteWordListMulti words, ArrayList<Integer> positions) {
        getService().deleteWords(LANGUAGE_CODE, getAuthHeader(), listId, words).enqueue(deleteWordsCallback(listId, positions));
    }

    /**
     * Answers with a VocabValue labelled with the list id.
     */
    public void deleteList(final String listId) {
        getService().deleteList(LANGUAGE_CODE, getAuthHeader(), listId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                post(new VocabValue(response.code() == 200, listId, null));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                failureMessage(t);
                post(new VocabValue(false, listId, null));
            }
        });
    }

    public void editList2(EditList editList, String listId) {
        getService().editList(LANGUAGE_CODE, getAuthHeader(), listId, editList).enqueue(homeAddWordCallback());
    }

    /**
     * The dictionary words found in text; lang ("en" or "kok") is sent as header and in the
     * body. Answers with an ExportedResult whose key is the message.
     */
    public void exportWords2(String text, String lang) {
        getService().exportWords(lang, new ExportedBody(text, lang)).enqueue(new Callback<ExportedResponse>() {
            @Override
            public void onResponse(Call<ExportedResponse> call, Response<ExportedResponse> response) {
                if (isOk(response)) {
                    post(new ExportedResult(true, response.body().getMessage(), response.body()));
                } else {
                    post(new ExportedResult(false, errorMessage(response), null));
                }
            }

            @Override
            public void onFailure(Call<ExportedResponse> call, Throwable t) {
                post(new ExportedResult(false, failureMessage(t), null));
            }
        });
    }

    /**
     * Runs on the caller's thread: TokenUpdateTask calls it in the background and stops listening
     * right after, so the TokenUpdateEvent has to be posted before this returns.
     */
    public void sendPushToken(String token) {
        try {
            Response<BaseResponse> response = getService().pushToken(LANGUAGE_CODE, getAuthHeader(), getSessionHeader(), token).execute();
            post(new TokenUpdateEvent(token, isOk(response), response.body()));
        } catch (Exception e) {
            failureMessage(e);
            post(new TokenUpdateEvent(token, false, null));
        }
    }
}
