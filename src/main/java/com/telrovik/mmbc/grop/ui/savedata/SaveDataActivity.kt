/*
 * Shows the saved rows of one kind, picked by the "type" extra, in a paged list and wires the
 * select-all, cancel, delete and share buttons to listener objects. The type is used three times:
 * in onCreate to pick the adapter and layout, in the DAO query, and in the view model's count. The
 * count updates the title through updateTitleWithCount. onCreate also checks storage access and
 * shows a RequestPermissionDialog if it is missing. Denials come back through
 * onRequestPermissionsResult, and system delete consent comes back through onActivityResult.
 * Dialogs and the PayPresenter are bound in onCreate and released in onDestroy.
 */
package com.telrovik.mmbc.grop.ui.savedata

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.paging.LivePagedListBuilder
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.RepositoryHub
import app.cache.db.DbRepository
import app.fragment.cache.CoroutineUtils
import app.savedata.listeners.AllFilesPermissionListener
import app.savedata.listeners.DeleteClickListener
import app.savedata.listeners.DeleteResultObserver
import app.savedata.listeners.FinishDialogListener
import app.savedata.listeners.OpenSettingsListener
import app.savedata.listeners.PagedListObserver
import app.savedata.listeners.SaveDataClickListener
import app.savedata.listeners.SelectAllClickListener
import app.savedata.listeners.SelectToggleListener
import app.savedata.listeners.SetSelectionListenerAction
import app.savedata.listeners.ShareOrSelectClickListener
import app.savedata.listeners.StoragePermissionListener
import app.savedata.listeners.STORAGE_PERMISSIONS
import app.savedata.listeners.requestStoragePermissions
import app.soft.task.PayPresenter
import com.gyf.immersionbar.ImmersionBar
import com.telrovik.mmbc.grop.R
import com.telrovik.mmbc.grop.base.BaseCompatAdActivity
import com.telrovik.mmbc.grop.base.BaseViewModelFactory
import com.telrovik.mmbc.grop.repo.db.save.DataSave
import com.telrovik.mmbc.grop.ui.RequestPermissionDialog
import com.telrovik.mmbc.grop.ui.savedata.adapter.AudioDataAdapter
import com.telrovik.mmbc.grop.ui.savedata.adapter.DataAdapter
import com.telrovik.mmbc.grop.ui.savedata.adapter.PhotoDataAdapter
import com.telrovik.mmbc.grop.ui.savedata.adapter.TextDataAdapter
import com.telrovik.mmbc.grop.ui.savedata.adapter.VideoDataAdapter
import com.telrovik.mmbc.grop.ui.vip.VipPayNewDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class SaveDataActivity : BaseCompatAdActivity() {

    companion object {
        /**
         * Not read anywhere in this class; the type property falls back to 1, not to this value,
         * when the extra is absent.
         */
        const val DEFAULT_TYPE = 0

        @JvmStatic
        fun launch(context: Context, type: Int) {
            val intent = Intent(context, SaveDataActivity::class.java)
            // The key "type" must match the one read by the lazy type property, or the screen
            // silently uses the fallback.
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    private val type by lazy {
        // Lazy because the intent is only available once the activity exists. A missing extra
        // gives 1, which is the photo grid.
        intent.getIntExtra("type", 1)
    }
    val viewModel by viewModels<SaveDataViewModel> { BaseViewModelFactory() }
    /**
     * Looked up once at construction; its dataSaveDao supplies the paged query in onCreate.
     */
    private val serviceHolder = RepositoryHub.instance.getRepository(DbRepository::class.java)
    /**
     * Ensures adManager.checkInterstitial runs on the first onResume only, not on every return to
     * the screen.
     */
    var firstResume = true
    lateinit var adapter: DataAdapter
    @JvmField
    var progressDialog: ProgressDialog? = null
    @JvmField
    var vipPayDialog: VipPayNewDialog? = null

    /**
     * bindActivity is called in onCreate and release in onDestroy, so the presenter lives exactly
     * as long as this screen.
     */
    val helper: PayPresenter = PayPresenter()

    /**
     * Types 1 to 4 each have their own label, and any other type reuses the type 1 label, matching
     * the adapter fallback in onCreate.
     */
    private fun updateTitleWithCount(count: Int?) {
        when (type) {
            1 -> {
                // A null or zero count shows the bare label. Otherwise the count is appended in
                // parentheses, e.g. count 12 with type 2 gives "视频数据(12)".
                if (count != null && count != 0) {
                    findViewById<AppCompatTextView>(R.id.titleName).text = "图片数据($count)"
                } else {
                    findViewById<AppCompatTextView>(R.id.titleName).text = "图片数据"
                }
            }

            2 -> {
                if (count != null && count != 0) {
                    findViewById<AppCompatTextView>(R.id.titleName).text = "视频数据($count)"
                } else {
                    findViewById<AppCompatTextView>(R.id.titleName).text = "视频数据"
                }
            }

            3 -> {
                if (count != null && count != 0) {
                    findViewById<AppCompatTextView>(R.id.titleName).text = "音频数据($count)"
                } else {
                    findViewById<AppCompatTextView>(R.id.titleName).text = "音频数据"
                }
            }

            4 -> {
                if (count != null && count != 0) {
                    findViewById<AppCompatTextView>(R.id.titleName).text = "文件数据($count)"
                } else {
                    findViewById<AppCompatTextView>(R.id.titleName).text = "文件数据"
                }
            }

            else -> {
                if (count != null && count != 0) {
                    findViewById<AppCompatTextView>(R.id.titleName).text = "图片数据($count)"
                } else {
                    findViewById<AppCompatTextView>(R.id.titleName).text = "图片数据"
                }
            }
        }
    }

    /**
     * Builds one Uri per row on the IO dispatcher, then hands the whole list to
     * CoroutineUtils.applyUris on the main thread. An empty list does nothing and applyUris is not
     * called.
     */
    fun loadDataUris(datas: List<DataSave>) {
        lifecycleScope.launch(Dispatchers.IO) {
            if (datas.isNotEmpty()) {
                val filePaths = mutableListOf<String>()
                val list = mutableListOf<Uri>()
                datas.forEach {
                    // On API 30 and above, a positive media id is appended to the base Uri for the
                    // row's scanType, e.g. id 42 becomes base + "/42". Rows with no id, or on
                    // older versions, fall back to their file path. Rows with neither are dropped.
                    if (it.filePathId > 0 && Build.VERSION.SDK_INT >= 30) {
                        val uri = Uri.withAppendedPath(
                            viewModel.getUri(it.scanType),
                            it.filePathId.toString()
                        )
                        if (uri != null) {
                            list.add(uri)
                        }
                    } else if (it.filePath?.isNotEmpty() == true) {
                        filePaths.add(it.filePath!!)
                    }
                }
                // Paths are converted in one batch, so path-based Uris end up after all id-based
                // ones in the list.
                if (filePaths.isNotEmpty()) {
                    val uris = CoroutineUtils.pathsToUris(this@SaveDataActivity, filePaths, type)
                    list.addAll(uris)
                }
                // Switching to Main matters because applyUris receives the activity and may touch
                // the UI.
                withContext(Dispatchers.Main) {
                    CoroutineUtils.applyUris(this@SaveDataActivity, list, type)
                }
            }
        }
    }

    /**
     * Back presses only ask adManager to show an interstitial; this method does not call super or
     * finish the activity itself.
     */
    override fun onBackPressed() {
        adManager.showInterstitial()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qml_file_list_layout)
        ImmersionBar.with(this)
            .titleBar(findViewById(R.id.qml_video_head))
            .statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(true, 0.2f)
            .init()
        // Listeners are attached before the adapter exists, so each listener receives the activity
        // rather than the adapter.
        val backBtn = findViewById<AppCompatImageView>(R.id.backSaveDataList)
        backBtn.setOnClickListener(SaveDataClickListener(this))
        findViewById<AppCompatTextView>(R.id.selectText).setOnClickListener(
            SelectAllClickListener(this)
        )
        findViewById<AppCompatTextView>(R.id.cancelTxt).setOnClickListener(
            SelectToggleListener(this)
        )
        findViewById<AppCompatImageView>(R.id.deleteBtn).setOnClickListener(
            DeleteClickListener(this)
        )
        findViewById<AppCompatImageView>(R.id.shareBtn).setOnClickListener(
            ShareOrSelectClickListener(this)
        )
        // The type picks the adapter and layout: 1 and 2 use a three-column grid, 3 and 4 use a
        // vertical list, and any other value uses the photo adapter and grid. That fallback branch
        // sets no title here, so the title stays as the layout defines it until a count arrives.
        when (type) {
            1 -> {
                findViewById<AppCompatTextView>(R.id.titleName).text = "图片数据"
                adapter = PhotoDataAdapter(type)
                findViewById<RecyclerView>(R.id.rvList).layoutManager =
                    GridLayoutManager(this, 3)
                findViewById<RecyclerView>(R.id.rvList).adapter = adapter
            }

            2 -> {
                findViewById<AppCompatTextView>(R.id.titleName).text = "视频数据"
                adapter = VideoDataAdapter(type)
                findViewById<RecyclerView>(R.id.rvList).layoutManager =
                    GridLayoutManager(this, 3)
                findViewById<RecyclerView>(R.id.rvList).adapter = adapter
            }

            3 -> {
                findViewById<AppCompatTextView>(R.id.titleName).text = "音频数据"
                adapter = AudioDataAdapter(type)
                findViewById<RecyclerView>(R.id.rvList).layoutManager =
                    LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.rvList).adapter = adapter
            }

            4 -> {
                // 文件
                findViewById<AppCompatTextView>(R.id.titleName).text = "文件数据"
                adapter = TextDataAdapter(type)
                findViewById<RecyclerView>(R.id.rvList).layoutManager =
                    LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.rvList).adapter = adapter
            }

            else -> {
                adapter = PhotoDataAdapter(type)
                findViewById<RecyclerView>(R.id.rvList).layoutManager =
                    GridLayoutManager(this, 3)
                findViewById<RecyclerView>(R.id.rvList).adapter = adapter
            }
        }
        // The saved rows are paged 50 at a time and filtered by the same type that picked the
        // adapter, so the layout and the rows always match.
        LivePagedListBuilder(serviceHolder.dataSaveDao.queryByType(type), 50).build()
            .observe(this, PagedListObserver(this@SaveDataActivity))
        // adapter must already be assigned, since Listener is created from it. The listener is
        // configured by SetSelectionListenerAction before being installed, so the adapter never
        // holds an unconfigured one.
        val listener = adapter.Listener()
        SetSelectionListenerAction(this).invoke(listener)
        adapter.mListener = listener
        // Starts the count query; its result arrives through allCount below and drives the title.
        viewModel.getCount(type)
        viewModel.deleteResultLiveData.observe(this@SaveDataActivity, DeleteResultObserver(this@SaveDataActivity))
        viewModel.allCount.observe(this@SaveDataActivity) {
            updateTitleWithCount(it)
        }
        helper.bindActivity(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above only all-files access is checked, and the dialog is shown only
            // when it is missing.
            if (!Environment.isExternalStorageManager()) {
                val dialog = RequestPermissionDialog(this, 4)
                dialog.listener = AllFilesPermissionListener(this)
                dialog.show()
                CoroutineUtils.attachDialog(dialog, this)
            }
        } else {
            // Below API 30 both read and write permissions must be held. If either is missing, the
            // explanatory dialog is shown first instead of the system prompt.
            if (!PermissionUtils.hasSelfPermissions(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                val dialog = RequestPermissionDialog(this, 2)
                dialog.listener = StoragePermissionListener(this)
                dialog.show()
                CoroutineUtils.attachDialog(dialog, this)
            } else {
                // Even when both permissions are already held, the flow still goes through
                // requestStoragePermissions with this activity.
                requestStoragePermissions(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing before nulling keeps a showing dialog from outliving the window it is
        // attached to.
        progressDialog?.dismiss()
        progressDialog = null
        vipPayDialog?.dismiss()
        vipPayDialog = null
        helper.release()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 2 is handled; results for any other code are passed to super and
        // otherwise ignored.
        when (requestCode) {
            2 -> {
                // The branch runs only when verifyPermissions reports that not all results were
                // granted. Granted results need no action here.
                if (!PermissionUtils.verifyPermissions(*grantResults)) {
                    val shouldShowRationale = PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *STORAGE_PERMISSIONS
                    )
                    // When no rationale may be shown, the dialog offers two ways out: cancel hands
                    // off to FinishDialogListener and confirm to OpenSettingsListener.
                    if (!shouldShowRationale) {
                        // 拒绝,并且选择了不在提示
                        val builder = AlertDialog.Builder(this)
                        builder.setTitle("提示")
                            .setMessage("您已经禁止存储权限，无法使用该功能,需要去手动开启该权限")
                            .setNegativeButton("取消", FinishDialogListener(this))
                            .setPositiveButton("确定", OpenSettingsListener(this))
                            .create()
                            .show()
                    } else {
                        // 拒绝，未选择不再提示，提示用户未授权存储权限，无法使用该功能
                        Toast.makeText(this, "未授权存储权限,无法使用该功能", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }
    }

    /** Once the user lets the system delete files, their rows are deleted the same way. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three conditions must hold. A cancelled consent or an empty pending set leaves the
        // rows untouched.
        if (requestCode == 100 && resultCode == RESULT_OK && viewModel.consentPending.isNotEmpty()) {
            // toList copies the pending items before clear runs, so deleteFile receives the items
            // and not the emptied collection.
            viewModel.deleteFile(viewModel.consentPending.toList())
            viewModel.consentPending.clear()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before the check, so a later resume skips it even if checkInterstitial
        // itself triggers another resume.
        if (firstResume) {
            firstResume = false
            adManager.checkInterstitial()
        }
    }
}
