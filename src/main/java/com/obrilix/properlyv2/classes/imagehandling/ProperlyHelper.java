/*
 * Loads remote and local pictures into a shared disk cache and supplies UI, formatting and lookup
 * helpers built on static state. getPictureFile maps an image id and size to a download path and a
 * slash-free cache key, and answers at once from the cache or through callbacks. Pending callbacks
 * are grouped per key in hashmap, so each key is fetched once. Downloads beyond the concurrency
 * limit wait in waitingQueue until cacheImage or bitMapOrCacheFailed finishes one and starts the
 * next. init must run before any picture or screen-size method, since it creates imageCache and
 * the WindowManager they read.
 */
package com.obrilix.properlyv2.classes.imagehandling;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler;
import com.obrilix.properlyv2.model.data.ownerAcquisition.CustomBranding;
import com.obrilix.properlyv2.model.data.ownerAcquisition.OwnerAcquisitionAdPage;
import com.obrilix.properlyv2.model.data.ownerAcquisition.Style;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.obrilix.properlyv2.webview.WebViewActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ProperlyHelper {
    public static final String IMG_SMALL = "small";
    public static final String IMG_MIDDLE = "medium";
    public static final String IMG_LARGE = "large";
    public static final String IMG_ORIGINAL = "original";
    public static final String IMG_PROFILE = "profile";
    public static final String IMG_PROFILE_RECTANGLE = "profileRectangle";
    public static final String IMG_LIST = "list";
    public static final int MAX_IMAGEVIEW_LOADING = 4096;
    /**
     * Once downloadingQueue holds this many paths, getPictureFile parks new requests in
     * waitingQueue. With 10 downloads running, an 11th distinct key waits until one of them ends.
     */
    private static final int MAX_SIMULTANIOUS_IMAGE_DOWNLOADS = 10;
    /**
     * Prefix for non-verification downloads: cacheImage appends the transformed path and ".jpg" to
     * it.
     */
    private static final String PARSE_IMG_URL = "https://res.cloudinary.com/YOUR_CLOUD_NAME/image/upload/";
    /**
     * Prefix for verification pictures: cacheImage appends the raw image id and ".jpg" to it, with
     * no size transformation.
     */
    public static final String PARSE_NEW_IMG_URL = "https://images-cdn.example/";
    public static final String WEB_APP_URL_DEVELOPMENT = "https://app-development.webapp.example";
    public static final String WEB_APP_URL_PRODUCTION = "https://app.webapp.example";
    public static final String WEB_APP_URL_SANDBOX = "https://app-sandbox.webapp.example";
    public static final String WEB_APP_URL_STAGING = "https://app-sandbox.webapp.example";
    public static final String WEB_APP_URL_EVEREST = "https://app-everest.webapp.example";
    /**
     * Set by initDisplayDimensions and read by getCurrentHeight and getCurrentWidth, so those two
     * depend on init having run.
     */
    private static WindowManager wm;
    private static int screenWidthPortraitPx;
    private static int screenHeightPortraitPx;
    /**
     * Created once by init and used with no null check by every caching path, so any picture call
     * made before init fails.
     */
    private static DiskLruImageCache imageCache;
    private static String externalFolder;
    /**
     * downloadingQueue holds the download paths as strings; waitingQueue holds each path together
     * with its verification flag and local image id. downloadingQueue is kept to at most
     * MAX_SIMULTANIOUS_IMAGE_DOWNLOADS entries. waitingQueue gets new paths at its end, and each
     * finished or failed download takes the next path from that same end, so the newest waiting
     * request starts first.
     */
    private static LinkedList downloadingQueue = new LinkedList();
    private static LinkedList waitingQueue = new LinkedList();
    /**
     * Maps a cache key to the callbacks waiting for it. cacheOriginalImage uses its cacheId as the
     * key, and every other caller uses the slash-stripped path. An entry's presence means a load
     * for that key is in flight, which is how duplicate requests are folded into one download. The
     * entry is removed once its callbacks have been told the result.
     */
    private static HashMap<String, ArrayList<CallbackInterface>> hashmap = new HashMap<>();
    /**
     * Picasso keeps Target objects only by weak reference, so each anonymous target is held here
     * until its load succeeds or fails, to stop it being collected before the result arrives.
     */
    private static ArrayList<Target> targetArrayList = new ArrayList<>();
    /**
     * Holds strong references to the targets of cacheOriginalImage loads, for the same reason as
     * targetArrayList.
     */
    private static ArrayList<Target> targetLocalArrayList = new ArrayList<>();
    private static Context mContext;
    /**
     * Shared by nextUniqueImageUrl and generateUniqueObjectId to pick characters from their
     * 62-character alphabet.
     */
    private static SecureRandom random = new SecureRandom();

    /**
     * Only the first call builds the disk cache, so later calls keep the existing cache and its
     * entries. The display size is read again on every call.
     */
    public static void init(Context context) {
        initDisplayDimensions();
        if (imageCache == null) {
            imageCache = new DiskLruImageCache(context, "imageCache", 1024 * 1024 * 200, Bitmap.CompressFormat.JPEG, 60);
        }

    }

    /**
     * Stores the default display's size as it is at call time, whatever the orientation is then.
     * Later rotation does not update these fields.
     */
    private static void initDisplayDimensions() {
        wm = (WindowManager) App.getMainContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        screenHeightPortraitPx = size.y;
        screenWidthPortraitPx = size.x;
        Log.i("HELPER", "Screen width in Pixels: " + screenWidthPortraitPx);
        Log.i("HELPER", "Screen height in Pixels: " + screenHeightPortraitPx);
    }

    /**
     * Returns the width captured by the most recent init, or 0 if init has not run.
     */
    public static int getScreenWidthPortraitPx() {
        return screenWidthPortraitPx;
    }

    /**
     * Always returns null: the result reaches the caller only through callback.done, either right
     * away (cache hit, local copy or invalid id) or later from cacheImage. The cache key is the
     * download path with slashes removed. On a normal-size screen, size "small" and id "abc" give
     * the path "t_smallMedium/app/abc" and the key "t_smallMediumappabc". IMG_ORIGINAL gives
     * "/app/abc" and the key "appabc". Verification pictures use the id itself as the path.
     * callback must be non-null, because every branch calls it.
     */
    public static File getPictureFile(final Context context, final String uniqueLocalImageID, String imageSize, final CallbackInterface callback, boolean isVerificationPictures) {
        // check if objectid is valid
        if (uniqueLocalImageID != null && uniqueLocalImageID.length() > 0) {
            // check if file in Cache
            String fileName;
            if (isVerificationPictures) {
                fileName = uniqueLocalImageID;
            } else {
                // Original-size requests skip getPictureFullUrl, so neither the size prefix nor
                // the screen-size suffix is added.
                if (imageSize == IMG_ORIGINAL) {
                    fileName = "/app/" + uniqueLocalImageID;
                } else {
                    fileName = (getPictureFullUrl(uniqueLocalImageID, imageSize));
                }
            }
            // cache keys have no slashes, the download path keeps them
            String cacheKey = fileName.replaceAll("/", "");
            // A cached file is returned without touching the queues or hashmap.
            if (imageCache.containsKey(cacheKey)) {
                callback.done(true, imageCache.getFile(cacheKey));
                return null;
                // check if local image is in cache
            } else if (imageCache.containsKey(uniqueLocalImageID)) {
                // if not in queue start caching
                if (!hashmap.containsKey(cacheKey)) {
                    ArrayList<CallbackInterface> list = new ArrayList<>();
                    hashmap.put(cacheKey, list);
                    if (downloadingQueue.size() < MAX_SIMULTANIOUS_IMAGE_DOWNLOADS) {
                        downloadingQueue.addFirst(fileName);
                        // Full image url needed
                        cacheImage(context, fileName, isVerificationPictures, uniqueLocalImageID);
                    } else {
                        waitingQueue.addLast(new Object[]{fileName, isVerificationPictures, uniqueLocalImageID});
                    }
                }
                // call callback
                callback.done(true, imageCache.getFile(uniqueLocalImageID));
                return null;
            } else {
                // if not in queue start caching
                if (hashmap.containsKey(cacheKey)) {
                    hashmap.get(cacheKey).add(callback);
                } else {
                    ArrayList<CallbackInterface> list = new ArrayList<>();
                    list.add(callback);
                    hashmap.put(cacheKey, list);
                    if (downloadingQueue.size() < MAX_SIMULTANIOUS_IMAGE_DOWNLOADS) {
                        // For verification pictures fileName already equals uniqueLocalImageID, so
                        // both branches queue the same string. That string is what cacheImage
                        // later removes from downloadingQueue.
                        if (isVerificationPictures) {
                            downloadingQueue.addFirst(uniqueLocalImageID);
                        } else {
                            downloadingQueue.addFirst(fileName);

                        }
                        // Full image url needed
                        cacheImage(context, fileName, isVerificationPictures, uniqueLocalImageID);
                    } else {
                        waitingQueue.addLast(new Object[]{fileName, isVerificationPictures, uniqueLocalImageID});
                    }
                }
                // wait for the picture to get cached
                return null;
            }
        } else {
            // image url is null or image name is empty
            callback.done(false, null);

            return null;
        }
    }

    /**
     * Downloads one image into the disk cache. On success it notifies every callback stored under
     * the slash-stripped key, then starts the next waiting path. Verification pictures load from
     * PARSE_NEW_IMG_URL + uniqueLocalImageID; all others load from PARSE_IMG_URL + the path itself.
     */
    public static void cacheImage(final Context context, final String fileName, boolean isVerificationPictures, String uniqueLocalImageID) {
        // The target finishes the download: it stores the bitmap, notifies waiters, advances the
        // waiting queue and releases its own strong reference.
        Target targetImage = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The key is derived exactly as in getPictureFile, so the callbacks registered
                // there are found.
                String uniqueCacheValue = fileName.replaceAll("/", "");
                // A missing disk cache is handled like a failed download: waiters get false and
                // null.
                if (imageCache.hasDiskCache()) {
                    imageCache.put(uniqueCacheValue, bitmap);
                    if (hashmap.containsKey(uniqueCacheValue)) {
                        // Each waiter receives the same cached file. The entry is then removed, so
                        // later requests for this key hit the cache instead of joining a finished
                        // list.
                        for (CallbackInterface ci : hashmap.get(uniqueCacheValue
                        )) {
                            ci.done(true, imageCache.getFile(uniqueCacheValue));
                        }
                        hashmap.remove(uniqueCacheValue);
                    }
                    // start next image in the queue
                    if (waitingQueue.size() > 0) {
                        startNextWaiting(context);
                    }
                    downloadingQueue.remove(fileName);
                    targetArrayList.remove(this);
                } else {
                    bitMapOrCacheFailed(fileName, context, isVerificationPictures, uniqueLocalImageID);
                    targetArrayList.remove(this);
                }
            }

            @Override
            public void onBitmapFailed(Drawable d) {
                bitMapOrCacheFailed(fileName, context, isVerificationPictures, uniqueLocalImageID);
                targetArrayList.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable d) {

            }
        };

        // The reference must be held before the load begins, because Picasso may otherwise drop
        // the only reference to the target.
        targetArrayList.add(targetImage);
        String url;
        if (isVerificationPictures) {
            // Example: id "abc" loads PARSE_NEW_IMG_URL + "abc.jpg".
            url = PARSE_NEW_IMG_URL + uniqueLocalImageID + ".jpg";
        } else {
            // Example: path "t_smallMedium/app/abc" loads PARSE_IMG_URL +
            // "t_smallMedium/app/abc.jpg". An original-size path "/app/abc" gives PARSE_IMG_URL +
            // "/app/abc.jpg".
            url = PARSE_IMG_URL + fileName + ".jpg";
        }
        Picasso.with(context).load(url).into(targetImage);
    }

    /**
     * Tells every waiter for the key false and null, then drops the key so a later getPictureFile
     * call starts a fresh download. It also advances the waiting queue, so one failure does not
     * stall the requests behind it.
     */
    private static void bitMapOrCacheFailed(String fileName, Context context, boolean isVerificationPictures, String uniqueLocalImageID) {
        String uniqueCacheValue = fileName.replaceAll("/", "");
        if (hashmap.containsKey(uniqueCacheValue)) {
            ArrayList<CallbackInterface> ls = hashmap.get(uniqueCacheValue);
            if (ls != null) {
                for (CallbackInterface ci : ls) {
                    ci.done(false, null);
                }
                hashmap.remove(uniqueCacheValue);
            }
        }
        if (waitingQueue.size() > 0) {
            startNextWaiting(context);
        }
        downloadingQueue.remove(fileName);
    }

    /**
     * Callers check that waitingQueue is non-empty first, because removeLast throws on an empty
     * list. The Object[] holds the path, the verification flag and the id, in that order, as
     * getPictureFile stores them.
     */
    private static void startNextWaiting(Context context) {
        Object[] next = (Object[]) waitingQueue.removeLast();
        downloadingQueue.addFirst(next[0]);
        cacheImage(context, (String) next[0], (Boolean) next[1], (String) next[2]);
    }

    public static void cacheOriginalImage(final Context context, final String cacheId, String localImageUrl, final CallbackInterface callback) {
        Target targetImage = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                imageCache.put(cacheId, bitmap);
                if (hashmap.containsKey(cacheId)) {
                    for (CallbackInterface ci : hashmap.get(cacheId
                    )) {
                        ci.done(true, imageCache.getFile(cacheId));
                    }
                    hashmap.remove(cacheId);
                }
                targetLocalArrayList.remove(this);
            }

            @Override
            public void onBitmapFailed(Drawable d) {
                if (hashmap.containsKey(cacheId)) {
                    for (CallbackInterface ci : hashmap.get(cacheId
                    )) {
                        ci.done(false, null);
                    }
                    hashmap.remove(cacheId);
                }
                targetLocalArrayList.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable d) {
            }
        };
        // Every call starts its own load, even when cacheId is already pending. The first load to
        // finish notifies all the grouped callbacks and removes the key, so a later finishing load
        // stores the bitmap again but finds no one to notify.
        if (hashmap.containsKey(cacheId)) {
            hashmap.get(cacheId).add(callback);
        } else {
            ArrayList<CallbackInterface> list = new ArrayList<>();
            list.add(callback);
            hashmap.put(cacheId, list);
        }
        targetLocalArrayList.add(targetImage);
        Picasso.with(context).load("file://" + localImageUrl).into(targetImage);
    }

    /**
     * Maps the screen-layout size bucket to the suffix used in picture paths. Large and
     * extra-large both give "Large", small gives "Small", and normal or any other value gives
     * "Medium".
     */
    private static String getSizeName() {
        int screenSize = App.getMainContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "Large";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "Medium";
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "Small";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "Large";
            default:
                return "Medium";

        }
    }

    /**
     * With a signed-in user, returns the user's objectId followed by 22 characters drawn from 62
     * symbols, giving 62^22 possible suffixes per user. With no user, a random UUID string is
     * returned instead.
     */
    public static String nextUniqueImageUrl() {
        char[] chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 22; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        if (UserRepository.Companion.getInstance().getUser() != null) {
            return (UserRepository.Companion.getInstance().getUser().getObjectId() + sb.toString());
        } else {
            return UUID.randomUUID().toString();

        }
    }

    /**
     * Ten characters from the 62-symbol alphabet give 62^10, about 8.4 × 10^17, possible ids. No
     * check is made against ids already in use.
     */
    public static String generateUniqueObjectId() {
        char[] chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Unlike screenHeightPortraitPx, this reads the display metrics at call time, so it follows
     * rotation. wm must have been set by init.
     */
    public static int getCurrentHeight() {
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getCurrentWidth() {
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    private static String getDiskCacheDir(Context context) {

        // Check if media is mounted or storage is built-in, if so, try and use external cache dir
        // otherwise use internal cache dir
        final String cachePath =
                Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                        !Environment.isExternalStorageRemovable() ? context.getExternalCacheDir().getPath() :
                        context.getCacheDir().getPath();
        if (externalFolder == null) {
            externalFolder = cachePath + File.separator + "properly" + File.separator;
        }
        return externalFolder;
    }

    /**
     * Builds "t_" + size + screen suffix + "/app/" + url. For example, size "medium" and url "abc"
     * on a large screen give "t_mediumLarge/app/abc".
     */
    public static String getPictureFullUrl(String url, String size) {
        String name = "t_" + size;
        name += getSizeName();
        name += "/app/";
        name += url;
        return name;
    }

    /**
     * Decides whether the list can scroll, collapses the app bar when it cannot, and sets nested
     * scrolling to match. The work runs 5 ms later on the calling thread's looper, which new
     * Handler() requires to exist. The try covers only the scheduling, not the deferred body.
     */
    public static void checkScrollability(RecyclerView recyclerView, final FragmentActivity activity) {
        final RecyclerView rv = recyclerView;
        final LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        try {
            new Handler().postDelayed(() -> {
                boolean isScrollable = true;
                // An empty adapter counts as not scrollable.
                if (rv.getAdapter().getItemCount() == 0) {
                    isScrollable = false;
                } else if (llm.findFirstCompletelyVisibleItemPosition() == 0 && llm.findLastCompletelyVisibleItemPosition() == rv.getAdapter().getItemCount() - 1) {
                    float toolBarHeight = 0;
                    float toolbarScrollRange = 0;

                    TypedValue tv = new TypedValue();
                    if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                        // The action bar height stays 0 if the theme does not resolve
                        // actionBarSize.
                        toolBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
                    }
                    View lastView = llm.findViewByPosition(llm.findLastCompletelyVisibleItemPosition());
                    toolbarScrollRange = lastView.getY() + lastView.getHeight() + toolBarHeight;
                    isScrollable = toolbarScrollRange > rv.getHeight();
                }

                // The coordinator is looked up by the main_content id from the imported image
                // picker library's resource class, not from this app's R.
                CoordinatorLayout clayout = (CoordinatorLayout) activity.findViewById(net.yazeed44.imagepicker.library.R.id.main_content);
                AppBarLayout abarLayout = (AppBarLayout) activity.findViewById(R.id.appBar);
                if (abarLayout != null && clayout != null && abarLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                    AppBarLayout.Behavior b = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) abarLayout.getLayoutParams()).getBehavior();
                    // Auto collapse appbar if the scrolliong view can not expand
                    if (!isScrollable && b != null) {
                        b.onNestedFling(clayout, abarLayout, null, 0, -5000, false);
                    }
                }
                // The flag is written only when it differs from the current value.
                if (rv.isNestedScrollingEnabled() != isScrollable) {
                    rv.setNestedScrollingEnabled(isScrollable);
                }
            }, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JSON object mapping two-letter country codes to three-letter currency codes. getCurrencyCode
     * parses it again on every call.
     */
    private static final String currencyJson = "{\"BD\": \"BDT\", \"BE\": \"EUR\", \"BF\": \"XOF\", \"BG\": \"BGN\", \"BA\": \"BAM\", \"BB\": \"BBD\", \"WF\": \"XPF\", \"BL\": \"EUR\", \"BM\": \"BMD\", \"BN\": \"BND\", \"BO\": \"BOB\", \"BH\": \"BHD\", \"BI\": \"BIF\", \"BJ\": \"XOF\", \"BT\": \"BTN\", \"JM\": \"JMD\", \"BV\": \"NOK\", \"BW\": \"BWP\", \"WS\": \"WST\", \"BQ\": \"USD\", \"BR\": \"BRL\", \"BS\": \"BSD\", \"JE\": \"GBP\", \"BY\": \"BYR\", \"BZ\": \"BZD\", \"RU\": \"RUB\", \"RW\": \"RWF\", \"RS\": \"RSD\", \"TL\": \"USD\", \"RE\": \"EUR\", \"TM\": \"TMT\", \"TJ\": \"TJS\", \"RO\": \"RON\", \"TK\": \"NZD\", \"GW\": \"XOF\", \"GU\": \"USD\", \"GT\": \"GTQ\", \"GS\": \"GBP\", \"GR\": \"EUR\", \"GQ\": \"XAF\", \"GP\": \"EUR\", \"JP\": \"JPY\", \"GY\": \"GYD\", \"GG\": \"GBP\", \"GF\": \"EUR\", \"GE\": \"GEL\", \"GD\": \"XCD\", \"GB\": \"GBP\", \"GA\": \"XAF\", \"SV\": \"USD\", \"GN\": \"GNF\", \"GM\": \"GMD\", \"GL\": \"DKK\", \"GI\": \"GIP\", \"GH\": \"GHS\", \"OM\": \"OMR\", \"TN\": \"TND\", \"JO\": \"JOD\", \"HR\": \"HRK\", \"HT\": \"HTG\", \"HU\": \"HUF\", \"HK\": \"HKD\", \"HN\": \"HNL\", \"HM\": \"AUD\", \"VE\": \"VEF\", \"PR\": \"USD\", \"PS\": \"ILS\", \"PW\": \"USD\", \"PT\": \"EUR\", \"SJ\": \"NOK\", \"PY\": \"PYG\", \"IQ\": \"IQD\", \"PA\": \"PAB\", \"PF\": \"XPF\", \"PG\": \"PGK\", \"PE\": \"PEN\", \"PK\": \"PKR\", \"PH\": \"PHP\", \"PN\": \"NZD\", \"PL\": \"PLN\", \"PM\": \"EUR\", \"ZM\": \"ZMK\", \"EH\": \"MAD\", \"EE\": \"EUR\", \"EG\": \"EGP\", \"ZA\": \"ZAR\", \"EC\": \"USD\", \"IT\": \"EUR\", \"VN\": \"VND\", \"SB\": \"SBD\", \"ET\": \"ETB\", \"SO\": \"SOS\", \"ZW\": \"ZWL\", \"SA\": \"SAR\", \"ES\": \"EUR\", \"ER\": \"ERN\", \"ME\": \"EUR\", \"MD\": \"MDL\", \"MG\": \"MGA\", \"MF\": \"EUR\", \"MA\": \"MAD\", \"MC\": \"EUR\", \"UZ\": \"UZS\", \"MM\": \"MMK\", \"ML\": \"XOF\", \"MO\": \"MOP\", \"MN\": \"MNT\", \"MH\": \"USD\", \"MK\": \"MKD\", \"MU\": \"MUR\", \"MT\": \"EUR\", \"MW\": \"MWK\", \"MV\": \"MVR\", \"MQ\": \"EUR\", \"MP\": \"USD\", \"MS\": \"XCD\", \"MR\": \"MRO\", \"IM\": \"GBP\", \"UG\": \"UGX\", \"TZ\": \"TZS\", \"MY\": \"MYR\", \"MX\": \"MXN\", \"IL\": \"ILS\", \"FR\": \"EUR\", \"IO\": \"USD\", \"SH\": \"SHP\", \"FI\": \"EUR\", \"FJ\": \"FJD\", \"FK\": \"FKP\", \"FM\": \"USD\", \"FO\": \"DKK\", \"NI\": \"NIO\", \"NL\": \"EUR\", \"NO\": \"NOK\", \"NA\": \"NAD\", \"VU\": \"VUV\", \"NC\": \"XPF\", \"NE\": \"XOF\", \"NF\": \"AUD\", \"NG\": \"NGN\", \"NZ\": \"NZD\", \"NP\": \"NPR\", \"NR\": \"AUD\", \"NU\": \"NZD\", \"CK\": \"NZD\", \"XK\": \"EUR\", \"CI\": \"XOF\", \"CH\": \"CHF\", \"CO\": \"COP\", \"CN\": \"CNY\", \"CM\": \"XAF\", \"CL\": \"CLP\", \"CC\": \"AUD\", \"CA\": \"CAD\", \"CG\": \"XAF\", \"CF\": \"XAF\", \"CD\": \"CDF\", \"CZ\": \"CZK\", \"CY\": \"EUR\", \"CX\": \"AUD\", \"CR\": \"CRC\", \"CW\": \"ANG\", \"CV\": \"CVE\", \"CU\": \"CUP\", \"SZ\": \"SZL\", \"SY\": \"SYP\", \"SX\": \"ANG\", \"KG\": \"KGS\", \"KE\": \"KES\", \"SS\": \"SSP\", \"SR\": \"SRD\", \"KI\": \"AUD\", \"KH\": \"KHR\", \"KN\": \"XCD\", \"KM\": \"KMF\", \"ST\": \"STD\", \"SK\": \"EUR\", \"KR\": \"KRW\", \"SI\": \"EUR\", \"KP\": \"KPW\", \"KW\": \"KWD\", \"SN\": \"XOF\", \"SM\": \"EUR\", \"SL\": \"SLL\", \"SC\": \"SCR\", \"KZ\": \"KZT\", \"KY\": \"KYD\", \"SG\": \"SGD\", \"SE\": \"SEK\", \"SD\": \"SDG\", \"DO\": \"DOP\", \"DM\": \"XCD\", \"DJ\": \"DJF\", \"DK\": \"DKK\", \"VG\": \"USD\", \"DE\": \"EUR\", \"YE\": \"YER\", \"DZ\": \"DZD\", \"US\": \"USD\", \"UY\": \"UYU\", \"YT\": \"EUR\", \"UM\": \"USD\", \"LB\": \"LBP\", \"LC\": \"XCD\", \"LA\": \"LAK\", \"TV\": \"AUD\", \"TW\": \"TWD\", \"TT\": \"TTD\", \"TR\": \"TRY\", \"LK\": \"LKR\", \"LI\": \"CHF\", \"LV\": \"EUR\", \"TO\": \"TOP\", \"LT\": \"LTL\", \"LU\": \"EUR\", \"LR\": \"LRD\", \"LS\": \"LSL\", \"TH\": \"THB\", \"TF\": \"EUR\", \"TG\": \"XOF\", \"TD\": \"XAF\", \"TC\": \"USD\", \"LY\": \"LYD\", \"VA\": \"EUR\", \"VC\": \"XCD\", \"AE\": \"AED\", \"AD\": \"EUR\", \"AG\": \"XCD\", \"AF\": \"AFN\", \"AI\": \"XCD\", \"VI\": \"USD\", \"IS\": \"ISK\", \"IR\": \"IRR\", \"AM\": \"AMD\", \"AL\": \"ALL\", \"AO\": \"AOA\", \"AQ\": \"\", \"AS\": \"USD\", \"AR\": \"ARS\", \"AU\": \"AUD\", \"AT\": \"EUR\", \"AW\": \"AWG\", \"IN\": \"INR\", \"AX\": \"EUR\", \"AZ\": \"AZN\", \"IE\": \"EUR\", \"ID\": \"IDR\", \"UA\": \"UAH\", \"QA\": \"QAR\", \"MZ\": \"MZN\"}";

    /**
     * Returns the currency code for the exact, case-sensitive key: "DE" gives "EUR", while "de" or
     * an absent key makes get throw JSONException, and the method returns null.
     */
    public static String getCurrencyCode(String country) {

        try {
            JSONObject obj = new JSONObject(currencyJson);
            return (String) obj.get(country);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks every ISO country code in an English locale and compares the name case-insensitively
     * with both the country name and the full display name. "germany" and "English (Germany)" both
     * give "DE". A null name throws, and no match gives null.
     */
    public static String findCCByCountryName(String countryName) {

        String[] countries = Locale.getISOCountries();
        for (String country : countries) {
            Locale locale = new Locale("en", country);
            if (countryName.toLowerCase().equals(locale.getDisplayCountry().toLowerCase())
                    || countryName.toLowerCase().equals(locale.getDisplayName().toLowerCase())) {
                return country;
            }
        }
        return null;
    }

    /**
     * Any name findCCByCountryName cannot match falls back to "US", so this never returns null.
     */
    public static String findCCByCountryNameWithUSFallback(String countryName, String localeString) {
        String countryCode = findCCByCountryName(countryName);
        if (countryCode == null) {
            countryCode = "US";
        }
        return countryCode;
    }

    public static int safeLongToInt(long l) {
        return (int) l;
    }

    public static String getMileageCostUnit(String country, int costMileage, Resources res) {
        // matches must cover the whole string, and the match is case-sensitive. "US" or "GB" give
        // the mile plural, while "us", "USA" or any other code give kilometres. A null country
        // throws.
        if (country.matches("UK|US|GB|MM")) {
            return res.getQuantityString(R.plurals.mile, costMileage);
        }
        return res.getQuantityString(R.plurals.kilometer, costMileage);
    }

    private static int checkException(long n) {
        if (n < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Shows a grey circle with the name's first character, but only when that character is in the
     * Basic Latin block (U+0000 to U+007F). Otherwise the generic profile icon is shown and the
     * text is hidden. For example, "Anna" shows "A", while "Émile" or an empty name shows the
     * icon. A null context leaves both views untouched.
     */
    public static void setContactInitials(Context context, TextView contactName, ImageView contactImage, String userName) {
        if (context != null) {
            contactImage.setImageDrawable(null);
            contactImage.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.grey)));
            contactName.setVisibility(View.VISIBLE);
            String charToShow = "";
            if (userName != null && userName.length() > 0) {
                if (java.lang.Character.UnicodeBlock.of(userName.charAt(0)) == java.lang.Character.UnicodeBlock.BASIC_LATIN) {
                    charToShow = String.valueOf(userName.charAt(0));
                }
            }
            if (charToShow.length() > 0) {
                contactName.setText(charToShow);
            } else {
                contactImage.setImageResource(R.drawable.ic_profile_sm_grey);
                contactName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The Calendar keeps the same instant, and its field values follow the given time zone.
     */
    public static Calendar dateToCalendar(Date date, TimeZone timeZone) {
        Calendar cal = Calendar.getInstance(timeZone);
        cal.setTime(date);
        return cal;
    }

    /**
     * duration is in minutes. For example, 125 gives h = 2 and min = 5, so the hour phrase is
     * followed by the minute phrase. 60 gives the hour phrase alone, with the trailing space
     * trimmed. 0 or any negative value gives "", because both parts are skipped.
     */
    public static String getFormatedDurationString(int duration, Resources res) {
        int h = duration / 60;
        int min = duration % 60;

        String minStringSuffix = "";
        String hourStrings = "";

        if (h > 0) {
            hourStrings = String.valueOf(h) + " " + res.getQuantityString(R.plurals.hour, h) + " ";
        }
        if (min > 0) {
            minStringSuffix = String.valueOf(min) + " " + res.getQuantityString(R.plurals.minute, min);
        }

        return (hourStrings + minStringSuffix).trim();
    }

    /**
     * Scales the height by the same factor as the width, keeping the aspect ratio. A 400×300
     * bitmap at width 200 gives 200 / 400 × 300 = 150. The float result is truncated toward zero.
     */
    public static int getNormalizedHeight(Bitmap bitmap, int width) {

        return (int) (width / (float) bitmap.getWidth() * bitmap.getHeight());
    }

    /**
     * Picks the web app base URL for the build id in App.build, returning "" for an id outside 0
     * to 4.
     */
    public static String getWebAppBaseURL() {
        // App.build holds the build type id
        switch (App.build) {
            case 0: {
                return WEB_APP_URL_DEVELOPMENT;
            }
            case 1: {
                return WEB_APP_URL_SANDBOX;
            }
            case 3: {
                return WEB_APP_URL_STAGING;
            }
            case 2: {
                return WEB_APP_URL_PRODUCTION;
            }
            case 4: {
                return WEB_APP_URL_EVEREST;
            }
            default: {
                return "";
            }
        }

    }

    /**
     * Fills the ad banner from the stored custom branding for the named screen. The banner is
     * hidden when there is no branding, when a colour string fails to parse, when the screen has
     * no ad page, or when the partner logo fails to load. Colours are applied only when all three
     * style colours are present. A screen name outside the four cases leaves the banner visible
     * with its layout defaults.
     */
    public static void setAdBannerView(Context context, String serverScreenName, View adBannerView) {

        CustomBranding customBranding = getCustomBrandingObject(context);

        TextView adDescription = adBannerView.findViewById(R.id.adDescription);
        TextView adLink = adBannerView.findViewById(R.id.adLink);
        ImageView adPartnerLogo = adBannerView.findViewById(R.id.adPartnerLogo);

        if (customBranding == null) {

            adBannerView.setVisibility(View.GONE);
            return;
        } else {
            adBannerView.setVisibility(View.VISIBLE);
        }

        if (customBranding.getStyle() != null) {

            Style style = customBranding.getStyle();

            if (style.getAdBackgroundColor() != null && style.getAdLinkTextColor() != null && style.getAdTextColor() != null) {

                try {

                    // Color.parseColor throws on an unrecognised colour string, which the catch
                    // turns into a hidden banner.
                    adBannerView.setBackgroundColor(Color.parseColor(style.getAdBackgroundColor()));
                    adDescription.setTextColor(Color.parseColor(style.getAdTextColor()));
                    adLink.setTextColor(Color.parseColor(style.getAdLinkTextColor()));

                } catch (Exception e) {
                    adBannerView.setVisibility(View.GONE);
                    return;
                }
            }

        }

        switch (serverScreenName) {
            case "propertyPage":

                // getAds() is dereferenced with no null check, so stored branding is expected to
                // carry an ads object whenever a screen case is reached.
                OwnerAcquisitionAdPage propertyPage = customBranding.getAds().getPropertyPage();

                if (propertyPage == null) {
                    adBannerView.setVisibility(View.GONE);
                    return;
                } else {
                    adBannerView.setVisibility(View.VISIBLE);

                }

                adDescription.setText(propertyPage.getText());
                adLink.setText(propertyPage.getLink().getText());

                // The click opens the link's URL inside WebViewActivity, not in an external
                // browser.
                adBannerView.setOnClickListener(v -> openWebview(context, propertyPage.getLink().getUrl()));

                setAdPartnerLogo(propertyPage.getPictureIdentifier(), adPartnerLogo, adBannerView);

                break;

            case "calendarPage":

                OwnerAcquisitionAdPage calendarPage = customBranding.getAds().getCalendarPage();

                if (calendarPage == null) {
                    adBannerView.setVisibility(View.GONE);
                    return;
                } else {
                    adBannerView.setVisibility(View.VISIBLE);

                }

                adDescription.setText(calendarPage.getText());
                adLink.setText(calendarPage.getLink().getText());

                adBannerView.setOnClickListener(v -> openWebview(context, calendarPage.getLink().getUrl()));

                setAdPartnerLogo(calendarPage.getPictureIdentifier(), adPartnerLogo, adBannerView);

                break;

            case "checklistLibraryPage":

                OwnerAcquisitionAdPage checklistLibraryPage = customBranding.getAds().getChecklistLibraryPage();

                if (checklistLibraryPage == null) {
                    adBannerView.setVisibility(View.GONE);
                    return;
                } else {
                    adBannerView.setVisibility(View.VISIBLE);

                }

                adDescription.setText(checklistLibraryPage.getText());
                adLink.setText(checklistLibraryPage.getLink().getText());

                adBannerView.setOnClickListener(v -> openWebview(context, checklistLibraryPage.getLink().getUrl()));

                setAdPartnerLogo(checklistLibraryPage.getPictureIdentifier(), adPartnerLogo, adBannerView);

                break;

            case "cleanerPage":

                OwnerAcquisitionAdPage cleanerPage = customBranding.getAds().getCleanerPage();

                if (cleanerPage == null) {
                    adBannerView.setVisibility(View.GONE);
                    return;
                } else {
                    adBannerView.setVisibility(View.VISIBLE);

                }

                adDescription.setText(cleanerPage.getText());
                adLink.setText(cleanerPage.getLink().getText());

                adBannerView.setOnClickListener(v -> openWebview(context, cleanerPage.getLink().getUrl()));

                setAdPartnerLogo(cleanerPage.getPictureIdentifier(), adPartnerLogo, adBannerView);

                break;

        }


    }

    /**
     * Fetches the logo as an original-size picture through getPictureFile, then lets Picasso load
     * the returned cached file into the view, fitted and centred. It uses App.getCurrentContext
     * rather than the banner's own context. Any failure hides the whole banner, not only the logo.
     */
    public static void setAdPartnerLogo(String pictureIdentifier, ImageView adPartnerLogo, View adBannerView) {


        ProperlyHelper.getPictureFile(App.getCurrentContext(), pictureIdentifier
                , IMG_ORIGINAL, (success, data) -> {
                    if (success) {
                        Picasso.with(App.getCurrentContext()).load(data).fit().centerInside().into(adPartnerLogo);
                    } else {
                        adBannerView.setVisibility(View.GONE);
                    }
                }, false);
    }

    /**
     * The activity title comes from a fixed string resource, and only the URL varies. A context
     * that is not an activity would need FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
     */
    public static void openWebview(Context context, String url) {
        Intent openWebview = new Intent(context, WebViewActivity.class);
        openWebview.putExtra("url", url);
        openWebview.putExtra("title", context.getResources().getString(R.string.oa_partner_website));
        context.startActivity(openWebview);
    }

    /**
     * Returns the default locale's language code, such as "en", without the region.
     */
    public static String getCurrentLanguage() {

        return Locale.getDefault().getLanguage();
    }

    /**
     * Reads the JSON saved under "customBranding" in the "settings" preferences. When nothing is
     * stored, the empty default makes Gson return null, which setAdBannerView treats as no
     * branding. A null context also gives null.
     */
    public static CustomBranding getCustomBrandingObject(Context context) {

        CustomBranding ret = null;
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);

            Gson gson = new Gson();
            String outPutData = settings.getString("customBranding", "");

            ret = gson.fromJson(outPutData, CustomBranding.class);
        }
        return ret;
    }

    /**
     * Returns true only when the archival feature is enabled and verification started strictly
     * before the configured feature date. With the feature date at 1000 ms, a start at 999 ms
     * gives true and a start at 1000 ms gives false. A missing date, start time or unparsable
     * feature date gives false.
     */
    public static Boolean isArchivalImageFetchNeededForVerificationPicture(Date verification_started_at) {
        boolean ret = false;
        Long archivalFeatureStartTime = DateTimeFormatHandler.convertDateInToMilliseconds(ProperlyParseConfig.getInstance().cloudFrontImageLoaderFeatureDate());
        String archivalFeatureDate = ProperlyParseConfig.getInstance().cloudFrontImageLoaderFeatureDate();
        if (archivalFeatureDate == null || verification_started_at == null || archivalFeatureStartTime == null) {
            return false;
        }
        if (ProperlyParseConfig.getInstance().isArchivalImageFetchFeatureEnabled() && verification_started_at.getTime() < archivalFeatureStartTime) {
            ret = true;
        }
        return ret;
    }

}
