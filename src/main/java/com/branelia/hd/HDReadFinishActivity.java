/*
 * Shows the result screen after a lesson has been read aloud. onCreate takes the current scene,
 * lesson detail and scene response from LessonCacheManager. setup then computes the score and
 * draws it as digit images with any coin reward. It also uploads the score and requests the lesson
 * ranking. The score is set once in computeScore and then read by showResult, uploadScore and
 * loadList, so those must run after it. showResult also writes the best score back into the cached
 * lesson detail, and separate listener, callback and runnable classes that receive this activity
 * handle buttons, paging and delayed actions.
 */
package com.branelia.hd;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.adapter.LessonRankAdapter;
import com.branelia.manager.HDVisitorCacheManger;
import com.branelia.manager.LessonCacheManager;
import com.branelia.network.api.ScoreApi;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.response.HDSceneInfoResponse;
import com.branelia.upload.UploadScoreTask;
import com.branelia.util.SpeakScoreUtil;
import com.branelia.widget.HDPullHorizontalListView;
import com.branelia.widget.HorizontalListView;
import com.cyrerex.lib.ui.BaseSocialActivity;
import com.cyrerex.lib.utils.GyAnalyseProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 课程朗读完成Activity
 */
public class HDReadFinishActivity extends BaseSocialActivity {
    @ResId(R.id.finish)
    private ImageView finishButton;

    @ResId(R.id.homework)
    private ImageView homeworkButton;

    @ResId(R.id.scorelayout)
    private LinearLayout scoreLayout;

    @ResId(R.id.percent)
    TextView percentText;

    LessonRankAdapter adapter;

    @ResId(R.id.hdphl)
    private HDPullHorizontalListView pullList;

    @ResId(R.id.description)
    private ImageView descriptionImage;

    @ResId(R.id.coinsanim)
    private ImageView coinsAnim;

    @ResId(R.id.superlayout)
    private LinearLayout superLayout;

    HDSceneInfoResponse sceneInfoResponse;
    private HDSceneInfoModel curScene;
    HDLessonInfoModel lessonDetail;
    /**
     * Lesson score set by computeScore; showResult shows any value of 10 or more as 10 and uses it
     * to pick a reward tier, and uploadScore and loadList send it to the server.
     */
    float score;

    /**
     * Cleared on each onResume; nothing else in this class reads or sets it.
     */
    boolean resumed = false;

    /**
     * Order matters here: computeScore must come before showResult and uploadScore, which read
     * score, and the adapter must exist before loadList, which pages by adapter.getItems().size().
     */
    private void setup() {
        // 计算课文评测分数
        computeScore();

        //显示评测分数
        showResult();

        //返回
        finishButton.setOnClickListener(new ReadFinishBackListener(HDReadFinishActivity.this));

        //作业按钮
        homeworkButton.setOnClickListener(new ReadFinishShareListener(HDReadFinishActivity.this));

        // 对话排行
        adapter = new LessonRankAdapter(this);
        pullList.getRefreshableView()
                .setAdapter(adapter);

        pullList.setOnRefreshListener(new LessonRankRefreshListener(this));

        pullList.getRefreshableView()
                .setOnItemClickListener(new LessonRankItemClickListener(this));

        // 上传课程评测分数
        uploadScore();

        // 获取课程排行
        loadList(pullList);
    }

    // 显示瓜币奖励
    private void showCoinReward(int money) {
        // Appends to scoreLayout after the score images, so the reward sits on the same row: a
        // plus image, one image per decimal digit, then the coin image; zero or negative amounts
        // add nothing.
        if (money > 0) {
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView numImage0 = null;
            ImageView numImage01 = new ImageView(this);
            numImage01.setImageResource(R.drawable.guabi_add);
            scoreLayout.addView(numImage01, imgParams);

            int scoreNum = money;
            // The array length is the digit count of the decimal string, and the loop fills it
            // from the right. Example: 125 gives length 3, then scores[2]=5, scores[1]=2,
            // scores[0]=1, and the loop stops once the quotient reaches 0.
            int[] scores = new int[("" + scoreNum).length()];
            for (int i = scores.length - 1; i >= 0; i--) {
                scores[i] = scoreNum % 10;
                scoreNum = scoreNum / 10;
                if (scoreNum == 0) {
                    break;
                }
            }

            for (int i = 0; i < scores.length; i++) {
                numImage0 = new ImageView(this);
                setGuabiDigit(numImage0, scores[i]);
                scoreLayout.addView(numImage0, imgParams);
            }

            ImageView numImage02 = new ImageView(this);
            numImage02.setImageResource(R.drawable.guabi);
            scoreLayout.addView(numImage02, imgParams);
        }
    }

