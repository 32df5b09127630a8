// Stand-in for the PeldaTo standalone mobile toolkit (speech engine SDK): deferred error callback.
package com.peldato.standalone.mobiletoolkit;

public interface ErrorCallbackListener {
	void callBack();
}
