/*
 * Holds the current lesson session in one lazily built singleton: the selected scene, the lesson
 * detail, the study record, the match opponent and the scene response. These are saved as JSON in
 * shared preferences, while each lesson detail is also written to its own file keyed by scene and
 * lesson id. Per-word pronunciation tallies build up inside the current lesson detail and are
 * drained by getWordVoiceStatMapStr. The sort, category, scene and lesson titles are joined into
 * underscore-separated path strings of increasing depth.
 */
package com.branelia.manager;

import android.text.TextUtils;

import com.branelia.AppConfig;
import com.branelia.AppEnvironment;
import com.branelia.R;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.model.HDUserModel;
import com.branelia.network.model.StudyRecordModel;
import com.branelia.network.response.HDSceneInfoResponse;
import com.branelia.util.FileUtils;
import com.branelia.util.ResourceUtil;
import com.google.gson.annotations.Expose;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import java.io.File;

public class LessonCacheManager extends BaseFileCacheManager {


	@Expose(serialize = false)
	private static LessonCacheManager instance = null;

	private HDSceneInfoModel curScene;
	private HDLessonInfoModel curLessonDetail;
	private StudyRecordModel studyRecord;
    private HDUserModel pkOpponent;
	private String sceneFrom;
	private String categoryName;
	private String sortName;
    private HDSceneInfoResponse sceneInfoResponse = null;


	private LessonCacheManager() {
	}

	/**
	 * Synchronized so that only one instance is built; the first call restores the saved state
	 * before the instance is returned.
	 */
	public synchronized static LessonCacheManager getInstance() {
		if (instance == null) {
			instance = new LessonCacheManager();
			instance.loadCacheData();
		}
		return instance;
	}

	/**
	 * Deserializes a throwaway instance from the "LCM" preference and copies five fields from it;
	 * sceneFrom, categoryName and sortName are not copied and keep their in-memory values. Missing
	 * or empty JSON leaves every field as it is.
	 */
	public void loadCacheData() {
		GyLog.d("------------------------------loadCacheData()");
		String json = SharedPreferencesUtils.getString(SharedPreferencesUtils.getPrivateKey("LCM"), null);
		if(!TextUtils.isEmpty(json)) {
			LessonCacheManager mm = GsonHelper.getGson().fromJson(json, LessonCacheManager.class);
			if (mm != null) {
				this.curScene = mm.curScene;
				this.curLessonDetail = mm.curLessonDetail;
				this.studyRecord = mm.studyRecord;
                this.pkOpponent = mm.pkOpponent;
                this.sceneInfoResponse = mm.sceneInfoResponse;
			}
		}
	}

	/**
	 * Returns null when the lesson file is absent or empty, so callers must handle a lesson that
	 * has never been saved.
	 */
	public HDLessonInfoModel loadLessonDetail(long sceneId, String lessonId) {
		long startTime = System.currentTimeMillis();
		HDLessonInfoModel model = null;

		File fp = new File(AppEnvironment.getLessonDetailInfoPath(sceneId, lessonId));
		String json = FileUtils.readFileText(fp);
		if(!TextUtils.isEmpty(json)) {
			model = GsonHelper.getGson().fromJson(json, HDLessonInfoModel.class);
		}

		if(AppConfig.DEBUG) {
			GyLog.d("loadLessonDetail() path:" + fp.getAbsolutePath());
			GyLog.d("loadLessonDetail() use time:"+(System.currentTimeMillis()-startTime));
		}

		return model;
	}
	/**
	 * Writes the serialized manager under the same "LCM" key that loadCacheData reads, then writes
	 * the lesson detail file only when both a scene and a lesson detail are set, since the file
	 * path needs the scene id.
	 */
	public void saveCacheData() {
		long startTime = System.currentTimeMillis();
		GyLog.d("------------------------------saveCacheData() start...");
		String json = GsonHelper.toJson(this);

		SharedPreferencesUtils.putString(SharedPreferencesUtils.getPrivateKey("LCM"),json);

		if(this.curScene!=null && this.curLessonDetail!=null) {
			saveLessonDetail(this.curScene.sceneId, this.curLessonDetail);
		}

		GyLog.d("------------------------------saveCacheData() end! use time:"+(System.currentTimeMillis()-startTime));
	}

    /**
     * Running tally of how a single word was scored, kept in the lesson detail's wordVoiceStats
     * list and serialized with it.
     */
    public static class WordVoiceStat{
        public String word;
        public int redNum=0;
        public int yellowNum=0;
        public int greenNum=0;
        public int lastColor=0;//1:red 2:yellow 3:green
    }

    /**
     * Persists the emptied list only when a scene is known; otherwise the clearing stays in memory
     * until the next save.
     */
    private void clearWordVoiceStatData(){

        if(curLessonDetail!=null){
            curLessonDetail.wordVoiceStats.clear();
            if(curScene!=null){
                saveLessonDetail(curScene.sceneId,curLessonDetail);
            }
        }

    }

