/*
 * Runs the game search screen: it fetches hot keywords on entry and shows them in a grid that a
 * button pages through nine at a time, takes typed input through a text watcher and key listener,
 * and shows results or a no-result list backed by one shared adapter. searchState picks what the
 * retry button reloads, and mode picks which object onResume registers as the static
 * ApplicationDownloadTask listener. When this activity is that listener, download callbacks find
 * the affected row inside contentContainer by view tags built from a url, or from package name
 * plus version code, and redraw its button, progress bar and state layout.
 */
package com.solmera.gamecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.AppListAdapter;
import com.solmera.gamecenter.adapter.DownloadButtonHelper;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.download.ApkDownloaderFactory;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.model.DetailAppItemModel;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.StatisticsManager;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.GrapeGridview;
import com.solmera.gamecenter.widgets.HttpImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * This Class for Home Search Module
 * which contains hot words search and association words list
 */
public class SearchActivty extends BaseActivity implements View.OnClickListener, ApplicationDownloadTask.DownloadListener {

    /**
     * 热门搜索关键词的view
     */
    LinearLayout hotSearchLayout;
    /**
     * 搜索联想词的view
     */
    ListView associateListView;
    /**
     * 搜索结果的view
     */
    ListView resultListView;
    /**
     * 无搜索结果时显示的view
     */
    ListView noResultListView;
    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * 可输入的搜索框
     */
    EditText searchEdit;
    /**
     * 搜索联想词的适配器
     */
    SimpleAdapter associateAdapter;
    /**
     * 搜索结果的适配器
     */
    AppListAdapter resultAdapter;
    /**
     * 切换一组热门关键词的按钮
     */
    private LinearLayout changeHotWordsLayout;
    /**
     * 搜索页面热门关键词的适配器
     */
    LayoutAdapter<HashMap<String, Object>> hotSearchAdapter;
    /**
     * 热门搜索关键词的GridView
     */
    private GrapeGridview hotSearchGrid;
    /**
     * 清空搜索框的按钮
     */
    ImageView clearButton;
    /**
     * 搜索图标
     */
    ImageView zoomIcon;
    /**
     * 无搜索结果列表的headerView
     */
    LinearLayout noResultHeader;
    /**
     * 搜索按钮
     */
    private Button searchButton;
    /**
     * 联想词的数据集合
     */
    ArrayList<HashMap<String, Object>> associateData;
    /**
     * LayoutInfater getter
     */
    private LayoutInflater inflater4;
    /**
     * 输入法控制
     */
    InputMethodManager inputMethodManager;
    /**
     * 热门关键词
     */
    ArrayList<HashMap<String, Object>> hotWords;
    /**
     * Module code read from the from_module extra in onCreate, replaced by 61300 when the box is
     * cleared, and handed to resultAdapter each time it changes.
     */
    String fromModule;
    /**
     * 热门搜索结果
     */
    ArrayList<HashMap<String, Object>> hotSearchItems;
    /**
     * 联想词ListView的headerView
     */
    View headerView = null;
    /**
     * 页面模式，决定onResume时的下载监听对象
     */
    int mode = 0;

    /**
     * 输入框中的显示的提示文字
     */
    String hintText = null;

    /**
     * Each key fills the view at the same position in associateToIds, so the two arrays must keep
     * the same length and order.
     */
    private String[] associateFromKeys = new String[]{"ItemImage", "ItemText"};
    /**
     * 切换一组热门关键词的下标
     */
    int hotWordOffset = 0;
    /**
     * 联想词对应的view的ids
     */
    private int[] associateToIds = new int[]{R.id.search_association_item_imageview, R.id.search_association_item_textview};
    /**
     * 切换页面的标志位
     * 0：热门搜索页面
     * 1：搜索结果界面
     */
    int searchState = 0;
    /**
     * 是否正在搜索
     */
    boolean searching = false;
    /**
     * 上次搜索的关键词
     */
    private String keyword;

