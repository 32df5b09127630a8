/*
 * Downloads one video URL in the background into a cache directory as part files of about one
 * megabyte, each named from its starting byte offset, then merges them into one video file once
 * the whole length is present. run first calls getCachedRange, which keeps only the unbroken chain
 * of parts from offset 0, then resumes with an HTTP Range request from the end of that chain.
 * Listener callbacks run on this thread; finishThread sets a volatile flag that the read loop
 * checks.
 */
package com.branelia.preload;

import android.os.Process;

import com.branelia.util.ErrorUtils;
import com.branelia.manager.VideoCacheManager;
import com.cyrerex.lib.utils.GyLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

//预加载下载
public class PreloadThread extends Thread {
	private String url;
	/**
	 * A value of 0 makes the download use the response's content length instead.
	 */
	private long totalSize = -1;
	private int rangeStart = 0;
	private String cacheDir;
	private volatile boolean cancelled = false;
	
	private PreloadListener listener;
	

	/**
	 * Cuts the stream starting at offset range into part files; the finally block saves the
	 * remainder and merges when range reaches totalSize.
	 */
	private void downloadVideo2(int range){
		GyLog.d("---------------------------PreloadThread downloadVideo() range:"+range);
		VideoCacheManager.getInstance().limit();
		HttpURLConnection httpConnection = null;
		InputStream input =null;
		FileOutputStream out = null;
		int downloadLen = 0;
		 // With full 1024-byte reads the first part spans bytes 0 to 1048575 and the next part is
		 // named for offset 1048576.
		 int RANGE_SIZE = 1024*1024;
		 int startPreload = range;
		 String tmpName = System.currentTimeMillis() + ".tmp";//用当前时间为避免重名
		 File tempFile = new File(cacheDir,tmpName);
		 
		 byte[] buffer = new byte[1024];
				try {
				
					URL url2 = new URL(url);
					httpConnection = (HttpURLConnection)url2.openConnection();
					httpConnection.setRequestMethod("GET");
					httpConnection.setRequestProperty("Range", "bytes=" + range + "-");
					httpConnection.setConnectTimeout(5000);

					int response = httpConnection.getResponseCode();
					GyLog.d("---------------------------PreloadThread downloadVideo() response:"+response);
					// Any other status reports an error with a null cause; the finally block still
					// runs.
					if( response == 200||response==206){
						GyLog.d("---------------------------PreloadThread downloadVideo() needDownloadLength:"+httpConnection.getContentLength());
						GyLog.d("---------------------------PreloadThread downloadVideo() totalSize:"+totalSize);
						if( totalSize == 0 ){
							totalSize = httpConnection.getContentLength();
							GyLog.d("---------------------------PreloadThread downloadVideo() totalSize2:"+totalSize);
						}
						input = httpConnection.getInputStream();
						int len;
						out = new FileOutputStream(tempFile);
						downloadLen = 0;
						while( (len = input.read(buffer)) != -1 ){
							// Bytes from the read that sees cancellation are dropped; finally
							// still saves the temp file.
							if( cancelled ){
								break ;
							}
							out.write(buffer, 0, len);
							out.flush();
							downloadLen += len;
							range+=len;
							//这里通知一下对外的progress
							notifyProgress((int)totalSize, startPreload + downloadLen);
							//TODO:这样写不好，应该另起一个线程去分割存起来
							if( downloadLen >= RANGE_SIZE){
								//生成1M的文件 
								String fileName = CacheFileNames.nameForOffset(startPreload);
								// Named for the offset where this part begins.
								tempFile.renameTo(new File(cacheDir,fileName));
								notifyFileCreated(fileName);
								
								startPreload += downloadLen;
								downloadLen = 0;
								out.close();
								tempFile =  new File(cacheDir,tmpName);
								out = new FileOutputStream(tempFile);
								downloadLen = 0;
							}
						}
					}else{
						//下载失败了
						notifyError(null);
					}
					
					GyLog.d("---------------------------PreloadThread downloadVideo() end!");
				} catch (MalformedURLException e) {
					notifyError(e);
					e.printStackTrace();
				} catch (IOException e) {
					//存储设备可能不可用
					ErrorUtils.handleStorageError(e);
					notifyError(e);
					e.printStackTrace();
				} catch( Exception e ){
					notifyError(e);
					e.printStackTrace();
				} finally{
					try {
						if( out != null )
							out.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					//如果文件create的话  这里要处理一下残留的文件
					if( tempFile != null ){
						// tempFile always carries tmpName, so the trailing part, short or even
						// empty, is renamed to its start offset; getCachedRange later deletes
						// empty ones.
						if( tempFile.getName().equals(tmpName) ){
							//文件没有被重命名
							String fileName = CacheFileNames.nameForOffset(startPreload);
							if( tempFile.renameTo(new File(cacheDir,fileName)) )
								notifyFileCreated( fileName);

							GyLog.d("-------------------PreloadThread onFileCreate:"+fileName+", total:"+totalSize+", startPreload:"+startPreload+", len:"+downloadLen+", cur:"+(startPreload+downloadLen) );
						}
					}
					// range grows by every byte written, so this holds only once the stream
					// reaches a known positive total.
					if( totalSize>0 && range>=totalSize){
						//此视频已经预加载成功
						mergeCachedFiles();
						
						if( listener != null ){
							listener.onComplete();
						}
					}
					
					try {
						if( input != null )
							input.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					try {
						if( httpConnection != null )
							httpConnection.disconnect();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
		
	}
	
	
	
	/**
	 * sum is the absolute position in the video, not the bytes fetched in this run.
	 */
	private void notifyProgress(int total, int sum ){
		if( listener != null )
			listener.onProgress(total, sum);
	}
	
	private void notifyFileCreated( String fileName){
		GyLog.d("-------------------PreloadThread onFileCreate:"+fileName);
		if( listener != null )
			listener.onFileCreated(fileName);
	}
	private void notifyError( Throwable e ){
		GyLog.d("-------------------PreloadThread onPreloadError:"+e);
		if( listener != null )
			listener.onError(e);
	}
	
	
	/**
	 * Returns the length of the contiguous cached prefix, deleting empty files and parts outside
	 * it; returns 0 on any exception or when the directory is new.
	 */
	private int getCachedRange() {
		try {
			File f = new File(cacheDir);
			if( f.exists() ){
				//删除 长度为0的文件
				for( File file : f.listFiles() ){
					if( file.length() == 0 ){
						file.delete();
					}
				}
				//说明已经下过一次了
				ArrayList<File> realFiles = new ArrayList<File>();
				File[] fileList = new File(cacheDir).listFiles();
				if( fileList!=null && fileList.length>0 ){
				    String keyFile = CacheFileNames.nameForOffset(0);
					int offset = 0;
					// A 1048576-byte part at 0 leads to the name for 1048576; if that part has 500
					// bytes, the result is 1049076.
					while( true ){
						boolean found = false;
						for( File file : fileList ){
							if( file.getName().equals(keyFile) ){
								//找到了一个文件  可以使用
								found = true;
								realFiles.add(file);
								offset += file.length();
								keyFile = CacheFileNames.nameForOffset(offset);
								break;
							}
						}
						if( !found )
							break;
					}
					
					//这里要删除不是连续的文件
					for( File file : fileList ){
						// Parts past a gap are useless, since the download resumes from the end of
						// the chain.
						if( !realFiles.contains(file) ){
							file.delete();
						}
					}
					
					return offset;
				}
			}else{
				f.mkdir();
			}
		} catch (Exception e) {
		}
		return 0;
	}
	
	
	/**
	 * Appends parts in offset order to the path from VideoCacheManager; when offset reaches
	 * totalSize the parts and directory are deleted, and a missing part deletes the incomplete
	 * output instead.
	 */
	private void mergeCachedFiles() {
		String dir = CacheFileNames.dirForUrl(url);
		File downDir = new File(dir);
		File[] fileList = downDir.listFiles();
		byte[] buf = new byte[2048];
		
		try {
			
			String videoFilePath = VideoCacheManager.getInstance().getVideoFilePath(url);
			File cachedVideoFile = new File(videoFilePath);
			FileOutputStream fos = new FileOutputStream(cachedVideoFile);
			int offset = 0;
			while( true ){
				boolean found =false;
				for( File file : fileList ){
					try{
						// A name that does not parse as an integer throws, and that file is
						// skipped.
						if( offset == Integer.parseInt(file.getName()) ){
							BufferedInputStream fi = new BufferedInputStream(new FileInputStream(file));
							try {
								int size = 0;
								while ((size = fi.read(buf)) != -1) {
									fos.write(buf, 0, size);
									fos.flush();
								}
							} finally {
								fi.close();
							}
							offset += file.length();
							found = true;
							break;
						}
					}catch(Exception e){
					}
				}
				if( offset >= totalSize ){
					//保存了 就移除
					for( File file : fileList ){
						file.delete();
					}
					
					downDir.delete();
					break;
				}
				
				if( !found ){
					//这个文件不是完整的
					cachedVideoFile.delete();
					break;
				}
			}
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Only sets the flag; the thread still saves and reports what it has.
	 */
	public void finishThread() {
		GyLog.d("---------------------------PreloadThread finishThread()"+url);
		cancelled = true;
	}
	
	
	
	/**
	 * A Thread starts once, so each instance serves one call.
	 */
	public void startDownload( String url, long totalSize, int rangeStart, String cacheDir, PreloadListener listener  ){
		GyLog.d("---------------------------PreloadThread startDownload()"+url);
		this.url = url;
		this.totalSize = totalSize;
		this.rangeStart = rangeStart;
		this.cacheDir = cacheDir;
		this.listener = listener;
		this.start();
	}
	
	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		GyLog.d("---------------------------PreloadThread run() start...");
		
		int range = getCachedRange();
		GyLog.d("---------------------------PreloadThread run() range:"+range);
		// With a positive range but no known total, nothing is fetched.
		if( range== 0 || ( totalSize>0 && range < totalSize ) )
			this.downloadVideo2( range);
		
		GyLog.d("---------------------------PreloadThread run() end!");
	}
	
	
	
}
