/*
 * Hosts a three-tab search screen in which each tab is a SearchFragment, told which category to
 * search by a bundle value, and a SmartTabLayout drives the shared ViewPager. A single EditText
 * serves all tabs, and its text decides whether the action button acts as search or cancel and
 * whether the clear icon shows. The launch type picks the starting tab. Pressing search asks the
 * fragment on the current page to run its search, and that fragment can read or replace the query
 * through getSearchContent and setSearchContent.
 */
package com.syralio.appcq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.R;
import com.syralio.appcq.fragment.SearchFragment;
import com.syralio.appcq.smarttablayout.FragmentPagerItem;
import com.syralio.appcq.smarttablayout.FragmentPagerItemAdapter;
import com.syralio.appcq.smarttablayout.FragmentPagerItems;
import com.syralio.appcq.smarttablayout.SmartTabLayout;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SearchActivity extends BaseActivity {

    /**
     * Ordered tab list whose order fixes the page indices 0, 1 and 2 used by the launch-type
     * mapping and by getPage in onViewClick.
     */
    FragmentPagerItems fragmentPagerItems;
    private ViewPager mViewPager;
    private SmartTabLayout mSmartTabLayout;

    private FragmentPagerItemAdapter mAdapter;

    @ViewInject(R.id.search_et)
    private EditText search_et;
    @ViewInject(R.id.cancelsearch_iv)
    private ImageView cancelsearch_iv;
    @ViewInject(R.id.operat_bt)
    private Button operat_bt;

    private String mType;

    /**
     * Bundle key under which each SearchFragment gets its category value; the values below are the
     * three tab categories.
     */
    public static final String SEARCHTYPE = "searchType";
    public static final String Search_Type0 = "0";//药品
    public static final String Search_Type2 = "2";//检查
    public static final String Search_Type3 = "3";//器械


    /**
     * The type goes under the plain "type" extra, not under SEARCHTYPE, and picks the opening tab
     * only when it equals one of the Search_Type values.
     */
    public static void show(Context c, String type) {
        Intent intent = new Intent(c, SearchActivity.class);
        intent.putExtra("type", type);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.searchactivity);
        super.onCreate(savedInstanceState);
        mType = getIntent().getStringExtra("type");
        initData();
    }

    public void initData() {
        fragmentPagerItems = new FragmentPagerItems(this);
        Bundle bundle = new Bundle();
        bundle.putString(SEARCHTYPE, Search_Type0);
        fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.found_medicine), SearchFragment.class, bundle));

        bundle = new Bundle();
        bundle.putString(SEARCHTYPE, Search_Type2);//检查
        fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.found_check), SearchFragment.class, bundle));

        bundle = new Bundle();
        bundle.putString(SEARCHTYPE, Search_Type3);//器械
        fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.found_util), SearchFragment.class, bundle));

        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        mViewPager.setAdapter(mAdapter);
        // A limit of 3 covers more than the two neighbours any page can have, so all three
        // fragments stay alive while the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);

        mSmartTabLayout = (SmartTabLayout) findViewById(R.id.viewpager_tab);
        mSmartTabLayout.setViewPager(mViewPager);
        mSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Fires after every edit, including setText from the clear icon or from
            // setSearchContent, so the button and icon track the current text.
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                operatBtStatus(content);
            }
        });
        // Maps the launch type to a tab index: "0" goes to page 0, "2" to page 1 and "3" to page
        // 2. Any other value leaves the pager on page 0.
        if (mType.equals(Search_Type0)) {
            mViewPager.setCurrentItem(0);
        } else if (mType.equals(Search_Type2)) {
            mViewPager.setCurrentItem(1);
        } else if (mType.equals(Search_Type3)) {
            mViewPager.setCurrentItem(2);
        }

        // The watcher fires only on change, so the starting state is applied once here; with an
        // empty field the button starts as cancel and the icon is hidden.
        String content = search_et.getText().toString();
        operatBtStatus(content);
    }

    /**
     * The button label doubles as its mode. Empty text shows cancel and hides the clear icon, and
     * any other text shows search. onViewClick reads the label back to decide what a press does,
     * so both places must use the same string resources.
     */
    private void operatBtStatus(String content) {
        if (TextUtils.isEmpty(content)) {
            cancelsearch_iv.setVisibility(View.GONE);
            operat_bt.setText(getString(R.string.cancelsearch));
        } else {
            cancelsearch_iv.setVisibility(View.VISIBLE);
            operat_bt.setText(getString(R.string.search));
        }
    }

    @Event({R.id.operat_bt, R.id.cancelsearch_iv})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.operat_bt:
                if (operat_bt.getText().toString().equals(getString(R.string.search))) {
                    // The page is looked up by the pager's current index; the cast holds because
                    // every tab is built with SearchFragment.class.
                    SearchFragment searchFragment = (SearchFragment) mAdapter.getPage(mViewPager.getCurrentItem());
                    searchFragment.search();
                } else if (operat_bt.getText().toString().equals(getString(R.string.cancelsearch))) {
                    finish();
                }
                break;
            case R.id.cancelsearch_iv:
                // Clearing the text triggers afterTextChanged, which hides this icon and turns the
                // button back to cancel.
                search_et.setText("");
                break;
        }
    }

    /**
     * The query is trimmed, so a field holding only spaces gives an empty string even though the
     * button shows search.
     */
    public String getSearchContent() {
        return search_et.getText().toString().trim();
    }

    public void setSearchContent(String content) {
        search_et.setText(content);
        // Puts the cursor after the new text; content must be non-null because its length is read.
        search_et.setSelection(content.length());
    }
}
