/*
 * Holds the broadcast action and extra-key strings and integer codes that widgets, notifications
 * and activities share, plus the directory on external storage where lyric files are kept. It also
 * offers three stateless static helpers: one looks up an album's cover-art path through the media
 * content provider, one sorts a music list in place by pinyin initials, and one crops a bitmap to
 * a centered square. Nothing here keeps state between calls; the fields are constants, except the
 * drawable array, which is public and mutable.
 */
package com.sydenix.common;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.sydenix.bean.Music;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mp3.music.R;

public class Common {
    //这几个值是为了广播接收和发送用的;;
    public final static String WIDGETS_MESSAGE = "widgets_message";
    public final static String NOTICE_BROADCAST_MESSAGE_BUTTON = "hahahahhahaha";// 只为了能区分广播;
    public final static String WidgetsButtonId = "action_button_widgets_id";
    public final static String ACTION_UPDATE_WIDGET = "action_update_widget";
    public final static String ACTION_DESTROY = "action_update_widget_DESTROY";
    public final static String ACTION_PAUSE_PLAY = "action_update_widget_PLAY";
    public final static int Top = 111;
    public final static int Next = 222;
    public final static int Play = 333;
    public final static int Pause = 444;
    // 动画收藏的图片,
    public static int[] collectPitcutre = {R.drawable.collect1,
            R.drawable.collect2, R.drawable.collect3, R.drawable.collect4,
            R.drawable.collect5};
    public final static String STATICBROADCAST = "staticbroadcast";
    public final static String ALLMusicActivityFlags = "AllmusicActivityFlags";
    public static final int CollectFlag = 5201314;
    public final static String MUSICTIMEPROGRESS = "musicTimeProgress";


    /**
     * Directory name joined to the external storage root with a separator on each side, so LRCPATH
     * ends in a separator and a file name can be appended directly.
     */
    private final static String SydeNixLrc = "SydeNixLrc";
    // SD卡上的歌词目录;
    public final static String LRCPATH = Environment.getExternalStorageDirectory()
            + File.separator + SydeNixLrc + File.separator;
    //通过albumId 获取到AlbumArt 的路径
    public static String getAlbumArt(Context context, int albumid) {
        // The album id is appended to this albums URI so the query returns at most that album's
        // row, with only the album_art column projected.
        String strAlbums = "content://media/external/audio/albums";
        String[] projection = new String[]{"album_art"};
        Cursor cur = context.getContentResolver().
                query(Uri.parse(strAlbums + "/" + Integer.toString(albumid)),
                        projection, null, null, null);
        String path = null;
        if (cur.getCount() > 0 && cur.getColumnCount() > 0) {
            // A new cursor sits before the first row, so one moveToNext lands on the first row; an
            // empty result leaves path null.
            cur.moveToNext();
            path = cur.getString(0);
        }
        cur.close();
        return path;
    }

    public static void sortPinyin(List<Music> musiclist) {
        if (musiclist != null && musiclist.size() > 0) {
            // Collections.sort is stable and sorts the caller's list in place; the comparator
            // ignores case by upper-casing both pinyin heads, and any exception in comparing makes
            // the pair compare as equal.
            Collections.sort(musiclist, new Comparator<Music>() {
                @Override
                public int compare(Music lhs, Music rhs) {
                    int flag = 0;
                    try {
                        String str1 = lhs.getPinyinhead().toUpperCase();
                        String str2 = rhs.getPinyinhead().toUpperCase();
                        flag = str1.compareTo(str2);
                    } catch (Exception e) {
                    }
                    return flag;
                }
            });
        }

    }

    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap) {

        Bitmap bitframe = null;
        if (bitmap == null) {
            return bitframe;
        } else {
            bitframe = bitmap;
        }

        // 获取图片的原始宽高
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        // 获取边长最小值作为截取正方形边长
        int edgeLength = widthOrg > heightOrg ? heightOrg : widthOrg;

        // Square input skips all work and the same object is returned. For 400x300: edgeLength is
        // 300, scaleEdgeLength is 300*400/300 = 400, so the scaled size is 400x300, and the crop
        // takes 300x300 from (50, 0).
        if (widthOrg != heightOrg) {

            // 计算和正方形边长对应的另一边长
            int scaleEdgeLength = edgeLength * Math.max(widthOrg, heightOrg)
                    / Math.min(widthOrg, heightOrg);

            int widthScale = widthOrg > heightOrg ? scaleEdgeLength : edgeLength;
            int heightScale = widthOrg > heightOrg ? edgeLength : scaleEdgeLength;

            Bitmap scaleBitMap = null;
            try {
                scaleBitMap = Bitmap.createScaledBitmap(bitmap, widthScale,
                        heightScale, true);
            } catch (Exception e) {
                // A scaling failure returns null instead of the original bitmap.
                return null;
            }

            // 计算截取的左上角坐标
            int xTopLeft = (widthScale - edgeLength) / 2;
            int yTopLeft = (heightScale - edgeLength) / 2;
            // 截取正方形
            try {
                bitframe = Bitmap.createBitmap(scaleBitMap, xTopLeft, yTopLeft,
                        edgeLength, edgeLength);
                // The intermediate scaled bitmap is released only after the square crop has been
                // created from it; if the crop throws, the result is null.
                scaleBitMap.recycle();
            } catch (Exception e) {

                bitframe = null;
            }

        }

        return bitframe;
    }

}
