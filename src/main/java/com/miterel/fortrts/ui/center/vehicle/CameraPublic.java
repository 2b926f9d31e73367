/*
 * Static helpers that open the camera or the gallery from an Activity or a support Fragment, and
 * turn a gallery result into a file path. Results arrive in the caller's onActivityResult with
 * request code 103 for the camera and 101 for the gallery. When external storage is mounted, the
 * camera writes to temp_photo.jpg in the storage root. That file is shared through a FileProvider
 * whose authority is the package name plus ".fileprovider", and getUriForFile throws if no such
 * provider is configured.
 */
package com.miterel.fortrts.ui.center.vehicle;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 拍照、相册选图（请求码：101 相册，103 相机）
 */
public class CameraPublic {

	// 选中或拍摄的图片路径
	public static String picFile;

	/**
	 * 相册返回的 Uri 转成文件路径，取不到时返回 null
	 */
	public static String parsePicturePath(Context context, Uri uri) {
		// A file: Uri already carries the path; any other scheme is looked up in the media store's
		// DATA column.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// An empty cursor gives null. The finally block closes the cursor even if reading the
			// column throws.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	// 是否有存储卡
	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void startCamera(Activity activity) {
		activity.startActivityForResult(cameraIntent(activity), 103);
	}

	public static void startCamera(Fragment fragment) {
		// Starting from the fragment sends the result to the fragment's onActivityResult. The
		// FileProvider still needs the host activity as its context, so the fragment must be
		// attached.
		fragment.startActivityForResult(cameraIntent(fragment.getActivity()), 103);
	}

	public static void takePhotos(Activity activity) {
		activity.startActivityForResult(albumIntent(), 101);
	}

	public static void takePhotos(Fragment fragment) {
		fragment.startActivityForResult(albumIntent(), 101);
	}

	/**
	 * 相机：有存储卡时照片写到 <存储卡>/temp_photo.jpg（经 FileProvider 交给相机）
	 */
	private static Intent cameraIntent(Context context) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without mounted storage no output Uri is set, and the camera returns a small bitmap in
		// the result extras instead of writing a file.
		if (hasSdcard()) {
			File file = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
			// Lets the camera app write through the content Uri; without this grant it cannot
			// store the photo there.
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
		return intent;
	}

	private static Intent albumIntent() {
		return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	}
}
