/*
 * Lists recovered records of one family, the 2000 codes or the 3000 codes chosen from the "type"
 * extra, across image, video, audio and file tabs, and drives a scan view model over them.
 * onCreate picks the family, builds the adapter, binds a paged database query for the current
 * scanType, and registers LiveData observers and click listeners, each of which receives this
 * activity. It then either starts the search or asks for storage permission first. Every tab
 * change goes through switchScanType, which stops the running scan, restyles the tabs, swaps the
 * adapter, reloads the data and rebinds the list. scanType, searchFlag and adapter are shared
 * mutable state, so setupAdapter must run before bindList, and scanType must be updated before the
 * list is rebound.
 */
package com.telrovik.mmbc.grop.ui.scannewheight

import android.Manifest
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.telrovik.mmbc.grop.R
import com.telrovik.mmbc.grop.base.BaseCompatAdActivity
import com.telrovik.mmbc.grop.repo.db.file.Recovery
import com.telrovik.mmbc.grop.ui.RequestPermissionDialog
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanAudioNewAdapter
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanNewAdapter
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanPhotoNewAdapter
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanTextNewAdapter
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanVideoNewAdapter
import com.telrovik.mmbc.grop.ui.vip.VipPayNewDialog
import com.telrovik.mmbc.grop.view.WaveView

