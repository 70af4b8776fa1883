/*
 * Measures and clears the app's internal cache directory and, when external storage is mounted,
 * its external cache directory, by walking both recursively. Sizes are summed in bytes and
 * formatted in the largest unit that keeps the value below 1024, with two decimals.
 */
package com.fenronia.bimo.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

	/**
	 * 获取缓存大小
	 */
	public static String getCacheSize(Context context) throws Exception {
		long cacheSize = getDirectorySize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheSize += getDirectorySize(context.getExternalCacheDir());
		}
		return formatSize(cacheSize);
	}

	/**
	 * 清除缓存
	 */
	public static void clearCache(Context context) {
		deleteFile(context.getCacheDir());
		// 只有在SD卡可用的状态时才去清除
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteFile(context.getExternalCacheDir());
		}
	}

	/**
	 * Deletes depth-first and stops at the first child that fails, leaving the rest in place; the
	 * directory itself, including the cache root, is deleted last. A plain file is simply deleted,
	 * and null gives false.
	 */
	private static boolean deleteFile(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; children != null && i < children.length; i++) {
				boolean success = deleteFile(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir != null && dir.delete();
	}

	/**
	 * 获得指定目录的大小
	 */
	public static long getDirectorySize(File dir) throws Exception {
		long size = 0;
		try {
			// A null dir or a null listing throws inside the try and is caught, so the size
			// counted up to that point is returned.
			File[] flist = dir.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getDirectorySize(flist[i]);
				} else {
					size = size + flist[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 格式化字节大小
	 */
	public static String formatSize(double bytes) {
		String fileSizeString = "";
		// Divides by 1024 at each step and formats the first value below 1024, rounded half up to
		// two places; e.g. 1536 bytes gives 1.5 KB and "1.50", and 3221225472 bytes gives 3 GB and
		// "3.00".
		double kb = bytes / 1024;
		if (kb < 1) {
			fileSizeString ="" ;
		} else {
			double mb = kb / 1024;
			if (mb < 1) {
				BigDecimal bigDecimal = new BigDecimal(Double.toString(kb));
				fileSizeString = bigDecimal.setScale(2,
						BigDecimal.ROUND_HALF_UP).toPlainString()
						+ "";
			} else {
				double gb = mb / 1024;
				if (gb < 1) {
					BigDecimal bigDecimal = new BigDecimal(Double.toString(mb));
					fileSizeString = bigDecimal.setScale(2,
							BigDecimal.ROUND_HALF_UP).toPlainString()
							+ "";
				} else {
					double tb = gb / 1024;
					if (tb < 1) {
						BigDecimal bigDecimal = new BigDecimal(
								Double.toString(gb));
						fileSizeString = bigDecimal.setScale(2,
								BigDecimal.ROUND_HALF_UP).toPlainString()
								+ "";
					} else {
						BigDecimal bigDecimal = new BigDecimal(tb);
						fileSizeString = bigDecimal.setScale(2,
								BigDecimal.ROUND_HALF_UP).toPlainString()
								+ "";
					}
				}
			}
		}
		return fileSizeString;
	}
}
