/*
 * Runs 14 s after StatReporter.reportLocation starts a location request, and sends the launch
 * record without a city if none has gone out yet. It shares pageMap with OneShotLocationListener,
 * and a location entry already in that map means a record was sent. When it does send, it sets
 * locationBusy, destroys the location proxy, queues the encoded record on UploadQueue, and posts a
 * TimeoutResetTask that clears the flag 5 s later.
 */
package com.branelia.tracking;

import android.content.Context;

import com.amap.api.location.LocationManagerProxy;
import com.branelia.AppParams;
import com.branelia.BraneliaApp;
import com.branelia.util.ContextTag;

import java.util.HashMap;

 class LocationTimeoutTask implements Runnable {

	final StatReporter statReporter;
	final LocationManagerProxy mLocationManagerProxy;
	final HashMap pageMap;
	final Context context;
    LocationTimeoutTask(StatReporter statReporter2,
                        LocationManagerProxy mLocationManagerProxy, HashMap pageMap,
                        Context context) {
				statReporter = statReporter2;
				this.mLocationManagerProxy = mLocationManagerProxy;
				this.pageMap = pageMap;
				this.context = context;
    }

    @Override
    public void run() {
    	// A first fix already sent the launch record and filled the shared pageMap's location.
    	if(pageMap.containsKey(StatParams.locationKey)){
    		return;
    	}
    	if(!StatReporter.locationBusy && AppParams.getInstance().isLoggedIn()){
    		StatReporter.locationBusy = true;
			if(mLocationManagerProxy!=null){
				mLocationManagerProxy.destroy();
            }
			String stateValue = "off";
			if(AppParams.getInstance().isLoggedIn()&&
                    !AppParams.getInstance().isVisitor()){
				stateValue = "on";
			}
			pageMap.put(StatParams.statusKey,stateValue);
			pageMap.put(StatParams.moneyKey,""+AppParams.getInstance().getCurrentUser().guaMoney);
			// The empty location entry marks this map as sent, so a second run of this task
			// returns at the check above.
			pageMap.put(StatParams.locationKey,"");
			String content = StatReporter.getInstance().buildTrackingUrl(ContextTag.getTag(context), StatParams.actionIn, StatReporter.getInstance().serializeParams(pageMap));
			UploadQueue.getInstance().addUrlTask(content);

            BraneliaApp.getHandler().postDelayed(new TimeoutResetTask(this),5000);
		}else{
			StatReporter.locationBusy =false;
		}
    }
}
