/*
 * Recolours the app's views for one of four skins. LoadSkin stores the context, reads the saved
 * skin index from SharePreferenceManager, and repaints the views of each activity whose static
 * instance reference is set. The three use methods read that shared context and SkinPosition, so
 * LoadSkin must run before any of them. The three arrays are parallel: index i of each holds skin
 * i's resource.
 */
package com.sydenix.common;

import android.content.Context;
import android.view.View;

import com.sydenix.activity.ActivityAddLoveSelectMusic;
import com.sydenix.activity.ActivityAddSelectMusic;
import com.sydenix.activity.ActivityMain;
import com.sydenix.activity.ActivityNowPlayList;
import com.sydenix.activity.ActivitySearchMusic;
import com.sydenix.activity.BaseActivity;
import com.sydenix.slidingmenu.Slindingmenu_baseActivity;

import mp3.music.R;

/*
 * 换肤功能
 */
public class SkinManager {

	/**
	 * Index into all three arrays; a value outside 0 to 3 makes the use methods throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int SkinPosition=0;
	//各皮肤对应的背景颜色、背景图片
	public static Integer[] AppSkin=new Integer[]{R.color.skin1,R.color.skin2,R.color.skin3,R.color.skin4};
	public static Integer[] activitySkin=new Integer[]{R.drawable.skin_activity1,R.drawable.skin_activity2,
		R.drawable.skin_activity3,R.drawable.skin_activity4};
	public static Integer[] baseactivitySkin=new Integer[]{R.color.skin_activity11,R.color.skin_activity22,
		R.color.skin_activity33,R.color.skin_activity44};	
	
	/**
	 * Set by LoadSkin and used for resource lookups; it is null until LoadSkin has run.
	 */
	public static Context context;
	
	
	/**
	 * Takes no skin index: to change the skin, call SharePreferenceManager.Save_SkinPosition
	 * first, and this method then rereads the saved index. Activities whose static reference is
	 * null are skipped, but every listed view of a present activity must be non-null.
	 */
	public static void LoadSkin(Context ct){
		context=ct;
		SkinPosition=SharePreferenceManager.Load_SkinPosition(context);

		if(ActivityMain.activityMain!=null){
			SkinManager.useSkin(ActivityMain.activityMain.activitymain_top);
			SkinManager.useSkin(ActivityMain.activityMain.activitymain_framelayout);
			SkinManager.useSkin(ActivityMain.activityMain.slidingmenu_layout);
			SkinManager.useActivitySkin(ActivityMain.activityMain.activitymain_love);
			SkinManager.useActivitySkin(ActivityMain.activityMain.activitymain_nowplaylist);
			SkinManager.useActivitySkin(ActivityMain.activityMain.activitymain_playmodel);
		}
		if(BaseActivity.baseActivity!=null){
			SkinManager.useSkin(BaseActivity.baseActivity.baseactivity_actionbar_bg);
			SkinManager.useSkin(BaseActivity.baseActivity.base_bottom_icon_framelayout);	
			// This panel takes the baseactivitySkin colour, not the AppSkin colour used for the
			// bars above it.
			SkinManager.useBaseSkin(BaseActivity.baseActivity.base_batchoperation_layout);
			SkinManager.useActivitySkin(BaseActivity.baseActivity.basebottom_playmodel_linearlayout);
			SkinManager.useActivitySkin(BaseActivity.baseActivity.basebottom_playorpause_linearlayout);
			SkinManager.useActivitySkin(BaseActivity.baseActivity.basebottom_next_linearlayout);
		}
		
		if(Slindingmenu_baseActivity.slindingmenu_baseActivity!=null){
			SkinManager.useSkin(Slindingmenu_baseActivity.slindingmenu_baseActivity.slidingmenu_base_top);
		}
		if(ActivitySearchMusic.activitySearchMusic!=null){
			SkinManager.useSkin(ActivitySearchMusic.activitySearchMusic.searchmusic_top);
		}
		if(ActivityAddSelectMusic.activityAddSelectMusic!=null){
			SkinManager.useSkin(ActivityAddSelectMusic.activityAddSelectMusic.addselectmusic_framelayout);
			SkinManager.useSkin(ActivityAddSelectMusic.activityAddSelectMusic.addselectmusic_bottom);
		}
		if(ActivityAddLoveSelectMusic.activityAddLoveSelectMusic!=null){
			SkinManager.useSkin(ActivityAddLoveSelectMusic.activityAddLoveSelectMusic.addselectmusic_framelayout);
			SkinManager.useSkin(ActivityAddLoveSelectMusic.activityAddLoveSelectMusic.addselectmusic_bottom);
		}
		if(ActivityNowPlayList.activityNowPlayList!=null){
			SkinManager.useSkin(ActivityNowPlayList.activityNowPlayList.nowplaylist_linearLayout);
		}
		
	}
	
	/**
	 * Sets a solid colour from AppSkin; useBaseSkin does the same from baseactivitySkin.
	 */
	public static void useSkin(View view){
		view.setBackgroundColor(context.getResources().getColor(AppSkin[SkinPosition]));
	}
	
	public static void useBaseSkin(View view){
		view.setBackgroundColor(context.getResources().getColor(baseactivitySkin[SkinPosition]));
	}
	
	/**
	 * Sets a drawable from activitySkin instead of a colour; LoadSkin uses it for the button
	 * areas.
	 */
	public static void useActivitySkin(View view){
		view.setBackgroundDrawable(context.getResources().getDrawable(activitySkin[SkinPosition]));
	}
}
