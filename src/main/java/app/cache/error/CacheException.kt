/*
 * Exception type whose message is required and is never null.
 */
package app.cache.error

class CacheException(override val message: String) : Exception(message) {

}
