/*
 * Builds an explicit intent for the scan screen from the home fragment's activity, adds an int
 * "type" extra and starts the screen through that activity. Unlike the ad-request handlers, it
 * consults no ad controller before launching.
 */
package app.permission.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telrovik.mmbc.grop.ui.main.fragment.HomeFragment;
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;


/**
 * Click handler that opens ScanNewHeightVersionActivity with the "type" extra set to 2, the companion of
 * HomeScanNewListener, which passes 1.
 */
public final class HomeScanTypeTwoListener implements View.OnClickListener {
    public final HomeFragment fragment;

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        // requireActivity throws if the fragment is detached. Because the context is an activity,
        // the intent needs no new-task flag to start.
        Context context = homeFragment.requireActivity();
        Intent intent = new Intent(context, ScanNewHeightVersionActivity.class);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    public HomeScanTypeTwoListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }
}
