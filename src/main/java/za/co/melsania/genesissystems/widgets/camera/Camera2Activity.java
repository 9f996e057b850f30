/*
 * Shows a live Camera2 preview in a TextureView with torch, lens-switch and zoom controls, takes
 * one JPEG still, writes it under GENESIS.IMAGES_DIR and returns the File to the caller before
 * finishing. onCreate reads the CLEAR_TEMP extra, checks the permission, builds the session
 * callback and wires the controls. onResume or the texture becoming available calls openCamera,
 * whose device callback runs startPreview, and the session callback then starts the repeating
 * preview request. captureRequestBuilder is the shared preview builder: updateZoom and toggleFlash
 * write crop and flash mode into it, and capturePhoto copies both into the still request whose
 * JPEG reaches savePhoto through the ImageReader listener. Setup failures finish with RESULT_OK
 * plus Status "1" and an MSG extra.
 */
package za.co.melsania.genesissystems.widgets.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.StringBuilderUtils;
import unnamed.ResultUtils;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;

public class Camera2Activity extends AppCompatActivity implements TextureView.SurfaceTextureListener {

    /**
     * Maps the display rotation constant to degrees for the JPEG_ORIENTATION sum in capturePhoto.
     * For example, ROTATION_0 gives 90, so a sensor orientation of 90 yields (90 + 90 + 270) % 360
     * = 90.
     */
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    private TextureView textureView;
    private ToggleButton btnFlash;
    private ToggleButton btnSwitchCamera;
    private SeekBar zoomSeekBar;

    private String cameraId;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private CaptureRequest.Builder captureRequestBuilder;
    private Size previewSize;
    private ImageReader imageReader;
    /**
     * Session state callback created in onCreate after the permission check and handed to
     * createCaptureSession by startPreview; its onConfigured starts the preview.
     */
    private CameraCaptureSession.StateCallback captureCallback;

    private HandlerThread backgroundThread;
    private Handler backgroundHandler;

    private boolean isFlashSupported = false;
    private boolean isFlashOn = false;
    /**
     * Comes from the CLEAR_TEMP extra, defaulting to true; when true savePhoto builds the file
     * name without the timestamp and deletes any existing file of that name before writing.
     */
    private boolean clear_old_file = true;
    /**
     * Chooses the lens that openCamera looks up; switchCamera sets it from the toggle, where
     * checked means back.
     */
    private boolean isBackCamera = true;

    private CameraManager cameraManager;

    /**
     * Read from SCALER_AVAILABLE_MAX_DIGITAL_ZOOM on every openCamera; while it is still 0 the
     * seek bar listener skips zooming.
     */
    private float maxZoom;

