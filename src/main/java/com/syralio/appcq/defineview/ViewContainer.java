/*
 * A FrameLayout that keeps its XML children as the normal content and lays state screens over
 * them: empty, loading, network error, and network error with refresh. The screens are kept in a
 * map by string key. The constructor registers them, onFinishInflate attaches them hidden, and
 * show() switches which one is visible while remembering the current key. The content itself is
 * never hidden. An overlay is drawn above it because it is added after the XML children.
 */
package com.syralio.appcq.defineview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syralio.appcq.R;

import java.util.Collection;
import java.util.HashMap;

/**
 * 视图容器
 */
public class ViewContainer extends FrameLayout {
    /**
     * Holds one view per state key. The constructor registers no content entry, and show() never
     * looks up the content key.
     */
    private HashMap<String, View> viewMap = new HashMap<String, View>();//hashmap存放正文、缺省视图、网络异常等
    private final String KEY_CONTENT = "content";//正文部分 键值对
    private final String KEY_EMPTY = "empty";// 内容为空时的画面 键值对
    private final String KEY_LOADING = "loading";//动态加载  键值对
    private final String KEY_NETWORK = "network";//网络不通的画面 键值对
    private final String KEY_NETWORK_WITHLISTENER = "network_listener";//网络不通的画面（有刷新的功能）值对
    private OnClickListener onClickListener;//监听器
    private Context mContext;//上下文对象
    /**
     * Key of the overlay that is showing now, or content when none is. show() reads it to know
     * which view to hide next.
     */
    private String mCurrentKey;//当前的键值对


    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        //默认的键值设置
        mCurrentKey = KEY_CONTENT;//当前键值默认为正文
        // The empty screen, the plain network screen and the network-with-refresh screen all start
        // from the same layout. Callers can replace them through the setters or addView.
        setEmptyView(R.layout.container_empty);//无数据的界面
        setNetworkView(R.layout.container_empty);//网络异常的界面
        addView(KEY_NETWORK_WITHLISTENER, View.inflate(mContext, R.layout.container_empty, null));//网络异常（点击刷新）的界面
    }

    /**
     * 初始化数据
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 将已存入hashmap中的"控件"添加进视图
        Collection<View> views = viewMap.values();
        for (View view : views) {
            //设置隐藏
            view.setVisibility(View.GONE);//先不显示这些view  当使用的时候在进行使用的方式
            //添加到Frame里面
            addView(view);
            // A do-nothing click listener makes each overlay clickable. Taps on a shown overlay
            // are then consumed and do not reach the content beneath.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        // Applies a listener stored earlier to the two refreshable screens, replacing the empty
        // listener set above.
        if (onClickListener != null) {//viewMap中 empty一直存在，为其设置点击监听
            viewMap.get(KEY_EMPTY).setOnClickListener(onClickListener);
            viewMap.get(KEY_NETWORK_WITHLISTENER).setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置无数据界面
     * 动态的加载 EMPYT界面
     */
    public ViewContainer setEmptyView(int layoutId) {
        View view = View.inflate(mContext, layoutId, null);
        // Replaces any earlier empty view in the map. A view swapped in after
        // setDefaultClickListener does not get its listener, so set the view first.
        viewMap.put(KEY_EMPTY, view);//每次加载进来之后 存入下
        return this;//为了能接着进行链式编程
    }

    /**
     * The loading screen is registered only here, so call this before showLoading. The layout must
     * hold an ImageView with id nodata_iv whose drawable is an AnimationDrawable. The animation
     * starts at once, even while the screen is still hidden.
     */
    public ViewContainer setLoadingView(int layoutId) {
        View view = View.inflate(mContext, layoutId, null);
        ImageView nodata_iv = (ImageView) view.findViewById(R.id.nodata_iv);
        AnimationDrawable animationDrawable = (AnimationDrawable) nodata_iv.getDrawable();
        animationDrawable.start();
        viewMap.put(KEY_LOADING, view);
        return this;
    }

    /**
     * 设置网络异常界面
     */
    public ViewContainer setNetworkView(int layoutId) {
        View view = View.inflate(mContext, layoutId, null);
        viewMap.put(KEY_NETWORK, view);
        return this;
    }


    /**
     * 设置空值界面和网络异常（点击刷新）界面的点击监听器
     */
    public ViewContainer setDefaultClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        // 布局加载后才设置时，直接设给视图
        viewMap.get(KEY_EMPTY).setOnClickListener(onClickListener);
        viewMap.get(KEY_NETWORK_WITHLISTENER).setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 将自定义视图添加至Hashmap
     */
    public ViewContainer addView(String key, View view) {
        // Registering under an existing key replaces the old view in the map. show() attaches the
        // new view the first time it is shown.
        viewMap.put(key, view);
        return this;
    }


    /**
     * 正常内容的展示
     */
    public void showContent() {
        show(KEY_CONTENT);
    }


    /**
     * 空值展示 --->No data available  点击刷新图片
     */
    public void showEmpty() {
        show(KEY_EMPTY);
    }

    //网络异常 带刷新按照的功能 断网
    public void showNetworkWithListener() {
        show(KEY_NETWORK_WITHLISTENER);
    }

    //再刷新。。。
    public void refreshOver() {
        // Shows the same screen as showNetworkWithListener.
        show(KEY_NETWORK_WITHLISTENER);
    }

    //没有任何功能 断网
    public void showNetwork() {
        show(KEY_NETWORK);
    }


    //正在加载中的功能
    public void showLoading() {
        show(KEY_LOADING);
    }

    /**
     * 显示视图
     *
     * @param key
     */
    public void showView(String key) {
        // The key must already have a view in the map, or show() fails on the missing entry.
        show(key);
    }

    /**
     * Hides the overlay for the current key, attaches the target view if it has no parent, and
     * makes it visible. Example: going from empty to loading, the empty view turns GONE and the
     * loading view turns VISIBLE. Going from loading to content, only the loading view is hidden,
     * which uncovers the XML children.
     */
    private void show(String key) {
        if(!KEY_CONTENT.equals(mCurrentKey)) {
            viewMap.get(mCurrentKey).setVisibility(View.GONE);
        }
        if(!KEY_CONTENT.equals(key)) {
            if (viewMap.get(key).getParent() == null) {// 布局加载后才设置的视图，在此添加
                addView(viewMap.get(key));
            }
            viewMap.get(key).setVisibility(View.VISIBLE);
        }
        mCurrentKey = key;
    }

    public String getKeyOfShownView() {
        return mCurrentKey;
    }


    public interface NetWorkRefreshListener {
        public void refresh();
    }
}
