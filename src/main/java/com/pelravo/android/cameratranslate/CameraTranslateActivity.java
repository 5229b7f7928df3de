/*
 * Reads text with ML Kit from live camera frames or from a photo or gallery image. In word mode
 * (scanMode 0) each frame passes through onFrame, routeFrame and processFrame, which cuts out the
 * region under the word overlay for recognizeImage; two matching results in a row open a
 * WordCaptureFragment. In text mode (scanMode 1) the image is shown in the crop view and
 * recognized whole, then again after each crop change. All results return through
 * onTextRecognized, while busy, resultReady and pendingCount gate new requests and result
 * messages. refreshUi must follow any change to scanMode or captureMode.
 */
package com.pelravo.android.cameratranslate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.pelravo.android.Callback2;
import com.pelravo.android.ThemedActivity;
import com.pelravo.android.util.AppUtils;
import com.pelravo.dictionary.konkani.english.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class CameraTranslateActivity extends ThemedActivity implements View.OnClickListener,
    CropImageView.OnSetCropWindowChangeListener, CropImageView.OnSetCropOverlayReleasedListener,
    CropImageView.OnSetCropOverlayMovedListener, CropImageView.OnCropImageCompleteListener,
    CropImageView.OnSetImageUriCompleteListener, Callback2<Boolean> {
    private static final String TAG = CameraTranslateActivity.class.getSimpleName();
    private CameraView cameraView;
    private View btnWord, btnText, btnGallery;
    private CropImageView cropImageView;
    private View btnDone, btnCancel;
    private TextView messageView;
    private Toolbar toolbar;
    private View captureButton;
    /**
     * In text mode, true while the live camera waits for a capture and false while an image is
     * shown in the crop view; word mode sets it false.
     */
    private boolean captureMode = true;
    /**
     * Blocks new word-mode frames while a request or the word dialog is active; empty or rejected
     * results, the dialog's dismiss callback and refreshUi clear it.
     */
    private boolean busy = false;
    /**
     * 0 is word mode with live frames, any other value is text mode; the screen starts in text
     * mode.
     */
    private int scanMode = 1;
    private Bitmap currentBitmap;
    /**
     * Set true when the first recognition completes and never set back to false in this class;
     * recognizeImage uses it to switch from time throttling to busy gating.
     */
    private boolean resultReady = false;
    private View frameCropWord;
    private View overlayCropWord;
    /**
     * Word-mode text from the previous accepted-length result; it starts empty, so the very first
     * reading can never open the dialog.
     */
    private String lastScannedText = "";
    private FrameProcessor frameProcessor;
    /**
     * Wall-clock time in ms of the last request let through by the one-second throttle in
     * recognizeImage; the initial 0 lets the first request through.
     */
    private long lastCaptureTime = 0;
    /**
     * Recognizer requests started but not yet completed: raised before process() in recognizeImage
     * and lowered in onTextRecognized; text-mode messages wait until it is back to 0.
     */
    private int pendingCount = 0;
    /**
     * Created on the main thread and bound to its looper, so recognition posted from processFrame
     * and the delayed crop recognition both run on the main thread.
     */
    private final Handler handler = new Handler();
    /**
     * Text of the latest completed text-mode scan, handed to the dialog on Done; null or empty
     * makes Done return to the camera instead.
     */
    private String lastText;
    private TextRecognizer textRecognizer;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_word:
                enterWordMode();
                break;
            case R.id.btn_text:
                enterTextMode(true);
                break;
            case R.id.btn_gallery:
                pickFromGallery();
                break;
            case R.id.btn_capture:
                // Word mode: hides the message and the button and clears busy so frames are
                // recognized again.
                if (scanMode == 0) {
                    messageView.setVisibility(View.INVISIBLE);
                    captureButton.setVisibility(View.INVISIBLE);
                    busy = false;
                } else if (captureMode) {
                    // Text mode with the camera showing; the picture arrives later in the
                    // CameraListener registered by setupCamera.
                    toolbar.setSubtitle("Select Text");
                    cameraView.takePicture();
                } else {
                    // An image is showing, so the button returns to the live camera.
                    captureMode = true;
                    refreshUi();
                }
                break;
            case R.id.ib_cancel:
                captureMode = true;
                refreshUi();
                toolbar.setSubtitle("Capture photo");
                break;
            case R.id.ib_done:
                // Done with no stored text returns to the camera; otherwise the dialog opens with
                // this activity as its dismiss callback.
                if (TextUtils.isEmpty(lastText)) {
                    captureMode = true;
                    refreshUi();
                } else {
                    WordCaptureFragment.newInstance(lastText, this).show(getSupportFragmentManager(), null);
                }
                break;
        }
    }

    /**
     * Completion handler for every request made by recognizeImage; the result is cast to Text, so
     * only text recognizer tasks may be wired here. Non-blank text goes to handleRecognizedText,
     * while blank text and failures clear busy and fall through to showNoText.
     */
    private void onTextRecognized(Task task) {
        // Set first so that later recognizeImage calls use busy gating instead of the time
        // throttle.
        resultReady = true;
        pendingCount--;
        if (task.isSuccessful()) {
            Text result = (Text) task.getResult();
            Log.d(TAG, "MLAnalyzer:TEXT=" + result.getText());
            if (!TextUtils.isEmpty(result.getText().trim())) {
                handleRecognizedText(result);
            } else {
                busy = false;
                showNoText();
            }
        } else {
            Log.d(TAG, "MLAnalyzer-Failure:isBusy=" + busy);
            busy = false;
            showNoText();
        }
    }

    private void showNoText() {
        // Only in text mode with an image shown and no request still outstanding; clearing
        // lastText makes Done return to the camera rather than open an empty dialog.
        if (scanMode != 0 && !captureMode && pendingCount == 0) {
            lastText = null;
            messageView.setText("No text found");
            toolbar.setSubtitle("Select Text");
            btnCancel.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registered as the frame processor; frames arriving outside word mode are ignored.
     */
    private void onFrame(Frame frame) {
        if (scanMode == 0) {
            routeFrame(frame);
        }
    }

    @Override
    public void onCropOverlayReleased(Rect rect) {
    }

    /**
     * Hides Done and Cancel while the overlay is dragged; a later result or no-text message shows
     * them again.
     */
    @Override
    public void onCropOverlayMoved(Rect rect) {
        btnCancel.setVisibility(View.INVISIBLE);
        btnDone.setVisibility(View.INVISIBLE);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CameraTranslateActivity.class);
        context.startActivity(intent);
    }

    /**
     * Highlights the gallery tab and opens a chooser for any image type; the pick returns to
     * onActivityResult under request code 1682.
     */
    private void pickFromGallery() {
        btnWord.setBackgroundResource(R.color.transparent);
        btnGallery.setBackgroundResource(R.color.highlight_light);
        btnText.setBackgroundResource(R.color.transparent);
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1682);
    }

    @Override
    public void onCropWindowChanged() {
        // Each crop window change asks for the cropped bitmap asynchronously; it arrives in
        // onCropImageComplete, which schedules recognition, and Done and Cancel stay hidden until
        // a result comes back.
        cropImageView.getCroppedImageAsync();
        toolbar.setSubtitle("Processing..");
        messageView.setText("Processing..");
        messageView.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.INVISIBLE);
        btnDone.setVisibility(View.INVISIBLE);
    }

    /**
     * Turns a preview frame into a bitmap by compressing it to JPEG at quality 100 and decoding
     * it, then cuts out the region under overlayCropWord and posts it for recognition.
     */
    private void processFrame(byte[] frameData, Frame frame) {

        // Byte-array frames keep their own format and converted Image frames are NV21; YuvImage
        // accepts only NV21 and YUY2.
        YuvImage yuvImage = new YuvImage(frameData,
            frame.getDataClass() == byte[].class ? frame.getFormat() : ImageFormat.NV21,
            frame.getSize().getWidth(), frame.getSize().getHeight(), null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0,
            frame.getSize().getWidth(), frame.getSize().getHeight()), 100, baos);
        byte[] bytes = baos.toByteArray();
        Log.d(TAG, "OnFrame:" + frame.getSize() + " " + frame.getRotation());
        currentBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        Matrix matrix = new Matrix();
        matrix.postRotate(90f);
        // The cut is centred and uses the overlay's height as its width and its width as its
        // height, because the 90 degree rotation swaps them back. Example: a 1280x720 frame and a
        // 600x200 overlay give x = 640 - 100 = 540, y = 360 - 300 = 60, a 200x600 cut and a
        // 600x200 result. The cut must lie inside the bitmap or createBitmap throws.
        int xSize = (currentBitmap.getWidth() / 2) - (overlayCropWord.getHeight() / 2);
        int ySize = (currentBitmap.getHeight() / 2) - (overlayCropWord.getWidth() / 2);
        Bitmap cropBitmap = Bitmap.createBitmap(currentBitmap, xSize, ySize, overlayCropWord.getHeight(), overlayCropWord.getWidth(), matrix, true);
        Log.d(TAG, "Rotation:" + frame.getRotation());
        // Rotation 0 because the bitmap is already turned; posting moves the call onto the
        // handler's thread.
        handler.post(() -> recognizeImage(InputImage.fromBitmap(cropBitmap, 0)));
        Log.d(TAG, "OnFrame:bytes " + frameData.length);
        Log.d(TAG, "OnFrameSize1:" + currentBitmap.getWidth() + "x" + currentBitmap.getHeight());
        Log.d(TAG, "OnFrameSize2:" + cropBitmap.getWidth() + "x" + cropBitmap.getHeight());
    }

    /**
     * Acts on a non-blank result: in word mode it waits for a repeated reading, then vibrates,
     * holds busy and opens the dialog; in text mode it stores the text and shows Done and Cancel
     * once no other request is outstanding.
     */
    private void handleRecognizedText(Text recognizedText) {
        if (TextUtils.isEmpty(recognizedText.getText().trim())) {
            busy = false;
            return;
        }
        if (scanMode == 0) {
            String text = recognizedText.getText();
            Log.d(TAG, "MLText:" + text);
            // Readings shorter than two characters are dropped and do not replace lastScannedText.
            if (TextUtils.isEmpty(text) || text.length() < 2) {
                busy = false;
                return;
            }
            // A word is only accepted once two consecutive scans agree on it.
            if (!lastScannedText.equals(text)) {
                // Example: readings "tree" then "tree" open the dialog on the second; "tree",
                // "free", "free" open it on the third.
                lastScannedText = text;
                busy = false;
                return;
            }

            vibrate();

            // busy stays true, so recognizeImage drops frames until onResult or refreshUi clears
            // it.
            markBusy();
            WordCaptureFragment.newInstance(text, this)
                .show(getSupportFragmentManager(), null);

        } else if (pendingCount == 0) {
            // Text mode: only the result that leaves pendingCount at 0 updates the message and
            // lastText.
            messageView.setText("Scan completed!");
            messageView.setVisibility(View.VISIBLE);
            toolbar.setSubtitle("Select Text");
            btnCancel.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.VISIBLE);
            lastText = recognizedText.getText();
        }
    }

    private void routeFrame(Frame frame) {
        // Frame data arrives either as a byte array or as a media Image.
        if (frame.getDataClass() == byte[].class) {
            processFrame((byte[]) frame.getData(), frame);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && frame.getDataClass() == android.media.Image.class) {
            // android.media.Image needs API 19; frames with any other data class are skipped.
            android.media.Image mediaImage = ((android.media.Image) frame.getData());
            processFrame(toNv21(mediaImage), frame);
        }
    }

    /**
     * Packs a YUV_420_888 Image into NV21: the full Y plane, then V and U samples interleaved at
     * half width and half height. Each sample is read through its plane's row and pixel stride, so
     * padded rows and interleaved chroma planes are both handled. Planes 0, 1 and 2 are taken as
     * Y, U and V.
     */
    private static byte[] toNv21(android.media.Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        android.media.Image.Plane[] planes = image.getPlanes();
        // Example: 640x480 gives 307200 luma bytes plus 2 * 320 * 240 = 153600 chroma bytes,
        // 460800 in all; odd sizes round the chroma grid down.
        byte[] out = new byte[width * height + 2 * (width / 2) * (height / 2)];
        int pos = 0;
        ByteBuffer yBuf = planes[0].getBuffer();
        int yRow = planes[0].getRowStride();
        int yPix = planes[0].getPixelStride();
        for (int r = 0; r < height; r++) {
            for (int c = 0; c < width; c++) {
                out[pos++] = yBuf.get(r * yRow + c * yPix);
            }
        }
        ByteBuffer uBuf = planes[1].getBuffer();
        ByteBuffer vBuf = planes[2].getBuffer();
        for (int r = 0; r < height / 2; r++) {
            for (int c = 0; c < width / 2; c++) {
                // NV21 stores V before U, so plane 2 is written first in each pair.
                out[pos++] = vBuf.get(r * planes[2].getRowStride() + c * planes[2].getPixelStride());
                out[pos++] = uBuf.get(r * planes[1].getRowStride() + c * planes[1].getPixelStride());
            }
        }
        return out;
    }

    /**
     * With the permission, refreshUi runs before setupCamera; that order holds only because
     * scanMode starts at 1, since word mode would add frameProcessor before setupCamera assigns
     * it. Without it, an explanation dialog either starts the system request with code 1983,
     * answered in onRequestPermissionsResult, or finishes the activity.
     */
    private void requestCameraPermission() {
        int permissionStatus = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            refreshUi();
            setupCamera();
        } else {
            AppUtils.showAcceptDialog(this,
                getString(R.string.permission_camera), "Permission", new Callback2<Boolean>() {
                    @Override
                    public void onResult(Boolean ok) {
                        if (ok) {
                            ActivityCompat.requestPermissions(CameraTranslateActivity.this, new String[]{Manifest.permission.CAMERA}, 1983);
                        } else {
                            finish();
                        }
                    }
                });
        }
    }

    // When idle, recognition runs at most once per second.
    private void recognizeImage(InputImage image) {
        Log.d(TAG, "MLAnalyzer:isBusy=" + busy);
        // Word mode drops the frame while busy once any result has arrived; text-mode calls never
        // stop here.
        if (busy && resultReady && scanMode == 0) {
            return;
        }
        // Before the first result busy becomes false and the one-second throttle below applies, so
        // a frame 400 ms after the last request is dropped. After it, busy becomes true and the
        // throttle is skipped, so word mode runs one request at a time until a result handler
        // clears busy.
        busy = resultReady;
        if (!busy) {
            if (System.currentTimeMillis() - lastCaptureTime < 1000) {
                return;
            }
            lastCaptureTime = System.currentTimeMillis();
        }
        TextRecognizer detector = textRecognizer;
        // Counted before process() so that the decrement in onTextRecognized always pairs with it.
        pendingCount++;
        Log.d(TAG, "CropCount:Before" + pendingCount);
        detector.process(image).addOnCompleteListener(task -> onTextRecognized(task));
    }

    private void markBusy() {
        busy = true;
    }

    /**
     * x chooses what text mode shows: true the live camera, false the image already in the crop
     * view.
     */
    private void enterTextMode(boolean x) {
        busy = false;
        scanMode = 1;
        captureMode = x;
        refreshUi();
    }

    private void setupCamera() {
        // Kept in a field so refreshUi can add it in word mode and clearFrameProcessors can drop
        // it in text mode.
        frameProcessor = frame -> onFrame(frame);

        cameraView.clearFrameProcessors();
        cameraView.addCameraListener(new CameraListener() {

            // captureMode is cleared before refreshUi so the crop view with the new picture
            // replaces the camera; the whole picture is recognized with rotation 0.
            private void processPicture(PictureResult result, Bitmap bitmap) {
                captureMode = false;
                currentBitmap = bitmap;
                cropImageView.clearImage();
                cropImageView.setImageBitmap(currentBitmap);
                recognizeImage(InputImage.fromBitmap(bitmap, 0));
                refreshUi();
            }

            @Override
            public void onPictureTaken(PictureResult result) {
                super.onPictureTaken(result);
                // The picture is scaled to fit within 1024x1024 and turned upright by toBitmap
                // before it is recognized.
                result.toBitmap(1024, 1024, bitmap -> processPicture(result, bitmap));
            }
        });

        // These three buttons get their listeners only here, once the camera permission is
        // granted.
        captureButton.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnDone.setOnClickListener(this);
    }

    /**
     * Sets tab highlight, view visibility, zoom and frame processors from scanMode and
     * captureMode, and clears busy. CameraView zoom runs from 0 to 1, so word mode zooms to a
     * fifth of the range and text mode resets it.
     */
    @SuppressLint("SetTextI18n")
    private void refreshUi() {
        busy = false;
        if (scanMode == 0) {
            toolbar.setSubtitle("Scanning..");
            // frameProcessor must already be assigned by setupCamera at this point.
            cameraView.addFrameProcessor(frameProcessor);
            btnWord.setBackgroundResource(R.color.highlight_light);
            btnGallery.setBackgroundResource(R.color.transparent);
            btnText.setBackgroundResource(R.color.transparent);
            frameCropWord.setVisibility(View.VISIBLE);
            cameraView.setVisibility(View.VISIBLE);
            cropImageView.setVisibility(View.INVISIBLE);
            captureButton.setEnabled(true);
            messageView.setVisibility(View.INVISIBLE);
            captureButton.setVisibility(View.INVISIBLE);
            btnCancel.setVisibility(View.INVISIBLE);
            btnDone.setVisibility(View.INVISIBLE);
            cameraView.setZoom(0.2f);
        } else {
            cameraView.clearFrameProcessors();
            btnWord.setBackgroundResource(R.color.transparent);
            btnGallery.setBackgroundResource(R.color.transparent);
            btnText.setBackgroundResource(R.color.highlight_light);
            frameCropWord.setVisibility(View.INVISIBLE);
            captureButton.setEnabled(true);
            messageView.setVisibility(View.INVISIBLE);
            captureButton.setVisibility(View.VISIBLE);
            if (captureMode) {
                btnDone.setVisibility(View.INVISIBLE);
                btnCancel.setVisibility(View.INVISIBLE);
                captureButton.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.INVISIBLE);
                cropImageView.setVisibility(View.INVISIBLE);
                cameraView.setVisibility(View.VISIBLE);
                toolbar.setSubtitle("Capture photo");
            } else {
                toolbar.setSubtitle("Select Text");
                messageView.setVisibility(View.INVISIBLE);
                captureButton.setVisibility(View.INVISIBLE);
                btnDone.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
                cameraView.setVisibility(View.INVISIBLE);
                cropImageView.setVisibility(View.VISIBLE);
            }
            cameraView.setZoom(0);
        }
    }

    private void enterWordMode() {
        busy = false;
        scanMode = 0;
        captureMode = false;
        refreshUi();
    }

    /**
     * A 20 ms buzz: API 26 and later use VibrationEffect at default amplitude, older versions the
     * millisecond overload.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect effect = VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.vibrate(effect);
        } else {
            vibrator.vibrate(20);
        }
    }

    /**
     * Dismiss callback from WordCaptureFragment; clearing busy lets word-mode scanning resume.
     */
    @Override
    public void onResult(Boolean result) {
        busy = false;
        if (scanMode == 0) {
            toolbar.setSubtitle("Scanning..");
        } else {
            toolbar.setSubtitle("Select Text");
        }
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        btnCancel.setVisibility(View.INVISIBLE);
        btnDone.setVisibility(View.INVISIBLE);
    }

    /**
     * Handles the crop activity's result and the gallery pick (code 1682). Both load the bitmap
     * through MediaStore, show it in the crop view, switch to text mode with the image showing and
     * recognize the whole image; the crop result passes its rotation, the gallery image 0. A
     * failed load is only logged and leaves the screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    currentBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), result.getUri());
                    cropImageView.clearImage();
                    cropImageView.setImageBitmap(currentBitmap);
                    // Text mode is entered before recognition so the result is handled by the
                    // text-mode branch, not the word-mode repeat check.
                    enterTextMode(false);
                    recognizeImage(InputImage.fromBitmap(currentBitmap, result.getRotation()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        } else if (requestCode == 1682) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri uri = data.getData();
                    currentBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    cropImageView.clearImage();
                    cropImageView.setImageBitmap(currentBitmap);
                    enterTextMode(false);
                    recognizeImage(InputImage.fromBitmap(currentBitmap, 0));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Debounces crop changes: pending posts are dropped and the cropped bitmap is recognized 600
     * ms later, so a quick series of changes yields one request. removeCallbacksAndMessages(null)
     * clears every post on this handler, including frame recognitions queued by processFrame.
     */
    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        try {
            btnCancel.setVisibility(View.INVISIBLE);
            btnDone.setVisibility(View.INVISIBLE);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recognizeImage(InputImage.fromBitmap(result.getBitmap(), result.getRotation()));
                }
            }, 600);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_translate);
        textRecognizer = TextRecognition.getClient();

        toolbar = findViewById(R.id.toolbar);
        messageView = findViewById(R.id.tv_message);

        FrameLayout cropFrame = findViewById(R.id.frame_crop);
        frameCropWord = findViewById(R.id.frame_crop_word);
        overlayCropWord = findViewById(R.id.overlay_crop_word);

        cameraView = findViewById(R.id.camera_view);
        cropImageView = findViewById(R.id.crop_image_view);

        captureButton = findViewById(R.id.btn_capture);
        btnWord = findViewById(R.id.btn_word);
        btnText = findViewById(R.id.btn_text);
        btnGallery = findViewById(R.id.btn_gallery);
        btnDone = findViewById(R.id.ib_done);
        btnCancel = findViewById(R.id.ib_cancel);

        btnGallery.setOnClickListener(this);
        btnText.setOnClickListener(this);
        btnWord.setOnClickListener(this);


        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Last, because with the permission already granted it calls refreshUi and setupCamera,
        // which use every view found above.
        requestCameraPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera and closes the recognizer made in onCreate.
        cameraView.destroy();
        textRecognizer.close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is held open only between onResume and onPause.
        cameraView.close();
    }

    /**
     * On grant, calls requestCameraPermission again, which now finds the permission and sets up
     * the camera. On denial a confirm dialog either finishes the activity or asks again, repeating
     * until one of the two happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] strings, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, strings, grantResults);
        if (requestCode == 1983) {
            if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission();
            } else {
                AppUtils.showConfirmDialog(this,
                    getString(R.string.permission_camera_confirm), "Permission", new Callback2<Boolean>() {
                        @Override
                        public void onResult(Boolean ok) {
                            if (ok) {
                                finish();
                            } else {
                                requestCameraPermission();
                            }
                        }
                    }, "Ok", "Cancel");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.open();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Crop listeners are attached only while started and detached in onStop, so crop results
        // do not reach a stopped activity.
        cropImageView.setOnCropWindowChangedListener(this);
        cropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        cropImageView.setOnCropWindowChangedListener(null);
        cropImageView.setOnCropImageCompleteListener(null);
    }
}
