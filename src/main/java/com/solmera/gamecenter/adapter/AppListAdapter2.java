/*
 * Feeds a pinned-section list with a mixed list of objects. App entries become app rows, title
 * models flagged as weekly choice become rows of three featured apps, and other title models
 * become section headers that stay pinned. Callers fill the list through updateItems. getView then
 * picks a row builder from getItemViewType, and each builder reuses a recycled row through a
 * holder kept in its view tag. The adapter is also the download listener: it finds the affected
 * buttons in the current parent by tag and updates them in place, or rebinds every row when they
 * are not found.
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.log.Tracer;
import com.solmera.gamecenter.util.ApkFileUtils;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.model.StandaloneTableTitleModel;
import com.solmera.gamecenter.widgets.HttpImageView;
import com.solmera.gamecenter.widgets.PinnedSectionListView;
import com.solmera.gamecenter.widgets.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter2 extends CommonBaseAdapter implements View.OnClickListener,
        ApplicationDownloadTask.DownloadListener, PinnedSectionListView.PinnedSectionItemCheck {
    /**
     * Holds app entries and title models in display order. It is created in the constructor and
     * changed only by updateItems, so it is never null.
     */
    private List<Object> items;
    /**
     * 区块的视图
     */
    private int viewTypeSection = 0;
    /**
     * 精品推荐的列表
     */
    private int viewTypeChoice = 1;
    /**
     * 普通的游戏列表
     */
    private int viewTypeApp = 2;
    /**
     * Source label passed with every download button binding and with every detail screen launch
     * from this adapter.
     */
    private String sourceTag;
    /**
     * Gift marker shown left of an app title. setCompoundDrawables draws with the drawable's own
     * bounds, so the constructor sizes it to 13.33 by 14.67 dp before it is used.
     */
    private Drawable giftDrawable;

    public AppListAdapter2(Context context, String source) {
        super(context);
        this.sourceTag = source;
        items = new ArrayList<>();
        giftDrawable = context.getResources().getDrawable(R.drawable.pic_gift_list);
        if (giftDrawable != null) {
            giftDrawable.setBounds(0, 0, ApkFileUtils.dpToPx(context, 13.33f), ApkFileUtils.dpToPx(context, 14.67f));
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return other than the ignore type; the
        // section, choice and app types are 0, 1 and 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // A title model yields one of two row kinds depending on its weekly-choice flag. Any other
        // object, or null, is excluded from recycling.
        Object item = getItem(position);
        if (item == null) {
            // ListView never recycles views returned for null or unrecognised items.
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        } else if (item instanceof AppRes) {
            return viewTypeApp;
        } else if (item instanceof StandaloneTableTitleModel) {//判断是精品推荐items还是app列表的title
            StandaloneTableTitleModel model = (StandaloneTableTitleModel) item;
            if (model.isWeeklyChoice()) {
                return viewTypeChoice;
            } else {
                return viewTypeSection;
            }
        } else {
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects position to lie within 0 to getCount() - 1; larger positions throw from the list
        // rather than returning null.
        return CollectionUtils.isEmpty(items) ? null : items.get(position);
    }

    @Override
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The case labels below are literal values, so they must stay equal to viewTypeSection,
        // viewTypeChoice and viewTypeApp for rows to reach the right builder.
        super.getView(position, convertView, parent);
        View view;
        switch (getItemViewType(position)) {
            case 0:
                view = getSectionView(position, convertView, parent);
                break;
            case 1:
                view = getChoiceView(position, convertView, parent);
                break;
            case 2:
                view = getAppView(position, convertView, parent);
                break;
            default:
                view = super.getView(position, convertView, parent);
                break;
        }
        return view;
    }

    /**
     * 更新数据源
     *
     * @param clear 为true时先清除现有数据，否则追加到当前列表末尾。
     */
    public void updateItems(boolean clear, List<Object> items) {
        // A null or empty list is ignored entirely, even when clear is true, so the current rows
        // stay and no change is signalled.
        if (!CollectionUtils.isEmpty(items)) {
            if (clear) {
                // 如果需要清除现有数据源的时候，则清除之
                this.items.clear();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取自定义列表标题的视图
     */
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        SectionHolder holder;
        if (convertView == null) {
            holder = new SectionHolder();
            convertView = inflater.inflate(R.layout.category_listview_section, parent, false);
            // The inflated section layout's root view is cast straight to TextView, so that layout
            // must consist of a single TextView.
            holder.titleView = (TextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (SectionHolder) convertView.getTag();
        }
        Object object = getItem(position);
        // Null returns the recycled or fresh row without setting its text.
        if (object == null) {
            return convertView;
        } else if (object instanceof StandaloneTableTitleModel) {
            holder.titleView.setText(((StandaloneTableTitleModel) object).getTitle());
        }
        return convertView;
    }

    /**
     * 获取精品推荐列表的视图
     */
    private View getChoiceView(int position, View convertView, ViewGroup parent) {
        ChoiceRowHolder holder;
        if (convertView == null) {
            holder = new ChoiceRowHolder();
            convertView = inflater.inflate(R.layout.adapter_item_standalone_choice_layout, parent, false);
            holder.itemLayout1 = (RelativeLayout) convertView.findViewById(R.id.adapter_rl_res_item_1);
            holder.icon1 = (HttpImageView) convertView.findViewById(R.id.app_icon_1);
            holder.title1 = (TextView) convertView.findViewById(R.id.adapter_tv_res_title_1);
            holder.size1 = (TextView) convertView.findViewById(R.id.adapter_tv_res_size_1);
            holder.downloadStateLayout1 = (RelativeLayout) convertView.findViewById(R.id.relative_download_state_layout_1);
            holder.downloadButton1 = (Button) convertView.findViewById(R.id.btn_download_1);
            holder.downloadProgress1 = (ProgressBar) convertView.findViewById(R.id.relative_download_progressBar_1);

            holder.itemLayout2 = (RelativeLayout) convertView.findViewById(R.id.adapter_rl_res_item_2);
            holder.icon2 = (HttpImageView) convertView.findViewById(R.id.app_icon_2);
            holder.title2 = (TextView) convertView.findViewById(R.id.adapter_tv_res_title_2);
            holder.size2 = (TextView) convertView.findViewById(R.id.adapter_tv_res_size_2);
            holder.downloadStateLayout2 = (RelativeLayout) convertView.findViewById(R.id.relative_download_state_layout_2);
            holder.downloadButton2 = (Button) convertView.findViewById(R.id.btn_download_2);
            holder.downloadProgress2 = (ProgressBar) convertView.findViewById(R.id.relative_download_progressBar_2);

            holder.itemLayout3 = (RelativeLayout) convertView.findViewById(R.id.adapter_rl_res_item_3);
            holder.icon3 = (HttpImageView) convertView.findViewById(R.id.app_icon_3);
            holder.title3 = (TextView) convertView.findViewById(R.id.adapter_tv_res_title_3);
            holder.size3 = (TextView) convertView.findViewById(R.id.adapter_tv_res_size_3);
            holder.downloadStateLayout3 = (RelativeLayout) convertView.findViewById(R.id.relative_download_state_layout_3);
            holder.downloadButton3 = (Button) convertView.findViewById(R.id.btn_download_3);
            holder.downloadProgress3 = (ProgressBar) convertView.findViewById(R.id.relative_download_progressBar_3);
            convertView.setTag(holder);
        } else {
            holder = (ChoiceRowHolder) convertView.getTag();
        }
        Object object = getItem(position);
        if (object instanceof StandaloneTableTitleModel) {
            StandaloneTableTitleModel model = (StandaloneTableTitleModel) object;
            // The featured row is filled only when the model has at least three apps. Only the
            // first three are shown, and with fewer than three the row's views are left as they
            // were.
            if (!CollectionUtils.isEmpty(model.getChoiceList())
                    && model.getChoiceList().size() >= 3) {
                bindChoiceRow(holder, model.getChoiceList());
            }
        }
        return convertView;
    }

    /**
     * Binds the three slots one after another with the same steps. Each icon is tagged with its
     * package name and uses this adapter as its click listener, which is how onClick knows which
     * detail screen to open.
     */
    private void bindChoiceRow(ChoiceRowHolder holder, List<AppRes> choiceItems) {
        if (holder == null) {
            return;
        }
        AppRes choice1 = choiceItems.get(0);
        AppRes choice2 = choiceItems.get(1);
        AppRes choice3 = choiceItems.get(2);

        holder.icon1.setImageUrl(choice1.getF_icon());
        holder.icon1.setOnClickListener(this);
        holder.icon1.setTag(choice1.getF_packagename());
        holder.title1.setText(choice1.getF_appname());
        holder.size1.setText(choice1.getF_size());
        DownloadButtonHelper.bindDetailButton(context, choice1,
                holder.downloadStateLayout1, holder.downloadProgress1, holder.downloadButton1, sourceTag, 0, null);
        holder.icon2.setImageUrl(choice2.getF_icon());
        holder.icon2.setOnClickListener(this);
        holder.icon2.setTag(choice2.getF_packagename());
        holder.title2.setText(choice2.getF_appname());
        holder.size2.setText(choice2.getF_size());
        DownloadButtonHelper.bindDetailButton(context, choice2,
                holder.downloadStateLayout2, holder.downloadProgress2, holder.downloadButton2, sourceTag, 0, null);
        holder.icon3.setImageUrl(choice3.getF_icon());
        holder.icon3.setOnClickListener(this);
        holder.icon3.setTag(choice3.getF_packagename());
        holder.title3.setText(choice3.getF_appname());
        holder.size3.setText(choice3.getF_size());
        DownloadButtonHelper.bindDetailButton(context, choice3,
                holder.downloadStateLayout3, holder.downloadProgress3, holder.downloadButton3, sourceTag, 0, null);
    }

    private View getAppView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder class nested in AppListAdapter, so the views found here must match the
        // fields that DownloadButtonHelper.bindAppRes fills.
        AppListAdapter.AppViewHolder holder;
        if (convertView == null) {
            holder = new AppListAdapter.AppViewHolder();
            convertView = inflater.inflate(R.layout.adapter_item_app_layout, parent, false);
            holder.appIcon = (HttpImageView) convertView.findViewById(R.id.app_icon);
            holder.title = (TextView) convertView.findViewById(R.id.app_title);
            holder.downloadCount = (TextView) convertView.findViewById(R.id.app_download_count);
            holder.apkSize = (TextView) convertView.findViewById(R.id.app_apk_size);
            holder.desc = (TextView) convertView.findViewById(R.id.app_desc);
            holder.icon = (ImageView) convertView.findViewById(R.id.adapter_home_res_state_iv);
            holder.stateText = (TextView) convertView.findViewById(R.id.adapter_home_res_state_tv);
            holder.actionView = (LinearLayout) convertView.findViewById(R.id.adapter_home_res_state_layout);
            holder.progressContainer = (RoundProgressBar) convertView.findViewById(R.id.adapter_downloading_schedule_show);
            convertView.setTag(holder);
        } else {
            holder = (AppListAdapter.AppViewHolder) convertView.getTag();
        }
        Object object = getItem(position);
        if (object == null) {
            return convertView;
        } else if (object instanceof AppRes) {
            AppRes res = (AppRes) object;
            holder.title.setText(res.getF_appname());
            // Only a gift value of exactly 1 adds the marker. The else branch clears the drawable
            // so a recycled row that once showed a gift app does not keep the icon.
            if (res.getF_is_gift() == 1) {
                holder.title.setCompoundDrawables(giftDrawable, null, null, null);
                holder.title.setCompoundDrawablePadding(ApkFileUtils.dpToPx(context, 3.33f));
            } else {
                holder.title.setCompoundDrawables(null, null, null, null);
            }
            // Fills the download count and size into formatted resource strings, so those strings
            // must contain matching format specifiers.
            holder.downloadCount.setText(String.format(context.getResources()
                    .getString(R.string.app_download_count), res.getF_downloadnum()));
            holder.apkSize.setText(String.format(context.getResources().getString(R.string.app_apk_size), res.getF_size()));
            holder.desc.setText(res.getF_cus_desc());
            // Logs the app name and icon URL at error level each time a row is bound.
            Tracer.getInstance().error(res.getF_appname() + "====" + res.getF_icon());
            // The icon URL is passed both as the address and as the tag.
            holder.appIcon.setImageUrlWithTag(res.getF_icon(), res.getF_icon());
            // 处理下载按钮
            DownloadButtonHelper.bindAppRes(context, res, holder, this, sourceTag, position+1);
        }
        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only plain section headers stay pinned at the top while scrolling; featured rows and app
        // rows scroll away.
        return viewType == viewTypeSection;
    }

    @Override
    public void onPaused(Message msg) {
        // Each simple callback hands the message to ToastAndNavHelper together with currentParent,
        // which searches the visible rows for the views to update.
        ToastAndNavHelper.updateWaitingState(currentParent, msg);
    }

    @Override
    public void onStarted(Message msg) {
        ToastAndNavHelper.updateDownloadProgress(currentParent, msg);
    }

    @Override
    public void onProgress(Message msg, float progressValue, long downloadedSize, String totalSize, long downloadSpeed) {
        // Only progressValue is forwarded; the downloaded size, total size and speed are not used
        // here.
        ToastAndNavHelper.updateUnzipProgress(currentParent, msg, progressValue);
    }

    @Override
    public void onCancelled(Message msg) {
        ToastAndNavHelper.updatePausedState(currentParent, msg);
    }

    @Override
    public void onSucceeded(Message msg) {
        // Without a parent there are no visible views to look up, so nothing is updated and
        // nothing is rebound.
        if (currentParent == null) {
            return;
        }
        // A String payload is a custom key. Views for that download are found by prefixing it,
        // e.g. key k gives tags "spbk", "sbtnk" and "rstatek"; the bound row views must carry
        // these exact tags.
        if (msg.obj instanceof String) {
            //下载后更新按钮显示
            String custormKey = msg.obj.toString();
            View progressBar = currentParent.findViewWithTag("spb" + custormKey);
            Button button = (Button) currentParent.findViewWithTag("sbtn" + custormKey);
            View layout = currentParent.findViewWithTag("rstate" + custormKey);
            // An arg1 of 999 also closes the dialog DownloadButtonHelper currently shows.
            if (msg.arg1 == 999) {
                DownloadButtonHelper.dismissCurrentDialog();
            }
            // The progress bar is hidden whenever it is found, even if the button or state layout
            // is missing.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // A missing button or layout means the row is not in the current parent, so every row
            // is rebound and picks up the new state from its data instead.
            if (button == null || layout == null) {

                notifyDataSetChanged();
            } else {
                switch (msg.what) {
                    // A what of 1000 shows a grey, disabled installing state. Any other value
                    // shows an enabled install button.
                    case 1000:
                        button.setBackgroundResource(R.drawable.shape_push_grey_bg);//显示开始安装按钮效果
                        button.setText(R.string.download_state_installing);
                        layout.setEnabled(false);
                        break;
                    default:
                        button.setBackgroundResource(R.drawable.shape_install_bg);//显示安装按钮效果
                        button.setText(R.string.download_state_install);
                        layout.setEnabled(true);
                        break;
                }
            }
        } else if (msg.obj instanceof PackageInfo) {
            // A PackageInfo payload means the package is installed. Its tag suffix is the package
            // name followed by the version code, e.g. name "a.b" at version 12 gives "a.b12" and
            // so "rstatea.b12".
            PackageInfo info = (PackageInfo) msg.obj;
            String tag = info.packageName + info.versionCode;
            View layout = currentParent
                    .findViewWithTag("rstate" + tag);

            View progressBar = currentParent
                    .findViewWithTag("spb" + tag);
            Button button = (Button) currentParent.findViewWithTag("sbtn" + tag);
            // Unlike the String branch, all three views must be found; otherwise every row is
            // rebound.
            if (progressBar == null || button == null || layout == null) {
                notifyDataSetChanged();
            } else {
                progressBar.setVisibility(View.GONE);
                button.setBackgroundResource(R.drawable.shape_download_border);
                button.setText(R.string.download_state_installed);
                button.setTextColor(context.getResources().getColor(R.color.setting_blue));
                layout.setEnabled(true);
            }
        }
    }

    @Override
    public void onFailed(Message msg) {
        ToastAndNavHelper.updateFailedState(currentParent, msg, context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the three featured icons react. App rows and buttons are handled through the
        // listeners set by DownloadButtonHelper.
        if (id == R.id.app_icon_1 || id == R.id.app_icon_2 || id == R.id.app_icon_3) {
            Object object = v.getTag();
            if (object == null) {
                return;
            }
            // The tag is cast to String, so anything else set as an icon tag would throw here. An
            // empty package name is ignored.
            String packageName = (String) object;
            if (!TextUtils.isEmpty(packageName)) {
                // Opens the detail screen for that package, passing the fixed value 3 and this
                // adapter's source label.
                ToastAndNavHelper.openDetailActivity(context, packageName, 3, sourceTag);
            }
        }
    }

    /**
     * View references for one featured row, which holds three apps side by side; each slot repeats
     * the same seven views with suffix 1, 2 or 3.
     */
    class ChoiceRowHolder {
        public RelativeLayout itemLayout1;
        public HttpImageView icon1;
        public TextView title1;
        public TextView size1;
        public Button downloadButton1;
        public RelativeLayout downloadStateLayout1;
        public ProgressBar downloadProgress1;

        public RelativeLayout itemLayout2;
        public HttpImageView icon2;
        public TextView title2;
        public TextView size2;
        public Button downloadButton2;
        public RelativeLayout downloadStateLayout2;
        public ProgressBar downloadProgress2;

        public RelativeLayout itemLayout3;
        public HttpImageView icon3;
        public TextView title3;
        public TextView size3;
        public Button downloadButton3;
        public RelativeLayout downloadStateLayout3;
        public ProgressBar downloadProgress3;
    }

    /**
     * 区块标题的ViewHolder
     */
    class SectionHolder {
        /**
         * The section row's root view itself, not a child found by id.
         */
        TextView titleView;
    }

}
