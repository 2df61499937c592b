// Stand-in for WebRTC's JavaAudioDeviceModule: no audio device here; it keeps its listener and its release.
package livekit.org.webrtc.audio;

import unnamed.AudioAction;

public class JavaAudioDeviceModule {
    public AudioAction listener;
    public boolean released;

    public void setListener(AudioAction listener) {
        this.listener = listener;
    }

    public void release() {
        released = true;
    }
}
