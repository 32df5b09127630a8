/*
 * Binds the generic observer interface to MooerBaseSongModel payloads, for use with SongSubject.
 */
package com.branelia.core;

import com.branelia.network.model.MooerBaseSongModel;

public interface SongObserver extends Observer<MooerBaseSongModel> {

}
