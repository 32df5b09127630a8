/*
 * Only the AMapLocation callback acts. It fills the shared map with the status, the current user's
 * guaMoney and the trimmed city, encodes the map with StatReporter.buildTrackingUrl under the
 * actionIn type, and queues it on UploadQueue. The static locationBusy flag blocks a second send
 * until ListenerResetTask clears it 5 s later.
 */
package com.branelia.tracking;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.branelia.AppParams;
import com.branelia.BraneliaApp;
import com.branelia.util.ContextTag;

import java.util.HashMap;

/**
 * Sends the launch record when the first location arrives, then stops updates. pageMap is the same
 * map LocationTimeoutTask fills; once this listener has filled it, the timeout sends nothing.
 */
class OneShotLocationListener implements AMapLocationListener {

	    final StatReporter statReporter;
	    final HashMap pageMap;
	    final Context context;
	    final LocationManagerProxy mLocationManagerProxy;
	    
	    OneShotLocationListener(StatReporter statReporter2, HashMap pageMap,
                                Context context, LocationManagerProxy mLocationManagerProxy) {
	        statReporter = statReporter2;
	        this.pageMap = pageMap;
	        this.context = context;
	         this.mLocationManagerProxy = mLocationManagerProxy;
	    }
	       
	    /**
	     * The platform Location overload is a no-op; only the AMapLocation callback below builds a
	     * record.
	     */
	    @Override
	    public void onLocationChanged(Location location) {
	    	 
	    }
		@Override
		public void onLocationChanged(AMapLocation arg0) {
			// A call made while locationBusy is set, or before a user is logged in, only clears the flag and sends nothing.
			if(!StatReporter.locationBusy && AppParams.getInstance().isLoggedIn()){
				StatReporter.locationBusy = true;
				String city = "";
				if(arg0!=null&&!TextUtils.isEmpty(arg0.getCity())){
					city = arg0.getCity();
					// Drops the last character of a non-empty city, so "ABC" becomes "AB"; a null
					// fix or an empty city leaves the location value as "".
					city = city.substring(0,city.length()-1);
                }
				// Status is "on" only for a logged-in non-visitor; the branch already requires
				// login, so here the result rests on isVisitor.
				String stateValue = "off";
				if(AppParams.getInstance().isLoggedIn()&&
                        !AppParams.getInstance().isVisitor()){
					stateValue = "on";
				}
				pageMap.put(StatParams.statusKey,stateValue);
				pageMap.put(StatParams.moneyKey,""+AppParams.getInstance().getCurrentUser().guaMoney);
				pageMap.put(StatParams.locationKey,city);
				String content = StatReporter.getInstance().buildTrackingUrl(ContextTag.getTag(context), StatParams.actionIn, StatReporter.getInstance().serializeParams(pageMap));
				UploadQueue.getInstance().addUrlTask(content);
				// Unregisters this listener first and then destroys the proxy that reportLocation
				// created for this one request.
				if(mLocationManagerProxy!=null){
					mLocationManagerProxy.removeUpdates(this);
					mLocationManagerProxy.destroy();
				}
				BraneliaApp.getHandler().postDelayed(new ListenerResetTask(this),5000);

			}else{
				StatReporter.locationBusy = false;
			}
		}
		/**
		 * Provider and status changes are ignored.
		 */
		@Override
		public void onProviderDisabled(String arg0) {
			
		}
		@Override
		public void onProviderEnabled(String arg0) {
			
		}
		@Override
		public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
			
		}
}
