/*
 * Shared single instance that decides, on each showAd call, whether MobCells should show its HView
 * or whether a preloaded interstitial should be shown instead, and reports the outcome through
 * AdShowListener. init stores the activity and ad unit id, resets the counters and the last-shown
 * time, and starts loading an interstitial. A minimum gap in seconds, checked against showTime and
 * updated when an ad closes, limits how often ads appear. The two static counters switch between
 * interstitials and HViews using limits read from CellsMsg.
 */
package com.sydenix.activity;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mobcells.CellsMsg;
import com.mobcells.HViewListener;
import com.mobcells.MobCells;

public class AdManager {

    /**
     * hviewShowNums counts HView closes since init; admobShowNums counts interstitials shown since
     * init or since the last HView close, whichever came later.
     */
    private static int hviewShowNums = 0;
    private static int admobShowNums = 0;

    private static final String version = "1.0";
    private static AdManager adManager = null;
    private InterstitialAd interstitial = null;
    private AdShowListener adShowListener = null;
    private Activity mContext;
    private String mAdmobid;
    final static public int CODE_AD_CLOSED = 10000;
    final static public int CODE_AD_NOT_SHOWED = 10001;
    private long showTime = 0;
    /**
     * Default gap in seconds, kept as text because it is the fallback value for CellsMsg.getConfig
     * and is later read with Integer.parseInt.
     */
    private String intervalTime = "60";
    private boolean isAdmobLoaded = false;

    // 单例模式
    private synchronized static AdManager getInstance() {
        if (adManager == null) {
            adManager = new AdManager();
        }
        return adManager;
    }

    public static void init(Activity context, String admobid) {
        getInstance().initAdManager(context, admobid);
        getInstance().loadAdmob();
    }

    // 初始化，清除显示次数
    private void initAdManager(Activity context, String admobid) {
        mContext = context;
        mAdmobid = admobid;
        showTime = 0;
        admobShowNums = 0;
        hviewShowNums = 0;
    }

    // 给上下文赋值
    private void setConetxt(Activity context, AdShowListener l) {
        mContext = context;
        adShowListener = l;
    }

    private void setIntervalTime(int atime) {
        intervalTime = "" + atime;
    }

    public static void showAd(Activity context) {
        showAd(context, null);
    }

    // 主要的类，负责显示AD
    public static void showAd(Activity context, AdShowListener l) {
        getInstance().setConetxt(context, l);
        getInstance().showCellsAd();
    }

    public static void init(Activity context, String admobid, int adIntervalTime) {
        getInstance().setIntervalTime(adIntervalTime);
        init(context, admobid);
    }

    // AD关闭使用在横幅和admob AD接触后触发
    private void adClosed() {
        // Time is kept in whole seconds; because showTime starts at 0, the first showCellsAd call
        // always passes the interval check.
        showTime = System.currentTimeMillis() / 1000;
        if (adShowListener != null) {
            adShowListener.showFinish(CODE_AD_CLOSED);
        }
    }

    private void adNotShowed() {
        if (adShowListener != null) {
            adShowListener.showFinish(CODE_AD_NOT_SHOWED);
        }
    }

    // AD监听，对横幅进行处理
    public interface AdShowListener {
        public void showFinish(int statusCode);
    }

    // 加载ADMOB AD
    private void loadAdmob() {
        interstitial = null;
        interstitial = new InterstitialAd(mContext);
        interstitial.setAdUnitId(CellsMsg.getConfig(mContext, "admobid", mAdmobid));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Clearing the field makes the next showCellsAd start a fresh load instead of
                // asking a failed ad whether it is loaded.
                interstitial = null;
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Starts loading the next interstitial right after a close, so one can be ready on
                // a later call, and then reports the close.
                loadAdmob();
                adClosed();
            }

            @Override
            public void onAdLeftApplication() {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    // ad运行情况，如果准备好相应AD为true
    private void showCellsAd() {
        // Becomes true only when an interstitial has loaded and the "admob" config value is "on".
        isAdmobLoaded = false;
        boolean isShowHView = true;
        if (interstitial != null) {
            if (interstitial.isLoaded()
                    && CellsMsg.getConfig(mContext, "admob", "on").equals("on")) {
                isAdmobLoaded = true;
            }
        } else {
            // The load starts here, but this call continues with isAdmobLoaded still false.
            loadAdmob();
        }

        long curTime = System.currentTimeMillis() / 1000;
        // 显示AD时间间隔的限制，默认为60秒，可在init中设置
        if (curTime
                - showTime >= Integer.parseInt(CellsMsg.getConfig(mContext, "adinterval", intervalTime))) {
            // Before any HView has closed, the getNumBeforeHView limit applies; after that,
            // getNumAfterHView applies. With a limit of 2 and a loaded ad, the first two calls
            // pass false here and the third passes true.
            if (hviewShowNums < 1) {    // 在横幅显示次数，需要显示多少个AD后进行，admob的AD
                if (isAdmobLoaded && admobShowNums < CellsMsg.getNumBeforeHView()) {
                    isShowHView = false;
                }
            } else {
                if (isAdmobLoaded && admobShowNums < CellsMsg.getNumAfterHView()) {
                    isShowHView = false;
                }
            }
            // showHview
            MobCells.showHView(mContext, isShowHView, new HViewListener() {
                @Override
                public void onFinish(int statusCode) {
                    // admob
                    if (statusCode == CODE_AD_NOT_SHOWED) {
                        if (isAdmobLoaded) {
                            admobShowNums++;
                            // When this interstitial closes, onAdClosed reloads a new ad and
                            // records showTime through adClosed.
                            interstitial.show();
                        } else {
                            adNotShowed();
                        }
                    } else if (statusCode == CODE_AD_CLOSED) {    // Hview
                        hviewShowNums++;
                        admobShowNums = 0;
                        adClosed();
                    } else {
                        adNotShowed();
                    }
                }
            });
        } else {
            adNotShowed();
        }
    }

}
