/*
 * Shows a share prompt dialog built entirely in code and launches a plain-text share through a
 * chooser. With settings checks on, show advances a stored call counter and proceeds only on every
 * share_times-th call, and only while share_show is "on" and share_click is not "yes". Whenever no
 * dialog appears, skipListener receives onPress(null). Before building the dialog, show picks the
 * first installed app from share_with and a localized text set, and stores the chosen app in
 * static fields that startShare reads later. Presses, closing and delayed display are delegated to
 * ShareButtonListener, CloseButtonListener and DelayedShow.
 */
package rate.mobcells;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

public class ShareDialog
{
	/**
	 * Text sets keyed by lower-case language plus country (for example "ptbr") or by language
	 * alone; show falls back through those keys to "en".
	 */
	static Map<String, ShareResources> texts = new ShareLanguages();

	/**
	 * Static state shared between show and startShare: the label of the chosen share target
	 * ("list" when none matched) and its package name, empty when no package is fixed.
	 */
	static String clickTarget = "";
	static String sharePackage = "";

	static void startShare(Context context, String title, String text)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// An empty package leaves the chooser open to every app that accepts text/plain; otherwise
		// the share is limited to the package that show selected.
		if (!sharePackage.equals(""))
			intent.setPackage(sharePackage);
		// Turns literal backslash-n pairs in the stored text into real line breaks.
		intent.putExtra(Intent.EXTRA_TEXT, text.replace("\\n", "\n"));
		context.startActivity(Intent.createChooser(intent, title));
		// The click is recorded with the target label chosen in show, after the chooser has been
		// started.
		ClickRecord record = new ClickRecord();
		record.put("type", "share");
		record.put("click", clickTarget);
		record.send(context);
	}

	public static void clickButton(Context context)
	{
		// Skips the counter and settings checks and passes no listeners, so the dialog appears
		// whenever share_text is non-empty.
		show(context, false, null, null, null);
	}

	public static void show(Context context)
	{
		show(context, 300L);
	}

	public static void show(Context context, long delay)
	{
		// A zero or negative delay shows at once, with settings checks; otherwise DelayedShow is
		// posted on a Handler bound to the calling thread's looper.
		if (delay <= 0L)
			show(context, true, null, null, null);
		else
			new Handler().postDelayed(new DelayedShow(context), delay);
	}

	public static void show(final Context context, boolean checkSettings, final SSButtonPressListener skipListener, final SSButtonPressListener closeListener, final SSButtonPressListener shareListener) {

		if (checkSettings)
		{
			String shareShow = ShareSettings.getString(context, "share_show", "off");
			// share_times must be a positive decimal integer. A value of 0 makes calls % times throw
			// ArithmeticException, and non-digits make parseInt throw NumberFormatException.
			int times = Integer.parseInt(ShareSettings.getString(context, "share_times", "3"), 10);
			// With share_times at 3, the stored count goes 0 to 1, then 2, then 3 % 3 = 0. So the
			// third call passes this gate and the counter restarts at 0. The new count is saved
			// even when the other conditions below block the dialog.
			int calls = 1 + ShareSettings.getInt(context, "share_counts", 0);
			int counts = calls % times;
			ShareSettings.putInt(context, "share_counts", counts);
			if ((!shareShow.equals("on")) || (ShareSettings.getString(context, "share_click", "").equals("yes")) || (counts != 0))
			{
				// skipListener gets onPress(null) on both paths that return without showing a dialog.
				if (skipListener != null)
					skipListener.onPress(null);
				return;
			}
		}

		String shareText = ShareSettings.getString(context, "share_text", "");
		// Without share text, nothing is shown, even when clickButton skipped the settings checks.
		if (shareText.equals(""))
		{
			if (skipListener != null)
				skipListener.onPress(null);
		}
		else
		{
			String shareWith = ShareSettings.getString(context, "share_with", "gplus,com.google.android.apps.plus|fb,com.facebook.katana");
			// Defaults kept when no listed package is installed: the label "list" and no package,
			// which opens the full chooser.
			clickTarget = "list";
			sharePackage = "";

			// entries are "name,package" separated by '|'; the first installed package wins
			if (!shareWith.equals("")) {
				String[] entries = shareWith.split("\\|");
				for (int m = 0; m < entries.length; ++m) {
					String[] entry = entries[m].split(",");
					// Entries without exactly one comma are skipped, and an app counts as
					// installed only if it has a launch intent.
					if ((entry.length == 2) && (context.getPackageManager().getLaunchIntentForPackage(entry[1]) != null)) {
						clickTarget = entry[0];
						sharePackage = entry[1];
						break;
					}
				}
			}

			// A device with language "PT" and country "BR" tries "ptbr", then "pt", then "en".
			String language = ShareSettings.language(context).toLowerCase() + ShareSettings.country(context).toLowerCase();
			if (!texts.containsKey(language))
				language = ShareSettings.language(context).toLowerCase();
			if (!texts.containsKey(language))
				language = "en";
			
			final Dialog dialog = new Dialog(context);
			// It has to be requested before setContentView.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			FrameLayout frame = new FrameLayout(context);
			RelativeLayout shade = new RelativeLayout(context);
			shade.setBackgroundColor(Color.argb(90, 0, 0, 0));
			shade.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// The card is fixed at 350 dp wide and grows in height with its content.
			RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(ShareSettings.dp2px(context, 350.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
			
			LinearLayout card = new LinearLayout(context);
			card.setLayoutParams(cardParams);
			card.setOrientation(LinearLayout.VERTICAL);
			card.setBackgroundDrawable(ShareResources.background(context, "mbappss_share_dialog_bg.9.png"));

			LinearLayout titleBar = new LinearLayout(context);
			LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShareSettings.dp2px(context, 45.0F));
	        
			titleBarParams.gravity = Gravity.CENTER;
			titleBar.setLayoutParams(titleBarParams);
			titleBar.setOrientation(LinearLayout.VERTICAL);

			TextView titleView = new TextView(context);
			titleView.setText(texts.get(language).title);
			titleView.setTextSize(20.0F);
			titleView.setTextColor(Color.argb(255, 119, 119, 119));
			LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			titleParams.gravity = Gravity.CENTER;
			titleView.setLayoutParams(titleParams);
			titleView.setGravity(Gravity.CENTER);
			titleBar.addView(titleView);
			card.addView(titleBar);

			ImageView separator = new ImageView(context);
			LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			separatorParams.setMargins(ShareSettings.dp2px(context, 2.0F), 0, ShareSettings.dp2px(context, 2.0F), 0);
			separator.setLayoutParams(separatorParams);
			separator.setBackgroundDrawable(ShareResources.image(context, "mbappss_share_sep_line.png", ShareSettings.dp2px(context, 1.0F), ShareSettings.dp2px(context, 2.0F)));
			card.addView(separator);

			TextView messageView = new TextView(context);
			messageView.setText(texts.get(language).message);
			messageView.setTextSize(18.0F);
			messageView.setTextColor(Color.argb(255, 118, 118, 118));
			messageView.setLineSpacing(3.0F, 1.2F);
			LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			messageParams.gravity = Gravity.CENTER_VERTICAL;
			messageParams.setMargins(ShareSettings.dp2px(context, 6.0F), ShareSettings.dp2px(context, 5.0F), 0, ShareSettings.dp2px(context, 5.0F));
			messageView.setLayoutParams(messageParams);
			int padding = ShareSettings.dp2px(context, 14.0F);
			messageView.setPadding(padding, padding, padding, padding);
			card.addView(messageView);

			LinearLayout buttonBar = new LinearLayout(context);
			LinearLayout.LayoutParams buttonBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			buttonBarParams.gravity = Gravity.CENTER_VERTICAL;
			buttonBarParams.topMargin = ShareSettings.dp2px(context, 5.0F);
			buttonBar.setLayoutParams(buttonBarParams);
			buttonBar.setGravity(Gravity.CENTER_HORIZONTAL);
			buttonBar.setPadding(0, 0, 0, ShareSettings.dp2px(context, 10.0F));
			buttonBar.setOrientation(LinearLayout.HORIZONTAL);

			Button shareButton = new Button(context);
			shareButton.setTextSize(18.0F);
			shareButton.setTextColor(Color.WHITE);
			shareButton.setText(texts.get(language).button);
			LinearLayout.LayoutParams shareButtonParams = new LinearLayout.LayoutParams(ShareSettings.dp2px(context, 150.0F), ShareSettings.dp2px(context, 50.0F));
			shareButton.setLayoutParams(shareButtonParams);
			shareButton.setGravity(Gravity.CENTER);
			shareButton.setBackgroundDrawable(ShareResources.background(context, "mbappss_rate_btn_yes.9.png"));
			// Share handling happens in this touch listener, which receives the button, dialog,
			// share text, language and shareListener.
			shareButton.setOnTouchListener(new ShareButtonListener(shareButton, context, language, shareText, dialog, shareListener));
			buttonBar.addView(shareButton);
			card.addView(buttonBar);

			shade.addView(card);
			frame.addView(shade);

			ImageView closeView = new ImageView(context);
			int closeSize = ShareSettings.dp2px(context, 30.0F);
			closeView.setImageDrawable(ShareResources.image(context, "mbappss_share_close.png"));
			FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
			// The close icon is added after the card, so it draws over the card's top-right corner.
			closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
			closeParams.rightMargin = ShareSettings.dp2px(context, 8.0F);
			closeView.setLayoutParams(closeParams);
			// Outside touches and cancel are turned off below and keys go to BackKeyBlocker, which
			// leaves this icon as the dialog's explicit close control; closeListener is handed to
			// CloseButtonListener.
			closeView.setOnClickListener(new CloseButtonListener(dialog, closeListener, context));
			frame.addView(closeView);
			dialog.setContentView(frame);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.setOnKeyListener(new BackKeyBlocker());
			dialog.show();
		}
	}
}
