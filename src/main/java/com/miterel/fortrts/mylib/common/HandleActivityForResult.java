/*
 * Abstracts launching an Android activity whose result comes back under a request code.
 */
package com.miterel.fortrts.mylib.common;

import android.content.Intent;

public interface HandleActivityForResult {

	public void startActivityForResult(Intent intent, int requestCode);
}
