/*
 * An equalizer settings screen that offers twelve preset buttons and five seek bars, one for each
 * of bands 0 to 4. A preset click first calls effectimageviewReturn to clear every highlight and
 * flag. It then calls the preset's own method, which highlights that button, passes its index to
 * myApplication.select_Effect and saves the index through SharePreferenceManager. On creation
 * LoadEffect reads the saved index back and replays the same preset method, so the last choice is
 * shown and applied again. Seek bar moves write levels straight into myApplication.mEqualizer, and
 * a rightward swipe closes the screen.
 */
package com.sydenix.slidingmenu;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.sydenix.application.MyApplication;
import com.sydenix.common.MySeekBar;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.common.SkinManager;

import mp3.music.R;

public class Slidingmenu_effect extends Slindingmenu_baseActivity
{
	/**
	 * Holds the most recently created instance of this screen, assigned in onCreate and replaced
	 * each time a new one is created.
	 */
	public static Slidingmenu_effect effectActivity = null;
	
	ImageView effect_popular;
	ImageView effect_normal;
	ImageView effect_smooth;
	ImageView effect_intelligence;
	
	ImageView effect_bules;
	ImageView effect_classical;
	ImageView effect_dance;
	ImageView effect_country;
	ImageView effect_fork;
	ImageView effect_rock;
	ImageView effect_jazz;
	ImageView effect_rb;
	
	TextView effect_intelligence_text;
	TextView effect_smooth_text;
	TextView effect_rb_text;
	TextView effect_jazz_text;
	TextView effect_rock_text;
	TextView effect_fork_text;
	TextView effect_popular_text;
	TextView effect_bules_text;
	TextView effect_country_text;
	TextView effect_dance_text;
	TextView effect_classical_text;
	TextView effect_normal_text;
	
	
	/**
	 * Public seek bars in band order: one through five drive equalizer bands 0 through 4, with the
	 * matching text views below showing the raw progress.
	 */
	public MySeekBar effect_oneseekbar;
	public MySeekBar effect_twoseekbar;
	public MySeekBar effect_threeseekbar;
	public MySeekBar effect_fourseekbar;
	public MySeekBar effect_fiveseekbar;
	TextView effect_seekbar_onetextview;
	TextView effect_seekbar_twotextview;
	TextView effect_seekbar_threetextview;
	TextView effect_seekbar_fourtextview;
	TextView effect_seekbar_fivetextview;
	
	ImageView effect_intelligence_press;
	ImageView effect_bules_press;
	ImageView effect_classical_press;
	ImageView effect_dance_press;
	ImageView effect_country_press;
	ImageView effect_fork_press;
	ImageView effect_rock_press;
	ImageView effect_jazz_press;
	ImageView effect_rb_press;
	ImageView effect_popular_press;
	ImageView effect_normal_press;
	ImageView effect_smooth_press;
	
	MyApplication myApplication;
	TextView slidingmenu_title;
	
