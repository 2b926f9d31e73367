/*
 * Lets a component start an activity for a result through any implementer, which receives the
 * intent and request code.
 */
package com.miterel.fortrts.common;

import android.content.Intent;

public interface HandleActivityForResult {
    void startActivityForResult(Intent intent, int requestCode);

}
