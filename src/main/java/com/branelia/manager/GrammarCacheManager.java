/*
 * Maps a grammar URL to a file in the grammars cache directory, named by the URL's last path
 * segment, and clears that directory on request. For example, "x/g/a.bnf" gives "a.bnf". A URL
 * without a slash, or one ending in a slash, gives a null path.
 */
package com.branelia.manager;

import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.util.FileUtils;

public class GrammarCacheManager extends BaseFileCacheManager {
	
	private static GrammarCacheManager instance = new GrammarCacheManager();
	
	private GrammarCacheManager(){ }
	
	public static GrammarCacheManager getInstance(){
		return instance;
	}
	
	@Override
	public int clear() {
		return FileUtils.clearPath(AppEnvironment.getGrammarsCacheDir());
	}
	
	public String getGrammarFileName(String grammarUrl){
		if(!TextUtils.isEmpty(grammarUrl) && grammarUrl.indexOf("/") != -1)
			return grammarUrl.substring(grammarUrl.lastIndexOf("/") + 1);
		else 
			return null;
	}
	
	public String getGrammarFilePath(String grammarUrl){
		String grammarFileName = getGrammarFileName(grammarUrl);
		if(TextUtils.isEmpty(grammarFileName))
			return null;
		else
			return AppEnvironment.getGrammarsCacheDir() + grammarFileName;
	}
}
