// Stand-in for the PeldaTo standalone mobile toolkit (speech engine SDK): the engine's listener.
package com.peldato.standalone.mobiletoolkit;

import java.util.ArrayList;

public interface AmiAgencyViewListener {
	void setupFinished();

	void statusChanged(int newStatus, String version);

	void volumeChanged(int volume);

	boolean handleResultAccepted(String result);

	boolean handleResultRejected(String result);

	void resultUpdated(String text);

	void nbestResultAccepted(ArrayList<String> resultCache);

	void resultCanceled();

	void licenseError();

	void resultCreated();

	void audioError();

	void resumeFinished(Exception error);

	void utteranceOver();

	void utteranceTooLong();

	void utteranceTooLoud();

	void clientError();

	void utteranceStarted();

	void utteranceEnded();

	void showError(String errorCode);
}
