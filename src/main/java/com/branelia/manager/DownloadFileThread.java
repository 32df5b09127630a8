/*
 * Runs one HTTP GET download to the file that CacheFileNames names for the URL, skipping the
 * network when that file already exists. The body is streamed into a "_temp" file, which is
 * renamed to the final name only after a 200 or 206 response has been fully read. This way a
 * partial file never sits under the final name. Every attempt ends by telling the manager of
 * success or failure, and run() wraps the same work for the manager's executor thread.
 */
package com.branelia.manager;

import android.os.SystemClock;

import com.branelia.preload.CacheFileNames;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.utils.GyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadFileThread implements Runnable{
	final DownloadFileManager manager;
	
	private String dir;
	private String url;
	
	DownloadFileThread(DownloadFileManager manager, String dir, String url){
		this.manager = manager;
		GyLog.d("---------------------------DownloadFileThread startDownload()" + url);
		this.dir = dir;
		this.url = url;
	}
	
	final String downloadFile(){
		boolean result = false;
		
		String dstFileName = CacheFileNames.getCacheFilePath(dir, url);
		File file = new File(dstFileName);
		if(file.exists()){
			manager.notifySuccess(url, file.getAbsolutePath());
		} else {
			String tmpFileName = dstFileName + "_temp";
			// Clears any temp file left by an earlier interrupted attempt before writing anew.
			FileUtils.deletePath(tmpFileName);
			
			byte[] buffer = new byte[1024];
			
			InputStream is = null;
			FileOutputStream fos = null;
			HttpURLConnection conn = null;
			try {
				URL httpUrl = new URL(url);
				conn = (HttpURLConnection)httpUrl.openConnection();
				conn.setRequestMethod("GET");
				// The 5 s timeout applies to both connecting and reading.
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				
				int response = conn.getResponseCode();
				GyLog.d("---------------------------DownloadFileThread response:" + response);
				
				if(response == HttpURLConnection.HTTP_OK
					|| response == 206){
					// Only logged; the loop reads until end of stream whatever length the server
					// states.
					int needDownloadLength = conn.getContentLength();				
					GyLog.d("---------------------------DownloadFileThread needDownloadLength:" + needDownloadLength);
					
					is = conn.getInputStream();
					
					fos = new FileOutputStream(tmpFileName);
					
					int read = 0;
					while((read = is.read(buffer)) != -1){
						fos.write(buffer, 0, read);
						fos.flush();
					}
					
					// Reached only when the whole stream was copied; an exception thrown while
					// reading leaves this false.
					result = true;
								
					
				} else {
					result = false;
				}

				GyLog.d("---------------------------DownloadFileThread end!");
			} catch (Exception e) {
				e.printStackTrace();
				// The finally block still runs before this return, so observers get a failure
				// notice even though the caller sees null.
				return null;
			} finally{
				if(fos != null){
					try {
						// Closed before the rename so that all bytes are written to the temp file
						// first.
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if(result){
					FileUtils.renameFile(tmpFileName, dstFileName);
					manager.notifySuccess(url, dstFileName);
				} else {
					manager.notifyFail(url, null);
				}
				
				if(is != null){
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if(conn != null){
					try{
						conn.disconnect();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
			
		}
		
		return dstFileName;
	}
	
	@Override
	public void run() {
		// Background priority keeps downloads from competing with the UI thread for CPU.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		
		long startTime = SystemClock.uptimeMillis();
		GyLog.d("---------------------------DownloadFileThread run() start..." + url);

		downloadFile();
		long useTime = SystemClock.uptimeMillis() - startTime;
		GyLog.d("---------------------------DownloadFileThread run() end! usetime:" + useTime + ", " + url);
	}
	
}
