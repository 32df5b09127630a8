/*
 * Callback for call status events, identified by the EVENT_CALL_* codes 21 to 26, together with an
 * error code and a payload.
 */
package com.branelia.ytx;

public interface HDVideoCallListener 
{
	int EVENT_CALL_PROCEEDING = 21;
	int EVENT_CALL_ALERTING = 22;
	int EVENT_CALL_ANSWERED = 23;
	int EVENT_CALL_FAILED = 24;
	int EVENT_CALL_RELEASED = 25;
	int EVENT_CALL_UNKNOWN = 26;
	
	void onEvent(int status, int error, Object obj);
}
