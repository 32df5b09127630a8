/*
 * Queued task that sends one word's money amount, word state and score through
 * WelcomeApi.addMoney, created at HIGH priority. dealTask returns true when the call returns a
 * non-null value and false when it returns null.
 */
package com.branelia.upload;

import com.branelia.AppConfig;
import com.branelia.network.api.WelcomeApi;
import com.cyrerex.lib.utils.GyLog;

public class UploadAddMoneyTask extends UploadTask {

	public String wordId;
	public int money;
	public int wordsState;
	public float score;

	public UploadAddMoneyTask() {
	}

	public UploadAddMoneyTask(String wordId, int money, int wordsState, float score) {
		this.wordId = wordId;
		this.money = money;
		this.wordsState = wordsState;
		this.score = score;
		setPriority(PriorityType.HIGH);
		if (AppConfig.DEBUG) {
			GyLog.d("===========================UploadAddMoneyTask create..." + wordId + ", " + money + ", " + wordsState);
		}
	}

	@Override
	public boolean dealTask() {
		if (AppConfig.DEBUG) {
			GyLog.d("===========================UploadScoreTask dealTask:" + wordId + ", " + money + ", " + wordsState);
		}

		return WelcomeApi.addMoney(wordId, money, wordsState, score) != null;

	}

}
