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
	
	public static void extractZipFiles(String parentPath, InputStream myZipFile) throws IOException {
		try {
			ZipEntry zipEntry;
			ZipInputStream zipInputStream = new ZipInputStream(myZipFile);
			int readBytes = 0;
			byte[] buf = new byte[DEFAULT_BUFFER_SIZE_];

			zipEntry = zipInputStream.getNextEntry();

			while (zipEntry != null) {
				// Any entry with a ".." segment is rejected before it is written. The whole
				// extraction then throws, but earlier entries stay on disk.
				if (!isEntryNameInside(zipEntry.getName())) {
					throw new IOException("Invalid zip entry: " + zipEntry.getName());
				}
				if (!zipEntry.isDirectory()) {
					// Plain concatenation, so parentPath must end with a separator.
					File file = new File(parentPath + zipEntry.getName());
					file.getParentFile().mkdirs();

					FileOutputStream output = new FileOutputStream(file);
					// read returns -1 at the end of the current entry, not the end of the archive.
					while ((readBytes = zipInputStream.read(buf, 0, DEFAULT_BUFFER_SIZE_)) > -1) {
						output.write(buf, 0, readBytes);
					}
					output.close();
				} else {
					File dir = new File(parentPath + zipEntry.getName());
					boolean isDirCreateSuccess = dir.mkdirs();
					Log.i(LOGCAT, "dir.mkdirs(): " + zipEntry.getName() + " : " + isDirCreateSuccess);
				}

				zipInputStream.closeEntry();
				zipEntry = zipInputStream.getNextEntry();
			}
			zipInputStream.close();
		} catch (IOException e) {
			Log.e(LOGCAT, Log.getStackTraceString(e));
			throw e;
		}
	}

	/**
	 * Unlike extractZipFiles, errors are logged and swallowed. A failing entry is skipped and
	 * extraction moves on to the next one.
	 */
	public static void Unzip(String zipFile, String targetDir) {
		int BUFFER = 4096;
		String strEntry;

		try {
			BufferedOutputStream dest = null;
			FileInputStream fis = new FileInputStream(zipFile);
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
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

					FileOutputStream fos = new FileOutputStream(entryFile);
					dest = new BufferedOutputStream(fos, BUFFER);
					while ((count = zis.read(data, 0, BUFFER)) != -1) {
						dest.write(data, 0, count);
					}
					dest.flush();
					dest.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			zis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean isEntryNameInside(String name) {
		// Splitting on both / and \ means backslash-separated names are checked too.
		for (String part : name.split("[/\\\\]")) {
			if ("..".equals(part)) {
				return false;
			}
		}
		return true;
	}
}