    /**
     * Holds the app most recently bound by bindAssociateItem; getSelectedApp returns it.
     */
    private AppRes selectedApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // bindViews looks views up by id, so it runs after super.onCreate; fromModule is read
        // first because bindViews hands it to the result adapter at its end.
        super.onCreate(savedInstanceState);
        com.umeng.analytics.MobclickAgent.onEvent(this, "searchClick");
        StatisticsManager.getInstance().sendEnterEvent("1001");
        fromModule = getIntent().getStringExtra("from_module");
        bindViews();
    }

    @Override
    public void initViews() {
        super.initLoadingAndNoData(1);
    }

    /**
     * findViewById作为初始化方法，初始化控件内容，
     * 具体包括给控件添加事件监听器和适配器和数据源
     */
    private void bindViews() {
        this.hotSearchGrid = (GrapeGridview) this.findViewById(R.id.search_hotsearch_gridview);
        this.searchEdit = (EditText) this.findViewById(R.id.search_edittext);
        this.searchEdit.setOnClickListener(this);
        this.clearButton = (ImageView) this.findViewById(R.id.search_del_button);
        this.zoomIcon = (ImageView) this.findViewById(R.id.search_fangdajing_iamgeview);
        this.hotSearchLayout = (LinearLayout) this.findViewById(R.id.search_hotsearch_ll);
        this.associateListView = (ListView) this.findViewById(R.id.search_associate_listview);
        this.resultListView = (ListView) this.findViewById(R.id.search_result_listview);
        this.noResultListView = (ListView) this.findViewById(R.id.search_noresult_listview);
        this.resultAdapter = new AppListAdapter(this, 100);
        this.searchButton = (Button) this.findViewById(R.id.search_search_button);
        this.backButton = (ImageView) this.findViewById(R.id.search_back_imageview);
        this.changeHotWordsLayout = (LinearLayout) this.findViewById(R.id.search_change_linearlayout);
        this.inflater4 = LayoutInflater.from(this);
        // Headers are added before setAdapter, an order older Android versions require for
        // ListView; initNoResultHeader keeps the same order.
        this.headerView = inflater4.inflate(R.layout.associate_headview, null);
        this.associateListView.addHeaderView(headerView);
        this.associateData = new ArrayList<HashMap<String, Object>>();
        // SimpleAdapter uses associateData as its backing list, so every entry must be a map
        // holding the ItemImage and ItemText keys.
        this.associateAdapter = new SimpleAdapter(this, associateData,
                R.layout.search_association_item, associateFromKeys, associateToIds);
        this.associateListView.setAdapter(associateAdapter);
        this.hotSearchItems = new ArrayList<HashMap<String, Object>>();
        this.hotSearchAdapter = new SearchHotAdapter(this, this, hotSearchItems, R.layout.search_hotsearch_item);
        this.hotSearchGrid.setAdapter(hotSearchAdapter);
        this.searchEdit.setHint(hintText);
        this.initNoResultHeader();
        // The result list and the no-result list share resultAdapter, so both show the same rows.
        this.resultListView.setAdapter(resultAdapter);
        this.noResultListView.setAdapter(resultAdapter);
        // loadHotWords only switches to the loading view and sends the request, so it can run
        // while listeners are still being wired below.
        this.loadHotWords();
        // A ColorDrawable of 0 is fully transparent, which removes the grid's pressed highlight.
        this.hotSearchGrid.setSelector(new ColorDrawable(0));
        this.hotSearchGrid.setAdapter(hotSearchAdapter);
        this.clearButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
        this.changeHotWordsLayout.setOnClickListener(this);
        this.focusSearchEdit();
        this.associateListView.setOnItemClickListener(new SearchKeywordClickListener(this));
        this.resultListView.setOnItemClickListener(new SearchAppClickListener(this));
        this.noResultListView.setOnItemClickListener(new SearchHotAppClickListener(this));
        this.hotSearchGrid.setOnItemClickListener(new SearchSuggestClickListener(this));
        // The rotateContent extra becomes the hint unless it is the literal text null; setHint has
        // already run above, so the box shows the new hint once onResume's last branch or a later
        // setHint applies it.
        Intent intent = this.getIntent();
        String content = intent.getStringExtra("rotateContent");
        if (!"null".equals(content)) {
            this.hintText = intent.getStringExtra("rotateContent");
        }
        resultAdapter.setFromModule(fromModule);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With results on screen in mode 0, the adapter is refreshed and receives download
        // callbacks; mode 1 routes them to this activity; otherwise the hint and text watcher are
        // set up, a missing network is reported, and the adapter becomes the listener.
        if (resultAdapter != null && !resultAdapter.isEmpty()
                && this.mode == 0) {
            resultAdapter.notifyDataSetChanged();
            ApplicationDownloadTask.listener = resultAdapter;
        } else if (this.mode == 1) {
            ApplicationDownloadTask.listener = this;
        } else {
            searchEdit.setHint(hintText);
            searchEdit.addTextChangedListener(textWatcher);
            if (!NetworkUtils.isNetworkAvailable(this)) {
                showNoNetwork();
                ToastAndNavHelper.showToastById(context, R.string.net_not_used_please_wite);
            }
            ApplicationDownloadTask.listener = resultAdapter;
        }
    }

    /**
     * 直接请求获取联想词
     *
     * @param inputStr 输入的搜索框中的内容
     */
    void requestAssociate(String inputStr) {
        GameCenterApi.searchSuggest(inputStr, new SearchAssociateListener(this));
    }

    /**
     * 把当前点击的APP保存起来
     *
     * @param item newItem
     */
    private void setSelectedApp(AppRes item) {
        this.selectedApp = item;
    }

    /**
     * APP getter method
     */
    final AppRes getSelectedApp() {
        return selectedApp;
    }

    /**
     * Fills one suggested-app row with icon, title, HTML-formatted download count and size, then
     * binds its download button, state layout and progress bar through DownloadButtonHelper. It
     * also records the app as selected and makes this activity the static download listener, so
     * callbacks delivered through that field reach the methods below.
     */
    public void bindAssociateItem(View v, final AppRes item) {
        final Button mDownloadBtn = (Button) v.findViewById(R.id.search_associate_btn_download);
        final RelativeLayout mStateLayout = (RelativeLayout) v.findViewById(R.id.search_associate_download_state_layout);
        final ProgressBar mProgressBar = (ProgressBar) v.findViewById(R.id.search_associate_download_progressBar);
        DetailAppItemModel fModel = ApkDownloaderFactory.toDetailModel(item);
        HttpImageView fAppIcon = (HttpImageView) v.findViewById(R.id.associate_app_icon);
        TextView fAppTile = (TextView) v.findViewById(R.id.associate_app_title);
        TextView fAppDownloadCount = (TextView) v.findViewById(R.id.associate_app_download_count);
        TextView fAppApkSize = (TextView) v.findViewById(R.id.associate_app_apk_size);

        fAppIcon.setImageUrl(item.getF_icon());
        fAppTile.setText(item.getF_appname());
        fAppDownloadCount.setText(Html.fromHtml(
                getResources().getString(R.string.app_download_count,
                        item.getF_downloadnum())));
        fAppApkSize.setText(item.getF_size());

        DownloadButtonHelper.bindDetailButton(context, fModel, mStateLayout, mProgressBar, mDownloadBtn, "61310", 0, null);
        setSelectedApp(item);
        ApplicationDownloadTask.listener = this;
    }

    /**
     * 获取热门搜索的关键词数据
     */
    private void loadHotWords() {
        // Shows only the loading view while the request runs and starts a new empty hotWords list,
        // which the change button later pages through.
        this.loadingView.setVisibility(View.VISIBLE);
        this.hotSearchLayout.setVisibility(View.GONE);
        this.associateListView.setVisibility(View.GONE);
        this.noDataView.setVisibility(View.GONE);
        this.hotWords = new ArrayList<HashMap<String, Object>>();
        GameCenterApi.searchKeyword(new HotWordsCallback(SearchActivty.this));
    }

    /**
     * 按照关键词搜索
     *
     * @param keywords keywords
     */
    void doSearch(String keywords) {
        searchEdit.setCursorVisible(false);
        this.loadingView.setVisibility(View.VISIBLE);
        // keyword keeps the untrimmed text, so a retry repeats exactly what was passed in, while
        // the request and the box get the trimmed form; for example, "  snake " is stored as is,
        // but "snake" is sent.
        keyword = keywords;
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        // 去掉空格
        keywords = keywords.trim();
        // searching is set before setText, so it is already true when the text watcher sees this
        // change.
        searching = true;
        searchEdit.setText(keywords);

        this.hotSearchLayout.setVisibility(View.GONE);
        this.associateListView.setVisibility(View.GONE);
        this.noDataView.setVisibility(View.GONE);
        GameCenterApi.searchResult(keywords, new SearchResultListener(SearchActivty.this));
    }

    private void initNoResultHeader() {
        // Attaches the no-result header before the adapter, in the same order used for the
        // suggestion list.
        this.inflater4 = LayoutInflater.from(this);
        this.noResultHeader = (LinearLayout) inflater4.inflate(R.layout.noresult_headview, null);
        this.noResultListView.addHeaderView(this.noResultHeader);
        this.noResultListView.setAdapter(resultAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.no_data_retry_btn:// retry after get hot word or net error or some other error
                // searchState 0 reloads the hot keywords and 1 repeats the last keyword search;
                // any other value makes a retry tap do nothing.
                if (searchState == 0) { // current state is hot word page ,reload hot word
                    loadHotWords();
                } else if (searchState == 1) { // current state is search result ,reload search result
                    doSearch(keyword);
                }
                break;
            case R.id.search_back_imageview:
                // The keyboard is hidden only when inputMethodManager has been set; the page
                // closes either way.
                if (this.inputMethodManager != null) {
                    this.inputMethodManager.hideSoftInputFromWindow(this.searchEdit.getWindowToken(), 0);
                    searchEdit.setCursorVisible(true);
                }
                this.finish();
                break;
            case R.id.search_edittext:
                searchEdit.setCursorVisible(true);
                break;
            case R.id.search_del_button:
                // Clearing also drops the hint, so a later empty search shows the prompt toast
                // instead of searching the old hint; the module code is reset as well.
                this.searchEdit.setText("");
                this.searchEdit.setHint("");
                hintText = null;
                focusSearchEdit();
                fromModule = "61300";
                resultAdapter.setFromModule(fromModule);
                break;
            case R.id.search_search_button:
                // An empty or blank box falls back to the hint text, and with no hint the user is
                // asked to type something; for example, a box holding two spaces with hint
                // "racing" searches for racing.
                if (this.searchEdit.getText().toString() == null
                        || "".equals(this.searchEdit.getText().toString().trim())) {
                    if (hintText != null) {
                        this.doSearch(this.hintText);
                    } else {
                        ToastAndNavHelper.showToastById(this, R.string.input_search_context);
                    }
                } else {
                    this.doSearch(this.searchEdit.getText().toString());
                }
                break;
            case R.id.search_change_linearlayout:
                // Builds a page of nine words starting at hotWordOffset and wrapping to 0 at the
                // end of hotWords. With 12 words and offset 0, a tap shows words 0 to 8 and leaves
                // offset 9; the next tap shows 9, 10, 11 and then 0 to 5, leaving offset 6. With
                // four words, entries repeat as 0,1,2,3,0,1,2,3,0. An empty list leaves the grid
                // unchanged.
                hotSearchItems = new ArrayList<HashMap<String, Object>>();
                int fTempSize = hotWords.size();
                if (this.hotWords != null && this.hotWords.size() > 0) {
                    for (int i = 0; i < 9; i++) {// 9 show items
                        if (hotWordOffset >= fTempSize) {
                            hotWordOffset = 0;
                        }
                        hotSearchItems.add(hotWords.get(hotWordOffset));
                        hotWordOffset++;
                    }
                    hotSearchAdapter.replaceItems(hotSearchItems);
                }
                break;

            default:

                break;
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.search_main;
    }

    /**
     * 获取焦点自动弹出键盘
     */
    private void focusSearchEdit() {
        // Focus is requested at once, and SearchFocusTask runs after 998 ms on the thread of a new
        // Timer rather than on the main thread.
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        new Timer().schedule(new SearchFocusTask(this), 998);
    }



    /*
     * monitoring download starting
     */
    @Override
    public void onPaused(Message msg) {
        // Each download callback passes the whole contentContainer to a ToastAndNavHelper method,
        // so the matching row can be found wherever it is on screen.
        ToastAndNavHelper.updateWaitingState(contentContainer, msg);
    }

    /*
     * monitoring download progress
     */
    @Override
    public void onStarted(Message msg) {
        ToastAndNavHelper.updateDownloadProgress(contentContainer, msg);
    }

    /*
     * monitoring unzip progress
     */
    @Override
    public void onProgress(Message msg, float progressValue,
                  long downloadedSize, String totalSize, long downloadSpeed) {
        // Only progressValue is forwarded; the downloaded size, total size and speed are not used
        // here.
        ToastAndNavHelper.updateUnzipProgress(contentContainer, msg, progressValue);
    }

    /*
     * monitoring download paused
     */
    @Override
    public void onCancelled(Message msg) {
        ToastAndNavHelper.updatePausedState(contentContainer, msg);
    }

    /*
     * monitoring download completed
     */
    @Override
    public void onSucceeded(Message msg) {
        // A String payload is the download url, and the row's views carry the tags spb, sbtn and
        // rstate followed by that url. arg1 999 also dismisses the current download dialog. what
        // 1000 gives the grey installing look with the state layout disabled, and any other value
        // gives the install look with it enabled. The button changes only when both the button and
        // the state layout are found.
        if (msg.obj instanceof String) {
            String url = msg.obj.toString();
            View progressBar = this.contentContainer.findViewWithTag("spb"
                    + url);
            Button downloadBtn = (Button) this.contentContainer
                    .findViewWithTag("sbtn" + url);
            View rState = this.contentContainer.findViewWithTag("rstate"
                    + url);
            if (msg.arg1 == 999) {
                DownloadButtonHelper.dismissCurrentDialog();

            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (downloadBtn != null && rState != null) {
                switch (msg.what) {
                    case 1000:
                        downloadBtn
                                .setBackgroundResource(R.drawable.shape_push_grey_bg);
                        downloadBtn.setText(R.string.download_state_installing);
                        rState.setEnabled(false);
                        break;
                    default:
                        downloadBtn
                                .setBackgroundResource(R.drawable.shape_install_bg);
                        downloadBtn.setText(R.string.download_state_install);
                        rState.setEnabled(true);
                        break;
                }
            } else if (this.headerView == null) {
            }


        } else if (msg.obj instanceof PackageInfo) {
            // A PackageInfo payload is matched by package name joined with version code; for
            // example, a.b.game at version 12 gives the tag rstatea.b.game12. The row switches to
            // the installed look only when all three views are found.
            PackageInfo info = (PackageInfo) msg.obj;
            String tag = info.packageName
                    + info.versionCode;
            View rState = this.contentContainer.findViewWithTag("rstate" + tag);
            View progressBar = this.contentContainer.findViewWithTag("spb"
                    + tag);
            Button downloadBtn = (Button) this.contentContainer
                    .findViewWithTag("sbtn" + tag);
            if (progressBar != null && downloadBtn != null && rState != null) {
                progressBar.setVisibility(View.GONE);
                downloadBtn.setBackgroundResource(R.drawable.shape_download_border);
                downloadBtn.setText(R.string.download_state_installed);
                downloadBtn.setTextColor(getResources().getColor(R.color.setting_blue));
                rState.setEnabled(true);
            } else if (this.headerView == null) {
            }

        }


    }

    /*
     * monitoring download failed
     */
    @Override
    public void onFailed(Message msg) {
        // Unlike the other callbacks, this helper call also receives context.
        ToastAndNavHelper.updateFailedState(contentContainer, msg, context);
    }




    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * 输入框内容变化的监听
     */

    private TextWatcher textWatcher = new SearchTextWatcher(this);

    /**
     * 按键监听
     */
    View.OnKeyListener keyListener = new SearchKeyListener(this);

}
