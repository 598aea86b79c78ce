package com.myrias.handler;

/**
 * The state the game screens hand on to each other.
 */
public class GameHandler {
	/**
	 * -1 until a menu button sets a mode; the game screens close on -1.
	 */
	private int gameMode = -1;
	private int gameAnswer;
	private int ansSize;
	private int currentGameLevel;
	private int gameScore;
	private int gameAttempts;
	private int gameCorrect;
	private int brainLevel;
	/**
	 * The bubble game's lives.
	 */
	private int canvasValue = 3;

	/**
	 * Clears the values of one game before the next one starts.
	 */
	public void resetGameValues() {
		gameAnswer = 0;
		ansSize = 0;
		gameScore = 0;
		gameAttempts = 0;
		gameCorrect = 0;
	}

	public int getGameMode() {
		return gameMode;
	}

	public void setGameMode(int gameMode) {
		this.gameMode = gameMode;
	}

	public int getGameAnswer() {
		return gameAnswer;
	}

	public void setGameAnswer(int gameAnswer) {
		this.gameAnswer = gameAnswer;
	}

	public int getAnsSize() {
		return ansSize;
	}

	public void setAnsSize(int ansSize) {
		this.ansSize = ansSize;
	}

	public int getCurrentGameLevel() {
		return currentGameLevel;
	}

	public void setCurrentGameLevel(int currentGameLevel) {
		this.currentGameLevel = currentGameLevel;
	}

	public int getGameScore() {
		return gameScore;
	}

	public void setGameScore(int gameScore) {
		this.gameScore = gameScore;
	}

	public int getGameAttempts() {
		return gameAttempts;
	}

	public void setGameAttempts(int gameAttempts) {
		this.gameAttempts = gameAttempts;
	}

	public int getGameCorrect() {
		return gameCorrect;
	}

	public void setGameCorrect(int gameCorrect) {
		this.gameCorrect = gameCorrect;
	}

	/**
	 * BrainLevel stores 61 easy, 62 medium and 63 hard; the last digit is how many steps
	 * BrainBlasterScreen runs after the first one.
	 */
	public int getBrainLevel() {
		return brainLevel % 10;
	}

	public void setBrainLevel(int brainLevel) {
		this.brainLevel = brainLevel;
	}

	public int getCanvasValue() {
		return canvasValue;
	}

	public void setCanvasValue(int canvasValue) {
		this.canvasValue = canvasValue;
	}
}
