/*
 * Walks external storage recursively from its root, collecting absolute paths of mp3 and lrc files
 * into two separate lists. SearchFromFiles returns a two-element list: the mp3 paths first, then
 * the lrc paths, each path with a trailing newline.
 */
package com.sydenix.common;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FindAllMusic {
	public List<Object> FindMusic() {
		return SearchFromFiles(Environment.getExternalStorageDirectory());
	}

	public List<Object> SearchFromFiles(File FirstPath) {
		List<String> fileList = new ArrayList<String>();
		List<String> lrcfileList = new ArrayList<String>();
		SearchFile(FirstPath, fileList, lrcfileList);
		List<Object> list = new ArrayList<Object>(2);
		list.add(fileList);
		list.add(lrcfileList);
		return list;
	}

	// 递归查找
	private void SearchFile(File FilePath, List<String> filelist, List<String> lrcifleList) {
		// listFiles gives null for non-directories or unreadable ones, so those are silently
		// skipped.
		File[] fileName = FilePath.listFiles();
		if (fileName != null) {
			for (int i = 0; i < fileName.length; i++) {
				// 是目录则继续深入进去查找;
				if (fileName[i].isDirectory()) {
					// 不是隐藏的目录;
					if (!(fileName[i].getName().startsWith("."))) {
						// 不是以tencent结尾的目录;
						if(!fileName[i].getName().trim().matches(".*tencent$")){
							// Hidden directories and those whose trimmed name ends in "tencent"
							// (case-sensitive) are not descended into.
							SearchFile(fileName[i], filelist, lrcifleList);
						}
					}
				} else {
					// 文件路径小写,以mp3结尾即可;
					String values = fileName[i].getAbsoluteFile().toString().toLowerCase().trim();
					// The path is lower-cased, so ".MP3" matches; this pattern has no dot, so any
					// name ending in "mp3" counts, while lyrics need ".lrc".
					if (values.matches(".*mp3$")) {
						filelist.add(fileName[i].getAbsoluteFile() + "\n");
					}
					if (values.matches(".*\\.lrc$")) {
						lrcifleList.add(fileName[i].getAbsoluteFile() + "\n");
					}
				}

			}
		}
	}
}
