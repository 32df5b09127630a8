/*
 * Blocking HTTP helpers built on HttpURLConnection: a GET and a JSON POST that return the response
 * body as a string, a typed getData that posts, parses the reply with Gson and reacts to relogin
 * replies, a file download with Handler progress messages and cancellation, and a content-length
 * probe. Each request method takes a number from the shared static requestId counter to tag its
 * debug log lines, and each closes its streams and disconnects in a finally block. getData goes
 * through httpPost, and the static showLoginDialog flag keeps relogin prompts from stacking.
 */
package com.cyrerex.lib.utils;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.branelia.AppConfig;
import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.hd.MainActivity;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.util.ActivityStackManager;
import com.branelia.util.DialogUtils;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.ui.BaseFragmentActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
	
	/**
	 * Used in milliseconds as both connect and read timeout for the HttpURLConnection calls here
	 * (getDownloadFileSize sets only connect), and as the pool wait in initHttpClient.
	 */
	private static final int TIMEOUT_IN_MILLIONS = 5000;
	
	/**
	 * Eagerly created singleton; getData, downloadFile and getDownloadFileSize are instance
	 * methods reached through getInstance.
	 */
	private static HttpUtils instance = new HttpUtils();
	
	/**
	 * downloadFile polls this after each chunk it writes, and again when it builds its final
	 * message.
	 */
	public interface DownloadCommandListener {
        public boolean isDownloadCancelled();  // 返回true时取消下载
    }
	/**
	 * Values of Message.what sent to the Handler passed to downloadFile.
	 */
	public static final int STATE_FINISH = 1;
	public static final int STATE_FAILED = 2;
	public static final int STATE_DOWNLOADING = 3;
	public static final int STATE_CANNELLED = 4;
	
	public static HttpUtils getInstance() {
		return instance;
	}
	
	private HttpUtils() {
	}

	private HttpClient httpClient;
	/**
	 * Shared by all request methods; post-increment means the first request is logged as No.1.
	 */
	private static int requestId = 1;
	
	/**
	 * Returns the body only for a 200 reply; a non-200 code, a bad URL or an I/O error all end in
	 * the catch and return null. The bytes become text with the platform default charset.
	 */
	public static String httpGet(String urlStr) {
        
        InputStream in = null;
        ByteArrayOutputStream outStream = null;
        String reslut = null;
        HttpURLConnection conn = null;
        
        int reqId=requestId++;
        long startTime=System.currentTimeMillis();

        if(AppConfig.DEBUG){
            GyLog.d("No." + reqId + " HttpUtils httpGet ----------------------------------------------------------------");
            GyLog.d("No." + reqId + " HttpUtils httpGet url:" + urlStr);
        }

        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();

            conn.setReadTimeout(TIMEOUT_IN_MILLIONS);
            conn.setConnectTimeout(TIMEOUT_IN_MILLIONS);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");

            // getResponseCode sends the request; throwing here routes a non-200 reply into the
            // same catch as network errors.
            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException(" responseCode is not 200 ... ");
            }

            in = new BufferedInputStream(conn.getInputStream());

            outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1028];
            int len;
            while ((len = in.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.flush();
            reslut = outStream.toString();
            if(AppConfig.DEBUG){
                GyLog.d("No." + reqId + " HttpUtils httpGet result:" + reslut);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(AppConfig.DEBUG){
                GyLog.d("No." + reqId + " HttpUtils httpGet error:" + e.toString());
            }

        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            // Elapsed time is logged from finally, so failed requests report their duration too.
            if(AppConfig.DEBUG){
                GyLog.d("No." + reqId + " HttpUtils httpGet use time:" + (System.currentTimeMillis() - startTime));
            }
        }
        return reslut;
    }
	
	/**
	 * Sends params as one JSON object in a text/plain body and returns the reply text. Unlike
	 * httpGet, it returns an empty string, not null, when anything fails.
	 */
	public static String httpPost(String urlStr, HashMap<String, String> params) {
        
        PrintWriter out = null;
        InputStream in = null;
        String result = "";
        HttpURLConnection conn = null;

        int reqId=requestId++;
        long startTime=System.currentTimeMillis();

        if(AppConfig.DEBUG){
            GyLog.d("No." + reqId + " HttpUtils httpPost url:" + urlStr);
            if(params!=null){
                GyLog.d("No." + reqId + " HttpUtils httpPost params:" + params.toString());
            }
        }
        String paramsJson=null;
        if(params!=null){
            JSONObject jsonObject= new JSONObject();
            Set<String> keys=params.keySet();
            for(String key :keys){
                Object value=params.get(key);
                // Null values are left out, so {a=1, b=null} is sent as {"a":"1"}.
                if(value!=null){
                    try {
                        jsonObject.put(key,value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            paramsJson=jsonObject.toString();
        }

        try {
            URL url = new URL(urlStr);

            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);

            conn.setReadTimeout(TIMEOUT_IN_MILLIONS);
            conn.setConnectTimeout(TIMEOUT_IN_MILLIONS);

            // Only a null map skips the body; an empty map still sends "{}" because that string is
            // not blank.
            if (paramsJson != null && !paramsJson.trim().equals("")) {
                out = new PrintWriter(conn.getOutputStream());
                out.print(paramsJson);
                out.flush();
            }

            in = new BufferedInputStream(conn.getInputStream());
            result = "";
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1028];
            int len;
            while ((len = in.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.flush();
            result = outStream.toString();
            if(AppConfig.DEBUG){
                GyLog.d("No." + reqId + " HttpUtils httpPost result:" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(AppConfig.DEBUG){
                GyLog.d("No." + reqId + " HttpUtils httpPost error:" + e.toString());
            }
        } finally {
            // Both closes share one try, so an IOException from in.close is printed and the
            // disconnect below still runs.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
            if(AppConfig.DEBUG){
                GyLog.d("No." + reqId + " HttpUtils httpPost use time:" + (System.currentTimeMillis() - startTime));
            }
        }
        return result;
    }
	
	
	/**
	 * Builds the Apache HttpClient once and returns the same instance afterwards, backed by a
	 * thread-safe pooled connection manager.
	 */
	private HttpClient initHttpClient() {
		if (null == httpClient) {
			HttpParams httpParams = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
			HttpProtocolParams.setUseExpectContinue(httpParams, true);
	        httpParams.getBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
	        // This setter overrides the setUseExpectContinue(true) above, leaving the client
	        // without Expect: 100-continue; the getBooleanParameter calls around it discard their
	        // results and change nothing.
	        httpParams.setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
	        httpParams.getBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);

			ConnManagerParams.setTimeout(httpParams, TIMEOUT_IN_MILLIONS);	//5sec for get connection from pool
			HttpConnectionParams.setConnectionTimeout(httpParams, 10*1000);	//10sec for connect
			HttpConnectionParams.setSoTimeout(httpParams, 60*1000);	//1min for response
			
			SchemeRegistry schemeReg = new SchemeRegistry();
			schemeReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(httpParams, schemeReg);
			
			httpClient = new DefaultHttpClient(conMgr, httpParams);
		}
		return httpClient;
	}
	
	/**
	 * Set while a relogin dialog is open and cleared when it is dismissed, so further relogin
	 * replies do not open another dialog meanwhile.
	 */
	static boolean showLoginDialog=false;
	/***
	 * 通过http请求获取数据
	 * @param url
	 * @param requestMap
	 * @param c
	 * @param needCheckLogin 是否需要判断重新登录的情况
	 * @param <T>
	 * @return
	 */
	public <T extends GyBaseResponse> T getData(String url,final HashMap<String,String> requestMap, Class<T> c,boolean needCheckLogin) {
		// httpPost returns an empty string on failure, so an empty or null body leaves result null
		// and skips all relogin handling.
		String jsonStr=getData(url, requestMap);
		T result = null;
		if(!TextUtils.isEmpty(jsonStr)){
			result=GsonHelper.getGson().fromJson(jsonStr,c);
		}
		// The dialog path needs needCheckLogin and no dialog already open; if it applies but no
		// activity is resumed, nothing happens at all, not even the token reset below.
		if(needCheckLogin && result !=null && result.needRelogin() && !showLoginDialog){
			final BaseFragmentActivity activity= ActivityStackManager.getInstance().getResumedActivity();
			if(activity!=null){
				showLoginDialog=true;
				DialogUtils.showAlertDialog(activity,activity.getString(R.string.notfiy_title),result.getMessage(),activity.getString(R.string.pickerview_submit),null)
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								// On dismiss the flag is cleared first, then the backup user
								// becomes current and MainActivity is started from the activity
								// that showed the dialog.
								showLoginDialog=false;
								AppParams.getInstance().switchToBackupUser();
								activity.startActivity(MainActivity.class);
							}
						});
			}
		}else if(result!=null && result.needRelogin() && AppParams.getInstance().getCurrentUser()!=null
				&& AppParams.getInstance().getCurrentUser() !=null){
			AppParams.getInstance().getCurrentUser().token=null;
			AppParams.getInstance().saveAppParams2();
		}
		return result;
	}
	
	/***
	 * 通过http请求获取数据
	 * @param url
	 * @param requestMap
	 * @return
	 */
	public String getData(String url,final HashMap<String,String> requestMap) {
		// Plain delegation to httpPost, so the result is an empty string, never null, when the
		// request fails.
		String result = null;
		result = httpPost(url, requestMap);
		return result;
	}
	
	public boolean downloadFile(String url, String filePath, Handler handler, DownloadCommandListener cmd) {
		// The temp path is the target's name plus _temp in the same folder, e.g. /x/app.apk
		// downloads into /x/app.apk_temp.
		File dowloadFile = new File(filePath);
		String tempFile = dowloadFile.getParent() + File.separator + dowloadFile.getName() + "_temp";
		GyLog.d("this file=" + tempFile);
		return downloadFile(url,tempFile,filePath, handler, cmd);
	}
	
	public boolean downloadFile(String url,String tempFile, String filePath, Handler handler, DownloadCommandListener cmd) {
		File file = new File(filePath);
		GyLog.d("this file has downloaded!" + filePath);
		// An existing target counts as done: STATE_FINISH is sent with the URL string as obj and
		// no request is made, while later messages carry the URL object instead.
		if (file.exists()) {
			if (handler != null) {
				Message msg = Message.obtain();
				msg.what = STATE_FINISH;
				msg.obj = url;
				handler.sendMessage(msg);
			}
			GyLog.d("this file has downloaded!" + url);
			return true;
		}
		
        InputStream in = null;
        FileOutputStream out = null;
        HttpURLConnection conn = null;

        URL url1=null;
        int reqId=requestId++;
        long startTime=System.currentTimeMillis();

        if(AppConfig.DEBUG){
            GyLog.d("No." + reqId + " HttpUtils downloadFile url:" + url);
        }

        boolean success = false;
        try {
            url1 = new URL(url);
            conn = (HttpURLConnection) url1.openConnection();

            conn.setReadTimeout(TIMEOUT_IN_MILLIONS);
            conn.setConnectTimeout(TIMEOUT_IN_MILLIONS);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");

            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException(" responseCode is not 200 ... ");
            }

            in = new BufferedInputStream(conn.getInputStream());
            // Data goes to the temp file first, so filePath only appears once the whole body has
            // been read.
            out = new FileOutputStream(new File(tempFile));
            byte[] buffer = new byte[1028];
            int len;
            int totalLoad = 0;
            while (true) {
                len = in.read(buffer);
                if(len == -1) {
                    break;
                }
                out.write(buffer, 0, len);
                totalLoad += len;

                // Cancellation is checked after each written chunk; returning here still runs
                // finally, which closes the streams and reports STATE_CANNELLED. The partial temp
                // file stays on disk.
                if(cmd != null && cmd.isDownloadCancelled()){
                    return false;
                }

                if (handler != null) {
                    Message msg = Message.obtain();
                    msg.what = STATE_DOWNLOADING;
                    // arg1 holds the bytes in this chunk and arg2 the running total, e.g. chunks
                    // of 1028 and 500 give arg2 of 1028 then 1528.
                    msg.arg1 = len;
                    msg.arg2 = totalLoad;
                    msg.obj = url1;
                    handler.sendMessage(msg);
                }
            }
            out.flush();
            File file1 = new File(filePath);
            // The move to the final path happens only after the loop ends on -1 and the output is
            // flushed.
            new File(tempFile).renameTo(file1);
            success = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if(AppConfig.DEBUG){
                GyLog.d("No." + reqId + " HttpUtils downloadFile error:" + e.toString());
            }
        } catch (Throwable e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }

            // Each call past the existing-file check sends exactly one terminal message here.
            // Cancellation takes precedence over both finish and failure, and obj is null if the
            // URL could not be parsed.
            if (handler != null) {
                Message msg = Message.obtain();
                msg.what = success ? STATE_FINISH : STATE_FAILED;

                if(cmd != null && cmd.isDownloadCancelled()){
                    msg.what = STATE_CANNELLED;
                }
                msg.obj = url1;
                handler.sendMessage(msg);
            }
            if(AppConfig.DEBUG){
                GyLog.d("No." + reqId + " HttpUtils downloadFile use time:" + (System.currentTimeMillis() - startTime));
            }
        }
        return false;
	}

	/**
	 * Issues a GET only to read the Content-Length header, without reading the body. The result is
	 * that header on a 200 reply (-1 when it is absent), and 0 for any other code or on error.
	 */
	public int getDownloadFileSize(String url){
		URL url1 = null;
		HttpURLConnection conn =null;
		try {
			url1 = new URL(url);
			conn = (HttpURLConnection) url1.openConnection();
			conn.setConnectTimeout(TIMEOUT_IN_MILLIONS);
			conn.setRequestMethod("GET");
			conn.connect();
			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
                return conn.getContentLength();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return 0;
	}
}
