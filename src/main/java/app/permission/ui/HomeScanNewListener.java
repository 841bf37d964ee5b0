package app.permission.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telrovik.mmbc.grop.ui.main.fragment.HomeFragment;
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;


/**
 * Click handler for the home screen that opens ScanNewHeightVersionActivity with the "type" extra set to 1.
 */
public final class HomeScanNewListener implements View.OnClickListener {
    public final HomeFragment fragment;

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        // The check names the captured fragment "this$0", so a failure message refers to the
        // enclosing fragment.
        // requireActivity throws if the fragment is not attached, so this must run while the
        // fragment is shown.
        Context context = homeFragment.requireActivity();
        Intent intent = new Intent(context, ScanNewHeightVersionActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    public HomeScanNewListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }
}
