/*
 * Static file-system helpers for reading and writing text files, trimming a directory to a size
 * limit, shrinking JPEGs, and copying, moving, renaming and deleting files. Deletion and sizing
 * recurse through deletePath, deleteDirectory, deleteFile, getFolderSize and getDirectorySize,
 * which limitDirectorySize combines to drop the oldest entries. I/O exceptions are caught inside
 * the helpers and printed or logged, with callers seeing a false, null or zero result where the
 * method returns one.
 */
package com.branelia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cyrerex.lib.utils.GyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
	public static String readFileText(File file)
	{
		String content = null;
		if(file != null && file.exists())
		{
			FileInputStream fis = null;
			try
			{
				fis = new FileInputStream(file);
				// The buffer is sized from available() and filled by a single read call; bytes are
				// decoded with the platform default charset. Null comes back for a missing file or
				// any exception.
				byte[] bytes = new byte[fis.available()];
				fis.read(bytes);
				content = new String(bytes);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
				return null;
			}
			catch (IOException e)
			{
				e.printStackTrace();
				return null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}
			finally
			{
				if(fis != null)
				{
					try
					{
						fis.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					finally
					{
						fis = null;
					}
				}
			}
		}
		return content;
	}
	
	public static void writeFileText(File file, String content)
	{
		if(file != null)
		{
			// Any existing file is deleted before a new stream writes the content in the platform
			// default charset.
			if(file.exists())
			{
				file.delete();
			}
			
			FileOutputStream fos = null;
			try
			{
				fos = new FileOutputStream(file);
				fos.write(content.getBytes());
				fos.flush();
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e) {
				// Lets a full-disk IOException (ENOSPC) raise the user toast before the trace is
				// printed.
				ErrorUtils.handleStorageError(e);
				e.printStackTrace();
			}
			finally
			{
				if(fos != null)
				{
					try
					{
						fos.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	public static void limitDirectorySize(String path, long maxSize, long needRoomSize)
	{
		long startTime = System.currentTimeMillis();
		GyLog.d("------------------------FileUtils limitDirectorySize start...:" + needRoomSize + ", " + path);
		File dir = new File(path);
		if(dir.exists() && dir.isDirectory())
		{
			File[] files = dir.listFiles();
			if(files != null)
			{
				// Sort newest first
				List<File> fileList = new ArrayList<File>();
				// Insertion sort: each file goes in front of the first entry it is strictly newer
				// than, otherwise at the end, so the list runs newest to oldest and equal
				// timestamps keep listing order.
				int count = files.length;
				for(int i = 0; i < count; i++)
				{
					boolean flag = false;
					int size = fileList.size();
					for(int j = 0; j < size; j++)
					{
						if(files[i].lastModified() > fileList.get(j).lastModified())
						{
							fileList.add(j, files[i]);
							flag = true;
							break;
						}
					}
					
					if(!flag)
					{
						fileList.add(files[i]);
					}
				}
				
				// Sizes are summed newest first; index tracks the latest position where the
				// running total exceeds needRoomSize, and the loop stops at the first entry that
				// pushes the total past maxSize.
				boolean flag = false;
				int index = -1;
				long sizeTotal = 0;
				int size = fileList.size();
				for(int i = 0; i < size; i++)
				{
					String filePath = fileList.get(i).getAbsolutePath();
					sizeTotal += getFolderSize(filePath);
					
					if(sizeTotal > needRoomSize)
					{
						index = i;
					}
					
					if(sizeTotal > maxSize)
					{
						flag = true;
						break;
					}
				}
				
				// Deletes from index through the oldest entry, and only when maxSize was exceeded.
				// When needRoomSize is not above maxSize, index is the entry that crossed maxSize:
				// sizes 4, 3, 5, 2 with needRoomSize 5 and maxSize 10 give totals 4, 7, 12, so
				// index is 2 and the entries of size 5 and 2 go, leaving 7. If needRoomSize
				// exceeds maxSize and is never passed, nothing is deleted.
				if(flag && index != -1)
				{
					size = fileList.size();
					for(; index < size; index++)
					{
						File file = fileList.get(index);
						String filePath = file.getAbsolutePath();
						deletePath(filePath);
					}
				}
			}
		}
		long use = System.currentTimeMillis() - startTime;
		GyLog.d("------------------------FileUtils limitDirectorySize end! use time:" + use);
	}
	
	public static void renameFile(String oldFilePath, String newFilePath)
	{
		GyLog.d("FileUtils renameFile:" + oldFilePath + ", to:" + newFilePath);
		File oldFile = new File(oldFilePath);
		if(oldFile.exists())
		{
			File newFile = new File(newFilePath);
			// Does nothing when the source is missing; the outcome of renameTo is not returned.
			oldFile.renameTo(newFile);
		}
	}
	
	public static boolean fileExists(String path)
	{
		boolean result = false;
		File file = new File(path);
		result = file.exists();
		return result;
	}
	
	public static boolean compressJpgFile(String srcPath, String targetPath, int maxSize)
	{
		GyLog.d("compressJpgFile:" + srcPath + ", " + maxSize);
		boolean result = true;
		try
		{
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			// The first decode pass reads only the dimensions, without allocating pixels.
			bitmapOptions.inJustDecodeBounds = true;
			
			BitmapFactory.decodeFile(srcPath, bitmapOptions);
			
			int bitmapW = bitmapOptions.outWidth;
			int bitmapH = bitmapOptions.outHeight;
			GyLog.d("compressJpgFile src bitmap size:" + bitmapW + "*" + bitmapH);
			
			int w = Math.max(bitmapW, bitmapH);
			int sample = 1;
			// inSampleSize doubles until the longer side fits maxSize; a maxSize of 0 or less
			// keeps full size. Example: a 3000-pixel side with maxSize 1000 halves to 1500, then
			// 750, so sample is 4.
			while(maxSize > 0 && w > maxSize)
			{
				sample *= 2;
				w /= 2;
			}
			
			bitmapOptions.inJustDecodeBounds = false;
			bitmapOptions.inSampleSize = sample;
			
			Bitmap bitmap = BitmapFactory.decodeFile(srcPath, bitmapOptions);
			GyLog.d("compressJpgFile dst bitmap size:" + bitmap.getWidth() + "*" + bitmap.getHeight());
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Re-encoded as JPEG at quality 70 into memory, then written to targetPath in one
			// call.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
			byte[] b = baos.toByteArray();
			
			File srcFile = new File(srcPath);
			File targetFile = new File(targetPath);
			
			FileOutputStream fos = new FileOutputStream(targetFile);
			try
			{
				fos.write(b);
			}
			finally
			{
				fos.close();
			}
			GyLog.d("compressJpgFile: srcFile length:" + srcFile.length() + ", dstFile length:" + targetFile.length());
		}
		catch (Exception e)
		{
			// Any failure, including a decode that yields no bitmap, makes the method return
			// false.
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	public static boolean deleteDirectory(String directoryPath, boolean isDeleteSelf) {
		// 如果sPath不以文件分隔符结尾，自动添加文件分隔符
		if (!directoryPath.endsWith(File.separator)) {
			directoryPath = directoryPath + File.separator;
		}
		File dirFile = new File(directoryPath);
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		// Every child is attempted even after a failure; flag only records whether any deletion
		// failed.
		boolean flag = true;
		// 删除文件夹中的所有文件包括子目录
		File[] files = dirFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			boolean deleted;
			// 删除子文件
			if (files[i].isFile()) {
				deleted = deleteFile(files[i].getAbsolutePath());
			}
			// 删除子目录
			else {
				deleted = deleteDirectory(files[i].getAbsolutePath(), true);
			}
			if (!deleted) {
				flag = false;
			}
		}
		if (!flag) {
			return false;
		}
		// The directory itself is removed only when every child went and isDeleteSelf is true;
		// passing false empties it and keeps it.
		if (isDeleteSelf) {
			// 删除当前目录
			return dirFile.delete();
		} else {
			return true;
		}
	}

	public static boolean isNonEmptyFile(String filePath) {
		File file = new File(filePath);
		return file.exists() && file.isFile() && file.length() > 0;
	}

	public static boolean moveFile(String srcPath, String targetDirPath)
	{
		boolean result = false;
		GyLog.d("FileUtils moveFile:" + srcPath + ", to:" + targetDirPath);
		File srcFile = new File(srcPath);
		if(srcFile != null && srcFile.exists() && srcFile.isFile())
		{
			File dirFile = new File(targetDirPath);
			// Missing target directories are created first; the move is a single renameTo, whose
			// result is returned.
			if(!dirFile.exists())
			{
				dirFile.mkdirs();
			}
			String target = targetDirPath + File.separator + srcFile.getName();
			result = srcFile.renameTo(new File(target));
		}
		return result;
	}
	
	public static int clearPath(String path)
	{
		int result = 0;
		boolean deleteResult = deletePath(path);

		return result;
	}

	public static void copyFile(String src,String dest){
		try{
			int byteSum = 0;
			int byteRead = 0;
			File oldFile = new File(src);
			File newFile = new File(dest);
			// An existing destination is deleted first, so a missing source leaves no destination
			// file at all.
			if(newFile.exists()){
				newFile.delete();
			}
			if(oldFile.exists()){//文件存在时
				InputStream inSream = new FileInputStream(src);
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(dest);
					// Copies in 1024-byte chunks, printing the running byte total after each
					// chunk.
					byte[] buffer = new byte[1024];
					while ( (byteRead = inSream.read(buffer))!= -1) {
						byteSum += byteRead;
						System.out.println(byteSum);
						fos.write(buffer, 0, byteRead);
					}
				} finally {
					// The output stream is closed in an inner finally so it still closes if
					// closing the input throws.
					try {
						inSream.close();
					} finally {
						if (fos != null) {
							fos.close();
						}
					}
				}
			}
		}
		catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();
		}
	}

	public static boolean deletePath(String targetPath)
	{
		boolean result = false;
		if(!TextUtils.isEmpty(targetPath))
		{
			GyLog.d( "------------------------FileUtils deletePath:" + targetPath );

			File file = new File(targetPath);
			try
			{
				// Regular files go to deleteFile and anything else to the recursive
				// deleteDirectory; the result stays false for an empty path, a missing path or an
				// exception.
				if(file.exists())
				{
					if(file.isFile())
					{
						result = deleteFile(targetPath);
					}
					else
					{
						result = deleteDirectory(targetPath, true);
					}
				}
			}
			catch (Exception e)
			{
				GyLog.d( "------------------------FileUtils deletePath error:" + e.toString() );
			}
		}
		return result;
	}
	
	
	public static boolean deleteFile(String path)
	{
		boolean result = false;
		if(!TextUtils.isEmpty(path))
		{
			GyLog.d( "------------------------FileUtils deleteFile:" + path );
			
			File file = new File(path);
			if(file.exists())
			{
				try
				{
					// Returns true only when a regular file existed and File.delete succeeded;
					// directories are left alone.
					if(file.isFile() && file.exists())
					{
						result = file.delete();
					}
				}
				catch (Exception e)
				{
					GyLog.d( "------------------------FileUtils deleteFile error:" + e.toString() );
				}
			}
		}
		
		return result;
	}
	
	public static long getFolderSize(String folderPath)
	{
		long result = 0;
		File folderPathFile = new File(folderPath);
		
		if(folderPathFile != null && folderPathFile.exists())
		{
			// A file contributes its length and a directory the recursive total of its files; a
			// missing path counts as 0.
			if(folderPathFile.isFile())
			{
				result = getFileSize(folderPath);
			}
			else
			{
				result = getDirectorySize(folderPath);
			}
		}
		
		GyLog.d("------------------------FileUtils getFolderSize:" + result + ", " + folderPath);
		
		return result;
	}
	
	private static long getFileSize(String filePath)
	{
		long size = 0;
		File file = new File(filePath);
		if(file.isFile() && file.exists())
		{
			size = file.length();
		}
		return size;
	}
	
	private static long getDirectorySize(String directoryPath)
	{
		long size = 0;
		if (!directoryPath.endsWith(File.separator)) 
		{
			directoryPath = directoryPath + File.separator;
		}
		File dirFile = new File(directoryPath);
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return 0;
		}
		
		File[] files = dirFile.listFiles();
		if(files != null)
		{
			// Recurses into every entry that is not a file; a directory that cannot be listed adds
			// nothing.
			for (int i = 0; i < files.length; i++) 
			{
				if (files[i].isFile()) 
				{
					long fileSize = getFileSize(files[i].getAbsolutePath());
					size += fileSize;
				} 
				else 
				{
					long dirSize = getDirectorySize(files[i].getAbsolutePath());
					size += dirSize;
				}
			}
		}
		return size;
	}
}
