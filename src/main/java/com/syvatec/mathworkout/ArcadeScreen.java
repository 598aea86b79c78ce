/*
 * Menu screen where the player picks one of four arithmetic buttons. A single click handler serves
 * all four: it plays a sound when the stored sound setting is "yes", stores a game mode of 11 to
 * 14 on the shared game handler, then opens GameTimer and finishes itself, so Back does not return
 * here.
 */
package com.syvatec.mathworkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.myrias.handler.RefrenceWrapper;

public class ArcadeScreen extends Activity implements View.OnClickListener{

	private RefrenceWrapper refrenceWrapper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arcadescreen);
		refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
		screenInit();
	}

	/**
	 * init the screen attributes
	 */
	private void screenInit() {
		TextView  headerTxt = (TextView)findViewById(R.id.headerSelectionScreen);
		headerTxt.setTypeface(refrenceWrapper.getTypeface(this));
		
		TextView  addBtn = (TextView)findViewById(R.id.btnAdd);
		addBtn.setClickable(true);
		addBtn.setOnClickListener(this);
		
		TextView  subBtn = (TextView)findViewById(R.id.btnSub);
		subBtn.setClickable(true);
		subBtn.setOnClickListener(this);
		
		TextView  mulBtn = (TextView)findViewById(R.id.btnMul);
		mulBtn.setClickable(true);
		mulBtn.setOnClickListener(this);
		
		TextView  divBtn = (TextView)findViewById(R.id.btnDiv);
		divBtn.setClickable(true);
		divBtn.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		if ("yes".equalsIgnoreCase(refrenceWrapper
				.getRecordStore(this, "mathworkout_sound")))
			refrenceWrapper.getSoundManager().playSound(3);
		
		// A view id that matches none of the branches leaves the mode unchanged but still opens
		// GameTimer.
		if(v.getId() == R.id.btnAdd){
			refrenceWrapper.getgameHandler().setGameMode(11);
		}
		else if(v.getId() == R.id.btnSub){
			refrenceWrapper.getgameHandler().setGameMode(12);

		}
		else if(v.getId() == R.id.btnMul){
			refrenceWrapper.getgameHandler().setGameMode(13);

		}
		else if(v.getId() == R.id.btnDiv){
			refrenceWrapper.getgameHandler().setGameMode(14);

		}
		Intent intent = new Intent(this, GameTimer.class);
		startActivity(intent);
		finish();
	}
}
