/*
 * Declares four callbacks for an ad view being shown or hidden and for the app resuming or
 * pausing.
 */
package app.ads;

public interface AppStateListener {

    void onShow();

    void onHide();

    void onAppResume();

    void onAppPause();
}
