package com.telrovik.mmbc.grop.ui.main

import android.Manifest
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.cache.RepositoryHub
import app.cache.db.DbRepository
import app.core.shared.common.cache.prefs.AppSettings
import app.permission.MainTabHomeListener
import app.permission.MainTabMineListener
import app.permission.PermissionResultHandler
import app.scannew.listener.ScanSelectionStore
import app.support.tools.common.FirstLaunchPrefs
import com.telrovik.mmbc.grop.R
import com.telrovik.mmbc.grop.base.BaseCompatActivity
import com.telrovik.mmbc.grop.base.BaseViewModelFactory
import com.telrovik.mmbc.grop.ui.RequestPermissionDialog
import com.telrovik.mmbc.grop.ui.main.view.MainPagerAdapter
import app.fragment.cache.f_2
import app.fragment.cache.j_2
import h.a.b
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class MainActivity : BaseCompatActivity() {

    private companion object {
        const val REQUEST_LOCATION = 0
    }

    private val preRepo by lazy {
        RepositoryHub.getInstance().getRepository(AppSettings::class.java)
    }

    private val viewModel: MainViewModel by viewModels { BaseViewModelFactory() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val immersionBar = f_2.p(this)
        immersionBar.m(true, 0.2f)
        immersionBar.h(true, 0.2f)
        immersionBar.f()
        findViewById<ViewPager2>(R.id.bv_page).adapter = MainPagerAdapter(this)
        // Swiping is disabled, so pages change only through the tab listeners set below.
        findViewById<ViewPager2>(R.id.bv_page).isUserInputEnabled = false
        findViewById<AppCompatTextView>(R.id.tv_home).setOnClickListener(MainTabHomeListener(this))
        findViewById<AppCompatTextView>(R.id.tv_mine).setOnClickListener(MainTabMineListener(this))
        viewModel.loadData()
        // The flag is cleared before the check, so the location prompt is offered at most once,
        // even if the user declines.
        if (FirstLaunchPrefs.firstPermission) {
            FirstLaunchPrefs.firstPermission = false
            val _permission =
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            // The array is spread into varargs; true only when every listed permission is held.
            val hasPermission = b.a(this, *_permission)
            if (!hasPermission) {
                val dialog = RequestPermissionDialog(this, 3)
                dialog.listener = PermissionResultHandler(this)
                dialog.show()
                j_2.Z(dialog, this)
            }

        }
    }


    /**
     * Only REQUEST_LOCATION is handled; other request codes are passed to super and otherwise
     * ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_LOCATION -> {
                // 校验定位权限的授权结果
                b.c(*grantResults)
            }
        }
    }

    /**
     * This runs on every return to the foreground, not just at launch, so cached rows, selections
     * and size totals never outlive a pause.
     */
    override fun onResume() {
        super.onResume()
        // 清空数据库缓存与已选列表，并重置各类大小统计
        lifecycleScope.launch(Dispatchers.IO) {
            RepositoryHub.getInstance().getRepository(DbRepository::class.java)
                .dataSaveDao.deleteAll()
            ScanSelectionStore
                .selectedItems
                .clear()

            // Each size counter is reset one by one; a new category needs its own reset here and
            // in MainViewModel.loadData.
            preRepo.setQqPhotoSize(0L)
            preRepo.setQqVideoSize(0L)
            preRepo.setQqAudioSize(0L)
            preRepo.setQqTextSize(0L)
            preRepo.setWeiPhotoSize(0L)
            preRepo.setWeiTextSize(0L)
            preRepo.setWeiVideoSize(0L)
            preRepo.setWeiAudioSize(0L)
        }
    }


}