    // 设置瓜币数字图片
    private void setGuabiDigit(ImageView image, int digit) {
        // A digit outside 0–9 matches no case and leaves the image with no picture.
        switch (digit) {
            case 0:
                image.setImageResource(R.drawable.guabi_zero);
                break;
            case 1:
                image.setImageResource(R.drawable.guabi_one);
                break;
            case 2:
                image.setImageResource(R.drawable.guabi_two);
                break;
            case 3:
                image.setImageResource(R.drawable.guabi_three);
                break;
            case 4:
                image.setImageResource(R.drawable.guabi_four);
                break;
            case 5:
                image.setImageResource(R.drawable.guabi_five);
                break;
            case 6:
                image.setImageResource(R.drawable.guabi_six);
                break;
            case 7:
                image.setImageResource(R.drawable.guabi_seven);
                break;
            case 8:
                image.setImageResource(R.drawable.guabi_eight);
                break;
            case 9:
                image.setImageResource(R.drawable.guabi_nine);
                break;
        }
    }

    // 加载课程排行
    void loadList(final PullToRefreshBase<HorizontalListView> listView) {
        int pageSize = 10;
        int num = adapter.getItems().size();
        // Page is one-based and derived from the items the adapter already holds: 0 items requests
        // page 1, and 20 items gives 20/10+1+0, so page 3.
        int page = num / pageSize + 1 + (num % pageSize > 0 ? 1 : 0);
        // The current score is sent with the scene and lesson IDs, and LessonRankCallback receives
        // both this activity and the list view.
        ScoreApi.finishRank(curScene.sceneId, lessonDetail.lessonId, score, page, pageSize, new LessonRankCallback(this, listView));
    }

