/*
 * Plays word pronunciations and short sound effects, and switches an image button between its
 * default, pressed and playing icons. A pronunciation call builds an audio URL.
 * playAudioOrFallback then checks it with a HEAD request on a background thread and streams it
 * through one shared MediaPlayer. When the check fails or the device is offline, it falls back to
 * the shared TextToSpeech engine. init must run first, since it creates the engine and only its
 * success callback sets ttsReady. release sets released, so a late HEAD reply builds no new
 * player.
 */
package com.pelravo.android.util;

import android.content.Context;
import com.pelravo.android.prefs.ApiUrlStore;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.pelravo.android.vocabularyquizz.model.QuizzAudio;
import com.pelravo.dictionary.konkani.english.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class AudioPlayer {
    /**
     * Shared by every pronunciation. Each checked URL releases the previous instance before
     * creating a new one, and stopPlayback resets it between requests.
     */
    private static MediaPlayer mediaPlayer;
    private static TextToSpeech tts;
    /**
     * Set only from the init callback on SUCCESS; nothing in this class sets it back to false.
     */
    private static boolean ttsReady;
    /**
     * Read under the class lock just before a player would be created, so a release made during a
     * running HEAD request keeps playback from starting afterwards.
     */
    private static boolean released;

    /**
     * Builds a new engine on each call and clears released. ttsReady turns true only later, when
     * the engine reports SUCCESS, so a speak request made right after init takes the no-speech
     * branch.
     */
    public static void init(Context context) {
        released = false;
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i == TextToSpeech.SUCCESS) {
                    ttsReady = true;
                }
            }
        });
    }

    /**
     * Chooses the speak call by SDK level: from API 21 the Bundle overload with the text as
     * utterance id, from API 18 the map overload with a progress listener, and below 18 the map
     * overload with a completion listener. The listeners post to a main-looper Handler, so the
     * icon changes run on the UI thread.
     */
    private static void speakWithTts(final AppCompatImageButton button, String text, final Context context) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            tts.setOnUtteranceProgressListener(new TtsProgressListener(handler, button, context));
            final Bundle bundle = new Bundle();
            bundle.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, bundle, text);
            } else {
                final HashMap<String, String> map = new HashMap<>();
                map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, map);
            }
        } else {
            final HashMap<String, String> map2 = new HashMap<>();
            map2.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);
            tts.setOnUtteranceCompletedListener(new UtteranceCompletedListener(handler, button, context));
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, map2);
        }
    }

    /**
     * Runs when the URL check fails: it speaks the text if the engine is ready, and otherwise only
     * puts the button back to its default icon without telling the user.
     */
    private static void speakOrResetIcon(final AppCompatImageButton button, String text, final Context context) {
        if (tts != null && ttsReady) {
            speakWithTts(button, text, context);
        } else {
            AdUtils.setButtonIconAndTint(button, context, R.drawable.ic_audio_default, AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.bodyText).data);
        }
    }

    /**
     * Online, the work moves to a new thread because the HEAD request blocks. Offline, words
     * starting with "hi" only get the Hindi notice; other words use speech if it is ready, and
     * otherwise get the offline pronunciation error. So an offline "hi" word never reaches speech,
     * even with the engine ready.
     */
    private static void playAudioOrFallback(final Context context, String word, String audioUrl, final String text, final AppCompatImageButton button) {
        if (NetworkState.isConnected()) {
            stopPlayback();
            (new Thread(() -> {
                int colorHint = ContextCompat.getColor(context, AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.bodyText).resourceId);
                AdUtils.setButtonIconAndTint(button, context, R.drawable.ic_audio_pressed, colorHint);
                try {
                    URL url = new URL(audioUrl);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    // HEAD only asks whether the audio exists, without downloading it; the
                    // MediaPlayer fetches the file itself afterwards.
                    urlConnection.setRequestMethod("HEAD");
                    String message = "response code " + urlConnection.getResponseCode() + " " + urlConnection.getResponseMessage() + " " + audioUrl;
                    // Only status 200 counts as available; any other code, such as 404 or 500,
                    // goes to speakOrResetIcon.
                    if (urlConnection.getResponseCode() == 200) {
                        // release() may have been called while the request was running
                        synchronized (AudioPlayer.class) {
                            // The same class lock guards stopPlayback, so swapping in a new player
                            // and resetting the old one never overlap.
                            if (!released) {
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                }
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setDataSource(audioUrl);
                                // prepareAsync returns at once; playback and the gold playing icon
                                // start only in the prepared listener.
                                mediaPlayer.prepareAsync();
                                mediaPlayer.setOnPreparedListener((mp) -> {
                                    mp.start();
                                    AdUtils.setButtonIconAndTint(button, context, R.drawable.ic_audio_playing, ContextCompat.getColor(context, R.color.colorGold));
                                });
                                mediaPlayer.setOnCompletionListener((mp) -> {
                                    // Resets instead of releasing, so the shared instance stays
                                    // usable by stopPlayback and can be released by the next
                                    // request.
                                    mp.reset();
                                    AdUtils.setButtonIconAndTint(button, context, R.drawable.ic_audio_default, AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.bodyText).data);
                                });
                                mediaPlayer.setOnErrorListener((m, i, i1) -> {
                                    m.reset();
                                    return false;
                                });
                            }
                        }
                    } else {
                        speakOrResetIcon(button, text, context);
                    }
                } catch (IllegalStateException e) {
                    // An illegal player state or a missing file is only logged and the button
                    // keeps its pressed icon. FileNotFoundException is caught before IOException,
                    // so it skips the speech fallback that other I/O failures get.
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (ConnectException e) {
                    e.printStackTrace();
                    speakOrResetIcon(button, text, context);
                } catch (IOException e) {
                    e.printStackTrace();
                    speakOrResetIcon(button, text, context);
                }
            })).start();
        } else if (word.startsWith("hi")) {
            AdUtils.setButtonIconAndTint(button, context, R.drawable.ic_audio_default, AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.bodyText).data);
            Toast.makeText(context, context.getString(R.string.hindi_pronunciation_not_available), Toast.LENGTH_LONG).show();
        } else if (tts != null && ttsReady) {
            AdUtils.setButtonIconAndTint(button, context, R.drawable.ic_audio_playing, ContextCompat.getColor(context, R.color.colorGold));
            speakWithTts(button, text, context);
        } else {
            AdUtils.setButtonIconAndTint(button, context, R.drawable.ic_audio_default, AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.bodyText).data);
            Toast.makeText(context, context.getString(R.string.problem_with_offline_pronunciation), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns at once when sound is off in the preferences. Otherwise it creates a separate player
     * for each call, leaving the shared pronunciation player alone. An unknown name, such as
     * "tick", plays the click sound.
     */
    public static void playEffect(Context context, String audio) {
        PrefsManager prefsManager = PrefsManager.getInstance(context);
        if (!prefsManager.isSoundEnabled()) {
            return;
        }
        try {
            MediaPlayer mediaPlayer;
            switch (audio) {
                case "correct":
                    mediaPlayer = MediaPlayer.create(context, R.raw.correct);
                    break;
                case "wrong":
                    mediaPlayer = MediaPlayer.create(context, R.raw.wrong);
                    break;
                case "bonus":
                    mediaPlayer = MediaPlayer.create(context, R.raw.bonus);
                    break;
                default:
                    mediaPlayer = MediaPlayer.create(context, R.raw.click);
                    break;
            }
            // Each effect player releases itself when it finishes. If create returns null, the
            // call on it throws, and the catch below only logs it.
            mediaPlayer.setOnCompletionListener((mp) -> mp.release());
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the URL from the base, version and id; for example, base B, version 3 and id "k7"
     * give B?x=mp3&v=3&id=k7. The id also stands in as the word for the offline "hi" check.
     */
    public static void playQuizAudio(Context context, QuizzAudio audio, String text, AppCompatImageButton button) {
        String playName = "playAudio" + audio.getId();
        stopPlayback();
        String audioUrl = audio.getBase() + "?x=mp3&v=" + audio.getV() + "&id=" + audio.getId();
        playAudioOrFallback(context, audio.getId(), audioUrl, text, button);
    }

    /**
     * Puts the word into the say-it address, passes it through ApiUrlStore.route, and then takes
     * the same check-and-fallback path as quiz audio.
     */
    public static void playSayIt(Context context, String word, String text, AppCompatImageButton button) {
        String audioUrl = ApiUrlStore.route(context, "https://www.dictionary-audio.example/speech/sayit.php?x=mp3&id=" + word);
        playAudioOrFallback(context, word, audioUrl, text, button);
    }

    /**
     * Calls stop only while the player is playing. reset then returns it to idle, so it can be
     * reused or released.
     */
    public static synchronized void stopPlayback() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
        }
    }

    /**
     * Sets released first, so a HEAD reply that arrives later skips creating a player, then stops
     * and shuts down the engine. The shared MediaPlayer is not touched here.
     */
    public static void release() {
        released = true;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }
}
