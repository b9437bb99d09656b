/*
 * Turns a NetworkImageView's download progress into a percentage on a ProgressBar and hides the
 * bar once every byte has arrived.
 */
package com.solmera.gamecenter.activity;

import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.ui.NetworkImageView;

class DetailProgressListener implements NetworkImageView.ProgressListener{
     final DetailActivity activity;
     final ProgressBar progressBar;
     
     DetailProgressListener(DetailActivity activity2,ProgressBar bar){
        this.activity = activity2;
        this.progressBar=bar;
    }
    @Override
    public void onProgress(long transferredBytes, long totalSize) {
        // The ratio is truncated to an int: 512 of 2048 bytes gives 25.
        double diff = (double) transferredBytes / totalSize;
        int val = Double.valueOf(diff * 100).intValue();
        progressBar.setProgress(val);
        if (transferredBytes == totalSize) {
            progressBar.setVisibility(View.GONE);
        }
    }

}