    // 设置coinsAnim可见性
    void setCoinsAnimVisible(boolean isVisible) {
        // Hiding only sets GONE and does not stop the animation; showing casts the image's
        // drawable to AnimationDrawable and starts it only when it is non-null.
        coinsAnim.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            AnimationDrawable ad = (AnimationDrawable) coinsAnim.getDrawable();
            if (ad != null) {
                ad.start();
            }
        }
    }

    private void computeScore() {
        // The speak score is computed from the lesson's captions and clamped by SpeakScoreUtil. It
        // is then passed through formatScore with argument 1 and parsed back to a float, and
        // showResult splits the string form of that float into digit images.
        SpeakScoreUtil.computeSpeakScore(lessonDetail, lessonDetail.hdCaptionModels);
        score = SpeakScoreUtil.clampSpeakScore(lessonDetail);
        score = Float.parseFloat(SpeakScoreUtil.formatScore(score, 1));
    }

    // 设置课程得分
    private void setNumDigit(ImageView image, int digit) {
        switch (digit) {
            case 0:
                image.setImageResource(R.drawable.num_zero);
                break;
            case 1:
                image.setImageResource(R.drawable.num_one);
                break;
            case 2:
                image.setImageResource(R.drawable.num_two);
                break;
            case 3:
                image.setImageResource(R.drawable.num_three);
                break;
            case 4:
                image.setImageResource(R.drawable.num_four);
                break;
            case 5:
                image.setImageResource(R.drawable.num_five);
                break;
            case 6:
                image.setImageResource(R.drawable.num_six);
                break;
            case 7:
                image.setImageResource(R.drawable.num_seven);
                break;
            case 8:
                image.setImageResource(R.drawable.num_eight);
                break;
            case 9:
                image.setImageResource(R.drawable.num_nine);
                break;
        }
    }

    private void showResult() {
        // Clears earlier images so the row holds only this result; showCoinReward later appends to
        // the same layout.
        scoreLayout.removeAllViews();
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView scoreImage = null;
        // Text is the float's string form, e.g. 7.5 gives "7.5"; any score of 10 or more is forced
        // to "10", which is the dot-free case handled below.
        String text = score + "";

        if (score >= 10) {
            text = "10";
        }

        // With no dot the value is drawn as whole digits, and 10 becomes the images for 1 and 0.
        if (text.indexOf(".") < 0) {
            int number = Integer.parseInt(text);

            if (number == 10) {
                scoreImage = new ImageView(this);
                setNumDigit(scoreImage, 1);
                ImageView scoreImage2 = new ImageView(this);
                setNumDigit(scoreImage2, 0);
                scoreLayout.addView(scoreImage, imgParams);
                scoreLayout.addView(scoreImage2, imgParams);
            } else {
                scoreImage = new ImageView(this);
                setNumDigit(scoreImage, number);
                scoreLayout.addView(scoreImage, imgParams);
            }
        } else {
            //小数
            scoreImage = new ImageView(this);
            // The first character is taken as the integer digit and the character after the dot as
            // the tenth, so one digit on each side is assumed; "8.5" gives 8, dot, 5.
            setNumDigit(scoreImage,
                    Integer.parseInt(text.substring(0, 1)));

            ImageView dotImage = new ImageView(this);
            dotImage.setImageResource(R.drawable.num_dot);

            ImageView scoreImage2 = new ImageView(this);
            setNumDigit(scoreImage2,
                    Integer.parseInt(text.substring(2, 3)));

            scoreLayout.addView(scoreImage, imgParams);
            scoreLayout.addView(dotImage, imgParams);
            scoreLayout.addView(scoreImage2, imgParams);
        }

        // The cent image closes the score and comes before any reward images.
        ImageView perImage = new ImageView(this);
        perImage.setImageResource(R.drawable.cent);
        scoreLayout.addView(perImage, imgParams);

        // 根据score显示不同的奖励栏
        if (score >= 8.5) {
            // At 8.5 or more superLayout is shown. A gold reward also hides descriptionImage,
            // shows the coins and posts ReadFinishReloadRunnable after 2.5 seconds. With no gold
            // reward, descriptionImage keeps its current visibility.
            superLayout.setVisibility(View.VISIBLE);
            if (lessonDetail.goldReward > 0) {
                descriptionImage.setVisibility(View.GONE);
                showCoinReward(lessonDetail.goldReward);
                setCoinsAnimVisible(true);
                BraneliaApp.getHandler().postDelayed(new ReadFinishReloadRunnable(this), 2500);
            }
        } else if (score >= 7.5 && lessonDetail.silverReward > 0) {
            // Tiers are checked from the top and each needs a positive reward, so a score of 8.0
            // with silverReward 0 falls through to the bronze tier when bronzeReward is positive;
            // each tier posts its own runnable after 2500 ms.
            descriptionImage.setVisibility(View.VISIBLE);
            superLayout.setVisibility(View.INVISIBLE);
            showCoinReward(lessonDetail.silverReward);
            setCoinsAnimVisible(true);
            BraneliaApp.getHandler().postDelayed(new ReadFinishRetryRunnable(this), 2500);
        } else if (score >= 6.5 && lessonDetail.bronzeReward > 0) {
            descriptionImage.setVisibility(View.VISIBLE);
            superLayout.setVisibility(View.INVISIBLE);
            showCoinReward(lessonDetail.bronzeReward);
            setCoinsAnimVisible(true);
            BraneliaApp.getHandler().postDelayed(new ReadFinishDelayRunnable(this), 2500);
        } else {
            // Below 6.5, or with no matching positive reward, only the description image is shown
            // and no coins appear.
            descriptionImage.setVisibility(View.VISIBLE);
            superLayout.setVisibility(View.INVISIBLE);
        }

        // Only a higher score replaces the stored one, so lessonDetail.score keeps the best
        // result; the detail is saved to the cache either way.
        if (score > lessonDetail.score) {
            lessonDetail.score = score;
        }
        LessonCacheManager.getInstance().saveLessonDetail(curScene.sceneId, lessonDetail);
    }

    private void uploadScore() {
        // 上传服务器课程得分
        StringBuffer sb = new StringBuffer();
        // Builds one entry per spoken caption as content|speakAverWordScore, joined by
        // underscores, skipping null captions and non-speak lines. Example: caption A scored 80
        // and caption B scored 90 give "A|80_B|90".
        for (HDCaptionModel captionModel : lessonDetail.hdCaptionModels) {
            if (captionModel != null && captionModel.isSpeakLine()) {
                if (sb.length() > 0) {
                    sb.append("_");
                }
                sb.append(captionModel.getContent());
                sb.append("|");
                sb.append(captionModel.speakAverWordScore);
            }
        }

        // Visitors also get the score recorded in the local visitor cache; the server upload below
        // runs whether or not the user is logged in.
        if(!AppParams.getInstance().isLoggedIn()) {
            //非登录用户，记录分数
            HDVisitorCacheManger.getInstance().addLessonScore(curScene.sceneId, lessonDetail.lessonId, score);
        }

        String descr = sb.toString();
        // The task carries the same scene, lesson, score and description as the request and is
        // handed to UploadCallback with this activity, after the loading indicator is shown.
        UploadScoreTask task = new UploadScoreTask(curScene.sceneId, lessonDetail.lessonId, score, descr);
        showLoading(true);
        ScoreApi.setStuScore(curScene.sceneId, lessonDetail.lessonId, score, descr, new UploadCallback(this, task));
    }

    @Override
    public void onBackPressed() {
        // Sets result code 1001 for the calling activity before finishing.
        setResult(1001);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hd_activity_readfinish);
        // Runs after setContentView so the @ResId-annotated views exist before setup uses them.
        Injector.inject(this);

        // Scene and lesson data come from the shared LessonCacheManager, not from the intent;
        // setup dereferences curScene and lessonDetail.
        sceneInfoResponse = LessonCacheManager.getInstance().getSceneInfoResponse();
        curScene = LessonCacheManager.getInstance().getCurScene();
        lessonDetail = LessonCacheManager.getInstance().getCurLessonDetail();

        setup();

        // The analytics event names the lesson as scene title, a hyphen, then lesson title.
        if (curScene != null && lessonDetail != null) {
            //统计：完成课程
            GyAnalyseProxy.onEvent(this, "FinishLesson", curScene.title + "-" + lessonDetail.title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = false;
    }
}
