package com.pelravo.android.audiorecording;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.android.forum.Members;
import com.pelravo.dictionary.konkani.english.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The pronunciation-recording jobs, from the start as a member goes, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest {
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    private final List<MediaPlayer> players = new ArrayList<>();

    /** The device plays what it is given (1.2 s long), and a player used in a wrong state throws, as on a device. */
    @Before
    public void audioDevice() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            players.add(player);
        });
    }

    /** Logs in from the home screen; the next start shows Record (gid 7). */
    static MainActivity memberHome(String email) throws Exception {
        MainActivity main = AppStart.launch();
        assertFalse(main.findViewById(R.id.btn_record).isShown());
        main.findViewById(R.id.btn_account).performClick();
        Members.logInOnScreen(main, email);
        return AppStart.launch();
    }

    /** Taps Record; the screen explains that it needs the microphone and storage, and asks for them. */
    static AudioRecordingActivity tapRecord(MainActivity main) {
        main.findViewById(R.id.btn_record).performClick();
        AudioRecordingActivity screen =
                Robolectric.buildActivity(AudioRecordingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Members.answerDialog(screen.getString(R.string.storage_microphone), AlertDialog.BUTTON_POSITIVE);
        assertArrayEquals(PERMISSIONS, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        return screen;
    }

    static AudioRecordingActivity allowed(AudioRecordingActivity screen) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        screen.onRequestPermissionsResult(861, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return screen;
    }

    static AudioRecordingActivity openContribute(String email) throws Exception {
        return allowed(tapRecord(memberHome(email)));
    }

    static boolean shown(AudioRecordingActivity screen, int id) {
        View v = screen.findViewById(id);
        return v != null && v.isShown();
    }

    static String text(AudioRecordingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void tab(AudioRecordingActivity screen, int index, int waitFor) {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(index).select();
        AppStart.waitUntil(() -> shown(screen, waitFor));
    }

    /** Another member's recording of the next word they have not recorded; returns its audio id. */
    static String recordingBy(String token, byte[] sound) throws Exception {
        JsonObject word = Members.json(Members.call("GET", "audio/fetch?limit=1&lc=kok", token, null))
                .getAsJsonArray("files").get(0).getAsJsonObject();
        String b = "b" + System.nanoTime(), part = "\r\n--" + b + "\r\nContent-Disposition: form-data; name=";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write((part + "\"aud\"; filename=\"take.m4a\"\r\nContent-Type: audio/mp4\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(sound);
        body.write((part + "\"tid\"\r\n\r\n" + word.get("textID") + "\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return Members.json(Members.send("POST", "audio", token, "multipart/form-data; boundary=" + b, body.toByteArray()))
                .get("audioID").getAsString();
    }

    /** What the server has for this member to review next. */
    static JsonObject nextForReview(String token) throws Exception {
        return Members.json(Members.call("GET", "audio/review/fetch?limit=1&lc=kok", token, null)).getAsJsonArray("files")
                .get(0).getAsJsonObject();
    }

    /** Where the app keeps a recording it has downloaded for review. */
    static File downloaded(JsonObject item) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "audio_review/" + item.get("fileName").getAsString());
    }

    /** One of the member's review counts, as the server holds it. */
    static int reviewCount(String token, String key) {
        try {
            return Members.json(Members.call("GET", "audio/status", token, null)).getAsJsonObject("reviews").get(key).getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void contributeScreenOpensForAMemberWithTabsOnceTheMicrophoneIsAllowed() throws Exception {
        AudioRecordingActivity screen = openContribute(Members.register("Ravi"));
        AppStart.idle();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Record", tabs.getTabAt(1).getTag());
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AudioRecordingFragment);
    }

    @Test
    public void reviewPlaysAnotherMembersRecording() throws Exception {
        recordingBy(Members.token(Members.register("Speaker")), new byte[]{7, 7, 7});
        String email = Members.register("Listener");
        JsonObject next = nextForReview(Members.token(email));
        AudioRecordingActivity screen = openContribute(email);
        AppStart.waitUntil(() -> shown(screen, R.id.btn_play));
        assertEquals(next.get("text").getAsString(), text(screen, R.id.tv_word));
        screen.findViewById(R.id.btn_play).performClick();
        AppStart.show(screen, "review");
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());
        File file = downloaded(next);
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()), shadowOf(player).getDataSource());
        assertEquals(Members.call("GET", "standin/recordings/" + next.get("dirname").getAsString() + "/" + file.getName(), null, null),
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void reviewTakesUpAndDownVotes() throws Exception {
        String speaker = Members.token(Members.register("Voiced"));
        recordingBy(speaker, new byte[]{1});
        recordingBy(speaker, new byte[]{2});
        String email = Members.register("Voter");
        String token = Members.token(email);
        JsonObject second = Members.json(Members.call("GET", "audio/review/fetch?limit=2&lc=kok", token, null))
                .getAsJsonArray("files").get(1).getAsJsonObject();
        AudioRecordingActivity screen = openContribute(email);
        AppStart.waitUntil(() -> shown(screen, R.id.btn_upvote));
        screen.findViewById(R.id.btn_upvote).performClick();
        AppStart.waitUntil(() -> reviewCount(token, "upvotes") == 1 && downloaded(second).exists() && shown(screen, R.id.btn_downvote));
        screen.findViewById(R.id.btn_downvote).performClick();
        AppStart.waitUntil(() -> reviewCount(token, "downvotes") == 1);
    }

    @Test
    public void reviewSkipsARecording() throws Exception {
        recordingBy(Members.token(Members.register("Mumbler")), new byte[]{3});
        String email = Members.register("Skipper");
        String token = Members.token(email);
        String first = nextForReview(token).get("audioID").getAsString();
        AudioRecordingActivity screen = openContribute(email);
        AppStart.waitUntil(() -> shown(screen, R.id.btn_skip));
        screen.findViewById(R.id.btn_skip).performClick();
        AppStart.waitUntil(() -> reviewCount(token, "skipped") == 1);
        assertFalse(first.equals(nextForReview(token).get("audioID").getAsString()));
    }

    @Test
    public void dashboardShowsTheMembersCounts() throws Exception {
        String email = Members.register("Counter");
        String audio = recordingBy(Members.token(email), new byte[]{4});
        Members.call("PUT", "audio/" + audio, Members.token(Members.register("Fan")), "{\"sts\":8}");
        AudioRecordingActivity screen = openContribute(email);
        tab(screen, 2, R.id.tv_uploaded);
        AppStart.show(screen, "dashboard");
        assertEquals("1", text(screen, R.id.tv_uploaded));
        assertEquals("1", text(screen, R.id.tv_pending));
        assertEquals("1", text(screen, R.id.tv_upvotes));
        assertEquals("0", text(screen, R.id.tv_upvotes_review));
    }

    /** The microphone: while the recorder runs, the sound lands in the file it records to. */
    static void speak(AudioRecordingActivity screen, byte[] sound) throws IOException {
        MediaRecorder recorder = ReflectionHelpers.getField(screen.getSupportFragmentManager().findFragmentById(R.id.container), "mediaRecorder");
        Files.write(new File(shadowOf(recorder).getOutputPath()).toPath(), sound);
    }

    @Test
    public void recordPlayBackAndUploadAWordThatThenAwaitsReview() throws Exception {
        AudioRecordingActivity screen = openContribute(Members.register("Reader"));
        tab(screen, 1, R.id.btn_record);
        String word = text(screen, R.id.tv_word);
        assertFalse(screen.findViewById(R.id.btn_upload).isEnabled());
        screen.findViewById(R.id.btn_record).performClick();
        assertEquals("Stop", text(screen, R.id.btn_record));
        byte[] sound = ("take of " + word).getBytes(StandardCharsets.UTF_8);
        speak(screen, sound);
        screen.findViewById(R.id.btn_record).performClick();
        screen.findViewById(R.id.btn_play).performClick();
        assertTrue(players.get(players.size() - 1).isPlaying());
        screen.findViewById(R.id.btn_upload).performClick();
        AppStart.waitUntil(() -> "Recording uploaded".equals(ShadowToast.getTextOfLatestToast()));
        AppStart.show(screen, "record");
        assertFalse(word.equals(text(screen, R.id.tv_word)));
        String reviewer = Members.token(Members.register("Judge"));
        boolean found = false;
        for (var item : Members.json(Members.call("GET", "audio/review/fetch?limit=50&lc=kok", reviewer, null)).getAsJsonArray("files")) {
            JsonObject file = item.getAsJsonObject();
            if (file.get("text").getAsString().equals(word) && Members.call("GET", "standin/recordings/" + file.get("dirname").getAsString()
                    + "/" + file.get("fileName").getAsString(), null, null).equals(new String(sound, StandardCharsets.UTF_8))) {
                found = true;
            }
        }
        assertTrue(found);
    }

    @Test
    public void aRecordingTheDeviceCannotPlayIsNotStarted() throws Exception {
        recordingBy(Members.token(Members.register("Garbled")), new byte[]{9});
        String email = Members.register("Careful");
        String fileName = nextForReview(Members.token(email)).get("fileName").getAsString();
        ShadowMediaPlayer.addException(DataSource.toDataSource(new File(RuntimeEnvironment.getApplication().getCacheDir(),
                "audio_review/" + fileName).getAbsolutePath()), new IOException("unsupported format"));
        AudioRecordingActivity screen = openContribute(email);
        AppStart.waitUntil(() -> shown(screen, R.id.btn_play));
        screen.findViewById(R.id.btn_play).performClick();
        assertFalse(players.get(players.size() - 1).isPlaying());
        assertTrue(shown(screen, R.id.btn_upvote));
    }

    @Test
    public void recordingNeedsTheMicrophoneAndSomethingRecorded() throws Exception {
        MainActivity main = memberHome(Members.register("Quiet"));
        AudioRecordingActivity refused = tapRecord(main);
        refused.onRequestPermissionsResult(861, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Members.answerDialog(refused.getString(R.string.record_permission_confirm), AlertDialog.BUTTON_POSITIVE);
        assertTrue(refused.isFinishing());

        AudioRecordingActivity screen = allowed(tapRecord(main));
        tab(screen, 1, R.id.btn_record);
        screen.findViewById(R.id.btn_record).performClick();
        speak(screen, new byte[0]);
        screen.findViewById(R.id.btn_record).performClick();
        screen.findViewById(R.id.btn_upload).performClick();
        AppStart.waitUntil(() -> "Upload failed! Please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.btn_upload).isEnabled());
    }
}
