/*
 * Stand-in for the Tapsell SDK (ir.tapsell.sdk), written from the project's callers.
 * There is no ad service behind it: every banner request is answered "no ad".
 */
package ir.tapsell.sdk;

import android.app.Application;

public class Tapsell {
    /**
     * Empty body, so no SDK setup happens here.
     */
    public static void initialize(Application application, String appKey) {
    }
}