	/**
	 * Each flag is true while its preset is highlighted. effectimageviewReturn clears all twelve
	 * together, and each preset method sets only its own flag, so after a click exactly one flag
	 * is true.
	 */
	private boolean effect_bules_boolean = false;
	private boolean effect_classical_boolean = false;
	private boolean effect_dance_boolean = false;
	private boolean effect_country_boolean = false;
	private boolean effect_fork_boolean = false;
	private boolean effect_rock_boolean = false;
	private boolean effect_jazz_boolean = false;
	private boolean effect_rb_boolean = false;
	private boolean effect_popular_boolean = false;
	private boolean effect_normal_boolean = false;
	private boolean effect_smooth_boolean = false;
	private boolean effect_intelligence_boolean = false;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addsetContentView(R.layout.slidingmenuactivity_effect);
		setMyTitle(getString(R.string.effect));
		// Assigned after the content view is set but before the views are found, so the instance
		// is published while its view fields are still null.
		effectActivity = this;
		myApplication = MyApplication.getInstance();
		// findView must run before setListener, useSkin and LoadEffect, because all three
		// dereference the view fields it fills.
		findView();
		setListener();
		// The labels take the skin colour first, then the preset saved last time is re-highlighted
		// and re-applied, before the seek bar listeners are attached.
		useSkin();
		LoadEffect();
		setSeekbarListener();
	}
	// Each seek bar drives one equalizer band; progress is mapped onto the band's level range
	private void setSeekbarListener()
	{
		
		effect_oneseekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
		{
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
				
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// The label shows the raw progress value, not the computed band level.
				effect_seekbar_onetextview.setText(progress+"");
				// Level = minEqualizer + Equalizer_value / 100 * progress, evaluated left to right
				// and narrowed to short; for example, with minEqualizer -1500 and Equalizer_value
				// 3000, progress 50 gives -1500 + 30 * 50 = 0. The fromUser flag is not checked,
				// so a setProgress call from code writes the band level too. Without an
				// equalizer only the label changes.
				if (myApplication.mEqualizer != null) myApplication.mEqualizer.setBandLevel((short) 0, (short) (myApplication.minEqualizer+myApplication.Equalizer_value/100*progress));
				
			}
		});
		

		// Bands 1 to 4 repeat the band 0 pattern. Only the band index passed to setBandLevel and
		// the label being updated differ, so changing the formula means changing all five
		// listeners.
		effect_twoseekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
		{
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
				
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				effect_seekbar_twotextview.setText(progress+"");
				if (myApplication.mEqualizer != null) myApplication.mEqualizer.setBandLevel((short) 1, (short) (myApplication.minEqualizer+myApplication.Equalizer_value/100*progress));
				
			}
		});
		
		effect_threeseekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
		{
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
				
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				effect_seekbar_threetextview.setText(progress+"");
				if (myApplication.mEqualizer != null) myApplication.mEqualizer.setBandLevel((short) 2, (short) (myApplication.minEqualizer+myApplication.Equalizer_value/100*progress));
				
			}
		});
		
		
		effect_fourseekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
		{
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
				
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				effect_seekbar_fourtextview.setText(progress+"");
				if (myApplication.mEqualizer != null) myApplication.mEqualizer.setBandLevel((short) 3, (short) (myApplication.minEqualizer+myApplication.Equalizer_value/100*progress));
				
			}
		});
		
		effect_fiveseekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
		{
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
				
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				effect_seekbar_fivetextview.setText(progress+"");
				if (myApplication.mEqualizer != null) myApplication.mEqualizer.setBandLevel((short) 4, (short) (myApplication.minEqualizer+myApplication.Equalizer_value/100*progress));
				
			}
		});
		
	}

	/**
	 * Looks up every view by id and casts it to its expected type. The five band value labels get
	 * the skin colour here, once; useSkin does not touch them.
	 */
	private void findView()
	{
		effect_intelligence_press = (ImageView) findViewById(R.id.effect_intelligence_press);
		effect_bules_press = (ImageView) findViewById(R.id.effect_bules_press);
		effect_classical_press = (ImageView) findViewById(R.id.effect_classical_press);
		effect_dance_press = (ImageView) findViewById(R.id.effect_dance_press);
		effect_country_press = (ImageView) findViewById(R.id.effect_country_press);
		effect_fork_press = (ImageView) findViewById(R.id.effect_fork_press);
		effect_rock_press = (ImageView) findViewById(R.id.effect_rock_press);
		effect_jazz_press = (ImageView) findViewById(R.id.effect_jazz_press);
		effect_rb_press = (ImageView) findViewById(R.id.effect_rb_press);
		effect_popular_press = (ImageView) findViewById(R.id.effect_popular_press);
		effect_normal_press = (ImageView) findViewById(R.id.effect_normal_press);
		effect_smooth_press = (ImageView) findViewById(R.id.effect_smooth_press);
		effect_popular= (ImageView) findViewById(R.id.effect_popular);
		effect_normal= (ImageView) findViewById(R.id.effect_normal);
		effect_smooth= (ImageView) findViewById(R.id.effect_smooth);
		effect_intelligence= (ImageView) findViewById(R.id.effect_intelligence);
		effect_bules= (ImageView) findViewById(R.id.effect_bules);
		effect_classical= (ImageView) findViewById(R.id.effect_classical);
		effect_dance= (ImageView) findViewById(R.id.effect_dance);
		effect_country= (ImageView) findViewById(R.id.effect_country);
		effect_fork= (ImageView) findViewById(R.id.effect_fork);
		effect_rock= (ImageView) findViewById(R.id.effect_rock);
		effect_jazz= (ImageView) findViewById(R.id.effect_jazz);
		effect_rb= (ImageView) findViewById(R.id.effect_rb);
		effect_intelligence_text = (TextView) findViewById(R.id.effect_intelligence_text);
		effect_smooth_text = (TextView) findViewById(R.id.effect_smooth_text);
		effect_rb_text= (TextView) findViewById(R.id.effect_rb_text);
		effect_jazz_text= (TextView) findViewById(R.id.effect_jazz_text);
		effect_rock_text= (TextView) findViewById(R.id.effect_rock_text);
		effect_fork_text= (TextView) findViewById(R.id.effect_fork_text);
		effect_popular_text= (TextView) findViewById(R.id.effect_popular_text);
		effect_bules_text= (TextView) findViewById(R.id.effect_bules_text);
		effect_country_text= (TextView) findViewById(R.id.effect_country_text);
		effect_dance_text= (TextView) findViewById(R.id.effect_dance_text);
		effect_classical_text = (TextView) findViewById(R.id.effect_classical_text);
		effect_normal_text = (TextView) findViewById(R.id.effect_normal_text);
		effect_oneseekbar = (MySeekBar) findViewById(R.id.effect_oneseekbar);
		effect_twoseekbar = (MySeekBar) findViewById(R.id.effect_twoseekbar);
		effect_threeseekbar = (MySeekBar) findViewById(R.id.effect_threeseekbar);
		effect_fourseekbar = (MySeekBar) findViewById(R.id.effect_fourseekbar);
		effect_fiveseekbar = (MySeekBar) findViewById(R.id.effect_fiveseekbar);
		effect_seekbar_onetextview = (TextView) findViewById(R.id.effect_seekbar_onetextview);
		effect_seekbar_twotextview = (TextView) findViewById(R.id.effect_seekbar_twotextview);
		effect_seekbar_threetextview = (TextView) findViewById(R.id.effect_seekbar_threetextview);
		effect_seekbar_fourtextview = (TextView) findViewById(R.id.effect_seekbar_fourtextview);
		effect_seekbar_fivetextview = (TextView) findViewById(R.id.effect_seekbar_fivetextview);
		// The skin colour is a colour resource taken from SkinManager.AppSkin at the position
		// saved in preferences, so the saved position has to be a valid index into that array.
		int color = getResources().getColor(SkinManager.AppSkin[SharePreferenceManager.Load_SkinPosition(this)]);
		effect_seekbar_onetextview.setTextColor(color);
		effect_seekbar_twotextview.setTextColor(color);
		effect_seekbar_threetextview.setTextColor(color);
		effect_seekbar_fourtextview.setTextColor(color);
		effect_seekbar_fivetextview.setTextColor(color);

	}
	/**
	 * Closes the screen and does nothing else. Preset choices are already saved when they are
	 * made, so there is nothing to persist here.
	 */
	public void back(View v)
	{
		finish();
	}
	/**
	 * Each of the twelve buttons gets the same two-step listener: reset everything, then apply
	 * that button's preset.
	 */
	private void setListener()
	{
		effect_popular.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				effectimageviewReturn();
				// effectimageviewReturn has just set this flag to false, so the check always
				// passes. Clicking the preset that is already highlighted therefore applies and
				// saves it again.
				if (!effect_popular_boolean)
				{
					effectpopular();
				}
			}
		});
		effect_normal.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				effectimageviewReturn();
				if (!effect_normal_boolean)
				{
					effectnormal();
				}
			}
		});
		effect_smooth.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				effectimageviewReturn();
				if (!effect_smooth_boolean)
				{
					effectsmooth();
				}
			}
		});
		effect_intelligence.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				effectimageviewReturn();
				if (!effect_intelligence_boolean)
				{
					effectintellgence();
				}
			}
		});
		effect_bules.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				effectimageviewReturn();
				if (!effect_bules_boolean)
				{
					effectbules();
				}
			}
		});
		effect_classical.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				effectimageviewReturn();
				if (!effect_classical_boolean)
				{
					effectclassical();
				}
			}
		});
		effect_dance.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				effectimageviewReturn();
				if (!effect_dance_boolean)
				{
					effectdance();
				}
			}
		});
		effect_country.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				effectimageviewReturn();
				if (!effect_country_boolean)
				{
					effectcountry();
				}
			}
		});
		effect_fork.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				effectimageviewReturn();
				if (!effect_fork_boolean)
				{
					effectfork();
				}
			}
		});
		effect_rock.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				effectimageviewReturn();
				if (!effect_rock_boolean)
				{
					effectrock();
				}
			}
		});
		effect_jazz.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				effectimageviewReturn();
				if (!effect_jazz_boolean)
				{
					effectjazz();
				}
			}
		});
		effect_rb.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				effectimageviewReturn();
				if (!effect_rb_boolean)
				{
					effectrb();
				}
			}
		});
	}
	/**
	 * Paints all twelve preset labels in the current skin colour. This also undoes the black
	 * colour a selected label was given, which is why effectimageviewReturn calls it before a new
	 * preset is highlighted.
	 */
	public void useSkin()
	{
		int color = getResources().getColor(SkinManager.AppSkin[SharePreferenceManager.Load_SkinPosition(this)]);
		effect_intelligence_text.setTextColor(color);
		effect_smooth_text.setTextColor(color);
		effect_rb_text.setTextColor(color);
		effect_jazz_text.setTextColor(color);
		effect_rock_text.setTextColor(color);
		effect_fork_text.setTextColor(color);
		effect_popular_text.setTextColor(color);
		effect_bules_text.setTextColor(color);
		effect_country_text.setTextColor(color);
		effect_dance_text.setTextColor(color);
		effect_classical_text.setTextColor(color);
		effect_normal_text.setTextColor(color);

	}
	/**
	 * Returns every preset to the unselected state. Each button gets its normal drawable, each
	 * flag is set to false and each press overlay is set to GONE. Every click listener calls it
	 * before the preset method, because the preset methods only turn their own highlight on.
	 */
	private void effectimageviewReturn() 
	{
		useSkin();
		effect_popular.setImageResource(R.drawable.effect_popular_normal);
		effect_normal.setImageResource(R.drawable.effect_normal_normal);
		effect_smooth.setImageResource(R.drawable.effect_smooth_normal);
		effect_intelligence.setImageResource(R.drawable.effect_intelligence_normal);
		effect_bules.setImageResource(R.drawable.effect_bules_normal);
		effect_classical.setImageResource(R.drawable.effect_classical_normal);
		effect_dance.setImageResource(R.drawable.effect_dance_normal);
		effect_country.setImageResource(R.drawable.effect_country_normal);
		effect_fork.setImageResource(R.drawable.effect_folk_normal);
		effect_rock.setImageResource(R.drawable.effect_rock_normal);
		effect_jazz.setImageResource(R.drawable.effect_jazz_normal);
		effect_rb.setImageResource(R.drawable.effect_rb_normal);
		effect_bules_boolean = false;
		effect_classical_boolean = false;
		effect_dance_boolean = false;
		effect_country_boolean = false;
		effect_fork_boolean = false;
		effect_rock_boolean = false;
		effect_jazz_boolean = false;
		effect_rb_boolean = false;
		
		effect_popular_boolean = false;
		effect_normal_boolean = false;
		effect_smooth_boolean = false;
		effect_intelligence_boolean = false;
		effect_bules_press.setVisibility(ImageView.GONE);
		effect_classical_press.setVisibility(ImageView.GONE);
		effect_dance_press.setVisibility(ImageView.GONE);
		effect_country_press.setVisibility(ImageView.GONE);
		effect_fork_press.setVisibility(ImageView.GONE);
		effect_rock_press.setVisibility(ImageView.GONE);
		effect_jazz_press.setVisibility(ImageView.GONE);
		effect_rb_press.setVisibility(ImageView.GONE);
		effect_popular_press.setVisibility(ImageView.GONE);
		effect_normal_press.setVisibility(ImageView.GONE);
		effect_smooth_press.setVisibility(ImageView.GONE);
		effect_intelligence_press.setVisibility(ImageView.GONE);
	}
	/**
	 * Preset index 4. Like every preset method, it marks the label black, shows the press overlay,
	 * sets the flag, hands the index to myApplication.select_Effect and saves it. It does not
	 * clear other highlights, so callers reset first. The index must match case 4 in LoadEffect.
	 */
	private void effectbules()
	{
		effect_bules_text.setTextColor(getResources().getColor(R.color.allblack));
		effect_bules_press.setVisibility(ImageView.VISIBLE);
		effect_bules_boolean = true;
		// The application object applies the preset first, and the index is saved afterwards. If
		// select_Effect throws, nothing is saved.
		myApplication.select_Effect(4);
		SharePreferenceManager.Save_endselectEffect(this, 4);
	}
	/**
	 * Preset index 1, restored by case 1 in LoadEffect.
	 */
	private void effectclassical()
	{
		effect_classical_text.setTextColor(getResources().getColor(R.color.allblack));
		effect_classical_press.setVisibility(ImageView.VISIBLE);
		effect_classical_boolean = true;
		myApplication.select_Effect(1);
		SharePreferenceManager.Save_endselectEffect(this, 1);
	}
	/**
	 * Preset index 2, restored by case 2 in LoadEffect.
	 */
	private void effectdance()
	{

		effect_dance_text.setTextColor(getResources().getColor(R.color.allblack));
		effect_dance_press.setVisibility(ImageView.VISIBLE);
		effect_dance_boolean = true;
		myApplication.select_Effect(2);
		SharePreferenceManager.Save_endselectEffect(this, 2);
	}
	/**
	 * Preset index 3, restored by case 3 in LoadEffect.
	 */
	private void effectcountry()
	{
		effect_country_text.setTextColor(getResources().getColor(R.color.allblack));
		effect_country_press.setVisibility(ImageView.VISIBLE);
		effect_country_boolean = true;
		myApplication.select_Effect(3);
		SharePreferenceManager.Save_endselectEffect(this, 3);
	}
	/**
	 * Preset index 6, restored by case 6 in LoadEffect.
	 */
	private void effectfork()
	{
		effect_fork_text.setTextColor(getResources().getColor(R.color.allblack));
		effect_fork_press.setVisibility(ImageView.VISIBLE);
		effect_fork_boolean = true;
		myApplication.select_Effect(6);
		SharePreferenceManager.Save_endselectEffect(this, 6);
	}
	/**
	 * Preset index 7, restored by case 7 in LoadEffect.
	 */
	private void effectrock()
	{
		effect_rock_text.setTextColor(getResources().getColor(R.color.allblack));
		effect_rock_press.setVisibility(ImageView.VISIBLE);
		effect_rock_boolean = true;
		myApplication.select_Effect(7);
		SharePreferenceManager.Save_endselectEffect(this, 7);
	}
	/**
	 * Preset index 8, restored by case 8 in LoadEffect.
	 */
	private void effectjazz()
	{
		effect_jazz_text.setTextColor(getResources().getColor(R.color.allblack));
		effect_jazz_press.setVisibility(ImageView.VISIBLE);
		effect_jazz_boolean = true;
		myApplication.select_Effect(8);
		SharePreferenceManager.Save_endselectEffect(this, 8);
	}
	/**
	 * Preset index 9, restored by case 9 in LoadEffect.
	 */
	private void effectrb()
	{
		effect_rb_text.setTextColor(getResources().getColor(R.color.allblack));
		effect_rb_press.setVisibility(ImageView.VISIBLE);
		effect_rb_boolean = true;
		myApplication.select_Effect(9);
		SharePreferenceManager.Save_endselectEffect(this, 9);
	}
	/**
	 * Preset index 0, restored by case 0 in LoadEffect.
	 */
	private void effectnormal()
	{
		effect_normal_text.setTextColor(getResources().getColor(R.color.allblack));
		effect_normal_press.setVisibility(ImageView.VISIBLE);
		effect_normal_boolean = true;
		myApplication.select_Effect(0);
		SharePreferenceManager.Save_endselectEffect(this, 0);
	}
	/**
	 * Preset index 10, restored by case 10 in LoadEffect.
	 */
	private void effectsmooth()
	{
		effect_smooth_text.setTextColor(getResources().getColor(R.color.allblack));
		effect_smooth_press.setVisibility(ImageView.VISIBLE);
		effect_smooth_boolean = true;
		myApplication.select_Effect(10);
		SharePreferenceManager.Save_endselectEffect(this, 10);
	}
	/**
	 * Preset index 5, restored by case 5 in LoadEffect.
	 */
	private void effectpopular()
	{
		effect_popular_text.setTextColor(getResources().getColor(R.color.allblack));
		effect_popular_press.setVisibility(ImageView.VISIBLE);
		effect_popular_boolean = true;
		myApplication.select_Effect(5);
		SharePreferenceManager.Save_endselectEffect(this, 5);
	}
	/**
	 * Preset index 11, the highest index LoadEffect accepts, restored by case 11.
	 */
	private void effectintellgence()
	{
		effect_intelligence_text.setTextColor(getResources().getColor(R.color.allblack));
		effect_intelligence_press.setVisibility(ImageView.VISIBLE);
		effect_intelligence_boolean = true;
		myApplication.select_Effect(11);
		SharePreferenceManager.Save_endselectEffect(this, 11);
	}
	/**
	 * Restores the preset chosen last time by calling the same method a click would call. That
	 * method also calls select_Effect and saves the same index again. effectimageviewReturn is not
	 * called first, so the other buttons keep whatever state the layout gave them.
	 */
	private void LoadEffect()
	{
		// Whatever integer is stored is used as the switch key. The twelve cases below must stay
		// in step with the indexes the preset methods save.
		int position = SharePreferenceManager.Load_endselectEffect(this);
		// For example, a saved 7 reaches case 7, so effectrock runs: it highlights the rock
		// button, calls select_Effect(7) and saves 7 again.
		switch (position)
		{
		case 0:
			effectnormal();

			break;
		case 1:
			effectclassical();
			break;
		case 2:
			effectdance();
			break;
		case 3:
			effectcountry();
			break;
		case 4:
			effectbules();
			break;
		case 5:
			effectpopular();
			break;
		case 6:
			effectfork();
			break;
		case 7:
			effectrock();
			break;
		case 8:
			effectjazz();
			break;
		case 9:
			effectrb();
			break;
		case 10:
			effectsmooth();
			break;
		case 11:
			effectintellgence();
			break;

		// Any other value, such as one outside 0 to 11, leaves every preset unhighlighted and
		// calls neither select_Effect nor the save method.
		default:
			break;
		}
	}

	// A swipe to the right closes the screen
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only the down and up actions are handled. Moves and cancels fall through to the super
		// call without changing the stored positions.
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// The x position is taken relative to the view that receives the event.
			pressX = event.getX();
			break;

		case MotionEvent.ACTION_UP:
			relaxX = event.getX();
			// Only a net move to the right of more than 150 pixels counts. For example, down at
			// 100 and up at 300 gives 200, which closes the screen. Down at 300 and up at 100
			// gives -200 and is ignored, as is a move of exactly 150.
			if ((relaxX - pressX) > 150)
			{
				finish();
			}
			break;
		}

		// The event is still passed to the base class, whether or not the swipe finished the
		// activity.
		return super.onTouchEvent(event);
	}

	/**
	 * The x positions of the last down and up events, read only by onTouchEvent.
	 */
	float pressX, relaxX;
}
