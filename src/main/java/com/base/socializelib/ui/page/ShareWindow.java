/*
 * An Activity that shows a share panel, fed through static fields that setShareWindow must fill
 * before launch, because onCreate reads msharePanel, mshareItemList and the listener right away.
 * onCreate inflates the layout, then initView binds views, applies titles and sizes the window for
 * the current orientation. initData moves the first DYNAMIC item into its own row and wires the
 * cancel paths, then initHorizontalScrollView builds one tappable row per remaining item. A tap
 * closes the panel and passes the shared share parameters and listener to a DynamicHandler or a
 * ShareTransitHandler. The isFinish flag lets onDestroy report a cancel only when no explicit
 * close path ran.
 */
package com.base.socializelib.ui.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.socializelib.Bean.ShareItem;
import com.base.socializelib.SocializeAPI;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.data.SocializeData;
import com.base.socializelib.download.IImageDownloader;
import com.base.socializelib.handler.IShareHandler;
import com.base.socializelib.handler.ShareTransitHandler;
import com.base.socializelib.handler.dynamic.DynamicHandler;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.utils.BitmapUtil;
import com.base.socializelib.utils.ResourceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareWindow extends Activity {

    public TextView share_title;
    public Button cancle_bt;
    public View bg;
    public LinearLayout horizontalScrollView;
    /**
     * Holds the caller's list reference, not a copy. initData removes the DYNAMIC item from this
     * same list, so a later launch without a new setShareWindow call will not see that item again.
     */
    public static List<ShareItem> mshareItemList = new ArrayList<>();
    public static BaseShareParam mBaseShareParam;
    public static ShareLisener mlistener;
    public static SocializeConfig socializeConfig;
    public LinearLayout dynmicLayout;
    public static SharePanel msharePanel;
    /**
     * Starts true. Every explicit close path sets it false before finish() so that onDestroy does
     * not send a second callback. Any other destruction, such as the back key, leaves it true, and
     * onDestroy then reports onCancel with code 201.
     */
    public boolean isFinish = true;
    public LinearLayout socialize_content_ll;
    public HorizontalScrollView share_horizontalScrollView;
    public View line;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(SocializeAPI.getContext(),"socialize_share_layout"));
        initView();
        initData();
    }

    /**
     * Must run before the activity starts. It only stores references, and onCreate reads them
     * without null checks.
     */
    public static void setShareWindow(SocializeConfig socializeconfig,List<ShareItem> shareItemList,SharePanel sharePanel,BaseShareParam baseShareParam,ShareLisener shareLisener){
        mshareItemList = shareItemList;
        mBaseShareParam = baseShareParam;
        mlistener = shareLisener;
        socializeConfig = socializeconfig;
        msharePanel = sharePanel;
    }

    @SuppressLint("WrongViewCast")
    private void initView(){
        socialize_content_ll = findViewById(ResourceUtil.getId(SocializeAPI.getContext(),"socialize_content_ll"));
        share_title = findViewById(ResourceUtil.getId(SocializeAPI.getContext(),"socialize_share_title"));
        cancle_bt = findViewById(ResourceUtil.getId(SocializeAPI.getContext(),"socialize_share_cancle"));
        bg = findViewById(ResourceUtil.getId(SocializeAPI.getContext(),"socialize_bg"));
        line = findViewById(ResourceUtil.getId(SocializeAPI.getContext(),"socialize_line"));
        horizontalScrollView = findViewById(ResourceUtil.getId(SocializeAPI.getContext(),"socialize_share_hsv"));
        share_horizontalScrollView = findViewById(ResourceUtil.getId(SocializeAPI.getContext(),"socialize_share_scorollView"));
        dynmicLayout=findViewById(ResourceUtil.getId(SocializeAPI.getContext(),"socialize_dynamic_id"));
        // A null or empty title from the panel keeps whatever text the layout defines.
        if(!TextUtils.isEmpty(msharePanel.getPageCancleTitle())){
            cancle_bt.setText(msharePanel.getPageCancleTitle());
        }
        if(!TextUtils.isEmpty(msharePanel.getPageTitle())){
            share_title.setText(msharePanel.getPageTitle());
        }
        SocializeData.trackData("pageView","panel","share",null);
        // This must come after socialize_content_ll is bound, because setOrientation sets that
        // view's background.
        setOrientation(getResources().getConfiguration().orientation);
    }

    private void initData(){
        if(!mshareItemList.isEmpty() ) {
            for (int i = 0; i < mshareItemList.size(); i++) {
                // Only the first DYNAMIC item gets the separate row. The break below stops the
                // scan, so any later DYNAMIC item stays in the list and appears in the scrolling
                // row.
                if(mshareItemList.get(i).getType().equals("DYNAMIC")){
                    ///有动态分享
                    dynmicLayout.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    ImageView imageView =   dynmicLayout.findViewById(ResourceUtil.getId(SocializeAPI.getContext(),"socialize_shareboard_image"));
                    TextView textView = dynmicLayout.findViewById(ResourceUtil.getId(SocializeAPI.getContext(),"socialize_shareboard_pltform_name"));
                    String cachFilePath = getDefaultImageCacheFile(this,mshareItemList.get(i).getType());
                    downLoadIconImage(mshareItemList.get(i).getType(),socializeConfig,this,mshareItemList.get(i).getBitmap(),cachFilePath,imageView);
                    textView.setText(mshareItemList.get(i).getTextContent());
                    // If the DYNAMIC item was the only entry, the scrolling row would be empty, so
                    // it and the divider are hidden. For example, a list of size 1 shows just the
                    // dynamic row.
                    if(mshareItemList.size()==1){
                        share_horizontalScrollView.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                    }
                    // Removing the item while indexing is harmless because the loop breaks
                    // immediately. The removal keeps initHorizontalScrollView from drawing the
                    // item a second time.
                    mshareItemList.remove(i);
                    break;
                }
            }
        }
        cancle_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFinish=false;
                SocializeData.trackData("click","cancel","share",null);
                // The cancel is reported with an empty platform string and code 201, the same
                // values onDestroy sends.
                mlistener.onCancel("",201);
                finish();
            }
        });
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFinish=false;
                mlistener.onCancel("",201);
                finish();
            }
        });

        dynmicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> map = new HashMap<>();
                map.put("type","6");
                SocializeData.trackData("click","share","share",map);
                isFinish=false;
                finish();
                // The handler is built from SocializeAPI.getContext() cast to Activity, not from
                // this activity, which is already finishing. That context must be an Activity or
                // the cast throws.
                new DynamicHandler((Activity)  SocializeAPI.getContext(), socializeConfig).shareDynamic((Activity)SocializeAPI.getContext(),mBaseShareParam,mlistener);
            }
        });
        initHorizontalScrollView();

    }

    private void initHorizontalScrollView(){
        // Clears the container so that rebuilding never duplicates rows.
        horizontalScrollView.removeAllViews();
        for (ShareItem item: mshareItemList) {
            View view = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(SocializeAPI.getContext(),"socialize_share_item"), null);
            ImageView imageView = view.findViewById(ResourceUtil.getId(SocializeAPI.getContext(),"socialize_shareboard_image"));
            TextView textView = view.findViewById(ResourceUtil.getId(SocializeAPI.getContext(),"socialize_shareboard_pltform_name"));
            String cachFilePath = getDefaultImageCacheFile(this,item.getType());
            downLoadIconImage(item.getType(),socializeConfig,this,item.getBitmap(),cachFilePath,imageView);
            textView.setText(item.getTextContent());
            horizontalScrollView.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String,String> map = new HashMap<>();
                    isFinish=false;
                    finish();
                    // An empty type still closes the panel but shares nothing and sends no
                    // callback.
                    if (!TextUtils.isEmpty (item.getType())) {
                        if(item.getType().equals("DYNAMIC")){
                            map.put("type","6");
                            SocializeData.trackData("click","share","share",map);
                            new DynamicHandler((Activity)  SocializeAPI.getContext(), socializeConfig).shareDynamic((Activity)  SocializeAPI.getContext(),mBaseShareParam,mlistener);
                        }else{
                            // Maps each platform to its tracking code, for example WEIXIN to "1"
                            // and SINA to "5". An unlisted type skips tracking but still goes to
                            // ShareTransitHandler.
                            switch (item.getType()) {
                                case "QQ":
                                    map.put("type","3");
                                    SocializeData.trackData("click","share","share",map);
                                    break;
                                case "QZONE":
                                    map.put("type","4");
                                    SocializeData.trackData("click","share","share",map);
                                    break;
                                case "WEIXIN":
                                    map.put("type","1");
                                    SocializeData.trackData("click","share","share",map);
                                    break;
                                case "WEIXIN_CIRCL":
                                    map.put("type","2");
                                    SocializeData.trackData("click","share","share",map);
                                    break;
                                case "SINA":
                                    map.put("type","5");
                                    SocializeData.trackData("click","share","share",map);
                                    break;
                            }
                            // This takes its config from SocializeAPI.msocializeconfig, while the
                            // dynamic path and the icon loading use the socializeConfig passed to
                            // setShareWindow.
                            IShareHandler shareHandler = new ShareTransitHandler((Activity) SocializeAPI.getContext(), SocializeAPI.msocializeconfig, item.getType());
                            try {
                                // With no share parameters, nothing is shared and the listener is
                                // not called.
                                if(mBaseShareParam!=null){
                                    shareHandler.share(shareHandler, mBaseShareParam, mlistener);
                                }
                            }catch ( Exception e){
                                // Any exception thrown while sharing is reported to the listener
                                // as a failure for this platform, with code 202.
                                mlistener.onFailure(item.getType(), 202, "\u5206\u4eab\u5931\u8d25");
                            }
                        }
                    }

                }
            });

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The system calls this only when the activity handles the configuration change itself. It
        // re-applies the window size and background without recreating the views.
        setOrientation(newConfig.orientation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(isFinish){
            mlistener.onCancel("",201);
        }
    }
    private void setOrientation(int orientation) {
        // In landscape the window is content-wide and full-height. In portrait it fills the
        // screen. Any other orientation value leaves the window and background unchanged.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE ) {//横屏
            //Get the current window properties, including its width and height
            WindowManager.LayoutParams wl = getWindow().getAttributes();

            wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(wl);

            socialize_content_ll.setBackgroundResource(ResourceUtil.getDrawableId(SocializeAPI.getContext(),"share_content_bg"));
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            //Get the current window properties, including its width and height
            WindowManager.LayoutParams wl = getWindow().getAttributes();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(wl);

            socialize_content_ll.setBackgroundResource(ResourceUtil.getDrawableId(SocializeAPI.getContext(),"share_content_port_bg"));
        }

    }

    /**
     * Builds a per-type cache directory path ending in a separator, for example "<external
     * cache>/QQ/". It prefers the external cache dir and falls back to the external pictures dir.
     * If both are unavailable it returns null and creates nothing.
     */
    private String getDefaultImageCacheFile(Context context, String fileName) {
        String defaultImageCacheFile = null;
        File mediaDir = context.getExternalCacheDir();

        if (mediaDir == null) {
            mediaDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }

        if (mediaDir != null) {
            defaultImageCacheFile = mediaDir.getAbsolutePath() + File.separator + fileName + File.separator;
            // The mkdirs result is ignored, so the returned path is used whether or not the
            // directory exists.
            new File(defaultImageCacheFile).mkdirs();
        }

        return defaultImageCacheFile;
    }

    /**
     * The item's getBitmap() value is passed as the download url. If config or context is null, no
     * download starts and the view keeps its layout image. The listener's callbacks decide which
     * bitmap the view finally shows.
     */
    private void downLoadIconImage(final String type, SocializeConfig config, final Context context, final String url, final String cacheFile, final ImageView canvasView) {
        if (config != null && context != null) {
            config.getImageDownloader().download(context, url, cacheFile, new IImageDownloader.OnImageDownloadListener() {
                @Override
                public void onStart() {
                    // Shows the bundled platform icon straight away, so the row is not blank while
                    // the download runs.
                    setDefaultImage(type,canvasView);
                }

                @Override
                public void onFailed(String message) {
                    // On failure it first tries to decode an image from the cache path, at a 44 by
                    // 44 target size, and falls back to the bundled icon only when that yields
                    // nothing.
                    Bitmap cachedImage = BitmapUtil.decodeFile(cacheFile, 44, 44);
                    if (cachedImage == null) {
                        setDefaultImage(type,canvasView);
                    } else {
                        canvasView.setImageBitmap(cachedImage);
                    }
                }

                @Override
                public void onSuccess(String fileName) {
                    // Decodes the downloaded file at the same 44 by 44 target. The result goes
                    // straight to the view with no null check.
                    Bitmap customIcon = BitmapUtil.decodeFile(fileName, 44, 44);
                    canvasView.setImageBitmap(customIcon);
                }
            });

        }
    }

    private void setDefaultImage(String type,ImageView canvasView){
        // Picks the bundled drawable by platform type. A type not listed here leaves the view's
        // current image untouched.
        switch (type){
            case "QQ":
                canvasView.setImageBitmap(BitmapFactory.decodeResource(SocializeAPI.getContext().getResources(), ResourceUtil.getDrawableId(SocializeAPI.getContext(),"qq")));
                break;
            case "QZONE":
                canvasView.setImageBitmap(BitmapFactory.decodeResource(SocializeAPI.getContext().getResources(), ResourceUtil.getDrawableId(SocializeAPI.getContext(),"qzone")));
                break;
            case "WEIXIN":
                canvasView.setImageBitmap(BitmapFactory.decodeResource(SocializeAPI.getContext().getResources(), ResourceUtil.getDrawableId(SocializeAPI.getContext(),"wechat")));
                break;
            case "WEIXIN_CIRCL":
                canvasView.setImageBitmap(BitmapFactory.decodeResource(SocializeAPI.getContext().getResources(), ResourceUtil.getDrawableId(SocializeAPI.getContext(),"wxcircle")));
                break;
            case "DYNAMIC":
                canvasView.setImageBitmap(BitmapFactory.decodeResource(SocializeAPI.getContext().getResources(), ResourceUtil.getDrawableId(SocializeAPI.getContext(),"dt")));
                break;
            case "SINA":
                canvasView.setImageBitmap(BitmapFactory.decodeResource(SocializeAPI.getContext().getResources(), ResourceUtil.getDrawableId(SocializeAPI.getContext(),"sina")));
                break;
        }
    }
}
