package compat

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Creación de un [Handler] asíncrono para el hilo principal.
 */
object HandlerCompat {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Construye el handler del hilo principal al cargar la clase; un fallo se ignora.
        try {
            createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher()
        } catch (e: Throwable) {
        }
    }

    fun createMainHandler(looper: Looper): Handler {
        // En API 28+ existe Handler.createAsync(), que crea un handler asíncrono
        // (sus mensajes no esperan al VSYNC).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Reflective call with a null receiver, because createAsync is static. Any exception
            // propagates to the caller.
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }

        // Android 8 o menos: el ctor oculto de 3 argumentos, cuyo último parámetro
        // marca los mensajes como "asíncronos" para saltarse el VSYNC.
        val ctor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            // Without the hidden constructor this falls back to an ordinary synchronous handler.
            return Handler(looper)
        }
        // The callback is null and true makes the handler asynchronous.
        return ctor.newInstance(looper, null, true) as Handler
    }

}
