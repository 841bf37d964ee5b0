/*
 * Keeps one photo row's checkbox and the adapter's selection list in step. When the check state
 * changes, the checkbox at a fixed view id in the captured row view is set to match, and the row's
 * Recovery is added to or removed from the adapter's items.
 */
package app.scan.adapter.listener;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.telrovik.mmbc.grop.repo.db.file.Recovery;
import com.telrovik.mmbc.grop.ui.scan.adapter.ScanAdapter;
import com.telrovik.mmbc.grop.ui.scan.adapter.ScanPhotoAdapter;


public final class PhotoCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final View view;
    public final ScanPhotoAdapter adapter;
    public final Recovery recovery;

    public PhotoCheckListener(View view, ScanPhotoAdapter adapter, Recovery recovery) {
        this.view = view;
        this.adapter = adapter;
        this.recovery = recovery;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        View view = this.view;
        ScanAdapter adapter = this.adapter;
        Recovery recovery = this.recovery;
        if (isChecked) {
            ((AppCompatCheckBox) view.findViewById(2131230820)).setChecked(true);
            adapter.getItems().add(recovery);
        } else {
            ((AppCompatCheckBox) view.findViewById(2131230820)).setChecked(false);
            adapter.getItems().remove(recovery);
        }
    }
}
