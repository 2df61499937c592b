/*
 * Runs one of two resumable room tasks chosen by variant, with label recording where invokeSuspend
 * resumes and the fields keeping values across suspensions. Variant 0 takes a RoomClient's
 * stateLock and tears the room down unless it is already DISCONNECTED. It then waits for the
 * disconnect event job and cancels the client's coroutine scope, releasing the lock on both the
 * success and the failure paths once it is held. Variant 1 replaces the service's share session
 * with a new room, connects it, enables screen capture from the Intent, then broadcasts an active
 * state; its failures go to reportError. invoke builds a fresh copy through create and runs it
 * from label 0.
 */
package unnamed

import android.content.Intent
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import online.fennovio.app.ScreenShareService

class ScreenShareCoroutine : SuspendLambda, BinaryFunction {

    /**
     * Room being worked on, kept across suspensions. Variant 1 clears it before its last
     * suspension, since nothing after that point reads it.
     */
    var activeRoom: RoomClient? = null
    /**
     * Resume point: 0 is the start, 1 follows the lock or connect suspension, and 2 follows the
     * event join or the screen-source suspension.
     */
    var label: Byte = 0

    val variant: Byte

    val first: Any?
    val second: Any?

    var service: Any? = null
    /**
     * Holds the server URL in variant 1. In variant 0 it receives the CloseReason and is cleared
     * before the join.
     */
    var third: Any? = null


    constructor(service: ScreenShareService, token: String, wsUrl: String, data: Intent, continuation: Continuation?) : super(2, continuation) {
        variant = 1
        this.service = service
        first = token
        third = wsUrl
        second = data
    }