import app.fragment.cache.CoroutineUtils
import app.cache.db.DbRepository
import app.cache.RepositoryHub
import app.cache.events.CompletionHolder
import app.log.LogUtil
import app.scan.ui.action.ActionClickListener
import app.savedata.listeners.OpenSettingsListener
import app.scan.ui.action.DeleteClickListener
import app.scan.ui.action.DeleteResultObserver
import app.scan.ui.action.DialogFinishListener
import app.scan.ui.action.PermissionResultListener
import app.scan.ui.action.RecoveryListObserver
import app.scan.ui.action.SaveClickListener
import app.scan.ui.action.SaveResultObserver
import app.scan.ui.action.ScanClickListener
import app.scan.ui.action.ScanHeightResultObserver
import app.scan.ui.action.ScanProgressObserver
import app.scan.ui.action.ScanSelectClickListener
import app.scan.ui.action.ScanToggleClickListener
import app.scan.ui.action.SearchCountObserver
import app.scan.ui.action.SelectAllClickListener
import app.scan.ui.action.SelectionCountListener
import app.scan.ui.action.VipDialogRunnable
import app.scan.ui.action.requestStoragePermission
import app.scan.ui.action.STORAGE_PERMISSIONS
import app.soft.task.PayPresenter
import app.record.main.core.wave.WaveHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class ScanNewHeightVersionActivity : BaseCompatAdActivity() {

    /**
     * Fetched from the shared hub when the activity is constructed; its recoveryDao backs every
     * paged query that bindList builds.
     */
    val dbRepository = RepositoryHub.getInstance().getRepository(DbRepository::class.java)

    /**
     * Selects the record family: 1, which is also the default when the extra is missing, maps to
     * the 2000 codes, and any other value maps to the 3000 codes.
     */
    private val type by lazy { intent.getIntExtra("type", 1) }

    /**
     * BaseFactoryProvider is a non-null object, so this resolves to it and the view model is built
     * by a BaseViewModelFactory.
     */
    private val factoryProvider: () -> ViewModelProvider.Factory by lazy {
        val f = BaseFactoryProvider
        f ?: DefaultFactoryProvider(this)
    }

    /**
     * Created on the first scanModel() call and cached after that; because the store is this
     * activity's own ViewModelStore, the same model instance is returned for the activity's
     * lifetime, including across configuration changes.
     */
    val viewModelLazy = ViewModelLazy(
        ScanNewViewVersionModel::class,
        { ViewModelStoreProvider(this).invoke() },
        { factoryProvider.invoke() }
    )

    fun scanModel() = viewModelLazy.value

    /**
     * Current record code, for example 2001 for the video tab of the first family or 3003 for the
     * file tab of the second; bindList queries by this field rather than by a parameter, so it
     * must be set before each rebind.
     */
    @JvmField
    var scanType = 0

    lateinit var adapter: ScanNewAdapter

    /**
     * Dismissed and set to null in onDestroy, as is payCheckDialog.
     */
    @JvmField
    var dialog: ProgressDialog? = null

    /**
     * True once a retrieval has been started by a tab handler or by startSearch; while it is set,
     * tab clicks only show a toast and do not switch.
     */
    @JvmField
    var searchFlag = false

    /**
     * If the view lookup in onCreate throws, this field and animator both stay uninitialised, and
     * touching them then throws; startWave and stopWave catch that.
     */
    lateinit var waveHelper: WaveHelper

    lateinit var animator: ObjectAnimator

    companion object {
        /**
         * Records whose filePathId is not above this value get no content Uri in loadRecordUris.
         */
        const val DEFAULT_FLAG = 0
    }

    @JvmField
    var payCheckDialog: VipPayNewDialog? = null

    /**
     * Media kind of the adapter currently shown: 1 photo, 2 video, 3 audio, 4 text. Only
     * setupAdapter sets it, and loadRecordUris passes it on to applyUris.
     */
    var fileType = 1

    /**
     * One-shot flag, so the interstitial check in onResume happens only on this instance's first
     * resume.
     */
    var startCounter = true

    /**
     * Bound to this activity in onCreate and released in onDestroy.
     */
    val payAction = PayPresenter()

    /**
     * Back presses are handed only to the ad manager's interstitial; super is not called, so
     * whether the screen closes depends on that call.
     */
    override fun onBackPressed() {
        adManager.showInterstitial()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_new_version)
        // Places the title bar below the status bar and gives both system bars dark icons.
        val bar = ImmersionBar.with(this)
        bar.titleBar(findViewById<View>(R.id.rl_title_bar))
        bar.statusBarDarkFont(true, 0.2f)
        bar.navigationBarDarkIcon(true, 0.2f)
        bar.init()
        // 2000 range: QQ records, 3000 range: WeChat records
        scanType = if (type == 1) {
            2000
        } else {
            3000
        }
        payAction.bindActivity(this)
        // At this point scanType can only be 2000 or 3000, so from onCreate the title always comes
        // from one of the first two branches.
        findViewById<AppCompatTextView>(R.id.tv_title).text = when (scanType) {
            2000, 2001, 2002 -> "QQ聊天记录数据"
            3000, 3001, 3002 -> "微信聊天记录数据"
            else -> ""
        }
        // setupAdapter has to come before bindList, which calls setListener on the lateinit
        // adapter and would throw if the adapter were unset. The model receives scanType before
        // any load, so its queries match the first tab.
        setupAdapter(scanType)
        scanModel().scanType = scanType
        updateTabs(scanType)
        bindList()

        // Scan completion, the running count and the final count each go to a separate observer
        // object that acts on this activity.
        scanModel().scanCompleteLiveData.observe(this,
            ScanHeightResultObserver(this@ScanNewHeightVersionActivity)
        )

        scanModel().countIngLiveData.observe(this,
            SearchCountObserver(this@ScanNewHeightVersionActivity)
        )

        scanModel().countResultLiveData.observe(this,
            ScanProgressObserver(this@ScanNewHeightVersionActivity)
        )

        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(ActionClickListener(
            this@ScanNewHeightVersionActivity
        ))

        findViewById<AppCompatTextView>(R.id.tv_all).setOnClickListener(SelectAllClickListener(
            this@ScanNewHeightVersionActivity
        ))

        findViewById<AppCompatTextView>(R.id.tv_record_all).setOnClickListener(
            ScanToggleClickListener(this@ScanNewHeightVersionActivity)
        )

        findViewById<LinearLayout>(R.id.ll_scan).setOnClickListener(ScanClickListener(
            this@ScanNewHeightVersionActivity
        ))

        // All four tab handlers follow the same pattern. A click on the tab already shown does
        // nothing, and a click during a retrieval only shows a toast. Otherwise searchFlag is
        // raised, the wave is started and the family's code for that tab is stored, and then
        // switchScanType reloads without starting a new scan. Example: with type 2 while on 3000,
        // tapping the video tab sets scanType to 3001.
        findViewById<AppCompatTextView>(R.id.tv_image_record).setOnClickListener {
            when (scanType) {
                2000, 3000 -> return@setOnClickListener
                else -> {
                    if (!searchFlag) {
                        searchFlag = true
                        startWave()
                        scanType = if (type == 1) {
                            2000
                        } else {
                            3000
                        }
                        switchScanType(scanType, false)
                    } else {
                        Toast.makeText(this@ScanNewHeightVersionActivity, "正在检索中，请稍后切换", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_video_record).setOnClickListener {
            when (scanType) {
                2001, 3001 -> return@setOnClickListener
                else -> {
                    if (!searchFlag) {
                        searchFlag = true
                        scanType = if (type == 1) {
                            2001
                        } else {
                            3001
                        }
                        startWave()
                        switchScanType(scanType, false)
                    } else {
                        Toast.makeText(this@ScanNewHeightVersionActivity, "正在检索中，请稍后切换", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_word_record).setOnClickListener {
            // Logs the current scanType at error level on every click of the audio tab.
            Log.e("tv_record_file", "setOnclick: ${scanType}")
            when (scanType) {
                2002, 3002 -> return@setOnClickListener
                else -> {
                    if (!searchFlag) {
                        scanType =
                            if (type == 1) {
                                2002
                            } else {
                                3002
                            }
                        searchFlag = true
                        startWave()
                        switchScanType(scanType, false)
                    } else {
                        Toast.makeText(this@ScanNewHeightVersionActivity, "正在检索中，请稍后切换", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        // Same pattern for the file tab, whose codes are 2003 and 3003.
        findViewById<AppCompatTextView>(R.id.tv_chat_record).setOnClickListener {
            when (scanType) {
                2003, 3003 -> return@setOnClickListener
                else -> {
                    if (!searchFlag) {
                        scanType =
                            if (type == 1) {
                                2003
                            } else {
                                3003
                            }
                        searchFlag = true
                        startWave()
                        switchScanType(scanType, false)
                    } else {
                        Toast.makeText(this@ScanNewHeightVersionActivity, "正在检索中，请稍后切换", Toast.LENGTH_SHORT).show()
                    }
                }
            }

        }

        findViewById<AppCompatImageView>(R.id.iv_save).setOnClickListener(SaveClickListener(
            this@ScanNewHeightVersionActivity
        ))

        findViewById<AppCompatImageView>(R.id.iv_del).setOnClickListener(DeleteClickListener(
            this@ScanNewHeightVersionActivity
        ))

        findViewById<AppCompatImageView>(R.id.iv_select).setOnClickListener(ScanSelectClickListener(
            this@ScanNewHeightVersionActivity
        ))

        // A failed view lookup or animator setup is only logged and does not stop onCreate.
        try {
            waveHelper = WaveHelper(findViewById<WaveView>(R.id.wave_view))
            // Rotates the search icon from 0 to 45 degrees over 1000 ms each time startWave runs.
            animator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.search_top_view), "rotation", 0f, 45f)
            animator.duration = 1000
        } catch (e: Exception) {
            LogUtil.info("ScanNew", e.toString())
        }

        scanModel().saveResultLiveData.observe(this@ScanNewHeightVersionActivity,
            SaveResultObserver(this@ScanNewHeightVersionActivity)
        )

        scanModel().deleteResultLiveData.observe(this@ScanNewHeightVersionActivity,
            DeleteResultObserver(this@ScanNewHeightVersionActivity)
        )

        // When both storage permissions are already held, requestStoragePermission is called
        // straight away. Otherwise a RequestPermissionDialog is shown first, and its outcome goes
        // to PermissionResultListener.
        if (PermissionUtils.hasSelfPermissions(
                this@ScanNewHeightVersionActivity,
                *arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            )
        ) {
            requestStoragePermission()
        } else {
            val requestPermissionDialog = RequestPermissionDialog(this@ScanNewHeightVersionActivity, 2)
            requestPermissionDialog.listener = PermissionResultListener(this@ScanNewHeightVersionActivity)
            requestPermissionDialog.show()
            CoroutineUtils.attachDialog(requestPermissionDialog, this@ScanNewHeightVersionActivity)
        }
    }

    /** The paged records of the type shown; replaced, with its observer, by each bindList. */
    private var recordList: LiveData<PagedList<Recovery>>? = null

    /**
     * Observes the paged records for the current scanType, 50 per page; the observer of the
     * previous type's query is removed first.
     */
    fun bindList() {
        // Removing the old observer first stops the previous type's pages from still reaching
        // RecoveryListObserver after a switch.
        recordList?.removeObservers(this)
        recordList = LivePagedListBuilder(dbRepository.recoveryDao.queryByType(scanType), 50).build().apply {
            observe(this@ScanNewHeightVersionActivity, RecoveryListObserver(this@ScanNewHeightVersionActivity))
        }
        // Reattached on every bind because setupAdapter may have replaced the adapter since the
        // previous bind.
        adapter.setListener {
            countChange(SelectionCountListener(this@ScanNewHeightVersionActivity))
        }
    }

    /**
     * Also called directly from onRequestPermissionsResult once the grants are verified. It marks
     * a retrieval as running, shows the searching text if it was hidden, hides the reset and
     * result texts, starts the wave and asks the model to load data.
     */
    @NeedsPermission(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE])
    fun startSearch() {
        searchFlag = true
        if (findViewById<AppCompatTextView>(R.id.search_desc).visibility == View.GONE) {
            findViewById<AppCompatTextView>(R.id.search_desc).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.search_desc).text = "检索中.."
        }
        if (findViewById<AppCompatTextView>(R.id.search_reset_desc).visibility == View.VISIBLE) {
            findViewById<AppCompatTextView>(R.id.search_reset_desc).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.search_result_desc).visibility = View.GONE
        }
        startWave()
        scanModel().loadData()
    }

    /**
     * Matches exact codes. 2001 and 3001 get the video adapter in a three-column grid, x002 gets
     * audio in a vertical list, x003 gets text in a vertical list, and every other code, including
     * 2000 and 3000, gets photos in a three-column grid. Example: 3002 produces
     * ScanAudioNewAdapter with fileType 3. Each call creates a new adapter, so bindList must run
     * afterwards to attach its listener.
     */
    fun setupAdapter(type: Int) {
        when (type) {
            2001, 3001 -> {
                fileType = 2
                adapter = ScanVideoNewAdapter(type)
                findViewById<RecyclerView>(R.id.rv_record).layoutManager = GridLayoutManager(this@ScanNewHeightVersionActivity, 3)
                findViewById<RecyclerView>(R.id.rv_record).adapter = adapter
            }
            2002, 3002 -> {
                fileType = 3
                adapter = ScanAudioNewAdapter(type)
                findViewById<RecyclerView>(R.id.rv_record).layoutManager = LinearLayoutManager(this@ScanNewHeightVersionActivity)
                findViewById<RecyclerView>(R.id.rv_record).adapter = adapter
            }
            2003, 3003 -> {
                fileType = 4
                adapter = ScanTextNewAdapter(type)
                findViewById<RecyclerView>(R.id.rv_record).layoutManager = LinearLayoutManager(this@ScanNewHeightVersionActivity)
                findViewById<RecyclerView>(R.id.rv_record).adapter = adapter
            }
            else -> {
                fileType = 1
                adapter = ScanPhotoNewAdapter(type)
                findViewById<RecyclerView>(R.id.rv_record).layoutManager = GridLayoutManager(this@ScanNewHeightVersionActivity, 3)
                findViewById<RecyclerView>(R.id.rv_record).adapter = adapter
            }
        }
    }

    /**
     * Builds content Uris on the IO dispatcher. For each record whose filePathId is above
     * DEFAULT_FLAG, the id is appended as a path segment to the model's base Uri for that record's
     * own fileType, so id 42 becomes base/42. Only a non-empty result is handed to
     * CoroutineUtils.applyUris, together with the activity's current fileType. An empty list
     * launches the coroutine but does nothing.
     */
    fun loadRecordUris(data: List<Recovery>) {
        lifecycleScope.launch(Dispatchers.IO) {
            if (data.isNotEmpty()) {
                var filePath: String
                val uris = ArrayList<Uri>()
                for (recovery in data) {
                    if (recovery.filePathId > DEFAULT_FLAG) {
                        filePath = recovery.filePathId.toString()
                        val uri =
                            Uri.withAppendedPath(scanModel().getUri(recovery.fileType), filePath)
                        if (uri != null) {
                            uris.add(uri)
                        }
                    }
                }
                if (uris.isNotEmpty()) {
                    // applyUris runs on the main thread, while the Uri building above stays on IO.
                    withContext(Dispatchers.Main) {
                        CoroutineUtils.applyUris(this@ScanNewHeightVersionActivity, uris, fileType)
                    }
                }
            }
        }
    }

    /**
     * The scan is stopped before super.onDestroy. After that, the progress and pay dialogs are
     * dismissed and set to null, the shared CompletionHolder listener is cleared so it no longer
     * outlives this screen, the wave is stopped and the pay presenter is released.
     */
    override fun onDestroy() {
        scanModel().scanStop()
        super.onDestroy()
        dialog?.dismiss()
        dialog = null
        CompletionHolder.completeListener = null
        stopWave()
        payCheckDialog?.dismiss()
        payCheckDialog = null
        payAction.release()
    }

    /** Once the user lets the system delete files, their records are deleted the same way. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == RESULT_OK && scanModel().consentPending.isNotEmpty()) {
            // toList takes a copy, so clearing consentPending on the next line does not empty the
            // list already handed to deleteFile.
            scanModel().deleteFile(scanModel().consentPending.toList())
            scanModel().consentPending.clear()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 5 is handled. If the grants are verified, the search starts. If the
        // permission is denied permanently (no rationale can be shown), a dialog appears whose
        // negative button goes to DialogFinishListener and whose positive button goes to
        // OpenSettingsListener. Any other denial shows only a toast.
        if (requestCode == 5) {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startSearch()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this@ScanNewHeightVersionActivity, *STORAGE_PERMISSIONS)) {
                val b: AlertDialog.Builder = AlertDialog.Builder(this@ScanNewHeightVersionActivity)
                b.setTitle("提示")
                b.setMessage("您已经禁止存储权限，无法使用该功能,需要去手动开启该权限")
                b.setNegativeButton("取消", DialogFinishListener(this@ScanNewHeightVersionActivity))
                b.setPositiveButton("确定", OpenSettingsListener(this@ScanNewHeightVersionActivity))
                b.create().show()
            } else {
                Toast.makeText(this@ScanNewHeightVersionActivity, "未授权存储权限,无法使用该功能", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun postVipDialog(listener: () -> Unit) {
        // Posts VipDialogRunnable 200 ms later on the calling thread's Looper; the no-argument
        // Handler needs that thread to have one, as the main thread does.
        Handler().postDelayed(VipDialogRunnable(this@ScanNewHeightVersionActivity, listener), 200)
    }

    /**
     * Callers must already have stored type in the scanType field, because bindList queries by the
     * field. Steps: stop the running scan, return select-all and the selection bar to their
     * unselected look, relabel the toggle, restyle the tabs, swap the adapter and show the
     * searching text. Then call scanStart when startNew is true or loadData otherwise, and bind
     * the list last so it uses the new adapter and type.
     */
    fun switchScanType(type: Int, startNew: Boolean) {
        scanModel().scanStop()
        scanModel().scanType = type
        if (findViewById<AppCompatTextView>(R.id.tv_all).visibility == View.VISIBLE) {
            findViewById<AppCompatTextView>(R.id.tv_all).visibility = View.GONE
        }
        if (findViewById<RelativeLayout>(R.id.layout_select).visibility == View.VISIBLE) {
            findViewById<AppCompatImageView>(R.id.iv_select).setImageResource(R.drawable.delete_select_default)
            findViewById<AppCompatImageView>(R.id.iv_save).setImageResource(R.drawable.icon_save)
            findViewById<AppCompatImageView>(R.id.iv_del).setImageResource(R.drawable.delete_normal)
            findViewById<AppCompatTextView>(R.id.item_back_text).text = "未选中"
            findViewById<RelativeLayout>(R.id.layout_select).visibility = View.GONE
        }
        findViewById<AppCompatTextView>(R.id.tv_record_all).text = "选择"
        updateTabs(type)
        setupAdapter(type)
        if (findViewById<AppCompatTextView>(R.id.search_desc).visibility == View.GONE) {
            findViewById<AppCompatTextView>(R.id.search_desc).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.search_desc).text = "检索中.."
        }
        if (findViewById<AppCompatTextView>(R.id.search_reset_desc).visibility == View.VISIBLE) {
            findViewById<AppCompatTextView>(R.id.search_reset_desc).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.search_result_desc).visibility = View.GONE
        }
        if (startNew) {
            scanModel().scanStart()
        } else {
            scanModel().loadData()
        }
        bindList()
    }

    /**
     * Highlights the tab for the given code in colorPrimary at 18sp and bold, draws the other
     * three in title_color at 15sp with the default typeface, and sets tv_record_file's top icon
     * and label to match. Any unmatched code highlights the image tab.
     */
    fun updateTabs(type: Int) {
        when (type) {
            2001, 3001 -> {
                findViewById<AppCompatTextView>(R.id.tv_image_record).setTextColor(
                    ContextCompat.getColor(this@ScanNewHeightVersionActivity, R.color.title_color)
                )
                findViewById<AppCompatTextView>(R.id.tv_video_record).setTextColor(
                    ContextCompat.getColor(this@ScanNewHeightVersionActivity, R.color.colorPrimary)
                )
                findViewById<AppCompatTextView>(R.id.tv_word_record).setTextColor(
                    ContextCompat.getColor(this@ScanNewHeightVersionActivity, R.color.title_color)
                )
                findViewById<AppCompatTextView>(R.id.tv_chat_record).setTextColor(
                    ContextCompat.getColor(this@ScanNewHeightVersionActivity, R.color.title_color)
                )
                // These float textSize assignments are interpreted in sp by TextView.
                findViewById<AppCompatTextView>(R.id.tv_image_record).textSize = 15F
                findViewById<AppCompatTextView>(R.id.tv_video_record).textSize = 18F
                findViewById<AppCompatTextView>(R.id.tv_word_record).textSize = 15F
                findViewById<AppCompatTextView>(R.id.tv_chat_record).textSize = 15F
                findViewById<AppCompatTextView>(R.id.tv_image_record).typeface = Typeface.DEFAULT
                findViewById<AppCompatTextView>(R.id.tv_video_record).typeface = Typeface.DEFAULT_BOLD
                findViewById<AppCompatTextView>(R.id.tv_word_record).typeface = Typeface.DEFAULT
                findViewById<AppCompatTextView>(R.id.tv_chat_record).typeface = Typeface.DEFAULT
                findViewById<AppCompatTextView>(R.id.tv_record_file).setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.icon_record_video), null, null)
                findViewById<AppCompatTextView>(R.id.tv_record_file).text = "视频记录"
            }
            2002, 3002 -> {
                findViewById<AppCompatTextView>(R.id.tv_image_record).setTextColor(
                    ContextCompat.getColor(this@ScanNewHeightVersionActivity, R.color.title_color)
                )
                findViewById<AppCompatTextView>(R.id.tv_video_record).setTextColor(
                    ContextCompat.getColor(this@ScanNewHeightVersionActivity, R.color.title_color)
                )
                findViewById<AppCompatTextView>(R.id.tv_word_record).setTextColor(
                    ContextCompat.getColor(this@ScanNewHeightVersionActivity, R.color.colorPrimary)
                )
                findViewById<AppCompatTextView>(R.id.tv_chat_record).setTextColor(
                    ContextCompat.getColor(this@ScanNewHeightVersionActivity, R.color.title_color)
                )
                findViewById<AppCompatTextView>(R.id.tv_image_record).textSize = 15F
                findViewById<AppCompatTextView>(R.id.tv_video_record).textSize = 15F
                findViewById<AppCompatTextView>(R.id.tv_word_record).textSize = 18F
                findViewById<AppCompatTextView>(R.id.tv_chat_record).textSize = 15F
                findViewById<AppCompatTextView>(R.id.tv_image_record).typeface = Typeface.DEFAULT
                findViewById<AppCompatTextView>(R.id.tv_video_record).typeface = Typeface.DEFAULT
                findViewById<AppCompatTextView>(R.id.tv_word_record).typeface = Typeface.DEFAULT_BOLD
                findViewById<AppCompatTextView>(R.id.tv_chat_record).typeface = Typeface.DEFAULT
                findViewById<AppCompatTextView>(R.id.tv_record_file).setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.icon_record_music), null, null)
                findViewById<AppCompatTextView>(R.id.tv_record_file).text = "音频记录"
            }
            2003, 3003 -> {
                findViewById<AppCompatTextView>(R.id.tv_image_record).setTextColor(
                    ContextCompat.getColor(this@ScanNewHeightVersionActivity, R.color.title_color)
                )
                findViewById<AppCompatTextView>(R.id.tv_video_record).setTextColor(
                    ContextCompat.getColor(this@ScanNewHeightVersionActivity, R.color.title_color)
                )
                findViewById<AppCompatTextView>(R.id.tv_word_record).setTextColor(
                    ContextCompat.getColor(this@ScanNewHeightVersionActivity, R.color.title_color)
                )
                findViewById<AppCompatTextView>(R.id.tv_chat_record).setTextColor(
                    ContextCompat.getColor(this@ScanNewHeightVersionActivity, R.color.colorPrimary)
                )
                findViewById<AppCompatTextView>(R.id.tv_image_record).textSize = 15F
                findViewById<AppCompatTextView>(R.id.tv_video_record).textSize = 15F
                findViewById<AppCompatTextView>(R.id.tv_word_record).textSize = 15F
                findViewById<AppCompatTextView>(R.id.tv_chat_record).textSize = 18F
                findViewById<AppCompatTextView>(R.id.tv_image_record).typeface = Typeface.DEFAULT
                findViewById<AppCompatTextView>(R.id.tv_video_record).typeface = Typeface.DEFAULT
                findViewById<AppCompatTextView>(R.id.tv_word_record).typeface = Typeface.DEFAULT
                findViewById<AppCompatTextView>(R.id.tv_chat_record).typeface = Typeface.DEFAULT_BOLD
                findViewById<AppCompatTextView>(R.id.tv_record_file).setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.icon_record_word), null, null)
                findViewById<AppCompatTextView>(R.id.tv_record_file).text = "文件记录"
            }
            2000, 3000 -> {
                findViewById<AppCompatTextView>(R.id.tv_image_record).setTextColor(
                    ContextCompat.getColor(this@ScanNewHeightVersionActivity, R.color.colorPrimary)
                )
                findViewById<AppCompatTextView>(R.id.tv_video_record).setTextColor(
                    ContextCompat.getColor(this@ScanNewHeightVersionActivity, R.color.title_color)
                )
                findViewById<AppCompatTextView>(R.id.tv_word_record).setTextColor(
                    ContextCompat.getColor(this@ScanNewHeightVersionActivity, R.color.title_color)
                )
                findViewById<AppCompatTextView>(R.id.tv_chat_record).setTextColor(
                    ContextCompat.getColor(this@ScanNewHeightVersionActivity, R.color.title_color)
                )
                findViewById<AppCompatTextView>(R.id.tv_image_record).textSize = 18F
                findViewById<AppCompatTextView>(R.id.tv_video_record).textSize = 15F
                findViewById<AppCompatTextView>(R.id.tv_word_record).textSize = 15F
                findViewById<AppCompatTextView>(R.id.tv_chat_record).textSize = 15F
                findViewById<AppCompatTextView>(R.id.tv_image_record).typeface = Typeface.DEFAULT_BOLD
                findViewById<AppCompatTextView>(R.id.tv_video_record).typeface = Typeface.DEFAULT
                findViewById<AppCompatTextView>(R.id.tv_word_record).typeface = Typeface.DEFAULT
                findViewById<AppCompatTextView>(R.id.tv_chat_record).typeface = Typeface.DEFAULT
                findViewById<AppCompatTextView>(R.id.tv_record_file).setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.icon_record_image), null, null)
                findViewById<AppCompatTextView>(R.id.tv_record_file).text = "图片记录"
            }
            else -> {
                findViewById<AppCompatTextView>(R.id.tv_image_record).setTextColor(
                    ContextCompat.getColor(this@ScanNewHeightVersionActivity, R.color.colorPrimary)
                )
                findViewById<AppCompatTextView>(R.id.tv_video_record).setTextColor(
                    ContextCompat.getColor(this@ScanNewHeightVersionActivity, R.color.title_color)
                )
                findViewById<AppCompatTextView>(R.id.tv_word_record).setTextColor(
                    ContextCompat.getColor(this@ScanNewHeightVersionActivity, R.color.title_color)
                )
                findViewById<AppCompatTextView>(R.id.tv_chat_record).setTextColor(
                    ContextCompat.getColor(this@ScanNewHeightVersionActivity, R.color.title_color)
                )
                findViewById<AppCompatTextView>(R.id.tv_image_record).textSize = 18F
                findViewById<AppCompatTextView>(R.id.tv_video_record).textSize = 15F
                findViewById<AppCompatTextView>(R.id.tv_word_record).textSize = 15F
                findViewById<AppCompatTextView>(R.id.tv_chat_record).textSize = 15F
                findViewById<AppCompatTextView>(R.id.tv_image_record).typeface = Typeface.DEFAULT_BOLD
                findViewById<AppCompatTextView>(R.id.tv_video_record).typeface = Typeface.DEFAULT
                findViewById<AppCompatTextView>(R.id.tv_word_record).typeface = Typeface.DEFAULT
                findViewById<AppCompatTextView>(R.id.tv_chat_record).typeface = Typeface.DEFAULT
                findViewById<AppCompatTextView>(R.id.tv_record_file).setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.icon_record_word), null, null)
                findViewById<AppCompatTextView>(R.id.tv_record_file).text = "图片记录"
            }
        }
    }

    /**
     * Both wave helpers catch every exception, which also covers waveHelper or animator never
     * having been initialised in onCreate.
     */
    fun startWave() {
        try {
            waveHelper.let {
                it.waveView.setShowWave(true)
                it.waveView.setVisibility(View.VISIBLE)
                it.animatorSet?.start()
                animator.start()
            }
        } catch (e: Exception) {
            LogUtil.info("ScanNew", e.toString())
        }
    }

    fun stopWave() {
        try {
            waveHelper.let {
                it.waveView.setVisibility(View.GONE)
                // end() jumps the wave animations to their final values, while cancel() leaves the
                // icon at whatever angle it has reached.
                it.animatorSet?.end()
                animator.cancel()
            }
        } catch (e: Exception) {
            LogUtil.info("ScanNew", e.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        // The interstitial check happens on the first onResume only; later resumes skip it.
        if (startCounter) {
            startCounter = false
            adManager.checkInterstitial()
        }
    }

}
