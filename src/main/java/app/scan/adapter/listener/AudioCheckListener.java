/*
 * Keeps one audio row's checkbox and the adapter's selection list in step. When the check state
 * changes, the checkbox at a fixed view id in the captured row view is set to match, and the row's
 * Recovery is added to or removed from the adapter's items. The row view, adapter and record are
 * all captured at construction.
 */
package app.scan.adapter.listener;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.telrovik.mmbc.grop.repo.db.file.Recovery;
import com.telrovik.mmbc.grop.ui.scan.adapter.ScanAdapter;
import com.telrovik.mmbc.grop.ui.scan.adapter.ScanAudioAdapter;


public final class AudioCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final View view;
    public final ScanAudioAdapter adapter;
    public final Recovery recovery;

    public AudioCheckListener(View view, ScanAudioAdapter adapter, Recovery recovery) {
        this.view = view;
        this.adapter = adapter;
        this.recovery = recovery;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        View view = this.view;
        ScanAdapter adapter = this.adapter;
        Recovery recovery = this.recovery;
        // Both branches set the checkbox explicitly, so the row's box ends up matching isChecked
        // whichever button raised the event.
        if (isChecked) {
            ((CheckBox) view.findViewById(2131230820)).setChecked(true);
            adapter.getItems().add(recovery);
        } else {
            ((CheckBox) view.findViewById(2131230820)).setChecked(false);
            adapter.getItems().remove(recovery);
        }
    }
}
