/*
 * Runs one round of an arithmetic quiz on an on-screen keypad, with the round's mode and settings
 * held by a shared game handler. Each question builder stores the expected answer and its digit
 * count in that handler. Keypad presses build the typed answer, and checkAnswer gives a verdict
 * once enough digits are in. A 500 ms right or wrong animation then advances to the next question
 * for the mode. In timed modes a countdown from 2:00 ends the round on ResultScreen. The ticking
 * sound, the exit overlay, onPause/onResume and an unlock receiver stop and restart the timer and
 * sound together.
 */
package com.syvatec.mathworkout;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdSize;
import com.myrias.handler.AdsHandler;
import com.myrias.handler.RefrenceWrapper;

import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Every question builder writes the answer and its digit count into the game handler before the
 * player can type. checkAnswer compares the typed number against exactly those two values, so a
 * new builder must set both of them.
 */
public class GameScreen extends Activity implements View.OnClickListener {
	private RefrenceWrapper refrenceWrapper;
	/**
	 * Looping tick sound, created by initSound. The exit overlay pauses it, and it is released in
	 * onPause when playing, in onDestroy, or before initSound creates its replacement.
	 */
	private MediaPlayer mPlayer;
	/**
	 * Registered in onResume and unregistered in onPause under the same mode test, so each
	 * registration has a matching unregister.
	 */
	private SoundBroadcastReceiver soundBroadcast;

	private TextView scoreText, ansText, quesText;
	private RelativeLayout exitLayout;
	
	/**
	 * Count of correct answers this round. RightThread raises it, initAdd/initSub/initMul/initDiv
	 * use it to pick a difficulty tier, and gameFinish reads it back from scoreText.
	 */
	private int gameScore=0;
	private Timer timer;
	/**
	 * Holds the ten products of the chosen table value, for example 7, 14, … 70 for value 7, in
	 * order or shuffled.
	 */
	private Vector<Integer> tableVector = new Vector<Integer>();
	