    /**
     * Passed to cameraManager.openCamera with a null handler, so these callbacks run on the looper
     * of the thread that opened the camera.
     */
    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            try {
                cameraDevice = camera;
                // The field must be set before startPreview, which returns at once while
                // cameraDevice is null.
                startPreview();
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            try {
                camera.close();
                // Clears the field only if it still holds this device, so a late callback for a
                // device replaced by switchCamera leaves the newer device in place.
                if (cameraDevice == camera) cameraDevice = null;
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            try {
                camera.close();
                if (cameraDevice == camera) cameraDevice = null;
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
        }
    };

    /**
     * Looks up the views of the current content view and attaches listeners, so it has to run
     * again after every setContentView, as onConfigurationChanged does. If any lookup or listener
     * setup throws, it finishes with Status "1" and the exception message.
     */
    public void SetupControls() {
        try {
            textureView = findViewById(R.id.textureView);
            ImageButton btnCapture = findViewById(R.id.btnCapture);
            btnFlash = findViewById(R.id.btnFlash);
            btnSwitchCamera = findViewById(R.id.btnSwitchCamera);
            zoomSeekBar = findViewById(R.id.zoomSeekBar);

            cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            // Once the new view's surface exists, onSurfaceTextureAvailable reopens the camera
            // through this listener.
            textureView.setSurfaceTextureListener(this);

            btnCapture.setOnClickListener(v -> capturePhoto());

            // Both listeners ignore isChecked, and the handlers read the button state themselves.
            // A programmatic setChecked that changes the state also fires these listeners.
            btnFlash.setOnCheckedChangeListener((buttonView, isChecked) -> toggleFlash());

            btnSwitchCamera.setOnCheckedChangeListener((buttonView, isChecked) -> switchCamera());

            zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    try {
                    if (cameraDevice != null && maxZoom > 0) {
                        // Seek bar progress runs 0 to 100 (openCamera sets the max). With maxZoom
                        // 4, progress 10 gives 0.4 and progress 100 gives 4.
                        float zoomLevel = (maxZoom / 100.0f) * progress;
                        updateZoom(zoomLevel);
                    }
                    } catch (Exception e) {
                        Toast.makeText(Camera2Activity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } catch (Exception e) {
            Toast.makeText(Camera2Activity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            Intent ResultIntent = new Intent();
            ResultIntent.putExtra("Status", "1");
            ResultIntent.putExtra("MSG", e.getMessage());
            setResult(Activity.RESULT_OK, ResultIntent);
            finish();
            return;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Closes the camera and swaps in the layout for the new orientation; an undefined
        // orientation keeps the current layout. Reopening happens when the new TextureView reports
        // its surface through the listener SetupControls attaches.
        super.onConfigurationChanged(newConfig);
        try {
            closeCamera();
            // Reload layout for the new orientation
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setContentView(R.layout.activity_camera2_land);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                setContentView(R.layout.activity_camera2);
            }

            // Re-attach views and listeners
            SetupControls();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera2);

        try {

            Intent intent = getIntent();
            Bundle b = intent.getExtras();
            // The flag is changed only when the key is present; otherwise it keeps its default of
            // true.
            if (b != null && b.containsKey("CLEAR_TEMP"))
                clear_old_file = b.getBoolean("CLEAR_TEMP", true);

            String[] PERMISSIONS = {
                    Manifest.permission.CAMERA,
            };

            // Sends the permission request, then finishes right away with Status "1" and
            // "Permission Required" without waiting for the user's answer.
            if (!hasCameraPermission()) {
                Toast.makeText(this, "Camera permission is required to continue.", Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                Intent ResultIntent = new Intent();
                ResultIntent.putExtra("Status", "1");
                ResultIntent.putExtra("MSG", "Permission Required");
                setResult(Activity.RESULT_OK, ResultIntent);
                finish();
                return;
            }

            // onConfigured stores the session and starts a repeating request from the current
            // preview builder with CONTROL_MODE_AUTO. onConfigureFailed leaves captureSession
            // null.
            captureCallback = new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    captureSession = session;
                    try {
                        captureRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                        captureSession.setRepeatingRequest(captureRequestBuilder.build(), null, null);
                    } catch (Exception ex) {
                        ex.fillInStackTrace();
                        Toast.makeText(Camera2Activity.this, "Camera configuration error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    captureSession = null;
                    Toast.makeText(Camera2Activity.this, "Camera configuration failed", Toast.LENGTH_LONG).show();
                }
            };

            SetupControls();

            // GENESIS.IMAGES_DIR is the folder savePhoto writes into.
            Utils.check_dir(GENESIS.IMAGES_DIR.getPath(), true);
            Utils.check_dir(GENESIS.VIDEOS_DIR.getPath(), true);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 matches the request sent from onCreate.
        if (requestCode == 1) {
            try {
                // Any denied entry clears the flag. An empty grantResults array leaves it true,
                // and hasCameraPermission below then checks the actual permission state.
                boolean allGranted = true;

                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        String permissionName = permissions[i];
                    }
                }

                if (!allGranted) {
                    Intent ResultIntent = new Intent();
                    ResultIntent.putExtra("Status", "1");
                    ResultIntent.putExtra("MSG", "Permission Required");
                    setResult(Activity.RESULT_OK, ResultIntent);
                    finish();
                } else {
                    if (hasCameraPermission()) {
                        open_camera:
                        {
                            openCamera();
                        }
                    } else {
                        Toast.makeText(this, "Camera permission is required to continue.", Toast.LENGTH_LONG).show();
                        finish();
                    }

                }
            } catch (Exception e) {
                finish();
            }
        }
    }

    /**
     * Queries the current CAMERA grant; openCamera and the permission flows call it before
     * touching the device.
     */
    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Opens on every resume, and onPause closes, so the device is held only while the
            // activity is in the foreground.
            openCamera();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Toast.makeText(this, "Camera failed to resume: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            closeCamera();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Toast.makeText(this, "Camera failed to pause: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts a looper thread named CameraBackground and binds backgroundHandler to it;
     * stopBackgroundThread ends both.
     */
    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    @Override
    public void onDestroy() {
        // Releases the device before stopping the handler thread.
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        stopBackgroundThread();
        super.onDestroy();
    }

    private void stopBackgroundThread() {
        try {
            if (backgroundThread != null) {
                // quitSafely lets already queued messages run before the looper stops, and join
                // waits for the thread to end. The fields are cleared only after join returns.
                backgroundThread.quitSafely();
                try {
                    backgroundThread.join();
                    backgroundThread = null;
                    backgroundHandler = null;
                } catch (InterruptedException ex) {
                    ex.fillInStackTrace();
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    private void openCamera() {
        try {
            if (!hasCameraPermission()) {
                Toast.makeText(this, "Camera permission is required to continue.", Toast.LENGTH_LONG).show();
                return;
            }

            cameraId = isBackCamera ? getBackCameraId() : getFrontCameraId();
            // If no camera faces the requested way, it returns without opening anything and the
            // preview stays empty.
            if (cameraId == null || cameraId.isEmpty()) return;

            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            // requireNonNull throws when the key is absent, and the catch below turns that into a
            // toast.
            maxZoom = Objects.requireNonNull(characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM));
            zoomSeekBar.setMax(100);

            isFlashSupported = Boolean.TRUE.equals(
                    characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE));

            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map != null) {
                // Takes the first size listed for SurfaceTexture output. When the map is null,
                // previewSize keeps the value from an earlier open.
                previewSize = map.getOutputSizes(SurfaceTexture.class)[0];
            }

            // closeCamera nulls imageReader, so it has to run before the new reader is created.
            closeCamera();
            // Same dimensions as the preview, JPEG format, and room for one image at a time. The
            // listener closes each image to free that slot. The null handler delivers images on
            // the calling thread's looper.
            imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(),
                    ImageFormat.JPEG, 1);
            imageReader.setOnImageAvailableListener(onImageAvailableListener, null);

            if (hasCameraPermission()) {
                open_camera:
                {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Opening continues in stateCallback.onOpened, which calls startPreview.
                    cameraManager.openCamera(cameraId, stateCallback, null);
                }
            } else {
                Toast.makeText(this, "Camera permission is required to continue.", Toast.LENGTH_LONG).show();
            }

            // Update UI to reflect current camera type
            btnSwitchCamera.setChecked(isUsingBackCamera());

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Toast.makeText(this, "Failed to open camera: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a preview builder aimed at the view's texture, then requests a session with the
     * preview and reader surfaces. The session becomes usable only in
     * captureCallback.onConfigured.
     */
    private void startPreview() {
        try {
            if (cameraDevice == null) return;

            // This surface stays the target if the view has no SurfaceTexture yet.
            Surface surface = new Surface(new SurfaceTexture(0));
            SurfaceTexture texture;
            if (textureView.isAvailable()) {
                texture = textureView.getSurfaceTexture();
                if (texture != null) {
                    // Sizing the buffer to previewSize keeps the frames at the size
                    // configureTransform assumes.
                    texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                    surface = new Surface(texture);
                }
            } else {
                textureView.setSurfaceTextureListener(this);
                texture = textureView.getSurfaceTexture();
                if (texture != null) {
                    texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                    surface = new Surface(texture);
                }
            }

            // Each call makes a new builder from the preview template, so crop region and flash
            // mode set on the previous builder are not carried over.
            captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            captureRequestBuilder.addTarget(surface);

            List<Surface> surfaces = new ArrayList<>();
            surfaces.add(surface);

            // The reader surface joins the session outputs but is not a target of the preview
            // request, so only capturePhoto's still request sends frames to it.
            if (imageReader != null && imageReader.getSurface() != null && !surfaces.contains(imageReader.getSurface())) {
                surfaces.add(imageReader.getSurface());
            }

            // Close previous session if active
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }

            // Asynchronous, and isFlashOn below reads the freshly built request, so it is true
            // only if the template itself sets torch mode.
            cameraDevice.createCaptureSession(surfaces, captureCallback, backgroundHandler);

            // Check initial flash state
            isFlashOn = isFlashSupported && captureRequestBuilder != null &&
                    Objects.equals(captureRequestBuilder.get(CaptureRequest.FLASH_MODE), CaptureRequest.FLASH_MODE_TORCH);
            btnFlash.setChecked(isFlashOn);

        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Fetches the active array for the current cameraId on each call and puts the crop in array
     * coordinates measured from 0. The crop is stored on the preview builder, so capturePhoto
     * copies it. Any exception, including one from a null builder or session, is caught.
     */
    private void updateZoom(float zoomLevel) {
        try {
            if (cameraManager != null) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                Rect zoomRect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

                if (zoomRect != null) {
                    // Each side is inset by width * (zoomLevel / maxZoom) * (1 - 1 / maxZoom) / 2,
                    // so at zoomLevel maxZoom the crop is width / maxZoom. Example: a
                    // 4000-pixel-wide array with maxZoom 4 and zoomLevel 0.4 loses 150 pixels left
                    // and right, leaving 150..3850. At zoomLevel 0 the crop is the whole array.
                    int cropWidth = (int) (zoomRect.width() * (zoomLevel / maxZoom) * (1 - 1 / maxZoom) / 2);
                    int cropHeight = (int) (zoomRect.height() * (zoomLevel / maxZoom) * (1 - 1 / maxZoom) / 2);
                    Rect cropRect = new Rect(cropWidth, cropHeight, zoomRect.width() - cropWidth, zoomRect.height() - cropHeight);

                    captureRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRect);
                    captureSession.setRepeatingRequest(captureRequestBuilder.build(), null, null);
                }
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Follows the button's checked state rather than flipping isFlashOn. If flash is unsupported,
     * it forces the button off; that change fires the listener again, which returns through the
     * same branch.
     */
    private void toggleFlash() {
        try {
            if (!isFlashSupported) {
                Toast.makeText(this, "Flash not supported on this device", Toast.LENGTH_SHORT).show();
                isFlashOn = false;
                btnFlash.setChecked(false);
                return;
            }

            isFlashOn = btnFlash.isChecked();
            // Torch mode on the preview builder keeps the light on during preview and is copied
            // into the still request.
            captureRequestBuilder.set(CaptureRequest.FLASH_MODE,
                    isFlashOn ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);

            try {
                captureSession.setRepeatingRequest(captureRequestBuilder.build(), null, null);
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Toast.makeText(this, "Flash error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void switchCamera() {
        try {
            // Checked selects the back lens. openCamera also closes the camera, so the explicit
            // close here is repeated.
            isBackCamera = btnSwitchCamera.isChecked();
            closeCamera();
            openCamera();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Toast.makeText(this, "Failed to switch camera: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reports the facing of the lens in cameraId. It returns false when cameraManager is null or
     * the lookup throws.
     */
    private boolean isUsingBackCamera() {
        try {
            if (cameraManager != null) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                return facing != null && facing == CameraCharacteristics.LENS_FACING_BACK;
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        return false;
    }

    /**
     * Returns the first front-facing id in getCameraIdList order, or null when none matches. A
     * camera without LENS_FACING makes requireNonNull throw, and the caller's catch handles it.
     */
    private String getFrontCameraId() throws CameraAccessException {
        String frontCamId = null;
        if (cameraManager != null) {
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (Objects.requireNonNull(facing) == CameraCharacteristics.LENS_FACING_FRONT) {
                    frontCamId = id;
                    break;
                }
            }
        }
        return frontCamId;
    }

    /**
     * Same search as getFrontCameraId, for the first back-facing lens.
     */
    private String getBackCameraId() throws CameraAccessException {
        String backCamId = null;
        if (cameraManager != null) {
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (Objects.requireNonNull(facing) == CameraCharacteristics.LENS_FACING_BACK) {
                    backCamId = id;
                    break;
                }
            }
        }
        return backCamId;
    }

    /**
     * Closes the session, then the device, then the reader, and nulls each field, so repeated
     * calls do nothing.
     */
    private void closeCamera() {
        try {
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            // Sets the transform from the reported view size, then opens the camera. openCamera
            // closes any existing camera first, so a second open after onResume replaces the
            // first.
            textureView.setSurfaceTextureListener(Camera2Activity.this);
            configureTransform(width, height);
            openCamera();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        try {
            configureTransform(width, height);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * bufferRect swaps the preview width and height to match the rotated sensor output. At
     * ROTATION_90 the rotation is 90 * (1 - 2) = -90, and at ROTATION_270 it is +90. The scale
     * takes the larger ratio: a 2000x1000 view with a 1000x500 preview gives max(1000/500,
     * 2000/1000) = 2. ROTATION_0 leaves the identity matrix.
     */
    private void configureTransform(int viewWidth, int viewHeight) {
        if (textureView == null || previewSize == null) return;

        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();

        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());

        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();

        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);

            float scale = Math.max(
                    (float) viewHeight / previewSize.getHeight(),
                    (float) viewWidth / previewSize.getWidth());

            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (rotation == Surface.ROTATION_180) {
            matrix.postRotate(180, centerX, centerY);
        }

        textureView.setTransform(matrix);
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture; the camera is closed
     * before the view goes away.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Static entry point for the unnamed click listener: the capture button.
     */
    public static void dispatchCaptureClick(Camera2Activity activity, View view) {
        activity.capturePhoto();
    }

    private void capturePhoto() {

        try {

            if (cameraDevice == null) return;

            // The still request is built separately; the preview builder in captureRequestBuilder
            // keeps serving zoom and flash, and its crop and flash mode are copied here.
            CaptureRequest.Builder stillBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            stillBuilder.addTarget(imageReader.getSurface());

            // ORIENTATIONS has an entry for every rotation value, so the lookup below always finds
            // one. Example: ROTATION_90 maps to 0, and with sensor orientation 90 the result is (0
            // + 90 + 270) % 360 = 0.
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            if (captureRequestBuilder != null) {
                Rect crop = captureRequestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
                if (crop != null) stillBuilder.set(CaptureRequest.SCALER_CROP_REGION, crop);
                Integer flash = captureRequestBuilder.get(CaptureRequest.FLASH_MODE);
                if (flash != null) stillBuilder.set(CaptureRequest.FLASH_MODE, flash);
                // Sets the highest JPEG quality value, 100.
                stillBuilder.set(CaptureRequest.JPEG_QUALITY, (byte) 100);
                stillBuilder.set(CaptureRequest.JPEG_ORIENTATION, (ORIENTATIONS.get(rotation) + Objects.requireNonNull(characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)) + 270) % 360);
                // The result is not handled here: the JPEG arrives through
                // onImageAvailableListener, which saves it and finishes the activity.
                captureSession.capture(stillBuilder.build(), null, backgroundHandler);
            } else {
                Toast.makeText(this, "The camera is not ready. Please try again.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(this, "Photo capture failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A JPEG image has a single plane holding the whole compressed file, so plane 0 is copied out.
     * try-with-resources closes the image, which frees the reader's only slot.
     */
    private final ImageReader.OnImageAvailableListener onImageAvailableListener = reader -> {
        try {
            try (Image image = reader.acquireNextImage()) {
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                savePhoto(bytes);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    };

    private void savePhoto(byte[] bytes) {
        // In clear mode the timestamp part is left empty, so every capture reuses one name.
        // Otherwise the yyyyMMdd_HHmmss timestamp is part of the name.
        String FileName = ResultUtils.format(new SimpleDateFormat("yyyyMMdd_HHmmss"));
        String ImageFileName =
                StringBuilderUtils.concat(clear_old_file ? "" : FileName, ".jpg", new StringBuilder("GEN_IMG_TEMP"));

        File photoFile = new File(GENESIS.IMAGES_DIR, ImageFileName);

        try {
            // Deletion happens only in clear mode, and a failure is reported in a toast without
            // stopping the write below.
            if (clear_old_file && photoFile.exists()) photoFile.delete();
        } catch (Throwable e) {
            e.fillInStackTrace();
            Toast.makeText(this, "Failed to delete temp file: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        // On success the File goes back as a Serializable extra under both FILE_IMAGE and TITLE,
        // and the activity finishes. On failure a toast is shown and the activity stays open.
        try (FileOutputStream output = new FileOutputStream(photoFile)) {
            output.write(bytes);
            Intent intent = new Intent();
            intent.putExtra("FILE_IMAGE", photoFile); // Pass the photo file back
            intent.putExtra("TITLE", photoFile);
            setResult(RESULT_OK, intent);            // Set result as OK
            finish();
        } catch (Throwable e) {
            e.fillInStackTrace();
            Toast.makeText(this, "Failed to save photo: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