    /**
     * Changes only the in-memory lesson detail; nothing is written to disk until saveCacheData or
     * saveLessonDetail runs.
     */
    public void addWordVoice(String word,HDCaptionModel.ScoreColor color){

        if(curLessonDetail==null
                ||curLessonDetail.wordVoiceStats==null){

            return;
        }

        GyLog.d("----------------addWordVoice:"+word+", "+color.name());

        // Linear search with case-sensitive equals, so "Cat" and "cat" get separate entries.
        WordVoiceStat wordVoiceStat=null;
        for(WordVoiceStat model:curLessonDetail.wordVoiceStats){
            if(model.word.equals(word)){
                wordVoiceStat=model;
                break;
            }
        }

        if(wordVoiceStat!=null){
            if(color==HDCaptionModel.ScoreColor.GREEN){
                wordVoiceStat.greenNum++;
                wordVoiceStat.lastColor=3;
            }else if(color==HDCaptionModel.ScoreColor.YELLOW){
                wordVoiceStat.yellowNum++;
                wordVoiceStat.lastColor=2;
            }else {
                wordVoiceStat.redNum++;
                wordVoiceStat.lastColor=1;
            }
        }else{
            WordVoiceStat newObj=new WordVoiceStat();
            newObj.word=word;
            if(color==HDCaptionModel.ScoreColor.GREEN){
                newObj.greenNum++;
                newObj.lastColor=3;
            }else if(color==HDCaptionModel.ScoreColor.YELLOW){
                newObj.yellowNum++;
                newObj.lastColor=2;
            }else {
                newObj.redNum++;
                newObj.lastColor=1;
            }

            curLessonDetail.wordVoiceStats.add(newObj);
        }

    }

    /**
     * Returns null only when there is no lesson detail or list; an empty list gives "". The stats
     * are cleared after they are read, so a second call returns "".
     */
    public String getWordVoiceStatMapStr(){

        if(curLessonDetail==null
                ||curLessonDetail.wordVoiceStats==null){
            return null;
        }


        String rst=null;
        StringBuffer sb = new StringBuffer();
        for(WordVoiceStat model:curLessonDetail.wordVoiceStats){
            if(sb.length()>0){
                sb.append(";");
            }
            // One entry per word as word,red,yellow,green,lastColor, joined by ";", e.g.
            // "cat,1,0,2,3;dog,0,1,0,2".
            sb.append(model.word).append(",").append(model.redNum).append(",").append(model.yellowNum).append(",").append(model.greenNum).append(",").append(model.lastColor);
        }

        rst=sb.toString();


        GyLog.d("----------------getWordVoiceStatMapStr:"+rst);

        clearWordVoiceStatData();

        return rst;
    }

	/**
	 * The path combines the given sceneId with the model's own lessonId; a null model writes
	 * nothing.
	 */
	public void saveLessonDetail(long sceneId, HDLessonInfoModel model) {
		if(model!=null) {
			long startTime = System.currentTimeMillis();
			String json = GsonHelper.toJson(model);
			File fp = new File(AppEnvironment.getLessonDetailInfoPath(sceneId, model.lessonId));
			FileUtils.writeFileText(fp, json);

			if(AppConfig.DEBUG) {
				GyLog.d("saveLessonDetail() path:" + fp.getAbsolutePath());
				GyLog.d("saveLessonDetail() use time:"+(System.currentTimeMillis()-startTime)+":"+json);
			}

		}
	}
	public void clearLessonDetailOld(long sceneId, String lessonId) {
		File fp = new File(AppEnvironment.getLessonDetailInfoPath(sceneId, lessonId));
		if(fp.exists()) {
			fp.delete();
		}
	}

	public void clearSceneLessonsDetail(long sceneId) {

		long startTime = System.currentTimeMillis();
		// Scans the same directory that clear() empties.
		File fp = new File(AppEnvironment.getLessonStudyProgressInfoDir());
		if(fp.exists() && fp.isDirectory()) {
			File[] files = fp.listFiles();
			// listFiles returns null when the directory cannot be read, in which case nothing is
			// deleted.
			if(files!=null) {
				// Deletes every file in the lesson directory whose name begins with the decimal
				// sceneId and "-", e.g. "12-L3.dat" but not "123-L3.dat".
				String prefix = sceneId + "-";
				for(File file:files) {
					if(file.getName().startsWith(prefix)) {
						file.delete();
					}
				}
			}
		}

		if(AppConfig.DEBUG) {
			GyLog.d("clearSceneLessonsDetail() sceneId:" + sceneId);
			GyLog.d("clearSceneLessonsDetail() use time:"+(System.currentTimeMillis()-startTime)+":");
		}
	}

    @Override
    public int clear() {
        // Passes on whatever FileUtils.clearPath returns for the lesson directory.
        return FileUtils.clearPath(AppEnvironment.getLessonStudyProgressInfoDir());
    }


