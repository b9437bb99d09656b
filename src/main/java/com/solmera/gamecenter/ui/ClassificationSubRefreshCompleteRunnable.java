/*
 * Each time it is run, it ends the refresh state of the classification sub-fragment's
 * refreshLayout.
 */
package com.solmera.gamecenter.ui;

class ClassificationSubRefreshCompleteRunnable implements Runnable {

    final ClassificationSubFragment fragment;

    ClassificationSubRefreshCompleteRunnable(ClassificationSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.onRefreshComplete();
    }
}
