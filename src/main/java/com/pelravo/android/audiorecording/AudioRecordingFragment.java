/*
 * Screen for reviewing recorded pronunciations one at a time: it fetches a batch of audio items,
 * downloads each item's recording, plays it on demand with an elapsed-time display, and sends an
 * upvote, downvote or skip. Requests go out through the injected AudioRepository, and the
 * @Subscribe handlers react to ReviewEvent, MessageEvent, SkipEvent and UpdateEvent, receiving
 * them only between onStart and onStop. audioItems, currentIndex and uploadResponse hold the
 * current batch: a successful vote or skip advances currentIndex, and running past the end
 * requests a new batch. Playback state lives in mediaPlayer and countDownTimer, and stopPlayback
 * tears both down on pause, on stop and before each vote or skip.
 */
package com.pelravo.android.audiorecording;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.audiorecording.event.MessageEvent;
import com.pelravo.android.audiorecording.event.ReviewEvent;
import com.pelravo.android.audiorecording.event.SkipEvent;
import com.pelravo.android.audiorecording.event.UpdateEvent;
import com.pelravo.android.audiorecording.model.AudioItem;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.vocabularyquizz.model.ReviewBody;
import com.pelravo.dictionary.konkani.english.R;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AudioRecordingFragment extends RefreshableFragment
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

  private static final String TAG = AudioRecordingFragment.class.getSimpleName();
  /**
   * Defaults to "kok" and is toggled by onCheckedChanged. fetchWords and the refill at the end of
   * a batch both request this language.
   */
  private String language = "kok";
  @Inject
  AudioRepository audioRepository;
  private TextView durationText;
  private View mainLayout;
  private View errorLayout;
  private TextView wordText;
  private TextView messageText;
  private ProgressBar progressBar;
  private TextView skipButton;
  private CardView playButton, upvoteButton, downvoteButton;
  private ArrayList<AudioItem> audioItems;
  private int currentIndex = 0;
  private AudioItem currentItem;
  private MediaPlayer mediaPlayer;
  private String audioPath;
  private CountDownTimer countDownTimer;
  private ReviewBody uploadResponse;


  public static AudioRecordingFragment newInstance() {
    return new AudioRecordingFragment();
  }

  /**
   * Injection happens here, before onCreateView and onViewCreated, because onViewCreated already
   * calls into audioRepository through checkAndFetch.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((PelravoApplication) getActivity().getApplicationContext()).getAudioComponent()
        .inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater
        .inflate(R.layout.fragment_review_pronun, container, false);


    durationText = view.findViewById(R.id.tv_duration);
    mainLayout = view.findViewById(R.id.layout_main);
    errorLayout = view.findViewById(R.id.layout_error);
    wordText = view.findViewById(R.id.tv_word);
    messageText = view.findViewById(R.id.tv_message);
    progressBar = view.findViewById(R.id.progress_bar);
    skipButton = view.findViewById(R.id.btn_skip);
    playButton = view.findViewById(R.id.btn_play);
    downvoteButton = view.findViewById(R.id.btn_downvote);
    upvoteButton = view.findViewById(R.id.btn_upvote);

    return view;
  }


  /**
   * Playback stops when the fragment leaves the foreground; onStop repeats this, and stopPlayback
   * tolerates being called twice.
   */
  @Override
  public void onPause() {
    super.onPause();
    stopPlayback();
  }


  @Subscribe
  public void onAudioReceive(MessageEvent messageEvent) {
    messageEvent.getMessage();
    // A null path leaves the loading layout set by loadAudio in place and keeps whatever audioPath
    // was stored before.
    if (messageEvent.getMessage() != null) {
      errorLayout.setVisibility(View.GONE);
      mainLayout.setVisibility(View.VISIBLE);
      audioPath = messageEvent.getMessage();
    }
  }

  @Override
  public void refresh() {

  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      language = "en";
    } else {
      language = "kok";
    }
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View view) {

    // Every button except play stops playback before sending its request, so a vote or skip never
    // overlaps a playing clip.
    switch (view.getId()) {
      case R.id.btn_downvote:
        stopPlayback();
        downvoteAudio();
        break;
      case R.id.btn_upvote:
        stopPlayback();
        upvoteAudio();
        break;
      case R.id.btn_play:
        playRecording();
        break;
      case R.id.btn_skip:
        stopPlayback();
        skipAudio();
        break;
    }

  }


  @Subscribe
  public void onReceiveWords(ReviewEvent reviewEvent) {
    // Only a successful event with at least one file replaces the batch; the new batch restarts at
    // index 0 and its first item is shown at once. A failure and an empty list both show the same
    // no-items message.
    if (reviewEvent.isSuccess()) {
      if (reviewEvent.getBody() != null &&
          reviewEvent.getBody().getFiles().size() > 0) {
        uploadResponse = reviewEvent.getBody();
        audioItems = reviewEvent.getBody().getFiles();
        currentIndex = 0;
        showAudioItem(currentIndex);
      } else {
        showError(getString(R.string.no_items_for_audio));
      }
    } else {
      showError(getString(R.string.no_items_for_audio));
    }
  }

  @Subscribe
  public void onSkip(SkipEvent skipEvent) {
    // On failure currentIndex stays where it is, so the same item remains shown and can be skipped
    // or voted on again.
    if (skipEvent.isSuccess()) {
      currentIndex++;
      showAudioItem(currentIndex);
    }
  }

  @Subscribe
  public void onUpdateAudio(UpdateEvent updateEvent) {
    // Same advance as onSkip: each successful vote moves to the next item, and the step past the
    // last item triggers a fresh fetch in showAudioItem.
    if (updateEvent.isSuccess()) {
      currentIndex++;
      showAudioItem(currentIndex);
    }
  }


  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The fetch starts before the click listeners are attached; the batch arrives later through
    // onReceiveWords.
    checkAndFetch();
    upvoteButton.setOnClickListener(this);
    downvoteButton.setOnClickListener(this);
    playButton.setOnClickListener(this);
    skipButton.setOnClickListener(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registration here and unregistration in onStop bound the window in which events reach this
    // fragment; events posted while it is stopped are not delivered to it.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    stopPlayback();
    super.onStop();
  }

  private void downloadAudio(String link) {
    audioRepository.downloadAudio(link);
  }


  private void checkAndFetch() {
    audioRepository.getGroupId();
    // Without a network the error is shown and nothing is fetched; with a network but no login
    // there is neither a fetch nor an error, so the screen keeps its inflated initial state.
    if (!AppUtils.isNetworkAvailable(getContext())) {
      showError("Please check your internet connection");
    } else if (audioRepository.isLoggedIn()) {
      fetchWords();
    }
  }


  /**
   * Shows the error layout with the message and hides the spinner; loadAudio uses the same layout
   * without changing the message or the spinner.
   */
  private void showError(String message) {
    errorLayout.setVisibility(View.VISIBLE);
    mainLayout.setVisibility(View.GONE);
    messageText.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    messageText.setText(message);
  }



  /**
   * Requires startTimer to have run first, since countDownTimer is null until then; stopPlayback
   * calls this inside its try.
   */
  @SuppressLint("SetTextI18n")
  public void resetTimer() {
    countDownTimer.cancel();
    durationText.setText("0:00");
  }


  private void skipAudio() {
    // Skips by text ID with status 6; onSkip advances only when a successful SkipEvent arrives.
    audioRepository.skipWord(currentItem.getTextID(), 6);
  }

  private void showAudioItem(int index) {
    // Reaching the end of the batch requests a new one in the current language instead of showing
    // an item; onReceiveWords then resets currentIndex to 0.
    if (index >= audioItems.size()) {
      audioRepository.fetchReviewAudio(language);
    } else {
      currentItem = audioItems.get(index);
      wordText.setText(currentItem.getText());
      currentItem.toString();
      // The link is plain concatenation with a slash only between dirname and fileName, e.g. base
      // "b/", dirname "d1" and file "a.mp3" give "b/d1/a.mp3", so baseurl must carry its own
      // trailing separator.
      String link = uploadResponse.getBaseurl() + currentItem.getDirname()+"/"+currentItem.getFileName();
      loadAudio(link);
    }
  }

  private void loadAudio(String link) {

    // The error layout stands in as the loading view until onAudioReceive gets a non-null path and
    // switches back to the main layout.
    errorLayout.setVisibility(View.VISIBLE);
    mainLayout.setVisibility(View.GONE);
    downloadAudio(link);
  }


  private void upvoteAudio() {
    // Votes by audioID rather than textID; downvoteAudio differs only in passing 9 instead of 8.
    audioRepository.updateAudio(currentItem.getAudioID(), 8);
  }

  private void downvoteAudio() {
    audioRepository.updateAudio(currentItem.getAudioID(), 9);
  }

  private void fetchWords() {
    audioRepository.fetchReviewAudio(language);
  }


  private void stopPlayback() {
    // The catch covers calls made before any playback, when mediaPlayer or countDownTimer is still
    // null, and stop on a player whose state rejects it.
    try {
      mediaPlayer.stop();
      resetTimer();
    } catch (Exception ignored) {
    }
  }

  /**
   * Each press creates a new player. The timer is sized from the duration after prepare; a file
   * that cannot be prepared is not started.
   */
  private void playRecording() {
    // The previous player is stopped and released before a new one is made, so only one player is
    // held at a time.
    if (mediaPlayer != null) {
      stopPlayback();
      mediaPlayer.release();
    }
    mediaPlayer = new MediaPlayer();
    try {
      mediaPlayer.setDataSource(audioPath);
      mediaPlayer.prepare();
      // The timer runs for the clip's duration in milliseconds and starts just before playback, so
      // the display follows the clip.
      startTimer(mediaPlayer.getDuration());
      mediaPlayer.start();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }


  public void startTimer(int duration) {
    // Ticks every 10 ms, and onTick shows elapsed time as the duration minus the time left.
    countDownTimer = new CountDownTimer(duration, 10) {

      // Example: 2350 ms elapsed gives 2350 / 1000 = 2 and (2350 / 10) % 100 = 35, shown as 02:35.
      @SuppressLint("DefaultLocale")
      private String formatTime(long time) {

        // If the total time is zero we return 00:00
        if (time == 0)
          return "00:00";

        // Whole seconds elapsed
        long minutes = time / 1000;
        // Hundredths of a second
        long seconds = (time / 10) % 100;
        // Both parts are padded to two digits
        return String.format("%02d:%02d", minutes, seconds);
      }

      @SuppressLint("SetTextI18n")
      @Override
      public void onFinish() {
        // stopPlayback then stops the player and cancels this timer.
        durationText.setText("00:00");
        stopPlayback();
      }

      @Override
      public void onTick(long millisUntilFinished) {
        durationText.setText(formatTime(duration - millisUntilFinished));
      }
    }.start();
  }

}
