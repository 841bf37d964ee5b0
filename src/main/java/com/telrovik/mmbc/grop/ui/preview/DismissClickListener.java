/*
 * Dismisses the preview dialog it was built with when any view it is set on is clicked.
 */
package com.telrovik.mmbc.grop.ui.preview;

import android.view.View;

final
public
class DismissClickListener
implements View.OnClickListener
{
    public final
    PreviewDialog dialog;

    public
    DismissClickListener(PreviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final
    void onClick(View view)
    {
        dialog.dismiss();
    }
}