    constructor(client: RoomClient, reason: CloseReason, continuation: Continuation?) : super(2, continuation) {
        variant = 0
        first = client
        second = reason
    }

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val unit = Unit
        val launchScope = scope as LaunchScope
        val taskContinuation = continuation as Continuation
        return (create(taskContinuation, launchScope) as ScreenShareCoroutine).invokeSuspend(unit)
    }

    override fun create(continuation: Continuation, value: Any?): Continuation {
        return when (variant.toInt()) {
            0 -> ScreenShareCoroutine(first as RoomClient, second as CloseReason, continuation)
            else -> ScreenShareCoroutine(
                service as ScreenShareService,
                first as String,
                third as String,
                second as Intent,
                continuation
            )
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (variant.toInt()) {
            0 -> {
                // Disconnects the room while holding its state lock.
                val unit = Unit
                val suspended = COROUTINE_SUSPENDED
                val client: RoomClient
                val lock: AsyncLock
                var alreadyDisconnected = false
                // Label 2 means the disconnect event job was joined. A failure carried in the
                // result releases the lock before rethrowing; otherwise execution falls through to
                // the scope cancel.
                if (label.toInt() == 2) {
                    client = activeRoom as RoomClient
                    lock = service as AsyncLock
                    try {
                        CoroutineUtils.throwOnFailure(result)
                    } catch (exception: Throwable) {
                        lock.unlock(null)
                        throw exception
                    }
                } else {
                    when (label.toInt()) {
                        1 -> {
                            client = activeRoom as RoomClient
                            lock = service as AsyncLock
                            CoroutineUtils.throwOnFailure(result)
                        }

                        0 -> {
                            CoroutineUtils.throwOnFailure(result)
                            client = first as RoomClient
                            lock = client.stateLock
                            service = lock
                            activeRoom = client
                            third = second as CloseReason
                            label = 1
                            // Label 1 is set before lock may suspend, so the resume enters the
                            // branch that reads client and lock back from the fields.
                            if (lock.lock(this) == suspended) {
                                return suspended
                            }
                        }

                        else -> {
                            Checks.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    try {
                        val state = client.currentState()
                        val disconnected = ConnectionState.DISCONNECTED
                        // An already disconnected room only unlocks, with no teardown, no event
                        // and no scope cancel.
                        if (state == disconnected) {
                            alreadyDisconnected = true
                        } else {
                            client.watcher.stop()
                            client.active = false
                            // DISCONNECTED is published while the lock is held, so a later caller
                            // that acquires the lock finds it and skips teardown.
                            client.updateState(disconnected)
                            client.cleanup()
                            val engine = client.engine
                            engine.close("Normal Closure")
                            client.localPeer.release()
                            val events = client.events
                            val event = RoomDisconnectedEvent()
                            // A null coroutineScope throws through the uninitialized check; the
                            // catch below still unlocks.
                            val scope = client.coroutineScope ?: run {
                                Checks.throwUninitialized("coroutineScope")
                                throw NullPointerException()
                            }
                            val job = events.emit(event, scope)
                            service = lock
                            activeRoom = client
                            third = null
                            label = 2
                            // Joining makes the emitted event job finish before the scope it was
                            // emitted in is cancelled.
                            if (job.join(this) == suspended) {
                                return suspended
                            }
                        }
                    } catch (exception: Throwable) {
                        lock.unlock(null)
                        throw exception
                    }
                }

                if (!alreadyDisconnected) {
                    try {
                        val scope = client.coroutineScope ?: run {
                            Checks.throwUninitialized("coroutineScope")
                            throw NullPointerException()
                        }
                        // Cancelling the scope is the last step and is reached only when this call
                        // tore the room down.
                        ScopeUtils.cancelScope(scope)
                    } catch (exception: Throwable) {
                        lock.unlock(null)
                        throw exception
                    }
                }

                lock.unlock(null)
                return unit
            }

            else -> {
                val screenService = service as ScreenShareService
                val suspended = COROUTINE_SUSPENDED
                val state = label.toInt()
                if (state != 0 && state != 1 && state != 2) {
                    Checks.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // At label 0 a carried failure is rethrown outside the try and bypasses
                // reportError. At labels 1 and 2 it is rethrown inside the try and gets reported.
                if (state == 0) {
                    CoroutineUtils.throwOnFailure(result)
                }
                try {
                    if (state == 2) {
                        CoroutineUtils.throwOnFailure(result)
                    } else {
                        val client: RoomClient
                        if (state == 1) {
                            client = activeRoom as RoomClient
                            CoroutineUtils.throwOnFailure(result)
                        } else {
                            // Any previous share session is disconnected and its resources closed
                            // before a new client replaces it.
                            screenService.shareSession?.disconnect()
                            screenService.shareSession?.let { room ->
                                room.disconnect()
                                room.resources.close()
                            }

                            val applicationContext = screenService.applicationContext
                            client = RoomFactory.create(applicationContext)
                            screenService.shareSession = client

                            val token = first as String
                            val wsUrl = third as String
                            activeRoom = client
                            label = 1
                            val options = ConnectionOptions()
                            // Connects the new room with the token and URL. On suspension, label 1
                            // resumes with the client taken from activeRoom.
                            if (ScopeUtils.runScoped(RoomConnectCoroutine(client, options, token, wsUrl, null), this) == suspended) {
                                return suspended
                            }
                        }
                        val localPeer = client.localPeer
                        val data = second as Intent
                        val params = ScreenCaptureParams(data)
                        activeRoom = null
                        label = 2
                        // Enables the SCREEN_SHARE source with capture parameters built from the
                        // Intent data. Label 2 resumes straight to the broadcast.
                        if (localPeer.setSourceEnabled(TrackSource.SCREEN_SHARE, true, params, this) == suspended) {
                            return suspended
                        }
                    }

                    // The state broadcast is limited to this app's package and carries active set
                    // to true plus a message text.
                    screenService.sendBroadcast(
                        Intent(
                            "online.fennovio.app.SCREEN_SHARE_STATE"
                        ).setPackage(screenService.packageName)
                            .putExtra("active", true)
                            .putExtra("message", "اشتراک صفحه فعال است.")
                    )
                } catch (exception: Throwable) {
                    // Failures from connecting, enabling the source or broadcasting are reported
                    // instead of rethrown, so the coroutine still completes with Unit.
                    reportError(screenService, exception)
                }
                return Unit
            }
        }
    }

    /**
     * Builds a message from a fixed prefix and the exception's localized message, or fallback text
     * when that is null. It then launches a StopShareTask of kind 7 carrying that message in the
     * service's scope.
     */
    private fun reportError(service: ScreenShareService, exception: Throwable) {
        val message = "اشتراک صفحه برقرار نشد: ${exception.localizedMessage ?: "خطای اتصال"}"
        CoroutineBuilders.launchJob(
            service.scope,
            null,
            StopShareTask(
                service,
                message,
                null,
                7.toByte()
            ),
            3
        )
    }
}
