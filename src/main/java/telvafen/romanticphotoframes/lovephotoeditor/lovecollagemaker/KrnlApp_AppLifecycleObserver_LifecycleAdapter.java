/*
 * Forwards process lifecycle events to AppLifecycleObserver without reflection. ON_START calls
 * onEnterForeground, ON_STOP calls onEnterBackground, and other events do nothing.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class KrnlApp_AppLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {

    final KrnlApp.AppLifecycleObserver mReceiver;

    KrnlApp_AppLifecycleObserver_LifecycleAdapter(KrnlApp.AppLifecycleObserver mReceiver) {
        this.mReceiver = mReceiver;
    }

    @Override

    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The observer has no ON_ANY handler, so the catch-all pass returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a MethodCallsLogger is supplied, approveCall lets each handler run only once
            // per event even if several adapters dispatch it.
            if (!hasLogger || logger.approveCall("onEnterForeground", 1)) {
                mReceiver.onEnterForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onEnterBackground", 1)) {
                mReceiver.onEnterBackground();
            }
            return;
        }
    }
}
