package com.pelravo.android.audiorecording;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.audiorecording.event.AudioEvent;
import com.pelravo.android.audiorecording.event.MessageEvent;
import com.pelravo.android.audiorecording.event.ReviewEvent;
import com.pelravo.android.audiorecording.event.SkipEvent;
import com.pelravo.android.audiorecording.event.UpdateEvent;
import com.pelravo.android.audiorecording.event.UserSummaryEvent;
import com.pelravo.android.audiorecording.event.WordListEvent;
import com.pelravo.android.audiorecording.model.AudioDetails;
import com.pelravo.android.audiorecording.model.AudioResponse;
import com.pelravo.android.audiorecording.model.SkipDetails;
import com.pelravo.android.audiorecording.model.SkipResponse;
import com.pelravo.android.audiorecording.model.UpdateDetails;
import com.pelravo.android.audiorecording.model.UpdateResponse;
import com.pelravo.android.audiorecording.model.UploadResponse;
import com.pelravo.android.audiorecording.model.UserSummary;
import com.pelravo.android.dao.AppDao;
import com.pelravo.android.prefs.ApiUrlStore;
import com.pelravo.android.registration.model.RegistrationResponse;
import com.pelravo.android.registration.model.UserDetails;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.vocabularyquizz.model.ReviewBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Runs the audio contribution calls (review, vote, skip, summary, words to record, upload) and
 * reports every outcome by posting an event on the bus instead of returning it. It also reads and
 * writes the login state the contribution screens need.
 */
public class AudioRepository {

  /** Recordings fetched for review per request. */
  private static final int REVIEW_LIMIT = 10;
  /** Words fetched for recording per request. */
  private static final int UPLOAD_LIMIT = 10;

  private final EventBus eventBus;
  private final Context context;
  private final PrefsManager preferences;

  /**
   * The DAO is handed in by AudioModule but nothing here is stored in the database.
   */
  public AudioRepository(EventBus eventBus, Application application, AppDao appPreferences) {
    this.eventBus = eventBus;
    this.context = application.getApplicationContext();
    this.preferences = PrefsManager.getInstance(context);
  }

