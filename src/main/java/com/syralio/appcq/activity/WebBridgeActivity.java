/*
 * Shows a web page in a WebView from a URL passed in the launching Intent. When a medicine type is
 * also passed, it adds an icon that marks or unmarks that medicine as a favourite. The static
 * launchers put the url, title and optional medicine type and code into extras, and initView reads
 * them, loads the page and sets the icon from the local MedicineFav table. A click on the icon
 * posts an add or delete request, and on success updateMedicineFav copies the change into that
 * table so the next opening shows the same state. The back key walks the WebView history before
 * closing the screen.
 */
package com.syralio.appcq.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.MedicineFav;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.db.DBHelper;
import com.syralio.appcq.util.FileUtils;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.StringUtil;
import com.syralio.appcq.util.ToastUtil;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class WebBridgeActivity extends BaseActivity{

    private static String TAG = WebBridgeActivity.class.getSimpleName();
    /**
     * Extra keys shared by the launchers and initView; a value is found only if it is read back
     * under the same key it was written with.
     */
    private static String INTENT_URL = "webbridgeactivity.url";
    private static String INTENT_TITLE = "TITLE";
    private static String INTENT_MEDICINE_TYPE = "Medicine_type";
    private static String INTENT_MEDICINE_CODE = "Medicine_code";

    private WebView mWebView;
    private boolean needShare;
    private String url;
    private String title;
    private String mMedicineType;
    private String mMedicineCode;
    private String mTitleText;
    private String mPushType;
    private String mDescription = "";
    @ViewInject(R.id.title_tv)
    private TextView mTitleTv;
    @ViewInject(R.id.right_iv)
    private ImageView  mRightIv;

    public static void show(Context context,String url){
        // Passes an empty title, which initView treats as absent, so the title view is left
        // untouched.
        showWithTitle(context,url,"");
    }

    public static void showWithTitle(Context context,String url,String title){
        Intent intent = new Intent(context,WebBridgeActivity.class);
        intent.putExtra(INTENT_URL,url);
        intent.putExtra(INTENT_TITLE,title);
        // NEW_TASK lets callers start this screen from a non-Activity Context; CLEAR_TOP removes
        // any activities above an existing instance of this screen in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void medicineShow(Context context,String url,String title,String medicineType,String medicineCode){
        Intent intent = new Intent(context,WebBridgeActivity.class);
        intent.putExtra(INTENT_URL,url);
        intent.putExtra(INTENT_TITLE,title);
        intent.putExtra(INTENT_MEDICINE_TYPE,medicineType);
        intent.putExtra(INTENT_MEDICINE_CODE,medicineCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and initView runs after it, because initView
        // relies on the annotated mTitleTv and mRightIv fields being populated by then.
        setContentView(R.layout.activity_web_bridge);
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView(){
        url = getIntent().getStringExtra(INTENT_URL);
        title = getIntent().getStringExtra(INTENT_TITLE);
        mMedicineType=getIntent().getStringExtra(INTENT_MEDICINE_TYPE);
        mMedicineCode=getIntent().getStringExtra(INTENT_MEDICINE_CODE);
        // The title is applied before the URL check, so it is set even when the screen closes
        // straight away.
        if(!TextUtils.isEmpty(title)){
            mTitleTv.setText(title);
        }
        // Without a URL the screen finishes at once and mWebView stays null, which onDestroy
        // checks for.
        if(StringUtil.isEmpty(url)){
            finish();
            return;
        }

        mWebView = (WebView) findViewById(R.id.web_bridge_webview);
        mTitleTv=(TextView)findViewById(R.id.title_tv);
        WebSettings webViewSettings = mWebView.getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        // JavaScript is on for loaded pages, and LOAD_NO_CACHE sends every load to the network
        // instead of the cache.
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient(){


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                try{
                    // URLs accepted by FileUtils.isIntentFile go to whatever app handles
                    // ACTION_VIEW for them, and returning true keeps the WebView from loading
                    // them. If starting that app throws, the exception is logged and the URL falls
                    // through to the default handling, which lets the WebView load it.
                    if(FileUtils.isIntentFile(url)){
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);
                        return true;
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        mWebView.loadUrl(url);

        try {
            // Only medicineShow passes a type, so pages opened through show or showWithTitle never
            // show the icon.
            if(!TextUtils.isEmpty(mMedicineType)){
                mRightIv.setVisibility(View.VISIBLE);
            }else{
                mRightIv.setVisibility(View.GONE);
            }
            // Selected means favourited: it is set only when a local row with this code exists and
            // has fav equal to 1. A cancelled favourite has its row deleted, so it finds null
            // here. If the query throws, the selected state is left unchanged.
            MedicineFav lMedicineFav=DBHelper.getDB().selector(MedicineFav.class).where("code","=",mMedicineCode).findFirst();
            if(lMedicineFav!=null&&lMedicineFav.fav==1){
                mRightIv.setSelected(true);
            }else{
                mRightIv.setSelected(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Event(R.id.right_iv)
    private void onViewClick(View view){
        switch (view.getId()){
            case R.id.right_iv:
                if(!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())){
                    ToastUtil.shortToast(R.string.nonetwork);
                    return;
                }

                // The dialog and the disabled icon block a second request while one is pending,
                // and onFinished undoes both.
                showLoadingDialog();
                mRightIv.setEnabled(false);
                if(!TextUtils.isEmpty(mMedicineType)){
                    RequestParams lParams;
                    boolean isFav;
                    // A selected icon sends the delete request and an unselected one sends the add
                    // request. isFav holds the state the icon should reach on success.
                    if(mRightIv.isSelected()){
                        lParams=HttpHelper.postRequestParams_DelMedicine(mMedicineType,mMedicineCode,title,url);
                        isFav=false;
                    }else{
                        lParams=HttpHelper.postRequestParams_FavMedicine(mMedicineType,mMedicineCode,title,url);
                        isFav=true;
                    }
                    HttpHelper.httpPost(lParams, new ResultDTOCallback() {
                        @Override
                        public void onSuccess(ResultDTO resultDTO) {
                            if(ResultHelper.isValid(resultDTO)){
                                if(isFav){
                                    mRightIv.setSelected(true);
                                    ToastUtil.shortToast(R.string.medicine_fav_success);
                                }else{
                                    mRightIv.setSelected(false);
                                    ToastUtil.shortToast(R.string.medicine_cancelfav_success);
                                }
                                updateMedicineFav(isFav);
                            }else{
                                // Code "10013" is handled like a valid result. With the icon
                                // selected, for example, isFav is false, so a "10013" reply still
                                // unselects the icon, shows the cancel-success toast and deletes
                                // the local row. Any other reply only shows a failure toast.
                                if(resultDTO!=null&&resultDTO.code.equals("10013")){
                                    if(isFav){
                                        mRightIv.setSelected(true);
                                        ToastUtil.shortToast(R.string.medicine_fav_success);
                                    }else{
                                        mRightIv.setSelected(false);
                                        ToastUtil.shortToast(R.string.medicine_cancelfav_success);
                                    }
                                    updateMedicineFav(isFav);
                                }else{
                                    if(isFav){
                                        ToastUtil.shortToast(R.string.medicine_fav_failed);
                                    }else{
                                        ToastUtil.shortToast(R.string.medicine_cancelfav_failed);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFinished() {
                            Log.d("234","234");
                            // Re-enables the icon and closes the dialog that were set before the
                            // request.
                            mRightIv.setEnabled(true);
                            dismissLoadingDialog();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新数据
     * @param isFav
     */
    private void updateMedicineFav(boolean isFav){
        // Adding reuses a row with the same code by setting fav to 1, or else saves a new row.
        // Removing deletes every row with that code instead of clearing fav. A new row needs
        // mMedicineType to parse as an integer; if it does not, parseInt throws, the catch logs it
        // and nothing is saved.
        try {
            if(isFav){
                MedicineFav lMedicineFav=DBHelper.getDB().selector(MedicineFav.class).where("code","=",mMedicineCode).findFirst();
                if(lMedicineFav==null){
                    lMedicineFav=new MedicineFav(mMedicineCode,title,Integer.parseInt(mMedicineType),url,1);
                    DBHelper.getDB().save(lMedicineFav);
                }else{
                    lMedicineFav.fav=1;
                    DBHelper.getDB().update(lMedicineFav);
                }
            }else{
                DBHelper.getDB().delete(MedicineFav.class,WhereBuilder.b("code","=",mMedicineCode));
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Only the superclass runs here: an intent delivered to a live instance neither replaces
     * getIntent() nor reloads the page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mWebView is null when initView finished early because the URL was missing.
        if(mWebView!=null){
            mWebView.destroy();
        }
    }

    /**
     * Steps back through pages visited inside the WebView, and closes the screen only when there
     * is no earlier page.
     */
    private void back(){
        if(mWebView.canGoBack()){
            mWebView.goBack();
            return;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so the default back handling does not also run
        // after back() has navigated.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