	/**
	 * Keeps sceneInfoResponse, sceneFrom, categoryName and sortName. Because curLessonDetail is
	 * null when saveCacheData runs, no lesson file is written.
	 */
	public void clearData() {

		curScene = null;
		curLessonDetail = null;
		studyRecord = null;
        pkOpponent = null;
		saveCacheData();
	}
	public void clearLessonDetail(long sceneId, HDLessonInfoModel model) {

		if(model!=null) {
            clearLessonDetailOld(sceneId,model.lessonId);
		}
	}
	/**
	 * Resets the model in place and then overwrites its file, so the in-memory object and the disk
	 * copy agree.
	 */
	public void resetLessonDetail(long sceneId, HDLessonInfoModel model) {

		if(model!=null) {
			model.reset();
			saveLessonDetail(sceneId, model);
		}
	}

	public HDSceneInfoModel getCurScene() {
		return curScene;
	}
	public long getCurSceneId() {
		// 0 stands for "no current scene".
		return curScene==null?0:curScene.sceneId;
	}

	public void setCurScene(HDSceneInfoModel curScene) {
		this.curScene = curScene;
	}

	public HDLessonInfoModel getCurLessonDetail() {
		return curLessonDetail;
	}

	public void setCurLessonDetail(HDLessonInfoModel curLessonDetail) {
		this.curLessonDetail = curLessonDetail;
	}

	public StudyRecordModel getStudyRecord() {
		return studyRecord;
	}

	public void setStudyRecord(StudyRecordModel studyRecord) {
		this.studyRecord = studyRecord;
	}

	public String getSceneFrom() {
		// Falls back to "oth" when no source was set.
		return sceneFrom==null?"oth":sceneFrom;
	}

	public void setSceneFrom(String sceneFrom) {
		this.sceneFrom = sceneFrom;
	}

	public String getCategoryName() {
		return categoryName==null?"":categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getSortName() {
		return sortName==null?"":sortName;
	}

	public void setSortName(String sortName) {
		// Applies three resource-string substitutions in order before storing; null or empty input
		// is stored unchanged.
		if(!TextUtils.isEmpty(sortName)){
			sortName = sortName.replace(ResourceUtil.getString2(R.string.app_str1004),ResourceUtil.getString2(R.string.app_str1005));
			sortName = sortName.replace(ResourceUtil.getString2(R.string.app_str1006),ResourceUtil.getString2(R.string.app_str1007));
			sortName = sortName.replace(ResourceUtil.getString2(R.string.app_str1008),ResourceUtil.getString2(R.string.app_str1009));
		}
		this.sortName = sortName;
	}
	/**
	 * Any "_" inside a part becomes "-" so that "_" only separates levels. For example, sort "A_B"
	 * with category "C" gives "A-B_C"; with an empty category the result is "A-B_".
	 */
	public String getPathLevel2() {
		StringBuffer sb = new StringBuffer();
		if(!TextUtils.isEmpty(getSortName())) {
			sb.append(getSortName().replace("_","-")).append("_");
		}
		if(!TextUtils.isEmpty(getCategoryName())) {
			sb.append(getCategoryName().replace("_","-"));
		}

		return sb.toString();
	}

	/**
	 * Appends the scene title to level 2, e.g. "A-B_C" with title "Intro" gives "A-B_C_Intro". An
	 * empty level 2 gives just the title.
	 */
	public String getPathLevel3() {
		StringBuffer sb = new StringBuffer();
		if(!TextUtils.isEmpty(getPathLevel2())) {
			sb.append(getPathLevel2()).append("_");
		}
		String sceneTitle = getCurScene()==null?"":getCurScene().title;
		if(!TextUtils.isEmpty(sceneTitle)) {
			sb.append(sceneTitle.replace("_","-"));
		}

		return sb.toString();
	}


	public String getPathLevel4() {
		StringBuffer sb = new StringBuffer();
		if(!TextUtils.isEmpty(getPathLevel3())) {
			sb.append(getPathLevel3()).append("_");
		}
		// With no lesson detail the literal text "null" is appended. A detail whose title is null
		// appends nothing and leaves a trailing "_".
		String lessTitle = getCurLessonDetail()==null?"null":getCurLessonDetail().title;
		if(!TextUtils.isEmpty(lessTitle)) {
			sb.append(lessTitle.replace("_","-"));
		}

		return sb.toString();
	}

    public void setPkOpponent(HDUserModel pkOpponent) {
        this.pkOpponent = pkOpponent;
    }

    public HDUserModel getPkOpponent() {
        return pkOpponent;
    }

    public void setSceneInfoResponse(HDSceneInfoResponse sceneInfoResponse) {
        this.sceneInfoResponse = sceneInfoResponse;
    }

    public HDSceneInfoResponse getSceneInfoResponse() {
        return sceneInfoResponse;
    }
}