  /**
   * AudioModule hands in no OnlineService, so a client is built on every call, on the base URL
   * stored by ApiUrlStore; a changed setting is picked up by the next call.
   */
  private OnlineService createService() {
    ApiUrlStore apiUrlStore =
        new ApiUrlStore(context.getSharedPreferences("pelravo_cfg", Context.MODE_PRIVATE));
    final Retrofit retrofit =
        new Retrofit.Builder()
            .baseUrl(apiUrlStore.getApiUrl())
            .client(AppUtils.createHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    return retrofit.create(OnlineService.class);
  }

  private String getAuthHeader() {
    return "Bearer " + preferences.getJwt();
  }

  /**
   * No caller shows what the headerToken header holds; the stored session id is sent.
   */
  private String getHeaderToken() {
    return preferences.getSessionId();
  }

  public boolean isLoggedIn() {
    return preferences.isLoggedIn();
  }

  /**
   * The stored group id: 7 marks a contributor who may record, -1 means none is stored yet (the
   * token is then refreshed).
   */
  public int getGroupId() {
    return preferences.getGid();
  }

  /**
   * Stores the account from a refreshed login, as LoginSessionChecker does.
   */
  public void saveRegistration(RegistrationResponse registrationResponse) {
    preferences.setUserName(registrationResponse.getScreenName());
    preferences.setUserEmail(registrationResponse.getUserName());
    preferences.setLoggedIn(true);
    preferences.setJwt(registrationResponse.getJwt());
    preferences.setGid(registrationResponse.getGid());
    preferences.setMemberId(registrationResponse.getMemberId());
    preferences.setSessionId(registrationResponse.getSessionId());
    preferences.setJwtExpiration(registrationResponse.getJwtExpiration());
  }

  /**
   * The details a token refresh sends: the stored refresh token and session, and the stored
   * premium state and subscription expiry, as LoginSessionChecker sends them.
   */
  public UserDetails buildUserDetails() {
    UserDetails userDetails = new UserDetails();
    userDetails.setJwtRefreshToken(preferences.getJwtRefresh());
    userDetails.setSessionId(preferences.getSessionId());
    userDetails.setPaid(preferences.isPremiumUser() ? 1 : 0);
    userDetails.setExpTime(
        preferences.getSubscriptionExpirationTime(preferences.getPurchaseProductId()));
    return userDetails;
  }

  /**
   * Posts a ReviewEvent; an answer without a list of files counts as a failure.
   */
  public void fetchReviewAudio(String lc) {
    createService()
        .fetchAudioForReview(getAuthHeader(), getHeaderToken(), REVIEW_LIMIT, lc)
        .enqueue(
            new Callback<ReviewBody>() {
              @Override
              public void onResponse(Call<ReviewBody> call, Response<ReviewBody> response) {
                boolean success =
                    response.isSuccessful()
                        && response.body() != null
                        && response.body().getFiles() != null;
                eventBus.post(new ReviewEvent(success, success ? response.body() : null));
              }

              @Override
              public void onFailure(Call<ReviewBody> call, Throwable t) {
                eventBus.post(new ReviewEvent(false, null));
              }
            });
  }

  /**
   * Downloads one recording into the cache directory and posts a MessageEvent with its path, or
   * with null on failure. The body is streamed, so the download runs on its own thread and the
   * event is posted back on the main thread, where the subscribers touch their views.
   */
  public void downloadAudio(String url) {
    final Call<ResponseBody> call = createService().downloadFileByUrl(url);
    final Handler handler = new Handler(Looper.getMainLooper());
    new Thread(
            () -> {
              String path = null;
              try {
                Response<ResponseBody> response = call.execute();
                if (response.isSuccessful() && response.body() != null) {
                  File dir = new File(context.getCacheDir(), "audio_review");
                  dir.mkdirs();
                  File file = new File(dir, Uri.parse(url).getLastPathSegment());
                  try (InputStream in = response.body().byteStream();
                      OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                      out.write(buffer, 0, read);
                    }
                  }
                  path = file.getAbsolutePath();
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
              final String result = path;
              handler.post(() -> eventBus.post(new MessageEvent(result != null, result)));
            })
        .start();
  }

  /**
   * Posts a SkipEvent carrying the skipped text id.
   */
  public void skipWord(final long textId, int status) {
    createService()
        .skip(getAuthHeader(), getHeaderToken(), new SkipDetails(textId, status))
        .enqueue(
            new Callback<SkipResponse>() {
              @Override
              public void onResponse(Call<SkipResponse> call, Response<SkipResponse> response) {
                eventBus.post(new SkipEvent(response.isSuccessful(), response.body(), textId, -1));
              }

              @Override
              public void onFailure(Call<SkipResponse> call, Throwable t) {
                eventBus.post(new SkipEvent(false, null, textId, -1));
              }
            });
  }

  /**
   * Votes on a recording (status 8 up, 9 down) and posts an UpdateEvent.
   */
  public void updateAudio(final String audioId, final int status) {
    createService()
        .updateAudio(getAuthHeader(), getHeaderToken(), audioId, new UpdateDetails(status))
        .enqueue(
            new Callback<UpdateResponse>() {
              @Override
              public void onResponse(
                  Call<UpdateResponse> call, Response<UpdateResponse> response) {
                eventBus.post(
                    new UpdateEvent(response.isSuccessful(), response.body(), audioId, status));
              }

              @Override
              public void onFailure(Call<UpdateResponse> call, Throwable t) {
                eventBus.post(new UpdateEvent(false, null, audioId, status));
              }
            });
  }

  /**
   * Posts a UserSummaryEvent; an answer missing either the contributions or the reviews counts as
   * a failure.
   */
  public void fetchSummary() {
    createService()
        .getSummary(getAuthHeader(), getHeaderToken())
        .enqueue(
            new Callback<UserSummary>() {
              @Override
              public void onResponse(Call<UserSummary> call, Response<UserSummary> response) {
                boolean success =
                    response.isSuccessful()
                        && response.body() != null
                        && response.body().getContributions() != null
                        && response.body().getReviews() != null;
                eventBus.post(new UserSummaryEvent(success, success ? response.body() : null));
              }

              @Override
              public void onFailure(Call<UserSummary> call, Throwable t) {
                eventBus.post(new UserSummaryEvent(false, null));
              }
            });
  }

  /**
   * Fetches words that still need a recording and posts a WordListEvent.
   */
  public void fetchWordsForUpload(String lc) {
    createService()
        .fetchWordsForUpload(getAuthHeader(), getHeaderToken(), UPLOAD_LIMIT, lc)
        .enqueue(
            new Callback<UploadResponse>() {
              @Override
              public void onResponse(
                  Call<UploadResponse> call, Response<UploadResponse> response) {
                eventBus.post(new WordListEvent(response.isSuccessful(), response.body()));
              }

              @Override
              public void onFailure(Call<UploadResponse> call, Throwable t) {
                eventBus.post(new WordListEvent(false, null));
              }
            });
  }

  /**
   * Uploads one recording as the multipart part "aud" (the field name of AudioDetails) with the
   * text id in the part "tid", and posts an AudioEvent.
   */
  public void uploadAudio(AudioDetails audioDetails) {
    File file = audioDetails.getAud();
    MultipartBody.Part part =
        MultipartBody.Part.createFormData(
            "aud", file.getName(), RequestBody.create(MediaType.parse("audio/mp4"), file));
    createService()
        .pushAudio(getAuthHeader(), getHeaderToken(), part, audioDetails.getTid())
        .enqueue(
            new Callback<AudioResponse>() {
              @Override
              public void onResponse(Call<AudioResponse> call, Response<AudioResponse> response) {
                eventBus.post(new AudioEvent(response.isSuccessful(), response.body()));
              }

              @Override
              public void onFailure(Call<AudioResponse> call, Throwable t) {
                eventBus.post(new AudioEvent(false, null));
              }
            });
  }
}
