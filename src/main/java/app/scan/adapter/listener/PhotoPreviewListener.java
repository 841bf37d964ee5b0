/*
 * Opens a preview dialog for one photo row on click. It passes the captured row view's context,
 * the adapter's file type, and the record's file path and path id. Everything passed comes from
 * the fields set at construction, not from the clicked view.
 */
package app.scan.adapter.listener;

import android.view.View;

import com.telrovik.mmbc.grop.repo.db.file.Recovery;
import com.telrovik.mmbc.grop.ui.preview.PreviewDialog;
import com.telrovik.mmbc.grop.ui.scan.adapter.ScanAdapter;
import com.telrovik.mmbc.grop.ui.scan.adapter.ScanPhotoAdapter;


public final class PhotoPreviewListener implements View.OnClickListener {
    public final View view;
    public final ScanPhotoAdapter adapter;
    public final Recovery recovery;

    public PhotoPreviewListener(View view, ScanPhotoAdapter adapter, Recovery recovery) {
        this.view = view;
        this.adapter = adapter;
        this.recovery = recovery;
    }

    @Override
    public final void onClick(View v) {
        View view = this.view;
        ScanAdapter adapter = this.adapter;
        Recovery recovery = this.recovery;
        PreviewDialog.createDialog(view.getContext(), adapter.getFileType(), recovery.getFilePath(), recovery.getFilePathId());
    }
}
