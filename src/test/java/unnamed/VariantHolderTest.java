/*
 * Covers behaviors that VariantHolder takes on for different byte arguments and wrapped objects:
 * header lists, protobuf writing, video encoder factories, HTTP callbacks, thread checks, keyboard
 * control and audio listeners. Alongside these it tests message-set sizing, the profile installer
 * receiver, client defaults and network callback handles. Each test builds its own holders and
 * checks only outward effects, mostly through Robolectric's main looper and shadows.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Looper;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import livekit.org.webrtc.VideoCodecInfo;
import livekit.org.webrtc.VideoEncoder;
import livekit.org.webrtc.VideoEncoderFactory;
import livekit.org.webrtc.WrappedNativeVideoEncoder;
import livekit.org.webrtc.audio.JavaAudioDeviceModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VariantHolderTest {

    @Test
    public void headerListKeepsTrimmedPairsAndDropsANameInAnyCase() {
        VariantHolder builder = new VariantHolder((byte) 6);
        // The leading space and trailing tab of the value are trimmed.
        builder.addHeader("Accept", " text/plain\t");
        builder.addHeader("Set-Cookie", "a=1");
        builder.addHeader("set-cookie", "b=2");
        // A snapshot taken now keeps all three pairs after the removal below.
        HeaderList snapshot = builder.headers();
        // Removal ignores case, so both Set-Cookie entries go.
        builder.removeHeader("SET-COOKIE");
        assertArrayEquals(new String[]{"Accept", "text/plain", "Set-Cookie", "a=1", "set-cookie", "b=2"},
                snapshot.namesAndValues);
        assertArrayEquals(new String[]{"Accept", "text/plain"}, builder.headers().namesAndValues);
    }

    @Test
    public void protobufWriterFramesNestedMessagesAndGroups() throws IOException {
        byte[] out = new byte[6];
        VariantHolder writer = new VariantHolder(new CodedOutput(out));
        // Tags are the field number shifted left 3 plus the wire type: 3<<3|2 = 26, 4<<3|3 = 35
        // and 4<<3|4 = 36. The length 1 is OneByteBody's reported size.
        writer.writeNested(3, new LiteMessage(), new OneByteBody());
        writer.writeMessage(4, new LiteMessage(), new OneByteBody());
        // Field 3 length-delimited (26), length 1, body 7; field 4 start group (35), body, end group (36).
        assertArrayEquals(new byte[]{26, 1, 7, 35, 7, 36}, out);
    }

    @Test
    public void messageSetSizeIsCachedUntilResetAndEqualityReadsUnknownFields() {
        MessageSetSchema schema = new MessageSetSchema(new UnknownFieldSetHandler(), new ExtensionHandler(),
                new LiteMessage());
        LiteMessage message = schema.newInstance();
        UnknownFieldSet fields = UnknownFieldSetHandler.builderFromMessage(message);
        ProtoByteString tenBytes = new ProtoByteString(ByteString.copyFromUtf8("0123456789"));
        fields.storeField(26, tenBytes);
        // One unknown entry measures 16 bytes.
        assertEquals(16, schema.getSerializedSize(message));
        fields.storeField(26, tenBytes);
        // A second entry leaves the size at 16, because the cached size is reused.
        assertEquals(16, schema.getSerializedSize(message));
        fields.memoizedSerializedSize = -1;
        // Setting memoizedSerializedSize to -1 forces a recount: two entries of 16 give 32.
        assertEquals(32, schema.getSerializedSize(message));

        LiteMessage copy = schema.newInstance();
        schema.mergeFrom(copy, message);
        // After mergeFrom the copy carries the same unknown fields, so equality and hash agree.
        assertTrue(schema.equals(copy, message));
        assertEquals(schema.hashCode(message), schema.hashCode(copy));
        UnknownFieldSetHandler.builderFromMessage(copy).storeField(8, tenBytes);
        // An extra unknown field on the copy alone breaks equality, so equals compares unknown
        // fields.
        assertFalse(schema.equals(copy, message));
    }

    @Test
    public void encoderFactoriesDropParameterlessVp9AndRepeatsAndWrapJavaEncoders() {
        Map<String, String> profile = Collections.singletonMap("profile-id", "2");
        // The device lists VP9 with a profile, VP8, a lowercase vp9 without parameters, and H264.
        VideoEncoderFactory device = factory(null, codec("VP9", profile), codec("VP8", Collections.emptyMap()),
                codec("vp9", Collections.emptyMap()), codec("H264", Collections.emptyMap()));
        CompositeEncoderFactory composite = new CompositeEncoderFactory(new VariantHolder(device, (byte) 18));
        // Both sides wrap the same factory, so every codec is offered twice.
        composite.secondary = new VariantHolder(device, (byte) 18);
        List<String> names = new ArrayList<>();
        for (VideoCodecInfo info : new VariantHolder(composite, (byte) 19).getSupportedCodecs()) {
            names.add(info.name + info.params);
        }
        // The result keeps the device's order, lists each codec once and leaves out the
        // parameterless vp9.
        assertEquals(Arrays.asList("VP9{profile-id=2}", "VP8{}", "H264{}"), names);

        VideoCodecInfo vp8 = codec("VP8", Collections.emptyMap());
        // A plain Java encoder comes back wrapped, an encoder that already is a
        // WrappedNativeVideoEncoder comes back as is, and a null encoder stays null.
        assertTrue(new VariantHolder(factory(new VideoEncoder() {
        }), (byte) 18).createEncoder(vp8) instanceof WrappedEncoder);
        WrappedNativeVideoEncoder engineEncoder = new WrappedNativeVideoEncoder() {
        };
        assertSame(engineEncoder, new VariantHolder(factory(engineEncoder), (byte) 18).createEncoder(vp8));
        assertNull(new VariantHolder(factory(null), (byte) 18).createEncoder(vp8));
    }

    @Test
    public void httpCallbacksResumeThePendingResultWithTheResponseOrTheFailure() {
        LibraryFragmentsTest.Recorder results = new LibraryFragmentsTest.Recorder();
        HttpResponse response = new HttpResponse();
        // deliverResult resumes the pending result with the response itself, and onError resumes
        // it with a ResultFailure holding the exception.
        new VariantHolder(new PendingResult(results), (byte) 0).deliverResult(null, response);
        IOException reset = new IOException("reset");
        new VariantHolder(new PendingResult(results), (byte) 0).onError(null, reset);
        assertSame(response, results.get(0));
        assertSame(reset, ((ResultFailure) results.get(1)).exception);
    }

    @Test
    public void profileInstallerResultCodesAreLoggedAndSet() {
        Context context = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter("androidx.profileinstaller.action.SKIP_FILE");
        filter.addAction("androidx.profileinstaller.action.INSTALL_PROFILE");
        context.registerReceiver(new ProfileInstallReceiver(), filter, Context.RECEIVER_EXPORTED);
        int written = resultOf(new Intent("androidx.profileinstaller.action.SKIP_FILE")
                .putExtra("EXTRA_SKIP_FILE_OPERATION", "WRITE_SKIP_FILE"));
        int installed = resultOf(new Intent("androidx.profileinstaller.action.INSTALL_PROFILE"));

        // Each code is read once its ordered broadcast has run. The logs below name the same
        // outcomes in the same order, the first at debug level and the second at error level with
        // an IOException.
        assertEquals(Arrays.asList(10, 6), Arrays.asList(written, installed));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("RESULT_INSTALL_SKIP_FILE_SUCCESS", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals("RESULT_BASELINE_PROFILE_NOT_FOUND", logs.get(1).msg);
        assertTrue(logs.get(1).throwable instanceof IOException);
    }

    @Test
    public void threadCheckBindsTheFirstThreadAndRefusesAnother() throws InterruptedException {
        // Byte 26 binds to the first thread that calls checkThread, here a worker thread, so the
        // main thread is refused afterwards.
        VariantHolder unbound = new VariantHolder((byte) 26);
        Thread first = new Thread(unbound::checkThread);
        first.start();
        first.join();
        assertThrows(IllegalStateException.class, unbound::checkThread);

        VariantHolder bound = new VariantHolder((byte) 27);
        // Byte 27 is checked on the main thread first, so a later call from another thread fails
        // with Wrong thread.
        bound.checkThread();
        AtomicReference<Throwable> refused = new AtomicReference<>();
        // The failure is caught inside the worker, because an assertion thrown on another thread
        // would not fail the test.
        Thread other = new Thread(() -> refused.set(assertThrows(IllegalStateException.class, bound::checkThread)));
        other.start();
        other.join();
        assertEquals("Wrong thread", refused.get().getMessage());
    }

    @Test
    public void keyboardShowsForAFocusedEditorAndHides() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        controller.windowFocusChanged(true);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        VariantHolder helper = new VariantHolder(field, (byte) 20);
        // Showing takes effect only after the main looper runs, while hiding is checked at once.
        helper.showKeyboardFor();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        helper.hideKeyboard();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void clientSettingsDefaults() {
        ClientSettings settings = new ClientSettings();
        // Timeouts default to 10000 each and redirects and retries are on. Protocols, specs and
        // authenticators are the shared constants, not fresh objects.
        assertEquals(10000, settings.connectTimeout);
        assertEquals(10000, settings.readTimeout);
        assertEquals(10000, settings.writeTimeout);
        assertTrue(settings.followRedirects && settings.followSslRedirects && settings.retryOnConnectionFailure);
        assertTrue(settings.poolHolder.value instanceof ConnectionPoolState);
        assertSame(HttpClient.DEFAULT_PROTOCOLS, settings.protocols);
        assertSame(HttpClient.DEFAULT_CONNECTION_SPECS, settings.connectionSpecs);
        assertSame(SharedComponent.NONE, settings.authenticator);
        assertSame(SharedComponent.NONE, settings.proxyAuthenticator);
        assertNull(settings.sslSocketFactory);
    }

    @Test
    public void networkCallbackIsUnregisteredOnceAndNotAfterClose() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback();
        NetworkCallbackHandle handle = new NetworkCallbackHandle(callback, new VariantHolder(manager, (byte) 11));
        manager.registerNetworkCallback(new NetworkRequest.Builder().build(), callback);
        handle.registered.set(true);
        // Two unregister calls leave no callback registered and clear the flag, and the second
        // call is not an error.
        handle.unregister();
        handle.unregister();
        assertTrue(shadowOf(manager).getNetworkCallbacks().isEmpty());
        assertFalse(handle.registered.get());

        handle.close();
        manager.registerNetworkCallback(new NetworkRequest.Builder().build(), callback);
        handle.registered.set(true);
        // After close, unregister leaves the manager's registration in place even though the flag
        // is set.
        handle.unregister();
        handle.close();
        assertEquals(1, shadowOf(manager).getNetworkCallbacks().size());
    }

    @Test
    public void audioModuleGetsTheAttachedListener() {
        JavaAudioDeviceModule module = new JavaAudioDeviceModule();
        AudioListener listener = new AudioListener() { };
        new VariantHolder(module, (byte) 0).attachListener(listener);
        // The same listener object ends up in the module's listener holder.
        assertSame(listener, module.listener.listener);
    }

    /**
     * Sends the intent as an ordered broadcast and returns the result code its final receiver
     * sees. The main looper is idled so delivery happens before the read, and the one-element
     * array lets the anonymous receiver store the code.
     */
    private static int resultOf(Intent intent) {
        int[] code = new int[1];
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                code[0] = getResultCode();
            }
        }, null, 0, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return code[0];
    }

    private static VideoCodecInfo codec(String name, Map<String, String> params) {
        return new VideoCodecInfo(name, params, Collections.emptyList());
    }

    /**
     * Hands out the same encoder for every codec and lists the given codecs in order; with none
     * given, the list is empty.
     */
    private static VideoEncoderFactory factory(VideoEncoder encoder, VideoCodecInfo... codecs) {
        return new VideoEncoderFactory() {
            @Override
            public VideoEncoder createEncoder(VideoCodecInfo info) {
                return encoder;
            }

            @Override
            public VideoCodecInfo[] getSupportedCodecs() {
                return codecs;
            }
        };
    }

    /** Writes the varint 7 as a message body of one byte. */
    private static final class OneByteBody implements Schema {
        @Override
        public int getSerializedSize(LiteMessage message) {
            // The size, 1, matches the single byte writeTo emits, which writeNested uses as the
            // length prefix.
            return 1;
        }

        @Override
        public void writeTo(Object message, VariantHolder writer) {
            try {
                ((CodedOutput) writer.value).writeVarint(7);
            } catch (OutputException failure) {
                throw new AssertionError(failure);
            }
        }

        @Override
        public LiteMessage newInstance() {
            // The writer test uses only size and writing; the remaining operations throw.
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean equals(LiteMessage first, LiteMessage second) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int hashCode(LiteMessage message) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void mergeFrom(Object message, Object other) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void mergeFrom(Object message, FieldReader reader, ExtensionLookup extensionRegistry) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void mergeFrom(Object message, byte[] data, int position, int limit, ParseRegisters registers) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void makeImmutable(Object message) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isInitialized(Object message) {
            throw new UnsupportedOperationException();
        }
    }
}
