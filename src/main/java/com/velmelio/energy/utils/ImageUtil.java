/*
 * Static helpers for capturing, picking, cropping, saving and deleting images on external storage.
 * The camera and crop helpers first check that external storage is mounted, otherwise they show a
 * toast. They then create the target directory and start an activity for result, so the caller's
 * onActivityResult receives the requestCode. Camera overloads that generate their own file name
 * store it in Common.CAMERA_PATH, because the image is written to the EXTRA_OUTPUT file rather
 * than returned in the result.
 */
package com.velmelio.energy.utils;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;


public class ImageUtil {

	/**
	 * Writes the photo to tempPath/fileName. Unlike the other overloads, it does not record the
	 * path in Common.CAMERA_PATH, so the caller must keep fileName itself.
	 */
	public static void getPictureFromCamera(final Activity context,
			String tempPath, String fileName, int requestCode) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				File mkdir = new File(tempPath);
				if (!mkdir.exists()) {
					mkdir.mkdirs();
				}
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				File f = new File(mkdir, fileName);
				Uri u = Uri.fromFile(f);
				intent.putExtra("orientation", 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
				// ActivityNotFoundException here means no app can take the capture intent; it is
				// caught below and shown as a toast.
				context.startActivityForResult(intent, requestCode);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, "没有找到储存目录", Toast.LENGTH_LONG).show();
			}

		} else {
			Toast.makeText(context, "没有储存", Toast.LENGTH_LONG).show();
		}
	}


	public static void getPictureFromCamera(final Activity context,
			String tempPath, int requestCode) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				File mkdir = new File(tempPath);
				if (!mkdir.exists()) {
					mkdir.mkdirs();
				}
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				 // Builds a unique name from the current time; for example, tempPath /sdcard/pic
				 // at 1000 ms gives /sdcard/pic/img1000.jpg.
				 String fileName = tempPath + File.separator + "img" + System.currentTimeMillis()
						 + ".jpg";
				 // Recorded before launching, so the result handler can read the output file from
				 // this static.
				 Common.CAMERA_PATH = fileName;
				File f = new File(fileName);
				Uri u = Uri.fromFile(f);
				intent.putExtra("orientation", 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
				context.startActivityForResult(intent, requestCode);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, "没有找到储存目录", Toast.LENGTH_LONG).show();
			}

		} else {
			Toast.makeText(context, "没有储存", Toast.LENGTH_LONG).show();
		}
	}



	/**
	 * Same flow as the Activity overload, but it launches from a DialogFragment so the result goes
	 * to that fragment, and its toasts use the host activity.
	 */
	public static void getPictureFromCamera(final DialogFragment fragment,
											String tempPath, int requestCode) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				File mkdir = new File(tempPath);
				if (!mkdir.exists()) {
					mkdir.mkdirs();
				}
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				 String fileName = tempPath + File.separator + "img" + System.currentTimeMillis()
						 + ".jpg";
				 Common.CAMERA_PATH = fileName;
				File f = new File(fileName);
				Uri u = Uri.fromFile(f);
				intent.putExtra("orientation", 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
				fragment.startActivityForResult(intent, requestCode);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(fragment.getActivity(), "没有找到储存目录",
						Toast.LENGTH_LONG).show();
			}

		} else {
			Toast.makeText(fragment.getActivity(), "没有储存",
					Toast.LENGTH_LONG).show();
		}
	}



	/**
	 * Opens a system chooser over any app that can return an openable image; no storage check is
	 * done.
	 */
	public static void getPictureFormLocal(final Activity context, final int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		context.startActivityForResult(
				Intent.createChooser(intent, "select picture"), requestCode);
	}


	/**
	 * Requests a square 1:1 crop scaled to 500 by 500 pixels. Because return-data is false, the
	 * JPEG goes to tempPath/fileName instead of the result intent.
	 */
	public static void cropImageUri(Activity context, Uri uri, int requestCode, String tempPath, String fileName) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				File mkdir = new File(tempPath, fileName);
				// Only the parent directory is created, since the target file is written by the
				// cropping app.
				if (!mkdir.getParentFile().exists()) {
					mkdir.getParentFile().mkdirs();
				}
				Intent intent = new Intent("com.android.camera.action.CROP");
				Uri outputUri = Uri.fromFile(mkdir);
				intent.setDataAndType(uri, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 500);
				intent.putExtra("outputY", 500);
				intent.putExtra("scale", true);
				intent.putExtra("return-data", false);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("noFaceDetection", true);
				context.startActivityForResult(intent, requestCode);
			} catch (Exception e) {
               e.printStackTrace();
			}
		} else {
			Toast.makeText(context, "没有外部存储卡储存", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Uses the same crop settings but sets no EXTRA_OUTPUT, so the caller chooses no output file.
	 */
	public static void cropImageUri(Activity context, Uri uri, int requestCode) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uri, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 500);
				intent.putExtra("outputY", 500);
				intent.putExtra("scale", true);
				intent.putExtra("return-data", false);
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("noFaceDetection", true);
				context.startActivityForResult(intent, requestCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(context, "没有外部存储卡储存", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Saves the bitmap at quality 100 under filePath + filename and returns the absolute path. The
	 * format comes from the extension: "a.PNG" gives PNG because the comparison ignores case.
	 */
	public static String saveBitmap(Bitmap bitmap, String filePath, String filename) {

		if(!new File(filePath).exists()) {
			new File(filePath).mkdirs();
		}

		CompressFormat bitFor = null;

		// Takes the text after the last dot; with no dot, lastIndexOf returns -1 and the whole
		// name is used.
		String imageType = filename.substring(filename.lastIndexOf(".") + 1);

		if("jpg".equalsIgnoreCase(imageType) || "jpeg".equalsIgnoreCase(imageType)) {
			bitFor = CompressFormat.JPEG;
		} else if("png".equalsIgnoreCase(imageType)) {
			bitFor = CompressFormat.PNG;
		}

		// filePath is joined with no separator, so it needs a trailing one for the file to land in
		// the directory created above.
		File file = new File(filePath + filename);

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			if (bitmap.compress(bitFor, 100, out)) {
				out.flush();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// The stream is closed on every path, including the null returns, once it has been
			// opened.
			if(out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The path is returned once the file is written; null when it could not be opened or written.
		return file.getAbsolutePath();

	}

	/**
	 * Deletes the file only if it exists; the result of delete is not checked.
	 */
	public static void deletePic(String fileName){
		File file = new File(fileName);
		if (file.exists()){
			file.delete();
		}
	}
	/**
	 * path and picName are concatenated directly, so path must end with a separator.
	 */
	public static void deletePic(String path, String picName){
		File file = new File(path + picName);
		if (file.exists()){
			file.delete();
		}
	}

}
