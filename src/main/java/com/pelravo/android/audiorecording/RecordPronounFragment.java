package com.pelravo.android.audiorecording;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelravo.android.PelravoApplication;
import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.audiorecording.event.AudioEvent;
import com.pelravo.android.audiorecording.event.SkipEvent;
import com.pelravo.android.audiorecording.event.WordListEvent;
import com.pelravo.android.audiorecording.model.AudioDetails;
import com.pelravo.android.audiorecording.model.WordItem;
import com.pelravo.android.util.AppUtils;
import com.pelravo.dictionary.konkani.english.R;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The "Record" tab. It shows one word at a time from the words that still need a pronunciation,
 * records the user saying it with MediaRecorder, plays the take back and uploads it. Repository
 * calls return nothing directly; results arrive as EventBus events, and currentIndex walks through
 * words.
 */
public class RecordPronounFragment extends RefreshableFragment implements View.OnClickListener {

  /**
   * The longest take, in milliseconds; recording stops by itself when it is reached.
   */
  private static final int MAX_DURATION = 10000;

  @Inject
  AudioRepository repository;
  private View mainLayout;
  private View errorLayout;
  private TextView wordText;
  private TextView durationText;
  private TextView messageText;
  private ProgressBar progressBar;
  private TextView recordButton, playButton, uploadButton, skipButton;
  private ArrayList<WordItem> words;
  private int currentIndex = 0;
  private WordItem currentWord;
  private MediaRecorder mediaRecorder;
  private MediaPlayer mediaPlayer;
  private File recordedFile;
  private CountDownTimer countDownTimer;

  public static RecordPronounFragment newInstance() {
    return new RecordPronounFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((PelravoApplication) getActivity().getApplicationContext()).getAudioComponent()
        .inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_record_pronun, container, false);

    mainLayout = view.findViewById(R.id.layout_main);
    errorLayout = view.findViewById(R.id.layout_error);
    wordText = view.findViewById(R.id.tv_word);
    durationText = view.findViewById(R.id.tv_duration);
    messageText = view.findViewById(R.id.tv_message);
    progressBar = view.findViewById(R.id.progress_bar);
    recordButton = view.findViewById(R.id.btn_record);
    playButton = view.findViewById(R.id.btn_play);
    uploadButton = view.findViewById(R.id.btn_upload);
    skipButton = view.findViewById(R.id.btn_skip);

