package com.miterel.fortrts.common;

import android.content.Intent;

/**
 * recode is the request code that is returned with the result.
 */
public interface HandleActivityForResult {
    void startActivityForResult(Intent intent, int recode);

}
