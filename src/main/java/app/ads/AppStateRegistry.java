/*
 * Exposes static register and unregister calls that take an AppStateListener.
 */
package app.ads;

public final class AppStateRegistry {
    public static void register(AppStateListener listener) {

    }

    public static void unregister(AppStateListener listener) {
    }
}
