/*
 * Turns speech-recognition output into word, sentence and lesson scores and formats them as text.
 * parseRecognizeStr splits the raw result into WordScore objects; calculateLineScore stores them
 * on a caption and passes them, with the current scene's level from LessonCacheManager, to
 * calculateRecognizeScore, which scores and colors each word, averages them, grades the sentence 1
 * to 5 and caps the score at 1. calculateSpeakScore averages the speak lines' sentence scores into
 * the lesson's 0–10 speakScore, which calculateLessonScore clamps and the format methods render.
 */
package com.branelia.utility;

import android.text.TextUtils;

import com.branelia.manager.LessonCacheManager;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.HDSceneInfoModel;
import com.cyrerex.lib.utils.GyLog;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ScoreUtils {
    //计算出来的分数为(speakAverWordScore * 10),即[0-10]
    public static float calculateLessonScore(HDLessonInfoModel lessonInfoModel) {
        // Clamps rather than computes: 10.8 returns 10, -1 returns 0, and the field itself is not
        // changed.
        float score = lessonInfoModel.speakScore;
        if (score > 10) {
            score = 10;
        }
        else if (score < 0) {
            score = 0;
        }
        return score;
    }

    //给lessonModal赋予分数,即speakScore;  这里为各句跟读题的口语分数的平均分
    public static void calculateSpeakScore(HDLessonInfoModel lessonInfoModel, ArrayList<HDCaptionModel> captionsLines) {
        float totalScore = 0;
        int count = 0; //跟读句子的数量
        // Only speak lines count, so other captions neither lower nor raise the average.
        for (HDCaptionModel model : captionsLines) {
            if (model.isSpeakLine()) { // 有口语评分的句子
                totalScore += model.speakAverWordScore;
                count++;
            }
        }
        // With no speak lines the average is taken as 0.
        // Example: sentence scores 0.8 and 0.6 average 0.7, stored as 7.0.
        totalScore = count > 0 ? totalScore/count : 0;
        // Sentence scores from calculateLineScore are capped at 1, so multiplying by 10 gives the
        // 0–10 scale used by calculateLessonScore and formatLessonScore.
        lessonInfoModel.speakScore = totalScore*10;
    }

    //给captionModel赋予分数,即speakAverWordScore; 记录平均分数
    public static void calculateLineScore(HDCaptionModel captionModel, ArrayList<HDCaptionModel.WordScore> wordScores) {
        //解析并赋值
        captionModel.wordScores.clear();
        // addAll copies references, so the WordScore objects scored below are the ones held by
        // captionModel.wordScores, and they gain their score and level there too.
        captionModel.wordScores.addAll(wordScores);
        HDSceneInfoModel scene = LessonCacheManager.getInstance().getCurScene();
        // Without a current scene the junior rules (level 1) apply.
        int level = 1;
        if(scene != null){
            level = scene.level;
        }
        // calculateRecognizeScore records each word's voice once.
        RecognizeResult result = calculateRecognizeScore(level, wordScores);
        captionModel.speakAverWordScore = result.score;
        captionModel.speakLevel = result.level;
    }



    public static class RecognizeResult{
        public float score;
        public int level; //1,2,3,4,5
    }

    /**
     * 计算语音匹配后的综合得分和等级
     */
    public static RecognizeResult calculateRecognizeScoreNew(int level, ArrayList<HDCaptionModel.WordScore> wordScores){
        RecognizeResult result = new RecognizeResult();
        //添加单词打分
        caculateWordScore(wordScores);
        boolean haveRed = false; //有红色的单词
        float totalScore = 0;
        for(HDCaptionModel.WordScore score : wordScores){
            if(score.level == HDCaptionModel.ScoreColor.RED){
                haveRed = true;
            }
            totalScore += score.score;
        }

        //计算平均分
        result.score = (totalScore/wordScores.size());
        //环节评价，默认为1
        result.level = 1;
        // Thresholds here are strict: with no red word, an average above 0.75 gives level 5 and
        // +10%, and above 0.6 gives level 4 and +5%; e.g. 0.8 becomes 0.88 at level 5, and 0.7
        // becomes 0.735 at level 4.
        if(!haveRed && result.score > 0.75f){
            result.level = 5;
            result.score *= 1.1f;
        }
        else if(!haveRed && result.score > 0.6f){
            result.level = 4;
            result.score *= 1.05f;
        }
        else if(result.score >= 0.45){
            result.level = 3;
            if(result.score > 0.6f){
                result.score = 0.6f;
            }
        }
        else if(result.score > 0.2){
            result.level = 2;
        }
        else{
            result.level = 1;
        }



        //保证score不超过1
        if(result.score > 1f){
            result.score = 1f;
        }

        return result;
    }

    /**
     * Level 5 here needs every word above 0.6 rather than a high average, and no outcome is level
     * 2.
     */
    public static RecognizeResult calculateRecognizeScoreOld(int level, ArrayList<HDCaptionModel.WordScore> wordScores){
        //平均分达到0.6且红色单词为0， 句子等级提升
        RecognizeResult result = new RecognizeResult();
        //添加单词打分, 通过等级来给与不同的打分尺度
        if(level == 1){
            caculateJuniorLevelWordScore(wordScores);
        }
        else if(level == 2){
            caculateMediumLevelWordScore(wordScores);
        }
        else{
            caculateSeniorLevelWordScore(wordScores);
        }
        // Red words score 0 in every rule set, so all words being above 0.6 also means there is no
        // red word.
        boolean allHignScore = true; // 全部单词分数都高于0.6,句子等级为5级
        boolean haveRed = false; //有红色的单词
        float totalScore = 0;
        for(HDCaptionModel.WordScore score : wordScores){
            if(score.level == HDCaptionModel.ScoreColor.RED){
                haveRed = true;
            }
            totalScore += score.score;
            if(score.score <= 0.6f){
                allHignScore = false;
            }
            //统计单词的打分情况
            LessonCacheManager.getInstance().addWordVoice(score.word, score.level);

        }

        //计算平均分
        result.score = (totalScore/wordScores.size());
        //环节评价，默认为1
        result.level = 1;
        // Example: words 0.7 and 0.65 average 0.675, boosted 20% to 0.81 at level 5; words 0.9 and
        // 0.5 average 0.7, giving level 4 and 0.77.
        if(allHignScore){
            result.level = 5;
            //allHignScore下面给句子整体加权大一点
            result.score *= 1.2f;
        }
        else if(!haveRed && result.score >= 0.6f){
            result.level = 4;
            result.score *= 1.1f;
        }
        else if(result.score >= 0.4f){
            result.level = 3;
        }
        else {
            result.level = 1;
        }



        //保证score不超过1
        if(result.score > 1f){
            result.score = 1f;
        }
        return result;
    }

    /**
     * Scores each word with the rule set chosen by level and sums the scores, then grades the
     * average and applies a boost or cap; levels 4 and 5 need a sentence with no red word.
     */
    public static RecognizeResult calculateRecognizeScore(int level, ArrayList<HDCaptionModel.WordScore> wordScores){
        //平均分达到0.75且红色单词为0，句子等级为5级；平均分达到0.6且红色单词为0，句子等级为4级
        RecognizeResult result = new RecognizeResult();
        //添加单词打分, 通过等级来给与不同的打分尺度
        if(level == 1){
            caculateJuniorLevelWordScore(wordScores);
        }
        else if(level == 2){
            caculateMediumLevelWordScore(wordScores);
        }
        else{
            caculateSeniorLevelWordScore(wordScores);
        }
        boolean haveRed = false; //有红色的单词
        float totalScore = 0;
        for(HDCaptionModel.WordScore score : wordScores){
            if(score.level == HDCaptionModel.ScoreColor.RED){
                haveRed = true;
            }
            totalScore += score.score;
            if(score.score < 0.75f){
            }
            //统计单词的打分情况
            LessonCacheManager.getInstance().addWordVoice(score.word, score.level);

        }

        //计算平均分
        result.score = (totalScore/wordScores.size());
        //环节评价，默认为1
        result.level = 1;
        // Example with junior rules: correct words at confidence 0.5 and 0.7 score 0.7 and 0.9 and
        // average 0.8, so level 5 and 0.8 × 1.2 = 0.96; an average of 0.65 gives level 4 and
        // 0.715.
        if(!haveRed && result.score >= 0.75f){
            result.level = 5;
            //给句子整体加权大一点
            result.score *= 1.2f;
        }
        else if(!haveRed && result.score >= 0.6f){
            result.level = 4;
            result.score *= 1.1f;
        }
        else if(result.score >= 0.5f){
            // High averages with a red word also land here and are held at 0.65: an average of 0.7
            // with one red word gives level 3 and 0.65. An average from 0.4 to below 0.5 gives
            // level 2, and anything lower gives level 1.
            result.level = 3;
            if(result.score > 0.65f){
                result.score = 0.65f;
            }
        }
        else if(result.score >= 0.4f){
            result.level = 2;
        }
        else{
            result.level = 1;
        }



        //保证score不超过1
        if(result.score > 1f){
            // Boosts can exceed 1, e.g. 0.9 × 1.2 = 1.08, which is cut to 1.
            result.score = 1f;
        }

        return result;
    }

    //根据不同的计算规则，计算各单词的具体分数
    private static void caculateWordScore(ArrayList<HDCaptionModel.WordScore> wordScores){
        // errorType 1 counts as correct: confidence above 0.45 scores confidence + 0.1 in green
        // (0.5 becomes 0.6), above 0.2 keeps the confidence in yellow, and anything lower is red
        // 0. Any other errorType gets fixed scores: 0.45 green above 0.6 confidence, 0.2 yellow
        // from 0.5, otherwise red 0.
        for(HDCaptionModel.WordScore score : wordScores){
            //发音正确
            if(score.errorType == 1){
                if(score.confidence > 0.45f){
                    score.score = score.confidence + 0.1f;
                    score.level = HDCaptionModel.ScoreColor.GREEN;
                }
                else if(score.confidence > 0.2f){
                    score.score = score.confidence;
                    score.level = HDCaptionModel.ScoreColor.YELLOW;
                }
                else {
                    score.score = 0;
                    score.level = HDCaptionModel.ScoreColor.RED;
                }
            }
            //发音不正常
            else{
                if(score.confidence > 0.6f){
                    score.score = 0.45f;
                    score.level = HDCaptionModel.ScoreColor.GREEN;
                }
                else if(score.confidence >= 0.5f){
                    score.score = 0.2f;
                    score.level = HDCaptionModel.ScoreColor.YELLOW;
                }
                else {
                    score.score = 0;
                    score.level = HDCaptionModel.ScoreColor.RED;
                }
            }
        }
    }
    //初级单词打分规则
    //根据不同的计算规则，计算各单词的具体分数
    private static void caculateJuniorLevelWordScore(ArrayList<HDCaptionModel.WordScore> wordScores){
        for(HDCaptionModel.WordScore score : wordScores){
            //发音正确
            if(score.errorType == 1){
                // This is the most lenient set: a correct word above confidence 0.2 is green with
                // a 0.2 bonus, and there is no yellow band; a confidence of 0.9 scores 1.1 until
                // the sentence cap applies.
                if(score.confidence > 0.2f){
                    score.score = score.confidence + 0.2f;
                    score.level = HDCaptionModel.ScoreColor.GREEN;
                }
                else {
                    score.score = 0;
                    score.level = HDCaptionModel.ScoreColor.RED;
                }
            }
            //发音不正常
            else{
                if(score.confidence >= 0.6f){
                    score.score = 0.6f;
                    score.level = HDCaptionModel.ScoreColor.GREEN;
                }
                else if(score.confidence > 0.2f){
                    score.score = 0.4f;
                    score.level = HDCaptionModel.ScoreColor.YELLOW;
                }
                else {
                    score.score = 0;
                    score.level = HDCaptionModel.ScoreColor.RED;
                }
            }
        }
    }

    //中级单词打分规则
    //根据不同的计算规则，计算各单词的具体分数
    private static void caculateMediumLevelWordScore(ArrayList<HDCaptionModel.WordScore> wordScores){
        // Differs from the senior rules only in the green threshold for correct words, 0.3 here
        // against 0.4 there; e.g. confidence 0.35 is green 0.45 here but yellow 0.35 there.
        for(HDCaptionModel.WordScore score : wordScores){
            //发音正确
            if(score.errorType == 1){
                if(score.confidence > 0.3f){
                    score.score = score.confidence + 0.1f;
                    score.level = HDCaptionModel.ScoreColor.GREEN;
                }
                else if(score.confidence > 0.2f){
                    score.score = score.confidence;
                    score.level = HDCaptionModel.ScoreColor.YELLOW;
                }
                else {
                    score.score = 0;
                    score.level = HDCaptionModel.ScoreColor.RED;
                }
            }
            //发音不正常
            else{
                if(score.confidence >= 0.6f){
                    score.score = 0.4f;
                    score.level = HDCaptionModel.ScoreColor.GREEN;
                }
                else if(score.confidence > 0.2f){
                    score.score = 0.2f;
                    score.level = HDCaptionModel.ScoreColor.YELLOW;
                }
                else {
                    score.score = 0;
                    score.level = HDCaptionModel.ScoreColor.RED;
                }
            }
        }
    }
    //高级单词打分规则
    //根据不同的计算规则，计算各单词的具体分数
    private static void caculateSeniorLevelWordScore(ArrayList<HDCaptionModel.WordScore> wordScores){
        for(HDCaptionModel.WordScore score : wordScores){
            //发音正确
            if(score.errorType == 1){
                if(score.confidence > 0.4f){
                    score.score = score.confidence + 0.1f;
                    score.level = HDCaptionModel.ScoreColor.GREEN;
                }
                else if(score.confidence > 0.2f){
                    score.score = score.confidence;
                    score.level = HDCaptionModel.ScoreColor.YELLOW;
                }
                else {
                    score.score = 0;
                    score.level = HDCaptionModel.ScoreColor.RED;
                }
            }
            //发音不正常
            else{
                if(score.confidence >= 0.6f){
                    score.score = 0.4f;
                    score.level = HDCaptionModel.ScoreColor.GREEN;
                }
                else if(score.confidence > 0.2f){
                    score.score = 0.2f;
                    score.level = HDCaptionModel.ScoreColor.YELLOW;
                }
                else {
                    score.score = 0;
                    score.level = HDCaptionModel.ScoreColor.RED;
                }
            }
        }
    }


    /**
     * No scene or level 1 gives 1, level 2 gives 1.1, and any other level gives 1.15.
     */
    private static float getScoreRatio() {
        HDSceneInfoModel scene = LessonCacheManager.getInstance().getCurScene();
        return (scene == null || scene.level == 1 ? 1 : (scene.level == 2 ? 1.1f : 1.15f));
    }

    /**
     * 解析成单词分数
     * @param content
     * @return
     */
    public static ArrayList<HDCaptionModel.WordScore> parseRecognizeStr(String content) {
        GyLog.d("parseRecognizeResult："+content);
        ArrayList<HDCaptionModel.WordScore> wordScores = new ArrayList<HDCaptionModel.WordScore>();
        // Null or empty input yields an empty list, never null.
        if (!TextUtils.isEmpty(content)) {
            /**
             * 说明：
             * 各单词结果以空格分隔，字段以冒号分隔：
             * 第0项为单词，第1项为置信度，第4项为错误类型（可带以;分隔的错误详情）
             */
            String resultArray[] = content.split(" ");
            if (resultArray != null) {
                for (int i = 0, length = resultArray.length; i < length; i++) {
                    String items[] = resultArray[i].split(":");
                    // Tokens with fewer than five colon-separated fields are skipped; fields 2 and
                    // 3 are not read.
                    if (items != null && items.length > 4) {
                        GyLog.d("Result No." + i + ":" + resultArray[i]);
                        try {
                            HDCaptionModel.WordScore wordScore = new HDCaptionModel.WordScore();
                            wordScore.word = items[0];
                            wordScore.confidence = Float.parseFloat(items[1]);
                            // Example: "go:0.82:a:b:1;ErrorType04" gives word "go", confidence
                            // 0.82, errorType 1 and errors "ErrorType04".
                            if (items[4].indexOf(";") > 0) {
                                wordScore.errorType = Float.parseFloat(items[4].substring(0, items[4].indexOf(";")));
                                wordScore.errors = items[4].substring(items[4].indexOf(";") + 1);
                            } else {
                                wordScore.errorType = Float.parseFloat(items[4]);
                            }
                            wordScores.add(wordScore);
                        }
                        catch (Exception e) {
                            // A token with a non-numeric confidence or error type is dropped; the
                            // other tokens are still returned.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return wordScores;
    }

    private static String[] invalidErrorTypes = {"ErrorType04","ErrorType13","ErrorType15","ErrorType17","ErrorType20"};

    //过滤错误类型
    public static boolean isErrorTypeValid(HDCaptionModel.WordScore wordScore) {
        // Returns false only for a single error entry (no comma) that contains a listed code:
        // "ErrorType13" gives false and "ErrorType13,ErrorType02" gives true; null words or empty
        // errors count as valid.
        if (wordScore != null && !TextUtils.isEmpty(wordScore.errors) && wordScore.errors.indexOf(",") == -1) {
            for (int i=0; i<invalidErrorTypes.length; i++)  {
                if (wordScore.errors.indexOf(invalidErrorTypes[i]) != -1) {
                    return false;
                }
            }
        }
        return true;
    }

    //格式化保留一位小数
    public static String formatLessonScore(float score) {
        float s = score > 10 ? 10 : score;
        // With no required integer digit, 0.9 formats as ".9" and gets a 0 prefixed below;
        // half-even rounding turns 9.97 into "10.0", which the next check shortens to "10".
        DecimalFormat df = new DecimalFormat(".0");
        String res =df.format(s);
        if (res.startsWith("10")) {
            res = "10";
        }
        if (res.startsWith(".")) {
            res = "0" + res; //"0.9"
        }
        return res;
    }

    //格式化保留一位小数
    public static String formatLessonScore(String scoreS) {
        try {
            // Non-numeric text is returned unchanged; e.g. "7.25" becomes "7.2" by half-even
            // rounding.
            float s = Float.parseFloat(scoreS);
            scoreS = formatLessonScore(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scoreS;
    }

    //格式化保留一位小数
    public static String formatStuScore(String scoreS) {
        try {
            float s = Float.parseFloat(scoreS);
            scoreS = formatStuScore(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scoreS;
    }

    //格式化保留一位小数
    public static String formatStuScore(float score) {
        // There is no cap at 10 here, and "10.0" keeps its decimal; 12.34 becomes "12.3".
        DecimalFormat df = new DecimalFormat(".0");
        String res =df.format(score);
        if (res.startsWith(".")) {
            res = "0" + res; //"0.9"
        }
        return res;
    }
    //格式化成保留几位小数的方法
    public static String formatDecimals(float score, int position) {
        // Position 2 builds "#.00", so 0.5 formats as ".50" and returns "0.50".
        String form = "#.";
        for(int i=0; i<position; i++){
            form += "0";
        }
        DecimalFormat df = new DecimalFormat(form);
        String res =df.format(score);
        if (res.startsWith(".")) {
            res = "0" + res; //"0.9"
        }
        return res;
    }
}
