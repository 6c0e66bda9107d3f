/*
 * Checks a permission for this process's own pid and uid, and returns the context's grant result.
 */
package com.alritra.gamesdk.compat;

import android.content.Context;
import android.os.Process;

public class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
