/*
 * When run, it ends the refresh state of the gift fragment's pullRefreshList and does nothing
 * else.
 */
package com.solmera.gamecenter.ui;

class GiftRefreshCompleteRunnable implements Runnable {

    final GiftFragment fragment;

    GiftRefreshCompleteRunnable(GiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pullRefreshList.onRefreshComplete();
    }
}
