package repository

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Holds the active backend connection state.
 */
object BackendConnection {

    /** Local backend URL: http://127.0.0.1:5000 */
    @Volatile
    var baseUrl: String = "http://127.0.0.1:5000"

    /**
     * Optional bearer token for backend authentication.
     */
    @Volatile
    var token: String? = null

    /**
     * Signals backend readiness; completed with true by default.
     */
    @Volatile
    var ready: Deferred<Boolean> = CompletableDeferred(true)
}
