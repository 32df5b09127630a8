/*
 * Scores spoken sentences from speech recognizer output. parseRecognizeResult turns the raw text
 * into WordScore entries. applyWordScores grades them with one of three tables chosen by the
 * current scene's level, averages them into a 0-1 score and a 1-5 star level, and stores both on
 * the caption. computeSpeakScore then averages a lesson's speak lines onto a 0-10 scale, and
 * clampSpeakScore bounds that value. Scoring also reports each word and its color to
 * LessonCacheManager.
 */
package com.branelia.util;

import android.text.TextUtils;

import com.branelia.manager.LessonCacheManager;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.model.HDCaptionModel.ScoreColor;
import com.branelia.network.model.HDCaptionModel.WordScore;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.HDSceneInfoModel;
import com.cyrerex.lib.utils.GyLog;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 口语跟读评分类
 *
 */
public class SpeakScoreUtil {
    private static String []errorTypeCodes  = {
        "ErrorType04",
        "ErrorType13",
        "ErrorType15",
        "ErrorType17",
        "ErrorType20"
    };
    
    /**
     * Returns lesson.speakScore bounded to 0..10 without changing the lesson; a NaN fails both
     * comparisons and is returned as is.
     */
    public static float clampSpeakScore(HDLessonInfoModel lesson) {
        float score = lesson.speakScore;
        if( score>10) {
            score=10;
        } else if( score<0 ) {
            score=0;
        }
        return score;
    }
    
    /**
     * diffLevel 1 picks the strict table, 2 the normal one and any other value the lenient one;
     * the chosen table overwrites score and level on each word in place.
     */
    public static ScoreResult scoreWords(int diffLevel, ArrayList<WordScore> scores) {
        ScoreResult result=new ScoreResult();
        if( diffLevel == 1 ) {
            scoreWordsStrict(scores);
        } else if( diffLevel==2 ) {
            scoreWordsNormal(scores);
        } else {
            scoreWordsLenient(scores);
        }
        float sumScore=0;
        boolean needTarget=false;
        for(WordScore word : scores) {
            if( word.level == ScoreColor.RED ) {
                needTarget=true;
            }
            sumScore+=word.score;
            if( word.score<0.75 ) {
            }
            // Each word is reported to the lesson cache with its color on every scoring pass.
            LessonCacheManager.getInstance().addWordVoice(word.word, word.level);
        }
        // An empty list scores 0 and so ends at level 1.
        result.score=scores.isEmpty() ? 0 : sumScore/scores.size();
        // One red word caps the level at 3. Level 5 boosts the average by 20% and level 4 by 10%,
        // while level 3 caps it at 0.65. For example, an average of 0.7 with no red word gives
        // level 4 and 0.77; the same average with a red word gives level 3 and 0.65.
        if( !needTarget && result.score>=0.75 ) {
            result.level = 5;
            result.score*=1.2f;
        } else if( !needTarget && result.score>=0.6 ) {
            result.level = 4;
            result.score*=1.1f;
        } else if( result.score>=0.5 ) {
            result.level = 3;
            if( result.score>0.65 ) {
                result.score=(float) 0.65;
            }
        } else if( result.score>=0.4 ) {
            result.level = 2;
        } else {
            result.level = 1;
        }
        // The 1.2 boost can pass 1, for example 0.9 becomes 1.08, so the result is clamped to 1.
        if( result.score>1 ) {
            result.score=1;
        }
        return result;
    }

    /**
     * For retain 2 the pattern is "#.00", which formats 0.5 as ".50"; the leading-dot check then
     * pads it to "0.50". DecimalFormat rounds half-even by default.
     */
    public static String formatScore(float value, int retain) {
        String pattern = "#.";
        for(int i=0; i<retain; ++i) {
            pattern+="0";
        }
        DecimalFormat formatter = new DecimalFormat(pattern);
        String ret=formatter.format(value);
        if( ret.startsWith(".") ) {
            ret="0"+ret;
        }
        return ret;
    }

    /**
     * Splits result on spaces into tokens and each token on colons. Only tokens with five or more
     * fields are used, giving the word from field 0, the confidence from field 1 and the error
     * type from field 4. For example "hi:0.8:a:b:1;x" gives word hi, confidence 0.8, errorType 1
     * and errors "x". A number that fails to parse drops only that token.
     */
    public static ArrayList<WordScore> parseRecognizeResult(String result) {
    	GyLog.d("parseRecognizeResult："+result);
        ArrayList<WordScore> ret = new ArrayList<WordScore>();
        if(TextUtils.isEmpty(result)) {
            return ret;
        }
        String []items = result.split(" ");
        if( items == null ) {
            return ret;
        }
        for( int j=0; j<items.length; j++ ) {
            String[] results = items[j].split(":");
            if(null == results || results.length <=4)
                continue;
            GyLog.d("Result No."+j+":"+items[j]);
            try {
            	WordScore word = new WordScore();
            	word.word = results[0];
            	word.confidence = Float.parseFloat(results[1]);
            	// indexOf > 0 means a semicolon after at least one character; a field starting
            	// with a semicolon goes to parseFloat whole, which throws and drops the token.
            	if( results[4].indexOf(";") > 0 ) {
            	    word.errorType =  Float.parseFloat(results[4].substring(0, results[4].indexOf(";")));
            	    word.errors = results[4].substring(results[4].indexOf(";")+1);
            	} else {
            	    word.errorType = Float.parseFloat(results[4]);
            	}
            	ret.add(word);
            } catch(Exception e) {
            	e.printStackTrace();
            }
        }
        return ret;
    }
    
