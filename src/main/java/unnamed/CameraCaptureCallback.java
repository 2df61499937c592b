/*
 * A Camera2 capture callback that reacts only to failed captures, logging each failure through
 * WebRTC's Logging under the Camera2Session tag. Every other capture event keeps the framework's
 * default empty behaviour.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;

import livekit.org.webrtc.Logging;

public final class CameraCaptureCallback extends CameraCaptureSession.CaptureCallback {
    @Override
    public void onCaptureFailed(final CameraCaptureSession session, final CaptureRequest request,
                                final CaptureFailure failure) {
        Logging.log(2, "Camera2Session", "Capture failed: " + failure);
    }
}
