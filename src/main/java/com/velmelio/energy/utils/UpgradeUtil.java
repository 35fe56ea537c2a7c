/*
 * Downloads the file named by the last path segment of url into Common.FILE_PATH on a new thread
 * called upgrade. The DownLoadObserver callbacks update a progress notification, and on success
 * the system installer is opened for the file.
 */
package com.velmelio.energy.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.velmelio.android.tianjinxny.R;

import demon.classlibrary.datainterf.DownLoadObserver;
import demon.classlibrary.http.HttpDownLoad;

import java.io.File;

/**
 * 下载新版本安装包到 Common.FILE_PATH，通知栏显示进度，下载完成后打开安装界面。在自己的线程中运行。
 */
public class UpgradeUtil {

	private static final int NOTIFY_ID = 0x7f000001;

	private Context context;

	public UpgradeUtil(Context context) {
		this.context = context;
	}

	public void upgrade(final String url) {
		// Example: "a/b/new.apk" gives new.apk, while a url without "/" keeps the whole string,
		// because lastIndexOf returns -1 and the substring starts at 0.
		final File apk = new File(Common.FILE_PATH, url.substring(url.lastIndexOf("/") + 1));
		final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(context.getString(R.string.upgrade))
				.setContentText(context.getString(R.string.new_version));
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Creates the target folder before writing; mkdirs does nothing if the folder
				// already exists.
				apk.getParentFile().mkdirs();
				new HttpDownLoad().download(url, apk.getAbsolutePath(), new DownLoadObserver() {
					private int max;
					private long shown = -1;

					@Override
					public void init(String src, String dest, int max) {
						this.max = max;
					}

					/** The notification is updated once a percent (every 64 KB while the length is unknown). */
					@Override
					public boolean doing(long downSize) {
						// Example with max 2000000: 150000 bytes gives step 7, and the
						// notification is redrawn only when the step changes. With an unknown
						// length, 200000 bytes gives step 3.
						long step = max > 0 ? downSize * 100 / max : downSize / 65536;
						if (step == shown) {
							return true;
						}
						shown = step;
						// When max is 0 or less, the bar is indeterminate with a maximum of 0.
						builder.setProgress(Math.max(max, 0), (int) downSize, max <= 0)
								.setContentText(context.getString(R.string.now_download_progress) + downSize + "/" + max);
						nm.notify(NOTIFY_ID, builder.build());
						return true;
					}

					@Override
					public void end(boolean result) {
						// The progress notification is removed whether or not the download
						// succeeded.
						nm.cancel(NOTIFY_ID);
						if (result) {
							Intent install = new Intent(Intent.ACTION_VIEW);
							install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
							// NEW_TASK is needed because context need not be an activity.
							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(install);
						}
					}
				});
			}
		}, "upgrade").start();
	}
}
