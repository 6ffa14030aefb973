/*
 * Records the time of the latest uncaught exception in the "app_rate_prefs" preferences under
 * "last_crash". It then passes the exception on to the handler that was installed before it, so
 * normal crash handling still runs.
 */
package us.elvoLin.nicesolutions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final SharedPreferences settings;
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;

    public ExceptionHandler(Thread.UncaughtExceptionHandler pDefaultExceptionHandler, Context pContext) {
        settings = pContext.getSharedPreferences("app_rate_prefs", Context.MODE_PRIVATE);
        defaultExceptionHandler = pDefaultExceptionHandler;
    }

    @SuppressLint("ApplySharedPref")
	public void uncaughtException(Thread t, Throwable e) {
        // commit writes synchronously, so the timestamp reaches storage before the delegated
        // handler typically ends the process.
        settings.edit().putLong("last_crash", System.currentTimeMillis()).commit();
        // call original handler
        defaultExceptionHandler.uncaughtException(t, e);
    }

}