    /**
     * Replaces the caption's word list with the given entries, which scoreWords then grades in
     * place. When no scene is current, level 1, the strict table, is used.
     */
    public static void applyWordScores(HDCaptionModel caption, ArrayList<WordScore> scores) {
        caption.wordScores.clear();
        caption.wordScores.addAll(scores);
        int level = 1;
        HDSceneInfoModel sceneInfo = LessonCacheManager.getInstance().getCurScene();
        if( sceneInfo!=null ) {
            level = sceneInfo.level;
        }
        // scoreWords records each word's voice once.
        ScoreResult ret = scoreWords(level, scores);
        caption.speakAverWordScore = ret.score;
        caption.speakLevel = ret.level;
    }
    
    
    /**
     * 单词强度
     * @param words
     */
    private static void scoreWordsStrict(ArrayList<WordScore> words) {
        // For errorType 1, confidence above 0.2 scores 0.2 plus confidence as green, otherwise red
        // 0. Other words get green 0.6 at confidence 0.6 or more, yellow 0.4 above 0.2, and red 0
        // below. For example, errorType 1 with confidence 0.7 scores 0.9.
        for(WordScore word: words) {
            if( word.errorType == 1 ) {
                if( word.confidence>0.2f ) {
                    word.score=0.2f+word.confidence;
                    word.level=ScoreColor.GREEN;
                } else {
                    word.score=0;
                    word.level=ScoreColor.RED;
                }
            } else {
                if( word.confidence >= 0.6 ) {
                    word.score=0.6f;
                    word.level=ScoreColor.GREEN;
                } else if( word.confidence>0.2f ) {
    	            word.score=0.4f;
                    word.level=ScoreColor.YELLOW;
                } else {
                    word.score=0;
                    word.level=ScoreColor.RED;
                }
            }
        }
    }
    
    private static void scoreWordsNormal(ArrayList<WordScore> words) {
        // Compared with the strict table, errorType 1 here needs confidence above 0.3 for green
        // and scores 0.1 plus confidence. It adds a yellow band that scores the confidence itself
        // in (0.2, 0.3], and other words get only 0.4 or 0.2.
        for(WordScore word: words) {
            if( word.errorType == 1 ) {
                if( word.confidence>0.3f ) {
                    word.score=0.1f+word.confidence;
                    word.level=ScoreColor.GREEN;
                } else if( word.confidence>0.2f ) {
                    word.score=word.confidence;
                    word.level=ScoreColor.YELLOW;
                } else {
                    word.score=0;
                    word.level=ScoreColor.RED;
                }
            } else {
                if( word.confidence >= 0.6 ) {
                    word.score=0.4f;
                    word.level=ScoreColor.GREEN;
                } else if( word.confidence>0.2f ) {
                    word.score=0.2f;
                    word.level=ScoreColor.YELLOW;
                } else {
                    word.score=0;
                    word.level=ScoreColor.RED;
                }
            }
        }
    }

    /**
     * 单词宽容
     * @param words
     */
    private static void scoreWordsLenient(ArrayList<WordScore> words) {
        // Differs from the normal table only in the errorType 1 green threshold, above 0.4 instead
        // of 0.3, so confidence 0.35 is yellow here but green there.
        for(WordScore word: words) {
            if( word.errorType == 1 ) {
                if( word.confidence>0.4f ) {
                    word.score=0.1f+word.confidence;
                    word.level=ScoreColor.GREEN;
                } else if( word.confidence>0.2f ) {
                    word.score=word.confidence;
                    word.level=ScoreColor.YELLOW;
                } else {
                    word.score=0;
                    word.level=ScoreColor.RED;
                }
            } else {
                if( word.confidence >= 0.6 ) {
                    word.score=0.4f;
                    word.level=ScoreColor.GREEN;
                } else if( word.confidence>0.2f ) {
                    word.score=0.2f;
                    word.level=ScoreColor.YELLOW;
                } else {
                    word.score=0;
                    word.level=ScoreColor.RED;
                }
            }
        }
    }    
    
    /**
     * 跟读评分
     * @param lesson
     * @param captions
     */
    public static void computeSpeakScore(HDLessonInfoModel lesson, ArrayList<HDCaptionModel> captions) {
        //跟读分数
        float sumScore = 0;
        int count=0;
        for( HDCaptionModel caption : captions ) {
            if( caption.isSpeakLine() ) {
                 sumScore+=caption.speakAverWordScore;
                 ++count;
            }
        }
        // Averages over speak lines only and scales by 10; for example speak lines scored 0.8 and
        // 0.6 give 7. With no speak lines the score is 0.
        lesson.speakScore = count==0 ? 0 : (sumScore/count)*10;
    }
}
