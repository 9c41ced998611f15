// Stand-in for Hotwire Native's visit errors (not served here).
package dev.hotwire.core.turbo.errors

abstract class VisitError

/** A visit that got no HTTP response at all. */
data class LoadError(val description: String?) : VisitError()

sealed class HttpError(val statusCode: Int) : VisitError() {
    sealed class ClientError(statusCode: Int) : HttpError(statusCode) {
        object Unauthorized : ClientError(401)
        class Other(statusCode: Int) : ClientError(statusCode)
    }

    class ServerError(statusCode: Int) : HttpError(statusCode)
    class UnknownError(statusCode: Int) : HttpError(statusCode)

    override fun toString() = "HttpError($statusCode)"

    companion object {
        fun from(statusCode: Int): HttpError = when (statusCode) {
            401 -> ClientError.Unauthorized
            in 400..499 -> ClientError.Other(statusCode)
            in 500..599 -> ServerError(statusCode)
            else -> UnknownError(statusCode)
        }
    }
}
