/*
 * Builds a sectioned category list: up to two rows of four hot entries come first, then a header
 * string, then one row per game category. setData flattens the response into items2, an
 * insertion-ordered map keyed by row index. The adapter's count, item and view-type answers all
 * read from that map rather than from the inherited list. getView picks one of three layouts by
 * the entry's class and reuses the holder stored in the view's tag. It then hands binding to
 * bindHotRow or bindGameRow, which attach click listeners that open the matching activity with a
 * Bundle of code, title and child categories.
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.activity.ClassificationActivity;
import com.solmera.gamecenter.activity.ClassificationMainActivity;
import com.solmera.gamecenter.activity.H5GameActivity;
import com.solmera.gamecenter.activity.LargeGameActivity;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.model.ClassificationGameItemRes;
import com.solmera.gamecenter.model.ClassificationHotItemRes;
import com.solmera.gamecenter.model.ClassificationItemBaseRes;
import com.solmera.gamecenter.model.ClassificationRes;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.StatisticsManager;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.HttpImageView;
import com.solmera.gamecenter.widgets.NoScrollGridView;
import com.solmera.gamecenter.widgets.PinnedSectionListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 分类适配器
 */
public class ClassificationAdapter extends BaseListAdapter<Object> implements PinnedSectionListView.PinnedSectionItemCheck {

    /**
     * View type ids must stay within 0..2 because getViewTypeCount reports 3.
     */
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_HOT = 1;
    private static final int TYPE_GAME = 2;

    /**
     * Keys run 0, 1, 2, ... in insertion order because each put uses the current size as its key,
     * so get(position) behaves like list indexing.
     */
    private Map<Integer, Object> items2 = new LinkedHashMap<Integer, Object>();
    private LayoutInflater inflater;

    public ClassificationAdapter(Context context, ClassificationRes data) {
        // Passes null so the inherited list becomes an empty one; this adapter keeps its rows in
        // items2 instead.
        super(context, null);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setData(data);
    }

