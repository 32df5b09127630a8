/*
 * Turns app events into signed statistics requests. Each jh method fills a key map, and
 * getOpContent joins that map into '$'-separated pairs. getSession then prefixes the time, network
 * type and action with '#' separators, URL-encodes the result and hands the string to the
 * JhStatisticsUploadTask queue. That queue's worker later calls submit, which wraps one record
 * with device and app fields, signs them and issues a GET request. The public static fields are
 * state read by these methods: jhIn reads InType and inSend, jhEnd reads inTime, jhSearch reads
 * searchKey and jhLogin reads loginType.
 */
package com.branelia.jhstatistics;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.branelia.AppEnvironment;
import com.branelia.AppParams;
import com.branelia.BraneliaApp;
import com.branelia.network.api.GyBaseApis;
import com.branelia.utility.DateUtils;
import com.branelia.utility.NetStateChangeUtils;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.HttpUtils;
import com.jh.sdk.JHAuth;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class JhManager  extends GyBaseApis {

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static JhManager jhManager = null;

    private JhManager(){

    }

    public synchronized static JhManager getInstance() {
        if (jhManager == null) {
            jhManager = new JhManager();
        }

        return jhManager;
    }

    /**
     * Shared by the fix path and the fallback path of every jhIn call. It is set when one of them
     * queues an "in" record and cleared 5000 ms later.
     */
    public static boolean inSend = false;
    /**
     * Start time in epoch milliseconds that jhEnd subtracts from the current time.
     */
    public static long inTime = 0;
    /**
     * Sent as the type of every "in" record.
     */
    public static String InType = "push";
    public static boolean background = false;
    public static String shareCtn = "sfw";
    /**
     * jhSearch reads this as the key value. While it is null, string concatenation writes it as
     * the text null.
     */
    public static String searchKey;
    /**
     * jhLogin sends this as the type of every login record.
     */
    public static String loginType = "";
    public static String collectRef = "";

    /**
     * The upload worker calls this once per queued record. Fields are appended in a fixed order,
     * and getSig runs over the text up to and including isupdate. Adding or reordering a field
     * before that call therefore changes the signature input. The session arrives already
     * URL-encoded by getSession, so it goes into the query unchanged apart from lowercasing.
     */
    public void submit(String session){
        StringBuffer buffer = new StringBuffer();
        buffer.append(JhConstant.DATATYPE).append("=").append("guagua").append("&");
        // Android release "9" gives "android_9".
        buffer.append(JhConstant.OS).append("=").append(("android_" + Build.VERSION.RELEASE).toLowerCase()).append("&");
        buffer.append(JhConstant.VR).append("=").append(AppEnvironment.VERSION_NAME).append("&");
        buffer.append(JhConstant.PB).append("=").append(AppEnvironment.CHANNEL+"").append("&");
        buffer.append(JhConstant.USERKEY).append("=").append(AppEnvironment.DEVICEID).append("&");
        // A model string of "Model X 2" becomes "model_x_2".
        buffer.append(JhConstant.UA).append("=").append(Build.MODEL.replace(" ","_").toLowerCase()).append("&");
        // When the video call account is empty, pushid is sent as an empty value.
        buffer.append(JhConstant.PUSHID).append("=").append((!TextUtils.isEmpty(AppParams.getInstance().getVideoCallAccount())?AppParams.getInstance().getVideoCallAccount():"").toLowerCase()).append("&");
        // Lowercasing also changes percent escapes, so %2B becomes %2b, and it lowercases every
        // letter in the record.
        buffer.append(JhConstant.SESSION).append("=").append(session.toLowerCase()).append("&");
        buffer.append(JhConstant.UPDATE).append("=").append(AppEnvironment.ISUPDATE);
        String sig = getSig(buffer.toString());
        buffer.append("&").append(JhConstant.SVER).append("=").append("V1").append("&");
        buffer.append(JhConstant.SIG).append("=").append(sig.toLowerCase());
        String content = buffer.toString();
        String url = JhConstant.URL + content;
        // The full URL is the base address followed by the query, with null passed as the second
        // argument.
        HttpUtils.getInstance().getData(url, null);
    }

    public String getSessions(ArrayList<String> sessions){
        String result = "";
        for(String session : sessions){
            result += "@" + session;
        }

        result = result.substring(1);

        return urlEncodeSession(result);
    }

    /**
     * Builds time#net#action#content. Spaces in the time become '+', and URL encoding then turns
     * each '+' into %2B and each '#' into %23.
     */
    public String getSession(String opNet,String opAction,String opContent){

        String opTime = DateUtils.getTodaySecondTime().replace(" ","+");
        String session = opTime + "#" + opNet + "#" + opAction + "#" + opContent;

        return urlEncodeSession(session);
    }

    /**
     * Logs the raw text first. If encoding throws, the unencoded string is returned.
     */
    public String urlEncodeSession(String session){
        try {
            Log.d("jhmanager","jhmanager-----" + session);
            session = URLEncoder.encode(session, "UTF-8");
        }catch (Exception e){

        }
        return session;
    }

    /**
     * A map {type=push, status=on} builds "$type=push$status=on", and substring(1) trims that to
     * "type=push$status=on". Pair order follows HashMap iteration, not insertion order. The early
     * return for an empty map avoids calling substring(1) on an empty string.
     */
    public String getOpContent(HashMap<String,String> contentMap){
        String result = "";
        if(contentMap.size() == 0){
            return result;
        }

        for(String name : contentMap.keySet()){
            String value = contentMap.get(name);
            result += "$" + name + "=" + value;
        }

        result = result.substring(1);

        return result;
    }


    /**
     * submit lowercases the returned code before sending it.
     */
    public String getSig(String value){
        return JHAuth.GetAuthCode(value);
    }

    /**
     * Races a network-only location fix against a 14 s fallback. Whichever runs first queues the
     * "in" record, and the other sends nothing.
     */
    public void jhIn(final Context context){
        // Both closures below share this map, and only the path that sends fills the remaining
        // keys.
        final HashMap<String,String> opContentMap = new HashMap<>();
        opContentMap.put(JhConstant.OP_CONTENT_IN_TYPE,InType);
        // A one-element array lets the anonymous classes set a flag that is captured from a final
        // local. The fix path sets it, and the fallback reads it.
        final boolean[] located = {false};

        final LocationManagerProxy mLocationManagerProxy = LocationManagerProxy.getInstance(context);
        // 请求定位
        mLocationManagerProxy.setGpsEnable(false);
        // Requests updates from the "lbs" provider with a 15 000 ms interval and a minimum
        // distance of 15. GPS was disabled just before this call. Only the AMapLocation overload
        // below does any work; the four Location callbacks are empty.
        mLocationManagerProxy.requestLocationUpdates("lbs", 15 * 1000, 15, new AMapLocationListener() {
            @Override
            public void onLocationChanged(Location location) {}
            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {}
            @Override
            public void onProviderEnabled(String s) {}
            @Override
            public void onProviderDisabled(String s) {}
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // If inSend is already set, this delivery clears it and returns without queuing
                // anything, so a later delivery of this listener can still send.
                if(inSend){
                    inSend = false;
                    return;
                }

                inSend = true;
                located[0] = true;

                String loc = "";
                if(amapLocation != null && !TextUtils.isEmpty(amapLocation.getCity())){
                    loc = amapLocation.getCity();
                    // Removes the last character of the city name, so a five-character name keeps
                    // four.
                    loc = loc.substring(0,loc.length()-1);
                }

                String status = "off";
                // Status is "on" only for a logged-in user who is not a visitor; a logged-in
                // visitor still gets "off".
                if(AppParams.getInstance().isLoggedIn() && !AppParams.getInstance().isVisitor()){
                    status = "on";
                }

                opContentMap.put(JhConstant.OP_CONTENT_IN_STATUS,status);
                opContentMap.put(JhConstant.OP_CONTENT_IN_MNY,""+AppParams.getInstance().getCurrentUser().guaMoney);
                opContentMap.put(JhConstant.OP_CONTENT_IN_LOC, loc);

                String session = getInstance().getSession(NetStateChangeUtils.GetNetworkType(context),JhConstant.OP_ACTION_IN,getInstance().getOpContent(opContentMap));
                JhStatisticsUploadTask.getInstance().addTask(session);
                // After queuing, the listener removes itself and destroys the proxy, so no further
                // fixes are requested for this call.
                if(mLocationManagerProxy != null){
                    mLocationManagerProxy.removeUpdates(this);
                    mLocationManagerProxy.destroy();
                }

                // Clears inSend after 5000 ms, so a second jhIn whose fix or fallback fires within
                // that window sends nothing.
                BraneliaApp.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inSend = false;
                    }
                }, 5000);
            }
        });

        // Fires at 14 000 ms, before the 15 s update interval elapses, and sends with an empty
        // loc. When the user is not logged on, it sends nothing, clears inSend and stops updates.
        BraneliaApp.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With a fix at 3 s, located is already true when this runs at 14 s, so the
                // fallback does nothing.
                if(located[0]){
                    return;
                }
                // inSend here means an "in" record from some jhIn call is still inside its 5 s
                // window. This call then only stops its own location updates.
                if(inSend || !AppParams.getInstance().isLoggedIn()){
                    inSend = false;
                    if(mLocationManagerProxy != null){
                        mLocationManagerProxy.destroy();
                    }
                    return;
                }

                // Marked before queuing. If a fix is still delivered afterwards, it sees inSend,
                // clears it and returns instead of sending a second record.
                inSend = true;
                if(mLocationManagerProxy != null){
                    mLocationManagerProxy.destroy();
                }
                String loc = "";
                String status = "off";
                if(AppParams.getInstance().isLoggedIn() && !AppParams.getInstance().isVisitor()){
                    status = "on";
                }

                opContentMap.put(JhConstant.OP_CONTENT_IN_STATUS,status);
                opContentMap.put(JhConstant.OP_CONTENT_IN_MNY,""+AppParams.getInstance().getCurrentUser().guaMoney);
                opContentMap.put(JhConstant.OP_CONTENT_IN_LOC, loc);

                String session = getInstance().getSession(NetStateChangeUtils.GetNetworkType(context),JhConstant.OP_ACTION_IN,getInstance().getOpContent(opContentMap));
                JhStatisticsUploadTask.getInstance().addTask(session);

                // Same 5000 ms reset as in the fix path.
                BraneliaApp.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inSend = false;
                    }
                }, 5000);
            }
        }, 14000);
    }

    public void jhEnd(Context context){
        HashMap<String,String> opContentMap = new HashMap<>();

        long endTime = System.currentTimeMillis();
        // With inTime 1 000 and an end time of 13 500, the integer division gives 12, which the
        // cast to float writes as "12.0".
        opContentMap.put(JhConstant.OP_CONTENT_END_DUR,"" + (float)(int)((endTime - inTime)/1000));

        String session = getInstance().getSession(NetStateChangeUtils.GetNetworkType(context),JhConstant.OP_ACTION_END,getInstance().getOpContent(opContentMap));
        JhStatisticsUploadTask.getInstance().addTask(session);
    }

    /**
     * Like the other jh methods, this takes the network type from the given context and only
     * queues the record; the upload happens later on the worker thread. The type is sent as given.
     */
    public void jhAction(BaseFragmentActivity context,String type){
        HashMap<String,String> opContentMap = new HashMap<>();
        opContentMap.put(JhConstant.OP_CONTENT_ACTION_TYPE,type);

        String session = getInstance().getSession(NetStateChangeUtils.GetNetworkType(context),JhConstant.OP_ACTION_ACTION,getInstance().getOpContent(opContentMap));
        JhStatisticsUploadTask.getInstance().addTask(session);
    }

    public void jhLogin(BaseFragmentActivity context){
        HashMap<String,String> opContentMap = new HashMap<>();
        opContentMap.put(JhConstant.OP_CONTENT_LOGIN_TYPE, loginType);


        // A present user with an empty loginAccount adds no acnt key at all, while a null user
        // adds acnt with an empty value.
        if(AppParams.getInstance().getCurrentUser() != null){
            if(!TextUtils.isEmpty(AppParams.getInstance().getCurrentUser().loginAccount)) {
                String loginAccount = AppParams.getInstance().getCurrentUser().loginAccount.replace("@", "mail");
                opContentMap.put(JhConstant.OP_CONTENT_LOGIN_ACNT, loginAccount);
            }
        }else{
            opContentMap.put(JhConstant.OP_CONTENT_LOGIN_ACNT, "");
        }

        String session = getInstance().getSession(NetStateChangeUtils.GetNetworkType(context),JhConstant.OP_ACTION_LOGIN,getInstance().getOpContent(opContentMap));
        JhStatisticsUploadTask.getInstance().addTask(session);
    }

    /**
     * Both arguments are sent as given, and a null argument becomes the text null.
     */
    public void jhShare(BaseFragmentActivity context,String type,String ctn){
        HashMap<String,String> opContentMap = new HashMap<>();
        opContentMap.put(JhConstant.OP_CONTENT_SHARE_TYPE,type);
        opContentMap.put(JhConstant.OP_CONTENT_SHARE_CTN,ctn);

        String session = getInstance().getSession(NetStateChangeUtils.GetNetworkType(context),JhConstant.OP_ACTION_SHARE,getInstance().getOpContent(opContentMap));
        JhStatisticsUploadTask.getInstance().addTask(session);
    }

    public void jhSearch(BaseFragmentActivity context,String num){
        HashMap<String,String> opContentMap = new HashMap<>();
        // The key comes from the static searchKey, while num comes from the argument.
        opContentMap.put(JhConstant.OP_CONTENT_SEARCH_KEY,searchKey);
        opContentMap.put(JhConstant.OP_CONTENT_SEARCH_NUM,num);

        String session = getInstance().getSession(NetStateChangeUtils.GetNetworkType(context),JhConstant.OP_ACTION_SEARCH,getInstance().getOpContent(opContentMap));
        JhStatisticsUploadTask.getInstance().addTask(session);
    }

    public void jhBuy(BaseFragmentActivity context,String id){
        HashMap<String,String> opContentMap = new HashMap<>();
        opContentMap.put(JhConstant.OP_CONTENT_BUY_ID,id);

        String session = getInstance().getSession(NetStateChangeUtils.GetNetworkType(context),JhConstant.OP_ACTION_BUY,getInstance().getOpContent(opContentMap));
        JhStatisticsUploadTask.getInstance().addTask(session);
    }

    /**
     * Takes a plain Context, so it can be called from outside an activity, as can jhOpenpush.
     */
    public void jhPushaccess(Context context,String title){
        HashMap<String,String> opContentMap = new HashMap<>();
        opContentMap.put(JhConstant.OP_CONTENT_PUSHACCESS_TITLE,title);

        String session = getInstance().getSession(NetStateChangeUtils.GetNetworkType(context),JhConstant.OP_ACTION_PUSHACCESS,getInstance().getOpContent(opContentMap));
        JhStatisticsUploadTask.getInstance().addTask(session);
    }

    public void jhOpenpush(Context context,String title){
        HashMap<String,String> opContentMap = new HashMap<>();
        opContentMap.put(JhConstant.OP_CONTENT_OPENPUSH_TITLE,title);

        String session = getInstance().getSession(NetStateChangeUtils.GetNetworkType(context),JhConstant.OP_ACTION_OPENPUSH,getInstance().getOpContent(opContentMap));
        JhStatisticsUploadTask.getInstance().addTask(session);
    }

    public void jhPage(BaseFragmentActivity context,String id,String ref){
        HashMap<String,String> opContentMap = new HashMap<>();
        opContentMap.put(JhConstant.OP_CONTENT_PAGE_ID,id);
        opContentMap.put(JhConstant.OP_CONTENT_PAGE_REF,ref);

        String session = getInstance().getSession(NetStateChangeUtils.GetNetworkType(context),JhConstant.OP_ACTION_PAGE,getInstance().getOpContent(opContentMap));
        JhStatisticsUploadTask.getInstance().addTask(session);
    }

    /**
     * All eight values are stored even when null, and getOpContent writes a null as the text null.
     */
    public void jhKv(BaseFragmentActivity context,String id,String ly,String tly,String dj,String zm,String anum,String qnum,String snum){
        HashMap<String,String> opContentMap = new HashMap<>();
        opContentMap.put(JhConstant.OP_CONTENT_KV_ID,id);
        opContentMap.put(JhConstant.OP_CONTENT_KV_LY,ly);
        opContentMap.put(JhConstant.OP_CONTENT_KV_TLY,tly);
        opContentMap.put(JhConstant.OP_CONTENT_KV_DJ,dj);
        opContentMap.put(JhConstant.OP_CONTENT_KV_ZM,zm);
        opContentMap.put(JhConstant.OP_CONTENT_KV_ANUM,anum);
        opContentMap.put(JhConstant.OP_CONTENT_KV_QNUM,qnum);
        opContentMap.put(JhConstant.OP_CONTENT_KV_SNUM,snum);

        String session = getInstance().getSession(NetStateChangeUtils.GetNetworkType(context),JhConstant.OP_ACTION_KV,getInstance().getOpContent(opContentMap));
        JhStatisticsUploadTask.getInstance().addTask(session);
    }

    /**
     * Same pattern as jhKv, with five keys.
     */
    public void jhV(BaseFragmentActivity context,String id,String dur,String adur,String pnum,String ref){
        HashMap<String,String> opContentMap = new HashMap<>();
        opContentMap.put(JhConstant.OP_CONTENT_V_ID,id);
        opContentMap.put(JhConstant.OP_CONTENT_V_DUR,dur);
        opContentMap.put(JhConstant.OP_CONTENT_V_ADUR,adur);
        opContentMap.put(JhConstant.OP_CONTENT_V_PNUM,pnum);
        opContentMap.put(JhConstant.OP_CONTENT_V_REF,ref);

        String session = getInstance().getSession(NetStateChangeUtils.GetNetworkType(context),JhConstant.OP_ACTION_V,getInstance().getOpContent(opContentMap));
        JhStatisticsUploadTask.getInstance().addTask(session);
    }

}
