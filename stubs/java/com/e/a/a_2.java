// Stand-in for the obfuscated error-report SDK (com.e.a) the app reports video errors to: it records the reports and does nothing else.
package com.e.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_2 {
	/** Reports made so far (tag, title, params), for tests to read. */
	public static final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	public static void a(Context context, String tag, String title, Map<String, String> params) {
		Map<String, String> report = new HashMap<String, String>();
		if (params != null) {
			report.putAll(params);
		}
		report.put("tag", tag);
		report.put("title", title);
		reports.add(report);
		Log.d("ErrorReport", title + " " + report);
	}
}