    return view;
  }

  /**
   * The words are requested once the view exists; the answer arrives through the bus that onStart
   * registers.
   */
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recordButton.setOnClickListener(this);
    playButton.setOnClickListener(this);
    uploadButton.setOnClickListener(this);
    skipButton.setOnClickListener(this);
    checkAndFetch();
  }

  @Override
  public void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    stopRecording();
    stopPlayback();
    super.onStop();
  }

  @Override
  public void refresh() {

  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_record:
        if (mediaRecorder != null) {
          stopRecording();
        } else {
          startRecording();
        }
        break;
      case R.id.btn_play:
        playRecording();
        break;
      case R.id.btn_upload:
        uploadRecording();
        break;
      case R.id.btn_skip:
        stopRecording();
        stopPlayback();
        repository.skipWord(currentWord.getTextID(), 6);
        break;
    }
  }

  /**
   * When online but not logged in, nothing is fetched, as on the review tab.
   */
  private void checkAndFetch() {
    if (!AppUtils.isNetworkAvailable(getContext())) {
      showError("Please check your internet connection");
    } else if (repository.isLoggedIn()) {
      fetchWords();
    }
  }

  private void fetchWords() {
    showLoading();
    repository.fetchWordsForUpload("kok");
  }

  /**
   * A new batch replaces the list and restarts at index 0. A failed call and an empty batch show
   * the same message.
   */
  @Subscribe
  public void onReceiveWords(WordListEvent wordListEvent) {
    if (wordListEvent.isSuccess() && wordListEvent.getWords() != null
        && wordListEvent.getWords().size() > 0) {
      words = wordListEvent.getWords();
      currentIndex = 0;
      showWord(currentIndex);
    } else {
      showError(getString(R.string.no_words_for_recording));
    }
  }

  /**
   * Advances only on success, so after a failure the same word stays on screen.
   */
  @Subscribe
  public void onSkip(SkipEvent skipEvent) {
    if (skipEvent.isSuccess()) {
      currentIndex++;
      showWord(currentIndex);
    }
  }

  /**
   * On success the next word is shown; on failure the take is kept so the upload can be tried
   * again.
   */
  @Subscribe
  @SuppressLint("SetTextI18n")
  public void onAudioUploaded(AudioEvent audioEvent) {
    uploadButton.setText("Upload");
    if (audioEvent.isSuccess()) {
      Toast.makeText(getContext(), "Recording uploaded", Toast.LENGTH_SHORT).show();
      currentIndex++;
      showWord(currentIndex);
    } else {
      uploadButton.setEnabled(true);
      Toast.makeText(getContext(), "Upload failed! Please try again", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Past the end of the list, a new batch is requested. A new word starts with no take, so play
   * and upload stay off until something is recorded.
   */
  @SuppressLint("SetTextI18n")
  private void showWord(int index) {
    if (index >= words.size()) {
      fetchWords();
    } else {
      currentWord = words.get(index);
      wordText.setText(currentWord.getText());
      recordedFile = null;
      durationText.setText("00:00");
      playButton.setEnabled(false);
      uploadButton.setEnabled(false);
      showMain();
    }
  }

  /**
   * The take is written to the cache directory as AAC in an MPEG-4 container, one file per text
   * id. The microphone permission was granted before the tabs were shown.
   */
  @SuppressLint("SetTextI18n")
  private void startRecording() {
    stopPlayback();
    recordedFile = new File(getContext().getCacheDir(), currentWord.getTextID() + ".m4a");
    mediaRecorder = new MediaRecorder();
    try {
      mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
      mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
      mediaRecorder.setOutputFile(recordedFile.getAbsolutePath());
      mediaRecorder.prepare();
      mediaRecorder.start();
    } catch (Exception e) {
      e.printStackTrace();
      mediaRecorder.release();
      mediaRecorder = null;
      recordedFile = null;
      Toast.makeText(getContext(), "Recording failed", Toast.LENGTH_SHORT).show();
      return;
    }
    recordButton.setText("Stop");
    playButton.setEnabled(false);
    uploadButton.setEnabled(false);
    startTimer();
  }

  /**
   * Does nothing when no recording runs. A take too short to hold any audio makes stop() throw;
   * it is then dropped.
   */
  @SuppressLint("SetTextI18n")
  private void stopRecording() {
    if (mediaRecorder == null) {
      return;
    }
    countDownTimer.cancel();
    try {
      mediaRecorder.stop();
    } catch (RuntimeException e) {
      recordedFile.delete();
      recordedFile = null;
    }
    mediaRecorder.release();
    mediaRecorder = null;
    recordButton.setText("Record");
    playButton.setEnabled(recordedFile != null);
    uploadButton.setEnabled(recordedFile != null);
  }

  private void playRecording() {
    if (recordedFile == null) {
      return;
    }
    stopPlayback();
    mediaPlayer = new MediaPlayer();
    try {
      mediaPlayer.setDataSource(recordedFile.getAbsolutePath());
      mediaPlayer.prepare();
      mediaPlayer.start();
    } catch (Exception e) {
      e.printStackTrace();
      stopPlayback();
    }
  }

  private void stopPlayback() {
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  /**
   * The button stays off until an AudioEvent arrives, so one take is not sent twice.
   */
  @SuppressLint("SetTextI18n")
  private void uploadRecording() {
    if (recordedFile == null) {
      return;
    }
    stopPlayback();
    uploadButton.setEnabled(false);
    uploadButton.setText("Uploading..");
    repository.uploadAudio(new AudioDetails(currentWord.getTextID(), recordedFile));
  }

  /**
   * Ticks every 10 ms and shows the elapsed time as seconds and hundredths, as the review tab
   * does; at MAX_DURATION the recording stops.
   */
  private void startTimer() {
    countDownTimer = new CountDownTimer(MAX_DURATION, 10) {

      @SuppressLint("DefaultLocale")
      @Override
      public void onTick(long millisUntilFinished) {
        long elapsed = MAX_DURATION - millisUntilFinished;
        durationText.setText(String.format("%02d:%02d", elapsed / 1000, (elapsed / 10) % 100));
      }

      @Override
      public void onFinish() {
        stopRecording();
      }
    }.start();
  }

  private void showLoading() {
    errorLayout.setVisibility(View.VISIBLE);
    mainLayout.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
    messageText.setVisibility(View.GONE);
  }

  private void showMain() {
    errorLayout.setVisibility(View.GONE);
    mainLayout.setVisibility(View.VISIBLE);
  }

  private void showError(String message) {
    errorLayout.setVisibility(View.VISIBLE);
    mainLayout.setVisibility(View.GONE);
    messageText.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    messageText.setText(message);
  }
}
