/*
 * Shows a dialog-style screen that asks for a new playlist name and adds it to the stored
 * playlists. On confirm it loads the saved playlist pair from SharePreferenceManager. It appends
 * the name to the list at index 0 and a new empty song list to the list at index 1, then saves
 * both back. The "isAddlist" extra then decides the next step: 0 opens ActivityAddSelectMusic, and
 * 1 shows a success toast; both close the dialog. Cancel or a tap on the outer layout closes it
 * without saving.
 */
package com.sydenix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydenix.common.SharePreferenceManager;

import java.util.ArrayList;
import java.util.List;

import mp3.music.R;

/**
 * 添加歌单的dialog
 * 
 */
public class ActivityAddlistDialog extends Activity {
	EditText activityaddlistdialog_edittext;
	LinearLayout activityaddlistdialog_all;
	// 取消键
	TextView activity_addlistdialog_cancal;
	// 确定键
	TextView activity_addlistdialog_sure;
	// 从Intent里面取得的值
	int getIntentValues = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addlist_dialog);
		// 从Intent里面取得的值
		getIntentValues = getIntent().getIntExtra("isAddlist", 0);
		activityaddlistdialog_edittext = (EditText) findViewById(R.id.activityaddlistdialog_edittext);
		activityaddlistdialog_all = (LinearLayout) findViewById(R.id.activityaddlistdialog_all);
		activity_addlistdialog_sure = (TextView) findViewById(R.id.activity_addlistdialog_sure);
		activity_addlistdialog_cancal = (TextView) findViewById(R.id.activity_addlistdialog_cancal);

		// 取消键的事件监听
		activity_addlistdialog_cancal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// 整个布局的事件监听
		activityaddlistdialog_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A tap on the background layout dismisses the dialog the same way cancel does,
				// and nothing is saved.
				finish();
			}
		});

		// 确定键的事件监听
		activity_addlistdialog_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The name is trimmed, so a name made only of spaces counts as empty and is
				// rejected with a toast.
				String values = activityaddlistdialog_edittext.getText().toString().trim();
				if (values.equals("")) {
					Toast.makeText(ActivityAddlistDialog.this, R.string.listnameisnull, Toast.LENGTH_SHORT).show();
				} else {
					List<Object> list = SharePreferenceManager.Load_playlist(ActivityAddlistDialog.this);
					// Index 0 holds the playlist names and index 1 holds one song list per name in
					// the same order. Adding to both keeps entry i of each list pointing at the
					// same playlist.
					List<String> groups = (List<String>) list.get(0);
					// Names are not checked for duplicates, so the same name can be added twice.
					groups.add(values);
					List<List<Integer>> childslist = (List<List<Integer>>) list.get(1);
					List<Integer> integerlist = new ArrayList<Integer>();
					childslist.add(integerlist);
					list.set(0, groups);
					list.set(1, childslist);
					SharePreferenceManager.Save_playlist(ActivityAddlistDialog.this, list);
					// isAddlist参数为0的时候不用提示，因为要去添加歌曲的界面了
					if (getIntentValues == 0) {
						// If the extra is neither 0 nor 1, the playlist is still saved but the
						// dialog stays open.
						startActivity(new Intent(ActivityAddlistDialog.this, ActivityAddSelectMusic.class));
						finish();
					}
					// isAddlist参数为1的时候需要提示，因为已经是在添加歌曲的界面了，需要有一个成功提示
					if (getIntentValues == 1) {
						Toast.makeText(ActivityAddlistDialog.this, R.string.addlistsuccess, Toast.LENGTH_SHORT).show();
						finish();
					}
				}
			}
		});
	}

}
