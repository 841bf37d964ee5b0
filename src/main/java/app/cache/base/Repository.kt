package app.cache.base

/**
 * A store the app reaches through RepositoryHub; App.onCreate calls init() on each one.
 */
interface Repository {
    /**
     * Until this runs, a repository may hold no usable state. DbRepository's database stays unset,
     * for one.
     */
    fun init()
}
