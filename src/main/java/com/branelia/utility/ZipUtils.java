/*
 * Unpacks zip archives into a directory whose path is prefixed by plain string concatenation.
 * extractZipFiles reads from a stream and rethrows the first IOException, while Unzip reads a file
 * path and only logs failures, skipping a bad entry and moving on. Both reject entry names
 * containing a ".." segment through isEntryNameInside.
 */
package com.branelia.utility;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
	private static final String LOGCAT = "ZipUtils";
	private static final int DEFAULT_BUFFER_SIZE_ = 4096;
	
	/**
	 * The caller's stream is closed in the finally block along with the ZipInputStream; files
	 * written before a failure stay on disk.
	 */
	public static void extractZipFiles(String parentPath, InputStream myZipFile) throws IOException {
		ZipInputStream zipInputStream = new ZipInputStream(myZipFile);
		try {
			ZipEntry zipEntry;
			int readBytes = 0;
			byte[] buf = new byte[DEFAULT_BUFFER_SIZE_];

			zipEntry = zipInputStream.getNextEntry();

			while (zipEntry != null) {
				if (!isEntryNameInside(zipEntry.getName())) {
					throw new IOException("Invalid zip entry: " + zipEntry.getName());
				}
				if (!zipEntry.isDirectory()) {
					// parentPath needs a trailing separator: "/data/out/" + "a/b.txt" lands inside
					// it, while "/data/out" would give "/data/outa/b.txt".
					File file = new File(parentPath + zipEntry.getName());
					file.getParentFile().mkdirs();

					FileOutputStream output = new FileOutputStream(file);
					try {
						// read returns -1 at the end of the current entry, so this loop copies one
						// entry's bytes.
						while ((readBytes = zipInputStream.read(buf, 0, DEFAULT_BUFFER_SIZE_)) > -1) {
							output.write(buf, 0, readBytes);
						}
					} finally {
						output.close();
					}
				} else {
					File dir = new File(parentPath + zipEntry.getName());
					boolean isDirCreateSuccess = dir.mkdirs();
					Log.i(LOGCAT, "dir.mkdirs(): " + zipEntry.getName() + " : " + isDirCreateSuccess);
				}

				zipInputStream.closeEntry();
				zipEntry = zipInputStream.getNextEntry();
			}
		} catch (IOException e) {
			Log.e(LOGCAT, Log.getStackTraceString(e));
			throw e;
		} finally {
			zipInputStream.close();
		}
	}

	/**
	 * Reports nothing to the caller: a bad entry, including one with a ".." name, is logged and
	 * skipped, and an unreadable zip file ends the call quietly.
	 */
	public static void Unzip(String zipFile, String targetDir) {
		int BUFFER = 4096;
		String strEntry;
		ZipInputStream zis = null;

		try {
			BufferedOutputStream dest = null;
			FileInputStream fis = new FileInputStream(zipFile);
			zis = new ZipInputStream(new BufferedInputStream(fis));
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				try {
					Log.i("LOGCAT", "=" + entry);
					int count;
					byte data[] = new byte[BUFFER];
					// write the files to the disk
					strEntry = entry.getName();
					if (!isEntryNameInside(strEntry)) {
						throw new IOException("Invalid zip entry: " + strEntry);
					}

					File entryFile = new File(targetDir + strEntry);
					File entryDir = new File(entryFile.getParent());
					if (!entryDir.exists()) {
						entryDir.mkdirs();
					}
					// Parent directories are made before this check, and a directory entry skips
					// the copy.
					if (entry.isDirectory()) {
						entryFile.mkdirs();
						continue;
					}

					FileOutputStream fos = new FileOutputStream(entryFile);
					dest = new BufferedOutputStream(fos, BUFFER);
					try {
						while ((count = zis.read(data, 0, BUFFER)) != -1) {
							dest.write(data, 0, count);
						}
						dest.flush();
					} finally {
						dest.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static boolean isEntryNameInside(String name) {
		// Splits on both '/' and '\', so "a\..\b" is rejected, while "..a" or "a..b" pass because
		// only exact ".." segments count.
		for (String part : name.split("[/\\\\]")) {
			if ("..".equals(part)) {
				return false;
			}
		}
		return true;
	}
}
