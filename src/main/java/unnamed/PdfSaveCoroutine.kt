/*
 * Runs one of three suspend jobs picked by a kind byte: kind 0 shuts down a camera backend, kind 1
 * copies a viewer's PDF file to a Uri, and any other kind drains queued messages for an actor. The
 * Uri constructor sets kind 1, and the other constructor leaves activity null. invoke ignores its
 * scope, and invokeSuspend casts the stored fields to the types its branch needs.
 */
package unnamed

import android.net.Uri
import android.util.Log
import com.rajat.pdfviewer.PdfViewerActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class PdfSaveCoroutine private constructor(
    private val kind: Byte,
    private val activity: Any?,
    private val target: Any?
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: PdfViewerActivity, uri: Uri) : this(1, activity, uri)

    constructor(target: Any?, kind: Byte) : this(kind, null, target)

    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        when (this.kind) {
            0.toByte() -> closeAllCameras(this.target as CameraBackend)
            1.toByte() -> savePdf(this.activity as PdfViewerActivity, this.target as Uri)
            else -> awaitAll(this.target as MessageActor)
        }
    }

    private suspend fun closeAllCameras(backend: CameraBackend) {
        // Reads activeCameras while holding backend.lock, so the loop below runs outside the lock.
        val cameras = synchronized(backend.lock) { backend.activeCameras }
        for (camera in cameras) {
            CastCheck.verify(camera)
            Log.d("CXCP", "Camera2Backend#shutdownAsync: Awaiting closure from null")
            // the camera whose closure is awaited is always null here, so this step throws
            val closed: Boolean = throw NullPointerException()
            if (!closed) {
                Log.w("CXCP", "Failed to await closure from null!")
            }
        }

        Log.d("CXCP", "Camera2Backend#shutdownAsync: Closing all cameras (if any)")
        val deviceManager = backend.deviceManager
        deviceManager.controller.lifecycle.shutdownSignal.complete(Unit)
        val request = CloseAllRequest()
        val finishedSuccessfully = request.done
        // If the request channel refuses the request, done is completed here so the await below
        // returns instead of suspending forever.
        if (deviceManager.requests.channel.trySend(request).isFailure) {
            Log.e("CXCP", "Camera close all request failed!")
            finishedSuccessfully.complete(Unit)
        }
        finishedSuccessfully.await()
    }


    private suspend fun savePdf(activity: PdfViewerActivity, uri: Uri) {
        try {
            // When x0 is null, the method returns without copying and without posting any notice.
            val sourceFile = File(activity.x0 ?: return)
            activity.contentResolver.openOutputStream(uri)?.use { outputStream ->
                sourceFile.inputStream().use { inputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            // The notice runs on the main dispatcher with 0 after the copy, or with 1 after any
            // Exception.
            withContext(Dispatchers.Main, SaveResultNotice(activity, null, 0))
        } catch (e: Exception) {
            Log.e("PdfViewerActivity", "Error saving PDF: ${e.message}", e)
            withContext(Dispatchers.Main, SaveResultNotice(activity, null, 1))
        }
    }
    private suspend fun awaitAll(actor: MessageActor) {
        // Requires at least one pending message; otherwise it throws IllegalStateException.
        check(actor.remainingMessages.atomic.get() > 0)
        // Each pass throws CancellationException if the actor's scope is cancelled, and otherwise
        // handles one received message. With a pending count of 3, three messages are handled
        // before the decrement reaches 0.
        do {
            actor.scope.coroutineContext.ensureActive()
            actor.consumeMessage(actor.messageQueue.receive())
        } while (actor.remainingMessages.atomic.decrementAndGet() != 0)
    }
}
