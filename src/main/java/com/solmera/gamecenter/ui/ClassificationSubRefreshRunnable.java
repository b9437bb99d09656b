/*
 * When run, it ends the refresh state of the classification sub-fragment's refreshLayout and does
 * nothing else.
 */
package com.solmera.gamecenter.ui;

class ClassificationSubRefreshRunnable implements Runnable {

    final ClassificationSubFragment fragment;

    ClassificationSubRefreshRunnable(ClassificationSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.onRefreshComplete();
    }
}