	/**
	 * Position of the next entry of tableVector to ask.
	 */
	private int tableIndex=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamescreen);
		refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
		// finish() only schedules the close, so the rest of onCreate still runs in this pass.
		if(refrenceWrapper.getgameHandler().getGameMode() == -1){
			finish();
			System.gc();
		}
		// Runs before initGameMode stores the first question's answer in the handler, so the reset
		// cannot overwrite it.
		refrenceWrapper.getgameHandler().resetGameValues();
		AdsHandler.showSmallAd(GameScreen.this,AdSize.BANNER,(RelativeLayout) findViewById(R.id.adsGamescreen));

		// keyInit sets ansText and quesText, which every question builder uses, so it must run
		// before initGameMode.
		screenInit();
		keyInit();
		initGameMode();
		// onExitMethod assigns exitLayout, which onResume reads, so it has to run here in
		// onCreate, which always comes before onResume.
		onExitMethod();
	}

	/**
	 * Picks the setup from the mode code: 11–14 are single-operation drills, 6 asks by challenge
	 * level, 10 only hides views, 8 builds a times table, and 7 does nothing here.
	 */
	private void initGameMode() {
		if(refrenceWrapper.getgameHandler().getGameMode()==11){
			initAdd();
		}else if(refrenceWrapper.getgameHandler().getGameMode()==12){
			initSub();
		}else if(refrenceWrapper.getgameHandler().getGameMode()==13){
			initMul();
		}else if(refrenceWrapper.getgameHandler().getGameMode()==14){
			initDiv();
		}else if(refrenceWrapper.getgameHandler().getGameMode()==6){
			initChallenge();
		}else if(refrenceWrapper.getgameHandler().getGameMode()==10){
			initBrainBlast();
		}else if(refrenceWrapper.getgameHandler().getGameMode()==8){
			// The table mode hides gameTop, as initBrainBlast does, and asks its questions through
			// startTableGame.
			RelativeLayout gameTop = (RelativeLayout) findViewById(R.id.gameTop);
			gameTop.setVisibility(View.GONE);
			initTables();
		}
		else if(refrenceWrapper.getgameHandler().getGameMode()==7){
			// mode 7 needs no question setup here
		}
		else if(refrenceWrapper.getgameHandler().getGameMode() == -1){
			finish();
			stopTimer();
			System.gc();
		}
	}

	/**
	 * Only hides views. No question or answer is set here, so the handler keeps whatever answer it
	 * already holds.
	 */
	private void initBrainBlast() {
		RelativeLayout gameTop = (RelativeLayout) findViewById(R.id.gameTop);
		gameTop.setVisibility(View.GONE);
		TextView questionText = (TextView) findViewById(R.id.questionText);
		questionText.setVisibility(View.GONE);
	}

	/**
	 * Builds the table questions and asks the first one. Clearing first keeps a repeated call from
	 * leaving more than ten entries.
	 */
	private void initTables() {
		int tablevalue=refrenceWrapper.getTableHandler().getTableValue();
		if(!tableVector.isEmpty()){
			tableVector.clear();
		}
		// With value 7 this adds 7, 14, 21, … 70.
		for (int i = 0; i < 10; i++) {
			tableVector.add((i+1)*tablevalue);
		}if(refrenceWrapper.getTableHandler().isRandomOrder()){
			Collections.shuffle(tableVector);
		}
		startTableGame();
	}
	
	/**
	 * Asks the question at tableIndex and sets its answer. The digit count comes from the answer's
	 * decimal string, so 56 gives 2.
	 */
	private void startTableGame(){
		ansText.setText("");
		int ans = tableVector.get(tableIndex);
		refrenceWrapper.getgameHandler().setGameAnswer(ans);
		refrenceWrapper.getgameHandler().setAnsSize(("" + ans).length());
		// The multiplier is rebuilt by dividing the answer by the table value. For value 7 and
		// answer 21 the question shows "7*3".
		quesText.setText(refrenceWrapper.getTableHandler().getTableValue()+"*"+(ans/refrenceWrapper.getTableHandler().getTableValue()));
		// tableIndex counts questions already asked. RightThread ends the table game once it
		// reaches 10.
		tableIndex++;
	}

	/**
	 * Maps the stored challenge level to an operation and an operand range. Levels 1–12 step
	 * through the four operations in bands of three. Levels from 13 up cycle in bands of five,
	 * then six and seven, toward mixed expressions. For example, level 15 gives addition with
	 * operands 30..70. Levels outside 1..90 match no branch, and no question is set.
	 */
	private void initChallenge() {
		int Max=0,Min=0;
		// Levels 1–12 all use operands 0..10 (1..10 for division, so the divisor is never zero).
		if(refrenceWrapper.getgameHandler().getCurrentGameLevel()>0 && refrenceWrapper.getgameHandler().getCurrentGameLevel()<=3){
			Max=10;
			Min=0;
			numberAddition(Max, Min);
		}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()>3 && refrenceWrapper.getgameHandler().getCurrentGameLevel()<=6){
			Max=10;
			Min=0;
			numberSubtraction(Max, Min);
		}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()>6 && refrenceWrapper.getgameHandler().getCurrentGameLevel()<=9){
			Max=10;
			Min=0;
			numberMultiplication(Max, Min);
		}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()>9 && refrenceWrapper.getgameHandler().getCurrentGameLevel()<=12){
			Max=10;
			Min=1;
			numberDivision(Max, Min);
		}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()>12 && refrenceWrapper.getgameHandler().getCurrentGameLevel()<=17){
			if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==13){
				Max=30;
				Min=10;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==14){
				Max=50;
				Min=20;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==15){
				Max=70;
				Min=30;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==16){
				Max=90;
				Min=40;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==17){
				Max=120;
				Min=50;
			}
			numberAddition(Max, Min);
		}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()>17 && refrenceWrapper.getgameHandler().getCurrentGameLevel()<=22){
			if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==18){
				Max=30;
				Min=10;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==19){
				Max=50;
				Min=20;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==20){
				Max=70;
				Min=30;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==21){
				Max=90;
				Min=40;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==22){
				Max=120;
				Min=50;
			}
			numberSubtraction(Max, Min);
		}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()>22 && refrenceWrapper.getgameHandler().getCurrentGameLevel()<=27){
			if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==23){
				Max=20;
				Min=10;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==24){
				Max=30;
				Min=20;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==25){
				Max=40;
				Min=30;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==26){
				Max=50;
				Min=40;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==27){
				Max=60;
				Min=50;
			}
			numberMultiplication(Max, Min);
		}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()>27 && refrenceWrapper.getgameHandler().getCurrentGameLevel()<=32){
			if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==28){
				Max=20;
				Min=10;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==29){
				Max=30;
				Min=20;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==30){
				Max=40;
				Min=30;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==31){
				Max=50;
				Min=40;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==32){
				Max=60;
				Min=50;
			}
			numberDivision(Max, Min);
		}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()>32 && refrenceWrapper.getgameHandler().getCurrentGameLevel()<=37){
			if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==33){
				Max=30;
				Min=10;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==34){
				Max=50;
				Min=20;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==35){
				Max=70;
				Min=30;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==36){
				Max=90;
				Min=40;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==37){
				Max=120;
				Min=50;
			}
			numberAddition(Max, Min);
		}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()>37 && refrenceWrapper.getgameHandler().getCurrentGameLevel()<=42){
			if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==38){
				Max=30;
				Min=10;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==39){
				Max=50;
				Min=20;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==40){
				Max=70;
				Min=30;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==41){
				Max=90;
				Min=40;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==42){
				Max=120;
				Min=50;
			}
			numberSubtraction(Max, Min);
		}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()>42 && refrenceWrapper.getgameHandler().getCurrentGameLevel()<=47){
			if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==43){
				Max=30;
				Min=10;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==44){
				Max=40;
				Min=20;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==45){
				Max=50;
				Min=30;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==46){
				Max=60;
				Min=40;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==47){
				Max=70;
				Min=50;
			}
			numberMultiplication(Max, Min);
		}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()>47 && refrenceWrapper.getgameHandler().getCurrentGameLevel()<=52){
			if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==48){
				Max=30;
				Min=10;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==49){
				Max=40;
				Min=20;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==50){
				Max=50;
				Min=30;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==51){
				Max=60;
				Min=40;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==52){
				Max=70;
				Min=50;
			}
			numberDivision(Max, Min);
		}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()>52 && refrenceWrapper.getgameHandler().getCurrentGameLevel()<=57){
			if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==53){
				Max=10;
				Min=1;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==54){
				Max=20;
				Min=10;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==55){
				Max=30;
				Min=20;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==56){
				Max=40;
				Min=30;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==57){
				Max=50;
				Min=30;
			}
			plusPlusMinus(Max, Min);
		}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()>57 && refrenceWrapper.getgameHandler().getCurrentGameLevel()<=62){
			if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==58){
				Max=10;
				Min=1;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==59){
				Max=15;
				Min=1;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==60){
				Max=20;
				Min=1;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==61){
				Max=25;
				Min=1;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==62){
				Max=30;
				Min=1;
			}
			// Levels 58–77 keep Min at 1 and raise Max by 5 per level, from 10 to 30.
			sumMul(Max, Min);
		}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()>62 && refrenceWrapper.getgameHandler().getCurrentGameLevel()<=67){
			if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==63){
				Max=10;
				Min=1;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==64){
				Max=15;
				Min=1;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==65){
				Max=20;
				Min=1;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==66){
				Max=25;
				Min=1;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==67){
				Max=30;
				Min=1;
			}
			subMul(Max, Min);
		}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()>67 && refrenceWrapper.getgameHandler().getCurrentGameLevel()<=72){
			if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==68){
				Max=10;
				Min=1;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==69){
				Max=15;
				Min=1;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==70){
				Max=20;
				Min=1;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==71){
				Max=25;
				Min=1;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==72){
				Max=30;
				Min=1;
			}
			sumDiv(Max, Min);
		}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()>72 && refrenceWrapper.getgameHandler().getCurrentGameLevel()<=77){
			if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==73){
				Max=10;
				Min=1;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==74){
				Max=15;
				Min=1;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==75){
				Max=20;
				Min=1;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==76){
				Max=25;
				Min=1;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==77){
				Max=30;
				Min=1;
			}
			subDiv(Max, Min);
		}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()>77 && refrenceWrapper.getgameHandler().getCurrentGameLevel()<=83){
			if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==78){
				Max=10;
				Min=1;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==79){
				Max=15;
				Min=5;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==80){
				Max=20;
				Min=10;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==81){
				Max=25;
				Min=15;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==82){
				Max=30;
				Min=20;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==83){
				Max=40;
				Min=25;
			}
			complexEquationOne(Max, Min);
		}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()>83 && refrenceWrapper.getgameHandler().getCurrentGameLevel()<=90){
			if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==84){
				Max=10;
				Min=1;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==85){
				Max=15;
				Min=5;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==86){
				Max=20;
				Min=10;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==87){
				Max=25;
				Min=15;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==88){
				Max=30;
				Min=20;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==89){
				Max=40;
				Min=25;
			}else if(refrenceWrapper.getgameHandler().getCurrentGameLevel()==90){
				Max=60;
				Min=30;
			}
			complexEquationTwo(Max, Min);
		}
	}

	/**
	 * Difficulty follows gameScore: below 7 uses 5..10, below 14 uses 8..14, below 20 uses 12..20,
	 * and from 20 on uses 18..25. The last test is always true once the earlier ones fail.
	 */
	private void initDiv() {
		if(gameScore<7)
			numberDivision(10, 5);
		else if(gameScore<14){
			numberDivision(14, 8);
		}else if(gameScore<20){
			numberDivision(20, 12);
		}else if(gameScore>=20){
			numberDivision(25, 18);
		}
	}

	/**
	 * Same score tiers as initDiv, applied to multiplication.
	 */
	private void initMul() {
		if(gameScore<7)
			numberMultiplication(10, 5);
		else if(gameScore<14){
			numberMultiplication(14, 8);
		}else if(gameScore<20){
			numberMultiplication(20, 12);
		}else if(gameScore>=20){
			numberMultiplication(25, 18);
		}
	}

	/**
	 * Same score tiers, applied to subtraction.
	 */
	private void initSub() {
		if(gameScore<7)
			numberSubtraction(10, 5);
		else if(gameScore<14){
			numberSubtraction(14, 8);
		}else if(gameScore<20){
			numberSubtraction(20, 12);
		}else if(gameScore>=20){
			numberSubtraction(25, 18);
		}
	}

	/**
	 * Same score tiers, applied to addition.
	 */
	private void initAdd() {
		if(gameScore<7)
			numberAddition(10, 5);
		else if(gameScore<14){
			numberAddition(14, 8);
		}else if(gameScore<20){
			numberAddition(20, 12);
		}else if(gameScore>=20){
			numberAddition(25, 18);
		}
	}

	/**
	 * Returns a uniform integer in Min..Max inclusive. Math.random() is below 1, so the scaled
	 * value is 0..Max-Min after truncation. For (10,5) that is 0..5, giving 5..10.
	 */
	private int getRandomVal(int Max,int Min){
		return (int) (Math.random() * (Max - Min+ 1)) + Min;
	}

	/**
	 * Wires the keypad to onClick: three rows of three keys, then a fourth row with two keys. It
	 * also binds the answer and question views that every builder writes to.
	 */
	private void keyInit() {
		LinearLayout keyLayout = (LinearLayout) findViewById(R.id.keyLayout);
		for (int i = 0; i < 3; i++) {
			LinearLayout firstLayout = (LinearLayout) keyLayout.getChildAt(i);
			for(int j=0;j<3;j++){
				TextView secondView=(TextView) firstLayout.getChildAt(j);
				secondView.setOnClickListener(this);
			}
		}
		LinearLayout layout = (LinearLayout) keyLayout.getChildAt(3);
		((TextView)layout.getChildAt(0)).setOnClickListener(this);
		((TextView)layout.getChildAt(1)).setOnClickListener(this);
		
		ansText = (TextView) findViewById(R.id.answerText);
		quesText = (TextView) findViewById(R.id.questionText);

	}

	/**
	 * Styles the two title labels and binds scoreText, which RightThread and gameFinish use.
	 */
	private void screenInit() {
		TextView timeTitle = (TextView) findViewById(R.id.timeTitle);
		timeTitle.setTextColor(Color.parseColor("#80371f"));
		timeTitle.setTypeface(refrenceWrapper.getTypeface(this));
		TextView scoreTitle = (TextView) findViewById(R.id.scoreTitle);
		scoreTitle.setTextColor(Color.parseColor("#80371f"));
		scoreTitle.setTypeface(refrenceWrapper.getTypeface(this));
		scoreText = (TextView) findViewById(R.id.scoreText);

	}

	@Override
	public void onClick(View v) {
		if("yes".equalsIgnoreCase(refrenceWrapper.getRecordStore(GameScreen.this, "mathworkout_sound"))){
			refrenceWrapper.getSoundManager().playSound(4);
		}
		TextView view = (TextView) v;
		if(view.getText().toString().equalsIgnoreCase("Delete"))
			ansText.setText("");
		else{
			// Every non-Delete key must show an integer, or parseInt throws.
			ansText.append(""+Integer.parseInt(view.getText().toString()));
			// The typed answer is checked after every digit, so a correct answer is accepted as
			// soon as it is complete.
			checkAnswer(ansText.getText().toString());
		}
	}

	/**
	 * Makes all eleven keypad keys unclickable. Runs while feedback animates and while the exit
	 * overlay shows.
	 */
	private void stopClick(){
		LinearLayout keyLayout = (LinearLayout) findViewById(R.id.keyLayout);
		for (int i = 0; i < 3; i++) {
			LinearLayout firstLayout = (LinearLayout) keyLayout.getChildAt(i);
			for(int j=0;j<3;j++){
				TextView secondView=(TextView) firstLayout.getChildAt(j);
				secondView.setClickable(false);
			}
		}
		LinearLayout layout = (LinearLayout) keyLayout.getChildAt(3);
		((TextView)layout.getChildAt(0)).setClickable(false);
		((TextView)layout.getChildAt(1)).setClickable(false);
	}

	/**
	 * Makes the same eleven keys clickable again, in the same order stopClick walks them.
	 */
	private void startClick(){
		LinearLayout keyLayout = (LinearLayout) findViewById(R.id.keyLayout);
		for (int i = 0; i < 3; i++) {
			LinearLayout firstLayout = (LinearLayout) keyLayout.getChildAt(i);
			for(int j=0;j<3;j++){
				TextView secondView=(TextView) firstLayout.getChildAt(j);
				secondView.setClickable(true);
			}
		}
		LinearLayout layout = (LinearLayout) keyLayout.getChildAt(3);
		((TextView)layout.getChildAt(0)).setClickable(true);
		((TextView)layout.getChildAt(1)).setClickable(true);
	}

	/**
	 * Right when the number equals the answer. Wrong only when the number has at least as many
	 * digits as the answer. Otherwise it waits for more digits. For answer 12, "1" waits, "13" is
	 * wrong and "12" is right. A leading zero is dropped by parseInt, so "01" still waits.
	 */
	private void checkAnswer(String string) {
		int i=Integer.parseInt(string);
		Log.e("Ans===="+refrenceWrapper.getgameHandler().getGameAnswer(), "S-----"+refrenceWrapper.getgameHandler().getAnsSize());
		// Keys are locked before the feedback starts, so a further press cannot check the same
		// question twice.
		if (i == refrenceWrapper.getgameHandler().getGameAnswer()) {
			stopClick();
			new RightThread().start();
			if("yes".equalsIgnoreCase(refrenceWrapper.getRecordStore(GameScreen.this, "mathworkout_sound"))){
				refrenceWrapper.getSoundManager().playSound(1);
			}
			// A right answer counts as both an attempt and a correct one. A wrong one below adds
			// only an attempt.
			refrenceWrapper.getgameHandler().setGameAttempts(refrenceWrapper.getgameHandler().getGameAttempts()+1);
			refrenceWrapper.getgameHandler().setGameCorrect(refrenceWrapper.getgameHandler().getGameCorrect()+1);
		} else if (i != refrenceWrapper.getgameHandler().getGameAnswer()
				&& refrenceWrapper.getgameHandler().getAnsSize() <= (""+i).length()) {
			stopClick();
			new WrongThread().start();
			if("yes".equalsIgnoreCase(refrenceWrapper.getRecordStore(GameScreen.this, "mathworkout_sound"))){
				refrenceWrapper.getSoundManager().playSound(2);
			}
			refrenceWrapper.getgameHandler().setGameAttempts(refrenceWrapper.getgameHandler().getGameAttempts()+1);
		}

	}
	
	/**
	 * The second operand is reduced by its tens digit before use. For example 25 becomes 23 and
	 * 120 becomes 108, while values below 10 are unchanged.
	 */
	private void numberAddition(int Max, int Min){
		ansText.setText("");
		int sum = getRandomVal(Max, Min);
		int sum1 = getRandomVal(Max, Min);
		sum1-=sum1/10;
		refrenceWrapper.getgameHandler().setGameAnswer(sum+sum1);
		refrenceWrapper.getgameHandler().setAnsSize(sizeReturnFun(refrenceWrapper.getgameHandler().getGameAnswer()));
		quesText.setText(sum+"+"+sum1);
	}
	
	/**
	 * Builds the dividend as the product of the two numbers, so the division is exact. With 6 and
	 * 4 it shows "24/6" with answer 4. Min must be at least 1, or the divisor can be 0.
	 */
	private void numberDivision(int Max, int Min){
		ansText.setText("");
		int sum = getRandomVal(Max, Min);
		int sum1 = getRandomVal(Max, Min);
		refrenceWrapper.getgameHandler().setGameAnswer(sum1);
		refrenceWrapper.getgameHandler().setAnsSize(sizeReturnFun(refrenceWrapper.getgameHandler().getGameAnswer()));
		quesText.setText((sum*sum1)+"/"+sum);
	}
	
	/**
	 * Shows "a*b" and stores the product. With 7 and 9 the answer is 63, two digits.
	 */
	private void numberMultiplication(int Max, int Min){
		ansText.setText("");
		int sum = getRandomVal(Max, Min);
		int sum1 = getRandomVal(Max, Min);
		refrenceWrapper.getgameHandler().setGameAnswer(sum*sum1);
		refrenceWrapper.getgameHandler().setAnsSize(sizeReturnFun(refrenceWrapper.getgameHandler().getGameAnswer()));
		quesText.setText(sum+"*"+sum1);
	}
	
	/**
	 * Puts the larger number first so the answer is never negative. With 4 and 9 it shows "9-4"
	 * and stores 5.
	 */
	private void numberSubtraction(int Max, int Min){
		ansText.setText("");
		int sum = getRandomVal(Max, Min);
		int sum1 = getRandomVal(Max, Min);
		if (sum>sum1) {
			refrenceWrapper.getgameHandler().setGameAnswer(sum-sum1);
			quesText.setText(sum+"-"+sum1);
		}else{
			refrenceWrapper.getgameHandler().setGameAnswer(sum1-sum);
			quesText.setText(sum1+"-"+sum);
		}
		refrenceWrapper.getgameHandler().setAnsSize(sizeReturnFun(refrenceWrapper.getgameHandler().getGameAnswer()));
	}
	
	/**
	 * Modes 10, 8 and 7 get no timer, sound or unlock receiver. In the other modes the countdown
	 * and sound restart only when the screen is unlocked and the exit overlay is hidden.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(refrenceWrapper.getgameHandler().getGameMode() != 10
				 && refrenceWrapper.getgameHandler().getGameMode() != 8
				 && refrenceWrapper.getgameHandler().getGameMode() != 7){
			KeyguardManager km = (KeyguardManager) GameScreen.this.getSystemService(Context.KEYGUARD_SERVICE);
			// While the lock screen is up, the restart is left to SoundBroadcastReceiver, which
			// runs it on ACTION_USER_PRESENT.
			boolean locked = km.inKeyguardRestrictedInputMode();
			if(locked == false && exitLayout.getVisibility() != View.VISIBLE){
				startTimer();
				initSound();
			}
			 registerBroadCast();

		}
	}
	/**
	 * A new receiver is created each time, so the field always refers to the one that onPause will
	 * unregister.
	 */
	private void registerBroadCast() {
		soundBroadcast=new SoundBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(soundBroadcast, filter);
	}

	/**
	 * Uses the same mode test as onResume, so the receiver is only unregistered when it was
	 * registered.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		 if(refrenceWrapper.getgameHandler().getGameMode() != 10
				 && refrenceWrapper.getgameHandler().getGameMode() != 8
				 && refrenceWrapper.getgameHandler().getGameMode() != 7){
			 unregisterReceiver(soundBroadcast);
			stopTimer();
			// The player is stopped and released only while it is playing. A player paused by the
			// exit overlay is kept for No and released in onDestroy.
			if(soundFlag && mPlayer != null){
				if(mPlayer.isPlaying()){
					mPlayer.stop();
					mPlayer.release();
					mPlayer = null;
				}
			}
		}
	}

	/**
	 * Releases a player that onPause kept, for example one paused by the exit overlay.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mPlayer != null)
			mPlayer.release();
	}

	/**
	 * A Thread used only to post the success animation to the UI thread. All view and score
	 * changes happen there.
	 */
	class RightThread extends Thread{
		
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					final ImageView right=(ImageView) findViewById(R.id.rightCorner);
					// Scales the icon from 100% to 125% about its centre over 500 ms, with a
					// bounce.
					ScaleAnimation animation=new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					animation.setDuration(500);
					animation.setInterpolator(new BounceInterpolator());
					animation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							right.setVisibility(View.VISIBLE);
							stopClick();
						}
						@Override
						public void onAnimationRepeat(Animation animation) { }
						@Override
						public void onAnimationEnd(Animation animation) {
							right.setVisibility(View.INVISIBLE);
							startClick();
							// The score goes up only after the animation ends, and the next
							// question is chosen from the mode.
							gameScore = gameScore+1;
							scoreText.setText(""+gameScore);
							if(refrenceWrapper.getgameHandler().getGameMode() == 8){
								// tableIndex has already passed the last question, so 10 means all
								// ten table entries were answered.
								if(tableIndex>=10){
									Intent intent=new Intent(GameScreen.this, BrainResult.class);
									startActivity(intent);
									finish();
								}else{
									startTableGame();
								}
							}else if(refrenceWrapper.getgameHandler().getGameMode() == 10){
								gameFinish();
							}else if(refrenceWrapper.getgameHandler().getGameMode() == 6){
								initChallenge();
							}else{
								playGame();
							}
						}
					});
					right.startAnimation(animation);
				}
			});
			super.run();
		}
	}
	
	/**
	 * Same animation as RightThread without the bounce. It adds no score and picks what follows a
	 * wrong answer.
	 */
	class WrongThread extends Thread{
		
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					final ImageView wrong=(ImageView) findViewById(R.id.wrongCorner);
					ScaleAnimation animation=new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					animation.setDuration(500);
					animation.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							wrong.setVisibility(View.VISIBLE);
							stopClick();
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							wrong.setVisibility(View.INVISIBLE);
							startClick();
							// In the table mode the typed answer is cleared and the same question
							// stays, so the player retries it.
							if(refrenceWrapper.getgameHandler().getGameMode() == 8){
								ansText.setText("");
							}else if(refrenceWrapper.getgameHandler().getGameMode() == 6){
								initChallenge();
							}else{
								playGame();
							}
						}
					});
					wrong.startAnimation(animation);
				}
			});
			super.run();
		}
	}
	
	
	
	/**
	 * Asks the next question for the drill modes. 11–14 map to their own operation, and 6, 8 and 7
	 * map to addition.
	 */
	protected void playGame() {
		int mode = refrenceWrapper.getgameHandler().getGameMode();
		switch (mode) {
		case 11:
			initAdd();
			break;
		case 12:
			initSub();
			break;
		case 13:
			initMul();
			break;
		case 14:
			initDiv();
			break;
		case 6:
			initAdd();
			break;
		case 8:
			initAdd();
			break;
		case 7:
			initAdd();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Countdown state. It starts at 2:00 and is not reset by startTimer, so a resumed timer
	 * continues from the time left.
	 */
	int sec=0,min=2,scoreSecCount=0;
	String currentTimeSctring="";
	
	public void startTimer() {
		scoreSecCount=0;
		// The null check keeps a second Timer from being scheduled while one is running. stopTimer
		// nulls the field so that a later call creates a fresh Timer, since a cancelled
		// java.util.Timer cannot be rescheduled. Modes 10, 8 and 7 are untimed and get no Timer.
		int mode = refrenceWrapper.getgameHandler().getGameMode();
		if (timer == null && mode != 10 && mode != 8 && mode != 7) {
			timer = new Timer("DigitalClock");
			final TextView timerView=(TextView) findViewById(R.id.timeText);
			final Runnable  updateTask = new Runnable() {
		        public void run() {
					// Runs on the UI thread through runOnUiThread, so sec and the label are only
					// changed there.
					sec--;
		            timerView.setText(getCurrentTimeString());
		        }
		    };
			 // Ticks once a second starting immediately. The TimerTask runs on the Timer's own
			 // thread and only posts updateTask.
			 timer.scheduleAtFixedRate(new TimerTask() {
				    @Override
				    public void run() {
				        runOnUiThread(updateTask);
				    }
				}, 0, 1000);
		}
	}
	
	/**
	 * Turns sec and min into "m:ss", borrowing a minute when sec drops below 0. From 2:00 the
	 * first tick makes sec -1, which becomes 1:59. Reaching "0:00" ends the round.
	 */
	protected String getCurrentTimeString() {
		scoreSecCount++;
		if(sec<0){
			min--;
			sec=59;
		}
		String minStr = ""+min;
		String secStr = ""+sec;
		if(sec<10){
			secStr="0"+sec;
		}
		if(min<10){
			minStr=""+Math.abs(min);
		}
		currentTimeSctring=minStr+":"+secStr;
		// gameFinish cancels the timer from inside its own tick, so no further tick follows.
		if(currentTimeSctring.equals("0:00")){
			gameFinish();
		}
		return minStr+":"+secStr;
	}
	
	/**
	 * cancel stops future ticks, and nulling the field lets startTimer create a new Timer later.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		System.gc();
	}
	
	/**
	 * Stops the clock, stores the displayed score in the handler and opens ResultScreen. In
	 * challenge mode a score above 15 saves the next level number.
	 */
	public void gameFinish(){
		stopTimer();
		gameScore = Integer.parseInt(scoreText.getText().toString());
		refrenceWrapper.getgameHandler().setGameScore(gameScore);
		if(refrenceWrapper.getgameHandler().getGameMode() == 6){
			// The stored level is kept as text, so it is parsed here and written back as (level+1)
			// as text.
			int level = Integer.parseInt(refrenceWrapper.getRecordStore(GameScreen.this, "current_level"));
			if(gameScore>15){
				refrenceWrapper.addRecordStore(GameScreen.this, "current_level", (level+1)+"");
			}
		}
		finish();
		Intent intent = new Intent(GameScreen.this,ResultScreen.class);
		startActivity(intent);
	}
	
	/**
	 * The first term is always Max, since a one-value range returns it, and the other two come
	 * from Min..Max. For Max 10 with 4 and 7 it shows "10+4-7" and stores 7.
	 */
	public void  plusPlusMinus(int Max, int Min){
		ansText.setText("");
		int tmp1 = getRandomVal(Max, Max);
		int tmp2 = getRandomVal(Max, Min);
		int tmp3 = getRandomVal(Max, Min);
		if((tmp1 + tmp2 - tmp3) > 0){
			quesText.setText(tmp1+"+"+tmp2+"-"+tmp3);
			refrenceWrapper.getgameHandler().setGameAnswer(tmp1 + tmp2 - tmp3);
		}else{
			quesText.setText(tmp3+"-"+tmp1+"+"+tmp2);
			refrenceWrapper.getgameHandler().setGameAnswer(tmp3  - (tmp1 + tmp2));
		}
		refrenceWrapper.getgameHandler().setAnsSize(sizeReturnFun(refrenceWrapper.getgameHandler().getGameAnswer()));
	}
	
	/**
	 * The product is added to the first term, matching operator precedence. For 3, 4 and 5 it
	 * shows "3+4*5" and stores 23.
	 */
	private void sumMul(int Max, int Min){
		ansText.setText("");
		int tmp1 = getRandomVal(Max, Min);
		int tmp2 = getRandomVal(Max, Min);
		int tmp3 = getRandomVal(Max, Min);
		refrenceWrapper.getgameHandler().setGameAnswer(tmp2 * tmp3 + tmp1);
		refrenceWrapper.getgameHandler().setAnsSize(sizeReturnFun(refrenceWrapper.getgameHandler().getGameAnswer()));
		quesText.setText(tmp1+"+"+tmp2+"*"+tmp3);
	}
	
	/**
	 * Puts the larger side first so the answer is not negative. For 2*6 and 5 it shows "2*6-5" =
	 * 7. For 2*2 and 9 it shows "9-2*2" = 5.
	 */
	private void  subMul(int Max, int Min){
		ansText.setText("");
		int subtraction = getRandomVal(Max, Min);
		int tmp1 = getRandomVal(Max, Min);
		int tmp2 = getRandomVal(Max, Min);
		int tmpAns = (tmp1 * tmp2);
		if(tmpAns>subtraction){
			quesText.setText(tmp1+"*"+tmp2+"-"+subtraction);
			refrenceWrapper.getgameHandler().setGameAnswer((tmpAns) - subtraction );
		}else{
			quesText.setText(subtraction+"-"+tmp1+"*"+tmp2);
			refrenceWrapper.getgameHandler().setGameAnswer(subtraction - (tmpAns));
		}
		refrenceWrapper.getgameHandler().setAnsSize(sizeReturnFun(refrenceWrapper.getgameHandler().getGameAnswer()));
	}
	
	/**
	 * The dividend is built as tmp2*tmp3, so the division is exact. For 3, 4 and 5 it shows
	 * "3+20/4" and stores 8.
	 */
	private void  sumDiv(int Max, int Min){
		ansText.setText("");
		int tmp1 = getRandomVal(Max, Min);
		int tmp2 = getRandomVal(Max, Min);
		int tmp3 = getRandomVal(Max, Min);
		int val = (tmp2*tmp3);
		quesText.setText(tmp1+"+"+(val)+"/"+tmp2);
		refrenceWrapper.getgameHandler().setGameAnswer( tmp3+tmp1);
		refrenceWrapper.getgameHandler().setAnsSize(sizeReturnFun(refrenceWrapper.getgameHandler().getGameAnswer()));
	}
	
	/**
	 * The quotient tmp3 is compared with tmp1 so the larger comes first. For tmp1 2, tmp2 4, tmp3
	 * 5 it shows "20/4-2" = 3.
	 */
	private void  subDiv(int Max, int Min){
		ansText.setText("");
		int tmp1 = getRandomVal(Max, Min);
		int tmp2 = getRandomVal(Max, Min);
		int tmp3 = getRandomVal(Max, Min);
		int val = (tmp2*tmp3);
		if(tmp3>tmp1){
			quesText.setText(val+"/"+tmp2+"-"+tmp1);
			refrenceWrapper.getgameHandler().setGameAnswer( tmp3 - tmp1);
		}else{
			quesText.setText(tmp1+"-"+val+"/"+tmp2);
			refrenceWrapper.getgameHandler().setGameAnswer(tmp1 - tmp3);
		}
		refrenceWrapper.getgameHandler().setAnsSize(sizeReturnFun(refrenceWrapper.getgameHandler().getGameAnswer()));
	}
	
	/**
	 * The product and the sum of the two other terms are compared so the result is not negative.
	 * For 3, 4, 2, 5 it shows "4*3-2-5" = 5.
	 */
	public void complexEquationOne(int Max, int Min){
		ansText.setText("");
		int tmp1 = getRandomVal(Max, Min);
		int tmp2 = getRandomVal(Max, Min);
		int tmp3 = getRandomVal(Max, Min);
		int tmp4 = getRandomVal(Max, Min);
		int mulTmp = tmp2 * tmp1;
		int sumTmp = tmp3 +tmp4;
		if(mulTmp>sumTmp){
			quesText.setText(tmp2+"*"+tmp1+"-"+tmp3+"-"+tmp4);
			refrenceWrapper.getgameHandler().setGameAnswer((mulTmp) - (sumTmp));
		}else{
			quesText.setText(tmp3+"+"+tmp4+"-"+tmp1+"*"+tmp2);
			refrenceWrapper.getgameHandler().setGameAnswer((sumTmp) - (mulTmp));
		}
		refrenceWrapper.getgameHandler().setAnsSize(sizeReturnFun(refrenceWrapper.getgameHandler().getGameAnswer()));
	}
	
	/**
	 * Multiplying by tmp5 and then dividing by it leaves tmp4*tmp3 exactly in integer arithmetic.
	 * The display shows the division as (tmp3*tmp5)/tmp5. For 2, 3, 4, 5, 6 it shows "5*24/6-2-3"
	 * = 15.
	 */
	public void complexEquationTwo(int Max, int Min){
		ansText.setText("");
		
		int tmp1 = getRandomVal(Max, Min);
		int tmp2 = getRandomVal(Max, Min);
		int tmp3 = getRandomVal(Max, Min);
		int tmp4 = getRandomVal(Max, Min);
		int tmp5 = getRandomVal(Max, Min);
		int mulTmp = tmp4 * tmp3 * tmp5 /tmp5;
		int sumTmp = tmp1 +tmp2;
		if(mulTmp>sumTmp){
			quesText.setText(tmp4+"*"+(tmp3*tmp5)+"/"+tmp5+"-"+tmp1+"-"+tmp2);
			refrenceWrapper.getgameHandler().setGameAnswer((mulTmp) - sumTmp);
		}else{
			quesText.setText(tmp1+"+"+tmp2+"-"+tmp4+"*"+(tmp3*tmp5)+"/"+tmp5);
			refrenceWrapper.getgameHandler().setGameAnswer((sumTmp) - (mulTmp));
		}
		refrenceWrapper.getgameHandler().setAnsSize(sizeReturnFun(refrenceWrapper.getgameHandler().getGameAnswer()));
	}
	
	/**
	 * Counts decimal digits. The do/while gives 0 a size of 1, and 345 goes 34, 3, 0 for a size of
	 * 3.
	 */
	public int sizeReturnFun(int _value) {
	    int size = 0;
	    do {
	        _value /= 10;
	        size += 1;
	    } while (_value > 0);
	    return size;
	}
	
	/**
	 * True when the tick sound is enabled. It is set only by initSound and stays false until then.
	 */
	private boolean soundFlag=false;
	/**
	 * "No" hides the overlay and restarts the clock, keys and sound. "Yes" stops the clock and
	 * closes the screen without showing results.
	 */
	View.OnClickListener exitListner=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if("yes".equalsIgnoreCase(refrenceWrapper.getRecordStore(GameScreen.this, "mathworkout_sound"))){
				refrenceWrapper.getSoundManager().playSound(3);
			}
			if(v.getId() == R.id.exitNo){
				onExit = false;
				exitLayout.setVisibility(View.GONE);
				startTimer();
				startClick();
				if(soundFlag){
					if(!mPlayer.isPlaying())
						mPlayer.start();
				}
			}else if(v.getId() == R.id.exitYes){
				onExit = true;
				stopTimer();
				finish();
				System.gc();
			}
		}
	};
	/**
	 * True while the exit overlay is showing, so the next back press hides it again.
	 */
	private boolean onExit = false;
	
	/**
	 * Binds the overlay and both of its buttons to exitListner. exitLayout must be set before
	 * onResume and onBackPressed read it.
	 */
	private void onExitMethod() {
		exitLayout=(RelativeLayout) findViewById(R.id.exitlayoutgame);
		TextView textview=(TextView) findViewById(R.id.exitYes);
		textview.setOnClickListener(exitListner);
		TextView textview1=(TextView) findViewById(R.id.exitNo);
		textview1.setOnClickListener(exitListner);
	}
	
	@Override
	public void onBackPressed() {
			if(!onExit){
				onExit=true;
				exitLayout.setVisibility(View.VISIBLE);
				stopClick();
				stopTimer();
				 if(refrenceWrapper.getgameHandler().getGameMode() != 8){
					 if(soundFlag){
						 if(mPlayer.isPlaying())
							 mPlayer.pause();
					 }
				 }
			}else{
				onExit=false;
				exitLayout.setVisibility(View.GONE);
				startTimer();
				startClick();
				 if(refrenceWrapper.getgameHandler().getGameMode() != 8){
					 if(soundFlag){
						 if(!mPlayer.isPlaying())
							 mPlayer.start();
					 }}
			}
	}
	
	/**
	 * After the device is unlocked, restarts the clock and sound unless the exit overlay is
	 * showing.
	 */
	public class SoundBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equalsIgnoreCase(Intent.ACTION_USER_PRESENT)){
				if(exitLayout.getVisibility() != View.VISIBLE){
					startTimer();
					initSound();
					if(soundFlag){
						if(!mPlayer.isPlaying())
							mPlayer.start();
					}
				}
			}
		}
	}
	
	/**
	 * Reads the sound setting, defaulting to "yes". A value other than "yes" or "no" leaves
	 * soundFlag as it was. When enabled, it starts a fresh looping tick.
	 */
	public void initSound(){
		String mSoundFlag=getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("mathworkout_sound", "yes");
		if(mSoundFlag.equalsIgnoreCase("yes")){
			soundFlag=true;
		}else if(mSoundFlag.equalsIgnoreCase("no")){
			soundFlag=false;
		}
		if(soundFlag){
		// A new looping player is created on every call, including from the unlock receiver, so
		// the previous one is released first.
		if(mPlayer != null)
			mPlayer.release();
		mPlayer= MediaPlayer.create(this, R.raw.tick_tock);
		mPlayer.setLooping(true);
		if(!mPlayer.isPlaying())
			mPlayer.start();
		}
	}
}
