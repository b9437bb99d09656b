/*
 * A Runnable that asks the activity's refreshListView to refresh whenever it is run or posted.
 */
package com.solmera.gamecenter.activity;

/**
 * 刷新子板块（类别）列表中的数据
 */
class ClassificationRefresher implements Runnable {

    final ClassificationActivity activity;

    ClassificationRefresher(ClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshListView.refresh();
    }

}
