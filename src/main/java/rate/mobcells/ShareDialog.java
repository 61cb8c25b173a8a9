package rate.mobcells;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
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
	 * texts must hold an "en" entry. The lookups in show fall back to that key and use the result
	 * without a null check.
	 */
	static Map texts = new t();

	/**
	 * show writes both values and startShare reads them. Each show resets them before picking a
	 * target.
	 */
	static String clickTarget = "";
	static String sharePackage = "";

	static void startShare(Context paramContext, String paramString1, String paramString2)
	{
		Intent localIntent = new Intent("android.intent.action.SEND");
		localIntent.setType("text/plain");
		// If no listed package was found, sharePackage stays empty and the chooser offers every
		// app that accepts plain text.
		if (!sharePackage.equals(""))
			localIntent.setPackage(sharePackage);
		// This turns literal backslash-n pairs from the stored text into real line breaks.
		localIntent.putExtra("android.intent.extra.TEXT", paramString2.replace("\\n", "\n"));
		paramContext.startActivity(Intent.createChooser(localIntent, paramString1));
		y localY = new y();
		localY.put("type", "share");
		localY.put("click", clickTarget);
		localY.h(paramContext);
	}

	/**
	 * Passing false skips the share_show switch and the share counter, so the dialog opens
	 * whenever share_text is non-empty.
	 */
	public static void clickButton(Context paramContext)
	{
		show(paramContext, false, null, null, null);
	}

	public static void show(Context paramContext)
	{
		show(paramContext, 300L);
	}

	public static void show(Context paramContext, long paramlong)
	{
		// The no-argument Handler needs a Looper on the calling thread.
		if (paramlong <= 0L)
			show(paramContext, true, null, null, null);
		else
			new Handler().postDelayed(new u(paramContext), paramlong);
	}

	public static void show(final Context paramContext, boolean paramBoolean, final SSButtonPressListener paramSSButtonPressListener1, final SSButtonPressListener paramSSButtonPressListener2, final SSButtonPressListener paramSSButtonPressListener3) {

		if (paramBoolean)
		{
			String str1 = d.a(paramContext, "share_show", "off");
			// share_times must be a positive decimal integer. A value of 0 makes j % i throw
			// ArithmeticException, and non-digits make parseInt throw NumberFormatException.
			int i = Integer.parseInt(d.a(paramContext, "share_times", "3"), 10);
			int j = 1 + d.a(paramContext, "share_counts", 0);
			int k = j % i;
			// The counter is stored before the checks, so it advances even when the dialog stays
			// hidden. With share_times 3 it stores 1, 2, 0, 1, and only every third call can show.
			d.b(paramContext, "share_counts", k);
			if ((!str1.equals("on")) || (d.a(paramContext, "share_click", "").equals("yes")) || (k != 0))
			{
				// Listener1 gets onPress(null) on both paths that return without showing a dialog.
				if (paramSSButtonPressListener1 != null)
					paramSSButtonPressListener1.onPress(null);
				return;
			}
		}

		String str2 = d.a(paramContext, "share_text", "");
		if (str2.equals(""))
		{
			if (paramSSButtonPressListener1 != null)
				paramSSButtonPressListener1.onPress(null);
		}
		else
		{
			String str3 = d.a(paramContext, "share_with", "gplus,com.google.android.apps.plus|fb,com.facebook.katana");
			clickTarget = "list";
			sharePackage = "";

			// entries are "name,package" separated by '|'; the first installed package wins
			if (!str3.equals("")) {
				String[] arrayOfString1 = str3.split("\\|");
				for (int m = 0; m < arrayOfString1.length; ++m) {
					String[] arrayOfString2 = arrayOfString1[m].split(",");
					// Entries that do not split into exactly two comma parts are skipped.
					if ((arrayOfString2.length == 2) && (paramContext.getPackageManager().getLaunchIntentForPackage(arrayOfString2[1]) != null)) {
						clickTarget = arrayOfString2[0];
						sharePackage = arrayOfString2[1];
						break;
					}
				}
			}

			String str4 = d.d(paramContext).toLowerCase() + d.e(paramContext).toLowerCase();
			if (!texts.containsKey(str4))
				str4 = d.d(paramContext).toLowerCase();
			if (!texts.containsKey(str4))
				str4 = "en";
			
			final Dialog localDialog = new Dialog(paramContext);
			// 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView.
			localDialog.requestWindowFeature(1);

			FrameLayout localFrameLayout = new FrameLayout(paramContext);
			RelativeLayout localRelativeLayout1 = new RelativeLayout(paramContext);
			localRelativeLayout1.setBackgroundColor(Color.argb(90, 0, 0, 0));
			localRelativeLayout1.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));

			RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(d.dp2px(paramContext, 350.0F), -2);
			
			LinearLayout localLinearLayout = new LinearLayout(paramContext);
			localLinearLayout.setLayoutParams(localLayoutParams1);
			localLinearLayout.setOrientation(1);
			localLinearLayout.setBackgroundDrawable(b.b(paramContext, "mbappss_share_dialog_bg.9.png"));

			LinearLayout localLinearLayout2 = new LinearLayout(paramContext);
			LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, d.dp2px(paramContext, 45.0F));
	        
			localLayoutParams2.gravity = 17;
			localLinearLayout2.setLayoutParams(localLayoutParams2);
			localLinearLayout2.setOrientation(1);

			TextView localTextView1 = new TextView(paramContext);
			localTextView1.setText(((b) texts.get(str4)).c);
			localTextView1.setTextSize(20.0F);
			localTextView1.setTextColor(Color.argb(255, 119, 119, 119));
			LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-1, -1);
			localLayoutParams3.gravity = 17;
			localTextView1.setLayoutParams(localLayoutParams3);
			localTextView1.setGravity(17);
			localLinearLayout2.addView(localTextView1);
			localLinearLayout.addView(localLinearLayout2);

			ImageView localImageView = new ImageView(paramContext);
			LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(-1, -1);
			localLayoutParams4.setMargins(d.dp2px(paramContext, 2.0F), 0, d.dp2px(paramContext, 2.0F), 0);
			localImageView.setLayoutParams(localLayoutParams4);
			localImageView.setBackgroundDrawable(b.a(paramContext, "mbappss_share_sep_line.png", d.dp2px(paramContext, 1.0F), d.dp2px(paramContext, 2.0F)));
			localLinearLayout.addView(localImageView);

			TextView localTextView2 = new TextView(paramContext);
			localTextView2.setText(((b) texts.get(str4)).d);
			localTextView2.setTextSize(18.0F);
			localTextView2.setTextColor(Color.argb(255, 118, 118, 118));
			localTextView2.setLineSpacing(3.0F, 1.2F);
			LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(-1, -2);
			localLayoutParams5.gravity = 16;
			localLayoutParams5.setMargins(d.dp2px(paramContext, 6.0F), d.dp2px(paramContext, 5.0F), 0, d.dp2px(paramContext, 5.0F));
			localTextView2.setLayoutParams(localLayoutParams5);
			int n = d.dp2px(paramContext, 14.0F);
			localTextView2.setPadding(n, n, n, n);
			localLinearLayout.addView(localTextView2);

			LinearLayout localLinearLayout3 = new LinearLayout(paramContext);
			LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-1, -2);
			localLayoutParams6.gravity = 16;
			localLayoutParams6.topMargin = d.dp2px(paramContext, 5.0F);
			localLinearLayout3.setLayoutParams(localLayoutParams6);
			localLinearLayout3.setGravity(1);
			localLinearLayout3.setPadding(0, 0, 0, d.dp2px(paramContext, 10.0F));
			localLinearLayout3.setOrientation(0);

			Button localButton1 = new Button(paramContext);
			localButton1.setTextSize(18.0F);
			localButton1.setTextColor(-1);
			localButton1.setText(((b) texts.get(str4)).f_2);
			LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(d.dp2px(paramContext, 150.0F), d.dp2px(paramContext, 50.0F));
			localButton1.setLayoutParams(localLayoutParams7);
			localButton1.setGravity(17);
			localButton1.setBackgroundDrawable(b.b(paramContext, "mbappss_rate_btn_yes.9.png"));
			localButton1.setOnTouchListener(new v(localButton1, paramContext, str4, str2, localDialog, paramSSButtonPressListener3));
			localLinearLayout3.addView(localButton1);
			localLinearLayout.addView(localLinearLayout3);

			localRelativeLayout1.addView(localLinearLayout);
			localFrameLayout.addView(localRelativeLayout1);

			ImageView localImageView2 = new ImageView(paramContext);
			int i1 = d.dp2px(paramContext, 30.0F);
			localImageView2.setImageDrawable(b.a(paramContext, "mbappss_share_close.png"));
			FrameLayout.LayoutParams localLayoutParams8 = new FrameLayout.LayoutParams(i1, i1);
			// 53 is Gravity.TOP (48) | Gravity.RIGHT (5). The close icon is added after the card,
			// so it draws over the card's top-right corner.
			localLayoutParams8.gravity = 53;
			localLayoutParams8.rightMargin = d.dp2px(paramContext, 8.0F);
			localImageView2.setLayoutParams(localLayoutParams8);
			localImageView2.setOnClickListener(new w(localDialog, paramSSButtonPressListener2, paramContext));
			localFrameLayout.addView(localImageView2);
			localDialog.setContentView(localFrameLayout);
			// Neither Back nor a tap outside cancels the dialog.
			localDialog.setCanceledOnTouchOutside(false);
			localDialog.setCancelable(false);
			localDialog.setOnKeyListener(new x());
			localDialog.show();
		}
	}
}
