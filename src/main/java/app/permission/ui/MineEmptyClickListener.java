/*
 * Click handler that ignores every click. It holds no state, so one shared static instance serves
 * all callers.
 */
package app.permission.ui;

import android.view.View;

import com.telrovik.mmbc.grop.ui.main.fragment.MineFragment;

public final class MineEmptyClickListener implements View.OnClickListener {
    public static final MineEmptyClickListener instance = new MineEmptyClickListener();

    @Override
    public final void onClick(View view) {
    }
}
