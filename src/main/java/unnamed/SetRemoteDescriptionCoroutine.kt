/*
 * Applies a remote session description to a transport's PeerConnection as a resumable coroutine
 * and refuses answers older than the transport's latestOfferId. The started flag tells
 * invokeSuspend whether it is beginning or resuming after the observer's await. Only an SdpSuccess
 * flushes the queued ICE candidates and clears the transport's negotiating flag; the SdpResult is
 * returned either way.
 */
package unnamed

import java.util.ArrayList
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import livekit.org.webrtc.IceCandidate
import livekit.org.webrtc.PeerConnection
import livekit.org.webrtc.SessionDescription

class SetRemoteDescriptionCoroutine(
    val transport: PeerTransport,
    val description: SessionDescription,
    val offerId: Int,
    continuation: Continuation?
) : SuspendLambda(2, continuation), BinaryFunction {
    /**
     * Set before awaiting, so a resumption skips the staleness check and does not set the
     * description a second time.
     */
    var started: Boolean=false

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val launchScope = scope as LaunchScope
        return (create(continuation as Continuation, launchScope) as SetRemoteDescriptionCoroutine).invokeSuspend(Unit)
    }

    override fun create(continuation: Continuation, value: Any?): Continuation {
        return SetRemoteDescriptionCoroutine(transport, description, offerId, continuation)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val pending: ArrayList<IceCandidate>  = transport.pendingCandidates
        val peerConnection: PeerConnection = transport.peerConnection
        var outcome = result
        if (started){
            CoroutineUtils.throwOnFailure(result)
        }else{
            CoroutineUtils.throwOnFailure(result)

            val latestId = transport.latestOfferId.get()
            // Only ANSWERs are checked, and an offerId of zero or less disables the check. With
            // latestId 5 and offerId 3, an SdpError is returned without touching the peer
            // connection.
            if (description.type == SessionDescription.Type.ANSWER && latestId > 0) {
                if (offerId > 0 && latestId > offerId) {
                    return SdpError(StringHelpers.concat(latestId, offerId, "Old offer, ignoring. Expected: ", ", actual: "))
                }
            }
            started=true
            val observer = SdpObserverAdapter(0.toByte())
            peerConnection.setRemoteDescription(observer, description)
            outcome = observer.await(this)
            if (outcome==COROUTINE_SUSPENDED){
                return outcome
            }


        }


        // The SdpResult comes from await directly when it did not suspend, or from the resume
        // result otherwise.
        var sdpResult: SdpResult = outcome as SdpResult
        if (sdpResult is SdpSuccess) {
            // Candidates queued while the description was unset are added only now. After a
            // failure they stay queued and negotiating keeps its value.
            for (iceCandidate in pending) {
                peerConnection.addIceCandidate(iceCandidate)
            }
            pending.clear()
            transport.negotiating = false
        }
        return sdpResult
    }
}
