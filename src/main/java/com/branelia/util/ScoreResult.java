/*
 * Holds the output of SpeakScoreUtil.scoreWords: an average word score from 0 to 1 and a star
 * level from 1 to 5.
 */
package com.branelia.util;

public class ScoreResult {
	public float score;
	public int level;		//1,2,3,4,5颗星星
}
