@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

// Runs the block in the caller's thread until its first suspension, with the completion's thread context applied
fun <T> runUndispatched(block: suspend () -> T, completion: Continuation<T>) {
    // Results go to the completion returned by the probe, which may be wrapped for debugging.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldState = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(actualCompletion)
        } finally {
            // The previous state is restored even when the block throws before suspending.
            restoreThreadContext(context, oldState)
        }
    } catch (error: Throwable) {
        actualCompletion.resumeWith(Result.failure(error))
        return
    }
    // A suspended block resumes the completion itself later, so resuming here too would complete
    // it twice.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

fun <R , T> runUndispatchedWithReceiver(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldState = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldState)
        }
    } catch (error: Throwable) {
        actualCompletion.resumeWith(Result.failure(error))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

// Starts the block in the scope without dispatching; returns its result, or COROUTINE_SUSPENDED if it has to wait
internal fun <R , T> runInScope(scope: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
    val result: Any?

    result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, scope)
    } catch (error: Throwable) {
        // The error is wrapped so it goes through scope.makeCompletingOnce like a result; if it comes back still
        // wrapped, it is rethrown below.
        CompletedExceptionally(error)
    }

    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            val rst = scope.makeCompletingOnce(result)
            if (rst === COMPLETING_WAITING_CHILDREN) COROUTINE_SUSPENDED
            else {
                if(rst is CompletedExceptionally) {
                    throw rst.cause
                }
                rst.unboxState()
            }
        }
    }
}
