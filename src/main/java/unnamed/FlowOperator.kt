/*
 * Runs one of several collection behaviors chosen by kind, casting source and payload to the types
 * that kind needs. Kind 0 collects an upstream Stream through a CollectorAdapter built from a
 * BinaryFunction payload, using its own resumable frame. Kind 1 combines an array of streams
 * through a CombineCoroutine. Kind 2 and any other kind collect a SharedStream through a
 * CollectorAdapter built from a ValueMapper or a ValuePredicate payload. Every branch returns
 * COROUTINE_SUSPENDED when the inner call suspends and Unit otherwise.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class FlowOperator(val source: Any?, val payload: Any?, val kind: Byte) :
    Stream {
    override fun collect(collector: StreamCollector, continuation: Continuation): Any? {
        val unit = Unit
        val suspended = COROUTINE_SUSPENDED
        return when (kind.toInt()) {
            0 -> {
                // Reuse the caller's frame when it is a resumption of this call.
                val frame: FlowOperatorContinuation =
                    if (continuation is FlowOperatorContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                        // The high bit marks a resumption. Subtracting it leaves the plain resume
                        // point, for example 1 after the upstream collect suspended.
                        continuation.label -= Int.MIN_VALUE
                        continuation
                    } else {
                        FlowOperatorContinuation(this, continuation)
                    }
                val outcome = frame.result
                val adapter: CollectorAdapter
                var abort: AbortException? = null
                when (frame.label) {
                    0 -> {
                        CoroutineUtils.throwOnFailure(outcome)
                        val upstream = source as Stream
                        adapter = CollectorAdapter(payload as BinaryFunction, collector)
                        try {
                            // The adapter and label are stored before the upstream call because a
                            // suspension loses locals. Resuming at label 1 reads the adapter back
                            // so it can check which collector owns an abort.
                            frame.adapter = adapter
                            frame.label = 1
                            if (upstream.collect(adapter, frame) == suspended) {
                                return suspended
                            }
                        } catch (exception: AbortException) {
                            abort = exception
                        }
                    }

                    1 -> {
                        adapter = frame.adapter as CollectorAdapter
                        try {
                            // On resume, a failure carried in the result is rethrown here, so an
                            // AbortException from upstream is caught the same way as at label 0.
                            CoroutineUtils.throwOnFailure(outcome)
                        } catch (exception: AbortException) {
                            abort = exception
                        }
                    }

                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Only an abort raised by this operator's own collector ends collection quietly.
                if (abort != null) {
                    // An abort owned by another adapter, such as a nested operator's, must keep
                    // unwinding to that owner.
                    if (abort.owner !== adapter) {
                        throw abort
                    }
                    JobChecks.ensureActive(frame.context())
                }
                unit
            }

            1 -> {
                val streams = source as Array<Stream>
                val combine = CombineCoroutine(null, payload as CombineTransform)
                val outcome = CoroutineBuilders.combineInternal(continuation, collector, ArrayFactories.DEFAULT, combine, streams)
                if (outcome == suspended) outcome else unit
            }

            2 -> {
                val outcome = (source as SharedStream).collect(CollectorAdapter(collector, payload as ValueMapper, 2.toByte()), continuation)
                if (outcome == suspended) outcome else unit
            }

            else -> {
                val outcome = (source as SharedStream).collect(CollectorAdapter(collector, payload as ValuePredicate, 3.toByte()), continuation)
                if (outcome == suspended) outcome else unit
            }
        }
    }
}