    /**
     * Rows are appended after anything already in items2, since keys continue from its current
     * size. A null response or a null data block leaves the rows untouched and skips the redraw.
     */
    public void setData(ClassificationRes res) {
        if (res != null && res.data != null) {
            if (!CollectionUtils.isEmpty(res.data.hot)) {
                ArrayList<ClassificationHotItemRes> hots = res.data.hot;
                int len = hots.size();
                // This first row is only a placeholder: index 0 always takes the mod == 0 branch
                // and replaces it.
                HotRow currRow = new HotRow();
                for (int i = 0; i < len; i++) {
                    // Every fourth hot entry starts a new row. For example, 6 hot entries give one
                    // full row (0–3) and a second row holding entries 4 and 5 with item2 and item3
                    // left null, which bindHotRow hides.
                    int mod = i % 4; // 取余
                    if (mod == 0) {
                        currRow = new HotRow();
                        items2.put(items2.size(), currRow);
                        currRow.item0 = hots.get(i);
                    } else if (mod == 1) {
                        currRow.item1 = hots.get(i);
                    } else if (mod == 2) {
                        currRow.item2 = hots.get(i);
                    } else if (mod == 3) {
                        currRow.item3 = hots.get(i);
                    }
                    // Stopping after index 7 caps the hot area at 8 entries, that is two rows; any
                    // further entries in the response are ignored.
                    if (i == 7) { // 分类显示最多两行
                        break;
                    }
                }
            }

            if (!CollectionUtils.isEmpty(res.data.game)) {
                // A String entry marks the section header; getItemViewType relies on that class to
                // give it TYPE_SECTION.
                items2.put(items2.size(), context.getResources().getString(R.string.title_classification_game));
                for (ClassificationGameItemRes it : res.data.game) {
                    items2.put(items2.size(), it);
                }
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isEmpty() {
        // Checks items2, not the inherited list, which stays empty in this adapter.
        return items2.isEmpty();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is decided by runtime class. Any other object yields -1, which getView's
        // switches pass through without inflating or binding.
        Object t = items2.get(position);
        return t instanceof String ? TYPE_SECTION : (t instanceof HotRow ? TYPE_HOT :
                (t instanceof ClassificationGameItemRes ? TYPE_GAME : -1));
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows are not clickable; only hot and game rows are.
        return getItemViewType(position) != TYPE_SECTION;
    }

    @Override
    public int getCount() {
        return items2.size();
    }

    @Override
    public Object getItem(int position) {
        return items2.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list only hands back a convertView that was built for the same view type, so the tag
        // casts in the else branch match the holder created here.
        int type = getItemViewType(position);
        HotViewHolder holder1 = null;
        GameViewHolder holder2 = null;
        SectionViewHolder holder0 = null;
        if (convertView == null) {
            switch (type) {
                case TYPE_HOT:
                    holder1 = new HotViewHolder();
                    // All four hot cells and the divider are looked up once per inflated row and
                    // cached in the holder, so rebinding a recycled row needs no view searches.
                    convertView = inflater.inflate(R.layout.adapter_classification_hot_layout, parent, false);
                    holder1.container0 = (LinearLayout) ToastAndNavHelper.findView(convertView,
                            R.id.ll_classification_hot_container0);
                    holder1.icon0 = (HttpImageView) ToastAndNavHelper.findView(convertView,
                            R.id.hiv_classification_hot_icon0);
                    holder1.title0 = (TextView) ToastAndNavHelper.findView(convertView,
                            R.id.tv_classification_hot_title0);
                    holder1.badge0 = (TextView) ToastAndNavHelper.findView(convertView,
                            R.id.tv_classification_hot_icon0);
                    holder1.container1 = (LinearLayout) ToastAndNavHelper.findView(convertView,
                            R.id.ll_classification_hot_container1);
                    holder1.icon1 = (HttpImageView) ToastAndNavHelper.findView(convertView,
                            R.id.hiv_classification_hot_icon1);
                    holder1.title1 = (TextView) ToastAndNavHelper.findView(convertView,
                            R.id.tv_classification_hot_title1);
                    holder1.badge1 = (TextView) ToastAndNavHelper.findView(convertView,
                            R.id.tv_classification_hot_icon1);
                    holder1.container2 = (LinearLayout) ToastAndNavHelper.findView(convertView,
                            R.id.ll_classification_hot_container2);
                    holder1.icon2 = (HttpImageView) ToastAndNavHelper.findView(convertView,
                            R.id.hiv_classification_hot_icon2);
                    holder1.title2 = (TextView) ToastAndNavHelper.findView(convertView,
                            R.id.tv_classification_hot_title2);
                    holder1.badge2 = (TextView) ToastAndNavHelper.findView(convertView,
                            R.id.tv_classification_hot_icon2);
                    holder1.container3 = (LinearLayout) ToastAndNavHelper.findView(convertView,
                            R.id.ll_classification_hot_container3);
                    holder1.icon3 = (HttpImageView) ToastAndNavHelper.findView(convertView,
                            R.id.hiv_classification_hot_icon3);
                    holder1.title3 = (TextView) ToastAndNavHelper.findView(convertView,
                            R.id.tv_classification_hot_title3);
                    holder1.badge3 = (TextView) ToastAndNavHelper.findView(convertView,
                            R.id.tv_classification_hot_icon3);
                    holder1.divider = ToastAndNavHelper.findView(convertView, R.id.view_list_divider);
                    convertView.setTag(holder1);
                    break;
                case TYPE_GAME:
                    holder2 = new GameViewHolder();
                    convertView = inflater.inflate(R.layout.adapter_classification_game_layout, parent, false);
                    holder2.container = ToastAndNavHelper.findView(convertView, R.id.ll_classification_game_container);
                    holder2.icon = (HttpImageView) ToastAndNavHelper.findView(convertView, R.id.hiv_classification_game_icon);
                    holder2.nameView = (TextView) ToastAndNavHelper.findView(convertView, R.id.tv_classification_game_name);
                    holder2.gridView = (NoScrollGridView) ToastAndNavHelper.findView(convertView, R.id.nsgv_classification_game_title);
                    // Each game row owns one grid adapter, created together with the view;
                    // bindGameRow later fetches it from the grid and only swaps its items.
                    ClassificationSubGameAdapter gridAdapter = new ClassificationSubGameAdapter(context);
                    holder2.gridView.setAdapter(gridAdapter);
                    convertView.setTag(holder2);
                    break;
                case TYPE_SECTION:
                    holder0 = new SectionViewHolder();
                    convertView = inflater.inflate(R.layout.category_listview_section, parent, false);
                    // The section layout's root is itself the TextView, so no child lookup is
                    // needed.
                    holder0.titleView = (TextView) convertView;
                    convertView.setTag(holder0);
                    break;
                default:
                    break;
            }

        } else {
            switch (type) {
                case TYPE_HOT:
                    holder1 = (HotViewHolder) convertView.getTag();
                    break;
                case TYPE_GAME:
                    holder2 = (GameViewHolder) convertView.getTag();
                    break;
                case TYPE_SECTION:
                    holder0 = (SectionViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        switch (type) {
            case TYPE_HOT:
                HotRow item = (HotRow) getItem(position);
                bindHotRow(holder1, item, position);
                break;
            case TYPE_GAME:
                ClassificationGameItemRes item2 = (ClassificationGameItemRes) getItem(position);
                ArrayList<ClassificationItemBaseRes> childs = item2.getChilds();
                // A non-empty child list of at most 3 entries gets three nulls appended, e.g. 2
                // children become 5 entries, which ClassificationSubGameAdapter draws as hidden
                // cells. After that the size exceeds 3, so this check fails on later binds of the
                // same list. nonNullItems strips the nulls again before the list is sent to
                // another activity.
                if (!CollectionUtils.isEmpty(childs) && childs.size() <= 3) {
                    for (int i = 0; i < 3; i++) // 补空白元素
                        childs.add(null);
                }
                bindGameRow(holder2, item2);
                break;
            case TYPE_SECTION:
                String title = (String) getItem(position);
                holder0.titleView.setText(title);
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Each of the four cells is either filled and shown or, when its slot is null, hidden with
     * GONE. Because rows are recycled, listener, badge, icon and title are set again on every bind
     * rather than only when they change.
     */
    public void bindHotRow(final HotViewHolder holder, HotRow row, int position) {
        if (holder != null && row != null) {
            if (row.item0 != null) {
                holder.container0.setVisibility(View.VISIBLE);
                // A new listener per bind captures this cell's code, title and type; the
                // container's view id later tells onClick that a hot cell was tapped.
                holder.container0.setOnClickListener(new ItemClickListener(row.item0.code,
                        row.item0.title, row.item0.getType(), null));
                // Hidden first because a recycled view may still show the badge from an earlier
                // row.
                holder.badge0.setVisibility(View.GONE);
                // Only type 2 entries show the new badge, and only while the stored icon_new_show
                // flag is true (true when unset). The tag lets ItemClickListener find the badge
                // and hide it on tap.
                if (row.item0.getType() == 2 && PreferenceStoreProvider.getDefaultStore(context).getBoolean("icon_new_show", true)) {
                    holder.badge0.setVisibility(View.VISIBLE);
                    holder.badge0.setTag("tg_icon_new");
                }
                holder.icon0.setImageUrl(row.item0.icon);
                holder.title0.setText(row.item0.title);
            } else {
                holder.container0.setVisibility(View.GONE);
            }

            if (row.item1 != null) {
                holder.container1.setVisibility(View.VISIBLE);
                holder.container1.setOnClickListener(new ItemClickListener(row.item1.code,
                        row.item1.title, row.item1.getType(), null));
                holder.badge1.setVisibility(View.GONE);
                if (row.item1.getType() == 2 && PreferenceStoreProvider.getDefaultStore(context).getBoolean("icon_new_show", true)) {
                    holder.badge1.setVisibility(View.VISIBLE);
                    holder.badge1.setTag("tg_icon_new");
                }
                holder.icon1.setImageUrl(row.item1.icon);
                holder.title1.setText(row.item1.title);
            } else {
                holder.container1.setVisibility(View.GONE);
            }

            if (row.item2 != null) {
                holder.container2.setVisibility(View.VISIBLE);
                holder.container2.setOnClickListener(new ItemClickListener(row.item2.code,
                        row.item2.title, row.item2.getType(), null));
                holder.badge2.setVisibility(View.GONE);
                if (row.item2.getType() == 2 && PreferenceStoreProvider.getDefaultStore(context).getBoolean("icon_new_show", true)) {
                    holder.badge2.setVisibility(View.VISIBLE);
                    holder.badge2.setTag("tg_icon_new");
                }
                holder.icon2.setImageUrl(row.item2.icon);
                holder.title2.setText(row.item2.title);
            } else {
                holder.container2.setVisibility(View.GONE);
            }

            if (row.item3 != null) {
                holder.container3.setVisibility(View.VISIBLE);
                holder.container3.setOnClickListener(new ItemClickListener(row.item3.code,
                        row.item3.title, row.item3.getType(), null));
                holder.badge3.setVisibility(View.GONE);
                if (row.item3.getType() == 2 && PreferenceStoreProvider.getDefaultStore(context).getBoolean("icon_new_show", true)) {
                    holder.badge3.setVisibility(View.VISIBLE);
                    holder.badge3.setTag("tg_icon_new");
                }
                holder.icon3.setImageUrl(row.item3.icon);
                holder.title3.setText(row.item3.title);
            } else {
                holder.container3.setVisibility(View.GONE);
            }

            // && binds tighter than ||, so the divider shows on the row at position 1, or on any
            // hot row when a second entry exists and is not a HotRow. With two hot rows, position
            // 0 hides it and position 1 shows it. With one hot row followed by the header, row 0
            // shows it.
            if (position == 1 || items2.size() > 1 && !(getItem(1) instanceof HotRow)) {
                if (holder.divider.getVisibility() == View.GONE) {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.divider.getVisibility() == View.VISIBLE) {
                    holder.divider.setVisibility(View.GONE);
                }
            }
        }
    }

    public void bindGameRow(GameViewHolder holder, ClassificationGameItemRes item) {
        if (holder != null && item != null) {
            // Game rows pass type 0; onClick dispatches on the view id, so the type is not read on
            // this path.
            holder.container.setOnClickListener(new ItemClickListener(item.code, item.title, 0, item.getChilds()));
            holder.icon.setImageUrl(item.icon);
            holder.nameView.setText(item.title);
            // The cast holds because getView puts a ClassificationSubGameAdapter on every game
            // row's grid; the null check covers a grid that has no adapter.
            ClassificationSubGameAdapter gridAdapter = (ClassificationSubGameAdapter) holder.gridView.getAdapter();
            if (gridAdapter != null) {
                gridAdapter.setItems(item.getChilds());
            }
            // A new grid listener per bind ties grid taps to the category that is currently bound
            // to this recycled row.
            holder.gridView.setOnItemClickListener(new SubItemClickListener(item.code, item.title, item.getChilds()));
        }
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        // Only the first list row is reported as pinned to PinnedSectionListView.
        return position == 0;
    }

    class SectionViewHolder {
        TextView titleView;
    }

    /**
     * Holds up to four hot entries for one row; null slots are hidden by bindHotRow.
     */
    public class HotRow {
        public ClassificationHotItemRes item0, item1, item2, item3;
    }

    class HotViewHolder {
        LinearLayout container0, container1, container2, container3;
        HttpImageView icon0, icon1, icon2, icon3;
        TextView title0, title1, title2, title3;
        TextView badge0, badge1, badge2, badge3;
        View divider;
    }

    class GameViewHolder {
        View container;
        HttpImageView icon;
        TextView nameView;
        NoScrollGridView gridView;
    }

    /**
     * Serves both hot cells and game rows and tells them apart by the clicked view's id. type is
     * read only on the hot-cell path and childs only on the game-row path.
     */
    public class ItemClickListener implements View.OnClickListener {
        private String code;
        private String title;
        private int type;
        private ArrayList<ClassificationItemBaseRes> childs;

        public ItemClickListener(String code, String title, int type,
                                 ArrayList<ClassificationItemBaseRes> childs) {
            this.code = code;
            this.title = title;
            this.type = type;
            this.childs = childs;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_classification_game_container:
                    if (context != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("CODE", code);
                        bundle.putString("TITLE", title);
                        // A view position of -1 marks a tap on the whole category, while a tap on
                        // one sub-category passes its grid index instead.
                        bundle.putInt("VIEW_POS", -1);
                        bundle.putString("from_module", "32000");
                        // The padding nulls added in getView are removed, so the receiver gets
                        // only real children.
                        bundle.putParcelableArrayList("CHILD_LIST", nonNullItems(childs));
                        ToastAndNavHelper.startActivityWithBundle(context, ClassificationMainActivity.class, bundle);
                    }
                    break;
                case R.id.ll_classification_hot_container0:
                case R.id.ll_classification_hot_container1:
                case R.id.ll_classification_hot_container2:
                case R.id.ll_classification_hot_container3:
                    if (context != null) {
                        // Type 1 opens the large-game screen and type 2 opens the H5 screen, each
                        // after sending an enter event. Any other type opens the category's own
                        // screen with its code and title.
                        if (type == 1) {
                            // 大游戏
                            StatisticsManager.getInstance().sendEnterEvent("1017");
                            ToastAndNavHelper.startActivityWithSource(context, LargeGameActivity.class,
                                    2, "31100");
                        } else if (type == 2) {
                            // H5
                            StatisticsManager.getInstance().sendEnterEvent("1020");
                            // The badge is searched only within the tapped container, so other
                            // cells keep theirs until rebound. Storing false then keeps every type
                            // 2 badge hidden on all later binds.
                            View tv = v.findViewWithTag("tg_icon_new");
                            if (tv != null) {
                                tv.setVisibility(View.GONE);
                            }
                            PreferenceStoreProvider.getDefaultStore(context).putBoolean("icon_new_show", false);
                            ToastAndNavHelper.startActivityWithSource(context, H5GameActivity.class,
                                    2, "");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("VIEW_TYPE", 0);
                            bundle.putString("CODE", code);
                            bundle.putString("TITLE", title);
                            bundle.putString("from_module", "31000");
                            ToastAndNavHelper.startActivityWithBundle(context, ClassificationActivity.class, bundle);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private class SubItemClickListener implements AdapterView.OnItemClickListener {
        private String code;
        private String title;
        private ArrayList<ClassificationItemBaseRes> childs;

        public SubItemClickListener(String code, String title, ArrayList<ClassificationItemBaseRes> childs) {
            this.code = code;
            this.title = title;
            this.childs = childs;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            bundle.putString("CODE", code);
            bundle.putString("TITLE", title);
            // The grid index is valid in the filtered list because padding nulls are only appended
            // after the real children; e.g. tapping the second of 2 children sends 1.
            bundle.putInt("VIEW_POS", position);
            bundle.putString("from_module", "32000");
            bundle.putParcelableArrayList("CHILD_LIST", nonNullItems(childs));
            ToastAndNavHelper.startActivityWithBundle(context, ClassificationMainActivity.class, bundle);
            com.umeng.analytics.MobclickAgent.onEvent(context, "gameSubClassificationClick");
        }
    }

    /**
     * Returns a new list with nulls dropped; a null or empty input gives an empty list, never
     * null.
     */
    private ArrayList<ClassificationItemBaseRes> nonNullItems(ArrayList<ClassificationItemBaseRes> items) {
        ArrayList<ClassificationItemBaseRes> nn = new ArrayList<ClassificationItemBaseRes>();
        if (!CollectionUtils.isEmpty(items)) {
            for (ClassificationItemBaseRes it : items) {
                if (it != null) {
                    nn.add(it);
                }
            }
        }
        return nn;
    }
}
