/*
 * Binds the generic observer interface to HDSceneInfoModel payloads, for use with
 * SceneInfoSubject.
 */
package com.branelia.core;

import com.branelia.network.model.HDSceneInfoModel;

public interface SceneInfoObserver extends Observer<HDSceneInfoModel> {

}
