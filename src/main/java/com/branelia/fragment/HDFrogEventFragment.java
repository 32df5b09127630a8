/*
 * Runs a short speaking game: a frog jumps in, a start panel plays "Are you ready?", then
 * questions from the shared static list appear one at a time and the host activity's recognizer
 * scores the user's speech. onViewCreated hides every panel, starts MooerService and caches the
 * greeting audio. Results enter onRecognizeResult, which resets the mic and passes level and score
 * to processAnswer. A level of 3 or more earns one coin and moves on after delays, and three
 * failures on one question move to the next or end the event. The static welcome response is
 * requested again until a successful one is held.
 */
package com.branelia.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.AppEnvironment;
import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.activity.TtsBaseActivity;
import com.branelia.hd.MainActivity;
import com.branelia.manager.DownloadFileManager;
import com.branelia.manager.SoundEffectManager;
import com.branelia.manager.WordMp3CacheManager;
import com.branelia.network.api.WelcomeApi;
import com.branelia.network.model.HDQuestionModel;
import com.branelia.network.response.HDWelcomeResponse;
import com.branelia.service.MooerService;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.branelia.upload.UploadAddMoneyTask;
import com.branelia.upload.UploadTaskManager;
import com.branelia.util.ScoreResult;
import com.branelia.util.ScreenScaleUtils;
import com.branelia.util.SpeakScoreUtil;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;
import java.util.Map;

public class HDFrogEventFragment extends BaseFragment {
    @ResId(R.id.close_btn)
    private ImageView closeButton;
    /**
     * 跳蛙
     */
    @ResId(R.id.frog_jumpiv)
    ImageView frogImage;

    @ResId(R.id.bubble_layout)
    View bubbleLayout;
    @ResId(R.id.bubble_tv)
    private TextView bubbleText;

    @ResId(R.id.question_start_layout)
    private View startLayout;
    @ResId(R.id.question_start_go)
    private ImageView startGoButton;

    @ResId(R.id.question_unlogin_notify_layout)
    private View unloginNotifyLayout;
    @ResId(R.id.question_try_btn)
    private ImageView tryButton;
    @ResId(R.id.question_login_btn)
    private ImageView loginButton;

    @ResId(R.id.question_coin_info)
    private ImageView coinInfoImage;

    @ResId(R.id.question_layout)
    private View questionLayout;

    @ResId(R.id.question_pic)
    private ImageView questionPic;
    @ResId(R.id.question_pic_trumpet)
    private ImageView trumpetImage;
    @ResId(R.id.question_end)
    private ImageView endImage;
    @ResId(R.id.next_question_pic)
    ImageView nextQuestionPic;
    @ResId(R.id.question_get_coin)
    ImageView getCoinImage;

    @ResId(R.id.frog_event_mic)
    ImageView micButton;
    @ResId(R.id.frog_event_mic_animation)
    private ImageView micAnimation;
    @ResId(R.id.starlayout)
    LinearLayout starLayout;
    @ResId(R.id.star1)
    private ImageView firstStar;
    @ResId(R.id.star2)
    private ImageView secondStar;
    @ResId(R.id.star3)
    private ImageView thirdStar;
    @ResId(R.id.star4)
    private ImageView fourthStar;
    @ResId(R.id.star5)
    private ImageView fifthStar;

