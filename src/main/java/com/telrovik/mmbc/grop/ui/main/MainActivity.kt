/*
 * Hosts the main screen around a ViewPager2 filled by MainPagerAdapter, with swiping turned off
 * and two tab text views whose listeners receive this activity. onCreate styles the system bars
 * and starts MainViewModel.loadData. While the AppSettings first-permission flag is set, onCreate
 * also shows a permission dialog when location access is missing. Each onResume clears the
 * recovery table, the shared selection list and eight stored size totals on the IO dispatcher.
 */
package com.telrovik.mmbc.grop.ui.main

import android.Manifest
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.cache.RepositoryHub
import app.cache.db.DbRepository
import app.cache.prefs.AppSettings
import app.permission.MainTabHomeListener
import app.permission.MainTabMineListener
import app.permission.PermissionResultHandler
import app.scannew.listener.ScanSelectionStore
import com.telrovik.mmbc.grop.R
import com.telrovik.mmbc.grop.base.BaseCompatActivity
import com.telrovik.mmbc.grop.base.BaseViewModelFactory
import com.telrovik.mmbc.grop.ui.RequestPermissionDialog
import com.telrovik.mmbc.grop.ui.main.view.MainPagerAdapter
import app.fragment.cache.CoroutineUtils
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class MainActivity : BaseCompatActivity() {

    private companion object {
        /**
         * Request code matched in onRequestPermissionsResult; any other code falls through the
         * when with no action.
         */
        const val REQUEST_LOCATION = 0
    }

    /**
     * Resolved on first use and then reused, so onCreate and the onResume coroutine share one
     * settings object.
     */
    private val preRepo by lazy {
        RepositoryHub.getInstance().getRepository(AppSettings::class.java)
    }

    private val viewModel: MainViewModel by viewModels { BaseViewModelFactory() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true, 0.2f)
        immersionBar.navigationBarDarkIcon(true, 0.2f)
        immersionBar.init()
        findViewById<ViewPager2>(R.id.view_pager).adapter = MainPagerAdapter(this)
        // With user input disabled, the pager only changes page when code sets its current item.
        findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled = false
        findViewById<AppCompatTextView>(R.id.tab_home).setOnClickListener(MainTabHomeListener(this))
        findViewById<AppCompatTextView>(R.id.tab_mine).setOnClickListener(MainTabMineListener(this))
        viewModel.loadData()
        if (preRepo.isFirstPermission) {
            // The flag is cleared before the check, so the dialog is offered at most once, even if
            // it is dismissed or access stays denied.
            preRepo.isFirstPermission = false
            val _permission =
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            val hasPermission = PermissionUtils.hasSelfPermissions(this, *_permission)
            if (!hasPermission) {
                val dialog = RequestPermissionDialog(this, 3)
                // Dialog results go to PermissionResultHandler; attachDialog is then given the
                // shown dialog and this activity.
                dialog.listener = PermissionResultHandler(this)
                dialog.show()
                CoroutineUtils.attachDialog(dialog, this)
            }

        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_LOCATION -> {
                // 校验定位权限的授权结果
                PermissionUtils.verifyPermissions(*grantResults)
            }
        }
    }

    /**
     * Runs after onCreate and on every return to the foreground, so selections and size totals are
     * dropped each time the screen comes back.
     */
    override fun onResume() {
        super.onResume()
        // 清空数据库缓存与已选列表，并重置各类大小统计
        lifecycleScope.launch(Dispatchers.IO) {
            // Tied to lifecycleScope, so it is cancelled when the activity is destroyed; the
            // database and settings writes stay off the main thread.
            RepositoryHub.getInstance().getRepository(DbRepository::class.java)
                .recoveryDao.clearAll()
            ScanSelectionStore
                .selectedItems
                .clear()

            preRepo.qqPhotoSize = 0L
            preRepo.qqVideoSize = 0L
            preRepo.qqAudioSize = 0L
            preRepo.qqTextSize = 0L
            preRepo.weiPhotoSize = 0L
            preRepo.weiTextSize = 0L
            preRepo.weiVideoSize = 0L
            preRepo.weiAudioSize = 0L
        }
    }


}
