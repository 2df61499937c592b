/*
 * One class serves many unrelated roles. The kind byte is fixed by the constructor, and value
 * holds an Object that each method casts to the type its role expects. The roles include a flat
 * HTTP header list, video encoder factory wrappers, an audio device module, profile installer
 * results, HTTP call results resumed into a PendingResult, thread confinement checks, soft
 * keyboard control for a View, protobuf message writing and a listener set. Calling a method on a
 * holder whose value has a different type fails with a ClassCastException. The constructors are
 * therefore the only place where kind and value are paired.
 */
package unnamed;

import android.media.AudioAttributes;
import android.content.Context;
import android.media.MediaCodec;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.profileinstaller.ProfileInstallReceiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import livekit.org.webrtc.CameraCapturer;
import livekit.org.webrtc.HardwareVideoEncoderFactory;
import livekit.org.webrtc.VideoCodecInfo;
import livekit.org.webrtc.VideoEncoder;
import livekit.org.webrtc.VideoEncoderFactory;
import livekit.org.webrtc.WrappedNativeVideoEncoder;
import livekit.org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Holds a single value whose meaning depends on {@link #kind}.
 */
public class VariantHolder implements ValueProvider, ResultCallback, ResponseCallback, DeviceCallback, VideoEncoderFactory {
    /**
     * Only get, getSupportedCodecs, createEncoder, startCapture, stopCapture, toString and the
     * byte constructor switch on this field. Every other method ignores it and casts value
     * directly.
     */
    public final byte kind;

    /**
     * Mutable and shared without locking, except in removeListener. checkThread assigns it lazily.
     */
    public Object value;

    private final void emptyHook() {
    }

    private final void emptyCallback() {
    }

    /**
     * Message info source used by the byte constructor's default branch when the descriptor-based
     * factory cannot be loaded.
     */
    public static final BaseInfoSource DEFAULT_INSTANCE = new BaseInfoSource((byte) 1);

    /**
     * Links both ways: output.wrapper points back to this holder. writeMessage and writeNested
     * pass that wrapper to the schema, so nested writes go through the same holder.
     */
    public VariantHolder(CodedOutput output) {
        this.kind = 3;
        this.value = output;
        output.wrapper = this;
    }

    public VariantHolder(PoolThreadFactory threadFactory) {
        this.kind = 24;
        SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
        TimeUnit unit = TimeUnit.SECONDS;
        // A cached thread pool: zero core threads, no practical maximum, and idle threads end
        // after 60 seconds. A SynchronousQueue stores no tasks, so each submit hands its task to
        // an idle thread or starts a new one.
        value = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, unit, queue, threadFactory);
    }

    public VariantHolder(EncoderContext executor) {
        this.kind = 19;
        HardwareVideoEncoderFactory hardwareFactory = new HardwareVideoEncoderFactory(executor);
        // Builds a chain. primary wraps the hardware factory as kind 18. secondary wraps a
        // CompositeEncoderFactory over primary, also as kind 18. Both are set on a kind-14
        // composite that this kind-19 holder delegates to.
        VariantHolder primary = new VariantHolder(hardwareFactory, (byte) 18);
        VariantHolder secondary = new VariantHolder(new CompositeEncoderFactory(primary), (byte) 18);
        CompositeEncoderFactory factory = new CompositeEncoderFactory((byte) 14);
        factory.primary = primary;
        factory.secondary = secondary;
        this.value = factory;
    }

    public VariantHolder(Object v, byte kind) {
        this.kind = kind;
        this.value = v;
    }

    public VariantHolder(View view) {
        this.kind = 21;
        // On API 30 and above the keyboard helper is a ViewHelper. Below that it is a kind-20
        // holder whose value is the view itself, which hideKeyboard and showKeyboardFor read.
        if (Build.VERSION.SDK_INT >= 30) {
            ViewHelper helper = new ViewHelper(view, (byte) 20);
            helper.targetView = view;
            this.value = helper;
        } else {
            this.value = new VariantHolder(view, (byte) 20);
        }
    }

    @Override
    public void attachListener(final AudioListener listener) {
        ((JavaAudioDeviceModule) this.value).setListener(new AudioAction(listener, (byte) 0));
    }

    @Override
    public void deliverResult(final HttpCall call, final HttpResponse response) {
        ((PendingResult) this.value).resume(response, new ResponseTask(response, (byte) 3));
    }

    /**
     * Headers are stored flat, name then value, so even indexes hold names and odd indexes hold
     * values. Only the value is trimmed: addHeader("Accept", " text/html ") appends "Accept" and
     * "text/html".
     */
    public void addHeader(final String name, final String text) {
        ArrayList arrayList = (ArrayList) this.value;
        arrayList.add(name);
        arrayList.add(StringsKt.trim(text).toString());
    }

    @Override
    public void onInstallResult(int code, Object data) {
        String message;
        // Code 9 and any code outside 1 to 11 give an empty message.
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                message = "";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors with data cast to Throwable, so data must be a
        // Throwable or null for them. All other codes log at debug.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) data);
        }
        ((ProfileInstallReceiver) this.value).setResultCode(code);
    }

    @Override
    public Object get() {
        // Kind 1 unwraps two layers: the SharedComponent yields a holder whose value is the
        // AudioAttributes. Every other kind treats value as a ServiceProvider and returns its
        // ConnectivityManager wrapped in a new kind-11 holder.
        switch (kind) {
            case 1:
                return (AudioAttributes) ((VariantHolder) ((SharedComponent) this.value).get()).value;
            default:
                ConnectivityManager manager = (ConnectivityManager) ((ServiceProvider) this.value).get();
                return new VariantHolder(manager, (byte) 11);
        }
    }

    @Override
    public void close() {
        ((JavaAudioDeviceModule) this.value).release();
    }

    @Override
    public void onError(HttpCall call, IOException exception) {
        ((PendingResult) this.value).resumeWith(new ResultFailure(exception));
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        switch (kind) {
            case 18:
                return ((VideoEncoderFactory) this.value).getSupportedCodecs();
            default:
                // Non-18 kinds collect codecs into a LinkedHashSet of CodecKey, so the first-seen
                // order is kept and keys that compare equal are added only once.
                final VideoCodecInfo[] supportedCodecs = ((CompositeEncoderFactory) this.value).getSupportedCodecs();
                final LinkedHashSet linkedHashSet = new LinkedHashSet();
                for (VideoCodecInfo supportedCodec : supportedCodecs) {
                    String name = supportedCodec.name;
                    Map params = supportedCodec.params;
                    // VP9 entries without parameters are left out
                    if (!Strings.matches(name, "vp9") || params != null && !params.isEmpty()) {
                        // Entries that survive the filter must have non-null name, params and
                        // scalabilityModes. A non-VP9 entry with null params throws here.
                        CodecKey codecKey = new CodecKey(Objects.requireNonNull(supportedCodec.name),
                                Objects.requireNonNull(params), Objects.requireNonNull(supportedCodec.scalabilityModes));
                        codecKey.originalInfo = supportedCodec;
                        linkedHashSet.add(codecKey);
                    }
                }
                final ArrayList<Object> arrayList = new ArrayList<Object>(CollectionUtils.sizeOrDefault(linkedHashSet, 10));
                Iterator<Object> iterator = linkedHashSet.iterator();
                while (iterator.hasNext()) {
                    // Each key carries the VideoCodecInfo it was built from, so the result holds
                    // the original objects. A key without one goes to Checks.throwUninitialized,
                    // and if that returns, throw null raises a NullPointerException.
                    VideoCodecInfo videoCodecInfo = ((CodecKey) iterator.next()).originalInfo;
                    if (videoCodecInfo == null) {
                        Checks.throwUninitialized("originalInfo");
                        throw null;
                    }
                    arrayList.add(videoCodecInfo);
                }
                // The zero-length array only supplies the element type; toArray allocates one of
                // the right size.
                return arrayList.toArray(new VideoCodecInfo[0]);
        }
    }

    @Override
    public VideoEncoder createEncoder(VideoCodecInfo videoCodecInfo) {
        switch (kind) {
            case 18:
                VideoEncoder createEncoder = ((VideoEncoderFactory) this.value).createEncoder(videoCodecInfo);
                if (createEncoder == null) {
                    return null;
                }
                // Only encoders that are not already WrappedNativeVideoEncoder instances are wrapped. A null encoder
                // returns null unwrapped.
                if (!(createEncoder instanceof WrappedNativeVideoEncoder)) {
                    createEncoder = new WrappedEncoder(createEncoder);
                }
                return createEncoder;
            default:
                return ((CompositeEncoderFactory) this.value).createEncoder(videoCodecInfo);
        }
    }

    @Override
    public VideoEncoderFactory.VideoEncoderSelector getEncoderSelector() {
        // Both branches return null, so no kind offers an encoder selector.
        switch (kind) {
            case 18:
                return null;
            default:
                return null;
        }
    }

    @Override
    public VideoCodecInfo[] getImplementations() {
        // Returns the same codecs as getSupportedCodecs for every kind.
        switch (kind) {
            case 18:
                return getSupportedCodecs();
            default:
                return getSupportedCodecs();
        }
    }

    /**
     * Copies the flat name/value list into a new String array, so later addHeader or removeHeader
     * calls do not change the array passed to HeaderList.
     */
    public HeaderList headers() {
        ArrayList arrayList = (ArrayList) this.value;
        return new HeaderList((String[]) arrayList.toArray(new String[0]));
    }

    /**
     * Binds to the first calling thread when value is null, then fails any call from another
     * thread. A kind-27 holder starts out already bound to the thread that constructed it.
     */
    public void checkThread() {
        if (this.value == null) {
            this.value = Thread.currentThread();
        }
        if (Thread.currentThread() == this.value) {
            return;
        }
        Checks.fail("Wrong thread");
    }

    /**
     * Synchronized on the holder. value must be the LinkedHashSet created for kind 17.
     */
    public synchronized void removeListener(ChangeListener listener) {
        ((LinkedHashSet) this.value).remove(listener);
    }

    /**
     * Takes the client from the config's provider and the store and cache straight from their
     * LazyRef values. It checks the blocking and default dispatchers with Guards.check before
     * building the session.
     */
    public StreamSession newSession(StreamKey streamKey) {
        SessionConfig config = (SessionConfig) this.value;
        SessionClient client = (SessionClient) ((ValueProvider) config.clientProvider).get();
        BlockingDispatcher blockingDispatcher = BlockingDispatcher.INSTANCE;
        Guards.check(blockingDispatcher);
        TaskDispatcher dispatcher = DispatcherSet.DEFAULT;
        Guards.check(dispatcher);
        SessionStore store = (SessionStore) ((LazyRef) config.storeRef).value;
        SessionCache cache = (SessionCache) ((LazyRef) config.cacheRef).value;
        return new StreamSession(streamKey, client, blockingDispatcher, dispatcher, store, cache);
    }

    public void hideKeyboard() {
        final View view = (View) this.value;
        // A null view makes this a no-op. Flag 0 hides the keyboard without extra conditions.
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboardFor() {
        final View view = (View) value;
        if (view == null) {
            return;
        }
        View target;
        // A text editor, or any view in edit mode, takes focus itself. Otherwise the view
        // currently focused in the window is used, with the content root as a last fallback.
        if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
            target = view.getRootView().findFocus();
        } else {
            view.requestFocus();
            target = view;
        }
        if (target == null) {
            target = view.getRootView().findViewById(android.R.id.content);
        }
        // Nothing happens unless the chosen view has window focus. The request is posted to the
        // view's queue, so it runs later on the UI thread.
        if (target == null || !target.hasWindowFocus()) {
            return;
        }
        target.post(new ViewTask(target, (byte) 8));
    }

    public void startCapture() {
        // Kind 22 is a no-op. Every other kind expects value to be a CameraCapturer and starts its
        // session.
        switch (kind) {
            case 22:
                break;
            default:
                ((CameraCapturer) this.value).session.start();
                break;
        }
    }

    public void stopCapture() {
        // Mirrors startCapture: kind 22 does nothing, and other kinds stop the CameraCapturer
        // session.
        switch (kind) {
            case 22:
                break;
            default:
                ((CameraCapturer) this.value).session.stop();
                break;
        }
    }

    /**
     * With render true, MediaCodec sends the buffer to its output surface. With false, the buffer
     * is dropped.
     */
    public void releaseBuffer(final int index, final boolean render) {
        ((MediaCodec) this.value).releaseOutputBuffer(index, render);
    }

    /**
     * Names compare case-insensitively. Two removals at i drop the name and its value, and i -= 2
     * cancels the step so the pair shifted into i is checked next. For example, [A,1,a,2,B,3] with
     * name "a" becomes [B,3].
     */
    public void removeHeader(final String name) {
        final ArrayList list = (ArrayList) this.value;
        int i = 0;
        while (i < list.size()) {
            if (name.equalsIgnoreCase((String) list.get(i))) {
                list.remove(i);
                list.remove(i);
                i -= 2;
            }
            i += 2;
        }
    }

    public void writeMessage(int fieldNumber, Object message, Schema schema) throws OutputException {
        CodedOutput output = (CodedOutput) this.value;
        SerializableMessage serializable = (SerializableMessage) message;
        // Protobuf group encoding: a start-group tag (wire type 3), then the message fields, then
        // an end-group tag (wire type 4) with the same field number.
        output.writeTag(fieldNumber, 3);
        schema.writeTo(serializable, output.wrapper);
        output.writeTag(fieldNumber, 4);
    }

    public void writeNested(int fieldNumber, Object message, Schema schema) throws OutputException {
        CodedOutput output = (CodedOutput) this.value;
        SerializableMessage serializable = (SerializableMessage) message;
        // Length-delimited encoding (wire type 2): the size is written as a varint before the
        // body. serializedSize must therefore equal exactly what schema.writeTo then emits.
        output.writeTag(fieldNumber, 2);
        output.writeVarint(serializable.serializedSize(schema));
        schema.writeTo(serializable, output.wrapper);
    }

    @Override
    public String toString() {
        // Kind 23 builds the text from "<", the string value and '>'. Other kinds fall back to
        // Object.toString.
        switch (kind) {
            case 23:
                return StringJoin.append(new StringBuilder("<"), (String) this.value, '>');
            default:
                return super.toString();
        }
    }

    public VariantHolder(byte kind) {
        this.kind = kind;
        // Kinds not listed here, including 1 and 3, get a composite message info source. Kind 26
        // leaves value null.
        switch (kind) {
            case 2:
                // Voice-communication usage with speech content type.
                AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
                this.value = attributes;
                break;
            case 4:
                this.value = new ConnectionPoolState(TaskScheduler.INSTANCE);
                break;
            case 5:
                this.value = new ConcurrentHashMap<>(16);
                break;
            case 6:
                this.value = new ArrayList<>(20);
                break;
            case 10:
                this.value = new CopyOnWriteArrayList<>();
                new HashMap<>();
                break;
            case 17:
                this.value = new LinkedHashSet<Object>();
                break;
            case 26:
                break;
            case 27:
                // Binds checkThread to the constructing thread from the start.
                this.value = Thread.currentThread();
                break;
            case 28:
                this.value = new LinkedHashMap<>();
                break;
            default:
                // Prefer the descriptor-based factory when it is on the classpath
                MessageInfoSource source;
                // Any exception from the class lookup, method lookup or invocation falls back to
                // DEFAULT_INSTANCE.
                try {
                    source = (MessageInfoSource) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance", (Class<?>[]) null).invoke(null, (Object[]) null);
                } catch (Exception e) {
                    source = DEFAULT_INSTANCE;
                }

                // BaseInfoSource.INSTANCE is placed first, ahead of the loaded or fallback source.
                MessageInfoSource[] sources = { BaseInfoSource.INSTANCE, source };
                final CompositeInfoSource composite = new CompositeInfoSource();
                composite.sources = sources;

                this.value = composite;
        }
    }

}
