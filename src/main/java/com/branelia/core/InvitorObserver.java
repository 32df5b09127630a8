/*
 * Binds the generic observer interface to HDInvitorModel payloads, for use with InvitorSubject.
 */
package com.branelia.core;

import com.branelia.network.model.HDInvitorModel;

public interface InvitorObserver extends Observer<HDInvitorModel> {

}
