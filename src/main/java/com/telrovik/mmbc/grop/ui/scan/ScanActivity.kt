/*
 * Drives a recovery scan screen whose int extra "scan_type_key" picks the title, the list adapter
 * and the layout manager. It also hands that type to ScanViewModel before any scan starts. Scan
 * results and save progress arrive as LiveData and are applied by ScanListObserver and
 * ScanProgressObserver, while the back, select-all and save buttons delegate to listener classes
 * given this activity. Scanning starts in onCreate only when storage permissions are already held;
 * otherwise a rationale dialog or a system request with code 3 comes first, and
 * onRequestPermissionsResult starts the scan once granted. CompletionHolder's static listener is
 * set here and cleared in onDestroy.
 */
package com.telrovik.mmbc.grop.ui.scan

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.events.CompletionHolder
import app.permission2.CancelAndFinishListener
import app.permission2.FinishClickListener
import app.permission2.FinishDialogListener
import app.permission2.RequestCancelListener
import app.permission2.SaveLocalClickListener
import app.permission2.ScanActivityPermissionRequest
import app.permission2.ScanListObserver
import app.permission2.ScanProgressObserver
import app.permission2.SelectAllClickListener
import app.permission2.StoragePermissions
import app.savedata.listeners.OpenSettingsListener
import com.gyf.immersionbar.ImmersionBar
import com.telrovik.mmbc.grop.R
import com.telrovik.mmbc.grop.base.BaseCompatActivity
import com.telrovik.mmbc.grop.base.BaseViewModelFactory
import com.telrovik.mmbc.grop.ui.scan.adapter.ScanAdapter
import com.telrovik.mmbc.grop.ui.scan.adapter.ScanAudioAdapter
import com.telrovik.mmbc.grop.ui.scan.adapter.ScanPhotoAdapter
import com.telrovik.mmbc.grop.ui.scan.view.ScanStateView
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class ScanActivity : BaseCompatActivity() {

    /**
     * lateinit: assigned in onCreate from the scan type; reading it before then throws.
     */
    lateinit var adapter: ScanAdapter

    @JvmField
    var progressDialog: ProgressDialog? = null

    /** Whether 全选 has selected every row; the same button then clears the selection. */
    @JvmField
    var selectAll = false

    var scanStarted = false

    /**
     * The view model is scoped to this activity, created through BaseViewModelFactory, and
     * outlives configuration changes.
     */
    val viewModel: ScanViewModel by viewModels(factoryProducer = { BaseViewModelFactory() })

    /**
     * The intent is read on first access, which is the title lookup in onCreate; a missing extra
     * defaults to 1000, the photo scan.
     */
    private val scanTypeLazy = lazy {
        this.intent.getIntExtra(
            "scan_type_key",
            1000
        )
    }
    private val scanType by scanTypeLazy

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_scan)

        // The root layout keeps a top margin the height of the status bar.
        val rootLayout: RelativeLayout? = findViewById(R.id.root_layout)
        ImmersionBar.with(this).titleBarMarginTop(rootLayout).init()

        //标题
        findViewById<AppCompatTextView>(R.id.title_text).text = when (scanType) {
            1000 -> getString(R.string.photo_recovery)
            1001 -> getString(R.string.video_recovery)
            2000 -> getString(R.string.qq_photo_recovery)
            10002 -> getString(R.string.audio_recovery)
            3001 -> getString(R.string.wechat_video_recovery)
            3002 -> getString(R.string.wechat_audio_recovery)
            else -> ""
        }

        //扫描结束
        CompletionHolder.completeListener = object : CompletionHolder.CompletionListener {
            override fun complete() {
                findViewById<ScanStateView>(R.id.scanStateView).isScanning = false
            }
        }

        //扫描类型及列表
        viewModel.setScanType(scanType)
        // Codes 1000, 1001, 2000 and 3001 use the photo adapter in a 4-column grid; 10002 and 3002
        // use the audio adapter in a vertical list; any other code gets the photo adapter in a
        // list.
        adapter = when (scanType) {
            1000, 1001, 2000, 3001 -> ScanPhotoAdapter(
                scanType
            )

            10002, 3002 -> ScanAudioAdapter(scanType)
            else -> ScanPhotoAdapter(scanType)
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = when (scanType) {
            1000, 1001, 2000, 3001 -> GridLayoutManager(
                this@ScanActivity,
                4
            )

            10002, 3002 -> LinearLayoutManager(this@ScanActivity)
            else -> LinearLayoutManager(this@ScanActivity)
        }

        //recyclerView
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        //扫描结果
        viewModel.recoveryList.observe(this, ScanListObserver(this))

        //保存结果
        viewModel.saveResultLiveData.observe(this, ScanProgressObserver(this))

        //关闭
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener(FinishClickListener(this))

        //全选
        findViewById<AppCompatTextView>(R.id.text_select_all).setOnClickListener(
            SelectAllClickListener(
                this
            )
        )

        //保存到本地
        findViewById<AppCompatTextView>(R.id.text_save).setOnClickListener(
            SaveLocalClickListener(
                this
            )
        )

        //扫描开始或授权
        if (PermissionUtils.hasSelfPermissions(
                this,
                *StoragePermissions.permissions
            )
        ) {
            viewModel.scanStart()
        } else {
            // True after an earlier denial without "don't ask again"; both dialog buttons share
            // one ScanActivityPermissionRequest for this activity.
            if (PermissionUtils.shouldShowRequestPermissionRationale(
                    this,
                    *StoragePermissions.permissions
                )
            ) {
                val scanPermissionRequest = ScanActivityPermissionRequest(this)
                val build = AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("需要您授权存储权限，否则将影响您的使用")
                    .setNegativeButton("取消", CancelAndFinishListener(scanPermissionRequest, this))
                    .setPositiveButton("确定", RequestCancelListener(scanPermissionRequest))
                    .create()

                build.show()
            } else {
                // Request code 3 must match the case handled in onRequestPermissionsResult, or the
                // result is ignored.
                ActivityCompat.requestPermissions(
                    this,
                    StoragePermissions.permissions,
                    3
                )
            }
        }
    }

    override fun onDestroy() {
        // The scan is stopped and the progress dialog dismissed before super.onDestroy, so no
        // dialog stays attached to a finished window.
        viewModel.scanStop()
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
        // Cleared so the static holder no longer references this activity through the listener
        // object.
        CompletionHolder.completeListener = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 3 is acted on; other codes fall through with no effect.
        when (requestCode) {
            3 -> {
                //获取到允许权限
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    viewModel.scanStart()
                } else {
                    //用户点击了禁止
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(
                            this,
                            *StoragePermissions.permissions
                        )
                    ) { //如果用户被禁止后，该方法返回false
                        AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("您已经禁止存储权限，无法使用该功能,需要去手动开启该权限")
                            .setNegativeButton("取消", FinishDialogListener(this))
                            .setPositiveButton("确定", OpenSettingsListener(this))
                            .create()
                            .show()
                    } else {
                        Toast.makeText(this, "未授权存储权限,无法使用该功能", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }
    }
}
