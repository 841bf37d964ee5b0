/*
 * Process-wide cache of RequestManager and SupportRequestManagerFragment entries, keyed by the
 * framework and AndroidX FragmentManager that owns them. Eviction is driven by messages: the cache
 * registers itself as the callback of a main-looper Handler. A message whose obj is a manager and
 * whose what is 1 or 2 removes that manager's entry.
 */
package app.fragment.cache;

import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gyf.immersionbar.SupportRequestManagerFragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentManagerCache implements Handler.Callback {

    public String tag = FragmentTag.class.getName();

    /**
     * 当前还缓存着的 {@link android.app.FragmentManager}
     */
    public final Map<FragmentManager, RequestManager> fragments = new HashMap<>();

    /**
     * 当前还缓存着的 {@link androidx.fragment.app.FragmentManager}
     */
    public final Map<androidx.fragment.app.FragmentManager, SupportRequestManagerFragment> supportFragments = new HashMap<>();

    public Handler handler;

    public static class InstanceHolder {
        /**
         * Holder idiom: the JVM creates the instance when InstanceHolder is first used, and class
         * initialization runs only once.
         */
        public static final FragmentManagerCache instance = new FragmentManagerCache();
    }

    private FragmentManagerCache() {
        // Binding the handler to the main looper means every removal below runs on the UI thread,
        // whatever thread sent the message.
        handler = new Handler(Looper.getMainLooper(), this);
    }


    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;
        // 1 drops a cached android.app.FragmentManager, 2 a cached androidx one
        switch (msg.what) {
            case 1:
                // The cast assumes the sender put a framework FragmentManager in obj for code 1;
                // any other type throws ClassCastException.
                FragmentManager fm = (FragmentManager) msg.obj;
                fragments.remove(fm);
                break;
            case 2:
                androidx.fragment.app.FragmentManager supportFm = (androidx.fragment.app.FragmentManager) msg.obj;
                supportFragments.remove(supportFm);
                break;
            default:
                // Returning false lets the Handler fall back to its own handleMessage for codes it
                // does not know.
                handled = false;
                break;
        }
        return handled;
    }
}
