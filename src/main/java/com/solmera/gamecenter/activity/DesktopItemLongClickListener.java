/*
 * Shows the uninstall popup centred above a long-pressed game cell and stores the cell's index in
 * clickedIndex, which DesktopRemoveClickListener later reads. The last cell, the "more" entry,
 * gets no popup, but the press is still consumed.
 */
package com.solmera.gamecenter.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

class DesktopItemLongClickListener implements AdapterView.OnItemLongClickListener {
     final DesktopIconsActivity activity;
     
     DesktopItemLongClickListener(DesktopIconsActivity activity2){
        this.activity = activity2;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (arg2 != activity.apps.size() - 1) {
            activity.clickedIndex = arg2;
            // Dismissing first lets a popup that is already open over another cell reopen at the
            // new anchor.
            activity.uninstallPopup.dismiss();
            activity.uninstallPopup.setTouchable(true);
            activity.uninstallPopup.setFocusable(false);
            // 测量PopupWindow内容的宽高
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            activity.uninstallView.measure(width, height);

            // Measuring with UNSPECIFIED gives the popup's natural size. The x offset centres it
            // over the cell, and a y offset of minus the cell height minus the popup height lifts
            // it above the cell, because showAsDropDown anchors below. For example, a 100px cell
            // and a 60px-wide popup give x = 20.
            activity.uninstallPopup
                    .showAsDropDown(arg1, (arg1.getWidth() - activity.uninstallView.getMeasuredWidth()) / 2, -arg1.getHeight()
                            - activity.uninstallView.getMeasuredHeight());
            // 设置透明背景
            ColorDrawable dw = new ColorDrawable(0);
            activity.uninstallPopup.setBackgroundDrawable(dw);

        }
        return true;
    }

}