    private ArrayList<ImageView> stars = new ArrayList<ImageView>();
    /**
     * Static, so every instance shares it and it outlives this fragment; the game follows its
     * order through indexOf and index + 1.
     */
    static ArrayList<HDQuestionModel> questions = new ArrayList<HDQuestionModel>();
    /**
     * Set by showQuestion, which also resets its failNum to 0; failNum then counts attempts that
     * scored below level 3.
     */
    HDQuestionModel currentQuestion;
    /**
     * True from startRecognition until resetRecognition runs.
     */
    boolean answering = false;
    /**
     * Only the most recent data task is kept; starting another first hands this one to the
     * parent's cancelTask.
     */
    private FrogEventGetDataTask recognizeTask;
    /**
     * One-shot exit callback: exitEvent calls it once and then clears it.
     */
    private ActionCallback listener;
    /**
     * Static cache of the welcome request; while it is null or unsuccessful, fetchWelcome and
     * preloadWelcome request it again.
     */
    static HDWelcomeResponse welcomeResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates against the container without attaching, so the root's layout parameters are
        // resolved while the fragment manager still adds the view.
        View view = inflater.inflate(R.layout.hd_fragment_frog_event, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);
        setupViews();
        // Starts the service with the parent activity before any question shows, and caches audio
        // for the greeting that startRound speaks later.
        MooerService.start(getParentActivity());
        WordMp3CacheManager.getInstance().cacheWordMp3("Are you ready?");
    }

    private void setupViews() {
        // Order matters: showStars indexes this list, so star1 to star5 match levels 1 to 5.
        stars.add(firstStar);
        stars.add(secondStar);
        stars.add(thirdStar);
        stars.add(fourthStar);
        stars.add(fifthStar);

        // Setting a click listener on the whole view makes it clickable, so taps on its empty
        // areas are taken here and do not pass to views behind it.
        getView().setOnClickListener(new FrogEventNoOpClickListener(this));

        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new FrogNextClickListener(this));

        // Every panel and the mic start hidden; at this point only the close button and the frog
        // stay visible.
        bubbleLayout.setVisibility(View.GONE);
        questionLayout.setVisibility(View.GONE);
        startLayout.setVisibility(View.GONE);
        endImage.setVisibility(View.GONE);
        getCoinImage.setVisibility(View.GONE);

        micButton.setVisibility(View.GONE);
        micAnimation.setVisibility(View.GONE);
        answering = false;

        // mic事件
        micButton.setOnClickListener(new FrogToggleClickListener(this));
        endImage.setOnClickListener(new FrogEventClickListener(this));
        playFrogJumpAnimation();
    }

    // 跳蛙动画
    private void playFrogJumpAnimation() {
        frogImage.setImageResource(R.drawable.frog_jump2);
        // The frog first moves from y = px_315 up to y = -px_125 in 300 ms, and the second
        // animation runs from -px_125 back to 0, its laid-out position, in 100 ms.
        float oneTop = 0 - getResources().getDimension(R.dimen.px_125);
        TranslateAnimation frogAnimation1 = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, getResources().getDimension(R.dimen.px_315), Animation.ABSOLUTE, oneTop);
        frogAnimation1.setDuration(300);
        TranslateAnimation frogAnimation2 = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, 0 - getResources().getDimension(R.dimen.px_125), Animation.ABSOLUTE, 0);
        frogAnimation2.setDuration(100);
        // The second animation is handed to the first animation's listener, and the second has its
        // own end listener built with this fragment.
        frogAnimation1.setAnimationListener(new TranslateAnimationListener(this, frogAnimation2));
        frogAnimation2.setAnimationListener(new FrogEventAnimationEndListener(this));
        frogImage.startAnimation(frogAnimation1);
    }

    final void onFrogClick() {
        // Guards against running after the fragment has lost its activity or view; the other entry
        // points below check the same two things.
        if (getParentActivity() != null && getView() != null) {
            frogImage.setImageResource(R.drawable.frog_jump1);
            ScreenScaleUtils.scaleViewTree(frogImage);
            startRecognitionTask();
        }
    }

    final void startRound() {
        if (getParentActivity() != null && getView() != null) {
            showStartScreen();
            // The parent must be a TtsBaseActivity for this cast; the null check only covers a
            // missing parent.
            TtsBaseActivity ttsbase = (TtsBaseActivity) getParentActivity();
            if (ttsbase != null) {
                ttsbase.playWord("Are you ready?");
            }
        }

    }

    private void showStartScreen() {
        bubbleLayout.setVisibility(View.GONE);
        setStartPanelVisible(false);
        startStartAnimation();

    }

    /**
     * unlogin true shows the notice, try, login and coin info views and hides the go button, and
     * false does the reverse; the start layout itself is made visible either way.
     */
    private void setStartPanelVisible(boolean unlogin) {
        startLayout.setVisibility(View.VISIBLE);
        unloginNotifyLayout.setVisibility(unlogin ? View.VISIBLE : View.GONE);
        tryButton.setVisibility(unlogin ? View.VISIBLE : View.GONE);
        loginButton.setVisibility(unlogin ? View.VISIBLE : View.GONE);
        coinInfoImage.setVisibility(unlogin ? View.VISIBLE : View.GONE);
        startGoButton.setVisibility(unlogin ? View.GONE : View.VISIBLE);
    }

    private void startStartAnimation() {
        if (getParentActivity() != null && getView() != null) {
            bubbleLayout.setVisibility(View.GONE);
            startLayout.setVisibility(View.VISIBLE);

            // 播放go动画
            AnimationDrawable ad = (AnimationDrawable) startGoButton.getDrawable();
            if (ad != null) {
                ad.start();
            }
            startGoButton.setOnClickListener(new FrogEventPurchaseClickListener(this));
        }
    }

    final void beginQuestions() {
        if (getParentActivity() != null && getView() != null) {
            startLayout.setVisibility(View.GONE);
            questionLayout.setVisibility(View.VISIBLE);
            // Needs a non-empty questions list, since get(0) throws on an empty one.
            showQuestion(questions.get(0));
        }
    }

    void showQuestion(HDQuestionModel m) {
        if (getParentActivity() != null && getView() != null) {
            currentQuestion = m;
            // Each showing restarts the failure count, so a question that comes up again gets
            // three fresh tries.
            currentQuestion.failNum = 0;
            micButton.setVisibility(View.VISIBLE);
            micButton.setEnabled(true);
            questionPic.setVisibility(View.VISIBLE);
            trumpetImage.setVisibility(View.VISIBLE);
            // A null answers list marks a single-word question: the picture is loaded, the English
            // word is spoken and the picture gets a tap listener. Otherwise the trumpet is hidden
            // and the mic shows its idle icon.
            if (currentQuestion.answers == null) {
                trumpetImage.setVisibility(View.VISIBLE);
                setMicListening(true);
                ImageProxy.displayImage(questionPic, m.picture.filePath, R.drawable.frame_round_white);
                TtsBaseActivity ttsbase = (TtsBaseActivity) getParentActivity();
                if (ttsbase != null) {
                    ttsbase.playWord(m.english);
                    questionPic.setOnClickListener(new FrogSpeakClickListener(this, m));
                }
            } else {
                trumpetImage.setVisibility(View.GONE);
                setMicListening(false);
            }
            // 300 ms after the question appears, a runnable built with this fragment is posted on
            // the fragment's handler.
            getHandler().postDelayed(new FrogPreloadRunnable(this), 300);
        }
    }

    private void processAnswer(int level, float score) {
        if (getParentActivity() != null && getView() != null) {
            // Level 3 or more earns exactly one coin and anything lower earns none; level 2 gives
            // coin 0 and counts a failure, while level 4 gives coin 1.
            int coin = 0;
            if (level >= 3) {
                coin = 1;
            }
            // The coin upload is queued only when the user is logged in; a guest still sees the
            // reward bubble, but nothing is uploaded.
            if (AppParams.getInstance().isLoggedIn() && coin > 0) {
                // 需要登录
                UploadTaskManager.getInstance().addTask(
                        new UploadAddMoneyTask(currentQuestion.id, coin, level, score));
            }
            if (coin > 0) {
                bubbleLayout.setVisibility(View.VISIBLE);
                bubbleText.setVisibility(View.VISIBLE);
                // The bubble text joins the award string, the coin count and the coin unit string
                // with no separator.
                bubbleText.setText(getResources().getString(R.string.award) + coin
                        + getResources().getString(R.string.guabi_num));
            }

            showStars(level);
            if (coin == 0) {
                currentQuestion.failNum += 1;
                setMicListening(true);
                // On the third failure the event ends if the current question is the last one or
                // is not in the list; otherwise a hint bubble shows, the mic is disabled and a
                // runnable is posted after 1 second. With five questions, three failures at index
                // 4 finish the event and at index 2 post the runnable.
                if (currentQuestion.failNum >= 3) {
                    int index = questions.indexOf(currentQuestion);
                    if (index < 0 || index >= questions.size() - 1) {
                        finishEvent();
                    } else {
                        bubbleLayout.setVisibility(View.VISIBLE);
                        bubbleText.setVisibility(View.VISIBLE);
                        bubbleText.setText(R.string.try_next_word);
                        micButton.setEnabled(false);
                        getHandler().postDelayed(new FrogHideRunnable(this), 1000);
                    }
                }
            } else if (coin > 0) {
                // 获得金币
                micButton.setEnabled(false);
                // After a coin the mic is disabled and a runnable is posted 3 seconds later.
                getHandler().postDelayed(new FrogRefreshRunnable(this), 3000);
            }
        }
    }

    private void showStars(int level) {
        starLayout.setVisibility(View.VISIBLE);
        // Lights stars 0..level-1 and unlights higher ones. A level above 5 throws, since only
        // five stars exist.
        for (int i = 0; i < level; i++) {
            stars.get(i).setImageResource(R.drawable.get_star);
        }
        for (int i = level; i < stars.size(); i++) {
            stars.get(i).setImageResource(R.drawable.lose_star);
        }
    }

    private void finishEvent() {
        if (getParentActivity() != null && getView() != null) {
            bubbleLayout.setVisibility(View.GONE);
            questionLayout.setVisibility(View.GONE);
            nextQuestionPic.setVisibility(View.GONE);
            // End screen: the question and bubble views go away, the end image shows, a click stat
            // is reported and the close button is hidden; the stars become INVISIBLE, so they keep
            // their space.
            endImage.setVisibility(View.VISIBLE);
            StatReporter.getInstance().reportClick(getActivity(), StatParams.actionParam7);
            closeButton.setVisibility(View.GONE);
            starLayout.setVisibility(View.INVISIBLE);
            showLoseStars();
            setMicListening(false);
            micButton.setEnabled(false);
        }
    }

    final void showLoseStars() {
        // The 5 matches the number of star views added in setupViews.
        for (int i = 0; i < 5; i++) {
            stars.get(i).setImageResource(R.drawable.lose_star);
        }
    }

    final void nextQuestion() {
        if (getParentActivity() != null && getView() != null) {
            int index = questions.indexOf(currentQuestion);
            // index -1 means the current question is no longer in the shared list, and that case
            // ends the event just as the last index does; with three questions, index 2 finishes
            // and index 0 animates toward question 1.
            if (index < 0 || index >= questions.size() - 1) {
                finishEvent();
            } else {
                HDQuestionModel m = questions.get(index + 1);
                nextQuestionPic.setVisibility(View.VISIBLE);
                AnimationSet as = new AnimationSet(true);
                // The picture turns from 330 to 360 degrees about its centre while it slides from
                // the offset (n_px_250 + n_px_100, px_50) to its place, all over 400 ms. The int
                // casts drop fractional pixels, and the next question goes to the end listener.
                as.addAnimation(new RotateAnimation(330, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f));
                as.addAnimation(new TranslateAnimation((int) (getResources().getDimension(R.dimen.n_px_250) + getResources()
                        .getDimension(R.dimen.n_px_100)), 0, (int) (getResources().getDimension(R.dimen.px_50)),
                        0));
                as.setDuration(400);
                as.setAnimationListener(new FrogAnimationEndListener(this, m));
                nextQuestionPic.startAnimation(as);
            }
        }
    }

    final void setMicAnimating(boolean animating) {
        // Shows or hides the mic overlay; its frames are started only when it is shown.
        micAnimation.setVisibility(animating ? View.VISIBLE : View.GONE);
        if (animating) {
            AnimationDrawable ad = (AnimationDrawable) micAnimation.getDrawable();
            if (ad != null) {
                ad.start();
            }
        }
    }

    final void setMicListening(boolean listening) {
        // Listening swaps in the animated trumpet drawable and starts it, so that drawable must be
        // an AnimationDrawable; not listening shows the static mic icon.
        micButton.setImageResource(listening ? R.drawable.ani_trumpet : R.drawable.icon_mic1);
        if (listening) {
            AnimationDrawable ad = (AnimationDrawable) micButton.getDrawable();
            if (ad != null) {
                ad.start();
            }
        }
    }

    private void startRecognitionTask() {
        // The previous task, which may be null, goes to the parent's cancelTask before the
        // reference is replaced.
        getParentActivity().cancelTask(recognizeTask);
        recognizeTask = new FrogEventGetDataTask(this);
        recognizeTask.execute();
    }

    final void startRecognition() {
        if (currentQuestion != null) {
            answering = true;
            setMicListening(false);
            setMicAnimating(true);
            String questionID = currentQuestion.id;
            String[] answerIDs = null;
            // A single-word question sends one grammar file name; otherwise one name is sent per
            // answer in list order, so three answers give an array of length 3.
            if (currentQuestion.answers == null) {
                answerIDs = new String[1];
                answerIDs[0] = currentQuestion.grammar.fileName;
            } else {
                int num = currentQuestion.answers.size();
                answerIDs = new String[num];
                for (int i = 0; i < num; i++) {
                    answerIDs[i] = currentQuestion.answers.get(i).grammar.fileName;
                }
            }
            // The parent must be a MainActivity for the recognizer to show; if the parent is null,
            // the recognizer is skipped but answering stays true.
            MainActivity parent = (MainActivity) getParentActivity();
            if (parent != null) {
                parent.showRecognizeSpeech(questionID, answerIDs);
            }
        }
    }

    public void exitEvent() {
        // A listener that has been set goes first and fires once; without one, a MainActivity host
        // closes the event. The TTS player is stopped in both cases.
        if (listener != null) {
            listener.onAction();
            listener = null;
        } else if (getParentActivity() instanceof MainActivity) {
            ((MainActivity) getParentActivity()).closeFrogEvent();
        }
        TtsBaseActivity ttsbase = (TtsBaseActivity) getParentActivity();
        if (ttsbase != null) {
            ttsbase.stopPlayer();
        }
    }

    private void onRecognitionResult(int level, float score) {
        if (getParentActivity() != null && getView() != null) {
            processAnswer(level, score);
            if (level >= 3) {
                micButton.setEnabled(false);
                setMicListening(false);
                // For a passing level this posts runnables at 1 and 2 seconds, on top of the one
                // processAnswer posted at 3 seconds.
                getHandler().postDelayed(new FrogEventShowRunnable(this), 1000);
                getHandler().postDelayed(new FrogEventHideRunnable(this), 2000);
            }
        }
    }

    static public void fetchWelcome() {
        // Requests only while no successful response is cached; this asynchronous form passes the
        // result to WelcomeCallback and does not assign welcomeResponse here.
        if (welcomeResponse == null || !welcomeResponse.isSuccess()) {
            WelcomeApi.getWelcome(new WelcomeCallback());
        }
    }

    static public void preloadWelcome() {
        if (welcomeResponse == null || !welcomeResponse.isSuccess()) {
            // This form returns the response directly and stores it, failed or not, so the next
            // call tries again after a failure; on success the response's mp3 is queued for
            // download into the mp3 cache directory.
            welcomeResponse = WelcomeApi.getWelcome();
            if (welcomeResponse != null && welcomeResponse.isSuccess()) {
                DownloadFileManager.getInstance().addTask(AppEnvironment.getMp3CacheDir(), welcomeResponse.mp3);
            }
        }
    }

    public void setListener(ActionCallback l) {
        listener = l;
    }

    public void onRecognizeResult(Map<String, String> map) {
        try {
            // The reset runs first, so a null map or an exception below still leaves the mic idle
            // and the recognizer hidden; any exception is printed and swallowed.
            resetRecognition();
            if (map != null) {
                // A missing "items" entry throws here and is caught below.
                String items = map.get("items").toString();
                GyLog.d("onRecognizeResult map items:", items);
                // The parsed items are scored with mode 2, and the sound effect plays only for a
                // level above 0.
                ScoreResult result = SpeakScoreUtil.scoreWords(2,
                        SpeakScoreUtil.parseRecognizeResult(items));
                int level = result.level;
                if (level > 0) {
                    SoundEffectManager.getInstance(getActivity()).playSound(1005);
                }
                // Overrides the listening state that resetRecognition set before the level is
                // processed.
                setMicListening(false);
                onRecognitionResult(result.level, result.score);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetRecognition() {
        answering = false;
        MainActivity parent = (MainActivity) getParentActivity();
        if (parent != null) {
            // false goes to the parent's hideRecognizeSpeech; after that the mic goes back to
            // listening and its overlay is hidden.
            parent.hideRecognizeSpeech(false);
        }
        setMicListening(true);
        setMicAnimating(false);
    }
}
