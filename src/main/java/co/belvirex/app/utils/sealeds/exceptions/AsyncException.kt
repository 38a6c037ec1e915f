/*
 * Sealed errors for async loads: missing data or a failed fetch.
 */
package co.belvirex.app.utils.sealeds.exceptions

sealed class AsyncException(message: String) : Exception(message) {
    class NullDataException(message: String) : AsyncException(message)
    class FetchFailedException(message: String) : AsyncException(message)
}
