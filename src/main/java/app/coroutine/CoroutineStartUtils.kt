@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.internal.d0_2
import kotlinx.coroutines.internal.x_2
import kotlinx.coroutines.w1_2
import kotlinx.coroutines.w_2

// Runs the block in the caller's thread until its first suspension, with the completion's thread context applied
fun <T> runUndispatched(block: suspend () -> T, completion: Continuation<T>) {
    // Results go to the completion returned by the probe, which may be wrapped for debugging.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldState = d0_2.c(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(actualCompletion)
        } finally {
            // The previous state is restored even when the block throws before suspending.
            d0_2.a(context, oldState)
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
        val oldState = d0_2.c(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            d0_2.a(context, oldState)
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
fun <R , T> runInScope(scope: x_2<T>, receiver: R, block: suspend R.() -> T): Any? {
    val result: Any?

    result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, scope)
    } catch (error: Throwable) {
        // The error is wrapped so it goes through scope.c0 like a result; if it comes back still
        // wrapped, it is rethrown below.
        w_2(error)
    }

    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            val rst = scope.c0(result)
            if (rst === w1_2.b) COROUTINE_SUSPENDED
            else {
                if(rst is w_2) {
                    throw rst.a
                }
                w1_2.h(rst)
            }
        }
    }
}
