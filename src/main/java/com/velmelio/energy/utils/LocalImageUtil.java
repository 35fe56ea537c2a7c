/*
 * Walks external storage depth first from its root. Each folder holding at least one jpg, jpeg or
 * png file (matched case-insensitively) becomes one FileTraversal, and subfolders are added before
 * their parent.
 */
package com.velmelio.energy.utils;

import android.content.Context;
import android.os.Environment;

import com.velmelio.energy.bean.FileTraversal;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 遍历外部存储，按文件夹列出其中的图片（跳过隐藏文件夹）
 */
public class LocalImageUtil {

	private Context context;

	public LocalImageUtil(Context context) {
		this.context = context;
	}

	public List<FileTraversal> LocalImgFileList() {
		List<FileTraversal> folders = new ArrayList<FileTraversal>();
		traverse(Environment.getExternalStorageDirectory(), folders);
		return folders;
	}

	private void traverse(File dir, List<FileTraversal> folders) {
		File[] files = dir.listFiles();
		// listFiles returns null for an unreadable folder or a non-directory, which quietly ends
		// that branch.
		if (files == null) {
			return;
		}
		// Sorting makes the folder and path order follow File's natural path-name order.
		Arrays.sort(files);
		FileTraversal folder = new FileTraversal();
		folder.filename = dir.getName();
		for (File f : files) {
			String name = f.getName().toLowerCase();
			if (name.startsWith(".")) {
				continue;
			}
			if (f.isDirectory()) {
				traverse(f, folders);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				folder.filecontent.add(f.getAbsolutePath());
			}
		}
		if (!folder.filecontent.isEmpty()) {
			folders.add(folder);
		}
	}
}
