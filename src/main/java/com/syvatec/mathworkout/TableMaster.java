/*
 * Lets the player pick a table number and random order before starting GameScreen. A spinner
 * backed by SpinnerAdapter lists a placeholder row plus the numbers 1 to 19, and the chosen
 * position is written straight into the shared table handler. An image toggles random order on the
 * same handler. Go refuses to start while the stored table value is 0 or less; otherwise it opens
 * GameScreen and finishes.
 */
package com.syvatec.mathworkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdSize;
import com.myrias.handler.AdsHandler;
import com.myrias.handler.RefrenceWrapper;

import java.util.Vector;

public class TableMaster extends Activity {
    /**
     * Holds 0 to 19. Its size sets the spinner's row count and each entry is the number shown, so
     * position and value always match.
     */
    private Vector<Integer> mVector=new Vector<Integer>();	
    private RefrenceWrapper refrenceWrapper;
    /**
     * True means random order is currently off on this screen, so the next tap turns it on; the
     * handler's own flag is only set once the image is tapped.
     */
    private boolean clickOn=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.tablemaster);
          for (int i = 0; i < 20; ++i) {
              mVector.add(i);
           }
          refrenceWrapper=RefrenceWrapper.getRefrenceWrapper(this);
          AdsHandler.showSmallAd(this, AdSize.BANNER, (RelativeLayout)findViewById(R.id.adsTablescreen));
          screenInit();
    }
	private void screenInit() {
		TextView tMaster=(TextView) findViewById(R.id.tableHeader);
		tMaster.setTypeface(refrenceWrapper.getTypeface(this));
		tMaster.setTextColor(Color.parseColor("#80371f"));
		TextView rOrder=(TextView) findViewById(R.id.random);
		rOrder.setTypeface(refrenceWrapper.getTypeface(this));
		rOrder.setTextColor(Color.parseColor("#80371f"));
		Spinner sp=(Spinner) findViewById(R.id.spinnerTable);
		
		SpinnerAdapter sc=new SpinnerAdapter(this);
		 sp.setAdapter(sc);
		 sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		        public void onItemSelected(AdapterView<?> parent, View view, int position,
		                long id) {
		        	// The row position is stored as the table value, so row 7 means 7 and the
		        	// placeholder row 0 stores 0, which Go rejects.
		        	refrenceWrapper.getTableHandler().setTableValue(position);
		        }

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}

		    });
		 final ImageView image=(ImageView) findViewById(R.id.on_off_button);
		  image.setOnClickListener(new View.OnClickListener() {
				
			public void onClick(View v) {
				if (clickOn){
					image.setBackgroundResource(R.drawable.on);
					clickOn=false;
					refrenceWrapper.getTableHandler().setRandomOrder(true);
				}else {image.setBackgroundResource(R.drawable.off);
				  clickOn=true;
				  refrenceWrapper.getTableHandler().setRandomOrder(false);
				}
			}
		});
		goButton();	
	}
	private void goButton() {
		Button btn=(Button) findViewById(R.id.buttonGo);
		btn.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				if ("yes".equalsIgnoreCase(refrenceWrapper.getRecordStore(TableMaster.this, "mathworkout_sound"))){
					refrenceWrapper.getSoundManager().playSound(3);
				 }
				
				// A value of 0 or below means no number has been chosen, so a toast is shown and
				// the screen stays open.
				if (refrenceWrapper.getTableHandler().getTableValue()<=0){
					Toast.makeText(TableMaster.this,"Please Select Any Value", Toast.LENGTH_SHORT).show();
				}else{
				  Intent i=new Intent(TableMaster.this,GameScreen.class);
				  startActivity(i);
				  finish();
				}		
			}
		} );
		
	}
	class SpinnerAdapter extends BaseAdapter {
		Activity activity;
		LayoutInflater inflator;
		public SpinnerAdapter(Activity _activity){
			activity = _activity;
			inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		public int getCount() {
	        return mVector.size();
	    }

	    public Object getItem(int i) {
	        return null;
	    }

	    public long getItemId(int i) {
	        return 0;
	    }

	    /**
	     * BaseAdapter also uses this method for the drop-down rows; a fresh row is inflated on
	     * every call and the passed-in view is not reused.
	     */
	    public View getView(int i, View view, ViewGroup viewgroup) {
	    	
	    	LinearLayout spinnerLayout = (LinearLayout) inflator.inflate(R.layout.second, viewgroup, false);
	        if (i == 0) {
	            ((TextView)spinnerLayout.getChildAt(0)).setText("Select any....");
	        } else {
	        	TextView textview = (TextView) spinnerLayout.getChildAt(0);
	        	textview.setText(mVector.get(i)+"");
	        }

	        return spinnerLayout;
	    }
	}
	
}
